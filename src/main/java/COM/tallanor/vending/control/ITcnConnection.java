/*
 * Declares callbacks for a service connection being made, with its binder, and for it being lost.
 */
package com.tallanor.vending.control;

import android.content.ComponentName;
import android.os.IBinder;

public interface ITcnConnection {
	
	public void onServiceConnected(ComponentName name, IBinder service);
	
	public void onServiceDisconnected(ComponentName className);

}
