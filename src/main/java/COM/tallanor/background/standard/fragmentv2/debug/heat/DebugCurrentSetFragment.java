/*
 * A debug settings screen that reads twelve board parameters, one per address in addr, shows each
 * in its own edit box, and writes edited values back to the board. On lazy creation it shows a
 * loading prompt, fills addrList with every address and starts a thread that queries them one per
 * second. The listener registered in onResumeLazy puts each result into its box and drops that
 * address from addrList, hiding the prompt once the list is empty. Three tab buttons switch
 * between three panels of boxes, and each panel's save button sends the panel's non-empty boxes,
 * one per second, on another thread.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements OnClickListener so one onClick handles all six buttons that initView registers: three
 * tabs and three save buttons.
 */
public class DebugCurrentSetFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "DebugCurrentSetFragment";

    private Button btn_wb_save,btn_csd_save,btn_tl_save;
    private EditText wb_dm_max_edit,wb_dm_min_edit,wb_cm_max_edit,wb_cm_min_edit,wb_qhm_max_edit,wb_qhm_min_edit;
    private EditText csd_y_max_edit,csd_y_min_edit,csd_run_max_edit,csd_run_min_edit;
    private EditText tl_max_edit,tl_min_edit;
    private TextView wb_title_text1,wb_title_text2,wb_title_text3,wb_title_text4,wb_title_text5,wb_title_text6;
    private TextView csd_title_text1,csd_title_text2,csd_title_text3,csd_title_text4;
    private TextView tl_title_text1,tl_title_text2;
    private Button wb_set_btn,csd_set_btn,tl_set_btn;
    private RelativeLayout wb_set_layout,csd_set_layout,tl_set_layout;
    /**
     * Only the three tab buttons, in the order wb, csd, tl, so show() can restyle them together;
     * the save buttons are not in this list.
     */
    private List<Button> btnList = new ArrayList<>();

    /**
     * Addresses whose query result has not yet arrived; removeAddrList shrinks it from the
     * listener, and an empty list hides the loading prompt. A copy-on-write list lets a read run
     * while another thread removes entries, without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<Integer>();
    /**
     * Addresses picked by the most recent save click, in the order the boxes are checked; getParam
     * gets a copy, and the set-result log prints this list.
     */
    private CopyOnWriteArrayList<Integer> data = new CopyOnWriteArrayList<Integer>();
    /**
     * Every address queried on creation, in this order; each value also has a case in both
     * listener switches and a branch in getParam.
     */
    private Integer[] addr = {16,17,18,19,20,21,22,23,24,25,31,32};

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because findViewById looks views up in it.
        setContentView(R.layout.bstand_v2_fragment_debug_current_set);
        initView();
        //判断语言
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            //设置字体大小
            setTextListSize(csd_title_text1,csd_title_text2,csd_title_text3,csd_title_text4,
                    wb_title_text1,wb_title_text2,wb_title_text3,wb_title_text4,wb_title_text5,wb_title_text6,
                    tl_title_text1,tl_title_text2);
            setButtonListSize(btn_wb_save,btn_csd_save,btn_tl_save,wb_set_btn,csd_set_btn,tl_set_btn);
            setEditListSize(wb_dm_max_edit,wb_dm_min_edit,wb_cm_max_edit,wb_cm_min_edit,wb_qhm_max_edit,wb_qhm_min_edit,
                    csd_y_max_edit,csd_y_min_edit,csd_run_max_edit,csd_run_min_edit,
                    tl_max_edit,tl_min_edit);
        }
        // The prompt stays up until every address in addrList has answered, or until showLoading's
        // own handling of its second argument ends it.
        showLoading(getString(R.string.bstand_over_debug_hint70),90);
        // Cleared before refilling so a repeated creation does not add a second copy of each
        // address.
        addrList.clear();
        for(int i =0;i<addr.length;i++){
            addrList.add(addr[i]);
        }
        // Queries start only after addrList is filled; a result arriving for an address not yet in
        // the list would be a no-op removal, and a later add would then leave that address
        // pending.
        getParamAll();
    }

    /**
     * Runs the queries on a new thread so the one-second pauses don't block the UI thread. The
     * first argument, -1, is passed as is; results come back as board events handled in
     * VendListener.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0;i<addr.length;i++){
                    TcnBoardIF.getInstance().reqQueryParameters(-1, addr[i]);
                    try {
                        // Paces requests one second apart, so twelve addresses take about twelve
                        // seconds to send; an interrupt is only printed and the loop goes on.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Binds every view and wires click handling; it has to run after setContentView and before any
     * method that touches these fields.
     */
    private void initView() {
        wb_set_btn = (Button) findViewById(R.id.wb_set_btn);
        wb_set_btn.setOnClickListener(this);
        csd_set_btn = (Button) findViewById(R.id.csd_set_btn);
        csd_set_btn.setOnClickListener(this);
        tl_set_btn = (Button) findViewById(R.id.tl_set_btn);
        tl_set_btn.setOnClickListener(this);
        // The add order here sets the order show() walks the tabs.
        btnList.add(wb_set_btn);
        btnList.add(csd_set_btn);
        btnList.add(tl_set_btn);

        // The panels are null-checked in onClick before their visibility changes.
        wb_set_layout = (RelativeLayout) findViewById(R.id.wb_set_layout);
        csd_set_layout = (RelativeLayout) findViewById(R.id.csd_set_layout);
        tl_set_layout = (RelativeLayout) findViewById(R.id.tl_set_layout);

        wb_title_text1 = (TextView) findViewById(R.id.wb_title_text1);
        wb_title_text2 = (TextView) findViewById(R.id.wb_title_text2);
        wb_title_text3 = (TextView) findViewById(R.id.wb_title_text3);
        wb_title_text4 = (TextView) findViewById(R.id.wb_title_text4);
        wb_title_text5 = (TextView) findViewById(R.id.wb_title_text5);
        wb_title_text6 = (TextView) findViewById(R.id.wb_title_text6);
        wb_dm_max_edit = (EditText) findViewById(R.id.wb_dm_max_edit);
        wb_dm_min_edit = (EditText) findViewById(R.id.wb_dm_min_edit);
        wb_cm_max_edit = (EditText) findViewById(R.id.wb_cm_max_edit);
        wb_cm_min_edit = (EditText) findViewById(R.id.wb_cm_min_edit);
        wb_qhm_max_edit = (EditText) findViewById(R.id.wb_qhm_max_edit);
        wb_qhm_min_edit = (EditText) findViewById(R.id.wb_qhm_min_edit);
        btn_wb_save = (Button) findViewById(R.id.btn_wb_save);
        btn_wb_save.setOnClickListener(this);

        csd_title_text1 = (TextView) findViewById(R.id.csd_title_text1);
        csd_title_text2 = (TextView) findViewById(R.id.csd_title_text2);
        csd_title_text3 = (TextView) findViewById(R.id.csd_title_text3);
        csd_title_text4 = (TextView) findViewById(R.id.csd_title_text4);
        csd_y_max_edit = (EditText) findViewById(R.id.csd_y_max_edit);
        csd_y_min_edit = (EditText) findViewById(R.id.csd_y_min_edit);
        csd_run_max_edit = (EditText) findViewById(R.id.csd_run_max_edit);
        csd_run_min_edit = (EditText) findViewById(R.id.csd_run_min_edit);
        btn_csd_save = (Button) findViewById(R.id.btn_csd_save);
        btn_csd_save.setOnClickListener(this);

        tl_title_text1 = (TextView) findViewById(R.id.tl_title_text1);
        tl_title_text2 = (TextView) findViewById(R.id.tl_title_text2);
        tl_max_edit = (EditText) findViewById(R.id.tl_max_edit);
        tl_min_edit = (EditText) findViewById(R.id.tl_min_edit);
        btn_tl_save = (Button) findViewById(R.id.btn_tl_save);
        btn_tl_save.setOnClickListener(this);
    }

    /**
     * Compares by reference: the matching button gets the highlighted drawable and white text, and
     * every other tab gets the plain drawable and text_color_bt. For example, show(csd_set_btn)
     * highlights csd and resets wb and tl.
     */
    private void show(Button view){
        for (Button button:btnList) {
            if(button == view){
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Registering here, paired with the unregister in onPauseLazy, limits board events to the
        // time the fragment is resumed.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Stops board events from reaching this fragment's views while it is paused.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * A single instance, so the object unregistered in onPauseLazy is the same one registered in
     * onResumeLazy.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_over_debug_hint57);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Each tab branch shows its own panel and sets the other two to GONE, so hidden panels
        // take no layout space.
        if(view.getId() == R.id.wb_set_btn){
            show(wb_set_btn);
            if(wb_set_layout != null)
            wb_set_layout.setVisibility(View.VISIBLE);
            if(csd_set_layout != null)
            csd_set_layout.setVisibility(View.GONE);
            if(tl_set_layout != null)
            tl_set_layout.setVisibility(View.GONE);
        }else if(view.getId() == R.id.csd_set_btn){
            show(csd_set_btn);
            if(wb_set_layout != null)
            wb_set_layout.setVisibility(View.GONE);
            if(csd_set_layout != null)
            csd_set_layout.setVisibility(View.VISIBLE);
            if(tl_set_layout != null)
            tl_set_layout.setVisibility(View.GONE);
        }else if(view.getId() == R.id.tl_set_btn){
            show(tl_set_btn);
            if(wb_set_layout != null)
            wb_set_layout.setVisibility(View.GONE);
            if(csd_set_layout != null)
            csd_set_layout.setVisibility(View.GONE);
            if(tl_set_layout != null)
            tl_set_layout.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.btn_wb_save){
            // Empty boxes are skipped, so only parameters with typed text are written. Example:
            // with only the dm max and qhm min boxes filled, data becomes [20, 19] and getParam
            // sends 20, then 19 a second later; the order follows these checks, not the numeric
            // order.
            data.clear();
            if(wb_dm_max_edit != null && !TextUtils.isEmpty(wb_dm_max_edit.getText().toString()))
                data.add(20);
            if(wb_dm_min_edit != null && !TextUtils.isEmpty(wb_dm_min_edit.getText().toString()))
                data.add(21);
            if(wb_cm_max_edit != null && !TextUtils.isEmpty(wb_cm_max_edit.getText().toString()))
                data.add(22);
            if(wb_cm_min_edit != null && !TextUtils.isEmpty(wb_cm_min_edit.getText().toString()))
                data.add(23);
            if(wb_qhm_max_edit != null && !TextUtils.isEmpty(wb_qhm_max_edit.getText().toString()))
                data.add(18);
            if(wb_qhm_min_edit != null && !TextUtils.isEmpty(wb_qhm_min_edit.getText().toString()))
                data.add(19);
            // A copy is passed so a later click that clears data cannot change the list the worker
            // thread is walking.
            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting),5);
        }else if(view.getId() == R.id.btn_csd_save){
            // This panel's boxes map to addresses 16, 17, 24 and 25, the same pairs the listener
            // uses to fill them.
            data.clear();
            if(csd_y_max_edit != null && !TextUtils.isEmpty(csd_y_max_edit.getText().toString()))
                data.add(16);
            if(csd_y_min_edit != null && !TextUtils.isEmpty(csd_y_min_edit.getText().toString()))
                data.add(17);
            if(csd_run_max_edit != null && !TextUtils.isEmpty(csd_run_max_edit.getText().toString()))
                data.add(24);
            if(csd_run_min_edit != null && !TextUtils.isEmpty(csd_run_min_edit.getText().toString()))
                data.add(25);
            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting),5);
        }else if(view.getId() == R.id.btn_tl_save){
            // This panel's two boxes map to addresses 31 and 32.
            data.clear();
            if(tl_max_edit != null && !TextUtils.isEmpty(tl_max_edit.getText().toString()))
                data.add(31);
            if(tl_min_edit != null && !TextUtils.isEmpty(tl_min_edit.getText().toString()))
                data.add(32);
            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting),4);
        }
    }

    /**
     * For each address it reads the text of the matching box when that request is sent, not when
     * save was clicked, and passes it as typed to reqSetParameters. An address with no branch
     * sends nothing but still waits one second.
     */
    private void getParam(List<Integer> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0;i<data.size();i++){
                    // This address-to-box mapping must match onClick and both listener switches;
                    // moving a box to another address means changing all four places.
                    if(data.get(i) == 20)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), wb_dm_max_edit.getText().toString());
                    else if(data.get(i) == 21)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), wb_dm_min_edit.getText().toString());
                    else if(data.get(i) == 22)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), wb_cm_max_edit.getText().toString());
                    else if(data.get(i) == 23)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), wb_cm_min_edit.getText().toString());
                    else if(data.get(i) == 18)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), wb_qhm_max_edit.getText().toString());
                    else if(data.get(i) == 19)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), wb_qhm_min_edit.getText().toString());
                    else if(data.get(i) == 16)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), csd_y_max_edit.getText().toString());
                    else if(data.get(i) == 17)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), csd_y_min_edit.getText().toString());
                    else if(data.get(i) == 24)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), csd_run_max_edit.getText().toString());
                    else if(data.get(i) == 25)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), csd_run_min_edit.getText().toString());
                    else if(data.get(i) == 31)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), tl_max_edit.getText().toString());
                    else if(data.get(i) == 32)
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), tl_min_edit.getText().toString());
                    // One second after each request before the next one, matching the pace of
                    // getParamAll.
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
     * Receives board events. A null event is logged and ignored, and every other event is logged
     * in full before the switch.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null){
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID)
            {
                case 399: // query parameters result
                    TcnBoardIF.getInstance().LoggerError(TAG+"   COMMAND_QUERY_PARAMETERS  ",cEventInfo.toString());
                    // m_lParam1 holds the address and m_lParam2 the value shown as text. Example:
                    // an event with m_lParam1 22 and m_lParam2 150 puts "150" in wb_cm_max_edit
                    // and removes 22 from addrList. Other addresses are ignored but still reach
                    // the size check below.
                    switch (cEventInfo.m_lParam1)
                    {
                        case 16: {
                            removeAddrList(16);
                            if(csd_y_max_edit != null){
                                csd_y_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 17: {
                            removeAddrList(17);
                            if(csd_y_min_edit != null){
                                csd_y_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 18: {
                            removeAddrList(18);
                            if(wb_qhm_max_edit != null){
                                wb_qhm_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 19: {
                            removeAddrList(19);
                            if(wb_qhm_min_edit != null){
                                wb_qhm_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 20: {
                            removeAddrList(20);
                            if(wb_dm_max_edit != null){
                                wb_dm_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 21: {
                            removeAddrList(21);
                            if(wb_dm_min_edit != null){
                                wb_dm_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 22: {
                            removeAddrList(22);
                            if(wb_cm_max_edit != null){
                                wb_cm_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 23: {
                            removeAddrList(23);
                            if(wb_cm_min_edit != null){
                                wb_cm_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 24: {
                            removeAddrList(24);
                            if(csd_run_max_edit != null){
                                csd_run_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 25: {
                            removeAddrList(25);
                            if(csd_run_min_edit != null){
                                csd_run_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 31: {
                            removeAddrList(31);
                            if(tl_max_edit != null){
                                tl_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 32: {
                            removeAddrList(32);
                            if(tl_min_edit != null){
                                tl_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                    }
                    // Checked after every query result; if any address never answers, its entry
                    // stays and this check does not hide the prompt.
                    if(addrList.size() <= 0){
                        hideLoading();
                    }
                    break;
                case 394: // set parameters result
                    // data here is the selection of the latest save click, which may differ from
                    // the request this event answers if two saves overlap.
                    TcnBoardIF.getInstance().LoggerError(TAG+"   CMD_SET_PARAMETERS  ",cEventInfo.toString() + "        data  : " + data.toString());
                    // One toast per set-result event, so a save that sends three addresses can
                    // show three toasts.
                    TcnUtilityUI.getToast(getContext(),getString(R.string.background_light_set_success));
                    break;
                // m_lParam1 0 shows the prompt, 1 hides it, and -10 hides it and shows the
                // background_drive_check_seriport string; any other value changes nothing.
                case 382: // board command answer
                    if(cEventInfo.m_lParam1 == 0){
                        showLoading(getString(R.string.background_lift_action),90);
                    }else if(1 == cEventInfo.m_lParam1){
                        hideLoading();
                    }
                    else if(-10 == cEventInfo.m_lParam1)
                    {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                // Handled the same way as 399: same address-to-box mapping, same removal from
                // addrList, same hide check. A change to one switch has to be made in the other as
                // well.
                case 389:

                    switch (cEventInfo.m_lParam1)
                    {
                        case 16: {
                            removeAddrList(16);
                            if(csd_y_max_edit != null){
                                csd_y_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 17: {
                            removeAddrList(17);
                            if(csd_y_min_edit != null){
                                csd_y_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 18: {
                            removeAddrList(18);
                            if(wb_qhm_max_edit != null){
                                wb_qhm_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 19: {
                            removeAddrList(19);
                            if(wb_qhm_min_edit != null){
                                wb_qhm_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 20: {
                            removeAddrList(20);
                            if(wb_dm_max_edit != null){
                                wb_dm_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 21: {
                            removeAddrList(21);
                            if(wb_dm_min_edit != null){
                                wb_dm_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 22: {
                            removeAddrList(22);
                            if(wb_cm_max_edit != null){
                                wb_cm_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 23: {
                            removeAddrList(23);
                            if(wb_cm_min_edit != null){
                                wb_cm_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 24: {
                            removeAddrList(24);
                            if(csd_run_max_edit != null){
                                csd_run_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 25: {
                            removeAddrList(25);
                            if(csd_run_min_edit != null){
                                csd_run_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 31: {
                            removeAddrList(31);
                            if(tl_max_edit != null){
                                tl_max_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                        case 32: {
                            removeAddrList(32);
                            if(tl_min_edit != null){
                                tl_min_edit.setText(cEventInfo.m_lParam2+"");
                            }
                            break;
                        }
                    }
                    if(addrList.size() <= 0){
                        hideLoading();
                    }
                    break;
            }
        }
    }

    /**
     * The parameter shadows the addr field. It scans addrList by index and removes entries equal
     * to addr, comparing int values because the list holds Integer objects; an address not in the
     * list leaves it unchanged.
     */
    private void removeAddrList(int addr){
        for(int i =0;i<addrList.size();i++){
            if(addrList.get(i).intValue() == addr){
                addrList.remove(i);
            }
        }
    }
}
