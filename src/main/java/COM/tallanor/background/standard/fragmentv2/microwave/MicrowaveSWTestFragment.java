/*
 * Runs a service screen for testing two heating compartments: one_set_btn and two_set_btn set
 * typeSelect to 1 or 2, and each hardware button then sends a board command through
 * TcnBoardIF.reqActionDo, with one command code for compartment 1 and the next code for
 * compartment 2. The heating test has two phases, tracked by flagClick. The test button sends a
 * first command; a later board event 382 with parameter 1 opens a confirmation dialog; confirming
 * it sends the magnetron flags and the heating time. Board events reach onVendEventTest only
 * between onResume and onPause, while mEventListener is registered.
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

public class MicrowaveSWTestFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private final static String TAG = "MicrowaveSWTestFragment";


    private Button goods_cmdoor_open_btn;
    private Button goods_cmdoor_close_btn;
    private Button goods_led_open_btn;
    private Button goods_led_close_btn;
    private Button goods_wb_open_btn;
    private Button goods_wb_close_btn;
    private ImageView goods_wb_open_help;
    private ImageView goods_wb_close_help;

    private Button one_set_btn;
    private Button two_set_btn;

    private TextView debug_title_text1;
    private TextView debug_title_text2;
    private TextView debug_title_text3;
    private TextView debug_title_text4;
    private TextView debug_title_text5;

    private TextView over_title_text1;
    private TextView over_title_text2;
    private TextView over_title_text4;
    private TextView over_title_text5;

    private ImageView microwave_help;
    private TempSeekbar seek_hot_time;
    private SignSeekBar seel_hot_power;
    private Button over_test_btn;

    private LoadingDialog mLoadingTest;

    /**
     * Holds only the two compartment buttons, so show() can highlight the chosen one and reset the
     * other.
     */
    private List<Button> btnList = new ArrayList<>();


    /**
     * Starts at -1 and initView sets it to 1. Every command branch tests only typeSelect == 1, so
     * any other value uses the compartment-2 command codes.
     */
    private int typeSelect = -1;
    /**
     * Key into the HeatShipStrategy magnetron map. The power seekbar sets it in reverse order
     * (progress 0 gives 3, 2 gives 1), so the default 3 matches the bar's starting progress of 0.
     */
    private int selectProgress = 3;

    /**
     * Test phase marker: -1 means no test is pending, R.id.over_test_btn means the first test
     * command was sent, and R.id.over_test_btn - 1 means the confirmed heating command was sent.
     * The 382 event handling branches on these three values.
     */
    private Integer flagClick = -1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_sw_microwave_set);
        initView();


        // Only when the stored background language is not "zh" are these titles and buttons passed
        // to the base-class text and button sizing helpers.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(over_title_text1, over_title_text2, over_title_text4, over_title_text5,
                    debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5);
            setButtonListSize(over_test_btn, one_set_btn, two_set_btn);
        }

        //加热仓说明
        HelpDialog dialog = new HelpDialog(getContext());
        // Shows the heating help dialog every time the lazy view is created, before the user has
        // touched anything.
        dialog.setDesText(getContext().getString(R.string.tips),
                getContext().getString(R.string.bstand_over_set_hot_help)).show();

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_1001);
    }

    @Override
    protected int setMenuID() {
        return 1001;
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

        // Heating time runs from 0 to 120 seconds. It is later sent as two hex digits, and 120 is
        // 0x78, so the value always fits.
        seek_hot_time.setMin(0);
        seek_hot_time.setMax(120);
        seek_hot_time.setProgress(0);
        seek_hot_time.setUnit("S");
        // Repeats the reset on the view's message queue, so zero is applied again after the
        // pending UI work has run.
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

        // Compartment 1 is the default target for every command until two_set_btn is pressed.
        typeSelect = 1;

        seekBar();
    }

    private void seekBar() {
        seel_hot_power.setProgress(0);
        // Three stops, 0 to 2, each mapped to a magnetron configuration through selectProgress.
        seel_hot_power.getConfigBuilder().min(0).max(2).progress(0).sectionCount(2).sectionTextPosition(2).build();
        seel_hot_power.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee1: " + String.format(Locale.CHINA, "onChanged int:%d, float:%.1f", progress, progressFloat));
                // Reverse mapping: for example, dragging to stop 1 stores key 2 and stop 2 stores
                // key 1. Any other progress value leaves the previous key in place.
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
                // The action-up and final callbacks only log; selectProgress is already updated in
                // onProgressChanged.
                Log.d("MainActivity", "seekCoffee2: " + String.format(Locale.CHINA, "onActionUp int:%d, float:%.1f", progress, progressFloat));

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee3: " + String.format(Locale.CHINA, "onFinally int:%d, float:%.1f", progress, progressFloat));

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any click means no test dialog is up, so an earlier test has ended.
        flagClick = -1;
        if (view.getId() == R.id.over_test_btn) {
            // A time of zero is rejected with a toast, and no command is sent.
            if (seek_hot_time.getProgress() <= 0) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint26));
            } else {
                // Shows the non-cancelable test dialog with a timeout of 10, then marks phase one.
                // The 382 event with parameter 1 checks this mark before it opens the confirmation
                // dialog.
                showLoadingTest(getString(R.string.bstand_over_debug_hint95), 10);
                flagClick = R.id.over_test_btn;
                if (typeSelect == 1) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 32, "01000000");
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 32, "02000000");
                }
            }
        } else if (view.getId() == R.id.microwave_help) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(R.string.bstand_over_debug_hint96).show();
        } else if (view.getId() == R.id.one_set_btn) {
            // Switching compartments resets both the time and power bars to zero, so settings
            // chosen for one compartment are not sent to the other.
            typeSelect = 1;
            show(one_set_btn);

            seek_hot_time.post(new Runnable() {
                @Override
                public void run() {
                    seek_hot_time.setProgress(0);
                }
            });
            seel_hot_power.setProgress(0);
        } else if (view.getId() == R.id.two_set_btn) {
            typeSelect = 2;
            show(two_set_btn);
            seek_hot_time.post(new Runnable() {
                @Override
                public void run() {
                    seek_hot_time.setProgress(0);
                }
            });
            seel_hot_power.setProgress(0);
        } else if (view.getId() == R.id.goods_cmdoor_open_btn) {

            // Each hardware button below sends a fixed data string. Compartment 1 uses the lower
            // code of a pair (12, 20, 10) and compartment 2 the next one (13, 21, 11), and the
            // open and close buttons differ only in the data string.
            if (typeSelect == 1) {
                TcnBoardIF.getInstance().reqActionDo(-1, 12, "00000000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 13, "00000000");
            }

        } else if (view.getId() == R.id.goods_cmdoor_close_btn) {

            if (typeSelect == 1) {
                TcnBoardIF.getInstance().reqActionDo(-1, 12, "00020000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 13, "00020000");
            }

        } else if (view.getId() == R.id.goods_led_open_btn) {

            if (typeSelect == 1) {
                TcnBoardIF.getInstance().reqActionDo(-1, 20, "00010000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 21, "00010000");
            }

        } else if (view.getId() == R.id.goods_led_close_btn) {
            if (typeSelect == 1) {
                TcnBoardIF.getInstance().reqActionDo(-1, 20, "00000000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 21, "00000000");
            }
        } else if (view.getId() == R.id.goods_wb_open_btn) {
            if (typeSelect == 1) {
                TcnBoardIF.getInstance().reqActionDo(-1, 10, "00000000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 11, "00000000");
            }
        } else if (view.getId() == R.id.goods_wb_close_btn) {
            if (typeSelect == 1) {
                TcnBoardIF.getInstance().reqActionDo(-1, 10, "00010000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 11, "00010000");
            }
        } else if (view.getId() == R.id.goods_wb_open_help) {
            // Help images 5 and 6 belong to compartment 1 and images 7 and 8 to compartment 2. All
            // four are opened with video set to false.
            if (typeSelect == 1) {
                showHintDialog(5, false);
            } else {
                showHintDialog(7, false);
            }
        } else if (view.getId() == R.id.goods_wb_close_help) {

            if (typeSelect == 1) {
                showHintDialog(6, false);
            } else {
                showHintDialog(8, false);
            }
        }
    }


    /**
     * 显示Hint
     *
     */
    private void showHintDialog(int i, boolean video) {
        // Builds a custom dialog that loads an image from external storage into hint_image with
        // Glide.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.base_hint_dialog, null);
        TextView tv_name = (TextView) contentView.findViewById(R.id.content_text);
        ImageView close_backs = (ImageView) contentView.findViewById(R.id.close_backs);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.hint_image);
        String filePath = "";
        if (video) {
            filePath = "/mnt/sdcard/TcnFolder/ImageHint/swjxb" + i + ".png";
        } else {
            // Indexes below 5 load a .png and the rest a .gif. The callers here pass 5 to 8, so
            // they always get a .gif, for example i = 6 gives swdoor6.gif.
            if (i < 5) {
                filePath = "/mnt/sdcard/TcnFolder/ImageHint/swdoor" + i + ".png";
            } else {
                filePath = "/mnt/sdcard/TcnFolder/ImageHint/swdoor" + i + ".gif";
            }
        }
        Glide.with(getContext())
                .load(filePath)
                .into(imageView);

        // The dialog is shown first, then its window gets the background and the inflated view.
        // close_backs is wired to dismiss this same dialog instance.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_white_kx_background);
        dialog.getWindow().setContentView(contentView);
        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reference comparison picks the pressed button: it gets the highlight drawable and white
     * text, and every other button in btnList gets the unselected style.
     */
    private void show(Button button) {
        for (Button button1 : btnList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }


    /**
     * The dialog is created once, made non-cancelable, and reused for later tests; each call only
     * shows it again with new text and timeout.
     */
    protected void showLoadingTest(String str, int timeout) {
        if (mLoadingTest == null) {
            mLoadingTest = new LoadingDialog(getContext());
            mLoadingTest.setCancelable(false);
        }
        mLoadingTest.show(str, timeout);
    }

    /**
     * Does nothing if showLoadingTest was never called.
     */
    protected void hideLoadingTest() {
        if (mLoadingTest != null) {
            mLoadingTest.dismiss();
        }
    }

    //<editor-fold desc="基础方法">

    @Override
    public void onResume() {
        super.onResume();
        Log.d("print", "onResume ----");
        // Registered here and removed in onPause, so board events are handled only while the
        // fragment is resumed.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("print", "onPause --- ");
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo event) {
            onVendEventTest(event);
        }
    };

    protected void onVendEventTest(VendEventInfo event) {
        // Branches on the board event ID; IDs not listed are ignored.
        switch (event.GetEventID()) {
            case 158:
                // Values of m_lParam1 below 1000 use the slot-fault text and larger values use the
                // slot-error text; both toasts append m_lParam2 as the code.
                if (event.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_fault) + event.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + event.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_err) + event.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + event.m_lParam2);
                }
                break;
            case 380:
                // Any nonzero m_lParam2 shows m_lParam4 as a toast, whatever the value of
                // m_lParam1.
                if (event.m_lParam2 != 0) {
                    TcnUtilityUI.getToast(getContext(), event.m_lParam4);
                }
                // Hides the loading dialog only when no test is pending, so the test dialog is
                // left alone during a test.
                if (1 == event.m_lParam1) {
                    if (flagClick == -1) {
                        hideLoading();
                    }
                } else if (-10 == event.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
            // Always shows the message and hides the loading dialog.
            case 345:
                TcnUtilityUI.getToast(getContext(), event.m_lParam4);
                hideLoading();
                break;
            case 190:
                // Uses the board's configured toast size instead of the default.
                TcnUtilityUI.getToast(getContext(), event.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;
            case 382:

                // Logs every 382 event together with the current phase marker, which helps trace
                // the two-step test.
                TcnBoardIF.getInstance().LoggerError(TAG, event.toString() + "   flagClick : " + flagClick);

                // Parameter 0 shows the lift-action loading dialog only when no test is pending.
                if (event.m_lParam1 == 0) {
                    if (flagClick == -1) {
                        showLoading(getString(R.string.background_lift_action), 5);
                    }
                } else if (1 == event.m_lParam1) {
                    // Phase one done: replaces the test dialog with a confirmation dialog, and
                    // nothing is sent until the user confirms.
                    if (flagClick == R.id.over_test_btn) {
                        hideLoadingTest();
                        ConfirmSelectionHeatDialog dialog = new ConfirmSelectionHeatDialog(getContext());
                        dialog.setData(getString(R.string.bstand_over_debug_hint94));
                        dialog.setConfirmSelectionListener(new ConfirmSelectionHeatDialog.ConfirmSelectionListener() {
                            @Override
                            public void onSelectListener() {
                                showLoadingTest(getString(R.string.bstand_over_debug_hint95), 200);
                                // Looks up the flags for the chosen power level, where
                                // selectProgress is 1, 2 or 3.
                                MagnetronIsOpen magnetronIsOpen = HeatShipStrategy.getInstance().getMagnetronIsOpenHashMap().get(selectProgress);
                                // Pads the time to two lowercase hex digits, so 5 becomes "05" and
                                // 30 becomes "1e". With magnetrons one and three on and two off,
                                // 30 seconds gives the data "0100011e".
                                String timeHex = Integer.toHexString(seek_hot_time.getProgress());
                                if (timeHex.length() < 2) {
                                    timeHex = "0" + timeHex;
                                }
                                //磁控管1是否开启   磁控管2是否开启  磁控管3是否开启   加热时间(十六进制)
                                String send = "0" + (magnetronIsOpen.isMagnetronOne() ? 1 : 0) + "0" + (magnetronIsOpen.isMagnetronTwo() ? 1 : 0) + "0" + (magnetronIsOpen.isMagnetronThere() ? 1 : 0) + timeHex;
                                // Compartment 1 sends command 33 and any other selection sends 34,
                                // with a longer timeout of 200 on the test dialog.
                                if (typeSelect == 1) {
                                    TcnBoardIF.getInstance().reqActionDo(-1, 33, send);
                                } else {
                                    TcnBoardIF.getInstance().reqActionDo(-1, 34, send);
                                }
                                // Moves to phase two, so the next 382 event with parameter 1
                                // closes the test dialog instead of asking again.
                                flagClick = R.id.over_test_btn - 1;
                            }
                        });
                        dialog.show();
                    } else if (flagClick == (R.id.over_test_btn - 1)) {
                        hideLoadingTest();
                        flagClick = -1;
                    } else {
                        // A 382 completion that is not part of a test only hides the ordinary
                        // loading dialog.
                        hideLoading();
                    }

                } else if (-10 == event.m_lParam1) {
                    // Parameter -10 ends any phase: both dialogs are closed, the marker is reset,
                    // and the background_drive_check_seriport text is shown.
                    hideLoading();
                    hideLoadingTest();
                    flagClick = -1;
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
            default:
                break;
        }
    }
    //</editor-fold>
}
