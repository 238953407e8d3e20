package device.itl.sspcoms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class SSPPacketTest {

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    /** A payout level reply is framed, parsed back and read by SSPDevice. */
    @Test
    public void payoutLevelReplyIsFramedParsedAndRead() {
        SSPDevice device = new SSPDevice();
        device.currency = new ArrayList<>();
        ItlCurrency eur5 = new ItlCurrency();
        eur5.country = "EUR";
        eur5.value = 500;
        device.currency.add(eur5);

        // OK, one channel: level 3 (LE 16 bit), value 500 (LE 32 bit), "EUR"
        byte[] data = bytes(0xF0, 1, 3, 0, 0xF4, 0x01, 0, 0, 'E', 'U', 'R');
        byte[] frame = SSPPacket.build(0, true, data);
        byte[] parsed = SSPPacket.parse(frame);

        assertEquals(0x80, parsed[1] & 0xFF);
        assertArrayEquals(data, SSPPacket.data(parsed));
        device.SetPayoutLevelData(parsed);
        assertEquals(3, eur5.storedLevel);
        assertEquals(1500, device.storedPayoutValue);
        assertEquals(500, device.minPayout);
    }

    /** SYNC to address 0, sequence bit set: CRC-16 (0x8005, seed 0xFFFF) over 80 01 11 is 0x8265. */
    @Test
    public void syncFrameHasTheHandWorkedCrc() {
        assertArrayEquals(bytes(0x7F, 0x80, 0x01, 0x11, 0x65, 0x82), SSPPacket.build(0, true, bytes(0x11)));
        assertEquals(0xAEE7, SSPPacket.crc16("123456789".getBytes(), 0, 9));
    }

    @Test
    public void stxInsideTheFrameIsDoubledAndUndoubled() {
        byte[] frame = SSPPacket.build(0x7F, false, bytes(0x7F));
        assertArrayEquals(bytes(0x7F, 0x7F, 0x7F, 0x01, 0x7F, 0x7F), java.util.Arrays.copyOf(frame, 6));
        assertArrayEquals(bytes(0x7F), SSPPacket.data(SSPPacket.parse(frame)));
    }

    @Test
    public void damagedFramesAreRefused() {
        byte[] frame = SSPPacket.build(0, true, bytes(0x11));
        frame[3] = 0x12;
        assertNull(SSPPacket.parse(frame));
        assertNull(SSPPacket.parse(bytes(0x7F, 0x80, 0x05, 0x11, 0x65, 0x82)));
        assertNull(SSPPacket.parse(bytes(0x00, 0x80, 0x01, 0x11, 0x65, 0x82)));
    }
}
