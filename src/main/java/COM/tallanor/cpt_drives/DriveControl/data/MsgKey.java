package com.tallanor.cpt_drives.DriveControl.data;

public class MsgKey {
}
