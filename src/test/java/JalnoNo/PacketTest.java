package JalnoNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PacketTest {

    private static PacketInfo info(String cmd) {
        PacketInfo p = new PacketInfo();
        p.setMachineID("0001234567");
        p.setTradeDate("20240102030405");
        p.setIdentifyNum("0007");
        p.setCMD(cmd);
        p.setIsEncrypt("1");
        return p;
    }

    /** A heartbeat packet is built and read back field by field, its BCC checked. */
    @Test
    public void heartbeatPacketParsesBackToItsValues() {
        String packet = new ConstitutePackge().sbxtxt(info("sbxtxt"), "1", "SN9", "M1", "IMEI", "2", "v3", "127.0.0.1");

        String[] f = packet.split("\\|", -1);
        assertEquals("###", f[0]);
        assertEquals("0001234567", f[1]);
        assertEquals("0007", f[2]);
        assertEquals("sbxtxt", f[3]);
        assertEquals("1", f[4]);
        assertEquals("1~SN9~M1~IMEI~2~v3~127.0.0.1", new String(DataFormatted.strToHexByte(f[5])));
        String body = packet.substring(3, packet.lastIndexOf('|') + 1);
        byte bcc = DataFormatted.GetBCC(body.getBytes());
        assertEquals(bcc + "&&&", f[6]);
    }

    @Test
    public void otherCommandsCarryTheTimestampBeforeTheIdentifyNumber() {
        String packet = new ConstitutePackge().xgxtszACK(info("xgxtsz"));
        assertEquals("202401020304050007", packet.split("\\|")[2]);
    }

    /** The server's QR text is 16 characters: its cipher text must be 32 hex digits. */
    @Test
    public void aesRoundTripsOneBlockAsHex() {
        String key = DataFormatted.RandomKey();
        String plain = "12|3|150|1------";
        String enc = AES_Helper.aesEncrypt(plain, key);
        assertEquals(32, enc.length());
        assertEquals(plain, AES_Helper.aesDecrypt(enc, key));
        assertNull(AES_Helper.aesEncrypt(plain, ""));
    }
}
