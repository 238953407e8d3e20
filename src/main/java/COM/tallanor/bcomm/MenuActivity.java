package com.tallanor.bcomm;

import android.content.Intent;
import android.os.Bundle;

import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * The back end's way in after the login (TheLogin): the V2 back end while NewSpringMenu is set
 * (MenuActivity1's switch to the new back end sets it, the V2 system page clears it), else the old
 * menu MenuActivity1. The login's "login_type" goes on with it; the V2 back end takes it as
 * "isReplenish".
 */
public class MenuActivity extends ActivityBase {

    /** In the background package, which builds on this one. */
    private static final String MAIN_BACKGROUND_V2 = "com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NewSpringMenu", false)) {
            intent.setClassName(this, MAIN_BACKGROUND_V2);
            intent.putExtra("isReplenish", "Replenish".equals(intent.getStringExtra("login_type")));
        } else {
            intent.setClass(this, MenuActivity1.class);
        }
        startActivity(intent);
        finish();
    }
}
