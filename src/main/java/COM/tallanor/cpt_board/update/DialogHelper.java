package com.tallanor.cpt_board.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The update screens' confirm dialog: a title, a message, a confirm and a cancel button.
 */
public class DialogHelper {

	public static AlertDialog Confirm(Context context, CharSequence title, CharSequence message, CharSequence okText,
									  DialogInterface.OnClickListener okListener, CharSequence cancelText,
									  DialogInterface.OnClickListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener)
				.setCancelable(false)
				.create();
		dialog.show();
		return dialog;
	}

	public static AlertDialog Confirm(Context context, int titleId, int messageId, int okTextId,
									  DialogInterface.OnClickListener okListener, int cancelTextId,
									  DialogInterface.OnClickListener cancelListener) {
		return Confirm(context, context.getText(titleId), context.getText(messageId), context.getText(okTextId),
				okListener, context.getText(cancelTextId), cancelListener);
	}
}
