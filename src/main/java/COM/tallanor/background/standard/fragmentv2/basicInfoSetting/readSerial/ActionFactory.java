package com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial;

import android.text.TextUtils;

import com.tallanor.tools.constants.TcnConstant;

/**
 * The serial check action for a board type: the standard drive protocol (StandAction) for every
 * board that the standard drive runs. No port set ("NONE") and the red board, which talks its own
 * protocol, have no check (null).
 */
public class ActionFactory {

    public static ReadSerialStatus.IAction create(String boardType, String groupId) {
        if (TextUtils.isEmpty(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[0].equals(boardType)
                || TcnConstant.DEVICE_CONTROL_TYPE[3].equals(boardType)) {
            return null;
        }
        return new StandAction(groupId, 1);
    }
}
