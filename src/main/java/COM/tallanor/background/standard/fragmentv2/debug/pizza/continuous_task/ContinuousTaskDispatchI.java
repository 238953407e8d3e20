/*
 * Walks a list of ContinuousTask entries, supplied by the subclass constructors or by copyNew,
 * with a cursor that starts at -1 and a completion counter. Callers either step with getNextTask
 * and record progress with completeNowPosition, or use getNextTaskCheck to advance only when a
 * reported address matches the current task. hasCompleted, hasNextTask and hasStart all read these
 * same fields. getCmdValue lets subclasses pack instruction parameters into a JSON list.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.SingleInstruction;
import com.tallanor.tools.utils.TcnUtility;

import java.util.ArrayList;
import java.util.List;

public class ContinuousTaskDispatchI {

    /**
     * Index of the task last handed out; it stays -1 until the first getNextTask or
     * getNextTaskCheck call, and hasStart relies on that.
     */
    protected int nowPosition = -1;
    protected int CompleteCount = 0;
    protected List<ContinuousTask> mContinuousTaskList;
    protected String errorMsg;

    /**
     * With three tasks, fetching the last one sets CompleteCount to 1, which is still below 2;
     * only completeNowPosition then raises it to 2 and makes this true.
     */
    public boolean hasCompleted(){
        return CompleteCount >= mContinuousTaskList.size()-1;
    }

    public int getNowPosition(){
        return nowPosition;
    }

    public int getAllPosition(){
        return mContinuousTaskList.size();
    }

    public boolean hasNextTask(){
        return nowPosition < mContinuousTaskList.size() -1;
    }

    public void completeNowPosition(){
        CompleteCount = nowPosition;
    }

    public boolean hasStart(){
        return nowPosition >= 0;
    }

    /**
     * Handing out a task marks the previous one complete, because CompleteCount is set to the new
     * position minus one. At the end of the list it returns null and leaves the state unchanged.
     */
    public ContinuousTask getNextTask(){
        if (nowPosition < mContinuousTaskList.size() - 1){
            nowPosition = nowPosition + 1;
            CompleteCount = nowPosition -1;
            return mContinuousTaskList.get(nowPosition);
        }
        return null;
    }

    /**
     * Leaves CompleteCount alone. With addresses 5,6,7 and no start, a call with 5 moves the
     * cursor to 1 and returns the task for 6. A call with 9 returns null and keeps the cursor
     * where it is. Once the cursor is on the last task, the call returns null even on a match.
     */
    public ContinuousTask getNextTaskCheck(int currentAddress){
        if (nowPosition < 0){
            nowPosition = 0;
        }
        if (nowPosition < mContinuousTaskList.size() -1){
            if (mContinuousTaskList.get(nowPosition).address == currentAddress){
                nowPosition = nowPosition + 1;
            } else {
                return null;
            }
            return mContinuousTaskList.get(nowPosition);
        }
        return null;
    }

    public boolean containsAddress(int address){
        if (mContinuousTaskList.isEmpty()){
            return false;
        }
        for (ContinuousTask continuousTask : mContinuousTaskList){
            if (continuousTask.address == address){
                return true;
            }
        }
        return false;
    }

    public ContinuousTask getNowTask(){
        if (nowPosition >= 0 && nowPosition < mContinuousTaskList.size()){
            return mContinuousTaskList.get(nowPosition);
        }
        return null;
    }

    public int getNowAddress(){
        if (nowPosition >= 0 && nowPosition < mContinuousTaskList.size()){
            return mContinuousTaskList.get(nowPosition).address;
        }
        // Integer.MIN_VALUE signals that no task is current, either before the start or when the
        // cursor is out of range.
        return Integer.MIN_VALUE;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The copy shares the same list object but starts again at position -1, with a zero count and
     * no error message.
     */
    public ContinuousTaskDispatchI copyNew(){
        return new ContinuousTaskDispatchI(mContinuousTaskList);
    }


    private ContinuousTaskDispatchI(List<ContinuousTask> continuousTaskList){
        this.mContinuousTaskList = continuousTaskList;
    }

    public ContinuousTaskDispatchI(){
    }

    /**
     * Empty parameters, and ones that fail the numeric check, become 0. So parameters "12" and ""
     * yield [12,0] when "12" passes TcnUtility.isNumeric.
     */
    protected String getCmdValue(List<SingleInstruction> singleInstructions){
        List<Integer> integerList = new ArrayList<>();
        for (SingleInstruction singleInstruction : singleInstructions){
            if (!TextUtils.isEmpty(singleInstruction.getActionParameters()) && TcnUtility.isNumeric(singleInstruction.getActionParameters())){
                integerList.add(Integer.valueOf(singleInstruction.getActionParameters()));
            } else {
                integerList.add(0);
            }
        }
        return GsonUtils.toJson(integerList);
    }

}
