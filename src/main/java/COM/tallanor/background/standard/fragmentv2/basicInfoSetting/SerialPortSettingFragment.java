/*
 * Lets an operator view and change the serial port paths, baud rates, board control types and port
 * group mappings that TcnShareUseData holds for the machine's boards and peripherals. Page setup
 * runs in two stages. onCreateViewLazy binds and fills the top rows through init and getData, and
 * initView later inflates a ViewStub with the remaining rows, which initData wires and fills. Row
 * clicks land in onClick, which opens a picker or select dialog and writes the choice to both the
 * row and TcnShareUseData. Status rows hand a port to readMainSerialStatus, which probes it on a
 * pool thread, while covers plus isEnterChange gate editing.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial.ActionFactory;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial.ReadSerialStatus;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial.SerialResult;
import com.tallanor.background.standard.fragmentv2.dialog.EnterSerialPorttingDialog;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.OtherDriverAutoCheck;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for nearly every row. init, initView and initData register this
 * instance with setOnClickListener(this), and onClick tells the rows apart by view id. The edit
 * button and the YS driver switch are the exceptions: each gets its own anonymous listener in
 * init. Fields are bound in two stages, so a field for a row inside the ViewStub stays null until
 * initView has run. Any code that can run earlier than that has to check such a field before using
 * it.
 */
public class SerialPortSettingFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Passed as the tag argument of the TcnLog debug call in initData, which records whether a
     * custom serial configuration exists.
     */
    public static final String TAG = "SerialPortSettingFragment";

    private TextView main_device_board;//主板串口
    private TextView main_baudrate_board;//主板串口波特率
    private TextView server_device_board;//服务器串口
    private TextView pos_device_board;//POS串口
    private TextView device_four_board;//板卡串口
    private TextView device_control_type_board;//板卡串口控制类型
    private TextView device_seriport_map_group_1_board;//板卡串口1
    private TextView device_control_type2_board;//板卡串口2控制类型
    private TextView device_seriport_map_group_2_board;//板卡串口2
    private TextView device_control_type3_board;//板卡串口3控制类型
    private TextView device_control_type4_board;//板卡串口4控制类型
    private TextView device_seriport_map_group_3_board;//板卡串口3
    private TextView device_seriport_map_group_4_board;//板卡串口4
    private LinearLayout main_device_layout;
    private LinearLayout server_device_layout;
    private LinearLayout device_four_layout;
    /**
     * From this field on, most value rows are bound inside initView after the ViewStub is
     * inflated. That covers the IC card, scanner, sensor, key, DEX, KH, temperature, MDB, display,
     * alarm, other and body check rows. Their onClick branches can only fire after that, because
     * their listeners are registered in initView or initData. The dialogs' result callbacks write
     * back into these same fields, so the fields must stay bound while a dialog can still report a
     * result.
     */
    private TextView iccard_device_board;
    private TextView iccard_baudrate_board;
    private TextView pasiv_scan_pay_compath_board;
    private TextView pasiv_scan_pay_baudrate_board;
    private TextView device_sensor_board, device_key_board;
    private TextView device_dex_board;
    private TextView device_kh_board;
    private TextView device_temp_board;
    private TextView temp_baudrate_board;
    private TextView device_mdb_board;
    private TextView other_baudrate_board;
    private TextView device_dgtdsp_board;
    private TextView dgtdsp_baudrate_board;
    private TextView alarm_board;
    private TextView other_board;
    private LinearLayout main_ws_device_layout;
    private TextView device_third_board;
    private LinearLayout device_third_layout;
    /**
     * Status rows for the four board ports. Tapping one hands the row to readMainSerialStatus,
     * which sets it to "Wait" and later to the normal or error string. Picking a new port for a
     * row resets its text to the query label, so a probe result shown earlier does not sit beside
     * a different path.
     */
    private TextView main_device_board_status;
    private TextView server_device_board_status;
    private TextView device_third_board_status;
    private TextView device_four_board_status;
    /**
     * Beep port row from the stub. The beep branch of onClick does nothing while this is null, so
     * that port can only be edited after initView has found beep_tv.
     */
    private TextView tvBeep;
    private LinearLayout ll_baudrate_customer;
    private LinearLayout ll_customer;
    private LinearLayout ll_device_customer;
    private TextView body_check_board;

    /**
     * Used together with runnable by onResume to schedule initView 500 ms later. onPause removes
     * that pending runnable and drops the handler, so a page paused within the delay does not
     * inflate the stub. The initView post made in onCreateViewLazy uses a separate Handler and is
     * not tracked here.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Holds the stub after initView has found it; it is null before that. onPause nulls it and
     * resets isLoading, which is what lets the next onResume schedule initView again.
     */
    private ViewStub view_stub;
    private TextView tempControlValue;
    private TextView tempControl2Value;
    /**
     * Cover over the top rows, registered with this listener so onClick can swallow taps on it.
     * Together with view_02 it is hidden when edit mode starts, and shown again when edit mode
     * ends or the page resumes.
     */
    private View view_01;
    private TextView ysdriver_title;
    private Switch ysdriver_switch;
    /**
     * Second cover, inside the stub and bound in initView. The edit-button code and setCoverage
     * change the covers only when both view_01 and this are non-null. Before the stub is inflated,
     * neither cover changes visibility.
     */
    private View view_02;
    private TextView main_ws_device_board;
    private TextView main_ws_device_board_status;
    private TextView main_ws_baudrate_board;
    private TextView ws_device_control_type_board;
    private TextView ws_device_seriport_map_group_1_board;
    private TextView ws_device2_control_type_board;
    private TextView ws_device_seriport_map_group_2_board;
    private TextView ws_device3_control_type_board;
    private TextView ws_device_seriport_map_group_3_board;
    private TextView ws_device4_control_type_board;
    private TextView ws_device_seriport_map_group_4_board;
    /**
     * Starts the automatic WS check in onClick. initData shows it only when Build.DISPLAY contains
     * one of two fixed build strings, and hides it on every other system.
     */
    private Button ws_check_button;
    private TextView text_baudrate_customer;
    private TextView text_device_customer;
    private TextView tv_baudrate_customer;
    private TextView tv_device_customer;
    private Button btn_Change;
    /**
     * True while edit mode is on. Set from the EnterSerialPorttingDialog result, cleared by a
     * second tap on btn_Change, and forced false by setCoverage on every resume.
     */
    private boolean isEnterChange = false;
    /**
     * Size passed to setTextSize for labels and value rows when the background language is not
     * "zh". setTextSize with a plain number uses scaled pixels, so 18 here means 18 sp. The four
     * status rows use 16 instead when the system locale language is Czech.
     */
    private int textSize = 18;
    /**
     * Set to true once initView has inflated the stub. onCreateViewLazy and onResume schedule
     * initView only while it is false, and onPause sets it back to false whenever view_stub was
     * set.
     */
    private Boolean isLoading = false;
    private TextView port_contens_text31;
    private TextView port_contens_text32;
    private TextView port_contens_text34;
    /**
     * A new dialog is created on each edit tap that finds edit mode off, and this field holds only
     * the latest one. Its result listener is what turns edit mode on.
     */
    private EnterSerialPorttingDialog enterSerialPorttingDialog;
    private TextView port_contens_text1, port_contens_text2, port_contens_text3, port_contens_text4, port_contens_text5, port_contens_text6;
    private TextView port_contens_text7, port_contens_text8, port_contens_text9, port_contens_text10, port_contens_text11, port_contens_text12, port_contens_text13, port_contens_text14;
    private TextView port_contens_text15, port_contens_text16, port_contens_text17, port_contens_text18, port_contens_text19, port_contens_text20, port_contens_text21, port_contens_text22;
    private TextView port_contens_text23, port_contens_text24, port_contens_text25, port_contens_text26, port_contens_text27, port_contens_text28, port_contens_text29, port_contens_text30;
    private TextView port_contens_text33, port_contens_text36;
    private TextView port_contens_text35, port_contens_text38, port_contens_text39, port_contens_text40, port_contens_text41, port_contens_text42, port_contens_text43, port_contens_text44;
    private TextView port_contens_text45, port_contens_text46, port_contens_text47, port_contens_text48, port_contens_text49;
    /**
     * Labels for the board control-type dialogs, chosen in init by the background language. A
     * chosen title is turned back into the stored id by TcnUtility.getBoadType, and getData uses
     * TcnUtility.getBoadTypeShow to go the other way when filling the rows.
     */
    private String[] typeShow;
    /**
     * Labels for the four WS control-type dialogs. getData assigns them, and getData runs from a
     * posted message, so the field is null until that message has run.
     */
    private String[] deviceControlWsTypeShow;

    /**
     * Row for a further device port. initView binds it, wires it and shows its stored value only
     * when the inflated layout contains nayake_tv.
     */
    private TextView nayake_tv;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_serial_v2_port);
        // init needs the layout from setContentView first, since every findViewById it makes
        // resolves against that content view. It also dereferences the status and layout rows
        // without null checks, so those ids must exist in fragment_serial_v2_port.
        this.init();
        // The stub rows come 500 ms after the page is built, as they do on a resume.
        if (!isLoading) {
            // The no-argument Handler binds to the calling thread's looper, so initView runs later
            // on that same thread. This post is not stored in the handler field, so onPause cannot
            // remove it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            }, 500);
        }

        // A 0 ms delay still defers getData to a later message on the looper instead of calling it
        // inline. The top rows are filled only after onCreateViewLazy has returned, and so is the
        // choice of deviceControlWsTypeShow.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();

            }
        }, 0);    //延时0ms
    }

    /**
     * Fills the top rows from TcnShareUseData: the four port paths, the main baud rate, four
     * control types and four group maps. Control types are stored as ids and shown through
     * TcnUtility.getBoadTypeShow. Paths, the baud rate and group maps are shown as stored. Each
     * row is null-checked, so a view id missing from the layout only skips that row.
     */
    private void getData() {
        if (main_device_board != null) {
            main_device_board.setText(TcnShareUseData.getInstance().getBoardSerPortFirst());
        }

        if (main_baudrate_board != null) {
            main_baudrate_board.setText(TcnShareUseData.getInstance().getBoardBaudRate());
        }
        if (server_device_board != null) {
            server_device_board.setText(TcnShareUseData.getInstance().getBoardSerPortSecond());
        }

        if (device_third_board != null) {
            device_third_board.setText(TcnShareUseData.getInstance().getBoardSerPortThird());
        }

        if (device_four_board != null) {
            device_four_board.setText(TcnShareUseData.getInstance().getBoardSerPortFourth());
        }

        if (device_control_type_board != null) {
            // Type 1 is read with getBoardType, the same value init compares with
            // DEVICE_CONTROL_TYPE[38] to decide whether the YS switch is visible.
            device_control_type_board.setText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardType()));
        }

        if (device_seriport_map_group_1_board != null) {
            device_seriport_map_group_1_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapFirst());
        }
        if (device_control_type2_board != null) {
            device_control_type2_board.setText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeSecond()));
        }

        if (device_seriport_map_group_2_board != null) {
            device_seriport_map_group_2_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapSecond());
        }

        if (device_control_type3_board != null) {
            device_control_type3_board.setText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeThird()));
        }

        if (device_control_type4_board != null) {
            device_control_type4_board.setText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeFourth()));
        }

        if (device_seriport_map_group_3_board != null) {
            device_seriport_map_group_3_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapThird());
        }

        if (device_seriport_map_group_4_board != null) {
            device_seriport_map_group_4_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapFourth());
        }

        // isZh is inherited from the base fragment. A Chinese page gets DEVICE_CONTROL_WS_TYPE and
        // any other page gets DEVICE_CONTROL_WS_TYPE_SHOW, which mirrors the typeShow choice init
        // makes from the background language setting.
        if (!isZh) {
            deviceControlWsTypeShow = TcnConstant.DEVICE_CONTROL_WS_TYPE_SHOW;
        } else {
            deviceControlWsTypeShow = TcnConstant.DEVICE_CONTROL_WS_TYPE;
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_404);
    }

    @Override
    protected int setMenuID() {
        // Returns 404, the same number that ends the name of the title resource returned by
        // setMenuTitle.
        return 404;
    }

    /**
     * Binds and wires the top rows, then sets up the YS switch, the edit button, access colours,
     * typeShow and text sizes. setViewSkin comes last because it writes labels into views bound
     * here. Many of these views are used without null checks, so a missing id in the layout stops
     * setup with an exception.
     */
    private void init() {
        port_contens_text35 = findViewById(R.id.port_contens_text35);
        port_contens_text38 = findViewById(R.id.port_contens_text38);
        port_contens_text39 = findViewById(R.id.port_contens_text39);
        device_control_type4_board = findViewById(R.id.device_control_type4_board);
        device_seriport_map_group_4_board = findViewById(R.id.device_seriport_map_group_4_board);

        device_four_board = findViewById(R.id.device_four_board);
        device_four_board_status = findViewById(R.id.device_four_board_status);

        device_four_layout = findViewById(R.id.device_four_layout);
        device_control_type_board = findViewById(R.id.device_control_type_board);
        device_seriport_map_group_1_board = findViewById(R.id.device_seriport_map_group_1_board);
        device_control_type2_board = findViewById(R.id.device_control_type2_board);
        device_seriport_map_group_2_board = findViewById(R.id.device_seriport_map_group_2_board);
        device_control_type3_board = findViewById(R.id.device_control_type3_board);
        device_seriport_map_group_3_board = findViewById(R.id.device_seriport_map_group_3_board);
        main_device_board = findViewById(R.id.main_device_board);
        main_baudrate_board = findViewById(R.id.main_baudrate_board);
        server_device_board = findViewById(R.id.server_device_board);
        device_third_board = findViewById(R.id.device_third_board);
        main_device_layout = findViewById(R.id.main_device_layout);
        server_device_layout = findViewById(R.id.server_device_layout);
        device_third_layout = findViewById(R.id.device_third_layout);

        port_contens_text1 = findViewById(R.id.port_contens_text1);
        port_contens_text2 = findViewById(R.id.port_contens_text2);
        port_contens_text3 = findViewById(R.id.port_contens_text3);
        port_contens_text4 = findViewById(R.id.port_contens_text4);
        port_contens_text5 = findViewById(R.id.port_contens_text5);
        port_contens_text6 = findViewById(R.id.port_contens_text6);
        port_contens_text7 = findViewById(R.id.port_contens_text7);
        port_contens_text8 = findViewById(R.id.port_contens_text8);
        port_contens_text9 = findViewById(R.id.port_contens_text9);
        port_contens_text10 = findViewById(R.id.port_contens_text10);

        main_device_board_status = findViewById(R.id.main_device_board_status);
        main_device_board_status.setOnClickListener(this);
        server_device_board_status = findViewById(R.id.server_device_board_status);
        server_device_board_status.setOnClickListener(this);
        device_third_board_status = findViewById(R.id.device_third_board_status);
        device_third_board_status.setOnClickListener(this);
        device_four_board_status.setOnClickListener(this);

        ysdriver_title = findViewById(R.id.ysdriver_title);

        // Only a non-Chinese background on a screen whose stored size equals SCREEN_INCH[1] gets
        // this. The YS title is given half the display width in pixels: a display 1080 px wide
        // gives the title a width of 540 px.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh") && TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            ysdriver_title.setWidth(dm.widthPixels / 2);
        }
        ysdriver_switch = findViewById(R.id.ysdriver_switch);
        // The switch starts from the "YSBoard" other-data flag, which defaults to false, and
        // writes the flag back on every toggle. It does this whether or not edit mode is on.
        ysdriver_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("YSBoard", false));
        ysdriver_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TcnShareUseData.getInstance().setOtherData("YSBoard", b);
            }
        });

        // The switch and its title are shown only when the stored type-1 board id equals
        // DEVICE_CONTROL_TYPE[38]. The type-1 branch of onClick repeats this test after a new
        // selection, so visibility follows the choice without reloading the page.
        if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
            ysdriver_title.setVisibility(View.VISIBLE);
            ysdriver_switch.setVisibility(View.VISIBLE);
        } else {
            ysdriver_title.setVisibility(View.GONE);
            ysdriver_switch.setVisibility(View.GONE);
        }
        // Both the value TextView and its enclosing layout are registered for each port. onClick
        // accepts either id for these rows, so a tap anywhere on a row opens the same picker.
        main_device_board.setOnClickListener(this);
        main_device_board.setOnClickListener(this);
        main_baudrate_board.setOnClickListener(this);
        server_device_board.setOnClickListener(this);
        device_third_board.setOnClickListener(this);
        device_four_board.setOnClickListener(this);

        main_device_layout.setOnClickListener(this);
        server_device_layout.setOnClickListener(this);
        device_third_layout.setOnClickListener(this);
        device_four_layout.setOnClickListener(this);
        view_01 = findViewById(R.id.view_01);
        // Registering the cover with this listener lets the first test in onClick consume taps on
        // it, so while covered the rows beneath cannot be changed.
        view_01.setOnClickListener(this);

        // Tapping the button in edit mode leaves it: the label goes back to the edit text, both
        // covers are shown again and a toast is raised. Tapping outside edit mode opens
        // EnterSerialPorttingDialog, and only its result can enable editing.
        btn_Change = findViewById(R.id.btn_Change);
        if (btn_Change != null) {
            btn_Change.setText(getStringSkin(R.string.edit));
            btn_Change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEnterChange) {
                        isEnterChange = false;
                        btn_Change.setText(getStringSkin(R.string.edit));
                        if (view_01 != null && view_02 != null) {
                            view_02.setVisibility(View.VISIBLE);
                            view_01.setVisibility(View.VISIBLE);
                        }
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_over_debug_hint90));
                    } else {
                        enterSerialPorttingDialog = new EnterSerialPorttingDialog(getContext());
                        enterSerialPorttingDialog.setChooseResultListener(new EnterSerialPorttingDialog.ChooseResultListener() {
                            @Override
                            public void setResult(boolean isSelect) {
                                // isEnterChange takes the dialog result as is. A false result
                                // keeps edit mode off, and the label and covers keep their state.
                                // A true result hides both covers and relabels the button with the
                                // save text.
                                isEnterChange = isSelect;
                                if (isSelect) {
                                    if (view_01 != null && view_02 != null) {
                                        view_02.setVisibility(View.GONE);
                                        view_01.setVisibility(View.GONE);
                                    }
                                    btn_Change.setText(getStringSkin(R.string.background_menu_save));
                                }
                            }
                        });
                        enterSerialPorttingDialog.show();
                    }
                }
            });
        }

        // These eight control-type and group-map rows are the only ones showAccess touches. When
        // it disables them, onClick is not called for them, but their enclosing layouts and the
        // port rows stay clickable.
        device_control_type_board.setOnClickListener(this);
        device_seriport_map_group_1_board.setOnClickListener(this);
        device_control_type2_board.setOnClickListener(this);
        device_seriport_map_group_2_board.setOnClickListener(this);

        device_control_type3_board.setOnClickListener(this);
        device_control_type4_board.setOnClickListener(this);
        device_seriport_map_group_3_board.setOnClickListener(this);
        device_seriport_map_group_4_board.setOnClickListener(this);

        // The checks use static flags on Address_Background_Main_Activity. The replenish flag
        // wins: it greys out and disables the eight rows even for an admin. An admin without it
        // gets white, enabled rows, and anyone else keeps the layout's own state.
        if (Address_Background_Main_Activity.isReplenish) {
            showAccess(false);
        } else {
            if (Address_Background_Main_Activity.isAdmin) {
                showAccess(true);
            }
        }
        // Only the exact value "zh" selects the untranslated DEVICE_CONTROL_TYPE labels. Every
        // other language gets DEVICE_CONTROL_TYPE_SHOW, and the same test decides below whether
        // text sizes are changed.
        if (TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            typeShow = TcnConstant.DEVICE_CONTROL_TYPE;
        } else {
            typeShow = TcnConstant.DEVICE_CONTROL_TYPE_SHOW;
        }
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            port_contens_text35.setTextSize(textSize);
            ysdriver_title.setTextSize(textSize);
            port_contens_text38.setTextSize(textSize);
            port_contens_text39.setTextSize(textSize);
            device_control_type_board.setTextSize(textSize);
            device_seriport_map_group_1_board.setTextSize(textSize);
            device_control_type2_board.setTextSize(textSize);
            device_seriport_map_group_2_board.setTextSize(textSize);
            device_control_type3_board.setTextSize(textSize);
            device_control_type4_board.setTextSize(textSize);
            device_seriport_map_group_3_board.setTextSize(textSize);
            device_seriport_map_group_4_board.setTextSize(textSize);
            main_device_board.setTextSize(textSize);
            main_baudrate_board.setTextSize(textSize);
            server_device_board.setTextSize(textSize);
            device_third_board.setTextSize(textSize);
            device_four_board.setTextSize(textSize);
            port_contens_text35.setTextSize(textSize);
            port_contens_text38.setTextSize(textSize);
            port_contens_text39.setTextSize(textSize);

            port_contens_text1.setTextSize(textSize);
            port_contens_text2.setTextSize(textSize);
            port_contens_text3.setTextSize(textSize);
            port_contens_text4.setTextSize(textSize);
            port_contens_text5.setTextSize(textSize);
            port_contens_text6.setTextSize(textSize);
            port_contens_text7.setTextSize(textSize);
            port_contens_text8.setTextSize(textSize);
            port_contens_text9.setTextSize(textSize);
            port_contens_text10.setTextSize(textSize);

            // This uses the system default locale, not the background language from
            // TcnShareUseData tested just above. A non-Chinese background on a Czech system
            // therefore gets 16 for the status rows and textSize for everything else.
            Locale language = Locale.getDefault();
            String lang = language.getLanguage();
            if (lang.equals("cs")) {
                main_device_board_status.setTextSize(16);
                server_device_board_status.setTextSize(16);
                device_third_board_status.setTextSize(16);
                device_four_board_status.setTextSize(16);
            } else {
                main_device_board_status.setTextSize(textSize);
                server_device_board_status.setTextSize(textSize);
                device_third_board_status.setTextSize(textSize);
                device_four_board_status.setTextSize(textSize);
            }

        }
        // Labels are written after text sizes are set, and every view setViewSkin touches has
        // already been bound in this method.
        setViewSkin();
    }

    /**
     * Writes the top-row labels from skin strings and resets all four status rows to the query
     * text. Label numbering does not follow row order. For the third port, text5 holds control
     * type 2 and text6 holds group map 3, while the fourth port uses text35, text38 and text39.
     */
    private void setViewSkin() {
        port_contens_text1.setText(getStringSkin(R.string.ui_base_qkstp_control_type));
        port_contens_text2.setText(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_1));
        port_contens_text7.setText(getStringSkin(R.string.ui_base_serial_port_motherboard_serial));
        main_device_board_status.setText(getStringSkin(R.string.query));
        port_contens_text8.setText(getStringSkin(R.string.ui_base_serial_port_motherboard_baud_rate));

        port_contens_text3.setText(getStringSkin(R.string.ui_base_qkstp_control_type1));
        port_contens_text4.setText(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_2));
        port_contens_text9.setText(getStringSkin(R.string.ui_base_serial_port_server_serial_v2));
        server_device_board_status.setText(getStringSkin(R.string.query));

        port_contens_text6.setText(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_3));
        port_contens_text5.setText(getStringSkin(R.string.ui_base_qkstp_control_type2));
        port_contens_text10.setText(getStringSkin(R.string.ui_base_serial_port_board_serial_3));
        device_third_board_status.setText(getStringSkin(R.string.query));

        port_contens_text38.setText(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_4));
        port_contens_text35.setText(getStringSkin(R.string.ui_base_qkstp_control_type3));
        port_contens_text39.setText(getStringSkin(R.string.ui_base_serial_port_board_serial_4));
        device_four_board_status.setText(getStringSkin(R.string.query));

        ysdriver_title.setText(getStringSkin(R.string.background_ys_driver_type));
    }

    /**
     * Sets background colour and enabled state together for the eight control-type and group-map
     * rows: white and enabled when true, gray and disabled when false. The port, baud and status
     * rows are left as they are.
     */
    private void showAccess(boolean isCanAccess) {
        if (isCanAccess) {
            device_control_type_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
            device_seriport_map_group_1_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
            device_control_type2_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
            device_seriport_map_group_2_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
            device_control_type3_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
            device_seriport_map_group_3_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
            device_control_type4_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
            device_seriport_map_group_4_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));

            device_control_type_board.setEnabled(true);
            device_seriport_map_group_1_board.setEnabled(true);
            device_control_type2_board.setEnabled(true);
            device_seriport_map_group_2_board.setEnabled(true);
            device_control_type3_board.setEnabled(true);
            device_seriport_map_group_3_board.setEnabled(true);
            device_control_type4_board.setEnabled(true);
            device_seriport_map_group_4_board.setEnabled(true);

        } else {
            device_control_type_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));
            device_seriport_map_group_1_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));
            device_control_type2_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));
            device_seriport_map_group_2_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));
            device_control_type3_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));
            device_seriport_map_group_3_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));
            device_control_type4_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));
            device_seriport_map_group_4_board.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_gray));

            device_control_type_board.setEnabled(false);
            device_seriport_map_group_1_board.setEnabled(false);
            device_control_type2_board.setEnabled(false);
            device_seriport_map_group_2_board.setEnabled(false);
            device_control_type3_board.setEnabled(false);
            device_seriport_map_group_3_board.setEnabled(false);
            device_control_type4_board.setEnabled(false);
            device_seriport_map_group_4_board.setEnabled(false);

        }
    }

    @Override
    public void onClick(View view) {
        // Taps on either cover stop here, which is how edit mode blocks the rows the covers lie
        // over. Any row outside the covers' bounds still reaches the branches below.
        if (view.getId() == R.id.view_01 || view.getId() == R.id.view_02) {
            return;
        }

        // Lists the device paths from TcnBoardIF.getAllDevices in a picker and passes the stored
        // first port to setSelected. The result callback writes the row, TcnShareUseData and the
        // status text. Of all the port pickers, only the four board ports follow up with
        // sendAidlMachineInfo.
        if (view.getId() == R.id.main_device_board || view.getId() == R.id.main_device_layout) {// 后台板卡串口 --->
            TcnBoardIF.getInstance().getAllDevices();
            String[] devices2 = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog2 = new BasePickerDialog(getContext(),false);
            basePickerDialog2.setData(getStringSkin(R.string.ui_base_serial_port_motherboard_serial), "", "", devices2);
            basePickerDialog2.setSelected(TcnShareUseData.getInstance().getBoardSerPortFirst());
            basePickerDialog2.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    // A "NONE" choice is stored as an empty string. readMainSerialStatus rejects
                    // an empty path with the no-selection toast, so a port cleared this way cannot
                    // be probed until a real path is picked.
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    main_device_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortFirst(selectStr);
                    main_device_board_status.setText(getStringSkin(R.string.query));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The new port is announced one second later through
                            // TcnBoardIF.sendAidlMachineInfo. The local Handler shadows the
                            // handler field, so onPause cannot cancel this post, and it still runs
                            // if the page is left within that second.
                            TcnBoardIF.getInstance().sendAidlMachineInfo();
                        }
                    }, 1000);
                }
            });
            basePickerDialog2.show();
// <--

        } else if (view.getId() == R.id.main_baudrate_board || view.getId() == R.id.main_baudrate_layout) {// 后台板卡波特率 --->
            // Twelve fixed rates from 1200 to 500000. The same array appears in every baud picker
            // on this page, and none of the arrays contains "NONE", so baud results are stored as
            // chosen. This main rate is also the rate readMainSerialStatus uses when probing any
            // of the four ports.
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_motherboard_baud_rate), "", "", baudRateArr);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardBaudRate());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    main_baudrate_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardBaudRate(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.server_device_board || view.getId() == R.id.server_device_layout) {// 后台服务器串口 --->
            // Same flow as the main port, for the second stored port. The empty-for-"NONE" rule,
            // the status reset and the one-second sendAidlMachineInfo post all apply.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_server_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortSecond());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    server_device_board.setText(selectStr);
                    server_device_board_status.setText(getStringSkin(R.string.query));
                    TcnShareUseData.getInstance().setBoardSerPortSecond(selectStr);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            TcnBoardIF.getInstance().sendAidlMachineInfo();
                        }
                    }, 1000);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_third_board || view.getId() == R.id.device_third_layout) {// 后台第三路串口 --->
            // Same flow for the third port: the path is stored through setBoardSerPortThird, its
            // status row is reset, and machine info is sent again after one second.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_board_serial_3), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortThird());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_third_board.setText(selectStr);
                    device_third_board_status.setText(getStringSkin(R.string.query));
                    TcnShareUseData.getInstance().setBoardSerPortThird(selectStr);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            TcnBoardIF.getInstance().sendAidlMachineInfo();
                        }
                    }, 1000);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_four_board || view.getId() == R.id.device_four_layout) {// 后台板卡第四路串口 --->
            // Same flow for the fourth port. Its status row was bound and wired in init, so
            // probing it works before the stub exists.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_board_serial_4), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortFourth());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_four_board.setText(selectStr);
                    device_four_board_status.setText(getStringSkin(R.string.query));
                    TcnShareUseData.getInstance().setBoardSerPortFourth(selectStr);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            TcnBoardIF.getInstance().sendAidlMachineInfo();
                        }
                    }, 1000);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_key_board || view.getId() == R.id.device_key_layout) {// 按键板串口 --->
            // The key board port uses the common picker pattern. The path is stored with "NONE"
            // mapped to empty, without resetting a status row or resending machine info.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_key_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortKey());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_key_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortKey(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.pos_device_board || view.getId() == R.id.pos_device_layout) {// POS机串口 --->
            // The POS port is stored through setPosComPath. The result callback writes
            // pos_device_board, which is bound in initView, so this branch depends on the stub
            // having been inflated.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_pos_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getPosComPath());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    pos_device_board.setText(selectStr);
                    TcnShareUseData.getInstance().setPosComPath(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.ll_device_customer || view.getId() == R.id.tv_device_customer) {// 自定义串口 --->
            // The dialog title is whatever text is stored under the "CUSTOMSERIALMsg" other-data
            // key. It is an empty string when the key is absent, whereas initData labels the row
            // with a default for that case. The row is visible only when initData finds
            // CUSTOM_CONFIG_EXISTS set.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(TcnShareUseData.getInstance().getOtherData("CUSTOMSERIALMsg", ""), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortCustom());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    tv_device_customer.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortCustom(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.ll_baudrate_customer || view.getId() == R.id.tv_baudrate_customer) {// 自定义波特率 --->
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(TcnShareUseData.getInstance().getOtherData("CustomBaudrateMsg", ""), "", "", baudRateArr);
            // Appending an empty string turns the stored custom rate into its string form for
            // setSelected. The result is saved through setCustomBaudrate as the chosen string.
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getCustomBaudrate() + "");// 设置默认值
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    tv_baudrate_customer.setText(selectStr);
                    TcnShareUseData.getInstance().setCustomBaudrate(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.iccard_device_board || view.getId() == R.id.iccard_device_layout) {// IC卡串口 --->
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_ICCard_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getICCardComPath());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    iccard_device_board.setText(selectStr);
                    TcnShareUseData.getInstance().setICCardComPath(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.iccard_baudrate_board || view.getId() == R.id.iccard_baudrate_layout) {// IC卡波特率 --->
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_ic_baud_rate), "", "", baudRateArr);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getICCardBaudrate());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    iccard_baudrate_board.setText(selectStr);
                    TcnShareUseData.getInstance().setICCardBaudrate(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.pasiv_scan_pay_compath_board || view.getId() == R.id.pasiv_scan_pay_compath_layout) {// 无源扫码枪串口 -->
            // The last device entry is replaced with the USB button label before the list is
            // shown. With three entries, the first two stay as paths and the third becomes that
            // label. Picking it stores the label text as the scanner path. A null or empty array
            // skips the replacement, and the picker receives it unchanged.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            if (devices != null && devices.length > 0) {
                devices[devices.length - 1] = getStringSkin(R.string.background_usbbutton);// 最后一项替换为usbbutton
            }

            String[] devices1 = TcnBoardIF.getInstance().getAllDevices();
            if (devices1 != null && devices1.length > 0) {
                devices1[devices1.length - 1] = getStringSkin(R.string.background_usbbutton);
            }

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_passive_pay_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getPassiveScanPayComPath());

            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    pasiv_scan_pay_compath_board.setText(selectStr);
                    TcnShareUseData.getInstance().setPassiveScanPayComPath(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.pasiv_scan_pay_baudrate_board || view.getId() == R.id.pasiv_scan_pay_baudrate_layout) {// 无源扫码枪波特率 --->
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_passive_pay_baud_rate), "", "", baudRateArr);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getPassiveScanPayComBaudrate());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    pasiv_scan_pay_baudrate_board.setText(selectStr);
                    TcnShareUseData.getInstance().setPassiveScanPayComBaudrate(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_sensor_board || view.getId() == R.id.device_sensor_layout) {// 掉货开发板串口 --->
            // Drop sensor port, stored through setBoardSerPortSensor. The dialog title uses
            // ui_base_serial_dropsensor_serial, while initSkinStr labels the row with
            // serial_port_drop_sensor, so the two texts come from different resources.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_dropsensor_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortSensor());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_sensor_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortSensor(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_dgtdsp_board || view.getId() == R.id.device_dgtdsp_layout) {// 数码管显示板串口 --->
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_digital_tube_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortDgtDsp());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_dgtdsp_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortDgtDsp(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.dgtdsp_baudrate_board || view.getId() == R.id.dgtdsp_baudrate_layout) {// 数码管显示板波特率 --->
            // Display board baud rate, taken from the shared twelve-rate list and stored as chosen
            // through setDgtDspBaudRate.
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_digital_tube_baud_rate), "", "", baudRateArr);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getDgtDspBaudRate());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    dgtdsp_baudrate_board.setText(selectStr);
                    TcnShareUseData.getInstance().setDgtDspBaudRate(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_temp_board || view.getId() == R.id.device_temp_layout) {// 制冷板串口 --->
            // Temperature board port and, in the next branch, its baud rate. Both follow the
            // common pattern, and each writes only its own TcnShareUseData entry.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_temp_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortTemp());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_temp_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortTemp(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.temp_baudrate_board || view.getId() == R.id.temp_baudrate_layout) {// 制冷板波特率 --->
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_temp_baud_rate), "", "", baudRateArr);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getTempBaudRate());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    temp_baudrate_board.setText(selectStr);
                    TcnShareUseData.getInstance().setTempBaudRate(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_mdb_board || view.getId() == R.id.device_mdb_layout) {// MDB板串口 --->
            // The MDB, DEX and KH branches below are identical apart from the getter and setter
            // pair each uses and the row each writes.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_mdb_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortMDB());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_mdb_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortMDB(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_dex_board || view.getId() == R.id.device_dex_layout) {// DEX板串口 --->
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_dex_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortDex());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_dex_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortDex(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_kh_board || view.getId() == R.id.device_kh_layout) {// KH板串口 --->
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_KH_serial), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortKH());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    device_kh_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortKH(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.body_check_board || view.getId() == R.id.body_check_layout) {// 体温监测板串口 --->
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            // The title here is a literal "Body Check" rather than a skin string, so it is not
            // translated with the page language. The alarm picker below works the same way.
            basePickerDialog.setData("Body Check", "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortBodyCheck());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    body_check_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortBodyCheck(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.alarm_board || view.getId() == R.id.alarm_layout) {// 报警设备串口 --->
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData("Alarm", "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortAlarm());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    alarm_board.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortAlarm(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.other_board || view.getId() == R.id.other_layout) {// 其它 --->
            // Generic extra port, stored through setOtherComPath. Its baud rate has its own branch
            // below, separate from the main board rate.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_port_other), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getOtherComPath());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    other_board.setText(selectStr);
                    TcnShareUseData.getInstance().setOtherComPath(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.other_baudrate_board || view.getId() == R.id.other_baudrate_layout) {// 其它波特率 --->
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_other_baud_rate), "", "", baudRateArr);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getOtherComBaudrate());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    other_baudrate_board.setText(selectStr);
                    TcnShareUseData.getInstance().setOtherComBaudrate(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.beep_ll || view.getId() == R.id.beep_tv) {
            // The whole branch is skipped while tvBeep is null. When nothing is stored,
            // "/dev/ttyS1" is passed to setSelected, but nothing is written until the operator
            // confirms a choice. Cancelling the dialog therefore leaves the stored beep port
            // empty.
            if (tvBeep != null) {
                String[] devices1 = TcnBoardIF.getInstance().getAllDevices();
                BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
                basePickerDialog.setData("BeepSerial", "", "", devices1);
                if (TextUtils.isEmpty(TcnShareUseData.getInstance().getBoardSerPortBeep())) {
                    basePickerDialog.setSelected("/dev/ttyS1");
                } else {
                    basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortBeep());
                }
                basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String selectStr) {
                        if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                            selectStr = "";
                        }

                        tvBeep.setText(selectStr);
                        TcnShareUseData.getInstance().setBoardSerPortBeep(selectStr);
                    }
                });
                basePickerDialog.show();
            }
// <--
        } else if (view.getId() == R.id.tempControl || view.getId() == R.id.tempControlValue) {// 温控串口 --->
            // Same default as the beep port: an empty stored value preselects "/dev/ttyS1" without
            // saving it. The second temperature control branch below follows the same rule for its
            // own entry.
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_temp_control), "", "", devices);
            if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                basePickerDialog.setSelected("/dev/ttyS1");
            } else {
                basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortTempControl());
            }
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    tempControlValue.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortTempControl(selectStr);

                }
            });
            basePickerDialog.show();
// <--
        } else if (view.getId() == R.id.tempControl2 || view.getId() == R.id.tempControl2Value) {// 温控串口2 --->
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_serial_temp_control_2), "", "", devices);
            if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl2())) {
                basePickerDialog.setSelected("/dev/ttyS1");
            } else {
                basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortTempControl2());
            }
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    tempControl2Value.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortTempControl2(selectStr);

                }
            });
            basePickerDialog.show();
// <--
        } else if (view.getId() == R.id.device_control_type_layout || view.getId() == R.id.device_control_type_board) {// 板卡串口1控制类型 --->
            // The current row text is passed in as the preselected item. On a choice, the title is
            // shown as is, but getBoadType converts it to the id that setBoardType stores. The YS
            // switch visibility is then recomputed from that id, as init does at startup.
            new SelectDialog(getContext(), typeShow, device_control_type_board.getText().toString(), getStringSkin(R.string.ui_base_qkstp_control_type), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List arrays) {
                    if (device_control_type_board != null) {
                        device_control_type_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                    }
                    String deviceId = TcnUtility.getBoadType(((SaleEntity) arrays.get(position)).getTitle());
                    TcnShareUseData.getInstance().setBoardType(deviceId);
                    if (deviceId.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
                        ysdriver_title.setVisibility(View.VISIBLE);
                        ysdriver_switch.setVisibility(View.VISIBLE);
                    } else {
                        ysdriver_title.setVisibility(View.GONE);
                        ysdriver_switch.setVisibility(View.GONE);
                    }
                }
            }).show();
// <--

        } else if (view.getId() == R.id.device_seriport_map_group_1_layout || view.getId() == R.id.device_seriport_map_group_1_board) {// 板卡串口1 --->
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_1), "", "", TcnConstant.SRIPORT_GRP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapFirst());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    device_seriport_map_group_1_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapFirst(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_control_type2_layout || view.getId() == R.id.device_control_type2_board) {// 板卡串口2控制类型 --->
            // When the YS board type is 2571 or 2564 and BusinessJudgeUtil.isYsLogo() holds, ports
            // 2 to 4 offer a fixed four-item list starting with "NONE" instead of typeShow. In
            // this branch the chosen title itself is stored, not a getBoadType id. What
            // setBoardTypeSecond receives therefore depends on which list was shown.
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2571 || TcnShareUseData.getInstance().getYsBoardType() == 2564) && BusinessJudgeUtil.isYsLogo()) {
                String[] items1 = new String[]{"NONE", "格子驱动-Locker", "升降驱动-Elevator", "咖啡驱动-Coffee"};
                new SelectDialog(getContext(), items1, device_control_type2_board.getText().toString(), getStringSkin(R.string.ui_base_qkstp_control_type1), new SelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List arrays) {
                        if (device_control_type2_board != null) {
                            device_control_type2_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                        }
                        TcnShareUseData.getInstance().setBoardTypeSecond(((SaleEntity) arrays.get(position)).getTitle());
                    }
                }).show();
            } else {
                new SelectDialog(getContext(), typeShow, device_control_type2_board.getText().toString(), getStringSkin(R.string.ui_base_qkstp_control_type1), new SelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List arrays) {
                        // With the standard list, the title is converted to an id first, and that
                        // id, not the label, is what setBoardTypeSecond stores. getData later
                        // turns it back into a label with getBoadTypeShow.
                        String deviceId = TcnUtility.getBoadType(((SaleEntity) arrays.get(position)).getTitle());
                        if (device_control_type2_board != null) {
                            device_control_type2_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                        }
                        TcnShareUseData.getInstance().setBoardTypeSecond(deviceId);
                    }
                }).show();
            }
// <--

        } else if (view.getId() == R.id.device_seriport_map_group_2_layout || view.getId() == R.id.device_seriport_map_group_2_board) {// 板卡串口2 --->
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            // Group-map choices come from TcnConstant.SRIPORT_GRP_MAP and are stored without
            // conversion. Ports 1, 3 and 4 use the same list.
            basePickerDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_2), "", "", TcnConstant.SRIPORT_GRP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapSecond());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    device_seriport_map_group_2_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapSecond(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_control_type3_layout || view.getId() == R.id.device_control_type3_board) {// 板卡串口3控制类型 --->
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2571 || TcnShareUseData.getInstance().getYsBoardType() == 2564) && BusinessJudgeUtil.isYsLogo()) {
                String[] items1 = new String[]{"NONE", "格子驱动-Locker", "升降驱动-Elevator", "咖啡驱动-Coffee"};
                new SelectDialog(getContext(), items1, device_control_type3_board.getText().toString(), getStringSkin(R.string.ui_base_qkstp_control_type2), new SelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List arrays) {
                        if (device_control_type3_board != null) {
                            device_control_type3_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                        }
                        TcnShareUseData.getInstance().setBoardTypeThird(((SaleEntity) arrays.get(position)).getTitle());
                    }
                }).show();
            } else {
                new SelectDialog(getContext(), typeShow, device_control_type3_board.getText().toString(), getStringSkin(R.string.ui_base_qkstp_control_type2), new SelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List arrays) {
                        String deviceId = TcnUtility.getBoadType(((SaleEntity) arrays.get(position)).getTitle());
                        if (device_control_type3_board != null) {
                            device_control_type3_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                        }
                        TcnShareUseData.getInstance().setBoardTypeThird(deviceId);
                    }
                }).show();
            }
// <--

        } else if (view.getId() == R.id.device_control_type4_board) {// 板卡串口4控制类型 --->
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2571 || TcnShareUseData.getInstance().getYsBoardType() == 2564) && BusinessJudgeUtil.isYsLogo()) {
                String[] items1 = new String[]{"NONE", "格子驱动-Locker", "升降驱动-Elevator", "咖啡驱动-Coffee"};
                new SelectDialog(getContext(), items1, device_control_type4_board.getText().toString(), getStringSkin(R.string.ui_base_qkstp_control_type3), new SelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List arrays) {
                        if (device_control_type4_board != null) {
                            device_control_type4_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                        }
                        TcnShareUseData.getInstance().setBoardTypeFourth(((SaleEntity) arrays.get(position)).getTitle());
                    }
                }).show();
            } else {
                new SelectDialog(getContext(), typeShow, device_control_type4_board.getText().toString(), getStringSkin(R.string.ui_base_qkstp_control_type3), new SelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List arrays) {
                        String deviceId = TcnUtility.getBoadType(((SaleEntity) arrays.get(position)).getTitle());
                        if (device_control_type4_board != null) {
                            device_control_type4_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                        }
                        TcnShareUseData.getInstance().setBoardTypeFourth(deviceId);
                    }
                }).show();
            }
// <--

        } else if (view.getId() == R.id.device_seriport_map_group_3_layout || view.getId() == R.id.device_seriport_map_group_3_board) {// 板卡串口3 --->
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_3), "", "", TcnConstant.SRIPORT_GRP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapThird());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    device_seriport_map_group_3_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapThird(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.device_seriport_map_group_4_board) {// 板卡串口4 --->
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_4), "", "", TcnConstant.SRIPORT_GRP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapFourth());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    device_seriport_map_group_4_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapFourth(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        } else if (view.getId() == R.id.main_device_board_status) {
            // TcnUtility.isFastClick2 acts as a debounce. A tap it flags only raises a toast, and
            // any other tap starts a probe, whose loading overlay shows while it runs.
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
            } else {
                // Each status row passes its own group map, control type and port path. The fourth
                // argument is the row to update, and the last is the port number from 1 to 4.
                readMainSerialStatus(TcnShareUseData.getInstance().getSerPortGroupMapFirst(), TcnShareUseData.getInstance().getBoardType(), TcnShareUseData.getInstance().getBoardSerPortFirst(), main_device_board_status, 1);
            }
        }else if (view.getId() == R.id.server_device_board_status) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
            } else {
                readMainSerialStatus(TcnShareUseData.getInstance().getSerPortGroupMapSecond(), TcnShareUseData.getInstance().getBoardTypeSecond(), TcnShareUseData.getInstance().getBoardSerPortSecond(), server_device_board_status, 2);
            }
        }else if (view.getId() == R.id.device_third_board_status) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
            } else {
                readMainSerialStatus(TcnShareUseData.getInstance().getSerPortGroupMapThird(), TcnShareUseData.getInstance().getBoardTypeThird(), TcnShareUseData.getInstance().getBoardSerPortThird(), device_third_board_status, 3);
            }
        }else if (view.getId() == R.id.device_four_board_status) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
            } else {
                readMainSerialStatus(TcnShareUseData.getInstance().getSerPortGroupMapFourth(), TcnShareUseData.getInstance().getBoardTypeFourth(), TcnShareUseData.getInstance().getBoardSerPortFourth(), device_four_board_status, 4);
            }
        } else if (view.getId() == R.id.main_ws_device_board || view.getId() == R.id.main_ws_device_layout) {//主WS串口
            TcnBoardIF.getInstance().getAllDevices();
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.bstand_serial_485_title1), "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortDrive485Control());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    main_ws_device_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortDrive485Control(selectStr);
                    main_ws_device_board_status.setText(getStringSkin(R.string.query));

                }
            });
            basePickerDialog.show();
        } else if (view.getId() == R.id.main_ws_device_board_status) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
            }

        } else if (view.getId() == R.id.main_ws_baudrate_board) {
            // The WS baud rate uses the shared twelve-rate list. main_ws_baudrate_board gets its
            // listener in initView, so this branch is reachable only after the stub is inflated.
            String[] baudRateArr = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.bstand_serial_485_title2), "", "", baudRateArr);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getDrive485BaudRate());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    main_ws_baudrate_board.setText(selectStr);
                    TcnShareUseData.getInstance().setDrive485BaudRate(selectStr);
                }
            });
            basePickerDialog.show();
        } else if (view.getId() == R.id.ws_device_control_type_board) {
            // WS control types store the chosen title directly, without a getBoadType conversion.
            // initData shows types 1, 3 and 4 through TcnUtility.getDeviceControlTypeShow. If
            // getData has not run yet, deviceControlWsTypeShow is still null when passed here.
            new SelectDialog(getContext(), deviceControlWsTypeShow, ws_device_control_type_board.getText().toString(), getStringSkin(R.string.bstand_serial_485_title3), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List arrays) {
                    if (ws_device_control_type_board != null) {
                        ws_device_control_type_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                    }
                    TcnShareUseData.getInstance().setWsBoardType(((SaleEntity) arrays.get(position)).getTitle());

                }
            }).show();
        } else if (view.getId() == R.id.ws_device_seriport_map_group_1_board) {
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            // WS group maps come from TcnConstant.SRIPORT_TEMP_MAP, not from the SRIPORT_GRP_MAP
            // list the board ports use. The value picked is stored as is.
            basePickerDialog.setData(getStringSkin(R.string.bstand_serial_485_title7), "", "", TcnConstant.SRIPORT_TEMP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapWsFirst());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    ws_device_seriport_map_group_1_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapWsFirst(selectStr);
                }
            });
            basePickerDialog.show();
        } else if (view.getId() == R.id.ws_device2_control_type_board) {
            new SelectDialog(getContext(), deviceControlWsTypeShow, ws_device2_control_type_board.getText().toString(), getStringSkin(R.string.bstand_serial_485_title4), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List arrays) {
                    if (ws_device2_control_type_board != null) {
                        ws_device2_control_type_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                    }
                    TcnShareUseData.getInstance().setWsBoardTypeSecond(((SaleEntity) arrays.get(position)).getTitle());

                }
            }).show();
        } else if (view.getId() == R.id.ws_device_seriport_map_group_2_board) {
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.bstand_serial_485_title8), "", "", TcnConstant.SRIPORT_TEMP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapWsSecond());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    ws_device_seriport_map_group_2_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapWsSecond(selectStr);
                }
            });
            basePickerDialog.show();
        } else if (view.getId() == R.id.ws_device3_control_type_board) {
            new SelectDialog(getContext(), deviceControlWsTypeShow, ws_device3_control_type_board.getText().toString(), getStringSkin(R.string.bstand_serial_485_title5), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List arrays) {
                    if (ws_device3_control_type_board != null) {
                        ws_device3_control_type_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                    }
                    TcnShareUseData.getInstance().setWsBoardTypeThird(((SaleEntity) arrays.get(position)).getTitle());
                }
            }).show();
        } else if (view.getId() == R.id.ws_device_seriport_map_group_3_board) {
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.bstand_serial_485_title9), "", "", TcnConstant.SRIPORT_TEMP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapWsThird());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    ws_device_seriport_map_group_3_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapWsThird(selectStr);
                }
            });
            basePickerDialog.show();
        } else if (view.getId() == R.id.ws_device4_control_type_board) {
            new SelectDialog(getContext(), deviceControlWsTypeShow, ws_device4_control_type_board.getText().toString(), getStringSkin(R.string.bstand_serial_485_title6), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List arrays) {
                    if (ws_device4_control_type_board != null) {
                        ws_device4_control_type_board.setText(((SaleEntity) arrays.get(position)).getTitle());
                    }
                    TcnShareUseData.getInstance().setWsBoardTypeFourth(((SaleEntity) arrays.get(position)).getTitle());

                }
            }).show();
        } else if (view.getId() == R.id.ws_device_seriport_map_group_4_board) {
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            basePickerDialog.setData(getStringSkin(R.string.bstand_serial_485_title10), "", "", TcnConstant.SRIPORT_TEMP_MAP);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapWsFourth());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    ws_device_seriport_map_group_4_board.setText(selectStr);
                    TcnShareUseData.getInstance().setSerPortGroupMapWsFourth(selectStr);
                }
            });
            basePickerDialog.show();
        } else if (view.getId() == R.id.ws_check_button) {
            // The sequence runs as follows. Show loading, call TcnBoardIF.disCk, and broadcast
            // MACHINE_WS_CHECK_AUTO with type 0. After 3000 ms, start OtherDriverAutoCheck. Its
            // callback broadcasts type 1, calls startCk and hides the loading overlay. If that
            // callback never arrives, this code never reaches startCk or hideLoading.
            showLoading(getStringRes(R.string.ws_check_auto_ing), 20);
            try {
                TcnBoardIF.getInstance().disCk();
                Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
                intent.putExtra("machine_ws_check_auto_type", 0);
                getContext().sendBroadcast(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OtherDriverAutoCheck.getInstance().init();
                        OtherDriverAutoCheck.getInstance().setCallback(new OtherDriverAutoCheck.IResult() {
                            @Override
                            public void onResult() {
                                // Clearing the first-install flag is the first thing the callback
                                // does, before the second broadcast. This runs whether the check
                                // then counts as a success or a failure.
                                TcnShareUseData.getInstance().setFirstInstall(false);
                                Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
                                intent.putExtra("machine_ws_check_auto_type", 1);
                                // getContext returns null once the fragment is detached. The check
                                // keeps the type 1 broadcast from failing if the result arrives
                                // after the page has been left.
                                if (getContext() != null) {
                                    getContext().sendBroadcast(intent);
                                }
                                TcnBoardIF.getInstance().startCk();
                                hideLoading();
                                // The check counts as failed only when all four WS group maps
                                // equal "NONE". If the maps read "NONE", "NONE", "NONE", "NONE",
                                // the fail toast shows. If the first reads anything else, the
                                // success toast shows instead.
                                if (TcnShareUseData.getInstance().getSerPortGroupMapWsFirst().equals("NONE") && TcnShareUseData.getInstance().getSerPortGroupMapWsSecond().equals("NONE")
                                && TcnShareUseData.getInstance().getSerPortGroupMapWsThird().equals("NONE") && TcnShareUseData.getInstance().getSerPortGroupMapWsFourth().equals("NONE")) {
                                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ws_check_auto_fail));
                                } else {
                                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ws_check_auto_success));
                                }

                            }
                        });
                    }
                }, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.nayake_tv) {// Nayax设备串口 --->
            TcnBoardIF.getInstance().getAllDevices();
            String[] devices = TcnBoardIF.getInstance().getAllDevices();
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
            // A literal title is used, as for the beep, body check and alarm pickers. The chosen
            // path is written to nayake_tv, which is non-null whenever this branch can be reached,
            // since the listener is registered only when the view exists.
            basePickerDialog.setData("NayaxSerial", "", "", devices);
            basePickerDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortNayax());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if ("NONE".equals(selectStr)) {// 如果为""就不进行串口匹配
                        selectStr = "";
                    }
                    nayake_tv.setText(selectStr);
                    TcnShareUseData.getInstance().setBoardSerPortNayax(selectStr);
                }
            });
            basePickerDialog.show();
// <--

        }
    }

    /**
     * Probes one board port. The baud rate is always the main board rate, whichever port is
     * probed. ActionFactory.create turns the control type and group map into an action. An empty
     * path is rejected first, then a null action, each with its own toast, before anything is
     * shown or started. The last parameter is not read here.
     */
    private void readMainSerialStatus(String groupId, String type, String serialPath, TextView resultTv, int status) {
        String baudRate = TcnShareUseData.getInstance().getBoardBaudRate();
        ReadSerialStatus.IAction action = ActionFactory.create(type, groupId);
        if (TextUtils.isEmpty(serialPath)) {
            TcnUtilityUI.getToast(getContext(), getStringRes(R.string.bstand_serial_no_sel));
            return;
        }
        if (action == null) {
            // The unsupported toast appends the raw control type, so the operator sees the stored
            // type value that has no matching action.
            TcnUtilityUI.getToast(getContext(), getStringRes(R.string.bstand_serial_no_support) + type);
            return;
        }
        // onResult runs on whatever thread ReadSerialStatus calls back from, and the reader itself
        // is executed on the thread pool. Posting to resultTv moves hideLoading and the text
        // change onto the main thread, and success() picks the normal or error string.
        ReadSerialStatus.IResult iResult = new ReadSerialStatus.IResult() {
            @Override
            public void onResult(SerialResult result) {
                Log.d("ReadSerialStatus", "onResult: " + result);
                resultTv.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (result.success()) {
                            resultTv.setText(getStringRes(R.string.bstand_serial_normal));
                        } else {
                            resultTv.setText(getStringRes(R.string.bstand_serial_error));
                        }
                    }
                });

            }
        };
        // The row is set to "Wait" and the loading overlay shown before the reader is queued. The
        // result callback hides that overlay, so a reader that never calls back leaves it showing.
        resultTv.setText("Wait");
        final ReadSerialStatus serialStatus = new ReadSerialStatus(serialPath, baudRate, action, iResult);
        showLoading(getStringRes(R.string.bstand_serial_query), 60);
        // ThreadPoolManager runs the probe off the main thread. The callback keeps a reference to
        // resultTv until it fires.
        ThreadPoolManager.getInstance().execute(serialStatus);
    }

    /**
     * 加载ViewStub中的其它串口设置项
     */
    private void initView() {
        // Inflates the stub with the remaining rows, binds them, and calls initData to wire most
        // of their listeners and values. Text sizes and labels are applied last. Only reads of
        // layout ids are null-checked, and most of the views bound here are used without checks.
        view_stub = (ViewStub) findViewById(R.id.view_stub);
        // The stub is there once the page's layout is set, and only until it is inflated.
        if (view_stub == null) {
            return;
        }
        // isLoading is set only after a successful inflate. A call that finds no stub returns
        // before this line, so neither the flag nor any row is changed by it.
        view_stub.inflate();
        isLoading = true;

        // The Chinese tail comments name what each label row is for. The labels themselves are
        // filled from skin strings in initSkinStr.
        port_contens_text11 = findViewById(R.id.port_contens_text11);// 键盘串口
        port_contens_text12 = findViewById(R.id.port_contens_text12);// POS机串口
        port_contens_text13 = findViewById(R.id.port_contens_text13);// IC卡串口
        port_contens_text14 = findViewById(R.id.port_contens_text14);// IC卡波特率
        port_contens_text15 = findViewById(R.id.port_contens_text15);// 无源扫码枪串口
        port_contens_text16 = findViewById(R.id.port_contens_text16);// 无源扫码枪波特率
        port_contens_text17 = findViewById(R.id.port_contens_text17);// 掉货开发板串口
        port_contens_text18 = findViewById(R.id.port_contens_text18);// 数码管板串口
        port_contens_text19 = findViewById(R.id.port_contens_text19);// 数码管板波特率
        port_contens_text20 = findViewById(R.id.port_contens_text20);// 制冷板串口
        port_contens_text21 = findViewById(R.id.port_contens_text21);// 制冷板波特率
        port_contens_text22 = findViewById(R.id.port_contens_text22);// MDB板串口
        port_contens_text23 = findViewById(R.id.port_contens_text23);// DEX板串口
        port_contens_text24 = findViewById(R.id.port_contens_text24);// KH板串口
        port_contens_text25 = findViewById(R.id.port_contens_text25);// 测温板串口
        port_contens_text26 = findViewById(R.id.port_contens_text26);// 报警设备串口
        port_contens_text27 = findViewById(R.id.port_contens_text27);// 其他
        port_contens_text28 = findViewById(R.id.port_contens_text28);// 波特率
        port_contens_text29 = findViewById(R.id.port_contens_text29);// 温控串口
        port_contens_text30 = findViewById(R.id.port_contens_text30);// 温控串口2
        port_contens_text33 = findViewById(R.id.port_contens_text33);// 蜂鸣器串口
        port_contens_text40 = findViewById(R.id.port_contens_text40);// 485串口
        port_contens_text41 = findViewById(R.id.port_contens_text41);// 485波特率
        port_contens_text42 = findViewById(R.id.port_contens_text42);
        port_contens_text43 = findViewById(R.id.port_contens_text43);
        port_contens_text44 = findViewById(R.id.port_contens_text44);
        port_contens_text45 = findViewById(R.id.port_contens_text45);
        port_contens_text46 = findViewById(R.id.port_contens_text46);
        port_contens_text47 = findViewById(R.id.port_contens_text47);
        port_contens_text48 = findViewById(R.id.port_contens_text48);
        port_contens_text49 = findViewById(R.id.port_contens_text49);

        device_mdb_board = findViewById(R.id.device_mdb_board);
        device_temp_board = findViewById(R.id.device_temp_board);
        temp_baudrate_board = findViewById(R.id.temp_baudrate_board);
        iccard_device_board = findViewById(R.id.iccard_device_board);
        iccard_baudrate_board = findViewById(R.id.iccard_baudrate_board);
        device_dex_board = findViewById(R.id.device_dex_board);
        device_sensor_board = findViewById(R.id.device_sensor_board);
        pos_device_board = findViewById(R.id.pos_device_board);
        pasiv_scan_pay_compath_board = findViewById(R.id.pasiv_scan_pay_compath_board);
        pasiv_scan_pay_baudrate_board = findViewById(R.id.pasiv_scan_pay_baudrate_board);
        device_dgtdsp_board = findViewById(R.id.device_dgtdsp_board);
        dgtdsp_baudrate_board = findViewById(R.id.dgtdsp_baudrate_board);
        device_kh_board = findViewById(R.id.device_kh_board);
        body_check_board = findViewById(R.id.body_check_board);
        alarm_board = findViewById(R.id.alarm_board);
        other_board = findViewById(R.id.other_board);
        other_baudrate_board = findViewById(R.id.other_baudrate_board);
        tempControlValue = findViewById(R.id.tempControlValue);
        tempControl2Value = findViewById(R.id.tempControl2Value);
        ws_check_button = findViewById(R.id.ws_check_button);

        ws_device_seriport_map_group_4_board = findViewById(R.id.ws_device_seriport_map_group_4_board);
        port_contens_text49 = findViewById(R.id.port_contens_text49);
        ws_device4_control_type_board = findViewById(R.id.ws_device4_control_type_board);
        ws_device_seriport_map_group_3_board = findViewById(R.id.ws_device_seriport_map_group_3_board);
        ws_device3_control_type_board = findViewById(R.id.ws_device3_control_type_board);

        device_key_board =  findViewById(R.id.device_key_board);

        // Registering the second cover lets onClick swallow taps on it just as it does for
        // view_01.
        view_02 = findViewById(R.id.view_02);
        view_02.setOnClickListener(this);

        // The WS main port, its status, its baud rate, control types 1 and 2, and group maps 1 and
        // 2 get listeners here. Control types 3 and 4 and group maps 3 and 4 get theirs in
        // initData.
        main_ws_device_board = findViewById(R.id.main_ws_device_board);
        main_ws_device_board.setOnClickListener(this);
        main_ws_device_board_status = findViewById(R.id.main_ws_device_board_status);
        main_ws_device_board_status.setOnClickListener(this);
        main_ws_baudrate_board = findViewById(R.id.main_ws_baudrate_board);
        main_ws_baudrate_board.setOnClickListener(this);

        ws_device_control_type_board = findViewById(R.id.ws_device_control_type_board);
        ws_device_control_type_board.setOnClickListener(this);
        ws_device_seriport_map_group_1_board = findViewById(R.id.ws_device_seriport_map_group_1_board);
        ws_device_seriport_map_group_1_board.setOnClickListener(this);
        ws_device2_control_type_board = findViewById(R.id.ws_device2_control_type_board);
        ws_device2_control_type_board.setOnClickListener(this);
        ws_device_seriport_map_group_2_board = findViewById(R.id.ws_device_seriport_map_group_2_board);
        ws_device_seriport_map_group_2_board.setOnClickListener(this);

        main_ws_device_layout = findViewById(R.id.main_ws_device_layout);
        main_ws_device_layout.setOnClickListener(this);
        // The custom baud row and its layout both route to the custom baud branch of onClick.
        // Whether the section is visible at all is decided later in initData from
        // CUSTOM_CONFIG_EXISTS.
        tv_baudrate_customer = findViewById(R.id.tv_baudrate_customer);
        tv_baudrate_customer.setOnClickListener(this);
        ll_baudrate_customer = findViewById(R.id.ll_baudrate_customer);// 波特率布局
        ll_baudrate_customer.setOnClickListener(this);

        text_baudrate_customer = findViewById(R.id.text_baudrate_customer);
        tv_device_customer = findViewById(R.id.tv_device_customer);//串口
        ll_customer = findViewById(R.id.ll_customer);// 串口总布局

        // The custom port layout and, a few lines below, tv_device_customer both open the custom
        // port picker.
        ll_device_customer = findViewById(R.id.ll_device_customer);
        ll_device_customer.setOnClickListener(this);
        text_device_customer = findViewById(R.id.text_device_customer);
        port_contens_text36 = findViewById(R.id.port_contens_text36);
        nayake_tv = findViewById(R.id.nayake_tv);
        if (nayake_tv != null) {
            nayake_tv.setOnClickListener(this);
            nayake_tv.setText(TcnShareUseData.getInstance().getBoardSerPortNayax());
        }

        port_contens_text31 = findViewById(R.id.port_contens_text31);//串口名字
        port_contens_text32 = findViewById(R.id.port_contens_text32);//波特率名字
        port_contens_text34 = findViewById(R.id.port_contens_text34);
        if (tv_device_customer != null) {
            tv_device_customer.setOnClickListener(this);
        }
        // The beep row shows its stored port and takes the page text size whatever the language,
        // unlike most rows, which are resized only for non-Chinese pages.
        tvBeep = findViewById(R.id.beep_tv);
        if (tvBeep != null) {
            tvBeep.setText(TcnShareUseData.getInstance().getBoardSerPortBeep());
            tvBeep.setTextSize(textSize);
            tvBeep.setOnClickListener(this);
        }

        // initData runs before the text-size block and initSkinStr, which use several rows bound
        // above without null checks.
        initData();

        // Same language rule as in init: only an exact "zh" background keeps the layout's sizes,
        // and every other value gets textSize across the stub rows.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            port_contens_text11.setTextSize(textSize);
            port_contens_text12.setTextSize(textSize);
            port_contens_text13.setTextSize(textSize);
            port_contens_text14.setTextSize(textSize);
            port_contens_text15.setTextSize(textSize);
            port_contens_text16.setTextSize(textSize);
            port_contens_text17.setTextSize(textSize);
            port_contens_text18.setTextSize(textSize);
            port_contens_text19.setTextSize(textSize);
            port_contens_text20.setTextSize(textSize);
            port_contens_text21.setTextSize(textSize);
            port_contens_text22.setTextSize(textSize);
            port_contens_text23.setTextSize(textSize);
            port_contens_text24.setTextSize(textSize);
            port_contens_text25.setTextSize(textSize);
            port_contens_text26.setTextSize(textSize);
            port_contens_text27.setTextSize(textSize);
            port_contens_text28.setTextSize(textSize);
            port_contens_text29.setTextSize(textSize);
            port_contens_text30.setTextSize(textSize);
            port_contens_text33.setTextSize(textSize);
            port_contens_text36.setTextSize(textSize);
            port_contens_text40.setTextSize(textSize);
            port_contens_text41.setTextSize(textSize);
            port_contens_text42.setTextSize(textSize);
            port_contens_text43.setTextSize(textSize);
            port_contens_text44.setTextSize(textSize);
            port_contens_text45.setTextSize(textSize);
            port_contens_text46.setTextSize(textSize);
            port_contens_text47.setTextSize(textSize);
            port_contens_text48.setTextSize(textSize);
            port_contens_text49.setTextSize(textSize);

            iccard_baudrate_board.setTextSize(textSize);
            device_mdb_board.setTextSize(textSize);
            device_temp_board.setTextSize(textSize);
            temp_baudrate_board.setTextSize(textSize);
            iccard_device_board.setTextSize(textSize);
            device_dex_board.setTextSize(textSize);
            device_sensor_board.setTextSize(textSize);
            pos_device_board.setTextSize(textSize);
            pasiv_scan_pay_compath_board.setTextSize(textSize);
            device_dgtdsp_board.setTextSize(textSize);
            dgtdsp_baudrate_board.setTextSize(textSize);
            device_kh_board.setTextSize(textSize);
            body_check_board.setTextSize(textSize);
            alarm_board.setTextSize(textSize);
            other_board.setTextSize(textSize);
            other_baudrate_board.setTextSize(textSize);
            tempControlValue.setTextSize(textSize);
            tempControl2Value.setTextSize(textSize);
            ws_device_seriport_map_group_4_board.setTextSize(textSize);
            ws_device4_control_type_board.setTextSize(textSize);
            ws_device_seriport_map_group_3_board.setTextSize(textSize);
            main_ws_device_board_status.setTextSize(textSize);
            ws_device3_control_type_board.setTextSize(textSize);
            main_ws_baudrate_board.setTextSize(textSize);
            ws_device2_control_type_board.setTextSize(textSize);
            ws_device_seriport_map_group_1_board.setTextSize(textSize);
            ws_device_control_type_board.setTextSize(textSize);
            main_ws_device_board.setTextSize(textSize);
            text_baudrate_customer.setTextSize(textSize);
            tv_device_customer.setTextSize(textSize);
            text_device_customer.setTextSize(textSize);
        }

        // Labels come after sizing, so the label text is set on views that already have their
        // final size.
        initSkinStr();

    }

    /**
     * Sets the stub row labels from skin strings. The WS check button reads its string from the
     * com.tallanor.bcomm resources, not this module's R.
     */
    private void initSkinStr() {
        ws_check_button.setText(getStringSkin(com.tallanor.bcomm.R.string.ws_check_auto));
        port_contens_text22.setText(getStringSkin(R.string.ui_base_serial_mdb_serial));
        port_contens_text20.setText(getStringSkin(R.string.ui_base_serial_temp_serial));
        port_contens_text21.setText(getStringSkin(R.string.ui_base_serial_temp_baud_rate));
        port_contens_text13.setText(getStringSkin(R.string.ui_base_serial_port_ICCard_serial));
        port_contens_text14.setText(getStringSkin(R.string.ui_base_serial_ic_baud_rate));
        port_contens_text23.setText(getStringSkin(R.string.ui_base_serial_dex_serial));
        port_contens_text17.setText(getStringSkin(R.string.serial_port_drop_sensor));
        port_contens_text11.setText(getStringSkin(R.string.ui_base_serial_port_key_serial));
        port_contens_text12.setText(getStringSkin(R.string.ui_base_serial_port_pos_serial));
        port_contens_text15.setText(getStringSkin(R.string.ui_base_serial_passive_pay_serial));
        port_contens_text16.setText(getStringSkin(R.string.ui_base_serial_passive_pay_baud_rate));
        port_contens_text18.setText(getStringSkin(R.string.ui_base_serial_digital_tube_serial));
        port_contens_text19.setText(getStringSkin(R.string.ui_base_serial_digital_tube_baud_rate));
        port_contens_text24.setText(getStringSkin(R.string.ui_base_serial_KH_serial));
        port_contens_text25.setText(getStringSkin(R.string.bstand_body_check));
        port_contens_text26.setText(getStringSkin(R.string.bstand_alarm));
        port_contens_text27.setText(getStringSkin(R.string.ui_base_serial_port_other));
        port_contens_text28.setText(getStringSkin(R.string.ui_base_serial_other_baud_rate));
        port_contens_text29.setText(getStringSkin(R.string.ui_base_serial_temp_control));
        port_contens_text30.setText(getStringSkin(R.string.ui_base_serial_temp_control_2));
        port_contens_text31.setText(getStringSkin(R.string.ui_base_serial_custom_serial));
        port_contens_text32.setText(getStringSkin(R.string.ui_base_serial_custom_baud_rate));
        port_contens_text33.setText(getStringSkin(R.string.ui_base_serial_beepserial));
        port_contens_text34.setText(getStringSkin(R.string.ui_base_serial_update));
        port_contens_text40.setText(getStringSkin(R.string.bstand_serial_485_title1));
        port_contens_text41.setText(getStringSkin(R.string.bstand_serial_485_title2));
        port_contens_text42.setText(getStringSkin(R.string.bstand_serial_485_title3));
        port_contens_text43.setText(getStringSkin(R.string.bstand_serial_485_title7));
        port_contens_text44.setText(getStringSkin(R.string.bstand_serial_485_title4));
        port_contens_text45.setText(getStringSkin(R.string.bstand_serial_485_title8));
        port_contens_text46.setText(getStringSkin(R.string.bstand_serial_485_title5));
        port_contens_text47.setText(getStringSkin(R.string.bstand_serial_485_title9));
        port_contens_text48.setText(getStringSkin(R.string.bstand_serial_485_title6));
        port_contens_text49.setText(getStringSkin(R.string.bstand_serial_485_title10));
    }

    /**
     * 初始化获取设置数据的方法
     */
    private void initData() {

        if (device_mdb_board != null) {
            device_mdb_board.setOnClickListener(this);
            device_mdb_board.setText(TcnShareUseData.getInstance().getBoardSerPortMDB());
        }
        if (device_temp_board != null) {
            device_temp_board.setOnClickListener(this);
            device_temp_board.setText(TcnShareUseData.getInstance().getSerPortTemp());
        }
        if (temp_baudrate_board != null) {
            temp_baudrate_board.setOnClickListener(this);
            temp_baudrate_board.setText(TcnShareUseData.getInstance().getTempBaudRate());
        }
        if (iccard_device_board != null) {
            iccard_device_board.setOnClickListener(this);
            iccard_device_board.setText(TcnShareUseData.getInstance().getICCardComPath());
        }
        if (iccard_baudrate_board != null) {
            iccard_baudrate_board.setOnClickListener(this);
            iccard_baudrate_board.setText(TcnShareUseData.getInstance().getICCardBaudrate());
        }
        if (device_dex_board != null) {
            device_dex_board.setOnClickListener(this);
            device_dex_board.setText(TcnShareUseData.getInstance().getBoardSerPortDex());
        }
        if (device_sensor_board != null) {
            device_sensor_board.setOnClickListener(this);
            device_sensor_board.setText(TcnShareUseData.getInstance().getBoardSerPortSensor());
        }
        if (pos_device_board != null) {
            pos_device_board.setOnClickListener(this);
            pos_device_board.setText(TcnShareUseData.getInstance().getPosComPath());
        }
        // The scanner path may hold the USB button label if that entry was picked in onClick, and
        // it is shown here as is.
        if (pasiv_scan_pay_compath_board != null) {
            pasiv_scan_pay_compath_board.setOnClickListener(this);
            pasiv_scan_pay_compath_board.setText(TcnShareUseData.getInstance().getPassiveScanPayComPath());
        }

        if (pasiv_scan_pay_baudrate_board != null) {
            pasiv_scan_pay_baudrate_board.setOnClickListener(this);
            pasiv_scan_pay_baudrate_board.setText(TcnShareUseData.getInstance().getPassiveScanPayComBaudrate());
        }

        if (device_dgtdsp_board != null) {
            device_dgtdsp_board.setOnClickListener(this);
            device_dgtdsp_board.setText(TcnShareUseData.getInstance().getBoardSerPortDgtDsp());
        }

        if (dgtdsp_baudrate_board != null) {
            dgtdsp_baudrate_board.setOnClickListener(this);
            dgtdsp_baudrate_board.setText(TcnShareUseData.getInstance().getDgtDspBaudRate());
        }

        if (device_kh_board != null) {
            device_kh_board.setOnClickListener(this);
            device_kh_board.setText(TcnShareUseData.getInstance().getBoardSerPortKH());
        }

        // The body-check and alarm rows are made clickable and show their stored ports.
        if (body_check_board != null) {
            body_check_board.setOnClickListener(this);
            body_check_board.setText(TcnShareUseData.getInstance().getBoardSerPortBodyCheck());
        }

        if (alarm_board != null) {
            alarm_board.setOnClickListener(this);
            alarm_board.setText(TcnShareUseData.getInstance().getBoardSerPortAlarm());
        }

        if (other_board != null) {
            other_board.setOnClickListener(this);
            other_board.setText(TcnShareUseData.getInstance().getOtherComPath());
        }
        if (other_baudrate_board != null) {
            other_baudrate_board.setOnClickListener(this);
            other_baudrate_board.setText(TcnShareUseData.getInstance().getOtherComBaudrate());
        }
        if (tempControlValue != null) {
            tempControlValue.setOnClickListener(this);
            tempControlValue.setText(TcnShareUseData.getInstance().getSerPortTempControl());
        }
        if (tempControl2Value != null) {
            tempControl2Value.setOnClickListener(this);
            tempControl2Value.setText(TcnShareUseData.getInstance().getSerPortTempControl2());
        }

        if (ws_check_button != null) {
            ws_check_button.setOnClickListener(this);
            String string = Build.DISPLAY;
            // Build.DISPLAY is the system build display string. The button is shown only when it
            // contains one of these two exact substrings, and hidden on every other build.
            if(string.contains("RK3288-K518-100U_V7.5") || string.contains("RK3288-K518-WEIXIN-101U_V7.5.9")) {
                ws_check_button.setVisibility(View.VISIBLE);
            } else {
                ws_check_button.setVisibility(View.GONE);
            }

        }
        if (ws_device_seriport_map_group_4_board != null) {
            ws_device_seriport_map_group_4_board.setOnClickListener(this);
            String str = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();
            ws_device_seriport_map_group_4_board.setText(str);
        }

        if (ws_device4_control_type_board != null) {
            ws_device4_control_type_board.setOnClickListener(this);
            // WS control type 4 is shown through TcnUtility.getDeviceControlTypeShow, as are types
            // 3 and 1 below.
            String showStr = TcnUtility.getDeviceControlTypeShow(TcnShareUseData.getInstance().getWsBoardTypeFourth());
            ws_device4_control_type_board.setText(showStr);
        }

        if (ws_device_seriport_map_group_3_board != null) {
            ws_device_seriport_map_group_3_board.setOnClickListener(this);
            String showStr = TcnUtility.getDeviceControlTypeShow(TcnShareUseData.getInstance().getSerPortGroupMapWsThird());
            ws_device_seriport_map_group_3_board.setText(showStr);
        }

        if (ws_device3_control_type_board != null) {
            ws_device3_control_type_board.setOnClickListener(this);
            String showStr = TcnUtility.getDeviceControlTypeShow(TcnShareUseData.getInstance().getWsBoardTypeThird());
            ws_device3_control_type_board.setText(showStr);
        }

        // These rows only get their text here. Their listeners were registered earlier in
        // initView.
        if (main_ws_baudrate_board != null) {
            main_ws_baudrate_board.setText(TcnShareUseData.getInstance().getDrive485BaudRate());
        }

        // WS control type 2 and group map 1 are shown as stored, without the
        // getDeviceControlTypeShow conversion used for types 1, 3 and 4.
        if (ws_device2_control_type_board != null) {
            ws_device2_control_type_board.setText(TcnShareUseData.getInstance().getWsBoardTypeSecond());
        }

        if (ws_device_seriport_map_group_1_board != null) {
            ws_device_seriport_map_group_1_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapWsFirst());
        }

        if (ws_device_control_type_board != null) {
            String showStr = TcnUtility.getDeviceControlTypeShow(TcnShareUseData.getInstance().getWsBoardType());
            ws_device_control_type_board.setText(showStr);
        }
        if (main_ws_device_board != null) {
            main_ws_device_board.setText(TcnShareUseData.getInstance().getSerPortDrive485Control());
        }
        // 键盘串口初始化
        if (device_key_board != null) {
            device_key_board.setOnClickListener(this);
            device_key_board.setText(TcnShareUseData.getInstance().getBoardSerPortKey());
        }

        // 判断自定义串口是否存在
        TcnLog.getInstance().LoggerDebug("", TAG, "串口设置", "非标文件查询" + TcnShareUseData.getInstance().getOtherDataBoolen("CUSTOM_CONFIG_EXISTS", false));
        // The custom section is shown only when the CUSTOM_CONFIG_EXISTS other-data flag is true.
        // Its labels come from the "CUSTOMSERIALMsg" and "CustomBaudrateMsg" keys, with built-in
        // defaults when either key is missing. The stored port and the custom rate, turned into a
        // string, fill the values.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("CUSTOM_CONFIG_EXISTS", false)) {
            ll_customer.setVisibility(View.VISIBLE);
            text_device_customer.setText(TcnShareUseData.getInstance().getOtherData("CUSTOMSERIALMsg", "串口"));
            text_baudrate_customer.setText(TcnShareUseData.getInstance().getOtherData("CustomBaudrateMsg", "波特率"));
            tv_device_customer.setText(TcnShareUseData.getInstance().getBoardSerPortCustom());
            tv_baudrate_customer.setText(TcnShareUseData.getInstance().getCustomBaudrate() + "");
        } else {
            ll_customer.setVisibility(View.GONE);
        }

    }

    /**
     * Cancels a pending initView posted by onResume and drops the handler. If the stub had been
     * found, isLoading is reset so the next onResume schedules initView again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        // On that rerun, findViewById no longer returns the stub, so initView returns before
        // inflating. The rows bound earlier keep their views and values from the first pass.
        if (view_stub != null) {
            view_stub = null;
            isLoading = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The covers are restored and edit mode is cleared before anything else, so every return
        // to this page starts with editing locked.
        setCoverage();
        if (!isLoading) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            };
            if (handler == null) {
                handler = new Handler();
            }
            // The handler is created on first use after a pause. Posting through the field keeps
            // the runnable removable by onPause, unlike the initial post in onCreateViewLazy.
            handler.postDelayed(runnable, 500);// 延时500ms加载
        }
    }

    /**
     * Ends edit mode without touching TcnShareUseData: values already chosen stay stored. The
     * covers are shown again only when both exist, which needs the stub to have been inflated.
     */
    private void setCoverage() {
        isEnterChange = false;
        if (view_01 != null && view_02 != null) {
            view_02.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);
        }
    }

}
