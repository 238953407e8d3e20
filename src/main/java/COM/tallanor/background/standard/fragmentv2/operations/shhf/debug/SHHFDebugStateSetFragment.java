/*
 * Debug screen for a vending board's main or sub cabinet that sends status, fault-clear, parameter
 * query, parameter set and action commands, and shows the replies. Buttons call TcnBoardIF or
 * DriverCommandUtils, and the board answers later through onVendEvent, which routes each event ID
 * to the matching TextView, with parameter replies going on to queryInfo. The query, set and
 * action pickers fill TextViews with entries from string arrays, and the text before the first "~"
 * of each entry is parsed as the numeric address sent to the board. A separate queue in
 * reqQueryParameters sends queued parameter queries one at a time, tracking the in-flight request
 * by its timestamp with a 10-second window.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.operations.shhf.ReqLinkBean;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SHHFDebugStateSetFragment extends SHHFBaseDebugFragment implements View.OnClickListener {
    private static final String TAG = "SHHFDebugStateSetFragment";

    private TextView tv_query_status;
    private TextView tv_query_temperature;
    private TextView tv_lifting_platform;
    private TextView tv_electronic_lock;
    private TextView tv_door_touch_switch;

    private TextView tv_query_msg;//查询信息
    private TextView tv_set_msg;//设置信息
    private TextView tv_execute_addr;//执行地址

    private EditText et_set_value;
    private EditText et_execute_value;

    private TextView tv_query_value;

    /**
     * Filled from string resources in onCreateViewLazy and used as the choice lists for the three
     * selection dialogs.
     */
    public String[] queryArray = null;
    public String[] setArray = null;
    public String[] executeArray = null;

    private int type = 0;//0 主柜   1 副柜

    public SHHFDebugStateSetFragment() {

    }

    /**
     * Pass 1 to build the sub-cabinet view, which hides the cl_layout1 block; the no-argument
     * constructor leaves type at 0.
     */
    public SHHFDebugStateSetFragment(int type) {
        this.type = type;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_shhf_debug_state_setting);

        // The query and set pickers load the same array resource, so both list the same addresses;
        // only the action picker uses a separate list.
        queryArray = getResources().getStringArray(R.array.background_zqhf_query_and_set);
        setArray = getResources().getStringArray(R.array.background_zqhf_query_and_set);
        executeArray = getResources().getStringArray(R.array.background_zqhf_action);

        tv_query_status = (TextView) findViewById(R.id.tv_query_status);
        tv_query_temperature = (TextView) findViewById(R.id.tv_query_temperature);
        tv_lifting_platform = (TextView) findViewById(R.id.tv_lifting_platform);
        tv_electronic_lock = (TextView) findViewById(R.id.tv_electronic_lock);
        tv_door_touch_switch = (TextView) findViewById(R.id.tv_door_touch_switch);

        tv_query_msg = (TextView) findViewById(R.id.tv_query_msg);
        tv_set_msg = (TextView) findViewById(R.id.tv_set_msg);
        tv_execute_addr = (TextView) findViewById(R.id.tv_execute_addr);

        et_set_value = (EditText) findViewById(R.id.et_set_value);
        et_execute_value = (EditText) findViewById(R.id.et_execute_value);

        tv_query_value = (TextView) findViewById(R.id.tv_query_value);

        // Only value 1 hides anything; any other value keeps the full layout.
        if (type == 1) {
            //副柜
            findViewById(R.id.cl_layout1).setVisibility(View.GONE);
        }

        findViewById(R.id.bt_query_status).setOnClickListener(this);
        findViewById(R.id.bt_clear_fault).setOnClickListener(this);
        findViewById(R.id.bt_query_temperature).setOnClickListener(this);

        findViewById(R.id.bt_query_msg).setOnClickListener(this);
        findViewById(R.id.bt_set_select).setOnClickListener(this);
        findViewById(R.id.bt_execute_select).setOnClickListener(this);

        findViewById(R.id.bt_query_ok).setOnClickListener(this);
        findViewById(R.id.bt_set_ok).setOnClickListener(this);
        findViewById(R.id.bt_execute_ok).setOnClickListener(this);

        // A status query is sent as soon as the view is built, and its reply arrives as event 380
        // or 1372 in onVendEvent.
        TcnBoardIF.getInstance().reqQueryStatus(-1);

        // The no-argument Handler posts to the looper of the calling thread. The five parameter
        // queries run 5 seconds later and go straight to the board, not through mReqLink.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParameters(0, 211);
                TcnBoardIF.getInstance().reqQueryParameters(0, 212);
                TcnBoardIF.getInstance().reqQueryParameters(0, 213);
                TcnBoardIF.getInstance().reqQueryParameters(0, 214);
                TcnBoardIF.getInstance().reqQueryParameters(0, 219);
            }
        }, 5000);

    }

    /**
     * Each bean's reqTime gets a different offset (+1 to +5 ms), so lastReqTime can match only the
     * one head in flight. For example, with now = 1000, the times are 1001 to 1005. The first call
     * sends 211, and the next four calls only enqueue, because the head (211) is still within its
     * window and add is -1.
     */
    private void queryAll() {
        reqQueryParameters(new ReqLinkBean(211, System.currentTimeMillis() + 1), -1);
        reqQueryParameters(new ReqLinkBean(212, System.currentTimeMillis() + 2), -1);
        reqQueryParameters(new ReqLinkBean(213, System.currentTimeMillis() + 3), -1);
        reqQueryParameters(new ReqLinkBean(214, System.currentTimeMillis() + 4), -1);
        reqQueryParameters(new ReqLinkBean(219, System.currentTimeMillis() + 5), -1);
    }

    /**
     * FIFO of pending parameter queries. The head is the request in flight, and it is removed on a
     * matching reply or after a timeout.
     */
    ConcurrentLinkedQueue<ReqLinkBean> mReqLink = new ConcurrentLinkedQueue<>();
    /**
     * reqTime of the head last sent to the board; 0 means nothing has been sent yet, which keeps
     * the timeout branch from firing on the first call.
     */
    long lastReqTime = 0;
    /**
     * Address text parsed from the selected entry, shared and overwritten by the query, set and
     * execute buttons.
     */
    String addr = "";

    /**
     * Drives the queue. Pass a bean to enqueue it, or null to just re-evaluate the head. Pass the
     * replying address in add to confirm the head, or -1 when there is no reply. The method
     * recurses after each removal, so one call can move through several heads.
     */
    public void reqQueryParameters(ReqLinkBean mReqLinkBean, int add) {
        if (mReqLinkBean != null) {
            logx("查询队列add reqQueryParameters " + JsonUitl.objectToString(mReqLinkBean));
            mReqLink.offer(mReqLinkBean);//进入队列
        }

        // peek, not poll: the head stays queued until a matching reply or a timeout removes it.
        ReqLinkBean mReqLinkBeanHead = mReqLink.peek();//获取队头

        logx("查询队列head reqQueryParameters " + JsonUitl.objectToString(mReqLinkBeanHead) + "addr=" + add);
        logx("查询队列head reqQueryParameters size" + mReqLink.size());
        logx("查询队列" + lastReqTime);

        //没有头
        if (mReqLinkBeanHead == null) {
            // Reached whenever the queue is empty, including after the last head is removed on
            // success and the recursive call finds nothing left.
            logx("查询队列 无头 = null");
            ToastUtil.showToast(getContext(), "head=null");
            return;
        }

        // Reuses the door-switch TextView to show the elapsed ms since the last send, lastReqTime,
        // the head's reqTime and the current time. queryInfo overwrites this text when an
        // address-214 reply arrives.
        tv_door_touch_switch.setText("sub:" + Math.abs(System.currentTimeMillis() - lastReqTime) + "\n" +
                lastReqTime + "\n" +
                mReqLinkBeanHead.getReqTime() + "\n" +
                System.currentTimeMillis());

        // The head is in flight when its reqTime equals lastReqTime and fewer than 10000 ms have
        // passed. Math.abs matters because reqTime can be a few ms ahead of the clock.
        if (lastReqTime == mReqLinkBeanHead.getReqTime() && Math.abs(System.currentTimeMillis() - lastReqTime) < 10000) {
            //相同 正在查询中
            logx("查询队列 reqQueryParameters 正在查询中");
            // Only a reply whose address equals the head's address completes it; with add = -1 the
            // call leaves the queue unchanged.
            if (add == mReqLinkBeanHead.getAdd()) {
                //成功
                logx("查询队列 成功 移除" + add);
                logx("查询队列 成功 移除前长度" + mReqLink.size());
                mReqLink.poll();//查询成功，出列
                logx("查询队列 成功 移除后长度" + mReqLink.size());
                reqQueryParameters(null, -1);
            }
        } else if (lastReqTime != 0 && Math.abs(System.currentTimeMillis() - lastReqTime) > 10000) {
            // > 10000 超时了
            logx("查询队列 超时 移除" + add);
            logx("查询队列 超时 移除前长度" + mReqLink.size());
            // More than 10000 ms after the last send, the head is dropped whether or not it was
            // ever answered, and the new head is re-evaluated against the same lastReqTime.
            mReqLink.poll();//超时，出列
            logx("查询队列 超时 移除后长度" + mReqLink.size());
            reqQueryParameters(null, -1);
        } else {
            //第一次查询
            //下一个
            logx("查询队列 下一个");
            logx(JsonUitl.objectToString(mReqLinkBeanHead));
            // The head's timestamp is recorded before sending, so the next call sees it as in
            // flight. At exactly 10000 ms elapsed, neither earlier branch matches and the same
            // head is sent again here.
            lastReqTime = mReqLinkBeanHead.getReqTime();
            TcnBoardIF.getInstance().reqQueryParameters(0, mReqLinkBeanHead.getAdd());
        }
    }

    /**
     * Index chosen in the open dialog, shared by its item and positive-button listeners; -1 means
     * no choice.
     */
    int singleitem;

    /**
     * Preselects the entry equal to currentValue, or none when it is empty or not found. The
     * positive button writes indexes[singleitem] into tv when an entry is selected.
     */
    private void showSelectDialog(String msg, final TextView tv, String currentValue, final String[] indexes) {
        int index = -1;
        if (currentValue != null && currentValue.length() > 0) {
            for (int i = 0; i < indexes.length; i++) {
                if (indexes[i].equals(currentValue)) {
                    index = i;
                    break;
                }
            }
        }

        // Reset for each dialog, so a choice from an earlier dialog is not applied to this one.
        singleitem = index;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(msg);
        builder.setSingleChoiceItems(indexes, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(com.tallanor.cpt_ui_res.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips the update when nothing was preselected or tapped, which avoids indexing
                // the array with -1.
                if (singleitem >= 0) {
                    tv.setText(indexes[singleitem]);
                }
            }
        });
        builder.setNegativeButton(getString(com.tallanor.cpt_ui_res.R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    protected void onVendEvent(VendEventInfo event) {
        // Every incoming event hides the loading indicator first, whatever its ID, including IDs
        // this switch ignores.
        hideLoading();
        TcnBoardIF.getInstance().LoggerError(TAG, "查询结果 " + JsonUitl.objectToString(event));
        switch (event.m_iEventID) {
            case 191://温度上报
                if (tv_query_temperature != null) {
                    tv_query_temperature.setText(event.m_lParam1 + "℃");
                }
                break;
            // Both status event IDs show the text in m_lParam4 and leave the previous text in
            // place when it is empty.
            case 380:
            case 1372://设备状态
                if (tv_query_status != null) {
                    if (!TextUtils.isEmpty(event.m_lParam4)) {
                        tv_query_status.setText(event.m_lParam4);
                    }
                }
                break;
            // Result of reqCleanDriveFaults: 1 success, 2 busy, 3 receiving goods, shown in the
            // status view; -10 gives a serial-port toast instead. Other codes change nothing.
            case 388://清除状态
                if (1 == event.m_lParam1) {
                    tv_query_status.setText(getString(com.tallanor.cpt_ui_res.R.string.background_drive_tips_clean_fault_success));
                } else if (2 == event.m_lParam1) {
                    tv_query_status.setText(com.tallanor.cpt_ui_res.R.string.background_notify_sys_busy);
                } else if (3 == event.m_lParam1) {
                    tv_query_status.setText(com.tallanor.cpt_ui_res.R.string.background_notify_receive_goods);
                } else if (-10 == event.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                }
                break;
            // Parameter-query replies carry the address in m_lParam1, so queryInfo chooses the
            // view from it.
            case 389://查询
                queryInfo(event);

                break;
            case 394://设置
                // Any code other than -10, not only a success code, is shown as a successful set.
                if (-10 == event.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                } else {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                }
                break;
            case 411:
                //成功
                com.tallanor.ui.utils.TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.bstand_instruction_executed_successfully));
                break;
            case 412:
                //失败
                com.tallanor.ui.utils.TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.bstand_instruction_executed_fail));
                break;
        }

    }

    /**
     * m_lParam1 is the queried address and m_lParam2 its value; 0 picks the first string, and any
     * other value picks the second.
     */
    private void queryInfo(VendEventInfo event) {
        switch (event.m_lParam1) {
            case 211:
                //升降机
                if (tv_lifting_platform != null) {
                    tv_lifting_platform.setText(event.m_lParam2 == 0 ? getString(com.tallanor.cpt_ui_res.R.string.background_not_stock) : getString(com.tallanor.cpt_ui_res.R.string.background_in_stock));
                }
                break;
            case 213:
                //锁
                if (tv_electronic_lock != null) {
                    tv_electronic_lock.setText(event.m_lParam2 == 0 ? getString(com.tallanor.cpt_ui_res.R.string.off) : getString(com.tallanor.cpt_ui_res.R.string.no));
                }
                break;
            case 214:
                //软触开关
                if (tv_door_touch_switch != null) {
                    tv_door_touch_switch.setText(event.m_lParam2 == 0 ? getString(com.tallanor.cpt_ui_res.R.string.off) : getString(com.tallanor.cpt_ui_res.R.string.no));
                }
                break;
            // Addresses 212, 219 and any picked from the query list land here. The value is shown
            // only while a query parameter is selected, and the text in m_lParam4 is preferred
            // over the number in m_lParam2.
            default:
                // Without a selected query entry, the result is dropped instead of written to
                // tv_query_value.
                if (!TextUtils.isEmpty(tv_query_msg.getText().toString())) {
                    if (!TextUtils.isEmpty(event.m_lParam4)) {
                        tv_query_value.setText(event.m_lParam4);
                    } else {
                        tv_query_value.setText(event.m_lParam2 + "");
                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_query_status) {
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.bt_clear_fault) {
            // Cleared first, so the event 388 reply is the only status text after a clear.
            tv_query_status.setText("");
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        } else if (v.getId() == R.id.bt_query_temperature) {
            // Address 219 is queried for temperature; the reply is handled by the 389 path through
            // queryInfo's default branch.
            DriverCommandUtils.reqQueryParameters(0, 219);
        } else if (v.getId() == R.id.bt_query_msg) {
            showSelectDialog(getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), tv_query_msg, tv_query_msg.getText().toString(), queryArray);
        } else if (v.getId() == R.id.bt_set_select) {
            showSelectDialog(getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters), tv_set_msg, tv_set_msg.getText().toString(), setArray);
        } else if (v.getId() == R.id.bt_execute_select) {
            showSelectDialog(getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_action), tv_execute_addr, tv_execute_addr.getText().toString(), executeArray);
        } else if (v.getId() == R.id.bt_query_ok) {
            if (TextUtils.isEmpty(tv_query_msg.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters));
            } else {
                // For example, an entry "211~..." yields addr "211", which Integer.parseInt turns
                // into the query address.
                addr = tv_query_msg.getText().toString().substring(0, tv_query_msg.getText().toString().indexOf("~"));
                if (TextUtils.isEmpty(addr)) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters));
                } else {
                    DriverCommandUtils.reqQueryParameters(0, Integer.parseInt(addr));
                }

            }
        } else if (v.getId() == R.id.bt_set_ok) {
            if (TextUtils.isEmpty(tv_set_msg.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters));
            } else {
                addr = tv_set_msg.getText().toString().substring(0, tv_set_msg.getText().toString().indexOf("~"));
                if (TextUtils.isEmpty(addr)) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters));
                } else {
                    // Set requires both an address and a typed value; the value is passed on as
                    // entered text, not parsed here.
                    if (TextUtils.isEmpty(et_set_value.getText().toString())) {
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_tip_enter_content));
                    } else {
                        DriverCommandUtils.reqSetParameters(-1, Integer.parseInt(addr), et_set_value.getText().toString());
                    }
                }
            }
        } else if (v.getId() == R.id.bt_execute_ok) {
            if (TextUtils.isEmpty(tv_execute_addr.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_action));
            } else {
                addr = tv_execute_addr.getText().toString().substring(0, tv_execute_addr.getText().toString().indexOf("~"));
                if (TextUtils.isEmpty(addr)) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_action));
                } else {
                    if (TextUtils.isEmpty(et_execute_value.getText().toString())) {
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_tip_enter_content));
                    } else {
                        // Action commands follow the same address-then-value checks as set, and
                        // their outcome arrives as event 411 or 412.
                        DriverCommandUtils.reqActionDo(-1, Integer.parseInt(addr), et_execute_value.getText().toString());
                    }
                }
            }
        }
    }
}
