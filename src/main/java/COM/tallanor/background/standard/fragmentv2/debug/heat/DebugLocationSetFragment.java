/*
 * Builds a debug screen for a lifter with three panels (cen_set_layout, men_set_layout and
 * cen_height_set_layout) that the three tab buttons switch between. onClick handles the buttons.
 * It sends moves through TcnBoardIF.reqLifterUp and reads or writes numbered parameters through
 * reqSetParameters and reqQueryParameters. Replies arrive later as events in VendListener, which
 * writes reported values into the views and shows or hides loading dialogs. Fields such as
 * clickId, cenNum, selectCen, stopClickId, actionclickId, moveclickId and btnFlag carry what a
 * click asked for to the event that answers it. A Handler runs the all-layer test as a timed loop,
 * and the listener is only registered between onResumeLazy and onPauseLazy.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment whose views are looked up in initView; it is the click listener for every button wired
 * there, so all button logic sits in onClick.
 */
public class DebugLocationSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugLocationSetFragment";


    private Button cen_set_btn;
    private Button height_set_btn;
    private Button cen_height_btn;


    private Button cen_update_btn;
    private Button cen_moren_btn;
    private Button goods_delft_btn;
    private Button slot_default_btn;

    private Button back_shang_btn;
    private Button back_yd_btn;
    private Button back_xia_btn;
    private Button close_door_btn;


    private Button back_cen_shang_btn;
    private Button back_cen_yd_btn;
    private Button back_cen_xia_btn;
    private Button back_stop_btn;
    private Button slot_cen_btn;
    private Button slot_test_btn;
    private Button slot_all_test_btn;
    private Button back_cen_stop_btn;

    private Button goods_height_btn;
    private Button sudu_set_btn1;
    private Button sudu_set_btn2;
    private Button sudu_set_btn3;
    private Button sudu_set_btn4;
    private Button sudu_cen_set_btn1;
    private Button sudu_cen_set_btn2;
    private Button sudu_cen_set_btn3;
    private Button sudu_cen_set_btn4;
    private Button close_door_action;
    private Button goods_height_action;

    private ConstraintLayout cen_set_layout;
    private ConstraintLayout men_set_layout;
    private ConstraintLayout cen_height_set_layout;

    private TextView debug_title_text1;
    private TextView debug_title_text2;
    private TextView cen_hint_text1;
    private TextView cen_hint_text2;

    private TextView debug_title_text3;
    private TextView debug_title_text4;
    private TextView debug_title_text5;
    private TextView debug_title_text6;
    private TextView debug_title_text8;
    private TextView debug_title_text9;
    private TextView debug_title_text11;
    private TextView new_location_text;
    private TextView men_hint_text1;
    private TextView new_location_cen_text;
    private TextView cen_height_hint_text1;
    private TextView debug_title_text12;
    private TextView slot_cen_text;


    private EditText wz_cm_edit;

    private ImageView close_door_help;
    private ImageView goods_help;
    private EditText close_door_edit;
    private EditText goods_height_edit;
    private EditText slot_cen_edit;

    /**
     * Id of the highlighted speed button. Both speed rows write it, and the up and down moves map
     * it to a speed of 1 to 4, falling back to 1 for any other id.
     */
    private int clickId = 0;
    /**
     * Set by the single-layer test so that event 382 shows and hides the lift loading dialog only
     * for that test; cleared when the finish status arrives.
     */
    private int actionclickId = 0;
    /**
     * Set by either stop button. When the next 389 reply for parameter 130 arrives, it also fills
     * new_location_cen_text and is then reset to 0.
     */
    private int stopClickId = 0;
    /**
     * Records which default-values confirm was accepted so that event 394 shows one success toast;
     * -1 means none and is restored on resume and pause.
     */
    private int btnFlag = -1;

    /**
     * Tab buttons recoloured by show(); btnMenList and btnCenList hold the two rows of four speed
     * buttons recoloured by showMen() and showCen().
     */
    private List<Button> btnList = new ArrayList<>();
    private List<Button> btnMenList = new ArrayList<>();
    private List<Button> btnCenList = new ArrayList<>();
    /**
     * Selected layer, 1 to 6 once initCenView has run. Parameter indexes are derived as cenNum +
     * 7, and single-layer test positions as cenNum + 2.
     */
    private Integer cenNum = -1;

    private LoadingDialog mLoadingTest;
    private RadioGroup menusRadioGroup;
    /**
     * Set to 11 by the close_door_action and goods_height_action moves so that their 382 finish
     * event triggers a position query one second later.
     */
    private int moveclickId = 0;


    /**
     * Parameter index of the checked layer, 8 to 13. Event 389 replies whose first parameter
     * equals it are written into slot_cen_edit.
     */
    private int selectCen = 0;
    /**
     * Radio labels for the six layers, rebuilt each time initCenView runs.
     */
    private List<String> cenList = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.bstand_v2_fragment_debug_location_set);
        initView();
        // For any language other than "zh", labels, buttons and edit fields are resized through
        // the base class helpers; initView applies the same resize to a slightly different set of
        // views.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text1, debug_title_text2, cen_hint_text1, cen_hint_text2, debug_title_text3, debug_title_text4, debug_title_text5, debug_title_text6, men_hint_text1,
                    debug_title_text11,debug_title_text8,debug_title_text9,debug_title_text12,cen_height_hint_text1,slot_cen_text,new_location_cen_text
            );
            setButtonListSize(cen_set_btn, height_set_btn, cen_height_btn, cen_update_btn, cen_moren_btn, back_shang_btn, back_yd_btn,
                    back_xia_btn, close_door_btn, goods_height_btn, sudu_set_btn1, sudu_set_btn2, sudu_set_btn3, sudu_set_btn4,
                    back_cen_shang_btn, back_cen_yd_btn, back_cen_xia_btn, slot_cen_btn, slot_test_btn, slot_all_test_btn,sudu_cen_set_btn1, sudu_cen_set_btn2, sudu_cen_set_btn3, sudu_cen_set_btn4, back_stop_btn,back_cen_stop_btn,close_door_action,goods_height_action
            );
            setEditListSize(close_door_edit, goods_height_edit, wz_cm_edit, slot_cen_edit);
        }
        // The default speed is the first button of the height tab, so an up or down move before
        // any speed click runs at speed 1.
        clickId = sudu_set_btn1.getId();
    }

    /**
     * Looks up every view, fills the three button lists, sets this fragment as click listener,
     * then builds the layer radios and highlights the first speed button in each row.
     */
    private void initView() {
        cen_set_btn = findViewById(R.id.cen_set_btn);
        height_set_btn = findViewById(R.id.height_set_btn);
        cen_height_btn = findViewById(R.id.cen_height_btn);
        back_cen_stop_btn = findViewById(R.id.back_cen_stop_btn);
        // btnList only drives tab highlighting in show(); its order has no effect.
        btnList.add(cen_set_btn);
        btnList.add(height_set_btn);
        btnList.add(cen_height_btn);
        cen_set_layout = findViewById(R.id.cen_set_layout);
        men_set_layout = findViewById(R.id.men_set_layout);
        cen_height_set_layout = findViewById(R.id.cen_height_set_layout);

        debug_title_text1 = findViewById(R.id.debug_title_text1);
        debug_title_text2 = findViewById(R.id.debug_title_text2);
        cen_hint_text1 = findViewById(R.id.cen_hint_text1);
        cen_hint_text2 = findViewById(R.id.cen_hint_text2);
        wz_cm_edit = findViewById(R.id.wz_cm_edit);


        cen_update_btn = findViewById(R.id.cen_update_btn);
        cen_moren_btn = findViewById(R.id.cen_moren_btn);
        goods_delft_btn = findViewById(R.id.goods_delft_btn);
        slot_default_btn = findViewById(R.id.slot_default_btn);

        debug_title_text3 = findViewById(R.id.debug_title_text3);
        debug_title_text4 = findViewById(R.id.debug_title_text4);
        debug_title_text5 = findViewById(R.id.debug_title_text5);
        debug_title_text6 = findViewById(R.id.debug_title_text6);
        men_hint_text1 = findViewById(R.id.men_hint_text1);


        close_door_help = findViewById(R.id.close_door_help);
        goods_help = findViewById(R.id.goods_help);
        close_door_edit = findViewById(R.id.close_door_edit);
        goods_height_edit = findViewById(R.id.goods_height_edit);
        new_location_text = findViewById(R.id.new_location_text);
        back_shang_btn = findViewById(R.id.back_shang_btn);
        back_yd_btn = findViewById(R.id.back_yd_btn);
        back_xia_btn = findViewById(R.id.back_xia_btn);
        close_door_btn = findViewById(R.id.close_door_btn);
        goods_height_btn = findViewById(R.id.goods_height_btn);
        sudu_set_btn1 = findViewById(R.id.sudu_set_btn1);
        sudu_set_btn2 = findViewById(R.id.sudu_set_btn2);
        sudu_set_btn3 = findViewById(R.id.sudu_set_btn3);
        sudu_set_btn4 = findViewById(R.id.sudu_set_btn4);
        btnMenList.add(sudu_set_btn1);
        btnMenList.add(sudu_set_btn2);
        btnMenList.add(sudu_set_btn3);
        btnMenList.add(sudu_set_btn4);

        debug_title_text11 = findViewById(R.id.debug_title_text11);
        debug_title_text8 = findViewById(R.id.debug_title_text8);
        debug_title_text9 = findViewById(R.id.debug_title_text9);
        debug_title_text12 = findViewById(R.id.debug_title_text12);
        cen_height_hint_text1 = findViewById(R.id.cen_height_hint_text1);
        slot_cen_edit = findViewById(R.id.slot_cen_edit);
        slot_cen_text = findViewById(R.id.slot_cen_text);
        new_location_cen_text = findViewById(R.id.new_location_cen_text);
        back_cen_shang_btn = findViewById(R.id.back_cen_shang_btn);
        back_cen_yd_btn = findViewById(R.id.back_cen_yd_btn);
        back_cen_xia_btn = findViewById(R.id.back_cen_xia_btn);
        back_stop_btn = findViewById(R.id.back_stop_btn);
        slot_cen_btn = findViewById(R.id.slot_cen_btn);
        slot_test_btn = findViewById(R.id.slot_test_btn);
        slot_all_test_btn = findViewById(R.id.slot_all_test_btn);
        sudu_cen_set_btn1 = findViewById(R.id.sudu_cen_set_btn1);
        sudu_cen_set_btn2 = findViewById(R.id.sudu_cen_set_btn2);
        sudu_cen_set_btn3 = findViewById(R.id.sudu_cen_set_btn3);
        sudu_cen_set_btn4 = findViewById(R.id.sudu_cen_set_btn4);
        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        close_door_action = findViewById(R.id.close_door_action);
        goods_height_action = findViewById(R.id.goods_height_action);
        btnCenList.add(sudu_cen_set_btn1);
        btnCenList.add(sudu_cen_set_btn2);
        btnCenList.add(sudu_cen_set_btn3);
        btnCenList.add(sudu_cen_set_btn4);

        close_door_action.setOnClickListener(this);
        goods_height_action.setOnClickListener(this);

        goods_delft_btn.setOnClickListener(this);
        slot_default_btn.setOnClickListener(this);
        back_cen_stop_btn.setOnClickListener(this);
        cen_set_btn.setOnClickListener(this);
        height_set_btn.setOnClickListener(this);
        cen_height_btn.setOnClickListener(this);

        cen_update_btn.setOnClickListener(this);
        cen_moren_btn.setOnClickListener(this);

        back_shang_btn.setOnClickListener(this);
        back_yd_btn.setOnClickListener(this);
        back_xia_btn.setOnClickListener(this);
        close_door_btn.setOnClickListener(this);
        goods_height_btn.setOnClickListener(this);

        sudu_set_btn1.setOnClickListener(this);
        sudu_set_btn2.setOnClickListener(this);
        sudu_set_btn3.setOnClickListener(this);
        sudu_set_btn4.setOnClickListener(this);
        back_stop_btn.setOnClickListener(this);


        back_cen_shang_btn.setOnClickListener(this);
        back_cen_yd_btn.setOnClickListener(this);
        back_cen_xia_btn.setOnClickListener(this);
        slot_cen_btn.setOnClickListener(this);
        slot_test_btn.setOnClickListener(this);
        slot_all_test_btn.setOnClickListener(this);

        sudu_cen_set_btn1.setOnClickListener(this);
        sudu_cen_set_btn2.setOnClickListener(this);
        sudu_cen_set_btn3.setOnClickListener(this);
        sudu_cen_set_btn4.setOnClickListener(this);

        close_door_help.setOnClickListener(this);
        goods_help.setOnClickListener(this);

        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text1, debug_title_text2, cen_hint_text1, cen_hint_text2, debug_title_text3, debug_title_text4, debug_title_text5, debug_title_text6, men_hint_text1,
                    debug_title_text11,debug_title_text8,debug_title_text9,debug_title_text12,cen_height_hint_text1,new_location_text,slot_cen_text,new_location_cen_text
            );
            setButtonListSize(cen_set_btn, height_set_btn, cen_height_btn, cen_update_btn, cen_moren_btn, back_shang_btn, back_yd_btn,
                    back_xia_btn, close_door_btn, goods_height_btn, sudu_set_btn1, sudu_set_btn2, sudu_set_btn3, sudu_set_btn4,
                    back_cen_shang_btn, back_cen_yd_btn, back_cen_xia_btn, slot_cen_btn, slot_test_btn, slot_all_test_btn,sudu_cen_set_btn1, sudu_cen_set_btn2, sudu_cen_set_btn3, sudu_cen_set_btn4
            );
            setEditListSize(close_door_edit, wz_cm_edit, goods_height_edit, slot_cen_edit);
        }
        // initCenView checks layer 1 and queries parameter 8. showMen also sets clickId to
        // sudu_set_btn1, while showCen only recolours its row.
        initCenView();
        showMen(sudu_set_btn1);
        showCen(sudu_cen_set_btn1);
    }
    /**
     * Clears the radio group and label list before rebuilding, so calling it again does not
     * duplicate buttons. Six labels are made, the digits 1 to 6 each followed by the R.string.ceng
     * text.
     */
    private void initCenView() {
        menusRadioGroup.removeAllViews();
        cenList.clear();
        for (int i = 1; i < 7; i++) {
            cenList.add(i + getString(R.string.ceng));
        }
        for (int i = 0; i < cenList.size(); i++) {
            // Inflated with a null parent, so layout params are supplied separately in addView
            // below.
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_three_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 15, 0, 15);
            // Non-"zh" languages get the smaller radio text size, 16 instead of 24.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(16);
            } else {
                radioButton.setTextSize(24);
            }
            radioButton.setText(cenList.get(i));
            radioButton.setGravity(Gravity.CENTER);
            // Each radio's id equals its index, 0 to 5, which check(0) below relies on to select
            // the first layer.
            radioButton.setId(i);
            // finalI copies the loop index because the anonymous listener can only capture an
            // effectively final local.
            int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                    // Only the newly checked radio acts; the one being unchecked fires with state
                    // false and is ignored. Example: index 2 gives cenNum 3 and selectCen 10, and
                    // parameter 10 is queried so its reply refills the height field.
                    if (state) {
                        Log.e("点击", "第" + finalI);
                        cenNum = finalI + 1;
                        if (slot_cen_text != null) {
                            slot_cen_text.setText(cenList.get(finalI) + getString(R.string.bstand_over_debug_hint87));
                        }
                        selectCen = cenNum + 7;
                        TcnBoardIF.getInstance().reqQueryParameters(-1, selectCen);
                    }
                }
            });
            menusRadioGroup.addView(radioButton, params);
        }
        // clearCheck then check(0) marks layer 1, which fires the listener above; cenNum and the
        // parameter 8 query are also set directly below.
        menusRadioGroup.clearCheck();
        menusRadioGroup.check(0);
        cenNum = 1;
        TcnBoardIF.getInstance().reqQueryParameters(-1, cenNum + 7);
    }
    /**
     * Highlights the given tab button and resets every other button in btnList. Buttons are
     * matched by reference, so only the exact view instance is highlighted.
     */
    private void show(Button btn) {
        for (Button bt : btnList) {
            if (bt == btn) {
                bt.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                bt.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                bt.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                bt.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * The same highlighting over the height-tab speed row. Only this variant also records the
     * chosen button's id in clickId.
     */
    private void showMen(Button btn) {
        for (Button bt : btnMenList) {
            if (bt == btn) {
                clickId = btn.getId();
                bt.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                bt.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                bt.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                bt.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Highlighting for the layer-height speed row; the onClick branches that call it set clickId
     * themselves.
     */
    private void showCen(Button btn) {
        for (Button bt : btnCenList) {
            if (bt == btn) {
                bt.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                bt.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                bt.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                bt.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Dispatches on the clicked view id. Tab buttons switch which layout is visible, speed buttons
     * store clickId, move buttons call reqLifterUp with a command code, and set buttons send
     * reqSetParameters with the edit text as a string.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cen_set_btn) {
            show(cen_set_btn);
            // Each layout is null-checked, so a layout file without one of the panels only skips
            // that visibility change.
            if (cen_set_layout != null) {
                cen_set_layout.setVisibility(View.VISIBLE);
            }
            if (men_set_layout != null) {
                men_set_layout.setVisibility(View.GONE);
            }
            if (cen_height_set_layout != null) {
                cen_height_set_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.height_set_btn) {
            show(height_set_btn);
            // Switching to this tab resets clickId to its first speed button, so moves run at
            // speed 1 until another speed is clicked.
            clickId = sudu_set_btn1.getId();
            if (cen_set_layout != null) {
                cen_set_layout.setVisibility(View.GONE);
            }
            if (men_set_layout != null) {
                men_set_layout.setVisibility(View.VISIBLE);
            }
            if (cen_height_set_layout != null) {
                cen_height_set_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.cen_height_btn) {
            // Uses the parameter index of the checked layer radio. The event 389 reply
            // matches selectCen and refills slot_cen_edit.
            selectCen = cenNum + 7;
            show(cen_height_btn);
            TcnBoardIF.getInstance().reqQueryParameters(-1, selectCen);
            // Switching to the layer-height tab likewise resets clickId to that row's first speed
            // button.
            clickId = sudu_cen_set_btn1.getId();
            if (cen_set_layout != null) {
                cen_set_layout.setVisibility(View.GONE);
            }
            if (men_set_layout != null) {
                men_set_layout.setVisibility(View.GONE);
            }
            if (cen_height_set_layout != null) {
                cen_height_set_layout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.sudu_set_btn1) {
            showMen(sudu_set_btn1);
            clickId = R.id.sudu_set_btn1;
        } else if (v.getId() == R.id.sudu_set_btn2) {
            showMen(sudu_set_btn2);
            clickId = R.id.sudu_set_btn2;
        } else if (v.getId() == R.id.sudu_set_btn3) {
            showMen(sudu_set_btn3);
            clickId = R.id.sudu_set_btn3;
        } else if (v.getId() == R.id.sudu_set_btn4) {
            showMen(sudu_set_btn4);
            clickId = R.id.sudu_set_btn4;
        }  else if (v.getId() == R.id.sudu_cen_set_btn1) {
            showCen(sudu_cen_set_btn1);
            clickId = R.id.sudu_cen_set_btn1;
        } else if (v.getId() == R.id.sudu_cen_set_btn2) {
            showCen(sudu_cen_set_btn2);
            clickId = R.id.sudu_cen_set_btn2;
        } else if (v.getId() == R.id.sudu_cen_set_btn3) {
            showCen(sudu_cen_set_btn3);
            clickId = R.id.sudu_cen_set_btn3;
        } else if (v.getId() == R.id.sudu_cen_set_btn4) {
            showCen(sudu_cen_set_btn4);
            clickId = R.id.sudu_cen_set_btn4;
        } else if (v.getId() == R.id.cen_update_btn) {
            if (TextUtils.isEmpty(wz_cm_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.page_goods_sum));
                return;
            }
        } else if (v.getId() == R.id.cen_moren_btn) {
            ConfirmSelectionDialog dialogs = new ConfirmSelectionDialog(getContext());
            dialogs.setData(getString(R.string.bstand_over_debug_hint9));
            dialogs.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onCancleListener() {
                }

                @Override
                public void onSelectListener() {
                }
            });
            dialogs.show();
        } else if (v.getId() == R.id.back_shang_btn | v.getId() == R.id.back_cen_shang_btn) {
            int sudu = 1;
            if (clickId == R.id.sudu_set_btn1 | clickId == R.id.sudu_cen_set_btn1) {
                sudu = 1;
            } else if (clickId == R.id.sudu_set_btn2 | clickId == R.id.sudu_cen_set_btn2) {
                sudu = 2;
            } else if (clickId == R.id.sudu_set_btn3| clickId == R.id.sudu_cen_set_btn3) {
                sudu = 3;
            } else if (clickId == R.id.sudu_set_btn4 | clickId == R.id.sudu_cen_set_btn4) {
                sudu = 4;
            }
            TcnBoardIF.getInstance().reqLifterUp(-1, 31, sudu, 0);

        } else if (v.getId() == R.id.back_xia_btn | v.getId() == R.id.back_cen_xia_btn) {
            int sudu = 1;
            if (clickId == R.id.sudu_set_btn1 | clickId == R.id.sudu_cen_set_btn1) {
                sudu = 1;
            } else if (clickId == R.id.sudu_set_btn2 | clickId == R.id.sudu_cen_set_btn2) {
                sudu = 2;
            } else if (clickId == R.id.sudu_set_btn3 | clickId == R.id.sudu_cen_set_btn3) {
                sudu = 3;
            } else if (clickId == R.id.sudu_set_btn4 | clickId == R.id.sudu_cen_set_btn4) {
                sudu = 4;
            }
            TcnBoardIF.getInstance().reqLifterUp(-1, 32, sudu, 0);

        } else if (v.getId() == R.id.back_yd_btn | v.getId() == R.id.back_cen_yd_btn) {
            TcnBoardIF.getInstance().reqLifterUp(-1, 11, 0, 0);
            new_location_text.setText("");
            new_location_cen_text.setText("");

        } else if (v.getId() == R.id.back_stop_btn | v.getId() == R.id.back_cen_stop_btn) {
            stopClickId = R.id.back_cen_stop_btn;
            TcnBoardIF.getInstance().reqLifterUp(-1, 33, 0, 0);
            sendDelayQueryMsg(130, 2);
        } else if (v.getId() == R.id.close_door_help) {
            // Help buttons only open a HelpDialog with a fixed string and send nothing to the
            // board.
            new HelpDialog(getContext()).setDesText(R.string.bstand_over_debug_hint11).show();
        } else if (v.getId() == R.id.goods_help) {
            new HelpDialog(getContext()).setDesText(R.string.bstand_over_debug_hint12).show();
        } else if (v.getId() == R.id.close_door_btn) {
            if (TextUtils.isEmpty(close_door_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint13));
                return;
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 6, close_door_edit.getText().toString());
            }
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
        } else if (v.getId() == R.id.goods_height_btn) {
            if (TextUtils.isEmpty(goods_height_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint13));
                return;
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 7, goods_height_edit.getText().toString());
            }
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
        } else if (v.getId() == R.id.slot_cen_btn) {
            if (TextUtils.isEmpty(slot_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint13));
                return;
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, cenNum + 7, slot_cen_edit.getText().toString());

            }
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
        } else if (v.getId() == R.id.slot_test_btn) {
            actionclickId = R.id.slot_test_btn;
            TcnBoardIF.getInstance().reqLifterUp(-1, 11, cenNum + 2, 0);
        } else if (v.getId() == R.id.slot_all_test_btn) {
            ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getString(R.string.bstand_over_debug_hint16));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    // Pending steps of an earlier run are dropped so that two loops cannot
                    // interleave on the shared count.
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    // start a fresh pass over all layers
                    count = 0;
                    // Message 1 starts the loop immediately; the handler then alternates the two
                    // message types on its own.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onCancleListener() {
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.goods_delft_btn) {
            ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getString(R.string.bstand_over_debug_hint9));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 6, "22800");
                    TcnBoardIF.getInstance().reqSetParameters(-1, 7, "21000");
                    btnFlag = R.id.goods_delft_btn;
                }

                @Override
                public void onCancleListener() {
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.slot_default_btn) {
            ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getString(R.string.bstand_over_debug_hint9));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    HashMap<Integer, String> doorHighMap = new HashMap<>();
                    doorHighMap.put(8, "23200");
                    doorHighMap.put(9, "18300");
                    doorHighMap.put(10, "13500");
                    doorHighMap.put(11, "9200");
                    doorHighMap.put(12, "5000");
                    doorHighMap.put(13, "500");
                    setDelaultParams(doorHighMap);
                    btnFlag = R.id.slot_default_btn;
                    // Uses a raw Map.Entry, so the key is cast to int for the comparison. If no
                    // key matches selectCen, the field keeps its text.
                    for (Map.Entry entry : doorHighMap.entrySet()) {
                        if ((int) entry.getKey() == selectCen) {
                            slot_cen_edit.setText(entry.getValue() + "");
                        }
                    }
                }

                @Override
                public void onCancleListener() {
                }
            });
            dialog.show();
        }else if(v.getId() == R.id.close_door_action){
            moveclickId = 11;
            TcnBoardIF.getInstance().reqLifterUp(-1, 11, 1, 0);
        }else if(v.getId() == R.id.goods_height_action){
            moveclickId = 11;
            TcnBoardIF.getInstance().reqLifterUp(-1, 11, 2, 0);
        }
    }

    /**
     * Sends each map entry as its own reqSetParameters call on a new thread, sleeping one second
     * between calls. Order follows HashMap key iteration, which is not insertion order. An
     * interrupt only prints the trace, and the loop goes on to the next key.
     */
    private void setDelaultParams(HashMap<Integer, String> dataMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Integer key : dataMap.keySet()) {
                    TcnBoardIF.getInstance().reqSetParameters(-1, key, dataMap.get(key));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs the all-layer test as alternating messages ten seconds apart. What 1 shows the loading
     * dialog and sends command 11 with position 0; what 2 increments count and sends position
     * count + 2. Trace: 1, then 2 (count 1, position 3), then 1, and so on up to 2 (count 6,
     * position 8), then 1, which ends the run. That covers six layers in about 120 seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked before the message type, so the message that follows count reaching 6 ends
            // the run with a final position 0 move and hides the dialog.
            if (count >= 6) {
                handler.removeCallbacksAndMessages(1);
                handler.removeCallbacksAndMessages(2);
                TcnBoardIF.getInstance().reqLifterUp(-1, 11, 0, 0);
                hideLoadingTest();
                return;
            }
            if (msg.what == 1) {
                showLoadingTest(getString(R.string.bstand_over_debug_hint95), 150);
                TcnBoardIF.getInstance().reqLifterUp(-1, 11, 0, 0);
                handler.sendEmptyMessageDelayed(2, 1000 * 10);
            } else if (msg.what == 2) {
                count++;
                TcnBoardIF.getInstance().reqLifterUp(-1, 11, count + 2, 0);
                handler.sendEmptyMessageDelayed(1, 1000 * 10);
            }
        }
    };
    /**
     * Layers reached in the current all-layer run; reset to 0 when a run is confirmed and read and
     * incremented only by the handler.
     */
    int count = 0;

    /**
     * Lazily creates one non-cancelable LoadingDialog and reuses it across runs; title and timeout
     * are passed straight to its show.
     */
    protected void showLoadingTest(String title, int timeout) {
        if (mLoadingTest == null) {
            mLoadingTest = new LoadingDialog(getContext());
            mLoadingTest.setCancelable(false);
        }
        mLoadingTest.show(title, timeout);
    }

    /**
     * Dismisses the dialog if it exists and always shows the completion toast, even when no dialog
     * was created.
     */
    protected void hideLoadingTest() {
        if (null != mLoadingTest) {
            mLoadingTest.dismiss();
        }
        TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_over_debug_hint108));
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Clearing btnFlag means a 394 event with no fresh confirm on this screen shows no toast.
        btnFlag = -1;
        // The listener is registered on resume and removed on pause, so board events are only
        // handled while the fragment is resumed.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        btnFlag = -1;
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Removing pending loop messages stops the handler from issuing further moves or touching
     * views once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onDestroyView();
    }


    /**
     * 交易监听类
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                // Event 389 values are matched by m_lParam1 against the indexes this screen
                // queried. Index 130 fills the location text with m_lParam2. An index equal to
                // selectCen fills the layer-height field, so replies for a previously selected
                // layer are ignored.
                case 389:
                    if (cEventInfo.m_lParam1 == 130) {
                        setText(new_location_text, String.valueOf(cEventInfo.m_lParam2));
                        if (stopClickId == R.id.back_cen_stop_btn) {
                            setText(new_location_cen_text, String.valueOf(cEventInfo.m_lParam2));
                            stopClickId = 0;
                        }
                    } else if (cEventInfo.m_lParam1 == selectCen) {
                        setText(slot_cen_edit, String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                // Event 382 status in m_lParam1: 0 shows the lift loading dialog for the
                // single-layer test, 1 hides it, and -10 hides loading and shows the serial-port
                // check message.
                case 382:
                    if (0 == cEventInfo.m_lParam1) {
                        if (actionclickId == R.id.slot_test_btn) {
                            showLoading(getString(R.string.background_lift_action), 15);
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (actionclickId == R.id.slot_test_btn) {
                            hideLoading();
                            actionclickId = 0;
                        }
                        // Only close_door_action and goods_height_action set moveclickId to 11, so
                        // only after those moves is parameter 130 re-read one second later.
                        if (moveclickId == 11) {
                            sendDelayQueryMsg(130,1);
                            moveclickId = 0;
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                // Event 380: a nonzero m_lParam2 shows m_lParam4 as toast text. An m_lParam1 of 1
                // or -10 hides the loading dialog; 2 and 3 change nothing.
                case 380:
                    if (0 != cEventInfo.m_lParam2) {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    }
                    if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (2 == cEventInfo.m_lParam1) {

                    } else if (3 == cEventInfo.m_lParam1) {

                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                case 394:
                    // Reset after the first 394 reply, so a restore that sends several parameters
                    // shows the success toast only once.
                    if (btnFlag == R.id.goods_delft_btn || btnFlag == R.id.slot_default_btn) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                        btnFlag = -1;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Null-tolerant setter used by the listener so a missing view skips the update instead of
     * throwing.
     */
    private void setText(TextView textView, String content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_over_set_hot_hint16);
    }
    /**
     * Queries parameter action after seconds * 1000 ms, posted through debug_title_text1 so the
     * request runs on that view's UI thread. Example: (130, 2) fires 2000 ms after a stop.
     */
    private void sendDelayQueryMsg(final int action, int seconds) {
        debug_title_text1.postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParameters(-1, action);
            }
        }, seconds * 1000);
    }

    /**
     * This screen reports menu id 0 to the base fragment.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }
}
