/*
 * A full-screen setup dialog lets an operator view and change machine settings: screen size and
 * orientation, up to four control-board types with their serial-port groups, baud rate, two
 * serial-port paths, UI type, server, pay type, QR code type and remote advert type. init fills
 * each ButtonEdit row from the shared settings singleton TcnShareUseData. A tap reaches
 * ButtonClickListener, which opens the one shared SelectDialog with a candidate list and the
 * current value. The pick comes back through DialogSelectListener, which stores it and, for board
 * types, runs the setControlType family to adjust dependent settings. The two bottom buttons,
 * handled by ClickListener, save the configuration through TcnBoardIF, then either request the
 * read-me text or reboot, and close the dialog; m_bIsRead decides which. deInit drops every
 * listener and view reference, so it belongs after the dialog's last use.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.utils.V4Util;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.ys.self_checker.SelfChecker;

/**
 *
 * 类描述：引导用户配置机器参数
 */
public class DialogSetDeviceInfo extends Dialog {
    /**
     * Log tag passed to TcnBoardIF.LoggerDebug in init, the UI-type list builders and the row
     * click handler.
     */
    private static final String TAG = "DialogSetDeviceInfo";
    /**
     * Context received by the constructor and stored in init; it is used for toasts, the shared
     * selection dialog and the read-me dialog.
     */
    private Context m_context = null;
    /**
     * True once the read-me step has been shown or requested. show() clears it; showReadMe,
     * ReadMeShowListener and the back button set it. Both bottom buttons check it to choose
     * between requesting the read-me and finishing.
     */
    private boolean m_bIsRead = false;
    /**
     * Set true by the finish-and-reboot button and false by the back button, and cleared each time
     * show() runs.
     */
    private boolean m_bReboot = false;// 是否需要重启
    private Switch swQuickGuide = null;
    /**
     * Each ButtonEdit row from here on is found by view id in init. It shows its stored setting as
     * text and routes taps to m_ButtonClickListener; deInit removes that listener and nulls the
     * field.
     */
    private ButtonEdit device_screen_size = null; // 按键-设备屏幕尺寸
    private ButtonEdit device_orientation = null; // 按键-设备屏幕方向
    private ButtonEdit device_control_type = null; // 按键-设备主控板类型
    private ButtonEdit device_control_type_2 = null; // 按键-设备主控板类型2
    private ButtonEdit device_control_type_3 = null; // 按键-设备主控板类型3
    private ButtonEdit device_control_type_4 = null; // 按键-设备主控板类型4
    private ButtonEdit device_seriport_map_group_1 = null; // 按键-设备主控板串口名称分组
    private ButtonEdit device_seriport_map_group_2 = null; // 按键-设备主控板串口名称分组
    private ButtonEdit device_seriport_map_group_3 = null; // 按键-设备主控板串口名称分组
    private ButtonEdit device_seriport_map_group_4 = null; // 按键-设备主控板串口名称分组
    private ButtonEdit device_board_baud_rate = null; // 按键-设备主控板波特率
    private ButtonEdit device_server_select = null;// 按键-选择Tcn/Customer服务器
    private ButtonEdit device_pay_type = null; // 按键-支付方式
    private ButtonEdit device_qrcode_type = null; // 按键-二维码类型
    private ButtonEdit device_advert_use_type = null; // 按键-远程广告系统
    private ButtonEdit device_board_seriport_1 = null; // 按键-主控板串口1
    private ButtonEdit device_board_seriport_2 = null; // 按键-主控板串口2
    /**
     * UI-type row, looked up by the id device_uitype. Unlike the other rows it is protected. init
     * hides it when the UI-type list is null or empty, and its text comes from getUITypeData.
     */
    protected ButtonEdit info_type_check = null;

    /**
     * One SelectDialog instance serves every row. The row passed to its show call comes back as
     * the view in DialogSelectListener.onClick, and that view's id tells which setting to save.
     */
    private com.tallanor.ui.dialog.SelectDialog mCategoryDialog = null; // 对话框-用于选择设备各种设置情况
    /**
     * Set in show() from whether the stored background language is "zh". ButtonClickListener uses
     * it to offer the raw constant lists instead of the display lists ending in _SHOW.
     */
    private boolean isZh = false;
    /**
     * Optional hint text view; init fills it only when the inflated layout contains it.
     */
    private TextView title_hint;

    /**
     * Back button with id device_back. ReadMeDismissListener makes it visible again after the
     * read-me has been viewed.
     */
    private Button m_ButtonBack = null;
    /**
     * Finish button with id device_reboot. show() labels it finish-and-reboot, and
     * ReadMeDismissListener relabels it with the plain reboot text.
     */
    private Button m_ButtonNextSet = null;

    /**
     * Read-me dialog built at the end of init. Its show and dismiss listeners update m_bIsRead and
     * the two bottom buttons.
     */
    private DialogReadMe m_DialogReadMe = null;

    /**
     * Background language read once in init. It drives the font sizes and Korean labels chosen in
     * init, and show() re-applies it through Store.setLanguageLocal.
     */
    String locale = null;

    /**
     * The listener objects are created with each dialog instance so that init can attach them.
     * Each is an inner class that reads and writes this dialog's fields.
     */
    private ReadMeDismissListener m_DismissListener = new ReadMeDismissListener();
    private ReadMeShowListener m_ShowListener = new ReadMeShowListener();
    private ClickListener m_ClickListener = new ClickListener();
    private ButtonClickListener m_ButtonClickListener = new ButtonClickListener();
    private DialogSelectListener m_DialogSelectListener = new DialogSelectListener();

    /**
     * Applies the dialog style, keeps the caller's Switch and builds the whole view in init, so
     * the rows and bottom buttons are wired before the first show().
     */
    public DialogSetDeviceInfo(Context context, Switch swQuickGuide) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.swQuickGuide = swQuickGuide;
        init(context);// 调用初始化页面的方法
    }

    /**
     * Every showing re-applies the language, recomputes isZh, clears both flags, resets both
     * button labels and runs setControlType with isInit true. That call leaves the board defaults
     * guarded by isInit alone, but its unconditional branches still write settings.
     */
    @Override
    public void show() {
        super.show();
        // Asks the window to keep the soft keyboard hidden whenever the dialog gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Re-applies the locale captured in init to the context before the labels below are
        // fetched; the third argument is passed through as given.
        Store.setLanguageLocal(m_context, locale, 1);
        // isZh comes from the currently stored language, not from the captured locale field. The
        // two can differ if the language was changed after this dialog was constructed.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            isZh = false;
        } else {
            isZh = true;
        }

        // Clearing both flags makes every showing start before the read-me step. The first press
        // of either bottom button then requests the read-me text rather than finishing.
        m_bIsRead = false;
        m_bReboot = false;
        // Restores the finish-and-reboot label that ReadMeDismissListener may have replaced during
        // the previous showing.
        m_ButtonNextSet.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_setting_finish_reboot));
        m_ButtonBack.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.ui_base_back));

        // With isInit true, the branches for DEVICE_CONTROL_TYPE[1] to [8], [11], [12] and [31]
        // write nothing. Type [32] still sets pay type, data type and baud rate, and every other
        // type still resets the lift mode. The pay row text is refreshed in all cases.
        setControlType(true, TcnShareUseData.getInstance().getBoardType());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * ACTION_DOWN goes through Dialog's normal dispatch. Every other action is offered to the
     * window's view hierarchy first and falls back to onTouchEvent when no view consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // 小屏机型使用较小的输入框字号
    private int getTextSize22() {
        // Font size for a row's value text in the zh locale: screen types 15 and 16 get 10, every
        // other screen type gets 22. For example, screen type 9 returns 22.
        if (TcnBoardIF.getInstance().getScreenType() == 15 || TcnBoardIF.getInstance().getScreenType() == 16) {
            return 10;
        }
        return 22;
    }

    // 根据不同屏幕尺寸选择不同布局
    private int getSetDeviceLayout() {
        // Screen types 15 and 16 inflate app_set_device_info_ldp; all others inflate
        // app_set_device_info. Both layouts need every view id that init looks up, because most
        // lookups are used without a null check.
        int layout;
        int screenTypeNum = TcnBoardIF.getInstance().getScreenType();
        if (16 == screenTypeNum || 15 == screenTypeNum) {
            layout = R.layout.app_set_device_info_ldp;
            TcnBoardIF.getInstance().LoggerDebug("跟踪蛇形机", "加载布局1");
        } else {
            layout = R.layout.app_set_device_info;
            TcnBoardIF.getInstance().LoggerDebug("跟踪蛇形机", "加载布局2");
        }
        return layout;
    }

    // 初始化
    private void init(Context context) {
        // Builds the dialog once. It inflates the layout, makes the window full screen without
        // dimming and prepares the shared SelectDialog. Each row then goes through the same steps:
        // button type 2, label, font sizes, stored value as text, black text, click listener. Last
        // come the bottom buttons and the read-me dialog.
        setContentView(View.inflate(context, getSetDeviceLayout(), null));
        m_context = context;

        // MATCH_PARENT for both width and height, plus a dimAmount of 0, makes the dialog cover
        // the screen without darkening what lies behind it.
        Window w = getWindow();
        w.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;
        w.setAttributes(lp);

        // Read only here, so a language change made later does not alter the labels or font sizes
        // chosen below until a new instance is built.
        locale = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        // 用于选择各种模式的对话框
        mCategoryDialog = new com.tallanor.ui.dialog.SelectDialog(this.m_context, 2);
        mCategoryDialog.setTitle(getStringSkin(R.string.ui_base_please_choose));
        mCategoryDialog.setPositiveButton(getStringSkin(R.string.ui_base_ensure));
        mCategoryDialog.setNegativeButton(getStringSkin(R.string.ui_base_cancel));
        mCategoryDialog.setButtonListener(m_DialogSelectListener);

        title_hint = (TextView) findViewById(R.id.title_hint);
        // The hint view exists in a layout only optionally, so it is filled only when found.
        if (title_hint != null) {
            title_hint.setText(SkinUtil.getSkinString(context, R.string.ui_base_qkstp_warning));
        }

        // Screen-size row. Its font rules repeat for each row below: Italian uses 18 on screen
        // types 9/10 and 16 on 7/8, leaving other screen types at the ButtonEdit defaults; zh uses
        // getTextSize26 for the label and getTextSize22 for the value; any other language uses 16
        // for both.
        device_screen_size = (ButtonEdit) findViewById(R.id.device_screen_size); // 屏幕尺寸
        device_screen_size.setButtonType(2);
        device_screen_size.setButtonName(getStringSkin(R.string.ui_base_qkstp_screen_size));
        if ("it".equals(locale)) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "--当前语言aa--" + locale);
            if (device_screen_size != null) {
                // Italian on screen type 9 or 10 gives 18 for label and value; screen type 12, for
                // example, matches neither check and keeps the defaults.
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_screen_size.setButtonNameTextSize(18);
                    device_screen_size.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_screen_size.setButtonNameTextSize(16);
                    device_screen_size.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            // In zh the label and value get different sizes, e.g. 26 and 22 on screen type 9, or
            // 10 and 10 on screen type 15.
            device_screen_size.setButtonNameTextSize(getTextSize26());
            device_screen_size.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_screen_size != null) {
                device_screen_size.setButtonNameTextSize(16);
                device_screen_size.setButtonEditTextSize(16);
            }
        }
        // Shows the stored screen inch through TcnUtility.getScreenInchShow, the same form
        // ButtonClickListener passes to the picker as the current value.
        device_screen_size.setButtonText(TcnUtility.getScreenInchShow(TcnShareUseData.getInstance().getScreenInch()));
        device_screen_size.setButtonEditTextColor(Color.BLACK);
        // Taps reach ButtonClickListener.onClick with this row as the view, whose id selects the
        // branch there.
        device_screen_size.setButtonListener(m_ButtonClickListener);

        // Orientation row, with the same font rules as the screen-size row.
        device_orientation = (ButtonEdit) findViewById(R.id.device_orientation); // 屏幕方向
        device_orientation.setButtonType(2);
        device_orientation.setButtonName(getStringSkin(R.string.ui_base_qkstp_screen_orientation));

        if ("it".equals(locale)) {
            if (device_orientation != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_orientation.setButtonNameTextSize(18);
                    device_orientation.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_orientation.setButtonNameTextSize(16);
                    device_orientation.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_orientation.setButtonNameTextSize(getTextSize26());
            device_orientation.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_orientation != null) {
                device_orientation.setButtonNameTextSize(16);
                device_orientation.setButtonEditTextSize(16);
            }
        }

        // The stored orientation is shown through getScreenOrientationShow; DialogSelectListener
        // stores a pick through getScreenOrientationType.
        device_orientation.setButtonText(TcnUtility.getScreenOrientationShow(TcnShareUseData.getInstance().getScreenOrientation()));
        device_orientation.setButtonEditTextColor(Color.BLACK);
        device_orientation.setButtonListener(m_ButtonClickListener);

        // Primary board-type row. The board type chosen here feeds setControlType, the
        // serial-group check for group 1, and the choice of UI-type lists.
        device_control_type = (ButtonEdit) findViewById(R.id.device_control_type); // 设备主控板类型
        device_control_type.setButtonType(2);
        
        // Korean gets a fixed English label instead of the skin string. The same happens for the
        // other control-type rows and the four serial-group rows.
        if (locale.equals("ko")) {
        	device_control_type.setButtonName("Control type");
        }
        else {
        	device_control_type.setButtonName(getStringSkin(R.string.ui_base_qkstp_control_type));
        }


        TcnBoardIF.getInstance().LoggerDebug(TAG, "--当前语言--" + locale);
        if ("it".equals(locale)) {
            if (device_control_type != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type.setButtonNameTextSize(18);
                    device_control_type.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type.setButtonNameTextSize(16);
                    device_control_type.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_control_type.setButtonNameTextSize(getTextSize26());
            device_control_type.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_control_type != null) {
                device_control_type.setButtonNameTextSize(16);
                device_control_type.setButtonEditTextSize(16);
            }
        }

        // Shows the primary board type through getBoadTypeShow; DialogSelectListener stores a pick
        // through getBoadType.
        device_control_type.setButtonText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardType()));
        device_control_type.setButtonEditTextColor(Color.BLACK);
        device_control_type.setButtonListener(m_ButtonClickListener);

        // First serial-port group row. Unlike most rows, its branch for languages other than zh
        // and Italian shrinks the fonts further on screen types 7 and 8.
        device_seriport_map_group_1 = (ButtonEdit) findViewById(R.id.device_seriport_map_group_1); // 设备主控板串口名称分组
        device_seriport_map_group_1.setButtonType(2);
        
        if (locale.equals("ko")) {
        	device_seriport_map_group_1.setButtonName("Seriport1 group");
        }
        else {
        	device_seriport_map_group_1.setButtonName(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_1));
        }


        if ("it".equals(locale)) {
            if (device_seriport_map_group_1 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_1.setButtonNameTextSize(18);
                    device_seriport_map_group_1.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_1.setButtonNameTextSize(16);
                    device_seriport_map_group_1.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_seriport_map_group_1.setButtonNameTextSize(getTextSize26());
            device_seriport_map_group_1.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_seriport_map_group_1 != null) {
                device_seriport_map_group_1.setButtonNameTextSize(16);
                device_seriport_map_group_1.setButtonEditTextSize(16);
                // Overrides the 16 just set. For example, screen type 8 ends at 12 for both label
                // and value, while screen type 9 stays at 16.
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_1.setButtonNameTextSize(12);
                    device_seriport_map_group_1.setButtonEditTextSize(12);
                }
            }
        }

        // The stored group value is shown as is, with no display converter, and the picker's
        // result is stored unchanged through setSerPortGroupMapFirst.
        device_seriport_map_group_1.setButtonText(TcnShareUseData.getInstance().getSerPortGroupMapFirst());
        device_seriport_map_group_1.setButtonEditTextColor(Color.BLACK);
        device_seriport_map_group_1.setButtonListener(m_ButtonClickListener);

        // Second board-type row. Its label is the shared control-type string with "2" appended, so
        // a label "Board" would read "Board2".
        device_control_type_2 = (ButtonEdit) findViewById(R.id.device_control_type_2); // 设备主控板类型(再增加一个)
        device_control_type_2.setButtonType(2);
        
        if (locale.equals("ko")) {
        	device_control_type_2.setButtonName("Control type 2");
        }
        else {
        	device_control_type_2.setButtonName(getStringSkin(R.string.ui_base_qkstp_control_type) + "2");
        }

        if ("it".equals(locale)) {
            if (device_control_type_2 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type_2.setButtonNameTextSize(18);
                    device_control_type_2.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type_2.setButtonNameTextSize(16);
                    device_control_type_2.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_control_type_2.setButtonNameTextSize(getTextSize26());
            device_control_type_2.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_control_type_2 != null) {
                device_control_type_2.setButtonNameTextSize(16);
                device_control_type_2.setButtonEditTextSize(16);
            }
        }

        // Reads the second stored board type. A pick for this row goes through
        // setControlTypeSecond, which combines it with the primary board type.
        device_control_type_2.setButtonText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeSecond()));
        device_control_type_2.setButtonEditTextColor(Color.BLACK);
        device_control_type_2.setButtonListener(m_ButtonClickListener);

        // Second serial-port group row, using the same 12-point shrink on screen types 7 and 8 as
        // group 1.
        device_seriport_map_group_2 = (ButtonEdit) findViewById(R.id.device_seriport_map_group_2); // 设备主控板串口名称分组(再增加一个)
        device_seriport_map_group_2.setButtonType(2);
        
        if (locale.equals("ko")) {
        	device_seriport_map_group_2.setButtonName("Seriport2 group");
        }
        else {
        	device_seriport_map_group_2.setButtonName(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_2));
        }
        

        if ("it".equals(locale)) {
            if (device_seriport_map_group_2 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_2.setButtonNameTextSize(18);
                    device_seriport_map_group_2.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_2.setButtonNameTextSize(16);
                    device_seriport_map_group_2.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_seriport_map_group_2.setButtonNameTextSize(getTextSize26());
            device_seriport_map_group_2.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_seriport_map_group_2 != null) {
                device_seriport_map_group_2.setButtonNameTextSize(16);
                device_seriport_map_group_2.setButtonEditTextSize(16);
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_2.setButtonNameTextSize(12);
                    device_seriport_map_group_2.setButtonEditTextSize(12);
                }
            }
        }

        // Shows the stored second group unchanged; tapping it is refused when the second board
        // type is DEVICE_CONTROL_TYPE[1] to [4].
        device_seriport_map_group_2.setButtonText(TcnShareUseData.getInstance().getSerPortGroupMapSecond());
        device_seriport_map_group_2.setButtonEditTextColor(Color.BLACK);
        device_seriport_map_group_2.setButtonListener(m_ButtonClickListener);

        // Third board-type row, labelled with the shared control-type string plus "3".
        device_control_type_3 = (ButtonEdit) findViewById(R.id.device_control_type_3); // 设备主控板类型(再增加一个)
        device_control_type_3.setButtonType(2);
        
        if (locale.equals("ko")) {
        	device_control_type_3.setButtonName("Control type 3");
        }
        else {
        	device_control_type_3.setButtonName(getStringSkin(R.string.ui_base_qkstp_control_type) + "3");
        }

        if ("it".equals(locale)) {
            if (device_control_type_3 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type_3.setButtonNameTextSize(18);
                    device_control_type_3.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type_3.setButtonNameTextSize(16);
                    device_control_type_3.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_control_type_3.setButtonNameTextSize(getTextSize26());
            device_control_type_3.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_control_type_3 != null) {
                device_control_type_3.setButtonNameTextSize(16);
                device_control_type_3.setButtonEditTextSize(16);
            }
        }

        // A pick for this row is stored and then passed to setControlTypeThird, which also reads
        // the primary and second board types.
        device_control_type_3.setButtonText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeThird()));
        device_control_type_3.setButtonEditTextColor(Color.BLACK);
        device_control_type_3.setButtonListener(m_ButtonClickListener);

        // Third serial-port group row, with the same font rules as the other group rows.
        device_seriport_map_group_3 = (ButtonEdit) findViewById(R.id.device_seriport_map_group_3); // 设备主控板串口名称分组(再增加一个)
        device_seriport_map_group_3.setButtonType(2);
        
        if (locale.equals("ko")) {
        	device_seriport_map_group_3.setButtonName("Seriport3 group");
        }
        else {
        	device_seriport_map_group_3.setButtonName(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_3));
        }

        if ("it".equals(locale)) {
            if (device_seriport_map_group_3 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_3.setButtonNameTextSize(18);
                    device_seriport_map_group_3.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_3.setButtonNameTextSize(16);
                    device_seriport_map_group_3.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_seriport_map_group_3.setButtonNameTextSize(getTextSize26());
            device_seriport_map_group_3.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_seriport_map_group_3 != null) {
                device_seriport_map_group_3.setButtonNameTextSize(16);
                device_seriport_map_group_3.setButtonEditTextSize(16);
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_3.setButtonNameTextSize(12);
                    device_seriport_map_group_3.setButtonEditTextSize(12);
                }
            }
        }

        // Shows the stored third group unchanged; its tap check uses the third board type.
        device_seriport_map_group_3.setButtonText(TcnShareUseData.getInstance().getSerPortGroupMapThird());
        device_seriport_map_group_3.setButtonEditTextColor(Color.BLACK);
        device_seriport_map_group_3.setButtonListener(m_ButtonClickListener);

        // Fourth board-type row, labelled with the shared control-type string plus "4".
        device_control_type_4 = (ButtonEdit) findViewById(R.id.device_control_type_4); // 设备主控板类型(再增加一个)
        device_control_type_4.setButtonType(2);
        
        if (locale.equals("ko")) {
        	device_control_type_4.setButtonName("Control type 4");
        }
        else {
        	device_control_type_4.setButtonName(getStringSkin(R.string.ui_base_qkstp_control_type) + "4");
        }

        if ("it".equals(locale)) {
            if (device_control_type_4 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type_4.setButtonNameTextSize(18);
                    device_control_type_4.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_control_type_4.setButtonNameTextSize(16);
                    device_control_type_4.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_control_type_4.setButtonNameTextSize(getTextSize26());
            device_control_type_4.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_control_type_4 != null) {
                device_control_type_4.setButtonNameTextSize(16);
                device_control_type_4.setButtonEditTextSize(16);
            }
        }

        // The fourth board type is stored by DialogSelectListener with no follow-up through the
        // setControlType family.
        device_control_type_4.setButtonText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeFourth()));
        device_control_type_4.setButtonEditTextColor(Color.BLACK);
        device_control_type_4.setButtonListener(m_ButtonClickListener);

        // Fourth serial-port group row, with the same font rules as the other group rows.
        device_seriport_map_group_4 = (ButtonEdit) findViewById(R.id.device_seriport_map_group_4); // 设备主控板串口名称分组(再增加一个)
        device_seriport_map_group_4.setButtonType(2);
        
        if (locale.equals("ko")) {
        	device_seriport_map_group_4.setButtonName("Seriport4 group");
        }
        else {
        	device_seriport_map_group_4.setButtonName(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_4));
        }

        if ("it".equals(locale)) {
            if (device_seriport_map_group_4 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_4.setButtonNameTextSize(18);
                    device_seriport_map_group_4.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_4.setButtonNameTextSize(16);
                    device_seriport_map_group_4.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_seriport_map_group_4.setButtonNameTextSize(getTextSize26());
            device_seriport_map_group_4.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_seriport_map_group_4 != null) {
                device_seriport_map_group_4.setButtonNameTextSize(16);
                device_seriport_map_group_4.setButtonEditTextSize(16);
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_seriport_map_group_4.setButtonNameTextSize(12);
                    device_seriport_map_group_4.setButtonEditTextSize(12);
                }
            }
        }

        // Shows the stored fourth group unchanged; its tap check uses the fourth board type.
        device_seriport_map_group_4.setButtonText(TcnShareUseData.getInstance().getSerPortGroupMapFourth());
        device_seriport_map_group_4.setButtonEditTextColor(Color.BLACK);
        device_seriport_map_group_4.setButtonListener(m_ButtonClickListener);

        // Baud-rate row. Like the group rows, it shrinks to 12 on screen types 7 and 8 for
        // languages other than zh and Italian.
        device_board_baud_rate = (ButtonEdit) findViewById(R.id.device_board_baud_rate); // 设备主控板波特率
        device_board_baud_rate.setButtonType(2);
        device_board_baud_rate.setButtonName(getStringSkin(R.string.ui_base_qkstp_board_baud_rate));

        if ("it".equals(locale)) {
            if (device_board_baud_rate != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_board_baud_rate.setButtonNameTextSize(18);
                    device_board_baud_rate.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_board_baud_rate.setButtonNameTextSize(16);
                    device_board_baud_rate.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_board_baud_rate.setButtonNameTextSize(getTextSize26());
            device_board_baud_rate.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_board_baud_rate != null) {
                device_board_baud_rate.setButtonNameTextSize(16);
                device_board_baud_rate.setButtonEditTextSize(16);
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_board_baud_rate.setButtonNameTextSize(12);
                    device_board_baud_rate.setButtonEditTextSize(12);
                }
            }
        }

        // The stored rate is shown as is. After a primary board change, DialogSelectListener
        // compares this stored value with "-1" to decide whether board-based QR defaults apply.
        device_board_baud_rate.setButtonText(TcnShareUseData.getInstance().getBoardBaudRate());
        device_board_baud_rate.setButtonEditTextColor(Color.BLACK);
        device_board_baud_rate.setButtonListener(m_ButtonClickListener);

        info_type_check = (ButtonEdit) findViewById(R.id.device_uitype); // UI类型
        // The row is hidden when the UI-type list is null or has no entries, and shown otherwise.
        if (getUIDisPlayTypeArry() != null) {
            if (getUIDisPlayTypeArry().length <= 0) {
                info_type_check.setVisibility(View.GONE);
            } else {
                info_type_check.setVisibility(View.VISIBLE);
            }
        } else {
            if (info_type_check != null)
                info_type_check.setVisibility(View.GONE);

        }

        info_type_check.setButtonType(2);
        info_type_check.setButtonName(getStringSkin(R.string.app_ui_type_chout));

        if ("it".equals(locale)) {
            if (info_type_check != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    info_type_check.setButtonNameTextSize(18);
                    info_type_check.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    info_type_check.setButtonNameTextSize(16);
                    info_type_check.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            info_type_check.setButtonNameTextSize(getTextSize26());
            info_type_check.setButtonEditTextSize(getTextSize22());
        } else {
            if (info_type_check != null) {
                info_type_check.setButtonNameTextSize(16);
                info_type_check.setButtonEditTextSize(16);
            }
        }

        info_type_check.setButtonEditTextColor(Color.BLACK);
        info_type_check.setButtonListener(m_ButtonClickListener);
        // getUITypeData also stores the resolved display string through setUITypeData, so filling
        // this row writes to the shared settings.
        info_type_check.setButtonText(getUITypeData());

        // Server-selection row, with the common font rules.
        device_server_select = (ButtonEdit) findViewById(R.id.device_server_select); // 服务器选择
        device_server_select.setButtonType(2);
        device_server_select.setButtonName(getStringSkin(R.string.ui_base_qkstp_server_select));

        if ("it".equals(locale)) {
            if (device_server_select != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_server_select.setButtonNameTextSize(18);
                    device_server_select.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_server_select.setButtonNameTextSize(16);
                    device_server_select.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_server_select.setButtonNameTextSize(getTextSize26());
            device_server_select.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_server_select != null) {
                device_server_select.setButtonNameTextSize(16);
                device_server_select.setButtonEditTextSize(16);
            }
        }

        // Shows whether the customer IP is used, through getCustomerIpShow; a pick is stored
        // through getCustomerIp.
        device_server_select.setButtonText(TcnUtility.getCustomerIpShow(TcnShareUseData.getInstance().getUseCustomerIP()));

        device_server_select.setButtonEditTextColor(Color.BLACK);
        device_server_select.setButtonListener(m_ButtonClickListener);

        // Pay-type row, with the common font rules. Its text is also refreshed at the end of every
        // setControlType call.
        device_pay_type = (ButtonEdit) findViewById(R.id.device_pay_type); // 支付方式
        device_pay_type.setButtonType(2);
        device_pay_type.setButtonName(getStringSkin(R.string.ui_base_qkstp_pay_type));

        if ("it".equals(locale)) {
            if (device_pay_type != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_pay_type.setButtonNameTextSize(18);
                    device_pay_type.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_pay_type.setButtonNameTextSize(16);
                    device_pay_type.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_pay_type.setButtonNameTextSize(getTextSize26());
            device_pay_type.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_pay_type != null) {
                device_pay_type.setButtonNameTextSize(16);
                device_pay_type.setButtonEditTextSize(16);
            }
        }

        // Shows the stored pay system type through getPaySystemTypeShow.
        device_pay_type.setButtonText(TcnUtility.getPaySystemTypeShow(TcnShareUseData.getInstance().getPaySystemType()));
        device_pay_type.setButtonEditTextColor(Color.BLACK);
        device_pay_type.setButtonListener(m_ButtonClickListener);

        // QR code type row. Its text is also refreshed by DialogSelectListener when a primary
        // board change applies QR defaults.
        device_qrcode_type = (ButtonEdit) findViewById(R.id.device_qrcode_type); // 二维码类型
        device_qrcode_type.setButtonType(2);
        device_qrcode_type.setButtonName(getStringSkin(R.string.ui_base_qkstp_qrcode_type));

        if ("it".equals(locale)) {
            if (device_qrcode_type != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_qrcode_type.setButtonNameTextSize(18);
                    device_qrcode_type.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_qrcode_type.setButtonNameTextSize(16);
                    device_qrcode_type.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_qrcode_type.setButtonNameTextSize(getTextSize26());
            device_qrcode_type.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_qrcode_type != null) {
                device_qrcode_type.setButtonNameTextSize(16);
                device_qrcode_type.setButtonEditTextSize(16);
            }
        }

        // Shows the stored QR show type through getQrcodeTypeShow.
        device_qrcode_type.setButtonText(TcnUtility.getQrcodeTypeShow(TcnShareUseData.getInstance().getQrCodeShowType()));
        device_qrcode_type.setButtonEditTextColor(Color.BLACK);
        device_qrcode_type.setButtonListener(m_ButtonClickListener);

        // Remote advert type row, with the common font rules.
        device_advert_use_type = (ButtonEdit) findViewById(R.id.device_advert_use_type); // 远程广告系统
        device_advert_use_type.setButtonType(2);
        device_advert_use_type.setButtonName(getStringSkin(R.string.ui_base_qkstp_advert_use_type));

        if ("it".equals(locale)) {
            if (device_advert_use_type != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_advert_use_type.setButtonNameTextSize(18);
                    device_advert_use_type.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_advert_use_type.setButtonNameTextSize(16);
                    device_advert_use_type.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_advert_use_type.setButtonNameTextSize(getTextSize26());
            device_advert_use_type.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_advert_use_type != null) {
                device_advert_use_type.setButtonNameTextSize(16);
                device_advert_use_type.setButtonEditTextSize(16);
            }
        }

        // Shows the stored remote advert type through getRemoutAdvertTypeShow.
        device_advert_use_type.setButtonText(TcnUtility.getRemoutAdvertTypeShow(TcnShareUseData.getInstance().getRemoteAdvertSystemType()));
        device_advert_use_type.setButtonEditTextColor(Color.BLACK);
        device_advert_use_type.setButtonListener(m_ButtonClickListener);

        // First serial-port path row, with the common font rules.
        device_board_seriport_1 = (ButtonEdit) findViewById(R.id.device_board_seriport_1); // 主控板串口1
        device_board_seriport_1.setButtonType(2);
        device_board_seriport_1.setButtonName(getStringSkin(R.string.ui_base_qkstp_board_seriport_1));
        if ("it".equals(locale)) {
            if (device_board_seriport_1 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_board_seriport_1.setButtonNameTextSize(18);
                    device_board_seriport_1.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_board_seriport_1.setButtonNameTextSize(16);
                    device_board_seriport_1.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_board_seriport_1.setButtonNameTextSize(getTextSize26());
            device_board_seriport_1.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_board_seriport_1 != null) {
                device_board_seriport_1.setButtonNameTextSize(16);
                device_board_seriport_1.setButtonEditTextSize(16);
            }
        }

        // Shows the stored path; tapping lists the paths that TcnBoardIF.getAllDevicesPath reports
        // at that moment.
        device_board_seriport_1.setButtonText(TcnShareUseData.getInstance().getBoardSerPortFirst());
        device_board_seriport_1.setButtonEditTextColor(Color.BLACK);
        device_board_seriport_1.setButtonListener(m_ButtonClickListener);

        // Second serial-port path row, with the common font rules.
        device_board_seriport_2 = (ButtonEdit) findViewById(R.id.device_board_seriport_2); // 主控板串口2
        device_board_seriport_2.setButtonType(2);
        device_board_seriport_2.setButtonName(getStringSkin(R.string.ui_base_qkstp_board_seriport_2));

        if ("it".equals(locale)) {
            if (device_board_seriport_2 != null) {
                if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
                    device_board_seriport_2.setButtonNameTextSize(18);
                    device_board_seriport_2.setButtonEditTextSize(18);
                }
                if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
                    device_board_seriport_2.setButtonNameTextSize(16);
                    device_board_seriport_2.setButtonEditTextSize(16);
                }
            }
        } else if ("zh".equals(locale)) {
            device_board_seriport_2.setButtonNameTextSize(getTextSize26());
            device_board_seriport_2.setButtonEditTextSize(getTextSize22());
        } else {
            if (device_board_seriport_2 != null) {
                device_board_seriport_2.setButtonNameTextSize(16);
                device_board_seriport_2.setButtonEditTextSize(16);
            }
        }

        // Shows the stored second path; its picker uses the same device path list as the first.
        device_board_seriport_2.setButtonText(TcnShareUseData.getInstance().getBoardSerPortSecond());
        device_board_seriport_2.setButtonEditTextColor(Color.BLACK);
        device_board_seriport_2.setButtonListener(m_ButtonClickListener);

        // --------------------------------------------------------------------------------------//
        m_ButtonBack = (Button) findViewById(R.id.device_back); // 返回重新阅读按钮
        // Both bottom buttons share ClickListener, which tells them apart by view id.
        m_ButtonBack.setOnClickListener(m_ClickListener);

        m_ButtonNextSet = (Button) findViewById(R.id.device_reboot); // 完成并重启按钮
        m_ButtonNextSet.setOnClickListener(m_ClickListener);

        // Created once per dialog. Its show listener sets m_bIsRead, and its dismiss listener
        // switches the bottom buttons to their state after the read-me.
        m_DialogReadMe = new DialogReadMe(this.m_context);
        m_DialogReadMe.setOnDismissListener(this.m_DismissListener);
        m_DialogReadMe.setOnShowListener(this.m_ShowListener);
    }

    // 获取机器UI类型
    private String[] getUIDisPlayTypeArry() {

        // Builds the UI-type list from fixed "number~label" entries, checked in order: YsBoardType
        // 2564, then screen-type pairs 5/6, 9/10, 17/18 and 7/8, else only the 0 entry. Within a
        // screen branch, boards DEVICE_CONTROL_TYPE[1] to [3] get the shorter list; e.g. screen
        // type 7 with board [2] yields six entries. The list passes through
        // TcnBoardIF.getUITypeShow.
        String mCruBoard = TcnShareUseData.getInstance().getBoardType();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "，-主板类型-" + TcnShareUseData.getInstance().getBoardType());
        String[] UIDisPlayTypeArry = null;
        // The YsBoardType check runs before any screen check, so a value of 2564 yields these four
        // entries whatever the screen type and board.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2564) {
            UIDisPlayTypeArry = new String[]{"0~默认-Default-Default", "4~购物车-Shopping cart", "6~外贸UI-Multi-languages", "7~外贸购物车"};
        } else if (5 == TcnBoardIF.getInstance().getScreenType() || 6 == TcnBoardIF.getInstance().getScreenType()) {
            // Boards other than DEVICE_CONTROL_TYPE[1], [2] and [3] get the longer list; those
            // three get the reduced list in the else branch.
            if (!TcnConstant.DEVICE_CONTROL_TYPE[1].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[2].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[3].equals(mCruBoard)) {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "4~购物车-Shopping cart",//
                        "5~橫屏购物车-Shopping cart-Horizontal screen",//
                        "6~外贸UI-Multi-languages",//
                        "7~外贸购物车UI", //
                        "8~新版外贸UI",//
                        "10~福袋机-Lucky box",//
                        "12~快速购物", //
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "48~包子机",//
                        "58~大米机",//
                        "59~蛇形机",//
                        "38~7寸屏购物车",//
                        "66~Robin32寸壁挂机购物车",//
                        "77~nora升降机"//
                };
            } else {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "10~福袋机-Lucky box",//
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "48~包子机",//
                };
            }
        } else if (9 == TcnBoardIF.getInstance().getScreenType() || 10 == TcnBoardIF.getInstance().getScreenType()) {
            if (!TcnConstant.DEVICE_CONTROL_TYPE[1].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[2].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[3].equals(mCruBoard)) {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "4~购物车-Shopping cart",//
                        "5~橫屏购物车-Shopping cart-Horizontal screen",//
                        "6~外贸UI-Multi-languages",//
                        "8~新版外贸UI",//
                        "9~10_screen",//
                        "10~福袋机-Lucky box",//
                        "11~10_screen购物车-Shopping cart-10 inch screen 01", //
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's",//
                        "38~10寸屏购物车-Shopping cart-10 inch screen 02",//
                        "59~蛇形机",};
            } else {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "6~外贸UI-Multi-languages",//
                        "8~新版外贸UI",//
                        "9~10_screen",//
                        "10~福袋机-Lucky box",//
                        "11~10_screen购物车-Shopping cart-10 inch screen 01", //
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's",//
                };
            }
        } else if (17 == TcnBoardIF.getInstance().getScreenType() || 18 == TcnBoardIF.getInstance().getScreenType()) {
            // Screen types 17 and 18 offer the same two lists as 9 and 10, entry for entry.
            if (!TcnConstant.DEVICE_CONTROL_TYPE[1].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[2].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[3].equals(mCruBoard)) {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "4~购物车-Shopping cart",//
                        "5~橫屏购物车-Shopping cart-Horizontal screen",//
                        "6~外贸UI-Multi-languages",//
                        "8~新版外贸UI",//
                        "9~10_screen",//
                        "10~福袋机-Lucky box",//
                        "11~10_screen购物车-Shopping cart-10 inch screen 01", //
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's",//
                        "38~10寸屏购物车-Shopping cart-10 inch screen 02",//
                        "59~蛇形机",};
            } else {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "6~外贸UI-Multi-languages",//
                        "8~新版外贸UI",//
                        "9~10_screen",//
                        "10~福袋机-Lucky box",//
                        "11~10_screen购物车-Shopping cart-10 inch screen 01", //
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's",//
                };
            }
        } else if (7 == TcnBoardIF.getInstance().getScreenType() || 8 == TcnBoardIF.getInstance().getScreenType()) {
            // Screen types 7 and 8: nine entries for most boards, six for boards [1] to [3].
            if (!TcnConstant.DEVICE_CONTROL_TYPE[1].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[2].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[3].equals(mCruBoard)) {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "4~购物车-Shopping cart",//
                        "5~橫屏购物车-Shopping cart-Horizontal screen",//
                        "10~福袋机-Lucky box",//
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's",//
                        "38~7寸屏购物车"};
            } else {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "10~福袋机-Lucky box",//
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's"};
            }
        } else if (17 == TcnBoardIF.getInstance().getScreenType() || 17 == TcnBoardIF.getInstance().getScreenType()) {
            if (!TcnConstant.DEVICE_CONTROL_TYPE[1].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[2].equals(mCruBoard) && !TcnConstant.DEVICE_CONTROL_TYPE[3].equals(mCruBoard)) {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "4~购物车-Shopping cart",//
                        "5~橫屏购物车-Shopping cart-Horizontal screen",//
                        "10~福袋机-Lucky box",//
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's",//
                        "38~7寸屏"};
            } else {
                UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                        "3~购物车（一列货道只选一个）-Shopping cart-one selection only one column",//
                        "10~福袋机-Lucky box",//
                        "19~单货道-One selection only", //
                        "21~LUI",//
                        "28~北美UI-Jordan's"};
            }
        } else {
            // Any other screen type offers only the default 0 entry.
            UIDisPlayTypeArry = new String[]{"0~默认-Default"};
        }

        // Callers receive the result of TcnBoardIF.getUITypeShow, not the raw list. getUITypeData
        // and getUITypeFromArryData then read the number before the first "~" of an entry.
        String[] UITypeArry = TcnBoardIF.getInstance().getUITypeShow(UIDisPlayTypeArry);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "UIDisPlayTypeArry" + UITypeArry);
        return UITypeArry;
    }

    /**
     * Font size for a row's label in the zh locale: 10 on screen types 15 and 16, otherwise 26. It
     * pairs with getTextSize22 for the value text.
     */
    private int getTextSize26() {
        if (15 == TcnBoardIF.getInstance().getScreenType() || 16 == TcnBoardIF.getInstance().getScreenType()) {
            return 10;
        }
        return 26;
    }

    // 释放资源
    public void deInit() {
        // Detaches every row and button listener and nulls the references; SelectDialog and
        // DialogReadMe get their own deInit. The fields are null afterwards, so show(), the
        // listeners and setControlType must not run after this.
        if (mCategoryDialog != null) {
            mCategoryDialog.deInit();
            mCategoryDialog = null;
        }
        if (device_screen_size != null) {
            device_screen_size.removeButtonListener(); // 按键-设备屏幕尺寸
            device_screen_size = null;
        }

        if (device_orientation != null) {
            device_orientation.removeButtonListener(); // 按键-设备屏幕方向
            device_orientation = null;
        }

        if (device_control_type != null) {
            device_control_type.removeButtonListener(); // 按键-设备主控板类型
            device_control_type = null;
        }

        if (device_control_type_2 != null) {
            device_control_type_2.removeButtonListener(); // 按键-设备主控板类型（二次增加一个）
            device_control_type_2 = null;
        }

        if (device_control_type_3 != null) {
            device_control_type_3.removeButtonListener(); // 按键-设备主控板类型（三次的增加一个）
            device_control_type_3 = null;
        }

        if (device_control_type_4 != null) {
            device_control_type_4.removeButtonListener(); // 按键-设备主控板类型（第4次的增加一个）
            device_control_type_4 = null;
        }

        if (device_seriport_map_group_1 != null) {
            device_seriport_map_group_1.removeButtonListener(); // 按键-设备主控板串口名称分组
            device_seriport_map_group_1 = null;
        }
        if (device_seriport_map_group_2 != null) {
            device_seriport_map_group_2.removeButtonListener(); // 按键-设备主控板串口名称分组
            device_seriport_map_group_2 = null;
        }
        if (device_seriport_map_group_3 != null) {
            device_seriport_map_group_3.removeButtonListener(); // 按键-设备主控板串口名称分组
            device_seriport_map_group_3 = null;
        }

        if (device_seriport_map_group_4 != null) {
            device_seriport_map_group_4.removeButtonListener(); // 按键-设备主控板串口名称分组
            device_seriport_map_group_4 = null;
        }

        if (device_board_baud_rate != null) {
            device_board_baud_rate.removeButtonListener(); // 按键-设备主控板波特率
            device_board_baud_rate = null;
        }

        if (info_type_check != null) {
            info_type_check.removeButtonListener(); // 按键-UI类型选择
            info_type_check = null;
        }

        if (device_server_select != null) {
            device_server_select.removeButtonListener(); // 按键-选择Tcn/Customer服务器
            device_server_select = null;
        }

        if (device_pay_type != null) {
            device_pay_type.removeButtonListener(); // 按键-支付方式
            device_pay_type = null;
        }

        if (device_qrcode_type != null) {
            device_qrcode_type.removeButtonListener(); // 按键-二维码类型
            device_qrcode_type = null;
        }

        if (device_advert_use_type != null) {
            device_advert_use_type.removeButtonListener(); // 按键-远程广告系统
            device_advert_use_type = null;
        }

        if (device_board_seriport_1 != null) {
            device_board_seriport_1.removeButtonListener(); // 按键-主控板串口1
            device_board_seriport_1 = null;
        }
        if (device_board_seriport_2 != null) {
            device_board_seriport_2.removeButtonListener(); // 按键-主控板串口2
            device_board_seriport_2 = null;
        }
        if (m_ButtonBack != null) {
            m_ButtonBack.setOnClickListener(null);
            m_ButtonBack = null;
        }

        if (m_ButtonNextSet != null) {
            m_ButtonNextSet.setOnClickListener(null);
            m_ButtonNextSet = null;
        }

        // Its listeners are cleared first, so later show or dismiss events of the read-me dialog
        // no longer touch this dialog's nulled buttons.
        if (m_DialogReadMe != null) {
            m_DialogReadMe.setOnDismissListener(null);
            m_DialogReadMe.setOnShowListener(null);
            m_DialogReadMe.deInit();
            m_DialogReadMe = null;
        }
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates; a null or non-EditText view gives false. For an EditText at left 100, top 200,
     * 300 wide and 50 high, a touch at (150, 220) gives false and one at (50, 220) gives true. The
     * strict comparisons make an edge touch such as x = 100 count as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 显示说明书
    public void showReadMe(String tips) {
        // Null text, or text shorter than 5 characters, means nothing to read and closes this
        // dialog; otherwise m_bIsRead is set and the read-me dialog shows the text. For example,
        // "abcd" dismisses, while "abcde" opens the read-me.
        if (tips != null && tips.length() >= 5) {
            m_bIsRead = true;
            if (m_DialogReadMe != null) {
                m_DialogReadMe.show(tips);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Runs when the read-me dialog closes. Only if a read-me was shown does it reveal the back
     * button and switch the finish label to the reboot text, so the next press of the finish
     * button reboots.
     */
    private class ReadMeDismissListener implements DialogInterface.OnDismissListener {
        // 浏览模式的事件关闭监听
        @Override
        public void onDismiss(DialogInterface dialog) {

            // 浏览模式触发的关闭
            if (m_bIsRead) {
                m_ButtonBack.setVisibility(View.VISIBLE);
                m_ButtonNextSet.setText(getStringSkin(R.string.ui_base_machine_reboot));
            }
        }
    }

    /**
     * Marks the read-me as seen the moment its dialog appears, so either bottom button then
     * finishes instead of requesting the read-me again.
     */
    private class ReadMeShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            m_bIsRead = true;
        }
    }

    // 修改各种设备参数（在未进入下级界面）
    private class ButtonClickListener implements ButtonEdit.ButtonListener {
        /**
         * Opens the shared picker for the tapped row with a candidate list and the current value.
         * Most rows react only when alterMode is 2, but the QR, advert, serial-group, baud-rate
         * and serial-path rows open for any alterMode. Rows that have a _SHOW list use the raw
         * constant list when isZh is true.
         */
        @Override
        public void onClick(View v, int alterMode) {
            // A null view carries no id to dispatch on, so the tap is ignored.
            if (v == null) {
                return;
            }

            int vId = v.getId();

            if (R.id.device_screen_size == vId) {// 设备屏幕尺寸
                // For this row only alterMode 2 opens the picker; any other value does nothing.
                if (2 == alterMode) {// 打开用户选择对话框
                    if (isZh) {
                        // isZh selects SCREEN_INCH, otherwise SCREEN_INCH_SHOW; in both cases the
                        // current value is the display form from getScreenInchShow.
                        mCategoryDialog.show(device_screen_size, TcnCommon.SCREEN_INCH, TcnUtility.getScreenInchShow(TcnShareUseData.getInstance().getScreenInch())); // 中文版本
                    } else {
                        mCategoryDialog.show(device_screen_size, TcnCommon.SCREEN_INCH_SHOW, TcnUtility.getScreenInchShow(TcnShareUseData.getInstance().getScreenInch()));
                    }
                }
            } else if (R.id.device_orientation == vId) {// 设备屏幕方向
                if (2 == alterMode) {// 打开用户选择对话框
                    if (isZh) {
                        mCategoryDialog.show(device_orientation, TcnCommon.SCREEN_ORIENTATION, TcnUtility.getScreenOrientationShow(TcnShareUseData.getInstance().getScreenOrientation())); // 中文版本
                    } else {
                        mCategoryDialog.show(device_orientation, TcnCommon.SCREEN_ORIENTATION_SHOW, TcnUtility.getScreenOrientationShow(TcnShareUseData.getInstance().getScreenOrientation()));
                    }
                }
            } else if (R.id.device_control_type == vId) {// 主控板类型
                if (2 == alterMode) {// 打开用户选择对话框
                    if (isZh) {
                        // Board rows pass DEVICE_CONTROL_TYPE or DEVICE_CONTROL_TYPE_SHOW, and the
                        // picked code goes through TcnUtility.getBoadType before it is stored.
                        mCategoryDialog.show(device_control_type, TcnConstant.DEVICE_CONTROL_TYPE, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardType())); // 中文版本
                    } else {
                        mCategoryDialog.show(device_control_type, TcnConstant.DEVICE_CONTROL_TYPE_SHOW, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardType()));
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "--主板类型--");
                }
            } else if (R.id.device_control_type_2 == vId) {
                if (2 == alterMode) {// 打开用户选择对话框
                    if (isZh) {
                        // The second, third and fourth board rows use the same two lists and
                        // differ only in which stored board type is shown as current.
                        mCategoryDialog.show(device_control_type_2, TcnConstant.DEVICE_CONTROL_TYPE, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeSecond())); // 中文版本
                    } else {
                        mCategoryDialog.show(device_control_type_2, TcnConstant.DEVICE_CONTROL_TYPE_SHOW, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeSecond()));
                    }
                }
            } else if (R.id.device_control_type_3 == vId) {
                if (2 == alterMode) {// 打开用户选择对话框
                    if (isZh) {
                        mCategoryDialog.show(device_control_type_3, TcnConstant.DEVICE_CONTROL_TYPE, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeThird())); // 中文版本
                    } else {
                        mCategoryDialog.show(device_control_type_3, TcnConstant.DEVICE_CONTROL_TYPE_SHOW, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeThird()));
                    }
                }
            } else if (R.id.device_control_type_4 == vId) {
                if (2 == alterMode) {// 打开用户选择对话框
                    if (isZh) {
                        mCategoryDialog.show(device_control_type_4, TcnConstant.DEVICE_CONTROL_TYPE, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeFourth())); // 中文版本
                    } else {
                        mCategoryDialog.show(device_control_type_4, TcnConstant.DEVICE_CONTROL_TYPE_SHOW, TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeFourth()));
                    }
                }
            } else if (R.id.device_server_select == vId) { // 服务器选择
                if (2 == alterMode) {// 打开用户选择对话框
                    if (isZh) {
                        // Server choice uses USE_TCN_OR_CUSTOMER_IP or its _SHOW form, with the
                        // current value from getCustomerIpShow.
                        mCategoryDialog.show(device_server_select, TcnConstant.USE_TCN_OR_CUSTOMER_IP, TcnUtility.getCustomerIpShow(TcnShareUseData.getInstance().getUseCustomerIP())); // 中文版本
                    } else {
                        mCategoryDialog.show(device_server_select, TcnConstant.USE_TCN_OR_CUSTOMER_IP_SHOW, TcnUtility.getCustomerIpShow(TcnShareUseData.getInstance().getUseCustomerIP()));
                    }
                }
            } else if (R.id.device_pay_type == vId) { // 支付方式
                if (2 == alterMode) {// 打开用户选择对话框
                    // The pay picker opens only when the stored data type equals DATA_TYPE[1]; any
                    // other data type shows the not-supported toast. setControlType sets
                    // DATA_TYPE[1] for boards [1], [2] and [3].
                    if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[1])) {
                        if (isZh) {
                            mCategoryDialog.show(device_pay_type, TcnConstant.PAY_SYSTEM_TYPE, TcnShareUseData.getInstance().getPaySystemType()); // 中文版本
                        } else {
                            mCategoryDialog.show(device_pay_type, TcnConstant.PAY_SYSTEM_TYPE_SHOW, TcnUtility.getPaySystemTypeShow(TcnShareUseData.getInstance().getPaySystemType()));
                        }
                    } else {
                        TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_qkstp_board_not_spt));
                    }
                }
            } else if (R.id.device_qrcode_type == vId) { // 二维码类型
                // QR type has no alterMode check, so any tap on this row opens the picker.
                if (isZh) {
                    mCategoryDialog.show(device_qrcode_type, TcnConstant.QRCODE_SHOW_TYPE, TcnUtility.getQrcodeTypeShow(TcnShareUseData.getInstance().getQrCodeShowType())); // 中文版本
                } else {
                    mCategoryDialog.show(device_qrcode_type, TcnConstant.QRCODE_SHOW_TYPE_SHOW, TcnUtility.getQrcodeTypeShow(TcnShareUseData.getInstance().getQrCodeShowType()));
                }
            } else if (R.id.device_advert_use_type == vId) { // 启用远程广告
                // Remote advert type also opens on any alterMode, with REMOUT_ADVERT_TYPE or its
                // _SHOW form.
                if (isZh) {
                    mCategoryDialog.show(device_advert_use_type, TcnConstant.REMOUT_ADVERT_TYPE, TcnUtility.getRemoutAdvertTypeShow(TcnShareUseData.getInstance().getRemoteAdvertSystemType())); // 中文版本
                } else {
                    mCategoryDialog.show(device_advert_use_type, TcnConstant.REMOUT_ADVERT_TYPE_SHOW, TcnUtility.getRemoutAdvertTypeShow(TcnShareUseData.getInstance().getRemoteAdvertSystemType()));
                }
            } else if (R.id.device_seriport_map_group_1 == vId) {// 主板串口名称分组
                // Grouping is refused with a toast when the matching board type is
                // DEVICE_CONTROL_TYPE[1] to [4]. Each of the four group rows checks its own board
                // slot; group 3, for example, checks getBoardTypeThird.
                String controlType = TcnShareUseData.getInstance().getBoardType();

                if (controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])
                        || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[4])) {
                    TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_qkstp_board_not_spt));
                } else {
                    // The group list SRIPORT_GRP_MAP is the same for all four rows; the stored
                    // group value is passed unchanged as the current selection.
                    mCategoryDialog.show(device_seriport_map_group_1, TcnConstant.SRIPORT_GRP_MAP, TcnShareUseData.getInstance().getSerPortGroupMapFirst());
                }
            } else if (R.id.device_seriport_map_group_2 == vId) {// 主板串口名称分组
                String controlType = TcnShareUseData.getInstance().getBoardTypeSecond();

                if (controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])
                        || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[4])) {
                    TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_qkstp_board_not_spt));
                } else {
                    mCategoryDialog.show(device_seriport_map_group_2, TcnConstant.SRIPORT_GRP_MAP, TcnShareUseData.getInstance().getSerPortGroupMapSecond());
                }
            } else if (R.id.device_seriport_map_group_3 == vId) {// 主板串口名称分组
                String controlType = TcnShareUseData.getInstance().getBoardTypeThird();

                if (controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])
                        || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[4])) {
                    TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_qkstp_board_not_spt));
                } else {
                    mCategoryDialog.show(device_seriport_map_group_3, TcnConstant.SRIPORT_GRP_MAP, TcnShareUseData.getInstance().getSerPortGroupMapThird());
                }
            } else if (R.id.device_seriport_map_group_4 == vId) {// 主板串口名称分组
                String controlType = TcnShareUseData.getInstance().getBoardTypeFourth();

                if (controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])
                        || controlType.equals(TcnConstant.DEVICE_CONTROL_TYPE[4])) {
                    TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_qkstp_board_not_spt));
                } else {
                    mCategoryDialog.show(device_seriport_map_group_4, TcnConstant.SRIPORT_GRP_MAP, TcnShareUseData.getInstance().getSerPortGroupMapFourth());
                }
            } else if (R.id.device_board_baud_rate == vId) {// 主板波特率
                // Baud rates come from the fixed SERIPORT_BAUD_RATE list, with the stored rate as
                // the current selection.
                mCategoryDialog.show(device_board_baud_rate, TcnConstant.SERIPORT_BAUD_RATE, TcnShareUseData.getInstance().getBoardBaudRate());
            } else if (R.id.device_board_seriport_1 == vId) {// 设备所有串口
                // Serial paths are fetched from the device on each tap. A null result shows the
                // cannot-get-ports toast instead of the picker.
                String SERIPORT[] = TcnBoardIF.getInstance().getAllDevicesPath();
                if (SERIPORT != null) {
                    mCategoryDialog.show(device_board_seriport_1, SERIPORT, TcnShareUseData.getInstance().getBoardSerPortFirst());
                } else {
                    TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_qkstp_seriport_not_get));
                }
            } else if (R.id.device_board_seriport_2 == vId) {// 设备所有串口
                String SERIPORT[] = TcnBoardIF.getInstance().getAllDevicesPath();
                if (SERIPORT != null) {
                    mCategoryDialog.show(device_board_seriport_2, SERIPORT, TcnShareUseData.getInstance().getBoardSerPortSecond());
                } else {
                    TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_qkstp_seriport_not_get));
                }
            } else if (R.id.device_uitype == vId) {
                if (2 == alterMode) {// 打开用户选择对话框
                    String[] UIDisPlayTypeArry = null;

                    // Boards [1] to [3] get the short list from getUIDisPlayTypeHongArry, all
                    // others the full list; the current value is the display string from
                    // getUITypeData.
                    String mCruBoard = TcnShareUseData.getInstance().getBoardType();

                    if (mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "--红色主板入口--");
                        UIDisPlayTypeArry = getUIDisPlayTypeHongArry();
                    } else {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "--非红色主板入口--");
                        UIDisPlayTypeArry = getUIDisPlayTypeArry();
                    }

                    // The pick returns through DialogSelectListener under the device_uitype id.
                    mCategoryDialog.show(info_type_check, UIDisPlayTypeArry, getUITypeData());
                }
            }
        }
    }

    /**
     * Handles the two bottom buttons by view id. Both save the whole configuration through
     * setConfig first, and both clear the quick-setup-guide flag and close the dialog at the end.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            int id = v.getId();
            // Back: if the read-me was already seen, the dialog just closes; otherwise the read-me
            // text is requested and m_bIsRead is set. The dismiss at the end runs in either case.
            if (R.id.device_back == id) { // 浏览说明书
                m_bReboot = false;
                TcnBoardIF.getInstance().setConfig(); // 保存所有信息
                if (m_bIsRead) {
                    dismiss(); // 直接进入下一界面
                } else {
                    m_bIsRead = true;
                    TcnBoardIF.getInstance().reqReadMeText();// 去往读取自述文件的界面
                }

                TcnShareUseData.getInstance().setQuickSetupGuideOpen(false);
                dismiss();
            } else if (R.id.device_reboot == id) { // 直接进入下一界面
                String mCruBoard = TcnShareUseData.getInstance().getBoardType();
                if (mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[6]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])
                        || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])
                        || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                } else if (mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
                }
                // The configuration is saved before the reboot or read-me request, so the settings
                // chosen in this dialog are persisted first.
                m_bReboot = true; // 重启前需要保存一下设备所有的配置数据
                TcnBoardIF.getInstance().setConfig(); // 保存所有信息
                // isFastClick guards only the reboot or read-me request. Saving, the machine-info
                // push, the guide flag, the page-size change and the dismiss still run on a rapid
                // second press.
                if (!TcnUtilityUI.isFastClick()) {
                    // Once the read-me has been seen, the device reboots and a power-off toast
                    // appears; before that, the read-me text is requested instead.
                    if (m_bIsRead) {

                        // 直接重启设备
                        TcnBoardIF.getInstance().rebootDevice();
                        TcnUtilityUI.getToast(m_context, getStringSkin(R.string.ui_base_tip_reboot_device_poff));
                    } else {
                        TcnBoardIF.getInstance().reqReadMeText(); // 去往读取自述文件的界面
                    }
                }
                //同步加载主控用户信息
                TcnBoardIF.getInstance().sendAidlMachineInfo();

                TcnShareUseData.getInstance().setQuickSetupGuideOpen(false);
                // A page size of exactly 20 items drops to 8; any other value, such as 12, is
                // kept.
                if (TcnShareUseData.getInstance().getItemCountEveryPage() == 20) {
                    TcnShareUseData.getInstance().setItemCountEveryPage(8);
                }
                dismiss();
            }
        }
    }

    // 用户选择后的情况
    private class DialogSelectListener implements com.tallanor.ui.dialog.SelectDialog.ButtonListener {
        /**
         * Receives the picker's result: v is the row that was passed to SelectDialog.show. Only
         * which equal to 3 saves anything. Rows shown through a converter store code after the
         * reverse converter; serial groups, baud rate and serial paths store code as given.
         */
        @Override
        public void onClick(View v, int which, String code) {
            // A null view has no id to match, so the result is dropped.
            if (v == null) {
                return;
            }

            int vId = v.getId();

            if (R.id.device_screen_size == vId) { // 设备屏幕尺寸
                if (3 == which) {
                    TcnShareUseData.getInstance().setScreenInch(TcnUtility.getScreenInchType(code));
                }
            } else if (R.id.device_orientation == vId) { // 设备屏幕方向
                if (3 == which) {
                    TcnShareUseData.getInstance().setScreenOrientation(TcnUtility.getScreenOrientationType(code));
                }
            } else if (R.id.device_control_type == vId) { // 设备主控板类型
                // Primary board: stores the converted code, then runs setControlType with isInit
                // false, passing the picked code itself. Next, only while the stored baud rate is
                // "-1", it applies QRCODE_SHOW_TYPE[2] for boards [1] to [3], or
                // QRCODE_SHOW_TYPE[16] plus show-by-goods-code for boards [5] to [7].
                if (3 == which) {
                    TcnShareUseData.getInstance().setBoardType(TcnUtility.getBoadType(code));

                    setControlType(false, code); // 设置不同版本控制模式
                    // Any stored baud rate other than "-1" leaves the QR type untouched after a
                    // board change.
                    if ("-1".equals(TcnShareUseData.getInstance().getBoardBaudRate())) {
                        String mCruBoard = TcnShareUseData.getInstance().getBoardType();
                        if (mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])) {
                            TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[2]);
                            // The new QR type is pushed to TcnBoardIF and the QR row text
                            // refreshed, so the board side and the screen match the stored value.
                            TcnBoardIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
                            device_qrcode_type.setButtonText(TcnUtility.getQrcodeTypeShow(TcnShareUseData.getInstance().getQrCodeShowType()));
                        } else if (mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[6]) || mCruBoard.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
                            TcnShareUseData.getInstance().setShowByGoodsCode(true);
                            TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[16]);
                            TcnBoardIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
                            device_qrcode_type.setButtonText(TcnUtility.getQrcodeTypeShow(TcnShareUseData.getInstance().getQrCodeShowType()));
                        }
                    }
                }
            } else if (R.id.device_control_type_2 == vId) { // 主控板类型（再增加一个）
                // Second board: saves it, then setControlTypeSecond derives pay type, key display
                // and data type from this board together with the primary one.
                if (3 == which) {
                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnUtility.getBoadType(code));
                    setControlTypeSecond(code);
                }
            } else if (R.id.device_control_type_3 == vId) { // 主控板类型（再增加一个）
                // Third board: saves it, then setControlTypeThird derives the data type from all
                // three stored boards.
                if (3 == which) {
                    TcnShareUseData.getInstance().setBoardTypeThird(TcnUtility.getBoadType(code));
                    setControlTypeThird(code);
                }
            } else if (R.id.device_control_type_4 == vId) {
                // The fourth board type is saved only; no dependent setting changes.
                if (3 == which) {
                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnUtility.getBoadType(code));
                }
            } else if (R.id.device_server_select == vId) { // 服务器选择
                // Saves the server choice. If the SelfChecker singleton is initialised, it also
                // updates its download flag from V4Util.isV4().
                if (3 == which) {
                    TcnShareUseData.getInstance().setUseCustomerIP(TcnUtility.getCustomerIp(code));
                    if (SelfChecker.getInstance().isInit()) {
                        SelfChecker.getInstance().setDownloadV4(V4Util.isV4());
                    }
                }
            } else if (R.id.device_pay_type == vId) { // 支付方式
                if (3 == which) {
                    TcnShareUseData.getInstance().setPaySystemType(TcnUtility.getPaySystemType(code));
                }
            } else if (R.id.device_qrcode_type == vId) { // 二维码类型
                // The QR type is stored and pushed to TcnBoardIF in the same step, so the board
                // side follows the stored value.
                if (3 == which) {
                    String mTmpCode = TcnUtility.getQrcodeType(code);
                    TcnShareUseData.getInstance().setQrCodeShowType(mTmpCode);
                    TcnBoardIF.getInstance().setShowQrcodeType(mTmpCode);
                }
            } else if (R.id.device_advert_use_type == vId) { // 启用远程广告
                if (3 == which) {
                    // The stored advert type is read back after saving and passed to
                    // TcnBoardIF.setAdType.
                    String advertTypeName = TcnUtility.getRemoutAdvertType(code);
                    TcnShareUseData.getInstance().setRemoteAdvertSystemType(advertTypeName);
                    TcnBoardIF.getInstance().setAdType(TcnShareUseData.getInstance().getRemoteAdvertSystemType());
                }
            } else if (R.id.device_seriport_map_group_1 == vId) { // 主板串口名称分组
                // The serial-group, baud-rate and serial-path rows store code exactly as the
                // picker returned it.
                if (3 == which) {
                    TcnShareUseData.getInstance().setSerPortGroupMapFirst(code);
                }
            } else if (R.id.device_seriport_map_group_2 == vId) { // 主板串口名称分组
                if (3 == which) {
                    TcnShareUseData.getInstance().setSerPortGroupMapSecond(code);
                }
            } else if (R.id.device_seriport_map_group_3 == vId) { // 主板串口名称分组
                if (3 == which) {
                    TcnShareUseData.getInstance().setSerPortGroupMapThird(code);
                }
            } else if (R.id.device_seriport_map_group_4 == vId) { // 主板串口名称分组
                if (3 == which) {
                    TcnShareUseData.getInstance().setSerPortGroupMapFourth(code);
                }
            } else if (R.id.device_board_baud_rate == vId) { // 主板波特率
                if (3 == which) {
                    TcnShareUseData.getInstance().setBoardBaudRate(code);
                }
            } else if (R.id.device_board_seriport_1 == vId) { // 主板串口1
                if (3 == which) {
                    TcnShareUseData.getInstance().setBoardSerPortFirst(code);
                }
            } else if (R.id.device_board_seriport_2 == vId) { // 主板串口2
                if (3 == which) {
                    TcnShareUseData.getInstance().setBoardSerPortSecond(code);
                }
            } else if (R.id.device_uitype == vId) {
                // Stores the number parsed from the picked entry's prefix; an entry starting "21~"
                // sets UI type 21. getUITypeData then stores the matching display string through
                // setUITypeData.
                if (3 == which) {
                    TcnBoardIF.getInstance().setShopUIType(getUITypeFromArryData(code));
                    getUITypeData();
                }
            }
        }
    }

    // 主控参数处理，设置不同的控制方式和设备类别
    private void setControlType(boolean isInit, String controlType) {
        // Applies defaults implied by a board type. For DEVICE_CONTROL_TYPE[1] to [8], [11], [12]
        // and [31] it sets data type, key/slot display, pay type or the multi-QR flag, but only
        // when isInit is false. Type [32] always sets pay [0], DATA_TYPE[44] and baud rate
        // "38400". Any other type, such as [9], always resets lift mode. The pay row is refreshed
        // last.
        if (TcnConstant.DEVICE_CONTROL_TYPE[1].equals(controlType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[2].equals(controlType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[3].equals(controlType)) {
            // For example, board [3] sets DATA_TYPE[1] and KEY_SLOT_DISPLAY_TYPE[1] and turns
            // multi-QR off, leaving the pay type as it was.
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[4].equals(controlType)) {
            // Board [4] switches to DATA_TYPE[0] and PAY_SYSTEM_TYPE[0] but leaves the key/slot
            // display unchanged.
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[0]);
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(controlType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[2]);
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(controlType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[3]);
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(controlType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[4]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[8].equals(controlType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[9]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[11].equals(controlType) || TcnConstant.DEVICE_CONTROL_TYPE[31].equals(controlType)) {

            if (!isInit) {
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[22]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[12].equals(controlType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[23]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[32].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[44]);
            TcnShareUseData.getInstance().setBoardBaudRate("38400");
        } else {
            TcnShareUseData.getInstance().setLiftMode(TcnConstant.LIFT_MODE[0]);
        }
        // Refreshed in every case because several branches above may have changed the pay type.
        device_pay_type.setButtonText(TcnUtility.getPaySystemTypeShow(TcnShareUseData.getInstance().getPaySystemType()));

    }

    // 主控参数处理，设置不同的控制方式和设备类别
    private void setControlTypeSecond(String controlType) {
        // Combines the second board with the stored primary board to pick a data type; e.g. second
        // [5] with primary [6] gives DATA_TYPE[5], and second [7] with primary [5] gives
        // DATA_TYPE[6]. Second types [5] to [8] also set pay [0] and key display [0]. If the
        // primary board is not a listed partner, the data type stays as it was.
        String mBoardType = TcnShareUseData.getInstance().getBoardType();
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[8].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[10]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {

            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {

            }
        } else {
            // Any other second type re-applies the primary board's defaults. For example, with
            // primary [1] the data type returns to DATA_TYPE[1] and multi-QR is turned off.
            setControlType(false, TcnShareUseData.getInstance().getBoardType());
        }
    }

    // 主控参数处理，设置不同的控制方式和设备类别
    private void setControlTypeThird(String controlType) {
        // For a third board of [5], [6] or [7], sets pay [0] and key display [0], then picks the
        // data type from the second and primary boards. Third [6], second [6], primary [6] gives
        // DATA_TYPE[3]; all three [7] gives DATA_TYPE[4]. Any other third type changes nothing; a
        // second or primary board outside [5] to [7] leaves the data type unchanged.
        String mBoardTypeSecond = TcnShareUseData.getInstance().getBoardTypeSecond();

        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            String mBoardType = TcnShareUseData.getInstance().getBoardType();
            // All three [5] gives DATA_TYPE[2], the same as setControlType gives board [5] alone.
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[2]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                }
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            String mBoardType = TcnShareUseData.getInstance().getBoardType();

            // Third [6] with second [5] gives DATA_TYPE[5] when the primary is [5] or [6], and
            // DATA_TYPE[8] when it is [7].
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[3]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                }
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(controlType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            String mBoardType = TcnShareUseData.getInstance().getBoardType();

            // Third [7] with second [5] gives DATA_TYPE[6] when the primary is [5] or [7], and
            // DATA_TYPE[8] when it is [6].
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(mBoardType)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[4]);
                }
            }
        }

    }

    // 获取所选UI类型的值
    private String getUITypeData() {
        // Finds the entry whose number before "~" equals the stored UI type, converts it with
        // TcnBoardIF.showUiType, stores the result through setUITypeData and returns it. Stored
        // type 21 and an entry "21~LUI" convert "21~LUI". With no match, the fixed default text
        // starting "0~" is converted; a null or empty list returns null and stores nothing.
        int mUIype = TcnShareUseData.getInstance().getShopUIType();

        String apkArry[] = getUIDisPlayTypeArry();
        if (apkArry == null) {
            return null;
        }
        if (apkArry.length < 1) {
            return null;
        }

        // 先找到该列表对应的真实表示数字
        int UIType = 0;
        String showString = null;
        String dataString = null;
        // An entry without "~", or whose prefix isDigital rejects, is skipped.
        for (int i = 0; i < apkArry.length; i++) {
            showString = apkArry[i];
            if (showString.contains("~")) {

                dataString = showString.substring(0, showString.indexOf("~"));
                if (TcnBoardIF.getInstance().isDigital(dataString)) {
                    UIType = Integer.parseInt(dataString);
                    if (UIType == mUIype) {
                        // break keeps the matching entry. Every non-matching pass reaches the
                        // reset below, so after the loop dataString holds either the match or
                        // null.
                        dataString = showString;
                        break;
                    }
                }
            }
            dataString = null;
        }

        // No match falls back to the fixed default entry, so a UI type missing from the list still
        // yields a display string.
        if (TextUtils.isEmpty(dataString)) {
            dataString = "0~默认";
        }

        String mTmpCode = TcnBoardIF.getInstance().showUiType(dataString);

        TcnShareUseData.getInstance().setUITypeData(mTmpCode);

        return mTmpCode;
    }

    // 获取机器UI类型------红色专用
    private String[] getUIDisPlayTypeHongArry() {
        // Reduced UI-type list for boards [1] to [3], used only when the UI-type row is tapped.
        // Screen types 5 and 6 get four entries; 7 and 9 add an entry starting "38~"; any other
        // type, including 8 and 10, gets only the default 0 entry. Like the full list, it passes
        // through getUITypeShow.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "-HongArry主板进入-" + TcnBoardIF.getInstance().getScreenType());

        String[] UIDisPlayTypeArry = null;
        if (5 == TcnBoardIF.getInstance().getScreenType() || 6 == TcnBoardIF.getInstance().getScreenType()) {
            UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                    "10~福袋机-Lucky box",//
                    "19~单货道-One selection only", //
                    "21~LUI",//
            };
        } else if (7 == TcnBoardIF.getInstance().getScreenType()) {
            UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                    "10~福袋机-Lucky box",//
                    "19~单货道-One selection only", //
                    "21~LUI",//
                    "38~7寸屏购物车"
            };
        } else if (9 == TcnBoardIF.getInstance().getScreenType()) {
            UIDisPlayTypeArry = new String[]{"0~默认-Default", //
                    "10~福袋机-Lucky box",//
                    "19~单货道-One selection only", //
                    "21~LUI",//
                    "38~10寸屏购物车-Shopping cart-10 inch screen 02"};
        } else {
            UIDisPlayTypeArry = new String[]{"0~默认-Default"};
        }
        String UITypeArry[] = TcnBoardIF.getInstance().getUITypeShow(UIDisPlayTypeArry);

        return UITypeArry;
    }

    // 传入数组得到选择的值
    public int getUITypeFromArryData(String dataStr) {
        // Returns the integer before the first "~" in dataStr. It returns 0 when the list from
        // getUIDisPlayTypeArry is null or empty, when dataStr is empty or has no "~", or when
        // isDigital rejects the prefix; "19~One" gives 19, "LUI" gives 0. The list is checked only
        // for emptiness, so dataStr need not be one of its entries.
        int mUIype = 0;
        String apkArry[] = getUIDisPlayTypeArry();
        if (apkArry == null) {
            return mUIype;
        }
        if (apkArry.length < 1) {
            return mUIype;
        }
        if (TextUtils.isEmpty(dataStr)) {
            return mUIype;
        }
        if (dataStr.contains("~")) {
            dataStr = dataStr.substring(0, dataStr.indexOf("~"));
            if (TcnBoardIF.getInstance().isDigital(dataStr)) {
                mUIype = Integer.parseInt(dataStr);
            }
        }
        return mUIype;
    }

    // 隐藏软件盘
    public void hideKeyboard(Context m_context) {
        // Hides the soft keyboard using the window token of this dialog's decor view. A null
        // context returns at once, and nothing is hidden while the input method manager reports no
        // active input.
        if (m_context == null) {
            return;
        }
        View view = getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 返回string类型资源
     *
     * @param resId 资源ID
     */
    public String getStringSkin(int resId) {
        // Resolves a string id through SkinUtil with the dialog's own context; most labels and
        // toast texts in this dialog are fetched this way.
        return SkinUtil.getSkinString(getContext(), resId);
    }
}
