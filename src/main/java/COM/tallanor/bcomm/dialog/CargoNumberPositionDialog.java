/*
 * Full-screen, undimmed dialog with a return button, an action button and a checkbox. The caller
 * sets a layer from 0 to 7 with setLayer before the user presses the action button. That button
 * sends reqLifterUp to TcnBoardIF with -1 and a code of 200 plus the layer, then closes the
 * dialog. Checking the checkbox stores the current date as a year-month-day string through
 * TcnShareUseData; unchecking stores nothing.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.mlz.OperationManageMLZ;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CargoNumberPositionDialog extends Dialog implements View.OnClickListener {


    /**
     * Defaults to 0, so without setLayer the action button sends code 200.
     */
    private int layer = 0;

    private Button dialog_fifteen_butn;
    private Button dialog_return_butn;
    private CheckBox cb_reminder_of_the_day;


    private Context mContext;
    private OperationManageMLZ mOperationManageMLZ;

    public CargoNumberPositionDialog(Context context) {
        super(context, R.style.background_Dialog_bocop);
        this.mContext = context;
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_num_position_layout, null);
        setContentView(view);


        dialog_fifteen_butn = view.findViewById(R.id.dialog_fifteen_butn);
        dialog_fifteen_butn.setOnClickListener(this);
        dialog_return_butn = view.findViewById(R.id.dialog_return_butn);
        dialog_return_butn.setOnClickListener(this);
        cb_reminder_of_the_day = view.findViewById(R.id.cb_reminder_of_the_day);

        // Only the change to checked writes; unchecking leaves the stored date as it was, and
        // checking again overwrites it with the current day.
        cb_reminder_of_the_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //获取当前时间
                if (b) {
                    TcnShareUseData.getInstance().setReminderOfTheDay(getNowTime());
                }
            }
        });
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 0.0 leaves the content behind undarkened even though the dialog covers the whole screen.
        wl.dimAmount = 0.0f;
        window.setAttributes(wl);

        if (mOperationManageMLZ == null) {
            mOperationManageMLZ = new OperationManageMLZ();
        }
    }

    private String getNowTime() {
        // Uses the device's default locale and time zone, so the saved day follows local time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * No range check here; a value outside 0 to 7 is accepted and later makes the action button
     * close the dialog without sending anything.
     */
    public void setLayer(int layer) {
        this.layer = layer;

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Return closes the dialog and exits at once, so it never reaches the action branch below.
        if (v.getId() == R.id.dialog_return_butn) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.dialog_fifteen_butn) {


            // Each case passes 200 plus the layer; for example, layer 3 sends reqLifterUp(-1,
            // 203).
            switch (layer) {
                case 0:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 200);
                    break;
                case 1:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 201);
                    break;
                case 2:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 202);
                    break;
                case 3:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 203);
                    break;
                case 4:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 204);
                    break;
                case 5:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 205);
                    break;
                case 6:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 206);
                    break;
                case 7:
                    TcnBoardIF.getInstance().reqLifterUp(-1, 207);
                    break;
                default:
                    break;
            }
            // Closes once the switch has run, for every layer value, including the default case
            // where nothing is sent.
            dismiss();
        }

    }
}
