package com.tallanor.bcomm;

import android.os.Bundle;

import com.tallanor.bcomm.Util.ActivityManager;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.view.ActivityBaseBackground;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * Base of the back-end screens: the ui package's background screen (full screen, closes on the
 * "background.action.CLOSE" broadcast, hides the keyboard), and each open screen is kept in
 * ActivityManager so the back end can finish them all, or the login screens, at once. While open,
 * each is told of a skin or language change (updateSkin) and reads its texts through the skin.
 */
public class ActivityBase extends ActivityBaseBackground implements SkinObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // The Application starts the skin manager; without it there is no skin change to hear of.
        if (SkinCompatManager.getInstance() != null) {
            SkinCompatManager.getInstance().addObserver(this);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        if (SkinCompatManager.getInstance() != null) {
            SkinCompatManager.getInstance().deleteObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
    }

    /** Starts the app again from its launcher screen, for settings that take effect on a start. */
    public void restartApp() {
        TcnBoardIF.getInstance().restartApp();
    }

    public String getStringSkin(int resId) {
        return SkinUtil.getSkinString(this, resId);
    }
}
