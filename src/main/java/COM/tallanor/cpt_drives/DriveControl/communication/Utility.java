package com.tallanor.cpt_drives.DriveControl.communication;

public class Utility {
}
