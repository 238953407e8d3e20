/*
 * Debug screen that reads and writes three numeric board parameters, at addresses 57, 58 and 59,
 * through TcnBoardIF, and sends open and close actions. On lazy creation it shows a loading hint,
 * fills addrList with the three addresses and starts a worker thread that queries each address one
 * second apart. VendListener gets each reply, writes the value into the matching edit field and
 * drops that address from addrList, hiding the loading hint once the list is empty. Save sends
 * only the filled fields, while the hf button sends three fixed values. The listener is registered
 * on resume and unregistered on pause, so replies that arrive while paused are not seen.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high.current;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class PizzaCurrentSet5Fragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Log tag for every message VendListener writes.
     */
    private final static String TAG = "PizzaCurrentSet5Fragment";
    private TextView current_title_text1, current_title_text2, current_title_text3, current_title_text7, current_title_text9;
    private EditText pizza_cb_max_edit, pizza_cb_min_edit, pizza_cb_max2_edit;
    private Button cb_open, cb_close, hf_btn, save_btn;
    private List<Button> btnList = new ArrayList<>();
    /**
     * Addresses still waiting for a query reply; VendListener removes each one as its reply
     * arrives and hides loading once none are left.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    /**
     * Addresses picked by the last save or hf click; each click replaces the list, and event 394
     * logs it.
     */
    private CopyOnWriteArrayList<Integer> data = new CopyOnWriteArrayList<>();
    private Integer[] addr = {57, 58, 59};
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.bstand_v2_fragment_debug_pizza_current5_set);
        initView();
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(current_title_text1, current_title_text2, current_title_text3, current_title_text7, current_title_text9);
            setButtonListSize(cb_open, cb_close, hf_btn, save_btn);
            setEditListSize(pizza_cb_max_edit, pizza_cb_min_edit, pizza_cb_max2_edit);
        }
        // Shown before any query is sent; VendListener hides it once all three addresses have
        // answered.
        showLoading(getString(R.string.bstand_over_debug_hint70), 5);
        // Cleared before refilling so a recreated view waits on all three addresses again rather
        // than on leftovers.
        addrList.clear();
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }
        getParamAll();
    }

    /**
     * Queries run on a new thread with a 1000 ms sleep after each, so three queries take about
     * three seconds without blocking the caller; every request passes -1 as its first argument.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {
                    TcnBoardIF.getInstance().reqQueryParameters(-1, addr[i]);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void initView() {
        current_title_text1 = (TextView) findViewById(R.id.current_title_text1);
        current_title_text2 = (TextView) findViewById(R.id.current_title_text2);
        current_title_text3 = (TextView) findViewById(R.id.current_title_text3);
        current_title_text7 = (TextView) findViewById(R.id.current_title_text7);
        current_title_text9 = (TextView) findViewById(R.id.current_title_text9);
        pizza_cb_max_edit = (EditText) findViewById(R.id.pizza_cb_max_edit);
        pizza_cb_min_edit = (EditText) findViewById(R.id.pizza_cb_min_edit);
        pizza_cb_max2_edit = (EditText) findViewById(R.id.pizza_cb_max2_edit);
        cb_open = (Button) findViewById(R.id.cb_open);
        cb_close = (Button) findViewById(R.id.cb_close);
        hf_btn = (Button) findViewById(R.id.hf_btn);
        save_btn = (Button) findViewById(R.id.save_btn);
        cb_open.setOnClickListener(this);
        cb_close.setOnClickListener(this);
        hf_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Board events reach this screen only between resume and pause.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_btn) {
            // A new list per click means a thread still running from an earlier click keeps its
            // own list and is not changed under it.
            data = new CopyOnWriteArrayList<>();
            // Only non-empty fields are sent; for example, with just the min field filled, data is
            // [58] and one request goes out. With all three empty the thread sends nothing, but
            // loading is still shown.
            if (pizza_cb_max_edit != null && !TextUtils.isEmpty(pizza_cb_max_edit.getText().toString())) {
                data.add(57);
            }
            if (pizza_cb_min_edit != null && !TextUtils.isEmpty(pizza_cb_min_edit.getText().toString())) {
                data.add(58);
            }
            if (pizza_cb_max2_edit != null && !TextUtils.isEmpty(pizza_cb_max2_edit.getText().toString())) {
                data.add(59);
            }
            getParam(data);
            showLoading(getString(R.string.background_drive_setting), 5);
        } else if (view.getId() == R.id.cb_open) {
            // Action 18 with this string; the close button sends action 18 with a string that
            // differs in one digit.
            TcnBoardIF.getInstance().reqActionDo(-1, 18, "00010000");
        } else if (view.getId() == R.id.cb_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 18, "00000000");
        }else if (view.getId() == R.id.hf_btn) {
            // Always writes all three addresses, whatever the fields hold.
            data = new CopyOnWriteArrayList<>();
            data.add(57);
            data.add(58);
            data.add(59);
            getParamHF(data);
            showLoading(getString(R.string.background_drive_setting), 5);
        }
    }

    /**
     * Field text is read on the worker thread at send time, so an edit made during a one-second
     * gap is what gets sent for a later address. The text is passed as is.
     */
    private void getParam(List<Integer> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) == 57) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cb_max_edit.getText().toString());
                    } else if (data.get(i) == 58) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cb_min_edit.getText().toString());
                    } else if (data.get(i) == 59) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cb_max2_edit.getText().toString());
                    }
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
     * Same pacing as getParam, but with fixed values: "3500" for 57, "50" for 58 and "85" for 59.
     */
    private void getParamHF(List<Integer> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) == 57) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i),"3500");
                    } else if (data.get(i) == 58) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i),"50");
                    } else if (data.get(i) == 59) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i),"85");
                    }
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
     * Removes entries equal to addr; the Integer is unboxed, so values are compared, not
     * references. A repeat reply for an address already removed leaves the list unchanged.
     */
    private void removeAddrList(int addr) {
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == addr) {
                addrList.remove(i);
            }
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_oven_door_motor);
    }

    /**
     * Handles board events for this screen: step results drive the loading hint, and parameter
     * replies fill the fields.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            // Events with any other id are logged above and otherwise ignored.
            switch (cEventInfo.m_iEventID) {
                // procedure step result
                case 382:
                    // A param1 of 0 shows a loading hint, 1 hides it, and -10 hides it and shows
                    // the serial-port check toast; any other value does nothing.
                    if (cEventInfo.m_lParam1 == 0) {
                        showLoading(getString(R.string.background_lift_action), 90);
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                // query parameters
                case 399:
                    TcnBoardIF.getInstance().LoggerError(TAG + "   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                    // param1 holds the address and param2 the value, written as decimal text.
                    // Example: param1 58 and param2 50 set the min field to "50" and shrink
                    // addrList from [57, 58, 59] to [57, 59].
                    switch (cEventInfo.m_lParam1) {
                        case 57:
                            removeAddrList(57);
                            if (pizza_cb_max_edit != null) {
                                pizza_cb_max_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        case 58:
                            removeAddrList(58);
                            if (pizza_cb_min_edit != null) {
                                pizza_cb_min_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        case 59:
                            removeAddrList(59);
                            if (pizza_cb_max2_edit != null) {
                                pizza_cb_max2_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                    }
                    // Save and hf do not refill addrList, so once the first three replies are in
                    // it stays empty and any later reply hides loading at once.
                    if (addrList.size() <= 0) {
                        hideLoading();
                    }
                    break;
                // set parameters
                case 394:
                    // Each set reply logs and toasts success; the fields are left as typed.
                    TcnBoardIF.getInstance().LoggerError(TAG + "   CMD_SET_PARAMETERS  ", cEventInfo.toString() + "        data  : " + data.toString());
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    break;
                // Handled the same way as the query reply 399: the field is filled and the address
                // is removed.
                case 389:
                    switch (cEventInfo.m_lParam1) {
                        case 57:
                            removeAddrList(57);
                            if (pizza_cb_max_edit != null) {
                                pizza_cb_max_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        case 58:
                            removeAddrList(58);
                            if (pizza_cb_min_edit != null) {
                                pizza_cb_min_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        case 59:
                            removeAddrList(59);
                            if (pizza_cb_max2_edit != null) {
                                pizza_cb_max2_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                    }
                    if (addrList.size() <= 0) {
                        hideLoading();
                    }
                    break;
            }
        }
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

}
