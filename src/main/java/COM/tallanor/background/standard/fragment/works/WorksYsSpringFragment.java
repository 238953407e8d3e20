/*
 * Builds a service screen for the spiral board: buttons to query and clear drive faults, widgets
 * to query machine info and slot work status, run an action, and query or set a numbered
 * parameter, plus a drop-sensor switch. Each compound widget reports taps to
 * ButtonEditClickListener, which parses the text that showSelectDialog wrote into the widget and
 * sends a request through the TcnBoardIF singleton, using the cabinet number mGrounp fixed in the
 * constructor. Replies come back as VendEventInfo objects on the EventBus, which onMessageEvent
 * receives on the main thread between onResume and onPause and writes into the result text views.
 * Setting a parameter goes through an extra confirmation dialog from showSetConfirm. The option
 * arrays are filled in onCreateView and read later by the listener, so they exist only once the
 * view has been created.
 */
package com.tallanor.background.standard.fragment.works;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.BusinessJudgeUtil;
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
 * Ys 螺旋控制功能
 */
public class WorksYsSpringFragment extends StandBaseFragment implements View.OnClickListener {

    /**
     * Log tag; every log call made through the board interface appends mGrounp, so lines from
     * fragments for different cabinets can be told apart, e.g. "WorksYsSpringFragment-1" when only
     * the main cabinet is fitted.
     */
    private final static String TAG = "WorksYsSpringFragment";

    /**
     * Command code handed to showSetConfirm by the set-parameter widget; the confirm handler sends
     * a request only when it receives this value.
     */
    private final static int CMD_SET_PARAMETERS = 5; // 参数设置确认命令

    /**
     * Plain buttons wired to onClick; the fault query reply lands in search_error_text and the
     * fault clear reply in clear_error_text.
     */
    private Button clear_error_btn;
    private Button search_error_btn;
    private TextView search_error_text;
    private TextView clear_error_text;

    private TextView work_fragment_text3;
    private TextView work_fragment_text4;

    private TextView works_title_text1;

    private TextView works_contens_text3;
    private TextView works_contens_text4;

    /**
     * Shows the reply text of event 1372; it is cleared each time a slot work-status query is
     * started.
     */
    private TextView serach_status_back_info;
    /**
     * Shows machine type and driver version from event 1370; it is cleared each time a
     * machine-info query is started.
     */
    private TextView menu_ys_query_drive_back_info;
    /**
     * Widget for the slot work-status query; its second edit holds the chosen status label, and
     * the number before "~" in that label is what gets sent.
     */
    private ButtonEditNewSelectD menu_ys_query_drive_slot_info;

    /**
     * Machine-info widget; it only handles the query tap and the cabinet list.
     */
    private ButtonEditNewSelectD menu_ys_query_drive_info;

    /**
     * Result views for the action, the parameter query and the parameter set; each is cleared when
     * its button is pressed, so stale text is not mistaken for a new reply.
     */
    private TextView menu_ys_action_info;
    private TextView menu_ys_query_back_info;
    private TextView menu_ys_set_param_info;

    /**
     * Wait dialog; every use checks for null first, and onDestroy releases it with deInit.
     */
    private OutDialog m_OutDialog = null;


    /**
     * These three widgets share button type 8 and parse their selected label the same way, keeping
     * the number before "~".
     */
    private ButtonEditNewSelectD menu_ys_action;
    private ButtonEditNewSelectD menu_ys_query_param;
    private ButtonEditNewSelectD menu_ys_set_param_select;

    private TextView info_contens_text8;
    private ImageView set_help;
    private Switch menu_ys_light_check;

    /**
     * Index of the row last tapped in the currently open select dialog; showSelectDialog resets it
     * to 0 each time, so confirming without tapping any row writes the first entry of the list.
     */
    private int singleitem = 0;

    /**
     * Option labels built from string resources in onCreateView; the click listener falls back to
     * the TcnConstantLift arrays while one is still null or empty.
     */
    private String[] LIFT_QUERY_PARAM_MAIN_STAND = null;
    private String[] LIFT_FLOOR_DATA_MAIN_STAND = null;
    private String[] LIFT_QUERY_WORK_STATUS_STAND = null;

    /**
     * Text size applied to most views when the device language is not Chinese.
     */
    private int textSize = 20;
    /**
     * Cabinet number sent with requests; -1 when only the main cabinet is fitted.
     */
    private int mGrounp = -1;


    /**
     * One listener instance shared by all five compound widgets; it tells them apart by view id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

    /**
     * Board-interface listener instance; onDestroy drops the reference.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Example: new WorksYsSpringFragment(2) on a machine whose second, third and fourth board
     * types all read "NONE" stores -1, not 2; if any of the three names a board, the argument is
     * kept as given.
     */
    public WorksYsSpringFragment(int mGrounp) {
        // 只有主柜时不区分柜号
        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE")
                && TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE")
                && TcnShareUseData.getInstance().getBoardTypeFourth().equals("NONE")) {
            this.mGrounp = -1;
        } else {
            this.mGrounp = mGrounp;
        }
        // Logs the resolved cabinet number at error level under a fixed tag.
        Log.e("aaaaaaaa :", "" + this.mGrounp);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment host adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_ys_spring_works, container, false);


        // init must run on the fresh view before it is returned; it only looks up views and wires
        // listeners, so it does not depend on the label arrays built below.
        init(view);

        // Thirty-two parameter labels, shared by the query and set widgets. Position in this array
        // is the order shown in the dialog; the number actually sent is parsed from the label text
        // itself, not taken from the position.
        LIFT_QUERY_PARAM_MAIN_STAND = new String[]{
                getContext().getResources().getString(R.string.background_ys_param_1),
                getContext().getResources().getString(R.string.background_ys_param_2),
                getContext().getResources().getString(R.string.background_ys_param_3),
                getContext().getResources().getString(R.string.background_ys_param_4),
                getContext().getResources().getString(R.string.background_ys_param_5),
                getContext().getResources().getString(R.string.background_ys_param_6),
                getContext().getResources().getString(R.string.background_ys_param_7),
                getContext().getResources().getString(R.string.background_ys_param_8),
                getContext().getResources().getString(R.string.background_ys_param_9),
                getContext().getResources().getString(R.string.background_ys_param_10),
                getContext().getResources().getString(R.string.background_ys_param_11),
                getContext().getResources().getString(R.string.background_ys_param_12),
                getContext().getResources().getString(R.string.background_ys_param_13),
                getContext().getResources().getString(R.string.background_ys_param_14),
                getContext().getResources().getString(R.string.background_ys_param_15),
                getContext().getResources().getString(R.string.background_ys_param_16),
                getContext().getResources().getString(R.string.background_ys_param_17),
                getContext().getResources().getString(R.string.background_ys_param_18),
                getContext().getResources().getString(R.string.background_ys_param_19),
                getContext().getResources().getString(R.string.background_ys_param_20),
                getContext().getResources().getString(R.string.background_ys_param_21),
                getContext().getResources().getString(R.string.background_ys_param_22),
                getContext().getResources().getString(R.string.background_ys_param_23),
                getContext().getResources().getString(R.string.background_ys_param_24),
                getContext().getResources().getString(R.string.background_ys_param_25),
                getContext().getResources().getString(R.string.background_ys_param_26),
                getContext().getResources().getString(R.string.background_ys_param_27),
                getContext().getResources().getString(R.string.background_ys_param_28),
                getContext().getResources().getString(R.string.background_ys_param_29),
                getContext().getResources().getString(R.string.background_ys_param_30),
                getContext().getResources().getString(R.string.background_ys_param_31),
                getContext().getResources().getString(R.string.background_ys_param_32)
        };


        // Four action labels; the action handler parses labels of the form
        // number~name{value,value}, where "#" in a value slot means the typed input.
        LIFT_FLOOR_DATA_MAIN_STAND = new String[]{
                getContext().getResources().getString(R.string.background_ys_action_param_1),
                getContext().getResources().getString(R.string.background_ys_action_param_2),
                getContext().getResources().getString(R.string.background_ys_action_param_3),
                getContext().getResources().getString(R.string.background_ys_action_param_4)
        };

        // A single work-status label; the slot query sends the number before its "~".
        LIFT_QUERY_WORK_STATUS_STAND = new String[]{
                getContext().getResources().getString(R.string.background_ys_status_param_1),
        };

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Guarded because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Replies that arrive while the fragment is paused are not delivered here, so the result
        // views keep their old text.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Logs through the board interface rather than android.util.Log, like the rest of this
        // class.
        super.onDestroy();TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "onDestroy()");


        // Each widget drops its listener before the field is cleared, so the widget no longer
        // holds a reference to this fragment's listener.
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


        // deInit releases the wait dialog's resources before the reference is dropped.
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }


        m_vendListener = null;
    }


    /**
     * Looks up every view, wires listeners and sets widget types, then enlarges text for
     * non-Chinese locales; it runs once per onCreateView.
     */
    private void init(View view) {

        set_help = view.findViewById(R.id.set_help);
        info_contens_text8 = view.findViewById(R.id.info_contens_text8);

        menu_ys_light_check = view.findViewById(R.id.menu_ys_light_check);
        // The switch starts from the stored drop-sensor flag and writes each change straight back,
        // with no confirmation step.
        menu_ys_light_check.setChecked(TcnShareUseData.getInstance().isDropSensorCheck());

        menu_ys_light_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonview, boolean isChecked) {
                TcnShareUseData.getInstance().setDropSensorCheck(isChecked);
            }
        });

        set_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a fixed help text for this screen under the generic tips title.
                new HelpDialog(getContext())
                        .setDesText(getContext().getString(R.string.tips),
                                getContext().getString(R.string.bstand_spring_yssd_setting_hint))
                        .show();
            }
        });


        search_error_btn = view.findViewById(R.id.search_error_btn);
        clear_error_btn = view.findViewById(R.id.clear_error_btn);

        search_error_text = view.findViewById(R.id.search_error_text);
        clear_error_text = view.findViewById(R.id.clear_error_text);

        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);

        work_fragment_text3 = view.findViewById(R.id.work_fragment_text3);
        work_fragment_text4 = view.findViewById(R.id.work_fragment_text4);

        works_contens_text3 = view.findViewById(R.id.works_contens_text3);
        works_title_text1 = view.findViewById(R.id.works_title_text1);

        works_contens_text4 = view.findViewById(R.id.works_contens_text4);

        serach_status_back_info = view.findViewById(R.id.serach_status_back_info);
        menu_ys_query_drive_back_info = view.findViewById(R.id.menu_ys_query_drive_back_info);

        menu_ys_query_drive_slot_info = view.findViewById(R.id.menu_ys_query_drive_slot_info);
        if (menu_ys_query_drive_slot_info != null) {
            // Button type 5 with a query label; taps on this widget reach ButtonEditClickListener
            // with ilistID 0, 3 or 4.
            menu_ys_query_drive_slot_info.setButtonType(5);
            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_query_drive_info = view.findViewById(R.id.menu_ys_query_drive_info);
        if (menu_ys_query_drive_info != null) {
            // Only ilistID 0 (query) and 3 (cabinet list) are handled for this widget.
            menu_ys_query_drive_info.setButtonType(2);
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_action_info = view.findViewById(R.id.menu_ys_action_info);
        menu_ys_query_back_info = view.findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = view.findViewById(R.id.menu_ys_set_param_info);

        menu_ys_action = view.findViewById(R.id.menu_ys_action);
        if (menu_ys_action != null) {
            menu_ys_action.setButtonType(8);
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_execution));
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            // On board type 2564 the action input stays free text, so the "#" placeholder can
            // carry a non-digit value into the action handler's eight-character path; other boards
            // get a number-only keypad.
            if (2564 != TcnShareUseData.getInstance().getYsBoardType()) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_query_param = view.findViewById(R.id.menu_ys_query_param);
        if (menu_ys_query_param != null) {
            menu_ys_query_param.setButtonType(8);
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            // The query input takes unsigned digits only; it becomes the optional third argument
            // of the parameter query.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_set_param_select = view.findViewById(R.id.menu_ys_set_param_select);
        if (menu_ys_set_param_select != null) {
            menu_ys_set_param_select.setButtonType(8);
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_skin_setting));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // The set value may be negative, so the signed flag is added; showSetConfirm checks
            // the value with isNumeric before sending.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Only non-Chinese locales change sizes: the title goes to 30 and nearly every other view
        // to textSize (20); Chinese keeps the layout sizes.
        if (!Locale.getDefault().getLanguage().equals("zh")) {

            works_title_text1.setTextSize(30);
            works_contens_text3.setTextSize(textSize);
            works_contens_text4.setTextSize(textSize);


            menu_ys_action_info.setTextSize(textSize);
            menu_ys_query_back_info.setTextSize(textSize);
            menu_ys_set_param_info.setTextSize(textSize);


            menu_ys_query_drive_slot_info.setButtonEditTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonNameTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonInputTextSize(textSize);


            menu_ys_query_drive_info.setButtonEditTextSize(textSize);
            menu_ys_query_drive_info.setButtonNameTextSize(textSize);
            menu_ys_query_drive_info.setButtonInputTextSize(textSize);

            menu_ys_query_param.setButtonEditTextSize(textSize);
            menu_ys_query_param.setButtonEditTextSizeSecond(textSize);
            menu_ys_query_param.setButtonInputTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);
            menu_ys_query_param.setButtonQueryTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);

            menu_ys_set_param_select.setButtonEditTextSize(textSize);
            menu_ys_set_param_select.setButtonEditTextSizeSecond(textSize);
            menu_ys_set_param_select.setButtonInputTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);
            menu_ys_set_param_select.setButtonQueryTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);

            menu_ys_action.setButtonEditTextSize(textSize);
            menu_ys_action.setButtonEditTextSizeSecond(textSize);
            menu_ys_action.setButtonInputTextSize(textSize);
            menu_ys_action.setButtonNameTextSize(textSize);
            menu_ys_action.setButtonQueryTextSize(textSize);
            menu_ys_action.setButtonNameTextSize(textSize);

            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);
            info_contens_text8.setTextSize(textSize);
        }
    }


    @Override
    public void onClick(View v) {
        // Both buttons pass -1 instead of mGrounp, so these two requests are not tied to the
        // cabinet chosen for this fragment.
        if (v.getId() == R.id.search_error_btn) {
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.clear_error_btn) {
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }


    /**
     * Runs on the main thread so the handlers can touch views directly; it is called only while
     * registered, between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {

        // A null event is logged and dropped.
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG + mGrounp, "VendListener cEventInfo is null");
            return;
        }

        // Every event is logged at error level, including event ids this switch ignores.
        TcnBoardIF.getInstance().LoggerError(TAG + mGrounp, "VendListener : " + cEventInfo.toString());

        // Event ids with no case fall through the switch with no effect.
        switch (cEventInfo.m_iEventID) {
            case 380:
                // m_lParam1 picks the outcome: 1 shows the fault, as the error-codes label plus
                // the number in m_lParam2 in non-Chinese locales or as the text in m_lParam4 in
                // Chinese; 2 and 3 show fixed notices; -10 closes the wait dialog and shows a
                // serial-port toast; any other value leaves the text unchanged.
                if (1 == cEventInfo.m_lParam1) {
                    if (!Locale.getDefault().getLanguage().equals("zh")) {
                        search_error_text.setText(getString(R.string.error_codes) + cEventInfo.m_lParam2);
                    } else {
                        search_error_text.setText(cEventInfo.m_lParam4);
                    }
                } else if (2 == cEventInfo.m_lParam1) {
                    search_error_text.setText(R.string.background_notify_sys_busy);
                } else if (3 == cEventInfo.m_lParam1) {
                    search_error_text.setText(R.string.background_notify_receive_goods);
                } else if (-10 == cEventInfo.m_lParam1) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }

                    // The serial-port toast appears for -10 whether or not a wait dialog exists.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                }
                break;

            // m_lParam1 0 is an interim reply: the wait dialog is shown and the text in m_lParam4
            // written; 1 closes the dialog and writes the final text; -10 closes it and shows the
            // serial-port toast; other values change nothing.
            case 382:
                if (cEventInfo.m_lParam1 == 0) {
                    setDialogShow();
                    menu_ys_action_info.setText(cEventInfo.m_lParam4);
                } else if (1 == cEventInfo.m_lParam1) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }

                    menu_ys_action_info.setText(cEventInfo.m_lParam4);
                } else if (-10 == cEventInfo.m_lParam1) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                }
                break;

            // Any value other than -10 counts as a reply, and its m_lParam4 text is shown whatever
            // it says.
            case 394: //设置参数返回值
                if (-10 == cEventInfo.m_lParam1) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                } else {
                    menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                }
                break;

            // Events 399 and 389 are handled the same way, writing the number m_lParam2 into the
            // same view, e.g. 120 shows as "120".
            case 399:
                if (menu_ys_query_back_info != null) {
                    menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                }
                break;

            case 389: //查询参数返回值
                if (menu_ys_query_back_info != null) {
                    menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                }
                break;

            // Same outcome codes as 380, except that 1 shows m_lParam4 in every locale and -10
            // shows the toast without touching the wait dialog.
            case 388: // 清除故障信息返回值
                if (1 == cEventInfo.m_lParam1) {
                    clear_error_text.setText(cEventInfo.m_lParam4);
                } else if (2 == cEventInfo.m_lParam1) {
                    clear_error_text.setText(R.string.background_notify_sys_busy);
                } else if (3 == cEventInfo.m_lParam1) {
                    clear_error_text.setText(R.string.background_notify_receive_goods);
                } else if (-10 == cEventInfo.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                }
                break;

            // The text is rewritten only when the board type is 2571 or 2564 and isYsLogo holds,
            // replacing every occurrence of the first literal in m_lParam4 with the second; in
            // that case an empty or null m_lParam4 leaves errorInfo as "". Otherwise m_lParam4 is
            // shown as it is.
            case 1372:
                int ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
                String errorInfo = "";
                if (ysBoardType == 2571 || ysBoardType == 2564) {
                    if (BusinessJudgeUtil.isYsLogo()) {
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            errorInfo = cEventInfo.m_lParam4.replace("TCN", "YS");
                        }
                    } else {
                        errorInfo = cEventInfo.m_lParam4;
                    }
                } else {
                    errorInfo = cEventInfo.m_lParam4;
                }
                serach_status_back_info.setText(errorInfo);
                break;

            // Same board-type and isYsLogo rewrite as event 1372, applied to the driver version
            // text.
            case 1370: // 查询机子信息返回值
                int driverversion = TcnShareUseData.getInstance().getYsBoardType();
                String driverStr = "";
                if (driverversion == 2571 || driverversion == 2564) {
                    if (BusinessJudgeUtil.isYsLogo()) {
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            driverStr = cEventInfo.m_lParam4.replace("TCN", "YS");
                        }
                    } else {
                        driverStr = cEventInfo.m_lParam4;
                    }
                } else {
                    driverStr = cEventInfo.m_lParam4;
                }
                // Built by plain concatenation with no separators, e.g. m_lParam1 3 and driverStr
                // "V2" give the machine-type label, "3", the version label and "V2" in a row.
                menu_ys_query_drive_back_info.setText(getString(R.string.background_machine_type) + cEventInfo.m_lParam1 + getString(R.string.driver_version) + driverStr);
                break;
        }
    }


    /**
     * Board-interface listener whose switch repeats onMessageEvent case by case, without the
     * per-event log line; a change to one dispatch has to be copied to the other for both to
     * render replies alike.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // Null events are logged and ignored, as in onMessageEvent.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG + mGrounp, "VendListener cEventInfo is null");
                return;
            }

            // Cases and outcome codes match onMessageEvent one for one; the notes there apply
            // here.
            switch (cEventInfo.m_iEventID) {
                case 380:
                    if (1 == cEventInfo.m_lParam1) {
                        if (!Locale.getDefault().getLanguage().equals("zh")) {
                            search_error_text.setText(getString(R.string.error_codes) + cEventInfo.m_lParam2);
                        } else {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 382:
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 394: //设置参数返回值
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 399:
                    if (menu_ys_query_back_info != null) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;

                case 389: //查询参数返回值
                    if (menu_ys_query_back_info != null) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;

                case 388: // 清除故障信息返回值
                    if (1 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 1372:
                    int ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
                    String errorInfo = "";
                    // Same board-type and isYsLogo rewrite rule as event 1372 in onMessageEvent.
                    if (ysBoardType == 2571 || ysBoardType == 2564) {
                        if (BusinessJudgeUtil.isYsLogo()) {
                            if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                                errorInfo = cEventInfo.m_lParam4.replace("TCN", "YS");
                            }
                        } else {
                            errorInfo = cEventInfo.m_lParam4;
                        }
                    } else {
                        errorInfo = cEventInfo.m_lParam4;
                    }
                    serach_status_back_info.setText(errorInfo);
                    break;

                case 1370: // 查询机子信息返回值
                    int driverversion = TcnShareUseData.getInstance().getYsBoardType();
                    String driverStr = "";
                    if (driverversion == 2571 || driverversion == 2564) {
                        if (BusinessJudgeUtil.isYsLogo()) {
                            if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                                driverStr = cEventInfo.m_lParam4.replace("TCN", "YS");
                            }
                        } else {
                            driverStr = cEventInfo.m_lParam4;
                        }
                    } else {
                        driverStr = cEventInfo.m_lParam4;
                    }
                    menu_ys_query_drive_back_info.setText(getString(R.string.background_machine_type) + cEventInfo.m_lParam1 + getString(R.string.driver_version) + driverStr);
                    break;

            }
        }
    }


    /**
     * ilistID tells which part of the tapped widget fired: 0 sends the request built from its
     * current text, 3 opens the cabinet list, 4 opens that widget's option list. Every list choice
     * lands in an EditText of the widget through showSelectDialog and is read back only when 0
     * arrives.
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        @Override
        public void onClick(View v, int ilistID) {
            if (v == null) return;
            // Taps that isFastClick reports as too quick are dropped, so a double tap does not
            // send a request twice.
            if (TcnUtilityUI.isFastClick()) {
                return;
            } else {
                // strSelectGrp stays empty, so cabinet dialogs open with no row preselected;
                // iGrpID is assigned only in the action branch.
                String strSelectGrp = "";
                int iGrpID = -1;
                if (R.id.menu_ys_query_drive_slot_info == v.getId()) {
                    if (ilistID == 0) {
                        // Old status text is cleared first, so an empty view means no reply has
                        // come yet.
                        serach_status_back_info.setText("");
                        String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            // Only the part before the first "~" is kept and trimmed, e.g. "5 ~
                            // abc" becomes "5"; a label without "~" is used whole.
                            if (strParamSecond.contains("~")) {
                                strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                            }

                            TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
                            // A value that is not digits sends nothing and gives no toast.
                            if (TcnUtility.isDigital(strParamSecond))
                                TcnBoardIF.getInstance().reqQueryWorkStatus(mGrounp, Integer.parseInt(strParamSecond));
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                        }
                    } else if (3 == ilistID) // 选择货道柜
                    {
                        // The chosen cabinet is written into the widget's first edit; the requests
                        // in this listener take the cabinet from mGrounp.
                        showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                                menu_ys_query_drive_slot_info.getButtonEdit(), strSelectGrp, UIComBack.getInstance().getGroupListStandShow());

                    } else if (4 == ilistID) // 查询参数
                    {
                        // Uses the resource labels once onCreateView has filled them, otherwise
                        // the constant list.
                        if (LIFT_QUERY_WORK_STATUS_STAND != null && LIFT_QUERY_WORK_STATUS_STAND.length > 0) {
                            showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                    menu_ys_query_drive_slot_info.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                        } else {
                            showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                    menu_ys_query_drive_slot_info.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);
                        }

                    }
                } else if (R.id.menu_ys_query_drive_info == v.getId()) {
                    if (ilistID == 0) {
                        menu_ys_query_drive_back_info.setText("");
                        // Queries machine info for this fragment's cabinet; the view was cleared
                        // just before, so the next reply fills it fresh.
                        TcnBoardIF.getInstance().reqQueryMachineInfo(mGrounp);
                    } else if (3 == ilistID) // 选择货道柜
                    {
                        showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                                menu_ys_query_drive_info.getButtonEdit(), strSelectGrp, UIComBack.getInstance().getGroupListStandShow());
                    }
                } else if (R.id.menu_ys_action == v.getId()) {
                    if (ilistID == 0) {
                        menu_ys_action_info.setText("");
                        iGrpID = mGrounp;
                        // The selected label is split as number~name{a,b}: the number before "~"
                        // becomes data1 and the braces give data2 and data3. Example: label
                        // "7~up{#,2}" with "15" typed gives data1 "7", data2 "15", data3 "2";
                        // "7~up{3}" gives data2 "3" and leaves data3 null. Without "~" all three
                        // stay null.
                        String strParamSecond = menu_ys_action.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String data1 = null;
                            String data2 = null;
                            String data3 = null;
                            if (strParamSecond.contains("~")) {
                                int tildeIndex = strParamSecond.indexOf("~");
                                data1 = strParamSecond.substring(0, tildeIndex).trim();
                                strParamSecond = strParamSecond.substring(tildeIndex + 1);
                                int openIndex = strParamSecond.indexOf("{");
                                int closeIndex = -1;
                                if (openIndex >= 0) {
                                    // The first "}" is searched from the start; if it does not
                                    // come after "{", the braces are ignored and data2 and data3
                                    // stay null.
                                    closeIndex = strParamSecond.indexOf("}");

                                    if (closeIndex > openIndex) {
                                        String tmp = strParamSecond.substring(openIndex + 1, closeIndex);
                                        if (tmp.contains(",")) {
                                            // Entries after the second are ignored.
                                            String[] splitArray = tmp.split(",");
                                            if (splitArray != null && splitArray.length > 0) {
                                                for (int i = 0; i < splitArray.length; i++) {
                                                    if (i == 0) {
                                                        data2 = splitArray[0].trim();
                                                    } else if (1 == i) {
                                                        data3 = splitArray[1].trim();
                                                    }
                                                }
                                            }
                                        } else {
                                            data2 = tmp.trim();
                                        }
                                    }
                                }

                                // "#" stands for the typed input; only one slot is replaced, with
                                // data2 taking priority, so "{#,#}" leaves data3 as "#".
                                if (data2 != null && data2.equals("#")) {
                                    data2 = menu_ys_action.getButtonEditInputText();
                                } else if (data3 != null && data3.equals("#")) {
                                    data3 = menu_ys_action.getButtonEditInputText();
                                }
                            }

                            TcnBoardIF.getInstance().LoggerInfo(TAG + mGrounp, "menu_ys_action data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " strParamSecond: " + strParamSecond + " grpId: " + iGrpID);
                            // Nothing is sent unless at least one of the three values passes
                            // isDigital.
                            if (TcnBoardIF.getInstance().isDigital(data1) || TcnBoardIF.getInstance().isDigital(data2) || TcnBoardIF.getInstance().isDigital(data3)) {
                                // A numeric data1 with a non-numeric or absent data2 sends the
                                // single-argument lift request, except an eight-character data2 on
                                // the 2564 board. Every other combination goes through the
                                // board-type branches below.
                                if (TcnBoardIF.getInstance().isDigital(data1) && !TcnBoardIF.getInstance().isDigital(data2)
                                        && !(2564 == TcnShareUseData.getInstance().getYsBoardType() && data2 != null && data2.length() == 8)) {
                                    TcnBoardIF.getInstance().reqLifterUp(iGrpID, Integer.parseInt(data1));
                                } else {
                                    // A missing third value defaults to "0" for every call below.
                                    if (TextUtils.isEmpty(data3)) {
                                        data3 = "0";
                                    }
                                    // On board type 2564 the second value must reach eight
                                    // characters: an eight-character data2 is sent as it is, while
                                    // a number below 256 is converted by deciToHexData and padded
                                    // on the right with zeros, seven for a one-character result
                                    // and six for a two-character one. If the conversion returned
                                    // "A", "A0000000" would be sent; any other length sends
                                    // nothing.
                                    if (2564 == TcnShareUseData.getInstance().getYsBoardType()) {
                                        TcnBoardIF.getInstance().LoggerInfo(TAG + mGrounp, "menu_ys_action 1 data2.length(): " + data2.length());
                                        if (data2.length() == 8) {
                                            // data1 is parsed as the action number, while data2
                                            // goes to the board as text rather than as a number.
                                            TcnBoardIF.getInstance().reqActionDo(mGrounp, Integer.parseInt(data1), data2);
                                        } else if (TcnBoardIF.getInstance().isDigital(data2) && Integer.parseInt(data2) < 256) {
                                            String hexData = TcnUtility.deciToHexData(Long.parseLong(data2));
                                            TcnBoardIF.getInstance().LoggerInfo(TAG + mGrounp, "menu_ys_action hexData: " + hexData);
                                            if (hexData.length() == 1) {
                                                hexData += "0000000";
                                                TcnBoardIF.getInstance().reqActionDo(mGrounp, Integer.parseInt(data1), hexData);
                                            } else if (hexData.length() == 2) {
                                                hexData += "000000";
                                                TcnBoardIF.getInstance().reqActionDo(mGrounp, Integer.parseInt(data1), hexData);
                                            }
                                        }
                                    } else {
                                        // Board type 2304 passes data3 before data2 and also shows
                                        // the three raw values in a toast; other boards pass
                                        // data1, data2 and data3 in that order.
                                        if (2304 == TcnShareUseData.getInstance().getYsBoardType()) {
                                            TcnBoardIF.getInstance().reqLifterUp(iGrpID, Integer.parseInt(data1), Integer.parseInt(data3), Integer.parseInt(data2));
                                            TcnUtilityUI.getToast(getContext(), "data1=" + data1 + ";data2=" + data2 + ";data3=" + data3);
                                        } else {
                                            TcnBoardIF.getInstance().reqLifterUp(iGrpID, Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3));
                                        }
                                    }
                                }
                            }
                        } else {
                            // Toast when no floor label has been chosen yet.
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_floor_no));
                        }
                    } else if (3 == ilistID) // 选择货道柜
                    {
                        showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno),
                                menu_ys_action.getButtonEdit(), strSelectGrp, UIComBack.getInstance().getGroupListStandShow());
                    } else if (4 == ilistID) // 选中楼号
                    {
                        // Resource labels once built, otherwise the constant floor list.
                        if (LIFT_FLOOR_DATA_MAIN_STAND != null && LIFT_FLOOR_DATA_MAIN_STAND.length > 0) {
                            showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_floor_no),
                                    menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                        } else {
                            showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_floor_no),
                                    menu_ys_action.getButtonEditSecond(), "", TcnConstantLift.LIFT_FLOOR_DATA_STAND);
                        }
                    }
                } else if (R.id.menu_ys_query_param == v.getId()) {
                    if (ilistID == 0) {
                        menu_ys_query_back_info.setText("");
                        // The label number before "~" is the parameter index, and the typed input,
                        // if any, becomes a third argument. Example: label "4~abc" with "2" typed
                        // sends reqQueryParameters(mGrounp, 4, 2); with an empty input it sends
                        // reqQueryParameters(mGrounp, 4).
                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strParamFirst = menu_ys_query_param.getButtonEditInputText();
                            if (strParamSecond.contains("~")) {
                                strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                            }

                            if (strParamFirst != null && strParamFirst.length() >= 1)
                                TcnBoardIF.getInstance().reqQueryParameters(mGrounp, Integer.parseInt(strParamSecond), Integer.parseInt(strParamFirst));
                            else
                                TcnBoardIF.getInstance().reqQueryParameters(mGrounp, Integer.parseInt(strParamSecond));
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
                        }
                    } else if (3 == ilistID) // 选择货道柜
                    {
                        showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno),
                                menu_ys_query_param.getButtonEdit(), strSelectGrp, UIComBack.getInstance().getGroupListStandShow());
                    } else if (4 == ilistID) // 查询参数
                    {
                        if (LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0) {
                            showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters),
                                    menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                        } else {
                            showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters),
                                    menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                        }

                    }
                } else if (R.id.menu_ys_set_param_select == v.getId()) {
                    // Both a parameter label and a typed value are required; each missing one gets
                    // its own toast.
                    if (ilistID == 0) {
                        menu_ys_set_param_info.setText("");
                        String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strParamFirst = menu_ys_set_param_select.getButtonEditInputText();
                            if (strParamFirst != null && strParamFirst.length() >= 1) {
                                // The parameter index is kept separately because strParamSecond is
                                // reused just below to hold the cabinet number as text, e.g.
                                // mGrounp -1 becomes "-1".
                                String strParamSecondNoChange = strParamSecond;
                                if (strParamSecond.contains("~")) {
                                    strParamSecondNoChange = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                                }
                                strParamSecond = "" + mGrounp;
                                // Nothing is sent yet; the request goes out only after the user
                                // confirms in showSetConfirm.
                                showSetConfirm(CMD_SET_PARAMETERS, strParamSecond, strParamSecondNoChange, strParamFirst);
                            } else {
                                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
                        }
                    } else if (3 == ilistID) // 选择售货柜
                    {
                        showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno),
                                menu_ys_set_param_select.getButtonEdit(), strSelectGrp, UIComBack.getInstance().getGroupListStandShow());
                    } else if (4 == ilistID) // 设置参数
                    {
                        // The set widget offers the same parameter labels as the query widget.
                        if (LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0) {
                            showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters),
                                    menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                        } else {
                            showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters),
                                    menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows the wait dialog with display time 3 and a wait title; does nothing while m_OutDialog
     * is null.
     */
    private void setDialogShow() {
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }


    /**
     * Opens a single-choice list and, on confirm, writes the chosen label into edit; that text is
     * what ButtonEditClickListener reads later. A null list opens nothing. The row equal to
     * strContents is preselected, but every caller here passes an empty string.
     */
    private void showSelectDialog(int cmd, String strTitle, EditText edit, String strContents, String[] list) {
        if (list == null) return;

        int select = -1;
        if (strContents != null && strContents.length() > 0) {
            for (int index = 0; index < list.length; ++index) {
                // Matching is by exact label text, so only an identical string preselects a row.
                if (list[index].equals(strContents)) {
                    select = index;
                    break;
                }
            }
        }
        // Reset so a previous dialog's choice cannot leak into this one; confirming without
        // tapping still writes list[0], even when a row was preselected.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(strTitle);
        builder.setSingleChoiceItems(list, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(com.tallanor.bcomm.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only confirm changes the edit; cancel leaves its text as it was.
                edit.setText(list[singleitem]);
            }

        });
        builder.setNegativeButton(getString(com.tallanor.bcomm.R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }


    //弹出是否修改提示
    private void showSetConfirm(int cmd, String grp, String data1, String data2) {
        // Asks for confirmation, then on confirm sends the set-parameter request: grp is the
        // cabinet as text, data1 the parameter index and data2 the value. If grp passes isDigital
        // and data2 passes isNumeric, grp is used as the cabinet; if only data2 passes, cabinet -1
        // is used; if data2 fails, nothing is sent.
        final int cmdType = cmd;
        //弹出提示
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(com.tallanor.bcomm.R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(com.tallanor.bcomm.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                    } else if (TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                    }

                }

                // The wait dialog is shown with display time 5 after confirm, whether or not a
                // request was sent.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });
        // Cancel sends nothing and leaves the widget text in place.
        builder.setNegativeButton(getString(com.tallanor.bcomm.R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

}
