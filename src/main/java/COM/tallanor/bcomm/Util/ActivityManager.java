/*
 * Process-wide registry of open activities, created lazily by getInstance. addActivity pushes an
 * activity unless it is already present, and removeActivity drops it. finishLoginAct finishes
 * every registered LoginMenu, and finishAllActivity empties the stack while finishing each entry.
 */
package com.tallanor.bcomm.Util;

import android.app.Activity;

import com.tallanor.bcomm.LoginMenu;

import java.util.Stack;

public class ActivityManager {
    private static ActivityManager _instance;
    private Stack<Activity> activities;

    public static ActivityManager getInstance() {
        if (_instance == null) {
            _instance = new ActivityManager();
        }
        return _instance;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // search compares with equals and returns -1 when the activity is absent, so each activity
        // is stored at most once.
        if (activities.search(activity) == -1) {
            activities.push(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            if (activities.search(activity) != -1) {
                activities.remove(activity);
            }
        }
    }
    public  void finishLoginAct(){
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                // The class must match exactly, so subclasses of LoginMenu are not finished.
                // Finished activities stay in the stack until they are removed.
                if (activity.getClass().equals(LoginMenu.class)){
                    activity.finish();
                }
            }
        }
    }
    public void finishAllActivity() {
        if (activities != null && activities.size() > 0) {
            while (!activities.empty()) {
                // Popping goes from the most recently added activity down, and null entries are
                // skipped.
                Activity activity = activities.pop();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
