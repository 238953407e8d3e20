/*
 * Singleton bridge that applies messages from a separate payment app to the vending side. The
 * messages arrive as JSON strings on the sticky LiveEventBus channel "ResponseTcnPayApp". init
 * must run before messages are handled because it creates the Gson instance the observer uses;
 * later calls to init do nothing. Each message is dispatched first by ResponseType (device config,
 * payment method list, trade result forwarded to the UI) and then by RequestType (a ship request
 * matched against order lists registered with addTradeNo).
 */
package com.tallanor.vending.controller.yspay;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayToVending {
    private final static String TAG = "PayToVending";

    private Context context;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PayToVending instance;
    /**
     * Maps a machine trade number to its item list. A second addTradeNo with the same number
     * replaces the earlier list.
     */
    private HashMap<String, List<YsPayDataBean>> payShipTradeNoMap = new HashMap<>();
    /**
     * These three fields record the order of the latest ship request that matched a stored list.
     */
    private List<YsPayDataBean> whenShipList;
    private String whenShipPayTradeNo;
    private String whenShipLocalTradeNo;
    private boolean isInit = false;
    private Gson mGson;
    private List<PayConfigBean.PayDataBean> mPayDataBean;

    public static PayToVending getInstance() {
        if (null == instance) {
            instance = new PayToVending();
        }
        return instance;
    }

    public void init(Context context) {
        // Makes repeated init calls no-ops, so the listener and observer are registered only once.
        if (isInit) {
            return;
        }
        this.context = context;
        isInit = true;
        registerListener();
        mGson = new Gson();
        mPayDataBean = new ArrayList<>();
    }

    private void registerListener() {
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Sticky and forever: the observer also receives the last value posted before
        // registration, and stays registered regardless of any lifecycle.
        LiveEventBus.get("ResponseTcnPayApp",String.class).observeStickyForever(observer);
    }

    private VendListener m_vendListener = new VendListener();
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {

            }
        }
    }
    /**
     * Both switches run on the same message, so one message can trigger a response action and a
     * request action.
     */
    Observer observer = new Observer() {
        @Override
        public void onChanged(Object o) {
            String info = (String) o;
            logX("收到Pay程序信息 -----> "+info);
            JsonObject jsonObject = null;
            if (!TextUtils.isEmpty(info)) {
                jsonObject = new JsonParser().parse(info).getAsJsonObject();
            }
            String requestType = jsonObject.get("RequestType").getAsString();
            String responseType = jsonObject.get("ResponseType").getAsString();
            if (!TextUtils.isEmpty(responseType))
                switch (responseType) {
                    case "sendPayConfig":
                        getOtherPayConfig(info);
                        break;
                    case "GetPayConfigData":
                        // Replaces the stored payment method list as a whole, rather than merging
                        // it.
                        PayConfigBean payConfigBean = mGson.fromJson(info, PayConfigBean.class);
                        mPayDataBean = payConfigBean.getPayData();
                        break;
                    case "GetTradeNoInfo":
                        getTradeNoInfo(info);
                        break;
                }
            if (!TextUtils.isEmpty(requestType))
                switch (requestType) {
                    case "RequestShip":
                        String machineTradeNo = jsonObject.get("MachineTradeNo").getAsString();
                        String payTradeNo = jsonObject.get("PayTradeNo").getAsString();
                        // A ship request needs both trade numbers. A machine number with no stored
                        // list yields null from the map, and shipPay logs that case and returns.
                        if (!TextUtils.isEmpty(machineTradeNo) && !TextUtils.isEmpty(payTradeNo)) {
                            shipPay(payShipTradeNoMap.get(machineTradeNo), machineTradeNo, payTradeNo);
                        }else{
                            logX("未找到主程序出货订单号 => "+machineTradeNo+" 支付订单号 "+payTradeNo);
                        }
                        break;
                }

        }
    };

    /**
     * Must be called before the matching RequestShip arrives, otherwise shipPay finds no list for
     * that number.
     */
    public void addTradeNo(String machineTradeNo, List<YsPayDataBean> machineTradeList) {
        payShipTradeNoMap.put(machineTradeNo, machineTradeList);
    }

    private void shipPay(List<YsPayDataBean> ysPayDataBeanList, String machineTradeNo, String payTradeNo) {
        if (ysPayDataBeanList == null) {
            logX("No stored ship list for machine trade no => "+machineTradeNo+" pay trade no "+payTradeNo);
            return;
        }
        whenShipList = ysPayDataBeanList;
        whenShipPayTradeNo = payTradeNo;
        whenShipLocalTradeNo = machineTradeNo;
        whenShipList.size();

    }

    /**
     * Handles PayType 3 to 7; other types change nothing. 3 sets IC card type entry 11. 4 enables
     * cash and moves the main-board port and baud only on board type entry 38 or YS board type
     * 256. 5 enables cash, sets MDB board type 256 and sets the MDB port. 6 does the same without
     * the board type. 7 behaves like 4 on matching boards and like 5 otherwise.
     */
    private void getOtherPayConfig(String info){
        OtherPayConfigBean otherPayConfigBean = mGson.fromJson(info, OtherPayConfigBean.class);
        List<OtherPayConfigBean.PayConfigDataBean> payConfigDatas = otherPayConfigBean.getPayConfigData();
        for (OtherPayConfigBean.PayConfigDataBean payConfigData : payConfigDatas) {
            if (payConfigData.getPayType()==3){
                TcnShareUseData.getInstance().setICCardType(TcnConstant.IC_CARD_TYPE[11]);
            }
            if (payConfigData.getPayType()==4){
                TcnShareUseData.getInstance().setCashPayOpen(true);
                if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])||TcnShareUseData.getInstance().getYsBoardType()==256){
                    TcnShareUseData.getInstance().setBoardSerPortFirst(payConfigData.getSerialPort());
                    TcnShareUseData.getInstance().setBoardBaudRate(payConfigData.getBaudrate());
                }

            }
            if (payConfigData.getPayType()==5){
                TcnShareUseData.getInstance().setCashPayOpen(true);
                TcnShareUseData.getInstance().setMdbBoardType(256);//boardtype
                TcnShareUseData.getInstance().setBoardSerPortMDB(payConfigData.getSerialPort());
                TcnShareUseData.getInstance().setMDBBaudRate(payConfigData.getBaudrate());
            }
            if (payConfigData.getPayType()==6){
                TcnShareUseData.getInstance().setCashPayOpen(true);
                TcnShareUseData.getInstance().setBoardSerPortMDB(payConfigData.getSerialPort());
                TcnShareUseData.getInstance().setMDBBaudRate(payConfigData.getBaudrate());
            }
            if (payConfigData.getPayType()==7){
                TcnShareUseData.getInstance().setCashPayOpen(true);
                // Example: {PayType:7, SerialPort:"/dev/ttyS3", baudrate:"9600"} with YS board
                // type 256 sets the first board port to /dev/ttyS3 at 9600. With any other board
                // it sets the MDB port instead and marks MDB board type 256.
                if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])||TcnShareUseData.getInstance().getYsBoardType()==256){
                    TcnShareUseData.getInstance().setBoardSerPortFirst(payConfigData.getSerialPort());
                    TcnShareUseData.getInstance().setBoardBaudRate(payConfigData.getBaudrate());
                }else {
                    TcnShareUseData.getInstance().setCashPayOpen(true);
                    TcnShareUseData.getInstance().setMdbBoardType(256);//boardtype
                    TcnShareUseData.getInstance().setBoardSerPortMDB(payConfigData.getSerialPort());
                    TcnShareUseData.getInstance().setMDBBaudRate(payConfigData.getBaudrate());
                }
            }
        }
    }
    /**
     * On Code 200, UI message 108 is sent with argument 1 and the Data fields PayType, dataType
     * and data. On any other code it is sent with -1 for all three numbers and the reply's Message
     * as text. Both calls pass 60 unchanged.
     */
    private void getTradeNoInfo(String info){
        JsonObject tradeNoInfoJsonObject = new JsonParser().parse(info).getAsJsonObject();
        int code = tradeNoInfoJsonObject.get("Code").getAsInt();
        String message = tradeNoInfoJsonObject.get("Message").getAsString();
        if (code==200){
            JsonObject dataJsonObject = tradeNoInfoJsonObject.getAsJsonObject("Data");
            int payType = dataJsonObject.get("PayType").getAsInt();
            int dataType = dataJsonObject.get("dataType").getAsInt();
            String data = dataJsonObject.get("data").getAsString();
            TcnVendIF.getInstance().sendMsgToUIDelay(108,1,payType,dataType,data,60,null,null,null,null);
        }else {
            TcnVendIF.getInstance().sendMsgToUIDelay(108,-1,-1,-1,message,60,null,null,null,null);

        }
    }
    /**
     * Every entry is logged under the "TcnPay" tag, with this class name and "logX".
     */
    private void logX(String msg) {
        TcnLog.getInstance().LoggerInfo("TcnPay", TAG, "logX", msg);
    }
}
