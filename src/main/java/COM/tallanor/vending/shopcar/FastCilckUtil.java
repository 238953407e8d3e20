package com.tallanor.vending.shopcar;

/**
 * Tells a tap that comes too soon after the one before (within 500 ms), so the shopping cart
 * counts a double tap once.
 */
public class FastCilckUtil {

    private static final long MIN_CLICK_DELAY_MS = 500;
    private static long s_lastClickTime = 0;

    /** True when this tap is within the delay of the last one taken; a true does not restart it. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - s_lastClickTime < MIN_CLICK_DELAY_MS) {
            return true;
        }
        s_lastClickTime = now;
        return false;
    }
}
