/*
 * Specializes the shared drive base class for this drive, but every override here only calls the
 * base implementation with the same arguments and returns its result unchanged. The behavior,
 * shared state and call order are therefore those of DriveStandBase. Each override is one place to
 * change a single step for this drive while callers keep using the base type; a changed body
 * replaces the base step for any caller that reaches this object through dynamic dispatch.
 */
package com.tallanor.cpt_board.board.drives.cmx;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.DriveStandBase;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

public class DriveCmx extends DriveStandBase
{


    /**
     * The no-argument base constructor does all construction; the handler arrives later through
     * init.
     */
    public DriveCmx() {
        super();
    }


    /**
     * The handler is passed straight to the base class, so an override that drops the super call
     * skips whatever setup the base init performs with it.
     */
    @Override
    public void init(Handler handler) {
        super.init(handler);
    }

    @Override
    public boolean isBusy() {
        return super.isBusy();
    }

    @Override
    public int geSN() {
        return super.geSN();
    }


    @Override
    public int geActionType() {
        return super.geActionType();
    }

    @Override
    public void sendQueryStatusCmd(int index) {
        super.sendQueryStatusCmd(index);
    }

    /**
     * The varargs array is passed on as the same array object, so the base sees exactly the values
     * and count the caller gave, including an empty array when no params are supplied.
     */
    @Override
    public void sendShip(int sn, int actionType, int group, int... params) {
        super.sendShip(sn, actionType, group, params);
    }

    /**
     * Forwards its arguments the same way as sendShip, but to the base test variant.
     */
    @Override
    public void sendShipTest(int sn, int actionType, int group, int... params) {
        super.sendShipTest(sn, actionType, group, params);
    }

    @Override
    public void sendCleanFaultsCmd(int sn) {
        super.sendCleanFaultsCmd(sn);
    }

    @Override
    public void sendQueryParamsDetectShipCmd(int sn) {
        super.sendQueryParamsDetectShipCmd(sn);
    }

    @Override
    public void sendQueryTempDoorCmd(int sn) {
        super.sendQueryTempDoorCmd(sn);
    }

    @Override
    public void sendQueryParamsCmd(int sn, int group, int device) {
        super.sendQueryParamsCmd(sn, group, device);
    }

    @Override
    public void sendSetParamsCmd(int sn, int group, int device) {
        super.sendSetParamsCmd(sn, group, device);
    }

    @Override
    public void sendDoActionCmd(int sn, int group, int action, int index) {
        super.sendDoActionCmd(sn, group, action, index);
    }

    @Override
    public void sendQyeryWorkStatusCmd(int cabinetNo, int cmd) {
        super.sendQyeryWorkStatusCmd(cabinetNo, cmd);
    }

    @Override
    public void sendInitCmd() {
        super.sendInitCmd();
    }

    @Override
    public int getCurrentSerptGrp() {
        return super.getCurrentSerptGrp();
    }

    @Override
    public byte getCurrentGroupNumber() {
        return super.getCurrentGroupNumber();
    }

    @Override
    public boolean isDoorOpen() {
        return super.isDoorOpen();
    }


    /**
     * These three message helpers differ only in the base method they reach; the what, sn,
     * actionType, arg and obj values are forwarded untouched.
     */
    @Override
    public void sendMessage(int what, int sn, int actionType, Object obj) {
        super.sendMessage(what, sn, actionType, obj);
    }


    @Override
    public void sendMessageDelay(int what, int sn, int actionType, long arg, Object obj) {
        super.sendMessageDelay(what, sn, actionType, arg, obj);
    }


    @Override
    public void sendMessageDriveDelay(int what, int sn, int actionType, long arg, Object obj) {
        super.sendMessageDriveDelay(what, sn, actionType, arg, obj);
    }

    @Override
    public boolean isShiping() {
        return super.isShiping();
    }

    @Override
    public boolean isCannotShipNext() {
        return super.isCannotShipNext();
    }


    @Override
    public boolean isSeriPortOK() {
        return super.isSeriPortOK();
    }

    /**
     * All twenty-four arguments are forwarded in their declared order; because many are adjacent
     * ints, a reordering here would still compile yet put values into the wrong positions.
     */
    @Override
    public void sendBusyMessage(int sn, int actionType, int group, int row, int col, boolean check, byte result, long spend, String runDetailB, String subDetail, int remain, int doorStatus, int flag, int moto, int boxStatus, int tempCur, int tempNow, int tempMin, int tempMax, int sensor, int sensor1, int sensor2, String mark, boolean askNext) {
        super.sendBusyMessage(sn, actionType, group, row, col, check, result, spend, runDetailB, subDetail, remain, doorStatus, flag, moto, boxStatus, tempCur, tempNow, tempMin, tempMax, sensor, sensor1, sensor2, mark, askNext);
    }

    /**
     * Takes the same fields as sendBusyMessage minus check and askNext, and returns the MsgToSend
     * built by the base without changing it.
     */
    @Override
    public MsgToSend getCurrentMessage(int sn, int actionType, int group, int row, int col, byte result, long spend, String runDetailB, String subDetail, int remain, int doorStatus, int flag, int moto, int boxStatus, int tempCur, int tempNow, int tempMin, int tempMax, int sensor, int sensor1, int sensor2, String mark) {
        return super.getCurrentMessage(sn, actionType, group, row, col, result, spend, runDetailB, subDetail, remain, doorStatus, flag, moto, boxStatus, tempCur, tempNow, tempMin, tempMax, sensor, sensor1, sensor2, mark);
    }

    /**
     * The delay, command bytes, address and payload reach the base unchanged; getCMD below takes
     * the same bytes without the delay and returns the base result.
     */
    @Override
    public void sendCMD(int delaytime, byte Cmd, byte sCmd, byte addr, byte[] data) {
        super.sendCMD(delaytime, Cmd, sCmd, addr, data);
    }

    @Override
    public byte[] getCMD(byte Cmd, byte sCmd, byte addr, byte[] data) {
        return super.getCMD(Cmd, sCmd, addr, data);
    }

    @Override
    public void writeData(int lens, byte[] data) {
        super.writeData(lens, data);
    }

    @Override
    public void sendDriveMessage(int what, int sn, int actionType, long arg, Object obj) {
        super.sendDriveMessage(what, sn, actionType, arg, obj);
    }


    @Override
    public void OnQueryMachineInfo() {
        super.OnQueryMachineInfo();
    }


    /**
     * All six parsing inputs, including the string forms of the buffer, params and data, are
     * handed to the base parser as received.
     */
    @Override
    public void commondAnalyseData(int sn, int cmdType, String cmdBuffer, String paramStr, String paramType, String data) {
        super.commondAnalyseData(sn, cmdType, cmdBuffer, paramStr, paramType, data);
    }



}
