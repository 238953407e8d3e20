package com.tallanor.tools.constants;

/**
 * Groups of the board types that getYsBoardType reports.
 */
public class TcnDriveType {

    /** The coffee boards that keep their own ingredient stock (0x602 to 0x604). */
    public static boolean isCoffeeType3(int ysBoardType) {
        return ysBoardType == 1538 || ysBoardType == 1539 || ysBoardType == 1540;
    }
}
