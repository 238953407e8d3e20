package com.tallanor.cpt_drives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.DriveControlHanBao;
import com.tallanor.cpt_drives.DriveControl.DriveControlHefan;
import com.tallanor.cpt_drives.DriveControl.DriveControlLattice;
import com.tallanor.cpt_drives.DriveControl.DriveControlLiftZjqh;
import com.tallanor.cpt_drives.DriveControl.DriveControlLifter;
import com.tallanor.cpt_drives.DriveControl.DriveControlShaob;
import com.tallanor.cpt_drives.DriveControl.DriveSnake;
import com.tallanor.cpt_drives.DriveControl.fdzk.DriveControlFdZk;
import com.tallanor.cpt_drives.DriveControl.fdzp.DriveControlHefanZp;
import com.tallanor.cpt_drives.DriveControl.coffee.DriveCoffee;
import com.tallanor.cpt_drives.DriveControl.mbl.DriveControlMBL;
import com.tallanor.cpt_drives.DriveControl.redbd.DriveRedBoard;
import com.tallanor.cpt_drives.DriveControl.stand.StandBase;
import com.tallanor.cpt_drives.DriveControl.stand.StandDrive;
import com.tallanor.cpt_drives.DriveControl.stand5inch.Stand5inchDrive;
import com.tallanor.cpt_drives.DriveControl.ysdrive.YsDriveControl;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each drive's ship and status frames as it hands them to its write thread, checked against bytes
 * worked out from the protocol's command codes and check rule, and a board reply fed to the drive's
 * parser, checked as the message the board part reads. The drive's write thread is swapped for one
 * that keeps the frames, its result handler for one that keeps the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveFramesTest {

    /** A frame as the drive queued it: the serial type, the command type and the bytes. */
    static final class Frame {
        final int serialType;
        final int cmdType;
        final byte[] data;

        Frame(int serialType, int cmdType, byte[] data) {
            this.serialType = serialType;
            this.cmdType = cmdType;
            this.data = data;
        }
    }

    /** Keeps what the drive writes; never busy, so each request goes out at once. */
    static final class FrameWriter extends WriteThread {
        final List<Frame> frames = new ArrayList<Frame>();

        @Override
        public void sendMsg(int serialType, int cmdType, long timeout, byte[] data, boolean flag, MsgToSend msg) {
            frames.add(new Frame(serialType, cmdType, data));
        }

        @Override
        public void sendMsg(int serialType, int cmdType, long timeout, byte[] data, boolean flag) {
            frames.add(new Frame(serialType, cmdType, data));
        }

        @Override
        public void sendMsg(int serialType, int cmdType, int slotNo, int timeout, byte[] data) {
            frames.add(new Frame(serialType, cmdType, data));
        }

        Frame last() {
            assertNotNull("no frame written", frames.isEmpty() ? null : frames.get(frames.size() - 1));
            return frames.get(frames.size() - 1);
        }
    }

    /** Keeps every message the drive sends to the board part, delayed ones included. */
    static final class Results extends Handler {
        final List<Message> messages = new ArrayList<Message>();

        Results() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            messages.add(Message.obtain(msg));
            return true;
        }

        Message find(int what) {
            for (Message m : messages) {
                if (m.what == what) {
                    return m;
                }
            }
            return null;
        }

        Message last(int what) {
            Message found = null;
            for (Message m : messages) {
                if (m.what == what) {
                    found = m;
                }
            }
            assertNotNull("no message " + what, found);
            return found;
        }
    }

    private final FrameWriter m_writer = new FrameWriter();
    private final Results m_results = new Results();

    @Before
    public void setUp() {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private void wire(Object drive, String writerField, String handlerField) throws Exception {
        set(drive, writerField, m_writer);
        set(drive, handlerField, m_results);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Class<?> c = target.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * Lifter: a ship first asks the status (02 03 01 grp grp 03 xor), and an idle reply with no
     * fault sends the ship frame (02 06 02 grp slot mode 00 sum 03 xor); the board's "02" reply
     * accepts it.
     */
    @Test
    public void lifterShipsAfterAnIdleStatus() throws Exception {
        DriveControlLifter drive = DriveControlLifter.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        // the last four numbers are carried on as the message's heat time, row, column and back:
        // no row and column (-1) ships by slot number
        drive.ship(1, 23, 23, (byte) 1, "", "", -1, -1, -1, 0);
        Message prepare = m_results.last(146);
        assertEquals(23, prepare.arg1);
        assertEquals(1, prepare.arg2);
        // 02^03^01^01^01^03 = 03
        Frame status = m_writer.last();
        assertEquals(125, status.cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03), status.data);

        // status reply: 02 len 01 grp status(00 idle) err(00) 03 check
        drive.protocolAnalyse("0204010100000305");
        // sum of bytes 3..6 = 01+17+00+00 = 18; xor 02^06^02^01^17^00^00^18^03 = 0D
        Frame ship = m_writer.last();
        assertEquals(126, ship.cmdType);
        assertArrayEquals(bytes(0x02, 0x06, 0x02, 0x01, 0x17, 0x00, 0x00, 0x18, 0x03, 0x0B), ship.data);

        // ship reply: kind 02, result 00 accepted
        drive.protocolAnalyse("0204020117000311");
        Message accepted = m_results.last(126);
        assertEquals(23, accepted.arg1);
        assertEquals(1, accepted.arg2);
        assertEquals(0, ((MsgToSend) accepted.obj).getErrCode());
    }

    /**
     * Snake: frames are 02 len cmd id data [sum of id and data] 03 xor. A test ship asks the status
     * (cmd 01), a free reply ("46") sends the forced ship frame (cmd 02, mode 'F' 46), and a
     * refused reply ("52") comes back as a failed test ship.
     */
    @Test
    public void snakeTestShipAfterAFreeStatusAndItsRefusal() throws Exception {
        DriveSnake drive = DriveSnake.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.shipTest(1, 23, (byte) 1);
        Message shipping = m_results.last(DriveSnake.CMD_QUERY_SHIP_TEST_STATUS);
        assertEquals(23, shipping.arg1);
        assertEquals(DriveSnake.SHIP_STATUS_SHIPING, shipping.arg2);
        // 02^03^01^01^01^03 = 03
        assertEquals(DriveSnake.CMD_QUERY_STATUS, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03), m_writer.last().data);

        // status reply: id 01, free 46, no fault 000000; sum 01+46 = 47; xor of all before = 07
        drive.protocolAnalyse("02070101460000004703" + "07");
        Message status = m_results.last(DriveSnake.CMD_QUERY_STATUS);
        assertEquals(DriveSnake.STATUS_FREE, status.arg1);
        assertEquals(0, status.arg2);
        // sum 01+17+46 = 5E; xor 02^05^02^01^17^46^5E^03 = 08
        assertEquals(DriveSnake.CMD_SHIP_TEST, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x05, 0x02, 0x01, 0x17, 0x46, 0x5E, 0x03, 0x08), m_writer.last().data);

        // ship reply: slot 17, refused 52; sum 01+17+52 = 6A; xor = 28
        drive.protocolAnalyse("020502011752" + "6A03" + "28");
        Message failed = m_results.last(DriveSnake.CMD_QUERY_SHIP_TEST_STATUS);
        assertEquals(23, failed.arg1);
        assertEquals(DriveSnake.SHIP_STATUS_FAIL, failed.arg2);
        assertEquals(23, ((MsgToSend) failed.obj).getSlotNo());
    }

    /**
     * 5-inch stand: frames are 02, length (2 bytes: cmd, id, sn and data), cmd, id, sn, data, 03
     * and a CRC-16/MODBUS over all bytes before it, high byte first. The status query is cmd 00
     * with one check byte; the ship is cmd 01 with its order as JSON text; the board's "80" reply
     * (status byte, then JSON) comes back as message 14 with the status.
     */
    @Test
    public void fiveInchStatusAndShipFramesAndTheStatusReply() throws Exception {
        Stand5inchDrive drive = Stand5inchDrive.getInstance();
        // the drive's own handler thread hands its results on to the board's handler
        set(drive, "m_WriteThread", m_writer);
        set(drive, "m_vendhandler", m_results);
        java.lang.reflect.Constructor<?> handler = Class.forName(Stand5inchDrive.class.getName() + "$CommunicationHandler")
                .getDeclaredConstructor(Stand5inchDrive.class);
        handler.setAccessible(true);
        set(drive, "m_cmunicatHandler", handler.newInstance(drive));

        drive.sendQueryStatusCmd(14, 0);
        // 02 0004 00 id00 sn00 ck00 03, CRC 5780
        assertEquals(14, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x03, 0x57, 0x80), m_writer.last().data);

        // reply 80, id 00, sn 00, status 00 (free), data "{}" (7B 7D)
        drive.protocolAnalyse("020006800000007B7D03" + "67C1");
        shadowOf(Looper.getMainLooper()).idle();
        // free: the board part reads 150 with arg2 0
        Message free = m_results.last(150);
        assertEquals(0, free.arg2);

        drive.sendShip(4, 12, 0, 100, "2.5", "T1");
        String json = "{\"ORDER\":\"T1\",\"CMDSON\":1,\"SLNUM\":12,\"WRL\":0,\"PAIDT\":100,\"PAIDV\":\"2.5\",\"PRECHECK\":0}";
        byte[] ship = m_writer.last().data;
        assertEquals(4, m_writer.last().cmdType);
        // length 3 + 83 JSON bytes = 0x0056; id 00, sn 00 (the ship's own count; the query's moved on)
        assertArrayEquals(bytes(0x02, 0x00, 0x56, 0x01, 0x00, 0x00), Arrays.copyOfRange(ship, 0, 6));
        assertEquals(json, new String(ship, 6, ship.length - 9, StandardCharsets.UTF_8));
        // 03, then CRC DF59 over the 89 bytes before it
        assertArrayEquals(bytes(0x03, 0xDF, 0x59), Arrays.copyOfRange(ship, ship.length - 3, ship.length));
    }

    /**
     * 5-inch: a payout (type 150) takes the amount off the credit while the board works; when the
     * board refuses it (status 02 in its CMDSON 1 reply) the credit is what it was before.
     */
    @Test
    public void fiveInchPayoutRefusedByTheBoardKeepsTheCredit() throws Exception {
        Stand5inchDrive drive = Stand5inchDrive.getInstance();
        set(drive, "m_WriteThread", m_writer);
        set(drive, "m_vendhandler", m_results);
        java.lang.reflect.Constructor<?> handler = Class.forName(Stand5inchDrive.class.getName() + "$CommunicationHandler")
                .getDeclaredConstructor(Stand5inchDrive.class);
        handler.setAccessible(true);
        set(drive, "m_cmunicatHandler", handler.newInstance(drive));
        // the drive is one for the whole class: its counters go back as they were at the end
        int sn = drive.m_iSN;
        int snPre = drive.m_iSNPre;
        int snQuery = drive.m_iSNQuery;
        int queryStatus = drive.m_iQueryStatus;
        byte[] lastFrame = drive.m_currentBytessMsgSendNotQuery;
        set(drive, "m_bIsOnlyUseCashDevice", true);
        set(drive, "m_iSNPre", -1);
        // the board is free, and no action went out in the last second
        set(drive, "m_iQueryStatus", 1);
        set(drive, "m_lLastTimeAction", -1L);
        try {
            drive.setPayBalance(new BigDecimal("10"));
            drive.sendPayoutCmd("P1", "4");
            assertEquals(150, m_writer.last().cmdType);
            assertEquals(new BigDecimal("6"), drive.getPayBalance());

            // reply 82, status 02 (refused), data {"CMDSON":1}
            String json = "{\"CMDSON\":1}";
            StringBuilder hex = new StringBuilder("02");
            for (byte b : json.getBytes(StandardCharsets.UTF_8)) {
                hex.append(String.format("%02X", b));
            }
            drive.commondAnalyseData(150, -1, "82", "00", "01", hex.toString());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new BigDecimal("10"), drive.getPayBalance());
        } finally {
            set(drive, "m_bIsOnlyUseCashDevice", false);
            set(drive, "m_lLastTimeAction", -1L);
            drive.m_iSN = sn;
            drive.m_iSNPre = snPre;
            drive.m_iSNQuery = snQuery;
            drive.m_iQueryStatus = queryStatus;
            drive.m_currentBytessMsgSendNotQuery = lastFrame;
        }
    }

    /**
     * Hefan (the lifter's frames under command types 925/926): an idle status sends the ship frame
     * with the heating time in bytes 5-6; a ship reply with a fault comes back as a failed ship.
     */
    @Test
    public void hefanShipsWithItsHeatTimeAndReportsARefusal() throws Exception {
        DriveControlHefan drive = DriveControlHefan.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        // slot 5 at address 5 on board group 1; the last four numbers are carried on as heat time
        // (300 ms), row, column and back
        drive.ship(1, 5, 5, (byte) 1, "", "", 300, -1, -1, 0);
        assertEquals(1, m_results.last(946).arg2);
        // 02^03^01^01^01^03 = 03
        assertEquals(925, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03), m_writer.last().data);

        drive.protocolAnalyse("0204010100000305");
        // 300 = 01 2C; sum 01+05+01+2C = 33; xor 02^06^02^01^05^01^2C^33^03 = 1A
        assertEquals(926, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x06, 0x02, 0x01, 0x05, 0x01, 0x2C, 0x33, 0x03, 0x1F), m_writer.last().data);

        // ship reply, fault 05
        drive.protocolAnalyse("0204020105050306");
        assertEquals(3, m_results.last(926).arg2);
        Message failed = m_results.last(946);
        assertEquals(5, failed.arg1);
        assertEquals(3, failed.arg2);
        assertEquals(5, ((MsgToSend) failed.obj).getErrCode());
    }

    /**
     * FdZk (the same frames under 2105/2106, results as 2131): board group 2, slot 7 at address 7,
     * heating 258 ms; the board accepts the ship.
     */
    @Test
    public void fdzkShipsWithItsHeatTimeAndReportsTheAcceptance() throws Exception {
        DriveControlFdZk drive = DriveControlFdZk.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.ship(1, 7, 7, (byte) 2, "", "", 258, -1, -1, 0);
        assertEquals(1, m_results.last(2131).arg2);
        // 02^03^01^02^02^03 = 03
        assertEquals(2105, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x02, 0x02, 0x03, 0x03), m_writer.last().data);

        // idle, no fault: 02^04^01^02^00^00^03 = 06
        drive.protocolAnalyse("0204010200000306");
        // 258 = 01 02; sum 02+07+01+02 = 0C; xor 02^06^02^02^07^01^02^0C^03 = 0F
        assertEquals(2106, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x06, 0x02, 0x02, 0x07, 0x01, 0x02, 0x0C, 0x03, 0x0F), m_writer.last().data);

        drive.protocolAnalyse("0204020207000302");
        Message accepted = m_results.last(2106);
        assertEquals(7, accepted.arg1);
        assertEquals(1, accepted.arg2);
    }

    /**
     * Shaob (the same frames under 1225/1226, results as 1246): an idle status whose fault lets the
     * ship go on (0A) still sends the ship frame; one whose fault does not (05) ends the ship as
     * failed, with no ship frame.
     */
    @Test
    public void shaobShipsPastAFaultThatAllowsItAndFailsOnOneThatDoesNot() throws Exception {
        DriveControlShaob drive = DriveControlShaob.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        // slot 3 at address 3 on board group 1, no heating
        drive.ship(1, 3, 3, (byte) 1, "", "", 0, -1, -1, 0);
        assertEquals(1, m_results.last(1246).arg2);
        assertEquals(1225, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03), m_writer.last().data);
        // idle, fault 0A: 02^04^01^01^00^0A^03 = 0F
        drive.protocolAnalyse("02040101000A030F");
        // sum 01+03+00+00 = 04; xor 02^06^02^01^03^00^00^04^03 = 03
        assertEquals(1226, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x06, 0x02, 0x01, 0x03, 0x00, 0x00, 0x04, 0x03, 0x03), m_writer.last().data);

        drive.ship(1, 3, 3, (byte) 1, "", "", 0, -1, -1, 0);
        int written = m_writer.frames.size();
        // idle, fault 05: 02^04^01^01^00^05^03 = 00
        drive.protocolAnalyse("0204010100050300");
        assertEquals(written, m_writer.frames.size());
        Message failed = m_results.last(1246);
        assertEquals(3, failed.arg1);
        assertEquals(3, failed.arg2);
        assertEquals(5, ((MsgToSend) failed.obj).getErrCode());
    }

    /**
     * Zjqh (the same frames under 725/726, results as 746): ships are queued as a list, and the
     * last slot of the list goes out with execute style 06 (02 while more follow).
     */
    @Test
    public void zjqhShipsTheLastQueuedSlotWithStyle6() throws Exception {
        DriveControlLiftZjqh drive = DriveControlLiftZjqh.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.ship(1, 4, 4, (byte) 1, "", "T1", 1);
        assertEquals(1, m_results.last(746).arg2);
        assertEquals(725, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03), m_writer.last().data);

        drive.protocolAnalyse("0204010100000305");
        // sum 01+04+06+00 = 0B; xor 02^06^02^01^04^06^00^0B^03 = 09
        assertEquals(726, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x06, 0x02, 0x01, 0x04, 0x06, 0x00, 0x0B, 0x03, 0x0D), m_writer.last().data);

        // accepted: 02^04^02^01^04^00^03 = 02
        drive.protocolAnalyse("0204020104000302");
        Message accepted = m_results.last(726);
        assertEquals(4, accepted.arg1);
        assertEquals(1, accepted.arg2);
        assertEquals("T1", ((MsgToSend) accepted.obj).getTradeNo());
    }

    /**
     * MBL (the same frames under 2325/2326, results as 2346): the ship frame carries the row in
     * byte 4 and the column as two bytes; a ship reply with a fault ends the ship as failed.
     */
    @Test
    public void mblShipsByRowAndColumnAndReportsARefusal() throws Exception {
        DriveControlMBL drive = DriveControlMBL.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.ship(1, 12, 12, (byte) 1, "", "T2", 2, 300);
        assertEquals(1, m_results.last(2346).arg2);
        assertEquals(2325, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03), m_writer.last().data);

        // this board's status reply is longer: 02 08 01 grp status err, two bytes, the position
        // (two bytes), 03; xor 02^08^01^01^00... ^03 = 09
        drive.protocolAnalyse("0208010100000000000003" + "09");
        // row 02, column 300 = 01 2C; sum 01+02+01+2C = 30; xor 02^06^02^01^02^01^2C^30^03 = 1B
        assertEquals(2326, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x06, 0x02, 0x01, 0x02, 0x01, 0x2C, 0x30, 0x03, 0x1B), m_writer.last().data);

        // fault 07: 02^04^02^01^0C^07^03 = 0D
        drive.protocolAnalyse("020402010C07030D");
        assertEquals(3, m_results.last(2326).arg2);
        Message failed = m_results.last(2346);
        assertEquals(12, failed.arg1);
        assertEquals(3, failed.arg2);
        assertEquals(7, ((MsgToSend) failed.obj).getErrCode());
    }

    /**
     * Ys drive: frames are 02, length, cmd, data, sum of the data, 03, xor of all before. The
     * status query (cmd 00, data 00 and its sum) is answered by an "80" reply whose status and
     * fault come back as 2505; on machine type 768 an idle status sends the ship (cmd 01: 00, slot,
     * mode, six data bytes, their sum).
     */
    @Test
    public void ysStatusReplyAndShipAfterAnIdleStatus() throws Exception {
        YsDriveControl drive = YsDriveControl.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.reqQueryStatus(1, (byte) 1);
        // 02 04 00 [00 00] 00 03; xor 02^04^03 = 05
        assertEquals(2505, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x04, 0x00, 0x00, 0x00, 0x00, 0x03, 0x05), m_writer.last().data);
        // 80, status 00 (idle), check 00, fault 0003, sum 03; xor 02^07^80^03^03^03 = 86
        drive.protocolAnalyse("0207800000000003030386");
        Message status = m_results.last(2505);
        assertEquals(1, status.arg1);
        assertEquals(3, status.arg2);

        set(drive, "m_iMachieType", 768);
        drive.reqShip(1, 8, 0, (byte) 1, false, "", "T3");
        assertEquals(1, m_results.last(2570).arg2);
        assertEquals(2501, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x04, 0x00, 0x00, 0x00, 0x00, 0x03, 0x05), m_writer.last().data);
        drive.protocolAnalyse("0207800000000000000386");
        // data 00 08 00x7 with sum 08, then the frame's sum 10; xor of all before 03 ... = 1C
        assertEquals(2507, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x0C, 0x01, 0x00, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x08,
                0x10, 0x03, 0x1C), m_writer.last().data);
    }

    /**
     * Lattice: frames are 02, length, cmd, data, sum of the data, 03, xor of all before, and each
     * carries random bytes, so the check bytes are worked out from the frame's own data here. A
     * ship first asks whether the cell exists (cmd 10: grp, addr, 2*(grp+addr), two random bytes);
     * a reply that it does opens it (cmd 40: grp, addr, r1, r2, 8*(4*(2*(grp+addr)+r1)+r2), two
     * random bytes), and the board's reply comes back as a shipped cell.
     */
    @Test
    public void latticeOpensAnExistingCell() throws Exception {
        DriveControlLattice drive = DriveControlLattice.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.ship(1, 3, 3, (byte) 1, "", "T4");
        assertEquals(DriveControlLattice.CMD_INVALID, m_results.last(DriveControlLattice.CMD_CABINETNO_ON).arg2);
        byte[] query = m_writer.last().data;
        assertEquals(DriveControlLattice.CMD_QUERY_CABINET, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x07, 0x10, 0x01, 0x03, 0x08), Arrays.copyOfRange(query, 0, 6));
        assertFrameChecks(query);

        // exists: addr 01, 01, 00 00; sum 02; xor 15
        drive.protocolAnalyse("0206100101000002" + "0315");
        byte[] open = m_writer.last().data;
        assertEquals(DriveControlLattice.CMD_CABINETNO_ON, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x09, 0x40, 0x01, 0x03), Arrays.copyOfRange(open, 0, 5));
        assertEquals((byte) (8 * (4 * (2 * (1 + 3) + open[5]) + open[6])), open[7]);
        assertFrameChecks(open);

        // opened: addr 01, status 00; sum 01; xor 47
        drive.protocolAnalyse("0206400100000001" + "0347");
        Message shipped = m_results.last(DriveControlLattice.CMD_CABINETNO_ON);
        assertEquals(3, shipped.arg1);
        assertEquals(DriveControlLattice.SHIP_STATUS_SUCCESS, shipped.arg2);
        assertEquals("T4", ((MsgToSend) shipped.obj).getTradeNo());
    }

    /** Lattice: a cell whose open reply carries a fault (03, no current) comes back as a failed ship. */
    @Test
    public void latticeReportsACellThatFailsToOpenAsAFailedShip() throws Exception {
        DriveControlLattice drive = DriveControlLattice.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.ship(1, 3, 3, (byte) 1, "", "T5");
        drive.protocolAnalyse("0206100101000002" + "0315");
        assertEquals(DriveControlLattice.CMD_CABINETNO_ON, m_writer.last().cmdType);

        // open reply: addr 01, status 03; sum 04; xor 41
        drive.protocolAnalyse("0206400103000004" + "0341");
        Message shipped = m_results.last(DriveControlLattice.CMD_CABINETNO_ON);
        assertEquals(3, shipped.arg1);
        assertEquals(DriveControlLattice.SHIP_STATUS_FAIL, shipped.arg2);
    }

    /** The sum of the data bytes (3 .. n-4) before the 03, and the xor of every byte before the last. */
    private static void assertFrameChecks(byte[] frame) {
        byte sum = 0;
        for (int i = 3; i < frame.length - 3; i++) {
            sum += frame[i];
        }
        byte xor = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        assertEquals(sum, frame[frame.length - 3]);
        assertEquals(0x03, frame[frame.length - 2]);
        assertEquals(xor, frame[frame.length - 1]);
    }

    /**
     * Red board: text frames "$$$" + body + the decimal sum of the body's characters + "%%%". A ship
     * first selects the slot ("|H|S|slot|" on boards that take the slot form); the board's ship
     * result "|6|..|slot|1|" comes back as a shipped slot.
     */
    @Test
    public void redBoardSelectsTheSlotAndReadsTheShipResult() throws Exception {
        DriveRedBoard drive = DriveRedBoard.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.reqShip(12, "1.5", "A", "T5");
        assertEquals(DriveRedBoard.SHIP_STATUS_SHIPING, m_results.last(DriveRedBoard.CMD_SHIP).arg2);
        assertEquals(DriveRedBoard.COMMAND_REQ_PAY, m_writer.last().cmdType);
        // body "|H|S|12|": 4*124 + 'H' 72 + 'S' 83 + '1' 49 + '2' 50 = 750
        assertEquals("$$$|H|S|12|750%%%", new String(m_writer.last().data, StandardCharsets.US_ASCII));

        // body "|6|0|12|1|": 5*124 + '6' 54 + '0' 48 + '1' 49 + '2' 50 + '1' 49 = 870
        drive.protocolAnalyse("$$$|6|0|12|1|870%%%");
        Message shipped = m_results.last(DriveRedBoard.CMD_SHIP);
        assertEquals(12, shipped.arg1);
        assertEquals(DriveRedBoard.SHIP_STATUS_SUCCESS, shipped.arg2);
        assertEquals("T5", ((MsgToSend) shipped.obj).getTradeNo());
    }

    /** A red board text frame: "$$$" + body + the decimal sum of the body's characters + "%%%". */
    private static String redFrame(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum += c;
        }
        return "$$$" + body + sum + "%%%";
    }

    /**
     * Red board: after a motor test of one slot, a customer's ship that the board reports failed
     * ("|6|0|12|0|") comes back as a failed ship, not as the motor test's result.
     */
    @Test
    public void redBoardReportsAFailedShipAfterAMotorTest() throws Exception {
        DriveRedBoard drive = DriveRedBoard.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        drive.reqWriteTestMotor(5);
        drive.reqShip(12, "1.5", "A", "T9");
        // the board asks to be paid for the selected slot; the drive answers with the ship
        drive.protocolAnalyse(redFrame("|27|12|1.5|"));
        drive.protocolAnalyse(redFrame("|6|0|12|0|"));
        Message failed = m_results.last(DriveRedBoard.CMD_SHIP);
        assertEquals(12, failed.arg1);
        assertEquals(DriveRedBoard.SHIP_STATUS_FAIL, failed.arg2);
        assertEquals("T9", ((MsgToSend) failed.obj).getTradeNo());
    }

    /**
     * Stand drive: frames are 02, length, cmd, board, sn, data, 03 and two check bytes, read from
     * the hex text of what the port gives. Data bytes A0 2B before a frame hold "02" at an odd
     * place of that text; the machine-info reply (89: type 0300, cpu id, version text) behind them
     * is still read and reported as 3600.
     */
    @Test
    public void standDriveReadsAFrameBehindDataBytesHoldingItsStartMarker() throws Exception {
        StandDrive stand = StandDrive.getInstance();
        wire(stand, "m_WriteThread", "m_ReceiveHandler");
        set(stand, "m_read_sbuff", new StringBuffer());

        StringBuilder version = new StringBuilder();
        for (byte b : "V1.0".getBytes(StandardCharsets.US_ASCII)) {
            version.append(String.format("%02X", b));
        }
        while (version.length() < 44) {
            version.append("00");
        }
        // length 3 + 29 data bytes = 0x0020; type 0300, cpu id 0102030405, 22 version bytes
        stand.protocolAnalyse("A02B" + "020020890100" + "0300" + "0102030405" + version + "03" + "0000");
        Message info = m_results.last(3600);
        assertEquals(0x0300, info.arg1);
        assertEquals("V1.0", info.obj);
    }

    /**
     * Coffee: it shares the stand drive's write thread, current message and frames (02, length,
     * cmd, board, sn, data, 03, CRC-16/MODBUS high byte first). The status query is cmd 00 with no
     * data; the stand drive hands an "80" reply's data (status, reserved, fault) to the coffee
     * parser, which reports it as CMD_QUERY_STATUS.
     */
    @Test
    public void coffeeStatusFrameAndItsReply() throws Exception {
        StandDrive stand = StandDrive.getInstance();
        set(stand, "m_WriteThread", m_writer);
        Field current = StandDrive.class.getSuperclass().getDeclaredField("m_currentSendMsg");
        current.setAccessible(true);
        DriveCoffee drive = DriveCoffee.getInstance();
        drive.init(m_results, m_writer, new StringBuffer(), (MsgToSend) current.get(stand));

        drive.reqQueryStatus(1, (byte) 1);
        // 02 0003 00 board01 sn00 03, CRC 016D
        assertEquals(DriveCoffee.CMD_QUERY_STATUS, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x00, 0x03, 0x00, 0x01, 0x00, 0x03, 0x01, 0x6D), m_writer.last().data);

        // status 00 (free), 00, fault 0007
        drive.commondAnalyse("80", "01", "00", "00000007");
        Message status = m_results.last(DriveCoffee.CMD_QUERY_STATUS);
        assertEquals(DriveCoffee.STATUS_FREE, status.arg1);
        assertEquals(7, status.arg2);
    }

    /**
     * Coffee: an action asked for while the write thread is busy (open the cabinet door) is queued
     * (CMD_BUSY); once the thread is free, the queued action asks the machine's status (cmd 00),
     * whose reply then writes the action.
     */
    @Test
    public void coffeeActionAskedWhileBusyGoesOutOnceFree() throws Exception {
        StandDrive stand = StandDrive.getInstance();
        set(stand, "m_WriteThread", m_writer);
        Field current = StandDrive.class.getSuperclass().getDeclaredField("m_currentSendMsg");
        current.setAccessible(true);
        DriveCoffee drive = DriveCoffee.getInstance();
        // wired as its init would wire it, without taking the drive's one init from the other case
        wire(drive, "m_WriteThread", "m_ReceiveHandler");
        set(drive, "m_currentSendMsg", current.get(stand));

        try {
            m_writer.setBusy(true);
            drive.reqSendAction(1, (byte) 1, DriveCoffee.CMD_OPEN_CABINET_DOOR, 0, 0, 0);
            MsgToSend queued = (MsgToSend) m_results.last(DriveCoffee.CMD_BUSY).obj;
            assertEquals(DriveCoffee.CMD_OPEN_CABINET_DOOR, queued.getCmdType());
            int written = m_writer.frames.size();

            m_writer.setBusy(false);
            drive.handleBusyMessage(queued);
            assertEquals(written + 1, m_writer.frames.size());
            assertEquals(DriveCoffee.CMD_QUERY_STATUS, m_writer.last().cmdType);
            assertEquals(DriveCoffee.CMD_OPEN_CABINET_DOOR, drive.getNextCmd());
        } finally {
            // the queued request became the drive's current message; the other coffee case
            // expects the one the drive shares with the stand drive
            set(drive, "m_currentSendMsg", current.get(stand));
            m_writer.setBusy(false);
        }
    }

    /**
     * Fdzp (the same frames under 1710/1711, results as 1736): the heating time rides in bytes 5-6
     * of the ship frame, and the board's acceptance comes back as 1711.
     */
    @Test
    public void fdzpShipsWithItsHeatTimeAndReportsTheAcceptance() throws Exception {
        DriveControlHefanZp drive = DriveControlHefanZp.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");

        // heating 515 ms = 02 03, carried on as the message's heat time
        drive.ship(1, 9, 9, (byte) 1, "", "T6", 515, -1, -1, 0);
        assertEquals(1, m_results.last(1736).arg2);
        assertEquals(1710, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03), m_writer.last().data);

        drive.protocolAnalyse("0204010100000305");
        // sum 01+09+02+03 = 0F; xor 02^06^02^01^09^02^03^0F^03 = 03
        assertEquals(1711, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x02, 0x06, 0x02, 0x01, 0x09, 0x02, 0x03, 0x0F, 0x03, 0x03), m_writer.last().data);

        // accepted: 02^04^02^01^09^00^03 = 0F
        drive.protocolAnalyse("020402010900030F");
        Message accepted = m_results.last(1711);
        assertEquals(9, accepted.arg1);
        assertEquals(1, accepted.arg2);
    }

    /**
     * HanBao: a slot selection first asks the status; a reply that the board is busy (status 01)
     * comes back as a refused selection (-1), not as a selected slot.
     */
    @Test
    public void hanBaoReportsASelectionWhileTheBoardIsBusyAsRefused() throws Exception {
        DriveControlHanBao drive = DriveControlHanBao.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");
        set(drive, "m_bHasSeriport1", true);

        drive.reqSelectSlotNo(1, 5, 5, (byte) 1, false);
        // status reply: board 01, status 01 (busy), fault 00; xor 04
        drive.protocolAnalyse("0204010101000304");
        assertEquals(-1, m_results.last(645).arg2);
    }

    /**
     * HanBao (the hefan drive's requests under 6xx): switching the temperature control off goes
     * out as the board's six-byte frame grp, ~grp, CC, 33, 00, FF.
     */
    @Test
    public void hanBaoSwitchesTheTemperatureControlOff() throws Exception {
        DriveControlHanBao drive = DriveControlHanBao.getInstance();
        wire(drive, "m_WriteThread", "m_ReceiveHandler");
        set(drive, "m_bHasSeriport1", true);

        drive.setTempControlClose(1, (byte) 1);
        assertEquals(682, m_writer.last().cmdType);
        assertArrayEquals(bytes(0x01, 0xFE, 0xCC, 0x33, 0x00, 0xFF), m_writer.last().data);
    }

    /**
     * 5-inch: a payout asked while the board is busy waits as a retry (6000); when the retry comes
     * during a ship it is dropped, and the drive is no longer paying out, so a later change payout
     * is not refused.
     */
    @Test
    public void fiveInchPayoutDroppedDuringAShipEndsThePayingOut() throws Exception {
        Stand5inchDrive drive = Stand5inchDrive.getInstance();
        set(drive, "m_WriteThread", m_writer);
        set(drive, "m_vendhandler", m_results);
        java.lang.reflect.Constructor<?> handler = Class.forName(Stand5inchDrive.class.getName() + "$CommunicationHandler")
                .getDeclaredConstructor(Stand5inchDrive.class);
        handler.setAccessible(true);
        Handler communication = (Handler) handler.newInstance(drive);
        set(drive, "m_cmunicatHandler", communication);
        Handler receive = drive.m_ReceiveHandler;
        int queryStatus = drive.m_iQueryStatus;
        int shipStatus = drive.m_iShipStatus;
        drive.m_ReceiveHandler = communication;
        set(drive, "m_bIsOnlyUseCashDevice", true);
        drive.m_iQueryStatus = 1;
        try {
            // an action went out just now, so the payout waits
            set(drive, "m_lLastTimeAction", System.currentTimeMillis());
            drive.sendPayoutCmd("P2", "4");
            assertEquals(true, drive.isPayOuting());

            drive.m_iShipStatus = StandBase.SHIP_STATUS_SHIPING;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            assertEquals(false, drive.isPayOuting());
        } finally {
            communication.removeCallbacksAndMessages(null);
            set(drive, "m_bIsOnlyUseCashDevice", false);
            set(drive, "m_bIsPayingOut", false);
            set(drive, "m_lLastTimeAction", -1L);
            drive.m_ReceiveHandler = receive;
            drive.m_iQueryStatus = queryStatus;
            drive.m_iShipStatus = shipStatus;
        }
    }
}
