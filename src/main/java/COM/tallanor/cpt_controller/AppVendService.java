package com.tallanor.cpt_controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;

/**
 * The app side's service. Its messenger (onBind) receives the board's events, which TcnVendIF
 * hands to its listeners; it binds to the board's service so that AppToComControl can send the
 * app's messages there.
 */
public class AppVendService extends Service {

	private static final String TAG = "AppVendService";

	private final Messenger m_messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			TcnVendIF.getInstance().onBoardMessage(msg);
		}
	});

	private final ServiceConnection m_comConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			AppToComControl.getInstance().init(new Messenger(service), true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			AppToComControl.getInstance().init(null, false);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		TcnLog.getInstance().LoggerInfo("ComponentController", TAG, "onCreate", "bind the board's service");
		bindService(new Intent(this, ComVendService.class), m_comConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startForegroundIfAsked(this, intent, 1);
		return START_STICKY;
	}

	/**
	 * A service started with startForegroundService (the "type" extra set) must go to the
	 * foreground at once.
	 */
	static void startForegroundIfAsked(Service service, Intent intent, int id) {
		if (intent == null || !intent.hasExtra("type") || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("vend", "vend", NotificationManager.IMPORTANCE_LOW));
		service.startForeground(id, new Notification.Builder(service, "vend")
				.setSmallIcon(android.R.drawable.stat_notify_sync).build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return m_messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		unbindService(m_comConnection);
		AppToComControl.getInstance().init(null, false);
		super.onDestroy();
	}
}
