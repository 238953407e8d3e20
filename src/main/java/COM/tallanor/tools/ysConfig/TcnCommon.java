/*
 * Singleton holder of the screen and option label tables, the currency symbol list and shared
 * state for the goods pages. The grid methods work out rows and columns from an orientation flag
 * plus the full-screen flag and per-page item count read from TcnShareUseData, and their product
 * gives the number of items per page. setContext overwrites the shipping-type labels with skin
 * strings, so until it is called those labels keep their built-in Chinese defaults. The group
 * list, page index and pay-back callback are held on the instance for other code to set and read.
 */
package com.tallanor.tools.ysConfig;

import android.content.Context;

import com.tallanor.tools.R;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.lang.SkinUtil;

import java.util.List;

public class TcnCommon {
    private static final String TAG = "TcnCommon";

    public static final int coil_num = 12;

    public static final int PRODUCT_NUM_LANDSCAPE = 12;//竖屏8，横屏12

    public static final int PRODUCT_NUM_PORTRAIT = 8;//竖屏8，横屏12

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static TcnCommon m_Instance = null;

    public static String[] SCREEN_INCH = {
            "大屏-Large screen", "7寸-7 inch screen"
    };

    public static String[] SCREEN_ORIENTATION = {
            "竖屏-Vertical screen", "横屏-Horizontal screen"
    };

    /**
     * English display text in the same two-entry order as SCREEN_INCH.
     */
    public static String[] SCREEN_INCH_SHOW = {"Large screen", "7 inch screen"};

    /**
     * 屏幕显示类型
     */
    public static String[] SCREEN_ORIENTATION_SHOW = {
            "Vertical screen", "Horizontal screen"
    };

    /**
     * Not final: setContext replaces all three entries in place, and the change is seen by every
     * reader of this static array.
     */
    public static String[] GOODSCODE_SHIPTYPE = {

            "按上货顺序售卖",
            "一直卖最前面一个货道",
            "售卖键盘选择的货道商品"
    };

    /**
     * isCurrencyUnitSuffix matches against fixed positions 0, 5, 94, 97 and 32, so inserting or
     * removing an entry shifts which symbols it tests. Some symbols appear twice (for example "₫"
     * at 23 and 94), and because the test compares values, the symbol matches no matter which copy
     * set it.
     */
    public static final String[] PRICE_UNIT = {
            "元", "¥", "$", "￡", "€", "원", "S$",//0,1,2,3,4,5,6
            "AED", "￥", "฿", "₭", "Rs.", "kr", "₱",//7,8,9,10,11,12,13
            "₩", "Bs", "₦", "N$", "R", "Rp", "JOD",//14,15,16,17,18,19,20
            "ман", "RM", "₫", "A$", "PEN", "COP", "C$",//21,22,23,24,25,26,27
            "Kč", "QAR", "ARS", "CZK", "руб", "BDT", "ROL",//28,29,30,31,32,33,34
            "Taka", "zł", "KWD", "XPF", "PHP", "Δρ.", "BHD",//35,36,37,38,39,40,41
            "VND", "MOP", "积分", "MNT", "SR", "Lek", "؋",//42,43,44,45,46,47,48
            "ƒ", "AZN", "p.", "BZ$", "$b", "KM", "P",//49,50,51,52,53,54,55
            "лв", "R$", "B$", "៛", "₡", "kn", "RD$",//56,57,58,59,60,61,62
            "£", "GEL", "¢", "Q", "L", "Ft", "₹",//63,64,65,66,67,68,69
            "﷼", "₪", "J$", "Ls", "Lt", "ден", "MOP$",//70,71,72,73,74,75,76
            "₨", "₮", "MT", "B/.", "Gs", "S/.", "zł",//77,78,79,80,81,82,83
            "Z$", "lei", "RUB", "Дин.", "S", "CHF", "NT$",//84,85,86,87,88,89,90
            "TT$", "TRL", "$U", "₫", "mil", "₴", "XOF",//91,92,93,94,95,96,97
            "RON", "IQD", "R$", "₸", "₺", "INR", "EURO",//98,99,100,101,102,103,104
            "Ks", "EGP", "LYD", "MVR", "دج", "د.ع", "XPF",//105,106,107,108,109,110,111
            "تومان", "SDG", "MAD", "אלמנט", "DHS", "UZS", "دينار",//112,113,114,115,116,117,118
            "Rs", "sum", "CLP$"
    };

    /**
     * 延时关门时间选择
     */
    public static final String[] TIME_DELAY_CLOSE_SELECT = {

            "30", "60", "90", "120", "300", "480", "600"
    };

    /**
     * 无交易关机时间选择
     */
    public static final String[] TIME_NO_BUY_MINUTES = {

            "0", "30", "60", "120", "180", "240", "300", "360"
    };

    /**
     * 升降梯门数设定
     */
    public static final String[] LIFT_DOOR_COUNT = {

            "0", "1", "2", "3", "4", "5", "6"
    };

    /**
     * 升降梯时间设定
     */
    public static final String[] LIFT_DOOR_TIME = {

            "0", "30", "50", "70", "90"
    };

    public static final String[] NUMBER_PER_FLOOR = {

            "10", "5", "6", "8"
    };

    /**
     * 制冷加热
     */
    public static String[] HEAT_COOL_OFF_SWITCH_SELECT = {

            "制冷", "加热", "关闭"
    };

    /**
     * 购物车模式选择
     */
    public static String[] SHOP_MODEL_SELECT = {

            "无购物车", "小购物车(一次一件)", "大购物车(一次多件)"
    };

    /**
     * 摄像头列表
     */
    public static String[] CAMERA_LIST = {

            "192.168.1.10",
            "192.168.1.11",
            "192.168.1.12",
            "192.168.1.13",
            "192.168.1.14",
            "192.168.1.15",
            "192.168.1.16",
            "192.168.1.17",
            "192.168.1.18",
            "192.168.1.19",
            "192.168.1.20"
    };

    private Context mContext;

    /**
     * Volatile so a list reference assigned on one thread is seen by readers on others; the list
     * is stored as given, not copied.
     */
    private volatile List<GroupInfo> m_GroupInfoList = null;

    private volatile int m_iPage = 0;

    private OnBackPayCallBack m_OnBackPayCallBack = null;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized  TcnCommon getInstance() {
        if (m_Instance == null) {

            m_Instance = new TcnCommon();

        }
        return m_Instance;
    }

    /**
     * Example: orientation 1, full screen, 30 items per page gives 6 rows by 5 columns, so 30;
     * orientation 0 with 30 items gives 2 by 15, also 30.
     */
    public int getGoodsNumEveryPage(int numOrientation) {
        int mlsize = getGoodsRowNum(numOrientation) * getGoodsColumnNum(numOrientation);
        return mlsize;
    }

    /**
     * Rows stay 2 unless the orientation is 1 and the screen is full-screen; then 30 or 60 items
     * give 6 rows, 80 gives 8, and any other count gives 4.
     */
    public int getGoodsRowNum(int numOrientation) {
        int mNUm = 2;
        if (1 == numOrientation) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                int mCount = TcnShareUseData.getInstance().getItemCountEveryPage();
                if (30 == mCount || 60 == mCount) {
                    mNUm = 6;
                } else if (80 == mCount) {
                    mNUm = 8;
                } else {
                    mNUm = 4;
                }
            }
        } else {
            mNUm = 2;
        }
        return mNUm;
    }

    /**
     * Columns default to 4 for any count not listed. Example: orientation 1, not full-screen, 10
     * items gives 5 columns; with 2 rows that gives 10 items per page.
     */
    public int getGoodsColumnNum(int numOrientation) {
        int mNUm = 4;

        int mCount = TcnShareUseData.getInstance().getItemCountEveryPage();
        if (1 == numOrientation) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                if (60 == mCount || 80 == mCount) {
                    mNUm = 10;
                } else if (20 == mCount || 30 == mCount) {
                    mNUm = 5;
                }
            } else {
                if (8 == mCount) {
                    mNUm = 4;
                } else if (10 == mCount) {
                    mNUm = 5;
                }
            }
        } else {
            if (8 == mCount) {
                mNUm = 4;
            } else if (10 == mCount) {
                mNUm = 5;
            } else if (20 == mCount) {
                mNUm = 10;
            } else if (30 == mCount) {
                mNUm = 15;
            }
        }
        return mNUm;
    }

    /**
     * Needs a Context whose skin resources define the three shipping strings; the loaded text
     * replaces the default labels by index, in the same order as GOODSCODE_SHIPTYPE.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
        String mlToStrings1 = SkinUtil.getSkinString(mContext, R.string.background_goods_code_ship_order);
        String mlToStrings2 = SkinUtil.getSkinString(mContext, R.string.background_goods_code_ship_first);
        String mlToStrings3 = SkinUtil.getSkinString(mContext, R.string.background_goods_code_ship_order_and_keyboard);
        GOODSCODE_SHIPTYPE[0] = mlToStrings1;
        GOODSCODE_SHIPTYPE[1] = mlToStrings2;
        GOODSCODE_SHIPTYPE[2] = mlToStrings3;
    }

    public void setPage(int page) {
        m_iPage = page;
    }

    public int getPage() {
        return m_iPage;
    }

    public void setGroupInfoFirst(List<GroupInfo> groupInfoList) {
        m_GroupInfoList = groupInfoList;
    }

    /**
     * True when the stored price unit equals the symbol at index 0, 5, 94, 97 or 32 of PRICE_UNIT;
     * any other unit returns false.
     */
    public static boolean isCurrencyUnitSuffix(){
        String mUnit = TcnShareUseData.getInstance().getUnitPrice();
        return mUnit.equals(PRICE_UNIT[0])
                || mUnit.equals(PRICE_UNIT[5])
                || mUnit.equals(PRICE_UNIT[94])
                || mUnit.equals(PRICE_UNIT[97])
                || mUnit.equals(PRICE_UNIT[32]);
    }

    /**
     * Linear search that returns the first group whose ID matches, so the earlier entry wins when
     * IDs repeat; returns null when no list was set, the list is empty or nothing matches.
     */
    public GroupInfo getMachineGroupInfo(int grpId) {
        GroupInfo mGroupInfo = null;
        if (m_GroupInfoList == null) {

            return mGroupInfo;
        }

        if (m_GroupInfoList.size() < 1) {

            return mGroupInfo;
        }

        for (GroupInfo groupInfo : m_GroupInfoList) {

            if (groupInfo.getID() == grpId) {
                mGroupInfo = groupInfo;
                break;
            }
        }

        return mGroupInfo;
    }

    /**
     * Receives an order state and an array of scene strings; instances are stored and returned
     * through the setter and getter below.
     */
    public interface OnBackPayCallBack {
        void OnPayBack(int orderStat, String[] sceneInfo);
    }

    public OnBackPayCallBack getBackPayCallBack() {
        return m_OnBackPayCallBack;
    }

    public void setOnBackPayCallBack(OnBackPayCallBack mOnBackPayCallBack) {
        this.m_OnBackPayCallBack = mOnBackPayCallBack;
    }
}
