/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.ZolozConnectCallback, told when the service connects or drops.
 */
package com.alipay.zoloz.smile2pay;

import android.content.ComponentName;

public interface ZolozConnectCallback {
    void onConnect(boolean connected, ComponentName componentName);
}
