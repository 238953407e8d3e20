/*
 * Package-private single callback, invoked when an Activity is resumed.
 */
package com.tallanor.bcomm.standard.floatwindow;

interface ResumedListener {
    /**
     * Activity回调时
     */
    void onResumed();
}
