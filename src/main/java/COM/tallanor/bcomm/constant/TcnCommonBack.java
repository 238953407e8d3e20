package com.tallanor.bcomm.constant;

import android.content.Context;

import com.tallanor.bcomm.R;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The choice lists of the back-end screens and the menus of the back end. The number lists are
 * fixed; the text lists and the menus come from the resources of the context given to init (the
 * "init" action of ComponentBackground), so they follow the language of the device.
 */
public class TcnCommonBack {

    private static TcnCommonBack m_Instance = null;

    private Context mContext = null;

    /** Slot counts of one liquid or snake slot. */
    public static String[] AILSE_NUMBS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /** Seconds the camera records. */
    public static String[] CAMERATIME_SELECT = {"5", "10", "15", "20", "30", "60"};

    /** The camera addresses, the same list as the tools package's. */
    public static String[] CAMERA_LIST = TcnCommon.CAMERA_LIST;

    public static String[] DECIMAL_SEPARATOR = {".", ","};

    /** Seconds that the pay screen waits. */
    public static String[] PAYTIME_SELECT = {"60", "90", "120", "180", "240", "300"};

    /** Digits after the decimal point of a price. */
    public static String[] PRICE_POINT_COUNT = {"0", "1", "2", "3"};

    public static String[] PRICE_POINT_COUNT_TIME_LOCK_TYPE = {"0", "1", "2"};

    public static String[] PRICE_POINT_COUNT_TIME_TEMP = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
            "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    /** Hour of the day of the automatic restart, or "NONE". */
    public static String[] REOOT_TIME_SELECT = {"NONE", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
            "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    public static String[] SELECT_ADVERT_POLL_TIME = {"5", "10", "15", "20", "30", "60"};

    public static String[] SELECT_PLAY_IMAGE_INTERVAL_TIME = {"3", "5", "8", "10", "15", "20", "30"};

    public static String[] SELECT_STANDBY_IMAGE_TIME = {"30", "60", "90", "120", "180", "300", "600"};

    /** Failed ships in a row after which the slot is locked; 0 never locks. */
    public static String[] SHIP_FAIL_CONTIN_COUNT_LOCK = {"0", "1", "2", "3", "4", "5"};

    public static String[] SHOP_CAR_LIMIT_NUMBER = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    public static String[] SLOTNO_DIGIT_COUNT = {"1", "2", "3", "4"};

    public static String[] SPRING_JETTER_SELECT = {"0", "1", "2", "3", "4", "5"};

    public static String[] SPRING_JETTER_WAITE_TIME_SELECT = {"0", "100", "200", "300", "400", "500"};

    /** Target temperatures in degrees Celsius. */
    public static String[] TEMPERATURE_SELECT = {"2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "25", "30",
            "40", "50", "60"};

    /** Cool, heat, off: the order the tools package's HEAT_COOL_OFF_SWITCH_SELECT has. */
    public static String[] HEAT_COOL_OFF_SWITCH_SELECT = TcnCommon.HEAT_COOL_OFF_SWITCH_SELECT;

    /** The slot states 0, 1, 2, 200 and 255, in that order. */
    public static String[] SLOT_STATE_LIST = {"0", "1", "2", "200", "255"};

    public static String[] HEAT_MODEL_LIST = {"0", "1"};

    public static synchronized TcnCommonBack getInstance() {
        if (m_Instance == null) {
            m_Instance = new TcnCommonBack();
        }
        return m_Instance;
    }

    /** Loads the text lists in the language of the context. */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        HEAT_COOL_OFF_SWITCH_SELECT = getArray(R.array.bcomm_heat_cool_off);
        SLOT_STATE_LIST = getArray(R.array.bcomm_slot_state);
        HEAT_MODEL_LIST = getArray(R.array.bcomm_heat_model);
    }

    private String[] getArray(int id) {
        return mContext.getResources().getStringArray(id);
    }

    /** Where the currency sign stands: [0] before the price, [1] after it. */
    public String[] getPriceUnit() {
        return getArray(R.array.bcomm_price_unit_position);
    }

    public static String[] getCountLock(Context context) {
        return context.getResources().getStringArray(R.array.bcomm_count_lock);
    }

    /**
     * The admin menu of MenuActivity1, in the order of its cells: the first nine always, then
     * "Sales data" while the sales are stored (STORE_SALES_TYPE[1]) and the applications (skins)
     * on a skin app, whose icons are the one more.
     */
    public String[] getMenuList() {
        String[] all = getArray(R.array.bcomm_menu_list);
        List<String> menu = new ArrayList<>(Arrays.asList(all).subList(0, 9));
        if (TcnConstant.STORE_SALES_TYPE[1].equals(TcnShareUseData.getInstance().getStoreSalesDataType())) {
            menu.add(all[9]);
        }
        if (TcnShareUseData.getInstance().getSkinApp()) {
            menu.add(all[10]);
        }
        return menu.toArray(new String[0]);
    }

    public String[] getReplenishMenuList() {
        return getArray(R.array.bcomm_menu_list_replenish);
    }

    public String[] getBoxLuncherMenuList() {
        return getArray(R.array.bcomm_menu_list_box_lunch);
    }

    public String[] getBoxLuncherReplenisherMenuList() {
        return getArray(R.array.bcomm_menu_list_box_lunch_replenish);
    }

    public String[] getCoffeeMenuList() {
        return getArray(R.array.bcomm_menu_list_coffee);
    }

    public String[] getCoffeeReplenisherMenuList() {
        return getArray(R.array.bcomm_menu_list_coffee_replenish);
    }

    public String[] getIceAdminMenuList() {
        return getArray(R.array.bcomm_menu_list_ice);
    }

    public String[] getIcecReplenishMenu() {
        return getArray(R.array.bcomm_menu_list_ice_replenish);
    }
}
