/*
 * Formats each log call as "thread:method(class:line):content" and writes it to Android Logcat
 * under one tag, choosing the Logcat method from the numeric level.
 */
package com.ys.log;

import android.util.Log;

/**
 * android logCat消息打印适配器
 */
public class LogCatAdapter implements LogAdapter{
    /**
     * This tag is used for every Logcat call, and the no-argument constructor keeps this default.
     */
    private String mCustomTag = "LogCatAdapter";

    public LogCatAdapter(){

    }

    public LogCatAdapter(String customTag){
        this.mCustomTag = customTag;
    }

    @Override
    public void log(int level, String thName, String className, int lineNumber, String methodName, String content) {
        StringBuilder builder = new StringBuilder();
        builder.append(thName);
        builder.append(":").append(methodName);
        builder.append("(").append(className);
        builder.append(":").append(lineNumber).append(")");
        builder.append(":").append(content);

        // Levels are matched against android.util.Log constants. ASSERT is written at info level,
        // and any other value produces no output.
        switch (level){
            case Log.VERBOSE:
                Log.v(mCustomTag, builder.toString());
                break;

            case Log.DEBUG:
                Log.d(mCustomTag, builder.toString());
                break;

            case Log.INFO:
            case Log.ASSERT:
                Log.i(mCustomTag, builder.toString());
                break;

            case Log.WARN:
                Log.w(mCustomTag, builder.toString());
                break;

            case Log.ERROR:
                Log.e(mCustomTag, builder.toString());
                break;
        }
    }
}
