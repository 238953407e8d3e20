/*
 * String constants for message heads. REQUEST and RESPONSE are type values, as CMessage sets the
 * type to REQUEST. The others are message names, the kind CMessage puts in the head's message
 * field from its messageType argument.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.modules;

public class MessageType {
    public static final String REQUEST = "request";
    public static final String RESPONSE = "response";
    /**
     * The value of each name constant matches the constant's own name, so received text can be
     * compared directly with these fields.
     */
    public static final String SYSTEM_STARTED = "SYSTEM_STARTED";
    public static final String CHECK_APP_UPDATE = "CHECK_APP_UPDATE";
    public static final String REPORT_LAYOUT_INFO = "REPORT_LAYOUT_INFO";
    public static final String HEART_BEAT = "HEART_BEAT";

    public static final String REPORT_LAYOUT_INFO_DONE = "REPORT_LAYOUT_INFO_DONE";
    public static final String REPORT_ACTION_STATUS = "REPORT_ACTION_STATUS";
    public static final String REPORT_STASH_STATUS = "REPORT_STASH_STATUS";
    public static final String REPORT_DEVICE_STATUS = "REPORT_DEVICE_STATUS";
    public static final String REPORT_DEVICE_EXCEPTION = "REPORT_DEVICE_EXCEPTION";
    public static final String REPORT_RACK_STATUS = "REPORT_RACK_STATUS";

    /**
     * Each command here has a matching _DONE name, as REPORT_LAYOUT_INFO has
     * REPORT_LAYOUT_INFO_DONE above.
     */
    public static final String PICK_TO_FUNNEL = "PICK_TO_FUNNEL";
    public static final String PICK_TO_FUNNEL_DONE = "PICK_TO_FUNNEL_DONE";
    public static final String UNLOAD = "UNLOAD";
    public static final String UNLOAD_DONE = "UNLOAD_DONE";
    public static final String UNLOAD_TO_STASH = "UNLOAD_TO_STASH";
    public static final String UNLOAD_TO_STASH_DONE = "UNLOAD_TO_STASH_DONE";
}
