/*
 * Handles a scheduled broadcast that switches the machine's work mode. It shows a toast, then
 * reads the "swnow" extra (default 1) to choose one of four time slots. The mode saved for that
 * slot is read from the "switchTime" preferences under "mode1"–"mode4", defaulting to 0. Mode 0
 * maps to board mode 0 (standby), 1 to 4 (power saving) and 2 to 5 (disabled). Any other slot or
 * mode value sends nothing to the board.
 */
package com.tallanor.bcomm.icec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;

public class AlarmReceiver extends BroadcastReceiver {



    public Context context;
    /**
     * Reopened from the received context on every broadcast.
     */
    SharedPreferences timeSp;

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, context.getResources().getString(R.string.background_ice_sdxxqd),Toast.LENGTH_SHORT).show();
        // A missing extra is treated as slot 1.
        int swNow = intent.getIntExtra("swnow", 1);
        timeSp = context.getSharedPreferences("switchTime", Context.MODE_PRIVATE);
        Log.d("AlarmReceiver", "收到消息，开始启动！mode=" + swNow);
        int mode = 0;
        // The four cases differ only in the preference key they read and in the log text; the
        // mode-to-board mapping is identical in each.
        switch (swNow) {
            case 1:
                mode = timeSp.getInt("mode1", 0);
                TcnLog.getInstance().LoggerDebug("onReceive", "AlarmReceiver", "AlarmReceiver", "收到消息：swnow=" + swNow + ";mode1=" + mode);
                switch (mode) {
                    case 0:
                        // Every branch passes -1 as the second argument.
                        TcnBoardIF.getInstance().reqSetWorkMode(0, -1);//待机模式
                        break;
                    case 1:
                        TcnBoardIF.getInstance().reqSetWorkMode(4, -1);//省电模式
                        break;
                    case 2:
                        TcnBoardIF.getInstance().reqSetWorkMode(5, -1);//停用模式
                        break;
                    // An unknown saved mode sends no request; only the toast and the log entry
                    // remain.
                    default:
                        break;
                }
                break;
            case 2:
                mode = timeSp.getInt("mode2", 0);
                TcnLog.getInstance().LoggerDebug("onReceive", "AlarmReceiver", "AlarmReceiver", "收到消息：swnow=" + swNow + ";mode2=" + mode);
                switch (mode) {
                    case 0:
                        TcnBoardIF.getInstance().reqSetWorkMode(0, -1);//待机模式
                        break;
                    case 1:
                        TcnBoardIF.getInstance().reqSetWorkMode(4, -1);//省电模式
                        break;
                    case 2:
                        TcnBoardIF.getInstance().reqSetWorkMode(5, -1);//停用模式
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                mode = timeSp.getInt("mode3", 0);
                TcnLog.getInstance().LoggerDebug("onReceive", "AlarmReceiver", "AlarmReceiver", "收到消息：swnow=" + swNow + ";mode3=" + mode);
                switch (mode) {
                    case 0:
                        TcnBoardIF.getInstance().reqSetWorkMode(0, -1);//待机模式
                        break;
                    case 1:
                        TcnBoardIF.getInstance().reqSetWorkMode(4, -1);//省电模式
                        break;
                    case 2:
                        TcnBoardIF.getInstance().reqSetWorkMode(5, -1);//停用模式
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                mode = timeSp.getInt("mode4", 0);
                TcnLog.getInstance().LoggerDebug("onReceive", "AlarmReceiver", "AlarmReceiver", "收到消息：swnow=" + swNow + ";mode4=" + mode);
                switch (mode) {
                    case 0:
                        TcnBoardIF.getInstance().reqSetWorkMode(0, -1);//待机模式
                        break;
                    case 1:
                        TcnBoardIF.getInstance().reqSetWorkMode(4, -1);//省电模式
                        break;
                    case 2:
                        TcnBoardIF.getInstance().reqSetWorkMode(5, -1);//停用模式
                        break;
                    default:
                        break;
                }
                break;
            // A slot number outside 1–4 neither logs nor changes the mode.
            default:
                break;

        }
    }

}
