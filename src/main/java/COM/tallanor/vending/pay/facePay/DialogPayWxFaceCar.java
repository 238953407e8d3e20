package com.tallanor.vending.pay.facePay;

import android.content.Context;

import com.tallanor.vending.shopping.ShopUITypeWXFace;

/**
 * The shopping cart paid by WeChat face: DialogPayAliFaceCar, with the WeChat face screen told
 * that its face pay is in use.
 */
public class DialogPayWxFaceCar extends DialogPayAliFaceCar {

    public DialogPayWxFaceCar(Context context) {
        super(context);
    }

    @Override
    void startFace() {
        ShopUITypeWXFace.getInstance().setWxFaceUseStatus(1);
        super.startFace();
    }
}
