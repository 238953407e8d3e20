/*
 * Drives a debug page for a lift board: the operator sets how many layers the lift has, picks a
 * layer, reads and writes that layer's stored value, jogs one of four tracks up or down, and runs
 * timed tests. Each control calls TcnBoardIF with the board group held in mGrounp, and the results
 * come back as VendEventInfo events through EventBus, which refresh the fields. The layer count is
 * kept under the "LiftLoactionCenNum" key in TcnShareUseData. initHangView rebuilds the layer
 * radio buttons from it. The selected layer in hangNum/selectHang and the chosen track in clickId
 * are shared by the click handler and the event handler.
 */
package com.tallanor.background.standard.fragmentv2.debug.lift10c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 货道位置调试 **/
public class Debug10CLocationSetFragment extends V2BaseLazyFragment implements View.OnClickListener  {
    private static final String TAG = "Debug10CLocationSetFragment";
    private TextView debug_title_text1, debug_title_text2, cen_hint_text1, cen_hint_text2;
    private EditText wz_cm_edit;
    private Button cen_update_btn, cen_moren_btn;
    private Button slot_all_test_btn;

    private TextView debug_title_text10, debug_title_text6, debug_title_text7, debug_title_text8, debug_title_text9, hang_num_text, location_hang_text;
    private Button hang_shang_btn, hang_yd_btn, hang_stop_btn, hang_xia_btn;
    private EditText slot_cen_edit;
    private Button hang_set_btn, hang_test_btn;
    private Button slot_default_btn;
    private Button sudu_hang_set_btn1, sudu_hang_set_btn2, sudu_hang_set_btn3, sudu_hang_set_btn4;
    /**
     * Selected layer, counted from 1, used by the set and single-test buttons. It stays -1 only
     * until initHangView sets it to 1 during initView.
     */
    private Integer hangNum = -1;
    /**
     * View id of the highlighted track button. onClick maps it to track 1-4 when it builds the up
     * and down commands, and initView starts it on track 1.
     */
    private int clickId = 0;
    private int stopClickId = 0;
    /**
     * Number of layers shown. The default of 6 is replaced in initView by the stored value, so the
     * radio group and the full sweep both follow the saved setting.
     */
    private int CenNum = 6;
    private LoadingDialog mLoadingTest;
    /**
     * Holds the two tab buttons that show() highlights, one at a time.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * Holds the four track buttons that showHang() highlights, one at a time.
     */
    private List<Button> btnHangList = new ArrayList<>();

    private Button censhu_set_btn, cen_height_btn;
    private TextView debug_title_text12;
    private RadioGroup two_menusRadioGroup;
    private ConstraintLayout cen_set_layout;
    private RelativeLayout two_content_layout;

    /**
     * Board group passed as the first argument of every TcnBoardIF call. It stays -1 if the
     * no-argument constructor is used and nothing is restored.
     */
    private int mGrounp = -1;
    /**
     * Needed so the framework can recreate the fragment. The group then comes back from the saved
     * bundle in onCreate.
     */
    public Debug10CLocationSetFragment() {
    }

    /**
     * Normal entry point, which fixes the board group this page talks to.
     */
    public Debug10CLocationSetFragment(int group) {
        mGrounp = group;
    }

    /**
     * Restores the group under the "group" key. It falls back to the current value when the key is
     * missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mGrounp = savedInstanceState.getInt("group", mGrounp);
        }
    }

    /**
     * Saves the group so a recreated instance, built with the empty constructor, still addresses
     * the same board group.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("group", mGrounp);
    }

    /**
     * Layer last picked by the radio listener. Event 389 uses it to decide whether a reply belongs
     * to the layer on screen.
     */
    private int selectHang = 0;

    /**
     * Views only exist after setContentView, so initView and the size helpers must run after it,
     * in this order.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_10c_location_set);
        initView();
        // For any non-Chinese locale the base class helpers resize the labels, buttons and edit
        // fields, keeping longer translated text in place.
        if (!Locale.getDefault().getLanguage().equals("zh")){
            setTextListSize(debug_title_text6, debug_title_text7, debug_title_text8, debug_title_text10, debug_title_text9, hang_num_text, location_hang_text, debug_title_text12, debug_title_text1,
                    debug_title_text2, cen_hint_text1, cen_hint_text2);
            setButtonListSize(hang_shang_btn, hang_yd_btn, hang_stop_btn, hang_xia_btn, hang_set_btn, hang_test_btn, slot_default_btn, sudu_hang_set_btn1,
                    sudu_hang_set_btn2, sudu_hang_set_btn3, sudu_hang_set_btn4, cen_update_btn, cen_moren_btn, censhu_set_btn, cen_height_btn, slot_all_test_btn);
            setEditListSize(slot_cen_edit, wz_cm_edit);

        }
    }

    /**
     * Labels for the layer radio buttons; index i holds layer i+1. The radio listener also reads
     * it to fill hang_num_text.
     */
    private List<String> hangList = new ArrayList<>();

    /**
     * Binds every view and wires its click listener. It loads the stored layer count, builds the
     * layer list, and starts with track 1 highlighted.
     */
    private void initView() {
        debug_title_text10 = (TextView) findViewById(R.id.debug_title_text10);
        debug_title_text9 = (TextView) findViewById(R.id.debug_title_text9);
        censhu_set_btn = (Button) findViewById(R.id.censhu_set_btn);
        cen_height_btn = (Button) findViewById(R.id.cen_height_btn);
        btnList.add(censhu_set_btn);
        btnList.add(cen_height_btn);
        censhu_set_btn.setOnClickListener(this);
        cen_height_btn.setOnClickListener(this);
        two_content_layout = (RelativeLayout) findViewById(R.id.two_content_layout);
        cen_set_layout = (ConstraintLayout) findViewById(R.id.cen_set_layout);

        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        cen_hint_text1 = (TextView) findViewById(R.id.cen_hint_text1);
        cen_hint_text2 = (TextView) findViewById(R.id.cen_hint_text2);
        wz_cm_edit = (EditText) findViewById(R.id.wz_cm_edit);
        // The stored value is a string such as "6", which is parsed into CenNum here and shown
        // unchanged in the edit field.
        String cenNumStr = TcnShareUseData.getInstance().getOtherData("LiftLoactionCenNum", "6");
        CenNum = Integer.valueOf(cenNumStr);
        wz_cm_edit.setText(TcnShareUseData.getInstance().getOtherData("LiftLoactionCenNum", "6"));
        cen_update_btn = (Button) findViewById(R.id.cen_update_btn);
        cen_moren_btn = (Button) findViewById(R.id.cen_moren_btn);
        cen_update_btn.setOnClickListener(this);
        cen_moren_btn.setOnClickListener(this);

        slot_all_test_btn = (Button) findViewById(R.id.slot_all_test_btn);

        debug_title_text6 = (TextView) findViewById(R.id.debug_title_text6);
        debug_title_text7 = (TextView) findViewById(R.id.debug_title_text7);
        debug_title_text8 = (TextView) findViewById(R.id.debug_title_text8);
        hang_shang_btn = (Button) findViewById(R.id.hang_shang_btn);
        hang_yd_btn = (Button) findViewById(R.id.hang_yd_btn);
        hang_stop_btn = (Button) findViewById(R.id.hang_stop_btn);
        hang_xia_btn = (Button) findViewById(R.id.hang_xia_btn);
        hang_num_text = (TextView) findViewById(R.id.hang_num_text);
        location_hang_text = (TextView) findViewById(R.id.location_hang_text);

        slot_cen_edit = (EditText) findViewById(R.id.slot_cen_edit);
        hang_set_btn = (Button) findViewById(R.id.hang_set_btn);
        hang_test_btn = (Button) findViewById(R.id.hang_test_btn);
        slot_default_btn = (Button) findViewById(R.id.slot_default_btn);
        sudu_hang_set_btn1 = (Button) findViewById(R.id.sudu_hang_set_btn1);
        sudu_hang_set_btn2 = (Button) findViewById(R.id.sudu_hang_set_btn2);
        sudu_hang_set_btn3 = (Button) findViewById(R.id.sudu_hang_set_btn3);
        sudu_hang_set_btn4 = (Button) findViewById(R.id.sudu_hang_set_btn4);
        two_menusRadioGroup = (RadioGroup) findViewById(R.id.two_menusRadioGroup);
        // Runs only after hang_num_text is bound, because checking the first radio button writes
        // its label there.
        initHangView();

        btnHangList.add(sudu_hang_set_btn1);
        btnHangList.add(sudu_hang_set_btn2);
        btnHangList.add(sudu_hang_set_btn3);
        btnHangList.add(sudu_hang_set_btn4);

        hang_shang_btn.setOnClickListener(this);
        hang_yd_btn.setOnClickListener(this);
        hang_stop_btn.setOnClickListener(this);
        hang_xia_btn.setOnClickListener(this);
        hang_set_btn.setOnClickListener(this);
        hang_test_btn.setOnClickListener(this);
        slot_default_btn.setOnClickListener(this);

        sudu_hang_set_btn1.setOnClickListener(this);
        sudu_hang_set_btn2.setOnClickListener(this);
        sudu_hang_set_btn3.setOnClickListener(this);
        sudu_hang_set_btn4.setOnClickListener(this);
        slot_all_test_btn.setOnClickListener(this);
        debug_title_text12 = (TextView) findViewById(R.id.debug_title_text12);
        // Sets clickId and the highlight together so the up and down buttons target track 1 before
        // any track button is pressed.
        clickId = R.id.sudu_hang_set_btn1;
        showHang(sudu_hang_set_btn1);
    }

    /**
     * Rebuilds the layer radio group from CenNum and selects layer 1. Both onClick branches that
     * change CenNum call it again. For example, a CenNum of 3 yields buttons with ids 0, 1 and 2
     * and labels "1…", "2…" and "3…".
     */
    private void initHangView() {
        two_menusRadioGroup.removeAllViews();
        hangList.clear();
        for (int i = 1; i < CenNum + 1; i++) {
            hangList.add(i + getString(R.string.bstand_over_debug_hint121));
        }

        for (int i = 0; i < hangList.size(); i++) {
            // A fresh button is inflated for each layer because removeAllViews has dropped the
            // earlier ones.
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_three_v2, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置外间距
            layoutParams.setMargins(10, 15, 0, 15);
            if (!Locale.getDefault().getLanguage().equals("zh")){
                radioButton.setTextSize(16);
            }else {
                radioButton.setTextSize(24);
            }
            radioButton.setText(hangList.get(i));
            radioButton.setGravity(Gravity.CENTER);
            // The id equals the list index, which check(0) below depends on to find the first
            // layer.
            radioButton.setId(i);
            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Converts the zero-based index to a layer number, so id 2 becomes layer
                        // 3. selectHang gets the same value before the board query is sent.
                        hangNum = finalI + 1;
                        if (hang_num_text != null){
                            hang_num_text.setText(hangList.get(finalI));
                        }

                        selectHang = hangNum;
                        Log.e("点击", "第" + selectHang);
                        // Each new selection asks the board for that layer's value. The reply
                        // arrives as event 389 and fills slot_cen_edit.
                        TcnBoardIF.getInstance().reqQueryParameters(mGrounp, selectHang);
                    }
                }
            });
            two_menusRadioGroup.addView(radioButton, layoutParams);
        }

        two_menusRadioGroup.clearCheck();
        // Checking id 0 fires the listener for layer 1, which sets selectHang and sends a query.
        // The next two lines then set hangNum to 1 and query layer 1 again.
        two_menusRadioGroup.check(0);
        hangNum = 1;
        TcnBoardIF.getInstance().reqQueryParameters(mGrounp, hangNum);
    }

    /**
     * Dispatches on the clicked view id. The two tab buttons swap which layout is visible, and the
     * remaining buttons either change settings or send commands to the board.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.censhu_set_btn) {//货道数
            show(censhu_set_btn);
            if (cen_set_layout != null) {
                cen_set_layout.setVisibility(View.VISIBLE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.cen_height_btn) {//货道高度
            show(cen_height_btn);
            if (cen_set_layout != null) {
                cen_set_layout.setVisibility(View.GONE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.cen_update_btn) {
            // An empty count is rejected with a toast before parsing.
            if (TextUtils.isEmpty(wz_cm_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.page_goods_sum));
                return;
            }

            int input = Integer.valueOf(wz_cm_edit.getText().toString());
            // Counts above 9 are refused, so "12" shows the warning and leaves the stored count as
            // it was.
            if (input > 9) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_commodity_background_bh_hint_4));
                return;
            }

            // Saves the text first, then reparses it into CenNum and rebuilds the radio group, so
            // the list shows the new number of layers right away.
            TcnShareUseData.getInstance().setOtherData("LiftLoactionCenNum", wz_cm_edit.getText().toString());
            CenNum = Integer.valueOf(wz_cm_edit.getText().toString());
            initHangView();
            TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.background_light_set_success));

        } else if (v.getId() == R.id.cen_moren_btn) {
            // Restoring the default count of 6 waits for the confirm dialog. Cancel does nothing.
            ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
            confirmSelectionDialog.setData(getString(R.string.bstand_over_debug_hint9));
            confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    if (wz_cm_edit != null) {
                        wz_cm_edit.setText("6");
                    }

                    // Writes the same "6" used as the default in initView, so the page and the
                    // storage agree after a reset.
                    TcnShareUseData.getInstance().setOtherData("LiftLoactionCenNum", "6");
                    CenNum = 6;
                    initHangView();
                }

                @Override
                public void onCancleListener() {

                }
            });
            confirmSelectionDialog.show();

        } else if (v.getId() == R.id.sudu_hang_set_btn1) {
            clickId = R.id.sudu_hang_set_btn1;
            showHang(sudu_hang_set_btn1);
        } else if (v.getId() == R.id.sudu_hang_set_btn2) {
            clickId = R.id.sudu_hang_set_btn2;

            showHang(sudu_hang_set_btn2);

        } else if (v.getId() == R.id.sudu_hang_set_btn3) {
            clickId = R.id.sudu_hang_set_btn3;

            showHang(sudu_hang_set_btn3);

        } else if (v.getId() == R.id.sudu_hang_set_btn4) {
            clickId = R.id.sudu_hang_set_btn4;
            showHang(sudu_hang_set_btn4);
        } else if (v.getId() == R.id.hang_shang_btn) {
            // Track number taken from clickId. It stays 1 if no track button id matches.
            int colum = 1;
            if (clickId == R.id.sudu_hang_set_btn1) {//轨道
                colum = 1;
            } else if (clickId == R.id.sudu_hang_set_btn2) {
                colum = 2;
            } else if (clickId == R.id.sudu_hang_set_btn3) {
                colum = 3;
            } else if (clickId == R.id.sudu_hang_set_btn4) {
                colum = 4;
            }
            // Action 31 with an eight-character argument of "0", the track digit and six zeros;
            // track 2 gives "02000000". The down branch builds the same argument with action 32.
            TcnBoardIF.getInstance().reqActionDo(mGrounp, 31, "0" + colum + "000000");
        } else if (v.getId() == R.id.hang_xia_btn) {
            int colum = 1;
            if (clickId == R.id.sudu_hang_set_btn1) {
                colum = 1;
            } else if (clickId == R.id.sudu_hang_set_btn2) {
                colum = 2;
            } else if (clickId == R.id.sudu_hang_set_btn3) {
                colum = 3;
            } else if (clickId == R.id.sudu_hang_set_btn4) {
                colum = 4;
            }
            TcnBoardIF.getInstance().reqActionDo(mGrounp, 32, "0" + colum + "000000");

        } else if (v.getId() == R.id.hang_yd_btn) {
            // Clears both position fields before sending action 0, so stale values are not shown
            // while the board acts.
            location_hang_text.setText("");
            slot_cen_edit.setText("");
            TcnBoardIF.getInstance().reqActionDo(mGrounp, 0, null);

        } else if (v.getId() == R.id.hang_stop_btn) {
            // Sends action 33 with an all-zero argument. Two seconds later it queries parameter
            // 51, whose reply event 389 writes into both position fields.
            stopClickId = R.id.hang_stop_btn;
            TcnBoardIF.getInstance().reqActionDo(mGrounp, 33, "00000000");
            sendDelayQueryMsg(2);

        } else if (v.getId() == R.id.hang_set_btn) {
            if (TextUtils.isEmpty(slot_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
            } else {
                // Sends the edit text unchanged as the value for the selected layer. The result
                // comes back as event 394.
                TcnBoardIF.getInstance().reqSetParameters(mGrounp, hangNum, slot_cen_edit.getText().toString());
            }

        } else if (v.getId() == R.id.hang_test_btn) {
            // Uses the layer number itself as the action code, the same way the sweep below passes
            // count.
            TcnBoardIF.getInstance().reqActionDo(mGrounp, hangNum, null);

        } else if (v.getId() == R.id.slot_all_test_btn) {
            // The full sweep starts only after confirmation. count is reset and any pending steps
            // are removed, so a second start cannot run alongside an earlier one.
            ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
            confirmSelectionDialog.setData(getString(R.string.bstand_over_debug_hint16));
            confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    count = 0;
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onCancleListener() {

                }
            });
            confirmSelectionDialog.show();
        }
    }

    /**
     * Layer reached by the sweep. It is reset to 0 on start and raised by one on each message 2.
     */
    int count = 0;
    /**
     * Runs the sweep as a loop of two messages, ten seconds apart. Message 1 sends action 0 and
     * schedules message 2; message 2 raises count, sends that layer as the action code, and
     * schedules message 1. With CenNum 6, layers 1 to 6 are each sent between action-0 steps, and
     * the loop ends at the message 1 that arrives 120 seconds after the start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This check runs before the message type is read, so the first message after the last
            // layer sends one more action 0, closes the dialog and posts nothing further.
            if (count >= CenNum) {
                handler.removeCallbacksAndMessages(1);
                handler.removeCallbacksAndMessages(2);
                TcnBoardIF.getInstance().reqActionDo(mGrounp, 0, null);
                hideLoadingTest();
                return;
            }
            if (msg.what == 1) {
                // Called on every message 1. After the first call it only reshows the dialog that
                // already exists.
                showLoadingTest(getString(R.string.bstand_over_debug_hint95), 150);
                TcnBoardIF.getInstance().reqActionDo(mGrounp, 0, null);
                handler.sendEmptyMessageDelayed(2, 10000);
            } else if (msg.what == 2) {
                count++;
                TcnBoardIF.getInstance().reqActionDo(mGrounp, count, null);
                handler.sendEmptyMessageDelayed(1, 10000);
            }
        }
    };

    /**
     * Drops pending sweep steps so that no board command is sent after the view is gone.
     */
    @Override
    public void onDestroyView() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onDestroyView();
    }

    /**
     * Creates the dialog lazily, once, and makes it non-cancelable. Later calls reuse it with the
     * new message and value.
     */
    protected void showLoadingTest(String mess, int value) {
        if (mLoadingTest == null) {
            mLoadingTest = new LoadingDialog(getContext());
            mLoadingTest.setCancelable(false);
        }
        mLoadingTest.show(mess, value);
    }

    /**
     * Shows the closing toast even if the dialog was never created.
     */
    protected void hideLoadingTest() {
        if (mLoadingTest != null) {
            mLoadingTest.dismiss();
        }
        TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_over_debug_hint108));
    }

    /**
     * The delay is given in seconds; 2 becomes 2000 ms. Posting on a view runs the query on the
     * main thread.
     */
    private void sendDelayQueryMsg(final int time) {
        debug_title_text12.postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParameters(mGrounp, 51);
            }
        }, time * 1000);
    }

    /**
     * Marks the given tab button as selected and resets every other button in btnList to the
     * unselected look.
     */
    private void show(Button button) {
        for (Button button1 : btnList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Does the same as show() for the four track buttons, so exactly one track appears chosen.
     */
    private void showHang(Button button) {
        for (Button button1 : btnHangList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Resume can happen more than once, and registering an object twice would make EventBus
        // throw, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on pause means board events are handled only while the page is resumed.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. Each event is logged, then its id
     * picks which fields to update or which toasts to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
        switch (cEventInfo.m_iEventID) {
            case 382://查询轨道结果
                // Hides the loading dialog for a result of 1 or -10; -10 also shows the
                // serial-port check message. Any other non-zero result is ignored.
                if (cEventInfo.m_lParam1 != 0) {
                    if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                }

                break;
            case 380://获取到部分信息
                // Only acts when lParam2 is 0 and lParam1 is -10. The exclusions of 1, 2 and 3
                // cannot reach the inner branch.
                if (cEventInfo.m_lParam2 == 0 && 1 != cEventInfo.m_lParam1 && 2 != cEventInfo.m_lParam1 && 3 != cEventInfo.m_lParam1) {
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                }
                break;
            case 389:
                // 51 matches the query sent by sendDelayQueryMsg. Its value goes to both the
                // position label and the layer edit field.
                if (cEventInfo.m_lParam1 == 51) {
                    setText(location_hang_text, String.valueOf(cEventInfo.m_lParam2));
                    setText(slot_cen_edit, String.valueOf(cEventInfo.m_lParam2));

                } else if (cEventInfo.m_lParam1 == selectHang && cEventInfo.m_lParam4 == null) {//查询某层高度
                    // A reply that matches the layer on screen and carries no lParam4 only fills
                    // the edit field. Replies for other layers are dropped.
                    setText(slot_cen_edit, String.valueOf(cEventInfo.m_lParam2));
                }
                break;
            case 394://参数设置结果
                // Every set result closes the loading dialog: -10 shows the serial-port message,
                // and any other value shows the success message.
                if (-10 == cEventInfo.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                } else {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                }
                break;
            // Appends the text in lParam4 to the localized version label.
            case 1370://软件版本号
                TcnUtilityUI.getToast(getContext(), getString(R.string.version) + cEventInfo.m_lParam4);
                break;
        }
    }

    /**
     * Skips null views, so an event that arrives before binding cannot fail here.
     */
    private void setText(TextView tv, String strValue) {
        if (tv != null) {
            tv.setText(strValue);
        }
    }

    /**
     * Title the base class shows for this page.
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_over_set_hot_hint16);
    }

    /**
     * Menu id reported to the base class, fixed at 0.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }
}
