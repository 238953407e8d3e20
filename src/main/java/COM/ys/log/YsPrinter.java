/*
 * Turns each level call into one adapter call, adding the current thread name and the caller's
 * file, method and line taken from the stack trace. Output goes to Logcat until setAdapter
 * installs another adapter.
 */
package com.ys.log;

import android.util.Log;

public class YsPrinter implements LogPrinter {
    /** 日志打印适配器 */
    private LogAdapter mLogAdapter;

    public YsPrinter(){
        mLogAdapter = new LogCatAdapter();
    }

    @Override
    public void v(String msg) {
        log(Log.VERBOSE, msg);
    }

    @Override
    public void d(String msg) {
        log(Log.DEBUG, msg);
    }

    @Override
    public void w(String msg) {
        log(Log.WARN, msg);
    }

    @Override
    public void e(String msg) {
        log(Log.ERROR, msg);
    }

    /**
     * 打印日志
     * @param level 打印级别 {@link android.util.Log}
     * @param msg 日志内容
     */
    private void log(int level, String msg){
        // Passing null to setAdapter silences all output.
        if (mLogAdapter == null){
            return;
        }

        Thread sThr = Thread.currentThread();
        StackTraceElement[] stack = sThr.getStackTrace();
        // The index skips the stack-trace frames and this printer's own frames. It uses 5 when the
        // stack has at least six frames, 4 when it has five, and 3 otherwise.
        StackTraceElement sLineTrace = stack[3];
        if (stack.length >= 6) {
            sLineTrace = stack[5];
        } else if (stack.length >= 5) {
            sLineTrace = stack[4];
        }

        String sTag = sLineTrace.getFileName();
        String method = sLineTrace.getMethodName();
        int sLineNum = sLineTrace.getLineNumber();

        mLogAdapter.log(level, sThr.getName(), sTag, sLineNum, method, msg);
    }

    @Override
    public void setAdapter(LogAdapter adapter){
        this.mLogAdapter = adapter;
    }
}
