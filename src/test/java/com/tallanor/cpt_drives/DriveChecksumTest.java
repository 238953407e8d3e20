package com.tallanor.cpt_drives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tallanor.cpt_drives.DriveControl.communication.Utility;
import com.tallanor.cpt_drives.DriveControl.ulits.DriveUtility;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;

import org.junit.Test;

/**
 * The check values that the drives put on their frames and check on the board's replies.
 */
public class DriveChecksumTest {

    /** Modbus read of two registers from slave 1: the well-known frame 01 03 00 00 00 02 C4 0B. */
    @Test
    public void crcFillsTheLastTwoBytesInPlaceInEitherByteOrder() {
        byte[] lowFirst = {0x01, 0x03, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00};
        assertSame(lowFirst, CrcUtil.getCrc2(lowFirst));
        assertArrayEquals(new byte[]{0x01, 0x03, 0x00, 0x00, 0x00, 0x02, (byte) 0xC4, 0x0B}, lowFirst);

        byte[] highFirst = {0x01, 0x03, 0x00, 0x00, 0x00, 0x02, 0x12, 0x34};
        CrcUtil.getCrc(highFirst);
        assertArrayEquals(new byte[]{0x01, 0x03, 0x00, 0x00, 0x00, 0x02, 0x0B, (byte) 0xC4}, highFirst);

        // the old check value does not count: recomputing a filled frame gives the same bytes
        assertArrayEquals(highFirst, CrcUtil.getCrc(highFirst.clone()));
    }

    @Test
    public void replyChecksumIsTheByteSumModulo256() {
        assertEquals("02", DriveUtility.getChecksumHex("0102FF"));
        assertEquals("00", DriveUtility.getChecksumHex(""));
        assertEquals("FE", DriveUtility.getChecksumHex("7F7F"));
    }

    @Test
    public void hexFieldsAreReadUnsignedOrSignedByTheirWidth() {
        assertEquals(0x1003L, DriveUtility.hexStringToDecimal("001003"));
        assertEquals(127, DriveUtility.hex2StringToDecimal("7F"));
        assertEquals(-5, DriveUtility.hex2StringToDecimal("FB"));
        assertEquals(-2, DriveUtility.hex2StringToDecimal("FFFE"));
        assertEquals("12", DriveUtility.hexStr2Str("3132"));
    }

    /** The text boards' frame is "$$$" + body + the decimal sum of the body's characters + "%%%". */
    @Test
    public void textFrameChecksumIsTheSumOfTheBodyCharacters() {
        assertEquals(313, Utility.getCheckSum("|A|"));
        assertEquals(313L, Utility.getStr("|A|"));
        assertEquals(0L, Utility.getStr(null));
    }
}
