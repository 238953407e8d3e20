/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.internal.ZolozImpl, the client object that BoothView reports
 * its view events to. With no service here, a booth command only goes to the log.
 */
package com.alipay.zoloz.smile2pay.internal;

import com.alipay.zoloz.smile2pay.Zoloz;
import com.alipay.zoloz.smile2pay.booth.BoothCallback;
import com.alipay.zoloz.smile2pay.booth.BoothView;
import com.alipay.zoloz.smile2pay.logger.Log;

import java.util.Map;

public class ZolozImpl extends Zoloz {
    public void boothInvoke(int command, Map<String, Object> params, BoothCallback callback) {
        Log.w("ZolozImpl", "booth " + BoothView.commandCode(command) + " " + params + ": " + NOT_AVAILABLE);
    }
}
