/*
 * Runs camera face payment through the Zoloz SDK and a payment server at urlpath, as a single
 * shared subclass of FaceHttpRequest. initData fetches merchant ids from the GetBase endpoint and
 * stores them in TcnShareUseData, then calls init and initIsv to install Zoloz and start the
 * APIManager SDK. A payment then passes through exeFace, Zoloz meta info, meatinfoNoc
 * (GetZimInfo), openface (face verification and token signing) and payFace (trade request). A
 * trade with errcode 0 continues through loadAd and payFaceAd to creatRoot, which shows booth
 * content in the container given to showRootView. Most steps run on SDK or OkHttp callbacks and
 * share the fields z, urlpath and adjson plus the FacePayBean handed along, and failures surface
 * through setError.
 */
package com.tallanor.cpt_pay.aliface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alipay.iot.sdk.APIManager;
import com.alipay.iot.sdk.InitFinishCallback;
import com.alipay.zoloz.smile2pay.MetaInfoCallback;
import com.alipay.zoloz.smile2pay.Zoloz;
import com.alipay.zoloz.smile2pay.booth.BoothCallback;
import com.alipay.zoloz.smile2pay.booth.BoothMetaInfoCallback;
import com.alipay.zoloz.smile2pay.verify.Smile2PayResponse;
import com.alipay.zoloz.smile2pay.verify.VerifyCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.FaceHttpRequest;
import com.tallanor.cpt_pay.faceutils.RSAEncry;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.CusOkhttpUtils.StringCallback;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.face.BaseInfo;
import com.tallanor.tools.bean.face.FacePayBean;
import com.tallanor.tools.bean.face.OrderBean;
import com.tallanor.tools.bean.face.RefundBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AliFaceHttpRequest extends FaceHttpRequest {

    /**
     * Single shared instance, created lazily by getInstall.
     */
    private static AliFaceHttpRequest faceHttpRequest;
    /**
     * Zoloz handle. init and initAPKTest set it, clean clears it, and exeFace checks it before any
     * payment starts.
     */
    public Zoloz z;
    private String appId;
    private String partnerId;
    private String merchantId;
    protected String deciceMac;
    protected String areaCode;
    /**
     * Becomes true only inside the APIManager init callback on success. initIsv skips work while
     * it is true, and deinitIsv clears it.
     */
    boolean isISVSuccess = false;
    /**
     * Lets showRootView set up the container only once. showAdStatus(3) clears it so the next
     * showRootView call runs again.
     */
    boolean isShowRootView = false;
    /**
     * Time of the last full initData pass, read by the count == -2 path for its 3-hour and 6-hour
     * checks.
     */
    long beforeTime;
    long scanTime;
    long installTime;
    /**
     * Raw JSON of the last booth-content response whose code was "10000". payFace empties it at
     * the start of each trade, and creatRoot shows nothing while it is empty.
     */
    String adjson;
    private ViewGroup rootView;
    public ViewGroup.LayoutParams LAYOUT_PARAMS;
    /**
     * exeFace clears it. When true, meatinfoNoc starts httpDiscountWeb, and payFace passes its
     * negation to getPayBeanJosn.
     */
    boolean isWebDiscount;
    /**
     * Kept in step with TcnShareUseData. initData loads it when it is zero and stores it
     * otherwise, and exeFace stores it when it is non-zero.
     */
    int lotCount;
    /**
     * Set by a GetBase response with errcode 0.
     */
    boolean isGetBase = false;

    /**
     * Double-checked locking: the lock is taken only while the instance is absent, and initClient
     * runs once, right after construction.
     */
    public static AliFaceHttpRequest getInstall() {
        if (faceHttpRequest == null) {
            synchronized (AliFaceHttpRequest.class) {
                if (faceHttpRequest == null) {
                    faceHttpRequest = new AliFaceHttpRequest();
                    faceHttpRequest.initClient();
                }
            }
        }
        return faceHttpRequest;
    }

    private void initClient() {
        // Twelve seconds, applied to both the connect and read timeouts of the shared OkHttp
        // client that carries the requests made here through OkHttpUtils.
        long timeOut = 12 * 1000;
        // 创建OKHttpClient对象
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .build());
    }

    /**
     * Starts the APIManager SDK with the application context. isISVSuccess only turns true inside
     * the asynchronous callback, so the guard above only skips calls made after a successful start
     * has been reported.
     */
    public void initIsv(Context context) {
        //避免多次初始化， 可以在 application 或其他地方， 只初始化 一次
        if (isISVSuccess) {
            logx("initIsv: SDK已初始化");
            return;
        }
        try {
            APIManager.getInstance().initialize(context.getApplicationContext(), "123456", new InitFinishCallback() {
                @Override
                public void initFinished(final boolean success) {
                    if (success) {
                        isISVSuccess = true;
                        logx("initIsv: SDK初始化成功");
                    } else {
                        logx("initIsv: SDK初始化失败");
                    }
                }
            });
        } catch (APIManager.APIInitException e) {
            e.printStackTrace();
            logx("initIsv: SDK初始化错误： " + e.toString());
        }
    }

    public void deinitIsv() {
        logx("deinitIsv");
        // The flag is cleared before deinitializing, so a later initIsv call starts the SDK again
        // even if deinitialize is interrupted.
        isISVSuccess = false;
        try {
            APIManager.getInstance().deinitialize();
        } catch (InterruptedException e) {
            logx("deinitIsv: SDK初始化错误： " + e.toString());
            e.printStackTrace();
        }
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        // Path and ids are read before the Zoloz install because mockMerchantInfo builds the
        // install parameters from these fields.
        urlpath = TcnShareUseData.getInstance().getAliFacePayPath();
        appId = TcnShareUseData.getInstance().getAliFaceAppId();
        partnerId = TcnShareUseData.getInstance().getAliFacePartnerId();
        merchantId = TcnShareUseData.getInstance().getAliFaceMerchantId();
        macId = TcnShareUseData.getInstance().getMachineID();
        logx("init urlpath： " + urlpath + " appId: " + appId + " partnerId:" + partnerId + " merchantId " + merchantId);

        // Zoloz is installed again only when more than ten minutes (600000 ms) have passed since
        // installTime.
        if (System.currentTimeMillis() - installTime > 10 * 60 * 1000) {
            logx("init 支付宝刷脸初始化");
            //初始化Zoloz
            z = Zoloz.getInstance(mContext.getApplicationContext());
            z.install(mockMerchantInfo());
        }
    }

    public void initAPKTest() {
        // Uses the same ten-minute gate as init, but also restarts the APIManager SDK. It relies
        // on mContext having been set by an earlier init call.
        if (System.currentTimeMillis() - installTime > 10 * 60 * 1000) {
            logx("initAPKTest 支付宝刷脸程序安装后的初始化");
            z = null;
            z = Zoloz.getInstance(mContext.getApplicationContext());
            z.install(mockMerchantInfo());
            deinitIsv();
            initIsv(mContext);
        }
    }

    @Override
    protected void exeFace(FacePayBean facePayBean) {
        isWebDiscount = false;
        // A non-zero cached count is written back to shared storage at the start of each payment
        // attempt.
        if (lotCount != 0) {
            TcnShareUseData.getInstance().setAliLotCount(lotCount);
        }
        // Payment stops with an error while Zoloz is not installed, for example after clean and
        // before the next init.
        if (z == null) {
            this.setError("打开刷脸功能失败");
            return;
        }

        //3秒内不能重复重试呼起
        if (System.currentTimeMillis() - scanTime < 3000) {
            this.setError("请不要连续点击");
            return;
        }

        // Ids are re-read here so that mockInfoInfo sends the current stored values with the meta
        // info request.
        appId = TcnShareUseData.getInstance().getAliFaceAppId();
        partnerId = TcnShareUseData.getInstance().getAliFacePartnerId();
        merchantId = TcnShareUseData.getInstance().getAliFaceMerchantId();
        logx("exeFace urlpath： " + urlpath + " appId: " + appId + " partnerId:" + partnerId + " merchantId " + merchantId);
        // The timestamp is set only after the checks pass, so a rejected tap does not extend the
        // 3-second window. initData keeps its own timestamp for its 3-hour and 6-hour timing.
        scanTime = System.currentTimeMillis();
        //初始化参数，获取物料
        z.getMetaInfo(mockInfoInfo(), new MetaInfoCallback() {

            @Override
            public void onMetaInfo(String metaInfo, Map<String, Object> params) {
                loxMapString("onMetaInfo ", params);
                // An empty meta info means the camera data could not be read. A fault report is
                // uploaded and the flow ends here.
                if (TextUtils.isEmpty(metaInfo)) {
                    logx("exeFace  metainfo is null 获取设备信息 失败");
                    sendupLoadError("-2", "获取摄像头信息异常");
                    logx("获取摄像头异常: ");
                    setError("获取摄像头异常: ");
                } else {
                    logx("exeFace 获取设备信息 成功");
                    meatinfoNoc(metaInfo, facePayBean);
                }
            }
        });
    }

    /**
     * @param facePayBean void
     * @Description 刷脸
     */
    void meatinfoNoc(String jsondata, FacePayBean facePayBean) {

        // The SDK meta info must be a JSON object containing a merchantInfo object. The amount and
        // currency are added to it before it is posted, and a parse error here is not caught
        // inside this method.
        JsonObject jo = new JsonParser().parse(jsondata).getAsJsonObject();

        JsonObject jo1 = jo.get("merchantInfo").getAsJsonObject();
        jo1.addProperty("pay_amount", facePayBean.getTotal_amount());
        jo1.addProperty("pay_currency", "CNY");

        jo.add("merchantInfo", jo1);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        String path = urlpath + "/ZolozSmilePay/GetZimInfo";
        logx("meatinfoNoc: " + path + " requestBody:" + jsondata);
        logx("meatinfoNoc: " + " zimmetainfo:" + jo.toString());
        Request request = new Request.Builder().url(urlpath + "/ZolozSmilePay/GetZimInfo").post(requestBody).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("meatinfoNoc onFailure: " + e.toString());
                e.printStackTrace();
                setError("打开摄像头 网络请求超时");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Marks the discount as still open before any discount request starts. The error
                // branches below and openface set it back to true once the amount may no longer
                // change.
                facePayBean.setPayDisCoountEnd(false);
                if (isWebDiscount) {
                    // The discount request runs alongside ZIM parsing and the face scan. It only
                    // changes the bean if its answer arrives before payDisCoountEnd is set.
                    httpDiscountWeb(facePayBean);
                }

                String reslutNoc = response.body().string();
                logx("reslutNoc onResponse: " + reslutNoc);
                Gson gson = new Gson();
                ZimData zimData;
                try {
                    zimData = gson.fromJson(reslutNoc, ZimData.class);
                    String zimId = zimData.getZimId();
                    String code = zimData.getCode();
                    String zimInitClientData = zimData.getZimInitClientData();
                    // Only a code of "10000" opens the camera. Any other code is uploaded as a
                    // fault report with the server's message.
                    if ("10000".equals(code)) {
                        openface(zimId, zimInitClientData, facePayBean, jsondata);
                    } else {
                        sendupLoadError(zimData.getCode(), zimData.getErrmsg());
                        facePayBean.setPayDisCoountEnd(true);
                        logx("打开摄像头参数异常: " + zimData.getErrmsg());
                        setError("打开摄像头参数异常: " + zimData.getErrmsg());
                    }
                } catch (Exception e) {
                    sendupLoadError("-3", "打开摄像头数据解析异常");
                    facePayBean.setPayDisCoountEnd(true);
                    e.printStackTrace();
                    logx("打开摄像头数据解析异常");
                    setError("打开摄像头数据解析异常");
                }
            }
        });

    }


    /**
     * @param zimId
     * @param zimInitClientData
     * @param facePayBean       void
     * @Description 呼起摄像头 服务器支付
     */
    void openface(String zimId, String zimInitClientData, FacePayBean facePayBean, String jsondata) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The server's ZIM init data is handed to verify under the key the SDK reads, together
        // with payment mode.
        params.put("zim.init.resp", zimInitClientData);
        params.put("smile_mode", 0);//刷脸模式控制：0 人脸支付模式 (当前模式) ；1 人脸备案模式
        isSendMsg = false;
        z.verify(zimId, params, new VerifyCallback() {
            @Override
            public void onResponse(Smile2PayResponse smileToPayResponse) {
                try {
                    if (smileToPayResponse == null) {
                        logx("smileToPayResponse == null");
                        setError("人脸信息获取失败");
                        return;
                    }

                    logx("openface: " + smileToPayResponse.toString());
                    TcnVendIF.getInstance().sendMsgToUI(2008, -1, -1, -1L, "");//通知界面状态
                    if (smileToPayResponse != null) {
                        int code = smileToPayResponse.getCode();
                        smileToPayResponse.getAlipayUid();
                        String faceToken = smileToPayResponse.getFaceToken();
                        String result = "";

                        try {
                            // Signs the face token with the order amount. If signing throws,
                            // result stays empty, and with code 1000 and a token the payment still
                            // proceeds with empty terminal_params.
                            result = APIManager.getInstance().getPaymentAPI().signWithFaceToken(faceToken, facePayBean.getTotal_amount());
                            logx("加签结果： " + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            logx("PaymentAPI response: " + e.toString());
                            logx("openface: onResponse info == null");
                        }
                        // Closes the discount window before payFace reads total_amount, so a late
                        // discount answer cannot change the amount after signing.
                        facePayBean.setPayDisCoountEnd(true);
                        String secondResult;
                        if (1000 == code) {
                            secondResult = "识别成功";
                        } else {
                            secondResult = "识别失败";
                        }
                        // Payment continues only with code 1000 and a non-null face token. Code
                        // 1000 with a null token goes to the failure branch but keeps the text
                        // 识别成功.
                        if (1000 == code && faceToken != null) {
                            facePayBean.setTerminal_params(result);
                            facePayBean.setAuth_code(faceToken);
                            payFace(facePayBean);
                        } else {
                            String subMsg = smileToPayResponse.getSubMsg();
                            String subCode = smileToPayResponse.getSubCode();

                            //识别失败
                            logx("刷脸失败  code: " + code + " subCode:" + subCode + " subMsg:" + subMsg);
                            // Empty sub codes, and sub codes containing 1005, 1008 or 1016, are
                            // not uploaded as fault reports. Every failure here still reaches
                            // setError with the text chosen by getcode.
                            if (!TextUtils.isEmpty(subCode) && !subCode.contains("1005") && !subCode.contains("1008") && !subCode.contains("1016")) {
                                sendupLoadError(subCode, secondResult);
                            }
                            setError(AliFaceHttpUtils.getInstall().getcode(subCode, secondResult));
                        }
                    }
                } catch (Exception e) {
                    setError("抱歉未支付成功，请重新支付");
                    e.printStackTrace();
                }
            }
        });
    }

    void payFace(FacePayBean facePayBean) {
        // Clears booth content from an earlier trade, so nothing stale is shown for this one.
        adjson = "";
        String json = AliFaceHttpUtils.getInstall().getPayBeanJosn(facePayBean, !isWebDiscount);
        String path = "";
        // Cart orders go to the cart endpoint and single items to the single-trade endpoint, with
        // the same JSON body builder.
        if (facePayBean.isCar()) {
            path = urlpath + "/Zolozsmilepay/GetZimTradeCartPay";
        } else {
            path = urlpath + "/ZolozSmilePay/GetZimTradePay";
        }
        logx("payFace json: " + json);
        logx("payFace path: " + path);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder().url(path).post(requestBody).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                logx("payFace: onResponse： 请求支付结果网络连接异常 " + e.toString());
                setError("请求支付结果网络连接异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String msg = response.body().string();
                logx("payFace: onResponse" + msg);
                try {
                    if (facePayBean == null) {
                        setError("未查询到商品信息");
                        logx("payFace: onResponse info == null");
                        return;
                    }

                    OrderBean orderBean = new Gson().fromJson(msg, OrderBean.class);
                    // With errcode 0 the order is recorded by firstShop and booth content is
                    // requested with the face token and trade number. Otherwise the error shown
                    // includes the face token.
                    if (orderBean.getErrcode() == 0) {
                        firstShop(orderBean, facePayBean);
                        loadAd(facePayBean.getAuth_code(), orderBean.getTradeno());
                        int useFaceTotal = TcnShareUseData.getInstance().getOtherDataInt("useFaceTotal", 0);
                        int useFaceTotalMax = TcnShareUseData.getInstance().getOtherDataInt("useFaceOpen", 3);
                        // useFaceTotal grows by one only while useFaceOpen (default 3) is above
                        // zero. Example: a stored count of 4 becomes 5.
                        if (useFaceTotalMax > 0) {
                            useFaceTotal++;
                            TcnShareUseData.getInstance().setOtherDataInt("useFaceTotal", useFaceTotal);
                        }
                    } else {
                        setError(orderBean.getErrmsg() + "\nftoken=" + facePayBean.getAuth_code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setError("支付数据解析失败" + e.toString());
                }
            }
        });

    }

    public void loadAd(String ftoken, String trade_no) {
        // Asks Zoloz for booth meta info with no parameters and forwards it to payFaceAd. Errors
        // are only logged, so a failed lookup just leaves no booth content.
        z.getBoothMetaInfo(null, new BoothMetaInfoCallback() {
            @Override
            protected void onMetaInfo(String appInfo, Map<String, Object> extInfo) {
                Log.d("xxxxx loadAd", "onMetaInfo: " + appInfo);
                loxMapString("xxx", extInfo);
                payFaceAd(ftoken, appInfo, trade_no);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                Log.d("xxxx loadAd", "message: " + errorMsg);
            }
        });
    }

    @Override
    public void showRootView(ViewGroup rootViewCon, ViewGroup.LayoutParams rootViewLayoutParams) {
        // Later calls are ignored while the flag is set, so a new container only takes effect
        // after showAdStatus(3).
        if (isShowRootView) {
            return;
        }
        logx("showRootView");
        isShowRootView = true;
        this.rootView = rootViewCon;
        this.LAYOUT_PARAMS = rootViewLayoutParams;
        creatRoot();
    }

    @Override
    public void showAdStatus(int status) {
        logx("showAdStatus: " + status);
        // Status 1 builds the booth view from adjson, 2 resumes it, and 3 pauses it and lets
        // showRootView accept a container again. Other values do nothing.
        switch (status) {
            case 1://打开广告组件
                creatRoot();
                break;
            case 2://重新显示广告组件
                Zoloz.getInstance(mContext).boothResume(null);
                break;
            case 3://关闭展示广告服务
                isShowRootView = false;
                Zoloz.getInstance(mContext).boothPause(null);
                break;
        }
    }

    public void creatRoot() {
        // Both booth content and a container are needed. Because this runs from showRootView and
        // from payFaceAd, whichever of the two arrives second creates the view.
        if (TextUtils.isEmpty(adjson)) {
            logx("营销组件显示creatRoot  adjson == null");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("contentData", adjson);

        if (rootView == null) {
            return;
        }

        z.boothCreate(rootView, LAYOUT_PARAMS, params, new BoothCallback() {
            @Override
            protected void onError(int errorCode, String errorMsg) {
                logx("creatRoot  onError: " + errorMsg);
            }

            @Override
            protected void onEvent(int event, Map<String, Object> extInfo) {
                logx("creatRoot onEvent: " + event);
            }
        });
    }


    /**
     * Booth callback that only logs. extInfo entries are joined with commas, and a null extInfo
     * prints as null.
     */
    public class MyBoothCallback extends BoothCallback {
        @Override
        protected void onError(int errorCode, String errorMsg) {
            logx("onError() errorCode=" + errorCode + ", errorMsg=" + errorMsg);
        }

        @Override
        protected void onEvent(int event, Map<String, Object> extInfo) {
            logx("onEvent() eventCode=" + event + ", params=["
                    + (extInfo == null ? null : TextUtils.join(",", extInfo.entrySet())) + "]");
        }

    }


    @Override
    public void reusltSuccess() {
        // Reports success with no shipment details and no error text.
        reusltISV(true, null, null);
    }

    /**
     * @param isSuccess
     * @param shipment
     * @param error     void
     * @Description 发送数据到服务器
     */
    public void reusltISV(boolean isSuccess, Object shipment, String error) {
        // Passes the nettype last stored by httpReuslt, so that field must be set before this is
        // called.
        AliFaceHttpUtils.getInstall().reusltISV(isSuccess, shipment, error, nettype, 1L);
    }

    @Override
    public FacePayInfo httpReuslt(boolean isSuccess, int outslot, String trade_no, String extend, int nettype) {
        logx("httpReuslt: " + outslot + "  " + isSuccess + "  " + trade_no + "   paythod: " + extend);
        // exeResult runs first. nettype is stored before the reusltISV calls below because they
        // read the field.
        RefundBean refundBean = exeResult(isSuccess, outslot, trade_no, extend);
        this.nettype = nettype;
        if (refundBean == null) return null;
        if (isSuccess) {
            // A cart with entries still in shipList reports nothing here. Otherwise the outcome is
            // sent, with the text Fail in producing goods on failure.
            if (refundBean.isGoodsCar() && shipList.size() > 0) {

            } else {
                reusltISV(isSuccess, null, null);
            }
            // Only a successful result yields a FacePayInfo, and a failed one returns null.
            return AliFaceHttpUtils.getInstall().initFacePayInfo(refundBean);
        } else {
            if (refundBean.isGoodsCar() && shipList.size() > 0) {

            } else {
                reusltISV(isSuccess, null, "Fail in producing goods");
            }
            return null;
        }
    }

    @Override
    public void exeReFund(String tradeno, String errorMsg) {
        // The refund goes to the Refund endpoint under the current urlpath, and errorMsg is not
        // sent.
        AliFaceHttpUtils.getInstall().httpRefund(tradeno, urlpath + "/ZolozSmilePay/Refund");
    }

    @Override
    public void dealError() {
    }

    /**
     * @return FacePayInfo
     * @Description 获取支付信息
     */
    @Override
    public FacePayInfo getPayBean() {
        // With no current shipment there is nothing to return. With no order id the refund bean
        // stays null and is still passed to initFacePayInfo.
        if (shipMentInfo == null) return null;
        RefundBean refundBean = null;
        if (!TextUtils.isEmpty(shipMentInfo.getOrder())) {
            refundBean = refundBeanMap.get(shipMentInfo.getOrder());
        }
        return AliFaceHttpUtils.getInstall().initFacePayInfo(refundBean);
    }

    @Override
    public String getPrice(RefundBean bean, String price_type) {
        return "";
    }

    @Override
    public void initData(Context context, int count) {
        // Count 3 installs both SDKs and allows retries down to 0 after network errors. Counts -1
        // and -2 reset Zoloz with clean then init, and -2 is also time-gated.
        if (lotCount == 0) {
            lotCount = TcnShareUseData.getInstance().getAliLotCount();
        } else {
            TcnShareUseData.getInstance().setAliLotCount(lotCount);
        }
        if (count == -2) {
            /**
             * 3 小时刷新一次 支付宝 证书文件
             * */
            if (System.currentTimeMillis() - beforeTime > 3 * 60 * 60 * 1000) {
                AliFaceDownFileManager.getInstll().initDownXml();
            }
            if (System.currentTimeMillis() - beforeTime < 6 * 60 * 60 * 1000) {
                return;
            }
        }

        this.urlpath = TcnShareUseData.getInstance().getAliFacePayPath();
        this.macId = TcnShareUseData.getInstance().getMachineID();
        // Stamped before GetBase is requested, so the 6-hour gate counts from the attempt whether
        // or not it succeeds.
        beforeTime = System.currentTimeMillis();


        // Refund beans are dropped only when no shipment is in progress.
        if (shipMentInfo == null) {
            refundBeanMap.clear();
        }
        AliFaceDownFileManager.getInstll().getVersionName(context);
        AliFaceDownFileManager.getInstll().initDownXml();

        // After a successful GetBase, later passes skip the network and only reinstall Zoloz from
        // the stored ids.
        if (isGetBase) {
            isGetBase = true;
            clean();
            init(context);
            return;
        }


        // Without a machine id nothing is requested, and no SDK install happens on this path.
        if (TextUtils.isEmpty(macId)) return;

        try {
            // The machine id is RSA-encrypted and sent as the form field d.
            String priXml = RSAEncry.EncryRSA(macId);
            logx("httpGetBase  parms: " + priXml);

            OkHttpUtils.post()
                    .url(urlpath + "/ZolozSmilePay/GetBase")
                    .addParams("d", priXml)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            logx("httpGetBase: onError" + e.toString() + " count " + count);
                            // On a network error, count 3 still installs both SDKs with the stored
                            // ids. Any positive count then retries with count - 1, so a failing 3
                            // leads to attempts with 2, 1 and 0, and the failure at 0 ends the
                            // chain.
                            if (count == 3) {
                                init(context);
                                initIsv(context);
                            } else if (count == -1 || count == -2) {
                                clean();
                                init(context);
                            }
                            if (count > 0) {
                                initData(context, count - 1);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            logx("httpGetBase: onResponse" + response);
                            try {
                                baseInfo = new Gson().fromJson(response, BaseInfo.class);
                                // Only errcode 0 saves the ids and the brand, geo, Wi-Fi, device
                                // and area fields. The finally block runs the install steps
                                // whether or not parsing succeeded.
                                if (baseInfo.getErrcode() == 0) {
                                    TcnShareUseData.getInstance().setAliFacePartnerId(baseInfo.getPartnerId());
                                    TcnShareUseData.getInstance().setAliFaceMerchantId(baseInfo.getMerchantId());
                                    TcnShareUseData.getInstance().setAliFaceAppId(baseInfo.getAppId());
                                    TcnShareUseData.getInstance().setAliFaceDeviceNum(baseInfo.getDeviceNum());
                                    TcnShareUseData.getInstance().setAliFaceStoreCode(baseInfo.getStoreCode());
                                    brandCode = baseInfo.getBrandCode();
                                    geo = baseInfo.getGeo();
                                    wifiMac = baseInfo.getWifiMac();
                                    wifiName = baseInfo.getWifiName();
                                    deciceMac = baseInfo.getDeviceNum();
                                    areaCode = baseInfo.getAreaCode();
                                    isGetBase = true;
                                }
                            } catch (Exception e) {
                                logx("httpGetBase error:" + e.toString());
                            } finally {
                                if (count == 3) {
                                    init(context);
                                    initIsv(context);
                                } else if (count < 0) {
                                    clean();
                                    init(context);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            logx("httpGetBase error:" + e.toString());
            e.printStackTrace();
            // If encryption or request building throws, the same install steps run as for a
            // network error, but no retry is made.
            if (count == 3) {
                init(context);
                initIsv(context);
            } else if (count == -1 || count == -2) {
                clean();
                init(context);
            }
        }
    }

    /**
     * @param info void
     * @Description 刷脸后拉取折扣
     */
    public void httpDiscountWeb(FacePayBean info) {
        // Posts the machine id with one slots field per cart line, or the single slot. If the
        // answer arrives before payDisCoountEnd is set, it rewrites prices in the same bean that
        // payFace later reads.
        String url = urlpath + "/Machine/GetDiscountInfo";
        logx("httpDiscountWeb path: " + url);

        FormBody.Builder build = new FormBody.Builder()
                .add("mid", macId);
        if (info.isCar()) {
            for (FacePayBean.carBean bean : info.getList()) {
                build.add("slots", bean.getSlot() + "");
            }
        } else {
            build.add("slots", info.getSlot_no() + "");
        }
        Request request = new Request.Builder().url(url)
                .post(build.build())
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                logx("httpDiscountWeb : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (info == null) return;
                    // Returns early once the payment flow has moved past the point where the
                    // amount may change.
                    if (info.isPayDisCoountEnd()) return;
                    String response_ = response.body().string();
                    logx("httpDiscountWeb: onResponse" + response_);
                    DiscountWebInfo discountInfo = new Gson().fromJson(response_, DiscountWebInfo.class);
                    int webDiscount = discountInfo.getAliDiscount() * 1;//群折扣
                    List<DiscountWebInfo.SlotdiscountsBean> slotMap = discountInfo.getSlotdiscounts();
                    Map<Object, Integer> slotMapDic = new HashMap<Object, Integer>();
                    for (DiscountWebInfo.SlotdiscountsBean sod : slotMap) {
                        // Each slot's value is its own discount multiplied by the group discount,
                        // both read as integers from the response.
                        slotMapDic.put(sod.getSlot(), sod.getAliDiscount() * webDiscount);
                    }
                    BigDecimal dicountCountPrice = new BigDecimal(0);
                    //总折扣
                    if (info.isCar()) {
                        for (FacePayBean.carBean bean : info.getList()) {
                            int lc = 1;
                            if (slotMapDic.get(bean.getSlot()) != null) {
                                lc = slotMapDic.get(bean.getSlot());
                            } else {
                                // A cart line without a slot entry uses the group discount times
                                // 100, read as parts of 10000, and only values from 2 to 9999
                                // change the price. Example: group discount 90 gives 9000, so a
                                // price of 2.00 becomes 1.800, and a count of 2 adds 3.600 to the
                                // total.
                                lc = webDiscount * 100;
                            }
                            BigDecimal dicountPrice = new BigDecimal(bean.getPrice());
                            if (lc > 1 && lc < 10000) {
                                dicountPrice = dicountPrice.multiply(new BigDecimal(lc).divide(new BigDecimal(10000)));
                            }

                            bean.setPrice(TcnUtility.getBigDecimalTwo(dicountPrice));
                            dicountCountPrice = dicountCountPrice.add(dicountPrice.multiply(new BigDecimal(bean.getCount())));
                        }
                    } else {
                        int lc = 1;
                        if (slotMapDic.get(info.getSlot_no()) != null) {
                            lc = slotMapDic.get(info.getSlot_no());
                        } else {
                            // A single item without a slot entry gets 10000, which is outside the
                            // accepted 1 to 9999 range, so the total is unchanged. Example: total
                            // 5.00 with slot value 8500 becomes 5.00 × 8500 / 10000 = 4.25.
                            lc = 10000;
                        }
                        dicountCountPrice = new BigDecimal(info.getTotal_amount());
                        if (lc > 0 && lc < 10000) {
                            dicountCountPrice = dicountCountPrice.multiply(new BigDecimal(lc)).divide(new BigDecimal(10000));
                        }
                    }

                    // The discounted total replaces total_amount in place. For a cart it is the
                    // sum of each discounted line price times its count.
                    info.setTotal_amount(TcnUtility.getBigDecimalTwo(dicountCountPrice));
                    logx("httpDiscountWeb diccount price:  " + info.getTotal_amount());

                } catch (Exception e) {
                    e.printStackTrace();
                    logx("httpDiscountWeb: onResponse" + e.toString());
                }
            }
        });
    }

    /**
     * @param ftoken
     * @param appInfo void
     * @Description 刷脸售货后拉取广告组件
     */
    public void payFaceAd(String ftoken, String appInfo, String trade_no) {
        // Sends the machine id, face token, booth app info and trade number. A reply with code
        // "10000" becomes adjson and is shown at once by creatRoot if a container is already set.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mid", TcnShareUseData.getInstance().getMachineID());
        jsonObject.addProperty("ftoken", ftoken);
        jsonObject.addProperty("app_info", appInfo);
        jsonObject.addProperty("trade_no", trade_no);

        String path = urlpath + "/ZolozSmilePay/IotBoothQuery";
        String json = jsonObject.toString();

        logx("payFaceAd json: " + jsonObject.toString());
        logx("payFaceAd path: " + path);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder().url(path).post(requestBody).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                logx("payFaceAd: onResponse： 请求支付结果网络连接异常 " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String msg = response.body().string();
                logx("payFaceAd: onResponse" + msg);
                try {
                    if (TextUtils.isEmpty(msg)) return;
                    AlifaceAdInfo alifaceAdInfo = new Gson().fromJson(msg, AlifaceAdInfo.class);
                    if (alifaceAdInfo != null && "10000".equals(alifaceAdInfo.getCode())) {
                        adjson = msg;
                        creatRoot();
                    }
                } catch (Exception e) {
                    logx("payFaceAd营销组件 : " + e.toString());
                }
            }
        });
    }


    public void clean() {
        logx("clean 数据清空");
        // Sends the current ids to Zoloz through command and then drops the handle. exeFace stops
        // with an error until init installs Zoloz again.
        if (z == null) return;
        z.command(mockInfoInfo());
        z = null;
    }

    private Map mockInfoInfo() {
        // Identification map sent with getMetaInfo and command. The values are whatever the fields
        // hold, so they can be null before the ids are loaded.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("merchantId", merchantId);
        params.put("partnerId", partnerId);
        params.put("appId", appId);
        params.put("deviceNum", macId);
        loxMapString("mockInfoInfo", params);
        return params;
    }

    private Map mockMerchantInfo() {
        // Install parameters for Zoloz: fixed ISV and merchant names alongside the stored device,
        // partner and merchant ids.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceNum", macId);
        params.put("partnerId", partnerId);
        params.put("isvName", "ISV");
        params.put("merchantId", merchantId);
        params.put("merchantName", "示例商户");
        loxMapString("mockMerchantInfo", params);
        return params;
    }

    void sendupLoadError(String code, String resultMsg) {
        // Uploads a fault report through TcnVendIF with fixed leading arguments and the given code
        // and message.
        TcnVendIF.getInstance().sendMessageFaults(0, 0x72, code, resultMsg);
    }

    void loxMapString(String name, Map<String, Object> resultData) {
        // A null or empty map logs a single notice. Otherwise each entry is logged as key and
        // value on its own line.
        if (resultData == null || resultData.size() < 1) {
            logx(name + ": 返回map为null");
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n");
        for (Map.Entry entry : resultData.entrySet()) {
            stringBuffer.append(entry.getKey() + "  " + entry.getValue() + "\n");
        }
        logx(name + ": " + stringBuffer.toString());
    }

}
