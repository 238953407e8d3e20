/*
 * Callback interface whose single solve method receives a plain String message.
 */
package com.tallanor.tools.ysConfig;

public interface CallBackA {
    void solve(String msg);
}
