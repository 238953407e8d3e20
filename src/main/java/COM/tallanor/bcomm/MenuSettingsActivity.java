/*
 * Shows a settings screen for the vending board with on/off switches, four choice fields (two
 * temperatures and two heat/cool modes), and one-tap buttons that clear faults, start a cash fill
 * and enable or disable all bill and coin types. Each time the screen resumes, it registers a
 * board listener and asks the board for the current value of its items. Replies arrive as event
 * 153, and setMenuData copies them into the matching controls. User changes go the other way, as
 * write requests keyed by the same item numbers. The cash-fill flag, the dialog selection index
 * and four cached value strings are shared between the UI callbacks and the board replies.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Holds one field per control. onCreate looks each one up and wires it to a shared listener
 * object, and onDestroy detaches and drops it again.
 */
public class MenuSettingsActivity extends ActivityBase {
    /**
     * Tag passed with every message this screen sends to the board logger.
     */
    private static final String TAG = "MenuSettingsActivity";

    /**
     * True from the moment the pre-coin button starts a cash fill until the fill dialog's button
     * or onPause ends it. onPause checks it so that the end request is sent only for a fill this
     * screen started.
     */
    private boolean m_bIsPreCoin = false;
    /**
     * Index picked in the choice dialog that is open. showTempDialog resets it to the preselected
     * index, each radio tap overwrites it, and the confirm handler reads it, so one field serves
     * all four choice fields.
     */
    private int singleitem = 0;

    /**
     * Raw values last reported by the board for items 5 and 6 (temperatures) and items 7 and 8
     * (heat/cool codes). showTempDialog reads them to preselect the current choice. They stay
     * empty until the first reply for that item arrives.
     */
    private String m_strTempFirst = "";
    private String m_strTempSecond = "";
    private String m_strTempHeatCoolFirst = "";
    private String m_strTempHeatCoolSecond = "";

    /***************Titlebar*****************/
    private Titlebar m_Titlebar = null;

    /**
     * Action buttons, set to type 4 in onCreate, that each send one request per tap: one clears
     * faults, the other starts a cash fill and opens the fill dialog.
     */
    private ButtonEdit m_clearFault = null;
    private ButtonEdit m_menu_pre_coin = null;

    /**
     * Send fixed enable-all and disable-all strings for bill types; the coin pair below does the
     * same for coin types.
     */
    private ButtonEdit menu_bill_type_enable_all = null;
    private ButtonEdit menu_bill_type_disable_all = null;

    private ButtonEdit menu_coin_type_enable_all = null;
    private ButtonEdit menu_coin_type_disable_all = null;

    /*****************语言设置********************/
    private ButtonSwitch m_BtnLanguage = null;

    private ButtonSwitch m_BtnDropSensorWhole = null; //出货开关
    private ButtonSwitch m_BtnEnableBillEscrow = null;

    /***********是否支持纸币找零**********/
    private ButtonSwitch m_BtnEnableChange = null;

    /***********硬币找零的同时，纸币器直接找零****************/
    private ButtonSwitch m_BtnGiveChangeDirect = null;

    /***********玻璃防雾功能*****************************/
    private ButtonSwitch m_BtnGlassDemistEnable = null;

    /***********无货找零****************************/
    private ButtonSwitch m_BtnNoSaleGiveChange = null;

    /***********app出货****************************/
    private ButtonSwitch m_BtnAppVendEnable = null;

    /*********关机时是否记录未出货记录***********************/
    private ButtonSwitch m_BtnRecordFullClosingDown = null;

    /********设置低找零，关闭纸币器入口************************/
    private ButtonSwitch m_BtnLowChangeDisableBill = null;

    private ButtonSwitch m_BtnLowWithCoffeeVend = null;

    /********设置是否显示模式选择对话框**************/
    private ButtonSwitch m_BtnShowOptionForPayment = null;

    /********免费商品故障后是否可以继续出货****************************/
    private ButtonSwitch m_BtnNoDonateItemStopOrNot = null;

    /**********找出纸币的方式********************/
    private ButtonSwitch m_BtnPayOutBillMethod = null;
    /**********遥控器找零功能 1：使用遥控器找零 0：不能使用遥控器找零********************/
    private ButtonSwitch m_BtnPayByRemoteControl = null;

    private ButtonSwitch m_BtnAlarmEnable = null;// 启动警报还是关闭警报
    /**
     * Choice fields opened through showTempDialog. The heat/cool pair maps to items 7 and 8 and
     * the temperature pair to items 5 and 6, for the first and second setting.
     */
    private ButtonEdit m_heat_cool_first = null;
    private ButtonEdit m_heat_cool_second = null;
    private ButtonEdit m_BtnTemperatureFirst = null;
    private ButtonEdit m_BtnTemperatureSecond = null;
    private ButtonSwitch m_BtnPowerOffOnWarn = null;
    private ButtonSwitch m_BtnLightOffOn = null;
    /**
     * Loading dialog, created on the first resume and shown again on every later resume while
     * board values are read.
     */
    private OutDialog m_OutDialog = null;

    /**********预装零钱對話框*****************/
    private DialogInput m_DialogFillCash = null;

    /**
     * Each listener is one object shared by every control of its kind. All are set to null at the
     * end of onDestroy.
     */
    private SwitchButtonListener m_SwitchButtonListener = new SwitchButtonListener();

    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();

    private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

    /**
     * Receives board events only while the screen is resumed: it is registered in onResume and
     * unregistered in onPause.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry 0 of TcnCommon.SCREEN_ORIENTATION selects portrait. Any other stored value,
        // including an unknown one, selects landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The layout must be set before the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(R.layout.background_menu_settings_layout);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsActivity onCreate()");
        /************************************************************************
         * m_Titlebar : title bar, the left button closes this screen
         * Interface: Titlebar.TitleBarListener
         ***********************************************************************
         */
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
        // MenuSetTitleBarListener treats callback type 1 from this title bar as the request to
        // close the screen.
        m_Titlebar.setButtonType(2);
        m_Titlebar.setButtonName(R.string.background_menu_settings);
        m_Titlebar.setTitleBarListener(m_TitleBarListener);

        /************************************************************************
         * m_BtnLanguage : Custom switch button Description: Open/Close Language
         * settings Interface: ButtonSwitch.ButtonListener
         ***********************************************************************
         */
        m_BtnLanguage = (ButtonSwitch) findViewById(R.id.menu_setttings_language);
        // The language switch writes menu item 1 when toggled. Item 1 is not in the list
        // reqReadData asks for, so the switch's shown state is never refreshed from the board.
        m_BtnLanguage.setButtonName(R.string.background_menu_language);
        m_BtnLanguage.setButtonListener(m_SwitchButtonListener);
        // 出货开关功能
        m_BtnDropSensorWhole = (ButtonSwitch) findViewById(R.id.menu_drop_sensor_whole);
        // Lookups wrapped in a null check, like this one, tolerate a layout that lacks that view,
        // and the screen simply skips it. Under the "iw" locale (the code Java uses for Hebrew),
        // the label is set to a fitted size of 18, or 14 for several later switches.
        if (null != m_BtnDropSensorWhole) {
            m_BtnDropSensorWhole.setButtonName(R.string.background_menu_drop_sensor_whole);
            m_BtnDropSensorWhole.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnDropSensorWhole.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            }
        }

        m_BtnEnableBillEscrow = (ButtonSwitch) findViewById(R.id.menu_enable_bill_escrow);
        if (null != m_BtnEnableBillEscrow) {
            m_BtnEnableBillEscrow.setButtonName(R.string.background_menu_enable_bill_escrow);
            m_BtnEnableBillEscrow.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnEnableBillEscrow.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            }
        }

        m_BtnEnableChange = (ButtonSwitch) findViewById(R.id.menu_enable_change);
        if (null != m_BtnEnableChange) {
            m_BtnEnableChange.setButtonName(R.string.background_menu_enable_change);
            m_BtnEnableChange.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnEnableChange.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            }
        }

        // This switch and several below (record on closing, low change, coffee vend, payment
        // option, pay-out method and the four choice fields) are used without a null check. The
        // layout must contain them, or onCreate throws a NullPointerException.
        m_BtnGiveChangeDirect = (ButtonSwitch) findViewById(R.id.menu_give_change_direct);
        m_BtnGiveChangeDirect.setButtonName(R.string.background_menu_give_change_direct);
        m_BtnGiveChangeDirect.setButtonListener(m_SwitchButtonListener);

        m_BtnGlassDemistEnable = (ButtonSwitch) findViewById(R.id.menu_glass_demist_enable);
        if (null != m_BtnGlassDemistEnable) {
            m_BtnGlassDemistEnable.setButtonName(R.string.background_menu_glass_demist_enable);
            m_BtnGlassDemistEnable.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnGlassDemistEnable.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            }
        }

        m_BtnNoSaleGiveChange = (ButtonSwitch) findViewById(R.id.menu_no_sale_give_change);
        if (null != m_BtnNoSaleGiveChange) {
            m_BtnNoSaleGiveChange.setButtonName(R.string.background_menu_no_sale_give_change);
            m_BtnNoSaleGiveChange.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnNoSaleGiveChange.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            }
        }

        m_BtnAppVendEnable = (ButtonSwitch) findViewById(R.id.menu_app_vend_enable);
        if (null != m_BtnAppVendEnable) {
            m_BtnAppVendEnable.setButtonName(R.string.background_menu_app_vend_enable);
            m_BtnAppVendEnable.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnAppVendEnable.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            }
        }

        m_BtnRecordFullClosingDown = (ButtonSwitch) findViewById(R.id.menu_record_full_closing_down);
        m_BtnRecordFullClosingDown.setButtonName(R.string.background_menu_record_full_closing_down);
        m_BtnRecordFullClosingDown.setButtonListener(m_SwitchButtonListener);

        m_BtnLowChangeDisableBill = (ButtonSwitch) findViewById(R.id.menu_low_change_disable_bill);
        m_BtnLowChangeDisableBill.setButtonName(R.string.background_menu_low_change_disable_bill);
        m_BtnLowChangeDisableBill.setButtonListener(m_SwitchButtonListener);

        // Tied to menu item 29 for both reading and writing, whatever its field name says.
        m_BtnLowWithCoffeeVend = (ButtonSwitch) findViewById(R.id.menu_with_coffee_vend);
        m_BtnLowWithCoffeeVend.setButtonName(R.string.background_menu_with_coffee_vend);
        m_BtnLowWithCoffeeVend.setButtonListener(m_SwitchButtonListener);

        m_BtnShowOptionForPayment = (ButtonSwitch) findViewById(R.id.menu_show_option_for_payment);
        m_BtnShowOptionForPayment.setButtonName(R.string.background_menu_show_option_for_payment);
        m_BtnShowOptionForPayment.setButtonListener(m_SwitchButtonListener);

        m_BtnNoDonateItemStopOrNot = (ButtonSwitch) findViewById(R.id.menu_no_donate_item_stop_or_not);
        if (null != m_BtnNoDonateItemStopOrNot) {
            m_BtnNoDonateItemStopOrNot.setButtonName(R.string.background_menu_no_donate_item_stop_or_not);
            m_BtnNoDonateItemStopOrNot.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnNoDonateItemStopOrNot.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
        }

        m_BtnPayOutBillMethod = (ButtonSwitch) findViewById(R.id.menu_pay_out_bill_method);
        m_BtnPayOutBillMethod.setButtonName(R.string.background_menu_pay_out_bill_method);
        m_BtnPayOutBillMethod.setButtonListener(m_SwitchButtonListener);

        m_BtnPayByRemoteControl = (ButtonSwitch) findViewById(R.id.menu_pay_by_remote_control);
        if (null != m_BtnPayByRemoteControl) {
            m_BtnPayByRemoteControl.setButtonName(R.string.background_menu_pay_by_remote_control);
            m_BtnPayByRemoteControl.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnPayByRemoteControl.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
        }

        m_BtnAlarmEnable = (ButtonSwitch) findViewById(R.id.menu_alarm_enable);
        if (null != m_BtnAlarmEnable) {
            m_BtnAlarmEnable.setButtonName(R.string.background_menu_alarm_enable);
            m_BtnAlarmEnable.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnAlarmEnable.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
        }

        m_BtnPowerOffOnWarn = (ButtonSwitch) findViewById(R.id.menu_power_off_on_warn);
        if (null != m_BtnPowerOffOnWarn) {
            m_BtnPowerOffOnWarn.setButtonName(R.string.background_menu_power_off_on_warn);
            m_BtnPowerOffOnWarn.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnPowerOffOnWarn.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
        }

        // The light switch has no menu item: toggling it sends open-light or close-light commands.
        // setMenuData has no case for it, so board replies never set its state.
        m_BtnLightOffOn = (ButtonSwitch) findViewById(R.id.menu_light_off_on);
        if (null != m_BtnLightOffOn) {
            m_BtnLightOffOn.setButtonName(R.string.background_menu_light_off_on);
            m_BtnLightOffOn.setButtonListener(m_SwitchButtonListener);
            if (TcnBoardIF.getInstance().getLocale().equals("iw")) {
                m_BtnLightOffOn.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
        }

        // ButtonEditClickListener opens the choice dialog for these four fields only when the
        // callback type is 2, the type set here. Any other callback type does nothing for them.
        m_BtnTemperatureFirst = (ButtonEdit) findViewById(R.id.menu_temperature_first);
        m_BtnTemperatureFirst.setButtonName(R.string.background_menu_temperature_first);
        m_BtnTemperatureFirst.setButtonType(2);
        m_BtnTemperatureFirst.setButtonListener(m_ButtonEditClickListener);

        m_BtnTemperatureSecond = (ButtonEdit) findViewById(R.id.menu_temperature_second);
        m_BtnTemperatureSecond.setButtonName(R.string.background_menu_temperature_second);
        m_BtnTemperatureSecond.setButtonType(2);
        m_BtnTemperatureSecond.setButtonListener(m_ButtonEditClickListener);

        m_heat_cool_first = (ButtonEdit) findViewById(R.id.menu_heat_cool_first);
        m_heat_cool_first.setButtonName(R.string.background_menu_temperature_heat_first);
        m_heat_cool_first.setButtonType(2);
        m_heat_cool_first.setButtonListener(m_ButtonEditClickListener);

        m_heat_cool_second = (ButtonEdit) findViewById(R.id.menu_heat_cool_second);
        m_heat_cool_second.setButtonName(R.string.background_menu_temperature_heat_second);
        m_heat_cool_second.setButtonType(2);
        m_heat_cool_second.setButtonListener(m_ButtonEditClickListener);

        m_clearFault = (ButtonEdit) findViewById(R.id.menu_clear_fault);
        if (null != m_clearFault) {
            // Type 4 buttons show a query text and are acted on only for callback type 0 in
            // ButtonEditClickListener. All six type 4 buttons use the same fitted sizes and fixed
            // text colours.
            m_clearFault.setButtonType(4);
            m_clearFault.setButtonQueryText(getString(R.string.background_backgroound_clear_fault));
            m_clearFault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            m_clearFault.setButtonQueryTextColor("#ffffff");
            m_clearFault.setButtonDisplayTextColor("#4e5d72");

            m_clearFault.setButtonListener(m_ButtonEditClickListener);
        }

        m_menu_pre_coin = (ButtonEdit) findViewById(R.id.menu_pre_coin);
        if (null != m_menu_pre_coin) {
            m_menu_pre_coin.setButtonType(4);
            m_menu_pre_coin.setButtonQueryText(getString(R.string.background_preparemoney));
            m_menu_pre_coin.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            m_menu_pre_coin.setButtonQueryTextColor("#ffffff");
            m_menu_pre_coin.setButtonDisplayTextColor("#4e5d72");

            m_menu_pre_coin.setButtonListener(m_ButtonEditClickListener);
        }

        // The four enable-all and disable-all buttons share their styling and differ only in their
        // name and in the fixed string they send.
        menu_bill_type_enable_all = (ButtonEdit) findViewById(R.id.menu_bill_type_enable_all);
        if (null != menu_bill_type_enable_all) {
            menu_bill_type_enable_all.setButtonType(4);
            menu_bill_type_enable_all.setButtonName(getString(R.string.background_bill_type_enable_all));
            menu_bill_type_enable_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_bill_type_enable_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_bill_type_enable_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_bill_type_enable_all.setButtonQueryTextColor("#ffffff");
            menu_bill_type_enable_all.setButtonDisplayTextColor("#4e5d72");
            menu_bill_type_enable_all.setButtonListener(m_ButtonEditClickListener);
        }


        menu_bill_type_disable_all = (ButtonEdit) findViewById(R.id.menu_bill_type_disable_all);
        if (null != menu_bill_type_disable_all) {
            menu_bill_type_disable_all.setButtonType(4);
            menu_bill_type_disable_all.setButtonName(getString(R.string.background_bill_type_disable_all));
            menu_bill_type_disable_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_bill_type_disable_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_bill_type_disable_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_bill_type_disable_all.setButtonQueryTextColor("#ffffff");
            menu_bill_type_disable_all.setButtonDisplayTextColor("#4e5d72");
            menu_bill_type_disable_all.setButtonListener(m_ButtonEditClickListener);
        }

        menu_coin_type_enable_all = (ButtonEdit) findViewById(R.id.menu_coin_type_enable_all);
        if (null != menu_coin_type_enable_all) {
            menu_coin_type_enable_all.setButtonType(4);
            menu_coin_type_enable_all.setButtonName(getString(R.string.background_coin_type_enable_all));
            menu_coin_type_enable_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_coin_type_enable_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_coin_type_enable_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_coin_type_enable_all.setButtonQueryTextColor("#ffffff");
            menu_coin_type_enable_all.setButtonDisplayTextColor("#4e5d72");
            menu_coin_type_enable_all.setButtonListener(m_ButtonEditClickListener);
        }


        menu_coin_type_disable_all = (ButtonEdit) findViewById(R.id.menu_coin_type_disable_all);
        if (null != menu_coin_type_disable_all) {
            menu_coin_type_disable_all.setButtonType(4);
            menu_coin_type_disable_all.setButtonName(getString(R.string.background_coin_type_disable_all));
            menu_coin_type_disable_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_coin_type_disable_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_coin_type_disable_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_coin_type_disable_all.setButtonQueryTextColor("#ffffff");
            menu_coin_type_disable_all.setButtonDisplayTextColor("#4e5d72");
            menu_coin_type_disable_all.setButtonListener(m_ButtonEditClickListener);
        }


        // One fill-cash dialog is built up front and reused for each fill. Its cancel button is
        // hidden, so the only button offered is the one that ends the fill.
        m_DialogFillCash = new DialogInput(this);
        m_DialogFillCash.setButtonType(2);
        m_DialogFillCash.setButtonTiTle(R.string.background_menu_preparemoney_please);
        m_DialogFillCash.setButtonCancelVisiable(false);
        m_DialogFillCash.setButtonSureText(getString(R.string.background_menu_preparemoney_end));
        m_DialogFillCash.setButtonListener(m_DialogFillCashListener);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered before reqReadData so that the replies those requests trigger reach
        // setMenuData through VendListener.
        TcnBoardIF.getInstance().registerListener(m_vendListener);

        reqReadData(); // 发送读指令，请求数据

        // Built only when it does not exist yet, so repeated resumes reuse one dialog. A show time
        // of 10 is passed to OutDialog on every resume.
        if (null == m_OutDialog) {
            m_OutDialog = new OutDialog(this, "", getString(R.string.background_notify_loading));
        }
        m_OutDialog.setShowTime(10);
        m_OutDialog.show();

        // Builds a help link from the ID returned by TcnUtility.setMIdTypes and a fixed method
        // label, then hands it to AppHelper on every resume.
        String strImei = TcnUtility.setMIdTypes();
        String strMethod = "设置工具";
        String strUrl = "http://help.vendor.example/#/help/Mach?t=";
        strUrl += strImei + "&m=" + strMethod;

        AppHelper.showAppHelper(this, strUrl);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // After unregistering, board events that arrive while the screen is hidden are not applied
        // to its views.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        // A fill still running when the screen leaves the foreground is ended here. The flag is
        // cleared first, so a fill already ended by the dialog button is not ended twice.
        if (m_bIsPreCoin) {
            m_bIsPreCoin = false;
            TcnBoardIF.getInstance().reqWriteEndCashFill();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches every widget listener and drops every view reference, so the widgets no longer
        // hold paths back into this activity. Fields guarded by null checks are skipped when
        // onCreate never set them.
        super.onDestroy();

        if (null != m_Titlebar) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        if (null != m_clearFault) {
            m_clearFault.removeButtonListener();
            m_clearFault.setOnClickListener(null);
            m_clearFault = null;
        }

        if (null != m_menu_pre_coin) {
            m_menu_pre_coin.removeButtonListener();
            m_menu_pre_coin.setOnClickListener(null);
            m_menu_pre_coin = null;
        }

        // The listener is cleared before deInit, so the dialog is released with no handler
        // attached.
        if (null != m_DialogFillCash) {
            m_DialogFillCash.setButtonListener(null);
            m_DialogFillCash.deInit();
            m_DialogFillCash = null;
        }

        if (null != m_BtnLanguage) {
            m_BtnLanguage.removeButtonListener();
            m_BtnLanguage = null;
        }

        if (null != m_BtnDropSensorWhole) {
            m_BtnDropSensorWhole.removeButtonListener();
            m_BtnDropSensorWhole = null;
        }

        if (null != m_BtnEnableBillEscrow) {
            m_BtnEnableBillEscrow.removeButtonListener();
            m_BtnEnableBillEscrow = null;
        }

        if (null != m_BtnEnableChange) {
            m_BtnEnableChange.removeButtonListener();
            m_BtnEnableChange = null;
        }

        if (null != m_BtnGiveChangeDirect) {
            m_BtnGiveChangeDirect.removeButtonListener();
            m_BtnGiveChangeDirect = null;
        }

        if (null != m_BtnGlassDemistEnable) {
            m_BtnGlassDemistEnable.removeButtonListener();
            m_BtnGlassDemistEnable = null;
        }

        if (null != m_BtnNoSaleGiveChange) {
            m_BtnNoSaleGiveChange.removeButtonListener();
            m_BtnNoSaleGiveChange = null;
        }

        if (null != m_BtnAppVendEnable) {
            m_BtnAppVendEnable.removeButtonListener();
            m_BtnAppVendEnable = null;
        }

        if (null != m_BtnRecordFullClosingDown) {
            m_BtnRecordFullClosingDown.removeButtonListener();
            m_BtnRecordFullClosingDown = null;
        }

        if (null != m_BtnLowChangeDisableBill) {
            m_BtnLowChangeDisableBill.removeButtonListener();
            m_BtnLowChangeDisableBill = null;
        }

        if (null != m_BtnLowWithCoffeeVend) {
            m_BtnLowWithCoffeeVend.removeButtonListener();
            m_BtnLowWithCoffeeVend = null;
        }

        if (null != m_BtnShowOptionForPayment) {
            m_BtnShowOptionForPayment.removeButtonListener();
            m_BtnShowOptionForPayment = null;
        }

        if (null != m_BtnNoDonateItemStopOrNot) {
            m_BtnNoDonateItemStopOrNot.removeButtonListener();
            m_BtnNoDonateItemStopOrNot = null;
        }

        if (null != m_BtnPayOutBillMethod) {
            m_BtnPayOutBillMethod.removeButtonListener();
            m_BtnPayOutBillMethod = null;
        }

        if (null != m_BtnPayByRemoteControl) {
            m_BtnPayByRemoteControl.removeButtonListener();
            m_BtnPayByRemoteControl = null;
        }

        if (null != m_BtnAlarmEnable) {
            m_BtnAlarmEnable.removeButtonListener();
            m_BtnAlarmEnable = null;
        }

        if (null != m_BtnPowerOffOnWarn) {
            m_BtnPowerOffOnWarn.removeButtonListener();
            m_BtnPowerOffOnWarn = null;
        }

        if (null != m_BtnLightOffOn) {
            m_BtnLightOffOn.removeButtonListener();
            m_BtnLightOffOn = null;
        }

        // These ButtonEdit fields have both removeButtonListener called and their listener set to
        // null before the reference is dropped.
        if (null != menu_bill_type_enable_all) {
            menu_bill_type_enable_all.removeButtonListener();
            menu_bill_type_enable_all.setButtonListener(null);
            menu_bill_type_enable_all = null;
        }

        if (null != menu_bill_type_disable_all) {
            menu_bill_type_disable_all.removeButtonListener();
            menu_bill_type_disable_all.setButtonListener(null);
            menu_bill_type_disable_all = null;
        }

        if (null != menu_coin_type_enable_all) {
            menu_coin_type_enable_all.removeButtonListener();
            menu_coin_type_enable_all.setButtonListener(null);
            menu_coin_type_enable_all = null;
        }

        if (null != menu_coin_type_disable_all) {
            menu_coin_type_disable_all.removeButtonListener();
            menu_coin_type_disable_all.setButtonListener(null);
            menu_coin_type_disable_all = null;
        }

        if (null != m_heat_cool_first) {
            m_heat_cool_first.removeButtonListener();
            m_heat_cool_first.setButtonListener(null);
            m_heat_cool_first = null;
        }

        if (null != m_heat_cool_second) {
            m_heat_cool_second.removeButtonListener();
            m_heat_cool_second.setButtonListener(null);
            m_heat_cool_second = null;
        }

        if (null != m_BtnTemperatureFirst) {
            m_BtnTemperatureFirst.removeButtonListener();
            m_BtnTemperatureFirst.setButtonListener(null);
            m_BtnTemperatureFirst = null;
        }

        if (null != m_BtnTemperatureSecond) {
            m_BtnTemperatureSecond.removeButtonListener();
            m_BtnTemperatureSecond.setButtonListener(null);
            m_BtnTemperatureSecond = null;
        }

        if (null != m_OutDialog) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        // From here on, a lookup in showTempDialog would find no match for these values and would
        // preselect entry 0.
        m_strTempFirst = null;
        m_strTempSecond = null;
        m_strTempHeatCoolFirst = null;
        m_strTempHeatCoolSecond = null;

        // Listener objects are dropped last, after every widget has let go of them.
        m_SwitchButtonListener = null;
        m_TitleBarListener = null;
        m_DialogFillCashListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;
    }

    /**
     * Asks the board for the current values. When the stored data type equals entry 44 of
     * TcnConstant.DATA_TYPE, one status request is sent. Otherwise each item is requested
     * separately, and the list matches exactly the menu IDs setMenuData handles. A new switch
     * therefore needs an ID here, a case there and branches in SwitchButtonListener.
     */
    private void reqReadData() {
        String strDataType = TcnShareUseData.getInstance().getTcnDataType();

        if (TcnConstant.DATA_TYPE[44].equals(strDataType)) {
            TcnBoardIF.getInstance().reqReadMenuStatus();
        } else {
            // Requests go out one by one in this order. setMenuData matches each reply by its ID,
            // so the order does not change which control a reply updates.
            TcnBoardIF.getInstance().reqReadMenuData(2);
            TcnBoardIF.getInstance().reqReadMenuData(3);
            TcnBoardIF.getInstance().reqReadMenuData(4);
            TcnBoardIF.getInstance().reqReadMenuData(13);
            TcnBoardIF.getInstance().reqReadMenuData(15);
            TcnBoardIF.getInstance().reqReadMenuData(22);
            TcnBoardIF.getInstance().reqReadMenuData(26);
            TcnBoardIF.getInstance().reqReadMenuData(27);
            TcnBoardIF.getInstance().reqReadMenuData(28);
            TcnBoardIF.getInstance().reqReadMenuData(29);
            TcnBoardIF.getInstance().reqReadMenuData(36);
            TcnBoardIF.getInstance().reqReadMenuData(37);
            TcnBoardIF.getInstance().reqReadMenuData(38);
            TcnBoardIF.getInstance().reqReadMenuData(39);
            TcnBoardIF.getInstance().reqReadMenuData(57);
            TcnBoardIF.getInstance().reqReadMenuData(58);
            // Items 5 to 8 carry string values rather than on/off states, and setMenuData reads
            // them from statusValue.
            TcnBoardIF.getInstance().reqReadMenuData(5);
            TcnBoardIF.getInstance().reqReadMenuData(6);
            TcnBoardIF.getInstance().reqReadMenuData(7);
            TcnBoardIF.getInstance().reqReadMenuData(8);
        }
    }

    /**
     * Applies one board reply to its control. Switch items use statusState, while items 5 to 8 use
     * statusValue and also cache it for the choice dialogs. IDs without a case fall to default and
     * are ignored. For example, ID 22 with state 1 turns the no-sale-change switch on, and ID 7
     * with value "1" caches "1" and shows HEAT_COOL_OFF_SWITCH_SELECT[1].
     */
    private void setMenuData(int menuID, int statusState, String statusValue) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "setMenuData menuId: " + menuID
                + " status: "
                + statusState + " value: " + statusValue);

        // Only 1 means on; 0 and any other state show the switch off. Item 38 is the exception:
        // it is read inverted, like its write, so only 0 shows it on.
        boolean switchState = true;
        if (1 == statusState) {
            switchState = true;
        } else {
            switchState = false;
        }

        switch (menuID) {

            case 2: // 全局出货
                m_BtnDropSensorWhole.setSwitchState(switchState);
                break;

            case 3: // 纸币器启用
                m_BtnEnableBillEscrow.setSwitchState(switchState);
                break;

            case 4: // 是否支持纸币找零
                m_BtnEnableChange.setSwitchState(switchState);
                break;

            case 13: // 如果启用了硬币器，纸币器是否直接找零
                m_BtnGiveChangeDirect.setSwitchState(switchState);
                break;

            case 15: // 玻璃门防雾功能
                m_BtnGlassDemistEnable.setSwitchState(switchState);
                break;

            case 22: // 出货失败是否找零
                m_BtnNoSaleGiveChange.setSwitchState(switchState);
                break;

            case 26: // APP出货开关
                m_BtnAppVendEnable.setSwitchState(switchState);
                break;

            case 27: // 关机未出货时是否记录
                m_BtnRecordFullClosingDown.setSwitchState(switchState);
                break;

            case 28: // 找零低的时候是否关闭纸币器
                m_BtnLowChangeDisableBill.setSwitchState(switchState);
                break;

            case 29:
                m_BtnLowWithCoffeeVend.setSwitchState(switchState);
                break;

            case 37: // 免费商品出货失败是否继续出货
                m_BtnNoDonateItemStopOrNot.setSwitchState(switchState);
                break;

            case 38: // 找出纸币的方式
                // A reply of 0 turns the switch on and 1 turns it off, matching the swapped values
                // SwitchButtonListener writes for item 38.
                m_BtnPayOutBillMethod.setSwitchState(0 == statusState);
                break;

            case 36: // 是否显示支付方式选择框
                m_BtnShowOptionForPayment.setSwitchState(switchState);
                break;

            case 39: // 遥控器找零功能 1：使用遥控器找零 0：不能使用遥控器找零
                m_BtnPayByRemoteControl.setSwitchState(switchState);
                break;
            case 57: // 警报开关
                m_BtnAlarmEnable.setSwitchState(switchState);
                break;
            case 58:
                m_BtnPowerOffOnWarn.setSwitchState(switchState);
                break;
            case 5: // 温度
                // The raw string is cached before it is displayed, so a later showTempDialog can
                // preselect it. The field shows the board's value unchanged.
                m_strTempFirst = statusValue;
                TcnBoardIF.getInstance().LoggerDebug(TAG,
                        "setMenuData 5 m_strTempFirst" + m_strTempFirst);
                m_BtnTemperatureFirst.setButtonText(m_strTempFirst);
                break;
            case 6:
                m_strTempSecond = statusValue;
                m_BtnTemperatureSecond.setButtonText(statusValue);
                break;
            case 7:
                m_strTempHeatCoolFirst = statusValue;
                // The cache keeps the raw code while the field shows its label. showTempDialog
                // translates the code again before matching it.
                m_heat_cool_first.setButtonText(getHeatCoolOff(statusValue));
                break;
            case 8:
                m_strTempHeatCoolSecond = statusValue;
                m_heat_cool_second.setButtonText(getHeatCoolOff(statusValue));
                break;
            default:
                break;
        }
    }

    /**
     * Maps a heat/cool code to its label: "0", "1" and "2" pick entries 0, 1 and 2 of
     * HEAT_COOL_OFF_SWITCH_SELECT. Null or any other string falls back to entry 2; for example,
     * "3" gives the same label as "2".
     */
    private String getHeatCoolOff(String statusValue) {
        String strHeatOff = TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2];
        if ("0".equals(statusValue)) {
            strHeatOff = TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0];
        } else if ("1".equals(statusValue)) {
            strHeatOff = TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1];
        } else if ("2".equals(statusValue)) {
            strHeatOff = TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2];
        }
        return strHeatOff;
    }

    /**
     * Dispatches taps from every ButtonEdit by view ID. The four choice fields act only on
     * callback type 2 and open a dialog. The action buttons act only on type 0 and send a board
     * request at once. Other types and unknown IDs do nothing, and a null view returns
     * immediately.
     */
    private class ButtonEditClickListener implements ButtonEdit.ButtonListener {

        @Override
        public void onClick(View view, int buttonType) {
            if (null == view) {
                return;
            }
            int id = view.getId();
            if (R.id.menu_temperature_first == id) {
                if (2 == buttonType) {
                    // The first argument picks the value kind (false for a temperature, true for a
                    // heat/cool code). The second picks the first or second setting. Together they
                    // decide which cached value preselects the dialog and which write request
                    // carries the choice.
                    showTempDialog(false, 1, m_BtnTemperatureFirst.getButtonEdit(),
                            TcnCommonBack.TEMPERATURE_SELECT);
                }
            } else if (R.id.menu_temperature_second == id) {
                if (2 == buttonType) {
                    showTempDialog(false, 2, m_BtnTemperatureSecond.getButtonEdit(),
                            TcnCommonBack.TEMPERATURE_SELECT);
                }
            } else if (R.id.menu_heat_cool_first == id) {
                if (2 == buttonType) {
                    showTempDialog(true, 1, m_heat_cool_first.getButtonEdit(),
                            TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
            } else if (R.id.menu_heat_cool_second == id) {
                if (2 == buttonType) {
                    showTempDialog(true, 2, m_heat_cool_second.getButtonEdit(),
                            TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
            } else if (R.id.menu_clear_fault == id) {
                if (buttonType == 0) {
                    TcnBoardIF.getInstance().reqClearFaults();
                }
            } else if (R.id.menu_pre_coin == id) {
                if (buttonType == 0) {
                    // A fill starts only with the door closed. With the door open,
                    // TcnUtilityUI.getToast is called with the close-door hint and nothing is
                    // sent.
                    if (TcnBoardIF.getInstance().isDoorOpen()) {
                        TcnUtilityUI.getToast(MenuSettingsActivity.this,
                                MenuSettingsActivity.this.getString(R.string.background_tip_close_door));
                    } else {
                        // The flag is set before the start request, so onPause ends the fill even
                        // if the dialog button is never pressed.
                        m_bIsPreCoin = true;
                        TcnBoardIF.getInstance().reqWriteStartCashFill();
                        m_DialogFillCash.show();
                    }
                }
            } else if (R.id.menu_bill_type_enable_all == id) {
                if (buttonType == 0) {
                    // Enable-all and disable-all send fixed argument strings to the board, and the
                    // coin pair below does the same with "1" and "0".
                    TcnBoardIF.getInstance().reqWriteBillTypeEnable("1|1|1");
                }
            } else if (R.id.menu_bill_type_disable_all == id) {
                if (buttonType == 0) {
                    TcnBoardIF.getInstance().reqWriteBillTypeEnable("0");
                }
            } else if (R.id.menu_coin_type_enable_all == id) {
                if (buttonType == 0) {
                    TcnBoardIF.getInstance().reqWriteCoinTypeEnable("1");
                }
            } else if (R.id.menu_coin_type_disable_all == id) {
                if (buttonType == 0) {
                    TcnBoardIF.getInstance().reqWriteCoinTypeEnable("0");
                }
            }
        }
    }

    /**
     * Opens a single-choice dialog over tempSelect with the current value preselected. For
     * heat/cool fields, the cached code is first turned into its label, so a cached "1" preselects
     * entry 1 when the labels differ. For temperatures, the cached raw string is matched directly
     * against the entries. No match, including before any reply has arrived, preselects entry 0.
     */
    private void showTempDialog(final boolean isHeatCoolOffSwitch, final int indexId,
                                final EditText editText, final String[] tempSelect) {
        String currentData = "";
        if (isHeatCoolOffSwitch) {
            if (1 == indexId) {
                currentData = getHeatCoolOff(m_strTempHeatCoolFirst);
            } else {
                currentData = getHeatCoolOff(m_strTempHeatCoolSecond);
            }
        } else {
            if (1 == indexId) {
                currentData = m_strTempFirst;
            } else {
                currentData = m_strTempSecond;
            }
        }

        int currentId = 0;
        // Linear search in which the first equal entry wins. A null currentData matches nothing
        // and leaves currentId at 0.
        for (int i = 0; i < tempSelect.length; i++) {
            if (tempSelect[i].equals(currentData)) {
                currentId = i;
                break;
            }
        }

        // start from the preselected item so confirming without a change keeps it
        singleitem = currentId;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.background_please_choose));
        // A radio tap only updates singleitem; nothing is sent until the positive button is
        // pressed.
        builder.setSingleChoiceItems(tempSelect, currentId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                singleitem = item;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The write is requested first and the field text is set right after,
                        // without waiting for the board. A later reply for the same item can still
                        // overwrite the text.
                        selectTemp(isHeatCoolOffSwitch, indexId, singleitem, tempSelect);
                        editText.setText(tempSelect[singleitem]);

                    }
                });
        // Cancel sends nothing, and both the field and the board keep their values.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * Sends the chosen value. For heat/cool, the index itself is written as a string, so entry 1
     * is sent as "1", the code getHeatCoolOff maps back to entry 1 when it is read. For
     * temperatures, the text of the chosen entry is written; picking tempSelect[3] sends that
     * string.
     */
    private void selectTemp(boolean isHeatCoolOffSwitch, int indexId, int which,
                            String[] tempSelect) {
        if (null == tempSelect || which < 0 || tempSelect.length <= which) {
            TcnBoardIF.getInstance().LoggerError(TAG, "selectPayTime which: " + which);
        }
        if (isHeatCoolOffSwitch) {
            if (1 == indexId) {
                TcnBoardIF.getInstance().reqWriteCoolSystemEnableFirst(String.valueOf(which));
            } else {
                TcnBoardIF.getInstance().reqWriteCoolSystemEnableSecond(String.valueOf(which));
            }
        } else {
            if (1 == indexId) {
                TcnBoardIF.getInstance().reqWriteTemperatureFirst(tempSelect[which]);
            } else {
                TcnBoardIF.getInstance().reqWriteTemperatureSecond(tempSelect[which]);
            }
        }

    }

    /**
     * Handles the fill-cash dialog's button, and only id 2 acts. It clears m_bIsPreCoin before
     * ending the fill, so onPause does not send the end request a second time, then dismisses the
     * dialog if it still exists.
     */
    private class DialogInputAddShowListener implements DialogInput.ButtonListener {

        @Override
        public void onClick(int id, String sInputMsg, String sInputMsg1) {
            if (id == 2) {
                m_bIsPreCoin = false;
                TcnBoardIF.getInstance().reqWriteEndCashFill();
                if (null != m_DialogFillCash) {
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }

    /**
     * Turns a switch change into a board write keyed by the same item numbers setMenuData reads.
     * On writes 1 and off writes 0, with two exceptions: the pay-out method (item 38) writes 0 for
     * on and 1 for off, and the light switch sends open-light or close-light commands instead. An
     * unknown view ID sends nothing.
     */
    private class SwitchButtonListener implements ButtonSwitch.ButtonListener {

        @Override
        public void onSwitched(View v, boolean onOff) {
            int id = v.getId();
            if (onOff) {
                if (R.id.menu_setttings_language == id) {
                    TcnBoardIF.getInstance().reqWriteDataMenuStatus(1, 1);
                } else if (R.id.menu_drop_sensor_whole == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(2, 1);
                } else if (R.id.menu_enable_bill_escrow == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(3, 1);
                } else if (R.id.menu_enable_change == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(4, 1);
                } else if (R.id.menu_give_change_direct == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(13, 1);
                } else if (R.id.menu_glass_demist_enable == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(15, 1);
                } else if (R.id.menu_no_sale_give_change == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(22, 1);
                } else if (R.id.menu_app_vend_enable == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(26, 1);
                } else if (R.id.menu_record_full_closing_down == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(27, 1);
                } else if (R.id.menu_low_change_disable_bill == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(28, 1);
                } else if (R.id.menu_with_coffee_vend == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(29, 1);
                } else if (R.id.menu_show_option_for_payment == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(36, 1);
                } else if (R.id.menu_no_donate_item_stop_or_not == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(37, 1);
                } else if (R.id.menu_pay_out_bill_method == id) {
                    // Written inverted, so a reply echoing 0 shows this switch on again in
                    // setMenuData.
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(38, 0);
                } else if (R.id.menu_pay_by_remote_control == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(39, 1);
                } else if (R.id.menu_alarm_enable == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(57, 1);
                } else if (R.id.menu_power_off_on_warn == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(58, 1);
                } else if (R.id.menu_light_off_on == id) {
                    // No menu item is written here, only the light command, so the board reports
                    // nothing back to this switch.
                    TcnBoardIF.getInstance().reqOpenLight();
                }
            } else {
                if (R.id.menu_setttings_language == id) {
                    TcnBoardIF.getInstance().reqWriteDataMenuStatus(1, 0);
                } else if (R.id.menu_drop_sensor_whole == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(2, 0);
                } else if (R.id.menu_enable_bill_escrow == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(3, 0);
                } else if (R.id.menu_enable_change == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(4, 0);
                } else if (R.id.menu_give_change_direct == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(13, 0);
                } else if (R.id.menu_glass_demist_enable == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(15, 0);
                } else if (R.id.menu_no_sale_give_change == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(22, 0);
                } else if (R.id.menu_app_vend_enable == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(26, 0);
                } else if (R.id.menu_record_full_closing_down == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(27, 0);
                } else if (R.id.menu_low_change_disable_bill == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(28, 0);
                } else if (R.id.menu_with_coffee_vend == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(29, 0);
                } else if (R.id.menu_show_option_for_payment == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(36, 0);
                } else if (R.id.menu_no_donate_item_stop_or_not == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(37, 0);
                } else if (R.id.menu_pay_out_bill_method == id) {
                    // Off writes 1 for item 38, the reverse of every other switch.
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(38, 1);
                } else if (R.id.menu_pay_by_remote_control == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(39, 0);
                } else if (R.id.menu_alarm_enable == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(57, 0);
                } else if (R.id.menu_power_off_on_warn == id) {
                    TcnBoardIF.getInstance()
                            .reqWriteDataMenuStatus(58, 0);
                } else if (R.id.menu_light_off_on == id) {
                    TcnBoardIF.getInstance().reqCloseLight();
                }

            }
        }

    }

    /**
     * Closes the screen when the title bar reports type 1. Finishing passes through onPause, which
     * ends any cash fill still open, and then through onDestroy.
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {

        @Override
        public void onClick(View v, int buttonType) {
            if (1 == buttonType) {
                MenuSettingsActivity.this.finish();
            }
        }

    }

    /**
     * Handles two board event IDs and ignores all others. Event 52 shows the modify-success toast
     * unless m_lParam1 is 98, which returns without a toast. Event 153 carries one item reading,
     * which goes to setMenuData.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped, so no field of it is read.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 52:
                    TcnBoardIF.getInstance()
                            .LoggerDebug(TAG, "VendListener m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 98) {
                        return;
                    } else {
                        TcnUtilityUI.getToast(MenuSettingsActivity.this,
                                MenuSettingsActivity.this.getString(R.string.background_tip_modify_success), 1).show();
                    }
                    break;

                case 153:
                    // The menu ID comes from m_lParam1, the on/off state from m_lParam2 and the
                    // string value from m_lParam4. For example, m_lParam1 = 2 with m_lParam2 = 0
                    // turns the item 2 switch off.
                    setMenuData(cEventInfo.m_lParam1, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    break;

                default:
                    break;
            }
        }

    }

}
