/*
 * Shows a guide screen. Its next button and its pass text both open
 * Address_Background_Main_Activity in admin mode and store first-login flags, and a third button
 * opens a confirm dialog that sends a board action request. While resumed, it listens to
 * TcnBoardIF vend events and drives one reusable OutDialog from the status of event 382. The
 * listener is registered in onResume and removed in onPause, so events that arrive while paused
 * are not shown.
 */
package com.tallanor.background.standard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.bcomm.icec.BaceActivity;
import com.tallanor.cpt_board.CFSSXTimerConctrol;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

public class Address_BackGround_Frist_Four_Activity extends BaceActivity {
    private final String TAG = "Address_BackGround_Frist_Four_Activity";

    private Button all_student_btn;
    private Button next_btn;
    private TextView pass_text;
    private TextView first_activity_title_text;
    private TextView first_activity_content_text;
    private TextView first_activity_content1_text;
    private TextView first_activity_content2_text;


    /**
     * Stays null until the first showDialog call and is reused after that, which is why
     * cancelBusyDialog checks for null.
     */
    private OutDialog busyDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only when the stored orientation equals SCREEN_ORIENTATION[0]; any other value
        // gives landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.addresser_background_first_four);
        initView();

    }

    private void initView() {
        all_student_btn = (Button) findViewById(R.id.all_student_btn);
        next_btn = (Button) findViewById(R.id.next_btn);

        pass_text = (TextView) findViewById(R.id.pass_text);

        first_activity_title_text = (TextView) findViewById(R.id.first_activity_title_text);

        first_activity_content_text = (TextView) findViewById(R.id.first_activity_content_text);

        first_activity_content1_text = (TextView) findViewById(R.id.first_activity_content1_text);

        first_activity_content2_text = (TextView) findViewById(R.id.first_activity_content2_text);

        // For any language other than zh, fixed sizes replace the layout's text sizes; Chinese
        // keeps the layout values.
        String locale = Locale.getDefault().getLanguage();
        if(!locale.equals("zh")) {
            first_activity_title_text.setTextSize(30);
            first_activity_content_text.setTextSize(35);
            first_activity_content1_text.setTextSize(20);
            first_activity_content2_text.setTextSize(20);
            all_student_btn.setTextSize(20);
            next_btn.setTextSize(20);
            pass_text.setTextSize(20);
        }


        all_student_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testGoodsStudte();
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the main screen as admin, without replenish or debug mode, then stores
                // isFirstLogin false and isChanger true before finishing, so back does not return
                // to this guide.
                Intent intent = new Intent(Address_BackGround_Frist_Four_Activity.this, Address_Background_Main_Activity.class);
                intent.putExtra("isDebugg", false);
                intent.putExtra("isReplenish", false);
                intent.putExtra("isAdmin", true);
                startActivity(intent);

                // 更新进入管理系统标志位
                SharedPreferences.Editor edit =getSharedPreferences("address_background_main",Context.MODE_PRIVATE).edit();
                edit.putBoolean("isFirstLogin", false);
                edit.putBoolean("isChanger", true);
                edit.commit();
                finish();
            }
        });
        pass_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does exactly what next_btn does, so skipping and continuing leave the same
                // state.
                Intent intent = new Intent(Address_BackGround_Frist_Four_Activity.this, Address_Background_Main_Activity.class);
                intent.putExtra("isDebugg", false);
                intent.putExtra("isReplenish", false);
                intent.putExtra("isAdmin", true);
                startActivity(intent);

                // 更新进入管理系统标志位
                SharedPreferences.Editor edit =getSharedPreferences("address_background_main",Context.MODE_PRIVATE).edit();
                edit.putBoolean("isFirstLogin", false);
                edit.putBoolean("isChanger", true);
                edit.commit();
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume and keeps the listener from outliving the visible
        // screen.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }


    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            } else {
                int iCrl = cEventInfo.m_lParam1;
                // Only event 382 is handled; its status in m_lParam1 is split into 0, 1, -10 and
                // everything else.
                if (382 == cEventInfo.m_iEventID) {
                    if (0 == iCrl) {// 命令执行成功
                        // Status 0 shows the dialog with show time 35, except when m_lParam2 is 51
                        // and CFSSXTimerConctrol.isDingshi is set, where nothing is shown.
                        if (cEventInfo.m_lParam2 != 51) {
                            showDialog(35, getString(R.string.background_lift_action));
                        } else {
                            if (!CFSSXTimerConctrol.isDingshi) {
                                showDialog(35, getString(R.string.background_lift_action));
                            }
                        }
                    } else {
                        // Status 1 toasts m_lParam4 and closes the dialog; -10 shows the
                        // serial-port message as both a toast and a dialog with show time 3; any
                        // other status only closes the dialog.
                        if (1 == iCrl) {
                            TcnUtilityUI.getToast( Address_BackGround_Frist_Four_Activity.this, cEventInfo.m_lParam4);
                            cancelBusyDialog();
                        } else if (-10 == iCrl) {
                            TcnUtilityUI.getToast( Address_BackGround_Frist_Four_Activity.this, getString(R.string.background_drive_check_seriport));
                            showDialog(3, getString(R.string.background_drive_check_seriport));
                        } else {
                            cancelBusyDialog();
                        }
                    }
                }
            }

        }
    };

    /**
     * id is also the show time and is applied only when positive, so 0 or less keeps the dialog's
     * previous setting. The number is cleared and the title set on every call, because the
     * constructor's title applies only when the dialog is first created.
     */
    protected void showDialog(int id, String title) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(this, "", title);
        }
        busyDialog.setNumber("");
        if (id > 0) {
            busyDialog.setShowTime(id);
        }
        busyDialog.setTitle(title);
        busyDialog.show();
    }

    protected void cancelBusyDialog() {
        // Before the first showDialog there is nothing to cancel, so the call does nothing.
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    /**
     * Builds a new AlertDialog from base_dialog on each call. The close icon and the cancel button
     * only dismiss it, and confirm dismisses it after sending the board request.
     */
    private void testGoodsStudte() {

        AlertDialog outDialog = new AlertDialog.Builder(this).create();
        View viewOut = View.inflate(this, R.layout.base_dialog, null);
        TextView content_text = (TextView) viewOut.findViewById(R.id.content_text);
        ImageView cancel_back = (ImageView) viewOut.findViewById(R.id.close_backs);
        Button cancel_btn = (Button) viewOut.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) viewOut.findViewById(R.id.confirm_btn);
        TextView hint = (TextView) viewOut.findViewById(R.id.four_activity_hint);
        // Non-zh languages get fixed text sizes, as in initView.
        String locale =  Locale.getDefault().getLanguage();
        if(!locale.equals("zh")) {
            hint.setTextSize(30);
            content_text.setTextSize(20);
            cancel_btn.setTextSize(20);
            confirm_btn.setTextSize(20);
        }
        content_text.setText(getString(R.string.need_machine_learning));

        locale = Locale.getDefault().getLanguage();
        if (locale.equals("zh")) {
        }else {
        }
        outDialog.setView(viewOut);
        outDialog.show();

        cancel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload depends on the board type: 2049 sends "08000000" and any other type
                // sends "05000000", both with -1 and 6 as the first two arguments.
                if(TcnShareUseData.getInstance().getYsBoardType() == 2049){
                    TcnBoardIF.getInstance().reqActionDo(-1,6,"08000000");
                }else {
                    TcnBoardIF.getInstance().reqActionDo(-1,6,"05000000");
                }
                outDialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
            }
        });
    }
}
