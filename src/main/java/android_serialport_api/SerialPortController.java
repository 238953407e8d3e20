package android_serialport_api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own manager of its serial ports. Each port (main, second, third, fourth, MDB, IC card,
 * alarm, digital display, KH) is opened from a device path and a baud rate, or from the settings
 * keys that hold them, and gets a read thread that hands every received block to that port's
 * Handler as a Message: what is the port's receive code, arg1 the byte count, arg2 the value given
 * at open (-1 when none) and obj the bytes. Writes go straight to the port's output stream.
 */
public class SerialPortController {

    private static final String TAG = "SerialPortController";

    private static SerialPortController m_Instance = null;

    private final Port m_portMain = new Port("Main", 70);
    private final Port m_portNew = new Port("New", 74);
    private final Port m_portThird = new Port("Third", 75);
    private final Port m_portFourth = new Port("Fourth", 76);
    private final Port m_portCard = new Port("Card", 78);
    private final Port m_portMDB = new Port("MDB", 80);
    private final Port m_portDgtDsp = new Port("DgtDsp", 81);
    private final Port m_portAlarm = new Port("Alarm", 50001);
    private final Port m_portKH = new Port("KH", 70);

    public static synchronized SerialPortController getInstance() {
        if (m_Instance == null) {
            m_Instance = new SerialPortController();
        }
        return m_Instance;
    }

    public void setHandler(Handler handler) { m_portMain.m_handler = handler; }
    public void setHandlerNew(Handler handler) { m_portNew.m_handler = handler; }
    public void setHandlerThird(Handler handler) { m_portThird.m_handler = handler; }
    public void setHandlerMDB(Handler handler) { m_portMDB.m_handler = handler; }
    public void setHandlerCard(Handler handler) { m_portCard.m_handler = handler; }
    public void setHandlerAlarm(Handler handler) { m_portAlarm.m_handler = handler; }
    public void setHandlerDgtDsp(Handler handler) { m_portDgtDsp.m_handler = handler; }
    public void setHandlerFourth(Handler handler) { m_portFourth.m_handler = handler; }
    public void setHandlerKH(Handler handler) { m_portKH.m_handler = handler; }

    public boolean openSerialPort(String pathKey, String baudRateKey) {
        return openFromSettings(m_portMain, -1, pathKey, baudRateKey);
    }

    public boolean openSerialPort(int extra, String pathKey, String baudRateKey) {
        return openFromSettings(m_portMain, extra, pathKey, baudRateKey);
    }

    public boolean openSerialPortNew(String pathKey, String baudRateKey) {
        return openFromSettings(m_portNew, -1, pathKey, baudRateKey);
    }

    public boolean openSerialPortNew(int extra, String pathKey, String baudRateKey) {
        return openFromSettings(m_portNew, extra, pathKey, baudRateKey);
    }

    public boolean openSerialPortThird(int extra, String pathKey, String baudRateKey) {
        return openFromSettings(m_portThird, extra, pathKey, baudRateKey);
    }

    public boolean openSerialPortFourth(int extra, String pathKey, String baudRateKey) {
        return openFromSettings(m_portFourth, extra, pathKey, baudRateKey);
    }

    public boolean openSerialPortKH(String pathKey, String baudRateKey) {
        return openFromSettings(m_portKH, -1, pathKey, baudRateKey);
    }

    public boolean openSerialPortMDB(String pathKey, String baudRateKey) {
        return openFromSettings(m_portMDB, -1, pathKey, baudRateKey);
    }

    public boolean openSerialPortCard(String pathKey, String baudRateKey) {
        return openFromSettings(m_portCard, -1, pathKey, baudRateKey);
    }

    public boolean openSerialPortCard(String path, int baudRate) {
        return m_portCard.open(path, baudRate, -1);
    }

    public boolean openSerialPortAlarm(String path, int baudRate) {
        return m_portAlarm.open(path, baudRate, -1);
    }

    public boolean openSerialPortDgtDsp(String pathKey, String baudRateKey) {
        return openFromSettings(m_portDgtDsp, -1, pathKey, baudRateKey);
    }

    public void closeSerialPort() { m_portMain.close(); }
    public void closeSerialPortNew() { m_portNew.close(); }
    public void closeSerialPortThird() { m_portThird.close(); }
    public void closeSerialPortFourth() { m_portFourth.close(); }
    public void closeSerialPortCard() { m_portCard.close(); }

    public boolean writeData(String data) {
        return null != data && m_portMain.write(data.getBytes());
    }

    public boolean writeData(byte[] data) { return m_portMain.write(data); }

    public boolean writeDataNew(String data) {
        return null != data && m_portNew.write(data.getBytes());
    }

    public boolean writeDataNew(byte[] data) { return m_portNew.write(data); }
    public boolean writeDataImmediately(byte[] data) { return m_portMain.write(data); }
    public boolean writeDataImmediatelyNew(byte[] data) { return m_portNew.write(data); }
    public boolean writeDataImmediatelyThird(byte[] data) { return m_portThird.write(data); }
    public boolean writeDataImmediatelyFourth(byte[] data) { return m_portFourth.write(data); }
    public boolean writeDataMDB(byte[] data) { return m_portMDB.write(data); }
    public boolean writeDataDgtDsp(byte[] data) { return m_portDgtDsp.write(data); }
    public boolean writeDataKH(byte[] data) { return m_portKH.write(data); }
    public boolean writeDataAlarm(byte[] data) { return m_portAlarm.write(data); }

    /**
     * The device path and the baud rate are read from the settings under the given keys, as the
     * admin screens store them (for example "MAINDEVICE" and "MAINBAUDRATE").
     */
    private boolean openFromSettings(Port port, int extra, String pathKey, String baudRateKey) {
        String path = TcnShareUseData.getInstance().getData(pathKey, "");
        int baudRate = 9600;
        try {
            baudRate = Integer.decode(TcnShareUseData.getInstance().getData(baudRateKey, "9600"));
        } catch (NumberFormatException e) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "openFromSettings", baudRateKey + " is not a number");
        }
        return port.open(path, baudRate, extra);
    }

    private static class Port {
        private final String m_name;
        private final int m_receiveWhat;
        private volatile Handler m_handler = null;
        private volatile int m_extra = -1;
        private SerialPort m_serialPort = null;
        private volatile OutputStream m_outputStream = null;
        private ReadThread m_readThread = null;

        Port(String name, int receiveWhat) {
            m_name = name;
            m_receiveWhat = receiveWhat;
        }

        synchronized boolean open(String path, int baudRate, int extra) {
            close();
            if (TextUtils.isEmpty(path) || "NONE".equals(path) || "-1".equals(path)) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "open", m_name + " no device path: " + path);
                return false;
            }
            try {
                m_serialPort = new SerialPort(new File(path), baudRate, 0);
            } catch (IOException | SecurityException e) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "open", m_name + " " + path + " e: " + e);
                m_serialPort = null;
                return false;
            }
            m_extra = extra;
            m_outputStream = m_serialPort.getOutputStream();
            m_readThread = new ReadThread(this, m_serialPort.getInputStream());
            m_readThread.setName("SerialRead" + m_name);
            m_readThread.start();
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "open", m_name + " " + path + " baudRate: " + baudRate);
            return true;
        }

        synchronized void close() {
            if (m_readThread != null) {
                m_readThread.m_bRun = false;
                m_readThread = null;
            }
            if (m_serialPort != null) {
                m_serialPort.close();
                m_serialPort = null;
            }
            m_outputStream = null;
        }

        boolean write(byte[] data) {
            OutputStream out = m_outputStream;
            if (out == null || data == null) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "write", m_name + " port is not open");
                return false;
            }
            try {
                synchronized (out) {
                    out.write(data);
                    out.flush();
                }
                return true;
            } catch (IOException e) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "write", m_name + " e: " + e);
                return false;
            }
        }

        void onReceive(byte[] buffer, int size) {
            Handler handler = m_handler;
            if (handler == null) {
                return;
            }
            byte[] data = new byte[size];
            System.arraycopy(buffer, 0, data, 0, size);
            Message msg = handler.obtainMessage();
            msg.what = m_receiveWhat;
            msg.arg1 = size;
            msg.arg2 = m_extra;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    private static class ReadThread extends Thread {
        private final Port m_port;
        private final InputStream m_inputStream;
        private volatile boolean m_bRun = true;

        ReadThread(Port port, InputStream inputStream) {
            m_port = port;
            m_inputStream = inputStream;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (m_bRun) {
                int size;
                try {
                    size = m_inputStream.read(buffer);
                } catch (IOException e) {
                    break;
                }
                if (size < 0) {
                    break;
                }
                if (size > 0 && m_bRun) {
                    m_port.onReceive(buffer, size);
                }
            }
        }
    }
}
