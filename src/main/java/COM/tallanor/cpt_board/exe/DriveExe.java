/*
 * Bridges a serial payment device to the vending board. A reader thread turns each chunk of
 * received bytes into a hex string and passes it to onDataAnalysis, which answers most messages
 * with a one-byte reply written straight to the port. Messages 38 to 39 frame data bytes from
 * which an amount is built into m_dPayBalance, 32 is answered with a price-derived byte or FE, and
 * 33 starts shipping the selected slot. selectSlotNo and cancleSelect set the selection those
 * replies use, and shipResult answers once shipping ends. init must run first, since writeData and
 * the reader use the streams it opens.
 */
package com.tallanor.cpt_board.exe;

import android.os.Handler;
import android.os.Message;
import android.serialport.SerialPort;
import android.text.TextUtils;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Single shared instance whose fields are read and written by the serial reader thread, the
 * timeout Handler and callers of the public setters.
 */
public class DriveExe {
	private static final String TAG = "DriveExe";

	/**
	 * Set before the port name is checked, so after an init with no configured port, later init
	 * calls still return at once.
	 */
	private volatile boolean m_isInited = false;

	private static DriveExe m_Instance = null;

	// 这是一个全局存储的字符串（非UTF-8编码的）
	private volatile StringBuffer m_read_sbuff = new StringBuffer();

	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private CopyOnWriteArrayList<Coil_info> m_Coil_infoList = null; // 货道信息列表
	private Coil_info m_cInfo = null;

	private Handler m_ReceiveHandler = null; // 返回解析后数据的回调//

	private WriteThread m_WriteThread = null;

	private SerialPort m_SerialPortExe = null;

	private InputStream m_InputStreamExe = null;
	private OutputStream m_OutputStreamExe = null;

	private ReadThreadExe m_ReadThreadExe = null;

	private long m_lastReceviceMillTime = -1;
	/**
	 * Holds the time of the last init until the first analysed message clears it back to 0.
	 */
	private static long lastInitTime =0;


	private volatile int m_iCmdType = -1; // 获取将要执行的指令类型//
	public static final String SECOND_EXE_38_VMD_TO_DC = "38";
	public static final String SECOND_EXE_39_VMD_TO_DC = "39";
	public static final String SECOND_EXE_31_VMD_TO_DC = "31";
	public static final String SECOND_EXE_32_VMD_TO_DC = "32";
	public static final String SECOND_EXE_33_VMD_TO_DC = "33";

	private boolean isShip = false; //是否出货
	private boolean isGetData = false;
	/**
	 * scale, decimal and danwei are filled from the data bytes that follow a 38 message, and count
	 * is the position of the next such byte in that frame.
	 */
	private BigDecimal scale = new BigDecimal(0);
	private BigDecimal decimal = new BigDecimal(0);
	private BigDecimal danwei = new BigDecimal(0);
	private int count = 1;

	protected volatile BigDecimal m_dPayBalance = new BigDecimal("0");
	protected volatile BigDecimal m_dPayBalanceOld = new BigDecimal("0");
	protected volatile BigDecimal m_Price = new BigDecimal("0");
	protected int mSlotNo = -1;
	protected boolean isCanPay = false;
	protected boolean isNoDataCmd = false;



	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static synchronized DriveExe getInstance() {
		if (null == m_Instance) {
			m_Instance = new DriveExe();
		}
		return m_Instance;
	}

	/**
	 * 初始化
	 */
	public void init() {
		lastInitTime = System.currentTimeMillis();

		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "initialize m_isInited: " + m_isInited);

		if (m_isInited) { // 若已经初始化，则直接返回
			return;
		}
		m_isInited = true;

		if (TextUtils.isEmpty(TcnShareUseData.getInstance().getBoardSerPortExe())) {
			return;
		}
		// 初始化串口
		try {
			m_SerialPortExe = getSerialPortExe();
			// If opening fails, the streams stay null and the reader thread logs and exits at
			// once.
			m_OutputStreamExe = m_SerialPortExe.getOutputStream();
			m_InputStreamExe = m_SerialPortExe.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "init", "IOException e: " + e);
		}

		// 串口数据读取线程
		m_ReadThreadExe = new ReadThreadExe();
		m_ReadThreadExe.setName("ReadThreadExe");
		m_ReadThreadExe.setRun(true);
		m_ReadThreadExe.start();

	}

	/**
	 * 获取串口
	 * 
	 * @return
	 * @throws SecurityException
	 * @throws IOException
	 * @throws InvalidParameterException
	 */
	private SerialPort getSerialPortExe() throws SecurityException, IOException, InvalidParameterException {
		if (m_SerialPortExe == null) {
			// 串口号
			String path = TcnShareUseData.getInstance().getBoardSerPortExe();
			// 波特率
			int baudrate = Integer.valueOf(TcnShareUseData.getInstance().getExeBaudrate());
			// Path and baud rate both come from shared config; the port is built once and reused
			// while m_SerialPortExe is set.
			m_SerialPortExe = SerialPort.newBuilder(new File(path), baudrate)
					.parity(2)
					.dataBits(8)
					.stopBits(1)
					.build();
		}

		return m_SerialPortExe;
	}

	public void setCoilInfoList(List<Coil_info> list) {
		// Stores a copy, so later changes to the caller's list are not seen here.
		this.m_Coil_infoList = new CopyOnWriteArrayList<Coil_info>(list);
	}

	public void setPayBalance(BigDecimal balance) {
		m_dPayBalance = balance;

	}

	public BigDecimal getPayBalance() {
		if (m_dPayBalance.compareTo(new BigDecimal(500)) < 0) {
			return m_dPayBalance;
		} else {
			return m_dPayBalance;
		}
	}

	public boolean isCanPay() {
		return isCanPay;
	}

	public void setCanPay(boolean canPay) {
		// While a no-data timeout is in effect, the request is refused and the UI gets the same
		// 327/6666 message the timeout sends.
		if (isNoDataCmd) {

			TcnBoardIF.getInstance().sendMsgToUI(327, 6666, -1, -1L, "",
					null, null, null, null);
		} else {
			isCanPay = canPay;
		}
	}

	public void shipResult(boolean ret) {
		// Clears the flag set by message 33 so balance updates reach the UI again, then replies 00
		// on success or 80 on failure.
		isShiping = false;
		if (ret){
			writeData(TcnUtility.hexString2Bytes("00"));
		}else {
			writeData(TcnUtility.hexString2Bytes("80"));
		}
	}

	public void selectSlotNo(Coil_info cInfo) {
		m_cInfo = cInfo;
		m_Price = new BigDecimal(cInfo.getPar_price());
	}

	public void cancleSelect(){
		m_cInfo = null;
		m_Price = new BigDecimal("0");
	}



	/**
	 * 无数据超时处理
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 clears pay permission once and re-arms itself every 10 s until data
			// arrives; message 2 is started by the reader thread and repeats every 60 s.
			if (msg.what == 1) {
				if (isCanPay) {
					isCanPay = false;
					TcnBoardIF.getInstance().sendMsgToUI(327, 6666, -1, -1L,
							"", null, null, null, null);
				}
				handler.sendEmptyMessageDelayed(1, 10 * 1000);

				isNoDataCmd = true;

			} else if (msg.what == 2) {

				TcnBoardIF.getInstance().sendMsgToUI(327, 6666, -1, -1L, "",
						null, null, null, null);

				handler.sendEmptyMessageDelayed(2, 60 * 1000);
				isNoDataCmd = true;
			}
		}
	};

	public void onDataAnalysis(String data) {
		// Only for the first message after init: if it is empty and at least 6 s have passed, 80
		// is sent.
		if (lastInitTime > 0)
		{
			if (TextUtils.isEmpty(data)){
				if (System.currentTimeMillis() - lastInitTime >= 6000) {
					writeData(TcnUtility.hexString2Bytes("80"));
					lastInitTime = 0;
				}
			}else {

				lastInitTime = 0;
			}
		}

		//离线检测（余额不足500时10秒，否则30秒）
		handler.removeMessages(1);
		// Each received message cancels both timeouts and re-arms only message 1: 10 s when the
		// balance is below 500, else 30 s.
		handler.removeMessages(2);
		isNoDataCmd = false;

		if (m_dPayBalance.compareTo(new BigDecimal(500)) < 0) {
			handler.sendEmptyMessageDelayed(1, 10 * 1000);
		} else {
			handler.sendEmptyMessageDelayed(1, 30 * 1000);
		}


		// Only the first byte (two hex characters) of a chunk decides the handling; the rest of
		// the chunk is ignored.
		String substring = (data.length() > 2) ? data.substring(0, 2) : data;

		if (substring.equals(DriveExe.SECOND_EXE_31_VMD_TO_DC)) {//31 初始化
			writeData(TcnUtility.hexString2Bytes("00"));
		} else if (substring.equals(DriveExe.SECOND_EXE_32_VMD_TO_DC)) {//32    			轮询选货
			if (isCanPay) {
				if (m_cInfo != null) {

					// A zero-priced selection is answered 00 without any balance check.
					if (new BigDecimal("0").compareTo(m_Price) == 0){
						writeData(TcnUtility.hexString2Bytes("00"));
					}else {
						//选货钱是否足够
						if (m_dPayBalance.compareTo(m_Price) >= 0) {

							// Price is converted to units: units = scale / 10^decimal; with scale
							// 5 and decimal 1 that is 0.5, so price 3 becomes 3 / 0.5 = 6, rounded
							// up, and is sent as "06".
							double divide = Math.pow(10, decimal.intValue());
							BigDecimal danLiang = scale.divide(new BigDecimal(divide));
							BigDecimal padLeft = m_Price.divide(danLiang, 0, RoundingMode.CEILING);
							// A count above 255 cannot fit the one-byte reply, so FE is sent
							// instead.
							if (padLeft.compareTo(new BigDecimal(0xFF)) > 0) {
								writeData(TcnUtility.hexString2Bytes("FE"));
							} else {
								String format = padLeft(padLeft.intValue(), 2);

								writeData(TcnUtility.hexString2Bytes(format));
							}
						} else {
							//不足
							writeData(TcnUtility.hexString2Bytes("FE"));
						}
					}

				} else {
					writeData(TcnUtility.hexString2Bytes("FE"));
				}
			} else {
				//不足
				writeData(TcnUtility.hexString2Bytes("FE"));
			}

		} else if (substring.equals(DriveExe.SECOND_EXE_38_VMD_TO_DC)) {//38  发送货币信息
			// Starts a new frame: resets the byte position and drops any digits from an earlier
			// frame.
			isGetData = true;
			count = 1;
			danweiString.setLength(0);
			scaleString.setLength(0);

			writeData(TcnUtility.hexString2Bytes("00"));
		} else if (substring.equals(DriveExe.SECOND_EXE_39_VMD_TO_DC)) {//39   发送货币总面值
			isGetData = false;
			// Balance = danwei × scale / 10^decimal; with danwei 18, scale 5 and decimal 1 that
			// gives 90 / 10 = 9.
			BigDecimal multiply = danwei.multiply(scale);
			double divide = Math.pow(10, decimal.intValue());
			m_dPayBalance = multiply.divide(new BigDecimal(divide));


			writeData(TcnUtility.hexString2Bytes("00"));

			// The UI sees the balance only when no shipment is running, the value is below 500 and
			// it differs from the last value sent.
			if (!isShiping){
				if (m_dPayBalance.compareTo(new BigDecimal(500)) < 0) {
					if (m_dPayBalanceOld.compareTo(m_dPayBalance) != 0) {
						m_dPayBalanceOld = m_dPayBalance;
						TcnBoardIF.getInstance().sendMsgToUI(327, -1, -1, -1L, m_dPayBalance.toString(), null, null, null, null);
					}
				}
			}

			// With a slot selected and enough balance, but payment not yet allowed, the UI is sent
			// a 316 message carrying the slot, price and a new trade number.
			if (!isCanPay) {
				if (m_cInfo != null) {
					if (m_dPayBalance.compareTo(new BigDecimal(m_cInfo.getPar_price())) >= 0) {
						//可购买货道
						TcnBoardIF.getInstance().sendMsgToUI(316, m_cInfo.getCoil_id(), -1, -1L, null, m_cInfo.getPar_price(), "3", TcnBoardIF.getInstance().getTradeNoNew(), null);
					}
				}
			}




		} else if (substring.equals(DriveExe.SECOND_EXE_33_VMD_TO_DC)) {   //33       发送开始出货
			// The selection is cleared after the ship call, so a repeated 33 without a new
			// selection only clears pay permission.
			isCanPay = false;
			if (m_cInfo != null) {
				isShiping = true;
				TcnBoardIF.getInstance().ship(m_cInfo.getCoil_id(), "3", m_cInfo.getPar_price(),TcnBoardIF.getInstance().getTradeNoNew());
				m_cInfo = null;

				m_Price = new BigDecimal(0);
			}
		} else {
			if (isGetData) {

				// A data byte counts only when its high nibble is 2; its low nibble, the second
				// hex character, is the payload.
				String binary = hexToBinary(substring);//转二进制
				int value = Integer.valueOf(binary.substring(0, 4), 2);//前四位 10
				if (value == 2){
					switch (count){
						case 1:
						case 2:
						case 3:
						case 4:
							// Bytes 1–4 are prepended, so the first is least significant: bytes
							// 21, 22, 23, 24 build "4321".
							danweiString.insert(0,substring.substring(1,2));
							break;
						case 5:
						case 6:
							scaleString.insert(0,substring.substring(1,2));

							break;
						case 7:

							// Byte 7 gives the decimal count as the bit length of the low nibble
							// minus one: 0100 gives "100", so 2, and 0001 gives 0.
							String substring1 = binary.substring(4, 8);
							//去掉左边0
							int index = 0;
							for (int j = 0; j < substring1.length(); j++) {
								if (substring1.charAt(j) != '0') {
									index = j;
									break;
								}
							}
							String substring1Del = substring1.substring(index);
							decimal = new BigDecimal(substring1Del.length() - 1);
							break;
						case 8:
								if (substring.equals("20")){
									// 报警
									TcnBoardIF.getInstance().sendMsgToUI(327, 7777, 0, -1L,null, null, null, null, null);
								}else if (substring.equals("21")){
									// 恢复
									TcnBoardIF.getInstance().sendMsgToUI(327, 7777, 1, -1L,null, null, null, null, null);
								}

							break;
					}
					count++;

				}

				// danwei and scale are parsed only once exactly four or two hex digits have been
				// collected.
				if (!TextUtils.isEmpty(danweiString) && danweiString.length() == 4 )
				{
					//十六进制转十进制
					danwei = new BigDecimal(Integer.parseInt(danweiString.toString(), 16));
				}

				if (!TextUtils.isEmpty(scaleString) && scaleString.length() == 2 ) {
					scale = new BigDecimal(Integer.parseInt(scaleString.toString(), 16));
				}

			}

			// Every other message, inside a frame or not, is answered 00.
			writeData(TcnUtility.hexString2Bytes("00"));
		}
	}
	private boolean isShiping = false;


	/**
	 * 转十六进制并左补0至指定长度
	 * @param num
	 * @param intWidth
	 * @return
	 */
	public static String padLeft(int num, int intWidth) {
		// Example: 6 gives "6", padded to "06"; 171 gives "ab". A hex string longer than intWidth
		// makes arraycopy throw, but callers here pass at most 255 with width 2.
		String temp = Integer.toHexString(num) ;
		byte[] Source = null;
		Source = new byte[intWidth];
		byte[] temp2 = temp.getBytes();
		Arrays.fill(Source, (byte) 0x30);// 先全部填0
		System.arraycopy(temp2, 0, Source, Source.length - temp2.length,
				temp2.length);
		String finalStr = new String(Source);
		return finalStr;
	}


	StringBuilder danweiString = new StringBuilder();
	StringBuilder scaleString = new StringBuilder();
	/**
	 * 十六进制转二进制
	 * @param source
	 * @return
	 */
	public String hexToBinary(String source) {
		StringBuilder sbBuilder = new StringBuilder();
		char[] soureChar = source.toCharArray();
		for (char s : soureChar) {//转化成二进制
			// Each hex digit becomes four bits, so "2A" becomes "00101010"; a non-hex character
			// throws NumberFormatException.
			String bs = Integer.toBinaryString(Integer.parseInt(String.valueOf(s), 16));
			while (bs.length()<4){
				bs="0"+bs;
			}
			sbBuilder.append(bs);
		}

		return sbBuilder.toString();

	}


	private void writeData(byte[] msg) {

		// Resets the size counter and records the send time before each write; a write failure is
		// logged and not passed on.
		m_iSize = 0;

		try {
			lSendTime = System.currentTimeMillis();

			m_OutputStreamExe.write(msg);

		} catch (IOException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "writeData", "IOException e: " + e);
			e.printStackTrace();
		}
	}

	int m_iSize = 0;
	long lSendTime = 0;

	// 串口接收线程
	private class ReadThreadExe extends Thread {
		/**
		 * Checked only between reads, so setRun(false) takes effect after the current read
		 * returns.
		 */
		private boolean bIsRun = false;

		public boolean getRun() {
			return bIsRun;
		}

		public void setRun(boolean bIsRun) {
			this.bIsRun = bIsRun;
		}

		@Override
		public void run() {
			super.run();

			if (null == m_InputStreamExe) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "ReadThreaExee", "run m_InputStreamExe null");
				return;
			}

			// Starts the 60 s no-data timer before the first read; received data cancels it in
			// onDataAnalysis.
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, 60 * 1000);

			byte[] buffer = new byte[32];
			// The buffer holds up to 32 bytes; each read is hex-encoded only up to the count
			// actually read.
			while (bIsRun && !isInterrupted()) {
				try {
					int size = 0;
					size = m_InputStreamExe.read(buffer);
					if (size > 0) {
						String str_return = TcnUtility.bytesToHexString(buffer, size);

						// 解析接收到的数据
						onDataAnalysis(str_return);


					}

				} catch (IOException e) {
					TcnBoardIF.getInstance().LoggerError(TAG, "ReadThread IOException e: " + e);
					e.printStackTrace();
					// A read error clears the buffer and ends the loop, so no further data is read
					// until a new thread is started.
					cleanBuffer(32, buffer);
					break;
				}
			}
		}

		private void cleanBuffer(int length, byte[] buffer) {
			m_iSize = 0;
			for (int i = 0; i < length; i++) {
				buffer[i] = 0;
			}
		}
	}
}
