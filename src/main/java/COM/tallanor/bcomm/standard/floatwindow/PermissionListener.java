/*
 * Callback pair that reports whether a permission request succeeded or failed.
 */
package com.tallanor.bcomm.standard.floatwindow;

public interface PermissionListener {
    /**
     * 权限申请通过
     */
    void onSuccess();

    /**
     * 权限申请失败
     */
    void onFail();
}
