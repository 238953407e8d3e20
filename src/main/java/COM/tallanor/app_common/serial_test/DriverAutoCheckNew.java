/*
 * Probes a board on a serial port by cycling through several request formats and ids until one
 * answers, then reports the detected type and group text to an IResult callback. init resets five
 * id lists, opens the port, starts ReadThread and posts the first action. CommunicationHandler
 * then takes the head of the first non-empty list, writes that format's frame and starts a
 * countdown. A recognized reply (parsed by the 02…03 length parser or the short-frame parser, as
 * isBcc selects), a timeout or an empty read removes list heads and queues the next action 200 ms
 * later. Once every list is empty the port is closed and the callback reports success if
 * driverType1 was set.
 */
package com.tallanor.app_common.serial_test;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPorts;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 串口驱动板检测
 */
public class DriverAutoCheckNew
{
    private static final String TAG = "DriverAutoCheckNew";
    /**
     * Default device path; init always replaces it with its argument.
     */
    private String mSerial = "/dev/ttyS1";
    /**
     * Kept as text and converted with Integer.decode at each use, so "9600" gives 9600.
     */
    private String baudrate = "9600";
    /**
     * Written as byte 5 of both 02…03 style probes (getCMD and getCMDJS).
     */
    public volatile int m_iSN = 0x00;
    /**
     * Lazily created by getInstance; the public constructor still allows separate instances with
     * their own port state.
     */
    private static DriverAutoCheckNew m_Instance = null;
    private InputStream m_InputStream = null;
    private OutputStream m_OutputStream = null;
    private ReadThread m_ReadThread;
    int newGounpId = 0;

    /**
     * Stored by init and only written to the end-of-run log.
     */
    int mBoardId = 1;
    /**
     * Read by ReadThread and the handler thread, and replaced on each init.
     */
    private volatile Handler m_Handler = null;
    private SerialPorts mSerialPorts = null;
    /**
     * Group text handed to onResult: the first group found, "|"-joined further non-zero groups, or
     * reset to "0" when a group 0 answers.
     */
    private String grounp1 = "";
    /**
     * -1 means no board type detected yet; the end step reports success only when this is no
     * longer -1.
     */
    private Integer driverType1 = -1;
    /**
     * Each startId field holds the id of the last probe sent from its list; commondAnalyseBcc
     * records the matching one as the group.
     */
    private int startId = -1;
    private int startIdJs = -1;
    private int startIdSj = -1;
    private int startIdTh = -1;
    private int startIdGz = -1;
    /**
     * Message codes for CommunicationHandler: send the next probe, countdown tick, and finish the
     * run.
     */
    private int AUTO_GROUNP1_ACTION = 1;
    private int AUTO_GROUNP1_TIME = 2;
    private int AUTO_END = 9;
    private IResult mIResult;
    /**
     * Countdown ticks left before the current probe times out; each send sets it back to 3.
     */
    public int timeScond_T = 3;
    /**
     * Probe queues, consumed head first. Both ReadThread and the handler thread remove from them,
     * so each call on the list is atomic on its own.
     */
    private CopyOnWriteArrayList<Integer> grounpList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListJs = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListSj = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListTh = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> grounpListGz = new CopyOnWriteArrayList<>();
    /**
     * Chooses the parser ReadThread uses; the handler sets it before each send, true for the three
     * short-frame formats.
     */
    private Boolean isBcc = false;
    private Boolean isJs = false;
    /**
     * Set when the run ends; both parsers then ignore further input.
     */
    private Boolean isNullEnd = false;

    /**
     * Receives the run's outcome: success flag, detected type (or -1) and the group text.
     */
    public interface IResult
    {
        void onResult(boolean isScucess, int driverType1, String grounp);
    }

    /**
     * Synchronized so threads racing on the first call still share one instance.
     */
    public static synchronized DriverAutoCheckNew getInstance()
    {
        if (null == m_Instance)
        {
            m_Instance = new DriverAutoCheckNew();
        }

        return m_Instance;
    }

    public DriverAutoCheckNew()
    {

    }

    /** 初始化串口 */
    public void init(String serialPath, int boardId)
    {
        // Clears all results and flags so a repeated init starts a fresh run.
        grounp1 = "";
        driverType1 = -1;
        this.mSerial = serialPath;
        grounpList.clear();
        grounpListJs.clear();
        grounpListSj.clear();
        grounpListTh.clear();
        grounpListGz.clear();
        newGounpId = 0;
        isBcc = false;
        isJs = false;
        isNullEnd = false;
        this.mBoardId = boardId;
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // Looper thread; every probe step and the callback then run on it.
        m_Handler = new CommunicationHandler();
        try
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "openSerial: " + mSerial + "->" + Integer.decode(baudrate));
            // A leading 0 is added first, so grounpList, Sj, Th and Gz become [0, 0, 1, 2, 3] and
            // Js becomes [0, 1, 2, 3]: id 0 is probed twice in those four formats.
            grounpListSj.add(0);
            grounpListTh.add(0);
            grounpListGz.add(0);
            grounpList.add(0);
            for (int i = 0; i < 4; i++)
            {
                grounpList.add(i);
                grounpListJs.add(i);
                grounpListSj.add(i);
                grounpListTh.add(i);
                grounpListGz.add(i);
            }

            File device = new File(mSerial);
            // The port is opened only when none is held, so a second init without closeSerialPort
            // keeps using the old port and streams even if serialPath changed.
            if (null == mSerialPorts)
            {
                mSerialPorts = new SerialPorts(device, Integer.decode(baudrate), 0);
                m_OutputStream = mSerialPorts.getOutputStream();
                m_InputStream = mSerialPorts.getInputStream();
            }

            // Any reader from an earlier run is interrupted before a new one starts on the same
            // input stream.
            if (m_ReadThread != null)
            {
                m_ReadThread.interrupt();
                m_ReadThread = null;
            }

            m_ReadThread = new ReadThread();
            m_ReadThread.setName("ReadThread");
            m_ReadThread.setRun(true);
            m_ReadThread.setPriority(Thread.MAX_PRIORITY);
            m_ReadThread.start();
            // This is only reached if opening the port did not throw. Otherwise no probe is sent
            // and the callback reports failure.
            m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
        }
        catch (IOException e)
        {

            e.printStackTrace();
            // Posted like the probe's own result, so the callback that the caller sets right
            // after init receives it.
            m_Handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (null != mIResult)
                    {
                        mIResult.onResult(false, driverType1, grounp1);
                    }
                }
            });
        }
    }

    /**
     * 串口功能关闭时调用，确保打开串口和功能关闭的成对调用
     */
    public void closeSerialPort()
    {
        // Pair with init: nulling mSerialPorts here is what lets the next init open the port
        // again.
        if (null != m_OutputStream)
        {
            try
            {
                m_OutputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            m_OutputStream = null;
        }
        if (null != m_InputStream)
        {
            try
            {
                m_InputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            m_InputStream = null;
        }

        if (null != mSerialPorts)
        {
            mSerialPorts.close();
            mSerialPorts.closeStream();
            mSerialPorts = null;
        }

        // The reader is interrupted last; its loop stops at its next check of isInterrupted.
        if (m_ReadThread != null)
        {
            m_ReadThread.interrupt();
            m_ReadThread = null;
        }
    }

    /**
     * Ignores its argument and always probes the head of grounpList. After writing it restarts the
     * countdown with an immediate tick: ticks take timeScond_T from 3 to 2 at once, to 1 after 200
     * ms and to 0 after 400 ms, when the timeout step runs. If the stream is null nothing is sent
     * and no tick is queued. Exceptions are only printed.
     */
    public void checkData(int groun)
    {
        try
        {
            if (grounpList != null)
            {
                startId = grounpList.get(0);
                byte[] data = getCMD(startId);
                if (null != m_OutputStream && data != null)
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "m_OutputStream :  " + m_OutputStream + "  data  " + toHex(data));
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Nine-byte frame: 02, length 00 03, payload 09, id, m_iSN, end byte 03, plus two bytes left
     * zero for CrcUtil.getCrc, whose returned array is what gets sent.
     */
    private byte[] getCMD(int groun)
    {
        byte[] data = new byte[7 + 2];
        data[0] = 0x02;
        data[1] = 0x00;
        data[2] = 0x03;
        data[3] = 0x09;
        data[4] = Integer.valueOf(groun).byteValue();
        data[5] = Integer.valueOf(m_iSN).byteValue();
        data[6] = 0x03;

        return CrcUtil.getCrc(data);
    }

    /**
     * Same send-and-countdown step as checkData, for the head of grounpListJs; it sends only when
     * called with 0, which is how the handler calls it.
     */
    public void checkDataJs(int groun)
    {
        try
        {
            if (groun == 0)
            {
                startIdJs = grounpListJs.get(0);
                byte[] data = getCMDJS(startIdJs);
                if (null != m_OutputStream && data != null)
                {
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    /**
     * Ten-byte frame; the length is 10 − 6 = 4, so bytes 1–2 are 00 04. The payload is 00, numId,
     * m_iSN, 0A (byte 6, copied in first), then 03 at byte 7 and two bytes for CrcUtil.getCrc.
     */
    public byte[] getCMDJS(int numId)
    {
        byte[] systemType = new byte[] { Integer.valueOf(0x0a).byteValue() };
        byte[] cmd = new byte[10];
        System.arraycopy(systemType, 0, cmd, 6, systemType.length);

        cmd[0] = 0x02; // 帧头
        cmd[1] = (byte) ((cmd.length - 6) / 256); // 长度
        cmd[2] = (byte) ((cmd.length - 6) % 256); // 长度
        cmd[3] = 0x00;
        cmd[4] = Integer.valueOf(numId).byteValue();
        cmd[5] = Integer.valueOf(m_iSN).byteValue();
        cmd[cmd.length - 3] = 0x03;
        byte[] data = CrcUtil.getCrc(cmd);
        return data;
    }

    /**
     * Reads the port on its own thread and hands hex text to the parser chosen by isBcc, or
     * advances the probe queue when a read yields no bytes.
     */
    private class ReadThread extends Thread
    {
        private int iBoardType = -1;
        private boolean bIsRun;

        public boolean getRun()
        {
            return bIsRun;
        }


        public void setRun(boolean bRun)
        {
            this.bIsRun = bRun;
        }

        public void setBoardType(int iBoardType)
        {
            this.iBoardType = iBoardType;
        }
        
        @Override
        public void run()
        {
            super.run();
            // If the port failed to open the thread ends at once and only timeouts advance the
            // queue.
            if (null == m_InputStream)
                return;

            byte[] readData = new byte[512];
            while (bIsRun && !isInterrupted())
            {
                try
                {
                    // Up to 512 bytes per read; a reply split across reads is joined again in the
                    // parsers' buffers.
                    int readLength = m_InputStream.read(readData);
                    if (readLength > 0)
                    {

                        // The parsers match only digit markers such as "02", "03", "89" and "80",
                        // so the letter case of this hex text does not affect them.
                        String strCmdData = TcnUtility.bytesToHexString(readData, readLength);
                        if(isBcc) {
                            protocolAnalyseBcc(strCmdData);
                        }else {
                            protocolAnalyse(strCmdData);
                        }
                    }
                    else
                    {
                        //*****************同一组互斥*******************

                        if(isBcc){
                            // A read of zero or fewer bytes counts as no answer: with isBcc set it
                            // drops the head of the first non-empty list among Sj, Th and Gz.
                            if(grounpListSj!=null && grounpListSj.size()>0)
                            {
                                grounpListSj.remove(0);
                            }else if(grounpListTh!=null && grounpListTh.size()>0){
                                grounpListTh.remove(0);
                            }else if(grounpListGz!=null && grounpListGz.size()>0){
                                grounpListGz.remove(0);
                            }
                         
                        }else{
                            // Otherwise grounpList's head is dropped, or, once grounpList is
                            // empty, Js's head.
                            if(grounpList!=null)
                            {
                                if(grounpList.size()>0){
                                    grounpList.remove(0);
                                }else{
                                    //如果升级没有反应
                                    if(grounpListJs!=null && grounpListJs.size()>0){
                                        grounpListJs.remove(0);
                                    }
                                }
                            }
                        }
                     
                        // Stops the running countdown so this probe is not also dropped by the
                        // timeout step, then queues the next probe.
                        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION,200);
                    }
                    
                }
                catch (InterruptedIOException ex)
                {
                    // Restores the interrupt flag so the loop condition ends the thread.
                    Thread.currentThread().interrupt();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // Any other I/O error ends the reader for this run.
                    break;
                }
            }
        }
    }
    /**
     * Hex text not yet parsed by the 02…03 parser; it carries partial frames over to later reads.
     */
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * Empty or null text is ignored; otherwise it is appended and every complete frame in the
     * buffer is parsed.
     */
    protected void protocolAnalyse(String strCmdData)
    {
        if (null == strCmdData || strCmdData.length() <= 0)
            return;

        m_read_sbuff.append(strCmdData);

        // (1)判断筛选数据帧
        protocolAnalyseHand0203Crc(m_read_sbuff);

    }

    /**
     * Frame layout in hex text: "02", a two-byte length N, N payload bytes, "03", then two
     * trailing bytes, 6 + N bytes in all. Example "020005" "89" "01" "00" "001A" "03" plus four
     * hex digits: N = 5, the "03" sits at offset 10 of the text after the header, and the
     * 22-character frame is passed on.
     */
    private void protocolAnalyseHand0203Crc(StringBuffer stringBuffer)
    {
        // Nothing is parsed until both a start and an end marker appear somewhere in the text.
        if (stringBuffer.indexOf("02") < 0 || stringBuffer.indexOf("03") < 0)
            return;

        if(isNullEnd)
            return;
        
        try
        {
            // Twelve hex characters is the smallest frame, one with an empty payload.
            while (stringBuffer.length() >= 6 * 2)
            {
                int nIndexS = stringBuffer.indexOf("02"); // 取得指令其实
                int nIndexE = stringBuffer.indexOf("03"); // 取得指令结束

                // With no "03" left, the loop waits for more data.
                if (nIndexE >= 0)
                {
                    // An end marker before the start marker, both on byte boundaries, means
                    // leftover bytes: everything before the "02" is dropped.
                    if (nIndexS > nIndexE && 0 == nIndexS % 2 && 0 == nIndexE % 2)
                    {
                        stringBuffer.delete(0, nIndexS);
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "Error indexS: " + nIndexS + " indexE: " + nIndexE + " stringBuffer: " + stringBuffer);
                        continue;
                    }

                    // Earlier deletions can leave no "02" at all; the buffer is then cleared.
                    if (nIndexS < 0)
                    {
                        stringBuffer.delete(0, stringBuffer.length());
                        continue;
                    }
                }
                else
                {
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "break stringBuffer: " + stringBuffer);
                    break;
                }

                // An odd "02" is not a byte boundary. Drop through the byte holding its "0" and
                // rescan.
                if (nIndexS % 2 != 0)
                {
                    if (stringBuffer.length() > nIndexS + 2)
                    {
                        stringBuffer.delete(0, nIndexS + 1);
                    }
                    else
                    {
                        stringBuffer.delete(0, stringBuffer.length());
                    }
                    continue;
                }

                // Waits until six bytes from the start marker are buffered so the length field can
                // be read.
                if (stringBuffer.length() < nIndexS + 6 * 2)
                {
                    break;
                }

                int LengFull = Integer.valueOf(stringBuffer.substring(nIndexS + 2, nIndexS + 6), 16);
                // A length over 600 is taken as a false start; the "02" is dropped and the scan
                // restarts.
                if (LengFull > 600)
                {
                    stringBuffer.delete(0, nIndexS + 2);
                    continue;
                }

                String subStr = stringBuffer.substring(nIndexS + 6);
                int subLenFull = subStr.length();
                int subCmdLen = LengFull * 2;
                // Needs the whole payload plus the end byte and the two trailing bytes, six more
                // hex characters, before the frame is parsed.
                if (subLenFull >= subCmdLen + 6)
                {
                    String s1 = subStr.substring(subCmdLen, subCmdLen + 2);
                    if ("03".equals(s1))
                    {
                        int nPoint = 0;
                        int nLingth = 0;
                        nPoint = nIndexS;
                        nLingth = subCmdLen;
                        // The frame runs 12 + 2 × N characters from the start marker; both
                        // branches below then remove exactly what was consumed.
                        String strCmdData = stringBuffer.substring(nPoint, nPoint + 6 * 2 + nLingth);
                        int strCmdDataLen = strCmdData.length();
                        commondAnalyse0203Crc(strCmdData);
                        if (nPoint + 6 * 2 + nLingth < stringBuffer.length())
                        {
                            stringBuffer.delete(0, nPoint + 6 * 2 + nLingth);
                        }
                        else if (nPoint + 6 * 2 + nLingth == stringBuffer.length())
                        {
                            stringBuffer.delete(0, stringBuffer.length());
                        }
                    }
                    else
                    {
                        // When the byte after the payload is not "03", the scan resumes at the
                        // next "02" after this one, or the buffer is cleared.
                        int indexS1 = stringBuffer.indexOf("02", nIndexS + 2);
                        if (indexS1 > 0)
                            stringBuffer.delete(0, indexS1);
                        else
                            stringBuffer.delete(0, stringBuffer.length());
                    }
                }
                else
                {
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "subStr break stringBuffer: " + stringBuffer);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, including one from the reply handler, discards all buffered text.
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "Exception  e: " + e + " stringBuffer: " + stringBuffer);
            if (null != stringBuffer)
            {
                stringBuffer.delete(0, stringBuffer.length());
            }
            return;
        }
    }

    /**
     * commond 解析
     */
    private void commondAnalyse0203Crc(String cmdDataReal)
    {
        // Offset 6 of the frame text is the first payload byte and selects the reply kind. Any
        // other kind only queues the next probe, leaving the queues unchanged, so the same probe
        // is sent again.
        if (cmdDataReal.length() <= 6 + 1)
            return;

        if(!"89".equals(cmdDataReal.substring(6, 6 + 2)) && !"80".equals(cmdDataReal.substring(6, 6 + 2))){
            m_Handler.removeMessages(AUTO_GROUNP1_TIME);
            timeScond_T = 3;
            m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION,200);
            return;
        }

        // The second payload byte is the group number; in the example frame, "01" gives group 1.
        int grounp = Integer.parseInt(cmdDataReal.substring(8, 8 + 2), 16);
        int value = -1;
        // For "80" the payload from its fourth byte up to the end marker is taken; if longer than
        // one byte, that byte is skipped and the rest is decoded as JSON text. A "HVER" value such
        // as "X|1A" yields type 0x1A = 26 and empties all queues except grounpList. Without such a
        // value, type stays -1.
        if("80".equals(cmdDataReal.substring(6, 6 + 2))){
            //升级判断版本号
            String value0 = cmdDataReal.substring(12, cmdDataReal.length() - 6);
            if(value0.length()>2){
                value0 = value0.substring(2);
                byte[] by = TcnUtility.hexStringToBytes(value0);
                String string = new String(by);
                JsonObject jo = new JsonObject();
                JsonParser parser = new JsonParser();
                jo = parser.parse(string).getAsJsonObject();
                if(isJsonObjectHasKey(jo, "HVER")){
                    String hardVersion = jo.get("HVER").getAsString();
                    if (!TextUtils.isEmpty(hardVersion) && hardVersion.contains("|")){
                        String[] split = hardVersion.split("\\|");
                        if(split.length>=2){
                            String hardType = split[0];
                            value = Integer.parseInt(split[1], 16);
                            grounpListJs.clear();
                            grounpListSj.clear();
                            grounpListTh.clear();
                            grounpListGz.clear();
                        }
                    }
                }

            }

        }else{
            // For "89" payload bytes 4–5 are the type; in the example, "001A" gives 26. This drops
            // grounpList's head and empties every other queue.
            String value0 = cmdDataReal.substring(12, 12 + 4);
            value =Integer.parseInt(value0, 16);
            //*****************同一组互斥*******************
            grounpList.remove(0);
            grounpListJs.clear();
            grounpListSj.clear();
            grounpListTh.clear();
            grounpListGz.clear();
        }
      
        // driverType1 takes the latest answer's value, so a later "80" reply without a usable HVER
        // sets it back to -1.
        driverType1 = value;
        // Example: replies for groups 1 then 2 give "1|2"; a following group 0 resets it to "0".
        if (TextUtils.isEmpty(grounp1))
        {
            grounp1 = "" + grounp;
        }
        else
        {
            if (grounp != 0)
            {
                grounp1 += "|" + grounp;
            }
            else
            {
                grounp1 = "" + grounp;
            }
        }
        // The answer ends this probe's countdown and the next probe goes out 200 ms later.
        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
        timeScond_T = 3;
        m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION,200);
    }
    
    /**
     * Returns false for a null object instead of throwing.
     */
    private boolean isJsonObjectHasKey(JsonObject index, String key){
        if (index == null) {
            return false;
        }else{
            return index.has(key);
        }
    }
  
    /**
     * Runs the probe cycle on the thread that called init: pick and send the next probe, count
     * down its timeout, and finish.
     */
    private class CommunicationHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == AUTO_GROUNP1_ACTION)
            { //是否有数据可执行
                // Queues are tried in a fixed order: grounpList, Sj, Th, Gz, then Js; isBcc is set
                // to match the format about to be sent.
                if(grounpList!=null && grounpList.size()>0)
                {
                    isBcc = false;
                    checkData(0);
                }else if(grounpListSj!=null && grounpListSj.size()>0){
                    isBcc = true;
                    checkDataSj(0);
                }else if(grounpListTh!=null && grounpListTh.size()>0){
                    isBcc = true;
                    checkDataTh(0);
                }else if(grounpListGz!=null && grounpListGz.size()>0){
                    isBcc = true;
                    checkDataGz(0);
                }else if(grounpListJs!=null && grounpListJs.size()>0){
                    isBcc = false;
                    checkDataJs(0);
                }else
                {
                    // All queues empty: the finish step is queued once, any earlier pending one
                    // being removed first.
                    TcnVendIF.getInstance().LoggerDebug(TAG, "结束0 : grounp1 " + grounp1 + " driverType1: " + String.valueOf(driverType1));
                    // 在这里统一处理退出程序等操作
                    m_Handler.removeMessages(AUTO_END);
                    m_Handler.sendEmptyMessage(AUTO_END);
                }
            }
            else if(msg.what == AUTO_GROUNP1_TIME)
            {  //计时 ，超时时间到了，则切换到下组数据检测
                // One tick per 200 ms; starting from 3, the third tick reaches 0.
                timeScond_T--;
                if(timeScond_T <= 0)
                {
                    // On timeout the head of the first non-empty queue, in the same order as the
                    // send step, is dropped and the next probe is sent at once.
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    //****************同一组互斥*******************
                    if(grounpList!=null && grounpList.size()>0){
                        grounpList.remove(0);
                    }else if(grounpListSj!=null && grounpListSj.size()>0){
                        grounpListSj.remove(0);
                    }else if(grounpListTh!=null && grounpListTh.size()>0){
                        grounpListTh.remove(0);
                    }else if(grounpListGz!=null && grounpListGz.size()>0){
                        grounpListGz.remove(0);
                    }else if(grounpListJs!=null && grounpListJs.size()>0){
                        grounpListJs.remove(0);
                    }
                    TcnVendIF.getInstance().LoggerDebug(TAG, "超时0 grounpList"+grounpList.toString()+"  grounpListJs : "+grounpListJs.toString()+"  grounpListSj : "+grounpListSj.toString()+"  grounpListTh : "+grounpListTh.toString()+"  grounpListGz : "+grounpListGz.toString());
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                }
                else
                {
                    m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_TIME, 200);
                }
            }
            else  if (msg.what == AUTO_END)
            {
                TcnVendIF.getInstance().LoggerDebug(TAG, "结束了 grounpList"+grounpList.toString()+"  grounpListJs : "+grounpListJs.toString()+"  grounpListSj : "+grounpListSj.toString()+"  grounpListTh : "+grounpListTh.toString()+"  grounpListGz : "+grounpListGz.toString()+"  mBoardId : "+mBoardId);
                // Queue sizes are checked again here because the reader thread also changes them;
                // if any is non-empty, only the log line below runs.
                if(grounpList.size()<=0 && grounpListJs.size()<=0 && grounpListSj.size()<=0 && grounpListTh.size()<=0 && grounpListGz.size()<=0 ){
                    closeSerialPort();
                    isNullEnd = true;
                    // Success means some reply set a type; the port is already closed and
                    // isNullEnd stops further parsing.
                    if (driverType1 != -1)
                    {
                        mIResult.onResult(true, driverType1, grounp1);
                    }
                    else
                    {
                        mIResult.onResult(false, driverType1, grounp1);
                    }
                }
                TcnVendIF.getInstance().LoggerDebug(TAG, "结束了 : grounp1 " + grounp1 + " driverType1: " + String.valueOf(driverType1));
                
               
            }
        }
    }

    /**
     * Set this before the run can end: the finish step calls it directly, and an init failure
     * posts a call to it.
     */
    public void setCallback(IResult mIResult)
    {
        this.mIResult = mIResult;
    }

    /**
     * Hex text of the whole array, two uppercase digits per byte.
     */
    public static String toHex(byte[] bs){
        return toHex(bs, 0, bs.length);
    }

    /**
     * Example: bytes 0x02 and 0xAB give "02AB"; a single digit such as "2" is padded with a
     * leading 0.
     */
    public static String toHex(byte[] bs,
                        int start,
                        int count)
    {
        int tValue = 0;
        int count2 = start + count;
        StringBuffer sb1 = new StringBuffer();
        for (int i = start; i < count2; i++) {
            tValue = bs[i] & 0xff;
            String hv = Integer.toHexString(tValue);
            if (hv.length() <= 1) sb1.append("0");
            sb1.append(hv);
        }
        return sb1.toString().toUpperCase();
    }

    /**
     * Hex text not yet parsed by the short-frame parser.
     */
    private volatile StringBuffer m_read_sbuffBcc = new StringBuffer();
    /**
     * When true, protocolAnalyseBcc ignores all input.
     */
    private boolean isEnd = false;
    /**
     * Reset to 0 on each pass of the short-frame loop.
     */
    private volatile int m_iRepeatCount = 0;

    /**
     * Three reply shapes are told apart by buffer size and checksum; each recognized reply clears
     * the whole buffer and is passed on with a type of 5, 6 or 7.
     */
    public void protocolAnalyseBcc(String strCmdData)
    {
        if (null == strCmdData || strCmdData.length() <= 0 || isEnd)
            return;

        if(isNullEnd)
            return;
        try
        {
            m_read_sbuffBcc.append(strCmdData);
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()2 strCmdData: " + strCmdData + " m_read_sbuffBcc : " + m_read_sbuffBcc);
            // Under 20 hex characters (ten bytes) the reply is treated as a short one.
            if (m_read_sbuffBcc.length() < 20)
            {
                // 直接进入帧检验过程
                while (m_read_sbuffBcc.length() >= 5 * 2)
                {
                    m_iRepeatCount = 0;
                    if (m_read_sbuffBcc.length() < 5 * 2)
                    {
                        break;
                    }

                    // The first five bytes are tested: four data bytes and an additive checksum.
                    String strRight = m_read_sbuffBcc.substring(0, 5 * 2);
                    boolean bIsRight = isValidDataPacket(strRight);
                    // A valid checksum means type 5; since the buffer is cleared, the loop runs at
                    // most once per call.
                    if (bIsRight)
                    {
                        m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                        commondAnalyseBcc(strRight,5);
                    }
                    else
                    {

                        // strCmdData is only the latest read; if that read alone brought more than
                        // five bytes (12 to 18 hex characters here), the reply counts as type 7
                        // without a checksum test. Otherwise parsing waits for more bytes.
                        if (strCmdData.length() > 10)
                        {
                            m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                            commondAnalyseBcc(strRight,7);
                        }
                        else
                        {
                            // 等待更多数据
                            break;
                        }
                    }
                }
            }
            else
            {
                // From 20 characters on, byte 1 is a length: the frame is 4 + length bytes, e.g.
                // 06 gives 10 bytes. If fewer are buffered the substring throws and the catch
                // clears the buffer.
                int fullLen = Integer.valueOf(m_read_sbuffBcc.substring(2, 4), 16);
                String strFullRight = m_read_sbuffBcc.substring(0, (4 + fullLen) * 2); // 完整帧
                commondAnalyseBcc(strFullRight,6);
                m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
            }
        }
        catch (Exception e)
        {
            if (null != m_read_sbuffBcc)
            {
                m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
            return;
        }
    }

    /**
     * Records the reply type and advances the queues. Type 5 drops Th's head and empties Gz; type
     * 7 drops Sj's head and empties Th and Gz; type 6 drops Gz's head. Text shorter than five
     * bytes is ignored.
     */
    private void commondAnalyseBcc(String cmdData,int mainType)
    {
        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyseBcc", "cmdData: " + cmdData+"  mainType :  "+mainType);
        if (null == cmdData || cmdData.length() < 5 * 2)
        {
            return;
        }
        driverType1 = mainType;
        if(driverType1==5){
            if(grounpListTh.size()>0){
                grounpListTh.remove(0);
            }
            if(grounpListGz.size()>0){
                grounpListGz.clear();
            }
        }else if(driverType1 == 7 ){
            if(grounpListSj.size()>0){
                grounpListSj.remove(0);
            }
            if(grounpListTh.size()>0){
                grounpListTh.clear();
            }
            if(grounpListGz.size()>0){
                grounpListGz.clear();
            }
        }else if(driverType1 == 6 ){
            if(grounpListGz.size()>0){
                grounpListGz.remove(0);
            }
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "checkDataTh1 : driverType1 "+driverType1+"  grounp1  "+grounp1 +"   startIdTh : "+startIdTh);
        // The group text is built from the id of the matching probe; for types 5 and 7 it then
        // ends up as "0".
        if(driverType1 == 5){
            if (TextUtils.isEmpty(grounp1))
            {
                grounp1 = "" + startIdTh;
            }
            else
            {
                if (startIdTh != 0)
                {
                    grounp1 += "|" + startIdTh;
                }
                else
                {
                    grounp1 = "" + startIdTh;
                }
            }

            grounp1 = "0";
        }else if(driverType1 == 7){
            if (TextUtils.isEmpty(grounp1))
            {
                grounp1 = "" + startIdSj;
            }
            else
            {
                if (startIdSj != 0)
                {
                    grounp1 += "|" + startIdSj;
                }
                else
                {
                    grounp1 = "" + startIdSj;
                }
            }

            grounp1 = "0";
        }else if(driverType1 == 6){
            if (TextUtils.isEmpty(grounp1))
            {
                grounp1 = "" + startIdGz;
            }
            else
            {
                if (startIdGz != 0)
                {
                    grounp1 += "|" + startIdGz;
                }
                else
                {
                    grounp1 = "" + startIdGz;
                }
            }
        }
        
        // Like the other answers, this ends the countdown and queues the next probe in 200 ms.
        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
        timeScond_T = 3;
        m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION,200);
    }

    /**
     * 帧检验
     */
    private boolean isValidDataPacket(String cmdData)
    {
        // Valid when the last byte equals the sum of all earlier bytes, kept to 8 bits. Example:
        // 01 02 03 04 0A is valid, since 1 + 2 + 3 + 4 = 0x0A. Null or empty input is invalid.
        boolean isRight = false;

        byte[] realValue = TcnUtility.hexStringToBytes(cmdData);
        if (null == realValue || realValue.length < 1)
        {
            return isRight;
        }

        byte crcData = 0x00;
        // Byte addition wraps, so the sum is taken mod 256.
        for (int i = 0; i < realValue.length - 1; i++)
        {
            crcData += realValue[i];
        }
        if (crcData == realValue[realValue.length - 1])
        {
            isRight = true;
        }

        return isRight;
    }

    /**
     * Same send-and-countdown step as checkData, for the head of grounpListSj; it sends only when
     * called with 0.
     */
    public void checkDataSj(int groun)
    {
        try
        {
            if (groun == 0)
            {
                startIdSj = grounpListSj.get(0);
                byte[] data = getCMDSJ(startIdSj);
                if (null != m_OutputStream && data != null)
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "m_OutputStream checkDataSj  :     data  " + toHex(data) + "  startIdSj :  "+startIdSj);
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    /**
     * Seven bytes: 02, 03, 01, the id twice, 03, and the XOR of those six. For id 1: 02^03 = 01,
     * ^01 = 00, ^01 = 01, ^01 = 00, ^03 = 03, so the last byte is 03.
     */
    private byte[] getCMDSJ( int numId)
    {
        byte[] cmd = new byte[7];
        cmd[0] = 0x02; // 帧头
        cmd[1] = 3;
        cmd[2] = 1;
        cmd[3] = Integer.valueOf(numId).byteValue();
        cmd[4] = Integer.valueOf(numId).byteValue();
        cmd[5] = 0x03;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        return cmd;
    }

    /**
     * XOR of all given bytes; null or empty input gives 0.
     */
    private byte getCheckXorData(byte... h)
    {
        // 校验，异或和校验
        if (null == h)
        {
            return 0;
        }
        if (h.length < 1)
        {
            return 0;
        }
        byte value = h[0];
        for (int i = 1; i < h.length; i++)
        {
            value ^= h[i];
        }
        return value;
    }

    /**
     * Same send-and-countdown step as checkData, for the head of grounpListTh.
     */
    public void checkDataTh(int groun)
    {
        try
        {
            if (groun == 0)
            {
                startIdTh = grounpListTh.get(0);
                byte[] data = getCMDTh(startIdTh);
                if (null != m_OutputStream && data != null)
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "checkDataTh : groun " + groun +"  data  " + toHex(data) + "   startIdTh : "+startIdTh);
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    /**
     * Three byte pairs, each a value followed by its bitwise complement: id then ~id, E7 then 18,
     * 00 then FF. For id 1 the frame is 01 FE E7 18 00 FF.
     */
    private byte[] getCMDTh(int numId)
    {
        byte[] cmd = new byte[6];
        cmd[0] = Integer.valueOf(numId).byteValue();
        cmd[1] = (byte) ~cmd[0];
        cmd[2] = (byte) 0xe7;
        cmd[3] = 0x18;
        cmd[4] = 0x00;
        cmd[5] = (byte) 0xff;
        return cmd;
    }
    
    /**
     * Same send-and-countdown step as checkData, for the head of grounpListGz; the two random
     * bytes make each frame differ.
     */
    public void checkDataGz(int groun)
    {
        try
        {
            if (groun == 0)
            {
                startIdGz = grounpListGz.get(0);
                byte[] data = getCMDGz(startIdGz);
                if (null != m_OutputStream && data != null)
                {
                    
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    /**
     * Eleven bytes: 02, length 11 − 4 = 7, 10, then five head bytes (id, 01, (id + 1) × 2, two
     * random bytes), their additive sum, 03, and the XOR of the ten bytes before it. For id 0 the
     * head starts 00 01 02.
     */
    private byte[] getCMDGz(int numId)
    {
        byte[] head = new byte[] { Integer.valueOf(numId).byteValue(), 0x01, Integer.valueOf((byte) (((byte) (numId + 1)) * 2)).byteValue(), RandNum(), RandNum() };
        byte[] temp = new byte[head.length + 6];
        System.arraycopy(head, 0, temp, 3, head.length);

        temp[temp.length - 3] = getSumVerify(head);
        temp[0] = 0x02;
        temp[1] = (byte) (temp.length - 4);
        temp[2] = 0x10;
        temp[temp.length - 2] = 0x03;
        byte[] tempX = new byte[temp.length - 1];
        System.arraycopy(temp, 0, tempX, 0, tempX.length);
        temp[temp.length - 1] = getBCC(tempX);

        return temp;
    }

    /**
     * A new generator each call; nextInt(255) gives 0 to 254, so FF is never produced.
     */
    private byte RandNum()
    {
        Random rand = new Random();
        return (byte) rand.nextInt(255);
    }

    /**
     * Sum of all bytes, wrapping mod 256; an empty array gives 0.
     */
    public byte getSumVerify(byte[] command)
    {
        byte back = (byte) 0x00;
        for (int i = 0; i < command.length; i++)
        {
            back += command[i];
        }
        return back;
    }

    /**
     * XOR of all bytes; null or empty gives 0, and a single byte is returned as is.
     */
    private byte getBCC(byte[] datas)
    {
        if (null == datas)
        {
            return 0;
        }
        if (datas.length == 0)
        {
            return 0;
        }
        if (datas.length == 1)
        {
            return datas[0];
        }
        byte value = datas[0];
        for (int i = 1; i < datas.length; i++)
        {
            value ^= datas[i];
        }
        return value;
    }

    
}
