/*
 * Builds the shopping-settings page of the operator background and keeps every control on it in
 * step with the settings stored in the TcnShareUseData singleton. onCreateViewLazy binds the
 * views, shows or hides rows by socket mode, shop UI type and board type, and then posts getData,
 * which loads the stored values into fields and attaches most switch listeners. Each picker,
 * switch and dialog writes its choice straight back to storage, and some also ask TcnBoardIF to
 * upload the capability config. Goods and slot imports and the slot export are started through
 * TcnBoardIF or ConfigControl, and their progress comes back as VendEventInfo messages on
 * EventBus, which drive one shared progress dialog. EventBus registration happens in onResumeLazy
 * and is removed in onPauseLazy, so those messages reach this page only while it is resumed.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tallanor.background.standard.dialog.GoodsTypeDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.dialog.PickupPortDialog;
import com.tallanor.background.standard.fragmentv2.system.SystemBackupThreadGroup;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.dialog.DateSelectDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.YsDatabase;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品管理
 */
public class ShoppingSettingFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Log tag used by Log.e and by the TcnBoardIF logger calls in onMessageEvent.
     */
    private static final String TAG = "ShoppingSettingFragment";
    /**
     * Goods-code display mode captured by getData when the page loads. The Cancel button of the
     * restart prompt puts both TcnBoardIF and the switch back to this value. Because the field is
     * static, every instance of this fragment shares it.
     */
    private static boolean isModeChange;
    /**
     * Buttons for goods-type configuration and for the goods and slot import and export actions.
     * Each one is routed through onClick by its view id.
     */
    private Button shop_by_goods_type, goods_info_import, goods_info_out, goods_cargo_way_info_import, goods_cargo_way_info_out;

    /**
     * Arrow image for the cart-limit row. It is shown and hidden together with shop_title6 and
     * tv_select_limit_shopcar.
     */
    private View tv_select_limit_shopcar_image;
    /**
     * Arrow image for the ship-type row. It follows the goods-code switch together with
     * shop_title8 and shop_by_goods_select.
     */
    private View shop_by_goods_select_image;
    /**
     * Arrow image for the flash-time row. It follows the pickup-port flash switch together with
     * shop_title21 and shop_door_led.
     */
    private View shop_door_led_image;

    /**
     * Price unit loaded by getData. showSelectPriceUnit compares it against TcnCommon.PRICE_UNIT
     * to preselect the current entry, so it must be loaded before that dialog opens.
     */
    protected String UnitPrice;
    /**
     * Decimal place count loaded by getData and shown in price_xiaoshudian_text. The picker writes
     * the new value straight to storage and leaves this field as it was.
     */
    protected int PricePointCount;
    /**
     * Money-symbol options from TcnCommonBack, read at indexes 0 and 1. Index 0 pairs with
     * isMoneySymbolBehindPosition true and index 1 with false, both when getData shows the stored
     * value and when the picker saves a choice.
     */
    private String[] PRICE_UINT = null;
    /**
     * Slot-number digit count. It stays -1 until getData replaces it with the stored value.
     */
    protected int SlotNoDigitCount = -1;
    /**
     * String settings filled by getData. ManyLanguage is also filled in the NN branch of
     * onCreateViewLazy, and showSelectLanguage needs it to be non-null.
     */
    protected String ScreenInch, ManyLanguage, DecimalSeparator, BoardType = "";
    protected boolean isMoneySymbolBehindPosition;
    /**
     * Stored pickup-port flash flag. It is read in the NN branch and again in getData, and it sets
     * the initial state of sw_flash_switch.
     */
    protected boolean PickupPortFlashes = false;

    /**
     * Display names of the 19 selectable languages. The position of a name in this array is the
     * number stored in the comma list ManyLanguage, so "1" refers to the languags_type_en string
     * at index 1.
     */
    private final String[] items = new String[19];
    /**
     * Copy of ManyLanguage that getData splits to build mLanguageType.
     */
    private String language = "";

    /**
     * Snapshots of stored settings taken once by getData. Listeners such as the cart and
     * goods-code switches decide by these load-time values rather than by re-reading storage, so a
     * later change elsewhere is not seen until the page is rebuilt.
     */
    protected int ShopUIType, YsBoardType;
    protected int GoodsCodeShipTypeIndex;
    protected int ShopCarLimitNumber;
    protected int ShipFailCountLock;
    protected int ENTempType;
    protected int PickupPortFlashesTime;
    protected boolean isShowByGoodsCode;
    protected boolean newWmOpenCar;
    protected boolean isFullScreen;
    protected boolean IsFullscreenUseKeyboard;
    protected boolean isPageDisplay;

    /**
     * Progress dialog shared by all USB import and export events. It is created by the first event
     * that needs it and reused afterwards, while events 175 and 177 only update it when it already
     * exists.
     */
    protected UsbProgressDialog m_upProgress;

    /**
     * Display text of the stored language indexes, built by getData with two spaces between names.
     * It stays empty when no languages are stored.
     */
    protected String mLanguageType = "";

    /**
     * Row labels of the page. initSkinStr sets their texts, and the mode and board checks show or
     * hide each one together with the control of its row.
     */
    private TextView shop_title1, shop_title2, shop_title3, shop_title4, shop_title5, shop_title6, shop_title7, shop_title8,
            shop_title9, shop_title10, shop_title11, shop_title12, shop_title13, shop_title14, shop_title15, shop_title16,
            shop_title20, shop_title21;
    /**
     * Row icons. The NN branch hides all of them except icon5, and the shop-UI-type check after it
     * shows or hides icon4 together with the language row.
     */
    private View icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8;
    /**
     * Shows the pickup-port flash time. Clicking it opens PickupPortDialog, and the row is visible
     * only while flashing is enabled.
     */
    private TextView shop_door_led;
    private TextView tv_money_symbol;
    private TextView price_company_text, price_xiaoshudian_text;
    private TextView language_board;
    private TextView ship_fail_point;
    private TextView ship_fail_board;
    private TextView temp_board;
    private TextView tv_select_limit_shopcar;
    private TextView shop_by_goods_select;
    private TextView aisle_number_text;
    private TextView ship_fail_title8;
    private TextView sw_money_symbol;//货币
    /**
     * Setting switches. Each listener writes its own setting to storage as soon as the switch
     * changes.
     */
    private Switch gouwuche_switch, shop_by_goods_switch, shop_full_screen, full_isHide_keyBoard, shop_fen_ye, sw_hint_slot_out;
    private ImageView ivGoodsCode, ivGoodsCode_text;
    private Switch sw_flash_switch;
    private LinearLayout price_xiaoshudian_layout;
    private LinearLayout ship_fail_point_layout;
    private LinearLayout pickup_port_layout;
    private LinearLayout ll_money_symbol;
    private LinearLayout shop_by_goods_layout;
    private LinearLayout aisle_number_layout;
    private LinearLayout temp_layout;
    /**
     * Builder of the restart prompt raised by the goods-code switch. A new builder replaces this
     * one each time the prompt is needed.
     */
    private AlertDialog.Builder alertDialog;
    private TextView tv_full_isHide_keyBoard;
    //开关机设置
    private LinearLayout layout_opentime;
    /**
     * Holds the two opening-time pickers. It is visible only while everyday_operate_switch is
     * checked.
     */
    private LinearLayout layout_time_set;
    /**
     * Saves the open-time block through setOpenData. The cool and light switches only change
     * CloseCool and CloseLight until this button is pressed.
     */
    private Button confirm_btn;
    private Switch close_zl_switch, light_is_switch, everyday_operate_switch;
    private TextView tv_hint_slot_out;
    private TextView time1_select_board, time2_select_board;
    private LinearLayout time1_select_layout, time2_select_layout;
    /**
     * Last flash time returned by PickupPortDialog.
     */
    private int time = 0;
    /**
     * Open-time config. getOpenTimeData replaces it with the parsed JSON file when that file has
     * content, and setOpenData writes into this same object before serialising it.
     */
    private StandYYControl mStandYYControl = new StandYYControl();
    /**
     * mClickId records which import or export button started the running USB job, so that events
     * 175 and 180 can pick the right message; -1 means none. CloseCool is stored inverted against
     * its switch (checked gives 0), while CloseLight follows its switch directly (checked gives
     * 1). These defaults stand when no config file exists.
     */
    private int mClickId = -1, CloseCool = 0, CloseLight = 1;

    /**
     * Builds the page in a fixed order: the layout is set, TEMP_TYPE and the language names are
     * filled, and the views are bound before anything reads them. getData is posted through a
     * Handler on the current looper, so it runs after this method has returned. Its visibility
     * settings and listeners therefore override those set further down here, for example the
     * paging listener and the rows hidden for some board types.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(com.tallanor.background.R.layout.fragment_v2_background_operations_shop);
        // TEMP_TYPE must be filled before getData indexes it with the stored ENTempType, which the
        // temperature picker only ever saves as 0 or 1.
        TEMP_TYPE[0] = getStringSkin(R.string.bstand_over_debug_hint149);
        TEMP_TYPE[1] = getStringSkin(R.string.bstand_over_debug_hint150);
        //初始化语言
        initLanguage();
        TcnCommon.getInstance().setContext(getContext());
        tv_select_limit_shopcar_image = findViewById(com.tallanor.background.R.id.tv_select_limit_shopcar_image);
        shop_by_goods_select_image = findViewById(com.tallanor.background.R.id.shop_by_goods_select_image);
        shop_door_led_image = findViewById(com.tallanor.background.R.id.shop_door_led_image);
        shop_title1 = (TextView) findViewById(com.tallanor.background.R.id.shop_title1);
        shop_title2 = (TextView) findViewById(com.tallanor.background.R.id.shop_title2);
        shop_title3 = (TextView) findViewById(com.tallanor.background.R.id.shop_title3);
        shop_title4 = (TextView) findViewById(com.tallanor.background.R.id.shop_title4);
        shop_title5 = (TextView) findViewById(com.tallanor.background.R.id.shop_title5);
        shop_title6 = (TextView) findViewById(com.tallanor.background.R.id.shop_title6);
        shop_title7 = (TextView) findViewById(com.tallanor.background.R.id.shop_title7);
        shop_title8 = (TextView) findViewById(com.tallanor.background.R.id.shop_title8);
        shop_title10 = (TextView) findViewById(com.tallanor.background.R.id.shop_title10);
        tv_hint_slot_out = (TextView) findViewById(com.tallanor.background.R.id.tv_hint_slot_out);
        shop_title11 = (TextView) findViewById(com.tallanor.background.R.id.shop_title11);
        shop_title12 = (TextView) findViewById(com.tallanor.background.R.id.shop_title12);
        shop_title13 = (TextView) findViewById(com.tallanor.background.R.id.shop_title13);
        shop_title14 = (TextView) findViewById(com.tallanor.background.R.id.shop_title14);
        shop_title15 = (TextView) findViewById(com.tallanor.background.R.id.shop_title15);
        shop_title16 = (TextView) findViewById(com.tallanor.background.R.id.shop_title16);
        shop_title20 = (TextView) findViewById(com.tallanor.background.R.id.shop_title20);
        shop_title21 = (TextView) findViewById(com.tallanor.background.R.id.shop_title21);

        icon1 = findViewById(com.tallanor.background.R.id.icon1);
        icon2 = findViewById(com.tallanor.background.R.id.icon2);
        icon3 = findViewById(com.tallanor.background.R.id.icon3);
        icon4 = findViewById(com.tallanor.background.R.id.icon4);
        icon5 = findViewById(com.tallanor.background.R.id.icon5);
        icon6 = findViewById(com.tallanor.background.R.id.icon6);
        icon7 = findViewById(com.tallanor.background.R.id.icon7);
        icon8 = findViewById(com.tallanor.background.R.id.icon8);

        tv_money_symbol = (TextView) findViewById(com.tallanor.background.R.id.tv_money_symbol);
        ship_fail_point = (TextView) findViewById(com.tallanor.background.R.id.ship_fail_point);
        goods_info_import = (Button) findViewById(com.tallanor.background.R.id.goods_info_import);
        goods_info_out = (Button) findViewById(com.tallanor.background.R.id.goods_info_out);
        goods_info_import.setOnClickListener(this);
        goods_info_out.setOnClickListener(this);
        goods_cargo_way_info_import = (Button) findViewById(com.tallanor.background.R.id.goods_cargo_way_info_import);
        goods_cargo_way_info_out = (Button) findViewById(com.tallanor.background.R.id.goods_cargo_way_info_out);
        goods_cargo_way_info_import.setOnClickListener(this);
        goods_cargo_way_info_out.setOnClickListener(this);
        shop_by_goods_type = (Button) findViewById(com.tallanor.background.R.id.shop_by_goods_type);

        sw_money_symbol = (TextView) findViewById(com.tallanor.background.R.id.sw_money_symbol);
        price_company_text = (TextView) findViewById(com.tallanor.background.R.id.price_company_text);
        price_xiaoshudian_text = (TextView) findViewById(com.tallanor.background.R.id.price_xiaoshudian_text);
        temp_board = (TextView) findViewById(com.tallanor.background.R.id.temp_board);
        aisle_number_text = (TextView) findViewById(com.tallanor.background.R.id.aisle_number_text);
        language_board = (TextView) findViewById(com.tallanor.background.R.id.language_board);
        ship_fail_board = (TextView) findViewById(com.tallanor.background.R.id.ship_fail_board);
        tv_select_limit_shopcar = (TextView) findViewById(com.tallanor.background.R.id.tv_select_limit_shopcar);
        shop_by_goods_select = (TextView) findViewById(com.tallanor.background.R.id.shop_by_goods_select);
        gouwuche_switch = (Switch) findViewById(com.tallanor.background.R.id.gouwuche_switch);
        sw_flash_switch = (Switch) findViewById(com.tallanor.background.R.id.sw_flash_switch);
        sw_hint_slot_out = (Switch) findViewById(com.tallanor.background.R.id.sw_hint_slot_out);
        shop_by_goods_switch = (Switch) findViewById(com.tallanor.background.R.id.shop_by_goods_switch);
        shop_title9 = (TextView) findViewById(com.tallanor.background.R.id.shop_title9);
        tv_full_isHide_keyBoard = (TextView) findViewById(com.tallanor.background.R.id.tv_full_isHide_keyBoard);
        shop_full_screen = (Switch) findViewById(com.tallanor.background.R.id.shop_full_screen);
        full_isHide_keyBoard = (Switch) findViewById(com.tallanor.background.R.id.full_isHide_keyBoard);
        shop_fen_ye = (Switch) findViewById(com.tallanor.background.R.id.shop_fen_ye);

        ivGoodsCode = (ImageView) findViewById(com.tallanor.background.R.id.ivGoodsCode);
        ivGoodsCode_text = (ImageView) findViewById(com.tallanor.background.R.id.ivGoodsCode_text);
        ship_fail_title8 = (TextView) findViewById(com.tallanor.background.R.id.ship_fail_title8);
        sw_money_symbol = (TextView) findViewById(com.tallanor.background.R.id.sw_money_symbol);
        temp_board = (TextView) findViewById(com.tallanor.background.R.id.temp_board);
        temp_layout = (LinearLayout) findViewById(com.tallanor.background.R.id.temp_layout);
        price_xiaoshudian_layout = (LinearLayout) findViewById(com.tallanor.background.R.id.price_xiaoshudian_layout);
        ship_fail_point_layout = (LinearLayout) findViewById(com.tallanor.background.R.id.ship_fail_point_layout);
        aisle_number_layout = (LinearLayout) findViewById(com.tallanor.background.R.id.aisle_number_layout);
        shop_door_led = (TextView) findViewById(com.tallanor.background.R.id.shop_door_led);

        layout_opentime = (LinearLayout) findViewById(com.tallanor.background.R.id.layout_opentime);
        layout_time_set = (LinearLayout) findViewById(com.tallanor.background.R.id.layout_time_set);
        confirm_btn = (Button) findViewById(com.tallanor.background.R.id.confirm_btn);
        close_zl_switch = (Switch) findViewById(com.tallanor.bcomm.R.id.close_zl_switch);
        light_is_switch = (Switch) findViewById(com.tallanor.bcomm.R.id.light_is_switch);
        everyday_operate_switch = (Switch) findViewById(com.tallanor.bcomm.R.id.everyday_operate_switch);
        time1_select_board = (TextView) findViewById(com.tallanor.bcomm.R.id.time1_select_board);
        time2_select_board = (TextView) findViewById(com.tallanor.bcomm.R.id.time2_select_board);
        time1_select_layout = (LinearLayout) findViewById(com.tallanor.bcomm.R.id.time1_select_layout);
        time2_select_layout = (LinearLayout) findViewById(com.tallanor.bcomm.R.id.time2_select_layout);

        // Runs before getData, so the goods-code flag that initData may clear is already false
        // when getData reads it.
        initData();


        // PRICE_UINT must be set before getData shows the money-symbol position and before its
        // picker opens.
        PRICE_UINT = TcnCommonBack.getInstance().getPriceUnit();

        // Picker and help listeners. The time pickers get their listeners only in
        // openEverOpenTime, which runs only in the NN and ASE branches.
        price_company_text.setOnClickListener(this);
        price_xiaoshudian_text.setOnClickListener(this);
        language_board.setOnClickListener(this);
        ship_fail_board.setOnClickListener(this);
        tv_select_limit_shopcar.setOnClickListener(this);
        shop_by_goods_select.setOnClickListener(this);
        aisle_number_text.setOnClickListener(this);
        shop_by_goods_type.setOnClickListener(this);
        ship_fail_point.setOnClickListener(this);
        sw_money_symbol.setOnClickListener(this);
        ivGoodsCode.setOnClickListener(this);
        ivGoodsCode_text.setOnClickListener(this);
        temp_board.setOnClickListener(this);
        shop_door_led.setOnClickListener(this);

        // For any background language other than zh, every label and button of the page is passed
        // to the base-class size helpers.
        if (!(TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))) {
            setTextListSize(shop_title1, shop_title2, shop_title3, shop_title4, shop_title5, shop_title6, shop_title7, shop_title8,
                    shop_title10, (TextView) findViewById(com.tallanor.background.R.id.ship_fail_title4), price_company_text, price_xiaoshudian_text,
                    language_board, ship_fail_board, tv_select_limit_shopcar, shop_by_goods_select, aisle_number_text, ship_fail_title8, temp_board, shop_title9,
                    shop_title11, shop_title12, shop_title13, shop_title14, shop_title15, shop_title16, ship_fail_point, tv_money_symbol, sw_money_symbol,
                    shop_title20, shop_title21, shop_door_led, tv_full_isHide_keyBoard,tv_hint_slot_out);

            setButtonListSize(shop_by_goods_type, goods_info_import, goods_info_out, goods_cargo_way_info_import, goods_cargo_way_info_out);
        }


        //NN协议只显示有用的内容
        if (TcnShareUseData.getInstance().isYSNNSocket() && !TcnShareUseData.getInstance().isASE()) {
            // Here the lock count is shown as its raw number, so a stored 9 appears as 9. getData,
            // which this branch does not call, would show the no-lock label for 9 instead.
            ShipFailCountLock = TcnShareUseData.getInstance().getShipFailCountLock();
            ManyLanguage = TcnShareUseData.getInstance().getManyLanguage();
            if (ship_fail_board != null) {
                ship_fail_board.setText(String.valueOf(ShipFailCountLock));
            }
            PickupPortFlashesTime = TcnShareUseData.getInstance().getPickupPortFlashesTime();
            shop_door_led.setText(String.valueOf(PickupPortFlashesTime));
            PickupPortFlashes = TcnShareUseData.getInstance().getPickupPortFlashes();
            shop_title20.setVisibility(View.VISIBLE);
            if (sw_flash_switch != null) {
                sw_flash_switch.setVisibility(View.VISIBLE);
                // The stored state is applied before the listener is attached, so this setChecked
                // does not write the value back to storage.
                sw_flash_switch.setChecked(PickupPortFlashes);
                setPickupPortFlashesView(PickupPortFlashes);
                sw_flash_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        setPickupPortFlashesView(isChecked);
                        TcnShareUseData.getInstance().setPickupPortFlashes(isChecked);
                    }
                });
            }
            // From here on every row that NN mode does not use is hidden, together with its label
            // and its arrow or help image.
            shop_title1.setVisibility(View.GONE);
            price_company_text.setVisibility(View.GONE);

            tv_money_symbol.setVisibility(View.GONE);
            sw_money_symbol.setVisibility(View.GONE);

            shop_title2.setVisibility(View.GONE);
            price_xiaoshudian_text.setVisibility(View.GONE);

            shop_title16.setVisibility(View.GONE);
            ship_fail_point.setVisibility(View.GONE);

            shop_title3.setVisibility(View.GONE);
            aisle_number_text.setVisibility(View.GONE);

            shop_title4.setVisibility(View.GONE);
            language_board.setVisibility(View.GONE);

            ship_fail_title8.setVisibility(View.GONE);
            temp_board.setVisibility(View.GONE);

            shop_title5.setVisibility(View.GONE);
            gouwuche_switch.setVisibility(View.GONE);

            shop_title6.setVisibility(View.GONE);
            tv_select_limit_shopcar.setVisibility(View.GONE);
            tv_select_limit_shopcar_image.setVisibility(View.GONE);

            shop_title7.setVisibility(View.GONE);
            ivGoodsCode.setVisibility(View.GONE);
            ivGoodsCode_text.setVisibility(View.GONE);
            shop_by_goods_switch.setVisibility(View.GONE);
            shop_title8.setVisibility(View.GONE);
            shop_by_goods_select.setVisibility(View.GONE);
            shop_by_goods_select_image.setVisibility(View.GONE);

            shop_title9.setVisibility(View.GONE);
            shop_full_screen.setVisibility(View.GONE);
            tv_full_isHide_keyBoard.setVisibility(View.GONE);
            full_isHide_keyBoard.setVisibility(View.GONE);

            shop_title10.setVisibility(View.GONE);
            shop_fen_ye.setVisibility(View.GONE);


            shop_title11.setVisibility(View.GONE);
            shop_by_goods_type.setVisibility(View.GONE);

            shop_title12.setVisibility(View.GONE);
            goods_info_import.setVisibility(View.GONE);

            shop_title13.setVisibility(View.GONE);
            goods_info_out.setVisibility(View.GONE);

            // icon5 is left untouched, so it keeps whatever visibility the layout gives it.
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
            icon3.setVisibility(View.GONE);
            icon4.setVisibility(View.GONE);
            icon6.setVisibility(View.GONE);
            icon7.setVisibility(View.GONE);
            icon8.setVisibility(View.GONE);
            //设置循环开启时间
            openEverOpenTime();
        } else if (TcnShareUseData.getInstance().isASE()) {
            //设置循环开启时间
            openEverOpenTime();
            //加载配置数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 0);
        } else {
            //加载配置数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 0);
        }

        //语言设置只对部分购物界面类型显示
        TcnShareUseData instances = TcnShareUseData.getInstance();
        if (instances != null) {
            int shopUIType = instances.getShopUIType();
            if (shopUIType == 6 || shopUIType == 7
                    || BusinessJudgeUtil.isPizzaM()) {
                shop_title4.setVisibility(View.VISIBLE);
                language_board.setVisibility(View.VISIBLE);
                icon4.setVisibility(View.VISIBLE);
            } else {
                shop_title4.setVisibility(View.GONE);
                language_board.setVisibility(View.GONE);
                icon4.setVisibility(View.GONE);

            }
        }
        //分页功能只对部分购物界面类型显示
        TcnShareUseData instance = TcnShareUseData.getInstance();
        if (instance != null) {
            int shopUIType = instance.getShopUIType();
            if (shopUIType == 0 || shopUIType == 21) {
                shop_title10.setVisibility(View.VISIBLE);
                shop_fen_ye.setVisibility(View.VISIBLE);
                shop_fen_ye.setChecked(instance.isPageDisplay());
                shop_fen_ye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        TcnShareUseData.getInstance().setPageDisplay(isChecked);
                    }
                });
            } else {
                shop_title10.setVisibility(View.GONE);
                shop_fen_ye.setVisibility(View.GONE);
            }
        }
        // The stored hint-slot flag is applied before the listener is attached, so loading it
        // writes nothing back.
        if (sw_hint_slot_out != null){
            sw_hint_slot_out.setChecked(TcnShareUseData.getInstance().getIsHintSlot());
            sw_hint_slot_out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setIsHintSlot(isChecked);
                }
            });
        }
        // Runs last so that every text is set after the visibility changes above. It also runs
        // before getData, because getData is posted.
        initSkinStr();
    }

    /**
     * Sets each label and button text through getStringSkin. The goods and slot import buttons
     * share one string, and so do the two export buttons; their rows are told apart by
     * shop_title12 to shop_title15.
     */
    private void initSkinStr() {
        shop_by_goods_type.setText(getStringSkin(com.tallanor.background.R.string.background_skin_setting));
        goods_info_import.setText(getStringSkin(com.tallanor.background.R.string.bstand_shopping_set_goodsinfo_import_btn));
        goods_info_out.setText(getStringSkin(com.tallanor.background.R.string.bstand_shopping_set_goodsinfo_out_btn));
        goods_cargo_way_info_import.setText(getStringSkin(com.tallanor.background.R.string.bstand_shopping_set_goodsinfo_import_btn));
        goods_cargo_way_info_out.setText(getStringSkin(com.tallanor.background.R.string.bstand_shopping_set_goodsinfo_out_btn));
        shop_title1.setText(getStringSkin(com.tallanor.background.R.string.background_unit_price));
        tv_money_symbol.setText(getStringSkin(com.tallanor.background.R.string.money_symbol_position_new_background));
        shop_title2.setText(getStringSkin(com.tallanor.background.R.string.background_info_price_point_count));
        shop_title16.setText(getStringSkin(com.tallanor.background.R.string.background_func_set_ship_point));
        shop_title3.setText(getStringSkin(com.tallanor.background.R.string.background_info_slotno_digit_count));
        shop_title4.setText(getStringSkin(com.tallanor.background.R.string.language_settings));
        ((TextView) findViewById(com.tallanor.background.R.id.ship_fail_title4)).setText(getStringSkin(com.tallanor.background.R.string.background_func_set_ship_fail_count));
        ship_fail_title8.setText(getStringSkin(com.tallanor.background.R.string.bstand_over_debug_hint148));
        shop_title5.setText(getStringSkin(com.tallanor.background.R.string.shopping_cart_function));
        shop_title6.setText(getStringSkin(com.tallanor.background.R.string.shopping_car_max));
        shop_title7.setText(getStringSkin(com.tallanor.background.R.string.background_func_set_show_by_code));
        shop_title8.setText(getStringSkin(com.tallanor.background.R.string.background_func_set_select_ship_type));
        shop_title20.setText(getStringSkin(com.tallanor.background.R.string.pickup_port_flashes));
        shop_title21.setText(getStringSkin(com.tallanor.background.R.string.pickup_port_flashes_time));
        shop_title9.setText(getStringSkin(com.tallanor.background.R.string.background_machine_full_screen));
        tv_full_isHide_keyBoard.setText(getStringSkin(com.tallanor.background.R.string.full_screen_isHide_keyboard));
        shop_title10.setText(getStringSkin(com.tallanor.background.R.string.background_info_paging_display));
        shop_title11.setText(getStringSkin(com.tallanor.background.R.string.background_slot_edit_goods_type_mange));
        shop_title12.setText(getStringSkin(com.tallanor.background.R.string.bstand_shopping_set_goodsinfo_import));
        shop_title13.setText(getStringSkin(com.tallanor.background.R.string.bstand_shopping_set_goodsinfo_out));
        shop_title14.setText(getStringSkin(com.tallanor.background.R.string.cargo_way_info_import));
        shop_title15.setText(getStringSkin(com.tallanor.background.R.string.cargo_way_info_out));
        tv_hint_slot_out.setText(getStringSkin(com.tallanor.background.R.string.hint_slot_out));
    }

    /**
     * For shop UI type 12 the goods-code feature is switched off in storage and its row is hidden.
     * getData then reads false and does not show the row again, because it changes only the
     * switch's checked state and not its visibility.
     */
    private void initData() {
        if (TcnShareUseData.getInstance().getShopUIType() == 12) {
            if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                TcnShareUseData.getInstance().setShowByGoodsCode(false);
            }
            if (shop_title7 != null) {
                shop_title7.setVisibility(View.GONE);
            }
            if (ivGoodsCode != null) ivGoodsCode.setVisibility(View.GONE);
            if (ivGoodsCode_text != null) ivGoodsCode_text.setVisibility(View.GONE);
            if (shop_by_goods_switch != null) shop_by_goods_switch.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the flash-time row, its label and its arrow while flashing is enabled, and hides all
     * three otherwise. Only the NN branch uses this method; getData handles board 5001 with its
     * own listener.
     */
    private void setPickupPortFlashesView(boolean isChecked) {
        if (isChecked) {
            shop_title21.setVisibility(View.VISIBLE);
            shop_door_led.setVisibility(View.VISIBLE);
            shop_door_led_image.setVisibility(View.VISIBLE);
        } else {
            shop_title21.setVisibility(View.GONE);
            shop_door_led.setVisibility(View.GONE);
            shop_door_led_image.setVisibility(View.GONE);
        }

    }

    /**
     * The order of these assignments fixes the numeric code of each language in ManyLanguage.
     * Changing it would make stored selections point at different names.
     */
    private void initLanguage() {
        items[0] = getStringSkin(R.string.languags_type_zh);
        items[1] = getStringSkin(R.string.languags_type_en);
        items[2] = getStringSkin(R.string.languags_type_fr);
        items[3] = getStringSkin(R.string.languags_type_ko);
        items[4] = getStringSkin(R.string.languags_type_it);
        items[5] = getStringSkin(R.string.languags_type_ru);
        items[6] = getStringSkin(R.string.languags_type_sp);
        items[7] = getStringSkin(R.string.languags_type_vi);
        items[8] = getStringSkin(R.string.languags_type_de);
        items[9] = getStringSkin(R.string.languags_type_lv);
        items[10] = getStringSkin(R.string.languags_type_ro);
        items[11] = getStringSkin(R.string.languags_type_hu);
        items[12] = getStringSkin(R.string.languags_type_nb);
        items[13] = getStringSkin(R.string.languags_type_iw);
        items[14] = getStringSkin(R.string.languags_type_tr);
        items[15] = getStringSkin(R.string.languags_type_ka);
        items[16] = getStringSkin(R.string.languags_type_cs);
        items[17] = getStringSkin(R.string.languags_type_pt);
        items[18] = getStringSkin(R.string.languags_type_th);
    }

    /**
     * The everyday switch's listener is attached before its stored state is applied, so loading
     * true fires it and shows layout_time_set. The cool and light listeners are attached after
     * getOpenTimeData has set their switches, so loading them leaves CloseCool and CloseLight as
     * read from the file.
     */
    private void openEverOpenTime() {
        time1_select_board.setOnClickListener(this);
        time2_select_board.setOnClickListener(this);
        time1_select_layout.setOnClickListener(this);
        time2_select_layout.setOnClickListener(this);
        getOpenTimeData();
        layout_opentime.setVisibility(View.VISIBLE);

        if (everyday_operate_switch != null) {
            everyday_operate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Unchecking hides the pickers, clears the flag and uploads the capability
                    // config at once. The JSON file is rewritten only when confirm is pressed.
                    layout_time_set.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    if (!isChecked) {
                        TcnShareUseData.getInstance().setOtherDataBoolen("everdate_temp", false);
                        TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
                    }
                }
            });
            everyday_operate_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false));
            // Loading false fires no change event, so the block stays as the layout set it.
            // Loading true is shown explicitly here as well.
            if (everyday_operate_switch.isChecked()) {
                layout_time_set.setVisibility(View.VISIBLE);
            }
        }
        if (close_zl_switch != null) {
            close_zl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Inverted mapping: switch on stores 0 and switch off stores 1, which matches
                    // getOpenTimeData treating 0 as checked.
                    CloseCool = !isChecked ? 1 : 0;
                }
            });

        }
        if (light_is_switch != null) {
            light_is_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Direct mapping: switch on stores 1 and off stores 0, matching
                    // getOpenTimeData treating 1 as checked.
                    CloseLight = isChecked ? 1 : 0;
                }
            });
        }
        if (confirm_btn != null) {
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The file is written first, then the fixed success toast is shown, and then
                    // the capability config is uploaded, so the upload follows the saved state.
                    setOpenData();
                    TcnUtilityUI.getToast(getContext(), "保存成功");
                    TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
                }
            });
        }
    }

    /**
     * Reads the JSON config. An empty or missing file leaves the defaults and the switches
     * unchanged. Element 0 of the open-time array fills time1 and element 1 fills time2, so a
     * one-element array such as ["08:00-20:00"] fills only time1 and leaves time2 blank.
     */
    private void getOpenTimeData() {
        String str = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND);
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            // The parsed object replaces mStandYYControl, and setOpenData later edits and saves
            // that same object.
            mStandYYControl = gson.fromJson(str, StandYYControl.class);
            CloseCool = mStandYYControl.getCloseCool();
            CloseLight = mStandYYControl.getCloseLight();
            close_zl_switch.setChecked(CloseCool == 0);
            light_is_switch.setChecked(CloseLight == 1);
            time1_select_board.setText("");
            time2_select_board.setText("");
            if (mStandYYControl.getOpenTime() != null) {
                if (time1_select_board != null) {
                    if (mStandYYControl.getOpenTime().length > 0)
                        time1_select_board.setText(mStandYYControl.getOpenTime()[0]);
                }
                if (time2_select_board != null) {
                    if (mStandYYControl.getOpenTime() != null) {
                        if (mStandYYControl.getOpenTime().length > 1)
                            time2_select_board.setText(mStandYYControl.getOpenTime()[1]);
                    }
                }
            }
        }
    }

    /**
     * setStandYYControl is the same object as mStandYYControl, not a copy, so the saved state also
     * stays in memory. With only time2 filled, a one-element array holding time2's text is
     * written, and on the next load it appears in time1. With both boards empty, or with the daily
     * switch off, two "00:00-00:00" entries are written.
     */
    private void setOpenData() {
        StandYYControl setStandYYControl = mStandYYControl;
        if (everyday_operate_switch.isChecked()) {
            TcnShareUseData.getInstance().setOtherDataBoolen("everdate_temp", true);
            if (TextUtils.isEmpty(time1_select_board.getText().toString())) {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    setStandYYControl.setOpenTime(new String[]{"00:00-00:00","00:00-00:00"});
                } else {
                    setStandYYControl.setOpenTime(new String[]{time2_select_board.getText().toString()});
                }
            } else {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    setStandYYControl.setOpenTime(new String[]{time1_select_board.getText().toString()});
                } else
                    setStandYYControl.setOpenTime(new String[]{time1_select_board.getText().toString(), time2_select_board.getText().toString()});
            }
        } else {
            TcnShareUseData.getInstance().setOtherDataBoolen("everdate_temp", false);
            setStandYYControl.setOpenTime(new String[]{"00:00-00:00","00:00-00:00"});
        }

        // Cool and light values come from the switch listeners, or from the file when the switches
        // were not touched.
        setStandYYControl.setCloseCool(CloseCool);
        setStandYYControl.setCloseLight(CloseLight);
        String json = new Gson().toJson(setStandYYControl);
        VendFileControl.getInstance().writeConfigRfg(json, VendFileControl.TCN_CONFIG_FILE_STAND);
    }


    /**
     * Title of this page in the background menu, read by the base class.
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_105);
    }

    /**
     * Menu id of this page, read by the base class.
     */
    @Override
    protected int setMenuID() {
        return 105;
    }

    /**
     * Labels of the two default temperature types, filled in onCreateViewLazy. The index of a
     * label is the ENTempType value saved for it.
     */
    public final String[] TEMP_TYPE = new String[2];//温度类型

    /**
     * Dispatches clicks by view id. The time ids come from the bcomm R class and all other ids
     * from the background R class. Pickers are preselected with the text currently shown and save
     * the chosen string, converting it with Integer.valueOf where the setting is numeric.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == com.tallanor.bcomm.R.id.time1_select_board || view.getId() == com.tallanor.bcomm.R.id.time1_select_layout) {//选择营业开始时间
            // The current start value is passed first and the end value second. The end picker
            // below passes the same two values in swapped order.
            DateSelectDialog dialog = new DateSelectDialog(getContext(), time1_select_board.getText().toString(), time2_select_board.getText().toString(), true, false);
            dialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String data) {
                    time1_select_board.setText(data);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (view.getId() == com.tallanor.bcomm.R.id.time2_select_board || view.getId() == com.tallanor.bcomm.R.id.time2_select_layout) {//选择营业结束时间
            DateSelectDialog dialog = new DateSelectDialog(getContext(), time2_select_board.getText().toString(), time1_select_board.getText().toString(), true, false);
            dialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String data) {
                    time2_select_board.setText(data);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.price_company_text) {//价格单位
            //价格单位点击事件
            showSelectPriceUnit();
        } else if (view.getId() == com.tallanor.background.R.id.price_xiaoshudian_text) {//价格单位小数点
            //单价小数点点击事件

            BasePickerDialog mSelectdialog = new BasePickerDialog(getContext(), false);
            mSelectdialog.setData(getStringSkin(R.string.background_info_price_point_count), "", "", TcnCommonBack.PRICE_POINT_COUNT);
            mSelectdialog.setSelected(price_xiaoshudian_text.getText().toString());
            mSelectdialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    price_xiaoshudian_text.setText(selectStr);
                    TcnShareUseData.getInstance().setPricePointCount(Integer.valueOf(selectStr));
                    VendDBControl.getInstance().initTcnShareData();
                }
            });
            mSelectdialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.language_board) {//语言点击事件
            //语言选择
            showSelectLanguage();
        } else if (view.getId() == com.tallanor.background.R.id.ship_fail_board) {//出货失败上锁

            //选择出货失败上锁事件
            BasePickerDialog mSelectdialog = new BasePickerDialog(getContext(), false);
            mSelectdialog.setData(getStringSkin(R.string.background_func_set_ship_fail_count), "", "", TcnCommonBack.getCountLock(getContext()));
            mSelectdialog.setSelected(ship_fail_board.getText().toString());
            mSelectdialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    // The no-lock label is shown as picked but saved as 9, which getData turns
                    // back into the label. For example, picking the label stores 9, while picking
                    // "3" stores 3.
                    if (selectStr.equals(getStringSkin(com.tallanor.background.R.string.ship_fail_no_lock))) {
                        ship_fail_board.setText(selectStr);
                        selectStr = "9";
                    } else {
                        ship_fail_board.setText(selectStr);
                    }
                    TcnShareUseData.getInstance().setShipFailCountLock(Integer.valueOf(selectStr));
                    // The capability config is uploaded only in NN socket mode.
                    if (TcnShareUseData.getInstance().isYSNNSocket()) {
                        TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
                    }
                }
            });
            mSelectdialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.tv_select_limit_shopcar) {//购物车限制

            //选择购物车限制
            BasePickerDialog mSelectdialog = new BasePickerDialog(getContext(), false);
            mSelectdialog.setData(getStringSkin(R.string.shopping_car_limit), "", "", TcnCommonBack.SHOP_CAR_LIMIT_NUMBER);
            mSelectdialog.setSelected(tv_select_limit_shopcar.getText().toString());
            mSelectdialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    tv_select_limit_shopcar.setText(selectStr);
                    // The cart limit is saved as an integer; the label text is replaced by the
                    // picked string first.
                    TcnShareUseData.getInstance().setShopCarLimitNumber(Integer.valueOf(selectStr));
                }
            });
            mSelectdialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.shop_by_goods_select) {//出货方式选择
            showSelectGoodsModel();
        } else if (view.getId() == com.tallanor.background.R.id.aisle_number_text) {//货道编号位数
            BasePickerDialog mSelectdialog = new BasePickerDialog(getContext(), false);
            mSelectdialog.setData(getStringSkin(com.tallanor.background.R.string.background_info_slotno_digit_count), "", "", TcnCommonBack.SLOTNO_DIGIT_COUNT);
            mSelectdialog.setSelected(aisle_number_text.getText().toString());
            mSelectdialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    aisle_number_text.setText(selectStr);
                    // The slot-number digit count is saved as an integer.
                    TcnShareUseData.getInstance().setSlotNoDigitCount(Integer.valueOf(selectStr));
                }
            });
            mSelectdialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.ivGoodsCode) {//帮助说明
            new HelpDialog(getContext()).setDesText(com.tallanor.background.R.string.backup_slot_shopping_goodscode_help).setDialogHeight().show();
        } else if (view.getId() == com.tallanor.background.R.id.ivGoodsCode_text) {//货道编号前缀帮助
            new HelpDialog(getContext()).setDesText(com.tallanor.background.R.string.channel_number_notes).show();
        } else if (view.getId() == com.tallanor.background.R.id.temp_board || view.getId() == com.tallanor.background.R.id.temp_layout) {//默认温度点击事件
            BasePickerDialog mSelectdialog = new BasePickerDialog(getContext(), false);
            mSelectdialog.setData(getStringSkin(com.tallanor.background.R.string.bstand_over_debug_hint148), "", "", TEMP_TYPE);
            mSelectdialog.setSelected(temp_board.getText().toString());
            mSelectdialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    temp_board.setText(selectStr);
                    // The first temperature label saves 0 and any other choice saves 1, matching
                    // the two TEMP_TYPE indexes that getData reads.
                    if (selectStr.equals(getStringSkin(com.tallanor.background.R.string.bstand_over_debug_hint149))) {
                        TcnShareUseData.getInstance().setOtherData("ENTempType", 0);
                    } else {
                        TcnShareUseData.getInstance().setOtherData("ENTempType", 1);
                    }
                }
            });
            mSelectdialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.shop_by_goods_type) {//商品配置
            new GoodsTypeDialog(getContext()).show();
        } else if (view.getId() == com.tallanor.background.R.id.goods_info_import) {//商品信息导入
            // mClickId is set before the read starts, so event 175 can show the goods-import
            // toast. The mounted-path check runs only when external storage reports mounted;
            // otherwise the read is started without it.
            mClickId = com.tallanor.background.R.id.goods_info_import;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (TcnBoardIF.getInstance().m_strMountedPathList == null) {//没有SD卡就直接返回
                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.coffee_slot_no_have_sd_path));
                    return;
                }
            }
            //读取商品信息配置
            TcnBoardIF.getInstance().readUsbConfigWMInfo();
        } else if (view.getId() == com.tallanor.background.R.id.goods_info_out) {
            //商品信息导出，从SQLite中读取数据
            List<WM_Coil_info> listOrgGoods = YsDatabase.getInstance(getContext()).queryWMCoilAll();
            if (listOrgGoods == null) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.background_sales_no_datas));
                return;
            }
            if (listOrgGoods.size() > 0) {
                String directory = Utils.getExternalStorageDirectory();
                if (directory == null) {
                    return;
                }
                FileUtils.createOrExistsDir(directory);
                // The sheet is created with titles as its header row, and then getRecordData's
                // rows are appended. The row columns must keep the order of titles.
                ExcelUtils.initExcel(directory + "/" + TcnConstant.USB_CONFIG_WM_SLOT_FILE, titles, getContext(), getStringSkin(com.tallanor.background.R.string.board_sales_wm_info));
                String goods_info_path = directory + "/" + TcnConstant.USB_CONFIG_WM_SLOT_FILE;
                ExcelUtils.writeObjListToExcel(getRecordData(listOrgGoods), goods_info_path, getStringSkin(com.tallanor.background.R.string.background_drive_success));
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.background_drive_success));
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.background_sales_no_datas));
            }
        } else if (view.getId() == com.tallanor.background.R.id.goods_cargo_way_info_import) {//货道信息导入
            //读取货道配置文件
            mClickId = com.tallanor.background.R.id.goods_cargo_way_info_import;
            TcnBoardIF.getInstance().readUsbConfigInfo();
        } else if (view.getId() == com.tallanor.background.R.id.goods_cargo_way_info_out) {//货道信息导出
            mClickId = com.tallanor.background.R.id.goods_cargo_way_info_out;
            // isUsbDriveConnected returns an empty string or null when no mass-storage device with
            // a second volume is found, and TextUtils.isEmpty treats both as no drive.
            if (!TextUtils.isEmpty(isUsbDriveConnected(getContext()))) {
                String slotFileName = TcnConstant.USB_CONFIG_SLOT_FILE;
                // Board types 1538, 1539 and 1540 switch the output to
                // USB_CONFIG_COFFEE_SLOT_FILE. YsBoardType is filled by getData and stays 0 when
                // getData has not run.
                if (YsBoardType == 1538 || YsBoardType == 1540 || YsBoardType == 1539) {
                    //选择配置文件名称
                    slotFileName = TcnConstant.USB_CONFIG_COFFEE_SLOT_FILE;
                }
                String directory = Utils.getExternalStorageDirectory();
                if (directory == null) {
                    return;
                }
                FileUtils.createOrExistsDir(directory);
                String goods_info_path = directory + "/" + slotFileName;
                // ConfigControl writes the file into external storage. Events 179 and 180 then
                // report progress and copy tcn_product.xls to the USB drive.
                ConfigControl.getInstance().outPutUsbConfigInfo(goods_info_path);
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.coffee_slot_no_have_sd_path));
            }
        } else if (view.getId() == com.tallanor.background.R.id.ship_fail_point) {//小数点分隔符
            BasePickerDialog mSelectdialog = new BasePickerDialog(getContext(), false);
            mSelectdialog.setData(getStringSkin(com.tallanor.background.R.string.background_func_set_ship_point), "", "", TcnCommonBack.DECIMAL_SEPARATOR);
            mSelectdialog.setSelected(ship_fail_point.getText().toString());
            mSelectdialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    ship_fail_point.setText(selectStr);
                    // The decimal separator is stored as the picked string itself.
                    TcnShareUseData.getInstance().setDecimalSeparator(selectStr);
                }
            });
            mSelectdialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.sw_money_symbol) {//金额符号位置
            //货币符号点击事件
            BasePickerDialog mSelectdialog = new BasePickerDialog(getContext(), false);
            mSelectdialog.setData(getStringSkin(com.tallanor.background.R.string.money_symbol_position), "", "", PRICE_UINT);
            mSelectdialog.setSelected(sw_money_symbol.getText().toString());
            mSelectdialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    sw_money_symbol.setText(selectStr);
                    // Only PRICE_UINT[0] yields true, so any other choice saves false. For
                    // example, picking PRICE_UINT[1] sets the stored position flag to false.
                    boolean isBepThree = PRICE_UINT[0].equals(selectStr);
                    if (selectStr.equals(PRICE_UINT[0])) {
                        isBepThree = true;
                    } else if (selectStr.equals(PRICE_UINT[1])) {
                        isBepThree = false;
                    }
                    Log.e(TAG, "onSelectListener: " + isBepThree);
                    TcnShareUseData.getInstance().setMoneySymbolBehindPosition(isBepThree);
                }
            });
            mSelectdialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.shop_door_led) {//取货口闪烁时间
            // The chosen time is shown, stored and sent to the board with reqPickupPortOpenOrClose
            // at once. Nothing happens if shop_door_led is null.
            PickupPortDialog pickupPortDialog = new PickupPortDialog(getContext());
            pickupPortDialog.setOnItemListener(new PickupPortDialog.OnItemListener() {
                @Override
                public void setTime(int time1) {
                    time = time1;
                    if (shop_door_led != null) {
                        shop_door_led.setText(String.valueOf(time));
                        PickupPortFlashesTime = time;
                        TcnShareUseData.getInstance().setPickupPortFlashesTime(time);
                        TcnBoardIF.getInstance().reqPickupPortOpenOrClose(time, true);
                    }
                }
            });
            pickupPortDialog.show();
        }
    }

    /**
     * Walks the attached USB devices and checks the class of each device's first interface. On the
     * first match it returns getUsbPath's result, which can be null. The empty string means no
     * mass-storage device was found.
     */
    public String isUsbDriveConnected(Context context) {
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceHashMap = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceHashMap.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            UsbInterface usbInterface = device.getInterface(0);
            int classId = usbInterface.getInterfaceClass();
            String path = getUsbPath();
            if (classId == 8) { // 8表示 USB_CLASS_MASS_STORAGE
                return path;
            }
        }
        return "";
    }

    /**
     * Calls StorageManager's getVolumePaths by reflection and returns the second reported path.
     * One path or fewer, or any exception during the call, gives null; with two or more paths,
     * index 1 is always the one returned.
     */
    public String getUsbPath() {
        try {

            StorageManager mStorageManager = (StorageManager) getContext().getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);

            if (paths.length > 1) {
                return paths[1];
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The isRegistered check keeps EventBus from throwing on a second registration when the page
     * resumes again.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * USB progress events posted while the page is paused are not received, so the progress dialog
     * may still show a stale step after resuming.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a multi-choice list of all 19 languages with the stored ones checked. Only the first
     * three indexes of ManyLanguage are read. For example, "0,5" marks items[0] and items[5].
     */
    private void showSelectLanguage() {
        //语言弹出选择框
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getStringSkin(com.tallanor.background.R.string.background_info_item_language_by_paging));
        // The dialog writes each toggle into this same array, and both listeners below count
        // checks from it.
        boolean[] checkedItems = new boolean[items.length];
        String item1 = "";
        String item2 = "";
        String item3 = "";
        if (!ManyLanguage.equals("")) {
            String[] split = ManyLanguage.split(",");
            if (split.length == 1) {
                item1 = items[Integer.valueOf(split[0])];
            } else if (split.length == 2) {
                item1 = items[Integer.valueOf(split[0])];
                item2 = items[Integer.valueOf(split[1])];
            } else if (split.length == 3) {
                item1 = items[Integer.valueOf(split[0])];
                item2 = items[Integer.valueOf(split[1])];
                item3 = items[Integer.valueOf(split[2])];
            }
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item1)) {
                checkedItems[i] = true;
            } else if (items[i].equals(item2)) {
                checkedItems[i] = true;
            } else if (items[i].equals(item3)) {
                checkedItems[i] = true;
            }
        }
        //多选语言，显示已选中状态
        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                int count = 0;
                for (int j = 0; j < checkedItems.length; j++) {
                    if (checkedItems[j]) {
                        count++;
                    }
                }
                //最多只能选三个
                if (count > 3) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.language_selected_not_three));
                }
            }
        });
        // Builds "index," for every checked entry, so checking 0, 1 and 5 gives "0,1,5,".
        // String.split drops the trailing empty piece when the value is read back, which yields
        // three indexes. Two or more than three checks only show a warning, while one or three are
        // saved and displayed with two spaces between names.
        builder.setPositiveButton(getStringSkin(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                StringBuffer sb = new StringBuffer();
                StringBuffer sb1 = new StringBuffer();
                int count = 0;
                for (int j = 0; j < checkedItems.length; j++) {
                    if (checkedItems[j]) {
                        String item = items[j];
                        sb.append(j);
                        sb.append(",");
                        sb1.append(items[j] + "  ");
                        count++;
                    }
                }
                if (count > 3) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.language_selected_not_three));
                } else if (count == 2) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.language_selected_not_two));
                } else if (count == 1 || count == 3) {//只能选择一或三个
                    //拼接语言完成
                    //语言显示
                    language_board.setText(sb1.toString());
                    if (count < 1){
                        sb.deleteCharAt(sb.length()-1);
                    }
                    TcnShareUseData.getInstance().setManyLanguage(sb.toString());
                    dialogInterface.dismiss();
                }
            }
        });
        //取消按钮不定义就是默认取消了
        builder.show();
    }

    /**
     * Preselects the position of UnitPrice in TcnCommon.PRICE_UNIT, falling back to 0 when it is
     * not found. The AtomicInteger is a mutable holder that both listeners can capture, and it
     * tracks the row the user picks. Confirming saves the unit text only when the index lies
     * within the list.
     */
    private void showSelectPriceUnit() {
        //单选弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getStringSkin(com.tallanor.background.R.string.background_ui_price));
        String goodsUnit = UnitPrice;
        AtomicInteger mCur = new AtomicInteger(0);
        for (int i = 0; i < (TcnCommon.PRICE_UNIT.length); i++) {
            if (goodsUnit.equals(TcnCommon.PRICE_UNIT[i])) {
                mCur.set(i);
            }
        }
        builder.setSingleChoiceItems(TcnCommon.PRICE_UNIT, mCur.get(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCur.set(which);
            }
        });
        builder.setPositiveButton(getStringSkin(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int check = mCur.get();
                if (check >= 0 && check < TcnCommon.PRICE_UNIT.length) {
                    String unit = TcnCommon.PRICE_UNIT[check];
                    if (price_company_text != null) {
                        price_company_text.setText(unit);
                    }
                    TcnShareUseData.getInstance().setUnitPrice(unit);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Preselects the stored ship-type index only when it is within the length of the
     * models_of_sale resource array, otherwise index 0. The list shown and the value saved both
     * come from TcnCommon.GOODSCODE_SHIPTYPE, and confirming stores both the label and its index.
     */
    private void showSelectGoodsModel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getStringSkin(R.string.background_func_set_select_ship_type));

        AtomicInteger mCur = new AtomicInteger(0);
        String[] array = getResources().getStringArray(com.tallanor.background.R.array.models_of_sale);
        int mGoodsCodeShipTypeIndex = GoodsCodeShipTypeIndex;
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (i == mGoodsCodeShipTypeIndex) {
                    mCur.set(i);
                }
            }
        }
        builder.setSingleChoiceItems(TcnCommon.GOODSCODE_SHIPTYPE, mCur.get(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCur.set(which);
            }
        });
        builder.setPositiveButton(getStringSkin(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int index = mCur.get();
                if (index >= 0 && index < TcnCommon.GOODSCODE_SHIPTYPE.length) {
                    String unit = TcnCommon.GOODSCODE_SHIPTYPE[index];
                    if (shop_by_goods_select != null) {
                        shop_by_goods_select.setText(unit);
                    }

                    TcnShareUseData.getInstance().setGoodsCodeShipType(unit);
                    TcnShareUseData.getInstance().setGoodsCodeShipTypeIndex(index);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Copies the stored settings into the snapshot fields, then shows them and attaches the switch
     * listeners. It runs from the Handler posted in onCreateViewLazy, so TEMP_TYPE, items and
     * PRICE_UINT are already filled.
     */
    private void getData() {
        ENTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);

        ShopUIType = TcnShareUseData.getInstance().getShopUIType();

        YsBoardType = TcnShareUseData.getInstance().getYsBoardType();
        GoodsCodeShipTypeIndex = TcnShareUseData.getInstance().getGoodsCodeShipTypeIndex();

        ShopCarLimitNumber = TcnShareUseData.getInstance().getShopCarLimitNumber();

        ShipFailCountLock = TcnShareUseData.getInstance().getShipFailCountLock();

        PickupPortFlashesTime = TcnShareUseData.getInstance().getPickupPortFlashesTime();

        PricePointCount = TcnShareUseData.getInstance().getPricePointCount();
        isShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        newWmOpenCar = TcnShareUseData.getInstance().getOtherDataBoolen("newWmOpenCar", false);

        isFullScreen = TcnShareUseData.getInstance().isFullScreen();

        IsFullscreenUseKeyboard = TcnShareUseData.getInstance().getIsFullscreenUseKeyboard();
        isPageDisplay = TcnShareUseData.getInstance().isPageDisplay();

        isMoneySymbolBehindPosition = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        PickupPortFlashes = TcnShareUseData.getInstance().getPickupPortFlashes();

        ScreenInch = TcnShareUseData.getInstance().getScreenInch();

        UnitPrice = TcnShareUseData.getInstance().getUnitPrice();
        SlotNoDigitCount = TcnShareUseData.getInstance().getSlotNoDigitCount();

        ManyLanguage = TcnShareUseData.getInstance().getManyLanguage();
        DecimalSeparator = TcnShareUseData.getInstance().getDecimalSeparator();
        BoardType = TcnShareUseData.getInstance().getBoardType();
        if (TcnShareUseData.getInstance().getShopUIType() == 66) {
            shop_title5.setVisibility(View.GONE);
            gouwuche_switch.setVisibility(View.GONE);
        }
        // Keeps the load-time goods-code mode, which the restart prompt's Cancel button restores.
        isModeChange = isShowByGoodsCode;
        // ENTempType must be 0 or 1 to index TEMP_TYPE; the temperature picker only saves those
        // two values.
        temp_board.setText(TEMP_TYPE[ENTempType]);
        // The cart switch is shown on for shop UI types 4 and 11. For type 8 it follows the
        // separate newWmOpenCar flag, and for every other type it is off. The limit row follows
        // the switch. These states are set before the listener is attached, so loading them writes
        // nothing.
        if (ShopUIType == 4 || ShopUIType == 11) {
            if (gouwuche_switch != null) {
                gouwuche_switch.setChecked(true);
                shop_title6.setVisibility(View.VISIBLE);
                tv_select_limit_shopcar.setVisibility(View.VISIBLE);
                tv_select_limit_shopcar_image.setVisibility(View.VISIBLE);
            }
        } else if (ShopUIType == 8) {
            if (newWmOpenCar) {
                if (gouwuche_switch != null) {
                    gouwuche_switch.setChecked(true);
                    shop_title6.setVisibility(View.VISIBLE);
                    tv_select_limit_shopcar.setVisibility(View.VISIBLE);
                    tv_select_limit_shopcar_image.setVisibility(View.VISIBLE);
                }
            } else {
                if (gouwuche_switch != null) {
                    gouwuche_switch.setChecked(false);
                    shop_title6.setVisibility(View.GONE);
                    tv_select_limit_shopcar.setVisibility(View.GONE);
                    tv_select_limit_shopcar_image.setVisibility(View.GONE);
                }
            }
        } else {
            if (gouwuche_switch != null) {
                gouwuche_switch.setChecked(false);
                shop_title6.setVisibility(View.GONE);
                tv_select_limit_shopcar.setVisibility(View.GONE);
                tv_select_limit_shopcar_image.setVisibility(View.GONE);
            }
        }
        if (gouwuche_switch != null) {
            // Turning the cart on while the page was loaded with type 8 sets newWmOpenCar. For
            // other types the shop UI type becomes 4 when ScreenInch equals SCREEN_INCH[0] and 11
            // otherwise. Turning it off clears the flag for type 8 or sets type 0. ShopUIType is
            // the load-time value, so, for example, a page loaded with type 0 moves between 4 and
            // 0 without being rebuilt.
            gouwuche_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //开启购物车弹框提示
                    if (isChecked) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_open_cart_tips));
                        if (ShopUIType == 8) {
                            TcnShareUseData.getInstance().setOtherData("newWmOpenCar", true);
                        } else {
                            if (ScreenInch.equals(TcnCommon.SCREEN_INCH[0])) {
                                TcnShareUseData.getInstance().setShopUIType(4);
                            } else {
                                TcnShareUseData.getInstance().setShopUIType(11);
                            }
                        }
                        shop_title6.setVisibility(View.VISIBLE);
                        tv_select_limit_shopcar.setVisibility(View.VISIBLE);
                        tv_select_limit_shopcar_image.setVisibility(View.VISIBLE);
                    } else {
                        shop_title6.setVisibility(View.GONE);
                        tv_select_limit_shopcar.setVisibility(View.GONE);
                        tv_select_limit_shopcar_image.setVisibility(View.GONE);
                        if (ShopUIType == 8) {
                            TcnShareUseData.getInstance().setOtherData("newWmOpenCar", false);
                        } else {
                            TcnShareUseData.getInstance().setShopUIType(0);
                        }

                        shop_title6.setVisibility(View.GONE);
                        tv_select_limit_shopcar.setVisibility(View.GONE);
                        tv_select_limit_shopcar_image.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The ship-type row is shown only while goods-code mode is on, both when the page loads
        // and on each toggle.
        if (shop_by_goods_switch != null) {
            shop_by_goods_switch.setChecked(isShowByGoodsCode);
            if (isShowByGoodsCode) {
                if (shop_title8 != null) shop_title8.setVisibility(View.VISIBLE);
                if (shop_by_goods_select != null) shop_by_goods_select.setVisibility(View.VISIBLE);
                if (shop_by_goods_select_image != null)
                    shop_by_goods_select_image.setVisibility(View.VISIBLE);
            } else {
                if (shop_title8 != null) shop_title8.setVisibility(View.GONE);
                if (shop_by_goods_select != null) shop_by_goods_select.setVisibility(View.GONE);
                if (shop_by_goods_select_image != null)
                    shop_by_goods_select_image.setVisibility(View.GONE);
            }
            if (shop_by_goods_switch != null) {
                shop_by_goods_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            if (shop_title8 != null) shop_title8.setVisibility(View.VISIBLE);
                            if (shop_by_goods_select != null)
                                shop_by_goods_select.setVisibility(View.VISIBLE);
                            if (shop_by_goods_select_image != null)
                                shop_by_goods_select_image.setVisibility(View.VISIBLE);
                        } else {
                            if (shop_title8 != null) shop_title8.setVisibility(View.GONE);
                            if (shop_by_goods_select != null)
                                shop_by_goods_select.setVisibility(View.GONE);
                            if (shop_by_goods_select_image != null)
                                shop_by_goods_select_image.setVisibility(View.GONE);
                        }
                        // Any change away from the load-time mode raises a prompt that cannot be
                        // dismissed by tapping outside, because the mode only takes effect after a
                        // restart. Restart reboots the device on the SXF4931 board and restarts
                        // the app otherwise.
                        if (isChecked != isShowByGoodsCode) {
                            alertDialog = new AlertDialog.Builder(getContext())
                                    .setTitle(getStringSkin(R.string.background_warm_prompt))
                                    .setMessage(getStringSkin(R.string.background_come_into_force_after_restart))
                                    .setPositiveButton(getStringSkin(R.string.restart_now), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (TcnUtility.isAndroidBoardSXF4931()) {
                                                TcnBoardIF.getInstance().rebootDevice();
                                            } else {
                                                TcnBoardIF.getInstance().restartApp();
                                            }
                                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_restart_app_soon));

                                        }
                                    })
                                    .setNegativeButton(getStringSkin(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //恢复切换前的状态
                                            TcnBoardIF.getInstance().setShowByGoodsCode(isModeChange);
                                            shop_by_goods_switch.setChecked(isModeChange);
                                        }
                                    });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                        // The new mode reaches TcnBoardIF on every toggle, before the user answers
                        // the prompt.
                        TcnBoardIF.getInstance().setShowByGoodsCode(isChecked);
                    }
                });
            }
        }

        if (price_company_text != null) price_company_text.setText(UnitPrice);
        if (price_xiaoshudian_text != null)
            price_xiaoshudian_text.setText(String.valueOf(PricePointCount));

        if (aisle_number_text != null) aisle_number_text.setText(String.valueOf(SlotNoDigitCount));
        if (tv_select_limit_shopcar != null)
            tv_select_limit_shopcar.setText(String.valueOf(ShopCarLimitNumber));

        // Shows the label of GOODSCODE_SHIPTYPE at the stored index.
        if (shop_by_goods_select != null) {
            String[] arrSale = TcnCommon.GOODSCODE_SHIPTYPE;
            int index = GoodsCodeShipTypeIndex;
            if (arrSale != null && arrSale.length > 0) {
                shop_by_goods_select.setText(arrSale[index]);
            }
        }

        // Turns the stored indexes back into names. For example, "0,2" becomes items[0] + "  " +
        // items[2]. A list with more than three entries leaves mLanguageType unchanged.
        language = ManyLanguage;
        if (language.length() > 0) {
            String[] strSale = language.split(",");
            if (strSale.length == 1) {//只选一个
                mLanguageType = items[Integer.valueOf(strSale[0])];
            } else if (strSale.length == 2) {
                mLanguageType = items[Integer.valueOf(strSale[0])] + "  " + items[Integer.valueOf(strSale[1])];
            } else if (strSale.length == 3) {
                mLanguageType = items[Integer.valueOf(strSale[0])] + "  " + items[Integer.valueOf(strSale[1])] + "  " + items[Integer.valueOf(strSale[2])];
            }
        }
        if (language_board != null) language_board.setText(mLanguageType);

        if (ship_fail_board != null) {
            // 9 is the stored value of the no-lock choice, so its label is shown instead of the
            // number.
            if (ShipFailCountLock == 9) {
                ship_fail_board.setText(getStringSkin(com.tallanor.background.R.string.ship_fail_no_lock));
            } else {
                ship_fail_board.setText(String.valueOf(ShipFailCountLock));
            }
        }

        // The keyboard option is visible only while full screen is on, both at load and when the
        // full-screen switch changes.
        if (isFullScreen) {
            if (full_isHide_keyBoard != null) full_isHide_keyBoard.setVisibility(View.VISIBLE);
            if (tv_full_isHide_keyBoard != null)
                tv_full_isHide_keyBoard.setVisibility(View.VISIBLE);
        } else {
            if (full_isHide_keyBoard != null) full_isHide_keyBoard.setVisibility(View.GONE);
            if (tv_full_isHide_keyBoard != null) tv_full_isHide_keyBoard.setVisibility(View.GONE);
        }
        //设置全屏
        if (shop_full_screen != null) {
            shop_full_screen.setChecked(isFullScreen);
            shop_full_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setFullScreen(isChecked);
                    if (isChecked) {
                        if (full_isHide_keyBoard != null)
                            full_isHide_keyBoard.setVisibility(View.VISIBLE);
                        if (tv_full_isHide_keyBoard != null)
                            tv_full_isHide_keyBoard.setVisibility(View.VISIBLE);
                    } else {
                        if (full_isHide_keyBoard != null)
                            full_isHide_keyBoard.setVisibility(View.GONE);
                        if (tv_full_isHide_keyBoard != null)
                            tv_full_isHide_keyBoard.setVisibility(View.GONE);
                    }
                }
            });
        }
        //开启全屏键盘
        if (full_isHide_keyBoard != null) {
            full_isHide_keyBoard.setChecked(IsFullscreenUseKeyboard);
            full_isHide_keyBoard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setIsFullscreenUseKeyboard(isChecked);
                }
            });
        }
        //设置是否分页
        if (shop_fen_ye != null) {
            // This listener replaces the one set for shop UI types 0 and 21 in onCreateViewLazy;
            // both write the same setting.
            shop_fen_ye.setChecked(isPageDisplay);
            shop_fen_ye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setPageDisplay(isChecked);
                }
            });
        }
        // Board type 2576 hides the full-screen, keyboard and paging rows. This runs after
        // onCreateViewLazy has shown paging for some shop UI types, so it takes precedence.
        if (YsBoardType == 2576) {
            shop_title9.setVisibility(View.GONE);
            shop_full_screen.setVisibility(View.GONE);
            full_isHide_keyBoard.setVisibility(View.GONE);
            tv_full_isHide_keyBoard.setVisibility(View.GONE);

            shop_title10.setVisibility(View.GONE);
            shop_fen_ye.setVisibility(View.GONE);
        }

        if (ship_fail_point != null) ship_fail_point.setText(DecimalSeparator);
        // Board type 3075 hides the full-screen, paging, goods-type and all four import and export
        // rows.
        if (YsBoardType == 3075) {
            shop_title9.setVisibility(View.GONE);
            shop_full_screen.setVisibility(View.GONE);
            full_isHide_keyBoard.setVisibility(View.GONE);
            tv_full_isHide_keyBoard.setVisibility(View.GONE);

            shop_title10.setVisibility(View.GONE);
            shop_fen_ye.setVisibility(View.GONE);

            shop_title11.setVisibility(View.GONE);
            shop_by_goods_type.setVisibility(View.GONE);

            shop_title12.setVisibility(View.GONE);
            goods_info_import.setVisibility(View.GONE);

            shop_title13.setVisibility(View.GONE);
            goods_info_out.setVisibility(View.GONE);

            shop_title14.setVisibility(View.GONE);
            goods_cargo_way_info_import.setVisibility(View.GONE);

            shop_title15.setVisibility(View.GONE);
            goods_cargo_way_info_out.setVisibility(View.GONE);
        }
        // The stored position flag picks PRICE_UINT[0] for true and PRICE_UINT[1] for false,
        // matching the mapping the picker uses when saving.
        if (sw_money_symbol != null) {
            if (isMoneySymbolBehindPosition) {
                sw_money_symbol.setText(PRICE_UINT[0]);
            } else {
                sw_money_symbol.setText(PRICE_UINT[1]);
            }
        }

        // The flash rows are offered only on board type 5001. Here the listener is attached before
        // the stored state is applied, so a stored true fires it, which shows the time row with
        // PickupPortFlashesTime and writes true back to storage.
        if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {//取货口闪烁只对该板型显示
            shop_title20.setVisibility(View.VISIBLE);
            if (sw_flash_switch != null) {
                sw_flash_switch.setVisibility(View.VISIBLE);
                sw_flash_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            shop_title21.setVisibility(View.VISIBLE);
                            shop_door_led.setVisibility(View.VISIBLE);
                            shop_door_led.setText(String.valueOf(PickupPortFlashesTime));
                            shop_door_led_image.setVisibility(View.VISIBLE);
                        } else {
                            shop_title21.setVisibility(View.GONE);
                            shop_door_led.setVisibility(View.GONE);
                            shop_door_led_image.setVisibility(View.GONE);
                            if (pickup_port_layout != null && shop_title21 != null) {
                                pickup_port_layout.setVisibility(View.VISIBLE);
                                shop_title21.setVisibility(View.VISIBLE);
                            }
                        }
                        TcnShareUseData.getInstance().setPickupPortFlashes(isChecked);
                    }
                });
                sw_flash_switch.setChecked(PickupPortFlashes);
            }
        } else {
            shop_title20.setVisibility(View.GONE);
            sw_flash_switch.setVisibility(View.GONE);
            shop_title20.setVisibility(View.GONE);
            shop_title21.setVisibility(View.GONE);
            shop_door_led.setVisibility(View.GONE);
            shop_door_led_image.setVisibility(View.GONE);
        }
        // Board type 3075 also hides the cart switch and its label.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            gouwuche_switch.setVisibility(View.GONE);
            shop_title5.setVisibility(View.GONE);
        }
    }


    /**
     * Receives board events on the main thread while the page is resumed, logging each one, and
     * switches on its event id. Import and export steps show or update m_upProgress, final results
     * dismiss it, and mClickId tells which button started the job.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerInfo(TAG, cEventInfo.toString());

        switch (cEventInfo.m_iEventID) {
            // The progress dialog is created if needed and shows the first step of reading goods
            // info from USB.
            case 174: {//读取USB指定目录文件夹中的文件
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }

                String str1 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint1);
                String str2 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint2);
                m_upProgress.show(str1, str2);
            }
            break;

            // With m_lParam1 equal to 1 the dialog advances to the next goods-import step. Any
            // other value closes it, and the import toast is shown only when the goods import
            // button started the job. Nothing happens when no dialog exists yet.
            case 175: {
                if (m_upProgress == null) {
                    break;
                }

                if (cEventInfo.m_lParam1 == 1) {
                    String str1 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint1);
                    String str2 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint3);
                    m_upProgress.show(str1, str2);
                } else {
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    if (mClickId == com.tallanor.background.R.id.goods_info_import) {
                        String str1 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint4);
                        TcnUtilityUI.getToast(getContext(), str1);
                    } else if (mClickId == com.tallanor.background.R.id.goods_cargo_way_info_import) {

                    }
                }
            }
            break;

            // m_lParam1 carries the progress value and is appended to the message on each update.
            case 176: {//每条商品数据存储/更新的进度
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }

                String str1 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint5);
                String str2 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint6) + cEventInfo.m_lParam1;
                m_upProgress.show(str1, str2);
            }
            break;

            // Updates the storage step only when a progress dialog already exists.
            case 177: {
                if (m_upProgress == null) {
                    break;
                }
                String str1 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint5);
                String str2 = getStringSkin(com.tallanor.background.R.string.wm_goods_info_hint7);
                m_upProgress.show(str1, str2);
            }
            break;

            // m_lParam1 selects the job and m_lParam2 its outcome. With 1002 and outcome 1 the
            // dialog closes, the goods table is re-read and sent as JSON in event 2122, and the
            // success toast follows. A null table returns before that toast. Outcome 2 of 1002 or
            // 1003 shows the Excel hint, any other 1003 outcome shows the no-storage toast, and
            // 1001 shows the slot import toast only while the page is not hidden.
            case 178: {

                if (cEventInfo.m_lParam1 == 1002) {
                    if (cEventInfo.m_lParam2 == 1) {//成功
                        if (m_upProgress != null) {
                            m_upProgress.dismiss();
                        }

                        //通知更新商品信息
                        List<WM_Coil_info> listOrgGoods = YsDatabase.getInstance(getContext()).queryWMCoilAll();
                        if (listOrgGoods == null) {
                            return;
                        }
                        if (listOrgGoods.size() > 0) {
                            com.tallanor.sql.control.VendEventInfo mVendEventInfo = new com.tallanor.sql.control.VendEventInfo();
                            mVendEventInfo.SetEventID(2122);
                            mVendEventInfo.m_lParam4 = new Gson().toJson(listOrgGoods);
                            SendMsgUtil.postValue(2122, mVendEventInfo);
                        }

                        //导入成功
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.bstand_import_success));
                    } else if (cEventInfo.m_lParam2 == 2) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.bstand_driver_params_execl_hint8));
                    }
                } else if (cEventInfo.m_lParam1 == 1003) {
                    if (cEventInfo.m_lParam2 == 2) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.bstand_driver_params_execl_hint8));
                    } else {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.coffee_slot_no_have_sd_path));
                    }
                } else if (cEventInfo.m_lParam1 == 1001) {
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    if (!isHidden()) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.bstand_recipe_slot_import_success));
                    }
                }
            }
            break;

            // Shows the slot export saving step in the shared progress dialog.
            case 179: {
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                String str1 = getStringSkin(com.tallanor.background.R.string.cargo_way_info_out);
                String str2 = getStringSkin(com.tallanor.background.R.string.ui_base_usb_config_alter_save);
                m_upProgress.show(str1, str2);
            }
            break;

            // When the slot export button started the job, the copy to USB runs on a background
            // thread. It creates the target file if it is missing, tries a file copy first and
            // falls back to a shell cp. The toast is posted to the UI thread only while the
            // fragment is still attached to its activity. A null USB path stops with the no-USB
            // toast. Exports started elsewhere only get the success toast.
            case 180: {
                if (m_upProgress != null) {
                    m_upProgress.dismiss();
                }
                if (mClickId == com.tallanor.background.R.id.goods_cargo_way_info_out) {
                    // Reset before the copy starts, so a later 180 event from another source takes
                    // the plain-toast path.
                    mClickId = -1;
                    String usbPath = getUsbPath();
                    if (usbPath == null) {
                        ToastUtils.show(com.tallanor.background.R.string.bstand_no_usb_found);
                        return;
                    }
                    SystemThread systemThread = new SystemThread(new Runnable() {
                        @Override
                        public void run() {
                            //把SD卡目录下的tcn_product.xls拷贝到Usb
                            String sdPath = TcnUtility.getExternalStorageDirectory() + "/tcn_product.xls";
                            File usbDir = new File(usbPath, "tcn_product.xls");
                            if (!usbDir.exists()) {
                                try {
                                    usbDir.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (com.blankj.utilcode.util.FileUtils.copy(new File(sdPath), usbDir)) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.cargo_way_info_out_successful));
                                        }
                                    });
                                }
                            } else {
                                final boolean shellSuccess = TcnUtility.execShellCmdWithResult("cp -r /mnt/sdcard/tcn_product.xls " + usbPath);
                                if (shellSuccess) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (shellSuccess) {
                                                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.cargo_way_info_out_successful));
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                    systemThread.setName("copyTcnProduct");
                    systemThread.start();

                } else {
                    String tip = getStringSkin(com.tallanor.background.R.string.cargo_way_info_out_successful);
                    TcnUtilityUI.getToast(getContext(), tip);
                }
            }
            break;

            // Events 181 to 183 report reading the slot config from USB and applying it. In 183,
            // m_lParam1 is appended to the message as the progress value.
            case 181: {
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                String str1 = getStringSkin(com.tallanor.background.R.string.ui_base_usb_config_read);
                String str2 = getStringSkin(com.tallanor.background.R.string.ui_base_usb_config_read_start);
                m_upProgress.show(str1, str2);
            }
            break;

            case 182: {
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }

                if (cEventInfo.m_lParam1 == 1) {
                    String str1 = getStringSkin(com.tallanor.background.R.string.ui_base_usb_config_read);
                    String str2 = getStringSkin(com.tallanor.background.R.string.ui_base_usb_config_read_success);
                    m_upProgress.show(str1, str2);
                }
            }
            break;

            case 183: {
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                String str1 = getStringSkin(com.tallanor.background.R.string.ui_base_usb_config_alter);
                String str2 = getStringSkin(com.tallanor.background.R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1;
                m_upProgress.show(str1, str2);
            }
            break;
            // Events 481 and 482 turn the status text in m_lParam4 into a toast, prefixed by the
            // modify or off string. getToastSting localises the two known status words first.
            case 482: {
                String content = cEventInfo.m_lParam4;
                content = getToastSting(content);
                String tips = getStringSkin(com.tallanor.background.R.string.background_off) + content;
                TcnUtilityUI.getToast(getContext(), tips);
            }
            break;
            case 481: {
                String content = cEventInfo.m_lParam4;
                content = getToastSting(content);
                String tips = getStringSkin(com.tallanor.background.R.string.background_modify) + content;
                TcnUtilityUI.getToast(getContext(), tips);
            }
            break;
        }
    }

    /**
     * Maps the two exact status strings to localised success and failure texts and returns any
     * other text unchanged. content must not be null, because equals is called on it.
     */
    private String getToastSting(String content) {
        if (content.equals("成功")) {
            content = getStringSkin(com.tallanor.background.R.string.board_drive_success);
        } else if (content.equals("失败")) {
            content = getStringSkin(com.tallanor.background.R.string.board_drive_fail);
        }
        return content;
    }

    /**
     * Header row of the goods export sheet. getRecordData fills one cell per title in this same
     * order: number, goods code, the default and per-language names, the default and per-language
     * contents, then the five wm_other columns.
     */
    private static String[] titles = new String[]{
            "No"
            , "Goods_code"
            , "default_name"
            , "zh_name"
            , "ar_name"
            , "ar_ril_name"
            , "bg_name"
            , "cs_name"
            , "cs_rcz_name"
            , "de_name"
            , "de_rde_name"
            , "en_name"
            , "en_rus_name"
            , "es_name"
            , "es_res_name"
            , "fa_name"
            , "fi_name"
            , "fi_rfi_name"
            , "fr_name"
            , "fr_rfr_name"
            , "hu_name"
            , "in_name"
            , "it_name"
            , "it_rit_name"
            , "iw_name"
            , "iw_ril_name"
            , "ja_name"
            , "km_name"
            , "ko_name"
            , "ko_rkr_name"
            , "lv_name"
            , "nb_name"
            , "nl_name"
            , "nl_rnl_name"
            , "pl_name"
            , "pl_rpl_name"
            , "pt_name"
            , "pt_rpt_name"
            , "ro_name"
            , "ru_name"
            , "ru_rru_name"
            , "sk_rsk_name"
            , "sl_rsl_name"
            , "sv_name"
            , "th_name"
            , "tr_name"
            , "tr_rtr_name"
            , "vi_name"
            , "vi_rvn_name"
            , "zh_rtw_name"
            , "default_Content"
            , "zh_Content"
            , "ar_Content"
            , "ar_ril_Content"
            , "bg_Content"
            , "cs_Content"
            , "cs_rcz_Content"
            , "de_Content"
            , "de_rde_Content"
            , "en_Content"
            , "en_rus_Content"
            , "es_Content"
            , "es_res_Content"
            , "fa_Content"
            , "fi_Content"
            , "fi_rfi_Content"
            , "fr_Content"
            , "fr_rfr_Content"
            , "hu_Content"
            , "in_Content"
            , "it_Content"
            , "it_rit_Content"
            , "iw_Content"
            , "iw_ril_Content"
            , "ja_Content"
            , "km_Content"
            , "ko_Content"
            , "ko_rkr_Content"
            , "lv_Content"
            , "nb_Content"
            , "nl_Content"
            , "nl_rnl_Content"
            , "pl_Content"
            , "pl_rpl_Content"
            , "pt_Content"
            , "pt_rpt_Content"
            , "ro_Content"
            , "ru_Content"
            , "ru_rru_Content"
            , "sk_rsk_Content"
            , "sl_rsl_Content"
            , "sv_Content"
            , "th_Content"
            , "tr_Content"
            , "tr_rtr_Content"
            , "vi_Content"
            , "vi_rvn_Content"
            , "zh_rtw_Content"
            , "wm_other1"
            , "wm_other2"
            , "wm_other3"
            , "wm_other4"
            , "wm_other5"
    };
    /**
     * Rebuilt on every call to getRecordData, and the returned list is this same static object.
     */
    private static ArrayList<ArrayList<String>> recordList;

    /**
     * Converts goods records into sheet rows in the column order of titles. A null list yields a
     * single row taken from a new WM_Coil_info with "0" as number and goods code. Otherwise one
     * row is built per record, starting with its coil id and goods code.
     */
    private static ArrayList<ArrayList<String>> getRecordData(List<WM_Coil_info> tcnCoilInfoList) {
        recordList = new ArrayList<ArrayList<String>>();
        if (tcnCoilInfoList == null) {
            WM_Coil_info coil_info = new WM_Coil_info();

            ArrayList<String> record = new ArrayList<String>();
            record.add("" + "0");
            record.add(0 + "");
            record.add(coil_info.getDefault_name());
            record.add(coil_info.getZh_name());
            record.add(coil_info.getAr_name());
            record.add(coil_info.getAr_ril_name());
            record.add(coil_info.getBg_name());
            record.add(coil_info.getCs_name());
            record.add(coil_info.getCs_rcz_name());
            record.add(coil_info.getDe_name());
            record.add(coil_info.getDe_rde_name());
            record.add(coil_info.getEn_name());
            record.add(coil_info.getEn_rus_name());
            record.add(coil_info.getEs_name());
            record.add(coil_info.getEs_res_name());
            record.add(coil_info.getFa_name());
            record.add(coil_info.getFi_name());
            record.add(coil_info.getFi_rfi_name());
            record.add(coil_info.getFr_name());
            record.add(coil_info.getFr_rfr_name());
            record.add(coil_info.getHu_name());
            record.add(coil_info.getIn_name());
            record.add(coil_info.getIt_name());
            record.add(coil_info.getIt_rit_name());
            record.add(coil_info.getIw_name());
            record.add(coil_info.getIw_ril_name());
            record.add(coil_info.getJa_name());
            record.add(coil_info.getKm_name());
            record.add(coil_info.getKo_name());
            record.add(coil_info.getKo_rkr_name());
            record.add(coil_info.getLv_name());
            record.add(coil_info.getNb_name());
            record.add(coil_info.getNl_name());
            record.add(coil_info.getNl_rnl_name());
            record.add(coil_info.getPl_name());
            record.add(coil_info.getPl_rpl_name());
            record.add(coil_info.getPt_name());
            record.add(coil_info.getPt_rpt_name());
            record.add(coil_info.getRo_name());
            record.add(coil_info.getRu_name());
            record.add(coil_info.getRu_rru_name());
            record.add(coil_info.getSk_rsk_name());
            record.add(coil_info.getSl_rsl_name());
            record.add(coil_info.getSv_name());
            record.add(coil_info.getTh_name());
            record.add(coil_info.getTr_name());
            record.add(coil_info.getTr_rtr_name());
            record.add(coil_info.getVi_name());
            record.add(coil_info.getVi_rvn_name());
            record.add(coil_info.getZh_rtw_name());

            record.add(coil_info.getDefault_Content());
            record.add(coil_info.getZh_Content());
            record.add(coil_info.getAr_Content());
            record.add(coil_info.getAr_ril_Content());
            record.add(coil_info.getBg_Content());
            record.add(coil_info.getCs_Content());
            record.add(coil_info.getCs_rcz_Content());
            record.add(coil_info.getDe_Content());
            record.add(coil_info.getDe_rde_Content());
            record.add(coil_info.getEn_Content());
            record.add(coil_info.getEn_rus_Content());
            record.add(coil_info.getEs_Content());
            record.add(coil_info.getEs_res_Content());
            record.add(coil_info.getFa_Content());
            record.add(coil_info.getFi_Content());
            record.add(coil_info.getFi_rfi_Content());
            record.add(coil_info.getFr_Content());
            record.add(coil_info.getFr_rfr_Content());
            record.add(coil_info.getHu_Content());
            record.add(coil_info.getIn_Content());
            record.add(coil_info.getIt_Content());
            record.add(coil_info.getIt_rit_Content());
            record.add(coil_info.getIw_Content());
            record.add(coil_info.getIw_ril_Content());
            record.add(coil_info.getJa_Content());
            record.add(coil_info.getKm_Content());
            record.add(coil_info.getKo_Content());
            record.add(coil_info.getKo_rkr_Content());
            record.add(coil_info.getLv_Content());
            record.add(coil_info.getNb_Content());
            record.add(coil_info.getNl_Content());
            record.add(coil_info.getNl_rnl_Content());
            record.add(coil_info.getPl_Content());
            record.add(coil_info.getPl_rpl_Content());
            record.add(coil_info.getPt_Content());
            record.add(coil_info.getPt_rpt_Content());
            record.add(coil_info.getRo_Content());
            record.add(coil_info.getRu_Content());
            record.add(coil_info.getRu_rru_Content());
            record.add(coil_info.getSk_rsk_Content());
            record.add(coil_info.getSl_rsl_Content());
            record.add(coil_info.getSv_Content());
            record.add(coil_info.getTh_Content());
            record.add(coil_info.getTr_Content());
            record.add(coil_info.getTr_rtr_Content());
            record.add(coil_info.getVi_Content());
            record.add(coil_info.getVi_rvn_Content());
            record.add(coil_info.getZh_rtw_Content());

            record.add(coil_info.getWm_other1());
            record.add(coil_info.getWm_other2());
            record.add(coil_info.getWm_other3());
            record.add(coil_info.getWm_other4());
            record.add(coil_info.getWm_other5());
            recordList.add(record);
        } else {
            for (int i = 0; i < tcnCoilInfoList.size(); i++) {
                WM_Coil_info coil_info = tcnCoilInfoList.get(i);
                ArrayList<String> record = new ArrayList<String>();
                record.add("" + coil_info.getCoil_id());//No
                record.add(coil_info.getGoods_code());

                record.add(coil_info.getDefault_name());
                record.add(coil_info.getZh_name());
                record.add(coil_info.getAr_name());
                record.add(coil_info.getAr_ril_name());
                record.add(coil_info.getBg_name());
                record.add(coil_info.getCs_name());
                record.add(coil_info.getCs_rcz_name());
                record.add(coil_info.getDe_name());
                record.add(coil_info.getDe_rde_name());
                record.add(coil_info.getEn_name());
                record.add(coil_info.getEn_rus_name());
                record.add(coil_info.getEs_name());
                record.add(coil_info.getEs_res_name());
                record.add(coil_info.getFa_name());
                record.add(coil_info.getFi_name());
                record.add(coil_info.getFi_rfi_name());
                record.add(coil_info.getFr_name());
                record.add(coil_info.getFr_rfr_name());
                record.add(coil_info.getHu_name());
                record.add(coil_info.getIn_name());
                record.add(coil_info.getIt_name());
                record.add(coil_info.getIt_rit_name());
                record.add(coil_info.getIw_name());
                record.add(coil_info.getIw_ril_name());
                record.add(coil_info.getJa_name());
                record.add(coil_info.getKm_name());
                record.add(coil_info.getKo_name());
                record.add(coil_info.getKo_rkr_name());
                record.add(coil_info.getLv_name());
                record.add(coil_info.getNb_name());
                record.add(coil_info.getNl_name());
                record.add(coil_info.getNl_rnl_name());
                record.add(coil_info.getPl_name());
                record.add(coil_info.getPl_rpl_name());
                record.add(coil_info.getPt_name());
                record.add(coil_info.getPt_rpt_name());
                record.add(coil_info.getRo_name());
                record.add(coil_info.getRu_name());
                record.add(coil_info.getRu_rru_name());
                record.add(coil_info.getSk_rsk_name());
                record.add(coil_info.getSl_rsl_name());
                record.add(coil_info.getSv_name());
                record.add(coil_info.getTh_name());
                record.add(coil_info.getTr_name());
                record.add(coil_info.getTr_rtr_name());
                record.add(coil_info.getVi_name());
                record.add(coil_info.getVi_rvn_name());
                record.add(coil_info.getZh_rtw_name());

                record.add(coil_info.getDefault_Content());
                record.add(coil_info.getZh_Content());
                record.add(coil_info.getAr_Content());
                record.add(coil_info.getAr_ril_Content());
                record.add(coil_info.getBg_Content());
                record.add(coil_info.getCs_Content());
                record.add(coil_info.getCs_rcz_Content());
                record.add(coil_info.getDe_Content());
                record.add(coil_info.getDe_rde_Content());
                record.add(coil_info.getEn_Content());
                record.add(coil_info.getEn_rus_Content());
                record.add(coil_info.getEs_Content());
                record.add(coil_info.getEs_res_Content());
                record.add(coil_info.getFa_Content());
                record.add(coil_info.getFi_Content());
                record.add(coil_info.getFi_rfi_Content());
                record.add(coil_info.getFr_Content());
                record.add(coil_info.getFr_rfr_Content());
                record.add(coil_info.getHu_Content());
                record.add(coil_info.getIn_Content());
                record.add(coil_info.getIt_Content());
                record.add(coil_info.getIt_rit_Content());
                record.add(coil_info.getIw_Content());
                record.add(coil_info.getIw_ril_Content());
                record.add(coil_info.getJa_Content());
                record.add(coil_info.getKm_Content());
                record.add(coil_info.getKo_Content());
                record.add(coil_info.getKo_rkr_Content());
                record.add(coil_info.getLv_Content());
                record.add(coil_info.getNb_Content());
                record.add(coil_info.getNl_Content());
                record.add(coil_info.getNl_rnl_Content());
                record.add(coil_info.getPl_Content());
                record.add(coil_info.getPl_rpl_Content());
                record.add(coil_info.getPt_Content());
                record.add(coil_info.getPt_rpt_Content());
                record.add(coil_info.getRo_Content());
                record.add(coil_info.getRu_Content());
                record.add(coil_info.getRu_rru_Content());
                record.add(coil_info.getSk_rsk_Content());
                record.add(coil_info.getSl_rsl_Content());
                record.add(coil_info.getSv_Content());
                record.add(coil_info.getTh_Content());
                record.add(coil_info.getTr_Content());
                record.add(coil_info.getTr_rtr_Content());
                record.add(coil_info.getVi_Content());
                record.add(coil_info.getVi_rvn_Content());
                record.add(coil_info.getZh_rtw_Content());

                record.add(coil_info.getWm_other1());
                record.add(coil_info.getWm_other2());
                record.add(coil_info.getWm_other3());
                record.add(coil_info.getWm_other4());
                record.add(coil_info.getWm_other5());
                recordList.add(record);
            }
        }
        return recordList;
    }

    private static ArrayList<ArrayList<String>> getRecordDataOrg(List<Coil_info> tcnCoilInfoList) {
        ArrayList<ArrayList<String>> recordList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < tcnCoilInfoList.size(); i++) {
            Coil_info coil_info = tcnCoilInfoList.get(i);
            ArrayList<String> record = new ArrayList<String>();
//"No", "Name", "Type", "Content", "Img"
            record.add("" + coil_info.getCoil_id());//No
            record.add(coil_info.getPar_name());

            record.add(coil_info.getType());

            if (TextUtils.isEmpty(coil_info.getContent())) {
                record.add("");
            } else {
                record.add(coil_info.getContent());
            }

            record.add(coil_info.getImg_url().substring(coil_info.getImg_url().lastIndexOf("/") + 1));

            if (TextUtils.isEmpty(coil_info.getGoodsCode())) {
                record.add("");
            } else {
                record.add(coil_info.getGoodsCode());
            }
            record.add(coil_info.getPar_price());
            record.add(coil_info.getExtant_quantity() + "");
            record.add(coil_info.getCapacity() + "");
            if (TextUtils.isEmpty(coil_info.getAdUrl())) {
                record.add("");
            } else {
                record.add(coil_info.getAdUrl());
            }
            if (TextUtils.isEmpty(coil_info.getOtherParam1())) {
                record.add("");
            } else {
                record.add(coil_info.getOtherParam1());
            }
            record.add(coil_info.getOtherParam2());
            record.add(coil_info.getGoodsSpec());
            record.add(coil_info.getEnableHot() + "");
            record.add(coil_info.getHeatTime() + "");
            record.add(coil_info.getExpireTimeStamp() + "");
            record.add(coil_info.getVerifyAge() + "");
            recordList.add(record);
        }
        return recordList;
    }

    /**
     * Worker thread created inside the group from SystemBackupThreadGroup; the USB copy in event
     * 180 runs on it.
     */
    private static class SystemThread extends Thread {
        public SystemThread(Runnable runnable) {
            super(SystemBackupThreadGroup.getInstance(), runnable);
        }
    }
}
