package com.tallanor.cpt_drives.DriveControl.meituan.netty;

public class HistoryActionBean {
}
