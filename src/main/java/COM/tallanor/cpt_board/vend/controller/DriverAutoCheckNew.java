/*
 * Probes a serial bus for driver boards by sending identification frames in several protocol
 * formats, one address at a time, and reports the board type and the addresses that answered
 * through IResult. init opens the port, seeds five address queues, starts ReadThread and posts the
 * first probe. CommunicationHandler then takes the first non-empty queue, sends its head address
 * and arms a tick-based timeout. ReadThread turns incoming bytes into hex text for one of two
 * parsers chosen by isBcc; a recognised reply records driverType1 and grounp1, prunes the queues
 * and schedules the next probe, while a timeout or an empty read drops the head address. When
 * every queue is empty the handler reports the result and closes the port; the queues and result
 * fields are shared between the handler thread and ReadThread.
 */
package com.tallanor.cpt_board.vend.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPorts;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * 驱动类型检测自动
 *
 */
public class DriverAutoCheckNew {
    private static final String TAG = "DriverAutoCheckNew";
    /**
     * Copied into byte 5 of the frames built by getCMD and getCMDJS, truncated to its low byte.
     */
    public volatile int m_iSN = 0; // 当前序列号

    /**
     * Both streams come from mSerialPorts in init and are set to null by closeSerialPort; the
     * check methods send nothing, and arm no timeout, while m_OutputStream is null.
     */
    private InputStream m_InputStream = null;
    private OutputStream m_OutputStream = null;
    /**
     * Each queue holds the addresses still to probe with one protocol. init seeds every queue with
     * 0, 0, 1, 2, 3; a probe always uses the head, and a reply or timeout removes it.
     * CopyOnWriteArrayList lets ReadThread and the handler thread remove entries without locking.
     */
    private CopyOnWriteArrayList<Integer> grounpList = new CopyOnWriteArrayList<>();       // 老版格子柜
    private CopyOnWriteArrayList<Integer> grounpListJs = new CopyOnWriteArrayList<>();     // 记数板
    private CopyOnWriteArrayList<Integer> grounpListSj = new CopyOnWriteArrayList<>();     // 升降板
    private CopyOnWriteArrayList<Integer> grounpListTh = new CopyOnWriteArrayList<>();     // 弹簧板
    private CopyOnWriteArrayList<Integer> grounpListGz = new CopyOnWriteArrayList<>();     // 广正板
    /**
     * Created in init on the calling thread, so all probe, timeout and end logic runs on that
     * thread's Looper while parsing runs on ReadThread.
     */
    private volatile Handler m_Handler = null;
    /**
     * Addresses most recently sent by checkData and checkDataJs.
     */
    private int startId = -1;
    private int startIdJs = -1;
    /**
     * Timeout countdown in handler ticks. Each send sets it to 3 and posts AUTO_GROUNP1_TIME at
     * once, ticks follow every 200 ms, and the third tick reaches 0, so a probe times out about
     * 400 ms after it is sent.
     */
    public int timeScond_T = 3;
    /**
     * Addresses that answered, joined with "|"; a reply from address 0 resets it to "0".
     */
    private String grounp1 = "";
    /**
     * Device path and baud rate used when init opens the port; the rate string goes through
     * Integer.decode, so "9600" gives 9600.
     */
    private String mSerial = "/dev/ttyS1";
    private String baudrate = "9600";
    /**
     * Detected board type, -1 until a reply sets it; AUTO_END reports success only when it is not
     * -1.
     */
    private Integer driverType1 = -1;
    private SerialPorts mSerialPorts = null;
    private ReadThread m_ReadThread = null;
    /**
     * Message codes for CommunicationHandler: send the next probe, tick the timeout, and finish.
     */
    private int AUTO_GROUNP1_ACTION = 1;
    private int AUTO_GROUNP1_TIME = 2;
    private int AUTO_END = 9;
    /**
     * isBcc routes incoming data to protocolAnalyseBcc instead of protocolAnalyse and is set by
     * the handler whenever it picks a queue. Once isNullEnd is true, both parsers stop acting on
     * input until init clears it.
     */
    private Boolean isBcc = false;
    private Boolean isNullEnd = false;
    int newGounpId = 0;
    int mBoardId = 1;

    private static DriverAutoCheckNew m_Instance = null;

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public synchronized static DriverAutoCheckNew getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriverAutoCheckNew();
        }
        return m_Instance;
    }

    /**
     * Resets the results and queues, opens the port if it is not already open, replaces the reader
     * thread and posts the first probe. It must run on a thread with a Looper, because
     * CommunicationHandler uses the default Handler constructor. An already open port is kept, so
     * a different driverSerialPort only takes effect after closeSerialPort has run.
     */
    public void init(String driverSerialPort) {
        grounp1 = "";
        driverType1 = -1;
        this.mSerial = driverSerialPort;
        grounpList.clear();
        grounpListJs.clear();
        grounpListSj.clear();
        grounpListTh.clear();
        grounpListGz.clear();
        newGounpId = 0;
        // Clearing isNullEnd lets the parsers act again after an earlier run ended.
        isBcc = false;
        isNullEnd = false;
        m_Handler = new CommunicationHandler();
        try {
            TcnBoardIF.getInstance().LoggerDebug(TAG,"openSerial: " + mSerial + "->" + Integer.decode(baudrate));
            // Together with the loop below, each queue ends up as 0, 0, 1, 2, 3, so address 0 is
            // probed twice before addresses 1 to 3.
            grounpList.add(0);
            grounpListSj.add(0);
            grounpListTh.add(0);
            grounpListGz.add(0);
            grounpListJs.add(0);
            for (int i = 0; i < 4; ++i) {
                grounpList.add(i);
                grounpListJs.add(i);
                grounpListSj.add(i);
                grounpListTh.add(i);
                grounpListGz.add(i);
            }
            File device = new File(mSerial);
            if (mSerialPorts == null) {
                mSerialPorts = new SerialPorts(device, Integer.decode(baudrate), 0);
                m_OutputStream = mSerialPorts.getOutputStream();
                m_InputStream = mSerialPorts.getInputStream();
            }
            // The previous reader is only interrupted, not joined, before the new one starts
            // reading the same stream.
            if (m_ReadThread != null) {
                m_ReadThread.interrupt();
                m_ReadThread = null;
            }
            m_ReadThread = new ReadThread();
            m_ReadThread.setName("ReadThread");
            m_ReadThread.setRun(true);
            m_ReadThread.setPriority(10);
            m_ReadThread.start();
            // Starts probing; from here CommunicationHandler drives the sequence.
            m_Handler.sendEmptyMessage(this.AUTO_GROUNP1_ACTION);
        }
        catch (IOException e) {
            e.printStackTrace();
            // Posted, so the callback that the caller sets right after init reports the failure.
            isNullEnd = true;
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIResult != null) {
                        mIResult.onResult(false, driverType1, grounp1);
                    }
                }
            });
        }
    }

    /**
     * Closes both streams and the port, then stops the reader. Every reference is set to null, so
     * the next init opens the port again. AUTO_END calls this once probing is done.
     */
    public void closeSerialPort() {
        if (m_OutputStream != null) {
            try {
                m_OutputStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            m_OutputStream = null;
        }
        if (m_InputStream != null) {
            try {
                m_InputStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            m_InputStream = null;
        }
        if (mSerialPorts != null) {
            mSerialPorts.close();
            mSerialPorts.closeStream();
            mSerialPorts = null;
        }
        if (m_ReadThread != null) {
            m_ReadThread.interrupt();
            m_ReadThread = null;
        }
    }

    /**
     * Sends a getCMD probe to the head of grounpList and restarts the timeout; the address comes
     * from the queue, not from the argument. The handler calls it only while the queue is
     * non-empty; with an empty queue, get(0) would throw inside the try and nothing would be sent.
     */
    public void checkData(int grounp) {
        try {
            if (grounpList != null) {
                startId = grounpList.get(0);
                byte[] data = getCMD(startId);
                if (m_OutputStream != null && data != null) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"m_OutputStream :  " + m_OutputStream + "  data  " + toHex(data));
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    // Any pending tick from the previous probe is removed first, so only one
                    // countdown runs at a time.
                    m_Handler.removeMessages(this.AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(this.AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 9-byte frame: 0x02, a big-endian two-byte length of 3, command 0x09, the address,
     * the m_iSN byte and 0x03, with the last two bytes left for CrcUtil.getCrc, whose result is
     * what gets sent. For address 2 and m_iSN 0 the bytes before that call are 02 00 03 09 02 00
     * 03 00 00. The length 3 counts bytes 3 to 5, the same rule protocolAnalyseHand0203Crc applies
     * to replies.
     */
    private byte[] getCMD(int grounp) {
        byte[] buf = new byte[9];
        buf[0] = 2;
        buf[1] = (byte) 0;
        buf[2] = (byte) 3;
        buf[3] = 9;
        buf[4] = Integer.valueOf(grounp).byteValue();
        buf[5] = Integer.valueOf(m_iSN).byteValue();
        buf[6] = (byte) 3;
        buf = CrcUtil.getCrc(buf);
        return buf;
    }

    /**
     * Same send-and-arm sequence as checkData, using getCMDJS and the head of grounpListJs; it
     * acts only when the argument is 0, which is what the handler passes.
     */
    public void checkDataJs(int grounp) {
        try {
            if (grounp == 0) {
                startIdJs = grounpListJs.get(0);
                byte[] data = getCMDJS(startIdJs);
                if (m_OutputStream != null && data != null) {
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(this.AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(this.AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 10-byte frame in the getCMD layout: 0x02, length 10 − 6 = 4 as 00 04, byte 3 =
     * 0x00, the address, m_iSN, 0x0A, 0x03 at index 7, and two trailing bytes for CrcUtil.getCrc.
     * The length is always the array size minus six framing bytes.
     */
    public byte[] getCMDJS(int grounp) {
        byte[] m_DataMust = new byte[]{Integer.valueOf(10).byteValue()};

        byte[] mtemp = new byte[10];

        // Places the one extra payload byte, 0x0A, at index 6, just before the 0x03 end marker.
        System.arraycopy(m_DataMust, 0, mtemp, 6, 1);
        mtemp[0] = (byte) 2;
        mtemp[1] = (byte) ((mtemp.length - 6) / 256);
        mtemp[2] = (byte) ((mtemp.length - 6) % 256);
        mtemp[3] = (byte) 0;
        mtemp[4] = Integer.valueOf(grounp).byteValue();
        mtemp[5] = Integer.valueOf(m_iSN).byteValue();
        mtemp[mtemp.length - 3] = (byte) 3;

        return CrcUtil.getCrc(mtemp);
    }

    /**
     * Renders each byte as two uppercase hex digits; {0x02, 0xAB} gives "02AB". It is used to log
     * sent frames.
     */
    public static String toHex(byte[] data) {
        return toHex(data, 0, data.length);
    }

    public static String toHex(byte[] data, int start, int len) {
        String cmd = "";
        StringBuffer sb = new StringBuffer();
        for (int i = start; i < start + len; ++i) {
            cmd = Integer.toHexString(data[i] & 0xFF);
            // Pads single digits, so 0x05 becomes "05" rather than "5".
            if (cmd.length() <= 1) {
                sb.append("0");
            }
            sb.append(cmd);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Reads from m_InputStream in a loop and hands each chunk to the parser chosen by isBcc. A
     * read that returns no bytes counts as no answer from the current address.
     */
    private class ReadThread
            extends Thread {
        private boolean bIsRun;
        private int iBoardType = -1;

        public boolean getRun() {
            return this.bIsRun;
        }

        public void setRun(boolean isRun) {
            this.bIsRun = isRun;
        }

        public void setBoardType(int type) {
            iBoardType = type;
        }

        @Override
        public void run() {
            super.run();
            if (m_InputStream == null) {
                return;
            }
            byte[] readData = new byte[512];
            // The loop ends on interrupt or on any IOException; a normal pass reaches the continue
            // below.
            while (this.bIsRun && !this.isInterrupted()) {
                try {
                    int size;
                    size = m_InputStream.read(readData);
                    if (size > 0) {
                        // The parsers work on hex text, so each chunk is converted for only the
                        // bytes actually read.
                        String dataLog = TcnUtility.bytesToHexString(readData, size);
                        if (isBcc) {
                            protocolAnalyseBcc(dataLog);
                        } else {
                            protocolAnalyse(dataLog);
                        }
                    }else{
                        // 无数据时跳过当前板地址,继续检测下一个
                        if (isBcc){
                            // In BCC mode the heads are dropped in the handler's order Sj, Th, Gz;
                            // otherwise grounpList is dropped first and then grounpListJs. This
                            // removes the address the handler was probing.
                            if (grounpListSj != null && grounpListSj.size() > 0) {
                                grounpListSj.remove(0);
                            } else if (grounpListTh  != null  && grounpListTh.size() > 0) {
                                grounpListTh.remove(0);
                            } else if (grounpListGz != null  && grounpListGz.size() > 0) {
                                grounpListGz.remove(0);
                            }
                        }else {
                            if (grounpList != null) {
                                if (grounpList.size() > 0) {
                                    grounpList.remove(0);
                                } else {
                                    if (grounpListJs != null && grounpListJs.size() > 0) {
                                        grounpListJs.remove(0);
                                    }
                                }
                            }
                        }
                        // Cancels the running countdown and schedules the next probe in 200 ms, as
                        // a timeout would, but without waiting for it.
                        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                        timeScond_T = 3;
                        m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION, 200);
                    }
                    continue;
                }
                catch (InterruptedIOException e) {
                    // Marks the thread interrupted before the loop exits.
                    Thread.currentThread().interrupt();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only after an exception, so any IO failure ends this reader; only a new
                // init starts another one.
                break;
            }
        }
    }

    /**
     * Runs the probe sequence on the init thread. AUTO_GROUNP1_ACTION sends the next probe,
     * AUTO_GROUNP1_TIME counts down and drops an unanswered address, and AUTO_END reports the
     * result and closes the port.
     */
    private class CommunicationHandler
            extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Queue order sets protocol order: grounpList, then Sj, Th and Gz in BCC mode, then
            // grounpListJs last. isBcc is set before the send so that the reply reaches the
            // matching parser.
            if (msg.what == AUTO_GROUNP1_ACTION) {
                if (grounpList != null && grounpList.size() > 0) {
                    isBcc = false;
                    checkData(0);
                } else if (grounpListSj != null && grounpListSj.size() > 0) {
                    isBcc = true;
                    checkDataSj(0);
                } else if (grounpListTh != null && grounpListTh.size() > 0) {
                    isBcc = true;
                    checkDataTh(0);
                }  else if (grounpListGz != null && grounpListGz.size()>0){
                    isBcc = true;
                    checkDataGz(0);
                } else if (grounpListJs != null && grounpListJs.size() > 0) {
                    isBcc = false;
                    checkDataJs(0);
                } else {
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"结束0 : grounp1 " + grounp1+" driverType1: "+driverType1);
                    m_Handler.removeMessages(AUTO_END);
                    m_Handler.sendEmptyMessage(AUTO_END);
                }
            } else if (msg.what == AUTO_GROUNP1_TIME) {
                // On the tick that reaches 0, the head of the first non-empty queue is dropped, in
                // the same order the probe used, and the next probe starts at once.
                timeScond_T--;
                if (timeScond_T <= 0) {
                    m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    if (grounpList != null && grounpList.size() > 0) {
                        grounpList.remove(0);
                    }else if (grounpListSj != null && grounpListSj.size() > 0) {
                        grounpListSj.remove(0);
                    } else if (grounpListTh != null  && grounpListTh.size() > 0) {
                        grounpListTh.remove(0);
                    } else if (grounpListGz != null  && grounpListGz.size() > 0) {
                        grounpListGz.remove(0);
                    } else {
                        if (grounpListJs != null && grounpListJs.size() > 0) {
                            grounpListJs.remove(0);
                        }
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"超时0 grounpList"+grounpList.toString()+"  grounpListJs : "
                            +grounpListJs.toString()+"  grounpListSj : "+grounpListSj.toString()+"  grounpListTh : "
                            +grounpListTh.toString()+"  grounpListGz : "+grounpListGz.toString());
                    m_Handler.sendEmptyMessage(AUTO_GROUNP1_ACTION);
                } else {
                    m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_TIME, 200);
                }
            } else if (msg.what == AUTO_END) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"结束了 grounpList"+grounpList.toString()+"  grounpListJs : "+grounpListJs.toString()
                        +"  grounpListSj : "+grounpListSj.toString()+"  grounpListTh : "+grounpListTh.toString()
                        +"  grounpListGz : "+grounpListGz.toString());
                // Reached from AUTO_GROUNP1_ACTION only when every queue is empty; isNullEnd then
                // keeps the parsers from acting on late bytes. The callback is called without a
                // null check, so setCallback must come before probing finishes.
                if (grounpList.size() <= 0 && grounpListJs.size() <= 0 && grounpListSj.size() <= 0&& grounpListTh.size() <= 0&& grounpListGz.size() <= 0  ) {
                    isNullEnd = true;
                    // Success depends only on a type having been recorded. For example, a type 5
                    // BCC reply ends in onResult(true, 5, "0").
                    if (driverType1 != -1) {
                        mIResult.onResult(true,driverType1,grounp1);
                    } else {
                        mIResult.onResult(false,driverType1,grounp1);
                    }
                }
                closeSerialPort();
                TcnBoardIF.getInstance().LoggerDebug(TAG,"结束了 : grounp1 " + grounp1+" driverType1: "+driverType1);
            }
        }
    }

    /**
     * Hex text collected across reads for the 0x02/0x03 framed protocol; complete frames are cut
     * from its front, and a partial frame waits for more reads.
     */
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();
    private boolean isEnd = false;

    protected void protocolAnalyse(String strCmdData){
        if (strCmdData != null && strCmdData.length() > 0) {
            m_read_sbuff.append(strCmdData);
            protocolAnalyseHand0203Crc(m_read_sbuff);
        }
    }

    /**
     * Extracts frames laid out as "02", a four-digit hex length N, N payload bytes, "03" and two
     * trailing bytes, which is N*2 + 12 hex characters. For N = 5 the "03" must sit 10 characters
     * into the text after the length field, and the frame spans 22 characters. Each complete frame
     * goes to commondAnalyse0203Crc and is removed, while a frame cut short stays in the buffer
     * until more data arrives.
     */
    private void protocolAnalyseHand0203Crc(StringBuffer stringBuffer) {
        // Nothing is parsed until both markers appear somewhere in the text; until then the buffer
        // only grows.
        if (stringBuffer.indexOf("02") >= 0 && stringBuffer.indexOf("03") >= 0) {
            if (isNullEnd){
                return;
            }
            try {
                // Twelve characters is the size of a frame with an empty payload, the smallest
                // frame that can be complete.
                while (stringBuffer.length() >= 12) {
                    int indexS = stringBuffer.indexOf("02");
                    int indexE = stringBuffer.indexOf("03");

                    if (indexE >= 0) {
                        // An even-aligned "03" before the first "02" belongs to a broken frame, so
                        // everything before the "02" is dropped.
                        if ((indexS > indexE) && indexS%2 == 0 && indexE%2 == 0) {
                            stringBuffer.delete(0, indexS);
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew", "protocolAnalyseHand0203Crc", "Error indexS: " + indexS + " indexE: " + indexE + " stringBuffer: " + stringBuffer);
                            continue;
                        }
                        if (indexS >= 0) {
                            // A match at an odd index straddles two bytes ("1020" holds "02" at
                            // index 1), so it is not a frame start; drop through the byte holding
                            // its first character and search again.
                            if (indexS %2 != 0){
                                if (stringBuffer.length() > indexS + 2){
                                    stringBuffer.delete(0, indexS + 1);
                                }else {
                                    stringBuffer.delete(0, stringBuffer.length());
                                }
                                continue;
                            }

                            // Waits for more data until at least the header and the minimal tail
                            // have arrived.
                            if  (stringBuffer.length() < indexS + 12)
                                return;

                            // The length field is big-endian, so "0005" gives 5. A value above 600
                            // is treated as a false start, and only this "02" is skipped.
                            int len = Integer.valueOf(stringBuffer.substring(indexS + 2, indexS + 6), 16);
                            if (len > 600) {
                                stringBuffer.delete(0, indexS + 2);
                                continue;
                            }

                            String subStr = stringBuffer.substring(indexS + 6);
                            int lenStr = subStr.length();
                            // Checks that the payload, the end marker and the two trailing bytes,
                            // len*2 + 6 characters in all, have arrived after the length field.
                            if (lenStr >= len * 2+6) {
                                String strTemp = subStr.substring(len * 2, len * 2 + 2);
                                if (strTemp.equals("03")) {
                                    String strSub = stringBuffer.substring(indexS, len * 2 + indexS + 12);
                                    lenStr = strSub.length();
                                    commondAnalyse0203Crc(strSub);
                                    // The frame ends at indexS + len*2 + 12; only text beyond that
                                    // point stays in the buffer.
                                    if (len * 2 + indexS + 12 < stringBuffer.length()) {
                                        stringBuffer.delete(0, len * 2 + indexS + 12);
                                    } else if ( len * 2 + indexS + 12 == stringBuffer.length()) {
                                        stringBuffer.delete(0, stringBuffer.length());
                                    }
                                } else {
                                    // There is no end marker where the length puts it, so parsing
                                    // resynchronises at the next "02" after this one, or drops
                                    // everything if there is none.
                                    int delPos = stringBuffer.indexOf("02", indexS + 2);
                                    if (delPos > 0) {
                                        stringBuffer.delete(0, delPos);
                                    } else {
                                        stringBuffer.delete(0, stringBuffer.length());
                                    }
                                }

                            } else {
                                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew", "protocolAnalyseHand0203Crc", "subStr break stringBuffer: " + stringBuffer);
                                return;
                            }
                        } else {
                            // A "03" with no "02" anywhere can't start a frame, so the buffer is
                            // cleared.
                            stringBuffer.delete(0, stringBuffer.length());
                        }
                    } else {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew", "protocolAnalyseHand0203Crc", "break stringBuffer: " + stringBuffer);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any parse error, such as non-hex text in the length field, discards the whole
                // buffer so the next read starts fresh.
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriverAutoCheckNew", "protocolAnalyseHand0203Crc", "Exception  e: " + e + " stringBuffer: " + stringBuffer);
                if (stringBuffer != null) {
                    stringBuffer.delete(0, stringBuffer.length());
                }
            }
        }
    }

    /**
     * Interprets one frame: characters 6–7 are the command byte and characters 8–9 the replying
     * address. Command 0x89 carries the type in bytes 6–7, and command 0x80 carries JSON whose
     * HVER value gives it. The address is added to grounp1, and the next probe is scheduled in 200
     * ms.
     */
    private void commondAnalyse0203Crc(String commond) {
        if (commond.length() > 7){
            // Any other command cancels the timeout and sends a new probe in 200 ms. No queue
            // entry is removed, so the same address is probed again.
            if (!"89".equals(commond.substring(6, 8)) && !"80".equals(commond.substring(6, 8))) {
                m_Handler.removeMessages(AUTO_GROUNP1_TIME);
                timeScond_T = 3;
                m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION, 200);
                return;
            }
            int newGounpId = Integer.parseInt(commond.substring(8, 10), 16);
            Integer driverType = -1;
            if ("80".equals(commond.substring(6, 8))) {
                // Skips the header through byte 5 and the "03" plus two trailing bytes at the end;
                // the first remaining byte is also dropped before the rest is decoded as JSON
                // text.
                String strCmd = commond.substring(12, commond.length() - 6);
                if (strCmd.length() > 2){
                    strCmd = strCmd.substring(2);
                    String strJson = new String(TcnUtility.hexStringToBytes(strCmd));
                    JsonObject result = new JsonObject();
                    result = new JsonParser().parse(strJson).getAsJsonObject();
                    if (isJsonObjectHasKey(result, "HVER")) {
                        String revDriver = result.get("HVER").getAsString();
                        if (!TextUtils.isEmpty(revDriver) && revDriver.contains("|")) {
                            String[] mVerSpl = revDriver.split("\\|");
                            if (mVerSpl != null && mVerSpl.length >= 2) {
                                String mBoardStr = mVerSpl[0];
                                // The part after "|" is read as hex, so HVER "abc|0A" gives type
                                // 10.
                                driverType = Integer.parseInt(mVerSpl[1],16);
                                // grounpList is not advanced in the 0x80 case, so the same address
                                // is probed again with getCMD.
                                grounpListJs.clear();
                                grounpListSj.clear();
                                grounpListTh.clear();
                                grounpListGz.clear();
                            }
                        }
                    }
                }
            } else {
                // A 0x89 reply holds the type in bytes 6–7 as big-endian hex: "0005" gives 5.
                driverType = Integer.parseInt(commond.substring(12, 16), 16);
                // Removes the head of grounpList, which is the address just probed, and clears the
                // other protocols' queues.
                grounpList.remove(0);
                grounpListJs.clear();
                grounpListSj.clear();
                grounpListTh.clear();
                grounpListGz.clear();
            }
            // driverType stays -1 when a 0x80 reply has no usable HVER, and it then replaces any
            // earlier type.
            driverType1 = driverType;
            // Appends the address with "|", but address 0 restarts the list. With the seeded 0, 0,
            // 1, replies from all three give "0", then "0", then "0|1".
            if (TextUtils.isEmpty(grounp1)) {
                grounp1 = "" + newGounpId;
            } else {
                if (newGounpId != 0) {
                    grounp1 = grounp1 + "|" + newGounpId;
                } else {
                    grounp1 = "" + newGounpId;
                }
            }
            m_Handler.removeMessages(AUTO_GROUNP1_TIME);
            timeScond_T = 3;
            m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION, 200);
        }
    }

    /**
     * Returns false for a null object instead of throwing.
     */
    private boolean isJsonObjectHasKey(JsonObject object, String key) {
        if (object == null) {
            return false;
        }

        return object.has(key);
    }

    /**
     * Hex text for BCC-mode replies to getCMDSJ, getCMDTh and getCMDGz; it is emptied after each
     * classification.
     */
    private volatile StringBuffer m_read_sbuffBcc = new StringBuffer();

    /**
     * Classifies BCC-mode replies by size and checksum, not by content. Twenty or more buffered
     * characters (10+ bytes) count as type 6. A 5-byte prefix whose sum checks out is type 5, and
     * one that fails the sum but arrived in a chunk longer than 5 bytes is type 7. A shorter
     * failing chunk waits for more data.
     */
    public void protocolAnalyseBcc(String strCmdData) {
        if (strCmdData != null && strCmdData.length() > 0) {
            if (!isEnd) {
                if (isNullEnd){
                    return;
                }
                try {
                    m_read_sbuffBcc.append(strCmdData);
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriverAutoCheckNew", "protocolAnalyse", "protocolAnalyse()2 strCmdData: " + strCmdData + " m_read_sbuffBcc : " + m_read_sbuffBcc);
                    if (!(m_read_sbuffBcc.length() < 20)) {
                        // Byte 1 is read as a payload length, and length*2 + 8 characters are
                        // taken. If the buffer holds fewer, substring throws and the catch
                        // discards the buffer.
                        int length = Integer.valueOf(m_read_sbuffBcc.substring(2, 4), 16);
                        String subStr = m_read_sbuffBcc.substring(0, length * 2 + 8);
                        if (!TextUtils.isEmpty(subStr)) {
                            commondAnalyseBcc(subStr, 6);
                        }
                        m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                    } else {
                        // At most one classification happens per call, because each one clears the
                        // buffer and ends the loop.
                        while (m_read_sbuffBcc.length() >= 10) {
                            m_iRepeatCount = 0;
                            if (m_read_sbuffBcc.length() >= 10) {
                                String strData = m_read_sbuffBcc.substring(0, 10);
                                boolean isSureData = isValidDataPacket(strData);
                                if (isSureData) {
                                    m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                                    commondAnalyseBcc(strData, 5);
                                } else {
                                    // strCmdData is only the latest chunk, so this tests the size
                                    // of the last read, not of the whole buffer.
                                    if (strCmdData.length() > 10) {
                                        m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                                        commondAnalyseBcc(strData, 7);
                                    } else {
                                        // 数据不完整,等待后续数据
                                        break;
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    if (m_read_sbuffBcc != null) {
                        m_read_sbuffBcc.delete(0, m_read_sbuffBcc.length());
                    }
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriverAutoCheckNew", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
                }
            }
        }

    }


    /**
     * Records mainType as the board type and prunes the BCC queues. Type 5 removes the head of
     * grounpListTh and clears grounpListGz, type 7 removes the head of grounpListSj and clears Th
     * and Gz, and type 6 removes the head of grounpListGz. Input under 10 characters is ignored
     * and schedules nothing, so the running timeout still applies.
     */
    private void commondAnalyseBcc(String cmdData, int mainType) {
        TcnLog.getInstance().LoggerError("ComponentBoard", "DriverAutoCheckNew", "commondAnalyseBcc", "cmdData: " + cmdData + "  mainType :  " + mainType);
        if (cmdData == null || cmdData.length() < 10) {
            return;
        }
        driverType1 = mainType;
        if (driverType1 == 5){
            if (grounpListTh != null  && grounpListTh.size() > 0) {
                grounpListTh.remove(0);
            }
            if (grounpListGz != null && grounpListGz.size() > 0) {
                grounpListGz.clear();
            }
        }else if (driverType1 == 7){
            if (grounpListSj != null && grounpListSj.size() > 0) {
                grounpListSj.remove(0);
            }
            if (grounpListTh != null && grounpListTh.size() > 0) {
                grounpListTh.clear();
            }
            if (grounpListGz != null && grounpListGz.size() > 0) {
                grounpListGz.clear();
            }
        }else if (driverType1 == 6){
            if (grounpListGz != null && grounpListGz.size() > 0) {
                grounpListGz.remove(0);
            }
        }
        // Types 5 and 7 leave grounp1 as "0". Only type 6 keeps a "|"-joined list, built from
        // startIdGz with the same reset-on-0 rule as commondAnalyse0203Crc.
        if (driverType1 == 5) {
            if (TextUtils.isEmpty(grounp1)) {
                grounp1 = startIdTh + "";
            } else {
                if (startIdTh != 0) {
                    grounp1 = grounp1 + "|" + startIdTh;
                } else {
                    grounp1 = startIdTh + "";
                }
            }
            grounp1 = "0";
        } else if (driverType1 == 7) {
            if (TextUtils.isEmpty(grounp1)) {
                grounp1 = startIdSj + "";
            } else {
                if (startIdSj != 0) {
                    grounp1 = grounp1 + "|" + startIdSj;
                } else {
                    grounp1 = startIdSj + "";
                }
            }
            grounp1 = "0";
        }else if (driverType1 == 6) {
            if (TextUtils.isEmpty(grounp1)) {
                grounp1 = startIdGz + "";
            } else {
                if (startIdGz != 0) {
                    grounp1 = grounp1 + "|" + startIdGz;
                } else {
                    grounp1 = startIdGz + "";
                }
            }
        }
        // Cancels the timeout and schedules the next probe in 200 ms.
        m_Handler.removeMessages(AUTO_GROUNP1_TIME);
        timeScond_T = 3;
        m_Handler.sendEmptyMessageDelayed(AUTO_GROUNP1_ACTION, 200);
    }

    private volatile int m_iRepeatCount = 0;

    /**
     * Additive checksum: the byte sum of all but the last byte, wrapping at 8 bits, must equal the
     * last byte. 01 02 03 04 0A passes because 1+2+3+4 = 10, and 80 80 00 00 00 passes because
     * 0x80 + 0x80 wraps to 0.
     */
    private boolean isValidDataPacket(String str) {
        byte[] bytes = TcnUtility.hexStringToBytes(str);
        boolean isOK = false;
        if (bytes != null && bytes.length >= 1) {
            byte value = 0;
            for (int i = 0; i < bytes.length - 1; i++) {
                value += bytes[i];
            }
            if (value == bytes[bytes.length - 1]) {
                isOK = true;
            }
            return isOK;
        }
        return isOK;
    }

    /**
     * Addresses most recently sent by checkDataSj, checkDataTh and checkDataGz; commondAnalyseBcc
     * uses them to build grounp1.
     */
    private int startIdSj = -1;
    private int startIdTh = -1;
    private int startIdGz = -1;

    /**
     * Same send-and-arm sequence as checkData, using the head of grounpListSj and getCMDSJ; it
     * acts only when the argument is 0.
     */
    public void checkDataSj(int grounp) {
        try {
            if (grounp == 0) {
                startIdSj = grounpListSj.get(0);
                byte[] data = getCMDSJ(startIdSj);
                if (m_OutputStream != null && data != null) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"m_OutputStream checkDataSj  :     data  " + toHex(data)+"  startIdSj :  "+startIdSj);
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(this.AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(this.AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param boardId 板id
     */
    private byte[] getCMDSJ(int boardId) {
        // Builds a 7-byte frame: 02 03 01, the address twice, 03, then the XOR of the first six
        // bytes. For address 1, 02^03^01^01^01^03 = 03, which gives 02 03 01 01 01 03 03.
        byte checkData = 0;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = 1;
        cmd[3] = Integer.valueOf(boardId).byteValue();
        cmd[4] = Integer.valueOf(boardId).byteValue();
        cmd[5] = (byte) 3;
        checkData = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        cmd[6] = checkData;
        return cmd;
    }

    /**
     * XOR of all arguments, or 0 when there are none; for the same bytes it equals getBCC's
     * result.
     */
    private byte getCheckXorData(byte... args) {
        byte checkData = 0;

        if (args == null)
            return 0;

        if (args.length < 1)
            return 0;

        checkData = args[0];

        for (int i = 1; i < args.length; i++) {
            checkData = (byte) (checkData ^ args[i]);
        }

        return checkData;
    }

    /**
     * Same send-and-arm sequence, using the head of grounpListTh and getCMDTh.
     */
    public void checkDataTh(int grounp) {
        try {
            if (grounp == 0) {
                startIdTh = grounpListTh.get(0);
                byte[] data = getCMDTh(startIdTh);
                if (m_OutputStream != null && data != null) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"checkDataTh : groun "+grounp+"  data  " + toHex(data)+"   startIdTh : "+startIdTh);
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(this.AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(this.AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 6-byte frame with no start or end marker: the address, its bitwise complement, then
     * E7 18 00 FF, which are also complement pairs. Address 2 gives 02 FD E7 18 00 FF.
     */
    private byte[] getCMDTh(int boardId) {
        byte[] cmd = new byte[6];
        cmd[0] = Integer.valueOf(boardId).byteValue();
        cmd[1] = (byte) (~cmd[0]);
        cmd[2] = (byte) (0xe7);
        cmd[3] = (byte) (0x18);
        cmd[4] = (byte) (0x00);
        cmd[5] = (byte) (0xff);
        return cmd;
    }

    /**
     * Same send-and-arm sequence, using the head of grounpListGz and getCMDGz; two random payload
     * bytes make each frame differ.
     */
    public void checkDataGz(int grounp) {
        try {
            if (grounp == 0) {
                startIdGz = grounpListGz.get(0);
                byte[] data = getCMDGz(startIdGz);
                if (m_OutputStream != null && data != null) {
                    m_OutputStream.write(data);
                    m_OutputStream.flush();
                    m_Handler.removeMessages(this.AUTO_GROUNP1_TIME);
                    timeScond_T = 3;
                    m_Handler.sendEmptyMessage(this.AUTO_GROUNP1_TIME);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an 11-byte frame: 0x02, a length byte, 0x10, a five-byte block (address, 0x01,
     * (address+1)*2 and two random bytes), the 8-bit sum of that block, 0x03, and the XOR of the
     * ten preceding bytes. For address 0 the block starts 00 01 02.
     */
    private byte[] getCMDGz(int boardId) {
        byte[] cmdGz01 = {
                Integer.valueOf(boardId).byteValue(), //控制板地址
                (byte) (0x01),
                (byte) ((boardId+1)*2), //数据长度
                RandNum() , //数据高字节
                RandNum() , //数据低字节
        };//数据域
        byte[] cmdGz = new byte[3+cmdGz01.length + 3];
        cmdGz[0] = 2;
        // The length is 11 − 4 = 7, counting the bytes from 0x10 through the sum byte.
        cmdGz[1] = (byte) (cmdGz.length - 4);
        cmdGz[2] = (byte) 0x10;
        System.arraycopy(cmdGz01, 0, cmdGz, 3, cmdGz01.length);
        cmdGz[cmdGz.length - 3] = getSumVerify(cmdGz01);
        cmdGz[cmdGz.length - 2] = (byte) 0x03;
        int bcc_len = cmdGz.length - 1;
        byte[] bcc = new byte[bcc_len];
        System.arraycopy(cmdGz, 0, bcc, 0, bcc_len);
        cmdGz[cmdGz.length - 1] = getBCC(bcc);

        return cmdGz;
    }
    /**
     * nextInt(0xff) returns 0 to 254, so the byte is never 0xFF; each call creates a new Random.
     */
    private byte  RandNum()
    {
        return (byte)(new Random().nextInt(0xff));
    }

    /**
     * 累加和校验
     */
    public byte getSumVerify(byte[] sData) {
        // The sum wraps at 8 bits: 0xF0 + 0x20 gives 0x10.
        byte cJsum = 0;
        for (int i = 0; i < sData.length; ++i) {
            cJsum += sData[i];
        }
        return cJsum;
    }

    /**
     * XOR of all bytes; null or empty input gives 0, and a single byte is returned as is.
     */
    private byte getBCC(byte[] data) {
        if (data == null){
            return 0;
        }
        int len = data.length;
        if (len == 0){
            return 0;
        }

        if (len == 1) {
            return data[0];
        }

        byte check = data[0];

        for (int i = 1; i < len; i++) {
            check = (byte) (check ^ data[i]);
        }

        return check;
    }

    /**
     * Receives the final result from AUTO_END or from init's failure path.
     */
    private IResult mIResult;

    public void setCallback(IResult iResult) {
        this.mIResult = iResult;
    }

    /**
     * state is true when a board type was found, type is driverType1 (-1 if none), and grounp is
     * the "|"-joined address text from grounp1.
     */
    public interface IResult {
        void onResult(boolean state ,int type,String grounp);
    }




}
