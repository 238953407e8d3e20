package com.tallanor.cpt_board.board.mdb;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class MdbProtocol {
	private final static String TAG = "MdbProtocol";
	private static final String CMD_DATA_RESEND = "55012177";
	public static final int CMD_INVALID = -1;
	public static final int CMD_BUSY = 0x46;// 46
	public static final int CMD_REQ_RESEND = 0x20;// 20
	public static final int CMD_REQ_RESEND_ERR_CHECK = 0x22;// 22
	public static final int CMD_INVALUED_CMD = 0x21;// 21
	public static final int CMD_OVERTIME = 0x27;// 27 等待命令超时
	public static final int CMD_LOOP_HEART = 0x26;// 26 循环心跳

	public static final int CMD_PAYOUT_END = 0x00;// 00
	public static final int CMD_OPEN_PAPER_MONEYAll = 0x6;// 6
	public static final int CMD_OPEN_COINAll = 0xF;// F
	public static final int CMD_CLOSE_PAPER_MONEYAll = 0xA;// 10
	public static final int CMD_CLOSE_COINAll = 0x14;// 14

	public static final int CMD_QUERY_PAPER_MONEY = 0x19;// 19
	public static final int CMD_QUERY_COIN = 0x1A;// 1A
	public static final int CMD_QUERY_CARD = 0x18;// 18

	public static final int CMD_RECIVE_PAPER_MONEY = 0x1C;// 1C
	public static final int CMD_RECIVE_COIN_MONEY = 0x1D;// 1D

	public static final int CMD_PAYOUT_PAPERMONEY = 0x1E;// 1E
	public static final int CMD_PAYOUT_COINMONEY = 0x1F;// 1F

	public static final int CMD_GET_KEY_VAULE = 0x1B;// 1B
	public static final int CMD_ENABLE_KEYBOARD = 0x23;// 23
	public static final int CMD_DISABLE_KEYBOARD = 0x24;// 24

	public static final int CMD_SHORT_CHANGE_PAPER = 0x28;// 28
	public static final int CMD_SHORT_CHANGE_COIN = 0x29;// 29
	public static final int CMD_SHORT_CHANGE = 0x2A;// 2A
	public static final int CMD_SHORT_AVAILAB_CHANGE = 0x2B;// 2B
	public static final int CMD_RE_SEND_CHANGE = 0x2D;// 2D
	public static final int CMD_START_CARD_PAY = 0x2E;// 2E
	public static final int CMD_STOP_CARD_PAY = 0x2F;// 2F
	public static final int CMD_CARD_PAY_FINISH = 0x30;// 30
	public static final int CMD_UPLOAD_CARD_PAY = 0x31;// 31
	public static final int CMD_CARD_PAY_SHIP_SUCCESS = 0x32;// 32
	public static final int CMD_CARD_PAY_SHIP_FAIL = 0x33;// 33
	public static final int CMD_LOOP_CARD_UPLOAD_CASH = 0x35;// 35
	public static final int CMD_QUERY_KEY_REFUND = 0x50;// 50
	public static final int CMD_RE_SEND_DATA = 0x37;// 37
	public static final int CMD_TIPS_CHANGE_WAIT = 0x38;// 38
	public static final int CMD_TIPS_CHANGING = 0x39;// 39
	public static final int CMD_UPLOADING_CARD_PAY = 0x3A;// 3A
	public static final int CMD_RE_UPLOADING_CARD_PAY = 0x3B;// 3B
	public static final int CMD_RE_UPLOADING_CARD_PAY_LOOP = 0x3C;// 3C
	public static final int CMD_TIPS_PAPER_CHANGING = 0x3D;// 3D
	public static final int CMD_STOPING_CARD_PAY = 0x3E;// 3E
	public static final int CMD_REQING_CARD_PAY = 0x3F;// 3F
	public static final int CMD_PAYOUTING_AND_LATTER_CARD_PAY = 0x40;// 40
	public static final int CMD_WAITING_PAY_TIMEOUT_CARD_PAY = 0x41;// 41
	public static final int CMD_REQ_CARD_CAN_PAY = 0x43;// 43
	public static final int CMD_RE_STOP_CARD = 0x44;// 44

	public static final int HEART_DO_PAPER_ENABLE = 0;
	public static final int HEART_DO_COIN_ENABLE = 1;
	public static final int HEART_DO_PAPER_QUERY = 2;
	public static final int HEART_DO_COIN_QUERY = 3;
	public static final int HEART_DO_CARD_QUERY = 4;

	/**
	 * SUCCESS, STATUS_SUCCESS and STATUS_DEVICE_CLOSE are all 0, so a value of 0 cannot tell which
	 * one was meant.
	 */
	public static final int SUCCESS = 0;// 成功
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_DEVICE_CLOSE = 0;
	public static final int STATUS_DEVICE_OPEN = 1;
	/**
	 * FAIL, CMD_INVALID, CMD_PAYOUT_START and CMD_PAYOUT_FAIL all equal -1, so a switch cannot
	 * branch on more than one of them.
	 */
	public static final int FAIL = -1;// 失败

	public static final int CMD_PAYOUT_START = -1;
	public static final int CMD_PAYOUT_SUCCESS = 0;
	public static final int CMD_PAYOUT_FAIL = -1;

	public static final int STATUS_PAPERMONEY_NOTEXIST = 10;// 状态 - 纸币器不存在0A
	public static final int STATUS_COIN_NOTEXIST = 11;// 状态 - 硬币器不存在0B
	public static final int STATUS_NOCASH_DEVICE_NOTEXIST = 12;// 状态 - 无现金设备0C
	public static final int STATUS_WAIT_OVERTIME = 20;// 状态 - 等待命令接收超时
	public static final int STATUS_REQ_RESEND = 21;// 状态 - 请求重发

	private static final int PAY_MEDTHOD_NONE = -1;
	private static final int PAY_MEDTHOD_PAPER = 0;
	private static final int PAY_MEDTHOD_COIN = 1;

	private static final int PAYOUT_TYPE_NONE = -1;
	private static final int PAYOUT_TYPE_PAPER = 0;
	private static final int PAYOUT_TYPE_COIN = 1;
	private static final int PAYOUT_TYPE_PAPER_AND_COIN = 2;

	private static final int DECIMALS_COUNT_NONE = -1;
	private static final int DECIMALS_COUNT_ONE = 1;
	private static final int DECIMALS_COUNT_TWO = 2;
	/**
	 * DECIMALS_COUNT_ZERO is 3, not 0, so comparisons must use the constant and not the literal.
	 */
	private static final int DECIMALS_COUNT_ZERO = 3;

	private static MdbProtocol mInstance = null;
	private volatile StringBuffer m_read_sbuff = new StringBuffer();// 串口数据接收缓存

	private volatile int m_iDecPaperMoneyCount = 1;
	private volatile int m_iDecCoinCount = 1;
	private volatile int m_iDecCardCount = 1;
	private volatile int m_iReSendCount = 0;
	private volatile int m_iReSendStopPayCount = 0;

	private volatile long m_lastTime = 0;

	private volatile BigDecimal m_dPayBalance = new BigDecimal("0");// 接收总金额
	private volatile BigDecimal m_dPayOutMoney = new BigDecimal("0");// 找零总金额
	private volatile BigDecimal m_dBalanceCoin = new BigDecimal("0");// 可找零金额
	private volatile BigDecimal m_dBalancePaper = new BigDecimal("0");// 可找零金额
	private volatile BigDecimal m_dCoinPreStorage = new BigDecimal("0");// 预存币金额
	private volatile BigDecimal m_dPaperPreStorage = new BigDecimal("0");// 预存纸金额
	private volatile int m_iStatusPaperMoney = STATUS_DEVICE_CLOSE;// 关闭状态
	private volatile int m_iStatusCoin = STATUS_DEVICE_CLOSE;// 关闭状态
	private volatile boolean m_bPaperAllEnable = false;
	private volatile boolean m_bCoinAllEnable = false;
	private volatile boolean m_bPayOutingPaper = false;
	private volatile boolean m_bPayOuting = false;
	private volatile boolean m_bCoinChanged = false;
	private volatile boolean m_bPaperChanged = false;
	private volatile int m_iPaperChangeType = 0;
	private volatile boolean m_bPreStoraging = false;
	private volatile boolean m_bPaperDeviceExist = false;
	private volatile boolean m_bCoinDeviceExist = false;
	private volatile boolean m_bCardDeviceExist = false;
	private volatile boolean m_bReceviedMsg = false;
	private volatile boolean m_bIsCardPayWaiting = false;
	private volatile boolean m_bReceviedData = false;

	private volatile int m_iPaperDeviceNotExistCount = -1;
	private volatile int m_iCoinDeviceNotExistCount = -1;
	private volatile int m_iCardDeviceNotExistCount = -1;
	private volatile int m_iReqCardSlotNo = -1;
	private volatile int m_iPayMedthod = PAY_MEDTHOD_NONE;
	private volatile int m_iOpenPaperData = -1;
	private volatile int m_iOpenCoinData = -1;
	private volatile int m_iDivisorCoini = -1;
	private volatile int m_iDivisorPaper = -1;
	private volatile int m_iPayOutType = -1;

	private volatile int m_iPayOutCount = -1;
	private volatile int m_iCardPayShipCount = -1;
	private volatile int m_iCardUploadCount = -1;
	private volatile long m_lCardPayOutTime = -1;
	private volatile long m_lDoCurrentTime = -1;
	private volatile long m_payOutLastTime = -1;
	private volatile long m_lSendCardDataTime = -1;
	private volatile long m_lCardPayCurrentTime = -1;

	private volatile boolean m_isInited = false;
	private volatile boolean m_bCardPayReqed = false;
	private volatile int m_iSendCardDataCount = -1;
	private volatile int m_iCmdType = -1;
	private volatile int m_iSlotNoPay = -1;
	private volatile String m_strCardPayAmount = null;
	private volatile String m_strRemainCoinPayout = null;

	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCashTradeInfoList = null;
	private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCardShipInfoList = null;
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListCoin = new CopyOnWriteArrayList<MdbInfoBean>();
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListCoinPre = new CopyOnWriteArrayList<MdbInfoBean>();
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListPaper = new CopyOnWriteArrayList<MdbInfoBean>();
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListPaperPre = new CopyOnWriteArrayList<MdbInfoBean>();
	private CopyOnWriteArrayList<Integer> m_infoListPaperChange = new CopyOnWriteArrayList<Integer>();
	private Handler m_SendHandler = null;

	private WriteThread m_WriteThread = null;

	private long lastTime = 0;
	private long lastTime1 = 0;

	/**
	 * Lazily created and synchronized, so concurrent first calls still get the same single
	 * instance.
	 */
	public static synchronized MdbProtocol getInstance() {
		if (mInstance == null) {
			mInstance = new MdbProtocol();
		}
		return mInstance;
	}

	public void init(Handler handler, int paperChangeType, BigDecimal dCoinPreStorage, BigDecimal dPaperPreStorage,
			int OpenPaperData, int OpenCoinData, long lPayOutTime) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "init",
				"paperChangeType: " + paperChangeType + " " + "dCoinPreStorage: " + dCoinPreStorage + " "
						+ "dPaperPreStorage: " + dPaperPreStorage + " " + "OpenPaperData: " + OpenPaperData + " "
						+ "OpenCoinData: " + OpenCoinData + " " + "payoutTime: " + lPayOutTime);
		// Only the first call stores the settings and starts the write thread and heartbeat; later
		// calls skip all of this and their arguments are ignored.
		if (!m_isInited) {
			m_isInited = true;
			// The caller passes seconds and the card timeout is kept in milliseconds, e.g. 30
			// becomes 30000.
			m_lCardPayOutTime = lPayOutTime * 1000;
			m_iPaperChangeType = paperChangeType;
			m_dCoinPreStorage = dCoinPreStorage;
			m_dPaperPreStorage = dPaperPreStorage;
			m_iOpenPaperData = OpenPaperData;
			m_iOpenCoinData = OpenCoinData;

			m_WriteThread = new WriteThread();
			m_WriteThread.startWriteThreads();
			m_SendHandler = handler;

			m_WriteThread.setSendHandler(m_SendHandler);

			// start the heartbeat loop after a short delay
			if (null != m_SendHandler) {
				Message msg_ = m_SendHandler.obtainMessage();
				msg_.what = CMD_LOOP_HEART;
				msg_.arg1 = 0;
				msg_.obj = true;
				// Removes any queued heartbeat first so that repeated starts never leave two
				// heartbeat loops running.
				m_SendHandler.removeMessages(CMD_LOOP_HEART);
				// The first heartbeat fires 2000 ms after init.
				m_SendHandler.sendMessageDelayed(msg_, 2000);
			}

		}

		// Runs on every init call, including the repeated ones skipped above.
		enableKwyboard();
	}

	public boolean isBusy() {
		boolean isBusy = false;
		if (null != m_WriteThread) {
			isBusy = m_WriteThread.isBusy();
		}
		return isBusy;
	}

	public boolean isCardDeviceExist() {
		return m_bCardDeviceExist;
	}

	public boolean isCardCanPay() {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "isCardCanPay",
				"m_iCmdType: " + m_iCmdType + " " + "m_bCardDeviceExist: " + m_bCardDeviceExist);
		// Card payment is refused while the last command type is a ship result or a card upload or
		// re-upload step, or while no card device has been detected.
		if (CMD_CARD_PAY_SHIP_SUCCESS == m_iCmdType || CMD_CARD_PAY_SHIP_FAIL == m_iCmdType
				|| CMD_UPLOAD_CARD_PAY == m_iCmdType || CMD_RE_UPLOADING_CARD_PAY == m_iCmdType
				|| !m_bCardDeviceExist) {
			return false;
		}
		return true;
	}

	public boolean isCardPayReqed() {
		return m_bCardPayReqed;
	}

	public int getPayoutCount() {
		return m_iPayOutCount;
	}

	public int getSendCardDataCount() {
		return m_iSendCardDataCount;
	}

	public boolean isCardDataSendMoreThanSeconds(int Seconds) {
		// Math.abs keeps a clock step backwards from reading as "recent". While
		// m_lSendCardDataTime is still -1, the span is the whole current epoch time, so this is
		// true for any normal Seconds.
		return (Math.abs(System.currentTimeMillis() - m_lSendCardDataTime) > (Seconds * 1000));
	}

	/**
	 * With isNeedAdd, a matched entry is incremented only if its count is already above zero, so
	 * an entry at 0 stays at 0. Without it, the count is overwritten. A value not yet listed is
	 * always added with the given count.
	 */
	private void setCoinInfo(boolean isNeedAdd, int singleValue, int count) {
		boolean bExist = false;
		if (m_infoListCoin.size() < 1) {
			MdbInfoBean bean = new MdbInfoBean(singleValue, count);
			m_infoListCoin.add(bean);
		} else {
			for (MdbInfoBean b : m_infoListCoin) {
				if (b.getSingleValue() == singleValue) {
					bExist = true;
					b.setSingleValue(singleValue);
					if (isNeedAdd) {
						if (b.getCount() > 0) {
							b.setCount(b.getCount() + count);
						}
					} else {
						b.setCount(count);
					}
					break;
				}
			}
			if (!bExist) {
				MdbInfoBean bean = new MdbInfoBean(singleValue, count);
				m_infoListCoin.add(bean);
			}

		}
	}

	/**
	 * Registers a coin value only if it is absent; an existing entry's count is left unchanged.
	 */
	private void addCoinInfo(int singleValue, int count) {
		boolean bExist = false;
		if (m_infoListCoin.size() < 1) {
			MdbInfoBean bean = new MdbInfoBean(singleValue, count);
			m_infoListCoin.add(bean);
		} else {
			for (MdbInfoBean b : m_infoListCoin) {
				if (b.getSingleValue() == singleValue) {
					bExist = true;
					break;
				}
			}
			if (!bExist) {
				MdbInfoBean bean = new MdbInfoBean(singleValue, count);
				m_infoListCoin.add(bean);
			}

		}
	}

	/**
	 * Unlike addCoinInfo, a repeated value here adds to the existing count.
	 */
	private void addCoinInfoPre(int singleValue, int count) {
		boolean bExist = false;
		if (m_infoListCoinPre.size() < 1) {
			MdbInfoBean bean = new MdbInfoBean(singleValue, count);
			m_infoListCoinPre.add(bean);
		} else {
			for (MdbInfoBean b : m_infoListCoinPre) {
				if (b.getSingleValue() == singleValue) {
					bExist = true;
					b.setCount(b.getCount() + count);
					break;
				}
			}
			if (!bExist) {
				MdbInfoBean bean = new MdbInfoBean(singleValue, count);
				m_infoListCoinPre.add(bean);
			}

		}
	}

	/**
	 * Looks only at the coin list; paper values are checked by isContainSingleValuePaper.
	 */
	private boolean isContainSingleValue(int singleValue) {
		if (m_infoListCoin.size() < 1) {
			return false;
		} else {
			for (MdbInfoBean b : m_infoListCoin) {
				if (b.getSingleValue() == singleValue) {
					return true;
				}
			}
		}
		return false;

	}

	private void setPaperInfo(boolean isNeedAdd, int singleValue, int count) {
		boolean bExist = false;
		if (m_infoListPaper.size() < 1) {
			MdbInfoBean bean = new MdbInfoBean(singleValue, count);
			m_infoListPaper.add(bean);
		} else {
			for (MdbInfoBean b : m_infoListPaper) {
				if (b.getSingleValue() == singleValue) {
					bExist = true;
					b.setSingleValue(singleValue);
					if (isNeedAdd) {
						if (b.getCount() > 0) {
							b.setCount(b.getCount() + count);
						}
					} else {
						b.setCount(count);
					}
					break;
				}
			}
			if (!bExist) {
				MdbInfoBean bean = new MdbInfoBean(singleValue, count);
				m_infoListPaper.add(bean);
			}

		}
	}

	/**
	 * Unlike addCoinInfo, a repeated paper value adds to the existing count instead of being
	 * ignored.
	 */
	private void addPaperInfo(int singleValue, int count) {
		boolean bExist = false;
		if (m_infoListPaper.size() < 1) {
			MdbInfoBean bean = new MdbInfoBean(singleValue, count);
			m_infoListPaper.add(bean);
		} else {
			for (MdbInfoBean b : m_infoListPaper) {
				if (b.getSingleValue() == singleValue) {
					bExist = true;
					b.setCount(b.getCount() + count);
					break;
				}
			}
			if (!bExist) {
				MdbInfoBean bean = new MdbInfoBean(singleValue, count);
				m_infoListPaper.add(bean);
			}

		}
	}

	/**
	 * Same accumulate-or-append rule as addPaperInfo, applied to the paper pre list.
	 */
	private void addPaperInfoPre(int singleValue, int count) {
		boolean bExist = false;
		if (m_infoListPaperPre.size() < 1) {
			MdbInfoBean bean = new MdbInfoBean(singleValue, count);
			m_infoListPaperPre.add(bean);
		} else {
			for (MdbInfoBean b : m_infoListPaperPre) {
				if (b.getSingleValue() == singleValue) {
					bExist = true;
					b.setCount(b.getCount() + count);
					break;
				}
			}
			if (!bExist) {
				MdbInfoBean bean = new MdbInfoBean(singleValue, count);
				m_infoListPaperPre.add(bean);
			}

		}
	}

	private boolean isContainSingleValuePaper(int singleValue) {
		if (m_infoListPaper.size() < 1) {
			return false;
		} else {
			for (MdbInfoBean b : m_infoListPaper) {
				if (b.getSingleValue() == singleValue) {
					return true;
				}
			}
		}
		return false;

	}

	long busyTime = 0;

	public void handleBusyMessage(MsgToSend msg) {
		if (null != m_SendHandler && null != msg) {
			// Logs at most once every 10 seconds, because busy retries repeat every 50 ms and
			// would flood the log.
			if ((System.currentTimeMillis() - busyTime > 10 * 1000)) {
				busyTime = System.currentTimeMillis();
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
						"handleBusyMessage", " cmdType: " + msg.getCmdType() + " " + "getDataBytes: "
								+ TcnUtility.bytesToHexString(msg.getDataBytes()) + " "
								+ "   getCurrentCount: " + msg.getCurrentCount() + " " + "getMaxCount: "
								+ msg.getMaxCount());
			}

			// Drops the message once its retry count has passed its own maximum, so a device that
			// never frees up cannot keep the retry chain alive forever.
			if (msg.getCurrentCount() > msg.getMaxCount()) {
				return;
			}

			// Math.abs means a system clock set backwards still gives a positive age rather than a
			// negative one that never times out.
			long abTimeSpan = Math.abs(System.currentTimeMillis() - msg.getCmdTime());
			// Also drops the message once it is older than its own timeout span, even when retries
			// remain; whichever limit is reached first ends the retries.
			if (msg.getOverTimeSpan() < abTimeSpan) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
						"handleBusyMessage", "handleBusyMessage getOverTimeSpan: " + msg.getOverTimeSpan() + " "
								+ "abTimeSpan: " + abTimeSpan);
				return;
			}

			// The count goes up before the busy check, so every pass through here counts as an
			// attempt, including the one that finally sends.
			msg.setCurrentCount(msg.getCurrentCount() + 1);
			// Logs only attempts 1 to 4 and then every 8th (8, 16, 24...), keeping a trace of long
			// waits without one line per retry.
			if ((msg.getCurrentCount()) < 5 || msg.getCurrentCount() % 8 == 0) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
						"handleBusyMessage", "handleBusyMessage getCurrentCount: " + msg.getCurrentCount());
			}

			if (null != m_SendHandler) {
				// still busy: retry the same message a little later
				if (isBusy()) {
					Message msg1 = m_SendHandler.obtainMessage();
					msg1.what = CMD_BUSY;
					msg1.arg1 = msg.getCmdType();
					msg1.obj = msg;
					// Sends the same MsgToSend object back through CMD_BUSY, so its count and
					// command time carry over into the next attempt.
					m_SendHandler.sendMessageDelayed(msg1, 50);
					return;
				} else {
					// This resets the counter on the shared m_currentSendMsg, not on msg; msg
					// keeps the count it reached here.
					m_currentSendMsg.setCurrentCount(0);
					sendDatas(msg);
				}

			}
		}

	}


}
