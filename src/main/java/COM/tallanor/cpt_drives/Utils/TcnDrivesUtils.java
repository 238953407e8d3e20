package com.tallanor.cpt_drives.Utils;

import com.billy.cc.core.component.CC;

public class TcnDrivesUtils {
    /**
     * 跨组件发送消息，发送消息到主控
     *
     * @param actionName 发送消息所要携带的字符串
     * @param lP1        参数一，用于判断消息
     * @param lP2        参数二，用于判断消息
     * @param lP3        参数三，用于判断消息
     * @param lP4        参数四，用于判断消息
     * @param lP5        参数五，用于判断消息
     * @param lP6        参数六，用于判断消息
     */
    public static void sendMsgToServer(String actionName, int lP1, int lP2, long lP3, String lP4, String lP5, Object lP6) {
        // call() is the synchronous CC form. The receiving component sees the values only under
        // the keys lP1 to lP6.
        CC.obtainBuilder("ComponentServer")
                .setActionName(actionName)
                .addParam("lP1", lP1)
                .addParam("lP2", lP2)
                .addParam("lP3", lP3)
                .addParam("lP4", lP4)
                .addParam("lP5", lP5)
                .addParam("lP6", lP6)
                .build()
                .call();
    }
}
