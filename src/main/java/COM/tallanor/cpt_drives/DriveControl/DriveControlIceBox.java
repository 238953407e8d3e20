package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * The ice box's side of the drop check when the fictitious check is on. The tree holds no
 * protocol of its own for the ice box board, so the ship and the ship failure are handed to the
 * serpentine drive, which drives the same slots in the plain drop check.
 */
public class DriveControlIceBox {

    private static DriveControlIceBox m_Instance = null;

    public static synchronized DriveControlIceBox getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlIceBox();
        }
        return m_Instance;
    }

    public void ship(MsgToSend msg) {
        DriveSnake.getInstance().ship(msg);
    }

    public void sendNoDataShipFail(MsgToSend msg) {
        DriveSnake.getInstance().sendShipResult(false, msg);
    }
}
