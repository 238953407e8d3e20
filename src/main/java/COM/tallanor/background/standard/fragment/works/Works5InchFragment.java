/*
 * Provides a maintenance screen for the vending drive board. It sends board commands, parses the
 * parameter strings the user picks, and shows the replies. The status-query and fault-clear
 * buttons call TcnBoardIF directly. Five ButtonEditNewSelectD rows fill their second field from a
 * TcnParamStandJs item list, then parse that "key~value~" text when the row's action button is
 * pressed. They post MessageFromUI0203Crc events on EventBus. Replies come back as
 * MessageFromDrive events on the main thread and are written into the matching result TextViews.
 * Upgrade events from TcnBoardIF drive a progress OutDialog, which is created lazily. Both
 * subscriptions are added in onResume and removed in onPause.
 */
package com.tallanor.background.standard.fragment.works;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.standjs.TcnParamStandJs;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the two plain buttons. The ButtonEditNewSelectD rows are
 * routed through one shared ButtonEditClickListener and dispatched by view id.
 */
public class Works5InchFragment extends StandBaseFragment implements View.OnClickListener {
    private static final String TAG = "Works5InchFragment";

    private Button search_error_btn, clear_error_btn;
    private TextView works_cmx_title_text1, works_cmx_title_text2;
    private TextView works_cmx_contens_text1, works_cmx_contens_text2, works_cmx_contens_text3, works_cmx_contens_text4, works_cmx_contens_text5;
    private TextView search_error_text, clear_error_text;
    private TextView serach_status_back_info, menu_ys_query_drive_back_info;

    private TextView menu_ys_action_info;
    private ButtonEditNewSelectD menu_ys_action;

    private TextView menu_ys_query_back_info;
    private ButtonEditNewSelectD menu_ys_query_param;

    private TextView menu_ys_set_param_info;
    private ButtonEditNewSelectD menu_ys_set_param_select;


    // 非中文时使用的字体大小
    private int textSize = 20;

    /**
     * Shared between VendListener, setDialogShow, showSetConfirm and onDestroy, but only
     * VendListener creates it (on event 751). Every other use therefore checks it for null and
     * does nothing until an upgrade has started.
     */
    private OutDialog m_OutDialog = null;
    // 枚举框选项
    private int singleitem = 0;
    /**
     * showSetConfirm only sends a request when its type argument equals this value; any other type
     * just shows the dialog.
     */
    private static final int CMD_SET_PARAMETERS = 5;              // 设置板参数
    /**
     * A single instance serves all five rows, so it tells them apart by the clicked view's id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * Created once with the fragment, so the same object is registered in onResume and
     * unregistered in onPause; a new instance would never be removed.
     */
    protected VendListener m_vendListener = new VendListener();
    private ButtonEditNewSelectD menu_ys_query_drive_slot_info;
    private ButtonEditNewSelectD menu_ys_query_drive_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works_5inch, container, false);

        // Runs before init on every view creation, passing the board type from TcnBoardIF, because
        // the dropdowns wired in init read TcnParamStandJs.STAND_ITEM_* arrays.
        TcnParamStandJs.init(getContext(), TcnBoardIF.getInstance().getYsBoardType());
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // greenrobot EventBus throws if the same subscriber registers twice, so this must stay
        // paired with the unregister in onPause.
        EventBus.getDefault().register(this);
        // While paused, neither drive replies nor upgrade events reach this fragment, because both
        // registrations are dropped in onPause.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume in the same order; removing either line leaves a stale subscriber that
        // still points at a paused fragment's views.
        EventBus.getDefault().unregister(this);
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

        // Each row's listener is detached and the field nulled, so a late click cannot reach the
        // inner listener, which holds a reference to this fragment.
        if (menu_ys_query_drive_slot_info != null) {
            menu_ys_query_drive_slot_info.removeButtonListener();
            menu_ys_query_drive_slot_info = null;
        }

        if (menu_ys_query_drive_info != null) {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info = null;
        }

        if (menu_ys_action != null) {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }

        if (menu_ys_query_param != null) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }

        if (menu_ys_set_param_select != null) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }

        // The upgrade dialog is torn down here rather than in onPause, so it survives pause/resume
        // while an upgrade is running.
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }
    }

    /**
     * 布局初始化
     */
    private void init(View view) {

        // Views are looked up once here and reused by the click and event handlers; those handlers
        // assume init has already run.
        search_error_btn = (Button) view.findViewById(R.id.search_error_btn);
        clear_error_btn = (Button) view.findViewById(R.id.clear_error_btn);
        works_cmx_title_text1 = (TextView) view.findViewById(R.id.works_cmx_title_text1);
        works_cmx_title_text2 = (TextView) view.findViewById(R.id.works_cmx_title_text2);
        works_cmx_contens_text1 = (TextView) view.findViewById(R.id.works_cmx_contens_text1);
        works_cmx_contens_text2 = (TextView) view.findViewById(R.id.works_cmx_contens_text2);
        works_cmx_contens_text3 = (TextView) view.findViewById(R.id.works_cmx_contens_text3);
        works_cmx_contens_text4 = (TextView) view.findViewById(R.id.works_cmx_contens_text4);
        works_cmx_contens_text5 = (TextView) view.findViewById(R.id.works_cmx_contens_text5);
        search_error_text = (TextView) view.findViewById(R.id.search_error_text);
        clear_error_text = (TextView) view.findViewById(R.id.search_error_text);
        serach_status_back_info = (TextView) view.findViewById(R.id.serach_status_back_info);
        menu_ys_query_drive_back_info = (TextView) view.findViewById(R.id.menu_ys_query_drive_back_info);

        // 运行系统控制结果
        menu_ys_action_info = (TextView) view.findViewById(R.id.menu_ys_action_info);
        // 查询参数结果
        menu_ys_query_back_info = view.findViewById(R.id.menu_ys_query_back_info);
        // 设置参数结果
        menu_ys_set_param_info = view.findViewById(R.id.menu_ys_set_param_info);

        // A missing button is skipped quietly instead of throwing while the listener is attached.
        if (null != search_error_btn) {
            search_error_btn.setOnClickListener(this);
        }

        if (null != clear_error_btn) {
            clear_error_btn.setOnClickListener(this);
        }

        // 查询货道板层信息
        // Query the channel board layer information
        menu_ys_query_drive_slot_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_slot_info);
        if (null != menu_ys_query_drive_slot_info) {

            // Multi-group machines get a different button type for the same row (6 instead of 5).
            // The same multi/single split repeats for each row below, with its own pair of values.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_slot_info.setButtonType(6);
            } else {
                menu_ys_query_drive_slot_info.setButtonType(5);
            }

            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
            // Typing stays on the widget until a click; only the second edit field is read later,
            // in ButtonEditClickListener.
            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }

        // 查询全部板层信息
        menu_ys_query_drive_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_info);
        if (null != menu_ys_query_drive_info) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_info.setButtonType(4);
            } else {
                menu_ys_query_drive_info.setButtonType(2);
            }
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        // 运行系统控制
        menu_ys_action = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_action);
        if (null != menu_ys_action) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_action.setButtonType(9);
            } else {
                menu_ys_action.setButtonType(8);
            }
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            // For every board type except 2564, the action input accepts digits only. With 2564
            // the widget keeps its own default input type.
            if (TcnShareUseData.getInstance().getYsBoardType() != 2564) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        // 查询参数
        menu_ys_query_param = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_param);
        if (null != menu_ys_query_param) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_param.setButtonType(9);
            } else {
                menu_ys_query_param.setButtonType(8);
            }
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            // Digits only here, since the query value taken from the selected item is parsed as an
            // integer.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置参数
        menu_ys_set_param_select = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_set_param_select);
        if (null != menu_ys_set_param_select) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // Free text here because the set value is sent unchanged as a string property in the
            // JSON built on click.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_TEXT);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // 英文设置
        String language = Locale.getDefault().getLanguage();
        // Titles are set to 30 and everything else to textSize (20). Unlike the listener setup
        // above, this block dereferences every view without a null check.
        if (!language.equals("zh")) {
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            works_cmx_title_text1.setTextSize(30);
            works_cmx_title_text2.setTextSize(30);
            works_cmx_contens_text1.setTextSize(textSize);
            works_cmx_contens_text2.setTextSize(textSize);
            works_cmx_contens_text3.setTextSize(textSize);
            works_cmx_contens_text4.setTextSize(textSize);
            works_cmx_contens_text5.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);
            serach_status_back_info.setTextSize(textSize);
            menu_ys_query_drive_back_info.setTextSize(textSize);

            menu_ys_action_info.setTextSize(textSize);
            menu_ys_query_back_info.setTextSize(textSize);
            menu_ys_set_param_info.setTextSize(textSize);

            menu_ys_action.setButtonEditTextSize(textSize);
            menu_ys_action.setButtonEditTextSizeSecond(textSize);
            menu_ys_action.setButtonInputTextSize(textSize);
            menu_ys_action.setButtonNameTextSize(textSize);

            menu_ys_query_param.setButtonEditTextSize(textSize);
            menu_ys_query_param.setButtonEditTextSizeSecond(textSize);
            menu_ys_query_param.setButtonInputTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);

            menu_ys_set_param_select.setButtonEditTextSize(textSize);
            menu_ys_set_param_select.setButtonEditTextSizeSecond(textSize);
            menu_ys_set_param_select.setButtonInputTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);
        }
    }

    @Override
    public void onClick(View v) {
        // Both requests pass -1 as their argument. Nothing is read back here; any reply only
        // arrives through onEventMainThread.
        if (v.getId() == R.id.search_error_btn) {// 查询故障
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.clear_error_btn) {// 清除故障
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }

    /**
     * 弹窗,显示
     */
    private void setDialogShow() {
        // Does nothing until VendListener has created the dialog. When it runs, it reuses that
        // dialog with a 3-unit show time and a "please wait" title.
        if (null != m_OutDialog) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * 选择框,枚举框
     *
     * @param grp      板层
     * @param title    标题
     * @param text     内容
     * @param valueNow 值
     * @param str      值
     */
    private void showSelectDialog(int grp, String title, TextView text, String valueNow, String[] str) {
        // A null item list returns without opening any dialog.
        if (null == str) {
            return;
        }
        // which is the index of valueNow in str, used as the preselected item. It stays -1 (no
        // preselection) when valueNow is empty or absent. Example: valueNow "b" with str {"a","b"}
        // gives 1. Every caller here passes "", so the dialog always opens with nothing selected.
        int which = -1;
        if (null != valueNow && valueNow.length() > 0) {
            for (int i = 0; i < str.length; i++) {
                if (str[i].equals(valueNow)) {
                    which = i;
                    break;
                }
            }
        }
        // Reset before each dialog, so pressing OK without tapping an item writes str[0]. Example:
        // str {"a","b"} with no tap gives "a".
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setSingleChoiceItems(str, which, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records the tapped index; nothing is written until the positive button is
                // pressed.
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the chosen string into the row's second field. The click handler reads it
                // back from there, so the text format of each item ("key~..." parts) is what the
                // parsing below depends on.
                text.setText(str[singleitem]);

            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 确定操作弹窗
     *
     * @param type
     * @param grp   组
     * @param data1 第 1 个输入框
     * @param data2 第 2 个输入框
     */
    private void showSetConfirm(final int type, final String grp, final String data1, final String data2) {
        // Asks for confirmation first. The board request is only sent from the positive button,
        // and cancel does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // data1 is passed to Integer.parseInt, so it must be an integer string. data2 must
                // pass isNumeric or nothing is sent.
                if (CMD_SET_PARAMETERS == type) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    // A numeric group is sent as-is. A non-numeric group falls back to -1 as long
                    // as data2 is still numeric. Example: grp "2", data1 "7", data2 "10" sends (2,
                    // 7, "10"); grp "x" sends (-1, 7, "10").
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                    } else if (TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                    }
                }
                // The wait dialog is shown for 5 units whether or not a request was actually sent
                // above, provided an upgrade dialog already exists.
                if (null != m_OutDialog) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 回调状态回调
     *
     * @param messageFromDrive
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive messageFromDrive) {
        // Every drive message is logged with all its fields before dispatch, including types this
        // screen ignores.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread()"
                + " getMsgType: " + messageFromDrive.getMsgType()
                + " getIntData1: " + messageFromDrive.getIntData1()
                + " getIntData2: " + messageFromDrive.getIntData2()
                + " getStringData1: " + messageFromDrive.getStringData1()
                + " getStringData2: " + messageFromDrive.getStringData2()
                + " getJsonObject: " + messageFromDrive.getJsonObject()
        );

        // Dispatches on the message type. Types other than 1, 18, 10 and 11 are ignored.
        switch (messageFromDrive.getMsgType()) {
            case 1: // 查询  状态
                if (null != serach_status_back_info) {
                    // The whole JSON payload is shown as raw text in the status view.
                    serach_status_back_info.setText(messageFromDrive.getJsonObject().toString());
                }
                break;

            case 18:
                // intData1 picks the target view: 1 is the run-control result, 2 writes into the
                // shared status view. For 2, a null string keeps the old text instead of clearing
                // it.
                if (messageFromDrive.getIntData1() == 1) {// 运行系统控制
                    if (null != menu_ys_action_info) {
                        menu_ys_action_info.setText(messageFromDrive.getStringData1());
                    }
                } else if (messageFromDrive.getIntData1() == 2) {
                    if (null != serach_status_back_info && null != messageFromDrive.getStringData1()) {
                        serach_status_back_info.setText(messageFromDrive.getStringData1());
                    }
                }

                break;
            case 10: // 主机参数回调
                String reslut = "";
                // The parameter name in stringData1 selects how many integers are joined with ";".
                // Example: "CHTP" with 1, 2, 3, 4 shows "1;2;3;4", while "CHGLP" shows only "1;2".
                // An unlisted name leaves reslut empty, which clears the view.
                switch (messageFromDrive.getStringData1()) {
                    case "CHGLP":
                        reslut = messageFromDrive.getIntData1() + ";" + messageFromDrive.getIntData2();
                        break;
                    case "CHTP":
                        reslut = messageFromDrive.getIntData1() + ";" + messageFromDrive.getIntData2() + ";" + messageFromDrive.getIntData3() + ";" + messageFromDrive.getIntData4();
                        break;
                    case "CHSLP":
                        reslut = messageFromDrive.getIntData1() + ";" + messageFromDrive.getIntData2() + ";" + messageFromDrive.getIntData3() + ";" + messageFromDrive.getIntData4();
                        break;
                    case "CHLEDP":
                        reslut = messageFromDrive.getIntData1() + ";" + messageFromDrive.getIntData2();
                        break;
                    case "CHMDBP":
                        // This parameter is the one case shown as the JSON payload rather than
                        // joined integers.
                        reslut = messageFromDrive.getJsonObject().toString();
                        break;
                    default:
                        break;
                }

                if (null != menu_ys_query_back_info) {
                    menu_ys_query_back_info.setText(reslut);
                }
                break;

            case 11: // 设置板参数回调
                if (null != menu_ys_set_param_info) {
                    // Always shows four integers joined with ";", whatever parameter was set.
                    menu_ys_set_param_info.setText(messageFromDrive.getIntData1() + ";" + messageFromDrive.getIntData2() + ";" + messageFromDrive.getIntData3() + ";" + messageFromDrive.getIntData4());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 按钮点击编辑 ButtonEditClickListener
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {

        /**
         * type 0 is the row's action button and type 4 opens its dropdown; other types are ignored
         * for every row.
         */
        @Override
        public void onClick(View v, int type) {
            if (null == v) {
                return;
            }

            // Rapid repeat clicks are dropped before anything is cleared or posted.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            int id = v.getId();

            if (R.id.menu_ys_query_drive_slot_info == id) {// 查询货道信息

                if (type == 0) {// 查询

                    // The status view is cleared before the request, so a reply with a null string
                    // (type 18, code 2) leaves it blank.
                    serach_status_back_info.setText("");

                    String info = menu_ys_query_drive_slot_info.getButtonEditTextSecond();// 输入信息

                    if (null != info && info.length() >= 1) {// 输入正确

                        // Only the text before the first "~" is used. Example: "3~abc" becomes
                        // "3". It then goes to Integer.parseInt without a check, so that part must
                        // be an integer.
                        if (info.contains("~")) {
                            info = info.substring(0, info.indexOf("~")).trim();
                        }
                        // The parsed number travels as the fourth argument after command code
                        // 2505. The reply is not handled in this method.
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2505, Integer.parseInt(info), -1, -1, -1, false, null, null, null, null, null, null));
                    } else {// 请输入序号
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                    }

                } else if (type == 4) {// 下拉选择

                    showSelectDialog(-1, getString(R.string.background_please_choose), menu_ys_query_drive_slot_info.getButtonEditSecond(), "", TcnParamStandJs.STAND_ITEM_QUERY);
                }
            } else if (R.id.menu_ys_query_drive_info == id) {// 查询全部板层信息

                if (type == 0) {// 查询

                    menu_ys_query_drive_back_info.setText("");

                    // This query takes no input; it posts command 101 with all numeric arguments
                    // left at -1.
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 101, -1, -1, -1, -1, false, null, null, null, null, null, null));
                }
            } else if (R.id.menu_ys_action == id) {// 运行系统控制

                if (type == 0) {// 查询

                    menu_ys_action_info.setText("");

                    String info = menu_ys_action.getButtonEditTextSecond();// 输入信息

                    if (null != info && info.length() >= 1) {// 输入正确

                        // A selection without "~" posts nothing and shows no toast.
                        if (info.contains("~")) {
                            int index = info.indexOf("~");
                            String runId = info.substring(0, index).trim();

                            // A numeric prefix is a run id, sent with command 100. A non-numeric
                            // prefix is matched against the named test labels below.
                            if (TcnUtility.isNumeric(runId)) {

                                int runIdInt = Integer.parseInt(runId);

                                int typeData = -1;

                                // Run id 5 takes its value from the input box. If parsing fails, a
                                // toast is shown but the command is still posted below with
                                // typeData -1.
                                if (runIdInt == 5) { // 设置门控板音量

                                    String doorVolum = menu_ys_action.getButtonEditInputText();

                                    try {
                                        typeData = Integer.parseInt(doorVolum);
                                    } catch (Exception e) {
                                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_coffee_data_error));
                                    }
                                }

                                int funcID = -1;
                                // Run id 9 reads a function id between the first and second "~".
                                // Example: "9~12~..." gives funcID 12. The item must contain a
                                // second "~" and an integer there, because these lines are outside
                                // the try block.
                                if (runIdInt == 9) { // 执行功能ID
                                    int indexFunc = index + 1;
                                    String funcIdStr = info.substring(indexFunc, info.indexOf("~", indexFunc)).trim();
                                    funcID = Integer.parseInt(funcIdStr);
                                    String funcPramsStr = menu_ys_action.getButtonEditInputText();

                                    try {
                                        // Run id 9 is only posted when the item text contains
                                        // "{#}" and the input parses as an integer. Otherwise
                                        // nothing is sent; for "{#}" items an empty input gets a
                                        // toast.
                                        if (info.contains("{#}")) {// 功能ID参数
                                            if (TextUtils.isEmpty(funcPramsStr)) {
                                                TcnUtilityUI.getToast(getContext(), "请输入参数");
                                            } else {
                                                int funcPramsInt = Integer.parseInt(funcPramsStr);
                                                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                                        100, runIdInt, funcID, funcPramsInt, -1, false, null, null, null, null, null, null));
                                            }
                                        }
                                    } catch (Exception e) {
                                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_coffee_data_error));
                                    }
                                } else {
                                    // Every numeric run id other than 9 ends here. typeData stays
                                    // -1 unless run id 5 supplied a valid value.
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                            100, runIdInt, typeData, -1, -1, false, null, null, null, null, null, null));
                                }

                            } else {
                                // Labels are tested in this order with contains, so an item
                                // holding two labels takes the first branch that matches. An
                                // unknown label posts nothing.
                                if (info.contains("TestSelectGoods~")) {
                                    String channel = menu_ys_action.getButtonEditInputText();

                                    // A non-digital channel input still posts the test, with -1 as
                                    // the channel.
                                    if (TcnUtility.isDigital(channel)) {
                                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                                162, 2, Integer.parseInt(channel), -1, -1, false, null, null, null, null, null, null));
                                    } else {
                                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                                162, 2, -1, -1, -1, false, null, null, null, null, null, null));
                                    }
                                } else if (info.contains("TestShoppingCar~")) {

                                    // Sends the fixed value 25 as its argument; the input box is
                                    // not read.
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                            162, 3, 25, -1, -1, false, null, null, null, null, null, null));

                                } else if (info.contains("TestPickUpGoodsCode~")) {
                                    // Carries the fixed string "12345678" in the first string
                                    // slot.
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                            162, 4, -1, -1, -1, false, null, "12345678", null, null, null, null));

                                } else if (info.contains("TestWaitPay~")) {

                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                            162, 5, -1, -1, -1, false, null, null, null, null, null, null));

                                } else if (info.contains("Title~")) {
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                            162, 6, -1, -1, -1, false, null, null, null, null, null, null));

                                } else if (info.contains("Tips~")) {// 提示
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                            162, 7, -1, -1, -1, false, null, null, null, null, null, null));
                                } else if (info.contains("Update~")) {
                                    // Uses command code 170 instead of 162 and carries no
                                    // arguments.
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                            170, -1, -1, -1, -1, false, null, null, null, null, null, null));
                                }
                            }
                        }
                    } else {// 请输入序号
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                    }

                } else if (type == 4) {// 下拉选择

                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_please_choose), menu_ys_action.getButtonEditSecond(), "", TcnParamStandJs.STAND_ITEM_ACTION);
                }
            } else if (R.id.menu_ys_query_param == id) {// 查询参数

                if (type == 0) {// 查询

                    menu_ys_query_back_info.setText("");

                    String info = menu_ys_query_param.getButtonEditTextSecond();// 输入信息

                    if (null != info && info.length() >= 1) {// 输入正确

                        JsonObject object = null;

                        // Key is the text before the first "~"; the value lies between the first
                        // and second "~". Example: "ABC~3~" builds {"ABC":3}. A second "~" is
                        // required. Without any "~", command 2511 is posted with a null object.
                        if (info.contains("~")) {
                            int indexOf = info.indexOf("~");
                            String paramKey = info.substring(0, indexOf).trim();
                            String paramValueStr = info.substring(indexOf + 1, info.indexOf("~", indexOf + 1)).trim();

                            int paramValue = -1;
                            try {
                                // If the value does not parse, a toast is shown but the query is
                                // still sent, with -1 as the value.
                                paramValue = Integer.parseInt(paramValueStr);
                            } catch (Exception e) {
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_coffee_data_error));
                            }
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_ys_query_param paramKey: " + paramKey + " paramValue: " + paramValueStr);

                            object = new JsonObject();
                            object.addProperty(paramKey, paramValue);
                        }

                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                2511, -1, -1, -1, -1, false, null, null, null, null, null, object));

                    } else {// 请输入序号
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                    }

                } else if (type == 4) {// 下拉选择

                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_please_choose), menu_ys_query_param.getButtonEditSecond(), "", TcnParamStandJs.STAND_ITEM_PARAM_QUERY);
                }
            } else if (R.id.menu_ys_set_param_select == id) {// 设置参数

                if (type == 0) {// 设置

                    menu_ys_set_param_info.setText("");

                    String info = menu_ys_set_param_select.getButtonEditTextSecond();// 输入信息

                    if (null != info && info.length() >= 1) {// 输入正确

                        JsonObject object = null;

                        // The key comes from the selected item and the value from the input box,
                        // always stored as a string property.
                        if (info.contains("~")) {
                            int indexOf = info.indexOf("~");
                            String paramKey = info.substring(0, indexOf).trim();
                            String paramValue = menu_ys_set_param_select.getButtonEditInputText();

                            object = new JsonObject();

                            int indexEnd = info.indexOf("~", indexOf + 1);
                            // indexOf searches from indexOf + 1, so any match is at least 1 and
                            // this only tests whether a second "~" exists. Example: item "K~M~"
                            // with input "7" builds {"K":[{"M":"7"}]}.
                            if (indexEnd > 0) {
                                String mKey = info.substring(indexOf + 1, indexEnd).trim();

                                JsonObject objectMKey = new JsonObject();
                                JsonArray jsonArray = new JsonArray();
                                objectMKey.addProperty(mKey, paramValue);
                                jsonArray.add(objectMKey);

                                object.add(paramKey, jsonArray);
                            } else {
                                // Without a second "~", DRIVE keys are kept while the COMB, ARRAY
                                // and SHAKE prefixes are renamed to fixed SL keys. Any other key
                                // is kept only when the value is all digits; otherwise the object
                                // stays empty but is still posted.
                                if (paramKey.startsWith("DRIVE")) {
                                    object.addProperty(paramKey, paramValue);
                                } else if (paramKey.startsWith("COMB")) {
                                    object.addProperty("SLCOMB", paramValue);
                                } else if (paramKey.startsWith("ARRAY")) {
                                    object.addProperty("SLARRAY", paramValue);
                                } else if (paramKey.startsWith("SHAKE")) {
                                    object.addProperty("SLSHAKE", paramValue);
                                } else if (paramKey.startsWith("SHAKE")) {
                                    object.addProperty("SLSHAKE", paramValue);
                                } else if (TcnUtility.isDigital(paramValue)) {
                                    object.addProperty(paramKey, paramValue);
                                }

                            }
                        }

                        // Posts command 2512 whether the object is null, empty or filled. The
                        // board's reply is shown through message type 11.
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0,
                                2512, -1, -1, -1, -1, false, null, null, null, null, null, object));

                    } else {// 请输入序号
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                    }

                } else if (type == 4) {// 下拉选择

                    showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_please_choose), menu_ys_set_param_select.getButtonEditSecond(), "", TcnParamStandJs.STAND_ITEM_PARAM_SET);
                }
            }
        }
    }

    /**
     * 升级事件回调
     */
    protected class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            // m_lParam1 equal to 0 means success for all three upgrade events; any other value
            // takes the failure path.
            switch (vendEventInfo.m_iEventID) {
                case 750:// 升级提示
                    if (0 == vendEventInfo.m_lParam1) {
                        // Only toasts; the progress dialog is not touched at this stage.
                        TcnUtilityUI.getsToastSign(getContext(), getString(R.string.ready_update));
                    } else {// 请求失败
                        TcnUtilityUI.getsToastSign(getContext(), getString(R.string.update_request_failed));
                    }
                    break;
                case 751:// 正在升级,显示进度弹框
                    // Progress with a non-zero m_lParam1 is ignored, so no dialog is created or
                    // updated for it.
                    if (0 == vendEventInfo.m_lParam1) {
                        // 创建dialog
                        if (m_OutDialog == null) {
                            // The dialog is created on the first progress event and reused
                            // afterwards, with m_lParam2 shown as a percentage. Example: 42
                            // becomes "42%".
                            m_OutDialog = new OutDialog(getContext(), String.valueOf(vendEventInfo.m_lParam2 + "%"), getString(R.string.updateing));
                        } else {
                            // 更新dialog文字
                            m_OutDialog.setText(getString(R.string.updateing));
                        }
                        // 更新Dialog,百分比
                        m_OutDialog.setNumber(String.valueOf(vendEventInfo.m_lParam2 + "%"));
                        // 显示dialog
                        if (!m_OutDialog.isShowing()) {
                            m_OutDialog.show();
                        }
                    }
                    break;
                case 752:// 升级结束
                    if (0 == vendEventInfo.m_lParam1) {
                        // Finishing may come before any progress event; then there is no dialog
                        // and only the toast is shown.
                        if (null != m_OutDialog) {
                            m_OutDialog.setText(getString(R.string.update_completed));
                            // The dialog is dismissed but kept, so the next upgrade reuses it;
                            // onDestroy does the final deInit.
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getsToastSign(getContext(), getString(R.string.update_completed));

                    } else {// 升级失败
                        // 给出提示
                        if (null != m_OutDialog) {
                            m_OutDialog.setText(getString(R.string.update_failed));
                            m_OutDialog.dismiss();
                        }
                        // The failure toast is shown whether or not a dialog existed.
                        TcnUtilityUI.getsToastSign(getContext(), getString(R.string.update_failed));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
