/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.config.ConfigAPI, the configuration interface that the project's
 * ConfigAPIImpl implements.
 */
package com.alipay.iot.sdk.config;

import android.content.Context;

import com.alipay.iot.sdk.InitFinishCallback;

import java.util.List;
import java.util.Map;

public interface ConfigAPI {
    void initialize(Context context, String isvId);

    void initialize(Context context, String isvId, InitFinishCallback cb);

    void finallize();

    boolean getValue(String key, GetConfigCallback callback);

    void cancelGetValue(GetConfigCallback callback);

    void registerValueChangedNotification(String key, ConfigValueChangedCallback callback);

    void unregisterValueChangedNotification(String key, ConfigValueChangedCallback callback);

    boolean getValuePrecisely(List<String> keys, Map<String, String> extraInfos, GetConfigMultiCallback callback);

    void registerExtraInfoGetter(ConfigExtraInfoGetterCallback callback);
}
