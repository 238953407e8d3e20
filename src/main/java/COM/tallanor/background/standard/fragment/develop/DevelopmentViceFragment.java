/*
 * Runs bench tests for a vending board: repeated open/close cycles of four mechanisms, a shipment
 * test across the whole range of live slots, one direct action command, and launching an external
 * interface-test app. Clicking a cycle button records which cycle runs in ClickId, sets that
 * cycle's flag and sends its open action through TcnBoardIF. Each successful action report (event
 * 382) comes back through vendListener, which reads the flag and queues the opposite step on
 * mHandler 8 seconds later. The handler flips the flag, sends the next action and, on each close,
 * updates that cycle's counter text. The loop keeps going until the stop button, another cycle
 * button, a failed report or view destruction clears the queue. The listener is registered only
 * between onResume and onPause.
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

public class DevelopmentViceFragment extends StandBaseFragment implements View.OnClickListener {
    private final String TAG = "DevelopmentFragment";
    /**
     * Last non-empty slot list read from the board; a null or empty read leaves the previous list
     * in place, so it stays null until the board first returns slots.
     */
    private List<Coil_info> coilInfoList;

    /**
     * Created on first use and then reused, so every shipment-test status updates the same dialog.
     */
    private OutDialog busyDialog = null;

    private Button sj_zhou_sm_btn, csd_zhou_sm_btn, cm_sm_btn, qhk_sm_btn, all_hd_chuhuo_test_btn, huodao_dj_zd_btn, all_stop_btn, gk_test_btn;
    private TextView sj_zhou_sm_cishu, csd_zhou_sm_cishu, cm_zhou_sm_cishu, qhk_sm_cishu, development_title_text1, development_title_text2, development_title_text3;
    /**
     * Cycle counters shown next to each mechanism button; each close step prints the current value
     * and then adds one, so they start at 1 and the stop button puts them back to 1.
     */
    private int qhk_cishu = 1, sj_cishu = 1, csd_cishu = 1, cm_cishu = 1;
    private List<Button> btnList = new ArrayList<>();
    private int textSize = 20;
    // 动作模组开启标识
    private boolean isXYsm = false;
    /**
     * isXYsm, isXsm, isJLM and isSuo tell whether the last command sent by the cabinet-door,
     * pickup-port, lift and door-lock cycles was the open action. The report handler reads them to
     * pick the next step: true queues a close and false queues an open.
     */
    private boolean isXsm = false;
    private boolean isYsm = false;
    private boolean isJLM = false;
    private boolean isSuo = false;  // 锁控模组
    private boolean isJG = false;

    // 每个模组的开关消息
    public static final int M_OPEN_SJ = 1;  // 开升降
    /**
     * Each mechanism has an odd code for its open step and the next even code for its close step;
     * mHandler handles all eight and only close steps advance a counter.
     */
    public static final int M_CLOSE_SJ = 2; // 关升降

    public static final int M_OPEN_CSD = 3; // 开出货门
    public static final int M_CLOSE_CSD = 4;// 关出货门

    public static final int M_OPEN_CM = 5;  // 开仓门
    public static final int M_CLOSE_CM = 6; // 关仓门

    public static final int M_OPEN_QHK = 7; // 开取货口
    public static final int M_CLOSE_QHK = 8;// 关取货口



    /**
     * View id of the button whose cycle is running, or 0 when none is. Success reports that arrive
     * while it is 0 schedule nothing.
     */
    private int ClickId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_development, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        sj_zhou_sm_btn = view.findViewById(R.id.sj_zhou_sm_btn);
        csd_zhou_sm_btn = view.findViewById(R.id.csd_zhou_sm_btn);
        cm_sm_btn = view.findViewById(R.id.cm_sm_btn);
        qhk_sm_btn = view.findViewById(R.id.qhk_sm_btn);
        all_hd_chuhuo_test_btn = view.findViewById(R.id.all_hd_chuhuo_test_btn);
        huodao_dj_zd_btn = view.findViewById(R.id.huodao_dj_zd_btn);
        all_stop_btn = view.findViewById(R.id.all_stop_btn);
        sj_zhou_sm_cishu = view.findViewById(R.id.sj_zhou_sm_cishu);
        csd_zhou_sm_cishu = view.findViewById(R.id.csd_zhou_sm_cishu);
        cm_zhou_sm_cishu = view.findViewById(R.id.cm_zhou_sm_cishu);
        qhk_sm_cishu = view.findViewById(R.id.qhk_sm_cishu);
        development_title_text1 = view.findViewById(R.id.development_title_text1);
        development_title_text2 = view.findViewById(R.id.development_title_text2);
        development_title_text3 = view.findViewById(R.id.development_title_text3);
        gk_test_btn = view.findViewById(R.id.gk_test_btn);
        gk_test_btn.setOnClickListener(this);
        // Any device language other than Chinese gets fixed sizes: 20 for buttons and counters and
        // 30 for the three titles. Chinese keeps the layout's sizes.
        if (!(Locale.getDefault().getLanguage().equals("zh"))) {//非中文语言时调整字体大小
            sj_zhou_sm_btn.setTextSize(textSize);
            csd_zhou_sm_btn.setTextSize(textSize);
            cm_sm_btn.setTextSize(textSize);
            qhk_sm_btn.setTextSize(textSize);
            all_hd_chuhuo_test_btn.setTextSize(textSize);
            huodao_dj_zd_btn.setTextSize(textSize);
            sj_zhou_sm_cishu.setTextSize(textSize);
            csd_zhou_sm_cishu.setTextSize(textSize);
            cm_zhou_sm_cishu.setTextSize(textSize);
            qhk_sm_cishu.setTextSize(textSize);
            all_stop_btn.setTextSize(textSize);
            development_title_text1.setTextSize(30);
            development_title_text2.setTextSize(30);
            development_title_text3.setTextSize(30);
        }
        sj_zhou_sm_btn.setOnClickListener(this);
        csd_zhou_sm_btn.setOnClickListener(this);
        cm_sm_btn.setOnClickListener(this);
        qhk_sm_btn.setOnClickListener(this);
        all_hd_chuhuo_test_btn.setOnClickListener(this);
        huodao_dj_zd_btn.setOnClickListener(this);
        addBtnList();
        // Stop is not in btnList, so pressing it leaves the highlight on whichever button was last
        // used.
        all_stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping every queued step ends all cycles at once. A report for a command
                // already sent then finds ClickId set to 0 and queues nothing.
                mHandler.removeCallbacksAndMessages(null);
                // Counters go back to 1 and their texts are blanked, so the next cycle shows "1"
                // after its first close.
                sj_cishu=1;
                csd_cishu=1;
                cm_cishu=1;
                qhk_cishu=1;
                ClickId=0;
                if (sj_zhou_sm_cishu != null) {
                    sj_zhou_sm_cishu.setText("");
                }
                if (csd_zhou_sm_cishu != null) {
                    csd_zhou_sm_cishu.setText("");
                }
                if (cm_zhou_sm_cishu != null) {
                    cm_zhou_sm_cishu.setText("");
                }
                if (qhk_sm_cishu != null) {
                    qhk_sm_cishu.setText("");
                }
            }
        });
    }

    private void addBtnList() {
        btnList.add(sj_zhou_sm_btn);
        btnList.add(csd_zhou_sm_btn);
        btnList.add(cm_sm_btn);
        btnList.add(qhk_sm_btn);
        btnList.add(all_hd_chuhuo_test_btn);
        btnList.add(huodao_dj_zd_btn);
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");

        // The listener must be registered before any board report can move a cycle forward; while
        // paused, reports are not received and a running cycle stops after its queued step.
        TcnBoardIF.getInstance().registerListener(vendListener);

        // Reloads the slot list on each resume so the shipment test uses the board's current
        // slots.
        loadGoodsAisleData(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        TcnBoardIF.getInstance().unregisterListener(vendListener);

    }

    @Override
    public void onDestroyView() {
        // Removes queued steps before the view goes away, so no delayed action command runs and no
        // counter text is written once the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void loadGoodsAisleData(boolean showTip) {
        List<Coil_info> coilInfo = TcnBoardIF.getInstance().getAliveCoilAll();

        // Keeps the earlier list when the board returns null or nothing, so a transient empty read
        // does not disable the shipment test.
        if (coilInfo != null && !coilInfo.isEmpty()) {
            coilInfoList = coilInfo;
        }
    }

    private void testGoodsAisle() {
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            // Tests from the first to the last slot in list order. For example, a list [10, 11,
            // 25] sends range 10 to 25. A single-slot list sends the same id twice, and an empty
            // list sends nothing.
            TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size()-1).getCoil_id());
        }
    }

    protected void showBusyDialog(int arg1, int showTime, String showText) {
        // The number and title passed on the first call go to the constructor and are set again
        // just below, so later calls update the existing dialog.
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), String.valueOf(arg1), showText);
        }

        busyDialog.setNumber(String.valueOf(arg1));
        // Zero or a negative time leaves the dialog's show time as it is; only a positive value is
        // applied.
        if (showTime > 0) {
            busyDialog.setShowTime(showTime);
        }
        busyDialog.setTitle(showText);
        busyDialog.show();
    }

    protected void cancelBusyDialog() {
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_hd_chuhuo_test_btn) {
            // 测试货道出货
            testGoodsAisle();
            show(all_hd_chuhuo_test_btn);
        } else if (v.getId() == R.id.sj_zhou_sm_btn) {
            // 升降周测
            mHandler.removeCallbacksAndMessages(null); // 先移除所有队列消息
            show(sj_zhou_sm_btn);
            ClickId=R.id.sj_zhou_sm_btn;
            // The flag is set to true before the open command, so the success report for it
            // schedules the matching close.
            isJLM = true;
            // Each cycle starts with its open action: 11 for lift, 31 for door lock, 23 for
            // cabinet door and 26 for pickup port. The handler sends the same codes on each open
            // step.
            TcnBoardIF.getInstance().reqActionDo(-1, 11, null);
        } else if (v.getId() == R.id.csd_zhou_sm_btn) {
            // 出货门周测
            mHandler.removeCallbacksAndMessages(null); // 先移除所有队列消息
            show(csd_zhou_sm_btn);
            ClickId=R.id.csd_zhou_sm_btn;
            isSuo = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 31, null);
        } else if (v.getId() == R.id.cm_sm_btn) {
            // 仓门周测
            mHandler.removeCallbacksAndMessages(null);
            show(cm_sm_btn);
            ClickId=R.id.cm_sm_btn;
            isXYsm = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 23, null);
        } else if (v.getId() == R.id.qhk_sm_btn) {
            // 取货口周测
            mHandler.removeCallbacksAndMessages(null);
            show(qhk_sm_btn);
            ClickId=R.id.qhk_sm_btn;
            isXsm = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 26, null);
        } else if (v.getId() == R.id.huodao_dj_zd_btn) {
            // 使用透传发送指令06
            mHandler.removeCallbacksAndMessages(null);
            ClickId = 0;
            show(huodao_dj_zd_btn);
            // Sends action 6 with the given data string unchanged. A running cycle ends first, so
            // this action's result starts no step.
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "06000000");
        } else if (v.getId() == R.id.gk_test_btn) {
            // If starting the external activity throws, for example because the app is missing, a
            // toast asks the user to check that the interface-test app is installed.
            try {
                CommonUtils.startInfaceActivity(getActivity(),"com.ys.interfaces","com.ys.interfaces.act.MainActivity");
            } catch (Exception e) {
                ToastUtils.show(getActivity(),"请检查是否安装了接口测试应用！");
            }
        }

    }

    private void show(Button btn) {
        // Only the six buttons in btnList take part: the one passed in gets the blue background
        // and white text, and every other one is greyed.
        for (Button btn1 : btnList) {
            if (btn1 == btn) {
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                btn1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
                btn1.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
            }
        }
    }


    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and ignored, so the cycle state stays unchanged.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 1:// 货道变化通知
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    // A slot-change notice reloads coilInfoList, so the next shipment test uses
                    // the updated range.
                    loadGoodsAisleData(true);
                    break;
                case 285:// 补货完成
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---整机补满---");
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));
                    break;
                case 338:// CMD_TEST_SLOT
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                    // m_lParam3 gives the shipment-test stage: 1 shows a 25-second testing dialog
                    // for slot m_lParam1, 2 shows success and 3 shows failure for 3 seconds, and
                    // any other value closes the dialog.
                    if (cEventInfo.m_lParam3 == 1) {
                        showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                    } else if (cEventInfo.m_lParam3 == 3) {
                        // A failure uses the board's own message when it sends one. Otherwise the
                        // toast is built from the slot (m_lParam1) and the fault code (m_lParam2).
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }

                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                    } else if (cEventInfo.m_lParam3 == 2) {
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else {
                        cancelBusyDialog();
                    }
                    break;
                case 382://动作组件动作回报
                    // Any result other than 1 queues no next step, so a failed action ends the
                    // running cycle. Only -10 gets a toast, pointing to the serial port.
                    if (1 != cEventInfo.m_lParam1) {
                        if (-10 == cEventInfo.m_lParam1) {
                            // 串口开启失败，检查串口线损或串口被占用
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        }
                    } else {
                        // 开启、关闭动作元件成功
                        if (ClickId==R.id.sj_zhou_sm_btn){// 升降模组
                            // Same pattern in all four branches: the flag shows whether the
                            // command just confirmed was an open, and the opposite step is queued
                            // 8000 ms later. For example, lift opened (flag true) queues
                            // M_CLOSE_SJ, and its confirmed close queues M_OPEN_SJ.
                            if (isJLM) {
                                // 关闭升降门
                                Message msg = new Message();
                                msg.what = M_CLOSE_SJ;
                                mHandler.sendMessageDelayed(msg, 8000);
                            } else {
                                // 打开升降门
                                Message msg = new Message();
                                msg.what = M_OPEN_SJ;
                                mHandler.sendMessageDelayed(msg, 8000);
                            }
                        }else if (ClickId==R.id.csd_zhou_sm_btn){// 锁控模组
                            if (isSuo) {
                                // 关闭十字锁
                                Message msg = new Message();
                                msg.what = M_CLOSE_CSD;
                                mHandler.sendMessageDelayed(msg, 8000);
                            } else {
                                // 打开十字锁
                                Message msg = new Message();
                                msg.what = M_OPEN_CSD;
                                mHandler.sendMessageDelayed(msg, 8000);
                            }
                        }else if (ClickId==R.id.cm_sm_btn){// 仓门模组
                            if (isXYsm) {
                                // 关仓门
                                Message msg = new Message();
                                msg.what = M_CLOSE_CM;
                                mHandler.sendMessageDelayed(msg, 8000);
                            } else {
                                // 开仓门
                                Message msg = new Message();
                                msg.what = M_OPEN_CM;
                                mHandler.sendMessageDelayed(msg, 8000);
                            }
                        }else if (ClickId==R.id.qhk_sm_btn){// 取货口模组
                            if (isXsm) {
                                // 关取货口
                                Message msg = new Message();
                                msg.what = M_CLOSE_QHK;
                                mHandler.sendMessageDelayed(msg, 8000);
                            } else {
                                // 开取货口
                                Message msg = new Message();
                                msg.what = M_OPEN_QHK;
                                mHandler.sendMessageDelayed(msg, 8000);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 周测消息队列
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each open step sets its flag to true and each close step sets it to false before
            // sending the command, so the next success report picks the opposite direction.
            // Unknown codes do nothing.
            switch (msg.what) {
                case M_OPEN_SJ:
                    // 升降门开
                    isJLM = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 11, null);
                    break;
                case M_CLOSE_SJ:
                    // 升降门关
                    isJLM = false;
                    // Lift close is action 10, door lock 30, cabinet door 22 and pickup port 25;
                    // each is one code below its open action.
                    TcnBoardIF.getInstance().reqActionDo(-1, 10, null);
                    if (sj_zhou_sm_cishu != null) {
                        // Post-increment shows the count of finished cycles: on the first close
                        // the text reads 1 followed by the unit string, and sj_cishu becomes 2.
                        sj_zhou_sm_cishu.setText(sj_cishu++ + getString(R.string.secondary));
                    }
                    break;
                case M_OPEN_CSD:
                    // 十字锁开
                    isSuo = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 31, null);
                    break;
                case M_CLOSE_CSD:
                    // 十字锁关
                    isSuo = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 30, null);
                    if (csd_zhou_sm_cishu != null) {
                        csd_zhou_sm_cishu.setText(csd_cishu++ + getString(R.string.secondary));
                    }
                    break;
                case M_OPEN_CM:
                    // 仓门开
                    isXYsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 23, null);
                    break;
                case M_CLOSE_CM:
                    // 仓门关
                    isXYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 22, null);
                    if (cm_zhou_sm_cishu != null) {
                        cm_zhou_sm_cishu.setText(cm_cishu++ + getString(R.string.secondary));
                    }
                     break;
                case M_OPEN_QHK:
                    // 取货口开
                    isXsm=true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 26, null);
                    break;
                case M_CLOSE_QHK:
                    // 取货口关
                    isXsm=false;
                    TcnBoardIF.getInstance().reqActionDo(-1,25,null);
                    if (qhk_sm_cishu != null) {
                        qhk_sm_cishu.setText(qhk_cishu++ + getString(R.string.secondary));
                    }
                    break;
            }
        }
    };

}
