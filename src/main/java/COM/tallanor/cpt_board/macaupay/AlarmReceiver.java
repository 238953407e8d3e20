/*
 * Broadcast receiver that, on any intent it receives, calls getTotal() on the MacauECRController
 * instance returned by getInstall().
 */
package com.tallanor.cpt_board.macaupay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    static String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        MacauECRController.getInstall().getTotal();

    }

}
