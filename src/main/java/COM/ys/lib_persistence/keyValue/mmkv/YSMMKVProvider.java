/*
 * Remote MMKV provider whose access check grants any read or write.
 */
package com.ys.lib_persistence.keyValue.mmkv;

public class YSMMKVProvider extends RemoteMMKVProvider {


    @Override
    protected boolean checkAccess(String prefName, String prefKey, boolean write) {
        // 允许所有读写访问
        return true;
    }

}
