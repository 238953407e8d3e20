/*
 * Lists skin packages found on external storage and switches the app's skin by language through
 * SkinCompatManager. init must run first: it keeps the context and builds the name list. Both
 * changeLanguage variants can save the chosen language, then search that list by substring.
 * loadDefaultSkin restores the default theme and saves the system language recorded while the list
 * was built.
 */
package com.tallanor.tools.lang;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class ChangeSkinLang {

    private static ChangeSkinLang instance;

    private static final String TAG = "ChangeSkinLang";

    /**
     * Lazily creates one shared instance, so all callers share the skin list and the observer.
     */
    public static ChangeSkinLang getInstance() {
        if (instance == null) {
            instance = new ChangeSkinLang();
        }
        return instance;
    }

    private Context mContext;

    /**
     * Recorded while building the list; it stays null when storage is unavailable, and
     * loadDefaultSkin then saves nothing.
     */
    private String language = null;
    //皮肤列表
    protected List<String> skinsList = new ArrayList<>();

    private SkinObserver mSkinObserver;

    public void init(Context context) {

        mContext = context;

        initSkinApkDir();
    }

    /**
     * Clears and rebuilds the list; without an external storage path it returns early, leaving the
     * list empty.
     */
    private void initSkinApkDir() {
        skinsList.clear();
        //列出所有皮肤包
        String rootFolder = null;
        rootFolder = TcnUtility.getExternalStorageDirectory();
        if (rootFolder == null) {
            return;
        }
        rootFolder = rootFolder + "/TcnFolder/v3Skins";
        FileUtils.createOrExistsDir(rootFolder);
        List<String> skinPath = TcnUtility.getSkinPathFromUDisk(rootFolder);

        if (skinPath.size() > 0) {
            for (String item : skinPath) {
                // Keeps the text after the last slash, e.g. /sd/TcnFolder/v3Skins/en_blue becomes
                // en_blue.
                String text = item.substring(item.lastIndexOf("/") + 1);
                skinsList.add(text);
            }
        }

        logX("skinsList => " + skinsList.toString());

        //当前系统语言
        language = Locale.getDefault().getLanguage();
    }

    public List<String> getSkinsList() {
        // Rescans while the list is empty, so packages added later appear on a later call.
        if (skinsList.size() <= 0) {
            initSkinApkDir();
        }
        return skinsList;
    }

    /**
     * 更改语言
     *
     * @param saveLanguage 是否保存
     */
    public boolean changeLanguage(String language, boolean saveLanguage) {
        logX("切换语言包 => " + language);
        //保存语言
        if (saveLanguage) {
            if (language.equals("zh")) {
                TcnShareUseData.getInstance().setNewBackgroundLanguage("zh");
            } else {
                TcnShareUseData.getInstance().setNewBackgroundLanguage(language);
            }
        }

        String skinName = null;
        // There is no break, so the last match wins: 'en' matches both en_skin and green_skin, and
        // whichever comes later is loaded.
        for (String item : skinsList) {
            if (item.contains(language)) {
                skinName = item;
            }
        }
        // Returns false without loading when nothing matches, though the language may already be
        // saved.
        if (!TextUtils.isEmpty(skinName)) {
            loadSkins(skinName);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更改语言
     *
     * @param saveLanguage 是否保存
     */
    public boolean changeLanguage(String language, boolean saveLanguage, SkinCompatManager.SkinLoaderListener listener) {
        logX("切换语言包 => " + language);
        //保存语言
        if (saveLanguage) {
            // Here 'default' is saved as 'zh'; any other code is saved unchanged.
            if (language.equals("default")) {
                TcnShareUseData.getInstance().setNewBackgroundLanguage("zh");
            } else {
                TcnShareUseData.getInstance().setNewBackgroundLanguage(language);
            }
        }

        String skinName = null;
        for (String item : skinsList) {
            if (item.contains(language)) {
                skinName = item;
            }
        }
        if (!TextUtils.isEmpty(skinName)) {
            logX("切换语言包 => " + skinName);
            // One empty observer is registered once and shared with loadSkins, so repeat switches
            // add no more.
            if (mSkinObserver == null) {
                mSkinObserver = new SkinObserver() {
                    @Override
                    public void updateSkin(SkinObservable observable, Object o) {

                    }
                };
                SkinCompatManager.getInstance().addObserver(mSkinObserver);
            }
            // Uses the caller's listener and, unlike loadSkins, passes no strategy argument.
            SkinCompatManager.getInstance().loadSkin(skinName, listener);
            return true;
        } else {
            return false;
        }
    }

    //恢复系统语言
    public void loadDefaultSkin() {
        logX("loadDefaultSkin => 恢复默认");
        if (language != null) {
            TcnShareUseData.getInstance().setNewBackgroundLanguage(language);
        }

        SkinCompatManager.getInstance().restoreDefaultTheme();
    }


    /**
     * 换肤
     *
     * @param skinName
     */
    protected void loadSkins(String skinName) {
        logX("切换语言包 => " + skinName);
        if (mSkinObserver == null) {
            mSkinObserver = new SkinObserver() {
                @Override
                public void updateSkin(SkinObservable observable, Object o) {

                }
            };
            SkinCompatManager.getInstance().addObserver(mSkinObserver);
        }
        // Integer.MAX_VALUE is passed as the loader strategy; this listener only logs.
        SkinCompatManager.getInstance().loadSkin(skinName, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
                logX("onStart");
            }

            @Override
            public void onSuccess() {
                logX("heng onSuccess");
            }

            @Override
            public void onFailed(String errMsg) {
                logX("heng onFailed " + errMsg);
            }
        }, Integer.MAX_VALUE);
    }

    private void logX(String value) {
        // Every message uses the same tag and labels, whichever method logs it.
        TcnLog.getInstance().LoggerInfo("ChangeSkinLang", "changeLanguage", "changeLanguage", value);

    }


}
