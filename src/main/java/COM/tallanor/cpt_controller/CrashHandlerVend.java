/*
 * Acts as the process-wide handler for uncaught exceptions once init has run. It logs the stack
 * trace and shows a toast, then waits two seconds, restarts AppVendService and kills the process.
 * The previously installed default handler is used only when the throwable passed in is null.
 */
package com.tallanor.cpt_controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.tallanor.logger.TcnLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获类
 */
public class CrashHandlerVend implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandlerVend";
    private static CrashHandlerVend INSTANCE = new CrashHandlerVend();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandlerVend getInstance() {
        return INSTANCE;
    }


    public void init(Context context) {
        // Only the first call with a non-null context installs the handler; keeping the previous
        // default prevents it from being replaced by this instance on a repeat call.
        if (mContext == null) {
            mContext = context;
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        String exceptionStr = sw.toString();
        TcnLog.getInstance().LoggerError("ComponentController", TAG, "uncaughtException", "exception: " + exceptionStr);

        // handleException returns false only for a null throwable, so in every other case the app
        // waits 2000 ms, which gives the toast time to appear, and then restarts.
        if (!handleException(exception) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, exception);
            return;
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }
        if (mContext != null) {
            // From API 26 a background start must use startForegroundService; that intent also
            // carries type 1, and the older path sends no extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(new Intent(mContext, AppVendService.class).putExtra("type", 1));
            } else {
                mContext.startService(new Intent(mContext, AppVendService.class));
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }


    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        final String msg = "ComponentController handleException ex: " + ex;
        // Toast needs a Looper, so a new thread prepares its own; Looper.loop blocks that thread
        // until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        return true;
    }
}
