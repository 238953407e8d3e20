/*
 * Test page for microwave hardware. One of two units is picked with one_set_btn or two_set_btn
 * (typeSelect 1 or 2), a heating time (0–120 S) and a three-stop power level are set, and commands
 * go to the board through TcnBoardIF.reqActionDo. Each door, LED and wb button sends a command
 * number that depends on the chosen unit. The heating test runs in two steps tracked by flagClick.
 * over_test_btn sends command 32 and sets flagClick to its ID. A following event 382 with
 * m_lParam1 1 opens a confirmation dialog, whose confirm sends command 33 or 34 and sets flagClick
 * to ID-1, and the next 382 success ends the sequence. Board events arrive through mEventListener
 * only between onResume and onPause.
 */
package com.tallanor.background.standard.fragmentv2.microwave;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import com.tallanor.background.standard.widget.ConfirmSelectionHeatDialog;
import com.tallanor.background.standard.widget.seekbar.SignSeekBar;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.bean.heat.MagnetronIsOpen;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 微波炉测试
 */

public class MicrowaveSHHFTestFragment extends V2BaseLazyFragment implements View.OnClickListener{

    private Button one_set_btn, two_set_btn, over_test_btn;
    private TextView over_title_text1, over_title_text2, over_title_text4, over_title_text5;
    private ImageView microwave_help; //热食帮助
    private Button goods_cmdoor_open_btn, goods_cmdoor_close_btn, goods_led_open_btn, goods_led_close_btn,
            goods_wb_open_btn, goods_wb_close_btn; // 货道操作
    private ImageView goods_wb_open_help, goods_wb_close_help;
    private TempSeekbar seek_hot_time;
    private SignSeekBar seel_hot_power;

    /**
     * Holds only the two unit buttons, so show() can highlight one and restore the other.
     */
    private List<Button> btnList = new ArrayList<>();//概览按钮

    private TextView debug_title_text1,  debug_title_text2,  debug_title_text3, debug_title_text4, debug_title_text5;

    /**
     * 1 or 2 picks the command variant for every board request; initView sets 1, so -1 only lasts
     * until the view is built.
     */
    private int typeSelect = -1;
    /**
     * Key into the magnetron map of HeatShipStrategy, mapped from the power bar as 0→3, 1→2, 2→1;
     * the default 3 matches the bar starting at 0.
     */
    private int selectProgress = 3;
    /**
     * -1 when idle, over_test_btn's ID after the test request, and that ID minus 1 after the
     * heating command is confirmed; event 382 branches on these values.
     */
    private Integer flagClick = -1;  // 标记下位机交互

    private static final String TAG = "MicrowaveSWTestFragment";

    /**
     * Forwards every board event to onVendEventTest; it is registered in onResume and removed in
     * onPause.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        public void VendEvent(VendEventInfo cEvent) {
            onVendEventTest(cEvent);
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_sw_microwave_set);
        initView();
        // For any configured background language other than zh, the inherited size helpers are
        // applied to the titles and main buttons.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(over_title_text1, over_title_text2, over_title_text4,
                    over_title_text5, debug_title_text1, debug_title_text2,
                    debug_title_text3, debug_title_text4, debug_title_text5);
            setButtonListSize(over_test_btn, one_set_btn, two_set_btn);
        }

        // 显示微波炉弹框
        HelpDialog helpDialog = new HelpDialog(getContext());
        // The heating help dialog is shown every time the lazy view is created.
        helpDialog.setDesText(getContext().getString(R.string.tips), getContext().getString(R.string.bstand_over_set_hot_help));
        helpDialog.show();
    }

    private void initView() {
        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);

        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_text5 = (TextView) findViewById(R.id.debug_title_text5);
        goods_wb_open_help = (ImageView) findViewById(R.id.goods_wb_open_help);
        goods_wb_close_help = (ImageView) findViewById(R.id.goods_wb_close_help);
        goods_wb_open_help.setOnClickListener(this);
        goods_wb_close_help.setOnClickListener(this);
        //货道操作
        goods_cmdoor_open_btn = (Button) findViewById(R.id.goods_cmdoor_open_btn);
        goods_cmdoor_close_btn = (Button) findViewById(R.id.goods_cmdoor_close_btn);
        goods_led_open_btn = (Button) findViewById(R.id.goods_led_open_btn);
        goods_led_close_btn = (Button) findViewById(R.id.goods_led_close_btn);
        goods_wb_open_btn = (Button) findViewById(R.id.goods_wb_open_btn);
        goods_wb_close_btn = (Button) findViewById(R.id.goods_wb_close_btn);
        goods_cmdoor_open_btn.setOnClickListener(this);
        goods_cmdoor_close_btn.setOnClickListener(this);
        goods_led_open_btn.setOnClickListener(this);
        goods_led_close_btn.setOnClickListener(this);
        goods_wb_open_btn.setOnClickListener(this);
        goods_wb_close_btn.setOnClickListener(this);

        btnList.add(one_set_btn);
        btnList.add(two_set_btn);
        over_title_text1 = (TextView) findViewById(R.id.over_title_text1);
        over_title_text2 = (TextView) findViewById(R.id.over_title_text2);
        over_title_text4 = (TextView) findViewById(R.id.over_title_text4);
        over_title_text5 = (TextView) findViewById(R.id.over_title_text5);
        microwave_help = (ImageView) findViewById(R.id.microwave_help);

        seek_hot_time = (TempSeekbar) findViewById(R.id.seek_hot_time);
        seel_hot_power = (SignSeekBar) findViewById(R.id.seek_bar_microwave);

        over_test_btn = (Button) findViewById(R.id.over_test_btn);

        // Heating time ranges over 0–120 seconds; the posted reset below sets 0 again on the UI
        // thread after pending work such as layout.
        seek_hot_time.setMin(0);  // 最少0
        seek_hot_time.setMax(120);  // 最大120
        seek_hot_time.setProgress(0); // 默认从 0 开始
        seek_hot_time.setUnit("S");

        seek_hot_time.post(new Runnable() {
            @Override
            public void run() {
                seek_hot_time.setProgress(0);
            }
        });
        over_test_btn.setOnClickListener(this);
        microwave_help.setOnClickListener(this);
        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);
        // Unit 1 is the target of every command until two_set_btn is pressed.
        typeSelect = 1;
        seekBar();
    }

    private void seekBar() {
        // Range 0–2 split into two sections gives the three stops 0, 1 and 2 that the listener
        // maps.
        seel_hot_power.setProgress(0.0f);
        seel_hot_power.getConfigBuilder().min(0.0f)
                .max(2.0f)
                .progress(0.0f)
                .sectionCount(2)
                .sectionTextPosition(2)
                .build();
        seel_hot_power.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee1: " + String.format(Locale.CHINA, "onChanged int:%d, float:%.1f", progress, progressFloat));
                // Example: dragging to the middle stop (progress 1) sets selectProgress to 2.
                if (progress == 0) {
                    selectProgress = 3;
                } else if (progress == 1) {
                    selectProgress = 2;
                } else if (progress == 2) {
                    selectProgress = 1;
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                Log.d("MainActivity", "seekCoffee2: " + String.format(Locale.CHINA, "onActionUp int:%d, float:%.1f", progress, progressFloat));
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee3: " + String.format(Locale.CHINA, "onFinally int:%d, float:%.1f", progress, progressFloat));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click means no test dialog is up, so an earlier test has ended.
        flagClick = -1;
        if(v.getId() == R.id.over_test_btn) {
            // A zero time only shows a toast; nothing is sent and flagClick stays -1.
            if (seek_hot_time.getProgress() <= 0){
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint26));
                return;
            }

            // The test dialog is shown before sending, with 10 passed as its time argument.
            showLoadingTest(getString(R.string.bstand_over_debug_hint95), 10);
            // Marking the test button lets the later 382 success open the confirmation dialog
            // instead of just hiding a dialog.
            flagClick = over_test_btn.getId();
            // Command 32 with a parameter chosen by the unit.
            if (typeSelect == 1){
                TcnBoardIF.getInstance().reqActionDo(-1, 32, "01000000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 32, "02000000");
            }

        } else if(v.getId() == R.id.microwave_help) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(R.string.bstand_over_debug_hint96);
            helpDialog.show();
        } else if(v.getId() == R.id.one_set_btn) {
            // Switching units highlights the chosen button and resets time and power to 0, so no
            // setting carries over from the other unit.
            typeSelect = 1;
            show( one_set_btn);
            seek_hot_time.post(new Runnable() {
                @Override
                public void run() {
                    seek_hot_time.setProgress(0);
                }
            });
            seel_hot_power.setProgress(0.0f);
        } else if(v.getId() == R.id.two_set_btn) {
            typeSelect = 2;
            show( two_set_btn);
            seek_hot_time.post(new Runnable() {
                @Override
                public void run() {
                    seek_hot_time.setProgress(0);
                }
            });
            seel_hot_power.setProgress(0.0f);
        } else if(v.getId() == R.id.goods_cmdoor_open_btn) {
            // Each hardware button sends one command number per unit (door 12/13, LED 20/21, wb
            // 10/11); open and close of the same part differ only in the parameter string.
            if (typeSelect == 1){
                TcnBoardIF.getInstance().reqActionDo(-1, 12, "00000000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 13, "00000000");
            }
        } else if(v.getId() == R.id.goods_cmdoor_close_btn) {
            if (typeSelect == 1){
                TcnBoardIF.getInstance().reqActionDo(-1, 12, "00020000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 13, "00020000");
            }
        } else if(v.getId() == R.id.goods_led_open_btn) {
            if (typeSelect == 1){
                TcnBoardIF.getInstance().reqActionDo(-1, 20, "00010000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 21, "00010000");
            }
        } else if(v.getId() == R.id.goods_led_close_btn) {
            if (typeSelect == 1){
                TcnBoardIF.getInstance().reqActionDo(-1, 20, "00000000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 21, "00000000");
            }
        } else if(v.getId() == R.id.goods_wb_open_btn) {
            if (typeSelect == 1){
                TcnBoardIF.getInstance().reqActionDo(-1, 10, "00000000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 11, "00000000");
            }
        } else if(v.getId() == R.id.goods_wb_close_btn) {
            if (typeSelect == 1){
                TcnBoardIF.getInstance().reqActionDo(-1, 10, "00010000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 11, "00010000");
            }
        } else if(v.getId() == R.id.goods_wb_open_help) {
            // Help images use positions 5 and 6 for unit 1 and 7 and 8 for unit 2.
            if(typeSelect == 1){
                showHintDialog(5, false);
            } else {
                showHintDialog(7, false);
            }
        } else if(v.getId() == R.id.goods_wb_close_help) {
            if(typeSelect == 1){
                showHintDialog(6, false);
            } else {
                showHintDialog(8, false);
            }
        }
    }

    /**
     * Builds the image path from position and boxCmdoor. True gives swjxb<position>.png. Otherwise
     * position below 5 gives swdoor<position>.png and anything else gives .gif. Every call here
     * passes false with 5–8, so position 7 loads swdoor7.gif through Glide.
     */
    private void showHintDialog(int position, boolean boxCmdoor){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());//其中　context　为　MainActivity  this(在MainActivity里使用) 或者  getContext()(在fragment中使用) 或者　其他
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.base_hint_dialog, null);//获取自定义布局文件base_hint_dialog的视图
        TextView textView = (TextView) dialogLayout.findViewById(R.id.content_text);
        ImageView close = (ImageView) dialogLayout.findViewById(R.id.close_backs);
        ImageView imageView = (ImageView) dialogLayout.findViewById(R.id.hint_image);

        String pathNamePls = "";
        if(boxCmdoor){
            pathNamePls = "/mnt/sdcard/TcnFolder/ImageHint/swjxb"+position+".png";
        } else {
            if(position < 5){
                pathNamePls = "/mnt/sdcard/TcnFolder/ImageHint/swdoor"+position+".png";
            } else {
                pathNamePls = "/mnt/sdcard/TcnFolder/ImageHint/swdoor"+position+".gif";
            }
        }
        Glide.with(getContext())
                .load(pathNamePls)
                .into(imageView);

        // The custom layout is set on the window after show(), once the AlertDialog has installed
        // its own content, so it replaces that content.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_white_kx_background);
        dialog.getWindow().setContentView(dialogLayout);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Every button in btnList other than btn gets the unselected background and text colour, so
     * exactly one of the two stays highlighted.
     */
    private void show(Button btn) {
        for (Button button : btnList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
                continue;
            }
            button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_un));
            button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
        }
    }

    /**
     * Created lazily on first use and reused; it is kept apart from the inherited
     * showLoading/hideLoading pair, and only hideLoadingTest dismisses it.
     */
    private LoadingDialog mLoadingTest; //微波炉测试

    protected void showLoadingTest(String showMsg, int lTime){
        if (mLoadingTest == null) {
            mLoadingTest = new LoadingDialog(getContext());
            mLoadingTest.setCancelable(false); // 设置是否可以按返回键取消
        }
        mLoadingTest.show(showMsg, lTime);
    }

    /**
     * Does nothing if the test dialog was never created.
     */
    protected void hideLoadingTest(){
        if (mLoadingTest != null){
            mLoadingTest.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause limits board event handling to the time
        // the page is resumed.
        super.onResume();
        Log.d("print","onResume ----" );
        // 注册测试主板的监听
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("print","onPause --- " );
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    protected void onVendEventTest(VendEventInfo cEvent){
        // Events not listed are ignored; 190 shows the board text at the board's test toast size,
        // and 345 shows the text and hides the inherited loading dialog.
        switch (cEvent.GetEventID()) {
            case 190: {
                TcnUtilityUI.getToast(getContext(), cEvent.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
            }
            break;

            case 345: {
                TcnUtilityUI.getToast(getContext(), cEvent.m_lParam4);

                hideLoading();
            }
            break;

            case 380: {
                // Text is shown only for a nonzero m_lParam2; a success with m_lParam1 1 hides the
                // inherited loading dialog only when no test sequence is running.
                if(cEvent.m_lParam2 != 0){
                    TcnUtilityUI.getToast(getContext(), cEvent.m_lParam4);
                }

                if (1 == cEvent.m_lParam1) {
                    if (flagClick == -1){
                        hideLoading();
                    }
                } else if (-10 == cEvent.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
            }
            break;

            // 出货故障信息上传 -- 如果出货失败，判断是出货故障还是出货异常
            case 158:{
                // A value under 1000 selects the fault wording and anything else the error
                // wording; for example m_lParam1 25 gives the fault text, 25, the code text and
                // m_lParam2.
                if (cEvent.m_lParam1 < 1000){//出货故障
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_fault) + cEvent.m_lParam1 +" "+getString(R.string.ui_base_notify_slot_code)+ cEvent.m_lParam2);
                }
                else{
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_err) + cEvent.m_lParam1+" "+getString(R.string.ui_base_notify_slot_code)+ cEvent.m_lParam2);
                }
            }
            break;

            case 382: { // 反馈结果提示
                TcnBoardIF.getInstance().LoggerError(TAG, cEvent.toString() + "   flagClick : " + flagClick);
                // A 0 result while idle shows the inherited loading dialog with the lift-action
                // text and time argument 5.
                if (0 == cEvent.m_lParam1) {
                    if (flagClick == -1) {
                        showLoading(getString(R.string.background_lift_action), 5);
                    }
                } else if (1 == cEvent.m_lParam1) {
                    // The first success after the test request: the test dialog is replaced by a
                    // confirmation dialog, and nothing is heated until it is confirmed.
                    if (flagClick == over_test_btn.getId()){
                        hideLoadingTest();
                        ConfirmSelectionHeatDialog dialog = new ConfirmSelectionHeatDialog(getContext());
                        dialog.setData(getString(R.string.bstand_over_debug_hint94));
                        dialog.setConfirmSelectionListener(new ConfirmSelectionHeatDialog.ConfirmSelectionListener() {
                            @Override
                            public void onSelectListener() {
                                // The test dialog reopens with time argument 200 while the heating
                                // command runs.
                                showLoadingTest(getString(R.string.bstand_over_debug_hint95), 200);
                                MagnetronIsOpen magnetronIsOpen = HeatShipStrategy.getInstance().getMagnetronIsOpenHashMap().get(selectProgress);
                                // Time is sent as hex padded to two characters; the maximum 120
                                // gives "78", so two digits always fit.
                                String result = Integer.toHexString(seek_hot_time.getProgress());
                                if (result.length() < 2){
                                    result = "0"+result;
                                }
                                // Three flag pairs plus time: magnetrons one and three on, two
                                // off, and 90 s give "010001" + "5a" = "0100015a".
                                String resultStr = "0"+(magnetronIsOpen.isMagnetronOne()?1:0)+"0"+(magnetronIsOpen.isMagnetronTwo()?1:0)+"0"+(magnetronIsOpen.isMagnetronThere()?1:0) + result;
                                // Command 33 for unit 1 and 34 for unit 2.
                                if (typeSelect == 1){
                                    TcnBoardIF.getInstance().reqActionDo(-1, 33, resultStr);
                                } else {
                                    TcnBoardIF.getInstance().reqActionDo(-1, 34, resultStr);
                                }
                                // ID minus 1 marks that the heating command went out, so the next
                                // 382 success takes the branch below.
                                flagClick = over_test_btn.getId() - 1;
                            }
                        });
                        dialog.show();
                    } else if (flagClick == over_test_btn.getId() - 1) {
                        hideLoadingTest();
                        flagClick = -1;
                    } else {
                        // A success outside the test sequence only hides the inherited loading
                        // dialog.
                        hideLoading();
                    }
                } else if (-10 == cEvent.m_lParam1) {
                    hideLoading();
                    hideLoadingTest();
                    flagClick = -1;
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
            }
            break;
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_1001);
    }

    @Override
    protected int setMenuID() {
        // 1001 is the value MicrowaveFragmentAll selects when it builds its menu.
        return 1001;
    }

}
