package com.ys.self_checker.interfaces;

import com.ys.self_checker.model.AppInfoNode;

/**
 * Progress of the app downloads and installs that SelfChecker runs, one call per state change.
 */
public interface UpdateListener {
    void downloading(AppInfoNode appInfo, int position);

    void downloadFail(AppInfoNode appInfo, String error);

    void downloadComplete(AppInfoNode appInfo);

    void downloadCancel(AppInfoNode appInfo);

    void installFail(AppInfoNode appInfo);

    void installStart(AppInfoNode appInfo);

    void installComplete(AppInfoNode appInfo);

    /**
     * @param state 1001 when the essential apps are done, 1002 when an extension task is done
     */
    void allTaskComplete(int state);
}
