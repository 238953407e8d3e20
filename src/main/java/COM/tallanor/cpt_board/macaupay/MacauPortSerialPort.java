/*
 * Opens a serial port, reads from it on a background thread and passes the received data to a
 * caller-supplied Handler as CMD_RECIVE_DATA messages. startScanner opens the port and starts
 * ReadThread. In hex mode each read is turned into a hex string and appended to portData;
 * otherwise onDataAnalysis appends decoded text or hex to m_read_sbuff. Each new chunk removes any
 * pending CMD_RECIVE_DATA message and posts a fresh delayed one carrying the whole accumulated
 * text, so a burst of reads yields one message. Reads that arrive before setReciveHandler is
 * called are dropped, and stopScanner closes the streams and the port and tells the thread to
 * stop.
 */
package com.tallanor.cpt_board.macaupay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class MacauPortSerialPort {
    private static MacauPortSerialPort sInstance = null;
    private static final String TAG = "ScannerController";
    private long lastClickTime;
    /**
     * Set by each startScanner call and read by ReadThread on every pass to choose between the
     * portData hex path and onDataAnalysis.
     */
    boolean isHex;
    /**
     * Lazily creates the single shared instance; synchronized so two threads calling it at once
     * still get the same object.
     */
    public static synchronized MacauPortSerialPort instance() {
        if (null == sInstance) {
            sInstance = new MacauPortSerialPort();
        }
        return sInstance;
    }


    public final static int DATA_RECIVE_TYPE_ASCI = 0;        //接收到的数据为ASCII类型
    public final static int DATA_RECIVE_TYPE_BYTES = 1;       //接收到的数据为字节类型
    public static final int CMD_RECIVE_DATA = 0xA0;
    /**
     * Grows across reads until clearData, startScanner or stopScanner empties it; each non-hex
     * CMD_RECIVE_DATA message carries its whole trimmed content.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();                                //接收到的数据的Buffer
    private volatile int m_data_type = DATA_RECIVE_TYPE_ASCI;                                       //接收到的数据的类型，目前主要有ASCII类型和字节类型
    private volatile String m_strCode= "UTF-8";                                                     //默认的解码是UTF-8

    private SerialPort m_SerialPort= null;                                                          //串口操作类对象
    private OutputStream m_OutputStream;                                                            //串口中的输出流，输出流用于发送数据给端口
    private InputStream m_InputStream;                                                              //串口中的输入流，输入流用于从端口读取数据
    private ReadThread m_ReadThread;                                                                //读取数据的线程

    /**
     * Counts the writes in a row that were deferred through the handler; writeData resets it to
     * zero on each direct write.
     */
    private volatile int m_iTimeCount = 0;

    //写数据
    public final static int SERIAL_PORT_WRITE_DATA_BYTES = 0x3B;
    /**
     * Minimum gap in milliseconds between writes, and also the delay step for each deferral; at
     * zero, getTimeBetween() < 0 holds only if the system clock steps backwards, so writes
     * normally go straight to the stream.
     */
    private final static int WRITE_DATA_TIME = 0x00;

    /**
     * Empties the hex-mode accumulator; synchronized on the same monitor ReadThread uses when
     * appending, so a reset cannot interleave with an append.
     */
    public synchronized void cleanPorData() {
        portData = "";
    }
    //读线程  读取输入流中的数据
    private class ReadThread extends Thread {

        /**
         * Set true by startScanner before start() and false by stopScanner; run() checks it on
         * each pass.
         */
        private boolean mLoop=false;

        public boolean getLoop() {
            return mLoop;
        }

        public void setLoop(boolean bLoop) {
            mLoop = bLoop;
        }

        @Override
        public void run() {
            int iSize = 0;
            // Copying the stream to a local keeps the loop on the stream it started with, even
            // after stopScanner sets the field to null.
            final InputStream inputStream = m_InputStream;
            if (null == inputStream) {
                Log.d(TAG, "ReadThread m_InputStream is null");
                return;
            }
            Log.d(TAG, "进入ReadThread啦------mLoop: " + mLoop);
            // Ends when the loop flag is cleared, when the thread is interrupted, or when a read
            // throws.
            while (mLoop && !isInterrupted()) {
                try {
                    if (isHex) {
                        byte[] buffer = new byte[512];
                        int size = inputStream.read(buffer);
                        if (size > 0) {
                            if (m_ReceiveHandler != null) {
                                String data;
                                synchronized (MacauPortSerialPort.this) {
                                    // portData is never cleared here, so every message carries
                                    // everything since the last cleanPorData: after two reads it
                                    // holds the first chunk's hex followed by the second's.
                                    portData += OnAnalyseProtocolData(size, buffer);
                                    data = portData;
                                }
                                // The pending message is removed before each new one is posted, so
                                // the handler sees a message only after no read has arrived for
                                // 800 ms, and that message then holds the full accumulated string.
                                Message msg = m_ReceiveHandler.obtainMessage();
                                msg.what = CMD_RECIVE_DATA;
                                msg.obj = data;
                                //离开前清理前面的(防止还有的数据被延时发送)
                                m_ReceiveHandler.removeMessages(CMD_RECIVE_DATA);
                                //稍微延时一下，等分批进来的数据合并后再发送
                                m_ReceiveHandler.sendMessageDelayed(msg, 800);
                            } else {
                                Log.e(TAG, "m_ReceiveHandler is null");
                            }
                        }
                    } else {
                        iSize = 0;
                        byte[] buffer = new byte[512];  //相当于一句话最多能接收多少字节
                        iSize = inputStream.read(buffer);
                        // Re-checks the flag after the blocking read, so data that arrives after
                        // stopScanner has cleared the flag is not delivered.
                        if (true == mLoop) {
                            onDataAnalysis(iSize, buffer);
                        } else {
                            Log.d(TAG, "ReadThread m_bCarReadClose run is false");
                            break;
                        }
                    }
                } catch (InterruptedIOException e) {
                    // Either exception ends the thread and nothing here reopens the port, so
                    // startScanner must be called again to resume reading.
                    Log.d(TAG, "ReadThread InterruptedIOException e: " + e);
                    break;
                } catch (IOException e) {
                    Log.d(TAG, "ReadThread IOException e: " + e);
                    break;
                }
            }
            super.run();
        }
    }

    private String portData = "";

    public void clearData()
    {
        m_read_sbuff.delete(0, m_read_sbuff.length());
    }

    public void setStringCode(String strCode)
    {
        m_strCode = strCode;
    }

    /**
     * An invalid path or a baud rate below 1 leaves the port closed, but isHex is still updated.
     * Otherwise it clears the text buffer, opens the device with flags 0, keeps its streams and
     * starts a fresh ReadThread. Open failures are only logged, so callers get no error signal.
     */
    public void startScanner(String strPath, int iBaudRate,boolean isHex) {
        this.isHex = isHex;
        if ((strPath == null) || (strPath.length() < 1) || (iBaudRate < 1)) {
            Log.d(TAG, "startScanner: ");
            return;
        }
        try{
            m_read_sbuff.delete(0, m_read_sbuff.length());
            m_SerialPort = new SerialPort(new File(strPath), iBaudRate, 0);
            m_OutputStream = m_SerialPort.getOutputStream();
            m_InputStream = m_SerialPort.getInputStream();
            m_ReadThread = new ReadThread();
            m_ReadThread.setName("ScannerThread");
            m_ReadThread.setLoop(true);
            m_ReadThread.start();
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.d(TAG, "SecurityException is e: " + e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "openSerialPort is e: " + e);
        }
    }

    /**
     * Closes the output stream, the input stream and the port, then clears the thread's loop flag
     * and interrupts it. The thread is not joined, so it may still be finishing when this returns,
     * and portData is left as it is.
     */
    public void stopScanner() {
        m_read_sbuff.delete(0,m_read_sbuff.length());

        if(m_OutputStream != null)
        {
            try {
                m_OutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            m_OutputStream = null;
        }

        if(m_InputStream != null)
        {
            try {
                m_InputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            m_InputStream = null;
        }

        if(m_SerialPort!=null)
        {
            m_SerialPort.close();
            m_SerialPort=null;
        }

        if(m_ReadThread != null)
        {
            m_ReadThread.setLoop(false);
            m_ReadThread.interrupt();
            m_ReadThread = null;
        }
    }

    /**
     * Drops the chunk when no handler is set or when the read returned fewer than one byte (end of
     * stream gives -1). arg1 carries the data type and arg2 this read's size, while obj carries
     * the whole accumulated buffer, trimmed.
     */
    private void onDataAnalysis(int size, byte[] buffer) {

        if(m_ReceiveHandler == null) {
            //主界面都还没起来,或者说没设置数据接收handler，就不读数据了
            return;
        }

        if(size < 1) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_RECIVE_DATA;
        msg.arg1 = m_data_type;
        msg.arg2 = size;

        if(m_data_type == DATA_RECIVE_TYPE_ASCI)
        {
            String strText = null;
            try {
                // An unsupported encoding name from setStringCode leaves strText null, so nothing
                // is appended, but a message with the existing buffer is still posted.
                strText= new String(buffer, 0, size, m_strCode);   //按照指定编码输出来
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(strText != null && strText.length() > 0) {
                m_read_sbuff.append(strText);
            }
        }
        else    //数据全部转为为字节
        {
            String strText = null;
            strText = TcnUtility.bytesToHexString(buffer, size);   //按照字节输出
            if(strText != null && strText.length() > 0) {
                m_read_sbuff.append(strText);
            }
        }

        // As in the hex path, only the latest message survives, here after 300 ms without new
        // data.
        msg.obj = m_read_sbuff.toString().trim();
        //离开前清理前面的(防止还有的数据被延时发送)
        m_ReceiveHandler.removeMessages(CMD_RECIVE_DATA);
        //稍微延时一下，等分批进来的数据合并后再发送
        m_ReceiveHandler.sendMessageDelayed(msg, 300);
    }
    /**
     * Returns the milliseconds since the previous call and records now as the new reference; the
     * first call measures from zero, so it returns the current epoch time.
     */
    public long getTimeBetween() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD;
    }
    /**
     * Null input is logged and ignored, and nothing is sent when no port is open. When the gap
     * since the last write is under WRITE_DATA_TIME and at most one deferral has happened, the
     * bytes go to the receive handler as a SERIAL_PORT_WRITE_DATA_BYTES message, delayed by
     * m_iTimeCount times that gap, for the handler to act on. Otherwise they are written and
     * flushed directly.
     */
    public void writeData(byte[] bytes) {
        if(bytes == null) {
            Log.e(TAG, "writeData bytes is null");
            return;
        }

        try {
            if (m_OutputStream != null) {
                if (getTimeBetween() < WRITE_DATA_TIME && m_iTimeCount <= 1) {
                    if (m_ReceiveHandler != null) {
                        m_iTimeCount++;

                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = SERIAL_PORT_WRITE_DATA_BYTES;
                        msg.obj = bytes;
                        m_ReceiveHandler.sendMessageDelayed(msg, (m_iTimeCount * WRITE_DATA_TIME));
                    }
                } else {
                    m_iTimeCount = 0;

                    m_OutputStream.write(bytes);
                    m_OutputStream.flush();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "writeData 向串口写数据错误 e：" + e);
        }
    }

    private Handler m_ReceiveHandler = null;

    /**
     * Used by both read paths and by the deferral in writeData; until it is set, received data is
     * discarded.
     */
    public void setReciveHandler(Handler mHandler)
    {
        m_ReceiveHandler = mHandler;
    }

    //解析协议中的其他数据，返回空字符串代表数据异常
    private String OnAnalyseProtocolData(int iSize,byte[] byteData) {
        // Returns the hex text of the first iSize bytes, or an empty string when the array is null
        // or empty.
        String strText = "";
        if(null == byteData || byteData.length < 1) {
            return strText;
        }
        strText = TcnUtility.bytesToHexString(byteData, iSize);
        return strText;
    }
}
