/*
 * Turns each instruction into its own task with a count of one, in input order, so nothing is
 * merged; the action type becomes the address and the action parameters become the command value.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task;

import com.tallanor.background.standard.fragmentv2.debug.pizza.data.SingleInstruction;

import java.util.ArrayList;
import java.util.List;

public class ContinuousDoTaskDispatch extends ContinuousTaskDispatchI {


    public ContinuousDoTaskDispatch(List<SingleInstruction> singleInstructionList) {
        mContinuousTaskList = new ArrayList<>();
        for (SingleInstruction singleInstruction : singleInstructionList){
            mContinuousTaskList.add(new ContinuousTask(singleInstruction.getActionType(), 1, singleInstruction.getActionParameters()));
        }
    }
}
