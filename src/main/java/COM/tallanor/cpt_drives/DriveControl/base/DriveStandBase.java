/*
 * DriveBase subclass that adds only a private log tag and inherits all behaviour.
 */
package com.tallanor.cpt_drives.DriveControl.base;

public class DriveStandBase extends DriveBase {
    private static final String TAG = "DriveStandBase";
}
