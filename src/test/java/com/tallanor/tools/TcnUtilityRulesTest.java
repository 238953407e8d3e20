package com.tallanor.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallanor.tools.utils.TcnUtility;

import org.junit.Test;

import java.math.BigDecimal;

/** The money, temperature and protocol rules of TcnUtility that the other parts rest on. */
public class TcnUtilityRulesTest {

    @Test
    public void moneyIsAddedAndShownAsDecimalText() {
        assertEquals("3.50", TcnUtility.getAmountSum("1.50", "2"));
        assertEquals("0.10", TcnUtility.getAmountSum("", "0.10"));
        assertEquals("8.00", TcnUtility.getBigDecimalTwo(new BigDecimal("8")));
        assertEquals("1.01", TcnUtility.getBigDecimalTwo(new BigDecimal("1.005")));
        assertEquals("2.00", TcnUtility.getAdjustPrice("2"));
        assertEquals("abc", TcnUtility.getAdjustPrice("abc"));
        // The checks that decide whether a typed amount is taken.
        assertTrue(TcnUtility.isDigital("0123"));
        assertFalse(TcnUtility.isDigital("-1"));
        assertFalse(TcnUtility.isDigital(""));
        assertTrue(TcnUtility.isNumeric("-12"));
        assertTrue(TcnUtility.isContainDeciPoint("1.5"));
        assertFalse(TcnUtility.isContainDeciPoint("15"));
        assertEquals(-1, TcnUtility.getInt("1.5"));
    }

    @Test
    public void temperaturesConvertBothWays() {
        assertEquals("41", TcnUtility.getTempCchangeF(5));
        assertEquals(5, TcnUtility.getTempFchangeC("41"));
        assertEquals(-40, TcnUtility.getTempFchangeC("-40"));
        assertEquals(410, TcnUtility.tempC10_TO_tempF10(50));
        // 37 °C is 98.6 °F, shown as 99.
        assertEquals(99, TcnUtility.tempCNumber_TO_tempFNumber("37").intValue());
        assertEquals(37, TcnUtility.tempFNumber_TO_tempCNumber("99").intValue());
        // A difference has no freezing-point offset: 5 °C apart is 9 °F apart.
        assertEquals(9, TcnUtility.tempCNumber_TO_tempFNumber_Scalar("5").intValue());
        assertEquals(5, TcnUtility.tempFNumber_TO_tempCNumber_Scalar("9").intValue());
    }

    @Test
    public void protocolFieldsAndCheckCodes() {
        assertEquals("03", TcnUtility.getCheckXOR("0102"));
        assertEquals("FF", TcnUtility.getCheckXOR("AA55"));
        assertEquals("03", TcnUtility.getCheckXor("AB"));
        assertEquals("83", TcnUtility.getCheckSum("AB"));
        // Negative values go to the boards as 16-bit two's complement, as the callers build them.
        assertEquals("FFFB", TcnUtility.deciToHexData(65536 - 5));
        assertEquals(-10, TcnUtility.hex4StringToDecimal("FFF6"));
        assertEquals(-10, TcnUtility.hex2StringToDecimal("F6"));
        assertEquals(255, TcnUtility.hexStringToDecimal("FF"));
        assertEquals("001a", TcnUtility.padLeft(26, 4));
        assertEquals(3, TcnUtility.getNBitTwo(0b1110, 1));
        assertEquals(1, TcnUtility.getNBit(0xA5, 2));
        assertFalse(TcnUtility.isNBitOne(0xA5, 1));
        assertArrayEquals(new byte[]{0x01, (byte) 0xAB, 0x0F}, TcnUtility.hexStringToBytes("01 AB 0F"));
        assertEquals("01AB0F", TcnUtility.bytesToHexString(new byte[]{0x01, (byte) 0xAB, 0x0F}));
        assertTrue(TcnUtility.comperVer("1.9", "1.10"));
        assertFalse(TcnUtility.comperVer("1.10", "1.9"));
    }

    @Test
    public void aUrlHasOneHostAndAtMostOnePort() {
        assertTrue(TcnUtility.isURL("http://127.0.0.1:2020/Api/TCN/MachineAttachedAddTwo?MachineKey=0a1b"));
        assertTrue(TcnUtility.isURL("http://machine.platform.example/"));
        assertTrue(TcnUtility.isURL("file:///sdcard/TcnLog/log-2024-12-14.txt"));
        // what sendMachineInfo builds from an address that already has a port
        assertFalse(TcnUtility.isURL("http://127.0.0.1:41235:2020/Api/TCN/MachineAttachedAddTwo?MachineKey=0a1b"));
        assertFalse(TcnUtility.isURL("127.0.0.1:41235"));
        assertFalse(TcnUtility.isURL("http://"));
    }
}
