/*
 * Content provider used to capture the application Context when the process starts. Android
 * creates registered providers and calls their onCreate before the Application's own onCreate, so
 * saving getContext() in a static field gives code that has no Context of its own a way to reach
 * one through getApplicationContext.
 */
package com.ys.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ys.lib_log.LogPrintNew;

public class DbProvider extends ContentProvider {

    private static final String TAG="DbProvider";

    /**
     * Static so the value outlives the provider instance; it stays null until onCreate has run.
     */
    private static Context context;

    public static Context getApplicationContext() {
        try{
            // The debug log records whether the context is still null. Any exception from the
            // logger is caught and ignored, so a logging failure does not stop the caller from
            // receiving the context.
            LogPrintNew.getInstance().LoggerDebug("lib_database", DbProvider.class.getSimpleName(), "getApplicationContext", "is context null:" + (context == null));
        }catch (Exception e){
            // logging failures are ignored
        }

        return context;
    }

    @Override
    public boolean onCreate() {
        Log.e(TAG,"AppProvider onCreate");
        // This must happen in onCreate, because getContext() is only attached to the provider by
        // that point.
        context = getContext();
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
