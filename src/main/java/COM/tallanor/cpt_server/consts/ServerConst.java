package com.tallanor.cpt_server.consts;

import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Values the server connection reads from the settings.
 */
public class ServerConst {

    /**
     * Seconds between two heartbeat ticks: the interval the server last set (HeartInterval), or
     * 30 s while none is set.
     */
    public static int getSocketHeartTime() {
        // The key that setHeartInterval stores under.
        int iHeartTime = TcnShareUseData.getInstance().getOtherDataInt("HeartInterval", 30);
        if (iHeartTime < 1) {
            iHeartTime = 30;
        }
        return iHeartTime;
    }
}
