/*
 * Debug screen for three box-opening motors (lift, clamp, top cover), each with max current, min
 * current and max driving force fields, plus motion buttons and a restore/save row. On view
 * creation it asks the shared PizzaDebugViewModel to query parameter codes 48–56. The board's
 * replies arrive as event 389 in mVendEventListener, which maps each code to a field position and
 * writes the reported value into that field's hint through buildAllData and setValue. Saving sends
 * only fields whose hasChange() is true, keyed by the same codes. Board events are handled only
 * between onResumeLazy and onPauseLazy, and event 382 toggles a loading overlay while a motor
 * moves.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.SingleInstruction;
import com.tallanor.background.standard.widget.combinedView.CombinedEditView;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于开关箱盖和夹子的电机
 * 开箱电机
 */
public class ElectricityOpenBoxFragment extends V2BaseLazyFragment implements OnButtonClickListener {
    /**
     * Obtained in onCreate from the activity-scoped ViewModelProvider, so other fragments of the
     * same activity get this same instance. Every query, motor command and save goes through it.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    /**
     * Lift motor fields map to parameter codes 48, 49, 50 and to setValue positions 0, 1, 2.
     */
    private CombinedEditView boxOpeningLiftMotorMaxCurrentCev;
    private CombinedEditView boxOpeningLiftMotorMinCurrentCev;
    private CombinedEditView boxOpeningLiftMotorMaxDrivingForceCev;
    private CombinedTwoButton boxOpeningLiftMotorCtb;

    /**
     * Clamp motor fields map to codes 51, 52, 53 and positions 3, 4, 5.
     */
    private CombinedEditView boxOpeningClampMotorMaxCurrentCev;
    private CombinedEditView boxOpeningClampMotorMinCurrentCev;
    private CombinedEditView boxOpeningClampMotorMaxDrivingForceCev;
    private CombinedTwoButton boxOpeningClampMotorCtb;

    /**
     * Top cover motor fields map to codes 54, 55, 56 and positions 6, 7, 8.
     */
    private CombinedEditView boxOpeningTopCoverMotorMaxCurrentCev;
    private CombinedEditView boxOpeningTopCoverMotorMinCurrentCev;
    private CombinedEditView boxOpeningTopCoverMotorMaxDrivingForceCev;
    private CombinedTwoButton boxOpeningTopCoverMotorCtb;

    /**
     * Button 1 of this row restores defaults through the view model, and button 2 runs saveData.
     */
    private CombinedTwoButton restoreDefaultParametersCtb;//恢复默认参数

    // 参数指令：升降电机、夹取电机、顶部压盖电机的最大电流、最小电流、最大驱动力
    private int[] commands = {48, 49, 50, 51, 52, 53, 54, 55, 56};


    /**
     * The layout is inflated and the views are bound before the query is sent. This keeps the
     * fields that setValue writes into in place when replies are handled.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.tallanor.background.R.layout.fragment_electricity_open_box);
        initView();
        // Requests all nine parameters in one call. The values come back as event 389 to
        // mVendEventListener, not as a return value here.
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    /**
     * Binds the nine fields and the four button rows by id. Every row reports clicks to this
     * fragment, which tells them apart by view id in onButton1Click and onButton2Click.
     */
    private void initView() {
        boxOpeningLiftMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_lift_motor_max_current_cev);
        boxOpeningLiftMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_lift_motor_min_current_cev);
        boxOpeningLiftMotorMaxDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_lift_motor_max_driving_force_cev);
        boxOpeningLiftMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.box_opening_lift_motor_ctb);

        boxOpeningClampMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_clamp_motor_max_current_cev);
        boxOpeningClampMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_clamp_motor_min_current_cev);
        boxOpeningClampMotorMaxDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_clamp_motor_max_driving_force_cev);
        boxOpeningClampMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.box_opening_clamp_motor_ctb);

        boxOpeningTopCoverMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_top_cover_motor_max_current_cev);
        boxOpeningTopCoverMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_top_cover_motor_min_current_cev);
        boxOpeningTopCoverMotorMaxDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.box_opening_top_cover_motor_max_driving_force_cev);
        boxOpeningTopCoverMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.box_opening_top_cover_motor_ctb);

        restoreDefaultParametersCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.restore_default_parameters_ctb);

        boxOpeningLiftMotorCtb.setOnButtonClickListener(this);
        boxOpeningClampMotorCtb.setOnButtonClickListener(this);
        boxOpeningTopCoverMotorCtb.setOnButtonClickListener(this);
        restoreDefaultParametersCtb.setOnButtonClickListener(this);
    }

    /**
     * Same menu id as ElectricityOvenDoorFragment returns.
     */
    @Override
    protected int setMenuID() {
        return 1302;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.background.R.string.bstand_box_opening_motor);
    }

    /**
     * First button of each row: sends the lift motor to origin, releases the clamp, moves the
     * cover to origin, or restores default parameters. Clicks from any other id fall through with
     * no action.
     */
    @Override
    public void onButton1Click(View v) {
        if (v.getId() == com.tallanor.background.R.id.box_opening_lift_motor_ctb) {//开关箱升降电机
            mPizzaDebugViewModel.openBoxLiftOrigin();
        } else if (v.getId() == com.tallanor.background.R.id.box_opening_clamp_motor_ctb) {//开关箱夹取电机
            mPizzaDebugViewModel.openBoxClampRelease();
        } else if (v.getId() == com.tallanor.background.R.id.box_opening_top_cover_motor_ctb) {//开关箱顶部压盖电机
            mPizzaDebugViewModel.openBoxCoverOrigin();
        } else if (v.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {//恢复默认参数
            mPizzaDebugViewModel.openBoxElectricityRest();
        }
    }

    /**
     * Second button of each row: moves the lift to terminal, closes the clamp, raises the cover,
     * or saves edited values. On the restore row, this second button is the save action.
     */
    @Override
    public void onButton2Click(View v) {
        if (v.getId() == com.tallanor.background.R.id.box_opening_lift_motor_ctb) {//开关箱升降电机
            mPizzaDebugViewModel.openBoxLiftTerminal();
        } else if (v.getId() == com.tallanor.background.R.id.box_opening_clamp_motor_ctb) {//开关箱夹取电机
            mPizzaDebugViewModel.openBoxClamp();
        } else if (v.getId() == com.tallanor.background.R.id.box_opening_top_cover_motor_ctb) {//开关箱顶部压盖电机
            mPizzaDebugViewModel.openBoxCoverUp();
        } else if (v.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {//保存参数
            saveData();
        }
    }

    /**
     * Builds one SingleInstruction per edited field, pairing the field's text with its parameter
     * code in the same 48–56 order as commands, and sends them in a single reqSetParameters call.
     * Unchanged fields are left out: editing only the clamp min current sends one item (52, text).
     * With no edits, an empty list is still passed on.
     */
    private void saveData() {
        List<SingleInstruction> list = new ArrayList<>();
        if (boxOpeningLiftMotorMaxCurrentCev.hasChange()) {
            String value = boxOpeningLiftMotorMaxCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(48, value);
            list.add(data);
        }

        if (boxOpeningLiftMotorMinCurrentCev.hasChange()) {
            String value = boxOpeningLiftMotorMinCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(49, value);
            list.add(data);
        }

        if (boxOpeningLiftMotorMaxDrivingForceCev.hasChange()) {
            String value = boxOpeningLiftMotorMaxDrivingForceCev.getValue();
            SingleInstruction data = new SingleInstruction(50, value);
            list.add(data);
        }

        if (boxOpeningClampMotorMaxCurrentCev.hasChange()) {
            String value = boxOpeningClampMotorMaxCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(51, value);
            list.add(data);
        }

        if (boxOpeningClampMotorMinCurrentCev.hasChange()) {
            String value = boxOpeningClampMotorMinCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(52, value);
            list.add(data);
        }

        if (boxOpeningClampMotorMaxDrivingForceCev.hasChange()) {
            String value = boxOpeningClampMotorMaxDrivingForceCev.getValue();
            SingleInstruction data = new SingleInstruction(53, value);
            list.add(data);
        }

        if (boxOpeningTopCoverMotorMaxCurrentCev.hasChange()) {
            String value = boxOpeningTopCoverMotorMaxCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(54, value);
            list.add(data);
        }

        if (boxOpeningTopCoverMotorMinCurrentCev.hasChange()) {
            String value = boxOpeningTopCoverMotorMinCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(55, value);
            list.add(data);
        }

        if (boxOpeningTopCoverMotorMaxDrivingForceCev.hasChange()) {
            String value = boxOpeningTopCoverMotorMaxDrivingForceCev.getValue();
            SingleInstruction data = new SingleInstruction(56, value);
            list.add(data);
        }
        mPizzaDebugViewModel.reqSetParameters(list);
    }


    /**
     * Pairs with onPauseLazy so board events reach this fragment only between resume and pause.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(mVendEventListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(mVendEventListener);
    }

    /**
     * Acts only on parameter replies (389) and motor state (382); other event ids fall through.
     * For 389, m_lParam1 holds the parameter code, and the code minus 48 is the starting field
     * position passed to buildAllData.
     */
    private TcnBoardIF.VendEventListener mVendEventListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            if (vendEventInfo == null) {
                return;
            }

            if (vendEventInfo.m_iEventID == 389) {//参数查询/设置响应回来的数据
                if (vendEventInfo.m_lParam1 == 48) {//开关箱升降电机-最大电流
                    buildAllData(vendEventInfo, 0);
                } else if (vendEventInfo.m_lParam1 == 49) {//开关箱升降电机-最小电流
                    buildAllData(vendEventInfo, 1);
                } else if (vendEventInfo.m_lParam1 == 50) {//开关箱升降电机-最大驱动力
                    buildAllData(vendEventInfo, 2);
                } else if (vendEventInfo.m_lParam1 == 51) {//开关箱夹取电机-最大电流
                    buildAllData(vendEventInfo, 3);
                } else if (vendEventInfo.m_lParam1 == 52) {//开关箱夹取电机-最小电流
                    buildAllData(vendEventInfo, 4);
                } else if (vendEventInfo.m_lParam1 == 53) {//开关箱夹取电机-最大驱动力
                    buildAllData(vendEventInfo, 5);
                } else if (vendEventInfo.m_lParam1 == 54) {//开关箱顶部压盖电机-最大电流
                    buildAllData(vendEventInfo, 6);
                } else if (vendEventInfo.m_lParam1 == 55) {//开关箱顶部压盖电机-最小电流
                    buildAllData(vendEventInfo, 7);
                } else if (vendEventInfo.m_lParam1 == 56) {//开关箱顶部压盖电机-最大驱动力
                    buildAllData(vendEventInfo, 8);
                }

            } else if (vendEventInfo.m_iEventID == 382) {//电机动作状态

                // Values other than 0 and 1 leave the loading overlay as it is.
                if (vendEventInfo.m_lParam1 == 0) {// 动作开始
                    showLoading(getString(R.string.background_lift_action));
                } else if (vendEventInfo.m_lParam1 == 1) { // 动作结束
                    hideLoading();
                }
            }
        }
    };

    /**
     * Writes one reply into the fields starting at startPosition. With an empty m_lParam4, the
     * single value in m_lParam2 goes to that position. Otherwise getDataList supplies a list, and
     * item i goes to startPosition + i, falling back to m_lParam2 if the list is null or empty.
     * Example: a reply for code 51 with three items fills positions 3, 4 and 5, the clamp motor's
     * fields. One success toast appears if at least one setValue returned true. Items that land
     * past position 8 are rejected by setValue and count as failures.
     */
    private void buildAllData(VendEventInfo vendEventInfo, int startPosition) {
        if (TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
            boolean isOk = setValue(startPosition, vendEventInfo.m_lParam2);
            if (isOk) {
                ToastUtils.show(R.string.set_successfully);
            }
        } else {
            ArrayList<Integer> arrayList = mPizzaDebugViewModel.getDataList(vendEventInfo);
            if (arrayList == null || arrayList.isEmpty()) {
                boolean isOk = setValue(startPosition, vendEventInfo.m_lParam2);
                if (isOk) {
                    ToastUtils.show(R.string.set_successfully);
                }
            } else {
                boolean isMark = false;
                for (int i = 0; i < arrayList.size(); i++) {
                    int num = arrayList.get(i);
                    int indexOf = startPosition + i;
                    boolean isOk = setValue(indexOf, num);
                    //只在成功后赋值为true，防止前面赋值为true之后又被覆盖为false
                    if (!isMark) {
                        isMark = isOk;
                    }
                }
                if (isMark) {
                    ToastUtils.show(R.string.set_successfully);
                }
            }
        }
    }


    /**
     * Maps positions 0–8 to the fields in lift, clamp, cover order, each as max current, min
     * current, max driving force, and puts the value as that field's hint. Returns false for a
     * null field or for a position outside 0–8. Otherwise it returns whatever setHint reports.
     */
    private boolean setValue(int position, int value) {
        switch (position) {
            case 0: //开箱电机 开关箱升降电机 最大电流
                if (boxOpeningLiftMotorMaxCurrentCev == null)
                    return false;
                return boxOpeningLiftMotorMaxCurrentCev.setHint(String.valueOf(value));
            case 1: //开箱电机 开关箱升降电机 最小电流
                if (boxOpeningLiftMotorMinCurrentCev == null)
                    return false;
                return boxOpeningLiftMotorMinCurrentCev.setHint(String.valueOf(value));
            case 2: //开箱电机 开关箱升降电机 最大驱动力
                if (boxOpeningLiftMotorMaxDrivingForceCev == null)
                    return false;
                return boxOpeningLiftMotorMaxDrivingForceCev.setHint(String.valueOf(value));
            case 3: //开箱电机 开关箱夹取电机 最大电流
                if (boxOpeningClampMotorMaxCurrentCev == null)
                    return false;
                return boxOpeningClampMotorMaxCurrentCev.setHint(String.valueOf(value));
            case 4: //开箱电机 开关箱夹取电机 最小电流
                if (boxOpeningClampMotorMinCurrentCev == null)
                    return false;
                return boxOpeningClampMotorMinCurrentCev.setHint(String.valueOf(value));
            case 5: //开箱电机 开关箱夹取电机 最大驱动力
                if (boxOpeningClampMotorMaxDrivingForceCev == null)
                    return false;
                return boxOpeningClampMotorMaxDrivingForceCev.setHint(String.valueOf(value));
            case 6: //开箱电机 开关箱顶部压盖电机 最大电流
                if (boxOpeningTopCoverMotorMaxCurrentCev == null)
                    return false;
                return boxOpeningTopCoverMotorMaxCurrentCev.setHint(String.valueOf(value));
            case 7: //开箱电机 开关箱顶部压盖电机 最小电流
                if (boxOpeningTopCoverMotorMinCurrentCev == null)
                    return false;
                return boxOpeningTopCoverMotorMinCurrentCev.setHint(String.valueOf(value));
            case 8: //开箱电机 开关箱顶部压盖电机 最大驱动力
                if (boxOpeningTopCoverMotorMaxDrivingForceCev == null)
                    return false;
                return boxOpeningTopCoverMotorMaxDrivingForceCev.setHint(String.valueOf(value));
        }
        return false;
    }


    /**
     * The view model is set here, ahead of the lazy view setup that queries through it. The null
     * check keeps any reference already held.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
