package com.tallanor.background.standard.dialog.cmx;


/** SKELETON */
public class OutCancelDialog extends android.app.Dialog {
}
