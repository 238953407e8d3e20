/*
 * Minimal view contract that exposes only an Android Context through getContext.
 */
package com.tallanor.ui.base;

import android.content.Context;

public interface BaseView {

    Context getContext();
}
