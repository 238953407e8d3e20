/*
 * Sets a temperature mode and a target temperature on the board by sending action 51 with fixed
 * hex payloads. showTempDialog lets the user choose refrigeration, heating or the third entry
 * (chang_temp) and keeps the choice in tempModel. setWendu reads that choice later, so the dialog
 * should run first; otherwise tempModel's default of 0 selects refrigeration. For the first two
 * choices setWendu stores the entered value and shows a waiting dialog. It then sends three
 * commands two seconds apart on a background thread, and the last one carries the temperature as
 * one hex byte.
 */
package com.tallanor.background.standard.fragment.develop;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

public class TempContorl {

    String TAG = "TempContorl";
    int tempModel;

    public void showTempDialog(Resources resources, TextView tv, Context mContext) {
        String[] temp = new String[3];
        temp[0] = resources.getString(R.string.refrigeration);
        temp[1] = resources.getString(R.string.heating);
        temp[2] = resources.getString(R.string.chang_temp);

        if (tv == null) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "showTempDialog: tv == null");
            return;
        }
        // The current text of tv is passed as the preselected entry. position indexes the temp
        // array, so 2 is the entry that setWendu handles without a temperature.
        new SelectDialog(mContext, temp, tv.getText().toString(), resources.getString(R.string.please_temperature_model), new SelectDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<SaleEntity> mArrayData) {
                tempModel = position;
                if (tv != null) {
                    tv.setText(mArrayData.get(position).getTitle());
                }
            }
        }).show();
    }

    public void deIint() {
        if (null != mOutDialog) {
            mOutDialog.dismiss();
            mOutDialog = null;
        }
    }

    private OutDialog mOutDialog;

    public void showLoad(Context context) {
        // A dialog already on screen is reused with its show time reset, instead of opening a
        // second one.
        if (null != mOutDialog && mOutDialog.isShowing()) {
            mOutDialog.setShowTime(6);
        } else {
            mOutDialog = null;
            //等待设置
            mOutDialog = new OutDialog(context, null, context.getResources().getString(R.string.setting_up));
            mOutDialog.setShowTime(7);
            mOutDialog.show();
        }
    }

    boolean isWendu;

    public void setWendu(EditText ed, Context context, String key) {
        // Choice 2 sends a single command and skips validation, storage and the waiting dialog.
        if (tempModel == 2) {
            TcnBoardIF.getInstance().reqActionDo(-1, 51, "00CC0000");
            return;
        }
        final String temp = ed.getText().toString();
        // This check lets the background thread call Integer.parseInt on temp without throwing
        // NumberFormatException.
        if (TcnUtility.isInteger(temp) == false) {
            TcnUtilityUI.getToast(context, context.getResources().getString(R.string.please_enter_temperature));
            return;
        }

        TcnBoardIF.getInstance().LoggerDebug(TAG, "setWendu: " + temp);
        TcnShareUseData.getInstance().setOtherData(key, "" + temp);
        showLoad(context);
        TcnBoardIF.getInstance().reqActionDo(-1, 51, "00CC0100");
        isWendu = true;
        // The sleeps run off the caller's thread. Each step rechecks isWendu, so clearing it stops
        // the remaining commands.
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {

                SystemClock.sleep(2000);
                if (isWendu == false) return;
                // A tempModel other than 0 or 1 sends no mode command here but still sends the
                // temperature.
                switch (tempModel) {
                    case 0:
                        TcnBoardIF.getInstance().reqActionDo(-1, 51, "00CD0100");
                        break;

                    case 1:
                        TcnBoardIF.getInstance().reqActionDo(-1, 51, "00CD0000");
                        break;
                }
                SystemClock.sleep(2000);
                if (isWendu == false) return;
                String setTemp = "00CE" + getTemp(Integer.parseInt(temp))+"00";
                TcnBoardIF.getInstance().LoggerDebug(TAG, "setWendu: " + temp + "    " + setTemp);
                TcnBoardIF.getInstance().reqActionDo(-1, 51, setTemp);
            }
        });
    }

    public String getTemp(int temp) {
        // The cast keeps only the low 8 bits: 25 becomes 0x19, -5 becomes 0xFB, and 300 wraps to
        // 0x2C (44).
        byte data = (byte) temp;
        //转为16进制
        return TcnUtility.bytesToHexString(new byte[]{data});
    }

}
