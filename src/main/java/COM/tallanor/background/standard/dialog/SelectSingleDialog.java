package com.tallanor.background.standard.dialog;


/** SKELETON */
public abstract class SelectSingleDialog<T> extends android.app.Dialog {
}
