/*
 * Reads a scanner over a serial port and passes its data to a receive Handler. startScanner opens
 * the port and starts ReadThread, which reads chunks of up to 512 bytes. Each chunk goes to
 * onDataAnalysis, which appends it to a shared buffer as decoded text or as hex. The whole buffer
 * is then sent as a CMD_RECIVE_DATA message, delayed by 300 ms. stopScanner closes the streams and
 * the port and ends the thread.
 */
package com.tallanor.cpt_board.scanner;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class ScannerController {
	private static final String TAG = "ScannerController";

	private static ScannerController	s_m = null;
	
	public static final int CMD_RECIVE_DATA = 0xA0;
	
	/** 接收数据是 字符 */
	public static final int DATA_RECIVE_TYPE_ASCI = 0;
	/** 接收数据是 原字节 */
	public static final int DATA_RECIVE_TYPE_BYTES = 1;
	/**
	 * Chooses whether each chunk is decoded with m_strCode or turned into a hex string. The value
	 * also goes out as arg1 of each message.
	 */
	private volatile int m_data_type =  DATA_RECIVE_TYPE_ASCI;
	/**
	 * Charset name used to decode chunks in character mode. If the name is unsupported, the chunk
	 * is not added.
	 */
	private volatile String m_strCode = ("UTF-8");
	
	/**
	 * Holds all data received since it was last emptied by clearData, startScanner or stopScanner.
	 * Each message carries all of it, not only the newest chunk.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer(); 
	
	private InputStream m_InputStream;
	private OutputStream m_OutputStream;
	private SerialPort m_SerialPort = null;
	private ReadThread m_ReadThread;
	
	private Handler m_ReceiveHandler = null;

	public static synchronized ScannerController instance() {
		if (s_m == null) {
			s_m = new ScannerController();
		}
		return s_m;
	}
	
	public void clearData() {
		m_read_sbuff.delete(0, m_read_sbuff.length());
	}
	
	public void setStringCode(String strCode) {
		m_strCode = strCode;
	}

	/**
	 * An empty or null path, or a baud rate below 1, is logged and nothing is opened. Open
	 * failures are also only logged, and no thread is started.
	 */
	public void startScanner(String portPath, int baudrate) {
		if (portPath == null || portPath.length() < 1 || baudrate < 1) {
			TcnBoardIF.getInstance().LoggerError(TAG, "startScanner portPath: "+portPath+" baudrate: "+baudrate);
			return;
		}
		TcnBoardIF.getInstance().LoggerError(TAG, "startScanner portPath: "+portPath+" baudrate: "+baudrate);
		try {
			//---------根据需求独立运行串口------------//
			m_read_sbuff.delete(0, m_read_sbuff.length());
			
			// 根据串口节点和波特率创建对象
        	m_SerialPort = new SerialPort(new File(portPath), baudrate, 0);
			
        	m_OutputStream = m_SerialPort.getOutputStream();      // 串口输出流
			m_InputStream = m_SerialPort.getInputStream();       // 串口输入流

			// 启动监听线程
			m_ReadThread = new ReadThread();
			m_ReadThread.setName("ScannerThread");
			m_ReadThread.setLoop(true);
			m_ReadThread.start();
		} catch (SecurityException e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "SecurityException is e: " + e);
		} catch (IOException e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "openSerialPort is e: "+e);
		}
	}

	/**
	 * Clears buffered data, closes the streams and the port, then ends the read loop.
	 */
	public void stopScanner() {
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		if(m_OutputStream != null) {
			try {
				m_OutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream = null;
		}
		if(m_InputStream != null) {
			try {
				m_InputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream = null;
		}
		
		if (m_SerialPort != null) {
			m_SerialPort.close();
			m_SerialPort = null;
		}
		
		if(m_ReadThread != null) {
			// Clearing the loop flag makes the thread drop any chunk it reads after this point,
			// because it checks mLoop again after each read.
			m_ReadThread.setLoop(false);
			m_ReadThread.interrupt();
			m_ReadThread = null;
		}
	}
	
	private class ReadThread extends Thread {
        private boolean mLoop = false;
        
        public boolean getLoop() {
        	return mLoop;
        }
        
        public void setLoop(boolean bLoop) {
        	mLoop = bLoop;
        }

        @Override
        public void run() {
            // The stream is read once at start. If startScanner has not set it, the thread ends at
            // once.
            InputStream inputStream = m_InputStream;
            if (inputStream == null) {
            	TcnBoardIF.getInstance().LoggerError(TAG, "ReadThread m_InputStream is null");
            	return;
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, "进入ReadThread啦------mLoop: " + mLoop);
            
            while(mLoop && !isInterrupted()) {
                try {
                	// At most 512 bytes per read. Longer input arrives as several chunks that
                	// build up in m_read_sbuff.
                	byte[] buf = new byte[512];
                    int ret = inputStream.read(buf);
                    // The flag is checked again after the blocking read returns, so data read
                    // after stopScanner is not delivered.
                    if (mLoop) {
                    	onDataAnalysis(ret, buf);
                    } else {
                    	TcnBoardIF.getInstance().LoggerDebug(TAG, "ReadThread m_bCarReadClose run is false");
                    	break;
                    }
                } catch (InterruptedIOException e) {
                	TcnBoardIF.getInstance().LoggerError(TAG, "ReadThread InterruptedIOException e: " + e);
                	break;
                } catch (IOException e) {
                	TcnBoardIF.getInstance().LoggerError(TAG, "ReadThread IOException e: "+e);
                	break;
                }
            }
            super.run();
        }
    }
	
	/**
	 * Needs a receive Handler set through setReciveHandler. Without one, chunks are neither stored
	 * nor sent.
	 */
	private void onDataAnalysis(int ret, byte[] buffer) {
		Handler handler = m_ReceiveHandler;
		if(handler == null) {
			return;
		}
		
		// A read that returns 0 or -1 adds nothing and sends no message.
		if (ret < 1) {
			return;
		}
		
		Message msg = handler.obtainMessage();
		msg.what = CMD_RECIVE_DATA;
		// arg1 holds the data type. arg2 holds the byte count of this chunk only, not the length
		// of the accumulated text in obj.
		msg.arg1 = m_data_type;
		msg.arg2 = ret;
		
		if (m_data_type == DATA_RECIVE_TYPE_ASCI) {
			String inputStr = null;
			try {
				inputStr = new String(buffer, 0, ret, m_strCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			if (inputStr != null && inputStr.length() > 0) {
				m_read_sbuff.append(inputStr);
			}
		} else {
			String bytesStr = TcnUtility.bytesToHexString(buffer, ret);
			if (bytesStr != null && bytesStr.length() > 0) {
				m_read_sbuff.append(bytesStr);
			}
		}
		
		// The whole buffer is trimmed before it is sent, so leading and trailing whitespace, such
		// as a CR/LF terminator, is removed.
		msg.obj = m_read_sbuff.toString().trim();
		// Any pending message is removed first. If chunks arrive at 0 ms, 100 ms and 200 ms, only
		// the last one's message, holding all three, is delivered, at about 500 ms.
		m_ReceiveHandler.removeMessages(CMD_RECIVE_DATA);
		m_ReceiveHandler.sendMessageDelayed(msg, 300); // 数据结束间隔 >= 300ms时 认为数据传输结束
	}
	
	public void setReciveHandler(Handler handler) {
		m_ReceiveHandler = handler;
	}
	
}
