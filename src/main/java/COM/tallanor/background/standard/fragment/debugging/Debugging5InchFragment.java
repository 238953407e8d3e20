/*
 * A debugging screen that turns taps, switch changes and typed values into MessageFromUI0203Crc
 * events posted on the EventBus. Most of these events carry a small JsonObject of board settings:
 * slot types, split or merged slot pairs, shake count, slot order, temperature mode and target,
 * and two on/off switches. Slot-type changes first pass through a confirmation dialog built by
 * showSetConfirm, and only the positive button posts the write. Results come back as
 * MessageFromDrive events in onEventMainThread and as VendEventInfo callbacks in VendListener. The
 * clickId field links a result to the button that asked for it, and both receivers are registered
 * only between onResume and onPause.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves every view that init registers; it tells them apart with v.getId() in a
 * single if/else chain, so a newly added button needs both a registration in init and a branch
 * there.
 */
public class Debugging5InchFragment extends StandBaseFragment implements View.OnClickListener {
    private final String TAG = "Debugging5InchFragment";
    /**
     * Command codes passed as cmdType to showSetConfirm. The positive button compares against them
     * to choose which JSON key to post, and CMD_SET_SLOTNO_DOUBLE also picks a different dialog
     * title.
     */
    private static final int CMD_SET_SLOTNO_SPRING = 32;
    private static final int CMD_SET_SLOTNO_BELTS = 33;
    private static final int CMD_SET_SLOTNO_ALL_SPRING = 34;
    private static final int CMD_SET_SLOTNO_ALL_BELT = 35;
    private static final int CMD_SET_SLOTNO_SINGLE = 36;
    private static final int CMD_SET_SLOTNO_DOUBLE = 37;
    private static final int CMD_SET_SLOTNO_ALL_SINGLE = 38;
    private static final int CMD_SET_TEST_MODE = 39;
    private static final int CMD_SET_PARAMETERS = 53;
    private static final int CMD_TEMP_CONTROL_SELECT = 40;//选择控温
    private EditText set_temp_edit;//设定温度
    private Button search_zijian_btn;//搜索柜体
    private Button solt_status_btn;//货道状态
    private Button set_stand_solt_btn;//设置标准货道
    private Button set_pidai_solt_btn;//设置皮带货道
    private Button chai_fen_solt_btn;//设置拆分货道
    private Button hebing_solt_btn;//设置合并货道
    private Button set_all_solt_stand_btn;//设置所有货道为标准货道
    private Button set_all_solt_pidai_btn;//设置所有货道为皮带货道
    private Button set_all_solt_dan_btn;//设置所有货道为单排柜
    private Button set_all_solt_fuwei_btn;//设置所有货道为复位测试
    private Button testmodel_duandian_btn;//设置所有复位测试(断点检测)
    private Button wd_model_btn;//设定控温模式
    private TextView solt_status_jieguo_text;//显示结果
    private TextView wd_model_board;//控温结果
    private EditText set_stand_solt_edit;//标准栈板
    private EditText set_pidai_solt_edit;//皮带货道
    private EditText chai_fen_solt_edit;//栈板货道0|1 0|2
    private EditText hebing_solt_edit;//货道0&1 0&2
    private Switch zhengji_diaohuo_switch;
    private Switch boli_jiare_switch;
    private Switch led_switch;
    private Switch fengming_btn;
    private LinearLayout wd_model_layout;//控温选择
    private LinearLayout door_status_layout;//门状态
    private TextView bchestnut_textview2;
    private TextView bchestnut_textview7;
    private TextView bchestnut_textview11;
    private TextView bchestnut_textview13;
    private TextView bchestnut_textview14;
    private TextView bchestnut_textview1;
    private TextView bchestnut_textview3;
    private TextView bchestnut_textview4;
    private TextView bchestnut_textview19;
    private TextView bchestnut_textview21;
    private TextView bchestnut_textview16;
    private TextView bchestnut_textview17;
    private TextView bchestnut_textview12;
    private TextView bchestnut_textview15;
    private TextView bchestnut_textview23;
    private TextView bchestnut_textview22;
    private TextView bchestnut_textview10;
    private TextView bchestnut_textview9;
    private TextView bchestnut_textview20;
    private TextView bchestnut_textview6;
    private TextView bchestnut_textview5;

    private EditText failcount_lock_sum_edit;//失败多少次锁货道
    private Button failcount_lock_set_btn;
    private Switch shiping_check_btn;//自检开关
    /**
     * Progress dialog shared by the confirm handler and reply handling. It is created lazily,
     * dismissed on success replies and dropped in onDestroy, so the next use builds a new one.
     */
    private OutDialog m_OutDialog = null;
    private Button cargo_lane_jitter_times_btn;//货道抖动次数设置
    private EditText cargo_lane_jitter_times_edit;//货道抖动次数设置
    private Button arrangement_of_cargo_lanes_btn;//货道排列顺序设置
    private EditText arrangement_of_cargo_lanes_edit;//货道排列顺序设置
    private TextView solt_guangjian_jieguo_text;//松开到闭合显示结果
    private TextView failcount_lock_textview12;
    /**
     * Id of the button whose reply is still awaited, or -1 when none is. onClick sets it, and
     * onEventMainThread reads it to decide whether a reply should fill a result view or trigger a
     * follow-up request, then resets it to -1.
     */
    private int clickId = -1;
    /**
     * Context used for toasts and dialogs. It comes from the constructor when one is passed, or
     * from getActivity() in onCreateView when it is still null.
     */
    private Context mContext;
    private int textSize = 20;//非中文时的字体大小
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 1, -1, -1, -1L, false, null, null, null, null, null, null));
            }
        }
    };

    /**
     * Keeps the given context, so toasts and dialogs use it instead of the host activity.
     */
    public Debugging5InchFragment(Context context) {
        mContext = context;
    }

    /**
     * No-argument form the framework can use to recreate the fragment; mContext then stays null
     * until onCreateView fills it from the activity.
     */
    public Debugging5InchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fallback for the no-argument constructor, done before init so that later dialogs built
        // from mContext do not get a null context.
        if (mContext == null) {
            mContext = getActivity();
        }
        View fragmentView = inflater.inflate(R.layout.fragment_5inch_debugging, container, false);
        // init must run before initLanguage, because initLanguage calls setTextSize on the fields
        // that init assigns with findViewById.
        init(fragmentView);
        initLanguage();
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible, two requests are posted, one with CHLEDP and one
        // with CHGLP set to 1. The two switches are not loaded anywhere else; only later type-18
        // messages carrying LEDL and GLHL set their checked state.
        if (isVisibleToUser) {
            JsonObject ttLedShutDoor = new JsonObject();
            ttLedShutDoor.addProperty("CHLEDP", 1);
            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2511, -1, -1, -1, -1L, false, null, null, null, null, null, ttLedShutDoor));

            JsonObject ttGLShutDoor = new JsonObject();
            ttGLShutDoor.addProperty("CHGLP", 1);
            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2511, -1, -1, -1, -1L, false, null, null, null, null, null, ttGLShutDoor));
        }
    }

    private void initLanguage() {
        // Only when the default locale's language is not "zh" are the sizes changed. Chinese keeps
        // the sizes from the layout, and every other language gets textSize, except three title
        // views.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            set_temp_edit.setTextSize(textSize);
            search_zijian_btn.setTextSize(textSize);
            solt_status_btn.setTextSize(textSize);
            set_stand_solt_btn.setTextSize(textSize);
            set_pidai_solt_btn.setTextSize(textSize);
            chai_fen_solt_btn.setTextSize(textSize);
            hebing_solt_btn.setTextSize(textSize);
            set_all_solt_stand_btn.setTextSize(textSize);
            set_all_solt_pidai_btn.setTextSize(textSize);
            set_all_solt_dan_btn.setTextSize(textSize);
            set_all_solt_fuwei_btn.setTextSize(textSize);
            testmodel_duandian_btn.setTextSize(textSize);
            wd_model_btn.setTextSize(textSize);
            solt_status_jieguo_text.setTextSize(textSize);
            wd_model_board.setTextSize(textSize);
            set_stand_solt_edit.setTextSize(textSize);
            set_pidai_solt_edit.setTextSize(textSize);
            chai_fen_solt_edit.setTextSize(textSize);
            hebing_solt_edit.setTextSize(textSize);
            failcount_lock_sum_edit.setTextSize(textSize);
            failcount_lock_set_btn.setTextSize(textSize);
            shiping_check_btn.setTextSize(textSize);
            solt_guangjian_jieguo_text.setTextSize(textSize);
            cargo_lane_jitter_times_edit.setTextSize(textSize);
            cargo_lane_jitter_times_btn.setTextSize(textSize);
            arrangement_of_cargo_lanes_edit.setTextSize(textSize);
            arrangement_of_cargo_lanes_btn.setTextSize(textSize);


            // This title and bchestnut_textview5 and bchestnut_textview20 use 30 instead of
            // textSize, so they stay larger than the rest.
            bchestnut_textview6.setTextSize(30);
            bchestnut_textview15.setTextSize(textSize);
            bchestnut_textview1.setTextSize(textSize);
            bchestnut_textview5.setTextSize(30);
            bchestnut_textview3.setTextSize(textSize);
            bchestnut_textview4.setTextSize(textSize);
            bchestnut_textview9.setTextSize(textSize);
            bchestnut_textview10.setTextSize(textSize);
            bchestnut_textview23.setTextSize(textSize);
            bchestnut_textview22.setTextSize(textSize);
            bchestnut_textview16.setTextSize(textSize);
            bchestnut_textview17.setTextSize(textSize);
            bchestnut_textview19.setTextSize(textSize);
            bchestnut_textview21.setTextSize(textSize);

            bchestnut_textview20.setTextSize(30);

            bchestnut_textview12.setTextSize(textSize);
            failcount_lock_textview12.setTextSize(textSize);
            bchestnut_textview11.setTextSize(textSize);
            bchestnut_textview13.setTextSize(textSize);
            bchestnut_textview14.setTextSize(textSize);
            bchestnut_textview2.setTextSize(textSize);
            bchestnut_textview7.setTextSize(textSize);
        }
    }

    /**
     * Looks up every view, registers this fragment as click listener, and loads the switches that
     * have stored values. It assumes the layout holds each id looked up here, since initLanguage
     * later uses the fields without null checks.
     */
    private void init(View fragmentView) {
        set_temp_edit = fragmentView.findViewById(R.id.set_temp_edit);
        search_zijian_btn = fragmentView.findViewById(R.id.search_zijian_btn);
        solt_status_btn = fragmentView.findViewById(R.id.solt_status_btn);
        set_stand_solt_btn = fragmentView.findViewById(R.id.set_stand_solt_btn);
        set_pidai_solt_btn = fragmentView.findViewById(R.id.set_pidai_solt_btn);
        chai_fen_solt_btn = fragmentView.findViewById(R.id.chai_fen_solt_btn);
        hebing_solt_btn = fragmentView.findViewById(R.id.hebing_solt_btn);
        set_all_solt_stand_btn = fragmentView.findViewById(R.id.set_all_solt_stand_btn);
        set_all_solt_pidai_btn = fragmentView.findViewById(R.id.set_all_solt_pidai_btn);
        set_all_solt_dan_btn = fragmentView.findViewById(R.id.set_all_solt_dan_btn);
        set_all_solt_fuwei_btn = fragmentView.findViewById(R.id.set_all_solt_fuwei_btn);
        testmodel_duandian_btn = fragmentView.findViewById(R.id.testmodel_duandian_btn);
        wd_model_btn = fragmentView.findViewById(R.id.wd_model_btn);
        solt_status_jieguo_text = fragmentView.findViewById(R.id.solt_status_jieguo_text);
        wd_model_board = fragmentView.findViewById(R.id.wd_model_board);
        set_stand_solt_edit = fragmentView.findViewById(R.id.set_stand_solt_edit);
        set_pidai_solt_edit = fragmentView.findViewById(R.id.set_pidai_solt_edit);
        chai_fen_solt_edit = fragmentView.findViewById(R.id.chai_fen_solt_edit);
        hebing_solt_edit = fragmentView.findViewById(R.id.hebing_solt_edit);
        zhengji_diaohuo_switch = fragmentView.findViewById(R.id.zhengji_diaohuo_switch);
        boli_jiare_switch = fragmentView.findViewById(R.id.boli_jiare_switch);
        led_switch = fragmentView.findViewById(R.id.led_switch);
        fengming_btn = fragmentView.findViewById(R.id.fengming_btn);
        wd_model_layout = fragmentView.findViewById(R.id.wd_model_layout);
        door_status_layout = fragmentView.findViewById(R.id.door_status_layout);

        failcount_lock_sum_edit = fragmentView.findViewById(R.id.failcount_lock_sum_edit);
        failcount_lock_set_btn = fragmentView.findViewById(R.id.failcount_lock_set_btn);
        shiping_check_btn = fragmentView.findViewById(R.id.shiping_check_btn);
        solt_guangjian_jieguo_text = fragmentView.findViewById(R.id.solt_guangjian_jieguo_text);

        cargo_lane_jitter_times_edit = fragmentView.findViewById(R.id.cargo_lane_jitter_times_edit);
        cargo_lane_jitter_times_btn = fragmentView.findViewById(R.id.cargo_lane_jitter_times_btn);
        arrangement_of_cargo_lanes_edit = fragmentView.findViewById(R.id.arrangement_of_cargo_lanes_edit);
        arrangement_of_cargo_lanes_btn = fragmentView.findViewById(R.id.arrangement_of_cargo_lanes_btn);


        //Title标签
        bchestnut_textview6 = fragmentView.findViewById(R.id.bchestnut_textview6);
        bchestnut_textview15 = fragmentView.findViewById(R.id.bchestnut_textview15);
        bchestnut_textview1 = fragmentView.findViewById(R.id.bchestnut_textview1);
        bchestnut_textview5 = fragmentView.findViewById(R.id.bchestnut_textview5);
        bchestnut_textview3 = fragmentView.findViewById(R.id.bchestnut_textview3);
        bchestnut_textview4 = fragmentView.findViewById(R.id.bchestnut_textview4);
        bchestnut_textview9 = fragmentView.findViewById(R.id.bchestnut_textview9);
        bchestnut_textview10 = fragmentView.findViewById(R.id.bchestnut_textview10);
        bchestnut_textview23 = fragmentView.findViewById(R.id.bchestnut_textview23);
        bchestnut_textview22 = fragmentView.findViewById(R.id.bchestnut_textview22);
        bchestnut_textview16 = fragmentView.findViewById(R.id.bchestnut_textview16);
        bchestnut_textview17 = fragmentView.findViewById(R.id.bchestnut_textview17);
        bchestnut_textview19 = fragmentView.findViewById(R.id.bchestnut_textview19);
        bchestnut_textview21 = fragmentView.findViewById(R.id.bchestnut_textview21);

        bchestnut_textview20 = fragmentView.findViewById(R.id.bchestnut_textview20);

        bchestnut_textview12 = fragmentView.findViewById(R.id.bchestnut_textview12);
        failcount_lock_textview12 = fragmentView.findViewById(R.id.failcount_lock_textview12);
        bchestnut_textview11 = fragmentView.findViewById(R.id.bchestnut_textview11);
        bchestnut_textview13 = fragmentView.findViewById(R.id.bchestnut_textview13);
        bchestnut_textview14 = fragmentView.findViewById(R.id.bchestnut_textview14);
        bchestnut_textview2 = fragmentView.findViewById(R.id.bchestnut_textview2);
        bchestnut_textview7 = fragmentView.findViewById(R.id.bchestnut_textview7);

        // Each registration is null-checked, so a layout without one of these ids simply leaves
        // that control inactive instead of failing here.
        if (failcount_lock_set_btn != null) {
            failcount_lock_set_btn.setOnClickListener(this);
        }
        if (search_zijian_btn != null) {
            search_zijian_btn.setOnClickListener(this);
        }
        if (solt_status_btn != null) {
            solt_status_btn.setOnClickListener(this);
        }
        if (set_stand_solt_btn != null) {
            set_stand_solt_btn.setOnClickListener(this);
        }
        if (set_pidai_solt_btn != null) {
            set_pidai_solt_btn.setOnClickListener(this);
        }
        if (chai_fen_solt_btn != null) {
            chai_fen_solt_btn.setOnClickListener(this);
        }
        if (hebing_solt_btn != null) {
            hebing_solt_btn.setOnClickListener(this);
        }
        if (set_all_solt_stand_btn != null) {
            set_all_solt_stand_btn.setOnClickListener(this);
        }
        if (set_all_solt_pidai_btn != null) {
            set_all_solt_pidai_btn.setOnClickListener(this);
        }
        if (set_all_solt_dan_btn != null) {
            set_all_solt_dan_btn.setOnClickListener(this);
        }
        if (set_all_solt_fuwei_btn != null) {
            set_all_solt_fuwei_btn.setOnClickListener(this);
        }
        if (testmodel_duandian_btn != null) {
            testmodel_duandian_btn.setOnClickListener(this);
        }
        if (wd_model_layout != null) {
            wd_model_layout.setOnClickListener(this);
        }
        if (wd_model_board != null) {
            wd_model_board.setOnClickListener(this);
        }
        if (door_status_layout != null) {
            door_status_layout.setOnClickListener(this);
        }
        if (wd_model_btn != null) {
            wd_model_btn.setOnClickListener(this);
        }

        if (cargo_lane_jitter_times_btn != null) {
            cargo_lane_jitter_times_btn.setOnClickListener(this);
        }
        if (arrangement_of_cargo_lanes_btn != null) {
            arrangement_of_cargo_lanes_btn.setOnClickListener(this);
        }
        if (failcount_lock_sum_edit != null) {
            // Shows the stored lock count so the user edits the current value.
            // failcount_lock_set_btn writes it back through setShipFailCountLock.
            failcount_lock_sum_edit.setText(String.valueOf(TcnShareUseData.getInstance().getShipFailCountLock()));//掉货失败多少次锁货道
        }
        if (shiping_check_btn != null) {
            // Shown as checked only when the stored value is exactly 1. The listener stores 1 or
            // 0, so any other stored value appears unchecked until the switch is toggled.
            shiping_check_btn.setChecked(TcnShareUseData.getInstance().getSelfShipmentCheck() == 1);
            shiping_check_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        TcnShareUseData.getInstance().setSelfShipmentCheck(1);
                    } else {
                        TcnShareUseData.getInstance().setSelfShipmentCheck(0);
                    }
                }
            });
        }

        if (zhengji_diaohuo_switch != null) {
            // Persisted straight to the shared settings with no board message. The value takes
            // effect wherever isDropSensorCheck is read.
            zhengji_diaohuo_switch.setChecked(TcnShareUseData.getInstance().isDropSensorCheck());
            zhengji_diaohuo_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setDropSensorCheck(isChecked);
                }
            });
        }
        if (boli_jiare_switch != null) {
            // Posts GLHL as 1 or 0 under code 2512. The listener also fires when onEventMainThread
            // calls setChecked with a changed state, so a GLHL reply that flips the switch posts
            // the same value back.
            boli_jiare_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    JsonObject ttGLS = new JsonObject();
                    if (isChecked) {
                        ttGLS.addProperty("GLHL", 1);
                    } else {
                        ttGLS.addProperty("GLHL", 0);
                    }
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttGLS));
                }
            });
        }

        if (led_switch != null) {
            // Same pattern as the GLHL switch, with key LEDL. A reply carrying LEDL that changes
            // the checked state also runs this listener and posts a write.
            led_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    JsonObject ttParam = new JsonObject();
                    if (isChecked) {
                        ttParam.addProperty("LEDL", 1);
                    } else {
                        ttParam.addProperty("LEDL", 0);
                    }
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttParam
                    ));
                }
            });
        }

        if (fengming_btn != null) {
            // No JSON is sent here. The on/off state goes as the fifth constructor argument, 1
            // when checked and 0 when not, with code 100 and 6 as the fourth argument.
            fengming_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 6, 1, -1, -1L, false, null, null, null, null, null, null));
                    } else {
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 6, 0, -1, -1L, false, null, null, null, null, null, null));
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.failcount_lock_set_btn) {
            // An empty field only shows a toast. Otherwise the text is parsed with
            // Integer.valueOf, so it has to be a whole number within int range.
            if (TextUtils.isEmpty(failcount_lock_sum_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_the_number_of_times));
            } else {
                // The running failure counter is reset to 0 before the new threshold is stored, so
                // counting starts again from zero against the new limit.
                TcnShareUseData.getInstance().setShipContinFailCount(0);
                TcnShareUseData.getInstance().setShipFailCountLock(Integer.valueOf(failcount_lock_sum_edit.getText().toString()));
                TcnUtilityUI.getToast(mContext, getString(R.string.background_light_set_success));
            }
        } else if (v.getId() == R.id.search_zijian_btn) {
            // clickId is set before posting, because the result comes back later as a type-18
            // message whose RLS value is shown only while clickId still matches this button.
            clickId = R.id.search_zijian_btn;
            if (solt_guangjian_jieguo_text != null) {
                solt_guangjian_jieguo_text.setText("");
            }
            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 0, -1, -1, -1L, false, null, null, null, null, null, null));
        } else if (v.getId() == R.id.solt_status_btn) {
            // Clears the old result first, so the text stays empty if no matching SLIS reply
            // arrives. The reply is shown only while clickId still holds this button's id.
            clickId = R.id.solt_status_btn;
            if (solt_status_jieguo_text != null) {
                solt_status_jieguo_text.setText("");
            }
            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2505, 8, -1, -1, -1L, false, null, null, null, null, null, null));
        } else if (v.getId() == R.id.set_stand_solt_btn) {
            // Empty input shows a toast and posts nothing. Non-empty text is passed unchanged as
            // data1, and the digit check happens later inside the confirm dialog.
            if (TextUtils.isEmpty(set_stand_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else {
                if (set_stand_solt_edit != null) {
                    showSetConfirm(CMD_SET_SLOTNO_SPRING, "1", set_stand_solt_edit.getText().toString(), "");
                }
            }
        } else if (v.getId() == R.id.set_pidai_solt_btn) {
            if (TextUtils.isEmpty(set_pidai_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else {
                if (set_pidai_solt_edit != null) {
                    showSetConfirm(CMD_SET_SLOTNO_BELTS, "1", set_pidai_solt_edit.getText().toString(), "");
                }
            }
        } else if (v.getId() == R.id.chai_fen_solt_btn) {
            if (TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else {
                if (chai_fen_solt_edit != null) {
                    // clickId is set before the dialog opens and stays set if the user cancels. A
                    // later successful type-11 reply then still posts the follow-up request.
                    clickId = R.id.chai_fen_solt_btn;
                    showSetConfirm(CMD_SET_SLOTNO_SINGLE, "1", chai_fen_solt_edit.getText().toString(), "");
                }
            }
        } else if (v.getId() == R.id.hebing_solt_btn) {
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else {
                if (hebing_solt_edit != null) {
                    clickId = R.id.hebing_solt_btn;
                    showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "1", hebing_solt_edit.getText().toString(), "");
                }
            }
        } else if (v.getId() == R.id.cargo_lane_jitter_times_btn) {//货道抖动次数设置
            if (TextUtils.isEmpty(cargo_lane_jitter_times_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_the_number_of_times));
            } else {
                if (cargo_lane_jitter_times_edit != null) {
                    // Input that fails isDigital is dropped with no toast. A valid count is sent
                    // as a JSON string, not a number, for example SLSHAKE "3".
                    if (TcnBoardIF.getInstance().isDigital(cargo_lane_jitter_times_edit.getText().toString())) {
                        JsonObject ttSlotJitter = new JsonObject();
                        ttSlotJitter.addProperty("SLSHAKE", cargo_lane_jitter_times_edit.getText().toString());
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttSlotJitter));
                    }
                }
            }
        } else if (v.getId() == R.id.arrangement_of_cargo_lanes_btn) {//货道排列顺序设置
            if (TextUtils.isEmpty(arrangement_of_cargo_lanes_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter));
            } else {
                if (cargo_lane_jitter_times_edit != null) {
                    // Same pattern as the shake count: SLARRAY is posted as a string only when
                    // isDigital accepts the text.
                    if (TcnBoardIF.getInstance().isDigital(arrangement_of_cargo_lanes_edit.getText().toString())) {
                        JsonObject ttSlotArrayorder = new JsonObject();
                        ttSlotArrayorder.addProperty("SLARRAY", arrangement_of_cargo_lanes_edit.getText().toString());
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttSlotArrayorder));
                    }
                }
            }
        } else if (v.getId() == R.id.set_all_solt_stand_btn) {
            // Confirmed bulk changes send "ALL" as the value, so the edit fields are ignored, and
            // data1 is passed as an empty string.
            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "1", "", "");
        } else if (v.getId() == R.id.set_all_solt_pidai_btn) {
            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "1", "", "");
        } else if (v.getId() == R.id.set_all_solt_dan_btn) {
            clickId = R.id.set_all_solt_dan_btn;
            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "1", "", "");
        } else if (v.getId() == R.id.set_all_solt_fuwei_btn) {
            // Tests the range from the first to the last coil id in the alive list. It assumes
            // getAliveCoilAll returns at least one entry. Progress and the result arrive through
            // VendListener as event 338.
            List<Coil_info> coilList = TcnBoardIF.getInstance().getAliveCoilAll();
            TcnBoardIF.getInstance().reqWriteDataShipTest(coilList.get(0).getCoil_id(), coilList.get(coilList.size() - 1).getCoil_id());
        } else if (v.getId() == R.id.wd_model_layout || v.getId() == R.id.wd_model_board) {//设置制冷模式，加热模式，长温模式
            // The four choices use localized strings. wd_model_btn later matches the board text
            // against these same strings, so the order and text here decide which TMODE gets sent.
            final String[] textList = {getString(R.string.refrigeration), getString(R.string.heating), getString(R.string.chang_temp), getString(R.string.automatic)};
            SelectDialog selectDialog = new SelectDialog(getContext(), textList, wd_model_board.getText().toString(), getString(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int index, List<SaleEntity> selectList) {
                    if (wd_model_board != null) {
                        // The chosen title becomes the board text. That text is the only record of
                        // the selected mode; no separate field holds it.
                        wd_model_board.setText(selectList.get(index).getTitle());
                    }
                }
            });
            selectDialog.show();
        } else if (v.getId() == R.id.wd_model_btn) {
            // The mode comes from comparing the board text with localized labels. Refrigeration
            // gives TMODE 0, heating 1, automatic 2 and the chang_temp label 3. For example,
            // heating with a typed 5 posts TMODE 1 and TARGET 5, while text matching no label
            // sends nothing.
            if (wd_model_board.getText().toString().equals(getString(R.string.refrigeration))) {//冷藏
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else {
                    JsonObject ttLengCang = new JsonObject();
                    ttLengCang.addProperty("TMODE", 0);
                    // TARGET is parsed with Integer.valueOf and sent as a JSON number, unlike the
                    // slot values, which are sent as strings.
                    ttLengCang.addProperty("TARGET", Integer.valueOf(set_temp_edit.getText().toString()));
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttLengCang));
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.heating))) {//加热
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else {
                    JsonObject ttJiaReng = new JsonObject();
                    ttJiaReng.addProperty("TMODE", 1);
                    ttJiaReng.addProperty("TARGET", Integer.valueOf(set_temp_edit.getText().toString()));
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttJiaReng));
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.chang_temp))) {
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else {
                    JsonObject ttChangWen = new JsonObject();
                    ttChangWen.addProperty("TMODE", 3);
                    ttChangWen.addProperty("TARGET", Integer.valueOf(set_temp_edit.getText().toString()));
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttChangWen));
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.automatic))) {
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else {
                    JsonObject objOname = new JsonObject();
                    objOname.addProperty("TMODE", 2);
                    objOname.addProperty("TARGET", Integer.valueOf(set_temp_edit.getText().toString()));
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, objOname));//设置温度
                }
            }
        }
    }

    /**
     * Asks for confirmation and, only on the positive button, posts the write chosen by cmdType.
     * data1 carries the slot number typed by the user, and data2 is read only by the
     * CMD_SET_PARAMETERS branch. Cancelling posts nothing and does not reset clickId.
     */
    private void showSetConfirm(final int cmdType, final String data, final String data1, final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Merging gets its own question text; every other command shares the generic modify
        // prompt.
        if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
            builder.setTitle((getString(R.string.background_spring_double_ask)));
        } else {
            builder.setTitle((getString(R.string.background_drive_modify_ask)));
        }
        String yeString = getString(R.string.background_backgroound_ensure);
        String noString = getString(R.string.background_backgroound_cancel);
        builder.setPositiveButton(yeString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //设置报警参数成功时显示1秒，其余显示3秒
                int showTime = 3;
                // Single-slot writes check data1 with isDigital. Non-digit text skips the post,
                // but the progress dialog below still opens.
                if (CMD_SET_SLOTNO_SPRING == cmdType) {//设置弹簧货道号
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        JsonObject ttGoToSpring = new JsonObject();
                        ttGoToSpring.addProperty("SLSPRING", data1);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttGoToSpring));
                    }
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {//设置皮带货道号
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        JsonObject ttGoToBelt = new JsonObject();
                        ttGoToBelt.addProperty("SLBELT", data1);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttGoToBelt));
                    }
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {//设置所有货道为弹簧货道
                    JsonObject ttBeltAll = new JsonObject();
                    ttBeltAll.addProperty("SLSPRING", "ALL");
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttBeltAll));
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {//设置所有货道为皮带货道
                    JsonObject ttSpringAll = new JsonObject();
                    ttSpringAll.addProperty("SLBELT", "ALL");
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttSpringAll));
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {//设置为拆分
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        // A split pairs the slot with the next one, joined by "|". For example,
                        // data1 "5" gives "5|6" under SLCOMB. The integer parse happens only after
                        // isDigital has accepted the text.
                        String chaifen = data1 + "|" + (Integer.valueOf(data1) + 1);
                        JsonObject ttDanPai = new JsonObject();
                        ttDanPai.addProperty("SLCOMB", chaifen);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttDanPai));
                    }
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {//设置为合并
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        // Merging uses the same pairing with "&". For example, "5" becomes "5&6",
                        // still under SLCOMB.
                        String hebing = data1 + "&" + (Integer.valueOf(data1) + 1);
                        JsonObject ttDoubl = new JsonObject();
                        ttDoubl.addProperty("SLCOMB", hebing);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttDoubl));
                    }
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {//合并所有单排货道
                    JsonObject ttLeAll = new JsonObject();
                    // This bulk value is "ALL|" under SLCOMB, which differs from the plain "ALL"
                    // used by the spring and belt bulk commands.
                    ttLeAll.addProperty("SLCOMB", "ALL|");
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, ttLeAll));
                } else if (CMD_SET_PARAMETERS == cmdType) {
                    // Parses data2 only after isNumeric accepts it. A numeric value is passed to
                    // reqAlarmParamSetTime and shortens the progress display from 3 to 1.
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    if (TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        TcnBoardIF.getInstance().reqAlarmParamSetTime(Integer.parseInt(data2));
                        showTime = 1;
                    }
                }
                // The dialog is created once and reused. setShowTime is then always overwritten by
                // showTime, so it shows for 3 or, for CMD_SET_PARAMETERS, 1.
                if (null == m_OutDialog) {
                    m_OutDialog = new OutDialog(mContext, "", getString(R.string.background_drive_setting));
                    m_OutDialog.setShowTime(10000);
                }
                if (null != m_OutDialog) {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }
            }
        });
        // The negative button only closes the dialog; any clickId set before the dialog opened
        // stays set.
        builder.setNegativeButton(noString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both registrations pair with the unregistrations in onPause, so replies arrive only
        // while the fragment is resumed and the EventBus never holds it after pausing.
        EventBus.getDefault().register(this);
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror onResume exactly. Passing the same m_vendListener instance lets
        // unregisterListener remove what registerListener added.
        EventBus.getDefault().unregister(this);
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached progress dialog so a later use builds a new one with the current
        // context instead of reusing one tied to the destroyed view.
        m_OutDialog = null;
    }

    //表示本函数作为消息的接收者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive mDrive) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly. It
        // logs each message, passes intData1 to getErrCodeMessageSpring, and then branches on the
        // message type.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread getMsgType: " + mDrive.getMsgType() + " getIntData1: " + mDrive.getIntData1() + "getStringData1 : " + mDrive.getStringData1());//用于输出到格式化的日志记录系统 debug
        //弹簧驱动错误码
        TcnBoardIF.getInstance().getErrCodeMessageSpring(false, mDrive.getIntData1());
        switch (mDrive.getMsgType()) {
            case 11: {
                // Only a result of 0 is handled. Any other value leaves the progress dialog up
                // until its show time runs out, with no toast.
                if (mDrive.getIntData1() == 0) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.background_light_set_success));
                    // After a successful split, merge or bulk-single write, one follow-up request
                    // is posted with code 100 and 1, 0 as arguments. clickId is then reset so that
                    // a second success reply does not post it again.
                    if (clickId == R.id.chai_fen_solt_btn ||
                            clickId == R.id.hebing_solt_btn ||
                            clickId == R.id.set_all_solt_dan_btn) {
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 1, 0, -1, -1L, false, null, null, null, null, null, null));
                        clickId = -1;//执行完后销毁点击事件id
                    }
                    if (null != m_OutDialog) {
                        m_OutDialog.dismiss();
                    }
                }
            }
            break;
            case 12:
                // Result 0 closes the progress dialog and shows success. Result 1 only creates the
                // dialog with the in-progress title when none exists yet; it does not show it.
                if (mDrive.getIntData1() == 0) {
                    if (null != m_OutDialog) {
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(mContext, getString(R.string.success));
                } else if (mDrive.getIntData1() == 1) {
                    if (null == m_OutDialog) {
                        m_OutDialog = new OutDialog(mContext, "", getString(R.string.being_executed));
                        m_OutDialog.setShowTime(10000);
                    }
                }
                break;
            case 18:
                // Only subtype 2 is parsed. stringData1 must hold a JSON object, since
                // getAsJsonObject is called before any key is checked.
                if (mDrive.getIntData1() == 2) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject ttJsonObj = jsonParser.parse(mDrive.getStringData1()).getAsJsonObject();

                    // The slot status text is shown only when the status button made the request.
                    // The pending id is cleared after the first such reply that holds SLIS.
                    if (clickId == R.id.solt_status_btn && isJsonObjectHasKey(ttJsonObj, "SLIS")) {
                        if (solt_status_jieguo_text != null) {
                            if (mDrive.getStringData1() != null) {
                                String slis = ttJsonObj.get("SLIS").getAsString();
                                solt_status_jieguo_text.setText(slis);
                            }
                        }
                        clickId = -1;//执行完后销毁点击事件id
                    }
                    // The RLS value maps 0, 1 and 2 to three messages; any other value leaves the
                    // text empty, as it was cleared on click. clickId is reset even when RLS is
                    // missing, so only the first type-18 reply after the click is used.
                    if (clickId == R.id.search_zijian_btn) {
                        if (solt_guangjian_jieguo_text != null) {
                            if (mDrive.getStringData1() != null) {
                                if (isJsonObjectHasKey(ttJsonObj, "RLS")) {
                                    Integer guangjie = ttJsonObj.get("RLS").getAsInt();
                                    if (guangjie == 0) {
                                        solt_guangjian_jieguo_text.setText(mContext.getString(R.string.background_drive_errcode_normal));
                                    } else if (guangjie == 1) {
                                        solt_guangjian_jieguo_text.setText(mContext.getString(R.string.close_to_open_exception));
                                    } else if (guangjie == 2) {
                                        solt_guangjian_jieguo_text.setText(mContext.getString(R.string.open_to_closed_exception));
                                    }
                                }
                            }
                        }
                        clickId = -1;//执行完后销毁点击事件id
                    }
                    // Any type-18 reply with LEDL updates the switch, whichever button asked for
                    // it. Only 1 means checked, and every other value means unchecked.
                    if (isJsonObjectHasKey(ttJsonObj, "LEDL")) {
                        Integer led = ttJsonObj.get("LEDL").getAsInt();
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread getMsgType: " + mDrive.getMsgType() + " led: " + led);
                        if (led == 1) {
                            if (led_switch != null) {
                                led_switch.setChecked(true);
                            }
                        } else {
                            if (led_switch != null) {
                                led_switch.setChecked(false);
                            }
                        }
                    }
                    // Same rule as LEDL: GLHL equal to 1 checks the switch, and any other value
                    // unchecks it.
                    if (isJsonObjectHasKey(ttJsonObj, "GLHL")) {
                        Integer jiare = ttJsonObj.get("GLHL").getAsInt();
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread getMsgType: " + mDrive.getMsgType() + " jiare: " + jiare);
                        if (jiare == 1) {
                            if (boli_jiare_switch != null) {
                                boli_jiare_switch.setChecked(true);
                            }
                        } else {
                            if (boli_jiare_switch != null) {
                                boli_jiare_switch.setChecked(false);
                            }
                        }
                    }
                }
                break;
            case 1:
                // Type 1 writes the whole JSON payload into the slot status text, replacing any
                // SLIS result shown there.
                if (solt_status_jieguo_text != null) {
                    solt_status_jieguo_text.setText(mDrive.getJsonObject().toString());
                }
                break;
            case 10: {
                switch (mDrive.getStringData1()) {
                    case "CHTP": {
                        mDrive.getIntData1();
                        mDrive.getIntData2();
                        mDrive.getIntData3();
                        mDrive.getIntData4();
                    }
                    break;
                    case "CHSLP": {
                        mDrive.getIntData1();
                        mDrive.getIntData2();
                        mDrive.getIntData3();
                        mDrive.getIntData4();
                    }
                    break;
                    case "CHMDBP":
                        String.valueOf(mDrive.getJsonObject());
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Null-safe wrapper for JsonObject.has. A null object counts as lacking every key, so callers
     * need no separate null check.
     */
    private boolean isJsonObjectHasKey(JsonObject object, String key) {
        if (object == null) {
            return false;
        }
        return object.has(key);
    }

    /**
     * Busy dialog for slot-test progress, separate from m_OutDialog. It is created once and then
     * updated on each call.
     */
    protected OutDialog m_BusyDialog = null;

    /**
     * Builds the dialog only on first use. Every later call resets the number, show time and title
     * before showing, so the dialog always reflects the latest slot and state.
     */
    protected void showBusyDialog(int number, int showntime, String title) {
        if (null == m_BusyDialog) {
            m_BusyDialog = new OutDialog(mContext, String.valueOf(number), title);
        }

        m_BusyDialog.setNumber(String.valueOf(number));
        m_BusyDialog.setShowTime(showntime);
        m_BusyDialog.setTitle(title);
        m_BusyDialog.show();
    }

    /**
     * Receives board events through TcnBoardIF while registered. It handles only event 338, whose
     * log line labels it CMD_TEST_SLOT, and ignores every other id.
     */
    protected class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged as an error and dropped, so the field reads below never see
            // null.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            int eventID = cEventInfo.m_iEventID;
            switch (eventID) {
                case 338:{
                     TcnBoardIF.getInstance().LoggerDebug(TAG,"VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                     // m_lParam3 gives the stage. 1 shows a 25-second testing dialog, 3 shows a
                     // failure toast and a 3-second failure dialog, and 2 shows a 3-second success
                     // dialog. m_lParam1 is shown as the number in each case.
                     if (cEventInfo.m_lParam3 == 1L){
                         showBusyDialog(cEventInfo.m_lParam1,25,getString(com.tallanor.bcomm.R.string.background_drive_slot_testing));
                     } else if (cEventInfo.m_lParam3 == 3L){
                         // A non-empty m_lParam4 is shown as the failure text as is. Otherwise the
                         // toast is built from the slot in m_lParam1 and the code in m_lParam2.
                         if (!TextUtils.isEmpty(cEventInfo.m_lParam4)){
                             TcnUtilityUI.getToast(mContext,cEventInfo.m_lParam4);
                         } else {
                             TcnUtilityUI.getToast(mContext,getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                         }
                         showBusyDialog(cEventInfo.m_lParam1,3,getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
                     } else if (cEventInfo.m_lParam3 == 2L){
                         showBusyDialog(cEventInfo.m_lParam1,3,getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
                     }
                }
                break;

            }

        }
    }

    /**
     * One instance is created per fragment, so onResume and onPause register and unregister the
     * same object.
     */
    protected VendListener m_vendListener = new VendListener();
}
