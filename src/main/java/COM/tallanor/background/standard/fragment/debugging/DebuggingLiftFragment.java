/*
 * Drives a debug screen for a lift-style vending board: each button, switch or text field turns
 * into a request on the TcnBoardIF singleton, and answers come back later through vendListener,
 * which updates toasts, dialogs, text views and the light-check list. vendListener is registered
 * in onResume and removed in onPause, so board answers only reach this screen while it is resumed.
 * Batch slot setup is the only multi-step flow. onClick fills lists with a slot range, resets
 * slotNumber, sets isBelt and starts a MyRunnable thread. The thread posts one message every three
 * seconds to workHandler, which sends one board command per slot and counts it in slotNumber.
 * Reply events 411 and 412 compare slotNumber with lists.size() to decide when to show the
 * finished toast.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.fragment.develop.TempContorl;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every click on this screen goes through onClick, which falls back to dealOher for ids it does
 * not match.
 */
public class DebuggingLiftFragment extends StandBaseFragment implements View.OnClickListener
{
    /**
     * Tag passed to every LoggerDebug and LoggerError call made from this screen.
     */
    private final String TAG = "DebuggingLiftFragment";
    Context mContext;
    private TextView tv_hasgoods; // 货道是否有货
    private EditText censhu_edit; // 配置层数
    private EditText start_cargo_edit; // 起始货道
    private EditText end_cargo_edit; // 结束货道
    private Button spring_set_btn; // 货道-弹簧-批量设置
    private EditText start_belt_edit; // 起始货道
    private EditText end_belt_edit; // 结束货道
    private Button belt_set_btn; // 传送带批量设置
    private EditText cahifen_solt_edit; // 拆分货道
    private Button chaifen_solt_set_btn; // 拆分货道设置
    private EditText hebing_solt_edit; // 合并货道
    private Button hebing_solt_set_btn; // 合并货道设置
    private EditText read_censhu_edit;  //读取层数
    private EditText setting_censhu_edit; //设置层数
    private EditText setting_cengao_edit;  //设置层高
    private TextView read_censhu_result_text; // 返回读取层数结果
    private Button read_censhu_btn; // 读取层数按钮
    private Button setting_censhu_btn; // 设置层数按钮
    private RecyclerView guangjian_recycler; // 光检数据
    private StatusInfoAdapter adapter;
    private Switch quhuomen_switch; // 取货门
    private Switch chuansong_guangjian_switch; // 传送带光检
    private Switch fjs_guangjian_switch; // 风机锁光检
    private EditText failcount_lock_sum_edit; //失败次数
    private TextView debug_titles_text1; //配置层数标题
    private TextView debug_titles_text2; //配置批量出货标题
    private TextView debug_titles_text3; //配置货道弹簧类型 标题

    /**
     * Holds the temperature text. init fills it from the value stored under tempTempContorl, and
     * setWendu hands it to TempContorl.
     */
    private EditText edTemp;
    /**
     * Created lazily by getTempContorl and released and cleared in onDestroy.
     */
    TempContorl tempContorl;
    /**
     * Key used both to read the saved temperature in init and to let TempContorl.setWendu store
     * it.
     */
    String tempTempContorl = "tempTempContorl";
    TextView tvMsg;


    /**
     * The last non-empty coil list from getAliveCoilAll. A later null or empty answer keeps the
     * previous list, and testGoodsAisle reads it.
     */
    private List<Coil_info> coilInfoList;
    /**
     * The thread of the most recent batch. A new batch replaces this reference and starts a new
     * thread without touching the old one.
     */
    private Thread mThread;
    /**
     * Counts the per-slot commands workHandler has sent in the current batch. It is reset to 0
     * when a batch starts and compared with lists.size() in events 411 and 412.
     */
    private Integer slotNumber = 0; // 货道号
    /**
     * Identifies the current batch. workHandler ignores any message whose obj is not this
     * instance.
     */
    private MyRunnable mMyRunnable;
    /**
     * Progress dialog for the batch setup. A new one is built only when none is currently showing.
     */
    private OutDialog mOutDialog = null; // 出货设置
    /**
     * Picks the message code that MyRunnable sends: 2 when true, 1 when false.
     */
    private boolean isBelt = false; // 判别传送带还是弹簧
    /**
     * Text size applied by init to buttons and edits when the device language is not Chinese.
     */
    private int textSize = 20;
    /**
     * Slot numbers of the current batch. As a CopyOnWriteArrayList, the worker thread's for-each
     * walks a snapshot, so the main thread can clear and refill it without breaking that loop.
     */
    List<Integer> lists = new CopyOnWriteArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds this fragment, so
     * slotNumber is only changed on that thread.
     */
    Handler workHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A batch started again drops what the previous batch's thread still sends.
            if (msg.obj != mMyRunnable) return;
            // Each accepted message sends one six-argument reqActionDo with the slot from arg1,
            // using 116 for what 1 and 104 for what 2, then counts it. A range of 10 to 12 gives
            // three messages and leaves slotNumber at 3, equal to lists.size().
            switch (msg.what) {
                case 1: // 设置弹簧货道
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 116, msg.arg1, -1);
                    slotNumber++;
                    break;
                case 2: // 设置传送带货道
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 104, msg.arg1, -1);
                    slotNumber++;
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_debugging_lift, container, false);
        mContext = getContext();
        // init must run before anything reads the view fields. tvMsg is looked up afterwards and
        // is not touched by init.
        init(view);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        return view;
    }

    /**
     * Backing list shared with StatusInfoAdapter. Data clears and refills it in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<StatusInfoBean> list = new ArrayList<>();
    /**
     * Every TextView registered through addTextView. getTv searches it, and init resizes its
     * entries for non-Chinese locales.
     */
    private List<TextView> btnList = new ArrayList<>();

    /**
     * Linear search by view id over the registered views. It returns null for an id that
     * addTextView never registered, for example because the layout lacked it.
     */
    public TextView getTv(int id) {
        for (int i = 0; i < btnList.size(); i++) {
            if (id == btnList.get(i).getId()) {
                return btnList.get(i);
            }
        }
        return null;
    }

    /**
     * Passing resId 0 keeps whatever text the layout already gives the view.
     */
    void addTextView(View ll, int id) {
        addTextView( ll,  id, 0);
    }
    /**
     * Views missing from the layout are skipped without error. Found views get their id as tag,
     * this fragment as click listener and, when resId is non-zero, that string as text.
     */
    void addTextView(View ll, int id, int resId) {
        TextView textView = ll.findViewById(id);
        if (null != textView) {
            textView.setTag(id);
            textView.setOnClickListener(this);
            btnList.add(textView);
            if (0 != resId) textView.setText(resId);
        }
    }

    /**
     * Handles the clicks that onClick does not match, by view id. An id with no branch here, such
     * as the debug_conters_text views, produces no action.
     */
    public void dealOher(View ll) {
        int i = ll.getId();

        if (i == R.id.btn_lift_open_fangdaoban) {
            // These branches send fixed action codes with an empty parameter string. The box open
            // and close pair share code 51 and differ only in the hex parameter text.
            TcnBoardIF.getInstance().reqActionDo(-1, 11, "");
        } else if (i == R.id.btn_lift_close_fangdaoban) {
            TcnBoardIF.getInstance().reqActionDo(-1, 12, "");
        } else if (i == R.id.btn_lift_close_box) {
            TcnBoardIF.getInstance().reqActionDo(-1, 51, "00DD5500");
        } else if (i == R.id.btn_lift_open_box) {
            TcnBoardIF.getInstance().reqActionDo(-1, 51, "00DDAA00");
        } else if (i == R.id.btn_lift_close_light) {
            TcnBoardIF.getInstance().reqActionDo(-1, 16, "");
        } else if (i == R.id.btn_lift_open_light) {
            TcnBoardIF.getInstance().reqActionDo(-1, 15, "");
        } else if (i == R.id.btn_lift_close_lock) {
            TcnBoardIF.getInstance().reqActionDo(-1, 14, "");
        } else if (i == R.id.btn_lift_open_lock) {
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "");
        } else if (i == R.id.lift_wendumodel) {
            // The temperature dialog receives the registered lift_wendumodel TextView, looked up
            // through getTv.
            getTempContorl().showTempDialog(getResources(),getTv(R.id.lift_wendumodel),getContext());
        } else if (i == R.id.btn_lift_hasgoods) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "dealOher  btn_lift_hasgoods: ");
            // The answer arrives as event 389 or 399 with m_lParam1 equal to 58, and vendListener
            // writes in-stock or not-stock into tv_hasgoods.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 58);
        } else if (i == R.id.btn_lift_tempr_set) {
            setWendu();
        }

    }


    /**
     * Looks up the views, registers click listeners, attaches the three switch listeners, wires
     * the light-check list to its adapter and enlarges text when the language is not Chinese.
     */
    private void init(View ll) {
        guangjian_recycler = ll.findViewById(R.id.guangjian_recycler);
        censhu_edit = ll.findViewById(R.id.censhu_edit);
        tv_hasgoods = ll.findViewById(R.id.tv_hasgoods);

        addTextView(ll, R.id.btn_lift_open_fangdaoban, R.string.lift_open_fangdaoban);
        addTextView(ll,R.id.btn_lift_close_fangdaoban,R.string.lift_close_fangdaoban);
        addTextView(ll,R.id.btn_lift_close_box,R.string.lift_close_box);
        addTextView(ll,R.id.btn_lift_open_box,R.string.lift_open_box);
        addTextView(ll,R.id.btn_lift_close_light,R.string.lift_close_light);
        addTextView(ll,R.id.btn_lift_open_light,R.string.lift_open_light);
        addTextView(ll,R.id.btn_lift_close_lock,R.string.lift_close_lock);
        addTextView(ll,R.id.btn_lift_open_lock,R.string.lift_open_lock);
        addTextView(ll,R.id.lift_wendumodel);
        addTextView(ll,R.id.btn_lift_tempr_set);

        addTextView(ll,R.id.btn_lift_hasgoods);
        edTemp = (EditText) ll.findViewById(R.id.ed_temp);
        // Prefills the field with the stored temperature. The empty-string prefix makes sure a
        // String is set.
        edTemp.setText("" + TcnShareUseData.getInstance().getOtherData(tempTempContorl, ""));

        addTextView(ll,R.id.all_hd_chuhuo_test_btn);
        addTextView(ll,R.id.censhu_set_btn);
        addTextView(ll,R.id.sj_yd_btn);
        addTextView(ll,R.id.yd_cemen_btn);
        addTextView(ll,R.id.open_cemen_btn);
        addTextView(ll,R.id.close_cemen_btn);
        addTextView(ll,R.id.close_chuansong_btn);
        addTextView(ll,R.id.dd_chuansong_btn);
        addTextView(ll,R.id.left_open_chuansong_btn);
        addTextView(ll,R.id.right_open_chuansong_btn);
        addTextView(ll,R.id.led_open_chuansong_btn);
        addTextView(ll,R.id.led_close_chuansong_btn);
        addTextView(ll,R.id.read_dianji_btn);
        addTextView(ll,R.id.huodaokou_gj_btn);
        addTextView(ll,R.id.chuansong_gj_btn);
        addTextView(ll,R.id.quhuokou_gj_btn);
        addTextView(ll,R.id.gj_jieshou_btn);
        addTextView(ll,R.id.qhk_fjs_btn);

        // This button is wired directly rather than through addTextView, so it is not in btnList
        // and is not resized in the loop below.
        Button failcount_lock_set_btn = ll.findViewById(R.id.failcount_lock_set_btn);
        if (null != failcount_lock_set_btn) failcount_lock_set_btn.setOnClickListener(this);

        failcount_lock_sum_edit = ll.findViewById(R.id.failcount_lock_sum_edit);

        debug_titles_text1 = ll.findViewById(R.id.debug_titles_text1);
        debug_titles_text2 = ll.findViewById(R.id.debug_titles_text2);
        debug_titles_text3 = ll.findViewById(R.id.debug_titles_text3);

        addTextView(ll, R.id.debug_conters_text1);
        addTextView(ll, R.id.debug_conters_text2);
        addTextView(ll, R.id.debug_conters_text3);
        addTextView(ll, R.id.debug_conters_text4);
        addTextView(ll, R.id.debug_conters_text5);
        addTextView(ll, R.id.debug_conters_text6);
        addTextView(ll, R.id.debug_conters_text7);
        addTextView(ll, R.id.debug_conters_text8);
        addTextView(ll, R.id.debug_conters_text9);
        addTextView(ll, R.id.debug_conters_text10);
        addTextView(ll, R.id.debug_conters_text11);

        start_cargo_edit = ll.findViewById(R.id.start_cargo_edit);
        end_cargo_edit = ll.findViewById(R.id.end_cargo_edit);
        spring_set_btn = ll.findViewById(R.id.spring_set_btn);
        start_belt_edit = ll.findViewById(R.id.start_belt_edit);
        end_belt_edit = ll.findViewById(R.id.end_belt_edit);
        belt_set_btn = ll.findViewById(R.id.belt_set_btn);
        cahifen_solt_edit = ll.findViewById(R.id.cahifen_solt_edit);
        chaifen_solt_set_btn = ll.findViewById(R.id.chaifen_solt_set_btn);
        hebing_solt_edit = ll.findViewById(R.id.hebing_solt_edit);
        hebing_solt_set_btn = ll.findViewById(R.id.hebing_solt_set_btn);
        read_censhu_edit = ll.findViewById(R.id.read_censhu_edit);
        setting_censhu_edit = ll.findViewById(R.id.setting_censhu_edit);
        setting_cengao_edit = ll.findViewById(R.id.setting_cengao_edit);
        read_censhu_result_text = ll.findViewById(R.id.read_censhu_result_text);
        read_censhu_btn = ll.findViewById(R.id.read_censhu_btn);
        setting_censhu_btn = ll.findViewById(R.id.setting_censhu_btn);
        // These look-ups are used without null checks, so the layout must contain each of these
        // views or init throws.
        read_censhu_btn.setOnClickListener(this);
        setting_censhu_btn.setOnClickListener(this);
        quhuomen_switch = ll.findViewById(R.id.quhuomen_switch);
        chuansong_guangjian_switch = ll.findViewById(R.id.chuansong_guangjian_switch);
        fjs_guangjian_switch = ll.findViewById(R.id.fjs_guangjian_switch);

        spring_set_btn.setOnClickListener(this);
        belt_set_btn.setOnClickListener(this);
        chaifen_solt_set_btn.setOnClickListener(this);
        hebing_solt_set_btn.setOnClickListener(this);

        // Each switch sends one of two action codes depending on its new checked state. The
        // listener also fires when the state is changed from code, not only by touch.
        quhuomen_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 26, null); //关闭取货门
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 25, null); //打开取货门
                }
            }
        });

        chuansong_guangjian_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 44, null); //关闭传送带光检
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 43, null); //打开传送带光检
                }
            }
        });

        fjs_guangjian_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 50, null); //关闭风机锁光检
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 49, null); //打开风机锁光检
                }
            }
        });

        // The recycler lists the rows that Data builds from a light-check status word.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        guangjian_recycler.setLayoutManager(linearLayoutManager);

        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Only the language code is compared, so every Chinese regional variant keeps the layout's
        // own sizes.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            // 非中文时调整字体大小
            for (int i = 0; i < btnList.size(); i++) { btnList.get(i).setTextSize(textSize);}
            censhu_edit.setTextSize(textSize);

            // 标题
            debug_titles_text1.setTextSize(30);
            debug_titles_text2.setTextSize(30);
            debug_titles_text3.setTextSize(30);
            // 货道-弹簧-批量设置
            start_cargo_edit.setTextSize(textSize);
            end_cargo_edit.setTextSize(textSize);
            spring_set_btn.setTextSize(textSize);
            // 传送带批量设置
            start_belt_edit.setTextSize(textSize);
            end_belt_edit.setTextSize(textSize);
            belt_set_btn.setTextSize(textSize);
            // 合并、拆分
            cahifen_solt_edit.setTextSize(textSize);
            chaifen_solt_set_btn.setTextSize(textSize);
            hebing_solt_edit.setTextSize(textSize);
            hebing_solt_set_btn.setTextSize(textSize);
            //读取层数、层高
            read_censhu_edit.setTextSize(textSize);
            setting_censhu_edit.setTextSize(textSize);
            setting_cengao_edit.setTextSize(textSize);
            read_censhu_result_text.setTextSize(textSize);
            read_censhu_btn.setTextSize(textSize);
            setting_censhu_btn.setTextSize(textSize);
        }
    }

    @Override
    public void onClick(View view) {
        // Branches on the clicked view id. Anything not matched here is passed to dealOher at the
        // end.
        if (view.getId() == R.id.failcount_lock_set_btn) {
            if (TextUtils.isEmpty(failcount_lock_sum_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_the_number_of_times));
            } else {
                // The running count of consecutive failures is reset to 0 before the new lock
                // threshold from the edit text is stored.
                TcnShareUseData.getInstance().setShipContinFailCount(0);
                TcnShareUseData.getInstance().setShipFailCountLock(getInt(failcount_lock_sum_edit.getText().toString()));
                TcnShareUseData.getInstance().setShipFailCountLock(getInt(failcount_lock_sum_edit.getText().toString()));
                TcnUtilityUI.getToast(mContext, getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.all_hd_chuhuo_test_btn) {
            // 所有货道出货测试
            show(view);
            testGoodsAisle();
        } else if (view.getId() == R.id.censhu_set_btn) {
            // 设置层数
            if (TextUtils.isEmpty(censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_layers));
            } else {
                show(view);
                // The typed number is sent as the action code itself, with no parameter.
                TcnBoardIF.getInstance().reqActionDo(-1, getInt(censhu_edit.getText().toString()), null);
            }

        } else if (view.getId() == R.id.sj_yd_btn) {
            // 升降移动到上下货点
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 0, null);
        } else if (view.getId() == R.id.yd_cemen_btn) {
            // 移动到测门位置
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 9, null);
        } else if (view.getId() == R.id.open_cemen_btn) {
            // 打开测门
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 21, null);
        } else if (view.getId() == R.id.close_cemen_btn) {
            // 关闭测门
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 20, null);
        } else if (view.getId() == R.id.close_chuansong_btn) {
            // 关闭传送带
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 27, null);
        } else if (view.getId() == R.id.dd_chuansong_btn) {
            // 点动传送带
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 33, null);
        } else if (view.getId() == R.id.left_open_chuansong_btn) {
            // 正转传送带
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 28, null);
        } else if (view.getId() == R.id.right_open_chuansong_btn) {
            // 反转传送带
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 29, null);
        } else if (view.getId() == R.id.led_open_chuansong_btn) {
            // 开灯
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 36, null);
        } else if (view.getId() == R.id.led_close_chuansong_btn) {
            // 关灯
            show(view);
            TcnBoardIF.getInstance().reqActionDo(-1, 35, null);
        } else if (view.getId() == R.id.read_dianji_btn) {
            // 读取电机
            show(view);
            // Uses the six-argument reqActionDo form with fixed values. Any answer comes back
            // through vendListener.
            TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 101, 0x55, -1);
        } else if (view.getId() == R.id.huodaokou_gj_btn) {
            // 货道口光检
            show(view);
            // These queries return through vendListener. Query 67 is answered as event 389 or 399
            // and rebuilt into rows by Data.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 63);
        } else if (view.getId() == R.id.chuansong_gj_btn) {
            // 传送带光检
            show(view);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 64);
        } else if (view.getId() == R.id.quhuokou_gj_btn) {
            // 取货口光检
            show(view);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 70);
        } else if (view.getId() == R.id.gj_jieshou_btn) {
            // 读取光检接收
            show(view);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 67);
        } else if (view.getId() == R.id.qhk_fjs_btn) {
            // 取货口风机锁
            show(view);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 69);
        } else if (view.getId() == R.id.spring_set_btn) {
            // 货道、弹簧批量设置
            if (TextUtils.isEmpty(start_cargo_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.starting_slot));
            } else if (TextUtils.isEmpty(end_cargo_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.end_slot));
            } else {
                // isBelt and slotNumber must be set before the thread starts, because the worker
                // reads isBelt on every message and replies compare against slotNumber.
                isBelt = false;
                slotNumber = 0;
                // When a dialog from an earlier batch is still showing, it is kept with its old
                // time and no new one is made.
                if (mOutDialog == null || !mOutDialog.isShowing()) {
                    mOutDialog = new OutDialog(getContext(), null, getContext().getResources().getString(R.string.setting_up));
                    if (getInt(end_cargo_edit.getText().toString()) == getInt(start_cargo_edit.getText().toString())) {
                        mOutDialog.setShowTime(1 * 3);
                    } else {
                        // The dialog time is three seconds per slot of the range. Start 10 and
                        // end 14 gives 15. Equal ends take the branch above and give 3.
                        mOutDialog.setShowTime((getInt(end_cargo_edit.getText().toString()) - getInt(start_cargo_edit.getText().toString()) + 1) * 3);
                    }
                    mOutDialog.show();
                }

                lists.clear();
                // The range is inclusive, so 10 to 14 adds five slots. A start greater than the
                // end leaves lists empty, and the thread then sends nothing.
                for (int i = getInt(start_cargo_edit); i <= getInt(end_cargo_edit); i++) {
                    lists.add(i);
                }
                // Replacing mMyRunnable makes workHandler drop whatever a previous batch thread
                // still posts.
                mMyRunnable = new MyRunnable();
                mThread = new Thread(mMyRunnable);
                mThread.start();
            }

        } else if (view.getId() == R.id.belt_set_btn) {
            // 传送带批量设置
            if (TextUtils.isEmpty(start_belt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.starting_slot));
            } else if (TextUtils.isEmpty(end_belt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.end_slot));
            } else {
                isBelt = true;
                slotNumber = 0;
                if (mOutDialog == null || !mOutDialog.isShowing()) {
                    mOutDialog = new OutDialog(getContext(), null, getContext().getResources().getString(R.string.setting_up));
                    // Same choice as the spring batch. Equal ends give 3 seconds, for example 5
                    // and 5; otherwise the time is three seconds per slot.
                    if (getInt(end_belt_edit) == getInt(start_belt_edit)) {
                        mOutDialog.setShowTime(1 * 3);
                    } else {
                        // Same timing rule as the spring batch. Three seconds per slot of the
                        // range, or 3 when the ends are equal.
                        mOutDialog.setShowTime((getInt(end_belt_edit) - getInt(start_belt_edit) + 1) * 3);
                    }
                    mOutDialog.show();
                }

                lists.clear();
                // Inclusive range again. The loop bound re-reads the end field on each pass.
                for (int i = getInt(start_belt_edit.getText().toString()); i <= getInt(end_belt_edit); i++) {
                    lists.add(i);
                }
                mMyRunnable = new MyRunnable();
                mThread = new Thread(mMyRunnable);
                mThread.start();
            }
        } else if (view.getId() == R.id.chaifen_solt_set_btn) {
            // 拆分货道设置
            if (TextUtils.isEmpty(cahifen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_aisle));
            } else {
                // Split and merge send the same action code 51 with 201 or 202 and the typed slot
                // number. The reply comes back as event 411 or 412 and takes the generic success
                // branch there.
                TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 201, getInt(cahifen_solt_edit), -1);
            }
        } else if (view.getId() == R.id.hebing_solt_set_btn) {
            // 合并货道设置
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_aisle));
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 202, getInt(hebing_solt_edit), -1);
            }
        } else if (view.getId() == R.id.read_censhu_btn) {
            // 读取层数
            if (TextUtils.isEmpty(read_censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_layers));
            } else {
                // The typed layer number is the query parameter. A result for a value below 9
                // comes back through event 389 or 399 into read_censhu_result_text.
                TcnBoardIF.getInstance().reqQueryParameters(-1, getInt(read_censhu_edit));
            }
        } else if (view.getId() == R.id.setting_censhu_btn) {
            // 设置层数
            if (TextUtils.isEmpty(setting_censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_layers));
            } else if (TextUtils.isEmpty(setting_cengao_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.enter_number_floor_height));
            } else {
                // The layer is sent as an int, while the height goes as the raw typed text.
                TcnBoardIF.getInstance().reqSetParameters(-1, getInt(setting_censhu_edit), setting_cengao_edit.getText().toString());
            }
        } else {
            dealOher(view);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入 onResume");
        loadGoodsAisleData(false);
        TcnBoardIF.getInstance().registerListener(vendListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入 onPause");
        // After this, board events are not delivered here until the next onResume.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }


    /**
     * 获取货道信息
     */
    private void loadGoodsAisleData(boolean unLockMap) {
        //货道信息
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoilAll();
        // A null or empty answer leaves the previously loaded coil list unchanged.
        if (null != list && !list.isEmpty()) {
            coilInfoList = list;
        }
    }

    private void show(View textView) {
    }

    /**
     * 进行货道出货测试
     */
    private void testGoodsAisle() {
        // Sends the first and last coil ids of the loaded list as the range, plus every coil id in
        // that list's order. It does nothing when no coil info has been loaded.
        CopyOnWriteArrayList<Integer> passVendIdList = new CopyOnWriteArrayList<>();
        if (null != coilInfoList && !coilInfoList.isEmpty()) {
            passVendIdList.clear();
            for (Coil_info coilInfo : coilInfoList) {
                passVendIdList.add(coilInfo.getCoil_id());
            }
            TcnDrivesAidlControl.getInstance().shipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id(), 0, passVendIdList);
        }
    }


    /**
     * Dispatches board events by m_iEventID. Event ids not listed here are ignored.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            int i = cEventInfo.m_iEventID;
            // A hardware-capability event reloads the coil list used by the shipment test.
            if (i == 1) {
                // 所有硬件能力
                loadGoodsAisleData(true);
            } else if (i == 338) {
                // 主板状态
                if (1 == cEventInfo.m_lParam3) {
                    showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                } else if (3 == cEventInfo.m_lParam3) {
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        // Outside Chinese, only text equal to the fixed Chinese status string is
                        // shown, as the localized normal message. Other board text is not shown.
                        // In Chinese the board text is shown as it is.
                        if (!Locale.getDefault().getLanguage().equals("zh")) {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        }
                    } else {
                        // With no board text, the toast shows the slot from m_lParam1 and the code
                        // from m_lParam2.
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                    }
                    showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                } else if (2 == cEventInfo.m_lParam3) {
                    showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                } else {
                    cancelBusyDialog();
                }
            } else if (i == 382) {
                // 货道检测
                if (0 != cEventInfo.m_lParam1) {
                    if (1 == cEventInfo.m_lParam1) {
                        if (51 != cEventInfo.m_lParam2) {
                            if (!Locale.getDefault().getLanguage().equals("zh")) {
                                if (cEventInfo.m_lParam4.equals("正常")) {
                                    TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal));
                                }
                            } else {
                                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                            }
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
            } else if (i == 389) {
                // Codes below 9 are layer reads shown as a number, 67 is the light-check status
                // word and 58 is the in-stock flag, where 1 means in stock.
                if (cEventInfo.m_lParam1 < 9) {
                    if (read_censhu_result_text != null) {
                        read_censhu_result_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }

                } else if (cEventInfo.m_lParam1 == 67) {
                    Data(String.valueOf(cEventInfo.m_lParam2));
                } else if (cEventInfo.m_lParam1 == 58) {
                    if (cEventInfo.m_lParam2 == 1) {
                        tv_hasgoods.setText(getContext().getResources().getString(R.string.background_in_stock));
                    } else {
                        tv_hasgoods.setText(getContext().getResources().getString(R.string.background_not_stock));
                    }
                }

            } else if (i == 394) {
                if (-10 == cEventInfo.m_lParam1) {
                    // Any m_lParam1 other than -10 counts as success. The string comes from the
                    // bcomm module's resources.
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                } else {
                    TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                }
            } else if (i == 399) {
                // Same handling as event 389. Checking 58 first changes nothing, because 58 never
                // passes the below-9 test.
                if (cEventInfo.m_lParam1 == 58) {
                    //有无货
                    if (cEventInfo.m_lParam2 == 1) {
                        tv_hasgoods.setText(getContext().getResources().getString(R.string.background_in_stock));
                    } else {
                        tv_hasgoods.setText(getContext().getResources().getString(R.string.background_not_stock));
                    }

                } else if (cEventInfo.m_lParam1 < 9) {
                    if (read_censhu_result_text != null) {
                        read_censhu_result_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }

                } else if (cEventInfo.m_lParam1 == 67) {
                    Data(String.valueOf(cEventInfo.m_lParam2));
                }

            } else if (i == 411) {
                // For m_lParam1 51, replies carrying 116 or 104 toast only once slotNumber has
                // reached lists.size(). With three slots, only a reply that arrives after the
                // third command was sent shows the toast. Other m_lParam2 values, such as split
                // and merge, toast a generic success.
                if (cEventInfo.m_lParam1 == 51) {
                    if (cEventInfo.m_lParam2 == 116) {
                        //弹簧
                        if (slotNumber >= lists.size()) {
                            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));

                            workHandler.removeCallbacks(mMyRunnable);
                        }
                    } else if (cEventInfo.m_lParam2 == 104) {
                        if (slotNumber >= lists.size()) {
                            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));

                            workHandler.removeCallbacks(mMyRunnable);
                        }

                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.success));
                    }
                }
            } else if (i == 412) {
                // Handled the same way as event 411.
                if (cEventInfo.m_lParam1 == 51) {
                    if (cEventInfo.m_lParam2 == 116) {
                        //弹簧
                        if (slotNumber >= lists.size()) {
                            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));

                            workHandler.removeCallbacks(mMyRunnable);

                        }
                    } else if (cEventInfo.m_lParam2 == 104) {
                        if (slotNumber >= lists.size()) {
                            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));

                            workHandler.removeCallbacks(mMyRunnable);
                        }

                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.success));
                    }
                }
            }
        }
    };

    /**
     * 按状态位生成光检列表
     */

    private void Data(String statueCode) {

        int statue = getInt(statueCode);
        list.clear();
        if ((statue & 0x0001) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection1), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection1), getContext().getResources().getString(R.string.no)));
        }

        if ((statue & 0x0002) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection2), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection2), getContext().getResources().getString(R.string.no)));
        }
        if ((statue & 0x0004) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection3), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection3), getContext().getResources().getString(R.string.no)));
        }
        if ((statue & 0x0008) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection4), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection4), getContext().getResources().getString(R.string.no)));
        }
        if ((statue & 0x0010) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection5), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection5), getContext().getResources().getString(R.string.no)));
        }
        if ((statue & 0x0020) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection6), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection6), getContext().getResources().getString(R.string.no)));
        }

        if ((statue & 0x0100) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection1), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection1), getContext().getResources().getString(R.string.no)));
        }

        if ((statue & 0x0200) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection2), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection2), getContext().getResources().getString(R.string.no)));
        }
        if ((statue & 0x0400) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection3), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection3), getContext().getResources().getString(R.string.no)));
        }
        if ((statue & 0x0800) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection4), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection4), getContext().getResources().getString(R.string.no)));
        }
        if ((statue & 0x1000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection5), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection5), getContext().getResources().getString(R.string.no)));
        }

        if ((statue & 0x2000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection6), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection6), getContext().getResources().getString(R.string.no)));
        }

        // The adapter is told once, after all twelve rows are replaced.
        adapter.notifyDataSetChanged();

    }


    /**
     * A single dialog reused for every status update from event 338.
     */
    private OutDialog busyDialog = null;

    /**
     * 忙碌框
     *
     * @param locationID 请求出货的货道号
     */
    protected void showBusyDialog(int locationID, int showTime, String busyInfo) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), String.valueOf(locationID), busyInfo);
        }

        busyDialog.setNumber(String.valueOf(locationID));
        if (showTime > 0) {
            busyDialog.setShowTime(showTime);
        }
        busyDialog.setTitle(busyInfo);

        busyDialog.show();
    }

    /**
     * 隐藏忙碌框
     */
    protected void cancelBusyDialog() {
        // Does nothing if no status dialog has been created yet.
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    /**
     * Walks a snapshot of lists and posts one message per slot, tagged with this runnable so
     * workHandler can tell whether it belongs to the current batch.
     */
    public class MyRunnable implements Runnable {
        public MyRunnable() {
        }

        public void run() {
            for (Integer integer : lists) {

                try {
                    // The three-second wait comes before each message, so the first command is
                    // sent 3 seconds after start. This matches the three seconds per slot given to
                    // the progress dialog. An interrupt skips that slot's message, and the loop
                    // goes on with the next slot.
                    Thread.sleep(3000);
                    Message message = new Message();
                    // isBelt is read on every iteration, not once at start. Starting another
                    // batch while this one runs drops this one's remaining slots in workHandler.
                    if (isBelt) {
                        message.what = 2;
                    } else {
                        message.what = 1;
                    }
                    message.arg1 = integer;
                    message.obj = this;
                    workHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Lazily creates the controller. After onDestroy clears it, the next call builds a fresh one.
     */
    public TempContorl getTempContorl() {
        if (tempContorl == null) {
            tempContorl = new TempContorl();
        }
        return tempContorl;
    }

    public void setWendu() {
        // Passes the temperature field, the context and the storage key, so the controller can
        // read the typed value and store it under tempTempContorl.
        this.getTempContorl().setWendu(edTemp, mContext, tempTempContorl);
    }

    @Override
    public void onDestroy() {
        // The controller is released and cleared before the base class is destroyed.
        if (tempContorl != null) {
            tempContorl.deIint();
            tempContorl = null;
        }
        super.onDestroy();
    }

    /**
     * Both overloads delegate parsing to TcnUtility.getInt, so their result for empty or
     * non-numeric input is whatever that method returns.
     */
    public int getInt(EditText editText) {
        return TcnUtility.getInt(editText);
    }

    public int getInt(String str) {
        return TcnUtility.getInt(str);
    }

}
