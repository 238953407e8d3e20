package com.tallanor.tools.lang;

import android.content.Context;

import com.tallanor.tools.utils.TcnUtility;

import skin.support.load.SkinSDCardLoader;

/**
 * Loads the language skins from TcnFolder/v3Skins on the external storage, where ChangeSkinLang
 * finds them; ChangeSkinLang asks for it under the type Integer.MAX_VALUE.
 */
public class CustomSDCardLoader extends SkinSDCardLoader {
    public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return TcnUtility.getExternalStorageDirectory() + "/TcnFolder/v3Skins/" + skinName;
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
