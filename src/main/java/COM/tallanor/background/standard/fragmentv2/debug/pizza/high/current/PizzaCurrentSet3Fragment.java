/*
 * A debug screen that reads, edits and writes six numeric board parameters at addresses 39 to 44,
 * and sends open and close actions for three mechanisms. On lazy creation it shows a loading
 * indicator, fills addrList with the six addresses and starts a thread that queries each address
 * one second apart. VendListener receives the replies, writes each value into its matching edit
 * field and removes that address from addrList, hiding the loading once the list is empty. Save
 * and restore clicks collect addresses into data and start a thread that sends one set request per
 * address, one second apart. The listener is registered with the board singleton only between
 * resume and pause, so replies are handled only while the fragment is resumed.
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

public class PizzaCurrentSet3Fragment extends V2BaseLazyFragment implements View.OnClickListener{

    private static final String TAG = "PizzaCurrentSet3Fragment";
    private List<Button> btnList = new ArrayList<>();
    private TextView current_title_text1;
    private TextView current_title_text2;
    private TextView current_title_text3;
    private TextView current_title_text4;
    private TextView current_title_text5;
    private TextView current_title_text6;
    private TextView current_title_text7;
    private TextView current_title_text8;
    private TextView current_title_text9;
    private TextView current_title_text10;
    private TextView current_title_text11;
    private TextView current_title_text12;
    private TextView current_title_text13;

    /**
     * The sc and xz rows map in order (max, min, max2) to addresses 39, 40, 41 and 42, 43, 44 in
     * the query, save, restore and reply code.
     */
    private EditText pizza_sc_max_edit;
    private EditText pizza_sc_min_edit;
    private EditText pizza_sc_max2_edit;
    private EditText pizza_xz_max_edit;
    private EditText pizza_xz_min_edit;
    private EditText pizza_xz_max2_edit;
    private EditText pizza_jj_max_edit;
    private EditText pizza_jj_min_edit;
    private EditText pizza_jj_max2_edit;

    private Button sc_open;
    private Button sc_close;
    private Button xz_open;
    private Button xz_close;
    private Button jj_open;
    private Button jj_close;
    private Button hf_btn;
    private Button save_btn;
    /**
     * Startup addresses that still await a query reply. It is filled only in onCreateViewLazy and
     * emptied by removeAddrList as replies arrive. Once it is empty, every later 389 or 399 event
     * hides the loading at once.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    /**
     * Addresses chosen by the last save or restore click. It is cleared and refilled on each
     * click, and the worker thread started by that click reads its own copy by index.
     */
    private CopyOnWriteArrayList<Integer> data = new CopyOnWriteArrayList<>();
    // Parameter addresses: 39-41 for sc (max, min, max2), 42-44 for xz (max, min, max2)
    private Integer[] addr = new Integer[]{39, 40, 41, 42, 43, 44};
    /**
     * One instance is kept in a field so that onPauseLazy unregisters the same object that
     * onResumeLazy registered.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_platform_motor);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_pizza_current3_set);
        // initView must run first because the size setters below and the click handling use the
        // view fields it fills.
        initView();
        // The size setters are called only when the background language setting is not "zh". For
        // "zh" this method leaves the title, button and edit sizes untouched.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(current_title_text1, current_title_text2, current_title_text3, current_title_text4,
                    current_title_text5, current_title_text6, current_title_text7, current_title_text8,
                    current_title_text9, current_title_text10, current_title_text11, current_title_text12,
                    current_title_text13);
            setButtonListSize(sc_open, sc_close, xz_open, xz_close, jj_open, jj_close, hf_btn, save_btn);

            setEditListSize(pizza_sc_max_edit,
                    pizza_sc_min_edit,
                    pizza_sc_max2_edit,
                    pizza_xz_max_edit,
                    pizza_xz_min_edit,
                    pizza_xz_max2_edit,
                    pizza_jj_max_edit,
                    pizza_jj_min_edit,
                    pizza_jj_max2_edit);
        }
        // The loading is shown before the queries start. With six addresses spaced 1000 ms apart,
        // the last request goes out about five seconds after the first. The loading is hidden
        // earlier if all six replies arrive first.
        showLoading(getString(R.string.bstand_over_debug_hint70),15);
        // Clearing before refilling keeps addresses from being duplicated if the view is created
        // again on the same instance.
        addrList.clear();
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }
        // addrList is filled before the queries start, so an early reply cannot find the list
        // empty and hide the loading too soon.
        getParamAll();
    }

    /**
     * Sends one query per entry in addr on a new thread, pausing 1000 ms after each, so requests
     * reach the board spaced out instead of back to back. The method returns at once, and the
     * values come back only through VendListener events.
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
                        // An interruption is only printed, and the loop goes on with the next
                        // address.
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Looks up every view by id and makes this fragment the click handler for all eight buttons.
     * onClick tells the buttons apart by view id.
     */
    private void initView() {
        current_title_text1 = (TextView) findViewById(R.id.current_title_text1);
        current_title_text2 = (TextView) findViewById(R.id.current_title_text2);
        current_title_text3 = (TextView) findViewById(R.id.current_title_text3);
        current_title_text4 = (TextView) findViewById(R.id.current_title_text4);
        current_title_text5 = (TextView) findViewById(R.id.current_title_text5);
        current_title_text6 = (TextView) findViewById(R.id.current_title_text6);
        current_title_text7 = (TextView) findViewById(R.id.current_title_text7);
        current_title_text8 = (TextView) findViewById(R.id.current_title_text8);
        current_title_text9 = (TextView) findViewById(R.id.current_title_text9);
        current_title_text10 = (TextView) findViewById(R.id.current_title_text10);
        current_title_text11 = (TextView) findViewById(R.id.current_title_text11);
        current_title_text12 = (TextView) findViewById(R.id.current_title_text12);
        current_title_text13 = (TextView) findViewById(R.id.current_title_text13);

        pizza_sc_max_edit = (EditText) findViewById(R.id.pizza_sc_max_edit);
        pizza_sc_min_edit = (EditText) findViewById(R.id.pizza_sc_min_edit);
        pizza_sc_max2_edit = (EditText) findViewById(R.id.pizza_sc_max2_edit);
        pizza_xz_max_edit = (EditText) findViewById(R.id.pizza_xz_max_edit);
        pizza_xz_min_edit = (EditText) findViewById(R.id.pizza_xz_min_edit);
        pizza_xz_max2_edit = (EditText) findViewById(R.id.pizza_xz_max2_edit);
        pizza_jj_max_edit = (EditText) findViewById(R.id.pizza_jj_max_edit);
        pizza_jj_min_edit = (EditText) findViewById(R.id.pizza_jj_min_edit);
        pizza_jj_max2_edit = (EditText) findViewById(R.id.pizza_jj_max2_edit);

        sc_open = (Button) findViewById(R.id.sc_open);
        sc_close = (Button) findViewById(R.id.sc_close);

        xz_open = (Button) findViewById(R.id.xz_open);
        xz_close = (Button) findViewById(R.id.xz_close);

        jj_open = (Button) findViewById(R.id.jj_open);
        jj_close = (Button) findViewById(R.id.jj_close);

        hf_btn = (Button) findViewById(R.id.hf_btn);

        save_btn = (Button) findViewById(R.id.save_btn);
        sc_open.setOnClickListener(this);
        sc_close.setOnClickListener(this);
        xz_open.setOnClickListener(this);
        xz_close.setOnClickListener(this);
        jj_open.setOnClickListener(this);
        jj_close.setOnClickListener(this);
        hf_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
    }

    @Override
    protected  void onResumeLazy(){
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected  void onPauseLazy(){
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Save sends only the sc and xz fields that hold text, in the fixed order 39 to 44. For
     * example, if only sc max and xz min are filled, data becomes [39, 43] and two set requests go
     * out one second apart. Empty fields are skipped rather than sent blank. The six open and
     * close buttons each send one fixed action request, and restore sends fixed values for all six
     * addresses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_btn) {
            data.clear();
            if (pizza_sc_max_edit != null && !TextUtils.isEmpty(pizza_sc_max_edit.getText().toString())) {
                data.add(39);
            }
            if (pizza_sc_min_edit != null && !TextUtils.isEmpty(pizza_sc_min_edit.getText().toString())) {
                data.add(40);
            }
            if (pizza_sc_max2_edit != null && !TextUtils.isEmpty(pizza_sc_max2_edit.getText().toString())) {
                data.add(41);
            }
            if (pizza_xz_max_edit != null && !TextUtils.isEmpty(pizza_xz_max_edit.getText().toString())) {
                data.add(42);
            }
            if (pizza_xz_min_edit != null && !TextUtils.isEmpty(pizza_xz_min_edit.getText().toString())) {
                data.add(43);
            }
            if (pizza_xz_max2_edit != null && !TextUtils.isEmpty(pizza_xz_max2_edit.getText().toString())) {
                data.add(44);
            }
            // The thread gets a copy of data, so clearing the field on a later click does not
            // change a run already in progress.
            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 5);
        } else if (v.getId() == R.id.sc_open) {
            // Action 19 belongs to the sc buttons, 20 to xz and 21 to jj. Open and close on the
            // same row differ only in the fixed string argument, which is passed through
            // unchanged.
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00000000");
        } else if (v.getId() == R.id.sc_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00010000");
        } else if (v.getId() == R.id.xz_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00000000");
        } else if (v.getId() == R.id.xz_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00010000");
        } else if (v.getId() == R.id.jj_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 21, "00000000");
        } else if (v.getId() == R.id.jj_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 21, "00010000");
        } else if (v.getId() == R.id.hf_btn) {
            // Restore defaults for all six parameters
            data.clear();
            data.add(39);
            data.add(40);
            data.add(41);
            data.add(42);
            data.add(43);
            data.add(44);
            // Restore does not read the edit fields. The fields change only when the board later
            // reports values back.
            getParamHF(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 5);
        }
    }

    /**
     * Walks its own list by index. For each address it reads the matching edit's text at the
     * moment the loop reaches it, sends a set request and then sleeps 1000 ms. An edit changed
     * while the run is in progress therefore sends its new text. An address outside 39 to 44 only
     * causes the pause.
     */
    private void getParam(List<Integer> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    // data.get(i) is an Integer compared with an int literal, so it is unboxed and
                    // compared by value, not by object identity.
                    if (data.get(i) == 39) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_sc_max_edit.getText().toString());
                    } else if (data.get(i) == 40) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_sc_min_edit.getText().toString());
                    } else if (data.get(i) == 41) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_sc_max2_edit.getText().toString());
                    } else if (data.get(i) == 42) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_xz_max_edit.getText().toString());
                    } else if (data.get(i) == 43) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_xz_min_edit.getText().toString());
                    } else if (data.get(i) == 44) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_xz_max2_edit.getText().toString());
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
     * Uses the same loop and spacing as getParam but sends a fixed string per address: "3000" for
     * 39 and 42, "99" for 40, "100" for 41 and 43, and "70" for 44.
     */
    private void getParamHF(List<Integer> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) == 39) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "3000");
                    } else if (data.get(i) == 40) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "99");
                    } else if (data.get(i) == 41) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "100");
                    } else if (data.get(i) == 42) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "3000");
                    } else if (data.get(i) == 43) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "100");
                    } else if (data.get(i) == 44) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "70");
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
     * Receives every board event while registered, logs each non-null one, and acts only on event
     * ids 389, 399, 394 and 382. Any other id is only logged.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance()
                        .LoggerError(TAG,
                                "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());

            switch (cEventInfo.m_iEventID) {
                // Events 389 and 399 are handled the same way. m_lParam1 is the address and
                // m_lParam2 its value, written into the matching edit as decimal text. An address
                // outside 39 to 44 changes no field but still reaches the empty check below.
                case 389:
                    switch (cEventInfo.m_lParam1) {
                        case 39:
                            removeAddrList(39);
                            if (pizza_sc_max_edit != null) {
                                pizza_sc_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 40:
                            removeAddrList(40);
                            if (pizza_sc_min_edit != null) {
                                pizza_sc_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 41:
                            removeAddrList(41);
                            if (pizza_sc_max2_edit != null) {
                                pizza_sc_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 42:
                            removeAddrList(42);
                            if (pizza_xz_max_edit != null) {
                                pizza_xz_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 43:
                            removeAddrList(43);
                            if (pizza_xz_min_edit != null) {
                                pizza_xz_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 44:
                            removeAddrList(44);
                            if (pizza_xz_max2_edit != null) {
                                pizza_xz_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                    }
                    // The loading stays up until every startup address has replied. For example,
                    // after replies for 39 and 40, four addresses remain and nothing is hidden.
                    if(addrList.size() <= 0){
                        hideLoading();
                    }
                    break;
                // This case differs from 389 only in the extra log line tagged for parameter
                // queries.
                case 399:
                    TcnBoardIF.getInstance()
                            .LoggerError(TAG + "   COMMAND_QUERY_PARAMETERS  ",
                                    cEventInfo.toString());
                    switch (cEventInfo.m_lParam1) {
                        case 39:
                            removeAddrList(39);
                            if (pizza_sc_max_edit != null) {
                                pizza_sc_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 40:
                            removeAddrList(40);
                            if (pizza_sc_min_edit != null) {
                                pizza_sc_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 41:
                            removeAddrList(41);
                            if (pizza_sc_max2_edit != null) {
                                pizza_sc_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 42:
                            removeAddrList(42);
                            if (pizza_xz_max_edit != null) {
                                pizza_xz_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 43:
                            removeAddrList(43);
                            if (pizza_xz_min_edit != null) {
                                pizza_xz_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 44:
                            removeAddrList(44);
                            if (pizza_xz_max2_edit != null) {
                                pizza_xz_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                    }
                    if(addrList.size() <= 0){
                        hideLoading();
                    }
                    break;
                // A set confirmation is logged together with the current data contents and shows a
                // success toast. It neither hides the loading nor touches the edit fields.
                case 394:
                    TcnBoardIF.getInstance()
                            .LoggerError(TAG + "   CMD_SET_PARAMETERS  ",
                                    cEventInfo.toString() + "        data  : " + data.toString());
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    break;
                // For event 382, m_lParam1 of 0 shows a loading with 90 as its second argument,
                // and 1 hides it. -10 hides it and shows a toast asking to check the serial port.
                // Any other value is ignored.
                case 382:
                    if (0 == cEventInfo.m_lParam1) {
                        showLoading(getString(R.string.background_lift_action), 90);
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {// 串口驱动打开失败
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
            }
        }
    }

    /**
     * Scans addrList by index and removes the entry equal to type. Because startup fills the list
     * once from the distinct values in addr, each address appears at most once. A type not in the
     * list leaves it unchanged.
     */
    private void removeAddrList(int type) {
        for (int i = 0; i < addrList.size(); i++) {
            // The Integer from the list is unboxed for comparison with the int argument, so values
            // are compared, not object identities.
            if (addrList.get(i) == type) {
                addrList.remove(i);
            }
        }
    }
}
