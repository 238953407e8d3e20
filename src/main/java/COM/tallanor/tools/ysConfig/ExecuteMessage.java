/*
 * Passes the given YsConfig message straight to the callback's solve method.
 */
package com.tallanor.tools.ysConfig;

public class ExecuteMessage {
    public void executeMessage(CallBack callBack,YsConfig message) {
        callBack.solve(message);
    }
}
