package com.tallanor.cpt_drives.DriveControl.stand5inch;

import com.tallanor.cpt_drives.DriveControl.base.DriveInterface;
import com.tallanor.logger.TcnLog;

/**
 * The 5-inch drive's receiver of component results (DriveInterface): it records when a board has
 * finished uploading its slot information.
 */
public class DriveHandle5inch implements DriveInterface {

    private static final String TAG = "DriveHandle5inch";

    @Override
    public void OnUploadSlotNoInfoFinsh(int nIdentityID, int success, int nLeftSensor, byte nLeftRight) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "OnUploadSlotNoInfoFinsh", "address: " + nIdentityID
                + " result: " + success + " serialType: " + nLeftSensor + " boardGrp: " + nLeftRight);
    }
}
