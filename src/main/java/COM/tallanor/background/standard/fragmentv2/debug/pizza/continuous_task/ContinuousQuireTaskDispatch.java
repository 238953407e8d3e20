/*
 * Builds tasks from box indexes by folding each run of values that rise by exactly one into a
 * single task, which holds the run's first index, the run length and an empty command value.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task;

import java.util.ArrayList;
import java.util.List;

public class ContinuousQuireTaskDispatch extends ContinuousTaskDispatchI {

    public ContinuousQuireTaskDispatch(int[] boxIndex){
        mContinuousTaskList = new ArrayList<>();
        List<Integer> integerList = new ArrayList<>();

        for (int index: boxIndex){
            if (!integerList.isEmpty()){
                if (index == integerList.get(integerList.size() - 1)+1){
                    integerList.add(index);
                }else {
                    mContinuousTaskList.add(new ContinuousTask(integerList.get(0), integerList.size(), ""));
                    integerList = new ArrayList<>();
                    integerList.add(index);
                }
            } else {
                integerList.add(index);
            }
        }
        // Flushes the last run. The input must be non-empty, because this reads the first element.
        // Example: 3,4,5,9 gives tasks (3,3) and (9,1), and 4,4 gives (4,1) twice.
        mContinuousTaskList.add(new ContinuousTask(integerList.get(0), integerList.size(), ""));
    }
}
