/*
 * Base for third-party payment providers: subclasses implement the QR-code request and refund,
 * while cancelPay stops the polling thread stored in queryThreadMap under the current trade number
 * whenTradeNo.
 */
package third.payBase;

import android.content.Context;
import android.text.TextUtils;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方支付抽象类
 */
abstract public class ThirdPayBase {
    public static final String TAG = "ThirdPayBase";
    public Context context;
    public HashMap<String, QueryPayThreadBase> queryThreadMap;
    public String whenTradeNo = "";

    public void initPay(Context context) {
        this.context = context;
        // initPay must run before cancelPay; until then queryThreadMap is null and cancelPay only
        // logs an error.
        queryThreadMap = new HashMap<>();
    }

    abstract public void requestQrCode(Map map);
    abstract public void refundPay(Map map);

    public void cancelPay() {
        if(queryThreadMap != null && !TextUtils.isEmpty(whenTradeNo)) {
            QueryPayThreadBase thread = queryThreadMap.get(whenTradeNo);
            if(thread != null) {
                thread.CancelPay();
                // Removing the entry means a later cancel for the same trade number finds nothing
                // and does nothing.
                queryThreadMap.remove(whenTradeNo);
                TcnLog.getInstance().LoggerInfo("TcnPay",TAG,"cancelPay","whenCode = "+ whenTradeNo);
            }
        } else {
            TcnVendIF.getInstance().LoggerError(TAG,"refund is null");
        }
    }
}
