/*
 * Debugging screen for a vending board. Its buttons and switches send fault, self-check,
 * slot-layout, temperature, door, jitter and reset requests to the TcnBoardIF singleton, either by
 * direct calls or as EventBus MessageFromUI posts when isMenuUseEventBus is on. Results come back
 * on two paths, active only while the fragment is resumed: a VendEventListener registered with
 * TcnBoardIF and an EventBus subscriber for MessageFromDrive. Both paths write into the result
 * text views, show toasts or close the shared OutDialog. Slot-changing commands first pass through
 * showSetConfirm, and several selector labels act as state because later clicks read their text
 * back to build the request.
 */
package com.tallanor.background.standard.fragment.debugging.drinks;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.dialog.OneClickRecoverySelectDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type Stand debugging fragment.
 */
@SuppressLint("HandlerLeak")
public class StandDebuggingFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag passed to LoggerError and LoggerDebug.
     */
    private final String TAG = "StandDebuggingFragment";

    /**
     * Action buttons bound in init. onClick routes each one by its view id, and initLanguage
     * resets their text size outside a Chinese locale.
     */
    private Button search_error_btn;
    private Button clear_error_btn;
    private Button search_zijian_btn;
    private Button solt_status_btn;
    private Button set_stand_solt_btn;
    private Button set_pidai_solt_btn;
    private Button chai_fen_solt_btn;
    private Button hebing_solt_btn;
    private Button set_all_solt_stand_btn;
    private Button set_all_solt_pidai_btn;
    private Button set_all_solt_dan_btn;
    private Button set_all_solt_fuwei_btn;
    private Button testmodel_duandian_btn;
    private Button wd_model_btn;
    private Button door_status_btn;

    /**
     * search_error_text receives fault query and clear results from VendEvent and the handler.
     * solt_status_jieguo_text receives slot status from both event paths. The two boards hold the
     * selected temperature mode and door action as plain text.
     */
    private TextView search_error_text;
    private TextView solt_status_jieguo_text;
    private TextView wd_model_board;
    private TextView door_status_board;

    /**
     * Inputs whose text is used as a slot number. onClick rejects empty text with a toast before
     * reading them.
     */
    private EditText solt_status_edit;
    private EditText set_stand_solt_edit;
    private EditText set_pidai_solt_edit;
    private EditText chai_fen_solt_edit;
    private EditText hebing_solt_edit;

    /**
     * Context for toasts and dialogs. The two-argument constructor sets it; otherwise onAttach
     * fills it in.
     */
    private Context mContext = null;

    /**
     * Captures the default language when the instance is created. The event and layout code call
     * Locale.getDefault again each time instead of reading this field.
     */
    private String locale = Locale.getDefault().getLanguage();

    /**
     * One listener instance is registered in onResume and removed in onPause, so both calls use
     * the same object. onDestroy drops the reference.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Maps each TcnBoardIF event id to a UI effect: a toast, new text in search_error_text or
     * solt_status_jieguo_text, or closing m_OutDialog. Ids not listed fall to the default case and
     * change nothing.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped instead of being dereferenced.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 121: {
                    // The text is toasted only when the first parameter is positive and the second
                    // is non-zero. For example, lParam1 = 2 with lParam2 = 0 shows nothing.
                    if (cEventInfo.m_lParam1 > 0 && cEventInfo.m_lParam2 != 0) {
                        TcnUtilityUI.getToast(StandDebuggingFragment.this.mContext, cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 156: {
                    // Events 156, 1653 and 1654 all toast the same success string and read none of
                    // their parameters.
                    TcnUtilityUI.getToast(StandDebuggingFragment.this.mContext, getString(R.string.background_light_set_success));
                    break;
                }
                // Toasts the event text as given, with no parameter check.
                case 209: {
                    TcnUtilityUI.getToast(StandDebuggingFragment.this.mContext, cEventInfo.m_lParam4);
                    break;
                }
                case 380: {
                    // The first parameter selects the outcome. 1 shows the driver text, 2 and 3
                    // show fixed notices, and -10 closes the progress dialog and asks for a
                    // serial-port check. Any other value changes nothing.
                    if (1 == cEventInfo.m_lParam1) {
                        // Outside a Chinese locale, only the exact literal compared below is
                        // replaced with the localized normal string, and any other driver text
                        // leaves the view unchanged. In a Chinese locale the driver text is shown
                        // as is.
                        if (!Locale.getDefault().getLanguage().equals("zh")) {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                if (search_error_text != null) {
                                    search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                                }
                            }
                        } else {
                            if (search_error_text != null) {
                                search_error_text.setText(cEventInfo.m_lParam4);
                            }
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        StandDebuggingFragment.this.search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        StandDebuggingFragment.this.search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        // Closes the progress dialog, if one was ever created, before the port
                        // toast appears.
                        if (m_OutDialog != null)
                            m_OutDialog.dismiss();
                        TcnUtilityUI.getToast(StandDebuggingFragment.this.getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                }
                case 1604: {
                    // Zero in the first parameter gives the success toast. Any other value,
                    // negative included, gives the failure toast.
                    if (cEventInfo.m_lParam1 == 0)
                        TcnUtilityUI.getToast(StandDebuggingFragment.this.mContext, getString(R.string.background_light_set_success));
                    else
                        TcnUtilityUI.getToast(StandDebuggingFragment.this.mContext, getString(R.string.background_light_set_fail));
                    break;
                }
                case 344: {
                    // Same locale handling as event 380 with first parameter 1, applied here
                    // without checking any parameter.
                    if (!Locale.getDefault().getLanguage().equals("zh")) {
                        if (cEventInfo.m_lParam4.equals("正常")) {
                            if (search_error_text != null) {
                                search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                            }
                        }
                    } else {
                        if (search_error_text != null) {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    }
                    break;
                }
                case 1653:
                case 1654: {
                    TcnUtilityUI.getToast(StandDebuggingFragment.this.mContext, getString(R.string.background_light_set_success));
                    break;
                }
                case 340: {
                    // Cancels the 2-second fallback that the search_error_btn click scheduled, so
                    // the handler cannot later overwrite this reply with the normal message.
                    handler.removeMessages(1);
                    // A positive first parameter shows the generic fault notice. Zero or negative
                    // falls through to the driver text with the same locale rule as above.
                    if (cEventInfo.m_lParam1 > 0) {
                        if (search_error_text != null) {
                            search_error_text.setText(getString(R.string.background_drive_tips_have_fault));
                        }
                    } else {
                        if (!Locale.getDefault().getLanguage().equals("zh")) {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                if (search_error_text != null) {
                                    search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                                }
                            }
                        } else {
                            if (search_error_text != null) {
                                search_error_text.setText(cEventInfo.m_lParam4);
                            }
                        }
                    }
                    break;
                }
                case 341: {
                    if (search_error_text != null) {
                        // Shows a fixed success string without reading the event's parameters.
                        search_error_text.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    }
                    break;
                }
                case 342: {
                    // Board slot status text goes straight into the result view. onEventMainThread
                    // writes the same view on the EventBus path.
                    if (solt_status_jieguo_text != null) {
                        solt_status_jieguo_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 345:
                case 350:
                case 352:
                case 353:
                case 354:
                case 355:
                case 356: {
                    // These ids toast the event text and also close the shared progress dialog
                    // opened by showSetConfirm or the reset button.
                    TcnUtilityUI.getToast(StandDebuggingFragment.this.getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null)
                        m_OutDialog.dismiss();
                    break;
                }
                case 361:
                case 362:
                case 363:
                case 364:
                case 365:
                case 367:
                case 368:
                case 369:
                case 370:
                case 372:
                case 373:
                case 374: {
                    // These ids only toast their text and leave m_OutDialog as it is.
                    TcnUtilityUI.getToast(StandDebuggingFragment.this.mContext, cEventInfo.m_lParam4);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Timer for the fault query. Message 1 is posted 2000 ms after reqQueryFaults and removed when
     * event 340 arrives, so if no reply comes within that window the screen reports the normal
     * status. The no-argument Handler binds to the Looper of the thread that builds the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Shows the normal string as a toast and, when the view exists, in
                    // search_error_text.
                    TcnUtilityUI.getToast(StandDebuggingFragment.this.getContext(), getString(R.string.background_drive_errcode_normal_cmx));
                    if (search_error_text != null) {
                        search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                    }
                    break;
            }
        }
    };

    /**
     * Jitter controls, which init shows only for board type 256. The board holds the value picked
     * in a SelectDialog until dd_solt_btn sends it.
     */
    private TextView slot_dd_status_board;
    private Button dd_solt_btn;
    private LinearLayout slot_dd_status_layout;

    /**
     * Wait-time controls. They follow the same visibility rule and flow as the jitter controls and
     * are sent by wait_sleep_solt_btn.
     */
    private TextView wait_sleep_status_board;
    private Button wait_sleep_solt_btn;
    private LinearLayout wait_sleep_status_layout;

    /**
     * Opens a OneClickRecoverySelectDialog built on mContext.
     */
    private Button recovery_btn;

    /**
     * Label views, looked up in init so that initLanguage can size them. textview22 and textview23
     * also follow the board-type visibility rule.
     */
    private TextView stand_bchestnut_textview1, stand_bchestnut_textview2, stand_bchestnut_textview3, stand_bchestnut_textview4, stand_bchestnut_textview5, stand_bchestnut_textview6;
    private TextView stand_bchestnut_textview7, stand_bchestnut_textview8, stand_bchestnut_textview9, stand_bchestnut_textview10, stand_bchestnut_textview11, stand_bchestnut_textview12;
    private TextView stand_bchestnut_textview13, stand_bchestnut_textview14, stand_bchestnut_textview15, stand_bchestnut_textview16, stand_bchestnut_textview17, stand_bchestnut_textview18;
    private TextView stand_bchestnut_textview19, stand_bchestnut_textview20, stand_bchestnut_textview21, stand_bchestnut_textview22, stand_bchestnut_textview23, stand_bchestnut_textview24;
    private TextView stand_bchestnut_textview25;

    /**
     * 选择正机 吊货断点
     */
    private Switch zhengji_diaohuo_switch;

    /**
     * 玻璃加热
     */
    private Switch boli_jiare_switch;
    /**
     * 灯光补光
     */
    private Switch led_switch;

    /**
     * 蜂鸣器
     */
    private Switch fengming_btn;
    /**
     * 温度时间段控制
     */
    private EditText wd_timel_board, wd_time2_board;
    /**
     * Holds the two time fields. It is visible only in the refrigeration or heating mode, both at
     * init and after a mode pick.
     */
    private LinearLayout wd_time_layout;
    /**
     * Size that initLanguage applies outside a Chinese locale. Three heading views get 30 instead.
     */
    private int textSize = 20;

    /**
     * Group number sent with many board requests. It is -1 when the constructor finds neither a
     * second nor a third board, and it is restored from saved state under the key grounp.
     */
    private int mGrounp = -1;

    /**
     * Needed so the system can recreate the fragment. It leaves mContext null until onAttach and
     * mGrounp at -1 until onCreate restores it.
     */
    public StandDebuggingFragment() {
    }

    /**
     * Instantiates a new Stand debugging fragment.
     */
    public StandDebuggingFragment(Context context, int grounp) {
        // The given group is kept only if a second or third board type is configured. For example,
        // grounp 2 gives mGrounp -1 when both types read NONE, and 2 when the second board is set.
        this.mContext = context;
        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE") &&
                TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE")) {
            mGrounp = -1;
        } else {
            mGrounp = grounp;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor takes priority. Only a fragment built with the
        // no-argument constructor takes the attach context.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved group wins. The current value is used only when the key is
        // missing.
        if (savedInstanceState != null) {
            mGrounp = savedInstanceState.getInt("grounp", mGrounp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves mGrounp so a fragment rebuilt through the no-argument constructor gets its group
        // back in onCreate.
        outState.putInt("grounp", mGrounp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before initLanguage, because initLanguage reads the fields that init fills
        // and does not null-check them.
        View view = inflater.inflate(R.layout.fragment_stand_debugging, container, false);
        init(view);
        initLanguage();
        return view;
    }

    /**
     * Outside a Chinese locale, sets explicit sizes in scaled pixels (the TextView default unit)
     * on labels, buttons, edits and result views. In a Chinese locale the layout sizes are kept.
     * Every view used here must exist in fragment_stand_debugging, because none of these calls is
     * null-checked.
     */
    private void initLanguage() {
        String localLanguage = Locale.getDefault().getLanguage();
        if (!localLanguage.equals("zh")) {
            // Heading views 1, 4 and 20 get size 30. All other views use textSize, which is 20.
            stand_bchestnut_textview1.setTextSize(30);
            stand_bchestnut_textview2.setTextSize(textSize);
            stand_bchestnut_textview3.setTextSize(textSize);
            stand_bchestnut_textview4.setTextSize(30);
            stand_bchestnut_textview20.setTextSize(30);
            stand_bchestnut_textview5.setTextSize(textSize);
            stand_bchestnut_textview6.setTextSize(textSize);
            stand_bchestnut_textview7.setTextSize(textSize);
            stand_bchestnut_textview8.setTextSize(textSize);
            stand_bchestnut_textview9.setTextSize(textSize);
            stand_bchestnut_textview10.setTextSize(textSize);
            stand_bchestnut_textview11.setTextSize(textSize);
            stand_bchestnut_textview12.setTextSize(textSize);
            stand_bchestnut_textview13.setTextSize(textSize);
            stand_bchestnut_textview14.setTextSize(textSize);
            stand_bchestnut_textview15.setTextSize(textSize);
            stand_bchestnut_textview16.setTextSize(textSize);
            stand_bchestnut_textview17.setTextSize(textSize);
            stand_bchestnut_textview18.setTextSize(textSize);
            stand_bchestnut_textview19.setTextSize(textSize);
            stand_bchestnut_textview21.setTextSize(textSize);
            stand_bchestnut_textview22.setTextSize(textSize);
            stand_bchestnut_textview23.setTextSize(textSize);
            stand_bchestnut_textview24.setTextSize(textSize);
            stand_bchestnut_textview25.setTextSize(textSize);

            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_zijian_btn.setTextSize(textSize);
            solt_status_btn.setTextSize(textSize);
            set_stand_solt_btn.setTextSize(textSize);
            set_pidai_solt_btn.setTextSize(textSize);
            chai_fen_solt_btn.setTextSize(textSize);
            hebing_solt_btn.setTextSize(textSize);
            set_all_solt_stand_btn.setTextSize(textSize);
            set_all_solt_pidai_btn.setTextSize(textSize);
            set_all_solt_dan_btn.setTextSize(textSize);
            set_all_solt_fuwei_btn.setTextSize(textSize);
            testmodel_duandian_btn.setTextSize(textSize);
            //温度模式设置
            wd_model_btn.setTextSize(textSize);
            //关闭开启门
            door_status_btn.setTextSize(textSize);
            //弹起点抖动设置
            dd_solt_btn.setTextSize(textSize);
            //弹起后等待异响消除功能
            wait_sleep_solt_btn.setTextSize(textSize);
            //一键回复出厂设置
            recovery_btn.setTextSize(textSize);
            //货道查询和编辑
            solt_status_edit.setTextSize(textSize);
            set_stand_solt_edit.setTextSize(textSize);
            set_pidai_solt_edit.setTextSize(textSize);
            chai_fen_solt_edit.setTextSize(textSize);
            hebing_solt_edit.setTextSize(textSize);

            //温度设置
            set_temp_edit.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            solt_status_jieguo_text.setTextSize(textSize);
            wd_model_board.setTextSize(textSize);
            door_status_board.setTextSize(textSize);
            slot_dd_status_board.setTextSize(textSize);
            wait_sleep_status_board.setTextSize(textSize);
        }
    }

    /**
     * Temperature input read by wd_model_btn. It is prefilled from getTempControlTemp and must
     * hold an integer from -20 to 60 for a cooling or heating request to go out.
     */
    private EditText set_temp_edit;

    /**
     * Binds the views, applies the board-type visibility rule, wires every clickable control to
     * onClick and hooks up the four switches. It then fills the temperature controls from the
     * board's current settings. Most of the setup is null-guarded, but the temperature section at
     * the end assumes its views exist.
     */
    private void init(View view) {
        stand_bchestnut_textview24 = view.findViewById(R.id.stand_bchestnut_textview24);
        stand_bchestnut_textview25 = view.findViewById(R.id.stand_bchestnut_textview25);

        wd_time_layout = view.findViewById(R.id.wd_time_layout);
        wd_timel_board = view.findViewById(R.id.wd_timel_board);
        wd_time2_board = view.findViewById(R.id.wd_time2_board);

        dd_solt_btn = view.findViewById(R.id.dd_solt_btn);
        wait_sleep_solt_btn = view.findViewById(R.id.wait_sleep_solt_btn);
        recovery_btn = view.findViewById(R.id.recovery_btn);

        slot_dd_status_layout = view.findViewById(R.id.slot_dd_status_layout);
        wait_sleep_status_layout = view.findViewById(R.id.wait_sleep_status_layout);

        slot_dd_status_board = view.findViewById(R.id.slot_dd_status_board);
        wait_sleep_status_board = view.findViewById(R.id.wait_sleep_status_board);


        stand_bchestnut_textview21 = view.findViewById(R.id.stand_bchestnut_textview21);
        stand_bchestnut_textview22 = view.findViewById(R.id.stand_bchestnut_textview22);
        stand_bchestnut_textview23 = view.findViewById(R.id.stand_bchestnut_textview23);
        set_temp_edit = view.findViewById(R.id.set_temp_edit);

        search_error_btn = view.findViewById(R.id.search_error_btn);
        clear_error_btn = view.findViewById(R.id.clear_error_btn);
        search_zijian_btn = view.findViewById(R.id.search_zijian_btn);
        solt_status_btn = view.findViewById(R.id.solt_status_btn);
        set_stand_solt_btn = view.findViewById(R.id.set_stand_solt_btn);
        set_pidai_solt_btn = view.findViewById(R.id.set_pidai_solt_btn);
        chai_fen_solt_btn = view.findViewById(R.id.chai_fen_solt_btn);
        hebing_solt_btn = view.findViewById(R.id.hebing_solt_btn);
        set_all_solt_stand_btn = view.findViewById(R.id.set_all_solt_stand_btn);
        set_all_solt_pidai_btn = view.findViewById(R.id.set_all_solt_pidai_btn);
        set_all_solt_dan_btn = view.findViewById(R.id.set_all_solt_dan_btn);
        set_all_solt_fuwei_btn = view.findViewById(R.id.set_all_solt_fuwei_btn);
        testmodel_duandian_btn = view.findViewById(R.id.testmodel_duandian_btn);

        wd_model_btn = view.findViewById(R.id.wd_model_btn);
        door_status_btn = view.findViewById(R.id.door_status_btn);

        search_error_text = view.findViewById(R.id.search_error_text);
        solt_status_jieguo_text = view.findViewById(R.id.solt_status_jieguo_text);
        wd_model_board = view.findViewById(R.id.wd_model_board);
        door_status_board = view.findViewById(R.id.door_status_board);
        solt_status_edit = view.findViewById(R.id.solt_status_edit);
        set_stand_solt_edit = view.findViewById(R.id.set_stand_solt_edit);
        set_pidai_solt_edit = view.findViewById(R.id.set_pidai_solt_edit);
        chai_fen_solt_edit = view.findViewById(R.id.chai_fen_solt_edit);
        hebing_solt_edit = view.findViewById(R.id.hebing_solt_edit);

        zhengji_diaohuo_switch = view.findViewById(R.id.zhengji_diaohuo_switch);
        boli_jiare_switch = view.findViewById(R.id.boli_jiare_switch);

        led_switch = view.findViewById(R.id.led_switch);
        fengming_btn = view.findViewById(R.id.fengming_btn);

        wd_model_layout = view.findViewById(R.id.wd_model_layout);
        door_status_layout = view.findViewById(R.id.door_status_layout);

        stand_bchestnut_textview1 = view.findViewById(R.id.stand_bchestnut_textview1);
        stand_bchestnut_textview2 = view.findViewById(R.id.stand_bchestnut_textview2);
        stand_bchestnut_textview3 = view.findViewById(R.id.stand_bchestnut_textview3);
        stand_bchestnut_textview4 = view.findViewById(R.id.stand_bchestnut_textview4);
        stand_bchestnut_textview5 = view.findViewById(R.id.stand_bchestnut_textview5);

        stand_bchestnut_textview6 = view.findViewById(R.id.stand_bchestnut_textview6);
        stand_bchestnut_textview7 = view.findViewById(R.id.stand_bchestnut_textview7);
        stand_bchestnut_textview8 = view.findViewById(R.id.stand_bchestnut_textview8);
        stand_bchestnut_textview9 = view.findViewById(R.id.stand_bchestnut_textview9);
        stand_bchestnut_textview10 = view.findViewById(R.id.stand_bchestnut_textview10);

        stand_bchestnut_textview11 = view.findViewById(R.id.stand_bchestnut_textview11);
        stand_bchestnut_textview12 = view.findViewById(R.id.stand_bchestnut_textview12);
        stand_bchestnut_textview13 = view.findViewById(R.id.stand_bchestnut_textview13);
        stand_bchestnut_textview14 = view.findViewById(R.id.stand_bchestnut_textview14);
        stand_bchestnut_textview15 = view.findViewById(R.id.stand_bchestnut_textview15);

        stand_bchestnut_textview16 = view.findViewById(R.id.stand_bchestnut_textview16);
        stand_bchestnut_textview17 = view.findViewById(R.id.stand_bchestnut_textview17);
        stand_bchestnut_textview18 = view.findViewById(R.id.stand_bchestnut_textview18);
        stand_bchestnut_textview19 = view.findViewById(R.id.stand_bchestnut_textview19);
        stand_bchestnut_textview20 = view.findViewById(R.id.stand_bchestnut_textview20);

        // jitter settings are only shown for board type 256
        if (TcnShareUseData.getInstance().getYsBoardType() == 256) {
            if (stand_bchestnut_textview22 != null)
                stand_bchestnut_textview22.setVisibility(View.VISIBLE);

            if (slot_dd_status_layout != null)
                slot_dd_status_layout.setVisibility(View.VISIBLE);

            if (dd_solt_btn != null)
                dd_solt_btn.setVisibility(View.VISIBLE);

            if (stand_bchestnut_textview23 != null)
                stand_bchestnut_textview23.setVisibility(View.VISIBLE);

            if (wait_sleep_status_layout != null)
                wait_sleep_status_layout.setVisibility(View.VISIBLE);

            if (wait_sleep_solt_btn != null)
                wait_sleep_solt_btn.setVisibility(View.VISIBLE);

        } else {

            // Any other board type hides the same six jitter and wait-time views.
            if (stand_bchestnut_textview22 != null)
                stand_bchestnut_textview22.setVisibility(View.GONE);

            if (slot_dd_status_layout != null)
                slot_dd_status_layout.setVisibility(View.GONE);

            if (dd_solt_btn != null)
                dd_solt_btn.setVisibility(View.GONE);

            if (stand_bchestnut_textview23 != null)
                stand_bchestnut_textview23.setVisibility(View.GONE);

            if (wait_sleep_status_layout != null)
                wait_sleep_status_layout.setVisibility(View.GONE);

            if (wait_sleep_solt_btn != null)
                wait_sleep_solt_btn.setVisibility(View.GONE);
        }

        // Every button and clickable row shares this fragment as its listener, and onClick tells
        // them apart by view id. A new control therefore needs both a registration here and a
        // branch in onClick.
        if (search_error_btn != null)
            search_error_btn.setOnClickListener(this);

        if (clear_error_btn != null)
            clear_error_btn.setOnClickListener(this);

        if (search_zijian_btn != null)
            search_zijian_btn.setOnClickListener(this);

        if (solt_status_btn != null)
            solt_status_btn.setOnClickListener(this);

        if (set_stand_solt_btn != null)
            set_stand_solt_btn.setOnClickListener(this);

        if (set_pidai_solt_btn != null)
            set_pidai_solt_btn.setOnClickListener(this);

        if (chai_fen_solt_btn != null)
            chai_fen_solt_btn.setOnClickListener(this);

        if (hebing_solt_btn != null)
            hebing_solt_btn.setOnClickListener(this);

        if (set_all_solt_stand_btn != null)
            set_all_solt_stand_btn.setOnClickListener(this);

        if (set_all_solt_pidai_btn != null)
            set_all_solt_pidai_btn.setOnClickListener(this);

        if (set_all_solt_dan_btn != null)
            set_all_solt_dan_btn.setOnClickListener(this);

        if (set_all_solt_fuwei_btn != null)
            set_all_solt_fuwei_btn.setOnClickListener(this);

        if (testmodel_duandian_btn != null)
            testmodel_duandian_btn.setOnClickListener(this);

        // The temperature row and its board both open the same mode dialog. The door, jitter and
        // wait-time controls are paired the same way.
        if (wd_model_layout != null)
            wd_model_layout.setOnClickListener(this);

        if (wd_model_board != null)
            wd_model_board.setOnClickListener(this);

        if (door_status_board != null)
            door_status_board.setOnClickListener(this);

        if (door_status_layout != null)
            door_status_layout.setOnClickListener(this);

        if (slot_dd_status_layout != null)
            slot_dd_status_layout.setOnClickListener(this);
        if (wait_sleep_status_layout != null)
            wait_sleep_status_layout.setOnClickListener(this);

        if (dd_solt_btn != null)
            dd_solt_btn.setOnClickListener(this);

        if (wait_sleep_solt_btn != null)
            wait_sleep_solt_btn.setOnClickListener(this);

        if (recovery_btn != null)
            recovery_btn.setOnClickListener(this);

        if (door_status_btn != null)
            door_status_btn.setOnClickListener(this);

        if (wd_model_btn != null)
            wd_model_btn.setOnClickListener(this);

        if (zhengji_diaohuo_switch != null) {
            // The switch shows the stored drop-sensor flag, and each change is written straight
            // back to TcnShareUseData with no board request. setChecked runs before the listener
            // is attached, so the initial state does not trigger a write.
            zhengji_diaohuo_switch.setChecked(TcnShareUseData.getInstance().isDropSensorCheck());
            zhengji_diaohuo_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setDropSensorCheck(isChecked);
                }
            });
        }

        // The glass heat, LED and buzzer switches are not set from stored state here. Each toggle
        // sends an enable or disable request for mGrounp.
        if (boli_jiare_switch != null) {
            boli_jiare_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnBoardIF.getInstance().reqSetGlassHeatEnable(StandDebuggingFragment.this.mGrounp, isChecked);
                }
            });
        }

        if (led_switch != null) {
            led_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnBoardIF.getInstance().reqSetLedOpen(StandDebuggingFragment.this.mGrounp, isChecked);
                }
            });
        }

        if (fengming_btn != null) {
            fengming_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnBoardIF.getInstance().reqSetBuzzerOpen(StandDebuggingFragment.this.mGrounp, isChecked);
                }
            });
        }


        // Temperature control 1 or 2 shows the time fields and labels the board with the
        // refrigeration or heating string. Any other value hides the fields and uses the
        // constant-temperature label. wd_model_btn later compares this label to decide which
        // request to send.
        if (TcnBoardIF.getInstance().getTempControl() == 1) {
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getString(R.string.refrigeration));
        } else if (TcnBoardIF.getInstance().getTempControl() == 2) {
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getString(R.string.heating));
        } else {
            wd_time_layout.setVisibility(View.GONE);
            wd_model_board.setText(getString(R.string.chang_temp));
        }

        // Prefills the temperature and the two time fields from the board, so pressing send
        // without edits re-sends the current settings.
        set_temp_edit.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
        wd_timel_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
        wd_time2_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));
    }

    /**
     * Clickable rows around the temperature and door boards, wired in init.
     */
    private LinearLayout wd_model_layout, door_status_layout;

    /**
     * Dispatches on view id. Queries call TcnBoardIF at once, and slot edits go through
     * showSetConfirm. The selector boards open a SelectDialog that only changes their own text,
     * and the send buttons read that text back to build the request.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_error_btn) {
            TcnBoardIF.getInstance().reqQueryFaults();
            // Any pending timeout is removed first, so repeated taps leave only one 2-second
            // fallback in the queue.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000);
        } else if (view.getId() == R.id.clear_error_btn) {
            TcnBoardIF.getInstance().reqClearFaults();
        } else if (view.getId() == R.id.search_zijian_btn) {
            TcnBoardIF.getInstance().reqSelfCheck(mGrounp);
        } else if (view.getId() == R.id.solt_status_btn) {
            // Empty input only shows a toast. Non-empty text must parse as an int, because
            // Integer.valueOf is applied to it directly.
            if (TextUtils.isEmpty(solt_status_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_cargo_number));
                return;
            }
            if (solt_status_edit != null) {
                TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(solt_status_edit.getText().toString()));
            }
        } else if (view.getId() == R.id.set_stand_solt_btn) {
            if (TextUtils.isEmpty(set_stand_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
                return;
            }
            if (set_stand_solt_edit != null) {
                // Slot edits pass the raw text as data1 and the group as a string. The confirm
                // handler checks them with isDigital before use.
                showSetConfirm(CMD_SET_SLOTNO_SPRING, String.valueOf(mGrounp), set_stand_solt_edit.getText().toString(), "");
            }
        } else if (view.getId() == R.id.set_pidai_solt_btn) {
            if (TextUtils.isEmpty(set_pidai_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
                return;
            }
            if (set_pidai_solt_edit != null) {
                showSetConfirm(CMD_SET_SLOTNO_BELTS, String.valueOf(mGrounp), set_pidai_solt_edit.getText().toString(), "");
            }
        } else if (view.getId() == R.id.chai_fen_solt_btn) {
            if (TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
                return;
            }
            if (chai_fen_solt_edit != null) {
                showSetConfirm(CMD_SET_SLOTNO_SINGLE, String.valueOf(mGrounp), chai_fen_solt_edit.getText().toString(), "");
            }
        } else if (view.getId() == R.id.hebing_solt_btn) {
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
                return;
            }
            if (hebing_solt_edit != null) {
                showSetConfirm(CMD_SET_SLOTNO_DOUBLE, String.valueOf(mGrounp), hebing_solt_edit.getText().toString(), "");
            }
        } else if (view.getId() == R.id.set_all_solt_stand_btn) {
            // Whole-machine commands carry no slot, only the group string.
            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_pidai_btn) {
            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_dan_btn) {
            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_fuwei_btn) {
            // Reset uses UIComBack's spring group id instead of mGrounp and shows the progress
            // dialog without asking for confirmation. The duration set on creation is replaced by
            // 10 * 60 = 600 before show.
            TcnBoardIF.getInstance().reqReset(UIComBack.getInstance().getGroupSpringId(""));
            if (m_OutDialog == null) {
                m_OutDialog = new OutDialog(mContext, "", getString(R.string.background_drive_setting));
                m_OutDialog.setShowTime(10000);
            }
            if (m_OutDialog != null) {
                m_OutDialog.setShowTime(10 * 60);
                m_OutDialog.show();
            }
        } else if (view.getId() == R.id.testmodel_duandian_btn) {
            showSetConfirm(CMD_SET_TEST_MODE, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.wd_model_layout || view.getId() == R.id.wd_model_board) {
            // Options are offered in the order refrigeration, heating, constant. Positions 0 and 1
            // show the time fields, and any other position hides them. The board then takes the
            // chosen title, which wd_model_btn matches against these same strings.
            String[] stringList = new String[]{getString(R.string.refrigeration), getString(R.string.heating), getString(R.string.chang_temp)};
            new SelectDialog(getContext(), stringList, wd_model_board.getText().toString(), getString(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (position == 0) {
                        if (wd_time_layout != null)
                            wd_time_layout.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        if (wd_time_layout != null)
                            wd_time_layout.setVisibility(View.VISIBLE);
                    } else {
                        if (wd_time_layout != null)
                            wd_time_layout.setVisibility(View.GONE);
                    }
                    if (wd_model_board != null) {
                        wd_model_board.setText(list.get(position).getTitle());
                    }
                }
            }).show();
        } else if (view.getId() == R.id.door_status_layout || view.getId() == R.id.door_status_board) {
            // Door options come from mContext resources. A pick only changes the board text;
            // door_status_btn sends it.
            String[] stringList = new String[]{mContext.getString(R.string.open_doors), mContext.getString(R.string.close_doors)};
            new SelectDialog(getContext(), stringList, door_status_board.getText().toString(), getString(R.string.close_open_door), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (door_status_board != null) {
                        door_status_board.setText(list.get(position).getTitle());
                    }
                }
            }).show();
        } else if (view.getId() == R.id.wd_model_btn) {
            // The request is chosen by comparing the board label with the three mode strings. A
            // label that matches none of them sends nothing.
            if (wd_model_board.getText().toString().equals(getString(R.string.refrigeration))) {
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else {
                    // The accepted range is -20 to 60 inclusive. For example, 61 shows the
                    // too-large toast and returns, while 60 is sent.
                    if (Integer.parseInt(set_temp_edit.getText().toString()) < -20) {
                        TcnUtilityUI.getToast(mContext, "温度值太小");
                        return;
                    } else if (Integer.parseInt(set_temp_edit.getText().toString()) > 60) {
                        TcnUtilityUI.getToast(mContext, "温度值太大");
                        return;
                    }

                    // Empty time fields become -1. For example, start 8 with an empty end gives w1
                    // = 8 and w2 = -1.
                    int w1 = -1, w2 = -1;
                    if (!TextUtils.isEmpty(wd_timel_board.getText().toString()))
                        w1 = Integer.valueOf(wd_timel_board.getText().toString());
                    if (!TextUtils.isEmpty(wd_time2_board.getText().toString()))
                        w2 = Integer.valueOf(wd_time2_board.getText().toString());

                    // In event-bus mode the request goes out as a MessageFromUI with code 21 and
                    // the temperature only. The direct call also passes w1 and w2.
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        EventBus.getDefault().post(new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null), 21,
                                Integer.parseInt(set_temp_edit.getText().toString()), -1, -1, -1L, false, null, null, null, null, null, null));
                    } else {
                        TcnBoardIF.getInstance().reqOpenCoolSpring(UIComBack.getInstance().getGroupSpringId(null),
                                Integer.valueOf(set_temp_edit.getText().toString()), w1, w2);
                    }

                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.heating))) {
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else {

                    // Repeats the refrigeration range checks. Heating differs only in code 22 and
                    // in calling reqHeatSpring.
                    if (Integer.parseInt(set_temp_edit.getText().toString()) < -20) {
                        TcnUtilityUI.getToast(mContext, "温度值太小");
                        return;
                    } else if (Integer.parseInt(set_temp_edit.getText().toString()) > 60) {
                        TcnUtilityUI.getToast(mContext, "温度值太大");
                        return;
                    }

                    int w1 = -1, w2 = -1;
                    if (!TextUtils.isEmpty(wd_timel_board.getText().toString()))
                        w1 = Integer.valueOf(wd_timel_board.getText().toString());
                    if (!TextUtils.isEmpty(wd_time2_board.getText().toString()))
                        w2 = Integer.valueOf(wd_time2_board.getText().toString());

                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        EventBus.getDefault().post(new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null), 22,
                                Integer.parseInt(set_temp_edit.getText().toString()), -1, -1, -1L, false, null, null, null, null, null, null));
                    } else {

                        TcnBoardIF.getInstance().reqHeatSpring(UIComBack.getInstance().getGroupSpringId(null),
                                Integer.valueOf(set_temp_edit.getText().toString()), w1, w2);
                    }
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.chang_temp))) {
                // Constant temperature needs no input. It posts code 35 on the event bus or calls
                // reqCloseCoolHeatSpring directly.
                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    EventBus.getDefault().post(new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null), 35,
                            -1, -1, -1, -1L, false, null, null, null, null, null, null));
                } else {
                    TcnBoardIF.getInstance().reqCloseCoolHeatSpring(UIComBack.getInstance().getGroupSpringId(null));
                }
            }

        } else if (view.getId() == R.id.door_status_btn) {
            // Only text equal to R.string.open_doors opens the door. Every other value, including
            // an empty label, closes it.
            if (door_status_board.getText().toString().equals(getString(R.string.open_doors))) {
                TcnBoardIF.getInstance().reqOpenDoor(mGrounp);
            } else {
                TcnBoardIF.getInstance().reqCloseDoor(mGrounp);
            }
        } else if (view.getId() == R.id.slot_dd_status_layout || view.getId() == R.id.slot_dd_status_board) {
            // Jitter choices come from TcnCommonBack.SPRING_JETTER_SELECT. The current board text
            // and a title are handed to the dialog, and the pick replaces the board text.
            String[] stringList = TcnCommonBack.SPRING_JETTER_SELECT;
            new SelectDialog(getContext(), stringList, slot_dd_status_board.getText().toString(),
                    getString(R.string.background_spring_set_jitter), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (slot_dd_status_board != null) {
                        slot_dd_status_board.setText(list.get(position).getTitle());
                    }
                }
            }).show();
        } else if (view.getId() == R.id.dd_solt_btn) {
            // An empty board means nothing has been chosen. Otherwise its text must be an integer,
            // because it is parsed for setJitterNum.
            if (TextUtils.isEmpty(slot_dd_status_board.getText().toString())) {
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lift_tips_select_control_action));
            } else {
                TcnBoardIF.getInstance().setJitterNum(mGrounp, Integer.valueOf(slot_dd_status_board.getText().toString()));

            }
        } else if (view.getId() == R.id.wait_sleep_status_layout || view.getId() == R.id.wait_sleep_status_board) {
            // Same flow as the jitter selector, using the wait-time list.
            String[] stringList = TcnCommonBack.SPRING_JETTER_WAITE_TIME_SELECT;
            new SelectDialog(getContext(), stringList, wait_sleep_status_board.getText().toString(),
                    getString(R.string.background_spring_set_waiting_delay), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (wait_sleep_status_board != null) {
                        wait_sleep_status_board.setText(list.get(position).getTitle());
                    }
                }
            }).show();

        } else if (view.getId() == R.id.wait_sleep_solt_btn) {
            if (TextUtils.isEmpty(wait_sleep_status_board.getText().toString())) {
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lift_tips_select_control_action));
            } else {
                // The selected wait time is parsed from the board text and sent for mGrounp. The
                // board text must therefore be an integer string.
                TcnBoardIF.getInstance().setJitterWaiteTime(mGrounp,
                        Integer.valueOf(wait_sleep_status_board.getText().toString()));
            }
        } else if (view.getId() == R.id.recovery_btn) {
            // The recovery dialog handles its own choices, and this fragment reads nothing back
            // from it.
            new OneClickRecoverySelectDialog(mContext).show();
        }
    }

    /**
     * Asks for confirmation before a slot or mode change. cmdType picks both the title and the
     * request sent on confirm. grp is the group as text, data1 the slot text, and only
     * CMD_SET_PARAMETERS reads data2. Cancel does nothing.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Only the merge command gets its own question title; every other command shares the
        // general modify prompt.
        if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
            builder.setTitle(getString(R.string.background_spring_double_ask));
        } else {
            builder.setTitle(getString(R.string.background_drive_modify_ask));
        }

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // showTime starts at 3. Test mode raises it to 3600 and the parameter command
                // lowers it to 1. It is applied to m_OutDialog after the request is dispatched.
                int showTime = 3;
                if (CMD_SET_SLOTNO_SPRING == cmdType) {
                    // A single slot is sent only when data1 passes isDigital and event-bus mode is
                    // off.
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        if (!TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        if (!TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    // All-slot commands use the group only when isDigital(grp) holds. Otherwise
                    // the event bus receives group 0 and the direct call receives -1.
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            EventBus.getDefault().post(new MessageFromUI(5, Integer.valueOf(grp), 9,
                                    -1, -1, -1, -1, false, null, null, null, null, null, null));
                        } else {
                            EventBus.getDefault().post(new MessageFromUI(5, 0, 9,
                                    -1, -1, -1, -1, false, null, null, null, null, null, null));
                        }

                    } else {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqSpringAllSlot(-1);
                        }
                    }

                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            EventBus.getDefault().post(new MessageFromUI(5, Integer.valueOf(grp), 10,
                                    -1, -1, -1, -1, false, null, null, null, null, null, null));
                        } else {
                            EventBus.getDefault().post(new MessageFromUI(5, 0, 10,
                                    -1, -1, -1, -1, false, null, null, null, null, null, null));
                        }
                    } else {

                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
                        }
                    }
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        // Looks up the group from the full slot number and takes the last two
                        // digits as the slot within it. For example, data1 = 215 posts slotNo 15
                        // to the ID of getGroupInfo(215). An unknown group returns early, so no
                        // progress dialog appears.
                        GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(Integer.valueOf(data1));
                        if (groupInfo == null) {
                            return;
                        }

                        int slotNo = Integer.valueOf(data1) % 100;
                        EventBus.getDefault().post(new MessageFromUI(5, groupInfo.getID(), 11,
                                slotNo, -1, -1, -1, false, null, null, null, null, null, null));
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
                    // Merge uses the same group lookup and last-two-digit rule as split, with code
                    // 12 instead of 11.
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(Integer.valueOf(data1));
                        if (groupInfo == null) {
                            return;
                        }
                        int slotNo = Integer.valueOf(data1) % 100;
                        EventBus.getDefault().post(new MessageFromUI(5, groupInfo.getID(), 12,
                                slotNo, -1, -1, -1, false, null, null, null, null, null, null));
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            EventBus.getDefault().post(new MessageFromUI(5, Integer.valueOf(grp), 13,
                                    -1, -1, -1, -1, false, null, null, null, null, null, null));
                        } else {
                            EventBus.getDefault().post(new MessageFromUI(5, 0, 13,
                                    -1, -1, -1, -1, false, null, null, null, null, null, null));
                        }
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqSingleAllSlot(-1);
                        }
                    }

                } else if (CMD_SET_TEST_MODE == cmdType) {
                    // Test mode keeps the progress dialog up for 60 * 60 = 3600.
                    showTime = 60 * 60;
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqTestMode(-1);
                        }
                    }
                } else if (CMD_SET_PARAMETERS == cmdType) {
                    // data2 must pass isNumeric before it is parsed and sent as the alarm time. In
                    // that case showTime drops to 1.
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS" + " data1: " + data1 + " data2: " + data2);
                    boolean digital = TcnBoardIF.getInstance().isNumeric(data2);
                    if (digital) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2" + " data2: " + data2);
                        showTime = 1;
                        TcnBoardIF.getInstance().reqAlarmParamSetTime(Integer.parseInt(data2));
                    }
                }
                // The progress dialog is created once and reused by later confirmations and by the
                // reset button. Any duration set at creation is overwritten by showTime before
                // show.
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(mContext, "", getString(R.string.background_drive_setting));
                    m_OutDialog.setShowTime(10000);
                }
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {    //do nothing here
            }
        });

        builder.show();


    }

    /**
     * Shared progress dialog. It is created on first use in onClick or showSetConfirm, closed by
     * completion events from either result path, and cleared in onDestroy.
     */
    private OutDialog m_OutDialog = null;
    /**
     * 控制指令
     */
    private static final int CMD_SET_SLOTNO_SPRING = 32;              //设置单个货道为弹簧货道
    /**
     * These values only need to be distinct. They are compared inside showSetConfirm and never
     * sent to the board.
     */
    private static final int CMD_SET_SLOTNO_BELTS = 33;               //设置单个货道为皮带货道
    private static final int CMD_SET_SLOTNO_ALL_SPRING = 34;          //设置全部货道为弹簧货道
    private static final int CMD_SET_SLOTNO_ALL_BELT = 35;            //设置全部货道为皮带货道
    private static final int CMD_SET_SLOTNO_SINGLE = 36;              //设置为拆分
    private static final int CMD_SET_SLOTNO_DOUBLE = 37;              //设置为合并
    private static final int CMD_SET_SLOTNO_ALL_SINGLE = 38;//设置为单机全货道拆分处置
    private static final int CMD_SET_TEST_MODE = 39; //测试模式
    private static final int CMD_TEMP_CONTROL_SELECT = 40; //温度控制

    private static final int CMD_SET_PARAMETERS = 53; //设置alarm的timer

    /**
     * Both result paths are active only between onResume and onPause, so replies that arrive while
     * the fragment is paused are not delivered to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same instances registered in onResume. Pairing the calls stops a later
        // resume from registering twice, which EventBus rejects.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Drops the pending fault-query fallback so it cannot fire after destruction. The listener
        // is cleared after onPause has already unregistered it.
        handler.removeMessages(1);
        m_OutDialog = null;
        m_vendListener = null;
    }


    /**
     * EventBus delivers this on the main thread. The error message is looked up from IntData1
     * before the switch, for every type. Type 0 writes it to the slot result view when it is
     * non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive msgInfo) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread getMsgType: " + msgInfo.getMsgType() + " getIntData1: " + msgInfo.getIntData1());
        String s = TcnBoardIF.getInstance().getErrCodeMessageSpring(false, msgInfo.getIntData1());
        switch (msgInfo.getMsgType()) {
            case 0: {
                if (!TextUtils.isEmpty(s)) {
                    solt_status_jieguo_text.setText(s);
                }
                break;
            }
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 24:
            case 25: {
                // Any of these types shows the success toast and closes the progress dialog if one
                // exists. Other types are only logged.
                TcnUtilityUI.getToast(mContext, getString(R.string.background_light_set_success));
                if (m_OutDialog != null)
                    m_OutDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
