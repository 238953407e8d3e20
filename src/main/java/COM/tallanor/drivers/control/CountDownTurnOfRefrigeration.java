/*
 * Switches cooling off and, after ten minutes, back on, choosing the driver path by board type on
 * each call. When getYsBoardType() returns 3075, both helpers send parameters 81 and 82 through
 * TcnDrivesAidlControl and ignore the stored board numbers; when getBoardType() equals
 * DEVICE_CONTROL_TYPE[25], they call DriveControlFdZk with them; any other board gets no command.
 * One timer serves every board, so a new startCountDown cancels the pending one whatever board it
 * was for.
 */
package com.tallanor.drivers.control;

import android.os.CountDownTimer;

import com.tallanor.cpt_drives.DriveControl.fdzk.DriveControlFdZk;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class CountDownTurnOfRefrigeration {
    private static final String TAG = "CountDownTurnOfRefrigeration";
    private static CountDownTurnOfRefrigeration m_Instance;

    private int serGrpNo;//板组号
    private byte boardGrpNo;//板子号
    private int setTemp;
    /**
     * The only countdown; each start replaces it, and openCool at finish reads the shared fields
     * as they stand then.
     */
    private CountDownTimer timer;

    public static synchronized CountDownTurnOfRefrigeration getInstance() {

        if (CountDownTurnOfRefrigeration.m_Instance == null) {

            CountDownTurnOfRefrigeration.m_Instance = new CountDownTurnOfRefrigeration();
        }
        return CountDownTurnOfRefrigeration.m_Instance;
    }

    private void closeCool() {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "closeCool", "closeCool() ");
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            // Closing sends 0 for both parameters; openCool sends 1 for parameter 81 and setTemp
            // for 82.
            TcnDrivesAidlControl.getInstance().reqSetParameters(0, 81, 0, -1, -1, -1, null);
            TcnDrivesAidlControl.getInstance().reqSetParameters(0, 82, 0, -1, -1, -1, null);
        } else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            DriveControlFdZk.getInstance().setTempControlClose(serGrpNo, boardGrpNo);
        }
    }

    private void openCool() {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "openCool", "setTemp:" + setTemp);
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            TcnDrivesAidlControl.getInstance().reqSetParameters(0, 81, 1, -1, -1, -1, null);
            TcnDrivesAidlControl.getInstance().reqSetParameters(0, 82, setTemp, -1, -1, -1, null);
        } else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            DriveControlFdZk.getInstance().setCoolOpen(serGrpNo, boardGrpNo, setTemp);
        }
    }

    /**
     * 启动倒计时10分钟：开始时关闭制冷，倒计时结束后重新打开制冷
     */
    public void startCountDown(int serGrpNo, byte boardGrpNo, int setTemp) {
        // Set before closeCool, which reads these fields; openCool later reads them too, so they
        // hold the latest call's values.
        this.serGrpNo = serGrpNo;
        this.boardGrpNo = boardGrpNo;
        this.setTemp = setTemp;
        if (timer != null) {
            timer.cancel();
        }
        closeCool();
        timer = new CountDownTimer(600000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "CountDown", "millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                openCool();
                // At finish the field still points at this timer, since any later start would have
                // cancelled it first.
                timer.cancel();
            }
        };
        timer.start();
    }
}
