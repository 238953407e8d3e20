/*
 * Declares a drive contract: setup with an Android Handler, plus command analysis and
 * protocol-message analysis.
 */
package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;

public interface DriveBaseZp {
	void init(Handler handler);
	void commondAnalyse(int serial, int springNo, String mDzResult);
	void protocolAnalyse(String message);
}
