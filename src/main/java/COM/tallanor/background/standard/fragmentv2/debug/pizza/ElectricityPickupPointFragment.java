/*
 * Shows and edits six motor parameters for the pickup-point and side-door motors: maximum current,
 * minimum current and high-speed driving force for each. When its view is built it asks the shared
 * PizzaDebugViewModel to query all six parameter codes. Board replies arrive through a vend-event
 * listener that is registered only between resume and pause, and they are written as hints into
 * the matching edit views. Button rows open and close each door, restore defaults, or send only
 * the edited values back through the same view model.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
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
 * One listener serves all three two-button rows, and the clicked view's id picks the action.
 */
public class ElectricityPickupPointFragment extends V2BaseLazyFragment implements OnButtonClickListener {

    /**
     * These three views hold indices 0 to 2, matching positions 0 to 2 of commands and cases 0 to
     * 2 of setValue.
     */
    private CombinedEditView pickupMotorMaxCurrentCev, pickupMotorMinCurrentCev, pickupMotorHighDrivingForceCev;
    private CombinedTwoButton pickupPointCtb;

    /**
     * These three views hold indices 3 to 5. Reordering any of them means changing commands,
     * saveData and setValue together.
     */
    private CombinedEditView sideDoorMotorMaxCurrentCev, sideDoorMotorMinCurrentCev, sideDoorMotorHighDrivingForceCev;
    private CombinedTwoButton sideDoorCtb;

    private CombinedTwoButton restoreDefaultParametersCtb;

    /**
     * Filled in onCreate before the lazy view exists, so onCreateViewLazy and the click handlers
     * can use it without a null check.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    //拾取电机最大电流、拾取电机最小电流、拾取电机高速驱动力、侧门电机最大电流、侧门电机最小电流、侧门电机高速驱动力
    private int[] commands = new int[]{30,31,32,33,34,35};

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.tallanor.background.R.layout.fragment_electricity_pickup_point);
        initView();
        // The query comes after initView so the views are bound before any reply is written into
        // them. All six codes are sent in one request.
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    private void initView() {
        pickupMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.pickup_motor_max_current_cev);
        pickupMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.pickup_motor_min_current_cev);
        pickupMotorHighDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.pickup_motor_high_driving_force_cev);
        pickupPointCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.pickup_point_ctb);


        sideDoorMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.side_door_motor_max_current_cev);
        sideDoorMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.side_door_motor_min_current_cev);
        sideDoorMotorHighDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.side_door_motor_high_driving_force_cev);
        sideDoorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.side_door_ctb);

        restoreDefaultParametersCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.restore_default_parameters_ctb);

        // All three rows share this fragment as listener, so both click handlers must tell them
        // apart by view id.
        pickupPointCtb.setOnButtonClickListener(this);
        sideDoorCtb.setOnButtonClickListener(this);
        restoreDefaultParametersCtb.setOnButtonClickListener(this);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.background.R.string.bstand_pickup_point_motor);
    }

    @Override
    protected int setMenuID() {
        return 1302;
    }

    @Override
    public void onButton1Click(View view) {
        // The first button opens a door on the pickup and side-door rows. On the restore row it
        // asks the view model to reset these parameters.
        if (view.getId() == com.tallanor.background.R.id.pickup_point_ctb) {
            mPizzaDebugViewModel.pickupDoorOpen();
        } else if (view.getId() == com.tallanor.background.R.id.side_door_ctb) {
            mPizzaDebugViewModel.sideDoorOpen();
        } else if (view.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {
            mPizzaDebugViewModel.pickupElectricityRest();
        }
    }

    @Override
    public void onButton2Click(View view) {
        // The second button closes a door on the two door rows. On the restore row it saves the
        // edited values instead.
        if (view.getId() == com.tallanor.background.R.id.pickup_point_ctb) {
            mPizzaDebugViewModel.pickupDoorClose();
        } else if (view.getId() == com.tallanor.background.R.id.side_door_ctb) {
            mPizzaDebugViewModel.sideDoorClose();
        } else if (view.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {
            saveData();
        }
    }

    /**
     * 发送保存的消息体集合
     */
    private void saveData() {
        // Only fields whose hasChange is true are sent, each paired with its code at the same
        // index. If nothing changed, the list stays empty but is still passed on.
        List<SingleInstruction> instructions = new ArrayList<>();
        if (pickupMotorMaxCurrentCev.hasChange()) {
            String value = pickupMotorMaxCurrentCev.getValue();
            instructions.add(new SingleInstruction(commands[0], value));
        }
        if (pickupMotorMinCurrentCev.hasChange()) {
            String value = pickupMotorMinCurrentCev.getValue();
            instructions.add(new SingleInstruction(commands[1], value));
        }
        if (pickupMotorHighDrivingForceCev.hasChange()) {
            String value = pickupMotorHighDrivingForceCev.getValue();
            instructions.add(new SingleInstruction(commands[2], value));
        }
        if (sideDoorMotorMaxCurrentCev.hasChange()) {
            String value = sideDoorMotorMaxCurrentCev.getValue();
            instructions.add(new SingleInstruction(commands[3], value));
        }
        if (sideDoorMotorMinCurrentCev.hasChange()) {
            String value = sideDoorMotorMinCurrentCev.getValue();
            instructions.add(new SingleInstruction(commands[4], value));
        }
        if (sideDoorMotorHighDrivingForceCev.hasChange()) {
            String value = sideDoorMotorHighDrivingForceCev.getValue();
            instructions.add(new SingleInstruction(commands[5], value));
        }
        mPizzaDebugViewModel.reqSetParameters(instructions);
    }

    /**************************事件监听 start****************************/

    private TcnBoardIF.VendEventListener m_vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo tcnVendEventID) {
            // The event object is dereferenced right away, so a null event is dropped first.
            if (tcnVendEventID == null)
                return;
            // m_lParam1 holds the parameter code being answered. It is matched against commands to
            // find the starting field index, and codes not in the array are ignored.
            if (tcnVendEventID.m_iEventID == 389) { //小板返回的结果
                if (commands[0] == tcnVendEventID.m_lParam1) {
                    buildAllData(tcnVendEventID, 0);
                } else if (commands[1] == tcnVendEventID.m_lParam1) {
                    buildAllData(tcnVendEventID, 1);
                } else if (commands[2] == tcnVendEventID.m_lParam1) {
                    buildAllData(tcnVendEventID, 2);
                } else if (commands[3] == tcnVendEventID.m_lParam1) {
                    buildAllData(tcnVendEventID, 3);
                } else if (commands[4] == tcnVendEventID.m_lParam1) {
                    buildAllData(tcnVendEventID, 4);
                } else if (commands[5] == tcnVendEventID.m_lParam1) {
                    buildAllData(tcnVendEventID, 5);
                }
            } else if (tcnVendEventID.m_iEventID == 382) {
                if (tcnVendEventID.m_lParam1 == 0) {
                    showLoading(getString(R.string.background_lift_action));
                } else if (1 == tcnVendEventID.m_lParam1) {
                    hideLoading();
                }
            }
        }
    };

    /**
     * Writes one board reply into the edit views, starting at field index key. A single success
     * toast is shown if at least one setValue call returns true.
     */
    private void buildAllData(VendEventInfo tcnVendEventID, int key) {
        // An empty m_lParam4 means the reply carries one value in m_lParam2, which goes only into
        // the field at key.
        if (TextUtils.isEmpty(tcnVendEventID.m_lParam4)) {
            if (setValue(key, tcnVendEventID.m_lParam2)) {
                ToastUtils.show(R.string.set_successfully);
            }
            return;
        }
        // Otherwise the view model turns the event into a list of values. Each one fills a field
        // in turn, starting at key.
        ArrayList<Integer> dataList = mPizzaDebugViewModel.getDataList(tcnVendEventID);
        if (dataList != null && !dataList.isEmpty()) {
            boolean result = false;
            // For example, key 1 with list [5, 6, 7] writes fields 1, 2 and 3. Indices past 5 fall
            // to setValue's default case and change nothing.
            for (int count = 0; count < dataList.size(); count++) {
                int temp = dataList.get(count);
                // Once one write has succeeded, later results are not recorded, so a later false
                // cannot clear result. Those later writes still happen.
                if (result) {
                    setValue(count + key, temp);
                } else {
                    result = setValue(count + key, temp);
                }
            }
            if (result) {
                ToastUtils.show(R.string.set_successfully);
            }
        } else {
            // If the list is null or empty, the reply falls back to the single-value path using
            // m_lParam2.
            if (setValue(key, tcnVendEventID.m_lParam2)) {
                ToastUtils.show(R.string.set_successfully);
            }
        }
    }

    /**
     * Maps a field index to its edit view and shows the value as that view's hint. It returns the
     * view's setHint result, and false for an unbound view or an index outside 0 to 5.
     */
    private boolean setValue(int key, int lParam2) {
        boolean isSuccess = false;
        switch (key) {
            case 0: {
                if (pickupMotorMaxCurrentCev != null) {
                    isSuccess = pickupMotorMaxCurrentCev.setHint(String.valueOf(lParam2));
                }
                break;
            }
            case 1: {
                if (pickupMotorMinCurrentCev != null) {
                    isSuccess = pickupMotorMinCurrentCev.setHint(String.valueOf(lParam2));
                }
                break;
            }
            case 2: {
                if (pickupMotorHighDrivingForceCev != null) {
                    isSuccess = pickupMotorHighDrivingForceCev.setHint(String.valueOf(lParam2));
                }
                break;
            }
            case 3: {
                if (sideDoorMotorMaxCurrentCev != null) {
                    isSuccess = sideDoorMotorMaxCurrentCev.setHint(String.valueOf(lParam2));
                }
                break;
            }
            case 4: {
                if (sideDoorMotorMinCurrentCev != null) {
                    isSuccess = sideDoorMotorMinCurrentCev.setHint(String.valueOf(lParam2));
                }
                break;
            }
            case 5: {
                if (sideDoorMotorHighDrivingForceCev != null) {
                    isSuccess = sideDoorMotorHighDrivingForceCev.setHint(String.valueOf(lParam2));
                }
                break;
            }
            default:
                break;
        }
        return isSuccess;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The listener is active only between resume and pause. Events arriving while the fragment
        // is paused do not update the views.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**************************事件监听 end****************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the provider to the activity gives every fragment of that activity the same
        // PizzaDebugViewModel instance. The null check keeps an instance that is already set.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

}
