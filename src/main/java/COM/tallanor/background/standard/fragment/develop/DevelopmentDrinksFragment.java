/*
 * Drives a repeating hardware test page. Each of five buttons starts an endless loop on one
 * Handler that alternately sends an open and a close command string to the board through
 * TcnBoardIF every 10 seconds and shows how many cycles have finished. Starting any loop first
 * clears all pending messages, so only one loop runs at a time, and the stop button clears them
 * and resets the counters. While the page is resumed, a board event listener refreshes the cached
 * slot list and shows dialogs or toasts for slot test results. One more button launches a separate
 * interface-test app.
 */
package com.tallanor.background.standard.fragment.develop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.util.CommonUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DevelopmentDrinksFragment extends StandBaseFragment implements View.OnClickListener {
    private final String TAG = "DevelopmentFragment";
    private Button xy_zhou_sm_btn, x_zhou_sm_btn, y_zhou_sm_btn, chk_sm_btn, chilun_sm_btn, all_stop_btn;
    private OutDialog busyDialog = null;
    private TextView xy_zhou_sm_cishu, y_zhou_sm_cishu, x_zhou_sm_cishu, cl_sm_cishu, chk_sm_cishu,
            drinks_develop_title_text1, drinks_develop_title_text2;

    /**
     * Only chk_cishu starts at 1 and the others start at 0, but each close step turns any value of
     * 0 or less into 1, so every label's first shown count is 1.
     */
    private int xy_cishu, x_cishu, y_cishu, cl_cishu, chk_cishu = 1;
    private Button gk_test_btn;
    private List<Button> btnList = new ArrayList<>();
    /**
     * Each flag is true between an open command and the matching close command of its loop.
     */
    private boolean isXYsm, isXsm, isYsm, isQHK, isCL = false;
    private int ClickId = 0;
    /**
     * Used for the buttons and counter labels only when the device language isn't Chinese; the two
     * titles get 30 in that case.
     */
    private int textSize = 20;

    /**
     * Message codes come in open/close pairs. handleMessage maps each open code to its close code
     * and back, so a pair forms one cycle. The values must stay distinct because all loops share
     * one Handler.
     */
    public static final int M_OPEN_QHK = 1;
    public static final int M_CLOSE_QHK = 2;
    public static final int M_OPEN_CL = 3;
    public static final int M_CLOSE_CL = 4;
    public static final int M_OPEN_XY = 5;
    public static final int M_CLOSE_XY = 6;
    public static final int M_OPEN_X = 7;
    public static final int M_CLOSE_X = 8;
    public static final int M_OPEN_Y = 9;
    public static final int M_CLOSE_Y = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_development, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        xy_zhou_sm_btn = view.findViewById(R.id.xy_zhou_sm_btn);
        x_zhou_sm_btn = view.findViewById(R.id.x_zhou_sm_btn);
        y_zhou_sm_btn = view.findViewById(R.id.y_zhou_sm_btn);
        chk_sm_btn = view.findViewById(R.id.chk_sm_btn);
        chilun_sm_btn = view.findViewById(R.id.chilun_sm_btn);
        all_stop_btn = view.findViewById(R.id.all_stop_btn);
        xy_zhou_sm_cishu = view.findViewById(R.id.xy_zhou_sm_cishu);
        y_zhou_sm_cishu = view.findViewById(R.id.y_zhou_sm_cishu);
        x_zhou_sm_cishu = view.findViewById(R.id.x_zhou_sm_cishu);
        cl_sm_cishu = view.findViewById(R.id.cl_sm_cishu);
        chk_sm_cishu = view.findViewById(R.id.chk_sm_cishu);
        drinks_develop_title_text1 = view.findViewById(R.id.drinks_develop_title_text1);
        drinks_develop_title_text2 = view.findViewById(R.id.drinks_develop_title_text2);

        gk_test_btn = view.findViewById(R.id.gk_test_btn);
        gk_test_btn.setOnClickListener(this);
        // The language code is compared with "zh"; any other language gets the enlarged fixed
        // sizes below.
        String language = Locale.getDefault().getLanguage();
        if (!language.equals("zh")) {
            xy_zhou_sm_btn.setTextSize(textSize);
            x_zhou_sm_btn.setTextSize(textSize);
            y_zhou_sm_btn.setTextSize(textSize);
            chk_sm_btn.setTextSize(textSize);
            chilun_sm_btn.setTextSize(textSize);
            all_stop_btn.setTextSize(textSize);
            xy_zhou_sm_cishu.setTextSize(textSize);
            y_zhou_sm_cishu.setTextSize(textSize);
            x_zhou_sm_cishu.setTextSize(textSize);
            cl_sm_cishu.setTextSize(textSize);
            chk_sm_cishu.setTextSize(textSize);
            drinks_develop_title_text1.setTextSize(30);
            drinks_develop_title_text2.setTextSize(30);
        }
        xy_zhou_sm_btn.setOnClickListener(this);
        x_zhou_sm_btn.setOnClickListener(this);
        y_zhou_sm_btn.setOnClickListener(this);
        chk_sm_btn.setOnClickListener(this);
        chilun_sm_btn.setOnClickListener(this);
        all_stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping every queued message ends whichever loop is running, since each step
                // continues only by posting the next one.
                mHandler.removeCallbacksAndMessages(null);
                // The counters go back to 1 so the next run's first finished cycle shows 1; the
                // labels are cleared rather than set.
                xy_cishu = 1;
                x_cishu = 1;
                y_cishu = 1;
                cl_cishu = 1;
                chk_cishu = 1;
                ClickId = 0;
                if (xy_zhou_sm_cishu != null) {
                    xy_zhou_sm_cishu.setText("");
                }
                if (x_zhou_sm_cishu != null) {
                    x_zhou_sm_cishu.setText("");
                }
                if (y_zhou_sm_cishu != null) {
                    y_zhou_sm_cishu.setText("");
                }
                if (cl_sm_cishu != null) {
                    cl_sm_cishu.setText("");
                }
                if (chk_sm_cishu != null) {
                    chk_sm_cishu.setText("");
                }
            }
        });
        // Only the five loop buttons join btnList, so highlighting never touches the stop or
        // interface-test buttons.
        addBtnList();
    }

    private void addBtnList() {
        btnList.add(xy_zhou_sm_btn);
        btnList.add(x_zhou_sm_btn);
        btnList.add(y_zhou_sm_btn);
        btnList.add(chk_sm_btn);
        btnList.add(chilun_sm_btn);
    }


    /**
     * One Handler runs every loop. Each case sends a command and then posts the opposite case, so
     * a loop lasts until its messages are removed. Example for the X axis: a click at 0 s posts
     * open at 1 s; close at 11 s shows 1 with the count suffix; open comes again at 21 s; close at
     * 31 s shows 2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case M_OPEN_QHK:
                    isQHK = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "01000000");
                    Message m2 = new Message();
                    m2.what = M_CLOSE_QHK;
                    // Each half-cycle lasts 10000 ms, and the close step waits the same before
                    // reopening, so one full cycle takes 20 seconds.
                    mHandler.sendMessageDelayed(m2, 10000);
                    break;
                case M_CLOSE_QHK:
                    isQHK = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "02000000");
                    if (chk_cishu <= 0) {
                        chk_cishu = 1;
                    }
                    if (chk_sm_cishu != null) {
                        // The post-increment shows the current count and then advances it, so the
                        // label always shows completed cycles.
                        chk_sm_cishu.setText(chk_cishu++ + getString(R.string.secondary));
                    }
                    Message m1 = new Message();
                    m1.what = M_OPEN_QHK;
                    mHandler.sendMessageDelayed(m1, 10000);
                    break;
                case M_OPEN_CL:
                    isCL = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "03010000");
                    Message m3 = new Message();
                    m3.what = M_CLOSE_CL;
                    mHandler.sendMessageDelayed(m3, 10000);
                    break;
                case M_CLOSE_CL:
                    isCL = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "04000000");
                    if (cl_cishu <= 0) {
                        cl_cishu = 1;
                    }
                    if (cl_sm_cishu != null) {
                        cl_sm_cishu.setText(cl_cishu++ + getString(R.string.secondary));
                    }
                    Message m4 = new Message();
                    m4.what = M_OPEN_CL;
                    mHandler.sendMessageDelayed(m4, 10000);
                    break;
                case M_OPEN_XY:
                    isXYsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "0a000030");
                    Message m5 = new Message();
                    m5.what = M_CLOSE_XY;
                    mHandler.sendMessageDelayed(m5, 10000);
                    break;
                case M_CLOSE_XY:
                    isXYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000030");
                    if (xy_cishu <= 0) {
                        xy_cishu = 1;
                    }
                    if (xy_zhou_sm_cishu != null) {
                        xy_zhou_sm_cishu.setText(xy_cishu++ + getString(R.string.secondary));
                    }
                    Message m6 = new Message();
                    m6.what = M_OPEN_XY;
                    mHandler.sendMessageDelayed(m6, 10000);
                    break;
                case M_OPEN_X:
                    isXsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "0a000030");
                    Message m7 = new Message();
                    m7.what = M_CLOSE_X;
                    mHandler.sendMessageDelayed(m7, 10000);
                    break;
                case M_CLOSE_X:
                    isXsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "08000030");
                    if (x_cishu <= 0) {
                        x_cishu = 1;
                    }
                    if (x_zhou_sm_cishu != null) {
                        x_zhou_sm_cishu.setText(x_cishu++ + getString(R.string.secondary));
                    }
                    Message m8 = new Message();
                    m8.what = M_OPEN_X;
                    mHandler.sendMessageDelayed(m8, 10000);
                    break;
                case M_OPEN_Y:
                    isYsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "08010030");
                    Message m9 = new Message();
                    m9.what = M_CLOSE_Y;
                    mHandler.sendMessageDelayed(m9, 10000);
                    break;
                case M_CLOSE_Y:
                    isYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "02000030");
                    if (y_cishu <= 0) {
                        y_cishu = 1;
                    }
                    if (y_zhou_sm_cishu != null) {
                        y_zhou_sm_cishu.setText(y_cishu++ + getString(R.string.secondary));
                    }
                    Message m10 = new Message();
                    m10.what = M_OPEN_Y;
                    mHandler.sendMessageDelayed(m10, 10000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");
        // Registering here and unregistering in onPause keeps board events arriving only while the
        // page is in front. The slot list is also reloaded on every resume.
        TcnBoardIF.getInstance().registerListener(vendListener);
        loadGoodsAisleData(false);

    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroyView() {
        // Ends whichever test loop is running once the page's views go away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Every non-null event is logged as JSON before dispatch.
            Gson gson = new Gson();
            TcnBoardIF.getInstance().LoggerDebug(TAG, gson.toJson(cEventInfo));
            switch (cEventInfo.m_iEventID) {
                case 1:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    // Event 1 reloads the cached slot list.
                    loadGoodsAisleData(true);
                    break;

                // Event 338 reports slot tests by m_lParam3. A value of 1 opens the busy dialog
                // for slot m_lParam1 with time 25. A value of 3 toasts m_lParam4 if present,
                // otherwise a message built from the slot and code m_lParam2, and then shows the
                // fail dialog. A value of 2 shows the success dialog. Both result dialogs use time
                // 3, and any other value closes the dialog.
                case 338:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                    if (cEventInfo.m_lParam3 == 1) {//测试开始
                        showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                    } else if (cEventInfo.m_lParam3 == 3) {//测试结束--失败
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)){
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        }else{
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " +
                                    getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                    } else if (cEventInfo.m_lParam3 == 2) {//测试结束--成功
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else {
                        cancelBusyDialog();
                    }
                    break;
                case 285: //整机补满
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---" + "整机补满" + "---");
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));
                    break;

                // Event 382 reacts only when m_lParam1 is -10, with a toast; 0, 1 and any other
                // value do nothing.
                case 382:
                    switch (cEventInfo.m_lParam1) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case -10:
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                            break;
                    }
                    break;
            }
        }
    };


    /**
     * 加载货道数据
     */
    private List<Coil_info> coilInfoList;

    /**
     * The cache is replaced only when the board returns a non-empty list, so a null or empty
     * result keeps the last known slots.
     */
    private void loadGoodsAisleData(boolean isRefresh) {
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoilAll();
        if (null != list && !list.isEmpty()) {
            coilInfoList = list;
        }
    }

    /**
     * 从第一个到最后一个货道进行出货测试
     */

    private void testGoodsAisle() {
        // Tests the range from the first to the last cached slot by coil id, in list order. With
        // no cached slots it does nothing.
        if (null != coilInfoList && !coilInfoList.isEmpty()) {
            TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
        }
    }

    /**
     * The dialog is created once and reused. Later calls update its number and title, and the
     * display time only when showTime is positive, before showing it again.
     */
    protected void showBusyDialog(int number, int showTime, String title) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), String.valueOf(number), title);
        }
        busyDialog.setNumber(String.valueOf(number));
        if (showTime > 0) {
            busyDialog.setShowTime(showTime);
        }
        busyDialog.setTitle(title);
        busyDialog.show();
    }

    /**
     * Cancelling does nothing until the first dialog has been created.
     */
    protected void cancelBusyDialog() {
        if (null != busyDialog) {
            busyDialog.cancel();
        }
    }

    /**
     * Each loop button clears all pending messages first, ending any other running loop, then
     * starts its own loop with the open step after one second. Counters of an interrupted loop
     * aren't reset, so restarting that loop continues its count.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xy_zhou_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(xy_zhou_sm_btn);
            Message m = new Message();
            m.what = M_OPEN_XY;
            mHandler.sendMessageDelayed(m, 1000);
        } else if (v.getId() == R.id.x_zhou_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(x_zhou_sm_btn);
            Message m = new Message();
            m.what = M_OPEN_X;
            mHandler.sendMessageDelayed(m, 1000);

        } else if (v.getId() == R.id.y_zhou_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(y_zhou_sm_btn);
            Message m = new Message();
            m.what = M_OPEN_Y;
            mHandler.sendMessageDelayed(m, 1000);
        } else if (v.getId() == R.id.chk_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(chk_sm_btn);
            Message m = new Message();
            m.what = M_OPEN_QHK;
            mHandler.sendMessageDelayed(m, 1000);

        } else if (v.getId() == R.id.chilun_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(chilun_sm_btn);
            Message m = new Message();
            m.what = M_OPEN_CL;
            mHandler.sendMessageDelayed(m, 1000);
        } else if (v.getId() == R.id.gk_test_btn) {
            try {
                // Opens another app's activity by package and class name. Any exception, such as
                // the app not being installed, becomes a toast instead.
                CommonUtils.startInfaceActivity(getActivity(), "com.ys.interfaces", "com.ys.interfaces.act.MainActivity");
            } catch (Exception e) {
                ToastUtils.show(getActivity(), "请检查是否安装了接口测试应用！");
            }
        }
    }

    /**
     * Gives the chosen button the blue background and white text and resets every other loop
     * button to grey, so the highlight shows which loop was started last. The stop button leaves
     * the highlight as it is.
     */
    private void show(Button show) {
        for (Button button : btnList) {
            if (button == show) {
                button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
                continue;
            }
            button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
            button.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
        }
    }
}
