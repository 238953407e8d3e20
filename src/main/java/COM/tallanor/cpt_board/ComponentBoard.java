/*
 * Routes named actions that arrive through the CC component bus to the board, database, pick-up
 * cabinet, camera and Wi-Fi sharing code. onCall sends a success result for the action before the
 * switch runs, so the caller's reply never depends on how the handling goes. Any Exception thrown
 * while handling is caught and logged. Parameters are read by key and cast straight to the
 * expected type: "lP1" to "lP6" for server commands, and named keys such as "code", "results" and
 * "pathlist" for camera and upload callbacks. Most cases hand off in one call. The slot-lock,
 * firmware-update, goods-code shipping and list-parsing cases carry their own logic.
 */
package com.tallanor.cpt_board;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.billy.cc.core.component.annotation.SubProcess;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.http.GetPayIconHttp;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.ziqugui.CameraControl;
import com.tallanor.cpt_board.ziqugui.ZQControl;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.bean.coff.SlotFormulaInfo;
import com.tallanor.tools.bean.self_pick.DoorSwitchInfo;
import com.tallanor.tools.utils.WifiShareConctrol;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The CC annotation places this component in the ":com" subprocess.
 */
@SubProcess(":com")
public class ComponentBoard implements IComponent {

    /**
     * Used both as the component name returned by getName and as the log tag. Callers that reach
     * this component by the name "ComponentBoard" depend on this exact string.
     */
    private static final String TAG = "ComponentBoard";

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Dispatches on the action name and always returns false. No return sits inside the try, and
     * the catch swallows any Exception, so false is the only way out.
     */
    @Override
    public boolean onCall(CC cc) {
        try {
            String actionName = cc.getActionName();
            Context mContext = cc.getContext();
            List<String> stringList = new ArrayList<>();
            // The action name is used both as the result's message and as its data. The result is
            // sent before any work is done, so a failing action or an unknown name still reports
            // success to the caller.
            CCResult result = CCResult.success(actionName, actionName);
            CC.sendCCResult(cc.getCallId(), result);
            // An unknown action name falls to default and does nothing beyond the success result
            // already sent.
            switch (actionName) {
                case "init":
                    // The app name is written twice, once to the project logger and once to
                    // Android logcat.
                    TcnLog.getInstance().LoggerInfo(TAG, "ComponentBoard", "init", "getAppName : " + TcnBoardIF.getInstance().getAppName(mContext));
                    Log.i("ComponentBoard ", "ComponentBoard init  getAppName : " + TcnBoardIF.getInstance().getAppName(mContext));
                    // The board interface is initialised before the ComponentBackground component
                    // is asked to init. That second call runs only after this one returns. Then,
                    // with the board types that the board was last found to have, the back end
                    // builds its parameter lists (before the app's start clears the YS type).
                    TcnBoardIF.getInstance().init(mContext);
                    // Both requests use call(), the blocking form in CC. The BOARD_BOARD_INIT
                    // request therefore goes out only after ComponentBackground has handled
                    // "init".
                    CC.obtainBuilder("ComponentBackground")
                            .setContext(mContext)
                            .setActionName("init")
                            .build().call();
                    CC.obtainBuilder("ComponentBackground")
                            .setContext(mContext)
                            .setActionName(ActionDEF.BOARD_BOARD_INIT)
                            .build().call();
                    break;
                case "SV_CMD_DOOR_LOCK_QUERY_10010":
                    // If "lP6" is absent, doorSwitchInfo is null and the log line throws before
                    // FailureToReportClosing runs. The outer catch then logs it.
                    DoorSwitchInfo doorSwitchInfo = (DoorSwitchInfo) cc.getParamItem("lP6");
                    TcnBoardIF.getInstance().LoggerDebug(TAG, ",doorSwitchInfo.getTransId()=" + doorSwitchInfo.getTransId());
                    ZQControl.getInstance().FailureToReportClosing(doorSwitchInfo);
                    break;
                case "SV_CMD_MUTI_ORDER_NOT_FINISH_COUNT":
                    //单笔和多笔推广
                    int transidUploadNum = (int) cc.getParamItem("lP1");
                    // Every (int) cast of getParamItem in this switch unboxes an Object. A missing
                    // key throws NullPointerException and a non-Integer value throws
                    // ClassCastException, and the outer catch ends the case either way.
                    ZQControl.getInstance().setTransidUpNum(transidUploadNum);
                    break;
                case "ACTION_BOARD_REBOOT":  //单片机重启，
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "ACTION_BOARD_REBOOT ，断电重启");
                    // The board-reboot action raises the lifter only when the dynamic pick-up
                    // cabinet setting is on and the door state is not 1. CMD_DEVICE_REBOOT below
                    // makes the same reqLifterUp(-1, 9, 0, 0) call with no checks.
                    if (TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
                        if (ComToAppControl.getInstance().getM_DoorState() != 1)
                            TcnBoardIF.getInstance().reqLifterUp(-1, 9, 0, 0);
                    }
                    break;
                case "CMD_DEVICE_REBOOT":
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_DEVICE_REBOOT ，断电重启");
                    TcnBoardIF.getInstance().reqLifterUp(-1, 9, 0, 0);
                    break;
                case "SV_CMD_ZIQUGUI_SET_ACTION":
                    // This case and SV_CMD_ZIQUGUI_QUERY_PARAMER make the identical call, so the
                    // action name is not passed on. Only lP1 and the JSON in lP6 reach ZQControl.
                    ZQControl.getInstance().receiveServerDataControl((int) cc.getParamItem("lP1"), (JsonObject) cc.getParamItem("lP6"));
                    break;
                case "SV_CMD_ZIQUGUI_QUERY_PARAMER":
                    //查询自取柜参数
                    ZQControl.getInstance().receiveServerDataControl((int) cc.getParamItem("lP1"), (JsonObject) cc.getParamItem("lP6"));
                    break;
                // Nothing is done here beyond the success result already sent.
                case "app_selectGoods":

                    break;
                case "AliUploadResult":
                    // The inner try means a bad parameter here is logged under "AliUploadResult",
                    // and the outer handler never sees it.
                    try {
                        int aliresults = (int) cc.getParamItem("results");
                        String ysCmd = (String) cc.getParamItem("ysCmd");
                        String alipaths = (String) cc.getParamItem("pathlist");
                        String alicameraIndexArray = (String) cc.getParamItem("cameraIndexArray");
                        Log.d("ComponentBoard", "AliUploadResult,aliresults=" + aliresults + ";alipaths=" + alipaths);
                        stringList = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        List<String> alipaths_array = null;
                        List<String> alicameraIndexArray_array = null;
                        if (!TextUtils.isEmpty(alipaths)) {
                            // String.split drops trailing empty entries, so "a.jpg,b.jpg," gives
                            // ["a.jpg", "b.jpg"]. A null or empty string leaves the list null.
                            // Arrays.asList returns a fixed-size list.
                            alipaths_array = Arrays.asList(alipaths.split(","));
                        }
                        if (!TextUtils.isEmpty(alicameraIndexArray)) {
                            alicameraIndexArray_array = Arrays.asList(alicameraIndexArray.split(","));
                        }
                        // The upload command from "ysCmd" is forwarded here.
                        // PICRURE_UPLOAD_BACK_INFO below makes the same call with an empty command
                        // string.
                        ZQControl.getInstance().receiveUpLoadCloud(ysCmd, aliresults, alipaths_array, alicameraIndexArray_array, null, null);
                    } catch (Exception e) {
                        TcnLog.getInstance().LoggerError(TAG, "ComponentBoard", "AliUploadResult", "e: " + e);
                    }
                    break;
                case "SV_RCV_TEST_SLOT"://消息通知
                    TcnBoardIF.getInstance().reqWriteDataShipTest((int) cc.getParamItem("lP1"), (int) cc.getParamItem("lP2"));
                    break;
                case "SV_RCV_TEST_SLOT_CLEAR_ERR":
                    // Same test write as SV_RCV_TEST_SLOT, followed by a general fault clear. The
                    // clear is sent after the test request.
                    TcnBoardIF.getInstance().reqWriteDataShipTest((int) cc.getParamItem("lP1"), (int) cc.getParamItem("lP2"));
                    TcnBoardIF.getInstance().reqClearFaults();
                    break;
                case "SV_RCV_CLEAR_ERR":
                    TcnBoardIF.getInstance().reqClearSlotFaults((int) cc.getParamItem("lP1"), (int) cc.getParamItem("lP2"));
                    break;
                case "SV_RCV_UPDAE_PROGRAM":
                    // lP1 selects what to update. 0 updates by the name in lP4, 1 updates a drive
                    // board chosen by lP4, 2 starts the serial-port update, and -1 downloads and
                    // installs the app silently. Any other value does nothing.
                    int flag = (int) cc.getParamItem("lP1");
                    TcnLog.getInstance().LoggerInfo(TAG, "ComponentBoard", "SV_RCV_UPDAE_PROGRAM", "更新程序" + flag + "名字" + cc.getParamItem("lP4"));
                    if (flag == 0) {
                        TcnBoardIF.getInstance().update(mContext, (String) cc.getParamItem("lP4"));
                    } else if (flag == 1) {
                        // Builds a one-key JSON object with lP4 as the key and an empty string as
                        // the value. For example, lP4 "VersionNameDrivesBoard1" gives
                        // {"VersionNameDrivesBoard1":""}. Only the final else branch uses it,
                        // apart from the log line.
                        String txt = "{" + "\"" + cc.getParamItem("lP4") + "\":" + "\"\"}";
                        TcnLog.getInstance().LoggerInfo(TAG, "ComponentBoard", "init", "SV_RCV_UPDAE_PROGRAM : " + txt);
                        // For YS board types 2571 and 2575, only board names 1 and 2 trigger
                        // reqUpdate, and they differ in the third and fourth arguments. For type
                        // 2049, names 1 to 4 map to a fourth argument of -1, 1, 2 and 3. For
                        // example, "VersionNameDrivesBoard3" gives reqUpdate(0, 0, 0, 2, null).
                        // Unmatched names in these branches do nothing, and any other board type
                        // sends txt to reqUpdateDrivesFromServer. A null lP4 throws on equals and
                        // is caught by the outer handler.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2571 || TcnShareUseData.getInstance().getYsBoardType() == 2575) {
                            // 主板和外接左右2把
                            if (cc.getParamItem("lP4").equals("VersionNameDrivesBoard1")) {
                                TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0, -1, null);
                            } else if (cc.getParamItem("lP4").equals("VersionNameDrivesBoard2")) {
                                TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 1, 1, null);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2049) {
                            //外接四把
                            if (cc.getParamItem("lP4").equals("VersionNameDrivesBoard1")) {
                                TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0, -1, null);
                            } else if (cc.getParamItem("lP4").equals("VersionNameDrivesBoard2")) {
                                TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0, 1, null);
                            } else if (cc.getParamItem("lP4").equals("VersionNameDrivesBoard3")) {
                                TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0, 2, null);
                            } else if (cc.getParamItem("lP4").equals("VersionNameDrivesBoard4")) {
                                TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0, 3, null);
                            }

                        } else {
                            TcnBoardIF.getInstance().reqUpdateDrivesFromServer(txt);
                        }


                    } else if (flag == 2) {
                        TcnBoardIF.getInstance().reqUpdateStartStandIndePendSerport(100, 1536, -1);
                    } else if (flag == -1) {
                        TcnBoardIF.getInstance().downLoadAndInstallAppSlient();
                    }
                    break;
                case "SV_RCV_SHIP_SLOTNO":
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SV_RCV_SHIP_SLOTNO");
                    PayBean payBean = (PayBean) cc.getParamItem("lP6");
                    // A missing PayBean skips shipping silently after the debug log above.
                    if (payBean != null) {
                        TcnBoardIF.getInstance().ship(payBean.getSlot(), payBean.getPayType(), payBean.getPrice(), payBean.getOrderNo(), payBean.getTimeSp());
                    }
                    break;
                case "SV_RCV_SHIP_GOODSCODE":
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SV_RCV_SHIP_GOODSCODE");
                    PayBean payBeanGOODS = (PayBean) cc.getParamItem("lP6");
                    if (payBeanGOODS != null) {
                        // The slot comes from the live coil found for the bean's SKU, and a coil
                        // id of 0 or less counts as not found. The bean's slot is overwritten with
                        // that coil id before the bean is reported to the server as
                        // CMD_SET_SHIP_INFO, and shipping follows only after that report.
                        Coil_info info = TcnBoardIF.getInstance().getAliveCoilInfo(payBeanGOODS.getSKU());
                        if (info != null && info.getCoil_id() > 0) {
                            payBeanGOODS.setSlot(info.getCoil_id());
                            TcnBoardIF.getInstance().sendMsgToServer("CMD_SET_SHIP_INFO", info.getCoil_id(), -1, -1, null, null, payBeanGOODS);
                            TcnBoardIF.getInstance().ship(info.getCoil_id(), payBeanGOODS.getPayType(), payBeanGOODS.getPrice(), payBeanGOODS.getOrderNo(), payBeanGOODS.getTimeSp());
                        } else {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "SV_RCV_SHIP_GOODSCODE is null");
                        }
                    }
                    break;
                case "SV_RCV_SHIP_SHOPCAR":
                    // The list is an unchecked cast. Each PayBean becomes a ShipSlotInfo whose
                    // second constructor argument is its list index. For example, beans at slots
                    // 12 and 15 give ShipSlotInfo(12, 0, …) and ShipSlotInfo(15, 1, …). The whole
                    // list is then shipped in one call, and a null or empty list ships nothing.
                    List<PayBean> beanList = (List<PayBean>) cc.getParamItem("lP6");
                    if (beanList != null && beanList.size() > 0) {
                        List<ShipSlotInfo> slotInfoList = new ArrayList<>();
                        for (int i = 0; i < beanList.size(); i++) {
                            PayBean bean = beanList.get(i);
                            ShipSlotInfo slotInfo = new ShipSlotInfo(bean.getSlot(), i, bean.getPayType());
                            slotInfo.setTradeNo(bean.getOrderNo());
                            slotInfo.setTimeSp(bean.getTimeSp());
                            slotInfo.setAmount(bean.getPrice());
                            slotInfoList.add(slotInfo);
                        }
                        TcnBoardIF.getInstance().ship(slotInfoList);
                    }
                    break;
                case "SV_RCV_DROPSENSOR_OPEN": //货道掉货检测开关启动
                    // Only the shared configuration flag changes here. Whatever reads the
                    // drop-sensor check picks it up from there.
                    TcnShareUseData.getInstance().setDropSensorCheck(true);
                    break;
                case "SV_RCV_DROPSENSOR_CLOSE": //货道掉货检测开关关闭
                    TcnShareUseData.getInstance().setDropSensorCheck(false);
                    break;
                case "SV_RCV_UPDATE_GOODS_INFO":
                    TcnBoardIF.getInstance().reqUpdateGoodsInfoServerJson((JsonObject) cc.getParamItem("lP6"));
                    break;
                case "SV_CMD_LOCK_SLOT_AMOUNT":
                    //锁定货道
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SV_CMD_LOCK_SLOT_AMOUNT cc.getParamItem=" + cc.getParamItem("lP1"));
                    // Lock type 1 adds to the current lock count and type 2 subtracts from it. Any
                    // other type fails. If no coil exists for the slot, the lock fails.
                    int slotNo = (int) cc.getParamItem("lP1");
                    int iAmount = (int) cc.getParamItem("lP2");
                    int lockType = (int) cc.getParamItem("lP3");
                    String transId = (String) cc.getParamItem("lP4");
                    // lockRes starts at 0, meaning success, and each failure path sets it to -1.
                    // Worked example with a stored lock count of 3: type 1 with amount 2 writes 5,
                    // type 2 with amount 2 writes 1, and type 2 with amount 4 fails because 3 < 4.
                    int iLockCount = 0;
                    int lockRes = 0;
                    Coil_info coil = VendDBControl.getInstance().getCoilInfo(slotNo);
                    if (coil == null) {
                        lockRes = -1;
                    } else if (lockType == 1) {
                        // A stored count of 0 or below is replaced by the amount rather than added
                        // to.
                        if (coil.getLockGoodsCount() > 0)
                            iLockCount = coil.getLockGoodsCount() + iAmount;
                        else
                            iLockCount = iAmount;
                        TcnBoardIF.getInstance().LoggerInfo(TAG, "SV_CMD_LOCK_SLOT_AMOUNT Lock iLockCount: " + iLockCount);
                        if (!VendDBControl.getInstance().onUpdateSlotLockCount(false, slotNo, slotNo, iLockCount)) {
                            lockRes = -1;
                        } else {
                            // Once the new lock count is written, the slot-info modify type is set
                            // to 2. The write sets it only on success.
                            VendDBControl.getInstance().setSlotInfoModifyType(2);
                        }
                    } else if (lockType == 2) {
                        if (coil.getLockGoodsCount() >= iAmount) {
                            iLockCount = coil.getLockGoodsCount() - iAmount;
                            TcnBoardIF.getInstance().LoggerInfo(TAG, "SV_CMD_LOCK_SLOT_AMOUNT unLock iLockCount: " + iLockCount);
                            if (!VendDBControl.getInstance().onUpdateSlotLockCount(false, slotNo, slotNo, iLockCount)) {
                                lockRes = -1;
                            } else {
                                VendDBControl.getInstance().setSlotInfoModifyType(2);
                            }
                        } else {
                            lockRes = -1;
                        }
                    } else {
                        lockRes = -1;
                    }
                    String resMsg = "锁定失败";
                    if (lockRes == 0) {
                        resMsg = "锁定成功";
                    }
                    // The reply goes out on every path, failures included. It carries lockRes (0
                    // or -1), the requested lock type, the transaction id from lP4, and the
                    // success or failure text chosen above.
                    TcnBoardIF.getInstance().sendMsgToServer("CB_SV_LOCK_DATA", lockRes, lockType, -1, transId, resMsg, null);
                    break;
                case "SV_RCV_CLEAN_FAULTS":
                    TcnBoardIF.getInstance().reqClearFaults();
                    break;
                case "SV_SET_MATERIAL_INFO"://参数请求
                    //更新物料信息
                    TcnBoardIF.getInstance().reqSetMaterialInfo((MaterialInfo) cc.getParamItem("lP6"));
                    break;
                case "SV_RCV_ICEC_LOCK_UPDATE":
                    //画面上该出货限制，需要将模式切换到出货模式，切换完模式之后需要一分钟左右才能查询由于比较耗时，该逻辑不要卡住程序
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SV_RCV_ICEC_LOCK_UPDATE,cc.getParamItem=" + cc.getParamItem("lP1"));
                    // Values other than 1, 2 and 3 set no work mode, but the delayed ice-making
                    // query below is still scheduled.
                    if ((int) cc.getParamItem("lP1") == 1) {
                        //1则为冷饮加工
                        TcnBoardIF.getInstance().reqSetWorkMode(4, -1);
                    } else if ((int) cc.getParamItem("lP1") == 2) {
                        //锁定
                        //切换机器模式
                        TcnBoardIF.getInstance().reqSetWorkMode(5, -1);
                    } else if ((int) cc.getParamItem("lP1") == 3) {
                        //返回正常出货模式
                        TcnBoardIF.getInstance().reqSetWorkMode(0, -1);
                    }
                    // Each call creates its own Timer thread, so onCall returns without waiting
                    // for the query.
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                TcnBoardIF.getInstance().reqQueryParamIceMake();
                            } finally {
                                // The cancel sits in finally, so the timer thread is released even
                                // if the query throws. The task runs only once.
                                timer.cancel();
                            }
                        }
                    };
                    // 60秒后查询一次
                    timer.schedule(timerTask, 60000);
                    break;
                case "SV_CMD_OPEN_DOOR":
                    TcnBoardIF.getInstance().reqOpenDoor();
                    break;
                case "SV_CMD_SET_SLOT_FORMULA_INFO":
                    //更新货道配方信息
                    TcnBoardIF.getInstance().reqSetSlotFormulaInfo((SlotFormulaInfo) cc.getParamItem("lP6"));
                    break;
                case "SV_CMD_SERVER_YCCQ":
                    //服务器发起重启
                    TcnBoardIF.getInstance().rebootDevice();
                    break;
                case "SV_CMD_ADVERT_XZ":
                    //重新获取广告列表
                    TcnBoardIF.getInstance().sendMsgToUI(710, -1, -1, -1, null, null, null, null, null);
                    break;
                case "SV_CMD_SERVER_SBRZ":
                    //上传日志
                    TcnBoardIF.getInstance().uploadLogger((String) cc.getParamItem("lP6"));
                    break;
                case "SV_CMD_SERVER_DISCOUNT":
                    //打折活动
                    TcnBoardIF.getInstance().openOrCloseDiscount();
                    break;
                case "SV_CMD_ICE_PARAMETER":
                    //服务器重新get原料单价
                    TcnBoardIF.getInstance().reWebMaterialPrice((int) cc.getParamItem("lP1"), (int) cc.getParamItem("lP2"), (String) cc.getParamItem("lP6"));
                    break;
                case "SV_CMD_MACHINE_ID":
                    //更新apk
                    TcnBoardIF.getInstance().downLoadAndInstallAppSlient();
                    break;
                case "CMD_SOCKET_HEART_RECONNECTED":
                    //contect机器重新注册
                    TcnBoardIF.getInstance().setMachineHeartState((int) cc.getParamItem("lP1"));
                    break;
                case "SV_CMD_ZIQUGUI_LOCK_RECEIVE":
                    //收到通知接口
                    TcnBoardIF.getInstance().receiveZiQuGuiCmd((int) cc.getParamItem("lP1"), (JsonObject) cc.getParamItem("lP6"));
                    break;
                case "SV_CMD_UPDATE_CONFIGURATION":
                    //更新配置
                    TcnBoardIF.getInstance().updateConfiguration();
                    break;
                case "SV_CMD_LOCK_SLOT_LOCK":
                    int locktransactionNo = (int) cc.getParamItem("lP1"); //交易的货道单号
                    // Only slot numbers above 0 are locked. lP2 is written as the work status, and
                    // the slot number is passed as both of the first two arguments.
                    if (locktransactionNo > 0) { //开始交易，需要锁定该货道
                        int workStatus = (int) cc.getParamItem("lP2");
                        VendDBControl.getInstance().reqUpdateSlotWorkStatus(locktransactionNo, locktransactionNo, workStatus);
                        //开始交易时，接收任务进行货道锁定，可以理账
                    }
                    break;
                case "SV_CMD_LOCK_SLOT_UNLOCK"://交易完成后
                    int unlocktransactionNo = (int) cc.getParamItem("lP1"); //交易的货道单号
                    if (unlocktransactionNo > 0) {
                        // Unlocking writes work status 0 for the same slot. A slot number of 0 or
                        // less is ignored.
                        VendDBControl.getInstance().reqUpdateSlotWorkStatus(unlocktransactionNo, unlocktransactionNo, 0);//解锁
                    }
                    break;
                case "SV_CMD_UPDATE_SHOPPING_STATE"://设置购物状态
                    TcnBoardIF.getInstance().updateShoppingState((int) cc.getParamItem("lP1"));
                    break;
                case "SV_CMD_LOCK_MACHINE_FAULTS": //锁定机器故障
                    String resCode = (String) cc.getParamItem("lP4");
                    TcnBoardIF.getInstance().setLockMachineErrCodeMsg(resCode);
                    break;
                case "SV_CMD_UNLOCK_MACHINE_FAULTS": //清理故障
                    // The continuous ship-failure count is reset to 0 before the faults are
                    // cleared.
                    TcnShareUseData.getInstance().setShipContinFailCount(0);
                    TcnBoardIF.getInstance().reqClearFaults();
                    break;
                case "SV_RCV_QRCODE": //请求二维码
                    int qrCodeType = (int) cc.getParamItem("lP1");
                    // Only type 1 passes the string in lP4 as the third argument. Every other type
                    // passes an empty string.
                    if (1 == qrCodeType) {
                        TcnBoardIF.getInstance().showWaitPayMenu(-1, null, (String) cc.getParamItem("lP4"));
                    } else {
                        TcnBoardIF.getInstance().showWaitPayMenu(-1, null, "");
                    }
                    break;
                case "GET_PAY_ICON_HTTP":
                    // A new GetPayIconHttp is created for each request. Nothing here keeps it
                    // after sendGetPayIcon.
                    GetPayIconHttp getPayIconHttp = new GetPayIconHttp();
                    getPayIconHttp.sendGetPayIcon();
                    break;
                case "SET_WALL_OPEN":
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SET_WALL_OPEN");
                    // Opening and closing Wi-Fi sharing use the same call, differing only in the
                    // boolean.
                    WifiShareConctrol.getinstall().openWifiShare(mContext, true);
                    break;
                case "SET_WALL_CLOSE":
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SET_WALL_CLOSE");
                    WifiShareConctrol.getinstall().openWifiShare(mContext, false);
                    break;
                case "HIKANG_SDK_BACK_INIT":
                    //海康SDK初始化
                    int hikkangInit = (int) cc.getParamItem("code");
                    CameraControl.getInstall().HiKangSDKBackInIt(hikkangInit);
                    break;
                case "HIKANG_SDK_BACK_INFO":
                    //视频录制状态回调
                    int hkcode = (int) cc.getParamItem("code");
                    String hkmsg = (String) cc.getParamItem("msg");
                    // The "list" parameter is an unchecked cast. A wrong element type would
                    // surface only where CameraControl reads it.
                    List<String> hklistPatch = (List<String>) cc.getParamItem("list");
                    CameraControl.getInstall().HiKangSDKBackInfo(hkcode, hkmsg, hklistPatch);
                    break;
                case "TAKE_PICTURE_BACK_INFO":
                    //抓拍回传
                    int code = (int) cc.getParamItem("code");
                    String posList = (String) cc.getParamItem("posList");
                    String imaList = (String) cc.getParamItem("imageList");
                    String timList = (String) cc.getParamItem("timeList");
                    String msg1 = (String) cc.getParamItem("msg");
                    List<String> mListimageList = new ArrayList<>();
                    List<Integer> mPostionList = new ArrayList<>();
                    List<String> mFuCengTime = new ArrayList<>();
                    List<String> mBigImage = new ArrayList<>();
                    List<String> mPoseTimeList = null;
                    List<String> mImageList = null;
                    if (!TextUtils.isEmpty(posList)) {
                        // posList "1,3" becomes [1, 3]. Integer.valueOf does not trim, so "1, 3"
                        // throws NumberFormatException, and the outer catch then skips
                        // receivePictureTake. An empty posList passes null instead of an empty
                        // list.
                        List<String> split = Arrays.asList(posList.split(","));
                        for (String st : split) {
                            mPostionList.add(Integer.valueOf(st));
                        }
                    } else {
                        mPostionList = null;
                    }
                    if (!TextUtils.isEmpty(imaList)) {
                        mImageList = Arrays.asList(imaList.split(","));
                    }
                    if (!TextUtils.isEmpty(timList)) {
                        mPoseTimeList = Arrays.asList(timList.split(","));
                    }
                    ZQControl.getInstance().receivePictureTake(code, mPostionList, mImageList, mPoseTimeList, msg1);
                    break;
                case "TAKE_VIDEO_BACK_INFO":
                    //抓拍回传
                    int videoCode = (int) cc.getParamItem("code");
                    String videoPosList = (String) cc.getParamItem("posList");
                    String videoImageList = (String) cc.getParamItem("imageList");
                    String videoPoseTimeList = (String) cc.getParamItem("timeList");
                    String videMsg1 = (String) cc.getParamItem("msg");
                    List<String> videoImageTimeList = new ArrayList<>();
                    List<Integer> videoPostionList = new ArrayList<>();
                    List<String> videoFuCengTime = new ArrayList<>();
                    List<String> videoBigImage = new ArrayList<>();
                    List<String> videoPoseTimeList2 = null;
                    List<String> videoImageList2 = null;
                    if (!TextUtils.isEmpty(videoPosList)) {
                        List<String> split = Arrays.asList(videoPosList.split(","));
                        for (String st : split) {
                            videoPostionList.add(Integer.valueOf(st));
                        }
                    } else {
                        videoPostionList = null;
                    }
                    if (!TextUtils.isEmpty(videoImageList)) {
                        videoImageList2 = Arrays.asList(videoImageList.split(","));
                    }
                    if (!TextUtils.isEmpty(videoPoseTimeList)) {
                        videoPoseTimeList2 = Arrays.asList(videoPoseTimeList.split(","));
                    }
                    ZQControl.getInstance().receivePictureTake(videoCode, videoPostionList, videoImageList2, videoPoseTimeList2, videMsg1);
                    break;
                case "SV_CMD_RCV_PAY_TYPE_SET": //设置支付方式
                    JsonObject jsonObject = (JsonObject) cc.getParamItem("lP6");
                    TcnBoardIF.getInstance().setPayType(jsonObject);
                    break;
                case "PICRURE_UPLOAD_BACK_INFO":
                    // Unlike AliUploadResult, this case has no inner try. A bad parameter is
                    // logged by the outer handler under "onCall".
                    int results = (int) cc.getParamItem("results");
                    String pathlist = (String) cc.getParamItem("pathlist");
                    String cameraIndexArray = (String) cc.getParamItem("cameraIndexArray");
                    stringList = new ArrayList<>();
                    List<String> splist = new ArrayList<>();
                    List<String> paths_array = null;
                    List<String> cameraIndex_array = null;
                    if (!TextUtils.isEmpty(pathlist)) {
                        paths_array = Arrays.asList(pathlist.split(","));
                    }
                    if (!TextUtils.isEmpty(cameraIndexArray)) {
                        cameraIndex_array = Arrays.asList(cameraIndexArray.split(","));
                    }
                    ZQControl.getInstance().receiveUpLoadCloud("", results, paths_array, cameraIndex_array, null, null);
                    break;
                case "VideoFileUrlSave":
                    int videoresults = (int) cc.getParamItem("results");
                    // Only a result of 0 is forwarded, so the results value passed on is always 0.
                    // Other results are dropped without a log.
                    if (videoresults == 0) {
                        //成功
                        int videoFilePos = (int) cc.getParamItem("videoFilePos");
                        String videoFileTransId = (String) cc.getParamItem("videoFileTransId");
                        String videoFileUrl = (String) cc.getParamItem("path");
                        ZQControl.getInstance().receiveYSSaveResults(videoresults, videoFilePos, videoFileUrl, videoFileTransId);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The caller has already been sent success, so this log line is the only record of the
            // failure.
            TcnLog.getInstance().LoggerError(TAG, "ComponentBoard", "onCall", "e: " + e);
        }

        // The result was already sent before the switch, so nothing further is returned to CC.
        return false;
    }
}
