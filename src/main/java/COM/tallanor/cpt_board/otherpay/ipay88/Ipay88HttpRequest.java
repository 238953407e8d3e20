/*
 * Builds and sends the gateway's three SOAP calls over OkHttp: httpCode asks for a payment QR
 * code, httpQuery asks whether that order is paid, and httpCancel voids the QR transaction.
 * httpCode must run first on the same instance. It sets the merchant key and code fields, writes
 * the generated reference onto the order and stores the returned TransId as its web order, and the
 * later calls read all of these. Replies arrive on OkHttp callback threads. ProductXml flattens
 * the result element of each reply into JSON, Gson maps that onto IpayCodeInfo, and outcomes go to
 * the caller's OnHttpResult.
 */
package com.tallanor.cpt_board.otherpay.ipay88;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.utils.SHAUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class Ipay88HttpRequest implements HttpPayBase<OrderInfo> {

    private final OkHttpClient okHttpClient;

    /**
     * Sets 1 s connect and read timeouts on this client, then runs initData.
     */
    public Ipay88HttpRequest() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MILLISECONDS)
                .readTimeout(1000, TimeUnit.MILLISECONDS);
        okHttpClient = builder.build();
        initData();
    }

    /**
     * Set by each httpCode call and read by httpQuery and httpCancel, so those calls assume
     * httpCode has already run on this instance.
     */
    private String merkey;
    private String merchantCode;
    private String paymentId;


    /*
     * 请求ID 1
     *
     * */
    String putXml(String name, String value) {
        return "<mhp:" + name + ">" + value + "</mhp:" + name + ">";
    }

    /**
     * Replaces & first so the ampersands of entities added afterwards are not escaped again:
     * "A&B<C" becomes "A&amp;B&lt;C". Null comes back as null.
     */
    private static String escapeXmlText(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /*
     * 请求ID 2
     *
     * */
    String putQueryXml(String name, String value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /*
     * 请求ID 3
     *
     * */
    String putCancleXml(String name, String value) {
        return "<mob:" + name + ">" + value + "</mob:" + name + ">";
    }

    @Override
    public void httpCode(final OrderInfo orderInfo, final OnHttpResult<OrderInfo> httpResult) {
        MediaType mediaType = MediaType.parse("text/xml");
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .build();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:mob=\"https://www.mobile88.com\" xmlns:mhp=\"http://schemas.datacontract.org/2004/07/MHPHGatewayService.Model\">");
        merkey = "YOUR_MERCHANT_KEY";
        merchantCode = "YOUR_MERCHANT_CODE";
        paymentId = orderInfo.getPaythom();

        // The new reference is kept on the order because httpQuery sends it back as ReferenceNo.
        orderInfo.setAndroidOrder(getOreder(orderInfo.getSlot()));//生成订单号

        String refNo = "" + orderInfo.getAndroidOrder();
        String goodsPrice = orderInfo.getGoodsPrice();
        // The signed amount drops the decimal point, e.g. "12.50" becomes "1250", while the Amount
        // element keeps "12.50".
        String amount = goodsPrice.replace(".", "");
        // The string to sign is the key, merchant code, reference, digit-only amount and currency
        // joined with no separators; it is SHA-256 hashed below.
        String signature = merkey + merchantCode + refNo + amount + "MYR";
        stringBuffer.append("<soapenv:Header/>");
        stringBuffer.append("<soapenv:Body>");
        stringBuffer.append(" <mob:EntryPageFunctionality>");
        stringBuffer.append("<mob:requestModelObj>");
        stringBuffer.append(putXml("Amount", goodsPrice));
        stringBuffer.append(putXml("BarcodeNo", ""));
        stringBuffer.append(putXml("Currency", "MYR"));
        stringBuffer.append(putXml("MerchantCode", merchantCode));
        stringBuffer.append(putXml("PaymentId", paymentId));
        // The goods name is the only value passed through escapeXmlText.
        stringBuffer.append(putXml("ProdDesc", escapeXmlText(orderInfo.getGoodsname())));
        stringBuffer.append(putXml("RefNo", refNo));
        stringBuffer.append(putXml("Remark", ""));
        stringBuffer.append(putXml("Signature", SHAUtil.getSHA256(signature)));
        stringBuffer.append(putXml("SignatureType", "SHA256"));
        stringBuffer.append(putXml("TerminalID", ""));
        stringBuffer.append(putXml("UserContact", "1234567789"));
        stringBuffer.append(putXml("UserEmail", "test@gmail.com"));
        stringBuffer.append(putXml("UserName", "Test"));
        stringBuffer.append(putXml("lang", "UTF-8"));
        stringBuffer.append(putXml("xfield1", ""));
        stringBuffer.append("</mob:requestModelObj>");
        stringBuffer.append("</mob:EntryPageFunctionality>");
        stringBuffer.append("</soapenv:Body>");
        stringBuffer.append("</soapenv:Envelope>");
        logx("httpCode", "xml: " + stringBuffer.toString());
        RequestBody body = RequestBody.create(mediaType, stringBuffer.toString());
        String url = "https://payment.ipay88.com.my/ePayment/WebService/MHGatewayService/GatewayService.svc";
        String action = "https://www.mobile88.com/IGatewayService/EntryPageFunctionality";//请求ID1
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Content-Type", "text/xml")
                .addHeader("SOAPAction", action)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpCode", " onFailure: " + e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "Network is abnormal. Try again later");
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message;
                try {
                    String xml = response.body().string();
                    logx("httpCode", " onResponse: " + xml);
                    // Mode 1 selects the entry-page result element; an empty string means the
                    // expected elements were missing or the XML did not parse.
                    String json = ProductXml(xml, 1);
                    if (!TextUtils.isEmpty(json)) {
                        IpayCodeInfo ipayInfo = new Gson().fromJson(json, IpayCodeInfo.class);
                        if ("1".equals(ipayInfo.getStatus())) {
                            // A "1" status without a QR code falls through to onFail with the
                            // reply's ErrDesc.
                            if (!TextUtils.isEmpty(ipayInfo.getQRCode())) {
                                if (httpResult != null) {
                                    // TransId is kept as the web order; httpCancel sends it as
                                    // cctransid and includes it in its signature.
                                    orderInfo.setWebOrder(ipayInfo.getTransId());
                                    httpResult.onSuccess(2, ipayInfo.getQRCode(), orderInfo);
                                }
                                // Returns even when httpResult is null, so the failure path below
                                // never runs after a QR code has arrived.
                                return;
                            }
                        }
                        message = ipayInfo.getErrDesc();
                    } else {
                        message = "Data Error";
                    }
                } catch (Exception e) {
                    logx("httpCode", " onResponse: " + e.toString());
                    message = e.getMessage();
                }
                if (httpResult != null) {
                    httpResult.onFail(-1, message);
                }
            }
        });
    }

    @Override
    public void httpQuery(final OrderInfo orderInfo, final OnHttpResult<OrderInfo> httpResult) {
        // 查询
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        stringBuffer.append("<soap:Body>");
        stringBuffer.append(" <TxDetailsInquiryCardInfo xmlns=\"https://www.mobile88.com/epayment/webservice\">");
        stringBuffer.append(putQueryXml("MerchantCode", merchantCode));
        stringBuffer.append(putQueryXml("ReferenceNo", orderInfo.getAndroidOrder()));
        stringBuffer.append(putQueryXml("Amount", orderInfo.getGoodsPrice()));
        stringBuffer.append(" </TxDetailsInquiryCardInfo>");
        stringBuffer.append("</soap:Body>");
        stringBuffer.append("</soap:Envelope>");
        // The request is logged only when the poll count is a multiple of 5 (0, 5, 10 ...).
        if (orderInfo.getPoolCount() % 5 == 0) {////请求X次之后就输出一次打印
            logx("httpQuery", "xml: " + stringBuffer.toString());
        }
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .build();
        MediaType mediaType = MediaType.parse("text/xml");
        RequestBody body = RequestBody.create(mediaType, stringBuffer.toString());
        String action = "https://www.mobile88.com/epayment/webservice/TxDetailsInquiryCardInfo";//查询ID2
        Request request = new Request.Builder()
                .url("https://payment.ipay88.com.my/ePayment/Webservice/TxInquiryCardDetails/TxDetailsInquiry.asmx")
                .method("POST", body)
                .addHeader("Content-Type", "text/xml")
                .addHeader("SOAPAction", action)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpQuery", " onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message;
                try {
                    String xml = response.body().string();
                    String json = ProductXml(xml, 2);
                    // An unparsable reply is logged raw and the method returns with no callback,
                    // leaving the poll count unchanged.
                    if (TextUtils.isEmpty(json)) {
                        logx("httpQuery", " onResponse: " + xml);
                        return;
                    }
                    // Counted only for parsed replies, so the >5 limit in
                    // Ipay88HttpPayControl.httpPoll counts answers, not attempts.
                    orderInfo.setPoolCount(orderInfo.getPoolCount() + 1);
                    IpayCodeInfo ipayInfo = new Gson().fromJson(json, IpayCodeInfo.class);
                    logx("httpQuery", " onResponse: " + ipayInfo.getRefNo() + "   Status= " + ipayInfo.getStatus() + "  count=" + orderInfo.getPoolCount());
                    if ("1".equals(ipayInfo.getStatus())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(2, "", orderInfo);
                            return;
                        }
                    }
                    // Any status other than "1" reaches onFail, so a caller polling a pending
                    // order sees onFail on each parsed reply.
                    message = ipayInfo.getErrDesc();
                } catch (Exception e) {
                    logx("httpQuery", " onResponse: " + e.toString());
                    message = e.getMessage();
                }
                if (httpResult != null) {
                    httpResult.onFail(-1, message);
                }
            }
        });
    }


    @Override
    public void httpCancel(OrderInfo orderInfo, final OnHttpResult<OrderInfo> httpResult) {
        //取消ID3
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .build();
        MediaType mediaType = MediaType.parse("text/xml");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:mob=\"https://www.mobile88.com\">");
        stringBuffer.append(" <soap:Header/>");
        stringBuffer.append("<soap:Body>");
        stringBuffer.append("<mob:VoidTransaction>");
        String goodsPrice = orderInfo.getGoodsPrice();
        String amount = goodsPrice.replace(".", "");
        String key = merkey + merchantCode + orderInfo.getWebOrder() + amount + "MYR";
        stringBuffer.append(putCancleXml("merchantcode", merchantCode));
        stringBuffer.append(putCancleXml("cctransid", orderInfo.getWebOrder()));
        stringBuffer.append(putCancleXml("amount", goodsPrice));
        stringBuffer.append(putCancleXml("currency", "MYR"));
        stringBuffer.append(putCancleXml("signature", SHAUtil.SHA1Encode_Base64(key, "UTF-8")));
        stringBuffer.append(" </mob:VoidTransaction>");
        stringBuffer.append("</soap:Body>");
        stringBuffer.append("</soap:Envelope>");
        logx("httpCancel", "xml: " + stringBuffer.toString());
        RequestBody body = RequestBody.create(mediaType, stringBuffer.toString());
        String action = "https://www.mobile88.com/VoidTransaction";//取消ID3
        Request request = new Request.Builder()
                .url("https://payment.ipay88.com.my/epayment/webservice/voidapi/voidfunction.asmx?op=VoidTransaction")
                .method("POST", body)
                .addHeader("Content-Type", "text/xml")
                .addHeader("SOAPAction", action)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpCancel", " onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String xml = response.body().string();
                    logx("httpCancel", " onResponse: " + xml);
                } catch (Exception e) {
                    logx("httpCancel", " onResponse: " + e.toString());
                    String message = e.getMessage();
                    if (httpResult != null) {
                        httpResult.onFail(-1, message);
                    }
                }
            }
        });
    }


    /**
     * 退款接口
     */
    @Override
    public void httpRefund(OrderInfo orderInfo, OnHttpResult<OrderInfo> httpResult) {

    }

    @Override
    public void initData() {
    }

    /**
     * Tags every entry with this class name and puts the calling step's name first.
     */
    void logx(String log, String msg) {
        TcnBoardIF.getInstance().LoggerDebug("Ipay88HttpRequest", log + ":  " + msg);
    }


    /**
     * xml转json字符
     *
     * @param value url请求返回的xml
     * @param pay   2 查询  其他 下单
     * @return json字符, 解析失败返回空字符
     */
    public String ProductXml(String value, int pay) {
        String KEY1 = "EntryPageFunctionalityResponse";
        String KEY2 = "EntryPageFunctionalityResult";
        if (pay == 2) {
            KEY1 = "TxDetailsInquiryCardInfoResponse";
            KEY2 = "TxDetailsInquiryCardInfoResult";
        }
        try {
            SAXReader reader = new SAXReader();
            // 不解析外部实体
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = reader.read(new StringReader(value));
            Element e_root = doc.getRootElement();
            Element e1 = getElement(e_root, "Body");
            e1 = getElement(e1, KEY1);
            Element e2 = getElement(e1, KEY2);
            // getElement passes null along, so a gap at any of the three levels ends up here.
            if (e2 == null) {
                logx("ProductXml", "element2Map: null ");
                return "";
            }
            List<Element> elementList = e2.elements();
            JsonObject jsonObject = new JsonObject();
            for (Element element : elementList) {
                // A QRValue child is stored as the literal word QRValue, not its content.
                if ("QRValue".equalsIgnoreCase(element.getName())) {
                    jsonObject.addProperty(element.getName(), "QRValue");
                } else {
                    // getText takes only this element's own text, and a repeated child name
                    // overwrites the earlier property.
                    jsonObject.addProperty(element.getName(), element.getText());
                }
            }
            logx("OrderXmlUtil", "ProductXml: " + jsonObject.toString());
            return jsonObject.toString();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first direct child whose name matches ignoring case, or null for a null parent
     * or no match.
     */
    static Element getElement(Element e1, String name) {
        if (e1 == null) {
            return null;
        }
        List<Element> list = e1.elements();
        for (Element e : list) {
            if (e.getName().equalsIgnoreCase(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The order reference is the machine ID, then the slot padded to three digits, then the time
     * as yyMMddHHmmss. Slot 7 gives 007 and slot 42 gives 042; 100 and above is used as is.
     */
    public String getOreder(int position) {
        String machineid = TcnShareUseData.getInstance().getMachineID();
        String slot = position + "";
        if (position < 10) {
            slot = "00" + position;
        } else if (position < 100) {
            slot = "0" + position;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        return machineid + slot + format.format(System.currentTimeMillis());
    }


    /**
     * OkHttp interceptor that sets an Authorization header with Basic credentials on each request,
     * replacing any existing one.
     */
    public class BasicAuthInterceptor implements Interceptor {

        private String credentials;

        public BasicAuthInterceptor(String user, String password) {
            // The header value is computed once per interceptor.
            credentials = Credentials.basic(user, password);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request authenticatedRequest = request.newBuilder()
                    .header("Authorization", credentials).build();
            return chain.proceed(authenticatedRequest);
        }
    }
}
