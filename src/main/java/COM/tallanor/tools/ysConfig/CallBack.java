/*
 * Callback interface whose single solve method receives a YsConfig object.
 */
package com.tallanor.tools.ysConfig;

public interface CallBack {
    void solve(YsConfig ysConfig);
}
