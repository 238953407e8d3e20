/*
 * Groups instructions whose action types rise by exactly one, with at most 20 per group. Each task
 * keeps the first action type as its address, the group size, a JSON list of every parameter built
 * by getCmdValue, and the first instruction's own parameters.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task;

import com.tallanor.background.standard.fragmentv2.debug.pizza.data.SingleInstruction;

import java.util.ArrayList;
import java.util.List;

public class ContinuousSetTaskDispatch extends ContinuousTaskDispatchI {


    public ContinuousSetTaskDispatch(List<SingleInstruction> singleInstructionList) {
        mContinuousTaskList = new ArrayList<>();
        List<SingleInstruction> singleInstructions = new ArrayList<>();
        for (SingleInstruction singleInstruction : singleInstructionList){
            if (!singleInstructions.isEmpty()){
                // A group is closed when it already holds 20 or when the next type breaks the +1
                // step. Types 10,11,12,15 give (10,3) and (15,1), and 25 consecutive types give
                // groups of 20 and 5.
                if (singleInstructions.size() >= 20 || singleInstruction.getActionType() != singleInstructions.get(singleInstructions.size() - 1).getActionType() + 1){
                    mContinuousTaskList.add(new ContinuousTask(singleInstructions.get(0).getActionType(), singleInstructions.size(),
                            getCmdValue(singleInstructions), singleInstructions.get(0).getActionParameters()));
                    singleInstructions = new ArrayList<>();
                    singleInstructions.add(singleInstruction);
                } else {
                    singleInstructions.add(singleInstruction);
                }
            } else {
                singleInstructions.add(singleInstruction);
            }
        }
        // Flushes the final group; an empty input list fails here on get(0).
        mContinuousTaskList.add(new ContinuousTask(singleInstructions.get(0).getActionType(), singleInstructions.size(),
                getCmdValue(singleInstructions), singleInstructions.get(0).getActionParameters()));
    }
}
