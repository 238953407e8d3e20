/*
 * Lets a settings screen choose a line's temperature mode, temperature value and glass mode, and
 * sends those choices to the board. The two dialog methods only record the picked index in a field
 * and show its title in the given TextView. Nothing is stored or sent until setWendu or
 * setBoliModel is called with a mode. Those two methods save the values in TcnShareUseData under
 * keys that end in the line number, then send them through TcnDrivesAidlControl. setWendu sends on
 * a worker thread while an OutDialog is shown.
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
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

public class TempIceLatticeContorl {
    String TAG = TempIceLatticeContorl.class.getSimpleName();

    private OutDialog mOutDialog;

    int tempModel ;
    int boliModel ;
    boolean isWendu;

    /**
     * 温控控制模式选择
     */
    public void showTempDialog(Resources mResources, final TextView tv, Context mContext) {

        // The order of these entries sets the mode numbers: the picked index becomes tempModel, so
        // 0 is the first string and 3 the last, the two values setWendu handles without a
        // temperature.
        final String[] list = new String[]{
                mResources.getString(R.string.background_nomal),
                mResources.getString(R.string.refrigeration),
                mResources.getString(R.string.heating),
                mResources.getString(R.string.please_temp_model_tf),
        };

        // This check comes before the dialog is built because the current text of tv is passed as
        // the preselected entry.
        if (tv==null) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "showTempDialog: tv == null");
            return;
        }

        SelectDialog mDialog = new SelectDialog(mContext, list, tv.getText().toString(), mResources.getString(R.string.please_temperature_model), new SelectDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<SaleEntity> model) {

                tempModel = position;

                if (tv!=null) {
                    tv.setText(model.get(position).getTitle());
                }

            }
        });


        mDialog.show();

    }

    /**
     * 玻璃的工作模式选择
     */
    public void showBoliDialog(Resources mResources, final TextView tv, Context mContext) {

        // The order of these entries gives the glass mode number, 0 to 2, which setBoliModel later
        // sends unchanged.
        final String[] list = new String[]{
                mResources.getString(R.string.normally_closed),
                mResources.getString(R.string.normally_open),
                mResources.getString(R.string.automatic),
        };

        if (tv==null) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "showTempDialog: tv == null");
            return;
        }

        SelectDialog mDialog = new SelectDialog(mContext, list, tv.getText().toString(), mResources.getString(R.string.please_boli_work_model), new SelectDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<SaleEntity> model) {

                boliModel = position;

                if (tv!=null) {
                    tv.setText(model.get(position).getTitle());
                }
            }
        });

        mDialog.show();


    }

    /**
     * Dismisses any progress dialog and drops the reference so the next showLoad builds a new one;
     * a second call does nothing.
     */
    public void deIint(){
        if(mOutDialog!=null){
            mOutDialog.dismiss();
            mOutDialog=null;
        }
    }

    /**
     * A dialog that is still showing is reused with its show time reset to 6, so repeated setWendu
     * calls do not stack dialogs; otherwise a new one is created with time 7.
     */
    public void showLoad(Context context) {
        if (mOutDialog != null && mOutDialog.isShowing()) {
            mOutDialog.setShowTime(6);
        } else {
            mOutDialog = null;
            mOutDialog = new OutDialog(context, null, context.getResources().getString(R.string.setting_up));
            mOutDialog.setShowTime(7);
            mOutDialog.show();
        }
    }

    public void setBoliModel(final int line,Context mContext, String Title,int boliModel) {
        this.boliModel = boliModel;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "setBoliModel: " + this.boliModel);

        TcnShareUseData.getInstance().setOtherData("boLiModelContorl"+line, this.boliModel );

        TcnDrivesAidlControl.getInstance().reqSetParameters(line, 8, this.boliModel, -1, -1, -1, null);

    }

    /**
     * For modes other than 0 and 3, the text in mSetWenduET is stored under Title plus the line
     * number before the mode and the value are sent.
     */
    public void setWendu(final int line, EditText mSetWenduET, Context mContext, String Title,int tempModel) {

        this.tempModel = tempModel;

        // Modes 0 and 3 take the else branch. It stores "0" as the temperature and sends only the
        // mode, with no delay and no progress dialog.
        if (tempModel != 0 && tempModel != 3) {

            final String temp = mSetWenduET.getText().toString();

            // Text that is not an integer shows a toast and returns before anything is stored,
            // shown or sent.
            if (!TcnUtility.isInteger(temp)) {
                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.please_enter_temperature));
                return;
            }

            TcnBoardIF.getInstance().LoggerDebug(TAG, "setWendu: " + temp);
            TcnShareUseData.getInstance().setOtherData(Title + line, temp + "");

            showLoad(mContext);
            TcnShareUseData.getInstance().setOtherData("tempModelString"+line, this.tempModel );
            isWendu = true;
            final int sendTempModel = this.tempModel;

            // The sends go out in order, each after a 2-second sleep, so parameter 2 goes out
            // about 2 s after the call and parameter 3 about 4 s after. isWendu is checked after
            // each pause, and a false value skips the rest.
            MyThread.getInstace().execute(new Runnable() {
                @Override
                public void run() {

                    SystemClock.sleep(2000);
                    if (!isWendu) {
                        return;
                    }

                    // The mode is taken when setWendu is called, so a later setWendu call does not
                    // change the value used here.
                    TcnDrivesAidlControl.getInstance().reqSetParameters(line, 2, sendTempModel, -1, -1, -1, null);


                    SystemClock.sleep(2000);
                    if (!isWendu) {
                        return;
                    }

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "setWendu: " + temp);

                    // 1: temperature entered in Fahrenheit, convert to Celsius
                    if ( TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0)==1) {
                        TcnDrivesAidlControl.getInstance().reqSetParameters(line, 3, TcnUtility.getTempFchangeC(temp), -1, -1, -1, null);
                    }else{
                        TcnDrivesAidlControl.getInstance().reqSetParameters(line, 3, Integer.valueOf(temp), -1, -1, -1, null);
                    }

                }
            });

        }else{


            TcnShareUseData.getInstance().setOtherData("tempModelString"+line, this.tempModel );
            TcnShareUseData.getInstance().setOtherData(Title + line, "0");
            TcnDrivesAidlControl.getInstance().reqSetParameters(line, 2, this.tempModel, -1, -1, -1, null);


        }
    }

}
