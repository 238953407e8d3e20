package com.tallanor.cpt_board.board.mdb;

import android.util.Log;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.dex.DriveDex;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.PayoutBean;
import com.tallanor.tools.bean.ReceiveCashBean;
import com.tallanor.tools.utils.FileMdbUtility;
import com.tallanor.tools.utils.TcnUtility;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Decodes replies from the MDB coin, bill and card board, sent as hex text. It keeps the cash
 * balances and device-presence state, passes events on through sendData, and releases the write
 * thread after each reply.
 */
public class MdbProtocol {

	/**
	 * Holds hex characters that have not been parsed yet. Only protocolAnalyse adds to it or takes
	 * from it.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	
	/**
	 * The scale code in the setup replies sets these three fields: "01" gives 1 (divide by 10),
	 * "02" gives 2 (divide by 100), and "00" gives 3 (divide by 1).
	 */
	private volatile int m_iDecPaperMoneyCount = 1; //纸币小数位标识，1: 1位小数，2: 2位小数，3: 整数
	private volatile int m_iDecCoinCount = 1; //硬币小数位标识，1: 1位小数，2: 2位小数，3: 整数
	private volatile int m_iDecCardCount = 1; //读卡器小数位标识，1: 1位小数，2: 2位小数，3: 整数
	
	private volatile int m_iReSendCount = 0; //指令无回复的重发次数
	private volatile int m_iReSendStopPayCount = 0;
	
	private volatile long m_lastTime = 0;
	
	/**
	 * Incoming cash is added here when pre-storage is off. The 53 and 54 payout replies reduce it.
	 */
	private volatile BigDecimal m_dPayBalance = new BigDecimal("0");//当前投币余额
	/**
	 * The amount of the payout in progress. The 53 and 54 results measure the paid amount against
	 * it.
	 */
	private volatile BigDecimal m_dPayOutMoney = new BigDecimal("0");
	
	private volatile BigDecimal m_dBalanceCoin = new BigDecimal("0");//硬币余额
	private volatile BigDecimal m_dBalancePaper = new BigDecimal("0");//纸币余额

	private volatile BigDecimal m_dCoinPreStorage = new BigDecimal("0");//硬币预存余额
	private volatile BigDecimal m_dPaperPreStorage = new BigDecimal("0");//纸币预存余额

	private volatile int m_iStatusPaperMoney = 0; // 纸币接收器状态
	private volatile int m_iStatusCoin = 0; // 硬币接收器状态

	private volatile boolean m_bPaperAllEnable = false; // 纸币接收全启用，1
	private volatile boolean m_bCoinAllEnable = false; // 硬币接收全启用，1

	private volatile boolean m_bPayOutingPaper = false; // 纸币是否正在找零
	private volatile boolean m_bPayOuting = false; // 是否正在找零

	private volatile boolean m_bCoinChanged = false; // 硬币余额有变化
	private volatile boolean m_bPaperChanged = false; // 纸币余额有变化

	private volatile boolean m_bPreStoraging = false; // 是否开启预存

	private volatile boolean m_bPaperDeviceExist = false; //纸币设备是否存在
	private volatile boolean m_bCoinDeviceExist = false; //硬币设备是否存在
	private volatile boolean m_bCardDeviceExist = false;//读卡设备是否存在
	
	private volatile boolean m_bReceviedMsg = false;
	
	private volatile boolean m_bIsCardPayWaiting = false;//插卡支付是否等待中
	
	private volatile boolean m_bReceviedData = false;//是否收到过一次回复指令
	
	/**
	 * These counters start at -1 before any status reply. A connected status sets them to 0. A
	 * missing status adds 1, up to 100, so the first missing reply after start leaves the counter
	 * at 0.
	 */
	private volatile int m_iPaperDeviceNotExistCount = -1; //纸币设备连续未接入的次数，最多记100次
	private volatile int m_iCoinDeviceNotExistCount = -1;//硬币设备连续未接入的次数，最多记100次
	private volatile int m_iCardDeviceNotExistCount = -1;//读卡设备连续未接入的次数，最多记100次
	
	private volatile int m_iReqCardSlotNo = -1;
	
	private volatile int m_iPayMedthod = -1; // 最近一次收款方式，0: 纸币，1: 硬币

	private volatile int m_iDivisorCoini = -1;// 硬币面值倍数
	
	private volatile int m_iPayOutCount = -1;

	private volatile int m_iCardPayShipCount = -1;

	private volatile int m_iCardUploadCount = -1;//上传插卡出货结果

	private volatile long m_lDoCurrentTime = -1;
	
	private volatile int m_iSendCardDataCount = -1;	//插卡透传指令发送计数

	private volatile int m_iCmdType = -1; //PC软件发送的指令类型

	private volatile String m_strCardPayAmount = null;//保存插卡支付的币数量

	private volatile String m_strRemainCoinPayout = null;//纸币找零后剩余待硬币找零的金额

	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	// 待找零的纸币面额
	private CopyOnWriteArrayList<Integer> m_infoListPaperChange = new CopyOnWriteArrayList<>();

	private WriteThread m_WriteThread = null;

	private long lastTime = 0L;

	private long lastTime1 = 0L;
	
	/**
	 * Handles one complete frame. Characters 0-2 hold the command code and characters 4-6 hold the
	 * device status. Most branches end with setBusy(false) so the write thread can send its next
	 * queued command, and many pass the decoded result on through sendData with a numeric event
	 * code.
	 */
	private void commondAnalyse(String cmdData)
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() cmdData: " + cmdData + " getCmdType: " + m_currentSendMsg.getCmdType());
		
		removeDataDelay(39);
		
		m_lastTime = System.currentTimeMillis();

		m_bReceviedData = true;
		m_bReceviedMsg = true;
		
		String strStatus = cmdData.substring(4, 6); // 设备状态

		// This is the board's request to resend the last command. m_iReSendCount counts 1, 2, 3
		// and then wraps to 0 on the fourth request in a row. The actual resend is controlled
		// separately by the message's own counter.
		if("55012177".equals(cmdData))//重发当前指令，最多6次
		{
			if(m_iReSendCount < 3)
			{
				m_iReSendCount++;
			}
			else
			{
				m_iReSendCount = 0;
			}

			// The writer is released before the resend so that sendDatas is not held back by the
			// busy flag of the command that went unanswered.
			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() getCurrentCount: " + m_currentSendMsg.getCurrentCount());

			// Counts 0 to 5 allow a resend, so one message is sent again at most 6 times. After
			// that the request is ignored and the message is dropped.
			if(m_currentSendMsg.getCurrentCount() < 6)
			{
				m_currentSendMsg.setCurrentCount(m_currentSendMsg.getCurrentCount() + 1);
				sendDatas(m_currentSendMsg);
			}
		}
		else
		{
			// Any reply other than a retry request resets both retry counters, so the limit of 6
			// applies to one unbroken run of retry requests.
			m_currentSendMsg.setCurrentCount(0);
			m_iReSendCount = 0;

			// m_bPaperAllEnable follows m_iStatusPaperMoney as set elsewhere, not anything in this
			// reply. Status "00" marks the validator connected and "10" marks it missing. Any
			// other status leaves the existence flag alone but is still passed on.
			if (cmdData.startsWith("46"))
			{
				if (1 == m_iStatusPaperMoney)
				{
					m_bPaperAllEnable = true;
				}
				else
				{
					m_bPaperAllEnable = false;
				}
				if("00".equals(strStatus)) // 设备连接正常
				{
					m_bPaperDeviceExist = true;
					m_iPaperDeviceNotExistCount = 0;
				}
				else if("10".equals(strStatus)) // 纸币接收连接未接入
				{
					m_bPaperDeviceExist = false;
					m_iPaperDeviceNotExistCount++;
					if(m_iPaperDeviceNotExistCount > 100)
					{
						m_iPaperDeviceNotExistCount = 100;
					}
				}
				sendData(false,6, getStatus(strStatus),m_iStatusPaperMoney,cmdData);
				m_WriteThread.setBusy(false);
			}
			else if (cmdData.startsWith("47"))
			{
				if (1 == m_iStatusCoin)
				{
					m_bCoinAllEnable = true;
				}
				else
				{
					m_bCoinAllEnable = false;
				}
				if("00".equals(strStatus)) // 设备连接正常
				{
					m_bCoinDeviceExist = true;
					m_iCoinDeviceNotExistCount = 0;
				}
				else if("11".equals(strStatus)) // 设备连接未接入
				{
					m_bCoinDeviceExist = false;
					m_iCoinDeviceNotExistCount++;
					if(m_iCoinDeviceNotExistCount > 100)
					{
						m_iCoinDeviceNotExistCount = 100;
					}
				}
				sendData(false,15, getStatus(strStatus),m_iStatusCoin,cmdData);
				m_WriteThread.setBusy(false);
			}
			else if (cmdData.startsWith("48")) // 读卡器
			{
				Log.d("MdbProtocol","cmdData="+cmdData+";status="+strStatus+"m_currentSendMsg.getCmdType()="+m_currentSendMsg.getCmdType());
				if(m_currentSendMsg.getCmdType() == 24)
				{
					// A card reply shorter than 10 characters carries only a status byte. It
					// updates presence, then returns without passing anything on.
					if(cmdData.length() < 10)
					{
						Log.d("MdbProtocol","cmdData="+cmdData+";status="+strStatus);
						if("12".equals(strStatus)) // 设备连接未接入
						{
							
							m_iCardDeviceNotExistCount++;
							if(m_iCardDeviceNotExistCount > 100)
							{
								m_iCardDeviceNotExistCount = 100;
							}
							m_bCardDeviceExist = false;
						}
						else
						{
							m_bCardDeviceExist = true;
							m_iCardDeviceNotExistCount = 0;
						}
						m_WriteThread.setBusy(false);
						return;
					}
					
					long balance = TcnUtility.hexStringToDecimal(cmdData.substring(8,12));
					String strSacleFactor = cmdData.substring(12,14);
					String strDecimalPlaces = cmdData.substring(14,16);
					// Scale code "01" maps to 1, "02" to 2 and "00" to 3. Any other code keeps the
					// previous m_iDecCardCount.
					if(strSacleFactor.equals("01"))
					{
						m_iDecCardCount = 1;
					}
					else if(strSacleFactor.equals("02"))
					{
						m_iDecCardCount = 2;
					}
					else if(strSacleFactor.equals("00"))
					{
						m_iDecCardCount = 3;
					}
					if("12".equals(strStatus)) // 设备连接未接入
					{
						
						m_iCardDeviceNotExistCount++;
						if(m_iCardDeviceNotExistCount > 100)
						{
							m_iCardDeviceNotExistCount = 100;
						}
						m_bCardDeviceExist = false;
					}
					else
					{
						m_bCardDeviceExist = true;
						m_iCardDeviceNotExistCount = 0;
					}
					
					sendData(false,24, getStatus(strStatus),m_iDecCardCount,cmdData);
					m_WriteThread.setBusy(false);
				}
				else
				{
					// Bill setup data is parsed only after a 46 reply has marked the validator
					// connected. Otherwise the reply just releases the writer.
					if(m_bPaperDeviceExist)//纸币器正常工作
					{
						if(cmdData.length() < 12)
						{
							m_WriteThread.setBusy(false);
							return;
						}

						// Layout: characters 8-12 hold a two-byte multiplier, 12-14 the scale
						// code, and 14-16 the number of denomination entries. Entries start at 16
						// and take 6 characters each: a one-byte value followed by a two-byte
						// count. Entry n has its value at 16 + 6(n-1). Entry 3, for example, has
						// its value at 28-30 and its count at 30-34.
						int iDivisor = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8,12));

						String strSacleFactor = cmdData.substring(12,14);
						String strDecimalPlaces = cmdData.substring(14,16);
						// Scale code "01" gives a divisor of 10, "02" gives 100 and "00" gives 1.
						// An unknown code keeps iDec at 1 and leaves m_iDecPaperMoneyCount
						// unchanged.
						int iDec = 1;
						if (strSacleFactor.equals("01"))
						{
							iDec = 10;
							m_iDecPaperMoneyCount = 1;
						}
						else if (strSacleFactor.equals("02"))
						{
							iDec = 100;
							m_iDecPaperMoneyCount = 2;
						}
						else if (strSacleFactor.equals("00"))
						{
							iDec = 1;
							m_iDecPaperMoneyCount = 3;
						}
						// balance stays -1 unless the entry count is "01" to "0A". The comparison
						// is against uppercase hex text. At -1 nothing is stored or passed on.
						int balance = -1;
						if (strDecimalPlaces.equals("01"))
						{
							// Worked example: a value byte of 0x0A with multiplier 100 gives 1000,
							// and a count of 0x0003 gives 3000. With scale code "02" this becomes
							// 30 in m_dBalancePaper.
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							int total = amount * type;
							balance = total;
						}
						else if (strDecimalPlaces.equals("02"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							// The list holds the values seen so far. The first time a value
							// appears it is recorded with false. A repeat is recorded with true,
							// and only if its count is above 0. The total still adds every entry,
							// repeats included.
							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("03"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("04"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							int amount4 = Integer.parseInt(cmdData.substring(34, 36), 16) * iDivisor;
							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							list.add(amount3);
							int type4 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(36, 40));
							total = total + amount4 * type4;
							if (list.contains(amount4))
							{
								if (type4 > 0)
								{
									setPaperInfo(true, amount4, type4);
								}
							}
							else
							{
								setPaperInfo(false, amount4, type4);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("05"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							int amount4 = Integer.parseInt(cmdData.substring(34, 36), 16) * iDivisor;
							int amount5 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							list.add(amount3);
							int type4 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(36, 40));
							total = total + amount4 * type4;
							if (list.contains(amount4))
							{
								if (type4 > 0)
								{
									setPaperInfo(true, amount4, type4);
								}
							}
							else
							{
								setPaperInfo(false, amount4, type4);
							}
							list.add(amount4);
							int type5 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(42, 46));
							total = total + amount5 * type5;
							if (list.contains(amount5))
							{
								if (type5 > 0)
								{
									setPaperInfo(true, amount5, type5);
								}
							}
							else
							{
								setPaperInfo(false, amount5, type5);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("06"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							int amount4 = Integer.parseInt(cmdData.substring(34, 36), 16) * iDivisor;
							int amount5 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
							int amount6 = Integer.parseInt(cmdData.substring(46, 48), 16) * iDivisor;

							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							list.add(amount3);
							int type4 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(36, 40));
							total = total + amount4 * type4;
							if (list.contains(amount4))
							{
								if (type4 > 0)
								{
									setPaperInfo(true, amount4, type4);
								}
							}
							else
							{
								setPaperInfo(false, amount4, type4);
							}
							list.add(amount4);
							int type5 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(42, 46));
							total = total + amount5 * type5;
							if (list.contains(amount5))
							{
								if (type5 > 0)
								{
									setPaperInfo(true, amount5, type5);
								}
							}
							else
							{
								setPaperInfo(false, amount5, type5);
							}
							list.add(amount5);
							int type6 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(48, 52));
							total = total + amount6 * type6;
							if (list.contains(amount6))
							{
								if (type6 > 0)
								{
									setPaperInfo(true, amount6, type6);
								}
							}
							else
							{
								setPaperInfo(false, amount6, type6);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("07"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							int amount4 = Integer.parseInt(cmdData.substring(34, 36), 16) * iDivisor;
							int amount5 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
							int amount6 = Integer.parseInt(cmdData.substring(46, 48), 16) * iDivisor;
							int amount7 = Integer.parseInt(cmdData.substring(52, 54), 16) * iDivisor;

							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							list.add(amount3);
							int type4 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(36, 40));
							total = total + amount4 * type4;
							if (list.contains(amount4))
							{
								if (type4 > 0)
								{
									setPaperInfo(true, amount4, type4);
								}
							}
							else
							{
								setPaperInfo(false, amount4, type4);
							}
							list.add(amount4);
							int type5 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(42, 46));
							total = total + amount5 * type5;
							if (list.contains(amount5))
							{
								if (type5 > 0)
								{
									setPaperInfo(true, amount5, type5);
								}
							}
							else
							{
								setPaperInfo(false, amount5, type5);
							}
							list.add(amount5);
							int type6 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(48, 52));
							total = total + amount6 * type6;
							if (list.contains(amount6))
							{
								if (type6 > 0)
								{
									setPaperInfo(true, amount6, type6);
								}
							}
							else
							{
								setPaperInfo(false, amount6, type6);
							}
							list.add(amount6);
							int type7 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(54, 58));
							total = total + amount7 * type7;
							if (list.contains(amount7))
							{
								if (type7 > 0)
								{
									setPaperInfo(true, amount7, type7);
								}
							}
							else
							{
								setPaperInfo(false, amount7, type7);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("08"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							int amount4 = Integer.parseInt(cmdData.substring(34, 36), 16) * iDivisor;
							int amount5 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
							int amount6 = Integer.parseInt(cmdData.substring(46, 48), 16) * iDivisor;
							int amount7 = Integer.parseInt(cmdData.substring(52, 54), 16) * iDivisor;
							int amount8 = Integer.parseInt(cmdData.substring(58, 60), 16) * iDivisor;
							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							list.add(amount3);
							int type4 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(36, 40));
							total = total + amount4 * type4;
							if (list.contains(amount4))
							{
								if (type4 > 0)
								{
									setPaperInfo(true, amount4, type4);
								}
							}
							else
							{
								setPaperInfo(false, amount4, type4);
							}
							list.add(amount4);
							int type5 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(42, 46));
							total = total + amount5 * type5;
							if (list.contains(amount5))
							{
								if (type5 > 0)
								{
									setPaperInfo(true, amount5, type5);
								}
							}
							else
							{
								setPaperInfo(false, amount5, type5);
							}
							list.add(amount5);
							int type6 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(48, 52));
							total = total + amount6 * type6;
							if (list.contains(amount6))
							{
								if (type6 > 0)
								{
									setPaperInfo(true, amount6, type6);
								}
							}
							else
							{
								setPaperInfo(false, amount6, type6);
							}
							list.add(amount6);
							int type7 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(54, 58));
							total = total + amount7 * type7;
							if (list.contains(amount7))
							{
								if (type7 > 0)
								{
									setPaperInfo(true, amount7, type7);
								}
							}
							else
							{
								setPaperInfo(false, amount7, type7);
							}
							list.add(amount7);
							int type8 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(60, 64));
							total = total + amount8 * type8;
							if (list.contains(amount8))
							{
								if (type8 > 0)
								{
									setPaperInfo(true, amount8, type8);
								}
							}
							else
							{
								setPaperInfo(false, amount8, type8);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("09"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							int amount4 = Integer.parseInt(cmdData.substring(34, 36), 16) * iDivisor;
							int amount5 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
							int amount6 = Integer.parseInt(cmdData.substring(46, 48), 16) * iDivisor;
							int amount7 = Integer.parseInt(cmdData.substring(52, 54), 16) * iDivisor;
							int amount8 = Integer.parseInt(cmdData.substring(58, 60), 16) * iDivisor;
							int amount9 = Integer.parseInt(cmdData.substring(64, 66), 16) * iDivisor;
							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							list.add(amount3);
							int type4 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(36, 40));
							total = total + amount4 * type4;
							if (list.contains(amount4))
							{
								if (type4 > 0)
								{
									setPaperInfo(true, amount4, type4);
								}
							}
							else
							{
								setPaperInfo(false, amount4, type4);
							}
							list.add(amount4);
							int type5 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(42, 46));
							total = total + amount5 * type5;
							if (list.contains(amount5))
							{
								if (type5 > 0)
								{
									setPaperInfo(true, amount5, type5);
								}
							}
							else
							{
								setPaperInfo(false, amount5, type5);
							}
							list.add(amount5);
							int type6 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(48, 52));
							total = total + amount6 * type6;
							if (list.contains(amount6))
							{
								if (type6 > 0)
								{
									setPaperInfo(true, amount6, type6);
								}
							}
							else
							{
								setPaperInfo(false, amount6, type6);
							}
							list.add(amount6);
							int type7 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(54, 58));
							total = total + amount7 * type7;
							if (list.contains(amount7))
							{
								if (type7 > 0)
								{
									setPaperInfo(true, amount7, type7);
								}
							}
							else
							{
								setPaperInfo(false, amount7, type7);
							}
							list.add(amount7);
							int type8 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(60, 64));
							total = total + amount8 * type8;
							if (list.contains(amount8))
							{
								if (type8 > 0)
								{
									setPaperInfo(true, amount8, type8);
								}
							}
							else
							{
								setPaperInfo(false, amount8, type8);
							}
							list.add(amount8);
							int type9 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(66, 70));
							total = total + amount9 * type9;
							if (list.contains(amount9))
							{
								if (type9 > 0)
								{
									setPaperInfo(true, amount9, type9);
								}
							}
							else
							{
								setPaperInfo(false, amount9, type9);
							}
							balance = total;
						}
						else if (strDecimalPlaces.equals("0A"))
						{
							int amount = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
							int amount2 = Integer.parseInt(cmdData.substring(22, 24), 16) * iDivisor;
							int amount3 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
							int amount4 = Integer.parseInt(cmdData.substring(34, 36), 16) * iDivisor;
							int amount5 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
							int amount6 = Integer.parseInt(cmdData.substring(46, 48), 16) * iDivisor;
							int amount7 = Integer.parseInt(cmdData.substring(52, 54), 16) * iDivisor;
							int amount8 = Integer.parseInt(cmdData.substring(58, 60), 16) * iDivisor;
							int amount9 = Integer.parseInt(cmdData.substring(64, 66), 16) * iDivisor;
							int amount10 = Integer.parseInt(cmdData.substring(70, 72), 16) * iDivisor;

							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							if (list.contains(amount2))
							{
								if (type2 > 0)
								{
									setPaperInfo(true, amount2, type2);
								}
							}
							else
							{
								setPaperInfo(false, amount2, type2);
							}
							list.add(amount2);
							int type3 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(30, 34));
							total = total + amount3 * type3;
							if (list.contains(amount3))
							{
								if (type3 > 0)
								{
									setPaperInfo(true, amount3, type3);
								}
							}
							else
							{
								setPaperInfo(false, amount3, type3);
							}
							list.add(amount3);
							int type4 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(36, 40));
							total = total + amount4 * type4;
							if (list.contains(amount4))
							{
								if (type4 > 0)
								{
									setPaperInfo(true, amount4, type4);
								}
							}
							else
							{
								setPaperInfo(false, amount4, type4);
							}
							list.add(amount4);
							int type5 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(42, 46));
							total = total + amount5 * type5;
							if (list.contains(amount5))
							{
								if (type5 > 0)
								{
									setPaperInfo(true, amount5, type5);
								}
							}
							else
							{
								setPaperInfo(false, amount5, type5);
							}
							list.add(amount5);
							int type6 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(48, 52));
							total = total + amount6 * type6;
							if (list.contains(amount6))
							{
								if (type6 > 0)
								{
									setPaperInfo(true, amount6, type6);
								}
							}
							else
							{
								setPaperInfo(false, amount6, type6);
							}
							list.add(amount6);
							int type7 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(54, 58));
							total = total + amount7 * type7;
							if (list.contains(amount7))
							{
								if (type7 > 0)
								{
									setPaperInfo(true, amount7, type7);
								}
							}
							else
							{
								setPaperInfo(false, amount7, type7);
							}
							list.add(amount7);
							int type8 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(60, 64));
							total = total + amount8 * type8;
							if (list.contains(amount8))
							{
								if (type8 > 0)
								{
									setPaperInfo(true, amount8, type8);
								}
							}
							else
							{
								setPaperInfo(false, amount8, type8);
							}
							list.add(amount8);
							int type9 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(66, 70));
							total = total + amount9 * type9;
							if (list.contains(amount9))
							{
								if (type9 > 0)
								{
									setPaperInfo(true, amount9, type9);
								}
							}
							else
							{
								setPaperInfo(false, amount9, type9);
							}
							list.add(amount9);
							int type10 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(72, 76));
							total = total + amount10 * type10;
							if (list.contains(amount10))
							{
								if (type10 > 0)
								{
									setPaperInfo(true, amount10, type10);
								}
							}
							else
							{
								setPaperInfo(false, amount10, type10);
							}
							list.add(amount10);
							balance = total;
						}

						// iDec is always 1, 10 or 100, so this BigDecimal division is exact and
						// cannot throw for lack of a rounding mode. The changed flag is set when
						// the new total differs and cleared when it does not.
						if (balance > -1)
						{
							BigDecimal dTempBalancePaper = new BigDecimal(String.valueOf(balance))
									.divide(new BigDecimal(String.valueOf(iDec)));
							if (m_dBalancePaper.compareTo(dTempBalancePaper) != 0)
							{
								m_bPaperChanged = true;
								m_dBalancePaper = dTempBalancePaper;
							}
							else
							{
								m_bPaperChanged = false;
							}
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "commondAnalyse",
									"commondAnalyse() 48 m_dBalancePaper: " + m_dBalancePaper + " iDivisor: "
											+ iDivisor);
							sendData(false,25,
									getStatus(strStatus), m_iDecPaperMoneyCount, cmdData);
						}
					}
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(cmdData.startsWith("49"))
			{
				// Coin setup needs at least 12 characters, and the changer must have been marked
				// connected by a 47 reply.
				if(cmdData.length() < 12)
				{
					m_WriteThread.setBusy(false);
					return;
				}
				if(!m_bCoinDeviceExist)//硬币器未连接
				{
					m_WriteThread.setBusy(false);
					return;
				}
				// The coin layout matches the bill layout up to character 16, but each entry is
				// only 4 characters: a one-byte value and a one-byte count. Entry n has its value
				// at 16 + 4(n-1). Entry 3, for example, has its value at 24-26 and its count at
				// 26-28.
				int iDivisor = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8,12));
				m_iDivisorCoini = iDivisor;
				String strSacleFactor = cmdData.substring(12,14);
				String strDecimalPlaces = cmdData.substring(14,16);
				int iDec = 1;
				// The entry count is passed to DriveDex before it is checked against "01" to "0A".
				// Text that is not hex makes parseInt throw, and protocolAnalyse catches that.
				DriveDex.getInstance().setCoinTypeCount(Integer.parseInt(strDecimalPlaces, 16));
				if (strSacleFactor.equals("01"))
				{
					iDec = 10;
					m_iDecCoinCount = 1;
				}
				else if (strSacleFactor.equals("02"))
				{
					iDec = 100;
					m_iDecCoinCount = 2;
				}
				else if (strSacleFactor.equals("00"))
				{
					iDec = 1;
					m_iDecCoinCount = 3;
				}
				// DriveDex receives the raw scale code (0, 1 or 2), not the mapped m_iDecCoinCount
				// (3, 1 or 2).
				DriveDex.getInstance().setDecimalsCount(Integer.parseInt(strSacleFactor, 16));
				int balance = -1;
				if (strDecimalPlaces.equals("01"))
				{
					// Worked example: a value byte of 0x05 with multiplier 10 gives 50, and a
					// count of 0x04 gives 200. With scale code "02" this becomes 2 in
					// m_dBalanceCoin.
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					balance = amount1 * type1;
				}
				else if (strDecimalPlaces.equals("02"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * Integer.parseInt(cmdData.substring(22, 24), 16);
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("03"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("04"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					int amount4 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					list.add(amount3);
					int type4 = Integer.parseInt(cmdData.substring(30, 32), 16);
					total = total + amount4 * type4;
					if (list.contains(amount4))
					{
						if (type4 > 0)
						{
							setCoinInfo(true, amount4, type4);
						}
					}
					else
					{
						setCoinInfo(false, amount4, type4);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("05"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					int amount4 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
					int amount5 = Integer.parseInt(cmdData.substring(32, 34), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					list.add(amount3);
					int type4 = Integer.parseInt(cmdData.substring(30, 32), 16);
					total = total + amount4 * type4;
					if (list.contains(amount4))
					{
						if (type4 > 0)
						{
							setCoinInfo(true, amount4, type4);
						}
					}
					else
					{
						setCoinInfo(false, amount4, type4);
					}
					list.add(amount4);
					int type5 = Integer.parseInt(cmdData.substring(34, 36), 16);
					total = total + amount5 * type5;
					if (list.contains(amount5))
					{
						if (type5 > 0)
						{
							setCoinInfo(true, amount5, type5);
						}
					}
					else
					{
						setCoinInfo(false, amount5, type5);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("06"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					int amount4 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
					int amount5 = Integer.parseInt(cmdData.substring(32, 34), 16) * iDivisor;
					int amount6 = Integer.parseInt(cmdData.substring(36, 38), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					list.add(amount3);
					int type4 = Integer.parseInt(cmdData.substring(30, 32), 16);
					total = total + amount4 * type4;
					if (list.contains(amount4))
					{
						if (type4 > 0)
						{
							setCoinInfo(true, amount4, type4);
						}
					}
					else
					{
						setCoinInfo(false, amount4, type4);
					}
					list.add(amount4);
					int type5 = Integer.parseInt(cmdData.substring(34, 36), 16);
					total = total + amount5 * type5;
					if (list.contains(amount5))
					{
						if (type5 > 0)
						{
							setCoinInfo(true, amount5, type5);
						}
					}
					else
					{
						setCoinInfo(false, amount5, type5);
					}
					list.add(amount5);
					int type6 = Integer.parseInt(cmdData.substring(38, 40), 16);
					total = total + amount6 * type6;
					if (list.contains(amount6))
					{
						if (type6 > 0)
						{
							setCoinInfo(true, amount6, type6);
						}
					}
					else
					{
						setCoinInfo(false, amount6, type6);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("07"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					int amount4 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
					int amount5 = Integer.parseInt(cmdData.substring(32, 34), 16) * iDivisor;
					int amount6 = Integer.parseInt(cmdData.substring(36, 38), 16) * iDivisor;
					int amount7 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					list.add(amount1);
					int total = Integer.parseInt(cmdData.substring(18, 20), 16) * amount1;
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					total = total + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					list.add(amount3);
					int type4 = Integer.parseInt(cmdData.substring(30, 32), 16);
					total = total + amount4 * type4;
					if (list.contains(amount4))
					{
						if (type4 > 0)
						{
							setCoinInfo(true, amount4, type4);
						}
					}
					else
					{
						setCoinInfo(false, amount4, type4);
					}
					list.add(amount4);
					int type5 = Integer.parseInt(cmdData.substring(34, 36), 16);
					total = total + amount5 * type5;
					if (list.contains(amount5))
					{
						if (type5 > 0)
						{
							setCoinInfo(true, amount5, type5);
						}
					}
					else
					{
						setCoinInfo(false, amount5, type5);
					}
					list.add(amount5);
					int type6 = Integer.parseInt(cmdData.substring(38, 40), 16);
					total = total + amount6 * type6;
					if (list.contains(amount6))
					{
						if (type6 > 0)
						{
							setCoinInfo(true, amount6, type6);
						}
					}
					else
					{
						setCoinInfo(false, amount6, type6);
					}
					list.add(amount6);
					int type7 = Integer.parseInt(cmdData.substring(42, 44), 16);
					total = total + amount7 * type7;
					if (list.contains(amount7))
					{
						if (type7 > 0)
						{
							setCoinInfo(true, amount7, type7);
						}
					}
					else
					{
						setCoinInfo(false, amount7, type7);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("08"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					int amount4 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
					int amount5 = Integer.parseInt(cmdData.substring(32, 34), 16) * iDivisor;
					int amount6 = Integer.parseInt(cmdData.substring(36, 38), 16) * iDivisor;
					int amount7 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
					int amount8 = Integer.parseInt(cmdData.substring(44, 46), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					list.add(amount3);
					int type4 = Integer.parseInt(cmdData.substring(30, 32), 16);
					total = total + amount4 * type4;
					if (list.contains(amount4))
					{
						if (type4 > 0)
						{
							setCoinInfo(true, amount4, type4);
						}
					}
					else
					{
						setCoinInfo(false, amount4, type4);
					}
					list.add(amount4);
					int type5 = Integer.parseInt(cmdData.substring(34, 36), 16);
					total = total + amount5 * type5;
					if (list.contains(amount5))
					{
						if (type5 > 0)
						{
							setCoinInfo(true, amount5, type5);
						}
					}
					else
					{
						setCoinInfo(false, amount5, type5);
					}
					list.add(amount5);
					int type6 = Integer.parseInt(cmdData.substring(38, 40), 16);
					total = total + amount6 * type6;
					if (list.contains(amount6))
					{
						if (type6 > 0)
						{
							setCoinInfo(true, amount6, type6);
						}
					}
					else
					{
						setCoinInfo(false, amount6, type6);
					}
					list.add(amount6);
					int type7 = Integer.parseInt(cmdData.substring(42, 44), 16);
					total = total + amount7 * type7;
					if (list.contains(amount7))
					{
						if (type7 > 0)
						{
							setCoinInfo(true, amount7, type7);
						}
					}
					else
					{
						setCoinInfo(false, amount7, type7);
					}
					list.add(amount7);
					int type8 = Integer.parseInt(cmdData.substring(46, 48), 16);
					total = total + amount8 * type8;
					if (list.contains(amount8))
					{
						if (type8 > 0)
						{
							setCoinInfo(true, amount8, type8);
						}
					}
					else
					{
						setCoinInfo(false, amount8, type8);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("09"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					int amount4 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
					int amount5 = Integer.parseInt(cmdData.substring(32, 34), 16) * iDivisor;
					int amount6 = Integer.parseInt(cmdData.substring(36, 38), 16) * iDivisor;
					int amount7 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
					int amount8 = Integer.parseInt(cmdData.substring(44, 46), 16) * iDivisor;
					int amount9 = Integer.parseInt(cmdData.substring(48, 50), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					list.add(amount3);
					int type4 = Integer.parseInt(cmdData.substring(30, 32), 16);
					total = total + amount4 * type4;
					if (list.contains(amount4))
					{
						if (type4 > 0)
						{
							setCoinInfo(true, amount4, type4);
						}
					}
					else
					{
						setCoinInfo(false, amount4, type4);
					}
					list.add(amount4);
					int type5 = Integer.parseInt(cmdData.substring(34, 36), 16);
					total = total + amount5 * type5;
					if (list.contains(amount5))
					{
						if (type5 > 0)
						{
							setCoinInfo(true, amount5, type5);
						}
					}
					else
					{
						setCoinInfo(false, amount5, type5);
					}
					list.add(amount5);
					int type6 = Integer.parseInt(cmdData.substring(38, 40), 16);
					total = total + amount6 * type6;
					if (list.contains(amount6))
					{
						if (type6 > 0)
						{
							setCoinInfo(true, amount6, type6);
						}
					}
					else
					{
						setCoinInfo(false, amount6, type6);
					}
					list.add(amount6);
					int type7 = Integer.parseInt(cmdData.substring(42, 44), 16);
					total = total + amount7 * type7;
					if (list.contains(amount7))
					{
						if (type7 > 0)
						{
							setCoinInfo(true, amount7, type7);
						}
					}
					else
					{
						setCoinInfo(false, amount7, type7);
					}
					list.add(amount7);
					int type8 = Integer.parseInt(cmdData.substring(46, 48), 16);
					total = total + amount8 * type8;
					if (list.contains(amount8))
					{
						if (type8 > 0)
						{
							setCoinInfo(true, amount8, type8);
						}
					}
					else
					{
						setCoinInfo(false, amount8, type8);
					}
					list.add(amount8);
					int type9 = Integer.parseInt(cmdData.substring(50, 52), 16);
					total = total + amount9 * type9;
					if (list.contains(amount9))
					{
						if (type9 > 0)
						{
							setCoinInfo(true, amount9, type9);
						}
					}
					else
					{
						setCoinInfo(false, amount9, type9);
					}
					balance = total;
				}
				else if (strDecimalPlaces.equals("0A"))
				{
					int amount1 = Integer.parseInt(cmdData.substring(16, 18), 16) * iDivisor;
					int amount2 = Integer.parseInt(cmdData.substring(20, 22), 16) * iDivisor;
					int amount3 = Integer.parseInt(cmdData.substring(24, 26), 16) * iDivisor;
					int amount4 = Integer.parseInt(cmdData.substring(28, 30), 16) * iDivisor;
					int amount5 = Integer.parseInt(cmdData.substring(32, 34), 16) * iDivisor;
					int amount6 = Integer.parseInt(cmdData.substring(36, 38), 16) * iDivisor;
					int amount7 = Integer.parseInt(cmdData.substring(40, 42), 16) * iDivisor;
					int amount8 = Integer.parseInt(cmdData.substring(44, 46), 16) * iDivisor;
					int amount9 = Integer.parseInt(cmdData.substring(48, 50), 16) * iDivisor;
					int amount10 = Integer.parseInt(cmdData.substring(52, 54), 16) * iDivisor;
					List<Integer> list = new ArrayList<Integer>();
					int type1 = Integer.parseInt(cmdData.substring(18, 20), 16);
					setCoinInfo(false, amount1, type1);
					list.add(amount1);
					int type2 = Integer.parseInt(cmdData.substring(22, 24), 16);
					int total = amount1 * type1 + amount2 * type2;
					if (list.contains(amount2))
					{
						if (type2 > 0)
						{
							setCoinInfo(true, amount2, type2);
						}
					}
					else
					{
						setCoinInfo(false, amount2, type2);
					}
					list.add(amount2);
					int type3 = Integer.parseInt(cmdData.substring(26, 28), 16);
					total = total + amount3 * type3;
					if (list.contains(amount3))
					{
						if (type3 > 0)
						{
							setCoinInfo(true, amount3, type3);
						}
					}
					else
					{
						setCoinInfo(false, amount3, type3);
					}
					list.add(amount3);
					int type4 = Integer.parseInt(cmdData.substring(30, 32), 16);
					total = total + amount4 * type4;
					if (list.contains(amount4))
					{
						if (type4 > 0)
						{
							setCoinInfo(true, amount4, type4);
						}
					}
					else
					{
						setCoinInfo(false, amount4, type4);
					}
					list.add(amount4);
					int type5 = Integer.parseInt(cmdData.substring(34, 36), 16);
					total = total + amount5 * type5;
					if (list.contains(amount5))
					{
						if (type5 > 0)
						{
							setCoinInfo(true, amount5, type5);
						}
					}
					else
					{
						setCoinInfo(false, amount5, type5);
					}
					list.add(amount5);
					int type6 = Integer.parseInt(cmdData.substring(38, 40), 16);
					total = total + amount6 * type6;
					if (list.contains(amount6))
					{
						if (type6 > 0)
						{
							setCoinInfo(true, amount6, type6);
						}
					}
					else
					{
						setCoinInfo(false, amount6, type6);
					}
					list.add(amount6);
					int type7 = Integer.parseInt(cmdData.substring(42, 44), 16);
					total = total + amount7 * type7;
					if (list.contains(amount7))
					{
						if (type7 > 0)
						{
							setCoinInfo(true, amount7, type7);
						}
					}
					else
					{
						setCoinInfo(false, amount7, type7);
					}
					list.add(amount7);
					int type8 = Integer.parseInt(cmdData.substring(46, 48), 16);
					total = total + amount8 * type8;
					if (list.contains(amount8))
					{
						if (type8 > 0)
						{
							setCoinInfo(true, amount8, type8);
						}
					}
					else
					{
						setCoinInfo(false, amount8, type8);
					}
					list.add(amount8);
					int type9 = Integer.parseInt(cmdData.substring(50, 52), 16);
					total = total + amount9 * type9;
					if (list.contains(amount9))
					{
						if (type9 > 0)
						{
							setCoinInfo(true, amount9, type9);
						}
					}
					else
					{
						setCoinInfo(false, amount9, type9);
					}
					list.add(amount9);
					int type10 = Integer.parseInt(cmdData.substring(54, 56), 16);
					total = total + amount10 * type10;
					if (list.contains(amount10))
					{
						if (type10 > 0)
						{
							setCoinInfo(true, amount10, type10);
						}
					}
					else
					{
						setCoinInfo(false, amount10, type10);
					}
					balance = total;
				}
				
				// Unlike the bill branch, this branch only ever sets m_bCoinChanged to true. An
				// unchanged total leaves the flag as it was.
				if (balance > -1)
				{
					BigDecimal dTempBalanceCoin = new BigDecimal(String.valueOf(balance))
							.divide(new BigDecimal(String.valueOf(iDec)));
					if (m_dBalanceCoin.compareTo(dTempBalanceCoin) != 0)
					{
						m_bCoinChanged = true;
						m_dBalanceCoin = dTempBalanceCoin;
					}
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "commondAnalyse",
							"commondAnalyse() 49 m_dBalanceCoin: " + m_dBalanceCoin + " iDivisor: " + iDivisor);
					sendData(false,26,
							getStatus(strStatus), m_iDecCoinCount, cmdData);
				}
				m_WriteThread.setBusy(false);
			}
			else if(cmdData.startsWith("4A"))
			{
				m_WriteThread.setBusy(false);
				// Characters 6-8 carry a one-byte code. Codes 0x3B to 0x3F schedule command 80 on
				// a new Timer 4000 ms later. Other codes are only passed on.
				int iAmount_pc_ds = Integer.parseInt(cmdData.substring(6, 8), 16);
				if(iAmount_pc_ds >= 0x3b && iAmount_pc_ds <= 0x3f)
				{
					long lTempTime = System.currentTimeMillis();
					// At most one reset is scheduled per 3000 ms. lastTime is updated even when
					// the reset is skipped because a vend is in progress, so further codes within
					// the next 3 s schedule nothing.
					if(lTempTime - lastTime > 3000)
					{
						if(!VendProtoControl.getInstance().isShiping())
						{
							// 4秒后复位板子
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									sendData(true,80,-1,-1,null);
								}
							};
							Timer timer1 = new Timer();
							timer1.schedule(task, 4000);
						}

						lastTime = lTempTime;
					}
				}
				sendData(false,27, getStatus(strStatus), iAmount_pc_ds,cmdData);
			}
			else if(cmdData.startsWith("4B")) // 接收纸币
			{
				// A received bill carries a three-byte amount in characters 6-12 and a scale code
				// in characters 12-14. An unknown scale code counts as a divisor of 1.
				m_bPayOutingPaper = false;
				String strAmount = cmdData.substring(6, 12);
				String strSacleFactor = cmdData.substring(12, 14);
				int iDec = 1;
				if (strSacleFactor.equals("01"))
				{
					iDec = 10;
				}
				else if (strSacleFactor.equals("02"))
				{
					iDec = 100;
				}
				else
				{
					iDec = 1;
				}
				int iAmount = (int)TcnUtility.hexStringToDecimal(strAmount);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
						"commondAnalyse",
						"commondAnalyse() iDec: " + iDec + " amount: " 
								+ strAmount + " iAmount: " + iAmount
								+ " m_dPayBalance: " + m_dPayBalance);
								
				if (1 == iDec || 10 == iDec || 100 == iDec)
				{
					// While pre-storage is on, the bill goes to m_dPaperPreStorage instead of the
					// pay balance. The note is recorded with its raw, unscaled amount. Example:
					// 0x0001F4 = 500 with scale "02" adds 5.
					if (m_bPreStoraging)
					{
						m_dPaperPreStorage = new BigDecimal(String.valueOf(iAmount)).divide(
								new BigDecimal(String.valueOf(iDec))).add(m_dPaperPreStorage);
						addPaperInfoPre(iAmount, 1);
					} else
					{
						m_dPayBalance = new BigDecimal(String.valueOf(iAmount)).divide(
								new BigDecimal(String.valueOf(iDec))).add(m_dPayBalance);
					}
				}
				
				m_bPayOuting = false;
				m_lDoCurrentTime = System.currentTimeMillis();
				
				m_iPayMedthod = 0;
				
				// The reported amount is computed with a double, not BigDecimal, so 500 with scale
				// "02" becomes "5.0". The integer passed alongside it is the raw scale code.
				String strReceiveAmount = String.valueOf(iAmount * 1.0 / iDec);
				
				FileMdbUtility.addReceive(new ReceiveCashBean("bill",TcnUtility.getTime("yyyyMMddHHmmssSSS"),strReceiveAmount));
				sendData(false,28, getStatus(strStatus),Integer.parseInt(strSacleFactor, 16),strReceiveAmount);
				
				// The writer is released first so the follow-up queryPaperMoney command is not
				// held back by the busy flag.
				m_WriteThread.setBusy(false);
				queryPaperMoney();
			}
			else if (cmdData.startsWith("4C")) // 接收硬币
			{
				// A received coin carries a two-byte amount in characters 6-10 and a scale code in
				// characters 10-12. Otherwise it is credited like a bill, into the coin
				// pre-storage or the pay balance.
				String strAmount = cmdData.substring(6, 10);
				String strSacleFactor = cmdData.substring(10, 12);
				int iDec = 1;
				if (strSacleFactor.equals("01"))
				{
					iDec = 10;
				}
				else if (strSacleFactor.equals("02"))
				{
					iDec = 100;
				}
				else
				{
					iDec = 1;
				}
				m_bPayOuting = false;
				m_lDoCurrentTime = System.currentTimeMillis();
				int iAmount = (int)TcnUtility.hexStringToDecimal(strAmount);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() iDec: " + iDec + " amount: " + strAmount
						+ " iAmount: " + iAmount
						+ " (Int(amount,16)): " + Integer.parseInt(strAmount,16)
						+" m_dPayBalance: "+m_dPayBalance);
				if (1 == iDec || 10 == iDec || 100 == iDec)
				{
					if (m_bPreStoraging)
					{
						m_dCoinPreStorage = new BigDecimal(String.valueOf(iAmount)).divide(
								new BigDecimal(String.valueOf(iDec))).add(m_dCoinPreStorage);
						addCoinInfoPre(iAmount, 1);
					} else
					{
						m_dPayBalance = new BigDecimal(String.valueOf(iAmount)).divide(
								new BigDecimal(String.valueOf(iDec))).add(m_dPayBalance);
					}
				}
				
				m_iPayMedthod = 1;
				
				String strReceiveAmount = String.valueOf(iAmount * 1.0 / iDec);
				
				FileMdbUtility.addReceive(new ReceiveCashBean("coin",TcnUtility.getTime("yyyyMMddHHmmssSSS"),strReceiveAmount));
				sendData(false,29, getStatus(strStatus),Integer.parseInt(strSacleFactor, 16),strReceiveAmount);
				
				m_WriteThread.setBusy(false);
				queryCoin();
			}
			else if(cmdData.startsWith("4D"))
			{
				// What a 4D reply means depends on m_iCmdType. For 47 it ends the card-payment
				// wait and resets the stop-pay retry count. For 46 it resets the card-data send
				// count, and only status "00" is passed on.
				if(47 == m_iCmdType)
				{
					m_bIsCardPayWaiting = false;
					m_iReSendStopPayCount = 0;
				}
				else if(46 == m_iCmdType)
				{
					m_iSendCardDataCount = 0;
					if("00".equals(strStatus))//应答成功
					{
						sendData(false,46,-1,-1,null);
					}
				}
				
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() getSlotNo: " + m_currentSendMsg.getSlotNo() + " getValue: " + m_currentSendMsg.getValue() + " m_iCmdType: " + m_iCmdType);
				m_WriteThread.setBusy(false);
			}
			else if(cmdData.startsWith("4E"))
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() CMD_UPLOAD_CARD_PAY cmdData: " + cmdData);
				
				// An upload acknowledgement removes the stored record matching the slot and value
				// of the message just sent. m_iCmdType then returns to -1 so a later 4D reply is
				// not read against the finished command.
				m_iCardUploadCount = 0;
				
				removeCashInfo(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getValue());
				
				m_WriteThread.setBusy(false);
				m_iCmdType = -1;
			}
			else if (cmdData.startsWith("4F"))
			{
				// Any payment-finish reply marks the card reader present. The event passes on the
				// requested slot and the amount string saved earlier, not the amount in this
				// reply. fAmount is used only in the log line and the comparison.
				m_bCardDeviceExist = true;
				m_iCardDeviceNotExistCount = 0;
				String strAmount = cmdData.substring(6, 10);
				String strSacleFactor = cmdData.substring(10, 12);
				String strDecimalPlaces = cmdData.substring(12, 14);
				int iDivisor = Integer.parseInt(strDecimalPlaces, 16);
				int iDec = 1;
				if (strSacleFactor.equals("01"))
				{
					iDec = 10;
				}
				else if (strSacleFactor.equals("02"))
				{
					iDec = 100;
				}
				else
				{
					iDec = 1;
				}
				BigDecimal fAmount = new BigDecimal(String.valueOf(TcnUtility.hexStringToDecimal(strAmount))).divide(
						new BigDecimal(String.valueOf(iDec)));
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() CMD_CARD_PAY_FINISH fAmount: " + fAmount 
						+ " m_iReqCardSlotNo: " + m_iReqCardSlotNo
						+ " m_strCardPayAmount: " + m_strCardPayAmount);
				if(fAmount.compareTo(BigDecimal.ZERO) > 0)//刷卡金额大于0元
				{
					sendData(false,48,0,m_iReqCardSlotNo,m_strCardPayAmount);
				}
				else
				{
					sendData(false,48,0,m_iReqCardSlotNo,m_strCardPayAmount);
				}
				
				m_bIsCardPayWaiting = false;
				m_WriteThread.setBusy(false);
			}
			else if(cmdData.startsWith("50"))
			{
				// This is the same delayed reset as in 4A, but throttled by lastTime1, so 4A and
				// 50 replies each get their own 3000 ms window.
				long lTempTime = System.currentTimeMillis();
				if(lTempTime - lastTime1 > 3000)
				{
					if(!VendProtoControl.getInstance().isShiping())
					{
						// 4秒后复位板子
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								sendData(true,80,-1,-1,null);
							}
						};
						Timer timer1 = new Timer();
						timer1.schedule(task, 4000);
					}
					
					lastTime1 = lTempTime;
				}
			}
			else if(cmdData.startsWith("52")) // 卡片出货应答
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() ship cmdData: " + cmdData + " getSlotNo: " + m_currentSendMsg.getSlotNo() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
				// The stored ship record is removed only on status "00". On any other status it
				// stays in place.
				m_iCardPayShipCount = 0;
				if(strStatus.equals("00"))//插卡支付出货成功
				{
					removeCardShipInfo(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getTradeNo());
				}
				m_WriteThread.setBusy(false);
				m_iCmdType = -1;
			}
			else if (cmdData.startsWith("53")) // 纸币找零
			{
				String strPayoutType = cmdData.substring(6, 8);
				if ("01".equals(strPayoutType)) // 开始找零
				{
					// The requested payout is taken off the pay balance as soon as the payout
					// starts, with a floor of 0. A balance of 10 with a payout of 5 leaves 5. A
					// balance of 3 with a payout of 5 leaves 0.
					if (m_dPayBalance.compareTo(m_dPayOutMoney) >= 0)
					{
						m_dPayBalance = m_dPayBalance.subtract(m_dPayOutMoney);
					} else
					{
						m_dPayBalance = new BigDecimal("0");
					}
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
							"commondAnalyse", "53" + " CMD_PAYOUT_START m_dPayBalance: " + m_dPayBalance
									+ " m_dPayOutMoney: " + m_dPayOutMoney);
					
					sendData(false,30, getStatus(strStatus),
								-1, null);
					
					m_bPayOutingPaper = true;
					m_WriteThread.setBusy(false);
				}
				else if ("02".equals(strPayoutType)) // 找零结果
				{
					// 设备返回已出币的金额
					int iAmount = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8, 12));
					BigDecimal fAmount = new BigDecimal(String.valueOf(
							iAmount)).divide(new BigDecimal(String.valueOf(getPaperMoneyDec())));
					int iRemainAmount = getSubMoney(
							m_dPayOutMoney.multiply(new BigDecimal(String.valueOf(100))).intValue(),
							fAmount.multiply(new BigDecimal(String.valueOf(100))).intValue()); // 计算剩下的没有出币成功的金额
					
					// The payout deducted at start is added back, then only the unpaid remainder
					// is subtracted. Example: a balance of 10 before start and a payout of 5 with
					// 3 reported paid gives 5 at start, 10 after the add-back, a remainder of 2,
					// and a final balance of 8.
					m_dPayBalance = m_dPayBalance.add(m_dPayOutMoney);
					
					m_dPayBalance = new BigDecimal(
							String.valueOf(
									getSubMoney(
											m_dPayBalance.multiply(new BigDecimal(String.valueOf(100))).intValue(),
											iRemainAmount)))
							.divide(new BigDecimal(String.valueOf(100)));
					
					BigDecimal dPayOutMoney = new BigDecimal(String.valueOf(iRemainAmount)).divide(
							new BigDecimal(String.valueOf(100)));
					BigDecimal dAmount = new BigDecimal(String.valueOf(iAmount)).divide(
									new BigDecimal(String.valueOf(getPaperMoneyDec())));
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
							"commondAnalyse", "53 m_dBalanceCoin: " + m_dBalanceCoin
									+ " m_dPayBalance: " + m_dPayBalance + " dPayOutMoney: "
									+ dPayOutMoney + " dAmount: " + dAmount);
					
					m_bPayOutingPaper = false;
					
					// A payout record is saved only when some amount is left unpaid. The event
					// payload is "remaining|requested|paid", with status 0 when short and -1 when
					// complete.
					if(iRemainAmount > 0)//还有未找出的金额
					{
						FileMdbUtility.addPayout(new PayoutBean("bill",TcnUtility.getTime("yyyyMMddHHmmssSSS"),dPayOutMoney.toString()));
						sendData(false,30, 0,0,
								dPayOutMoney.toString() + "|" + m_dPayOutMoney.toString() + "|" + dAmount.toString());
					}
					else
					{
						sendData(false,30, -1,0,
								dPayOutMoney.toString() + "|" + m_dPayOutMoney.toString() + "|" + dAmount.toString());
					}
					
					// The head of the queue is the note just attempted. It is removed whatever the
					// result, and the next head, if any, is paid out with m_iPayOutCount reset to
					// 0.
					if(m_infoListPaperChange.size() > 0)
					{
						Integer iRemove = m_infoListPaperChange.get(0);
						m_infoListPaperChange.remove(0);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","53 paper removeMoney: " + iRemove);
					}
					
					m_WriteThread.setBusy(false);
					
					if(m_infoListPaperChange.size() > 0)
					{
						Integer m_infoListPaperChangeTemp = m_infoListPaperChange.get(0);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","53 paper payoutMoney: " + m_infoListPaperChangeTemp);
						
						m_iPayOutCount = 0;
						payOutPaperMoney(new BigDecimal(String.valueOf(m_infoListPaperChangeTemp)));
					}
					else
					{
						// Once no notes remain, any coin remainder left from the bill payout is
						// paid as coins. The field is then cleared so it is paid at most once.
						if (TcnUtility.isDigital(m_strRemainCoinPayout) 
									|| TcnUtility.isContainDeciPoint(m_strRemainCoinPayout))
						{
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","53 m_strRemainCoinPayout: " + m_strRemainCoinPayout);
							m_iPayOutCount = 0;
							payOutCoin(new BigDecimal(m_strRemainCoinPayout));
							m_strRemainCoinPayout = null;
						}
						else
						{
							// With nothing left to pay out, the paper state is queried again and
							// the payout flag is cleared.
							queryPaperMoney();
							m_bPayOuting = false;
						}
					}
					m_lDoCurrentTime = System.currentTimeMillis();
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			} else if (cmdData.startsWith("54")) // 硬币找零
			{
				String strPayoutType = cmdData.substring(6, 8);
				if ("01".equals(strPayoutType))
				{
					// Starting a coin payout does not touch the pay balance, unlike the bill
					// branch, so the result step below only subtracts the unpaid part.
					m_bCoinChanged = true;
					
					sendData(false,31, getStatus(strStatus),
								-1, null);
					m_WriteThread.setBusy(false);
				}
				else if ("02".equals(strPayoutType))
				{
					int iAmount = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8, 12));
					BigDecimal dAmount = new BigDecimal(String.valueOf(
							iAmount)).divide(new BigDecimal(String.valueOf(getCoinDec())));
					// Example: a balance of 5 and a payout of 5 with 4 paid leaves a remainder of
					// 100 hundredths, so the balance becomes 4.
					int iRemainAmount = getSubMoney(
							m_dPayOutMoney.multiply(new BigDecimal(String.valueOf(100))).intValue(),
							dAmount.multiply(new BigDecimal(String.valueOf(100))).intValue()); // 计算剩下的没有出币成功的金额
					
					m_dPayBalance = new BigDecimal(String.valueOf(
							getSubMoney(
									m_dPayBalance.multiply(new BigDecimal(String.valueOf(100))).intValue(),
									iRemainAmount))).divide(new BigDecimal(String.valueOf(100)));
					dAmount = new BigDecimal(String.valueOf(iAmount)).divide(
							new BigDecimal(String.valueOf(getCoinDec())));
					BigDecimal dPayOutMoney = new BigDecimal(String.valueOf(iRemainAmount)).divide(
							new BigDecimal(String.valueOf(100)));
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
							"commondAnalyse", "commondAnalyse() 54 dAmount: " + dAmount
									+ " dPayOutMoney: " + dPayOutMoney + " m_dPayBalance: "
									+ m_dPayBalance);
					
					if(iRemainAmount > 0)//还有未找出的金额
					{
						FileMdbUtility.addPayout(new PayoutBean("coin",TcnUtility.getTime("yyyyMMddHHmmssSSS"),String.valueOf(dPayOutMoney)));
						sendData(false,31, 0,0,
								dPayOutMoney.toString() + "|" + m_dPayOutMoney.toString() + "|" + dAmount.toString());
					}
					else
					{
						sendData(false,31, -1,0,
								dPayOutMoney.toString() + "|" + m_dPayOutMoney.toString() + "|" + dAmount.toString());
					}
					
					m_WriteThread.setBusy(false);
					queryCoin();
					
					m_bPayOuting = false;
					m_lDoCurrentTime = System.currentTimeMillis();
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (cmdData.startsWith("56"))
			{
				sendData(false,33, getStatus(strStatus),
							-1, cmdData);
				m_WriteThread.setBusy(false);
			}
			else if (cmdData.startsWith("57"))
			{
				sendData(false,34, getStatus(strStatus),
							-1, cmdData);
				m_WriteThread.setBusy(false);
			}
			else if (cmdData.startsWith("59"))
			{
				// Status "01" is passed on as event 35. Any other status goes out as event 36.
				if (strStatus.equals("01"))
				{
					sendData(false,35, getStatus(strStatus),
								-1, cmdData);
				}
				else
				{
					sendData(false,36, getStatus(strStatus),
								-1, cmdData);
				}
				m_WriteThread.setBusy(false);
			}
			else if (cmdData.startsWith("5A"))
			{
				sendData(false,37, getStatus(strStatus),
							-1, cmdData);
				m_WriteThread.setBusy(false);
			}
			else
			{
				// Any unrecognised command code still releases the writer so sending does not
				// stall.
				m_WriteThread.setBusy(false);
			}
		}
	}
	
	/**
	 * Frames arrive as hex text and may be split across reads, so they build up in m_read_sbuff. A
	 * frame is a command byte, a length byte, a status byte, then length more bytes, so it spans
	 * length*2 + 6 characters. The retry request "55012177" has length 0x01, giving 1*2 + 6 = 8
	 * characters.
	 */
	public void protocolAnalyse(String hexCmdData)
	{
		// Null or empty input is logged and ignored, and the buffer keeps any partial frame it
		// already holds.
		if(hexCmdData != null && hexCmdData.length() > 0)
		{
			m_read_sbuff.append(hexCmdData);
		}else
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol","protocolAnalyse","protocolAnalyse() hexCmdData: " + hexCmdData + " m_read_sbuff: " + m_read_sbuff);
			return;
		}
		
		// Fewer than 8 buffered characters are left for the next read. The loop below uses the
		// same limit, so a complete 6-character frame, one with a zero length byte, waits until
		// more data arrives.
		if(m_read_sbuff.length() < 8)
		{
			return;
		}
		
		try
		{
			int iLength = 0;

			while(m_read_sbuff.length() >= 8)
			{
				if(isCmdStartData(m_read_sbuff.toString()))
				{
					// The length byte sits at characters 2-4. If the frame is not fully buffered
					// yet, the method returns and keeps the partial frame for the next call.
					iLength = Integer.parseInt(m_read_sbuff.substring(2,4),16)*2 + 6;
					if(m_read_sbuff.length() < iLength)
					{
						return;
					}
					
					String strTemp = m_read_sbuff.substring(0, iLength);
					
					if(isValidCmd(strTemp))
					{
						// The frame is removed before it is handled. If handling throws, or sends
						// something that loops back here, the same frame is not parsed twice.
						m_read_sbuff.delete(0, iLength);
						
						commondAnalyse(strTemp);
					}
					else
					{
						// A start marker that fails validation drops only one byte (two
						// characters), so the scan can resync on a real frame that begins inside
						// it.
						m_read_sbuff.delete(0, 2);
					}
				}
				else
				{
					m_read_sbuff.delete(0, 2);
				}
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol","protocolAnalyse","protocolAnalyse() Exception e: " + e + " m_read_sbuff: " + m_read_sbuff);
			// Any parsing exception, including one thrown inside commondAnalyse for a reply too
			// short for its substrings, clears the whole buffer. Any frames queued behind the bad
			// one are lost with it.
			m_read_sbuff.delete(0, m_read_sbuff.length());
		}
	}

	/**
	 * 减法运算，结果小于0时返回0
	 */
	private int getSubMoney(int ml1,int ml2)
	{
		// Both arguments are in hundredths. The result has a floor of 0, so 300 - 500 returns 0.
		int mlR = ml1 - ml2;
		if(mlR < 0)
		{
			mlR = 0;
		}
		
		return mlR;
	}

	private void payCardSuccess(MsgToSend msgToSend)
	{

	}

}
