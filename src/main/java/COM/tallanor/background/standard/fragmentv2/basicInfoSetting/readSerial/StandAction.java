/*
 * Checks that the serial link answers. onOpen writes one fixed framed command, pauses, and reads
 * once. It reports success if any bytes came back; otherwise it returns a failure carrying the
 * exception message. getCMD builds frames with the same layout: start byte, two length bytes,
 * board number, command, parameter, optional data, end byte, and two closing bytes. It then
 * returns whatever CrcUtil produces for that buffer.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.sign.CrcUtil;

import java.io.InputStream;
import java.io.OutputStream;

public class StandAction implements ReadSerialStatus.IAction {
    private final String TAG = getClass().getSimpleName();
    public final static byte CMD_STX = 0x02;//起始位 1字节
    public final static byte CMD_ETX = 0x03;//结束位 1字节
    private final String groupId;
    private final int slot;

    public StandAction() {
        this("0", 1);
    }

    public StandAction(String gid, int slotNumber) {
        if (TextUtils.isEmpty(gid) || "NONE".equals(gid)) {
            gid = "0";
        }
        // An empty, null or "NONE" gid becomes "0" first; a gid containing '|' then keeps only its
        // first character, so "3|5" becomes "3".
        this.groupId = gid.contains("|") ? (gid.charAt(0) + "") : gid;
        this.slot = slotNumber;
    }

    @Override
    public SerialResult onOpen(OutputStream outputStream, InputStream inputStream) {
        try {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "onOpen: ");
            String hexCMD = "020003090000035D3F";
            byte[] buff = Bytes.toBytes(hexCMD);
            TcnBoardIF.getInstance().LoggerDebug(TAG, "write: " + hexCMD);
            outputStream.write(buff);
            outputStream.flush();
            // Pause 50 ms after flushing so the reply has time to arrive before the single read
            // below.
            SystemClock.sleep(50);
            byte[] byBuffREAD = new byte[256];
            int nLenREAD = inputStream.read(byBuffREAD);
            TcnBoardIF.getInstance().LoggerDebug(TAG, "read: " + Bytes.toHex(byBuffREAD, 0, nLenREAD));
            // A read result of 0, or -1 at end of stream, counts as no reply; the exception is
            // caught below and becomes a failure result.
            if (nLenREAD <= 0) {
                throw new RuntimeException("无通信");
            }
            return SerialResult.success("通信正常");
        } catch (Exception e) {
            e.printStackTrace();
            // Write errors, read errors and the no-reply case all end here, so onOpen never throws
            // to ReadSerialStatus.
            return SerialResult.failure(e.getMessage());
        }
    }

    @Override
    public void onClose(int i, String s) {
        Log.d(TAG, "onClose: " + i + "->" + s);
    }

    public byte[] getCMD(byte MCBno, byte MCBCmd, byte MCBCmdPara, byte[] MCBData) {
        int DataLen;
        byte[] byBuff;
        // A null or empty MCBData gives the short 9-byte frame with no data section; otherwise the
        // data is copied in starting at index 6.
        if (MCBData != null && MCBData.length > 0) {
            // 有数据的情况，有数据位
            DataLen = 6 + 3 + MCBData.length;
            byBuff = new byte[DataLen];
            //将输入的数据拷贝到数据位
            System.arraycopy(MCBData, 0, byBuff, 6, MCBData.length);
        } else {
            // 无数据的情况，没有数据位
            DataLen = 6 + 3;
            byBuff = new byte[DataLen];
        }
        // 输入参数的数据的封装
        byBuff[0] = CMD_STX;
        // The length field is DataLen - 6 (3 plus the data length), split into high and low bytes;
        // with 4 data bytes DataLen is 13 and the two bytes are 0 and 7.
        byBuff[1] = (byte) ((DataLen - 6) / (255 + 1));
        byBuff[2] = (byte) ((DataLen - 6) % (255 + 1));
        byBuff[3] = MCBno;
        byBuff[4] = MCBCmd;
        byBuff[5] = MCBCmdPara;
        //结束位位置固定
        byBuff[byBuff.length - 3] = CMD_ETX;
        return getDataCrc(byBuff);
    }

    /**
     * function: 获取字节数据的CRC校验
     */
    private byte[] getDataCrc(byte[] data) {
        return CrcUtil.getCrc(data);
    }

    @Override
    public int timeout() {
        // The value 3 is the timeout reported to ReadSerialStatus; its unit is set by how that
        // caller uses it.
        return 3;
    }


}
