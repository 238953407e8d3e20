/*
 * Reports a wired Ethernet link through INetwork: it keeps only the application context and counts
 * as connected when NetworkStatus.type returns "Ethernet". It never measures strength, and release
 * clears the context so isConnected then returns false.
 */
package com.ys.net.network;

import android.content.Context;

import com.ys.net.api.INetwork;
import com.ys.net.api.NetworkStatus;

public class DefaultEthernet implements INetwork {
    private Context mContext;

    @Override
    public void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public int signal() {
        // A wired link has no strength reading, so this stays 0 while signalLevel reports the top
        // level.
        return 0;
    }

    @Override
    public int signalLevel() {//4:极好,3:好,2:中,1:弱
        return 4;
    }

    @Override
    public boolean isConnected() {
        if (mContext == null) {
            return false;
        }
        return "Ethernet".equals(NetworkStatus.type(mContext));
    }

    @Override
    public void setSignalListener(SignalListener listener) {

    }

    @Override
    public String type() {
        return "Ethernet";
    }

    @Override
    public void release() {
        mContext = null;
    }
}
