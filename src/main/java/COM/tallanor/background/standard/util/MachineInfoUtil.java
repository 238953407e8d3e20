package com.tallanor.background.standard.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory and storage figures for the device information page: the formatted sizes and
 * percentages come from the server protocol's MachineInfoUtil, the byte counts from the system.
 */
public class MachineInfoUtil {

    public static String getAvailMemory(Context context) {
        return com.tallanor.cpt_server.protocol.MachineInfoUtil.getAvailMemory(context);
    }

    public static String getTotalMemory(Context context) {
        return com.tallanor.cpt_server.protocol.MachineInfoUtil.getTotalMemory(context);
    }

    /** The share of RAM still available, in percent. */
    public static float getMemoryPercentage(Context context) {
        return com.tallanor.cpt_server.protocol.MachineInfoUtil.getMemoryPercentage(context).floatValue();
    }

    /** Available RAM in bytes. */
    public static long getLongAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /** Total RAM in bytes, from /proc/meminfo (0 when it cannot be read). */
    public static long getLongTotalMemory() {
        return com.tallanor.cpt_server.protocol.MachineInfoUtil.getTotalMemoryBigDecimal(null).longValue();
    }

    public static String getSDTotalSize(Context context) {
        return com.tallanor.cpt_server.protocol.MachineInfoUtil.getSDTotalSize(context);
    }

    public static String getSDUsedSize(Context context) {
        return com.tallanor.cpt_server.protocol.MachineInfoUtil.getSDUsedSize(context);
    }

    /** The share of external storage still available, in percent. */
    public static float getSDPercentage(Context context) {
        return com.tallanor.cpt_server.protocol.MachineInfoUtil.getSDPercentage(context).floatValue();
    }
}
