package com.tallanor.cpt_drives.DriveControl.ulits;

public class DriveUtility {
}
