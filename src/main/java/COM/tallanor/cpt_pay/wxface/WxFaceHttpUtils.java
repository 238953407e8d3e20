/*
 * Sends refund requests and builds face-payment JSON through one shared instance. A refund
 * RSA-encrypts the order id, posts it as form field "d" to the given URL, and retries on transport
 * errors through recursive calls. The JSON builder writes either a cart of slots or a single slot
 * number, depending on the bean. Small helpers turn result codes and maps into text and write to
 * the vending logger.
 */
package com.tallanor.cpt_pay.wxface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_pay.faceutils.RSAEncry;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.CusOkhttpUtils.StringCallback;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.face.FacePayBean;
import com.tallanor.tools.bean.face.RefundBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class WxFaceHttpUtils {

    static WxFaceHttpUtils faceUtils;

    /**
     * The instance is created on the first call; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static WxFaceHttpUtils getInstall() {
        if (faceUtils == null) {
            synchronized (WxFaceHttpUtils.class) {
                if (faceUtils == null) {
                    faceUtils = new WxFaceHttpUtils();
                }
            }
        }
        return faceUtils;
    }

    /**
     * Codes 1003 and 1005 map to an exit message and 1004 to a timeout message; any other code is
     * joined to its tips with a full-width colon, so "2001" and "fail" give "2001：fail".
     */
    String getcode(String code, String tips) {
        if ("1003".equals(code)) {
            return "已退出刷脸支付";
        } else if ("1004".equals(code)) {
            return "操作超时 ";
        } else if ("1005".equals(code)) {
            return "已退出刷脸支付 ";
        } else {
            return code + "：" + tips;
        }
    }

    /**
     * If encryption throws, the exception is logged and no request is sent, so there is no retry
     * in that case.
     */
    public void httpRefund(String order, String pathRefund) {
        try {
            logx("httpReund :" + pathRefund + " order：" + order);
            String msg = RSAEncry.EncryRSA(order);
            // A count of 3 allows four attempts in all: the first post and up to three retries.
            WxFaceHttpUtils.getInstall().exeRefund(pathRefund, msg, order, 3);
        } catch (Exception e) {
            logx("httpReund: " + "退款失败：未知异常");
            e.printStackTrace();

        }
    }


    /**
     * Each onError posts again with num - 1, so a start of 3 tries with 3, 2, 1 and 0, and logs
     * failure only when the attempt made with 0 fails. onResponse only logs the body and does not
     * inspect it.
     */
    void exeRefund(String path, String parm, String order, int num) {
        OkHttpUtils.post().url(path).addParams("d", parm).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (num > 0) {
                    exeRefund(path, parm, order, num - 1);
                } else {
                    logx("httpReund 退款失败: " + order);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpReund: onResponse" + response);
            }
        });
    }

    /**
     * Null input gives null; otherwise the buyer-paid amount becomes the pay price and the total
     * amount becomes the product price.
     */
    FacePayInfo initFacePayInfo(RefundBean info) {
        if (info == null) return null;
        FacePayInfo payInfo = new FacePayInfo();
        payInfo.setPayPrice(info.getBuyerpayamount());
        payInfo.setProductPrice(info.getTotalamount());
        payInfo.setSlot(info.getSlot());
        return payInfo;
    }

    /**
     * 生成刷脸支付请求的 JSON
     * @param accessToken
     *            用户 openid
     * @return JSON 字符串
     */
    public String getPayBeanJosn(String accessToken, FacePayBean bean) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("face_code",bean.getAuth_code());
        // The openid property takes the accessToken argument.
        jsonObject.addProperty("openid",accessToken);
        jsonObject.addProperty("mid",bean.getMachine_id());
        // Cart orders send a "slots" array with slot, price and count for each item; other orders
        // send a single "slot_no" as a string.
        if(bean.isCar()){
            List<FacePayBean.carBean> list=bean.getList();
            JsonArray jsonArray=new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                FacePayBean.carBean carbane=list.get(i);
                JsonObject object=new JsonObject();
                object.addProperty("slot",carbane.getSlot());
                object.addProperty("price",carbane.getPrice());
                object.addProperty("count",carbane.getCount());
                jsonArray.add(object);
            }
            jsonObject.add("slots",jsonArray);
        }else{
            jsonObject.addProperty("slot_no",String.valueOf(bean.getSlot_no()));
        }
        jsonObject.addProperty("out_trade_no",bean.getTerminal_params());
        jsonObject.addProperty("total_amount",bean.getTotal_amount());
        return jsonObject.toString();
    }

    void logx(String msg) {
        TcnVendIF.getInstance().LoggerDebug("AliFaceHttpUtils", msg);
    }


    /**
     * Returns "Map==null" for null; otherwise each entry is written as "key value,  " in keySet
     * order, trailing separator included, so {a=1} gives "a 1,  ".
     */
    String getmap(Map map) {
        if (map == null) {
            return "Map==null";
        }
        StringBuffer stringBuffer = new StringBuffer();
        Set key = map.keySet();
        for (Object o : key) {
            stringBuffer.append(o + " " + map.get(o) + ",  ");
        }
        return stringBuffer.toString();
    }
}
