/*
 * Drives the Zoloz smile-to-pay SDK. It installs the SDK with merchant, ISV and device data, waits
 * for the install callback, initializes the IoT APIManager with the ISV pid, and records readiness
 * in a static flag shared by every instance. Once ready, scanning, database queries, exit and
 * destroy are handed to one of three presenters chosen by scan type. Instances from the
 * two-argument constructor carry the presenters and the metadata; the no-argument instance is only
 * fit for init, which loads its metadata from a JSON config file.
 */
package com.tallanor.cpt_pay.alik12;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.iot.sdk.APIManager;
import com.alipay.iot.sdk.InitFinishCallback;
import com.alipay.zoloz.smile2pay.InstallCallback;
import com.alipay.zoloz.smile2pay.Zoloz;
import com.alipay.zoloz.smile2pay.ZolozConnectCallback;
import com.alipay.zoloz.smile2pay.verify.Smile2PayResponse;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_pay.alik12.bean.AliK12;
import com.tallanor.cpt_pay.alik12.bean.DBInfo;
import com.tallanor.cpt_pay.alik12.presenter.ApproachContinuityScanFacePresenter;
import com.tallanor.cpt_pay.alik12.presenter.ApproachSingleScanFacePresenter;
import com.tallanor.cpt_pay.alik12.presenter.IScanFacePresenter;
import com.tallanor.cpt_pay.alik12.presenter.NormalScanFacePresenter;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.JsonUitl;

import java.util.HashMap;

public class SmileManager {
    private final String TAG = "dxp.SmileManager";
    /**
     * Shared across all instances. It becomes true on install code 1000, false on a failed
     * install, and follows the connect callback afterwards; it gates startSmile, scanFace, init
     * and queryDB.
     */
    private static Boolean isInitSuccess = false;
    private MetaInfo mMetaInfo;
    private Context mContext = null;
    private Zoloz mZoloz;
    /**
     * Scan types 1 to 3 are the keys of mSmilePresenters; any other value finds no presenter.
     */
    public static int SCAN_TYPE_NORMAL = 1;
    public static int SCAN_TYPE_APPROACH_SINGLE = 2;
    public static int SCAN_TYPE_APPROACH_CONTINUITY = 3;
    /**
     * Filled only by the two-argument constructor, so scan, query, exit and destroy need an
     * instance built that way.
     */
    private final HashMap<Integer, IScanFacePresenter> mSmilePresenters = new HashMap<>();

    /**
     * Values passed to the Zoloz install call through packageInstallData, one map entry per field.
     */
    public static class MetaInfo {
        public MetaInfo(String merchantId, String merchantName, String isvPid, String isvName, String groupID, String deviceNum, String merchantPayPid) {
            this.merchantId = merchantId;
            this.merchantName = merchantName;
            this.isvPid = isvPid;
            this.isvName = isvName;
            this.deviceNum = deviceNum;
            this.groupID = groupID;
            this.merchantPayPid = merchantPayPid;
        }

        // 商户信息
        public String merchantId;
        // 商户名称
        public String merchantName;
        // isv业务方信息
        public String isvPid;
        // isv业务方信息
        public String isvName;
        // 设备编号
        public String deviceNum;
        // groupID
        public String groupID;
        // 商户签约的pid
        public String merchantPayPid;

        public String toString(){
            return "MetaInfo{" +
                    "merchantId='" + merchantId + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", isvPid='" + isvPid + '\'' +
                    ", isvName='" + isvName + '\'' +
                    ", groupID='" + groupID + '\'' +
                    ", merchantPayPid='" + merchantPayPid + '\'' +
                    ", deviceNum='" + deviceNum + '\'' +
                    '}';
        }
    }

    /**
     * All three presenters share the single Zoloz instance obtained from this context.
     */
    SmileManager(MetaInfo metaInfo, Context context) {
        this.mMetaInfo = metaInfo;
        this.mContext = context;
        this.mZoloz = Zoloz.getInstance(mContext);
        mSmilePresenters.put(SCAN_TYPE_NORMAL, new NormalScanFacePresenter(mZoloz));
        mSmilePresenters.put(SCAN_TYPE_APPROACH_SINGLE, new ApproachSingleScanFacePresenter(mZoloz));
        mSmilePresenters.put(SCAN_TYPE_APPROACH_CONTINUITY, new ApproachContinuityScanFacePresenter(mZoloz));
    }

    /**
     * Leaves mMetaInfo, mContext, mZoloz and the presenter map unset; init fills mMetaInfo itself
     * before building install data.
     */
    public SmileManager() {
    };

    /**
     * When already ready it reports "initialized" and scans at once. Otherwise it installs,
     * registers a callback that scans once code 1000 arrives, initializes APIManager, then sets
     * the connect callback. The scan waits for the install callback rather than running in this
     * call.
     */
    void startSmile(final String price, int scanType, final OnInstallResultListener l, final OnScanFaceResultListener listener) {
        Log.d(TAG, "beginSmile");
        if (isInitSuccess) {
            l.onInstallResult(true, "initialized");
            scanFace(price, scanType, listener);
            return;
        }

        // 初始化Zoloz
        mZoloz.install(packageInstallData());
        // 注册状态监听
        mZoloz.register(null, new InstallCallback() {
            @Override
            public void onResponse(Smile2PayResponse installResponse) {
                // 获取smile 初始化返回值，1000 代表成功，其他值代表有异常
                int errorCode = installResponse.getCode();
                // Code 1000 marks success; any other code is shown to the UI with its sub-message
                // under message id 190.
                if (errorCode == 1000) {
                    Log.i(TAG, "smile初始化成功，唤起刷脸...");
                    TcnVendIF.getInstance().LoggerInfo(TAG, "smile初始化成功1111");
                    isInitSuccess = true;
                    scanFace(price, scanType, listener);
                } else {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "smile初始化失败1111");
                    isInitSuccess = false;
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, "支付宝离线刷脸初始化失败:"+ errorCode +" msg:"+installResponse.getSubMsg());
                }
                // Runs after either branch, so the listener hears both success and failure, with
                // subCode and subMsg joined into the message.
                l.onInstallResult(isInitSuccess, "subCode="+ installResponse.getSubCode() + " \n subMsg=" + installResponse.getSubMsg());
            }
        });
        // An APIInitException is only printed; the Zoloz install already requested above goes on
        // regardless.
        try {
            // 初始化 APIManager
            APIManager.getInstance().initialize(mContext.getApplicationContext(), mMetaInfo.isvPid, new InitFinishCallback() {
                @Override
                public void initFinished(boolean b) {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "APIManager初始化成功1111");
                }
            });

        } catch (APIManager.APIInitException e) {
            e.printStackTrace();
        }

        // Every later connect or disconnect overwrites the shared flag, so after a disconnect
        // scanFace and queryDB treat the SDK as not ready.
        mZoloz.setConnectCallback(new ZolozConnectCallback() {
            @Override
            public void onConnect(boolean connected, ComponentName componentName) {
                Log.i(TAG, connected ? "smile服务已连接" : "smile断开连接");
                isInitSuccess = connected;
            }
        });
    }

    /**
     * If the SDK is not ready it requests a fresh install and returns without calling the scan
     * listener.
     */
    private void scanFace(final String price, int scanType, final OnScanFaceResultListener listener) {
        if (!isInitSuccess) {
            mZoloz.install(packageInstallData());
            return;
        }
        mSmilePresenters.get(scanType).scanFace(price, listener);
    }

    /**
     * Returns early when context is null or the SDK is already ready. Otherwise it reads the
     * config file, parses it into AliK12, builds mMetaInfo, installs and registers through the
     * Zoloz singleton for this context, and initializes APIManager.
     */
    public void init(Context context) {
        if (context == null || isInitSuccess == true) {
            Log.e(TAG, "context is null");
            return;
        }

        String alik12Content = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_ALIK12.json");
        if (TextUtils.isEmpty(alik12Content)) {
            // The message id 190 is posted to the UI after a 5000 ms delay.
            TcnVendIF.getInstance().sendMsgToUIDelay(190, -1, -1, -1, 5000, "缺少支付宝离线刷脸参数!请检查后台配置");
            return;
        }

        if (TextUtils.isEmpty(alik12Content)) {
            return;
        }
        AliK12 aliK12 = null;
        // A parse exception is treated like a null result and reported below as bad parameters.
        try {
            aliK12 = JsonUitl.stringToObject(alik12Content, AliK12.class);
        } catch (Exception e) {
            e.printStackTrace();
            aliK12 = null;
        }
        if (aliK12 == null) {
            TcnVendIF.getInstance().sendMsgToUIDelay(190, -1, -1, -1, 5000, "支付宝离线刷脸参数异常!");
            return;
        }
        // Maps mchId to merchantId, mchName to merchantName, spMchId to isvPid, spMchName to
        // isvName, groupId to groupID, the device serial to deviceNum and payPid to
        // merchantPayPid. It must come before packageInstallData, which reads mMetaInfo.
        mMetaInfo = new MetaInfo(aliK12.getMchId(), aliK12.getMchName(), aliK12.getSpMchId(), aliK12.getSpMchName(), aliK12.getGroupId(), TcnUtility.getAndroidSN(), aliK12.getPayPid());
        // Uses Zoloz.getInstance(context) rather than mZoloz, which stays unset on a no-argument
        // instance.
        Zoloz.getInstance(context).install(packageInstallData());
        Zoloz.getInstance(context).register(null, new InstallCallback() {
            @Override
            public void onResponse(Smile2PayResponse installResponse) {
                // 获取smile 初始化返回值，1000 代表成功，其他值代表有异常
                int code = installResponse.getCode();
                if (code == 1000) {
                    Log.i(TAG, "smile初始化成功");
                    TcnVendIF.getInstance().LoggerInfo(TAG, "smile初始化成功" + mMetaInfo.toString());
                    isInitSuccess = true;
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, "支付宝离线刷脸初始化成功");
                } else {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "smile初始化异常");
                    isInitSuccess = false;
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, "支付宝离线刷脸初始化失败:"+ code +" msg:"+installResponse.getSubMsg());
                }
            }
        });
        try {
            // 初始化 APIManager
            APIManager.getInstance().initialize(context.getApplicationContext(), aliK12.getSpMchId(), new InitFinishCallback() {
                @Override
                public void initFinished(boolean b) {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "APIManager初始化成功");
                }
            });

        } catch (APIManager.APIInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the SDK is not ready it shows a toast and returns without calling the listener.
     */
    void queryDB(int scanType, OnQueryDBInfoListener l) {
        if (!isInitSuccess) {
            Toast.makeText(mContext, "请先初始化刷脸sdk", Toast.LENGTH_LONG).show();
            return;
        }
        mSmilePresenters.get(scanType).queryDB(l);
    }

    /**
     * The map keys are the parameter names handed to Zoloz install; each value comes straight from
     * mMetaInfo.
     */
    private HashMap<String, Object> packageInstallData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceNum", mMetaInfo.deviceNum);
        params.put("isvName", mMetaInfo.isvName);
        params.put("isvPid", mMetaInfo.isvPid);
        params.put("merchantId", mMetaInfo.merchantId);
        params.put("merchantName", mMetaInfo.merchantName);
        params.put("merchantPayPid", mMetaInfo.merchantPayPid);
        params.put("groupID", mMetaInfo.groupID);
        return params;
    }

    /**
     * Delegates to the presenter registered for scanType.
     */
    public void exitScan(int scanType) {
        mSmilePresenters.get(scanType).exitScan();
    }

    public void onDestroy(int scanType) {
        mSmilePresenters.get(scanType).destroy();
    }


    /**
     * msg is "initialized" when the SDK was already ready, otherwise the subCode and subMsg text.
     */
    public interface OnInstallResultListener {
        void onInstallResult(boolean success, String msg);
    }

    public interface OnQueryDBInfoListener {
        void onGetDbInfo(DBInfo data);
    }

    /**
     * On failure YSSmileManager reads fToken and uid as subCode and subMsg.
     */
    public interface OnScanFaceResultListener {
        void onVerifyResult(Boolean success, String fToken, String uid);
    }

}
