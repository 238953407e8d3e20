/*
 * Stand-in for the LogcatViewer library (com.github.fatangare:LogcatViewer, not served): the
 * floating view of the device log. Here showLogcatLoggerView lays a text view over the activity
 * with the last lines of logcat (empty where logcat cannot be run), and closeLogcatLoggerView
 * takes it away.
 */
package com.fatangare.logcatviewer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatViewer {

    private static final String TAG_VIEW = "LogcatViewer";
    private static final int LINES = 50;

    public static void showLogcatLoggerView(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        if (root.findViewWithTag(TAG_VIEW) != null) {
            return;
        }
        TextView view = new TextView(context);
        view.setTag(TAG_VIEW);
        view.setTextColor(Color.GREEN);
        view.setBackgroundColor(0xAA000000);
        view.setTextSize(10);
        view.setText(readLog());
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void closeLogcatLoggerView(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        View view = root.findViewWithTag(TAG_VIEW);
        if (view != null) {
            root.removeView(view);
        }
    }

    private static String readLog() {
        StringBuilder text = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", String.valueOf(LINES)});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            // no logcat here
        }
        return text.toString();
    }
}
