/*
 * Wraps one private SharedPreferences file, named by SHARED_PATH, behind a lazily created
 * singleton with typed put, get and remove helpers. Each write builds its own editor and calls
 * apply, so reads through this instance see the change at once while the disk write happens in the
 * background.
 */
package com.tallanor.ui.utils.language;

import android.content.Context;
import android.content.SharedPreferences;

public class CommSharedUtil {

    private static final String SHARED_PATH = "app_info";
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static CommSharedUtil helper;
    private SharedPreferences sharedPreferences;

    private CommSharedUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    public static CommSharedUtil getInstance(Context context) {
        if (helper == null) {
            helper = new CommSharedUtil(context);
        }
        return helper;
    }


    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        // Returns 0 for an absent key, so a stored 0 and a missing key look the same; the
        // two-argument overload can tell them apart.
        return sharedPreferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public String getString(String key) {
        // Null when the key was never written.
        return sharedPreferences.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean dafultValue) {
        return sharedPreferences.getBoolean(key, dafultValue);
    }

    public int getInt(String key, int dafultValue) {
        return sharedPreferences.getInt(key, dafultValue);
    }

    public  void remove(String key) {
        SharedPreferences.Editor editor =  sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
