/*
 * Screen for starting and stopping test runs through the LifeControl singleton and showing their
 * results. Each of four buttons starts a test with a fixed code, highlights itself and records its
 * index in ModelSno. A stop button ends the test. onResume gives LifeControl a callback and
 * registers a board event listener with TcnBoardIF, and onPause removes both. Board events with ID
 * 380 go to LifeControl.dealData, and its callbacks post error text or a poll count to the views,
 * with ModelSno choosing which count view is updated.
 */
package com.tallanor.background.standard.fragment.develop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DevelopmentLiftFragment extends StandBaseFragment implements View.OnClickListener {
    private final String TAG = "DevelopmentLiftFragment";

    private TextView tvMsg;

    TextView tv_life0;
    TextView tv_life1;
    TextView tv_life2;
    TextView tv_life3;
    TextView tvError;

    TextView btn_life0;
    TextView btn_life1;
    TextView btn_life2;
    TextView btn_life3;

    /**
     * Both lists keep insertion order. show() restyles every entry of btnList, and a tvList index
     * must equal the ModelSno value that onClick sets for the matching button.
     */
    private List<TextView> btnList = new ArrayList<>();
    private List<TextView> tvList = new ArrayList<>();
    /**
     * Index into tvList for the running test, or -1 after stop. It starts at 0 as an int field
     * default, so counts go to the first view before any click.
     */
    int ModelSno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_development_lift, container, false);
        init(inflate);
        return inflate;
    }

    private void init(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        tv_life0 = view.findViewById(R.id.tv_life0);
        tv_life1 = view.findViewById(R.id.tv_life1);
        tv_life2 = view.findViewById(R.id.tv_life2);
        tv_life3 = view.findViewById(R.id.tv_life3);
        tvError = view.findViewById(R.id.tv_error);

        // Views are added in the same order as the buttons, so tv_life0 shows counts for
        // btn_life0's test.
        tvList.add(tv_life0);
        tvList.add(tv_life1);
        tvList.add(tv_life2);
        tvList.add(tv_life3);

        btn_life0 = view.findViewById(R.id.btn_life0);
        btn_life1 = view.findViewById(R.id.btn_life1);
        btn_life2 = view.findViewById(R.id.btn_life2);
        btn_life3 = view.findViewById(R.id.btn_life3);

        // The stop button shares onClick but is not in btnList, so show() called with it greys all
        // four test buttons.
        view.findViewById(R.id.all_stop_btn).setOnClickListener(this);

        addBtnList(btn_life0, R.string.lift__sanjigou_life);
        addBtnList(btn_life1, R.string.sj_zhou_sm);
        addBtnList(btn_life2, R.string.lift__lock_life);
        addBtnList(btn_life3, R.string.lift_fangdaoban_life);

    }

    private void addBtnList(TextView view, int string) {
        btnList.add(view);
        view.setText(string);
        view.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LifeControl install = LifeControl.getInstall();
        // A new callback is installed on every resume, and onPause calls deInit to pair with it.
        install.init(new LifeControl.OnhanderData() {

            @Override
            public void sendError(int i, String msg) {
                // Posting to the view runs the update on the UI thread whichever thread calls
                // sendError.
                tvError.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, code 5 with message "timeout" shows the current timestamp,
                        // four spaces, then "5  timeout".
                        tvError.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()) + "    " + i + "  " + msg);
                    }
                });
            }

            @Override
            public void sendPollCount(int count) {
                // The bounds check drops counts while ModelSno is -1, so no view changes after
                // stop.
                if (ModelSno > -1 && ModelSno < tvList.size()) {
                    TextView tv = tvList.get(ModelSno);
                    tv.post(new Runnable() {
                        @Override
                        public void run() {

                            tv.setText("  " + count);
                        }
                    });
                }
            }
        });

        // Unregistered in onPause, so board events reach this screen only while it is resumed.
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        LifeControl install = LifeControl.getInstall();
        install.deInit();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    private VendListener vendListener = new VendListener();

    class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            // A null event is logged and ignored rather than dereferenced.
            if (vendEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (vendEventInfo.m_iEventID) {

                // slot info returned
                case 1:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + vendEventInfo.m_lParam1);
                    break;

                // whole machine refilled
                case 285:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---整机补满---");
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));
                    break;

                // drive board device state
                case 382: {

                    long errorCode = vendEventInfo.m_lParam1;
                    // Codes 0 and 1 are ignored. Of all other codes, only -10 shows a toast.
                    if (errorCode != 0 && 1 != errorCode) {
                        // serial port communication error
                        if (-10 == errorCode) {

                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        }
                    }
                }
                break;
                // life test data
                case 380: {
                    // LifeControl parses the event and reports back through the callback set in
                    // onResume.
                    LifeControl.getInstall().dealData(vendEventInfo);
                }
                break;
                default:
                    break;
            }
        }
    }

    private void show(TextView textView) {
        for (TextView tv : btnList) {
            // Buttons are matched by view id. The clicked one gets a blue background with white
            // text, and every other one gets grey.
            if (tv.getId() == textView.getId()) {
                tv.setBackground(getResources().getDrawable(R.drawable.btn_blue_sx_background));
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setBackground(getResources().getDrawable(R.drawable.btn_hui_background));
                tv.setTextColor(getResources().getColor(R.color.text_color_change));


            }
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks that TcnUtility reports as too fast are dropped before any state changes.
        if (TcnUtility.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_life0) {
            // Test codes by button: btn_life0 uses 10, btn_life1 uses 11, btn_life2 uses 13,
            // btn_life3 uses 12.
            LifeControl.getInstall().startTest(10);
            show((TextView) v);
            ModelSno = 0;
        } else if (id == R.id.btn_life1) {
            show((TextView) v);
            ModelSno = 1;
            LifeControl.getInstall().startTest(11);
        } else if (id == R.id.btn_life2) {
            show((TextView) v);
            ModelSno = 2;
            LifeControl.getInstall().startTest(13);
        } else if (id == R.id.btn_life3) {
            show((TextView) v);
            ModelSno = 3;
            LifeControl.getInstall().startTest(12);
        } else if (id == R.id.all_stop_btn) {
            // Setting -1 makes later poll counts update no view, and show() leaves every test
            // button grey.
            show((TextView) v);
            ModelSno = -1;
            LifeControl.getInstall().stopTest();
        }
    }
}
