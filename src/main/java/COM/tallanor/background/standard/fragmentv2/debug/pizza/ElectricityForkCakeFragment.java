/*
 * Edits three fork motor parameters (maximum current, minimum current and height) tied to
 * instruction numbers 36, 37 and 38. On view creation it asks the shared view model to query all
 * three. While resumed, a board listener turns replies into field hints and shows or hides a
 * loading dialog. Two button pairs drive the motor to origin or terminal, reset defaults, or send
 * only the fields the user changed. The view model must be obtained in onCreate before the lazy
 * view setup queries through it.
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
 * @Description 叉饼电机电流设置界面  (包含指令集 36 37 38)
 */
public class ElectricityForkCakeFragment extends V2BaseLazyFragment implements OnButtonClickListener {
    private String TAG = ElectricityForkCakeFragment.class.getSimpleName();

    //单电机输入的 最大电流
    private  CombinedEditView forkPieMotorMaxCurrentCev;
    //单电机输入的 最小电流
    private  CombinedEditView forkPieMotorMinCurrentCev;
    //输入最大高度
    private  CombinedEditView forkPieMotorHighCev;

    private  CombinedTwoButton forkPieMotorCtb;
    private  CombinedTwoButton restoreDefaultParametersCtb;
    private PizzaDebugViewModel mPizzaDebugViewModel;
    /**
     * Order matters: reply handling maps 36, 37 and 38 to field indices 0, 1 and 2, which setValue
     * uses.
     */
    private int commands[] = {36, 37, 38};


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.tallanor.background.R.layout.fragment_electricity_fork_cake);
        initView();
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Registered only while resumed and removed in onPauseLazy using the same field instance,
        // so a paused page does not react to board events.
        TcnBoardIF.getInstance().registerListener(mVendEventListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(mVendEventListener);
    }


    private TcnBoardIF.VendEventListener mVendEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo sEvent) {
            if (sEvent == null) {
                return;
            }
            //查询指令的返回集合
            if (sEvent.m_iEventID == 389) {
                // m_lParam1 names the instruction, and its place in commands becomes the starting
                // field index.
                if (sEvent.m_lParam1 == 36) {
                    buildAllData(sEvent, 0);
                } else if (sEvent.m_lParam1 == 37) {
                    buildAllData(sEvent, 1);
                } else if (sEvent.m_lParam1 == 38) {
                    buildAllData(sEvent, 2);
                }
            } else if (sEvent.m_iEventID == 382) {
                // Event 382 marks a motor action: 0 opens the loading dialog unless it is already
                // showing, and 1 closes it.
                if (sEvent.m_lParam1 == 0) {
                    if (!isShowLoading()) {
                        showLoading(getString(R.string.background_lift_action));
                    }
                } else if (1 == sEvent.m_lParam1) {
                    hideLoading();
                }
            }
        }
    };


    private void initView() {
        forkPieMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.fork_pie_motor_max_current_cev);
        forkPieMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.fork_pie_motor_min_current_cev);
        forkPieMotorHighCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.fork_pie_motor_high_cev);
        forkPieMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.fork_pie_motor_ctb);
        restoreDefaultParametersCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.restore_default_parameters_ctb);
        forkPieMotorCtb.setOnButtonClickListener(this);
        restoreDefaultParametersCtb.setOnButtonClickListener(this);
    }


    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.background.R.string.bstand_fork_pie_motor);
    }

    @Override
    protected int setMenuID() {
        return 1302;
    }



    @Override
    public void onButton1Click(View view) {
        if (view.getId() == com.tallanor.background.R.id.fork_pie_motor_ctb) {
            // Button 1 of the motor pair drives to origin and button 2 to terminal; on the
            // defaults pair, button 1 resets and button 2 saves.
            mPizzaDebugViewModel.forkMotorOrigin();
        } else if (view.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {
            mPizzaDebugViewModel.forkElectricityRest();
        }
    }


    @Override
    public void onButton2Click(View view) {
        if (view.getId() == com.tallanor.background.R.id.fork_pie_motor_ctb) {
            mPizzaDebugViewModel.forkMotorTerminal();
        } else if (view.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {
            saveData();
        }
    }

    private void saveData() {
        // Only fields reporting a change are added; with no edits the list is empty and is still
        // passed to reqSetParameters.
        List<SingleInstruction> instructionList = new ArrayList<>();

        //叉饼电机电流最大值 输入框
        if (forkPieMotorMaxCurrentCev.hasChange()) {
            String value = forkPieMotorMaxCurrentCev.getValue();
            instructionList.add(new SingleInstruction(36, value));
        }
        //叉饼电机电流最小值

        if (forkPieMotorMinCurrentCev.hasChange()) {
            String value = forkPieMotorMinCurrentCev.getValue();
            instructionList.add(new SingleInstruction(37, value));
        }


        if (forkPieMotorHighCev.hasChange()) {
            String value = forkPieMotorHighCev.getValue();
            instructionList.add(new SingleInstruction(38, value));
        }

        mPizzaDebugViewModel.reqSetParameters(instructionList);
    }


    private void buildAllData(VendEventInfo sEvent, int index) {

        // Without m_lParam4 the reply holds one value in m_lParam2 for the field at index.
        if (TextUtils.isEmpty(sEvent.m_lParam4)) {
            boolean isB = setValue(index, sEvent.m_lParam2);
            if (isB) {
                ToastUtils.show(R.string.set_successfully);
            }
        } else {
            boolean modify = false;
            // A list reply fills consecutive fields starting at index. For example, a reply for 37
            // carrying 500 and 120 sets the minimum current hint to 500 and the height hint to
            // 120. Values past index 2 match no field and change nothing.
            ArrayList<Integer> iEvent = mPizzaDebugViewModel.getDataList(sEvent);
            if (iEvent == null || iEvent.isEmpty()) {
                boolean isB = setValue(index, sEvent.m_lParam2);
                if (isB) {
                    ToastUtils.show(R.string.set_successfully);
                }
                return;
            }
            for (int i = 0; i < iEvent.size(); i++) {
                int val = iEvent.get(i);
                // setValue is evaluated before modify, so every value is applied even after one
                // has succeeded; the toast then shows once.
                if (setValue(i + index, val) || modify) {
                    modify = true;
                }
            }
            if (modify) {
                ToastUtils.show(R.string.set_successfully);
            }
        }
    }

    /**
     * Returns what setHint reports, or false for an index outside 0 to 2 or a field not yet bound.
     */
    private boolean setValue(int i, int val) {
        boolean b = false;
        switch (i) {
            case 0:
                if (forkPieMotorMaxCurrentCev != null) {
                    b = forkPieMotorMaxCurrentCev.setHint(String.valueOf(val));
                }
                break;
            case 1:
                if (forkPieMotorMinCurrentCev != null) {
                    b = forkPieMotorMinCurrentCev.setHint(String.valueOf(val));
                }
                break;
            case 2:
                if (forkPieMotorHighCev != null) {
                    b = forkPieMotorHighCev.setHint(String.valueOf(val));
                }
                break;
        }
        return b;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity-scoped provider returns the same instance to every fragment of that
        // activity; the null check keeps an existing reference.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

}
