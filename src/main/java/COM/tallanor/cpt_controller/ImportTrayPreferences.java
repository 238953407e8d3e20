/*
 * Defines a Tray preferences module and, when Tray first creates it, copies three password entries
 * from the "psw_code" SharedPreferences file into it under the same key names.
 */
package com.tallanor.cpt_controller;

import android.content.Context;
import android.util.Log;

import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.SharedPreferencesImport;

public class ImportTrayPreferences extends TrayPreferences {

    private static final String TAG = "ImportTrayPreferences";

    public ImportTrayPreferences(Context context) {
        // Module name "imported" at version 1; onCreate runs when Tray first creates this module.
        super(context, "imported", 1);
    }

    @Override
    protected void onCreate(int initialVersion) {
        super.onCreate(initialVersion);
        Log.i(TAG, "tcn---ImportTrayPreferences onCreate");

        importSharedPreferencesWithLogging();
    }

    private void importSharedPreferences() {
        //migrate the password keys of "psw_code" into the Tray preferences
        final SharedPreferencesImport psw = new SharedPreferencesImport(getContext(), "psw_code", "psw", "psw");
        migrate(psw);

        final SharedPreferencesImport data2 = new SharedPreferencesImport(getContext(), "psw_code", "RepPsw", "RepPsw");
        migrate(data2);

        final SharedPreferencesImport data3 = new SharedPreferencesImport(getContext(), "psw_code", "QuickEntrPassword", "QuickEntrPassword");
        migrate(data3);
    }

    private void importSharedPreferencesWithLogging() {
        importSharedPreferences();
    }
}
