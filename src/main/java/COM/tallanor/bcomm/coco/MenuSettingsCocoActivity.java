/*
 * Shows a settings screen with four button rows that send lift-drive requests through the
 * TcnBoardIF singleton: query faults, clean faults, and open or close through
 * reqTakeGoodsDoorControl. Clicks go through ButtonEditClickListener, which blanks the row's
 * display text and fires the request. Replies arrive later as vend events that VendListener routes
 * by event ID back onto the matching row, showing or dismissing the shared OutDialog and toasting
 * on serial-port failure. The vend listener is registered in onResume and removed in onPause, so
 * replies only reach the rows while the screen is in front. onDestroy detaches listeners and drops
 * the view references.
 */
package com.tallanor.bcomm.coco;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

public class MenuSettingsCocoActivity extends ActivityBase {
    private static final String TAG = "MenuSettingsCocoActivity";

    // 弹出CheckBox
    private int singleitem = 0;

    private Titlebar m_Titlebar = null; // 标题栏

    // ButtonEditSelect
    private ButtonEditSelectD menu_lift_clear_drive_fault = null;
    private ButtonEditSelectD menu_lift_query_drive_fault = null;
    private ButtonEditSelectD menu_lift_cargo_door_open = null;
    private ButtonEditSelectD menu_lift_cargo_door_close = null;

    // out dialog
    private OutDialog m_OutDialog = null; // 显示

    // 界面和逻辑事件
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * onResume and onPause both pass this same field, so it must not be reassigned while the
     * screen is resumed.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the four row IDs and the title bar ID looked up in initView; any
        // that is missing is left null and its setup is skipped.
        setContentView(R.layout.background_menu_settings_layout_coco);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsCocoActivity onCreate()");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here rather than in onCreate pairs with the removal in onPause, so events
        // are handled only while the activity is in front.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The row fields are nulled only here, after onPause has already unregistered
        // m_vendListener; VendEvent uses the rows without null checks, so this order keeps it from
        // reaching a nulled field through this activity's registration.
        if (m_Titlebar != null) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        if (menu_lift_clear_drive_fault != null) {
            menu_lift_clear_drive_fault.removeButtonListener();
            menu_lift_clear_drive_fault.setOnClickListener(null);
            menu_lift_clear_drive_fault = null;
        }

        if (m_OutDialog != null) {
            // deInit is called before the reference is dropped; the dialog was built in initView
            // with this activity as its context.
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        if (menu_lift_query_drive_fault != null) {
            menu_lift_query_drive_fault.removeButtonListener();
            menu_lift_query_drive_fault = null;
        }

        if (menu_lift_cargo_door_open != null) {
            menu_lift_cargo_door_open.removeButtonListener();
            menu_lift_cargo_door_open = null;
        }

        if (menu_lift_cargo_door_close != null) {
            menu_lift_cargo_door_close.removeButtonListener();
            menu_lift_cargo_door_close = null;
        }

        m_OutDialog = null;
        m_TitleBarListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;
    }

    /*************** 初始化界面 **************/
    private void initView() {

        // Built once, with an empty first text and the drive-setting string; the display time set
        // here is replaced by setDialogShow before each wait prompt.
        if (m_OutDialog == null) {
            m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
            m_OutDialog.setShowTime(10000);
        }

        // 标题
        m_Titlebar = findViewById(R.id.menu_setttings_titlebar);
        // Title bar clicks go to MenuSetTitleBarListener, which finishes the activity when the
        // button ID is 1.
        if (m_Titlebar != null) {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        // 查询故障
        menu_lift_query_drive_fault = findViewById(R.id.menu_lift_query_drive_fault);
        // Each row gets its name, a query-button label and fixed label and display colors, and all
        // four rows share one ButtonEditClickListener that tells them apart by view ID.
        if (menu_lift_query_drive_fault != null) {
            menu_lift_query_drive_fault.setButtonType(2);
            menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
            menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // 清除故障
        menu_lift_clear_drive_fault = findViewById(R.id.menu_lift_clear_drive_fault);
        if (menu_lift_clear_drive_fault != null) {
            menu_lift_clear_drive_fault.setButtonType(2);
            menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
            menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
            menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // 升降货门 - 打开
        menu_lift_cargo_door_open = findViewById(R.id.menu_lift_cargo_door_open);
        if (menu_lift_cargo_door_open != null) {
            menu_lift_cargo_door_open.setButtonType(2);
            menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_door_control));
            menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
            // This row's name text size is scaled from 16, while the other three rows use 20.
            menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
            menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
        }

        // 升降货门 - 关闭
        menu_lift_cargo_door_close = findViewById(R.id.menu_lift_cargo_door_close);

        if (menu_lift_cargo_door_close != null) {
            menu_lift_cargo_door_close.setButtonType(2);
            menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_door_control));
            menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
            menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
            menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
        }
    }

    // 显示 OutDialog
    private void setDialogShow() {
        // The display time and the please-wait title are set on every call, because the dialog was
        // created in initView with a different time and title.
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(5);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /********** Dialog 弹出 **********/
    private void showSelectDialog(final int iCondition, final String cMessage, final EditText cEditText, String cNowValue, final String cAllString[]) {
        // A null option list shows no dialog.
        if (cAllString == null) {
            return;
        }

        // iIndex stays -1 when cNowValue is null, empty or not among the options, which the
        // builder takes as no preselected item; for options {"A","B","C"} and cNowValue "B" the
        // loop stops at 1 and B is shown checked.
        int iIndex = -1;
        if (cNowValue != null && cNowValue.length() > 0) {
            for (int i = 0; i < cAllString.length; i++) {
                if (cAllString[i].equals(cNowValue)) {
                    iIndex = i;
                    break;
                }
            }
        }

        // singleitem is the field shared with the dialog callbacks: each tap on an item stores its
        // index, and the confirm button reads it to write that option into cEditText.
        singleitem = 0;

        AlertDialog.Builder build = new AlertDialog.Builder(MenuSettingsCocoActivity.this);
        build.setTitle(cMessage);
        build.setSingleChoiceItems(cAllString, iIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                singleitem = arg1;
            }
        });

        build.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                cEditText.setText(cAllString[singleitem]);
            }
        });

        // Cancel leaves cEditText unchanged; the dialog just closes.
        build.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                return;
            }
        });

        build.show();
    }

    /********** 事件监听 *********/
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and ignored.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Events are routed by ID: 380 updates the query row, 388 the clean row, and 381 one
            // of the two door rows; any other ID is ignored.
            switch (cEventInfo.m_iEventID) {
                case 380: {
                    // m_lParam1 picks the outcome: 1 shows the text carried in m_lParam4, 2 and 3
                    // show fixed busy and receive-goods strings, and -10 closes the wait dialog
                    // and toasts a serial-port check message; other values leave the row as it is.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) { // 运行中不允许点动
                        menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) { // 串口故障
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCocoActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                case 381: {
                    // m_lParam3 picks the door row: 2 updates the close row and 1 the open row,
                    // and any other value is ignored. In each, m_lParam1 0 opens the wait dialog
                    // and shows m_lParam4, 1 dismisses it and shows m_lParam4, and -10 dismisses
                    // it and toasts. For example, lParam3 2 with lParam1 0, followed by lParam3 2
                    // with lParam1 1, shows the dialog for the close row and later closes it.
                    if (2 == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                            menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) { // 串口故障
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(MenuSettingsCocoActivity.this, getString(R.string.background_drive_check_seriport));
                        }
                    } else if (1 == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                            menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) { // 串口故障
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(MenuSettingsCocoActivity.this, getString(R.string.background_drive_check_seriport));
                        }
                    }
                }
                break;

                // Same outcome codes as event 380, written to the clean row instead of the query
                // row.
                case 388: {
                    if (1 == cEventInfo.m_lParam1) {
                        menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) { // 运行中不允许点动
                        menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) { // 串口故障
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCocoActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
        @Override
        public void onClick(View v, int rightButtonStatus) {
            if (v == null) {
                return;
            }

            // Taps that TcnUtilityUI.isFastClick reports as too quick are dropped before any
            // request is sent.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            // The row is found by matching its view ID against the four IDs looked up in initView;
            // a view with any other ID is ignored.
            int id = v.getId();
            if (R.id.menu_lift_query_drive_fault == id) {
                // Only a rightButtonStatus of 0 acts; the display text is cleared first, so
                // afterwards the row shows only what VendListener writes from the 380 reply.
                if (rightButtonStatus == 0) {
                    menu_lift_query_drive_fault.setButtonDisplayText("");

                    // 查询故障
                    TcnBoardIF.getInstance().reqQueryStatus(-1);
                }
            } else if (R.id.menu_lift_clear_drive_fault == id) {
                if (rightButtonStatus == 0) {
                    menu_lift_clear_drive_fault.setButtonDisplayText("");

                    // 清除故障
                    TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                }
            } else if (R.id.menu_lift_cargo_door_open == id) {
                // true asks for open and false for close; the result is handled in VendListener's
                // 381 case.
                if (rightButtonStatus == 0) {
                    menu_lift_cargo_door_open.setButtonDisplayText("");

                    // 升降货门 - 打开
                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
                }
            } else if (R.id.menu_lift_cargo_door_close == id) {
                if (rightButtonStatus == 0) {
                    menu_lift_cargo_door_close.setButtonDisplayText("");

                    // 升降货门 - 关闭
                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
                }
            }
        }
    }

    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        @Override
        public void onClick(View v, int buttonID) {
            // Only button ID 1 closes the screen; other title bar buttons do nothing here.
            if (1 == buttonID) {
                finish();
            }
        }
    }
}
