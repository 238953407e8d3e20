/*
 * Probes up to four /dev/ttyS serial ports at the same time to find which board types and group
 * ids answer, then saves the result and closes the ports. init opens the ports, starts one reader
 * thread per port and posts the first ACTION message to that port's Handler, which takes the next
 * id from five per-port queues (grounpList first, then Sj, Th, Gz and Js), writes a probe frame
 * and starts a countdown of about 300 ms. Each reader turns incoming bytes into hex text and,
 * depending on the isBcc flag its handler set, cuts 0203 frames or short checksum frames, records
 * the board type and group ids and posts the next probe; an empty read or an expired countdown
 * drops the id instead. A port whose queues run dry posts AUTO_END to the fourth handler, which
 * writes the per-port findings to TcnShareUseData. Once all twenty queues are empty it also stores
 * the SerialBean list as JSON, marks the run finished, closes every port and reports through the
 * IResult callback.
 */
package com.tallanor.cpt_board.vend.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPorts;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.SerialBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance holds four parallel copies of the probe state, one per port index 0 to 3: a
 * serial port with its streams, a reader thread, a Handler, five id queues and the last id taken
 * from each queue. Port index i uses deviceList.get(i), and its reader reports itself to the
 * parsers as port number i + 1.
 */
public class DriverAutoCheckNew2 {
    private static final String TAG = "DriverAutoCheckNew2";
    /**
     * Created lazily by getInstance; init and closeSerialPort act on this one object, so a second
     * run reuses its fields.
     */
    private static DriverAutoCheckNew2 m_Instance;
    private SerialPorts mSerialPorts;
    private InputStream m_InputStream;
    /**
     * Copied into byte 5 of every getCMD and getCMDJS frame; the byte conversion there keeps only
     * its low 8 bits.
     */
    public volatile int m_iSN = 0x00;
    private ReadThread m_ReadThread;
    private OutputStream m_OutputStream;
    /**
     * Ids still to probe on port index 0 with getCMD. The head is the id in flight and is removed
     * by a reply, an empty read or the countdown, never by the send itself; init fills it as 0, 0,
     * 1, 2, 3.
     */
    private CopyOnWriteArrayList<Integer> grounpList = new CopyOnWriteArrayList<>();
    /**
     * Replaced in init; its handleMessage runs on the Looper of the thread that called init, while
     * the reader thread only posts and removes messages on it.
     */
    private volatile Handler m_Handler = null;
    /**
     * Each holds the id most recently taken from the matching queue head of port index 0;
     * commondAnalyseBcc writes startIdTh, startIdSj or startIdGz into the group string, the other
     * two are only stored.
     */
    private int startId=-1;
    private int startIdJs=-1;
    private int startIdSj=-1;
    private int startIdTh=-1;
    private int startIdGz=-1;
    /**
     * Second port's set, mirroring the fields above; its reader tags data as port number 2 and its
     * handler uses AUTO_GROUNP2_ACTION and AUTO_GROUNP2_TIME.
     */
    private SerialPorts mSerialPorts1;
    private OutputStream m_OutputStream1;
    private InputStream m_InputStream1;
    private ReadThread1 m_ReadThread1;
    private volatile Handler m_Handler1 = null;
    private CopyOnWriteArrayList<Integer> grounpList1 = new CopyOnWriteArrayList<>();
    private int startId1=-1;
    private int startIdJs1=-1;
    private int startIdSj1=-1;
    private int startIdTh1=-1;
    private int startIdGz1=-1;

    /**
     * Third port's set, opened only when deviceList has at least three entries; otherwise its
     * queues stay empty and it takes no part in probing.
     */
    private SerialPorts mSerialPorts2;
    private OutputStream m_OutputStream2;
    private InputStream m_InputStream2;
    private ReadThread2 m_ReadThread2;
    private volatile Handler m_Handler2 = null;
    private CopyOnWriteArrayList<Integer> grounpList2 = new CopyOnWriteArrayList<>();
    private int startId2=-1;
    private int startIdJs2=-1;
    private int startIdSj2=-1;
    private int startIdTh2=-1;
    private int startIdGz2=-1;

    /**
     * Fourth port's set, opened only when at least four devices were found.
     */
    private SerialPorts mSerialPorts3;
    private OutputStream m_OutputStream3;
    private InputStream m_InputStream3;
    private ReadThread3 m_ReadThread3;
    private volatile Handler m_Handler3 = null;
    private CopyOnWriteArrayList<Integer> grounpList3 = new CopyOnWriteArrayList<>();
    private int startId3=-1;
    private int startIdJs3=-1;
    private int startIdSj3=-1;
    private int startIdTh3=-1;
    private int startIdGz3=-1;

    /**
     * Message codes: each port's handler reacts only to its own ACTION (send the next probe) and
     * TIME (countdown tick) pair, so the values must stay distinct. AUTO_END is handled only by
     * CommunicationHandler3, which receives it from all four handlers.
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
     * Lazy singleton; the class lock keeps two first callers from creating two instances.
     */
    public static synchronized DriverAutoCheckNew2 getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriverAutoCheckNew2();
        }
        return m_Instance;
    }

    /**
     * Resets results and starts probing. init needs at least two matching devices: get(0) and
     * get(1) are read with no size check, and the IndexOutOfBoundsException they throw is not an
     * IOException, so it leaves init instead of reaching the catch below.
     */
    public void init () {
        // Result state from an earlier run is cleared first; isNullEnd must be false again or both
        // parsers would drop every reply.
        deviceList.clear();
        isNullEnd = false;
        grounp1="";
        twoGrounp1="";
        threeGrounp1="";
        fourGrounp1="";
        driverType1=-1;
        driverType2=-1;
        driverType3=-1;
        driverType4=-1;
        isBcc = false;
        isBcc1 = false;
        isBcc2 = false;
        isBcc3 = false;
        newGounpId = 0;
        newGounpId2 = 0;
        newGounpId3 = 0;
        newGounpId4 = 0;
        // Keeps only paths containing /dev/ttyS, minus /dev/ttyS0 and the NONE entry. For example
        // NONE, /dev/ttyS0, /dev/ttyS3, /dev/ttyS1 and /dev/ttyUSB0 leave /dev/ttyS3 and
        // /dev/ttyS1.
        List<String> devices = java.util.Arrays.asList(TcnBoardIF.getInstance().getAllDevices());
        for (String device : devices) {
            if (!device.equals("NONE")) {
                if(!device.equals("/dev/ttyS0")){
                    if(device.contains("/dev/ttyS")) {
                        deviceList.add(device);
                    }
                }
            }
        }
        // String order, not numeric: /dev/ttyS1 and /dev/ttyS3 become index 0 and 1, and
        // /dev/ttyS10 would sort before /dev/ttyS2. The index fixes which port number each device
        // gets in the stored results.
        Collections.sort(deviceList);
        // A Handler created with no argument binds to the calling thread's Looper, so init must
        // run on a thread that has one; Android throws a RuntimeException otherwise.
        m_Handler = new CommunicationHandler();
        m_Handler1 = new CommunicationHandler1();
        m_Handler2 = new CommunicationHandler2();
        m_Handler3 = new CommunicationHandler3();
        // Cleared before refilling so a second init does not append another run of ids to
        // leftovers.
        grounpList.clear();
        grounpListJs.clear();
        grounpListSj.clear();
        grounpListTh.clear();
        grounpListGz.clear();
        try {
            // Integer.decode turns the baudrate string 9600 into the int 9600 used to open every
            // port.
            TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial: " + deviceList.get(0) + "->" + Integer.decode(baudrate));
            // With the loop below the queue becomes 0, 0, 1, 2, 3: id 0 is probed twice, and a
            // second reply from id 0 resets the group string to 0 in commondAnalyse0203Crc.
            grounpList.add(0);
            grounpListJs.add(0);
            grounpListSj.add(0);
            grounpListTh.add(0);
            grounpListGz.add(0);
            for (int i = 0; i < 4; i++) {
                grounpList.add(i);
                grounpListJs.add(i);
                grounpListSj.add(i);
                grounpListTh.add(i);
                grounpListGz.add(i);
            }
            // A port still open from an earlier run (mSerialPorts not null) is reused as is; only
            // closeSerialPort sets the field back to null.
            File device = new File(deviceList.get(0));
            /* Open the serial port */
            if(mSerialPorts==null){
                mSerialPorts = new SerialPorts(device, Integer.decode(baudrate), 0);
                m_OutputStream = mSerialPorts.getOutputStream();
                m_InputStream = mSerialPorts.getInputStream();
            }
            // An older reader is interrupted first so two threads do not read the same stream.
            if (m_ReadThread != null) {
                m_ReadThread.interrupt();
                m_ReadThread = null;
            }
            m_ReadThread = new ReadThread();
            m_ReadThread.setName("ReadThread");
            // bIsRun must be true before start, or the read loop would exit before its first read.
            m_ReadThread.setRun(true);
            m_ReadThread.setPriority(Thread.MAX_PRIORITY);
            m_ReadThread.start();
            // Starts port index 0's chain: from here each reply, empty read or countdown expiry
            // posts the next ACTION until that port's queues are empty.
            m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);

            // Port index 1 repeats the same steps with its own queues, port and reader.
            grounpList1.clear();
            grounpListJs1.clear();
            grounpListSj1.clear();
            grounpListTh1.clear();
            grounpListGz1.clear();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial1: " + deviceList.get(1) + "->" + Integer.decode(baudrate));
            grounpList1.add(0);
            grounpListJs1.add(0);
            grounpListSj1.add(0);
            grounpListTh1.add(0);
            grounpListGz1.add(0);
            for (int i = 0; i < 4; i++) {
                grounpList1.add(i);
                grounpListJs1.add(i);
                grounpListSj1.add(i);
                grounpListTh1.add(i);
                grounpListGz1.add(i);
            }
            File device1 = new File(deviceList.get(1));
            /* Open the serial port */
            if(mSerialPorts1==null){
                // Same reuse rule as port index 0: an already open port is kept.
                mSerialPorts1 = new SerialPorts(device1, Integer.decode(baudrate), 0);
                m_OutputStream1 = mSerialPorts1.getOutputStream();
                m_InputStream1 = mSerialPorts1.getInputStream();
            }
            if (m_ReadThread1 != null) {
                m_ReadThread1.interrupt();
                m_ReadThread1 = null;
            }
            m_ReadThread1 = new ReadThread1();
            m_ReadThread1.setName("ReadThread1");
            m_ReadThread1.setRun(true);
            m_ReadThread1.setPriority(Thread.MAX_PRIORITY);
            m_ReadThread1.start();
            // Port index 1's chain now runs alongside port index 0's, each on its own handler and
            // counter.
            m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);

            // Cleared whether or not a third device exists, so an absent port leaves empty queues
            // and does not hold back the completion check in AUTO_END.
            grounpList2.clear();
            grounpListJs2.clear();
            grounpListSj2.clear();
            grounpListTh2.clear();
            grounpListGz2.clear();
            // The third port is probed only when at least three devices were found.
            if (deviceList!=null&&deviceList.size()>2){
                TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial2: " + deviceList.get(2) + "->" + Integer.decode(baudrate));
                grounpList2.add(0);
                grounpListJs2.add(0);
                grounpListSj2.add(0);
                grounpListTh2.add(0);
                grounpListGz2.add(0);
                for (int i = 0; i < 4; i++) {
                    grounpList2.add(i);
                    grounpListJs2.add(i);
                    grounpListSj2.add(i);
                    grounpListTh2.add(i);
                    grounpListGz2.add(i);
                }
                File device2 = new File(deviceList.get(2));
                /* Open the serial port */
                if(mSerialPorts2==null){
                    mSerialPorts2 = new SerialPorts(device2, Integer.decode(baudrate), 0);
                    m_OutputStream2 = mSerialPorts2.getOutputStream();
                    m_InputStream2 = mSerialPorts2.getInputStream();
                }
                if (m_ReadThread2 != null) {
                    m_ReadThread2.interrupt();
                    m_ReadThread2 = null;
                }
                m_ReadThread2 = new ReadThread2();
                m_ReadThread2.setName("ReadThread2");
                m_ReadThread2.setRun(true);
                m_ReadThread2.setPriority(Thread.MAX_PRIORITY);
                m_ReadThread2.start();
                m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
            }
            // Same for the fourth port: cleared first, filled and opened only with a fourth
            // device.
            grounpList3.clear();
            grounpListJs3.clear();
            grounpListSj3.clear();
            grounpListTh3.clear();
            grounpListGz3.clear();
            if (deviceList!=null&&deviceList.size()>3){
                TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial3: " + deviceList.get(3) + "->" + Integer.decode(baudrate));
                grounpList3.add(0);
                grounpListJs3.add(0);
                grounpListSj3.add(0);
                grounpListTh3.add(0);
                grounpListGz3.add(0);
                for (int i = 0; i < 4; i++) {
                    grounpList3.add(i);
                    grounpListJs3.add(i);
                    grounpListSj3.add(i);
                    grounpListTh3.add(i);
                    grounpListGz3.add(i);
                }
                File device3 = new File(deviceList.get(3));
                /* Open the serial port */
                if(mSerialPorts3==null){
                    mSerialPorts3 = new SerialPorts(device3, Integer.decode(baudrate), 0);
                    m_OutputStream3 = mSerialPorts3.getOutputStream();
                    m_InputStream3 = mSerialPorts3.getInputStream();
                }
                if (m_ReadThread3 != null) {
                    m_ReadThread3.interrupt();
                    m_ReadThread3 = null;
                }
                m_ReadThread3 = new ReadThread3();
                m_ReadThread3.setName("ReadThread3");
                m_ReadThread3.setRun(true);
                m_ReadThread3.setPriority(Thread.MAX_PRIORITY);
                m_ReadThread3.start();
                m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A port that did not open never probes, so its queues are emptied and the completion
            // check can still pass once the other ports finish.
            if (mSerialPorts1 == null) {
                grounpList1.clear();
                grounpListJs1.clear();
                grounpListSj1.clear();
                grounpListTh1.clear();
                grounpListGz1.clear();
            }
            if (mSerialPorts2 == null) {
                grounpList2.clear();
                grounpListJs2.clear();
                grounpListSj2.clear();
                grounpListTh2.clear();
                grounpListGz2.clear();
            }
            if (mSerialPorts3 == null) {
                grounpList3.clear();
                grounpListJs3.clear();
                grounpListSj3.clear();
                grounpListTh3.clear();
                grounpListGz3.clear();
            }
        }
    }
    /**
     * Reader for the port at index 3; it tags everything it reads as port number 4 and moves that
     * port's chain forward on empty reads.
     */
    private class ReadThread3 extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;
        public boolean getRun() {
            return bIsRun;
        }
        public void setRun(boolean isScanThreadWork) {
            this.bIsRun = isScanThreadWork;
        }
        public void setBoardType(int boardType) {
            this.iBoardType = boardType;
        }
        @Override
        public void run() {
            super.run();
            // Stops at once if the fourth port never opened.
            if (m_InputStream3 == null) {
                return;
            }
            // One read may hold part of a frame or several frames; the hex text is appended to the
            // port's buffer inside the parser, which joins pieces across reads.
            byte[] buffer = new byte[512];
            int size;
            // Ends on interrupt, on an IOException (break below) or if bIsRun is cleared.
            while (bIsRun && !isInterrupted()) {
                try {
                    size = m_InputStream3.read(buffer);
                    if (size > 0) {
                        String strCmdData = TcnUtility.bytesToHexString(buffer, size);
                        // isBcc3 was set by CommunicationHandler3 before it sent the probe, so the
                        // parser matches the framing of the command in flight.
                        if (isBcc3){
                            protocolAnalyseBcc(strCmdData, 4);
                        }else {
                            protocolAnalyse(strCmdData, 4);
                        }
                    }else {
                        // A read that returns no bytes is treated like a timeout: the head of the
                        // queue being probed is dropped, checking the queues in the handler's own
                        // order for that mode (Sj, Th, Gz, or grounpList then Js).
                        if (isBcc3){
                            if (grounpListSj3!=null&&grounpListSj3.size()>0) {
                                grounpListSj3.remove(0);
                            }else if (grounpListTh3!=null&&grounpListTh3.size()>0) {
                                grounpListTh3.remove(0);
                            }else if (grounpListGz3!=null&&grounpListGz3.size()>0) {
                                grounpListGz3.remove(0);
                            }
                        }else {
                            if (grounpList3!=null) {
                                if (grounpList3.size() <= 0) {
                                    if (grounpListJs3 != null && grounpListJs3.size() > 0) {
                                        grounpListJs3.remove(0);
                                    }
                                } else {
                                    grounpList3.remove(0);
                                }
                            }
                        }
                        // The pending countdown is cancelled and reset first, or a stale TIME tick
                        // could also drop the next head.
                        m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
                        timeScond_T3 = 3;
                        m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                    }
                } catch (InterruptedIOException iioe) {
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Reader for the port at index 2, tagging data as port number 3; same loop as ReadThread3 with
     * isBcc2, the index 2 queues and m_Handler2.
     */
    private class ReadThread2 extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;
        public boolean getRun() {
            return bIsRun;
        }
        public void setRun(boolean isScanThreadWork) {
            this.bIsRun = isScanThreadWork;
        }
        public void setBoardType(int boardType) {
            this.iBoardType = boardType;
        }
        @Override
        public void run() {
            super.run();
            // No stream means the third port was never opened, so the thread ends.
            if (m_InputStream2 == null) {
                return;
            }
            byte[] buffer = new byte[512];
            int size;
            while (bIsRun && !isInterrupted()) {
                try {
                    size = m_InputStream2.read(buffer);
                    if (size > 0) {
                        String strCmdData = TcnUtility.bytesToHexString(buffer, size);
                        // Framing follows the probe CommunicationHandler2 last sent.
                        if (isBcc2){
                            protocolAnalyseBcc(strCmdData, 3);
                        }else {
                            protocolAnalyse(strCmdData, 3);
                        }
                    }else {
                        // No bytes: the id in flight is dropped as the countdown would do.
                        if (isBcc2){
                            if (grounpListSj2!=null&&grounpListSj2.size()>0) {
                                grounpListSj2.remove(0);
                            }else if (grounpListTh2!=null&&grounpListTh2.size()>0) {
                                grounpListTh2.remove(0);
                            }else if (grounpListGz2!=null&&grounpListGz2.size()>0) {
                                grounpListGz2.remove(0);
                            }
                        }else {
                            if (grounpList2!=null) {
                                if (grounpList2.size() <= 0) {
                                    if (grounpListJs2 != null && grounpListJs2.size() > 0) {
                                        grounpListJs2.remove(0);
                                    }
                                } else {
                                    grounpList2.remove(0);
                                }
                            }
                        }
                        // Stops the countdown for the dropped id, then asks for the next probe.
                        m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
                        timeScond_T2 = 3;
                        m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                    }
                } catch (InterruptedIOException iioe) {
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    // Read failure ends the thread; later heads on this port are dropped only by
                    // the countdown.
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Reader for the port at index 1, reporting as port number 2 to both parsers.
     */
    private class ReadThread1 extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;
        public boolean getRun() {
            return bIsRun;
        }
        public void setRun(boolean isScanThreadWork) {
            this.bIsRun = isScanThreadWork;
        }
        public void setBoardType(int boardType) {
            this.iBoardType = boardType;
        }
        @Override
        public void run() {
            super.run();
            // Ends when the second port has no stream.
            if (m_InputStream1 == null) {
                return;
            }
            byte[] buffer = new byte[512];
            int size;
            while (bIsRun && !isInterrupted()) {
                try {
                    size = m_InputStream1.read(buffer);
                    if (size > 0) {
                        String strCmdData = TcnUtility.bytesToHexString(buffer, size);
                        // isBcc1 chooses between the short-frame parser and the 0203 parser.
                        if (isBcc1){
                            protocolAnalyseBcc(strCmdData, 2);
                        }else {
                            protocolAnalyse(strCmdData, 2);
                        }
                    }else {
                        // Empty read: the id in flight on the index 1 queues is dropped.
                        if (isBcc1){
                            if (grounpListSj1!=null&&grounpListSj1.size()>0) {
                                grounpListSj1.remove(0);
                            }else if (grounpListTh1!=null&&grounpListTh1.size()>0) {
                                grounpListTh1.remove(0);
                            }else if (grounpListGz1!=null&&grounpListGz1.size()>0) {
                                grounpListGz1.remove(0);
                            }
                        }else {
                            if (grounpList1!=null) {
                                if (grounpList1.size() <= 0) {
                                    if (grounpListJs1 != null && grounpListJs1.size() > 0) {
                                        grounpListJs1.remove(0);
                                    }
                                } else {
                                    grounpList1.remove(0);
                                }
                            }
                        }
                        // Cancel the countdown and probe the next id straight away.
                        m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
                        timeScond_T1 = 3;
                        m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                    }
                } catch (InterruptedIOException iioe) {
                    // Keeps the interrupt so the while condition stops the loop.
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Reader for the first port, port number 1; its text lands in m_read_sbuff or m_read_sbuffBcc.
     */
    private class ReadThread extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;
        public boolean getRun() {
            return bIsRun;
        }
        public void setRun(boolean isScanThreadWork) {
            this.bIsRun = isScanThreadWork;
        }
        public void setBoardType(int boardType) {
            this.iBoardType = boardType;
        }
        @Override
        public void run() {
            super.run();
            // Ends when the first port has no stream.
            if (m_InputStream == null) {
                return;
            }
            byte[] buffer = new byte[512];
            int size;
            while (bIsRun && !isInterrupted()) {
                try {
                    size = m_InputStream.read(buffer);
                    if (size > 0) {
                        String strCmdData = TcnUtility.bytesToHexString(buffer, size);
                        // isBcc is set by CommunicationHandler just before each write.
                        if (isBcc){
                            protocolAnalyseBcc(strCmdData, 1);
                        }else {
                            protocolAnalyse(strCmdData, 1);
                        }
                    }else {
                        // Empty read on the first port: drop the head being probed, in handler
                        // order.
                        if (isBcc){
                            if (grounpListSj!=null&&grounpListSj.size()>0) {
                                grounpListSj.remove(0);
                            }else if (grounpListTh!=null&&grounpListTh.size()>0) {
                                grounpListTh.remove(0);
                            }else if (grounpListGz!=null&&grounpListGz.size()>0) {
                                grounpListGz.remove(0);
                            }
                        }else {
                            if (grounpList!=null) {
                                if (grounpList.size() <= 0) {
                                    if (grounpListJs != null && grounpListJs.size() > 0) {
                                        grounpListJs.remove(0);
                                    }
                                } else {
                                    grounpList.remove(0);
                                }
                            }
                        }
                        // Cancel the countdown, reset it and send the next probe.
                        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                    }
                } catch (InterruptedIOException iioe) {
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    // Read failure stops this reader; the countdown keeps the chain going.
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Probes the grounpList head of port index 0 to 3 (the argument is named baud). The head is
     * not removed here; a reply, an empty read or the timeout removes it. If nothing is written,
     * no timeout is armed and the port's loop waits; an exception arms the timeout.
     */
    public void checkData(int baud) {
        try {
            // Only port index 0 logs when nothing is sent; the other branches return without a
            // countdown.
            if (baud == 0) {
                if (grounpList!=null) {
                    // get on an empty queue throws IndexOutOfBoundsException, which the catch
                    // below turns into a countdown so the chain keeps moving.
                    startId = grounpList.get(0);
                    byte[] bytes = getCMD(startId);
                    if (m_OutputStream != null && bytes != null) {
                        m_OutputStream.write(bytes);
                        m_OutputStream.flush();
                        // Countdown trace: 3 here, TIME is delivered at once and decrements to 2,
                        // then re-posts every 150 ms, so the head is dropped on the third tick,
                        // about 300 ms after the write, unless a reply cancels it first.
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                    } else {
                        // With bytes null, toHex throws NullPointerException while building this
                        // message and the catch arms the countdown; only a null stream with a real
                        // frame ends here with no countdown.
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream :  " + m_OutputStream + "  data  " + toHex(bytes));
                    }
                }
            } else if (baud == 1) {
                startId1 = grounpList1.get(0);
                // startId1 keeps the id for this probe; the head itself stays in grounpList1.
                byte[] bytes = getCMD(startId1);
                if (m_OutputStream1 != null) {
                    if (bytes != null) {
                        m_OutputStream1.write(bytes);
                        m_OutputStream1.flush();
                        timeScond_T1 = 3;
                        m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
                    }
                }
            }else if (baud == 2) {
                if (grounpList2!=null) {
                    // Port index 2 also only reads the head; the reader or countdown removes it.
                    startId2 = grounpList2.get(0);
                    byte[] bytes = getCMD(startId2);
                    if (m_OutputStream2 != null) {
                        if (bytes != null) {
                            m_OutputStream2.write(bytes);
                            m_OutputStream2.flush();
                            timeScond_T2 = 3;
                            m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
                        }
                    }
                }
            }else if (baud == 3) {
                // Port index 3 follows the same steps on grounpList3 and its own counter.
                startId3 = grounpList3.get(0);
                byte[] bytes = getCMD(startId3);
                if (m_OutputStream3 != null) {
                    if (bytes != null) {
                        m_OutputStream3.write(bytes);
                        m_OutputStream3.flush();
                        timeScond_T3 = 3;
                        m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
                    }
                }
            }
        } catch (Exception e) {
            // Covers write failures and empty queues alike; armProbeTimeout keeps the port's chain
            // from stalling.
            e.printStackTrace();
            armProbeTimeout(baud);
        }
    }

    /**
     * Starts the timeout countdown for port index 0 to 3, so the head being probed is dropped.
     */
    private void armProbeTimeout(int baud) {
        if (baud == 0) {
            timeScond_T = 3;
            m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
        } else if (baud == 1) {
            timeScond_T1 = 3;
            m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
        } else if (baud == 2) {
            timeScond_T2 = 3;
            m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
        } else if (baud == 3) {
            timeScond_T3 = 3;
            m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
        }
    }

    /**
     * Same steps as checkData but with getCMDJS and the Js queues; the handlers call it only after
     * grounpList, Sj, Th and Gz of that port are empty.
     */
    public void checkDataJs(int baud) {
        try {
            if (baud == 0) {
                // startIdJs is only stored; replies to this probe go through the 0203 parser,
                // which reads the id from the frame.
                startIdJs = grounpListJs.get(0);
                byte[] bytes = getCMDJS(startIdJs);
                if (m_OutputStream != null) {
                    if (bytes != null) {
                        m_OutputStream.write(bytes);
                        m_OutputStream.flush();
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                    }
                }
            } else if (baud == 1) {
                startIdJs1 = grounpListJs1.get(0);
                byte[] bytes = getCMDJS(startIdJs1);
                if (m_OutputStream1 != null) {
                    if (bytes != null) {
                        m_OutputStream1.write(bytes);
                        m_OutputStream1.flush();
                        timeScond_T1 = 3;
                        m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
                    }
                }
            }else if (baud == 2) {
                startIdJs2 = grounpListJs2.get(0);
                byte[] bytes = getCMDJS(startIdJs2);
                if (m_OutputStream2 != null) {
                    if (bytes != null) {
                        m_OutputStream2.write(bytes);
                        m_OutputStream2.flush();
                        timeScond_T2 = 3;
                        m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
                    }
                }
            }else if (baud == 3) {
                startIdJs3 = grounpListJs3.get(0);
                byte[] bytes = getCMDJS(startIdJs3);
                if (m_OutputStream3 != null) {
                    if (bytes != null) {
                        m_OutputStream3.write(bytes);
                        m_OutputStream3.flush();
                        timeScond_T3 = 3;
                        m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
                    }
                }
            }
        } catch (Exception e) {
            // A failed write or empty queue still arms the countdown for that port.
            e.printStackTrace();
            armProbeTimeout(baud);
        }
    }

    /**
     * Builds six fixed bytes, each value followed by its complement: 00 with FF, then 1 + 0x78 =
     * 0x79 with 0x86, then 55 with AA.
     */
    private byte[] getCMD2() {
        byte driver = Integer.valueOf(String.valueOf(1)).byteValue();
        byte grounp = Integer.valueOf(String.valueOf(0)).byteValue();
        byte[] data = new byte[6];
        data[0] = grounp;
        data[1] = (byte) (~grounp);
        data[2] = (byte) (driver + 0x78);
        data[3] = (byte) (~data[2]);
        data[4] = 0x55;
        data[5] = (byte) 0xAA;
        return data;
    }

    /**
     * Kept as text: Integer.decode gives 9600 for opening ports, and the same string is saved in
     * TcnShareUseData and in each SerialBean.
     */
    private String baudrate = "9600";
    /**
     * Sorted ttyS paths from init; index i is the device for port index i, read both in init and
     * in AUTO_END.
     */
    private List<String> deviceList = new ArrayList<>();//串口列表
    private String serial ="/dev/ttyS1";//串口设备

    /**
     * Builds the 0203 probe for one id: 02, length 00 03, then 09, the id, m_iSN, and 03 before
     * the CRC pair. For id 2 with m_iSN 0 the bytes are 02 00 03 09 02 00 03 followed by the two
     * CRC bytes.
     */
    private byte[] getCMD(int grounpId) {
        // The string round trip keeps only the low 8 bits, so id 258 would go out as 2.
        byte driver = Integer.valueOf(String.valueOf(grounpId)).byteValue();
        byte grounp = Integer.valueOf(String.valueOf(m_iSN)).byteValue();
        byte dz = (byte)0x09;
        // the last two bytes are filled with the CRC
        byte[] data = {(byte)0x02,(byte)0x00,(byte)0x03,dz,driver,grounp, (byte) 0x03, (byte) 0x00, (byte) 0x00};
        return CrcUtil.getCrc(data);
    }

    /**
     * Builds the Js probe: 02, length 00 04, then 00, the id, m_iSN and 0A, then 03 and two bytes
     * for CrcUtil. For id 1 with m_iSN 0: 02 00 04 00 01 00 0A 03 followed by the CRC pair.
     */
    public byte[] getCMDJS(int grounpId) {
        // Byte.valueOf parses 10, so the byte copied to index 6 is 0x0A.
        byte[] valueDriver = {Byte.valueOf(String.valueOf(10))};
        byte[] data = new byte[10];
        System.arraycopy(valueDriver, 0, data, 6, valueDriver.length);
        data[0] = (byte)0x02;
        // Length comes from the array size: (10 - 6) / 256 = 0 and (10 - 6) % 256 = 4, the four
        // payload bytes at indexes 3 to 6.
        data[1] = (byte) ((data.length - 6) / 256);
        data[2] = (byte) ((data.length - 6) % 256);
        data[3] = 0x00;
        data[4] = Integer.valueOf(String.valueOf(grounpId)).byteValue();
        data[5] = Integer.valueOf(String.valueOf(m_iSN)).byteValue();
        // Index 7 holds 03; indexes 8 and 9 stay 0 until getCrc fills them.
        data[data.length-3] = (byte)0x03;
        return CrcUtil.getCrc(data);
    }

    /**
     * Null-safe has(): a null object gives false instead of throwing.
     */
    private boolean isJsonObjectHasKey(JsonObject jsonObject, String key) {
        if (jsonObject == null) {
            return false;
        }
        return jsonObject.has(key);
    }

    /**
     * Upper-case hex of the whole array, for example {0x02, 0xAB} gives 02AB. A null array throws
     * NullPointerException on bytes.length.
     */
    public static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    /**
     * Covers b[pos] to b[pos + len - 1]; 0xFF & maps negative bytes to 0 to 255 and a single digit
     * gets a leading 0, so 0x0A gives 0A, not A.
     */
    public static String toHex(byte[] b, int pos, int len) {
        StringBuffer sb = new StringBuffer();
        String tmp = null;
        for (int i = pos; i < len + pos; i++) {
            tmp = Integer.toHexString(0xFF & b[i]);
            if (tmp.length() <= 1) {
                sb.append("0");
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Parses hex text two characters per byte: 0A1F gives {0x0A, 0x1F}. An odd length throws
     * IllegalArgumentException and a non-hex pair throws NumberFormatException.
     */
    public static byte[] toBytes(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] cs = str.toCharArray();
        byte[] b = new byte[str.length() / 2];
        int bt = 0x00;
        for (int i = 0, len = str.length(); i < len; i++) {
            // cs[i++] and cs[i] read one pair and leave i on the odd index, so b[i / 2] hits the
            // right slot and the loop's own i++ moves to the next pair: i = 1 writes b[0], i = 3
            // writes b[1].
            String v = "" + cs[i++] + cs[i];
            bt = Integer.parseInt(v, 16);
            bt = 0xFF & bt;
            b[i / 2] = new Integer(bt).byteValue();
        }
        return b;
    }

    /**
     * Closes each port that is open and stops its reader; every field is set to null so the next
     * init opens the port again instead of reusing it.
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
        // Both SerialPorts calls run after the streams are closed and before the reader is
        // interrupted.
        if (mSerialPorts != null) {
            mSerialPorts.close();
            mSerialPorts.closeStream();
            mSerialPorts = null;
        }
        // The interrupt sets the flag the read loop checks once its current read returns.
        if (m_ReadThread != null) {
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
        if (m_ReadThread1 != null) {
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
        if (m_ReadThread2 != null) {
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
        if (m_ReadThread3 != null) {
            m_ReadThread3.interrupt();
            m_ReadThread3 = null;
        }
    }

    /**
     * Port 1's hex receive buffer for 0203 frames; text that does not yet form a full frame waits
     * here for the next read.
     */
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * Buffers for ports 2, 3 and 4, at index port - 2.
     */
    private final StringBuffer[] m_read_sbuffPort = {new StringBuffer(), new StringBuffer(), new StringBuffer()};
    /**
     * m_read_sbuff is port one's buffer; ports two to four each have their own. The baudrate
     * argument is the port number 1 to 4 passed by the readers, not a baud rate.
     */
    protected void protocolAnalyse(String strCmd, int baudrate) {
        // Port 3 uses m_read_sbuffPort[1]; any number outside 2 to 4 falls back to m_read_sbuff.
        StringBuffer buff = (baudrate >= 2 && baudrate <= 4) ? m_read_sbuffPort[baudrate - 2] : m_read_sbuff;
        if (strCmd != null && strCmd.length() > 0) {
            buff.append(strCmd);
        } else {
            return;
        }
        protocolAnalyseHand0203Crc(buff, baudrate);
    }
    /**
     * Set when a run completes; from then on both parsers drop incoming data until init clears it.
     */
    private Boolean isNullEnd = false;
    /**
     * Cuts complete 0203 frames out of a port's hex buffer and hands each to
     * commondAnalyse0203Crc. A frame is 02, a two-byte length L, L payload bytes, 03 and two more
     * bytes, 2L + 12 hex characters in all; the work is on text, so each cut must land on an even
     * index to keep byte alignment.
     */
    private void protocolAnalyseHand0203Crc(StringBuffer stringBuffer, int baudrate) {
        // Quick exit: no frame can be complete without both digit pairs somewhere in the text.
        if (stringBuffer.indexOf("02") < 0 || stringBuffer.indexOf("03") < 0) {
            return;
        }
        if (isNullEnd){
            return;
        }
        try {
            // 12 characters is the six-byte frame with an empty payload, the shortest the loop can
            // cut.
            while (stringBuffer.length() >= 12) {
                // 0203 包 至少需要 12个字符的包  02 06 XX XX YY YY YY YY YY YY 03 XX
                // 02 XX XX （XX+2+1+1  用于表示后面数据的长度，不包括02本身，和后面的CRC字节数，即YY的长度＋06 占有的字节数） YY(数据，长度为XX) 03 XX CRC字节
                int t1 = stringBuffer.indexOf("02");
                // indexOf works on characters, so a match can straddle two bytes; the parity tests
                // below tell real byte starts (even index) from such matches.
                int t2 = stringBuffer.indexOf("03");
                if (t2 < 0) {
                    // 不存在03 返回
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew2", "protocolAnalyseHand0203Crc", "break stringBuffer: " + stringBuffer);
                    return;
                }
                // A 03 byte before the first 02 is leftover data, so everything before the 02 is
                // cut.
                if (t1 > t2 && t1 % 2 == 0 && t2 % 2 == 0) {
                    stringBuffer.delete(0, t1);
                } else if (t1 < 0) {
                    stringBuffer.delete(0, stringBuffer.length());// 不存在02 清除stringBuffer
                } else if (t1 % 2 != 0) { // 不在偶数位，删除到该位置之后
                    // Example: bytes 10 2F read as 102F put 02 at index 1; deleting t1 + 1 = 2
                    // characters drops the byte 10 and keeps 2F aligned.
                    if (stringBuffer.length() > t1 + 2) {
                        stringBuffer.delete(0, t1 + 1);
                    } else {
                        stringBuffer.delete(0, stringBuffer.length());
                    }
                } else {
                    // Not even the shortest frame after this 02 yet: wait for more data.
                    if (stringBuffer.length() < t1 + 12) {
                        break;
                    } else {
                        // Two length bytes as four hex digits, so 0003 gives 3.
                        int lenData = Integer.valueOf(stringBuffer.substring(t1 + 2, t1 + 6), 16);
                        if (lenData > 600) { // 不可能有这么长的数据
                            // Drops only the 02 so the scan restarts at the next byte.
                            stringBuffer.delete(0, t1 + 2);
                            continue;
                        }
                        // Worked example: 020003 890100 03 plus two bytes has lenData 3; subString
                        // starts at 89, needs 3 * 2 + 6 = 12 characters, finds 03 at offset 6, and
                        // the frame is 12 + 6 = 18 characters from t1.
                        String subString = stringBuffer.substring(t1 + 6);
                        if (subString.length()>=lenData*2+6){
                            if (subString.substring(lenData*2, lenData*2+2).equals("03")){
                                String substring = stringBuffer.substring(t1, t1 + 12 + lenData * 2);//02 XX XX YY YY（XX） 03 XX
                                // The frame is handled before it is cut, so a throw inside leaves
                                // it in the buffer for the catch to clear.
                                commondAnalyse0203Crc(substring, baudrate);
                                // 如果已经处理到尾了，清空, 跳出循环
                                if (t1 + 12 + lenData * 2 < stringBuffer.length()) {
                                    // More data follows, so only the frame is cut and the loop
                                    // looks for the next one.
                                    stringBuffer.delete(0, t1 + 12 + lenData * 2);
                                } else if (t1 + 12 + lenData * 2 == stringBuffer.length()) {
                                    stringBuffer.delete(0, stringBuffer.length());
                                    break;
                                }
                            }else {
                                // No 03 where the length says it should be: this 02 was not a
                                // frame start, so resync at the next 02 after it, or clear the
                                // buffer if there is none.
                                int indexOf = stringBuffer.indexOf("02", t1+2);
                                if (indexOf>0){
                                    stringBuffer.delete(0, indexOf);
                                }else {
                                    stringBuffer.delete(0, stringBuffer.length());
                                }
                            }
                        }else {
                            // Frame not complete yet; the rest arrives with a later read.
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew2", "protocolAnalyseHand0203Crc", "subStr break stringBuffer: " + stringBuffer);
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            // On any error the buffer is emptied so the same bad text is not parsed again.
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew2", "protocolAnalyseHand0203Crc", "Exception  e: " + e + " stringBuffer: " + stringBuffer);
            if (stringBuffer != null) {
                stringBuffer.delete(0, stringBuffer.length());
            }
        }
    }

    /**
     * Handles one 0203 frame from port number 1 to 4 (the baudrate argument). Payload byte 0
     * (characters 6 and 7) must be 80 or 89 and byte 1 is the group id; any other command only
     * posts the next probe. After a reply the port's driverType and group string are updated and
     * the next probe is sent at once.
     */
    private void commondAnalyse0203Crc(String strCmd, int baudrate) {
        int grounpId = 0;
        int mainchType = -1;
        if (baudrate==1){
            // Too short to hold the command byte, so the frame is ignored and the countdown still
            // runs.
            if (strCmd.length() <= 7) {
                return;
            }
            // Empty branch: only 80 and 89 carry on. For any other command no queue head is
            // removed, so the same id is probed again.
            if ("89".equals(strCmd.substring(6, 8))||"80".equals(strCmd.substring(6, 8))) {
            }else {
                m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                timeScond_T = 3;
                m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                return;
            }
            // Characters 8 and 9, payload byte 1, read as hex: 0A gives 10.
            grounpId = Integer.parseInt(strCmd.substring(8, 10), 16);
            if ("80".equals(strCmd.substring(6, 8))) {
                // From payload byte 3 up to the last six characters (03 and the two trailing
                // bytes); the next step drops byte 3 as well, so the text starts at payload byte
                // 4.
                String hVer = strCmd.substring(12,strCmd.length()-6);
                if (hVer.length()>2) {
                    hVer = hVer.substring(2);
                    // The bytes are read as a string with the platform default charset and parsed
                    // as JSON; bad JSON throws up to protocolAnalyseHand0203Crc, which clears the
                    // buffer, and the countdown, not yet cancelled, later drops the head.
                    String message = new String(TcnUtility.hexStringToBytes(hVer));
                    JsonObject jsonObject = new JsonObject();
                    jsonObject = new JsonParser().parse(message).getAsJsonObject();
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew2", "commondAnalyse0203Crc", "type : " + baudrate + "   jsonObject: " + jsonObject.toString());
                    if (isJsonObjectHasKey(jsonObject, "HVER")) {
                        String versionInfo = jsonObject.get("HVER").getAsString();
                        if (!TextUtils.isEmpty(versionInfo)) {
                            if (versionInfo.contains("|")) {
                                String[] split = versionInfo.split("\\|");
                                if (split.length>=2){
                                    String versionName = split[0];
                                    // HVER text such as V1|100 gives split[1] = 100, read as hex
                                    // 0x100 = 256, which AUTO_END maps to DEVICE_CONTROL_TYPE[38].
                                    mainchType = Integer.parseInt(split[1], 16);
                                    // With a type found, the Js, Sj, Th and Gz queues of this port
                                    // are emptied; grounpList is left as it is.
                                    grounpListJs.clear();
                                    grounpListSj.clear();
                                    grounpListTh.clear();
                                    grounpListGz.clear();
                                }
                            }
                        }
                    }
                }
            }else {
                // 89 reply: payload bytes 3 and 4 as one big-endian number, so 01 00 gives 256.
                mainchType = Integer.parseInt(strCmd.substring(12, 16), 16);
                // Removes the id in flight; emptying the other four queues means only grounpList
                // ids are still probed on this port.
                grounpList.remove(0);
                grounpListJs.clear();
                grounpListSj.clear();
                grounpListTh.clear();
                grounpListGz.clear();
            }
            // Set even when the 80 branch found no HVER, in which case the stored type is -1.
            driverType1 = mainchType;
            // Group string: the first reply sets it, a nonzero id is appended after |, a reply
            // from id 0 starts over. Replies from 0, 0, 1, 3 give 0, 0, 0|1, 0|1|3.
            if (TextUtils.isEmpty(grounp1)){
                grounp1 = grounpId+"";
            }else {
                if (grounpId!=0){
                    grounp1 = grounp1+"|"+grounpId;
                }else {
                    grounp1 = grounpId+"";
                }
            }
            // Cancel the countdown before posting ACTION so it cannot drop the next head.
            m_Handler.removeMessages(AUTO_GROUNP1_TIME);
            timeScond_T = 3;
            m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
        }else if (baudrate==2){
            // Port number 2: the same steps on the index 1 queues, driverType2, twoGrounp1 and
            // m_Handler1.
            if (strCmd.length() <= 7) {
                return;
            }
            if ("89".equals(strCmd.substring(6, 8))||"80".equals(strCmd.substring(6, 8))) {
            }else {
                m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
                timeScond_T1 = 3;
                m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                return;
            }
            grounpId = Integer.parseInt(strCmd.substring(8, 10), 16);
            if ("80".equals(strCmd.substring(6, 8))) {
                String hVer = strCmd.substring(12,strCmd.length()-6);
                if (hVer.length()>2) {
                    hVer = hVer.substring(2);
                    String message = new String(TcnUtility.hexStringToBytes(hVer));
                    JsonObject jsonObject = new JsonObject();
                    jsonObject = new JsonParser().parse(message).getAsJsonObject();
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew2", "commondAnalyse0203Crc", "type : " + baudrate + "   jsonObject: " + jsonObject.toString());
                    if (isJsonObjectHasKey(jsonObject, "HVER")) {
                        String versionInfo = jsonObject.get("HVER").getAsString();
                        if (!TextUtils.isEmpty(versionInfo)) {
                            if (versionInfo.contains("|")) {
                                String[] split = versionInfo.split("\\|");
                                if (split.length>=2){
                                    String versionName = split[0];
                                    mainchType = Integer.parseInt(split[1], 16);
                                    grounpListJs1.clear();
                                    grounpListSj1.clear();
                                    grounpListTh1.clear();
                                    grounpListGz1.clear();
                                }
                            }
                        }
                    }
                }
            }else {
                mainchType = Integer.parseInt(strCmd.substring(12, 16), 16);
                grounpList1.remove(0);
                grounpListJs1.clear();
                grounpListSj1.clear();
                grounpListTh1.clear();
                grounpListGz1.clear();
            }
            driverType2 = mainchType;
            if (TextUtils.isEmpty(twoGrounp1)){
                twoGrounp1 = grounpId+"";
            }else {
                if (grounpId!=0){
                    twoGrounp1 = twoGrounp1+"|"+grounpId;
                }else {
                    twoGrounp1 = grounpId+"";
                }
            }
            m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
            timeScond_T1 = 3;
            m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
        }else if (baudrate==3){
            // Port number 3: the same steps on the index 2 queues, threeGrounp1 and m_Handler2.
            if (strCmd.length() <= 7) {
                return;
            }
            if ("89".equals(strCmd.substring(6, 8))||"80".equals(strCmd.substring(6, 8))) {
            }else {
                m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
                timeScond_T2 = 3;
                m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                return;
            }
            grounpId = Integer.parseInt(strCmd.substring(8, 10), 16);
            if ("80".equals(strCmd.substring(6, 8))) {
                String hVer = strCmd.substring(12,strCmd.length()-6);
                if (hVer.length()>2) {
                    hVer = hVer.substring(2);
                    String message = new String(TcnUtility.hexStringToBytes(hVer));
                    JsonObject jsonObject = new JsonObject();
                    jsonObject = new JsonParser().parse(message).getAsJsonObject();
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew2", "commondAnalyse0203Crc", "type : " + baudrate + "   jsonObject: " + jsonObject.toString());
                    if (isJsonObjectHasKey(jsonObject, "HVER")) {
                        String versionInfo = jsonObject.get("HVER").getAsString();
                        if (!TextUtils.isEmpty(versionInfo)) {
                            if (versionInfo.contains("|")) {
                                String[] split = versionInfo.split("\\|");
                                if (split.length>=2){
                                    String versionName = split[0];
                                    mainchType = Integer.parseInt(split[1], 16);
                                    grounpListJs2.clear();
                                    grounpListSj2.clear();
                                    grounpListTh2.clear();
                                    grounpListGz2.clear();
                                }
                            }
                        }
                    }
                }
            }else {
                mainchType = Integer.parseInt(strCmd.substring(12, 16), 16);
                // Only this port's 89 branch checks the queue reference before removing the head.
                if (grounpList2!=null){
                    grounpList2.remove(0);
                }
                grounpListJs2.clear();
                grounpListSj2.clear();
                grounpListTh2.clear();
                grounpListGz2.clear();
            }
            driverType3 = mainchType;
            if (TextUtils.isEmpty(threeGrounp1)){
                threeGrounp1 = grounpId+"";
            }else {
                if (grounpId!=0){
                    threeGrounp1 = threeGrounp1+"|"+grounpId;
                }else {
                    threeGrounp1 = grounpId+"";
                }
            }
            m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
            timeScond_T2 = 3;
            m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
        }else if (baudrate==4){
            // Port number 4: the same steps on the index 3 queues, fourGrounp1 and m_Handler3.
            if (strCmd.length() <= 7) {
                return;
            }
            if ("89".equals(strCmd.substring(6, 8))||"80".equals(strCmd.substring(6, 8))) {
            }else {
                m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
                timeScond_T3 = 3;
                m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                return;
            }
            grounpId = Integer.parseInt(strCmd.substring(8, 10), 16);
            if ("80".equals(strCmd.substring(6, 8))) {
                String hVer = strCmd.substring(12,strCmd.length()-6);
                if (hVer.length()>2) {
                    hVer = hVer.substring(2);
                    String message = new String(TcnUtility.hexStringToBytes(hVer));
                    JsonObject jsonObject = new JsonObject();
                    jsonObject = new JsonParser().parse(message).getAsJsonObject();
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew2", "commondAnalyse0203Crc", "type : " + baudrate + "   jsonObject: " + jsonObject.toString());
                    if (isJsonObjectHasKey(jsonObject, "HVER")) {
                        String versionInfo = jsonObject.get("HVER").getAsString();
                        if (!TextUtils.isEmpty(versionInfo)) {
                            if (versionInfo.contains("|")) {
                                String[] split = versionInfo.split("\\|");
                                if (split.length>=2){
                                    String versionName = split[0];
                                    mainchType = Integer.parseInt(split[1], 16);
                                    grounpListJs3.clear();
                                    grounpListSj3.clear();
                                    grounpListTh3.clear();
                                    grounpListGz3.clear();
                                }
                            }
                        }
                    }
                }
            }else {
                mainchType = Integer.parseInt(strCmd.substring(12, 16), 16);
                grounpList3.remove(0);
                grounpListJs3.clear();
                grounpListSj3.clear();
                grounpListTh3.clear();
                grounpListGz3.clear();
            }
            // Logs the frame, the id, what is left in grounpList3 and the type before they are
            // stored.
            TcnBoardIF.getInstance().LoggerDebug(TAG, "read33 : "+strCmd
                    +"grounpId : "+grounpId
                    +"  grounpList3 : "+ grounpList3.toString()
                    +" mainchType :"+ mainchType);
            driverType4 = mainchType;
            if (TextUtils.isEmpty(fourGrounp1)){
                fourGrounp1 = grounpId+"";
            }else {
                if (grounpId!=0){
                    fourGrounp1 = fourGrounp1+"|"+grounpId;
                }else {
                    fourGrounp1 = grounpId+"";
                }
            }
            m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
            timeScond_T3 = 3;
            m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
        }
    }

    /**
     * Fallback queues per port: Js probes use getCMDJS and the 0203 parser, while Sj, Th and Gz
     * use short frames read by protocolAnalyseBcc. init fills each with 0, 0, 1, 2, 3.
     */
    private CopyOnWriteArrayList<Integer> grounpListJs = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListSj = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListTh = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListGz = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<Integer> grounpListJs1 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListSj1 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListTh1 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListGz1 = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<Integer> grounpListJs2 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListSj2 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListTh2 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListGz2 = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<Integer> grounpListJs3 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListSj3 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListTh3 = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListGz3 = new CopyOnWriteArrayList<>();

    //Receive processing
    private volatile StringBuffer m_read_sbuffBcc = new StringBuffer();
    /**
     * Short-frame buffers for ports 2 to 4 at index type - 2; m_read_sbuffBcc above belongs to
     * port 1.
     */
    private final StringBuffer[] m_read_sbuffBccPort = {new StringBuffer(), new StringBuffer(), new StringBuffer()};
    private volatile int m_iRepeatCount = 0;

    /**
     * Parses replies to the Sj, Th and Gz probes; the handler sets isBcc for those.
     * m_read_sbuffBcc is port one's buffer; ports two to four each have their own. The outcome goes to commondAnalyseBcc as
     * source: 6 for 10 bytes or more, 5 for a 5-byte frame whose byte sum checks, and 7 for a 5 to
     * 9 byte read that fails the sum.
     */
    public void protocolAnalyseBcc(String receiveCmd, int type) {
        // Input is dropped while isEnd is true, and after the run has finished (isNullEnd).
        if (receiveCmd != null && receiveCmd.length() > 0 && !isEnd) {
            if (isNullEnd){
                return;
            }
            // This local hides the field of the same name; for type 1 it is that field.
            StringBuffer m_read_sbuffBcc = (type >= 2 && type <= 4) ? m_read_sbuffBccPort[type - 2] : this.m_read_sbuffBcc;
            try {
                m_read_sbuffBcc.append(receiveCmd);
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()2 strCmdData: "+receiveCmd+"  type : "+type+ " m_read_sbuffBcc : "+m_read_sbuffBcc);
                // At 20 characters (10 bytes) or more, the second byte is read as a length L and
                // the first L + 4 bytes go on as one frame. A buffer starting 02 07, laid out like
                // getCMDGz's frame, gives 8 + 14 = 22 characters, 11 bytes.
                if (m_read_sbuffBcc.length() >= 20) {
                    int lengthData = Integer.valueOf(m_read_sbuffBcc.substring(2, 4), 16);
                    // If the buffer holds fewer than 8 + 2L characters, substring throws and the
                    // catch clears the buffer.
                    commondAnalyseBcc(m_read_sbuffBcc.substring(0, 8 + lengthData * 2), type,6);
                    // The whole buffer is cleared, so any bytes after the frame are dropped.
                    m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                } else{
                    // Below 10 bytes, the front of the buffer is tested as a five-byte frame.
                    while (m_read_sbuffBcc.length() >= 10) {
                        m_iRepeatCount = 0;
                        if (m_read_sbuffBcc.length() < 10)
                            break;
                        String strCmdData = m_read_sbuffBcc.substring(0, 10);
                        if (isValidDataPacket(strCmdData)) {
                            // Cleared before the call, so anything after the five bytes is
                            // discarded.
                            m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                            commondAnalyseBcc(strCmdData, type,5);
                        } else {
                            // receiveCmd is this read's chunk, not the buffer: a failing sum is
                            // reported as source 7 only when the latest read alone held more than
                            // five bytes; otherwise the loop waits for more data.
                            if (receiveCmd.length()>10){
                                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()3 strCmdData: "+receiveCmd+"  type : "+type+ " m_read_sbuffBcc : "+m_read_sbuffBcc);
                                m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                                commondAnalyseBcc(strCmdData, type,7);
                            } else {
                                // wait for more data instead of spinning on the same buffer
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse error empties this port's buffer; no next probe is posted, so the
                // countdown moves the chain on.
                if (m_read_sbuffBcc != null) {
                    m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                }
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
            }
        }
    }

    /**
     * Records a short-frame reply for port type 1 to 4. source (5, 6 or 7) becomes the port's
     * driverType, the fallback queues are trimmed, the group string is updated and the next probe
     * is posted.
     */
    private void commondAnalyseBcc(String commondStr, int type, int source) {
        if (type==1) {
            // Fewer than 10 characters, as with a length-byte frame where L is 0, is ignored and
            // the countdown still runs.
            if (commondStr==null||commondStr.length()<10){
                return;
            }
            driverType1 = source;
            // Source 5 drops the Th head and empties Gz; source 7 drops the Sj head and empties Th
            // and Gz; source 6 drops only the Gz head. Queues left with entries are probed next.
            if (driverType1 == 5) {
                if (grounpListTh.size()>0){
                    grounpListTh.remove(0);
                }
                if (grounpListGz.size()>0){
                    grounpListGz.clear();
                }
            }else if (driverType1 == 7) {
                if (grounpListSj.size()>0){
                    grounpListSj.remove(0);
                }
                if (grounpListTh.size()>0){
                    grounpListTh.clear();
                }
                if (grounpListGz.size()>0){
                    grounpListGz.clear();
                }
            }else if (driverType1 == 6){
                if (grounpListGz.size()>0){
                    grounpListGz.remove(0);
                }
            }
            // Appends the last Th, Sj or Gz id the same way as the 0203 path, but for sources 5
            // and 7 the result is then replaced by 0, so those ports are stored with group 0.
            if (driverType1 == 5) {
                if (TextUtils.isEmpty(grounp1)){
                    grounp1 = startIdTh+"";
                }else if (startIdTh!=0){
                    grounp1 = grounp1+"|"+startIdTh;
                }else {
                    grounp1 = startIdTh+"";
                }
                grounp1 = 0+"";
            }else if (driverType1 == 7) {
                if (TextUtils.isEmpty(grounp1)){
                    grounp1 = startIdSj+"";
                }else if (startIdSj!=0){
                    grounp1 = grounp1+"|"+startIdSj;
                }else {
                    grounp1 = startIdSj+"";
                }
                grounp1 = 0+"";
            }else if (driverType1 == 6) {
                if (TextUtils.isEmpty(grounp1)){
                    grounp1 = startIdGz+"";
                }else if (startIdGz!=0){
                    grounp1 = grounp1+"|"+startIdGz;
                }else {
                    grounp1 = startIdGz+"";
                }
            }
            // Same re-arm as the other paths: cancel the countdown, reset it, post ACTION.
            m_Handler.removeMessages(AUTO_GROUNP1_TIME);
            timeScond_T = 3;
            m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
        }else if (type==2){
            // Port type 2: the same rules on the index 1 queues, twoGrounp1 and m_Handler1.
            if (commondStr==null||commondStr.length()<10){
                return;
            }
            driverType2 = source;
            if (driverType2 == 5) {
                if (grounpListTh1.size()>0){
                    grounpListTh1.remove(0);
                }
                if (grounpListGz1.size()>0){
                    grounpListGz1.clear();
                }
            }else if (driverType2 == 7) {
                if (grounpListSj1.size()>0){
                    grounpListSj1.remove(0);
                }
                if (grounpListTh1.size()>0){
                    grounpListTh1.clear();
                }
                if (grounpListGz1.size()>0){
                    grounpListGz1.clear();
                }
            }else if (driverType2 == 6){
                if (grounpListGz1.size()>0){
                    grounpListGz1.remove(0);
                }
            }
            if (driverType2 == 5) {
                if (TextUtils.isEmpty(twoGrounp1)){
                    twoGrounp1 = startIdTh1+"";
                }else if (startIdTh1!=0){
                    twoGrounp1 = twoGrounp1+"|"+startIdTh1;
                }else {
                    twoGrounp1 = startIdTh1+"";
                }
                twoGrounp1 = 0+"";
            }else if (driverType2 == 7) {
                if (TextUtils.isEmpty(twoGrounp1)){
                    twoGrounp1 = startIdSj1+"";
                }else if (startIdSj1!=0){
                    twoGrounp1 = twoGrounp1+"|"+startIdSj1;
                }else {
                    twoGrounp1 = startIdSj1+"";
                }
                twoGrounp1 = 0+"";
            }else if (driverType2 == 6) {
                if (TextUtils.isEmpty(twoGrounp1)){
                    twoGrounp1 = startIdGz1+"";
                }else if (startIdGz1!=0){
                    twoGrounp1 = twoGrounp1+"|"+startIdGz1;
                }else {
                    twoGrounp1 = startIdGz1+"";
                }
            }
            m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
            timeScond_T1 = 3;
            m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
        }else if (type==3){
            // Port type 3: the same outline, with the queue trimming below differing from the
            // other ports.
            if (commondStr==null||commondStr.length()<10){
                return;
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, "超时111 "
                    +" grounpList2"+grounpList2.toString()
                    +"  grounpListJs2 : "+grounpListJs2.toString()
                    +"  grounpListSj2 : "+grounpListSj2.toString()
                    +"  grounpListTh2 : "+grounpListTh2.toString()
                    +"  grounpListGz2 : "+grounpListGz2.toString());
            driverType3 = source;
            if (driverType3 == 5) {
                if (grounpListTh2.size()>0){
                    grounpListTh2.remove(0);
                }
                // Here source 5 also empties Sj2, and sources 5 and 7 empty the other queues
                // without a size check; the other ports leave Sj alone on source 5.
                grounpListSj2.clear();
                grounpListGz2.clear();
            }else if (driverType3 == 7) {
                if (grounpListSj2.size()>0){
                    grounpListSj2.remove(0);
                }
                grounpListTh2.clear();
                grounpListGz2.clear();
            }else if (driverType3 == 6){
                if (grounpListGz2.size()>0){
                    grounpListGz2.remove(0);
                }
            }
            if (driverType3 == 5) {
                if (TextUtils.isEmpty(threeGrounp1)){
                    threeGrounp1 = startIdTh2+"";
                }else if (startIdTh2!=0){
                    threeGrounp1 = threeGrounp1+"|"+startIdTh2;
                }else {
                    threeGrounp1 = startIdTh2+"";
                }
                threeGrounp1 = 0+"";
            }else if (driverType3 == 7) {
                if (TextUtils.isEmpty(threeGrounp1)){
                    threeGrounp1 = startIdSj2+"";
                }else if (startIdSj2!=0){
                    threeGrounp1 = threeGrounp1+"|"+startIdSj2;
                }else {
                    threeGrounp1 = startIdSj2+"";
                }
                threeGrounp1 = 0+"";
            }else if (driverType3 == 6) {
                if (TextUtils.isEmpty(threeGrounp1)){
                    threeGrounp1 = startIdGz2+"";
                }else if (startIdGz2!=0){
                    threeGrounp1 = threeGrounp1+"|"+startIdGz2;
                }else {
                    threeGrounp1 = startIdGz2+"";
                }
            }
            m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
            timeScond_T2 = 3;
            m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
        }else if (type==4){
            // Port type 4: the same rules as port type 1 on the index 3 queues, fourGrounp1 and
            // m_Handler3.
            if (commondStr==null||commondStr.length()<10){
                return;
            }
            driverType4 = source;
            if (driverType4 == 5) {
                if (grounpListTh3.size()>0){
                    grounpListTh3.remove(0);
                }
                if (grounpListGz3.size()>0){
                    grounpListGz3.clear();
                }
            }else if (driverType4 == 7) {
                if (grounpListSj3.size()>0){
                    grounpListSj3.remove(0);
                }
                if (grounpListTh3.size()>0){
                    grounpListTh3.clear();
                }
                if (grounpListGz3.size()>0){
                    grounpListGz3.clear();
                }
            }else if (driverType4 == 6){
                if (grounpListGz3.size()>0){
                    grounpListGz3.remove(0);
                }
            }
            if (driverType4 == 5) {
                if (TextUtils.isEmpty(fourGrounp1)){
                    fourGrounp1 = startIdTh3+"";
                }else if (startIdTh3!=0){
                    fourGrounp1 = fourGrounp1+"|"+startIdTh3;
                }else {
                    fourGrounp1 = startIdTh3+"";
                }
                fourGrounp1 = 0+"";
            }else if (driverType4 == 7) {
                if (TextUtils.isEmpty(fourGrounp1)){
                    fourGrounp1 = startIdSj3+"";
                }else if (startIdSj3!=0){
                    fourGrounp1 = fourGrounp1+"|"+startIdSj3;
                }else {
                    fourGrounp1 = startIdSj3+"";
                }
                fourGrounp1 = 0+"";
            }else if (driverType4 == 6) {
                if (TextUtils.isEmpty(fourGrounp1)){
                    fourGrounp1 = startIdGz3+"";
                }else if (startIdGz3!=0){
                    fourGrounp1 = fourGrounp1+"|"+startIdGz3;
                }else {
                    fourGrounp1 = startIdGz3+"";
                }
            }
            m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
            timeScond_T3 = 3;
            m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
        }
    }

    /**
     * Byte-sum check: the low 8 bits of the sum of all bytes but the last must equal the last. 01
     * 02 03 04 0A passes as 1 + 2 + 3 + 4 = 10 = 0x0A. Null or empty input fails.
     */
    private boolean isValidDataPacket(String packet) {
        byte[] bytes = TcnUtility.hexStringToBytes(packet);
        boolean isCorrect = false;
        if (bytes==null||bytes.length<1){
            return isCorrect;
        }
        byte lastByte = bytes[bytes.length - 1];
        byte value = 0;
        // The byte sum wraps, so 0x80 + 0x90 gives 0x10.
        for (int j = 0; j < bytes.length - 1; j++){
            value += bytes[j];
        }
        // Both sides are bytes, so the compare is on all 8 bits.
        if (value==lastByte){
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * Sends the getCMDSJ frame for the Sj head of port index 0 to 3 and starts the countdown; the
     * handler set isBcc first, so the reply goes to protocolAnalyseBcc. The head stays until a
     * reply, an empty read or the countdown removes it.
     */
    public void checkDataSj(int baudrate) {
        try {
            if (baudrate == 0) {
                // startIdSj keeps the id so commondAnalyseBcc can record it if a source 7 reply
                // arrives.
                startIdSj = grounpListSj.get(0);
                byte[] bytes = getCMDSJ(startIdSj);
                if (m_OutputStream != null) {
                    if (bytes != null) {
                        m_OutputStream.write(bytes);
                        m_OutputStream.flush();
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                    }
                }
            } else if (baudrate == 1) {
                startIdSj1 = grounpListSj1.get(0);
                byte[] bytes = getCMDSJ(startIdSj1);
                if (m_OutputStream1 != null) {
                    if (bytes != null) {
                        m_OutputStream1.write(bytes);
                        m_OutputStream1.flush();
                        timeScond_T1 = 3;
                        m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
                    }
                }
            }else if (baudrate == 2) {
                startIdSj2 = grounpListSj2.get(0);
                byte[] bytes = getCMDSJ(startIdSj2);
                if (m_OutputStream2 != null) {
                    if (bytes != null) {
                        m_OutputStream2.write(bytes);
                        m_OutputStream2.flush();
                        timeScond_T2 = 3;
                        m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
                    }
                }
            }else if (baudrate == 3) {
                startIdSj3 = grounpListSj3.get(0);
                byte[] bytes = getCMDSJ(startIdSj3);
                if (m_OutputStream3 != null) {
                    if (bytes != null) {
                        m_OutputStream3.write(bytes);
                        m_OutputStream3.flush();
                        timeScond_T3 = 3;
                        m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
                    }
                }
            }
        } catch (Exception e) {
            // Failed write or empty queue still arms the countdown for that port.
            e.printStackTrace();
            armProbeTimeout(baudrate);
        }
    }

    /**
     * Seven bytes: 02 03 01, the id twice, 03, then the XOR of the first six. For id 1: 02 03 01
     * 01 01 03, and 02^03^01^01^01^03 = 03.
     */
    private byte[] getCMDSJ(int grounpId) {
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x01;
        data[3] = Integer.valueOf(String.valueOf(grounpId)).byteValue();
        data[4] = Integer.valueOf(String.valueOf(grounpId)).byteValue();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        return data;
    }

    /**
     * 异或校验 从STX到ETX，无其他校验段。
     */
    private byte getCheckXorData(byte... args) {
        // Null or empty input gives 0; otherwise the XOR of every byte, so a single byte returns
        // itself.
        if (args == null) {
            return 0;
        }
        if (args.length < 1) {
            return 0;
        }
        byte result = args[0];
        for (int i = 1; i < args.length; i++) {
            result ^= args[i];
        }
        return result;
    }

    /**
     * Sends the getCMDTh frame for the Th head of port index 0 to 3 and starts the countdown;
     * replies go to protocolAnalyseBcc.
     */
    public void checkDataTh(int baudrate) {
        try {
            if (baudrate == 0) {
                // startIdTh is what commondAnalyseBcc records for a source 5 reply.
                startIdTh = grounpListTh.get(0);
                byte[] bytes = getCMDTh(startIdTh);
                if (m_OutputStream != null) {
                    if (bytes != null) {
                        m_OutputStream.write(bytes);
                        m_OutputStream.flush();
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                    }
                }
            } else if (baudrate == 1) {
                startIdTh1 = grounpListTh1.get(0);
                byte[] bytes = getCMDTh(startIdTh1);
                if (m_OutputStream1 != null) {
                    if (bytes != null) {
                        m_OutputStream1.write(bytes);
                        m_OutputStream1.flush();
                        timeScond_T1 = 3;
                        m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
                    }
                }
            }else if (baudrate == 2) {
                startIdTh2 = grounpListTh2.get(0);
                byte[] bytes = getCMDTh(startIdTh2);
                if (m_OutputStream2 != null) {
                    if (bytes != null) {
                        m_OutputStream2.write(bytes);
                        m_OutputStream2.flush();
                        timeScond_T2 = 3;
                        m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
                    }
                }
            }else if (baudrate == 3) {
                startIdTh3 = grounpListTh3.get(0);
                byte[] bytes = getCMDTh(startIdTh3);
                if (m_OutputStream3 != null) {
                    if (bytes != null) {
                        m_OutputStream3.write(bytes);
                        m_OutputStream3.flush();
                        timeScond_T3 = 3;
                        m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
                    }
                }
            }
        } catch (Exception e) {
            // Errors arm the countdown so the Th head is still dropped in time.
            e.printStackTrace();
            armProbeTimeout(baudrate);
        }
    }

    /**
     * Six bytes in pairs of a value and its bitwise complement: the id, then E7 with 18, then 00
     * with FF. For id 1: 01 FE E7 18 00 FF.
     */
    private byte[] getCMDTh(int grounpId) {
        byte[] data = new byte[6];
        data[0] = Integer.valueOf(String.valueOf(grounpId)).byteValue();
        // ~ on the byte yields an int; the cast keeps the low 8 bits, so id 1 gives FE.
        data[1] = (byte) (~data[0]);
        data[2] = (byte) (0xE7);
        data[3] = (byte) (0x18);
        data[4] = (byte) (0x00);
        data[5] = (byte) (0xFF);
        return data;
    }

    /**
     * Sends the getCMDGz frame for the Gz head of port index 0 to 3 and starts the countdown;
     * replies go to protocolAnalyseBcc.
     */
    public void checkDataGz(int baudrate) {
        try {
            if (baudrate == 0) {
                // startIdGz is what commondAnalyseBcc records for a source 6 reply.
                startIdGz = grounpListGz.get(0);
                byte[] bytes = getCMDGz(startIdGz);
                if (m_OutputStream != null) {
                    if (bytes != null) {
                        m_OutputStream.write(bytes);
                        m_OutputStream.flush();
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                    }
                }
            } else if (baudrate == 1) {
                startIdGz1 = grounpListGz1.get(0);
                byte[] bytes = getCMDGz(startIdGz1);
                if (m_OutputStream1 != null) {
                    if (bytes != null) {
                        m_OutputStream1.write(bytes);
                        m_OutputStream1.flush();
                        timeScond_T1 = 3;
                        m_Handler1.sendEmptyMessage(AUTO_GROUNP2_TIME);
                    }
                }
            }else if (baudrate == 2) {
                startIdGz2 = grounpListGz2.get(0);
                byte[] bytes = getCMDGz(startIdGz2);
                if (m_OutputStream2 != null) {
                    if (bytes != null) {
                        m_OutputStream2.write(bytes);
                        m_OutputStream2.flush();
                        timeScond_T2 = 3;
                        m_Handler2.sendEmptyMessage(AUTO_GROUNP3_TIME);
                    }
                }
            }else if (baudrate == 3) {
                startIdGz3 = grounpListGz3.get(0);
                byte[] bytes = getCMDGz(startIdGz3);
                if (m_OutputStream3 != null) {
                    if (bytes != null) {
                        m_OutputStream3.write(bytes);
                        m_OutputStream3.flush();
                        timeScond_T3 = 3;
                        m_Handler3.sendEmptyMessage(AUTO_GROUNP4_TIME);
                    }
                }
            }
        } catch (Exception e) {
            // Errors arm the countdown so the Gz head is still dropped in time.
            e.printStackTrace();
            armProbeTimeout(baudrate);
        }
    }

    /**
     * Eleven bytes: 02, length 07, 10, five body bytes (id, 1, (id + 1) * 2 and two random bytes),
     * their sum, 03 and a final XOR of everything before it. For id 0 the body is 00 01 02 r1 r2
     * and the sum byte is 3 + r1 + r2 modulo 256.
     */
    private byte[] getCMDGz(int grounpId) {
        byte[] vend_cmd = {Integer.valueOf(grounpId).byteValue(), (byte) (1), (byte) ((grounpId + 1) * 2), RandNum(), RandNum()};
        // min(5, 8) = 5, so the whole body is copied to indexes 3 to 7.
        int i2 = vend_cmd.length > 8 ? 8 : vend_cmd.length;
        byte[] data = new byte[vend_cmd.length + 6];
        System.arraycopy(vend_cmd, 0, data, 3, i2);
        // Index 8 (length - 3) holds the wrapped byte sum of the body.
        data[data.length - 3] = getSumVerify(vend_cmd);
        data[0] = (byte) 0x02;
        // 11 - 4 = 7.
        data[1] = (byte) (data.length - 4);
        data[2] = (byte) (0x10);//设备族
        data[data.length - 2] = (byte) 0x03;
        // The XOR covers indexes 0 to 9, so it is taken after every other byte is in place.
        byte[] dataBCC = new byte[data.length-1];
        System.arraycopy(data, 0, dataBCC, 0, dataBCC.length);
        data[data.length-1] = getBCC(dataBCC);
        return data;
    }

    /**
     * Sum wraps modulo 256: 0x80 + 0x90 gives 0x10.
     */
    public byte getSumVerify(byte[] datas) {
        byte temp = 0;
        for (int i = 0; i < datas.length; i++) {
            temp += datas[i];
        }
        return temp;
    }

    /**
     * nextInt(0xFF) returns 0 to 254, so FF never appears; a new Random is made on each call.
     */
    private byte RandNum() {
        Random rand = new Random();
        return (byte) rand.nextInt(0xFF);
    }


    /**
     * Same XOR as getCheckXorData; null or empty gives 0 and a single byte is returned as is.
     */
    private byte getBCC(byte[] args) {
        if (args == null) {
            return 0;
        }
        int length = args.length;
        if (length == 0) {
            return 0;
        }
        if (length == 1) {
            return args[0];
        }
        byte result = args[0];
        for (int i = 1; i < length; i++) {
            result ^= args[i];
        }
        return result;
    }

    /**
     * Per-port framing flag written by the handler before each probe and read by that port's
     * reader thread: true while Sj, Th or Gz is probed (short frames), false for grounpList and Js
     * (0203 frames).
     */
    private Boolean isBcc = false;
    private Boolean isBcc1 = false;
    private Boolean isBcc2 = false;
    private Boolean isBcc3 = false;
    /**
     * Countdown per port: reset to 3 on each probe and reply, decremented on each TIME tick; at 0
     * the head is dropped.
     */
    public int timeScond_T = 3;
    public int timeScond_T1 = 3;
    public int timeScond_T2 = 3;
    public int timeScond_T3 = 3;
    /**
     * protocolAnalyseBcc ignores input while this is true.
     */
    private boolean isEnd = false;

    /**
     * Group ids that answered on each port, joined with |; empty means no reply was recorded, and
     * that decides the slot assignment in AUTO_END.
     */
    private String grounp1 = "";
    private String twoGrounp1 = "";
    private String threeGrounp1 = "";
    private String fourGrounp1 = "";
    /**
     * Board type per port: -1 for none, a value from an 89 or 80 reply, or 5, 6 or 7 from a short
     * frame. All four at -1 makes onResult report false.
     */
    private Integer driverType1 = -1;
    private Integer driverType2 = -1;
    private Integer driverType3 = -1;
    private Integer driverType4 = -1;
    /**
     * One SerialBean per port, rebuilt on every AUTO_END and saved as JSON on completion.
     */
    private List<SerialBean> list = new ArrayList<>();
    int newGounpId;
    int newGounpId2;
    int newGounpId3;
    int newGounpId4;
    /**
     * Probe loop for port index 0, handling AUTO_GROUNP1_ACTION and AUTO_GROUNP1_TIME; its
     * messages run one at a time on init's Looper, while the reader thread changes the same
     * queues.
     */
    private class CommunicationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first non-empty queue wins, in the order grounpList, Sj, Th, Gz, Js, and isBcc
            // is set before the write so the reader picks the matching parser.
            if(msg.what == AUTO_GROUNP1_ACTION) {
                if (grounpList!=null&&grounpList.size()>0){
                    isBcc = false;
                    checkData(0);
                }else if (grounpListSj!=null&&grounpListSj.size()>0){
                    isBcc = true;
                    checkDataSj(0);
                }else if (grounpListTh!=null&&grounpListTh.size()>0){
                    isBcc = true;
                    checkDataTh(0);
                }else if (grounpListGz!=null&&grounpListGz.size()>0){
                    isBcc = true;
                    checkDataGz(0);
                }else if (grounpListJs!=null&&grounpListJs.size()>0){
                    isBcc = false;
                    checkDataJs(0);
                } else {
                    // Nothing left on this port: ask the fourth handler to write results;
                    // removeMessages first keeps AUTO_END from being queued twice.
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "结束0 : grounp1 "+grounp1+" driverType1: "+driverType1);
                    m_Handler3.removeMessages(AUTO_END);
                    m_Handler3.sendEmptyMessage(AUTO_END);
                }
                return;
            }
            // Countdown tick for port index 0.
            if(msg.what == AUTO_GROUNP1_TIME) {
                timeScond_T--;
                // Tick trace: 3 to 2 at once, 2 to 1 after 150 ms, 1 to 0 after 300 ms, and then
                // the head is dropped.
                if (timeScond_T <= 0) {
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    // Dropped in the same queue order used to pick the probe, so the id just sent
                    // is the one removed.
                    if (grounpList!=null&&grounpList.size()>0){
                        grounpList.remove(0);
                    }else if (grounpListSj!=null&&grounpListSj.size()>0){
                        grounpListSj.remove(0);
                    }else if (grounpListTh!=null&&grounpListTh.size()>0){
                        grounpListTh.remove(0);
                    }else if (grounpListGz!=null&&grounpListGz.size()>0){
                        grounpListGz.remove(0);
                    }else if (grounpListJs!=null&&grounpListJs.size()>0){
                        grounpListJs.remove(0);
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "超时0"
                            +" grounpList"+grounpList.toString()
                            +"  grounpListJs : "+grounpListJs.toString()
                            +"  grounpListSj : "+grounpListSj.toString()
                            +"  grounpListTh : "+grounpListTh.toString()
                            +"  grounpListGz : "+grounpListGz.toString());
                    // Next probe straight away after the drop.
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                } else {
                    // Not yet expired: tick again in 150 ms.
                    m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_TIME, 150);
                }
                return;
            }
        }
    }

    /**
     * Must be set with setCallback before the run completes; AUTO_END calls it directly, and a
     * null value throws inside the try there, which only logs.
     */
    private IResult mIResult;

    /**
     * Completion callback: isHas is false only when all four driverType values are -1; the values
     * are passed as stored, -1 for a port with no board.
     */
    public interface IResult {
        void onResult(boolean isHas, int driverType1, int driverType2, int driverType3, int driverType4);
    }

    /**
     * Replaces any earlier callback; only the one set when AUTO_END completes is called.
     */
    public void setCallback(IResult iResult) {
        this.mIResult = iResult;
    }

    /**
     * Probe loop for port index 1, the same as CommunicationHandler with the index 1 queues and
     * counter; its countdown drops heads without logging.
     */
    private class CommunicationHandler1 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same queue order as port index 0, with isBcc1 set before each write.
            if(msg.what == AUTO_GROUNP2_ACTION) {
                if (grounpList1!=null&&grounpList1.size()>0){
                    isBcc1 = false;
                    checkData(1);
                }else if (grounpListSj1!=null&&grounpListSj1.size()>0){
                    isBcc1 = true;
                    checkDataSj(1);
                }else if (grounpListTh1!=null&&grounpListTh1.size()>0){
                    isBcc1 = true;
                    checkDataTh(1);
                }else if (grounpListGz1!=null&&grounpListGz1.size()>0){
                    isBcc1 = true;
                    checkDataGz(1);
                }else if (grounpListJs1!=null&&grounpListJs1.size()>0){
                    isBcc1 = false;
                    checkDataJs(1);
                } else {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "结束1 : twoGrounp1 "+twoGrounp1+"   grounp1 : "+grounp1);
                    m_Handler3.removeMessages(AUTO_END);
                    m_Handler3.sendEmptyMessage(AUTO_END);
                }
                return;
            }
            // Same three-tick countdown on timeScond_T1.
            if(msg.what == AUTO_GROUNP2_TIME) {
                timeScond_T1--;
                if (timeScond_T1 <= 0) {
                    m_Handler1.removeMessages(AUTO_GROUNP2_TIME);
                    timeScond_T1 = 3;
                    if (grounpList1!=null&&grounpList1.size()>0){
                        grounpList1.remove(0);
                    }else if (grounpListSj1!=null&&grounpListSj1.size()>0){
                        grounpListSj1.remove(0);
                    }else if (grounpListTh1!=null&&grounpListTh1.size()>0){
                        grounpListTh1.remove(0);
                    }else if (grounpListGz1!=null&&grounpListGz1.size()>0){
                        grounpListGz1.remove(0);
                    }else if (grounpListJs1!=null&&grounpListJs1.size()>0){
                        grounpListJs1.remove(0);
                    }
                    m_Handler1.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                } else {
                    m_Handler1.sendEmptyMessageDelayed(AUTO_GROUNP2_TIME, 150);
                }
                return;
            }
        }
    }

    /**
     * Probe loop for port index 2, with the index 2 queues, isBcc2 and timeScond_T2.
     */
    private class CommunicationHandler2 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == AUTO_GROUNP3_ACTION) {
                if (grounpList2!=null&&grounpList2.size()>0){
                    isBcc2 = false;
                    checkData(2);
                }else if (grounpListSj2!=null&&grounpListSj2.size()>0){
                    isBcc2 = true;
                    checkDataSj(2);
                }else if (grounpListTh2!=null&&grounpListTh2.size()>0){
                    isBcc2 = true;
                    checkDataTh(2);
                }else if (grounpListGz2!=null&&grounpListGz2.size()>0){
                    isBcc2 = true;
                    checkDataGz(2);
                }else if (grounpListJs2!=null&&grounpListJs2.size()>0){
                    isBcc2 = false;
                    checkDataJs(2);
                } else {
                    // Logs the first two group strings; the fourth handler writes all four.
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "结束1 : twoGrounp1 "+twoGrounp1+"   grounp1 : "+grounp1);
                    m_Handler3.removeMessages(AUTO_END);
                    m_Handler3.sendEmptyMessage(AUTO_END);
                }
                return;
            }
            if(msg.what == AUTO_GROUNP3_TIME) {
                timeScond_T2--;
                if (timeScond_T2 <= 0) {
                    m_Handler2.removeMessages(AUTO_GROUNP3_TIME);
                    timeScond_T2 = 3;
                    if (grounpList2!=null&&grounpList2.size()>0){
                        grounpList2.remove(0);
                    }else if (grounpListSj2!=null&&grounpListSj2.size()>0){
                        grounpListSj2.remove(0);
                    }else if (grounpListTh2!=null&&grounpListTh2.size()>0){
                        grounpListTh2.remove(0);
                    }else if (grounpListGz2!=null&&grounpListGz2.size()>0){
                        grounpListGz2.remove(0);
                    }else if (grounpListJs2!=null&&grounpListJs2.size()>0){
                        grounpListJs2.remove(0);
                    }
                    m_Handler2.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                } else {
                    m_Handler2.sendEmptyMessageDelayed(AUTO_GROUNP3_TIME, 150);
                }
                return;
            }
        }
    }

    /**
     * Probe loop for port index 3, and the only handler that processes AUTO_END for all four
     * ports.
     */
    private class CommunicationHandler3 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == AUTO_GROUNP4_ACTION) {
                if (grounpList3!=null&&grounpList3.size()>0){
                    isBcc3 = false;
                    checkData(3);
                }else if (grounpListSj3!=null&&grounpListSj3.size()>0){
                    isBcc3 = true;
                    checkDataSj(3);
                }else if (grounpListTh3!=null&&grounpListTh3.size()>0){
                    isBcc3 = true;
                    checkDataTh(3);
                }else if (grounpListGz3!=null&&grounpListGz3.size()>0){
                    isBcc3 = true;
                    checkDataGz(3);
                }else if (grounpListJs3!=null&&grounpListJs3.size()>0){
                    isBcc3 = false;
                    checkDataJs(3);
                } else {
                    // End for port index 3 goes to this same handler.
                    m_Handler3.removeMessages(AUTO_END);
                    m_Handler3.sendEmptyMessage(AUTO_END);
                }
                return;
            }
            if(msg.what == AUTO_GROUNP4_TIME) {
                timeScond_T3--;
                if (timeScond_T3 <= 0) {
                    m_Handler3.removeMessages(AUTO_GROUNP4_TIME);
                    timeScond_T3 = 3;
                    if (grounpList3!=null&&grounpList3.size()>0){
                        grounpList3.remove(0);
                    }else if (grounpListSj3!=null&&grounpListSj3.size()>0){
                        grounpListSj3.remove(0);
                    }else if (grounpListTh3!=null&&grounpListTh3.size()>0){
                        grounpListTh3.remove(0);
                    }else if (grounpListGz3!=null&&grounpListGz3.size()>0){
                        grounpListGz3.remove(0);
                    }else if (grounpListJs3!=null&&grounpListJs3.size()>0){
                        grounpListJs3.remove(0);
                    }
                    m_Handler3.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                } else {
                    m_Handler3.sendEmptyMessageDelayed(AUTO_GROUNP4_TIME, 150);
                }
                return;
            }
            // Runs each time a port's queues empty, so it can run several times. Each time it
            // rewrites the board slots in TcnShareUseData and rebuilds list, but it saves list,
            // closes ports and calls back only when all twenty queues are empty.
            if(msg.what == AUTO_END) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "完成 grounp1 "+grounp1+"    twoGrounp1: "+twoGrounp1+"    threeGrounp1: "+threeGrounp1+"    fourGrounp1: "+fourGrounp1);
                // Rebuilt from scratch so repeated runs do not pile up entries.
                list.clear();
                // A port with a group string takes the next free slot (First, Second, Third,
                // Fourth) after the earlier ports that also have one; with ports 1 and 3
                // answering, port 3 fills the Second slot.
                if (!TextUtils.isEmpty(grounp1)) {
                    TcnShareUseData.getInstance().setYsBoardType(driverType1);
                    TcnShareUseData.getInstance().setSerPortGroupMapFirst(grounp1);
                    // Type mapping used for every slot: 7, 5 and 6 keep their index, 0x100 (256)
                    // maps to index 38, anything else, -1 included, to 34.
                    if (driverType1 == 7) {
                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                    } else if (driverType1 == 5) {
                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                    } else if (driverType1 == 6) {
                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                    }  else if (driverType1 == 0x100) {
                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                    }  else {
                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                    }
                    // Baud rate and the First device path are written only by whichever port fills
                    // the First slot.
                    TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
                    TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(0));
                    SerialBean serialBean = new SerialBean(deviceList.get(0),baudrate,grounp1,0,0,1);
                    list.add(serialBean);
                }else {
                    // No reply on port 1: its SerialBean is still listed, with group 0.
                    SerialBean serialBean = new SerialBean(deviceList.get(0),baudrate,"0",0,0,1);
                    list.add(serialBean);
                }
                // Port 2 takes the Second slot if port 1 answered, otherwise the First.
                if (!TextUtils.isEmpty(twoGrounp1)) {
                    if (!TextUtils.isEmpty(grounp1)) {
                        TcnShareUseData.getInstance().setYsBoardType2(driverType2);
                        TcnShareUseData.getInstance().setSerPortGroupMapSecond(twoGrounp1);
                        // The Second type is written twice here: this default, then the mapped
                        // value below.
                        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                        if (driverType2 == 7) {
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                        } else if (driverType2 == 5) {
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                        } else if (driverType2 == 6) {
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                        }  else if (driverType2 == 0x100) {
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                        } else {
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                        }
                        // Port 2's device path goes with the Second slot.
                        TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(1));
                    }else {
                        TcnShareUseData.getInstance().setYsBoardType(driverType2);
                        TcnShareUseData.getInstance().setSerPortGroupMapFirst(twoGrounp1);
                        if (driverType2 == 7) {
                            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                        } else if (driverType2 == 5) {
                            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                        } else if (driverType2 == 6) {
                            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                        }  else if (driverType2 == 0x100) {
                            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                        }else {
                            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                        }
                        TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
                        TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(1));
                    }
                    // Port 2 always gets a SerialBean, with its group string or 0.
                    SerialBean serialBean = new SerialBean(deviceList.get(1),baudrate,twoGrounp1,0,0,2);
                    list.add(serialBean);
                }else {
                    SerialBean serialBean = new SerialBean(deviceList.get(1),baudrate,"0",0,0,2);
                    list.add(serialBean);
                }
                // Port 3's slot depends on ports 1 and 2: Third if both answered, Second if one
                // did, First if neither.
                if (!TextUtils.isEmpty(threeGrounp1)) {
                    if (!TextUtils.isEmpty(grounp1)) {
                        if (!TextUtils.isEmpty(twoGrounp1)) {
                            TcnShareUseData.getInstance().setYsBoardType3(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapThird(threeGrounp1);
                            if (driverType3 == 7) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                            } else if (driverType3 == 5) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                            } else if (driverType3 == 6) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                            }  else if (driverType3 == 0x100) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                            } else {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            }
                            TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(2));
                        }else {
                            TcnShareUseData.getInstance().setYsBoardType2(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
                            if (driverType3 == 7) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                            } else if (driverType3 == 5) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                            } else if (driverType3 == 6) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                            }  else if (driverType3 == 0x100) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                            } else {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            }
                            TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));
                        }
                    }else {
                        if (!TextUtils.isEmpty(twoGrounp1)) {
                            TcnShareUseData.getInstance().setYsBoardType2(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(threeGrounp1);
                            if (driverType3 == 7) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                            } else if (driverType3 == 5) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                            } else if (driverType3 == 6) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                            }  else if (driverType3 == 0x100) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                            } else {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            }
                            TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(2));
                        }else {
                            TcnShareUseData.getInstance().setYsBoardType(driverType3);
                            TcnShareUseData.getInstance().setSerPortGroupMapFirst(threeGrounp1);
                            if (driverType3 == 7) {
                                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                            } else if (driverType3 == 5) {
                                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                            } else if (driverType3 == 6) {
                                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                            }  else if (driverType3 == 0x100) {
                                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                            } else {
                                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            }
                            TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
                            TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(2));
                        }
                    }
                    SerialBean serialBean = new SerialBean(deviceList.get(2),baudrate,threeGrounp1,0,0,3);
                    list.add(serialBean);
                }else if (deviceList.size()>2) {
                    SerialBean serialBean = new SerialBean(deviceList.get(2),baudrate,"0",0,0,3);
                    list.add(serialBean);
                }
                // Port 4 likewise lands one slot after however many of ports 1 to 3 answered:
                // Fourth if all three did, First if none did.
                if (!TextUtils.isEmpty(fourGrounp1)) {
                    if (!TextUtils.isEmpty(grounp1)) {
                        if (!TextUtils.isEmpty(twoGrounp1)) {
                            if (!TextUtils.isEmpty(threeGrounp1)) {
                                TcnShareUseData.getInstance().setYsBoardType4(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapFourth(fourGrounp1);
                                if (driverType4 == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (driverType4 == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (driverType4 == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                }  else if (driverType4 == 0x100) {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                } else {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                }
                                TcnShareUseData.getInstance().setBoardSerPortFourth(deviceList.get(3));
                            } else {
                                TcnShareUseData.getInstance().setYsBoardType3(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
                                if (driverType4 == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (driverType4 == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (driverType4 == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                }  else if (driverType4 == 0x100) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                } else {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                }
                                TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
                            }
                        }else if (!TextUtils.isEmpty(threeGrounp1)) {
                            TcnShareUseData.getInstance().setYsBoardType3(driverType4);
                            TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
                            if (driverType4 == 7) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                            } else if (driverType4 == 5) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                            } else if (driverType4 == 6) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                            }  else if (driverType4 == 0x100) {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                            } else {
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            }
                            TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
                        }else {
                            TcnShareUseData.getInstance().setYsBoardType2(driverType4);
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
                            if (driverType4 == 7) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                            } else if (driverType4 == 5) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                            } else if (driverType4 == 6) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                            }  else if (driverType4 == 0x100) {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                            } else {
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            }
                            TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
                        }
                    } else {
                        if (!TextUtils.isEmpty(twoGrounp1)) {
                            if (!TextUtils.isEmpty(threeGrounp1)) {
                                TcnShareUseData.getInstance().setYsBoardType3(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapThird(fourGrounp1);
                                if (driverType4 == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (driverType4 == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (driverType4 == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                }  else if (driverType4 == 0x100) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                } else {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                }
                                TcnShareUseData.getInstance().setBoardSerPortThird(deviceList.get(3));
                            } else {
                                TcnShareUseData.getInstance().setYsBoardType2(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
                                if (driverType4 == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (driverType4 == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (driverType4 == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                }  else if (driverType4 == 0x100) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                } else {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                }
                                TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
                            }
                        } else {
                            if (!TextUtils.isEmpty(threeGrounp1)) {
                                TcnShareUseData.getInstance().setYsBoardType2(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapSecond(fourGrounp1);
                                if (driverType4 == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (driverType4 == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (driverType4 == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                }  else if (driverType4 == 0x100) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                } else {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                }
                                TcnShareUseData.getInstance().setBoardSerPortSecond(deviceList.get(3));
                            } else {
                                TcnShareUseData.getInstance().setYsBoardType(driverType4);
                                TcnShareUseData.getInstance().setSerPortGroupMapFirst(fourGrounp1);
                                if (driverType4 == 7) {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (driverType4 == 5) {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (driverType4 == 6) {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                }  else if (driverType4 == 0x100) {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                } else {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                }
                                TcnShareUseData.getInstance().setBoardBaudRate(baudrate);
                                TcnShareUseData.getInstance().setBoardSerPortFirst(deviceList.get(3));
                            }
                        }
                    }
                    // Port 4 is listed with its group string.
                    SerialBean serialBean = new SerialBean(deviceList.get(3),baudrate,fourGrounp1,0,0,4);
                    list.add(serialBean);
                }else if (deviceList.size()>3) {
                    // Without a reply, port 4 is listed only if a fourth device exists.
                    SerialBean serialBean = new SerialBean(deviceList.get(3),baudrate,"0",0,0,4);
                    list.add(serialBean);
                }
                try {
                    // Completion test over all twenty queues; ports never opened had theirs
                    // cleared in init, so they count as finished.
                    if ((grounpList.size()<=0)&&(grounpList1.size()<=0)
                            &&(grounpList2.size()<=0)&&(grounpList3.size()<=0)
                            &&(grounpListJs.size()<=0)&&(grounpListJs1.size()<=0)
                            &&(grounpListJs2.size()<=0)&&(grounpListJs3.size()<=0)
                            &&(grounpListSj.size()<=0)&&(grounpListSj1.size()<=0)
                            &&(grounpListSj2.size()<=0)&&(grounpListSj3.size()<=0)
                            &&(grounpListTh.size()<=0)&&(grounpListTh1.size()<=0)
                            &&(grounpListTh2.size()<=0)&&(grounpListTh3.size()<=0)
                            &&(grounpListGz.size()<=0)&&(grounpListGz1.size()<=0)
                            &&(grounpListGz2.size()<=0)&&(grounpListGz3.size()<=0)){
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "完成    list : "+new Gson().toJson(list));
                        // The list is stored under the key SerialInfoData.
                        TcnShareUseData.getInstance().setOtherData("SerialInfoData",new Gson().toJson(list));
                        // From here both parsers ignore input, so a late reply cannot change the
                        // stored result.
                        isNullEnd = true;
                        // Ports are closed before the callback runs.
                        closeSerialPort();
                        // No board on any port: the callback gets false with all four types at -1.
                        if (driverType1==-1&&driverType2==-1&&driverType3==-1&&driverType4==-1){
                            mIResult.onResult(false, driverType1, driverType2, driverType3, driverType4);
                        }else {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "完成    driverType1 : "+String.valueOf(driverType1)
                            +" driverType2: "+String.valueOf(driverType2)
                            +" driverType3: "+String.valueOf(driverType3)
                            +" driverType4: "+String.valueOf(driverType4));
                            mIResult.onResult(true, driverType1, driverType2, driverType3, driverType4);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, including one from a null callback, is only logged.
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"异常 e = "+e);
                    e.printStackTrace();
                }
            }
        }
    }
}
