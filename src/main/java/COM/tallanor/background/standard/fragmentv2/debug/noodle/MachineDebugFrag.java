/*
 * Machine debug page: once its view is created lazily it inflates a layout, sets up a status list
 * that starts hidden, and shows a movement control panel only on one board type. On that board
 * type, initViewMht binds six move buttons and three value fields and routes their clicks to this
 * fragment's onClick(View). setButtonEditSelectD configures one ButtonEditSelectD in a single
 * call: it applies only the attributes that are supplied and picks the query background by which
 * field the button is. A shared ButtonEditClickListener drops clicks that have a null view or that
 * TcnUtilityUI.isFastClick reports as too quick.
 */
package com.tallanor.background.standard.fragmentv2.debug.noodle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class MachineDebugFrag extends V2BaseLazyFragment implements View.OnClickListener {
    public static final String TAG = "MachineDebugFrag";
    /**
     * Bound in initView to the same R.id.tv_view_state view as tv_view_state.
     */
    TextView tvViewState;
    ButtonEditSelectD menu_ys_query_machine;
    ButtonEditSelectD menu_ys_action;
    ButtonEditSelectD menu_ys_query_drive_fault;
    ButtonEditSelectD menu_ys_clear_drive_fault;
    ButtonEditSelectD menu_ys_query_param;
    private ButtonEditSelectD menu_ys_count_temp1_set;
    ButtonEditSelectD menu_ys_query_drive_info;
    ButtonEditSelectD menu_ys_query_drive_slot_info;
    ButtonEditSelectD menu_ys_query_syj;
    ButtonEditSelectD menu_ys_set_ttys;
    ButtonEditSelectD menu_ys_set_param_select;
    ButtonEditSelectD menu_ys_update_drives;

    ButtonEditSelectD menu_ys_ship_test;
    private TextView tv_view_state = null;
    /**
     * Starts empty and is passed to StatusInfoAdapter in initView as the adapter's data.
     */
    private List<StatusInfoBean> list = new ArrayList<>();
    private StatusInfoAdapter adapter;
    private RecyclerView guangjian_recycle;
    private CardView temp1_gardview;
    private boolean isTest;
    private LinearLayout mhtControlLayout;
    private Button topMobileBi;
    private Button topMobileZ;
    private Button topMobileW;
    private Button bottomMobileBi;
    private Button bottomMobileZ;
    private Button bottomMobileW;
    private EditText valueBi;
    private EditText valueZ;
    private EditText valueW;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frag_debug_noodle_debug);
        initView();
    }

    /**
     * Default size for button name text, 16.
     */
    private int buttonNameTextSize = 16;

    /**
     * Called from onCreateViewLazy right after setContentView, so every lookup here searches the
     * noodle debug layout.
     */
    private void initView() {
        menu_ys_clear_drive_fault = findViewById(R.id.menu_ys_clear_drive_fault);

        tv_view_state = findViewById(R.id.tv_view_state);
        temp1_gardview = findViewById(R.id.temp1_gardview);
        guangjian_recycle = findViewById(R.id.guangjian_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        guangjian_recycle.setLayoutManager(linearLayoutManager);
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycle.setAdapter(adapter);
        guangjian_recycle.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The status list is hidden on every board type, whatever the list holds.
        guangjian_recycle.setVisibility(View.GONE);
        mhtControlLayout = findViewById(R.id.mhtControlLayout);
        // The movement controls are only shown for board type 2583
        if (TcnShareUseData.getInstance().getYsBoardType() == 2583) {
            mhtControlLayout.setVisibility(View.VISIBLE);
            // Runs only in this branch, so on any other board type the move buttons and value
            // fields stay null.
            initViewMht();
        } else {
            mhtControlLayout.setVisibility(View.GONE);
        }
        tvViewState = findViewById(R.id.tv_view_state);
    }

    // Applies only the attributes that are given (negative numbers and null strings are skipped)
    protected void setButtonEditSelectD(ButtonEditSelectD btns, int aButtonType, int aInputType, int aNameSize, String aName, String aQueryName
            , String aDisplayName, String aDisplayText, ButtonEditSelectD.ButtonListener buttonListener) {
        // A null button makes the whole call a no-op.
        if (btns == null) {
            return;
        }

        // Sentinels differ: type and input type are skipped at -1 or below, but size is skipped at
        // 0 or below. For example, aButtonType 0 with aNameSize 0 sets button type 0 and leaves
        // the current text size alone.
        if (aButtonType > -1) {
            btns.setButtonType(aButtonType);
        }
        if (aInputType > -1) {
            btns.setInputTypeInput(aInputType);
        }
        if (aNameSize > 0) {
            btns.setButtonNameTextSize(aNameSize);
        }
        if (aName != null) {
            btns.setButtonName(aName);
        }
        if (aQueryName != null) {
            btns.setButtonQueryText(aQueryName);
        }
        if (aDisplayName != null) {
            btns.setButtonQueryTextColor(aDisplayName);
        }
        if (aDisplayText != null) {
            btns.setButtonDisplayTextColor(aDisplayText);
        }

        // Set on every call, even when buttonListener is null, so a null argument replaces any
        // listener set earlier.
        btns.setButtonListener(buttonListener);

        // Compares by reference: menu_ys_clear_drive_fault gets shape_rect_clear_exception, and
        // any button that is neither fault field gets shape_rect_action.
        if (btns == menu_ys_query_drive_fault) {
            btns.setButtonQueryBackground(R.drawable.shape_rect_query_problem);
        } else if (btns == menu_ys_clear_drive_fault) {
            btns.setButtonQueryBackground(R.drawable.shape_rect_clear_exception);
        } else {
            btns.setButtonQueryBackground(R.drawable.shape_rect_action);
        }
    }

    /**
     * Binds the up and down button for each of the three axes and the three value fields. Each
     * button uses this fragment as its click listener.
     */
    private void initViewMht() {
        topMobileBi = findViewById(R.id.topMobileBi);
        bottomMobileBi = findViewById(R.id.bottomMobileBi);

        topMobileZ = findViewById(R.id.topMobileZ);
        bottomMobileZ = findViewById(R.id.bottomMobileZ);

        topMobileW = findViewById(R.id.topMobileW);
        bottomMobileW = findViewById(R.id.bottomMobileW);

        valueBi = findViewById(R.id.valueBi);
        valueZ = findViewById(R.id.valueZ);
        valueW = findViewById(R.id.valueW);

        topMobileBi.setOnClickListener(this);
        bottomMobileBi.setOnClickListener(this);
        topMobileZ.setOnClickListener(this);
        bottomMobileZ.setOnClickListener(this);
        topMobileW.setOnClickListener(this);
        bottomMobileW.setOnClickListener(this);
    }

    /**
     * Clears the display text on the drive-fault query button.
     */
    private void buttonClickQueryDriveStattus(int subMenuType) {
        menu_ys_query_drive_fault.setButtonDisplayText("");
    }

    /**
     * One instance that any ButtonEditSelectD can share as its ButtonListener.
     */
    private final ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

    /**
     * Returns false for every subMenuType.
     */
    public boolean isMutiGrp(int subMenuType) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Handles ButtonEditSelectD clicks and filters them before any per-view handling.
     */
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener
    {
        @Override
        public void onClick(View aView, int aPosition)
        {
            if (aView == null) {
                return;
            }

            // Debounces taps: a click that comes too soon after the last one is dropped.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            aView.getId();
        }
    }

    @Override
    protected String setMenuTitle() {
        // Title comes from a string resource, so it follows the app's language.
        return getStringRes(R.string.bg_two_menu_name_stand_801);
    }

    @Override
    protected int setMenuID() {
        // Same menu ID, 8, as the other noodle debug pages.
        return 8;
    }
}
