package com.tallanor.bcomm;

import android.os.Bundle;

import com.tallanor.bcomm.Util.ActivityManager;
import com.tallanor.ui.view.ActivityBaseBackground;

/**
 * Base of the back-end screens: the ui part's background screen (full screen, closes on the
 * "background.action.CLOSE" broadcast, hides the keyboard), and each open screen is kept in
 * ActivityManager so the back end can finish them all, or the login screens, at once.
 */
public class ActivityBase extends ActivityBaseBackground {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
