package com.tallanor.cpt_drives.DriveControl.meituan.modules;

public class RackStatusBody {
}
