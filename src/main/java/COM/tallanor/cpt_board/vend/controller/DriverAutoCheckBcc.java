/*
 * Auto-detects which kind of driver board answers on each of up to four serial ports and saves the
 * result as the board configuration. init opens the ports, starts one reader thread per port and
 * posts the first probe to that port's Handler. Each Handler walks three candidate address lists
 * in a fixed order, writing one probe per address with checkDataSj, checkDataTh or checkDataGz and
 * dropping the address after a timeout of about two seconds. Reader threads hex-encode incoming
 * bytes for protocolAnalyseBcc, which classifies a reply by its length and sum check and hands it
 * to commondAnalyseBcc to record the board type, append a group number and trigger the next probe.
 * When a port runs out of addresses it posts AUTO_END to the fourth Handler, which writes types,
 * group maps and port paths to TcnShareUseData and, once every list on every port is empty, closes
 * the ports and reports through IResult.
 */
package com.tallanor.cpt_board.vend.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPorts;

import com.google.gson.JsonObject;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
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
 * 利用各驅動板自定義协议暨bcc（校驗方式）進行區分，兼容性已知6005,6007,6009,GZ三種主板類型，可在此類進行擴展新的主板及協議
 */
public class DriverAutoCheckBcc {
	private static final String TAG = "DriverAutoCheckBcc";
    private String serial = "/dev/ttyS1";
	/**
	 * Decoded with Integer.decode when each port is opened, so "9600" gives 9600 baud; the saved
	 * configuration writes the literal "9600" separately.
	 */
	private String baudrate = "9600";
	
	private static DriverAutoCheckBcc m_Instance = null; 
	
	private IResult mIResult;

	// 構造
	public DriverAutoCheckBcc() {
	}

	/**
	 * Lazily creates one shared instance under the class lock; the public constructor still lets
	 * callers build separate instances that do not share this state.
	 */
	public static synchronized DriverAutoCheckBcc getInstance() {
		if (null == m_Instance) {
			m_Instance = new DriverAutoCheckBcc();
		}
		return m_Instance;
	}

	/**
	 * 初始化
	 */
	public void init() {
		// Resets every per-run result, so a repeated init starts from empty group strings,
		// undetected types (-1) and empty address lists.
		deviceList.clear();
		grounp1 = "";
		twoGrounp1 = "";
		threeGrounp1 = "";
		fourGrounp1 = "";

		driverType1 = -1;
		driverType2 = -1;
		driverType3 = -1;
		driverType4 = -1;

		grounpListSj.clear();
		grounpListSj1.clear();
		grounpListSj2.clear();
		grounpListSj3.clear();

		grounpListTh.clear();
		grounpListTh1.clear();
		grounpListTh2.clear();
		grounpListTh3.clear();

		grounpListGz.clear();
		grounpListGz1.clear();
		grounpListGz2.clear();
		grounpListGz3.clear();

		// The group counters restart at 0, so the first board recorded on each port is numbered 0.
		newGounpId = 0;
		newGounpId2 = 0;
		newGounpId3 = 0;
		newGounpId4 = 0;
		// Keeps only /dev/ttyS* paths other than /dev/ttyS0 and the "NONE" entry; for example
		// {"/dev/ttyS0", "/dev/ttyS3", "/dev/ttyS1", "/dev/ttyUSB0"} leaves {"/dev/ttyS1",
		// "/dev/ttyS3"}.
		List<String> mList = java.util.Arrays.asList(TcnBoardIF.getInstance().getAllDevices());
		for (String cmdStr : mList) {
			if (!cmdStr.equals("NONE")) {
				if(!cmdStr.equals("/dev/ttyS0")) { // 排除ttyS0
					if(cmdStr.contains("/dev/ttyS")) { // 只收集comm口
						deviceList.add(cmdStr);
					}
				}
			}
		}
		// The sort compares strings, so "/dev/ttyS10" comes before "/dev/ttyS2". The sorted
		// position decides which path becomes port 1 to 4 here and which deviceList index AUTO_END
		// saves; paths past the fourth are never opened.
		Collections.sort(deviceList);

		// Each Handler is created with the no-argument constructor, which binds it to the Looper
		// of the calling thread, so init must run on a thread that has a Looper, and all probe and
		// timeout messages are handled there.
		m_Handler = new CommunicationHandler();
		m_Handler1 = new CommunicationHandler1();
		m_Handler2 = new CommunicationHandler2();
		m_Handler3 = new CommunicationHandler3();
		try {
			// Each protocol starts with candidate addresses 0, 1, 2 and 3 for this port; a probe
			// always takes the head of a list, and timeouts or replies remove entries.
			for (int i = 0; i < 4; i++) {
				grounpListSj.add(i);
				grounpListTh.add(i);
				grounpListGz.add(i);
			}
			// With an empty deviceList, get(0) throws IndexOutOfBoundsException, which the
			// IOException catch below does not handle; ports 2 to 4 are set up only when the list
			// is long enough.
			File device = new File(deviceList.get(0));
			// A port left open from an earlier run is reused, since a new SerialPorts is made only
			// when the field is null; closeSerialPort nulls it at the end of a run.
			if (mSerialPorts == null) {
				mSerialPorts = new SerialPorts(device, Integer.decode(baudrate), 0);
				m_OutputStream = mSerialPorts.getOutputStream();
				m_InputStream = mSerialPorts.getInputStream();
			}
			// Any earlier reader is interrupted before its replacement starts reading the same
			// stream.
			if (null != m_ReadThread) {
				m_ReadThread.interrupt();
				m_ReadThread = null;
			}
			// The reader copies m_InputStream when it starts, so the stream must be assigned above
			// before start() is called.
			m_ReadThread = new ReadThread();
			m_ReadThread.setName("ReadThread");
			m_ReadThread.setRun(true);
			m_ReadThread.setPriority(10);
			m_ReadThread.start();
			// Posts the first ACTION message; from here, probing on port 1 is driven entirely by
			// CommunicationHandler.
			m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);

			// Ports 2 to 4 repeat the same setup with their own lists, streams, reader and
			// Handler, each guarded by the size of deviceList.
			if (deviceList.size() > 1) {
				for (int i = 0; i < 4; i++) {
					grounpListSj1.add(i);
					grounpListTh1.add(i);
					grounpListGz1.add(i);
				}
				File device1 = new File(deviceList.get(1));
				if (mSerialPorts1 == null) {
					mSerialPorts1 = new SerialPorts(device1, Integer.decode(baudrate), 0);
					m_OutputStream1 = mSerialPorts1.getOutputStream();
					m_InputStream1 = mSerialPorts1.getInputStream();
				}

				if (null != m_ReadThread1) {
					m_ReadThread1.interrupt();
					m_ReadThread1 = null;
				}

				m_ReadThread1 = new ReadThread1();
				m_ReadThread1.setName("ReadThread1");
				m_ReadThread1.setRun(true);
				m_ReadThread1.setPriority(10);
				m_ReadThread1.start();
				m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
			}

			if (deviceList.size() > 2) {
				for (int i = 0; i < 4; i++) {
					grounpListSj2.add(i);
					grounpListTh2.add(i);
					grounpListGz2.add(i);
				}
				File device2 = new File(deviceList.get(2));
				if (mSerialPorts2 == null) {
					mSerialPorts2 = new SerialPorts(device2, Integer.decode(baudrate), 0);
					m_OutputStream2 = mSerialPorts2.getOutputStream();
					m_InputStream2 = mSerialPorts2.getInputStream();
				}

				if (null != m_ReadThread2) {
					m_ReadThread2.interrupt();
					m_ReadThread2 = null;
				}
				m_ReadThread2 = new ReadThread2();
				m_ReadThread2.setName("ReadThread2");
				m_ReadThread2.setRun(true);
				m_ReadThread2.setPriority(10);
				m_ReadThread2.start();
				m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
			}

			if (deviceList.size() > 3) {
				for (int i = 0; i < 4; i++) {
					grounpListSj3.add(i);
					grounpListTh3.add(i);
					grounpListGz3.add(i);
				}
				File device3 = new File(deviceList.get(3));
				if (mSerialPorts3 == null) {
					mSerialPorts3 = new SerialPorts(device3, Integer.decode(baudrate), 0);
					m_OutputStream3 = mSerialPorts3.getOutputStream();
					m_InputStream3 = mSerialPorts3.getInputStream();
				}

				if (null != m_ReadThread3) {
					m_ReadThread3.interrupt();
					m_ReadThread3 = null;
				}
				m_ReadThread3 = new ReadThread3();
				m_ReadThread3.setName("ReadThread3");
				m_ReadThread3.setRun(true);
				m_ReadThread3.setPriority(10);
				m_ReadThread3.start();
				m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
			}
		} catch (IOException e) {
			// An IOException while opening a port ends init here, so ports later in the list are
			// neither opened nor probed.
			e.printStackTrace();
		}
	}

	/** 執行結果回調類  */
	public interface IResult {
		/**
		 * Called with true if any port recorded a board type and with false if none did.
		 */
		void onResult(boolean present);
	}
	
	/**
	 * Must be set before probing ends, because the final AUTO_END step calls onResult on this
	 * field without a null check.
	 */
	public void setCallback(IResult present) {
		this.mIResult = present;
	}

	public volatile int m_iSN = 0;

	/**
	 * Streams of the opened ports: no suffix is port 1 (deviceList index 0), suffix 1 is port 2,
	 * and so on; closeSerialPort closes and nulls them.
	 */
	private InputStream m_InputStream = null; /** 接收信息流媒體  */
	private OutputStream m_OutputStream = null; /** 發送信息流媒體  */
	private InputStream m_InputStream1 = null; /** 接收信息流媒體  */
	private OutputStream m_OutputStream1 = null;
	private InputStream m_InputStream2 = null;
	private OutputStream m_OutputStream2 = null;
	private InputStream m_InputStream3 = null;
	private OutputStream m_OutputStream3 = null;

	/**
	 * One reader per port; each passes its own port flag, 1 to 4, to protocolAnalyseBcc.
	 */
	private ReadThread m_ReadThread = null;
	private ReadThread1 m_ReadThread1 = null;
	private ReadThread2 m_ReadThread2 = null;
	private ReadThread3 m_ReadThread3 = null;

	// 各路待檢測的板地址列表及當前檢測的地址
	private CopyOnWriteArrayList<Integer> grounpListSj = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListSj1 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListSj2 = new CopyOnWriteArrayList<Integer>();
	private CopyOnWriteArrayList<Integer> grounpListSj3 = new CopyOnWriteArrayList<Integer>();
	/**
	 * Address last probed on each port, taken from the head of that port's list by checkDataSj,
	 * checkDataTh or checkDataGz.
	 */
	private int startIdSj = -1;
	private int startIdSj1 = -1;
	private int startIdSj2 = -1;
	private int startIdSj3 = -1;

	/**
	 * Address lists for the 6005 probe, used only once the matching Sj list of the port is empty.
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
	 * Address lists for the GZ probe, used only after both the Sj and Th lists of the port are
	 * empty.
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
	 * Handlers for ports 1 to 4; m_Handler3 also receives AUTO_END from all four.
	 */
	private volatile Handler m_Handler = null;
	private volatile Handler m_Handler1 = null;
	private volatile Handler m_Handler2 = null;
	private volatile Handler m_Handler3 = null;

	private int startId = -1;
	private int startId1 = -1;
	private int startId2 = -1;
	private int startId3 = -1;
	private int startIdJs = -1;
	private int startIdJs1 = -1;
	private int startIdJs2 = -1;
	private int startIdJs3 = -1;

	/**
	 * Timeout countdowns, one per port, in ticks of about one second; each probe sets its port's
	 * counter to 3, and a reply or timeout resets it to 3.
	 */
	public int timeScond_T = 3;
	public int timeScond_T1 = 3;
	public int timeScond_T2 = 3;
	public int timeScond_T3 = 3;
	/**
	 * Group numbers recorded per port, joined with "|", for example "0|1" after two replies. An
	 * empty string means nothing answered on that port, and AUTO_END uses this to choose the save
	 * slots.
	 */
	private String grounp1 = "";
	private String twoGrounp1 = "";
	private String threeGrounp1 = "";
	private String fourGrounp1 = "";

	/** -1 : 未檢測到; 5: 6005主板;  6: GZ驅動板 ; 7: 6007/6009主板 */
	private Integer driverType1 = -1;
	private Integer driverType2 = -1;
	private Integer driverType3 = -1;
	private Integer driverType4 = -1;

	private SerialPorts mSerialPorts = null;
	private SerialPorts mSerialPorts1 = null;
	private SerialPorts mSerialPorts2 = null;
	private SerialPorts mSerialPorts3 = null;

	/**
	 * Message codes: each port's Handler reacts to its own ACTION code (send the next probe) and
	 * TIME code (count down), and only CommunicationHandler3 acts on AUTO_END.
	 */
	private int AUTO_GROUNP1_ACTION = 1;
	private int AUTO_GROUNP1_TIME = 2;
	private int AUTO_GROUNP2_ACTION = 3;
	private int AUTO_GROUNP2_TIME = 4;
	private int AUTO_GROUNP3_ACTION = 5;
	private int AUTO_GROUNP3_TIME = 6;
	private int AUTO_GROUNP4_ACTION = 7;
	private int AUTO_GROUNP4_TIME = 8;
	private int AUTO_END = 9;

	/** 可使用的串口列表 */
	private List<String> deviceList = new ArrayList<String>();

	/**
	 * Set when the final AUTO_END step closes the ports; after that, protocolAnalyseBcc discards
	 * all input.
	 */
	private boolean isEnd = false;

	/**
	 * One hex buffer is shared by all four reader threads, so chunks read from different ports are
	 * appended to the same string before being parsed.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	private volatile int m_iRepeatCount = 0;

	// 各路已檢測到的板序號計數
	int newGounpId = 0;
	int newGounpId2 = 0;
	int newGounpId3 = 0;
	int newGounpId4 = 0;

	/** 自定義Handle類  */
	private class CommunicationHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// ACTION picks the first non-empty list in the order 6007/6009, 6005, GZ, so a
			// protocol is tried only after every address of the one before it is gone. With all
			// three lists empty, the port asks CommunicationHandler3 to run AUTO_END.
			if (msg.what == AUTO_GROUNP1_ACTION) {
				if (grounpListSj.size() > 0) {
					checkDataSj(0); /** 6007 6009主板检测  */
				} else if (grounpListSj.size() <= 0 && grounpListTh.size() > 0) {
					checkDataTh(0); /** 6005检测  */
				} else if (grounpListSj.size() <= 0 && grounpListTh.size() <= 0 && grounpListGz.size() > 0) {
					checkDataGz(0); /** GZ检测  */
				} else {
					// Removing any pending AUTO_END before sending collapses requests from several
					// ports into one queued message.
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			} else 
			
			if (msg.what == AUTO_GROUNP1_TIME) {
				// Each TIME message takes one tick off the counter. The probe sets it to 3 and
				// sends TIME at once, so it goes 3→2 immediately, 2→1 after 1 s and 1→0 after 2 s,
				// which gives about two seconds for a reply before the address is dropped.
				timeScond_T--;
				if (timeScond_T <= 0) {
					// Removing pending TIME messages stops a second countdown from running
					// alongside the one the next probe starts.
					m_Handler.removeMessages(2);
					timeScond_T = 3;
					// Drops the unanswered address from the list being probed, chosen in the same
					// Sj, Th, Gz order as ACTION, then moves on to the next address.
					if (grounpListSj.size() <= 0) {
						if (grounpListTh.size() <= 0) {
							grounpListGz.remove(0); /** 删除数据，继续检测  */
						} else {
							grounpListTh.remove(0);
						}
					} else {
						grounpListSj.remove(0);
					}
					m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
				} else {
					m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_TIME, 1000);
				}
			}
		}
	}

	/** 自定義Handle1類  */
	private class CommunicationHandler1 extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Same probe and timeout cycle as CommunicationHandler, for port 2, using the lists
			// with suffix 1 and timeScond_T1.
			if (msg.what == AUTO_GROUNP2_ACTION) {
				if (grounpListSj1.size() > 0) {
					checkDataSj(1); /** 6007 6009主板检测  */
				} else if (grounpListSj1.size() <= 0 && grounpListTh1.size() > 0) {
					checkDataTh(1); /** 6005检测  */
				} else if (grounpListSj1.size() <= 0 && grounpListTh1.size() <= 0 && grounpListGz1.size() > 0) {
					checkDataGz(1); /** GZ检测  */
				} else {
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			} else if (msg.what == AUTO_GROUNP2_TIME) {
				timeScond_T1--;
				if (timeScond_T1 <= 0) {
					m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
					timeScond_T1 = 3;
					if (grounpListSj1.size() <= 0) {
						if (grounpListTh1.size() <= 0) {
							grounpListGz1.remove(0); /** 删除数据，继续检测  */
						} else {
							grounpListTh1.remove(0);
						}
					} else {
						grounpListSj1.remove(0);
					}
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
				} else {
					m_Handler1.sendEmptyMessageDelayed(AUTO_GROUNP2_TIME, 1000);
				}
			}
		}
	}

	/** 自定義Handle2類  */
	private class CommunicationHandler2 extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Same probe and timeout cycle as CommunicationHandler, for port 3, using the lists
			// with suffix 2 and timeScond_T2.
			if (msg.what == AUTO_GROUNP3_ACTION) {
				if (grounpListSj2.size() > 0) {
					checkDataSj(2); /** 6007 6009主板检测  */
				} else if (grounpListSj2.size() <= 0 && grounpListTh2.size() > 0) {
					checkDataTh(2); /** 6005检测  */
				} else if (grounpListSj2.size() <= 0 && grounpListTh2.size() <= 0 && grounpListGz2.size() > 0) {
					checkDataGz(2); /** GZ检测  */
				} else {
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			} else if (msg.what == AUTO_GROUNP3_TIME) {
				timeScond_T2--;
				if (timeScond_T2 <= 0) {
					m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
					timeScond_T2 = 3;
					if (grounpListSj2.size() <= 0) {
						if (grounpListTh2.size() <= 0) {
							grounpListGz2.remove(0); /** 删除数据，继续检测  */
						} else {
							grounpListTh2.remove(0);
						}
					} else {
						grounpListSj2.remove(0);
					}
					m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
				} else {
					m_Handler2.sendEmptyMessageDelayed(AUTO_GROUNP3_TIME, 1000);
				}
			}
		}
	}

	/** 自定義Handle3類  */
	private class CommunicationHandler3 extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Same probe and timeout cycle as CommunicationHandler, for port 4, using the lists
			// with suffix 3 and timeScond_T3.
			if (msg.what == AUTO_GROUNP4_ACTION) {
				if (grounpListSj3.size() > 0) {
					checkDataSj(3); /** 6007 6009主板检测  */
				} else if (grounpListSj3.size() <= 0 && grounpListTh3.size() > 0) {
					checkDataTh(3); /** 6005检测  */
				} else if (grounpListSj3.size() <= 0 && grounpListTh3.size() <= 0 && grounpListGz3.size() > 0) {
					checkDataGz(3); /** GZ检测  */
				} else {
					m_Handler3.removeMessages(AUTO_END);
					m_Handler3.sendEmptyMessage(AUTO_END);
				}
			} else if (msg.what == AUTO_GROUNP4_TIME) {
				timeScond_T3--;
				if (timeScond_T3 <= 0) {
					m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
					timeScond_T3 = 3;
					if (grounpListSj3.size() <= 0) {
						if (grounpListTh3.size() <= 0) {
							grounpListGz3.remove(0);
						} else {
							grounpListTh3.remove(0);
						}
					} else {
						grounpListSj3.remove(0);
					}
					m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
				} else {
					m_Handler3.sendEmptyMessageDelayed(AUTO_GROUNP4_TIME, 1000);
				}
			}

			// Not chained to the TIME branch with else, so AUTO_END is checked for every message
			// this Handler receives. The saving below runs on each AUTO_END, including those
			// posted while other ports are still probing; only the close and the callback wait
			// until all twelve lists are empty.
			if (msg.what == AUTO_END) {
				// Port 1 results go to the first slot: the board type from DEVICE_CONTROL_TYPE
				// index 7, 5 or 6 matching driverType1, the fixed 9600 baud and deviceList.get(0).
				// A type other than 5, 6 or 7 leaves the saved type unchanged.
				if (!TextUtils.isEmpty(grounp1)) {
					if (driverType1 == 7) {
						TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
					} else if (driverType1 == 5) {
						TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
					}else if (driverType1 == 6) {
						TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
					}
					TcnShareUseData.getInstance().setBoardBaudRate("9600");
					TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(0));
				}

				// Port 2 takes the second slot when port 1 found a board and is otherwise saved as
				// the first slot; for example, with only ports 2 and 4 answering, port 2 becomes
				// first and port 4 second.
				if (!TextUtils.isEmpty(twoGrounp1)) {
					if (!TextUtils.isEmpty(grounp1)) {

						TcnShareUseData.getInstance().setSerPortGroupMapSecond(twoGrounp1);
						if (driverType2 == 7) {
							TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
						}else if (driverType2 == 5) {
							TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
						}else if (driverType2 == 6) {
							TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
						}
						
						TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(1));

					} else {
						// 第一路沒有檢測到時，第二路作為第一路保存
						TcnShareUseData.getInstance().setSerPortGroupMapFirst(twoGrounp1);
						
						if (driverType2 == 7) {
							TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
						}else if (driverType2 == 5) {
							TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
						}else if (driverType2 == 6) {
							TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
						}
						
						TcnShareUseData.getInstance().setBoardBaudRate("9600");
						TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(1));
					}
				}
				
				// Port 3 moves forward past ports without results: it takes the third slot when
				// ports 1 and 2 both answered, the second when exactly one of them did, and the
				// first when neither did.
				if (!TextUtils.isEmpty(threeGrounp1)) {
					if (!TextUtils.isEmpty(grounp1)) {

						if (!TextUtils.isEmpty(twoGrounp1)) {
							
							TcnShareUseData.getInstance().setSerPortGroupMapThird(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
							}else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
							}else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
							}

							TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(2));

						} else {
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
							}else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
							}else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
							}
							TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));
						}
					} else {
						if (!TextUtils.isEmpty(twoGrounp1)) {
							
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
							}else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
							}else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
							}

							TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));
							
						} else {
							// 第一路第二路都沒有檢測到時，第三路作為第一路保存
							TcnShareUseData.getInstance().setSerPortGroupMapFirst(threeGrounp1);
							if (driverType3 == 7) {
								TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
							}else if (driverType3 == 5) {
								TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
							}else if (driverType3 == 6) {
								TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
							}
							
							TcnShareUseData.getInstance().setBoardBaudRate("9600");
							TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(2));
						}
					}
				}
				
				

				// Port 4 is placed according to which of ports 1 to 3 have results, following the
				// nested cases below; it is written to the first slot only when none of them
				// answered.
				if (!TextUtils.isEmpty(fourGrounp1)) {
					if (!TextUtils.isEmpty(grounp1)) {

						if (!TextUtils.isEmpty(twoGrounp1)) {
							
							
							if (!TextUtils.isEmpty(threeGrounp1)) {
								
								TcnShareUseData.getInstance().setSerPortGroupMapFourth(fourGrounp1);
							
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[7]);
								}else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[5]);
								}else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[6]);
								}

								TcnShareUseData.getInstance().setBoardSerPortFourth(deviceList.get(3));
							} else {
								TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
								
								if (driverType4 == 7) {
									TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
								}else if (driverType4 == 5) {
									TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
								}else if (driverType4 == 6) {
									TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
								}
								
								TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
							}
						} else {
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
							if (driverType4 == 7) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
							}else if (driverType4 == 5) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
							}else if (driverType4 == 6) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
							}
							TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
						}
					} else if(!TextUtils.isEmpty(twoGrounp1)) {
						if (!TextUtils.isEmpty(threeGrounp1)) {
							TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
							if (driverType4 == 7) {
								TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
							}else if (driverType4 == 5) {
								TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
							}else if (driverType4 == 6) {
								TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
							}
							TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
							
						}else {
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
							if (driverType4 == 7) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
							}else if (driverType4 == 5) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
							}else if (driverType4 == 6) {
								TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
							}
							TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
						}
					}else if(!TextUtils.isEmpty(threeGrounp1)){
						TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
						if (driverType4 == 7) {
							TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
						}else if (driverType4 == 5) {
							TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
						}else if (driverType4 == 6) {
							TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
						}
						
						TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
					}else {
						TcnShareUseData.getInstance().setSerPortGroupMapFirst(fourGrounp1);
					
						if (driverType4 == 7) {
							TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
						}else if (driverType4 == 5) {
							TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
						}else if (driverType4 == 6) {
							TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
						}
						
						TcnShareUseData.getInstance().setBoardBaudRate("9600");
						TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(3));
					}
				}

				// Probing counts as finished only when every address list on all four ports is
				// empty; an AUTO_END from a single finished port otherwise just saves partial
				// results.
				if (grounpListSj.size() <= 0 && grounpListSj1.size() <= 0
						&& grounpListSj2.size() <= 0 && grounpListSj3.size() <= 0 && grounpListTh.size() <= 0 
						&& grounpListTh1.size() <= 0 && grounpListTh2.size() <= 0 && grounpListTh3.size() <= 0 && grounpListGz.size() <= 0 
						&& grounpListGz1.size() <= 0 && grounpListGz2.size() <= 0 && grounpListGz3.size() <= 0
				) {
					// Setting isEnd before closing stops protocolAnalyseBcc from handling bytes
					// that are still being read.
					isEnd = true;
					closeSerialPort();
					
					// Success means at least one port recorded a board type, whatever slot it was
					// saved to.
					if (driverType1 == -1 && driverType2 == -1 && driverType3 == -1 && driverType4 == -1) {
						mIResult.onResult(false); /** 没有检测到 */ 
					} else {
						mIResult.onResult(true); /** 程序回调--自動檢測成功 */ 
					}
				}
			}
		}
	}

	/** 定時檢測  */
	public void checkDataSj(int index) {
		try {
			// index 0 to 3 selects the port, and the address is the head of that port's Sj list,
			// which the Handler has checked is non-empty; any exception from get or write is only
			// printed.
			if (index == 0) {
				startIdSj = grounpListSj.get(0);
				byte[] sj_cmds = getCMDSJ(startIdSj);
				// If the port's stream is null, nothing is sent and no TIME message is posted, so
				// no timeout starts and that port's probe cycle halts here.
				if (m_OutputStream == null || sj_cmds == null) {
					return;
				}

				m_OutputStream.write(sj_cmds);
				m_OutputStream.flush();
				// Resets the countdown before posting the first TIME message, so the reply window
				// starts at three ticks.
				timeScond_T = 3;
				m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
			} else {
				if (index == 1) {
					startIdSj1 = grounpListSj1.get(0);
					byte[] sj_cmds1 = getCMDSJ(startIdSj1);
					if (m_OutputStream1 == null || sj_cmds1 == null) {
						return;
					}

					m_OutputStream1.write(sj_cmds1);
					m_OutputStream1.flush();
					timeScond_T1 = 3;
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
				} else {
					if (index == 2) {
						startIdSj2 = grounpListSj2.get(0);
						byte[] sj_cmds2 = getCMDSJ(startIdSj2);
						if (m_OutputStream2 == null || sj_cmds2 == null) {
							return;
						}

						m_OutputStream2.write(sj_cmds2);
						m_OutputStream2.flush();
						timeScond_T2 = 3;
						m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
					} else {
						if (index == 3) {
							startIdSj3 = grounpListSj3.get(0);
							byte[] sj_cmds3 = getCMDSJ(startIdSj3);
							if (m_OutputStream3 == null || sj_cmds3 == null) {
								return;
							}

							m_OutputStream3.write(sj_cmds3);
							m_OutputStream3.flush();
							timeScond_T3 = 3;
							m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a 7-byte frame, 02 03 01 id id 03, followed by an XOR byte. The two copies of the
	 * address cancel in the XOR, so for any id the last byte is 02^03^01^03 = 0x03; for id 2 the
	 * frame is 02 03 01 02 02 03 03.
	 */
	private byte[] getCMDSJ(int id) {
		byte[] temp = new byte[7];
		temp[0] = 0x02;
		temp[1] = 0x03;
		temp[2] = 0x01;
		// byteValue keeps the low eight bits, so only ids 0 to 255 map one-to-one; the lists here
		// hold 0 to 3.
		temp[3] = Integer.valueOf(id).byteValue(); 
		temp[4] = Integer.valueOf(id).byteValue(); 
		temp[5] = 0x03;
		temp[6] = getCheckXorData(temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]);
		return temp;
	}
	
	/**
	 * 到检验总Cheak Xor
	 * 
	 * @param data 数据包
	 * @return Cheak Xor
	 */
	private byte getCheckXorData(byte... data) {

		// A null or empty argument yields 0 rather than throwing.
		if (data == null) {

			return 0;

		}

		if (data.length < 1) {

			return 0;

		}

		// XOR of all bytes in order; for {0x02, 0x03, 0x01} it gives 0x02^0x03 = 0x01, then
		// 0x01^0x01 = 0x00.
		byte xor = data[0];
		for (int i = 1; i < data.length; i++) {
			xor ^= data[i];
		}

		return xor;
	}

	/** 6005定时检测  */
	public void checkDataTh(int type) {
		try {
			// Same send-then-countdown steps as checkDataSj, using the port's Th list and the
			// 6-byte frame from getCMDTh.
			if (type == 0) {
				startIdTh = grounpListTh.get(0);
				byte[] th_cmds = getCMDTh(startIdTh);
				if (m_OutputStream == null || th_cmds == null) {
					return;
				}

				m_OutputStream.write(th_cmds);
				m_OutputStream.flush();
				timeScond_T = 3;
				m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
			} else {
				if (type == 1) {
					startIdTh1 = grounpListTh1.get(0);
					byte[] th_cmds1 = getCMDTh(startIdTh1);
					if (m_OutputStream1 == null || th_cmds1 == null) {
						return;
					}

					m_OutputStream1.write(th_cmds1);
					m_OutputStream1.flush();
					timeScond_T1 = 3;
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
				} else {
					if (type == 2) {
						startIdTh2 = grounpListTh2.get(0);
						byte[] th_cmds2 = getCMDTh(startIdTh2);
						if (m_OutputStream2 == null || th_cmds2 == null) {
							return;
						}

						m_OutputStream2.write(th_cmds2);
						m_OutputStream2.flush();
						timeScond_T2 = 3;
						m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
					} else {
						if (type == 3) {
							startIdTh3 = grounpListTh3.get(0);
							byte[] th_cmds3 = getCMDTh(startIdTh3);
							if (m_OutputStream3 == null || th_cmds3 == null) {
								return;
							}

							m_OutputStream3.write(th_cmds3);
							m_OutputStream3.flush();
							timeScond_T3 = 3;
							m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获得检测信息  */
	private byte[] getCMDTh(int id) {
		// Six bytes: the address, its bitwise complement, then four fixed bytes; for id 1 the
		// frame is 01 FE E7 18 00 FF.
		byte[] temp = new byte[6];
		temp[0] = Integer.valueOf(id).byteValue(); /** 地址  */
		temp[1] = (byte) (~temp[0]);
		temp[2] = (byte) 0xe7;
		temp[3] = (byte) 0x18;
		temp[4] = (byte) 0x00;
		temp[5] = (byte) 0xff; /** 校验位  */
		return temp;
	}

	/** GZ驅動板定時檢測  */
	public void checkDataGz(int type) {
		try {
			// Same send-then-countdown steps as checkDataSj, with the Gz list; each call builds a
			// new frame, so the two random bytes differ from probe to probe.
			if (type == 0) {
				startIdGz = grounpListGz.get(0);
				byte[] gz_cmds = getCMDGz(startIdGz);
				if (m_OutputStream == null || gz_cmds == null) {
					return;
				}

				m_OutputStream.write(gz_cmds);
				m_OutputStream.flush();
				timeScond_T = 3;
				m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
			} else {
				if (type == 1) {
					startIdGz1 = grounpListGz1.get(0);
					byte[] gz_cmds1 = getCMDGz(startIdGz1);
					if (m_OutputStream1 == null || gz_cmds1 == null) {
						return;
					}

					m_OutputStream1.write(gz_cmds1);
					m_OutputStream1.flush();
					timeScond_T1 = 3;
					m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
				} else {
					if (type == 2) {
						startIdGz2 = grounpListGz2.get(0);
						byte[] gz_cmds2 = getCMDGz(startIdGz2);
						if (m_OutputStream2 == null || gz_cmds2 == null) {
							return;
						}
						m_OutputStream2.write(gz_cmds2);
						m_OutputStream2.flush();
						timeScond_T2 = 3;
						m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
					} else {
						if (type == 3) {
							startIdGz3 = grounpListGz3.get(0);
							byte[] gz_cmds3 = getCMDGz(startIdGz3);
							if (m_OutputStream3 == null || gz_cmds3 == null) {
								return;
							}

							m_OutputStream3.write(gz_cmds3);
							m_OutputStream3.flush();
							timeScond_T3 = 3;
							m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an 11-byte frame: 02, length 7 (11 - 4), 10, then the payload id, 01, (id+1)*2 and
	 * two random bytes, then the payload byte sum, 03 and an XOR over the first ten bytes. For id
	 * 0 with random bytes 05 and 06, the payload sum is 0x0E and the frame is 02 07 10 00 01 02 05
	 * 06 0E 03 18.
	 */
	private byte[] getCMDGz(int id) {
		// 执行动作
		byte msg = 1;
		byte[] temp = new byte[5];
		temp[0] = Integer.valueOf(id).byteValue();
		temp[1] = msg;
		// (id + msg) * 2 is computed as an int and truncated to a byte; for id 3 it is (3 + 1) * 2
		// = 8.
		temp[2] = (byte) ((temp[0] + msg) * 2);
		temp[3] = RandNum();
		temp[4] = RandNum();
		byte[] send = new byte[11];
		// The payload is copied to indexes 3 to 7, leaving 0 to 2 for the header and 8 to 10 for
		// the sum, tail and XOR that follow.
		System.arraycopy(temp, 0, send, 3, 5);
		send[8] = getSumVerify(temp);
		send[0] = 0x02; /** 包头  */
		send[1] = (byte) (send.length - 4); /** 包長  */
		send[2] = (byte) 0x10; /** 協議號  */
		send[send.length - 2] = (byte) 0x03; /** 包尾  */
		// The XOR is taken over a copy of bytes 0 to 9, so the last byte never includes itself.
		byte[] send1 = new byte[send.length - 1];
		System.arraycopy(send, 0, send1, 0, send1.length);
		send[send.length - 1] = getBCC(send1); /** 效驗  */
		return send;
	}

	/** 產生隨機數  */
	private byte RandNum() {
		// A new Random is made on each call; nextInt(255) returns 0 to 254, so 0xFF is never
		// produced.
		Random random = new Random();
		int cyber = random.nextInt(255);
		return (byte) cyber;
	}
	
	/** 計算校验和  */
	public byte getSumVerify(byte[] strCmd) {
		// Byte addition wraps modulo 256; for example, 0xFF + 0x02 gives 0x01.
		byte byteChecksum = 0x00;
		for (int k = 0; k < strCmd.length; k++) {
			byteChecksum += strCmd[k];
		}
		return byteChecksum;
	}
	
	/** 效驗位异或运算  */
	private byte getBCC(byte[] strCmd) {
		// Null or empty input gives 0, and a single byte is returned as is; otherwise the result
		// matches getCheckXorData over the same bytes.
		if (strCmd == null) {
			return 0;
		}
		final int len = strCmd.length; // 数据長度
		if (len == 0) {
			return 0;
		}
		if (len == 1) {
			return strCmd[0];
		}
		byte bcc = strCmd[0];
		for (int i = 1; i < len; i++) {
			bcc ^= strCmd[i]; // 异或运算
		}
		return bcc;
	}
	
	// 判断 JsonObject 中是否有指定的 Key 存在 , 并且返回true or false
	private boolean isJsonObjectHasKey(JsonObject json, String key) {
		// A null object counts as not having the key.
		if (json == null) {
			return false;
		}
		// 判断 JSONObject 是否包含指定 Key
		return json.has(key);
	}

	/** 字节转16进制  */
	public static String toHex(byte[] buf) {
		// Encodes every byte of buf as two upper-case hex digits; for {0x0A, (byte) 0xFF} the
		// result is "0AFF", and a null buf throws NullPointerException.
		return toHex(buf, 0, buf.length);
	}

	/** 字节转16进制  */
	public static String toHex(byte[] buf, int offset, int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = offset; i < count + offset; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255 before formatting, and
			// single digits get a leading 0.
			int k = buf[i] & 0xFF;
			String hexStr = Integer.toHexString(k);
			if (hexStr.length() <= 1) {
				buffer.append("0");
			}
			buffer.append(hexStr);
		}
		return buffer.toString().toUpperCase();
	}

	/** 16进制转为字节数组  */
	public static byte[] toBytes(String str) {
		// Only even-length strings are accepted: odd length throws IllegalArgumentException, and a
		// non-hex pair throws NumberFormatException from parseInt.
		if (str.length() % 2 == 0) {
			char[] charArray = str.toCharArray();
			byte[] byteArray = new byte[charArray.length / 2];
			int index = 0;
			// The loop advances two characters per pass, with the second step taken by the i++
			// inside the body; "0AFF" gives {0x0A, (byte) 0xFF}.
			for (int i = 0; i < str.length(); i++) {
				String hexStr = "" + charArray[i] + charArray[i + 1];
				Integer iSrc = Integer.parseInt(hexStr, 16);
				int temp = iSrc.intValue() & 0xFF;
				Integer nTmp = new Integer(temp);
				byteArray[index] = nTmp.byteValue();
				i++;
				index++;
			}
			return byteArray;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/** 關閉串口  */
	public void closeSerialPort() {
		// Each port is torn down in the same order: output stream, input stream, the SerialPorts
		// object, then an interrupt to its reader. Every field is set to null afterwards, so a
		// second call finds nothing to close.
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

		// The reader holds its own reference to the input stream, so nulling m_InputStream does
		// not reach it; its loop ends through the interrupt flag checked on each pass or an
		// IOException from read.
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
	 * 對指令進行解析
	 * 
	 * strCmdData: 串口接收的16進制字符串; iPortFlag: 串口序號(1-4)
	 */
	public void protocolAnalyseBcc(String strCmdData, int iPortFlag) {
		// Input is the hex text of one read; null or empty chunks return before anything is
		// appended or logged.
		if (strCmdData == null || strCmdData.length() <= 0) {
			return;
		}

		if (isEnd) {
			return;
		}

		try {
			m_read_sbuff.append(strCmdData);

			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()2 strCmdData: " + strCmdData + "  type : " + iPortFlag + " m_read_sbuff : " + m_read_sbuff);
			
			// Twenty hex characters are ten bytes. At that size the second byte is read as a
			// length, and len * 2 + 8 characters are taken as one frame, so a length byte of 07
			// takes 22 characters (eleven bytes). If fewer are buffered, substring throws and the
			// catch below empties the buffer.
			if (m_read_sbuff.length() >= 20) { // 解析GZ主板發送數據，6005和6007主板都小於20位
				int len = Integer.valueOf(m_read_sbuff.substring(2, 4), 16);
				String vendResult = m_read_sbuff.substring(0, len * 2 + 8);
				commondAnalyseBcc(vendResult, iPortFlag, 6);
				// The whole buffer is cleared, so any characters after the frame are dropped.
				m_read_sbuff.delete(0, m_read_sbuff.length());
			} else { // 20 以下的先檢測6005和6007這種小位數的數據然後纔是GZ的

				// Each branch below clears the whole buffer, so the loop body runs at most once
				// per call and only the first 10 characters (five bytes) are examined; fewer than
				// 10 characters stay buffered for the next chunk.
				while (m_read_sbuff.length() >= 10) {
					m_iRepeatCount = 0;
					if (m_read_sbuff.length() < 10) {
						return;
					} else {
						String no_result = m_read_sbuff.substring(0, 10);

						// A five-byte frame that passes the sum check is recorded as type 5.
						boolean isCorrect = isValidDataPacket(no_result);
						// A frame that fails the sum check is still accepted as a 6007/6009 reply
						// (type 7). This happens only when the chunk just read, not the whole
						// buffer, is longer than 10 characters; otherwise the failed data is
						// dropped.
						if (!isCorrect) {
							if (strCmdData.length() > 10) {
								TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()3 strCmdData: " + strCmdData + "  type : " + iPortFlag + " m_read_sbuff : " + m_read_sbuff);

								m_read_sbuff.delete(0, m_read_sbuff.length());
								commondAnalyseBcc(no_result, iPortFlag, 7);
							} else {
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
						} else {
							m_read_sbuff.delete(0, m_read_sbuff.length());
							commondAnalyseBcc(no_result, iPortFlag, 5);
						}
					}
				}
			}
		} catch (Exception e) {
			// 如果因为意外解析出错
			// 删除缓存中原有的数据
			if (m_read_sbuff != null) {
				m_read_sbuff.delete(0, m_read_sbuff.length());
			}
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
		}
	}

	/** type: 串口序號(1-4); mainType: 檢測到的板類型。記錄結果後檢測下一組 */
	private void commondAnalyseBcc(String cmdData, int type, int mainType) {

		TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyseBcc", "cmdData: " + cmdData + "   type: " + type + "  mainType :  " + mainType);
		// type is the port flag, 1 to 4. Each branch ignores data shorter than 10 characters, then
		// records mainType, trims that port's lists, appends a group number and posts the next
		// ACTION, so a reply ends the countdown early.
		if (type == 1) {
			if (cmdData == null || cmdData.length() < 10) {
				return;
			}

			// driverType keeps only the latest reply's type; an earlier type found on the same
			// port is overwritten.
			driverType1 = mainType;

			// Which list is trimmed depends on mainType, not on which probe was sent. Type 5 drops
			// the Th head and empties Gz, type 7 drops the Sj head and empties Th and Gz, and type
			// 6 drops the Gz head; emptying the later lists stops the port from being probed with
			// those protocols.
			if (driverType1 == 5) {
				if (grounpListTh.size() > 0) {
					grounpListTh.remove(0);
				}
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
			} else {
				if (driverType1 == 6) {
					if (grounpListGz.size() > 0) {
						grounpListGz.remove(0);
					}
				}
			}

			// Group numbers count replies, not addresses: three replies on port 1 give grounp1 =
			// "0|1|2", whichever addresses answered.
			if (TextUtils.isEmpty(grounp1)) {
				grounp1 = "" + newGounpId;
			} else {
				grounp1 = grounp1 + "|" + newGounpId;
			}
			newGounpId++;

			// Cancelling the pending TIME message and resetting the counter stops the old
			// countdown from dropping the next address.
			m_Handler.removeMessages(AUTO_GROUNP1_TIME);
			timeScond_T = 3;
			m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
		} else {
			if (type == 2) {
			
				// Ports 2 to 4 repeat the port 1 steps on their own lists, group strings, counters
				// and Handlers.
				if (cmdData == null || cmdData.length() < 10) {
					return;
				}

				driverType2 = mainType;

				if (driverType2 == 5) {
					if (grounpListTh1.size() > 0) {
						grounpListTh1.remove(0);
					}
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
				} else {
					if (driverType2 == 6) {
						if (grounpListGz1.size() > 0) {
							grounpListGz1.remove(0);
						}
					}
				}
				if (TextUtils.isEmpty(twoGrounp1)) {
					twoGrounp1 = "" + newGounpId2;
				} else {
					twoGrounp1 = twoGrounp1 + "|" + newGounpId2;
				}
				newGounpId2++;

				m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
				timeScond_T1 = 3;
				m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
			} else {
				if (type == 3) {
	
					if (cmdData == null || cmdData.length() < 10) {
						return;
					}

					driverType3 = mainType;
				
					// Unlike the branches for ports 1, 2 and 4, type 5 here also empties the Sj
					// list.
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
					} else {
						if (driverType3 == 6) {
							if (grounpListGz2.size() > 0) {
								grounpListGz2.remove(0);
							}
						}
					}
					if (TextUtils.isEmpty(threeGrounp1)) {
						threeGrounp1 = "" + newGounpId3;
					} else {
						threeGrounp1 = threeGrounp1 + "|" + newGounpId3;
					}
						
					TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyseBcc", "threeGrounp1: " + threeGrounp1 + "   type: " + type + "  mainType :  " + mainType);

					newGounpId3++;
					m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
					timeScond_T2 = 3;
					m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
				} else {
					if (type == 4) {
						if (cmdData == null || cmdData.length() < 10) {
							return;
						}

						driverType4 = mainType;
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
						} else {
							if (driverType4 == 6) {
								if (grounpListGz3.size() > 0) {
									grounpListGz3.remove(0);
								}
							}
						}
						if (TextUtils.isEmpty(fourGrounp1)) {
							fourGrounp1 = "" + newGounpId4;
						} else {
							fourGrounp1 = fourGrounp1 + "|" + newGounpId4;
						}
						
						newGounpId4++;
						m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
						timeScond_T3 = 3;
						m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
					}
				}
			}
		}
	}

	/** Checking data packet valid or not  */
	private boolean isValidDataPacket(String packet) {

		boolean isDataValid = false; /** checking packet is valid or not  */
		// A null or empty conversion result counts as invalid.
		byte[] buffer = TcnUtility.hexStringToBytes(packet); /** data packet in byte unit  */
		if (buffer == null) {
			return isDataValid;
		} else if (buffer.length < 1) {
			return isDataValid;
		}

		byte checkSumResult = 0; /** calculated check sum  */
		byte dataSum = 0; /** data received as a sum  */
		// The last byte must equal the sum of all earlier bytes modulo 256; "0102030006" passes
		// because 01 + 02 + 03 + 00 = 06.
		for (int i = 0; i < (buffer.length - 1); i++) {
			dataSum += buffer[i];
		}
		checkSumResult = dataSum;
		if (checkSumResult == buffer[buffer.length - 1]) {
			isDataValid = true;
		}

		return isDataValid;
	}

	/**
	 * Maps 0 to 9 to a two-digit string such as "07"; any other value gives an empty string.
	 */
	private String getGroup(byte id) {
		String result = "";
		if (id == 0) {
			result = "00";
		} else if (id == 1) {
			result = "01";
		} else if (id == 2) {
			result = "02";
		} else if (id == 3) {
			result = "03";
		} else if (id == 4) {
			result = "04";
		} else if (id == 5) {
			result = "05";
		} else if (id == 6) {
			result = "06";
		} else if (id == 7) {
			result = "07";
		} else if (id == 8) {
			result = "08";
		} else if (id == 9) {
			result = "09";
		}

		return result;
	}

	/** 讀取程序  */
	private class ReadThread extends Thread {
		private boolean bIsRun; /** 線程是否運行  */
		private int iBoardType = -1;

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean b) {
			bIsRun = b;
		}

		public void setBoardType(int t) {
			iBoardType = t;
		}

		@Override
		public void run() {
			super.run();
			// The stream is captured once; if init has not assigned it, the thread ends at once.
			final InputStream inputStream = m_InputStream;
			if (inputStream == null) {
				return;
			}

			// Each read returns up to 512 bytes, whatever frame boundaries they fall on;
			// protocolAnalyseBcc joins chunks in its shared buffer.
			byte[] iBuffer = new byte[512];
			int iSize;
			while (bIsRun && !this.isInterrupted()) {
				try {
					iSize = inputStream.read(iBuffer);
					if (iSize > 0) {
						String allData = TcnUtility.bytesToHexString(iBuffer, iSize);
						// Flag 1 tells protocolAnalyseBcc and commondAnalyseBcc that these bytes
						// belong to port 1.
						protocolAnalyseBcc(allData, 1);
					} else {
						// A read of 0 or -1 bytes is handled like a missed reply: the head of the
						// Sj list is dropped and probing restarts at once.
						if (grounpListSj.size() > 0) {
							grounpListSj.remove(0);
						}

						m_Handler.removeMessages(AUTO_GROUNP1_TIME);
						timeScond_T = 3;
						m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
					}

				} catch (InterruptedIOException e) {
					// Restoring the interrupt flag makes the loop condition false, which ends the
					// thread.
					Thread.currentThread().interrupt();
				} catch (IOException e) {
					e.printStackTrace();
					// Any other IOException ends the reader; probing on that port then advances
					// only through the Handler timeouts.
					break;
				}
			}
		}
	}

	/**
	 * Same loop as ReadThread for port 2: it reads m_InputStream1, passes flag 2 and, on an empty
	 * read, drops the head of grounpListSj1 and posts AUTO_GROUNP2_ACTION.
	 */
	private class ReadThread1 extends Thread {
		private boolean bIsRun;
		private int iBoardType = -1;

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean b) {
			bIsRun = b;
		}

		public void setBoardType(int t) {
			iBoardType = t;
		}

		@Override
		public void run() {
			super.run();
			final InputStream inputStream = m_InputStream1;
			if (inputStream == null) {
				return;
			}

			byte[] iBuffer = new byte[512];
			int iSize;
			while (bIsRun && !this.isInterrupted()) {
				try {
					iSize = inputStream.read(iBuffer);
					if (iSize > 0) {
						String allData = TcnUtility.bytesToHexString(iBuffer, iSize);
						protocolAnalyseBcc(allData, 2);
					} else {
						if (grounpListSj1.size() > 0) {
							grounpListSj1.remove(0);
						}

						m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
						timeScond_T1 = 3;
						m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
					}
				} catch (InterruptedIOException e) {
					Thread.currentThread().interrupt();
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * Same loop as ReadThread for port 3: it reads m_InputStream2, passes flag 3 and, on an empty
	 * read, drops the head of grounpListSj2 and posts AUTO_GROUNP3_ACTION.
	 */
	private class ReadThread2 extends Thread {
		private boolean bIsRun;
		private int iBoardType = -1;

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean b) {
			bIsRun = b;
		}

		public void setBoardType(int t) {
			iBoardType = t;
		}

		@Override
		public void run() {
			super.run();
			final InputStream inputStream = m_InputStream2;
			if (inputStream == null) {
				return;
			}

			byte[] iBuffer = new byte[512];
			int iSize;
			while (bIsRun && !this.isInterrupted()) {
				try {
					iSize = inputStream.read(iBuffer);
					if (iSize > 0) {
						String allData = TcnUtility.bytesToHexString(iBuffer, iSize);
						protocolAnalyseBcc(allData, 3);
					} else {
						if (grounpListSj2.size() > 0) {
							grounpListSj2.remove(0);
						}

						m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
						timeScond_T2 = 3;
						m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
					}
				} catch (InterruptedIOException e) {
					Thread.currentThread().interrupt();
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * Same loop as ReadThread for port 4: it reads m_InputStream3, passes flag 4 and, on an empty
	 * read, drops the head of grounpListSj3 and posts AUTO_GROUNP4_ACTION.
	 */
	private class ReadThread3 extends Thread {
		private boolean bIsRun;
		private int iBoardType = -1;

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean b) {
			bIsRun = b;
		}

		public void setBoardType(int t) {
			iBoardType = t;
		}

		@Override
		public void run() {
			super.run();
			final InputStream inputStream = m_InputStream3;
			if (inputStream == null) {
				return;
			}

			byte[] iBuffer = new byte[512];
			int iSize;
			while (bIsRun && !this.isInterrupted()) {
				try {
					iSize = inputStream.read(iBuffer);
					if (iSize > 0) {
						String allData = TcnUtility.bytesToHexString(iBuffer, iSize);
						protocolAnalyseBcc(allData, 4);
					} else {
						if (grounpListSj3.size() > 0) {
							grounpListSj3.remove(0);
						}

						m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
						timeScond_T3 = 3;
						m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
					}
				} catch (InterruptedIOException e) {
					Thread.currentThread().interrupt();
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}
}
