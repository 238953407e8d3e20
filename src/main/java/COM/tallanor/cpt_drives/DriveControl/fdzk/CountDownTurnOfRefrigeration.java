package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.CountDownTimer;

import com.tallanor.logger.TcnLog;

/**
 * One shared instance and one timer. A new countdown, even for another board, cancels the previous
 * one, whose board then never gets cooling reopened.
 */
public class CountDownTurnOfRefrigeration {
    private static final String TAG = "CountDownTurnOfRefrigeration";
    private static CountDownTurnOfRefrigeration m_Instance;

    private int serGrpNo;//板组号
    private byte boardGrpNo;//板子号
    private int setTemp;
    private CountDownTimer timer;

    /**
     * The lazy creation is synchronized, so concurrent first calls get the same instance.
     * startCountDown itself is not synchronized.
     */
    public static synchronized CountDownTurnOfRefrigeration getInstance() {

        if (CountDownTurnOfRefrigeration.m_Instance == null) {

            CountDownTurnOfRefrigeration.m_Instance = new CountDownTurnOfRefrigeration();
        }
        return CountDownTurnOfRefrigeration.m_Instance;
    }

    private void closeCool() {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "closeCool", "closeCool() ");
        DriveControlFdZk.getInstance().setTempControlClose(serGrpNo, boardGrpNo);
    }

    private void openCool() {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "openCool", "setTemp:" + setTemp);
        DriveControlFdZk.getInstance().setCoolOpen(serGrpNo, boardGrpNo, setTemp);
    }

    public void startCountDown(int serGrpNo, byte boardGrpNo, int setTemp) {
        this.serGrpNo = serGrpNo;
        this.boardGrpNo = boardGrpNo;
        this.setTemp = setTemp;
        // Cancelling first stops an older countdown from reopening cooling in the middle of the
        // new off period.
        if (timer != null) {
            timer.cancel();
        }
        closeCool();
        // 600000 ms is 10 minutes in total. A tick every 60000 ms gives about ten log lines.
        timer = new CountDownTimer(600000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "CountDown", "millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Reopens cooling with the values from the last startCountDown call.
                openCool();
                timer.cancel();
            }
        };
        timer.start();
    }
}
