/*
 * Acts as a single shared bridge between the app, the board component and a background VendServer
 * worker that talks to the server. initialize creates and starts that worker, and the server-bound
 * methods are then plain pass-throughs guarded by a null check, so before initialize or after
 * deInitialize they return without doing anything. UI events travel to the app through
 * ComToAppControl, but only after an event-id filter. Board commands are issued as a CC component
 * call, and app data is posted on the default EventBus; neither path needs the worker.
 */
package com.tallanor.cpt_server.control;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.google.gson.JsonObject;
import com.tallanor.cpt_server.protocol.VendServer;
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
import com.tallanor.tools.eventbusbean.AppDataInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton facade; callers reach it through getInstance rather than the public default
 * constructor.
 */
public class TcnServerControl {
    private static TcnServerControl m_Instance = null;
    private Context m_context = null;
    /**
     * Static worker handle, null until initialize runs and again after deInitialize; every method
     * that calls into it checks it first.
     */
    private static VendServer m_VendServer = null;

    /**
     * Synchronized lazy creation, so concurrent first callers still receive the same instance.
     */
    public static synchronized TcnServerControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new TcnServerControl();
        }
        return m_Instance;
    }

    public void initialize(Context ctx) {
        this.m_context = ctx;
        // Any earlier worker is quit and dropped first, so a repeated initialize replaces it
        // instead of leaving the old one started and unreferenced.
        if (null != m_VendServer) {
            m_VendServer.quit();
            m_VendServer = null;
        }

        m_VendServer = new VendServer(ctx, "VdServer");
        m_VendServer.start();
    }

    /**
     * Stops the worker and clears the handle; later server-bound calls become silent no-ops until
     * initialize is called again.
     */
    public void deInitialize() {
        if (null != m_VendServer) {
            m_VendServer.quit();
            m_VendServer = null;
        }
    }

    /**
     * Every argument is packed into the bundle under the keys eID and lP1 to lP6, and lp1 and lp2
     * are also passed on separately. The bundle is built for every event but sent only for the
     * listed ids: eventId 74 is forwarded, while 75 is built and then discarded.
     */
    public void sendMsgToUI(int eventId, int lp1, int lp2, long lp3, String lp4, String lp5, String lp6) {
        Bundle bundle = new Bundle();
        bundle.putInt("eID", eventId);
        bundle.putInt("lP1", lp1);
        bundle.putInt("lP2", lp2);
        bundle.putLong("lP3", lp3);
        bundle.putString("lP4", lp4);
        bundle.putString("lP5", lp5);
        bundle.putString("lP6", lp6);
        // only these events are forwarded to the app
        if (eventId == 74 || eventId == 81 || eventId == 108 || eventId == 115 || eventId == 190 || eventId == 198
                || eventId == 468 || eventId == 801 || eventId == 1531
                || eventId == 1605 || eventId == 194 || eventId == 195 || eventId == 463 || eventId == 464) {
            // Event 1531 alone gets an extra debug log line before it is forwarded like the
            // others.
            if (eventId == 1531) {
                Log.d("TcnServerControl", "CMD_VISUAL_OPEN_DOOR_FAIL");
            }
            ComToAppControl.getInstance().sendMessageBundle(eventId, lp1, lp2, bundle);
        }
    }

    /**
     * Builds a CC call to the component named ComponentBoard, using actionName as the action and
     * the six values as parameters lP1 to lP6; the result of call() is not inspected here.
     */
    public void sendMsgToBoard(String actionName, int lp1, int lp2, long lp3, String lp4, String lp5, Object lp6) {
        CC.obtainBuilder("ComponentBoard")
                .setActionName(actionName)
                .addParam("lP1", lp1)
                .addParam("lP2", lp2)
                .addParam("lP3", lp3)
                .addParam("lP4", lp4)
                .addParam("lP5", lp5)
                .addParam("lP6", lp6).build().call();
    }

    /**
     * Does nothing when no worker exists.
     */
    public void setPayBean(PayBean payBean) {//设置下现金 支付信息
        if (null == m_VendServer)
            return;
        m_VendServer.setPayBean(payBean);
    }

    /**
     * Two guards in order: the app must be verified in the shared settings, then the worker must
     * exist; failing either drops the serial number silently.
     */
    public void sendMessageTHMQH(String serialNumber) {
        if (!TcnShareUseData.getInstance().isAppVerify()) {
            return;
        }

        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageTHMQH(serialNumber);
    }

    public void sendMessageReceivePaper(String machineCode, String tag) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageReceivePaper(machineCode, tag);
    }

    public void sendMessageReceiveCoin(String machineCode, String tag) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageReceiveCoin(machineCode, tag);
    }

    public void sendMessagePayoutPaper(String machineCode, String money, String tag) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessagePayoutPaper(machineCode, money, tag);
    }

    public void sendMessagePayoutCoin(String machineCode, String money, String tag) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessagePayoutCoin(machineCode, money, tag);
    }

    /**
     * Arguments are handed to the worker unchanged and in the same order.
     */
    public void sendMessageFaults(int message, int event, String sendContent, String lp3, String lp4) {//硬件为挂锁 过热等情况
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageFaults(message, event, sendContent, lp3, lp4);
    }

    public void reqQueryPayOnOff(String lp4) {
        if (null == m_VendServer)
            return;
        m_VendServer.reqQueryPayOnOff(lp4);
    }

    public void sendUploadSlotInfo(int leftLength, List<Coil_info> list) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendUploadSlotInfo(leftLength, list);
    }

    public void sendUploadPayShipSuccessInfo(String order) {//发完货 返回下 支付成功信息
        if (null == m_VendServer)
            return;
        m_VendServer.sendUploadPayShipSuccessInfo(order);
    }

    /**
     * The only forwarding method that logs when the worker is missing, so a dropped ship-failure
     * report leaves a trace in the log.
     */
    public void sendUploadPayShipFailInfo(int errorcode, int event, String errormsg) {//发完货 返回下 支付失败信息
        if (null == m_VendServer) {
            TcnLog.getInstance()
                    .LoggerInfo(
                            "ComponentServer",
                            "m_VendServer",
                            "sendUploadPayShipFailInfo",
                            " m_VendServer is null: ");
            return;
        }
        m_VendServer.sendUploadPayShipFailInfo(errorcode, event, errormsg);
    }

    public void sendUploadTempInfo(String temp) {//机器 返回三层温度值
        if (null == m_VendServer)
            return;
        m_VendServer.sendUploadTempInfo(temp);
    }

    public void sendUploadHardVersion(String hardVersion) {//硬件版本
        if (null == m_VendServer)
            return;
        m_VendServer.sendUploadHardVersion(hardVersion);
    }

    /**
     * The boolean door state is passed straight through; any conversion happens in the worker.
     */
    public void sendUploadDoorStatus(boolean isOpenDoor) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendUploadDoorStatus(isOpenDoor);
    }

    public void setTemperature(String temperatureTarget){
        if (null == m_VendServer) {
            return;
        }
        m_VendServer.setTemperature(temperatureTarget);
    }
    /**
     * Single-slot QR request keyed by event, next to the multi-slot and dynamic variants below.
     */
    public void reqQrCode(int event, String lp4) {//二维品 展示
        if (null == m_VendServer)
            return;
        m_VendServer.reqQrCode(event, lp4);
    }

    /**
     * Multi-slot variant taking a list of slots instead of one event.
     */
    public void reqQrCodeMuti(List<Coil_info> lp4) {//二维品 展示
        if (null == m_VendServer)
            return;
        m_VendServer.reqQrCodeMuti(lp4);
    }

    /**
     * Dynamic variant carrying both a string and a slot list.
     */
    public void reqQrCodeDynamic(String lp4, List<Coil_info> lp5) {//二维品 展示
        if (null == m_VendServer)
            return;
        m_VendServer.reqQrCodeDynamic(lp4,lp5);
    }

    public void reqUpdateDataGoodsInfoServerResult(boolean errorcode, String errormsg) {//更新商品信息返回
        if (null == m_VendServer)
            return;
        m_VendServer.reqUpdateDataGoodsInfoServerResult(errorcode, errormsg);
    }

    public void sendSetShipInfo(PayBean payBean) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendSetShipInfo(payBean);
    }


    /**
     * 上报冰格数据到服务器
     *
     * @param icecData 需要更改的冰格数据
     */
    public void sendUpdateIcecDataToServer(List<IcecDataBean> icecData) {
        // Null and empty lists are both dropped, so the worker only ever receives at least one
        // entry.
        if (m_VendServer == null)
            return;
        if (icecData == null)
            return;
        if (icecData.size() < 1)
            return;
        m_VendServer.sendUpdateIcecDataToServer(icecData);
    }

    /**
     * 发送所有incebean数据给服务器
     */
    public void sendIcecStatusToServer(IcecStatusBean icecStatusBean) {
        // A null status bean is dropped before it reaches the worker.
        if (null == m_VendServer)
            return;
        if (icecStatusBean == null)
            return;
        m_VendServer.sendIcecStatusToServer(icecStatusBean);
    }

    public void sendMBLInfoToServer(BLInfoBean blInfoBean) {
        if (null == m_VendServer)
            return;
        if (blInfoBean == null)
            return;
        m_VendServer.sendMBLInfoToServer(blInfoBean);
    }
    /**
     * TextUtils.isEmpty rejects both null and "", so only non-empty descriptions are sent.
     */
    public void sendDrivesInfoToServer(String des) {
        if (m_VendServer == null)
            return;
        if(TextUtils.isEmpty(des))
            return;
        m_VendServer.sendDrivesInfoToServer(des);
    }
    /**
     * The board-type gate runs before the worker check: a board type of 1536 or 1537 passes, while
     * any other value, for example 1538, returns at once.
     */
    public void sendMaterialInfoToServer(MaterialInfo materialInfos){
        // only sent for board types 1536 and 1537
        if (TcnShareUseData.getInstance().getYsBoardType() != 1536 &&
                TcnShareUseData.getInstance().getYsBoardType() != 1537 )
            return;

        if(null == m_VendServer)
            return;

        if (materialInfos == null)return;

        m_VendServer.sendMaterialInfoToServer(materialInfos);

    }
    /**
     * Uses the same board-type gate as the material upload, then the worker and null checks.
     */
    public  void sendSlotFormulaInfoToServer(SlotFormulaInfo slotFormulaInfo){
        // only sent for board types 1536 and 1537
        if (TcnShareUseData.getInstance().getYsBoardType() != 1536 &&
                TcnShareUseData.getInstance().getYsBoardType() != 1537 )
            return;
        if(null == m_VendServer)
            return;
        if(slotFormulaInfo == null)return;
        m_VendServer.sendSlotFormulaInfoToServer(slotFormulaInfo);
    }
    public void sendZiQuGuiLockStat(int channelId, JsonObject obj) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendZiQuGuiLockStat(channelId, obj);
    }

    public void sendZiQuGuiSendAction(int actionName, JsonObject obj) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendZiQuGuiSendAction(actionName, obj);
    }

    /**
     * The worker must exist and the bean must be non-null before the configuration is sent.
     */
    public void sendMachineConfiguration(MachineConfiBean machineBean) {
        if (null == m_VendServer)
            return;
        if (machineBean == null)
            return;
        m_VendServer.sendMachineConfiguration(machineBean);
    }

    public void askServerMachineConfiguration() {
        if (null == m_VendServer)
            return;
        m_VendServer.askServerMachineConfiguration();
    }

    /**
     * The server says the machine's configuration changed: ask it for the configuration.
     */
    public void updateConfiguration() {
        // Delegates to askServerMachineConfiguration, so it inherits that method's no-op when the
        // worker is missing.
        askServerMachineConfiguration();
    }

    /**
     * Data from the app for the drives, posted as an AppDataInfo to the EventBus subscribers.
     */
    public void sendDataEventBus(int first, int second, String data) {
        // Posted on the default EventBus with no worker check, so it also works before initialize.
        AppDataInfo info = new AppDataInfo();
        info.setFirst(first);
        info.setSecond(second);
        info.setData(data);
        EventBus.getDefault().post(info);
    }

    public void sendServerOperationConfiguration(DistriOperationConfiBean machineBean) {
        // The numbered debug tags show which step was reached: 5 on entry, 51 for a missing
        // worker, 52 for a null bean, 6 just before sending.
        Log.d("sendMsgByVCabinet", "5");
        if (null == m_VendServer) {
            Log.d("sendMsgByVCabinet", "51");
            return;
        }
        if (machineBean == null) {
            Log.d("sendMsgByVCabinet", "52");
            return;
        }
        Log.d("sendMsgByVCabinet", "6");
        m_VendServer.sendServerOperationConfiguration(machineBean);
    }

    public void askServerOperationConfiguration() {
        if (null == m_VendServer)
            return;
        m_VendServer.askServerOperationConfiguration();
    }


    /**
     * The worker method called here is fetchServerUpdate, not a same-named method.
     */
    public void sendServerQueryUpdate() {
        if (null == m_VendServer)
            return;
        m_VendServer.fetchServerUpdate();
    }

    /**
     * The parameter type is CopyOnWriteArrayList, so callers must pass that list class rather than
     * any List.
     */
    public void sendMessageCardConsum(String tag, CopyOnWriteArrayList<Coil_info> list) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageCardConsum(tag, list);
    }

    public void sendMessageQueryCardBalance(String tag) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageQueryCardBalance(tag);
    }

    /**
     * The order number is an int while the sub-number and pay code are strings, all passed through
     * unchanged.
     */
    public void sendMessageCardRefund(String tag, int orderNum, String orderNumSub, String payCode) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageCardRefund(tag, orderNum, orderNumSub, payCode);
    }

    /**
     * All thirteen values are forwarded positionally, so the worker's parameter order must match
     * this signature exactly.
     */
    public void sendMessageTempControlConfig(String machineCode, int event, int status, String lp1, String lp2, String lp3, String lp4, String lp5, int lp6, int lp7, int lp8, int lp9, int lp10) {
        if (null == m_VendServer)
            return;
        m_VendServer.sendMessageTempControlConfig( machineCode,  event,  status,  lp1,  lp2,  lp3,  lp4,  lp5,  lp6,  lp7,  lp8,  lp9,  lp10);
    }

}
