/*
 * Shows a two-tab debug screen: one tab sends fixed commands for the over_* buttons straight to
 * the board through TcnBoardIF.reqLifterUp, and the other lists MagnetronIsOpen entries from
 * HeatShipStrategy and runs a two-step heating update. initView binds the views and adapter, then
 * getDate fills the list when the lazy view is created. The board listener is registered on resume
 * and removed on pause, so VendListener only reacts while the fragment is resumed. The update flow
 * lives in flagClick, which onClick and VendListener share: confirming the update sends command 34
 * and waits for event 382 with param 1, which opens a second confirm that sends command 35 with
 * the seek time and box mask.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.MagnetAdapter;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import com.tallanor.background.standard.widget.ConfirmSelectionHeatDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.bean.heat.MagnetronIsOpen;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 烤炉的远部设置界面
 */
public class DebugFireSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Tag passed to TcnBoardIF.LoggerError by the event listener for null events and for every 382
     * event.
     */
    private final static String TAG = "DebugFireSetFragment";
    private LinearLayout set_btn_layout;
    private RecyclerView ckg_type_recycler;//烤盒显示的头部
    private MagnetAdapter adapter;
    /**
     * Holds only the two tab buttons, so show() can highlight the chosen tab and reset every other
     * one.
     */
    private List<Button> btnList = new ArrayList<>();
    private Button fire_set_btn, ckg_set_btn;
    private LinearLayout fire_set_layout;
    private ConstraintLayout ckg_set_layout;
    private TextView ckg_title_text, ckg_title_text1, ckg_title_text2,
            over_title_text1, over_title_text2, over_title_text3, over_title_text4;
    private ImageView ckg_help;
    private TempSeekbar seek_hot_time;
    private CheckBox ckg_num1, ckg_num2, ckg_num3;
    private Button ckg_update_btn;

    private Button over_cm_open_btn, over_cm_close_btn, over_db_open_btn, over_db_close_btn, over_qh_open_btn, over_qh_close_btn;
    private Button over_led_open_btn, over_led_close_btn;
    private TextView over_title_text7, over_title_text8;
    private LoadingDialog mLoadingTest;
    /**
     * Built once so the same instance is registered in onResumeLazy and unregistered in
     * onPauseLazy.
     */
    private VendListener m_vendListener = new VendListener();
    String ckgString = "";
    /**
     * Backing list handed to MagnetAdapter in initView; getDate clears and refills this same
     * instance, then calls notifyDataSetChanged, instead of replacing it.
     */
    private List<MagnetronIsOpen> magnetronIsOpens = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_fire_set);
        // initView must run before getDate, because getDate calls adapter.notifyDataSetChanged and
        // the adapter is only created in initView.
        initView();
        getDate();
        // Any language other than "zh" gets smaller text on the listed labels, buttons and the
        // three box checkboxes (16).
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(ckg_title_text1, ckg_title_text2,
                    over_title_text1, over_title_text2,
                    over_title_text3, over_title_text4,
                    over_title_text7, over_title_text8);
            setButtonListSize(fire_set_btn, ckg_set_btn,
                    ckg_update_btn,
                    over_cm_open_btn, over_cm_close_btn, over_db_open_btn, over_db_close_btn, over_qh_open_btn, over_qh_close_btn,
                    over_led_open_btn, over_led_close_btn);
            ckg_num1.setTextSize(16);
            ckg_num2.setTextSize(16);
            ckg_num3.setTextSize(16);
        }
        //板类型为2576时不显示设置按钮
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
            set_btn_layout.setVisibility(View.GONE);
        } else {
            set_btn_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from the strategy map by looking up keys 1 through the map's size in
     * order, so a map of size 3 yields the entries for keys 1, 2 and 3, in that order.
     */
    private void getDate() {
        magnetronIsOpens.clear();
        HashMap<Integer, MagnetronIsOpen> magnetronIsOpenHashMap = HeatShipStrategy.getInstance().getMagnetronIsOpenHashMap();
        for (int i = 1; i < magnetronIsOpenHashMap.size() + 1; i++) {
            magnetronIsOpens.add(magnetronIsOpenHashMap.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        set_btn_layout = (LinearLayout) findViewById(R.id.set_btn_layout);
        ckg_type_recycler = (RecyclerView) findViewById(R.id.ckg_type_recycler);
        adapter = new MagnetAdapter(getContext(), magnetronIsOpens);
        ckg_type_recycler.setLayoutManager(new LinearLayoutManager(
                getContext()));
        ckg_type_recycler.setAdapter(adapter);
        // Clicking a row saves that row's object back into HeatShipStrategy under its own strategy
        // id, then shows a success toast.
        adapter.setOnItemClickListener(new MagnetAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, MagnetronIsOpen magnetronIsOpen) {
                HeatShipStrategy.getInstance().putMagnetronData(magnetronIsOpen.getStrategyId(), magnetronIsOpen);
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.background_tip_modify_success));
            }
        });
        fire_set_btn = (Button) findViewById(R.id.fire_set_btn);
        ckg_set_btn = (Button) findViewById(R.id.ckg_set_btn);

        btnList.add(fire_set_btn);
        btnList.add(ckg_set_btn);

        fire_set_layout = (LinearLayout) findViewById(R.id.fire_set_layout);
        ckg_set_layout = (ConstraintLayout) findViewById(R.id.ckg_set_layout);
        ckg_title_text = (TextView) findViewById(R.id.ckg_title_text);
        ckg_title_text1 = (TextView) findViewById(R.id.ckg_title_text1);
        ckg_title_text2 = (TextView) findViewById(R.id.ckg_title_text2);

        over_title_text1 = (TextView) findViewById(R.id.over_title_text1);
        over_title_text2 = (TextView) findViewById(R.id.over_title_text2);
        over_title_text3 = (TextView) findViewById(R.id.over_title_text3);
        over_title_text4 = (TextView) findViewById(R.id.over_title_text4);
        ckg_help = (ImageView) findViewById(R.id.ckg_help);
        ckg_help.setOnClickListener(this);

        seek_hot_time = (TempSeekbar) findViewById(R.id.seek_hot_time);
        ckg_num1 = (CheckBox) findViewById(R.id.ckg_num1);
        ckg_num2 = (CheckBox) findViewById(R.id.ckg_num2);
        ckg_num3 = (CheckBox) findViewById(R.id.ckg_num3);
        ckg_update_btn = (Button) findViewById(R.id.ckg_update_btn);

        over_cm_open_btn = (Button) findViewById(R.id.over_cm_open_btn);
        over_cm_close_btn = (Button) findViewById(R.id.over_cm_close_btn);

        over_db_open_btn = (Button) findViewById(R.id.over_db_open_btn);
        over_db_close_btn = (Button) findViewById(R.id.over_db_close_btn);

        over_qh_open_btn = (Button) findViewById(R.id.over_qh_open_btn);
        over_qh_close_btn = (Button) findViewById(R.id.over_qh_close_btn);

        over_led_open_btn = (Button) findViewById(R.id.over_led_open_btn);
        over_led_close_btn = (Button) findViewById(R.id.over_led_close_btn);

        over_title_text7 = (TextView) findViewById(R.id.over_title_text7);
        over_title_text8 = (TextView) findViewById(R.id.over_title_text8);

        // Heating time runs from 0 to 100 and starts at 0, so the update button refuses to proceed
        // until the user moves the bar.
        seek_hot_time.setMin(0);
        seek_hot_time.setMax(100);
        seek_hot_time.setProgress(0);
        seek_hot_time.setUnit("S");

        fire_set_btn.setOnClickListener(this);
        ckg_set_btn.setOnClickListener(this);
        ckg_update_btn.setOnClickListener(this);

        over_cm_open_btn.setOnClickListener(this);
        over_cm_close_btn.setOnClickListener(this);

        over_db_open_btn.setOnClickListener(this);
        over_db_close_btn.setOnClickListener(this);

        over_qh_open_btn.setOnClickListener(this);
        over_qh_close_btn.setOnClickListener(this);

        over_led_open_btn.setOnClickListener(this);
        over_led_close_btn.setOnClickListener(this);
    }

    /**
     * Gives the passed button the selected background and white text, and gives each other tab in
     * btnList the unselected look.
     */
    private void show(Button ckg_open_btn) {
        for (Button button : btnList) {
            if (button == ckg_open_btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Drives the update flow. -1 means a direct command or nothing pending; R.id.ckg_update_btn
     * means command 34 was sent and the lift-top event should open the second confirm;
     * R.id.ckg_update_btn - 1 means command 35 was sent and the next top event ends the flow.
     */
    private Integer flagClick = -1;

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The fire tab shows fire_set_layout and hides the box settings layout; the null checks
        // guard layouts missing from the inflated view.
        if (v.getId() == R.id.fire_set_btn) {
            show(fire_set_btn);
            if (fire_set_layout != null) {
                fire_set_layout.setVisibility(View.VISIBLE);
            }
            if (ckg_set_layout != null) {
                ckg_set_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.ckg_set_btn) {
            // The help dialog opens every time the box-settings tab is chosen, before the layouts
            // switch.
            new HelpDialog(getContext()).setDesText(getContext().getString(R.string.tips), getContext().getString(R.string.bstand_over_set_hot_help)).show();
            show(ckg_set_btn);
            if (fire_set_layout != null) {
                fire_set_layout.setVisibility(View.GONE);
            }
            if (ckg_set_layout != null) {
                ckg_set_layout.setVisibility(View.VISIBLE);
            }
            ckgString = "";


        } else if (v.getId() == R.id.ckg_help) {
            new HelpDialog(getContext()).setDesText(R.string.bstand_over_debug_hint91).show();
        } else if (v.getId() == R.id.ckg_update_btn) {
            // The flag is set before validation and put back to -1 on each early return, so a
            // rejected attempt leaves no pending update state.
            flagClick = R.id.ckg_update_btn;
            if (!ckg_num1.isChecked() && !ckg_num2.isChecked() && !ckg_num3.isChecked()) {
                // 请至少勾选一个烤盒类型
                TcnUtilityUI.getToast(getContext(), (getResources().getString(R.string.bstand_over_debug_hint25)));
                flagClick = -1;
                return;
            }
            // A progress of 0 is the only value at or below zero that the 0–100 bar can give.
            if (seek_hot_time.getProgress() <= 0) {
                // 烘烤时间不能小于0S
                TcnUtilityUI.getToast(getContext(), (getResources().getString(R.string.bstand_over_debug_hint26)));
                flagClick = -1;
                return;
            }
            // Nothing is sent until the user confirms; on confirm, the loading dialog opens with
            // timeout 10 and command 34 goes out with the flag set, so the 382 handler knows to
            // continue.
            ConfirmSelectionHeatDialog customerDialog = new ConfirmSelectionHeatDialog(getContext());
            customerDialog.setData(getString(R.string.bstand_over_debug_hint68));
            customerDialog.setConfirmSelectionListener(new ConfirmSelectionHeatDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    showLoadingTest(getString(R.string.bstand_over_debug_hint95), 10);
                    flagClick = R.id.ckg_update_btn;
                    TcnBoardIF.getInstance().reqLifterUp(-1, 34, 0, 0);
                }
            });
            customerDialog.show();
        }
        // This is a separate if-chain that runs after the first one, but its ids never match the
        // tab, help or update buttons, so each click triggers at most one branch overall. Each
        // direct command clears flagClick, so a later 380 success or 382 top event only hides the
        // base loading dialog.
        if (v.getId() == R.id.over_cm_open_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 3, 2, 0);
        } else if (v.getId() == R.id.over_cm_close_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 4, 2, 0);
        } else if (v.getId() == R.id.over_db_open_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 3, 4, 0);
        } else if (v.getId() == R.id.over_db_close_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 4, 4, 0);
        } else if (v.getId() == R.id.over_qh_open_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 12, 1, 0);
        } else if (v.getId() == R.id.over_qh_close_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 12, 2, 0);
        } else if (v.getId() == R.id.over_led_open_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 7, 0, 0);
        } else if (v.getId() == R.id.over_led_close_btn) {
            flagClick = -1;
            TcnBoardIF.getInstance().reqLifterUp(-1, 7, 1, 0);
        }
    }

    /**
     * Creates the dialog lazily, once, and makes it non-cancelable; later calls reuse it with a
     * new message and timeout (10 for the first step, 200 for the second).
     */
    protected void showLoadingTest(String msg, int timeOut) {
        if (null == mLoadingTest) {
            mLoadingTest = new LoadingDialog(getContext());
            //是否可以按“返回键”消失
            mLoadingTest.setCancelable(false);
        }
        mLoadingTest.show(msg, timeOut);
    }

    /**
     * 消失等待框
     */
    protected void hideLoadingTest() {
        // Safe to call before any dialog was shown, because it only dismisses an existing
        // instance.
        if (null != mLoadingTest) {
            mLoadingTest.dismiss();
        }
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Registration happens on each resume and is undone in onPauseLazy, which keeps the
        // listener tied to the fragment being visible.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * 处理主板事件回调
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and ignored, so the switch never reads fields of a missing
            // event.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {

                case 394:

                    // For event 394, only param1 -10 is handled: it closes the base loading dialog
                    // and asks the user to check the serial port.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(),
                                getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;

                case 380:
                    // A nonzero param2 shows the text carried in param4 as a toast, whatever the
                    // status in param1.
                    if (0 != cEventInfo.m_lParam2) {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    }
                    if (1 == cEventInfo.m_lParam1) {
                        // 设置成功
                        if (flagClick == -1) {
                            hideLoading();
                        }
                    } else if (2 == cEventInfo.m_lParam1 || 3 == cEventInfo.m_lParam1) {
                        // 设置失败
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(),
                                getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                case 382:

                    // Each 382 event is logged with the current flag, which makes it possible to
                    // trace which step of the update flow the event was matched to.
                    TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString() + "   flagClick : " + String.valueOf(flagClick));
                    if (0 == cEventInfo.m_lParam1) {
                        // 升降杆--上升
                        if (flagClick == -1) {
                            // For a direct command, the lift-rising status (param1 0) opens the
                            // base loading dialog with timeout 5.
                            showLoading(getString(R.string.background_lift_action), 5);
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        // 升降杆--顶部,成功
                        if (flagClick == R.id.ckg_update_btn) {
                            // First top event of the update flow: this closes the command 34
                            // loading dialog and asks for a second confirmation before the heating
                            // command is sent.
                            hideLoadingTest();
                            ConfirmSelectionHeatDialog customerDialog = new ConfirmSelectionHeatDialog(getContext());
                            customerDialog.setData(getString(R.string.bstand_over_debug_hint94));
                            customerDialog.setConfirmSelectionListener(new ConfirmSelectionHeatDialog.ConfirmSelectionListener() {
                                @Override
                                public void onSelectListener() {
                                    showLoadingTest(getString(R.string.bstand_over_debug_hint95), 200);
                                    // The checked boxes become a bit mask: box 1 = 1, box 2 = 2,
                                    // box 3 = 4. For example, boxes 1 and 3 give 1 + 4 = 5, and
                                    // all three give 7. Assigning 1 instead of adding is fine
                                    // because value is still 0 at that point.
                                    int value = 0;
                                    if (ckg_num1.isChecked()) {
                                        value = 1;
                                    }
                                    if (ckg_num2.isChecked()) {
                                        value += 2;
                                    }
                                    if (ckg_num3.isChecked()) {
                                        value += 4;
                                    }


                                    // Command 35 carries the seek bar seconds as its third
                                    // argument and the box mask as its fourth.
                                    TcnBoardIF.getInstance().reqLifterUp(-1, 35, seek_hot_time.getProgress(), value);
                                    // Moving to the second flag value makes the next top event
                                    // close the loading dialog and reset the flag, rather than
                                    // opening the confirm again.
                                    flagClick = R.id.ckg_update_btn - 1;
                                }
                            });
                            customerDialog.show();
                        } else if (flagClick == R.id.ckg_update_btn - 1) {
                            hideLoadingTest();
                            flagClick = -1;
                        } else {
                            // Top events outside the update flow, with the flag at -1, close the
                            // base loading dialog.
                            hideLoading();
                        }

                    } else if (2 == cEventInfo.m_lParam1) {
                        // 升降杆--底部，成功
                    } else if (3 == cEventInfo.m_lParam1) {
                        // 升降杆停止
                    } else if (-10 == cEventInfo.m_lParam1) {
                        // Param1 -10 on event 382 is handled the same way as on 394 and 380: the
                        // loading dialog closes and a serial-port check toast appears.
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(),
                                getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected String setMenuTitle() {
        // Menu title shown for this fragment, taken from the string resource.
        return getStringRes(R.string.bstand_over_debug_hint22);
    }

    @Override
    protected int setMenuID() {
        // Menu id reported to the base fragment; this screen uses 0.
        return 0;
    }
}
