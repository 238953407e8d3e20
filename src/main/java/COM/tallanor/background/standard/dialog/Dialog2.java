package com.tallanor.background.standard.dialog;


/** SKELETON */
public class Dialog2 extends android.app.Dialog {
}
