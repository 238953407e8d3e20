/*
 * Runs an age and identity check for a vending slot against a remote HTTP service. start() posts a
 * login request on an I/O thread and passes the returned token to the UI as a QR code URL through
 * TcnBoardIF. It then starts a second I/O task that polls a results endpoint about once a second
 * until a verdict arrives, the check is cancelled or the pay-time limit runs out. analyze() turns
 * the results JSON into a code/message pair, and the final verdict goes as message 170 to the
 * Handler given to initialize(). Three atomic flags coordinate the threads: isRunning during
 * login, isLooping during polling, and isCanLoop as the stop signal that cancel() clears.
 */
package com.tallanor.cpt_board.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.threads.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IntelliCheck {

    private final static String TAG = "IntelliCheck";

    private final static String KEY_ENABLE = TAG + ".enable";
    private final static String KEY_BASEURL = TAG + ".url";
    private final static String KEY_APP_KEY = TAG + ".key";
    private final static String KEY_TOKEN = TAG + ".token";
    private final static String KEY_QR_CODE_URL = TAG + ".qrcode";
    private final static String KEY_QR_CODE_PII_KEY = TAG + ".qrcode.piiKey";
    private final static String KEY_LOCATION = TAG + ".location";

    /**
     * Alternate "bgj" keys are chosen when a getter or setter is passed isBgj = true; the request
     * code in this class always passes false.
     */
    private final static String KEY_BASEURL_BGJ = "bgj." + TAG + ".url";
    private final static String KEY_APP_KEY_BGJ = "bgj." + TAG + ".key";
    private final static String KEY_TOKEN_BGJ = "bgj_" + TAG + ".token";
    private final static String KEY_QR_CODE_URL_BGJ = "bgj." + TAG + ".qrcode";
    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Lazily created singleton; see getInstance().
     */
    private static IntelliCheck sInstance;
    private Context mContext;
    /**
     * True only while the login request of one start() is running on its I/O thread.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Stop signal shared by the login and polling threads; start's task sets it, and cancel() or a
     * login failure clears it.
     */
    private AtomicBoolean isCanLoop = new AtomicBoolean(false);
    /**
     * Set just before polling starts and cleared by the polling task after the result is sent, so
     * start() is refused until that moment.
     */
    private AtomicBoolean isLooping = new AtomicBoolean(false);
    /**
     * Calls now in flight, kept so cancel() can abort them. The copy-on-write list lets cancel()
     * iterate while I/O threads add and remove entries.
     */
    private List<Call> mCalls = new CopyOnWriteArrayList<>();
    private OkHttpClient mClient;
    private Handler mVendhandler = null;

    private IntelliCheck() {
        // One shared client with 60 s limits. callTimeout caps a whole request, so a single poll
        // can take up to 60 s and make polling outlast the pay-time window.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .callTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked locking, so concurrent first callers normally share one instance.
     */
    public static IntelliCheck getInstance() {
        if (sInstance == null) {
            synchronized (IntelliCheck.class) {
                if (sInstance == null) {
                    sInstance = new IntelliCheck();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始验证
     */
    public int start(Context context, Coil_info slot, boolean queryUsable) {
        // Returns -1 without doing anything while a login or polling run is active, and 0 once the
        // login task has been queued; the outcome arrives later as UI and Handler messages.
        log("start", "SlotId:" + slot.getCoil_id() + " isRunning:" + isRunning.get());
        if (isRunning.get() || isLooping.get()) {
            return -1;
        }
        //显示生成二维码
        TcnBoardIF.getInstance().sendMsgToUI(
                1657,
                2,
                0, -1, "", "", "", "", ""
        );

        isRunning.set(true);
        // isRunning covers only the login request. It is cleared as soon as doCreateQrCode
        // returns, while polling goes on in its own I/O task, and isLooping keeps start() from
        // being accepted again during polling.
        ThreadPools.io(new Runnable() {
            @Override
            public void run() {
                // Set here on the worker thread rather than before queuing, so a cancel() that
                // lands before this line is overridden and the run goes ahead.
                isCanLoop.set(true);
                doCreateQrCode(slot, queryUsable);
                isRunning.set(false);
            }
        });
        return 0;
    }

    /**
     * 取消请求
     */
    public int cancel() {
        // Aborting the calls makes a blocked execute() throw. Login then drops into its failure
        // path, and a poll returns code 500, after which the loop sees the cleared flag and exits.
        // The verdict message is still sent in that case.
        log("cancel", "isCanLoop:" + isCanLoop.get() + " isRunning:" + isRunning.get());
        isCanLoop.set(false);
        for (Call call : mCalls) {
            call.cancel();
        }
        return 0;
    }

    /**
     * 生成二维码
     */
    private int doCreateQrCode(Coil_info slot, boolean queryUsable) {
        // Posts the login request, whose JSON body carries only the location and a fixed purpose
        // string. On success it shows the QR URL and, unless cancelled meanwhile, hands off to
        // polling. The return value is 600 in every case and carries no outcome.
        OkHttpClient client = mClient;

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> flags = new HashMap<>();
        //地区
        flags.put("location", location());
        //目的
        flags.put("purpose", "Vending Machine Purchase");
        params.put("flags", flags);
        RequestBody requestBody = RequestBody.create(JSON, GsonUtils.toJson(params));

        // Login URL is the non-bgj base URL plus a fixed path, sent with app key and company token
        // headers.
        String url = baseUrl(false) + "/idc/api/login";

        // with post
        Request request = new Request.Builder()
                .addHeader("isHosted", "true")
                .addHeader("Ocp-Apim-Subscription-Key", appKey(false))
                .addHeader("X-COMPANYTOKEN", token(false))
                .url(url)
                .post(requestBody)
                .build();
        log("doCreateQrCode", "start request url:" + request.url());
        // Only header names are logged, so the key and token values stay out of the log.
        log("doCreateQrCode", "start request headers:" + request.headers().names());
        log("doCreateQrCode", "start request body:" + GsonUtils.toJson(params));
        Call call = client.newCall(request);
        Response response = null;
        try {
            // Registered before execute() so cancel() can abort a login that is still blocked.
            mCalls.add(call);
            response = call.execute();
            if (response.isSuccessful()) {
                // The service answers with two tokens in response headers. The ingest token goes
                // into the QR code URL for the customer, and the user token is kept to poll for
                // results.
                String ingestToken = response.header("X-INGESTTOKEN");
                String userToken = response.header("X-USERTOKEN");
                if (TextUtils.isEmpty(ingestToken) || TextUtils.isEmpty(userToken)) {
                    // If either token is missing, the body text, or a fixed fallback text when
                    // there is no body, becomes the exception message that is logged.
                    String string = response.body() != null ? response.body().string() : "API Data Exception:601";
                    throw new RuntimeException(string);
                } else {
                    String qrCodeUrl = qrCodeUrl(false) + "?userToken=" + ingestToken;
                    log("doCreateQrCode", "qrCodeUrl:" + qrCodeUrl);
                    log("doCreateQrCode", "userToken:" + userToken);
                    //显示二维码图片
                    TcnBoardIF.getInstance().sendMsgToUI(
                            1657,
                            2,
                            1, -1, qrCodeUrl, "", "", "", ""
                    );
                    // A cancel() that arrived during login leaves the QR code shown but starts no
                    // polling and sends no verdict.
                    if (isCanLoop.get()) {
                        //发起循环查询
                        isLooping.set(true);
                        startLoopQuery(slot, queryUsable, userToken);
                    }
                }
            } else {
                throw new RuntimeException(response.code() + ":" + response.message());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("doCreateQrCode", e.getMessage());
            // Every login failure, whether a non-2xx status, missing tokens, a cancelled call or
            // an I/O error, stops any loop, asks the UI to hide the QR code and then sends UI
            // message 190.
            isCanLoop.set(false);
            //隐藏二维码
            TcnBoardIF
                    .getInstance()
                    .sendMsgToUI(
                            1657,
                            2,
                            2, -1, null, "", "", "", ""
                    );
            //提示
            TcnBoardIF.getInstance().sendMsgToUI(190,
                    -1, -1, -1, null, null, null, null, null);
        } finally {
            // Runs on success and failure alike, so mCalls never keeps a finished call and the
            // response body is always released.
            mCalls.remove(call);
            if (response != null) {
                response.close();
            }
        }
        return 600;
    }

    /**
     * Query
     *
     * @param queryUsable
     * @param queryToken
     */
    private void startLoopQuery(Coil_info slot, boolean queryUsable, String queryToken) {
        // Polling runs on its own I/O task, so doCreateQrCode returns and start's task clears
        // isRunning while this loop goes on.
        ThreadPools.io(new Runnable() {
            @Override
            public void run() {
                log("startLoopQuery", "开始查询");
                // Time budget in milliseconds from the configured pay time. For example, 60 gives
                // 60000 ms, which allows at most about 60 polls, fewer when requests are slow.
                long delay = TcnShareUseData.getInstance().getPayTime() * 1000L;
                long beginTime = SystemClock.uptimeMillis();
                Pair<Integer, String> code = new Pair<>(1, "Query");
                // Keeps polling while time remains and no cancel happened, sleeping 1 s before
                // each query. A positive code (1 for "no verdict yet", 500 for a request error)
                // continues, and 0 or a negative verdict stops. If the budget is zero or less, no
                // query runs and code stays (1, "Query").
                while ((delay > SystemClock.uptimeMillis() - beginTime) && isCanLoop.get()) {
                    SystemClock.sleep(1000);
                    code = doQueryStatus(slot, queryUsable, queryToken);
                    if (code.first > 0) {
                        continue;
                    } else {
                        break;
                    }
                }
                log("startLoopQuery", "结束查询:" + code);
                //将校验结果发送给出货处理
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("age", slot.getVerifyAge());
                jsonObject.addProperty("slotNo", slot.getCoil_id());
                jsonObject.addProperty("queryUsable", queryUsable);
                jsonObject.addProperty("queryUsable", queryUsable);
                jsonObject.addProperty("lP4", code.second);
                Message message = Message.obtain();
                // Maps the last code to arg1/arg2. A pass (0) gives arg1 = 1, arg2 = 30. Anything
                // else gives arg1 = 0 and arg2 = the code itself, such as 1 after a timeout or
                // cancel, 500 after a request error, or a negative verdict from analyze().
                if (code.first == 0) {
                    message.arg1 = 1;
                    message.arg2 = 30;
                } else {
                    message.arg1 = 0;
                    message.arg2 = code.first;
                }
                sendToVendMessage(170, message.arg1, message.arg2, jsonObject);
                // Cleared only after the verdict is sent, so a new start() cannot begin before the
                // handler has been told.
                isLooping.set(false);
            }
        });
    }

    /**
     * 检查结果
     *
     * @param queryToken
     */
    private Pair<Integer, String> doQueryStatus(Coil_info slot, boolean queryUsable, String queryToken) {
        // Returns (1, "Query") when the service answers 2xx with a status other than 200, (500,
        // error text) on any failure, or analyze()'s verdict for a 200 body.
        Pair<Integer, String> code = new Pair<>(1, "Query");
        OkHttpClient client = mClient;

        // The pii key travels as a query parameter; the log line below cuts the URL at "&piiKey="
        // so the key is never written.
        String url = baseUrl(false) + "/identitysdk/sdk/Api/GetResults?userToken=" + queryToken + "&piiKey=" + qrCodeKey();
        log("doQueryStatus", "url:" + url.substring(0, url.lastIndexOf("&piiKey=")));
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Ocp-Apim-Subscription-Key", appKey(false))
                .get()
                .build();

        Call call = client.newCall(request);
        // Added outside the try block, unlike login. The finally block still removes it, because
        // execute() is the first thing that can throw.
        mCalls.add(call);
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                int age = slot.getVerifyAge();
                Log.d(TAG, "doQueryStatus()->code:" + response.code() + " message:" + response.message());
                String body = response.body().string();
                Log.d(TAG, "doQueryStatus()=>body length:" + body.length());
                // The body holds "result" as a JSON string with escaped quotes, so it is rewritten
                // into a nested object. Traced on {"a":1,"result":"{\"x\":2}"}: removing
                // backslashes gives {"a":1,"result":"{"x":2}"}, and delete(1, 7) drops "a":1, to
                // give {"result":"{"x":2}"}. The quote after the first colon is then removed, then
                // the last quote, ending at {"result":{"x":2}}. Any backslash inside a value is
                // removed too.
                if (response.code() == 200) {
                    // 去掉转义，把 result 之前的内容和包裹结果的引号去掉后再解析
                    String replace = body.replaceAll("\\\\", "");
                    StringBuilder sb = new StringBuilder(replace);
                    // If "result" is the first key, indexOf returns 2 and delete(1, 1) removes
                    // nothing.
                    sb.delete(1, replace.indexOf("result") - 1);
                    sb.deleteCharAt(sb.indexOf(":") + 1);
                    sb.deleteCharAt(sb.lastIndexOf("\""));
                    replace = sb.toString();
                    JSONObject jsonObject = new JSONObject(replace);
                    code = analyze(jsonObject, age);
                    log("doQueryStatus", "code:" + code.first + " message:" + code.second);
                }
            } else {
                throw new RuntimeException(response.code() + ":" + response.message());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors map to 500, which is positive, so the poll loop keeps retrying until time
            // runs out or a cancel.
            code = new Pair<Integer, String>(500, e.getMessage());
        } finally {
            mCalls.remove(call);
            if (response != null) {
                response.close();
            }
        }
        return code;
    }

    /**
     * Walks result.idcheck and result.facial and returns 0 only when every check passes. Negative
     * codes name the first failing step, -14, -11 and -12 all carry "age verification fail", and a
     * JSON type error anywhere gives -13. Nothing here returns a positive code, so any parsed 200
     * response ends the polling.
     */
    private Pair<Integer, String> analyze(JSONObject jsonObject, int age) {
        Pair<Integer, String> code;
        try {
            // A "result" that is present but not an object makes getJSONObject throw, which lands
            // in the -13 branch.
            boolean hasResult = jsonObject.has("result");
            if (hasResult) {
                JSONObject resultJson = jsonObject.getJSONObject("result");
                boolean hasIdCheck = resultJson.has("idcheck");
                if (hasIdCheck) {
                    JSONObject idCheckJson = resultJson.getJSONObject("idcheck");
                    boolean hasSuccess = idCheckJson.has("success");
                    if (hasSuccess) {
                        if (idCheckJson.getBoolean("success")) {
                            //身份校验成功
                            boolean hasData = idCheckJson.has("data");
                            if (hasData) {
                                JSONObject dataJson = idCheckJson.getJSONObject("data");
                                // Both spellings of the key are accepted, and the lowercase one
                                // wins when both exist; "islive"/"isLive" below follow the same
                                // rule.
                                boolean hasProcessResult = dataJson.has("processresult") || dataJson.has("processResult");
                                if (hasProcessResult) {
                                    String processResult = null;
                                    if (dataJson.has("processresult")) {
                                        processResult = dataJson.getString("processresult");
                                    } else if (dataJson.has("processResult")) {
                                        processResult = dataJson.getString("processResult");
                                    }
                                    //没有问题
                                    if ("DocumentProcessOK".equals(processResult)) {
                                        //检查是否人证合一
                                        boolean hasFacial = resultJson.has("facial");
                                        if (hasFacial) {
                                            JSONObject facialJson = resultJson.getJSONObject("facial");
                                            boolean hasMsg = facialJson.has("message");
                                            if (hasMsg) {
                                                String msg = facialJson.getString("message");
                                                // A non-empty facial message that is not the literal
                                                // text "null" is treated as a failure and returned
                                                // as-is, before the match or liveness fields are
                                                // read.
                                                if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
                                                    code = new Pair<>(-1, msg);
                                                    return code;
                                                }
                                            }
                                            boolean hasData1 = facialJson.has("data");
                                            if (hasData1) {
                                                JSONObject facialData = facialJson.getJSONObject("data");
                                                boolean hasMatch = facialData.has("matched");
                                                if (hasMatch) {
                                                    //判断人证合一
                                                    boolean matched = facialData.getBoolean("matched");
                                                    if (matched) {
                                                        //判断是否是活体
                                                        boolean hasAlive = facialData.has("islive") || facialData.has("isLive");
                                                        if (hasAlive) {
                                                            boolean isAlive = facialData.has("islive")
                                                                    ? facialData.getBoolean("islive")
                                                                    : facialData.getBoolean("isLive");
                                                            //判断是否活体
                                                            if (isAlive) {
                                                                //活体
                                                                //年龄核对
                                                                boolean hasAge = dataJson.has("age");
                                                                if (hasAge) {
                                                                    int vAge = dataJson.getInt("age");
                                                                    // Strictly greater than the slot's required age.
                                                                    // With a required age of 18, a reported 18 gives
                                                                    // UNDERAGE and 19 passes.
                                                                    if (vAge > age) {
                                                                        //通过
                                                                        code = new Pair<>(0, "Ok");
                                                                    } else {
                                                                        //年龄不够
                                                                        code = new Pair<>(-1, "UNDERAGE");
                                                                    }
                                                                } else {
                                                                    code = new Pair<>(-2, "no age data");
                                                                }
                                                            } else {
                                                                //不是活体
                                                                code = new Pair<>(-3, "not alive");
                                                            }
                                                        } else {
                                                            code = new Pair<>(-14, "age verification fail");
                                                        }
                                                    } else {
                                                        //不是同一个人
                                                        code = new Pair<>(-4, "face not matched");
                                                    }
                                                } else {
                                                    code = new Pair<>(-14, "age verification fail");
                                                }
                                            } else {
                                                code = new Pair<>(-5, "no facial data");
                                            }
                                        } else {
                                            code = new Pair<>(-6, "no facial data");
                                        }
                                    } else {
                                        code = new Pair<>(-7, "Document process fail");
                                    }
                                } else {
                                    code = new Pair<>(-8, "no process result");
                                }
                            } else {
                                code = new Pair<>(-14, "age verification fail");
                            }
                        } else {
                            //身份校验失败
                            boolean hasData = idCheckJson.has("data");
                            if (hasData) {
                                // When the id check reports failure, its data value is read as a
                                // string and becomes the message of code -9.
                                String data = idCheckJson.getString("data");
                                code = new Pair<>(-9, data);
                            } else {
                                code = new Pair<>(-14, "age verification fail");
                            }
                        }
                    } else {
                        code = new Pair<>(-10, "id check fail");
                    }
                } else {
                    code = new Pair<>(-11, "age verification fail");
                }
            } else {
                code = new Pair<>(-12, "age verification fail");
            }
            return code;
        } catch (JSONException e) {
            e.printStackTrace();
            code = new Pair<>(-13, e.getMessage());
            return code;
        }
    }

    /**
     * 是否启用
     */
    public boolean enabled() {
        // Stored as a boolean under KEY_ENABLE and false when unset. Nothing in this class checks
        // it, so callers must test it before start().
        return TcnShareUseData.getInstance().getOtherDataBoolen(KEY_ENABLE, false);
    }

    public boolean getBgjEnabled() {
        return TcnShareUseData.getInstance().getOtherDataBoolen("BgjEnabled", false);
    }

    public void setBgjEnabled(boolean enabled) {
        TcnShareUseData.getInstance().setOtherData("BgjEnabled", enabled);
    }

    /**
     * 是否启用
     */
    public void setEnabled(boolean enabled) {
        TcnShareUseData.getInstance().setOtherData(KEY_ENABLE, enabled);
    }

    /**
     * 连接域名
     */
    public String baseUrl(boolean isBgj) {
        // Each getter reads the stored value and falls back to a built-in default when none is
        // set; isBgj selects the alternate key and default.
        if (isBgj) {
            return TcnShareUseData.getInstance().getData(KEY_BASEURL_BGJ, "https://backend.berify.me/api/thirdParty/generateQrCode");
        } else {
            return TcnShareUseData.getInstance().getData(KEY_BASEURL, "https://idn-platform-api.intellicheck.com");
        }
    }

    /**
     * 连接域名
     */
    public boolean setBaseUrl(String baseUrl, boolean isBgj) {
        // Each setter writes through setOtherData and returns true unconditionally.
        if (isBgj) {
            TcnShareUseData.getInstance().setOtherData(KEY_BASEURL_BGJ, baseUrl);
        } else {
            TcnShareUseData.getInstance().setOtherData(KEY_BASEURL, baseUrl);
        }
        return true;
    }

    /**
     * token
     */
    public String token(boolean isBgj) {
        if (isBgj) {
            return TcnShareUseData.getInstance().getData(KEY_TOKEN_BGJ, "YOUR_BGJ_TOKEN");
        } else {
            return TcnShareUseData.getInstance().getData(KEY_TOKEN, "YOUR_INTELLICHECK_TOKEN");
        }
    }

    /**
     * token
     */
    public boolean setToken(String token, boolean isBgj) {
        if (isBgj) {
            TcnShareUseData.getInstance().setOtherData(KEY_TOKEN_BGJ, token);
        } else {
            TcnShareUseData.getInstance().setOtherData(KEY_TOKEN, token);
        }
        return true;
    }

    /**
     * appKey
     */
    public String appKey(boolean isBgj) {
        if (isBgj) {
            return TcnShareUseData.getInstance().getData(KEY_APP_KEY_BGJ, "YOUR_BGJ_APP_KEY");
        } else {
            return TcnShareUseData.getInstance().getData(KEY_APP_KEY, "YOUR_INTELLICHECK_APP_KEY");
        }
    }

    /**
     * appKey
     */
    public boolean setAppKey(String appKey, boolean isBgj) {
        if (isBgj) {
            TcnShareUseData.getInstance().setOtherData(KEY_APP_KEY_BGJ, appKey);
        } else {
            TcnShareUseData.getInstance().setOtherData(KEY_APP_KEY, appKey);
        }
        return true;
    }

    /**
     * qrCodeUrl
     */
    public String qrCodeUrl(boolean isBgj) {
        if (isBgj) {
            return TcnShareUseData.getInstance().getData(KEY_QR_CODE_URL_BGJ, "https://berify.me/success/");
        } else {
            return TcnShareUseData.getInstance().getData(KEY_QR_CODE_URL, "https://identitysdk.intellicheck.com");
        }
    }

    /**
     * qrCodeUrl
     */
    public boolean setQrCodeUrl(String UrlCode, boolean isBgj) {
        if (isBgj) {
            TcnShareUseData.getInstance().setOtherData(KEY_QR_CODE_URL_BGJ, UrlCode);
        } else {
            TcnShareUseData.getInstance().setOtherData(KEY_QR_CODE_URL, UrlCode);
        }
        return true;
    }

    /**
     * qrCodeKey
     */
    public String qrCodeKey() {
        // Pii key sent with every results poll. It has a single key with no bgj variant.
        return TcnShareUseData.getInstance().getData(KEY_QR_CODE_PII_KEY, "YOUR_PII_KEY");
    }

    /**
     * qrCodeKey
     */
    public boolean setQrCodeKey(String UrlCode) {
        TcnShareUseData.getInstance().setOtherData(KEY_QR_CODE_PII_KEY, UrlCode);
        return true;
    }

    /**
     * location
     */
    public String location() {
        // Location sent in the login body's flags; defaults to "CO" when unset.
        return TcnShareUseData.getInstance().getData(KEY_LOCATION, "CO");
    }

    /**
     * location
     */
    public boolean setLocation(String location) {
        TcnShareUseData.getInstance().setOtherData(KEY_LOCATION, location);
        return true;
    }

    /**
     * Prefixes the message with the calling method name and routes it through the board's debug
     * logger.
     */
    private void log(String func, String msg) {
        String format = func + ":" + msg;
        TcnBoardIF.getInstance().LoggerDebug(TAG, format);
    }

    /**
     * 初始化
     */
    public void initialize(Context context, Handler handler) {
        // The Handler must be set before a polling run finishes, because the verdict is dropped
        // without notice while it is null.
        mContext = context;
        mVendhandler = handler;
    }

    /**
     * 发送
     */
    private void sendToVendMessage(int what, int arg1, int arg2, Object object) {
        // Without a handler the verdict is discarded, and the polling task still clears isLooping
        // afterwards.
        if (mVendhandler == null) {
            return;
        }
        // obtainMessage() binds the message to this handler, so sendMessage() delivers it to that
        // handler's thread.
        Message msg = mVendhandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = object;
        mVendhandler.sendMessage(msg);
    }
}
