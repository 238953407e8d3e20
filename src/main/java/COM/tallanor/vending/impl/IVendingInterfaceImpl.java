/*
 * Serves the IVendingInterface remote calls by handing each one on. Listener registration, info
 * and QR requests, menu, selection and upload requests, and coil and config data go to
 * TcnVendingAidlControl. Tips, shipping, cancel and the extra SDK action go to TcnVendIF. Pay
 * results, refund results, test shipping and card pay requests are written to the log with no
 * further action. Each log line uses "ComponentController" as the category and TAG as the tag.
 */
package com.tallanor.vending.impl;

import android.os.RemoteException;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.vending.aidl.IOnVendingArrivedListener;
import com.tallanor.vending.aidl.IVendingInterface;
import com.tallanor.vending.control.TcnVendingAidlControl;

import java.util.List;

public class IVendingInterfaceImpl extends IVendingInterface.Stub {

    private final static String TAG = "IVendingInterfaceImpl";

    @Override
    public void reqAllInfo() throws RemoteException {
        TcnVendingAidlControl.getInstance().reqAllInfo();
    }

    @Override
    public void setTips(int slotNo, int infoType, String msg, String pathData) throws RemoteException {
        // Slot number 2006 takes a delayed UI message (what 1716, delay 1000). Any other slot
        // takes an immediate message with what 190. In both cases slotNo, infoType and -1 are
        // passed as the three int arguments and msg as the object. pathData is not used.
        if (slotNo == 2006) {
            TcnVendIF.getInstance().sendMsgToUIDelay(1716, slotNo, infoType, -1, msg, 1000, null, null, null, null);
        } else {
            TcnVendIF.getInstance().sendMsgToUI(190, slotNo, infoType, -1, msg, null, null, null, null);
        }
    }

    @Override
    public void setQrCode(int payType, int channel, String qrCode, String reMarkJson, String data) throws RemoteException {
        // All five arguments are logged and then passed unchanged to TcnVendingAidlControl.
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"setQrCode","slotNo: "+payType+" type: "+channel+" qrCode: "+qrCode+" errMsg: "+reMarkJson+" jsonData: "+data);
        //回传二维码
        TcnVendingAidlControl.getInstance().setQrCode(payType, channel, qrCode, reMarkJson, data);
    }

    @Override
    public void setPayResult(int slotNo, int payType, String channel, String amount, String tradeNo, String jsonData) throws RemoteException {
        // Only the log is written. The amount argument is not part of the logged text.
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"setPayResult","slotNo: "+slotNo+" result: "+payType+" tradeNo: "+channel+" cardId: "+tradeNo+" jsonData: "+jsonData);
    }

    @Override
    public void setRefundResult(int slotNo, int payType, String channel, String amount, String tradeNo, String jsonData) throws RemoteException {
        // Only the log is written, including the amount.
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"setRefundResult","slotNo: "+slotNo+" result: "+payType+" tradeNo: "+channel+" errMsg: "+tradeNo+" cardId: "+amount+" jsonData: "+jsonData);
    }

    @Override
    public void setQueryBalance(String starttime, String endtime, String jsonData) throws RemoteException {

    }

    @Override
    public void ship(int slotNo, int shipMethod, String heartTime, String amount, String tradeNo, String cardId) throws RemoteException {
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"ship","slotNo: "+slotNo+" heartTimeSeconds: "+shipMethod+" shipMethod: "+heartTime+" amount: "+amount+" tradeNo: "+tradeNo+" jsonData: "+cardId);
        // Only slotNo, heartTime, amount and tradeNo reach TcnVendIF.ship. shipMethod and cardId
        // appear in the log only.
        TcnVendIF.getInstance().ship(slotNo, heartTime, amount, tradeNo);
    }

    /**
     * The slot range and data are logged. No shipment is started.
     */
    @Override
    public void shipTest(int start, int end, int isSelect, String data) throws RemoteException {
        // 发起出货 出测试货
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"shipTest","startSlotNo: "+start+" endSlotNo: "+end+" heartTimeSeconds: "+isSelect+" jsonData: "+data);

    }

    @Override
    public void registerListener(IOnVendingArrivedListener listener) throws RemoteException {
        // The listener list itself is kept by TcnVendingAidlControl. Unregistering goes through
        // the same singleton, so both calls act on one list.
        TcnVendingAidlControl.getInstance().register(listener);
    }

    @Override
    public void unregisterListener(IOnVendingArrivedListener listener) throws RemoteException {
        TcnVendingAidlControl.getInstance().unregister(listener);
    }

    @Override
    public void reqGoToMenu(int page, String data) throws RemoteException {
        TcnVendingAidlControl.getInstance().reqGoToMenu(page, data);
    }

    @Override
    public void reqSelectSlotNo(int slotNo, String jsonData) throws RemoteException {
        // 选货
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"reqSelectSlotNo","slotNo: "+slotNo+" jsonData: "+jsonData);
        // The request is logged and then handed to TcnVendingAidlControl with slotNo and jsonData
        // unchanged.
        TcnVendingAidlControl.getInstance().reqSelectSlotNo(slotNo, jsonData);
    }

    /**
     * The slot, price and data are logged. No payment is started from here.
     */
    @Override
    public void reqCardPay(int slotNo, String price, String jsonData) throws RemoteException {
        // 选货支付
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"reqCardPay","soltNo: "+slotNo+" price: "+price+" jsonData: "+jsonData);
    }

    @Override
    public void reqStopCardPay() throws RemoteException {
        // 取消支付
        // 不管选货支付
    }

    @Override
    public void reqCancelPay() throws RemoteException {
        // 取消所有
        TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"reqCancelPay"," ");
        // Cancelling all goes through TcnVendIF's selection cancel after logging.
        TcnVendIF.getInstance().reqSelectCancel();
    }

    @Override
    public void reqDoorOpen(int slotNo, int heartTimeSeconds, int heartTimeSeconds2, int shipMethod, int cardId, String jsonData) throws RemoteException {
        // 下位机门打开操作
    }

    @Override
    public void reqDoorClose(int slotNo, int heartTimeSeconds, int heartTimeSeconds2, int shipMethod, int cardId, String jsonData) throws RemoteException {
        // 下位机门关闭操作

    }

    /**
     * All seven arguments are forwarded unchanged to TcnVendIF.reqSdkCoffee, with no logging.
     */
    @Override
    public void reqActionDoOther(int page, int type, int g, int s, int i, int f, String jsonData) throws RemoteException {
        // SDK 多余添加接口
        TcnVendIF.getInstance().reqSdkCoffee(page, type, g, s, i, f, jsonData);
    }

    /**
     * slotNo, infoType and jsonData are passed unchanged to TcnVendingAidlControl.
     */
    @Override
    public void reqUploadInfo(int slotNo, int infoType, String jsonData) throws RemoteException {
        // 上传信息
        TcnVendingAidlControl.getInstance().reqUploadInfo(slotNo, infoType, jsonData);

    }

    @Override
    public void reqUpdateSlotNoInfo(int heartTimeSeconds, int heartTimeSeconds2, int shipMethod, int cardId, int slotNo, String slotNo2, String cardNo, String ordStatus, String reqId, String extend, String windowNo, String jsonData) throws RemoteException {
        // 下位机修改指定货道信息

    }

    @Override
    public void reqCleanDriveFaults(int slotNo, String jsonData) throws RemoteException {

    }

    @Override
    public boolean updateDateSlotNoInfo(int heartTimeSeconds, int heartTimeSeconds2, int shipMethod, int cardId, String cardNo, String ordStatus, String reqId, String extend, String windowNo, String jsonData, String volValu) throws RemoteException {
        // 给货道的动态数据 柜门开关，货道状态 等

        return false;

    }

    /**
     * Both coil queries return whatever TcnVendingAidlControl returns, with no changes.
     */
    @Override
    public String getCoilInfoJson(int slotNo) throws RemoteException {
        return TcnVendingAidlControl.getInstance().getCoilInfoJson(slotNo);
    }

    @Override
    public List<String> getAliveCoilJson() throws RemoteException {
        return TcnVendingAidlControl.getInstance().getAliveCoilJson();
    }

    /**
     * The configuration JSON is forwarded as is to TcnVendingAidlControl.
     */
    @Override
    public void setConfigJsonData(String jsonData) throws RemoteException {
        // 给App 配置数据 类似于 不同的 机器 做的不同的配置
        TcnVendingAidlControl.getInstance().setConfigJsonData(jsonData);
    }

    @Override
    public String getConfigJsonData() throws RemoteException {
        return null;
    }

    @Override
    public int getInfoStatus(int slotNo) throws RemoteException {
        return 0;
    }

    @Override
    public String getInfoStatusJson(int slotNo) throws RemoteException {
        return null;
    }

    @Override
    public int getShipStatus(String reqId) throws RemoteException {
        return 0;
    }
}
