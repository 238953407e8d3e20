package com.tallanor.cpt_controller.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tallanor.tools.utils.TcnUtility;

import java.util.UUID;

/**
 * The machine's device id: 32 hex characters, kept in a file under the storage root so that it
 * survives a reinstall of the app.
 */
public class TcnGetDeviceId {

	public static String readDeviceID(String rootDir, String fileName) {
		String id = TcnUtility.readFileLineUseful(rootDir, fileName);
		return TextUtils.isEmpty(id) ? null : id.trim();
	}

	public static boolean saveDeviceID(String deviceId, String rootDir, String fileName) {
		return TcnUtility.saveData(false, rootDir, fileName, deviceId);
	}

	/**
	 * The id stored in the file, or a new one that is then stored.
	 */
	public static String getDeviceId(Context context, String rootDir, String fileName) {
		String id = readDeviceID(rootDir, fileName);
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			saveDeviceID(id, rootDir, fileName);
		}
		return id;
	}
}
