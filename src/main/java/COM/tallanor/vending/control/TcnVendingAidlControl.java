/*
 * Links the vending controller to a separate payment app. It starts that app's service and keeps
 * the AIDL listeners it registers in a RemoteCallbackList. It then pushes vending events (slot
 * selection, cancel, ship, test, QR results, uploads) to those listeners as JSON strings, and
 * mirrors a few of them as "com.ys.vending.send" broadcasts. Inbound requests go to TcnVendIF or
 * to the Handler given to init. setQrCode routes a payment code by type into one of four cached
 * bitmaps, or a URL, and tells the UI through TcnVendIF.sendMsgToUI. init must run first,
 * listeners hear events only after onQueryInfo marks the link connected, and every broadcast runs
 * under AIDL_LOCK.
 */
package com.tallanor.vending.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_controller.R;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.coffee.CoffeeFormulaBean;
import com.tallanor.tools.constants.TcnConfigure;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.aidl.IOnVendingArrivedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One process-wide instance from getInstance holds all of this state, so flags and bitmaps set by
 * one caller are seen by every other.
 */
public class TcnVendingAidlControl {
    
    private static final String                  TAG                  = "TcnVendingAidlControlApp";
    
    /**
     * Monitor for the connection flags and for every listener broadcast; RemoteCallbackList allows
     * only one beginBroadcast/finishBroadcast pair at a time, and holding this lock keeps them
     * from overlapping.
     */
    private static final Integer                 AIDL_LOCK            = new Integer(2);
    
    private static  TcnVendingAidlControl        m_Instance;
    
    /**
     * Makes the body of init run once; later init calls only refresh the QR show type, board type
     * and machine id.
     */
    private volatile boolean                     m_isInited           = false;
    /**
     * Set by onQueryInfo, and cleared only when a slot-selection broadcast hits a RemoteException;
     * each event method skips its listener loop while this is false.
     */
    private volatile boolean                     m_AidlConnected      = false;
    /**
     * Becomes true the first time onQueryInfo runs and is never reset here, so the slot-selection
     * paths restart the pay service only after the remote side has connected at least once.
     */
    private volatile boolean                     m_isHasPayAidl       = false;
    /**
     * Read once on the first init and reported to listeners in onQueryInfo.
     */
    private volatile boolean                     isWxFacePayOffLine   = false;
    private volatile boolean                     m_bForbidUseBuyMenu  = false;                                 //是否禁止进入购物界面
    
    /**
     * Stays null until setConfigJsonData sees the matching BasePayType value; returned as is by
     * getTcnPayBasePayType.
     */
    private volatile String                      m_strBasePayType     = null;
    
    /**
     * Overwritten by every init call and sent as MachineID in onQueryInfo; the start broadcast in
     * init uses the id from TcnShareUseData instead.
     */
    private String                               machineID            = "";
    
    private Context                              m_context            = null;
    
    /**
     * Used by reqGoToMenu (through sendMessageToVendHandler) and by reqAllInfo to delay
     * onQueryInfo; both fall back to doing nothing or running inline when it is null.
     */
    private Handler                              m_vendHandler        = null;
    
    /**
     * Cached at init and sent only by onQueryInfo; onSelectSlotNo reads a fresh value from
     * TcnShareUseData each time.
     */
    private String                               mQrCodeShowType      = null;
    
    /**
     * Holds listeners registered by the remote pay service; RemoteCallbackList drops entries whose
     * process dies, so the loops below only need to skip null items.
     */
    private RemoteCallbackList<IOnVendingArrivedListener>  mListenerList = new RemoteCallbackList<>();
    
    /**
     * The four bitmaps below are owned here: each setter path recycles the previous one before
     * building a new one, so a caller still holding an old bitmap from a getter ends up with a
     * recycled instance.
     */
    private Bitmap m_BitmapNeQui = null;
    private Bitmap m_CustomBitmap = null;
    private Bitmap m_BitmapYsPay = null;
    private Bitmap m_BitmapYsPay1 = null;

    /**
     * Zero until init has run, so the coil JSON getters return null before then.
     */
    private int ysBoardType;

    /**
     * Lazy singleton; the synchronized method keeps two threads from each creating an instance on
     * first use.
     */
    public static synchronized TcnVendingAidlControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new TcnVendingAidlControl();
        }
        return m_Instance;
    }

    /**
     * Only slotNo, shipMethod, amount and tradeNo reach TcnVendIF; any exception is logged, not
     * rethrown, so the caller gets no failure signal from here.
     */
    public void ship(int slotNo, int shipType, String shipMethod, String amount,
            String tradeNo, String comment) {
        try {
            Log.d(TAG, "ship(),slotNo=" + slotNo + "; tradeNo=" + tradeNo);
            TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("TcnDriversApp", TAG, "ship()", " e: " + e);
        }
    }

    /**
     * Reads options from the JSON in comment: {"CancleSele":true} ends the effective-time window
     * and returns without selecting, while {"queryUsable":true} selects with bQueryUsable true.
     */
    public void reqSelectSlotNo(int slotNo, String comment) {
        boolean bQueryUsable = false;
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(comment);
            JsonObject root = element.getAsJsonObject();
            if (root.has("CancleSele")) {
                if (root.get("CancleSele").getAsBoolean()) {
                    TcnVendIF.getInstance().reqEndEffectiveTime();
                    return;
                }
            }

            if (root.has("queryUsable")) {
                bQueryUsable = root.get("queryUsable").getAsBoolean();
            }
        } catch (Exception e) {

        }
        // Reached also when comment is null or not a JSON object, because the parse error is
        // swallowed above; in that case the slot is selected with bQueryUsable false.
        TcnVendIF.getInstance().reqSelectSlotNo(slotNo, bQueryUsable);
    }

    public void reqQueryMachineStatus(int checktype) {
    }

    public void shipTest(int errcode, int slotno, int type, String errmsg) {
    }

    public void reqCleanDriveFaults(int iDtype, String sCommand) {
    }

    /**
     * Only menuId 0 (posted to the vend handler as what 80) and 9 (opened through TcnVendIF with
     * jsonStr) do anything; other ids are logged and ignored.
     */
    public void reqGoToMenu(int menuId, String jsonStr) throws RemoteException {
        try {
            TcnLog.getInstance().LoggerInfo("ComponentController",TAG,"reqGoToMenu","type: "+menuId+" jsonData: "+jsonStr);
            if (menuId == 0) {
                sendMessageToVendHandler(80, -1, -1, null);
            }else if (menuId == 9) {
                TcnVendIF.getInstance().openActivity(menuId, jsonStr);
            }
        } catch (Exception e) {
            logx("reqGoToMenu: ", "Exception: " + e.toString());
        }

    }

    /**
     * Only uploadType 9 is forwarded; every other type is dropped silently.
     */
    public void reqUploadInfo(int uploadType, int uploadSubtype, String jsonStr) {
        if (uploadType == 9) {
            try {
                TcnVendIF.getInstance().reqUploadInfo(uploadType, uploadSubtype, jsonStr);
            } catch (Exception e) {
                logx("reqUploadInfo", "Exception: " + e.toString());
            }
        }
    }

    /**
     * Returns null when the board type is not 1537 or the coil list is null or empty; otherwise
     * one JSON string per coil whose otherParam1 converts, with coils that yield "" left out, so
     * the list may be shorter than the coil count.
     */
    public List<String> getAliveCoilJson() {
        if (ysBoardType == 1537) {
            List<Coil_info> list = TcnVendIF.getInstance().getAliveCoil();
            List<String> jsonList = new ArrayList<>();
            if (list != null && list.size()>0) {
                for (Coil_info item : list) {
                    String json = getCoffeeFormulaBean(item);
                    if(!TextUtils.isEmpty(json)){
                        jsonList.add(json);
                    }
                }
                return jsonList;
            }
        }
        return null;
    }

    /**
     * Gives null when the board type differs and "" when the coil is missing or has no usable
     * otherParam1, so callers must check both.
     */
    public String getCoilInfoJson(int slotNo) throws RemoteException {
        if (ysBoardType == 1537) {
            Coil_info item = TcnVendIF.getInstance().getCoilInfo(slotNo);
            return getCoffeeFormulaBean(item);
        }
        return null;
    }

    /**
     * Turns a coil's otherParam1 JSON into a CoffeeFormulaBean JSON string, or returns "" when the
     * coil is null, otherParam1 is empty, or it does not start with "{".
     */
    private String getCoffeeFormulaBean(Coil_info item) {
        if (item != null) {
            String otherParam1 = item.getOtherParam1();
            // Only a leading "{" is tested; text such as "{bad" passes this check and makes Gson
            // throw, which is not caught in this method.
            if (!TextUtils.isEmpty(otherParam1)&&otherParam1.substring(0,1).equals("{")) {
                // Gson parses untyped JSON numbers into Double, which is why getInt first checks
                // for Number and truncates.
                Map map = new Gson().fromJson(otherParam1, Map.class);
                if (map != null) {
                    // Keys map to constructor slots in this order: "7", "9", then "0", "8", "1" to
                    // "6"; a missing key becomes 0 through getInt, so {"7":2} gives 2 in the first
                    // slot and 0 everywhere else.
                    CoffeeFormulaBean coffeeFormulaBean = new CoffeeFormulaBean(item.getCoil_id(), item.getPar_price(),item.getPar_name(),
                            getInt(map, 7), getInt(map, 9),
                            getInt(map, 0), getInt(map, 8), getInt(map, 1), getInt(map, 2), getInt(map, 3), getInt(map, 4),
                            getInt(map, 5), getInt(map, 6));
                    return new Gson().toJson(coffeeFormulaBean);
                }
            }
        }
        return "";
    }

    /**
     * Looks up the decimal string of key, so key 7 reads map entry "7". A Number such as 12.0
     * gives 12 (12.9 would also give 12). A string such as "15" gives 15 when TcnUtility.isInteger
     * accepts it. Null, a missing entry or anything else gives 0.
     */
    public int getInt(Map map, int key) {
        if (map != null) {
            final Object obj = map.get(String.valueOf(key));
            if (obj instanceof Number) {
                return ((Number) obj).intValue();
            }
            if (obj != null) {
                if (TcnUtility.isInteger(String.valueOf(obj))) {
                    return Integer.parseInt(String.valueOf(obj));
                }
            }
        }
        return 0;
    }

    /**
     * Non-empty data is either absorbed here as a BasePayType setting or forwarded to the UI as
     * message 587.
     */
    public void setConfigJsonData(String jsonData) {
        logx("setConfigJsonData", "jsonData=" + jsonData);
        if(TextUtils.isEmpty(jsonData)){
            return;
        }
        try {
            JsonElement parse = new JsonParser().parse(jsonData);
            JsonObject jsonObject = parse.getAsJsonObject();
            String temp = "BasePayType";
            // The key is searched for in the raw text. If it occurs only inside some value, get
            // returns null, the resulting exception is caught, and the data is forwarded below
            // instead of being treated as a setting.
            if (jsonData.contains(temp)) {
                if ("YaSaiPay".equals(jsonObject.get(temp).getAsString())) {
                    m_strBasePayType = TcnConfigure.BASE_PAY_TYPE[2];
                }
                // Returns whether or not the value matched, so BasePayType settings never reach
                // the UI.
                return;
            }
        } catch (Exception e) {

        }
        // Also reached when jsonData is not a JSON object, since the parse exception is swallowed.
        sendReceiveData(587, 1, 1, jsonData, "", "");
        return;
    }

    public String getConfigJsonData() {
        return null;
    }

    public int getShipStatus(String orderNo) {
        return 0;
    }

    /**
     * The getters return the live cached instance with no copy; it changes or is recycled on the
     * next setQrCode of the matching type.
     */
    public Bitmap getBitmapNeQui() {
        return m_BitmapNeQui;
    }
    
    public Bitmap getCustomBitmap() {
        return m_CustomBitmap;
    }
    
    public Bitmap getBitmapYsPay() {
        return m_BitmapYsPay;
    }
    
    public Bitmap getBitmapYsPay1() {
        return m_BitmapYsPay1;
    }

    /**
     * Null until setConfigJsonData recognizes a BasePayType value.
     */
    public String getTcnPayBasePayType() {
        return m_strBasePayType;
    }

    public void setM_BitmapNeQui(Bitmap m_BitmapNeQui) {
       this.m_BitmapNeQui = m_BitmapNeQui;
    }

    public Context getContext(){
        return m_context;
    }

    /**
     * Context, handler, the offline flag and the service start are taken only on the first call. A
     * later call with a different context or handler keeps the first ones.
     */
    public void init(Context context, String machineid, Handler handler) {
        if (m_isInited == false) {
            m_isInited = true;
            m_context = context;
            m_vendHandler = handler;
            isWxFacePayOffLine = TcnShareUseData.getInstance().isWxFacePayOffLine();
            startPayService();
            // Announces start-up with the machine id stored in TcnShareUseData, not the machineid
            // argument.
            Intent intent = new Intent("Tcn.action.vending.start");
            intent.putExtra("machineId", TcnShareUseData.getInstance().getMachineID());
            context.sendBroadcast(intent);
        }
        // These three refresh on every call, so calling init again picks up changed settings
        // without restarting the service.
        mQrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
        machineID = machineid;
    }
    
    /**
     * Does nothing before init has set a context or while the link is marked connected; a failed
     * start is logged and dropped.
     */
    private void startPayService() {
        if (null == m_context) {
            return;
        }
        
        if (m_AidlConnected) {
            return;
        }
        
        try {
            // 启动远程支付服务
            Intent i_getVal = new Intent();
            i_getVal.setComponent(new ComponentName("com.tallanor.pay", "com.tallanor.vending.aidl.TcnVendingService"));
            TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "connectBinderPoolService()", "start ");
            // From Android 8 on a background app must use startForegroundService, and the started
            // service then has to call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                i_getVal.putExtra("type", 1);
                m_context.startForegroundService(i_getVal);
            } else {
                m_context.startService(i_getVal);
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "connectBinderPoolService()", " Exception e: " + e);
        }
    }

    /**
     * Listeners are added to the RemoteCallbackList, which ignores a second registration of the
     * same binder and unlinks listeners whose process dies.
     */
    public void register(IOnVendingArrivedListener listener) throws RemoteException {
        mListenerList.register(listener);
    }
    
    public void unregister(IOnVendingArrivedListener listener) throws RemoteException {
        mListenerList.unregister(listener);
    }

    /**
     * Marks the link live and sends every registered listener the version, machine id, offline
     * flag, QR show type and pay parameters in one JSON string, so their first event carries the
     * current settings.
     */
    public void onQueryInfo() {
        TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "onQueryInfo()", "");
        synchronized (AIDL_LOCK) {
            // Setting both flags here is what enables the event methods below and later lets the
            // slot-selection paths restart the service after a failure.
            m_AidlConnected = true;
            m_isHasPayAidl = true;
            String versionName = "";
            int versionCode = 0;
            versionCode = TcnUtility.getVersionCode(m_context);
            versionName = TcnUtility.getVersionName(m_context);
            // beginBroadcast snapshots the listener count; finishBroadcast in finally must always
            // follow it, or the next beginBroadcast throws IllegalStateException.
            int N = mListenerList.beginBroadcast();
            try {
                boolean canUseAidl = isCanUseAidl();
                JsonObject object = new JsonObject();
                object.addProperty("canUse", canUseAidl);
                object.addProperty("versionName", versionName);
                object.addProperty("versionCode", versionCode);
                object.addProperty("MachineID", machineID);
                object.addProperty("isWxFacePayOffLine", isWxFacePayOffLine);
                object.addProperty("QrCodeShowType", mQrCodeShowType);
                // Adds PAYPARMS to the same object, so it is part of the payload each listener
                // receives.
                initPayData(object);

                // The loop sits inside the try, so an exception from one listener ends the
                // broadcast for the listeners after it.
                for (int i = 0; i < N; i++) {
                    IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                    if (ionlistener != null) {
                        ionlistener.onQueryInfo(versionCode, versionName, object.toString());
                    }
                }
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
                TcnLog.getInstance().LoggerError("TcnDriversApp", TAG, "onQueryInfo()", " e: " + e);
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError("TcnDriversApp", TAG, "onQueryInfo()", " Exception e: " + e);
            } finally {
                mListenerList.finishBroadcast();
            }
        }
    }

    /**
     * Always adds a PAYPARMS array to object: empty when the QR-app setting is off, otherwise one
     * entry with serial port, baud rate, pay type and one property per key in CUSTOMQRAPPKEY, each
     * defaulting to "".
     */
    public void initPayData(JsonObject object) {
        JsonArray arr = new JsonArray();
        String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        TcnVendIF.getInstance().LoggerDebug(TAG,"initPayData QrCodeType: "+ qrCodeShowType);

        if (TcnShareUseData.getInstance().isCmdPayQRAPP()) {
            JsonObject mItem = new JsonObject();
            mItem.addProperty("SERIALMSG", TcnShareUseData.getInstance().getBoardSerPortCustom());
            mItem.addProperty("SERIALBOARD", TcnShareUseData.getInstance().getCustomBaudrate());
            mItem.addProperty("PAYTYPEMSG",TcnShareUseData.getInstance().getCustomPayType());
            for (String key : TcnConfigure.CUSTOMQRAPPKEY){
                mItem.addProperty(key,TcnShareUseData.getInstance().getOtherData(key,""));
            }
            arr.add(mItem);
        }
        object.add("PAYPARMS",arr);
    }

    /**
     * Sends a local broadcast first, then, if the link is live, gives listeners the amount, pay
     * time and goods details for the selected slot; without a live link it only tries to restart
     * the pay service.
     */
    public void onSelectSlotNo(int slotNo,String sAmount,boolean bQueryUsable) {
        if (m_context != null) {
           // CMD_KEY 1 carries slotInfo as the Gson string of the coil, nested as a string inside
           // the outer JSON; a null coil serializes as "null".
           Intent mIntent = new Intent("com.ys.vending.send");
           mIntent.putExtra("CMD_KEY", 1);
           Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
           JsonObject object = new JsonObject();
           object.addProperty("slotInfo", new Gson().toJson(coilInfo));
           mIntent.putExtra("MESSAGE_KEY", object.toString());
           m_context.sendBroadcast(mIntent);
        }

        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                int shopUIType = TcnShareUseData.getInstance().getShopUIType();
                // For shop UI types 4, 5 and 38 the listeners are not told about the selection at
                // all; the broadcast above has already gone out.
                if (4 == shopUIType || 5 == shopUIType || 38 == shopUIType) {
                    return;
                }
                int N = mListenerList.beginBroadcast();
                try {
                    Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
                    JsonObject object = new JsonObject();
                    object.addProperty("queryUsable", bQueryUsable);
                    int payTime = TcnShareUseData.getInstance().getPayTime();
                    object.addProperty("PayTime", payTime);
                    object.addProperty("amount_pay", sAmount);
                    if (coilInfo != null) {
                        object.addProperty("GoodsCode", coilInfo.getGoodsCode());
                        object.addProperty("GoodsName", coilInfo.getPar_name());
                    }
                    String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
                    object.addProperty("QrCodeShowType",qrCodeShowType);
                    // PayType1 follows the QR show type: index 27 gives 500, 29 gives 501, 31
                    // gives 502 and 37 gives 511, which are the types setQrCode routes to
                    // setNequi.
                    if(TcnConstant.QRCODE_SHOW_TYPE[27].equals(qrCodeShowType)){
                        object.addProperty("PayType1",500);
                    }
                    if(TcnConstant.QRCODE_SHOW_TYPE[29].equals(qrCodeShowType)){
                        object.addProperty("PayType1",501);
                    }
                    if(TcnConstant.QRCODE_SHOW_TYPE[31].equals(qrCodeShowType)){
                        object.addProperty("PayType1",502);
                    }
                    if(TcnConstant.QRCODE_SHOW_TYPE[37].equals(qrCodeShowType)){
                        object.addProperty("PayType1",511);
                    }
                    // Checked last, so when the QR-app setting is on PayType1 is 600 whatever the
                    // show type set above.
                    if (TcnShareUseData.getInstance().isCmdPayQRAPP()) {
                        object.addProperty("PayType1",600);
                    }

                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onSelectSlotNo(slotNo, sAmount,object.toString());
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                    // Clearing the flag stops later events from reaching listeners until
                    // onQueryInfo runs again; the next selection takes the restart branch below.
                    m_AidlConnected = false;
                } catch (Exception e){
                    TcnLog.getInstance().LoggerError("TcnDriversApp", TAG, "onSelectSlotNo()", " Exception e: " + e);

                } finally {
                    mListenerList.finishBroadcast();
                }
            } else {
                // Only restarts when a connection has been seen before; before the first
                // onQueryInfo nothing happens.
                if (m_isHasPayAidl) {
                    startPayService();
                }
            }
        }
    }
    
    /**
     * Cart selection: sends listeners one JSON with a carJson array of slotNo and price pairs,
     * using -10 as the slot and "0" as the amount.
     */
    public void onSelectSlotNo(List<Integer> slotNosList) {
        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                // A null or empty list is logged and nothing is broadcast.
                if (slotNosList==null||slotNosList.size()<1) {
                    TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "onSelectSlotNo()", "购物车选货 slotNosList == null||slotNosList.size()<1");
                    return;
                }
                TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "onSelectSlotNo()", "购物车选货: "+slotNosList.size());
                JsonArray jsonArray = new JsonArray();
                for (int slotNo:slotNosList) {
                    Log.d("TcnVendingAidlControl","onSelectSlotNo: "+slotNo);
                    JsonObject item = new JsonObject();
                    Coil_info info = TcnVendIF.getInstance().getCoilInfo(slotNo);
                    // One slot without coil info drops the whole cart; nothing is sent for the
                    // other slots.
                    if (info==null) {
                        TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "onSelectSlotNo()", "购物车选货错误:  info == null： " + slotNo);
                        return;
                    }
                    item.addProperty("slotNo", slotNo);
                    item.addProperty("amount", info.getPar_price());
                    jsonArray.add(item);
                }
                int N = mListenerList.beginBroadcast();
                try {
                    JsonObject object = new JsonObject();
                    object.addProperty("queryUsable", false);
                    object.addProperty("PayTime", TcnShareUseData.getInstance().getPayTime());
                    object.add("carJson", jsonArray);
                    TcnShareUseData.getInstance().getQrCodeShowType();
                    if(TcnShareUseData.getInstance().isCmdPayQRAPP()){
                        object.addProperty("PayType1", 600);
                    }

                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            // The single-slot and cart forms share the listener method, and
                            // listeners tell them apart by slot -10 and the carJson key.
                            ionlistener.onSelectSlotNo(-10,"0", object.toString());
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                    m_AidlConnected = false;
                } catch (Exception e){

                } finally {
                    mListenerList.finishBroadcast();
                }
            } else {
                if (m_isHasPayAidl) {
                    startPayService();
                }
            }
        }
    }
    
    /**
     * Always broadcasts CMD_KEY 2 with an empty JSON object when a context exists, then passes
     * jsonData unchanged to listeners if the link is live.
     */
    public void onCancelPay(String jsonData) {
        if (m_context != null) {
            Intent mIntent = new Intent("com.ys.vending.send");
            mIntent.putExtra("CMD_KEY", 2);
            mIntent.putExtra("MESSAGE_KEY", new JsonObject().toString());
            m_context.sendBroadcast(mIntent);
        }
        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "onCancelPay()", " jsonData: "+jsonData);
                int N = mListenerList.beginBroadcast();
                try {
                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onCancelPay(jsonData);
                        }
                    }
                } catch (android.os.RemoteException e) {
                    // Unlike the slot-selection paths, a RemoteException here leaves
                    // m_AidlConnected set.
                    e.printStackTrace();
                } catch (Exception e){

                } finally {
                    mListenerList.finishBroadcast();
                }
            }
        }
    }
    
    /**
     * The local broadcast (CMD_KEY 3) carries the machine id and ship result but not jsonInfo;
     * only listeners receive jsonInfo.
     */
    public void onShip(int slotNo,int shipStatus,int errCode,String shipMethod,String amount,String tradeNo,String errMsg,String jsonInfo) {
        if (m_context != null) {
            Intent mIntent = new Intent("com.ys.vending.send");
            mIntent.putExtra("CMD_KEY", 3);
            JsonObject object = new JsonObject();
            object.addProperty("mid",TcnShareUseData.getInstance().getMachineID());
            object.addProperty("slotNo", slotNo);
            object.addProperty("shipStatus", shipStatus);
            object.addProperty("errCode", errCode);
            object.addProperty("shipMethod", shipMethod);
            object.addProperty("amount", amount);
            object.addProperty("tradeNo", tradeNo);
            object.addProperty("errMsg", errMsg);
            mIntent.putExtra("MESSAGE_KEY", object.toString());
            m_context.sendBroadcast(mIntent);
        }

        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                int N = mListenerList.beginBroadcast();
                try {
                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onShip(slotNo,shipStatus,errCode,shipMethod,amount,tradeNo,errMsg,jsonInfo);
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e){

                } finally {
                    mListenerList.finishBroadcast();
                }
            }
        }
    }
    
    /**
     * Listener-only relay: no local broadcast, and failures are printed without touching the
     * connection flag.
     */
    public void onShipTest(int result,int slotNo,int shipType,String payType,String orderNo) {
        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                int N = mListenerList.beginBroadcast();
                try {
                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onShipTest(result,slotNo,shipType,payType,orderNo);
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e){

                } finally {
                    mListenerList.finishBroadcast();
                }
            }
        }
    }
    
    /**
     * Relays a QR-code result to listeners when the link is live; nothing is cached and no UI
     * message is sent here.
     */
    public void onSetQrCode(int result,int payType,String payMsg) {
        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                int N = mListenerList.beginBroadcast();
                try {
                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onSetQrCode(result,payType,payMsg);
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e){

                } finally {
                    mListenerList.finishBroadcast();
                }
            }
        }
    }
    
    /**
     * Passes all eight values through unchanged; a RemoteException is only printed.
     */
    public void onActionDoOther(int iDr,int type,int result,int retry,int iDsub,int other,String msg,String jsonStr) {
        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                int N = mListenerList.beginBroadcast();
                try {
                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onActionDoOther(iDr,type,result,retry,iDsub,other,msg,jsonStr);
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e){

                } finally {
                    mListenerList.finishBroadcast();
                }
            }
        }
    }
    
    /**
     * Relays fault-clearing results to listeners; nothing is sent while the link is down.
     */
    public void onCleanDriveFaults(int iDtype,int iDr,int type,String ketName,String ketValue) {
        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                int N = mListenerList.beginBroadcast();
                try {
                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onCleanDriveFaults(iDtype,iDr,type,ketName,ketValue);
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e){

                } finally {
                    mListenerList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Common sink for sendAidl; the second argument arrives in the iDsub position of the listener
     * call.
     */
    public void onUploadData(int iDtype,int iDsub,String jsonStr) {
        synchronized (AIDL_LOCK) {
            if (m_AidlConnected) {
                int N = mListenerList.beginBroadcast();
                try {
                    for (int i = 0; i < N; i++) {
                        IOnVendingArrivedListener ionlistener = mListenerList.getBroadcastItem(i);
                        if (ionlistener != null) {
                            ionlistener.onUploadData(iDtype,iDsub,jsonStr);
                        }
                    }
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                    TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "onUploadData()", " RemoteException e: " + e);
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, "onUploadData()", " Exception e: " + e);
                } finally {
                    mListenerList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Packs the values into JSON keys m1 to m8 and uploads them with type 9 and iDtype as the
     * sub-type. iDtype 389 with iDsub 50 to 55 and a non-empty price is rewritten first.
     */
    public void sendAidl(int iDtype, int iDsub,int type,long slotNo,String price,String errcode,String errmsg,String jsonStr,String ext) {
        if (iDtype==389) {
            switch (iDsub){
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                    try {
                        if(!TextUtils.isEmpty(price)){
                            TcnVendIF.getInstance().LoggerDebug(TAG,price);
                            CoffeeBean coffeeBean = new Gson().fromJson(price,CoffeeBean.class);
                            // Example: iDsub 52 becomes 3, iDtype becomes 9000, and price becomes
                            // the bean's param1 as text.
                            iDtype = 9000;
                            iDsub=iDsub-49;
                            price = coffeeBean.getParam1()+"";
                            // 继续查询下一组参数
                            if(iDsub<6){
                                coffeeBean.setParam1(iDsub+1);
                                TcnVendIF.getInstance().reqSdkCoffee(0,36,
                                        1,1,1,1, new Gson().toJson(coffeeBean));
                            }
                        }
                    }catch (Exception e){
                        logx("sendAidl","CMD_QUERY_PARAMETERS: "+e.toString());
                    }
                    break;
            }
        }

        // When price is not valid CoffeeBean JSON, the exception is logged and the original
        // iDtype, iDsub and price are uploaded unchanged.
        JsonObject object = new JsonObject();
        object.addProperty("m1",iDsub);
        object.addProperty("m2",type);
        object.addProperty("m3",slotNo);
        object.addProperty("m4",price);
        object.addProperty("m5",errcode);
        object.addProperty("m6",errmsg);
        object.addProperty("m7",jsonStr);
        object.addProperty("m8",ext);
        // iDtype goes in as the sub-type, so a rewritten coffee reply uploads as 9 and 9000.
        onUploadData(9, iDtype,object.toString());
    }

    private void setQRCodeJson0729(String strJson) {
        try {
            JSONObject object = new JSONObject(strJson);
            if (object.has("QRCode") && object.has("QRType") &&
                    object.has("QRTotal") && object.has("QRNo")) {
                object.optString("QRCode", "二维码错误");
                object.optInt("QRType", 0);
                object.optInt("QRTotal", 1);
                object.optInt("QRNo", 1);
            } else {
                setTips("二维码信息配置错误,请检查...", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setTips("二维码Json信息配置错误,请检查...", null);
        }
    }

    /**
     * Routes by type: 500, 501, 502, 509 and 511 go to setNequi; 1509 and 1510 go to setMoreCode;
     * 1000 goes only to handleYsPay; any other type tries handleYsPay and falls back to the custom
     * QR path.
     */
    public void setQrCode(int iDr, int iDtype, String sImageOrLink, String sPayName, String jsonStr) {
        TcnLog.getInstance().LoggerInfo("TcnDriversApp",TAG,"setQrCode()"," slotNo: "+iDr+" type "+iDtype+" qrCode "+sImageOrLink+" errMsg "+sPayName+" jsonData "+jsonStr);
        if (500 == iDtype || 501 == iDtype||
                502 == iDtype||511 == iDtype||
                509 == iDtype) {
            setNequi(iDr, iDtype, sImageOrLink, sPayName);
        } else if(1509 == iDtype ||
                1510 == iDtype){
            setMoreCode(iDr, iDtype, sImageOrLink, sPayName);
        } else if (1000 == iDtype) {
            // For 1000 the boolean result is ignored, so a jsonStr without PayTypeFlag produces no
            // UI message at all.
            handleYsPay(iDr, iDtype, sImageOrLink, sPayName, jsonStr);
        } else {
            if (handleYsPay(iDr, iDtype, sImageOrLink, sPayName, jsonStr)) {
                return;
            }
            int result = 0;
            // A non-numeric sPayName gives result 0, which OnCustomPayQrCodeGenerate forwards as
            // is instead of building a bitmap.
            if (TcnUtility.isNumeric(sPayName)) {
                result = Integer.parseInt(sPayName);
            }
            OnCustomPayQrCodeGenerate(result, iDtype, sImageOrLink, jsonStr);
        }
    }

    /**
     * Returns true only when jsonStr names a recognized PayTypeFlag and the matching setter was
     * called. Empty jsonStr, a missing or null flag, or an unknown value returns false.
     */
    private boolean handleYsPay(int iDr, int iDtype, String sImageOrLink, String sPayName, String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            JsonParser parser = new JsonParser();
            // Nothing here catches parse failures, so jsonStr that is not a JSON object throws out
            // of setQrCode.
            JsonObject parse = parser.parse(jsonStr).getAsJsonObject();
            if (parse.has("PayTypeFlag") && !parse.get("PayTypeFlag").isJsonNull()) {
                String payTypeFlag = parse.get("PayTypeFlag").getAsString();
                String PayLogoUrl = null;
                if (parse.has("PayLogoUrl") && !parse.get("PayLogoUrl").isJsonNull()) {
                    PayLogoUrl = parse.get("PayLogoUrl").getAsString();
                }
                String QrLogoUrl = null;
                if (parse.has("QrLogoUrl") && !parse.get("QrLogoUrl").isJsonNull()) {
                    QrLogoUrl = parse.get("QrLogoUrl").getAsString();
                }
                String PayLogoTips = null;
                if (parse.has("PayLogoTips") && !parse.get("PayLogoTips").isJsonNull()) {
                    PayLogoTips = parse.get("PayLogoTips").getAsString();
                }
                // "YsPay" and "BasePay" both use the m_BitmapYsPay slot and message 588; "YsPay1"
                // uses the second slot and message 589.
                if ("YsPay".equals(payTypeFlag)) {
                    setYsPay(iDr, iDtype, sImageOrLink, sPayName, PayLogoUrl, QrLogoUrl, PayLogoTips);
                    return true;
                } else if ("BasePay".equals(payTypeFlag)) {
                    setYsPay(iDr, iDtype, sImageOrLink, sPayName, PayLogoUrl, QrLogoUrl, PayLogoTips);
                    return true;
                }else if ("YsPay1".equals(payTypeFlag)) {
                    setYsPay1(iDr, iDtype, sImageOrLink, sPayName, PayLogoUrl, QrLogoUrl, PayLogoTips);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects "content~~tcn~~info": a QR bitmap is built from content and info goes to the UI with
     * message 586. Empty input or input without the marker reports failure.
     */
    private void setMoreCode(int iDr, int iDtype, String sImageOrLink, String sPayName) {
        if(TextUtils.isEmpty(sImageOrLink)){
            TcnVendIF.getInstance().sendMsgToUI(586, -1, -1, 3L, sPayName, null, String.valueOf(iDr), null, null);
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, sPayName, null, null, null, null);
            return;
        }
        // The old bitmap is recycled before the marker check, so input without the marker also
        // leaves m_CustomBitmap null.
        if (m_CustomBitmap != null && !m_CustomBitmap.isRecycled()) {
            m_CustomBitmap.recycle();
            m_CustomBitmap = null;
        }
        if(!sImageOrLink.contains("~~tcn~~")){
            TcnVendIF.getInstance().sendMsgToUI(586, -1, -1, 3L, sPayName, null, String.valueOf(iDr), null, null);
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, sPayName, null, null, null, null);
            return;
        }
        // 格式: 二维码内容~~tcn~~附加信息
        String qrStr = sImageOrLink.split("~~tcn~~", -1)[0];
        // The -1 limit keeps trailing empty parts: "abc~~tcn~~" gives qrStr "abc" and qrInfo "",
        // and the marker check above guarantees index 1 exists.
        String qrInfo = sImageOrLink.split("~~tcn~~", -1)[1];
        m_CustomBitmap = QrCode.createQRImage(qrStr,300,300,null);
        if (null != m_CustomBitmap) {
            TcnVendIF.getInstance().sendMsgToUI(586, 1, -1, 3L, sPayName, qrInfo, String.valueOf(iDr), null, null);
        } else {
            TcnVendIF.getInstance().sendMsgToUI(586, -1, -1, 3L, sPayName, null, String.valueOf(iDr), null, null);
        }
    }
    
    /**
     * Builds or forwards the code for types 500, 501, 502, 509 and 511 and reports to the UI with
     * message 585; any other type ends with a null bitmap and a failure message.
     */
    public void setNequi(int iDr, int iDtype, String sImageOrLink, String sPayName) {
        if(TextUtils.isEmpty(sImageOrLink)){
            TcnVendIF.getInstance().sendMsgToUI(585, -1, -1, -1L, sPayName, null, null, null, null);
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, sPayName, null, null, null, null);
            return;
        }
        try {
            if (m_BitmapNeQui != null && !m_BitmapNeQui.isRecycled()) {
                m_BitmapNeQui.recycle();
                m_BitmapNeQui = null;
            }
            Bitmap logo = null;
            try {
                // decodeFile gives null when the file is missing, so the QR is then built without
                // a center logo.
                logo = BitmapFactory.decodeFile("/mnt/sdcard/pay_logo.jpg");
            } catch (Exception e) {
            }
            // 500 and 502 treat the input as QR text and encode it at 300x300 with the optional
            // logo.
            if (500 == iDtype || 502 == iDtype){
                BitmapFactory.decodeResource(m_context.getResources(), R.drawable.nequi_logo);
                m_BitmapNeQui = QrCode.createQRImage(sImageOrLink, 300, 300, logo);
            }
            // 509 forwards the raw string to the UI with the slot and type and returns; no bitmap
            // is kept, and the one recycled above stays null.
            if(509 == iDtype){
                TcnVendIF.getInstance().sendMsgToUI(585, 1, iDr, iDtype, sImageOrLink, null, null,null,null);
                return;
            }
            // 501 and 511 treat the input as Base64 image data; the only difference is the 300
            // versus 600 pixel target size.
            if(501 == iDtype){
                m_BitmapNeQui = QrCode.base64ToBitmap(sImageOrLink, 300, 300);
            }
            if(511 == iDtype){
                m_BitmapNeQui = QrCode.base64ToBitmap(sImageOrLink, 600, 600);
            }
            // Success is judged only by whether a bitmap exists, so a failed decode or QR build
            // reports -1 to the UI.
            if (null != m_BitmapNeQui) {
                TcnVendIF.getInstance().sendMsgToUI(585, 1, -1, -1L, sPayName, null, null,null,null);
            } else {
                TcnVendIF.getInstance().sendMsgToUI(585, -1, -1, -1L, sPayName, null, null,null,null);
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("TcnDriversApp",TAG,"setQrCode()"," e: "+e);
            TcnVendIF.getInstance().sendMsgToUI(585, -1, -1, -1L, e.toString(), null, null,null,null);
        }
    }
    
    /**
     * 图片地址直接转发给界面，否则生成带中心Logo的二维码。
     */
    public void setYsPay(int iDr, int iDtype, String sImageOrLink, String sPayName, String payLogo, String QrLogo, String payLogTips) {
        // Empty input sends a failure for slot 588 plus a tips message 190, and leaves the
        // previous bitmap in place.
        if (TextUtils.isEmpty(sImageOrLink)) {
            TcnVendIF.getInstance().sendMsgToUI(588, -1, iDr, iDtype, sPayName, payLogo, payLogTips, null, null);
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, sPayName, payLogo, null, null, null);
            return;
        }
        try {
            // Recycled before the branch, so when the input is an image URL the getter returns
            // null and the UI must load the URL passed as the eighth argument.
            if (null != m_BitmapYsPay && !m_BitmapYsPay.isRecycled()) {
                m_BitmapYsPay.recycle();
                m_BitmapYsPay = null;
            }
            // The extension check ignores case, so "CODE.PNG" counts as an image link; anything
            // else is treated as QR text.
            if (sImageOrLink.toLowerCase().endsWith(".png") || sImageOrLink.toLowerCase().endsWith(".jpg") || sImageOrLink.toLowerCase().endsWith(".jpeg") || sImageOrLink.toLowerCase().endsWith(".bmp")) {
                TcnVendIF.getInstance().sendMsgToUI(588, 1, iDr, iDtype, sPayName, payLogo, payLogTips, sImageOrLink, null);
            } else {
                // The center logo comes from the QrLogo file path at 50x50, inside a 300x300 code.
                Bitmap centerLogo = QrCode.getBitmapFromFilePath(QrLogo, 50, 50);
                m_BitmapYsPay = QrCode.createQRImage(sImageOrLink, 300, 300, centerLogo);
                if (null != m_BitmapYsPay) {
                    TcnVendIF.getInstance().sendMsgToUI(588, 1, iDr, iDtype, sPayName, payLogo, payLogTips, null, null);
                } else {
                    TcnVendIF.getInstance().sendMsgToUI(588, -1, iDr, iDtype, sPayName, payLogo, payLogTips, null, null);
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("TcnDriversApp",TAG,"setYsPay()"," e: "+e);
            TcnVendIF.getInstance().sendMsgToUI(588, -1, iDr, iDtype, e.toString(), payLogo, payLogTips, null, null);
        }
    }

    /**
     * Same flow as setYsPay but uses the m_BitmapYsPay1 slot and message 589, so two such codes
     * can be shown at once without replacing each other.
     */
    public void setYsPay1(int iDr, int iDtype, String sImageOrLink, String sPayName, String payLogo, String QrLogo, String payLogTips) {
        if (TextUtils.isEmpty(sImageOrLink)) {
            TcnVendIF.getInstance().sendMsgToUI(589, -1, iDr, iDtype, sPayName, payLogo, payLogTips, null, null);
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, sPayName, payLogo, null, null, null);
            return;
        }
        try {
            if (null != m_BitmapYsPay1 && !m_BitmapYsPay1.isRecycled()) {
                m_BitmapYsPay1.recycle();
                m_BitmapYsPay1 = null;
            }
            if (sImageOrLink.toLowerCase().endsWith(".png") || sImageOrLink.toLowerCase().endsWith(".jpg") || sImageOrLink.toLowerCase().endsWith(".jpeg") || sImageOrLink.toLowerCase().endsWith(".bmp")) {
                TcnVendIF.getInstance().sendMsgToUI(589, 1, iDr, iDtype, sPayName, payLogo, payLogTips, sImageOrLink, null);
            } else {
                Bitmap centerLogo = QrCode.getBitmapFromFilePath(QrLogo, 50, 50);
                m_BitmapYsPay1 = QrCode.createQRImage(sImageOrLink, 300, 300, centerLogo);
                if (null != m_BitmapYsPay1) {
                    TcnVendIF.getInstance().sendMsgToUI(589, 1, iDr, iDtype, sPayName, payLogo, payLogTips, null, null);
                } else {
                    TcnVendIF.getInstance().sendMsgToUI(589, -1, iDr, iDtype, sPayName, payLogo, payLogTips, null, null);
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("TcnDriversApp",TAG,"setYsPay1()"," e: "+e);
            TcnVendIF.getInstance().sendMsgToUI(589, -1, iDr, iDtype, e.toString(), payLogo, payLogTips, null, null);
        }
    }
    
    /**
     * Sends strMsg to the UI as tips message 190.
     */
    public void setTips(String strMsg, String payLogo) {
        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, strMsg, null, null, null, null);
    }
    
    /**
     * Handles codes that no other route claimed. result 1 means QR text to encode, 3 means a
     * Base64 image, and any other value goes to the UI unchanged. Tips and logo path come from
     * CUSTOMPAYTIPS and CUSTOMPAYLOCAL in jsonStr.
     */
    private void OnCustomPayQrCodeGenerate(final int result, final int arg2, final String imageOrlink, final String jsonStr) {
        String payLogTips = "";
        String logoLink = "";
        if (!TextUtils.isEmpty(jsonStr)) {
            JsonParser parser = new JsonParser();
            JsonElement parse = parser.parse(jsonStr);
            payLogTips = TcnUtility.getJsonData(parse, "CUSTOMPAYTIPS");
            logoLink = TcnUtility.getJsonData(parse, "CUSTOMPAYLOCAL");
        }
        
        try {
            // With empty text the bitmap stays null, yet success 1 and the text are still sent, so
            // the UI sees no bitmap.
            if (result == 1) {
                if (null != m_CustomBitmap && !m_CustomBitmap.isRecycled()) {
                    m_CustomBitmap.recycle();
                    m_CustomBitmap = null;
                }
                if(imageOrlink!=null && imageOrlink.length()>0){
                    m_CustomBitmap = QrCode.createQRImage(imageOrlink, 300, 300,null);
                }
                sendReceiveData(586, 1, arg2, imageOrlink, payLogTips, logoLink);
            } else if (result == 3) {
                if (null != m_CustomBitmap && !m_CustomBitmap.isRecycled()) {
                    m_CustomBitmap.recycle();
                    m_CustomBitmap = null;
                }
                // Base64.decode throws IllegalArgumentException on bad input; the catch below then
                // reports -1 with the exception text.
                byte[] bisIn = Base64.decode(imageOrlink, Base64.DEFAULT);
                m_CustomBitmap = BitmapFactory.decodeByteArray(bisIn, 0, bisIn.length);
                // The image content is not repeated to the UI; it is sent as "", and the decoded
                // bitmap is read through getCustomBitmap.
                sendReceiveData(586, 1, arg2, "", payLogTips, logoLink);
            } else {
                sendReceiveData(586, result, arg2, imageOrlink, payLogTips, logoLink);
            }
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerDebug(TAG,"OnCustomPayQrCodeGenerate result: "+result+" arg2: "+arg2+" qrCode: "+imageOrlink+"  e："+e.toString());
            sendReceiveData(586, -1, arg2, e.toString(), payLogTips, logoLink);
        }
    }
    
    /**
     * Fills a fixed 3L in the fourth argument, so every message through here has that value, with
     * result and arg2 passed through.
     */
    public void sendReceiveData(int arg0, int result, int arg2, String arg3, String payLogTips, String logoLink) {
        TcnVendIF.getInstance().sendMsgToUI(arg0, result, arg2, 3L, arg3, payLogTips, logoLink, null, null);
    }
    
    /**
     * Quietly does nothing until init has provided a handler, so menu requests made before then
     * are lost.
     */
    private void sendMessageToVendHandler(int arg0, int arg1, int arg2, Object arg3) {
        if (null == m_vendHandler) {
            return;
        }
        
        Message message = m_vendHandler.obtainMessage();
        message.what = arg0;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = arg3;
        m_vendHandler.sendMessage(message);
    }
    
    /**
     * Package-private info logger used by the request methods; everything goes under the driver
     * log tag and TAG.
     */
    void logx(String msg1, String msg2) {
        TcnLog.getInstance().LoggerInfo("TcnDriversApp", TAG, msg1, msg2);
    }
    
    private boolean isCanUseAidl() {
        return true;
    }

    /**
     * With a handler, onQueryInfo runs 3000 ms later on the handler's thread; without one it runs
     * at once on the caller's thread. Either way it marks the link connected before broadcasting.
     */
    public void reqAllInfo() {
        if (m_vendHandler!=null){
            m_vendHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onQueryInfo();
                }
            },3000L);
        }else{
            onQueryInfo();
        }
    }
}
