/*
 * Turns cooling off for a board at once and turns it back on ten minutes later. startCountDown
 * stores the board and temperature in shared fields, cancels any pending timer under the key
 * serGrpNo_boardGrpNo, calls closeCool, then starts an Android CountDownTimer that logs each
 * minute and, on finish, restores the captured values before calling openCool. Both helpers read
 * the shared fields, so those must hold the right board whenever either runs.
 */
package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.CountDownTimer;

import com.tallanor.logger.TcnLog;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance with one timer per board. A new countdown cancels only the previous one of the
 * same board.
 */
public class CountDownTurnOfRefrigeration {
    private static final String TAG = "CountDownTurnOfRefrigeration";
    private static CountDownTurnOfRefrigeration m_Instance;

    private int serGrpNo;//板组号
    private byte boardGrpNo;//板子号
    private int setTemp;
    private CountDownTimer timer;
    /**
     * Holds one running timer per key; an entry is removed when its own countdown finishes.
     */
    private final Map<String, CountDownTimer> timers = new HashMap<>();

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
        final int grpNo = serGrpNo;
        final byte boardNo = boardGrpNo;
        final int temp = setTemp;
        // Built by string concatenation, so serGrpNo 1 with boardGrpNo 2 gives 1_2, and a negative
        // byte prints with its sign, as in 1_-1.
        final String key = serGrpNo + "_" + boardGrpNo;
        timer = timers.get(key);
        if (timer != null) {
            timer.cancel();
        }
        // Runs after the fields are set, since closeCool reads them.
        closeCool();
        timer = new CountDownTimer(600000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "CountDown", "millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Reopens cooling with the values this countdown was started with.
                CountDownTurnOfRefrigeration.this.serGrpNo = grpNo;
                CountDownTurnOfRefrigeration.this.boardGrpNo = boardNo;
                CountDownTurnOfRefrigeration.this.setTemp = temp;
                openCool();
                cancel();
                // Removes the entry only if the map still holds this timer, so a newer timer
                // stored under the same key stays.
                if (timers.get(key) == this) {
                    timers.remove(key);
                }
            }
        };
        timers.put(key, timer);
        timer.start();
    }
}
