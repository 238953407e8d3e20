/*
 * Reacts to the vending start broadcast by calling connectBinderPoolService on the BinderPool
 * instance.
 */
package com.tallanor.vending.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AidlBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_VENDING_APP_START = "Tcn.action.vending.start";
	private static final String TAG = "AidlBroadcastReceiver";
	private Context m_context;

	public AidlBroadcastReceiver(Context context) {
		this.m_context = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_VENDING_APP_START.equals(intent.getAction())) {
			// Passes the context stored by the constructor, not the one onReceive receives; other
			// actions are ignored.
			BinderPool.getInsance(m_context).connectBinderPoolService();

		}
	}

}
