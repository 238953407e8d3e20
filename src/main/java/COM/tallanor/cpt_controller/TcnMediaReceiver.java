package com.tallanor.cpt_controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tallanor.logger.TcnLog;

/**
 * A storage device was mounted (a USB stick): its path goes to the board's list of mounted
 * devices, and the UI vend thread copies the adverts found on it (message 58).
 */
public class TcnMediaReceiver extends BroadcastReceiver {

	private static final String TAG = "TcnMediaReceiver";
	private static final int CMD_COPY_ADVERT = 58;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		TcnLog.getInstance().LoggerInfo("ComponentController", TAG, "onReceive", "action: " + intent.getAction() + " data: " + intent.getData());
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
			Uri data = intent.getData();
			if (data != null && data.getPath() != null) {
				ProviderControl.getInstance().addMountedDevicePath(data.getPath());
			}
			TcnVendIF.getInstance().sendVendMessageToThread(CMD_COPY_ADVERT, -1, -1, null);
		}
	}
}
