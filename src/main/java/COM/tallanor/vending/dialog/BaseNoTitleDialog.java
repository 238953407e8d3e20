/*
 * A Dialog base whose window becomes a full-screen application panel that fills its parent in both
 * directions; its constructors only forward to Dialog.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseNoTitleDialog extends Dialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These window settings are applied in onCreate, after super.onCreate, so every subclass
		// that does not override them gets the full-screen panel.
		Window dialogWindow = getWindow();
		dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
	}
	
	public BaseNoTitleDialog(Context context) {
		super(context);
	}

	public BaseNoTitleDialog(Context context, int theme) {
		super(context, theme);
	}

	protected BaseNoTitleDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
}
