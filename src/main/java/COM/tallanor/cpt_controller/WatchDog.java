/*
 * Detects, starts, feeds and stops a hardware watchdog, with the method chosen by the Android
 * model string. Models containing "8831-" control a sysfs timer file. That file is first made
 * writable through a su shell and then takes the text commands "timeout:180", "start", "keepalive"
 * and "stop". "K518" models and MSM8953 boards instead send broadcast intents to a monitor app,
 * with set_param and start, then feed, then stop. Availability is probed once, at construction.
 * After starting, a caller must feed repeatedly within the 180 interval sent at start.
 */
package com.tallanor.cpt_controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 硬件看门狗监听
 */

public class WatchDog {
	private static final String path = "/sys/devices/virtual/misc/watchdog/softfeed";

	private static final String path_dog = "/dev/watchdog";

	/**
	 * Set once by the constructor's probe and never rechecked.
	 */
	private boolean m_bIsHasWatchDog = false;

	private Context m_context = null;

	/**
	 * For "8831-" models, the probe already runs the su chmod and writes a keepalive.
	 */
	public WatchDog(Context context) {
		m_context = context;
		m_bIsHasWatchDog = isHasWatchDog(context);
	}

	public boolean isHasWatchDog() {
		return m_bIsHasWatchDog;
	}

	/**
	 * Returns true only if both the write and the flush succeed; a failure on close is only
	 * printed and leaves the result unchanged.
	 */
	private boolean writeToFile(String FileName, String str) {
		File fd = new File(FileName);
		OutputStream fs = null;

		try {
			fs = new FileOutputStream(fd);
			fs.write(str.getBytes());
			fs.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentController", "writeToFile", "Exception", "e: " + e);
			return false;
		} finally {
			try {
				if (fs != null)
					fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every "8831-" command goes to this one timer file.
	 */
	private boolean writeToFileRyd(String str) {
		return writeToFile("/sys/devices/virtual/watchdog/watchdog1/timer_dog", str);
	}

	/**
	 * chmodRyd returns true once the su shell has exited, whatever the chmod result, so this
	 * existence check does not prove the file is writable.
	 */
	private boolean isHasWatchdogRyd() {
		if (chmodRyd()) {
			File file = new File("/sys/devices/virtual/watchdog/watchdog1/timer_dog");
			return file.exists();
		}
		return false;

	}

	/**
	 * 读取文件，成功返回字符串，失败返回空字符串
	 */
	public String readFormFile(String FileName) {
		File fd = new File(FileName);
		InputStream fs = null;
		// A single read of up to 1024 bytes; bytes left unfilled stay zero and are removed by
		// trim, because trim strips characters at or below space.
		byte[] bm = new byte[1024];
		String sResult = "";
		try {
			fs = new FileInputStream(fd);
			// Only what this one read returns is kept, so longer content is cut off.
			fs.read(bm);
			sResult = new String(bm);
			return sResult.trim();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fs != null)
					fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return sResult;
	}

	private boolean chmodRyd() {
		Process process = null;
		try {
			// The su shell is waited on. The trailing exit ends it after the chmod.
			process = TcnUtility.getBoardSU();
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			// Opening the file to all users lets writeToFile open it from this app's process
			// without root.
			String command = "chmod 777 /sys/devices/virtual/watchdog/watchdog1/timer_dog";
			os.write(command.getBytes());
			os.writeBytes("\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
			return true;
		} catch (Exception e) {
			TcnLog.getInstance().LoggerError("ComponentController", "chmodRyd", "Exception", " e: " + e);
		} finally {
			if (process != null) {
				try {
					process.getOutputStream().close();
					process.getInputStream().close();
					process.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Closing the streams and destroying the process happen on success and on
				// exception alike.
				process.destroy();
			}
		}

		return false;
	}

	public boolean echo(String[] cmds) {
		boolean isSuccess = true;

		try {
			// Only the first element runs, through sh -c; an empty array throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			String[] d = new String[] { "sh", "-c", cmds[0] };

			Process process = Runtime.getRuntime().exec(d);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null; // one line of the output stream.
			String s = "\n";
			// Only standard output is read, and only for logging; the exit code and error output
			// are not checked.
			while ((line = reader.readLine()) != null) {
				s += line + "\n";
			}
			reader.close();

			TcnLog.getInstance().LoggerInfo("ComponentController", "echo", "echo", " s: " + s);
		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace();
		}

		// False only when an IOException occurs.
		return isSuccess;
	}

	public void watchDogStart() {// 写入3分钟喂狗间隔
		TcnLog.getInstance().LoggerInfo("ComponentController", "watchDogStart", "watchDogStart", "isHasWatchDog: " + isHasWatchDog());

		// The checks run in order "8831-", then "K518", then MSM8953, so a model string matching
		// several takes the first branch.
		String kiayokey = TcnUtility.getAndroidModel();

		if (!TextUtils.isEmpty(kiayokey)) {
			if (kiayokey.contains("8831-")) {
				if (isHasWatchdogRyd()) {
					// The timeout write result is ignored; only a failed start turns the timer off
					// again.
					writeToFileRyd("timeout:180");
					if (!writeToFileRyd("start")) {
						watchDogStop();
					}
				} else {
					watchDogStop();
				}
			} else if (kiayokey.contains("K518")) {
				// Without a context no broadcast can be sent, so starting silently does nothing.
				if (m_context != null) {
					Intent intentSet = new Intent();
					intentSet.setAction("com.kiayo.apkMonitor.set_param");
					intentSet.putExtra("packageName", "com.tallanor.vending");
					intentSet.putExtra("time", 180);
					m_context.sendBroadcast(intentSet);

					Intent intent = new Intent();
					intent.setAction("com.kiayo.apkMonitor.start");
					m_context.sendBroadcast(intent);
				}
			} else if (TcnUtility.isAndroidBoardMSM8953()) {
				if (m_context != null) {
					Intent intentSet = new Intent();
					intentSet.setAction("com.tallanor.watchdog.set_param");
					intentSet.putExtra("packageName", "com.tallanor.vending");
					intentSet.putExtra("time", 180);
					m_context.sendBroadcast(intentSet);

					Intent intent = new Intent();
					intent.setAction("com.tallanor.watchdog.start");
					m_context.sendBroadcast(intent);
				}
			}
		}
	}

	private boolean isHasWatchDog(Context context) {
		String kiayokey = TcnUtility.getAndroidModel();

		if (!TextUtils.isEmpty(kiayokey)) {
			if (kiayokey.contains("8831-")) {
				// Feeding runs only if the file exists, so a successful keepalive write counts as
				// proof that the watchdog works.
				return isHasWatchdogRyd() && watchDogFeed();
			}
			if (kiayokey.contains("K518")) {
				// For these models availability only requires a context; the monitor app's
				// presence is not checked.
				if (context != null) {
					return true;
				}
			} else if (TcnUtility.isAndroidBoardMSM8953()) {
				if (context != null) {
					return true;
				}
			}
		}
		return false;

	}

	public boolean watchDogFeed() {// 定時完成正常銷售後,需要調用該函數執行時間間隔,默認3分钟.
		String kiayokey = TcnUtility.getAndroidModel();

		if (!TextUtils.isEmpty(kiayokey)) {
			if (kiayokey.contains("8831-")) {
				// Returns the write result, unlike the broadcast branches, which report true as
				// soon as the intent is sent.
				return writeToFileRyd("keepalive");
			} else if (kiayokey.contains("K518")) {
				if (m_context != null) {
					Intent intentSet = new Intent();
					intentSet.setAction("com.kiayo.apkMonitor.feed");
					m_context.sendBroadcast(intentSet);
					return true;
				}
			} else if (TcnUtility.isAndroidBoardMSM8953()) {
				if (m_context != null) {
					Intent intentSet = new Intent();
					intentSet.setAction("com.tallanor.watchdog.feed");
					m_context.sendBroadcast(intentSet);
					return true;
				}
			}
		}
		return false;
	}

	public void watchDogStop() {// 停止监听.
		TcnLog.getInstance().LoggerInfo("ComponentController", "watchDogStop", "watchDogStop", "isHasWatchDog: " + isHasWatchDog());

		String kiayokey = TcnUtility.getAndroidModel();

		if (!TextUtils.isEmpty(kiayokey)) {
			// The "stop" write result is ignored, and "K518" models get no stop broadcast.
			if (kiayokey.contains("8831-")) {
				writeToFileRyd("stop");
			} else if (kiayokey.contains("K518")) {

			} else if (TcnUtility.isAndroidBoardMSM8953()) {
				if (m_context != null) {
					Intent intent = new Intent();
					intent.setAction("com.tallanor.watchdog.stop");
					m_context.sendBroadcast(intent);
				}
			}
		}
	}
}
