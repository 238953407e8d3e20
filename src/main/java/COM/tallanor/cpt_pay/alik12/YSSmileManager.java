/*
 * Adapts SmileManager for the vending app, always using the normal scan type. After a successful
 * face verification it signs the face token through APIManager and sends a JSON result with the
 * slot id to the server; a failure is posted as event 2000 instead. Either way face paying is
 * cleared. After a fresh SDK install it queries the face database and logs its counts.
 */
package com.tallanor.cpt_pay.alik12;

import android.content.Context;
import android.util.Log;

import com.alipay.iot.sdk.APIManager;
import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.cpt_pay.alik12.bean.DBInfo;
import com.tallanor.logger.TcnLog;

import java.util.HashMap;
import java.util.Map;

public class YSSmileManager implements SmileManager.OnInstallResultListener, SmileManager.OnQueryDBInfoListener {
    private final String TAG = "YSSmileManager";
    private SmileManager smileManager;
    /**
     * Set to the normal scan type here and never changed in this class, so every scan, exit and
     * destroy use it.
     */
    private int mType = SmileManager.SCAN_TYPE_NORMAL;

    /**
     * Leaves smileManager null, so only init can be called on such an instance.
     */
    public YSSmileManager() {
    }

    public YSSmileManager(SmileManager.MetaInfo metaInfo, Context context) {
        smileManager = new SmileManager(metaInfo, context);
    }

    /**
     * Uses a separate no-argument SmileManager; because the readiness flag is static, success here
     * lets later startSmile calls skip installation.
     */
    public void init(Context context) {
        if(context == null) return;
        SmileManager smileManager = new SmileManager();
        smileManager.init(context);
    }

    public void startSmile(final String openid, final int slotId) {
        // openid is passed in the price argument of SmileManager.startSmile.
        smileManager.startSmile(openid, mType, this, new SmileManager.OnScanFaceResultListener() {
            @Override
            public void onVerifyResult(Boolean success, String fToken, String uid) {
                String infoTitle;
                String toastInfo;
                String faceInfo;
                if(success) {
                    // The signature comes from the APIManager payment API, which init or
                    // startSmile sets up.
                    String signValue = APIManager.getInstance().getPaymentAPI().signWithFaceToken(fToken);
                    toastInfo = "刷脸识别成功!";
                    infoTitle = "fToken = "+ fToken;
                    faceInfo =  "uid = "+ uid;
                    // 提交离线数据到服务器
                    Map<String, Object> part2 = new HashMap();
                    part2.put("ftoken", fToken);
                    part2.put("uid", uid);
                    part2.put("slotId", slotId);
                    part2.put("signValue", signValue);
                    part2.put("MsgType", "ALI_K12_RESULT");
                    String part2JsonInfo = GsonUtils.toJson(part2);
                    TcnUtility.sendMsgToServerNewV3(part2JsonInfo);
                } else {
                    toastInfo = "刷脸识别失败!";
                    infoTitle = "subCode = "+ fToken;
                    faceInfo = "subMsg = "+ uid;
                    // Event 2000 with lParam1 -1 carries the failure text in lParam4.
                    VendEventInfo eventInfo = new VendEventInfo();
                    eventInfo.SetEventID(2000);
                    eventInfo.SetlParam1(-1);
                    eventInfo.SetlParam4(toastInfo + ""+ faceInfo + " | " + infoTitle);
                    SendMsgUtil.postValue(2000, eventInfo);
                }
                // Cleared on both outcomes so the machine leaves face-paying mode.
                TcnVendIF.getInstance().setFacePaying(false);
                TcnLog.getInstance().LoggerInfo("cpt_pay", getClass().getSimpleName(), "onVerifyResult", toastInfo + faceInfo + " | "  + infoTitle + ";slotId="+slotId);
            }
        });
    }

    public void queryDB(int scanType) {
        smileManager.queryDB(scanType, this);
    }

    @Override
    public void onInstallResult(boolean b, String msg) {
        TcnLog.getInstance().LoggerInfo("cpt_pay", getClass().getSimpleName(), "YSSmileManager", "startSmileStep : getMetaInfo : onMetaInfo" +
                " callback : getAuthToken : beginSmile : onInstallResult : "+ b);

        // Queries the database only after a new successful install, not when the SDK was already
        // ready ("initialized").
        if(b && !"initialized".equals(msg)) {
            queryDB(SmileManager.SCAN_TYPE_NORMAL);
        }
    }

    @Override
    public void onGetDbInfo(DBInfo data) {
        // Logs the database count, update time and update count from the query result.
        Log.e(TAG, "查询成功！ \n dbCount = "+data.getDbCount()+"\n updateTime = "+data.getUpdateTime()+"\n updateCount = "+data.getUpdateCount());
    }

    public void exitScan() {
        smileManager.exitScan(mType);
    }

    public void onDestroy() {
        smileManager.onDestroy(mType);
    }
}
