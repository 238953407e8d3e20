/*
 * Runs a developer test screen that drives the vending board through TcnBoardIF, mostly as
 * repeated open/close cycles of machine parts. A cycle button sends an open action, records itself
 * in ClickId and sets that cycle's flag. When the board reports event 382 with parameter 1, the
 * listener posts the opposite step to mHandler after 8 seconds. The handler sends that action and,
 * on each close step, updates a count label, so the cycle keeps alternating while those replies
 * arrive. The stop button, a later click and onDestroyView drop pending steps, and a separate
 * button starts a shipment test whose progress events drive a busy dialog.
 */
package com.tallanor.background.standard.fragment.develop;

import android.annotation.SuppressLint;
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

public class DevelopmentFragment extends StandBaseFragment implements View.OnClickListener {

    /**
     * The first six buttons are collected into btnList for highlighting; all_stop_btn and
     * gk_test_btn are not in it.
     */
    private Button sj_zhou_sm_btn, csd_zhou_sm_btn, cm_sm_btn, qhk_sm_btn, all_hd_chuhuo_test_btn, huodao_dj_zd_btn;
    /**
     * Labels showing how many close steps each cycle has sent; the stop button clears them.
     */
    private TextView sj_zhou_sm_cishu, csd_zhou_sm_cishu, cm_zhou_sm_cishu, qhk_sm_cishu;
    private Button all_stop_btn, gk_test_btn;
    private TextView development_title_text1, development_title_text2, development_title_text3;
    private final String TAG = DevelopmentFragment.class.getSimpleName();
    /**
     * Created on the first showBusyDialog call and reused for every later call.
     */
    private OutDialog busyDialog = null;
    /**
     * Holds the last non-empty alive-coil list; it stays null until the board returns a non-empty
     * list, and a later empty result keeps the previous list.
     */
    private List<Coil_info> coilInfoList;
    /**
     * Counters start at 1 because each close step shows the current value before incrementing, so
     * the first close shows 1; the stop button resets them to 1.
     */
    private int qhk_cishu = 1, sj_cishu = 1, csd_cishu = 1, cm_cishu = 1;
    private int textSize = 20;
    private List<Button> btnList = new ArrayList<>();
    /**
     * For isJLM, isSuo, isXYsm and isXsm, true means the last step sent for that cycle was open
     * and false means close, which decides which step event 382 schedules next.
     */
    private boolean isXYsm, isXsm, isYsm, isJLM, isSuo, isJG = false;
    /**
     * Id of the button whose cycle is running; 0 means none, so a 382 reply schedules nothing.
     */
    private int ClickId = 0;

    public DevelopmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_development, container, false);
        init(v);
        return v;
    }

    /**
     * Binds the views, enlarges text outside Chinese locales and wires the click listeners; it
     * must run before addBtnList and the click handlers use the fields.
     */
    private void init(View v) {
        sj_zhou_sm_btn = v.findViewById(R.id.sj_zhou_sm_btn);
        csd_zhou_sm_btn = v.findViewById(R.id.csd_zhou_sm_btn);
        cm_sm_btn = v.findViewById(R.id.cm_sm_btn);
        qhk_sm_btn = v.findViewById(R.id.qhk_sm_btn);
        all_hd_chuhuo_test_btn = v.findViewById(R.id.all_hd_chuhuo_test_btn);
        huodao_dj_zd_btn = v.findViewById(R.id.huodao_dj_zd_btn);

        sj_zhou_sm_cishu = v.findViewById(R.id.sj_zhou_sm_cishu);
        csd_zhou_sm_cishu = v.findViewById(R.id.csd_zhou_sm_cishu);
        cm_zhou_sm_cishu = v.findViewById(R.id.cm_zhou_sm_cishu);
        qhk_sm_cishu = v.findViewById(R.id.qhk_sm_cishu);
        all_stop_btn = v.findViewById(R.id.all_stop_btn);

        development_title_text1 = v.findViewById(R.id.development_title_text1);
        development_title_text2 = v.findViewById(R.id.development_title_text2);
        development_title_text3 = v.findViewById(R.id.development_title_text3);

        gk_test_btn = v.findViewById(R.id.gk_test_btn);
        gk_test_btn.setOnClickListener(this);

        // For any default language other than "zh", buttons and labels are set to 20 and titles to
        // 30, in scaled pixels as setTextSize(float) uses.
        if (!(Locale.getDefault().getLanguage().equals("zh"))) {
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
        // Runs after every findViewById above so the list never holds null buttons.
        addBtnList();

        all_stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null token removes every pending message, so a scheduled next step is
                // cancelled; with ClickId back to 0, a late 382 reply schedules nothing either.
                mHandler.removeCallbacksAndMessages(null);
                sj_cishu = 1;
                csd_cishu = 1;
                cm_cishu = 1;
                qhk_cishu = 1;
                ClickId = 0;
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
        // Board events are handled only while the fragment is resumed; a 382 reply that arrives
        // while paused is missed, so a running cycle stops there. The coil cache is also refreshed
        // on each resume.
        TcnBoardIF.getInstance().registerListener(vendListener);
        loadGoodsAisleData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering must pair with the registration in onResume so the same listener is not
        // added twice.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroyView() {
        // Pending steps are dropped before the view goes, because the handler writes to labels and
        // calls getString.
        mHandler.removeCallbacksAndMessages(null);
        ClickId = 0;
        super.onDestroyView();
    }

    private void loadGoodsAisleData(boolean isShowProgressDialog) {
        // The cache field is replaced only by a non-null, non-empty result.
        List<Coil_info> coilInfoList = TcnBoardIF.getInstance().getAliveCoilAll();
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            this.coilInfoList = coilInfoList;
        }
    }

    /**
     * Tests the range from the first to the last cached coil id, for example ids 11 to 58 give
     * (11, 58), so it relies on the list order. With no cached coils nothing is sent, though
     * onClick still highlights the button.
     */
    private void testGoodsAisle() {
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
        }
    }

    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // A null event is logged as an error and ignored.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Every event is serialized with Gson into the debug log before it is dispatched.
            TcnBoardIF.getInstance().LoggerDebug(TAG, new Gson().toJson(cEventInfo));

            switch (cEventInfo.m_iEventID) {
                case 338: // shipment test progress: m_lParam3 is 1 testing, 2 success, 3 failure
                    if (cEventInfo.m_lParam3 == 1) {
                        // While testing, the dialog shows aisle m_lParam1 for 25 seconds; success
                        // and failure use 3 seconds, and any other state cancels the dialog.
                        showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                    } else if (cEventInfo.m_lParam3 == 3) {
                        // On failure the board's own message in m_lParam4 is preferred; otherwise
                        // the toast is built from the aisle number m_lParam1 and the code
                        // m_lParam2.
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
                case 1:
                    // Event 1 refreshes the cached coil list.
                    loadGoodsAisleData(true);
                    break;
                case 382: // result of an action request; 1 schedules the next open/close step
                    // A value of 0 is ignored, 1 schedules the next step and -10 shows a
                    // serial-port hint; any other value does nothing.
                    if (0 != cEventInfo.m_lParam1) {
                        if (1 == cEventInfo.m_lParam1) {
                            // Example: after clicking sj_zhou_sm_btn, isJLM is true, so a reply of
                            // 1 posts what=2 (M_CLOSE_SJ) after 8000 ms. That step clears isJLM,
                            // so the next reply of 1 posts what=1 and reopens. The literal what
                            // values must stay equal to the M_ constants below.
                            if (ClickId == R.id.sj_zhou_sm_btn) {
                                if (isJLM) {
                                    Message message = new Message();
                                    message.what = 2;
                                    mHandler.sendMessageDelayed(message, 8000);
                                } else {
                                    Message message = new Message();
                                    message.what = 1;
                                    mHandler.sendMessageDelayed(message, 8000);
                                }
                            } else if (ClickId == R.id.csd_zhou_sm_btn) {
                                if (isSuo) {
                                    Message message = new Message();
                                    message.what = 4;
                                    mHandler.sendMessageDelayed(message, 8000);
                                } else {
                                    Message message = new Message();
                                    message.what = 3;
                                    mHandler.sendMessageDelayed(message, 8000);
                                }
                            } else if (ClickId == R.id.cm_sm_btn) {
                                if (isXYsm) {
                                    Message message = new Message();
                                    message.what = 6;
                                    mHandler.sendMessageDelayed(message, 8000);
                                } else {
                                    Message message = new Message();
                                    message.what = 5;
                                    mHandler.sendMessageDelayed(message, 8000);
                                }
                            } else if (ClickId == R.id.qhk_sm_btn) {
                                if (isXsm) {
                                    Message message = new Message();
                                    message.what = 8;
                                    mHandler.sendMessageDelayed(message, 8000);
                                } else {
                                    Message message = new Message();
                                    message.what = 7;
                                    mHandler.sendMessageDelayed(message, 8000);
                                }
                            }
                        } else if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 285:
                    // Event 285 shows the modify-success toast.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps one dialog whose number and title are updated on each call; a sec of zero or less
     * leaves the previous show time in place.
     */
    protected void showBusyDialog(int arg1, int sec, String name) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), String.valueOf(arg1), name);
        }
        busyDialog.setNumber(String.valueOf(arg1));
        if (sec > 0) {
            busyDialog.setShowTime(sec);
        }
        busyDialog.setTitle(name);
        busyDialog.show();
    }

    protected void cancelBusyDialog() {
        // Does nothing if the dialog was never created.
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_hd_chuhuo_test_btn) {
            // The shipment test does not touch ClickId, so a cycle that is already running keeps
            // going.
            testGoodsAisle();
            show(all_hd_chuhuo_test_btn);
        } else if (v.getId() == R.id.sj_zhou_sm_btn) {
            // Each cycle click first drops pending messages so only one cycle is scheduled at a
            // time; switching buttons abandons the old cycle's next step but leaves its flag as it
            // was.
            mHandler.removeCallbacksAndMessages(null);
            show(sj_zhou_sm_btn);
            ClickId = R.id.sj_zhou_sm_btn;
            isJLM = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 1, null);
        } else if (v.getId() == R.id.csd_zhou_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(csd_zhou_sm_btn);
            ClickId = R.id.csd_zhou_sm_btn;
            isSuo = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 28, null);
        } else if (v.getId() == R.id.cm_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(cm_sm_btn);
            ClickId = R.id.cm_sm_btn;
            isXYsm = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 21, null);
        } else if (v.getId() == R.id.qhk_sm_btn) {
            mHandler.removeCallbacksAndMessages(null);
            show(qhk_sm_btn);
            ClickId = R.id.qhk_sm_btn;
            isXsm = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 26, null);
        } else if (v.getId() == R.id.huodao_dj_zd_btn) {
            mHandler.removeCallbacksAndMessages(null);
            // ClickId is set to 0 so this single request's 382 reply schedules no follow-up step.
            ClickId = 0;
            show(huodao_dj_zd_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "06000000");
        } else if (v.getId() == R.id.gk_test_btn) {
            // Any exception from starting the external activity is caught and turned into a toast
            // instead of a crash.
            try {
                CommonUtils.startInfaceActivity(getActivity(), "com.ys.interfaces", "com.ys.interfaces.act.MainActivity");
            } catch (Exception e) {
                ToastUtils.show(getActivity(), "请检查是否安装了接口测试应用！");
            }
        }
    }

    /**
     * Highlights the given button and greys every other button in btnList; a button not in the
     * list leaves all of them grey.
     */
    private void show(Button but) {
        for (Button btn : btnList) {
            if (btn == but) {
                btn.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
            }
        }
    }

    public static final int M_OPEN_SJ = 1; //升降打开
    public static final int M_CLOSE_SJ = 2; //升降关闭
    public static final int M_OPEN_CSD = 3; //出货打开
    public static final int M_CLOSE_CSD = 4; //出货关闭
    public static final int M_OPEN_CM = 5; //出货门打开
    public static final int M_CLOSE_CM = 6; //出货门关闭
    public static final int M_OPEN_QHK = 7; //取货口开
    public static final int M_CLOSE_QHK = 8; //取货口关

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case M_OPEN_SJ: {
                    // Open steps only set the flag and send the request; the next transition waits
                    // for the board's 382 reply.
                    isJLM = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 1, null);
                }
                break;
                case M_CLOSE_SJ: {
                    isJLM = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 0, null);
                    if (sj_zhou_sm_cishu != null) {
                        // Post-increment shows the current count and then advances it, so
                        // successive close steps show 1, 2, 3 followed by the secondary string.
                        sj_zhou_sm_cishu.setText(sj_cishu++ + getString(R.string.secondary));
                    }
                }
                break;
                case M_OPEN_CSD: {
                    isSuo = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 28, null);
                }
                break;
                case M_CLOSE_CSD: {
                    isSuo = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 27, null);
                    if (csd_zhou_sm_cishu != null) {
                        csd_zhou_sm_cishu.setText(csd_cishu++ + getString(R.string.secondary));
                    }
                }
                break;
                case M_OPEN_CM: {
                    isXYsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 21, null);
                }
                break;
                case M_CLOSE_CM: {
                    isXYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 20, null);
                    if (cm_zhou_sm_cishu != null) {
                        cm_zhou_sm_cishu.setText(cm_cishu++ + getString(R.string.secondary));
                    }
                }
                break;
                case M_OPEN_QHK: {
                    isXsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 26, null);
                }
                break;
                case M_CLOSE_QHK: {
                    isXsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 25, null);
                    if (qhk_sm_cishu != null) {
                        qhk_sm_cishu.setText(qhk_cishu++ + getString(R.string.secondary));
                    }
                }
                break;
            }
            // Unknown codes fall through the switch with no action.
            super.handleMessage(msg);
        }
    };
}
