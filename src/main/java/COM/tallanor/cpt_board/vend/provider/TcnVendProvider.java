/*
 * Exposes vending-board data and commands to other apps through an Android ContentProvider.
 * Queries on five fixed paths are turned into SQLite table names and run through
 * TcnSQLiteOpenHelper, while insert, update, delete and getType do nothing useful. Most traffic
 * goes through call(), where the method string picks a branch that reads the args string or the
 * extras Bundle. The branch then forwards to the TcnBoardIF singleton, to TcnShareUseData
 * settings, to VendDBControl or to the drive controls. Query branches put their answer into a new
 * Bundle keyed by the method name itself; commands, unknown methods and any exception return null.
 */
package com.tallanor.cpt_board.vend.provider;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.bean.v4.CommonControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as a read-only table view over the vending database and as a command gateway. The command
 * side lives entirely in call(), where exact, case-sensitive method strings are matched in one
 * long else-if chain.
 */
public class TcnVendProvider extends ContentProvider
{
    private static final String TAG = "TcnVendProvider";
    /**
     * Authority shared by every content URI below and by the matcher; resolvers reach this
     * provider only through URIs carrying this authority.
     */
    public static final String AUTHORITY = "com.ys.vend.provider";

    /**
     * Match codes returned by sUriMatcher. getTableName switches on them, so each code must stay
     * unique and must differ from UriMatcher.NO_MATCH, which is -1.
     */
    public static final int COIL_INFO_TURI_CODE = 0;
    public static final int GOODS_INFO_URI_CODE = 1;
    public static final int KEY_INFO_URI_CODE = 2;
    public static final int SELL_INFO_URI_CODE = 3;
    public static final int ADVERT_INFO_URI_CODE = 4;

    /**
     * Ready-made URIs for callers, built from AUTHORITY plus one path registered in the static
     * block. For example, COIL_CONTENT_URI ends in the path coil, which query resolves to the
     * Coil_info table.
     */
    public static final Uri COIL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/coil");
    public static final Uri GOODS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/goods");
    public static final Uri KEY_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/key");
    public static final Uri SELL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sell");
    public static final Uri ADVERT_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/advert");

    /**
     * Read back only by the QUERY_SERIAL_PORT_CONNECT_STATUS branch of call. This class never
     * assigns it, so the reported value is whatever code sets this public static field stored
     * last, starting from false.
     */
    public static boolean m_bIsSerialPortConnected = false;  // 串口是否连接


    /**
     * Starts with NO_MATCH, so any URI not added in the static block matches -1 and falls to the
     * default case of getTableName.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Registers exact single-segment paths only. A URI with an extra segment, such as coil/5,
     * matches nothing, so query rejects it with IllegalArgumentException.
     */
    static
    {
        sUriMatcher.addURI(AUTHORITY, "coil", COIL_INFO_TURI_CODE);
        sUriMatcher.addURI(AUTHORITY, "goods", GOODS_INFO_URI_CODE);
        sUriMatcher.addURI(AUTHORITY, "key", KEY_INFO_URI_CODE);
        sUriMatcher.addURI(AUTHORITY, "sell", SELL_INFO_URI_CODE);
        sUriMatcher.addURI(AUTHORITY, "advert", ADVERT_INFO_URI_CODE);
    }

    /**
     * Set in onCreate and used by query to reach the shared database helper.
     */
    private Context mContext;
    /**
     * Shared Gson instance used to parse the SET_REQ_SHIP_LIST payload. Other branches create
     * their own Gson objects.
     */
    private Gson gson = new Gson();


    @Override
    public boolean onCreate()
    {
        // The framework attaches the provider before calling onCreate, so getContext already
        // returns the context here. It is cached for later query calls.
        mContext = getContext();
        return false;
    }

    /**
     * Row-level writes are not served: delete and update report zero rows, insert returns no URI,
     * and getType reports no MIME type. Changes to board data go through call() instead.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    /**
     * Resolves the URI to a table name, then passes the caller's projection, selection, arguments
     * and sort order straight to the singleton TcnSQLiteOpenHelper. Grouping and having are always
     * null. The returned Cursor belongs to the caller, who must close it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        //根據 Uri中的不同來查找 表格的名字。 使用 switch..匹配不同的表。
        String tableName = getTableName(uri);
        // An unmatched URI yields a null name. Throwing here keeps a null table name from reaching
        // the SQL layer.
        if (TextUtils.isEmpty(tableName))
        {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return TcnSQLiteOpenHelper.getInstance(mContext).query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Both cancellable overloads defer to the ContentProvider defaults. Those unpack their
     * arguments and end in the five-argument query above, so every query form uses the same table
     * lookup.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal)
    {
        return super.query(uri, projection, queryArgs, cancellationSignal);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal)
    {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    //根據 Uri中的不同來查找 表格的名字。 使用 switch..匹配不同的表。
    private String getTableName(Uri uri)
    {
        String tableName = null;
        // match returns the code registered in the static block, or -1 for anything else, which
        // leaves tableName null.
        int match = sUriMatcher.match(uri);
        // Example: for the sell path the matcher yields 3, SELL_INFO_URI_CODE, so the query runs
        // against the Sell table. The key path maps to the upper-case name KEY.
        switch (match)
        {
            case COIL_INFO_TURI_CODE:
                tableName = "Coil_info";
                break;
            case GOODS_INFO_URI_CODE:
                tableName = "Goods_info";
                break;
            case KEY_INFO_URI_CODE:
                tableName = "KEY";
                break;
            case SELL_INFO_URI_CODE:
                tableName = "Sell";
                break;
            case ADVERT_INFO_URI_CODE:
                tableName = "Advert";
                break;
            default:
                break;
        }
        return tableName;
    }

    /**
     * Dispatches on the method string. Result branches return a fresh Bundle holding one entry
     * keyed by the method name, so a caller reads it back with result.getX(method). Inputs arrive
     * either as the args string, parsed per branch, or as extras in bundle. A missing extra reads
     * as 0, false or null according to its getter.
     */
    @Override
    public Bundle call(String method, String args, Bundle bundle)
    {
        // The whole dispatch sits in one try. A non-numeric args string, a null bundle or a failed
        // cast is logged in the catch, and the call then returns null.
        try
        {
            if ("GET_ALIVECOIL".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // The cast assumes getAliveCoil returns an ArrayList or null. Any other List
                // implementation raises ClassCastException, which the outer catch turns into a
                // null result; the same holds for the other list casts in this method.
                bundleRet.putParcelableArrayList(method, (ArrayList<? extends Parcelable>) TcnBoardIF.getInstance().getAliveCoil());

                return bundleRet;
            }
            else if ("GET_SLOT_HEATCOOL_STATUS".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // args carries the slot number as decimal text; for example, "12" asks for slot
                // 12. Null or non-numeric args throw NumberFormatException, and the call returns
                // null.
                bundleRet.putInt(method, TcnBoardIF.getInstance().getSlotHeatCoolStatus(Integer.parseInt(args)));

                return bundleRet;
            }
            else if ("GET_ALIVECOIL_ALL".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putParcelableArrayList(method, (ArrayList<? extends Parcelable>) TcnBoardIF.getInstance().getAliveCoilAll());

                return bundleRet;
            }
            else if ("GET_ALIVECOIL_EXCEPT".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putParcelableArrayList(method, (ArrayList<? extends Parcelable>) TcnBoardIF.getInstance().getAliveCoilExcept());

                return bundleRet;
            }
            else if ("GET_ALIVEKEY".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // Key numbers travel as an Integer list, so the caller reads them with
                // getIntegerArrayList, not with the parcelable-list getter used for coils.
                bundleRet.putIntegerArrayList(method, (ArrayList<Integer>) TcnBoardIF.getInstance().getAliveKeyCoil());

                return bundleRet;
            }
            else if ("GET_ALIVEGOODS".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putParcelableArrayList(method, (ArrayList<? extends Parcelable>) TcnBoardIF.getInstance().getAliveGoods());

                return bundleRet;
            }
            else if ("GET_ALIVEGOODS_ALL_CODE".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // The goods code is read from the extras under goodsCode, not from args. A null
                // bundle makes this branch throw, so the call returns null.
                String goodsCode = bundle.getString("goodsCode");

                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getGoodsInfo(goodsCode));

                return bundleRet;
            }
            else if ("GET_ALIVECOIL_FROM_TYPE".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // args is passed as-is as the type name to filter on. A null args reaches
                // getAliveCoilFromType unchanged.
                bundleRet.putParcelableArrayList(method, (ArrayList<? extends Parcelable>) TcnBoardIF.getInstance().getAliveCoilFromType(args));

                return bundleRet;
            }
            else if ("GET_ALIVETYPE".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // Types come back as a String list under the method key. The cast assumes
                // getAliveType returns an ArrayList.
                bundleRet.putStringArrayList(method, (ArrayList<String>) TcnBoardIF.getInstance().getAliveType());

                return bundleRet;
            }
            else if ("GET_BITMAP_WXQRCODE".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // Each QR-code branch stores the bitmap as a Parcelable. A null bitmap from the
                // board interface is stored as a null entry under the key rather than being left
                // out.
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getWeixinCodeBitmap());

                return bundleRet;
            }
            else if ("GET_BITMAP_VISONQRCODE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getAlipayCodeBitmap());
                return bundleRet;
            }
            // 支付宝支付二维码
            else if ("GET_BITMAP_ALIQRCODE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getAlipayCodeBitmap());
                return bundleRet;
            }
            // 微信/支付宝dynamic支付二维码
            else if ("GET_BITMAP_QRCODE_DYNAMIC".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getQrCodeBitmapDynamic());
                return bundleRet;
            }
            // 微信2张二维码
            else if ("GET_BITMAPMUTI_QRCODE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getTwoInOneCodeBitmap());
                return bundleRet;
            }
            else if ("GET_BITMAPUNION_QRCODE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getUnionQRCodeBitmap());
                return bundleRet;
            }
            else if ("GET_BITMAPICBC_QRCODE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getICBCBitmap());
                return bundleRet;
            }
            else if ("GET_BITMAPUNION_QRCODE_ZG".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getUnionBitmapZg());
                return bundleRet;
            }
            else if ("GET_BITMAP_QRCODE_IRIS".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getBitmapIRIS());
                return bundleRet;
            }
            else if ("GET_BITMAP_QRCODE_BOOST".equals(method))// Boost钱包二维码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getBitmapBoost());
                return bundleRet;
            }
            else if ("GET_BITMAP__QRCODE_BEPP".equals(method)) // BEPP二维码
            {
                // payType defaults to 0 when the extra is absent and is passed unchanged to
                // getBitmapPay.
                int payType = bundle.getInt("payType");
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getBitmapPay(payType));
                return bundleRet;
            }
            else if ("GET_BITMAPEC_QRCODE".equals(method)) // E-Commerce二维码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getECommerceQRCode());
                return bundleRet;
            }
            else if ("GET_BITMAPLINEPAY_QRCODE".equals(method)) // LINE Pay二维码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getLinePayBitmap());
                return bundleRet;
            }
            else if ("GET_BITMAPSUNWONPAY_QRCODE".equals(method)) //SUNWON Pay二维码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getSunwonPayBitmap());
                return bundleRet;
            }
            else if ("GET_BITMAPINGENICOPAY_QRCODE".equals(method)) //Ingenico Pay二维码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getIngenicoPayBitmap());
                return bundleRet;
            }
            else if ("GET_BITMAPMOMOPAY_QRCODE".equals(method)) //MOMO二维码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getMomoPayBitmap());
                return bundleRet;
            }
            else if ("GET_BITMAPZALOPAY_QRCODE".equals(method)) //ZALO二维码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getZaLoPayBitmap());
                return bundleRet;
            }
            else if ("GET_IS_CARD_EXIST".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // The device and online checks below each return one boolean under the method key.
                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isCardDeviceExist());

                return bundleRet;
            }
            else if ("GET_IS_CASH_EXIST".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isCashDeviceExist());

                return bundleRet;
            }
            // 电子商务是否在线
            else if ("GET_IS_EC_ONLINE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isEcOnLine());
                return bundleRet;
            }
            else if ("GET_IS_KEYNUM".equals(method))
            {
                Bundle bundleRet = new Bundle();

                // Integer.valueOf parses args, and the value is unboxed for isKeyNumber; for
                // example, "7" checks key 7.
                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isKeyNumber(Integer.valueOf(args)));

                return bundleRet;
            }
            else if ("GET_IS_NEEDKEY_MAP".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isNeedKeyMap());

                return bundleRet;
            }
            else if ("GET_IS_HAVEKEY_MAP".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isHaveKeyMap());

                return bundleRet;
            }
            else if ("GET_IS_VERSION_BATCHMODIFY".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isHaveKeyMap());

                return bundleRet;
            }
            else if ("GET_IS_VERSION_MORETHAN22".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isVersionMoreThan22());

                return bundleRet;
            }
            else if ("GET_LOADSLOTNO_SUCCESS".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isLoadSlotNoSuccess());

                return bundleRet;
            }
            else if ("GET_USB_CONFIGINFO".equals(method))
            {
                // Only starts the read. This branch builds no Bundle, so the call yields null.
                TcnBoardIF.getInstance().readUsbConfigInfo();
            }
            else if ("GET_YSBOARD_TYPE".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putInt(method, TcnBoardIF.getInstance().getYsBoardType());

                return bundleRet;
            }
            else if ("GET_LOGGER".equals(method))
            {
                // delete defaults to false when absent. date and path may be null and are passed
                // on unchanged.
                boolean delete = bundle.getBoolean("delete", false);
                String date = bundle.getString("date");
                String path = bundle.getString("path");

                TcnBoardIF.getInstance().uploadNewLogger(delete, date, path);
            }
            else if ("SET_TAKE_GOODS_DOOR_OPEN".equals(method))
            {
                // Always passes true to the door control.
                TcnBoardIF.getInstance().reqTakeGoodsDoorControl(true);
            }
            else if ("SET_SELECT_SURE".equals(method))
            {
                TcnBoardIF.getInstance().reqSelectSure();
            }
            else if ("SET_SELECT_CANCEL".equals(method))
            {
                TcnBoardIF.getInstance().reqSelectCancel();
            }
            else if ("SET_SHIP_COILINFO".equals(method))
            {
                // The coil list arrives as a JSON string under a key equal to the method name. It
                // is parsed through an anonymous TypeToken so Gson keeps the Coil_info element
                // type. A missing string makes fromJson return null, which is logged and passed
                // on.
                String shipCoilInfoList = bundle.getString("SET_SHIP_COILINFO");

                Type objectType = new TypeToken<List<Coil_info>>()
                {
                }.getType();
                List<Coil_info> shipCoilInfoList1 = new Gson().fromJson(shipCoilInfoList, objectType);

                TcnBoardIF.getInstance().LoggerInfo(TAG, "call SET_SHIP_COILINFO shipCoilInfoList: " + shipCoilInfoList1);

                TcnBoardIF.getInstance().setShipCoilInfo(shipCoilInfoList1);
            }
            else if ("GET_IS_DOOR_OPEN".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isDoorOpen());
                return bundleRet;
            }
            else if ("GET_IS_MICROWAVEOVEN_PROTO".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isMicrowaveOvenProto());
                return bundleRet;
            }
            else if ("SET_DATATOBORAD".equals(method))
            {
                // first and second default to 0 when absent. data may be null, and all three are
                // handed to the board interface as one request.
                int first = bundle.getInt("first");
                int second = bundle.getInt("second");
                String data = bundle.getString("data");
                TcnBoardIF.getInstance().sendDataEventBus(first, second, data);
            }
            // APP主动选货，请求硬件扣款
            else if ("SET_MDB_REQ_CARD_PAY".equals(method))
            {
                // The slot extra is read under the key soltNo, so callers must use that exact
                // spelling. The price stays a string.
                int slotNo = bundle.getInt("soltNo");
                String price = bundle.getString("price");
                TcnBoardIF.getInstance().reqCardPay(slotNo, price);
            }
            // 请求KEY信息
            else if ("SET_REQ_KEY_INFO".equals(method))
            {
                // The next group of commands take no input and return null, leaving any reply to
                // the board interface.
                TcnBoardIF.getInstance().reqKeyInfo();
            }
            // 查询工控板故障
            else if ("SET_QUERY_FAULTS".equals(method))
            {
                TcnBoardIF.getInstance().reqQueryFaults();
            }
            // 清除工控板故障
            else if ("SET_CLEAR_FAULTS".equals(method))
            {
                TcnBoardIF.getInstance().reqClearFaults();
            }
            // 通知硬件语音播出
            else if ("SET_REQ_SPEAK".equals(method))
            {
                // args is the text passed to the speak request as-is, with no parsing.
                TcnBoardIF.getInstance().reqTextSpeak(args);
            }
            // SET_INPUT_KEYS
            else if ("SET_INPUT_KEYS".equals(method))
            {
                TcnBoardIF.getInstance().inputKey(args);
            }
            // SET_TAKE_GOODS_BYCODE
            else if ("SET_TAKE_GOODS_BYCODE".equals(method))
            {
                TcnBoardIF.getInstance().reqTakeGoodsByCode(args);
            }
            else if ("GET_SELECT_SLOTNO".equals(method))
            {
                Bundle bundleRet = new Bundle();

                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getSelectCoilInfo());

                return bundleRet;
            }
            else if ("SET_SELECT_SLOTNO".equals(method))
            {
                // With extras present, the selection passes queryUsable and isFormKeyUI, each
                // false when absent. Without extras, the plain selector is called with false. Both
                // paths need args to be a decimal slot number, such as "15".
                if (bundle != null)
                {
                    boolean queryUsable = bundle.getBoolean("queryUsable");

                    boolean isFormKeyUI = false;
                    if (bundle.containsKey("isFormKeyUI"))
                        isFormKeyUI = bundle.getBoolean("isFormKeyUI");

                    TcnBoardIF.getInstance().reqSelectSlotNoJudgeKeyUI(Integer.valueOf(args), queryUsable, isFormKeyUI);
                }
                else
                {
                    TcnBoardIF.getInstance().reqSelectSlotNo(Integer.valueOf(args), false);
                }


            }
            else if ("SET_SELECT_GOODS".equals(method))
            {
                // args must be decimal text; it is parsed to the goods number passed to
                // reqSelectGoods.
                TcnBoardIF.getInstance().reqSelectGoods(Integer.valueOf(args));
            }
            else if ("SELECT_SLOTNO_AND_UPDATE_AMOUNT".equals(method))
            {
                // Without a bundle this branch does nothing, because the amount is only available
                // from the extras.
                if (bundle != null)
                {
                    String amount = bundle.getString("amount");
                    TcnBoardIF.getInstance().reqSelectSlotNoAndUpdateAmount(Integer.valueOf(args), amount);
                }
            }
            else if ("SELECT_NOTQUERY_DRIVE_STATUS".equals(method))
            {
                // Both variants parse args as a decimal number. A non-numeric value throws, and
                // the call returns null.
                TcnBoardIF.getInstance().reqSelectSlotNoNotQueryDriveStatus(Integer.valueOf(args));
            }
            else if ("SELECT_POSITION_NOTQUERY_DRIVE_STATUS".equals(method))
            {
                TcnBoardIF.getInstance().reqSelectPositiontQueryDriveStatus(Integer.valueOf(args));
            }
            else if ("SET_SHIP_CONTINUE".equals(method))
            {
                TcnBoardIF.getInstance().reqShipContinue();
            }
            else if ("SET_SELECT_LUCKYNUMBER".equals(method))
            {
                // args is forwarded as text for the lucky-number selection and for the pay-method
                // request below.
                TcnBoardIF.getInstance().reqSelectLuckyNumber(args);
            }
            else if ("GET_METHOD_BEEP".equals(method))
            {
                TcnBoardIF.getInstance().reqSelectPayMethod(args);
            }
            // 批量修改售价
            else if ("SET_UPDATE_SALE_PRICE".equals(method))
            {
                // Applies to the range from startslotNo to endSlotNo; note the lower-case s in the
                // first key. The new price is passed as text under param1.
                int startSlotNo = bundle.getInt("startslotNo");
                int endSlotNo = bundle.getInt("endSlotNo");
                String param1 = bundle.getString("param1");
                TcnBoardIF.getInstance().reqWriteSlotSalePrice(startSlotNo, endSlotNo, param1);
            }
            // 写参数1
            else if ("SET_UPDATE_PARAM1".equals(method))
            {
                // Same range keys as the price update, with the value under param1. The param2
                // branch reads its value under param2 instead.
                int startSlotNo = bundle.getInt("startslotNo");
                int endSlotNo = bundle.getInt("endSlotNo");
                String param1 = bundle.getString("param1");
                TcnBoardIF.getInstance().reqUpdateParam1(startSlotNo, endSlotNo, param1);
            }
            // 写参数2
            else if ("SET_UPDATE_PARAM2".equals(method))
            {
                int startSlotNo = bundle.getInt("startslotNo");
                int endSlotNo = bundle.getInt("endSlotNo");
                String param2 = bundle.getString("param2");
                TcnBoardIF.getInstance().reqUpdateParam2(startSlotNo, endSlotNo, param2);
            }
            else if ("SET_SHOP_CAR_QRCODE".equals(method))
            {
                // slotNosList is null when absent. The e-commerce QR-code setting decides whether
                // the list goes to an e-commerce QR request, with first argument 0, or to a
                // shopping-cart QR request.
                TcnBoardIF.getInstance().LoggerDebug(TAG, "call SET_SHOP_CAR_QRCODE");
                ArrayList<Integer> slotNosList = bundle.getIntegerArrayList("slotNosList");


                if (TcnShareUseData.getInstance().isECommerceQRCodePay())
                {
                    TcnBoardIF.getInstance().reqEcQRCode(0, slotNosList);
                }
                else
                {
                    TcnBoardIF.getInstance().reqShopCarQrcode(slotNosList);
                }
                // This branch hands the caller's own Bundle back rather than a new result Bundle.
                return bundle;
            }
            // 选择敲灯
            else if ("SET_SELECT_KOUHONG_LIGHT".equals(method))
            {
                // args must be a decimal slot number for the light selection. The win and fail
                // commands below take no input.
                TcnBoardIF.getInstance().reqSelectSlotNoKouhong(Integer.valueOf(args));
            }
            // 游戏敲灯赢得用这个
            else if ("SET_SELECT_KOUHONG_WIN".equals(method))
            {
                TcnBoardIF.getInstance().reqGameWinKouhong();
            }
            // 游戏敲灯失败用这个
            else if ("SET_SELECT_KOUHONG_FAIL".equals(method))
            {
                TcnBoardIF.getInstance().reqGameFailKouhong();
            }
            // 上报工控板故障
            else if ("SET_UPLOAD_FAULTS".equals(method))
            {
                // Slot and Type default to 0 when absent, and Code and Desc may be null. The third
                // argument is always the string "2".
                int slot = bundle.getInt("Slot");
                int type = bundle.getInt("Type");
                String faultsCode = bundle.getString("Code");
                String faultsCodeDesc = bundle.getString("Desc");
                TcnBoardIF.getInstance().sendMessageFaults(slot, type, String.valueOf(2), faultsCode, faultsCodeDesc);
            }
            else if ("SET_REQ_VERIFYBY_SESSIONCODE".equals(method))
            {
                // The session code in args is passed through unchanged by both verify branches.
                TcnBoardIF.getInstance().reqVerifyBySessionCode(args);
            }
            else if ("SET_REQ_VERIFYBY_SESSIONCODE_LUCKY".equals(method))
            {
                TcnBoardIF.getInstance().reqVerifyBySessionCodeLucky(args);
            }
            else if ("SET_CLOSE_TRADE".equals(method))
            {
                // Boolean.valueOf gives true only for "true" in any letter case. Null or any other
                // text passes false.
                TcnBoardIF.getInstance().closeTrade(Boolean.valueOf(args));
            }
            else if ("SET_END_EFFECTIVE_TIME".equals(method))
            {
                TcnBoardIF.getInstance().reqEndEffectiveTime();
            }
            // 打开咖啡机Activity
            else if ("REQ_SDK_DATA_OPEN_ACTIVITY".equals(method))
            {
                boolean isCoffee;
                // Both operands are the same literal, so isCoffee is true on every call and the
                // coffee actions below are always reachable.
                if ("9".equals(String.valueOf(9)))
                {
                    isCoffee = true;
                }
                else
                {
                    isCoffee = false;
                }

                if (isCoffee)
                {
                    // ComponentBCoffee
                    int openUI = bundle.getInt("activity");
                    if (openUI == 0)
                    {
                        CC.obtainBuilder("ComponentBCoffee")
                                .setActionName("backgrd_coffee_porttest")
                                .addParam("gradetype", 1)
                                .build()
                                .call();
                    }
                    else if (openUI == 1)
                    {
                        CC.obtainBuilder("ComponentBCoffee")
                                .setActionName("backgrd_coffee_CustomAisleDisplay")
                                .build()
                                .callAsync();
                    }
                    else if (openUI == 2)
                    {
                        CC.obtainBuilder("ComponentBCoffee")
                                .setActionName("backgrd_coffee_feeding")
                                .build()
                                .callAsync();
                    }
                    else if (openUI == 3)
                    {
                        CC.obtainBuilder("ComponentBCoffee")
                                .setActionName("backgrd_coffee_SerialPortSettingActivity")
                                .build()
                                .callAsync();
                    }
                }
            }
            // 咖啡机操作
            else if ("REQ_SDK_DATA_COFFEE".equals(method))
            {
                // Only Type 0 is forwarded. A missing Type reads as 0, so such requests are
                // forwarded too. The four data extras default to 0, and datajson may be null.
                int type = bundle.getInt("Type"); // 0：咖啡
                int cmd = bundle.getInt("cmd");
                int param1 = bundle.getInt("data1");
                int param2 = bundle.getInt("data2");
                int param3 = bundle.getInt("data3");
                int param4 = bundle.getInt("data4");
                String datajson = bundle.getString("datajson");

                if (type == 0)
                {
                    TcnBoardIF.getInstance().reqSdkCoffee(cmd, param1, param2, param3, param4, datajson);
                }
            }
            // 设置货道种类
            else if ("SET_GOODS_TYPE".equals(method))
            {
                // args is stored as given for the goods type and may be null.
                TcnBoardIF.getInstance().setGoodsType(args);
            }
            // 获取所有货道种类
            else if ("GET_GOODS_TYPE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnBoardIF.getInstance().getGoodsType());
                return bundleRet;
            }
            // 获取活动商品个数
            else if ("GET_ALIVE_GOODS_COUNT".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putInt(method, TcnBoardIF.getInstance().getAliveGoodsCount());
                return bundleRet;
            }
            else if ("GET_KEY_INFO".equals(method))
            {
                Bundle bundleRet = new Bundle();
                // args is parsed as a decimal key number. The key record is returned as a
                // Parcelable, which may be null.
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getKeyInfo(Integer.valueOf(args)));
                return bundleRet;
            }
            // 多币种拼一个QRCODE二维码
            else if ("GET_MULT_QRCODEINONE".equals(method))
            {
                // The coil id defaults to 0 and the amount may be null. The combined QR content is
                // returned as a string under the method key.
                int coilId = bundle.getInt("coil_id");
                String amount = bundle.getString("amount");
                String qrCode = TcnBoardIF.getInstance().getMultQRcodeInOne(coilId, amount);
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, qrCode);
                return bundleRet;
            }
            // 多币种出多商品，用户选择一系列商品，弹出一个二维码(传递Json格式)
            else if ("GET_MULT_QRCODEINONE_MUTI".equals(method))
            {
                // Each entry is a JSON object with slotNo and amount. For example,
                // {"slotNo":3,"amount":"2.50"} loads the coil for slot 3 and sets its par_price to
                // "2.50". A null list, a non-object entry or a missing field throws, so no QR code
                // is built and the call returns null.
                List<String> coilInfoStrList = bundle.getStringArrayList("coilInfoStrList");
                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, method, "coilInfoStrList: " + coilInfoStrList);

                String qrCode = null;

                List<Coil_info> coilInfos = new ArrayList<>();
                for (int i = 0; i < coilInfoStrList.size(); i++)
                {
                    JsonParser gsonParser = new JsonParser();
                    JsonElement rootEl = gsonParser.parse(coilInfoStrList.get(i));
                    JsonObject jObject = rootEl.getAsJsonObject();
                    int slotNo = jObject.get("slotNo").getAsInt();
                    String amount = jObject.get("amount").getAsString();

                    Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slotNo);
                    coilInfo.setPar_price(amount);
                    coilInfos.add(coilInfo);
                }

                // One QR string is built for the whole collected coil list.
                qrCode = TcnBoardIF.getInstance().getMultQRcodeInOneG(coilInfos);

                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, qrCode);

                // These two calls run after the QR string is already stored in bundleRet. If
                // either throws, the catch discards that Bundle and the caller gets null.
                TcnBoardIF.getInstance().setWaitPaying(false, true);
                //  多货道出商品时
                // 关闭二维码弹框，重新弹框
                TcnBoardIF.getInstance().removeMessageQrcode();

                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, method, "qrCode：" + qrCode);


                return bundleRet;
            }
            // 口红游戏多币种二维码
            else if ("GET_MULT_QRCODEINONE_GAME_KH".equals(method))
            {
                int coilId = bundle.getInt("coil_id");
                String amount = bundle.getString("amount");
                String qrCode = TcnBoardIF.getInstance().getMultQRcodeInOneGameKouhong(coilId, amount);
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, qrCode);
                return bundleRet;
            }
            //查询活动货道
            else if ("GET_QUERY_ALIVECOIL".equals(method))
            {
                TcnBoardIF.getInstance().queryAliveCoil();
            }
            //获取映射货道数量
            else if ("GET_EQ_FROMKEY_MAP".equals(method))
            {
                Bundle bundleRet = new Bundle();
                // args is a decimal key number passed to the key-map quantity lookup, and the int
                // answer is stored under the method key.
                bundleRet.putInt(method, TcnBoardIF.getInstance().getCoilExtantQuantityForKeyMap(Integer.valueOf(args)));
                return bundleRet;
            }
            else if ("GET_SELECT_GOODS".equals(method))
            {
                boolean isShowByCode = bundle.getBoolean("isShowByCode");
                boolean isShipByOrder = bundle.getBoolean("isShipByOrder");
                int position = bundle.getInt("position");
                // Unlike the other lookups, this one reads straight from VendDBControl. The three
                // extras default to false, false and 0, and the last argument is fixed at -1.
                Coil_info goodsInfo = VendDBControl.getInstance().getSelectGoods(isShowByCode, isShipByOrder, position, -1);
                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, goodsInfo);
                return bundleRet;
            }
            // 获取余额
            else if ("GET_BALANCE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                // The three balance branches return their amounts as strings, not numbers.
                bundleRet.putString(method, TcnBoardIF.getInstance().getBalance());
                return bundleRet;
            }
            // 获取可找零余额
            else if ("GET_GIVE_BALANCE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnBoardIF.getInstance().getCanGiveBalance());
                return bundleRet;
            }
            // 获取临时纸币余额
            else if ("GET_BALANCE_TEMPORARY".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnBoardIF.getInstance().getTemporaryBsBalance());
                return bundleRet;
            }
            else if ("GET_COIL_INFO".equals(method))
            {
                Bundle bundleRet = new Bundle();
                // args must be a decimal slot number; the coil record, possibly null, goes back as
                // a Parcelable.
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getCoilInfo(Integer.parseInt(args)));
                return bundleRet;
            }
            else if ("GET_IS_BACKGROUND_CONNECTED".equals(method)) // 后台是否已连接
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isBackGroundConnected());
                return bundleRet;
            }
            else if ("GET_IS_APP_VEND_OPEN".equals(method)) // APP界面是否开启
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnBoardIF.getInstance().isAppVendOpen());
                return bundleRet;
            }
            // 出货
            else if ("SET_REQ_SHIP".equals(method))
            {
                // Single-slot ship. slotNo defaults to 0 when absent. The ship type, amount and
                // trade number come from shipMethod, amount and tradeNo, and each may be null.
                int slotNo = bundle.getInt("slotNo");
                String shipType = bundle.getString("shipMethod");
                String amount = bundle.getString("amount");
                String oriTransactionId = bundle.getString("tradeNo");
                TcnBoardIF.getInstance().ship(slotNo, shipType, amount, oriTransactionId);
            }
            // 测试出货
            else if ("SET_REQ_SHIP_TEST".equals(method))
            {
                int slotNo = bundle.getInt("slotNo");
                // The same value fills both parameters; for example, slotNo 4 is passed as (4, 4).
                TcnBoardIF.getInstance().reqWriteDataShipTest(slotNo, slotNo);
            }
            // 更新不足找零金额
            else if ("SET_LESS_BALANCE".equals(method))
            {
                String lessBalance = bundle.getString("amount");
                TcnBoardIF.getInstance().updateLessBalance(lessBalance);
                // Returns null explicitly, which is the same result as the branches that fall
                // through.
                return null;
            }
            // 出货(多个)，数据格式是对象列表。
            else if ("SET_REQ_SHIP_LIST".equals(method))
            {
                // jsonData holds a JSON array of ShipSlotInfo. If it is missing, Gson returns null
                // and the size() call below throws, so nothing is shipped and the call returns
                // null.
                String shipThreadStrList = bundle.getString("jsonData");
                Type objectType = new TypeToken<List<ShipSlotInfo>>()
                {
                }.getType();
                List<ShipSlotInfo> retList = gson.fromJson(shipThreadStrList, objectType);
                TcnBoardIF.getInstance().LoggerDebug(TAG, " retList size(): " + retList.size());


                TcnBoardIF.getInstance().ship(retList);
            }
            // 出货(多个)，数据格式是对象列表。
            else if ("SET_REQ_SHIP_MUTI".equals(method))
            {
                // The coil list is rebuilt from the extras, and shipMethod and tradeNo apply to
                // the whole batch.
                List<Coil_info> coilInfoList = bundle.getParcelableArrayList("coilInfoList");

                TcnBoardIF.getInstance().LoggerDebug(TAG, "SET_REQ_SHIP_MUTI reqShipMuti SET_REQ_SHIP_MUTI coilInfoList: " + coilInfoList);
                String shipType = bundle.getString("shipMethod");
                String singleTransactionId = bundle.getString("tradeNo");
                TcnBoardIF.getInstance().reqShipMuti(coilInfoList, shipType, singleTransactionId);
            }
            // 按货道号数组出货(多个)
            else if ("SET_REQ_SHIP_MUTI_SLOTNOS".equals(method))
            {
                // The slot numbers come as an int array, which is null when absent, and share one
                // ship type and trade number.
                int[] slotNos = bundle.getIntArray("slotNosArray");

                String shipType = bundle.getString("shipMethod");
                String singleTransactionId = bundle.getString("tradeNo");
                TcnBoardIF.getInstance().reqShipMuti(shipType, singleTransactionId, slotNos);
            }
            // 口红游戏出货
            else if ("SET_REQ_SHIP_GAME_KH".equals(method))
            {
                int slotNo = bundle.getInt("slotNo");
                String shipType = bundle.getString("shipMethod");
                String amount = bundle.getString("amount");
                String oriTransactionId = bundle.getString("tradeNo");
                TcnBoardIF.getInstance().LoggerInfo(TAG, "SET_REQ_SHIP_GAME_KH slotNo: " + slotNo + " shipMethod: " + shipType + " amount: " + amount + " tradeNo: " + oriTransactionId);
                // The full overload is used only when shipMethod, amount and tradeNo are all
                // non-empty. If any is null or empty, only the slot number is passed.
                if (!TextUtils.isEmpty(shipType) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(oriTransactionId))
                {
                    TcnBoardIF.getInstance().reqShipGameKouhong(slotNo, shipType, amount, oriTransactionId);
                }
                else
                {
                    TcnBoardIF.getInstance().reqShipGameKouhong(slotNo);
                }
            }
            //回收仓开门
            else if ("SET_RECOVERY_SHIP".equals(method))
            {
                // args must be decimal text; it is parsed for the recovery-bin request.
                TcnBoardIF.getInstance().shipRecovery(Integer.valueOf(args));
            }
            //回收仓开门(水、咖啡)
            else if ("SET_RECOVERY_SHIP_WATER".equals(method))
            {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "SET_RECOVERY_SHIP_WATER,arg=" + args);
                // args is an opening time in seconds, scaled to milliseconds for the lifter call;
                // for example, "5" becomes 5000. The other three arguments are fixed.
                int openTime = Integer.valueOf(args);
                TcnBoardIF.getInstance().reqLifterUp(1, 11, 0, openTime * 1000);
            }
            else if ("GET_TCN_DATA_TYPE".equals(method)) // 获取厂商
            {
                // From here on, most GET_ branches read stored configuration from TcnShareUseData
                // instead of board state, each returning one value under the method key.
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getTcnDataType());
                return bundleRet;
            }
            else if ("GET_SHOW_SCREEN_PROTECT".equals(method)) // 是否显示屏保
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isShowScreenProtect());
                return bundleRet;
            }
            else if ("GET_WECLCOME".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getWeclcome());
                return bundleRet;
            }
            else if ("GET_OPEN_SHOPCAR".equals(method)) // 购物车是否打开
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().getOpenShopCar());
                return bundleRet;
            }
            else if ("GET_MACHINE_ID".equals(method)) // 机器ID
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getMachineID());
                return bundleRet;
            }
            else if ("GET_KEYBOARD_TEXT".equals(method)) // 键盘文字
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getKeyBoardText());
                return bundleRet;
            }
            else if ("GET_SHOW_SHOPING".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isShowShopping());
                return bundleRet;
            }
            else if ("GET_ADVERT_TEXT".equals(method)) // 广告条文字
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getAdvertText());
                return bundleRet;
            }
            else if ("GET_SCREEN_INCH".equals(method)) // 屏幕尺寸
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getScreenInch());
                return bundleRet;
            }
            else if ("GET_QUICK_STEUP_GUIDE_OPEN".equals(method)) // 欢迎引导是否开启
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isQuickSetupGuideOpen());
                return bundleRet;
            }
            else if ("GET_IS_FULL_SCREEN".equals(method)) // 是否全屏
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isFullScreen());
                return bundleRet;
            }
            else if ("GET_STANDBY_FULLSCREEN".equals(method)) // 待机图片是否全屏
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isStandbyImageFullScreen());
                return bundleRet;
            }
            else if ("GET_SHOW_TAP_SCREEN_TEXT".equals(method)) // 是否显示点击屏幕文字
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isShowTapScreenText());
                return bundleRet;
            }
            else if ("GET_LIFT_MODE".equals(method)) // 升降机模式
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getLiftMode());
                return bundleRet;
            }
            else if ("GET_UNIT_PRICE".equals(method)) // 货币类型名称
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getUnitPrice());
                return bundleRet;
            }
            else if ("GET_SHOW_BYGOODSCODE".equals(method)) //是否按商品编号显示
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isShowByGoodsCode());
                return bundleRet;
            }
            else if ("GET_SHOW_BYTYPE".equals(method)) //是否按类型显示
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isShowType());
                return bundleRet;
            }
            else if ("GET_ISPAGE_DISPLAY".equals(method)) //是否分页显示
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isPageDisplay());
                return bundleRet;
            }
            else if ("GET_ADVERT_ONSCREENBOTTOM".equals(method)) //广告条是否在最底部
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isAdvertOnScreenBottom());
                return bundleRet;
            }
            else if ("GET_ISCASHOPEN".equals(method)) //现金支付是否打开
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isCashPayOpen());
                return bundleRet;
            }
            else if ("GET_QUICK_ENTER_PASSWORD".equals(method)) // 快速进入密码
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getQuickEntrPassword());
                return bundleRet;
            }
            else if ("GET_EC_OPEN".equals(method)) // 电子商务是否打开
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isECommerceOpen());
                return bundleRet;
            }
            else if ("GET_SINGLE_QRCODE".equals(method)) // 是否单币种
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isShowSingleQRCode());
                return bundleRet;
            }
            else if ("GET_WX_OPEN".equals(method)) // 微信是否打开
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isWeixinOpen());
                return bundleRet;
            }
            else if ("GET_ALI_OPEN".equals(method)) // 支付宝是否打开
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isAliPayOpen());
                return bundleRet;
            }
            else if ("GET_JIDONG_OPEN".equals(method)) // Jidong支付是否打开
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isJidongOpen());
                return bundleRet;
            }
            else if ("GET_PAY_TIPS".equals(method)) // 支付提示信息
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getPayTips());
                return bundleRet;
            }
            else if ("GET_QRCODE_SHOW_TYPE".equals(method)) // 二维码显示类型
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getQrCodeShowType());
                return bundleRet;
            }
            else if ("GET_PAY_SYSTEM_TYPE".equals(method)) // 支付系统类型
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getPaySystemType());
                return bundleRet;
            }
            else if ("GET_IS_UNIONQRCODE_OPEN".equals(method)) // 银联是否打开
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isUnionQRCodeOpen());
                return bundleRet;
            }
            else if ("GET_PAY_FIRST_QRCODETIPS".equals(method)) //获取扫码第一个二维码支付提示语
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getPayFirstQrcodeTips());
                return bundleRet;
            }
            else if ("GET_PAY_SECOND_QRCODE_TIPS".equals(method)) //获取扫码第二个二维码支付提示语
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getPaySecondQrcodeTips());
                return bundleRet;
            }
            else if ("GET_IS_EC_QRCODEPAY".equals(method)) // 电子商是否是扫码支付
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isECommerceQRCodePay());
                return bundleRet;
            }
            else if ("GET_MULTI_QRCODE_ONE".equals(method)) // 多币种是否合在一起
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isMultiQRCodeInOne());
                return bundleRet;
            }
            else if ("GET_ITEM_COUNTEVERY_PAGE".equals(method)) // 获取每页显示数量
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putInt(method, TcnShareUseData.getInstance().getItemCountEveryPage());
                return bundleRet;
            }
            else if ("SET_PAGE_DISPLAY".equals(method))
            {
                // Boolean.valueOf gives true only for "true" ignoring case. Any other args,
                // including null, stores false.
                TcnShareUseData.getInstance().setPageDisplay(Boolean.valueOf(args));
            }
            else if ("GET_KEYAND_SLOTDISP_TYPE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnShareUseData.getInstance().getKeyAndSlotDisplayType());
                return bundleRet;
            }
            else if ("GET_APP_FOREGROUND_CHECK".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putBoolean(method, TcnShareUseData.getInstance().isAppForegroundCheck());
                return bundleRet;
            }
            //设置usb扫描输出数据handler
            else if ("SET_USB_GETDATA_HANDLER".equals(method))
            {
                // The handler names and paths in args are passed through unchanged in this branch
                // and the next three.
                TcnBoardIF.getInstance().usbScanGetDataHandler(args);
            }
            //设置按键输入完毕handler
            else if ("SET_USB_KEY_INPUT_END_HANDLER".equals(method))
            {
                TcnBoardIF.getInstance().usbKeyPressInputEndHandler(args);
            }
            //设置按键取消输入handler
            else if ("SET_USB_KEY_CANCEL_HANDLER".equals(method))
            {
                TcnBoardIF.getInstance().usbKeyPressCancelHandler();
            }
            //添加要挂载的usb设备目录
            else if ("SET_ADD_MOUNTEDEVICE_PATH".equals(method))
            {
                TcnBoardIF.getInstance().addMountedDevicePath(args);
            }
            //发送XHQD消息到服务器
            else if ("SET_SEND_XT_XHQD".equals(method))
            {
                TcnBoardIF.getInstance().sendMessageXhqdToServer();
            }
            //设置玻璃加热打开/关闭
            else if ("SET_GLASSHEATENABLE".equals(method))
            {
                // args is the decimal slot number. enable defaults to false when absent, so a
                // missing extra passes false for that slot.
                boolean enable = bundle.getBoolean("enable");
                TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.parseInt(args), enable);
            }
            //查询原料数据
            else if ("GET_ICECDATA".equals(method))
            {
                Bundle bundleRet = new Bundle();
                List<FeedingStatisticsMaterial> feedingMaterialInfoList = TcnBoardIF.getInstance().queryAllMaterial();
                // queryAllMaterial may return null. The list is stored only when it exists, and
                // the first name is logged only when the list is non-empty.
                if (feedingMaterialInfoList != null)
                {
                    if (!feedingMaterialInfoList.isEmpty())
                    {
                        Log.d(TAG, "call,icecName=" + feedingMaterialInfoList.get(0).getMaterial_name());
                    }
                    bundleRet.putParcelableArrayList(method, (ArrayList<? extends Parcelable>) feedingMaterialInfoList);
                }
                bundleRet.putString(method, new Gson().toJson(feedingMaterialInfoList));
                return bundleRet;
            }
            //请求原料数据
            else if ("QUERYPARAMICEMAKE".equals(method))
            {
                TcnBoardIF.getInstance().reqQueryParamIceMake();
            }
            // 根据商品编号获取货道信息
            else if ("GET_COIL_INFO_BY_GOODS_CODE".equals(method))
            {
                Bundle bundleRet = new Bundle();
                // args is the goods code as text; the coil record found for it goes back as a
                // Parcelable.
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getAliveSlotNo(args));
                return bundleRet;
            }
            else if ("GET_COIL_INFO_BY_GOODS_CODE_BY_SLOT".equals(method))
            {
                Bundle bundleRet = new Bundle();
                // args is parsed as a decimal slot number before the lookup.
                bundleRet.putParcelable(method, TcnBoardIF.getInstance().getShipGoodsSlotNo(Integer.parseInt(args)));
                return bundleRet;
            }
            // 美团布局数据
            else if ("QUERY_MEITUAN_LAYOUT_INFO".equals(method))
            {
                Bundle bundleRet = new Bundle();
                bundleRet.putString(method, TcnBoardIF.getInstance().getMeiTuanLayoutInfo());
                return bundleRet;
            }
            // 美团出货
            else if ("REQ_MEITUAN_SHIP".equals(method))
            {
                // The slot argument comes from the level extra, followed by cell and count. Each
                // defaults to 0 when absent.
                int slotNo = bundle.getInt("level");
                int Cell = bundle.getInt("cell");
                int Num = bundle.getInt("count");
                TcnBoardIF.getInstance().reqMeiTuanShip(slotNo, Cell, Num);
            }
            // 美团出清通知暂存仓
            else if ("REQ_MEITUAN_UNLOAD_TEMP_STORE".equals(method))
            {
                TcnBoardIF.getInstance().reqMeiTuanUnload2TempStore();
            }
            // 美团均摊完成通知
            else if ("REQ_MEITUAN_UNLOAD_AVG".equals(method))
            {
                TcnBoardIF.getInstance().reqMeiTuanUnload2AVG();
            }
            // 更新商品数据
            else if ("UPDATE_GOODS_INFO".equals(method))
            {
                // Maps the extras onto updateDataGoodsInfo in order: slotNo, capacity, stock,
                // price, code, imgUrl, name, content and spec. The notify and needUpToServer flags
                // follow and default to false.
                int slot = bundle.getInt("slotNo");
                int cap = bundle.getInt("capacity");
                int exq = bundle.getInt("stock");
                String price = bundle.getString("price");
                String goodsCode = bundle.getString("code");
                String goodsIn = bundle.getString("imgUrl");
                String goodsName = bundle.getString("name");
                String goodsContent = bundle.getString("content");
                String goodsSpec = bundle.getString("spec");
                boolean isRemindGoods = bundle.getBoolean("notify");
                boolean needUpToServer = bundle.getBoolean("needUpToServer");

                TcnBoardIF.getInstance().updateDataGoodsInfo(slot, cap, exq, price, goodsCode, goodsIn, goodsName, goodsContent, goodsSpec, isRemindGoods, needUpToServer);

            }
            // 更新商品编号
            else if ("UPDATE_GOODS_CODE".equals(method))
            {
                // Slot defaults to 0 when absent, and the code may be null.
                int slot = bundle.getInt("slotNo");
                String goodsCode = bundle.getString("code");
                TcnBoardIF.getInstance().updateDataSlotGoods(slot, goodsCode);
            }
            else if ("UPDATE_GOODS_INFO_SDK".equals(method))
            {
                int type = bundle.getInt("type");
                String jsonData = bundle.getString("jsonData");
                // args must be decimal text and becomes the first argument. It is followed by the
                // type extra, 0 if absent, and the JSON payload.
                TcnBoardIF.getInstance().reqUploadInfo(Integer.parseInt(args), type, jsonData);
            }
            else if ("SET_BITMAPINGEICOPAY_GRABPAY_QRCODE".equals(method)) //Ingenico GrabPay 二维码
            {
                // Each of the three Ingenico requests takes slotNo and amount from the extras and
                // builds nothing here.
                int slotNo = bundle.getInt("slotNo");
                String amount = bundle.getString("amount");
                TcnBoardIF.getInstance().reqIngenicoPayGrabPay(slotNo, amount);
            }
            else if ("SET_BITMAPINGEICOPAY_ACTIVESGPAY_QRCODE".equals(method)) //Ingenico ACTIVESG 二维码
            {
                int slotNo = bundle.getInt("slotNo");
                String amount = bundle.getString("amount");
                TcnBoardIF.getInstance().reqPayActiveSG(slotNo, amount);
            }
            else if ("SET_BITMAPINGEICOPAY_DASHPAY_QRCODE".equals(method)) //Ingenico Dash 二维码
            {
                int slotNo = bundle.getInt("slotNo");
                String amount = bundle.getString("amount");
                TcnBoardIF.getInstance().reqPayDash(slotNo, amount);
            }
            else if ("SET_CAMERA_SN".equals(method)) // 保存摄像头序列号
            {
                String cameraSN = bundle.getString("cameraSN");
                // The serial and the order number below are read from extras and passed on,
                // possibly null.
                TcnBoardIF.getInstance().saveCameraSN(cameraSN);
            }
            else if ("SET_BUSINESS_ORDER_NUMBER".equals(method))
            {
                String BusinessOrderNumber = bundle.getString("BusinessOrderNumber");
                TcnBoardIF.getInstance().saveBusinessOrderNumber(BusinessOrderNumber);
            }
            //回收仓回收操作
            else if ("SET_RECOVERY_DOACTION".equals(method))
            {
                String type = bundle.getString("type");
                // parame arrives as text and is parsed here; a missing value throws and aborts the
                // request. It is passed unscaled, unlike the seconds-to-milliseconds step in
                // SET_RECOVERY_SHIP_WATER, and the first lifter argument is -1 instead of 1.
                int parame = Integer.parseInt(bundle.getString("parame"));
                TcnBoardIF.getInstance().LoggerDebug(TAG, "SET_RECOVERY_DOACTION,arg=" + args);
                TcnBoardIF.getInstance().reqLifterUp(-1, 11, 0, parame);
            }
            // 查询串口是否连接
            else if ("QUERY_SERIAL_PORT_CONNECT_STATUS".equals(method))
            {
                Bundle bundleRet = new Bundle();
                // Reports the static flag as last stored, with no hardware query.
                bundleRet.putBoolean(method, m_bIsSerialPortConnected);
                return bundleRet;
            }
            else if ("GET_ORDER_TRANSACTION".equals(method)) // 获取订单数据
            {
                String orderTransactionId = bundle.getString("transactionId");

                // Looks the order up by the transactionId extra; a null result is stored as a null
                // Parcelable.
                OrderTransaction orderTransaction = TcnBoardIF.getInstance().getOrderTransactionById(orderTransactionId);

                Bundle bundleRet = new Bundle();
                bundleRet.putParcelable(method, orderTransaction);
                return bundleRet;
            }
            else if ("COMMON_CONTROL".equals(method))
            {
                // The Bundle was unparcelled from another process, so it needs this class's
                // ClassLoader before getParcelable can rebuild the custom CommonControl type.
                bundle.setClassLoader(this.getClass().getClassLoader()); // 使用当前类的ClassLoader设置Bundle
                CommonControl commonControl = bundle.getParcelable("control");
                // getName picks the control. A missing control throws NullPointerException, which
                // the catch handles. Unknown names do nothing, and every path here returns null.
                switch (commonControl.getName())
                {
                    case "Temperature": // 温度
                        // Each parameter has the form slot=mode=temperature. For example, "3=1=5"
                        // splits into slot 3, mode 1 and temperature 5 and calls reqCoolOpen(3,
                        // 5), while "3=0=60" calls reqHeatOpen(3, 60).
                        for (String str : commonControl.getParameters())
                        {
                            if (TextUtils.isEmpty(str))
                                continue;

                            int indexOfFirstEquals = str.indexOf("=");
                            int lastIndexOfEquals = str.lastIndexOf("=");

                            // Entries need at least two separate '=' signs, so "3=1" is skipped.
                            // With more than two, the middle part keeps the extra '=' and fails
                            // the digit check below.
                            if (indexOfFirstEquals == -1 || lastIndexOfEquals == -1 || indexOfFirstEquals == lastIndexOfEquals)
                                continue;

                            String slotNo = str.substring(0, indexOfFirstEquals);
                            String cold = str.substring(indexOfFirstEquals + 1, lastIndexOfEquals);
                            String temp = str.substring(lastIndexOfEquals + 1);

                            // isDigitsOnly rejects signs and decimal points, so an entry such as
                            // "3=1=-5" is skipped rather than parsed.
                            if (!TextUtils.isDigitsOnly(slotNo) || !TextUtils.isDigitsOnly(temp) || !TextUtils.isDigitsOnly(cold))
                                continue;

                            // Modes other than "0" and "1" match neither branch and are ignored.
                            if ("0".equals(cold)) // 0-制热
                            {
                                VendProtoControl.getInstance().reqHeatOpen(Integer.parseInt(slotNo), Integer.parseInt(temp));
                            }
                            if ("1".equals(cold)) // 1-制冷
                            {
                                VendProtoControl.getInstance().reqCoolOpen(Integer.parseInt(slotNo), Integer.parseInt(temp));
                            }
                        }
                        break;
                    case "Light": //灯光
                        // Light parameters have the form slot=status, and only status "1" switches
                        // on. So "2=1" calls reqSetLedOpen(2, true), while "2=0" or "2=7" pass
                        // false.
                        for (String str : commonControl.getParameters())
                        {
                            if (TextUtils.isEmpty(str))
                                continue;

                            int indexOf = str.indexOf("=");

                            if (indexOf == -1)
                                continue;

                            String slotNo = str.substring(0, str.indexOf("="));
                            String lightStatus = str.substring(indexOf + 1);

                            if (!TextUtils.isDigitsOnly(slotNo) || !TextUtils.isDigitsOnly(lightStatus))
                                continue;

                            TcnBoardIF.getInstance().reqSetLedOpen(Integer.parseInt(slotNo), "1".equals(lightStatus));
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "设置" + slotNo + "号LED打开:" + lightStatus);
                        }
                        break;
                    case "Demist": // 除雾
                        // Uses the same slot=status format as Light but routes to
                        // reqSetGlassHeatEnable. "4=1" passes true for slot 4, and any other digit
                        // string passes false.
                        for (String str : commonControl.getParameters())
                        {
                            if (TextUtils.isEmpty(str))
                                continue;

                            int indexOf = str.indexOf("=");

                            if (indexOf == -1)
                                continue;

                            String slotNo = str.substring(0, str.indexOf("="));
                            String demistStatus = str.substring(indexOf + 1);

                            if (!TextUtils.isDigitsOnly(slotNo) || !TextUtils.isDigitsOnly(demistStatus))
                                continue;

                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.parseInt(slotNo), "1".equals(demistStatus));
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "设置" + slotNo + "号箱体加热" + "1".equals(demistStatus));
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
            else if ("UPLOAD_V4_LOG".equals(method)) // 上传V4日志
            {
                // Both times default to 0 when absent and are passed through unchanged.
                long startTime = bundle.getLong("startTime");
                long endTime = bundle.getLong("endTime");
                Log.i(TAG, "UPLOAD_V4_LOG,startTime:" + startTime + "  endTime:" + endTime);
                TcnBoardIF.getInstance().uploadV4Log(startTime, endTime);
                return null;
            }
            else if ("UPGRADE_DRIVER".equals(method)) // 升级驱动控制板
            {
                // The route depends on two stored settings: the numeric board type, and the
                // control-type string compared with one entry of TcnConstant.DEVICE_CONTROL_TYPE.
                // When both match, the upgrade request is posted on the default EventBus as a
                // MessageFromUI0203Crc; otherwise it goes to TcnDrivesAidlControl. Neither path
                // returns a value.
                if (TcnShareUseData.getInstance().getYsBoardType() == 256
                        && TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38]))
                {
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 170, -1, -1, -1, -1L, false, null, null, null, null, null, null));
                }
                else
                {
                    TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0, -1, null);
                }
            }
            else if ("QUERY_DRIVER_INFO".equals(method)) // 查询驱动信息
            {
                // Sends the version query with the fixed argument -1; the reply is not returned
                // here.
                TcnBoardIF.getInstance().reqQueryDriverVersion(-1);
            }
        }
        catch (Exception e)
        {
            // Logs the method, args and exception text. Execution then reaches the final return,
            // so a failed query looks to the caller like a command with no result.
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "call", "method: " + method + " arg: " + args + " e: " + e);
        }

        // Reached by every command branch and by any unmatched method name, so unknown methods are
        // ignored without any error.
        return null;
    }

    /**
     * Finds this process's name by scanning the processes listed by ActivityManager for the entry
     * whose pid equals the current pid. Returns null when no entry matches.
     */
    public String getAppName(Context context)
    {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The try covers only the comparison for each entry, so an exception from one entry is
        // printed and the scan goes on to the next.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses())
        {
            try
            {
                if (processInfo.pid == pid)
                {
                    return processInfo.processName;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

}
