package com.tallanor.cpt_drives.DriveControl;

public class DriveControlIceBox {
}
