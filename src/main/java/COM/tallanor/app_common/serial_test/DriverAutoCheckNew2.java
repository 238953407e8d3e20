/*
 * Detects which kind of driver board answers on each of up to four serial ports and stores what it
 * finds. init opens the sorted /dev/ttyS ports, skipping ttyS0. It starts one read thread per port
 * and sends a first message to each port's Handler. The Handler works through five id queues in a
 * fixed order (plain 02..03 probe, Sj, Th, Gz, then the JSON version query), writing one probe
 * frame per step and giving each about 300 ms to be answered. Read threads turn incoming bytes
 * into hex text and pass it either to the 02..03 frame parser or to the sum/length parser, chosen
 * by the port's isBcc flag; a recognised answer records the board type and group id, trims the
 * queues and asks for the next step, while an expired countdown drops the head id. When a port's
 * queues are empty, AUTO_END on the fourth Handler writes the results to TcnShareUseData, and once
 * all twenty queues are empty it saves the SerialBean list, closes the ports and calls the
 * IResult.
 */
package com.tallanor.app_common.serial_test;

import static com.tallanor.tools.constants.TcnConstant.DEVICE_CONTROL_TYPE;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPorts;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.SerialBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance holds the state for four port slots. Slot 0 uses the fields without a suffix
 * and slots 1, 2 and 3 use suffixes 1, 2 and 3. The exceptions are
 * grounp1/twoGrounp1/threeGrounp1/fourGrounp1 and driverType1..4, which count from 1. The type
 * arguments 1..4 that the read threads pass to the parsers also count from 1.
 */
public class DriverAutoCheckNew2 {

	private static final String TAG = "DriverAutoCheckNew2";

	/**
	 * Created on first use by getInstance and never replaced, so every caller shares the queues,
	 * ports and results below.
	 */
	private static DriverAutoCheckNew2 m_Instance;
	private String serial = "/dev/ttyS1";
	/**
	 * Integer.decode turns this into 9600 for every port. The text form is also persisted through
	 * setBoardBaudRate and in each SerialBean.
	 */
	private String baudrate = "9600";
	/**
	 * Only the low byte is used: it becomes byte 5 of the frames built by getCMD and getCMDJS.
	 */
	public volatile int m_iSN = 0; // 包序号
	
	/**
	 * Stream pairs for slots 0..3. init takes them from the matching mSerialPorts object, and
	 * closeSerialPort nulls them so the next init opens the port again.
	 */
	private InputStream m_InputStream = null; // 接收流对象
	private OutputStream m_OutputStream = null; // 发送流对象
	
	private InputStream m_InputStream1 = null; // 接收流对象
	private OutputStream m_OutputStream1 = null; // 发送流对象
	
	private InputStream m_InputStream2 = null; // 接收流对象
	private OutputStream m_OutputStream2 = null; // 发送流对象
	
	private InputStream m_InputStream3 = null; // 接收流对象
	private OutputStream m_OutputStream3 = null; // 发送流对象
	

	private IResult mIResult;
	/**
	 * Becomes true when the whole detection has finished; both parsers then return at once, so
	 * late bytes cannot change the results. init resets it.
	 */
	private Boolean isNullEnd = false;
	/**
	 * One reader per slot; init replaces any earlier one and closeSerialPort interrupts them.
	 */
	private ReadThread m_ReadThread = null; // 串口读线程
	private ReadThread1 m_ReadThread1 = null; // 串口读线程
	private ReadThread2 m_ReadThread2 = null; // 串口读线程
	private ReadThread3 m_ReadThread3 = null; // 串口读线程
	/**
	 * Per-slot queues of ids still to probe with the plain 02..03 request of getCMD; the head is
	 * the id in flight. init fills each present slot's queue with [0, 0, 1, 2, 3], so id 0 gets
	 * two attempts before ids 1..3.
	 */
	private CopyOnWriteArrayList<Integer> grounpList = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpList1 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpList2 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpList3 = new CopyOnWriteArrayList<Integer>();
	private int startId = -1;
	private int startId1 = -1;
	private int startId2 = -1;
	private int startId3 = -1;

	/**
	 * Queues for the JSON version query of getCMDJS. The Handlers reach them only after the other
	 * four queues of the slot are empty, so they are tried last.
	 */
	private CopyOnWriteArrayList<Integer> grounpListJs = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListJs1 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListJs2 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListJs3 = new CopyOnWriteArrayList<Integer>();
	private int startIdJs = -1;
	private int startIdJs1 = -1;
	private int startIdJs2 = -1;
	private int startIdJs3 = -1;

	/**
	 * Queues for the seven-byte XOR-checked request of getCMDSJ, tried right after the plain
	 * queue.
	 */
	private CopyOnWriteArrayList<Integer> grounpListSj = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListSj1 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListSj2 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListSj3 = new CopyOnWriteArrayList<Integer>();
	/**
	 * Id most recently sent from the Sj, Th or Gz queue of each slot. The sum/length answers are
	 * not read for an id, so commondAnalyseBcc takes the group id from these fields.
	 */
	private int startIdSj = -1;
	private int startIdSj1 = -1;
	private int startIdSj2 = -1;
	private int startIdSj3 = -1;

	/**
	 * Queues for the six-byte byte-and-complement request of getCMDTh.
	 */
	private CopyOnWriteArrayList<Integer> grounpListTh = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListTh1 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListTh2 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListTh3 = new CopyOnWriteArrayList<Integer>();
	private int startIdTh = -1;
	private int startIdTh1 = -1;
	private int startIdTh2 = -1;
	private int startIdTh3 = -1;

	/**
	 * Queues for the eleven-byte request of getCMDGz, whose answer is judged by its length byte.
	 */
	private CopyOnWriteArrayList<Integer> grounpListGz = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListGz1 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListGz2 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListGz3 = new CopyOnWriteArrayList<Integer>();
	private int startIdGz = -1;
	private int startIdGz1 = -1;
	private int startIdGz2 = -1;
	private int startIdGz3 = -1;
	/**
	 * One Handler per slot, each running that slot's probe loop. m_Handler3 also handles AUTO_END
	 * for all slots. init creates them with the no-argument Handler constructor, so their messages
	 * run on the Looper of the thread that calls init.
	 */
	private volatile Handler m_Handler = null;
	private volatile Handler m_Handler1 = null;
	private volatile Handler m_Handler2 = null;
	private volatile Handler m_Handler3 = null;
	/**
	 * Countdown ticks for the probe in flight. A probe sends the first tick at once, and each tick
	 * lowers the value by one and re-posts itself 150 ms later. Starting from 3 that gives 3→2 at
	 * once, 2→1 after 150 ms and 1→0 after 300 ms, so an id with no answer is dropped about 300 ms
	 * after its probe.
	 */
	public int timeScond_T = 3;
	public int timeScond_T1 = 3;
	public int timeScond_T2 = 3;
	public int timeScond_T3 = 3;
	/**
	 * Group ids that answered on slots 0..3, joined with '|', for example "0|1|2". An empty string
	 * means nothing answered on that slot; AUTO_END uses this to decide which TcnShareUseData slot
	 * each port fills.
	 */
	private String grounp1 = "";
	private String twoGrounp1 = "";
	private String threeGrounp1 = "";
	private String fourGrounp1 = "";
	/**
	 * Board type per slot, -1 until an answer sets it. AUTO_END maps 5, 6, 7 and 256 to
	 * DEVICE_CONTROL_TYPE entries and anything else to entry 34. onResult reports failure only
	 * when all four are still -1.
	 */
	private Integer driverType1 = -1;
	private Integer driverType2 = -1;
	private Integer driverType3 = -1;
	private Integer driverType4 = -1;
	private SerialPorts mSerialPorts = null;
	private SerialPorts mSerialPorts1 = null;
	private SerialPorts mSerialPorts2 = null;
	private SerialPorts mSerialPorts3 = null;
	/**
	 * Message codes. ACTION sends the next probe and TIME is one countdown tick; each slot has its
	 * own pair on its own Handler. AUTO_END must differ from the fourth slot's pair because it
	 * shares m_Handler3 with them.
	 */
	private int AUTO_GROUNP1_ACTION = 0x01;
	private int AUTO_GROUNP1_TIME = 0x02;
	private int AUTO_GROUNP2_ACTION = 0x03;
	private int AUTO_GROUNP2_TIME = 0x04;
	private int AUTO_GROUNP3_ACTION = 0x05;
	private int AUTO_GROUNP3_TIME = 0x06;
	private int AUTO_GROUNP4_ACTION = 0x07;
	private int AUTO_GROUNP4_TIME = 0x08;
	private int AUTO_END = 0x09;
	/**
	 * Set by each Handler just before a probe. It is true for the Sj, Th and Gz requests, whose
	 * answers go to protocolAnalyseBcc, and false for the plain and JSON requests, whose answers
	 * go through the 02..03 framer.
	 */
	private Boolean isBcc = false;
	private Boolean isBcc1 = false;
	private Boolean isBcc2 = false;
	private Boolean isBcc3 = false;
	/**
	 * Filtered and sorted device paths; index i is port slot i.
	 */
	private List<String> deviceList = new ArrayList<>();
	/**
	 * One SerialBean per present port, rebuilt at each AUTO_END and saved as JSON under
	 * "SerialInfoData" when detection ends.
	 */
	private List<SerialBean> list = new ArrayList<SerialBean>();

	/**
	 * Used by protocolAnalyse only when the type lies outside 1..4.
	 */
	protected volatile StringBuffer m_read_sbuff = new StringBuffer();
	/**
	 * Indexed by type - 1. The first array serves protocolAnalyseBcc and the second the 02..03
	 * framer, so each parser keeps its own partial data per port.
	 */
	private final StringBuffer[] m_read_sbuffBccPorts = { new StringBuffer(), new StringBuffer(), new StringBuffer(), new StringBuffer() };
	private final StringBuffer[] m_read_sbuffPorts = { new StringBuffer(), new StringBuffer(), new StringBuffer(), new StringBuffer() };
	private volatile int m_iRepeatCount = 0;
	private boolean isEnd = false;

	/**
	 * Lazy creation; synchronized so that two first callers cannot create two instances.
	 */
	public static synchronized DriverAutoCheckNew2 getInstance() {
		if (m_Instance == null) {
			m_Instance = new DriverAutoCheckNew2();
		}
		return m_Instance;
	}

	/**
	 * 打开各串口并开始逐个检测驱动板
	 */
	public void init() {

		// Results from a previous run are reset so a repeated init starts from empty group strings
		// and -1 types. The queues are cleared further down, slot by slot.
		deviceList.clear();
		isNullEnd = false;
		grounp1 = "";
		twoGrounp1 = "";
		threeGrounp1 = "";
		fourGrounp1 = "";
		driverType1 = -1;
		driverType2 = -1;
		driverType3 = -1;
		driverType4 = -1;
		isBcc = false;
		isBcc1 = false;
		isBcc2 = false;
		isBcc3 = false;
		newGounpId = 0;
		newGounpId2 = 0;
		newGounpId3 = 0;
		newGounpId4 = 0;
		// Keeps only /dev/ttyS paths, leaving out ttyS0 and the literal "NONE" entry.
		for (String str : TcnVendIF.getInstance().getAllDevicesPath()) {
			if (!str.equals("NONE") && !str.equals("/dev/ttyS0") && str.contains("/dev/ttyS")) {
				deviceList.add(str);
			}
		}

		// Sorting compares text, so "/dev/ttyS10" comes before "/dev/ttyS2". The sorted position
		// is the port slot, the SerialBean number minus one and the order in which found ports are
		// packed into TcnShareUseData.
		Collections.sort(deviceList);
		// The Handlers are built before the try block so m_Handler3 exists if opening a port fails
		// and the failure has to be posted to it. All four are built even with two ports, because
		// AUTO_END always goes to m_Handler3.
		m_Handler = new CommunicationHandler();
		m_Handler1 = new CommunicationHandler1();
		m_Handler2 = new CommunicationHandler2();
		m_Handler3 = new CommunicationHandler3();
		try {
			grounpList.clear();
			grounpListJs.clear();
			grounpListSj.clear();
			grounpListTh.clear();
			grounpListGz.clear();
			// Slots 0 and 1 are opened unconditionally, so at least two matching device paths are
			// needed. With fewer, deviceList.get throws IndexOutOfBoundsException, which the
			// IOException handler below does not catch.
			TcnVendIF.getInstance().LoggerDebug(TAG, "openSerial: " + deviceList.get(0) + "->" + Integer.decode(baudrate));
			// The leading 0 plus the loop give [0, 0, 1, 2, 3] in each of the five queues.
			grounpList.add(0);
			grounpListJs.add(0);
			grounpListSj.add(0);
			grounpListTh.add(0);
			grounpListGz.add(0);
			for (int i = 0; i < 4; i++) {
				grounpList.add(i);
				grounpListJs.add(i);
				grounpListSj.add(i);
				grounpListTh.add(i);
				grounpListGz.add(i);

			}

			File mFile = new File(deviceList.get(0));
			// An already open port is reused. closeSerialPort nulls mSerialPorts, so after a
			// finished run the port is opened again here.
			if (null == this.mSerialPorts) {
				mSerialPorts = new SerialPorts(mFile, Integer.decode(baudrate), 0);
				this.m_OutputStream = this.mSerialPorts.getOutputStream();
				this.m_InputStream = this.mSerialPorts.getInputStream();
			}

			// A reader left from an earlier run is only interrupted; it leaves its loop at its
			// next isInterrupted check. The new reader reads the same stream field.
			if (null != this.m_ReadThread) {
				this.m_ReadThread.interrupt();
				this.m_ReadThread = null;
			}

			this.m_ReadThread = new ReadThread();
			this.m_ReadThread.setName("ReadThread");
			this.m_ReadThread.setRun(true);
			this.m_ReadThread.setPriority(Thread.MAX_PRIORITY); // 设置一个最高的优先级

			m_ReadThread.start();
			// The message waits in the queue until init returns to this thread's Looper;
			// CommunicationHandler then sends the first probe for slot 0.
			m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);

			grounpList1.clear();
			grounpListJs1.clear();
			grounpListSj1.clear();
			grounpListTh1.clear();
			grounpListGz1.clear();
			TcnVendIF.getInstance().LoggerDebug(TAG, "openSerial1: " + deviceList.get(1) + "->" + Integer.decode(baudrate));
			grounpList1.add(0);
			grounpListJs1.add(0);
			grounpListSj1.add(0);
			grounpListTh1.add(0);
			grounpListGz1.add(0);
			for (int i = 0; i < 4; i++) {
				grounpList1.add(i);
				grounpListJs1.add(i);
				grounpListSj1.add(i);
				grounpListTh1.add(i);
				grounpListGz1.add(i);

			}

			File mFile1 = new File(deviceList.get(1));
			if (null == this.mSerialPorts1) {
				mSerialPorts1 = new SerialPorts(mFile1, Integer.decode(baudrate), 0);
				this.m_OutputStream1 = this.mSerialPorts1.getOutputStream();
				this.m_InputStream1 = this.mSerialPorts1.getInputStream();
			}

			if (null != this.m_ReadThread1) {
				this.m_ReadThread1.interrupt();
				this.m_ReadThread1 = null;
			}

			this.m_ReadThread1 = new ReadThread1();
			this.m_ReadThread1.setName("ReadThread1");
			this.m_ReadThread1.setRun(true);
			this.m_ReadThread1.setPriority(Thread.MAX_PRIORITY); // 设置一个最高的优先级
			m_ReadThread1.start();
			m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);

			grounpList2.clear();
			grounpListJs2.clear();
			grounpListSj2.clear();
			grounpListTh2.clear();
			grounpListGz2.clear();
			// Slots 2 and 3 are optional. When the port is missing its queues stay empty, and the
			// finish check counts that as done.
			if (deviceList.size() > 2) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "openSerial2: " + deviceList.get(2) + "->" + Integer.decode(baudrate));
				grounpList2.add(0);
				grounpListJs2.add(0);
				grounpListSj2.add(0);
				grounpListTh2.add(0);
				grounpListGz2.add(0);
				for (int i = 0; i < 4; i++) {
					grounpList2.add(i);
					grounpListJs2.add(i);
					grounpListSj2.add(i);
					grounpListTh2.add(i);
					grounpListGz2.add(i);

				}

				File mFile2 = new File(deviceList.get(2));
				if (null == this.mSerialPorts2) {
					mSerialPorts2 = new SerialPorts(mFile2, Integer.decode(baudrate), 0);
					this.m_OutputStream2 = this.mSerialPorts2.getOutputStream();
					this.m_InputStream2 = this.mSerialPorts2.getInputStream();
				}

				if (null != this.m_ReadThread2) {
					this.m_ReadThread2.interrupt();
					this.m_ReadThread2 = null;
				}

				this.m_ReadThread2 = new ReadThread2();
				this.m_ReadThread2.setName("ReadThread2");
				this.m_ReadThread2.setRun(true);
				this.m_ReadThread2.setPriority(Thread.MAX_PRIORITY); // 设置一个最高的优先级
				m_ReadThread2.start();
				m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
			}

			grounpList3.clear();
			grounpListJs3.clear();
			grounpListSj3.clear();
			grounpListTh3.clear();
			grounpListGz3.clear();

			if (deviceList.size() > 3) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "openSerial3: " + deviceList.get(3) + "->" + Integer.decode(baudrate));
				grounpList3.add(0);
				grounpListJs3.add(0);
				grounpListSj3.add(0);
				grounpListTh3.add(0);
				grounpListGz3.add(0);
				for (int i = 0; i < 4; i++) {
					grounpList3.add(i);
					grounpListJs3.add(i);
					grounpListSj3.add(i);
					grounpListTh3.add(i);
					grounpListGz3.add(i);

				}

				File mFile3 = new File(deviceList.get(3));
				if (null == this.mSerialPorts3) {
					mSerialPorts3 = new SerialPorts(mFile3, Integer.decode(baudrate), 0);
					this.m_OutputStream3 = this.mSerialPorts3.getOutputStream();
					this.m_InputStream3 = this.mSerialPorts3.getInputStream();
				}

				if (null != this.m_ReadThread3) {
					this.m_ReadThread3.interrupt();
					this.m_ReadThread3 = null;
				}

				this.m_ReadThread3 = new ReadThread3();
				this.m_ReadThread3.setName("ReadThread3");
				this.m_ReadThread3.setRun(true);
				this.m_ReadThread3.setPriority(Thread.MAX_PRIORITY); // 设置一个最高的优先级
				m_ReadThread3.start();
				m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
			}

		} catch (IOException e) {
			// closeSerialPort releases any port and reader opened before the failure, since it
			// checks all four slots by their null fields.
			e.printStackTrace();
			// A port that cannot be opened ends detection with a failure result. It is posted to
			// the handler that reports the finish, so the callback set right after init gets it.
			closeSerialPort();
			m_Handler3.post(new Runnable() {
				@Override
				public void run() {
					if (null != mIResult) {
						mIResult.onResult(false, driverType1, driverType2, driverType3, driverType4);
					}
				}
			});
		}

	}

	/**
	 * Probe loop for slot 0. ACTION picks the first non-empty queue in the order plain, Sj, Th,
	 * Gz, Js and sends its head. TIME counts down and, at zero, removes the head of that same
	 * queue so the next ACTION tries the next id. When all five queues are empty it asks
	 * m_Handler3 for AUTO_END.
	 */
	private class CommunicationHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == AUTO_GROUNP1_ACTION) {
				if (grounpList != null && grounpList.size() > 0) {
					// The flag is set before the probe goes out, so the reader already sends the
					// answer to the matching parser.
					isBcc = false;
					checkData(0);
				} else if (grounpListSj != null && grounpListSj.size() > 0) {
					isBcc = true;
					checkDataSj(0);
				} else if (grounpListTh != null && grounpListTh.size() > 0) {
					isBcc = true;
					checkDataTh(0);
				} else if (grounpListGz != null && grounpListGz.size() > 0) {
					isBcc = true;
					checkDataGz(0);
				} else if (grounpListJs != null && grounpListJs.size() > 0) {
					isBcc = false;
					checkDataJs(0);
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "结束0 : grounp1 " + grounp1 +  " driverType1: " + driverType1);
					// Removing a pending AUTO_END first means several slots finishing close
					// together leave only one end pass queued.
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			}
			if (msg.what == AUTO_GROUNP1_TIME) { // 超时计数
				timeScond_T--;
				if (timeScond_T <= 0) {
					// Clears any further pending tick so only one countdown runs when the next
					// probe starts its own.
					m_Handler.removeMessages(AUTO_GROUNP1_TIME);
					timeScond_T = 3;
					// The if-chain has the same order as ACTION, so the id removed is the one that
					// was just probed without an answer.
					if (grounpList != null && grounpList.size() > 0) {
						grounpList.remove(0);
					} else if (grounpListSj != null && grounpListSj.size() > 0) {
						grounpListSj.remove(0);
					} else if (grounpListTh != null && grounpListTh.size() > 0) {
						grounpListTh.remove(0);
					} else if (grounpListGz != null && grounpListGz.size() > 0) {
						grounpListGz.remove(0);
					} else if (grounpListJs != null && grounpListJs.size() > 0) {
						grounpListJs.remove(0);
					}
					TcnVendIF.getInstance().LoggerDebug(TAG, "超时0 grounpList" + grounpList.toString() + "  grounpListJs : " + grounpListJs.toString() + "  grounpListSj : " + grounpListSj.toString() + "  grounpListTh : " + grounpListTh.toString() + "  grounpListGz : " + grounpListGz.toString());
					m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
				} else {
					m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_TIME, 150);
				}
			}

		}
	}

	/**
	 * Same loop as CommunicationHandler for slot 1, using the suffix-1 queues, timeScond_T1 and
	 * m_Handler1; it logs nothing on timeout.
	 */
	private class CommunicationHandler1 extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == AUTO_GROUNP2_ACTION) {
				if (grounpList1 != null && grounpList1.size() > 0) {
					isBcc1 = false;
					checkData(1);
				} else if (grounpListSj1 != null && grounpListSj1.size() > 0) {
					isBcc1 = true;
					checkDataSj(1);
				} else if (grounpListTh1 != null && grounpListTh1.size() > 0) {
					isBcc1 = true;
					checkDataTh(1);
				} else if (grounpListGz1 != null && grounpListGz1.size() > 0) {
					isBcc1 = true;
					checkDataGz(1);
				} else if (grounpListJs1 != null && grounpListJs1.size() > 0) {
					isBcc1 = false;
					checkDataJs(1);
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "结束1 : twoGrounp1 " + twoGrounp1 + "   grounp1 : " + grounp1);
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			}
			if (msg.what == AUTO_GROUNP2_TIME) {
				timeScond_T1--;
				if (timeScond_T1 <= 0) {
					m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
					timeScond_T1 = 3;
					if (grounpList1 != null && grounpList1.size() > 0) {
						grounpList1.remove(0);
					} else if (grounpListSj1 != null && grounpListSj1.size() > 0) {
						grounpListSj1.remove(0);
					} else if (grounpListTh1 != null && grounpListTh1.size() > 0) {
						grounpListTh1.remove(0);
					} else if (grounpListGz1 != null && grounpListGz1.size() > 0) {
						grounpListGz1.remove(0);
					} else if (grounpListJs1 != null && grounpListJs1.size() > 0) {
						grounpListJs1.remove(0);
					}
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
				} else {
					m_Handler1.sendEmptyMessageDelayed(AUTO_GROUNP2_TIME, 150);
				}
			}
		}
	}

	/**
	 * Same loop for slot 2, with the suffix-2 fields and m_Handler2.
	 */
	private class CommunicationHandler2 extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == AUTO_GROUNP3_ACTION) {
				if (grounpList2 != null && grounpList2.size() > 0) {
					isBcc2 = false;
					checkData(2);
				} else if (grounpListSj2 != null && grounpListSj2.size() > 0) {
					isBcc2 = true;
					checkDataSj(2);
				} else if (grounpListTh2 != null && grounpListTh2.size() > 0) {
					isBcc2 = true;
					checkDataTh(2);
				} else if (grounpListGz2 != null && grounpListGz2.size() > 0) {
					isBcc2 = true;
					checkDataGz(2);
				} else if (grounpListJs2 != null && grounpListJs2.size() > 0) {
					isBcc2 = false;
					checkDataJs(2);
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "结束1 : twoGrounp1 " + twoGrounp1 + "   grounp1 : " + grounp1);
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			}
			if (msg.what == AUTO_GROUNP3_TIME) {
				timeScond_T2--;
				if (timeScond_T2 <= 0) {
					m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
					timeScond_T2 = 3;
					if (grounpList2 != null && grounpList2.size() > 0) {
						grounpList2.remove(0);
					} else if (grounpListSj2 != null && grounpListSj2.size() > 0) {
						grounpListSj2.remove(0);
					} else if (grounpListTh2 != null && grounpListTh2.size() > 0) {
						grounpListTh2.remove(0);
					} else if (grounpListGz2 != null && grounpListGz2.size() > 0) {
						grounpListGz2.remove(0);
					} else if (grounpListJs2 != null && grounpListJs2.size() > 0) {
						grounpListJs2.remove(0);
					}
					m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
				} else {
					m_Handler2.sendEmptyMessageDelayed(AUTO_GROUNP3_TIME, 150);
				}
			}
		}
	}

	/**
	 * Probe loop for slot 3, using the same ACTION and TIME steps. It also runs the AUTO_END pass,
	 * which is posted here whenever any slot runs out of ids.
	 */
	private class CommunicationHandler3 extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == AUTO_GROUNP4_ACTION) {
				if (grounpList3 != null && grounpList3.size() > 0) {
					isBcc3 = false;
					checkData(3);
				} else if (grounpListSj3 != null && grounpListSj3.size() > 0) {
					isBcc3 = true;
					checkDataSj(3);
				} else if (grounpListTh3 != null && grounpListTh3.size() > 0) {
					isBcc3 = true;
					checkDataTh(3);
				} else if (grounpListGz3 != null && grounpListGz3.size() > 0) {
					isBcc3 = true;
					checkDataGz(3);
				} else if (grounpListJs3 != null && grounpListJs3.size() > 0) {
					isBcc3 = false;
					checkDataJs(3);
				} else {
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			}
			if (msg.what == AUTO_GROUNP4_TIME) {
				timeScond_T3--;
				if (timeScond_T3 <= 0) {
					m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
					timeScond_T3 = 3;
					if (grounpList3 != null && grounpList3.size() > 0) {
						grounpList3.remove(0);
					} else if (grounpListSj3 != null && grounpListSj3.size() > 0) {
						grounpListSj3.remove(0);
					} else if (grounpListTh3 != null && grounpListTh3.size() > 0) {
						grounpListTh3.remove(0);
					} else if (grounpListGz3 != null && grounpListGz3.size() > 0) {
						grounpListGz3.remove(0);
					} else if (grounpListJs3 != null && grounpListJs3.size() > 0) {
						grounpListJs3.remove(0);
					}
					m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
				} else {
					m_Handler3.sendEmptyMessageDelayed(AUTO_GROUNP4_TIME, 150);
				}
			}
			// AUTO_END can run several times, once each time a slot runs out of ids. Each pass
			// rebuilds list and rewrites TcnShareUseData from the current results. Only the pass
			// that finds all twenty queues empty saves the list, closes the ports and calls back.
			if (msg.what == AUTO_END) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "完成 grounp1 " + grounp1 + "    twoGrounp1: " + twoGrounp1 + "    threeGrounp1: " + threeGrounp1 + "    fourGrounp1: " + fourGrounp1);
				list.clear();
				// Found ports are packed into the First, Second, Third and Fourth slots of
				// TcnShareUseData in port order, skipping empty ones: a port takes the slot after
				// the number of earlier ports with a non-empty group string. Example: slot 0
				// empty, slots 1 and 2 found, so slot 1 is written as First and slot 2 as Second.
				if (!TextUtils.isEmpty(grounp1)) {
					TcnShareUseData.getInstance().setYsBoardType(driverType1);
					TcnShareUseData.getInstance().setSerPortGroupMapFirst(grounp1);
					// Type mapping used in every branch below: 7, 5 and 6 pick DEVICE_CONTROL_TYPE
					// at the same index, 256 picks index 38, and anything else, -1 included, picks
					// index 34.
					if (driverType1 == 7) {
						TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[7]);
					} else if (driverType1 == 5) {
						TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[5]);
					} else if (driverType1 == 6) {
						TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[6]);
					} else if (driverType1 == 256) {
						TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[38]);
					} else {
						TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[34]);
					}

					TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
					TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(0));
					// The last constructor argument is the 1-based port number. A port with no
					// answer is saved with the group "0".
					SerialBean bean1 = new SerialBean(deviceList.get(0), baudrate, grounp1, 0, 0, 1);
					list.add(bean1);
				} else {
					SerialBean bean1 = new SerialBean(deviceList.get(0), baudrate, "0", 0, 0, 1);
					list.add(bean1);
				}

				// Slot 1 becomes Second when slot 0 was found and First otherwise. Only the First
				// branch also writes the baud rate and the first serial port path.
				if (!TextUtils.isEmpty(twoGrounp1)) {
					if (!TextUtils.isEmpty(grounp1)) {
						TcnShareUseData.getInstance().setYsBoardType2(driverType2);
						TcnShareUseData.getInstance().setSerPortGroupMapSecond(twoGrounp1);
						TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[34]);
						if (driverType2 == 7) {
							TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[7]);
						} else if (driverType2 == 5) {
							TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[5]);
						} else if (driverType2 == 6) {
							TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[6]);
						} else if (driverType2 == 256) {
							TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[38]);
						} else {
							TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[34]);
						}

						TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(1));
					} else {
						TcnShareUseData.getInstance().setYsBoardType(driverType2);
						TcnShareUseData.getInstance().setSerPortGroupMapFirst(twoGrounp1);

						if (driverType2 == 7) {
							TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[7]);
						} else if (driverType2 == 5) {
							TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[5]);
						} else if (driverType2 == 6) {
							TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[6]);
						} else if (driverType2 == 256) {
							TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[38]);
						} else {
							TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[34]);
						}

						TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
						TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(1));
					}

					SerialBean bean1 = new SerialBean(deviceList.get(1), baudrate, twoGrounp1, 0, 0, 2);
					list.add(bean1);
				} else {
					SerialBean bean1 = new SerialBean(deviceList.get(1), baudrate, "0", 0, 0, 2);
					list.add(bean1);
				}

				// Slot 2 becomes Third after two found ports, Second after one (slot 0 or slot 1)
				// and First after none.
				if (!TextUtils.isEmpty(threeGrounp1)) {
					if (!TextUtils.isEmpty(grounp1)) {
						if (!TextUtils.isEmpty(twoGrounp1)) {
							TcnShareUseData.getInstance().setYsBoardType3(driverType3);
							TcnShareUseData.getInstance().setSerPortGroupMapThird(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[7]);
							} else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[5]);
							} else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[6]);
							} else if (driverType3 == 256) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[38]);
							} else {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[34]);
							}

							TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(2));
						} else {
							TcnShareUseData.getInstance().setYsBoardType2(driverType3);
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[7]);
							} else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[5]);
							} else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[6]);
							} else if (driverType3 == 256) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[38]);
							} else {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[34]);
							}

							TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));
						}

					} else {

						if (!TextUtils.isEmpty(twoGrounp1)) {
							TcnShareUseData.getInstance().setYsBoardType2(driverType3);
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[7]);
							} else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[5]);
							} else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[6]);
							} else if (driverType3 == 256) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[38]);
							} else {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[34]);
							}

							TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));
						} else {
							TcnShareUseData.getInstance().setYsBoardType(driverType3);
							TcnShareUseData.getInstance().setSerPortGroupMapFirst(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[7]);
							} else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[5]);
							} else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[6]);
							} else if (driverType3 == 256) {
								TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[38]);
							} else {
								TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[34]);
							}

							TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
							TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(2));
						}
					}
					SerialBean bean1 = new SerialBean(deviceList.get(2), baudrate, threeGrounp1, 0, 0, 3);
					list.add(bean1);
				} else if (deviceList.size() > 2) {
					SerialBean bean1 = new SerialBean(deviceList.get(2), baudrate, "0", 0, 0, 3);
					list.add(bean1);
				}

				// Slot 3 takes First, Second, Third or Fourth according to how many of slots 0..2
				// were found (0 to 3). The nested ifs spell out all eight combinations.
				if (!TextUtils.isEmpty(fourGrounp1)) {

					if (!TextUtils.isEmpty(grounp1)) {
						if (!TextUtils.isEmpty(twoGrounp1)) {
							if (!TextUtils.isEmpty(threeGrounp1)) {
								TcnShareUseData.getInstance().setYsBoardType4(driverType4);
								TcnShareUseData.getInstance().setSerPortGroupMapFourth(fourGrounp1);
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardTypeFourth(DEVICE_CONTROL_TYPE[7]);
								} else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardTypeFourth(DEVICE_CONTROL_TYPE[5]);
								} else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardTypeFourth(DEVICE_CONTROL_TYPE[6]);
								} else if (driverType4 == 256) {
									TcnShareUseData.getInstance().setBoardTypeFourth(DEVICE_CONTROL_TYPE[38]);
								} else {
									TcnShareUseData.getInstance().setBoardTypeFourth(DEVICE_CONTROL_TYPE[34]);
								}

								TcnShareUseData.getInstance().setBoardSerPortFourth(deviceList.get(3));
							} else {
								TcnShareUseData.getInstance().setYsBoardType3(driverType4);
								TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[7]);
								} else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[5]);
								} else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[6]);
								} else if (driverType4 == 256) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[38]);
								} else {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[34]);
								}

								TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
							}
						} else if (!TextUtils.isEmpty(threeGrounp1)) {
							TcnShareUseData.getInstance().setYsBoardType3(driverType4);
							TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
							if (driverType4 == 7) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[7]);
							} else if (driverType4 == 5) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[5]);
							} else if (driverType4 == 6) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[6]);
							} else if (driverType4 == 256) {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[38]);
							} else {
								TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[34]);
							}

							TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
						} else {
							TcnShareUseData.getInstance().setYsBoardType2(driverType4);
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
							if (driverType4 == 7) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[7]);
							} else if (driverType4 == 5) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[5]);
							} else if (driverType4 == 6) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[6]);
							} else if (driverType4 == 256) {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[38]);
							} else {
								TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[34]);
							}

							TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
						}

					} else {

						if (!TextUtils.isEmpty(twoGrounp1)) {
							if (!TextUtils.isEmpty(threeGrounp1)) {
								TcnShareUseData.getInstance().setYsBoardType3(driverType4);
								TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[7]);
								} else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[5]);
								} else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[6]);
								} else if (driverType4 == 256) {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[38]);
								} else {
									TcnShareUseData.getInstance().setBoardTypeThird(DEVICE_CONTROL_TYPE[34]);
								}

								TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
							} else {
								TcnShareUseData.getInstance().setYsBoardType2(driverType4);
								TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[7]);
								} else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[5]);
								} else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[6]);
								} else if (driverType4 == 256) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[38]);
								} else {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[34]);
								}

								TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
							}

						} else {

							if (!TextUtils.isEmpty(threeGrounp1)) {
								TcnShareUseData.getInstance().setYsBoardType2(driverType4);
								TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[7]);
								} else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[5]);
								} else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[6]);
								} else if (driverType4 == 256) {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[38]);
								} else {
									TcnShareUseData.getInstance().setBoardTypeSecond(DEVICE_CONTROL_TYPE[34]);
								}

								TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
							} else {
								TcnShareUseData.getInstance().setYsBoardType(driverType4);
								TcnShareUseData.getInstance().setSerPortGroupMapFirst(fourGrounp1);
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[7]);
								} else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[5]);
								} else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[6]);
								} else if (driverType4 == 256) {
									TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[38]);
								} else {
									TcnShareUseData.getInstance().setBoardType(DEVICE_CONTROL_TYPE[34]);
								}

								TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
								TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(3));
							}
						}
					}

					SerialBean bean1 = new SerialBean(deviceList.get(3), baudrate, fourGrounp1, 0, 0, 4);
					list.add(bean1);
				} else if (deviceList.size() > 3) {
					SerialBean bean1 = new SerialBean(deviceList.get(3), baudrate, "0", 0, 0, 4);
					list.add(bean1);
				}
				try {
					// All five queues of all four slots must be empty. Missing slots 2 and 3
					// already have empty queues from init, so they do not hold this back.
					if (grounpList.size() <= 0 && grounpList1.size() <= 0 && grounpList2.size() <= 0 && grounpList3.size() <= 0 && grounpListJs.size() <= 0 && grounpListJs1.size() <= 0 && grounpListJs2.size() <= 0 && grounpListJs3.size() <= 0 && grounpListSj.size() <= 0 && grounpListSj1.size() <= 0 && grounpListSj2.size() <= 0 && grounpListSj3.size() <= 0 && grounpListTh.size() <= 0 && grounpListTh1.size() <= 0 && grounpListTh2.size() <= 0 && grounpListTh3.size() <= 0 && grounpListGz.size() <= 0 && grounpListGz1.size() <= 0 && grounpListGz2.size() <= 0 && grounpListGz3.size() <= 0) {
						
						TcnVendIF.getInstance().LoggerDebug(TAG, "完成    list : " + new Gson().toJson(list));

						TcnShareUseData.getInstance().setOtherData("SerialInfoData", new Gson().toJson(list));
						closeSerialPort();
						// From here both parsers return at once, so an answer still being read
						// cannot change the results after the callback.
						isNullEnd = true;

						// mIResult is used without a null check, so setCallback has to be called
						// before detection finishes; anything thrown is only logged by the catch
						// below. Failure is reported only when no slot got any type.
						if (driverType1 == -1 && driverType2 == -1 && driverType3 == -1 && driverType4 == -1) {
							mIResult.onResult(false, driverType1, driverType2, driverType3, driverType4);
						} else {
							TcnVendIF.getInstance().LoggerDebug(TAG, "完成    driverType1 : " + String.valueOf(driverType1) + " driverType2: " + String.valueOf(driverType2) + " driverType3: " + String.valueOf(driverType3) + " driverType4: " + String.valueOf(driverType4));
							mIResult.onResult(true, driverType1, driverType2, driverType3, driverType4);
						}
					} 
				} catch (Exception e) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "异常 e = " + e);
					e.printStackTrace();
				}
			}
		}
	}

	int newGounpId = 0;
	int newGounpId2 = 0;
	int newGounpId3 = 0;
	int newGounpId4 = 0;

	private byte[] getCMD2() {
		int s_address = 1;
		int grounpId = 0;

		byte[] CMD = new byte[6];
		CMD[0] = Integer.valueOf(grounpId).byteValue();
		CMD[1] = (byte) (~(Integer.valueOf(grounpId).byteValue()));

		CMD[2] = Integer.valueOf(s_address + 0x78).byteValue();
		CMD[3] = (byte) (~(Integer.valueOf(s_address + 0x78).byteValue()));

		CMD[4] = (byte) 0x55;
		CMD[5] = (byte) (0xAA);

		return CMD;
	}

	/**
	 * 生成 02...03 格式的检测指令，末尾附 CRC
	 */
	private byte[] getCMD(int grounpId) {

		// Frame layout shared with the parser: 02, a two-byte length (here 00 03), the three
		// length bytes (09, group id, serial byte), 03, then two trailing bytes. Bytes 7 and 8 are
		// still zero when the array is passed to CrcUtil.getCrc, whose result is sent. Length 3
		// gives 6 + 3 = 9 bytes, which is the L*2 + 12 hex characters the framer expects.
		byte[] CMD = new byte[9];
		CMD[0] = (byte) (0x02);
		CMD[1] = (byte) (0x00);
		CMD[2] = (byte) (0x03);
		CMD[3] = (byte) (0x09);

		// byteValue keeps only the low 8 bits of the id and of the serial number.
		CMD[4] = Integer.valueOf(grounpId).byteValue();
		CMD[5] = Integer.valueOf(m_iSN).byteValue();

		CMD[6] = (byte) (0x03);

		CMD = CrcUtil.getCrc(CMD);
		return CMD;
	}

	/**
	 * 生成查询版本信息(JSON)的检测指令，末尾附 CRC
	 */
	public byte[] getCMDJS(int grounpId) {
		// The length field comes from the array size: 10 - 6 = 4 gives bytes 00 04. They cover
		// command 00, the group id, the serial byte and the data byte 0A copied to index 6. Byte
		// 03 goes to index 7, and indexes 8 and 9 are still zero when the array is passed to
		// CrcUtil.getCrc.
		byte[] dataCMDValue = new byte[1];
		dataCMDValue[0] = Integer.valueOf(0x0A).byteValue();
		byte[] CMD = new byte[10];
		System.arraycopy(dataCMDValue, 0, CMD, 6, dataCMDValue.length);
		CMD[0] = (byte) (0x02);
		CMD[1] = (byte) ((CMD.length - 6) / 256);
		CMD[2] = (byte) ((CMD.length - 6) % 256);
		CMD[3] = (byte) (0x00);
		CMD[4] = Integer.valueOf(grounpId).byteValue();
		CMD[5] = Integer.valueOf(m_iSN).byteValue();
		CMD[CMD.length - 3] = (byte) (0x03);
		CMD = CrcUtil.getCrc(CMD);
		return CMD;
	}

	/**
	 * Null-safe has(): a missing object counts as lacking the key.
	 */
	private boolean isJsonObjectHasKey(JsonObject jsonObj, String key) {
		if (null == jsonObj) {
			return false;
		}
		boolean bret = false;
		bret = jsonObj.has(key);
		return bret;
	}

	/**
	 * Uppercase two-digit hex for every byte; for example {0x0A, (byte) 0xFF} gives "0AFF".
	 */
	public static String toHex(byte[] bytes) {
		return toHex(bytes, 0, bytes.length);
	}

	/**
	 * Covers bytes[offset] up to bytes[offset + length - 1]; a range past the array end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String toHex(byte[] bytes, int offset, int length) {
		StringBuffer buff = new StringBuffer();
		String tmp = null;
		for (int i = offset; i < offset + length; i++) {
			// 将每一字节与0xFF进行与运算，再借助于Integer转化为16进制
			tmp = Integer.toHexString(0xFF & bytes[i]);
			// 小于0F的数需要在前面补0
			if (tmp.length() <= 1) {
				buff.append("0");
			}
			buff.append(tmp);
		}
		return buff.toString().toUpperCase();
	}

	/**
	 * 字符串转换成十六进制字节数组
	 * 
	 * @param hexString
	 *                  十六进制字符串
	 * @return byte[] 字节数组
	 */
	public static byte[] toBytes(String hexString) {

		// Each pair of characters becomes one byte, so "0AFF" gives {0x0A, (byte) 0xFF}. An odd
		// length throws before any parsing, and a non-hex pair throws NumberFormatException from
		// parseInt.
		int length = hexString.length();
		if (length % 2 != 0) {
			throw new IllegalArgumentException();
		}
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length / 2];
		int i, k;
		for (i = 0, k = 0; i < length; i++) {
			// The ++i inside the expression takes the second character of the pair, so the loop's
			// own i++ moves to the start of the next pair.
			String hex = "" + hexChars[i] + hexChars[++i];
			int value = Integer.parseInt(hex, 16) & 0xff;
			d[k] = new Integer(value).byteValue();
			k++;
		}
		return d;
	}

	/**
	 * 关闭串口机制
	 */
	public void closeSerialPort() {
		// Slot 0 is released first, then slots 1, 2 and 3 the same way: output stream, input
		// stream, the SerialPorts object, then the reader. Each field is nulled so init opens the
		// port and starts a reader again; slots never opened are skipped by the null checks.
		if (null != m_OutputStream) {
			try {
				m_OutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream = null;
		}

		if (null != m_InputStream) {
			try {
				m_InputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream = null;
		}

		if (null != mSerialPorts) {
			mSerialPorts.close();
			mSerialPorts.closeStream();
			mSerialPorts = null;
		}

		// interrupt only sets the flag. The reader leaves its loop at the next isInterrupted check
		// or when read throws an IOException.
		if (null != m_ReadThread) {
			m_ReadThread.interrupt();
			m_ReadThread = null;
		}

		if (null != m_OutputStream1) {
			try {
				m_OutputStream1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream1 = null;
		}

		if (null != m_InputStream1) {
			try {
				m_InputStream1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream1 = null;
		}

		if (null != mSerialPorts1) {
			mSerialPorts1.close();
			mSerialPorts1.closeStream();
			mSerialPorts1 = null;
		}

		if (null != m_ReadThread1) {
			m_ReadThread1.interrupt();
			m_ReadThread1 = null;
		}

		if (null != m_OutputStream2) {
			try {
				m_OutputStream2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream2 = null;
		}

		if (null != m_InputStream2) {
			try {
				m_InputStream2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream2 = null;
		}

		if (null != mSerialPorts2) {
			mSerialPorts2.close();
			mSerialPorts2.closeStream();
			mSerialPorts2 = null;
		}

		if (null != m_ReadThread2) {
			m_ReadThread2.interrupt();
			m_ReadThread2 = null;
		}

		if (null != m_OutputStream3) {
			try {
				m_OutputStream3.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream3 = null;
		}

		if (null != m_InputStream3) {
			try {
				m_InputStream3.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream3 = null;
		}

		if (null != mSerialPorts3) {
			mSerialPorts3.close();
			mSerialPorts3.closeStream();
			mSerialPorts3 = null;
		}

		if (null != m_ReadThread3) {
			m_ReadThread3.interrupt();
			m_ReadThread3 = null;
		}
	}

	/**
	 * Entry point for the 02..03 protocol. It appends the hex text to the port's buffer and lets
	 * the framer take out whole frames. Incomplete frames stay in the buffer for the next chunk,
	 * and null or empty input is ignored.
	 */
	protected void protocolAnalyse(String strCmdData, int type) {

		if ((null != strCmdData) && (strCmdData.length() > 0)) {
			// type 1..4 selects the buffer at type - 1; any other value falls back to the shared
			// m_read_sbuff.
			StringBuffer sbuff = (type >= 1 && type <= m_read_sbuffPorts.length) ? m_read_sbuffPorts[type - 1] : m_read_sbuff;
			sbuff.append(strCmdData);
			protocolAnalyseHand0203Crc(sbuff, type);
		}
	}

	/**
	 * Cuts complete frames out of the hex text and passes each to commondAnalyse0203Crc. A frame
	 * is STX 02, a two-byte length L, L bytes, ETX 03 and two trailing bytes, which is L*2 + 12
	 * hex characters; the trailing bytes are only counted here. Example: 02 0005 89 01 00 00 07 03
	 * plus two bytes is 22 characters, and the 03 sits at offset L*2 = 10 after the length field.
	 */
	private void protocolAnalyseHand0203Crc(StringBuffer stringBuffer, int type) {

		// indexOf works on text, so a "02" or "03" can straddle two bytes; the even-offset checks
		// below separate real byte positions from such matches. This first test only saves work
		// until both appear somewhere.
		if (stringBuffer.indexOf("02") >= 0 && stringBuffer.indexOf("03") >= 0) { // 需同时具备 02，03 才算做一个检测
			if (isNullEnd) {
				return;
			}

			try {
				// Twelve characters is the shortest possible frame, the one with L = 0.
				while (stringBuffer.length() >= 12) {

					int STXIndex = stringBuffer.indexOf("02");
					int ETXIndex = stringBuffer.indexOf("03");

					if (ETXIndex >= 0) {
						// An ETX before the STX is the tail of an earlier frame, so everything
						// before the STX is dropped.
						if ((STXIndex > ETXIndex) && (STXIndex % 2 == 0) && (ETXIndex % 2 == 0)) {
							stringBuffer.delete(0, STXIndex);
						} else if (STXIndex < 0) {
							// With no STX at all nothing in the buffer can start a frame, so all
							// of it is discarded.
							stringBuffer.delete(0, stringBuffer.length());
						} else {
							if (STXIndex % 2 == 0) {
								// Waits until at least the header and a minimum frame have arrived
								// after the STX.
								if (stringBuffer.length() >= STXIndex + 12) {
									String subStr = stringBuffer.substring(STXIndex + 2, STXIndex + 6);
									int msgDataLength = (int) Integer.valueOf(subStr, 16);
									// A length above 600 bytes is treated as a false start: the
									// STX byte is dropped and the search continues.
									if (msgDataLength > 600) {
										stringBuffer.delete(0, STXIndex + 2);
									} else {
										String contentCrcRemainStr = stringBuffer.substring(STXIndex + 6);

										// Needs the L bytes plus ETX and two trailing bytes after
										// the length field, that is L*2 + 6 characters; otherwise
										// the method returns and waits for more input.
										if (contentCrcRemainStr.length() >= msgDataLength * 2 + 6) {
											String msgCmd = contentCrcRemainStr.substring(msgDataLength * 2, msgDataLength * 2 + 2);
											if (msgCmd.equals("03")) {
												int cmdEnd = STXIndex + msgDataLength * 2 + 12;
												String contentCrcRemainStr1 = stringBuffer.substring(STXIndex, cmdEnd);
												int len1 = contentCrcRemainStr1.length();

												commondAnalyse0203Crc(contentCrcRemainStr1, type);
												// Only the consumed frame is deleted when more text
												// follows it, so a second frame in the same chunk is
												// handled on the next pass of the loop.
												if (cmdEnd < stringBuffer.length()) {
													stringBuffer.delete(0, cmdEnd);
												} else {
													if (cmdEnd == stringBuffer.length()) {
														stringBuffer.delete(0, stringBuffer.length());
													}
												}
											} else {

												// No 03 where the length says it should be, so the
												// parser restarts at the next "02" after this STX,
												// or drops everything when there is none.
												int nextSTO = stringBuffer.indexOf("02", STXIndex
														+ 2);
												if (nextSTO > 0) {
													stringBuffer.delete(0, nextSTO);
												} else {
													stringBuffer.delete(0, stringBuffer.length());
												}

											}
										} else {

											TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "subStr break stringBuffer: " + stringBuffer);
											return;
										}
									}
								} else {

									return;
								}

							} else {

								// A "02" at an odd offset is not a byte start. It is skipped so
								// that the next pass searches past it.
								if (stringBuffer.length() > (STXIndex + 2)) {
									stringBuffer.delete(0, STXIndex + 2);
								} else {
									stringBuffer.delete(0, stringBuffer.length());
								}
							}
						}
					} else {

						TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "break stringBuffer: " + stringBuffer);
						return;
					}
				}
			} catch (Exception e) {

				// Any failure in framing or in commondAnalyse0203Crc, for example JSON that does
				// not parse, empties the buffer. No ACTION is posted then, so the running
				// countdown drops the id.
				TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "Exception  e: " + e + " stringBuffer: " + stringBuffer);
				if (null != stringBuffer)
					stringBuffer.delete(0, stringBuffer.length());
			}
		}
	}

	/**
	 * Handles one complete 02..03 frame for port type 1..4. Byte 3 (hex offset 6) is the command
	 * and byte 4 the group id. With command 0x89 the type is the 16-bit value in bytes 6 and 7;
	 * with 0x80 the body is JSON whose "HVER" value holds the type in hex after a '|'. The id is
	 * then added to that port's group string, the type is stored and the next probe is requested
	 * at once.
	 */
	private void commondAnalyse0203Crc(String commond, int mBoardType) {

		int controlType = 0;
		if (mBoardType == 1) {
			if (commond.length() <= 7) {
				return;
			}
			// Any other command byte resets the countdown and re-posts ACTION without touching the
			// queues, so the same id is probed again.
			if (!"89".equals(commond.substring(6, 8)) && !"80".equals(commond.substring(6, 8))) {
				m_Handler.removeMessages(AUTO_GROUNP1_TIME);
				timeScond_T = 3;
				m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
				return;
			}

			int grounpId = Integer.parseInt(commond.substring(8, 10), 16);
			if ("80".equals(commond.substring(6, 8))) {
				// The text starts at offset 12, after STX, length, command, id and serial byte;
				// substring(2) below drops one more byte. The last six characters (ETX and the two
				// trailing bytes) are cut off, leaving the JSON text.
				String js = commond.substring(12, commond.length() - 6);
				if (js.length() > 2) {
					js = js.substring(2);
					// new String decodes with the platform default charset, UTF-8 on Android.
					String str4 = new String(TcnUtility.hexStringToBytes(js));

					JsonObject jsonObject = new JsonObject();
					jsonObject = new JsonParser().parse(str4).getAsJsonObject();
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse0203Crc", "type : " + mBoardType + "   jsonObject: " + jsonObject.toString());
					if (isJsonObjectHasKey(jsonObject, "HVER")) {
						String hardver = jsonObject.get("HVER").getAsString();

						if (!TextUtils.isEmpty(hardver)) {
							if (hardver.contains("|")) {
								// Example: HVER "A1|0100" splits into ["A1", "0100"] and gives
								// controlType 0x100 = 256, which AUTO_END maps to
								// DEVICE_CONTROL_TYPE[38]. A value without '|' leaves -1; a
								// non-hex second part throws and ends in the framer's catch.
								String[] split = hardver.split("\\|");
								if (split.length >= 2) {
									String driverType = split[0];
									controlType = Integer.parseInt(split[1], 16);

									// A usable version answer ends probing on this port. The other
									// queues are cleared here; the plain queue is already empty,
									// because the Js queue is only reached after it.
									grounpListJs.clear();
									grounpListSj.clear();
									grounpListTh.clear();
									grounpListGz.clear();

								} else {
									controlType = -1;
								}
							} else {
								controlType = -1;
							}
						} else {
							controlType = -1;
						}
					} else {
						controlType = -1;
					}
				} else {
					controlType = -1;
				}
				// A version answer without a usable type still ends the probe of this id.
				if (controlType == -1 && grounpListJs.size() > 0) {
					grounpListJs.remove(0);
				}
			} else {
				// Example: type bytes 00 07 give 7. The answered id leaves the plain queue and
				// every other queue is cleared, so only the remaining plain ids are still tried on
				// this port.
				controlType = Integer.parseInt(commond.substring(12, 16), 16);
				grounpList.remove(0);
				grounpListJs.clear();
				grounpListSj.clear();
				grounpListTh.clear();
				grounpListGz.clear();
			}
			// An unusable version answer stores -1 here and still adds the id to grounp1.
			driverType1 = controlType;

			// Group string rule: the first id starts the string, later non-zero ids are appended,
			// and id 0 starts it again. Example: answers for ids 0, 0, 1, 2 give "0", "0", "0|1",
			// "0|1|2".
			if (TextUtils.isEmpty(grounp1)) {
				grounp1 = "" + grounpId;
			} else {
				if (grounpId != 0) {
					grounp1 = grounp1 + "|" + grounpId;
				} else {
					grounp1 = "" + grounpId;
				}
			}
			// Stops this probe's countdown and moves straight on to the next id.
			m_Handler.removeMessages(AUTO_GROUNP1_TIME);
			timeScond_T = 3;
			m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
		} else if (mBoardType == 2) {
			if (commond.length() <= 7) {
				return;
			}
			if (!"89".equals(commond.substring(6, 8)) && !"80".equals(commond.substring(6, 8))) {
				m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
				timeScond_T1 = 3;
				m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
				return;
			}

			int grounpId = Integer.parseInt(commond.substring(8, 10), 16);
			if ("80".equals(commond.substring(6, 8))) {
				String js = commond.substring(12, commond.length() - 6);
				if (js.length() > 2) {
					js = js.substring(2);
					String str4 = new String(TcnUtility.hexStringToBytes(js));

					JsonObject jsonObject = new JsonObject();
					jsonObject = new JsonParser().parse(str4).getAsJsonObject();
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse0203Crc", "type : " + mBoardType + "   jsonObject: " + jsonObject.toString());
					if (isJsonObjectHasKey(jsonObject, "HVER")) {
						String hardver = jsonObject.get("HVER").getAsString();

						if (!TextUtils.isEmpty(hardver)) {
							if (hardver.contains("|")) {
								String[] split = hardver.split("\\|");
								if (split.length >= 2) {
									String driverType = split[0];
									controlType = Integer.parseInt(split[1], 16);

									grounpListJs1.clear();
									grounpListSj1.clear();
									grounpListTh1.clear();
									grounpListGz1.clear();

								} else {
									controlType = -1;
								}
							} else {
								controlType = -1;
							}
						} else {
							controlType = -1;
						}
					} else {
						controlType = -1;
					}
				} else {
					controlType = -1;
				}
				if (controlType == -1 && grounpListJs1.size() > 0) {
					grounpListJs1.remove(0);
				}
			} else {
				controlType = Integer.parseInt(commond.substring(12, 16), 16);
				grounpList1.remove(0);
				grounpListJs1.clear();
				grounpListSj1.clear();
				grounpListTh1.clear();
				grounpListGz1.clear();
			}
			driverType2 = controlType;

			if (TextUtils.isEmpty(twoGrounp1)) {
				twoGrounp1 = "" + grounpId;
			} else {
				if (grounpId != 0) {
					twoGrounp1 = twoGrounp1 + "|" + grounpId;
				} else {
					twoGrounp1 = "" + grounpId;
				}
			}

			m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
			timeScond_T1 = 3;
			m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
		} else if (mBoardType == 3) {
			if (commond.length() <= 7) {
				return;
			}
			if (!"89".equals(commond.substring(6, 8)) && !"80".equals(commond.substring(6, 8))) {
				m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
				timeScond_T2 = 3;
				m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
				return;
			}

			int grounpId = Integer.parseInt(commond.substring(8, 10), 16);
			if ("80".equals(commond.substring(6, 8))) {
				String js = commond.substring(12, commond.length() - 6);
				if (js.length() > 2) {
					js = js.substring(2);
					String str4 = new String(TcnUtility.hexStringToBytes(js));

					JsonObject jsonObject = new JsonObject();
					jsonObject = new JsonParser().parse(str4).getAsJsonObject();
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse0203Crc", "type : " + mBoardType + "   jsonObject: " + jsonObject.toString());
					if (isJsonObjectHasKey(jsonObject, "HVER")) {
						String hardver = jsonObject.get("HVER").getAsString();

						if (!TextUtils.isEmpty(hardver)) {
							if (hardver.contains("|")) {
								String[] split = hardver.split("\\|");
								if (split.length >= 2) {
									String driverType = split[0];
									controlType = Integer.parseInt(split[1], 16);

									grounpListJs2.clear();
									grounpListSj2.clear();
									grounpListTh2.clear();
									grounpListGz2.clear();

								} else {
									controlType = -1;
								}
							} else {
								controlType = -1;
							}
						} else {
							controlType = -1;
						}
					} else {
						controlType = -1;
					}
				} else {
					controlType = -1;
				}
				if (controlType == -1 && grounpListJs2.size() > 0) {
					grounpListJs2.remove(0);
				}
			} else {
				controlType = Integer.parseInt(commond.substring(12, 16), 16);
				if (grounpList2 != null) {
					grounpList2.remove(0);
				}

				grounpListJs2.clear();
				grounpListSj2.clear();
				grounpListTh2.clear();
				grounpListGz2.clear();
			}
			driverType3 = controlType;

			if (TextUtils.isEmpty(threeGrounp1)) {
				threeGrounp1 = "" + grounpId;
			} else {
				if (grounpId != 0) {
					threeGrounp1 = threeGrounp1 + "|" + grounpId;
				} else {
					threeGrounp1 = "" + grounpId;
				}
			}

			m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
			timeScond_T2 = 3;
			m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
		} else if (mBoardType == 4) {
			if (commond.length() <= 7) {
				return;
			}
			if (!"89".equals(commond.substring(6, 8)) && !"80".equals(commond.substring(6, 8))) {
				m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
				timeScond_T3 = 3;
				m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
				return;
			}

			int grounpId = Integer.parseInt(commond.substring(8, 10), 16);

			if ("80".equals(commond.substring(6, 8))) {
				String js = commond.substring(12, commond.length() - 6);
				if (js.length() > 2) {
					js = js.substring(2);
					String str4 = new String(TcnUtility.hexStringToBytes(js));

					JsonObject jsonObject = new JsonObject();
					jsonObject = new JsonParser().parse(str4).getAsJsonObject();
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse0203Crc", "type : " + mBoardType + "   jsonObject: " + jsonObject.toString());
					if (isJsonObjectHasKey(jsonObject, "HVER")) {
						String hardver = jsonObject.get("HVER").getAsString();

						if (!TextUtils.isEmpty(hardver)) {
							if (hardver.contains("|")) {
								String[] split = hardver.split("\\|");
								if (split.length >= 2) {
									String driverType = split[0];
									controlType = Integer.parseInt(split[1], 16);

									grounpListJs3.clear();
									grounpListSj3.clear();
									grounpListTh3.clear();
									grounpListGz3.clear();

								} else {
									controlType = -1;
								}
							} else {
								controlType = -1;
							}
						} else {
							controlType = -1;
						}
					} else {
						controlType = -1;
					}
				} else {
					controlType = -1;
				}
				if (controlType == -1 && grounpListJs3.size() > 0) {
					grounpListJs3.remove(0);
				}
			} else {
				controlType = Integer.parseInt(commond.substring(12, 16), 16);
				grounpList3.remove(0);

				grounpListJs3.clear();
				grounpListSj3.clear();
				grounpListTh3.clear();
				grounpListGz3.clear();
			}

			TcnVendIF.getInstance().LoggerDebug(TAG, "read33 : " + commond + "grounpId : " + grounpId + "  grounpList3 : " + grounpList3.toString() + " mainchType :" + controlType);
			driverType4 = controlType;
			if (TextUtils.isEmpty(fourGrounp1)) {
				fourGrounp1 = "" + grounpId;
			} else {
				if (grounpId != 0) {
					fourGrounp1 = fourGrounp1 + "|" + grounpId;
				} else {
					fourGrounp1 = "" + grounpId;
				}
			}

			m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
			timeScond_T3 = 3;
			m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
		}

	}

	// 和校验：除最后一字节外各字节之和须等于最后一字节
	private boolean isValidDataPacket(String hex) {
		// The sum wraps at one byte. For "0102030006", 01 + 02 + 03 + 00 = 06 matches the last
		// byte. A null result from hexStringToBytes or an empty array fails.
		byte[] bytes = TcnUtility.hexStringToBytes(hex);
		if (null == bytes)
			return false;

		if (bytes.length < 1)
			return false;

		byte result = 0;
		for (int i = 0; i < (bytes.length - 1); i++) {
			result += bytes[i];
		}
		if (result == bytes[bytes.length - 1]) { // 校验核对
			return true;
		}
		return false;
	}

	/**
	 * Entry point for answers to the Sj, Th and Gz probes; type 1..4 is the port, and type - 1
	 * indexes m_read_sbuffBccPorts. The board type comes from the shape of the answer alone. A
	 * five-byte packet whose sum byte checks gives 5. A five-byte head that fails the sum, while
	 * the arriving chunk was longer than five bytes, gives 7. A buffer of ten bytes or more, read
	 * as a length-prefixed frame, gives 6.
	 */
	public void protocolAnalyseBcc(String strCmdData, int type) {

		if ((null != strCmdData) && (strCmdData.length() > 0) && (!isEnd)) {
			if (isNullEnd) {
				return;
			}

			// Each port keeps its own buffer, so replies arriving on several ports do not mix.
			StringBuffer m_read_sbuffBcc = m_read_sbuffBccPorts[type - 1];
			try {
				m_read_sbuffBcc.append(strCmdData);

				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()2 strCmdData: " + strCmdData + "  type : " + type + " m_read_sbuffBcc : " + m_read_sbuffBcc);

				// Below 20 characters (10 bytes) the buffer is handled as short five-byte answers.
				if (m_read_sbuffBcc.length() < 20) { // 这是按控制板返回的10位长度来计算的 10就是一条数据的长度
					while (m_read_sbuffBcc.length() >= 10) {
						m_iRepeatCount = 0;
						if (m_read_sbuffBcc.length() < 10) {
							break;
						} else {
							String subStr = m_read_sbuffBcc.substring(0, 10);
							if (isValidDataPacket(subStr)) {

								// The whole buffer is dropped, not just the ten characters
								// examined, so extra bytes after the packet are discarded.
								m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
								commondAnalyseBcc(subStr, type, 5);
							} else {

								if (strCmdData.length() > 10) {
									TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()3 strCmdData: " + strCmdData + "  type : " + type + " m_read_sbuffBcc : " + m_read_sbuffBcc);
									m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
									commondAnalyseBcc(subStr, type, 7);
								} else {
									// Wait for more data before deciding on this chunk.
									break;
								}
							}
						}
					}

				} else {

					// Byte 1 is the length L, and the frame is (L + 1) * 2 + 6 characters.
					// Example: L = 7, as in the getCMDGz request, gives 22 characters, an
					// eleven-byte frame. If fewer have arrived, substring throws and the catch
					// clears the buffer.
					String str5FF5 = m_read_sbuffBcc.substring(2, 4);
					int msgDataLength = (int) Integer.valueOf(str5FF5, 16);
					int len = (msgDataLength + 1) * 2 + 6;
					String subStr = m_read_sbuffBcc.substring(0, len);

					commondAnalyseBcc(subStr, type, 6);
					m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
				}

			} catch (Exception e) {

				if (null != m_read_sbuffBcc)
					m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
			}

		}
	}

	/**
	 * Records a sum/length answer for port type 1..4, using protocolType as the board type; the
	 * answer's content is not read. For 5 the Th head goes and Gz is cleared; for 7 the Sj head
	 * goes and Th and Gz are cleared; for 6 only the Gz head goes. The slot-2 branch also clears
	 * Sj2 on 5. The group id is taken from startIdTh, startIdSj or startIdGz to match, and then
	 * the next probe is requested.
	 */
	private void commondAnalyseBcc(String commond, int mBoardType, int protocolType) {
		if (mBoardType == 1) {
			if (commond == null || commond.length() < 10) {
				return;
			}

			driverType1 = protocolType;
			if (driverType1 == 5) {
				if (grounpListTh.size() > 0)
					grounpListTh.remove(0);

				if (grounpListGz.size() > 0) {
					grounpListGz.clear();
				}
			} else if (driverType1 == 7) {
				if (grounpListSj.size() > 0) {
					grounpListSj.remove(0);
				}
				if (grounpListTh.size() > 0) {
					grounpListTh.clear();
				}
				if (grounpListGz.size() > 0) {
					grounpListGz.clear();
				}
			} else if (driverType1 == 6) {
				if (grounpListGz.size() > 0) {
					grounpListGz.remove(0);
				}
			}

			// The group string is built as in commondAnalyse0203Crc. For types 5 and 7 it is then
			// overwritten with "0", so only type 6 keeps the probed id.
			if (driverType1 == 5) {
				if (TextUtils.isEmpty(grounp1)) {
					grounp1 = "" + startIdTh;
				} else {
					if (startIdTh != 0) {
						grounp1 = grounp1 + "|" + startIdTh;
					} else {
						grounp1 = "" + startIdTh;
					}
				}

				grounp1 = "0";
			} else if (driverType1 == 7) {
				if (TextUtils.isEmpty(grounp1)) {
					grounp1 = "" + startIdSj;
				} else {
					if (startIdSj != 0) {
						grounp1 = grounp1 + "|" + startIdSj;
					} else {
						grounp1 = "" + startIdSj;
					}
				}

				grounp1 = "0";
			} else if (driverType1 == 6) {
				if (TextUtils.isEmpty(grounp1)) {
					grounp1 = "" + startIdGz;
				} else {
					if (startIdGz != 0) {
						grounp1 = grounp1 + "|" + startIdGz;
					} else {
						grounp1 = "" + startIdGz;
					}
				}

			}
			// Ends this probe's countdown and asks for the next step at once, as a decoded 02..03
			// answer does.
			m_Handler.removeMessages(AUTO_GROUNP1_TIME);
			timeScond_T = 3;
			m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
		} else if (mBoardType == 2) {

			if (commond == null || commond.length() < 10) {
				return;
			}
			driverType2 = protocolType;

			if (driverType2 == 5) {
				if (grounpListTh1.size() > 0)
					grounpListTh1.remove(0);

				if (grounpListGz1.size() > 0) {
					grounpListGz1.clear();
				}
			} else if (driverType2 == 7) {
				if (grounpListSj1.size() > 0) {
					grounpListSj1.remove(0);
				}
				if (grounpListTh1.size() > 0) {
					grounpListTh1.clear();
				}
				if (grounpListGz1.size() > 0) {
					grounpListGz1.clear();
				}
			} else if (driverType2 == 6) {
				if (grounpListGz1.size() > 0) {
					grounpListGz1.remove(0);
				}
			}

			TcnVendIF.getInstance().LoggerDebug(TAG, "checkDataTh1 : driverType2 " + driverType2 + "  twoGrounp1  " + twoGrounp1 + "   startIdTh1 : " + startIdTh1);
			if (driverType2 == 5) {
				if (TextUtils.isEmpty(twoGrounp1)) {
					twoGrounp1 = "" + startIdTh1;
				} else {
					if (startIdTh1 != 0) {
						twoGrounp1 = twoGrounp1 + "|" + startIdTh1;
					} else {
						twoGrounp1 = "" + startIdTh1;
					}
				}

				twoGrounp1 = "0";
			} else if (driverType2 == 7) {
				if (TextUtils.isEmpty(twoGrounp1)) {
					twoGrounp1 = "" + startIdSj1;
				} else {
					if (startIdSj1 != 0) {
						twoGrounp1 = twoGrounp1 + "|" + startIdSj1;
					} else {
						twoGrounp1 = "" + startIdSj1;
					}
				}

				twoGrounp1 = "0";
			} else if (driverType2 == 6) {

				if (TextUtils.isEmpty(twoGrounp1)) {
					twoGrounp1 = "" + startIdGz1;
				} else {
					if (startIdGz1 != 0) {
						twoGrounp1 = twoGrounp1 + "|" + startIdGz1;
					} else {
						twoGrounp1 = "" + startIdGz1;
					}
				}
			}
			m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
			timeScond_T1 = 3;
			m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
		} else if (mBoardType == 3) {

			if (commond == null || commond.length() < 10) {
				return;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "超时111  grounpList2" + grounpList2.toString() + "  grounpListJs2 : " + grounpListJs2.toString() + "  grounpListSj2 : " + grounpListSj2.toString() + "  grounpListTh2 : " + grounpListTh2.toString() + "  grounpListGz2 : " + grounpListGz2.toString());
			driverType3 = protocolType;
			if (driverType3 == 5) {
				if (grounpListTh2.size() > 0) {
					grounpListTh2.remove(0);
				}

				grounpListSj2.clear();
				grounpListGz2.clear();

			} else if (driverType3 == 7) {
				if (grounpListSj2.size() > 0) {
					grounpListSj2.remove(0);
				}
				grounpListTh2.clear();
				grounpListGz2.clear();
			} else if (driverType3 == 6) {
				if (grounpListGz2.size() > 0) {
					grounpListGz2.remove(0);
				}
			}

			if (driverType3 == 5) {
				if (TextUtils.isEmpty(threeGrounp1)) {
					threeGrounp1 = "" + startIdTh2;
				} else {
					if (startIdTh2 != 0) {
						threeGrounp1 = threeGrounp1 + "|" + startIdTh2;
					} else {
						threeGrounp1 = "" + startIdTh2;
					}
				}

				threeGrounp1 = "0";
			} else if (driverType3 == 7) {
				if (TextUtils.isEmpty(threeGrounp1)) {
					threeGrounp1 = "" + startIdSj2;
				} else {
					if (startIdSj2 != 0) {
						threeGrounp1 = threeGrounp1 + "|" + startIdSj2;
					} else {
						threeGrounp1 = "" + startIdSj2;
					}
				}

				threeGrounp1 = "0";
			} else if (driverType3 == 6) {

				if (TextUtils.isEmpty(threeGrounp1)) {
					threeGrounp1 = "" + startIdGz2;
				} else {
					if (startIdGz2 != 0) {
						threeGrounp1 = threeGrounp1 + "|" + startIdGz2;
					} else {
						threeGrounp1 = "" + startIdGz2;
					}
				}
			}

			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyseBcc", "threeGrounp1: " + threeGrounp1 + "   type: " + mBoardType + "  mainType :  " + protocolType);
			m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
			timeScond_T2 = 3;
			m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
		} else if (mBoardType == 4) {

			if (commond == null || commond.length() < 10) {
				return;
			}
			driverType4 = protocolType;
			if (driverType4 == 5) {
				if (grounpListTh3.size() > 0) {
					grounpListTh3.remove(0);
				}
				if (grounpListGz3.size() > 0) {
					grounpListGz3.clear();
				}
			} else if (driverType4 == 7) {
				if (grounpListSj3.size() > 0) {
					grounpListSj3.remove(0);
				}
				if (grounpListTh3.size() > 0) {
					grounpListTh3.clear();
				}
				if (grounpListGz3.size() > 0) {
					grounpListGz3.clear();
				}
			} else if (driverType4 == 6) {
				if (grounpListGz3.size() > 0) {
					grounpListGz3.remove(0);
				}
			}

			if (driverType4 == 5) {
				if (TextUtils.isEmpty(fourGrounp1)) {
					fourGrounp1 = "" + startIdTh3;
				} else {
					if (startIdTh3 != 0) {
						fourGrounp1 = fourGrounp1 + "|" + startIdTh3;
					} else {
						fourGrounp1 = "" + startIdTh3;
					}
				}

				fourGrounp1 = "0";
			} else if (driverType4 == 7) {
				if (TextUtils.isEmpty(fourGrounp1)) {
					fourGrounp1 = "" + startIdSj3;
				} else {
					if (startIdSj3 != 0) {
						fourGrounp1 = fourGrounp1 + "|" + startIdSj3;
					} else {
						fourGrounp1 = "" + startIdSj3;
					}
				}

				fourGrounp1 = "0";
			} else if (driverType4 == 6) {
				if (TextUtils.isEmpty(fourGrounp1)) {
					fourGrounp1 = "" + startIdGz3;
				} else {
					if (startIdGz3 != 0) {
						fourGrounp1 = fourGrounp1 + "|" + startIdGz3;
					} else {
						fourGrounp1 = "" + startIdGz3;
					}
				}
			}

			m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
			timeScond_T3 = 3;
			m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
		}

	}

	/**
	 * 检测下位板
	 * 
	 * @param groun
	 *              串口序号
	 */
	public void checkDataSj(int groun) {

		// Sends the getCMDSJ probe for the head of slot groun's Sj queue and starts its countdown
		// with an immediate tick. The id is kept in startIdSj* for commondAnalyseBcc. With a null
		// stream nothing is sent and no countdown starts. A failed write or get lands in the
		// catch, which still starts the countdown so the loop moves on.
		byte[] da = null;
		try {
			if (groun == 0) {
				startIdSj = grounpListSj.get(0);
				da = getCMDSJ(startIdSj);
				if (m_OutputStream != null && da != null) {
					m_OutputStream.write(da);
					m_OutputStream.flush();
					timeScond_T = 3;
					m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
				}
			} else if (groun == 1) {
				startIdSj1 = grounpListSj1.get(0);
				da = getCMDSJ(startIdSj1);
				if (m_OutputStream1 != null && da != null) {
					m_OutputStream1.write(da);
					m_OutputStream1.flush();
					timeScond_T1 = 3;
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
				}
			} else if (groun == 2) {
				startIdSj2 = grounpListSj2.get(0);
				da = getCMDSJ(startIdSj2);
				if (m_OutputStream2 != null && da != null) {
					m_OutputStream2.write(da);
					m_OutputStream2.flush();
					timeScond_T2 = 3;
					m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
				}
			} else if (groun == 3) {
				startIdSj3 = grounpListSj3.get(0);
				da = getCMDSJ(startIdSj3);
				if (m_OutputStream3 != null && da != null) {
					m_OutputStream3.write(da);
					m_OutputStream3.flush();
					timeScond_T3 = 3;
					m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			armProbeTimeout(groun);
		}
	}

	private byte[] getCMDSJ(int grounpId) {

		// Seven bytes: 02 03 01, the id twice, 03, and the XOR of the first six. Example id 1:
		// 02^03^01^01^01^03 = 03, so the frame is 02 03 01 01 01 03 03.
		byte[] CMD = new byte[7];
		CMD[0] = (byte) (0x02);
		CMD[1] = (byte) (0x03);
		CMD[2] = (byte) (0x01);
		CMD[3] = Integer.valueOf(grounpId).byteValue();
		CMD[4] = Integer.valueOf(grounpId).byteValue();
		CMD[5] = (byte) (0x03);
		CMD[6] = getCheckXorData(CMD[0], CMD[1], CMD[2], CMD[3], CMD[4], CMD[5]);
		return CMD;
	}

	/**
	 * XOR of all arguments; null or no arguments give 0.
	 */
	private byte getCheckXorData(byte... data) {
		if (data == null) {
			return 0;
		}
		if (data.length < 1) {
			return 0;
		}
		byte CheckXor = data[0];
		for (int i = 1; i < data.length; i++) {
			CheckXor ^= data[i];
		}
		return CheckXor;
	}

	/**
	 * 检测下位板
	 * 
	 * @param groun
	 *              串口序号
	 */
	public void checkDataTh(int groun) {

		// Same pattern as checkDataSj, using the Th queue, getCMDTh and startIdTh*. Only slot 1
		// logs the frame it sent.
		byte[] da = null;
		try {
			if (groun == 0) {
				startIdTh = grounpListTh.get(0);
				da = getCMDTh(startIdTh);
				if (m_OutputStream != null && da != null) {
					m_OutputStream.write(da);
					m_OutputStream.flush();
					timeScond_T = 3;
					m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
				}
			} else if (groun == 1) {
				startIdTh1 = grounpListTh1.get(0);
				da = getCMDTh(startIdTh1);
				if (m_OutputStream1 != null && da != null) {
					m_OutputStream1.write(da);
					m_OutputStream1.flush();
					TcnVendIF.getInstance().LoggerDebug(TAG, "checkDataTh1 : groun " + groun + "  data  " + toHex(da) + "   startIdTh1 : " + startIdTh1);
					timeScond_T1 = 3;
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
				}
			} else if (groun == 2) {
				startIdTh2 = grounpListTh2.get(0);
				da = getCMDTh(startIdTh2);
				if (m_OutputStream2 != null && da != null) {
					m_OutputStream2.write(da);
					m_OutputStream2.flush();
					timeScond_T2 = 3;
					m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
				}
			} else if (groun == 3) {
				startIdTh3 = grounpListTh3.get(0);
				da = getCMDTh(startIdTh3);
				if (m_OutputStream3 != null && da != null) {
					m_OutputStream3.write(da);
					m_OutputStream3.flush();
					timeScond_T3 = 3;
					m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			armProbeTimeout(groun);
		}
	}

	private byte[] getCMDTh(int grounpId) {

		// Three pairs, each a byte followed by its bitwise complement: id/~id, -25 (0xE7)/24
		// (0x18) and 0x00/0xFF. Example id 1: 01 FE E7 18 00 FF.
		byte[] CMD = new byte[6];
		CMD[0] = Integer.valueOf(grounpId).byteValue();
		CMD[1] = (byte) (~(Integer.valueOf(grounpId).byteValue()));
		CMD[2] = (byte) (-25);
		CMD[3] = (byte) (24);
		CMD[4] = (byte) (0x00);
		CMD[5] = (byte) (0xFF);

		return CMD;
	}

	/**
	 * 检测下位板
	 * 
	 * @param groun
	 *              串口序号
	 */
	public void checkDataGz(int groun) {

		// Same pattern as checkDataSj, using the Gz queue, getCMDGz and startIdGz*.
		byte[] da = null;
		try {
			if (groun == 0) {
				startIdGz = grounpListGz.get(0);
				da = getCMDGz(startIdGz);
				if (m_OutputStream != null && da != null) {
					m_OutputStream.write(da);
					m_OutputStream.flush();
					timeScond_T = 3;
					m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
				}
			} else if (groun == 1) {
				startIdGz1 = grounpListGz1.get(0);
				da = getCMDGz(startIdGz1);
				if (m_OutputStream1 != null && da != null) {
					m_OutputStream1.write(da);
					m_OutputStream1.flush();
					timeScond_T1 = 3;
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
				}
			} else if (groun == 2) {
				startIdGz2 = grounpListGz2.get(0);
				da = getCMDGz(startIdGz2);
				if (m_OutputStream2 != null && da != null) {
					m_OutputStream2.write(da);
					m_OutputStream2.flush();
					timeScond_T2 = 3;
					m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
				}
			} else if (groun == 3) {
				startIdGz3 = grounpListGz3.get(0);
				da = getCMDGz(startIdGz3);
				if (m_OutputStream3 != null && da != null) {
					m_OutputStream3.write(da);
					m_OutputStream3.flush();
					timeScond_T3 = 3;
					m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			armProbeTimeout(groun);
		}
	}

	/**
	 * Eleven bytes: 02, length 7 (array size minus 4), 0x10, five data bytes, their one-byte sum,
	 * 03, and an XOR over the ten bytes before it. The data bytes are the id, 01, (id + 1) * 2 and
	 * two random bytes, so two calls for one id give different frames. Example id 2: the data
	 * starts 02 01 06.
	 */
	private byte[] getCMDGz(int idJs) {
		byte m_StartByte = 0;
		byte m_LenghtByte = 0;
		byte m_OrderOrderTypeByte = 0x10;
		byte[] m_DataCommandValue = new byte[5];
		m_DataCommandValue[0] = Integer.valueOf(idJs).byteValue();
		m_DataCommandValue[1] = (byte) (0x01);
		m_DataCommandValue[2] = (byte) ((idJs + 0x01) * 2);
		m_DataCommandValue[3] = RandNum();
		m_DataCommandValue[4] = RandNum();
		byte[] CMD = new byte[m_DataCommandValue.length + 6];
		System.arraycopy(m_DataCommandValue, 0, CMD, 3, m_DataCommandValue.length);
		m_StartByte = (byte) 0x02;
		m_LenghtByte = (byte) (CMD.length - 4);
		CMD[0] = m_StartByte;
		CMD[1] = m_LenghtByte;
		CMD[2] = m_OrderOrderTypeByte;
		byte m_JudgmentByte = getSumVerify(m_DataCommandValue);
		CMD[CMD.length - 3] = m_JudgmentByte;
		CMD[CMD.length - 2] = (byte) 0x03;
		// The XOR covers everything up to and including the 03, leaving out only the last byte,
		// which receives it.
		byte[] dataBcc = new byte[CMD.length - 1];
		System.arraycopy(CMD, 0, dataBcc, 0, dataBcc.length);
		byte m_BccByte = getBCC(dataBcc);
		CMD[CMD.length - 1] = m_BccByte;
		return CMD;
	}

	/**
	 * nextInt(255) returns 0..254, so 0xFF never appears; a new Random is made on each call.
	 */
	private byte RandNum() {
		return (byte) (new Random().nextInt(255));
	}

	/**
	 * 字节校验和
	 */
	public byte getSumVerify(byte[] datas) {
		// Adds the bytes as signed values in an int and keeps the low 8 bits: 0x80 + 0x80 is -128
		// + -128 = -256, which becomes 0.
		int m_SumByteValve = 0;
		for (int i = 0; i < datas.length; i++) {
			m_SumByteValve = m_SumByteValve + datas[i];
		}
		return (byte) m_SumByteValve;
	}

	/**
	 * Running XOR of all bytes; null or empty gives 0. Example: {02, 07, 10} gives 02^07^10 =
	 * 0x15.
	 */
	private byte getBCC(byte[] data) {
		if (data == null) {
			return 0;
		}
		int length = data.length;
		if (length == 0) {
			return 0;
		}
		if (length == 1) {
			return data[0];
		}
		byte m_bcc = data[0];
		for (int i = 1; i < length; i++) {
			m_bcc = (byte) (m_bcc ^ data[i]);
		}
		return m_bcc;
	}

	/**
	 * The callback runs on the Looper thread of m_Handler3, the thread that called init, both for
	 * the final result and for a port that fails to open. Set it before detection can finish,
	 * because the end pass calls it without a null check.
	 */
	public void setCallback(IResult iR) {
		this.mIResult = iR;
	}

	/**
	 * isBoolean1 is false when no slot got a type or a port failed to open. Each drivertype is
	 * that slot's board type, or -1.
	 */
	public interface IResult {
		public void onResult(boolean isBoolean1, int drivertype1, int drivertype2, int drivertype3, int drivertype4);
	}

	/**
	 * Reader for slot 0. Each chunk becomes hex text and goes, with type 1, to the parser chosen
	 * by isBcc. A read returning 0 or less is treated as no answer: the head of the queue being
	 * probed is dropped and the next probe starts at once.
	 */
	private class ReadThread extends Thread {
		private int iBoardType = -1;

		private boolean bIsRun; // 线程运行标示

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean bIsRun) {
			this.bIsRun = bIsRun;
		}

		public void setBoardType(int boardType) {
			iBoardType = boardType;
		}

		@Override
		public void run() {
			super.run();

			// If slot 0 was not opened, the thread ends at once.
			if (null == m_InputStream) {
				return;
			}

			byte[] buffer = new byte[512];
			int read_len = 0;

			while (bIsRun) {
				if (isInterrupted()) {
					break;
				}

				try {
					read_len = m_InputStream.read(buffer);
					if (read_len > 0) {
						// Hex text lets both parsers search for "02" and "03" with indexOf and
						// measure lengths in characters, two per byte.
						String dataString = TcnUtility.bytesToHexString(buffer, read_len); // 转为16进制
						// 处理数据
						if (isBcc) {
							// isBcc is read for every chunk, so once ACTION has switched queues,
							// the next chunk goes to the other parser.
							protocolAnalyseBcc(dataString, 1);
						} else {
							protocolAnalyse(dataString, 1);
						}

					} else {
						// 异常
						if (isBcc) {
							// In sum/length mode the Sj, Th, Gz order matches the Handler's
							// choice. Otherwise the plain queue loses its head, or the Js queue
							// when the plain queue is empty.
							if (grounpListSj != null && grounpListSj.size() > 0) {
								grounpListSj.remove(0);
							} else if (grounpListTh != null && grounpListTh.size() > 0) {
								grounpListTh.remove(0);
							} else if (grounpListGz != null && grounpListGz.size() > 0) {
								grounpListGz.remove(0);
							}
						} else {
							if (grounpList != null) {
								if (grounpList.size() <= 0) {
									if (grounpListJs != null && grounpListJs.size() > 0) {
										grounpListJs.remove(0);
									}
								} else {
									grounpList.remove(0);
								}
							}
						}

						// Cancels the countdown, since the id has already been dropped here, and
						// starts the next probe.
						m_Handler.removeMessages(AUTO_GROUNP1_TIME);
						timeScond_T = 3;
						m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
					}

				} catch (InterruptedIOException e) {
					// 线程被中断
					Thread.currentThread().interrupt();
					continue;
				} catch (IOException e) {
					// Any other read error ends this reader. Afterwards this slot's countdown
					// still drops ids, but answers are no longer read.
					e.printStackTrace();
					break;
				}
			}

		}
	}

	/**
	 * Same reader for slot 1, passing type 2 and using m_InputStream1, isBcc1, the suffix-1 queues
	 * and m_Handler1.
	 */
	private class ReadThread1 extends Thread {
		private int iBoardType = -1;

		private boolean bIsRun; // 线程运行标示

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean bIsRun) {
			this.bIsRun = bIsRun;
		}

		public void setBoardType(int boardType) {
			iBoardType = boardType;
		}

		@Override
		public void run() {
			super.run();

			if (null == m_InputStream1) {
				return;
			}

			byte[] buffer = new byte[512];
			int read_len = 0;

			while (bIsRun) {
				if (isInterrupted()) {
					break;
				}

				try {
					read_len = m_InputStream1.read(buffer);
					if (read_len > 0) {
						String dataString = TcnUtility.bytesToHexString(buffer, read_len); // 转为16进制
						// 处理数据
						if (isBcc1) {
							protocolAnalyseBcc(dataString, 2);
						} else {
							protocolAnalyse(dataString, 2);
						}

					} else {
						// 异常
						if (isBcc1) {
							if (grounpListSj1 != null && grounpListSj1.size() > 0) {
								grounpListSj1.remove(0);
							} else if (grounpListTh1 != null && grounpListTh1.size() > 0) {
								grounpListTh1.remove(0);
							} else if (grounpListGz1 != null && grounpListGz1.size() > 0) {
								grounpListGz1.remove(0);
							}

						} else {
							if (grounpList1 != null) {
								if (grounpList1.size() <= 0) {
									if (grounpListJs1 != null && grounpListJs1.size() > 0) {
										grounpListJs1.remove(0);
									}
								} else {
									grounpList1.remove(0);
								}
							}
						}

						m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
						timeScond_T1 = 3;
						m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
					}

				} catch (InterruptedIOException e) {
					// 线程被中断
					Thread.currentThread().interrupt();
					continue;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

		}
	}

	/**
	 * Same reader for slot 2, passing type 3 and using the suffix-2 fields and m_Handler2.
	 */
	private class ReadThread2 extends Thread {
		private int iBoardType = -1;

		private boolean bIsRun; // 线程运行标示

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean bIsRun) {
			this.bIsRun = bIsRun;
		}

		public void setBoardType(int boardType) {
			iBoardType = boardType;
		}

		@Override
		public void run() {
			super.run();

			if (null == m_InputStream2) {
				return;
			}

			byte[] buffer = new byte[512];
			int read_len = 0;

			while (bIsRun) {
				if (isInterrupted()) {
					break;
				}

				try {
					read_len = m_InputStream2.read(buffer);
					if (read_len > 0) {
						String dataString = TcnUtility.bytesToHexString(buffer, read_len); // 转为16进制
						// 处理数据
						if (isBcc2) {

							protocolAnalyseBcc(dataString, 3);
						} else {

							protocolAnalyse(dataString, 3);
						}

					} else {
						// 异常

						if (isBcc2) {

							if (grounpListSj2 != null && grounpListSj2.size() > 0) {
								grounpListSj2.remove(0);
							} else if (grounpListTh2 != null && grounpListTh2.size() > 0) {
								grounpListTh2.remove(0);
							} else if (grounpListGz2 != null && grounpListGz2.size() > 0) {
								grounpListGz2.remove(0);
							}

						} else {

							if (grounpList2 != null) {
								if (grounpList2.size() <= 0) {
									if (grounpListJs2 != null && grounpListJs2.size() > 0) {
										grounpListJs2.remove(0);
									}
								} else {
									grounpList2.remove(0);
								}
							}
						}

						m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
						timeScond_T2 = 3;
						m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
					}

				} catch (InterruptedIOException e) {
					// 线程被中断
					Thread.currentThread().interrupt();
					continue;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

		}
	}

	/**
	 * Same reader for slot 3, passing type 4 and using the suffix-3 fields and m_Handler3.
	 */
	private class ReadThread3 extends Thread {
		private int iBoardType = -1;

		private boolean bIsRun; // 线程运行标示

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean bIsRun) {
			this.bIsRun = bIsRun;
		}

		public void setBoardType(int boardType) {
			iBoardType = boardType;
		}

		@Override
		public void run() {
			super.run();

			if (null == m_InputStream3) {
				return;
			}

			byte[] buffer = new byte[512];
			int read_len = 0;

			while (bIsRun) {
				if (isInterrupted()) {
					break;
				}

				try {
					read_len = m_InputStream3.read(buffer);
					if (read_len > 0) {
						String dataString = TcnUtility.bytesToHexString(buffer, read_len); // 转为16进制
						// 处理数据
						if (isBcc3) {
							protocolAnalyseBcc(dataString, 4);
						} else {
							protocolAnalyse(dataString, 4);
						}

					} else {
						// 异常
						if (isBcc3) {
							if (grounpListSj3 != null && grounpListSj3.size() > 0) {
								grounpListSj3.remove(0);
							} else if (grounpListTh3 != null && grounpListTh3.size() > 0) {
								grounpListTh3.remove(0);
							} else if (grounpListGz3 != null && grounpListGz3.size() > 0) {
								grounpListGz3.remove(0);
							}

						} else {
							if (grounpList3 != null) {
								if (grounpList3.size() <= 0) {
									if (grounpListJs3 != null && grounpListJs3.size() > 0) {
										grounpListJs3.remove(0);
									}
								} else {
									grounpList3.remove(0);
								}
							}
						}

						m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
						timeScond_T3 = 3;
						m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
					}

				} catch (InterruptedIOException e) {
					// 线程被中断
					Thread.currentThread().interrupt();
					continue;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

		}
	}

	/**
	 * 检测下位板
	 * 
	 * @param groun
	 *              串口序号
	 */
	public void checkData(int groun) {

		// Sends the getCMD probe for the head of slot groun's plain queue (groun 0..3) and starts
		// the countdown at 3 with an immediate tick. The answer is matched by the id byte it
		// carries, which commondAnalyse0203Crc reads.
		byte[] da = null;
		try {
			if (groun == 0) {
				startId = grounpList.get(0);
				da = getCMD(startId);

				// Slot 0 logs when nothing can be sent. In that case no countdown is started for
				// this probe.
				if (null == m_OutputStream || null == da) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "m_OutputStream :  " + m_OutputStream + "  data  " + toHex(da));
					return;
				}

				m_OutputStream.write(da);
				m_OutputStream.flush();
				timeScond_T = 3;
				m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);

			} else if (groun == 1) {
				startId1 = grounpList1.get(0);
				da = getCMD(startId1);
				if (null == m_OutputStream1 || null == da) {
					return;
				}
				m_OutputStream1.write(da);
				m_OutputStream1.flush();
				timeScond_T1 = 3;
				m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
			} else if (groun == 2) {
				startId2 = grounpList2.get(0);
				da = getCMD(startId2);
				if (null == m_OutputStream2 || null == da) {
					return;
				}

				m_OutputStream2.write(da);
				m_OutputStream2.flush();
				timeScond_T2 = 3;
				m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
			} else if (groun == 3) {
				startId3 = grounpList3.get(0);
				da = getCMD(startId3);
				if (null == m_OutputStream3 || null == da) {
					return;
				}

				m_OutputStream3.write(da);
				m_OutputStream3.flush();
				timeScond_T3 = 3;
				m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
			}

		} catch (Exception e) {
			e.printStackTrace();
			armProbeTimeout(groun);
		}

	}

	/**
	 * 检测下位板
	 * 
	 * @param groun
	 *              串口序号
	 */
	public void checkDataJs(int groun) {

		// Same pattern for the Js queue with getCMDJS. isBcc is false for this queue, so the
		// answer goes through the 02..03 framer.
		byte[] da = null;
		try {
			if (groun == 0) {
				startIdJs = grounpListJs.get(0);
				da = getCMDJS(startIdJs);
				if (m_OutputStream != null && da != null) {
					m_OutputStream.write(da);
					m_OutputStream.flush();
					timeScond_T = 3;
					m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
				}
			} else if (groun == 1) {
				startIdJs1 = grounpListJs1.get(0);
				da = getCMDJS(startIdJs1);
				if (m_OutputStream1 != null && da != null) {
					m_OutputStream1.write(da);
					m_OutputStream1.flush();
					timeScond_T1 = 3;
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
				}
			} else if (groun == 2) {
				startIdJs2 = grounpListJs2.get(0);
				da = getCMDJS(startIdJs2);
				if (m_OutputStream2 != null && da != null) {
					m_OutputStream2.write(da);
					m_OutputStream2.flush();
					timeScond_T2 = 3;
					m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
				}
			} else if (groun == 3) {
				startIdJs3 = grounpListJs3.get(0);
				da = getCMDJS(startIdJs3);
				if (m_OutputStream3 != null && da != null) {
					m_OutputStream3.write(da);
					m_OutputStream3.flush();
					timeScond_T3 = 3;
					m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			armProbeTimeout(groun);
		}
	}

	/**
	 * Starts the timeout countdown for port 0 to 3, so the id being probed is dropped and the
	 * next one probed.
	 */
	private void armProbeTimeout(int groun) {
		// A groun outside 0..3 does nothing, so no countdown is started.
		if (groun == 0) {
			timeScond_T = 3;
			m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
		} else if (groun == 1) {
			timeScond_T1 = 3;
			m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
		} else if (groun == 2) {
			timeScond_T2 = 3;
			m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
		} else if (groun == 3) {
			timeScond_T3 = 3;
			m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
		}
	}

}
