package com.tallanor.cpt_pay.alik12.presenter;

import com.alipay.zoloz.smile2pay.Zoloz;
import com.tallanor.cpt_pay.alik12.SmileManager;

import java.util.HashMap;

/**
 * The face scan that starts when a user comes near (one scan): it runs with the parameters that
 * the approach gives.
 */
public class ApproachSingleScanFacePresenter extends BaseScanFacePresenter implements IApproachScanFacePresenter {

    private HashMap<String, Object> m_approachParams = new HashMap<>();

    public ApproachSingleScanFacePresenter(Zoloz zoloz) {
        this.zoloz = zoloz;
    }

    @Override
    public void approach(HashMap<String, Object> params) {
        m_approachParams = (params != null) ? params : new HashMap<String, Object>();
    }

    @Override
    public HashMap<String, Object> scanParams(String price) {
        HashMap<String, Object> params = super.scanParams(price);
        params.putAll(m_approachParams);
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
