package com.tallanor.cpt_pay.alik12.presenter;

import com.alipay.zoloz.smile2pay.Zoloz;
import com.alipay.zoloz.smile2pay.verify.Smile2PayResponse;
import com.alipay.zoloz.smile2pay.verify.VerifyCallback;
import com.tallanor.cpt_pay.alik12.SmileManager;
import com.tallanor.cpt_pay.alik12.bean.DBInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What the face scan presenters share: one scan at a time, its result (code 1000 is success) to
 * the listener of the scan (on failure with the sub code and message in place of the face token
 * and user id), and the face library's counts.
 */
public abstract class BaseScanFacePresenter implements IScanFacePresenter, VerifyCallback {

    protected static final String TAG = "ScanFacePresenter";

    protected Zoloz zoloz;
    protected String price;
    private volatile boolean m_bScanning = false;
    private volatile SmileManager.OnScanFaceResultListener m_listener = null;

    /** Takes the scan unless one is running; the subclass then starts it. */
    @Override
    public boolean scanFace(String price, SmileManager.OnScanFaceResultListener listener) {
        if (m_bScanning) {
            return false;
        }
        m_bScanning = true;
        m_listener = listener;
        return true;
    }

    /** The parameters of every scan; the subclasses add their own. */
    public HashMap<String, Object> scanParams(String price) {
        return new HashMap<>();
    }

    @Override
    public void onResponse(Smile2PayResponse response) {
        m_bScanning = false;
        SmileManager.OnScanFaceResultListener listener = m_listener;
        if (listener == null) {
            return;
        }
        if (response.getCode() == Smile2PayResponse.CODE_SUCCESS) {
            listener.onVerifyResult(true, response.getFaceToken(), response.getAlipayUid());
        } else {
            listener.onVerifyResult(false, response.getSubCode(), response.getSubMsg());
        }
    }

    @Override
    public void continueScan() {
        if (m_listener != null && !m_bScanning) {
            m_bScanning = true;
            zoloz.verify(scanParams(price), this);
        }
    }

    @Override
    public void exitScan() {
        m_bScanning = false;
    }

    @Override
    public void destroy() {
        exitScan();
        m_listener = null;
    }

    @Override
    public void queryDB(final SmileManager.OnQueryDBInfoListener listener) {
        zoloz.getMetaInfo(new HashMap<String, Object>(), (metaInfo, params) -> {
            Object time = (params == null) ? null : params.get("updateTime");
            DBInfo info = new DBInfo(intOf(params, "dbCount"), time == null ? null : String.valueOf(time),
                    intOf(params, "updateCount"));
            if (listener != null) {
                listener.onGetDbInfo(info);
            }
        });
    }

    private static int intOf(Map<String, Object> params, String key) {
        Object value = (params == null) ? null : params.get(key);
        return (value instanceof Number) ? ((Number) value).intValue() : 0;
    }
}
