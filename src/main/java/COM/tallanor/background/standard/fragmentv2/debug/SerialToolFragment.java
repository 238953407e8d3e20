/*
 * A debug screen for picking a serial device and baud rate, opening the port, sending bytes typed
 * as hex once or on a repeating timer, and showing received bytes as hex text. Opening a port
 * creates a SerialPorts object and a ReadThread that polls its input stream and posts each chunk
 * to a main-looper Handler, which appends the chunk to the output view. Writes run on a thread
 * pool, and a failed write comes back as a handler message that also stops repeating. closeSerial
 * is the single teardown path: it runs before every open, after a device or baud change, and on
 * pause and stop, and it clears all pending handler messages.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import android_serialport_api.SerialPorts;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial.Bytes;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialToolFragment extends V2BaseLazyFragment implements View.OnClickListener, Handler.Callback {

    private static final String TAG = "SerialToolFragment";

    private TextView tv_output;
    private TextView tv_motherboard_serial;
    /**
     * mRead and port are created together in openSerial and nulled together in closeSerial; a
     * non-null port is what the open button treats as "currently open".
     */
    private ReadThread mRead = null;
    private SerialPorts port = null;
    private Button btn_clear;
    private TextView btn_serial;
    private TextView btn_serial_baudrate;
    private Button btn_open;
    private TextView ed_input;
    private Button btn_send;
    private EditText ed_send_interval;
    private Switch sw_repeat;

    /**
     * Set true before a send task is queued and reset to false in that task's finally block.
     */
    private final AtomicBoolean mSend = new AtomicBoolean(false);

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_serial_tool);
    }

    /**
     * Accepts only hex digits of either case from the keyboard, so the typed input is one
     * continuous hex string with no separators.
     */
    private final KeyListener HexKeyListener = new NumberKeyListener() {

        @Override
        protected char[] getAcceptedChars() {
            char[] c = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f',
                    'A','B','C','D','E','F'};
            return c;
        }

        @Override
        public int getInputType() {
            // Plain text input type, so the soft keyboard offers the letters a to f, which a
            // numeric keyboard would not.
            return InputType.TYPE_CLASS_TEXT;
        }

    };

    @Override
    protected void onPauseLazy() {
        // closeSerial checks for null before each release, so closing here and again in
        // onFragmentStopLazy is harmless.
        super.onPauseLazy();
        // 关闭串口
        closeSerial();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // 关闭串口
        closeSerial();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_serial_tool);
        tv_output = (TextView) findViewById(R.id.tv_output);
        tv_motherboard_serial = (TextView) findViewById(R.id.tv_motherboard_serial);
        tv_motherboard_serial.setText(getStringSkin(R.string.ui_base_serial_port_motherboard_serial));
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_serial = (TextView) findViewById(R.id.btn_serial);
        btn_serial_baudrate = (TextView) findViewById(R.id.btn_serial_baudrate);
        btn_open = (Button) findViewById(R.id.btn_open);
        ed_input = (TextView) findViewById(R.id.ed_input);
        btn_send = (Button) findViewById(R.id.btn_send);
        ed_send_interval = (EditText) findViewById(R.id.ed_send_interval);
        sw_repeat = (Switch) findViewById(R.id.sw_repeat);

        ed_input.setKeyListener(HexKeyListener);

        setButtonSkin();

        btn_clear.setOnClickListener(this);
        btn_serial.setOnClickListener(this);
        btn_serial_baudrate.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        // Default baud rate; openSerial parses this label text directly.
        btn_serial_baudrate.setText("9600");

        // Preselects the first path in the list; the open branch of onClick later rejects "NONE"
        // or empty text.
        String[] serilas = TcnBoardIF.getInstance().getAllDevicesPathWithNone();
        if(serilas != null && serilas.length >0){
            btn_serial.setText(serilas[0]);
        }

        // For any background language other than "zh", the helper methods resize these views.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(btn_clear,btn_open,btn_send);
            setTextListSize(tv_output,btn_serial,btn_serial_baudrate,ed_input);
            setEditListSize(ed_send_interval);
        }
    }

    private void setButtonSkin() {
        btn_clear.setText(getStringSkin(R.string.background_drive_clean));
        btn_open.setText(getStringSkin(R.string.bstand_over_set_hot_hint7));
        btn_send.setText(getStringSkin(R.string.bstand_send_data));
        sw_repeat.setText(getStringSkin(R.string.bstand_serial_send_repeat));
    }

    private void showSelectSerial() {
        TcnBoardIF.getInstance().getAllDevices();
        String[] serilas = TcnBoardIF.getInstance().getAllDevicesPath();

        BasePickerDialog dlg = new BasePickerDialog(getContext(), false);
        dlg.setData(getStringSkin(R.string.ui_base_serial_port_motherboard_serial), "", "", serilas);
        dlg.setSelected(btn_serial.getText().toString());
        dlg.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

            @Override
            public void onSelectListener(String sName) {
                // A "NONE" choice is stored as empty text, which the open button then refuses with
                // a toast.
                if("NONE".equals(sName)){
                    sName = "";
                }
                btn_serial.setText(sName);
                // Closing after the device changes keeps an open port from disagreeing with the
                // labels; the user must press open again.
                closeSerial();
            }
        });
        dlg.show();
    }

    private void showSelectBaudrate(){
        String[] baudrates = new String[]{"1200","1800","2400","4800","9600","19200","38400",
                "57600","115200","230400","460800","500000",};
        BasePickerDialog dlg = new BasePickerDialog(getContext(), false);
        dlg.setData(getStringSkin(R.string.ui_base_serial_port_motherboard_baud_rate), "", "", baudrates);
        dlg.setSelected(btn_serial_baudrate.getText().toString());
        dlg.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

            @Override
            public void onSelectListener(String sName) {
                btn_serial_baudrate.setText(sName);
                closeSerial();
            }
        });
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_clear) {
            tv_output.setText("");
        } else if (viewId == R.id.btn_serial) {
            showSelectSerial();
        } else if (viewId == R.id.btn_serial_baudrate) {
            showSelectBaudrate();
        } else if (viewId == R.id.btn_open) {
            // An open attempt needs a real device path; both the empty label and the literal
            // "NONE" are refused.
            if(btn_serial.getText().toString().equals("NONE") || TextUtils.isEmpty(btn_serial.getText())){
                TcnUtilityUI.getToast(getContext(), getStringRes(R.string.bstand_serial_no_sel));
                return;
            }
            // The same button toggles between open and close, based only on whether port is set.
            if (port != null) {
                closeSerial();
            } else {
                openSerial();
            }
        } else if (viewId == R.id.btn_send) {
            // Sends once right away, even for odd-length input; only when the switch is on and the
            // interval is positive does a delayed MSG_SEND_REPEAT start the repeat chain. For
            // example, "500" gives the first repeat 500 ms later.
            sendSerialData(ed_input.getText().toString());
            int interval = getInterval();
            if (sw_repeat.isChecked() && interval > 0) {
                mHandler.sendEmptyMessageDelayed(MSG_SEND_REPEAT, interval);
            }
        }
    }

    /**
     * Empty text returns -1, which callers treat as "do not repeat"; text that is not a whole
     * number makes parseInt throw.
     */
    private int getInterval() {
        if (!TextUtils.isEmpty(ed_send_interval.getText())) {
            return Integer.parseInt(ed_send_interval.getText().toString());
        }
        return -1;
    }

    private void openSerial() {
        // Releases any previous reader thread and port first, so only one of each exists at a
        // time.
        closeSerial();

        try {
            String sDev = btn_serial.getText().toString();
            String sBaudrate = btn_serial_baudrate.getText().toString();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "openSerial:" + sDev + "->" + sBaudrate);

            File device = new File(sDev);
            // Integer.decode turns the label into the rate, for example "115200" into 115200. If
            // this constructor throws, port stays null from the closeSerial above, and the button
            // keeps its closed look.
            port = new SerialPorts(device, Integer.decode(sBaudrate), 0);

            // The reader gets the port's input stream and the main-thread handler, so received
            // data reaches the views through handleMessage.
            mRead = new ReadThread(port.getInputStream(), mHandler);
            mRead.start();

            btn_open.setText(getStringSkin(R.string.bstand_over_set_hot_hint8));
            btn_open.setBackgroundResource(R.drawable.btn_red_border_selector);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendSerialData(final String hex) {
        // Sending is silently skipped while no port is open.
        if (port == null) {
            return;
        }
        mSend.set(true);
        // The write runs off the main thread; hex is the text captured at call time, not a later
        // edit.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream outputStream = port.getOutputStream();
                    byte[] bytes = Bytes.toBytes(hex);
                    outputStream.flush();
                    outputStream.write(bytes);
                    outputStream.flush();
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "write: " + hex);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including in the hex conversion, is reported to the main
                    // thread, which shows a toast and cancels repeat sending.
                    mHandler.sendEmptyMessage(MSG_SEND_ERROR);
                } finally {
                    mSend.set(false);
                }
            }
        });
    }

    private void closeSerial() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "closeSerial:" + (port != null));
        try {
            // quit sets the stop flag, interrupts the thread and drops its stream and handler
            // references; the port is then closed below.
            if (mRead != null) {
                mRead.quit();
            }
            mRead = null;

            if (port != null) {
                port.closeStream();
                port.close();
            }
            port = null;

            btn_open.setText(getStringSkin(R.string.bstand_over_set_hot_hint7));
            btn_open.setBackgroundResource(R.drawable.btn_blue_border_selector);

            // After this, no repeat send or undelivered read chunk is left in the queue;
            // removeCallbacksAndMessages(null) empties the handler completely.
            mHandler.removeMessages(MSG_SEND_REPEAT);
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int MSG_READ_DATA = 0x2711;
    private static final int MSG_SEND_ERROR = 0x2712;
    private static final int MSG_SEND_REPEAT = 0x2713;
    /**
     * Bound to the main looper, so messages from the reader thread and the pool threads are
     * handled where views may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        // Drops other queued messages of the same kind, except read data, so only one
        // repeat-send chain stays scheduled.
        if (msg.what != MSG_READ_DATA) {
            mHandler.removeMessages(msg.what);
        }
        switch (msg.what) {
            case MSG_READ_DATA:
                // Rebuilds the full output text for each chunk and puts every chunk on its own
                // line.
                StringBuffer sb = new StringBuffer(tv_output.getText());
                sb.append(msg.obj.toString()).append("\n");
                tv_output.setText(sb);
                break;
            case MSG_SEND_ERROR:
                TcnUtilityUI.getToast(getContext(), getStringRes(R.string.background_tip_data_err));
                mHandler.removeMessages(MSG_SEND_REPEAT);
                // 停止自动重复发送
                break;
            case MSG_SEND_REPEAT:
                String hex = ed_input.getText().toString();
                // 只发送完整字节的十六进制数据
                if (hex.length() % 2 == 0) {
                    sendSerialData(hex);
                }
                // The interval and switch are read again on every tick, so clearing either one
                // ends the chain after the current send.
                int interval = getInterval();
                if (sw_repeat.isChecked() && interval > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_SEND_REPEAT, interval);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * start read msg thread
     */
    private static class ReadThread extends Thread {

        /**
         * Both are set to null by quit; the loop stops once it sees input as null.
         */
        private InputStream input;
        private Handler handler;

        private AtomicBoolean inRunning = new AtomicBoolean(true);

        public ReadThread(InputStream input, Handler handler) {
            this.input = input;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Each pass checks the stop flag and interrupt status, waits 100 ms, reads up to 512
            // bytes, hex-encodes them and posts a MSG_READ_DATA.
            do {
                if (isInterrupted() || !inRunning.get()) {
                    break;
                }
                try {
                    // SystemClock.sleep ignores interrupts, so quit does not shorten this wait;
                    // the stop check at the top of the loop catches it on the next pass.
                    SystemClock.sleep(100);
                    byte[] buffer = new byte[512];
                    if (input != null) {
                        int size = input.read(buffer);
                        // Only the first size bytes of the buffer are converted.
                        String read = Bytes.toHex(buffer, 0, size);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "read: " + read);
                        Message msg = Message.obtain();
                        msg.what = MSG_READ_DATA;
                        msg.obj = read;
                        if (handler != null)
                            handler.sendMessage(msg);
                    }else{
                        //直接退出
                        break;
                    }
                } catch (Exception e) {
                    // Exceptions do not end the loop; it ends only through the stop flag, an
                    // interrupt, or a null input.
                    e.printStackTrace();
                }
            } while (true);
            inRunning.set(false);
        }

        /**
         * Called from the main thread by closeSerial; inRunning is atomic so the reader thread
         * sees the change.
         */
        public void quit() {
            inRunning.set(false);
            interrupt();
            input = null;
            handler = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected int setMenuID() {
        return 806;
    }

}
