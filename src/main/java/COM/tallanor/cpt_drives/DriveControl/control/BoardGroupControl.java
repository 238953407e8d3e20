package com.tallanor.cpt_drives.DriveControl.control;

public class BoardGroupControl {
}
