/*
 * A debug screen that reads and writes nine motor current limits, at board parameter addresses 48
 * to 56, for three motor groups ("sc", "xz", "jj"). Each group has a max, a min and a max2 field.
 * It can also send open and close actions to each group. On creation it queries every address on a
 * background thread, one request per second. The registered VendListener fills each field as the
 * board answers and hides the loading view once all addresses have replied. Save writes only the
 * non-empty fields, and restore writes a fixed default for every address, both paced one per
 * second on their own threads.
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

/**
 * 披萨主板电机电流检测 设置 4
 */
public class PizzaCurrentSet4Fragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Log tag passed to TcnBoardIF.LoggerError for every event this screen receives.
     */
    private static final String TAG = "PizzaCurrentSet4Fragment";

    private TextView current_title_text1,current_title_text2,current_title_text3,current_title_text4,current_title_text5,current_title_text6,current_title_text7,current_title_text8,current_title_text9,current_title_text10,current_title_text11,current_title_text12,current_title_text13;

    /**
     * One field per board parameter, in address order: sc max/min/max2 map to 48-50, xz to 51-53,
     * jj to 54-56.
     */
    private EditText pizza_sc_max_edit,pizza_sc_min_edit,pizza_sc_max2_edit,pizza_xz_max_edit,pizza_xz_min_edit,pizza_xz_max2_edit,pizza_jj_max_edit,pizza_jj_min_edit,pizza_jj_max2_edit;
    private Button sc_open,sc_close,xz_open,xz_close,jj_open,jj_close,hf_btn,save_btn;

    private List<Button> btnList = new ArrayList<>();

    /**
     * Addresses still waiting for a query answer; the listener removes each as it replies and
     * hides the loading view when the list is empty.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();

    /**
     * Addresses chosen by the last save or restore click. Workers get a copy, so this field is
     * only read again when event 394 is logged.
     */
    private  CopyOnWriteArrayList<Integer> data = new CopyOnWriteArrayList<>();

    /**
     * The nine parameter addresses this screen handles; both the initial query and the pending
     * list are built from this array.
     */
    private Integer[] addr = new Integer[]{48,49,50,51,52,53,54,55,56};

    /**
     * A single instance is kept so that unregisterListener in onPauseLazy removes the same object
     * that onResumeLazy registered.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_pizza_current4_set);

        initView();
        // Any language other than "zh" shrinks all titles, buttons and inputs through the
        // base-class size helpers.
        boolean isChina = TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh");
        if (!isChina) {
            setTextListSize(current_title_text1,current_title_text2,current_title_text3,current_title_text4,current_title_text5,current_title_text6,current_title_text7,current_title_text8,
                    current_title_text9,current_title_text10,current_title_text11,current_title_text12,current_title_text13
            );
            setButtonListSize(sc_open,sc_close,xz_open,xz_close,jj_open,jj_close,hf_btn,save_btn
            );
            setEditListSize(pizza_sc_max_edit,pizza_sc_min_edit,pizza_sc_max2_edit,pizza_xz_max_edit,pizza_xz_min_edit,pizza_xz_max2_edit,pizza_jj_max_edit,pizza_jj_min_edit,pizza_jj_max2_edit
            );
        }
        // The loading view stays up until every address in addrList has been answered (see the
        // 389/399 case) or event 382 hides it.
        showLoading(getString(R.string.bstand_over_debug_hint70), 15);
        // Clearing first means a recreated view starts with exactly the nine addresses pending,
        // with no entries left over from an earlier load.
        addrList.clear();
        for (int i=0;i<addr.length;i++){
            addrList.add(addr[i]);
        }
        getParamAll();
    }

    /**
     * 读取所有参数
     */
    private void getParamAll(){

        // Queries run off the UI thread because each is followed by a one-second sleep; nine
        // addresses take about nine seconds to send.
        new Thread(new Runnable(){
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {
                    TcnBoardIF.getInstance().reqQueryParameters(-1,addr[i]);
                    try {
                        // Spaces requests one second apart; an interrupt only prints the trace and
                        // the loop carries on with the next address.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        }

    /**
     * Binds every view from the layout and routes all eight buttons to onClick; it must run before
     * the language check, which sizes these fields.
     */
    private void initView() {
        current_title_text1 = (TextView)findViewById(R.id.current_title_text1);
        current_title_text2 = (TextView)findViewById(R.id.current_title_text2);
        current_title_text3 = (TextView)findViewById(R.id.current_title_text3);
        current_title_text4 = (TextView)findViewById(R.id.current_title_text4);
        current_title_text5 = (TextView)findViewById(R.id.current_title_text5);
        current_title_text6 = (TextView)findViewById(R.id.current_title_text6);
        current_title_text7 = (TextView)findViewById(R.id.current_title_text7);
        current_title_text8 = (TextView)findViewById(R.id.current_title_text8);
        current_title_text9 = (TextView)findViewById(R.id.current_title_text9);
        current_title_text10 = (TextView)findViewById(R.id.current_title_text10);
        current_title_text11 = (TextView)findViewById(R.id.current_title_text11);
        current_title_text12 = (TextView)findViewById(R.id.current_title_text12);
        current_title_text13 = (TextView)findViewById(R.id.current_title_text13);

        pizza_sc_max_edit = (EditText)findViewById(R.id.pizza_sc_max_edit);
        pizza_sc_min_edit = (EditText)findViewById(R.id.pizza_sc_min_edit);
        pizza_sc_max2_edit = (EditText)findViewById(R.id.pizza_sc_max2_edit);
        pizza_xz_max_edit = (EditText)findViewById(R.id.pizza_xz_max_edit);
        pizza_xz_min_edit = (EditText)findViewById(R.id.pizza_xz_min_edit);
        pizza_xz_max2_edit = (EditText)findViewById(R.id.pizza_xz_max2_edit);
        pizza_jj_max_edit = (EditText)findViewById(R.id.pizza_jj_max_edit);
        pizza_jj_min_edit = (EditText)findViewById(R.id.pizza_jj_min_edit);
        pizza_jj_max2_edit = (EditText)findViewById(R.id.pizza_jj_max2_edit);

        sc_open = (Button)findViewById(R.id.sc_open);
        sc_close = (Button)findViewById(R.id.sc_close);
        xz_open = (Button)findViewById(R.id.xz_open);
        xz_close = (Button)findViewById(R.id.xz_close);
        jj_open = (Button)findViewById(R.id.jj_open);
        jj_close = (Button)findViewById(R.id.jj_close);
        hf_btn = (Button)findViewById(R.id.hf_btn);
        save_btn = (Button)findViewById(R.id.save_btn);



        sc_open.setOnClickListener(this);
        sc_close.setOnClickListener(this);
        xz_open.setOnClickListener(this);
        xz_close.setOnClickListener(this);
        jj_open.setOnClickListener(this);
        jj_close.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        hf_btn.setOnClickListener(this);


    }
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Board events reach this screen only between resume and pause; answers that arrive while
        // it is paused are not applied to the fields.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);

    }

    @Override
    public void onClick(View view) {
        // Save sends only fields with text. For example, if only the sc min and jj max fields are
        // filled, data becomes [49, 54] and just those two are written.
        if (view.getId() == R.id.save_btn) {
            data.clear();
            if (pizza_sc_max_edit != null && !TextUtils.isEmpty(pizza_sc_max_edit.getText().toString())) {
                data.add(48);
            }
            if (pizza_sc_min_edit != null && !TextUtils.isEmpty(pizza_sc_min_edit.getText().toString())) {
                data.add(49);
            }
            if (pizza_sc_max2_edit != null && !TextUtils.isEmpty(pizza_sc_max2_edit.getText().toString())) {
                data.add(50);
            }
            if (pizza_xz_max_edit != null && !TextUtils.isEmpty(pizza_xz_max_edit.getText().toString())) {
                data.add(51);
            }
            if (pizza_xz_min_edit != null && !TextUtils.isEmpty(pizza_xz_min_edit.getText().toString())) {
                data.add(52);
            }
            if (pizza_xz_max2_edit != null && !TextUtils.isEmpty(pizza_xz_max2_edit.getText().toString())) {
                data.add(53);
            }
            if (pizza_jj_max_edit != null && !TextUtils.isEmpty(pizza_jj_max_edit.getText().toString())) {
                data.add(54);
            }
            if (pizza_jj_min_edit != null && !TextUtils.isEmpty(pizza_jj_min_edit.getText().toString())) {
                data.add(55);
            }
            if (pizza_jj_max2_edit != null && !TextUtils.isEmpty(pizza_jj_max2_edit.getText().toString())) {
                data.add(56);
            }
            // The worker gets a copy, so a later click that clears data cannot change the list it
            // is iterating.
            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 5);

        } else if (view.getId() == R.id.sc_open) {
            // Open and close for a group use the same action number (15 sc, 16 xz, 17 jj) and
            // differ only in the data string.
            TcnBoardIF.getInstance().reqActionDo(-1, 15, "00000000");
        } else if (view.getId() == R.id.sc_close) {
            TcnBoardIF.getInstance().reqActionDo(-1,15, "00010000");
        } else if (view.getId() == R.id.xz_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 16, "00000000");
        } else if (view.getId() == R.id.xz_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 16, "00010000");
        } else if (view.getId() == R.id.jj_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 17, "00000000");
        } else if (view.getId() == R.id.jj_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 17, "00010000");
        } else if (view.getId() == R.id.hf_btn) {
            // 恢复出厂值
            data.clear();
            // Restore always writes all nine addresses, no matter what the fields contain.
            data.add(48);
            data.add(49);
            data.add(50);
            data.add(51);
            data.add(52);
            data.add(53);
            data.add(54);
            data.add(55);
            data.add(56);
            getParamHF(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 5);
        }
    }


    /**
     * Writes each listed address from its matching field. The text is read when that address's
     * request is sent, up to several seconds after the click, so edits made in that window are
     * what the board receives. Addresses outside 48-56 send nothing but still take a one-second
     * pause.
     */
    private  void   getParam (List<Integer> data){
new Thread(new Runnable(){
    @Override
    public void run() {
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i) == 48) {
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_sc_max_edit.getText().toString());
            }else if(data.get(i) == 49){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_sc_min_edit.getText().toString());
            }else if(data.get(i) == 50){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_sc_max2_edit.getText().toString());
            }else if(data.get(i) == 51){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_xz_max_edit.getText().toString());
            }else if(data.get(i) == 52){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_xz_min_edit.getText().toString());
            }else if(data.get(i) == 53){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_xz_max2_edit.getText().toString());
            }else if(data.get(i) == 54){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_jj_max_edit.getText().toString());
            }else if(data.get(i) == 55){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_jj_min_edit.getText().toString());
            }else if(data.get(i) == 56){
                TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_jj_max2_edit.getText().toString());
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }}
}).start();
    }

    /**
     * Writes fixed defaults per address: max 3000/3000/2500, min 100/100/50 and max2 80/70/100 for
     * sc/xz/jj. The fields are not updated here; they change only when a later query result
     * arrives.
     */
    private void getParamHF (List<Integer> data){
        new Thread(new Runnable(){
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i) == 48) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "3000");
                    }else if(data.get(i) == 49){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "100");
                    }else if(data.get(i) == 50){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "80");
                    }else if(data.get(i) == 51){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "3000");
                    }else if(data.get(i) == 52){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "100");
                    }else if(data.get(i) == 53){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "70");
                    }else if(data.get(i) == 54){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "2500");
                    }else if(data.get(i) == 55){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "50");
                    }else if(data.get(i) == 56){
                        TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "100");
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }}
        }).start();
    }
    /**
     * 根据返回地址移除已设置值地址
     */
    private void removeAddrList (int addr){
        // Removes every entry equal to addr; addresses not in the list, such as a repeat answer
        // for one already removed, leave it unchanged.
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == addr) {
                addrList.remove(i);
            }
        }
    }
    /**
     * Handles board events for this screen: board-check status, parameter query results that fill
     * the fields, and parameter set confirmations.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // A null event is logged and ignored, so the switch below never sees null.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Every event is logged in full, including event IDs this switch does not handle.
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());

            // 382: board check, 389/399: parameter query result, 394: parameter set result
            switch (cEventInfo.m_iEventID) {
                // lParam1 0 shows a progress message, 1 hides it, and -10 hides it and shows a
                // serial-port check toast; other values change nothing.
                case 382: {

                    if (cEventInfo.m_lParam1 == 0) {
                        showLoading(getString(R.string.background_lift_action), 90);
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                }
                break;
                case 389:
                case 399: {
                    // Both query-result IDs are handled the same way below; only 399 gets this
                    // extra log line.
                    if (cEventInfo.m_iEventID == 399) {
                        TcnBoardIF.getInstance().LoggerError(TAG+ "   COMMAND_QUERY_PARAMETERS  ",cEventInfo.toString());
                    }
                    // lParam1 carries the address and lParam2 the value. For example, 51 with 2800
                    // sets the xz max field to "2800" and marks 51 as answered.
                    switch (cEventInfo.m_lParam1){
                        case 48:
                            removeAddrList(48);
                            if (pizza_sc_max_edit != null) {
                                pizza_sc_max_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 49:
                            removeAddrList(49);
                            if (pizza_sc_min_edit!= null) {
                                pizza_sc_min_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 50:
                            removeAddrList(50);
                            if (pizza_sc_max2_edit != null) {
                                pizza_sc_max2_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 51:
                            removeAddrList(51);
                            if (pizza_xz_max_edit != null) {
                                pizza_xz_max_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 52:
                            removeAddrList(52);
                            if (pizza_xz_min_edit != null) {
                                pizza_xz_min_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 53:
                            removeAddrList(53);
                            if (pizza_xz_max2_edit != null) {
                                pizza_xz_max2_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 54:
                            removeAddrList(54);
                            if (pizza_jj_max_edit != null) {
                                pizza_jj_max_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 55:
                            removeAddrList(55);
                            if (pizza_jj_min_edit != null) {
                                pizza_jj_min_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        case 56:
                            removeAddrList(56);
                            if (pizza_jj_max2_edit != null) {
                                pizza_jj_max2_edit.setText(cEventInfo.m_lParam2+"");
                            }

                            break;
                        default:
                            break;
                    }
                    // The loading view closes only after all nine addresses have answered; if one
                    // never replies, it stays until another event hides it.
                    if(addrList.size() <= 0) {
                        hideLoading();
                    }
                }
                break;

                // One success toast is shown for each confirmation, so a save of three fields
                // shows three toasts; the log adds the last clicked address list.
                case 394: {
                    TcnBoardIF.getInstance().LoggerError(TAG+ "   CMD_SET_PARAMETERS  ",cEventInfo.toString()+"        data  : "+data.toString());
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                }
                break;
            }
        }
    }
    @Override
    protected int setMenuID() {
        // Returns 0 as this screen's menu ID to the base fragment.
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        // Title comes from a string resource, looked up through the base-class helper.
        return getStringRes(R.string.bstand_box_opening_motor);
    }
}
