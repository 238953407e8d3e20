package com.tallanor.background.standard.dialog;

import android.content.Context;

import com.tallanor.ui.dialog.DialogInput;

/**
 * The cash pre-storage dialog: the shared input dialog with two buttons, sure (BUTTON_ID_SURE)
 * and cancel (BUTTON_ID_CANCEL).
 */
public class DialogFillCash extends DialogInput {

    public interface ButtonListener extends DialogInput.ButtonListener {
    }

    public DialogFillCash(Context context) {
        super(context);
    }
}
