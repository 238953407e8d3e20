/*
 * Runs a debug page that reads, edits and writes a set of numeric board parameters for one group,
 * and sends single action and lift commands to the board through TcnBoardIF. When the view is
 * first built, every address in addr is queued in addrList, and a background thread queries the
 * addresses one per second. Replies arrive as VendEventInfo events on the main thread; each one
 * fills the matching EditText and strikes its address from addrList, and the loading dialog closes
 * once the list is empty. Three tab buttons switch which of three parameter panels is visible.
 * Each panel's save button collects the addresses of its non-empty fields and hands them to a
 * writer thread that sends one set request per second.
 */
package com.tallanor.background.standard.fragmentv2.debug.lift10c;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment is the single click listener for every button and for the floor picker row
 * registered in initView, so a new clickable view needs both a setOnClickListener call there and a
 * branch in onClick.
 */
public class DebugCurrent10cSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Used as the log tag for the null-event message and for the line logged for every event
     * received.
     */
    private final static String TAG = "DebugCurrentSetFragment";

    private Button                  open_qhk_btn;               //开前挡控制器
    private Button                  close_qhk_btn;              //关前挡控制器
    private Button                  open_qhk_led_btn;           //开前挡等灯控制器
    private Button                  close_qhk_led_btn;          //关前挡等灯控制器
    private EditText                tl_max_dy_edit;             //托篮最大电流
    private TextView                tl_title_text3;
    private TextView                tl_title_text4;
    private Button                  up_dd_btn;                  //升电磁锁
    private Button                  move_yd_btn;                //移电磁锁
    private Button                  open_gl_btn;                //开格口灯
    private Button                  close_gl_btn;               //关格口灯
    private ConstraintLayout        lift_action_layout;         //升降机定位布局
    private TextView                bstand_textview4;           //升降机定位：
    private TextView                lift_up_action_cen;         //选择定位中心
    private LinearLayout            lift_up_action_cen_layout;  //选择定位中心布局
    private Button                  action_cen_btn;             //升降机定位

    private Button                  wb_set_btn;                 //物品驱动
    private Button                  csd_set_btn;                //传送带驱动
    private Button                  tl_set_btn;                 //托篮驱动
    private RelativeLayout          wb_set_layout;              //物品驱动布局
    private RelativeLayout          csd_set_layout;             //传送带驱动布局
    private RelativeLayout          tl_set_layout;              //托篮驱动布局
    private Button                  btn_wb_save;                //保存物品驱动
    private Button                  btn_csd_save;               //保存传送带驱动
    private Button                  btn_tl_save;                //保存托篮驱动


    private TextView                wb_title_text1;             //物品驱动
    private TextView                wb_title_text2;             //物品最大电流
    private TextView                wb_title_text3;             //物品最小电流
    private TextView                wb_title_text4;             //传送带最大电流
    private TextView                wb_title_text5;             //传送带最小电流
    private EditText                wb_dm_max_edit;             //物品最大电流
    private EditText                wb_dm_min_edit;             //物品最小电流
    private EditText                wb_cm_max_edit;             //传送带最大电流
    private EditText                wb_cm_min_edit;             //传送带最小电流

    private TextView                csd_title_text1;            //传送带驱动
    private TextView                csd_title_text2;            //推挡最大电流
    private TextView                csd_title_text3;            //推挡最小电流
    private TextView                csd_title_text4;            //运行最大电流
    private EditText                csd_y_max_edit;             //Y轴最大电流
    private EditText                csd_y_min_edit;             //Y轴最小电流
    private EditText                csd_run_max_edit;           //运行电流最大

    private TextView                tl_title_text1;             //托篮驱动
    private TextView                tl_title_text2;             //托篮最大电流
    private EditText                tl_max_edit;                //托篮最大电流
    private EditText                tl_min_edit;                //托篮最小电流


    /**
     * Holds the three tab buttons; show() walks this list to give the tapped one the selected look
     * and the other two the unselected look.
     */
    private List<Button>            btnList = new ArrayList<Button>();

    /**
     * Addresses still waiting for a query reply. onCreateViewLazy refills it from addr,
     * removeAddrList drops each answered address, and the loading dialog is hidden only when the
     * list is empty.
     */
    private CopyOnWriteArrayList<Integer> addrList           = new CopyOnWriteArrayList<>();     //获取参数列表
    /**
     * Addresses chosen by the latest save click. onClick clears and refills it, getParam only gets
     * a copy, and event 394 writes it to the log, so the log shows the most recent save's
     * addresses.
     */
    private CopyOnWriteArrayList<Integer> data               = new CopyOnWriteArrayList<>();     //保存参数列表

    /**
     * Stays -1 when the no-argument constructor is used and no "grounp" argument was set, and that
     * -1 is then sent as the group with every request.
     */
    private int                     mGrounp                 = -1;

    /**
     * A public no-argument constructor lets the system recreate the fragment; the group then comes
     * back from the arguments in onCreate.
     */
    public DebugCurrent10cSetFragment() {
    }

    /**
     * mGrounp is passed as the first argument of every board request made by this fragment. It is
     * kept in the arguments, so a page that the system recreates sends to the same group.
     */
    public DebugCurrent10cSetFragment(int grounp) {
        mGrounp = grounp;
        Bundle args = new Bundle();
        args.putInt("grounp", grounp);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGrounp = getArguments().getInt("grounp", mGrounp);
        }
    }

    /**
     * The ten parameter addresses read on page load. The same numbers appear as cases in getParam
     * and onMessageEvent, which map each address to one EditText: 13 to 16 to the wb fields, 21 to
     * 23 to the csd fields, and 25 to 27 to the tl fields. Adding an address means changing all
     * three places.
     */
    private Integer[] addr = new Integer[]{13,14,15,16,21,22,23,25,26,27};

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_current_10c_set);
        initView();
        // Only the language code is compared, so every zh locale, whatever its region, keeps the
        // layout's own text sizes.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            //其他语言的字体过大过小处理
            setTextListSize(csd_title_text1,csd_title_text2,csd_title_text3,csd_title_text4,wb_title_text1,wb_title_text2,wb_title_text3,wb_title_text4,wb_title_text5,tl_title_text1,tl_title_text2,tl_title_text3,tl_title_text4);
            setButtonListSize(btn_wb_save,btn_csd_save,btn_tl_save,wb_set_btn,csd_set_btn,tl_set_btn,up_dd_btn,move_yd_btn,open_gl_btn,close_gl_btn,open_qhk_btn,close_qhk_btn,open_qhk_led_btn,close_qhk_led_btn);
            setEditListSize(wb_dm_max_edit,wb_dm_min_edit,wb_cm_max_edit,wb_cm_min_edit,csd_y_max_edit,csd_y_min_edit,csd_run_max_edit,tl_max_edit,tl_min_edit,tl_max_dy_edit);
        }
        // The dialog is meant to stay up until the last queried address is answered; with ten
        // addresses sent one second apart, the last query leaves about nine seconds after the
        // first.
        showLoading(getString(R.string.bstand_over_debug_hint70), 90);
        // Clearing first means each address is listed once, so one reply per address is enough to
        // empty the list.
        addrList.clear();
        for (int i=0;i<addr.length;i++) {
            addrList.add(addr[i]);
        }
        getParamAll();
    }

    /**
     * Sends one query per address from a new thread, pausing one second after each, so the ten
     * requests span about ten seconds without blocking the main thread. It iterates addr rather
     * than addrList, so every address is asked even if a reply has already removed it. An
     * interrupt only cuts the current pause short; the loop then goes on to the next address.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<addr.length;i++) {
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp,addr[i]);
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
     * Binds every view from the layout set just before it in onCreateViewLazy and registers click
     * handlers. All view fields used by the other methods get their values here.
     */
    private void initView() {
        tl_title_text3                  = (TextView)findViewById(R.id.tl_title_text3);
        tl_title_text4                  = (TextView)findViewById(R.id.tl_title_text4);
        tl_max_dy_edit                  = (EditText)findViewById(R.id.tl_max_dy_edit);
        open_qhk_btn                    = (Button)findViewById(R.id.open_qhk_btn);
        open_qhk_btn.setOnClickListener(this);
        close_qhk_btn                   = (Button)findViewById(R.id.close_qhk_btn);
        close_qhk_btn.setOnClickListener(this);
        open_qhk_led_btn                = (Button)findViewById(R.id.open_qhk_led_btn);
        open_qhk_led_btn.setOnClickListener(this);
        close_qhk_led_btn               = (Button)findViewById(R.id.close_qhk_led_btn);
        close_qhk_led_btn.setOnClickListener(this);
        up_dd_btn                       = (Button)findViewById(R.id.up_dd_btn);
        up_dd_btn.setOnClickListener(this);
        move_yd_btn                     = (Button)findViewById(R.id.move_yd_btn);
        move_yd_btn.setOnClickListener(this);
        open_gl_btn                     = (Button)findViewById(R.id.open_gl_btn);
        open_gl_btn.setOnClickListener(this);
        close_gl_btn                    = (Button)findViewById(R.id.close_gl_btn);
        close_gl_btn.setOnClickListener(this);
        lift_action_layout              = (ConstraintLayout)findViewById(R.id.lift_action_layout);
        bstand_textview4                = (TextView)findViewById(R.id.bstand_textview4);
        lift_up_action_cen              = (TextView)findViewById(R.id.lift_up_action_cen);
        lift_up_action_cen_layout       = (LinearLayout)findViewById(R.id.lift_up_action_cen_layout);
        action_cen_btn                  = (Button)findViewById(R.id.action_cen_btn);
        // Both the floor text and the layout around it open the same picker, so a tap anywhere on
        // that row works.
        lift_up_action_cen.setOnClickListener(this);
        action_cen_btn.setOnClickListener(this);
        lift_up_action_cen_layout.setOnClickListener(this);

        csd_title_text4                 = (TextView)findViewById(R.id.csd_title_text4);

        wb_set_btn                      = (Button)findViewById(R.id.wb_set_btn);
        wb_set_btn.setOnClickListener(this);
        csd_set_btn                     = (Button)findViewById(R.id.csd_set_btn);
        csd_set_btn.setOnClickListener(this);
        tl_set_btn                      = (Button)findViewById(R.id.tl_set_btn);
        tl_set_btn.setOnClickListener(this);
        // show() compares the buttons by identity, so the order in which they are added here has
        // no effect on the highlighting.
        btnList.add(wb_set_btn);
        btnList.add(csd_set_btn);
        btnList.add(tl_set_btn);

        wb_set_layout                   = (RelativeLayout)findViewById(R.id.wb_set_layout);
        csd_set_layout                  = (RelativeLayout)findViewById(R.id.csd_set_layout);
        tl_set_layout                   = (RelativeLayout)findViewById(R.id.tl_set_layout);

        wb_title_text1                  = (TextView)findViewById(R.id.wb_title_text1);
        wb_title_text2                  = (TextView)findViewById(R.id.wb_title_text2);
        wb_title_text3                  = (TextView)findViewById(R.id.wb_title_text3);
        wb_title_text4                  = (TextView)findViewById(R.id.wb_title_text4);
        wb_title_text5                  = (TextView)findViewById(R.id.wb_title_text5);
        wb_dm_max_edit                  = (EditText)findViewById(R.id.wb_dm_max_edit);
        wb_dm_min_edit                  = (EditText)findViewById(R.id.wb_dm_min_edit);
        wb_cm_max_edit                  = (EditText)findViewById(R.id.wb_cm_max_edit);
        wb_cm_min_edit                  = (EditText)findViewById(R.id.wb_cm_min_edit);
        btn_wb_save                     = (Button)findViewById(R.id.btn_wb_save);
        btn_wb_save.setOnClickListener(this);

        csd_title_text1                 = (TextView)findViewById(R.id.csd_title_text1);
        csd_title_text2                 = (TextView)findViewById(R.id.csd_title_text2);
        csd_title_text3                 = (TextView)findViewById(R.id.csd_title_text3);
        csd_y_max_edit                  = (EditText)findViewById(R.id.csd_y_max_edit);
        csd_y_min_edit                  = (EditText)findViewById(R.id.csd_y_min_edit);
        csd_run_max_edit                = (EditText)findViewById(R.id.csd_run_max_edit);
        btn_csd_save                    = (Button)findViewById(R.id.btn_csd_save);
        btn_csd_save.setOnClickListener(this);

        tl_title_text1                  = (TextView)findViewById(R.id.tl_title_text1);
        tl_title_text2                  = (TextView)findViewById(R.id.tl_title_text2);
        tl_max_edit                     = (EditText)findViewById(R.id.tl_max_edit);
        tl_min_edit                     = (EditText)findViewById(R.id.tl_min_edit);
        btn_tl_save                     = (Button)findViewById(R.id.btn_tl_save);
        btn_tl_save.setOnClickListener(this);

        // These four views are hidden but still bound. Query replies for addresses 16 and 23 still
        // fill the two hidden edit fields, and the save branches still check their text, so a
        // loaded value is written back on save even though the user cannot see it. For example,
        // after a full load a wb save sends addresses 13, 14, 15 and 16.
        wb_title_text4.setVisibility(View.GONE);
        wb_cm_min_edit.setVisibility(View.GONE);
        csd_run_max_edit.setVisibility(View.GONE);
        csd_title_text3.setVisibility(View.GONE);
    }


    /**
     * A button that is not in btnList matches nothing, so passing one would leave all three tab
     * buttons with the unselected look.
     */
    private void show(Button view) {
        for (Button btn : btnList) {
            if (btn == view) {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * The isRegistered check keeps a repeated resume from registering twice, which EventBus
     * rejects with an exception.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pairs with the register in onResumeLazy. Replies that arrive while the page is paused
        // are not delivered, so their addresses stay in addrList.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on view id. The first eight branches send a fixed action code with null as the
     * last argument, the three tab branches swap panels, the three save branches start writes, and
     * the last two handle the floor picker and the lift command.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.open_qhk_btn) {
            // Codes 13 to 16 here are action codes for reqActionDo; nothing in this class links
            // them to the parameter addresses that use the same numbers.
            TcnBoardIF.getInstance().reqActionDo(mGrounp,13, null);
        } else if (view.getId() == R.id.close_qhk_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp,14, null);
        } else if (view.getId() == R.id.open_qhk_led_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp,15, null);
        } else if (view.getId() == R.id.close_qhk_led_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp,16, null);
        } else if (view.getId() == R.id.open_gl_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp,11, null);
        } else if (view.getId() == R.id.close_gl_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp,12, null);
        } else if (view.getId() == R.id.up_dd_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp,1, null);
        } else if (view.getId() == R.id.move_yd_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp,0, null);
        } else if (view.getId() == R.id.wb_set_btn) {
            // Each tab branch shows its own panel and hides the other two. The null checks skip
            // any panel that findViewById did not find.
            show(wb_set_btn);
            if (null != wb_set_layout) {
                wb_set_layout.setVisibility(View.VISIBLE);
            }
            if (null != csd_set_layout) {
                csd_set_layout.setVisibility(View.GONE);
            }
            if (null != tl_set_layout) {
                tl_set_layout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.csd_set_btn) {
            show(csd_set_btn);
            if (null != wb_set_layout) {
                wb_set_layout.setVisibility(View.GONE);
            }
            if (null != csd_set_layout) {
                csd_set_layout.setVisibility(View.VISIBLE);
            }
            if (null != tl_set_layout) {
                tl_set_layout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.tl_set_btn) {
            show(tl_set_btn);
            if (null != wb_set_layout) {
                wb_set_layout.setVisibility(View.GONE);
            }
            if (null != csd_set_layout) {
                csd_set_layout.setVisibility(View.GONE);
            }
            if (null != tl_set_layout) {
                tl_set_layout.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.btn_wb_save) {
            // Only non-empty fields are added, in panel order, and no request is sent for an empty
            // field. With a max of 500 typed and the min field empty, data becomes [13] and one
            // request is sent.
            data.clear();
            if (null != wb_dm_max_edit) {
                if (!TextUtils.isEmpty(wb_dm_max_edit.getText().toString())) {
                    data.add(13);
                }
            }
            if (null != wb_dm_min_edit) {
                if (!TextUtils.isEmpty(wb_dm_min_edit.getText().toString())) {
                    data.add(14);
                }
            }
            if (null != wb_cm_max_edit) {
                if (!TextUtils.isEmpty(wb_cm_max_edit.getText().toString())) {
                    data.add(15);
                }
            }
            if (null != wb_cm_min_edit) {
                if (!TextUtils.isEmpty(wb_cm_min_edit.getText().toString())) {
                    data.add(16);
                }
            }

            // The writer thread gets a copy of data, so a later save that refills data leaves a
            // running writer's list as it was.
            getParam(new ArrayList<>(data));

            // The dialog is shown right after the writer thread starts. No handler in this class
            // hides it when a write reply arrives.
            showLoading(getString(R.string.background_drive_setting), 5);
        } else if (view.getId() == R.id.btn_csd_save) {
            // Same pattern as the wb save, with addresses 21 to 23. Address 23 comes from the
            // hidden run field, so it is sent whenever a query reply has filled that field.
            data.clear();

            if (null != csd_y_max_edit) {
                if (!TextUtils.isEmpty(csd_y_max_edit.getText().toString())) {
                    data.add(21);
                }
            }
            if (null != csd_y_min_edit) {
                if (!TextUtils.isEmpty(csd_y_min_edit.getText().toString())) {
                    data.add(22);
                }
            }
            if (null != csd_run_max_edit) {
                if (!TextUtils.isEmpty(csd_run_max_edit.getText().toString())) {
                    data.add(23);
                }
            }

            getParam(new ArrayList<>(data));

            showLoading(getString(R.string.background_drive_setting), 5);
        } else if (view.getId() == R.id.btn_tl_save) {
            // Same pattern again, with addresses 25 to 27. The last argument to showLoading here
            // is 4, while the other two panels pass 5.
            data.clear();
            if (null != tl_max_edit) {
                if (!TextUtils.isEmpty(tl_max_edit.getText().toString())) {
                    data.add(25);
                }
            }
            if (null != tl_min_edit) {
                if (!TextUtils.isEmpty(tl_min_edit.getText().toString())) {
                    data.add(26);
                }
            }
            if (null != tl_max_dy_edit) {
                if (!TextUtils.isEmpty(tl_max_dy_edit.getText().toString())) {
                    data.add(27);
                }
            }

            getParam(new ArrayList<>(data));

            showLoading(getString(R.string.background_drive_setting), 4);
        } else if (view.getId() == R.id.lift_up_action_cen || view.getId() == R.id.lift_up_action_cen_layout) {
            // Offers the nine strings 1 to 9 and preselects the current text. The chosen string is
            // written straight into lift_up_action_cen, and the lift branch below parses it.
            String[] yes_no = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
            BasePickerDialog pickerDialog = new BasePickerDialog(getContext(), false);
            pickerDialog.setData(getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.select_cenhao), "", "", yes_no);
            pickerDialog.setSelected(lift_up_action_cen.getText().toString());
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String result) {
                    lift_up_action_cen.setText(result);
                }
            });
            pickerDialog.show();
        } else if (view.getId() == R.id.action_cen_btn) {
            // An empty floor text shows a hint and sends nothing. Otherwise the text is parsed
            // with Integer.valueOf, so picking "3" sends reqLifterUp(mGrounp, 3).
            if (TextUtils.isEmpty(lift_up_action_cen.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
            } else {
                TcnBoardIF.getInstance().reqLifterUp(mGrounp,Integer.valueOf(lift_up_action_cen.getText().toString()));
            }
        }
    }

    /**
     * Writes each listed address from a new thread, in list order, with a one-second pause after
     * each request. The parameter shadows the data field, so the thread only reads the copy it was
     * given. The value sent is the field's text when that request goes out, not at the click, so
     * with three addresses the third field is read about two seconds after the tap. An address
     * with no branch is skipped but still costs a one-second pause.
     */
    private void getParam(List<Integer> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<data.size();i++) {
                    if (data.get(i) == 13) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), wb_dm_max_edit.getText().toString());
                    } else if (data.get(i) == 14) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), wb_dm_min_edit.getText().toString());
                    } else if (data.get(i) == 15) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), wb_cm_max_edit.getText().toString());
                    } else if (data.get(i) == 16) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), wb_cm_min_edit.getText().toString());
                    } else if (data.get(i) == 21) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), csd_y_max_edit.getText().toString());
                    } else if (data.get(i) == 22) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), csd_y_min_edit.getText().toString());
                    } else if (data.get(i) == 23) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), csd_run_max_edit.getText().toString());
                    } else if (data.get(i) == 25) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), tl_max_edit.getText().toString());
                    } else if (data.get(i) == 26) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), tl_min_edit.getText().toString());
                    } else if (data.get(i) == 27) {
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp,data.get(i), tl_max_dy_edit.getText().toString());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }

        TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
        switch (cEventInfo.m_iEventID) {
            // Only -10 in m_lParam1 is acted on: it closes the loading dialog and shows the
            // background_drive_check_seriport toast. Other 380 values are ignored.
            case 380:
                if (-10 == cEventInfo.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
            case 382:
                // 0 opens the background_lift_action loading dialog, 1 closes it, and -10 closes
                // it with the same toast as 380.
                if (0==cEventInfo.m_lParam1) {
                    showLoading(getString(R.string.background_lift_action), 90);
                } else if (1==cEventInfo.m_lParam1) {
                    hideLoading();
                } else if (-10 == cEventInfo.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(),getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
            //控制板特有---->物品驱动板参数
            case 394:
                // Shows a success toast for every 394 event without looking at m_lParam1 or
                // m_lParam2, so it cannot tell which address was written.
                TcnBoardIF.getInstance().LoggerError("DebugCurrentSetFragment   CMD_SET_PARAMETERS  ", cEventInfo.toString() + "        data  : " + data.toString());
                TcnUtilityUI.getToast(getContext(),getString(R.string.background_light_set_success));
                break;
            //控制板特有---->查询物品驱动板参数
            case 399:
                TcnBoardIF.getInstance().LoggerError("DebugCurrentSetFragment   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                // fall through: same parameter handling as 389
            case 389:
                // m_lParam1 carries the address and m_lParam2 the value, which is turned into text
                // with + "". For example, an event with 25 and 1200 fills tl_max_edit with 1200.
                switch (cEventInfo.m_lParam1) {
                    case 13:
                        // The address is removed before the null check, so a reply still counts as
                        // answered even when its field was not found.
                        removeAddrList(13);
                        if (null != wb_dm_max_edit) {
                            wb_dm_max_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 14:
                        removeAddrList(14);
                        if (null != wb_dm_min_edit) {
                            wb_dm_min_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 15:
                        removeAddrList(15);
                        if (null != wb_cm_max_edit) {
                            wb_cm_max_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 16:
                        removeAddrList(16);
                        if (null != wb_cm_min_edit) {
                            wb_cm_min_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 21:
                        removeAddrList(21);
                        if (null != csd_y_max_edit) {
                            csd_y_max_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 22:
                        removeAddrList(22);
                        if (null != csd_y_min_edit) {
                            csd_y_min_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 23:
                        removeAddrList(23);
                        if (null != csd_run_max_edit) {
                            csd_run_max_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 25:
                        removeAddrList(25);
                        if (null != tl_max_edit) {
                            tl_max_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 26:
                        removeAddrList(26);
                        if (null != tl_min_edit) {
                            tl_min_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 27:
                        removeAddrList(27);
                        if (null != tl_max_dy_edit) {
                            tl_max_dy_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    // An address outside the list changes no field and removes nothing, but still
                    // reaches the empty check below.
                    default:
                        break;
                }
                // Checked after every 389 or 399 event, so the dialog closes on the reply that
                // empties addrList. Any later 389 or 399 event also calls hideLoading, because the
                // list stays empty.
                if (addrList.size()<=0) {
                    hideLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the entries equal to addr by value, since the Integer is unboxed for the ==
     * comparison; the parameter shadows the addr array field. Because addrList is filled once from
     * the ten distinct values in addr, each address appears at most once, and one pass removes it.
     * An address not in the list leaves the list unchanged.
     */
    private void removeAddrList(int addr) {
        for (int i=0;i<addrList.size();i++) {
            if (addrList.get(i) == addr) {
                addrList.remove(i);
            }
        }
    }

    /**
     * Both overrides hand fixed values to the base class: a string resource as the title here, and
     * the id 0 below.
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_over_debug_hint57);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }
}
