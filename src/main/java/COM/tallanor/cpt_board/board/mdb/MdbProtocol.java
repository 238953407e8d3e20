/*
 * Drives a cash and card payment board over a serial link that carries hex text. It builds command
 * frames for the bill, coin and card units, hands them to a WriteThread, parses the replies and
 * reports each result to the Android Handler given to init as a Message. Most of those what values
 * equal the CMD_ constants. An outgoing frame is a header byte, a length byte counting the payload
 * bytes, the payload, and an 8-bit additive checksum. protocolAnalyse rebuilds such frames from
 * incoming text, and commondAnalyse dispatches each one by its header. Most senders follow one
 * pattern: if the write thread is busy, the frame is wrapped in a MsgToSend and re-posted for
 * handleBusyMessage. Otherwise it becomes m_currentSendMsg and goes out through writeData, and the
 * reply branch clears the busy gate. init must run first, because it creates the write thread and
 * stores the handler that the senders use.
 */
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
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import android.text.TextUtils;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import android.util.Log;
import com.tallanor.cpt_drives.DriveControl.dex.DriveDex;
import com.tallanor.tools.bean.PayoutBean;
import com.tallanor.tools.bean.ReceiveCashBean;
import com.tallanor.tools.utils.FileMdbUtility;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are volatile and the lists are CopyOnWriteArrayList. Apart from getInstance, no method is
 * synchronized. Callers on other threads therefore see single writes, but a sequence of steps that
 * touches several fields is not atomic.
 */
public class MdbProtocol {
	private final static String TAG = "MdbProtocol";
	/**
	 * commondAnalyse compares whole frames against this exact text and answers a match by
	 * resending m_currentSendMsg. The frame passes its own checksum because 0x55 + 0x01 + 0x21 =
	 * 0x77.
	 */
	private static final String CMD_DATA_RESEND = "55012177";
	public static final int CMD_INVALID = -1;
	/**
	 * 0x46 is decimal 70. sendBusyMessage posts a deferred frame under this what, and
	 * handleBusyMessage re-posts it every 50 ms while the write thread stays busy.
	 */
	public static final int CMD_BUSY = 0x46;// 46
	public static final int CMD_REQ_RESEND = 0x20;// 20
	/**
	 * CMD_REQ_RESEND_ERR_CHECK (34) and CMD_INVALUED_CMD (33) are the whats commondAnalyse posts
	 * for frames headed 57 and 56. Each message carries the status code in arg1 and the raw frame
	 * text in obj.
	 */
	public static final int CMD_REQ_RESEND_ERR_CHECK = 0x22;// 22
	public static final int CMD_INVALUED_CMD = 0x21;// 21
	/**
	 * Decimal 39. commondAnalyse removes any pending message with this what as soon as a valid
	 * frame arrives, so a delayed one survives only while the board sends nothing valid.
	 */
	public static final int CMD_OVERTIME = 0x27;// 27 等待命令超时
	/**
	 * Decimal 38. init posts it once with arg1 0 after 2 s. sendLoopHeart schedules it again with
	 * arg1 set to the next HEART_DO_ step and arg2 set to the round counter.
	 */
	public static final int CMD_LOOP_HEART = 0x26;// 26 循环心跳

	public static final int CMD_PAYOUT_END = 0x00;// 00
	/**
	 * The open and close methods write frames under these command types, and the replies reuse
	 * them as whats. Replies headed 46 and 47 are posted as 6 and 15, with the status code in arg1
	 * and the requested open state in arg2.
	 */
	public static final int CMD_OPEN_PAPER_MONEYAll = 0x6;// 6
	public static final int CMD_OPEN_COINAll = 0xF;// F
	public static final int CMD_CLOSE_PAPER_MONEYAll = 0xA;// 10
	public static final int CMD_CLOSE_COINAll = 0x14;// 14

	/**
	 * Decimal 25, 26 and 24 are the command types of queryPaperMoney, queryCoin and queryIcCard.
	 * The parsed replies headed 48 and 49 are posted under the same values, with a scale code in
	 * arg2.
	 */
	public static final int CMD_QUERY_PAPER_MONEY = 0x19;// 19
	public static final int CMD_QUERY_COIN = 0x1A;// 1A
	public static final int CMD_QUERY_CARD = 0x18;// 18

	/**
	 * Decimal 28 and 29 are posted when a 4B or 4C frame reports an accepted bill or coin. obj
	 * holds the received amount as text, and arg2 holds the raw scale factor.
	 */
	public static final int CMD_RECIVE_PAPER_MONEY = 0x1C;// 1C
	public static final int CMD_RECIVE_COIN_MONEY = 0x1D;// 1D

	/**
	 * Decimal 30 and 31 are the command types of the bill and coin payout frames. writeData gives
	 * them a 5 s timeout and counts them in m_iPayOutCount. The 53 and 54 replies are posted under
	 * the same values.
	 */
	public static final int CMD_PAYOUT_PAPERMONEY = 0x1E;// 1E
	public static final int CMD_PAYOUT_COINMONEY = 0x1F;// 1F

	/**
	 * Decimal 27 is the what for 4A replies, with the byte after the status in arg2. Decimal 35
	 * and 36 are both the command types that enableKwyboard and disableKwyboard write and the
	 * whats a 59 reply posts (35 when its status byte reads 01).
	 */
	public static final int CMD_GET_KEY_VAULE = 0x1B;// 1B
	public static final int CMD_ENABLE_KEYBOARD = 0x23;// 23
	public static final int CMD_DISABLE_KEYBOARD = 0x24;// 24

	/**
	 * Decimal 40, 41 and 42 are posted when the bill stock, the coin stock or the inserted balance
	 * cannot cover a requested payout. obj holds the matching total as text.
	 */
	public static final int CMD_SHORT_CHANGE_PAPER = 0x28;// 28
	public static final int CMD_SHORT_CHANGE_COIN = 0x29;// 29
	public static final int CMD_SHORT_CHANGE = 0x2A;// 2A
	public static final int CMD_SHORT_AVAILAB_CHANGE = 0x2B;// 2B
	public static final int CMD_RE_SEND_CHANGE = 0x2D;// 2D
	/**
	 * Decimal 46 and 47 are the command types of the card start and stop frames. writeData counts
	 * them in m_iSendCardDataCount and m_iReSendStopPayCount. A 4D reply is read as the answer to
	 * whichever of the two m_iCmdType last recorded.
	 */
	public static final int CMD_START_CARD_PAY = 0x2E;// 2E
	public static final int CMD_STOP_CARD_PAY = 0x2F;// 2F
	/**
	 * Decimal 48 is posted when a 4F frame reports the card payment. arg2 holds the slot and obj
	 * the price text from the last reqCardPay.
	 */
	public static final int CMD_CARD_PAY_FINISH = 0x30;// 30
	/**
	 * Decimal 49 uploads a cash sale; 50 and 51 report a card vend as succeeded or failed.
	 * writeData counts 49 in m_iCardUploadCount and counts both 50 and 51 in m_iCardPayShipCount.
	 */
	public static final int CMD_UPLOAD_CARD_PAY = 0x31;// 31
	public static final int CMD_CARD_PAY_SHIP_SUCCESS = 0x32;// 32
	public static final int CMD_CARD_PAY_SHIP_FAIL = 0x33;// 33
	/**
	 * Decimal 53. upLoadMoneyToCard and upLoadMoneyToCardLoop schedule this what while cash trades
	 * wait in m_MdbCashTradeInfoList.
	 */
	public static final int CMD_LOOP_CARD_UPLOAD_CASH = 0x35;// 35
	/**
	 * Decimal 80 is posted from a new Timer thread 4 s after a 50 frame, or after a 4A frame whose
	 * data byte lies between 0x3B and 0x3F. Each source fires at most once per 3 s, and only while
	 * VendProtoControl.isShiping() is false.
	 */
	public static final int CMD_QUERY_KEY_REFUND = 0x50;// 50
	public static final int CMD_RE_SEND_DATA = 0x37;// 37
	/**
	 * Decimal 56 and 57 are posted by payOutCash when it refuses because the last payout is too
	 * recent or still unanswered: 57 while m_bPayOuting is set, 56 otherwise.
	 */
	public static final int CMD_TIPS_CHANGE_WAIT = 0x38;// 38
	public static final int CMD_TIPS_CHANGING = 0x39;// 39
	/**
	 * These whats signal waits and retries around card work. reqCardPay refuses with 58 (uploads
	 * or vend results pending), 62 (stop pending), 64 (payout pending) or 65 (another payment
	 * waiting). 60 drives the vend-result resend loop, 61 means payOutCash found a bill payout
	 * running, and 68 is the deferred stop in reqStopCardPay.
	 */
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

	/**
	 * Step codes for sendLoopHeart's iDoTypeSet and the arg1 it schedules. With every unit
	 * present, the loop runs 0 open bills, 1 open coins, 2 query bills, 3 query coins, 4 query
	 * card, and then returns to 0.
	 */
	public static final int HEART_DO_PAPER_ENABLE = 0;
	public static final int HEART_DO_COIN_ENABLE = 1;
	public static final int HEART_DO_PAPER_QUERY = 2;
	public static final int HEART_DO_COIN_QUERY = 3;
	public static final int HEART_DO_CARD_QUERY = 4;

	public static final int SUCCESS = 0;// 成功
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_DEVICE_CLOSE = 0;
	public static final int STATUS_DEVICE_OPEN = 1;
	public static final int FAIL = -1;// 失败

	public static final int CMD_PAYOUT_START = -1;
	public static final int CMD_PAYOUT_SUCCESS = 0;
	public static final int CMD_PAYOUT_FAIL = -1;

	/**
	 * getStatus returns these values for the status texts 10, 11, 12, 20 and 21, returns 0 for 00
	 * and -1 for anything else. It compares the two characters as text, so "10" becomes decimal
	 * 10.
	 */
	public static final int STATUS_PAPERMONEY_NOTEXIST = 10;// 状态 - 纸币器不存在0A
	public static final int STATUS_COIN_NOTEXIST = 11;// 状态 - 硬币器不存在0B
	public static final int STATUS_NOCASH_DEVICE_NOTEXIST = 12;// 状态 - 无现金设备0C
	public static final int STATUS_WAIT_OVERTIME = 20;// 状态 - 等待命令接收超时
	public static final int STATUS_REQ_RESEND = 21;// 状态 - 请求重发

	private static final int PAY_MEDTHOD_NONE = -1;
	private static final int PAY_MEDTHOD_PAPER = 0;
	private static final int PAY_MEDTHOD_COIN = 1;

	/**
	 * m_iPayOutType takes these values in payOutCash: 0 for bills only, 1 for coins only, 2 for
	 * notes first with a coin part kept in m_strRemainCoinPayout.
	 */
	private static final int PAYOUT_TYPE_NONE = -1;
	private static final int PAYOUT_TYPE_PAPER = 0;
	private static final int PAYOUT_TYPE_COIN = 1;
	private static final int PAYOUT_TYPE_PAPER_AND_COIN = 2;

	/**
	 * m_iDecPaperMoneyCount, m_iDecCoinCount and m_iDecCardCount use these codes. Scale factor 01
	 * becomes 1 (multiply by 10), 02 becomes 2 (by 100) and 00 becomes 3 (by 1). -1 makes
	 * payOutCoin and payOutPaperMoney return at once.
	 */
	private static final int DECIMALS_COUNT_NONE = -1;
	private static final int DECIMALS_COUNT_ONE = 1;
	private static final int DECIMALS_COUNT_TWO = 2;
	private static final int DECIMALS_COUNT_ZERO = 3;

	/**
	 * Created lazily by getInstance and never cleared.
	 */
	private static MdbProtocol mInstance = null;
	/**
	 * Holds hex text, two characters per byte. protocolAnalyse appends to it and removes frames
	 * from the front. The start of a partial frame stays here until the rest arrives.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();// 串口数据接收缓存

	/**
	 * Scale codes start at 1 (multiply by 10) until the first query reply sets them from its scale
	 * factor byte.
	 */
	private volatile int m_iDecPaperMoneyCount = 1;
	private volatile int m_iDecCoinCount = 1;
	private volatile int m_iDecCardCount = 1;
	/**
	 * Cycles 0 to 3 on each resend-request frame and returns to 0 on any other frame. Whether a
	 * resend happens depends only on the retry count held by m_currentSendMsg.
	 */
	private volatile int m_iReSendCount = 0;
	/**
	 * Counts stop-pay frames. reqReStopCardPay and writeData each add one. A 4D reply to command
	 * 47, a fresh reqStopCardPay, or passing 15 in sendReDatasHand sets it back to 0. While it is
	 * above 0, reqCardPay and sendMoneyToCard hold back.
	 */
	private volatile int m_iReSendStopPayCount = 0;

	/**
	 * Time of the last valid frame. payOutCash only logs it when it is older than 20 s.
	 */
	private volatile long m_lastTime = 0;

	/**
	 * Inserted balance in whole currency units. Accepted bills and coins raise it unless
	 * pre-storing; the 53 and 54 payout replies and setPayBalanceMinus lower it.
	 */
	private volatile BigDecimal m_dPayBalance = new BigDecimal("0");// 接收总金额
	/**
	 * Amount of the payout frame in flight, set by payOutCoin and payOutPaperMoney. The 53 and 54
	 * result replies measure the undispensed remainder against it.
	 */
	private volatile BigDecimal m_dPayOutMoney = new BigDecimal("0");// 找零总金额
	/**
	 * Coin and bill change totals from the last query replies: each denomination times its count,
	 * summed, then divided by the scale. payOutCoin and payOutPaperMoney refuse amounts above
	 * these totals.
	 */
	private volatile BigDecimal m_dBalanceCoin = new BigDecimal("0");// 可找零金额
	private volatile BigDecimal m_dBalancePaper = new BigDecimal("0");// 可找零金额
	/**
	 * Pre-stored amounts grow only while m_bPreStoraging is set. clearCoinPreStorage zeroes both.
	 */
	private volatile BigDecimal m_dCoinPreStorage = new BigDecimal("0");// 预存币金额
	private volatile BigDecimal m_dPaperPreStorage = new BigDecimal("0");// 预存纸金额
	/**
	 * Set to 1 when an open frame is built and 0 when a close frame is built, before the board
	 * answers. The value is copied into arg2 of the 46 and 47 reply messages.
	 */
	private volatile int m_iStatusPaperMoney = STATUS_DEVICE_CLOSE;// 关闭状态
	private volatile int m_iStatusCoin = STATUS_DEVICE_CLOSE;// 关闭状态
	/**
	 * Becomes true when a 46 or 47 reply arrives while the matching status is 1. getStatus clears
	 * it when a reply reports the unit absent.
	 */
	private volatile boolean m_bPaperAllEnable = false;
	private volatile boolean m_bCoinAllEnable = false;
	/**
	 * Set by a 53 frame with payout type 01. Cleared by the 53 type 02 result or by an accepted
	 * bill. While set, payOutCash refuses and payout frames are not resent.
	 */
	private volatile boolean m_bPayOutingPaper = false;
	/**
	 * General payout-in-progress flag. It is set when a payout frame is prepared or resent. It is
	 * cleared by accepted cash, by the final payout result, after 20 s in isPayOuting or
	 * isCanNotPayOut, and when sendReDatas gives up on a retried frame.
	 */
	private volatile boolean m_bPayOuting = false;
	/**
	 * Set when a coin query reports a new total or a 54 type 01 frame arrives, cleared when
	 * payOutCoin starts. While set, no payout frame (bill or coin) is resent through sendDatas or
	 * sendReDatasHand.
	 */
	private volatile boolean m_bCoinChanged = false;
	/**
	 * Each bill query reply sets it when the total changed and clears it when it did not;
	 * payOutPaperMoney also clears it. While set, no payout frame is resent through sendDatas or
	 * sendReDatasHand.
	 */
	private volatile boolean m_bPaperChanged = false;
	/**
	 * Bill change mode from init or setPaperChange. Values 1 and 2 let payOutCash pay out bills,
	 * and only 2 fills the per-note queue. Any value above 0 keeps heartbeat steps 0 and 2 working
	 * the bill unit even when it reports absent.
	 */
	private volatile int m_iPaperChangeType = 0;
	/**
	 * When set, accepted bills and coins go to the pre-storage amounts and lists instead of
	 * m_dPayBalance.
	 */
	private volatile boolean m_bPreStoraging = false;
	private volatile boolean m_bPaperDeviceExist = false;
	private volatile boolean m_bCoinDeviceExist = false;
	private volatile boolean m_bCardDeviceExist = false;
	/**
	 * Set by every valid frame and cleared when payOutCash starts a payout. isCanNotPayOut
	 * therefore refuses another payout until the board has answered something.
	 */
	private volatile boolean m_bReceviedMsg = false;
	/**
	 * Set when a card start frame is prepared. Cleared by a 4F payment frame or by a 4D answer to
	 * a stop frame.
	 */
	private volatile boolean m_bIsCardPayWaiting = false;
	private volatile boolean m_bReceviedData = false;

	/**
	 * -1 before any reply and 0 after a present status. Otherwise it counts not-present replies
	 * since the last present one, capped at 100. Values above 1 count as absent everywhere in this
	 * class.
	 */
	private volatile int m_iPaperDeviceNotExistCount = -1;
	private volatile int m_iCoinDeviceNotExistCount = -1;
	private volatile int m_iCardDeviceNotExistCount = -1;
	/**
	 * Slot from the last reqCardPay that built a frame. It is echoed in arg2 of the 48 message
	 * when the card payment arrives.
	 */
	private volatile int m_iReqCardSlotNo = -1;

    // -1: all, 0: paper, 1: coin
    private volatile int m_iPayMedthod = -1;
	/**
	 * Enable masks that openPaperMoneyAll and openCoinAll send as two bytes. -1 sends 0xFF 0xFF
	 * instead.
	 */
	private volatile int m_iOpenPaperData = -1;
	private volatile int m_iOpenCoinData = -1;
	/**
	 * Divisor from the last coin query reply.
	 */
	private volatile int m_iDivisorCoini = -1;
	private volatile int m_iDivisorPaper = -1;
	/**
	 * One of the PAYOUT_TYPE_ values. It is reset to -1 before each payout in change modes 1 and
	 * 2.
	 */
	private volatile int m_iPayOutType = -1;

	/**
	 * These frame counters start at -1, and writeData adds one per frame of their kind, so after a
	 * first send they are usually 1. reqCardPay treats any value above 0 as work still pending.
	 * Reply branches, payOutCash and the limits in sendReDatasHand set them back to 0.
	 */
	private volatile int m_iPayOutCount = -1;
	private volatile int m_iCardPayShipCount = -1;
	private volatile int m_iCardUploadCount = -1;
	/**
	 * Card wait window in ms, converted from the seconds passed to init; -1 until then.
	 */
	private volatile long m_lCardPayOutTime = -1;
	/**
	 * Time of the last payout start, resend, accepted cash or payout result. isCanNotPayOut
	 * refuses payouts within 2 s of it and drops m_bPayOuting once it is more than 20 s old.
	 */
	private volatile long m_lDoCurrentTime = -1;
	/**
	 * Time of the last payout start or resend. isPayOuting drops m_bPayOuting once this is more
	 * than 20 s old, which is already true of the initial -1.
	 */
	private volatile long m_payOutLastTime = -1;
	/**
	 * Time the last card start or stop frame was prepared, read by isCardDataSendMoreThanSeconds.
	 */
	private volatile long m_lSendCardDataTime = -1;
	/**
	 * Time of the last accepted card start request. reqCardPay and reqStopCardPay measure it
	 * against m_lCardPayOutTime.
	 */
	private volatile long m_lCardPayCurrentTime = -1;

	/**
	 * Guards the one-time setup in init.
	 */
	private volatile boolean m_isInited = false;
	/**
	 * Set to false at the start of every reqCardPay, and to true only once that call has built a
	 * start frame.
	 */
	private volatile boolean m_bCardPayReqed = false;
	private volatile int m_iSendCardDataCount = -1;
	/**
	 * Command type of the last frame passed to writeData. The 4E and 52 replies reset it to -1.
	 */
	private volatile int m_iCmdType = -1;
	/**
	 * Slot of the card payment being waited on. A repeat request for the same slot may send again
	 * once its start frame has been answered.
	 */
	private volatile int m_iSlotNoPay = -1;
	private volatile String m_strCardPayAmount = null;
	/**
	 * Coin part of a mixed payout, as text. payOutCoin pays it once the last queued note has been
	 * reported, and then it is cleared.
	 */
	private volatile String m_strRemainCoinPayout = null;

	/**
	 * The frame whose reply is expected. Senders replace or refill it through getCurrentMessage.
	 * Resends read its data and retry count, and reply handlers read its slot, value and trade
	 * number. It is never null after construction.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	/**
	 * Created on first use. Each list keeps trades until the board acknowledges them, and a
	 * handler loop resends the head entry.
	 */
	private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCashTradeInfoList = null;
	private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCardShipInfoList = null;
	/**
	 * Coin change stock, one MdbInfoBean per denomination, in the order each denomination first
	 * appeared in query replies. change() walks this order from the end.
	 */
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListCoin = new CopyOnWriteArrayList<MdbInfoBean>();
	/**
	 * Coin denominations and counts received while pre-storing.
	 */
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListCoinPre = new CopyOnWriteArrayList<MdbInfoBean>();
	/**
	 * Bill change stock, kept by the same rules as the coin list.
	 */
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListPaper = new CopyOnWriteArrayList<MdbInfoBean>();
	/**
	 * Bill denominations and counts received while pre-storing.
	 */
	private CopyOnWriteArrayList<MdbInfoBean> m_infoListPaperPre = new CopyOnWriteArrayList<MdbInfoBean>();
	/**
	 * Bill denominations still to pay out, one per frame, in the current mixed payout. The 53
	 * result removes the head on each report.
	 */
	private CopyOnWriteArrayList<Integer> m_infoListPaperChange = new CopyOnWriteArrayList<Integer>();
	/**
	 * Handler from init. It receives all results and the delayed retry and loop messages.
	 */
	private Handler m_SendHandler = null;

	/**
	 * Created and started by the first init call. Its busy flag decides whether a frame is written
	 * now or deferred.
	 */
	private WriteThread m_WriteThread = null;

	/**
	 * Throttle stamps for the delayed what 80 that 4A (lastTime) and 50 (lastTime1) frames
	 * trigger.
	 */
	private long lastTime = 0;
	private long lastTime1 = 0;

	/**
	 * Synchronized, so two threads asking at once still end up sharing one instance.
	 */
	public static synchronized MdbProtocol getInstance() {
		if (mInstance == null) {
			mInstance = new MdbProtocol();
		}
		return mInstance;
	}

	/**
	 * Only the first call stores the settings, starts the write thread and schedules the
	 * heartbeat. Later calls change nothing except sending the keyboard-enable frame again.
	 * lPayOutTime is given in seconds.
	 */
	public void init(Handler handler, int paperChangeType, BigDecimal dCoinPreStorage, BigDecimal dPaperPreStorage,
			int OpenPaperData, int OpenCoinData, long lPayOutTime) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "init",
				"paperChangeType: " + paperChangeType + " " + "dCoinPreStorage: " + dCoinPreStorage + " "
						+ "dPaperPreStorage: " + dPaperPreStorage + " " + "OpenPaperData: " + OpenPaperData + " "
						+ "OpenCoinData: " + OpenCoinData + " " + "payoutTime: " + lPayOutTime);
		if (!m_isInited) {
			m_isInited = true;
			// Seconds to milliseconds: 30 becomes 30000, the window reqCardPay and reqStopCardPay
			// use.
			m_lCardPayOutTime = lPayOutTime * 1000;
			m_iPaperChangeType = paperChangeType;
			m_dCoinPreStorage = dCoinPreStorage;
			m_dPaperPreStorage = dPaperPreStorage;
			m_iOpenPaperData = OpenPaperData;
			m_iOpenCoinData = OpenCoinData;

			// The handler is handed to the write thread after the thread is started.
			m_WriteThread = new WriteThread();
			m_WriteThread.startWriteThreads();
			m_SendHandler = handler;

			m_WriteThread.setSendHandler(m_SendHandler);

			// start the heartbeat loop after a short delay
			if (null != m_SendHandler) {
				// First heartbeat round. arg1 0 starts at the bill-open step, and obj is true, as
				// sendLoopHeart also sets for initial rounds. It fires after 2 s.
				Message msg_ = m_SendHandler.obtainMessage();
				msg_.what = CMD_LOOP_HEART;
				msg_.arg1 = 0;
				msg_.obj = true;
				// Removing pending heartbeats first keeps at most one in the queue.
				m_SendHandler.removeMessages(CMD_LOOP_HEART);
				m_SendHandler.sendMessageDelayed(msg_, 2000);
			}

		}

		// Runs on every init call, after setup on the first one. It sends an empty payload through
		// writeData.
		enableKwyboard();
	}

	/**
	 * Returns false before init, when there is no write thread yet.
	 */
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

	/**
	 * Refuses while the last written frame was a vend result (50, 51) or a sale upload (49, 59),
	 * or while the card unit is not flagged present. The answer is also logged.
	 */
	public boolean isCardCanPay() {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "isCardCanPay",
				"m_iCmdType: " + m_iCmdType + " " + "m_bCardDeviceExist: " + m_bCardDeviceExist);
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

	/**
	 * Uses the absolute gap, so an unset -1 stamp always counts as long ago. For example, Seconds
	 * 5 returns true once more than 5000 ms have passed since the last card frame.
	 */
	public boolean isCardDataSendMoreThanSeconds(int Seconds) {
		return (Math.abs(System.currentTimeMillis() - m_lSendCardDataTime) > (Seconds * 1000));
	}

	/**
	 * Records one denomination from a coin query. With isNeedAdd false, the count replaces the
	 * stored one. With true, it is added, but only to a count already above 0: stored 3 plus 2
	 * gives 5, while stored 0 stays 0. A new denomination is appended.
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
	 * Adds count to an existing denomination or appends a new entry. 4C frames call it with count
	 * 1 per coin, so repeated coins of one value accumulate.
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

	/**
	 * Same rules as setCoinInfo, applied to the bill stock list.
	 */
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
	 * Same as addCoinInfoPre, for bills received while pre-storing.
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

	/**
	 * Retry path for a frame deferred by sendBusyMessage. It stops once the message's retry count
	 * passes its max count or its age passes its overtime span. Otherwise it raises the count and
	 * either reposts itself 50 ms later or sends.
	 */
	public void handleBusyMessage(MsgToSend msg) {
		if (null != m_SendHandler && null != msg) {
			// Logs at most once per 10 s, whatever the outcome.
			if ((System.currentTimeMillis() - busyTime > 10 * 1000)) {
				busyTime = System.currentTimeMillis();
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
						"handleBusyMessage", " cmdType: " + msg.getCmdType() + " " + "getDataBytes: "
								+ TcnUtility.bytesToHexString(msg.getDataBytes()) + " "
								+ "   getCurrentCount: " + msg.getCurrentCount() + " " + "getMaxCount: "
								+ msg.getMaxCount());
			}

			// Past the retry limit, the frame is dropped without any report.
			if (msg.getCurrentCount() > msg.getMaxCount()) {
				return;
			}

			// Age is measured from the message's command time. Beyond its overtime span the frame
			// is dropped and only logged.
			long abTimeSpan = Math.abs(System.currentTimeMillis() - msg.getCmdTime());
			if (msg.getOverTimeSpan() < abTimeSpan) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
						"handleBusyMessage", "handleBusyMessage getOverTimeSpan: " + msg.getOverTimeSpan() + " "
								+ "abTimeSpan: " + abTimeSpan);
				return;
			}

			msg.setCurrentCount(msg.getCurrentCount() + 1);
			// Logs the first four retries and every eighth after that.
			if ((msg.getCurrentCount()) < 5 || msg.getCurrentCount() % 8 == 0) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol",
						"handleBusyMessage", "handleBusyMessage getCurrentCount: " + msg.getCurrentCount());
			}

			if (null != m_SendHandler) {
				// still busy: retry the same message a little later
				if (isBusy()) {
					// Reposts the same MsgToSend object with its raised count, so its limits keep
					// counting across reposts.
					Message msg1 = m_SendHandler.obtainMessage();
					msg1.what = CMD_BUSY;
					msg1.arg1 = msg.getCmdType();
					msg1.obj = msg;
					m_SendHandler.sendMessageDelayed(msg1, 50);
					return;
				} else {
					// Resets the retry count of the message currently tracked. sendDatas then
					// makes this one current, unless it is a payout frame that must not go out.
					m_currentSendMsg.setCurrentCount(0);
					sendDatas(msg);
				}

			}
		}

	}




    /**
     * Concatenates two arrays. When one is null or empty, the other is returned as it is, not
     * copied; two empty inputs give datas1 back, possibly null.
     */
    private byte[] getJoinBytes(byte[] datas1, byte[] datas2){
        if(null==datas2||datas2.length<1){
            return datas1;
        }else if(null==datas1||datas1.length<1){
            return datas2;
        }
        int iData1L=datas1.length;
        int iDataLength=iData1L+datas2.length;
        byte[] bRetBytes=new byte[iDataLength];
        for(int i=0;i<iData1L;i++){
            bRetBytes[i]=datas1[i];
        }
        for(int i=0;i<datas2.length;i++){
            bRetBytes[iData1L+i]=datas2[i];
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","getJoinBytes",
                    "getJoinBytes() iData1L: " + iData1L+" iDataLength: "+ iDataLength+" datas1: "+  TcnUtility.bytesToHexString(datas1)
                        +" datas2: "+ TcnUtility.bytesToHexString(datas2)
                        +" bRetBytes: "+TcnUtility.bytesToHexString(bRetBytes)  );
        return bRetBytes;
    }


    /**
     * 字符串转换成字节数组
     * @param strData
     * @return
     */
    private byte[] getTextBytes(String strData){
        // Encodes text for the board one character at a time in GBK. Some single-byte characters
        // are padded with a trailing space to two bytes, depending on whether their neighbours
        // take two bytes. The pieces are joined with getJoinBytes.
        if(null==strData){
            return null;
        }
        byte[] bDatas = null;

        try {
            int iTextLength = strData.length();
            String strD = "";//当前的字符串
            String strDPre = "";//前一个字符串
            String strDLater = "";//后一个字符串
            byte[] bDataPre = null;
            byte[] bDataLater = null;

            for (int i = 0; i < iTextLength; i++) {
                strDPre = null;//前一个字符串
                strDLater = null;//后一个字符串
                bDataPre=null;
                bDataLater=null;
                // At the ends of the text, the neighbour bytes stay null, which the rules below
                // treat as "no neighbour".
                if(i>0){
                    strDPre=strData.substring(i-1,i);//前一个字符串
                    bDataPre=strDPre.getBytes("GBK");
                }

                if(i+2<=iTextLength){
                    strDLater=strData.substring(i+1,i+2);//后一个字符串
                    bDataLater=strDLater.getBytes("GBK");
                }

                strD=strData.substring(i,i+1);//当前的字符串
                byte[] bDatasTmp = strD.getBytes("GBK");


                // Only single-byte characters are ever padded; two-byte characters are appended as
                // they are.
                if(bDatasTmp!=null && bDatasTmp.length==1){//是ascii

                    // A first character followed by a two-byte one is padded. For example, "A中"
                    // gives 'A', a space, then the two GBK bytes: four in all.
                    if(null==bDataPre){//前一个字符 为空
                        if(null!=bDataLater &&bDataLater.length==2){//后一个字节为两个字节的
                            bDatasTmp=get2BytesLater(bDatasTmp);
                        }
                    }else if(1==bDataPre.length){//前一个字节为一个字节的
                        if(null!=bDataLater &&bDataLater.length==2){//后一个字符为两个字节的

							// Between a single-byte and a two-byte neighbour, the character is
							// padded only when the bytes so far plus this one are not a multiple
							// of 4. For example, after one byte, 1 + 1 = 2, so it is padded.
							if(null!=bDatas && (bDatas.length+bDatasTmp.length)%4!=0){//判断这个字符是否是偶数位，对到串口的数据
								bDatasTmp=get2BytesLater(bDatasTmp);//放在后一个字节
							}
                        }

                    }else if(2==bDataPre.length){//前一个字节为两个字节的
                        // After a two-byte character, a single-byte one is padded when the next
                        // character is two bytes or when it is the last character.
                        if(null!=bDataLater ){//后一个字符为两个字节的
                            if(bDataLater.length==2){
                                bDatasTmp=get2BytesLater(bDatasTmp);//放在后一个字节
                            }
                        }else{//后一个字符不存在
                            bDatasTmp=get2BytesLater(bDatasTmp);//放在后一个字节
                        }
                    }
                }
                TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","getTextBytes",
                            "getTextBytes() bDatasTmp: " + TcnUtility.bytesToHexString(bDatasTmp)+" strD: "+ strD+" iTextLength: "+ iTextLength);
                // Each piece is joined to the bytes so far; the first join returns the piece
                // itself.
                bDatas = getJoinBytes(bDatas, bDatasTmp);
            }

        } catch (UnsupportedEncodingException e) {
            // An encoding failure ends the loop and returns whatever had been joined, possibly
            // null.
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","getTextBytes",
                    "getTextBytes() e: " + e);
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","getTextBytes",
                "getTextBytes() bDatas: " + TcnUtility.bytesToHexString(bDatas));
        return bDatas;
    }

    /**
     * 字符串不足两位的在后部分填补空格
     */
    private byte[] get2BytesLater(byte[] dataToPrePreStorage){
        // Empty or null input gives two zero bytes. One byte gets a trailing space. Longer input
        // keeps only its first two bytes.
        byte[] returnBytes=new byte[2];
        if(null==dataToPrePreStorage||dataToPrePreStorage.length<1){
            return returnBytes;
        }
        if(1==dataToPrePreStorage.length){
            returnBytes[0]=dataToPrePreStorage[0];
            returnBytes[1]=(byte)(' ');
        }else{
            returnBytes[0]=dataToPrePreStorage[0];
            returnBytes[1]=dataToPrePreStorage[1];
        }

        return returnBytes;
    }


    /**
     * 字符串前部分不足两位的填补空格
     */
    private byte[] get2BytesPre(byte[] dataToPrePreStorage){
        byte[] returnBytes=new byte[2];
        if(null==dataToPrePreStorage||dataToPrePreStorage.length<1){
            return returnBytes;
        }
        if(1==dataToPrePreStorage.length){
            returnBytes[0]=(byte)(' ');
            returnBytes[1]=dataToPrePreStorage[0];
        }else{
            returnBytes[0]=dataToPrePreStorage[0];
            returnBytes[1]=dataToPrePreStorage[1];
        }

        return returnBytes;
    }



    /**
     * @param cmd
     * @param datas
     */
    public void writeData(int cmd, byte[] datas) {
        // Final step for almost every outgoing frame: it records the command type, picks the
        // timeout, counts card and payout frames, and hands the bytes to the write thread.
        // m_bReceviedData stays false until the next frame is parsed.
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","writeData",
                "writeData() data: "+TcnUtility.bytesToHexString(datas)+" cmdType: "+cmd);
        m_iCmdType=cmd;
        m_bReceviedData = false;
        // Timeouts are 5000 ms for payout types 30 and 31, 2000 ms for card types 46, 47, 49, 50
        // and 51, and 1000 ms for everything else.
        long timeOut = 2000;//超时时间默认是2S

        if(31==cmd||30==cmd){
            timeOut=5000;
            // Each counter grows by one per frame written; the field notes list who resets them.
            m_iPayOutCount++;
        }else if(50==cmd||51==cmd){
            m_iCardPayShipCount++;
        }else if(47==cmd){
            m_iReSendStopPayCount++;
        }else if(46==cmd){
            m_iSendCardDataCount++;
        }else if(49==cmd){//数据再次上报
            m_iCardUploadCount++;
        }else{
            timeOut=1000;
        }
        // A fresh MsgToSend carrying only the type and data travels with the frame.
        // m_currentSendMsg is left as the caller set it.
        MsgToSend msgToSend=new MsgToSend();
        msgToSend.setCmdType(cmd);
        msgToSend.setDataBytes(datas);
        m_WriteThread.sendMsg(6,cmd,timeOut,datas,false,msgToSend);

    }


    /**
     * Sums header and data bytes in a byte, so the result is the low 8 bits of the total. An empty
     * data part returns 0 without looking at the header.
     */
    public byte getCheckSum(byte[] packetHeadData, byte... analyData) {
        byte checkSum = 0;
        if(null==analyData||analyData.length<1){
            return checkSum;
        }
        for (byte iData : packetHeadData) {
            checkSum +=iData;
        }


        checkSum+=getCheckSum(analyData);
        return checkSum;
    }


    // 重载，byte数据进行算
    public byte getCheckSum(byte... datas) {
        // Low 8 bits of the byte sum, or 0 for empty input. For example, openCoinAll with no mask
        // sums 0x47, 0x03, 0x01, 0xFF and 0xFF to 0x249 and sends 0x49.
        byte checkSum = 0;
        if(null==datas||datas.length<1){
            return checkSum;
        }
        for (byte data : datas) {
            checkSum += data;
        }

        return checkSum;
    }


    /**
     * Text form of the checksum, used on received frames; each part is hex text. Any empty part
     * gives "". A later part that parses to nothing returns the hex of the sum so far. Otherwise
     * the hex of the low byte over all bytes is returned.
     */
    public String  getCheckSum(String packetHeadData,String controlArea, String analyData) {
        if (null==packetHeadData || packetHeadData.isEmpty()||null==controlArea || controlArea.isEmpty()||null==analyData || analyData.isEmpty()) {
            return "";
        }
        byte iAll = 0;
        byte[] bDatas = TcnUtility.hexStringToBytes(packetHeadData);
        if (null==bDatas||bDatas.length<1) {
            return "";
        }
        for (byte iData : bDatas) {
            iAll += iData;
        }

        String strRet = TcnUtility.bytesToHexString(iAll);

        byte[] bControlArea = TcnUtility.hexStringToBytes(controlArea);
        if(null==bControlArea || bControlArea.length<1){
            return strRet;
        }
        for (byte b : bControlArea) {
            iAll += b;
        }

        strRet = TcnUtility.bytesToHexString(iAll);
        byte[] bAnalyData = TcnUtility.hexStringToBytes(analyData);
        if(null==bAnalyData || bAnalyData.length<1){
            return strRet;
        }
        for (byte b : bAnalyData) {
            iAll += b;
        }

        return TcnUtility.bytesToHexString(iAll);
    }


    /**
     * Resets both pre-storage amounts and lists together; m_bPreStoraging keeps its value.
     */
    public void clearCoinPreStorage(){
        m_dCoinPreStorage = new BigDecimal("0");
        m_dPaperPreStorage = new BigDecimal("0");
        m_infoListCoinPre.clear();
        m_infoListPaperPre.clear();
    }

    public void setCoinPreStorageEnd(){
        this.m_bPreStoraging =false;
    }


    public void setCoinPreStorageStart(){
        this.m_bPreStoraging =true;
    }


    public BigDecimal getMoneyPaperPreStorage(){
        return m_dPaperPreStorage;
    }

    public BigDecimal getMoneyCoinPreStorage(){
        return m_dCoinPreStorage;
    }


    /**
     * Adds the coin and bill pre-storage amounts. Scaling by 100 and back does not change the sum,
     * and dividing by 100 always terminates, so the exact divide cannot throw. For example, 1.5
     * and 10 give 11.5.
     */
    public BigDecimal getMoneyPreStorage(){
        BigDecimal dCoin=new BigDecimal("0");
        
        BigDecimal dHundred=new BigDecimal("100");//转换成分加法，方便计算
        dCoin=dCoin.multiply(dHundred);
        dCoin=dCoin.add(m_dCoinPreStorage.multiply(dHundred));
        dCoin=dCoin.add(m_dPaperPreStorage.multiply(dHundred));
        dCoin=dCoin.divide(dHundred);
        return dCoin;
    }


    public void setMoneyPreStorage(BigDecimal dMoney) {
        // Replaces only the coin pre-storage amount; the bill amount is untouched.
        m_dCoinPreStorage = dMoney;
    }


    public boolean isPaperDeviceExist(){
        return m_bPaperDeviceExist;
    }

    public boolean isCoinDeviceExist(){
        return m_bCoinDeviceExist;
    }

    public void setBusy(boolean bBusy){
        // Direct access to the write thread's busy gate; the reply branches of commondAnalyse
        // clear it as well. This call needs init to have run.
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","setBusy",
                "setBusy() busy: "+bBusy);
        m_WriteThread.setBusy(bBusy);
    }

    private int getAllAmount(int... params){
        int amount=0;
        for(int b:params){
            amount+=b;
        }

        return amount;
    }

    public boolean isCanNotPayOut(){
        // Returns true while m_bPayOuting is set, within 2 s of m_lDoCurrentTime, or while no
        // frame has arrived since payOutCash cleared m_bReceviedMsg. Between 2 s and 20 s the
        // answer is m_bPayOuting. After 20 s it clears m_bPayOuting and returns false, provided
        // the board has answered.
        boolean bCanNotOut=m_bPayOuting;
        if (Math.abs(System.currentTimeMillis() - m_lDoCurrentTime) < 2000 || !m_bReceviedMsg) {
            bCanNotOut = true;
        } else if (Math.abs(System.currentTimeMillis() - m_lDoCurrentTime) > 20000) {
            m_bPayOuting=false;
            bCanNotOut=m_bPayOuting;
        }
        return bCanNotOut;
    }

    public void setPayOuting(boolean bData){
        m_bPayOuting=bData;
    }


    public boolean isPayOuting(){

        boolean bRet  = false;
        // Also true while a bill payout sits between its 53 start and result frames; this method
        // applies no timeout to that flag.
        long    lTemp = Math.abs(System.currentTimeMillis() - m_payOutLastTime);
        if (lTemp > 20000) {
            m_bPayOuting = false;
        }

        bRet = m_bPayOuting || m_bPayOutingPaper;
        return bRet;
    }


    public void setPaperChange(int iChangeType) {
        m_iPaperChangeType = iChangeType;
    }


    public BigDecimal getBalancePaperMoney() {
        return m_dBalancePaper;
    }


    public BigDecimal getBalanceCoin() {
        return m_dBalanceCoin;
    }

    public BigDecimal getPayBalance() {
        return m_dPayBalance;
    }

    public void setPayBalance(BigDecimal dValue){
        this.m_dPayBalance=dValue;
    }

    public void setPayBalancePlus(BigDecimal dValue){
        // Ignores zero and negative amounts. Otherwise it adds in hundredths and divides back:
        // 1.20 plus 0.5 equals 1.7.
        if(dValue.compareTo(BigDecimal.ZERO)>0){
            BigDecimal dHundred=new BigDecimal("100");//转换成分加法，方便计算
            m_dPayBalance=m_dPayBalance.multiply(dHundred);
            dValue=dValue.multiply(dHundred);
            m_dPayBalance=m_dPayBalance.add(dValue);
            m_dPayBalance=m_dPayBalance.divide(dHundred);
        }
        TcnBoardIF.getInstance().LoggerDebug("MdbProtocol", "setPayBalancePlus,m_dPayBalance=" + m_dPayBalance);
    }



    public void setPayBalanceMinus(BigDecimal dValue){
        // Leaves the balance unchanged, without any report, when the amount is negative or larger
        // than the balance. For example, 5 minus 2.5 gives 2.5, while 2 minus 2.5 is ignored.
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","setPayBalanceMinus",
                " m_dPayBalance: "+m_dPayBalance+" amount: "+dValue);
        if(m_dPayBalance.compareTo(dValue)<0 ||dValue.compareTo(BigDecimal.ZERO)<0){
            return;
        }

        BigDecimal dHundred=new BigDecimal("100");//转换成分减法，方便计算
        m_dPayBalance=m_dPayBalance.multiply(dHundred);
        dValue=dValue.multiply(dHundred);
        m_dPayBalance=m_dPayBalance.subtract(dValue);
        m_dPayBalance=m_dPayBalance.divide(dHundred);
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","setPayBalanceMinus",
                "subed m_dPayBalance: "+m_dPayBalance);

    }

    private void sendDataDelay(boolean bDelRemain,int iType,int iCoinPreWaitTimeS,int iCoinPreWaitTimeM,long lDelayTime,Object obj){
        // Posts what iType with both args and obj after lDelayTime ms, optionally removing pending
        // messages of the same what first. It does nothing before init.
        if(null==m_SendHandler){
            return;
        }
        if(bDelRemain) {
            m_SendHandler.removeMessages(iType);
        }

        Message message=m_SendHandler.obtainMessage();
        message.what=iType;
        message.arg1=iCoinPreWaitTimeS;
        message.arg2=iCoinPreWaitTimeM;
        message.obj=obj;
        m_SendHandler.sendMessageDelayed(message,lDelayTime);

    }

    private void sendData(boolean bDelRemain,int iType,int iCoinPreWaitTimeS,int iCoinPreWaitTimeM,Object obj){
        // Immediate form of sendDataDelay, used for almost every result. arg1 and arg2 carry
        // whatever each caller passes, usually a status code and a second value.
        if(null==m_SendHandler){
            return;
        }
        if(bDelRemain) {
            m_SendHandler.removeMessages(iType);
        }
        Message message=m_SendHandler.obtainMessage();
        message.what=iType;
        message.arg1=iCoinPreWaitTimeS;
        message.arg2=iCoinPreWaitTimeM;
        message.obj=obj;
        m_SendHandler.sendMessage(message);
    }


    private void removeDataDelay(int iType){
        if(null==m_SendHandler){
            return;
        }
        m_SendHandler.removeMessages(iType);
    }

    private void sendDataDelay(int iType){
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendDataDelay",
                "sendDataDelay() what: "+ iType+" m_SendHandler: "+m_SendHandler);
        if(null==m_SendHandler){
            return;
        }
        m_SendHandler.removeMessages(iType);
        m_SendHandler.sendEmptyMessageDelayed(iType,2000);
    }
        //Tcn 写的线程

    public  void sendLoopHeart(boolean bInit, int iDoTypeSet, int iCount){
        // One heartbeat round. It sends one open or query frame, chosen by iDoTypeSet and by which
        // units count as absent (NotExistCount above 1). It then schedules what 38
        // (CMD_LOOP_HEART) with arg1 set to the next step and arg2 to the round count.
        int iNextDo=4;
        boolean bDoSth=false;//是否要做一些操作
        if (null == m_SendHandler) {
            return;
        }

        // All three units absent ends the loop: no frame is sent and no next round is scheduled.
        if (m_iCoinDeviceNotExistCount > 1 && m_iPaperDeviceNotExistCount > 1 && m_iCardDeviceNotExistCount > 1) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendLoopHeart",
                    "sendLoopHeart() doType: "+iDoTypeSet +" m_iCoinDeviceNotExistCount: " +m_iCoinDeviceNotExistCount+" m_iPaperDeviceNotExistCount: " +
                            m_iPaperDeviceNotExistCount+" m_iCardDeviceNotExistCount: " +m_iCardDeviceNotExistCount);
            return;
        }

        if (0 == iDoTypeSet) {
            // Here the bill unit counts as absent only when the change mode is 0 or less, so bills
            // are still opened when they are used for change.
            if (m_iPaperDeviceNotExistCount > 1 && m_iPaperChangeType <= 0) {//纸币机不存在，并且纸币找零方式不为纸币找零
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在，
                    iNextDo = 0;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                        bDoSth=false;
                    } else {
                        bDoSth = true;
                        queryIcCard();
                    }
                } else {//硬币机存在，打开硬币机。
                    bDoSth = true;
                    iNextDo = 3;
                    openCoinAll();
                }

            } else {//纸币机存在，打开纸币机。
                bDoSth = true;
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在
                    iNextDo = 2;
                } else {
                    iNextDo = 1;
                }
                openPaperMoneyAll();
            }

        } else if(1==iDoTypeSet){
            // Step 1 opens coins when present. With coins absent it queries bills next, or queries
            // the card when bills are absent too.
            if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在，
                if (m_iPaperDeviceNotExistCount > 1) {//纸币机也不存在
                    iNextDo = 0;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                        bDoSth=false;
                    } else {
                        bDoSth = true;
                        queryIcCard();
                    }
                } else {//纸币机存在，查询纸币机。
                    bDoSth = true;
                    iNextDo = 3;
                    queryPaperMoney();
                }

            } else {//打开硬币机。
                bDoSth = true;
                if (m_iPaperDeviceNotExistCount > 1) {//纸币机不存在
                    iNextDo = 3;
                } else {
                    iNextDo = 2;
                }
                openCoinAll();
            }

        }else if(2==iDoTypeSet){
            // Step 2 queries bills. With bills absent (and change mode 0 or less) it queries coins
            // instead, or the card when coins are absent too.
            if (m_iPaperDeviceNotExistCount > 1 && m_iPaperChangeType <= 0) {//纸币机不存在，并且纸币找零方式不为纸币找零
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机也不存在，
                    iNextDo=0;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                        bDoSth=false;
                    } else {
                        bDoSth = true;
                        queryIcCard();
                    }
                } else {//硬币机存在，查询硬币机。
                    bDoSth = true;
                    queryCoin();
                }
            } else {//纸币机存在，查询纸币机。
                bDoSth = true;
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在
                    iNextDo = 4;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在
                        iNextDo = 0;
                    }
                } else {
                    iNextDo = 3;
                }

                queryPaperMoney();

            }
        }else if(3==iDoTypeSet){
            // Step 3 queries coins and moves on to step 4, or back to 0 when the card is absent.
            if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在
                iNextDo=0;
                if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                    bDoSth=false;
                } else {
                    bDoSth = true;
                    queryIcCard();
                }
            }else{
                bDoSth=true;
                queryCoin();
                if (m_iCardDeviceNotExistCount > 1) {//卡终端不存在
                    iNextDo=0;
                }
            }
        }else if(4==iDoTypeSet){
            // Step 4 queries the card if present and always returns to step 0.
            iNextDo=0;
            if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                bDoSth=false;
            } else {
                bDoSth = true;
                queryIcCard();
            }
        }else{
            // Any other step restarts like step 0, but without the change-mode exception for
            // bills.
            if (m_iPaperDeviceNotExistCount <= 1) {//纸币机存在，打开纸币机。
                bDoSth = true;
                if(m_iCoinDeviceNotExistCount>1){//硬币机不存在
                    iNextDo=2;
                }else{//硬币机存在
                    iNextDo=1;
                }

                openPaperMoneyAll();
            } else {//纸币机不存在
                if (m_iCoinDeviceNotExistCount > 1) {//不存在硬币机
                    bDoSth = false;
                    iNextDo = 0;
                } else {//硬币机存在，打开硬币机。
                    bDoSth = true;
                    iNextDo = 2;
                    if(m_iPaperDeviceNotExistCount>1){//纸币机也不存在
                        iNextDo=3;
                    }
                    openCoinAll();
                }
            }

        }

        // Wraps the counter before the increment so it never overflows; it restarts at 1.
        if (iCount >= Integer.MAX_VALUE) {
            iCount = 0;
        }
        iCount++;

        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendLoopHeart",
                "iNextDo: "+iNextDo +" doInit: " +bInit+" doType: " +iDoTypeSet+" count: " +iCount);
        // What 38 equals CMD_LOOP_HEART (0x26), the same what init posts.
        Message message = m_SendHandler.obtainMessage();
        message.what = 38;
        message.arg1 = iNextDo;
        message.arg2 = iCount;
        // Initial rounds set obj true unless the next step is 0. They wait 10 s after sending a
        // frame, or 5 s when nothing was sent.
        if(bInit){
            if(0==iNextDo){
                message.obj=false;
            }else {
                message.obj=true;
            }

            // hasMessages keeps a single round pending, so an extra call cannot start a second
            // loop.
            if (!m_SendHandler.hasMessages(38)) {
                if(bDoSth) {
                    m_SendHandler.sendMessageDelayed(message, 10000);
                }else {
                    m_SendHandler.sendMessageDelayed(message, 5000);
                }
            }
        }else {
            // The count is already incremented, so the first nine non-initial rounds keep the 10 s
            // or 5 s pacing.
            if (iCount < 10) {
                message.obj=false;
                if (!m_SendHandler.hasMessages(38)) {
                    if(bDoSth) {
                        m_SendHandler.sendMessageDelayed(message, 10000);
                    }else {
                        m_SendHandler.sendMessageDelayed(message, 5000);
                    }
                }
            } else {
                // Later rounds slow down with absent units: 10 s when none is absent, 20 s when
                // exactly one is, 30 s when two or more are. Bills count as absent only when the
                // change mode is 0 or less.
                message.obj=false;
                if (!m_SendHandler.hasMessages(38)) {
                    if ((m_iPaperDeviceNotExistCount > 1&&m_iPaperChangeType<=0) || m_iCoinDeviceNotExistCount > 1 || m_iCardDeviceNotExistCount > 1) {
                        if ((m_iPaperDeviceNotExistCount > 1&&m_iPaperChangeType<=0) || m_iCoinDeviceNotExistCount > 1) {
                            if ((m_iPaperDeviceNotExistCount > 1&&m_iPaperChangeType<=0) || m_iCardDeviceNotExistCount > 1) {
                                if (m_iCoinDeviceNotExistCount > 1 || m_iCardDeviceNotExistCount > 1) {
                                    m_SendHandler.sendMessageDelayed(message, 30000);
                                } else {
                                    m_SendHandler.sendMessageDelayed(message, 20000);
                                }
                            } else {
                                m_SendHandler.sendMessageDelayed(message, 20000);
                            }
                        } else {
                            m_SendHandler.sendMessageDelayed(message, 20000);
                        }
                    } else {
                        m_SendHandler.sendMessageDelayed(message, 10000);
                    }
                }
            }
        }
    }

	
	public void upLoadMoneyToCardLoop(){
			// Resends the head of the cash-trade queue and reschedules what 53
			// (CMD_LOOP_CARD_UPLOAD_CASH) every 10 s. An empty queue ends the loop, and a 4E reply
			// removes the acknowledged entry.
			if(m_MdbCashTradeInfoList==null){
				return;
			}
			
			if(m_MdbCashTradeInfoList.size()<1){
				return;
			}else{
					MdbTradeInfo tradeInfo = m_MdbCashTradeInfoList.get(0);
					if(tradeInfo!=null){
						int iSlotNo = tradeInfo.getSlotNo();
						// Entries with slot 0 or less stay in the queue but are never sent, so the
						// loop keeps running while they are at the head.
						if(iSlotNo>0){
							sendMoneyToCard(tradeInfo.getSlotNo(), tradeInfo.getAmount(), tradeInfo.getTradeNo());
						}
		
					}
					
					if(m_SendHandler!=null){
						m_SendHandler.removeMessages(53);
						m_SendHandler.sendEmptyMessageDelayed(53, 10000);
					}
			
				}

	}

	
	public void upLoadMoneyToCard(int slotNo, String amount, String tradeNo){
		// Queues a cash sale for the card unit and sends it now; the resend loop starts 2 s later.
		// Nothing is queued while the card unit counts as absent.
		if (m_iCardDeviceNotExistCount>1) {
			return;
		}
		if(m_MdbCashTradeInfoList==null){
			m_MdbCashTradeInfoList = new CopyOnWriteArrayList<MdbTradeInfo>();
		}
		
		m_MdbCashTradeInfoList.add(new MdbTradeInfo(slotNo, amount, tradeNo));
		
		sendMoneyToCard(slotNo, amount, tradeNo);
		
		if(m_SendHandler!=null){
			m_SendHandler.removeMessages(53);
			m_SendHandler.sendEmptyMessageDelayed(53, 2000);
		}
		
	}

	
	public void reqReStopCardPay(){
		// Resend of the stop-pay frame, allowed while the counter is at most 3. Each call adds
		// one, and writeData adds another when the frame goes out directly, so the limit is
		// reached after a few calls.
		if (m_WriteThread == null) {
			return;
		}
		
		if (m_iReSendStopPayCount>3) {
			return;
		}
		
		m_iReSendStopPayCount++;
		// Same bytes as reqStopCardPay: zero amount, then 0x01 and slot 0. The checksum is 0x4D +
		// 0x04 + 0x01 = 0x52.
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x4D;
		cmdBuffer[1] = 0x04;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x01;
		cmdBuffer[5] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4],cmdBuffer[5]);
		cmdBuffer[6] = bSum;

		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(47, -1, 200, 10000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(47, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(47, cmdBuffer);
		}

	}


	public void reqStopCardPay(){
		// Cancels a waiting card payment. Nothing is sent unless a payment is waiting. Inside the
		// wait window it posts what 66 at once and a delayed 68 (CMD_RE_STOP_CARD) instead of
		// stopping. Only after the window does it send the stop frame.
		if (m_WriteThread == null) {
			return;
		}
		if (m_iCardDeviceNotExistCount>1) {
			return;
		}
		// With no payment waiting, the request is only logged.
		if (!m_bIsCardPayWaiting) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqStopCardPay","return m_bIsCardPayWaiting: "+m_bIsCardPayWaiting);
			return;
		}
		long timer = Math.abs(System.currentTimeMillis()-m_lCardPayCurrentTime);
		if (timer<m_lCardPayOutTime) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqStopCardPay","return m_bIsCardPayWaiting: "+m_bIsCardPayWaiting);
			
			sendData(true, 66,-1,-1,null);
			
			// The delay equals the time already elapsed since the request. For example, 12 s into
			// a 30 s window, the 68 message fires 12 s later.
			sendDataDelay(false, 68, -1, -1, timer, null);
			return;
		}
		
		// A fresh stop restarts the counter, and writeData then raises it to 1.
		m_iReSendStopPayCount = 0;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqStopCardPay","CMD_STOP_CARD_PAY");
		
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x4D;
		cmdBuffer[1] = 0x04;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x01;
		cmdBuffer[5] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4],cmdBuffer[5]);
		cmdBuffer[6] = bSum;
		
		m_lSendCardDataTime = System.currentTimeMillis();
		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(47, -1, 200, 10000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(47, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(47, cmdBuffer);
		}

	}

	
	private void cardPay(MsgToSend msg){
		m_currentSendMsg = msg;
		writeData(46, msg.getDataBytes());
	}

	
	public void reqCardPay(int slotNo, String price){
		// Starts a card payment for one slot and price. Cleared first, so isCardPayReqed tells
		// callers whether this call got as far as building a frame.
		m_bCardPayReqed = false;
		if (m_iCardDeviceNotExistCount>1) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","soltNo: "+slotNo+"price: "+price+" m_bCardDeviceExist: "+m_bCardDeviceExist);
		
		// An absent card flag triggers a card query and drops the request; the caller has to ask
		// again.
		if(!m_bCardDeviceExist){
			queryIcCard();
			return;
		}
		
		if (m_WriteThread == null) {
			return;
		}
		
		//判空
		if(price==null||price.length()<1){
			// Empty price text is dropped without any report.
			return;
		}
		
		// Unconfirmed card or payout work refuses the request with a what. Queued vend results,
		// card vend results in flight and uploads in flight give 58. A pending stop gives 62, and
		// a payout in flight gives 64.
		if(m_MdbCardShipInfoList!=null&&m_MdbCardShipInfoList.size()>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","CMD_UPLOADING_CARD_PAY");
			sendData(true, 58,-1,-1,null);
			return;
		}
		
		if(m_iReSendStopPayCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iReSendStopPayCount: "+m_iReSendStopPayCount);
			sendData(true, 62,-1,-1,null);
			return;
		}
		
		if(m_iCardPayShipCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iCardPayShipCount: "+m_iCardPayShipCount);
			sendData(true, 58,-1,-1,null);
			return;
		}
		
		if(m_iCardUploadCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iCardUploadCount: "+m_iCardUploadCount);
			sendData(true, 58,-1,-1,null);
			return;
		}
		
		if(m_iPayOutCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iPayOutCount: "+m_iPayOutCount);
			sendData(true, 64,-1,-1,null);
			return;
		}
		
		// A payment already waiting inside the window is refused with 65. The exception is a
		// repeat for the same slot whose start frame has been answered (send count back at 0):
		// that request falls through and sends again.
		if(m_bIsCardPayWaiting&&Math.abs(System.currentTimeMillis()-m_lCardPayCurrentTime)<m_lCardPayOutTime){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_bIsCardPayWaiting: "+m_bIsCardPayWaiting+" m_iSendCardDataCount: "+m_iSendCardDataCount+" m_iSlotNoPay: "+m_iSlotNoPay);
			if(m_iSendCardDataCount==0&&m_iSlotNoPay==slotNo){
				
			}else{
				sendData(true, 65,-1,-1,null);
				return;
			}
			
		}
		
		m_iSlotNoPay = slotNo;
		m_bCardPayReqed = true;
		
		// Starts the wait window that reqStopCardPay and the check above measure.
		m_lCardPayCurrentTime = System.currentTimeMillis();
		m_bIsCardPayWaiting = true;
		
		// price scaled to the card's smallest unit
		BigDecimal multiCard = null;
		// The price is scaled by the card factor. For example, "2.5" with card scale 2 gives 2.5 ×
		// 100 = 250, sent as 0x00 0xFA. Only the low 16 bits of the value go out.
		BigDecimal Amount = new BigDecimal(price);
		multiCard = Amount.multiply(new BigDecimal(String.valueOf(getCardDec())));
		int iValue = multiCard.intValue();
		byte bValue1 = (byte)(iValue >> 8);
		byte bValue2 = (byte)(iValue >> 0);
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x4D;
		cmdBuffer[1] = 0x04;
		cmdBuffer[2] = bValue1;
		cmdBuffer[3] = bValue2;
		cmdBuffer[4] = 0x01;
		// The slot goes out as its low byte, followed by the checksum over the first six bytes.
		cmdBuffer[5] = Integer.valueOf(m_iSlotNoPay).byteValue();
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4],cmdBuffer[5]);
		cmdBuffer[6] = bSum;

		m_lSendCardDataTime = System.currentTimeMillis();
		// Reset here so writeData leaves the count at 1 until a 4D reply clears it.
		m_iSendCardDataCount = 0;
		m_iReqCardSlotNo = slotNo;
		m_strCardPayAmount = price;
		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(46, slotNo, 30, 3000, m_strCardPayAmount, m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(46, slotNo, 30, 30000, m_strCardPayAmount, m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(46, cmdBuffer);
		}
	}

	
	private boolean isCardPay(){
		if (m_iReSendStopPayCount>0) {
			return true;
		}
		
		if (m_iCardPayShipCount>0) {
			return true;
		}
		
		if (m_iCardUploadCount>0) {
			return true;
		}
		
		if (m_iSendCardDataCount>0) {
			return true;
		}
		
		if (m_iPayOutCount>0) {
			return true;
		}
		
		if (m_bIsCardPayWaiting) {
			return true;
		}
		
		return false;
	}

	
	private void queryCoin(){
		// Coin query; the literal last byte is the checksum, 0x49 + 0x01 + 0x0C = 0x56. When the
		// write thread is idle, the query is skipped while a payout runs, but when busy it is
		// still deferred.
		if (m_WriteThread == null) {
			return;
		}
		byte[] cmdBuffer = new byte[4];
		cmdBuffer[0] = 0x49;
		cmdBuffer[1] = 0x01;
		cmdBuffer[2] = 0x0C;
		cmdBuffer[3] = 0x56;
		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(26, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			if (isPayOuting()) {
				return;
			}
			m_currentSendMsg = getCurrentMessage(26, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(26, cmdBuffer);
		}
	}

	
	public void queryIcCard(){
		// Card query. It shares the 0x48 header with queryPaperMoney, so commondAnalyse tells the
		// replies apart only by m_currentSendMsg's command type (24 here). Checksum: 0x48 + 0x01 +
		// 0x0D = 0x56.
		if (m_WriteThread == null) {
			return;
		}
		
		byte[] cmdBuffer = new byte[4];
		cmdBuffer[0] = 0x48;
		cmdBuffer[1] = 0x01;
		cmdBuffer[2] = 0x0D;
		cmdBuffer[3] = 0x56;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(24, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			if (isPayOuting()) {
				return;
			}
			m_currentSendMsg = getCurrentMessage(24, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(24, cmdBuffer);
		}
	}

	
	public void queryPaperMoney(){
		// Bill query, with checksum 0x48 + 0x01 + 0x0C = 0x55. Its 48 reply is parsed as bill
		// stock whenever m_currentSendMsg is not a card query.
		if (m_WriteThread == null) {
			return;
		}
		
		byte[] cmdBuffer = new byte[4];
		cmdBuffer[0] = 0x48;
		cmdBuffer[1] = 0x01;
		cmdBuffer[2] = 0x0C;
		cmdBuffer[3] = 0x55;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(25, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			if (isPayOuting()) {
				return;
			}
			m_currentSendMsg = getCurrentMessage(25, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(25, cmdBuffer);
		}
	}


	public void closeCoinAll() {
		// m_iStatusCoin drops to 0 before the frame is sent, so the next 47 reply reports coins as
		// not enabled.
		if (m_WriteThread == null) {
			return;
		}
		m_iStatusCoin = 0;
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x47;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(20, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(20, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(20, cmdBuffer);
		}
	}

	
	public void openCoinMoney(int route) {
		
		// Splits route into high and low bytes: 300 gives 1 and 44. The mask is remembered in
		// m_iOpenCoinData only when the frame is written at once, not when it is deferred.
		if (m_WriteThread == null) {
			return;
		}
		
		byte bValue1 = Integer.valueOf(route / 256).byteValue();
		byte bValue2 = Integer.valueOf(route % 256).byteValue();
		
		m_iStatusCoin = 1;
		
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x47;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		cmdBuffer[3] = bValue1;
		cmdBuffer[4] = bValue2;
		
		byte bSum = getCheckSum(cmdBuffer[0],
				cmdBuffer[1],
				cmdBuffer[2],
				cmdBuffer[3],
				cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(15, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(15, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			m_iOpenCoinData = route;
			writeData(15, cmdBuffer);
		}
	}

	
	public void openCoinAll() {
		// Uses the mask from init or openCoinMoney, or 0xFF 0xFF when none is set.
		if (m_WriteThread == null) {
			return;
		}
		m_iStatusCoin = 1;
		
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x47;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		
		if (m_iOpenCoinData > -1) {
			byte bValue1 = Integer.valueOf(m_iOpenCoinData / 256).byteValue();
			byte bValue2 = Integer.valueOf(m_iOpenCoinData % 256).byteValue();
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		} else {
			byte bValue1 = -1;
			byte bValue2 = -1;
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		}
		
		byte bSum = getCheckSum(cmdBuffer[0],
				cmdBuffer[1],
				cmdBuffer[2],
				cmdBuffer[3],
				cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(15, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(15, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(15, cmdBuffer);
		}
	}

	
	public void closePaperMoneyAll() {
		// Bill counterpart of closeCoinAll, with header 0x46 and command type 10.
		if (m_WriteThread == null) {
			return;
		}
		m_iStatusPaperMoney = 0;
		
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x46;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(10, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(10, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(10, cmdBuffer);
		}
	}

	
	public void openPaperMoney(int route) {
		// Bill counterpart of openCoinMoney, with header 0x46 and command type 6; the mask is
		// stored in m_iOpenPaperData only on a direct write.
		if (m_WriteThread == null) {
			return;
		}
		byte bValue1 = Integer.valueOf(route / 256).byteValue();
		byte bValue2 = Integer.valueOf(route % 256).byteValue();
		
		m_iStatusPaperMoney = 1;
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x46;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		cmdBuffer[3] = bValue1;
		cmdBuffer[4] = bValue2;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(6, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(6, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			m_iOpenPaperData = route;
			writeData(6, cmdBuffer);
		}
	}

	
	public void openPaperMoneyAll() {
		// Bill counterpart of openCoinAll, using m_iOpenPaperData or 0xFF 0xFF.
		if (m_WriteThread == null) {
			return;
		}
		
		m_iStatusPaperMoney = 1;
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x46;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		
		if (m_iOpenPaperData > -1) {
			byte bValue1 = Integer.valueOf(m_iOpenPaperData / 256).byteValue();
			byte bValue2 = Integer.valueOf(m_iOpenPaperData % 256).byteValue();
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		} else {
			byte bValue1 = -1;
			byte bValue2 = -1;
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		}
		byte bSum = getCheckSum(cmdBuffer[0],
				cmdBuffer[1],
				cmdBuffer[2],
				cmdBuffer[3],
				cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(6, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(6, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(6, cmdBuffer);
		}
	}

	
	public void buzzerSound(int frequency, int beep, int pause, int number) {
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x45;
		cmdBuffer[1] = 0x04;
		cmdBuffer[2] = (byte) frequency;
		cmdBuffer[3] = (byte) beep;
		cmdBuffer[4] = (byte) pause;
		cmdBuffer[5] = (byte) number;
		byte bSum = getCheckSum(cmdBuffer[0], cmdBuffer[1], cmdBuffer[2], cmdBuffer[3], cmdBuffer[4], cmdBuffer[5]);
		cmdBuffer[6] = bSum;
	}

	
	public void cleanScreen() {
		byte[] cmdBuffer = new byte[5];
		cmdBuffer[0] = 0x42;
		cmdBuffer[1] = 0x02;
		cmdBuffer[2] = 0x0B;
		cmdBuffer[3] = 0x0B;
		byte bSum = getCheckSum(cmdBuffer[0], cmdBuffer[1], cmdBuffer[2], cmdBuffer[3]);
		cmdBuffer[4] = bSum;
	}

	
	public void showText(int row, int col, String showtext) {
		byte[] bText = getTextBytes(showtext);

		if (bText == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "showText","showText() bText null");
			return;
		}

		byte Row = Integer.valueOf(row).byteValue();
		byte Col = Integer.valueOf(col).byteValue();

		byte[] showTextInfo = getJoinBytes(Row, Col, bText);
		byte[] byteCmd = getCmdJoinBytes((byte) 0x41, (byte) showTextInfo.length, showTextInfo);

		byte bSum = getCheckSum(byteCmd);
		byteCmd[byteCmd.length - 1] = bSum;
	}

	
	private byte[] getCmdJoinBytes(byte SrcCmd, byte Size, byte[] SrcData) {
		int len = SrcData.length;

		// header (command + size), data, and one trailing byte for the checksum
		int iLength = len + 2;
		iLength = iLength + 1;

		byte[] destData = new byte[iLength];
		destData[0] = SrcCmd;
		destData[1] = Size;
		
		for (int i = 0; i < len; i++) {
			destData[i + 2] = SrcData[i];
		}
		destData[iLength - 1] = 0;
		return destData;
	}

	
	private byte[] getJoinBytes(byte SrcCmd, byte Size, byte[] SrcData) {
		int len = SrcData.length;
		byte[] destData = new byte[len + 2];
		destData[0] = SrcCmd;
		destData[1] = Size;

		for (int i = 0; i < len; i++) {
			destData[i + 2] = SrcData[i];
		}
		return destData;
	}

	

	private boolean isValidPrice(String price) {
		// Accepts text that TcnUtility reports as digits or as containing a decimal point.
		boolean bDigital = TcnUtility.isDigital(price);
		boolean bDeci = TcnUtility.isContainDeciPoint(price);

		return bDigital||bDeci;	
	}


	/**
	 * 重发最后一条发送的数据
	 *
	 * @param cmdType   询问类型
	 * @param MsgToSend 消息
	 */
	public void sendReDatasHand(int cmdType, MsgToSend MsgToSend)
	{
		// Resends a frame for a handler retry, after per-type limits. Payout types stop after 10
		// sends or once device state changed. Card start and stop stop past 15; upload and vend
		// results stop past 30. Hitting a limit resets that counter to 0 and drops the resend.
		if(null == MsgToSend)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","sendReDatasHand", "cmdType: " + cmdType +" m_iReSendCount: " + m_iReSendCount + " m_iPayOutCount: " + m_iPayOutCount);
			return;
		}

		byte[] datas =  MsgToSend.getDataBytes();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "datas: " + TcnUtility.bytesToHexString(datas) + " cmdType: " + cmdType +" m_iReSendCount: " + m_iReSendCount + " m_iPayOutCount: " + m_iPayOutCount);

		if(30 == cmdType)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iPayOutCount: " + m_iPayOutCount +" m_bPayOuting: " + m_bPayOuting + " m_bPaperChanged: "  + m_bPaperChanged);
			// A bill payout resend also stops when no payout is running, the bill total changed,
			// or a bill payout has already started.
			if(m_iPayOutCount > 10 || !m_bPayOuting  || m_bPaperChanged || m_bPayOutingPaper)
			{
				m_iPayOutCount = 0;
				return;
			}
		}

		if(31 == cmdType)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iPayOutCount: " + m_iPayOutCount + " m_bPayOuting: " + m_bPayOuting + " m_bCoinChanged: "  + m_bCoinChanged);
			// A coin payout resend stops after 10 sends, when no payout is running, or when the
			// coin total changed.
			if(m_iPayOutCount > 10 || !m_bPayOuting  || m_bCoinChanged)
			{
				m_iPayOutCount = 0;
				return;
			}
		}

		if(46  == cmdType)
		{
			if(m_iSendCardDataCount > 15)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iSendCardDataCount: " + m_iSendCardDataCount);
				m_iSendCardDataCount = 0;
				return;
			}
		}

		if(47 == cmdType)
		{
			if(m_iReSendStopPayCount > 15)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iReSendStopPayCount: " + m_iReSendStopPayCount);
				m_iReSendStopPayCount = 0;
				return;
			}
		}

		if(49  == cmdType)
		{
			if(m_iCardUploadCount > 30)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iCardUploadCount: " + m_iCardUploadCount);
				m_iCardUploadCount = 0;
				return;
			}
		}

		if(50  == cmdType)
		{
			if(m_iCardPayShipCount > 30)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "CMD_CARD_PAY_SHIP_SUCCESS m_iCardPayShipCount: " + m_iCardPayShipCount);
				m_iCardPayShipCount = 0;
				return;
			}
		}


		if(51  == cmdType)
		{
			if(m_iCardPayShipCount > 30)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "CMD_CARD_PAY_SHIP_FAIL m_iCardPayShipCount: " + m_iCardPayShipCount);
				m_iCardPayShipCount = 0;
				return;
			}
		}

		try {
			// Waits a random 1000 to 5999 ms on the calling thread before going on.
			Thread.sleep(new Random().nextInt(5000) + 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		//找零命令：设备状态已改变时不再重发
		if(isPayOut(datas))
		{
			// A payout frame is dropped when the board has started a bill payout or either stock
			// total has changed.
			if(m_bPayOutingPaper || m_bPaperChanged)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "return isPayOut m_bPayOutingPaper: " + m_bPayOutingPaper + " m_bPaperChanged: " + m_bPaperChanged);
				return;
			}
			else if(m_bCoinChanged)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "return isPayOut m_bCoinChanged: " + m_bCoinChanged);
				return;
			}
		}

		//找零命令只按纸币或硬币找零类型重发
		if(isPayOut(datas))
		{
			// A payout frame is resent only under its own types 30 and 31.
			if(30 != cmdType && 31 != cmdType)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "isPayOut return");
				return;
			}

			// Marks the payout as running again and restamps both payout times.
			m_bPayOuting = true;
			m_lDoCurrentTime = System.currentTimeMillis();
			m_payOutLastTime = System.currentTimeMillis();
		}

		// When busy, the frame is deferred with the current value and trade number; otherwise it
		// is written.
		if(m_WriteThread.isBusy())
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "isbusy cmdType: "  + cmdType);
			sendBusyMessage(cmdType, -1,  20, 2000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), datas);
		}
		else
		{
			if(isPayOut(datas))
			{
				m_bPayOuting = true;
				m_lDoCurrentTime = System.currentTimeMillis();
				m_payOutLastTime = System.currentTimeMillis();
			}

			writeData(cmdType,datas);
		}
	}


	private void payOutCoinCmd(int payMoney) {
		// Coin payout frame: the amount in the coin's smallest unit as two big-endian bytes, plus
		// the checksum. For example, 65 gives 0x54 0x02 0x00 0x41 0x97.
		if (null == m_WriteThread) {
			return;
		}
		byte[] bSendData = new byte[5];
		/* 发送硬币找零命令 */
		bSendData[0] = (byte) 0x54;
		bSendData[1] = (byte) 0x02;
		bSendData[2] = (byte) (payMoney >> 8);
		bSendData[3] = (byte) (payMoney >> 0);
		bSendData[4] = getCheckSum(bSendData[0], bSendData[1], bSendData[2], bSendData[3]);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(31, -1,  210, 15000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
		} else {
			m_currentSendMsg = getCurrentMessage(31, -1,  30, 30000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
			writeData(31, bSendData);
		}
	}


	/**
	 *  找零(硬币)
	 *
	 * @param payOutMoney 找零金额
	 */
	public void payOutCoin(BigDecimal payOutMoney) {
		// Pays out coins for an amount in whole units. With bill scale 2, amounts above 640 are
		// refused with what 41 before anything else is checked.
		if (2 == m_iDecPaperMoneyCount) {
			if (payOutMoney.compareTo(new BigDecimal(640)) > 0) {
				sendData(true, 41,-1,-1, String.valueOf(m_dBalanceCoin));
				return;
			}
		}

		// A coin scale of -1 stops here without any report.
		if (-1 == m_iDecCoinCount) {
			return;
		}

		// An amount above the coin total is refused with what 41, carrying that total.
		if(getPayOutCoinMoney().compareTo(payOutMoney)<0)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","payOutCoin", "CMD_SHORT_CHANGE_COIN m_dCoinPreStorage: " + m_dCoinPreStorage);
			sendData(true,41,-1,-1, String.valueOf(m_dBalanceCoin));
			return;
		}

		// Scales to the coin's unit. For example, 6.5 with coin scale 1 becomes 65, and with scale
		// 3 becomes 6, because intValue drops the fraction.
		int tmpInt = 1;
		if (1 == m_iDecCoinCount) {
			tmpInt = 10;
		} else if (2 == m_iDecCoinCount) {
			tmpInt = 100;
		} else if (3 == m_iDecCoinCount) {
			tmpInt = 1;
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","payOutCoin", "payOutCoin() m_iDecCoinCount: " + m_iDecCoinCount);
			return;
		}


		// Stored for the 54 result, which measures the remainder against it.
		m_dPayOutMoney = payOutMoney;

		m_bPayOuting = true;
		m_bCoinChanged = false;

		payOutCoinCmd(payOutMoney.multiply(new BigDecimal(String.valueOf(tmpInt))).intValue());
	}


	private void payOutPaperMoneyCmd(int payMoney) {
		// Bill counterpart of payOutCoinCmd, with header 0x53 and command type 30.
		if (null == m_WriteThread) {
			return;
		}

		byte[] bSendData = new byte[5];
		/* 发送纸币找零命令 */
		bSendData[0] = (byte) 0x53;
		bSendData[1] = (byte) 0x02;
		bSendData[2] = (byte) (payMoney >> 8);
		bSendData[3] = (byte) (payMoney >> 0);
		bSendData[4] = getCheckSum(bSendData[0], bSendData[1], bSendData[2], bSendData[3]);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(30, -1,  210, 15000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
		} else {
			m_currentSendMsg = getCurrentMessage(30, -1, 30,  30000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
			writeData(30, bSendData);
		}
	}


	public void payOutPaperMoney(BigDecimal payOutMoney)
	{
		if (-1 == m_iDecPaperMoneyCount) {
			return;
		}

		TcnLog.getInstance().LoggerInfo("ComponentBoard", "MdbProtocol", "payOutPaperMoney", "payOutPaperMoney money: " + payOutMoney);

		if(getPayOutPaperMoney().compareTo(payOutMoney)<0)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "payOutPaperMoney", "CMD_SHORT_CHANGE_PAPER m_dPaperPreStorage: " + m_dPaperPreStorage);
			sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
			return;
		}

		int tmpInt = 1;
		if (1 == m_iDecPaperMoneyCount) {
			tmpInt = 10;
		} else if (2 == m_iDecPaperMoneyCount) {
			tmpInt = 100;
		} else if (3 == m_iDecPaperMoneyCount) {
			tmpInt = 1;
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "payOutPaperMoney", "payOutPaperMoney() m_iDecPaperMoneyCount: " + m_iDecPaperMoneyCount);
			return;
		}

		m_dPayOutMoney = payOutMoney;
		m_bPayOuting = true;
		m_bPaperChanged = false;
		payOutPaperMoneyCmd(payOutMoney.multiply(new BigDecimal(String.valueOf(tmpInt))).intValue());
	}


	private int getCardDec()
	{
		int tmpInt = 1;
		if (1 == m_iDecCardCount) {
			tmpInt = 10;
		} else if (2 == m_iDecCardCount) {
			tmpInt = 100;
		} else if (3 == m_iDecCardCount) {
			tmpInt = 1;
		}
		return tmpInt;
	}


	private int getCoinDec()
	{
		int tmpInt = 1;
		if (1 == m_iDecCoinCount) {
			tmpInt = 10;
		} else if (2 == m_iDecCoinCount) {
			tmpInt = 100;
		} else if (3 == m_iDecCoinCount) {
			tmpInt = 1;
		}
		return tmpInt;
	}


	private int getPaperMoneyDec()
	{
		int tmpInt = 1;
		if (1 == m_iDecPaperMoneyCount) {
			tmpInt = 10;
		} else if (2 == m_iDecPaperMoneyCount) {
			tmpInt = 100;
		} else if (3 == m_iDecPaperMoneyCount) {
			tmpInt = 1;
		}
		return tmpInt;
	}


	public MsgToSend getCurrentMessage(int cmdType, int slotno, int distance, long timeout,String value, String tradeNo, byte[] sendData)
	{
		// Refills m_currentSendMsg in place: command, slot, value, data and trade number are
		// overwritten, and its retry count goes to 0. distance and timeout only reach a newly
		// built object.
		long curTime = System.currentTimeMillis();
		if (null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(
					-1,
					cmdType,
					slotno,
					0,
					distance,
					(byte) 0,
					curTime,
					timeout,
					-1,
					value,
					sendData);
		}
		else {
			m_currentSendMsg.setCmdType(cmdType);
			m_currentSendMsg.setSlotNo(slotno);
			m_currentSendMsg.setValue(value);
			m_currentSendMsg.setDataBytes(sendData);
			m_currentSendMsg.setCurrentCount(0);
		}

		m_currentSendMsg.setTradeNo(tradeNo);

		return m_currentSendMsg;
	}


	public void sendBusyMessage(int cmdType, int slotno, int distance, long timeout, String value, String tradeNo,byte[] sendData) {

		// Wraps the frame in a new MsgToSend with the current time and posts it as what 70
		// (CMD_BUSY) after 50 ms. handleBusyMessage then retries until the write thread is free or
		// the message's limits run out. m_currentSendMsg is not touched.
		if (null == m_SendHandler) {
			return;
		}

		long curTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(-1,
				cmdType,
				slotno,
				0,
				distance,
				(byte) 0,
				curTime,
				timeout,
				-1,
				value,
				sendData);

		msgToSend.setTradeNo(tradeNo);

		Message msg = m_SendHandler.obtainMessage();
		msg.what = 70;
		msg.arg1 = cmdType;
		msg.obj = msgToSend;
		m_SendHandler.sendMessageDelayed(msg, 50L);
	}


	private void sendMessageDelay(int iWhat, int arg1, int arg2, long lDelayTime, Object oObj) {
		if (null == m_SendHandler) {
			return;
		}
		Message msg = m_SendHandler.obtainMessage();
		msg.what = iWhat;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = oObj;
		m_SendHandler.sendMessageDelayed(msg, lDelayTime);
	}


	private void sendMessage(int iWhat, int arg1, int arg2, Object oObj) {
		if (null == m_SendHandler) {
			return;
		}
		Message msg = m_SendHandler.obtainMessage();
		msg.what = iWhat;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = oObj;
		m_SendHandler.sendMessage(msg);
	}



	private void payCardFail(int slotno) {
		// Form used by the vend-result resend loop: it writes the failure frame directly, without
		// queueing and without a busy check.
		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x64;
		sendData[4] = (byte) 0x01;
		sendData[5] = (byte) 0x01;
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		writeData(51, sendData);
	}


	/**
	 * 上位机刷卡出货失败命令
	 *
	 * @param slotno 出货货道号
	 */
	public void payCardFail(int slotno,String tradeNo) {
		// Reports a failed card vend. The entry is queued by trade number, the resend loop is
		// scheduled after 700 ms, and the frame is sent or deferred. Nothing happens before init
		// or while the card unit counts as absent.
		if (null == m_WriteThread) {
			return;
		}

		if(m_iCardDeviceNotExistCount > 1)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","payCardFail", "payCardFail()");

		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x64;
		sendData[4] = (byte) 0x01;
		sendData[5] = (byte) 0x01;
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		if (null == m_MdbCardShipInfoList) {
			m_MdbCardShipInfoList = new CopyOnWriteArrayList<>();
		}

		m_MdbCardShipInfoList.add(new MdbTradeInfo(slotno, false, null,tradeNo));

		sendDataDelay(false,60,-1,-1,700L,null);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(51, slotno, 250, 15000L,  m_currentSendMsg.getValue(),tradeNo, sendData);
		} else {
			// Tracked with slot -1. The 52 reply removes the entry by trade number, so the slot
			// does not matter there.
			m_currentSendMsg = getCurrentMessage(51, -1, 30, 30000L,  m_currentSendMsg.getValue(),tradeNo, sendData);
			writeData(51, sendData);
		}
	}


	private void payCardSuccess(int slotno) {

		// Form used by the loop: the success frame, with the slot in the byte before the checksum,
		// written directly.
		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x00;
		sendData[4] = (byte) 0x01;
		sendData[5] = Integer.valueOf(slotno).byteValue();
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		writeData(50, sendData);
	}


	/**
	 * 上位机刷卡出货成功命令
	 *
	 * @param slotno 出货货道号
	 */
	public void payCardSuccess(int slotno,String tradeNo) {
		// Success counterpart of payCardFail. The slot goes into the frame and into the queue
		// entry.
		if (null == m_WriteThread) {
			return;
		}

		if(m_iCardDeviceNotExistCount > 1)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","payCardSuccess", "soltNo: " + slotno);

		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x00;
		sendData[4] = (byte) 0x01;
		sendData[5] = Integer.valueOf(slotno).byteValue();
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		if (null == m_MdbCardShipInfoList) {
			m_MdbCardShipInfoList = new CopyOnWriteArrayList<>();
		}

		m_MdbCardShipInfoList.add(new MdbTradeInfo(slotno, true, null,tradeNo));

		// What 60 starts the resend loop in sendReCardShipDatasLoop; it is not removed first, so
		// repeated reports can queue several.
		sendDataDelay(false,60,-1,-1,700L,null);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(50, slotno, 250, 15000L, m_currentSendMsg.getValue(),tradeNo, sendData);
		} else {
			m_currentSendMsg = getCurrentMessage(50, slotno, 30, 30000L,m_currentSendMsg.getValue(),tradeNo, sendData);
			writeData(50, sendData);
		}
	}
//写数据线程

	/**
	 * 发送可出金额给主板(上位机刷卡成功)
	 *
	 * @param slotno 出货成功的货道号
	 * @param value 可出货币值
	 */
	private void sendMoneyToCard(int slotno, String value,String tradeNo) {
		// Uploads one cash sale to the card unit: amount scaled by the card factor in two bytes,
		// then 0x01 and the slot. It returns quietly during a payout, before init, while a stop or
		// start frame is unanswered, or for empty value text. If the card unit is not flagged
		// present, it queries it instead.
		if (isPayOuting()) {
			return;
		}
		if (null == m_WriteThread) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendMoneyToCard", "soltNo: " + slotno + " price: " + value + " tradeNo: " + tradeNo);

		if (!m_bCardDeviceExist) {
			queryIcCard();
			return;
		}

		if(m_iReSendStopPayCount > 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendMoneyToCard", "soltNo: " + slotno + " price: " + value + " tradeNo: "  + tradeNo +" return m_iReSendStopPayCount: " + m_iReSendStopPayCount);
			return;
		}

		if(m_iSendCardDataCount > 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendMoneyToCard", "soltNo: " + slotno + " price: " + value + " tradeNo: "  + tradeNo +" return m_iSendCardDataCount: " + m_iSendCardDataCount);
			return;
		}


		if (null == m_WriteThread) {
			return;
		}

		if (null == value || value.length() < 1) {
			return;
		}

		// For example, "1.5" with card scale 1 gives 15, sent as 0x00 0x0F.
		BigDecimal bigPayMoney = new BigDecimal(value);
		BigDecimal decData = new BigDecimal(String.valueOf(getCardDec()));

		int tmpInt = bigPayMoney.multiply(decData).intValue();

		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x4E;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) (tmpInt >> 8);
		sendData[3] = (byte) (tmpInt >> 0);
		sendData[4] = (byte) 0x01;
		sendData[5] = Integer.valueOf(slotno).byteValue();
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		// Reset here so writeData leaves the count at 1 until a 4E reply clears it; meanwhile
		// reqCardPay refuses.
		m_iCardUploadCount = 0;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(49, slotno, 200, 10000L, value,tradeNo, sendData);
		} else {
			m_currentSendMsg = getCurrentMessage(49, slotno, 30, 30000L,value,tradeNo, sendData);
			writeData(49, sendData);
		}
	}


    /**
     * 获取最佳的找零钱
     * index 0 能够找出的金额
     * index 1 找不出的金额
     */
    private BigDecimal[] getCoinMoneyPayout(BigDecimal money) {
        // Splits money into what the coin stock can pay and what is left, both in whole units,
        // using the greedy change() on the stored counts. For example, 6.5 at coin scale 1 with
        // denominations 5, 10, 50 and counts 10, 2, 1 is 65 units. It pays 50 + 10 + 5, so 6.5 is
        // payable and 0 is left.
        BigDecimal[] ayyCoinMoneyPayout = new BigDecimal[2];
        ayyCoinMoneyPayout[0] = new BigDecimal(String.valueOf(0)); // 实际找出的
        ayyCoinMoneyPayout[1] = new BigDecimal(String.valueOf(0)); // 找不出的

        if (m_infoListCoin.size() < 1) {
            return ayyCoinMoneyPayout;
        }
        // Scale code 3, or any code other than 1 or 2, leaves the divisor at 1.
        int decDivide = 1;
        if (1 == m_iDecCoinCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecCoinCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListCoin.size();
        // Parallel arrays copied from the stock list, so change() sees a stable snapshot.
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean coinInfoBean = m_infoListCoin.get(i);
            denomination[i] = coinInfoBean.getSingleValue();
            sc[i] = coinInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        BigDecimal mDecimal = money.multiply(new BigDecimal(decDivide));
        int[] a = change(mDecimal.intValue(), denomination, sc);
        // 计算能够找多少钱
        BigDecimal changMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                changMoney = changMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(String.valueOf(a[i]))));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getCoinMoneyPayout", "需要面额为" + denomination[i] + "的硬币" + a[i] + "枚 totalMoney: " + changMoney + " has count: " + sc[i]);
        }
        // 实际找出的钱
        ayyCoinMoneyPayout[0] = changMoney.divide(new BigDecimal(decDivide)); // 实际找出的
        // 剩余找不出的钱
        ayyCoinMoneyPayout[1] = mDecimal.subtract(changMoney).divide(new BigDecimal(decDivide)); // 找不出的

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getCoinMoneyPayout", "ayyPaperMoneyPayout[0]: " + ayyCoinMoneyPayout[0] + " ayyPaperMoneyPayout[1]: " + ayyCoinMoneyPayout[1]);

        return ayyCoinMoneyPayout;
    }


    //是否有零钱
    private boolean isHasCoinMoney(BigDecimal money) {
        // True only when the greedy split pays money exactly. For example, 0.3 at coin scale 1
        // with only denomination 2 is 3 units: one coin pays 2, so the result is false. An empty
        // stock is always false.
        if (m_infoListCoin.size() < 1) {
            return false;
        }
        int decDivide = 1;
        if (1 == m_iDecCoinCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecCoinCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListCoin.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean coinInfoBean = m_infoListCoin.get(i);
            denomination[i] = coinInfoBean.getSingleValue();
            sc[i] = coinInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        int[] a = change(money.multiply(new BigDecimal(decDivide)).intValue(), denomination, sc);
        // 计算需要找的零钱
        BigDecimal totalMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(a[i])));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "isHasCoinMoney", "需要面额为" + denomination[i] + "的硬币" + a[i] + "枚 totalMoney: " + totalMoney + " has count: " + sc[i]);
        }

        // 如果需要找的零钱不等于总金额，那就是没有零钱找
        if (totalMoney.compareTo(money.multiply(new BigDecimal(decDivide))) == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取最佳的找零钱
     * index 0 能够找出的金额
     * index 1 找不出的金额
     * 获取需要找多少钱的纸币
     */
    private BigDecimal[] getPaperMoneyPayout(BigDecimal money) {
        // Bill counterpart of getCoinMoneyPayout, using the bill stock and the bill scale.
        BigDecimal[] ayyPaperMoneyPayout = new BigDecimal[2];
        ayyPaperMoneyPayout[0] = new BigDecimal(String.valueOf(0)); // 实际找出的
        ayyPaperMoneyPayout[1] = new BigDecimal(String.valueOf(0)); // 找不出的

        if (m_infoListPaper.size() < 1) {
            return ayyPaperMoneyPayout;
        }
        int decDivide = 1;
        if (1 == m_iDecPaperMoneyCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecPaperMoneyCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有纸币的金额 以及纸币的数量
        int mLength = m_infoListPaper.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean mdbInfoBean = m_infoListPaper.get(i);
            denomination[i] = mdbInfoBean.getSingleValue();
            sc[i] = mdbInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        BigDecimal m = money.multiply(new BigDecimal(decDivide));
        int[] a = change(m.intValue(), denomination, sc);
        // 计算能够找多少钱
        BigDecimal changMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                changMoney = changMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(String.valueOf(a[i]))));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getPaperMoneyPayout", "需要面额为" + denomination[i] + "的纸币" + a[i] + "张 totalMoney: " + changMoney + " has count: " + sc[i]);
        }

        // 实际找出的钱
        ayyPaperMoneyPayout[0] = changMoney.divide(new BigDecimal(decDivide)); // 实际找出的
        // 剩余找不出的钱
        ayyPaperMoneyPayout[1] = m.subtract(changMoney).divide(new BigDecimal(decDivide)); // 找不出的

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getPaperMoneyPayout", "ayyPaperMoneyPayout[0]: " + ayyPaperMoneyPayout[0] + " ayyPaperMoneyPayout[1]: " + ayyPaperMoneyPayout[1]);

        return ayyPaperMoneyPayout;
    }


    /**
     * 设置找出的纸币数据
     */
    private void setPaperChangeListData(BigDecimal money) {
        // Fills m_infoListPaperChange with one entry per note the greedy split picks for money,
        // highest list index first. Only change mode 2 does this; other modes leave the list as it
        // was.
        if (m_iPaperChangeType != 2) {
            return;
        }

        // Cleared before the stock check, so an empty stock leaves an empty queue.
        m_infoListPaperChange.clear();

        if (m_infoListPaper.size() < 1) {
            return;
        }
        int decDivide = 1;
        if (1 == m_iDecPaperMoneyCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecPaperMoneyCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListPaper.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean mdbInfoBean = m_infoListPaper.get(i);
            denomination[i] = mdbInfoBean.getSingleValue();
            sc[i] = mdbInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        int[] a = change(money.multiply(new BigDecimal(decDivide)).intValue(), denomination, sc);
        // 计算需要找的零钱
        BigDecimal totalMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(String.valueOf(a[i]))));

                // Each denomination is added as many times as notes of it are needed; the 53
                // result then pays them one per frame.
                for (int j = 0; j < a[i]; j++) {
                    m_infoListPaperChange.add(denomination[i]);
                }

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "setPaperChangeListData", "需要面额为" + denomination[i] + "的纸币" + a[i] + "张 totalMoney: " + totalMoney + " has count: " + sc[i] + " changMoney: " + money);
            }
        }

        for (Integer data : m_infoListPaperChange) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getPaperMoneyPayout", "data" + data);
        }
    }


    //是否有零钱
    private boolean isHasPaperMoney(BigDecimal money) {
        // Bill counterpart of isHasCoinMoney: true only when the notes in stock pay money exactly.
        if (m_infoListPaper.size() < 1) {
            return false;
        }
        int decDivide = 1;
        if (1 == m_iDecPaperMoneyCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecPaperMoneyCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListPaper.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean mdbInfoBean = m_infoListPaper.get(i);
            denomination[i] = mdbInfoBean.getSingleValue();
            sc[i] = mdbInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        int[] a = change(money.multiply(new BigDecimal(decDivide)).intValue(), denomination, sc);
        // 计算需要找的零钱
        BigDecimal totalMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(a[i])));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "isHasPaperMoney", "需要面额为" + denomination[i] + "的纸币" + a[i] + "张 totalMoney: " + totalMoney + " has count: " + sc[i]);
        }

        // 如果需要找的零钱不等于总金额，那就是没有零钱找
        if (totalMoney.compareTo(money.multiply(new BigDecimal(decDivide))) == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 找零(返回所需要的零币)
     * amount 需要找的金额
     * denomination 面额
     * sc 每种面额的数量
     */
    private int[] change(int amount, int[] denomination, int[] sc) {
        // Greedy change: walks the denominations from the last index to the first, taking as many
        // of each as fit and as the stock allows, and returns the count per index. It takes larger
        // values first only when the list is in ascending order. For example, 65 with 5, 10, 50
        // and stock 10, 2, 1 gives 1, 1, 1.
        int[] a = new int[denomination.length];

        int x = amount;
        for (int i = denomination.length - 1; i >= 0; i--) {
            if (x / denomination[i] > sc[i]) {
                a[i] = 0 + sc[i];
            } else {
                a[i] = 0 + x / denomination[i];
            }
            x = x - denomination[i] * a[i];
        }

        return a;
    }


    //获取硬币总找金额
    private BigDecimal getPayOutCoinMoney() {
        // The change total from the last coin query serves as the coin payout limit.
        return m_dBalanceCoin;
    }


    //获取纸币总找金额
    private BigDecimal getPayOutPaperMoney() {
        // The change total from the last bill query serves as the bill payout limit.
        return m_dBalancePaper;
    }


    /**
     * 发送数据
     */
    private void sendDatas(MsgToSend msgSend) {
        // Sends a retried frame and makes it current. A payout frame is dropped instead while a
        // bill payout runs or either stock total has changed.
        if (isPayOut(msgSend.getDataBytes())) {
            if (m_bPayOutingPaper || m_bPaperChanged) {   // 正在出纸币
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "sendDatas", "return isPayOut m_bPayOutingPaper: " + m_bPayOutingPaper + " m_bPaperChanged: " + m_bPaperChanged);
                return;
            } else if (m_bCoinChanged) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "sendDatas", "return isPayOut m_bCoinChanged: " + m_bCoinChanged);
                return;
            }
        }

        m_currentSendMsg = msgSend;

        writeData(msgSend.getCmdType(), msgSend.getDataBytes());
    }


    /**
     * 检测是否在找零币
     */
    private boolean isPayOut(byte[] data) {
        // Recognises the bill (0x53) and coin (0x54) payout frames by their first two bytes;
        // anything shorter than three bytes is not a payout.
        if (data == null) {
            return false;
        }
        if (data.length < 3) {
            return false;
        }

        // 检查找币格式是否合法
        // 53 02 xx 是否是找币数据
        if (
                (data[0] == 0x53 && data[1] == 0x02)
                        ||
                        (data[0] == 0x54 && data[1] == 0x02)
        ) {
            return true;
        }

        return false;
    }


    /**
     * 上报出货结果
     * 延时发送
     */
    public void sendReCardShipDatasLoop(int slotNo) {
        // Resend loop for queued card vend results. It reschedules what 60
        // (CMD_RE_UPLOADING_CARD_PAY_LOOP) with slotNo in arg1 and, when the write thread is idle,
        // resends the head entry. It ends once the queue is empty.
        if (m_WriteThread == null) {
            return;
        }
        if (m_MdbCardShipInfoList == null) {
            return;
        }
        if (m_MdbCardShipInfoList.size() < 1) {
            return;
        }

        long sendTime = 1200;
        // The slot's last digit picks the delay: slot 23 waits 900 ms, slot 19 waits 1600 ms.
        switch (slotNo % 10) {
            case 0:
                sendTime = 600;
                break;
            case 1:
                sendTime = 700;
                break;
            case 2:
                sendTime = 800;
                break;
            case 3:
                sendTime = 900;
                break;
            case 4:
                sendTime = 1000;
                break;
            case 5:
                sendTime = 1150;
                break;
            case 6:
                sendTime = 1200;
                break;
            case 7:
                sendTime = 1280;
                break;
            case 8:
                sendTime = 1360;
                break;
            case 9:
                sendTime = 1600;
                break;
        }
        // Rescheduled before sending, so the loop goes on even when this round is skipped because
        // the write thread is busy.
        sendDataDelay(false, 60, slotNo, -1, sendTime, null);

        if (m_WriteThread.isBusy()) {
            // 正在忙线 什么也不干
        } else {
            // The head entry is resent whatever slotNo was passed; a 52 reply with status 00
            // removes it by trade number.
            MdbTradeInfo mdbCardShipInfo = m_MdbCardShipInfoList.get(0);
            if (mdbCardShipInfo.isShipSuccess()) {
                payCardSuccess(mdbCardShipInfo.getSlotNo());
            } else {
                payCardFail(mdbCardShipInfo.getSlotNo());
            }
        }
    }


    /**
     * 获取重发的消息
     * 重发不处理
     */
    public void sendReCardShipDatas(int cmdType, byte[] datas) {
        // Resends a card frame with the current message's slot, value and trade number; there is
        // no retry limit here.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(cmdType, m_currentSendMsg.getSlotNo(), 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);
        } else {
            m_currentSendMsg = getCurrentMessage(cmdType, m_currentSendMsg.getSlotNo(), 30, 30 * 1000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);

            writeData(cmdType, datas);
        }
    }
 //需要找出的面额

    /**
     * 获取重发的消息
     * 重发不处理
     */
    public void sendReDatas(int cmdType, byte[] datas) {
        // Resends datas after an error report. When the type matches m_currentSendMsg and its
        // retry count is above 3, m_bPayOuting is cleared and nothing is sent; otherwise the count
        // is raised. getCurrentMessage on the idle path sets that count back to 0.
        if (m_WriteThread == null) {
            return;
        }
        String dataStr = TcnUtility.bytesToHexString(datas);
        if (dataStr == null) {
            return;
        }

        if (m_currentSendMsg.getCmdType() == cmdType) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "sendReDatas", "sendReDatas() cmdType: " + cmdType + " datas: " + datas + " getCurrentCount: " + m_currentSendMsg.getCurrentCount());

            if (m_currentSendMsg.getCurrentCount() > 3) {
                m_bPayOuting = false; //发送消息失败，结束找币
                return;
            }
            m_currentSendMsg.setCurrentCount(m_currentSendMsg.getCurrentCount() + 1);
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "sendReDatas", "sendReDatas() cmdType: " + cmdType);
        // 正在忙线， 重发
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(cmdType, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);
        } else { // 有错误，直接重发
            m_currentSendMsg = getCurrentMessage(cmdType, m_currentSendMsg.getSlotNo(), 30, 30 * 1000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);
            // A payout resend counts as a new start for isCanNotPayOut and isPayOuting.
            if (isPayOut(datas)) {
                m_bPayOuting = true;

                m_lDoCurrentTime = System.currentTimeMillis(); //找币开始时间
                m_payOutLastTime = System.currentTimeMillis(); //保存最后一次找币时间
            }

            writeData(cmdType, datas);
        }
    }


    private void removeCardShipInfo(int drive, String trace) {
        // Removes the first queued vend result with this trade number. drive is only logged, and
        // empty trade text removes nothing.
        if (m_MdbCardShipInfoList != null && m_MdbCardShipInfoList.size() >= 1 && !TextUtils.isEmpty(trace)) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "removeCardShipInfo", "slotNo: " + drive + " tradeNo: " + trace);
            MdbTradeInfo indexinfo = null;
            for (MdbTradeInfo info : m_MdbCardShipInfoList) {
                if (trace.equals(info.getTradeNo())) {
                    indexinfo = info;
                    break;
                }
            }

            if (indexinfo != null) {
                m_MdbCardShipInfoList.remove(indexinfo);
            }
        }
    }


    private void removeCashInfo(int drive, String amount) {
        // Removes the first queued cash trade whose slot matches and whose amount is equal in
        // hundredths. For example, "2.5" and "2.50" both become 250.
        if (m_MdbCashTradeInfoList != null && m_MdbCashTradeInfoList.size() >= 1 && isValidPrice(amount)) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "removeCashInfo", "slotNo: " + drive + " amount: " + amount);
            // amounts are compared in cents
            int iAmount = new BigDecimal(amount).multiply(new BigDecimal(String.valueOf(100))).intValue();
            MdbTradeInfo indexinfo = null;
            for (MdbTradeInfo info : m_MdbCashTradeInfoList) {
                if (new BigDecimal(info.getAmount()).multiply(new BigDecimal(String.valueOf(100))).intValue() == iAmount
                        && info.getSlotNo() == drive) {
                    indexinfo = info;
                    break;
                }
            }

            if (indexinfo != null) {
                m_MdbCashTradeInfoList.remove(indexinfo);
            }
        }
    }


    private int getStatus(final String status) {
        // Maps the status text to a STATUS_ value. For 10, 11 and 12 it also marks bills, coins or
        // the card as absent. Because it runs while each result message is built, these side
        // effects happen on every reply that carries such a status.
        int iStatus = -1;
        if ("00".equals(status)) {
            iStatus = 0;
        } else if ("10".equals(status)) {
            iStatus = 10;
            m_bPaperAllEnable = false;
            m_bPaperDeviceExist = false;
        } else if ("11".equals(status)) {
            iStatus = 11;
            m_bCoinAllEnable = false;
            m_bCoinDeviceExist = false;
        } else if ("12".equals(status)) {
            iStatus = 12;
            m_bCardDeviceExist = false;
        } else if ("20".equals(status)) {
            iStatus = 20;
        } else if ("21".equals(status)) {
            iStatus = 21;
        } else {
            iStatus = -1;
        }
        return iStatus;
    }


    public String getChangeAfterAmount(String payLoadString) {
        // Payout result text from the 53 and 54 replies is "remaining|requested|dispensed". This
        // returns the dispensed part, or null unless there are exactly three parts.
        if (payLoadString == null || !payLoadString.contains("|")) {
            return null;
        }
        String[] strs = payLoadString.split("\\|");
        if (strs.length != 3) {
            return null;
        }
        return strs[2];
    }

    public String getChangeAgoAmount(String payLoadString) {
        // Returns the requested part of the payout result text.
        if (payLoadString == null || !payLoadString.contains("|")) {
            return null;
        }
        String[] strs = payLoadString.split("\\|");
        if (strs.length != 3) {
            return null;
        }
        return strs[1];
    }


    public String getChangeAmount(String payLoadString) {
        // Returns the remaining (undispensed) part of the payout result text.
        if (payLoadString == null || !payLoadString.contains("|")) {
            return null;
        }
        String[] strs = payLoadString.split("\\|");
        if (strs.length != 3) {
            return null;
        }
        return strs[0];
    }


    private boolean isValidCmd(final String data) {
        // A frame is valid when its last two hex characters equal the checksum of everything
        // before them, ignoring case. For example, "55012177" passes.
        if (data == null || data.length() < 8) {
            return false;
        }
        int nLen = data.length();

        if (data.substring(nLen-2, nLen).equalsIgnoreCase(getCheckData(data))) {
            return true;
        } else {
            return false;
        }
    }


    private String getCheckData(final String data) {
        // Splits the text into header, length and the remaining bytes up to the checksum, for the
        // text form of getCheckSum.
        if (data == null || data.length() < 8) {
            return "";
        }
        return getCheckSum(data.substring(0, 2), data.substring(2, 4), data.substring(4, (data.length() - 2)));
    }


    private boolean isCmdStartData(final String data) {
        // Accepts headers 0x41 to 0x5A except 0x51 and 0x58; any other first byte is skipped by
        // protocolAnalyse.
        if (data == null || data.length() < 2) {
            return false;
        }
        return data.startsWith("41") || data.startsWith("42") || data.startsWith("43")
                || data.startsWith("44") || data.startsWith("45") || data.startsWith("46") || data.startsWith("47")
                || data.startsWith("48") || data.startsWith("49") || data.startsWith("4A") || data.startsWith("4B")
                || data.startsWith("4C") || data.startsWith("4D") || data.startsWith("4E") || data.startsWith("4F")
                || data.startsWith("50") || data.startsWith("52") || data.startsWith("53") || data.startsWith("54")
                || data.startsWith("55") || data.startsWith("56") || data.startsWith("57") || data.startsWith("59")
                || data.startsWith("5A");
    }


    public void disableKwyboard() {
        // Both keyboard frames go straight to writeData with an empty payload, without a busy
        // check.
        byte[] bycmd = {};
        writeData(36, bycmd);
    }


    public void enableKwyboard() {
        byte[] bycmd = {};
        writeData(35, bycmd);
    }


    public void payOutCashBalance() {
        // Pays out the whole inserted balance, but only while VendProtoControl.isShiping() is
        // false.
        if (!VendProtoControl.getInstance().isShiping()) {
            payOutCash(m_dPayBalance);
        }
    }


    public void payOutCashBalance(final BigDecimal money) {
        // Pays out the given amount with the same checks as payOutCash.
        payOutCash(money);
    }


    public void setm_iPayMedthod(int mode) {
        // Overrides the payout source that the last 4B (0) or 4C (1) frame normally sets.
        m_iPayMedthod = mode;
    }


    public void payOutCash(final BigDecimal m_dPayOutMoney) {
        // Central payout decision. The parameter shadows the field of the same name, which only
        // payOutCoin and payOutPaperMoney set. After refusing while a payout cannot start, it
        // checks the balance. It then pays coins only (change mode below 1), or, for modes 1 and
        // 2, chooses bills, coins or notes-then-coins from the last payment method and the greedy
        // splits.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() money: " + m_dPayOutMoney);

        if (m_dPayOutMoney.compareTo(new BigDecimal("0")) <= 0) {
            return;
        }

        // Even when a payout cannot start, the caller gets a reason: 42 if the balance is short,
        // otherwise 57 while a payout runs or 56 when it is only too soon.
        if (this.isCanNotPayOut()) {
            if (m_dPayBalance.compareTo(m_dPayOutMoney) < 0) {
                sendData(true, 42, -1, -1, String.valueOf(m_dPayBalance));
            } else {
                if (m_bPayOuting) {
                    sendData(true, 57, -1, -1, null);
                } else {
                    sendData(true, 56, -1, -1, null);
                }
            }
            return;
        }

        if (m_bPayOuting) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() m_bPayOuting: "
                    + m_bPayOuting + " money: " + m_dPayOutMoney);
            return;
        }

        // A bill payout between its start and result frames refuses with 61.
        if (m_bPayOutingPaper) {
            sendData(true, 61, -1, -1, null);
            return;
        }

        if (Math.abs(System.currentTimeMillis() - m_lastTime) > 20000L) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() m_lastTime: "
                    + m_lastTime);
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() money: " + m_dPayOutMoney
                + " m_iPayMedthod: " + m_iPayMedthod
                + " m_dBalancePaper: " + m_dBalancePaper
                + " m_dBalanceCoin: " + m_dBalanceCoin
                + " m_dPayBalance: " + m_dPayBalance
                + " m_dCoinPreStorage: " + m_dCoinPreStorage
                + " m_dPaperPreStorage: " + m_dPaperPreStorage);

        if (m_dPayOutMoney.compareTo(new BigDecimal("0")) <= 0) {
            return;
        }

        // Asking for more than the inserted balance is refused with 42.
        if (m_dPayBalance.compareTo(m_dPayOutMoney) < 0) {
            sendData(true, 42, -1, -1, String.valueOf(m_dPayBalance));
            return;
        }

        // && binds tighter than ||. Modes 1 and 2 always go on; other modes go on only when coins
        // can pay the whole amount exactly. Everything else ends with 42.
        if (m_iPaperChangeType >= 1 && m_iPaperChangeType < 3
                || isHasCoinMoney(m_dPayOutMoney)) {
            // Each new payout restarts the payout frame counter.
            m_iPayOutCount = 0;
            final BigDecimal fOutCoinMoney = getPayOutCoinMoney();
            final BigDecimal fOutPaperMoney = getPayOutPaperMoney();
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() fOutCoinMoney: "
                    + fOutCoinMoney + " fOutPaperMoney: " + fOutPaperMoney
                    + " m_iDecCoinCount: " + m_iDecCoinCount
                    + " m_iDecPaperMoneyCount: " + m_iDecPaperMoneyCount);

            // Stamps the start for isCanNotPayOut and isPayOuting, and clears m_bReceviedMsg so a
            // second call is refused until the board answers.
            m_lDoCurrentTime = System.currentTimeMillis();
            m_payOutLastTime = System.currentTimeMillis();
            m_bReceviedMsg = false;

            // Mode 0 or below pays coins only, and only an exact coin split proceeds; otherwise 41
            // reports the coin total.
            if (m_iPaperChangeType < 1) {
                if (isHasCoinMoney(m_dPayOutMoney)) {
                    payOutCoin(m_dPayOutMoney);
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "PAY_MEDTHOD_COIN else");
                    sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                }
            } else {
                // A payout in modes 1 and 2 starts with no coin part pending and no payout type.
                m_strRemainCoinPayout = null;
                m_iPayOutType = -1;

                if (m_iPayMedthod == 0) {
                    // After bills were inserted, the bill split is tried first.
                    final BigDecimal[] PaperMoneyPayout = getPaperMoneyPayout(m_dPayOutMoney);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "PAY_MEDTHOD_PAPER PaperMoneyPayout[0]: "
                            + PaperMoneyPayout[0] + " PaperMoneyPayout[1]: " + PaperMoneyPayout[1]);
                    // Bills cover only part of the amount. If coins can pay the rest exactly,
                    // notes go first and the rest is kept for coins. For example, 7.50 at scale 2
                    // with one 500 note and coins able to pay 2.5 gives type 2, with 2.5 kept for
                    // coins.
                    if (PaperMoneyPayout[0].compareTo(new BigDecimal("0")) > 0 && PaperMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        if (isHasCoinMoney(PaperMoneyPayout[1])) {
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = PaperMoneyPayout[1].toString();
                            setPaperChangeListData(PaperMoneyPayout[0]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "1 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(PaperMoneyPayout[0]);
                            }
                        } else if (isHasPaperMoney(PaperMoneyPayout[1]) && isHasCoinMoney(PaperMoneyPayout[0])) {
                            // If instead notes can pay the remainder and coins the first part, the
                            // roles swap: coins keep the first part and notes pay the remainder.
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = PaperMoneyPayout[0].toString();
                            setPaperChangeListData(PaperMoneyPayout[1]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "2 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(PaperMoneyPayout[1]);
                            }
                        } else {
                            // When neither mix works, coins alone pay if they cover everything
                            // exactly; otherwise 40 is posted.
                            if (isHasCoinMoney(m_dPayOutMoney)) {
                                m_iPayOutType = 1;
                                payOutCoin(m_dPayOutMoney);
                            } else {
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "4 CMD_SHORT_CHANGE_PAPER");
                                sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
                            }
                        }
                    } else if (PaperMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                        // Bills cover the whole amount: notes only, one queued note per frame when
                        // the queue was filled.
                        m_iPayOutType = 0;
                        setPaperChangeListData(PaperMoneyPayout[0]);
                        if (m_infoListPaperChange.size() > 0) {
                            BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                            payOutPaperMoney(firstPayoutPaperMoney);
                        } else {
                            payOutPaperMoney(PaperMoneyPayout[0]);
                        }
                    } else if (PaperMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        // Bills cover nothing. Coins pay the full amount if they can do so
                        // exactly.
                        if (isHasCoinMoney(PaperMoneyPayout[1])) {
                            m_iPayOutType = 1;
                            payOutCoin(m_dPayOutMoney);
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "5 CMD_SHORT_CHANGE_PAPER");
                            sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
                        }
                    } else {
                        // Neither part is positive, for example with an empty bill stock. Coins
                        // pay whatever their split reaches, and 40 is posted only when that is
                        // nothing.
                        final BigDecimal[] CoinMoneyPayout = getCoinMoneyPayout(m_dPayOutMoney);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "6 CMD_SHORT_CHANGE_PAPER else CoinMoneyPayout[0]: "
                                + CoinMoneyPayout[0] + " CoinMoneyPayout[1]: " + CoinMoneyPayout[1]);
                        if (CoinMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                            m_iPayOutType = 1;
                            payOutCoin(CoinMoneyPayout[0]);
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "6 CMD_SHORT_CHANGE_PAPER else");
                            sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
                        }
                    }
                } else if (1 == m_iPayMedthod) {
                    // After coins were inserted, the same scheme runs with the coin split first; a
                    // mixed payout still pays notes first and keeps the coin part in
                    // m_strRemainCoinPayout.
                    final BigDecimal[] CoinMoneyPayout = getCoinMoneyPayout(m_dPayOutMoney);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "PAY_MEDTHOD_COIN CoinMoneyPayout[0]: "
                            + CoinMoneyPayout[0] + " CoinMoneyPayout[1]: " + CoinMoneyPayout[1]);
                    if (CoinMoneyPayout[0].compareTo(new BigDecimal("0")) > 0 && CoinMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        if (isHasPaperMoney(CoinMoneyPayout[1])) {
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = CoinMoneyPayout[0].toString();
                            setPaperChangeListData(CoinMoneyPayout[1]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "3 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(CoinMoneyPayout[1]);
                            }
                        } else if (isHasCoinMoney(CoinMoneyPayout[1]) && isHasPaperMoney(CoinMoneyPayout[0])) {
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = CoinMoneyPayout[1].toString();
                            setPaperChangeListData(CoinMoneyPayout[0]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "4 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(CoinMoneyPayout[0]);
                            }
                        } else {
                            if (isHasPaperMoney(m_dPayOutMoney)) {
                                m_iPayOutType = 0;
                                payOutPaperMoney(m_dPayOutMoney);
                            } else {
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "8 CMD_SHORT_CHANGE_COIN");
                                sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                            }
                        }
                    } else if (CoinMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                        // Coins cover the whole amount: coins only.
                        m_iPayOutType = 1;
                        payOutCoin(CoinMoneyPayout[0]);
                    } else if (CoinMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        if (isHasPaperMoney(CoinMoneyPayout[1])) {
                            m_iPayOutType = 0;
                            setPaperChangeListData(CoinMoneyPayout[1]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "5 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(CoinMoneyPayout[1]);
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "9 CMD_SHORT_CHANGE_COIN");
                            sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                        }
                    } else {
                        BigDecimal[] PaperMoneyPayout = getPaperMoneyPayout(m_dPayOutMoney);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "10 CMD_SHORT_CHANGE_COIN else PaperMoneyPayout[0]: "
                                + PaperMoneyPayout[0] + " PaperMoneyPayout[1]: " + PaperMoneyPayout[1]);
                        if (PaperMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                            m_iPayOutType = 0;
                            setPaperChangeListData(PaperMoneyPayout[0]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "11 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(PaperMoneyPayout[0]);
                            }
                        } else {
                            sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "12 CMD_SHORT_CHANGE_COIN else");
                        }
                    }
                } else {
                    // No method recorded (-1): the whole amount goes out as bills.
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "else m_iPayMedthod: "
                            + m_iPayMedthod + " money: " + m_dPayOutMoney);
                    payOutPaperMoney(m_dPayOutMoney);
                }
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "isHasCoinMoneyPreAndSubMoney false money: " + m_dPayOutMoney);
            sendData(true, 42, -1, -1, String.valueOf(m_dPayBalance));
        }
    }


	private void payCardSuccess(MsgToSend msgToSend)
	{

	}


	/**
	 * 减法运算，结果小于0时返回0
	 */
	private int getSubMoney(int ml1,int ml2)
	{
		// Difference floored at 0, used with hundredths in the 53 and 54 replies.
		int mlR = ml1 - ml2;
		if(mlR < 0)
		{
			mlR = 0;
		}
		
		return mlR;
	}

	
	public void protocolAnalyse(String hexCmdData)
	{
		// Appends received hex text and takes out every complete frame. A frame needs a known
		// header, and a length byte L means 2L + 6 hex characters, ending in the checksum. Unknown
		// headers and failed checksums drop one byte (two characters) to resynchronise; an
		// incomplete frame waits for more data.
		if(hexCmdData != null && hexCmdData.length() > 0)
		{
			m_read_sbuff.append(hexCmdData);
		}else
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol","protocolAnalyse","protocolAnalyse() hexCmdData: " + hexCmdData + " m_read_sbuff: " + m_read_sbuff);
			return;
		}
		
		// Eight characters (four bytes) is the smallest frame.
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
					// For example, with "55012177", L = 1, so the frame is 1 × 2 + 6 = 8
					// characters.
					iLength = Integer.parseInt(m_read_sbuff.substring(2,4),16)*2 + 6;
					if(m_read_sbuff.length() < iLength)
					{
						return;
					}
					
					String strTemp = m_read_sbuff.substring(0, iLength);
					
					if(isValidCmd(strTemp))
					{
						// The frame is removed before it is handled, so the same frame is never
						// handled twice.
						m_read_sbuff.delete(0, iLength);
						
						commondAnalyse(strTemp);
					}
					else
					{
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
			// Any exception, including one thrown while commondAnalyse handles a frame, empties
			// the whole buffer.
			m_read_sbuff.delete(0, m_read_sbuff.length());
		}
	}

	
	private void commondAnalyse(String cmdData)
	{
		// Handles one checked frame by its header byte. It updates state, posts the result to the
		// handler and, in most branches, clears the write thread's busy gate so the next frame can
		// go out. The status is the first payload byte.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() cmdData: " + cmdData + " getCmdType: " + m_currentSendMsg.getCmdType());
		
		// Any valid frame cancels a pending what 39 (CMD_OVERTIME).
		removeDataDelay(39);
		
		m_lastTime = System.currentTimeMillis();

		m_bReceviedData = true;
		m_bReceviedMsg = true;
		
		String strStatus = cmdData.substring(4, 6); // 设备状态

		if("55012177".equals(cmdData))//重发当前指令，最多6次
		{
			// m_iReSendCount only cycles 0 to 3; it does not limit the resend below.
			if(m_iReSendCount < 3)
			{
				m_iReSendCount++;
			}
			else
			{
				m_iReSendCount = 0;
			}

			// The busy gate is cleared first so sendDatas can write immediately.
			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","commondAnalyse() getCurrentCount: " + m_currentSendMsg.getCurrentCount());

			// Each resend request raises the current message's count, so after six requests in a
			// row nothing more is sent.
			if(m_currentSendMsg.getCurrentCount() < 6)
			{
				m_currentSendMsg.setCurrentCount(m_currentSendMsg.getCurrentCount() + 1);
				sendDatas(m_currentSendMsg);
			}
		}
		else
		{
			// Any frame other than a resend request resets both resend counts.
			m_currentSendMsg.setCurrentCount(0);
			m_iReSendCount = 0;

			if (cmdData.startsWith("46"))
			{
				// Bill enable reply. m_bPaperAllEnable follows whether an open or a close frame
				// was last built, and the presence count changes only on status 00 or 10.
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
				// arg1 is the STATUS_ code, arg2 the open state and obj the raw frame.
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
				// A 48 reply is card data only when the current message is a card query (24);
				// otherwise it is read as bill stock.
				if(m_currentSendMsg.getCmdType() == 24)
				{
					// A frame with a one-byte payload carries only the status.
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
					// Card scale factor: 01, 02 and 00 set codes 1, 2 and 3; other values keep the
					// previous code.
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
					
					// arg2 carries the card scale code and obj the raw frame.
					sendData(false,24, getStatus(strStatus),m_iDecCardCount,cmdData);
					m_WriteThread.setBusy(false);
				}
				else
				{
					// Bill stock is parsed only while the bill unit is flagged present; otherwise
					// the reply just clears the busy gate.
					if(m_bPaperDeviceExist)//纸币器正常工作
					{
						if(cmdData.length() < 12)
						{
							m_WriteThread.setBusy(false);
							return;
						}

						// Layout after the status byte: one byte not used here, a two-byte
						// divisor, the scale factor, the denomination count N, then N entries of
						// one value byte (times the divisor) and a two-byte count.
						int iDivisor = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8,12));

						String strSacleFactor = cmdData.substring(12,14);
						String strDecimalPlaces = cmdData.substring(14,16);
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
						// Stays -1 for an N outside 01 to 0A, in which case nothing is stored or
						// reported.
						int balance = -1;
						if (strDecimalPlaces.equals("01"))
						{
							// For example, divisor 5, scale 01 and N 02, with entries 0A/0003 and
							// 14/0001, store 50 × 3 and 100 × 1. That totals 250, so the bill
							// total is 250 / 10 = 25.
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
							List<Integer> list = new ArrayList<Integer>();
							int type = (int)TcnUtility.hexStringToDecimal(cmdData.substring(18, 22));
							setPaperInfo(false, amount, type);
							list.add(amount);
							int type2 = (int)TcnUtility.hexStringToDecimal(cmdData.substring(24, 28));
							int total = amount * type + amount2 * type2;
							// A value already seen earlier in this frame adds its count (when both
							// counts are positive); a new value replaces the stored count.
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
							// The longest form, ten entries, ends at character 76; entries repeat
							// every six characters starting at 16.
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

						// The stored total is replaced only when it differs, and m_bPaperChanged
						// records whether it did.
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
							// arg2 carries the bill scale code and obj the raw frame.
							sendData(false,25,
									getStatus(strStatus), m_iDecPaperMoneyCount, cmdData);
						}
					}
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(cmdData.startsWith("49"))
			{
				// Coin stock reply; too short a frame or an absent coin unit only clears the busy
				// gate. Entries are one value byte and one count byte, starting at character 16.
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
				int iDivisor = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8,12));
				m_iDivisorCoini = iDivisor;
				String strSacleFactor = cmdData.substring(12,14);
				String strDecimalPlaces = cmdData.substring(14,16);
				int iDec = 1;
				// DriveDex receives the denomination count and, below, the raw scale factor.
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
				DriveDex.getInstance().setDecimalsCount(Integer.parseInt(strSacleFactor, 16));
				int balance = -1;
				if (strDecimalPlaces.equals("01"))
				{
					// For example, divisor 5, scale 01, N 01 and entry 02/0A give 10 × 10 = 100
					// units, a coin total of 100 / 10 = 10.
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
				
				if (balance > -1)
				{
					BigDecimal dTempBalanceCoin = new BigDecimal(String.valueOf(balance))
							.divide(new BigDecimal(String.valueOf(iDec)));
					// Unlike bills, an unchanged total leaves m_bCoinChanged as it was.
					if (m_dBalanceCoin.compareTo(dTempBalanceCoin) != 0)
					{
						m_bCoinChanged = true;
						m_dBalanceCoin = dTempBalanceCoin;
					}
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "commondAnalyse",
							"commondAnalyse() 49 m_dBalanceCoin: " + m_dBalanceCoin + " iDivisor: " + iDivisor);
					// arg2 carries the coin scale code and obj the raw frame.
					sendData(false,26,
							getStatus(strStatus), m_iDecCoinCount, cmdData);
				}
				m_WriteThread.setBusy(false);
			}
			else if(cmdData.startsWith("4A"))
			{
				m_WriteThread.setBusy(false);
				int iAmount_pc_ds = Integer.parseInt(cmdData.substring(6, 8), 16);
				// Values 0x3B to 0x3F schedule what 80 (CMD_QUERY_KEY_REFUND) after 4 s on a new
				// Timer thread, at most once per 3 s. lastTime moves on even when isShiping()
				// blocks the timer.
				if(iAmount_pc_ds >= 0x3b && iAmount_pc_ds <= 0x3f)
				{
					long lTempTime = System.currentTimeMillis();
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
				// Every 4A frame is posted as what 27, with the byte in arg2.
				sendData(false,27, getStatus(strStatus), iAmount_pc_ds,cmdData);
			}
			else if(cmdData.startsWith("4B")) // 接收纸币
			{
				m_bPayOutingPaper = false;
				// Accepted bill: three amount bytes, then the scale factor. For example, 0003E8
				// with scale 02 is 1000 / 100 = 10.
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
					// Pre-storage takes the amount and the denomination instead of the balance.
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
				
				// Accepted cash ends any payout-in-progress flag and restamps the payout time.
				m_bPayOuting = false;
				m_lDoCurrentTime = System.currentTimeMillis();
				
				// Bills become the last payment method that payOutCash reads.
				m_iPayMedthod = 0;
				
				// Reported as double text: 1000 / 100 gives "10.0".
				String strReceiveAmount = String.valueOf(iAmount * 1.0 / iDec);
				
				FileMdbUtility.addReceive(new ReceiveCashBean("bill",TcnUtility.getTime("yyyyMMddHHmmssSSS"),strReceiveAmount));
				sendData(false,28, getStatus(strStatus),Integer.parseInt(strSacleFactor, 16),strReceiveAmount);
				
				m_WriteThread.setBusy(false);
				// Refreshes the bill stock after each accepted bill.
				queryPaperMoney();
			}
			else if (cmdData.startsWith("4C")) // 接收硬币
			{
				String strAmount = cmdData.substring(6, 10);
				// Accepted coin: two amount bytes, then the scale factor; otherwise handled like
				// bills.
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
				
				// Coins become the last payment method, and the coin stock is queried afterwards.
				m_iPayMedthod = 1;
				
				String strReceiveAmount = String.valueOf(iAmount * 1.0 / iDec);
				
				FileMdbUtility.addReceive(new ReceiveCashBean("coin",TcnUtility.getTime("yyyyMMddHHmmssSSS"),strReceiveAmount));
				sendData(false,29, getStatus(strStatus),Integer.parseInt(strSacleFactor, 16),strReceiveAmount);
				
				m_WriteThread.setBusy(false);
				queryCoin();
			}
			else if(cmdData.startsWith("4D"))
			{
				// A 4D frame answers whichever card frame was last written. For a stop it ends the
				// wait. For a start it clears the send count and, on status 00, posts what 46.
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
				
				// Upload acknowledged. The matching cash trade leaves the queue by the slot and
				// value of m_currentSendMsg, which must still describe the upload.
				m_iCardUploadCount = 0;
				
				removeCashInfo(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getValue());
				
				m_WriteThread.setBusy(false);
				m_iCmdType = -1;
			}
			else if (cmdData.startsWith("4F"))
			{
				// Any 4F frame marks the card present, ends the wait and posts what 48 with arg1
				// 0.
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
				// Same delayed what 80 as the 4A case, throttled by lastTime1.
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
				// Any 52 reply clears the vend-result counter; only status 00 removes the entry
				// from the queue, by trade number.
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
				// Bill payout reply: type 01 marks the start, 02 carries the dispensed amount, and
				// anything else only clears the busy gate.
				if ("01".equals(strPayoutType)) // 开始找零
				{
					// At the start, the requested amount leaves the balance, floored at 0.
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
					
					// Blocks new payouts and payout resends until the result frame arrives.
					m_bPayOutingPaper = true;
					m_WriteThread.setBusy(false);
				}
				else if ("02".equals(strPayoutType)) // 找零结果
				{
					// 设备返回已出币的金额
					int iAmount = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8, 12));
					BigDecimal fAmount = new BigDecimal(String.valueOf(
							iAmount)).divide(new BigDecimal(String.valueOf(getPaperMoneyDec())));
					// Remainder in hundredths, floored at 0. For example, 5 requested with the
					// device reporting 300 at bill scale 2 means 3 dispensed; 500 − 300 = 200, so
					// 2 remains.
					int iRemainAmount = getSubMoney(
							m_dPayOutMoney.multiply(new BigDecimal(String.valueOf(100))).intValue(),
							fAmount.multiply(new BigDecimal(String.valueOf(100))).intValue()); // 计算剩下的没有出币成功的金额
					
					// The requested amount is added back and the remainder then taken off, in
					// hundredths with a floor of 0.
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
					
					// arg1 0 means part was not paid, and the remainder is logged through
					// FileMdbUtility; -1 means everything went out. obj is
					// remaining|requested|dispensed.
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
					
					// The note just reported leaves the queue.
					if(m_infoListPaperChange.size() > 0)
					{
						Integer iRemove = m_infoListPaperChange.get(0);
						m_infoListPaperChange.remove(0);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","53 paper removeMoney: " + iRemove);
					}
					
					m_WriteThread.setBusy(false);
					
					// If more notes are queued, the next is paid; otherwise any coin part follows,
					// and only after that is the payout ended with a bill query.
					if(m_infoListPaperChange.size() > 0)
					{
						Integer m_infoListPaperChangeTemp = m_infoListPaperChange.get(0);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol","commondAnalyse","53 paper payoutMoney: " + m_infoListPaperChangeTemp);
						
						m_iPayOutCount = 0;
						payOutPaperMoney(new BigDecimal(String.valueOf(m_infoListPaperChangeTemp)));
					}
					else
					{
						// m_strRemainCoinPayout is used only when it reads as a number, and it is
						// cleared once the coin payout is requested.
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
				// Coin payout reply: type 01 flags the coin total as changed so the frame is not
				// resent, and type 02 settles the result.
				if ("01".equals(strPayoutType))
				{
					m_bCoinChanged = true;
					
					sendData(false,31, getStatus(strStatus),
								-1, null);
					m_WriteThread.setBusy(false);
				}
				else if ("02".equals(strPayoutType))
				{
					// The dispensed amount is scaled by the coin multiplier and compared with the
					// requested amount in hundredths.
					int iAmount = (int)TcnUtility.hexStringToDecimal(cmdData.substring(8, 12));
					BigDecimal dAmount = new BigDecimal(String.valueOf(
							iAmount)).divide(new BigDecimal(String.valueOf(getCoinDec())));
					int iRemainAmount = getSubMoney(
							m_dPayOutMoney.multiply(new BigDecimal(String.valueOf(100))).intValue(),
							dAmount.multiply(new BigDecimal(String.valueOf(100))).intValue()); // 计算剩下的没有出币成功的金额
					
					// Only the undispensed remainder is taken from the balance here, in hundredths
					// with a floor of 0.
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
					
					// arg1 0 marks an unpaid remainder, logged through FileMdbUtility; -1 marks a
					// full payout.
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
					// Refreshes the coin stock and ends the payout.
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
				// Replies 56, 57 and 5A are only forwarded, as whats 33, 34 and 37, with the
				// status and the raw frame.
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
				// A 59 reply maps status 01 to what 35 and anything else to 36.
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
				// Accepted headers without a branch here (for example 41 to 45) only clear the
				// busy gate.
				m_WriteThread.setBusy(false);
			}
		}
	}
}
