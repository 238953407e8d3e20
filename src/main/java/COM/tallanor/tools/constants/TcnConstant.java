package com.tallanor.tools.constants;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The value lists that settings choose from, and the folders and file names the app keeps its data
 * under. Callers index the lists, so an entry's position is its meaning: new entries go at the end.
 */
public class TcnConstant {

    public static final String FOLDER_IMAGE_GOODS = "/TcnFolder/ImageGoods";
    public static final String FOLDER_IMAGE_BACKGROUND = "/TcnFolder/ImageBackground";
    public static final String FOLDER_ADVERT_IMAGE_RIGHT = "/TcnFolder/ImageRight";
    public static final String FOLDER_IMAGE_SCREEN = "/TcnFolder/ImageScreen";
    public static final String FOLDER_OPEN_BG_IMAGE = "/TcnFolder/OpenBgImage";
    public static final String FOLDER_OUT_SET = "/TcnFolder/OutSet";
    public static final String FOLDER_PAY_ADVERT_IMAGE = "/TcnFolder/PayAdvertImage";
    public static final String FOLDER_SALE_CLEAR_LIST = "/TcnFolder/SaleClearList";
    public static final String FOLDER_VIDEO_IMAGE_AD = "/TcnFolder/VideoImageAd";
    public static final String FOLDER_VIDEO_IMAGE_AD_REMOTE = "/TcnFolder/VideoImageAdRemote";
    public static final String RECEIPT_PRINT_LOGO = "/TcnFolder/ReceiptPrintLogo";

    public static final String TCN_CONFIG = "tcn_config.txt";
    public static final String USB_CONFIG_SLOT_FILE = "slot_config.xls";
    public static final String USB_CONFIG_WM_SLOT_FILE = "wm_slot_config.xls";
    public static final String USB_CONFIG_COFFEE_SLOT_FILE = "coffee_slot_config.xls";
    public static final String USB_CONFIG_DRIVER_INFO_FILE = "driver_info.xls";

    /**
     * Board types stored by setBoardType*; DEVICE_CONTROL_TYPE_SHOW is read at the same index. The
     * first, "NONE", is a serial port without a board.
     */
    public static final String[] DEVICE_CONTROL_TYPE = {
            "NONE",
            "弹簧主控",
            "格子主控",
            "红色主控",
            "弹簧格子主控",
            "弹簧驱动",
            "格子驱动",
            "升降驱动",
            "履带驱动",
            "凯氏驱动",
            "咖啡驱动",
            "明邦驱动",
            "升降直角取货",
            "电机升降驱动",
            "荷蒙驱动",
            "三横一竖驱动",
            "三横一竖螺纹驱动",
            "默认驱动",
            "扭蛋驱动",
            "冷柜驱动",
            "加热驱动",
            "冰淇淋驱动",
            "富鼎皮带直角出货",
            "蘑菇站驱动",
            "微润弹簧驱动",
            "富鼎翻板出货",
            "POS驱动",
            "米饭驱动",
            "面条驱动",
            "自提柜驱动",
            "蓝白L出货",
            "明邦螺纹驱动",
            "立式货柜(控制板)",
            "龙门驱动",
            "立式货柜",
            "升降直角取货二代",
            "称重柜驱动",
            "托盘结构(S臂)",
            "立式货柜(驱动模式)",
            "第二柜驱动",
            "翻斗出货",
            "掉货检测驱动",
            "底层驱动一",
            "底层驱动二",
            "底层驱动三",
            "底层驱动四"
    };

    public static final String[] DEVICE_CONTROL_TYPE_SHOW = {
            "NONE",
            "Spring main board",
            "Lattice main board",
            "Red main board",
            "Spring and lattice main board",
            "Spring drive",
            "Lattice drive",
            "Lift drive",
            "Track drive",
            "KS drive",
            "Coffee drive",
            "MB drive",
            "Lift right-angle pick",
            "Motor lift drive",
            "HM drive",
            "Three-by-one drive",
            "Three-by-one screw drive",
            "Default drive",
            "Capsule toy drive",
            "Fridge drive",
            "Heating drive",
            "Ice cream drive",
            "Belt right-angle vend",
            "Mushroom station drive",
            "WR spring drive",
            "Flap vend",
            "POS drive",
            "Rice drive",
            "Noodle drive",
            "Pick-up locker drive",
            "L-shaped vend",
            "MB screw drive",
            "Vertical cabinet (control board)",
            "Gantry drive",
            "Vertical cabinet",
            "Lift right-angle pick V2",
            "Weighing cabinet drive",
            "Tray structure (S arm)",
            "Vertical cabinet (drive mode)",
            "Second cabinet drive",
            "Tipping vend",
            "Drop check drive",
            "Base drive 1",
            "Base drive 2",
            "Base drive 3",
            "Base drive 4"
    };

    public static final String[] DEVICE_CONTROL_WS_TYPE = {
            "NONE",
            "温控板",
            "冷柜温控",
            "加热温控",
            "商控板",
            "综合控制板"
    };

    public static final String[] DEVICE_CONTROL_WS_TYPE_SHOW = {
            "NONE",
            "Temperature board",
            "Fridge temperature board",
            "Heating temperature board",
            "Commercial control board",
            "Integrated control board"
    };

    /** Data types (machine models) stored by setTcnDataType. */
    public static final String[] DATA_TYPE = {
            "DATA_TYPE_0",
            "DATA_TYPE_1",
            "DATA_TYPE_2",
            "DATA_TYPE_3",
            "DATA_TYPE_4",
            "DATA_TYPE_5",
            "DATA_TYPE_6",
            "DATA_TYPE_7",
            "DATA_TYPE_8",
            "DATA_TYPE_9",
            "DATA_TYPE_10",
            "DATA_TYPE_11",
            "DATA_TYPE_12",
            "DATA_TYPE_13",
            "DATA_TYPE_14",
            "DATA_TYPE_15",
            "DATA_TYPE_16",
            "DATA_TYPE_17",
            "DATA_TYPE_18",
            "DATA_TYPE_19",
            "DATA_TYPE_20",
            "DATA_TYPE_21",
            "DATA_TYPE_22",
            "DATA_TYPE_23",
            "DATA_TYPE_24",
            "DATA_TYPE_25",
            "DATA_TYPE_26",
            "DATA_TYPE_27",
            "DATA_TYPE_28",
            "DATA_TYPE_29",
            "DATA_TYPE_30",
            "DATA_TYPE_31",
            "DATA_TYPE_32",
            "DATA_TYPE_33",
            "DATA_TYPE_34",
            "DATA_TYPE_35",
            "DATA_TYPE_36",
            "DATA_TYPE_37",
            "DATA_TYPE_38",
            "DATA_TYPE_39",
            "DATA_TYPE_40",
            "DATA_TYPE_41",
            "DATA_TYPE_42",
            "DATA_TYPE_43",
            "DATA_TYPE_44",
            "DATA_TYPE_45",
            "DATA_TYPE_46",
            "DATA_TYPE_47",
            "DATA_TYPE_48",
            "DATA_TYPE_49",
            "DATA_TYPE_50",
            "DATA_TYPE_51",
            "DATA_TYPE_52",
            "DATA_TYPE_53",
            "DATA_TYPE_54",
            "DATA_TYPE_55",
            "DATA_TYPE_56",
            "DATA_TYPE_57",
            "DATA_TYPE_58",
            "DATA_TYPE_59",
            "DATA_TYPE_60",
            "DATA_TYPE_61",
            "DATA_TYPE_62",
            "DATA_TYPE_63"
    };

    /** QR code display modes stored by setQrCodeShowType; QRCODE_SHOW_TYPE_SHOW is read at the same index. */
    public static final String[] QRCODE_SHOW_TYPE = {
            "QRCODE_SHOW_0",
            "QRCODE_SHOW_1",
            "QRCODE_SHOW_2",
            "QRCODE_SHOW_3",
            "QRCODE_SHOW_4",
            "QRCODE_SHOW_5",
            "QRCODE_SHOW_6",
            "QRCODE_SHOW_7",
            "QRCODE_SHOW_8",
            "QRCODE_SHOW_9",
            "QRCODE_SHOW_10",
            "QRCODE_SHOW_11",
            "QRCODE_SHOW_12",
            "QRCODE_SHOW_13",
            "QRCODE_SHOW_14",
            "QRCODE_SHOW_15",
            "QRCODE_SHOW_16",
            "QRCODE_SHOW_17",
            "QRCODE_SHOW_18",
            "QRCODE_SHOW_19",
            "QRCODE_SHOW_20",
            "QRCODE_SHOW_21",
            "QRCODE_SHOW_22",
            "QRCODE_SHOW_23",
            "QRCODE_SHOW_24",
            "QRCODE_SHOW_25",
            "QRCODE_SHOW_26",
            "QRCODE_SHOW_27",
            "QRCODE_SHOW_28",
            "QRCODE_SHOW_29",
            "QRCODE_SHOW_30",
            "QRCODE_SHOW_31",
            "QRCODE_SHOW_32",
            "QRCODE_SHOW_33",
            "QRCODE_SHOW_34",
            "QRCODE_SHOW_35",
            "QRCODE_SHOW_36",
            "QRCODE_SHOW_37",
            "QRCODE_SHOW_38",
            "QRCODE_SHOW_39",
            "QRCODE_SHOW_40",
            "QRCODE_SHOW_41",
            "QRCODE_SHOW_42",
            "QRCODE_SHOW_43",
            "QRCODE_SHOW_44",
            "QRCODE_SHOW_45",
            "QRCODE_SHOW_46"
    };

    public static final String[] QRCODE_SHOW_TYPE_SHOW = {
            "QR code mode 0",
            "QR code mode 1",
            "QR code mode 2",
            "QR code mode 3",
            "QR code mode 4",
            "QR code mode 5",
            "QR code mode 6",
            "QR code mode 7",
            "QR code mode 8",
            "QR code mode 9",
            "QR code mode 10",
            "QR code mode 11",
            "QR code mode 12",
            "QR code mode 13",
            "QR code mode 14",
            "QR code mode 15",
            "QR code mode 16",
            "QR code mode 17",
            "QR code mode 18",
            "QR code mode 19",
            "QR code mode 20",
            "QR code mode 21",
            "QR code mode 22",
            "QR code mode 23",
            "QR code mode 24",
            "QR code mode 25",
            "QR code mode 26",
            "QR code mode 27",
            "QR code mode 28",
            "QR code mode 29",
            "QR code mode 30",
            "QR code mode 31",
            "QR code mode 32",
            "QR code mode 33",
            "QR code mode 34",
            "QR code mode 35",
            "QR code mode 36",
            "QR code mode 37",
            "QR code mode 38",
            "QR code mode 39",
            "QR code mode 40",
            "QR code mode 41",
            "QR code mode 42",
            "QR code mode 43",
            "QR code mode 44",
            "QR code mode 45",
            "QR code mode 46"
    };

    /** Card reader types stored by setICCardType. */
    public static final String[] IC_CARD_TYPE = {
            "IC_CARD_0",
            "IC_CARD_1",
            "IC_CARD_2",
            "IC_CARD_3",
            "IC_CARD_4",
            "IC_CARD_5",
            "IC_CARD_6",
            "IC_CARD_7",
            "IC_CARD_8",
            "IC_CARD_9",
            "IC_CARD_10",
            "IC_CARD_11",
            "IC_CARD_12",
            "IC_CARD_13",
            "IC_CARD_14",
            "IC_CARD_15",
            "IC_CARD_16"
    };

    public static final String[] KEY_SLOT_DISPLAY_TYPE = {
            "通道",
            "按键",
            "按键和通道",
            "商品编码",
            "商品编码和通道"
    };

    /** Lift modes stored by setLiftMode. */
    public static final String[] LIFT_MODE = {
            "LIFT_MODE_0",
            "LIFT_MODE_1",
            "LIFT_MODE_2",
            "LIFT_MODE_3",
            "双吊挂",
            "多层",
            "LIFT_MODE_6",
            "LIFT_MODE_7",
            "LIFT_MODE_8"
    };

    /** Server choices stored by setUseCustomerIP; USE_TCN_OR_CUSTOMER_IP_SHOW is read at the same index. */
    public static final String[] USE_TCN_OR_CUSTOMER_IP = {
            "TCN",
            "CUSTOMER",
            "V2",
            "V3",
            "HTTPS",
            "MQTT",
            "V4",
            "IPconfig"
    };

    public static final String[] USE_TCN_OR_CUSTOMER_IP_SHOW = {
            "Default server",
            "Customer server",
            "Server V2",
            "Server V3",
            "HTTPS server",
            "MQTT server",
            "Server V4",
            "IP config"
    };

    public static final String[] V3_SERVER_TYPE_LIST = {
            "V3_SERVER_0",
            "V3_SERVER_1",
            "V3_SERVER_2",
            "V3_SERVER_3"
    };

    public static final String[] PAY_SYSTEM_TYPE = {
            "PAY_SYSTEM_0",
            "PAY_SYSTEM_1"
    };

    public static final String[] PAY_SYSTEM_TYPE_SHOW = {
            "Pay system 0",
            "Pay system 1"
    };

    public static final String[] REMOUT_ADVERT_TYPE = {
            "REMOTE_ADVERT_0",
            "REMOTE_ADVERT_1"
    };

    public static final String[] REMOUT_ADVERT_TYPE_SHOW = {
            "Remote advert 0",
            "Remote advert 1"
    };

    public static final String[] CASH_DRIVE_TYPE = {
            "无",
            "MDB",
            "DEX"
    };

    public static final String[] DEBUG_TYPE = {
            "DEBUG_0",
            "DEBUG_1"
    };

    public static final String[] IS_ALI_SCREEN_TYPE = {
            "ALI_SCREEN_0",
            "ALI_SCREEN_1",
            "ALI_SCREEN_2"
    };

    public static final String[] IS_CMX_TYPE = {
            "CMX_0",
            "CMX_1"
    };

    public static final String[] LATTI_MODE = {
            "LATTI_0",
            "LATTI_1"
    };

    public static final String[] LOG_UPLOAD_TYPE = {
            "LOG_UPLOAD_0",
            "LOG_UPLOAD_1"
    };

    public static final String[] PAY_ORDER_REPORT_TYPE = {
            "PAY_ORDER_REPORT_0",
            "PAY_ORDER_REPORT_1"
    };

    public static final String[] PAY_REFUND_ADRESS_SELECT = {
            "PAY_REFUND_0",
            "PAY_REFUND_1"
    };

    public static final String[] STORE_SALES_TYPE = {
            "STORE_SALES_0",
            "STORE_SALES_1"
    };

    public static final String[] TCN_ADMAINPlaytype = {
            "AD_MAIN_PLAY_0",
            "AD_MAIN_PLAY_1"
    };

    public static final String[] TCN_ADTYPE = {
            "AD_TYPE_0",
            "AD_TYPE_1",
            "AD_TYPE_2"
    };

    public static final String[] SERIPORT_BAUD_RATE = {
            "9600",
            "19200",
            "38400",
            "57600",
            "115200"
    };

    /** The board groups that a serial port serves ("0", or "0|1" for two); "NONE" serves none. */
    public static final String[] SRIPORT_GRP_MAP = {
            "NONE",
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9"
    };

    public static final String[] SRIPORT_TEMP_MAP = {
            "NONE",
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9"
    };

    public static final String[] WM_LANGUAGE_TYPE = {
            "中文",
            "English",
            "日本語",
            "한국어",
            "Español",
            "Français",
            "Deutsch",
            "Русский",
            "ไทย",
            "Tiếng Việt",
            "Bahasa Indonesia",
            "Português",
            "Italiano",
            "العربية"
    };

    /** The age verification modes that the age settings page offers, in the order it reads them. */
    public static String[] getAgeVerify() {
        return new String[]{"YsPay", "ID card", "IntelliCheck", "Age reminder", "IntelliCheck image"};
    }

    /**
     * The start background as a resource Uri when it is stored as a resource id, else null so that
     * the stored string (a file path or address) is loaded as it is.
     */
    public static Uri getDefaultImageUri(Context context, String startBackground) {
        if (context == null || TextUtils.isEmpty(startBackground) || !TextUtils.isDigitsOnly(startBackground)) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + startBackground);
    }

    /** The goods name to show; a missing name shows as empty, and a receipt line has no line breaks. */
    public static String getGoodsName(String name, Context context, boolean forReceipt) {
        if (name == null) {
            return "";
        }
        return forReceipt ? name.replace('\n', ' ').trim() : name;
    }
}
