/*
 * Subclasses StandCmdBase and overrides its command, status, messaging and serial-write methods.
 * Each override calls the method of the same name on StandCmdBase with the same arguments in the
 * same order and returns its result. No override adds work before or after that call, and the
 * class declares no fields, so at run time it behaves exactly as StandCmdBase does. Removing any
 * single override leaves behavior unchanged.
 */
package com.tallanor.cpt_drives.DriveControl.control;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.StandCmdBase;

public class DriveStandBase extends StandCmdBase
{
    @Override
    public void init(Handler handler)
    {
        // The handler reaches StandCmdBase untouched; this class keeps no copy of it.
        super.init(handler);
    }

    @Override
    public boolean isBusy()
    {
        return super.isBusy();
    }

    @Override
    public int geSN()
    {
        // geSN and geActionType keep the base spelling; with @Override in place, a renamed method
        // here fails to compile.
        return super.geSN();
    }

    @Override
    public int geActionType()
    {
        return super.geActionType();
    }

    @Override
    public void sendQueryStatusCmd(int serGroupNo)
    {
        super.sendQueryStatusCmd(serGroupNo);
    }

    @Override
    public void sendShip(int serGroupNo, int boardCmdGrp, int slotNo, int... contrData)
    {
        // contrData arrives as an int array, which is empty when no extra values are given, and
        // that same array is passed on.
        super.sendShip(serGroupNo, boardCmdGrp, slotNo, contrData);
    }

    @Override
    public void sendShipTest(int serGroupNo, int boardCmdGrp, int slotNo, int... contrData)
    {
        // Takes the same arguments as sendShip but forwards them to the base's test variant.
        super.sendShipTest(serGroupNo, boardCmdGrp, slotNo, contrData);
    }

    @Override
    public void sendCleanFaultsCmd(int serGroupNo)
    {
        super.sendCleanFaultsCmd(serGroupNo);
    }

    @Override
    public void sendQueryParamsDetectShipCmd(int serGroupNo)
    {
        super.sendQueryParamsDetectShipCmd(serGroupNo);
    }

    @Override
    public void sendQueryTempDoorCmd(int serGroupNo)
    {
        super.sendQueryTempDoorCmd(serGroupNo);
    }

    @Override
    public void sendQueryParamsCmd(int serGroupNo, int boardCmdGrp, int slotNo)
    {
        super.sendQueryParamsCmd(serGroupNo, boardCmdGrp, slotNo);
    }

    @Override
    public void sendSetParamsCmd(int serGroupNo, int boardCmdGrp, int slotNo)
    {
        super.sendSetParamsCmd(serGroupNo, boardCmdGrp, slotNo);

    }

    @Override
    public void sendDoActionCmd(int serGroupNo, int actionType, int boardCmdGrp, int slotNo)
    {
        super.sendDoActionCmd(serGroupNo, actionType, boardCmdGrp, slotNo);
    }

    @Override
    public void sendQyeryWorkStatusCmd(int serGroupNo, int boardCmdGrp)
    {
        super.sendQyeryWorkStatusCmd(serGroupNo, boardCmdGrp);
    }

    @Override
    public void sendInitCmd()
    {
        super.sendInitCmd();
    }

    @Override
    public int getCurrentSerptGrp()
    {
        return super.getCurrentSerptGrp();
    }

    @Override
    public byte getCurrentGroupNumber()
    {
        return super.getCurrentGroupNumber();
    }

    @Override
    public boolean isDoorOpen()
    {
        return super.isDoorOpen();
    }

    @Override
    public void sendMessage(int serGroupNo, int boardCmdGrp, int wath, Object senddata)
    {
        // wath is passed through as given; this method does not read it.
        super.sendMessage(serGroupNo, boardCmdGrp, wath, senddata);
    }

    @Override
    public void sendMessageDelay(int serGroupNo, int boardCmdGrp, int wath, long delay, Object senddata)
    {
        // The three delayed senders have identical parameter lists, so pointing one super call at
        // another still compiles but calls a different base method.
        super.sendMessageDelay(serGroupNo, boardCmdGrp, wath, delay, senddata);
    }

    @Override
    public void sendMessageDriveDelay(int serGroupNo, int boardCmdGrp, int wath, long delay, Object senddata)
    {
        super.sendMessageDriveDelay(serGroupNo, boardCmdGrp, wath, delay, senddata);
    }

    @Override
    public boolean isShiping()
    {
        return super.isShiping();
    }

    @Override
    public boolean isCannotShipNext()
    {
        return super.isCannotShipNext();
    }

    @Override
    public boolean isSeriPortOK()
    {
        return super.isSeriPortOK();
    }

    /**
     * Positional forwarding in the base's form (twelve ints between macAddr and errorCode).
     * Reordering one list without the other silently swaps values of the same type.
     */
    @Override
    public void sendBusyMessage(int serGroupNo, int boardCmdGrp, int wath
            , int what, int status, boolean haveItem, byte currentGroupNumber
            , long sHour, String sWeb_APN, String macAddr, int v1, int v2, int v3, int v4
            , int v5, int v6, int v7, int v8, int v9, int v10, int v11, int v12
            , String errorCode, boolean login)
    {
        super.sendBusyMessage(serGroupNo, boardCmdGrp, wath, what, status, haveItem, currentGroupNumber, sHour, sWeb_APN, macAddr, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, errorCode, login);
    }

    @Override
    public MsgToSend getCurrentMessage(int serGroupNo, int boardCmdGrp, int wath, int what, int status
            , byte currentGroupNumber
            , long sHour, String sWeb_APN, String macAddr, int v1, int v2, int v3, int v4
            , int v5, int v6, int v7, int v8, int v9, int v10, int v11, int v12
            , String errorCode)
    {
        // Takes the same leading values as sendBusyMessage, without haveItem and login, and
        // returns the base's MsgToSend unchanged.
        return super.getCurrentMessage(serGroupNo, boardCmdGrp, wath, what, status, currentGroupNumber, sHour, sWeb_APN, macAddr, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, errorCode);
    }

    @Override
    public void sendCMD(int cmdType, byte currentGroupNumber, byte status, byte what, byte[] ncmd)
    {
        // sendCMD puts cmdType in front of the four arguments that getCMD takes; getCMD returns
        // the base's byte array as it is.
        super.sendCMD(cmdType, currentGroupNumber, status, what, ncmd);
    }

    @Override
    public byte[] getCMD(byte currentGroupNumber, byte status, byte what, byte[] ncmd)
    {
        return super.getCMD(currentGroupNumber, status, what, ncmd);
    }

    @Override
    public void writeData(int port, byte[] data)
    {
        // port and data go straight to StandCmdBase.writeData, and the array is not copied here.
        super.writeData(port, data);
    }

    @Override
    public void sendDriveMessage(int serGroupNo, int boardCmdGrp, int wath, long delay, Object senddata)
    {
        super.sendDriveMessage(serGroupNo, boardCmdGrp, wath, delay, senddata);
    }

    @Override
    public void OnQueryMachineInfo()
    {
        super.OnQueryMachineInfo();
    }

    @Override
    public void commondAnalyseData(int serGroupNo, int boardCmdGrp, String cmdName, String slotInfo, String strData, String strCheckSum)
    {
        // All six values, including the checksum text, reach the base unchanged; no check is made
        // here.
        super.commondAnalyseData(serGroupNo, boardCmdGrp, cmdName, slotInfo, strData, strCheckSum);
    }
}
