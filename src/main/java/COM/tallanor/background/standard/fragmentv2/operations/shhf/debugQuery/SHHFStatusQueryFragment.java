/*
 * Shows a vending board's status and sensor readings on a debug page, and lets the operator query
 * them again or clear faults. Requests go out through the TcnBoardIF singleton, always with 0 as
 * the first argument, and nothing waits for an answer. Replies come back later as VendEventInfo
 * events to mEventListener, which is registered in onResumeLazy and removed in onFragmentStopLazy,
 * so events reach it only between those two callbacks. onVendEvent sorts events by id into text
 * views or into formatQuery, which records the two lock flags that formatBtn turns into button
 * labels.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debugQuery;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.SHHFEvenetFormatUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFStatusQueryFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * tv_status is written by the status, fault-clearing and 1372 events alike, so whichever of
     * them arrives last decides what it shows.
     */
    AppCompatTextView tv_status;
    AppCompatTextView tv_temperature;
    AppCompatTextView tv_light_inspection;
    AppCompatButton btn_query_status;
    AppCompatButton btn_clear_err;
    AppCompatButton btn_query_temperature;
    AppCompatButton btn_electronic_lock;
    AppCompatButton btn_door_lock;

    public static SHHFStatusQueryFragment newInstance(int type, String fragmentName) {
        Bundle args = new Bundle();
        SHHFStatusQueryFragment fragment = new SHHFStatusQueryFragment();
        args.putInt("type", type);
        args.putString("fragmentName", fragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_status_query);

        initView();

        // The first full query runs 3000 ms after the view is built, on a Handler bound to the
        // looper of the thread that calls onCreateViewLazy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 3000);
    }

    private void initView() {
        tv_status = (AppCompatTextView) findViewById(R.id.tv_status);
        tv_temperature = (AppCompatTextView) findViewById(R.id.tv_temperature);
        tv_light_inspection = (AppCompatTextView) findViewById(R.id.tv_light_inspection);
        btn_query_status = (AppCompatButton) findViewById(R.id.btn_query_status);
        btn_clear_err = (AppCompatButton) findViewById(R.id.btn_clear_err);
        btn_query_temperature = (AppCompatButton) findViewById(R.id.btn_query_temperature);
        btn_electronic_lock = (AppCompatButton) findViewById(R.id.btn_electronic_lock);
        btn_door_lock = (AppCompatButton) findViewById(R.id.btn_door_lock);

        btn_query_status.setOnClickListener(this);
        btn_clear_err.setOnClickListener(this);
        btn_query_temperature.setOnClickListener(this);
        btn_electronic_lock.setOnClickListener(this);
        btn_door_lock.setOnClickListener(this);

        // Both lock flags are still false at this point, so both lock buttons start with the off
        // label until a lock reply arrives.
        formatBtn();
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastClick() flags return here, before any request is sent.
        if (TcnUtilityUI.isFastClick()) return;
        if (view == null) return;

        if (view.getId() == R.id.btn_query_status) {        // 查设置状态
            queryAll();

        } else if (view.getId() == R.id.btn_clear_err) {    // 清错误码
            // Only sends the request; any result appears only when a matching event later reaches
            // onVendEvent.
            TcnBoardIF.getInstance().reqCleanDriveFaults(0);

        } else if (view.getId() == R.id.btn_query_temperature) {    // 查温湿度
            TcnBoardIF.getInstance().reqQueryParameters(0, 219);

        } else if (view.getId() == R.id.btn_electronic_lock) {      // 电子锁

        } else if (view.getId() == R.id.btn_door_lock) {            // 门锁

        }

    }

    /**
     * Sends six requests back to back without waiting between them. Each answer arrives separately
     * through onVendEvent, so the views update in whatever order the events come.
     */
    private void queryAll() {
        // 查状态
        TcnBoardIF.getInstance().reqQueryStatus(0);
        // 查光检
        TcnBoardIF.getInstance().reqQueryParameters(0, 211);
        TcnBoardIF.getInstance().reqQueryParameters(0, 212);
        // 查电子锁
        TcnBoardIF.getInstance().reqQueryParameters(0, 213);
        // 查门锁
        TcnBoardIF.getInstance().reqQueryParameters(0, 214);
        // 查温湿度
        TcnBoardIF.getInstance().reqQueryParameters(0, 219);
    }

    @Override
    protected int setMenuID() {
        return 1501;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_1101);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with the unregister in onFragmentStopLazy; both calls must use this same
        // mEventListener instance.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    /**
     * Last lock states taken from parameter replies 213 and 214; only formatQuery writes them and
     * only formatBtn reads them.
     */
    private boolean mElectronicLock = false;        // 电子锁状态
    private boolean mDoorLock = false;              // 门锁状态

    /*
     * “事件”
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        public void VendEvent(VendEventInfo event) {
            onVendEvent(event);
        }
    };

    /**
     * A null event is logged and dropped. Every other event is logged as JSON through LoggerError,
     * whatever its id, and then handled by id; ids without a case are ignored.
     */
    protected void onVendEvent(VendEventInfo event) {
        if (null == event) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent null");
            return;
        }
        TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent " + JsonUitl.objectToString(event));

        int eventId = event.GetEventID();
        switch (eventId) {
            case 380:        // 状态
                SHHFEvenetFormatUtils.formatCMD_QUERY_STATUS_LIFTER(getContext(), event, tv_status);
                // A status event whose m_lParam1 is -10 also closes the loading indicator; other
                // values only update tv_status.
                if (-10 == event.m_lParam1) {
                    hideLoading();
                }
                break;
            case 388:         // 清故障
                // An m_lParam1 of 1, 2 or 3 picks the message; any other value leaves tv_status as
                // it was.
                if (1 == event.m_lParam1) {
                    tv_status.setText(getString(com.tallanor.cpt_ui_res.R.string.background_drive_tips_clean_fault_success));
                } else if (2 == event.m_lParam1) {
                    tv_status.setText(com.tallanor.cpt_ui_res.R.string.background_notify_sys_busy);
                } else if (3 == event.m_lParam1) {
                    tv_status.setText(R.string.background_notify_receive_goods);
                }
                break;
            case 389:                 // 查询参数
                formatQuery(event);
                break;
            case 1372:
                // A null or empty m_lParam4 is skipped, so the previous status text stays.
                if (!TextUtils.isEmpty(event.m_lParam4)) {
                    tv_status.setText(event.m_lParam4);
                }
                break;
            case 191:       // 显示温度湿度
                // Unlike the other branches, this one checks its view for null before writing.
                if (null != tv_temperature) {
                    tv_temperature.setText(event.GetlParam4());
                }
                break;
            default:
                break;
        }

    }

    /**
     * 格式化查询
     */
    private void formatQuery(VendEventInfo event) {
        // m_lParam1 is matched against the same codes queryAll sends, and m_lParam2 is the value.
        // Only a value of exactly 1 counts as set, so 0, 2 or any other value takes the else
        // branch. Example: code 213 with value 1 sets mElectronicLock to true and labels the
        // button with R.string.no. Codes other than 211, 213 and 214 are ignored.
        if (event.m_lParam1 == 211) {
            if (event.m_lParam2 == 1) {
                tv_light_inspection.setText(com.tallanor.cpt_ui_res.R.string.background_in_stock);
            } else {
                tv_light_inspection.setText(com.tallanor.cpt_ui_res.R.string.background_not_stock);
            }
        } else if (event.m_lParam1 == 213) {
            if (event.m_lParam2 == 1) {
                btn_electronic_lock.setText(com.tallanor.cpt_ui_res.R.string.no);
                mElectronicLock = true;
            } else {
                btn_electronic_lock.setText(com.tallanor.cpt_ui_res.R.string.off);
                mElectronicLock = false;
            }
            // formatBtn rebuilds both labels from the flags, so the door lock button is refreshed
            // here as well.
            formatBtn();
        } else if (event.m_lParam1 == 214) {
            if (event.m_lParam2 == 1) {
                btn_door_lock.setText(com.tallanor.cpt_ui_res.R.string.no);
                mDoorLock = true;
            } else {
                btn_door_lock.setText(com.tallanor.cpt_ui_res.R.string.off);
                mDoorLock = false;
            }
            formatBtn();
        }
    }

    /**
     * 格式化按钮
     */
    private void formatBtn() {
        // Labels come only from the two flags: true gives R.string.no and false gives
        // R.string.off.
        if (mElectronicLock) {
            btn_electronic_lock.setText(com.tallanor.cpt_ui_res.R.string.no);
        } else {
            btn_electronic_lock.setText(com.tallanor.cpt_ui_res.R.string.off);
        }

        if (mDoorLock) {
            btn_door_lock.setText(com.tallanor.cpt_ui_res.R.string.no);
        } else {
            btn_door_lock.setText(com.tallanor.cpt_ui_res.R.string.off);
        }
    }


}
