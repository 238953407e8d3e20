package com.tallanor.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.tallanor.tools.codec.binary.Base64;
import com.tallanor.tools.codec.digest.HmacUtils;
import com.tallanor.tools.sign.AES_Helper;
import com.tallanor.tools.sign.CrcUtil;
import com.tallanor.tools.sign.DigestUtils;
import com.tallanor.tools.utils.SHAUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The check codes and signatures that the device and pay protocols rest on, against known values. */
public class ChecksumAndSignTest {

    /** Modbus frame "read one register": 01 03 00 00 00 01 carries the CRC 84 0A, low byte first. */
    @Test
    public void crcFillsTheLastTwoBytesAndChecksAReceivedFrame() {
        byte[] frame = {0x01, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00};
        byte[] withCrc = CrcUtil.getCrc(frame);
        assertArrayEquals(new byte[]{0x01, 0x03, 0x00, 0x00, 0x00, 0x01, (byte) 0x84, 0x0A}, withCrc);
        assertEquals("the frame given stays as it was", 0, frame[6]);
        // A received frame is checked by computing its CRC again: equal for a good frame ...
        assertArrayEquals(withCrc, CrcUtil.getCrc(withCrc));
        // ... and different once a data byte is corrupted.
        byte[] corrupted = withCrc.clone();
        corrupted[5] = 0x02;
        assertNotEquals(corrupted[6], CrcUtil.getCrc(corrupted)[6]);
    }

    @Test
    public void digestsMatchTheirReferenceValues() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5Hex("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DigestUtils.md5("abc", "utf-8"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SHAUtil.getSHA256("abc"));
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", SHAUtil.SHA1Encode_Base64("abc", "UTF-8"));
        // RFC 4231, test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                HmacUtils.hmacSha256ByYFind("Jefe", "what do ya want for nothing?"));
        assertEquals("TWFu", new String(Base64.encodeBase64("Man".getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII));
        assertEquals("Man", new String(Base64.decodeBase64("TWFu"), StandardCharsets.US_ASCII));
    }

    /** The server messages go AES encrypted as hex: a 16-byte text takes two blocks (padding). */
    @Test
    public void aesRoundTripsThroughHexAndRefusesAWrongKey() {
        String key = "1234567890abcdef";
        String cipherHex = AES_Helper.aesEncrypt("|MID|ORDER|1.50|", key);
        assertEquals(64, cipherHex.length());
        assertEquals("|MID|ORDER|1.50|", AES_Helper.aesDecrypt(cipherHex.toUpperCase(), key));
        assertNull(AES_Helper.aesDecrypt(cipherHex, "fedcba0987654321"));
        assertNull(AES_Helper.aesDecrypt("not hex", key));
    }
}
