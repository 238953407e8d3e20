/*
 * Runs a dedicated looper thread that carries traffic between the vending app, the server protocol
 * layer (TcnProtoControl and HttpControl) and the UI and control board (TcnServerControl). Most
 * public send and req methods only pack their arguments into a Message with a numeric id and post
 * it to the static ServerHandler. handleMessage then either calls TcnProtoControl to report
 * upward, or relays server results to the board or the UI. The thread also builds slot reports in
 * delayed batches, composes combined and cart QR-code content using a persisted serial counter,
 * renders QR bitmaps to files and downloads goods images. initialize runs on the looper thread
 * before anything can be posted, and quit clears the handler so that later sends are dropped.
 */
package com.tallanor.cpt_server.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_server.R;
import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.cpt_server.utils.AppInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.BLInfoBean;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DistriOperationConfiBean;
import com.tallanor.tools.bean.IcecDataBean;
import com.tallanor.tools.bean.IcecStatusBean;
import com.tallanor.tools.bean.MachineConfiBean;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.bean.coff.SlotFormulaInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务器通信线程
 *
 * 处理服务器回调、二维码生成、货道/出货/版本等信息的上报，以及向控制板和界面转发服务器命令
 */
public class VendServer extends HandlerThread {

    // 日志的标记
    private static final String TAG = "VendServer";

    // 服务器消息的处理队列
    private static ServerHandler m_serverHandler;
    // 初始化查询的时间
    private static final long UPDATE_QUERY_INIT = 60000;
    // 循环查询的时间
    private static final long UPDATE_QUERY_TIME = UPDATE_QUERY_INIT * 5;

    // 合一二维码文件的存储路径
    private static final String QRCODE_MULT = "/mnt/sdcard/QrCodeMult.jpeg";
    // 动态二维码文件的存储路径
    private static final String QRCODE_DYNAMIC = "/mnt/sdcard/QrCodeDynamic.jpeg";

    // 二维码的Bitmap
    private Bitmap m_QrCodeCodeBitmap = null;

    // 动态二维码的Bitmap
    private Bitmap m_QrCodeCodeBitmapDynamic = null;

    // 二维码中间的图标
    private Bitmap m_MultBitmapLogo = null;

    // 上下文
    private Context m_context = null;

    /**
     * Holds one ServerShipInfo per purchased item of the most recent cart QR code built in non-URL
     * mode. getMultQRcodeInOneG creates it lazily and clears and refills it on each call. It is a
     * copy-on-write list, so iterating it while another thread edits it gives no
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ServerShipInfo> m_ServerShipInfoList = null;

    // 是否已发送初始化的查询消息
    private boolean isInitSendUpdate = false;

    // 连续上报货道信息的次数，用于计算延迟
    private volatile int m_iUploadSlotInfoCount = -1;

    // 最后一次上报货道信息的时间
    private volatile long m_lUploadSlotInfoLastTime = -1;

    // 动态支付类型
    private volatile String m_strDynamicPayType = null;

    // 主板类型
    private String m_strBoardType = null;

    // APE3099 会员卡扣款流水号
    private volatile int m_tradeSN = -1;

    /**
     * Set by the 311 case when the server reports success in arg1, or once an update query has
     * been sent. While it stays false, the 311 case keeps re-posting itself every
     * UPDATE_QUERY_TIME.
     */
    boolean isInitUpdate = false;
    /**
     * Set the same way by the 313 case for the version report. While it stays false, the 313 case
     * re-posts itself every UPDATE_QUERY_INIT.
     */
    boolean isInitVersion = false;

    /**
     * This is the only constructor that stores a Context. initialize passes m_context to the
     * package lookups and to TcnProtoControl, and the card-failure texts in case 103 read string
     * resources from it.
     */
    public VendServer(Context context, String name) {
        super(name);
        m_context = context;
    }

    /**
     * Leaves m_context null, so initialize and every handler case that reads the context receive
     * null when the thread was built this way.
     */
    public VendServer(String name, int priority) {
        super(name, priority);
    }

    /**
     * Like the priority constructor, this one stores no Context.
     */
    public VendServer(String name) {
        super(name);
    }

    /**
     * 在线程的消息循环开始之前执行
     *
     * @see HandlerThread#onLooperPrepared()
     */
    @Override
    protected void onLooperPrepared() {
        // HandlerThread calls this on the new thread once its Looper exists and before the loop
        // starts. Because of that, the ServerHandler built in initialize (no-arg Handler
        // constructor) binds to this thread's Looper, and every handleMessage case runs here, one
        // message at a time, in queue order.
        super.onLooperPrepared();
        // 初始化
        initialize();
    }

    /**
     * 线程运行处理函数
     *
     * @see HandlerThread#run()
     */
    @Override
    public void run() {
        // Enters the Looper loop and stays in it until quit.
        super.run();
    }

    /**
     * 线程结束并释放模块
     *
     * @see HandlerThread#quit()
     */
    @Override
    public boolean quit() {

        // deInitialize runs before the looper stops. It purges pending messages and nulls the
        // shared handler, so from then on every send or req method logs an error or returns
        // without queuing anything.
        deInitialize();

        return super.quit();
    }

    // 初始化模块
    private void initialize() {

        // The order of steps matters here. The handler is created before it is handed to
        // TcnProtoControl and HttpControl, and the two delayed start-up checks are posted to that
        // same handler.
        TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "initialize", " initialize");

        // 设置主板类型
        m_strBoardType = TcnShareUseData.getInstance().getBoardType();

        // 获取 com.tallanor.pay 版本号
        PackageInfo packInfo = AppInfo.getPackageInfo(m_context, "com.tallanor.pay");
        // The version code is stored only when the package is installed. A null PackageInfo skips
        // the setter and leaves ComToAppControl's stored value as it was. The same rule applies to
        // the second package below.
        if (packInfo != null) {
            ComToAppControl.getInstance().setVersionNamePay(String.valueOf(packInfo.versionCode));
        }

        // 获取 com.tencent.wxpayface 版本号
        PackageInfo packInfoWX = AppInfo.getPackageInfo(m_context, "com.tencent.wxpayface");
        if (packInfoWX != null) {
            ComToAppControl.getInstance().setVersionNameWXFace(String.valueOf(packInfoWX.versionCode));
        }

        // m_serverHandler is static. Assigning it here replaces any handler left by another
        // VendServer instance, and after that the send methods of every instance post to this
        // thread.
        m_serverHandler = new ServerHandler();
        // 初始化协议
        TcnProtoControl.getInstance().initialize(m_context, m_serverHandler);
        // 初始化 http
        HttpControl.getInstance().initialize(m_serverHandler);
        // 延迟发送软件更新查询和版本上报消息
        if (!isInitSendUpdate) {
            // Message 311 (update query) and message 313 (version report) each fire for the first
            // time after UPDATE_QUERY_INIT, which is 60000 ms. Their cases then re-post themselves
            // until their flag is set.
            m_serverHandler.sendEmptyMessageDelayed(311, UPDATE_QUERY_INIT);
            m_serverHandler.sendEmptyMessageDelayed(313, UPDATE_QUERY_INIT);
            // Stops a second initialize on the same instance from starting a second re-posting
            // chain for each id.
            isInitSendUpdate = true;
        }

        // 检查是否要清空购买记录的支付文件 /MachineData/MachineData/Local/PayShipInfo.txt
        // 如果文件超过0.02M 就要清空
        checkPayShipFile();

    }

    /**
     * 解初始化函数 模块释放
     */
    public void deInitialize() {
        // Locks this instance, which is the same monitor the 311 and 313 cases hold while they
        // re-post. A periodic check therefore cannot queue itself onto a handler that is being
        // cleared at that moment. removeCallbacksAndMessages(null) drops every pending message,
        // delayed ones included.
        synchronized (this) {
            if (m_serverHandler != null) {
                m_serverHandler.removeCallbacksAndMessages(null);
                m_serverHandler = null;
            }
            m_context = null;
        }
    }

    /**
     * 检查是否清空购买记录的保存文件
     */
    private void checkPayShipFile() {
        // The path is built on TcnUtility's external storage root. The file goes to clearFile only
        // when isFileSizeMoreThanXM reports it is larger than 0.02 in that helper's unit; smaller
        // files are left alone.
        String filePath = TcnUtility.getExternalStorageDirectory() + "/MachineData/MachineData/Local/PayShipInfo.txt";
        boolean is = TcnUtility.isFileSizeMoreThanXM(0.02f, filePath);
        if (is) {
            TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "checkPayShipFile", "isFileSizeMoreThanXM");
            TcnUtility.clearFile(filePath);
        }
    }

    /**
     * 设置温度.
     *
     * @param mTemperature 当前温度
     */
    public void setTemperature(String mTemperature) {
        // Runs on the caller's thread. sendUploadTempInfo reaches this same call, but through
        // message 36 on the handler thread.
        TcnProtoControl.getInstance().setTemperature(mTemperature);
    }

    /**
     * 发送消息给本线程的handler
     */
    private void sendReciveMessage(int cmd, int value, int value_ex, Object obj) {
        // A null handler means initialize has not run yet or deInitialize has cleared it. The
        // request is logged and dropped instead of queued, and the caller gets no error back.
        if (m_serverHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "sendReciveMessage", "sendReciveMessage() m_SendReciveHandler is null");
            return;
        }
        // obtainMessage takes a pooled Message already targeted at this handler. cmd goes into
        // what, value and value_ex into arg1 and arg2, and obj is carried by reference, so the
        // caller should not change it after posting.
        Message msg = m_serverHandler.obtainMessage();
        msg.what = cmd;
        msg.arg1 = value;
        msg.arg2 = value_ex;
        msg.obj = obj;
        m_serverHandler.sendMessage(msg);
    }


    /**
     *
     *  延迟发送的handler消息
     *
     * @param cmd :消息id
     * @param value
     * @param value_ex
     * @param delayMillis :延迟发送的ms
     * @param obj ： 对象信息
     */
    private void sendReciveMessageDelay(int cmd, int value, int value_ex, long delayMillis, Object obj) {
        // Same null rule as sendReciveMessage. This delayed form is used for slot-report groups
        // (32), whose delay grows with the burst counter, and for deferred card refunds (107)
        // after 3000 ms.
        if (m_serverHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "sendReciveMessageDelay", "sendReciveMessageDelay() m_SendReciveHandler is null");
            return;
        }
        Message msg = m_serverHandler.obtainMessage();
        msg.what = cmd;
        msg.arg1 = value;
        msg.arg2 = value_ex;
        msg.obj = obj;
        m_serverHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     *  发送 THMQH 消息给服务器
     *
     * @param data ： 消息内容
     */
    public void sendMessageTHMQH(String data) {
        // Queued as 30. The 30 case ignores null or empty strings, so only non-empty data reaches
        // TcnProtoControl.sendMessageTHMQH.
        sendReciveMessage(30, -1, -1, data);
    }

    /**
     * 纸币收款
     *
     * @param Value
     * @param BorrowMoney
     */
    public void sendMessageReceivePaper(String Value, String BorrowMoney) {
        // The two values travel in a JsonObject under fixed keys. The 221 case reads them back by
        // the same key names, so renaming a key on only one side turns that field into null when
        // it is reported.
        JsonObject obj = new JsonObject();
        obj.addProperty("Value", Value);
        obj.addProperty("BorrowMoney", BorrowMoney);

        sendReciveMessage(221, -1, -1, obj);
    }

    /**
     * 硬币收款
     *
     * @param Value
     * @param BorrowMoney
     */
    public void sendMessageReceiveCoin(String Value, String BorrowMoney) {
        // Coin counterpart of sendMessageReceivePaper, handled by case 222 with the same key
        // names.
        JsonObject obj = new JsonObject();
        obj.addProperty("Value", Value);
        obj.addProperty("BorrowMoney", BorrowMoney);

        sendReciveMessage(222, -1, -1, obj);
    }

    /**
     * 纸币找零
     *
     * @param Value
     * @param BorrowMoney
     * @param LoanMoney
     */
    public void sendMessagePayoutPaper(String Value, String BorrowMoney, String LoanMoney) {
        // Adds LoanMoney to the paper payload. Case 223 reads all three keys, and any key that is
        // missing becomes null.
        JsonObject obj = new JsonObject();
        obj.addProperty("Value", Value);
        obj.addProperty("BorrowMoney", BorrowMoney);
        obj.addProperty("LoanMoney", LoanMoney);

        sendReciveMessage(223, -1, -1, obj);
    }

    /**
     * 硬币找零
     *
     * @param Value
     * @param BorrowMoney
     * @param LoanMoney
     */
    public void sendMessagePayoutCoin(String Value, String BorrowMoney, String LoanMoney) {

        // Coin payout counterpart, handled by case 224 with the same three keys.
        JsonObject obj = new JsonObject();
        obj.addProperty("Value", Value);
        obj.addProperty("BorrowMoney", BorrowMoney);
        obj.addProperty("LoanMoney", LoanMoney);

        sendReciveMessage(224, -1, -1, obj);
    }

    /**
     * 上报故障描述信息
     */
    public void sendMessageFaults(int value, int value_ex, String CodeType, String Code, String Desc) {
        // value and value_ex travel in arg1 and arg2 and reach TcnProtoControl.sendMessageFaults
        // unchanged. The three strings go through JSON and are read back in case 250.
        JsonObject obj = new JsonObject();
        obj.addProperty("CodeType", CodeType);
        obj.addProperty("Code", Code);
        obj.addProperty("Desc", Desc);

        sendReciveMessage(250, value, value_ex, obj);
    }

    /**
     * Needs a live handler because removeMessages is called on it directly. Any 350 query still
     * waiting is removed first, so a burst of calls sends only the newest payBean string.
     */
    public void reqQueryPayOnOff(String payBean) {
        if (m_serverHandler == null) {
            return;
        }
        m_serverHandler.removeMessages(350);
        sendReciveMessage(350, -1, -1, payBean);
    }

    /**
     * 二代二维码
     *
     * @param slotNo ：货道
     * @param price ：价格
     */

    public void reqQrCode(int slotNo, String price) {
        // Checks for null itself, because removeMessages below is called on the handler directly,
        // which sendReciveMessage's own guard would not protect.
        if (m_serverHandler == null) {
            return;
        }
        // Drops a request that is queued but not yet handled, so rapid calls collapse to the
        // latest one. Example: reqQrCode(3, "2.00") followed by reqQrCode(5, "1.50") before the
        // first is handled sends only slot 5 with "1.50".
        m_serverHandler.removeMessages(80);
        // 发送数据的消息到二代二维码的处理
        sendReciveMessage(80, slotNo, -1, price);
    }

    /**
     * 二维码合一
     *
     * @param coil_info_list ：货道列表
     */
    public void reqQrCodeMuti(List<Coil_info> coil_info_list) {
        if (m_serverHandler == null) {
            return;
        }
        // Same collapse rule for message 82. The list is queued by reference and read when case 82
        // runs, so changes the caller makes before then are what gets sent.
        m_serverHandler.removeMessages(82);
        // 发送数据的消息到二维码合一的处理
        sendReciveMessage(82, -1, -1, coil_info_list);
    }

    /**
     * 动态二维码
     *
     * @param PayType 支付类型
     * @param coil_info_list 货道的信息
     */
    public void reqQrCodeDynamic(String PayType, List<Coil_info> coil_info_list) {
        if (m_serverHandler == null) {
            return;
        }
        // 赋值支付类型
        m_strDynamicPayType = PayType;

        m_serverHandler.removeMessages(84);
        // 发送到动态二维码的处理
        sendReciveMessage(84, -1, -1, coil_info_list);
    }

    /**
     * 设置商品信息的结果
     */
    public void reqUpdateDataGoodsInfoServerResult(boolean isSuccess, String resultInfo) {
        // arg1 is 1 on success and -1 on failure. Case 50 logs both but forwards only arg1 == 1 to
        // the server, so failed results never leave the device.
        if (isSuccess) {
            sendReciveMessage(50, 1, -1, resultInfo);
        } else {
            sendReciveMessage(50, -1, -1, resultInfo);
        }
    }

    /**
     * 发送上报货道信息
     *
     * @param maxSlotNo
     * @param coil_info_list
     */
    public void sendUploadSlotInfo(int maxSlotNo, List<Coil_info> coil_info_list) {
        // maxSlotNo travels in arg1. Case 31 runs onUploadDataHandle on the handler thread, and
        // that method splits the list into delayed groups of 500 entries.
        sendReciveMessage(31, maxSlotNo, -1, coil_info_list);
    }

    /**
     * 发送出货成功信息
     *
     * @param OrderNo
     */
    public void sendUploadPayShipSuccessInfo(String OrderNo) {

        TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "sendUploadPayShipSuccessInfo", " OrderNo: " + OrderNo);

        // The order number is queued as 90, and the handler passes it to
        // TcnProtoControl.uploadShipInfoSuccess.
        sendReciveMessage(90, -1, -1, OrderNo);
    }

    /**
     * 发送出货失败信息
     *
     * @param value
     * @param pIsNoPay
     * @param OrderNo
     */
    public void sendUploadPayShipFailInfo(int value, int pIsNoPay, String OrderNo) {
        // value goes in arg1 and pIsNoPay in arg2. Before reporting the failure, case 91 may
        // schedule a delayed member-card refund for the same order.
        sendReciveMessage(91, value, pIsNoPay, OrderNo);
    }

    /**
     * 发送上报温度信息
     *
     * @param temp
     */
    public void sendUploadTempInfo(String temp) {
        // Queued as 36, which ends in setTemperature on the handler thread instead of the
        // caller's.
        sendReciveMessage(36, -1, -1, temp);
    }

    /**
     * 发送上报硬件版本信息
     *
     * @param info
     */
    public void sendUploadHardVersion(String info) {
        sendReciveMessage(37, -1, -1, info);
    }

    /**
     * 发送上报门状态
     *
     * @param doorStatus
     */
    public void sendUploadDoorStatus(boolean doorStatus) {
        // The primitive is autoboxed, so the Boolean that case 38 unboxes is never null when it
        // comes from this method.
        sendReciveMessage(38, -1, -1, doorStatus);
    }

    /**
     * 设置出货前的订单信息
     *
     * @param obj PayBean实体
     */
    public void sendSetShipInfo(PayBean obj) {
        // Case 95 stores the bean through TcnProtoControl.setPayBean on the handler thread. The
        // public setPayBean makes the same call on the caller's thread, without the queue.
        sendReciveMessage(95, -1, -1, obj);
    }

    /**
     * 发送上报服务器 自取柜锁状态
     *
     * @param type
     */
    public void sendZiQuGuiLockStat(int type, JsonObject obj) {
        // type travels in arg1 next to the JsonObject, and case 301 passes both to
        // sendZiQuGuiLockStat.
        sendReciveMessage(301, type, -1, obj);
    }

    /**
     * 发送服务器 自取柜锁处理
     *
     * @param value
     */
    public void sendZiQuGuiSendAction(int value, JsonObject obj) {
        // value in arg1 and the JsonObject are passed on by case 303 to sendZiQuGuiSendAction.
        sendReciveMessage(303, value, -1, obj);
    }

    /**
     * 发送刷卡信息
     *
     * @param CardId
     * @param PayValue
     * @param slotNo
     * @param SlotSN
     */
    public void reqCardPay(String CardId, String PayValue, int slotNo, String SlotSN) {
        // slotNo goes in arg1, and the other three fields are serialised to a JSON string, which
        // case 105 parses back with JsonParser.
        JsonObject obj = new JsonObject();
        obj.addProperty("CardId", CardId);
        obj.addProperty("PayValue", PayValue);
        obj.addProperty("SlotSN", SlotSN);

        sendReciveMessage(105, slotNo, -1, obj.toString());
    }

    /**
     * 发送上报冰机信息
     *
     * @param cmd
     */
    public void sendUpdateIcecDataToServer(List<IcecDataBean> cmd) {
        // Case 110 ignores a null or empty list and otherwise tags the upload with the order
        // number of the first entry.
        sendReciveMessage(110, -1, -1, cmd);
    }

    /**
     * 发送上报冰机状态
     *
     * @param obj
     */
    public void sendIcecStatusToServer(IcecStatusBean obj) {
        // Case 111 reads seven fields from the bean without a null check, so obj must be non-null.
        sendReciveMessage(111, -1, -1, obj);
    }

    /**
     * 发送上报 BL 统计信息
     *
     * @param dataStruct
     */
    public void sendMBLInfoToServer(BLInfoBean dataStruct) {
        // Case 220 reads every BL field from the bean without a null check, so dataStruct must be
        // non-null.
        sendReciveMessage(220, -1, -1, dataStruct);
    }

    /**
     * 发送上报盒子机器状态信息
     *
     * @param dataStruct
     */
    public void sendDrivesInfoToServer(String dataStruct) {
        // The string is passed unchanged by case 225 to TcnProtoControl.sendDrivesInfoToServer.
        sendReciveMessage(225, -1, -1, dataStruct);
    }

    /**
     * 发送上报原材料信息
     *
     * @param info
     */
    public void sendMaterialInfoToServer(MaterialInfo info) {
        // Case 233 forwards the bean to sendMaterialInfoUpload.
        sendReciveMessage(233, -1, -1, info);
    }

    /**
     * 发送上报 具体货道的配方信息
     *
     * @param info
     */
    public void sendSlotFormulaInfoToServer(SlotFormulaInfo info) {
        // Case 234 forwards the bean to sendSlotFormulaInfoUpload.
        sendReciveMessage(234, -1, -1, info);
    }

    /**
     * 发送上报 机器配置信息
     *
     * @param bean 配置bean
     */
    public void sendMachineConfiguration(MachineConfiBean bean) {
        if (m_serverHandler == null) {
            return;
        }
        // Pending 305 reports are removed first, so only the newest configuration bean is sent
        // when the handler catches up.
        m_serverHandler.removeMessages(305);
        sendReciveMessage(305, -1, -1, bean);
    }

    /**
     * 发送上报 运营参数配置
     *
     * @param bean 配置bean
     */
    public void sendServerOperationConfiguration(DistriOperationConfiBean bean) {
        Log.d("sendMsgByVCabinet", "7");
        if (m_serverHandler == null) {
            Log.d("sendMsgByVCabinet", "71");
            return;
        }
        Log.d("sendMsgByVCabinet", "8");
        // Same collapse rule for 307. The Log.d markers trace the call up to case 307, which logs
        // the next step.
        m_serverHandler.removeMessages(307);
        sendReciveMessage(307, -1, -1, bean);
    }

    /**
     * 向服务器查询 机器配置信息
     */
    public void askServerMachineConfiguration() {
        if (m_serverHandler == null) {
            return;
        }
        // Carries no payload, so duplicate queries collapse into one through removeMessages.
        m_serverHandler.removeMessages(306);
        sendReciveMessage(306, -1, -1, null);
    }

    /**
     * 查询服务器软件版本更新
     */
    public void fetchServerUpdate() {
        if (m_serverHandler == null) {
            return;
        }
        // Posted with arg1 -1, so case 312 takes its else branch and asks the server for an app
        // update. Only a 312 with arg1 == 1 notifies the UI.
        m_serverHandler.removeMessages(312);
        sendReciveMessage(312, -1, -1, null);
    }

    /**
     * 向服务器查询 运营参数配置
     */
    public void askServerOperationConfiguration() {
        if (m_serverHandler == null) {
            return;
        }
        // Same collapse rule for the operation-parameter query, 308.
        m_serverHandler.removeMessages(308);
        sendReciveMessage(308, -1, -1, null);
    }

    //------------------------------------------------------------------------------------------
    // sbhdxx 货道信息

    /**
     * 组建购物车货道信息，同一货道的数量累加
     *
     * @param slotInfoBuyBeanList
     * @param SlotInfoBuyBeanTemp
     * @return
     */
    private List<SlotInfoBuyBean> addSlotInfoBuyCount(List<SlotInfoBuyBean> slotInfoBuyBeanList, SlotInfoBuyBean SlotInfoBuyBeanTemp) {

        // Merges a cart item into the list by slot number. Counts below 1 are raised to 1 on both
        // sides before summing, and every existing entry with the same slot gets the new count,
        // because the loop does not break. Example: the list holds (slot 3, count 0) and (slot 3,
        // count 2 added earlier); adding (3,1) turns these into counts 2 and 3.
        boolean isHave = false;

        if (SlotInfoBuyBeanTemp.getCount() < 1) {
            SlotInfoBuyBeanTemp.setCount(1);
        }

        for (SlotInfoBuyBean obj : slotInfoBuyBeanList) {

            if (obj.getCount() < 1) {
                obj.setCount(1);
            }

            if (obj.getSlotNo() == SlotInfoBuyBeanTemp.getSlotNo()) {
                obj.setCount(obj.getCount() + SlotInfoBuyBeanTemp.getCount());
                isHave = true;
            }
        }

        // The item is appended only when no slot matched, and the list passed in is returned, so
        // callers can reassign it or ignore the result.
        if (!isHave) {
            slotInfoBuyBeanList.add(SlotInfoBuyBeanTemp);
        }

        return slotInfoBuyBeanList;
    }

    /**
     * 会员卡扣款
     *
     * @param CardId
     * @param coil_info_list
     */
    public void sendMessageCardConsum(String CardId, CopyOnWriteArrayList<Coil_info> coil_info_list) {

        // A null or empty cart sends nothing and gives no feedback.
        if (coil_info_list == null) {
            return;
        }

        if (coil_info_list.size() < 1) {
            return;
        }

        List<SlotInfoBuyBean> slotInfoBuyBeanList = new ArrayList<SlotInfoBuyBean>();
        // Prices are summed as BigDecimal from their strings, so decimal amounts add exactly:
        // "1.50" + "2.00" + "1.50" gives "5.00". A price string that is not numeric makes the
        // BigDecimal constructor throw NumberFormatException.
        BigDecimal price_bd = new BigDecimal("0");

        Coil_info coil_info_temp;
        for (int i = 0; i < coil_info_list.size(); i++) {
            coil_info_temp = coil_info_list.get(i);

            price_bd = price_bd.add(new BigDecimal(coil_info_temp.getPar_price()));

            // Each item enters with count 1, so repeated slots accumulate. Example: carts [7, 7,
            // 9] become (7, count 2) and (9, count 1).
            slotInfoBuyBeanList = addSlotInfoBuyCount(slotInfoBuyBeanList,
                    new SlotInfoBuyBean(coil_info_temp.getCoil_id(), 1, coil_info_temp.getPar_price(),coil_info_temp.getGoodsCode()));
        }

        // For the board type at DEVICE_CONTROL_TYPE[36], only the first item's slot and goods code
        // go out, with the cart total and a trade serial. Every other board receives the merged
        // per-slot list.
        if (TcnConstant.DEVICE_CONTROL_TYPE[36].equals(m_strBoardType)) {
            // APE3099
            Coil_info coil_info_temp_0 = coil_info_list.get(0);
            if (coil_info_temp_0 != null) {

                // m_tradeSN starts at -1, so the first payment uses 0. It counts up to 65535 and
                // the next call wraps it to 0, which keeps it in the range 0 to 65535.
                m_tradeSN++;
                if (m_tradeSN > 65535) {
                    m_tradeSN = 0;
                }

                TcnProtoControl.getInstance().reqCardPay(CardId, price_bd.toString(), coil_info_temp_0.getCoil_id(), coil_info_temp_0.getGoodsCode(), m_tradeSN);
            }
        } else {
            // 其它机器使用
            TcnProtoControl.getInstance().reqCardPay(CardId, price_bd.toString(), slotInfoBuyBeanList);
        }

    }

    /**
     * 会员卡余额查询
     *
     * @param CardId
     */
    public void sendMessageQueryCardBalance(String CardId) {
        TcnProtoControl.getInstance().reqQueryCardInfo(CardId);
    }

    /**
     * 会员卡返还
     *
     * @param orderNo
     * @param slotNo
     * @param reductionValue
     * @param CardId
     */
    public void sendMessageCardRefund(String orderNo, int slotNo, String reductionValue, String CardId) {

        // The board type at DEVICE_CONTROL_TYPE[36] also receives the slot number, while the other
        // boards get card, amount and order only.
        if (TcnConstant.DEVICE_CONTROL_TYPE[36].equals(m_strBoardType)) {
            // APE3099 会员卡返还
            TcnProtoControl.getInstance().reqCardRefund(CardId, reductionValue, slotNo, orderNo);
        } else {
            // 其它机器使用
            TcnProtoControl.getInstance().reqCardRefund(CardId, reductionValue, orderNo);
        }
    }

    /**
     * 发送温度控制命令
     *
     * @param temperatureID
     * @param temperatureNature
     * @param controlUnitID
     * @param temperatureUnitNature
     * @param controlCommand
     * @param relatedFunction
     * @param associatedEquipment
     * @param equipmentControlMode
     * @param devicesControlledByTemperature
     */
    public void sendMessageTempControlConfig(String temperatureID, int temperatureNature, int controlUnitID, String temperatureUnitNature, String controlCommand,
            String relatedFunction, String associatedEquipment, String equipmentControlMode, int coolingON, int coolingOFF, int heatON, int heatOFF,
            int devicesControlledByTemperature) {

        // Passes every argument unchanged and directly on the caller's thread, without the message
        // queue.
        TcnProtoControl.getInstance().reqTempControlConfig(temperatureID, temperatureNature, controlUnitID, temperatureUnitNature, controlCommand, relatedFunction,
                associatedEquipment, equipmentControlMode, coolingON, coolingOFF, heatON, heatOFF, devicesControlledByTemperature);
    }

    /**
     * 货道信息组建
     *
     * @param coil_info
     * @return
     */
    private SlotInfoBean getSlotInfoBean(Coil_info coil_info) {
        // Returns null for a null Coil_info or for a slot id below 1.
        SlotInfoBean SlotInfoBeanTemp = null;
        if (coil_info == null) {
            return SlotInfoBeanTemp;
        }

        if (coil_info.getCoil_id() < 1) {
            return SlotInfoBeanTemp;
        }

        SlotInfoBeanTemp = new SlotInfoBean();
        SlotInfoBeanTemp.setSlotNo(coil_info.getCoil_id());
        SlotInfoBeanTemp.setCapacity(coil_info.getCapacity());

        // 数据的矫正-----------------------------------------------------------------------------------------------
        if (coil_info.getSlotStatus() == 1) {
            // Slot status 1 forces real stock to 0 and also writes 0 back into the caller's
            // Coil_info. The reported stock and the status check further down both see 0, and the
            // caller's object stays changed.
            SlotInfoBeanTemp.setRealStock(0);
            coil_info.setExtant_quantity(0);
        } else {
            SlotInfoBeanTemp.setRealStock(1);
        }

        SlotInfoBeanTemp.setStock(coil_info.getExtant_quantity());

        // A null or empty goods code is copied as it is. Otherwise the SKU is the text before the
        // first "Dsct": "A100Dsct20" becomes "A100", and "Dsct5" becomes the empty string.
        if (TextUtils.isEmpty(coil_info.getGoodsCode())) {
            // 没有商品编码或者为""的情况
            SlotInfoBeanTemp.setSKU(coil_info.getGoodsCode());
        } else {
            if (coil_info.getGoodsCode().contains("Dsct")) {
                int index = coil_info.getGoodsCode().indexOf("Dsct");
                // 拿到 Dsct 之前的字符
                String strSku = coil_info.getGoodsCode().substring(0, index);
                SlotInfoBeanTemp.setSKU(strSku);
            } else {
                SlotInfoBeanTemp.setSKU(coil_info.getGoodsCode());
            }
        }

        SlotInfoBeanTemp.setPrice(coil_info.getPar_price());

        // Status 255 passes through first. With work_status 0, slot status 3 or 4 becomes 3;
        // otherwise stock below 1 becomes 4 and any other stock becomes 1. A work_status of 255
        // gives 255, and any other work_status gives 2. Example: slot status 1 with work_status 0
        // has its stock zeroed above, so it reports 4.
        if (255 == coil_info.getSlotStatus()) {
            SlotInfoBeanTemp.setSlotStatus(255);//255
        } else {
            if (coil_info.getWork_status() == 0) {
                if (coil_info.getSlotStatus() == 3 || coil_info.getSlotStatus() == 4) {
                    SlotInfoBeanTemp.setSlotStatus(3);//3 货道错误
                } else {
                    // 默认可用
                    if (coil_info.getExtant_quantity() < 1) {
                        SlotInfoBeanTemp.setSlotStatus(4);//4货道缺货
                    } else {
                        SlotInfoBeanTemp.setSlotStatus(1);//1正常
                    }
                }
            } else {
                if (255 == coil_info.getWork_status()) {
                    SlotInfoBeanTemp.setSlotStatus(255);//255
                } else {
                    SlotInfoBeanTemp.setSlotStatus(2);//2货道禁用
                }
            }
        }

        SlotInfoBeanTemp.setName(coil_info.getPar_name());
        SlotInfoBeanTemp.setExplain(coil_info.getContent());
        SlotInfoBeanTemp.setUrl(coil_info.getImg_url());

        // 是否启用了优惠信息 1启用优惠
        if (coil_info.getEnableDiscount() == 1) {
            SlotInfoBeanTemp.setEnableDiscount(true);
        } else {
            SlotInfoBeanTemp.setEnableDiscount(false);
        }

        // 折扣率的信息
        SlotInfoBeanTemp.setDiscount(coil_info.getDiscountRate());

        // 是否启用加热 1启用
        if (coil_info.getEnableHot() == 1) {
            SlotInfoBeanTemp.setEnableHot(true);
        } else {
            SlotInfoBeanTemp.setEnableHot(false);
        }

        // 加热时间
        SlotInfoBeanTemp.setHotTime(coil_info.getHeatTime());

        // 过期信息
        if (coil_info.getEnableExpire() == 1) {
            SlotInfoBeanTemp.setEnableExpire(true);
        } else {
            SlotInfoBeanTemp.setEnableExpire(false);
        }

        // 设置过期的时间戳
        SlotInfoBeanTemp.setExpireTimeStamp(coil_info.getExpireTimeStamp());

        return SlotInfoBeanTemp;
    }

    /**
     * 设置货道信息bean
     *
     * @param objList
     * @return
     */
    private SbhdxxBean getSbhdxxBean(List<SlotInfoBean> objList) {

        // Returns null for a null or empty list. Otherwise the bean is stamped with
        // TcnProtoUtility.getCmdTimeStamp when it is built, which is when the delayed 32 message
        // is handled.
        SbhdxxBean SlotInfoReportBeanTemp = null;
        if (objList == null) {
            return SlotInfoReportBeanTemp;
        }

        if (objList.size() < 1) {
            return SlotInfoReportBeanTemp;
        } else {
            SlotInfoReportBeanTemp = new SbhdxxBean();
            SlotInfoReportBeanTemp.setTimeSp(TcnProtoUtility.getCmdTimeStamp());
            SlotInfoReportBeanTemp.setSlotInfoList(objList);
        }

        return SlotInfoReportBeanTemp;
    }

    //------------------------------------------------------------------------------------------

    /**
     * 发送 THMQH 消息
     *
     * @param HeartCmd
     */
    private void onSendMessageTHMQH(String HeartCmd) {

        // Null or empty data sends nothing.
        if (TextUtils.isEmpty(HeartCmd)) {
            return;
        }

        TcnProtoControl.getInstance().sendMessageTHMQH(HeartCmd);
    }

    /**
     * 判断当前时间和上次发送时间的间隔是否小于配置的值
     *
     * @param lastTime
     *            上次发送的时间
     * @param TimeConfig
     *            配置的时间
     * @return
     */
    private boolean isTimeIntervalLessThan1Second(long lastTime, long TimeConfig) {
        // Uses the absolute difference, so a last time lying in the future is measured the same as
        // one in the past. The comparison is strict. Example: lastTime -1 gives a difference of
        // about the current epoch millis, which is false for any realistic limit, and a TimeConfig
        // of 0 or below always gives false.
        long time = Math.abs(System.currentTimeMillis() - lastTime);
        if (time < TimeConfig) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 货道信息每500个一组延迟上报
     */
    private void onUploadDataHandle(int maxSlotNo, List<Coil_info> coil_info_list) {

        // Logged before validation, so rejected calls still leave a trace.
        TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "onUploadDataHandle", " maxSlotNo: " + maxSlotNo);

        if (coil_info_list == null) {
            return;
        }

        if (coil_info_list.isEmpty()) {
            return;
        }

        if (maxSlotNo < 1) {
            return;
        }

        // Set before any group is posted, so TcnProtoControl already holds maxSlotNo when the
        // delayed 32 messages arrive.
        TcnProtoControl.getInstance().setMaxSlotNo(maxSlotNo);

        // 货道的大小
        int nSlotInfoListSize = coil_info_list.size();
        List<SlotInfoBean> objListTemp = new ArrayList<SlotInfoBean>();
        // 只处理货道号 1 到 999 的货道(每500个货道处理一次)
        for (int i = 0; i < nSlotInfoListSize; i++) {
            Coil_info coil_info = coil_info_list.get(i);
            // Only slot ids 1 through 999 are converted. Other entries still advance i.
            if (coil_info != null && coil_info.getCoil_id() >= 1 && coil_info.getCoil_id() <= 999) {
                objListTemp.add(getSlotInfoBean(coil_info));
            }

            // Batch boundaries follow the loop index i, not how many entries were kept, so skipped
            // entries still count toward the 500. Example: with 1200 entries, groups close at i =
            // 499 and i = 999, and the last group closes at i = 1199. Both boundary checks run
            // for every entry, including those the filter skips.
            if ((i + 1) % 500 == 0) {
                // Burst pacing works like this. A group closing within 1000 ms of the previous one
                // raises the counter. Otherwise the counter resets to 0 once the gap reaches
                // counter * 1000 ms. The delay is counter * 1500 ms. Example from the initial -1:
                // the first group resets to 0 with delay 0, the next group in the same pass gets 1
                // with 1500 ms, and the third gets 2 with 3000 ms. A call 1500 ms later keeps 2,
                // because 1500 < 2000.
                if (isTimeIntervalLessThan1Second(m_lUploadSlotInfoLastTime, 1000)) {
                    m_iUploadSlotInfoCount++;
                } else {
                    if (!isTimeIntervalLessThan1Second(m_lUploadSlotInfoLastTime, m_iUploadSlotInfoCount * 1000)) {
                        m_iUploadSlotInfoCount = 0;
                    }
                }
                // Updated after every group, so the next group's interval is measured from this
                // one.
                m_lUploadSlotInfoLastTime = System.currentTimeMillis();

                // The group is queued by reference. A fresh list is created next so the posted
                // group is not appended to afterwards.
                sendReciveMessageDelay(32, maxSlotNo, -1, m_iUploadSlotInfoCount * 1500, objListTemp);

                objListTemp = new ArrayList<SlotInfoBean>();
            } else if ((i + 1) == nSlotInfoListSize) {
                // 最后一组

                if (isTimeIntervalLessThan1Second(m_lUploadSlotInfoLastTime, 1000)) {
                    m_iUploadSlotInfoCount++;
                } else {
                    if (!isTimeIntervalLessThan1Second(m_lUploadSlotInfoLastTime, m_iUploadSlotInfoCount * 1000)) {
                        m_iUploadSlotInfoCount = 0;
                    }
                }
                m_lUploadSlotInfoLastTime = System.currentTimeMillis();

                sendReciveMessageDelay(32, maxSlotNo, -1, m_iUploadSlotInfoCount * 1500, objListTemp);
            }
        }
    }

    /**
     * 上报货道信息
     *
     * @param objList
     */
    private void onUploadSlotInfo(int maxSlotNo, List<SlotInfoBean> objList) {

        // Empty groups, which come from filtered-out ranges, end here without any send.
        if (objList == null) {
            return;
        }

        if (objList.isEmpty()) {
            return;
        }

        // 组装数据成为最终的cmd
        SbhdxxBean SlotInfoReportBeanTemp = getSbhdxxBean(objList);

        // maxSlotNo comes from arg1 of message 32, and that arg1 was copied from the original 31
        // message.
        TcnProtoControl.getInstance().sendMessagePlsbhdxx(maxSlotNo, SlotInfoReportBeanTemp);
    }

    public void setPayBean(PayBean payBean) {
        // A direct call on the caller's thread. sendSetShipInfo reaches the same setter through
        // message 95.
        TcnProtoControl.getInstance().setPayBean(payBean);
    }

    /**
     * 上报给服务器端出货的信息
     *
     * @param orderNo
     */
    private void onUploadShipInfo(String orderNo) {
        TcnProtoControl.getInstance().uploadShipInfo(orderNo);
    }

    /**
     * 上报门状态给服务器
     *
     * @param force
     */
    private void onSendDoorStatus(boolean force) {
        // Reached from case 38 with the Boolean that sendUploadDoorStatus queued.
        TcnProtoControl.getInstance().onSendDoorStatus(force);
    }

    /**
     * 按概率随机决定是否走小程序/公众号的跳转模式
     *
     * @param probability ： 0 - 100 概率
     * @return 是否命中
     */
    private boolean isApplets(int probability) {
        if (probability <= 0) {
            return false;
        }
        if (probability == 100) {
            return true;
        }

        Random rand = new Random();
        int prob = rand.nextInt(100) + 1;
        return prob <= probability;
    }

    /**
     * 单个货道的合一二维码内容
     *
     * @param slotNoorKey : 出货货道
     * @param price : 价格
     *
     * @return 二维码内容
     */

    public String getMultQRcodeInOne(int slotNoorKey, String price) {

        // useCustomerIP 为 USE_TCN_OR_CUSTOMER_IP[5] 时走小程序及公众号出货逻辑
        String useCustomerIP = TcnShareUseData.getInstance().getUseCustomerIP();
        // When the customer-IP setting equals USE_TCN_OR_CUSTOMER_IP[5] (compared ignoring case),
        // the content is a purchase URL built from the machine ID. In this branch the persisted
        // serial counter is not advanced.
        if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[5].equalsIgnoreCase(useCustomerIP)) {

            // 机器 ID
            String machine_id = TcnShareUseData.getInstance().getMachineID();

            StringBuilder url_data_sb = new StringBuilder();
            // data holds just the slot number, and extra is the current epoch millis, so two QR
            // codes for the same slot still differ.
            url_data_sb.append(slotNoorKey);

            // 拼装的url
            StringBuilder url_buy_sb = new StringBuilder();
            url_buy_sb.append("https://miniapps.vendor.example/machines/");
            url_buy_sb.append(machine_id);
            url_buy_sb.append("/url/buy?");

            url_buy_sb.append("data=");
            url_buy_sb.append(url_data_sb);

            url_buy_sb.append("&extra=");
            url_buy_sb.append(System.currentTimeMillis());

            return url_buy_sb.toString();
        } else {
            // 不走小程序和公众号的逻辑

            // 请求流水号，超过65535归零
            int water = TcnShareUseData.getInstance().getMultQRcodeWater();
            // The serial is read, advanced and saved back before the content is built. Values up
            // to 65535 go up by one, and anything above resets to 0: 41 becomes 42, 65535 becomes
            // 65536, and 65536 becomes 0. getMultQRcodeInOneGameKouhong and the cart method share
            // this persisted counter.
            TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "getMultQRcodeInOne", " slotNoorKey: " + slotNoorKey + " water: " + water);
            if (water > 65535) {
                water = 0;
            } else {
                water += 1;
            }
            TcnShareUseData.getInstance().setMultQRcodeWater(water);

            String ipAddress = TcnShareUseData.getInstance().getIPAddress();

            String QRTheUrl = "";

            String QrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
            // QR show type QRCODE_SHOW_TYPE[36] takes its base URL from getQRUrlAP, and every
            // other type uses getQRUrlA. Both are derived from the stored IP address.
            if (TcnConstant.QRCODE_SHOW_TYPE[36].equals(QrCodeShowType)) {
                // APE3099 二维码合一
                QRTheUrl = TcnProtoControl.getInstance().getQRUrlAP(ipAddress);
            } else {
                // 其它机器 二维码合一
                QRTheUrl = TcnProtoControl.getInstance().getQRUrlA(ipAddress);
            }

            // TcnProtoControl composes the final content from slot, price, the new serial and the
            // chosen base URL.
            return TcnProtoControl.getInstance().getMultQRcodeInOne(slotNoorKey, price, water, QRTheUrl);
        }

    }

    // 游戏口红机获取二维码

    public String getMultQRcodeInOneGameKouhong(int slotNoorKey, String price) {


        // 请求流水号，超过65535归零
        int water = TcnShareUseData.getInstance().getMultQRcodeWater();
        // Advances the same shared serial as getMultQRcodeInOne and has no URL-mode branch. Its
        // base URL always comes from getQRUrlL.
        TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "getMultQRcodeInOneGameKouhong", " slotNoorKey: " + slotNoorKey + " water: " + water);
        if (water > 65535) {
            water = 0;
        } else {
            water += 1;
        }
        TcnShareUseData.getInstance().setMultQRcodeWater(water);

        String ipAddress = TcnShareUseData.getInstance().getIPAddress();

        String QRTheUrl = "";

        // 游戏口红机的二维码合一
        QRTheUrl = TcnProtoControl.getInstance().getQRUrlL(ipAddress);

        return TcnProtoControl.getInstance().getMultQRcodeInOne(slotNoorKey, price, water, QRTheUrl);

    }

    /**
     * 购物车的合一二维码内容
     *
     * @param coil_info_list : 货道列表
     *
     * @return 二维码内容，列表为空时返回 null
     */
    public String getMultQRcodeInOneG(List<Coil_info> coil_info_list) {

        // A null or empty cart returns null. Both callers treat that content as-is, so no QR
        // content is produced.
        if (coil_info_list == null) {
            return null;
        }

        if (coil_info_list.size() < 1) {
            return null;
        }

        // useCustomerIP 为 USE_TCN_OR_CUSTOMER_IP[5] 时走小程序及公众号出货逻辑
        String useCustomerIP = TcnShareUseData.getInstance().getUseCustomerIP();
        if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[5].equalsIgnoreCase(useCustomerIP)) {
            // 机器 ID
            String machine_id = TcnShareUseData.getInstance().getMachineID();

            // data：多个货道用逗号分割，同一货道多件时为 货道:数量
            StringBuilder url_data_sb = new StringBuilder();

            // ----------------------------
            Coil_info coil_info_temp;
            // A single item puts only its slot id into data, with no count suffix.
            if (coil_info_list.size() == 1) {
                // 只有一件商品的处理
                coil_info_temp = coil_info_list.get(0);
                // 商品
                url_data_sb.append(coil_info_temp.getCoil_id());
            } else if (coil_info_list.size() > 1) {
                // 多件商品的处理

                // 货道和数量的 Hash map
                Map<String, Integer> slotMap = new HashMap<String, Integer>();

                for (int i = 0; i < coil_info_list.size(); i++) {
                    coil_info_temp = coil_info_list.get(i);

                    // Counts items per slot, keyed by the slot id as a string.
                    if (slotMap.containsKey(String.valueOf(coil_info_temp.getCoil_id()))) {
                        int count = slotMap.get(String.valueOf(coil_info_temp.getCoil_id()));
                        slotMap.put(String.valueOf(coil_info_temp.getCoil_id()), count + 1);
                    } else {
                        slotMap.put(String.valueOf(coil_info_temp.getCoil_id()), 1);
                    }
                }

                // 拼装data的字符串
                StringBuilder dataSbTemp = new StringBuilder();
                int count_temp;
                // HashMap iteration order is unspecified, so slots in data may not follow cart
                // order. Example: cart [12, 12, 5] gives "12:2,5" or "5,12:2". A slot bought once
                // carries no ":1" suffix.
                for (String coilID : slotMap.keySet()) {
                    count_temp = slotMap.get(coilID);
                    if (count_temp > 1) {
                        dataSbTemp.append(coilID);
                        dataSbTemp.append(":");
                        dataSbTemp.append(slotMap.get(coilID));
                        dataSbTemp.append(",");
                    } else {
                        dataSbTemp.append(coilID);
                        dataSbTemp.append(",");
                    }
                }
                //去掉最后的一个逗号
                int lastIndexTemp = dataSbTemp.length();
                // The map holds at least one slot here, because the list has two or more items, so
                // there is always a trailing comma to remove.
                dataSbTemp.delete(lastIndexTemp - 1, lastIndexTemp);

                url_data_sb.append(dataSbTemp);
            }

            // 拼装的url
            StringBuilder url_buy_sb = new StringBuilder();
            url_buy_sb.append("https://miniapps.vendor.example/machines/");
            url_buy_sb.append(machine_id);
            url_buy_sb.append("/url/buy?");

            url_buy_sb.append("data=");
            url_buy_sb.append(url_data_sb);

            url_buy_sb.append("&extra=");
            url_buy_sb.append(System.currentTimeMillis());

            return url_buy_sb.toString();
        } else {

            // Cleared on every non-URL cart build, so it only ever describes the latest cart QR
            // code.
            if (m_ServerShipInfoList == null) {
                m_ServerShipInfoList = new CopyOnWriteArrayList<ServerShipInfo>();
            }

            m_ServerShipInfoList.clear();

            // 请求流水号，超过65535归零
            int water = TcnShareUseData.getInstance().getMultQRcodeWater();
            TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "getMultQRcodeInOneG", " water: " + water);
            if (water > 65535) {
                water = 0;
            } else {
                water += 1;
            }
            TcnShareUseData.getInstance().setMultQRcodeWater(water);

            Coil_info coil_info_temp;

            ServerShipInfo ServerShipInfoTemp;
            List<SlotPayInfo> slotPayInfoList = new ArrayList<SlotPayInfo>();
            // 出货的索引
            int shipSlotNoIndex = 0;

            for (int i = 0; i < coil_info_list.size(); i++) {
                coil_info_temp = coil_info_list.get(i);
                // 是否设置折扣来决定使用哪个价格
                setAndAddSlotInfo(coil_info_temp, slotPayInfoList, TcnShareUseData.getInstance().isDiscount());

                // 用于本地记录出货信息
                shipSlotNoIndex++;
                ServerShipInfoTemp = new ServerShipInfo(coil_info_temp.getCoil_id(), shipSlotNoIndex, System.currentTimeMillis());
                m_ServerShipInfoList.add(ServerShipInfoTemp);
            }

            String ipAddress = TcnShareUseData.getInstance().getIPAddress();

            String QRTheUrl = "";
            String QrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
            // QRCODE_SHOW_TYPE[36] uses getQRUrlCarAP, and every other type uses getQRUrlG.
            if (TcnConstant.QRCODE_SHOW_TYPE[36].equals(QrCodeShowType)) {
                // APE3099 购物车的二维码合一
                QRTheUrl = TcnProtoControl.getInstance().getQRUrlCarAP(ipAddress);
            } else {
                // 其它机器 购物车的二维码合一
                QRTheUrl = TcnProtoControl.getInstance().getQRUrlG(ipAddress);
            }

            // The serial was already advanced above, so each cart QR code uses a new value in the
            // range 0 to 65536.
            return TcnProtoControl.getInstance().getMultQRcodeInOne(slotPayInfoList, water, QRTheUrl);
        }

    }

    /**
     * 防止同一个货道出现多条信息 进行累加
     *
     * @param coil_info
     * @param list
     * @param isDiscount
     */
    private void setAndAddSlotInfo(Coil_info coil_info, List<SlotPayInfo> list, boolean isDiscount) {

        // A null item or a slot id below 1 is skipped and adds nothing to any count.
        if (coil_info == null) {
            return;
        }

        if (coil_info.getCoil_id() < 1) {
            return;
        }

        if (list == null) {
            list = new ArrayList<SlotPayInfo>();
        }

        // Only the first entry with a matching slot is incremented. The price is fixed when a slot
        // is first added, so a later item for the same slot with a different price only raises the
        // count. Example: (slot 4 at "2.00") then (slot 4 at "1.80") gives (4, count 2, "2.00").
        boolean isHave = false;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getCoil_id() == coil_info.getCoil_id()) {
                list.get(j).setCount(list.get(j).getCount() + 1);
                list.set(j, list.get(j));
                isHave = true;
                break;
            }
        }

        if (!isHave) {
            // 出货货道的信息
            list.add(new SlotPayInfo(coil_info.getCoil_id(), 1, isDiscount ? coil_info.getSalePrice() : coil_info.getPar_price()));
        }
    }

    /**
     * 二维码合一的shipSlotNo出货的取出和清除
     */
    private ServerShipInfo getAndRemoveShipInfo(int shipSlotNo) {
        if (m_ServerShipInfoList == null || m_ServerShipInfoList.size() < 1) {
            return null;
        }
        // 出货信息
        ServerShipInfo ServerShipInfoTemp = null;
        for (ServerShipInfo ServerShipInfoTemp2 : m_ServerShipInfoList) {
            if (ServerShipInfoTemp2.getShipSlotNo() == shipSlotNo) {
                // 找到的对象
                ServerShipInfoTemp = ServerShipInfoTemp2;
                break;
            }
        }
        // 从 m_ServerShipInfoList 这个列表删除出货信息
        if (ServerShipInfoTemp != null) {
            m_ServerShipInfoList.remove(ServerShipInfoTemp);
        }

        // 返回要处理的对象
        return ServerShipInfoTemp;
    }

    /**
     * 获取购物车的条数
     *
     * @return
     */
    private int getShipListSize() {
        if (m_ServerShipInfoList == null || m_ServerShipInfoList.size() < 1) {
            return 0;
        } else {
            return m_ServerShipInfoList.size();
        }
    }

    /**
     * 控制 二维码的生成
     */
    private void OnServerQRCodeGenerate(boolean issuccess, int slotNoorKey, String price) {

        // Handles the 81 reply for a single slot. slotNoorKey and price are the values the server
        // echoed in arg2 and obj.
        TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "OnServerQRCodeGenerate", "success: " + issuccess + " slotNo: " + slotNoorKey + " price: " + price);
        // 回收上一次的二维码图片
        if (m_QrCodeCodeBitmap != null) {
            if (!m_QrCodeCodeBitmap.isRecycled()) {
                m_QrCodeCodeBitmap.recycle();// 回收图片所占的内存
                m_QrCodeCodeBitmap = null;
            }
        }

        // On failure only the UI is told, with -1. This overload sends nothing to the board.
        if (issuccess == false) {
            TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, null);
            return;
        }

        String multQRcodeInOne = getMultQRcodeInOne(slotNoorKey, price);

        // The old file is deleted and then rewritten at 250x250. If writing the file fails, the
        // code falls back to encoding the bitmap in memory.
        FileServerUtility.deleteFile(QRCODE_MULT);

        boolean is = QrCode.createQRImage(multQRcodeInOne, QRCODE_MULT, 250, 250, m_MultBitmapLogo);
        if (is) {
            m_QrCodeCodeBitmap = FileServerUtility.getBitmapFromFilePath(QRCODE_MULT, 250, 250);
        } else {
            m_QrCodeCodeBitmap = QrCode.createQRImage(multQRcodeInOne, 250, 250, m_MultBitmapLogo);
        }

        // Published to ComToAppControl even when it is null, so readers there see that no code is
        // available.
        ComToAppControl.getInstance().setQrCodeBitmap(m_QrCodeCodeBitmap);

        // On success the UI gets 108 with arg 1 plus the content string, and the board gets
        // SV_RCV_QRCODE with the same content. On failure both get -1 and no content.
        if (m_QrCodeCodeBitmap != null) {
            TcnServerControl.getInstance().sendMsgToUI(108, 1, -1, -1, multQRcodeInOne, null, null);
            TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", 1, -1, -1, multQRcodeInOne, null, null);
        } else {
            TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, null);
            TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", -1, -1, -1, null, null, null);
        }
    }

    /**
     * 控制 二维码的生成(合一)
     */
    private void OnServerQRCodeGenerate(boolean issuccess, List<Coil_info> coil_info_list) {

        // Handles the 83 reply for a cart. A null or empty list is rejected before the recycle
        // step, so in that case the previous bitmap is left as it was.
        TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "OnServerQRCodeGenerate", "success: " + issuccess);

        if (coil_info_list == null) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "OnServerQRCodeGenerate", "coilInfoList null");
            TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, null);
            return;
        }

        if (coil_info_list.size() < 1) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "OnServerQRCodeGenerate", "coilInfoList null");
            TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, null);
            return;
        }

        // 回收上一次的二维码图片
        if (m_QrCodeCodeBitmap != null) {
            if (!m_QrCodeCodeBitmap.isRecycled()) {
                m_QrCodeCodeBitmap.recycle();// 回收图片所占的内存
                m_QrCodeCodeBitmap = null;
            }
        }

        if (issuccess == false) {
            TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, null);
            return;
        }

        // Calling this also advances the serial and rebuilds m_ServerShipInfoList when the code is
        // not in URL mode.
        String multQRcodeInOne = getMultQRcodeInOneG(coil_info_list);

        // 文件尺寸
        int size = 250;

        FileServerUtility.deleteFile(QRCODE_MULT);

        boolean is = QrCode.createQRImage(multQRcodeInOne, QRCODE_MULT, size, size, m_MultBitmapLogo);
        if (is) {
            m_QrCodeCodeBitmap = FileServerUtility.getBitmapFromFilePath(QRCODE_MULT, size, size);
        } else {
            m_QrCodeCodeBitmap = QrCode.createQRImage(multQRcodeInOne, size, size, m_MultBitmapLogo);
        }

        ComToAppControl.getInstance().setQrCodeBitmap(m_QrCodeCodeBitmap);

        // Only the UI is told. Both results carry the content string, and the board gets no
        // SV_RCV_QRCODE here.
        if (m_QrCodeCodeBitmap != null) {
            TcnServerControl.getInstance().sendMsgToUI(108, 1, -1, -1, multQRcodeInOne, null, null);
        } else {
            TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, multQRcodeInOne, null, null);
        }
    }

    /**
     * 控制 动态二维码的生成
     *
     * @param issuccess
     * @param payMoneyUrl ：支付金额的url
     */
    private void OnServerQRCodeGenerateDynamic(boolean issuccess, String payMoneyUrl) {

        // Handles the 85 reply. payMoneyUrl is the QR content itself, not a file path.
        TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "OnServerQRCodeGenerateDynamic", "success: " + issuccess + " payUrl: " + payMoneyUrl);

        // 回收上一次的二维码图片
        if (m_QrCodeCodeBitmapDynamic != null) {
            if (!m_QrCodeCodeBitmapDynamic.isRecycled()) {
                m_QrCodeCodeBitmapDynamic.recycle();// 回收图片所占的内存
                m_QrCodeCodeBitmapDynamic = null;
            }
        }

        String QrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        if (issuccess == false) {

            // Failures are routed by show type. Types 33, 34 and 41 go to UI 108 with the URL as
            // the last object argument. All other types go to UI 115 with the URL as the first
            // string. The board gets -1 either way.
            if (TcnConstant.QRCODE_SHOW_TYPE[33].equals(QrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[34].equals(QrCodeShowType)
                    || TcnConstant.QRCODE_SHOW_TYPE[41].equals(QrCodeShowType)) {
                // 大屏显示的二维码
                TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, payMoneyUrl);
                TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", -1, -1, -1, null, null, null);
            } else {
                TcnServerControl.getInstance().sendMsgToUI(115, -1, -1, -1, payMoneyUrl, null, null);
                TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", -1, -1, -1, null, null, null);
            }

            return;
        }

        FileServerUtility.deleteFile(QRCODE_DYNAMIC);

        // The default is 250 px. Show types 34, 35, 41 and 42 use 300 px.
        int size = 250;

        // 这些显示类型下放大显示
        if (TcnConstant.QRCODE_SHOW_TYPE[34].equals(QrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[35].equals(QrCodeShowType)
                || TcnConstant.QRCODE_SHOW_TYPE[41].equals(QrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[42].equals(QrCodeShowType)) {
            size = 300;
        }

        boolean is = QrCode.createQRImage(payMoneyUrl, QRCODE_DYNAMIC, size, size, m_MultBitmapLogo);
        if (is) {
            m_QrCodeCodeBitmapDynamic = FileServerUtility.getBitmapFromFilePath(QRCODE_DYNAMIC, size, size);
        } else {
            m_QrCodeCodeBitmapDynamic = QrCode.createQRImage(payMoneyUrl, size, size, m_MultBitmapLogo);
        }

        // Show types 33, 34 and 41 store the bitmap through setQrCodeBitmap and report 108. All
        // others store it through setQrCodeBitmapDynamic and report 115. Types 35 and 42 are
        // therefore 300 px on the 115 route.
        if (TcnConstant.QRCODE_SHOW_TYPE[33].equals(QrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[34].equals(QrCodeShowType)
                || TcnConstant.QRCODE_SHOW_TYPE[41].equals(QrCodeShowType)) {
            // 大屏显示的二维码
            ComToAppControl.getInstance().setQrCodeBitmap(m_QrCodeCodeBitmapDynamic);
            if (m_QrCodeCodeBitmapDynamic != null) {
                TcnServerControl.getInstance().sendMsgToUI(108, 1, -1, -1, null, null, null);
                TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", 1, -1, -1, payMoneyUrl, null, null);
            } else {
                TcnServerControl.getInstance().sendMsgToUI(108, -1, -1, -1, payMoneyUrl, null, null);
                TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", -1, -1, -1, null, null, null);
            }
        } else {
            ComToAppControl.getInstance().setQrCodeBitmapDynamic(m_QrCodeCodeBitmapDynamic);

            if (m_QrCodeCodeBitmapDynamic != null) {
                TcnServerControl.getInstance().sendMsgToUI(115, 1, -1, -1, null, null, null);
                TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", 1, -1, -1, payMoneyUrl, null, null);
            } else {
                TcnServerControl.getInstance().sendMsgToUI(115, -1, -1, -1, payMoneyUrl, null, null);
                TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_QRCODE", -1, -1, -1, null, null, null);
            }

        }

    }

    /**
     * 下载商品图片
     *
     * @param slotInfoObj
     */
    private void downloadGoodsImage(JsonArray slotInfoObj) {
        // A null or empty array downloads nothing.
        if (slotInfoObj == null) {
            return;
        }

        if (slotInfoObj.size() < 1) {
            return;
        }

        // 货道ID
        int slotNo_int;
        JsonObject slotInfoObjTemp;
        // 商品图片的url
        String url;
        // Each element must be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException otherwise.
        for (JsonElement slotInfo : slotInfoObj) {
            slotInfoObjTemp = slotInfo.getAsJsonObject();

            if (!slotInfoObjTemp.has("SlotNo")) {
                continue;
            }
            String slotNoStr = slotInfoObjTemp.get("SlotNo").getAsString();
            // SlotNo is read as a string and checked with TcnUtility.isDigital before parseInt, so
            // entries with non-digit slot numbers are skipped instead of parsed.
            if (!TcnUtility.isDigital(slotNoStr)) {
                continue;
            }

            if (!slotInfoObjTemp.has("Url")) {
                continue;
            }
            url = slotInfoObjTemp.get("Url").getAsString();

            // An empty Url, or the literal text "null" in any letter case, is skipped.
            if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
                continue;
            }

            // 商品图片的货道ID
            slotNo_int = Integer.parseInt(slotNoStr);
            // 发送下载网络图片的请求
            HttpControl.getInstance().downloadGoodsImage(slotNo_int, TcnProtoControl.getInstance().getGoodsImageServerPathAll(url), url);
        }
    }

    /**
     * 下载配方的商品图片
     *
     * @param list
     */
    private void downloadGoodsImageCoffe(List<SlotFormulaInfo.FormulaInfo> list) {
        // Same skip rules as downloadGoodsImage, applied to formula entries: null entries, slot
        // numbers below 1, and empty or "null" image URLs.
        if (list == null) {
            return;
        }

        if (list.size() < 1) {
            return;
        }

        // 货道ID
        int slotNoInt = -1;
        // 配方信息
        SlotFormulaInfo.FormulaInfo infoTemp;
        // 图片的地址
        String imageUrl;

        for (int i = 0; i < list.size(); i++) {
            // 获取配方单个实体
            infoTemp = list.get(i);
            if (infoTemp == null) {
                continue;
            }

            if (infoTemp.getSlotNo() < 1) {
                continue;
            }

            // 获取url地址
            imageUrl = infoTemp.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                continue;
            }
            if ("null".equalsIgnoreCase(imageUrl)) {
                continue;
            }

            // 商品图片的货道ID
            slotNoInt = infoTemp.getSlotNo();

            // 发送下载网络图片的请求
            HttpControl.getInstance().downloadGoodsImage(slotNoInt, TcnProtoControl.getInstance().getGoodsImageServerPathAll(imageUrl), imageUrl);
        }
    }

    // 服务器消息的处理队列
    private class ServerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Handler's default handleMessage does nothing, so this call only keeps the base
            // behaviour in place.
            super.handleMessage(msg);

            switch (msg.what) {

                case 11: // 心跳重连
                    // Relays the reconnect event to the board with both args and obj unchanged.
                    TcnServerControl.getInstance().sendMsgToBoard("CMD_SOCKET_HEART_RECONNECTED", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 13: // 机器ID
                    // The machine ID string goes to the UI as text and to the board as the object
                    // payload.
                    TcnServerControl.getInstance().sendMsgToUI(81, -1, -1, -1, (String) msg.obj, null, null);
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_MACHINE_ID", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 15:
                    TcnServerControl.getInstance().sendMsgToUI(195, msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 16: // 服务器请求重启命令
                    TcnServerControl.getInstance().sendMsgToBoard("CMD_DEVICE_REBOOT", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 18:
                    TcnServerControl.getInstance().sendMsgToUI(194, msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 20:
                    // msg.obj must be a numeric string. It is parsed into the fourth int argument
                    // of the UI message, and a non-numeric value throws NumberFormatException on
                    // this thread.
                    TcnServerControl.getInstance().sendMsgToUI(74, msg.arg1, msg.arg2, Integer.parseInt((String) msg.obj), null, null, null);
                    break;

                case 30:
                    VendServer.this.onSendMessageTHMQH((String) msg.obj);
                    break;

                case 31: // 上报全量货道信息
                    VendServer.this.onUploadDataHandle(msg.arg1, (List<Coil_info>) msg.obj);
                    break;

                case 32: // 上报一组货道信息
                    VendServer.this.onUploadSlotInfo(msg.arg1, (List<SlotInfoBean>) msg.obj);
                    break;

                case 36: // 温度值的上传
                    VendServer.this.setTemperature((String) msg.obj);
                    break;

                case 38: // 门状态上报服务器
                    VendServer.this.onSendDoorStatus((Boolean) msg.obj);
                    break;

                case 40: // 提货码结果
                    // arg1 == 1 shows the success text; any other value shows the invalid-code
                    // text.
                    if (1 == msg.arg1) {
                        TcnServerControl.getInstance().sendMsgToUI(190, -1, -1, -1, "提货码申请成功", null, null);
                    } else {
                        TcnServerControl.getInstance().sendMsgToUI(190, -1, -1, -1, "提货码无效", null, null);
                    }
                    break;

                case 41: // 控制板程序升级
                    // A non-null payload is flattened with toString before it goes to the board.
                    if (msg.obj != null) {
                        String resultTemp = msg.obj.toString();
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_UPDAE_PROGRAM", msg.arg1, msg.arg2, -1, resultTemp, null, null);
                    } else {
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_UPDAE_PROGRAM", msg.arg1, msg.arg2, -1, null, null, null);
                    }
                    break;

                case 42: { // 按货道出货
                    // A null bean is ignored. The pay type and order number go as the two string
                    // arguments, and the bean itself goes as the object.
                    PayBean payBean = (PayBean) msg.obj;
                    if (payBean != null) {
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_SHIP_SLOTNO", msg.arg1, msg.arg2, -1, payBean.getPayType(), payBean.getOrderNo(),
                                payBean);
                    }
                    break;
                }

                case 43: { // 按商品编码出货
                    // Same as case 42 but keyed by goods code: the order number and SKU are the
                    // string arguments.
                    PayBean payBean = (PayBean) msg.obj;
                    if (payBean != null) {
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_SHIP_GOODSCODE", msg.arg1, msg.arg2, -1, payBean.getOrderNo(), payBean.getSKU(),
                                payBean);
                    }
                    break;
                }

                case 45: // 掉货传感器的状态
                    // Only arg1 values 0 and 1 reach the board. Any other value is dropped.
                    if (msg.arg1 == 0) {
                        // 掉货传感器关闭
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_DROPSENSOR_CLOSE", msg.arg1, msg.arg2, -1, null, null, null);
                    } else if (1 == msg.arg1) {
                        // 掉货传感器打开
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_DROPSENSOR_OPEN", msg.arg1, msg.arg2, -1, null, null, null);
                    }
                    break;

                case 46: // 测试货道恢复
                    TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_TEST_SLOT_CLEAR_ERR", msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 47: // 测试出货
                    TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_TEST_SLOT", msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 48: { // 更新商品信息
                    JsonObject slotInfoObj = (JsonObject) msg.obj;

                    //下载商品图片
                    if (slotInfoObj != null && slotInfoObj.has("SlotInfo")) {
                        downloadGoodsImage(slotInfoObj.get("SlotInfo").getAsJsonArray());

                        // 通知给柜子
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_UPDATE_GOODS_INFO", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    }
                    break;
                }

                case 50: // 设置货道信息的结果
                    TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "CMD_SET_SLOTINFO_RESULT", " arg1: " + msg.arg1 + " obj: " + msg.obj);

                    // Only successful results, with arg1 1, are sent back to the server. Failures
                    // stop at the log line above.
                    if (1 == msg.arg1) {
                        TcnProtoControl.getInstance().sendUpdateGoodsInfoResultToServer((String) msg.obj);
                    }
                    break;

                case 52:
                    TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_CLEAR_ERR", msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 60: { // 购物车出货
                    // Any non-null list goes to the board as it is. Its element type is not
                    // checked here.
                    List<?> shipList = (List<?>) msg.obj;
                    if (shipList != null) {
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_SHIP_SHOPCAR", msg.arg1, msg.arg2, -1, null, null, shipList);
                    }
                    break;
                }

                case 70:
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_RCV_PAY_TYPE_SET", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 80: { // 请求二代二维码
                    // msg.obj is the price string that reqQrCode queued, read here under the name
                    // errorCodeTemp, and it is forwarded with the slot number in arg1.
                    int slotNoorKey = msg.arg1;
                    String errorCodeTemp = (String) msg.obj;

                    TcnProtoControl.getInstance().reqXTReqQrCode(slotNoorKey, errorCodeTemp);
                    break;
                }

                case 81: // 二代二维码回复
                    // arg1 == 1 is treated as success. arg2 carries the slot and obj the price.
                    if (1 == msg.arg1) {
                        OnServerQRCodeGenerate(true, msg.arg2, (String) msg.obj);
                    } else {
                        OnServerQRCodeGenerate(false, msg.arg2, (String) msg.obj);
                    }
                    break;

                case 82: { // 请求合一二维码，按显示类型选择支付类型
                    // The request is chosen by show type. 33 asks for a dynamic code with "P", and
                    // 34 with "Y". 35 asks for "Y" and also a combined code. 36 asks for a
                    // combined code. 41 asks for "W", and 42 for "W" plus a combined code. Any
                    // other type asks for a combined code only.
                    String QrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
                    if (TcnConstant.QRCODE_SHOW_TYPE[33].equals(QrCodeShowType)) {
                        TcnProtoControl.getInstance().reqXTReqQrCodeDynamic("P", (List<Coil_info>) msg.obj);
                    } else if (TcnConstant.QRCODE_SHOW_TYPE[34].equals(QrCodeShowType)) {
                        TcnProtoControl.getInstance().reqXTReqQrCodeDynamic("Y", (List<Coil_info>) msg.obj);
                    } else if (TcnConstant.QRCODE_SHOW_TYPE[35].equals(QrCodeShowType)) {
                        // 动态二维码和合一二维码同时执行
                        TcnProtoControl.getInstance().reqXTReqQrCodeDynamic("Y", (List<Coil_info>) msg.obj);
                        TcnProtoControl.getInstance().reqXTReqQrCodeMuti((List<Coil_info>) msg.obj);
                    } else if (TcnConstant.QRCODE_SHOW_TYPE[36].equals(QrCodeShowType)) {
                        // APE3099 二维码合一
                        TcnProtoControl.getInstance().reqXTReqQrCodeMuti((List<Coil_info>) msg.obj);
                    } else if (TcnConstant.QRCODE_SHOW_TYPE[41].equals(QrCodeShowType)) {
                        TcnProtoControl.getInstance().reqXTReqQrCodeDynamic("W", (List<Coil_info>) msg.obj);
                    } else if (TcnConstant.QRCODE_SHOW_TYPE[42].equals(QrCodeShowType)) {
                        // 动态二维码和合一二维码同时执行
                        TcnProtoControl.getInstance().reqXTReqQrCodeDynamic("W", (List<Coil_info>) msg.obj);
                        TcnProtoControl.getInstance().reqXTReqQrCodeMuti((List<Coil_info>) msg.obj);
                    } else {
                        TcnProtoControl.getInstance().reqXTReqQrCodeMuti((List<Coil_info>) msg.obj);
                    }

                    TcnShareUseData.getInstance().isWXfacePay();

                    break;
                }

                case 83: // 合一二维码回复
                    // arg1 == 1 is success. The list in obj is the cart used to build the content.
                    if (1 == msg.arg1) {
                        OnServerQRCodeGenerate(true, (List<Coil_info>) msg.obj);
                    } else {
                        OnServerQRCodeGenerate(false, (List<Coil_info>) msg.obj);
                    }
                    break;

                case 84: // 请求动态二维码
                    // Reads the volatile pay type that the latest reqQrCodeDynamic call stored.
                    TcnProtoControl.getInstance().reqXTReqQrCodeDynamic(m_strDynamicPayType, (List<Coil_info>) msg.obj);
                    break;

                case 85: // 动态二维码回复
                    // arg1 == 1 is success. obj is the payment URL to encode, or is passed to the
                    // UI as it is on failure.
                    if (1 == msg.arg1) {
                        OnServerQRCodeGenerateDynamic(true, (String) msg.obj);
                    } else {
                        OnServerQRCodeGenerateDynamic(false, (String) msg.obj);
                    }
                    break;

                case 88: // 提货码
                    TcnProtoControl.getInstance().reqPickUpCode((String) msg.obj);
                    break;

                case 90: // 上报出货成功信息
                    TcnProtoControl.getInstance().uploadShipInfoSuccess((String) msg.obj);
                    break;

                case 91: { // 上报出货失败信息
                    TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "CMD_UPLOAD_SHIPFAIL", " arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " obj: " + msg.obj);

                    // The stored PayBean is looked up by order number. Only a card payment,
                    // meaning a non-empty card id and pay type "4", schedules a refund: message
                    // 107 with a new PayBean built from the stored one, handled 3000 ms later. The
                    // failure report below goes out right away in every case.
                    PayBean payBeanTemp = TcnProtoControl.getInstance().getPayInfo((String) msg.obj);
                    if (payBeanTemp != null) {
                        if (!TextUtils.isEmpty(payBeanTemp.getCardID())) {

                            TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "CMD_UPLOAD_SHIPFAIL", " getOrderNo: " + payBeanTemp.getOrderNo() + " getSlot: "
                                    + payBeanTemp.getSlot() + " getCardID: " + payBeanTemp.getCardID() + " getPayType: " + payBeanTemp.getPayType());

                            // 会员卡支付的订单延迟退款
                            if ("4".equals(payBeanTemp.getPayType())) {
                                PayBean payBeanTempRefund = new PayBean(payBeanTemp);
                                sendReciveMessageDelay(107, msg.arg1, msg.arg2, 3000, payBeanTempRefund);
                            }
                        }
                    }

                    TcnProtoControl.getInstance().uploadShipInfoFail(msg.arg1, msg.arg2, (String) msg.obj);
                    break;
                }

                case 95: // 存储出货前的订单信息
                    TcnProtoControl.getInstance().setPayBean((PayBean) msg.obj);
                    break;

                case 100: // 按货道出货
                    // Unlike case 42, this forwards only when arg1 is 0.
                    if (msg.arg1 == 0) {
                        PayBean payBean = (PayBean) msg.obj;
                        if (payBean != null) {
                            TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_SHIP_SLOTNO", msg.arg1, msg.arg2, -1, payBean.getPayType(), payBean.getOrderNo(),
                                    payBean);
                        }
                    }
                    break;

                case 101: // 按商品编码出货
                    // Unlike case 43, this forwards only when arg1 is 0.
                    if (msg.arg1 == 0) {
                        PayBean payBean = (PayBean) msg.obj;
                        if (payBean != null) {
                            TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_SHIP_GOODSCODE", msg.arg1, msg.arg2, -1, payBean.getOrderNo(), payBean.getSKU(),
                                    payBean);
                        }
                    }
                    break;

                case 102:
                    // Same numeric rule as case 20. msg.obj must parse as an int.
                    TcnServerControl.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, Integer.parseInt((String) msg.obj), null, null, null);
                    break;

                case 103: // 刷卡失败
                    // arg1 codes 1 to 7 and 101 to 106 each map to a fixed text or a string
                    // resource from m_context. Any other code shows the generic fault resource
                    // with the code appended: arg1 9 gives that text followed by "9".
                    if (msg.arg1 == 1) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "无效卡", null, null);
                    } else if (msg.arg1 == 2) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "卡在机器上无权限消费", null, null);
                    } else if (msg.arg1 == 3) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, VendServer.this.m_context.getString(R.string.server_card_little_money), null, null);
                    } else if (msg.arg1 == 4) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "挂失卡", null, null);
                    } else if (msg.arg1 == 5) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "锁卡", null, null);
                    } else if (msg.arg1 == 6) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "未激活", null, null);
                    } else if (msg.arg1 == 7) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "补卡中", null, null);
                    } else if (msg.arg1 == 101) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "实体卡信息不存在", null, null);
                    } else if (msg.arg1 == 102) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "虚拟卡信息不存在", null, null);
                    } else if (msg.arg1 == 103) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "无刷卡权限", null, null);
                    } else if (msg.arg1 == 104) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, "余额不足", null, null);
                    } else if (msg.arg1 == 105) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, VendServer.this.m_context.getString(R.string.server_card_count_limit), null, null);
                    } else if (msg.arg1 == 106) {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, VendServer.this.m_context.getString(R.string.server_card_limit_money_day), null, null);
                    } else {
                        TcnServerControl.getInstance().sendMsgToUI(464, -1, -1, -1, VendServer.this.m_context.getString(R.string.server_card_fault) + msg.arg1, null, null);
                    }

                    break;

                case 104: // 刷卡太频繁
                    // Both args are passed through next to the fixed text.
                    TcnServerControl.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1, "刷卡太频繁，请稍候刷卡！", null, null);
                    break;

                case 105: { // 会员卡扣款信息
                    JsonObject obj = new JsonParser().parse((String) msg.obj).getAsJsonObject();

                    String CardId = obj.get("CardId").getAsString();
                    String PayValue = obj.get("PayValue").getAsString();

                    String SlotSN = obj.get("SlotSN").getAsString();

                    break;
                }

                case 107: // 会员卡退款
                    // Receives the PayBean that case 91 queued 3000 ms earlier.
                    TcnProtoControl.getInstance().reqCardRefund((PayBean) msg.obj);
                    break;

                case 108: // 网络异常
                    TcnServerControl.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1, "请先检查网络！", null, null);
                    break;

                case 110: { // 冰机基本信息上报
                    List<IcecDataBean> mInfo_data = (List<IcecDataBean>) msg.obj;
                    // A null or empty list is ignored. Otherwise the upload is tagged with the
                    // first entry's order number and the whole list is sent.
                    if (mInfo_data != null && mInfo_data.size() > 0)
                        TcnProtoControl.getInstance().sendUpdateIcecDataToServer(mInfo_data.get(0).getOrderNo(), mInfo_data);
                    break;
                }

                case 111: { // 冰机运转状态数据上报
                    IcecStatusBean mIce_status = (IcecStatusBean) msg.obj;

                    // Reads seven status fields from the bean, so a null obj throws
                    // NullPointerException on this thread.
                    TcnProtoControl.getInstance().sendIcecStatusToServer(mIce_status.getStatus(), mIce_status.getCode(), mIce_status.getTotalCode(), mIce_status.getShortAgeState(),
                            mIce_status.getLastCleanedTime(), mIce_status.getPowerFailureTime(), mIce_status.getLockCause());

                    break;
                }

                case 112: // 清除机器上面的故障
                    TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_CLEAN_FAULTS", msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 113: // 冰机锁状态更新
                    TcnLog.getInstance().LoggerDebug("VendServer", "VendServer", "CMD_ICEC_LOCK_STATE_UPDATE", "msg.arg1=" + msg.arg1);
                    TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_ICEC_LOCK_UPDATE", msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 115:
                    TcnServerControl.getInstance().sendMsgToUI(463, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null);
                    break;

                case 220: { // 上报 BL 统计数据信息
                    BLInfoBean blInfoBeanTemp = (BLInfoBean) msg.obj;
                    // Every BL field is unpacked into positional arguments. Their order must match
                    // sendBLInfoToServer exactly.
                    TcnProtoControl.getInstance().sendBLInfoToServer(blInfoBeanTemp.getStartDate(), blInfoBeanTemp.getEndDate(), blInfoBeanTemp.getColdWarehouse(),
                            blInfoBeanTemp.getHeatWarehouse(), blInfoBeanTemp.getHeatingWarehouse(), blInfoBeanTemp.getHeatingTemperature(), blInfoBeanTemp.getHeatingDuration(),
                            blInfoBeanTemp.getStartAmount(), blInfoBeanTemp.getRoastAmount(), blInfoBeanTemp.getColdWarehouseIMG(), blInfoBeanTemp.getColdWarehousePrice(),
                            blInfoBeanTemp.getColdWarehouseShipment(), blInfoBeanTemp.getColdWarehouseWarning(), blInfoBeanTemp.getHeatWarehouseIMG(),
                            blInfoBeanTemp.getHeatWarehousePrice(), blInfoBeanTemp.getHeatWarehouseShipment(), blInfoBeanTemp.getHeatWarehouseWarning(),
                            blInfoBeanTemp.getCreateDate(), blInfoBeanTemp.getColdWarehousePrice1(), blInfoBeanTemp.getHeatWarehousePrice1(),
                            blInfoBeanTemp.getColdWarehouseShipment1(), blInfoBeanTemp.getHeatWarehouseShipment1());
                    break;
                }

                case 221: { // 纸币收款
                    JsonObject paperUpload = (JsonObject) msg.obj;
                    // A null payload is ignored. Missing keys become null arguments instead of
                    // skipping the report.
                    if (paperUpload != null) {

                        String value = null;
                        if (paperUpload.has("Value")) {
                            value = paperUpload.get("Value").getAsString();
                        }

                        String borrowMoney = null;
                        if (paperUpload.has("BorrowMoney")) {
                            borrowMoney = paperUpload.get("BorrowMoney").getAsString();
                        }

                        TcnProtoControl.getInstance().sendMessageReceivePaper(value, borrowMoney);
                    }
                    break;
                }

                case 222: { // 硬币收款
                    JsonObject coinUpload = (JsonObject) msg.obj;
                    // Same unpacking as case 221, for coin receipts.
                    if (coinUpload != null) {

                        String value = null;
                        if (coinUpload.has("Value")) {
                            value = coinUpload.get("Value").getAsString();
                        }

                        String borrowMoney = null;
                        if (coinUpload.has("BorrowMoney")) {
                            borrowMoney = coinUpload.get("BorrowMoney").getAsString();
                        }
                        TcnProtoControl.getInstance().sendMessageReceiveCoin(value, borrowMoney);
                    }
                    break;
                }

                case 223: { // 纸币找零
                    JsonObject paperRefund = (JsonObject) msg.obj;
                    // Same as 221 with LoanMoney added. Each of the three keys is optional and
                    // becomes null if absent.
                    if (paperRefund != null) {

                        String value = null;
                        if (paperRefund.has("Value")) {
                            value = paperRefund.get("Value").getAsString();
                        }

                        String borrowMoney = null;
                        if (paperRefund.has("BorrowMoney")) {
                            borrowMoney = paperRefund.get("BorrowMoney").getAsString();
                        }

                        String loanMoney = null;
                        if (paperRefund.has("LoanMoney")) {
                            loanMoney = paperRefund.get("LoanMoney").getAsString();
                        }

                        TcnProtoControl.getInstance().sendMessagePayoutPaper(value, borrowMoney, loanMoney);
                    }
                    break;
                }

                case 224: { // 硬币找零
                    JsonObject coinReFund = (JsonObject) msg.obj;
                    // Coin payout counterpart of case 223.
                    if (coinReFund != null) {

                        String value = null;
                        if (coinReFund.has("Value")) {
                            value = coinReFund.get("Value").getAsString();
                        }

                        String borrowMoney = null;
                        if (coinReFund.has("BorrowMoney")) {
                            borrowMoney = coinReFund.get("BorrowMoney").getAsString();
                        }

                        String loanMoney = null;
                        if (coinReFund.has("LoanMoney")) {
                            loanMoney = coinReFund.get("LoanMoney").getAsString();
                        }

                        TcnProtoControl.getInstance().sendMessagePayoutCoin(value, borrowMoney, loanMoney);
                    }
                    break;
                }

                case 225: // 上报盒子机器信息
                    TcnProtoControl.getInstance().sendDrivesInfoToServer((String) msg.obj);
                    break;

                case 230: // 原料信息
                    // Relays the material info to the board with args and object unchanged.
                    TcnServerControl.getInstance().sendMsgToBoard("SV_SET_MATERIAL_INFO", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 231: // 开门
                    TcnLog.getInstance().LoggerDebug(TAG, TAG, "handleMessage", "CMD_OPEN_DOOR");
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_OPEN_DOOR", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 232: { // 设置货道的配方信息
                    // A null payload is ignored. Otherwise formula images are requested before the
                    // board is told.
                    SlotFormulaInfo slotFormulaInfoTemp = (SlotFormulaInfo) msg.obj;
                    if (slotFormulaInfoTemp != null) {
                        // 下载图片
                        downloadGoodsImageCoffe(slotFormulaInfoTemp.getFormulaInfo());

                        // 通知给柜子
                        TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_SET_SLOT_FORMULA_INFO", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    }
                    break;
                }

                case 233: // 上报原材料信息
                    TcnProtoControl.getInstance().sendMaterialInfoUpload((MaterialInfo) msg.obj);
                    break;

                case 234: // 上报 具体货道的配方信息
                    TcnProtoControl.getInstance().sendSlotFormulaInfoUpload((SlotFormulaInfo) msg.obj);
                    break;

                case 236:
                    // Pure relay to the board. Both args and obj pass through unchanged.
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_SERVER_YCCQ", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 237: // 联网广告
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_ADVERT_XZ", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 238:
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_SERVER_SBRZ", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 239:
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_SERVER_DISCOUNT", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 240: // 冰机参数设置
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_ICE_PARAMETER", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 250: { // 上报故障描述信息
                    JsonObject faultsUpload = (JsonObject) msg.obj;
                    // A null payload is ignored. The fault type, code and description are each
                    // optional, and arg1 and arg2 are the values sendMessageFaults queued.
                    if (faultsUpload != null) {

                        String CodeType = null;
                        if (faultsUpload.has("CodeType")) {
                            CodeType = faultsUpload.get("CodeType").getAsString();
                        }

                        String Code = null;
                        if (faultsUpload.has("Code")) {
                            Code = faultsUpload.get("Code").getAsString();
                        }

                        String Desc = null;
                        if (faultsUpload.has("Desc")) {
                            Desc = faultsUpload.get("Desc").getAsString();
                        }

                        TcnProtoControl.getInstance().sendMessageFaults(msg.arg1, msg.arg2, CodeType, Code, Desc);
                    }
                    break;
                }

                case 300: // 自取柜锁状态
                    // The self-pickup lock state from the server goes to the board as it is.
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_ZIQUGUI_LOCK_RECEIVE", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 301: // 上报自取柜锁状态
                    // The reverse direction: the board's lock state goes up to the server with the
                    // type in arg1.
                    TcnProtoControl.getInstance().sendZiQuGuiLockStat(msg.arg1, (JsonObject) msg.obj);
                    break;

                case 302: // 自取柜锁处理
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_ZIQUGUI_SET_ACTION", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 303: // 上报自取柜锁处理
                    TcnProtoControl.getInstance().sendZiQuGuiSendAction(msg.arg1, (JsonObject) msg.obj);
                    break;

                case 304: // 自取柜参数信息
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_ZIQUGUI_QUERY_PARAMER", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 305: // 上报机器配置信息
                    // Handles the newest configuration bean, because older queued 305 messages
                    // were removed when it was posted.
                    TcnProtoControl.getInstance().sendMachineConfiguration((MachineConfiBean) msg.obj);
                    break;

                case 306: // 查询机器配置信息
                    TcnProtoControl.getInstance().askServerMachineConfiguration();
                    break;

                case 307: // 上报运营参数配置
                    Log.d("sendMsgByVCabinet", "9");
                    // The log marker completes the trace begun in
                    // sendServerOperationConfiguration.
                    TcnProtoControl.getInstance().sendServerOperationConfiguration((DistriOperationConfiBean) msg.obj);
                    break;

                case 308: // 查询运营参数配置
                    TcnProtoControl.getInstance().askServerOperationConfiguration();
                    break;

                case 310: // 升级配置信息
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_UPDATE_CONFIGURATION", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 311: // 软件版本更新查询 初始化，成功后不再查询
                    // arg1 == 1 marks the check as done. Otherwise, while the backend is
                    // connected, the query is sent and the flag set. While the flag is still
                    // false, the case re-posts itself after 300000 ms. Example: if the first run
                    // finds no connection, it retries every five minutes. On the run that sends
                    // the query it still re-posts once, and the next run finds the flag set and
                    // stops.
                    if (msg.arg1 == 1) {
                        isInitUpdate = true;
                    }

                    TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "OnHandSocketCommand()", "检测更新");

                    if (!isInitUpdate) {
                        if (TcnProtoControl.getInstance().isM_bBackGroundConnected()) {
                            TcnProtoControl.getInstance().sendMessageToServerWithAppUpdate();
                            isInitUpdate = true;
                        }

                        // Holds the same monitor as deInitialize, so the null check and the
                        // re-post cannot interleave with the handler being cleared.
                        synchronized (VendServer.this) {
                            if (m_serverHandler != null) {
                                m_serverHandler.sendEmptyMessageDelayed(311, UPDATE_QUERY_TIME);
                            }
                        }
                    }

                    break;

                case 312: // 软件版本更新查询
                    // arg1 == 1 notifies the UI with 1605. Any other value, including the -1 from
                    // fetchServerUpdate, sends an update query to the server.
                    if (msg.arg1 == 1) {
                        // 成功
                        TcnServerControl.getInstance().sendMsgToUI(1605, 1, -1, -1, null, null, null);
                    } else {
                        TcnProtoControl.getInstance().sendMessageToServerWithAppUpdate();
                    }
                    break;

                case 313: // 版本上报 初始化，成功后不再上报
                    // Same pattern as 311 for the version report, but retried every
                    // UPDATE_QUERY_INIT (60000 ms) and passing m_context to postReportTheVersion.
                    if (msg.arg1 == 1) {
                        isInitVersion = true;
                    }

                    TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "OnHandSocketCommand()", "上报机器版本类型接口编号2009 " + isInitVersion);

                    if (!isInitVersion) {
                        if (TcnProtoControl.getInstance().isM_bBackGroundConnected()) {
                            TcnProtoControl.getInstance().postReportTheVersion(m_context);
                            isInitVersion = true;
                        }

                        synchronized (VendServer.this) {
                            if (m_serverHandler != null) {
                                m_serverHandler.sendEmptyMessageDelayed(313, UPDATE_QUERY_INIT);
                            }
                        }
                    }
                    break;

                case 314: // 锁定货道
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_LOCK_SLOT_LOCK", msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 315: // 解锁货道
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_LOCK_SLOT_UNLOCK", msg.arg1, msg.arg2, -1, null, null, null);
                    break;

                case 320: // 购物状态
                    // Only arg1 values 0 and 1 reach the board, both under the same command name.
                    // Other values are dropped.
                    if (msg.arg1 == 0) {
                        TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_UPDATE_SHOPPING_STATE", msg.arg1, msg.arg2, -1, null, null, null);
                    } else if (1 == msg.arg1) {
                        TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_UPDATE_SHOPPING_STATE", msg.arg1, msg.arg2, -1, null, null, null);
                    }
                    break;

                case 350: // 查询支付开关
                    // The string queued by reqQueryPayOnOff is forwarded as it is.
                    TcnProtoControl.getInstance().reqQueryPayOnOff((String) msg.obj);
                    break;

                case 351: // 支付开关结果
                    // Only arg1 is passed to the UI; arg2 and obj are dropped.
                    TcnServerControl.getInstance().sendMsgToUI(198, msg.arg1, -1, -1, null, null, null);
                    break;

                case 355: // APE3099 未完成的订单数量
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_MUTI_ORDER_NOT_FINISH_COUNT", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 356:
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_DOOR_LOCK_QUERY_10003", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 357:
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_DOOR_LOCK_QUERY_10010", msg.arg1, msg.arg2, -1, null, null, msg.obj);
                    break;

                case 358: // 故障锁机
                    // The string in obj becomes the first string argument, not the object payload.
                    // Case 359 does the same.
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_LOCK_MACHINE_FAULTS", msg.arg1, msg.arg2, -1, (String) msg.obj, null, null);
                    break;

                case 359: // 故障解锁机器
                    TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_UNLOCK_MACHINE_FAULTS", msg.arg1, msg.arg2, -1, (String) msg.obj, null, null);
                    break;

                // Ids without a case are dropped silently.
                default:
                    break;
            }

        }
    }
}
