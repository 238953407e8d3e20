/*
 * Runs a normal face-payment scan. Once the base class allows scanning, it passes the built
 * parameters to Zoloz verify with itself as callback, then posts event 4005. The parameters add
 * capture mode, face-mode settings and a centered guest-screen rectangle to the base map.
 */
package com.tallanor.cpt_pay.alik12.presenter;

import android.graphics.Rect;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.smile2pay.Zoloz;
import com.blankj.utilcode.util.ScreenUtils;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_pay.alik12.SmileManager;
import com.tallanor.tools.utils.SendMsgUtil;

import java.util.HashMap;

public class NormalScanFacePresenter extends BaseScanFacePresenter {

    public NormalScanFacePresenter(Zoloz zoloz) {
        this.zoloz = zoloz;
    }

    @Override
    public boolean scanFace(String price, SmileManager.OnScanFaceResultListener listener) {
        super.price = price;
        // Verification and the 4005 event happen only when the base check returns true; otherwise
        // nothing is sent.
        if (super.scanFace(price, listener)) {
            zoloz.verify(scanParams(price), this);
            VendEventInfo vendEventInfo = new VendEventInfo();
            vendEventInfo.SetEventID(4005);
            SendMsgUtil.postValue(4005 , vendEventInfo);

            return true;
        }
        return false;
    }


    @Override
    public HashMap<String, Object> scanParams(String price) {

        HashMap<String, Object> generalParams = super.scanParams(price);
        generalParams.put("captureUIMode", 2);
        JSONObject zolozConfig = new JSONObject();
        zolozConfig.put("faceMode", "facepay");
        zolozConfig.put("maxDetectDistance", 750);
        JSONObject uiConfig = new JSONObject();
        uiConfig.put("payAmount", price);
        // Both nested configs are stored as JSON strings, and uiConfig is serialized only after
        // the rectangle is added.
        generalParams.put("zolozConfig", zolozConfig.toJSONString());
        // 指定客显区域
        int width = ScreenUtils.getScreenWidth();
        // This centers a 540-pixel-wide area. On a 1080-pixel screen the margin is 270, so the
        // rectangle spans x from 270 to 810 and y from 170 to 896.
        int margin = (width - 540) / 2;
        uiConfig.put("guestScreenRect", new Rect(margin, 170, width - margin, 896));
        generalParams.put("uiConfig", uiConfig.toJSONString());
        Log.i(TAG, "scanParams : " + zolozConfig.toJSONString());

        return generalParams;

    }

}
