/*
 * Sends face-pay HTTP calls and builds their payloads through one shared, lazily created instance.
 * httpFaceAd signs the machine ID with MD5, posts it and stores the returned ad switch in the
 * shared settings. httpRefund encrypts the order with RSA and passes it to exeRefund, which
 * retries on error. getPayBeanJosn and initFacePayInfo only convert beans, and getcode turns
 * result codes into user-facing text. Network replies arrive on OkHttp callbacks, so results reach
 * the rest of the program only through shared settings or the log.
 */
package com.tallanor.cpt_pay.aliface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.utils.MD5;
import com.tallanor.cpt_pay.faceutils.RSAEncry;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.CusOkhttpUtils.StringCallback;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.face.FacePayBean;
import com.tallanor.tools.bean.face.RefundBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AliFaceHttpUtils {

    static AliFaceHttpUtils faceUtils;

    /**
     * Double null check: the lock is taken only while no instance exists, and the inner check
     * stops two threads that both saw null from each creating one.
     */
    public static AliFaceHttpUtils getInstall() {
        if (faceUtils == null) {
            synchronized (AliFaceHttpUtils.class) {
                if (faceUtils == null) {
                    faceUtils = new AliFaceHttpUtils();
                }
            }
        }
        return faceUtils;
    }

    /**
     * 获取错误码对应的提示
     */
    String getcode(String code, String desc) {

        String err_tx = "";
        if (("1003").equals(code)) {
            err_tx = "已退出刷脸支付";
        } else if (("1004").equals(code)) {
            err_tx = "操作超时 ";
        } else if (("1005").equals(code)) {
            err_tx = "已退出刷脸支付 ";
        } else {
            err_tx = code + "：" + desc;
        }

        return err_tx;
    }

    /**
     * 根据机器编号 设置刷脸广告开关
     */
    public void httpFaceAd() {
        String machineID = TcnShareUseData.getInstance().getMachineID();

        JsonObject obj = new JsonObject();
        obj.addProperty("MID", machineID);
        // The sign is the MD5 of the upper-cased JSON, so {"MID":"ab1"} is hashed as
        // {"MID":"AB1"}, while the posted body keeps the original case.
        String data = obj.toString().toUpperCase();
        String devcodeSign = MD5.degistByMD5(data);
        String URL_PAY_ISAD = "http://203.0.113.7:8090/api/AdvertisingManage/SetRedCode?" + "RedCodeSign=" + devcodeSign;
        JsonObject tempObj = new JsonObject();
        tempObj.addProperty("MID", machineID);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), tempObj.toString());
        okhttp3.Request req = new okhttp3.Request.Builder().url(URL_PAY_ISAD).post(body).build();

        // Asynchronous: the method returns before the reply, and the ad flag changes only when
        // this callback runs.
        client.newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                logx("AdHttpRequest onFailure:" + e.toString());
                e.printStackTrace();
            }

            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                try {
                    String ret = response.body().string();
                    logx("AdHttpRequest onResponse: " + ret);

                    JsonObject jsonObject = new JsonParser().parse(ret).getAsJsonObject();
                    // Any value other than "1" turns the ad off. A non-JSON body or a missing isAd
                    // field throws into the catch below and leaves the stored flag unchanged.
                    String isAd = jsonObject.get("isAd").getAsString();

					if ("1".equals(isAd)) {
						TcnShareUseData.getInstance().setAliFaceAD(true);
					} else {
						TcnShareUseData.getInstance().setAliFaceAD(false);
					}
                } catch (Exception e) {
                    logx("AdHttpRequest onFailure:" + e.toString());
                }

            }
        });
    }

    /**
     * 发送退款
     */
    public void httpRefund(String params, String url) {
        try {
            logx("httpReund :" + url + " order：" + params);
            String data = RSAEncry.EncryRSA(params);
            // A count of 3 means up to four posts: the first try plus three retries.
            getInstall().exeRefund(url, data, params, 3);
        } catch (Exception e) {
            logx("httpReund: " + "退款失败：未知异常");
            e.printStackTrace();
        }
    }

    /**
     * Posts the encrypted order as form field d. Each error callback calls this again with num one
     * lower, so num 3 runs through 2, 1 and 0, and only a failure at 0 logs the plain order as
     * failed. A response of any content ends the chain.
     */
    void exeRefund(String path, String parm, String order, int num) {
        OkHttpUtils.post()
                .url(path)
                .addParams("d", parm)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // 失败后重试，直到次数用完
                        if (num > 0) {
                            exeRefund(path, parm, order, num - 1);
                        } else {
                            logx("httpReund 退款失败: " + order);
                        }
                    }

                    @Override
                    public void onResponse(String repo, int id) {

                        logx("httpReund: " + "onResponse" + repo);
                    }
                });
    }

    /**
     * Copies the buyer pay amount to the pay price, the total amount to the product price, and the
     * slot. A null bean gives null.
     */
    public FacePayInfo initFacePayInfo(RefundBean bean) {
        if (bean == null) {
            return null;
        }
        FacePayInfo payInfo = new FacePayInfo();
        payInfo.setPayPrice(bean.getBuyerpayamount());
        payInfo.setProductPrice(bean.getTotalamount());
        payInfo.setSlot(bean.getSlot());

        return payInfo;
    }

    void reusltISV(boolean status, Object data, String msg, int code, long execute_time) {
    }

    void logx(String content) {
        TcnVendIF.getInstance().LoggerDebug("AliFaceHttpUtils", content);
    }

    /**
     * Joins each entry as key, space, value and a comma with two spaces, for log text. A null map
     * gives the marker Map==null.
     */
    String getmap(Map params) {
        if (params == null) {
            return "Map==null";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (Object key : params.keySet()) {
                stringBuffer.append(key + " " + params.get(key) + ",  ");
            }
            return stringBuffer.toString();
        }

    }

    /**
     * isA decides whether prices are sent: when true, each cart item gets price and the root gets
     * total_amount. A cart bean sends a slots array of slot and count, otherwise a single slot_no
     * is sent; terminal_params is always added.
     */
    public String getPayBeanJosn(FacePayBean payBean, boolean isA) {

        JsonObject obj = new JsonObject();
        obj.addProperty("auth_code", payBean.getAuth_code());
        obj.addProperty("machine_id", payBean.getMachine_id());
        if (payBean.isCar()) {
            List<FacePayBean.carBean> cars = payBean.getList();
            JsonArray ary = new JsonArray();

            for (FacePayBean.carBean car : cars) {
                JsonObject tempObj = new JsonObject();
                if (isA)
                    tempObj.addProperty("price", car.getPrice());
                tempObj.addProperty("slot", car.getSlot());
                tempObj.addProperty("count", car.getCount());
                ary.add(tempObj);
            }
            obj.add("slots", ary);

        } else {
            obj.addProperty("slot_no", payBean.getSlot_no());
        }
        if (isA)
            obj.addProperty("total_amount", payBean.getTotal_amount());

        obj.addProperty("terminal_params", payBean.getTerminal_params());


        return obj.toString();
    }

}
