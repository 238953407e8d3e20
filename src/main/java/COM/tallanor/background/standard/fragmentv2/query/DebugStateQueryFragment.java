/*
 * Builds a debug page that shows the vending drive board's status and lets the operator query or
 * set board parameters. initView binds the views, chooses a layout for board type 2576 or any
 * other board, and sends the first status and parameter queries through TcnBoardIF. Replies come
 * back asynchronously as VendEventInfo events to VendListener, which writes them into text views
 * or into the recycler list. VendListener is registered only between onResumeLazy and onPauseLazy,
 * so replies that arrive outside that window are not shown. Two composite edit rows choose a
 * cabinet, a parameter and a value; the set row goes through a confirm dialog before
 * reqSetParameters is called.
 */
package com.tallanor.background.standard.fragmentv2.query;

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
 * Handles the plain buttons (status query, clear faults, all query, temperature query); the two
 * composite edit rows report their clicks through ButtonEditClickListener instead.
 */
public class DebugStateQueryFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "DebugStateQueryFragment";
    private Button btn_query, btn_clear, btn_all_query;
    private Button status_btn;
    private Button drivers_stauts_btn;
    /**
     * Holds status_btn and drivers_stauts_btn in that order; show walks this list to highlight one
     * and reset the other.
     */
    private List<Button> btnList = new ArrayList<>();

    private TextView debug_hs_time_text;
    private TextView debug_xn_temp_text;
    private ButtonEditNewSelectD menu_ys_query_param;
    private ButtonEditNewSelectD menu_ys_set_param_select;
    private Button btn_temp_query;
    private TextView debug_cen_text;
    private TextView debug_state_goods_text;
    private TextView debug_state_csd_text;
    private TextView debug_state_fjs_text;
    private TextView debug_state_lhb_text;
    private TextView debug_state_text;
    private TextView debug_title_text, debug_title1_text, debug_title3_text, debug_title5_text, debug_title6_text, debug_title7_text, debug_title8_text, debug_title9_text;
    /*================================= 业斯达主板数据 start===============================*/

    private TextView debug_title10_text, debug_title11_text;/*=============================== 业斯达主板数据 end===============================*/
    private TextView menu_ys_query_back_info;
    private TextView menu_ys_set_param_info;
    private TextView debug_title12_text;

    /**
     * The only command type showSetConfirm acts on; for any other value its confirm button just
     * shows the loading indicator.
     */
    private static final int CMD_SET_PARAMETERS = 5; // 设置参数

    /**
     * Shared between showSelectDialog's radio-item callback and its confirm button, so it must be
     * reset each time a dialog opens or the last dialog's choice would carry over.
     */
    private int singleitem = 0; // 单选选中的下标
    /**
     * Applied only when the background language is not "zh", to the listed labels, buttons and
     * both edit rows.
     */
    private int textSize = 16;
    /**
     * Captured in onCreateViewLazy; Data resolves its row labels through it.
     */
    private Context mContext;
    private RecyclerView guangjian_recycler;
    private StatusInfoAdapter adapter;
    /**
     * The backing list handed to StatusInfoAdapter; Data clears and refills it in place, so the
     * adapter always sees the same instance.
     */
    private List<StatusInfoBean> list = new ArrayList<>();

    /**
     * Set to true only when board type 2576 sends its startup queries; the event 389 handler skips
     * writing to menu_ys_query_back_info while it is true and then clears it.
     */
    private Boolean isFrist=false;

    /**
     * One listener instance is kept so that the same object is passed to both registerListener and
     * unregisterListener.
     */
    private VendListener m_vendListener = new VendListener();
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    private RelativeLayout tmpe_layout;
    private TextView work_fragment_text6;
    private TextView work_fragment_text7;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout has to be set before initView, because every findViewById there looks inside
        // this layout.
        setContentView(R.layout.bstand_v2_fragment_debug_state_set);
        mContext = getContext();
        initView();
    }


    private void initView() {
        status_btn = findViewById(R.id.status_btn);
        drivers_stauts_btn = findViewById(R.id.drivers_stauts_btn);
        btnList.add(status_btn);
        btnList.add(drivers_stauts_btn);
        btn_all_query = findViewById(R.id.btn_all_query);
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
        // Board type 2576 shows its status bits as rows in the recycler; every other board shows
        // debug_title9_text instead, which the reply to parameter 221 fills in.
        if(TcnShareUseData.getInstance().getYsBoardType()==2576){
            debug_title9_text.setVisibility(View.GONE);
            guangjian_recycler.setVisibility(View.VISIBLE);
        }else{
            debug_title9_text.setVisibility(View.VISIBLE);
            guangjian_recycler.setVisibility(View.GONE);
        }

        menu_ys_query_param = findViewById(R.id.menu_ys_query_param);
        if (menu_ys_query_param != null) {
            // Both edit rows take the same button type, 9 or 8, chosen by isMutiGrpStand.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_param.setButtonType(9);
            }else{
                menu_ys_query_param.setButtonType(8);
            }
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);  // 只能输入数字
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_set_param_select = findViewById(R.id.menu_ys_set_param_select);
        if (menu_ys_set_param_select != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            }else{
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_skin_setting));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);  // 只能输入数字（可带符号）
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        debug_title12_text = findViewById(R.id.debug_title12_text);

        /*================================= 业斯达主板数据 start===============================*/
        debug_title10_text = findViewById(R.id.debug_title10_text);
        debug_title11_text = findViewById(R.id.debug_title11_text);
        debug_xn_temp_text = findViewById(R.id.debug_xn_temp_text);
        debug_hs_time_text = findViewById(R.id.debug_hs_time_text);

        btn_temp_query = findViewById(R.id.btn_temp_query);
        btn_temp_query.setOnClickListener(this);
        tmpe_layout = findViewById(R.id.tmpe_layout);
        /*================================= 业斯达主板数据 end===============================*/

        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {

            setTextListSize(debug_title1_text,
                    debug_title5_text,
                    debug_title6_text,
                    debug_title7_text,
                    debug_title8_text,
                    debug_state_text,
                    debug_state_goods_text,
                    debug_state_csd_text,
                    debug_state_fjs_text,
                    debug_state_lhb_text,
                    work_fragment_text6,
                    work_fragment_text7,
                    menu_ys_query_back_info,
                    menu_ys_set_param_info,
                    debug_title10_text,
                    debug_title11_text,
                    debug_xn_temp_text,
                    debug_hs_time_text);

            setButtonListSize(btn_query, btn_clear, btn_temp_query);

            menu_ys_query_param.setButtonEditTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);
            menu_ys_query_param.setButtonInputTextSize(textSize);

            menu_ys_set_param_select.setButtonEditTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);
            menu_ys_set_param_select.setButtonInputTextSize(textSize);
        }

        // 默认状态查询一次，具体情况由板子返回
        TcnBoardIF.getInstance().reqQueryStatus(-1);

        // The replies to these three queries come back as event 389, keyed by m_lParam1 as 129,
        // 128 or 27; a reply to 129 can also arrive as event 399.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
            isFrist=true;
            TcnBoardIF.getInstance().reqQueryParameters(-1, 129);//是否有货查询
            TcnBoardIF.getInstance().reqQueryParameters(-1, 128);//查询板子温度
            TcnBoardIF.getInstance().reqQueryParameters(-1, 27);//呼吸时间查询

        } else {
            // Boards other than 2576 hide the edit rows, the temperature and breathing-time
            // labels, the temperature button and its layout, and show only the status-bit text
            // driven by parameter 221.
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
            TcnBoardIF.getInstance().reqQueryParameters(-1, 221);//状态参数查询
        }


        // These six views are hidden again on every path, so after initView both the query row and
        // the set row stay hidden whatever the board type.
        work_fragment_text6.setVisibility(View.GONE);
        menu_ys_query_back_info.setVisibility(View.GONE);
        work_fragment_text7.setVisibility(View.GONE);
        menu_ys_set_param_info.setVisibility(View.GONE);
        menu_ys_query_param.setVisibility(View.GONE);
        menu_ys_set_param_select.setVisibility(View.GONE);

        // The adapter is built over the same list that Data mutates, so Data only needs
        // notifyDataSetChanged to redraw.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        guangjian_recycler.setLayoutManager(manager);
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }


    /**
     * Gives the passed button the selected background and white text; every other button in
     * btnList gets the unselected background and text_color_bt.
     */
    private void show(Button btn) {
        for (Button button : btnList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        // 注册监听
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        // Unregistering here stops events from updating the views while the page is not resumed.
        super.onPauseLazy();

        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }


    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {

        @Override
        public void onClick(View v, int buttonType) {

            // A null view carries no id to route on, so the click is ignored.
            if (v == null) {
                return;
            }

            // 快速点击判断
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            // The view id tells which edit row was clicked, and buttonType tells which part of it:
            // 0 runs the query or set action, 3 opens the cabinet picker and 4 opens the parameter
            // picker.
            int id_click = v.getId();

            if (R.id.menu_ys_query_param == id_click) {// 查询参数

                if (buttonType == 0) {

                    // The old result is cleared before the new request, so the text left
                    // afterwards can only come from the next 389 reply.
                    menu_ys_query_back_info.setText("");

                    // On multi-group boards a cabinet must be chosen first; getGroupListYsBoard
                    // maps the chosen text to the group number that is passed to
                    // reqQueryParameters.
                    if (UIComBack.getInstance().isMutiGrpYsBoard()) {
                        String cab_no = menu_ys_query_param.getButtonEditText();
                        if (cab_no == null || cab_no.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String query_param = menu_ys_query_param.getButtonEditTextSecond();
                        if (query_param != null && query_param.length() >= 1) {
                            String input_value = menu_ys_query_param.getButtonEditInputText();
                            // Picker entries can carry a description after "~"; only the trimmed
                            // part before it is parsed, for example "27 ~ xxx" becomes "27".
                            // Integer.parseInt throws NumberFormatException if that part is not an
                            // integer.
                            if (query_param.contains("~")) {
                                query_param = query_param.substring(0, query_param.indexOf("~")).trim();
                            }

                            // A typed value selects the three-argument query overload; with no
                            // value, the two-argument overload is used.
                            if (input_value != null && input_value.length() >= 1) {
                                TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(cab_no), Integer.parseInt(query_param), Integer.parseInt(input_value));
                            } else {
                                TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(cab_no), Integer.parseInt(query_param));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters));
                        }

                    } else {


                        String query_param = menu_ys_query_param.getButtonEditTextSecond();
                        if (query_param != null && query_param.length() >= 1) {
                            String input_value = menu_ys_query_param.getButtonEditInputText();
                            if (query_param.contains("~")) {
                                query_param = query_param.substring(0, query_param.indexOf("~")).trim();
                            }

                            if (input_value != null && input_value.length() >= 1) {
                                // When isMenuUseEventBus is true, the query is posted as an
                                // EventBus message instead of calling reqQueryParameters directly;
                                // the message carries the parameter number and the typed value.
                                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                                    MessageFromUI0203Bcc message = new MessageFromUI0203Bcc(50, 0, 2511, Integer.parseInt(query_param), Integer.parseInt(input_value), -1, -1L, false, null, null, null, null, null, null);
                                    EventBus.getDefault().post(message);
                                }else{
                                    TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(query_param), Integer.parseInt(input_value));
                                }
                            } else {

                                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                                    // With no typed value, -1 takes the value's place in the
                                    // message.
                                    MessageFromUI0203Bcc message = new MessageFromUI0203Bcc(50, 0, 2511, Integer.parseInt(query_param), -1, -1, -1L, false, null, null, null, null, null, null);
                                    EventBus.getDefault().post(message);
                                }else{
                                    TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(query_param));
                                }
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters));
                        }
                    }
                } else if (3 == buttonType) {
                    // 选择柜号
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());

                } else if (4 == buttonType) {
                    // 选择参数
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                }
            } else if (R.id.menu_ys_set_param_select == id_click) {// 设置参数

                if (buttonType == 0) {

                    // Clears the previous set result; event 394 writes the new one.
                    menu_ys_set_param_info.setText("");

                    // 设置参数
                    if (UIComBack.getInstance().isMutiGrpYsBoard()) {
                        // Checks run in the order cabinet, parameter, value; the first one missing
                        // shows its toast and stops, and no dialog opens.
                        String cab_no = menu_ys_set_param_select.getButtonEditText();
                        if (cab_no == null || cab_no.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String set_param = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (set_param == null || set_param.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String input_value = menu_ys_set_param_select.getButtonEditInputText();
                        if (input_value == null || input_value.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        } else {
                            if (set_param.contains("~")) {
                                set_param = set_param.substring(0, set_param.indexOf("~")).trim();
                            }

                            // The group number is turned into a String here and checked again with
                            // isDigital inside showSetConfirm before it is parsed back.
                            showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListYsBoard(cab_no)), set_param, input_value);
                        }
                    } else {
                        String set_param = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (set_param == null || set_param.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String input_value = menu_ys_set_param_select.getButtonEditInputText();
                        if (input_value == null || input_value.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        } else {
                            if (set_param.contains("~")) {
                                set_param = set_param.substring(0, set_param.indexOf("~")).trim();
                            }
                            // Passing an empty group sends the request to the -1 branch in
                            // showSetConfirm, as long as isDigital rejects the empty string.
                            showSetConfirm(CMD_SET_PARAMETERS, "", set_param, input_value);
                        }
                    }
                } else if (3 == buttonType) {
                    // 选择柜号
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());

                } else if (4 == buttonType) {
                    // 选择参数
                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                }
            }
        }
    }


    //显示选择窗口
    private void showSelectDialog(int type, String string, final TextView product_info, String nStr, final String[] strs) {

        // A null item array means there is nothing to pick, so no dialog is shown.
        if (strs == null) {
            return;
        }
        // nIdx stays -1, meaning no item is preselected, unless nStr matches an entry; every call
        // in this class passes "", so the list always opens with nothing checked.
        int nIdx = -1;
        if (nStr != null && nStr.length() > 0) {
            for (int i = 0; i < strs.length; i++) {
                if (strs[i].equals(nStr)) {
                    nIdx = i;
                    break;
                }
            }
        }
        // Because of this reset, pressing confirm without tapping an item picks strs[0].
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(string);

        builder.setSingleChoiceItems(strs, nIdx, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }

        });

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Writes the chosen entry into the field the caller passed in.
                product_info.setText(strs[singleitem]);

                // Picking a parameter in either row copies the same entry into the other row's
                // parameter field, so the two rows stay on the same parameter.
                if (product_info == menu_ys_query_param.getButtonEditSecond()) {
                    menu_ys_set_param_select.getButtonEditSecond().setText(strs[singleitem]);
                }else if(product_info == menu_ys_set_param_select.getButtonEditSecond()){
                    menu_ys_query_param.getButtonEditSecond().setText(strs[singleitem]);
                }
            }
        });

        // Cancel only closes the dialog; the target field keeps its old text.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.show();
    }


    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);

                    // A numeric group sends the set request to that group. Otherwise, if the value
                    // is numeric, -1 is used as the group. If data2 fails isNumeric, no request is
                    // sent.
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        // Integer.valueOf(grp) and Integer.parseInt(data1) run only after the "~"
                        // suffix has been trimmed in the click handler.
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                    } else if (TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                    }
                    // Parameter 27 is queried again 2000 ms after the set, so debug_hs_time_text
                    // shows the new value from the 389 reply. The Runnable runs on the thread that
                    // created the Handler, here the dialog callback's thread.
                    if(data1.equals("27")){
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //延时2s后再查询
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 27);//呼吸时间查询

                            }
                        }, 2000);
                    }
                }
                // Loading is shown whether or not a request went out; events 394 and 382 are the
                // ones that hide it.
                showLoading(getString(R.string.background_drive_setting), 5);
            }
        });

        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.show();
    }


    /**
     * 获取菜单标题
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_1101);
    }

    @Override
    protected int setMenuID() {
        return 1101;
    }

    private void Data(String str) {
        // The number arrives as text from String.valueOf(m_lParam2) and is parsed back;
        // Integer.valueOf throws NumberFormatException for text outside the int range.
        int status = Integer.valueOf(str);
        // Clearing first keeps the list at exactly 14 rows, one per bit from 0x0001 to 0x2000;
        // bits above 0x2000 are ignored.
        list.clear();
        // Worked example: status 8193 (0x2001) sets bit 0, so the hint133 row gets the "no"
        // string, and sets bit 13, so the door row gets "off"; the other rows take their clear-bit
        // text.
        int a1 = status & 0x0001;

        if (a1 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.off)));
        }
        //2
        int a2 = status & 0x0002;
        if (a2 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.off)));
        }
        //4
        int a3 = status & 0x0004;

        if (a3 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.off)));
        }
        //8
        int a4 = status & 0x0008;

        if (a4 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136), mContext.getString(R.string.off)));
        }
        //16
        int a5 = status & 0x0010;

        if (a5 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137), mContext.getString(R.string.off)));
        }
        //32
        int a6 = status & 0x0020;

        // Bits 0x0020 and 0x0040 use the hint146 and hint147 pair of texts, not the "no"/"off"
        // pair used by the other bits.
        if (a6 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138), mContext.getString(R.string.bstand_over_debug_hint146)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138), mContext.getString(R.string.bstand_over_debug_hint147)));
        }
        //64
        int a7 = status & 0x0040;

        if (a7 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139), mContext.getString(R.string.bstand_over_debug_hint146)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139), mContext.getString(R.string.bstand_over_debug_hint147)));
        }
        //128
        int a8 = status & 0x0080;

        if (a8 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140), mContext.getString(R.string.off)));
        }
        //256
        int a9 = status & 0x0100;

        if (a9 != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141), mContext.getString(R.string.off)));
        }
        //512
        int aa = status & 0x0200;

        if (aa != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142), mContext.getString(R.string.off)));
        }
        //1024
        int ab = status & 0x0400;

        if (ab != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143), mContext.getString(R.string.off)));
        }
        //2048
        int ac = status & 0x0800;

        if (ac != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144), mContext.getString(R.string.off)));
        }
        //4096
        int ad = status & 0x1000;

        if (ad != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145), mContext.getString(R.string.off)));
        }
        //8192
        int ae = status & 0x2000;

        // For bit 0x2000 the mapping is the other way round from the others: a set bit shows "off"
        // and a clear bit shows "no".
        if (ae != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.door_status), mContext.getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.door_status), mContext.getString(R.string.no)));
        }

        // The list was changed in place, so a full refresh of the shared list is needed for the
        // recycler to show the new rows.
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {

        // Routes the plain buttons; the board's replies come back through VendListener, not as
        // return values.
        if (v.getId() == R.id.btn_query) {

            // 默认状态查询一次，具体情况由板子返回
            TcnBoardIF.getInstance().reqQueryStatus(-1);

        } else if (v.getId() == R.id.btn_clear) {

            // The old text is cleared first, so the 388 reply is the only thing left in the view.
            debug_state_text.setText("");

            // 清除故障
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);

        } else if (v.getId() == R.id.btn_all_query) {

            // Board type 2576 queries parameter 129, whose reply fills the recycler through Data;
            // other boards query 221, whose reply fills debug_title9_text.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {

                TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
            } else {
                TcnBoardIF.getInstance().reqQueryParameters(-1, 221);
            }

        } else if (v.getId() == R.id.btn_temp_query) {
            // The reply arrives as event 389 with m_lParam1 128 and is shown in Celsius or
            // Fahrenheit.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 128);
        }
    }


    /*
     * 内部类
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // A null event is logged and dropped before any field is read.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, "cEventInfo ： " + cEventInfo.toString());

            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());

            // m_iEventID chooses the handler. Unknown ids fall through the switch without changing
            // any view.
            switch (cEventInfo.m_iEventID) {
                // 状态查询
                case 380: {
                    // A non-zero m_lParam2 shows the board's text from m_lParam4 as it is; only
                    // when it is zero does m_lParam1 pick a state message.
                    if (cEventInfo.m_lParam2 != 0) {
                        debug_state_text.setText(cEventInfo.m_lParam4);
                    } else {
                        if (1 == cEventInfo.m_lParam1) { // 空闲
                            if (cEventInfo.m_lParam2 != 0) { // 故障
                                debug_state_text.setText(String.valueOf(cEventInfo.m_lParam2));
                            } else {
                                debug_state_text.setText(getString(R.string.background_drive_errcode_normal));
                            }
                        } else if (2 == cEventInfo.m_lParam1) { // 忙
                            debug_state_text.setText(com.tallanor.bcomm.R.string.background_notify_sys_busy);
                        } else if (3 == cEventInfo.m_lParam1) { // 出货
                            debug_state_text.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                        } else if (-10 == cEventInfo.m_lParam1) { //"-10"为驱动板不在线，请检查串口配置
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        } else {
                            debug_state_text.setText(getString(R.string.background_drive_errcode_normal));
                        }
                    }
                }
                break;

                // 清除故障
                case 388: {
                    // Reply to reqCleanDriveFaults: 1, 2 and 3 write a state text, and -10 only
                    // shows a toast; any other value leaves the cleared text empty.
                    if (1 == cEventInfo.m_lParam1) { // 成功
                        debug_state_text.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    } else if (2 == cEventInfo.m_lParam1) { // 忙
                        debug_state_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) { // 出货
                        debug_state_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) { // "-10"为驱动板不在线，请检查串口配置
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                // 查询驱动板版本
                case 1370: {
                    // The version text from m_lParam4 is shown as a toast after the version label.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version) + cEventInfo.m_lParam4);
                }
                break;
                // 返回信息显示到状态栏
                case 1372: {
                    // Only non-empty text overwrites the state view, so an empty 1372 event keeps
                    // the previous message.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        debug_state_text.setText(cEventInfo.m_lParam4);
                    }
                }
                break;

                case 389: { // 查询参数返回
                    // For board type 2576, m_lParam1 says which parameter answered: 129 goes to
                    // the bit list, 128 to temperature and 27 to breathing time.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
                        if (cEventInfo.m_lParam1 == 129) {
                            Data(String.valueOf(cEventInfo.m_lParam2));
                        }

                        if (cEventInfo.m_lParam1 == 128) {

                            if (debug_xn_temp_text != null) {
                                // m_lParam2 holds tenths of a degree; scale 1 turns 235 into 23.5.
                                // Fahrenheit is 23.5 × 1.8 + 32 = 74.30, which setScale(2) shows
                                // as "74.30℉".
                                BigDecimal big_value = BigDecimal.valueOf(cEventInfo.m_lParam2, 1);

                                BigDecimal big_value_f = big_value.multiply(new BigDecimal("1.8")).add(new BigDecimal("32"));


                                String str_w = big_value.setScale(1, BigDecimal.ROUND_HALF_UP).toString();

                                // ENTempType defaults to 0 (Celsius) when unset; any non-zero
                                // value switches to Fahrenheit.
                                int enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
                                if (enTempType == 0) { // 摄氏

                                    debug_xn_temp_text.setText(str_w + "℃");
                                } else { // 华氏

                                    debug_xn_temp_text.setText(big_value_f.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "℉");
                                }
                            }
                        }

                        if (cEventInfo.m_lParam1 == 27) {
                            if (debug_hs_time_text != null) {
                                // The raw value is shown with an "S" suffix, for example 30
                                // becomes "30S".
                                debug_hs_time_text.setText(cEventInfo.m_lParam2 + "S");
                            }
                        }

                    } else {
                        if (cEventInfo.m_lParam1 == 221) {
                            // m_lParam4 must be a hex string of at least 8 characters, read as
                            // four bytes from the left: chars 0–2 give h4, then h3, h2 and h1. For
                            // example "01000100" gives h4=1, h3=0, h2=1, h1=0.
                            String str = cEventInfo.m_lParam4;

                            int h1 = 0, h2 = 0, h3 = 0, h4 = 0;
                            h1 = Integer.parseInt(str.substring(6, 8), 16);
                            h2 = Integer.parseInt(str.substring(4, 6), 16);
                            h3 = Integer.parseInt(str.substring(2, 4), 16);
                            h4 = Integer.parseInt(str.substring(0, 2), 16);

                            StringBuffer sb = new StringBuffer();
                            if (1 == h4) {
                                sb.append(getString(R.string.bstand_ysd_cargo_box_yes));
                            } else {
                                sb.append(getString(R.string.bstand_ysd_cargo_box_no));
                            }

                            if (1 == h3) {
                                sb.append(getString(R.string.bstand_ysd_drop_blocked));
                            } else {
                                sb.append(getString(R.string.bstand_ysd_drop_not_blocked));
                            }

                            if (1 == h2) {
                                sb.append(getString(R.string.bstand_ysd_pinch_hand_blocked));
                            } else {
                                sb.append(getString(R.string.bstand_ysd_pinch_hand_not_blocked));
                            }

                            if (1 == h1) {
                                sb.append(getString(R.string.bstand_ysd_cargo_slide_no_dwon));
                            } else {
                                sb.append(getString(R.string.bstand_ysd_cargo_slide_dwon));
                            }

                            // Each flag adds one string to sb with no separator, so any commas in
                            // the joined text become blank-line breaks when it is written to
                            // debug_title9_text.
                            str = sb.toString();

                            if (debug_title9_text != null) {
                                debug_title9_text.setText(str.replace(",", "\n\n"));
                            }
                        }
                    }

                    // While isFrist is true the back-info view is not written; because the flag is
                    // cleared right after, only the first 389 event after the 2576 startup queries
                    // is skipped.
                    if(!isFrist){

                    // Text in m_lParam4 is preferred; when it is empty, the number in m_lParam2 is
                    // shown.
                    if (TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    } else {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam4));
                    }

                    // For parameter 4 the number in m_lParam2 always replaces what was just
                    // written, even when m_lParam4 had text.
                    if (cEventInfo.m_lParam1 == 4 && menu_ys_query_back_info != null) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    }
                    isFrist=false;
                }
                break;


                case 394: { // 更新参数返回
                    // Every 394 reply hides the loading started by showSetConfirm; -10 shows a
                    // toast, and otherwise non-empty text from m_lParam4 goes into the set-result
                    // view.
                    if (-10 == cEventInfo.m_lParam1) { // "-10"为驱动板不在线，请检查串口配置
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                        }
                    }
                }
                break;

                // 有货状态返回
                case 399: {
                    // The same bit decoding as event 389, for board type 2576 only and only when
                    // the reply is for parameter 129.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576 && cEventInfo.m_lParam1 == 129) {
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;

                // 执行命令过程
                case 382: {
                    // 0 shows the loading indicator, 1 hides it, and -10 hides it and shows the
                    // serial-port toast; other values leave it as it is.
                    if (cEventInfo.m_lParam1 == 0) {
                        showLoading("执行中");
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) { // "-10"为驱动板不在线，请检查串口配置
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                }
                break;

            }


        }
    }

}
