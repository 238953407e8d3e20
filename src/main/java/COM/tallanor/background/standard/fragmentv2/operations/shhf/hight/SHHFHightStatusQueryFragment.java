/*
 * Shows a maintenance screen that queries and changes parameters on the driver board for group 0,
 * and runs board actions through TcnBoardIF. Three seconds after the view is built, queryAll sends
 * a batch of requests: driver status plus parameter addresses 211, 212, 213, 214 and 219. Replies
 * come back later as VendEventInfo events, which onVendEvent routes by event ID into the status,
 * lift, lock, door and temperature views. The event listener is registered in onResumeLazy and
 * removed in onFragmentStopLazy, so replies are only shown while it is registered. Buttons also
 * let the user pick an "address~label" entry from a resource array and send a query, set or action
 * for that address.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.SHHFEvenetFormatUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Every button on the screen is routed through the single onClick below, which tells them apart by
 * view ID.
 */
public class SHHFHightStatusQueryFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "SHHFHightStatusQueryFragment";
    private TextView tv_query_status,tv_query_temperature,tv_lifting_platform,tv_electronic_lock,tv_door_touch_switch;
    private TextView tv_query_msg,tv_query_value,tv_execute_status;
    private TextView tv_set_msg,tv_execute_addr;
    private EditText et_set_value,et_execute_value;
    /**
     * Holds the row index chosen in the open selection dialog; the positive button reads it. It is
     * shared by all three dialogs, because only one dialog is open at a time.
     */
    private int singleitem;
    /**
     * Each entry is expected to start with a numeric address followed by "~". onClick parses the
     * text before the first "~" as that address.
     */
    public String[] queryArray = null;
    public String[] setArray = null;
    public String[] executeArray = null;

    /**
     * Group ID passed to every board request from this screen; it is never changed here, so all
     * traffic targets group 0.
     */
    private int grpId = 0;


    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_over_set_hot_hint14);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(com.tallanor.background.R.layout.bstand_v2_fragment_shhf_hight_status_query);

        // The query list and the set list load the same resource array, so both selectors offer
        // identical entries.
        queryArray = getResources().getStringArray(com.tallanor.background.R.array.background_zqhf_query_and_set);
        setArray = getResources().getStringArray(com.tallanor.background.R.array.background_zqhf_query_and_set);
        executeArray = getResources().getStringArray(com.tallanor.background.R.array.background_zqhf_action);

        tv_query_status = (TextView) findViewById(com.tallanor.background.R.id.tv_query_status);
        tv_query_temperature = (TextView) findViewById(com.tallanor.background.R.id.tv_query_temperature);
        tv_lifting_platform = (TextView) findViewById(com.tallanor.background.R.id.tv_lifting_platform);
        tv_electronic_lock = (TextView) findViewById(com.tallanor.background.R.id.tv_electronic_lock);
        tv_door_touch_switch = (TextView) findViewById(com.tallanor.background.R.id.tv_door_touch_switch);
        tv_query_msg = (TextView) findViewById(com.tallanor.background.R.id.tv_query_msg);
        tv_set_msg = (TextView) findViewById(com.tallanor.background.R.id.tv_set_msg);
        tv_execute_addr = (TextView) findViewById(com.tallanor.background.R.id.tv_execute_addr);

        et_set_value = (EditText) findViewById(com.tallanor.background.R.id.et_set_value);
        et_execute_value = (EditText) findViewById(com.tallanor.background.R.id.et_execute_value);
        tv_query_value = (TextView) findViewById(com.tallanor.background.R.id.tv_query_value);
        tv_execute_status = (TextView) findViewById(com.tallanor.background.R.id.tv_execute_status);

        findViewById(com.tallanor.background.R.id.bt_query_status).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_clear_fault).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_query_temperature).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_query_msg).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_set_select).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_execute_select).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_query_ok).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_set_ok).setOnClickListener(this);
        findViewById(com.tallanor.background.R.id.bt_execute_ok).setOnClickListener(this);

        //延迟3秒查询
        Handler handler = new Handler();
        // Only sends the initial requests after the delay. The answers reach the views only if
        // mEventListener has been registered by onResumeLazy by the time they arrive.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        },3000);
    }

    /**
     * 查询状态,升降台信息,电子锁，舱门信息,温度
     */
    private void queryAll() {
        //查询驱动状态
        TcnBoardIF.getInstance().reqQueryStatus(grpId);
        //查询升降台信息 1是在库位 其他不在库位 211
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 211);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 212);
        //查询电子锁信息 213
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 213);
        //查询舱门触碰开关 214
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 214);
        //查询控制板温度 219
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 219);
    }

    /**
     * Opens a single-choice dialog over arrays and, on confirm, writes the chosen entry into tv.
     * The current text of tv (query_msg) preselects the row with equal text. If nothing matches or
     * the text is empty, index stays -1.
     */
    private void showSelectDialog(String title,TextView tv, String query_msg, String[] arrays) {
        int index = -1;
        if (query_msg != null && query_msg.length()>0) {
            for (int ii = 0; ii < arrays.length; ii ++) {
                if (arrays[ii].equals(query_msg)) {
                    index = ii;
                    break;
                }
            }
        }
        // Start from the preselected entry, so confirming without tapping a row keeps it.
        singleitem = Math.max(index, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        // With a checked item of -1 no row shows as selected, but singleitem is already 0.
        // Confirming without tapping a row therefore picks arrays[0].
        builder.setSingleChoiceItems(arrays, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text set here is the whole entry, including the "~" part, because the OK
                // handlers later cut the address out of this text.
                tv.setText(arrays[singleitem]);
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        // Paired with unregisterListener in onFragmentStopLazy. This keeps one registration per
        // visible period and stops events reaching a stopped fragment's views.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();

        // 注销指定事件的监听器
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    @Override
    protected int setMenuID() {
        return 1511;
    }


    /**
     * Adapts the board callback to the overridable onVendEvent, so subclasses can change the
     * handling without replacing the listener.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * Handles every board event while registered. A null event is logged and ignored, and IDs not
     * listed in the switch fall through with no effect.
     */
    protected void onVendEvent(VendEventInfo vendEventInfo) {

        if (vendEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent null");
            return;
        }

        // Logs every event except 191, the temperature reply.
        if (vendEventInfo.GetEventID() != 191) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent 高级参数设置" + JsonUitl.objectToString(vendEventInfo));
        }

        switch (vendEventInfo.GetEventID()) {
            case 380:    // 查询升降台信息
                SHHFEvenetFormatUtils.formatCMD_QUERY_STATUS_LIFTER(getContext(), vendEventInfo, tv_query_status);
                // After the lifter status has been formatted, an m_lParam1 of -10 also clears the
                // loading indicator and shows the serial-port check message.
                if (-10 == vendEventInfo.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                }
                break;
            case 191: // 控制板温度返回
                if(tv_query_temperature!=null) {
                    // The temperature text is shown exactly as the board sent it in GetlParam4; no
                    // conversion is done here.
                    tv_query_temperature.setText(vendEventInfo.GetlParam4());
                }
                break;
            case 394: // 参数设置返回
                hideLoading();
                // hideLoading runs on every set reply. The success toast and the echo of m_lParam4
                // into the set field happen only when m_lParam1 is not -10.
                if (-10 != vendEventInfo.m_lParam1) {
                    ToastUtils.show(com.tallanor.background.R.string.ui_base_coffee_save_success);
                    if(et_set_value!=null) {
                        et_set_value.setText(vendEventInfo.m_lParam4);
                    }
                }
                break;
            case 399: // 1路高级设置查询参数完毕
                TcnBoardIF.getInstance().LoggerError(TAG, "1高级设置查询完成+" + JsonUitl.objectToString(vendEventInfo));
                // Event 399 and event 389 take the same path, since formatQuery branches only on
                // the parameter address in m_lParam1.
                formatQuery(vendEventInfo);
                break;
            case 389: // 2路高级设置查询参数完毕
                TcnBoardIF.getInstance().LoggerError(TAG, "2高级设置查询完成+" + JsonUitl.objectToString(vendEventInfo));
                formatQuery(vendEventInfo);
                break;
            case 382:  // 升台执行返回
                // The fragment itself is passed, not a context, so the formatter can act on the
                // fragment as well as update tv_execute_status.
                SHHFEvenetFormatUtils.formatCMD_LIFTER_UP(SHHFHightStatusQueryFragment.this, vendEventInfo, tv_execute_status);
                break;
            case 388: // 清除故障返回
                SHHFEvenetFormatUtils.formatCMD_CLEAN_FAULTS(getContext(), vendEventInfo, tv_query_status);
                break;
            case 411: // ACTION执行回调
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.bstand_instruction_executed_successfully));
                break;
            case 412: // ACTION执行失败回调
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.bstand_instruction_executed_fail));
                break;
            case 1372: // 驱动板状态返回
                // An empty status string is skipped, so the last shown status stays instead of
                // being blanked.
                if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                    tv_query_status.setText(vendEventInfo.m_lParam4);
                }
                break;
            default:
                break;

        }
    }


    /**
     * Maps a parameter-query reply to a view, using m_lParam1 as the address and m_lParam2 as the
     * value. For 211, a value of 1 shows "in stock" and anything else "not stock". For 213 and
     * 214, 1 shows the R.string.no text and anything else R.string.off. Replies for 212 and 219
     * are dropped here.
     */
    private void formatQuery(VendEventInfo vendEventInfo) {
        if(vendEventInfo.m_lParam1 == 211){
            if(vendEventInfo.m_lParam2==1){
                tv_lifting_platform.setText(R.string.background_in_stock);
            }else{
                tv_lifting_platform.setText(R.string.background_not_stock);
            }
        }else if(vendEventInfo.m_lParam1 == 213){
            if(vendEventInfo.m_lParam2==1){
                tv_electronic_lock.setText(R.string.no);
            }else{
                tv_electronic_lock.setText(R.string.off);
            }
        }else if(vendEventInfo.m_lParam1 == 214){
            if(vendEventInfo.m_lParam2==1){
                tv_door_touch_switch.setText(R.string.no);
            }else{
                tv_door_touch_switch.setText(R.string.off);
            }
        }else if(vendEventInfo.m_lParam1 == 219 || vendEventInfo.m_lParam1 == 212){
            //温度显示这里就不处理
        }else{
            // Any other address is a user-chosen query from the selector, so its raw integer value
            // goes to tv_query_value. For example, m_lParam2 = 5 displays "5".
            if(tv_query_value!=null) {
                tv_query_value.setText(vendEventInfo.m_lParam2 + "");
            }
            logx("高级设置查询完成2"+JsonUitl.objectToString(vendEventInfo));
        }
    }

    @Override
    public void onClick(View view) {
        // Logs the view ID first so that every click leaves a trace, even if the text lookup below
        // fails.
        TcnBoardIF.getInstance().LoggerError(TAG, "1高级参数设置 点击" + view.getId());
        try {
            // The cast only works for clicked views that are TextViews. For any other view it
            // throws, and the catch logs the exception instead so that handling of the click still
            // continues.
            TcnBoardIF.getInstance().LoggerError(TAG, "2高级参数设置 点击" + ((TextView) view).getText());
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "3高级参数设置 点击" + e.toString());
        }
        if(view.getId() == com.tallanor.background.R.id.bt_query_status){
            //查询驱动状态
            queryAll();
        }else if(view.getId() == com.tallanor.background.R.id.bt_clear_fault){
            //清除故障
            tv_query_status.setText("");
            // The old status text is cleared before the request, so the text shown afterwards
            // comes from the clean-fault reply (event 388).
            TcnBoardIF.getInstance().reqCleanDriveFaults(grpId);
        }else if(view.getId() == com.tallanor.background.R.id.bt_query_temperature){
            //查询控制板温度 219
            TcnBoardIF.getInstance().reqQueryParameters(grpId, 219);
        }else if(view.getId() == com.tallanor.background.R.id.bt_query_msg){
            showSelectDialog(getString(R.string.background_lift_tips_select_query_parameters), tv_query_msg, tv_query_msg.getText().toString(), queryArray);
        }else if(view.getId() == com.tallanor.background.R.id.bt_set_select){
            showSelectDialog(getString(R.string.background_lift_tips_select_set_parameters), tv_set_msg, tv_set_msg.getText().toString(), setArray);
        }else if(view.getId() == com.tallanor.background.R.id.bt_execute_select){
            showSelectDialog(getString(R.string.background_lift_tips_select_action), tv_execute_addr, tv_execute_addr.getText().toString(), executeArray);
        }else if(view.getId() == com.tallanor.background.R.id.bt_query_ok){
            if(TextUtils.isEmpty(tv_query_msg.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_query_parameters));
                return;
            }
            // Takes the address as the text before the first "~". For a selected entry such as
            // "12~x", query_addr is "12", and 12 is then sent to the board.
            String query_addr = tv_query_msg.getText().toString().substring(0,tv_query_msg.getText().toString().indexOf("~"));
            if(TextUtils.isEmpty(query_addr)){
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_query_parameters));
                return;
            }

            // The reply comes back as event 399 or 389 and is shown through formatQuery.
            DriverCommandUtils.reqQueryParameters(grpId, Integer.parseInt(query_addr));
        }else if(view.getId() == com.tallanor.background.R.id.bt_set_ok){
            if(TextUtils.isEmpty(tv_set_msg.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_set_parameters));
                return;
            }
            // Same address extraction as for queries. The value is sent as the raw string the user
            // typed, and the reply comes back as event 394.
            String set_addr = tv_set_msg.getText().toString().substring(0,tv_set_msg.getText().toString().indexOf("~"));
            String setValue = et_set_value.getText().toString();
            if(TextUtils.isEmpty(set_addr)){
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_set_parameters));
                return;
            }
            if(TextUtils.isEmpty(setValue)){
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_tip_enter_content));
                return;
            }
            // The request is only reached once both the address and the value are non-empty.
            DriverCommandUtils.reqSetParameters(grpId, Integer.parseInt(set_addr), setValue);
        }else if(view.getId() == com.tallanor.background.R.id.bt_execute_ok){
            if(tv_execute_addr.getText().toString().isEmpty()){
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_action));
                return;
            }
            String execute_addr = tv_execute_addr.getText().toString().substring(0,tv_execute_addr.getText().toString().indexOf("~"));
            String executeValue = et_execute_value.getText().toString();

            if(TextUtils.isEmpty(execute_addr)){
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_action));
                return;
            }
            // An entry whose text contains "{" needs a user value. Any other entry sends 0 when
            // the field is left empty.
            if(tv_execute_addr.getText().toString().contains("{")){
                //需要输入值的
                if(TextUtils.isEmpty(executeValue)){
                    TcnUtilityUI.getToast(getContext(),getString(R.string.background_tip_enter_content));
                    return;
                }
            }else{
                //不输入的默认为0
                if(TextUtils.isEmpty(executeValue)){
                    executeValue = "0";
                }
            }
            try {
                // executeValue is parsed as an integer and encoded together with three 0x00
                // arguments. Any exception from the parsing, the encoding or the request is caught
                // and only logged, and success or failure is reported later through events 411 and
                // 412.
                TcnBoardIF.getInstance().reqActionDo(grpId,Integer.parseInt(execute_addr), HexFormatUtils.encodeHexString(Integer.valueOf(executeValue), 0x00, 0x00, 0x00));
            } catch (Exception e) {
                logx(TAG + e.toString());
            }
        }
    }

}
