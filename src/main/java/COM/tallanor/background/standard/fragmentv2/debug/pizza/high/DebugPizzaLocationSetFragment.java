/*
 * Builds a debug screen that reads and writes position parameters on a board through TcnBoardIF,
 * organised around a "hang" count (mHang) and a "lie" count (mLie) that are stored locally and
 * mirrored to the board. Three tab buttons switch between content layouts. One onClick dispatcher
 * turns taps into reqSetParameters, reqActionDo or reqQueryParameters calls. Replies come back
 * asynchronously to VendListener, which is registered in onResumeLazy and removed in onPauseLazy.
 * It fills text fields from event 389 and re-queries the current position on event 382. Fields
 * such as clickId, moveDoing/moveType, isDdType, stopClickId, testClickId and isMoveYd carry state
 * between a tap and the later reply.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.LocationAdapter;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.model.LoactionBean;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle runs through the lazy hooks of V2BaseLazyFragment: onCreateViewLazy inflates and wires
 * the views, onResumeLazy starts listening for board events, and onPauseLazy stops. Board replies
 * can therefore update the views only between resume and pause.
 */
public class DebugPizzaLocationSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Log tag passed to TcnBoardIF.LoggerError in VendListener, both for the null-event guard and
     * for the dump of every received event.
     */
    private static final String TAG = "DebugPizzaLocationSetFragment";

    private TextView debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5, slot_hang_text, slot_lie_text, debug_title_text6, debug_title_text7, debug_title_text8,
            hang_num_text, location_hang_text, debug_title_text10, debug_title_text9, debug_title_text14, debug_title_text15;
    private TextView debug_title_text11, debug_title_text13, debug_title_text12, lie_num_text, location_lie_text, debug_title_hint1, debug_title_hint2,hang_num_ks_text,hang_num_ks2_text;
    private TextView hang_set_ks_title1, hang_set_ks_title2,dangqian_y_text,lie_num_ks_text,lie_num_ks2_text,lie_set_ks_title1,lie_set_ks_title2;
    private EditText slot_cen_edit, slot_lie_edit, slot_cen_ks_edit, slot_cen_ks2_edit, slot_lie_ks_edit, slot_lie_ks2_edit;
    private Button slot_hang_btn, slot_lie_btn, slot_delfut_btn, hang_shang_btn, hang_yd_btn, hang_stop_btn, hang_xia_btn, hang_set_btn, hang_test_btn, slot_default_btn, sudu_hang_set_btn1, sudu_hang_set_btn2,
            sudu_hang_set_btn3, sudu_hang_set_btn4;
    private Button lie_shang_btn, lie_yd_btn, lie_stop_btn, lie_xia_btn, lie_set_btn, lie_test_btn, sudu_lie_set_btn1, sudu_lie_set_btn2, sudu_lie_set_btn3, sudu_lie_set_btn4;

    private Button one_set_btn,two_set_btn,three_set_btn,one_set_x_btn,two_set_x_btn,one_set_y_btn,two_set_y_btn,hang_set_ks_btn,hang_set_ks2_btn,lie_set_ks_btn,lie_set_ks2_btn;
    private Button hang_xz_btn,lie_xz_btn,jxb_sh_btn,jxb_sc_btn,lie_jxb_sh_btn,lie_jxb_sc_btn,hang_xz2_btn,lie_xz2_btn;
    private Button lx_type_btn,lx_type2_btn,dd_type_btn,dd_type2_btn;
    private ImageView lx_type_help,dd_type_help,lx_type2_help,dd_type2_help;

    private LinearLayout two_content_layout,three_content_layout,set_btn2_layout,set_btn3_layout;
    private RelativeLayout one_content_layout,zuobiao_layout,zuobiao1_layout,zuobiao_lie_layout,zuobiao1_lie_layout;

    /**
     * The two counts size the hang and lie grids and give the index of the last entry's parameter
     * (mHang+69, mLie+60). They start at 20 and 4, are overwritten from the stored
     * "PizzaSlotSum"/"PizzaLieSum" values in initView, and change again when the picker values are
     * saved, when defaults are restored, or when the board answers queries 11 and 12.
     */
    private int mHang = 20;
    private int mLie = 4;

    /**
     * 1-based index of the selected grid entry. The -1 start is replaced by 1 when initView calls
     * initHangView/initLieView, and later by position+1 on each item tap. It is the base of the
     * per-entry parameter index (hangNum+69, lieNum+60).
     */
    private Integer hangNum = -1;
    private Integer lieNum = -1;

    private RecyclerView two_menusRadioGroup;
    private RecyclerView three_menusRadioGroup;

    /**
     * Id of the most recently chosen speed button, shared by the hang and lie speed groups. The
     * up/down handlers map it to a speed digit 1..4. If it holds an id from the other group, no
     * branch matches and the digit stays 1. Example: after tab three sets it to sudu_lie_set_btn1,
     * pressing hang_shang_btn sends speed 1.
     */
    private int clickId = 0;
    /**
     * Set to a stop button's id when that stop is pressed, so that the next successful 382 event
     * re-queries parameters 131/132 and moves focus. It is cleared to 0 when the 131 or 132 reply
     * arrives.
     */
    private int stopClickId = 0;

    /**
     * Button groups used by the highlight helpers: show() colours one of the three tabs, and
     * showHangMode/showLieMode colour one of the two mode buttons in their group.
     */
    private List<Button> btnList = new ArrayList<>();
    private List<Button> btnHangModeList = new ArrayList<>();
    private List<Button> btnLieModeList = new ArrayList<>();

    /**
     * Four speed buttons per group; showHang and showLie highlight the chosen one and reset the
     * other three.
     */
    private List<Button> btnHangList = new ArrayList<>();
    private List<Button> btnLieList = new ArrayList<>();

    /**
     * While a continuous move is running (moveDoing true), moveType holds the id of the direction
     * button that started it. Tapping a hang speed button then resends that same direction command
     * with the new speed. Both stop buttons reset the pair to false/-1.
     */
    private boolean moveDoing = false;
    private int moveType = -1;

    /**
     * False in "lx" mode and true in "dd" mode. In dd mode the up/down buttons send fixed-payload
     * actions 5/6 instead of the speed-coded actions 23-26, and the hang speed buttons do nothing.
     */
    private boolean isDdType = false;
    private List<Button> btnTypeList = new ArrayList<>();

    /**
     * Set by either yd button. The next successful 382 event uses it once to query parameters 131
     * and 132, then clears it.
     */
    private boolean isMoveYd = false;

    /**
     * Remembers which of the four mode buttons was pressed last. After a stop, the 382 handler
     * reads it to choose which edit field gets focus, then resets it to 0.
     */
    private int testClickId = 0;

    /**
     * Order matters here. The layout must be set before initView, because initView binds every
     * view with findViewById. The queries for 11 and 12 come next; their 389 replies rebuild both
     * grids with the board's counts. The 131/132 queries at the end fill the current-position
     * fields. Replies are handled only once onResumeLazy has registered the listener.
     */
    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.bstand_v2_fragment_debug_pizza_location_set);

        initView();
        isMoveYd = false;

        TcnBoardIF.getInstance().reqQueryParameters(-1, 11);
        TcnBoardIF.getInstance().reqQueryParameters(-1, 12);

        // For any background language other than "zh", the listed text views, buttons and edits
        // are passed to the inherited size helpers. debug_title_text14 and debug_title_text15
        // appear twice in the text list.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5, slot_hang_text, slot_lie_text, debug_title_text6, debug_title_text7, debug_title_text8,
                    hang_num_text, location_hang_text, debug_title_text11, debug_title_text13, debug_title_text12, debug_title_text14, debug_title_text15, lie_num_text, location_lie_text, debug_title_hint1, debug_title_hint2
                    , hang_num_ks_text, hang_num_ks2_text, hang_set_ks_title1, hang_set_ks_title2, dangqian_y_text, lie_num_ks_text, lie_num_ks2_text, lie_set_ks_title1, lie_set_ks_title2
                    , debug_title_text10, debug_title_text9, debug_title_text14, debug_title_text15);

            setButtonListSize(one_set_btn,two_set_btn,three_set_btn,slot_hang_btn, slot_lie_btn, slot_delfut_btn, hang_shang_btn, hang_yd_btn, hang_stop_btn, hang_xia_btn, hang_set_btn, hang_test_btn, slot_default_btn, sudu_hang_set_btn1, sudu_hang_set_btn2,
                    sudu_hang_set_btn3, sudu_hang_set_btn4,lie_shang_btn, lie_yd_btn, lie_stop_btn, lie_xia_btn, lie_set_btn, lie_test_btn, sudu_lie_set_btn1,
                    sudu_lie_set_btn2, sudu_lie_set_btn3, sudu_lie_set_btn4,one_set_y_btn,two_set_y_btn,hang_set_ks_btn,hang_set_ks2_btn,hang_xz2_btn,one_set_x_btn
                    ,two_set_x_btn, lie_set_ks_btn, lie_set_ks2_btn, lie_xz2_btn, lx_type_btn, dd_type_btn,lx_type2_btn,dd_type2_btn,
                    hang_xz_btn,lie_xz_btn, jxb_sh_btn,jxb_sc_btn,lie_jxb_sh_btn,lie_jxb_sc_btn);
            setEditListSize(slot_cen_edit, slot_lie_edit, slot_cen_ks_edit, slot_cen_ks2_edit, slot_lie_ks_edit, slot_lie_ks2_edit);

        }

        // The replies to these two queries fill debug_title_text13 (131) and dangqian_y_text plus
        // the three hang value edits (132) inside VendListener.
        TcnBoardIF.getInstance().reqQueryParameters(-1,131);
        TcnBoardIF.getInstance().reqQueryParameters(-1,132);
    }

    /**
     * Binds every view, sets this fragment as click listener for each interactive view, loads the
     * stored counts and builds both grids. It ends by applying the default visual state: tab one,
     * speed 1 in both speed groups, lx type, and mode one for both mode groups. onCreateViewLazy
     * calls it exactly once, before any board query is sent.
     */
    private void initView() {

        debug_title_text10 = (TextView) findViewById(R.id.debug_title_text10);
        debug_title_text9 = (TextView) findViewById(R.id.debug_title_text9);

        debug_title_text14 = (TextView) findViewById(R.id.debug_title_text14);
        debug_title_text15 = (TextView) findViewById(R.id.debug_title_text15);


        hang_num_ks_text = (TextView) findViewById(R.id.hang_num_ks_text);
        hang_num_ks2_text = (TextView) findViewById(R.id.hang_num_ks2_text);
        hang_set_ks_title1 = (TextView) findViewById(R.id.hang_set_ks_title1);
        hang_set_ks_title2 = (TextView) findViewById(R.id.hang_set_ks_title2);
        dangqian_y_text = (TextView) findViewById(R.id.dangqian_y_text);
        // Left blank until the reply to query 132 supplies the current value.
        dangqian_y_text.setText("");
        slot_cen_ks_edit = (EditText) findViewById(R.id.slot_cen_ks_edit);
        slot_cen_ks2_edit = (EditText) findViewById(R.id.slot_cen_ks2_edit);

        hang_set_ks_btn = (Button) findViewById(R.id.hang_set_ks_btn);
        hang_set_ks2_btn = (Button) findViewById(R.id.hang_set_ks2_btn);
        hang_xz2_btn = (Button) findViewById(R.id.hang_xz2_btn);
        // These titles stay empty until the user saves a value with the matching set button, or
        // until the board answers query 70 or mHang+69.
        hang_set_ks_title1.setText("");
        hang_set_ks_title2.setText("");
        hang_set_ks_btn.setOnClickListener(this);
        hang_set_ks2_btn.setOnClickListener(this);
        hang_xz2_btn.setOnClickListener(this);
        // Integer.valueOf parses the stored strings, falling back to "20" and "4" when no value is
        // stored. These counts must be set before initHangView/initLieView run further down,
        // because those loops use them as their bounds.
        mHang = Integer.valueOf(TcnShareUseData.getInstance().getOtherData("PizzaSlotSum", "20"));
        mLie = Integer.valueOf(TcnShareUseData.getInstance().getOtherData("PizzaLieSum", "4"));

        if (hang_num_ks2_text != null) {
            // Shows the stored hang count through the bstand_line_d_coordinate format, e.g. "20"
            // when nothing else is stored.
            String yText = getString(R.string.bstand_line_d_coordinate, Integer.valueOf(TcnShareUseData.getInstance().getOtherData("PizzaSlotSum", "20")));
            hang_num_ks2_text.setText(yText);
        }

        lie_num_ks_text = (TextView) findViewById(R.id.lie_num_ks_text);
        lie_num_ks2_text = (TextView) findViewById(R.id.lie_num_ks2_text);
        lie_set_ks_title1 = (TextView) findViewById(R.id.lie_set_ks_title1);
        lie_set_ks_title2 = (TextView) findViewById(R.id.lie_set_ks_title2);

        lie_set_ks_title1.setText("");
        lie_set_ks_title2.setText("");

        slot_lie_ks_edit = (EditText) findViewById(R.id.slot_lie_ks_edit);
        slot_lie_ks2_edit = (EditText) findViewById(R.id.slot_lie_ks2_edit);

        lie_set_ks_btn = (Button) findViewById(R.id.lie_set_ks_btn);
        lie_set_ks2_btn = (Button) findViewById(R.id.lie_set_ks2_btn);

        lie_xz2_btn = (Button) findViewById(R.id.lie_xz2_btn);
        lie_set_ks_btn.setOnClickListener(this);
        lie_set_ks2_btn.setOnClickListener(this);
        lie_xz2_btn.setOnClickListener(this);

        if (lie_num_ks2_text != null) {
            // The same for the lie count with the bstand_column_d_coordinate format, defaulting to
            // 4.
            String yText = getString(R.string.bstand_column_d_coordinate, Integer.valueOf(TcnShareUseData.getInstance().getOtherData("PizzaLieSum", "4")));
            lie_num_ks2_text.setText(yText);
        }


        one_set_y_btn = (Button) findViewById(R.id.one_set_y_btn);
        two_set_y_btn = (Button) findViewById(R.id.two_set_y_btn);
        zuobiao_layout = (RelativeLayout) findViewById(R.id.zuobiao_layout);
        zuobiao1_layout = (RelativeLayout) findViewById(R.id.zuobiao1_layout);
        set_btn2_layout = (LinearLayout) findViewById(R.id.set_btn2_layout);

        one_set_x_btn = (Button) findViewById(R.id.one_set_x_btn);
        two_set_x_btn = (Button) findViewById(R.id.two_set_x_btn);
        zuobiao_lie_layout = (RelativeLayout) findViewById(R.id.zuobiao_lie_layout);
        zuobiao1_lie_layout = (RelativeLayout) findViewById(R.id.zuobiao1_lie_layout);
        set_btn3_layout = (LinearLayout) findViewById(R.id.set_btn3_layout);

        debug_title_hint1 = (TextView) findViewById(R.id.debug_title_hint1);
        debug_title_hint2 = (TextView) findViewById(R.id.debug_title_hint2);
        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);
        three_set_btn = (Button) findViewById(R.id.three_set_btn);
        one_content_layout = (RelativeLayout) findViewById(R.id.one_content_layout);
        two_content_layout = (LinearLayout) findViewById(R.id.two_content_layout);
        three_content_layout = (LinearLayout) findViewById(R.id.three_content_layout);

        jxb_sh_btn = (Button) findViewById(R.id.jxb_sh_btn);
        jxb_sc_btn = (Button) findViewById(R.id.jxb_sc_btn);
        jxb_sh_btn.setOnClickListener(this);
        jxb_sc_btn.setOnClickListener(this);
        lie_jxb_sh_btn = (Button) findViewById(R.id.lie_jxb_sh_btn);
        lie_jxb_sc_btn = (Button) findViewById(R.id.lie_jxb_sc_btn);
        lie_jxb_sh_btn.setOnClickListener(this);
        lie_jxb_sc_btn.setOnClickListener(this);

        hang_xz_btn = (Button) findViewById(R.id.hang_xz_btn);
        lie_xz_btn = (Button) findViewById(R.id.lie_xz_btn);
        hang_xz_btn.setOnClickListener(this);
        lie_xz_btn.setOnClickListener(this);

        lx_type_help = (ImageView) findViewById(R.id.lx_type_help);
        dd_type_help = (ImageView) findViewById(R.id.dd_type_help);
        lx_type2_help = (ImageView) findViewById(R.id.lx_type2_help);
        dd_type2_help = (ImageView) findViewById(R.id.dd_type2_help);
        lx_type_help.setOnClickListener(this);
        dd_type_help.setOnClickListener(this);
        lx_type2_help.setOnClickListener(this);
        dd_type2_help.setOnClickListener(this);

        lx_type_btn = (Button) findViewById(R.id.lx_type_btn);
        lx_type2_btn = (Button) findViewById(R.id.lx_type2_btn);
        dd_type_btn = (Button) findViewById(R.id.dd_type_btn);
        dd_type2_btn = (Button) findViewById(R.id.dd_type2_btn);

        // All four type buttons from tabs two and three share one list. Each showType call
        // therefore highlights exactly one of the four and un-highlights the other tab's pair as
        // well.
        btnTypeList.add(lx_type_btn);
        btnTypeList.add(lx_type2_btn);
        btnTypeList.add(dd_type_btn);
        btnTypeList.add(dd_type2_btn);

        lx_type_btn.setOnClickListener(this);
        lx_type2_btn.setOnClickListener(this);
        dd_type_btn.setOnClickListener(this);
        dd_type2_btn.setOnClickListener(this);


        btnList.add(one_set_btn);
        btnList.add(two_set_btn);
        btnList.add(three_set_btn);

        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);
        three_set_btn.setOnClickListener(this);

        // Mode buttons for the hang side (y) and the lie side (x). Each list has two entries and
        // is highlighted independently.
        btnHangModeList.add(one_set_y_btn);
        btnHangModeList.add(two_set_y_btn);

        one_set_y_btn.setOnClickListener(this);
        two_set_y_btn.setOnClickListener(this);

        btnLieModeList.add(one_set_x_btn);
        btnLieModeList.add(two_set_x_btn);

        one_set_x_btn.setOnClickListener(this);
        two_set_x_btn.setOnClickListener(this);


        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_text5 = (TextView) findViewById(R.id.debug_title_text5);
        slot_hang_text = (TextView) findViewById(R.id.slot_hang_text);
        slot_lie_text = (TextView) findViewById(R.id.slot_lie_text);

        slot_hang_btn = (Button) findViewById(R.id.slot_hang_btn);
        slot_lie_btn = (Button) findViewById(R.id.slot_lie_btn);
        slot_delfut_btn = (Button) findViewById(R.id.slot_delfut_btn);

        slot_hang_btn.setOnClickListener(this);
        slot_lie_btn.setOnClickListener(this);
        slot_delfut_btn.setOnClickListener(this);

        // These two TextViews act as pickers: onClick opens a BasePickerDialog for them, and the
        // chosen value is written back as text. The save buttons later read that text.
        slot_hang_text.setOnClickListener(this);
        slot_lie_text.setOnClickListener(this);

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

        // The two RecyclerViews must be bound before initHangView and initLieView run, since both
        // set a layout manager and adapter on them immediately.
        two_menusRadioGroup = (RecyclerView) findViewById(R.id.two_menusRadioGroup);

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

        debug_title_text11 = (TextView) findViewById(R.id.debug_title_text11);
        debug_title_text13 = (TextView) findViewById(R.id.debug_title_text13);
        debug_title_text13.setText("");
        debug_title_text12 = (TextView) findViewById(R.id.debug_title_text12);
        debug_title_text14 = (TextView) findViewById(R.id.debug_title_text14);
        debug_title_text15 = (TextView) findViewById(R.id.debug_title_text15);
        lie_shang_btn = (Button) findViewById(R.id.lie_shang_btn);
        lie_yd_btn = (Button) findViewById(R.id.lie_yd_btn);
        lie_stop_btn = (Button) findViewById(R.id.lie_stop_btn);
        lie_xia_btn = (Button) findViewById(R.id.lie_xia_btn);
        lie_num_text = (TextView) findViewById(R.id.lie_num_text);
        location_lie_text = (TextView) findViewById(R.id.location_lie_text);
        slot_lie_edit = (EditText) findViewById(R.id.slot_lie_edit);
        lie_set_btn = (Button) findViewById(R.id.lie_set_btn);
        lie_test_btn = (Button) findViewById(R.id.lie_test_btn);
        sudu_lie_set_btn1 = (Button) findViewById(R.id.sudu_lie_set_btn1);
        sudu_lie_set_btn2 = (Button) findViewById(R.id.sudu_lie_set_btn2);
        sudu_lie_set_btn3 = (Button) findViewById(R.id.sudu_lie_set_btn3);
        sudu_lie_set_btn4 = (Button) findViewById(R.id.sudu_lie_set_btn4);

        three_menusRadioGroup = (RecyclerView) findViewById(R.id.three_menusRadioGroup);

        // Builds both grids from mHang and mLie as loaded above. Each call also resets the
        // selected index to 1 and writes "1" plus the suffix string into hang_num_text or
        // lie_num_text.
        initHangView();
        initLieView();

        btnLieList.add(sudu_lie_set_btn1);
        btnLieList.add(sudu_lie_set_btn2);
        btnLieList.add(sudu_lie_set_btn3);
        btnLieList.add(sudu_lie_set_btn4);

        lie_shang_btn.setOnClickListener(this);
        lie_yd_btn.setOnClickListener(this);
        lie_stop_btn.setOnClickListener(this);
        lie_xia_btn.setOnClickListener(this);
        lie_set_btn.setOnClickListener(this);
        lie_test_btn.setOnClickListener(this);
        sudu_lie_set_btn1.setOnClickListener(this);
        sudu_lie_set_btn2.setOnClickListener(this);
        sudu_lie_set_btn3.setOnClickListener(this);
        sudu_lie_set_btn4.setOnClickListener(this);
        // Default speed choice, so that an up/down press before any speed tap sends speed digit 1.
        clickId = R.id.sudu_hang_set_btn1;

        // The initial look is applied through the same helpers that onClick uses. Both stop
        // buttons get the bstand_over_debug_hint10 label, which showSudu(false) later blanks in dd
        // mode.
        show(one_set_btn);


        if(hang_stop_btn != null){
            hang_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
        }

        if(lie_stop_btn != null){
            lie_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
        }

        showHang(sudu_hang_set_btn1);
        showLie(sudu_lie_set_btn1);

        showType(lx_type_btn);
        showHangMode(one_set_y_btn);
        showLieMode(one_set_x_btn);


    }

    /**
     * Rebuilds the hang grid from scratch. It is called from initView and again on every 389 reply
     * for parameter 11. It refills hangList with mHang fresh beans (check and bd both false), so
     * earlier bd marks are lost. It resets hangNum to 1 and installs a new LocationAdapter in a
     * 5-column grid. Tapping an item selects that entry and queries its parameter; the reply lands
     * in VendListener via selectHang.
     */
    private void initHangView(){
        hangList.clear();
        hangNum = 1;

        // Ids run from 1 to mHang inclusive, e.g. mHang 20 gives ids 1..20. With mHang 0 or less,
        // the list stays empty.
        for (int i = 1; i < mHang + 1; i++) {
            LoactionBean bean = new LoactionBean();
            bean.setCheck(false);
            bean.setBd(false);
            bean.setId(i);
            bean.setTitle(i + getString(R.string.bstand_over_debug_hint121));
            hangList.add(bean);
        }

        if (hang_num_text != null) {
            hang_num_text.setText("1" + getString(R.string.bstand_over_debug_hint121));
        }

        adapter = new LocationAdapter(getContext(), hangList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        two_menusRadioGroup.setLayoutManager(gridLayoutManager);
        // The decoration is added only when none exists, so repeated rebuilds from 389 replies do
        // not stack the 10/15 px spacing on each cell.
        if (two_menusRadioGroup.getItemDecorationCount() == 0) two_menusRadioGroup.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //设置周边的间距
                outRect.top = 10;
                outRect.left = 15;
                outRect.right = 15;
                outRect.bottom = 10;
            }
        });

        two_menusRadioGroup.setAdapter(adapter);
        adapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<LoactionBean> list) {
                if (hang_num_text != null) {
                    hang_num_text.setText(list.get(position).getTitle());
                }

                // Position is 0-based and the parameter index is offset by 69. Example: tapping
                // the third cell gives position 2, hangNum 3 and parameter 72. selectHang keeps 72
                // so the matching 389 reply fills debug_title_hint1 and slot_cen_edit.
                hangNum = position + 1;
                selectHang = hangNum + 69;
                TcnBoardIF.getInstance().reqQueryParameters(-1, hangNum + 69);
            }
        });
    }

    /**
     * Mirror of initHangView for the lie grid, with mLie beans and a parameter offset of 60
     * instead of 69. It is rebuilt the same way on every 389 reply for parameter 12.
     */
    private void initLieView(){
        lieList.clear();
        lieNum = 1;

        for (int i = 1; i < mLie + 1; i++) {
            LoactionBean bean = new LoactionBean();
            bean.setCheck(false);
            bean.setBd(false);
            bean.setId(i);
            bean.setTitle(i + getString(R.string.bstand_over_debug_hint122));
            lieList.add(bean);
        }

        if (lie_num_text != null) {
            lie_num_text.setText("1" + getString(R.string.bstand_over_debug_hint122));
        }

        adapterLie = new LocationAdapter(getContext(), lieList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        three_menusRadioGroup.setLayoutManager(gridLayoutManager);
        if (three_menusRadioGroup.getItemDecorationCount() == 0) three_menusRadioGroup.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //设置周边的间距
                outRect.top = 10;
                outRect.left = 15;
                outRect.right = 15;
                outRect.bottom = 10;
            }
        });

        three_menusRadioGroup.setAdapter(adapterLie);
        adapterLie.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<LoactionBean> list) {

                if (lie_num_text != null) {
                    lie_num_text.setText(list.get(position).getTitle());
                }

                // Example: tapping the fourth cell gives lieNum 4 and parameter 64. selectLie
                // keeps 64 so the reply fills debug_title_hint2 and slot_lie_edit.
                lieNum = position + 1;
                selectLie = lieNum + 60;
                TcnBoardIF.getInstance().reqQueryParameters(-1, lieNum + 60);
            }
        });
    }

    /**
     * selectHang and selectLie stay 0 until a grid item is tapped. Until then the 389 handler
     * matches them only against a reply for parameter 0. adapter and adapterLie are replaced with
     * new instances on every grid rebuild.
     */
    private int selectHang = 0;
    List<LoactionBean> hangList = new ArrayList<>();
    LocationAdapter adapter = null;

    private int selectLie = 0;
    private List<LoactionBean> lieList = new ArrayList<>();
    LocationAdapter adapterLie = null;

    /**
     * Single dispatcher for every view registered with setOnClickListener(this). It compares the
     * view id against each branch in turn and runs only the first match. Several branches are
     * reached through performClick from other branches, which runs synchronously.
     */
    @Override
    public void onClick(View view) {
        // Tab one resets the type to lx, both modes to one, isDdType to false and the speed
        // buttons to visible. It shows one_content_layout and hides the coordinate layouts, the
        // test buttons and set_btn2/set_btn3. clickId is not touched here.
        if (view.getId() == R.id.one_set_btn) {
            show(one_set_btn);
            showType(lx_type_btn);
            showHangMode(one_set_y_btn);
            showLieMode(one_set_x_btn);

            isDdType = false;
            showSudu(true);
            if (one_content_layout != null) {
                one_content_layout.setVisibility(View.VISIBLE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.GONE);
            }
            if (three_content_layout != null) {
                three_content_layout.setVisibility(View.GONE);
            }

            if(zuobiao1_layout != null){
                zuobiao1_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao_layout != null){
                zuobiao_layout.setVisibility(View.GONE);
            }

            if(debug_title_text6 != null){
                debug_title_text6.setVisibility(View.GONE);
            }

            if(hang_test_btn != null){
                hang_test_btn.setVisibility(View.GONE);
            }

            if(set_btn2_layout != null){
                set_btn2_layout.setVisibility(View.GONE);
            }

            if(zuobiao1_lie_layout != null){
                zuobiao1_lie_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao_lie_layout != null){
                zuobiao_lie_layout.setVisibility(View.GONE);
            }

            if(debug_title_text11 != null){
                debug_title_text11.setVisibility(View.GONE);
            }

            if(lie_test_btn != null){
                lie_test_btn.setVisibility(View.GONE);
            }

            if(set_btn3_layout != null){
                set_btn3_layout.setVisibility(View.GONE);
            }

        } else if (view.getId() == R.id.two_set_btn) {
            // Tab two resets clickId to the first hang speed button and shows set_btn2_layout and
            // set_btn3_layout with the grids hidden. It queries parameters 70 and mHang+69 so the
            // two hang title fields fill from the 389 replies. Example: mHang 20 queries 70 and
            // 89.
            show(two_set_btn);
            showType(lx_type_btn);
            showHangMode(one_set_y_btn);
            showLieMode(one_set_x_btn);
            isDdType = false;
            clickId = sudu_hang_set_btn1.getId();
            showSudu(true);
            if (one_content_layout != null) {
                one_content_layout.setVisibility(View.GONE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.VISIBLE);
            }
            if (three_content_layout != null) {
                three_content_layout.setVisibility(View.GONE);
            }

            if(zuobiao1_layout != null){
                zuobiao1_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao_layout != null){
                zuobiao_layout.setVisibility(View.GONE);
            }

            if(debug_title_text6 != null){
                debug_title_text6.setVisibility(View.GONE);
            }

            if(hang_test_btn != null){
                hang_test_btn.setVisibility(View.GONE);
            }

            if(set_btn2_layout != null){
                set_btn2_layout.setVisibility(View.VISIBLE);
            }

            if(two_menusRadioGroup != null){
                two_menusRadioGroup.setVisibility(View.GONE);
            }

            if(zuobiao1_lie_layout != null){
                zuobiao1_lie_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao_lie_layout != null){
                zuobiao_lie_layout.setVisibility(View.GONE);
            }

            if(debug_title_text11 != null){
                debug_title_text11.setVisibility(View.GONE);
            }

            if(lie_test_btn != null){
                lie_test_btn.setVisibility(View.GONE);
            }

            if(set_btn3_layout != null){
                set_btn3_layout.setVisibility(View.VISIBLE);
            }

            if(three_menusRadioGroup != null){
                three_menusRadioGroup.setVisibility(View.GONE);
            }

            TcnBoardIF.getInstance().reqQueryParameters(-1,70);
            TcnBoardIF.getInstance().reqQueryParameters(-1,mHang+69);
        }else if(view.getId() == R.id.three_set_btn){
            // Tab three points clickId at the first lie speed button and shows
            // three_content_layout. It queries parameters 61 and mLie+60. Example: mLie 4 queries
            // 61 and 64.
            show(three_set_btn);
            showType(lx_type2_btn);
            showLieMode(one_set_x_btn);
            isDdType = false;
            showSudu(true);

            clickId = sudu_lie_set_btn1.getId();
            if (one_content_layout != null) {
                one_content_layout.setVisibility(View.GONE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.GONE);
            }
            if (three_content_layout != null) {
                three_content_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao1_layout != null){
                zuobiao1_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao_layout != null){
                zuobiao_layout.setVisibility(View.GONE);
            }

            if(debug_title_text6 != null){
                debug_title_text6.setVisibility(View.GONE);
            }

            if(hang_test_btn != null){
                hang_test_btn.setVisibility(View.GONE);
            }

            if(set_btn2_layout != null){
                set_btn2_layout.setVisibility(View.VISIBLE);
            }

            if(two_menusRadioGroup != null){
                two_menusRadioGroup.setVisibility(View.GONE);
            }

            if(zuobiao1_lie_layout != null){
                zuobiao1_lie_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao_lie_layout != null){
                zuobiao_lie_layout.setVisibility(View.GONE);
            }

            if(debug_title_text11 != null){
                debug_title_text11.setVisibility(View.GONE);
            }

            if(lie_test_btn != null){
                lie_test_btn.setVisibility(View.GONE);
            }

            if(set_btn3_layout != null){
                set_btn3_layout.setVisibility(View.VISIBLE);
            }

            if(three_menusRadioGroup != null){
                three_menusRadioGroup.setVisibility(View.GONE);
            }

            TcnBoardIF.getInstance().reqQueryParameters(-1,61);
            TcnBoardIF.getInstance().reqQueryParameters(-1,mLie+60);
        } else if (view.getId() == R.id.slot_hang_btn) {
            if (TextUtils.isEmpty(slot_hang_text.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint119));
                return;
            }

            TcnBoardIF.getInstance().reqSetParameters(-1, 11, slot_hang_text.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            TcnShareUseData.getInstance().setOtherData("PizzaSlotSum", slot_hang_text.getText().toString());
            // Handler() with no arguments binds to the Looper of the calling thread, here the main
            // thread that delivers clicks. The delayed Runnable therefore runs on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TcnBoardIF.getInstance().sendAidlMachineInfo();
                }
            }, 1000);
            if (hang_num_ks2_text != null) {
                String yText = getString(R.string.bstand_line_d_coordinate, Integer.valueOf(TcnShareUseData.getInstance().getOtherData("PizzaSlotSum", "20")));
                hang_num_ks2_text.setText(yText);
            }

            // The text comes from the picker, whose values are "1".."30", or from a 389 reply.
            // Text that is not an integer would make Integer.valueOf throw NumberFormatException
            // after the parameter was already sent.
            mHang = Integer.valueOf(slot_hang_text.getText().toString());

        } else if (view.getId() == R.id.slot_lie_btn) {
            if (TextUtils.isEmpty(slot_lie_text.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint119));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(-1, 12, slot_lie_text.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            TcnShareUseData.getInstance().setOtherData("PizzaLieSum", slot_lie_text.getText().toString());

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TcnBoardIF.getInstance().sendAidlMachineInfo();
                }
            }, 1000);

            mLie = Integer.valueOf(slot_lie_text.getText().toString());
            if (lie_num_ks2_text != null) {
                String yText = getString(R.string.bstand_column_d_coordinate, Integer.valueOf(TcnShareUseData.getInstance().getOtherData("PizzaLieSum", "4")));
                lie_num_ks2_text.setText(yText);
            }

        } else if (view.getId() == R.id.slot_delfut_btn) {
            final ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getString(R.string.bstand_over_debug_hint9));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 11, "20");
                    TcnBoardIF.getInstance().reqSetParameters(-1, 12, "4");

                    TcnShareUseData.getInstance().setOtherData("PizzaSlotSum", "20");
                    TcnShareUseData.getInstance().setOtherData("PizzaLieSum", "4");

                    if (slot_hang_text != null) {
                        slot_hang_text.setText("20");
                    }

                    if (slot_lie_text != null) {
                        slot_lie_text.setText("4");
                    }

                    TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));


                    if (lie_num_ks2_text != null) {
                        int mLie = 4;

                        String yText = getString(R.string.bstand_column_d_coordinate, Integer.valueOf(mLie));
                        lie_num_ks2_text.setText(yText);
                    }

                    if (hang_num_ks2_text != null) {
                        int mHang = 20;
                        String yText = getString(R.string.bstand_line_d_coordinate, Integer.valueOf(mHang));
                        hang_num_ks2_text.setText(yText);
                    }

                    mHang = 20;
                    mLie = 4;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TcnBoardIF.getInstance().sendAidlMachineInfo();
                        }
                    }, 1000);
                }

                // Empty body: cancelling leaves every count and label unchanged.
                @Override
                public void onCancleListener() {

                }
            });
            dialog.show();

        } else if (view.getId() == R.id.slot_hang_text) {
            // The hang picker offers 1 to 30 and preselects the current text. The chosen string is
            // only shown here; saving needs slot_hang_btn.
            String[] sizes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
            BasePickerDialog pickerDialog = new BasePickerDialog(getContext(), false);
            pickerDialog.setData(getContext().getResources().getString(R.string.bstand_over_debug_hint116), "", "", sizes);
            pickerDialog.setSelected(slot_hang_text.getText().toString());
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String data) {
                    slot_hang_text.setText(data);
                }
            });
            pickerDialog.show();

        } else if (view.getId() == R.id.slot_lie_text) {
            // The lie picker offers 1 to 10 and likewise writes back text only, until slot_lie_btn
            // is pressed.
            String[] sizes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
            BasePickerDialog pickerDialog = new BasePickerDialog(getContext(), false);
            pickerDialog.setData(getContext().getResources().getString(R.string.bstand_over_debug_hint117), "", "", sizes);
            pickerDialog.setSelected(slot_lie_text.getText().toString());
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String data) {
                    slot_lie_text.setText(data);
                }
            });
            pickerDialog.show();

        } else if (view.getId() == R.id.jxb_sh_btn || view.getId() == R.id.lie_jxb_sh_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00000000");
        } else if (view.getId() == R.id.jxb_sc_btn || view.getId() == R.id.lie_jxb_sc_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00010000");
        } else if (view.getId() == R.id.sudu_hang_set_btn1) {
            if (!isDdType) {
                clickId = R.id.sudu_hang_set_btn1;
                showHang(sudu_hang_set_btn1);

                if(moveDoing){
                    if(moveType == hang_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 23, "00010000");
                    }else if(moveType == hang_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 24, "00010000");
                    }else if(moveType == lie_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 25, "00010000");
                    }else if(moveType == lie_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 26, "00010000");
                    }
                }
            }
        } else if (view.getId() == R.id.sudu_hang_set_btn2) {
            if (!isDdType) {
                clickId = R.id.sudu_hang_set_btn2;
                showHang(sudu_hang_set_btn2);

                if(moveDoing){
                    if(moveType == hang_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 23, "00020000");
                    }else if(moveType == hang_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 24, "00020000");
                    }else if(moveType == lie_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 25, "00020000");
                    }else if(moveType == lie_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 26, "00020000");
                    }
                }
            }
        } else if (view.getId() == R.id.sudu_hang_set_btn3) {
            if (!isDdType) {
                clickId = R.id.sudu_hang_set_btn3;
                showHang(sudu_hang_set_btn3);

                if(moveDoing){
                    if(moveType == hang_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 23, "00030000");
                    }else if(moveType == hang_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 24, "00030000");
                    }else if(moveType == lie_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 25, "00030000");
                    }else if(moveType == lie_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 26, "00030000");
                    }
                }
            }
        } else if (view.getId() == R.id.sudu_hang_set_btn4) {
            if (!isDdType) {
                clickId = R.id.sudu_hang_set_btn4;
                showHang(sudu_hang_set_btn4);

                if(moveDoing){
                    if(moveType == hang_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 23, "00040000");
                    }else if(moveType == hang_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 24, "00040000");
                    }else if(moveType == lie_shang_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 25, "00040000");
                    }else if(moveType == lie_xia_btn.getId()){
                        TcnBoardIF.getInstance().reqActionDo(-1, 26, "00040000");
                    }
                }
            }
        } else if (view.getId() == R.id.hang_shang_btn) {
            if (!isDdType) {
                moveDoing = true;
                moveType = R.id.hang_shang_btn;

                // Maps clickId to a digit 1..4 and builds the payload "000"+digit+"0000". Example:
                // clickId sudu_hang_set_btn3 gives "00030000". A lie speed id in clickId matches
                // no branch, leaving 1.
                int setId = 1;
                if (clickId == R.id.sudu_hang_set_btn1) {
                    setId = 1;
                } else if (clickId == R.id.sudu_hang_set_btn2) {
                    setId = 2;
                } else if (clickId == R.id.sudu_hang_set_btn3) {
                    setId = 3;
                } else if (clickId == R.id.sudu_hang_set_btn4) {
                    setId = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 23, "000"+setId+"0000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 6, "00050000");
            }
        } else if (view.getId() == R.id.hang_xia_btn) {
            if (!isDdType) {
                moveDoing = true;
                moveType = R.id.hang_xia_btn;
                int setId = 1;
                if (clickId == R.id.sudu_hang_set_btn1) {
                    setId = 1;
                } else if (clickId == R.id.sudu_hang_set_btn2) {
                    setId = 2;
                } else if (clickId == R.id.sudu_hang_set_btn3) {
                    setId = 3;
                } else if (clickId == R.id.sudu_hang_set_btn4) {
                    setId = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 24, "000"+setId+"0000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 6, "FFFA0000");
            }
        } else if (view.getId() == R.id.back_yd_btn) {
            location_hang_text.setText("");
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "00000000");
        } else if (view.getId() == R.id.lie_yd_btn || view.getId() == R.id.hang_yd_btn) {
            location_lie_text.setText("");
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "03E80000");
            isMoveYd = true;
        } else if (view.getId() == R.id.lie_stop_btn) {
            moveType = -1;
            moveDoing = false;

            stopClickId = R.id.lie_stop_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 29, "00000000");
        } else if (view.getId() == R.id.hang_stop_btn) {
            moveType = -1;
            moveDoing = false;
            stopClickId = R.id.hang_stop_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 29, "00000000");
        } else if (view.getId() == R.id.hang_set_btn) {
            if (TextUtils.isEmpty(slot_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(-1, hangNum + 69, slot_cen_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            setText(debug_title_hint1, getString(R.string.debugg_swhf_loaction_action35) + slot_cen_edit.getText().toString());

            if (hangList.size() > 0) {
                for (LoactionBean bean : hangList) {
                    if (bean.getId() == hangNum) {
                        bean.setBd(true);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (view.getId() == R.id.hang_test_btn) {
            // Sends action 3 with a target built from 1003+hangNum in hex, prefixed "0" and
            // followed by "0000". Example: hangNum 1 gives 1004 = 0x3ec, so the payload is
            // "03ec0000". For hangNum 1..30 the sum is 0x3ec..0x409, always three hex digits.
            String targetListSize = Integer.toHexString(1003 + hangNum);
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "0" + targetListSize + "0000");
        } else if (view.getId() == R.id.lie_shang_btn) {
            if (!isDdType) {
                moveDoing = true;
                moveType = R.id.lie_shang_btn;
                int setId = 1;
                if (clickId == R.id.sudu_lie_set_btn1) {
                    setId = 1;
                } else if (clickId == R.id.sudu_lie_set_btn2) {
                    setId = 2;
                } else if (clickId == R.id.sudu_lie_set_btn3) {
                    setId = 3;
                } else if (clickId == R.id.sudu_lie_set_btn4) {
                    setId = 4;
                }

                TcnBoardIF.getInstance().reqActionDo(-1, 25, "000"+setId+"0000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 5, "FFFA0000");
            }
        } else if (view.getId() == R.id.lie_xia_btn) {
            if (!isDdType) {
                moveDoing = true;
                moveType = R.id.lie_xia_btn;
                int setId = 1;
                if (clickId == R.id.sudu_lie_set_btn1) {
                    setId = 1;
                } else if (clickId == R.id.sudu_lie_set_btn2) {
                    setId = 2;
                } else if (clickId == R.id.sudu_lie_set_btn3) {
                    setId = 3;
                } else if (clickId == R.id.sudu_lie_set_btn4) {
                    setId = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 26, "000"+setId+"0000");
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 5, "00050000");
            }
        } else if (view.getId() == R.id.sudu_lie_set_btn1) {
            clickId = R.id.sudu_lie_set_btn1;
            showLie(sudu_lie_set_btn1);
        } else if (view.getId() == R.id.sudu_lie_set_btn2) {
            clickId = R.id.sudu_lie_set_btn2;
            showLie(sudu_lie_set_btn2);
        } else if (view.getId() == R.id.sudu_lie_set_btn3) {
            clickId = R.id.sudu_lie_set_btn3;
            showLie(sudu_lie_set_btn3);
        } else if (view.getId() == R.id.sudu_lie_set_btn4) {
            clickId = R.id.sudu_lie_set_btn4;
            showLie(sudu_lie_set_btn4);
        } else if (view.getId() == R.id.lie_set_btn) {
            if (TextUtils.isEmpty(slot_lie_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }

            Log.e("设置列 ： ", "" + (lieNum + 60));
            TcnBoardIF.getInstance().reqSetParameters(-1, lieNum + 60, slot_lie_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            if (debug_title_hint2 != null) {
                setText(debug_title_hint2, getString(R.string.debugg_swhf_loaction_action15) + slot_lie_edit.getText().toString());
            }


            if (lieList.size() > 0) {
                for (LoactionBean bean : lieList) {
                    if (bean.getId() == lieNum) {
                        bean.setBd(true);
                    }
                }
                if (adapterLie != null) {
                    adapterLie.notifyDataSetChanged();
                }
            }

        } else if (view.getId() == R.id.lie_test_btn) {
            // Payload is "000", the hex of 3+lieNum, then "0000". Example: lieNum 2 gives 5 and
            // "00050000"; lieNum 7 gives 10 = "a" and "000a0000". From lieNum 13 on, the hex has
            // two digits and the payload grows to nine characters.
            String targetListSize = Integer.toHexString(3 + lieNum);
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "000" + targetListSize + "0000");
        } else if (view.getId()==R.id.lx_type_btn) {
            showType(lx_type_btn);
            isDdType = false;
            showSudu(true);

            sudu_hang_set_btn1.performClick();
        } else if (view.getId()==R.id.dd_type_btn) {
            showType(dd_type_btn);
            isDdType = true;
            showSudu(false);
        }else if (view.getId()==R.id.lx_type2_btn) {
            showType(lx_type2_btn);
            isDdType = false;
            showSudu(true);

            sudu_lie_set_btn1.performClick();
        } else if (view.getId()==R.id.dd_type2_btn) {
            showType(dd_type2_btn);
            isDdType = true;
            showSudu(false);

        }else if( view.getId() == R.id.lx_type_help || view.getId() == R.id.lx_type2_help){
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(R.string.debugg_swhf_loaction_action41).show();
        }else if( view.getId() == R.id.dd_type_help || view.getId() == R.id.dd_type2_help){
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(R.string.debugg_swhf_loaction_action42).show();
        }else if(view.getId() == R.id.hang_xz_btn|| view.getId() == R.id.lie_xz_btn ){
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00000000");
        }else if(view.getId() == R.id.hang_xz2_btn|| view.getId() == R.id.lie_xz2_btn ){
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00010000");
        }else if(view.getId() == R.id.one_set_y_btn){
            showHangMode(one_set_y_btn);

            testClickId = R.id.one_set_y_btn;

            if(two_menusRadioGroup != null){
                two_menusRadioGroup.setVisibility(View.GONE);
            }

            if(zuobiao1_layout != null){
                zuobiao1_layout.setVisibility(View.VISIBLE);
            }

            if(zuobiao_layout != null){
                zuobiao_layout.setVisibility(View.GONE);
            }

            if(debug_title_text6 != null){
                debug_title_text6.setVisibility(View.GONE);
            }

            if(hang_test_btn != null){
                hang_test_btn.setVisibility(View.GONE);
            }

            if(sudu_hang_set_btn1 != null){
                sudu_hang_set_btn1.performClick();
            }
        }else if(view.getId() == R.id.two_set_y_btn){
            testClickId =  R.id.two_set_y_btn;

            showHangMode(two_set_y_btn);
            if(two_menusRadioGroup != null){
                two_menusRadioGroup.setVisibility(View.VISIBLE);
            }

            if(zuobiao1_layout != null){
                zuobiao1_layout.setVisibility(View.GONE);
            }

            if(zuobiao_layout != null){
                zuobiao_layout.setVisibility(View.VISIBLE);
            }

            if(debug_title_text6 != null){
                debug_title_text6.setVisibility(View.VISIBLE);
            }

            if(hang_test_btn != null){
                hang_test_btn.setVisibility(View.VISIBLE);
            }

            if(sudu_hang_set_btn1 != null){
                sudu_hang_set_btn1.performClick();
            }
        }else if (view.getId() == R.id.hang_set_ks_btn) {
            if (TextUtils.isEmpty(slot_cen_ks_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(-1, 70, slot_cen_ks_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            if(hang_set_ks_title1 != null){
                String locationBz = getString(R.string.bstand_last_line_1_position, Integer.valueOf(slot_cen_ks_edit.getText().toString()));
                hang_set_ks_title1.setText(locationBz);
            }

            hanLocation1 = Integer.valueOf(slot_cen_ks_edit.getText().toString());

            if(hanLocation1 > 0 && hanLocation2 > 0){

                String targetListSize = Integer.toHexString(hanLocation1);
                String targetListSize2 = Integer.toHexString(hanLocation2);

                String hexStr =  formatHexString(targetListSize, 4)+formatHexString(targetListSize2, 4);

                TcnBoardIF.getInstance().reqActionDo(-1, 48, hexStr);
            }

        }else if (view.getId() == R.id.hang_set_ks2_btn) {
            if (TextUtils.isEmpty(slot_cen_ks2_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(-1, mHang+69, slot_cen_ks2_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            if(hang_set_ks_title2 != null){
                String locationBz = getString(R.string.bstand_last_line_d_position, Integer.valueOf(mHang), Integer.valueOf(slot_cen_ks2_edit.getText().toString()));
                hang_set_ks_title2.setText(locationBz);
            }

            hanLocation2 = Integer.valueOf(slot_cen_ks2_edit.getText().toString());

            if(hanLocation1 > 0 && hanLocation2 > 0){

                String targetListSize = Integer.toHexString(hanLocation1);
                String targetListSize2 = Integer.toHexString(hanLocation2);

                String hexStr =  formatHexString(targetListSize, 4)+formatHexString(targetListSize2, 4);

                TcnBoardIF.getInstance().reqActionDo(-1, 48, hexStr);
            }
        }else if(view.getId() == R.id.one_set_x_btn){

            testClickId = R.id.one_set_x_btn;

            showLieMode(one_set_x_btn);

            if(three_menusRadioGroup != null){
                three_menusRadioGroup.setVisibility(View.GONE);
            }

            if(zuobiao1_lie_layout != null){
                zuobiao1_lie_layout.setVisibility(View.VISIBLE);
            }

            if(debug_title_text11 != null){
                debug_title_text11.setVisibility(View.GONE);
            }

            if(lie_test_btn != null){
                lie_test_btn.setVisibility(View.GONE);
            }


            if(zuobiao_lie_layout != null){
                zuobiao_lie_layout.setVisibility(View.GONE);
            }

            if(debug_title_text11 != null){
                debug_title_text11.setVisibility(View.GONE);
            }

            if(lie_test_btn != null){
                lie_test_btn.setVisibility(View.GONE);
            }


            if(sudu_lie_set_btn1 != null){
                sudu_lie_set_btn1.performClick();
            }
        }else if(view.getId() == R.id.two_set_x_btn){


            testClickId = R.id.two_set_x_btn;

            showLieMode(two_set_x_btn);

            if(three_menusRadioGroup != null){
                three_menusRadioGroup.setVisibility(View.VISIBLE);
            }

            if(zuobiao1_lie_layout != null){
                zuobiao1_lie_layout.setVisibility(View.GONE);
            }

            if(zuobiao_lie_layout != null){
                zuobiao_lie_layout.setVisibility(View.VISIBLE);
            }

            if(debug_title_text11 != null){
                debug_title_text11.setVisibility(View.VISIBLE);
            }

            if(lie_test_btn != null){
                lie_test_btn.setVisibility(View.VISIBLE);
            }

            if(sudu_lie_set_btn1 != null){
                sudu_lie_set_btn1.performClick();
            }
        }else if (view.getId() == R.id.lie_set_ks_btn) {
            if (TextUtils.isEmpty(slot_lie_ks_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(-1, 61, slot_lie_ks_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            if(lie_set_ks_title1 != null){
                String locationBz = getString(R.string.bstand_last_column_1_position, Integer.valueOf(slot_lie_ks_edit.getText().toString()));
                lie_set_ks_title1.setText(locationBz);
            }

            lieLocation1 = Integer.valueOf(slot_lie_ks_edit.getText().toString());

            if(lieLocation1 > 0 && lieLocation2 > 0){

                String targetListSize = Integer.toHexString(lieLocation1);
                String targetListSize2 = Integer.toHexString(lieLocation2);

                String hexStr =  formatHexString(targetListSize, 4)+formatHexString(targetListSize2, 4);

                TcnBoardIF.getInstance().reqActionDo(-1, 49, hexStr);
            }

        }else if (view.getId() == R.id.lie_set_ks2_btn) {
            if (TextUtils.isEmpty(slot_lie_ks2_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(-1, mLie+60, slot_lie_ks2_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

            if(lie_set_ks_title2 != null){
                String locationBz = getString(R.string.bstand_last_column_d_position, Integer.valueOf(mLie), Integer.valueOf(slot_lie_ks2_edit.getText().toString()));
                lie_set_ks_title2.setText(locationBz);
            }

            lieLocation2 = Integer.valueOf(slot_lie_ks2_edit.getText().toString());

            if(lieLocation1 > 0 && lieLocation2 > 0){

                String targetListSize = Integer.toHexString(lieLocation1);
                String targetListSize2 = Integer.toHexString(lieLocation2);

                String hexStr =  formatHexString(targetListSize, 4)+formatHexString(targetListSize2, 4);

                TcnBoardIF.getInstance().reqActionDo(-1, 49, hexStr);
            }
        }
    }

    /**
     * Left-pads with '0' up to length and returns longer strings unchanged. Example: ("12c", 4)
     * returns "012c"; ("12345", 4) stays five characters, so the packed payload would exceed
     * eight.
     */
    public static String formatHexString(String str,int length){
        while (str.length() < length){
            str = "0"+str;
        }
        return str;
    }

    /**
     * Last saved first and last positions per side. A value of 0 means "not saved since the last
     * resume" and blocks the packed action 48/49 send.
     */
    private int hanLocation1 = 0;
    private int hanLocation2 = 0;

    private int lieLocation1 = 0;
    private int lieLocation2 = 0;

    /**
     * Shows or hides both speed groups and their headings together. It sets the stop labels to
     * bstand_over_debug_hint10 or blanks them, so lx mode shows a stop label and dd mode does not.
     */
    private void showSudu(boolean isShow){
        if(isShow){
            debug_title_text8.setVisibility(View.VISIBLE);
            sudu_hang_set_btn1.setVisibility(View.VISIBLE);
            sudu_hang_set_btn2.setVisibility(View.VISIBLE);
            sudu_hang_set_btn3.setVisibility(View.VISIBLE);
            sudu_hang_set_btn4.setVisibility(View.VISIBLE);

            debug_title_text12.setVisibility(View.VISIBLE);
            sudu_lie_set_btn1.setVisibility(View.VISIBLE);
            sudu_lie_set_btn2.setVisibility(View.VISIBLE);
            sudu_lie_set_btn3.setVisibility(View.VISIBLE);
            sudu_lie_set_btn4.setVisibility(View.VISIBLE);

            if(hang_stop_btn != null){
                hang_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
            }

            if(lie_stop_btn != null){
                lie_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
            }

        }else{
            debug_title_text8.setVisibility(View.GONE);
            sudu_hang_set_btn1.setVisibility(View.GONE);
            sudu_hang_set_btn2.setVisibility(View.GONE);
            sudu_hang_set_btn3.setVisibility(View.GONE);
            sudu_hang_set_btn4.setVisibility(View.GONE);

            debug_title_text12.setVisibility(View.GONE);
            sudu_lie_set_btn1.setVisibility(View.GONE);
            sudu_lie_set_btn2.setVisibility(View.GONE);
            sudu_lie_set_btn3.setVisibility(View.GONE);
            sudu_lie_set_btn4.setVisibility(View.GONE);

            if(hang_stop_btn != null){
                hang_stop_btn.setText("");
            }

            if(lie_stop_btn != null){
                lie_stop_btn.setText("");
            }
        }
    }

    /**
     * Gives the chosen button the yellow "change" background and white text, and resets the other
     * three type buttons. Buttons are compared by reference.
     */
    private void showType(Button btn) {
        for (Button button : btnTypeList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Posts the 131/132 queries on debug_title_text1's message queue after delayTime*500 ms.
     * Example: 0 posts with no delay, 2 waits 1000 ms.
     */
    private void sendDelayQueryMsg(int delayTime){
        debug_title_text1.postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParameters(-1,131);
                TcnBoardIF.getInstance().reqQueryParameters(-1,132);
            }
        },delayTime*500);
    }

    /**
     * Tab highlight: uses the "two_change"/"two_un" drawables, a different pair from the speed and
     * mode helpers.
     */
    private void show(Button btn) {
        for (Button button : btnList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Highlights one hang speed button by reference and resets the other three.
     */
    private void showHang(Button btn) {
        for (Button button : btnHangList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Same highlighting for the lie speed group.
     */
    private void showLie(Button btn) {
        for (Button button : btnLieList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Highlights one of the two hang mode buttons.
     */
    private void showHangMode(Button btn) {
        for (Button button : btnHangModeList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Highlights one of the two lie mode buttons.
     */
    private void showLieMode(Button btn) {
        for (Button button : btnLieModeList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * One listener instance is kept so that the registerListener and unregisterListener calls
     * receive the same object.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Starts receiving board events and zeroes the four cached positions. A packed action 48/49 is
     * sent only after both values on a side are saved again.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        TcnBoardIF.getInstance().registerListener(m_vendListener);

        hanLocation1 = 0;
        hanLocation2 = 0;

        lieLocation1 = 0;
        lieLocation2 = 0;
    }

    /**
     * Stops event delivery, so replies that arrive while paused update no views.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();

        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Handles board events 380, 394, 389 and 382 and ignores any other id. Every non-null event is
     * first written to the log through LoggerError.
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
                // The condition reduces to m_lParam2 == 0 and m_lParam1 == -10, since -10 already
                // differs from 1, 2 and 3. In that case the loading view is hidden and a
                // serial-port check message is shown.
                case 380:
                    if (cEventInfo.m_lParam2 == 0 && 1 != cEventInfo.m_lParam1 && 2 != cEventInfo.m_lParam1
                            && 3 != cEventInfo.m_lParam1 && -10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                // Both branches hide the loading view. -10 gives the serial-port check message;
                // any other value gives the light-set success message.
                case 394:
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                // Reply to reqQueryParameters, where m_lParam1 is the parameter index and
                // m_lParam2 its value. The checks are separate ifs, so one reply can match
                // several. Example: with mHang 1, parameter 70 fills both hang title fields.
                case 389:
                    if (cEventInfo.m_lParam1 == 11) {
                        // The board's hang count replaces mHang and rebuilds the grid. That resets
                        // hangNum to 1 and clears all bd marks.
                        mHang = Integer.valueOf(cEventInfo.m_lParam2);
                        if (slot_hang_text != null) {
                            slot_hang_text.setText(mHang + "");
                        }

                        initHangView();
                    }

                    // The board's lie count replaces mLie and rebuilds the lie grid in the same
                    // way.
                    if (cEventInfo.m_lParam1 == 12) {
                        mLie = Integer.valueOf(cEventInfo.m_lParam2);
                        if (slot_lie_text != null) {
                            slot_lie_text.setText(cEventInfo.m_lParam2 + "");
                        }

                        initLieView();
                    }

                    if(cEventInfo.m_lParam1 == 70 ){
                        if(hang_set_ks_title1 != null){
                            hang_set_ks_title1.setText(getString(R.string.bstand_last_line_1_position, Integer.valueOf(cEventInfo.m_lParam2)));
                        }
                    }

                    // Compared against the current mHang. A reply to 11 that changes mHang also
                    // changes which index counts as "last" here.
                    if(cEventInfo.m_lParam1 == mHang+69 ){
                        if(hang_set_ks_title2 != null){
                            String locationBz = getString(R.string.bstand_last_line_d_position, Integer.valueOf(mHang), Integer.valueOf(cEventInfo.m_lParam2));
                            hang_set_ks_title2.setText(locationBz);
                        }
                    }

                    if(cEventInfo.m_lParam1 == 61 ){
                        if(lie_set_ks_title1 != null){
                            String locationBz = getString(R.string.bstand_last_column_1_position, Integer.valueOf(cEventInfo.m_lParam2));
                            lie_set_ks_title1.setText(locationBz);
                        }
                    }

                    if(cEventInfo.m_lParam1 == mLie+60 ){
                        if(lie_set_ks_title2 != null){
                            String locationBz = getString(R.string.bstand_last_column_d_position, Integer.valueOf(mLie), Integer.valueOf(cEventInfo.m_lParam2));
                            lie_set_ks_title2.setText(locationBz);
                        }
                    }


                    // The current value from parameter 132 is shown and copied into all three hang
                    // value edits, so the next save sends the board's current value unless the
                    // user edits it. Clears stopClickId.
                    if(cEventInfo.m_lParam1 == 132){
                        if(dangqian_y_text != null){
                            dangqian_y_text.setText(getString(R.string.bstand_current_location_coordinatesy, Integer.valueOf(cEventInfo.m_lParam2)));
                        }

                        if(slot_cen_ks_edit != null){
                            slot_cen_ks_edit.setText(cEventInfo.m_lParam2+"");
                        }

                        if(slot_cen_ks2_edit != null){
                            slot_cen_ks2_edit.setText(cEventInfo.m_lParam2+"");
                        }

                        if(slot_cen_edit != null){
                            slot_cen_edit.setText(cEventInfo.m_lParam2+"");
                        }

                        stopClickId = 0;
                    }

                    // Matches the entry last tapped in the hang grid and shows its stored value in
                    // the hint and the edit.
                    if(cEventInfo.m_lParam1 == selectHang  ){
                            setText(debug_title_hint1, getString(R.string.debugg_swhf_loaction_action35) + String.valueOf(cEventInfo.m_lParam2));
                            setText(slot_cen_edit, String.valueOf(cEventInfo.m_lParam2));
                    }

                    if(cEventInfo.m_lParam1 == selectLie   ){
                        setText(debug_title_hint2, getString(R.string.debugg_swhf_loaction_action15) + String.valueOf(cEventInfo.m_lParam2));
                        setText(slot_lie_edit, String.valueOf(cEventInfo.m_lParam2));

                    }

                    // Shows the current value from parameter 131 in debug_title_text13 and clears
                    // stopClickId.
                    if(cEventInfo.m_lParam1 == 131){

                        if(debug_title_text13 != null){
                            debug_title_text13.setText(getString(R.string.bstand_current_location_coordinatesx, Integer.valueOf(cEventInfo.m_lParam2)));
                        }

                        stopClickId = 0;
                    }

                    break;
                // Result of an action. Only m_lParam1 values 1 and -10 are handled. On 1 it
                // re-queries 131/132 when in dd mode, after a stop press, or after a yd press.
                // After a stop it also moves focus according to testClickId: one_set_y to
                // slot_cen_edit, two_set_y to slot_cen_ks_edit, one_set_x to slot_lie_ks_edit,
                // two_set_x to slot_lie_edit.
                case 382:
                    if (0 != cEventInfo.m_lParam1) {
                        if (1 == cEventInfo.m_lParam1) {
                            hideLoading();

                            if(isDdType){
                                TcnBoardIF.getInstance().reqQueryParameters(-1,131);
                                TcnBoardIF.getInstance().reqQueryParameters(-1,132);
                            }

                            if(stopClickId == R.id.hang_stop_btn || stopClickId == R.id.lie_stop_btn){
                                TcnBoardIF.getInstance().reqQueryParameters(-1,131);
                                TcnBoardIF.getInstance().reqQueryParameters(-1,132);

                                if(testClickId == R.id.one_set_y_btn){
                                    testClickId = 0;
                                    if(slot_cen_edit != null){
                                        slot_cen_edit.requestFocus();
                                    }
                                }

                                if(testClickId == R.id.two_set_y_btn){
                                    testClickId = 0;
                                    if(slot_cen_ks_edit != null){
                                        slot_cen_ks_edit.requestFocus();
                                    }
                                }

                                if(testClickId == R.id.one_set_x_btn){
                                    testClickId = 0;
                                    if(slot_lie_ks_edit != null){
                                        slot_lie_ks_edit.requestFocus();
                                    }
                                }

                                if(testClickId == R.id.two_set_x_btn){
                                    testClickId = 0;
                                    if(slot_lie_edit != null){
                                        slot_lie_edit.requestFocus();
                                    }
                                }
                            }

                            if(isMoveYd){
                                TcnBoardIF.getInstance().reqQueryParameters(-1,131);
                                TcnBoardIF.getInstance().reqQueryParameters(-1,132);

                                // Cleared here, so a yd press triggers the extra query only once.
                                isMoveYd = false;
                            }


                        }else if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Writes text only when the view is bound; the 389 handler uses it for the hint and edit
     * fields.
     */
    private void setText(TextView textView, String s) {
        if (textView != null) {
            textView.setText(s);
        }
    }

    /**
     * Press-and-hold handler. On ACTION_DOWN it starts action 23 at the hang speed in clickId; on
     * ACTION_UP it ends the tracked move, sends action 31 and posts the 131/132 query with no
     * delay. It returns false, so the view's own touch and click handling still runs.
     */
    private class ButtonThouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveDoing = true;
                        moveType = R.id.hang_shang_btn;
                        int setId = 1;
                        if (clickId == R.id.sudu_hang_set_btn1) {
                            setId = 1;
                        } else if (clickId == R.id.sudu_hang_set_btn2) {
                            setId = 2;
                        } else if (clickId == R.id.sudu_hang_set_btn3) {
                            setId = 3;
                        } else if (clickId == R.id.sudu_hang_set_btn4) {
                            setId = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 23, "000"+setId+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        moveType = -1;
                        moveDoing = false;

                        stopClickId = R.id.hang_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");

                        sendDelayQueryMsg(0);
                        break;
                }
            }
            return false;
        }
    }

    /**
     * Hold handler for action 24 at the hang speed. On release it sends action 31 and queries
     * 131/132 after 1000 ms (delay argument 2).
     */
    private class ButtonThouch2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveDoing = true;
                        moveType = R.id.hang_xia_btn;
                        int setId = 1;
                        if (clickId == R.id.sudu_hang_set_btn1) {
                            setId = 1;
                        } else if (clickId == R.id.sudu_hang_set_btn2) {
                            setId = 2;
                        } else if (clickId == R.id.sudu_hang_set_btn3) {
                            setId = 3;
                        } else if (clickId == R.id.sudu_hang_set_btn4) {
                            setId = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 24, "000"+setId+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        moveType = -1;
                        moveDoing = false;

                        stopClickId = R.id.hang_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");

                        sendDelayQueryMsg(2);
                        break;
                }
            }

            return false;
        }
    }

    /**
     * Hold handler for the lie side that sends action 29 with the lie speed on ACTION_DOWN.
     * Release sends action 31 and queries after 1000 ms.
     */
    private class ButtonThouch3 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveDoing = true;
                        moveType = R.id.lie_shang_btn;
                        int setId = 1;
                        if (clickId == R.id.sudu_lie_set_btn1) {
                            setId = 1;
                        } else if (clickId == R.id.sudu_lie_set_btn2) {
                            setId = 2;
                        } else if (clickId == R.id.sudu_lie_set_btn3) {
                            setId = 3;
                        } else if (clickId == R.id.sudu_lie_set_btn4) {
                            setId = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 29, "000"+setId+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        moveType = -1;
                        moveDoing = false;

                        stopClickId = R.id.lie_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");

                        sendDelayQueryMsg(2);
                        break;
                }
            }

            return false;
        }
    }

    /**
     * Hold handler that sends action 30 with the lie speed on ACTION_DOWN. Release handling
     * matches ButtonThouch3.
     */
    private class ButtonThouch4 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveDoing = true;
                        moveType = R.id.lie_xia_btn;
                        int setId = 1;
                        if (clickId == R.id.sudu_lie_set_btn1) {
                            setId = 1;
                        } else if (clickId == R.id.sudu_lie_set_btn2) {
                            setId = 2;
                        } else if (clickId == R.id.sudu_lie_set_btn3) {
                            setId = 3;
                        } else if (clickId == R.id.sudu_lie_set_btn4) {
                            setId = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 30, "000"+setId+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        moveType = -1;
                        moveDoing = false;

                        stopClickId = R.id.lie_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");

                        sendDelayQueryMsg(2);
                        break;
                }
            }

            return false;
        }
    }

    /**
     * Title text given to the base fragment's menu, read from a string resource.
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.debugg_swhf_loaction_action43);
    }

    /**
     * Menu id returned to the base fragment is always 0.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }

}
