package com.tallanor.cpt_pay.alik12.presenter;

import com.alipay.zoloz.smile2pay.Zoloz;
import com.tallanor.cpt_pay.alik12.SmileManager;

import java.util.HashMap;

/**
 * The face scans of a user who unloads or exchanges goods: each continuityScan starts one more
 * scan with its parameters.
 */
public class ApproachContinuityScanFacePresenter extends BaseScanFacePresenter implements IContinuityApproachScanFacePresenter {

    private HashMap<String, Object> m_scanParams = new HashMap<>();

    public ApproachContinuityScanFacePresenter(Zoloz zoloz) {
        this.zoloz = zoloz;
    }

    @Override
    public void continuityScan(HashMap<String, Object> params) {
        m_scanParams = (params != null) ? params : new HashMap<String, Object>();
        continueScan();
    }

    @Override
    public HashMap<String, Object> scanParams(String price) {
        HashMap<String, Object> params = super.scanParams(price);
        params.putAll(m_scanParams);
        return params;
    }

    @Override
    public boolean scanFace(String price, SmileManager.OnScanFaceResultListener listener) {
        super.price = price;
        if (super.scanFace(price, listener)) {
            zoloz.verify(scanParams(price), this);
            return true;
        }
        return false;
    }
}
