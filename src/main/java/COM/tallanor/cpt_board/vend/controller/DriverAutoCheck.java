/*
 * Probes up to four serial ports at 9600 baud to find which group ids from 0 to 4 answer on each
 * one, then stores the answering ids, the reported board type and the port path into the shared
 * configuration through TcnShareUseData. init picks the ports, fills each port's id list and posts
 * that port's ACTION message. The handler thread then sends one request per id, and a per-port
 * reader thread parses replies, removes matched ids from the list and posts ACTION again for the
 * next id. A per-port countdown of TIME messages ends a port's probing when no reply comes. When a
 * port's list is empty its results are stored, and once all four lists are empty AUTO_END calls
 * the IResult callback and closes every port.
 */
package com.tallanor.cpt_board.vend.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPorts;

import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding four parallel sets of state, one per port index 0 to 3: a SerialPorts with its
 * two streams, a reader thread, an id list, a found-ids string, a board type, a start id and a
 * countdown. Names without a suffix belong to port 0 and suffixes 1, 2 and 3 to the next ports.
 * The exceptions are the found-ids strings, which run grounp1, twoGrounp1, threeGrounp1 and
 * fourGrounp1, and the board types, which run driverType1 to driverType4.
 */
public class DriverAutoCheck {

    private final static String TAG = "DriverAutoCheck";

    /**
     * Id last sent on each port by checkData; -1 until the first request. The timeout paths prune
     * the list only when this lies in 0 to 4.
     */
    private int startId = -1;
    private int startId1 = -1;
    private int startId2 = -1;
    private int startId3 = -1;

    /**
     * Per-port countdowns, decremented by each TIME message. checkData and every reply set them
     * back to 3. The first TIME is handled without delay and later ones 1000 ms apart, so 3, 2, 1,
     * 0 makes a timeout about 2 seconds after a request that gets no reply.
     */
    public int timeScond_T = 3;
    public int timeScond_T1 = 3;
    public int timeScond_T2 = 3;
    public int timeScond_T3 = 3;

    private String serial = "/dev/ttyS1";
    /**
     * Parsed with Integer.decode each time a port opens, giving 9600. The stored board baud rate
     * is the literal "9600" and does not read this field.
     */
    private String baudrate = "9600";
    /**
     * Only its low byte goes into byte 5 of each request: 300 (0x12C) is sent as 0x2C.
     */
    public volatile int m_iSN = 0;

    private static DriverAutoCheck m_Instance = null;
    /**
     * Streams of each opened port, taken from its SerialPorts in init. They are null while that
     * port is absent or closed, and checkData then logs instead of writing.
     */
    private OutputStream m_OutputStream = null;
    private InputStream m_InputStream = null;
    private OutputStream m_OutputStream1 = null;
    private InputStream m_InputStream1 = null;
    private OutputStream m_OutputStream2 = null;
    private InputStream m_InputStream2 = null;
    private OutputStream m_OutputStream3 = null;
    private InputStream m_InputStream3 = null;
    /**
     * One reader per opened port. Each reads only its own input stream, changes its own port's
     * list and string, and posts to m_Handler.
     */
    private ReadThread m_ReadThread = null;
    private ReadThread1 m_ReadThread1 = null;
    private ReadThread2 m_ReadThread2 = null;
    private ReadThread3 m_ReadThread3 = null;

    /**
     * Group ids still to probe on each port. init appends 0 to 4 for each port it opens; replies
     * and timeouts remove ids, and an empty list means the port has finished. Lists of ports that
     * are not present stay empty, so AUTO_END does not wait for them. Reader threads and the
     * handler thread both change these lists.
     */
    private CopyOnWriteArrayList<Integer> grounpList = new CopyOnWriteArrayList<Integer>();
    private CopyOnWriteArrayList<Integer> grounpList1 = new CopyOnWriteArrayList<Integer>();
    private CopyOnWriteArrayList<Integer> grounpList2 = new CopyOnWriteArrayList<Integer>();
    private CopyOnWriteArrayList<Integer> grounpList3 = new CopyOnWriteArrayList<Integer>();

    /**
     * Ids that answered on each port, joined with "|" in reply order: replies for 0 and then 3
     * give "0|3". A port whose string is empty is not stored and does not take a slot.
     */
    private String grounp1 = "";
    private String twoGrounp1 = "";
    private String threeGrounp1 = "";
    private String fourGrounp1 = "";

    /**
     * Board type from the last matching reply on each port, taken from bytes 6 and 7 of that
     * reply; it stays -1 if no reply matched.
     */
    private Integer driverType1 = -1;
    private Integer driverType2 = -1;
    private Integer driverType3 = -1;
    private Integer driverType4 = -1;

    private SerialPorts mSerialPorts = null;
    private SerialPorts mSerialPorts1 = null;
    private SerialPorts mSerialPorts2 = null;
    private SerialPorts mSerialPorts3 = null;
    /**
     * Reader threads post to this handler from their own threads; all message handling, including
     * every checkData call and every store, runs on the handler's Looper thread.
     */
    private volatile Handler m_Handler = null;

    /**
     * Called once AUTO_END sees all four lists empty. There is no null check, so setCallback must
     * have run before the last port finishes.
     */
    private IResult mIResult;
    /**
     * Message codes. Port k (0 to 3) uses ACTION 2k+1 to send its next request or to finish, and
     * TIME 2k+2 for its countdown tick; AUTO_END checks whether every port has finished.
     */
    private int AUTO_GROUNP1_ACTION = 1;
    private int AUTO_GROUNP1_TIME = 2;
    private int AUTO_GROUNP2_ACTION = 3;
    private int AUTO_GROUNP2_TIME = 4;
    private int AUTO_GROUNP3_ACTION = 5;
    private int AUTO_GROUNP3_TIME = 6;
    private int AUTO_GROUNP4_ACTION = 7;
    private int AUTO_GROUNP4_TIME = 8;
    private int AUTO_END = 9;
    /**
     * Candidate port paths after filtering and sorting. Index k is port k, so this order decides
     * which physical port is probed as port 0, 1, 2 or 3.
     */
    private List<String> deviceList = new ArrayList<>();

    /**
     * Creates the instance on first call; synchronized, so concurrent first calls share one
     * object.
     */
    public static synchronized DriverAutoCheck getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriverAutoCheck();
        }
        return m_Instance;
    }

    /**
     * Filters the device list, then opens ports in order 0, 1, 2, 3. For each one it fills the id
     * list with 0 to 4, starts the reader and posts the port's first ACTION. Ports 0 and 1 are
     * always attempted; ports 2 and 3 only when deviceList has more than 2 or 3 entries.
     */
    public void init() {

        // Cleared first, so a repeated init rebuilds the path list instead of appending to the old
        // one.
        deviceList.clear();
        List<String> deviceList_temp = java.util.Arrays.asList(TcnBoardIF.getInstance().getAllDevices());
        for (String name : deviceList_temp) {
            // Skips "NONE", /dev/ttyS0 and any path not containing /dev/ttyS. From /dev/ttyS0,
            // /dev/ttyS1 and /dev/ttyUSB0 only /dev/ttyS1 survives.
            if (name.equals("NONE")) {
                continue;
            }
            if (name.equals("/dev/ttyS0")) {
                continue;
            }
            if (!name.contains("/dev/ttyS")) {
                continue;
            }
            deviceList.add(name);
        }
        // String order, not numeric: /dev/ttyS10 sorts before /dev/ttyS2.
        Collections.sort(deviceList);
        // new Handler() binds to the Looper of the thread calling init, so init must run on a
        // thread that has a Looper, and every message below is handled on that thread.
        m_Handler = new CommunicationHandler();
        try {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial: " + deviceList.get(0) + "->" + Integer.decode(baudrate));
            // Ids are appended before the port opens; if opening throws, the catch block empties
            // this list again.
            for (int i = 0; i < 5; i++) {
                grounpList.add(i);
            }
            File dev = new File(deviceList.get(0));
            // A port that is already open is reused, and the new reader and requests run on its
            // existing streams.
            if (mSerialPorts == null) {
                mSerialPorts = new SerialPorts(dev, Integer.decode(baudrate), 0);
                m_OutputStream = mSerialPorts.getOutputStream();
                m_InputStream = mSerialPorts.getInputStream();
            }
            // A previous reader for this port is interrupted before a new one starts on the same
            // stream.
            if (null != m_ReadThread) {
                m_ReadThread.interrupt();
                m_ReadThread = null;
            }
            m_ReadThread = new ReadThread();
            m_ReadThread.setName("ReadThread");
            // setRun(true) must come before start(); with the flag still false the run loop would
            // exit at once.
            m_ReadThread.setRun(true);
            m_ReadThread.setPriority(Thread.MAX_PRIORITY);
            m_ReadThread.start();
            // Queues the first request for port 0; checkData runs when the handler processes this
            // message.
            m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);

            TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial1: " + deviceList.get(1) + "->" + Integer.decode(baudrate));
            for (int i = 0; i < 5; i++) {
                grounpList1.add(i);
            }
            File dev1 = new File(deviceList.get(1));
            if (mSerialPorts1 == null) {
                mSerialPorts1 = new SerialPorts(dev1, Integer.decode(baudrate), 0);
                m_OutputStream1 = mSerialPorts1.getOutputStream();
                m_InputStream1 = mSerialPorts1.getInputStream();
            }
            if (null != m_ReadThread1) {
                m_ReadThread1.interrupt();
                m_ReadThread1 = null;
            }
            m_ReadThread1 = new ReadThread1();
            m_ReadThread1.setName("ReadThread1");
            m_ReadThread1.setRun(true);
            m_ReadThread1.setPriority(Thread.MAX_PRIORITY);
            m_ReadThread1.start();
            m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);

            // Port 2 is opened only when a third path exists; otherwise grounpList2 stays empty
            // and counts as finished.
            if (deviceList.size() > 2) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial2: " + deviceList.get(2) + "->" + Integer.decode(baudrate));
                for (int i = 0; i < 5; i++) {
                    grounpList2.add(i);
                }
                File dev2 = new File(deviceList.get(2));
                if (mSerialPorts2 == null) {
                    mSerialPorts2 = new SerialPorts(dev2, Integer.decode(baudrate), 0);
                    m_OutputStream2 = mSerialPorts2.getOutputStream();
                    m_InputStream2 = mSerialPorts2.getInputStream();
                }
                if (null != m_ReadThread2) {
                    m_ReadThread2.interrupt();
                    m_ReadThread2 = null;
                }
                m_ReadThread2 = new ReadThread2();
                m_ReadThread2.setName("ReadThread2");
                m_ReadThread2.setRun(true);
                m_ReadThread2.setPriority(Thread.MAX_PRIORITY);
                m_ReadThread2.start();
                m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);

            }

            // Port 3 is opened only when a fourth path exists; otherwise grounpList3 stays empty
            // and counts as finished.
            if (deviceList.size() > 3) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial3: " + deviceList.get(3) + "->" + Integer.decode(baudrate));
                for (int i = 0; i < 5; i++) {
                    grounpList3.add(i);
                }
                File dev3 = new File(deviceList.get(3));
                if (mSerialPorts3 == null) {
                    mSerialPorts3 = new SerialPorts(dev3, Integer.decode(baudrate), 0);
                    m_OutputStream3 = mSerialPorts3.getOutputStream();
                    m_InputStream3 = mSerialPorts3.getInputStream();
                }
                if (null != m_ReadThread3) {
                    m_ReadThread3.interrupt();
                    m_ReadThread3 = null;
                }
                m_ReadThread3 = new ReadThread3();
                m_ReadThread3.setName("ReadThread3");
                m_ReadThread3.setRun(true);
                m_ReadThread3.setPriority(Thread.MAX_PRIORITY);
                m_ReadThread3.start();
                m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);

            }
        } catch (IOException e) {
            e.printStackTrace();
            // A port that did not open never drains its list, so empty it and let AUTO_END finish
            // once the opened ports are done.
            if (mSerialPorts == null) {
                grounpList.clear();
            }
            if (mSerialPorts1 == null) {
                grounpList1.clear();
            }
            if (mSerialPorts2 == null) {
                grounpList2.clear();
            }
            if (mSerialPorts3 == null) {
                grounpList3.clear();
            }
            // Ports opened before the failure keep probing; when each of them drains it posts
            // AUTO_END again.
            m_Handler.sendEmptyMessage(AUTO_END);
        }
    }

    /**
     * Must be called before the last port finishes, since AUTO_END calls onResult on this field
     * directly.
     */
    public void setCallback(IResult callback) {
        mIResult = callback;
    }

    /**
     * Sends the request for the head of one port's list and starts that port's countdown. The head
     * stays in the list until a matching reply or a timeout removes it. deviceType is the port
     * index 0 to 3; other values do nothing. Any exception is printed and dropped, and no TIME
     * message is then posted for that port.
     */
    public void checkData(int deviceType) {
        try {
            if (deviceType == 0) {
                // startId records which id is outstanding; the timeout paths check it before
                // pruning.
                startId = grounpList.get(0);
                byte[] data_cmd = getCMD(grounpList.get(0));
                if (m_OutputStream != null && data_cmd != null) {
                    m_OutputStream.write(data_cmd);
                    m_OutputStream.flush();
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                } else {
                    // Reached when the port's stream is null, that is, the port is absent or
                    // closed. Nothing is sent and no TIME is posted.
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream :  " + m_OutputStream + "  data  " + DriverAutoCheck.toHex(data_cmd));
                }
            } else if (deviceType == 1) {

                startId1 = grounpList1.get(0);
                byte[] data_cmd1 = getCMD(grounpList1.get(0));
                if (m_OutputStream1 != null && data_cmd1 != null) {
                    m_OutputStream1.write(data_cmd1);
                    m_OutputStream1.flush();
                    timeScond_T1 = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP2_TIME);
                } else {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream1 :  " + m_OutputStream1 + "  data  " + DriverAutoCheck.toHex(data_cmd1));
                }

            } else if (deviceType == 2) {
                startId2 = grounpList2.get(0);
                byte[] data_cmd2 = getCMD(grounpList2.get(0));
                if (m_OutputStream2 != null && data_cmd2 != null) {
                    m_OutputStream2.write(data_cmd2);
                    m_OutputStream2.flush();
                    timeScond_T2 = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP3_TIME);
                } else {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream2 :  " + m_OutputStream2 + "  data  " + DriverAutoCheck.toHex(data_cmd2));
                }

            } else if (deviceType == 3) {
                startId3 = grounpList3.get(0);
                byte[] data_cmd3 = getCMD(grounpList3.get(0));
                if (m_OutputStream3 != null && data_cmd3 != null) {
                    m_OutputStream3.write(data_cmd3);
                    m_OutputStream3.flush();
                    timeScond_T3 = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP4_TIME);
                } else {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream3 :  " + m_OutputStream3 + "  data  " + DriverAutoCheck.toHex(data_cmd3));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 6-byte frame of byte and bitwise-complement pairs followed by 55 AA. With ID 0 and
     * fjzc 1 the bytes are 00 FF 79 86 55 AA, since 1 + 0x78 is 0x79 and its complement is 0x86.
     */
    private byte[] getCMD2() {
        byte fjzc = 1;

        int ID = 0;

        final int leng = 6;
        byte[] data = new byte[leng];
        data[0] = (byte) ID;
        data[1] = (byte) (~ID);
        data[2] = (byte) (fjzc + 0x78);
        data[3] = (byte) ~(fjzc + 0x78);
        data[4] = (byte) 0x55;
        data[5] = (byte) 0xAA;

        return data;
    }

    /**
     * Fills bytes 0 to 6 of a 9-byte request, leaves bytes 7 and 8 zero, and returns whatever
     * CrcUtil.getCrc gives for that array; checkData writes that result to the port. For group id
     * 2 and m_iSN 0 the bytes passed in are 02 00 03 09 02 00 03 00 00.
     */
    private byte[] getCMD(int IdType) {
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = 0x00;
        data[2] = 0x03;
        data[3] = 0x09;
        data[4] = ((byte) IdType);
        data[5] = ((byte) m_iSN);
        data[6] = 0x03;
        return CrcUtil.getCrc(data);
    }

    /**
     * Hex of the whole array; reading buf.length throws NullPointerException when buf is null.
     */
    public static String toHex(byte[] buf) {
        return toHex(buf, 0, buf.length);
    }

    /**
     * Two uppercase hex digits per byte with no separators, so the result is 2 * len chars: {0x0A,
     * (byte) 0xFF} gives "0AFF". Masking with 0xFF keeps a negative byte from becoming "ffffffff".
     */
    public static String toHex(byte[] buf, int start, int len) {
        StringBuffer result = new StringBuffer();
        for (int i = start; i < len + start; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            // Pads single-digit values: 0x0A gives "a", which becomes "0a" here and "0A" after the
            // final upper-casing.
            if (hex.length() <= 1) {
                result.append("0");
            }
            result.append(hex);
        }
        return result.toString().toUpperCase();
    }

    /**
     * Inverse of toHex: "0AFF" gives {0x0A, (byte) 0xFF}. Odd-length input throws
     * IllegalArgumentException, and a pair that is not hex throws NumberFormatException from
     * parseInt.
     */
    public static byte[] toBytes(String hexString) {
        if (hexString.length() % 2 != 0)
            throw new IllegalArgumentException();
        char[] chars = hexString.toCharArray();
        byte[] bytes = new byte[hexString.length() / 2];
        int length = hexString.length();
        int i = 0;
        int j = 0;
        while (i < length) {
            // Each pair is parsed in base 16; values above 127 wrap when narrowed to byte, so 255
            // becomes -1.
            int k = Integer.parseInt("" + chars[i] + chars[(i + 1)], 16) & 0xFF;
            bytes[j] = Integer.valueOf(k).byteValue();
            i += 2;
            j++;
        }
        return bytes;
    }

    /**
     * Hands every message to handMessageCommon on the Looper thread the handler was created on.
     */
    private class CommunicationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handMessageCommon(msg);
        }
    }

    /**
     * Per-port state machine. ACTION sends the next request while the port's list has ids, and
     * otherwise stores that port's results and posts AUTO_END. TIME ticks the countdown and, at
     * zero, prunes the list and posts ACTION. The four port blocks are separate if statements, but
     * all codes are distinct, so at most one block acts on a message.
     */
    private void handMessageCommon(Message msg) {
        if (msg.what == AUTO_GROUNP1_ACTION) {
            // Non-empty list: send the request for its head. The reader or the timeout posts
            // ACTION again afterwards.
            if (grounpList.size() > 0) {
                checkData(0);
            } else {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "结束0 : grounp1 " + grounp1);
                // Only a port that found ids is stored. Port 0 always takes the first slot,
                // together with the board type at DEVICE_CONTROL_TYPE[34] and the baud rate
                // "9600".
                if (!TextUtils.isEmpty(grounp1)) {
                    TcnShareUseData.getInstance().setYsBoardType(driverType1);
                    TcnShareUseData.getInstance().setSerPortGroupMapFirst(grounp1);
                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                    TcnShareUseData.getInstance().setBoardBaudRate("9600");
                    TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(0));
                }
                // Port 1 waits for this port before storing; wake it if it has already drained.
                if (grounpList1.size() <= 0) {
                    m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                }
                // Removing first collapses any queued AUTO_END into this single one.
                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);
            }
        } else if (msg.what == AUTO_GROUNP1_TIME) {
            // Each tick subtracts one; at zero the outstanding request counts as unanswered.
            timeScond_T--;
            if (timeScond_T <= 0) {
                // Drops any queued tick so the countdown stops after the timeout.
                m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                timeScond_T = 3;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "超时0 " + grounpList.toString());
                // remove(Integer) removes by value, and the iterator walks a snapshot, so removing
                // inside the loop throws no ConcurrentModificationException. init only adds 0 to
                // 4, so this empties the list, and the ACTION posted next finishes port 0.
                if (startId >= 0 && startId < 5) {
                    for (Integer index : grounpList) {
                        if (index < 0 || index >= 5) {
                            continue;
                        }
                        grounpList.remove(index);
                    }
                }
                m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
            } else {
                // Next tick in 1000 ms; a reply cancels it with removeMessages.
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_TIME, 1000);
            }
        }

        if (msg.what == AUTO_GROUNP2_ACTION) {
            if (grounpList1.size() > 0) {
                checkData(1);
            } else if (grounpList.size() > 0) {
                // Port 0 is still probing; it posts this message again when it finishes.
            } else {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "结束1 : twoGrounp1 " + twoGrounp1 + "   grounp1 : " + grounp1);
                // Results fill the stored slots in port order. If port 0 found no groups, port 1's
                // groups are stored as the first board, with its device path and the baud rate.
                // grounp1 is read only after port 0 has finished, so it holds all of port 0's
                // groups.
                if (!TextUtils.isEmpty(twoGrounp1)) {
                    if (!TextUtils.isEmpty(grounp1)) {
                        TcnShareUseData.getInstance().setYsBoardType2(driverType2);
                        TcnShareUseData.getInstance().setSerPortGroupMapSecond(twoGrounp1);
                        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                        TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(1));

                    } else {
                        TcnShareUseData.getInstance().setYsBoardType(driverType2);
                        TcnShareUseData.getInstance().setSerPortGroupMapFirst(twoGrounp1);
                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                        TcnShareUseData.getInstance().setBoardBaudRate("9600");
                        TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(1));
                    }
                }
                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);
            }
        } else if (msg.what == AUTO_GROUNP2_TIME) {
            // Same countdown and timeout as port 0, on timeScond_T1 and grounpList1.
            timeScond_T1--;
            if (timeScond_T1 <= 0) {
                m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                timeScond_T1 = 3;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "超时1 " + grounpList1.toString());
                if (startId1 >= 0 && startId1 < 5) {
                    for (Integer index : grounpList1) {
                        if (index < 0 || index >= 5) {
                            continue;
                        }
                        grounpList1.remove(index);
                    }
                }

                m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
            } else {
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP2_TIME, 1000);
            }
        }


        if (msg.what == AUTO_GROUNP3_ACTION) {
            if (grounpList2.size() > 0) {
                checkData(2);
            } else {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "结束2 : threeGrounp1 " + threeGrounp1);
                // Port 2 takes the slot after the earlier ports that found ids: first, second or
                // third as none, one or both of grounp1 and twoGrounp1 are non-empty. Those
                // strings are read as they stand when this message runs. Only the first slot also
                // stores the baud rate.
                if (!TextUtils.isEmpty(threeGrounp1)) {
                    if (!TextUtils.isEmpty(grounp1)) {
                        if (!TextUtils.isEmpty(twoGrounp1)) {
                            TcnShareUseData.getInstance().setYsBoardType3(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapThird(threeGrounp1);
                            TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(2));

                        } else {
                            TcnShareUseData.getInstance().setYsBoardType2(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));

                        }

                    } else {
                        if (!TextUtils.isEmpty(twoGrounp1)) {
                            TcnShareUseData.getInstance().setYsBoardType2(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));

                        } else {
                            TcnShareUseData.getInstance().setYsBoardType(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapFirst(threeGrounp1);
                            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            TcnShareUseData.getInstance().setBoardBaudRate("9600");
                            TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(2));

                        }

                    }

                }

                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);
            }
        } else if (msg.what == AUTO_GROUNP3_TIME) {
            // Timeout for port 2, with the same steps as port 0.
            timeScond_T2--;
            if (timeScond_T2 <= 0) {
                m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                timeScond_T2 = 3;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "超时2 " + grounpList2.toString());
                if (startId2 >= 0 && startId2 < 5) {
                    for (Integer index : grounpList2) {
                        if (index < 0 || index >= 5) {
                            continue;
                        }
                        grounpList2.remove(index);
                    }
                }

                m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
            } else {
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP3_TIME, 1000);
            }
        }

        if (msg.what == AUTO_GROUNP4_ACTION) {
            if (grounpList3.size() > 0) {
                checkData(3);

            } else {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "结束3 : fourGrounp1 " + fourGrounp1);
                // The slot follows the branches below. All three earlier strings non-empty gives
                // the fourth slot. grounp1 and twoGrounp1 both empty with threeGrounp1 non-empty
                // gives the second. All three empty gives the first slot, together with the baud
                // rate.
                if (!TextUtils.isEmpty(fourGrounp1)) {
                    if (!TextUtils.isEmpty(grounp1)) {
                        if (!TextUtils.isEmpty(twoGrounp1)) {
                            if (!TextUtils.isEmpty(threeGrounp1)) {
                                TcnShareUseData.getInstance().setYsBoardType4(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapFourth(fourGrounp1);
                                TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                TcnShareUseData.getInstance().setBoardSerPortFourth(deviceList.get(3));
                            } else {
                                TcnShareUseData.getInstance().setYsBoardType3(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
                            }
                        } else {//grounp1不为空   twoGrounp1 为空
                            TcnShareUseData.getInstance().setYsBoardType2(driverType4);
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
                        }

                    } else {//grounp1为空
                        if (!TextUtils.isEmpty(twoGrounp1)) {//grounp1 为空   twoGrounp1 不为空
                            if (!TextUtils.isEmpty(threeGrounp1)) {//grounp1 为空   twoGrounp1 不为空//threeGrounp1 不为空
                                TcnShareUseData.getInstance().setYsBoardType3(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
                            } else {//grounp1 为空   twoGrounp1 不为空//threeGrounp1 为空
                                TcnShareUseData.getInstance().setYsBoardType2(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));

                            }
                        } else {// grounp1 为空   twoGrounp1 为空
                            if (!TextUtils.isEmpty(threeGrounp1)) {//grounp1 为空   twoGrounp1 为空//threeGrounp1 不为空
                                TcnShareUseData.getInstance().setYsBoardType2(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
                            } else {// grounp1 为空   twoGrounp1 为空//threeGrounp1 为空
                                TcnShareUseData.getInstance().setYsBoardType(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapFirst(fourGrounp1);
                                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(3));
                            }
                        }
                    }
                }
                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);
            }
        } else if (msg.what == AUTO_GROUNP4_TIME) {
            // Timeout for port 3; as for port 0, the list ends empty and the next ACTION stores
            // port 3's result.
            timeScond_T3--;
            if (timeScond_T3 <= 0) {
                m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                timeScond_T3 = 3;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "超时3 " + grounpList3.toString());
                if (startId3 >= 0 && startId3 < 5) {
                    for (Integer index : grounpList3) {
                        if (index < 0 || index >= 5) {
                            continue;
                        }
                        grounpList3.remove(index);
                    }
                }
                m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
            } else {
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP4_TIME, 1000);
            }
        }

        // Posted by each port that finishes and by init on failure. It acts only when all four
        // lists are empty, so the last port to finish triggers it. onResult runs before
        // closeSerialPort, while the ports are still open.
        if (msg.what == AUTO_END) {
            if (grounpList.size() <= 0 && grounpList1.size() <= 0 && grounpList2.size() <= 0 && grounpList3.size() <= 0) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "完成 ");
                mIResult.onResult();
                closeSerialPort();
            }

        }


    }

    /**
     * Closes each port in the same four steps: output stream, input stream, the SerialPorts object
     * with close and closeStream, then an interrupt to its reader. Each field is set to null, so a
     * later init opens the port again. An IOException from a stream close is printed, and the
     * remaining steps still run. Ports that were never opened are skipped by the null checks.
     */
    public void closeSerialPort() {
        if (m_OutputStream != null) {
            try {
                m_OutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_OutputStream = null;
        }
        if (m_InputStream != null) {
            try {
                m_InputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_InputStream = null;
        }
        if (mSerialPorts != null) {
            mSerialPorts.close();
            mSerialPorts.closeStream();
            mSerialPorts = null;
        }
        // The reader's loop checks isInterrupted before each read and stops there.
        if (null != m_ReadThread) {
            m_ReadThread.interrupt();
            m_ReadThread = null;
        }

        if (m_OutputStream1 != null) {
            try {
                m_OutputStream1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_OutputStream1 = null;
        }
        if (m_InputStream1 != null) {
            try {
                m_InputStream1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_InputStream1 = null;
        }
        if (mSerialPorts1 != null) {
            mSerialPorts1.close();
            mSerialPorts1.closeStream();
            mSerialPorts1 = null;
        }
        if (null != m_ReadThread1) {
            m_ReadThread1.interrupt();
            m_ReadThread1 = null;
        }

        if (m_OutputStream2 != null) {
            try {
                m_OutputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_OutputStream2 = null;
        }
        if (m_InputStream2 != null) {
            try {
                m_InputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_InputStream2 = null;
        }
        if (mSerialPorts2 != null) {
            mSerialPorts2.close();
            mSerialPorts2.closeStream();
            mSerialPorts2 = null;
        }
        if (null != m_ReadThread2) {
            m_ReadThread2.interrupt();
            m_ReadThread2 = null;
        }


        if (m_OutputStream3 != null) {
            try {
                m_OutputStream3.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_OutputStream3 = null;
        }
        if (m_InputStream3 != null) {
            try {
                m_InputStream3.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_InputStream3 = null;
        }
        if (mSerialPorts3 != null) {
            mSerialPorts3.close();
            mSerialPorts3.closeStream();
            mSerialPorts3 = null;
        }
        if (null != m_ReadThread3) {
            m_ReadThread3.interrupt();
            m_ReadThread3 = null;
        }

    }

    /**
     * Reader for port 3. It handles replies the same way as ReadThread for port 0, except that a
     * reply whose byte 3 is not 0x89 re-posts ACTION and then ends this thread.
     */
    private class ReadThread3 extends Thread {
        /**
         * init sets this true before start, and no code in this class sets it false, so the loop
         * ends only on interrupt or on an IOException.
         */
        private boolean bIsRun;
        private int iBoardType = -1;

        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean bIsRun) {
            this.bIsRun = bIsRun;
        }

        public void setBoardType(int iBoardType) {
            this.iBoardType = iBoardType;
        }

        @Override
        public void run() {
            super.run();
            if (m_InputStream3 == null) {
                return;
            }

            // Each read of up to 512 bytes is parsed on its own; nothing carries over to the next
            // read.
            while (bIsRun && !isInterrupted()) {
                try {
                    byte[] buffer = new byte[512];
                    int size = m_InputStream3.read(buffer);// 读取串口数据,返回读取字节数。
                    if (size > 0) {
                        String hex = toHex(buffer, 0, size);
                        if (hex.length() > 7) {
                            // Byte 3 other than 0x89 re-sends the request for the current head and
                            // returns, ending this reader. With no reader left on the port, its
                            // list can drain only through the TIME countdown.
                            if (!"89".equals(hex.substring(6, 8))) {
                                m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                                timeScond_T3 = 3;
                                m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                                return;
                            }
                        }
                        if (hex.length() < 16) {
                            continue;
                        }
                        String grounpIdstr = hex.substring(8, 10);
                        int grounpId = Integer.parseInt(grounpIdstr, 16);//分组ID
                        String maincheTypestr = hex.substring(12, 16);
                        int maincheType = Integer.parseInt(maincheTypestr, 16);//主板类型
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "read33 : " + hex + "grounpId : " + grounpId + "  grounpList3 : " + grounpList3.toString());
                        // The Integer from the list is unboxed for ==, so ids compare by value.
                        // After one init the ids in a list are distinct, so at most one entry
                        // matches.
                        for (int i = 0; i < grounpList3.size(); i++) {
                            if (grounpList3.get(i) == grounpId) {
                                grounpList3.remove(i);
                                driverType4 = maincheType;
                                if (TextUtils.isEmpty(fourGrounp1)) {//第四块主板的  的分组ID
                                    fourGrounp1 += grounpId;
                                } else {
                                    fourGrounp1 += "|" + grounpId;
                                }
                            }
                        }
                        // Any full-length reply, matching or not, cancels the countdown and posts
                        // ACTION. A reply for an id that is not in the list therefore re-sends the
                        // request for the same head.
                        m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                        timeScond_T3 = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                    } else {
                        // A read that returns no bytes (0, or -1 at end of stream) removes entries
                        // in range 0 to 4 from the list by position, but only once a request has
                        // been sent. It then restarts the countdown and posts ACTION.
                        if (startId3 >= 0 && startId3 < 5) {
                            for (int i = 0; i < grounpList3.size(); i++) {
                                if (grounpList3.get(i) < 0 || grounpList3.get(i) >= 5) {
                                    continue;
                                }
                                grounpList3.remove(i);
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                        timeScond_T3 = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                    }
                } catch (InterruptedIOException igonred) {
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Reader for port 2. A read shorter than 8 bytes is skipped before byte 3 is checked, and a
     * byte 3 other than 0x89 re-posts ACTION and ends this thread.
     */
    private class ReadThread2 extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;

        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean bIsRun) {
            this.bIsRun = bIsRun;
        }

        public void setBoardType(int iBoardType) {
            this.iBoardType = iBoardType;
        }

        @Override
        public void run() {
            super.run();
            if (m_InputStream2 == null) {
                return;
            }

            while (bIsRun && !isInterrupted()) {
                try {
                    byte[] buffer = new byte[512];
                    int size = m_InputStream2.read(buffer);// 读取串口数据,返回读取字节数。
                    if (size > 0) {
                        String hex = toHex(buffer, 0, size);

                        if (hex.length() < 16) {
                            continue;
                        }
                        if (!"89".equals(hex.substring(6, 8))) {
                            m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                            timeScond_T2 = 3;
                            m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                            return;
                        }


                        String grounpIdstr = hex.substring(8, 10);
                        int grounpId = Integer.parseInt(grounpIdstr, 16);//分组ID
                        String maincheTypestr = hex.substring(12, 16);
                        int maincheType = Integer.parseInt(maincheTypestr, 16);//主板类型
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "read22 : " + hex + "grounpId : " + grounpId + "  grounpList2 : " + grounpList2.toString() + " maincheType : " + maincheType);
                        for (int i = 0; i < grounpList2.size(); i++) {
                            if (grounpList2.get(i) == grounpId) {
                                grounpList2.remove(i);
                                driverType3 = maincheType;
                                if (TextUtils.isEmpty(threeGrounp1)) {//第三块主板的  的分组ID
                                    threeGrounp1 += grounpId;
                                } else {
                                    threeGrounp1 += "|" + grounpId;
                                }
                            }
                        }
                        // ACTION is posted only after threeGrounp1 has been extended, so the
                        // ACTION that may finish port 2 runs after the id is recorded.
                        m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                        timeScond_T2 = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                    } else {
                        if (startId2 >= 0 && startId2 < 5) {
                            for (int i = 0; i < grounpList2.size(); i++) {
                                if (grounpList2.get(i) < 0 || grounpList2.get(i) >= 5) {
                                    continue;
                                }
                                grounpList2.remove(i);
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                        timeScond_T2 = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                    }
                } catch (InterruptedIOException igonred) {
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Reader for port 1, with the same steps as ReadThread2 on grounpList1, twoGrounp1 and
     * driverType2. Unlike the other readers it logs nothing per reply.
     */
    private class ReadThread1 extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;

        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean bIsRun) {
            this.bIsRun = bIsRun;
        }

        public void setBoardType(int iBoardType) {
            this.iBoardType = iBoardType;
        }

        @Override
        public void run() {
            super.run();
            if (m_InputStream1 == null) {
                return;
            }

            while (bIsRun && !isInterrupted()) {
                try {
                    byte[] buffer = new byte[512];
                    int size = m_InputStream1.read(buffer);// 读取串口数据,返回读取字节数。
                    if (size > 0) {
                        String hex = toHex(buffer, 0, size);


                        if (hex.length() < 16) {
                            continue;
                        }
                        if (!"89".equals(hex.substring(6, 8))) {
                            m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                            timeScond_T1 = 3;
                            m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                            return;
                        }


                        String grounpIdstr = hex.substring(8, 10);
                        int grounpId = Integer.parseInt(grounpIdstr, 16);//分组ID
                        String maincheTypestr = hex.substring(12, 16);
                        int maincheType = Integer.parseInt(maincheTypestr, 16);//主板类型

                        for (int i = 0; i < grounpList1.size(); i++) {
                            if (grounpList1.get(i) == grounpId) {
                                grounpList1.remove(i);
                                driverType2 = maincheType;
                                if (TextUtils.isEmpty(twoGrounp1)) {//第二块主板的  的分组ID
                                    twoGrounp1 += grounpId;
                                } else {
                                    twoGrounp1 += "|" + grounpId;
                                }
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                        timeScond_T1 = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                    } else {
                        if (startId1 >= 0 && startId1 < 5) {
                            for (int i = 0; i < grounpList1.size(); i++) {
                                if (grounpList1.get(i) < 0 || grounpList1.get(i) >= 5) {
                                    continue;
                                }
                                grounpList1.remove(i);
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                        timeScond_T1 = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                    }
                } catch (InterruptedIOException igonred) {
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Reader for port 0. Unlike the other readers it keeps reading after a reply whose byte 3 is
     * not 0x89, and it logs each reply both before and after matching.
     */
    private class ReadThread extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;

        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean bIsRun) {
            this.bIsRun = bIsRun;
        }

        public void setBoardType(int iBoardType) {
            this.iBoardType = iBoardType;
        }

        @Override
        public void run() {
            super.run();
            if (m_InputStream == null) {
                return;
            }

            while (bIsRun && !isInterrupted()) {
                try {
                    byte[] buffer = new byte[512];
                    int size = m_InputStream.read(buffer);// 读取串口数据,返回读取字节数。
                    if (size > 0) {
                        String hex = toHex(buffer, 0, size);

                        // Byte 3 of the reply (hex chars 6 to 7) must be 0x89. Any other value
                        // re-sends the request for the current list head, and reading goes on.
                        if (hex.length() > 7) {
                            if (!"89".equals(hex.substring(6, 8))) {
                                m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                                timeScond_T = 3;
                                m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                                continue;
                            }
                        }
                        // Fields are located by hex-string offset, two chars per byte. Chars 8 to
                        // 9 are byte 4, the group id. Chars 12 to 15 are bytes 6 and 7, read as
                        // one big-endian value: 0x01 0x02 gives 258. A read shorter than 8 bytes
                        // is skipped.
                        if (hex.length() < 16) {
                            continue;
                        }
                        String grounpIdstr = hex.substring(8, 10);
                        int grounpId = Integer.parseInt(grounpIdstr, 16);//分组ID
                        String maincheTypestr = hex.substring(12, 16);
                        int maincheType = Integer.parseInt(maincheTypestr, 16);//主板类型
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "read: " + hex + "grounpId : " + grounpId + " grounpList :  " + grounpList.toString());

                        // A reply whose id is no longer in the list, such as a repeat, changes
                        // nothing here but still re-posts ACTION below.
                        for (int i = 0; i < grounpList.size(); i++) {
                            if (grounpList.get(i) == grounpId) {
                                driverType1 = maincheType;
                                if (TextUtils.isEmpty(grounp1)) {
                                    grounp1 += grounpId;

                                } else {
                                    grounp1 += "|" + grounpId;
                                }
                                // The id leaves the list only after grounp1 holds it.
                                grounpList.remove(i);
                            }
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "read222: " + hex + "grounpId : " + grounpId + " grounpList :  " + grounpList.toString());

                        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                    } else {
                        if (startId >= 0 && startId < 5) {
                            for (int i = 0; i < grounpList.size(); i++) {
                                if (grounpList.get(i) < 0 || grounpList.get(i) >= 5) {
                                    continue;
                                }
                                grounpList.remove(i);
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                    }
                } catch (InterruptedIOException igonred) {
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }


    /**
     * Single callback, run on the handler thread once every port has finished and just before the
     * ports close. By then each port that found ids has already been stored through
     * TcnShareUseData.
     */
    public interface IResult {
        void onResult();
    }


}
