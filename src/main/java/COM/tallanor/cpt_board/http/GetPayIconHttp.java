/*
 * Calls the server's payment icon endpoints over OkHttp. sendGetPayIcon posts the machine ID and a
 * time with an MD5 signature in the URL, decrypts the reply with AES, parses it into PayIconBean,
 * writes a summary line to the config file and, when Code is 0, starts GetPayIconFTPdowns on the
 * main thread with the FTP details. sendUploadPayIcon posts a distribution record for an ID in the
 * same way. A failed call is retried through m_vendHandler after 3 seconds, at most three times,
 * and each request has its own counter.
 */
package com.tallanor.cpt_board.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.sign.DigestUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.text.ParseException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetPayIconHttp {

    /**
     * Set to false when the URL check fails or a call fails; a request goes out only while it is
     * false.
     */
    private boolean sendInfoSuccess = false;
    /**
     * Consecutive sendGetPayIcon failures. It is guarded by this object's lock because OkHttp
     * callbacks run on its own worker threads.
     */
    private int sendCount = 0;
    /**
     * Consecutive sendUploadPayIcon failures, kept under the same lock.
     */
    private int uploadSendCount = 0;

    public void sendGetPayIcon() throws ParseException {
        String json;
        JsonObject jGroup = new JsonObject();
        String sign = "";
        String tim = System.currentTimeMillis() + "";
        String keyTem = "SIGN_KEY_PLACEHOLDER";

        String sBaseUrl = TcnShareUseData.getInstance().getIPAddress();

        if (TextUtils.isEmpty(sBaseUrl)) {
            sBaseUrl = "http://api.shopserver.example/";
        } else if (sBaseUrl.contains("test.shopserver")) {
            sBaseUrl = "http://203.0.113.7:8090/";
        } else if (sBaseUrl.contains("machinemgmt.example") || sBaseUrl.contains("shopserver.example")) {
            sBaseUrl = "http://ad.shopserver.example:8090/";
        } else {
            if (!sBaseUrl.toLowerCase().startsWith("http:") && !sBaseUrl.toLowerCase().startsWith("https:")) {
                sBaseUrl = "http://" + sBaseUrl + ":8090";
            }
            if (!sBaseUrl.toLowerCase().endsWith("/")) {
                sBaseUrl += "/";
            }
        }

        jGroup.addProperty("MID",TcnShareUseData.getInstance().getMachineID());
        jGroup.addProperty("Time",tim);

        json = jGroup.toString();
        // MD5 hex of "MID", the machine ID, "TIME", the millisecond time and the key, not
        // upper-cased. The same tim value goes into both the body and the digest.
        sign = DigestUtils.md5Hex("MID" + TcnShareUseData.getInstance().getMachineID() + "TIME" + tim + keyTem);
        String databsePath = sBaseUrl + "api/MachinePaymentIcon/GetMachinePaymentIcon?" +"MPISign="+sign;

        TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ", "sendMachineInfo Exception: json  : " + json
                        + "  BsareUrl  : " + databsePath
                , "", "");
        //判断,如果请求的地址不对,直接退出发送
        if (!TcnUtility.isURL(databsePath)) {
            Log.e("VendControl: ", "sendMachineInfo path:  请求地址错误");
            sendInfoSuccess = false;
            return;
        }
        if (!sendInfoSuccess) {
            //保存成功与否.不成功再发
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.parse("application/json");

            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(databsePath)
                    .post(body)
                    .build();

            // enqueue returns at once, and both callbacks run on an OkHttp worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ", "sendMachineInfo Exception: " + e.getMessage(), "", "");
                    //消息发送未成功
                    sendInfoSuccess = false;
                    // The count is read and reset under the lock and then acted on outside it.
                    // Failures 1 to 3 each schedule a retry in 3000 ms; the fourth resets the
                    // count to 0 and drops any pending retry, so one run makes at most four
                    // attempts.
                    int count;
                    synchronized (GetPayIconHttp.this) {
                        sendCount += 1;
                        count = sendCount;
                        if (count > 3) {
                            sendCount = 0;
                        }
                    }
                    if (count > 3) {
                        m_vendHandler.removeMessages(1);
                    } else {
                        Message msgs = new Message();
                        msgs.what = 1;
                        m_vendHandler.sendMessageDelayed(msgs, 3000);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {

                        synchronized (GetPayIconHttp.this) {
                            // Any response, whatever its HTTP status, clears the failure count.
                            sendCount = 0;
                        }
                        String result = response.body().string();  //获取一次直接输出.不能重复调用.不然会异常
                        if (!TextUtils.isEmpty(result)) {
                            // A stored AES key shorter than 32 characters throws here. That
                            // exception, like a null Data block below, is caught and logged at the
                            // end.
                            result = getDecy(result);

                            Gson gson = new Gson();
                            final PayIconBean payIconBean = gson.fromJson(result, PayIconBean.class);   //PayIconBean为了接收JSON数据的JavaBean
                            TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ", result, "", "");
                            String info;
                            // The summary is Remarks, StartDate, EndDate and a flag, separated by
                            // commas: State true gives "R,S,E,0" and false gives "R,S,E,1". It is
                            // written whatever Code is.
                            if (payIconBean.getData().isState()){
                                info = payIconBean.getData().getRemarks()+","+payIconBean.getData().getStartDate()+","+payIconBean.getData().getEndDate()+","+"0";
                            }else{
                                info = payIconBean.getData().getRemarks()+","+payIconBean.getData().getStartDate()+","+payIconBean.getData().getEndDate()+","+"1";
                            }

                            VendFileControl.getInstance().writeConfigRfg(info,"TCN_CONFIG_FILE_GET_PAY_ICON_TITLE");

                            // Posted to the main Looper because the GetPayIconFTPdowns constructor
                            // creates a Handler, which needs a thread with a Looper; its download
                            // results then arrive on the main thread.
                            if (payIconBean.getCode() == 0) {
                                //code 0 下载图片上报
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new GetPayIconFTPdowns(
                                                payIconBean.getData().getFTPUrl(),
                                                payIconBean.getData().getFTPName(),
                                                payIconBean.getData().getFTPPwd(),
                                                VendFileControl.TCN_CONFIG_PATH_PAY_ICON,
                                                payIconBean.getData().getMachineIcon(),
                                                payIconBean.getData().getMPID()
                                        ).downloadSingleAdvrt();
                                    }
                                });

                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ", "sendMachineInfo result: 返回值为空", "", "");
                        }
                    } catch (Exception e) {
                        TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ", "sendMachineInfo error: " + e.toString(), "", "");
                    }
                }
            });
        }
    }


    /**
     * Built with the no-argument Handler constructor, so the thread that creates a GetPayIconHttp
     * must have a Looper. Code 1 runs sendGetPayIcon again; code 2 runs sendUploadPayIcon with the
     * ID stored in the message Bundle under "ID".
     */
    private Handler m_vendHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    sendGetPayIcon();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ( msg.what == 2){
                try {
                    Bundle bundleAPK = msg.getData();
                    String ID = bundleAPK.getString("ID");
                    sendUploadPayIcon(ID);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

    };
    /**
     * Seconds since the epoch, used by the upload request; sendGetPayIcon uses milliseconds
     * instead.
     */
    public static String getCmdTimeStamp(){
        long timeStamp = System.currentTimeMillis()/1000;
        return String.valueOf(timeStamp);
    }

    /**
     * Posts the ID, machine ID and time to the distribution record endpoint, with the same base
     * URL rules as sendGetPayIcon. The signature also covers "ID" and the ID, and the whole string
     * is upper-cased before hashing. The reply is only logged.
     */
    public void sendUploadPayIcon(String ID) throws ParseException {
        String json;
        JsonObject jGroup = new JsonObject();
        String sign = "";
        String tim = getCmdTimeStamp();
        String keyTem = "SIGN_KEY_PLACEHOLDER";

        String sBaseUrl = TcnShareUseData.getInstance().getIPAddress();

        if (TextUtils.isEmpty(sBaseUrl)) {
            sBaseUrl = "http://api.shopserver.example/";
        } else if (sBaseUrl.contains("test.shopserver")) {
            sBaseUrl = "http://203.0.113.7:8090/";
        } else if (sBaseUrl.contains("machinemgmt.example") || sBaseUrl.contains("shopserver.example")) {
            sBaseUrl = "http://ad.shopserver.example:8090/";
        } else {
            if (!sBaseUrl.toLowerCase().startsWith("http:") && !sBaseUrl.toLowerCase().startsWith("https:")) {
                sBaseUrl = "http://" + sBaseUrl + ":8090";
            }
            if (!sBaseUrl.toLowerCase().endsWith("/")) {
                sBaseUrl += "/";
            }
        }


        jGroup.addProperty("ID",ID);
        jGroup.addProperty("MID",TcnShareUseData.getInstance().getMachineID());
        jGroup.addProperty("Time",tim);

        json = jGroup.toString();
        sign = DigestUtils.md5Hex(("MID"+ TcnShareUseData.getInstance().getMachineID() + "TIME" + tim + "ID"+ ID +keyTem).toUpperCase());

        String databsePath = sBaseUrl + "api/MachinePaymentIcon/SetDistributionRecord?" +"DRSign="+sign;

        //判断,如果请求的地址不对,直接退出发送
        if (!TcnUtility.isURL(databsePath)) {
            TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ",  "  SetDistributionRecord path:  请求地址错误", "", "");
            sendInfoSuccess = false;
            return;
        }
        if (!sendInfoSuccess) {
            //保存成功与否.不成功再发
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.parse("application/json");

            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(databsePath)
                    .post(body)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ",  "SetDistributionRecord Exception: " + e.getMessage(), "", "");
                    //消息发送未成功
                    sendInfoSuccess = false;
                    // Same retry rule as sendGetPayIcon but counted in uploadSendCount; the ID
                    // travels in a Bundle so that the retry resends the same record.
                    int count;
                    synchronized (GetPayIconHttp.this) {
                        uploadSendCount += 1;
                        count = uploadSendCount;
                        if (count > 3) {
                            uploadSendCount = 0;
                        }
                    }
                    if (count > 3) {
                        m_vendHandler.removeMessages(2);
                    } else {
                        Message msgs = new Message();
                        msgs.what = 2;
                        Bundle bundleAPK = new Bundle();

                        bundleAPK.putString("ID",ID);
                        msgs.setData(bundleAPK);
                        m_vendHandler.sendMessageDelayed(msgs, 3000);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {

                        synchronized (GetPayIconHttp.this) {
                            uploadSendCount = 0;
                        }
                        String result = response.body().string();  //获取一次直接输出.不能重复调用.不然会异常

                        TcnLog.getInstance().LoggerDebug("GetPayIconHttp : ",  "SetDistributionRecord result: "  + result, "", "");
                        if (TextUtils.isEmpty(result)) {
                            Log.e("GetPayIconHttp : ", "SetDistributionRecord result: 返回值为空");
                        }
                    } catch (Exception e) {
                        Log.e("GetPayIconHttp : ", "SetDistributionRecord error: " + e.toString());
                    }
                }
            });
        }
    }

    /**
     * Decrypts the reply body with FileAES, using the first 32 characters of the stored AES key; a
     * shorter key makes substring throw StringIndexOutOfBoundsException.
     */
    String getDecy(String key) {
        String aesKey = TcnShareUseData.getInstance().getAesKey();
        key = FileAES.decrypt(key, aesKey.substring(0, 32));
        return key;
    }

}
