package com.tallanor.background.standard.dialog;


/** SKELETON */
public class DialogReadMe extends android.app.Dialog {
}
