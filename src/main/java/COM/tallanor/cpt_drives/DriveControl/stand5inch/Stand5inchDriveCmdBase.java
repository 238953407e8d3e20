/*
 * Builds JSON commands for a controller board and sends them through the inherited sendCMD: ship,
 * payout, status and parameter queries, settings, actions, screen text and firmware packets.
 * commondAnalyseData then decodes each reply by its reply code, 80 through 93. Replies update
 * shared volatile state (cash balance, m_iQueryStatus, ship and payout status, device presence,
 * the key buffer). They are passed on as Handler messages via sendMessage and as MessageFromDrive
 * events on EventBus. Ship, test-ship, payout and age-verify polls re-arm themselves with delayed
 * m_ReceiveHandler messages, which the matching removeQuery methods cancel. Poll senders hold
 * CMD_LOCK and skip while the write thread reports busy; reply handling clears that flag.
 */
package com.tallanor.cpt_drives.DriveControl.stand5inch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.dex.DriveDex;
import com.tallanor.cpt_drives.DriveControl.stand.DriveUpgradeStand;
import com.tallanor.cpt_drives.DriveControl.stand.StandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.control.VendEventInfo;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.PayoutBean;
import com.tallanor.tools.bean.ReceiveCashBean;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.mdb.MdbInfo;
import com.tallanor.tools.utils.FileMdbUtility;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on StandBase for the write thread, sendCMD, sendMessage, the sequence counters m_iSN and
 * m_iSNQuery, m_iQueryStatus and the ship status fields. All balance and device state lives in
 * volatile fields because senders, the drive thread and the handler read them from different
 * threads.
 */
public class Stand5inchDriveCmdBase extends StandBase{

	private static final String TAG = "Stand5inchDriveCmdBase";
	
	 /**
	  * Query selectors. sendQueryStatusCmd sends the value as the one payload byte of a status
	  * query and keeps it in m_iQueryType. OnSetOverTimeSpan gives selector 200, the all-status
	  * value, a longer reply timeout.
	  */
	 public static final int VMC_QUERY_CK_NORMAL = 0;
	 public static final int VMC_QUERY_CK_AMOUNT_RECV = 0x01; // 收到投币金额
	 public static final int VMC_QUERY_CK_KEY_PRESS = 0x02; // 按键数据（数字键）
	 public static final int VMC_QUERY_CK_STATUS_DOOR = 0x03; // 门的状态
	 public static final int VMC_QUERY_CK_STATUS_TEMP = 0x04; // 当前温度
	 public static final int VMC_QUERY_CK_STATUS_LED = 0x05; // LED状态
	 public static final int VMC_QUERY_CK_STATUS_GLASS_DEMIS = 0x06;  //玻璃防雾
	 public static final int VMC_QUERY_CK_STATUS_DROP_CHECK = 0x07;  //掉货检测状态
	 public static final int VMC_QUERY_CK_STATUS_SLOT = 0x08;  //货道状态
	 public static final int VMC_QUERY_CK_STATUS_MDB = 0x09;  //外围设备状态、参数查询

	 public static final int VMC_QUERY_CK_STATUS_ALL = 200; // 全部状态
	 /**
	  * VMC_QUERY_SHIP has the same value, 0x01, as VMC_QUERY_CK_AMOUNT_RECV, so the two cannot be
	  * told apart by value alone.
	  */
	 public static final int VMC_QUERY_SHIP = 0x01; // 查询出货
	 public static final int CARD_CONSUMING = 1;
	 public static final int CARD_ERR = 2;

	/**
	 * Monitor for every poll sender. Built with new Integer, so it is its own object and not the
	 * shared cached Integer 8 that Integer.valueOf or autoboxing returns; code elsewhere that
	 * locks a boxed 8 does not contend with it.
	 */
	public final static Integer CMD_LOCK = new Integer(8);
	/**
	 * Static, so the drive thread is shared by all instances: whichever instance initialises quits
	 * any thread already running before starting its own.
	 */
	private static StandBase.ThreadDrive m_ThreadDrive5inch = null;
	/**
	 * When true, door state, temperatures (message 222) and slot lists in 80 replies are not
	 * processed.
	 */
	protected volatile boolean m_bIsOnlyUseCashDevice = false;// 只用现金支付的设备
	protected volatile boolean m_bCardPayHasQueryed = false;

	/**
	 * Customer credit. 80 replies raise it with inserted coins and bills unless pre-storage is on.
	 * sendPayoutCmd lowers it provisionally for command 150, and 82 payout replies settle it
	 * against what was actually paid out.
	 */
	protected volatile BigDecimal m_dPayBalance = new BigDecimal("0");// 当前余额
	/**
	 * Snapshot of m_dPayBalance taken by sendPayoutCmd for command 150. 82 replies restore it when
	 * a payout fails, and use it as the base from which the real payout is subtracted on success.
	 */
	protected volatile BigDecimal m_dPayBalanceTemp = new BigDecimal("0");// 出币前的余额
	private volatile BigDecimal m_dPayOutMoney = new BigDecimal("0");
	private volatile BigDecimal m_dBalanceCoin = new BigDecimal("0");// 当前硬币余额
	private volatile BigDecimal m_dBalancePaper = new BigDecimal("0");// 当前纸币余额
	/**
	 * Coin and bill credit gathered while m_bPreStoraging is true. It is kept apart from
	 * m_dPayBalance and is not written to the FileMdbUtility receive log.
	 */
	protected volatile BigDecimal m_dCoinPreStorage = new BigDecimal("0");// 投入硬币预储存的余额
	protected volatile BigDecimal m_dPaperPreStorage = new BigDecimal("0");// 投入纸币预储存的余额
	/**
	 * Sum of CINTUBE and BRECYCLE from the latest 80 reply carrying either, reported with message
	 * 166.
	 */
	protected volatile BigDecimal m_canGiveBalance = new BigDecimal("0");//可退钱额
	/**
	 * Held bill amount from the BS key. It is read only when a BS report starts and reset to 0
	 * when BS disappears from a reply.
	 */
	protected volatile BigDecimal m_temporaryBs = new BigDecimal("0");//暂存钱额
	protected volatile boolean m_bHasBillTemp = false;
	/**
	 * Set true by the first 80 reply that carries CINTUBE or BRECYCLE, and never cleared in this
	 * class.
	 */
	protected volatile boolean m_bHasGiveBalanceFunc = false;//是否具备出零功能，默认为否。
	protected volatile boolean m_bPreStoraging = false;// 正在预储存余额
	/**
	 * Set on every 80 reply that is not a repeat, so it shows at least one status reply has been
	 * processed.
	 */
	public volatile boolean m_bQueriedAllStatus = false;
	protected volatile boolean m_bHasShowTitle = false;
	protected volatile boolean m_bHasShowTime = false;
	protected volatile boolean m_bHasInitShowMainMenu = false;//是否已显示主菜单

	protected volatile boolean m_bIsCardDeviceExist = false;// 读卡器是否存在
	protected volatile boolean m_bIsAgeVerifyDeviceExist = false;//年龄验证器是否存在
	protected volatile boolean m_bIsCoinDeviceExist = false;// 硬币器是否存在
	protected volatile boolean m_bIsBillDeviceExist = false;// 纸币器是否存在
	protected volatile boolean m_isCardCannotPay = false;
	/**
	 * True from sendReqCardConsumCmd until a CARD status other than 1 or 2 arrives, or an 85 reply
	 * for cmdType 188 comes back.
	 */
	protected volatile boolean m_isCmdCardPaySending = false;// 是否正在发送刷卡支付指令
	protected volatile boolean m_bIsPayingOut = false;
	protected volatile boolean m_isUploadingMDBPay = false;// 是否正在上传支付方法结果
	protected volatile boolean m_isHasKey = false;// 是否收到按键数据
	protected volatile boolean m_bCardPayImmediately = false;
	/**
	 * Slot whose card payment the board accepted: an 85 reply to cmdType 187 with OPTSTA 0 stores
	 * it, and -1 means none. CARD status 3 reports it with message 184 and clears it; CARD status
	 * 4 sends 185 but keeps it; sendReqCardCancelCmd clears it.
	 */
	public volatile int m_iCardPaySlotNo = -1;
	/**
	 * Raised by each card consume request. CARD statuses 1, 3, 4 and unlisted values reset it to
	 * 0; status 2 leaves it.
	 */
	public volatile int m_iCountReqCardPay = -1;
	/**
	 * Starts at -1, so the first sendPayoutCmd makes it 0; an 82 reply with CMDSON 1 resets it to
	 * 0.
	 */
	public volatile int m_iCountPayout = -1;
	public volatile int m_iReqCardPaySlotNo = -1;
	/**
	 * Set by sendReqCardAgeVerifyCmd. reqQueryAgeVerifyStatusDelay does nothing while it is below
	 * 1.
	 */
	public volatile int m_iVerifySlotNo = -1;
	public volatile int m_iVerifyAge = -1;
	public volatile boolean m_iVerifyQueryUsable = false;
	/**
	 * Both flags are cleared by the 84 branch: cmdType 2541 clears the first, 2540 clears both.
	 */
	public volatile boolean m_bNeedSendEnableOrDisableBillAndCoin = false;
	public volatile boolean m_bJudgeHasSendDisableBillAndCoin = false;
	/**
	 * Timestamps start at -1. isTimeLessThan then sees a difference equal to the whole current
	 * epoch time and returns false, so a never-set stamp never counts as recent.
	 */
	public volatile long m_lLastTimeConsum = -1;
	public volatile long m_lCardAgeVerifyLastTime = -1;
	/**
	 * Time the current BS held-bill report began. Above 0 means a report is active; when BS is
	 * gone it returns to 0, not -1.
	 */
	public volatile long m_lLastBillTemp = -1;
	/**
	 * Stamped when a firmware upgrade completes. sendQueryStatusCmd and both sendDisplayCmd
	 * overloads refuse to send for 30 seconds after it.
	 */
	public volatile long m_lLastUpdateTime = -1;
	public volatile String m_iReqCardPayAmount = null;
	public volatile int m_slotLengthCount = -1;
	/**
	 * Decimal places used by getFitAmount to trim trailing zeros. While it is negative, amounts
	 * pass through untouched.
	 */
	public volatile int m_iPricePointCount = -1;// 显示价格的小数位数
	/**
	 * pram1 of the last 8A reply to display command 162. It is passed as the first argument of
	 * message 205 when the confirm key arrives.
	 */
	public volatile int m_iCurrentPageFlag = -1;
	/**
	 * Last CARD value from an 80 reply. An 85 reply accepting a card payment (cmdType 187, OPTSTA
	 * 0) resets it to 0.
	 */
	public volatile int m_swipeStatus = -1;
	/**
	 * Selector of the last status query. OnSetOverTimeSpan reads it to choose between 12 and 8
	 * seconds.
	 */
	public volatile int m_iQueryType = -1;

	/**
	 * Time of the last KEY report. Typed digits are discarded once more than 3000 ms pass without
	 * another.
	 */
	public volatile long m_lLastTimeQueryKey = -1;
	protected volatile long m_lShipSendLastTime = -1;
	protected volatile long m_lLastTimeQueryCmdRecv = -1;
	/**
	 * Stamped by every non-repeat 85 reply; isBusyForActionTime treats the following sCount
	 * seconds as busy.
	 */
	private volatile long m_lLastTimeAction = -1;

	/**
	 * Last non-query frame handed to OnSendMassageHandlePre, compared against the next one to
	 * avoid reusing a sequence byte.
	 */
	public volatile byte[] m_currentBytessMsgSendNotQuery = null;//上次非查询发送的指令
	protected volatile String m_strTemp = null;
	protected volatile String m_strPayoutOrder = null;
	/**
	 * Digits typed on the keypad. Created on the first KEY report and cleared by keys 10 to 13, by
	 * the 3-second timeout, or shortened by key 14.
	 */
	protected volatile StringBuffer m_sBfKeys = null;
	private volatile String m_recvCmdHex = null;
	private volatile String m_recvCmd = null;// 收到的CMD指令

	/**
	 * Coin, bill and cashless setting entries from 83 replies. Each non-empty array clears its
	 * list and refills it with the entries that pass the completeness filter.
	 */
	private CopyOnWriteArrayList<MdbInfo> m_infoListMdbInfoBill = new CopyOnWriteArrayList<>();
	private CopyOnWriteArrayList<MdbInfo> m_infoListMdbInfoCoin = new CopyOnWriteArrayList<>();
	private CopyOnWriteArrayList<MdbInfo> m_infoListMdbInfoCashless = new CopyOnWriteArrayList<>();

	/**
	 * Last COIN and BILL element seen in an 80 reply; null until one arrives.
	 */
	private JsonObject m_MdbParameterCoin = null;
	private JsonObject m_MdbParameterBill = null;

	/**
	 * Last direction requested through sendSetBillAndCoinEnableCmd: true after a disable, false
	 * after an enable.
	 */
	public volatile boolean isUnEnable = false;
	/**
	 * While true, sendSetBillAndCoinEnableCmd drops disable requests and lets only enable requests
	 * through.
	 */
	public volatile boolean isToEnableCoinAndBill = false;
	public volatile boolean isPayOut = false;
	/**
	 * Driven by the DS key of 80 replies. Only changes of state produce message 221.
	 */
	private volatile boolean m_bDoorOpen = false;

	/**
	 * Runs its body once per instance (m_isInited). It stores the receive handler, allows replies
	 * up to 3000 and starts a fresh high-priority drive thread.
	 */
	@Override
	public void init(Handler handler) {

		if(!m_isInited) {
			m_isInited = true;
			m_iMaxCmdLength = 3000;
			m_ReceiveHandler = handler;
			// Because the thread reference is static, a thread left by an earlier instance is quit
			// before the new one starts, so at most one runs from here.
			if (null != m_ThreadDrive5inch) {
				m_ThreadDrive5inch.quit();
				m_ThreadDrive5inch = null;
			}
			m_ThreadDrive5inch = new StandBase.ThreadDrive("ThreadDrive5Inch");
			m_ThreadDrive5inch.setPriority(10);
			m_ThreadDrive5inch.start();
		}
	}

	/**
	 * Returns the live list, which each 83 reply with a non-empty COIN array clears and refills.
	 * Iterating a CopyOnWriteArrayList works on a snapshot, so a concurrent refill does not
	 * disturb a caller part-way through a loop.
	 */
	public CopyOnWriteArrayList<MdbInfo> getMdbInfoCoin() {
		return m_infoListMdbInfoCoin;
	}

	public CopyOnWriteArrayList<MdbInfo> getMdbInfoBill() {
		return m_infoListMdbInfoBill;
	}

	/**
	 * Returns the last COIN object from an 80 reply, or null before any arrived; the same holds
	 * for the BILL getter below.
	 */
	public JsonObject getMdbParameterCoin() {
		return m_MdbParameterCoin;
	}

	public JsonObject getMdbParameterBill() {
		return m_MdbParameterBill;
	}

	/**
	 * Presence follows the STA of the last COIN element in an 80 reply: 255 means absent, any
	 * other value or no STA means present. It is false until the first report; bill presence below
	 * works the same way.
	 */
	public boolean getIsCoinDeviceExist() {
		return m_bIsCoinDeviceExist;
	}

	public boolean getIsBillDeviceExist() {
		return m_bIsBillDeviceExist;
	}

	public CopyOnWriteArrayList<MdbInfo> getMdbInfoCashless() {
		return m_infoListMdbInfoCashless;
	}

	/**
	 * 设置总余额
	 * 
	 * @param balance
	 */
	public void setPayBalance(BigDecimal balance) {
		// Replaces the balance directly, without the getFitAmount trimming applied to reported
		// cash.
		m_dPayBalance = balance;
	}

	public BigDecimal getPayBalance() {
		return m_dPayBalance;
	}

	public BigDecimal getcanGiveBalance() {
		return m_canGiveBalance;
	}

	public BigDecimal getTemporaryBsBalance() {
		return m_temporaryBs;
	}

	/**
	 * 启动现金预储存功能
	 */
	public void setCashPreStorageStart() {
		// From now on, C and B amounts in 80 replies go to m_dCoinPreStorage and
		// m_dPaperPreStorage instead of m_dPayBalance. Messages 180 and 181 are still sent.
		m_bPreStoraging = true;
	}

	public void setCashPreStorageEnd() {
		m_bPreStoraging = false;
	}

	public BigDecimal getMoneyCoinPreStorage() {
		return m_dCoinPreStorage;
	}

	public BigDecimal getMoneyPaperPreStorage() {
		return m_dPaperPreStorage;
	}

	@Override
	public boolean isDoorOpen() {
		return m_bDoorOpen;
	}

	public void setDoorOpen(boolean m_bDoorOpen) {
		this.m_bDoorOpen = m_bDoorOpen;
	}

	/**
	 * Coin plus bill pre-storage, for example 1.50 and 5 give 6.50.
	 */
	public BigDecimal getMoneyPreStorage() {
		return m_dCoinPreStorage.add(m_dPaperPreStorage);
	}

	/**
	 * 清除硬币与纸币预储存的余额
	 */
	public void clearCashPreStorage() {
		// New zero objects replace the old ones rather than changing them, since BigDecimal is
		// immutable and readers on other threads keep whatever value they already hold.
		m_dCoinPreStorage = new BigDecimal("0");
		m_dPaperPreStorage = new BigDecimal("0");
	}

	/**
	 * Subtracts only when 0 <= balance <= current balance; otherwise the balance is left as is
	 * with no signal. It works at a hundredfold scale: 5.50 minus 2.25 becomes 550.00 − 225.00 =
	 * 325.00, divided back to 3.25. Division by 100 always terminates, so divide does not throw
	 * here.
	 */
	public void setPayBalanceMinus(BigDecimal balance) {
		if (0 <= m_dPayBalance.compareTo(balance) && 0 <= balance.compareTo(BigDecimal.ZERO)) {
			BigDecimal decimal100 = new BigDecimal("100");
			m_dPayBalance = m_dPayBalance.multiply(decimal100);
			balance = balance.multiply(decimal100);
			m_dPayBalance = m_dPayBalance.subtract(balance);
			m_dPayBalance = m_dPayBalance.divide(decimal100);
		}
	}

	/**
	 * Adds only strictly positive amounts, using the same hundredfold steps; zero and negative
	 * amounts leave the balance unchanged.
	 */
	public void setPayBalancePlus(BigDecimal balance) {
		if (0 < balance.compareTo(BigDecimal.ZERO)) {
			BigDecimal decimal100 = new BigDecimal("100");
			m_dPayBalance = m_dPayBalance.multiply(decimal100);
			balance = balance.multiply(decimal100);
			m_dPayBalance = m_dPayBalance.add(balance);
			m_dPayBalance = m_dPayBalance.divide(decimal100);
		}
	}

	/**
	 * Reads the first field of the "paid|requested|remainder" text that the 82 payout branch sends
	 * with message 150; for example "3.5|5|1.5" gives "3.5". Null input, text without '|' or
	 * anything not splitting into exactly three parts gives null. split drops trailing empty
	 * fields, so "3.5|5|" also gives null.
	 */
	public String getChangeAmount(String smschangeAmountStr) {
		String chAmount = null;
		if (null != smschangeAmountStr && smschangeAmountStr.contains("|")) {
			String[] as = smschangeAmountStr.split("\\|");
			if (3 != as.length) {
				return null;
			}
			chAmount = as[0];
		} else {
			return null;
		}
		return chAmount;
	}

	/**
	 * Second field of the same text, the requested change: "3.5|5|1.5" gives "5".
	 */
	public String getChangeAgoAmount(String smschangeAmountStr) {
		String chAmount = null;
		if (null != smschangeAmountStr && smschangeAmountStr.contains("|")) {
			String[] as = smschangeAmountStr.split("\\|");
			if (3 != as.length) {
				return null;
			}
			chAmount = as[1];
		} else {
			return null;
		}
		return chAmount;
	}

	/**
	 * Third field, the part not paid out: "3.5|5|1.5" gives "1.5".
	 */
	public String getChangeAfterAmount(String smschangeAmountStr) {
		String chAmount = null;
		if (null != smschangeAmountStr && smschangeAmountStr.contains("|")) {
			String[] as = smschangeAmountStr.split("\\|");
			if (3 != as.length) {
				return null;
			}
			chAmount = as[2];
		} else {
			return null;
		}
		return chAmount;
	}

	/**
	 * True when now lies within minTime seconds of sourTime in either direction. For example, a
	 * stamp 2,000 ms old with minTime 3 gives 2000 < 3000, true; at exactly 3,000 ms it is false.
	 */
	public boolean isTimeLessThan(long sourTime, int minTime) {
		long curTime = System.currentTimeMillis();
		boolean b = false;
		long diff = Math.abs(curTime - sourTime);
		if (diff < (minTime * 1000)) {
			b = true;
		}
		return b;
	}

	/**
	 * Mirror of isTimeLessThan with a strict greater-than, so a difference of exactly minTime
	 * seconds is neither less nor more.
	 */
	public boolean isTimeMoreThan(long sourTime, int minTime) {
		long curTime = System.currentTimeMillis();
		boolean b = false;
		long diff = Math.abs(curTime - sourTime);
		if (diff > (minTime * 1000)) {
			b = true;
		}
		return b;
	}

	/**
	 * False when no write thread exists yet; otherwise true while a frame is being written or its
	 * reply is pending.
	 */
	public boolean isBusy() {
		boolean b = false;
		if (null != m_WriteThread) {
			b = m_WriteThread.isBusyOrNotFinishOneMsg();
		}
		return b;
	}

	/**
	 * Also busy while m_iQueryStatus is 2. commondAnalyseData sets that for board status bytes 01,
	 * 03, 04, 05 and any code it does not list, and the ship poll sets it before querying.
	 */
	public boolean isBusyForAction() {
		boolean b = false;
		if (null != m_WriteThread) {
			b = m_WriteThread.isBusyOrNotFinishOneMsg();
		}
		if (m_iQueryStatus == 2) {
			b = true;
		}
		return b;
	}

	/**
	 * Adds a cool-down: busy for sCount seconds after the last 85 action reply stamped
	 * m_lLastTimeAction.
	 */
	public boolean isBusyForActionTime(int sCount) {
		boolean b = false;
		if (null != m_WriteThread) {
			b = m_WriteThread.isBusyOrNotFinishOneMsg();
		}
		if (m_iQueryStatus == 2) {
			b = true;
		}
		if (isTimeLessThan(m_lLastTimeAction, sCount)) {
			b = true;
		}

		return b;
	}

	/**
	 * Adds a cool-down of sCount seconds after the last sendReqCardConsumCmd.
	 */
	public boolean isBusyForConsumTime(int sCount) {
		boolean b = false;
		if (null != m_WriteThread) {
			b = m_WriteThread.isBusyOrNotFinishOneMsg();
		}
		if (m_iQueryStatus == 2) {
			b = true;
		}
		if (isTimeLessThan(m_lLastTimeConsum, sCount)) {
			b = true;
		}

		return b;
	}

	/**
	 * 轮询查询出货状态 是否出货完成
	 */
	public void reqQueryShipStatusDelay(boolean b, long delay, final String strOrder) {

		// One tick of the ship poll. With b false it sends a query now, then re-posts message 2572
		// carrying the order after delay ms; with b true it only schedules. The 81 branch starts
		// the loop with true and 3000 ms.
		TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase","reqQueryShipStatusDelay","轮询查询出货状态 " + m_iQueryStatus);

		if (!b) {
			// With the board idle (1), the status is first set to 2 and the order-specific query
			// goes out. In any other state only the routine 2505 query is sent, so the ship query
			// waits for an idle report.
			if (1 == m_iQueryStatus) {
				m_iQueryStatus = 2;
				// Any ship status other than 1 ends the loop: returning before the re-post below
				// leaves no 2572 message queued. m_iQueryStatus has already been set to 2 at this
				// point.
				if (1 != m_iShipStatus) {
					TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase","reqQueryShipStatusDelay","出货中return " + m_iShipStatus );

					return;
				}
				reqQueryShipStatusWhenShip(strOrder);

			} else {
				sendQueryStatusForLoop(2505);
			}

		}
		// Removing pending 2572 messages first keeps at most one queued, so repeated calls do not
		// run parallel loops.
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2572);
			Message m = m_ReceiveHandler.obtainMessage();
			m.what = 2572;
			m.obj = strOrder;
			m_ReceiveHandler.sendMessageDelayed(m, delay);
		}
	}

	/**
	 * 查询轮询 "出货" 状态.
	 */
	private void reqQueryShipStatusWhenShip(final String strOrder) {

		// Holding CMD_LOCK and checking isBusy makes the query skip, not queue, while a frame is
		// outstanding; the next tick tries again.
		synchronized (CMD_LOCK) {

			if (isBusy()) {
				return;
			}
			m_iCmdType = 5215;

			sendQueryShipCmd(5215, strOrder);
		}
	}

	/**
	 * 查询轮询 "出货" 状态.
	 */
	private void reqQueryShipStatusWhenShip() {

		// Variant without an order: sends a plain status query under cmdType 5215 instead of the
		// CMDSON 0 ship query.
		synchronized (CMD_LOCK) {

			if (isBusy()) {
				return;
			}
			m_iCmdType = 5215;

			sendQueryShipCmd(5215);
		}
	}

	/**
	 * remove query ship loop .(删除轮询出货状态).
	 */
	public void removeQueryShipStatus() {

		// Ends the ship poll by dropping any queued 2572 message; a tick already running still
		// finishes its send.
		TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase","removeQueryShipStatus","removeQueryShipStatus()");


		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2572);
		}

	}

	/**
	 * 轮询查询测试出货状态 是否出货完成
	 */
	public void reqQueryShipTestStatusDelay(boolean b, long delay, final String strOrder) {
		// Same tick as reqQueryShipStatusDelay for test shipments, keyed on m_iShipStatusTest and
		// message 2573. In a non-idle state it sends the routine query and then also tries the
		// test-ship query, which is skipped if the write thread now reports busy.
		if (!b) {
			if (1 == m_iQueryStatus) {
				Log.e("TestStatusDelay",""+m_iQueryStatus);
				m_iQueryStatus = 2;
				if (1 != m_iShipStatusTest) {
					return;
				}
				Log.e("TestStatusDelay order",""+strOrder);

				reqQueryShipStatusWhenShipTest(strOrder);

			} else {
				sendQueryStatusForLoop(2505);
				reqQueryShipStatusWhenShipTest(strOrder);
			}

		}
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2573);
			Message m = m_ReceiveHandler.obtainMessage();
			m.what = 2573;
			m.obj = strOrder;
			m_ReceiveHandler.sendMessageDelayed(m, delay);
		}
	}

	/**
	 * 查询轮询 "测试出货" 状态.
	 */
	private void reqQueryShipStatusWhenShipTest(final String strOrder) {

		// Same lock-and-skip rule as the ship query, under cmdType 5216 so the 81 branch routes
		// the RESULT to the test-ship status.
		synchronized (CMD_LOCK) {

			if (isBusy()) {
				return;
			}
			m_iCmdType = 5216;

			sendQueryShipCmd(5216, strOrder);
		}
	}

	/**
	 * 查询轮询 "测试出货" 状态.
	 */
	private void reqQueryShipStatusWhenShipTest() {

		// Order-less test variant: a plain status query under cmdType 5216.
		synchronized (CMD_LOCK) {

			if (isBusy()) {
				return;
			}
			m_iCmdType = 5216;

			sendQueryShipCmd(5216);
		}
	}

	/**
	 * remove query ship test loop .(删除轮询测试出货状态).
	 */
	public void removeQueryShipTestStatus() {
		// Ends the test-ship poll by dropping any queued 2573 message.
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2573);
		}

	}
	
	/**
	 * 轮询查询校验状态 是否校验完成
	 */
	public void reqQueryAgeVerifyStatusDelay(boolean b, long delay) {
		// Runs only after sendReqCardAgeVerifyCmd stored a slot of 1 or more. An 80 reply with
		// AGEVSTA stops the loop through removeQueryAgeVerifyStatus.
		if (m_iVerifySlotNo < 1) {
			return;
		}
		if (!b) {
			reqQueryAgeVerifyStatusWhenVerify();
		}
		if (null != m_ReceiveHandler) {
			// Message 195 carries no object; the verify parameters stay in the m_iVerify fields.
			m_ReceiveHandler.removeMessages(195);
			Message m = m_ReceiveHandler.obtainMessage();
			m.what = 195;
			m_ReceiveHandler.sendMessageDelayed(m, delay);
		}
	}
	
	/**
	 * 查询轮询 "年龄验证" 状态.
	 */
	private void reqQueryAgeVerifyStatusWhenVerify() {

		// The query goes through sendQueryStatusCmd, so it is also suppressed during the 30-second
		// window after a firmware upgrade.
		synchronized (CMD_LOCK) {

			if (isBusy()) {
				return;
			}
			m_iCmdType = 193;

            sendQueryStatusCmd(m_iCmdType, 0);
		}
	}

	/**
	 * 删除轮询年龄验证状态.
	 */
	public void removeQueryAgeVerifyStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(195);
		}

	}

	/**
	 * 轮询查询出币状态 是否出币完成
	 */
	public void reqQueryPayoutStatusDelay(boolean b, long delay, final String strOrder) {
		// Stops without re-posting once m_bIsPayingOut is false, which 82 replies set when a
		// payout settles or fails.
		if (!b) {
			if (!m_bIsPayingOut) {
				return;
			}
			// Only an idle board (1) gets the payout query 151. Otherwise the routine status query
			// goes out to refresh m_iQueryStatus.
			if (1 != m_iQueryStatus) {
				sendQueryStatusForLoop(2505);
			} else {
				reqQueryPayoutStatusWhenPayout(strOrder);
			}
		}
		if (null != m_ReceiveHandler) {
			// Keeps one pending 5300 message carrying the payout order for the next tick.
			m_ReceiveHandler.removeMessages(5300);
			Message m = m_ReceiveHandler.obtainMessage();
			m.what = 5300;
			m.obj = strOrder;
			m_ReceiveHandler.sendMessageDelayed(m, delay);
		}
	}

	/**
	 * 查询轮询 "出币" 状态.
	 */
	private void reqQueryPayoutStatusWhenPayout(final String strOrder) {

		synchronized (CMD_LOCK) {

			if (isBusy()) {
				return;
			}
			m_iCmdType = 151;

            sendQueryPayoutCmd(151, strOrder);
		}
	}

	/**
	 * remove query Payout status loop .(删除轮询出币状态).
	 */
	public void removeQueryPayoutStatus() {
		// Ends the payout poll; the 82 branch calls this once a payout settles with status 0.
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(5300);
		}

	}

	/**
	 * Same computation as isTimeLessThan; used for the 30-second post-upgrade guards.
	 */
	private boolean isLessThanTime(long sourTime, int minTime) {
		long curTime = System.currentTimeMillis();
		boolean b = false;
		long diff = Math.abs(curTime - sourTime);
		if (diff < (minTime * 1000)) {
			b = true;
		}
		return b;
	}

	/**
	 * send query status cmd.(发送查询状态)
	 * 
	 * @param cmdType
	 *            :the message cmd type.(消息命令类型)
	 * @param ck
	 *            :the query ck.(发送查询状态值)
	 */
	public void sendQueryStatusCmd(int cmdType, int ck) {

		// Dropped, not deferred, within 30 s after an upgrade finished. While m_lLastUpdateTime is
		// still -1 the guard never applies.
		if(isLessThanTime(m_lLastUpdateTime,30)){
			TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
					"sendQueryStatusCmd","return isMoreThanTime m_lLastUpdateTime " + "cmdType: " + cmdType + " ck: " + ck);
			return;
		}

		m_iCmdType = cmdType;
		// Stored so OnSetOverTimeSpan can give the all-status selector 200 a longer timeout.
		m_iQueryType = ck;
		// ck is narrowed to one byte. 200 keeps its bit pattern 0xC8 on the wire but reads back as
		// -56 in Java.
		byte[] bCK = { Integer.valueOf(ck).byteValue() };

		// Status queries pass 0 as the second sendCMD argument, where the other senders pass 1 to
		// 16. They use m_iSNQuery, which the 80 branch advances, rather than m_iSN.
		sendCMD(cmdType, (byte) 0, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSNQuery).byteValue(),
				bCK);
	}

	/**
	 * Sends the routine status query (cmdType 2505, selector 0) unless a frame is still
	 * outstanding. The lock keeps it from interleaving with the ship, payout and age-verify
	 * senders.
	 */
	private void sendQueryStatusForLoop(int nextCmdType){

		synchronized (CMD_LOCK)
		{

			if ( m_WriteThread.isBusyOrNotFinishOneMsg() ){

				TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase",
						"sendQueryStatusForLoop","isBusyOrNotFinishOneMsg" + m_WriteThread.isNotFinishOneMsg());

				return;
			}
			sendQueryStatusCmd(2505,0);
		}
	}

	/**
	 * send ship msg.(发送出货命令消息)
	 * 
	 * @param cmdType
	 *            :the message cmd type(消息指令类型)
	 * @param slot
	 *            : 货道编号.
	 * @param nType
	 *            : 出货方式（小于0时按0发送）
	 * @param pay_mode
	 *            : 付款类型
	 * @param payType
	 *            : 付款金额
	 * @param order
	 *            : 订单号
	 */
	public void sendShip(int cmdType, int slot, int nType, int pay_mode, String payType, String order) {

		// The send time and the cleared main-menu flag are recorded before the frame is built. The
		// flag comes back only with an 8A reply for page 2 with status 0.
		m_lShipSendLastTime = System.currentTimeMillis();
		m_bHasInitShowMainMenu = false;
		m_iCmdType = cmdType;
		sendShipCmd(cmdType, slot, nType, pay_mode, payType, order);
	}


	/**
	 * 自检用的出货，以现金方式(300)和金额1发送
	 * @param cmdType
	 * @param slot
	 * @param nType
	 * @param order
	 */
	public void sendShipTest(int cmdType, int slot, int nType, String order) {

		m_lShipSendLastTime = System.currentTimeMillis();
		m_bHasInitShowMainMenu = false;
		m_iCmdType = cmdType;
		TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
				"sendShipTest","slotNo: " + slot + " mode: " + nType + " order:: " + order);

		// Self-test shipments always claim pay mode 300 with amount "1", so they need no real
		// payment data.
		sendShipCmd(cmdType, slot, nType, 300, String.valueOf(1), order);
	}

	private void sendShipCmd(int cmdType, int slotNo, int nType, int pay_mode, String payType, String order) {

		// Negative ship modes are sent as 0.
		if( nType <0 ){
			nType = 0;
		}
//		orderNo：出货订单号
//		cmdSon：1：出货
//		slotNum：货道号
//		paidType：付款类型
//		paidValue：付款金额

		JsonObject jsonObject = new JsonObject();
		// Example payload:
		// {"ORDER":"A1","CMDSON":1,"SLNUM":12,"WRL":0,"PAIDT":300,"PAIDV":"1","PRECHECK":...}.
		// CMDSON 1 requests the action, while sendQueryShipCmd sends CMDSON 0 for the same order.
		jsonObject.addProperty("ORDER", order);
		jsonObject.addProperty("CMDSON", 1);
		jsonObject.addProperty("SLNUM", slotNo);
		jsonObject.addProperty("WRL", nType);
		jsonObject.addProperty("PAIDT", pay_mode);
		jsonObject.addProperty("PAIDV", payType);

		// 271：液体机型
		if (271 == m_iMachieType) {
			if (TcnShareUseData.getInstance().getLiquidSelectVol() > 0) {
				jsonObject.addProperty("PUMPNUM", slotNo);
				jsonObject.addProperty("PUMPVOL", TcnShareUseData.getInstance().getLiquidSelectVol());
			}
		}

		jsonObject.addProperty("PRECHECK", TcnShareUseData.getInstance().getSelfShipmentCheck());
		TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
				"sendShipCmd","jsonObject: " + jsonObject);

		// getBytes() uses the platform default charset, whereas the display commands encode as
		// GB2312.
		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 1, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), bCK);
	}

	/**
	 * 查询出货状态
	 */
	public void sendQueryShipCmd(int cmdType,final String order) {

		// Asks about an order with CMDSON 0. The 81 branch reads RESULT for cmdType 5215 or 5216
		// to end the poll or let it continue.
		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("ORDER", order);
		jsonObject.addProperty("CMDSON",  0);

		TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
				"sendQueryShipCmd","jsonObject: " + jsonObject);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 1, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), bCK);

	}
	/**
	 * 查询出货状态
	 */
	public void sendQueryShipCmd(int cmdType) {
		// The order-less form sends a plain status query with selector 0 under the given cmdType.
		sendQueryStatusCmd(cmdType, 0);

	}

	/**
	 * send Payout.(发送出币指令)
	 * 
	 * @param cmdType the message cmd type.(消息命令类型)
	 * @param amount Payout money.(出币金额)
	 */
	public void sendPayoutCmd(int cmdType, String strOrder, String amount) {

		// Only command 150 snapshots and deducts provisionally. For example, balance 3.50 and
		// amount 5 leave m_dPayBalanceTemp at 3.50 and m_dPayBalance at 0. The 82 settlement later
		// restores the snapshot before subtracting what actually came out.
		if (150 == cmdType) {
			m_dPayBalanceTemp = m_dPayBalance;

			// amount must parse as a BigDecimal. Otherwise NumberFormatException is thrown after
			// the snapshot is taken and before anything is sent.
			BigDecimal smsAmount = new BigDecimal(amount);
			if (0 <= m_dPayBalance.compareTo(smsAmount)) {
				m_dPayBalance = m_dPayBalance.subtract(new BigDecimal(amount));
			} else {
				m_dPayBalance = new BigDecimal("0");
			}

		}
		m_iCmdType = cmdType;
		m_strPayoutOrder = strOrder;

		// m_bIsPayingOut keeps reqQueryPayoutStatusDelay alive. The order is kept in
		// m_strPayoutOrder because the 82 branch re-posts the poll with it.
		m_bIsPayingOut = true;
		m_iCountPayout++;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("ORDER", strOrder);
		jsonObject.addProperty("CMDSON", 1);
		jsonObject.addProperty("AMOUNT", amount);

		TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
				"sendPayoutCmd"," cmdType: " + cmdType + " jsonObject: " + jsonObject + " m_dPayBalance: " + m_dPayBalance + " amount: " + amount);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 2, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), bCK);
	}

	/**
	 * 查询出币状态
	 * @param cmdType the message cmd type.(消息命令类型)
	 */
	public void sendQueryPayoutCmd(int cmdType, String strOrder) {

		// CMDSON 0 asks for the state of the payout named by strOrder. For cmdType 151 the 82
		// branch reads CHAMT, PRECHAMT, REMAIN, CHCOIN and CHBILL from the answer to settle the
		// balance.
		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("ORDER", strOrder);
		jsonObject.addProperty("CMDSON", 0);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 2, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), bCK);
	}

	/**
	 * send query param (发送查询参数的指令)
	 * 
	 * @param cmdType
	 *            the message cmd type.
	 * @param jsonObject
	 *            the query param.
	 */
	public void sendQueryParamsCmd(int cmdType, JsonObject jsonObject) {
		// m_iCmdType is set even when jsonObject is null and nothing is sent.
		m_iCmdType = cmdType;

		if (null == jsonObject) {
			return;
		}

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(m_iCmdType, (byte) 3, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * send SET param cmd(发送配置参数的指令)
	 * 
	 * @param cmdType
	 *            the message cmd type.(消息命令类型)
	 * @param jsonObject
	 *            the SET param .(参数信息)
	 */
	public void sendSetParamsCmd(int cmdType, JsonObject jsonObject) {
		// Same null rule as sendQueryParamsCmd, but with control value 4, the one
		// sendSetBillAndCoinEnableCmd also uses.
		m_iCmdType = cmdType;

		if (null == jsonObject) {
			return;
		}

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 4, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	// bEnable ,锁纸币器还是开纸币器 true 开，false 锁
	public void sendSetBillAndCoinEnableCmd(int cmdType, boolean bEnable) {
		// While isToEnableCoinAndBill is set, a disable request returns here, before isUnEnable or
		// m_iCmdType change.
		if (isToEnableCoinAndBill) {
			if (!bEnable) {
				return;
			}
		}

		if (bEnable) {
			isUnEnable = false;
		} else {
			isUnEnable = true;
		}

		m_iCmdType = cmdType;

		// Payload shape: {"COIN":[{"ENABLE":...}],"BILL":[{"ENABLE":...}]}. Enabling sends the
		// stored coin and bill values from TcnShareUseData; disabling sends "0000" for both.
		JsonObject jsonObjectParam = new JsonObject();
		JsonObject coinObjectParam = new JsonObject();
		JsonArray coinArrayParam = new JsonArray();
		if (bEnable) {
			coinObjectParam.addProperty("ENABLE", TcnShareUseData.getInstance().getCoinEnable());
		} else {
			coinObjectParam.addProperty("ENABLE", "0000");
		}
		coinArrayParam.add(coinObjectParam);
		JsonObject billObjectParam = new JsonObject();

		JsonArray arrayParamBill = new JsonArray();
		if (bEnable) {
			billObjectParam.addProperty("ENABLE", TcnShareUseData.getInstance().getBillEnable());
		} else {
			billObjectParam.addProperty("ENABLE", "0000");
		}
		arrayParamBill.add(billObjectParam);

		jsonObjectParam.add("COIN", coinArrayParam);
		jsonObjectParam.add("BILL", arrayParamBill);

		TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
				"sendSetBillAndCoinEnableCmd","cmdType: " + cmdType + " isToEnableCoinAndBill" + isToEnableCoinAndBill+" jsonObjectParam "+jsonObjectParam);

		byte[] bCK = jsonObjectParam.toString().getBytes();

		// The 84 branch answers: cmdType 2541 clears m_bNeedSendEnableOrDisableBillAndCoin, and
		// 2540 also clears m_bJudgeHasSendDisableBillAndCoin.
		sendCMD(cmdType, (byte) 4, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * 发送动作指令
	 * @param cmdType
	 * @param nOption 动作编号(OPT)
	 * @param nOptionType 动作类型(OPTTYPE)
	 */
	public void sendDoActionCmd(int cmdType, int nOption, int nOptionType) {

		// Action frames use control value 5. The 85 branch stamps m_lLastTimeAction and dispatches
		// on the OPT echoed in the reply.
		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("OPT", nOption);
		jsonObject.addProperty("OPTTYPE", nOptionType);


		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * 发送液体动作指令
	 * @param cmdType
	 * @param nEnb
	 * @param nKind
	 */
	public void sendLiquIdActionCmd(int cmdType, int nEnb, int nKind) {

		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		// OPT 9 with OPTTYPE and OPTSW. An 85 reply with OPT 9 and OPTSTA "2" posts event status
		// 998; any other OPTSTA posts the current m_iQueryStatus.
		jsonObject.addProperty("OPT", 9);
		jsonObject.addProperty("OPTTYPE", nEnb);
		jsonObject.addProperty("OPTSW", nKind);

		TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
				"sendDoActionCmd","jsonObject: " + jsonObject);
		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * OPT 8 with OPTTYPE 1; sendTemporaryBillOutCmd below sends OPTTYPE 0.
	 */
	public void sendTemporaryBillInCmd(int cmdType) {
		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("OPT", 8);
		jsonObject.addProperty("OPTTYPE", 1);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	public void sendTemporaryBillOutCmd(int cmdType) {
		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("OPT", 8);
		jsonObject.addProperty("OPTTYPE", 0);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * Records slot, amount and time before sending. m_lLastTimeConsum feeds isBusyForConsumTime,
	 * and m_isCmdCardPaySending stays true until a CARD status other than 1 or 2, or an 85 reply
	 * for cmdType 188.
	 */
	public void sendReqCardConsumCmd(int cmdType, int slotNo, int payTime, String amount) {
		m_iCmdType = cmdType;
		m_iReqCardPaySlotNo = slotNo;
		m_iReqCardPayAmount = amount;
		m_iCountReqCardPay++;

		m_isCmdCardPaySending = true;
		m_lLastTimeConsum = System.currentTimeMillis();

		JsonObject jsonObject = new JsonObject();
		// OPT 4 with OPTTYPE 0 and PAYTIME. If the 85 reply is handled as cmdType 187 with OPTSTA
		// 0, the slot is kept in m_iCardPaySlotNo for the later CARD status.
		jsonObject.addProperty("OPT", 4);
		jsonObject.addProperty("OPTTYPE", 0);
		jsonObject.addProperty("SLNUM", slotNo);
		jsonObject.addProperty("AMOUNT", amount);
		jsonObject.addProperty("PAYTIME", payTime);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

    /**
     * Clears m_iCardPaySlotNo before sending, so a later CARD status 3 no longer yields message
     * 184 for that slot. The cancel is OPT 4 with OPTTYPE 3 and PAYTIME 0.
     */
    public void sendReqCardCancelCmd(int cmdType) {
		m_iCmdType = cmdType;
		m_iCardPaySlotNo = -1;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("OPT", 4);
		jsonObject.addProperty("OPTTYPE", 3);
		jsonObject.addProperty("PAYTIME", 0);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * Stores age, slot and the usable-query flag. getVerifyAgeInfo reports them with every later
	 * message 193. A slot of 1 or more lets the age poll run, which the 85 branch starts for
	 * cmdType 199 with OPTSTA 0.
	 */
	public void sendReqCardAgeVerifyCmd(int cmdType, int ageVerify, int slotNo, int payTime, boolean queryUsableStatus,String amount) {
		m_iCmdType = cmdType;
		m_iVerifySlotNo = slotNo;
		m_iVerifyAge = ageVerify;
		m_iVerifyQueryUsable = queryUsableStatus;

		m_lCardAgeVerifyLastTime = System.currentTimeMillis();

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("OPT", 5);
		jsonObject.addProperty("OPTTYPE", ageVerify);
		jsonObject.addProperty("SLNUM", slotNo);
		jsonObject.addProperty("AMOUNT", amount);
		jsonObject.addProperty("PAYTIME", payTime);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * OPTTYPE encodes the two flags: card and cash 1, card only 2, cash only 4, neither 5. For
	 * example, bCard false with bCash true sends 4. The 85 reply for cmdType 190 or 191 clears
	 * m_isUploadingMDBPay.
	 */
	public void sendMDBCardOrCashUploadCmd(int cmdType, boolean bCard,boolean bCash, int slotNo, String amount, String bitUnitAmount) {
		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("OPT", 4);

		if(bCard){
			if(bCash){
				jsonObject.addProperty("OPTTYPE", 1);
			}else{
				jsonObject.addProperty("OPTTYPE", 2);
			}
		}else{
			if(bCash){
				jsonObject.addProperty("OPTTYPE", 4);
			}else{
				jsonObject.addProperty("OPTTYPE", 5);
			}
		}

		jsonObject.addProperty("SLNUM", slotNo);
		jsonObject.addProperty("AMOUNT", amount);

		byte[] bCK = jsonObject.toString().getBytes();

		sendCMD(cmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
				bCK);
	}

	/**
	 * 发送屏显的指令
	 * 
	 * @param cmdType
	 *            the message cmd type.(消息命令类型)
	 * @param jsonObjectParam
	 *            the setting param.(参数信息)
	 */
	public void sendDisplayCmd(int cmdType, JsonObject jsonObjectParam) {

		// Same 30-second post-upgrade guard as status queries; the screen update is dropped, not
		// deferred.
		if(isLessThanTime(m_lLastUpdateTime,30)){
			TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
					"sendDisplayCmd","return isLessThanTime m_lLastUpdateTime " + "cmdType: " + cmdType + " jsonObject: " + jsonObjectParam);
			return;
		}

		// When the writer is busy or m_iQueryStatus is 2, the request goes to sendMessageDelay as
		// message 5800 with a 50 ms delay, carrying cmdType and the JSON, and is not sent now.
		if (isBusyForAction()) {
			sendMessageDelay(true, 5800, cmdType, 0, 50L, jsonObjectParam);
			return;
		}

		m_iCmdType = cmdType;

		JsonObject jsonObject = new JsonObject();
		// A null parameter sends an empty object "{}" rather than nothing.
		if (null != jsonObjectParam) {
			jsonObject = jsonObjectParam;
		}

		byte[] msg = null;
		try {
			// Screen text is encoded as GB2312, unlike the other commands, which use the default
			// charset.
			msg = jsonObject.toString().getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Control value 10. The 8A branch sets the title, time and page flags from the reply to
		// cmdType 163, 165 and 162.
		sendCMD(cmdType, (byte) 10, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), msg);
	}

	/**
	 * 发送屏显的指令
	 * 
	 * @param cmdType
	 *            the message cmd type.(消息命令类型)
	 * @param param_Object
	 *            the setting param.(参数信息)
	 */
	public void sendDisplayCmd(int cmdType, int flg, JsonObject param_Object) {

		if(isLessThanTime(m_lLastUpdateTime,30)){
			TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
					"sendDisplayCmd","return isLessThanTime m_lLastUpdateTime " + "loopCount cmdType: " + cmdType + " jsonObject: " + param_Object);
			return;
		}

		// flg travels as the second argument of the deferred 5800 message, so the retried call can
		// pass it back.
		if (isBusyForAction()) {
			sendMessageDelay(true, 5800, cmdType, flg, 50L, param_Object);
			return;
		}
		m_iCmdType = cmdType;

		// Unlike the two-argument overload, a null object sends nothing, although m_iCmdType has
		// already changed.
		if (null == param_Object) {
			return;
		}

		byte[] msg = null;
		try {
			msg = param_Object.toString().getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sendCMD(cmdType, (byte) 10, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), msg);
	}

	/**
	 * 升级程序
	 * 
	 * @param index
	 *            包ID
	 * @param totalCount
	 *            总包数
	 * @param buffer
	 *            该包数据
	 */
	public void sendUpdateCmd(int cmdType, int index, int totalCount, byte[] buffer) {
		// Packet layout: two bytes of index and two of total, high byte first, then the data
		// zero-padded to 256 bytes; index 300 of 5 gives 01 2C 00 05. Data longer than 256 bytes
		// makes arraycopy throw, and counts above 65535 lose their high bits.
		m_iCmdType = cmdType;

		byte[] by = new byte[4 + 256];
		by[0] = (byte) (index / 256);
		by[1] = (byte) (index % 256);
		by[2] = (byte) (totalCount / 256);
		by[3] = (byte) (totalCount % 256);
		System.arraycopy(buffer, 0, by, 4, buffer.length);
		// The 90 branch calls this with cmdType 3623, which OnSetOverTimeSpan gives a 16-second
		// timeout, and sends the next packet when this one is acknowledged.
		sendCMD(cmdType, (byte) 16, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), by);

	}

	// 是否是查询指令
	private boolean isQueryCmd(byte[] bytesRecv) {
		// A frame counts as a query when byte index 3 is 0, the value status queries pass where
		// other commands pass 1 to 16. The frame must have at least four bytes.
		if (0 == bytesRecv[3]) {
			return true;
		}
		return false;
	}

	public boolean isMsgSendSame(byte[] bytesSend1, byte[] bytesSend2) {
		// A null on either side counts as different, so the first non-query frame never matches.
		if (null == bytesSend1) {
			return false;
		}

		if (null == bytesSend2) {
			return false;
		}

		return Arrays.equals(bytesSend1, bytesSend2);
	}

	private boolean isJsonObjectHasKey(JsonObject jsonObject, String key) {

		// With a null object every key check is simply false, so commondAnalyseData can run all
		// its key steps after a failed or skipped JSON parse.
		if (null == jsonObject) {
			return false;
		}

		return jsonObject.has(key);
	}

	/**
	 * Round-trips through text so the string rules below apply, then parses the trimmed text back.
	 */
	private BigDecimal getFitAmount(BigDecimal balance) {

		String strAmount = balance.toString();
		strAmount = getFitAmount(strAmount);
		BigDecimal bigD = new BigDecimal(strAmount);
		return bigD;
	}

	private String getFitAmount(String strAmount) {
		// A negative decimal count, the initial value, disables trimming.
		if (m_iPricePointCount < 0) {
			return strAmount;
		}
		int pos = strAmount.indexOf(".");

		// No point, or a point in first place such as ".5", leaves the text unchanged.
		if (pos <= 0) {
			return strAmount;
		}
		if (strAmount.length() < pos + 1) {
			return strAmount;
		}
		String strP = strAmount.substring(pos + 1, strAmount.length());
		// Two decimals: only a three-digit fraction ending in 0 is shortened, so "1.250" becomes
		// "1.25" while "1.255" and "1.25" stay.
		if (2 == m_iPricePointCount) {
			if (3 == strP.length()) {
				if (strAmount.endsWith("0")) {
					strAmount = strAmount.substring(0, strAmount.length() - 1);
				}
			}
		} else if (1 == m_iPricePointCount) {
			// One decimal: "1.500" becomes "1.5" and "1.50" becomes "1.5", but "1.55" stays
			// because it does not end in 0.
			if (3 == strP.length()) {
				if (strAmount.endsWith("00")) {
					strAmount = strAmount.substring(0, strAmount.length() - 2);
				}
			} else if (2 == strP.length()) {
				if (strAmount.endsWith("0")) {
					strAmount = strAmount.substring(0, strAmount.length() - 1);
				}
			}

		} else if (0 == m_iPricePointCount) {

			// No decimals: the fraction is cut only when all of its one to three digits are zeros.
			// Fractions of four or more digits are never trimmed, whatever the count.
			if (3 == strP.length()) {
				if (strAmount.endsWith("000")) {
					strAmount = strAmount.substring(0, strAmount.length() - 3);
				}
			} else if (2 == strP.length()) {
				if (strAmount.endsWith("00")) {
					strAmount = strAmount.substring(0, strAmount.length() - 2);
				}
			} else if (1 == strP.length()) {
				if (strAmount.endsWith("0")) {
					strAmount = strAmount.substring(0, strAmount.length() - 1);
				}
			}

		}

		return strAmount;
	}

	/**
	 * Object sent with message 193, keys age, slotNo and queryUsable, taken from the last
	 * age-verify request.
	 */
	private JsonObject getVerifyAgeInfo(int ageVerify, int verfiySlotNo, boolean queryUsableStatus) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("age",ageVerify);
		jsonObject.addProperty("slotNo",verfiySlotNo);
		jsonObject.addProperty("queryUsable",queryUsableStatus);
		return jsonObject;
	}

	/**
	 * After the base initialisation, posts drive message 3601 with a 3-second delay; the 90 branch
	 * posts the same message 5 seconds after an upgrade finishes.
	 */
	@Override
	protected void OnInit() {
		super.OnInit();

		sendDriveMessage(3601, -1, -1, 3000L, null);
	}

	@Override
	public void OnQueryMachineInfo() {
		super.OnQueryMachineInfo();

	}

	/**
	 * Reply timeout per command type: 16 s for 3623 (firmware packets) and 170. A 2505 or 14
	 * status query gets 12 s when the stored selector is 200 and 8 s otherwise; everything else
	 * gets 15 s.
	 */
	@Override
	public void OnSetOverTimeSpan(int cmdtype) {

		if (3623 == cmdtype || 170 == cmdtype) {
			m_lCmdOverTimeSpan = 16 * 1000;
		} else if (2505 == cmdtype || 14 == cmdtype) {
			if (this.m_iQueryType == 200) {
				m_lCmdOverTimeSpan = 12 * 1000;
			} else {
				m_lCmdOverTimeSpan = 8 * 1000;
			}
		} else {
			m_lCmdOverTimeSpan = 15 * 1000;
		}
	}


	/**
	 * Keeps two different non-query frames in a row from sharing a sequence byte. If the new frame
	 * differs from the last but has the same byte at index 5, it is rebuilt with the next number.
	 * An identical frame passes unchanged, so a retransmission keeps its number.
	 */
	@Override
	public byte[] OnSendMassageHandlePre(int cmdType, int nextCmdType, byte[] bytesSend, boolean bIsRepeatCmd) {
		super.OnSendMassageHandlePre(cmdType, nextCmdType, bytesSend, bIsRepeatCmd);

		if (!isQueryCmd(bytesSend)) {
			byte[] btem = bytesSend;

			if ( !isMsgSendSame(bytesSend, m_currentBytessMsgSendNotQuery) ){
				if( null != m_currentBytessMsgSendNotQuery && m_currentBytessMsgSendNotQuery.length > 8 ){ //有发送过
					int sn1 = bytesSend[5];
					int sn2 = m_currentBytessMsgSendNotQuery[5];
					if( sn1 == sn2 ){ //序列号相同，换用下一个序列号
						byte [] bCK = null;
						// The payload is everything after the 6 header bytes minus the last 3. A
						// 20-byte frame yields 11 bytes copied from index 6; a frame of 9 bytes or
						// fewer is rebuilt with no payload.
						if( bytesSend.length > 9 ) {
							bCK = new byte[ bytesSend.length - 9];
							System.arraycopy(bytesSend, 6, bCK, 0, bytesSend.length-9); //去头尾校验
						}
						btem = getCMD(bytesSend[3], bytesSend[4], Integer.valueOf(getCalculPlusSN(sn1)).byteValue(), bCK);
					}
				}
			}


			// The frame as built, not the renumbered one, is remembered, so the next comparison is
			// made against the caller's original bytes.
			m_currentBytessMsgSendNotQuery = bytesSend;
			bytesSend = btem;
		}
		return bytesSend;
	}

	@Override
	public boolean isNotShowLog(int cmdType, boolean bIsRepeatCmd, byte[] bytesSend) {
		// The routine 2505 poll is frequent, so its sends stay out of the log; showLog below does
		// the same for its results.
		if (cmdType == 2505)// 不打印正常查询状态的状态指令
		{
			return true;
		}
		return super.isNotShowLog(cmdType, bIsRepeatCmd, bytesSend);
	}

	@Override
	public boolean showLog(int cmdType, int nextCmdType, String hexString) {
		if (cmdType == 2505)// 不打印正常查询状态结果的状态指令
		{
			return false;
		}
		return super.showLog(cmdType, nextCmdType, hexString);
	}

	@Override
	public void commondAnalyse(int cmdType, int nextCmdType, String dataHex) {
		super.commondAnalyse(cmdType, nextCmdType, dataHex);

		// Keeps the command part of the frame: hex from character 12, after 6 bytes, up to the
		// last 6 characters, 3 bytes. A 20-character frame yields characters 12 and 13, one byte;
		// shorter frames leave m_recvCmd unchanged.
		if (dataHex.length() >= 20) {
			String strCmd = dataHex.substring(12, dataHex.length() - 6);
			if (!strCmd.equals(m_recvCmd)) {
				m_recvCmd = strCmd;
			}
		}

		// Every frame, whatever its code, is also posted raw as a MessageFromDrive event with 18
		// and 1.
		EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, 1, -1, -1, -1L, false,
				null, dataHex, null, null, null, null));
	}

	/**
	 * Handles one reply. The first byte of dataHex is a status; for all codes but 90 the rest is a
	 * hex-encoded JSON object. Status mapping, JSON parsing and sequence bookkeeping run first,
	 * then one branch per reply code. Codes 80 to 85, 90 and 93 clear the writer's busy flag and
	 * then return early on a repeated sequence number; 8A and unknown codes only clear the flag.
	 */
	@Override
	public void commondAnalyseData(int cmdType, int nextCmdType, String cmd, String id, String sn, String dataHex) {
		super.commondAnalyseData(cmdType, nextCmdType, cmd, id, sn, dataHex);

		// Built from the command this reply answers, before the type fields are reset; later
		// branches read its slot, trade number and pram1.
		MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
		// The pending command is marked as answered before any branch runs.
		m_iCmdType = -1;
		m_iNextCmd = -1;

		// The first two hex characters are the status byte: "05..." gives 5, "FF..." gives 255.
		int status = Integer.parseInt(dataHex.substring(0, 0 + 2), 16);

		if (!dataHex.equals(m_recvCmdHex) || cmdType != 2505) {
			m_recvCmdHex = dataHex;
		}


		// Status to m_iQueryStatus: 00 and FC give 1, 02 gives 3, 07 gives 7, 08 gives 8, and FF
		// gives -1 plus message 3000. FD and FE leave it unchanged; 01, 03, 04, 05 and every other
		// code give 2, which makes isBusyForAction true.
		if (status == 0x00) {
			m_iQueryStatus = 1;
		} else if (status == 0x01) {
			m_iQueryStatus = 2;
		} else if (status == 0x02) {
			m_iQueryStatus = 3;
		} else if (status == 0x03) {
			m_iQueryStatus = 2;
		} else if (status == 0x04) {
			m_iQueryStatus = 2;
		} else if (status == 0x05) {
			m_iQueryStatus = 2;
		} else if (status == 0x07) {
			m_iQueryStatus = 7;
		} else if (status == 0x08) {
			m_iQueryStatus = 8;
		} else if (status == 0xFC) {
			m_iQueryStatus = 1;
		} else if (status == 0xFF) {
			// Besides the -1 status, message 3000 carries the current m_iAction.
			m_iQueryStatus = -1;

			sendMessage(3000, -1, -1, m_iAction);
		} else if (status != 0xFD && status != 0xFE) {
			// 0xFD、0xFE 时查询状态保持不变
			m_iQueryStatus = 2;
		}

		JsonObject jsonObject = null;
		// 90 replies carry binary upgrade indices, so only other codes are read as JSON, turning
		// the bytes into text with the default charset. Text that is not a JSON object throws
		// here, is logged, and leaves jsonObject null.
		if (!cmd.equals("90")) {
			try {
				if (dataHex.length() > 2) {

					String hexJson = (dataHex.substring(2, dataHex.length()));

					byte[] bJsonData = TcnUtility.hexStringToBytes(hexJson);
					String strJson = new String(bJsonData);

					JsonParser parser = new JsonParser();
					jsonObject = parser.parse(strJson).getAsJsonObject();
					if (2505 != cmdType) {
						TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
								"commondAnalyse"," cmdType: " + cmdType + " nextCmdType: " + nextCmdType + " cmd: " + cmd + " id: " + id + " sn: " + sn +" dataHex: " + dataHex + " status: " + status + " jsonObject: " + jsonObject.toString());
					}

					// Every decoded object is also posted as text in a MessageFromDrive event with
					// 18 and 2.
					EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, 2, -1, -1, -1L,
							false, null, jsonObject.toString(), null, null, null, null));

				}
			} catch (Exception e) {
				e.printStackTrace();
				TcnLog.getInstance().LoggerError("ComponentDrives","Stand5inchDriveCmdBase",
						"commondAnalyseData","e: " + e + " cmdType: " + cmdType + " nextCmdType:: " + nextCmdType + " dataHex:: " + dataHex);

			}
		}
		
		boolean isRepeatCmd = false;
		// 此处是为了校验包
		if (!cmd.equals("80")) {
			// Non-query replies share m_iSN. A reply whose number equals m_iSNPre, the number
			// before the current one, is flagged as a repeat. Both counters advance on every such
			// reply, repeat or not, and m_iSN wraps from 255 to 1.
			int nSN = Integer.parseInt(sn, 16);

			if (nSN == m_iSNPre) {
				isRepeatCmd = true;
			}
			m_iSNPre = m_iSN;
			m_iSN = getCalculPlusSN(m_iSN);
		}

		if (cmd.equals("80")) {
			// 查询指令使用独立的序列号
			boolean isRepeatQuery = Integer.parseInt(sn, 16) == m_iSNQueryPre;
			// Status queries keep their own pair, m_iSNQuery and m_iSNQueryPre, advanced the same
			// way on every 80 reply.
			m_iSNQueryPre = m_iSNQuery;
			m_iSNQuery = getCalculPlusSN(m_iSNQuery);
			// Busy is cleared before the repeat check, so a duplicated reply still frees the
			// writer for the next poll.
			m_WriteThread.setBusy(false);

			if (isRepeatQuery) {
				return;
			}

			m_bQueriedAllStatus = true;
			m_lLastTimeQueryCmdRecv = System.currentTimeMillis();

			// A reply to cmdType 14 is forwarded with the new query status and the slot of the
			// queried command.
			if (cmdType == 14) {
				sendMessage(14, m_iQueryStatus, msgToSend.getSlotNo(), msgToSend);
			}

			// HVER has the form "text|hex"; the second field is parsed as hex into the machine
			// type, so "x|10F" gives 271, the liquid model checked elsewhere.
			if (isJsonObjectHasKey(jsonObject, "HVER")) {
				String strHardVersion = jsonObject.get("HVER").getAsString();
				if (!TextUtils.isEmpty(strHardVersion) && strHardVersion.contains("|")) {
					String[] as = strHardVersion.split("\\|");
					if (as.length >= 2) {
						m_iMachieType = Integer.parseInt(as[1], 16);
					}
				}
			}

			// The board's software version is pushed to DriveDex and ComToAppControl on every
			// reply that carries it.
			if (isJsonObjectHasKey(jsonObject, "SVER")) {
				m_strVersionNameSoft = jsonObject.get("SVER").getAsString();
				DriveDex.getInstance().setVersionName(m_strVersionNameSoft);
				ComToAppControl.getInstance().setVersionNameDrivesBoard1(m_strVersionNameSoft);
			}

			// Once both type and version are known, message 101 is repeated on every 80 reply.
			if (m_iMachieType > -1 && !TextUtils.isEmpty(m_strVersionNameSoft)) {
				sendMessage(101, m_iMachieType, -1, m_strVersionNameSoft);
			}

			// 投入硬币
			if (isJsonObjectHasKey(jsonObject, "C")) {
				// Coin credit is trimmed, added, then trimmed again. For example, with two
				// decimals a balance of 1.5 plus C "0.50" gives 2.00, which stays 2.00 because its
				// fraction has only two digits.
				String strCoin = getFitAmount(jsonObject.get("C").getAsString());
				if (m_bPreStoraging) {
					m_dCoinPreStorage = new BigDecimal(strCoin).add(m_dCoinPreStorage);
					m_dCoinPreStorage = getFitAmount(m_dCoinPreStorage);
				} else {
					m_dPayBalance = new BigDecimal(strCoin).add(m_dPayBalance);
					m_dPayBalance = getFitAmount(m_dPayBalance);
					FileMdbUtility.addReceive(new ReceiveCashBean("coin", TcnUtility.getTime("yyyyMMddHHmmssSSS"),
							strCoin));
				}
				// Message 180 is sent in both modes with the trimmed coin amount.
				sendMessage(180, -1, 1, strCoin);
			}

			// 投入纸币
			if (isJsonObjectHasKey(jsonObject, "B")) {
				// Bills follow the same rules as coins and end with message 181.
				String strBill = getFitAmount(jsonObject.get("B").getAsString());
				if (m_bPreStoraging) {
					m_dPaperPreStorage = new BigDecimal(strBill).add(m_dPaperPreStorage);
					m_dPaperPreStorage = getFitAmount(m_dPaperPreStorage);
				} else {
					m_dPayBalance = new BigDecimal(strBill).add(m_dPayBalance);
					m_dPayBalance = getFitAmount(m_dPayBalance);
					FileMdbUtility.addReceive(new ReceiveCashBean("bill", TcnUtility.getTime("yyyyMMddHHmmssSSS"),
							strBill));
				}
				sendMessage(181, -1, 1, strBill);
			}

			// Change capacity is recomputed whenever CINTUBE or BRECYCLE is present, a missing one
			// counting as 0. CINTUBE "12.5" alone gives 12.5, reported with message 166; TYINTUBE
			// and TPRECYCLE are read but not kept.
			String strCoinInTube = null;
			if (isJsonObjectHasKey(jsonObject, "CINTUBE")) {
				strCoinInTube = jsonObject.get("CINTUBE").getAsString();
			}
			if (isJsonObjectHasKey(jsonObject, "TYINTUBE")) {
				jsonObject.get("TYINTUBE").getAsString();
			}
			String strBillRecycle = null;
			if (isJsonObjectHasKey(jsonObject, "BRECYCLE")) {
				strBillRecycle = jsonObject.get("BRECYCLE").getAsString();
			}
			if (isJsonObjectHasKey(jsonObject, "TPRECYCLE")) {
				jsonObject.get("TPRECYCLE").getAsString();
			}
			if (isJsonObjectHasKey(jsonObject, "BRECYCLE") || isJsonObjectHasKey(jsonObject, "CINTUBE")) {
				BigDecimal coinInTube = !TextUtils.isEmpty(strCoinInTube) ? new BigDecimal(strCoinInTube) : new BigDecimal(0);
				BigDecimal billRecycle = !TextUtils.isEmpty(strBillRecycle) ? new BigDecimal(strBillRecycle) : new BigDecimal(0);
				m_canGiveBalance = coinInTube.add(billRecycle);
				m_bHasGiveBalanceFunc = true;
				sendMessage(166, -1, -1, m_canGiveBalance.toString());
			}

			// 纸币暂存
			if (isJsonObjectHasKey(jsonObject, "BS")) {
				// While BS is present, message 176 is sent on every reply. Only the first report
				// of a run stamps the time, reads the amount and sends 175 and 177.
				m_bHasBillTemp = true;
				if (m_lLastBillTemp <= 0) {
					m_lLastBillTemp = System.currentTimeMillis();
					String strBillTemp = jsonObject.get("BS").getAsString();
					m_temporaryBs = getFitAmount(new BigDecimal(strBillTemp));
					sendMessage(175, -1, -1, m_temporaryBs.toString());
					sendMessage(177, -1, -1, m_temporaryBs.toString());
				}
				sendMessage(176, -1, -1, m_temporaryBs.toString());
			} else if (m_lLastBillTemp > 0) {
				// BS missing after an active run resets the amount to 0 and sends 177 once.
				m_lLastBillTemp = 0;
				m_temporaryBs = new BigDecimal("0");
				sendMessage(177, -1, -1, m_temporaryBs.toString());
			}

			// Marked on every fresh 80 reply. An 85 reply accepting a card payment (cmdType 187,
			// OPTSTA 0) clears it until the next status reply.
			m_bCardPayHasQueryed = true;
			// CARD 1: payment impossible, message 183, counter reset. CARD 2: payment impossible
			// only. CARD 3: a pending slot is reported with 184 and cleared. CARD 4: a pending
			// slot gives 185 but is kept. Other values allow payment. Every value is then echoed
			// with message 182.
			if (isJsonObjectHasKey(jsonObject, "CARD")) {
				m_swipeStatus = jsonObject.get("CARD").getAsInt();
				if (1 == m_swipeStatus) {
					m_isCardCannotPay = true;
					sendMessage(183, -1, 1, m_swipeStatus);
					m_iCountReqCardPay = 0;
				} else if (2 == m_swipeStatus) {
					m_isCardCannotPay = true;
				} else if (3 == m_swipeStatus) {
					m_isCardCannotPay = false;
					m_iCountReqCardPay = 0;
					// m_iCardPaySlotNo is -1 unless an accepted card request is waiting, so
					// message 184 goes out at most once per accepted request.
					if (m_iCardPaySlotNo > -1) {
						sendMessage(184, m_iCardPaySlotNo, 1, m_swipeStatus);
						m_iCardPaySlotNo = -1;
					}
					m_isCmdCardPaySending = false;
				} else if (4 == m_swipeStatus) {
					m_isCardCannotPay = false;
					m_isCmdCardPaySending = false;
					m_iCountReqCardPay = 0;
					if (m_iCardPaySlotNo > -1) {
						sendMessage(185, -1, 1, m_swipeStatus);
					}
				} else {
					m_isCardCannotPay = false;
					m_isCmdCardPaySending = false;
					m_iCountReqCardPay = 0;
				}
				// Sent for every CARD value, with the status as both first argument and object.
				sendMessage(182, m_swipeStatus, 1, m_swipeStatus);
			}

			if (isJsonObjectHasKey(jsonObject, "CPAY")) {
				sendMessage(186, -1, 1, jsonObject.get("CPAY").getAsInt());
			}

			// Any AGEVSTA stops the age poll. Values 0 and 14 send message 193 with -1, and 30
			// sends it with 0; any other value stops polling without a message.
			if (isJsonObjectHasKey(jsonObject, "AGEVSTA")) {
				removeQueryAgeVerifyStatus();
				int ageVerifyStatus = jsonObject.get("AGEVSTA").getAsInt();
				if (ageVerifyStatus == 0) {
					sendMessage(193, -1, ageVerifyStatus, getVerifyAgeInfo(m_iVerifyAge, m_iVerifySlotNo, m_iVerifyQueryUsable));
				} else if (14 == ageVerifyStatus) {
					sendMessage(193, -1, ageVerifyStatus, getVerifyAgeInfo(m_iVerifyAge, m_iVerifySlotNo, m_iVerifyQueryUsable));
				} else if (30 == ageVerifyStatus) {
					sendMessage(193, 0, ageVerifyStatus, getVerifyAgeInfo(m_iVerifyAge, m_iVerifySlotNo, m_iVerifyQueryUsable));
				}
			}

			// 按键数据
			if (isJsonObjectHasKey(jsonObject, "KEY")) {
				// KEY is either "1|2|10" style, split on '|', or a single all-digit string;
				// anything else is ignored.
				String strKeys = jsonObject.get("KEY").getAsString();
				String[] keys;
				if (strKeys.contains("|")) {
					keys = strKeys.split("\\|");
				} else if (TcnUtility.isDigital(strKeys)) {
					keys = new String[]{strKeys};
				} else {
					keys = null;
				}
				if (keys != null && keys.length >= 1) {
					if (m_sBfKeys == null) {
						m_sBfKeys = new StringBuffer();
					}
					m_isHasKey = true;
					// Key codes: 10 sends the buffer with message 205 and the page flag, then
					// clears; 11 sends it with 206 and clears; 12 clears silently; 13 clears and
					// sends 209; 14 deletes the last character and sends 207. 15 appends "." and
					// sends 200, and 200 sends 210. Other digit strings are appended and echoed
					// with 200. "1|2|10" sends "12" with 205.
					for (int i = 0; i < keys.length; i++) {
						String strKey = keys[i];
						int nKey = Integer.parseInt(strKey);
						if (nKey == 10) {
							sendMessage(205, m_iCurrentPageFlag, 1, m_sBfKeys.toString());
							m_sBfKeys.setLength(0);
						} else if (nKey == 11) {
							sendMessage(206, -1, 1, m_sBfKeys.toString());
							m_sBfKeys.setLength(0);
						} else if (nKey == 12) {
							m_sBfKeys.setLength(0);
						} else if (nKey == 13) {
							m_sBfKeys.setLength(0);
							sendMessage(209, -1, 1, "");
						} else if (nKey == 14) {
							if (m_sBfKeys.length() > 0) {
								m_sBfKeys.delete(m_sBfKeys.length() - 1, m_sBfKeys.length());
							}
							sendMessage(207, -1, 1, m_sBfKeys.toString());
						} else if (nKey == 15) {
							m_sBfKeys.append(".");
							sendMessage(200, -1, 1, ".");
						} else if (nKey == 200) {
							// This test uses the raw status byte of this reply, not
							// m_iQueryStatus, so key 200 is reported only when the byte is not 1,
							// 3, 4 or 5.
							if (status != 1 && status != 3 && status != 4 && status != 5) {
								sendMessage(210, -1, 1, strKey);
							}
						} else if (TcnUtility.isDigital(strKey)) {
							m_sBfKeys.append(strKey);
							sendMessage(200, -1, 1, strKey);
						}
					}
					// The timestamp is refreshed only when KEY held something usable, which the
					// 3-second timeout below relies on.
					m_lLastTimeQueryKey = System.currentTimeMillis();
				}
			}

			// 按键输入超过3秒未继续则清空
			if (m_sBfKeys != null && m_sBfKeys.length() > 0
					&& Math.abs(System.currentTimeMillis() - m_lLastTimeQueryKey) > 3000) {
				// Typed input is cleared once more than 3000 ms pass since the last KEY report.
				// The check runs only when an 80 reply arrives, so the real delay depends on the
				// poll interval; message 208 carries the empty text.
				m_sBfKeys.setLength(0);
				sendMessage(208, -1, 1, m_sBfKeys.toString());
			}

			// Liquid readings are taken only on machine type 271 and stay empty otherwise, which
			// skips the liquid block further down.
			String strLiquidStatus = "";
			String strLiquidFlow = "";
			if (m_iMachieType == 271) {
				try {
					if (isJsonObjectHasKey(jsonObject, "LIQUIDSTA")) {
						strLiquidStatus = jsonObject.get("LIQUIDSTA").getAsString();
					}
					if (isJsonObjectHasKey(jsonObject, "LIQUIDFLOW")) {
						strLiquidFlow = jsonObject.get("LIQUIDFLOW").getAsString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 门状态
			if (!m_bIsOnlyUseCashDevice && isJsonObjectHasKey(jsonObject, "DS")) {
				// Only changes are reported. "0" while open closes the door and sends 221 with 1;
				// any other value while closed opens it and sends 221 with 0; identical repeats
				// send nothing.
				String strDoor = jsonObject.get("DS").getAsString();
				TcnLog.getInstance().LoggerDebug("ComponentBoard","Stand5inchDriveCmdBase",
						"commondAnalyse  开关门状态返回： ","m_bDoorOpen ： " + strDoor);
				if (strDoor.equals("0")) {
					if (m_bDoorOpen) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard","Stand5inchDriveCmdBase",
								"commondAnalyse","m_bDoorOpen false");
						m_bDoorOpen = false;
						sendMessage(221, 1, 1, null);
					}
				} else if (!m_bDoorOpen) {
					m_bDoorOpen = true;
					sendMessage(221, 0, 1, null);
					TcnLog.getInstance().LoggerDebug("ComponentBoard","Stand5inchDriveCmdBase",
							"commondAnalyse","m_bDoorOpen true");
				}
			}

			// 温度，-100 表示未上报
			int tempTC = isJsonObjectHasKey(jsonObject, "TC") ? jsonObject.get("TC").getAsInt() : -100;
			int tempTO = isJsonObjectHasKey(jsonObject, "TO") ? jsonObject.get("TO").getAsInt() : -100;
			int tempTOA = isJsonObjectHasKey(jsonObject, "TOA") ? jsonObject.get("TOA").getAsInt() : -100;
			int tempTOB = isJsonObjectHasKey(jsonObject, "TOB") ? jsonObject.get("TOB").getAsInt() : -100;
			int tempTOC = isJsonObjectHasKey(jsonObject, "TOC") ? jsonObject.get("TOC").getAsInt() : -100;
			int tempTOD = isJsonObjectHasKey(jsonObject, "TOD") ? jsonObject.get("TOD").getAsInt() : -100;
			int tempTWS = isJsonObjectHasKey(jsonObject, "TWS") ? jsonObject.get("TWS").getAsInt() : -100;

			// Only temperatures present in the reply are copied. A reading of exactly -100 cannot
			// be told from a missing one and is left out too. For example, {"TC":5,"TOA":-2} gives
			// an object with just TC and TOA.
			JsonObject tempObj = new JsonObject();
			if (tempTC != -100) {
				tempObj.addProperty("TC", tempTC);
			}
			if (tempTO != -100) {
				tempObj.addProperty("TO", tempTO);
			}
			if (tempTOA != -100) {
				tempObj.addProperty("TOA", tempTOA);
			}
			if (tempTOB != -100) {
				tempObj.addProperty("TOB", tempTOB);
			}
			if (tempTOC != -100) {
				tempObj.addProperty("TOC", tempTOC);
			}
			if (tempTOD != -100) {
				tempObj.addProperty("TOD", tempTOD);
			}
			if (tempTWS != -100) {
				tempObj.addProperty("TWS", tempTWS);
			}

			// The liquid object is built only when status or flow text arrived, and then goes both
			// to the app and to LiveEventBus.
			if (m_iMachieType == 271) {
				JsonObject liquidObj = new JsonObject();
				if (!TextUtils.isEmpty(strLiquidStatus) || !TextUtils.isEmpty(strLiquidFlow)) {
					if (!TextUtils.isEmpty(strLiquidStatus)) {
						// Characters 4 and 5 of LIQUIDSTA are one hex byte whose bits 0 to 6
						// become Sensor1 to Sensor7. For example "000005" gives 0x05, so Sensor1
						// and Sensor3 are 1 and the rest 0.
						int nSensor = Integer.parseInt(strLiquidStatus.substring(4, 6), 16);
						liquidObj.addProperty("Sensor1", (nSensor & 1) != 0 ? 1 : 0);
						liquidObj.addProperty("Sensor2", (nSensor & 2) != 0 ? 1 : 0);
						liquidObj.addProperty("Sensor3", (nSensor & 4) != 0 ? 1 : 0);
						liquidObj.addProperty("Sensor4", (nSensor & 8) != 0 ? 1 : 0);
						liquidObj.addProperty("Sensor5", (nSensor & 0x10) != 0 ? 1 : 0);
						liquidObj.addProperty("Sensor6", (nSensor & 0x20) != 0 ? 1 : 0);
						liquidObj.addProperty("Sensor7", (nSensor & 0x40) != 0 ? 1 : 0);
						VendEventInfo info = new VendEventInfo();
						info.SetEventID(3010);
						info.m_lParam4 = liquidObj.toString();
						// The sensor map is also posted as event 3010 through SendMsgUtil, before
						// flow and slot are added.
						SendMsgUtil.postValue(3010, info);
					}
					if (!TextUtils.isEmpty(strLiquidFlow)) {
						liquidObj.addProperty("LiQuidLow", strLiquidFlow);
					}
					if (msgToSend.getSlotNo() > 0) {
						liquidObj.addProperty("SlotNo", msgToSend.getSlotNo());
					}
					TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
							"commondAnalyse"," 液位状态发生改变:" + liquidObj.toString());
					exeProgressLiQuidLow(liquidObj);
				}
			}

			// Message 222 goes out on every 80 reply unless only cash devices are used, even with
			// an empty temperature object.
			if (!m_bIsOnlyUseCashDevice) {
				sendMessage(222, 0, 1, tempObj);
			}

			if (jsonObject != null) {
				TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
						"commondAnalyse"," jsonObject: " + jsonObject.toString());
			}

			// LED, glass-heating and RLS states are forwarded as text with messages 251, 252 and
			// 253.
			if (isJsonObjectHasKey(jsonObject, "LEDS")) {
				sendMessage(251, -1, 1, jsonObject.get("LEDS").getAsString());
			}
			if (isJsonObjectHasKey(jsonObject, "GLHS")) {
				sendMessage(252, -1, 1, jsonObject.get("GLHS").getAsString());
			}
			if (isJsonObjectHasKey(jsonObject, "RLS")) {
				sendMessage(253, -1, 1, jsonObject.get("RLS").getAsString());
			}

			// 货道状态，至少按60个货道上报
			if (!m_bIsOnlyUseCashDevice && isJsonObjectHasKey(jsonObject, "SLIS")) {
				// SLIS lists slot numbers. With '|', every slot from 1 to the larger of the last
				// listed number and 60 gets message 0: 0 if listed, 255 if not, with true on the
				// final one. "3|5|7" reports slots 1 to 60 with 3, 5 and 7 as 0. The bound comes
				// from the last element, so larger numbers earlier are never reached. A single
				// number reports just that slot, flagged final.
				String strSlots = jsonObject.get("SLIS").getAsString();
				if (!TextUtils.isEmpty(strSlots)) {
					if (strSlots.contains("|")) {
						String[] slots = strSlots.split("\\|");
						Log.e("print", "test 22");
						if (slots != null && slots.length > 0) {
							List<String> slotList = Arrays.asList(slots);
							int maxSlotNo = Integer.parseInt(slots[slots.length - 1]);
							if (maxSlotNo < 60) {
								maxSlotNo = 60;
							}
							for (int slotNo = 1; slotNo <= maxSlotNo; slotNo++) {
								boolean isExist = false;
								Iterator<String> it = slotList.iterator();
								while (it.hasNext()) {
									if (Integer.valueOf(it.next()).intValue() == slotNo) {
										isExist = true;
										break;
									}
								}
								boolean isLast = slotNo == maxSlotNo;
								if (isExist) {
									sendMessage(0, slotNo, 0, isLast);
								} else {
									sendMessage(0, slotNo, 255, isLast);
								}
							}
						}
					} else if (TcnUtility.isDigital(strSlots)) {
						sendMessage(0, Integer.parseInt(strSlots), 0, true);
					}
				}
			}

			if (isJsonObjectHasKey(jsonObject, "MDBS")) {
				String strMdbs = jsonObject.get("MDBS").getAsString();
				// MDBS holds JSON inside a string, parsed a second time before message 255.
				sendMessage(255, -1, 1, new JsonParser().parse(strMdbs).getAsJsonObject());
			}

			// All four device arrays share this try. An exception in one skips the sections after
			// it, and the exception is discarded.
			try {
				if (isJsonObjectHasKey(jsonObject, "COIN")) {
					JsonArray jsonArray = jsonObject.get("COIN").getAsJsonArray();
					if (null != jsonArray && 0 < jsonArray.size()) {
						Iterator<JsonElement> it = jsonArray.iterator();
						while (it.hasNext()) {
							JsonObject coinObj = it.next().getAsJsonObject();
							// STA 255 means absent. Any other value, or no STA at all (-1), counts
							// as present. With several elements the last one decides.
							int nState = isJsonObjectHasKey(coinObj, "STA") ? coinObj.get("STA").getAsInt() : -1;
							if (nState == 255) {
								m_bIsCoinDeviceExist = false;
							} else {
								m_bIsCoinDeviceExist = true;
							}
							String strSN = isJsonObjectHasKey(coinObj, "SN") ? coinObj.get("SN").getAsString() : null;
							String strVer = isJsonObjectHasKey(coinObj, "VER") ? coinObj.get("VER").getAsString() : null;
							String strType = isJsonObjectHasKey(coinObj, "TYPE") ? coinObj.get("TYPE").getAsString() : null;
							if (isJsonObjectHasKey(coinObj, "SCALE")) {
								coinObj.get("SCALE").getAsInt();
							}
							if (isJsonObjectHasKey(coinObj, "DECIMAL")) {
								int decimAl = coinObj.get("DECIMAL").getAsInt();
								// DriveDex gets a decimal count only once per instance, from
								// whichever of coin, bill (here) or cashless (83 replies) reports
								// DECIMAL first.
								if (!hasSetDexDecimal && decimAl > -1) {
									hasSetDexDecimal = true;
									DriveDex.getInstance().setDecimalsCount(decimAl);
								}
							}
							if (isJsonObjectHasKey(coinObj, "TYCREDIT")) {
								coinObj.get("TYCREDIT").getAsString();
							}
							DriveDex.getInstance().setSNCoin(strSN);
							DriveDex.getInstance().setSoftVersionCoin(strVer);
							DriveDex.getInstance().setHardVersionCoin(strType);
							// Each element overwrites the previous one, so the stored parameters
							// and DriveDex details come from the last coin element.
							m_MdbParameterCoin = coinObj;
						}
					}
				}

				if (isJsonObjectHasKey(jsonObject, "BILL")) {
					JsonArray jsonArray = jsonObject.get("BILL").getAsJsonArray();
					if (null != jsonArray && 0 < jsonArray.size()) {
						Iterator<JsonElement> it = jsonArray.iterator();
						while (it.hasNext()) {
							JsonObject billObj = it.next().getAsJsonObject();
							int nState = isJsonObjectHasKey(billObj, "STA") ? billObj.get("STA").getAsInt() : -1;
							if (nState == 255) {
								m_bIsBillDeviceExist = false;
							} else {
								m_bIsBillDeviceExist = true;
							}
							if (isJsonObjectHasKey(billObj, "MODEL")) {
								billObj.get("MODEL").getAsString();
							}
							String strSN = isJsonObjectHasKey(billObj, "SN") ? billObj.get("SN").getAsString() : null;
							String strVer = isJsonObjectHasKey(billObj, "VER") ? billObj.get("VER").getAsString() : null;
							String strType = isJsonObjectHasKey(billObj, "TYPE") ? billObj.get("TYPE").getAsString() : null;
							if (isJsonObjectHasKey(billObj, "SCALE")) {
								billObj.get("SCALE").getAsInt();
							}
							if (isJsonObjectHasKey(billObj, "DECIMAL")) {
								int decimAl = billObj.get("DECIMAL").getAsInt();
								if (!hasSetDexDecimal && decimAl > -1) {
									hasSetDexDecimal = true;
									DriveDex.getInstance().setDecimalsCount(decimAl);
								}
							}
							if (isJsonObjectHasKey(billObj, "TYCREDIT")) {
								billObj.get("TYCREDIT").getAsString();
							}
							DriveDex.getInstance().setSNBill(strSN);
							DriveDex.getInstance().setSoftVersionBill(strVer);
							DriveDex.getInstance().setHardVersionBill(strType);
							// Every BILL report resets the bill-full flag in DriveDex to false.
							DriveDex.getInstance().setIsBillFull(false);
							m_MdbParameterBill = billObj;
						}
					}
				}

				if (isJsonObjectHasKey(jsonObject, "CASHLESS")) {
					JsonArray jsonArray = jsonObject.get("CASHLESS").getAsJsonArray();
					if (null != jsonArray && 0 < jsonArray.size()) {
						Iterator<JsonElement> it = jsonArray.iterator();
						while (it.hasNext()) {
							JsonObject cashObj = it.next().getAsJsonObject();
							int nState = isJsonObjectHasKey(cashObj, "STA") ? cashObj.get("STA").getAsInt() : -1;
							if (nState == 255) {
								m_bIsCardDeviceExist = false;
							} else {
								m_bIsCardDeviceExist = true;
							}
							if (isJsonObjectHasKey(cashObj, "MODEL")) {
								cashObj.get("MODEL").getAsString();
							}
							if (isJsonObjectHasKey(cashObj, "VER")) {
								cashObj.get("VER").getAsString();
							}
						}
					}
				}

				if (isJsonObjectHasKey(jsonObject, "AGEVERIFY")) {
					JsonArray jsonArray = jsonObject.get("AGEVERIFY").getAsJsonArray();
					if (null != jsonArray && 0 < jsonArray.size()) {
						Iterator<JsonElement> it = jsonArray.iterator();
						// nState is shared across elements, so an element without STA takes the
						// previous element's value. Only the final value is logged.
						int nState = -1;
						while (it.hasNext()) {
							JsonObject verifyObj = it.next().getAsJsonObject();
							if (isJsonObjectHasKey(verifyObj, "STA")) {
								nState = verifyObj.get("STA").getAsInt();
							}
							if (nState == 255) {
								m_bIsAgeVerifyDeviceExist = false;
							} else {
								m_bIsAgeVerifyDeviceExist = true;
							}
							if (isJsonObjectHasKey(verifyObj, "MODEL")) {
								verifyObj.get("MODEL").getAsString();
							}
							if (isJsonObjectHasKey(verifyObj, "VER")) {
								verifyObj.get("VER").getAsString();
							}
						}
						TcnLog.getInstance().LoggerDebug("AGEVERIFY", "Stand5inchDriveCmdBase", "AGEVERIFY",
								"AGEVERIFY STA: " + nState);
					}
				}
			} catch (Exception e) {
			}

			// Machine type 271 posts the decoded object with the current m_iQueryStatus; other
			// models always use 2.
			if (jsonObject != null) {
				if (m_iMachieType == 271) {
					EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, m_iQueryStatus, -1, -1, -1L, false,
							null, jsonObject.toString(), null, null, null, null));
				} else {
					EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, 2, -1, -1, -1L, false,
							null, jsonObject.toString(), null, null, null, null));
				}
			}

		} else if (cmd.equals("81")) {
			// 81 replies answer ship commands and ship queries. cmdType tells which: 4 for a ship,
			// 16 for a test ship, 5215 or 5216 for their queries.
			m_WriteThread.setBusy(false);
			TcnLog.getInstance().LoggerDebug("ComponentDrives","Stand5inchDriveCmdBase",
					"commondAnalyse","81 cmdType: " + cmdType + " m_iQueryStatus: " + m_iQueryStatus
					+ " bIsRepeatCmd: " + isRepeatCmd + " m_iShipStatus: " + m_iShipStatus + " m_iShipStatusTest: " + m_iShipStatusTest + " getTradeNo: "
					+ msgToSend.getTradeNo() + " getSlotNo: " + msgToSend.getSlotNo()
					);


			if (isRepeatCmd) {
				return;
			}

			// With the board idle (1), the status becomes 2 and the ship poll starts in 3 seconds
			// with the trade number. In any other state the ship status is set to 3 and message
			// 5215 reports it with 3.
			if (cmdType == 4) {

				if (m_iQueryStatus == 1) {
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay(true,3000L,msgToSend.getTradeNo());
				} else {
					m_iShipStatus = 3;
					sendMessage(5215, msgToSend.getSlotNo(), 3, msgToSend);
				}
			} else if (cmdType == 16) {
				// Same decision for test shipments, using m_iShipStatusTest, the 2573 poll and
				// message 5216.
				if (m_iQueryStatus == 1) {
					m_iQueryStatus = 2;
					reqQueryShipTestStatusDelay(true,3000L,msgToSend.getTradeNo());

				} else {
					m_iShipStatusTest = 3;
					sendMessage(5216, msgToSend.getSlotNo(), 3, msgToSend);
				}
			}  else {

				if (isJsonObjectHasKey(jsonObject, "CMDSON")) {
					try {
						Integer.parseInt(jsonObject.get("CMDSON").getAsString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (isJsonObjectHasKey(jsonObject, "ORDER")) {
					jsonObject.get("ORDER").getAsString();
				}

				if (isJsonObjectHasKey(jsonObject, "SLNUM")) {
					try {
						Integer.parseInt(jsonObject.get("SLNUM").getAsString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The error code is stored on the local MsgToSend, which the 5215 or 5216 message
				// below carries to the app.
				if (isJsonObjectHasKey(jsonObject, "ERRCODE")) {
					try {
						msgToSend.setErrCode(Integer.parseInt(jsonObject.get("ERRCODE").getAsString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// RESULT stays -1 when it cannot be parsed, which the 5215 and 5216 rules treat
				// like 0.
				if (isJsonObjectHasKey(jsonObject, "RESULT")) {
					int result = -1;
					try {
						result = Integer.parseInt(jsonObject.get("RESULT").getAsString());
						// On machine type 271, every RESULT posts an event with status 999 for 7
						// and 1000 otherwise, whatever the cmdType.
						if(m_iMachieType == 271)
						{
							if(result == 7){
								EventBus.getDefault().post(new MessageFromDrive(52, 0, 18,
										999, -1, -1, -1L, false, null,
										null, null,null, null,null));
							}else{
								EventBus.getDefault().post(new MessageFromDrive(52, 0, 18,
										1000, -1, -1, -1L, false, null,
										null, null,null, null,null));
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// RESULT 0 or -1 stops the poll and reports state 2; 255 keeps polling; any
					// other value stops it and reports state 3. For example "3" sends message 5215
					// with 3.
					if (cmdType == 5215) {
						if (0 == result || -1 == result) {
							removeQueryShipStatus();

							// The state guard keeps a result already reported from being sent
							// twice when several query replies agree.
							if (m_iShipStatus != 2) {

								m_iShipStatus = 2;

								sendMessage(5215, msgToSend.getSlotNo(), 2, msgToSend);
							}

						} else if (255 != result) {
							removeQueryShipStatus();
							if (m_iShipStatus != 3) {

								m_iShipStatus = 3;

								sendMessage(5215, msgToSend.getSlotNo(), 3, msgToSend);
							}

						}
						// On the liquid model the slot of the current command is reset to -1, so
						// later 80 replies stop adding SlotNo to liquid reports.
						if(m_iMachieType == 271){

							m_currentSendMsg.setSlotNo(-1);
						}
					} else if (cmdType == 5216) {
						if (0 == result || -1 == result) {
							removeQueryShipTestStatus();
							if (m_iShipStatusTest != 2) {

								m_iShipStatusTest = 2;
								sendMessage(5216, msgToSend.getSlotNo(), 2, msgToSend);
							}

						} else if (255 != result) {
							removeQueryShipTestStatus();
							if (m_iShipStatusTest != 3) {

								m_iShipStatusTest = 3;

								sendMessage(5216, msgToSend.getSlotNo(), 3, msgToSend);
							}

						}
						if(m_iMachieType == 271){

							m_currentSendMsg.setSlotNo(-1);
						}
					}
				}

			}
		} else if (cmd.equals("82")) {

			// 82 replies answer payout commands (CMDSON 1) and payout queries (CMDSON 0). Replies
			// without CMDSON are handled for command 150 only.
			m_WriteThread.setBusy(false);
			TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase",
					"commondAnalyse","82 jsonObject: " + jsonObject + " status: " + status + " cmdType: " + cmdType + " bIsRepeatCmd: " + isRepeatCmd
					);

			if (isRepeatCmd) {
				return;
			}


			// Without CMDSON, only command 150 is handled. Status 0 just ends the payout, 5 keeps
			// polling in 1 s, and 1 or 251 ends it with no message. Any other status restores the
			// pre-payout balance and sends message 150 with 1.
			if (!isJsonObjectHasKey(jsonObject, "CMDSON")) {
				if (150 == cmdType) {
					m_bIsPayingOut = false;
					if (0 != status) {
						if (5 == status) {
							m_bIsPayingOut = true;
							m_iQueryStatus = 2;

							// 1000ms后继续查询
							reqQueryPayoutStatusDelay(true, 1000L,m_strPayoutOrder);
						} else if (1 != status && 251 != status) {
							m_dPayBalance = m_dPayBalanceTemp;
							sendMessage(150, 1, -1, m_dPayBalance.toString());
						}
					}
				}
				return;
			}

			// CMDSON 1 confirms a payout command; CMDSON 0 reports the state of one.
			int nCmdSon = jsonObject.get("CMDSON").getAsInt();
			if (nCmdSon == 0) {
				String strOder = null;
				if (isJsonObjectHasKey(jsonObject, "ORDER")) {
					strOder = jsonObject.get("ORDER").getAsString();
				}

				// Each optional field falls back to null when missing or not a primitive, so the
				// checks below only accept numeric text.
				String strChamt = null;
				if (isJsonObjectHasKey(jsonObject, "CHAMT")) {
					try {
						strChamt = jsonObject.get("CHAMT").getAsString();
					} catch (Exception e) {
						e.printStackTrace();
						strChamt = null;
					}
				}

				String strChcoin = null;
				if (isJsonObjectHasKey(jsonObject, "CHCOIN")) {
					try {
						strChcoin = jsonObject.get("CHCOIN").getAsString();
					} catch (Exception e) {
						e.printStackTrace();
						strChcoin = null;
					}
				}

				String strBill = null;
				if (isJsonObjectHasKey(jsonObject, "CHBILL")) {
					try {
						strBill = jsonObject.get("CHBILL").getAsString();
					} catch (Exception e) {
						e.printStackTrace();
						strBill = null;
					}
				}

				String strRemain = null;
				if (isJsonObjectHasKey(jsonObject, "REMAIN")) {
					try {
						strRemain = jsonObject.get("REMAIN").getAsString();
					} catch (Exception e) {
						e.printStackTrace();
						strRemain = null;
					}
				}

				String strPreChamtBig = null;
				if (isJsonObjectHasKey(jsonObject, "PRECHAMT")) {
					try {
						strPreChamtBig = jsonObject.get("PRECHAMT").getAsString();
					} catch (Exception e) {
						e.printStackTrace();
						strPreChamtBig = null;
					}
				}

				// Status 0 and 252 to 255 end the payout; other statuses leave m_bIsPayingOut as
				// is, so the poll continues.
				if (151 == cmdType) {

					if (0 == status) {
						m_bIsPayingOut = false;
					} else if (252 == status) {
						m_bIsPayingOut = false;
					} else if (253 == status) {
						m_bIsPayingOut = false;
					} else if (254 == status) {
						m_bIsPayingOut = false;
					} else if (255 == status) {
						m_bIsPayingOut = false;
					}

					TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase",
							"commondAnalyse","82 status: " + status + " order: " + strOder + " chamt: " + strChamt + " refundCoin: " + strChcoin + " refundBill: " + strBill +" remain: " + strRemain + " m_dPayBalance: " + m_dPayBalance
							);

					// Only status 0 settles money. It re-enables bill and coin acceptance and
					// stops the payout poll; without a numeric CHAMT nothing more happens.
					if (0 == status) {

						Stand5inchDrive.getInstance().reqSendEnableBillAndCoin(true);

						removeQueryPayoutStatus();
						if (TcnUtility.isDigital(strChamt) || TcnUtility.isContainDeciPoint(strChamt)) {

							// The provisional deduction from sendPayoutCmd is undone first, so the
							// balance is cut by the amount actually paid out.
							m_dPayBalance = m_dPayBalanceTemp;

							strChamt = getFitAmount(strChamt);

							BigDecimal chamtBigD = new BigDecimal(strChamt);

							// A positive PRECHAMT means the whole CHAMT counts as paid. With a
							// snapshot of 10.00 and CHAMT 4.00, the balance becomes 6.00 and
							// message 150 carries "4.00|4.00|0.00".
							if (TcnUtility.isDigital(strPreChamtBig) || TcnUtility.isContainDeciPoint(strPreChamtBig)) {
								BigDecimal preChamtBig = new BigDecimal(strPreChamtBig);
								if (0 < preChamtBig.compareTo(BigDecimal.ZERO)) {
									m_dPayBalance = m_dPayBalance.subtract(chamtBigD);
									m_dPayBalance = getFitAmount(m_dPayBalance);
									TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase",
											"commondAnalyse","82 status: " + status + " order: " + strOder + " preChamtBig: " + preChamtBig + " m_dPayBalance: " + m_dPayBalance
											);

									sendMessage(151, -1, -1, chamtBigD.toString());

									// CHAMT minus itself, so the remainder field is always zero
									// here, in CHAMT's scale.
									BigDecimal balanceTemp = chamtBigD.subtract(chamtBigD);
									balanceTemp = getFitAmount(balanceTemp);
									sendMessage(150, 1, 0,
											(chamtBigD.toString() + "|" + chamtBigD.toString() + "|"
													+ balanceTemp.toString()).toString());
									FileMdbUtility.addPayout(new PayoutBean("all",
											TcnUtility.getTime("yyyyMMddHHmmssSSS"), chamtBigD.toString()));

									return;

								}
							}

							// Otherwise REMAIN gives paid = CHAMT − REMAIN. With a snapshot of 10,
							// CHAMT 5 and REMAIN 1.5, the balance becomes 6.5 and message 150
							// carries "3.5|5|1.5".
							if (TcnUtility.isDigital(strRemain) || TcnUtility.isContainDeciPoint(strRemain)) {
								strRemain = getFitAmount(strRemain);
								BigDecimal remainBigD = new BigDecimal(strRemain);

								// A REMAIN larger than CHAMT deducts and reports nothing, leaving
								// the restored snapshot as the balance.
								if (0 <= chamtBigD.compareTo(remainBigD)) {
									BigDecimal balanceTemp = chamtBigD.subtract(remainBigD);
									balanceTemp = getFitAmount(balanceTemp);

									m_dPayBalance = m_dPayBalance.subtract(balanceTemp);
									m_dPayBalance = getFitAmount(m_dPayBalance);
									TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase",
											"commondAnalyse","82 status2222: " + status + " order: " + strOder + " subAmount: " + balanceTemp + " m_dPayBalance: " + m_dPayBalance
											);


									sendMessage(151, -1, -1, balanceTemp.toString());

									sendMessage(150, 1, 0, (balanceTemp.toString()
											+ "|" + chamtBigD.toString() + "|" + remainBigD.toString()).toString());
									FileMdbUtility.addPayout(new PayoutBean("all",
											TcnUtility.getTime("yyyyMMddHHmmssSSS"), balanceTemp.toString()));

									// 实际出币少于应出金额
									if (chamtBigD.compareTo(balanceTemp) == 1) {
										// Message 167 follows whenever REMAIN is above zero, since
										// paid = CHAMT − REMAIN is then below CHAMT.
										sendMessage(167, -1, -1, null);
									}
								}

							} else {
								// Without REMAIN, paid is CHCOIN plus CHBILL, a missing one
								// counting as 0. CHAMT 5 with CHCOIN 2 gives "2|5|3".
								BigDecimal ccBigD = new BigDecimal("0");
								if (TcnUtility.isDigital(strChcoin) || TcnUtility.isContainDeciPoint(strChcoin)) {

									ccBigD = ccBigD.add(new BigDecimal(strChcoin));
								}

								if (TcnUtility.isDigital(strBill) || TcnUtility.isContainDeciPoint(strBill)) {

									ccBigD = ccBigD.add(new BigDecimal(strBill));
								}
								ccBigD = getFitAmount(ccBigD);

								m_dPayBalance = m_dPayBalance.subtract(ccBigD);
								m_dPayBalance = getFitAmount(m_dPayBalance);

								sendMessage(151, -1, -1, ccBigD.toString());

								BigDecimal balanceTemp = chamtBigD.subtract(ccBigD);
								balanceTemp = getFitAmount(balanceTemp);
								sendMessage(150, 1, 0,
										(ccBigD.toString() + "|" + chamtBigD.toString() + "|"
												+ balanceTemp.toString()).toString());
								FileMdbUtility.addPayout(new PayoutBean("all",
										TcnUtility.getTime("yyyyMMddHHmmssSSS"), ccBigD.toString()));
							}
						}

					}

				}

			} else if (nCmdSon == 1) {
				// Confirmation of a payout command. Status 0 announces it with message 150 and 0
				// and starts polling in 1 s. Status 5 polls without announcing, and 251 does
				// nothing. Any other status is a refusal: for command 150 the snapshot is
				// restored, and message 150 with 1 reports the balance.
				m_iCountPayout = 0;
				if (0 == status) {
					sendMessage(150, 0, -1, m_dPayBalance.toString());
					m_bIsPayingOut = true;
					m_iQueryStatus = 2;
					reqQueryPayoutStatusDelay(true, 1000L, m_strPayoutOrder);
				} else if (5 == status) {
					m_bIsPayingOut = true;
					m_iQueryStatus = 2;
					reqQueryPayoutStatusDelay(true, 1000L, m_strPayoutOrder);
				} else if (251 != status) {
					if (150 == cmdType) {
						m_dPayBalance = m_dPayBalanceTemp;
					}
					sendMessage(150, 1, -1, m_dPayBalance.toString());
				}
			}

		} else if (cmd.equals("83")) {
			// 83 replies return parameters. Each group is posted as its own event, and only when
			// at least one of its values parsed.
			m_WriteThread.setBusy(false);

			if (isRepeatCmd) {
				return;
			}

			int tmbModel = -1;
			int tmpTmv = -1;
			int tmpFrost = -1;
			int tmpWork = -1;

			if (isJsonObjectHasKey(jsonObject, "TMODE")) {
				try {
					tmbModel = Integer.parseInt(jsonObject.get("TMODE").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					tmbModel = -1;
				}

			}

			if (isJsonObjectHasKey(jsonObject, "TARGET")) {
				try {
					tmpTmv = Integer.parseInt(jsonObject.get("TARGET").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					tmpTmv = -1;
				}

			}

			if (isJsonObjectHasKey(jsonObject, "FROST")) {
				try {
					tmpFrost = Integer.parseInt(jsonObject.get("FROST").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					tmpFrost = -1;
				}
			}

			if (isJsonObjectHasKey(jsonObject, "TWORK")) {
				try {
					tmpWork = Integer.parseInt(jsonObject.get("TWORK").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					tmpWork = -1;
				}

			}

			// Temperature settings go out as event "CHTP" with mode, target, defrost and work
			// values; missing ones are -1.
			if (tmbModel >= 0 || tmpTmv >= 0 || tmpFrost >= 0 || tmpWork >= 0) {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 10, tmbModel, tmpTmv,
						tmpFrost, tmpWork, false, null, "CHTP", null,null, null,null));
			}

			int LedL = -1;
			int LedPower = -1;
			if (isJsonObjectHasKey(jsonObject, "LEDL")) {
				try {
					LedL = Integer.parseInt(jsonObject.get("LEDL").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					LedL = -1;
				}

			}

			if (isJsonObjectHasKey(jsonObject, "LPOWER")) {
				try {
					LedPower = Integer.parseInt(jsonObject.get("LPOWER").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					LedPower = -1;
				}

			}

			// LED settings go out as event "CHLEDP".
			if (LedL >= 0 || LedPower >= 0) {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 10, LedL, LedPower, -1,
						-1L, false, null, "CHLEDP", null,null, null,null));
			}

			int glhL = -1;
			int glh_Power = -1;
			if (isJsonObjectHasKey(jsonObject, "GLHL")) {
				try {
					glhL = Integer.parseInt(jsonObject.get("GLHL").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					glhL = -1;
				}

			}

			if (isJsonObjectHasKey(jsonObject, "GPOWER")) {
				try {
					glh_Power = Integer.parseInt(jsonObject.get("GPOWER").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					glh_Power = -1;
				}

			}

			// Glass-heating settings go out as event "CHGLP".
			if (glhL >= 0 || glh_Power >= 0) {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 10, glhL, glh_Power, -1,
						-1L, false, null, "CHGLP", null,null, null,null));
			}

			int coinEnable = -1;
			int coinChange = -1;
			// The list is cleared only when the reply holds a non-empty COIN array; otherwise the
			// previous entries stay.
			if (isJsonObjectHasKey(jsonObject, "COIN")) {
				JsonArray jsonArray = jsonObject.get("COIN").getAsJsonArray();
				if (null != jsonArray && 0 < jsonArray.size()) {
					if (null == m_infoListMdbInfoCoin) {
						m_infoListMdbInfoCoin = new CopyOnWriteArrayList<>();
					}
					m_infoListMdbInfoCoin.clear();
					Iterator<JsonElement> it = jsonArray.iterator();
					while (it.hasNext()) {
						JsonObject jsonBillComObj = it.next().getAsJsonObject();
						MdbInfo mdbInfo = new MdbInfo();

						if (isJsonObjectHasKey(jsonBillComObj, "ENABLE")) {// 设置标准等级
							try {
								coinEnable = Integer.parseInt(jsonBillComObj.get("ENABLE").getAsString());
								mdbInfo.setEnable(coinEnable);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "CHANGE")) {// 设置可找零面额
							try {
								coinChange = Integer.parseInt(jsonBillComObj.get("CHANGE").getAsString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "SCALE")) {
							try {
								mdbInfo.setScalefactor(Integer.parseInt(jsonBillComObj.get("SCALE").getAsString()));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						if (isJsonObjectHasKey(jsonBillComObj, "DECIMAL")) {
							try {
								mdbInfo.setDecimalPoint(
										Integer.parseInt(jsonBillComObj.get("DECIMAL").getAsString()));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "TPCREDIT")) {
							try {
								mdbInfo.setCount(jsonBillComObj.get("TPCREDIT").getAsString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// An entry is kept only when enable, scale and decimal point were all set
						// above -1 and no TPCREDIT text came with it.
						if (mdbInfo.getEnable() > -1 && mdbInfo.getScalefactor() > -1
								&& mdbInfo.getDecimalPoint() > -1 && TextUtils.isEmpty(mdbInfo.getCount())) {
							// The scale factor also serves as the entry's single value.
							mdbInfo.setSingleValue(mdbInfo.getScalefactor());
							m_infoListMdbInfoCoin.add(mdbInfo);
						}
					}
				}
			}

			int bitAcceptor = -1;
			int billChange = -1;
			int billEcrow = -1;
			int billChType = -1;
			int billChEnable = -1;
			if (isJsonObjectHasKey(jsonObject, "BILL")) {
				JsonArray jsonArray = jsonObject.get("BILL").getAsJsonArray();
				if (null != jsonArray && 0 < jsonArray.size()) {
					if (null == m_infoListMdbInfoBill) {
						m_infoListMdbInfoBill = new CopyOnWriteArrayList<>();
					}
					m_infoListMdbInfoBill.clear();
					Iterator<JsonElement> it = jsonArray.iterator();
					while (it.hasNext()) {
						JsonObject jsonBillComObj = it.next().getAsJsonObject();
						MdbInfo mdbInfo = new MdbInfo();
						if (isJsonObjectHasKey(jsonBillComObj, "ENABLE")) {// 设置标准等级
							try {
								bitAcceptor = Integer.parseInt(jsonBillComObj.get("ENABLE").getAsString());
								mdbInfo.setEnable(bitAcceptor);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "CHENABLE")) {
							try {
								billChEnable = Integer.parseInt(jsonBillComObj.get("CHENABLE").getAsString());
								mdbInfo.setiCHEnable(billChEnable);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						if (isJsonObjectHasKey(jsonBillComObj, "CHANGE")) {// 设置可找零面额
							try {
								billChange = Integer.parseInt(jsonBillComObj.get("CHANGE").getAsString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// ECROW 1 turns the shared temporary-bill setting on, and any other number
						// turns it off.
						if (isJsonObjectHasKey(jsonBillComObj, "ECROW")) {
							try {
								billEcrow = Integer.parseInt(jsonBillComObj.get("ECROW").getAsString());
								if (billEcrow == 1) {
									TcnShareUseData.getInstance().setTemporaryBill(true);
								} else {
									TcnShareUseData.getInstance().setTemporaryBill(false);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "CHTYPE")) {
							try {
								billChType = Integer.parseInt(jsonBillComObj.get("CHTYPE").getAsString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "SCALE")) {
							try {
								mdbInfo.setScalefactor(Integer.parseInt(jsonBillComObj.get("SCALE").getAsString()));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "DECIMAL")) {
							try {
								mdbInfo.setDecimalPoint(
										Integer.parseInt(jsonBillComObj.get("DECIMAL").getAsString()));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonBillComObj, "TPCREDIT")) {
							try {
								mdbInfo.setCount(jsonBillComObj.get("TPCREDIT").getAsString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// Same completeness filter as for coins, with the scale factor as single
						// value.
						if (mdbInfo.getEnable() > -1 && mdbInfo.getScalefactor() > -1
								&& mdbInfo.getDecimalPoint() > -1 && TextUtils.isEmpty(mdbInfo.getCount())) {
							mdbInfo.setSingleValue(mdbInfo.getScalefactor());
							m_infoListMdbInfoBill.add(mdbInfo);
						}
					}
				}
			}

			int bitCashless = -1;
			if (isJsonObjectHasKey(jsonObject, "CASHLESS")) {
				JsonArray jsonArray = jsonObject.get("CASHLESS").getAsJsonArray();
				if (null != jsonArray && 0 < jsonArray.size()) {
					if (null == m_infoListMdbInfoCashless) {
						m_infoListMdbInfoCashless = new CopyOnWriteArrayList<>();
					}

					m_infoListMdbInfoCashless.clear();
					Iterator<JsonElement> it = jsonArray.iterator();
					while (it.hasNext()) {
						JsonObject jsonCashComObj = it.next().getAsJsonObject();
						MdbInfo mdbInfo = new MdbInfo();
						if (isJsonObjectHasKey(jsonCashComObj, "ENABLE")) {// 设置标准等级
							try {
								bitCashless = Integer.parseInt(jsonCashComObj.get("ENABLE").getAsString());
								mdbInfo.setEnable(bitCashless);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonCashComObj, "SCALE")) {
							try {
								mdbInfo.setScalefactor(Integer.parseInt(jsonCashComObj.get("SCALE").getAsString()));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						if (isJsonObjectHasKey(jsonCashComObj, "DECIMAL")) {
							try {
								int decimAl = Integer.parseInt(jsonCashComObj.get("DECIMAL").getAsString());
								mdbInfo.setDecimalPoint(decimAl);

								// A cashless DECIMAL can also set the DriveDex decimal count, if
								// no coin or bill report has done so first.
								if (!hasSetDexDecimal && decimAl > -1) {
									hasSetDexDecimal = true;
									DriveDex.getInstance().setDecimalsCount(decimAl);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (isJsonObjectHasKey(jsonCashComObj, "TPCREDIT")) {
							try {
								mdbInfo.setCount(jsonCashComObj.get("TPCREDIT").getAsString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (mdbInfo.getEnable() > -1 && mdbInfo.getScalefactor() > -1
								&& mdbInfo.getDecimalPoint() > -1 && TextUtils.isEmpty(mdbInfo.getCount())) {
							mdbInfo.setSingleValue(mdbInfo.getScalefactor());
							m_infoListMdbInfoCashless.add(mdbInfo);
						}

					}

				}
			}

			int time = -1;
			if (isJsonObjectHasKey(jsonObject, "ALIMIT")) {
				try {
					time = Integer.parseInt(jsonObject.get("ALIMIT").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					time = -1;
				}

			}

			// The summary event "CHMDBP" is posted when any value parsed. billChange counts only
			// when positive, while every other value counts from 0.
			if (coinEnable >= 0 || coinChange >= 0 || bitAcceptor >= 0 || billChange > 0 || billEcrow >= 0
					|| billChType >= 0 || bitCashless >= 0 || time >= 0 || billChEnable >= 0) {

				// With several array elements, each value comes from the last element that carried
				// it.
				JsonObject dataObj = new JsonObject();
				dataObj.addProperty("coinEnable",coinEnable);
				dataObj.addProperty("coinChange", coinChange);
				dataObj.addProperty("billEnable", bitAcceptor);
				dataObj.addProperty("billChEnable", billChEnable);
				dataObj.addProperty("billChange", billChange);
				dataObj.addProperty("billEcrow", billEcrow);
				dataObj.addProperty("chashlessEnanle", bitCashless);
				dataObj.addProperty("alimit", time);

				EventBus.getDefault().post(new MessageFromDrive(52, 0, 10, -1, -1, -1,
						-1L, false, null, "CHMDBP", null, null, null, dataObj));
			}

			int arrVal = -1;
			if (isJsonObjectHasKey(jsonObject, "ARRAY")) {
				try {
					arrVal = Integer.parseInt(jsonObject.get("ARRAY").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					arrVal = -1;
				}

			}

			int shakeVal = -1;
			if (isJsonObjectHasKey(jsonObject, "SHAKE")) {
				try {
					shakeVal = Integer.parseInt(jsonObject.get("SHAKE").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					shakeVal = -1;
				}

			}
			int driveVal = -1;
			if (isJsonObjectHasKey(jsonObject, "DRIVE")) {
				try {
					driveVal = Integer.parseInt(jsonObject.get("DRIVE").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					driveVal = -1;
				}

			}
			int combVal = -1;
			if (isJsonObjectHasKey(jsonObject, "COMB")) {
				try {
					combVal = Integer.parseInt(jsonObject.get("COMB").getAsString());
				} catch (Exception e) {
					e.printStackTrace();
					combVal = -1;
				}

			}

			// Slot settings go out as event "CHSLP" with ARRAY, SHAKE, DRIVE and COMB values.
			if (arrVal >= 0 || shakeVal >= 0 || driveVal >= 0 || combVal >= 0) {

				EventBus.getDefault().post(new MessageFromDrive(52, 0, 10, arrVal, shakeVal,
						driveVal, combVal, false, null, "CHSLP", null,null, null,null));
			}
			if (m_iMachieType == 271) {
				// liquidparam starts at 0 and falls back to 0 on a parse error, so machine type
				// 271 posts the "LIQUIDPARAM" event on every 83 reply, with or without the key.
				int liquidparam = 0;
				if (isJsonObjectHasKey(jsonObject, "LIQUIDPARAM")) {
					try {
						liquidparam = Integer.parseInt(jsonObject.get("LIQUIDPARAM").getAsString());
					} catch (Exception e) {
						e.printStackTrace();
						liquidparam = 0;
					}

				}
				if (liquidparam >= 0) {
					EventBus.getDefault().post(new MessageFromDrive(52, 0, 10, arrVal, shakeVal,
							driveVal, liquidparam, false, null, "LIQUIDPARAM", null,null, null,null));
				}
			}
		} else if (cmd.equals("84")) {
			// 84 replies acknowledge setting commands.
			m_WriteThread.setBusy(false);

			if (isRepeatCmd) {
				return;
			}

			// These clear the pending enable or disable flags, whatever the status byte.
			if (2541 == cmdType) {
				m_bNeedSendEnableOrDisableBillAndCoin = false;
			} else if (2540 == cmdType) {
				m_bNeedSendEnableOrDisableBillAndCoin = false;
				m_bJudgeHasSendDisableBillAndCoin = false;
			}

			TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase",
					"commondAnalyse","84  iResault: " + status + " cmdType " + cmdType);

			// For cmdType 2542, the cash balance payout for the trade number is started, whatever
			// the status.
			if (2542 == cmdType) {
				Stand5inchDrive.getInstance().payOutCashBalance(msgToSend.getTradeNo());
			}

			// The status is reduced to 0 for success or 1 for anything else in an event with 11.
			if (0 == status) {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 11, 0, -1, -1, -1L, false,
						null, null, null, null, null, null));
			} else {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 11, 1, -1, -1, -1L, false,
						null, null, null, null, null, null));
			}
		} else if (cmd.equals("85")) {
			// 85 replies acknowledge action commands.
			m_WriteThread.setBusy(false);

			if (isRepeatCmd) {
				return;
			}

			TcnLog.getInstance().LoggerInfo("ComponentDrives","Stand5inchDriveCmdBase",
					"commondAnalyse","85 cmdType: " + cmdType + " status: " + status + " m_iQueryStatus: " + m_iQueryStatus);
			// Stamped before anything else, so isBusyForActionTime counts from every fresh 85
			// reply.
			m_lLastTimeAction = System.currentTimeMillis();

			// Without OPT, only the card-pending and MDB-upload flags are cleared, and no event 13
			// is posted.
			if (!isJsonObjectHasKey(jsonObject, "OPT")) {
				if (cmdType == 188) {
					m_isCmdCardPaySending = false;
				} else if (cmdType != 187) {
					if (cmdType == 190) {
						m_isUploadingMDBPay = false;
					} else if (cmdType == 191) {
						m_isUploadingMDBPay = false;
					}
				}
				return;
			}

			int nOption = jsonObject.get("OPT").getAsInt();
			if (isJsonObjectHasKey(jsonObject, "OPTSTA")) {
				// OPT 4, card payment. 188 ends the pending request, and OPTSTA 0 also drops the
				// slot. 187 with 0 resets swipe status, stores the slot and waits for a fresh
				// status reply; 1 and 2 are passed on as message 187.
				if (nOption == 4) {
					int resultValue = jsonObject.get("OPTSTA").getAsInt();
					if (cmdType == 188) {
						m_isCmdCardPaySending = false;
						if (resultValue == 0) {
							m_iCardPaySlotNo = -1;
						}
					} else if (cmdType == 187) {
						if (resultValue == 0) {
							m_swipeStatus = 0;
							m_iCardPaySlotNo = msgToSend.getSlotNo();
							m_bCardPayHasQueryed = false;
						} else if (resultValue == 1) {
							sendMessage(187, 1, -1, null);
						} else if (resultValue == 2) {
							sendMessage(187, 2, -1, null);
						}
					} else if (cmdType == 190) {
						m_isUploadingMDBPay = false;
					} else if (cmdType == 191) {
						m_isUploadingMDBPay = false;
					}
				} else if (nOption == 5) {
					// OPT 5, age check. For cmdType 199, OPTSTA 0 starts the age poll in 1.6 s;
					// any other value reports message 193 with -1 at once.
					int resultValue = jsonObject.get("OPTSTA").getAsInt();
					if (cmdType == 199) {
						if (resultValue == 0) {
							reqQueryAgeVerifyStatusDelay(true, 1600L);
						} else {
							sendMessage(193, -1, -1, getVerifyAgeInfo(m_iVerifyAge, m_iVerifySlotNo, m_iVerifyQueryUsable));
						}
					}
				} else if (nOption == 1) {
					// OPT 1 results 0, 1 and 2 are each posted in an event with 12; other values
					// post nothing here.
					int resultValue = jsonObject.get("OPTSTA").getAsInt();
					if (resultValue == 0) {
						EventBus.getDefault().post(new MessageFromDrive(52, 0, 12, 0, -1, -1, -1L, false,
								null, null, null, null, null, null));
					} else if (resultValue == 1) {
						EventBus.getDefault().post(new MessageFromDrive(52, 0, 12, 1, -1, -1, -1L, false,
								null, null, null, null, null, null));
					} else if (resultValue == 2) {
						EventBus.getDefault().post(new MessageFromDrive(52, 0, 12, 2, -1, -1, -1L, false,
								null, null, null, null, null, null));
					}
				} else if (nOption == 6) {
					// OPT 6 clears busy a second time, which has no further effect since it was
					// cleared above.
					m_WriteThread.setBusy(false);
				} else if (nOption == 9) {
					// OPT 9 with OPTSTA "2" posts status 998; any other value posts the current
					// m_iQueryStatus, both with the reply JSON.
					if (jsonObject.get("OPTSTA").getAsString().equals("2")) {
						EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, 998, -1, -1, -1L, false,
								null, jsonObject.toString(), null, null, null, null));
					} else {
						EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, m_iQueryStatus, -1, -1, -1L, false,
								null, jsonObject.toString(), null, null, null, null));
					}
				}
			}

			// Reached whenever OPT is present, even without OPTSTA. The status is reduced to 0 or
			// 1 in an event with 13.
			if (0 == status) {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 13, 0, -1, -1, -1L, false,
						null, null, null, null, null, null));
			} else {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 13, 1, -1, -1, -1L, false,
						null, null, null, null, null, null));
			}
		} else if (cmd.equals("8A")) {

			// 8A replies acknowledge display commands: 163 marks the title shown and 165 the time.
			if (163 == cmdType) {
				this.m_bHasShowTitle = true;

			} else if (165 == cmdType) {
				this.m_bHasShowTime = true;

			} else if (162 == cmdType) {

				// The page shown is taken from pram1 of the command. Page 2 with status 0 marks
				// the main menu as shown, until sendShip clears it.
				m_iCurrentPageFlag = msgToSend.getPram1();

				if (2 == msgToSend.getPram1()) {
					if (0 == status) {
						this.m_bHasInitShowMainMenu = true;
					}
				}

			}

			// Each display reply is echoed to the app under its own cmdType with the page
			// argument.
			sendMessage(cmdType, msgToSend.getPram1(), -1, null);

			if (0 == status) {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 14, 0, -1, -1, -1L, false,
						null, null, null, null, null, null));
			} else {
				EventBus.getDefault().post(new MessageFromDrive(52, 0, 14, 1, -1, -1, -1L, false,
						null, null, null, null, null, null));
			}
			// Busy is cleared only here, after the events, and no repeat check is made.
			m_WriteThread.setBusy(false);
		}
		else if (cmd.equals("90")) {
			// 90 replies drive the firmware upgrade one packet at a time.
			m_WriteThread.setBusy(false);

			if (isRepeatCmd) {
				return;
			}

			// 当前升级包序号
			int nNowIndex = Integer.parseInt(dataHex.substring(2, 6), 16);
			// Characters 2 to 5 hold the acknowledged index, two bytes high first, as
			// sendUpdateCmd writes it: "00012C" is status 0 and index 300. Status 0 resets the
			// retry counter.
			if (0 == status) { // OK
				m_iReUpdaeCount = 0;
				// The final packet ends the upgrade: message 3686 with 0, drive message 3601 in 5
				// s, and a 30-second block on status queries and displays.
				if (nNowIndex == DriveUpgradeStand.getInstance().getTotalCount()) {
					m_bIsUpdating = false;

					sendMessage(3686, 0, -1, null);

					sendDriveMessage(3601, -1, -1, 5000L,null);
					m_lLastUpdateTime = System.currentTimeMillis();

				} else {

					// Otherwise the next packet goes out after a progress report. Missing data for
					// it ends the upgrade with 3686 and -1.
					int nSend = nNowIndex + 1;
					String strData = DriveUpgradeStand.getInstance().getZhenData(nSend);

					if (TextUtils.isEmpty(strData)) {
						m_bIsUpdating = false;
						sendMessage(3686, -1, -1, null);

					} else {
						// Progress message 3685 carries DriveUpgradeStand's value for the
						// acknowledged index as second argument.
						sendMessage(3685, 0,
								DriveUpgradeStand.getInstance().getBaifenData(nNowIndex), null);

						byte [] bData = TcnUtility.hexStringToBytes(strData);

						int nTotal = DriveUpgradeStand.getInstance().getTotalCount();
						sendUpdateCmd(3623, nSend,
								nTotal,
								bData);
					}
				}

			} else if (m_iReUpdaeCount > 10) { // error
				// Counting from 0 after an accepted packet, failures raise the counter to 1
				// through 11, each resending the same packet. The next failure, with the counter
				// at 11, ends here, so a packet is resent at most 11 times.
				m_bIsUpdating = false;
				sendMessage(3686, -1, -1, null);
			} else {
				// The packet the board reports is sent again. Missing data for it ends the upgrade
				// with 3686 and -1.
				m_iReUpdaeCount++;

				String strFile = DriveUpgradeStand.getInstance().getZhenData(nNowIndex);

				if (TextUtils.isEmpty(strFile)) {
					m_bIsUpdating = false;
					sendMessage(3686, -1, -1, null);
				} else {
					byte [] bData = TcnUtility.hexStringToBytes(strFile);
					int nTotal = DriveUpgradeStand.getInstance().getTotalCount();
					sendUpdateCmd(3623, nNowIndex, nTotal, bData);
				}
			}

		}
		else if (cmd.equals("93")) {
			// 93 replies only free the writer; a repeat returns early, with nothing else to do
			// either way.
			m_WriteThread.setBusy(false);

			if (isRepeatCmd) {
				return;
			}
		}
		else {
			// Unknown reply codes only free the writer, so the poll loops are not blocked.
			m_WriteThread.setBusy(false);
		}

	}

	/**
	 * Once set, no later report changes the DriveDex decimal count for this instance.
	 */
	private volatile boolean hasSetDexDecimal = false;
	/**
	 * Next sequence number, 1 through 255. 0 is skipped on wrap, so 254 gives 255 and 255 gives 1.
	 */
	private int getCalculPlusSN(int snNow) {
		int snQuery = snNow;

		snQuery++;

		if (snQuery > 255) {
			snQuery = 1;

		}
		return snQuery;
	}

	/**
	 * Sends the liquid state as JSON text on the LiveEventBus channel "APP_SYJ_MESSAGE".
	 */
	private void exeProgressLiQuidLow(JsonObject jsonObject) {
		LiveEventBus
				.get("APP_SYJ_MESSAGE", String.class)
				.broadcast(jsonObject.toString(),false,false);
	}
}
