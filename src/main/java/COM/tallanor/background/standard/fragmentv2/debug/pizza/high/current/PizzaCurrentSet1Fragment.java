/*
 * A debug screen that reads, edits and writes six board parameters at addresses 30 to 35, and
 * sends open and close commands under action codes 9 and 13. On lazy creation it fills addrList
 * with all six addresses and shows a loading dialog, and a background thread queries each address
 * one second apart. Replies come back through VendListener, which is registered only between
 * resume and pause. Each reply fills the matching EditText and removes its address from addrList,
 * and the dialog is hidden once the list is empty. Save sends the values of non-empty fields,
 * restore sends fixed defaults, and both refill addrList before a worker thread writes to the
 * board.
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

public class PizzaCurrentSet1Fragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "PizzaCurrentSet1Fragment";
    private List<Button> btnList = new ArrayList<>();
    /**
     * Addresses still waiting for a reply from the board. It is refilled on load, Save and
     * restore, and shrunk by the listener, which hides the loading dialog when it becomes empty.
     * Each refill adds an address at most once.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    /**
     * Addresses chosen by the last Save or restore click. The listener logs this list when a
     * set-parameter result arrives.
     */
    private CopyOnWriteArrayList<Integer> data = new CopyOnWriteArrayList<>();
    /**
     * The six parameter addresses queried on load, in this order. Each one maps to one EditText in
     * the listener, Save and restore.
     */
    private Integer[] addr = {30, 31, 32, 33, 34, 35};
    /**
     * One listener instance is kept, so the object passed to unregisterListener in onPauseLazy is
     * the same one registered in onResumeLazy.
     */
    private VendListener m_vendListener = new VendListener();

    /******************************** 布局-底层阈值设置 ****************************/
    private TextView current_title_text1,current_title_text2,current_title_text3,current_title_text4,current_title_text5,current_title_text6,current_title_text7,current_title_text8,current_title_text9;;
    /**
     * The six fields hold the values of addresses 30 to 35, in declaration order. The first three
     * are qhk and the last three are cm.
     */
    private EditText pizza_qhk_max_edit, pizza_qhk_min_edit, pizza_qhk_max2_edit,pizza_cm_max_edit,pizza_cm_min_edit,pizza_cm_max2_edit;
    /******************************** 布局-气脢控制 ****************************/
    private Button qhk_open, qhk_close, cm_open, cm_close;
    /******************************** 布局-参数调整 ****************************/
    private Button hf_btn, save_btn;


    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_pickup_point_motor);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected void onCreateViewLazy(Bundle saveInstanceState) {
        // The superclass setup runs before setContentView and initView, so the view lookups have a
        // layout to search.
        super.onCreateViewLazy(saveInstanceState);
        // 加载布局文件
        setContentView(R.layout.bstand_v2_fragment_debug_pizza_current1_set);
        // 初始化
        initView();
        /**
         * 如果是其他国家要显示英文 就要设置高度重新计算;
         */
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            // 动态设置高度;
            setTextListSize(current_title_text1, current_title_text2,current_title_text3,current_title_text4,current_title_text5,current_title_text6,
                    current_title_text7,current_title_text8,current_title_text9);
            // For languages other than zh, the buttons and edit fields are resized along with the
            // title texts.
            setButtonListSize(qhk_open, qhk_close, cm_open, cm_close, hf_btn, save_btn);
            setEditListSize(pizza_qhk_max_edit, pizza_qhk_min_edit, pizza_qhk_max2_edit,pizza_cm_max_edit,pizza_cm_min_edit,pizza_cm_max2_edit);
        }

        // 添加加载动画
        showLoading(getString(R.string.bstand_over_debug_hint70), 15);
        // 初始化获取参数
        addrList.clear();
        // addrList is filled before getParamAll starts, so every query reply has an entry to
        // remove. The dialog is hidden only when all six have answered.
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }
        // Queries run off the UI thread. Results are not returned here but arrive later as
        // listener events.
        getParamAll();

    }

    /**
     * Sends one query per address in addr on a new thread, sleeping one second after each. With
     * six addresses the pass takes about six seconds, counting the final pause.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {

                    TcnBoardIF.getInstance().reqQueryParameters(-1, addr[i]);
                    try {
                        // An interrupt only cuts this pause short. The loop goes on to the next
                        // address.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }


    /**
     * Looks up every view and wires the six buttons to onClick. The fields stay null until this
     * runs, which is why the listener and Save check them for null before use.
     */
    private void initView() {
        /******************************** 底层阈值设置 ****************************/
        current_title_text1 = (TextView) findViewById(R.id.current_title_text1);
        current_title_text2 = (TextView) findViewById(R.id.current_title_text2);
        current_title_text3 = (TextView) findViewById(R.id.current_title_text3);
        current_title_text4 = (TextView) findViewById(R.id.current_title_text4);
        current_title_text5 = (TextView) findViewById(R.id.current_title_text5);
        current_title_text6 = (TextView) findViewById(R.id.current_title_text6);
        current_title_text7 = (TextView) findViewById(R.id.current_title_text7);
        current_title_text8 = (TextView) findViewById(R.id.current_title_text8);
        current_title_text9 = (TextView) findViewById(R.id.current_title_text9);
        pizza_qhk_max_edit = (EditText) findViewById(R.id.pizza_qhk_max_edit);
        pizza_qhk_min_edit = (EditText) findViewById(R.id.pizza_qhk_min_edit);
        pizza_qhk_max2_edit = (EditText) findViewById(R.id.pizza_qhk_max2_edit);
        pizza_cm_max_edit = (EditText) findViewById(R.id.pizza_cm_max_edit);
        pizza_cm_min_edit = (EditText) findViewById(R.id.pizza_cm_min_edit);
        pizza_cm_max2_edit = (EditText) findViewById(R.id.pizza_cm_max2_edit);

        /******************************** 气脢控制 ****************************/
        qhk_open = (Button) findViewById(R.id.qhk_open);
        qhk_close = (Button) findViewById(R.id.qhk_close);
        cm_open = (Button) findViewById(R.id.cm_open);
        cm_close = (Button) findViewById(R.id.cm_close);
        /******************************** 参数调整 ****************************/
        hf_btn = (Button) findViewById(R.id.hf_btn);
        save_btn = (Button) findViewById(R.id.save_btn);


        // 设置事件监听
        qhk_open.setOnClickListener(this);
        qhk_close.setOnClickListener(this);
        cm_open.setOnClickListener(this);
        cm_close.setOnClickListener(this);

        hf_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);


    }


    @Override
    protected void onResumeLazy() {
        // Board events reach the fields only while the listener is registered. Replies that arrive
        // while the fragment is paused are not seen, and their addresses stay in addrList.
        super.onResumeLazy();
        /**
         * 注册主板信息监听
         */
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        // Unregistering on pause stops events from writing into fields that are not on screen.
        super.onPauseLazy();
        /**
         * 解注册主板监听
         */
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onClick(View v) {
        // Each action button sends a fixed eight-character argument with action code 9 (qhk) or 13
        // (cm). "00000000" is used for open and "00010000" for close.
        if (v.getId() == R.id.qhk_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 9, "00000000");
        } else if (v.getId() == R.id.qhk_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 9, "00010000");
        } else if (v.getId() == R.id.cm_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00000000");
        } else if (v.getId() == R.id.cm_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00010000");
        } else if (v.getId() == R.id.save_btn) {
            // 页面数据保存
            data.clear();
            // Save adds an address only when its field has text. For example, if only the cm min
            // field is filled in, data becomes [34], and only address 34 is written and awaited.
            if (pizza_qhk_max_edit != null && !TextUtils.isEmpty(pizza_qhk_max_edit.getText().toString())) {
                data.add(30);
            }
            if (pizza_qhk_min_edit != null && !TextUtils.isEmpty(pizza_qhk_min_edit.getText().toString())) {
                data.add(31);
            }
            if (pizza_qhk_max2_edit != null && !TextUtils.isEmpty(pizza_qhk_max2_edit.getText().toString())) {
                data.add(32);
            }
            if (pizza_cm_max_edit != null && !TextUtils.isEmpty(pizza_cm_max_edit.getText().toString())) {
                data.add(33);
            }

            if (pizza_cm_min_edit != null && !TextUtils.isEmpty(pizza_cm_min_edit.getText().toString())) {
                data.add(34);
            }
            if (pizza_cm_max2_edit != null && !TextUtils.isEmpty(pizza_cm_max2_edit.getText().toString())) {
                data.add(35);
            }
            // addrList is replaced with the chosen addresses before sending, so that replies for
            // exactly these addresses empty it and close the dialog.
            addrList.clear();
            addrList.addAll(data);
            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 6);

        } else if (v.getId() == R.id.hf_btn) {
            // 恢复默认设置
            data.clear();
            // Restore always covers all six addresses, whatever the fields contain.
            data.add(30);
            data.add(31);
            data.add(32);
            data.add(33);
            data.add(34);
            data.add(35);
            addrList.clear();
            addrList.addAll(data);
            // A copy is passed for the same reason the comment in getParam gives.
            getParamHF(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 6);
        }
    }


    /**
     * 点击保存 设置参数
     */
    private void getParam(final List<Integer> data) {
        // Writes each address on a worker thread, one second apart. Each field's text is read when
        // its turn comes, not at click time. Text typed into the cm max2 field during the roughly
        // five seconds before address 35 is sent is therefore the value written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop reads its own copy of the addresses, so a second Save or restore
                // click that clears and refills the data field does not change which addresses
                // this thread still sends.
                for (int i = 0; i < data.size(); i++) {
                    // data.get(i) unboxes to int for the comparison. An address outside 30 to 35
                    // sends nothing but still takes a one-second pause.
                    if (data.get(i) == 30) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_qhk_max_edit.getText().toString());
                    } else if (data.get(i) == 31) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_qhk_min_edit.getText().toString());
                    } else if (data.get(i) == 32) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_qhk_max2_edit.getText().toString());
                    } else if (data.get(i) == 33) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cm_max_edit.getText().toString());
                    } else if (data.get(i) == 34) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cm_min_edit.getText().toString());
                    } else if (data.get(i) == 35) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cm_max2_edit.getText().toString());
                    }
                    try {
                        // The one-second gap after each write matches the spacing used by the
                        // initial queries.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }

    /**
     * 点击后 恢复设置 参数
     */
    private void getParamHF(final List<Integer> data) {
        // Writes fixed defaults on a worker thread, one second apart. Addresses 30 and 33 get
        // "3000", 31 and 34 get "50", and 32 and 35 get "90".
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) == 30) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "3000");
                    } else if (data.get(i) == 31) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "50");
                    } else if (data.get(i) == 32) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "90");
                    } else if (data.get(i) == 33) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "3000");
                    } else if (data.get(i) == 34) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "50");
                    } else if (data.get(i) == 35) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "90");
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
     * Removes entries equal to add by index. The comparison unboxes each Integer. Because each
     * refill adds an address at most once, one call removes at most one entry.
     */
    private void removeAddrList(int add) {
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == add) {
                addrList.remove(i);
            }
        }
    }


    /**
     * Handles board events: query and set replies fill the fields and tick addresses off addrList,
     * action progress drives the loading dialog, and set results show a toast.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before any field is read.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Every non-null event is logged in full before it is dispatched.
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            // Event IDs not listed below are only logged.
            switch (cEventInfo.m_iEventID) {
                // 查询参数结果
                case 399: {
                    TcnBoardIF.getInstance().LoggerError("PizzaCurrentSet1Fragment   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                    // m_lParam1 carries the address and m_lParam2 the value, shown as its decimal
                    // text. Addresses outside 30 to 35 change no field and remove nothing from
                    // addrList.
                    switch (cEventInfo.m_lParam1) {
                        case 30:
                            removeAddrList(30);
                            // The null check guards against an event that arrives before initView
                            // has bound the field.
                            if (pizza_qhk_max_edit != null) {
                                pizza_qhk_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 31:
                            removeAddrList(31);
                            if (pizza_qhk_min_edit != null) {
                                pizza_qhk_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 32:
                            removeAddrList(32);
                            if (pizza_qhk_max2_edit != null) {
                                pizza_qhk_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 33:
                            removeAddrList(33);
                            if (pizza_cm_max_edit != null) {
                                pizza_cm_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 34:
                            removeAddrList(34);
                            if (pizza_cm_min_edit != null) {
                                pizza_cm_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 35:
                            removeAddrList(35);
                            if (pizza_cm_max2_edit != null) {
                                pizza_cm_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                    }
                    // addrList is refilled on the initial load and on each Save or restore, so the
                    // loading dialog is hidden once every pending address has replied.
                    if (addrList.size() <= 0) {
                        hideLoading();
                    }
                }
                break;

                // Event 389 is handled exactly like 399: it fills the field for the reported
                // address and removes that address from addrList.
                case 389: {
                    switch (cEventInfo.m_lParam1) {
                        case 30:
                            removeAddrList(30);
                            if (pizza_qhk_max_edit != null) {
                                pizza_qhk_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 31:
                            removeAddrList(31);
                            if (pizza_qhk_min_edit != null) {
                                pizza_qhk_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 32:
                            removeAddrList(32);
                            if (pizza_qhk_max2_edit != null) {
                                pizza_qhk_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 33:
                            removeAddrList(33);
                            if (pizza_cm_max_edit != null) {
                                pizza_cm_max_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 34:
                            removeAddrList(34);
                            if (pizza_cm_min_edit != null) {
                                pizza_cm_min_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                        case 35:
                            removeAddrList(35);
                            if (pizza_cm_max2_edit != null) {
                                pizza_cm_max2_edit.setText(cEventInfo.m_lParam2 + "");
                            }
                            break;
                    }
                    // Either reply type can be the one that empties addrList and closes the
                    // dialog.
                    if (addrList.size() <= 0) {
                        hideLoading();
                    }
                }
                break;

                // For event 382, m_lParam1 of 0 shows the action loading dialog and 1 hides it. A
                // value of -10 hides it and shows a toast asking to check the serial port. Any
                // other value changes nothing.
                case 382: {
                    if (cEventInfo.m_lParam1 == 0) {
                        // The dialog opened here is closed by a later 382 event with m_lParam1 of
                        // 1 or -10.
                        showLoading(getString(R.string.background_lift_action), 90);
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                }
                break;

                // 设置参数结果
                case 394: {
                    // Every set-parameter result is logged together with the current data list and
                    // answered with a success toast, without checking the event's parameters.
                    // addrList and the loading dialog are left unchanged.
                    TcnBoardIF.getInstance().LoggerError("PizzaCurrentSet1Fragment   CMD_SET_PARAMETERS  ", cEventInfo.toString() + "        data  : " + data.toString());
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                }
                break;
            }

        }
    }
}
