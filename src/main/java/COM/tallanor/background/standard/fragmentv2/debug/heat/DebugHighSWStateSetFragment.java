/*
 * Runs a debug screen for a vending board: the widgets send queries, actions and parameter writes
 * through TcnBoardIF, and the board's replies come back as events that VendListener writes into
 * text views and a status list. onCreateViewLazy binds the views first, and onResumeLazy then
 * registers the listener and, for board type 2576, queues a batch of parameter queries 5 seconds
 * later. onPauseLazy unregisters the listener, and onDestroyViewLazy detaches the widget
 * callbacks. ButtonEditClickListener reads each widget's selection and input text, turns it into
 * request arguments and either sends the request or asks for confirmation first. The fragment's
 * fields hold the shared state, such as the status rows behind the adapter, the dialog choice and
 * the flag that skips one reply after resume.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.drive.MessageFromUI0203Bcc;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles both kinds of input: plain buttons come in through onClick, and the composite select
 * widgets go through ButtonEditClickListener. Board replies are handled by VendListener.
 */
public class DebugHighSWStateSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugHighSWStateSetFragment";
    /**
     * singleitem holds the row chosen in the open select dialog and is reset for each dialog.
     * textSize (16) is the widget text size for every language except zh.
     */
    private int clickId =  0,singleitem = 0,textSize = 16;
    private Button btn_query,btn_clear,btn_temp_query,btn_all_query;
    private TextView work_fragment_text3,work_fragment_text4,work_fragment_text6,work_fragment_text7,work_fragment_text5;
    /**
     * Static labels and result fields; debug_xn_temp_text receives the temperature from parameter
     * 128 replies and debug_hs_time_text the seconds from parameter 27 replies.
     */
    private TextView debug_title_text,debug_title1_text,debug_title3_text,debug_title5_text,debug_title6_text,debug_title7_text,debug_title8_text,
            debug_title9_text,debug_title10_text,debug_title11_text,debug_state_text,
            debug_state_goods_text,debug_state_csd_text,debug_state_fjs_text,debug_state_lhb_text,
            debug_title12_text,debug_xn_temp_text,debug_hs_time_text;
    /**
     * Reply areas: parameter query results, parameter set results, action results and drive info
     * results, in that order.
     */
    private TextView menu_ys_query_back_info,menu_ys_set_param_info,menu_ys_action_info,menu_ys_query_drive_back_info;
    private RecyclerView guangjian_recycler;
    /**
     * The five composite widgets all share m_ButtonEditClickListener and are set to null in
     * onDestroyViewLazy.
     */
    private ButtonEditNewSelectD menu_ys_query_drive_slot_info,menu_ys_action,menu_ys_query_param,menu_ys_set_param_select,menu_ys_query_drive_info;
    /**
     * Set to true on each resume. The first parameter 129 reply that carries text in m_lParam4
     * clears it, and that reply's text is not shown.
     */
    private boolean isFirst = false;
    private StatusInfoAdapter adapter;
    /**
     * Backing rows for the adapter; Data replaces its contents with one row per status bit, and
     * onResumeLazy empties it.
     */
    private List<StatusInfoBean> list = new ArrayList<>();
    /**
     * Captured in onCreateViewLazy; Data needs it to resolve the row label and value strings.
     */
    private Context mContext;
    /**
     * Created once per fragment, so the same instances can be attached and later removed or
     * unregistered.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    private VendListener m_vendListener = new VendListener();

    @Override
    protected String setMenuTitle() {
        // Title shown for this debug page in the menu.
        return getStringRes(R.string.bstand_over_set_hot_hint14);
    }

    @Override
    protected int setMenuID() {
        // This page uses submenu id 0.
        return 0;
    }//设置子菜单ID
    /**
     * Command tag passed to showSetConfirm; its positive handler only sends a request when the tag
     * equals this value.
     */
    private static final int CMD_SET_PARAMETERS = 5;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.bstand_v2_fragment_debug_high_state_set);
        // Stored for Data, which builds rows from board callbacks.
        this.mContext = getContext();
        initView();
    }

    /**
     * Binds every view, configures the five composite widgets for single- or multi-group machines,
     * attaches the status list to the recycler and applies language-dependent text sizes.
     */
    private void initView() {
        debug_xn_temp_text = findViewById(R.id.debug_xn_temp_text);
        debug_hs_time_text = findViewById(R.id.debug_hs_time_text);
        btn_temp_query = (Button) findViewById(R.id.btn_temp_query);
        btn_temp_query.setOnClickListener(this);
        btn_all_query = (Button) findViewById(R.id.btn_all_query);
        btn_all_query.setOnClickListener(this);
        work_fragment_text3 = findViewById(R.id.work_fragment_text3);
        work_fragment_text4 = findViewById(R.id.work_fragment_text4);
        work_fragment_text6 = findViewById(R.id.work_fragment_text6);
        work_fragment_text7 = findViewById(R.id.work_fragment_text7);
        work_fragment_text5 = findViewById(R.id.work_fragment_text5);
        debug_title_text = findViewById(R.id.debug_title_text);
        debug_title1_text = findViewById(R.id.debug_title1_text);
        debug_title3_text = findViewById(R.id.debug_title3_text);
        debug_title5_text = findViewById(R.id.debug_title5_text);
        debug_title6_text = findViewById(R.id.debug_title6_text);
        debug_title7_text = findViewById(R.id.debug_title7_text);
        debug_title8_text = findViewById(R.id.debug_title8_text);
        debug_title9_text = findViewById(R.id.debug_title9_text);
        debug_title12_text = findViewById(R.id.debug_title12_text);
        debug_title10_text = findViewById(R.id.debug_title10_text);
        debug_title11_text = findViewById(R.id.debug_title11_text);
        debug_state_goods_text = findViewById(R.id.debug_state_goods_text);
        debug_state_csd_text = findViewById(R.id.debug_state_csd_text);
        debug_state_fjs_text = findViewById(R.id.debug_state_fjs_text);
        debug_state_lhb_text = findViewById(R.id.debug_state_lhb_text);
        menu_ys_query_drive_back_info = findViewById(R.id.menu_ys_query_drive_back_info);
        guangjian_recycler = findViewById(R.id.guangjian_recycler);
        // The recycler is forced visible so the rows Data builds are shown.
        debug_title9_text.setVisibility(View.GONE);
        guangjian_recycler.setVisibility(View.VISIBLE);

        menu_ys_query_drive_slot_info = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_query_drive_slot_info);
        // Each composite widget is configured only if the layout has it. The button type differs
        // between multi-group stands and single machines (6 or 5 here), following the widget's own
        // type numbering.
        if( null != menu_ys_query_drive_slot_info ) {
            if( UIComBack.getInstance().isMutiGrpStand() ) {
                menu_ys_query_drive_slot_info.setButtonType(6);
            }
            else {
                menu_ys_query_drive_slot_info.setButtonType(5);
            }
            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_query_drive_info = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_query_drive_info);
        if( null != menu_ys_query_drive_info ) {
            // Multi-group setups get type 4 and single setups get type 2 for the drive info
            // widget.
            if( UIComBack.getInstance().isMutiGrpStand() ) {
                menu_ys_query_drive_info.setButtonType(4);
            } else {
                menu_ys_query_drive_info.setButtonType(2);
            }
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_query_param = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_query_param);
        if( null != menu_ys_query_param ) {

            // Query, set and action widgets share one pair of types: 9 for multi-group and 8 for
            // single.
            if( UIComBack.getInstance().isMutiGrpStand() ) {
                menu_ys_query_param.setButtonType(9);
            }
            else {
                menu_ys_query_param.setButtonType(8);
            }
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            // The query input accepts only unsigned digits, while the set-parameter input (below)
            // also allows a sign.
            menu_ys_query_param.setInputTypeInput( InputType.TYPE_CLASS_NUMBER );
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_set_param_select = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_set_param_select);
        if( null != menu_ys_set_param_select )
        {
            if( UIComBack.getInstance().isMutiGrpStand() ) {
                menu_ys_set_param_select.setButtonType(9);
            }
            else {
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_skin_setting));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // Signed numbers are allowed, so negative values can be typed as parameter values.
            menu_ys_set_param_select.setInputTypeInput( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED );
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_action = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_action);
        if( null != menu_ys_action )
        {
            if( UIComBack.getInstance().isMutiGrpStand() ) {
                menu_ys_action.setButtonType(9);
            }
            else {
                menu_ys_action.setButtonType(8);
            }

            // The action widget gets no name text, only the execute label on its button.
            menu_ys_action.setButtonQueryText( getString( R.string.background_lift_execution ) );
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            menu_ys_action.setInputTypeInput( InputType.TYPE_CLASS_NUMBER );
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_action_info = (TextView) findViewById(R.id.menu_ys_action_info);
        menu_ys_query_back_info = (TextView) findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = (TextView) findViewById(R.id.menu_ys_set_param_info);
        debug_state_text = findViewById(R.id.debug_state_text);
        btn_query = (Button) findViewById(R.id.btn_query);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_query.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        // The list is vertical with dividers, and the adapter shares the same list instance that
        // Data and onResumeLazy change.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        guangjian_recycler.setLayoutManager(manager);
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The zh path sets a fixed size of 24 on the composite widgets only. Other languages also
        // resize the plain text views and buttons through the base-class helpers and use textSize.
        // Both paths call the five widgets directly without null checks, so the layout must
        // contain all of them.
        if (TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh") ) {
            menu_ys_query_drive_slot_info.setButtonEditTextSize(24);
            menu_ys_query_drive_slot_info.setButtonNameTextSize(24);
            menu_ys_query_drive_slot_info.setButtonInputTextSize(24);
            menu_ys_query_drive_info.setButtonEditTextSize(24);
            menu_ys_query_drive_info.setButtonNameTextSize(24);
            menu_ys_query_drive_info.setButtonInputTextSize(24);
            menu_ys_action.setButtonEditTextSize(24);
            menu_ys_action.setButtonNameTextSize(24);
            menu_ys_action.setButtonInputTextSize(24);
            menu_ys_query_param.setButtonEditTextSize(24);
            menu_ys_query_param.setButtonNameTextSize(24);
            menu_ys_query_param.setButtonInputTextSize(24);
            menu_ys_set_param_select.setButtonEditTextSize(24);
            menu_ys_set_param_select.setButtonNameTextSize(24);
            menu_ys_set_param_select.setButtonInputTextSize(24);
        } else {
            setTextListSize(work_fragment_text6,work_fragment_text7,work_fragment_text5,work_fragment_text3,work_fragment_text4,menu_ys_query_back_info,menu_ys_set_param_info,menu_ys_action_info,menu_ys_query_drive_back_info,
                    debug_title_text,debug_title1_text,debug_title3_text,debug_title5_text,debug_title6_text,debug_title7_text,debug_title8_text,
                    debug_state_text,debug_state_goods_text,debug_state_csd_text,debug_state_fjs_text,debug_state_lhb_text,debug_title12_text,debug_title10_text,debug_title11_text,
                    debug_xn_temp_text,debug_hs_time_text);
            // Only these three plain buttons go through the button size helper.
            setButtonListSize( btn_query,btn_clear,btn_temp_query);
            menu_ys_query_drive_slot_info.setButtonEditTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonNameTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonInputTextSize(textSize);
            menu_ys_query_drive_info.setButtonEditTextSize(textSize);
            menu_ys_query_drive_info.setButtonNameTextSize(textSize);
            menu_ys_query_drive_info.setButtonInputTextSize(textSize);
            menu_ys_action.setButtonEditTextSize(textSize);
            menu_ys_action.setButtonNameTextSize(textSize);
            menu_ys_action.setButtonInputTextSize(textSize);
            menu_ys_query_param.setButtonEditTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);
            menu_ys_query_param.setButtonInputTextSize(textSize);
            menu_ys_set_param_select.setButtonEditTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);
            menu_ys_set_param_select.setButtonInputTextSize(textSize);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Board events reach VendListener only between this registration and the matching
        // unregister in onPauseLazy.
        TcnBoardIF.getInstance().registerListener(m_vendListener);

        // Re-armed on each resume, so the first parameter 129 reply with text after resuming is
        // not shown in the query reply area.
        isFirst = true;
        // Old status rows are dropped, so stale bits are not shown until a new 129 reply rebuilds
        // them.
        list.clear();
        // onResume can run this before onCreateViewLazy has made the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // A Handler created here is bound to the current thread's looper, so the Runnable runs on
        // that thread 5000 ms later. It is not cancelled on pause, so if the fragment pauses
        // first, the requests still go out while no listener of this page is registered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The batch is sent only for board type 2576, in the order 129, 128, 27. The
                // listener's event 389 branch turns the 129 reply into status rows, the 128 reply
                // into a temperature and the 27 reply into seconds.
                if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
                    //单片机的通用参数获取大短指令129
                    TcnBoardIF.getInstance().reqQueryParameters(-1, 129);//调用获取参数的方法，单机板传入-1
                    //单片机的通用参数获取大短指令128
                    TcnBoardIF.getInstance().reqQueryParameters(-1, 128);//调用获取参数的方法，单机板传入-1
                    //多回旋数据获取
                    TcnBoardIF.getInstance().reqQueryParameters(-1, 27);//调用获取参数的方法，单机板传入-1
                }
            }
        }, 5000);


    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pairs with the registration in onResumeLazy, so a paused page gets no board events.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroyViewLazy() {
        // Each widget's callback is removed before its field is set to null, so the widget no
        // longer calls ButtonEditClickListener after the view is gone.
        super.onDestroyViewLazy();

        if( null != menu_ys_query_drive_slot_info) {
            menu_ys_query_drive_slot_info.removeButtonListener();
            menu_ys_query_drive_slot_info = null;
        }
        if( null != menu_ys_query_drive_info) {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info = null;
        }

        if( null != menu_ys_action) {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }
        if( null != menu_ys_query_param) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }
        if( null != menu_ys_set_param_select) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }
    }

    /**
     * Parses a decimal string and rebuilds the status list from 14 flag bits, from 1 up to 8192,
     * adding exactly one row per bit in fixed order. Bits above 8192 are ignored. If the string is
     * not a valid int, valueOf throws before the clear, and the old rows stay. Example: "5" (1+4)
     * gives the rows for bits 1 and 4 the R.string.no value and the other ten ordinary bits
     * R.string.off.
     */
    private void Data( String string) {
        int data = Integer.valueOf(string);
        // The list is emptied first, so each reply replaces the rows instead of adding to them.
        list.clear();
        if ((data & 1) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.off)));
        }
        if ((data & 2) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.off)));
        }
        if ((data & 4) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.off)));
        }
        if ((data & 8) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136), mContext.getString(R.string.off)));
        }
        if ((data & 16) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137), mContext.getString(R.string.off)));
        }
        // Bits 32 and 64 use the hint146/hint147 value pair instead of no/off.
        if ((data & 32) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138), mContext.getString(R.string.bstand_over_debug_hint146)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138), mContext.getString(R.string.bstand_over_debug_hint147)));
        }
        if ((data & 64) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139), mContext.getString(R.string.bstand_over_debug_hint146)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139), mContext.getString(R.string.bstand_over_debug_hint147)));
        }
        if ((data & 128) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140), mContext.getString(R.string.off)));
        }
        if ((data & 256) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141), mContext.getString(R.string.off)));
        }
        if ((data & 512) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142), mContext.getString(R.string.off)));
        }
        if ((data & 1024) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143), mContext.getString(R.string.off)));
        }
        if ((data & 2048) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144), mContext.getString(R.string.off)));
        }
        if ((data & 4096) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145), mContext.getString(R.string.off)));
        }
        // The door bit uses the reverse mapping: when set it shows R.string.off, and when clear it
        // shows R.string.no.
        if ((data & 8192) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.door_status), mContext.getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.door_status), mContext.getString(R.string.no)));
        }
        // One full refresh after all 14 rows are added, because the row count and the contents
        // both change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared callback for the five composite widgets. It dispatches first on the widget's view id
     * and then on the id argument: 0 is the main button, 3 the first drop-down (cabinet) and 4 the
     * second drop-down (floor or parameter).
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener
    {
        @Override
        public void onClick(View v, int id )
        {
            if( null == v ) {
                return ;
            }
            // Repeated fast clicks are dropped here, so one tap cannot send a board request twice.
            if( TcnUtilityUI.isFastClick() ) {
                return ;
            }
            int viewId = v.getId();
            if (R.id.menu_ys_query_drive_info == viewId) { //驱动板信息
                if( 0 == id) { //查询
                    // The previous reply is cleared before a new query, so the text left afterward
                    // comes from this request's reply.
                    menu_ys_query_drive_back_info.setText("");
                    // With several board groups a cabinet must be chosen. Its display text is
                    // mapped to a group number by getGroupListYsBoard, and without a choice only a
                    // toast is shown.
                    if( UIComBack.getInstance().isMutiGrpYsBoard() ) {
                        String select_cabinet = menu_ys_query_drive_info.getButtonEditText();
                        if( null == select_cabinet || select_cabinet.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                        }
                        else {
                            TcnBoardIF.getInstance().reqQueryMachineInfo(UIComBack.getInstance().getGroupListYsBoard(select_cabinet)); //单开多回旋驱动板信息查询
                        }
                    }
                    else {
                        // On a single board the request either goes out as an EventBus message or
                        // as a direct TcnBoardIF call, depending on isMenuUseEventBus.
                        if( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
                            EventBus.getDefault().post(new MessageFromUI0203Bcc(50, (byte) 0 , 101,- 1,-1, -1,-1,false, null,null,null,null,null,null) );
                        }
                        else {
                            TcnBoardIF.getInstance().reqQueryMachineInfo(-1); //查询驱动版
                        }
                    }
                }
                else if( 3 == id) { //下拉按钮
                    // The drop-down fills the widget's first edit field with the board group
                    // names; the query reads that text back.
                    showSelectDialog( -1,getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow()  ) ;
                }
            }
            else if (R.id.menu_ys_action == viewId) { //执行动作
                if( 0 == id) { //执行
                    menu_ys_action_info.setText("");
                    // -1 is the group sent when the machine is not a multi-group stand. This check
                    // uses isMutiGrpStand and the stand group list, unlike the other widgets,
                    // which use the board group list.
                    int grpId = -1;
                    if( UIComBack.getInstance().isMutiGrpStand() ) {
                        String select_cabinet = menu_ys_action.getButtonEditText();
                        if( null == select_cabinet || select_cabinet.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        grpId = UIComBack.getInstance().getGroupListStand(select_cabinet);
                    }
                    // The second field holds the text picked from the floor drop-down; without it
                    // no action is sent.
                    String strParamSecond = menu_ys_action.getButtonEditTextSecond();
                    if( null == strParamSecond || strParamSecond.length() < 1 ) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    }
                    String data1 = null,data2 = null,data3 = null;
                    // Parses selection text of the form "first ~ label {second,third}". Example:
                    // "12 ~ x {#,3}" gives data1 "12", braces content "#,3", data2 "#" and data3
                    // "3". Text without "~" leaves all three null, and values after a second comma
                    // are ignored.
                    if( strParamSecond.contains("~") )
                    {
                        int pos = strParamSecond.indexOf("~");
                        data1 = strParamSecond.substring(0, pos);  //获取返回值第一部分
                        data1 = data1.trim();
                        strParamSecond = strParamSecond.substring( pos+1 );  //获取返回值第二部分
                        pos = strParamSecond.indexOf("{") ;
                        if( pos >=0 )
                        {
                            // The closing brace must come after the opening one, or data2 and
                            // data3 stay null.
                            int pos2 = strParamSecond.indexOf("}");
                            if( pos2 > pos )
                            {
                                String strBraceParam = strParamSecond.substring( pos+1 , pos2 );  //获取花括号内的参数
                                if( !strBraceParam.contains(",") )
                                {
                                    data2 = strBraceParam.trim();
                                }
                                else
                                {
                                    String[] values = strBraceParam.split(",");
                                    if( null != values && values.length > 0 )
                                    {
                                        for( int j = 0 ; j< values.length; j++ )
                                        {
                                            if( 0 == j)
                                            {
                                                data2 = values[0].trim();
                                            }
                                            else if( 1 == j )
                                            {
                                                data3 = values[1].trim();
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        // "#" is a placeholder for the number typed into the widget's input field.
                        // Because this is an else-if, data3 "#" is replaced only when data2 is not
                        // "#".
                        if( null != data2 && data2.equals("#") )
                        {
                            data2 = menu_ys_action.getButtonEditInputText();
                        }
                        else if( null != data3  && data3.equals("#") )
                        {
                            data3 = menu_ys_action.getButtonEditInputText();
                        }
                    }

                    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: "+data1+" data2: "+data2+" data3: "+data3+" strParamSecond: "+strParamSecond+" grpId: "+grpId);

                    // If data1 is numeric and data2 is not, the floor number goes to reqLifterUp
                    // with the chosen group. Otherwise reqActionDo gets group -1 and an
                    // 8-character data string.
                    if( TcnBoardIF.getInstance().isDigital(data1) || TcnBoardIF.getInstance().isDigital(data2) || TcnBoardIF.getInstance().isDigital(data3)) {
                        if( TcnBoardIF.getInstance().isDigital(data1 ) && !TcnBoardIF.getInstance().isDigital(data2) ) {
                            TcnBoardIF.getInstance().reqLifterUp(grpId,Integer.parseInt(data1) ); //楼层参数
                        }
                        else {
                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action 1 data2.length(): "+data2.length());
                            // An 8-character data2 is passed on as is; a shorter numeric one is
                            // converted below.
                            if( data2.length() == 8 ) {
                                TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(data1),data2); //设置数据
                            }
                            else if( TcnBoardIF.getInstance().isDigital(data2) ) {
                                // Numbers below 256 are turned into hex, left-padded to 4
                                // characters and followed by "0000". For example, a two-character
                                // result such as ff becomes 00ff0000. Other hex lengths send
                                // "00000000", and numeric values of 256 or more send nothing.
                                if ( Integer.parseInt(data2) < 256 ) { //小于256 0X100
                                    String hexData = TcnUtility.deciToHexData(Long.parseLong(data2));
                                    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData: "+hexData);
                                    if( hexData.length() == 1 ) {
                                        data2 = "000" + hexData + "0000";
                                        TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(data1),data2); //设置数据
                                    }
                                    else if( hexData.length() == 2 ) {
                                        data2 = "00" + hexData + "0000";
                                        TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(data1),data2); //设置数据
                                    }
                                    else if( hexData.length() == 3 ) {
                                        data2 = "0" + hexData + "0000";
                                        TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(data1),data2); //设置数据
                                    }
                                    else {
                                        TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(data1), "00000000"); //误码
                                    }
                                }
                            }
                        }

                    }
                }
                else if( 3 == id) {

                    // The cabinet list here comes from the stand groups, matching the
                    // getGroupListStand lookup used when executing.
                    showSelectDialog( -1,getString(R.string.background_drive_tips_select_cabinetno), menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow()  ) ;
                }
                else if( 4 == id) {

                    // The floor choices come from TcnConstantLift.LIFT_FLOOR_DATA_STAND; if that
                    // array is null, showSelectDialog returns without showing anything.
                    if( TcnConstantLift.LIFT_FLOOR_DATA_STAND != null && TcnConstantLift.LIFT_FLOOR_DATA_STAND.length > 0 ) {
                        showSelectDialog( -1,getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", TcnConstantLift.LIFT_FLOOR_DATA_STAND ) ;
                    }
                    else {
                        showSelectDialog( -1,getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", TcnConstantLift.LIFT_FLOOR_DATA_STAND ) ;
                    }

                }
            }
            else if (R.id.menu_ys_query_param == viewId) { //查询参数
                if( 0 == id) { //查询
                    // The reply area is cleared, so the next event 389 text belongs to this query.
                    menu_ys_query_back_info.setText("");
                    if( UIComBack.getInstance().isMutiGrpYsBoard() ) {
                        String select_cabinet = menu_ys_query_param.getButtonEditText();
                        if( null == select_cabinet || select_cabinet.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // The chosen parameter text is required; only its part before "~" is used,
                        // as a number.
                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if( null == strParamSecond || strParamSecond.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }
                        String strData1 = menu_ys_query_param.getButtonEditInputText();
                        // For example, "129 ~ label" becomes "129" after the cut and trim, and
                        // parseInt then accepts it; text that is not an int throws
                        // NumberFormatException.
                        if( strParamSecond.contains("~") )
                        {
                            int pos = strParamSecond.indexOf("~");
                            strParamSecond = strParamSecond.substring(0, pos);  //获取返回值第一部分
                            strParamSecond = strParamSecond.trim();
                        }
                        // An empty input sends a one-argument query, and a typed number adds it as
                        // a second argument.
                        if( null == strData1 || strData1.length() < 1 ) { //单个参数查询
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(select_cabinet),Integer.parseInt(strParamSecond)); //单机板查询参数
                        }
                        else { //两个参数查询
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(select_cabinet),Integer.parseInt(strParamSecond),Integer.parseInt(strData1)); //单机板查询参数
                        }
                    }
                    else {
                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if( null == strParamSecond || strParamSecond.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }
                        String strData1 = menu_ys_query_param.getButtonEditInputText();
                        if( strParamSecond.contains("~") )
                        {
                            int pos = strParamSecond.indexOf("~");
                            strParamSecond = strParamSecond.substring(0, pos);  //获取返回值第一部分
                            strParamSecond = strParamSecond.trim();
                        }
                        if( null == strData1 || strData1.length() < 1 ) { //单个参数查询
                            // The EventBus variant carries the parameter number, and the second
                            // value when given, in its message fields instead of calling
                            // TcnBoardIF.
                            if( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
                                EventBus.getDefault().post(new MessageFromUI0203Bcc(50, (byte) 0 , 2511,Integer.parseInt(strParamSecond),-1, -1,-1,false, null,null,null,null,null,null) );
                            }
                            else {
                                TcnBoardIF.getInstance().reqQueryParameters(-1,Integer.parseInt(strParamSecond)); //单机板查询参数
                            }
                        }
                        else { //两个参数查询
                            if( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
                                EventBus.getDefault().post(new MessageFromUI0203Bcc(50, (byte) 0 , 2511,Integer.parseInt(strParamSecond),Integer.parseInt(strData1), -1,-1,false, null,null,null,null,null,null) );
                            }
                            else {
                                TcnBoardIF.getInstance().reqQueryParameters(-1,Integer.parseInt(strParamSecond),Integer.parseInt(strData1)); //单机板查询参数
                            }
                        }
                    }
                }
                else if( 3 == id) {
                    showSelectDialog( -1,getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow()  ) ;
                }
                else if( 4 == id) {
                    // Query and set share the parameter list LIFT_QUERY_PARAM_STAND, and
                    // showSelectDialog copies a choice made in either widget to the other.
                    showSelectDialog( -1,getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND ) ;
                }
            }
            else if (R.id.menu_ys_set_param_select == viewId) { //设置参数
                if( 0 == id ) { //设置

                    // Setting needs a chosen cabinet (multi-group only), a chosen parameter and a
                    // typed value. Nothing is sent here; showSetConfirm sends after the user
                    // confirms.
                    menu_ys_set_param_info.setText("");
                    if( UIComBack.getInstance().isMutiGrpYsBoard() )
                    {
                        String select_cabinet = menu_ys_set_param_select.getButtonEditText();
                        if( null == select_cabinet || select_cabinet.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return ;
                        }
                        String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if( null == strParamSecond || strParamSecond.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return ;
                        }
                        String strData1 = menu_ys_set_param_select.getButtonEditInputText();
                        if( null == strData1 || strData1.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return ;
                        }
                        if( strParamSecond.contains("~") )
                        {
                            int pos = strParamSecond.indexOf("~");
                            strParamSecond = strParamSecond.substring(0, pos);  //获取返回值第一部分
                            strParamSecond = strParamSecond.trim();
                        }
                        // The group goes as a string so showSetConfirm can test it with isDigital;
                        // the single-board path passes "" instead.
                        showSetConfirm( CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListYsBoard(select_cabinet)), strParamSecond, strData1 );
                    }
                    else
                    {
                        String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if( null == strParamSecond || strParamSecond.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return ;
                        }
                        String strData1 = menu_ys_set_param_select.getButtonEditInputText();
                        if( null == strData1 || strData1.length() < 1 ) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return ;
                        }
                        if( strParamSecond.contains("~") )
                        {
                            int pos = strParamSecond.indexOf("~");
                            strParamSecond = strParamSecond.substring(0, pos);  //获取返回值第一部分
                            strParamSecond = strParamSecond.trim();
                        }
                        showSetConfirm( CMD_SET_PARAMETERS, "", strParamSecond, strData1 );
                    }
                }
                else if( 3 == id) { //选择柜体
                    showSelectDialog( -1,getString(R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow()  ) ;
                }
                else if( 4 == id) { //设置方式
                    // Choosing here also fills the query widget's parameter field, so both widgets
                    // show the same parameter.
                    showSelectDialog( -1,getString(R.string.background_lift_tips_select_set_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND ) ;
                }
            }

        }
    }

    /**
     * Shows a single-choice dialog over strPayInfo and writes the confirmed item into v. A null
     * array shows nothing. local only preselects an exactly matching item, and every caller here
     * passes "", so nothing starts checked.
     */
    private void showSelectDialog(int requestCode, String title, TextView v, String local, String[] strPayInfo)  {
        if( null == strPayInfo ) {
            return ;
        }

        int def = -1;
        if( null != local && local.length() > 0 ) {
            // Items are compared with equals, so every entry must be non-null when local is given.
            for( int i = 0; i < strPayInfo.length; i++ ) {
                if( strPayInfo[i].equals(local) ) {
                    def = i;
                    break;
                }
            }
        }
        // singleitem restarts at 0 whatever def is, so pressing OK without tapping a row writes
        // item 0.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
        builder.setTitle(title);
        // Each tap only records the index; nothing is written until the positive button is
        // pressed.
        builder.setSingleChoiceItems(strPayInfo, def, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the chosen text, then copies it between the query and set parameter
                // fields so both refer to the same parameter.
                v.setText(strPayInfo[singleitem]);
                if( v == menu_ys_query_param.getButtonEditSecond() )
                {
                    menu_ys_set_param_select.getButtonEditSecond().setText( strPayInfo[singleitem] );
                }
                else if( v == menu_ys_set_param_select.getButtonEditSecond())
                {
                    menu_ys_query_param.getButtonEditSecond().setText( strPayInfo[singleitem] );
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // show() creates and displays the dialog in one call.
        builder.show();//使用show()方法将其显示从而可以省掉create
    }

    /**
     * Asks for confirmation before a parameter write. The write goes to the numeric group in grp,
     * or to group -1 when grp is not numeric (for example ""), and only when data2 passes
     * isNumeric. data1 is the parameter number and is parsed with parseInt; data2 is sent as a
     * string. Example: grp "2", data1 "12", data2 "30" becomes reqSetParameters(2, 12, "30").
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2 ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if( CMD_SET_PARAMETERS == cmdType ) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: "+data1+" data2: "+data2);

                    if( TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2) ) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: "+data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp),Integer.parseInt(data1),data2); //设置数据
                    }
                    else if( TcnBoardIF.getInstance().isNumeric(data2) ) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: "+data2);

                        TcnBoardIF.getInstance().reqSetParameters(-1,Integer.parseInt(data1),data2); //设置数据
                    }
                }

                // The loading indicator shows for 5 only when a request went out. Event 394
                // hides it.
                if( TcnBoardIF.getInstance().isNumeric(data2) ) {
                    showLoading( getString(R.string.background_drive_setting), 5 );
                }
            }
        });
        // Cancel sends nothing and shows no loading indicator.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();//使用show()方法将其显示从而可以省掉create
    }

    /**
     * Receives board events while registered and updates this page by event id, using m_lParam1 as
     * a code or parameter number, m_lParam2 as a value and m_lParam4 as text.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) //主板事件通知回调函数
        {
            if( null == cEventInfo ) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return ;
            }
            // Each non-null event is logged before the switch, whatever its id.
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                // For board type 2576 the 129 reply rebuilds the status rows. The reply area shows
                // m_lParam2 when m_lParam4 is empty and m_lParam4 otherwise, except that a 129
                // reply with text is skipped once after each resume. A 129 reply with empty text
                // does not clear isFirst.
                case 389: { //查询结果通知
                    if( TcnShareUseData.getInstance().getYsBoardType() == 2576 ) {//柜体回旋板
                        if( cEventInfo.m_lParam1 == 129 ) {
                            Data( String.valueOf(cEventInfo.m_lParam2) );
                        }
                        if( TextUtils.isEmpty(cEventInfo.m_lParam4) ) {
                            menu_ys_query_back_info.setText( String.valueOf(cEventInfo.m_lParam2) );
                        }
                        else {
                            if( cEventInfo.m_lParam1 == 129 ) {
                                if( isFirst )
                                    isFirst = false;
                                else
                                    menu_ys_query_back_info.setText( String.valueOf(cEventInfo.m_lParam4) );
                            }
                            else
                                menu_ys_query_back_info.setText( String.valueOf(cEventInfo.m_lParam4) );
                        }
                        // m_lParam2 holds tenths of a degree Celsius. For example, 253 gives 25.3
                        // shown as "25.3℃", or 25.3*1.8+32 = 77.54 shown as "77.54℉" when
                        // ENTempType is not 0. Dividing by ten always ends, so divide needs no
                        // rounding mode.
                        if( cEventInfo.m_lParam1 == 128 ) {// 温度
                            if( debug_xn_temp_text != null ){
                                BigDecimal b2 = new BigDecimal(cEventInfo.m_lParam2).divide(BigDecimal.TEN);
                                BigDecimal b5 = b2.multiply(new BigDecimal("1.8")).add(new BigDecimal(32));
                                String f1 = b2.setScale(1, BigDecimal.ROUND_HALF_UP).toString();// 设置小数为一位小数点
                                if(TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 0)
                                    debug_xn_temp_text.setText(f1 + "℃");
                                else
                                    debug_xn_temp_text.setText(b5.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "℉");
                            }
                        }
                        // The 27 reply value is shown as seconds with an "S" suffix.
                        if( cEventInfo.m_lParam1 == 27 ) {// 时间
                            if( debug_hs_time_text != null )
                                debug_hs_time_text.setText(cEventInfo.m_lParam2 + "S");
                        }
                    }
                    // Parameter 4 replies are shown for any board type, after the 2576 handling,
                    // so for that board they overwrite the text set above.
                    if( cEventInfo.m_lParam1 == 4) {
                        if( null != menu_ys_query_back_info ) {
                            menu_ys_query_back_info.setText( String.valueOf(cEventInfo.m_lParam2) );
                        }
                    }
                    break;
                }
                // Code 0 shows a loading indicator for 5 and the message, 1 hides it and shows the
                // result text, and -10 hides it and asks for a serial port check. Other codes
                // change nothing.
                case 382: { //执行动作
                    if( 1 == cEventInfo.m_lParam1) {
                        hideLoading();
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    }
                    else if( -10 == cEventInfo.m_lParam1 ) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport) );
                    }
                    else if( 0 == cEventInfo.m_lParam1 ) {
                        showLoading( getString(R.string.background_lift_action), 5 );
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                // A nonzero m_lParam2 shows m_lParam4 whatever the code. Otherwise code 1 and
                // unknown codes show the normal status, 2 and 3 show the busy and receive-goods
                // notices, and -10 shows a toast.
                case 380: { //查询驱动状态
                    if ( 0 != cEventInfo.m_lParam2 ) {
                        debug_state_text.setText(cEventInfo.m_lParam4);
                    }
                    else if( 1 == cEventInfo.m_lParam1) {
                        if ( 0 != cEventInfo.m_lParam2 ) {
                            debug_state_text.setText( String.valueOf(cEventInfo.m_lParam2) );
                        }
                        else {
                            debug_state_text.setText( getString(R.string.background_drive_errcode_normal) );
                        }
                    }
                    else if( 2 == cEventInfo.m_lParam1) {
                        // The setText(int) overload takes the string resource id directly.
                        debug_state_text.setText( com.tallanor.bcomm.R.string.background_notify_sys_busy );
                    }
                    else if( 3 == cEventInfo.m_lParam1) {
                        debug_state_text.setText( com.tallanor.bcomm.R.string.background_notify_receive_goods );
                    }
                    else if( -10 == cEventInfo.m_lParam1 ) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport) );
                    }
                    else {
                        debug_state_text.setText(getString(R.string.background_drive_errcode_normal));
                    }
                    break;
                }
                // Code 1 reports a successful clear, 2 and 3 the busy and receive-goods notices,
                // and -10 a serial port toast; other codes leave the text unchanged.
                case 388: { //清除驱动故障
                    if( 1 == cEventInfo.m_lParam1) {
                        debug_state_text.setText( getString(R.string.background_drive_tips_clean_fault_success) );
                    }
                    else if( 2 == cEventInfo.m_lParam1) {
                        debug_state_text.setText( R.string.background_notify_sys_busy );
                    }
                    else if( 3 == cEventInfo.m_lParam1) {
                        debug_state_text.setText( R.string.background_notify_receive_goods );
                    }
                    else if( -10 == cEventInfo.m_lParam1 ) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport) );
                    }
                    break;
                }
                // With board type 2576, a 129 value in this event also rebuilds the status rows,
                // and the drive info area always gets m_lParam2.
                case 399: {//驱动版信息通知
                    if( TcnShareUseData.getInstance().getYsBoardType() == 2576 ) {//柜体回旋板
                        if( cEventInfo.m_lParam1 == 129 ) {
                            Data( String.valueOf(cEventInfo.m_lParam2) );
                        }
                    }
                    if( null != menu_ys_query_drive_back_info ) {
                        menu_ys_query_drive_back_info.setText( String.valueOf(cEventInfo.m_lParam2) );
                    }

                    break;
                }
                // Both branches hide the loading indicator that showSetConfirm started; only the
                // non-error branch shows the reply text.
                case 394: { //设置参数
                    if( -10 == cEventInfo.m_lParam1 ) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(),getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    else {
                        hideLoading();
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                // These two events carry only text, which goes to the drive info area or the state
                // area.
                case 1370: {
                    menu_ys_query_drive_back_info.setText(cEventInfo.m_lParam4);
                    break;
                }
                case 1372: {
                    debug_state_text.setText(cEventInfo.m_lParam4);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The four plain buttons each send one request with group -1. The temperature and full query
     * buttons use the same parameter numbers, 128 and 129, as the delayed batch in onResumeLazy,
     * so their replies go through the same event 389 handling.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_query) {
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        }else if(view.getId() == R.id.btn_clear) {
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }else if(view.getId() == R.id.btn_temp_query) {
            //单片机的通用参数获取大短指令128
            TcnBoardIF.getInstance().reqQueryParameters(-1, 128);
        }else if(view.getId() == R.id.btn_all_query) {
            //单片机的通用参数获取大短指令129
            TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
        }
    }
}
