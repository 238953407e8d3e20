/*
 * A full-screen setup dialog lets an operator choose the machine's screen, control-board,
 * serial-port, server, payment, QR-code, advert and UI-type settings, and saves each choice
 * straight into the TcnShareUseData store. Each setting is a ButtonEdit row that shows the stored
 * value. Pressing a row goes to DeviceInfomButtonClickListener, which opens the one shared
 * SelectDialog with the allowed values. The picked value comes back through DialogSelectListener,
 * which saves it and, for the three board-type rows, derives the data type, pay type and key/slot
 * display through setControlType, setControlTypeSecond and setControlTypeThird. The two bottom
 * buttons use m_bIsRead to request the read-me first and to offer a reboot only after it, and
 * deInit drops every listener and view reference, so the dialog must not be shown again after it.
 */
package com.tallanor.vending.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.dialog.SelectDialog;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

import java.util.Locale;

public class DialogSetDeviceInfo extends Dialog {

    private static final String TAG = "DialogSetDeviceInfo";
    /**
     * Context passed to the constructor and kept for the dialog's whole life. It is used for
     * string lookups, toasts, the shared SelectDialog and the read-me dialog, so it must stay
     * valid while either child dialog can be shown.
     */
    private Context m_context = null;
    /**
     * Set to false in every show and set to true once the read-me dialog has been shown or
     * requested, from showReadMe, ReadMeShowListener or the back button. While it is false, both
     * bottom buttons request the read-me text instead of going on. ReadMeDismissListener switches
     * the buttons to the back/reboot state only when it is true.
     */
    private boolean m_bIsRead = false;
    /**
     * Set to true by the reboot button, set to false by the back button, and reset to false in
     * show.
     */
    private boolean m_bReboot = false;

    private ButtonEdit device_screen_size = null; // 屏幕尺寸
    private ButtonEdit device_orientation = null; // 屏幕方向
    private ButtonEdit device_control_type = null; // 控制串口1类型
    private ButtonEdit device_control_type_2 = null;
    private ButtonEdit device_control_type_3 = null;
    private ButtonEdit device_seriport_map_group_1 = null;//映射组1
    private ButtonEdit device_seriport_map_group_2 = null;//映射组2
    private ButtonEdit device_seriport_map_group_3 = null;//映射组3

    private ButtonEdit device_board_baud_rate = null; // 主板波特率
    private ButtonEdit device_server_select = null; // 服务器选择
    private ButtonEdit device_pay_type = null; // 支付
    private ButtonEdit device_qrcode_type = null; // 二维码生成方式
    private ButtonEdit device_advert_use_type = null; // 广告使用方式
    private ButtonEdit device_board_seriport_1 = null; // 主板串口1
    private ButtonEdit device_board_seriport_2 = null; // 主板串口2
    /**
     * Unlike the other rows, this one is hidden in init when UICommon returns a null or empty
     * display-type array.
     */
    protected ButtonEdit info_type_check = null; //界面显示 type
    /**
     * The single selector shared by every row. Each show call passes the row view, the array of
     * choices and the current value, and the result arrives in DialogSelectListener, which tells
     * rows apart only by the view id. A new row therefore needs a branch in both listeners.
     */
    private SelectDialog mCategoryDialog = null; //类型选择 type

    private Button m_ButtonBack = null; // 返回提示
    private Button m_ButtonNextSet = null; // 下一步设置

    private DialogReadMe m_DialogReadMe = null;
    /**
     * Language code of the default locale, such as "it", "ru", "es" or "ko". init reads it to pick
     * row labels and text sizes, and show reads it again to pass it to Store.
     */
    String locale = null;
    /**
     * dismiss回调
     */
    private ReadMeDismissListener m_DismissListener = new ReadMeDismissListener();
    /**
     * show回调
     */
    private ReadMeShowListener m_ShowListener = new ReadMeShowListener();
    /**
     * 控件点击事件
     */
    private DeviceInfomClickListener m_ClickListener = new DeviceInfomClickListener();
    /**
     * 控件设置点击事件
     */
    private DeviceInfomButtonClickListener m_ButtonClickListener = new DeviceInfomButtonClickListener();
    /**
     * 选择设置点击事件
     */
    private DialogSelectListener m_DialogSelectListener = new DialogSelectListener();

    /**
     * The listener fields above are plain instance initialisers, so Java runs them after
     * super(...) and before init. This is why init can already register them on every row and on
     * the read-me dialog.
     */
    public DialogSetDeviceInfo(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    /**
     * 弹出
     */
    @Override
    public void show() {
        // super.show runs first so the window exists before its soft-input mode is changed. The
        // reset below then runs on every showing, not just the first one.
        super.show();
        Window window = getWindow();
        // Keeps the soft keyboard closed when the dialog opens, even though the rows hold editable
        // text.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String language = Locale.getDefault().getLanguage();
        locale = language;
        // The language is taken again on each show and handed to Store. The text sizes chosen in
        // init are not recomputed, so they still follow the language that was active when the
        // dialog was built.
        Store.setLanguageLocal(m_context, locale, 1);

        // Every showing starts in the "read-me not yet seen" state. The back button is hidden, and
        // the second button is labelled as the read-me step until ReadMeDismissListener relabels
        // it for reboot.
        m_bIsRead = false;
        m_bReboot = false;
        m_ButtonBack.setVisibility(View.GONE);
        m_ButtonNextSet.setText(m_context.getString(R.string.ui_base_qkstp_read_me));
        // With isInit true, most branches of setControlType write nothing. Its last line still
        // refreshes the pay-type row from storage. For board type [32] or an unmatched type, it
        // also writes pay/data type, baud rate or lift mode even here.
        setControlType(true, TcnShareUseData.getInstance().getBoardType());
    }

    /**
     * 解除
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 解除
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 触控
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        }
        // Every event other than ACTION_DOWN goes to the window's view tree first and falls back
        // to the dialog's onTouchEvent only when no view consumes it. ACTION_DOWN uses the base
        // Dialog dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // 设置内容显示
        setContentView(View.inflate(context, UICommon.getInstance().getSetDeviceLayout(), null));

        // Stored after setContentView and before the selector and read-me dialogs are built,
        // because both of them, and every toast and string lookup, use this context.
        m_context = context;

        Window window = getWindow();
        // The fade-in animation id is resolved through Resources.getAnimResourceID, not used as a
        // raw R.anim value.
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog fill the screen. A dimAmount of 0
        // leaves whatever is behind it undimmed.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.0f;
        window.setAttributes(attributes);
        String language = Locale.getDefault().getLanguage();
        locale = language;
        // Built once and reused for every row. Its title, buttons and result listener are set
        // here, so later show calls only pass the data for one row.
        mCategoryDialog = new SelectDialog(m_context, 2);
        mCategoryDialog.setTitle(R.string.ui_base_please_choose);
        mCategoryDialog.setPositiveButton(m_context.getString(R.string.ui_base_ensure));
        mCategoryDialog.setNegativeButton(m_context.getString(R.string.ui_base_cancel));
        mCategoryDialog.setButtonListener(m_DialogSelectListener);

        device_screen_size = (ButtonEdit) findViewById(R.id.device_screen_size); //屏幕尺寸
        // Every row gets button type 2 followed by the same setup: label, text size by language
        // and screen type, the stored value as text, black value text, and the shared
        // m_ButtonClickListener.
        device_screen_size.setButtonType(2);
        device_screen_size.setButtonName(R.string.ui_base_qkstp_screen_size);
        // Text-size rule used by most rows: for "it", screen types 9 or 10 use 18 and 7 or 8 use
        // 16, while any other screen type makes no size call at all. "ru" always uses 16. Every
        // other language uses UICommon's size 26 for the label and size 22 for the value. For
        // example, Italian on screen type 8 gives 16/16, and German on any screen gives 26/22.
        if ("it".equals(locale)) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "--当前语言aa--" + locale);
            if (device_screen_size != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_screen_size.setButtonNameTextSize(18);
                    device_screen_size.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_screen_size.setButtonNameTextSize(16);
                    device_screen_size.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_screen_size != null) {
                device_screen_size.setButtonNameTextSize(16);
                device_screen_size.setButtonEditTextSize(16);
            }
        } else {
            device_screen_size.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_screen_size.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        // The row shows the value currently in TcnShareUseData. DialogSelectListener writes new
        // choices to storage but does not set this text, so a changed value appears here only if
        // SelectDialog or ButtonEdit updates the row.
        device_screen_size.setButtonText(TcnShareUseData.getInstance().getScreenInch());
        device_screen_size.setButtonEditTextColor(Color.BLACK);
        device_screen_size.setButtonListener(m_ButtonClickListener);

        device_orientation = (ButtonEdit) findViewById(R.id.device_orientation); //屏幕方向
        device_orientation.setButtonType(2);
        device_orientation.setButtonName(R.string.ui_base_qkstp_screen_orientation);
        if ("it".equals(locale)) {
            if (device_orientation != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_orientation.setButtonNameTextSize(18);
                    device_orientation.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_orientation.setButtonNameTextSize(16);
                    device_orientation.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_orientation != null) {
                device_orientation.setButtonNameTextSize(16);
                device_orientation.setButtonEditTextSize(16);
            }
        } else {
            device_orientation.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_orientation.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_orientation.setButtonText(TcnShareUseData.getInstance().getScreenOrientation());
        device_orientation.setButtonEditTextColor(Color.BLACK);
        device_orientation.setButtonListener(m_ButtonClickListener);

        device_control_type = (ButtonEdit) findViewById(R.id.device_control_type); //主板类型切换
        device_control_type.setButtonType(2);
        // For "ko", the board-type and port-group rows get fixed English labels instead of string
        // resources. Every other language uses the resource text.
        if (locale.equals("ko")) {
            device_control_type.setButtonName("Control type");
        } else {
            device_control_type.setButtonName(R.string.ui_base_qkstp_control_type);
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "--当前语言--" + locale);
        if ("it".equals(locale)) {
            if (device_control_type != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_control_type.setButtonNameTextSize(18);
                    device_control_type.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_control_type.setButtonNameTextSize(16);
                    device_control_type.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_control_type != null) {
                device_control_type.setButtonNameTextSize(16);
                device_control_type.setButtonEditTextSize(16);
            }
        } else {
            device_control_type.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_control_type.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_control_type.setButtonText(TcnShareUseData.getInstance().getBoardType());
        device_control_type.setButtonEditTextColor(Color.BLACK);
        device_control_type.setButtonListener(m_ButtonClickListener);


        device_seriport_map_group_1 = (ButtonEdit) findViewById(R.id.device_seriport_map_group_1); // 映射组1
        device_seriport_map_group_1.setButtonType(2);
        if (locale.equals("ko")) {
            device_seriport_map_group_1.setButtonName("Seriport1 group");
        } else {
            device_seriport_map_group_1.setButtonName(R.string.ui_base_qkstp_seriport_map_group_1);
        }
        if ("it".equals(locale)) {
            if (device_seriport_map_group_1 != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_1.setButtonNameTextSize(18);
                    device_seriport_map_group_1.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_1.setButtonNameTextSize(16);
                    device_seriport_map_group_1.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale) || "es".equals(locale)) {
            if (device_seriport_map_group_1 != null) {
                device_seriport_map_group_1.setButtonNameTextSize(16);
                device_seriport_map_group_1.setButtonEditTextSize(16);
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_1.setButtonNameTextSize(12);
                    device_seriport_map_group_1.setButtonEditTextSize(12);
                }
            }
        } else {
            device_seriport_map_group_1.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_seriport_map_group_1.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_seriport_map_group_1.setButtonText(TcnShareUseData.getInstance().getSerPortGroupMapFirst());
        device_seriport_map_group_1.setButtonEditTextColor(Color.BLACK);
        device_seriport_map_group_1.setButtonListener(m_ButtonClickListener);


        device_control_type_2 = (ButtonEdit) findViewById(R.id.device_control_type_2); //主板类型切换
        device_control_type_2.setButtonType(2);
        if (locale.equals("ko")) {
            device_control_type_2.setButtonName("Control type 2");
        } else {
            // Rows two and three reuse the first board label with "2" or "3" appended, so all
            // three board rows share one translation.
            device_control_type_2.setButtonName(m_context.getString(R.string.ui_base_qkstp_control_type) + "2");
        }
        if ("it".equals(locale)) {
            if (device_control_type_2 != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_control_type_2.setButtonNameTextSize(18);
                    device_control_type_2.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_control_type_2.setButtonNameTextSize(16);
                    device_control_type_2.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_control_type_2 != null) {
                device_control_type_2.setButtonNameTextSize(16);
                device_control_type_2.setButtonEditTextSize(16);
            }
        } else {
            device_control_type_2.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_control_type_2.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_control_type_2.setButtonText(TcnShareUseData.getInstance().getBoardTypeSecond());
        device_control_type_2.setButtonEditTextColor(Color.BLACK);
        device_control_type_2.setButtonListener(m_ButtonClickListener);

        device_seriport_map_group_2 = (ButtonEdit) findViewById(R.id.device_seriport_map_group_2); // 映射组2
        device_seriport_map_group_2.setButtonType(2);
        if (locale.equals("ko")) {
            device_seriport_map_group_2.setButtonName("Seriport2 group");
        } else {
            device_seriport_map_group_2.setButtonName(R.string.ui_base_qkstp_seriport_map_group_2);
        }
        if ("it".equals(locale)) {
            if (device_seriport_map_group_2 != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_2.setButtonNameTextSize(18);
                    device_seriport_map_group_2.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_2.setButtonNameTextSize(16);
                    device_seriport_map_group_2.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale) || "es".equals(locale)) {
            if (device_seriport_map_group_2 != null) {
                device_seriport_map_group_2.setButtonNameTextSize(16);
                device_seriport_map_group_2.setButtonEditTextSize(16);
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_2.setButtonNameTextSize(12);
                    device_seriport_map_group_2.setButtonEditTextSize(12);
                }
            }
        } else {
            device_seriport_map_group_2.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_seriport_map_group_2.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_seriport_map_group_2.setButtonText(TcnShareUseData.getInstance().getSerPortGroupMapSecond());
        device_seriport_map_group_2.setButtonEditTextColor(Color.BLACK);
        device_seriport_map_group_2.setButtonListener(m_ButtonClickListener);

        device_control_type_3 = (ButtonEdit) findViewById(R.id.device_control_type_3); //主板类型切换
        device_control_type_3.setButtonType(2);
        if (locale.equals("ko")) {
            device_control_type_3.setButtonName("Control type 3");
        } else {
            device_control_type_3.setButtonName(m_context.getString(R.string.ui_base_qkstp_control_type) + "3");
        }
        if ("it".equals(locale)) {
            if (device_control_type_3 != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_control_type_3.setButtonNameTextSize(18);
                    device_control_type_3.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_control_type_3.setButtonNameTextSize(16);
                    device_control_type_3.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_control_type_3 != null) {
                device_control_type_3.setButtonNameTextSize(16);
                device_control_type_3.setButtonEditTextSize(16);
            }
        } else {
            device_control_type_3.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_control_type_3.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_control_type_3.setButtonText(TcnShareUseData.getInstance().getBoardTypeThird());
        device_control_type_3.setButtonEditTextColor(Color.BLACK);
        device_control_type_3.setButtonListener(m_ButtonClickListener);

        device_seriport_map_group_3 = (ButtonEdit) findViewById(R.id.device_seriport_map_group_3); // 映射组3
        device_seriport_map_group_3.setButtonType(2);
        if (locale.equals("ko")) {
            device_seriport_map_group_3.setButtonName("Seriport3 group");
        } else {
            device_seriport_map_group_3.setButtonName(R.string.ui_base_qkstp_seriport_map_group_3);
        }
        if ("it".equals(locale)) {
            if (device_seriport_map_group_3 != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_3.setButtonNameTextSize(18);
                    device_seriport_map_group_3.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_3.setButtonNameTextSize(16);
                    device_seriport_map_group_3.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale) || "es".equals(locale)) {
            if (device_seriport_map_group_3 != null) {
                device_seriport_map_group_3.setButtonNameTextSize(16);
                device_seriport_map_group_3.setButtonEditTextSize(16);
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_seriport_map_group_3.setButtonNameTextSize(12);
                    device_seriport_map_group_3.setButtonEditTextSize(12);
                }
            }
        } else {
            device_seriport_map_group_3.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_seriport_map_group_3.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_seriport_map_group_3.setButtonText(TcnShareUseData.getInstance().getSerPortGroupMapThird());
        device_seriport_map_group_3.setButtonEditTextColor(Color.BLACK);
        device_seriport_map_group_3.setButtonListener(m_ButtonClickListener);

        device_board_baud_rate = (ButtonEdit) findViewById(R.id.device_board_baud_rate); // 主板波特率
        device_board_baud_rate.setButtonType(2);
        device_board_baud_rate.setButtonName(R.string.ui_base_qkstp_board_baud_rate);
        if ("it".equals(locale)) {
            if (device_board_baud_rate != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_board_baud_rate.setButtonNameTextSize(18);
                    device_board_baud_rate.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_board_baud_rate.setButtonNameTextSize(16);
                    device_board_baud_rate.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_board_baud_rate != null) {
                device_board_baud_rate.setButtonNameTextSize(16);
                device_board_baud_rate.setButtonEditTextSize(16);
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_board_baud_rate.setButtonNameTextSize(12);
                    device_board_baud_rate.setButtonEditTextSize(12);
                }
            }
        } else {
            device_board_baud_rate.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_board_baud_rate.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_board_baud_rate.setButtonText(TcnShareUseData.getInstance().getBoardBaudRate());
        device_board_baud_rate.setButtonEditTextColor(Color.BLACK);
        device_board_baud_rate.setButtonListener(m_ButtonClickListener);

        //UI显示类型选择
        info_type_check = (ButtonEdit) findViewById(R.id.device_uitype);
        // The row is shown only when UICommon offers at least one display type. A null array and
        // an empty array both hide it. This check always uses the standard array, while the click
        // handler may offer the alternative array for board types [1]–[3].
        if (UICommon.getInstance().getUIDisPlayTypeArry() != null) {
            if (UICommon.getInstance().getUIDisPlayTypeArry().length <= 0) {
                info_type_check.setVisibility(View.GONE);
            } else {
                info_type_check.setVisibility(View.VISIBLE);
            }
        } else {
            if (info_type_check != null) {
                info_type_check.setVisibility(View.GONE);
            }
        }
        info_type_check.setButtonType(2);
        info_type_check.setButtonName(R.string.app_ui_type_chout);
        if ("it".equals(locale)) {
            if (info_type_check != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    info_type_check.setButtonNameTextSize(18);
                    info_type_check.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    info_type_check.setButtonNameTextSize(16);
                    info_type_check.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (info_type_check != null) {
                info_type_check.setButtonNameTextSize(16);
                info_type_check.setButtonEditTextSize(16);
            }
        } else {
            info_type_check.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            info_type_check.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        info_type_check.setButtonEditTextColor(Color.BLACK);
        info_type_check.setButtonListener(m_ButtonClickListener);

        // Shows the current UI type as UICommon reports it. A choice made later is passed to
        // TcnVendIF.setShopUIType and is not written back here.
        info_type_check.setButtonText(UICommon.getInstance().getUITypeData());

        device_server_select = (ButtonEdit) findViewById(R.id.device_server_select); // 服务器选择
        device_server_select.setButtonType(2);
        device_server_select.setButtonName(R.string.ui_base_qkstp_server_select);
        if ("it".equals(locale)) {
            if (device_server_select != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_server_select.setButtonNameTextSize(18);
                    device_server_select.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_server_select.setButtonNameTextSize(16);
                    device_server_select.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_server_select != null) {
                device_server_select.setButtonNameTextSize(16);
                device_server_select.setButtonEditTextSize(16);
            }
        } else {
            device_server_select.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_server_select.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_server_select.setButtonText(TcnShareUseData.getInstance().getUseCustomerIP());
        device_server_select.setButtonEditTextColor(Color.BLACK);
        device_server_select.setButtonListener(m_ButtonClickListener);

        device_pay_type = (ButtonEdit) findViewById(R.id.device_pay_type); // 支付方式选择
        device_pay_type.setButtonType(2);
        device_pay_type.setButtonName(R.string.ui_base_qkstp_pay_type);
        if ("it".equals(locale)) {
            if (device_pay_type != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_pay_type.setButtonNameTextSize(18);
                    device_pay_type.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_pay_type.setButtonNameTextSize(16);
                    device_pay_type.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_pay_type != null) {
                device_pay_type.setButtonNameTextSize(16);
                device_pay_type.setButtonEditTextSize(16);
            }
        } else {
            device_pay_type.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_pay_type.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_pay_type.setButtonText(TcnShareUseData.getInstance().getPaySystemType());
        device_pay_type.setButtonEditTextColor(Color.BLACK);
        device_pay_type.setButtonListener(m_ButtonClickListener);

        device_qrcode_type = (ButtonEdit) findViewById(R.id.device_qrcode_type); // 二维码生成方式
        device_qrcode_type.setButtonType(2);
        device_qrcode_type.setButtonName(R.string.ui_base_qkstp_qrcode_type);
        if ("it".equals(locale)) {
            if (device_qrcode_type != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_qrcode_type.setButtonNameTextSize(18);
                    device_qrcode_type.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_qrcode_type.setButtonNameTextSize(16);
                    device_qrcode_type.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_qrcode_type != null) {
                device_qrcode_type.setButtonNameTextSize(16);
                device_qrcode_type.setButtonEditTextSize(16);
            }
        } else {
            device_qrcode_type.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_qrcode_type.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_qrcode_type.setButtonText(TcnShareUseData.getInstance().getQrCodeShowType());
        device_qrcode_type.setButtonEditTextColor(Color.BLACK);
        device_qrcode_type.setButtonListener(m_ButtonClickListener);

        device_advert_use_type = (ButtonEdit) findViewById(R.id.device_advert_use_type); // 广告使用方式
        device_advert_use_type.setButtonType(2);
        device_advert_use_type.setButtonName(R.string.ui_base_qkstp_advert_use_type);
        if ("it".equals(locale)) {
            if (device_advert_use_type != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_advert_use_type.setButtonNameTextSize(18);
                    device_advert_use_type.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_advert_use_type.setButtonNameTextSize(16);
                    device_advert_use_type.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_advert_use_type != null) {
                device_advert_use_type.setButtonNameTextSize(16);
                device_advert_use_type.setButtonEditTextSize(16);
            }
        } else {
            device_advert_use_type.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_advert_use_type.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_advert_use_type.setButtonText(TcnShareUseData.getInstance().getRemoteAdvertSystemType());
        device_advert_use_type.setButtonEditTextColor(Color.BLACK);
        device_advert_use_type.setButtonListener(m_ButtonClickListener);

        device_board_seriport_1 = (ButtonEdit) findViewById(R.id.device_board_seriport_1); // 串口1
        device_board_seriport_1.setButtonType(2);
        device_board_seriport_1.setButtonName(R.string.ui_base_qkstp_board_seriport_1);
        if ("it".equals(locale)) {
            if (device_board_seriport_1 != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_board_seriport_1.setButtonNameTextSize(18);
                    device_board_seriport_1.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_board_seriport_1.setButtonNameTextSize(16);
                    device_board_seriport_1.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            if (device_board_seriport_1 != null) {
                device_board_seriport_1.setButtonNameTextSize(16);
                device_board_seriport_1.setButtonEditTextSize(16);
            }
        } else {
            device_board_seriport_1.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_board_seriport_1.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_board_seriport_1.setButtonText(TcnShareUseData.getInstance().getBoardSerPortFirst());
        device_board_seriport_1.setButtonEditTextColor(Color.BLACK);
        device_board_seriport_1.setButtonListener(m_ButtonClickListener);

        device_board_seriport_2 = (ButtonEdit) findViewById(R.id.device_board_seriport_2); // 串口2
        device_board_seriport_2.setButtonType(2);
        device_board_seriport_2.setButtonName(R.string.ui_base_qkstp_board_seriport_2);
        if ("it".equals(locale)) {
            if (device_board_seriport_2 != null) {
                if (9 == TcnVendIF.getInstance().getScreenType() || 10 == TcnVendIF.getInstance().getScreenType()) {
                    device_board_seriport_2.setButtonNameTextSize(18);
                    device_board_seriport_2.setButtonEditTextSize(18);
                }
                if (7 == TcnVendIF.getInstance().getScreenType() || 8 == TcnVendIF.getInstance().getScreenType()) {
                    device_board_seriport_2.setButtonNameTextSize(16);
                    device_board_seriport_2.setButtonEditTextSize(16);
                }
            }
        } else if ("ru".equals(locale)) {
            device_board_seriport_2.setButtonNameTextSize(16);
            device_board_seriport_2.setButtonEditTextSize(16);
        } else {
            device_board_seriport_2.setButtonNameTextSize(UICommon.getInstance().getTextSize26());
            device_board_seriport_2.setButtonEditTextSize(UICommon.getInstance().getTextSize22());
        }
        device_board_seriport_2.setButtonText(TcnShareUseData.getInstance().getBoardSerPortSecond());
        device_board_seriport_2.setButtonEditTextColor(Color.BLACK);
        device_board_seriport_2.setButtonListener(m_ButtonClickListener);

        m_ButtonBack = (Button) findViewById(R.id.device_back); // 返回
        m_ButtonBack.setOnClickListener(m_ClickListener);

        // Despite its field name, this is the device_reboot button. Its label and action change
        // with m_bIsRead: it requests the read-me first and reboots afterwards.
        m_ButtonNextSet = (Button) findViewById(R.id.device_reboot); // 重启
        m_ButtonNextSet.setOnClickListener(m_ClickListener);

        // The read-me dialog is created once. Its show and dismiss listeners keep m_bIsRead and
        // the two bottom buttons in step with it.
        m_DialogReadMe = new DialogReadMe(m_context); // 说明信息
        m_DialogReadMe.setOnDismissListener(m_DismissListener);
        m_DialogReadMe.setOnShowListener(m_ShowListener);
    }

    /**
     * 解除
     */
    public void deInit() {
        // Each row's listener is removed before its field is nulled, so the ButtonEdit stops
        // calling back into this dialog. After deInit, show would dereference the nulled buttons,
        // so deInit must be the last call on this dialog.
        if (mCategoryDialog != null) {
            mCategoryDialog.deInit();
            mCategoryDialog = null;
        }
        if (device_screen_size != null) {
            device_screen_size.removeButtonListener();
            device_screen_size = null;
        }
        if (device_orientation != null) {
            device_orientation.removeButtonListener();
            device_orientation = null;
        }
        if (device_control_type != null) {
            device_control_type.removeButtonListener();
            device_control_type = null;
        }
        if (device_control_type_2 != null) {
            device_control_type_2.removeButtonListener();
            device_control_type_2 = null;
        }
        if (device_control_type_3 != null) {
            device_control_type_3.removeButtonListener();
            device_control_type_3 = null;
        }
        if (device_seriport_map_group_1 != null) {
            device_seriport_map_group_1.removeButtonListener();
            device_seriport_map_group_1 = null;
        }
        if (device_seriport_map_group_2 != null) {
            device_seriport_map_group_2.removeButtonListener();
            device_seriport_map_group_2 = null;
        }
        if (device_seriport_map_group_3 != null) {
            device_seriport_map_group_3.removeButtonListener();
            device_seriport_map_group_3 = null;
        }
        if (device_board_baud_rate != null) {
            device_board_baud_rate.removeButtonListener();
            device_board_baud_rate = null;
        }
        if (info_type_check != null) {
            info_type_check.removeButtonListener();
            info_type_check = null;
        }
        if (device_server_select != null) {
            device_server_select.removeButtonListener();
            device_server_select = null;
        }
        if (device_pay_type != null) {
            device_pay_type.removeButtonListener();
            device_pay_type = null;
        }
        if (device_qrcode_type != null) {
            device_qrcode_type.removeButtonListener();
            device_qrcode_type = null;
        }
        if (device_advert_use_type != null) {
            device_advert_use_type.removeButtonListener();
            device_advert_use_type = null;
        }
        if (device_board_seriport_1 != null) {
            device_board_seriport_1.removeButtonListener();
            device_board_seriport_1 = null;
        }
        if (device_board_seriport_2 != null) {
            device_board_seriport_2.removeButtonListener();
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
        // The read-me listeners are cleared before its own deInit because the bottom-button fields
        // are already null at this point. A dismiss callback reaching ReadMeDismissListener after
        // this would dereference m_ButtonBack.
        if (m_DialogReadMe != null) {
            m_DialogReadMe.setOnDismissListener(null);
            m_DialogReadMe.setOnShowListener(null);
            m_DialogReadMe.deInit();
            m_DialogReadMe = null;
        }
    }

    /**
     * 监听editText外部点击
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for an EditText when the touch falls outside its rectangle, taken from
        // its position in the window plus its width and height. Any other view, or null, gives
        // false. The bounds are strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at window position (100,200) measuring 300×50 spans x 100–400
            // and y 200–250. A touch at (150,220) is inside, so the method returns false. A touch
            // at (100,220) lies on the left edge, so it returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 弹出
     */
    public void showReadMe(String strMessage) {
        // A null message, or one shorter than 5 characters, closes the whole setup dialog instead
        // of showing the read-me. For example, "abcd" dismisses, while "abcde" opens the read-me
        // and marks it as read.
        if ((null == strMessage) || (strMessage.length() < 5)) {
            this.dismiss();
        } else {
            // The flag is set before showing, so it is already true even if m_DialogReadMe is null
            // and nothing appears.
            m_bIsRead = true;
            if (null != m_DialogReadMe) {
                m_DialogReadMe.show(strMessage);
            }
        }
    }

    /**
     * 设置控制类型
     *
     * @param strType 类型
     */
    private void setControlType(boolean isInit, String strType) {
        // Maps the first board's type to the dependent settings stored in TcnShareUseData: data
        // type, key/slot display type, pay system type and multi-QR flag. Types [1], [2] and [3]
        // all get DATA_TYPE[1] and differ only in key/slot display ([0], [2] and [1]). Type [4]
        // gets DATA_TYPE[0] and pay type [0]. Types [5], [6], [7] and [8] get DATA_TYPE[2], [3],
        // [4] and [9], and [11] or [31] gets [22]. For example, choosing [6] stores DATA_TYPE[3],
        // pay type [0] and key/slot display [0].
        if (TcnConstant.DEVICE_CONTROL_TYPE[1].equals(strType)) {
            // With isInit true, as called from show, the matched branches above [32] store
            // nothing. Only the pay-type row text at the end is refreshed.
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[2].equals(strType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[3].equals(strType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[4].equals(strType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[0]);
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setMultiQRCodeInOne(false);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[2]);
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[3]);
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[4]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[8].equals(strType)) {
            if (!isInit) {
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[9]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[11].equals(strType)
                || TcnConstant.DEVICE_CONTROL_TYPE[31].equals(strType)) {
            // Types [11] and [31] share one branch and therefore produce identical settings.
            if (!isInit) {
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[22]);
                TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            }
        } else {
            // Type [12] maps to DATA_TYPE[23] and keeps the isInit guard like the branches above.
            if (TcnConstant.DEVICE_CONTROL_TYPE[12].equals(strType)) {
                if (!isInit) {
                    TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[23]);
                    TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
                }
            }  else if (TcnConstant.DEVICE_CONTROL_TYPE[32].equals(strType)) {
                // Type [32] has no isInit guard, so opening the dialog with this board type stored
                // rewrites pay type [0], DATA_TYPE[44] and a baud rate of "38400" each time.
                TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[44]);
                TcnShareUseData.getInstance().setBoardBaudRate("38400");
            } else {
                // Any type not matched above, including a null one, resets the lift mode to
                // LIFT_MODE[0]. This write also ignores isInit, so show performs it for such a
                // stored type.
                TcnShareUseData.getInstance().setLiftMode(TcnConstant.LIFT_MODE[0]);
            }
        }
        // Runs on every path, including isInit, so the pay-type row always matches storage after
        // this call. setControlTypeSecond and setControlTypeThird reach this refresh only through
        // the else branch of setControlTypeSecond.
        device_pay_type.setButtonText(TcnShareUseData.getInstance().getPaySystemType());
    }

    /**
     * 设置控制类型
     * 第二块主板类型
     *
     * @param strType 类型
     */
    private void setControlTypeSecond(String strType) {
        // The second board's data type is derived from the pair it forms with the first board's
        // stored type. The first board's type is read from storage, not passed in.
        String strType1 = TcnShareUseData.getInstance().getBoardType();

        // Pairs of different types [5], [6] and [7] map to DATA_TYPE[5] for {5,6}, [6] for {5,7}
        // and [7] for {6,7}, whichever board holds which type. When both boards have the same
        // type, such as 5 and 5, no data type is written, so the value setControlType stored for
        // the first board (DATA_TYPE[2] for type 5) is kept.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strType1)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strType1)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strType1)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strType1)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strType1)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strType1)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[8].equals(strType)) {
            // For type [8], only a first board of type [5] changes the data type, to
            // DATA_TYPE[10]. With [6] or [7] on the first board, only pay type and key/slot
            // display are written.
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strType1)) {
                TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[10]);
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strType1)) {

            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strType1)) {

            }
        } else {
            // Any other second-board type re-applies the first board's own settings with isInit
            // false. For example, choosing [1] for board two rewrites everything derived from
            // board one's type and refreshes the pay-type row.
            setControlType(false, TcnShareUseData.getInstance().getBoardType());
        }
    }

    /**
     * 设置控制类型
     * 第三块主板类型，结合第一、第二块主板类型决定数据类型
     *
     * @param strType 类型
     */
    private void setControlTypeThird(String strType) {
        // Third-board rule: the stored data type is looked up from three values, this board's
        // type, the second board's type and the first board's type. Only types [5], [6] and [7]
        // are handled here. If all three are the same, the result is the single-board value that
        // setControlType uses: 5,5,5 gives DATA_TYPE[2], 6,6,6 gives [3] and 7,7,7 gives [4]. If
        // exactly two different types are present, the result is the pair value from
        // setControlTypeSecond: {5,6} gives [5], {5,7} gives [6] and {6,7} gives [7]. For example,
        // third 7, second 5, first 7 gives DATA_TYPE[6]. When all three types differ, the value
        // is DATA_TYPE[8], whatever the order.
        String strTypeSecond = TcnShareUseData.getInstance().getBoardTypeSecond();
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strType)) {
            // Pay type [0] and key/slot display [0] are written whenever this board is [5], [6] or
            // [7]. If the second or first board holds some other type, no inner branch matches and
            // the data type stays unchanged. Third-board types other than [5], [6] and [7] change
            // nothing at all.
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            String strTypeFirst = TcnShareUseData.getInstance().getBoardType();
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[2]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                }
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            String strTypeFirst = TcnShareUseData.getInstance().getBoardType();
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[3]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                }
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strType)) {
            TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
            TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
            String strTypeFirst = TcnShareUseData.getInstance().getBoardType();
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[8]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                }
            } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeSecond)) {
                if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[6]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[7]);
                } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strTypeFirst)) {
                    TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[4]);
                }
            }
        }
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideKeyboard(Context cCallContext) {
        // A null context means there is no input-method service to ask, so the call does nothing.
        if (cCallContext == null) {
            return;
        }

        View windowView = getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) cCallContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input-method manager reports itself active, using this
        // dialog's decor view token so the dialog's own input is the one closed.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(windowView.getWindowToken(), 0);
        }
    }

    /**
     * dismiss回调
     */
    private class ReadMeDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs for every close of the read-me dialog. Since ReadMeShowListener sets m_bIsRead,
            // any read-me that was actually shown switches the page to its final state: back
            // button visible and the second button labelled for reboot.
            if (m_bIsRead) {
                m_ButtonBack.setVisibility(View.VISIBLE);
                m_ButtonNextSet.setText(R.string.ui_base_machine_reboot);
            }
        }
    }

    /**
     * show回调
     */
    private class ReadMeShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            // Marks the read-me as seen as soon as it appears, whichever path opened it.
            m_bIsRead = true;
        }
    }


    private class DialogSelectListener implements SelectDialog.ButtonListener {

        @Override
        public void onClick(View v, int iIndex, String strValue) {
            // The view is the row that opened the selector, and its id decides which setting the
            // value belongs to. A null view is ignored.
            if (null == v) {
                return;
            }
            int iWidgetId = v.getId();

            // Every branch stores the value only when the selector reports index 3. Any other
            // index leaves storage untouched.
            if (R.id.device_screen_size == iWidgetId) {
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setScreenInch(strValue);
                }
            } else if (R.id.device_orientation == iWidgetId) {
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setScreenOrientation(strValue);
                }
            } else if (R.id.device_control_type == iWidgetId) {
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setBoardType(strValue);
                    // The board type is saved before setControlType runs, and setControlType runs
                    // before the baud-rate check below. For type [32], that order means the
                    // "38400" it writes is already stored when the check reads the baud rate, so
                    // the QR defaults below are skipped.
                    setControlType(false, strValue);
                    // QR defaults are applied only when the stored baud rate reads "-1". Types
                    // [1]–[3] get QR show type [2], and types [5]–[7] also turn on
                    // show-by-goods-code with QR show type [16]. Each result is pushed to
                    // TcnVendIF and written to the QR row.
                    if ("-1".equals(TcnShareUseData.getInstance().getBoardBaudRate())) {
                        String stType = TcnShareUseData.getInstance().getBoardType();
                        // The type is read back from storage. It matches strValue as long as
                        // setBoardType stores the value unchanged.
                        if (stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) ||
                                stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) ||
                                stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])) {
                            TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[2]);
                            TcnVendIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
                            device_qrcode_type.setButtonText(TcnShareUseData.getInstance().getQrCodeShowType());
                        } else if (stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) ||
                                stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[6]) ||
                                stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
                            TcnShareUseData.getInstance().setShowByGoodsCode(true);
                            TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[16]);
                            TcnVendIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
                            device_qrcode_type.setButtonText(TcnShareUseData.getInstance().getQrCodeShowType());
                        }
                    }
                }
            } else if (R.id.device_control_type_2 == iWidgetId) {
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setBoardTypeSecond(strValue);
                    // Saved first because setControlTypeSecond reads both board types from
                    // storage. The first board's type comes from storage, and the new value is
                    // passed in.
                    setControlTypeSecond(strValue);
                }
            } else if (R.id.device_control_type_3 == iWidgetId) {
                if (3 == iIndex) {
                    // Saved before deriving, so that setControlTypeThird sees the new value
                    // alongside the first and second board types it reads from storage.
                    TcnShareUseData.getInstance().setBoardTypeThird(strValue);
                    setControlTypeThird(strValue);
                }
            } else if (R.id.device_server_select == iWidgetId) { // 服务器选择
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setUseCustomerIP(strValue);
                }
            } else if (R.id.device_pay_type == iWidgetId) { // 支付方式选择
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setPaySystemType(strValue);
                }
            } else if (R.id.device_qrcode_type == iWidgetId) { // 二维码生成方式
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setQrCodeShowType(strValue);
                    // The QR choice is stored and also applied to TcnVendIF at once, so the change
                    // does not wait for a restart.
                    TcnVendIF.getInstance().setShowQrcodeType(strValue);
                }
            } else if (R.id.device_advert_use_type == iWidgetId) { // 广告选择方式
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setRemoteAdvertSystemType(strValue);
                    // The advert type is read back from storage after saving, so TcnVendIF
                    // receives the stored form of the value.
                    TcnVendIF.getInstance().setAdType(TcnShareUseData.getInstance().getRemoteAdvertSystemType());
                }
            } else if (R.id.device_seriport_map_group_1 == iWidgetId) { // 映射组1
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setSerPortGroupMapFirst(strValue);
                }
            } else if (R.id.device_seriport_map_group_2 == iWidgetId) { // 映射组2
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setSerPortGroupMapSecond(strValue);
                }
            } else if (R.id.device_seriport_map_group_3 == iWidgetId) { // 映射组3
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setSerPortGroupMapThird(strValue);
                }
            } else if (R.id.device_board_baud_rate == iWidgetId) { // 主板波特率
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setBoardBaudRate(strValue);
                }
            } else if (R.id.device_board_seriport_1 == iWidgetId) { // 串口1
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setBoardSerPortFirst(strValue);
                }
            } else if (R.id.device_board_seriport_2 == iWidgetId) { // 串口2
                if (3 == iIndex) {
                    TcnShareUseData.getInstance().setBoardSerPortSecond(strValue);
                }
            } else if (R.id.device_uitype == iWidgetId) { // 界面显示类型
                if (3 == iIndex) {
                    // The chosen label is turned into a UI type by UICommon and applied directly.
                    // Nothing is written to TcnShareUseData in this branch.
                    TcnVendIF.getInstance().setShopUIType(UICommon.getInstance().getUITypeFromArryData(strValue));
                }
            }
        }

    }

    private class DeviceInfomButtonClickListener implements ButtonEdit.ButtonListener {

        @Override
        public void onClick(View v, int iIndex) {
            if (null == v) {
                return;
            }
            // Rows for screen size, orientation, the three board types, server, pay type and UI
            // type open the selector only for index 2. The QR, advert, port-group, baud-rate and
            // serial-port rows open it for any index.
            int iWidgetId = v.getId();

            if (R.id.device_screen_size == iWidgetId) {
                if (2 == iIndex) {
                    mCategoryDialog.show(device_screen_size, TcnCommon.SCREEN_INCH, TcnShareUseData.getInstance().getScreenInch());
                }
            } else if (R.id.device_orientation == iWidgetId) {
                if (2 == iIndex) {
                    mCategoryDialog.show(device_orientation, TcnCommon.SCREEN_ORIENTATION, TcnShareUseData.getInstance().getScreenOrientation());
                }
            } else if (R.id.device_control_type == iWidgetId) {
                if (2 == iIndex) {
                    mCategoryDialog.show(device_control_type, TcnConstant.DEVICE_CONTROL_TYPE, TcnShareUseData.getInstance().getBoardType());
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--主板类型--");
                }
            } else if (R.id.device_control_type_2 == iWidgetId) {
                if (2 == iIndex) {
                    mCategoryDialog.show(device_control_type_2, TcnConstant.DEVICE_CONTROL_TYPE, TcnShareUseData.getInstance().getBoardTypeSecond());
                }
            } else if (R.id.device_control_type_3 == iWidgetId) {
                if (2 == iIndex) {
                    mCategoryDialog.show(device_control_type_3, TcnConstant.DEVICE_CONTROL_TYPE, TcnShareUseData.getInstance().getBoardTypeThird());
                }
            } else if (R.id.device_server_select == iWidgetId) {
                if (2 == iIndex) {
                    mCategoryDialog.show(device_server_select, TcnConstant.USE_TCN_OR_CUSTOMER_IP, TcnShareUseData.getInstance().getUseCustomerIP());
                }
            } else if (R.id.device_pay_type == iWidgetId) {
                if (2 == iIndex) {
                    // Pay-type selection is offered only while the stored data type equals
                    // DATA_TYPE[1]. Otherwise a "not supported" toast appears. In this dialog,
                    // DATA_TYPE[1] is set by setControlType for board types [1], [2] and [3].
                    if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[1])) {
                        mCategoryDialog.show(device_pay_type, TcnConstant.PAY_SYSTEM_TYPE, TcnShareUseData.getInstance().getPaySystemType());
                    } else {
                        TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_qkstp_board_not_spt));
                    }
                }
            } else if (R.id.device_qrcode_type == iWidgetId) {
                // All three board-type rows offer the same full DEVICE_CONTROL_TYPE list. Each
                // differs only in which stored value is preselected.
                mCategoryDialog.show(device_qrcode_type, TcnConstant.QRCODE_SHOW_TYPE, TcnShareUseData.getInstance().getQrCodeShowType());
            } else if (R.id.device_advert_use_type == iWidgetId) {
                mCategoryDialog.show(device_advert_use_type, TcnConstant.REMOUT_ADVERT_TYPE, TcnShareUseData.getInstance().getRemoteAdvertSystemType());
            } else if (R.id.device_seriport_map_group_1 == iWidgetId) {
                String stType = TcnShareUseData.getInstance().getBoardType();
                // Port-group mapping is refused with a toast when the matching board (first,
                // second or third) has type [1], [2], [3] or [4]. Every other type, including ones
                // not handled by the setControlType methods, opens the mapping list.
                if (stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[4])) {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_qkstp_board_not_spt));
                } else {
                    mCategoryDialog.show(device_seriport_map_group_1, TcnConstant.SRIPORT_GRP_MAP, TcnShareUseData.getInstance().getSerPortGroupMapFirst());
                }
            } else if (R.id.device_seriport_map_group_2 == iWidgetId) {
                String stType = TcnShareUseData.getInstance().getBoardTypeSecond();
                if (stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[4])) {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_qkstp_board_not_spt));
                } else {
                    mCategoryDialog.show(device_seriport_map_group_2, TcnConstant.SRIPORT_GRP_MAP, TcnShareUseData.getInstance().getSerPortGroupMapSecond());
                }
            } else if (R.id.device_seriport_map_group_3 == iWidgetId) {
                String stType = TcnShareUseData.getInstance().getBoardTypeThird();
                if (stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3]) ||
                        stType.equals(TcnConstant.DEVICE_CONTROL_TYPE[4])) {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_qkstp_board_not_spt));
                } else {
                    mCategoryDialog.show(device_seriport_map_group_3, TcnConstant.SRIPORT_GRP_MAP, TcnShareUseData.getInstance().getSerPortGroupMapThird());
                }
            } else if (R.id.device_board_baud_rate == iWidgetId) {
                mCategoryDialog.show(device_board_baud_rate, TcnConstant.SERIPORT_BAUD_RATE, TcnShareUseData.getInstance().getBoardBaudRate());
            } else if (R.id.device_board_seriport_1 == iWidgetId) {
                // The serial-port choices are the device paths TcnVendIF reports when the row is
                // pressed, not a fixed list. A null result shows a "serial port not found" toast.
                // Both serial-port rows fetch the list separately.
                String[] pathname = TcnVendIF.getInstance().getAllDevicesPath();
                if (pathname != null) {
                    mCategoryDialog.show(device_board_seriport_1, pathname, TcnShareUseData.getInstance().getBoardSerPortFirst());
                } else {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_qkstp_seriport_not_get));
                }
            } else if (R.id.device_board_seriport_2 == iWidgetId) {
                String[] pathname = TcnVendIF.getInstance().getAllDevicesPath();
                if (pathname != null) {
                    mCategoryDialog.show(device_board_seriport_2, pathname, TcnShareUseData.getInstance().getBoardSerPortSecond());
                } else {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_qkstp_seriport_not_get));
                }
            } else if (R.id.device_uitype == iWidgetId) { // 界面显示类型
                if (2 == iIndex) {
                    // The first board's type decides which display-type list is offered: types
                    // [1]–[3] get UICommon's alternative array, and all others get the standard
                    // one. Either array is passed to the selector as is, even when null.
                    String boardType = TcnShareUseData.getInstance().getBoardType();
                    String[] uiDisplayTypeArray = null;
                    if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[1]) ||
                            boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[2]) ||
                            boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[3])) {   //红色主控
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--红色主板入口--");
                        uiDisplayTypeArray = UICommon.getInstance().getUIDisPlayTypeHongArry();
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--非红色主板入口--");
                        uiDisplayTypeArray = UICommon.getInstance().getUIDisPlayTypeArry();
                    }
                    mCategoryDialog.show(info_type_check, uiDisplayTypeArray, UICommon.getInstance().getUITypeData());
                }
            }
        }
    }

    private class DeviceInfomClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (null == v) {
                return;
            }
            int iWidgetId = v.getId();

            // Back applies the configuration through TcnVendIF, clears the quick-setup-guide flag
            // and closes the dialog in both cases. When the read-me has not been seen, it first
            // marks it as read and requests the read-me text. When it has been seen, dismiss is
            // called twice.
            if (R.id.device_back == iWidgetId) {
                m_bReboot = false;
                TcnVendIF.getInstance().setConfig();
                if (m_bIsRead) {
                    dismiss();
                } else {
                    m_bIsRead = true;
                    TcnVendIF.getInstance().reqReadMeText();
                }
                TcnShareUseData.getInstance().setQuickSetupGuideOpen(false);
                dismiss();
            } else if (R.id.device_reboot == iWidgetId) {
                // The configuration is applied before the fast-click check, so even a rejected
                // rapid second tap still saves settings, clears the guide flag and closes the
                // dialog.
                m_bReboot = true;
                TcnVendIF.getInstance().setConfig();
                if (!TcnUtilityUI.isFastClick()) {
                    // When the read-me has been seen, this asks TcnVendIF to reboot and shows a
                    // power-off tip. Otherwise it only requests the read-me text, without setting
                    // m_bIsRead here.
                    if (m_bIsRead) {
                        TcnVendIF.getInstance().rebootDevice();
                        TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_tip_reboot_device_poff));
                    } else {
                        TcnVendIF.getInstance().reqReadMeText();
                    }
                }
                // Clearing the guide flag and dismissing happen on every click of this button,
                // whether it rebooted, requested the read-me, or was dropped as a fast click.
                TcnShareUseData.getInstance().setQuickSetupGuideOpen(false);
                dismiss();
            }
        }
    }
}
