package com.tallanor.cpt_controller;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnDriveCmdType;

/**
 * The board side's service. Its messenger (onBind) takes the app's messages (AppToComControl)
 * to the board; it binds to the app's service, whose messenger then carries the board's events
 * (ComToAppControl) to TcnVendIF's listeners. The key-enter message (the shop's quick entry)
 * opens the back end's login.
 */
public class ComVendService extends Service {

	private static final String TAG = "ComVendService";

	private final Messenger m_messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleMessage", "what: " + msg.what + " arg1: " + msg.arg1);
			if (msg.what == TcnDriveCmdType.CMD_QUERY_KEY_ENTER) {
				CC.obtainBuilder("ComponentBackground").setContext(ComVendService.this)
						.setActionName(ActionDEF.CT_BACKGROUND_TO_LOGIN).build().call();
			}
			TcnBoardIF.getInstance().handleVendMessage(msg);
		}
	});

	private final ServiceConnection m_appConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			ComToAppControl.getInstance().init(new Messenger(service), true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			ComToAppControl.getInstance().init(null, false);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "onCreate", "bind the app's service");
		bindService(new Intent(this, AppVendService.class), m_appConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppVendService.startForegroundIfAsked(this, intent, 2);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return m_messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		unbindService(m_appConnection);
		ComToAppControl.getInstance().init(null, false);
		super.onDestroy();
	}
}
