/*
 * Shows a debug page for a vending drive board. It sends status, fault-clear and parameter query
 * and set requests through the TcnBoardIF singleton, then renders the replies that come back as
 * VendEventInfo events. initView builds the widgets, chooses which ones to show from the stored
 * board type (2576 or any other), and sends the first queries. The plain buttons and the two
 * ButtonEditNewSelectD controls send further requests, and set requests first pass through a
 * confirm dialog. VendListener switches on the event id and writes the results into text views, or
 * through Data into the list that StatusInfoAdapter shows. For board type 2576 the isFrist flag
 * keeps the first parameter reply out of the query result field.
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
import android.widget.RelativeLayout;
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
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazy fragment page whose widgets are looked up in initView and then written to directly by the
 * inner listeners, so those listeners rely on onCreateViewLazy having run first.
 */
public class DebugStateSetFragment extends V2BaseLazyFragment implements View.OnClickListener {


    private static final String TAG = "DebugStateSetFragment";
    private Context mContext;

    /**
     * Rows shown by guangjian_recycler. The same list object is handed to StatusInfoAdapter, so
     * Data refills it in place and then notifies the adapter instead of building a new list.
     */
    private List<StatusInfoBean> list = new ArrayList<>();

    private Button status_btn, drivers_stauts_btn;
    /**
     * Holds status_btn and drivers_stauts_btn, the pair that show() switches between the selected
     * and unselected look.
     */
    private List<Button> btnList = new ArrayList<>();

    private TextView debug_title_text, debug_title1_text, debug_state_text, debug_cen_text, debug_state_goods_text, debug_state_csd_text, debug_state_fjs_text, debug_state_lhb_text;
    private TextView debug_title3_text, debug_title5_text, debug_title6_text, debug_title7_text, debug_title8_text, debug_title9_text, debug_title10_text, debug_title11_text, debug_title12_text;
    private TextView work_fragment_text6, work_fragment_text7;
    private ButtonEditNewSelectD menu_ys_query_param, menu_ys_set_param_select;
    private TextView menu_ys_query_back_info, menu_ys_set_param_info;

    private Button btn_query, btn_clear, btn_all_query, btn_temp_query;

    private RelativeLayout tmpe_layout;
    /**
     * Set in initView only for board type 2576, before the startup parameter queries go out. The
     * 389 handler skips writing menu_ys_query_back_info while it is true and then clears it, so
     * only the first parameter reply after opening is kept out of that field.
     */
    private Boolean isFrist = false;

    private TextView debug_xn_temp_text, debug_hs_time_text;

    private RecyclerView guangjian_recycler;

    private StatusInfoAdapter adapter;

    /**
     * Index picked in the open single-choice dialog. showSelectDialog resets it to 0, the item
     * listener updates it, and the positive button reads it.
     */
    private int singleitem = 0;
    private VendListener m_vendListener = new VendListener();

    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * Size applied to the two parameter controls' edit, name and input texts when the background
     * language is not "zh".
     */
    private int textSize = 16;

    /**
     * Command code passed to showSetConfirm and showLoading; the confirm handler sends
     * reqSetParameters only when cmdSet equals it.
     */
    private static final int CMD_SET_PARAMETERS = 5;


    /**
     * Lazy creation hook: inflates the layout and keeps the Context that Data later uses for its
     * string lookups. It then builds the views and sends the first board queries.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_state_set);
        mContext = getContext();
        initView();
    }

    /**
     * Looks up the widgets, wires the click listeners and adapts sizes for non-Chinese languages.
     * It then picks the layout by board type: for 2576 the recycler replaces debug_title9_text and
     * the parameter controls stay visible; otherwise those controls and the temperature and time
     * views are hidden. It ends by sending a status query plus board-specific parameter queries,
     * whose answers arrive later in VendListener.
     */
    private void initView() {
        status_btn = findViewById(R.id.status_btn);
        drivers_stauts_btn = findViewById(R.id.drivers_stauts_btn);
        btn_all_query = findViewById(R.id.btn_all_query);
        // Only these two buttons take part in show(); btn_all_query is wired separately below.
        btnList.add(status_btn);
        btnList.add(drivers_stauts_btn);

        debug_title_text = findViewById(R.id.debug_title_text);
        debug_title1_text = findViewById(R.id.debug_title1_text);
        debug_title3_text = findViewById(R.id.debug_title3_text);
        debug_title5_text = findViewById(R.id.debug_title5_text);
        debug_title6_text = findViewById(R.id.debug_title6_text);
        debug_title7_text = findViewById(R.id.debug_title7_text);
        debug_title8_text = findViewById(R.id.debug_title8_text);
        debug_title9_text = findViewById(R.id.debug_title9_text);
        debug_cen_text = findViewById(R.id.debug_cen_text);
        debug_state_goods_text = findViewById(R.id.debug_state_goods_text);
        debug_state_csd_text = findViewById(R.id.debug_state_csd_text);
        debug_state_fjs_text = findViewById(R.id.debug_state_fjs_text);
        debug_state_lhb_text = findViewById(R.id.debug_state_lhb_text);
        debug_state_text = findViewById(R.id.debug_state_text);
        btn_query = findViewById(R.id.btn_query);
        btn_clear = findViewById(R.id.btn_clear);
        btn_query.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_all_query.setOnClickListener(this);

        work_fragment_text6 = findViewById(R.id.work_fragment_text6);
        work_fragment_text7 = findViewById(R.id.work_fragment_text7);
        menu_ys_query_back_info = findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = findViewById(R.id.menu_ys_set_param_info);

        guangjian_recycler = findViewById(R.id.guangjian_recycler);
        // Board type 2576 shows its status bits as rows in the recycler; other boards show a text
        // block in debug_title9_text built from the reply to parameter 221.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
            debug_title9_text.setVisibility(View.GONE);
            guangjian_recycler.setVisibility(View.VISIBLE);
        } else {
            debug_title9_text.setVisibility(View.VISIBLE);
            guangjian_recycler.setVisibility(View.GONE);
        }

        menu_ys_query_param = findViewById(R.id.menu_ys_query_param);
        // The control is configured only when the layout provides it.
        if (null != menu_ys_query_param) {
            //判断是出货机还是多组出货机
            if (UIComBack.getInstance().isMutiGrpStand()) {
                // The click handler chooses its own path with isMutiGrpYsBoard, which is a
                // separate check from the isMutiGrpStand used here to choose the control type.
                menu_ys_query_param.setButtonType(9);
            } else {
                menu_ys_query_param.setButtonType(8);
            }

            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            // Only digits are accepted for the optional second query argument, which the click
            // handler parses with Integer.parseInt.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            // Both controls share one listener, which tells them apart by view id.
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_set_param_select = findViewById(R.id.menu_ys_set_param_select);
        if (null != menu_ys_set_param_select) {
            //判断是出货机还是多组出货机
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_skin_setting));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // The set value may carry a minus sign; it is passed on as the string data2 instead of
            // being parsed here.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        debug_title12_text = findViewById(R.id.debug_title12_text);
        debug_title10_text = findViewById(R.id.debug_title10_text);
        debug_title11_text = findViewById(R.id.debug_title11_text);

        debug_xn_temp_text = findViewById(R.id.debug_xn_temp_text);
        debug_hs_time_text = findViewById(R.id.debug_hs_time_text);

        btn_temp_query = findViewById(R.id.btn_temp_query);
        btn_temp_query.setOnClickListener(this);

        tmpe_layout = findViewById(R.id.tmpe_layout);

        // Size adaptation runs only when the stored background language is not "zh".
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            //文本大小适配
            setTextListSize(debug_title1_text, debug_title5_text, debug_title6_text, debug_title7_text, debug_title8_text, debug_state_text, debug_state_goods_text, debug_state_csd_text, debug_state_fjs_text, debug_state_lhb_text, work_fragment_text6, work_fragment_text7, menu_ys_query_back_info, menu_ys_set_param_info, debug_title10_text, debug_title11_text, debug_xn_temp_text, debug_hs_time_text);

            //按钮大小适配
            setButtonListSize(btn_query, btn_clear, btn_temp_query);

            //按钮适配
            menu_ys_query_param.setButtonEditTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);
            menu_ys_query_param.setButtonInputTextSize(textSize);

            menu_ys_set_param_select.setButtonEditTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);
            menu_ys_set_param_select.setButtonInputTextSize(textSize);
        }

        // Requests are asynchronous. Their replies are handled in VendListener, which is
        // registered only once onResumeLazy runs.
        TcnBoardIF.getInstance().reqQueryStatus(-1);

        if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
            // isFrist must be set before these queries go out. In the 389 handler, the replies to
            // 0x81, 0x80 and 27 update the bit rows, the temperature text and the time text in
            // that order.
            isFrist = true;
            TcnBoardIF.getInstance().reqQueryParameters(-1, 0x81);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 0x80);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 27);
        } else {
            work_fragment_text6.setVisibility(View.GONE);
            menu_ys_query_back_info.setVisibility(View.GONE);
            work_fragment_text7.setVisibility(View.GONE);
            menu_ys_set_param_info.setVisibility(View.GONE);
            menu_ys_query_param.setVisibility(View.GONE);
            menu_ys_set_param_select.setVisibility(View.GONE);
            debug_title12_text.setVisibility(View.GONE);
            debug_title10_text.setVisibility(View.GONE);

            debug_title11_text.setVisibility(View.GONE);
            debug_xn_temp_text.setVisibility(View.GONE);
            debug_hs_time_text.setVisibility(View.GONE);
            btn_temp_query.setVisibility(View.GONE);
            tmpe_layout.setVisibility(View.GONE);

            // Other boards ask only for parameter 221, whose reply string is decoded into
            // debug_title9_text.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 221);
        }

        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The adapter is created over the shared list, so rows appear once Data fills it and calls
        // notifyDataSetChanged.
        guangjian_recycler.setLayoutManager(layoutManager);
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }

    /**
     * Gives the passed button the selected background and white text, and resets every other
     * button in btnList. A button not in btnList leaves both of them unselected.
     */
    private void show(Button button) {
        for (Button b : btnList) {
            if (b == button) {
                b.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                b.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                b.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                b.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Registration follows the resume and pause cycle, so board events that arrive while the
        // page is paused are not shown.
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
     * Turns the decimal string of a status word into one row per bit, from 0x01 up to 0x2000,
     * giving 14 rows after the list is cleared. Bits 0x20 and 0x40 use the hint146/hint147 pair,
     * and the other bits use the no/off pair. Example: "33" is 0x21, so row one shows no, row six
     * shows hint146, and the remaining rows show their clear-bit values, with the door row showing
     * no.
     */
    private void Data(String lParam2) {
        int jg = Integer.valueOf(lParam2);
        list.clear();
        // Each check tests one bit on its own, so several rows can show their set value at the
        // same time.
        if ((jg & 0x01) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.off)));
        }
        if ((jg & 0x02) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.off)));
        }
        if ((jg & 0x04) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.off)));
        }
        if ((jg & 0x08) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136), mContext.getString(R.string.off)));
        }
        if ((jg & 0x10) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137), mContext.getString(R.string.off)));
        }
        if ((jg & 0x20) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138), mContext.getString(R.string.bstand_over_debug_hint146)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138), mContext.getString(R.string.bstand_over_debug_hint147)));
        }
        if ((jg & 0x40) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139), mContext.getString(R.string.bstand_over_debug_hint146)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139), mContext.getString(R.string.bstand_over_debug_hint147)));
        }
        if ((jg & 0x80) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140), mContext.getString(R.string.off)));
        }
        if ((jg & 0x100) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141), mContext.getString(R.string.off)));
        }
        if ((jg & 0x200) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142), mContext.getString(R.string.off)));
        }
        if ((jg & 0x400) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143), mContext.getString(R.string.off)));
        }
        if ((jg & 0x800) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144), mContext.getString(R.string.off)));
        }
        if ((jg & 0x1000) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145), mContext.getString(R.string.off)));
        }

        // Polarity is reversed here compared with the bits above: a set 0x2000 bit shows off and a
        // clear one shows no.
        if ((jg & 0x2000) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.door_status), mContext.getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.door_status), mContext.getString(R.string.no)));
        }

        // The recycler learns of the refill only through this notification, because the list
        // object itself stays the same.
        adapter.notifyDataSetChanged();
    }


    /**
     * Dispatches the four plain buttons: status query, fault clear, full status query by board
     * type, and temperature query. Each one only sends a request, and the answer is shown when the
     * matching event reaches VendListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_query) {
            // 查询状态
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.btn_clear) {
            // 清理故障
            debug_state_text.setText("");
            // The status field stays empty from here until the fault-clear reply (event 388)
            // writes a result.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        } else if (v.getId() == R.id.btn_all_query) {
            // Matches the startup choice. On board 2576, 0x81 is queried and its reply refreshes
            // the bit rows; on other boards, 221 is queried and its reply rebuilds
            // debug_title9_text.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
                TcnBoardIF.getInstance().reqQueryParameters(-1, 0x81);
            } else {
                TcnBoardIF.getInstance().reqQueryParameters(-1, 221);
            }
        } else if (v.getId() == R.id.btn_temp_query) {
            // The 389 reply to 0x80 is the one converted into a temperature.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 0x80);
        }
    }

    //下拉菜单
    private void showSelectDialog(final int id, final String title, final TextView targText,
                                  String strSelect, final String[] aListMenu) {
        // Opens a single-choice list and, on confirm, writes the chosen entry into targText. The
        // entry equal to strSelect is preselected; nothing is preselected when strSelect is empty,
        // as it is in every call here. No dialog opens when there are no items.
        if (aListMenu == null) return;

        int select = -1;
        if (strSelect != null && strSelect.length() > 0) {
            for (int i = 0; i < aListMenu.length; ++i) {
                if (aListMenu[i].equals(strSelect)) {
                    select = i;
                    break;
                }
            }
        }
        // Reset on every open so that an earlier dialog's choice is not reused. If the user
        // confirms without tapping, the first entry is taken even though nothing was preselected.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setSingleChoiceItems(aListMenu, select, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                targText.setText(aListMenu[singleitem]);

                // Choosing a parameter in either control copies it into the other control's second
                // field, keeping the query and set controls on the same parameter. Cabinet choices
                // go to getButtonEdit and are not mirrored.
                if (targText == menu_ys_query_param.getButtonEditSecond()) {
                    menu_ys_set_param_select.getButtonEditSecond().setText(aListMenu[singleitem]);
                } else if (targText == menu_ys_set_param_select.getButtonEditSecond()) {
                    menu_ys_query_param.getButtonEditSecond().setText(aListMenu[singleitem]);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; targText keeps its old value.
                return;
            }
        });
        builder.show();
    }

    //参数设置确认框
    private void showSetConfirm(final int cmdSet, final String data, final String data1, final String data2) {
        // Asks for confirmation before a parameter write. data is the cabinet's group number as a
        // string (empty outside the multi-group path), data1 is the parameter number and data2 is
        // the value text.
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only CMD_SET_PARAMETERS leads to a board write. Any other cmdSet sends nothing,
                // though loading may still be shown below.
                if (CMD_SET_PARAMETERS == cmdSet) {

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);

                    // A numeric data2 is needed for any write. When data passes isDigital it
                    // becomes the target group, otherwise -1 is used. data1 goes through
                    // Integer.parseInt, so it must be a plain integer once the caller has stripped
                    // the "~" suffix.
                    if (TcnBoardIF.getInstance().isDigital(data) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);

                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(data).intValue(), Integer.parseInt(data1), data2);
                    } else if (TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                    }
                    // After parameter 27 is written, it is read back two seconds later so the 389
                    // handler refreshes debug_hs_time_text. The Handler is bound to the looper of
                    // the thread that confirmed the dialog.
                    if (data1.equals("27")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 27);
                            }
                        }, 2000);
                    }

                }

                // This loading indicator is hidden again by the 394 reply handler, in both its -10
                // branch and its normal branch.
                if (TcnBoardIF.getInstance().isNumeric(data2)) {
                    showLoading(getString(R.string.background_drive_setting), CMD_SET_PARAMETERS);
                }
            }
        });

        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        builder.show();
    }

    @Override
    protected String setMenuTitle() {
        // Supplies the title that the base fragment asks for.
        return getStringRes(R.string.bstand_over_set_hot_hint14);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }


    /**
     * Handles both parameter controls. A btnFlag of 0 runs the query or the set, 3 opens the
     * cabinet list and 4 opens the parameter list; any other flag does nothing.
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {

        @Override
        public void onClick(View v, int btnFlag) {
            if (null == v) {
                return;
            }
            // Taps inside TcnUtilityUI's fast-click window are dropped, so a double tap does not
            // send two requests.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }
            int id = v.getId();
            if (R.id.menu_ys_query_param == id) {
                if (btnFlag == 0) {
                    // The previous query result is cleared before the new request is checked and
                    // sent.
                    menu_ys_query_back_info.setText("");
                    // The multi-group path needs a cabinet, which it maps to a group number with
                    // getGroupListYsBoard; the single path always targets -1.
                    if (UIComBack.getInstance().isMutiGrpYsBoard()) {
                        String cabinet = menu_ys_query_param.getButtonEditText();  // 柜号
                        if (null == cabinet || cabinet.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String param1 = menu_ys_query_param.getButtonEditTextSecond();  // 参数1
                        if (null == param1 || param1.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters));
                            return;
                        }

                        String param2 = menu_ys_query_param.getButtonEditInputText();  // 参数2
                        // List entries may carry text after "~"; only the part before it is kept
                        // and parsed, so an entry such as "12~abc" gives 12.
                        if (param1.contains("~")) {
                            param1 = param1.substring(0, param1.indexOf("~")).trim();  // 参数1
                        }

                        // With no second argument the two-argument query is used; otherwise param2
                        // is parsed and passed as an extra integer argument.
                        if (null == param2 || param2.length() < 1) {
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(cabinet), Integer.parseInt(param1));
                        } else {
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(cabinet), Integer.parseInt(param1), Integer.parseInt(param2));
                        }
                    } else {
                        String param1 = menu_ys_query_param.getButtonEditTextSecond();  // 参数1
                        if (null == param1 || param1.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters));
                            return;
                        }

                        String param2 = menu_ys_query_param.getButtonEditInputText();  // 参数2
                        if (param1.contains("~")) {
                            param1 = param1.substring(0, param1.indexOf("~")).trim();  // 参数1
                        }

                        if (null == param2 || param2.length() < 1) {
                            // When menus go through EventBus, the same request is posted as a
                            // MessageFromUI0203Bcc instead of calling the board directly. param1
                            // fills its fourth argument, and the fifth argument is -1 here because
                            // there is no param2.
                            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                                MessageFromUI0203Bcc msg = new MessageFromUI0203Bcc(50, 0, 2511, Integer.parseInt(param1), -1, -1, -1L, false, null, null, null, null, null, null);
                                EventBus.getDefault().post(msg);
                            } else {
                                TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(param1));
                            }

                        } else {
                            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                                // Same message as above, with the parsed param2 in the fifth
                                // argument.
                                MessageFromUI0203Bcc msg = new MessageFromUI0203Bcc(50, 0, 2511, Integer.parseInt(param1), Integer.parseInt(param2), -1, -1L, false, null, null, null, null, null, null);
                                EventBus.getDefault().post(msg);
                            } else {
                                TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(param1), Integer.parseInt(param2));
                            }
                        }
                    }
                } else if (3 == btnFlag) {
                    // Cabinet names come from getGroupListYsBoardShow, and the chosen name is
                    // resolved back to a group by getGroupListYsBoard when the request is sent.
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == btnFlag) {
                    // Both controls offer the same TcnConstantLift.LIFT_QUERY_PARAM_STAND list, so
                    // a mirrored choice is always an entry of the other control's list.
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                }
            } else if (R.id.menu_ys_set_param_select == id) {
                if (btnFlag == 0) {
                    // The last set result is cleared before a new set is requested.
                    menu_ys_set_param_info.setText("");
                    if (UIComBack.getInstance().isMutiGrpYsBoard()) {
                        String cabinet = menu_ys_set_param_select.getButtonEditText();  // 柜号
                        if (null == cabinet || cabinet.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String param1 = menu_ys_set_param_select.getButtonEditTextSecond();  // 参数1
                        if (null == param1 || param1.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String param2 = menu_ys_set_param_select.getButtonEditInputText();  // 参数2
                        // Unlike a query, a set needs a value, so an empty input stops here with a
                        // toast before any dialog opens.
                        if (null == param2 || param2.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        if (param1.contains("~")) {
                            param1 = param1.substring(0, param1.indexOf("~")).trim();  // 参数1
                        }

                        // The group number is passed as a string and checked with isDigital and
                        // parsed again in showSetConfirm.
                        showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListYsBoard(cabinet)), param1, param2);
                    } else {
                        String param1 = menu_ys_set_param_select.getButtonEditTextSecond();  // 参数1
                        if (null == param1 || param1.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String param2 = menu_ys_set_param_select.getButtonEditInputText();  // 参数2
                        if (null == param2 || param2.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        if (param1.contains("~")) {
                            param1 = param1.substring(0, param1.indexOf("~")).trim();  // 参数1
                        }
                        // An empty data string carries no group into showSetConfirm.
                        showSetConfirm(CMD_SET_PARAMETERS, "", param1, param2);
                    }
                } else if (3 == btnFlag) {
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == btnFlag) {
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                }
            }
        }
    }

    /**
     * Receives board events while registered and routes them by m_iEventID; ids not listed here
     * are only logged. Several branches treat m_lParam1 == -10 alike: they toast the
     * check-serial-port message, and most of them also hide loading.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // The event is logged before the null check, so even a null event leaves a log line.
            TcnBoardIF.getInstance().LoggerError(TAG, "cEventInfo ： " + cEventInfo);
            if (null != cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            } else {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {

                case 380:
                    // A non-zero m_lParam2 shows the event's text m_lParam4 directly; only when it
                    // is zero is m_lParam1 read as a result code.
                    if (cEventInfo.m_lParam2 != 0) {
                        debug_state_text.setText(cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 != 0) {
                            debug_state_text.setText(String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            debug_state_text.setText(getString(R.string.background_drive_errcode_normal));
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        debug_state_text.setText(com.tallanor.bcomm.R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        debug_state_text.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        debug_state_text.setText(getString(R.string.background_drive_errcode_normal));
                    }
                    break;

                case 382:
                    // An m_lParam1 of 0 opens a loading dialog and 1 closes it; apart from -10,
                    // other codes leave the dialog as it is.
                    if (cEventInfo.m_lParam1 == 0) {
                        showLoading("执行中");
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;

                case 394: //参数设置返回
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        // An empty reply text leaves the previous info text in place, although
                        // loading is still hidden.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                        }
                    }
                    break;

                case 399:
                    // 129 equals 0x81, so on board type 2576 this event and a 389 reply for 0x81
                    // both refresh the bit rows.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576 && cEventInfo.m_lParam1 == 129) {
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;

                case 1370://驱动板种类及版本返回
                    // Toasts the version text in m_lParam4, prefixed with the version label.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version) + cEventInfo.m_lParam4);
                    break;

                case 1372:
                    // Empty text is ignored, so the last status stays visible.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        debug_state_text.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 388: //故障清除返回
                    // Result codes 1, 2 and 3 set the status text, while -10 only toasts; any
                    // other code leaves the field unchanged.
                    if (1 == cEventInfo.m_lParam1) {
                        debug_state_text.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    } else if (2 == cEventInfo.m_lParam1) {
                        debug_state_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        debug_state_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 389: //参数查询返回
                    // Parameter replies are split by board type. On 2576 the parameter number in
                    // m_lParam1 selects which view to update; on other boards only 221 is decoded.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
                        if (cEventInfo.m_lParam1 == 0x81) {
                            Data(String.valueOf(cEventInfo.m_lParam2));
                        }
                        if (cEventInfo.m_lParam1 == 0x80) {
                            if (debug_xn_temp_text != null) {
                                // The reading is divided by 10 as a BigDecimal, keeping the tenth.
                                // Celsius is then shown with one decimal place.
                                BigDecimal temp = new BigDecimal(cEventInfo.m_lParam2).divide(BigDecimal.TEN);

                                // Fahrenheit is temp × 1.8 + 32 computed in BigDecimal. A reading
                                // of 235 gives 23.5, shown as 23.5℃ or 74.30℉; a reading of -35
                                // gives -3.5℃ or 25.70℉.
                                BigDecimal b1 = new BigDecimal("1.8");
                                BigDecimal b2 = new BigDecimal(32);
                                BigDecimal bf = temp.multiply(b1).add(b2);

                                String temps = temp.setScale(1, BigDecimal.ROUND_HALF_UP).toString();

                                // 0 显示摄氏度，否则显示华氏度
                                int tempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
                                // The unit setting defaults to 0 when "ENTempType" has never been
                                // stored.
                                if (tempType == 0) {
                                    debug_xn_temp_text.setText(temps + "℃");
                                } else {
                                    debug_xn_temp_text.setText(bf.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "℉");
                                }

                            }
                        }

                        if (cEventInfo.m_lParam1 == 27) {
                            if (debug_hs_time_text != null) {
                                // The value in m_lParam2 is shown with an "S" suffix.
                                debug_hs_time_text.setText(cEventInfo.m_lParam2 + "S");
                            }
                        }
                    } else {
                        if (cEventInfo.m_lParam1 == 221) {
                            // m_lParam4 must hold at least eight hex digits, read as four bytes
                            // from the left: cargo box, drop blocked, pinch hand and cargo slide.
                            // For "01000100", cargoBox is 1, dropBlocked 0, pinchHand 1 and
                            // cargoSlide 0.
                            String s = cEventInfo.m_lParam4;
                            int cargoSlide = Integer.parseInt(s.substring(6, 8), 16);
                            int pinchHand = Integer.parseInt(s.substring(4, 6), 16);
                            int dropBlocked = Integer.parseInt(s.substring(2, 4), 16);
                            int cargoBox = Integer.parseInt(s.substring(0, 2), 16);

                            StringBuffer str = new StringBuffer();
                            // Each field counts as set only when it equals exactly 1; any other
                            // byte value takes the other message.
                            if (1 == cargoBox) {
                                str.append(getString(R.string.bstand_ysd_cargo_box_yes));
                            } else {
                                str.append(getString(R.string.bstand_ysd_cargo_box_no));
                            }

                            if (1 == dropBlocked) {
                                str.append(getString(R.string.bstand_ysd_drop_blocked));
                            } else {
                                str.append(getString(R.string.bstand_ysd_drop_not_blocked));
                            }

                            if (1 == pinchHand) {
                                str.append(getString(R.string.bstand_ysd_pinch_hand_blocked));
                            } else {
                                str.append(getString(R.string.bstand_ysd_pinch_hand_not_blocked));
                            }

                            if (1 == cargoSlide) {
                                str.append(getString(R.string.bstand_ysd_cargo_slide_no_dwon));
                            } else {
                                str.append(getString(R.string.bstand_ysd_cargo_slide_dwon));
                            }

                            String statusText = str.toString();

                            if (debug_title9_text != null) {
                                // Every comma in the joined text becomes two line breaks before it
                                // is shown.
                                debug_title9_text.setText(statusText.replace(",", "\n\n"));
                            }
                        }
                    }


                    // Runs for each parameter reply except the first one after a 2576 startup. It
                    // prefers the reply text m_lParam4 and falls back to the number m_lParam2.
                    if (!isFrist) {
                        if (TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam4));
                        }

                        // For parameter 4 the number in m_lParam2 replaces whatever text was just
                        // written.
                        if (cEventInfo.m_lParam1 == 4) {
                            if (menu_ys_query_back_info != null) {
                                menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                            }

                        }

                    }
                    // Cleared after every 389 event, so the skip applies to one reply only.
                    isFrist = false;

                    break;

                default:
                    break;
            }
        }
    }
}
