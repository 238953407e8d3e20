/*
 * Builds JSON request messages for a separate payment module and broadcasts them as strings on the
 * LiveEventBus channel "RequestTcnPayApp". The class is a lazily created singleton; init only
 * records the Context on its first call. The request methods fill a JSONObject and hand it to
 * sendMsgToPay, which stamps the method name under the "RequestType" key before broadcasting.
 * getTradeNoInfo also registers the trade with PayToVending before it sends. Trade numbers are
 * built from the machine ID, a timestamp and a rolling counter kept in TcnShareUseData.
 */
package com.tallanor.vending.controller.yspay;

import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendingToPay {

    private static final String TAG = "VendingToPay";
    private static VendingToPay instance;
    private boolean isInit = false;
    private Context context;

    /**
     * The instance is created on the first call and returned unchanged on later calls.
     */
    public static VendingToPay getInstance() {
        if (instance == null) {
            instance = new VendingToPay();
        }
        return instance;
    }

    public void init(Context context) {
        // Once isInit is set, later calls keep the first Context and ignore the argument.
        if (isInit) return;

        this.context = context;
        isInit = true;
    }

    public void getPayConfigData() {
        JSONObject vcoJsonArray = new JSONObject();
        try {
            // A JSONException here is rethrown unchecked, so nothing is broadcast.
            vcoJsonArray.put("MachineID", TcnShareUseData.getInstance().getMachineID());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        sendMsgToPay(2, YsMsgType.GetPayData, vcoJsonArray);
    }

    /**
     * Sends a GetTradeNoInfo request for the given items, using the caller's trade number and pay
     * code.
     */
    public void getTradeNoInfo(List<YsPayDataBean> data, int needPayType, String machineTradeNo) {
        JSONObject GetTradeNoInfo = new JSONObject();
        try {
            GetTradeNoInfo.put("MachineTradeNo", machineTradeNo);
            GetTradeNoInfo.put("PayCode", needPayType);
            JSONArray RequestPayData = new JSONArray();
            // Adds one RequestPayData entry per bean, in list order; an empty list sends an empty
            // array.
            for (YsPayDataBean ysPayDataBean : data) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Amount", ysPayDataBean.getAmount());
                jsonObject.put("GoodsName", ysPayDataBean.getGoodsName());
                jsonObject.put("GoodsCode", ysPayDataBean.getGoodsCode());
                jsonObject.put("SlotNo", ysPayDataBean.getSlotNo());
                RequestPayData.put(jsonObject);
            }
            GetTradeNoInfo.put("RequestPayData", RequestPayData);
            // The trade is registered under machineTradeNo with the same bean list before the
            // request is broadcast.
            PayToVending.getInstance().addTradeNo(machineTradeNo, data);
            sendMsgToPay(2, YsMsgType.RequestPay, GetTradeNoInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Sends a CancelPay request whose payload carries the code under "Code" and the text under
     * "Message".
     */
    public void cancelPay(int code, String CancelPay) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Code", code);
            jsonObject.put("Message", CancelPay);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        sendMsgToPay(2, YsMsgType.CancelPay, jsonObject);
    }

    /**
     * 发送数据给支付模块
     * type 1 代表 response，  2 代表 request
     */
    private void sendMsgToPay(int type, String ResponseType, JSONObject vcoJsonArray) {
        // Type 1 stores the name under "ResponseType" and type 2 under "RequestType". Any other
        // type is logged and returns without broadcasting. A JSONException is only logged, so the
        // message is still sent.
        try {
            if (type == 1) {
                vcoJsonArray.put(YsMsgType.ResponseType, ResponseType);
            } else if (type == 2) {
                vcoJsonArray.put(YsMsgType.RequestMethod, ResponseType);
            } else {
                logX("不支持的方式");
                return;
            }
        } catch (JSONException e) {
            logX("json 数据格式错误");
        }
        logX("发送数据到YsPay ==> " + vcoJsonArray.toString());
        LiveEventBus.get(YsMsgType.RECEIVE_ACTION, String.class).broadcast(vcoJsonArray.toString(), false, false);

    }

    /**
     * A null or empty slot list sends nothing. Slots that getCoilList drops are left out of the
     * request.
     */
    private void OnReqShopCarPay(List<Integer> coilList) {
        if (coilList == null || coilList.size() < 1) return;

        List<Coil_info> coil_infos = getCoilList(coilList);
        JSONObject GetPayData = new JSONObject();
        try {
            String machineTradeNo = TcnShareUseData.getInstance().getMachineID() + getTradeNoNew();
            // This key is also set by sendMsgToPay, which writes the same value again.
            GetPayData.put(YsMsgType.RequestMethod, YsMsgType.RequestPay);
            GetPayData.put("PayCode", TcnShareUseData.getInstance().getNewPayTypeCode());
            GetPayData.put("MachineTradeNo", machineTradeNo);
            JSONArray RequestPayData = new JSONArray();
            for (Coil_info info : coil_infos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Amount", info.getPar_price());
                jsonObject.put("GoodsName", info.getPar_name());
                jsonObject.put("GoodsCode", info.getGoodsCode());
                jsonObject.put("SlotNo", info.getCoil_id());
                RequestPayData.put(jsonObject);
            }
            GetPayData.put("RequestPayData", RequestPayData);
            sendMsgToPay(2, YsMsgType.RequestPay, GetPayData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the same request as OnReqShopCarPay, but for a single slot, giving a one-entry
     * RequestPayData array.
     */
    private void OnReqShopPay(Coil_info coil_info) {
        if (coil_info == null) return;
        JSONObject GetPayData = new JSONObject();
        try {
            String machineTradeNo = TcnShareUseData.getInstance().getMachineID() + getTradeNoNew();
            GetPayData.put(YsMsgType.RequestMethod, YsMsgType.RequestPay);
            GetPayData.put("PayCode", TcnShareUseData.getInstance().getNewPayTypeCode());
            GetPayData.put("MachineTradeNo", machineTradeNo);
            JSONArray RequestPayData = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Amount", coil_info.getPar_price());
            jsonObject.put("GoodsName", coil_info.getPar_name());
            jsonObject.put("GoodsCode", coil_info.getGoodsCode());
            jsonObject.put("SlotNo", coil_info.getCoil_id());
            RequestPayData.put(jsonObject);
            GetPayData.put("RequestPayData", RequestPayData);
            sendMsgToPay(2, YsMsgType.RequestPay, GetPayData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up each slot number in TcnVendIF. It skips slots with no info or with a coil id of 0
     * or below, so the result can be shorter than the input.
     */
    private List<Coil_info> getCoilList(List<Integer> coilList) {
        List<Coil_info> coil_infos = new ArrayList<>();
        for (Integer integer : coilList) {
            Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(integer);
            if (coilInfo == null || coilInfo.getCoil_id() <= 0) continue;
            coil_infos.add(coilInfo);
        }
        return coil_infos;
    }

    /**
     * Returns a 12-digit yyMMddHHmmss timestamp followed by the counter in decimal, with no
     * padding, so the result is 13 to 15 characters long.
     */
    public String getTradeNoNew() {
        String tradeNoStr = "";
        int water0 = TcnShareUseData.getInstance().getTradeNoWater();

        int water = water0;
        // A stored value outside 0..255 restarts at 0, so the counter cycles through 0..255. For
        // example, a stored 255 is used and 256 is saved; on the next call 256 is reset and 0 is
        // used, with 1 saved.
        if (water > 255 || water < 0) {
            water = 0;
        }
        TcnShareUseData.getInstance().setTradeNoWater(water + 1);

        tradeNoStr = TcnUtility.getTime("yyMMddHHmmss");
        // 流水号
        tradeNoStr = tradeNoStr + String.valueOf(water);
        return tradeNoStr;
    }

    /**
     * 日志
     */
    private void logX(String msg) {
        // All messages go to the "TcnPay" log under this class and method name.
        TcnLog.getInstance().LoggerInfo("TcnPay", "VendingToPay", "logX", msg);
    }

}
