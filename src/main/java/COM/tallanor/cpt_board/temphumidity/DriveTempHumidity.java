/*
 * Polls a temperature and humidity sensor over an RS-485 serial port and forwards the readings to
 * the UI. init opens the port once, using the path and baud rate from shared settings, and starts
 * ReadThreadExe. queryTempHumidity then writes a request to slave address 1 with function code 3,
 * start address 0 and length 2. The reader thread gathers reply bytes until at least nine have
 * arrived and passes their hex text to onDataAnalysis, which sends both values as UI message 329.
 * The byte count m_iSize is shared: writeData zeroes it before each request, and the reader thread
 * advances and resets it.
 */
package com.tallanor.cpt_board.temphumidity;

import android.serialport.SerialPort;
import android.text.TextUtils;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * 温湿度驱动类，485通讯
 *
 * */

public class DriveTempHumidity {

    private final static  String TAG = "DriveTempHumidity";
    /**
     * Set on the first init call, before the port path is checked, so later calls return at once
     * even if the first call found no path or failed to open the port.
     */
    private volatile boolean m_isInited = false;
    
    private SerialPort m_SerialPortExe = null;
    private InputStream m_InputStreamExe = null;
    private OutputStream m_OutputStreamExe = null;
    private ReadThreadExe m_ReadThreadExe = null;

    private static DriveTempHumidity m_Instance = null;

    public static synchronized DriveTempHumidity getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveTempHumidity();
        }
        return m_Instance;
    }

    int m_iSize = 0;
    long lSendTime = 0l;

    /**
     * 初始化
     * 
     * */
    public void init() {

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init","initialize m_isInited: " + m_isInited);
        if (!m_isInited) {
            m_isInited = true;
        }else {
            return;
        }

        String path = TcnShareUseData.getInstance().getSerPortDrive485Control();
        
        // With no configured path, nothing is opened and no reader starts, so later queries only
        // log that the output stream is null.
        if(TextUtils.isEmpty(path)) {
            return;
        }

        try {        
            m_SerialPortExe = getSerialPort();
            m_OutputStreamExe = m_SerialPortExe.getOutputStream();
            m_InputStreamExe = m_SerialPortExe.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "init","IOException e: " + e);
        }

        // The thread is started even if opening the streams failed; in that case it finds a null
        // input stream, logs it and exits.
        m_ReadThreadExe = new ReadThreadExe();
        m_ReadThreadExe.setName("ReadThreadExe");
        m_ReadThreadExe.setRun(true);
        m_ReadThreadExe.start();
    }

    private SerialPort getSerialPort()
            throws SecurityException, IOException, InvalidParameterException {
    	
        // An existing port is returned as it is; otherwise one is built with 8 data bits, 1 stop
        // bit and no parity, and Integer.valueOf throws NumberFormatException if the stored baud
        // rate is not a number.
        if (m_SerialPortExe == null) {
            String path = TcnShareUseData.getInstance().getSerPortDrive485Control();
            int baudrate = Integer.valueOf(TcnShareUseData.getInstance().getDrive485BaudRate());

            m_SerialPortExe = SerialPort.newBuilder(new File(path), baudrate)
                    .parity(0) // 校验位;0:无校验位(NONE, 默认)；1:奇校验位(ODD);2:偶校验位(EVEN)
                    .dataBits(8) // 数据位,默认8；可选值为5~8
                    .stopBits(1) // 停止位，默认1；1:1位停止位；2:2位停止位
                    .build();
            
        }
        return m_SerialPortExe;
    }

    // 查询温湿度
    public void queryTempHumidity() {
        byte[] writeData = new byte[8];
        //从站地址
        writeData[0] = (byte) 0x01;
        //控制码
        writeData[1] = (byte) 0x03;
        //起始地址
        writeData[2] = (byte) 0x00;
        writeData[3] = (byte) 0x00;
        //数据长度
        writeData[4] = (byte) 0x00;
        writeData[5] = (byte) 0x02;

        // Bytes 6 and 7 are still zero at this point; the array returned by CrcUtil.getCrc2 is
        // what gets sent.
        writeData = CrcUtil.getCrc2(writeData);
        writeData(writeData);
    }

    // 解析应答：温度、湿度各占4位十六进制，数值除以10
    public void onDataAnalysis(String recevieHexStr) {
        // The text holds two hex characters per byte, so fewer than 18 characters means fewer than
        // nine bytes, and such a reply is dropped.
        if(recevieHexStr.length() < 18){
            return;
        }

        // Characters 2 to 4 are byte 1, the function code echoed from the request; characters 6 to
        // 10 and 10 to 14 are bytes 3 to 6, the two values. Integer division drops the tenths, so
        // a raw 253 becomes 25.
        if (recevieHexStr.substring(2, 4).equals("03")) {
            int temp = TcnUtility.hex4StringToDecimal(recevieHexStr.substring(6, 10)) / 10;
            int humidity = TcnUtility.hex4StringToDecimal(recevieHexStr.substring(10, 14)) / 10;

            TcnBoardIF.getInstance().sendMsgToUI(329, -1, temp,
                    humidity, null, null, null, null, null);
        }
    }

    private  class ReadThreadExe extends Thread {
        private boolean bIsRun;
        public boolean getRun(){return bIsRun;}
        public void setRun(boolean bIsRun){this.bIsRun = bIsRun;}

        @Override
        public void run() {
            super.run();
            if (m_InputStreamExe == null) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "ReadThreaExee", "run m_InputStreamExe null");
                return;
            }
            byte[] buffer = new byte[32];
            while (bIsRun && !isInterrupted()) {
                try {
                    // Each read fills the buffer from m_iSize onward, and since m_iSize resets
                    // once it reaches nine, at least 24 bytes of room always remain. For example,
                    // reads of 4 bytes and then 5 bytes give m_iSize 4, then 9, and an
                    // 18-character hex string.
                    int iNum = m_InputStreamExe.read(buffer, m_iSize, buffer.length - m_iSize);
                    if (iNum > 0) {
                        // Bytes are collected across reads until a full nine-byte reply is present,
                        // then the collected bytes are parsed together.
                        m_iSize += iNum;
                        if (m_iSize >= 9) {
                            String recevieHexStr = TcnUtility.bytesToHexString(buffer, m_iSize);
                            m_iSize = 0;
                            onDataAnalysis(recevieHexStr);
                        }
                    }
                } catch (IOException e) {
                    TcnBoardIF.getInstance().LoggerError(TAG, "ReadThread IOException e: " + e);
                    e.printStackTrace();
                    // A read failure zeroes the buffer and the count, then ends the thread for
                    // good, and init will not start another one.
                    cleanBuffer(32, buffer);

                    break;
                }
            }
        }

        private  void cleanBuffer(int iBufferLenth, byte[] bufferTemp) {
            m_iSize = 0;
            for (int i = 0; i < iBufferLenth; i++) {
                bufferTemp[i] = 0x00;
            }
        }
    }
    
    /**
     * Returns num in hex, left-padded with '0' to totalDemical characters, so padLeft(26, 4) gives
     * "001a"; a negative num gives eight hex digits, and hex text longer than totalDemical makes
     * arraycopy throw.
     */
    public static String padLeft(int num, int totalDemical) {  
    	  final String H = "0";//补位的内容  
    	   String value=Integer.toHexString(num);
    	   byte[] valueChrs=value.getBytes();
    	   byte[] result=new byte[totalDemical];
    	   Arrays.fill(result, (byte)H.charAt(0));
    	   System.arraycopy(valueChrs, 0, result,result.length-valueChrs.length , valueChrs.length);
    	   value=new String(result);  
    	      
    	return  value;
    }  
    
    /**
     * Expands each hex digit to exactly four bits, so "3A" gives "00111010"; a non-hex character
     * throws NumberFormatException.
     */
    public String hexToBinary(String hexString) {
        StringBuilder binaryStringBuilder = new StringBuilder();
        for (char c : hexString.toCharArray()) {
            int decimal = Integer.parseInt(String.valueOf(c), 16);
            String binary = Integer.toBinaryString(decimal);
            while(binary.length() < 4){
                binary = "0" + binary;
            }
            binaryStringBuilder.append(binary);
        }
        return binaryStringBuilder.toString();
    }

    private void writeData(byte[] aCmdData) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "发", "data: " + TcnUtility.bytesToHexString(aCmdData));
        // Zeroing the count drops any partial reply left from an earlier request, so the next
        // bytes read start a new reply.
        m_iSize = 0;
        if (m_OutputStreamExe == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "writeData", "m_OutputStreamExe null");
            return;
        }
        try {
            lSendTime = System.currentTimeMillis();
            m_OutputStreamExe.write(aCmdData);
        } catch (IOException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "writeData", "IOException e: " + e);
            e.printStackTrace();
        }
    }
    
}
