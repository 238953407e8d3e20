/*
 * Runs a vending machine's courier-pickup link to a remote order service. It verifies pickup
 * codes, reports dispensing results, and applies lock and unlock commands to stocked products.
 * init must run first: it loads the base URL and poll interval from shared settings, creates the
 * Gson instance that every request method serializes with, and starts a background polling thread.
 * Verification outcomes reach the caller's Handler as message 701. m_shipTradeNo is shared by the
 * verify and feedback callbacks so that a trade number already sent for dispensing is not sent
 * again. Lock and unlock commands arrive through polling and are answered by post5003Or5004.
 */
package com.tallanor.cpt_board.board.mtControl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.server.TcnServerUtility;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MTMessageControl {

    private static final String TAG = "MTMessageControl";
    private static MTMessageControl instance;
    /**
     * Holds the trade number last passed on for dispensing. Every failure path sets it back to
     * null, so the same number can later be dispensed again.
     */
    private volatile String m_shipTradeNo = null;
    private Context mContext;
    /**
     * Used only until init, which replaces it with the stored setting.
     */
    private String BaseUrl = "https://kitchen.test.meituan.com/apigw/qcg/core";
    private Gson gson;
    /**
     * Poll interval in seconds. It stays 3 when the stored value is not numeric.
     */
    private int timeLoop = 3;
    /**
     * Receives the 701 messages that reqVerifyBySessionCode produces.
     */
    private volatile Handler m_ReceiveHandler = null;
    // 上一次处理的指令单号
    private String whenTradeNo = "";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MTMessageControl getInstance() {
        if (instance == null) {
            instance = new MTMessageControl();
        }
        return instance;
    }

    /**
     * Each call starts another RequestServerLoop thread. The URL and interval are read here only,
     * so later changes to the settings take effect only on the next init.
     */
    public void init(Context context, Handler handler) {
        this.mContext = context;
        this.m_ReceiveHandler = handler;
        BaseUrl = TcnShareUseData.getInstance().getOtherData(TcnSavaData.MEITUAN_EC_KEY[1], TcnSavaData.MEITUAN_EC_VALUE[1]);

        // A stored "5" gives timeLoop 5, so the poll thread sleeps 5000 ms between requests.
        String vTime = TcnShareUseData.getInstance().getOtherData(TcnSavaData.MEITUAN_EC_KEY[2], TcnSavaData.MEITUAN_EC_VALUE[2]);

        if (TcnUtility.isNumeric(vTime)) {
            timeLoop = Integer.valueOf(vTime);
        }

        TcnBoardIF.getInstance().LoggerDebug(TAG, "美团骑手取货模块初始化成功---> " + BaseUrl + " valueTime " + timeLoop);

        // Must exist before any request method runs, because every request serializes its map
        // through gson.
        gson = new Gson();

        new RequestServerLoop().start();
    }


    /**
     * 校验取货码
     *
     * @param code
     */
    public void reqVerifyBySessionCode(String code) {
        // Posts funCode 2000 with the scanned session code and a fresh trade number taken from
        // EcSaveControl.
        final HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("funCode", "2000");
        map.put("machineID", TcnShareUseData.getInstance().getMachineID());
        map.put("account", TcnShareUseData.getInstance().getOtherData(TcnSavaData.MEITUAN_EC_KEY[0], TcnSavaData.MEITUAN_EC_VALUE[0]));
        map.put("sessionCode", code);
        map.put("tradeNo", EcSaveControl.getInstance().getNewTradeNo());
        String postJson = gson.toJson(map);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "reqVerifyBySessionCode server" + postJson);

        OkGo.<String>post(BaseUrl + "/retail/order/verifyCode")
                .upJson(postJson)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {

                                 String jsonStr = response.body();
                                 TcnBoardIF.getInstance().LoggerDebug(TAG, "reqVerifyBySessionCode response " + jsonStr);

                                 try {
                                     JSONObject object = new JSONObject(jsonStr);

                                     JSONObject ret = object.optJSONObject("data");

                                     // A reply without a data object returns with no message at
                                     // all, unlike the other failure paths.
                                     if (ret == null) return;

                                     String status = ret.optString("status", "");

                                     // Dispensing needs three things: status "0", a productID that
                                     // passes isValidProductID, and a tradeNo longer than 5
                                     // characters. Every other outcome clears m_shipTradeNo and
                                     // sends 701 with 0, -1 and null.
                                     if (status.equals("0")) {
                                         String productId = ret.optString("productID", "");

                                         if (isValidProductID(productId)) {
                                             // Serializes data back to a string so that getTradeNo
                                             // can parse tradeNo out of it.
                                             String strTradeNo = getTradeNo(ret.toString());
                                             // "123456" passes this length check; "12345" fails
                                             // and takes the failure branch.
                                             if (strTradeNo != null && strTradeNo.length() > 5) {
                                                 // 同一单号不重复出货
                                                 if (strTradeNo.equals(m_shipTradeNo)) {
                                                     return;
                                                 }
                                                 m_shipTradeNo = strTradeNo;

                                                 // Looks up an available, non-faulty coil for the
                                                 // product. The message carries the coil id, 1, and
                                                 // the trade number and price joined by "|".
                                                 Coil_info coil = VendDBControl.getInstance().OnQueryCoilInfoAvailableNotFault(productId);
                                                 TcnUtility.sendMsg(m_ReceiveHandler, 701, coil.getCoil_id(), 1, strTradeNo + "|" + coil.getPar_price());
                                             } else {
                                                 m_shipTradeNo = null;
                                                 TcnUtility.sendMsg(m_ReceiveHandler, 701, 0, -1, null);
                                             }
                                         } else {
                                             m_shipTradeNo = null;
                                             TcnUtility.sendMsg(m_ReceiveHandler, 701, 0, -1, null);
                                         }
                                     } else {
                                         m_shipTradeNo = null;
                                         TcnUtility.sendMsg(m_ReceiveHandler, 701, 0, -1, null);
                                     }
                                 } catch (Exception e1) {
                                     e1.printStackTrace();
                                     m_shipTradeNo = null;
                                     TcnUtility.sendMsg(m_ReceiveHandler, 701, 0, -1, null);
                                 }
                             }


                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 TcnBoardIF.getInstance().LoggerDebug(TAG, "reqVerifyBySessionCode error " + response.body() + " code " + response.message());

                                 // A network or HTTP failure also clears the stored number, so the
                                 // same code can be verified again.
                                 m_shipTradeNo = null;
                                 TcnUtility.sendMsg(m_ReceiveHandler, 701, 0, -1, null);
                             }
                         }

                );
    }


    /**
     * 出货结果上报
     *
     * @param status
     */
    public void reqShipFeedback(Coil_info coil_info, String goodCode, int status, String orderType) {
        // Posts funCode 5000 with the given trade number and status, plus the coil's slot, price,
        // goods code, name and type.
        final HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("funCode", "5000");
        map.put("machineID", TcnShareUseData.getInstance().getMachineID());
        map.put("payType", orderType);
        map.put("tradeNo", goodCode);
        map.put("slotNo", coil_info.getCoil_id());
        map.put("status", status);
        // The pattern gives a 17-digit timestamp that runs down to milliseconds.
        map.put("time", TcnUtility.getTime("yyyyMMddHHmmssSSS"));
        map.put("amount", coil_info.getPar_price());
        map.put("productID", coil_info.getGoodsCode());
        map.put("name", coil_info.getPar_name());
        map.put("type", coil_info.getType());
        String postJson = gson.toJson(map);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "reqShipFeedback server" + postJson);


        OkGo.<String>post(BaseUrl + "/retail/order/goodsOutReport")
                .upJson(postJson)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {

                                 String jsonStr = response.body();

                                 TcnBoardIF.getInstance().LoggerDebug(TAG, "reqShipFeedback response " + jsonStr);

                                 // The reply is only logged and parsed. A failed report is not
                                 // retried.
                                 try {
                                     JSONObject object = new JSONObject(jsonStr);
                                     object.optString("status", "");
                                 } catch (Exception e1) {
                                     e1.printStackTrace();
                                 }
                             }


                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 TcnBoardIF.getInstance().LoggerDebug(TAG, "reqVerifyBySessionCode error " + response.body());

                                 // Clearing the stored number means a later verify with that trade
                                 // number is no longer treated as a repeat.
                                 m_shipTradeNo = null;
                             }
                         }

                );
    }


    /**
     * 获取单号
     *
     * @param strJSON json字符串
     * @return
     */
    public String getTradeNo(String strJSON) {
        // Returns null in three cases: the input is null or empty, the tradeNo key is missing, or
        // the JSON is invalid. A numeric tradeNo is turned into text with toString, so 123456
        // becomes "123456".
        String strTradeNo = null;

        if (null == strJSON || 0 >= strJSON.length()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNo", "getTradeNo, strJSON: " + strJSON);
            return strTradeNo;
        }
        try {
            JSONObject json = new JSONObject(strJSON);
            if (json.has("tradeNo")) {
                strTradeNo = json.get("tradeNo").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strTradeNo;
    }


    /**
     * 商品ID须为数字
     *
     * @param productId
     * @return
     */
    private boolean isValidProductID(String productId) {
        // TcnServerUtility.isDigital decides the result. reqVerifyBySessionCode refuses to
        // dispense when it returns false.
        return TcnServerUtility.isDigital(productId);
    }


    /**
     * 循环读取服务器数据
     */
    private class RequestServerLoop extends Thread {

        // 等待接收数据，为true时可接收数据
        private volatile boolean isReceiveData = true;

        /**
         * The map is reused for every poll and cleared at the start of each getServerData. Only
         * this thread touches it.
         */
        private HashMap<String, Object> map = new HashMap<>();

        @Override
        public void run() {
            super.run();

            TcnBoardIF.getInstance().LoggerDebug(TAG, "准备启动 --- > ");

            // 准备启动
            try {
                // Waits two minutes after start before the first poll. An interrupt only cuts the
                // wait short.
                Thread.sleep(120000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            TcnBoardIF.getInstance().LoggerDebug(TAG, "轮询接口启动 --- > ");

            // The flag goes false before each request and only the response callbacks set it true
            // again, so at most one getOrder request is in flight. After the sleep, the loop keeps
            // checking the flag until a callback resets it.
            while (true) {
                if (isReceiveData) {
                    try {
                        isReceiveData = false;
                        getServerData();
                        sleep(timeLoop * 1000);
                    } catch (Exception e) {
                        isReceiveData = true;
                        e.printStackTrace();
                    }
                }
            }
        }

        private void getServerData() {
            map.clear();
            // Posts funCode 4000 with just the machine ID to fetch the next pending command.
            map.put("funCode", "4000");
            map.put("machineID", TcnShareUseData.getInstance().getMachineID());
            String postJson = gson.toJson(map);

            OkGo.<String>post(BaseUrl + "/retail/order/getOrder")
                    .upJson(postJson)
                    .execute(new StringCallback() {
                                 @Override
                                 public void onSuccess(Response<String> response) {
                                     // Reset before parsing, so the next poll is allowed whatever
                                     // parserJson does with the reply.
                                     isReceiveData = true;

                                     String jsonStr = response.body();

                                     parserJson(jsonStr);
                                 }


                                 @Override
                                 public void onError(Response<String> response) {
                                     super.onError(response);
                                     isReceiveData = true;
                                 }
                             }

                    );
        }


        /**
         * 解析JSON,不正确时不做返回
         *
         * @param json
         */
        private void parserJson(String json) {
            // Parses one polled reply. It ignores a missing data object, an empty tradeNo, and a
            // tradeNo equal to the previous one. Anything else becomes a lock or unlock on the
            // product's stock.
            try {
                JSONObject result = new JSONObject(json);

                JSONObject ret = result.optJSONObject("data");// 下发指令内容

                if (ret == null) return;

                String msgType = ret.optString("msgType", "");// type
                String tradeNo = ret.optString("tradeNo", "");// 工单号

                // 排空数据 自动返回
                if (TextUtils.isEmpty(tradeNo)) return;

                // 指令重复
                if (whenTradeNo.equals(tradeNo)) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "指令重复 " + json);
                    return;
                }
                // Recorded before msgType is checked, so a command with an unknown or empty type
                // still blocks a repeat of the same number.
                whenTradeNo = tradeNo;


                if (!TextUtils.isEmpty(msgType)) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "收到美团服务器下发指令 " + json);

                    //type 0 是锁， 1是解锁
                    if (msgType.equals("0")) {
                        String productId = ret.optString("productID", "");// 货道对应商品
                        String lockNum = ret.optString("lockNum", "");// 锁定商品数量

                        // Both fields must be present. Otherwise no database change is made and no
                        // report is sent.
                        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(lockNum)) {
                            // The database call's return code becomes the status in the 5003
                            // report.
                            int status = VendDBControl.getInstance().setLockGoodsByCoilInfo(Integer.valueOf(lockNum), productId);
                            post5003Or5004(true, status, productId, tradeNo);
                        }
                    } else if (msgType.equals("1")) {
                        String productId = ret.optString("productID", "");// 货道对应商品
                        String unLockNum = ret.optString("unLockNum", "");// 解锁商品数量

                        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(unLockNum)) {
                            // Same flow as locking, but it releases unLockNum units and reports
                            // under 5004.
                            int status = VendDBControl.getInstance().setUnLockGoodsByCoilInfo(Integer.valueOf(unLockNum), productId);
                            post5003Or5004(false, status, productId, tradeNo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 上报锁定或解锁结果
         *
         * @param lock
         * @param status
         * @param productId
         * @param tradeNo
         */
        private void post5003Or5004(boolean lock, int status, String productId, String tradeNo) {
            // Sends funCode 5003 for a lock and 5004 for an unlock, echoing the command's tradeNo
            // and productID with the database status.
            final HashMap<String, Object> postMap = new HashMap<>();
            postMap.clear();

            if (lock) {
                postMap.put("funCode", "5003");
            } else {
                postMap.put("funCode", "5004");
            }

            postMap.put("machineID", TcnShareUseData.getInstance().getMachineID());
            postMap.put("status", status);
            postMap.put("productID", productId);
            postMap.put("tradeNo", tradeNo);

            String err = "";
            // Codes 0 to 3 get a fixed text. Any other status leaves err empty while still sending
            // the numeric status.
            switch (status) {
                case 0:
                    err = "成功";
                    break;
                case 1:
                    err = "机器商户号匹配错误";
                    break;
                case 2:
                    err = "SKU机器上未存在";
                    break;
                case 3:
                    err = "该SKU对应的商品库存不足";
                    break;
            }
            postMap.put("err", err);

            String postJson = gson.toJson(postMap);

            TcnBoardIF.getInstance().LoggerDebug(TAG, "post5003Or5004 server" + postJson);

            // The reply is only logged. A failed report is not retried and does not undo the stock
            // change.
            OkGo.<String>post(BaseUrl + "/retail/order/orderReport")
                    .upJson(postJson)
                    .execute(new StringCallback() {
                                 @Override
                                 public void onSuccess(Response<String> response) {

                                     String jsonStr = response.body();

                                     TcnBoardIF.getInstance().LoggerDebug(TAG, "post5003Or5004 response " + jsonStr);

                                 }


                                 @Override
                                 public void onError(Response<String> response) {
                                     super.onError(response);
                                     TcnBoardIF.getInstance().LoggerDebug(TAG, "post5003Or5004 error " + response.body());
                                 }
                             }

                    );
        }


    }
}
