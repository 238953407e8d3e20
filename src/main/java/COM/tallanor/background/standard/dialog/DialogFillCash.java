package com.tallanor.background.standard.dialog;


/** SKELETON */
public class DialogFillCash extends android.app.Dialog {
}
