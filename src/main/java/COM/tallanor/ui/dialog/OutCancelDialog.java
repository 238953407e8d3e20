package com.tallanor.ui.dialog;

import android.content.Context;

/**
 * The OutDialog that the back key or a tap outside may close.
 */
public class OutCancelDialog extends OutDialog {

	public OutCancelDialog(Context context, String number, String text) {
		super(context, number, text);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
}
