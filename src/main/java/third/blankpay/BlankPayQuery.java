/*
 * Asks a payment gateway for the state of one order and, once it is paid, dispenses the goods in
 * the chosen slot; it can also ask the gateway to close the order. The trade number is read from
 * the goods map in the constructor and is used by both the query and the close request. Each
 * request puts its fields in a map, turns the map into a sign string, signs that with
 * SHA256withRSA, and posts an XML body with the same fields. The query waits for its response and
 * reports the outcome through setReceiveData, while the close request runs through a callback and
 * retries when the network call fails.
 */
package third.blankpay;

import android.text.TextUtils;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.sign.rsa.RSA;
import com.tallanor.vending.payself.ApiConfigs;
import com.tallanor.vending.payself.HttpParameterConfig;
import com.tallanor.vending.payself.Okhttp3Utils;
import com.tallanor.vending.payself.XmlParserUtils;
import com.tallanor.vending.payself.bean.QrResultBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import third.payBase.QueryPayThreadBase;

public class BlankPayQuery extends QueryPayThreadBase {

    // RSA private key (PKCS#8, Base64) used to sign requests
    private static final String APP_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Order number sent as out_trade_no in both requests; if it is null or empty, closePay does
     * nothing.
     */
    private String tradeNo;
    /**
     * Counts failed close attempts for this instance and is never reset, so a second call to
     * closePay after three failures gets no retries.
     */
    private int closeTries = 0;

    /**
     * Expects the goods map to hold the order number under the key "tradeNo".
     */
    public BlankPayQuery(Map goods) {
        super(goods);
        tradeNo = (String) goods.get("tradeNo");
    }

    /**
     * Expects the map to hold the slot number under "slotNo" as an Integer, because it is unboxed
     * by a cast when the trade is paid.
     */
    @Override
    protected void queryPayResponse(Map<String, Object> stringObjectMap) {

        String out_trade_no = "<out_trade_no><![CDATA[" + tradeNo + "]]></out_trade_no>";//商户系统内部的订单号
        String nonce_str = HttpParameterConfig.getRandomString(32);
        TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "queryPayResult nonceStr=>" + nonce_str);
        String nonce_strxml = "<nonce_str><![CDATA[" + nonce_str + "]]></nonce_str>";
        Map<String, Object> parames = new HashMap<String, Object>();
        parames.put("service", "unified.trade.query");
        parames.put("sign_type", "RSA_1_256");
        parames.put("mch_id", "YOUR_MCH_ID");
        parames.put("nonce_str", nonce_str);
        parames.put("out_trade_no", tradeNo);
        // Each field in this map also appears in the XML body below, so a change to one must be
        // made in both or the signature will not match the body.
        String sign = HttpParameterConfig.getSign(parames);
        String sign1 = RSA.sign(sign, APP_PRIVATE_KEY, "SHA256withRSA", "UTF-8");
        String sign_str = "<sign><![CDATA[" + sign1 + "]]></sign>";
        Response response = Okhttp3Utils.getInstance().postXmlExeRunnable(this,
                ApiConfigs.GENERATE_ACANQRCODE_QUERY, "<xml><service><![CDATA[unified.trade.query]]></service><sign_type><![CDATA[RSA_1_256]]></sign_type><mch_id><![CDATA[YOUR_MCH_ID]]></mch_id>"
                        + out_trade_no + nonce_strxml + sign_str + "</xml>");
        // A null response is only logged, so setReceiveData is not called for that round.
        if (response != null) {
            try {
                QrResultBean qrResultBean = XmlParserUtils.parXmlResultBean(response.body().byteStream());
                TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "queryPayResult qrResultBean=>" + qrResultBean);
                if (qrResultBean != null && qrResultBean.getXml() != null) {
                    // Dispensing needs three checks to pass: status "0", result_code "0" and
                    // trade_state "SUCCESS". Any other trade state, such as an unpaid order, is
                    // reported as not received.
                    if (qrResultBean.getXml().getStatus().equals("0") && qrResultBean.getXml().getResult_code().equals("0")) {
                        if (qrResultBean.getXml().getTrade_state().equals("SUCCESS")) {
                            int selectedLayer_no = (int) stringObjectMap.get("slotNo");
                            Coil_info obj_coil_info = TcnVendIF.getInstance().getCoilInfo(selectedLayer_no);
                            // The payment is reported as received before ship is called.
                            setReceiveData(false, true);
                            TcnVendIF.getInstance().ship(obj_coil_info.getCoil_id(), "255", obj_coil_info.getPar_price(), tradeNo);

                        } else {
                            setReceiveData(false, false);
                        }
                    } else {
                        setReceiveData(false, false);
                    }
                } else {
                    setReceiveData(false, false);
                }
            } catch (Exception e) {
                // Any exception in this block, such as a missing field in the result or a missing
                // "slotNo", is reported as not received.
                setReceiveData(false, false);
                TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "queryPayResult onFailure=>" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "queryPayResult response is null=>");
        }
    }

    @Override
    public void closePay() {

        // Without an order number there is nothing to close.
        if (TextUtils.isEmpty(tradeNo))return;
        TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "queryPayResult close  => 发起关闭订单请求");
        String out_trade_no = "<out_trade_no><![CDATA[" + tradeNo + "]]></out_trade_no>";//商户系统内部的订单号
        String nonce_str = HttpParameterConfig.getRandomString(32);
        String nonce_strxml = "<nonce_str><![CDATA[" + nonce_str + "]]></nonce_str>";
        Map<String, Object> parames = new HashMap<String, Object>();
        parames.put("service", "unified.trade.close");
        parames.put("sign_type", "RSA_1_256");
        parames.put("mch_id", "YOUR_MCH_ID");
        parames.put("nonce_str", nonce_str);
        parames.put("out_trade_no", tradeNo);
        String sign = HttpParameterConfig.getSign(parames);
        TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "close url=>" + sign);
        String sign1 = RSA.sign(sign, APP_PRIVATE_KEY, "SHA256withRSA", "UTF-8");
        String sign_str = "<sign><![CDATA[" + sign1 + "]]></sign>";
        // Unlike the query, this post returns at once and its result arrives in the callback.
        Okhttp3Utils.getInstance().postXml(this,
                ApiConfigs.GENERATE_ACANQRCODE_QUERY, "<xml><service><![CDATA[unified.trade.close]]></service><sign_type><![CDATA[RSA_1_256]]></sign_type><mch_id><![CDATA[YOUR_MCH_ID]]></mch_id>"
                        + out_trade_no + nonce_strxml + sign_str + "</xml>", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "queryPayResult close e =>" + e.getMessage());
                        // The counter goes up before the check, so the third failure stops the
                        // retries. That gives at most three close attempts in total.
                        if (++closeTries < 3) {
                            closePay();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reading the body with string() uses it up, so it can be read only once
                        // here.
                        TcnVendIF.getInstance().LoggerError(QueryPayThreadBase.class.getSimpleName(), "queryPayResult close success=>" + response.body().string());
                    }
                });
    }
}
