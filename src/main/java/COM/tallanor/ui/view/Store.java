/*
 * Static helpers over the default SharedPreferences: a language name under "languages" with a type
 * under "type", plus a separate "languagetype" int. Writes use commit, so they block until stored.
 */
package com.tallanor.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Store {
    /**
     * 保存语言信息
     */
    public static void setLanguageLocal(Context context, String language, int langueType)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("languages", language);
        editor.putInt("type",langueType);
        editor.commit();
    }

    /**
     * 获取语言信息
     */
    public static String getLanguageLocal(Context context)
    {
        // An empty string means no language has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("languages", "");
    }

    public static int getInt(Context context, String name, int defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(name, defaultValue);
    }

    public static void setLanguageType(Context context, int languageType)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("languagetype",languageType);
        editor.commit();
    }


    /**
     * Reads whatever int key is passed as name, with languageType as the fallback; it reads
     * "languagetype" only when that name is given.
     */
    public static int getLanguageType(Context context,String name, int languageType)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(name, languageType);
    }
}
