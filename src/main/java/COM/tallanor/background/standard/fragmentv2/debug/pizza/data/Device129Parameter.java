/*
 * Unpacks one integer status word into sixteen boolean flags. Each flag is read once in the
 * constructor through TcnUtility.isNBitOne, at positions 0 to 15, and exposed by a getter. No
 * setters exist, so an instance is fixed after construction.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

import com.tallanor.tools.utils.TcnUtility;

public class Device129Parameter {
    private boolean isYOrigin;
    private boolean isXOrigin;
    private boolean isXEnd;
    private boolean isYEnd;
    private boolean isForkBumpOrigin;
    private boolean isForkBumpEnd;
    private boolean isPickDoor;
    private boolean isOpenBoxLightCheck;
    private boolean isDoorPunchSwitch;
    private boolean isForkBumpOrigin2;
    private boolean isForkBumpLimit;
    private boolean isCarForward;
    private boolean isCarBackward;
    private boolean isCarHitGoods;
    private boolean isCarCatchGoods;
    private boolean isCarHorizontal;

    /**
     * Positions follow declaration order: 0 is isYOrigin, 4 is isForkBumpOrigin, 8 is
     * isDoorPunchSwitch and 15 is isCarHorizontal. Positions above 15 are never queried, so a new
     * flag would take position 16 and leave the existing order unchanged.
     */
    public Device129Parameter(int status){
        isYOrigin = TcnUtility.isNBitOne(status, 0);
        isXOrigin = TcnUtility.isNBitOne(status, 1);
        isXEnd = TcnUtility.isNBitOne(status, 2);
        isYEnd = TcnUtility.isNBitOne(status, 3);
        isForkBumpOrigin = TcnUtility.isNBitOne(status, 4);
        isForkBumpEnd = TcnUtility.isNBitOne(status, 5);
        isPickDoor = TcnUtility.isNBitOne(status, 6);
        isOpenBoxLightCheck = TcnUtility.isNBitOne(status, 7);
        isDoorPunchSwitch = TcnUtility.isNBitOne(status, 8);
        // isForkBumpOrigin2 comes from position 9 and isForkBumpOrigin from position 4; the two
        // are read separately and never combined.
        isForkBumpOrigin2 = TcnUtility.isNBitOne(status, 9);
        isForkBumpLimit = TcnUtility.isNBitOne(status, 10);
        isCarForward = TcnUtility.isNBitOne(status, 11);
        isCarBackward = TcnUtility.isNBitOne(status, 12);
        isCarHitGoods = TcnUtility.isNBitOne(status, 13);
        isCarCatchGoods = TcnUtility.isNBitOne(status, 14);
        isCarHorizontal = TcnUtility.isNBitOne(status, 15);
    }

    public boolean isYOrigin() {
        return isYOrigin;
    }

    public boolean isXOrigin() {
        return isXOrigin;
    }

    public boolean isXEnd() {
        return isXEnd;
    }

    public boolean isYEnd() {
        return isYEnd;
    }

    public boolean isForkBumpOrigin() {
        return isForkBumpOrigin;
    }

    public boolean isForkBumpEnd() {
        return isForkBumpEnd;
    }

    public boolean isPickDoor() {
        return isPickDoor;
    }

    public boolean isOpenBoxLightCheck() {
        return isOpenBoxLightCheck;
    }

    public boolean isDoorPunchSwitch() {
        return isDoorPunchSwitch;
    }

    public boolean isForkBumpOrigin2() {
        return isForkBumpOrigin2;
    }

    public boolean isForkBumpLimit() {
        return isForkBumpLimit;
    }

    public boolean isCarForward() {
        return isCarForward;
    }

    public boolean isCarBackward() {
        return isCarBackward;
    }

    public boolean isCarHitGoods() {
        return isCarHitGoods;
    }

    public boolean isCarCatchGoods() {
        return isCarCatchGoods;
    }

    public boolean isCarHorizontal() {
        return isCarHorizontal;
    }
}
