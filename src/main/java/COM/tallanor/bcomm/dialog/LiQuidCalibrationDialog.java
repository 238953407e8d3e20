/*
 * Runs a full-screen dialog for calibrating and test-dispensing liquid on slots 1 to 3, and stores
 * one pulse figure per slot in TcnShareUseData. Holding the start button posts a dispense request
 * for the chosen slot, and each release posts another request. The end button records the volume
 * the user measured and posts a stop request. Driver replies arrive on the EventBus as
 * MessageFromDrive and change the shared fields type, isEnd, slotNo and inputValue. A result is
 * stored only after report 1000 has set isEnd and a later report 2 carries LIQUIDFLOW; board vend
 * events arrive separately through VendListener and only raise toasts.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.SaleEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.control.VendEventInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only for the slot picker row; every other control gets its own
 * listener in initView.
 */
public class LiQuidCalibrationDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "LiQuidCalibrationDialog";
    /**
     * Context passed to the constructor, used for every toast and string lookup, including those
     * made from VendListener.
     */
    private Context mContext;
    /**
     * Root layout; its window token is what closeInputMethod hides the keyboard from, and its
     * touch and click listeners drop focus and the keyboard.
     */
    private View layout_2;
    private LinearLayout slot_layout;
    private TextView slot_board;
    private TextView liquil_title;
    private TextView liquil_text1;
    private TextView liquil_text2;
    private TextView liquil_text3;
    private TextView liquil_text4;
    private TextView liquil_text5;
    private EditText liquil_test;
    private EditText liquil_num;
    private Button start_btn;
    private Button end_btn;
    private Button stop_btn;
    protected long starttime = 0;
    private TextView m_debugMode2;
    /**
     * Slot whose pulse figure a finished calibration writes; it is set when the start button
     * begins a run and reset to -1 after a result is stored, and values other than 1, 2 or 3 store
     * nothing.
     */
    private int slotNo = -1;
    /**
     * Set only when the driver reports 1000; a LIQUIDFLOW report is ignored while this is false,
     * and it is cleared again once a result has been stored.
     */
    private boolean isEnd = false;
    /**
     * Text for no_calibration_text: a heading followed by the label of each slot whose stored
     * pulse figure is empty or not above zero.
     */
    private String calibration_slot = "";
    private TextView no_calibration_text;
    /**
     * Volume the user typed before pressing end, at least 100; the pulse figure is divided by it,
     * and it is cleared once a result is stored.
     */
    String inputValue;

    /**
     * Set to 1 and 3 by the start button, to 2 by driver report 8, and back to 0 by reports 998
     * and 1000; only states 0 and 2 make a start press post anything.
     */
    private int type = 0;  //根据状态  0 初始， 1 出液中, 2 暂停出液，3 继续出液
    /**
     * True after a test dispense was started from the stop button; it only changes which success
     * toast the next stored result shows, then it is reset.
     */
    private boolean isTest = false;
    private boolean isStop;
    private boolean isStart = false;
    /**
     * dismiss unregisters this same instance, so the field must not be replaced while the dialog
     * is shown.
     */
    protected VendListener m_vendListener = new VendListener();

    public LiQuidCalibrationDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liquid_calibration_dialog);
        // Registers before initView so driver replies to requests posted from the buttons reach
        // onEventMainThread; dismiss undoes both registrations.
        EventBus.getDefault().register(this);
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // Every opening starts in the idle state, so the first press of start begins a new run.
        type = 0;
        //点击窗口外部不能关闭
        this.setCancelable(false);
        initView();

        Window window = getWindow();

        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        window.setGravity(Gravity.CENTER);
        // Stretches the dialog to fill the screen with a transparent background and a dimmed
        // window behind; the attributes only take effect once setAttributes is called.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp); // 设置生效
    }

    @Override
    public void dismiss() {
        // Overridden so both subscriptions end whenever the dialog closes, including through the
        // close control wired in initView.
        EventBus.getDefault().unregister(this);
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        super.dismiss();
    }

    /**
     * Binds the views, wires the buttons, then fills the uncalibrated-slot summary from the stored
     * values.
     */
    private void initView() {
        layout_2 = (ConstraintLayout) findViewById(R.id.layout);
        View hide = findViewById(R.id.hide_keyBoard);
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod();
            }
        });
        liquil_test = (EditText) findViewById(R.id.liquil_test);
        liquil_title = (TextView) findViewById(R.id.liquil_title);
        liquil_text1 = (TextView) findViewById(R.id.liquil_text1);
        liquil_text2 = (TextView) findViewById(R.id.liquil_text2);
        liquil_text3 = (TextView) findViewById(R.id.liquil_text3);
        liquil_text4 = (TextView) findViewById(R.id.liquil_text4);
        liquil_num = (EditText) findViewById(R.id.liquil_num);

        slot_layout = (LinearLayout) findViewById(R.id.slot_layout);
        slot_board = (TextView) findViewById(R.id.slot_board);
        slot_layout.setOnClickListener(this);
        slot_board.setOnClickListener(this);
        start_btn = (Button) findViewById(R.id.start_btn);
        end_btn = (Button) findViewById(R.id.end_btn);
        stop_btn = (Button) findViewById(R.id.stop_btn);
        no_calibration_text = (TextView) findViewById(R.id.no_calibration_text);

        m_debugMode2 = (TextView) findViewById(R.id.btn_debug2);
        m_debugMode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        m_debugMode2.setVisibility(View.VISIBLE);
        start_btn.setOnTouchListener(new ButtonThouch());
        // Shrinks the button text only when the device language is English.
        String language = Locale.getDefault().getLanguage();
        if ("en".equals(language)) {
            start_btn.setTextSize(12);
            end_btn.setTextSize(12);
            stop_btn.setTextSize(12);
        }
        // Starts a test dispense. It needs a test volume of at least 100 and a selected slot, then
        // uses that slot's stored pulse figure; a slot with no stored figure only gets a toast.
        stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(liquil_test.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_no_title6));
                } else if (TextUtils.isEmpty(slot_board.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_sloy));
                } else if (Integer.valueOf(liquil_test.getText().toString()) < 100) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_no_min_vol));
                } else {
                    // Only slots 1 to 3 have stored figures, matching the picker options; any
                    // other slot text does nothing.
                    if (slot_board.getText().toString().equals("1")) {
                        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse1())) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_please_start));
                        } else {
                            CalibrationTest(liquil_test.getText().toString(), TcnShareUseData.getInstance().getLiquidPulse1());
                        }
                    } else if (slot_board.getText().toString().equals("2")) {
                        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse2())) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_please_start));
                        } else {
                            CalibrationTest(liquil_test.getText().toString(), TcnShareUseData.getInstance().getLiquidPulse2());

                        }
                    } else if (slot_board.getText().toString().equals("3")) {
                        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse3())) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_please_start));
                        } else {
                            CalibrationTest(liquil_test.getText().toString(), TcnShareUseData.getInstance().getLiquidPulse3());
                        }
                    }
                }

            }
        });
        // Ends a calibration run. It checks the measured volume (at least 100) and the slot, keeps
        // the volume in inputValue for the later LIQUIDFLOW report, and posts the request that is
        // logged as stopping the flow.
        end_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(liquil_num.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_no_title5));
                } else if (TextUtils.isEmpty(slot_board.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_sloy));
                } else if (Integer.valueOf(liquil_num.getText().toString()) < 100) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_no_min_vol));
                } else {
                    inputValue = liquil_num.getText().toString();
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiQuidCalibrationDialog", "停止出液", "");
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 9, 0, 1, -1, false, null, null, null, null, null, null));
                }
            }
        });
        if (calibration_slot == null) return;
        // Builds the summary as the heading followed by each uncalibrated slot's label plus four
        // spaces; if only slot 2 has a positive figure, the text is title1 + title2 + "    " +
        // title4 + "    ".
        calibration_slot = mContext.getResources().getString(R.string.liquid_calibration_no_title1);
        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse1())) {
            calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title2) + "    ";
        } else if (Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse1()) <= 0) {
            calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title2) + "    ";
        }
        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse2())) {
            calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title3) + "    ";
        } else if (Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse2()) <= 0) {
            calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title3) + "    ";
        }
        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse3())) {
            calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title4) + "    ";
        } else if (Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse3()) <= 0) {
            calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title4) + "    ";
        }
        if (no_calibration_text != null) {
            no_calibration_text.setText(calibration_slot);
        }
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("print", "关闭键盘点击");
                closeInputMethod();
            }
        });

        // Clearing focus on press keeps the edit fields from holding it; returning false lets the
        // touch still reach the click listener above, which hides the keyboard.
        layout_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    liquil_test.clearFocus();
                    liquil_num.clearFocus();
                }
                return false;
            }
        });
    }

    /**
     * isActive() reports whether an input method is active at all, so hiding is tried only then;
     * HIDE_NOT_ALWAYS leaves alone a keyboard the user opened explicitly.
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(layout_2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Divides in float and rounds to two decimals, returning a Double. The ROOT symbols force a
     * period as the decimal separator, so Double.valueOf can parse the text in any locale; for
     * example, 250 and 100 give "2.50", which returns 2.5.
     */
    public Double toFloat(int a, int b) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df.format((float) a / b));
    }

    /**
     * Prepares a test dispense of pout units: goal is pout/100, and the requested amount is the
     * pulse figure times goal, truncated; pout 300 with pulse "2000.0" gives goal 3.0 and an
     * amount of 6000. The amount goes into shared config before the same request the start button
     * posts.
     */
    private void CalibrationTest(String pout, String pulse) {
        isTest = true;
        Double goal = toFloat(Integer.valueOf(pout), 100);
        Integer money = (int) (Double.valueOf(pulse) * goal);
        TcnShareUseData.getInstance().setLiquidSelectVol(money);
        TcnShareUseData.getInstance().setLiquidSelecPrice("0");
        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 16, Integer.valueOf(slot_board.getText().toString()), 0, 0, -1, false, null, null, null, null, null, null));
    }

    /**
     * Same rounding as the int overload, but divides by a double; here b is the measured volume
     * divided by 100, which is at least 1.0 because inputs below 100 are rejected.
     */
    public Double toFloat(int a, double b) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df.format((float) a / b));
    }

    /**
     * Handles driver replies of message type 18 on the main thread, branching on getIntData1;
     * other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive message) {
        if (message.getMsgType() == 18) {
            if (message.getIntData1() == 7) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "出液中: " + message.getMsgType() + " getIntData1: " + message.getIntData1()
                        + " getIntData2: " + message.getIntData2()
                        + " getStringData1: " + message.getStringData1()
                        + " getStringData2: " + message.getStringData2()
                        + " getJsonObject: " + message.getJsonObject()
                        + " type " + type);
            } else if (message.getIntData1() == 8) {
                // Report 8 marks dispensing as paused, which lets the next press of start post the
                // resume request.
                type = 2;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "暂停出液: " + message.getMsgType() + " getIntData1: " + message.getIntData1()
                        + " getIntData2: " + message.getIntData2()
                        + " getStringData1: " + message.getStringData1()
                        + " getStringData2: " + message.getStringData2()
                        + " getJsonObject: " + message.getJsonObject()
                        + " type " + type);
            } else if (message.getIntData1() == 999) {
                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_error));
            } else if (message.getIntData1() == 2) {
                // stringData1 must be a JSON object; the parser throws on malformed text or a
                // value that is not an object.
                JsonObject jsonObject = new JsonParser().parse(message.getStringData1()).getAsJsonObject();
                if (isJsonObjectHasKey(jsonObject, "LIQUIDFLOW")) {
                    String string = jsonObject.get("LIQUIDFLOW").getAsString();
                    // Without a measured volume from the end button there is nothing to divide by,
                    // so the report is dropped.
                    if (TextUtils.isEmpty(inputValue)) return;
                    // Pulse figure = LIQUIDFLOW / (measured volume / 100), that is, the count per
                    // 100 units; inputValue "250" and LIQUIDFLOW "5000" give val1 2.5 and a pulse
                    // of 2000.0.
                    Double val1 = toFloat(Integer.valueOf(inputValue), 100);
                    Double pulse = toFloat(Integer.valueOf(string), val1.doubleValue());
                    // A result is kept only after report 1000 has set isEnd; returning here leaves
                    // inputValue in place for a later report.
                    if (!isEnd) return;
                    inputValue = "";
                    // Stores the figure as String.valueOf(Double), such as "2000.0", for the slot
                    // recorded at start; slotNo -1 writes nothing.
                    if (slotNo == 1) {
                        TcnShareUseData.getInstance().setLiquidPulse1(String.valueOf(pulse));
                    } else if (slotNo == 2) {
                        TcnShareUseData.getInstance().setLiquidPulse2(String.valueOf(pulse));
                    } else if (slotNo == 3) {
                        TcnShareUseData.getInstance().setLiquidPulse3(String.valueOf(pulse));
                    }
                    // Rebuilds the summary with the same rules as initView, so the slot just
                    // calibrated drops out of the list.
                    calibration_slot = mContext.getResources().getString(R.string.liquid_calibration_no_title1);
                    if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse1())) {
                        calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title2) + "    ";
                    } else if (Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse1()) <= 0) {
                        calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title2) + "    ";
                    }
                    if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse2())) {
                        calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title3) + "    ";
                    } else if (Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse2()) <= 0) {
                        calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title3) + "    ";
                    }
                    if (TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse3())) {
                        calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title4) + "    ";
                    } else if (Double.valueOf(TcnShareUseData.getInstance().getLiquidPulse3()) <= 0) {
                        calibration_slot = calibration_slot + mContext.getResources().getString(R.string.liquid_calibration_no_title4) + "    ";
                    }
                    if (no_calibration_text != null) {
                        no_calibration_text.setText(calibration_slot);
                    }
                    if (isTest) {
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_test_sccuess));
                        isTest = false;
                    } else {
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_sccuess));
                    }
                    // Clearing slotNo and isEnd means the next result needs a new start and a new
                    // report 1000.
                    slotNo = -1;
                    isEnd = false;
                    // Publishes the three stored figures as event 3010, with a JSON string in
                    // m_lParam4 such as {"Liquidpulse1":"2000.0",...}.
                    VendEventInfo info = new VendEventInfo();
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("Liquidpulse1", TcnShareUseData.getInstance().getLiquidPulse1());
                    jsonObject1.addProperty("Liquidpulse2", TcnShareUseData.getInstance().getLiquidPulse2());
                    jsonObject1.addProperty("Liquidpulse3", TcnShareUseData.getInstance().getLiquidPulse3());
                    info.SetEventID(3010);
                    info.m_lParam4 = jsonObject1.toString();
                    SendMsgUtil.postValue(3010, info);
                    if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse1())
                            && !TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse2())
                            && !TextUtils.isEmpty(TcnShareUseData.getInstance().getLiquidPulse3())
                    ) {
                    }
                }
            } else if (message.getIntData1() == 998) {
                // Report 998: an OPTSTA value of "2" prompts the user to start, and the state
                // returns to idle once parsing succeeds.
                JsonObject jsonObject = new JsonParser().parse(message.getStringData1()).getAsJsonObject();
                if (isJsonObjectHasKey(jsonObject, "OPTSTA")) {
                    String string = jsonObject.get("OPTSTA").getAsString();
                    if (string.equals("2")) {
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_please_start));
                    }
                }
                type = 0;
            } else if (message.getIntData1() == 1000) {
                // Report 1000 returns to idle, posts a follow-up request and sets isEnd, which
                // lets the LIQUIDFLOW branch above store the result.
                type = 0;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "停止出液成功: " + message.getMsgType() + " getIntData1: " + message.getIntData1()
                        + " getIntData2: " + message.getIntData2()
                        + " getStringData1: " + message.getStringData1()
                        + " getStringData2: " + message.getStringData2()
                        + " getJsonObject: " + message.getJsonObject()
                        + " type " + type);
                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2505, 12, 0, 1, -1, false, null, null, null, null, null, null));
                isEnd = true;
                isStop = false;
            }
        }
    }

    /**
     * A null object counts as lacking the key.
     */
    private boolean isJsonObjectHasKey(JsonObject jsonObject, String key) {
        if (jsonObject == null) {
            return false;
        } else {
            return jsonObject.has(key);
        }
    }

    /**
     * Touch handler for the start button. A press begins a run when idle (type 0) or resumes when
     * paused (type 2), and a release always posts a request; returning false lets the button keep
     * its normal press handling.
     */
    private class ButtonThouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionevent) {
            if (view instanceof Button) {
                switch (motionevent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiQuidCalibrationDialog", "ButtonThouch", " 按下");
                        // When TcnUtility.isFastClick2() returns true, the press only shows the
                        // slow-click toast and posts nothing; the release below still posts.
                        if (!TcnUtility.isFastClick2()) {
                            if (type == 0) {
                                if (TextUtils.isEmpty(slot_board.getText().toString())) {
                                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.liquid_calibration_sloy));
                                } else {
                                    // Puts a selected volume of 20000 at price "0" into shared
                                    // config before posting the start request for the chosen slot.
                                    TcnShareUseData.getInstance().setLiquidSelectVol(20000);
                                    TcnShareUseData.getInstance().setLiquidSelecPrice("0");
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 16, Integer.valueOf(slot_board.getText().toString()), 0, 0, -1, false, null, null, null, null, null, null));
                                    slotNo = -1;
                                    // Remembers the slot so this run's result can be stored for
                                    // it; Integer.valueOf succeeds because the picker only offers
                                    // digits.
                                    slotNo = Integer.valueOf(slot_board.getText().toString());
                                    type = 1;
                                }
                            } else if (type == 2) {
                                // Resume request; with type 3, presses post nothing until a driver
                                // report changes the state.
                                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 9, 1, 0, -1, false, null, null, null, null, null, null));
                                type = 3;
                            }
                        } else {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.app_slowclick));
                        }
                        break;
                    case MotionEvent.ACTION_UP:  // 抬起
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiQuidCalibrationDialog", "ButtonThouch", " 抬起");
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiQuidCalibrationDialog", "暂停出液", " type " + type);
                        // Posted on every release, whatever the type or the fast-click check says;
                        // the log above labels it a pause.
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 9, 0, 0, -1, false, null, null, null, null, null, null));
                        break;
                    // A cancelled gesture posts nothing, unlike a normal release.
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the slot picker with the three slot numbers and the current choice; the chosen
        // entry's title becomes the slot text that every button reads.
        if (v.getId() == R.id.slot_board || v.getId() == R.id.slot_layout) {
            String[] slotArray = {"1", "2", "3"};
            SelectDialog selectDialog = new SelectDialog(getContext(), slotArray, slot_board.getText().toString(), getContext().getResources().getString(R.string.background_aisle_name),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> selectEntities) {
                            if (slot_board != null) {
                                slot_board.setText(selectEntities.get(position).getTitle());
                            }
                        }
                    });
            selectDialog.show();
        }
    }

    /**
     * Turns board events into toasts while the dialog is registered; events 380 and 1001, and any
     * ID not listed, are ignored.
     */
    protected class VendListener implements TcnBoardIF.VendEventListener {
        public VendListener() {
        }

        @Override
        public void VendEvent(com.tallanor.cpt_board.vend.controller.VendEventInfo cEventInfo) {
            // A null event is logged and skipped.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            int iEventID = cEventInfo.m_iEventID;
            switch (iEventID) {
                case 18: {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + mContext.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;
                }
                case 51: {
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                }
                case 158: {
                    // Codes below 1000 use the slot-fault text and the others use the error text;
                    // both append m_lParam2 as the code.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + mContext.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + mContext.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    }
                    break;
                }
                case 190:
                case 451: {
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                    break;
                }
                case 380:
                case 1001: {
                    break;
                }
                case 20: {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.ui_base_notify_invalid_slot), TcnBoardIF.getInstance().getToastTestSize());
                    break;
                }
                case 21: {
                    // A positive slot number is included in the sold-out message; zero or a
                    // negative number shows the generic message.
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + mContext.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.ui_base_notify_sold_out));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
