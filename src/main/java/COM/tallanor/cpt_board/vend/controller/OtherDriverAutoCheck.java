/*
 * Probes up to four serial ports for devices that answer at addresses 100 to 149, then saves which
 * address groups answered on each port through TcnShareUseData. The port list comes from
 * TcnBoardIF and is sorted. init opens each port at 9600 baud, queues 100 to 149 in that port's
 * list, starts a reader thread for it and posts the port's first ACTION message. From then on one
 * Handler, on the thread that called init, drives every port as a loop. ACTION sends a command to
 * the head address and starts a countdown of about two seconds; then either the reader records a
 * reply and posts the next ACTION, or the countdown expires and drops the rest of that address's
 * decade. When a port's list is empty, its answering addresses, joined with "|" per decade, are
 * written out as numbered board slots and AUTO_END is posted; once all four lists are empty, the
 * IResult callback runs and every port is closed.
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
 * Per-port state lives in four parallel sets of fields. The suffixes none, 1, 2 and 3, and the
 * group-string prefixes none, two, three and four, map to deviceList indexes 0 to 3.
 */
public class OtherDriverAutoCheck {

    private static final String TAG = "OtherDriverAutoCheck";

    private String serial = "/dev/ttyS1";
    /**
     * Kept as a string because it is used two ways: Integer.decode turns it into 9600 to open
     * every port, and it is stored unchanged through setDrive485BaudRate after each recorded
     * reply.
     */
    private String baudrate = "9600" ;

    /**
     * Created lazily by getInstance; one instance owns all four ports and their reader threads.
     */
    private static OtherDriverAutoCheck m_Instance = null ;

    /**
     * Its current value, cut to its low 8 bits, goes into byte 5 of every command built by getCMD;
     * the code in this class never writes it.
     */
    public volatile int m_iSN = 0 ;		// 数据包序号
    /**
     * Streams for deviceList index 0. init sets them only when it opens the port fresh, and
     * closeSerialPort sets them back to null.
     */
    private InputStream m_InputStream = null ;
    private OutputStream m_OutputStream = null ;

    /**
     * The same stream pairs for deviceList indexes 1, 2 and 3. Indexes 2 and 3 stay null when init
     * finds fewer devices, and their readers are then never started.
     */
    private InputStream m_InputStream1 = null ;
    private OutputStream m_OutputStream1 = null ;
    private InputStream m_InputStream2 = null ;
    private OutputStream m_OutputStream2 = null ;
    private InputStream m_InputStream3 = null ;
    private OutputStream m_OutputStream3 = null ;

    /**
     * One reader per port, each tied to its own stream, list and counters. init interrupts and
     * replaces any earlier thread before it starts a new one.
     */
    private ReadThread m_ReadThread = null ;
    private ReadThread1 m_ReadThread1 = null ;
    private ReadThread2 m_ReadThread2 = null ;
    private ReadThread3 m_ReadThread3 = null ;

    /**
     * Addresses still to probe on port 0; grounpList1 to grounpList3 serve the other ports. init
     * appends 100 to 149, a reply removes one entry and a timeout removes a whole decade. A
     * CopyOnWriteArrayList lets the reader thread and the handler thread both change it. It also
     * lets the for-each loops in handMessageCommon remove entries while iterating, because they
     * walk a snapshot.
     */
    private CopyOnWriteArrayList<Integer> grounpList = new CopyOnWriteArrayList<>() ;
    private CopyOnWriteArrayList<Integer> grounpList1 = new CopyOnWriteArrayList<>() ;
    private CopyOnWriteArrayList<Integer> grounpList2 = new CopyOnWriteArrayList<>() ;
    private CopyOnWriteArrayList<Integer> grounpList3 = new CopyOnWriteArrayList<>() ;

    /**
     * Created in init on the calling thread. It is volatile so the reader threads see the new
     * handler when they post messages to it.
     */
    private volatile Handler m_Handler = null;

    /**
     * Address last sent on port 0 by checkData; it is -1 before the first send. The reader and the
     * timeout use its decade (100-109, 110-119 and so on) to choose which group string or list
     * range to change. startId1 to startId3 do the same for the other ports.
     */
    private int startId =-1;

    private int startId1 =-1;

    private int startId2 =-1;

    private int startId3 =-1;

    /**
     * Countdown for the port 0 reply timeout. checkData sets it to 3 and each AUTO_GROUNP1_TIME
     * message subtracts one. The first tick is posted with no delay and later ones after 1000 ms,
     * so it goes 3 to 2 at once, 2 to 1 after one second and 1 to 0 after two seconds, when the
     * timeout fires.
     */
    public int timeScond_T = 3 ;
    /**
     * The same countdowns for ports 1, 2 and 3, driven by AUTO_GROUNP2_TIME to AUTO_GROUNP4_TIME
     * and reset to 3 whenever a reply or a retry arrives.
     */
    public int timeScond_T1 = 3 ;
    public int timeScond_T2 = 3 ;
    public int timeScond_T3 = 3 ;

    /**
     * Addresses that answered on port 0, joined with "|", one string per decade: grounp1 holds
     * 100-109, grounp2 110-119, grounp3 120-129 and grounp4 130-139, and grounp5 is set from the
     * 140-149 range. They start null (grounp5 starts empty). TextUtils.isEmpty treats both null
     * and empty as empty, so the first answer stores the bare number, e.g. "101", and a later one
     * gives "101|103".
     */
    private String grounp1;

    private String grounp2;

    private String grounp3;

    private String grounp4;

    private String grounp5 = "";

    /**
     * The same decade strings for port 1, filled by ReadThread1 and published when grounpList1
     * runs out.
     */
    private String twoGrounp1;

    private String twoGrounp2;

    private String twoGrounp3;

    private String twoGrounp4;

    private String twoGrounp5 = "";

    /**
     * Decade strings for port 2, filled by ReadThread2 and published when grounpList2 runs out.
     */
    private String threeGrounp1;

    private String threeGrounp2;

    private String threeGrounp3;

    private String threeGrounp4;

    private String threeGrounp5 = "";

    /**
     * Decade strings for port 3, filled by ReadThread3 and published when grounpList3 runs out.
     */
    private String fourGrounp1;

    private String fourGrounp2;

    private String fourGrounp3;

    private String fourGrounp4;

    private String fourGrounp5 = "";

    /**
     * Open port objects, one per index. init creates one only when the field is null, so an open
     * port and its streams are reused until closeSerialPort clears them.
     */
    private SerialPorts mSerialPorts = null ;
    private SerialPorts mSerialPorts1 = null ;
    private SerialPorts mSerialPorts2 = null ;
    private SerialPorts mSerialPorts3 = null ;

    /**
     * Called once from the AUTO_END branch when all four lists are empty. It must be set through
     * setCallback before then.
     */
    private IResult mIResult;

    /**
     * Message codes for handMessageCommon. Each port has an ACTION code that probes its next
     * address and a TIME code that ticks its timeout, and AUTO_END checks whether every port is
     * done. The values must stay distinct, because one Handler receives all of them.
     */
    private int AUTO_GROUNP1_ACTION = 0x01;
    private int AUTO_GROUNP1_TIME = 0x02;
    private int AUTO_GROUNP2_ACTION = 0x03;
    private int AUTO_GROUNP2_TIME = 0x04;
    private int AUTO_GROUNP3_ACTION = 0x05;
    private int AUTO_GROUNP3_TIME = 0x06;
    private int AUTO_GROUNP4_ACTION = 0x07;
    private int AUTO_GROUNP4_TIME = 0x08;
    private int AUTO_END = 0x09;

    //子线程读数据
    private class ReadThread extends Thread{
        /**
         * Reader for port 0. It blocks on m_InputStream and, for each chunk read, either records
         * the answering address or drops part of the current decade. It then posts
         * AUTO_GROUNP1_ACTION so the handler probes the next address.
         */
        private int iBoardType = -1 ;
        /**
         * Loop flag that init sets to true before start. The loop also ends on interrupt or on any
         * IOException other than InterruptedIOException.
         */
        private boolean bIsRun;

        /***************************************************************************
         * 内部类中的方法
         */
        //get set 方法
        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean isRun) {
            bIsRun = isRun;
        }

        public void setBoardType(int boardType){
            iBoardType = boardType;
        }

        //重写run方法
        @Override
        public void run() {
            super.run();
            // Without an input stream there is nothing to read, so the thread ends at once and
            // this port is advanced only by its timeouts.
            if(null == m_InputStream){//如果输入流为空
                return;
            }

            //从串口读取byte数据
            while(bIsRun && !isInterrupted()){
                try{
                    //串口数据读取
                    byte[] bytesIn = new byte[512];//读取数组，
                    // A fresh 512-byte buffer is used for each read, and only the first iReadLen
                    // bytes of it are converted.
                    int iReadLen = 0;
                    // Blocks until the port delivers data. Whatever a single read returns is
                    // handled as one reply; nothing is collected across reads.
                    iReadLen = m_InputStream.read(bytesIn) ;//读取数据返回大小长度
                    if(iReadLen > 0){//如果串口大小>0
                        // Each byte becomes two uppercase hex digits, so byte k sits at characters
                        // 2k and 2k+1. substring(6,8) is therefore the fourth byte and
                        // substring(8,10) the fifth.
                        String revData = toHex(bytesIn,0,iReadLen) ;
                        // A reply whose fourth byte is not 0x89 leaves the pending list unchanged,
                        // so the next ACTION sends the same address again, and reading goes on. A
                        // read shorter than 5 bytes is skipped.
                        if(revData.length()>7&&! "89".equals(revData.substring(6,8))){
                            // The pending tick is dropped before ACTION is posted, so the old
                            // countdown cannot fire after checkData has started a new one for the
                            // retry.
                            m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                            timeScond_T = 3 ;
                            m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                            continue;
                        }
                        // Reads too short to carry a fifth byte skip here without touching the
                        // timer. The countdown for the current address keeps running, and if
                        // nothing else arrives it may still drop the decade.
                        if (revData.length() < 10) {
                            continue;
                        }
                        // The fifth byte, parsed as unsigned hex, so "64" gives 100. That value is
                        // removed from the pending list, but the value recorded below is startId,
                        // the address that was sent. If the two differ, startId stays at the head
                        // of the list and is probed, and recorded, again.
                        int id = Integer.parseInt(revData.substring(8,10),16) ;
                        // Comparing an Integer with an int unboxes the element, so entries compare
                        // by number, not by object identity.
                        for (int i =0; i<grounpList.size(); i++) {

                            if (grounpList.get(i) == id) {

                                grounpList.remove(i);
                            }
                        }

                        // Appends startId to the string for its decade when it is in 100 to 139.
                        // For example, startId 112 with grounp2 equal to "110" gives "110|112".
                        if (startId >= 100 && startId < 110) {

                            if (TextUtils.isEmpty(grounp1)) {
                                grounp1 = startId + "";
                            } else {
                                grounp1 += "|" + startId;
                            }
                        } else if (startId >= 110 && startId < 120) {

                            if (TextUtils.isEmpty(grounp2)) {
                                grounp2 = startId + "";
                            } else {
                                grounp2 += "|" + startId;
                            }
                        } else if (startId >= 120 && startId < 130) {
                            if (TextUtils.isEmpty(grounp3)) {
                                grounp3 = startId + "";
                            } else {
                                grounp3 += "|" + startId;
                            }
                        } else if (startId >= 130 && startId < 140) {
                            if (TextUtils.isEmpty(grounp4)) {
                                grounp4 = startId + "";
                            } else {
                                grounp4 += "|" + startId;
                            }
                        } else if (startId >= 140 && startId < 150) {
                            if (TextUtils.isEmpty(grounp5)) {
                                grounp5 = startId + "";
                            } else {
                                grounp5 = grounp2 + "|" + startId;
                            }
                        }
                        // Saves the baud string and this port's path, deviceList.get(0), on every
                        // recorded reply. Each port makes these calls with its own path, so the
                        // last value passed comes from whichever port answered last.
                        TcnShareUseData.getInstance().setDrive485BaudRate(baudrate);
                        TcnShareUseData.getInstance().setSerPortDrive485Control(deviceList.get(0));
                        // Stops the countdown for the address just answered, resets it and asks
                        // the handler to probe the new head of the list.
                        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                        timeScond_T = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                    }else{
                        if (startId >= 100 && startId < 110) {
                            for (int i =0; i<grounpList.size(); i++) {

                                if (grounpList.get(i) >= 100&&grounpList.get(i) < 110) {

                                    grounpList.remove(i);
                                }
                            }
                        }else if (startId >= 110 && startId < 120) {
                            for (int i =0; i<grounpList.size(); i++) {

                                if (grounpList.get(i) >= 110&&grounpList.get(i) < 120) {

                                    grounpList.remove(i);
                                }
                            }
                        }else if (startId >= 120 && startId < 130) {
                            for (int i =0; i<grounpList.size(); i++) {

                                if (grounpList.get(i) >= 120&&grounpList.get(i) < 130) {

                                    grounpList.remove(i);
                                }
                            }
                        }else if (startId >= 130 && startId < 140) {
                            for (int i =0; i<grounpList.size(); i++) {

                                if (grounpList.get(i) >= 130&&grounpList.get(i) < 140) {

                                    grounpList.remove(i);
                                }
                            }
                        }else if (startId >= 140 && startId < 150) {
                            for (int i =0; i<grounpList.size(); i++) {

                                if (grounpList.get(i) >= 140&&grounpList.get(i) < 150) {

                                    grounpList.remove(i);
                                }
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                        timeScond_T = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                    }
                }catch(InterruptedIOException e){
                    // Sets the interrupt flag again on this reader thread so the while condition
                    // ends the loop.
                    Thread.currentThread().interrupt();
                }catch (IOException e){
                    // Any other read failure ends this reader for good. From then on the port's
                    // list moves forward only through its timeouts.
                    e.printStackTrace();
                    break;
                }
            }

        }

    }

    //子线程读数据
    private class ReadThread1 extends Thread{
        /**
         * Reader for port 1. It works like ReadThread but uses m_InputStream1, grounpList1,
         * startId1, timeScond_T1, the twoGrounp strings, deviceList.get(1) and the AUTO_GROUNP2
         * codes.
         */
        private int iBoardType = -1 ;
        private boolean bIsRun;

        /***************************************************************************
         * 内部类中的方法
         */
        //get set 方法
        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean isRun) {
            bIsRun = isRun;
        }

        public void setBoardType(int boardType){
            iBoardType = boardType;
        }

        //重写run方法
        @Override
        public void run() {
            super.run();
            // Without a stream the thread ends at once and port 1 moves forward only through
            // timeouts.
            if(null == m_InputStream1){//如果输入流为空
                return;
            }

            //从串口读取byte数据
            while(bIsRun && !isInterrupted()){
                try{
                    //串口数据读取
                    byte[] bytesIn = new byte[512];//读取数组，
                    int iReadLen = 0;
                    // Each read is handled as one reply. The fourth byte is checked at hex
                    // characters 6 to 8 and the address is taken from characters 8 to 10.
                    iReadLen = m_InputStream1.read(bytesIn) ;//读取数据返回大小长度
                    if(iReadLen > 0){//如果串口大小>0
                        String revData = toHex(bytesIn,0,iReadLen) ;
                        // A fourth byte other than 0x89 leaves grounpList1 unchanged, so the same
                        // address is sent again with a fresh countdown.
                        if(revData.length()>7&&! "89".equals(revData.substring(6,8))){
                            m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                            timeScond_T1 = 3 ;
                            m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                            continue;
                        }
                        // Fewer than five bytes: skipped, and the running countdown is left alone.
                        if (revData.length() < 10) {
                            continue;
                        }
                        // The reply address, e.g. "6E" gives 110, is removed from grounpList1,
                        // while startId1 is what gets recorded.
                        int id = Integer.parseInt(revData.substring(8,10),16) ;
                        for (int i =0; i<grounpList1.size(); i++) {

                            if (grounpList1.get(i) == id) {

                                grounpList1.remove(i);
                            }
                        }

                        // Adds startId1 to the twoGrounp string for its decade, e.g. 131 added to
                        // "130" gives "130|131".
                        if (startId1 >= 100 && startId1 < 110) {

                            if (TextUtils.isEmpty(twoGrounp1)) {
                                twoGrounp1 = startId1 + "";
                            } else {
                                twoGrounp1 += "|" + startId1;
                            }
                        } else if (startId1 >= 110 && startId1 < 120) {

                            if (TextUtils.isEmpty(twoGrounp2)) {
                                twoGrounp2 = startId1 + "";
                            } else {
                                twoGrounp2 += "|" + startId1;
                            }
                        } else if (startId1 >= 120 && startId1 < 130) {
                            if (TextUtils.isEmpty(twoGrounp3)) {
                                twoGrounp3 = startId1 + "";
                            } else {
                                twoGrounp3 += "|" + startId1;
                            }
                        } else if (startId1 >= 130 && startId1 < 140) {
                            if (TextUtils.isEmpty(twoGrounp4)) {
                                twoGrounp4 = startId1 + "";
                            } else {
                                twoGrounp4 += "|" + startId1;
                            }
                        } else if (startId1 >= 140 && startId1 < 150) {
                            if (TextUtils.isEmpty(twoGrounp5)) {
                                twoGrounp5 = startId1 + "";
                            } else {
                                twoGrounp5 += "|" + startId1;
                            }
                        }
                        // Stores the baud string and port 1's path, deviceList.get(1), then resets
                        // the countdown and posts the next probe.
                        TcnShareUseData.getInstance().setDrive485BaudRate(baudrate);
                        TcnShareUseData.getInstance().setSerPortDrive485Control(deviceList.get(1));
                        m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                        timeScond_T1 = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                    }else{
                        // A read of 0 or fewer bytes removes entries of startId1's decade as the
                        // loop meets them, then posts the next probe.
                        if (startId1 >= 100 && startId1 < 110) {
                            for (int i =0; i<grounpList1.size(); i++) {

                                if (grounpList1.get(i) >= 100&&grounpList1.get(i) < 110) {

                                    grounpList1.remove(i);
                                }
                            }
                        }else if (startId1 >= 110 && startId1 < 120) {
                            for (int i =0; i<grounpList1.size(); i++) {

                                if (grounpList1.get(i) >= 110&&grounpList1.get(i) < 120) {

                                    grounpList1.remove(i);
                                }
                            }
                        }else if (startId1 >= 120 && startId1 < 130) {
                            for (int i =0; i<grounpList1.size(); i++) {

                                if (grounpList1.get(i) >= 120&&grounpList1.get(i) < 130) {

                                    grounpList1.remove(i);
                                }
                            }
                        }else if (startId1 >= 130 && startId1 < 140) {
                            for (int i =0; i<grounpList1.size(); i++) {

                                if (grounpList1.get(i) >= 130&&grounpList1.get(i) < 140) {

                                    grounpList1.remove(i);
                                }
                            }
                        }else if (startId1 >= 140 && startId1 < 150) {
                            for (int i =0; i<grounpList1.size(); i++) {

                                if (grounpList1.get(i) >= 140&&grounpList1.get(i) < 150) {

                                    grounpList1.remove(i);
                                }
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                        timeScond_T1 = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
                    }
                }catch(InterruptedIOException e){
                    // Sets the interrupt flag again so the loop condition stops the reader.
                    Thread.currentThread().interrupt();
                }catch (IOException e){
                    // Other read errors end port 1's reader, leaving only timeouts to advance
                    // grounpList1.
                    e.printStackTrace();
                    break;
                }
            }

        }

    }

    //子线程读数据
    private class ReadThread2 extends Thread{
        /**
         * Reader for port 2, started only when init finds a third device. It uses m_InputStream2,
         * grounpList2, startId2, timeScond_T2, the threeGrounp strings, deviceList.get(2) and the
         * AUTO_GROUNP3 codes.
         */
        private int iBoardType = -1 ;
        private boolean bIsRun;

        /***************************************************************************
         * 内部类中的方法
         */
        //get set 方法
        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean isRun) {
            bIsRun = isRun;
        }

        public void setBoardType(int boardType){
            iBoardType = boardType;
        }

        //重写run方法
        @Override
        public void run() {
            super.run();
            // Without a stream the thread ends at once.
            if(null == m_InputStream2){//如果输入流为空
                return;
            }

            //从串口读取byte数据
            while(bIsRun && !isInterrupted()){
                try{
                    //串口数据读取
                    byte[] bytesIn = new byte[512];//读取数组，
                    int iReadLen = 0;
                    // Each read is handled as one reply, checked the same way as on port 0.
                    iReadLen = m_InputStream2.read(bytesIn) ;//读取数据返回大小长度
                    if(iReadLen > 0){//如果串口大小>0
                        String revData = toHex(bytesIn,0,iReadLen) ;
                        // A fourth byte other than 0x89 keeps grounpList2 as it is and retries the
                        // same address with a fresh countdown.
                        if(revData.length()>7&&! "89".equals(revData.substring(6,8))){
                            m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                            timeScond_T2 = 3 ;
                            m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                            continue;
                        }
                        // Fewer than five bytes: skipped without touching the timer.
                        if (revData.length() < 10) {
                            continue;
                        }
                        // The fifth byte is removed from grounpList2; startId2 is the value
                        // recorded in the decade strings.
                        int id = Integer.parseInt(revData.substring(8,10),16) ;
                        for (int i =0; i<grounpList2.size(); i++) {

                            if (grounpList2.get(i) == id) {

                                grounpList2.remove(i);
                            }
                        }

                        // Adds startId2 to the threeGrounp string for its decade when it is in 100
                        // to 139.
                        if (startId2 >= 100 && startId2 < 110) {

                            if (TextUtils.isEmpty(threeGrounp1)) {
                                threeGrounp1 = startId2 + "";
                            } else {
                                threeGrounp1 += "|" + startId2;
                            }
                        } else if (startId2 >= 110 && startId2 < 120) {

                            if (TextUtils.isEmpty(threeGrounp2)) {
                                threeGrounp2 = startId2 + "";
                            } else {
                                threeGrounp2 += "|" + startId2;
                            }
                        } else if (startId2 >= 120 && startId2 < 130) {
                            if (TextUtils.isEmpty(threeGrounp3)) {
                                threeGrounp3 = startId2 + "";
                            } else {
                                threeGrounp3 += "|" + startId2;
                            }
                        } else if (startId2 >= 130 && startId2 < 140) {
                            if (TextUtils.isEmpty(threeGrounp4)) {
                                threeGrounp4 = startId2 + "";
                            } else {
                                threeGrounp4 += "|" + startId2;
                            }
                        } else if (startId2 >= 140 && startId2 < 150) {
                            if (TextUtils.isEmpty(threeGrounp5)) {
                                threeGrounp5 = startId2 + "";
                            } else {
                                threeGrounp5 = threeGrounp2 + "|" + startId2;
                            }
                        }
                        // Stores the baud string and port 2's path, deviceList.get(2), then resets
                        // the countdown and posts the next probe.
                        TcnShareUseData.getInstance().setDrive485BaudRate(baudrate);
                        TcnShareUseData.getInstance().setSerPortDrive485Control(deviceList.get(2));
                        m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                        timeScond_T2 = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                    }else{
                        // No bytes read: entries of startId2's decade are removed as the loop
                        // meets them, then the next probe is posted.
                        if (startId2 >= 100 && startId2 < 110) {
                            for (int i =0; i<grounpList2.size(); i++) {

                                if (grounpList2.get(i) >= 100&&grounpList2.get(i) < 110) {

                                    grounpList2.remove(i);
                                }
                            }
                        }else if (startId2 >= 110 && startId2 < 120) {
                            for (int i =0; i<grounpList2.size(); i++) {

                                if (grounpList2.get(i) >= 110&&grounpList2.get(i) < 120) {

                                    grounpList2.remove(i);
                                }
                            }
                        }else if (startId2 >= 120 && startId2 < 130) {
                            for (int i =0; i<grounpList2.size(); i++) {

                                if (grounpList2.get(i) >= 120&&grounpList2.get(i) < 130) {

                                    grounpList2.remove(i);
                                }
                            }
                        }else if (startId2 >= 130 && startId2 < 140) {
                            for (int i =0; i<grounpList2.size(); i++) {

                                if (grounpList2.get(i) >= 130&&grounpList2.get(i) < 140) {

                                    grounpList2.remove(i);
                                }
                            }
                        }else if (startId2 >= 140 && startId2 < 150) {
                            for (int i =0; i<grounpList2.size(); i++) {

                                if (grounpList2.get(i) >= 140&&grounpList2.get(i) < 150) {

                                    grounpList2.remove(i);
                                }
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                        timeScond_T2 = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
                    }
                }catch(InterruptedIOException e){
                    // Sets the interrupt flag again so the loop ends.
                    Thread.currentThread().interrupt();
                }catch (IOException e){
                    // Other read errors end port 2's reader.
                    e.printStackTrace();
                    break;
                }
            }

        }

    }

    //子线程读数据
    private class ReadThread3 extends Thread{
        /**
         * Reader for port 3, started only when init finds a fourth device. It uses m_InputStream3,
         * grounpList3, startId3, timeScond_T3, the fourGrounp strings, deviceList.get(3) and the
         * AUTO_GROUNP4 codes.
         */
        private int iBoardType = -1 ;
        private boolean bIsRun;

        /***************************************************************************
         * 内部类中的方法
         */
        //get set 方法
        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean isRun) {
            bIsRun = isRun;
        }

        public void setBoardType(int boardType){
            iBoardType = boardType;
        }

        //重写run方法
        @Override
        public void run() {
            super.run();
            // Without a stream the thread ends at once.
            if(null == m_InputStream3){//如果输入流为空
                return;
            }

            //从串口读取byte数据
            while(bIsRun && !isInterrupted()){
                try{
                    //串口数据读取
                    byte[] bytesIn = new byte[512];//读取数组，
                    int iReadLen = 0;
                    // Each read is handled as one reply, checked the same way as on port 0.
                    iReadLen = m_InputStream3.read(bytesIn) ;//读取数据返回大小长度
                    if(iReadLen > 0){//如果串口大小>0
                        String revData = toHex(bytesIn,0,iReadLen) ;
                        // A fourth byte other than 0x89 keeps grounpList3 as it is and retries the
                        // same address with a fresh countdown.
                        if(revData.length()>7&&! "89".equals(revData.substring(6,8))){
                            m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                            timeScond_T3 = 3 ;
                            m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                            continue;
                        }
                        // Fewer than five bytes: skipped without touching the timer.
                        if (revData.length() < 10) {
                            continue;
                        }
                        // The fifth byte is removed from grounpList3; startId3 is the value
                        // recorded.
                        int id = Integer.parseInt(revData.substring(8,10),16) ;
                        for (int i =0; i<grounpList3.size(); i++) {

                            if (grounpList3.get(i) == id) {

                                grounpList3.remove(i);
                            }
                        }

                        // Adds startId3 to the fourGrounp string for its decade when it is in 100
                        // to 139.
                        if (startId3 >= 100 && startId3 < 110) {

                            if (TextUtils.isEmpty(fourGrounp1)) {
                                fourGrounp1 = startId3 + "";
                            } else {
                                fourGrounp1 += "|" + startId3;
                            }
                        } else if (startId3 >= 110 && startId3 < 120) {

                            if (TextUtils.isEmpty(fourGrounp2)) {
                                fourGrounp2  = startId3 + "";
                            } else {
                                fourGrounp2  += "|" + startId3;
                            }
                        } else if (startId3 >= 120 && startId3 < 130) {
                            if (TextUtils.isEmpty(fourGrounp3)) {
                                fourGrounp3  = startId3 + "";
                            } else {
                                fourGrounp3 += "|" + startId3;
                            }
                        } else if (startId3 >= 130 && startId3 < 140) {
                            if (TextUtils.isEmpty(fourGrounp4)) {
                                fourGrounp4 = startId3 + "";
                            } else {
                                fourGrounp4 += "|" + startId3;
                            }
                        } else if (startId3 >= 140 && startId3 < 150) {
                            if (TextUtils.isEmpty(grounp5)) {
                                fourGrounp5 = startId3 + "";
                            } else {
                                fourGrounp5 = fourGrounp2 + "|" + startId3;
                            }
                        }
                        // Stores the baud string and port 3's path, deviceList.get(3), then resets
                        // the countdown and posts the next probe.
                        TcnShareUseData.getInstance().setDrive485BaudRate(baudrate);
                        TcnShareUseData.getInstance().setSerPortDrive485Control(deviceList.get(3));
                        m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                        timeScond_T3 = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                    }else{
                        // No bytes read: entries of startId3's decade are removed as the loop
                        // meets them, then the next probe is posted.
                        if (startId3 >= 100 && startId3 < 110) {
                            for (int i =0; i<grounpList3.size(); i++) {

                                if (grounpList3.get(i) >= 100&&grounpList3.get(i) < 110) {

                                    grounpList3.remove(i);
                                }
                            }
                        }else if (startId3 >= 110 && startId3 < 120) {
                            for (int i =0; i<grounpList3.size(); i++) {

                                if (grounpList3.get(i) >= 110&&grounpList3.get(i) < 120) {

                                    grounpList3.remove(i);
                                }
                            }
                        }else if (startId3 >= 120 && startId3 < 130) {
                            for (int i =0; i<grounpList3.size(); i++) {

                                if (grounpList3.get(i) >= 120&&grounpList3.get(i) < 130) {

                                    grounpList3.remove(i);
                                }
                            }
                        }else if (startId3 >= 130 && startId3 < 140) {
                            for (int i =0; i<grounpList3.size(); i++) {

                                if (grounpList3.get(i) >= 130&&grounpList3.get(i) < 140) {

                                    grounpList3.remove(i);
                                }
                            }
                        }else if (startId3 >= 140 && startId3 < 150) {
                            for (int i =0; i<grounpList3.size(); i++) {

                                if (grounpList3.get(i) >= 140&&grounpList3.get(i) < 150) {

                                    grounpList3.remove(i);
                                }
                            }
                        }
                        m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                        timeScond_T3 = 3 ;
                        m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
                    }
                }catch(InterruptedIOException e){
                    // Sets the interrupt flag again so the loop ends.
                    Thread.currentThread().interrupt();
                }catch (IOException e){
                    // Other read errors end port 3's reader.
                    e.printStackTrace();
                    break;
                }
            }

        }

    }

    /**
     * Creates the single instance on first use. The method is synchronized, so two first callers
     * cannot each create one; every later call returns the same object.
     */
    public static synchronized OtherDriverAutoCheck getInstance() {

        if (m_Instance == null)
        {
            m_Instance = new OtherDriverAutoCheck();
        }

        return m_Instance ;
    }

    /**
     * Serial device paths from TcnBoardIF, without "NONE" and "/dev/ttyS0", sorted. Index k is the
     * port served by the k-th reader (ReadThread for 0, ReadThread1 for 1, and so on). init clears
     * and rebuilds it on every call.
     */
    private List<String> deviceList = new ArrayList<>();
    /**
     * Starts probing. It must run on a thread with a Looper, because the Handler created here
     * binds to the calling thread and all message handling then runs there. It needs at least two
     * devices, because indexes 0 and 1 are read with no size check; with fewer, get throws
     * IndexOutOfBoundsException, which the IOException catch does not handle. Ports 2 and 3 start
     * only when present.
     */
    public void init(){

        deviceList.clear();

        for (String string : TcnBoardIF.getInstance().getAllDevices()) {
            if (!string.equals("NONE")&&!string.equals("/dev/ttyS0")) {
                deviceList.add(string);
            }
        }

        // Plain string order, not numeric, so "/dev/ttyS10" sorts before "/dev/ttyS2" and takes
        // the lower index.
        Collections.sort(deviceList);

        // The handler is created before any reader starts or any message is posted, because both
        // need m_Handler.
        m_Handler = new CommunicationHandler() ;

        try {

            // Queues addresses 100 to 149 for port 0. checkData always takes the head and removals
            // keep the order, so addresses are probed in ascending order.
            for(int i=100;i<150;i++){

                grounpList.add(i);
            }
            File device = new File(deviceList.get(0)) ;
            // Opens the port only if it is not already open; otherwise the existing streams are
            // kept. Integer.decode("9600") gives 9600.
            if(null == mSerialPorts){//如果这个串口资源为空的话
                mSerialPorts = new SerialPorts(device, Integer.decode(baudrate), 0) ;//初始化串口
                m_OutputStream = mSerialPorts.getOutputStream() ;//获得输出流
                m_InputStream = mSerialPorts.getInputStream() ;//获得输入流
            }
            // Any earlier reader is interrupted and dropped, so only the new thread reads this
            // stream afterwards.
            if(null != m_ReadThread){//如果子线程变量不为空
                m_ReadThread.interrupt() ; //子线程停止
                m_ReadThread = null ;//将其赋值为空
            }

            m_ReadThread = new ReadThread() ;//子线程赋值
            m_ReadThread.setName("ReadThread");
            // setRun(true) must come before start, or the while loop in run would exit at once.
            m_ReadThread.setRun(true);
            m_ReadThread.setPriority(Thread.MAX_PRIORITY);
            m_ReadThread.start() ;
            // Starts the probe loop for port 0: the handler runs checkData(0), which sends to
            // address 100 first.
            m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);


            // Port 1 goes through the same steps with grounpList1, deviceList.get(1), ReadThread1
            // and AUTO_GROUNP2_ACTION.
            for(int i=100;i<150;i++){

                grounpList1.add(i);
            }
            File device1 = new File(deviceList.get(1)) ;
            if(null == mSerialPorts1){//如果这个串口资源为空的话
                mSerialPorts1 = new SerialPorts(device1, Integer.decode(baudrate), 0) ;//初始化串口
                m_OutputStream1 = mSerialPorts1.getOutputStream() ;//获得输出流
                m_InputStream1 = mSerialPorts1.getInputStream() ;//获得输入流
            }
            if(null != m_ReadThread1){//如果子线程变量不为空
                m_ReadThread1.interrupt() ; //子线程停止
                m_ReadThread1 = null ;//将其赋值为空
            }

            m_ReadThread1 = new ReadThread1() ;//子线程赋值
            m_ReadThread1.setName("ReadThread1");
            m_ReadThread1.setRun(true);
            m_ReadThread1.setPriority(Thread.MAX_PRIORITY);
            m_ReadThread1.start() ;
            m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);


            // Port 2 is probed only when a third device exists. Otherwise grounpList2 stays empty,
            // which the AUTO_END check counts as finished.
            if(deviceList.size()>2){

                for(int i=100;i<150;i++){

                    grounpList2.add(i);
                }
                File device2 = new File(deviceList.get(2)) ;
                if(null == mSerialPorts2){//如果这个串口资源为空的话
                    mSerialPorts2 = new SerialPorts(device2, Integer.decode(baudrate), 0) ;//初始化串口
                    m_OutputStream2 = mSerialPorts2.getOutputStream() ;//获得输出流
                    m_InputStream2 = mSerialPorts2.getInputStream() ;//获得输入流
                }
                if(null != m_ReadThread2){//如果子线程变量不为空
                    m_ReadThread2.interrupt() ; //子线程停止
                    m_ReadThread2 = null ;//将其赋值为空
                }

                m_ReadThread2 = new ReadThread2() ;//子线程赋值
                m_ReadThread2.setName("ReadThread2");
                m_ReadThread2.setRun(true);
                m_ReadThread2.setPriority(Thread.MAX_PRIORITY);
                m_ReadThread2.start() ;
                m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
            }

            // Port 3 likewise needs a fourth device; otherwise grounpList3 stays empty and counts
            // as finished.
            if(deviceList.size()>3){

                for(int i=100;i<150;i++){

                    grounpList3.add(i);
                }
                File device3 = new File(deviceList.get(3)) ;
                if(null == mSerialPorts3){//如果这个串口资源为空的话
                    mSerialPorts3 = new SerialPorts(device3, Integer.decode(baudrate), 0) ;//初始化串口
                    m_OutputStream3 = mSerialPorts3.getOutputStream() ;//获得输出流
                    m_InputStream3 = mSerialPorts3.getInputStream() ;//获得输入流
                }
                if(null != m_ReadThread3){//如果子线程变量不为空
                    m_ReadThread3.interrupt() ; //子线程停止
                    m_ReadThread3 = null ;//将其赋值为空
                }

                m_ReadThread3 = new ReadThread3() ;//子线程赋值
                m_ReadThread3.setName("ReadThread3");
                m_ReadThread3.setRun(true);
                m_ReadThread3.setPriority(Thread.MAX_PRIORITY);
                m_ReadThread3.start() ;
                m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
            }

        }catch (IOException e){
            // An IOException while opening a port ends init early. That port's list is already
            // filled, but no reader or ACTION is started for it or for any later port.
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener that AUTO_END fires. Set it before init so it is present when the last
     * port finishes.
     */
    public void setCallback(IResult callback){
        mIResult = callback;
    }

    /**
     * Notified once every port's list is empty, just before all ports are closed.
     */
    public interface IResult {

        void onResult();
    }


    /**
     * Probes the head address of one port's list; value 0 to 3 picks the port and other values do
     * nothing. Callers check that the list is not empty first, because get(0) on an empty list
     * throws and the catch only prints it. After the write it starts that port's countdown. Either
     * its expiry or a reply from the reader then posts the next ACTION.
     */
    public void checkData(int value){
        try {

            if (value == 0){
                // startId is recorded before the write, so the reader, which may get a reply as
                // soon as the bytes go out, already sees which address is being answered.
                startId = grounpList.get(0);
                byte[] data = getCMD(grounpList.get(0));
                // With no stream or no command it logs and returns before the timeout starts, so
                // this path posts no further message for the port.
                if (null == m_OutputStream || null == data){

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream :  " + m_OutputStream + "  data  " + toHex(data));
                    return;
                }

                m_OutputStream.write(data);
                m_OutputStream.flush() ;

                // The countdown is reset and its first tick posted at once; with two more ticks at
                // one-second gaps, the timeout fires about two seconds after the write.
                timeScond_T = 3 ;
                m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
            }else if (value == 1){
                // The same probe for port 1, using startId1, grounpList1, m_OutputStream1 and the
                // AUTO_GROUNP2_TIME countdown.
                startId1 = grounpList1.get(0);
                byte[] data = getCMD(grounpList1.get(0));
                if (null == m_OutputStream1 || null == data){

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream1 :  " + m_OutputStream1 + "  data  " + toHex(data));
                    return;
                }

                m_OutputStream1.write(data);
                m_OutputStream1.flush() ;

                timeScond_T1 = 3 ;
                m_Handler.sendEmptyMessage(AUTO_GROUNP2_TIME);
            }else if (value == 2){
                // The same probe for port 2, using startId2, grounpList2, m_OutputStream2 and
                // AUTO_GROUNP3_TIME.
                startId2 = grounpList2.get(0);
                byte[] data = getCMD(grounpList2.get(0));
                if (null == m_OutputStream2 || null == data){

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream2 :  " + m_OutputStream2 + "  data  " + toHex(data));
                    return;
                }

                m_OutputStream2.write(data);
                m_OutputStream2.flush() ;

                timeScond_T2 = 3 ;
                m_Handler.sendEmptyMessage(AUTO_GROUNP3_TIME);
            }else if (value == 3){
                // The same probe for port 3, using startId3, grounpList3, m_OutputStream3 and
                // AUTO_GROUNP4_TIME.
                startId3 = grounpList3.get(0);
                byte[] data = getCMD(grounpList3.get(0));
                if (null == m_OutputStream3 || null == data){

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_OutputStream3 :  " + m_OutputStream3 + "  data  " + toHex(data));
                    return;
                }

                m_OutputStream3.write(data);
                m_OutputStream3.flush() ;

                timeScond_T3 = 3 ;
                m_Handler.sendEmptyMessage(AUTO_GROUNP4_TIME);
            }
        }catch (Exception e){
            // A write failure or an empty list ends up here. In both cases no countdown was
            // started for that port.
            e.printStackTrace();
        }
    }

    /***************************************************************************
     * 私有方法
     */

    private byte[] getCMD2(){
        // Builds a fixed 6-byte frame in which byte 1 is the bitwise complement of byte 0 and byte
        // 3 that of byte 2: 0 and 0xFF, then 121 and 0x86 (~121 is -122, which is 0x86 as a byte).
        byte[] byArray_CRC = new byte[6] ;

        byte cmd[] = new byte[6];
        cmd[0] = 0;

        cmd[1] = (byte) ~cmd[0];

        cmd[2] = (byte) (1 + 120);

        cmd[3] = (byte) ~cmd[2];

        cmd[4] = (byte) 0x55;
        cmd[5] = (byte) 0xAA;

        // The frame is copied into a second array of the same length, and that copy is returned.
        System.arraycopy(cmd, 0, byArray_CRC, 0, 6) ;

        return byArray_CRC ;
    }

    /**
     * Fills a 9-byte template with the target address in byte 4 and m_iSN in byte 5, then hands it
     * to CrcUtil.getCrc. byteValue keeps only the low 8 bits, so address 100 becomes 0x64 and 149
     * becomes 0x95. Java stores 0x95 as -107, but the same bits are sent.
     */
    private byte[] getCMD(int addr){
        byte[] byData = {
                0x02,
                0x00,
                0x03,
                0x09,
                0x00,
                0x01,
                0x03,
                0x00,
                0x00
        } ;

        byData[4] = Integer.valueOf(addr).byteValue() ;
        byData[5] = Integer.valueOf(m_iSN).byteValue() ;

        return CrcUtil.getCrc(byData) ;// 将CRC校验码与发送数据合并，形成一个新的值后返回
    }

    /**
     * Runs on the Looper of the thread that called init. Every ACTION, TIME and END message, and
     * every checkData call they trigger, runs on that one thread in the order posted.
     */
    private class CommunicationHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            handMessageCommon(msg);
        }

    }

    /**
     * Converts the whole array; the buffer must not be null.
     */
    public static String toHex(byte[] buffer) {
        return toHex(buffer, 0, buffer.length);
    }
    /**
     * Converts len bytes starting at start into uppercase hex, two digits per byte, so {0x02,
     * (byte)0x89} gives "0289". start + len must not pass the end of the array.
     */
    public static String toHex(byte[] buffer, int start, int len) {
        String s = null;
        StringBuffer sb = new StringBuffer();
        for(int i = start; i < len + start; i++) {
            // & 0xFF turns a negative byte such as -119 into 137, which prints as "89". A single
            // digit such as "2" gets a leading zero.
            s = Integer.toHexString(buffer[i] & 0xFF);
            if(s.length() <= 1)
                sb.append("0");
            sb.append(s);
        }
        return sb.toString().toUpperCase();
    }
    // 字符串转换为字节
    public static byte[] toBytes(String str) {
        // Reverses toHex: every two hex characters become one byte, so "0A89" gives {0x0A,
        // (byte)0x89}. An odd length throws IllegalArgumentException, a non-hex character throws
        // NumberFormatException from parseInt, and an empty string gives an empty array.
        if(str.length() % 2 != 0)
            throw new IllegalArgumentException();
        char[] cs = str.toCharArray();
        byte[] bs = new byte[str.length() / 2];
        for(int i = 0, j = 0; i < str.length(); j++) {
            // i advances twice per byte, so the loop ends exactly at the end of the string.
            // byteValue then folds values above 127, e.g. "89" becomes -119.
            int a = Integer.parseInt("" + cs[i++] + cs[i++], 16) & 0xFF;
            bs[j] = new Integer(a).byteValue();
        }
        return bs;
    }

    /**
     * Handles every message code. Each port has an ACTION branch and a TIME branch. ACTION probes
     * the next address or, once the list is empty, publishes the results; TIME ticks the
     * countdown. AUTO_END closes everything once all lists are empty. Each code matches exactly
     * one branch, so one branch runs per message.
     */
    private void handMessageCommon(Message msg)
    {
        if (msg.what == AUTO_GROUNP1_ACTION) {

            // Sends to the next pending address. The reader or the timeout posts the next ACTION,
            // so this repeats until the list is empty.
            if (grounpList.size() > 0){
                checkData(0);
            }else{

                // Publishing: each non-empty string among grounp1 to grounp4 takes the next free
                // slot in the order First, Second, Third, Fourth, and group k uses
                // DEVICE_CONTROL_WS_TYPE[k]. Example: with grounp1 empty, grounp2 "110", grounp3
                // empty and grounp4 "130|131", grounp2 goes to First with type 2 and grounp4 to
                // Second with type 4.
                if(!TextUtils.isEmpty(grounp1)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[1]);

                    TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(grounp1);

                }

                // grounp2 takes Second if grounp1 already took First, and First otherwise.
                if(!TextUtils.isEmpty(grounp2)){

                    if(TextUtils.isEmpty(grounp1)){

                        TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(grounp2);
                    }else{

                        TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(grounp2);
                    }
                }

                // The nested checks count how many of grounp1 and grounp2 are filled: none puts
                // grounp3 in First, one in Second and two in Third.
                if(!TextUtils.isEmpty(grounp3)){

                    if(TextUtils.isEmpty(grounp1)){

                        if(TextUtils.isEmpty(grounp2)){

                            TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(grounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(grounp3);
                        }
                    }else{

                        if(TextUtils.isEmpty(grounp2)){

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(grounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsThird(grounp3);
                        }
                    }
                }

                // The same counting over grounp1 to grounp3 places grounp4 in First, Second, Third
                // or Fourth.
                if(!TextUtils.isEmpty(grounp4)){

                    if(TextUtils.isEmpty(grounp1)){

                        if(TextUtils.isEmpty(grounp2)){

                            if(TextUtils.isEmpty(grounp3)){

                                TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(grounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(grounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(grounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(grounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(grounp4);
                            }
                        }
                    }else{

                        if(TextUtils.isEmpty(grounp2)){

                            if(TextUtils.isEmpty(grounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(grounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(grounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(grounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(grounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeFourth(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFourth(grounp4);
                            }
                        }
                    }
                }

                // A filled grounp5 sets only the first board type, to DEVICE_CONTROL_WS_TYPE[5],
                // in place of any type set above, and no group map.
                if(!TextUtils.isEmpty(grounp5)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[5]);
                }

                // Removing first keeps at most one AUTO_END queued. AUTO_END acts only once all
                // four lists are empty, so ports that finish earlier just post it.
                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);

            }
        }else if(msg.what == AUTO_GROUNP1_TIME){

            // One tick of the port 0 countdown, posted first by checkData and then every second by
            // the branch below.
            timeScond_T -- ;
            if(timeScond_T <= 0){
                // Timed out: the pending tick is dropped and the countdown reset before the loop
                // moves on.
                m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                timeScond_T = 3 ;
                // Drops every queued address in startId's decade, so one silent address skips its
                // whole group. With startId 101 and no answer, 101 to 109 are removed and the next
                // probe goes to 110. Each loop walks a snapshot of the CopyOnWriteArrayList, so
                // removing inside it is allowed.
                if (startId >= 100 && startId < 110) {

                    for (Integer value : grounpList) {

                        if (value >= 100&&value < 110) {

                            grounpList.remove(value);
                        }
                    }

                }else if (startId >= 110 && startId < 120) {
                    for (Integer value : grounpList) {

                        if (value >= 110&&value < 120) {

                            grounpList.remove(value);
                        }
                    }
                }else if (startId >= 120 && startId < 130) {
                    for (Integer value : grounpList) {

                        if (value >= 120&&value < 130) {

                            grounpList.remove(value);
                        }
                    }
                }else if (startId >= 130 && startId < 140) {
                    for (Integer value : grounpList) {

                        if (value >= 130&&value < 140) {

                            grounpList.remove(value);
                        }
                    }
                }else if (startId >= 140 && startId < 150) {
                    for (Integer value : grounpList) {

                        if (value >= 140&&value < 150) {

                            grounpList.remove(value);
                        }
                    }
                }

                // The next ACTION probes whatever is now at the head, or publishes if nothing is
                // left.
                m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
            }else{
                // Not yet zero: tick again in one second.
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_TIME, 1000) ;
            }
        }

        // Port 1 repeats the port 0 logic with grounpList1 and the twoGrounp strings. It calls the
        // same TcnShareUseData setters, so where two ports fill the same slot, the port that
        // publishes later passes the last value.
        if (msg.what == AUTO_GROUNP2_ACTION) {

            if (grounpList1.size() > 0){
                checkData(1);
            }else{

                // The same First-to-Fourth slot placement as port 0, counting the filled strings
                // among twoGrounp1 to twoGrounp3.
                if(!TextUtils.isEmpty(twoGrounp1)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[1]);

                    TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(twoGrounp1);

                }

                if(!TextUtils.isEmpty(twoGrounp2)){

                    if(TextUtils.isEmpty(twoGrounp1)){

                        TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(twoGrounp2);
                    }else{

                        TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(twoGrounp2);
                    }
                }

                if(!TextUtils.isEmpty(twoGrounp3)){

                    if(TextUtils.isEmpty(twoGrounp1)){

                        if(TextUtils.isEmpty(twoGrounp2)){

                            TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(twoGrounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(twoGrounp3);
                        }
                    }else{

                        if(TextUtils.isEmpty(twoGrounp2)){

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(twoGrounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsThird(twoGrounp3);
                        }
                    }
                }

                if(!TextUtils.isEmpty(twoGrounp4)){

                    if(TextUtils.isEmpty(twoGrounp1)){

                        if(TextUtils.isEmpty(twoGrounp2)){

                            if(TextUtils.isEmpty(twoGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(twoGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(twoGrounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(twoGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(twoGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(twoGrounp4);
                            }
                        }
                    }else{

                        if(TextUtils.isEmpty(twoGrounp2)){

                            if(TextUtils.isEmpty(twoGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(twoGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(twoGrounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(twoGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(twoGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeFourth(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFourth(twoGrounp4);
                            }
                        }
                    }
                }

                // As on port 0, a filled twoGrounp5 sets only the first board type.
                if(!TextUtils.isEmpty(twoGrounp5)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[5]);
                }

                // Queues a single completion check.
                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);
            }
        }else if(msg.what == AUTO_GROUNP2_TIME){

            // Port 1 countdown. On expiry it drops startId1's decade from grounpList1, as on port
            // 0, and posts the next probe.
            timeScond_T1 -- ;
            if(timeScond_T1 <= 0){
                m_Handler.removeMessages(AUTO_GROUNP2_TIME);
                timeScond_T1 = 3 ;
                if (startId1 >= 100 && startId1 < 110) {

                    for (Integer value : grounpList1) {

                        if (value >= 100&&value < 110) {

                            grounpList1.remove(value);
                        }
                    }

                }else if (startId1 >= 110 && startId1 < 120) {
                    for (Integer value : grounpList1) {

                        if (value >= 110&&value < 120) {

                            grounpList1.remove(value);
                        }
                    }
                }else if (startId1 >= 120 && startId1 < 130) {
                    for (Integer value : grounpList1) {

                        if (value >= 120&&value < 130) {

                            grounpList1.remove(value);
                        }
                    }
                }else if (startId1 >= 130 && startId1 < 140) {
                    for (Integer value : grounpList1) {

                        if (value >= 130&&value < 140) {

                            grounpList1.remove(value);
                        }
                    }
                }else if (startId1 >= 140 && startId1 < 150) {
                    for (Integer value : grounpList1) {

                        if (value >= 140&&value < 150) {

                            grounpList1.remove(value);
                        }
                    }
                }

                // Moves on to the next head of grounpList1, or to publishing if the list is empty.
                m_Handler.sendEmptyMessage(AUTO_GROUNP2_ACTION);
            }else{
                // Not yet zero: tick again in one second.
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP2_TIME, 1000) ;
            }
        }

        // Port 2, active only when init found a third device; otherwise nothing ever posts this
        // code.
        if (msg.what == AUTO_GROUNP3_ACTION) {

            if (grounpList2.size() > 0){
                checkData(2);
            }else{

                // The same slot placement as port 0, using threeGrounp1 to threeGrounp4.
                if(!TextUtils.isEmpty(threeGrounp1)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[1]);

                    TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(threeGrounp1);

                }

                if(!TextUtils.isEmpty(threeGrounp2)){

                    if(TextUtils.isEmpty(threeGrounp1)){

                        TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(threeGrounp2);
                    }else{

                        TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(threeGrounp2);
                    }
                }

                if(!TextUtils.isEmpty(threeGrounp3)){

                    if(TextUtils.isEmpty(threeGrounp1)){

                        if(TextUtils.isEmpty(threeGrounp2)){

                            TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(threeGrounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(threeGrounp3);
                        }
                    }else{

                        if(TextUtils.isEmpty(threeGrounp2)){

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(threeGrounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsThird(threeGrounp3);
                        }
                    }
                }

                if(!TextUtils.isEmpty(threeGrounp4)){

                    if(TextUtils.isEmpty(threeGrounp1)){

                        if(TextUtils.isEmpty(threeGrounp2)){

                            if(TextUtils.isEmpty(threeGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(threeGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(threeGrounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(threeGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(threeGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(threeGrounp4);
                            }
                        }
                    }else{

                        if(TextUtils.isEmpty(threeGrounp2)){

                            if(TextUtils.isEmpty(threeGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(threeGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(threeGrounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(threeGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(threeGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeFourth(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFourth(threeGrounp4);
                            }
                        }
                    }
                }

                // A filled threeGrounp5 sets only the first board type.
                if(!TextUtils.isEmpty(threeGrounp5)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[5]);
                }

                // Queues a single completion check.
                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);
            }
        }else if(msg.what == AUTO_GROUNP3_TIME){

            // Port 2 countdown. On expiry it drops startId2's decade from grounpList2.
            timeScond_T2 -- ;
            if(timeScond_T2 <= 0){
                m_Handler.removeMessages(AUTO_GROUNP3_TIME);
                timeScond_T2 = 3 ;
                if (startId2 >= 100 && startId2 < 110) {

                    for (Integer value : grounpList2) {

                        if (value >= 100&&value < 110) {

                            grounpList2.remove(value);
                        }
                    }

                }else if (startId2 >= 110 && startId2 < 120) {
                    for (Integer value : grounpList2) {

                        if (value >= 110&&value < 120) {

                            grounpList2.remove(value);
                        }
                    }
                }else if (startId2 >= 120 && startId2 < 130) {
                    for (Integer value : grounpList2) {

                        if (value >= 120&&value < 130) {

                            grounpList2.remove(value);
                        }
                    }
                }else if (startId2 >= 130 && startId2 < 140) {
                    for (Integer value : grounpList2) {

                        if (value >= 130&&value < 140) {

                            grounpList2.remove(value);
                        }
                    }
                }else if (startId2 >= 140 && startId2 < 150) {
                    for (Integer value : grounpList2) {

                        if (value >= 140&&value < 150) {

                            grounpList2.remove(value);
                        }
                    }
                }

                // Moves on to the next head of grounpList2, or to publishing if the list is empty.
                m_Handler.sendEmptyMessage(AUTO_GROUNP3_ACTION);
            }else{
                // Not yet zero: tick again in one second.
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP3_TIME, 1000) ;
            }
        }

        // Port 3, active only when init found a fourth device.
        if (msg.what == AUTO_GROUNP4_ACTION) {

            if (grounpList3.size() > 0){
                checkData(3);
            }else{

                // The same slot placement as port 0, using fourGrounp1 to fourGrounp4.
                if(!TextUtils.isEmpty(fourGrounp1)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[1]);

                    TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(fourGrounp1);

                }

                if(!TextUtils.isEmpty(fourGrounp2)){

                    if(TextUtils.isEmpty(fourGrounp1)){

                        TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(fourGrounp2);
                    }else{

                        TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[2]);

                        TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(fourGrounp2);
                    }
                }

                if(!TextUtils.isEmpty(fourGrounp3)){

                    if(TextUtils.isEmpty(fourGrounp1)){

                        if(TextUtils.isEmpty(fourGrounp2)){

                            TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(fourGrounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(fourGrounp3);
                        }
                    }else{

                        if(TextUtils.isEmpty(fourGrounp2)){

                            TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(fourGrounp3);
                        }else{

                            TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[3]);

                            TcnShareUseData.getInstance().setSerPortGroupMapWsThird(fourGrounp3);
                        }
                    }
                }

                if(!TextUtils.isEmpty(fourGrounp4)){

                    if(TextUtils.isEmpty(fourGrounp1)){

                        if(TextUtils.isEmpty(fourGrounp2)){

                            if(TextUtils.isEmpty(fourGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(fourGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(fourGrounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(fourGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(fourGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(fourGrounp4);
                            }
                        }
                    }else{

                        if(TextUtils.isEmpty(fourGrounp2)){

                            if(TextUtils.isEmpty(fourGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeSecond(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(fourGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(fourGrounp4);
                            }
                        }else{

                            if(TextUtils.isEmpty(fourGrounp3)){

                                TcnShareUseData.getInstance().setWsBoardTypeThird(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsThird(fourGrounp4);
                            }else{

                                TcnShareUseData.getInstance().setWsBoardTypeFourth(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);

                                TcnShareUseData.getInstance().setSerPortGroupMapWsFourth(fourGrounp4);
                            }
                        }
                    }
                }

                // A filled fourGrounp5 sets only the first board type.
                if(!TextUtils.isEmpty(fourGrounp5)){

                    TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[5]);
                }

                // Queues a single completion check.
                m_Handler.removeMessages(AUTO_END);
                m_Handler.sendEmptyMessage(AUTO_END);
            }
        }else if(msg.what == AUTO_GROUNP4_TIME){

            // Port 3 countdown. On expiry it drops startId3's decade from grounpList3.
            timeScond_T3 -- ;
            if(timeScond_T3 <= 0){
                m_Handler.removeMessages(AUTO_GROUNP4_TIME);
                timeScond_T3 = 3 ;
                if (startId3 >= 100 && startId3 < 110) {

                    for (Integer value : grounpList3) {

                        if (value >= 100&&value < 110) {

                            grounpList3.remove(value);
                        }
                    }

                }else if (startId3 >= 110 && startId3 < 120) {
                    for (Integer value : grounpList3) {

                        if (value >= 110&&value < 120) {

                            grounpList3.remove(value);
                        }
                    }
                }else if (startId3 >= 120 && startId3 < 130) {
                    for (Integer value : grounpList3) {

                        if (value >= 120&&value < 130) {

                            grounpList3.remove(value);
                        }
                    }
                }else if (startId3 >= 130 && startId3 < 140) {
                    for (Integer value : grounpList3) {

                        if (value >= 130&&value < 140) {

                            grounpList3.remove(value);
                        }
                    }
                }else if (startId3 >= 140 && startId3 < 150) {
                    for (Integer value : grounpList3) {

                        if (value >= 140&&value < 150) {

                            grounpList3.remove(value);
                        }
                    }
                }

                // Moves on to the next head of grounpList3, or to publishing if the list is empty.
                m_Handler.sendEmptyMessage(AUTO_GROUNP4_ACTION);
            }else{
                // Not yet zero: tick again in one second.
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP4_TIME, 1000) ;
            }
        }

        // Runs after any port publishes. Ports that were never started have empty lists and count
        // as done. When all four are empty, the callback runs first and closeSerialPort then
        // releases every port; mIResult must be set, or this throws.
        if (msg.what == AUTO_END) {

            if (grounpList.size() <= 0&&grounpList1.size() <= 0&&grounpList2.size() <= 0&&grounpList3.size() <= 0) {

                mIResult.onResult();

                closeSerialPort();

            }
        }
    }


    /**
     * Releases each port in turn: the output stream, the input stream, the SerialPorts object, and
     * then the reader is interrupted. Each field is set to null, so the next init reopens the
     * port. Close errors are printed and do not stop the rest, and null fields are skipped, so a
     * second call does nothing.
     */
    public void closeSerialPort(){

        if(null != m_OutputStream){//如果输出流不为空

            try {
                m_OutputStream.close() ;//输出流关闭
            }catch (IOException e){
                e.printStackTrace();
            }
            m_OutputStream = null ;//且赋值为空
        }

        if(null != m_InputStream){//输入流下同上

            try {
                m_InputStream.close() ;
            }catch (IOException e){
                e.printStackTrace();
            }
            m_InputStream = null ;
        }

        if(null != mSerialPorts){//此时串口资源还未清空

            mSerialPorts.close() ;//串口资源关闭
            mSerialPorts.closeStream();

            mSerialPorts = null ;//输出串口赋值为空
        }

        if(null != m_ReadThread){//子线程不为空

            // The interrupt sets the flag that the reader's loop checks. The field is cleared
            // without waiting for the thread to end.
            m_ReadThread.interrupt() ;
            m_ReadThread = null ;//吧子线程赋值为空
        }

        // Port 1 is released the same way: streams, port object, then reader.
        if(null != m_OutputStream1){//如果输出流不为空

            try {
                m_OutputStream1.close() ;//输出流关闭
            }catch (IOException e){
                e.printStackTrace();
            }
            m_OutputStream1 = null ;//且赋值为空
        }

        if(null != m_InputStream1){//输入流下同上

            try {
                m_InputStream1.close() ;
            }catch (IOException e){
                e.printStackTrace();
            }
            m_InputStream1 = null ;
        }

        if(null != mSerialPorts1){//此时串口资源还未清空

            mSerialPorts1.close() ;//串口资源关闭
            mSerialPorts1.closeStream();

            mSerialPorts1 = null ;//输出串口赋值为空
        }

        if(null != m_ReadThread1){//子线程不为空

            m_ReadThread1.interrupt() ;
            m_ReadThread1 = null ;//吧子线程赋值为空
        }

        // Port 2 is released the same way; its fields may already be null if it was never opened.
        if(null != m_OutputStream2){//如果输出流不为空

            try {
                m_OutputStream2.close() ;//输出流关闭
            }catch (IOException e){
                e.printStackTrace();
            }
            m_OutputStream2 = null ;//且赋值为空
        }

        if(null != m_InputStream2){//输入流下同上

            try {
                m_InputStream2.close() ;
            }catch (IOException e){
                e.printStackTrace();
            }
            m_InputStream2 = null ;
        }

        if(null != mSerialPorts2){//此时串口资源还未清空

            mSerialPorts2.close() ;//串口资源关闭
            mSerialPorts2.closeStream();

            mSerialPorts2 = null ;//输出串口赋值为空
        }

        if(null != m_ReadThread2){//子线程不为空

            m_ReadThread2.interrupt() ;
            m_ReadThread2 = null ;//吧子线程赋值为空
        }

        // Port 3 is released the same way; its fields may already be null if it was never opened.
        if(null != m_OutputStream3){//如果输出流不为空

            try {
                m_OutputStream3.close() ;//输出流关闭
            }catch (IOException e){
                e.printStackTrace();
            }
            m_OutputStream3 = null ;//且赋值为空
        }

        if(null != m_InputStream3){//输入流下同上

            try {
                m_InputStream3.close() ;
            }catch (IOException e){
                e.printStackTrace();
            }
            m_InputStream3 = null ;
        }

        if(null != mSerialPorts3){//此时串口资源还未清空

            mSerialPorts3.close() ;//串口资源关闭
            mSerialPorts3.closeStream();

            mSerialPorts3 = null ;//输出串口赋值为空
        }

        if(null != m_ReadThread3){//子线程不为空

            m_ReadThread3.interrupt() ;
            m_ReadThread3 = null ;//吧子线程赋值为空
        }
    }
}
