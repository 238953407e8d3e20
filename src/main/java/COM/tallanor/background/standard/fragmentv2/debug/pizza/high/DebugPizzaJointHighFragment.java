/*
 * Drives a hardware debug screen: each button sends a command code with an eight-character hex
 * parameter string to the TcnBoardIF board controller, and results come back later as
 * VendEventInfo events to the inner VendListener. The listener is registered in onResumeLazy and
 * unregistered in onPauseLazy, so events that arrive while the fragment is paused never reach this
 * screen. onClick records which test button was pressed in mClickId, and the listener uses that
 * field to pick which of the three result TextViews receives the reply. The two sequence move
 * buttons arm mYd or mYd1 so that later feedback events send follow-up commands in order, and
 * slot-test events drive one reusable OutDialog held in m_BusyDialog.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Acts as its own click listener, so every button bound in initView is routed through onClick,
 * which dispatches on the view id.
 */
public class DebugPizzaJointHighFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Tag passed to TcnBoardIF.LoggerError for every event this screen logs.
     */
    private static final String TAG = "DebugPizzaJointHighFragment";
    private Context mContext;
    private TextView oven_title_text5, over_title_text1, over_title_text9, over_title_text13, over_title_text17;
    private TextView jxb1_result, jxb2_result, all_result;
    private Button side_door_open, side_door_close, oven_door_open, oven_door_close, pick_up_door_open,
            pick_up_door_close, jxb1_test, jxb1_yd, jxb2_test, jxb2_yd, all_test, all_yd;
    private Button clear_jxb1, clear_jxb2, clear_all, canju_test;

    private TextView debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5;
    private TextView debug_title_text6, debug_title_text7, debug_title_text8, debug_title_text9, debug_title_text10;
    private TextView debug_title_text11, debug_title_text12, debug_title_text13, debug_title_text14, debug_title_text15;

    private EditText jxb1_slot_edit, all_slot_edit;
    private TextView over_title_text6, oven_title_text7, oven_title_text8;
    private TextView over_title_text2, over_title_text3, over_title_text10, over_title_text11, over_title_text14, over_title_text15;
    private TextView over_title_text4, over_title_text16;

    /**
     * Id of the last test button pressed (jxb1_test, jxb2_test or all_test). It is 0 until one is
     * pressed, and while it is 0 the event handlers match no branch, so reply text is dropped. It
     * is never reset, so a late reply from an earlier test lands in the view of whichever test was
     * pressed last.
     */
    private int mClickId = 0;

    /**
     * Set to R.id.jxb2_yd when that button is pressed. It is cleared when the follow-up 0x07
     * command is sent on the next completion feedback (event 382 with m_lParam1 of 1).
     */
    private int mYd = 0;
    /**
     * Set to R.id.all_yd and cleared only when feedback with m_lParam2 of 0x0e arrives. Until
     * then, every completion feedback is checked for the next step of that sequence.
     */
    private int mYd1 = 0;

    /**
     * A single listener instance, so the same object is registered and unregistered with
     * TcnBoardIF.
     */
    private VendListener m_vendListener = new VendListener();
    /**
     * Busy dialog shared by showBusyDialog, cancelBusyDialog and onSlotTest; null means the next
     * showBusyDialog builds a new one.
     */
    protected OutDialog m_BusyDialog = null;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_joint_debug);
        mContext = getContext();
        // The layout must be set before initView, because findViewById looks up views in
        // fragment_joint_debug.
        initView();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_joint_debugging);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    /**
     * Looks up every view in the layout, binds this fragment as the click handler for all sixteen
     * buttons, then adjusts text sizes when the language is not "zh".
     */
    private void initView(){
        oven_title_text5 = (TextView) findViewById(R.id.oven_title_text5);
        over_title_text1 = (TextView) findViewById(R.id.over_title_text1);
        over_title_text9 = (TextView) findViewById(R.id.over_title_text9);
        over_title_text13 = (TextView) findViewById(R.id.over_title_text13);
        over_title_text17 = (TextView) findViewById(R.id.over_title_text17);

        jxb1_result = (TextView) findViewById(R.id.jxb1_result);
        jxb2_result = (TextView) findViewById(R.id.jxb2_result);
        all_result = (TextView) findViewById(R.id.all_result);

        jxb1_slot_edit = (EditText) findViewById(R.id.jxb1_slot_edit);
        all_slot_edit = (EditText) findViewById(R.id.all_slot_edit);

        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_text5 = (TextView) findViewById(R.id.debug_title_text5);
        debug_title_text6 = (TextView) findViewById(R.id.debug_title_text6);
        debug_title_text7 = (TextView) findViewById(R.id.debug_title_text7);
        debug_title_text8 = (TextView) findViewById(R.id.debug_title_text8);
        debug_title_text9 = (TextView) findViewById(R.id.debug_title_text9);
        debug_title_text10 = (TextView) findViewById(R.id.debug_title_text10);
        debug_title_text11 = (TextView) findViewById(R.id.debug_title_text11);
        debug_title_text12 = (TextView) findViewById(R.id.debug_title_text12);
        debug_title_text13 = (TextView) findViewById(R.id.debug_title_text13);
        debug_title_text14 = (TextView) findViewById(R.id.debug_title_text14);
        debug_title_text15 = (TextView) findViewById(R.id.debug_title_text15);

        over_title_text6 = (TextView) findViewById(R.id.over_title_text6);
        oven_title_text7 = (TextView) findViewById(R.id.oven_title_text7);
        oven_title_text8 = (TextView) findViewById(R.id.oven_title_text8);
        over_title_text2 = (TextView) findViewById(R.id.over_title_text2);
        over_title_text3 = (TextView) findViewById(R.id.over_title_text3);

        over_title_text10 = (TextView) findViewById(R.id.over_title_text10);
        over_title_text11 = (TextView) findViewById(R.id.over_title_text11);
        over_title_text14 = (TextView) findViewById(R.id.over_title_text14);
        over_title_text15 = (TextView) findViewById(R.id.over_title_text15);
        over_title_text4 = (TextView) findViewById(R.id.over_title_text4);
        over_title_text16 = (TextView) findViewById(R.id.over_title_text16);

        side_door_open = (Button) findViewById(R.id.side_door_open);
        side_door_close = (Button) findViewById(R.id.side_door_close);
        oven_door_open = (Button) findViewById(R.id.oven_door_open);
        oven_door_close = (Button) findViewById(R.id.oven_door_close);
        pick_up_door_open = (Button) findViewById(R.id.pick_up_door_open);
        pick_up_door_close = (Button) findViewById(R.id.pick_up_door_close);
        canju_test = (Button) findViewById(R.id.canju_test);

        jxb1_test = (Button) findViewById(R.id.jxb1_test);
        jxb1_yd = (Button) findViewById(R.id.jxb1_yd);
        jxb2_test = (Button) findViewById(R.id.jxb2_test);
        jxb2_yd = (Button) findViewById(R.id.jxb2_yd);
        all_test = (Button) findViewById(R.id.all_test);
        all_yd = (Button) findViewById(R.id.all_yd);

        clear_jxb1 = (Button) findViewById(R.id.clear_jxb1);
        clear_jxb2 = (Button) findViewById(R.id.clear_jxb2);
        clear_all = (Button) findViewById(R.id.clear_all);

        // Every button shares one handler; onClick tells them apart by view id.
        side_door_open.setOnClickListener(this);
        side_door_close.setOnClickListener(this);
        oven_door_open.setOnClickListener(this);
        oven_door_close.setOnClickListener(this);
        pick_up_door_open.setOnClickListener(this);
        pick_up_door_close.setOnClickListener(this);
        canju_test.setOnClickListener(this);

        jxb1_test.setOnClickListener(this);
        jxb1_yd.setOnClickListener(this);
        jxb2_test.setOnClickListener(this);
        jxb2_yd.setOnClickListener(this);
        all_test.setOnClickListener(this);
        all_yd.setOnClickListener(this);

        clear_jxb1.setOnClickListener(this);
        clear_jxb2.setOnClickListener(this);
        clear_all.setOnClickListener(this);


        // Resizing applies only when the stored background language is not "zh". The sizes come
        // from the base-class helpers, which take the views as a list of arguments.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            setTextListSize(debug_title_text1,
                    debug_title_text2,
                    debug_title_text3,
                    debug_title_text4,
                    debug_title_text5,
                    debug_title_text6,
                    debug_title_text7,
                    debug_title_text8,
                    debug_title_text9,
                    debug_title_text10,
                    debug_title_text11,
                    debug_title_text12,
                    debug_title_text13,
                    debug_title_text14,
                    debug_title_text15,

                    over_title_text6,
                    oven_title_text7,
                    oven_title_text8,
                    over_title_text2,
                    over_title_text3,
                    over_title_text10,
                    over_title_text11,
                    over_title_text14,
                    over_title_text15,
                    over_title_text4,
                    over_title_text16,

                    jxb1_result,
                    jxb2_result,
                    all_result,
                    over_title_text17);

            setEditListSize(jxb1_slot_edit, all_slot_edit);

            setButtonListSize(  side_door_open,
                    side_door_close,
                    oven_door_open,
                    oven_door_close,
                    pick_up_door_open,
                    pick_up_door_close,

                    jxb1_test,
                    jxb1_yd,
                    jxb2_test,
                    jxb2_yd,
                    all_test,
                    all_yd,

                    clear_jxb1,
                    clear_jxb2,
                    clear_all,
                    canju_test);

            // These four headings are not in the lists above and get a fixed size of 24 scaled
            // pixels instead.
            oven_title_text5.setTextSize(24);
            over_title_text1.setTextSize(24);
            over_title_text9.setTextSize(24);
            over_title_text13.setTextSize(24);

        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Listening starts on every resume, and onPauseLazy removes the same instance. Replies
        // that arrive while the screen is paused are therefore lost, and the result views are not
        // updated for them.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }


    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Routes board events by m_iEventID; event kinds not listed fall to default and are ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener{
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Every event is logged, including a null one, before the null check.
            TcnBoardIF.getInstance().LoggerError(TAG, "cEventInfo ： " + cEventInfo);

            if(null == cEventInfo){
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());

            switch (cEventInfo.m_iEventID) {
                case 338:
                    // slot test
                    try{
                        // Any exception thrown by onSlotTest is swallowed here, so it never
                        // propagates out of VendEvent.
                        onSlotTest(cEventInfo);
                    }catch (Exception ignored){
                    }
                    break;
                // Reply to a test: an m_lParam1 of 1, 2 or 3 picks the string
                // background_drive_tips_clean_fault_success, background_notify_sys_busy or
                // background_notify_receive_goods for the result view of the last-pressed test. A
                // value of -10 shows the serial-port check toast whatever mClickId holds, and
                // other values change nothing.
                case 388:
                    if (1 == cEventInfo.m_lParam1) {
                        if(mClickId == R.id.jxb1_test){
                            jxb1_result.setText(getString(R.string.background_drive_tips_clean_fault_success));
                        }else if(mClickId == R.id.jxb2_test){
                            jxb2_result.setText(getString(R.string.background_drive_tips_clean_fault_success));
                        }else if(mClickId == R.id.all_test){
                            all_result.setText(getString(R.string.background_drive_tips_clean_fault_success));
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        if(mClickId == R.id.jxb1_test){
                            jxb1_result.setText(getString(R.string.background_notify_sys_busy));
                        }else if(mClickId == R.id.jxb2_test){
                            jxb2_result.setText(getString(R.string.background_notify_sys_busy));
                        }else if(mClickId == R.id.all_test){
                            all_result.setText(getString(R.string.background_notify_sys_busy));
                        }
                    } else if (3 == cEventInfo.m_lParam1) {
                        if(mClickId == R.id.jxb1_test){
                            jxb1_result.setText(getString(R.string.background_notify_receive_goods));
                        }else if(mClickId == R.id.jxb2_test){
                            jxb2_result.setText(getString(R.string.background_notify_receive_goods));
                        }else if(mClickId == R.id.all_test){
                            all_result.setText(getString(R.string.background_notify_receive_goods));
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                // Feedback while a movement runs. A value of 0 shows the loading view with the
                // argument 5. A value of 1 means a step finished and may trigger the next command
                // of an armed move sequence. A value of -10 hides loading and shows a toast.
                case 382:
                    //操作反馈
                    if (0 == cEventInfo.m_lParam1) {
                        showLoading(getString(R.string.background_lift_action),5);
                    } else if (1 == cEventInfo.m_lParam1) {
                        //机芯、升降到位
                        if(mYd == R.id.jxb2_yd){
                            mYd = 0;
                            TcnBoardIF.getInstance().reqActionDo(-1, 0x07, "00000000");
                        }else{
                            hideLoading();
                        }

                        // The all_yd sequence works as follows: onClick sends 0x03, a completion
                        // with m_lParam2 of 3 sends 0x0e, and a completion with m_lParam2 of 0x0e
                        // sends 0x07 and disarms. Worked example: 0x03 done (m_lParam2 3), then
                        // 0x0e is sent; 0x0e done (m_lParam2 0x0e), then 0x07 is sent and mYd1
                        // returns to 0.
                        if(mYd1 == R.id.all_yd){
                            if (cEventInfo.m_lParam2 == 3) {
                                TcnBoardIF.getInstance().reqActionDo(-1, 0x0e, "00000000");
                            }
                            if (cEventInfo.m_lParam2 == 0x0e) {
                                //机芯到位
                                mYd1 = 0;
                                TcnBoardIF.getInstance().reqActionDo(-1, 0x07, "00000000");
                            }
                        }else{
                            hideLoading();
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }

                    break;
                // Event 1372 carries reply text in m_lParam4. A null or empty string is ignored;
                // otherwise the text replaces the contents of the last-pressed test's result view.
                case 1372:
                    if(!TextUtils.isEmpty(cEventInfo.m_lParam4)){
                        if(mClickId == R.id.jxb1_test){
                            jxb1_result.setText(cEventInfo.m_lParam4);
                        }else if(mClickId == R.id.jxb2_test){
                            jxb2_result.setText(cEventInfo.m_lParam4);
                        }else if(mClickId == R.id.all_test){
                            all_result.setText(cEventInfo.m_lParam4);
                        }
                    }
                    break;
                // Event 380 splits on m_lParam2. When it is 0, the outcome is read from m_lParam1;
                // otherwise only a jxb1 test shows the text in m_lParam4.
                case 380:

                    if(0 == cEventInfo.m_lParam2){
                        if(1 == cEventInfo.m_lParam1){
                            if(cEventInfo.m_lParam2 != 0){
                                if(mClickId == R.id.jxb1_test){
                                    jxb1_result.setText(cEventInfo.m_lParam2);
                                }else if(mClickId == R.id.jxb2_test){
                                    jxb2_result.setText(cEventInfo.m_lParam2);
                                }else if(mClickId == R.id.all_test){
                                    all_result.setText(cEventInfo.m_lParam2);
                                }
                                hideLoading();
                            }else{
                                if(mClickId == R.id.jxb1_test){
                                    jxb1_result.setText(getString(R.string.background_drive_errcode_normal));
                                }else if(mClickId == R.id.jxb2_test){
                                    jxb2_result.setText(getString(R.string.background_drive_errcode_normal));
                                }else if(mClickId == R.id.all_test){
                                    all_result.setText(getString(R.string.background_drive_errcode_normal));
                                }
                            }
                        } else if (2 == cEventInfo.m_lParam1) {
                            if(mClickId == R.id.jxb1_test){
                                jxb1_result.setText(com.tallanor.bcomm.R.string.background_notify_sys_busy);
                            }else if(mClickId == R.id.jxb2_test){
                                jxb2_result.setText(getString(R.string.background_notify_sys_busy));
                            }else if(mClickId == R.id.all_test){
                                all_result.setText(getString(R.string.background_notify_sys_busy));
                            }
                        } else if (3 == cEventInfo.m_lParam1) {
                            if(mClickId == R.id.jxb1_test){
                                jxb1_result.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                            }else if(mClickId == R.id.jxb2_test){
                                jxb2_result.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                            }else if(mClickId == R.id.all_test){
                                all_result.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                            }
                        } else if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        } else {
                            if(mClickId == R.id.jxb1_test){
                                jxb1_result.setText(getString(R.string.background_drive_errcode_normal));
                            }else if(mClickId == R.id.jxb2_test){
                                jxb2_result.setText(getString(R.string.background_drive_errcode_normal));
                            }else if(mClickId == R.id.all_test){
                                all_result.setText(getString(R.string.background_drive_errcode_normal));
                            }
                        }
                    }else{
                        if(mClickId == R.id.jxb1_test){
                            jxb1_result.setText(cEventInfo.m_lParam4);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Maps the slot-test phase in m_lParam3 to the busy dialog. Phase 1 opens or refreshes the
     * dialog for slot m_lParam1 with a show time of 300. Phases 3 and 2 dismiss it and drop the
     * reference. Any other value only cancels it.
     */
    private void onSlotTest(VendEventInfo cEventInfo) {
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
        if (cEventInfo.m_lParam3 == 1) {
            //运行开始
            showBusyDialog(cEventInfo.m_lParam1, 300, getString(R.string.bstand_over_debug_hint95));// 指示当前正在运行哪一货道
        } else if (cEventInfo.m_lParam3 == 3) {
            //运行结束
            if(!TextUtils.isEmpty(cEventInfo.m_lParam4)){
                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                all_result.setText(cEventInfo.m_lParam4);
            }else{
                all_result.setText(getString(com.tallanor.bcomm.R.string.background_notify_slot_fault)+cEventInfo.m_lParam1 +" "+ getString(com.tallanor.bcomm.R.string.background_notify_slot_code)+cEventInfo.m_lParam2);
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_notify_slot_fault)+ cEventInfo.m_lParam1 +" " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code)+cEventInfo.m_lParam2);
            }
            // Dismissing and nulling the dialog makes the next phase-1 event build a fresh one.
            if (m_BusyDialog != null) {
                m_BusyDialog.dismiss();
                m_BusyDialog = null;
            }
        } else if (cEventInfo.m_lParam3 == 2) {
            if (m_BusyDialog != null) {
                m_BusyDialog.dismiss();
                m_BusyDialog = null;
            }
            // Phase 2 reports success in all_result without showing any toast.
            all_result.setText(getString(com.tallanor.bcomm.R.string.background_drive_success));
        } else {
            // cancelBusyDialog keeps the reference, so a later phase 1 reuses the cancelled dialog
            // and shows it again.
            cancelBusyDialog();
        }
    }

    /**
     * 取消 Busy对话框
     */
    protected void cancelBusyDialog() {
        // Does nothing when no dialog exists, and leaves m_BusyDialog set after cancelling.
        if (m_BusyDialog != null) {
            m_BusyDialog.cancel();
        }
    }

    /**
     * 显示或设置 BusyDialog
     *
     * @param stringNumber: 出货码数字
     * @param iTime：       多长时间后取消对话框
     * @param stringMessage 提示内容
     */
    protected void showBusyDialog(int stringNumber, int iTime, String stringMessage) {
        // The dialog is created only on first use. On each call its number, show time and title
        // are rewritten, so repeated phase-1 events for different slots update one dialog rather
        // than stacking new ones. show() runs only when the dialog is not already visible.
        if (m_BusyDialog == null) {
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(stringNumber), stringMessage);
        }
        m_BusyDialog.setNumber(String.valueOf(stringNumber));
        m_BusyDialog.setShowTime(iTime);
        m_BusyDialog.setTitle(stringMessage);
        if (!m_BusyDialog.isShowing()) {
            m_BusyDialog.show();
        }
    }

    // Pads the hex value to four digits and appends "0000" as the second parameter word
    private String supplementCmdD1D2Value(int params){
        // Worked values: 5 becomes "5", then "0005", then "00050000"; 300 becomes "12c", then
        // "012c0000". An eight-digit hex string, which Integer.toHexString returns for any
        // negative int, is returned without the suffix.
        String hexString = Integer.toHexString(params);
        if(hexString.length() == 1){
            hexString = "000" + hexString;
        }else if(hexString.length() == 2){
            hexString = "00" + hexString;
        }else if(hexString.length() == 3){
            hexString = "0" + hexString;
        }else if(hexString.length() == 4){
            hexString = "0000";
        }else if(hexString.length() == 8){
            return hexString;
        }
        return hexString + "0000";
    }

    @Override
    public void onClick(View view) {
        // Door buttons send fixed commands, all with -1 as the first argument. Side door (0x0D)
        // and pick-up door (0x09) use 00000000 to open and 00010000 to close, while the oven door
        // (0x12) uses the opposite pairing.
        if(view.getId() == R.id.side_door_open){
            TcnBoardIF.getInstance().reqActionDo(-1, 0x0D, "00000000");
        }else if(view.getId() == R.id.side_door_close){
            TcnBoardIF.getInstance().reqActionDo(-1, 0x0D, "00010000");
        }else if(view.getId() == R.id.oven_door_open){
            TcnBoardIF.getInstance().reqActionDo(-1, 0x12, "00010000");
        }else if(view.getId() == R.id.oven_door_close){
            TcnBoardIF.getInstance().reqActionDo(-1, 0x12, "00000000");
        }else if(view.getId() == R.id.pick_up_door_open){
            TcnBoardIF.getInstance().reqActionDo(-1, 0x09, "00000000");
        }else if(view.getId() == R.id.pick_up_door_close){
            TcnBoardIF.getInstance().reqActionDo(-1, 0x09, "00010000");
        }

        else if(view.getId() == R.id.jxb1_test){
            // mClickId is set before the empty-field check, so pressing with an empty field still
            // redirects later replies to jxb1_result.
            mClickId = R.id.jxb1_test;
            if(TextUtils.isEmpty(jxb1_slot_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.ui_base_ui_input_slotno));
                return;
            }
            // The slot field must hold a decimal integer for Integer.valueOf. The value is then
            // hex-encoded by supplementCmdD1D2Value; for example, slot 12 sends command 0x23 with
            // "000c0000".
            TcnBoardIF.getInstance().reqActionDo(-1, 0x23, supplementCmdD1D2Value(Integer.valueOf(jxb1_slot_edit.getText().toString()).intValue()));
        }else if(view.getId() == R.id.jxb1_yd){
            // Sends the same command and parameter as all_yd but arms neither mYd nor mYd1, so no
            // follow-up commands are chained from its feedback.
            TcnBoardIF.getInstance().reqActionDo(-1, 0x03, "03E80000");
        }else if(view.getId() == R.id.clear_jxb1){
            jxb1_result.setText("");
            // Clearing drive faults empties only this panel's result text; the other two panels
            // keep theirs.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }else if(view.getId() == R.id.jxb2_test){
            mClickId = R.id.jxb2_test;
            // jxb2_test takes no slot input and always sends 0x24 with 00000000.
            TcnBoardIF.getInstance().reqActionDo(-1, 0x24, "00000000");
        }else if(view.getId() == R.id.jxb2_yd){
            mYd = R.id.jxb2_yd;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x0E, "00000000");
        }else if(view.getId() == R.id.clear_jxb2){
            jxb2_result.setText("");
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }

        else if(view.getId() == R.id.all_test){

            // TcnUtility.isFastClick(3000) gates repeat presses; a rejected press only shows a
            // toast and leaves mClickId unchanged.
            if (TcnUtility.isFastClick(3000)) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.app_slowclick));
            } else {
                mClickId = R.id.all_test;
                if(TextUtils.isEmpty(all_slot_edit.getText().toString())){
                    TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.ui_base_ui_input_slotno));
                    return;
                }


                // The stored "PizzaTestParam" value is reset to an empty string before each run.
                // The entered slot, which must be a decimal integer, is then passed as both
                // arguments of reqWriteDataShipTest.
                String temp = "";
                TcnShareUseData.getInstance().setOtherData("PizzaTestParam", temp);
                int slot = Integer.valueOf(all_slot_edit.getText().toString());
                TcnBoardIF.getInstance().reqWriteDataShipTest(slot, slot);

            }

        }else if(view.getId() == R.id.canju_test){
            TcnBoardIF.getInstance().reqActionDo(-1, 0x2C, "00000000");
        }else if(view.getId() == R.id.all_yd){
            // mYd1 is armed before 0x03 is sent, so the first completion feedback already sees the
            // armed sequence.
            mYd1 = R.id.all_yd;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x03, "03E80000");
        }else if(view.getId() == R.id.clear_all){
            all_result.setText("");
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }
}
