package com.tallanor.background.standard.dialog.eximport;


/** SKELETON */
public class DriveExportingDialog extends DriveExImportingDialog {
}
