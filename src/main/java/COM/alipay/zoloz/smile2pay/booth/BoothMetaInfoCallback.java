package com.alipay.zoloz.smile2pay.booth;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.zoloz.smile2pay.logger.Log;

import java.util.Map;

/**
 * Callback for receiving meta information from ZoLoz SDK
 *
 */
public abstract class BoothMetaInfoCallback extends BoothCallback {

    /**
     * Receives the meta information, Base64 encoded (URL safe).
     */
    protected abstract void onMetaInfo(String base64EncodedMetaInfo, Map<String, Object> params);

    /**
     * Final and empty, so subclasses receive data only through onMetaInfo.
     */
    @Override
    protected final void onEvent(int event, Map<String, Object> params) {
        // Nothing to do
    }

    /**
     * getBytes() uses the platform default charset. Base64.URL_SAFE alone still pads and inserts
     * line breaks. A null metaInfo, or any throw from onMetaInfo, is caught and logged, never
     * rethrown.
     */
    public final void metaInfo(String metaInfo, Map<String, Object> params) {
        try {
            onMetaInfo(Base64.encodeToString(metaInfo.getBytes(), Base64.URL_SAFE), params);

        } catch (Throwable cause) {
            String params_ = params == null ? null : TextUtils.join(",", params.entrySet());
            Log.e(TAG, "metaInfo() metaInfo=[" + metaInfo + "], params=[" + params_ + "]", cause);
        }
    }
}
