/*
 * Builds signed JSON POST requests to the advert server and handles the replies on OkHttp callback
 * threads. httpDPiAd fills dpiType with the full-screen and ad-slot sizes, and httpPollYiShou and
 * httpPollBaidu send those sizes later, so it has to run before them. The two poll methods share
 * pollTime, arrCode and awaitTime to throttle repeat calls, and they report back through
 * OnAdInterFace. httpADModel stores the ad company and ad type in TcnShareUseData, and the two
 * receipt methods report the traffic used since the last acknowledged receipt and then move that
 * baseline. getBaseUrl gives every endpoint URL its signature and timestamp, and getDecy decrypts
 * the poll, model and Baidu receipt replies with the first 32 characters of the stored AES key.
 */
package com.tallanor.cpt_advert.adpoll;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_advert.AdUtil.MD5;
import com.tallanor.cpt_advert.FileAES;
import com.tallanor.cpt_advert.adpoll.baidu.BaiduInfo;
import com.tallanor.cpt_advert.adpoll.yishou.AdPlayInfo;
import com.tallanor.cpt_advert.adpoll.yishou.AdpollControlScree;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_advert.tcn_remote_ad.TcnAdvertControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AdHttpRequest {

    String key = "ys";
    private String macid;
    private static AdHttpRequest adHttpRequest;
    /**
     * Filled from TcnShareUseData on the first call to getBaseUrl and then kept, while getDecy
     * reads the stored key again on every call.
     */
    private String aesKey;
    /**
     * Shared client with a 10 second connect timeout, used only by httpResult, httpBaiduResult and
     * httpReport; it is built in getInstall, so those methods rely on getInstall having run.
     */
    static OkHttpClient client;

    /**
     * Lazily creates the singleton and the shared client; synchronized so that two first callers
     * cannot each build their own.
     */
    public synchronized static AdHttpRequest getInstall() {
        if (adHttpRequest == null) {
            adHttpRequest = new AdHttpRequest();
        }
        if (null == client) {
            client = (new OkHttpClient()).newBuilder().connectTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();
        }

        return adHttpRequest;
    }

    /**
     * Works out the two sizes that the polls send, stores them in dpiType, and registers them with
     * the server; the server's reply is only logged.
     */
    public void httpDPiAd() {
        String screen;
        String screenGif;
        // Example for this branch: a 1080 by 1920 screen gives "1080*1920" for index 0 and
        // "1080*607" for index 1, because 1080*9/16 truncates 607.5 to 607.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            screen = ImageController.instance().getScreenWidth() + "*" + ImageController.instance().getScreenHeight();
            screenGif = ImageController.instance().getScreenWidth() + "*" + ImageController.instance().getScreenWidth() * 9 / 16;
        } else if (TcnShareUseData.getInstance().getShopUIType() == 0 || 10 == TcnShareUseData.getInstance().getShopUIType()) {
            // The slot is 248 pixels narrower than the screen, so a width of 1080 gives
            // "1080*1600" and "832*468".
            int gifWidth = ImageController.instance().getScreenWidth() - 248;
            screen = ImageController.instance().getScreenWidth() + "*" + 1600;
            screenGif = gifWidth + "*" + gifWidth * 9 / 16;
        } else {
            // Returns before dpiType is written, so any earlier sizes, or nulls on the first call,
            // stay in place for the polls.
            logx("httpDPiAd", "没有对应的ui处理 ");
            return;
        }
        dpiType[0] = screen;
        dpiType[1] = screenGif;
        String baseUrl = getBaseUrl("/api/AdvertisingManage/GetMachineDPI?MDPISign=");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MID", getMacid());
        jsonObject.addProperty("ScreenResolution", dpiType[0]);
        jsonObject.addProperty("AdsPosition1", dpiType[1]);
        String json = jsonObject.toString();
        logx("httpDPiAd", "bsaeUrl: " + baseUrl);
        logx("httpDPiAd", "json: " + json);
        // A fresh client with OkHttp's default timeouts, not the shared 10 second one; the other
        // poll and model methods do the same.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpDPiAd", "onResponse: " + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is not decrypted and nothing is read from it.
                String jsonOrg = response.body().string();
                logx("httpDPiAd", "onResponse: " + jsonOrg);
            }
        });
    }

    /**
     * Index 0 holds the full-screen size and index 1 the ad-slot size; the type argument of the
     * polls indexes this array, so it must be 0 or 1.
     */
    String[] dpiType = new String[2];
    /**
     * The last result code from either poll; a "2" makes httpPollYiShou wait 15 seconds between
     * requests.
     */
    String arrCode = "0";

    /**
     * Start of the current throttle window, set by both polls, so a request from one poll also
     * delays the other.
     */
    long pollTime;
    /**
     * Throttle window in seconds, read only by httpPollBaidu but written by both polls' callbacks.
     */
    int awaitTime = 10;

    /**
     * Requests up to nine image ads for the size in dpiType[type], and calls OnSuccess only when
     * the decrypted reply has code "1"; every other path calls OnFail with -1.
     */
    public void httpPollYiShou(final int type, final OnAdInterFace<AdPlayInfo> onAdInterFace) {
        // Throttles only after a "2" reply: a call within 15 seconds of pollTime fails at once,
        // and a later call restarts the window.
        if ("2".equals(arrCode)) {
            if (System.currentTimeMillis() - pollTime < 15 * 1000) {
                if (onAdInterFace != null) {
                    onAdInterFace.OnFail(null, -1);
                }
                return;
            }
            pollTime = System.currentTimeMillis();
        }
        String str = getBaseUrl("/api/AdvertisingManage/GetYiShouADInfo?YSMachineSign=");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mid", getMacid());
        jsonObject.addProperty("dpi", dpiType[type]);
        jsonObject.addProperty("count", "9");
        jsonObject.addProperty("type", "IMG");
        jsonObject.addProperty("ip", "192.168.0.1");
        String json = jsonObject.toString();
        Log.d("AdHttpRequest", "httpPollYiShou path: " + str);
        Log.d("AdHttpRequest", "httpPollYiShou : " + json);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(str).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpPollYiShou", "onFailure: " + e.toString());
                e.printStackTrace();
                awaitTime = 10;
                if (onAdInterFace != null) {
                    onAdInterFace.OnFail(null, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Set before parsing, so an empty reply, a parse error or any code other than "1"
                // leaves the Baidu throttle at 300 seconds; only code "1" sets it back to 10.
                awaitTime = 300;
                try {
                    String jsonOrg = response.body().string();
                    String json = getDecy(jsonOrg);
                    AdHttpRequest.this.logx("httpADModel: ", "onResponse jsonOrg:  " + jsonOrg + "json: " + json);
                    if (TextUtils.isEmpty(json)) {
                        logx("httpADModel: ", "onResponse: 解析失败");
                        if (onAdInterFace != null) {
                            onAdInterFace.OnFail(null, -1);
                        }
                        return;

                    }
                    logx("httpPollYiShou", " onResponse: " + json);
                    AdPlayInfo adPlayInfo = new Gson().fromJson(json, AdPlayInfo.class);
                    // Stored before the check, so a "2" here throttles the next call; a null code
                    // throws inside the try and ends in OnFail.
                    arrCode = adPlayInfo.getCode();
                    if (adPlayInfo.getCode().equals("1")) {
                        awaitTime = 10;
                        if (onAdInterFace != null) {
                            onAdInterFace.OnSuccess(adPlayInfo, null, 1);
                        }
                        return;
                    }
                } catch (Exception e) {
                    logx("httpPollYiShou", "onResponse Exception:" + e.toString());
                }
                // Reached for any code other than "1" and for any exception raised in the try
                // block.
                if (onAdInterFace != null) {
                    onAdInterFace.OnFail(null, -1);
                }
            }
        });
    }

    /**
     * Fetches the ad model for this machine and, on code "1", stores the ad company and the ad
     * type, then asks TcnAdvertControl to apply them.
     */
    public void httpADModel() {
        String baseUrl = getBaseUrl("api/AdvertisingManage/GetAdModel?AdModelSign=");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MID", getMacid());
        String json = jsonObject.toString();
        logx("httpADModel: ", baseUrl);
        logx("httpADModel: ", json);

        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpADModel: ", "onFailure: " + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonOrg = response.body().string();
                    String json = getDecy(jsonOrg);
                    AdHttpRequest.this.logx("httpADModel: ", "onResponse jsonOrg:  " + jsonOrg + "json: " + json);
                    if (TextUtils.isEmpty(json)) {
                        logx("httpADModel: ", "onResponse: 解析失败");
                        return;
                    }

                    JsonParser parser = new JsonParser();
                    // A missing Code, Data, MADModel or AdsPosition1 field throws here or below,
                    // and the catch only logs it.
                    JsonElement rootElement = parser.parse(json).getAsJsonObject();
                    String code = rootElement.getAsJsonObject().get("Code").getAsString();
                    if ("1".equals(code)) {
                        JsonElement dataElement = rootElement.getAsJsonObject().get("Data");

                        int adType = dataElement.getAsJsonObject().get("MADModel").getAsInt();
                        String company = dataElement.getAsJsonObject().get("AdsPosition1").getAsString();
                        // Saved before the range check, so ImageTimer picks its players by this
                        // company even when MADModel is out of range.
                        TcnShareUseData.getInstance().setADpalyCompany(company);
                        // Only 0, 1 and 2 index TCN_ADTYPE; for example, 1 stores TCN_ADTYPE[1],
                        // and any other value leaves the stored type unchanged.
                        if (adType < 3 && adType >= 0) {
                            TcnShareUseData.getInstance().setADType(TcnConstant.TCN_ADTYPE[adType]);
                            TcnAdvertControl.getInstance().dealADModel();
                        }
                        logx("httpADModel", "onResponse " + TcnShareUseData.getInstance().getADtype());
                    } else {
                        logx("httpADModel", "onResponse 请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logx("httpADModel", "onResponse 解析失败" + e.toString());
                }
            }

        });
    }

    /**
     * Needs a stored AES key of at least 32 characters, because substring(0, 32) throws
     * StringIndexOutOfBoundsException on a shorter one.
     */
    String getDecy(String jsonOrg) {
        String name = TcnShareUseData.getInstance().getAesKey().substring(0, 32);
        jsonOrg = FileAES.decrypt(jsonOrg, name);
        return jsonOrg;
    }

    /**
     * Requests ads for the size in dpiType[type]; -3 means the throttle refused the call, -1 means
     * bad input or a failed request, and code "1" means success.
     */
    public synchronized void httpPollBaidu(final int type, final OnAdInterFace<BaiduInfo> onAdInterFace) {
        String dpi = dpiType[type];
        // Only a repeat of the same type is throttled: with awaitTime 15 and 10 seconds since
        // pollTime it fails with -3, while switching between type 0 and type 1 always goes
        // through.
        if (this.currDpi == type && (System.currentTimeMillis() - pollTime < awaitTime * 1000 || TextUtils.isEmpty(dpi))) {
            if (onAdInterFace != null) {
                onAdInterFace.OnFail(null, -3);
            }
            return;
        }
        // Stamped before the size is checked, so a call with an empty size also restarts the
        // window.
        this.currDpi = type;
        pollTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(dpi)) {
            logx("httpPollBaidu: ", "len==null");
            if (onAdInterFace != null) {
                onAdInterFace.OnFail(null, -1);
            }
            return;
        }
        // For "832*468", baseIndex is 3, width is "832" and height is "468"; a size without '*' or
        // starting with it fails here.
        int baseIndex = dpi.indexOf("*");
        if (baseIndex < 1) {
            if (onAdInterFace != null) {
                onAdInterFace.OnFail(null, -1);
            }
            return;
        }
        // Falls back to the loopback address when no local address is found.
        String ipAddress = TcnAdvertControl.getInstance().getLocalIpAddress();
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = "127.0.0.1";
        }
        String str = getBaseUrl("/api/BaiDu/GetBaiDuAds?BaiDuSign=");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", getMacid());
        jsonObject.addProperty("height", dpi.substring(baseIndex + 1, dpi.length()));
        jsonObject.addProperty("width", dpi.substring(0, baseIndex));
        jsonObject.addProperty("os_version", "6.0.0");
        jsonObject.addProperty("os_type", "1");
        jsonObject.addProperty("connection_type", TcnAdvertControl.getInstance().getNetWorkType());
        jsonObject.addProperty("operator_type", "1");
        jsonObject.addProperty("ipv4", ipAddress);
        String json = jsonObject.toString();
        logx("httpPollBaidu", "path: " + str);
        logx("httpPollBaidu", "json: " + json);

        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(str).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpPollBaidu", "onFailure: " + e.toString());
                // After a network failure the next request for the same type waits 12 seconds.
                awaitTime = 12;
                e.printStackTrace();
                if (onAdInterFace != null) {
                    onAdInterFace.OnFail(null, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                 // Any reply sets a 15 second wait, and code "2" raises it to 300 seconds.
                 awaitTime = 15;
                    String jsonOrig = response.body().string();
                    String json = getDecy(jsonOrig);
                    logx("httpPollBaidu: ", "onResponse jsonOrg:  " + jsonOrig);
                    logx("httpPollBaidu", " onResponse: " + json);
                    if (TextUtils.isEmpty(json)) {
                        logx("httpPollBaidu: ", "onResponse: TextUtils.isEmpty(json)");
                        if (onAdInterFace != null) {
                            onAdInterFace.OnFail(null, -1);
                        }
                        return;

                    }
                    BaiduInfo baiduInfo = new Gson().fromJson(json, BaiduInfo.class);
                    // Shared with httpPollYiShou, so a "2" from here also puts that poll on its 15
                    // second throttle.
                    arrCode = baiduInfo.getCode();
                    if ("1".equals(arrCode)) {
                        if (onAdInterFace != null) {
                            onAdInterFace.OnSuccess(baiduInfo, null, 1);
                        }
                        return;
                    }
                    if ("2".equals(arrCode)) {
                        awaitTime = 300;
                    }
                } catch (Exception e) {
                    logx("httpPollBaidu", "onResponse Exception:" + e.toString());
                }

                if (onAdInterFace != null) {
                    onAdInterFace.OnFail(null, -1);
                }
            }
        });
    }

    /**
     * Type of the last Baidu request that got past the throttle; it starts at 0.
     */
    int currDpi;


    /**
     * Sends a playback receipt with the traffic used since the last acknowledged receipt; when no
     * baseline is set (0, as startTime leaves it) it reports 0.
     */
    public void httpResult(String dpiid, String id) {
        String jsonUp;
        double flux = 0;
        if (AdpollControlScree.getInstall().getFlux() != 0) {
            flux = AdpollControlScree.getInstall().getCurrFlux() - AdpollControlScree.getInstall().getFlux();
            // Example: a current counter of 4,194,304 and a baseline of 1,048,576 give 3,145,728 /
            // 1,048,576 = 3, sent as "3.000".
            flux = flux / (1024 * 1024);
        }
        // A counter below the baseline is reported as 0 instead of a negative amount.
        if (flux < 0) {
            flux = 0;
        }
        DecimalFormat df = new DecimalFormat("0.000");
        String baseUrl = getBaseUrl("/api/AdvertisingManage/YiShouReceipt?YSReceiptSign=");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mid", getMacid());
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("dpiid", dpiid);
        jsonObject.addProperty("flux", df.format(flux));
        jsonUp = jsonObject.toString();
        logx("AdHttpRequest", "httpResult: bsaeUrl" + baseUrl);
        logx("AdHttpRequest", "httpResult: json" + jsonUp);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonUp);
        final Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpResult", "onFailure: " + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The baseline moves on any reply but not on failure, so the traffic from a failed
                // receipt is counted in the next one.
                AdpollControlScree.getInstall().setFlux(AdpollControlScree.getInstall().getCurrFlux());
                String jsonOrig = response.body().string();
                String json = jsonOrig;
                logx("httpResult", "onResponse: " + json);
            }
        });
    }

    /**
     * Same traffic and baseline rules as httpResult, but for the Baidu receipt endpoint, and the
     * reply is decrypted before it is logged.
     */
    public void httpBaiduResult(String dpiid, String id) {
        String jsonUp;
        double flux = 0;
        if (AdpollControlScree.getInstall().getFlux() != 0) {
            flux = AdpollControlScree.getInstall().getCurrFlux() - AdpollControlScree.getInstall().getFlux();
            flux = flux / (1024 * 1024);
        }
        if (flux < 0) {
            flux = 0;
        }
        DecimalFormat df = new DecimalFormat("0.000");
        String baseUrl = getBaseUrl("/api/BaiDu/BaiDuReceipt?BDReceiptSign=");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mid", getMacid());
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("dpiid", dpiid);
        jsonObject.addProperty("flux", df.format(flux));
        jsonUp = jsonObject.toString();
        logx("AdHttpRequest", "httpResult: bsaeUrl" + baseUrl);
        logx("AdHttpRequest", "httpResult: json" + jsonUp);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonUp);
        final Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logx("httpResult", "onFailure: " + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AdpollControlScree.getInstall().setFlux(AdpollControlScree.getInstall().getCurrFlux());
                String jsonOrig = response.body().string();
                String json = getDecy(jsonOrig);
                logx("httpResult", "onResponse: " + json);
            }
        });
    }

    // 日志输出
    void logx(String methodname, String log) {
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", "AdHttpRequest", methodname, log);
    }

    /**
     * Reads the machine ID from TcnShareUseData until it is non-empty, then keeps it.
     */
    public String getMacid() {
        if (TextUtils.isEmpty(macid)) {
            macid = TcnShareUseData.getInstance().getMachineID();
        }
        return macid;
    }

    /**
     * Every url passed in ends in "=", so the MD5 digest becomes that parameter's value, and the
     * same strTime is used both in the digest and in the Time parameter.
     */
    String getBaseUrl(String url) {
        String strTime = System.currentTimeMillis() + "";
        if (TextUtils.isEmpty(aesKey)) {
            aesKey = TcnShareUseData.getInstance().getAesKey();
        }
        // 签名：MD5(大写的 {"mkey":aes秘钥,"key":时间戳+"ys"})
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mkey", aesKey);
        jsonObject.addProperty("key", strTime + key);
        String keyPost = MD5.degistByMD5(jsonObject.toString().toUpperCase());

        // Uses the configured server only for the second option of USE_TCN_OR_CUSTOMER_IP; any
        // other setting uses the built-in default server.
        if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[1].equals(TcnShareUseData.getInstance().getUseCustomerIP())) {
            return getBaseHttp(url) + keyPost + "&Time=" + strTime;
        }
        return "http://ad.vendor.example:8090/" + url + keyPost + "&Time=" + strTime;
    }

    String getBaseHttp(String url) {
        String ip = TcnShareUseData.getInstance().getIPAddress();
        if (!TextUtils.isEmpty(ip)) {
            if (!ip.toLowerCase().startsWith("http:") && !ip.toLowerCase().startsWith("https:")) {
                ip = "http://" + ip;
            }
            if (!ip.toLowerCase().endsWith("/")) {
                ip += "/";
            }
            return ip + url;
        }
        return "http://ad.vendor.example:8090/" + url;
    }

    /**
     * Sends a GET to a report URL and retries on failure up to count more times, so a count of 2
     * gives at most three attempts; the reply body is only logged.
     */
    public void httpReport(final String url, final int count) {
        if (TextUtils.isEmpty(url)) {
            logx("httpReport", "TextUtils.isEmpty(url)");
            return;
        }
        logx("httpReport", "url: " + url);
        final Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (count > 0) {
                    // The retry goes out at once, with no delay between attempts.
                    httpReport(url, count - 1);
                }
                logx("httpReport", "onFailure：" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                logx("httpReport", "onResponse：" + response.body().string());

            }
        });
    }
}
