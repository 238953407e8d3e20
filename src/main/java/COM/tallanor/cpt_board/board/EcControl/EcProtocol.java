/*
 * Links a vending board to an e-commerce server over HTTP POST, and to a scanner on a serial port.
 * Each request is built as a list of name-value pairs, signed with an MD5 token when a key file is
 * present, and sent on its own RemoutThread. Every reply passes through receiveMessage, which
 * updates the shared state: the accepted trade number, the online flag, the app restock map, the
 * queue of extra ship slots and the ad file map. It then posts the result to the Handler given to
 * init, using the what codes declared below. init must run first: it stores the handler, opens the
 * serial port, reads the key and starts the poll loop, which repeats until deInit or the next
 * reqPoll. Slot data goes up through AddGoodsThread, which resends unconfirmed slots every 30
 * seconds, while AddSingleGoodsThread sends single slots.
 */
package com.tallanor.cpt_board.board.EcControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPort;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.sign.DigestUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接电商平台数据
 */
public class EcProtocol {
    /**
     * TAG labels entries written through TcnBoardIF's logger, used by the serial and upload code.
     * TAG_LOG is the component name passed to TcnLog together with the class and method names.
     */
    private static final String TAG = "EcProtocol";
    private static final String TAG_LOG = "ComponentBoard";
    /**
     * SUCCESS and FAIL also serve as plain int results. FAIL is what the capacity readers return
     * when no number is available. SUCCESS is the arg1 of an ad message whose Status is "0".
     */
    public static final int SUCCESS = 1;            // 成功
    public static final int FAIL = -1;              // 失败

    /**
     * Message what codes posted to the handler given to init. A request sent with one of these
     * codes has its reply routed through the matching branch of receiveMessage. The arg1, arg2 and
     * obj of each posted message are filled there or in the ad parsers.
     */
    public static final int REMOUT_ADDGOODS = 600;                  // 商品上架
    public static final int REMOUT_VERIFY = 601;                    // 校验交易流水号
    public static final int REMOUT_VERIFY_SUCCESS = 602;            // 校验通过
    public static final int REMOUT_VERIFY_FAIL = 603;               // 校验不通过
    public static final int REMOUT_ADDGOODS_FEEDBACK = 604;         // 设备补货反馈结果
    public static final int REMOUT_POLL = 605;                      // 轮询服务器
    /**
     * For the server-ship codes, arg1 says which identifier was valid: 0 for a key number, 1 for a
     * slot, 2 for a product ID. arg2 carries that key number or slot, or -1 for a product ID.
     */
    public static final int REMOUT_POLL_SERVER_SHIP = 606;          // 服务器控制指定货道出货
    public static final int REMOUT_POLL_SERVER_SHIP_SUCCESS = 607;  // 收到服务器控制出货的命令
    public static final int REMOUT_POLL_SERVER_SHIP_FAIL = 608;     // 收到服务器控制出货，格式出错
    public static final int REMOUT_SHIP_FEEDBACK = 620;           // 出货结果

    /**
     * Posted when a poll reply of MsgType 1 carries a valid slot. The matching feedback code
     * routes the restock feedback reply, which removes the slot's entry from the app restock map.
     */
    public static final int REMOUT_POLL_APPADDGOODS = 609;          // APP补货命令
    public static final int REMOUT_POLL_APPADDGOODS_FEEDBACK = 621;          // APP补货反馈
    /**
     * FTP ads (MsgType 2) and HTTP ads (MsgType 4) post one message per ad entry, with arg1
     * SUCCESS or 0. Type 5 posts an arg1 taken from the REMOUT_AD action constants below.
     */
    public static final int REMOUT_POLL_DOWNLOADAD_FTP = 610;       // 下载广告
    public static final int REMOUT_POLL_DOWNLOADAD_HTTP = 612;          // 下载 Http 广告
    public static final int REMOUT_POLL_DOWNLOADAD_HTTP_TYPE5 = 613;          // 下载 Http 广告 type=5 返回
    public static final int REMOUT_POLL_DOWNLOADAD_FEEDBACK = 622;       // 下载广告　反馈
    /**
     * Posted when the server asks for slot data (MsgType 3). arg1 is the requested slot when it is
     * a positive number, otherwise -1.
     */
    public static final int REMOUT_POLL_GETMACHINE_DATA = 611;      // 获取设备当前状态数据
    public static final int REMOUT_POLL_SET_CONFIG = 614;          // 设置配置
    public static final int REMOUT_POLL_SET_CONFIG_FEEDBACK = 624;          // 设置配置反馈
    /**
     * Posted by the serial reader after 200 ms pass without new bytes. arg1 is 1 with the scanned
     * text in obj, or -1 when fewer than four characters arrived.
     */
    public static final int REMOUT_VERIFY_SCAN_CARD = 623;          // 刷卡　非会员卡

    /**
     * The lucky-draw codes mirror REMOUT_VERIFY and its results, with the same arg1, arg2 and obj
     * layout. Only the reply branch and the timeouts of queued slots differ.
     */
    public static final int REMOUT_VERIFY_LUCKY = 615;          // 校验, 抽奖
    public static final int REMOUT_VERIFY_LUCKY_SUCCESS = 616;  // 校验, 抽奖  通过
    public static final int REMOUT_VERIFY_LUCKY_FAIL = 617;     // 校验, 抽奖  不通过

    /**货道锁定*/
    public static final int REMOUT_LOCK_SLOTNO_GOODS = 628;
    /**
     * REMOUT_LOCK_SLOTNO_GOODS is posted for a MsgType 9 poll reply, with arg1 the slot and arg2
     * the AddLockGoodsCount. The feedback code is the what code of reqLockGoodsFeedBack. No branch
     * of receiveMessage handles that code, so its reply posts nothing.
     */
    public static final int REMOUT_LOCK_SLOTNO_GOODS_FEEDBACK = 629;

    /**
     * Only REMOUT_AD_TYPE_NORMAL is read in this class. The FTP and HTTP ad parsers compare it
     * against an ad entry's Status field, not its AdType, to set arg1.
     */
    public static final String REMOUT_AD_TYPE_NORMAL = "0";
    public static final String REMOUT_AD_TYPE_STANDBY = "1";
    public static final String REMOUT_AD_TYPE_BACKGROUND = "2";
    public static final String REMOUT_AD_TYPE_HELP = "3";
    public static final String REMOUT_AD_TYPE_TEXT = "4";
    public static final String REMOUT_AD_DOWNLOAD_SUCCESS = "0";
    public static final String REMOUT_AD_DOWNLOAD_FAIL = "2";
    public static final String REMOUT_AD_DELETE_SUCCESS = "3";
    public static final String REMOUT_AD_DELETE_FAIL = "4";
    /**
     * Index 5 of each app restock entry holds one of these two flags. receiveMessage creates
     * entries with the "0" flag, and isAppAddGoodsFeedback reports true only for "1".
     */
    public static final String REMOUT_APP_ADDGOODS_HAS_FEEDBACK = "1";
    public static final String REMOUT_APP_ADDGOODS_NOT_FEEDBACK = "0";
    public static final String REMOUT_AD_NOT_MATCH = "1";

    /**
     * arg1 values for type-5 ad messages, chosen from the entry's Action. "0" gives SYNC, "1"
     * NEED_DOWNLOAD and "2" DELETE. Anything else, including a missing Action, gives NONE.
     */
    public static final int REMOUT_AD_NEED_DOWNLOAD = 1;
    public static final int REMOUT_AD_NONE = -1;
    public static final int REMOUT_AD_SYNC = 0;
    public static final int REMOUT_AD_DELETE = 2;

    /**
     * These values match the arg1 that receiveMessage puts on verify and server-ship results: 0
     * when a key number matched, 1 for a slot, 2 for a product ID, and -1 when none did.
     */
    public static final int SHIP_TYPE_KEYNUM = 0; // 机器指定货道号出货
    public static final int SHIP_TYPE_SLOTNO = 1; // 服务器下发货道号出货
    public static final int SHIP_TYPE_PRODUCTID = 2; // 服务器下发商品ID出货
    public static final int SHIP_TYPE_NONE = -1;

    /**
     * Numeric pay-type codes. reqShipFeedback takes the pay type as a string and replaces it with
     * "0" whenever a face token is configured.
     */
    public static final int SHIPMENT_PAYTYPE_REMOTE = 10; // 远程
    public static final int SHIPMENT_PAYTYPE_CASHPAY = 6; // 现金付款
    public static final int SHIPMENT_PAYTYPE_WECHATPAY = 7; // 微信付款
    public static final int SHIPMENT_PAYTYPE_ALIPAY = 8; // 支付宝付款
    public static final int SHIPMENT_PAYTYPE_GIFTS = 9; // 赠送
    public static final int SHIPMENT_PAYTYPE_TAKEGOODSCODE = 11; // 取货码
    public static final int SHIPMENT_PAYTYPE_BANKCARD_ONE = 12; // 一代银行卡
    public static final int SHIPMENT_PAYTYPE_BANKCARD_TWO = 13; // 第二代银行卡
    public static final int SHIPMENT_PAYTYPE_TCNCARD_OFFLINE = 14; // 第3代脱机
    public static final int SHIPMENT_PAYTYPE_TCNCARD_ONLINE = 15; // 第3代联网
    public static final int SHIPMENT_PAYTYPE_OTHER_PAY = 16; // 第3方支付

    public static final int CMD_ADVERT_NOT_END = 0;
    public static final int CMD_ADVERT_END = 1;

    /**
     * Lazily created single instance; all request, reply and serial state lives on it.
     */
    private static EcProtocol mInstance = null;
    /**
     * Rebuilt by each ad message: the parsers clear it first, so it only describes the latest ad
     * list. The key is the bare file name for FTP ads, base URL plus file for type-4 ads, and the
     * file name cut from AdUrl for type-5 ads. It is null until the first ad message and again
     * after deInit.
     */
    private LinkedHashMap<String, String> m_listAdFilesMap = null;// 记录下载广告文件和类型, key:广告文件名\类型
                                                                  // value:广告文件类型
    private LinkedHashMap<Integer, List<String>> m_listAppAddGoodsMap = null;               // 存放APP补货数据
    /**
     * Set when a verify or server-ship reply is accepted, then compared against later replies. A
     * repeated reply for the same trade number therefore posts nothing. Rejected verify replies
     * clear it.
     */
    private volatile String m_shipTradeNo = null;                                                  // 当前交易流水号
    /**
     * Last trade number that produced a lock message. It starts as an empty string so the equals
     * check in the MsgType 9 branch never meets null.
     */
    private volatile String m_lockCountTradeNo = "";
    /**
     * Sent as Tmp, and the signal strength as Ntw, only in the heartbeat form of a poll request
     * built in doPost.
     */
    private volatile String m_tempInfo = null;
    /**
     * Signing key read from Eckey.txt. Requests carry a token only while it is longer than five
     * characters.
     */
    private volatile String m_ecKey = null;                                                        // 访问电商的KEY
    private volatile int m_iSignalIntensity = 0;                                                   // 信号强度
    private volatile boolean m_bOnLine = false;                                                    // 是否有连接上服务器
    private volatile boolean m_bIsAppAddGoods = false;                                             // 是否上货中
    private volatile boolean bHaveKeyMap = false;                                                  // 是否是二维数组格式
    private volatile boolean m_bAdvertNeedSave = false;                                            // 广告是否需要保存
    private volatile int m_iHeartTime = 5;
    private volatile int m_iUploadType = 0;                                                        // 上传类型
    /**
     * Stays -1 until setReqQrCode stamps the current time. The poll loop measures the time elapsed
     * since this stamp to pick a shorter sleep.
     */
    private volatile long m_lReqPayTime = -1;
    /**
     * The single long-running poll thread. reqPoll stops the previous one before replacing it, and
     * deInit stops it.
     */
    private RemoutThread m_remoutShipThread = null;
    /**
     * Upload of all slot data. reqAddAllGoods merges this thread's pending slots into the new list
     * before replacing it.
     */
    private AddGoodsThread m_addGoodsThread = null;
    /**
     * Extra slots from a multi-slot reply such as "3|5|7", each stored with its creation time and
     * timeout. getNeedShipSlotNo and getNeedShipSlotInfo take one entry from the head per call.
     * The copy-on-write list lets HTTP callback threads add entries while another thread reads.
     */
    private CopyOnWriteArrayList<ShipSlotInfo> m_verifyShipSlotNoList = null;

    /**
     * Built with new, so it is a distinct object rather than a cached Integer that autoboxing
     * would share with other code. Only the map writers synchronize on it.
     */
    private volatile Integer m_appAddGoodsMap_lock = new Integer(3);
    private volatile boolean m_bReciveData = false;
    /**
     * AddGoods sets this false before each upload, and either HTTP callback sets it true. AddGoods
     * polls it so that only one slot is sent at a time.
     */
    private volatile boolean m_bAddGoodsReciveData = false;
    /**
     * One flag shared by every AddSingleGoodsThread. Each thread resets it before posting and
     * waits until a callback sets it.
     */
    private volatile boolean m_bRecAddSigleGoodsData = false;
    /**
     * Counter passed as arg1 of REMOUT_POLL messages. It wraps to 0 once it passes 65535, so
     * receivers see values from 0 to 65535.
     */
    private volatile int m_iPollCount = 0;
    /**
     * Sent as ModifyType with every slot upload started after it is set.
     */
    private volatile int m_iSlotInfoModifyType = 0; // 货道变更类型
    /**
     * Target of every result message. deInit clears its queue and nulls it, after which
     * receiveMessage returns without posting.
     */
    private volatile Handler m_ReceiveHandler = null;
    /**
     * Scanner text collected until 200 ms pass without new data. ScanHandler empties it after
     * forwarding.
     */
    private volatile String m_readDataCmd = "";

    /**
     * Scanner port opened by initSerialPort. Its streams are kept so deInitSerialPort can close
     * them.
     */
    private SerialPort m_SerialPort = null;
    private InputStream m_InputStream = null;
    private OutputStream m_OutputStream = null;
    private ReadThread m_ReadThread = null;

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized EcProtocol getInstance() {
        if (mInstance == null) {
            mInstance = new EcProtocol();
        }
        return mInstance;
    }

    /**
     * EcProtocol 管理 类初始化
     */
    public void init(Handler mHandler) {
        // The handler must be stored before reqPoll below, because every request thread is given
        // m_ReceiveHandler when it is constructed.
        m_ReceiveHandler = mHandler;
        initSerialPort(mHandler);

        // 创建存放交易流水号记录的文件夹
        FileOperation.instance().createFoldersAndExist("/ElectTradeInfo");

        // 读出访问电商key
        String ecKey = FileOperation.instance().readFile("/ElectTradeInfo", "Eckey.txt");
        // When the key file is missing or blank, m_ecKey keeps its previous value (null at first
        // start) and no request carries a token. Trimming removes a trailing newline that would
        // otherwise enter every MD5 digest.
        if (!TextUtils.isEmpty(ecKey)) {
            m_ecKey = ecKey.trim();
        }

        // Started last so the first poll is signed with the key just read. The token is computed
        // once in reqPoll and reused by every poll of that loop.
        reqPoll(TcnShareUseData.getInstance().getMachineID());
    }

    public void deInit(){
        // Removing callbacks discards result messages not yet handled. The handler is then
        // dropped, so later replies post nothing.
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if(m_remoutShipThread != null){
            // Setting the stop flag also interrupts the thread. This breaks its sleep or reply
            // wait and ends the poll loop.
            m_remoutShipThread.setShowtDownTrade(true);
            m_remoutShipThread = null;
        }

        if(m_addGoodsThread != null){
            // The upload thread clears its pending list when stopped, so its slots are not carried
            // into a later reqAddAllGoods.
            m_addGoodsThread.setShowtDownTrade(true);
            m_addGoodsThread = null;
        }

        // Queued ship slots, the ad list and app restock entries are dropped. Readers called after
        // deInit get null or empty results.
        m_verifyShipSlotNoList = null;
        m_listAdFilesMap = null;
        m_listAppAddGoodsMap = null;

        deInitSerialPort();
    }

    /**
     * 验证请求请求参数并返回MD5
     * 
     * @param paramsMap 参数
     **/
    private String getMd5Token(SortedMap<String, String> paramsMap) {
        // Builds the token by concatenating each key and value, with no separator, in the
        // TreeMap's ascending key order. The key goes in front, and the lowercased MD5 of the
        // UTF-8 text is returned. Example: {FunCode=4000, MachineID=M1} hashes m_ecKey +
        // "FunCode4000MachineIDM1". A null value adds the text "null". The map must hold exactly
        // the pairs sent in the form.
        StringBuffer sb = new StringBuffer();
        Set es = paramsMap.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            sb.append(k + v);
        }
        return DigestUtils.md5(m_ecKey + sb, "utf-8").toLowerCase();
    }

    public void setAdvertNeedSave(boolean bNeedSave) {
        // receiveMessage also sets this true when a type-5 ad message arrives.
        m_bAdvertNeedSave = bNeedSave;
    }

    public boolean isAdvertNeedSave() {
        return m_bAdvertNeedSave;
    }

    /**
     * 设置是否是二维数组格式
     * 
     * @param bNeedMap
     */
    public void setHaveKeyMap(boolean bNeedMap) {
        // When true, the KeyNum parameter is added to ship feedback, app restock feedback and both
        // kinds of slot upload.
        bHaveKeyMap = bNeedMap;
    }

    /**
     * 获取是否是二维数组格式
     *
     * @return true:二维数组，false一维数组
     */
    public boolean isHaveKeyMap() {
        return bHaveKeyMap;
    }

    /**
     * 设置信号强度
     * 
     * @param iSignalInfo
     */
    public void setSignalIntensity(int iSignalInfo) {
        // Read by doPost for the Ntw heartbeat field.
        m_iSignalIntensity = iSignalInfo;
    }

    /**
     * 设置温度信息
     * 
     * @param tempInfo
     */
    public void setTempInfo(String tempInfo) {
        m_tempInfo = tempInfo;
    }

    /**
     * 获取交易记录号||金额||商品IDD信息
     * 
     * @param sMessage 交易记录号||金额||商品IDD 或者 交易记录号
     * @return
     */
    public String getShipMessageTradeNo(String sMessage) {
        // Returns the part before the first "|", or the whole text when there is none. Examples:
        // "T1|5.00|9" gives "T1" and "T1" gives "T1". "T1|" gives null, because split drops the
        // trailing empty part and leaves one element.
        String sTradeNo = null;

        if (sMessage == null) {
            return null;
        } else if (!sMessage.contains("|")) {
            sTradeNo = sMessage;
            return sTradeNo;
        }

        String[] sMessageArray = sMessage.split("\\|");
        if (sMessageArray.length < 2) {
            return null;
        }
        sTradeNo = sMessageArray[0];

        return sTradeNo;
    }

    /**
     * 获取交易金额||商品IDD信息 中的金额
     * 
     * @param sMessage 交易记录号||金额||商品IDD 或者 交易记录号
     * @return
     */
    public String getShipMessageAmount(String sMessage) {
        // Returns the second "|" part only when it is a plain or single-point number. Examples:
        // "T1|5.50|9" gives "5.50". "T1||9" gives null because the middle part is empty, and a
        // text without "|" also gives null.
        String sAmount = null;

        if (sMessage == null) {
            return null;
        } else if (!sMessage.contains("|")) {
            return null;
        }

        String[] sMessageArray = sMessage.split("\\|");
        if (sMessageArray.length < 2) {
            return null;
        }

        if (isValidPrice(sMessageArray[1])) {
            sAmount = sMessageArray[1];
        }

        return sAmount;
    }

    /**
     * 获取交易金额||商品IDD信息 或 交易金额|OuterMachineID|InnerMachineID 中的商品ID或外部ID
     * 
     * @param isTheSecond 是否是取交易记录号||金额||商品IDD 中的第二位
     * @param sMessage 交易记录号||金额||商品IDD 或者 交易记录号
     * @return
     */
    public String getShipMessageProductId(boolean isTheSecond, String sMessage) {
        // With isTheSecond the second part is returned, otherwise the third if present. Example:
        // "T1||9" splits into ["T1", "", "9"], so false gives "9" and true gives the empty string.
        // "T1|9" gives null for false because there is no third part.
        String sProductID = null;

        if (sMessage == null) {
            return null;
        } else if (!sMessage.contains("|")) {
            return null;
        }

        String[] sMessageArray = sMessage.split("\\|");
        if (sMessageArray.length < 2) {
            return null;
        }

        if (isTheSecond) {
            sProductID = sMessageArray[1];
        } else {
            if (sMessageArray.length > 2) {
                sProductID = sMessageArray[2];
            }
        }

        return sProductID;
    }

    /**
     * 获取下载的广告列表
     * 
     * @return
     */
    public LinkedHashMap<String, String> getAdFilesList() {
        // Returns the live map, not a copy. It is null before the first ad message and is cleared
        // by the next one.
        return m_listAdFilesMap;
    }

    /**
     * 获取APP补货列表
     * 
     * @return
     */
    public LinkedHashMap<Integer, List<String>> getAppAddGoodsMap() {
        return m_listAppAddGoodsMap;
    }

    /**
     * 获取APP补货容量
     * 
     * @return
     */
    public int getAppAddGoodsMapCapacity() {
        // Reads item 0 of the first restock entry. With no entries the first slot is -1, which has
        // no entry, so the size check returns FAIL. A stored capacity of "-1", written when
        // Capacity was missing from the request, also gives FAIL because isDigital rejects the
        // minus sign.
        int iCapacity = FAIL;
        Integer iSlotNo = getAppAddGoodsMapFirstSlotNo();
        if (m_listAppAddGoodsMap == null || iSlotNo == null) {
            return iCapacity;
        }

        List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
        if (listInfo == null || listInfo.size() < 4) {
            return iCapacity;
        }

        if (isDigital(listInfo.get(0))) {
            iCapacity = Integer.valueOf(listInfo.get(0));
        }

        return iCapacity;
    }

    /**
     * 获取APP补货数量
     * 
     * @return
     */
    public int getAppAddGoodsMapQuantity() {
        int iQuantity = 0;
        Integer iSlotNo = getAppAddGoodsMapFirstSlotNo();
        if (m_listAppAddGoodsMap == null || iSlotNo == null) {
            return iQuantity;
        }

        List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
        if (listInfo == null || listInfo.size() < 4) {
            return iQuantity;
        }

        // Item 1 was written with String.valueOf(int), so it normally parses. Anything else is
        // logged and 0 is returned.
        try {
            iQuantity = Integer.valueOf(listInfo.get(1));
        } catch (Exception e) {
            TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","getAppAddGoodsMapQuantity","getAppAddGoodsMapQuantity e: " + e );
        }

        return iQuantity;
    }

    /**
     * 获取APP补货数据中的售价信息
     * 
     * @return
     */
    public String getAppAddGoodsMapPrice() {
        String sPrice = null;
        Integer iSlotNo = getAppAddGoodsMapFirstSlotNo();
        if (m_listAppAddGoodsMap == null || iSlotNo == null) {
            return sPrice;
        }

        List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
        if (listInfo == null || listInfo.size() < 4) {
            return sPrice;
        }

        // Item 2 holds getPrice's result, which is "" for a missing or invalid price. "" passes
        // neither check, so null is returned.
        if (isDigital(listInfo.get(2)) || isContainDeciPoint(listInfo.get(2))) {
            sPrice = listInfo.get(2);
        }

        return sPrice;
    }

    /**
     * 获取APP补货数据中的商品ID
     * 
     * @return
     */
    public String getAppAddGoodsMapProductID() {
        String sProductID = null;
        Integer iSlotNo = getAppAddGoodsMapFirstSlotNo();
        if (m_listAppAddGoodsMap == null || iSlotNo == null) {
            return sProductID;
        }

        List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
        if (listInfo == null || listInfo.size() < 4) {
            return sProductID;
        }
        // Item 3 was stored through String.valueOf. A request without ProductID therefore yields
        // the four-letter text "null" here, not a null reference.
        sProductID = listInfo.get(3);

        return sProductID;
    }

    /**
     * 获取APP补货数据中的流水号
     * 
     * @return
     */
    public String getAppAddGoodsMapTradeNo() {
        String sTradeNo = null;
        Integer iSlotNo = getAppAddGoodsMapFirstSlotNo();
        if (m_listAppAddGoodsMap == null || iSlotNo == null) {
            return sTradeNo;
        }

        List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
        // Item 4 exists only when the list has at least five items, hence the stricter size check
        // than in the readers above.
        if (listInfo == null || listInfo.size() <= 4) {
            return sTradeNo;
        }
        sTradeNo = listInfo.get(4);

        return sTradeNo;
    }

    /**
     * 获取APP补货数据中的流水号
     * 
     * @return
     */
    public String getAppAddGoodsMapTradeNo(int iSlotNo) {
        // Same read, but for a given slot instead of the first entry. reqAppAddGoodsFeedback uses
        // it, so the entry must still exist when feedback is sent, or TradeNo goes out as null.
        String sTradeNo = null;

        if (m_listAppAddGoodsMap == null) {
            return sTradeNo;
        }

        List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
        if (listInfo == null || listInfo.size() <= 4) {
            return sTradeNo;
        }

        sTradeNo = listInfo.get(4);

        return sTradeNo;
    }

    public boolean isAppAddGoodsFeedback(int iSlotNo) {
        // True only when item 5 of the slot's entry equals "1". A missing entry or a short list
        // yields false.
        boolean bHaveFeedback = false;
        String sHaveFeedback = "";

        if (m_listAppAddGoodsMap != null) {
            List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
            if (listInfo != null && listInfo.size() > 5) {
                sHaveFeedback = listInfo.get(5);
            }
        }

        if (REMOUT_APP_ADDGOODS_HAS_FEEDBACK.equals(sHaveFeedback)) {
            bHaveFeedback = true;
        }
        return bHaveFeedback;
    }

    public String getAppAddGoodsTime(int iSlotNo) {
        // Item 6 is the yyyyMMddHHmmssSSS time taken when the restock request arrived; "" when the
        // slot has no entry.
        String sTime = "";
        if (m_listAppAddGoodsMap != null) {
            List<String> listInfo = m_listAppAddGoodsMap.get(iSlotNo);
            if (listInfo != null && listInfo.size() > 6) {
                sTime = listInfo.get(6);
            }
        }

        return sTime;
    }

    /**
     * 清空APP补货列表
     * 
     * @return
     */
    public void clearAppAddGoodsMap() {
        // Locking only guards writers against each other; the readers above take no lock.
        synchronized (m_appAddGoodsMap_lock) {
            if (m_listAppAddGoodsMap != null) {
                m_listAppAddGoodsMap.clear();
            }
        }
    }

    /**
     * 通过货道号清空APP补货列表中的数据
     * 
     * @param iSlotNo
     */
    public void removeAppAddGoodsMap(int iSlotNo) {
        synchronized (m_appAddGoodsMap_lock) {
            if (m_listAppAddGoodsMap != null) {
                m_listAppAddGoodsMap.remove(iSlotNo);
            }
        }
    }

    /**
     * 移除APP补货列表第一个值
     */
    public void removeFirstValueInAppAddGoodsMap() {
        synchronized (m_appAddGoodsMap_lock) {
            // The first slot is read inside the lock, so no other writer can remove it between the
            // lookup and the removal.
            Integer iSlotNo = getAppAddGoodsMapFirstSlotNo();
            if (m_listAppAddGoodsMap != null && iSlotNo != null) {
                m_listAppAddGoodsMap.remove(iSlotNo);
            }
        }
    }

    /**
     * 获取APP补货列表中第一个货道号
     * 
     * @return
     */
    public int getAppAddGoodsMapFirstSlotNo() {
        // Returns the first key in insertion order, which is the oldest pending restock, or -1
        // when the map is null or empty. The return type is int, so callers that store it in an
        // Integer always get a non-null value.
        int iSlotNo = -1;

        if (m_listAppAddGoodsMap != null) {
            Set<Integer> set = m_listAppAddGoodsMap.keySet();
            Iterator<Integer> iterator = set.iterator();
            if (iterator.hasNext()) {
                iSlotNo = iterator.next();
            }
        }

        return iSlotNo;
    }

    /**
     * 是否在线
     * 
     * @return
     */
    public boolean isOnLine() {
        // Any poll reply sets this true. A failed poll request, or doPost finding the network
        // down, sets it false.
        return m_bOnLine;
    }

    /**
     * 设置需申请二维码
     */
    public void setReqQrCode() {
        // The poll loop checks the time since this stamp. Under 10 s it sleeps 6 s, under 90 s it
        // sleeps 5 s, and under 120 s it sleeps 6 s. After that it uses the configured poll time,
        // but never less than 5 s.
        m_lReqPayTime = System.currentTimeMillis();
        m_iHeartTime = 3;
    }

    /**
     * 设置上传类型
     * 
     * @param iType
     */
    public void setUploadType(int iType) {
        m_iUploadType = iType;
    }

    /**
     * 是否在上货
     * 
     * @return
     */
    public boolean isAppAddGoods() {
        // True from a restock order in a poll reply until the reply to its feedback arrives.
        return m_bIsAppAddGoods;
    }

    /**
     * 获取需要出货的货道号
     * 
     * @return -1:没有需要出货的货道号;
     */
    public int getNeedShipSlotNo() {
        // Takes the head entry and returns its slot only if the time since it was queued is below
        // its timeout. Example: a third slot queued with 60000 ms is returned at 45 s but gives -1
        // at 70 s. The head is removed in both cases, so each call consumes exactly one entry.
        int iNeedShipSoltNo = -1;

        if (m_verifyShipSlotNoList == null) {
            return iNeedShipSoltNo;
        }

        // 检查需要出货货道号信息是否超时,如果超时则从列表中删除
        if (m_verifyShipSlotNoList.size() > 0) {
            ShipSlotInfo info = m_verifyShipSlotNoList.get(0);
            if (info != null && info.getShipSlotNo() > 0) {
                long lIntevalTime = Math.abs(System.currentTimeMillis() - info.getNeedShipTime());
                if (lIntevalTime < info.getTimeOut()) {
                    iNeedShipSoltNo = info.getShipSlotNo();
                }
            }
            m_verifyShipSlotNoList.remove(info);
        }

        return iNeedShipSoltNo;
    }

    /**
     * 获取需要出货的货道号
     * 
     * @return
     */
    public ShipSlotInfo getNeedShipSlotInfo() {
        // Same head-taking rule as getNeedShipSlotNo, but returns the whole entry, including the
        // suffixed trade number that receiveMessage set for it.
        ShipSlotInfo inf = null;

        if (m_verifyShipSlotNoList == null) {
            return null;
        }

        // 检查需要出货货道号信息是否超时,如果超时则从列表中删除
        if (m_verifyShipSlotNoList.size() > 0) {
            ShipSlotInfo info = m_verifyShipSlotNoList.get(0);
            if (info != null && info.getShipSlotNo() > 0) {
                long lIntevalTime = Math.abs(System.currentTimeMillis() - info.getNeedShipTime());
                if (lIntevalTime < info.getTimeOut()) {
                    inf = info;
                }
            }
            m_verifyShipSlotNoList.remove(info);
        }

        return inf;
    }

    /**
     * 设置需要扣费的交易流水号
     * 
     * @param sTradeNo, 可为null;
     */
    public void setShipTradeNo(String sTradeNo) {
        // Clearing it lets receiveMessage accept the same trade number again. While it holds a
        // value, a reply with that trade number is ignored.
        m_shipTradeNo = sTradeNo;
    }

    /**
     * 获取需要扣费的交易流水号
     * 
     * @return
     */
    public String getShipTradeNo() {
        return m_shipTradeNo;
    }

    /**
     * 获取需要上货的货道信息
     * 
     * @param listAddAllGoods
     * @return
     */
    private CopyOnWriteArrayList<Coil_info> getAddGoods(CopyOnWriteArrayList<Coil_info> listAddAllGoods) {
        // Appends to listAddAllGoods every slot still pending in the running upload thread whose
        // coil id is not already in the list, and returns the same list. This must run before that
        // thread is stopped, because stopping clears its pending list.
        if (m_addGoodsThread == null) {
            return listAddAllGoods;
        }

        CopyOnWriteArrayList<Coil_info> listIsAddGoods = m_addGoodsThread.getListInfo();
        if (listIsAddGoods == null || listIsAddGoods.size() < 1) {
            return listAddAllGoods;
        } else {
            for (Coil_info info_isAdd : listIsAddGoods) {
                boolean bIsAdd = false;
                for (Coil_info info_adding : listAddAllGoods) {
                    if (info_adding.getCoil_id() == info_isAdd.getCoil_id()) {
                        bIsAdd = true;
                        break;
                    }

                }
                if (!bIsAdd) {
                    listAddAllGoods.add(info_isAdd);
                }
            }
        }

        return listAddAllGoods;
    }

    /**
     * 设备开始使用前需要把所有货道信息上传到服务器
     * 
     * @param listAddAllGoods
     */
    public void reqAddAllGoods(CopyOnWriteArrayList<Coil_info> listAddAllGoods) {
        // A null or empty list starts nothing and leaves any running upload alone.
        if (listAddAllGoods == null || listAddAllGoods.size() < 1) {
            return;
        }

        if (m_addGoodsThread != null) {
            // Merge first, then stop: this order carries unconfirmed slots from the old upload
            // into the new one.
            listAddAllGoods = getAddGoods(listAddAllGoods);
            m_addGoodsThread.setShowtDownTrade(true);
        }

        // The new thread copies the list, so later changes to the caller's list do not reach it.
        m_addGoodsThread = new AddGoodsThread(m_ReceiveHandler, TcnShareUseData.getInstance().getECommerceUrl(),
                listAddAllGoods);
        m_addGoodsThread.setName("reqAddAllGoods");
        m_addGoodsThread.start();
    }

    /**
     * 设备补货,上传单个货道信息到服务器
     * 
     * @param info
     */
    public void reqAddSingleGoods(Coil_info info, String sTradeNo) {
        // Invalid input is only logged and the thread is still started. AddSingleGoods returns
        // early for a null entry or an empty trade number, but a coil id below 1 is still sent.
        if (info == null || info.getCoil_id() < 1 || sTradeNo == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","reqAddSingleGoods","reqAddSingleGoods info: " + info + " sTradeNo: "+sTradeNo);
        }
        AddSingleGoodsThread addSingleGoodsThread = new AddSingleGoodsThread(m_ReceiveHandler,
                TcnShareUseData.getInstance().getECommerceUrl(), info, sTradeNo);
        addSingleGoodsThread.setName("reqAddSingleGoods");
        addSingleGoodsThread.start();
    }

    /**
     * 请求校验交易流水号
     * 
     * @param sSessionCode 微信付款码
     */
    public void reqVerifyBySessionCode(String sSessionCode, String sTradeNo) {
        // Verifies a scanned payment code with FunCode 2000 and empty SlotNo, Price and PWD. The
        // reply is handled by the REMOUT_VERIFY branch of receiveMessage, which decides the slot,
        // key number or product to ship.
        if (sSessionCode == null || sSessionCode.isEmpty()) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","reqVerifyBySessionCode","reqVerifyBySessionCode sessionCode err");
            return;
        }
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqVerifyBySessionCode","reqVerifyBySessionCode sessionCode: " + sSessionCode);

        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "2000"));
        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));
        listParams.add(new BasicNameValuePair("SessionCode", sSessionCode));
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("SlotNo", ""));
        listParams.add(new BasicNameValuePair("Price", ""));
        listParams.add(new BasicNameValuePair("PWD", ""));

        // The token map repeats the form pairs, so the digest covers exactly what is sent. With a
        // key of five characters or fewer, no token is sent.
        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "2000");
            params.put("TradeNo", sTradeNo);
            params.put("SessionCode", sSessionCode);
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("SlotNo", "");
            params.put("Price", "");
            params.put("PWD", "");

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        // Each request gets its own thread and its own HttpUtils. The reply arrives on the
        // callback and is routed by the what code passed here.
        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_VERIFY,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqVerifyBySessionCode");
        remoutThread.start();
    }

    /**
     * 请求校验交易流水号, 扫抽奖码
     * 
     * @param sSessionCode 微信付款码
     */
    public void reqVerifyBySessionCodeLucky(String sSessionCode, String sTradeNo) {
        // Same request as reqVerifyBySessionCode; only the what code differs, so the reply takes
        // the lucky-draw branch. In that branch, queued extra slots all get a 30000 ms timeout and
        // no trade number.
        if (sSessionCode == null || sSessionCode.isEmpty()) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","reqVerifyBySessionCodeLucky","reqVerifyBySessionCodeLucky sessionCode err");
            return;
        }
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqVerifyBySessionCodeLucky","reqVerifyBySessionCodeLucky sessionCode: " + sSessionCode);

        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "2000"));
        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));
        listParams.add(new BasicNameValuePair("SessionCode", sSessionCode));
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("SlotNo", ""));
        listParams.add(new BasicNameValuePair("Price", ""));
        listParams.add(new BasicNameValuePair("PWD", ""));

        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "2000");
            params.put("TradeNo", sTradeNo);
            params.put("SessionCode", sSessionCode);
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("SlotNo", "");
            params.put("Price", "");
            params.put("PWD", "");

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_VERIFY_LUCKY,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqVerifyBySessionCodeLucky");
        remoutThread.start();
    }

    /**
     * 请求校验交易流水号
     * 
     * @param sSessionCode 微信付款码
     * @param sTradeNo 交易流水号
     * @param iSlotNo 出货货道号
     * @param sPrice 出货金额
     */
    public void reqVerifyBySessionCode(String sSessionCode, String sTradeNo, int iSlotNo, String sPrice) {
        // Same FunCode 2000 request, but with the slot and price filled in. The price string is
        // sent as given, without a number check.
        if (sSessionCode == null || sSessionCode.isEmpty()) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","reqVerifyBySessionCode","reqVerifyBySessionCode sessionCode err");
            return;
        }
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqVerifyBySessionCode","reqVerifyBySessionCode sessionCode: " + sSessionCode);

        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "2000"));
        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));
        listParams.add(new BasicNameValuePair("SessionCode", sSessionCode));
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("SlotNo", String.valueOf(iSlotNo)));
        listParams.add(new BasicNameValuePair("Price", sPrice));
        listParams.add(new BasicNameValuePair("PWD", ""));

        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "2000");
            params.put("TradeNo", sTradeNo);
            params.put("SessionCode", sSessionCode);
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("SlotNo", String.valueOf(iSlotNo));
            params.put("Price", sPrice);
            params.put("PWD", "");

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_VERIFY,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqVerify");
        remoutThread.start();
    }

    /**
     * 请求校验交易流水号
     * 
     * @param sAccount 会员卡内码
     * @param sTradeNo 交易流水号
     * @param iSlotNo 出货货道号
     * @param sPrice 出货金额
     */
    public void reqVerifyByAccount(String sAccount, String sTradeNo, int iSlotNo, String sPrice) {
        // A null or empty account returns without posting a message. The account takes the place
        // of SessionCode in both the form and the token.
        if (sAccount == null || sAccount.isEmpty()) {
            return;
        }
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "2000"));
        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("SlotNo", String.valueOf(iSlotNo)));
        listParams.add(new BasicNameValuePair("Price", sPrice));
        listParams.add(new BasicNameValuePair("Account", sAccount));
        listParams.add(new BasicNameValuePair("PWD", ""));
        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "2000");
            params.put("TradeNo", sTradeNo);
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("SlotNo", String.valueOf(iSlotNo));
            params.put("Price", sPrice);
            params.put("Account", sAccount);
            params.put("PWD", "");

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }
        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_VERIFY,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqVerifyByAccount");
        remoutThread.start();
    }

    /**
     * 请求校验交易流水号
     */
    public void reqVerifyOther(String key1, String key2, String key3, String key4, String value1, String value2,
            String value3, String value4, int iSlotNo, String sPrice, String sTradeNo) {

        // Up to four caller-named pairs are added after the fixed ones. A null or empty key skips
        // its pair in both the form and the token. A key equal to a fixed name such as Price
        // appears twice in the form, while the TreeMap keeps only the extra value for the token.
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "2000"));
        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("SlotNo", String.valueOf(iSlotNo)));
        listParams.add(new BasicNameValuePair("Price", sPrice));

        if (key1 != null && key1.length() > 0) {
            listParams.add(new BasicNameValuePair(key1, value1));
        }

        if (key2 != null && key2.length() > 0) {
            listParams.add(new BasicNameValuePair(key2, value2));
        }

        if (key3 != null && key3.length() > 0) {
            listParams.add(new BasicNameValuePair(key3, value3));
        }

        if (key4 != null && key4.length() > 0) {
            listParams.add(new BasicNameValuePair(key4, value4));
        }

        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "2000");
            params.put("TradeNo", sTradeNo);
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("SlotNo",  String.valueOf(iSlotNo));
            params.put("Price", sPrice);

            if (key1 != null && key1.length() > 0) {
                params.put(key1, value1);
            }

            if (key2 != null && key2.length() > 0) {
                params.put(key2, value2);
            }

            if (key3 != null && key3.length() > 0) {
                params.put(key3, value3);
            }

            if (key4 != null && key4.length() > 0) {
                params.put(key4, value4);
            }

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }
        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_VERIFY,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqVerifyByAccount");
        remoutThread.start();
    }

    /**
     * 商品上架反馈
     * 
     * @param bean
     * @param sErr 错误信息
     */
    public void reqAddGoodsFeedBack(EcBean bean, String sErr) {
        // Reports a slot's listing result with FunCode 3000; bean must be non-null. The reply
        // posts REMOUT_ADDGOODS_FEEDBACK with arg1 1 for Status "0" and -1 otherwise.
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "3000"));
        listParams.add(new BasicNameValuePair("MachineID", bean.getMachineID()));
        listParams.add(new BasicNameValuePair("SlotNo", bean.getSlotNo()));
        listParams.add(new BasicNameValuePair("Status", bean.getStatus()));
        listParams.add(new BasicNameValuePair("Err", sErr));

        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "3000");
            params.put("MachineID", bean.getMachineID());
            params.put("SlotNo", bean.getSlotNo());
            params.put("Status", bean.getStatus());
            params.put("Err", sErr);

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_ADDGOODS_FEEDBACK,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqAddGoodsFeedBack");
        remoutThread.start();
    }

    /**
     * 轮询服务器
     *
     * @param sMachineID
     */
    public void reqPoll(String sMachineID) {
        // Only one poll loop runs: the previous thread is flagged and interrupted before the new
        // one starts. The loop repeats the same FunCode 4000 form until stopped, so the token
        // computed here stays fixed for the life of the loop.
        if (m_remoutShipThread != null) {
            // 中断上一轮询
            m_remoutShipThread.setShowtDownTrade(true);
        }

        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "4000"));
        listParams.add(new BasicNameValuePair("MachineID", sMachineID));
        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "4000");
            params.put("MachineID", sMachineID);
            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        m_remoutShipThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_POLL,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        m_remoutShipThread.setName("reqPoll");
        m_remoutShipThread.start();
    }

    /**
     * 出货反馈
     * 
     * @param sPayType 支付方式
     * @param iKeyNum 货柜号
     * @param iSlotNo 货道号
     * @param iShipType 出货状态
     * @param sTradeNo 流水号
     * @param sShipTime 出货时间
     * @param sPrice 出货价格
     * @param sProductID 出货商品ID
     * @param sGoodsName 出货商品名称
     * @param goodsIntroduction 出货商品类型
     */
    public void reqShipFeedback(String sPayType, int iKeyNum, int iSlotNo, int iShipType, String sTradeNo,
            String sShipTime, String sPrice, String sProductID, String sGoodsName, String goodsIntroduction) {
        String sIntroduction = "";
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqShipFeedback","reqShipFeedback payType: " + sPayType +
                " slotNo: " + iSlotNo + " tradeNo: " + sTradeNo + " shipTime: " + sShipTime + " price:"
                + sPrice + " productID:" + sProductID + " goodsName:" + sGoodsName + " keyNum: "
                + iKeyNum + " shipStatus: " + iShipType);
        // Reports one vend with FunCode 5000. Input is dropped without a message when the slot is
        // below 1, the trade number is empty, or the price is neither plain digits nor a
        // single-point number. For example "3.50" passes, while "" and "-1" do not. A null
        // product, name or type becomes "".
        if (iSlotNo < 1) {
            return;
        }

        if (sTradeNo == null || sTradeNo.length() < 1) {
            return;
        }
        if (!isDigital(sPrice) && !isContainDeciPoint(sPrice)) {
            return;
        }

        if (sProductID == null) {
            sProductID = "";
        }
        if (sGoodsName == null) {
            sGoodsName = "";
        }
        if (goodsIntroduction != null) {
            sIntroduction = goodsIntroduction;
        }

        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "5000")); // 5000:出货反馈

        // With face debug enabled, a fixed machine ID literal replaces the configured one, in the
        // form and in the token alike.
        if (TcnShareUseData.getInstance().isFaceDebug()) {
            listParams.add(new BasicNameValuePair("MachineID", "2005290001"));
        } else {
            listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        }

        // A configured face token adds face_token and forces PayType to "0", overriding sPayType.
        String sfaceIDToken = TcnShareUseData.getInstance().getFaceIDToken();
        if (!TextUtils.isEmpty(sfaceIDToken)) {
            listParams.add(new BasicNameValuePair("face_token", sfaceIDToken));
            listParams.add(new BasicNameValuePair("PayType", "0"));
        } else {
            listParams.add(new BasicNameValuePair("PayType", sPayType));
        }

        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));
        listParams.add(new BasicNameValuePair("Time", sShipTime));
        if (bHaveKeyMap) {
            listParams.add(new BasicNameValuePair("KeyNum", String.valueOf(iKeyNum)));
        }
        listParams.add(new BasicNameValuePair("SlotNo", String.valueOf(iSlotNo)));
        listParams.add(new BasicNameValuePair("Amount", sPrice));
        listParams.add(new BasicNameValuePair("ProductID", sProductID));
        listParams.add(new BasicNameValuePair("Name", sGoodsName));
        listParams.add(new BasicNameValuePair("Type", sIntroduction));
        // Each feedback reports a single item, so Quantity is always "1".
        listParams.add(new BasicNameValuePair("Quantity", "1"));
        listParams.add(new BasicNameValuePair("Status", String.valueOf(iShipType)));

        // Every branch above is repeated for the token map, so the digest matches the form.
        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "5000");
            if (TcnShareUseData.getInstance().isFaceDebug()) {
                params.put("MachineID", "2005290001");
            } else {
                params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            }
            if (!TextUtils.isEmpty(sfaceIDToken)) {
                params.put("face_token", sfaceIDToken);
                params.put("PayType", "0");
            } else {
                params.put("PayType", sPayType);
            }
            params.put("TradeNo", sTradeNo);
            params.put("Time", sShipTime);
            if (bHaveKeyMap) {
                params.put("KeyNum", String.valueOf(iKeyNum));
            }
            params.put("SlotNo", String.valueOf(iSlotNo));
            params.put("Amount", sPrice);
            params.put("ProductID", sProductID);
            params.put("Name", sGoodsName);
            params.put("Type", sIntroduction);
            params.put("Quantity", "1");
            params.put("Status", String.valueOf(iShipType));

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        // The reply goes to the REMOUT_SHIP_FEEDBACK branch, which only acts on Status "0".
        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_SHIP_FEEDBACK,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqShipFeedback");
        remoutThread.start();
    }

    /**
     * APP补货反馈
     * 
     * @param iSlotNo
     * @param iShipType 补货状态
     * @param iQuantity 补货数量
     * @param info
     */
    public void reqAppAddGoodsFeedback(int iSlotNo, int iQuantity, int iShipType, Coil_info info) {
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqAppAddGoodsFeedback","reqAppAddGoodsFeedback slotNo: " + iSlotNo + " status: "
                + iShipType + " quantity: " + iQuantity);
        // Returns without sending when the slot is below 1, info is null, or the network is down.
        // In those cases the restock entry stays in the map and m_bIsAppAddGoods stays true.
        if (iSlotNo < 1 || info == null) {
            return;
        }
        if (!TcnBoardIF.getInstance().isNetConnected()) {
            TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqAppAddGoodsFeedback","reqAppAddGoodsFeedback Net not Connected");
            return;
        }

        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "5001")); // 5001:APP补货反馈
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("SlotNo", String.valueOf(iSlotNo)));
        listParams.add(new BasicNameValuePair("Status", String.valueOf(iShipType)));
        // TradeNo and OperDateTime come from this slot's restock entry. The entry is removed only
        // when this request's reply reaches receiveMessage.
        listParams.add(new BasicNameValuePair("TradeNo", getAppAddGoodsMapTradeNo(iSlotNo)));
        if (bHaveKeyMap) {
            listParams.add(new BasicNameValuePair("KeyNum", String.valueOf(info.getKeyNum())));
        }
        listParams.add(new BasicNameValuePair("Quantity", String.valueOf(iQuantity)));
        listParams.add(new BasicNameValuePair("Name", info.getPar_name()));
        listParams.add(new BasicNameValuePair("Stock", String.valueOf(info.getExtant_quantity())));
        listParams.add(new BasicNameValuePair("Capacity", String.valueOf(info.getCapacity())));
        listParams.add(new BasicNameValuePair("ProductID", info.getGoodsCode()));
        listParams.add(new BasicNameValuePair("Price", info.getPar_price()));
        listParams.add(new BasicNameValuePair("SPrice", info.getSalePrice()));
        listParams.add(new BasicNameValuePair("Type", info.getType()));
        listParams.add(new BasicNameValuePair("Introduction", info.getContent()));
        listParams.add(new BasicNameValuePair("OperDateTime", getAppAddGoodsTime(iSlotNo)));
        listParams.add(new BasicNameValuePair("SlotStatus", String.valueOf(info.getWork_status())));

        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "5001");
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("SlotNo", String.valueOf(iSlotNo));
            params.put("Status", String.valueOf(iShipType));
            params.put("TradeNo", getAppAddGoodsMapTradeNo(iSlotNo));
            if (bHaveKeyMap) {
                params.put("KeyNum", String.valueOf(info.getKeyNum()));
            }
            params.put("Quantity", String.valueOf(iQuantity));
            params.put("Name", info.getPar_name());
            params.put("Stock", String.valueOf(info.getExtant_quantity()));
            params.put("Capacity", String.valueOf(info.getCapacity()));
            params.put("ProductID", info.getGoodsCode());
            params.put("Price", info.getPar_price());
            params.put("SPrice", info.getSalePrice());
            params.put("Type", info.getType());
            params.put("Introduction", info.getContent());
            params.put("OperDateTime", getAppAddGoodsTime(iSlotNo));
            params.put("SlotStatus", String.valueOf(info.getWork_status()));

            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        // The reply clears the restocking flag and removes this slot's entry, whatever its status.
        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_POLL_APPADDGOODS_FEEDBACK,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqAppAddGoodsFeedback");
        remoutThread.start();
    }

    /**
     * 下载广告反馈
     * 
     * @param sFileName
     */
    public void reqDownloadFeedBack(String sFileName, String status) {
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqDownloadFeedBack","reqDownloadFeedBack fileName: " + sFileName);
        // An empty file name sends nothing. status is sent as given.
        if (sFileName == null || sFileName.length() < 1) {
            return;
        }

        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "5002")); // 5002:下载广告反馈
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("FileName", sFileName));
        listParams.add(new BasicNameValuePair("Status", status));

        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "5002");
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("FileName", sFileName);
            params.put("Status", status);
            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        // A Status "0" reply passes through its own branch of receiveMessage but posts nothing.
        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_POLL_DOWNLOADAD_FEEDBACK,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqDownloadFeedBack");
        remoutThread.start();
    }

    public void reqLockGoodsFeedBack(boolean isSuccess, int iSlotNo, String sTradeNo) {
        // Status is "0" for success and "1" for failure. This request carries no MachineID and no
        // token, and no branch of receiveMessage handles its reply.
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqLockGoodsFeedBack","success: " + isSuccess + " slotNo: " + iSlotNo + " tradeNo: " + sTradeNo);
        if (sTradeNo == null || sTradeNo.length() < 1) {
            return;
        }
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("FunCode", "5003"));
        listParams.add(new BasicNameValuePair("SlotNo", String.valueOf(iSlotNo)));
        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));
        if (isSuccess) {
            listParams.add(new BasicNameValuePair("Status", "0"));
        } else {
            listParams.add(new BasicNameValuePair("Status", "1"));
        }
        listParams.add(new BasicNameValuePair("Err", ""));

        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_LOCK_SLOTNO_GOODS_FEEDBACK,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqLockGoodsFeedBack");
        remoutThread.start();
    }

    /**
     * 设置配置反馈
     * 
     * @param iStatus 设置配置的状态, 0:设置成功; 1:设置失败
     * @param sTradeNo 交易流水号
     */
    public void reqSetConfigFeedBack(int iStatus, String sTradeNo) {
        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","reqSetConfigFeedBack","reqSetConfigFeedBack tradeNo: " + sTradeNo);
        // An empty trade number sends nothing. iStatus is sent as its decimal text.
        if (sTradeNo == null || sTradeNo.length() < 1) {
            return;
        }

        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        listParams.add(new BasicNameValuePair("FunCode", "5008")); // 5008 : 设置配置反馈
        listParams.add(new BasicNameValuePair("MachineID", TcnShareUseData.getInstance().getMachineID()));
        listParams.add(new BasicNameValuePair("Status", String.valueOf(iStatus)));
        listParams.add(new BasicNameValuePair("TradeNo", sTradeNo));

        if (!TextUtils.isEmpty(m_ecKey) && m_ecKey.length() > 5) {
            SortedMap<String, String> params = new TreeMap<>();
            params.put("FunCode", "5008");
            params.put("MachineID", TcnShareUseData.getInstance().getMachineID());
            params.put("Status", String.valueOf(iStatus));
            params.put("TradeNo", sTradeNo);
            listParams.add(new BasicNameValuePair("token", getMd5Token(params)));
        }

        // The reply is routed with the config-feedback code, which no branch of receiveMessage
        // handles.
        RemoutThread remoutThread = new RemoutThread(listParams, m_ReceiveHandler, REMOUT_POLL_SET_CONFIG_FEEDBACK,
                TcnShareUseData.getInstance().getECommerceUrl(), false);
        remoutThread.setName("reqSetConfigFeedBack");
        remoutThread.start();
    }

    /**
     * 释放连接
     *
     * @param httpUtils
     */
    private void closeConnections(HttpUtils httpUtils) {
        // 释放闲置链接
        httpUtils.getHttpClient().getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
        // 释放失效连接
        httpUtils.getHttpClient().getConnectionManager().closeExpiredConnections();
        // 释放所有连接
        httpUtils.getHttpClient().getConnectionManager().shutdown();
    }

    /**
     * 判断是否是有效的KeyNum
     * 
     * @param param
     * @return
     */
    private boolean isValidKeyNum(String param) {

        // Accepts only digit strings from 1 to 99: "12" passes, while "0" and "100" fail.
        // getKeyNum returns "0" when KeyNum is absent, so such replies fall through to the slot
        // check. A digit string too long for an int makes Integer.valueOf throw, and
        // receiveMessage catches and logs that.
        if (!isDigital(param)) { // 是否是数字
            return false;
        }
        if (Integer.valueOf(param) <= 0) {
            return false;
        }

        if (Integer.valueOf(param) >= 100) {
            return false;
        }

        return true;
    }

    /**
     * 判断是否是有效的货道号
     * 
     * @param param
     * @return
     */
    private boolean isValidSlotNo(String param) {

        // Accepts digit strings from 1 to 999. A null input fails at isDigital. That is what lets
        // the multi-slot loops use this check to see that no first slot has been taken yet.
        if (!isDigital(param)) { // 是否是数字
            return false;
        }
        if (Integer.valueOf(param) <= 0) {
            return false;
        }

        if (Integer.valueOf(param) >= 1000) {
            return false;
        }

        return true;
    }

    private boolean isValidProductID(String param) {

        // Only digits are accepted, so "A12" and the text "null" both fail.
        if (!isDigital(param)) { // 是否是数字
            return false;
        }

        return true;
    }

    /**
     * 判断是否是有效的价格
     * 
     * @param param
     * @return
     */
    public boolean isValidPrice(String param) {

        // Accepts "5" and "5.50" and rejects "", "-1" and ".5". A trailing point passes
        // isContainDeciPoint, so "5." is accepted too.
        if (isDigital(param)) { // 是否是数字
            return true;
        }

        if (isContainDeciPoint(param)) { // 是否是含有一个小数点的数字
            return true;
        }

        return false;
    }

    /**
     * 是否是数字
     * 
     * @param str 待判断的数字
     * @return
     */
    public boolean isDigital(String str) {
        // The regex also matches an empty string; the length check above is what rejects "".
        if (str == null || str.length() <= 0) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 是否是含有一个小数点的数字
     * 
     * @param str 待判断的数字
     * @return
     */
    public boolean isContainDeciPoint(String str) {
        // True only for text with exactly one point, not at position 0, whose other characters are
        // all digits. "12.5" passes, while ".5", "1.2.3" and plain "12" fail, which is why callers
        // also try isDigital.
        boolean bRet = true;

        if (str == null || str.length() < 1) {
            return false;
        }

        try {
            int i = str.indexOf(".");
            if (i > 0) {
                if (str.lastIndexOf(".") > i) {
                    bRet = false;
                } else {
                    bRet = isDigital(str.replace(".", ""));
                }
            } else {
                bRet = false;
            }
        } catch (Exception e) {
            bRet = false;
        }

        return bRet;
    }

    /**
     * 接收电商回复信息
     * 
     * @param handler
     * @param what : REMOUT_ADDGOODS服务器返回上货信息; REMOUT_VERIFY服务器返回校验结果
     * @param strJSON 服务器返回信息
     */
    private void receiveMessage(Handler handler, int what, String strJSON) {

        // Central reply dispatcher, run on the HTTP callback thread. An empty reply posts the
        // request's what code with arg1 -1. Any exception while parsing, such as a number too
        // large for an int, is logged and posts nothing.
        if (handler == null) {
            return;
        }

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnUtility.sendMsg(handler, what, -1, -1, null);
            return;
        }

        try {
            String sStatus = getStatus(strJSON);
            // Verify reply. On Status "0", the key number, slot and product ID are tried in that
            // order, and the first valid one decides the result. Any other status clears the trade
            // number and posts REMOUT_VERIFY_FAIL with the server's Err.
            if (REMOUT_VERIFY == what) {
                TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() REMOUT_VERIFY strJSON: " + strJSON + " status: " + sStatus);
                String sErr = getErr(strJSON);
                if ("0".equals(sStatus)) {
                    String sSlotNo = getSlotNo(strJSON);
                    String sProductID = getProductID(strJSON);

                    // 如果有需要出多货道号,添加到集合里面
                    if (sSlotNo != null && sSlotNo.contains("|")) {
                        if (m_verifyShipSlotNoList == null) {
                            m_verifyShipSlotNoList = new CopyOnWriteArrayList<>();
                        }

                        String sShipTradeNo = getTradeNo(strJSON);
                        // A slot list such as "3|5|7" ships slot 3 now and queues 5 and 7. With
                        // trade number "ABC", slot 5 gets timeout 30000 ms and trade "ABC1", and
                        // slot 7 gets 60000 ms and "ABC2". Invalid parts are skipped without
                        // advancing the counter.
                        String[] messageArray = sSlotNo.split("\\|");
                        int time = 1;
                        String sFirstSlotNo = null;
                        for (String slotNo : messageArray) {
                            if (!isValidSlotNo(slotNo)) { // 校验货道号是否合法
                                continue;
                            }
                            // sFirstSlotNo starts null, which isValidSlotNo rejects. So the first
                            // valid part becomes the slot to ship now and is not queued.
                            if (!isValidSlotNo(sFirstSlotNo)) {
                                sFirstSlotNo = slotNo;
                                continue;
                            }
                            ShipSlotInfo info = new ShipSlotInfo(Integer.valueOf(slotNo), System.currentTimeMillis(),
                                    30000 * time);
                            info.setTradeNo(sShipTradeNo + String.valueOf(time));
                            m_verifyShipSlotNoList.add(info);
                            time++;
                        }
                        sSlotNo = sFirstSlotNo;
                    }

                    // KeyNum校验
                    String sKeyNum = getKeyNum(strJSON);
                    // A key number from 1 to 99 wins over slot and product. When KeyNum is absent,
                    // getKeyNum yields "0" and this branch is skipped.
                    if (isValidKeyNum(sKeyNum)) {
                        String tradeNo = getTradeNo(strJSON);
                        // A trade number of five characters or fewer counts as invalid. The stored
                        // trade number is cleared, and arg1 tells which identifier matched (0
                        // here).
                        if (tradeNo == null || tradeNo.length() <= 5) {
                            m_shipTradeNo = null;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_FAIL, 0, Integer.valueOf(sKeyNum), "交易流水号不正确！");
                        } else if (tradeNo.equals(m_shipTradeNo)) {
                            // 服务器校验通过后又发过来一次，不理
                        } else {
                            m_shipTradeNo = tradeNo;
                            // arg2 carries the key number and obj the trade number. The trade
                            // number is stored first, so a repeated reply with it posts nothing.
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_SUCCESS, 0, Integer.valueOf(sKeyNum), tradeNo);
                        }
                        return;
                    }

                    // 货道号校验
                    if (isValidSlotNo(sSlotNo)) {
                        // Slot branch with the same trade number rules; arg1 is 1 and arg2 is the
                        // slot. For a multi-slot reply this is the first valid slot chosen above.
                        String tradeNo = getTradeNo(strJSON);
                        if (tradeNo == null || tradeNo.length() <= 5) {
                            m_shipTradeNo = null;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_FAIL, 1, Integer.valueOf(sSlotNo), "交易流水号不正确！");
                        } else if (tradeNo.equals(m_shipTradeNo)) {
                            // 服务器校验通过后又发过来一次，不理
                        } else {
                            m_shipTradeNo = tradeNo;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_SUCCESS, 1, Integer.valueOf(sSlotNo), tradeNo);
                        }

                        return;
                    }

                    // 商品ID校验
                    if (isValidProductID(sProductID)) {
                        // Product branch: arg2 is -1 and obj is "trade|product".
                        // getShipMessageTradeNo and getShipMessageProductId(true, ...) split the
                        // two apart.
                        String tradeNo = getTradeNo(strJSON);
                        if (tradeNo == null || tradeNo.length() <= 5) {
                            m_shipTradeNo = null;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_FAIL, 2, -1, "交易流水号不正确！");
                        } else if (tradeNo.equals(m_shipTradeNo)) {
                            // 服务器校验通过后又发过来一次，不理
                        } else {
                            m_shipTradeNo = tradeNo;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_SUCCESS, 2, -1, tradeNo + "|" + sProductID);
                        }

                        return;
                    }

                    // Status "0" but no usable identifier: treated as a failure carrying the
                    // server's Err text.
                    m_shipTradeNo = null;
                    TcnUtility.sendMsg(handler, REMOUT_VERIFY_FAIL, -1, -1, sErr);
                } else {
                    m_shipTradeNo = null;
                    TcnUtility.sendMsg(handler, REMOUT_VERIFY_FAIL, -1, -1, sErr);
                }
            } else if (REMOUT_VERIFY_LUCKY == what) {
                TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() REMOUT_VERIFY_LUCKY strJSON: " + strJSON + " status: " + sStatus);
                String sErr = getErr(strJSON);
                if ("0".equals(sStatus)) {
                    String sSlotNo = getSlotNo(strJSON);
                    String sProductID = getProductID(strJSON);
                    // 如果有需要出多货道号,添加到集合里面
                    if (sSlotNo != null && sSlotNo.contains("|")) {

                        // Unlike the verify branch, every queued slot gets the same 30000 ms
                        // timeout and no trade number of its own.
                        if (m_verifyShipSlotNoList == null) {
                            m_verifyShipSlotNoList = new CopyOnWriteArrayList<>();
                        }
                        String[] messageArray = sSlotNo.split("\\|");
                        String sFirstSlotNo = null;
                        for (String slotNo : messageArray) {
                            if (!isValidSlotNo(slotNo)) { // 校验货道号是否合法
                                continue;
                            }
                            if (!isValidSlotNo(sFirstSlotNo)) {
                                sFirstSlotNo = slotNo;
                                continue;
                            }
                            m_verifyShipSlotNoList.add(new ShipSlotInfo(Integer.valueOf(slotNo),
                                    System.currentTimeMillis(), 30000));
                        }
                        sSlotNo = sFirstSlotNo;
                    }

                    String sKeyNum = getKeyNum(strJSON);
                    if (isValidKeyNum(sKeyNum)) {
                        String tradeNo = getTradeNo(strJSON);
                        if (tradeNo == null || tradeNo.length() <= 5) {
                            m_shipTradeNo = null;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_FAIL, 0, Integer.valueOf(sKeyNum),
                                    "交易流水号不正确！");
                        } else if (tradeNo.equals(m_shipTradeNo)) {
                            // 服务器校验通过后又发过来一次，不理
                        } else {
                            m_shipTradeNo = tradeNo;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_SUCCESS, 0, Integer.valueOf(sKeyNum),
                                    tradeNo);
                        }
                        return;
                    }
                    if (isValidSlotNo(sSlotNo)) {
                        String tradeNo = getTradeNo(strJSON);
                        if (tradeNo == null || tradeNo.length() <= 5) {
                            m_shipTradeNo = null;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_FAIL, 1, Integer.valueOf(sSlotNo),
                                    "交易流水号不正确！");
                        } else if (tradeNo.equals(m_shipTradeNo)) {
                            // 服务器校验通过后又发过来一次，不理
                        } else {
                            m_shipTradeNo = tradeNo;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_SUCCESS, 1, Integer.valueOf(sSlotNo),
                                    tradeNo);
                        }
                        return;
                    }

                    if (isValidProductID(sProductID)) {
                        String tradeNo = getTradeNo(strJSON);
                        if (tradeNo == null || tradeNo.length() <= 5) {
                            m_shipTradeNo = null;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_FAIL, 2, -1, "交易流水号不正确！");
                        } else if (tradeNo.equals(m_shipTradeNo)) {
                            // 服务器校验通过后又发过来一次，不理
                        } else {
                            m_shipTradeNo = tradeNo;
                            TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_SUCCESS, 2, -1, tradeNo + "|" + sProductID);
                        }

                        return;
                    }

                    m_shipTradeNo = null;
                    TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_FAIL, -1, -1, sErr);
                } else {
                    m_shipTradeNo = null;
                    TcnUtility.sendMsg(handler, REMOUT_VERIFY_LUCKY_FAIL, -1, -1, sErr);
                }
            } else if (REMOUT_ADDGOODS_FEEDBACK == what) { // 设备补货反馈结果
                // arg1 is 1 for Status "0" and -1 otherwise, with the server's Err text as obj in
                // both cases.
                String sErr = getErr(strJSON);
                if ("0".equals(sStatus)) { // 0：成功;
                    TcnUtility.sendMsg(handler, what, 1, -1, sErr);
                } else {
                    TcnUtility.sendMsg(handler, what, -1, -1, sErr);
                }
            } else if (REMOUT_POLL == what) {
                // Any parsed poll reply counts as online. Removing the pending REMOUT_POLL first
                // keeps at most one of them queued. The counter check runs before the post, so
                // after 65535 the next value sent is 0.
                m_bOnLine = true;

                if (m_iPollCount > 65535) {
                    m_iPollCount = 0;
                }
                TcnUtility.removeMessages(handler, REMOUT_POLL);
                TcnUtility.sendMsg(handler, REMOUT_POLL, m_iPollCount++, -1, null);

                String sType = getMsgType(strJSON); // 任务类型
                String sErr = getErr(strJSON);
                // MsgType "0" is a server ship order. Only Status "0" acts; any other status posts
                // nothing.
                if ("0".equals(sType)) { // 0：Server控制VMC出货
                    sStatus = getStatus(strJSON); // 出货状态
                    if ("0".equals(sStatus)) { // 0：请求出货
                        TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() Server控制VMC出货 strJSON: " + strJSON);
                        String sSlotNo = getSlotNo(strJSON);
                        String sProductID = getProductID(strJSON);
                        String sTradeNo = getTradeNo(strJSON);
                        String sKeyNum = getKeyNum(strJSON);
                        String sPrice = getPrice(strJSON);
                        // 如果有需要出多货道号,添加到集合里面
                        if (sSlotNo != null && sSlotNo.contains("|")) {
                            if (m_verifyShipSlotNoList == null) {
                                m_verifyShipSlotNoList = new CopyOnWriteArrayList<>();
                            }
                            // Split as in the verify branch: the first valid slot ships now, and
                            // later ones are queued with timeouts rising in 30000 ms steps and the
                            // trade number plus a counter.
                            String[] messageArray = sSlotNo.split("\\|");
                            int time = 1;
                            String sFirstSlotNo = null;
                            for (String slotNo : messageArray) {
                                if (!isValidSlotNo(slotNo)) { // 校验货道号是否合法
                                    continue;
                                }
                                if (!isValidSlotNo(sFirstSlotNo)) {
                                    sFirstSlotNo = slotNo;
                                    continue;
                                }
                                ShipSlotInfo info = new ShipSlotInfo(Integer.valueOf(slotNo),
                                        System.currentTimeMillis(), 30000 * time);
                                info.setTradeNo(sTradeNo + String.valueOf(time));
                                m_verifyShipSlotNoList.add(info);
                                time++;
                            }
                            sSlotNo = sFirstSlotNo;
                        }

                        if (isValidKeyNum(sKeyNum)) {
                            // Same five-character rule as verify. A repeated trade number posts
                            // nothing, so a resent order ships once.
                            if (sTradeNo == null || sTradeNo.length() <= 5) {
                                m_shipTradeNo = null;
                                TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_FAIL, 0, Integer.valueOf(sKeyNum),
                                        "交易流水号不正确！");
                            } else if (sTradeNo.equals(m_shipTradeNo)) { // 发过来一次，不理
                            } else {
                                m_shipTradeNo = sTradeNo;
                                // obj is "trade|price" when the price is valid, otherwise the
                                // trade number alone, for which getShipMessageAmount returns null.
                                if (isValidPrice(sPrice)) {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_SUCCESS, 0,
                                            Integer.valueOf(sKeyNum), sTradeNo + "|" + sPrice);
                                } else {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_SUCCESS, 0,
                                            Integer.valueOf(sKeyNum), sTradeNo);
                                }
                            }
                            return;
                        }

                        if (isValidSlotNo(sSlotNo)) {
                            if (sTradeNo == null || sTradeNo.length() <= 5) {
                                m_shipTradeNo = null;
                                TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_FAIL, 1, Integer.valueOf(sSlotNo),
                                        "交易流水号不正确！");
                            } else if (sTradeNo.equals(m_shipTradeNo)) { // 发过来一次，不理
                            } else {
                                m_shipTradeNo = sTradeNo;
                                if (isValidPrice(sPrice)) {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_SUCCESS, 1,
                                            Integer.valueOf(sSlotNo), sTradeNo + "|" + sPrice);
                                } else {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_SUCCESS, 1,
                                            Integer.valueOf(sSlotNo), sTradeNo);
                                }
                            }
                            return;
                        }

                        if (isValidProductID(sProductID)) {
                            if (sTradeNo == null || sTradeNo.length() <= 5) {
                                m_shipTradeNo = null;
                                if (isValidSlotNo(sSlotNo)) {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_FAIL, 2, Integer.valueOf(sSlotNo),
                                            "交易流水号不正确！");
                                } else {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_FAIL, 2, -1, "交易流水号不正确！");
                                }
                            } else if (sTradeNo.equals(m_shipTradeNo)) { // 发过来一次，不理
                            } else {
                                m_shipTradeNo = sTradeNo;
                                // Product results always put the product ID in the third "|" part:
                                // "T1|5.00|9" with a price, "T1||9" without.
                                // getShipMessageProductId(false, ...) finds it either way.
                                if (isValidPrice(sPrice)) {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_SUCCESS, 2, -1,
                                            sTradeNo + "|" + sPrice + "|" + sProductID);
                                } else {
                                    TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_SUCCESS, 2, -1,
                                            sTradeNo + "||" + sProductID);
                                }
                            }
                            return;
                        }

                        // No valid identifier: the server's Err is posted as a failure, and the
                        // stored trade number is left unchanged.
                        TcnUtility.sendMsg(handler, REMOUT_POLL_SERVER_SHIP_FAIL, -1, -1, sErr);
                    }
                } else if ("1".equals(sType)) { // 1：APP补货信息
                    sStatus = getStatus(strJSON); // 补货状态
                    if ("0".equals(sStatus)) { // 0：请求补货
                        TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() APP add strJSON: " + strJSON);
                        String sSlotNo = getSlotNo(strJSON);
                        // Only a slot from 1 to 999 is stored. Any other value posts arg1 -1 and
                        // stores nothing.
                        if (isValidSlotNo(sSlotNo)) { // 补货货道是否错误
                            if (m_listAppAddGoodsMap == null) {
                                m_listAppAddGoodsMap = new LinkedHashMap<Integer, List<String>>();
                            }

                            // The item order here is the index layout read by the
                            // getAppAddGoodsMap methods. A missing Capacity is stored as "-1" and
                            // an invalid Price as "". A missing ProductID or TradeNo is stored as
                            // the text "null".
                            List<String> listGoodsInfo = new ArrayList<>();
                            listGoodsInfo.add(String.valueOf(getCapacity(strJSON))); // APP补货数据:货道容量
                            listGoodsInfo.add(String.valueOf(getQuantity(strJSON))); // APP补货数据:该货道要补货数量
                            listGoodsInfo.add(String.valueOf(getPrice(strJSON))); // APP补货数据:该货道商品售价
                            listGoodsInfo.add(String.valueOf(getProductID(strJSON))); // APP补货数据:该货道商品ID
                            listGoodsInfo.add(String.valueOf(getTradeNo(strJSON))); // APP补货数据:补货流水号
                            listGoodsInfo.add(REMOUT_APP_ADDGOODS_NOT_FEEDBACK); // APP补货数据:补货反馈服务器

                            String sTime = TcnUtility.getTime("yyyyMMddHHmmssSSS");
                            listGoodsInfo.add(sTime); // app补货操作时间
                            synchronized (m_appAddGoodsMap_lock) {
                                // A second request for the same slot replaces the list but keeps
                                // the slot's original position, because LinkedHashMap keeps
                                // insertion order when a key is put again.
                                m_listAppAddGoodsMap.put(Integer.valueOf(sSlotNo), listGoodsInfo);
                            }
                            // Stays true until a restock feedback reply arrives, whatever its
                            // status.
                            m_bIsAppAddGoods = true; // 开始上货
                            // arg2 is the slot and obj the whole reply, so the receiver can read
                            // further fields from it.
                            TcnUtility.sendMsg(handler, REMOUT_POLL_APPADDGOODS, 1, Integer.valueOf(sSlotNo), strJSON);
                        } else {
                            TcnUtility.sendMsg(handler, REMOUT_POLL_APPADDGOODS, -1, -1, "上货的货道号错误!");
                        }
                    }
                } else if ("2".equals(sType)) { // 2：FTP图片下载
                    TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() type 2 strJSON: " + strJSON);
                    String sAdInfo = getAdInfo(strJSON);
                    // analyseData parses the AdInfo array text, rebuilds the ad file map and posts
                    // one message per entry.
                    analyseData(handler, REMOUT_POLL_DOWNLOADAD_FTP, sAdInfo);
                } else if ("3".equals(sType)) { // 3：上传端货道数据到服务器
                    sStatus = getStatus(strJSON); // 获取状态
                    String slotNum = getSlotNo(strJSON); // 获取设备传过来的货道号
                    // Only the latest data request stays queued. A positive digit SlotNo becomes
                    // arg1, anything else -1, with Err as obj.
                    TcnUtility.removeMessages(handler, REMOUT_POLL_GETMACHINE_DATA);
                    if (isDigital(slotNum)) {
                        if (Integer.valueOf(slotNum) > 0) {
                            TcnUtility.sendMsg(handler, REMOUT_POLL_GETMACHINE_DATA, Integer.valueOf(slotNum), -1,
                                    sErr);
                        } else {
                            TcnUtility.sendMsg(handler, REMOUT_POLL_GETMACHINE_DATA, -1, -1, sErr);
                        }
                    } else {
                        TcnUtility.sendMsg(handler, REMOUT_POLL_GETMACHINE_DATA, -1, -1, sErr);
                    }

                } else if ("4".equals(sType)) { // 4：http图片下载
                    TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() advert http strJSON: " + strJSON);
                    String sAdInfo = getAdInfo(strJSON);
                    analyseDataHttpAd(handler, REMOUT_POLL_DOWNLOADAD_HTTP, sAdInfo);
                } else if ("5".equals(sType)) { // 5：http图片下载
                    TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() http type 5 strJSON: " + strJSON);
                    // Set before parsing, so receivers of the type-5 messages already see the save
                    // flag.
                    m_bAdvertNeedSave = true;
                    String sAdInfo = getAdInfo(strJSON);
                    analyseDataHttpAdMsgType5(handler, REMOUT_POLL_DOWNLOADAD_HTTP_TYPE5, sAdInfo);
                } else if ("8".equals(sType)) {
                    sStatus = getStatus(strJSON);

                    if ("0".equals(sStatus)) { // 设置配置
                        // Only Status "0" is forwarded, with the full reply as obj for the
                        // receiver to read the settings from.
                        TcnUtility.sendMsg(handler, REMOUT_POLL_SET_CONFIG, 1, -1, strJSON);
                    }
                } else if ("9".equals(sType)) {
                    sStatus = getStatus(strJSON);
                    if ("0".equals(sStatus)) {
                        String sTradeNo = getTradeNo(strJSON);
                        String sSlotNo = getSlotNo(strJSON);
                        int iAddCount = getLockAddCount(strJSON);
                        // A lock order needs a trade number different from the last one handled
                        // and a digit slot. The same trade number sent again is ignored, so a
                        // repeated poll reply locks once.
                        if (!TextUtils.isEmpty(sTradeNo) && !m_lockCountTradeNo.equals(sTradeNo) && TcnUtility.isDigital(sSlotNo)) {
                            m_lockCountTradeNo = sTradeNo;
                            TcnUtility.sendMsg(handler, REMOUT_LOCK_SLOTNO_GOODS, Integer.parseInt(sSlotNo), iAddCount, strJSON);
                        }
                    }
                }
            } else if (REMOUT_SHIP_FEEDBACK == what) {
                String sSlotNo = getSlotNo(strJSON);
                String sTradeNo = getTradeNo(strJSON);
                String sErr = getErr(strJSON);
                // Only Status "0" is handled. arg1 is 1 with the trade number when one is present,
                // otherwise -1. arg2 is the slot, or -1 when the slot is invalid. Other statuses
                // post nothing.
                if ("0".equals(sStatus)) { // 0：成功;
                    if (isValidSlotNo(sSlotNo)) {
                        if (sTradeNo != null && sTradeNo.length() > 0) {
                            TcnUtility.sendMsg(handler, what, 1, Integer.valueOf(sSlotNo), sTradeNo);
                        } else {
                            TcnUtility.sendMsg(handler, what, -1, Integer.valueOf(sSlotNo), "交易流水号不正确！");
                        }
                    } else {
                        if (sTradeNo != null && sTradeNo.length() > 0) {
                            TcnUtility.sendMsg(handler, what, 1, -1, sTradeNo);
                        } else {
                            TcnUtility.sendMsg(handler, what, -1, -1, "货道号错误！");
                        }
                    }
                }
            } else if (REMOUT_POLL_APPADDGOODS_FEEDBACK == what) {
                // The restock flag is cleared and the slot's entry removed whatever the status. A
                // reply without SlotNo makes Integer.valueOf throw before the removal, so the
                // entry stays while the flag is already false.
                m_bIsAppAddGoods = false;
                String sSlotNo = getSlotNo(strJSON);

                removeAppAddGoodsMap(Integer.valueOf(sSlotNo)); // 无论成功与否都移除

                if ("0".equals(sStatus)) { // 0：成功;
                }
            } else if (REMOUT_POLL_DOWNLOADAD_FEEDBACK == what) {
                // 下载广告　反馈
                sStatus = getStatus(strJSON);
                if ("0".equals(sStatus)) { // 0：成功;
                    getAdFiles(strJSON);
                }
            }

        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","receiveMessage","receiveMessage() Exception e: " +e);
        }

    }

    /**
     * 获取处理状态
     * 
     * @param strJSON
     * @return Status
     */
    public String getStatus(String strJSON) {
        // Like the other single-field readers below, this parses the reply text again and returns
        // the field's toString, so a numeric Status 0 becomes "0". It returns null when the text
        // is empty, cannot be parsed, or lacks the field.
        String status = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getStatus","getStatus, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Status")) {
                status = jsonObject.get("Status").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * 获取处理状态(获取设备货道信息)
     * 
     * @param strJSON
     * @return WorkStatus
     */
    public String getSlotWorkStatus(String strJSON) {
        // Reads WorkStatus the same way; null when absent.
        String slotWorkStatus = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getSlotWorkStatus","getSlotWorkStatus, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("WorkStatus")) {
                slotWorkStatus = jsonObject.get("WorkStatus").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return slotWorkStatus;
    }

    /**
     * 获取货道号
     * 
     * @param strJSON
     * @return 货道号
     */
    public String getSlotNo(String strJSON) {
        // SlotNo may hold one slot or a "|"-joined list; callers do the splitting.
        String slotNo = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getSlotNo","getSlotNo, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("SlotNo")) {
                slotNo = jsonObject.get("SlotNo").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return slotNo;
    }

    /**
     * 获取加锁商品后变更的商品添加数量
     * @param strJSON
     * @return
     */
    public int getLockAddCount(String strJSON) {
        // Returns 0 unless AddLockGoodsCount is present and TcnUtility.isNumeric accepts it.
        int num = 0;
        String count = null;
        if (strJSON == null || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getLockAddCount","strJSON: " + strJSON);
            return num;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("AddLockGoodsCount")) {
                count = jsonObject.get("AddLockGoodsCount").toString();
            }
            if (TcnUtility.isNumeric(count)) {
                num = Integer.parseInt(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return num;
    }

    public String getKeyNum(String strJSON) {

        // Defaults to "0" rather than null when the field is missing, and isValidKeyNum rejects
        // "0". Only empty input yields null.
        String sKeyNum = "0";
        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getKeyNum","getKeyNum, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("KeyNum")) {
                sKeyNum = jsonObject.get("KeyNum").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sKeyNum;
    }

    /**
     * 获取任务类型(轮询服务器)
     * 
     * @param strJSON
     * @return 任务类型: 0：Server控制VMC出货 1：APP补货信息 2：FTP图片下载 3：上传端货道数据到服务器 4：HTTP图片下载
     */
    public String getMsgType(String strJSON) {
        // MsgType selects the poll branch in receiveMessage: "0" ship, "1" app restock, "2" FTP
        // ads, "3" slot data request, "4" and "5" HTTP ads, "8" config, "9" slot lock.
        String msgType = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getMsgType","getMsgType, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("MsgType")) {
                msgType = jsonObject.get("MsgType").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgType;
    }

    /**
     * 获取板卡交易流水号
     * 
     * @param strJSON
     * @return 交易流水号
     */
    public String getTradeNo(String strJSON) {
        // Callers treat a trade number of five characters or fewer as invalid.
        String tradeNO = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getTradeNo","getTradeNo, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("TradeNo")) {
                tradeNO = jsonObject.get("TradeNo").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tradeNO;
    }

    /**
     * 获取二维码付款url
     * 
     * @param strJSON
     * @return 二维码付款url
     */
    public String getQrPayUrl(String strJSON) {
        String sQrPayUrl = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getQrPayUrl","getQrPayUrl, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("QrPayUrl")) {
                sQrPayUrl = jsonObject.get("QrPayUrl").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sQrPayUrl;
    }

    /**
     * 获取错误信息
     * 
     * @param strJSON
     * @return
     */
    public String getErr(String strJSON) {
        String err = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getErr","getErr, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Err")) {
                err = jsonObject.get("Err").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return err;
    }

    /**
     * 获取设备货道容量
     * 
     * @param strJSON
     * @return
     */
    public int getCapacity(String strJSON) {
        // Returns -1 both for empty input (FAIL) and for a missing or non-digit Capacity. The
        // value is stored as text in restock entries.
        int iCapacity = -1;
        String sCapacity = null;
        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getCapacity","getCapacity, strJSON: " + strJSON);
            return FAIL;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Capacity")) {
                sCapacity = jsonObject.get("Capacity").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDigital(sCapacity)) {
            iCapacity = Integer.valueOf(sCapacity);
        }

        return iCapacity;
    }

    /**
     * 获取设备要Quantity
     * 
     * @param strJSON
     * @return
     */
    public int getQuantity(String strJSON) {
        // Returns 0 for empty input, a missing or empty field, or text that does not parse. The
        // parse error is swallowed by the second catch.
        int iQuantity = 0;
        String sQuantity = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getQuantity","getQuantity, strJSON: " + strJSON);
            return 0;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Quantity")) {
                sQuantity = jsonObject.get("Quantity").toString();
            }
            if (sQuantity == null || sQuantity.length() <= 0) {
                return iQuantity;
            }
            iQuantity = Integer.valueOf(sQuantity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ee) {

        }

        return iQuantity;
    }

    /**
     * 获取设备出货价格
     * 
     * @param strJSON
     * @return 出货价格
     */
    public String getPrice(String strJSON) {
        // Returns "" unless the field passes isValidPrice, so callers can test the result with
        // isValidPrice again.
        String sPrice = "";
        String sResult = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getPrice","getPrice, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Price")) {
                sPrice = jsonObject.get("Price").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isValidPrice(sPrice)) {
            sResult = sPrice;
        }

        return sResult;
    }

    /**
     * 获取设备商品价格
     * 
     * @param strJSON
     * @return 商品价格
     */
    public String getSalePrice(String strJSON) {
        // Same rule as getPrice, applied to SPrice.
        String salePrice = "";
        String sResult = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getSalePrice","getSalePrice, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("SPrice")) {
                salePrice = jsonObject.get("SPrice").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isValidPrice(salePrice)) {
            sResult = salePrice;
        }

        return sResult;
    }

    /**
     * 获取图片URL
     * 
     * @param strJSON
     * @return 图片URL
     */
    public String getGoodsImageUrl(String strJSON) {
        // This reader and the detail-image, ad URL, other-param, name, type and introduction
        // readers below default to "" rather than null.
        String imageUrl = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getGoodsImageUrl","getGoodsImageUrl, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("ImageUrl")) {
                imageUrl = jsonObject.get("ImageUrl").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imageUrl;
    }

    /**
     * 获取详情图片URL
     * 
     * @param strJSON
     * @return 详情图片URL
     */
    public String getGoodsImageDetailUrl(String strJSON) {
        String imageDetailUrl = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getGoodsImageDetailUrl","getGoodsImageDetailUrl, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("ImageDetailUrl")) {
                imageDetailUrl = jsonObject.get("ImageDetailUrl").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imageDetailUrl;
    }

    /**
     * 获取广告图片URL
     * 
     * @param strJSON
     * @return 广告图片URL
     */
    public String getGoodsAdUrl(String strJSON) {
        String adUrl = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getGoodsAdUrl","getGoodsAdUrl, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("GoodsAdUrl")) {
                adUrl = jsonObject.get("GoodsAdUrl").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adUrl;
    }

    /**
     * 获取商品其他参数
     * 
     * @param strJSON
     * @return 商品其他参数
     */
    public String getGoodsOtherParam(String strJSON) {
        String otherParam = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getGoodsOtherParam","getGoodsOtherParam, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("OtherParam")) {
                otherParam = jsonObject.get("OtherParam").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return otherParam;
    }

    /**
     * 获取商品名称
     * 
     * @param strJSON
     * @return 商品名称
     */
    public String getGoodsName(String strJSON) {
        String name = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getGoodsName","getGoodsName, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Name")) {
                name = jsonObject.get("Name").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * 获取商品类别
     * 
     * @param strJSON
     * @return 商品类别
     */
    public String getGoodsType(String strJSON) {
        String type = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getGoodsType","getGoodsType, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Type")) {
                type = jsonObject.get("Type").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * 获取商品介绍
     * 
     * @param strJSON
     * @return 商品介绍
     */
    public String getIntroduction(String strJSON) {
        String introduction = "";

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getIntroduction","getIntroduction, strJSON: " + strJSON);
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Introduction")) {
                introduction = jsonObject.get("Introduction").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return introduction;
    }

    /**
     * 获取出货商品ID
     * 
     * @param strJSON
     * @return 商品ID
     */
    public String getProductID(String strJSON) {
        // Null when absent, which isValidProductID rejects.
        String sProductID = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getProductID","getProductID, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("ProductID")) {
                sProductID = jsonObject.get("ProductID").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sProductID;
    }

    /**
     * 获取需要下载的广告List<JSON>
     * 
     * @param strJSON
     * @return 需要下载的广告List<JSON>
     */
    public String getAdInfo(String strJSON) {
        // AdInfo is returned as JSON text, which the ad parsers turn back into a JSONArray.
        String sAdInfo = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getAdInfo","getAdInfo, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("AdInfo")) {
                sAdInfo = jsonObject.get("AdInfo").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdInfo;
    }

    public String getAdID(String strJSON) {
        String sAdID = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdID","getAdID return");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("AdID")) {
                sAdID = jsonObject.get("AdID").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdID;
    }

    /**
     * 获取广告文件
     * 
     * @param strJSON
     * @return 广告文件List
     */
    public String getAdFiles(String strJSON) {
        // Reads AdFiles from a whole reply text; the JSONObject overload below reads it from one
        // ad entry.
        String sAdFiles = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdFiles","getAdFiles return");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("AdFiles")) {
                sAdFiles = jsonObject.get("AdFiles").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdFiles;
    }

    /**
     * 设置货道变更状态
     * 
     * @param iType
     */
    public void setSlotInfoModifyType(int iType) {
        // Sent as ModifyType by every upload that starts after this call.
        m_iSlotInfoModifyType = iType;
    }

    /**
     * 对广告JSON进行分析
     * 
     * @param handler
     * @param what
     * @param strJSON
     */
    private void analyseData(Handler handler, int what, String strJSON) {

        // The map is cleared first, so it describes only this list. One message is posted per
        // entry. arg1 is SUCCESS when the entry's Status is "0", else 0. arg2 is 1 only on the
        // last entry, e.g. 0, 0, 1 for three entries, so the receiver knows the list is complete.
        // An empty array posts nothing.
        if (handler == null) {
            return;
        }

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            return;
        }

        try {
            if (m_listAdFilesMap == null) {
                m_listAdFilesMap = new LinkedHashMap<String, String>();
            } else {
                m_listAdFilesMap.clear();
            }

            JSONArray result = new JSONArray(strJSON);
            int length = result.length();
            for (int i = 0; i < length; i++) {
                // Each element must be an object. Any other element makes the cast throw; that
                // exception is not a JSONException, so it passes up to receiveMessage's catch
                // after earlier entries were already posted.
                JSONObject jsonObject = (JSONObject) result.get(i);
                TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","analyseData","analyseData json: " + jsonObject);

                Message msg = handler.obtainMessage();
                msg.what = what;
                if (REMOUT_AD_TYPE_NORMAL.equals(getAdStatus(jsonObject))) {
                    msg.arg1 = SUCCESS;
                } else {
                    msg.arg1 = 0;
                }
                if (length - 1 == i) {
                    msg.arg2 = 1;
                } else {
                    msg.arg2 = 0;
                }
                msg.obj = jsonObject;
                // The entry goes into the map before its message is sent, so the receiver finds it
                // there. The key is the bare AdFiles value.
                m_listAdFilesMap.put(getAdFiles(jsonObject), getAdType(jsonObject));
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","analyseData","analyseData JSONException e: " +e);
        }

    }

    /**
     * 对广告JSON进行分析
     * 
     * @param handler
     * @param what
     * @param strJSON
     */
    private void analyseDataHttpAd(Handler handler, int what, String strJSON) {

        if (handler == null) {
            return;
        }

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            return;
        }

        try {
            if (m_listAdFilesMap == null) {
                m_listAdFilesMap = new LinkedHashMap<String, String>();
            } else {
                m_listAdFilesMap.clear();
            }

            JSONArray result = new JSONArray(strJSON);
            int length = result.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) result.get(i);
                TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","analyseDataHttpAd","analyseDataHttpAd json: " +jsonObject);

                Message msg = handler.obtainMessage();
                msg.what = what;
                if (REMOUT_AD_TYPE_NORMAL.equals(getAdStatus(jsonObject))) {
                    msg.arg1 = SUCCESS;
                } else {
                    msg.arg1 = 0;
                }
                if (length - 1 == i) {
                    msg.arg2 = 1;
                } else {
                    msg.arg2 = 0;
                }
                msg.obj = jsonObject;
                // The key joins DownLoadBaseUrl and AdFiles with exactly one slash: base "srv/ads"
                // and file "a.mp4" give "srv/ads/a.mp4", and base "srv/ads/" gives the same. An
                // entry without a base is still posted but not added to the map.
                String sBaseUrl = getAdDownLoadBaseUrl(jsonObject);
                if (sBaseUrl != null && sBaseUrl.length() > 0) {
                    if(sBaseUrl.endsWith("/")){
                        m_listAdFilesMap.put(sBaseUrl + getAdFiles(jsonObject), getAdType(jsonObject));
                    }else{
                        m_listAdFilesMap.put(sBaseUrl + "/" + getAdFiles(jsonObject), getAdType(jsonObject));
                    }
                }
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","analyseDataHttpAd","analyseDataHttpAd JSONException e: " + e);
        }

    }

    /**
     * 对广告JSON进行分析
     * 
     * @param handler
     * @param what
     * @param strJSON
     */
    private void analyseDataHttpAdMsgType5(Handler handler, int what, String strJSON) {

        if (handler == null) {
            return;
        }

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            return;
        }

        try {
            if (m_listAdFilesMap == null) {
                m_listAdFilesMap = new LinkedHashMap<String, String>();
            } else {
                m_listAdFilesMap.clear();
            }

            JSONArray result = new JSONArray(strJSON);
            int length = result.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) result.get(i);
                TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","analyseDataHttpAdMsgType5","analyseDataHttpAdMsgType5 json: " + jsonObject);

                Message msg = handler.obtainMessage();
                msg.what = what;
                // arg1 comes from Action instead of Status; see the REMOUT_AD action constants.
                String sAction = getAdAction(jsonObject);
                if ("0".equals(sAction)) {
                    msg.arg1 = REMOUT_AD_SYNC;
                } else if ("1".equals(sAction)) {
                    msg.arg1 = REMOUT_AD_NEED_DOWNLOAD;
                } else if ("2".equals(sAction)) {
                    msg.arg1 = REMOUT_AD_DELETE;
                } else {
                    msg.arg1 = REMOUT_AD_NONE;
                }

                if (length - 1 == i) {
                    msg.arg2 = 1;
                } else {
                    msg.arg2 = 0;
                }
                msg.obj = jsonObject;

                // The key is the file name cut from AdUrl. Entries whose AdUrl is missing or ends
                // in "/" are posted but not added to the map.
                String sDownLoadUrl = getFileNameFromUrl(jsonObject);
                if (sDownLoadUrl != null && sDownLoadUrl.length() > 0) {
                    m_listAdFilesMap.put(sDownLoadUrl, getAdType(jsonObject));
                }
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","analyseDataHttpAdMsgType5","analyseDataHttpAdMsgType5 JSONException e: " +e);
        }
    }

    /**
     * 
     * 获取广告机器码
     *
     * @param jsonObject
     * @return
     */
    public String getAdMachingID(JSONObject jsonObject) {
        // Reads MachineID from one ad entry; null when absent.
        String sMachingID = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getAdMachingID","getMachingID, return");
            return null;
        }

        try {
            if (jsonObject.has("MachineID")) {
                sMachingID = jsonObject.get("MachineID").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sMachingID;
    }

    /**
     * 获取广告类型
     * 
     * @param jsonObject
     * @return 广告类型
     */
    public String getAdType(JSONObject jsonObject) {
        // AdType is the value stored for each key of the ad file map.
        String sAdType = null;

        if (jsonObject == null) {
            return null;
        }

        try {
            if (jsonObject.has("AdType")) {
                sAdType = jsonObject.get("AdType").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdType;
    }

    /**
     * 获取处理结果
     * 
     * @param jsonObject
     * @return 处理结果
     */
    public String getAdStatus(JSONObject jsonObject) {
        // The FTP and HTTP ad parsers compare this with "0" to set arg1.
        String status = null;

        if (jsonObject == null) {
            return null;
        }

        try {
            if (jsonObject.has("Status")) {
                status = jsonObject.get("Status").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * 获取处理Action
     *
     * @param jsonObject
     * @return
     */
    public String getAdAction(JSONObject jsonObject) {
        String sAction = null;
        if (jsonObject == null) {
            return null;
        }
        try {
            if (jsonObject.has("Action")) {
                sAction = jsonObject.get("Action").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sAction;
    }

    /**
     * 获取广告文件
     * 
     * @param jsonObject
     * @return 广告文件
     */
    public String getAdFiles(JSONObject jsonObject) {
        String sAdFiles = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdFiles","getAdFiles return");
            return null;
        }

        try {
            if (jsonObject.has("AdFiles")) {
                sAdFiles = jsonObject.get("AdFiles").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdFiles;
    }

    /**
     * 获取广告下载基础地址
     * 
     * @param jsonObject
     * @return 广告下载基础地址
     */
    public String getAdDownLoadBaseUrl(JSONObject jsonObject) {
        String sDownLoadAdUrl = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdDownLoadBaseUrl","getAdDownLoadBaseUrl return");
            return null;
        }

        try {
            if (jsonObject.has("DownLoadBaseUrl")) {
                sDownLoadAdUrl = jsonObject.get("DownLoadBaseUrl").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sDownLoadAdUrl;
    }

    /**
     * 获取广告下载地址
     * 
     * @param jsonObject
     * @return 广告下载地址
     */
    public String getAdDownLoadUrl(JSONObject jsonObject) {
        // Adds one slash between base and file whatever the base ends with. Returns "" when there
        // is no base.
        String sDownLoadAdUrl = "";
        String sBaseUrl = getAdDownLoadBaseUrl(jsonObject);

        if (sBaseUrl == null || sBaseUrl.length() <= 0) {
            return sDownLoadAdUrl;
        }

        sDownLoadAdUrl = sBaseUrl + "/" + getAdFiles(jsonObject);
        return sDownLoadAdUrl;
    }

    /**
     * 获取广告地址
     * 
     * @param jsonObject
     * @return 广告地址
     */
    public String getAdUrl(JSONObject jsonObject) {
        String sAdUrl = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdUrl","getAdUrl return");
            return null;
        }

        try {
            if (jsonObject.has("AdUrl")) {
                sAdUrl = jsonObject.get("AdUrl").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdUrl;
    }

    /**
     * 获取广告的 ActivityId
     * 
     * @param jsonObject
     * @return ActivityId
     */
    public String getAdActivityId(JSONObject jsonObject) {
        String sActivityId = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdActivityId","getAdActivityId return");
            return null;
        }

        try {
            if (jsonObject.has("ActivityId")) {
                sActivityId = jsonObject.get("ActivityId").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sActivityId;
    }

    /**
     * 获取广告下载地址BaseUrl
     * 
     * @param jsonObject
     * @return 广告地址中最后一个"/"之前的部分
     */
    public String getAdBaseUrlFromUrl(JSONObject jsonObject) {
        // Example: AdUrl "a/b/c.jpg" gives "a/b". An AdUrl with no slash gives null.
        String sBaseUrlFromUrl = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdBaseUrlFromUrl","getAdBaseUrlFromUrl return");
            return null;
        }

        try {
            if (jsonObject.has("AdUrl")) {
                String sAdUrl = jsonObject.get("AdUrl").toString();
                if (sAdUrl != null) {
                    int iLastIndex = sAdUrl.lastIndexOf("/");
                    if (iLastIndex > -1) {
                        sBaseUrlFromUrl = sAdUrl.substring(0, iLastIndex);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sBaseUrlFromUrl;
    }

    /**
     * 从广告地址中获取文件名
     * 
     * @param jsonObject
     * @return 广告地址中最后一个"/"之后的部分
     */
    public String getFileNameFromUrl(JSONObject jsonObject) {
        // Example: "a/b/c.jpg" gives "c.jpg". Both "a/b/" and "abc" give null, since nothing
        // follows the last slash or there is no slash.
        String sFileNameFromUrl = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getFileNameFromUrl","getFileNameFromUrl return");
            return null;
        }

        try {
            if (jsonObject.has("AdUrl")) {
                String sAdUrl = jsonObject.get("AdUrl").toString();
                if (sAdUrl != null) {
                    int iLastIndex = sAdUrl.lastIndexOf("/");
                    if (iLastIndex > -1 && sAdUrl.length() > iLastIndex + 1) {
                        sFileNameFromUrl = sAdUrl.substring(iLastIndex + 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sFileNameFromUrl;
    }

    /**
     * 获取广告播放时间
     * 
     * @param jsonObject
     * @return 广告播放时间
     */
    public String getAdPlayTime(JSONObject jsonObject) {
        String sAdPlayTime = null;

        if (jsonObject == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getAdPlayTime","getAdPlayTime return");
            return null;
        }

        try {
            if (jsonObject.has("PlayTime")) {
                sAdPlayTime = jsonObject.get("PlayTime").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdPlayTime;
    }

    /**
     * 获取广告服务器上传地址
     * 
     * @param jsonObject
     * @return 广告服务器上传地址
     */
    public String getAdRemotePath(JSONObject jsonObject) {
        // Ftp must hold at least three "|" parts. When the first part has a slash, the path starts
        // at the first slash found from index 6, so "xxxxxxhost/dir" gives "/dir". If the only
        // slash is before index 6, substring throws, the error is printed, and the whole first
        // part is returned.
        String sRemotePath = null;

        if (jsonObject == null) {
            return sRemotePath;
        }

        try {
            if (!jsonObject.has("Ftp")) {
                return sRemotePath;
            }

            String sFtp = jsonObject.get("Ftp").toString();
            if (sFtp != null && sFtp.contains("|")) {
                String[] params = sFtp.split("\\|");
                if (params != null && params.length >= 3) {
                    sRemotePath = params[0];

                    if (params[0].contains("/")) {
                        int iStart = 6;
                        int iEnd = params[0].indexOf("/", iStart);
                        sRemotePath = params[0].substring(iEnd);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sRemotePath;
    }

    /**
     * 上传服务器地址
     *
     * @param jsonObject
     * @return
     */
    public String getAdHost(JSONObject jsonObject) {
        // Takes the characters from index 6 up to the first slash at or after it, so
        // "xxxxxxhost/dir" gives "host". Without a slash the whole first part is returned. With a
        // slash only before index 6, substring throws and the first part is returned too.
        String sHost = null;

        if (jsonObject == null) {
            return sHost;
        }

        try {
            if (!jsonObject.has("Ftp")) {
                return sHost;
            }
            String sFtp = jsonObject.get("Ftp").toString();
            if (sFtp != null && sFtp.contains("|")) {
                String[] params = sFtp.split("\\|");
                if (params != null && params.length >= 3) {

                    sHost = params[0];
                    if (params[0].contains("/")) {
                        int iStart = 6;
                        int iEnd = params[0].indexOf("/", iStart);
                        sHost = params[0].substring(iStart, iEnd);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sHost;
    }

    /**
     * 获取广告服务器上传用户名
     * @param jsonObject
     * @return
     */
    public String getAdUser(JSONObject jsonObject) {
        // Second "|" part of Ftp; null unless there are at least three parts.
        String sUser = null;

        if (jsonObject == null) {
            return sUser;
        }

        try {
            if (!jsonObject.has("Ftp")) {
                return sUser;
            }
            String sFtp = jsonObject.get("Ftp").toString();
            if (sFtp != null && sFtp.contains("|")) {
                String[] params = sFtp.split("\\|");
                if (params != null && params.length >= 3) {
                    sUser = params[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sUser;
    }

    /**
     * 获取广告服务器上传密码
     * @param jsonObject
     * @return
     */
    public String getAdPassword(JSONObject jsonObject) {
        // Third "|" part of Ftp, under the same three-part rule.
        String sPassword = null;

        if (jsonObject == null) {
            return sPassword;
        }

        try {
            if (!jsonObject.has("Ftp")) {
                return sPassword;
            }
            String sFtp = jsonObject.get("Ftp").toString();
            if (sFtp != null && sFtp.contains("|")) {
                String[] params = sFtp.split("\\|");
                if (params != null && params.length >= 3) {
                    sPassword = params[2];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sPassword;
    }

    /**
     * 获取货道出货锁定参数
     *
     * @param strJSON
     * @return 货道出货锁定参数
     */
    public String getShipFailCountLock(String strJSON) {
        // This reader and the password and restart readers below take a single field from the
        // whole reply text; null when it is absent.
        String sShipFailCountLock = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getShipFailCountLock","getShipFailCountLock, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("ShipFailCountLock")) {
                sShipFailCountLock = jsonObject.get("ShipFailCountLock").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sShipFailCountLock;
    }

    /**
     * 获取管理密码
     * 
     * @param strJSON
     * @return 管理密码
     */
    public String getAdminPassword(String strJSON) {
        String sAdminPassword = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getAdminPassword","getAdminPassword, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("AdminPassword")) {
                sAdminPassword = jsonObject.get("AdminPassword").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sAdminPassword;
    }

    /**
     * 获取补货密码
     * 
     * @param strJSON
     * @return 补货密码
     */
    public String getReplenishPassword(String strJSON) {
        String sReplenishPassword = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getReplenishPassword","getReplenishPassword, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("ReplenishPassword")) {
                sReplenishPassword = jsonObject.get("ReplenishPassword").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sReplenishPassword;
    }

    /**
     * 获取快捷操作密码
     * 
     * @param strJSON
     * @return 快捷操作密码
     */
    public String getQuickEntrPassword(String strJSON) {
        String sQuickEntrPassword = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getQuickEntrPassword","getQuickEntrPassword, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("QuickEntrPassword")) {
                sQuickEntrPassword = jsonObject.get("QuickEntrPassword").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sQuickEntrPassword;
    }

    /**
     * 获取重启标志
     * 
     * @param strJSON
     * @return 重启标志
     */
    public String getRestart(String strJSON) {
        String sRestart = null;

        if (strJSON != null && strJSON.length() > 0) {
        } else {
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","getRestart","getRestart, strJSON: " + strJSON);
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            if (jsonObject.has("Restart")) {
                sRestart = jsonObject.get("Restart").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sRestart;
    }

    /**
     * 初始化串口读取设置
     * 
     * @param mHandler
     */
    private void initSerialPort(Handler mHandler) {
        // The port path and baud rate come from configuration. An invalid path is logged and the
        // scanner stays off, while init still starts polling.
        String mPortPath = TcnShareUseData.getInstance().getOtherComPath();
        if (!TcnBoardIF.getInstance().isVaildSeriPort(mPortPath)) {
            TcnBoardIF.getInstance().LoggerError(TAG, "initSerialPort mPortPath: " + mPortPath);
            return;
        }

        try {
            // The streams are taken before the thread starts, because run copies m_InputStream
            // once at start and stops if it is null.
            m_SerialPort = new SerialPort(new File(mPortPath), Integer.valueOf(TcnShareUseData.getInstance().getOtherComBaudrate()), 0);
            m_OutputStream = m_SerialPort.getOutputStream();
            m_InputStream = m_SerialPort.getInputStream();
            m_ReadThread = new ReadThread();
            m_ReadThread.setName("ScanReadThread");
            // The thread gets the handler directly, not through m_ReceiveHandler, so clearing that
            // field in deInit does not affect it. deInitSerialPort stops the thread instead.
            m_ReadThread.setOnReceiveHandler(mHandler);
            m_ReadThread.setRun(true);
            m_ReadThread.start();
        } catch (SecurityException e) {
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerError(TAG, "initSerialPort SecurityException is e: " + e);
        } catch (IOException e) {
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerError(TAG, "initSerialPort IOException is e: " + e);
        }
    }

    /**
     * 关闭串口读取设置
     */
    private void deInitSerialPort() {
        // The partial scan text is dropped first. The reader is then flagged and interrupted
        // before its streams are closed.
        m_readDataCmd = "";
        if (m_ReadThread != null) {
            m_ReadThread.setRun(false);
            m_ReadThread.interrupt();
            m_ReadThread = null;
        }

        if (m_OutputStream != null) {
            try {
                m_OutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_OutputStream = null;
        }
        if (m_InputStream != null) {
            try {
                m_InputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_InputStream = null;
        }
        if (m_SerialPort != null) {
            m_SerialPort.close();
            m_SerialPort = null;
        }
    }

    /**
     * 将串口读到的扫码数据发给接收方
     * @param mHandler
     * @param strData
     */
    private void reqVerify(Handler mHandler, String strData) {
        // Forwards a completed scan. Text longer than three characters posts arg1 1 with the text;
        // anything shorter posts arg1 -1 with no data.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "reqVerify data: " + strData);
        if (mHandler == null) {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","reqVerify","reqVerify, handler is null");
            return;
        }

        if (strData != null && strData.length() > 3) {
            TcnUtility.sendMsg(mHandler, REMOUT_VERIFY_SCAN_CARD, 1, -1, strData);
        } else {
            TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","reqVerify","reqVerify, data: " + strData);
            TcnUtility.sendMsg(mHandler, REMOUT_VERIFY_SCAN_CARD, -1, -1, null);
        }
    }

    /**
     * 串口数据读取线程
     */
    private class ReadThread extends Thread {
        /**
         * Reads raw scanner bytes and joins bursts. Each chunk restarts a 200 ms timer on
         * ScanHandler, and the collected text is forwarded only when that timer expires.
         */
        private static final int SCAN_DATA_ANALYSIS = 1;
        private volatile boolean mRun = false;
        private Handler mOnReceiveHandler = null;
        /**
         * ScanHandler uses the no-argument Handler constructor, so it binds to the Looper of the
         * thread that constructs ReadThread, which is the caller of init. That thread must have a
         * Looper, or construction throws.
         */
        private ScanHandler m_HandlerScan = new ScanHandler();

        public void setOnReceiveHandler(Handler mHandler) {
            mOnReceiveHandler = mHandler;
        }

        public void setRun(boolean run) {
            // deInitSerialPort clears this flag. The loop also exits on an interrupt or an
            // IOException.
            mRun = run;
        }

        /**
         * 拼接读到的数据, 200ms内无新数据后再处理
         *
         * @param strCmd
         */
        private void onDataAnalysis(String strCmd) {

            // A null chunk is only logged.
            if (strCmd == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onDataAnalysis strCmd is null");
                return;
            }

            try {
                // Chunks "12" and "34" arriving within 200 ms produce one forward of "1234".
                // Trimming only removes whitespace at both ends of the joined text. Removing the
                // earlier pending message is what restarts the wait.
                m_readDataCmd += strCmd;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "onDataAnalysis strCmd: " + strCmd + " m_readDataCmd: " + m_readDataCmd);
                if (m_HandlerScan != null) {
                    m_readDataCmd = m_readDataCmd.trim();
                    Message scanMessage = m_HandlerScan.obtainMessage();
                    scanMessage.what = SCAN_DATA_ANALYSIS;
                    scanMessage.obj = m_readDataCmd;
                    m_HandlerScan.removeMessages(SCAN_DATA_ANALYSIS);
                    m_HandlerScan.sendMessageDelayed(scanMessage, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
                m_readDataCmd = "";
                TcnBoardIF.getInstance().LoggerError(TAG, "onDataAnalysis  e: " + e);
            }

        }

        @Override
        public void run() {
            super.run();

            // The stream is read from the field once at start. After deInitSerialPort nulls the
            // field, the loop keeps its local copy until it ends.
            final InputStream inputStream = m_InputStream;
            if (inputStream == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "readthread m_InputStream is null");
                return;
            }

            // Reads up to 64 bytes at a time, decoded with the platform default charset. A read of
            // zero or -1 bytes produces an empty string, and nothing is forwarded.
            byte[] buffer = new byte[64];
            int size;
            String readStr = "";

            while (mRun && !this.isInterrupted()) {
                try {
                    readStr = "";
                    size = inputStream.read(buffer);
                    if (size > 0) {
                        readStr = new String(buffer, 0, size);
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "ReadThread() readStr: " + readStr + " byteCount: " + size);
                    if (readStr.length() > 0) {
                        onDataAnalysis(readStr);
                    }
                } catch (IOException e) {
                    TcnBoardIF.getInstance().LoggerError(TAG, "ReadThread IOException e: " + e);
                    e.printStackTrace();
                    break;
                }
            }
        }

        private class ScanHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SCAN_DATA_ANALYSIS:
                        // Forward first, then empty the shared text so the next burst starts
                        // fresh.
                        reqVerify(mOnReceiveHandler, (String) msg.obj);
                        m_readDataCmd = "";
                        break;
                }
            }

        }
    }

    /**
     * 显示下载交易内部类(轮询服务器)
     */
    public class RemoutThread extends Thread {
        /**
         * what selects the reply branch in receiveMessage and, for REMOUT_POLL, the repeating loop
         * in run.
         */
        private int what = -1;
        /**
         * Shadows the outer counter. It counts poll requests to decide when a heartbeat is
         * attached.
         */
        private int m_iPollCount = -1;
        /**
         * Shadows the outer field. Either HTTP callback sets it, and doPost's wait loop polls it.
         */
        private volatile boolean m_bReciveData = false; // 本线程请求是否已收到回复
        private boolean mShowtDownTrade = false;
        private String mUrl = null; // 请求url
        private boolean isGet = false;// 是否使用get GET通常只是想从服务器上获取数据,而POST则是向服务器传送数据
        private Handler mHandler = null; // 接收消息的hanlder
        private List<NameValuePair> mParams = null; // 请求参数

        public RemoutThread(List<NameValuePair> listParams, Handler handler, int what, String url, boolean get) {
            mUrl = url;
            this.what = what;
            isGet = get;
            mParams = listParams;
            mHandler = handler;
        }

        /**
         * 强制中断请求
         * 
         * @param value
         */
        public void setShowtDownTrade(boolean value) {
            // The interrupt wakes the thread from the poll sleep or the 500 ms reply wait, so it
            // stops promptly.
            mShowtDownTrade = value;
            this.interrupt();
        }

        public boolean isShowtDownTrade() {
            return mShowtDownTrade;
        }

        @Override
        public void run() {

            // When sending to the server is disabled in configuration, the thread returns at once
            // and no result message is posted.
            if (TcnShareUseData.getInstance().getEcProtocolSendServer()) {
            } else {
                TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","run","RemoutThread is close");
                return;
            }

            TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","run","RemoutThread mUrl: " + mUrl + " what: " + what + " isGet: " + isGet);
            if (isGet) {
                doGet();
            } else {
                if (REMOUT_POLL == what) {
                    // Poll loop: post, then sleep. Example: with a poll time of 3 s and no QR
                    // request, it sleeps 3000 ms. With a QR request 100 s ago it sleeps 6000 ms.
                    // With one 200 s ago it sleeps 5000 ms, because 3 s is below the 5 s floor of
                    // that branch. An interrupt during the sleep ends the loop.
                    while (!isShowtDownTrade()) {
                        doPost();

                        try {
                            if (m_lReqPayTime <= 0) {
                                sleep(TcnShareUseData.getInstance().getECommercePollTime() * 1000);
                            } else if (Math.abs(System.currentTimeMillis() - m_lReqPayTime) < 10000) {
                                sleep(6000);
                            } else if (Math.abs(System.currentTimeMillis() - m_lReqPayTime) < 90000) {
                                sleep(5000);
                            } else if (Math.abs(System.currentTimeMillis() - m_lReqPayTime) < 120000) {
                                sleep(6000);
                            } else {
                                if (TcnShareUseData.getInstance().getECommercePollTime() >= 5) {
                                    sleep(TcnShareUseData.getInstance().getECommercePollTime() * 1000);
                                } else {
                                    sleep(5000);
                                }
                            }
                        } catch (InterruptedException e) {
                            TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","run","RemoutThread REMOUT_POLL InterruptedException e: " + e);
                            e.printStackTrace();

                            break;
                        }
                    }
                } else {
                    // Other requests are logged with all their pairs and sent once.
                    StringBuffer temp = new StringBuffer();
                    for (NameValuePair pair : mParams) {
                        temp.append(pair.getName()).append(":").append(pair.getValue()).append("  ");
                    }
                    TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","run","doPost请求url：" + temp.toString() + " what: " + what);
                    doPost();
                }
            }

            super.run();
        }

        /**
         * get请求,使用get通常只是想从服务器上获取数据
         */
        private void doGet() {

            // Builds the query by appending name=value& for each pair, then removes the last "&".
            // mUrl itself is changed, so this runs only once per thread. The failure callback
            // posts nothing.
            if (!TcnBoardIF.getInstance().isNetConnected()) {
                return;
            }

            mUrl += "?";
            for (int i = 0; i < mParams.size(); i++) {
                mUrl = mUrl + mParams.get(i).getName() + "=" + mParams.get(i).getValue() + "&";
            }
            // 去掉最后一个"&"
            mUrl = mUrl.substring(0, mUrl.length() - 1);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, mUrl, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (arg0 != null) {
                        receiveMessage(mHandler, what, arg0.result);
                    }
                }
            });
        }

        public HttpUtils getHttpUtils(int time, int socketTime) {
            // time is the connect timeout and socketTime the read timeout, both in milliseconds.
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configTimeout(time);

            // 连接一段时间后读取超时
            httpUtils.configSoTimeout(socketTime);
            return httpUtils;
        }

        /**
         * post请求
         */
        private void doPost() {

            // With no network, any request, not only a poll, marks the device offline and sends
            // nothing.
            if (!TcnBoardIF.getInstance().isNetConnected()) {
                m_bOnLine = false;
                return;
            }

            // Reset for each request, so the wait loop below does not see the previous poll's
            // answer.
            m_bReciveData = false;
            RequestParams params = new RequestParams();
            if (REMOUT_POLL == what) {
                // A heartbeat adds Tmp, Ntw and DpSen to a copy of the form. It goes on every poll
                // when the poll time exceeds 120 s, every 3rd poll when over 60 s, every 10th when
                // over 30 s, and every 100th otherwise. Example at 45 s: polls 10, 20 and 30 carry
                // it. The counter wraps to 0 after 100000, and 0 also triggers a heartbeat. The
                // token does not cover these extra pairs.
                if (++m_iPollCount > 100000) {
                    m_iPollCount = 0;
                }
                int iPollTime = TcnShareUseData.getInstance().getECommercePollTime();
                if (iPollTime > 120) {
                    List<NameValuePair> listHearParams = new ArrayList<>();
                    for (NameValuePair pair : mParams) {
                        listHearParams.add(new BasicNameValuePair(pair.getName(), pair.getValue()));
                    }
                    listHearParams.add(new BasicNameValuePair("Tmp", m_tempInfo));
                    listHearParams.add(new BasicNameValuePair("Ntw", String.valueOf(m_iSignalIntensity)));
                    listHearParams.add(new BasicNameValuePair("DpSen", String.valueOf(TcnShareUseData.getInstance().isDropSensorCheck())));
                    params.addBodyParameter(listHearParams);
                } else if (iPollTime > 60) {
                    if (m_iPollCount % 3 == 0) {
                        List<NameValuePair> listHearParams = new ArrayList<>();
                        for (NameValuePair pair : mParams) {
                            listHearParams.add(new BasicNameValuePair(pair.getName(), pair.getValue()));
                        }
                        listHearParams.add(new BasicNameValuePair("Tmp", m_tempInfo));
                        listHearParams.add(new BasicNameValuePair("Ntw", String.valueOf(m_iSignalIntensity)));
                        listHearParams.add(new BasicNameValuePair("DpSen", String.valueOf(TcnShareUseData.getInstance().isDropSensorCheck())));
                        params.addBodyParameter(listHearParams);
                    } else {
                        params.addBodyParameter(mParams);
                    }
                } else if (iPollTime > 30) {
                    if (m_iPollCount % 10 == 0) {
                        List<NameValuePair> listHearParams = new ArrayList<>();
                        for (NameValuePair pair : mParams) {
                            listHearParams.add(new BasicNameValuePair(pair.getName(), pair.getValue()));
                        }
                        listHearParams.add(new BasicNameValuePair("Tmp", m_tempInfo));
                        listHearParams.add(new BasicNameValuePair("Ntw", String.valueOf(m_iSignalIntensity)));
                        listHearParams.add(new BasicNameValuePair("DpSen", String.valueOf(TcnShareUseData.getInstance().isDropSensorCheck())));
                        params.addBodyParameter(listHearParams);
                    } else {
                        params.addBodyParameter(mParams);
                    }
                } else {
                    if (m_iPollCount % 100 == 0) {
                        List<NameValuePair> listHearParams = new ArrayList<>();
                        for (NameValuePair pair : mParams) {
                            listHearParams.add(new BasicNameValuePair(pair.getName(), pair.getValue()));
                        }
                        listHearParams.add(new BasicNameValuePair("Tmp", m_tempInfo));
                        listHearParams.add(new BasicNameValuePair("Ntw", String.valueOf(m_iSignalIntensity)));
                        listHearParams.add(new BasicNameValuePair("DpSen", String.valueOf(TcnShareUseData.getInstance().isDropSensorCheck())));
                        params.addBodyParameter(listHearParams);
                    } else {
                        params.addBodyParameter(mParams);
                    }
                }
            } else {
                params.addBodyParameter(mParams);
            }
            // Allows 6 s to connect and 130 s to read the reply.
            final HttpUtils httpUtils = getHttpUtils(6000, 130000);
            httpUtils.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","onFailure","doPost onFailure arg0: " + arg0 + " arg1: " + arg1 + " what: " + what);
                    if (REMOUT_POLL == what) {
                        // 连接服务器出错认为离线
                        m_bOnLine = false;
                    }

                    // The callback only sets the flag; the thread waiting below closes the
                    // connections.
                    m_bReciveData = true;
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (arg0 != null) {
                        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","onSuccess","RemoutThread doPost 1onSuccess arg0: " + arg0.result + " what: " + what);
                        receiveMessage(mHandler, what, arg0.result);
                    }

                    m_bReciveData = true;
                }
            });

            try {
                // Waits in 500 ms steps until a callback fires or the thread is stopped, then
                // releases all connections of this one-shot HttpUtils. An interrupt from
                // setShowtDownTrade lands in the catch, which also closes them.
                while (!m_bReciveData && !mShowtDownTrade) {
                    sleep(500);
                }
                closeConnections(httpUtils);
            } catch (InterruptedException e) {
                TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","doPost","InterruptedException e: " + e);
                closeConnections(httpUtils);
                e.printStackTrace();
            }catch (Exception e){
                TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","doPost","doPost e: "+e);
            }
        }

    }

    /**
     *
     * AddGoodsThread: 显示下载交易内部类(上传货道信息) <br/>
     */
    public class AddGoodsThread extends Thread {
        private boolean mShowtDownTrade = false;
        private String mUrl = null; // 请求url
        private Handler mHandler = null; // 接收消息的hanlder
        /**
         * A private copy of the slots not yet confirmed. Entries are removed when the server
         * answers Status "0".
         */
        private CopyOnWriteArrayList<Coil_info> mListInfo = new CopyOnWriteArrayList<>(); // 待上传的货道信息

        public AddGoodsThread(Handler handler, String url, CopyOnWriteArrayList<Coil_info> listInfo) {
            mUrl = url;
            mHandler = handler;

            // Copying keeps later removals from touching the caller's list.
            if (listInfo != null) {
                for (Coil_info info : listInfo) {
                    mListInfo.add(info);
                }
            }
        }

        public CopyOnWriteArrayList<Coil_info> getListInfo() {
            return mListInfo;
        }

        /**
         * 强制中断请求
         * 
         * @param value
         */
        public void setShowtDownTrade(boolean value) {
            // Clearing the list ends the run loop and leaves getAddGoods nothing to merge. The
            // interrupt then wakes any sleep.
            mShowtDownTrade = value;
            mListInfo.clear();
            this.interrupt();
        }

        public boolean isShowtDownTrade() {
            return mShowtDownTrade;
        }

        @Override
        public void run() {

            super.run();

            // 启动后先延时再上传
            try {
                // Waits 3 s after start. An interrupt here is only logged, and the loop below then
                // sees the cleared list.
                sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","run","AddGoodsThread() 11 e: " + e);
            }

            // Uploads every pending slot, waits 30 s, and repeats until the server has confirmed
            // them all or the thread is stopped. Unconfirmed slots are therefore resent about
            // every 30 s plus the upload time.
            while (mListInfo != null && mListInfo.size() > 0 && isAlive()) {

                if (isShowtDownTrade()) {
                    TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","run","AddGoodsThread() isShowtDownTrade");
                    break;
                }
                AddGoods(mListInfo);

                try {
                    sleep(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","run","AddGoodsThread() e: " + e);
                }
            }
        }

        /**
         * 移除已经上传的商品信息
         * 
         * @param iSlotNo
         */
        public void removeListInfo(int iSlotNo) {

            // The loop runs over a snapshot of the copy-on-write list, so removing inside it does
            // not throw. Only the first match is removed.
            for (Coil_info info : mListInfo) {
                if (info.getCoil_id() == iSlotNo) {
                    mListInfo.remove(info);
                    break;
                }
            }
        }

        public Coil_info getCoilInfo(int iSlotNo) {
            // Returns null when the slot is no longer pending.
            Coil_info info = null;
            if (mListInfo == null) {
                TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","getCoilInfo","getCoilInfo() is null");
                return null;
            }

            for (Coil_info mInfo : mListInfo) {
                if (mInfo.getCoil_id() == iSlotNo) {
                    info = mInfo;
                    break;
                }
            }
            return info;
        }

        /**
         * 接收电商回复信息
         * 
         * @param handler
         * @param what
         * @param strJSON 服务器返回信息
         */
        private void receiveAddGoodsMessage(Handler handler, int what, String strJSON) {

            if (handler == null) {
                return;
            }

            if (strJSON != null && strJSON.length() > 0) {
            } else {
                TcnUtility.sendMsg(handler, what, -1, -1, null);
                return;
            }

            try {
                TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveAddGoodsMessage","receiveAddGoodsMessage() what: " + what + " strJSON: " + strJSON);
                String sStatus = getStatus(strJSON);
                String sSlotNo = getSlotNo(strJSON);
                String sErr = getErr(strJSON);
                // A non-digit SlotNo posts nothing. Status "0" removes the slot and posts arg1 1,
                // arg2 the slot and obj the reply. Status "1" resends that slot on its own thread
                // with the server's TradeNo. Other statuses post arg1 -1 with Err.
                if (isDigital(sSlotNo)) {
                    if ("0".equals(sStatus)) { // 0：成功
                        removeListInfo(Integer.valueOf(sSlotNo));
                        TcnUtility.sendMsg(handler, what, 1, Integer.valueOf(sSlotNo), strJSON);
                    } else if ("1".equals(sStatus)) {
                        // If the slot was already removed, info is null and AddSingleGoods returns
                        // without sending.
                        Coil_info info = getCoilInfo(Integer.valueOf(sSlotNo));
                        String sTradeNo = getTradeNo(strJSON);
                        reqAddSingleGoods(info, sTradeNo);
                    } else {
                        TcnUtility.sendMsg(handler, what, -1, Integer.valueOf(sSlotNo), sErr);
                    }
                }
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","receiveAddGoodsMessage","receiveAddGoodsMessage() Exception e: " +e);
            }

        }

        private void AddGoods(CopyOnWriteArrayList<Coil_info> listInfo) {

            if (!TcnBoardIF.getInstance().isNetConnected()) {
                return;
            }

            if (listInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "listInfo is null");
                return;
            }

            // Works on a snapshot, so slots confirmed during this pass are still sent in this
            // pass.
            List<Coil_info> listGoods = new ArrayList<>();
            for (Coil_info info : listInfo) {
                listGoods.add(info);
            }
            String mMachineID = TcnShareUseData.getInstance().getMachineID();
            List<NameValuePair> listParams = null;
            int iSize = listGoods.size();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "AddGoods listSize: " + iSize);
            for (int i = 0; i < iSize; i++) {

                if (isShowtDownTrade()) {
                    break;
                }

                // Reset before each send, so the wait below needs an answer to this slot.
                m_bAddGoodsReciveData = false;

                Coil_info info = listGoods.get(i);

                // Each slot gets a fresh trade number from the current time, down to the
                // millisecond.
                String sTradeNo = TcnUtility.getTime("yyyyMMddHHmmssSSS");
                listParams = new ArrayList<>();
                listParams.add(new BasicNameValuePair("FunCode", "1000")); // 1000：商品上架
                listParams.add(new BasicNameValuePair("MachineID", mMachineID));// 设备号
                listParams.add(new BasicNameValuePair("TradeNo", sTradeNo)); // 交易流水号
                listParams.add(new BasicNameValuePair("SlotNo", String.valueOf(info.getCoil_id()))); // 设备端货货道号
                if (bHaveKeyMap) {
                    listParams.add(new BasicNameValuePair("KeyNum", String.valueOf(info.getKeyNum())));
                }
                listParams.add(new BasicNameValuePair("Status", String.valueOf(info.getWork_status()))); // 货道状态
                // Quantity and Stock both carry the slot's current stock.
                listParams.add(new BasicNameValuePair("Quantity", String.valueOf(info.getExtant_quantity()))); // 货道商品数量
                listParams.add(new BasicNameValuePair("Stock", String.valueOf(info.getExtant_quantity()))); // 库存
                listParams.add(new BasicNameValuePair("Capacity", String.valueOf(info.getCapacity()))); // 货道最大容量
                listParams.add(new BasicNameValuePair("ProductID", info.getGoodsCode())); // 商品编号
                listParams.add(new BasicNameValuePair("Name", info.getPar_name())); // 商品名称
                listParams.add(new BasicNameValuePair("Price", info.getPar_price()));// 售价
                listParams.add(new BasicNameValuePair("SPrice", info.getSalePrice())); // 原价
                listParams.add(new BasicNameValuePair("Type", info.getType())); // 商品类别
                listParams.add(new BasicNameValuePair("Introduction", info.getContent())); // 商品介绍
                listParams.add(new BasicNameValuePair("ModifyType", String.valueOf(m_iSlotInfoModifyType)));
                // A negative lock count is left out of the form.
                if (info.getLockGoodsCount() >= 0) {
                    listParams.add(new BasicNameValuePair("LockGoodsCount", String.valueOf(info.getLockGoodsCount())));
                }
                RequestParams params = new RequestParams();
                params.addBodyParameter(listParams);
                final HttpUtils httpUtils = new HttpUtils();

                // Slot uploads carry no token, even when a key is configured.
                httpUtils.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        TcnLog.getInstance().LoggerInfo(TAG_LOG,"EcProtocol","AddGoods","AddGoods doPost onFailure arg0: " + arg0 + " arg1: " + arg1);
                        m_bAddGoodsReciveData = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (arg0 != null) {
                            receiveAddGoodsMessage(mHandler, REMOUT_ADDGOODS, arg0.result);
                        }
                        m_bAddGoodsReciveData = true;
                    }

                });
                try {
                    // At least 1 s passes per slot. The wait then continues in 500 ms steps until
                    // the reply or a stop, so slots are sent strictly one after another.
                    sleep(1000);
                    while (!m_bAddGoodsReciveData && !mShowtDownTrade) {
                        sleep(500);
                    }
                    closeConnections(httpUtils);
                } catch (InterruptedException e) {
                    TcnBoardIF.getInstance().LoggerError(TAG, "AddGoods InterruptedException e: " + e);
                    e.printStackTrace();
                }catch (Exception e){
                    TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","AddGoods","AddGoods e: "+e);
                }
            }
        }
    }

    /**
     * 上传单个货道信息的线程
     */
    public class AddSingleGoodsThread extends Thread {
        /**
         * One-shot upload of a single slot, started for restock and for slots the server asked to
         * resend.
         */
        private String sTradeNo = null; // 交易流水号
        private String mUrl = null; // 请求url
        private Handler mHandler = null; // 接收消息的hanlder
        private Coil_info mInfo = null;

        public AddSingleGoodsThread(Handler handler, String url, Coil_info info, String tradeNo) {

            mHandler = handler;
            mUrl = url;
            mInfo = info;
            sTradeNo = tradeNo;

        }

        @Override
        public void run() {
            super.run();
            AddSingleGoods(mInfo, sTradeNo);
        }

        /**
         * 
         * @param info
         * @param sTradeNo
         */
        private void AddSingleGoods(Coil_info info, String sTradeNo) {
            // Null info or an empty trade number sends nothing and posts nothing.
            if (info == null || sTradeNo == null || sTradeNo.isEmpty()) {
                TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","AddSingleGoods","AddSingleGoods info is null");
                return;
            }

            m_bRecAddSigleGoodsData = false;
            String mMachineID = TcnShareUseData.getInstance().getMachineID();
            List<NameValuePair> mParams = new ArrayList<>();
            mParams.add(new BasicNameValuePair("FunCode", "1000")); // 1000：商品上架
            mParams.add(new BasicNameValuePair("MachineID", mMachineID));// 设备号
            mParams.add(new BasicNameValuePair("TradeNo", sTradeNo)); // 交易流水号
            mParams.add(new BasicNameValuePair("SlotNo", String.valueOf(info.getCoil_id()))); // 设备端货货道号
            if (bHaveKeyMap) {
                mParams.add(new BasicNameValuePair("KeyNum", String.valueOf(info.getKeyNum())));
            }
            mParams.add(new BasicNameValuePair("Status", String.valueOf(info.getWork_status()))); // 货道状态
            mParams.add(new BasicNameValuePair("Quantity", String.valueOf(info.getExtant_quantity()))); // 货道商品数量
            mParams.add(new BasicNameValuePair("Stock", String.valueOf(info.getExtant_quantity()))); // 库存
            mParams.add(new BasicNameValuePair("Capacity", String.valueOf(info.getCapacity()))); // 货道最大容量
            mParams.add(new BasicNameValuePair("ProductID", info.getGoodsCode())); // 商品编号
            mParams.add(new BasicNameValuePair("Name", info.getPar_name())); // 商品名称
            mParams.add(new BasicNameValuePair("Price", info.getPar_price()));// 售价
            mParams.add(new BasicNameValuePair("SPrice", info.getSalePrice())); // 原价
            mParams.add(new BasicNameValuePair("Type", info.getType())); // 商品类别
            mParams.add(new BasicNameValuePair("Introduction", info.getContent())); // 商品介绍
            mParams.add(new BasicNameValuePair("ModifyType", String.valueOf(m_iSlotInfoModifyType)));
            if (info.getLockGoodsCount() >= 0) {
                mParams.add(new BasicNameValuePair("LockGoodsCount", String.valueOf(info.getLockGoodsCount())));
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter(mParams);
            final HttpUtils httpUtils = new HttpUtils();
            TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","AddSingleGoods","AddSingleGoods getCoil_id: " + info.getCoil_id());
            httpUtils.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    m_bRecAddSigleGoodsData = true;
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (arg0 != null) {
                        receiveAddSingleGoodsMessage(mHandler, REMOUT_ADDGOODS, arg0.result);
                    }
                    m_bRecAddSigleGoodsData = true;
                }
            });

            try {
                // This wait has no stop check. It ends only when a callback sets the shared flag
                // or the thread is interrupted.
                while (!m_bRecAddSigleGoodsData) {
                    sleep(500);
                }
                closeConnections(httpUtils);
            } catch (InterruptedException e) {
                TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","AddSingleGoods","AddSingleGoods InterruptedException e: " +e);
                e.printStackTrace();
            }catch (Exception e){
                TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","reqShipFeedback","AddSingleGoods e: "+e);
            }

        }

        /**
         * 接收电商回复信息
         * 
         * @param handler
         * @param what
         * @param strJSON 服务器返回信息
         */
        private void receiveAddSingleGoodsMessage(Handler handler, int what, String strJSON) {

            if (handler == null) {
                return;
            }

            if (strJSON != null && strJSON.length() > 0) {
            } else {
                TcnUtility.sendMsg(handler, what, -1, -1, null);
                return;
            }

            try {
                TcnLog.getInstance().LoggerDebug(TAG_LOG,"EcProtocol","receiveAddSingleGoodsMessage","receiveAddSingleGoodsMessage() what: " + what + " strJSON: "+strJSON);
                String sStatus = getStatus(strJSON);
                String sSlotNo = getSlotNo(strJSON);
                String sErr = getErr(strJSON);
                // Same rules as receiveAddGoodsMessage, but applied to whichever upload thread is
                // current. Without one, a Status "1" reply is not resent and a Status "0" reply
                // only posts the message.
                if (isDigital(sSlotNo)) {
                    if ("0".equals(sStatus)) { // 0：成功
                        if (m_addGoodsThread != null) {
                            m_addGoodsThread.removeListInfo(Integer.valueOf(sSlotNo));
                        }
                        TcnUtility.sendMsg(handler, what, 1, Integer.valueOf(sSlotNo), strJSON);
                    } else if ("1".equals(sStatus)) {
                        if (m_addGoodsThread != null) {
                            Coil_info info = m_addGoodsThread.getCoilInfo(Integer.valueOf(sSlotNo));
                            String sTradeNo = getTradeNo(strJSON);
                            reqAddSingleGoods(info, sTradeNo);
                        }
                    } else {
                        TcnUtility.sendMsg(handler, what, -1, Integer.valueOf(sSlotNo), sErr);
                    }
                }
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError(TAG_LOG,"EcProtocol","receiveAddSingleGoodsMessage","receiveAddSingleGoodsMessage() Exception e: " +e);
            }

        }

    }

}
