/*
 * Helpers that switch mobile data on or off and read board properties on a rooted device.
 * setGprsEnable first calls getPlatform, which writes a getprop query into the process returned by
 * TcnUtility.getBoardSU and joins its output. It then picks a reflection-based toggle by board
 * name: the TelephonyManager setter for rk3288 or rk3399, and the ConnectivityManager setter for
 * rk3188. getFirmwareVersion repeats the same shell steps for another property. Exceptions are
 * caught, so failures show only as false, an empty string or no change.
 */
package com.tallanor.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 各个平台实现某些功能的
 */

public class PlatformUtils {


	/**
	 * Finds the hidden getDataEnabled method by reflection on the runtime TelephonyManager class.
	 * Any failure, such as a missing method or a security exception, yields false, so a false
	 * result cannot be told apart from an error.
	 */
	public static boolean getMobileDataState(Context context) {
		try {
			TelephonyManager telephonyService = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Method getMobileDataEnabledMethod = telephonyService.getClass().getDeclaredMethod("getDataEnabled");
			if (null != getMobileDataEnabledMethod){
				// The invoke result is unboxed from Boolean. A null return would throw during
				// unboxing, be caught, and also give false.
				boolean mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(telephonyService);
				return mobileDataEnabled;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 设置移动数据是否开启
	 *
	 * @param isEnable  true 开启 false关闭
	 * @param context
	 */
	public static void setGprsEnable(boolean isEnable, Context context) {
		// Each call starts a new shell process; the board name is not cached between calls.
		String platform = getPlatform();
		// An empty result means the shell query failed or matched nothing. In that case no toggle
		// is attempted.
		if (TextUtils.isEmpty(platform)) {
			return;
		}
		// Matches by substring within the whole getprop line. For example, "[ro.board.platform]:
		// [rk3288]" contains "rk3288". A board matching none of the three names is left unchanged.
		if (platform.contains("rk3288") || (platform.contains("rk3399"))) {
			//3288 的方式
			setMobileDataState3288(isEnable, context);
		} else if (platform.contains("rk3188")) {
			// 3188的方式
			setGprsEnable3188(isEnable, context);
		}
	}


	/**
	 * 打开或关闭GPRS
	 * 3188 设备处理方式
	 *
	 * @param enabled 是否开启
	 */
	private static void setGprsEnable3188(boolean enabled, Context context) {
		try {
			Context mContext = context;
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> mConnectivityManagerClass = mConnectivityManager.getClass();
			// getMethod searches public methods, including inherited ones. If the lookup or the
			// call fails, the stack trace is printed and the data state stays as it was.
			Method setMobileDataEnabledMethod = mConnectivityManagerClass.getMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.invoke(mConnectivityManager, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 3288 设备处理方式
	 *
	 * @param enabled 设置是否可用
	 * @param context
	 */
	private static void setMobileDataState3288(boolean enabled, Context context) {
		try {
			TelephonyManager telephonyService = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeclaredMethod looks only at methods declared on the concrete TelephonyManager
			// class. Exceptions from the lookup or from invoke, including permission failures, are
			// dropped without output.
			Method setDataEnabled = telephonyService.getClass().getDeclaredMethod("setDataEnabled", boolean.class);
			if (null != setDataEnabled) {
				setDataEnabled.invoke(telephonyService, enabled);
			}
		} catch (Exception e) {

		}
	}



	/**
	 * 获取平台信息
	 * @return
	 */
	public static String getPlatform() {
		// Starts as an empty string, so a failed query returns "" rather than null. setGprsEnable
		// relies on this for its emptiness check.
		String result = "";
		Process process = null;
		DataOutputStream os = null;
		DataInputStream dis = null;


		try {
			process = TcnUtility.getBoardSU();
			os = new DataOutputStream(process.getOutputStream());
			dis = new DataInputStream(process.getInputStream());

			// The grep keeps only the line for the platform property, so the output is normally a
			// single line.
			String command = "getprop | grep ro.board.platform";

			os.writeBytes(command + "\n");
			os.flush();
			// Sending exit ends the shell, so the read loop reaches end of stream and waitFor can
			// return. Without it, readLine would block waiting for more output.
			os.writeBytes("exit\n");
			os.flush();

			String line = null;
			while ((line = dis.readLine()) != null) {
				// readLine strips line breaks, so multiple lines are joined here with no
				// separator.
				result += line;
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing one does not skip the
			// others. destroy then ends the process if it is still running.
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				try {
					// The error stream is closed as well, although its contents are never read.
					process.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				process.destroy();
			}

		}
		return result;
	}

	/**
	 * Runs the same shell steps as getPlatform but queries ro.build.display.id. Returns the raw
	 * matching getprop line, or an empty string on failure.
	 */
	public static String getFirmwareVersion() {
		String result = "";
		Process process = null;
		DataOutputStream os = null;
		DataInputStream dis = null;

		try {
			process = TcnUtility.getBoardSU();
			os = new DataOutputStream(process.getOutputStream());
			dis = new DataInputStream(process.getInputStream());

			String command = "getprop | grep ro.build.display.id";

			os.writeBytes(command + "\n");
			os.flush();
			os.writeBytes("exit\n");
			os.flush();

			String line = null;
			while ((line = dis.readLine()) != null) {
				result += line;
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				try {
					process.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				process.destroy();
			}

		}
		return result;
	}
}
