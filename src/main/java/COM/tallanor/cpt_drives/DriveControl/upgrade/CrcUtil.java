package com.tallanor.cpt_drives.DriveControl.upgrade;

public class CrcUtil {
}
