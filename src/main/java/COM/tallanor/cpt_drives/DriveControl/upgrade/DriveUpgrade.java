/*
 * Drives a firmware upgrade of a control board over one of four serial port groups. reqUpdateStart
 * finds a .txt upgrade file on USB or external storage and reads it into one hex string. It splits
 * that string into 204-character frames and sends a start command that gives the frame count. The
 * board's hex-text replies come in through protocolAnalyse, which buffers them, checks each
 * reply's CRC and answers each good acknowledgement by sending the next frame, or resending one,
 * through reqUpdateData. Progress and results go to the Handler given to reqUpdateStart as
 * Messages whose what is a CMD_ code, while the singleton's fields hold the state shared between
 * these calls.
 */
package com.tallanor.cpt_drives.DriveControl.upgrade;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import android_serialport_api.SerialPortController;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * Used through getInstance; m_bIsUpdating keeps a second upgrade from starting while one runs.
 */
public class DriveUpgrade {

    /**
     * Result codes carried in arg1 of the Messages posted to the Handler.
     */
    public static final int FAIL = -1;
    public static final int SUCCESS = 0;

    /**
     * Name fragments of the kind reqUpdateStart takes as strFile; getUpdateFile picks a file whose
     * name contains the fragment and ends in ".txt".
     */
    public static final String UPDATA_FILE_CONTAIN = "ys_updata_wrsd";
    public static final String UPDATA_FILE_CONTAIN_HANBAO = "ys_updata_hanb";
    public static final String UPDATA_FILE_CONTAIN_HEFAN = "ys_updata_hefan";
    public static final String UPDATA_FILE_CONTAIN_BAOZ = "ys_updata_baoz";
    public static final String UPDATA_FILE_CONTAIN_SHAOB = "ys_updata_shaob";
    public static final String UPDATA_FILE_CONTAIN_SHHEFANJ = "ys_updata_shhefanj";
    public static final String UPDATA_FILE_CONTAIN_LIFT = "ys_updata_lift";
    public static final String UPDATA_FILE_CONTAIN_FDZP = "ys_updata_fdzp";
    public static final String UPDATA_FILE_CONTAIN_ICE = "ys_updata_jice";
    public static final String UPDATA_FILE_CONTAIN_PIZZ = "ys_updata_pizz";
    public static final String UPDATA_FILE_CONTAIN_SJZJQH = "ys_updata_sjzjqh";
    public static final String UPDATA_FILE_CONTAIN_MLZ = "ys_updata_mlz";
    public static final String UPDATA_FILE_CONTAIN_DJS = "ys_updata_djs";
    public static final String UPDATA_FILE_CONTAIN_MBL = "ys_updata_mbl";
    public static final String UPDATA_FILE_CONTAIN_FDZK = "ys_updata_fdzk";
    public static final String UPDATA_FILE_CONTAIN_SX = "ys_updata_sx";
    public static final String UPDATA_FILE_CONTAIN_WRDGS = "ys_updata_wrdgs";

    /**
     * Message what codes posted to the caller's Handler; CMD_REQ_UPDATA and CMD_UPDATA_DATA are
     * also stored in m_iCmdType by writeData.
     */
    public static final int CMD_REQ_NO_FILE = 8000;
    public static final int CMD_REQ_UPDATA = 8001;
    public static final int CMD_UPDATA_DATA = 8002;
    public static final int CMD_UPDATA_END = 8003;
    public static final int CMD_CHECK_SERIPORT = 8005;

    /**
     * Chooses which SerialPortController write method writeData uses; a value outside 1 to 4 falls
     * back to the first group's writer.
     */
    public static final int GROUP_SERIPORT_1 = 1;
    /**
     * 升级的第二串口组
     */
    public static final int GROUP_SERIPORT_2 = 2;
    /**
     * 升级的第三串口组
     */
    public static final int GROUP_SERIPORT_3 = 3;
    /**
     * 升级的第四串口组
     */
    public static final int GROUP_SERIPORT_4 = 4;

    /**
     * 发送的命令类型
     */
    private volatile int m_iCmdType = -1;
    /**
     * 升级串口组
     */
    private volatile int m_iSeriType = GROUP_SERIPORT_1;
    /**
     * Set true by each writeData and false once a reply with a valid CRC is parsed.
     */
    private volatile boolean m_bIsBusy = false;
    /**
     * Set true as soon as any known reply header is found in the buffer, before its CRC is
     * checked.
     */
    private volatile boolean m_bIsSeriPortOK = false;
    /**
     * Blocks a second reqUpdateStart; cleared when the board rejects the start, on a final result,
     * after too many resends, or on a parse exception.
     */
    private volatile boolean m_bIsUpdating = false;

    /**
     * The whole upgrade file as one hex text string; frames are substrings of it, and their ASCII
     * characters are what gets sent, not decoded bytes.
     */
    private volatile StringBuffer textHexSend = null;
    /**
     * 读缓存
     */
    private volatile StringBuilder m_read_sbuff = new StringBuilder();
    /**
     * 最后一次的时间
     */
    private volatile long m_lCurrTime;

    private static final String TAG = "DriveUpgrade";

    /**
     * Receives progress Messages; reqUpdateStart replaces it with its own Handler argument.
     */
    private Handler m_ReceiveHandler = null;

    private static DriveUpgrade m_Instance = null;


    /**
     * Creates the instance lazily; synchronized so that concurrent first calls share one object.
     */
    public static synchronized DriveUpgrade getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveUpgrade();
        }

        return m_Instance;
    }

    public void init(Handler mHandler) {
        m_ReceiveHandler = mHandler;
    }


    public boolean isSeriPortOK() {
        return m_bIsSeriPortOK;
    }

    public void setUpdating(boolean m_bIsUpdating) {
        this.m_bIsUpdating = m_bIsUpdating;
    }

    public boolean isUpdating() {
        return m_bIsUpdating;
    }


    /**
     * Consecutive failed data acknowledgements; a good acknowledgement resets it to 0.
     */
    private int m_iReWriteCount = 0;
    /**
     * Zero-based position of the frame that reqUpdateData sends next.
     */
    private int index = 0;
    /**
     * Number of full 204-character frames in textHexSend.
     */
    private int m_iZhen = 0;
    /**
     * Characters left over for a final short frame, from 0 to 203.
     */
    private int m_iZhenYu = 0;

    /**
     * Progress in percent, taken as index over the total frame count, where a short last frame
     * counts as one more frame. Example: 1000 characters give m_iZhen 4 and m_iZhenYu 184, so 5
     * frames, and index 3 gives 3/5*100 = 60. The cast truncates, so 2 of 3 gives 66.
     */
    private int getBaifenData() {
        int index_total = 0;
        int index_now = 0;
        int baifenbi = 0;


        if (m_iZhenYu > 0) {
            index_total = m_iZhen + 1;
        } else {
            index_total = m_iZhen;
        }

        index_now = index;
        baifenbi = (int) (index_now * 1.0 / index_total * 100);
        return baifenbi;
    }


    /**
     * @描述：重新发送数据或者发送其他数据
     */
    private void reqUpdateData() {
        int beginIndex = 0;
        byte sendBuff[];
        // Character offset of the frame; index 2 starts at character 408.
        beginIndex = index * 204;
        // Every full frame is exactly 204 characters long.
        if (index < m_iZhen) {
            sendBuff = textHexSend.substring(beginIndex, beginIndex + 204).getBytes();
            reqUpdateWriteDataCmd(index, sendBuff);
        } else if (m_iZhenYu > 0) {
            if (index >= m_iZhen + 1) {
                return;
            }

            if (m_iZhenYu > 0) {
                sendBuff = textHexSend.substring(beginIndex, beginIndex + m_iZhenYu).getBytes();
                reqUpdateWriteDataCmd(index, sendBuff);
            } else {
                reqUpdateWriteDataCmd(index, new byte[0]);
            }


        } else {
            // With no remainder, an index of m_iZhen or more sends nothing; after that the only
            // reply that moves the upgrade on is the board's F2A10200 result.
            return;
        }

    }

    /**
     * @描述：启动升级
     */
    public void reqUpdateStart(int iSeriType, Handler mHandler, String strFile) {
        // A call made during an upgrade is ignored and posts no message.
        if (m_bIsUpdating) {
            return;
        }

        this.m_iSeriType = iSeriType;
        // When no matching file is found the method returns without posting anything to the
        // Handler.
        String filePath = getUpdateFile(strFile);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // A null from readFile also counts as empty and leads to CMD_REQ_NO_FILE.
        textHexSend = readFile(filePath);//读取处理文件数据
        if (TextUtils.isEmpty(textHexSend)) {
            sendMessage(mHandler, CMD_REQ_NO_FILE, FAIL, -1, null);
            return;
        }

        // The flag and the Handler are set only after the file has been read, so a failed start
        // leaves the earlier state in place.
        m_bIsUpdating = true;
        m_ReceiveHandler = mHandler;

        // Frame counts come from the character length; for example 1000 gives 4 full frames and
        // 184 characters left over.
        m_iZhen = textHexSend.length() / 204;
        m_iZhenYu = textHexSend.length() % 204;

        // Every new upgrade starts again at frame 0.
        index = 0;

        String content = "m_iZhen " + m_iZhen + " m_iZhenYu: " + m_iZhenYu;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveUpgrade", "reqUpdateStart", "m_iZhen " + m_iZhen + " m_iZhenYu: " + m_iZhenYu);


        byte first = 0;
        byte second = 0;

        // The total frame count goes out as a high byte and a low byte; 5 frames give 0 and 5, and
        // 300 frames give 1 and 44.
        if (m_iZhenYu > 0) {
            first = Integer.valueOf((m_iZhen + 1) / 256).byteValue();
            second = Integer.valueOf((m_iZhen + 1) % 256).byteValue();
        } else {
            first = Integer.valueOf(m_iZhen / 256).byteValue();
            second = Integer.valueOf(m_iZhen % 256).byteValue();
        }

        // The board answers with an F2AA0200 reply, and protocolAnalyse then sends frame 0.
        reqUpdateCmd(first, second);//发送开始升级命令

        // Posts CMD_CHECK_SERIPORT 20 seconds later with the frame counts as text, after first
        // removing any such message still pending.
        sendMessageDelayed(mHandler, CMD_CHECK_SERIPORT, -1, -1, content);

    }


    /**
     * Returns the absolute path of the first non-hidden regular file directly inside strPath whose
     * name contains strFile and ends with ".txt", or null. Subdirectories are not searched, and
     * File.listFiles has no fixed order, so when several files match, which one is returned is not
     * defined. Empty arguments, a directory that does not exist or a listing that fails all give
     * null.
     */
    private String getUpdateFile(String strPath, String strFile) {
        String mfilePath = null;
        if (TextUtils.isEmpty(strPath)) return mfilePath;
        if (TextUtils.isEmpty(strFile)) return mfilePath;

        File filePath = new File(strPath);
        if (filePath != null && filePath.exists() && filePath.isDirectory()) {
            File[] files = filePath.listFiles();
            if (null == files) return mfilePath;
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isHidden()) continue;
                if (file.getName().equals("LOST.DIR")) continue;

                if (file.isFile() && file.getName().contains(strFile)
                        && file.getName().endsWith(".txt")) {

                    return file.getAbsolutePath();
                }
            }
        }
        return mfilePath;
    }

    /**
     * Tries each location in turn and stops at the first match: /mnt/usb_storage, then
     * /mnt/usb_storage/USB_DISK1/udisk0, then the external mount path, then the external storage
     * directory, and finally its TcnFolder subdirectory.
     */
    private String getUpdateFile(String strFile) {
        String mfilePath = getUpdateFile("/mnt/usb_storage", strFile);
        if (TextUtils.isEmpty(mfilePath)) {
            mfilePath = getUpdateFile("/mnt/usb_storage/USB_DISK1/udisk0", strFile);
            if (TextUtils.isEmpty(mfilePath)) {
                mfilePath = TcnUtility.getExternalMountPath();

                // A mount path under /storage/emulated is set to null, so the next lookup returns
                // null and the search goes on to the following location.
                if (!TextUtils.isEmpty(mfilePath) && mfilePath.startsWith("/storage/emulated")) {
                    mfilePath = null;
                }

                mfilePath = getUpdateFile(mfilePath, strFile);
                if (TextUtils.isEmpty(mfilePath)) {
                    boolean boolVersion = TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType());
                    if (boolVersion) {
                        mfilePath = getUpdateFile(TcnUtility.getExternalStorageDirectory(), strFile);
                        if (!TextUtils.isEmpty(mfilePath)) {
                            return mfilePath;
                        }
                    } else {
                        mfilePath = getUpdateFile(TcnUtility.getExternalStorageDirectory(), strFile);
                        if (!TextUtils.isEmpty(mfilePath)) {
                            return mfilePath;
                        }
                    }


                }
            }
        }

        // The last location is tried only when every earlier lookup found nothing.
        if (TextUtils.isEmpty(mfilePath)) {
            mfilePath = getUpdateFile(TcnUtility.getExternalStorageDirectory() + "/TcnFolder", strFile);
        }

        return mfilePath;
    }


    /**
     * Returns null for a path that does not exist or is a directory. When opening the file throws
     * FileNotFoundException the buffer returned is empty, and reqUpdateStart handles that the same
     * way as null.
     */
    private StringBuffer readFile(String filePath) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveUpgrade", "readFile", "mfile " + filePath);
        StringBuffer fileContent = new StringBuffer();
        File mfile = new File(filePath);
        if (mfile != null && mfile.exists() && (!mfile.isDirectory())) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(mfile));
                String str;
                while ((str = br.readLine()) != null) {
                    // Lines are joined with no separator, so the result is one unbroken hex
                    // string. A read error gives null.
                    fileContent.append(str);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("file", "readFile FileNotFoundException e: " + e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("file", "readFile IOException e: " + e);
                return null;
            } finally {
                // The reader is closed in finally, whichever way the read ends.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            Log.e("file", "readFile return.");
            return null;

        }

        return fileContent;
    }


    /**
     * Start command: F2 AA, then 00 02, then the two frame-count bytes. Bytes 6 and 7 are left
     * zero, the whole 8-byte array goes to CrcUtil.getCrc, and the array it returns is what gets
     * written.
     */
    private void reqUpdateCmd(byte h1, byte h2) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0xF2;
        bytes[1] = (byte) 0xAA;
        bytes[2] = (byte) 0x00;
        bytes[3] = (byte) 0x02;
        bytes[4] = h1;
        bytes[5] = h2;
        byte mCrc[] = CrcUtil.getCrc(bytes);
        writeData(CMD_REQ_UPDATA, mCrc);
    }


    /**
     * Data frame: F2 A0 00, a length byte equal to the payload length plus 2 for the index, the
     * frame index as a high and a low byte, the payload, then two zero bytes, all passed through
     * CrcUtil.getCrc before writing. Example: frame 300 with 204 characters gives a length of 206
     * (0xCE), index bytes 1 and 44, and a 212-byte array.
     */
    private void reqUpdateWriteDataCmd(int iIndex, byte sendbytesMsg[]) {

        byte h3 = Integer.valueOf(iIndex / 256).byteValue();
        byte h4 = Integer.valueOf(iIndex % 256).byteValue();
        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0xF2;
        bytes[1] = (byte) 0xA0;
        bytes[2] = (byte) 0x00;
        bytes[3] = Integer.valueOf(sendbytesMsg.length + 2).byteValue();
        bytes[4] = h3;
        bytes[5] = h4;

        byte[] data = new byte[sendbytesMsg.length + 8];
        System.arraycopy(bytes, 0, data, 0, bytes.length);

        if (sendbytesMsg.length > 0) {
            System.arraycopy(sendbytesMsg, 0, data, bytes.length, sendbytesMsg.length);
        }

        byte mCrc[] = CrcUtil.getCrc(data);
        writeData(CMD_UPDATA_DATA, mCrc);
    }

    /**
     * Empties the read buffer before each write, so leftovers from an earlier reply can't be
     * matched against this command, then records the command type and marks the driver busy.
     */
    private void writeData(int cmdType, byte[] bytessMsg) {
        String content = "cmdType " + cmdType + " bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg) + " m_iSeriType" + m_iSeriType;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveUpgrade", "writeData", content);

        m_read_sbuff.delete(0, m_read_sbuff.length());
        m_iCmdType = cmdType;
        m_bIsBusy = true;
        if (GROUP_SERIPORT_1 == m_iSeriType) {
            SerialPortController.getInstance().writeDataImmediately(bytessMsg);
        } else if (GROUP_SERIPORT_2 == m_iSeriType) {
            SerialPortController.getInstance().writeDataImmediatelyNew(bytessMsg);
        } else if (GROUP_SERIPORT_3 == m_iSeriType) {
            SerialPortController.getInstance().writeDataImmediatelyThird(bytessMsg);
        } else if (GROUP_SERIPORT_4 == m_iSeriType) {
            SerialPortController.getInstance().writeDataImmediatelyFourth(bytessMsg);
        } else {
            SerialPortController.getInstance().writeDataImmediately(bytessMsg);
        }

    }


    /**
     * 判断是否包含控制板返回的命令
     */
    private boolean isContainCmdHead(String cmd) {
        // The three prefixes are the start acknowledgement, the data acknowledgement and the final
        // result reply.
        if (TextUtils.isEmpty(cmd)) return false;
        return cmd.startsWith("F2AA0200") || cmd.startsWith("F2A00003") || cmd.startsWith("F2A10200");
    }

    /**
     * 取出串口指令中的CRC校验
     */
    private byte[] getDataCrc(byte[] serialCmd) {
        // The array needs at least two bytes; a shorter one throws ArrayIndexOutOfBoundsException.
        byte[] crcdata = new byte[2];
        crcdata[0] = serialCmd[(serialCmd.length - 2)];
        crcdata[1] = serialCmd[(serialCmd.length - 1)];
        return crcdata;
    }


    /**
     * 判断指令的校验
     *
     * @return true CRC为ok ，false CRC为Error
     */
    private boolean isOkCmd(String cmd_buff) {

        // A reply can pass only at its exact length: 14 characters for F2AA0200 and F2A10200, 18
        // for F2A00003, with the last four characters holding the received CRC. The whole reply,
        // CRC included, goes to CrcUtil.getCrc, and the last two bytes of what it returns must
        // equal the received CRC.
        if (TextUtils.isEmpty(cmd_buff)) return false;
        if (!isContainCmdHead(cmd_buff)) {
            return false;
        }

        boolean bIsOk = false;
        if (cmd_buff.startsWith("F2AA0200")) {
            if (cmd_buff.length() == 14) {
                byte bCrc[] = TcnUtility.hexStringToBytes(cmd_buff.substring(10, 14));
                byte pCrc[] = CrcUtil.getCrc(TcnUtility.hexStringToBytes(cmd_buff));
                byte pCrc2[] = getDataCrc(pCrc);
                boolean iRet = Arrays.equals(bCrc, pCrc2);
                bIsOk = iRet ? true : false;
            }
        } else if (cmd_buff.startsWith("F2A00003")) {

            if (cmd_buff.length() == 18) {
                byte bCrc[] = TcnUtility.hexStringToBytes(cmd_buff.substring(14, 18));
                byte pCrc[] = CrcUtil.getCrc(TcnUtility.hexStringToBytes(cmd_buff));
                byte pCrc2[] = getDataCrc(pCrc);
                boolean iRet = Arrays.equals(bCrc, pCrc2);
                bIsOk = iRet ? true : false;
            }
        } else if (cmd_buff.startsWith("F2A10200")) { //请求升级完成命令

            if (cmd_buff.length() == 14) {
                byte bCrc[] = TcnUtility.hexStringToBytes(cmd_buff.substring(10, 14));
                byte pCrc[] = CrcUtil.getCrc(TcnUtility.hexStringToBytes(cmd_buff));
                byte pCrc2[] = getDataCrc(pCrc);
                boolean iRet = Arrays.equals(bCrc, pCrc2);
                bIsOk = iRet ? true : false;
            }
        }

        return bIsOk;
    }


    private void sendMessage(Handler mHandler, int what, int arg1, int arg2, Object obj) {
        // A null Handler makes this do nothing.
        if (mHandler == null) return;
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }


    /**
     * Removes any pending message with the same what before posting after 20000 ms, so repeated
     * calls leave only one pending message.
     */
    private void sendMessageDelayed(Handler mHandler, int what, int arg1, int arg2, Object obj) {
        if (mHandler == null) return;
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mHandler.removeMessages(what);
        mHandler.sendMessageDelayed(msg, 20000);
    }


    /**
     * @描述：接受处理
     */
    public void protocolAnalyse(String cmd_buff) {
        // Input is hex text and is upper-cased before it is buffered, so header and status matches
        // ignore case. A reply split across several calls is put back together in m_read_sbuff.
        if (cmd_buff == null || cmd_buff.length() <= 0) {
            return;
        }

        m_read_sbuff.append(cmd_buff.toUpperCase()); //保存缓存

        if (TextUtils.isEmpty(m_read_sbuff.toString()))
            return;
        // The loop runs until the buffer holds fewer than 12 characters. It also stops when a
        // known header is found without its full frame, returning and keeping the buffer for the
        // next call, or when an exception clears the state.
        boolean needMoreData = true;

        try {
            do {
                if (m_read_sbuff.length() < 12) {
                    needMoreData = false;
                    break;
                }


                String serial_protocol = null;
                int index_cmd_start = -1;
                // F2AA0200 is searched for anywhere in the buffer before the other headers. Any
                // text in front of a header found here is deleted along with its frame.
                index_cmd_start = m_read_sbuff.indexOf("F2AA0200");
                if (index_cmd_start >= 0) {

                    m_bIsSeriPortOK = true;
                    // Partial frame: the buffer is kept and the method waits for more input.
                    if (m_read_sbuff.length() < index_cmd_start + 14) {
                        return;
                    }
                    serial_protocol = m_read_sbuff.substring(index_cmd_start, index_cmd_start + 14);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveUpgrade", "start protocolAnalyse", "cmd " + serial_protocol);

                    if (isOkCmd(serial_protocol)) {
                        m_bIsBusy = false;

                        m_read_sbuff.delete(0, index_cmd_start + 14);

                        String stat = serial_protocol.substring(8, 10);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveUpgrade", "start isOkCmd protocolAnalyse", "cmd " + serial_protocol + " status: " + stat + " index: " + index + " m_iZhen: " + m_iZhen);

                        // Status 00 posts CMD_REQ_UPDATA with arg1 0 and sends the frame at index,
                        // which is 0 right after a start.
                        if (stat.equals("00")) {
                            sendMessage(m_ReceiveHandler, CMD_REQ_UPDATA, 0, -1, null);
                            reqUpdateData();

                            continue;
                        } else {
                            // Any other status ends the upgrade with FAIL.
                            m_bIsUpdating = false;
                            sendMessage(m_ReceiveHandler, CMD_REQ_UPDATA, FAIL, -1, null);
                        }
                    } else {
                        // A reply with a bad CRC is deleted up to its end and the search goes on.
                        m_read_sbuff.delete(0, index_cmd_start + 14);
                    }
                } else {
                    index_cmd_start = m_read_sbuff.indexOf("F2A00003");
                    if (index_cmd_start < 0) {

                        index_cmd_start = m_read_sbuff.indexOf("F2A10200");
                        if (index_cmd_start < 0) {
                            // 没有可识别的命令头，丢弃缓存
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        } else {
                            // Final result reply, in the same 14-character layout as the start
                            // acknowledgement.
                            m_bIsSeriPortOK = true;
                            if (m_read_sbuff.length() < index_cmd_start + 14) {
                                return;
                            }


                            serial_protocol = m_read_sbuff.substring(index_cmd_start, index_cmd_start + 14);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveUpgrade", "end protocolAnalyse", "cmd " + serial_protocol);

                            if (isOkCmd(serial_protocol)) {
                                m_bIsBusy = false;
                                m_read_sbuff.delete(0, index_cmd_start + 14);
                                String stat = serial_protocol.substring(8, 10);
                                if (stat.equals("00")) { //升级完成命令-返回码：00：校验成功，其他：校验失败。流程可以停止了
                                    // Besides the Handler message, the result is posted app-wide
                                    // on DRIVER_UPGRADE_RESULT: 0x01 for success and 0x00
                                    // otherwise.
                                    sendMessage(m_ReceiveHandler, CMD_UPDATA_END, SUCCESS, getBaifenData(), null);
                                    LiveEventBus.get("DRIVER_UPGRADE_RESULT", Integer.class).postAcrossApp(0x01);
                                } else {
                                    sendMessage(m_ReceiveHandler, CMD_UPDATA_END, FAIL, getBaifenData(), null);
                                    LiveEventBus.get("DRIVER_UPGRADE_RESULT", Integer.class).postAcrossApp(0x00);
                                }
                                m_bIsUpdating = false;
                            } else {
                                m_read_sbuff.delete(0, index_cmd_start + 14);
                            }
                        }
                        // The loop goes on after a result reply or after an unrecognised buffer is
                        // emptied; an emptied buffer then leaves the loop at the length check.
                        continue;
                    }


                    m_bIsSeriPortOK = true;
                    // A data acknowledgement is 18 characters: the header, 4 hex digits of frame
                    // index, 2 of status and 4 of CRC.
                    if (m_read_sbuff.length() < index_cmd_start + 18) {
                        return;
                    }

                    serial_protocol = m_read_sbuff.substring(index_cmd_start, index_cmd_start + 18);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveUpgrade", "updata protocolAnalyse", "index " + index + " cmd: " + serial_protocol);

                    if (isOkCmd(serial_protocol)) {

                        m_bIsBusy = false;
                        m_read_sbuff.delete(0, index_cmd_start + 18);

                        // Status sits at characters 12 and 13 and the frame index at 8 to 11.
                        // Example: F2A00003012C00 followed by the CRC acknowledges frame 300
                        // (0x012C), so frame 301 is sent next.
                        String statusStr = serial_protocol.substring(12, 14);

                        if (statusStr.equals("00")) {
                            m_iReWriteCount = 0;
                            // Progress is taken from index before it is moved on.
                            sendMessage(m_ReceiveHandler, CMD_UPDATA_DATA, SUCCESS, getBaifenData(), null);
                            int indexTemp = Integer.parseInt(serial_protocol.substring(8, 12), 16);
                            // The next frame follows the index the board reports rather than the
                            // local counter.
                            index = indexTemp + 1;
                            reqUpdateData();

                            continue;
                        } else {
                            if (m_iReWriteCount > 50) {
                                m_bIsUpdating = false;
                                sendMessage(m_ReceiveHandler, CMD_UPDATA_DATA, FAIL, getBaifenData(), null);
                            } else {
                                m_iReWriteCount++;
                                int indexTemp = Integer.parseInt(serial_protocol.substring(8, 12), 16);
                                // On a failed ack the frame at the board's reported index is
                                // resent, but a reported index past the current one restarts
                                // from frame 0. Up to 51 resends are made before the upgrade is
                                // given up, and the counter only resets on a good ack.
                                if (indexTemp > index) {
                                    indexTemp = 0;
                                }
                                index = indexTemp;
                                reqUpdateData();
                            }
                        }


                    } else {
                        // A data acknowledgement with a bad CRC is deleted up to its end.
                        m_read_sbuff.delete(0, index_cmd_start + 18);
                    }
                }


            } while (needMoreData);
        } catch (Exception e) {
            // A parsing error, such as a non-hex index, is logged. The busy and updating flags and
            // the buffer are then reset, which ends the upgrade without a message to the Handler.
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveUpgrade", "protocolAnalyse", "Exception  e: " + e + " data: " + cmd_buff + " m_read_sbuff: " + m_read_sbuff);
            m_bIsBusy = false;
            m_bIsUpdating = false;
            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
        }


    }


}
