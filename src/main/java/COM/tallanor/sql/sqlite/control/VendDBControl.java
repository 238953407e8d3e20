package com.tallanor.sql.sqlite.control;

import java.util.Set;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.bean.icec.IceBean;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The database facade of the board: slots (Coil_info), goods, keys, adverts and materials. Every
 * read and write is handed on to the TcnSQLiteOpenHelper given to initialize. The On... methods
 * run on the database handler thread; after their work they post the codes that the DBHandler of
 * the board turns into UI messages. The req... methods post the work to that thread.
 */
public class VendDBControl {
    private static final String TAG = "VendDBControl";

    /** Table numbers of OnInsertData, OnUpdateData, OnDeleteData and reqUpdateData, as their callers use them: 1 the slots, 2 the goods. */
    private static final String[] TABLES = {"", "Coil_info", "Goods_info"};

    // Codes of the DBHandler: an odd code does the work, the code after it reports it.
    public static final int QUERY_ALIVE_COIL = 1;
    public static final int QUERY_ALIVE_COIL_END = 2;
    public static final int QUERY_ALIVE_EXCEPT_TYPE_END = 4;
    public static final int QUERY_ALIVE_GOODS_END = 6;
    public static final int DELETE_TYPE_END = 8;
    public static final int INSERT_DATA_END = 10;
    public static final int UPDATE_DATA = 11;
    public static final int UPDATE_DATA_END = 12;
    public static final int DELETE_DATA_END = 14;
    public static final int MODIFY_TYPE_END = 16;
    public static final int ADD_SLOTNO_END = 18;
    public static final int DELETE_SLOTNO_END = 20;
    public static final int UPDATE_SLOT_PRICE = 21;
    public static final int UPDATE_SLOT_NAME = 23;
    public static final int UPDATE_SLOT_STOCK = 37;
    public static final int UPDATE_SLOT_STOCK_END = 38;
    public static final int UPDATE_SLOT_CAPACITY_END = 40;
    public static final int UPDATE_SLOT_WORK_STATUS = 41;
    public static final int ADD_SLOT_GOODS_END = 46;
    public static final int DELETE_GOODS_ID_END = 48;
    public static final int FILL_STOCK_ALL_END = 50;
    public static final int ADD_STOCK_END = 62;
    public static final int SUB_STOCK_END = 64;
    public static final int FILL_STOCK_END = 71;
    public static final int UPDATE_STOCK_END = 73;
    public static final int CHANGED_ALIVE_COIL = 83;
    public static final int DELETE_KEY_MAP_END = 86;
    public static final int ENABLE_DISCOUNT_END = 103;
    public static final int ENABLE_HOT_END = 105;
    public static final int ENABLE_EXPIRE_END = 107;
    public static final int UPDATE_GOODS_INFO_SERVER_JSON = 110;
    public static final int UPDATE_EXPIRE_TIME_LOOP = 160;

    /** A slot whose Work_status is this is not shown; one whose Slot_status is from this on is not sold. */
    private static final int WORK_STATUS_DELETED = 255;
    private static final int SLOT_STATUS_DISABLED = 3;
    /** Work_status 1 is sold out, which the stock check covers; any other non-zero status is a fault. */
    private static final int WORK_STATUS_SOLD_OUT = 1;
    /** Keys are numbered up to this; a higher number is a slot. */
    private static final int MAX_KEY_NO = 60;
    private static final long EXPIRE_CHECK_SECONDS = 6 * 60 * 60;
    /** The slots of the ice machine: tens digit the jam, units digit less one the topping. */
    private static final int[] ICE_SLOTS = {1, 2, 3, 4, 11, 12, 13, 14, 21, 22, 23, 24, 31, 32, 33, 34};
    /** Material rows of the ice machine: 0 milk, 1 cup, 2 to 4 jams, 5 to 7 toppings. */
    private static final int ICE_MATERIAL_JAM = 1;
    private static final int ICE_MATERIAL_TOPPING = 4;

    private static VendDBControl m_Instance;

    public int ysBoardType = -1;

    private TcnSQLiteOpenHelper m_helper;
    private Handler m_dbHandler;

    private volatile boolean m_bSelecting = false;
    private volatile Coil_info m_selectCoilInfo;
    private volatile int m_iSelectedKey = -1;
    private volatile boolean m_bHaveSnakeKeyMap = false;
    private volatile boolean m_bHaveSpringKeyMap = false;
    private volatile boolean m_bOnlyKeyMap = false;
    private volatile TreeMap<Integer, ArrayList<Integer>> m_keyMapSlotNo;
    private volatile int m_iSlotInfoModifyType = 0;
    private volatile long m_lModifyLastTime = 0;
    private volatile boolean m_bHasModifySlotInfoOpenDoor = false;
    private volatile boolean m_bLoadSlotNoSuccess = false;

    public static synchronized VendDBControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new VendDBControl();
        }
        return m_Instance;
    }

    private VendDBControl() {
    }

    /**
     * Keeps the helper that holds the tables and the handler that gets the result codes, and has
     * the alive slots loaded at once on that handler (QUERY_ALIVE_COIL, whose Boolean says whether
     * they then go to the server), as a start needs them.
     */
    public void initialize(Context context, TcnSQLiteOpenHelper helper, Handler dbHandler, boolean isUpdateToServer, String boardType) {
        m_helper = helper;
        m_dbHandler = dbHandler;
        initTcnShareData();
        TcnLog.getInstance().LoggerDebug("DB", TAG, "initialize", "boardType: " + boardType + " ysBoardType: " + ysBoardType);
        sendMsg(QUERY_ALIVE_COIL, -1, -1, isUpdateToServer);
    }

    /**
     * Reads again the settings this class keeps, after they were changed.
     */
    public void initTcnShareData() {
        ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
    }

    private void sendMsg(int what, int arg1, int arg2, Object obj) {
        Handler handler = m_dbHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    private static String tableName(int table) {
        if (table < 1 || table >= TABLES.length) {
            return null;
        }
        return TABLES[table];
    }

    public boolean isHasSQUpdae() {
        return m_helper != null && m_helper.isHasSQUpdae();
    }

    public boolean isHasSQErr() {
        return m_helper != null && m_helper.isHasSQErr();
    }

    // ------------------------------------------------------------------ state of the selection

    public boolean isSelecting() {
        return m_bSelecting;
    }

    public void setSelecting(boolean selecting) {
        m_bSelecting = selecting;
    }

    public Coil_info getSelectCoilInfo() {
        return m_selectCoilInfo;
    }

    public void setSelectCoilInfo(Coil_info info) {
        m_selectCoilInfo = info;
    }

    public int getSelectedKey() {
        return m_iSelectedKey;
    }

    public void setSelectedKey(int key) {
        m_iSelectedKey = key;
    }

    public Coil_info getSelectSlotNo() {
        return m_selectCoilInfo;
    }

    /**
     * The slot a key or a slot number stands for.
     */
    public Coil_info getSelectSlotNo(int keyOrSlotNo) {
        return getCoilInfoWithKey(keyOrSlotNo);
    }

    public boolean isHaveKeyMap() {
        return m_bHaveSnakeKeyMap || m_bHaveSpringKeyMap;
    }

    public void setHaveSnakeKeyMap(boolean have) {
        m_bHaveSnakeKeyMap = have;
    }

    public void setHaveSpringKeyMap(boolean have) {
        m_bHaveSpringKeyMap = have;
    }

    /**
     * With only a key map every number that comes in is a key.
     */
    public void setOnlyKeyMap(boolean only) {
        m_bOnlyKeyMap = only;
    }

    public void setKeyMapSlotNo(TreeMap<Integer, ArrayList<Integer>> keyMapSlotNo) {
        m_keyMapSlotNo = keyMapSlotNo;
    }

    public int getSlotInfoModifyType() {
        return m_iSlotInfoModifyType;
    }

    public void setSlotInfoModifyType(int type) {
        m_iSlotInfoModifyType = type;
    }

    /** Milliseconds of the last change to the slots. */
    public long getModifyLastTime() {
        return m_lModifyLastTime;
    }

    public void setHasModifySlotInfoOpenDoor(boolean has) {
        m_bHasModifySlotInfoOpenDoor = has;
    }

    public boolean isLoadSlotNoSuccess() {
        return m_bLoadSlotNoSuccess;
    }

    // ------------------------------------------------------------------ slot checks

    public boolean isValidSlotNo(Coil_info info) {
        return info != null && info.getCoil_id() > 0 && info.getWork_status() != WORK_STATUS_DELETED
                && info.getSlotStatus() < SLOT_STATUS_DISABLED;
    }

    public boolean isFaultSlotNo(Coil_info info) {
        return info != null && info.getWork_status() != 0 && info.getWork_status() != WORK_STATUS_SOLD_OUT;
    }

    public boolean isExtantQuantityEmpty(Coil_info info) {
        return info == null || info.getExtant_quantity() < 1;
    }

    /**
     * Whether the "~" list keys holds the key number key.
     */
    public boolean isContainData(int key, String keys) {
        return m_helper.isContainData(key, keys);
    }

    public boolean isHasSlotInfo() {
        return !m_helper.getAllAliveCoil().isEmpty();
    }

    // ------------------------------------------------------------------ reads

    /**
     * The row of slot slotNo; with no such row an empty Coil_info whose Coil_id is 0.
     */
    public Coil_info getCoilInfo(int slotNo) {
        return m_helper.queryCoilInfo(slotNo);
    }

    /**
     * A key (with a key map) gives its usable slot, a slot number gives that slot.
     */
    public Coil_info getCoilInfoWithKey(int id) {
        if (isHaveKeyMap() && (m_bOnlyKeyMap || id <= MAX_KEY_NO)) {
            Coil_info info = getUsableCoilFromKey(id);
            if (info != null) {
                return info;
            }
        }
        return getCoilInfo(id);
    }

    public List<Coil_info> getAliveCoil() {
        return m_helper.queryAliveCoil();
    }

    public List<Coil_info> getAliveCoilAll() {
        return m_helper.queryAliveCoilAll();
    }

    public List<Coil_info> queryAliveCoil() {
        return m_helper.queryAliveCoil();
    }

    /** Every slot row, whatever its status. */
    public List<Coil_info> queryAllCoilInfo() {
        return m_helper.getAllAliveCoil();
    }

    /** The noodle machine keeps its goods as slots from 1000 on. */
    public List<Coil_info> queryAllColiInfoForNoodle() {
        List<Coil_info> list = new ArrayList<>();
        for (Coil_info info : m_helper.getAllAliveCoil()) {
            if (info.getCoil_id() >= 1000) {
                list.add(info);
            }
        }
        return list;
    }

    public List<Coil_info> OnQueryOpendSlot() {
        return m_helper.queryOpendCoil();
    }

    public Coil_info queryCoilInfoFromRowAndCol(int row, int column) {
        return m_helper.queryCoilInfoFromRowAndCol(row, column);
    }

    public List<Coil_info> queryKeyCoilInfo(int key) {
        return m_helper.queryKeyCoilInfo(key);
    }

    public Coil_info OnQueryCoilInfoAvailableNotFault(String goodsCode) {
        return m_helper.queryCoilInfoAvailableNotFault(goodsCode);
    }

    /** The first slot that has the goods goodsCode in stock. */
    public Coil_info getAliveCoilInfo(String goodsCode) {
        return m_helper.queryCoilInfoAvailable(goodsCode);
    }

    public Coil_info getCoilInfoAvailableFromParam1(String param1) {
        return m_helper.queryCoilInfoAvailableFromParam1(param1);
    }

    public Goods_info getGoodsInfo(String goodsCode) {
        return m_helper.queryGoodsInfo(goodsCode);
    }

    /**
     * The goods at position of the shop's goods list; an empty Goods_info past its end.
     */
    public Goods_info getAliveGoods(int position) {
        List<Goods_info> list = m_helper.queryGoodsInfoAlive();
        if (position < 0 || position >= list.size()) {
            return new Goods_info();
        }
        return list.get(position);
    }

    /**
     * The shop's goods list.
     */
    public List<Goods_info> getAliveGoods() {
        return m_helper.queryGoodsInfoAlive();
    }

    public int getMaxSlotNo() {
        int max = 0;
        for (Coil_info info : m_helper.queryAliveCoil()) {
            if (info.getCoil_id() > max) {
                max = info.getCoil_id();
            }
        }
        return max;
    }

    /**
     * Seconds until the next slot with an expiry date expires, or 6 hours when none will.
     */
    public long getCoilInfoByLastTime() {
        long now = System.currentTimeMillis() / 1000;
        long next = EXPIRE_CHECK_SECONDS;
        for (Coil_info info : m_helper.queryAliveCoil()) {
            if (info.getEnableExpire() == 1 && info.getExpireTimeStamp() > now) {
                next = Math.min(next, info.getExpireTimeStamp() - now);
            }
        }
        return next;
    }

    /**
     * The goods at position of the shop screen: by goods code or by slot. With ship by order the
     * first slot of the goods is taken. slotNo above 0 picks that slot instead. The result is the
     * selected slot.
     */
    public Coil_info getSelectGoods(boolean isShowByCode, boolean isShipByOrder, int position, int slotNo) {
        Coil_info info;
        if (slotNo > 0) {
            info = getCoilInfo(slotNo);
        } else {
            List<Coil_info> list = isShowByCode ? m_helper.queryCoilByCode() : m_helper.queryAliveCoil();
            if (position < 0 || position >= list.size()) {
                return null;
            }
            info = list.get(position);
        }
        if (isShowByCode) {
            info = getShipGoodsSlotNo(true, isShipByOrder, info.getCoil_id());
        }
        setSelectCoilInfo(info);
        return info;
    }

    /**
     * The slot that ships for slotNo. By goods code another slot with the same goods ships when
     * slotNo cannot, and with ship by order always the first usable slot of the goods.
     */
    public Coil_info getShipGoodsSlotNo(boolean isShowByCode, boolean isShipByOrder, int slotNo) {
        Coil_info info = getCoilInfo(slotNo);
        if (!isShowByCode || info.getCoil_id() != slotNo || TextUtils.isEmpty(info.getGoodsCode())) {
            return info;
        }
        if (!isShipByOrder && info.getWork_status() == 0 && info.getExtant_quantity() > 0) {
            return info;
        }
        Coil_info other = m_helper.queryCoilInfoAvailableNotFault(info.getGoodsCode());
        if (other != null && other.getCoil_id() > 0) {
            return other;
        }
        return info;
    }

    // ------------------------------------------------------------------ keys

    public Key_info getKeyInfo(int key) {
        return m_helper.queryKeyInfo(key);
    }

    public List<Key_info> getAliveKeyAll() {
        return m_helper.queryAliveKeyAll();
    }

    public int getKeyFromCoil(int slotNo) {
        return getCoilInfo(slotNo).getKeyNum();
    }

    public List<Coil_info> getCoilListFromKey(int key) {
        return m_helper.queryKeyMapCoilList(key);
    }

    /** The first alive slot of the key. */
    public Coil_info getAliveInfoFromKey(int key) {
        List<Coil_info> list = m_helper.queryKeyMapCoilList(key);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first alive slot of the key that has stock, else its first alive slot. */
    public Coil_info getAliveCoilFromKey(int key) {
        Coil_info info = getAliveStockCoilFromKey(key);
        return info != null ? info : getAliveInfoFromKey(key);
    }

    /** The first alive slot of the key that has stock. */
    public Coil_info getAliveStockCoilFromKey(int key) {
        for (Coil_info info : m_helper.queryKeyMapCoilList(key)) {
            if (info.getExtant_quantity() > 0) {
                return info;
            }
        }
        return null;
    }

    /** The first slot of the key that can sell now, else its first alive slot. */
    public Coil_info getUsableCoilFromKey(int key) {
        List<Coil_info> list = m_helper.queryKeyMapCoilList(key);
        for (Coil_info info : list) {
            if (info.getWork_status() == 0 && info.getExtant_quantity() > 0) {
                return info;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** The other keys that the slot slotNo is bound to. */
    public List<Integer> getSameSlotKeyList(int slotNo) {
        TreeMap<Integer, ArrayList<Integer>> map = m_keyMapSlotNo;
        if (map != null) {
            return getSameSlotKeyList(slotNo, map);
        }
        List<Integer> keys = new ArrayList<>();
        for (Key_info key : m_helper.queryAliveKeyAll()) {
            if (isContainData(slotNo, key.getCoils())) {
                keys.add(key.getKeyNum());
            }
        }
        return keys;
    }

    public List<Integer> getSameSlotKeyList(int slotNo, TreeMap<Integer, ArrayList<Integer>> keyMap) {
        List<Integer> keys = new ArrayList<>();
        if (keyMap == null) {
            return keys;
        }
        for (Map.Entry<Integer, ArrayList<Integer>> entry : keyMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().contains(slotNo)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    public void OnInsertKey(int key) {
        if (getKeyInfo(key).getKeyNum() == key) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key_id", key);
        values.put("Work_status", 0);
        values.put("Coils", "");
        m_helper.insertData("KEY", values);
    }

    /**
     * Binds the slots of the "~" list slotNos to the key.
     */
    public void OnUpdateKeyMapSlotNo(int key, String slotNos) {
        OnInsertKey(key);
        List<Integer> newSlotNos = splitNumbers(slotNos);
        for (Coil_info info : m_helper.queryKeyCoilInfo(key)) {
            if (info.getKeyNum() == key && !newSlotNos.contains(info.getCoil_id())) {
                ContentValues oldValues = new ContentValues();
                oldValues.put("Key_num", 0);
                m_helper.updateData("Coil_info", oldValues, info.getCoil_id());
            }
        }
        ContentValues keyValues = new ContentValues();
        keyValues.put("Coils", slotNos == null ? "" : slotNos);
        m_helper.updateData("KEY", keyValues, key);
        for (int slotNo : newSlotNos) {
            ContentValues values = new ContentValues();
            values.put("Key_num", key);
            m_helper.updateData("Coil_info", values, slotNo);
        }
        onSlotsChanged(true, -1, -1);
    }

    /**
     * Unbinds every slot of the key.
     */
    public void deleteKeyMap(int key) {
        unbindKey(key);
        sendMsg(DELETE_KEY_MAP_END, key, -1, null);
        onSlotsChanged(true, -1, -1);
    }

    public void deleteAllKeyMap() {
        for (Key_info key : m_helper.queryAliveKeyAll()) {
            unbindKey(key.getKeyNum());
        }
        for (Coil_info info : m_helper.getAllAliveCoil()) {
            if (info.getKeyNum() != 0 || !TextUtils.isEmpty(info.getKeys())) {
                ContentValues values = new ContentValues();
                values.put("Key_num", 0);
                values.put("Keys", "");
                m_helper.updateData("Coil_info", values, info.getCoil_id());
            }
        }
        m_keyMapSlotNo = null;
        onSlotsChanged(true, -1, -1);
    }

    /**
     * Takes the key off the slot, and the slot off the key.
     */
    public void deleteSlotKeyMap(int slotNo, int key) {
        Coil_info info = getCoilInfo(slotNo);
        if (info.getCoil_id() == slotNo) {
            ContentValues values = new ContentValues();
            if (info.getKeyNum() == key) {
                values.put("Key_num", 0);
            }
            values.put("Keys", removeNumber(info.getKeys(), key));
            m_helper.updateData("Coil_info", values, slotNo);
        }
        Key_info keyInfo = getKeyInfo(key);
        if (keyInfo.getKeyNum() == key) {
            ContentValues keyValues = new ContentValues();
            keyValues.put("Coils", removeNumber(keyInfo.getCoils(), slotNo));
            m_helper.updateData("KEY", keyValues, key);
        }
        onSlotsChanged(true, slotNo, slotNo);
    }

    private void unbindKey(int key) {
        for (Coil_info info : m_helper.queryKeyCoilInfo(key)) {
            ContentValues values = new ContentValues();
            if (info.getKeyNum() == key) {
                values.put("Key_num", 0);
            }
            values.put("Keys", removeNumber(info.getKeys(), key));
            m_helper.updateData("Coil_info", values, info.getCoil_id());
        }
        ContentValues keyValues = new ContentValues();
        keyValues.put("Coils", "");
        m_helper.updateData("KEY", keyValues, key);
    }

    private static List<Integer> splitNumbers(String list) {
        List<Integer> numbers = new ArrayList<>();
        if (TextUtils.isEmpty(list)) {
            return numbers;
        }
        for (String item : list.split("~")) {
            item = item.trim();
            if (!item.isEmpty() && TextUtils.isDigitsOnly(item)) {
                numbers.add(Integer.parseInt(item));
            }
        }
        return numbers;
    }

    private static String removeNumber(String list, int number) {
        StringBuilder sb = new StringBuilder();
        for (int n : splitNumbers(list)) {
            if (n != number) {
                if (sb.length() > 0) {
                    sb.append('~');
                }
                sb.append(n);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ queries posted back

    public void OnQueryAliveCoil(boolean isUpdateToServer) {
        OnQueryAliveCoil(isUpdateToServer, -1);
    }

    /**
     * Loads the alive slots and posts them; slotNo above 0 names the slot that changed.
     */
    public void OnQueryAliveCoil(boolean isUpdateToServer, int slotNo) {
        List<Coil_info> list = m_helper.queryAliveCoil();
        m_bLoadSlotNoSuccess = !m_helper.isHasSQErr();
        sendMsg(QUERY_ALIVE_COIL_END, list.size(), slotNo, list);
        if (isUpdateToServer) {
            sendMsg(CHANGED_ALIVE_COIL, -1, -1, list);
        }
    }

    public void OnQueryAliveCoilSendToServer() {
        sendMsg(CHANGED_ALIVE_COIL, -1, -1, m_helper.queryAliveCoil());
    }

    public void OnQueryAliveExceptType(List<String> types) {
        List<Coil_info> list = m_helper.queryAliveExceptType(types);
        sendMsg(QUERY_ALIVE_EXCEPT_TYPE_END, list.size(), -1, list);
    }

    public void OnQueryAliveGoods() {
        List<Goods_info> list = m_helper.queryGoodsInfoAlive();
        sendMsg(QUERY_ALIVE_GOODS_END, list.size(), -1, list);
    }

    public void OnQueryDeleteType(String type) {
        m_helper.deleteType(type);
        m_lModifyLastTime = System.currentTimeMillis();
        sendMsg(DELETE_TYPE_END, m_helper.queryAliveCoil().size(), -1, type);
    }

    public void OnQueryModifyType(int startSlotNo, int endSlotNo, String type) {
        m_helper.modifyType(startSlotNo, endSlotNo, type);
        m_lModifyLastTime = System.currentTimeMillis();
        sendMsg(MODIFY_TYPE_END, startSlotNo, endSlotNo, type);
    }

    public List<FeedingStatisticsMaterial> queryAllMaterial() {
        return m_helper.queryAllFeedingStatistics();
    }

    // ------------------------------------------------------------------ rows of any table

    public boolean OnInsertData(String table, ContentValues values) {
        boolean result = m_helper.insertData(table, values);
        if ("Coil_info".equals(table)) {
            m_lModifyLastTime = System.currentTimeMillis();
        }
        return result;
    }

    public void OnInsertData(int table, ContentValues values) {
        String name = tableName(table);
        boolean result = name != null && OnInsertData(name, values);
        sendMsg(INSERT_DATA_END, table, result ? 0 : -1, null);
    }

    public boolean OnUpdateData(String table, ContentValues values, int id) {
        boolean result = m_helper.updateData(table, values, id);
        if ("Coil_info".equals(table)) {
            m_lModifyLastTime = System.currentTimeMillis();
        }
        return result;
    }

    public void OnUpdateData(int table, int id, ContentValues values) {
        String name = tableName(table);
        boolean result = name != null && OnUpdateData(name, values, id);
        sendMsg(UPDATE_DATA_END, id, result ? 0 : -1, null);
        if (result && "Coil_info".equals(name)) {
            onSlotsChanged(true, id, id);
        }
    }

    public void OnDeleteData(int table, int id) {
        String name = tableName(table);
        int count = name == null ? -1 : m_helper.deleteData(name, id);
        sendMsg(DELETE_DATA_END, id, count, null);
        if (count > 0 && "Coil_info".equals(name)) {
            onSlotsChanged(true, -1, -1);
        }
    }

    /** Posts the write to the database thread: table as in OnUpdateData, id the row. */
    public void reqUpdateData(int table, int id, ContentValues values) {
        sendMsg(UPDATE_DATA, table, id, values);
    }

    public void cleanCoilInfo() {
        m_helper.cleanCoilInfo();
        m_lModifyLastTime = System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ slots added and removed

    private ContentValues newSlotValues(int slotNo) {
        ContentValues values = new ContentValues();
        values.put("Coil_id", slotNo);
        values.put("Work_status", 0);
        values.put("Slot_status", 0);
        values.put("Extant_quantity", 0);
        values.put("Capacity", 0);
        values.put("Par_price", "0");
        values.put("Sale_num", 0);
        values.put("Sale_Amount", "0");
        values.put("Key_num", 0);
        values.put("discountRate", 100);
        // a new slot's texts are empty, not null: the screens read them as strings
        for (String text : new String[]{"Par_name", "Content", "Img_url", "Type", "Goods_code", "Goods_spec",
                "Goods_capacity", "Slot_details_url", "Other_param1", "Other_param2", "QR_url", "Ad_url"}) {
            values.put(text, "");
        }
        return values;
    }

    private boolean addSlotIfMissing(int slotNo) {
        if (slotNo < 1 || getCoilInfo(slotNo).getCoil_id() == slotNo) {
            return false;
        }
        return m_helper.insertData("Coil_info", newSlotValues(slotNo));
    }

    /**
     * Adds the slots from startSlotNo to endSlotNo that are not there yet.
     */
    public void addShowSlotNo(int startSlotNo, int endSlotNo) {
        for (int slotNo = startSlotNo; slotNo <= endSlotNo; slotNo++) {
            addSlotIfMissing(slotNo);
        }
        sendMsg(ADD_SLOTNO_END, startSlotNo, endSlotNo, null);
        onSlotsChanged(true, -1, -1);
    }

    public void OnAddOrUpdateShowSlotNos(int[] slotNos) {
        if (slotNos == null) {
            return;
        }
        for (int slotNo : slotNos) {
            addSlotIfMissing(slotNo);
        }
        onSlotsChanged(true, -1, -1);
    }

    public void OnAddOrModifySlotNoRowCol(int slotNo, int row, int column) {
        addSlotIfMissing(slotNo);
        ContentValues values = new ContentValues();
        values.put("s_row", row);
        values.put("s_col", column);
        updateSlots(true, slotNo, slotNo, values);
    }

    /** The noodle machine's slot slotNo. */
    public void addNoodleSlot(int slotNo) {
        addSlotIfMissing(slotNo);
        onSlotsChanged(true, slotNo, slotNo);
    }

    /**
     * Adds the slot if it is not there and gives it the work status.
     */
    public void addAndUpdateStatusSlotNo(int slotNo, int workStatus) {
        addSlotIfMissing(slotNo);
        ContentValues values = new ContentValues();
        values.put("Work_status", workStatus);
        updateSlots(true, slotNo, slotNo, values);
    }

    public void deleteSlotNo(int startSlotNo, int endSlotNo) {
        for (int slotNo = startSlotNo; slotNo <= endSlotNo; slotNo++) {
            m_helper.deleteSlotNo("Coil_info", slotNo);
        }
        sendMsg(DELETE_SLOTNO_END, startSlotNo, endSlotNo, null);
        onSlotsChanged(true, -1, -1);
    }

    public void deleteSlotNo(List slotNos) {
        for (Object slotNo : slotNos) {
            if (slotNo instanceof Integer) {
                m_helper.deleteSlotNo("Coil_info", (Integer) slotNo);
            }
        }
        sendMsg(DELETE_SLOTNO_END, -1, -1, null);
        onSlotsChanged(true, -1, -1);
    }

    // ------------------------------------------------------------------ slot columns

    private boolean updateSlots(boolean bNotify, int startSlotNo, int endSlotNo, ContentValues values) {
        boolean result = true;
        int start = Math.min(startSlotNo, endSlotNo);
        int end = Math.max(startSlotNo, endSlotNo);
        for (int slotNo = start; slotNo <= end; slotNo++) {
            if (!m_helper.updateData("Coil_info", values, slotNo)) {
                result = false;
            }
        }
        onSlotsChanged(bNotify, startSlotNo, endSlotNo);
        return result;
    }

    private boolean updateSlots(boolean bNotify, int startSlotNo, int endSlotNo, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return updateSlots(bNotify, startSlotNo, endSlotNo, values);
    }

    private boolean updateSlots(boolean bNotify, int startSlotNo, int endSlotNo, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return updateSlots(bNotify, startSlotNo, endSlotNo, values);
    }

    /**
     * Notes the change and, with bNotify, posts the changed slots (all alive ones for a range
     * of -1) with the key of a single slot, then the alive slots for the screens (event 1).
     */
    private void onSlotsChanged(boolean bNotify, int startSlotNo, int endSlotNo) {
        m_lModifyLastTime = System.currentTimeMillis();
        if (!bNotify) {
            return;
        }
        List<Coil_info> changed = new ArrayList<>();
        int key = -1;
        if (startSlotNo > 0 && endSlotNo >= startSlotNo) {
            for (int slotNo = startSlotNo; slotNo <= endSlotNo; slotNo++) {
                Coil_info info = getCoilInfo(slotNo);
                if (info.getCoil_id() == slotNo) {
                    changed.add(info);
                }
            }
            if (changed.size() == 1) {
                key = changed.get(0).getKeyNum();
            }
        } else {
            changed = m_helper.queryAliveCoil();
        }
        sendMsg(CHANGED_ALIVE_COIL, -1, key, changed);
        OnQueryAliveCoil(false, startSlotNo == endSlotNo ? startSlotNo : -1);
    }

    public void OnUpdateSlotPrice(boolean bNotify, int startSlotNo, int endSlotNo, String price) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Par_price", price);
    }

    public void OnUpdatePriceData(int slotNo, String price) {
        updateSlots(false, slotNo, slotNo, "Par_price", price);
    }

    public void OnUpdateSlotSalePrice(boolean bNotify, int startSlotNo, int endSlotNo, String price) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Sale_price", price);
    }

    public void OnUpdateSlotName(boolean bNotify, int startSlotNo, int endSlotNo, String name) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Par_name", name);
    }

    public void OnUpdateSlotType(boolean bNotify, int startSlotNo, int endSlotNo, String type) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Type", type);
    }

    public void OnUpdateSlotIntroduce(boolean bNotify, int startSlotNo, int endSlotNo, String introduce) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Content", introduce);
    }

    public void OnUpdateSlotImageUrl(boolean bNotify, int startSlotNo, int endSlotNo, String url) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Img_url", url);
    }

    public void OnUpdateSlotSpec(boolean bNotify, int startSlotNo, int endSlotNo, String spec) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Goods_spec", spec);
    }

    public void OnUpdateGoodsCapacity(boolean bNotify, int startSlotNo, int endSlotNo, String capacity) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Goods_capacity", capacity);
    }

    public void OnUpdateSlotAdUrl(boolean bNotify, int startSlotNo, int endSlotNo, String url) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Ad_url", url);
    }

    public void OnUpdateSlotDetauilsUrl(boolean bNotify, int startSlotNo, int endSlotNo, String url) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Slot_details_url", url);
    }

    public void OnUpdateSlotGoodsCode(boolean bNotify, int startSlotNo, int endSlotNo, String goodsCode) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Goods_code", goodsCode);
    }

    public void OnUpdateParam1(boolean bNotify, int startSlotNo, int endSlotNo, String param) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Other_param1", param);
    }

    public void OnUpdateParam2(boolean bNotify, int startSlotNo, int endSlotNo, String param) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Other_param2", param);
    }

    public void OnUpdateSlotOtherParams2(boolean bNotify, int startSlotNo, int endSlotNo, String param) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Other_param2", param);
    }

    /**
     * The expiry date of the slots as seconds since 1970; text that is no number changes nothing.
     */
    public void OnUpdateSlotDate1(boolean bNotify, int startSlotNo, int endSlotNo, String date) {
        if (TextUtils.isEmpty(date) || !TextUtils.isDigitsOnly(date)) {
            return;
        }
        updateSlots(bNotify, startSlotNo, endSlotNo, "expireTimeStamp", Integer.parseInt(date));
    }

    public void OnUpdateSlotExtantQuantity(boolean bNotify, int startSlotNo, int endSlotNo, int stock) {
        boolean result = updateSlots(bNotify, startSlotNo, endSlotNo, "Extant_quantity", stock);
        if (bNotify) {
            sendMsg(UPDATE_SLOT_STOCK_END, startSlotNo, result ? stock : -1, null);
        }
    }

    public void OnUpdateSlotCapacity(boolean bNotify, int startSlotNo, int endSlotNo, int capacity) {
        boolean result = updateSlots(bNotify, startSlotNo, endSlotNo, "Capacity", capacity);
        if (bNotify) {
            sendMsg(UPDATE_SLOT_CAPACITY_END, startSlotNo, result ? capacity : -1, null);
        }
    }

    public void OnUpdateSlotWorkStatus(boolean bNotify, int startSlotNo, int endSlotNo, int workStatus) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Work_status", workStatus);
    }

    public void OnUpdateSlotStatus(boolean bNotify, int startSlotNo, int endSlotNo, int status) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Slot_status", status);
    }

    public void OnUpdateHeatTime(boolean bNotify, int startSlotNo, int endSlotNo, int heatTime) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "H_T", heatTime);
    }

    public void OnUpdateSlotNoHeatTimeFromServer(int slotNo, int heatTime) {
        updateSlots(true, slotNo, slotNo, "H_T", heatTime);
    }

    public void OnUpdateCloseStatus(boolean bNotify, int startSlotNo, int endSlotNo, int closeStatus) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "C_S", closeStatus);
    }

    public void OnUpdateOrder(boolean bNotify, int startSlotNo, int endSlotNo, int order) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "Slot_order", order);
    }

    public void OnUpdateRow(boolean bNotify, int startSlotNo, int endSlotNo, int row) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "s_row", row);
    }

    public void OnUpdateColumn(boolean bNotify, int startSlotNo, int endSlotNo, int column) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "s_col", column);
    }

    public void OnUpdatePullBack(boolean bNotify, int startSlotNo, int endSlotNo, int back) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "s_back", back);
    }

    public void OnUpdateSlotZhekou(boolean bNotify, int startSlotNo, int endSlotNo, int discountRate) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "discountRate", discountRate);
    }

    public void onUpdateSlotDiscountRate(boolean bNotify, int startSlotNo, int endSlotNo, int discountRate) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "discountRate", discountRate);
    }

    /** The expiry date of the slots, in seconds since 1970. */
    public void onUpdateSlotExpireTime(boolean bNotify, int startSlotNo, int endSlotNo, int expireTimeStamp) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "expireTimeStamp", expireTimeStamp);
    }

    public boolean onUpdateSlotLockCount(boolean bNotify, int startSlotNo, int endSlotNo, int lockCount) {
        return updateSlots(bNotify, startSlotNo, endSlotNo, "LockCount", lockCount);
    }

    public void OnUpdateSlotVerifyAge(boolean bNotify, int startSlotNo, int endSlotNo, int verifyAge) {
        updateSlots(bNotify, startSlotNo, endSlotNo, "VerifyAge", verifyAge);
    }

    /** Whether goods are seen in the slots: 1 marks a slot empty whatever its stock says. */
    public void OnUpdateSlotStatusActHaveGoods(int startSlotNo, int endSlotNo, int haveGoods) {
        updateSlots(true, startSlotNo, endSlotNo, "Slt_hvgs", haveGoods);
    }

    public void OnUpdateSlotStatusActHaveGoods(int haveGoods, List slotNos) {
        if (slotNos == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("Slt_hvgs", haveGoods);
        for (Object slotNo : slotNos) {
            if (slotNo instanceof Integer) {
                m_helper.updateData("Coil_info", values, (Integer) slotNo);
            }
        }
        onSlotsChanged(true, -1, -1);
    }

    public void OnEnableHot(int startSlotNo, int endSlotNo, Boolean enable) {
        boolean result = updateSlots(true, startSlotNo, endSlotNo, "EnableHot", Boolean.TRUE.equals(enable) ? 1 : 0);
        sendMsg(ENABLE_HOT_END, startSlotNo, result ? endSlotNo : -1, null);
    }

    public void OnEnableDiscount(int startSlotNo, int endSlotNo, Boolean enable) {
        boolean result = updateSlots(true, startSlotNo, endSlotNo, "EnableDiscount", Boolean.TRUE.equals(enable) ? 1 : 0);
        sendMsg(ENABLE_DISCOUNT_END, startSlotNo, result ? endSlotNo : -1, null);
    }

    public void OnEnableExpire(int startSlotNo, int endSlotNo, Boolean enable) {
        boolean result = updateSlots(true, startSlotNo, endSlotNo, "EnableExpire", Boolean.TRUE.equals(enable) ? 1 : 0);
        sendMsg(ENABLE_EXPIRE_END, startSlotNo, result ? endSlotNo : -1, null);
    }

    /**
     * Sets what the config file or the app gives for the slots; an empty text or a negative number
     * leaves that column as it is.
     */
    public void OnUpdateSlotNoInfo(int startSlotNo, int endSlotNo, String price, String name, String type, String introduce,
                                   String imageUrl, String spec, String goodsCode, int stock, int capacity) {
        OnUpdateSlotNoInfo(startSlotNo, endSlotNo, price, name, type, introduce, imageUrl, spec, goodsCode, stock, capacity, null, null);
    }

    public void OnUpdateSlotNoInfo(int startSlotNo, int endSlotNo, String price, String name, String type, String introduce,
                                   String imageUrl, String spec, String goodsCode, int stock, int capacity, String adUrl, String param1) {
        ContentValues values = new ContentValues();
        putText(values, "Par_price", price);
        putText(values, "Par_name", name);
        putText(values, "Type", type);
        putText(values, "Content", introduce);
        putText(values, "Img_url", imageUrl);
        putText(values, "Goods_spec", spec);
        putText(values, "Goods_code", goodsCode);
        putText(values, "Ad_url", adUrl);
        putText(values, "Other_param1", param1);
        if (stock >= 0) {
            values.put("Extant_quantity", stock);
        }
        if (capacity >= 0) {
            values.put("Capacity", capacity);
        }
        if (values.size() > 0) {
            updateSlots(true, startSlotNo, endSlotNo, values);
        }
    }

    private static void putText(ContentValues values, String column, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(column, value);
        }
    }

    /**
     * The values that set the slot's work status, or none when it already has it.
     */
    public ContentValues getAndModifySlotStatusValues(int slotNo, int workStatus) {
        ContentValues values = new ContentValues();
        Coil_info info = getCoilInfo(slotNo);
        if (info.getCoil_id() == slotNo && info.getWork_status() != workStatus) {
            values.put("Work_status", workStatus);
        }
        return values;
    }

    /**
     * Clears the faults of the slots from startSlotNo to endSlotNo, of every slot when the range
     * is not one.
     */
    public void OnClearSlotsFaults(int startSlotNo, int endSlotNo) {
        ContentValues values = new ContentValues();
        values.put("Work_status", 0);
        for (Coil_info info : m_helper.queryAliveCoil()) {
            int slotNo = info.getCoil_id();
            boolean inRange = startSlotNo < 1 || endSlotNo < startSlotNo || (slotNo >= startSlotNo && slotNo <= endSlotNo);
            if (inRange && info.getWork_status() != 0) {
                m_helper.updateData("Coil_info", values, slotNo);
            }
        }
        onSlotsChanged(true, -1, -1);
    }

    // ------------------------------------------------------------------ goods of the slots

    /**
     * Puts the goods into the slots from startSlotNo to endSlotNo.
     */
    public void OnAddSlotGoods(int startSlotNo, int endSlotNo, Goods_info goods) {
        boolean result = false;
        if (goods != null) {
            ContentValues values = new ContentValues();
            values.put("Goods_code", goods.getGoods_id());
            putText(values, "Par_name", goods.getGoods_name());
            putText(values, "Par_price", goods.getGoods_price());
            putText(values, "Type", goods.getGoods_type());
            putText(values, "Content", goods.getGoods_introduce());
            putText(values, "Img_url", goods.getGoods_url());
            putText(values, "Slot_details_url", goods.getGoods_details_url());
            putText(values, "Goods_spec", goods.getGoods_spec());
            result = updateSlots(true, startSlotNo, endSlotNo, values);
        }
        sendMsg(ADD_SLOT_GOODS_END, result ? startSlotNo : -1, endSlotNo, null);
    }

    public void OnDeleteGoodsId(String goodsId) {
        int count = m_helper.deleteData("Goods_info", goodsId);
        sendMsg(DELETE_GOODS_ID_END, count, -1, goodsId);
    }

    /**
     * Takes the goods of the slot's goods code into the slot again.
     */
    public void syncSlotGoods(int slotNo) {
        Coil_info info = getCoilInfo(slotNo);
        if (info.getCoil_id() != slotNo || TextUtils.isEmpty(info.getGoodsCode())) {
            return;
        }
        Goods_info goods = m_helper.queryGoodsInfo(info.getGoodsCode());
        if (!info.getGoodsCode().equals(goods.getGoods_id())) {
            return;
        }
        OnAddSlotGoods(slotNo, slotNo, goods);
    }

    /**
     * Writes goods that the app or the server sends for the slot; an empty text or a negative
     * number leaves that column as it is.
     */
    public boolean updateDataGoodsInfo(int slotNo, String imageUrl, String detailsUrl, String name, String introduce,
                                       String spec, String type, String qrUrl, boolean bNotify) {
        ContentValues values = new ContentValues();
        putText(values, "QR_url", qrUrl);
        return updateGoods(bNotify, slotNo, values, imageUrl, detailsUrl, name, introduce, spec, type);
    }

    public boolean updateDataGoodsInfo(int slotNo, String imageUrl, String detailsUrl, String name, String introduce,
                                       String spec, String type, boolean bNotify) {
        return updateGoods(bNotify, slotNo, new ContentValues(), imageUrl, detailsUrl, name, introduce, spec, type);
    }

    public boolean updateDataGoodsInfo(int slotNo, int capacity, int stock, String price, String salePrice, String goodsCode,
                                       String imageUrl, String detailsUrl, String name, String introduce, String spec,
                                       String type, int workStatus, boolean bNotify) {
        ContentValues values = new ContentValues();
        if (capacity >= 0) {
            values.put("Capacity", capacity);
        }
        if (stock >= 0) {
            values.put("Extant_quantity", stock);
        }
        if (workStatus >= 0) {
            values.put("Work_status", workStatus);
        }
        putText(values, "Par_price", price);
        putText(values, "Sale_price", salePrice);
        putText(values, "Goods_code", goodsCode);
        return updateGoods(bNotify, slotNo, values, imageUrl, detailsUrl, name, introduce, spec, type);
    }

    /**
     * The goods of a slot as the server's goods message gives them: image, name, introduction and
     * specification.
     */
    public boolean updateDataGoodsInfo(int slotNo, String imageUrl, String name, String introduce, String spec,
                                       boolean bNotify) {
        return updateGoods(bNotify, slotNo, new ContentValues(), imageUrl, "", name, introduce, spec, "");
    }

    /**
     * The goods of a slot with its capacity, stock, price and goods code; with needUpToServer the
     * alive slots then go to the server.
     */
    public boolean updateDataGoodsInfo(int slotNo, int capacity, int stock, String price, String goodsCode,
                                       String imageUrl, String name, String introduce, String spec,
                                       boolean bNotify, boolean needUpToServer) {
        boolean result = updateDataGoodsInfo(slotNo, capacity, stock, price, "", goodsCode, imageUrl, "", name,
                introduce, spec, "", -1, bNotify);
        if (result && needUpToServer) {
            OnQueryAliveCoilSendToServer();
        }
        return result;
    }

    private boolean updateGoods(boolean bNotify, int slotNo, ContentValues values, String imageUrl, String detailsUrl,
                                String name, String introduce, String spec, String type) {
        if (getCoilInfo(slotNo).getCoil_id() != slotNo) {
            return false;
        }
        putText(values, "Img_url", imageUrl);
        putText(values, "Slot_details_url", detailsUrl);
        putText(values, "Par_name", name);
        putText(values, "Content", introduce);
        putText(values, "Goods_spec", spec);
        putText(values, "Type", type);
        if (values.size() == 0) {
            return true;
        }
        return updateSlots(bNotify, slotNo, slotNo, values);
    }

    /**
     * The slots that the server sends in "SlotInfo": SlotNo with Price, Capacity, Stock, SKU and
     * Status, each only when given.
     */
    public boolean updateDataGoodsInfoServerJson(JsonObject json) {
        if (json == null || !json.has("SlotInfo") || !json.get("SlotInfo").isJsonArray()) {
            return false;
        }
        boolean result = true;
        for (JsonElement element : json.getAsJsonArray("SlotInfo")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject slot = element.getAsJsonObject();
            String slotNoText = text(slot, "SlotNo");
            if (TextUtils.isEmpty(slotNoText) || !TextUtils.isDigitsOnly(slotNoText)) {
                continue;
            }
            int slotNo = Integer.parseInt(slotNoText);
            ContentValues values = new ContentValues();
            putText(values, "Par_price", text(slot, "Price"));
            putText(values, "Goods_code", text(slot, "SKU"));
            putNumber(values, "Capacity", text(slot, "Capacity"));
            putNumber(values, "Extant_quantity", text(slot, "Stock"));
            putNumber(values, "Slot_status", text(slot, "Status"));
            if (values.size() == 0) {
                continue;
            }
            if (getCoilInfo(slotNo).getCoil_id() != slotNo) {
                addSlotIfMissing(slotNo);
            }
            if (!m_helper.updateData("Coil_info", values, slotNo)) {
                result = false;
            }
        }
        onSlotsChanged(true, -1, -1);
        return result;
    }

    private static String text(JsonObject json, String name) {
        if (!json.has(name) || json.get(name).isJsonNull()) {
            return null;
        }
        return json.get(name).getAsString();
    }

    private static void putNumber(ContentValues values, String column, String value) {
        if (!TextUtils.isEmpty(value) && TcnUtility.isDigital(value)) {
            values.put(column, Integer.parseInt(value));
        }
    }

    /**
     * The keys that slot records are sent under (the slot editors' items, SlotInfo.json) and the
     * Coil_info columns they go to; a key that is a column name itself goes to that column.
     */
    private static final String[][] SLOT_JSON_COLUMNS = {
            {"m_Goods_details_url", "Slot_details_url"}, {"strGoodsCode", "Goods_code"}, {"m_iHeatTime", "H_T"},
            {"m_iCloseStatus", "C_S"}, {"m_strType", "Type"}, {"iSlot_status", "Slot_status"},
            {"iVerifyAge", "VerifyAge"}, {"strOtherParam1", "Other_param1"}, {"strOtherParam2", "Other_param2"}};

    /**
     * Writes back the slots saved in SlotInfo.json: the rows as Gson wrote them from Coil_info.
     * Each record names its slot (Coil_id) and only the values that change: those are written,
     * the slot's other values stay. A slot that does not exist yet is added.
     */
    public void updateDataSlotInfoFromLocalJson(JsonArray slots) {
        if (slots == null) {
            return;
        }
        Set<String> columns = toValues(new Coil_info()).keySet();
        for (JsonElement element : slots) {
            if (element == null || !element.isJsonObject() || !element.getAsJsonObject().has("Coil_id")) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            int coilId = item.get("Coil_id").getAsInt();
            if (coilId < 1) {
                continue;
            }
            ContentValues values = new ContentValues();
            for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                String column = columns.contains(entry.getKey()) ? entry.getKey() : null;
                for (String[] pair : SLOT_JSON_COLUMNS) {
                    if (pair[0].equals(entry.getKey())) {
                        column = pair[1];
                    }
                }
                if (column != null && !entry.getValue().isJsonNull()) {
                    values.put(column, entry.getValue().getAsString());
                }
            }
            if (getCoilInfo(coilId).getCoil_id() == coilId) {
                m_helper.updateData("Coil_info", values, coilId);
            } else {
                m_helper.insertData("Coil_info", values);
            }
        }
        onSlotsChanged(true, -1, -1);
    }

    private static ContentValues toValues(Coil_info info) {
        ContentValues values = new ContentValues();
        values.put("Coil_id", info.getCoil_id());
        values.put("Par_name", info.getPar_name());
        values.put("Extant_quantity", info.getExtant_quantity());
        values.put("Work_status", info.getWork_status());
        values.put("ray", info.getRay());
        values.put("Content", info.getContent());
        values.put("Capacity", info.getCapacity());
        values.put("Par_price", info.getPar_price());
        values.put("Img_url", info.getImg_url());
        values.put("Type", info.getType());
        values.put("Sale_num", info.getSaleNum());
        values.put("Sale_Amount", info.getSaleAmount());
        values.put("Goods_code", info.getGoodsCode());
        values.put("Goods_spec", info.getGoodsSpec());
        values.put("Goods_capacity", info.getGoodsCapacity());
        values.put("Key_num", info.getKeyNum());
        values.put("Slot_status", info.getSlotStatus());
        values.put("Slot_details_url", info.getGoods_details_url());
        values.put("Slot_order", info.getSlotOrder());
        values.put("Other_param1", info.getOtherParam1());
        values.put("Other_param2", info.getOtherParam2());
        values.put("QR_url", info.getQrPayUrl());
        values.put("Ad_url", info.getAdUrl());
        values.put("H_T", info.getHeatTime());
        values.put("C_S", info.getCloseStatus());
        values.put("s_row", info.getRow());
        values.put("s_col", info.getColumn());
        values.put("s_back", info.getBack());
        values.put("Sale_price", info.getSalePrice());
        values.put("Slt_hvgs", info.getSlt_hvgs());
        values.put("Keys", info.getKeys());
        values.put("expireTimeStamp", info.getExpireTimeStamp());
        values.put("discountRate", info.getDiscountRate());
        values.put("EnableDiscount", info.getEnableDiscount());
        values.put("EnableHot", info.getEnableHot());
        values.put("EnableExpire", info.getEnableExpire());
        values.put("LockCount", info.getLockGoodsCount());
        values.put("VerifyAge", info.getVerifyAge());
        return values;
    }

    /**
     * Gives the goods of coilInfo to the target slots (slot numbers or Coil_info).
     */
    public void onCopySlot(boolean bNotify, Coil_info coilInfo, List targets) {
        if (coilInfo == null || targets == null) {
            return;
        }
        ContentValues values = toValues(coilInfo);
        for (String column : new String[]{"Coil_id", "Extant_quantity", "Capacity", "Work_status", "ray", "Sale_num",
                "Sale_Amount", "Key_num", "Keys", "Slot_status", "s_row", "s_col", "s_back", "C_S", "Slt_hvgs", "LockCount"}) {
            values.remove(column);
        }
        copyToSlots(bNotify, values, targets);
    }

    /**
     * Gives the stock, capacity, heat time, name, introduction and image of coilInfo to the target
     * slots.
     */
    public void onCopySlotStockCapHeatimeNameContentImg(boolean bNotify, Coil_info coilInfo, List targets) {
        if (coilInfo == null || targets == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("Extant_quantity", coilInfo.getExtant_quantity());
        values.put("Capacity", coilInfo.getCapacity());
        values.put("H_T", coilInfo.getHeatTime());
        values.put("Par_name", coilInfo.getPar_name());
        values.put("Content", coilInfo.getContent());
        values.put("Img_url", coilInfo.getImg_url());
        copyToSlots(bNotify, values, targets);
    }

    private void copyToSlots(boolean bNotify, ContentValues values, List targets) {
        for (Object target : targets) {
            int slotNo = target instanceof Coil_info ? ((Coil_info) target).getCoil_id()
                    : target instanceof Integer ? (Integer) target : -1;
            if (slotNo > 0) {
                m_helper.updateData("Coil_info", values, slotNo);
            }
        }
        onSlotsChanged(bNotify, -1, -1);
    }

    // ------------------------------------------------------------------ stock and sales

    private void setStock(int slotNo, int stock) {
        ContentValues values = new ContentValues();
        values.put("Extant_quantity", stock);
        m_helper.updateData("Coil_info", values, slotNo);
    }

    /** One more in the slot, up to its capacity when it has one. */
    public void addStock(int slotNo) {
        Coil_info info = getCoilInfo(slotNo);
        int stock = info.getExtant_quantity();
        if (info.getCoil_id() == slotNo && (info.getCapacity() <= 0 || stock < info.getCapacity())) {
            setStock(slotNo, ++stock);
            onSlotsChanged(true, slotNo, slotNo);
        }
        sendMsg(ADD_STOCK_END, slotNo, stock, null);
    }

    /** One fewer in the slot, not below 0. */
    public void subStock(int slotNo) {
        Coil_info info = getCoilInfo(slotNo);
        int stock = info.getExtant_quantity();
        if (info.getCoil_id() == slotNo && stock > 0) {
            setStock(slotNo, --stock);
            onSlotsChanged(true, slotNo, slotNo);
        }
        sendMsg(SUB_STOCK_END, slotNo, stock, null);
    }

    public void OnFillStockToCapacity(int startSlotNo, int endSlotNo) {
        for (int slotNo = startSlotNo; slotNo <= endSlotNo; slotNo++) {
            Coil_info info = getCoilInfo(slotNo);
            if (info.getCoil_id() == slotNo) {
                setStock(slotNo, info.getCapacity());
            }
        }
        onSlotsChanged(true, startSlotNo, endSlotNo);
        sendMsg(FILL_STOCK_END, startSlotNo, endSlotNo, null);
    }

    public void OnFillStockToCapacityAll() {
        List<Coil_info> list = m_helper.queryAliveCoil();
        for (Coil_info info : list) {
            setStock(info.getCoil_id(), info.getCapacity());
        }
        onSlotsChanged(true, -1, -1);
        sendMsg(FILL_STOCK_ALL_END, list.size(), -1, null);
    }

    /**
     * Fills the slots of a list of Coil_info to their capacity.
     */
    public void onUpdateStock(Object slots) {
        if (slots instanceof List) {
            // The screens hand on the slots to fill up ("fill all"): each is filled to its
            // stored capacity.
            for (Object item : (List) slots) {
                if (item instanceof Coil_info && ((Coil_info) item).getCoil_id() > 0) {
                    int slotNo = ((Coil_info) item).getCoil_id();
                    setStock(slotNo, getCoilInfo(slotNo).getCapacity());
                }
            }
            onSlotsChanged(true, -1, -1);
        }
        sendMsg(UPDATE_STOCK_END, -1, -1, null);
    }

    /**
     * A sale from the slot: one fewer in stock, one more sold, its price added to the slot's sales.
     */
    public void OnShipSuccess(int slotNo) {
        Coil_info info = getCoilInfo(slotNo);
        if (info.getCoil_id() != slotNo) {
            return;
        }
        ContentValues values = new ContentValues();
        if (info.getExtant_quantity() > 0) {
            values.put("Extant_quantity", info.getExtant_quantity() - 1);
        }
        values.put("Sale_num", Math.max(info.getSaleNum(), 0) + 1);
        String amount = info.getSaleAmount();
        if (TextUtils.isEmpty(amount) || !(TcnUtility.isDigital(amount) || TcnUtility.isContainDeciPoint(amount))) {
            amount = "0";
        }
        String price = info.getPar_price();
        if (!TextUtils.isEmpty(price) && (TcnUtility.isDigital(price) || TcnUtility.isContainDeciPoint(price))) {
            amount = TcnUtility.getAmountSum(amount, price);
        }
        values.put("Sale_Amount", amount);
        updateSlots(true, slotNo, slotNo, values);
    }

    /** A failed sale changes no stock; the slot is shown again. */
    public void OnShipFail(int slotNo) {
        onSlotsChanged(true, slotNo, slotNo);
    }

    /** Goods taken back into the machine: one fewer in stock. */
    public void OnShipSubStock(int slotNo) {
        Coil_info info = getCoilInfo(slotNo);
        if (info.getCoil_id() == slotNo && info.getExtant_quantity() > 0) {
            setStock(slotNo, info.getExtant_quantity() - 1);
            onSlotsChanged(true, slotNo, slotNo);
        }
    }

    /**
     * Locks lockNum goods of the goods code over its slots. 0 when locked, 2 when no slot has the
     * goods, 3 when they have too few that are not locked yet.
     */
    public int setLockGoodsByCoilInfo(int lockNum, String goodsCode) {
        List<Coil_info> list = m_helper.queryCoilByCode(goodsCode);
        if (list.isEmpty()) {
            return 2;
        }
        int free = 0;
        for (Coil_info info : list) {
            free += Math.max(info.getExtant_quantity() - Math.max(info.getLockGoodsCount(), 0), 0);
        }
        if (free < lockNum) {
            return 3;
        }
        int left = lockNum;
        for (Coil_info info : list) {
            if (left <= 0) {
                break;
            }
            int locked = Math.max(info.getLockGoodsCount(), 0);
            int take = Math.min(Math.max(info.getExtant_quantity() - locked, 0), left);
            if (take > 0) {
                onUpdateSlotLockCount(false, info.getCoil_id(), info.getCoil_id(), locked + take);
                left -= take;
            }
        }
        onSlotsChanged(true, -1, -1);
        return 0;
    }

    /**
     * Unlocks unLockNum goods of the goods code. 0 when unlocked, 2 when no slot has the goods, 3
     * when fewer are locked.
     */
    public int setUnLockGoodsByCoilInfo(int unLockNum, String goodsCode) {
        List<Coil_info> list = m_helper.queryCoilByCode(goodsCode);
        if (list.isEmpty()) {
            return 2;
        }
        int locked = 0;
        for (Coil_info info : list) {
            locked += Math.max(info.getLockGoodsCount(), 0);
        }
        if (locked < unLockNum) {
            return 3;
        }
        int left = unLockNum;
        for (Coil_info info : list) {
            if (left <= 0) {
                break;
            }
            int count = Math.max(info.getLockGoodsCount(), 0);
            int take = Math.min(count, left);
            if (take > 0) {
                onUpdateSlotLockCount(false, info.getCoil_id(), info.getCoil_id(), count - take);
                left -= take;
            }
        }
        onSlotsChanged(true, -1, -1);
        return 0;
    }

    // ------------------------------------------------------------------ expiry

    /**
     * Shows the slots again so that goods that expired since the last check go off the screen.
     */
    public void OnUpdateSlotInfoExpireTimeAll() {
        long now = System.currentTimeMillis() / 1000;
        for (Coil_info info : m_helper.queryAliveCoil()) {
            if (info.getEnableExpire() == 1 && info.getExpireTimeStamp() > 0 && info.getExpireTimeStamp() <= now) {
                onSlotsChanged(true, -1, -1);
                return;
            }
        }
    }

    /** Starts the check of the expiry dates that repeats every 6 hours. */
    public void reqUpdateSlotExpireTimeLoop() {
        Handler handler = m_dbHandler;
        if (handler != null) {
            handler.removeMessages(UPDATE_EXPIRE_TIME_LOOP);
        }
        sendMsg(UPDATE_EXPIRE_TIME_LOOP, -1, -1, null);
    }

    // ------------------------------------------------------------------ requests to the database thread

    public void reqUpdateSlotWorkStatus(int startSlotNo, int endSlotNo, int workStatus) {
        sendMsg(UPDATE_SLOT_WORK_STATUS, startSlotNo, endSlotNo, workStatus);
    }

    public void reqUpdateSlotName(int startSlotNo, int endSlotNo, String name) {
        sendMsg(UPDATE_SLOT_NAME, startSlotNo, endSlotNo, name);
    }

    /** Each slot of the list gets the stock, written on the database thread as one slot's stock is. */
    public void reqWriteListSlotStock(List<Integer> slotNoList, int stock) {
        if (slotNoList == null) {
            return;
        }
        for (Integer slotNo : slotNoList) {
            if (slotNo != null) {
                sendMsg(UPDATE_SLOT_STOCK, slotNo, slotNo, stock);
            }
        }
    }

    /** Each slot of the list gets the price it carries. */
    public void reqUpdatePrice(List<Coil_info> slots) {
        if (slots == null) {
            return;
        }
        for (Coil_info info : slots) {
            sendMsg(UPDATE_SLOT_PRICE, info.getCoil_id(), info.getCoil_id(), info.getPar_price());
        }
    }

    // ------------------------------------------------------------------ adverts

    public List<AdvertInfo> queryAdvert() {
        return m_helper.queryAdvert();
    }

    public AdvertInfo queryAdvert(String adId) {
        return m_helper.queryAdvert(adId);
    }

    public List<AdvertInfo> queryAdvertAll() {
        return m_helper.queryAdvertAll();
    }

    public AdvertInfo queryAdvertByFileName(String fileName) {
        return m_helper.queryAdvertByFileName(fileName);
    }

    /**
     * Stores the advert adId, adding it when it is not there.
     */
    public void updateAdvert(String machineId, String adId, String download, String type, String fileName,
                             String rsTime, String url) {
        ContentValues values = new ContentValues();
        values.put("Ad_id", adId);
        values.put("Ad_machineID", machineId);
        values.put("Ad_download", download);
        values.put("Ad_type", type);
        values.put("Ad_img", fileName);
        values.put("Ad_rsTime", rsTime);
        values.put("Ad_url", url);
        AdvertInfo info = m_helper.queryAdvert(adId);
        if (info != null && adId != null && adId.equals(info.getAdId())) {
            m_helper.updateAdvert("Advert", values, adId);
        } else {
            m_helper.insertData("Advert", values);
        }
    }

    public void updateAdvert(ContentValues values, String adId) {
        m_helper.updateAdvert("Advert", values, adId);
    }

    /**
     * Stores the advert file fileName, adding it when it is not there.
     */
    public void updateAdvertByName(String machineId, String actId, String download, String type, String fileName,
                                   String url, String localUrl) {
        ContentValues values = new ContentValues();
        values.put("Ad_machineID", machineId);
        values.put("Ad_act_id", actId);
        values.put("Ad_download", download);
        values.put("Ad_type", type);
        values.put("Ad_img", fileName);
        values.put("Ad_url", url);
        values.put("Ad_local_url", localUrl);
        AdvertInfo info = m_helper.queryAdvertByFileName(fileName);
        if (info != null && fileName != null && fileName.equals(info.getAdName())) {
            m_helper.updateAdvertByName("Advert", values, fileName);
        } else {
            m_helper.insertData("Advert", values);
        }
    }

    /** Marks the advert file as downloaded (1) or not. */
    public void updateAdvertByName(String fileName, int download) {
        ContentValues values = new ContentValues();
        values.put("Ad_download", String.valueOf(download));
        m_helper.updateAdvertByName("Advert", values, fileName);
    }

    public void deleteAdvert(String adId) {
        m_helper.deleteAdvert("Advert", adId);
    }

    public void deleteAdvertByName(String fileName) {
        m_helper.deleteAdvertByName("Advert", fileName);
    }

    // ------------------------------------------------------------------ what the board's facade hands on

    public int getAliveCoilCount() {
        return m_helper.queryAliveCoil().size();
    }

    public int getAliveCoilCountAll() {
        return m_helper.queryAliveCoilAll().size();
    }

    /** The alive slots that no key stands for. */
    public List<Coil_info> getAliveCoilExcept() {
        return m_helper.queryCoilListExceptKey();
    }

    public List<Coil_info> getAliveCoilFromType(String type) {
        return m_helper.queryAliveType(type);
    }

    /** The goods types of the alive slots, each once. */
    public List<String> getAliveType() {
        return m_helper.getAllType(m_helper.queryAliveCoil());
    }

    /** The goods that are not off sale, with or without a slot. */
    public List<Goods_info> getAliveGoodsAll() {
        return m_helper.queryGoodsInfo();
    }

    public int getAliveGoodsCount() {
        return m_helper.queryGoodsInfoAlive().size();
    }

    public List<Key_info> getAliveKey() {
        return m_helper.queryAliveKey();
    }

    /** The numbers of the alive keys. */
    public List<Integer> getAliveKeyCoil() {
        ArrayList<Integer> keys = new ArrayList<>();
        for (Key_info key : m_helper.queryAliveKey()) {
            keys.add(key.getKeyNum());
        }
        return keys;
    }

    /** The first live slot that has the goods goodsCode in stock; an empty Coil_info for no code. */
    public Coil_info getAliveSlotNo(String goodsCode) {
        if (TextUtils.isEmpty(goodsCode)) {
            return new Coil_info();
        }
        return getAliveCoilInfo(goodsCode);
    }

    public List<Coil_info> queryCoilListFromKey(int key) {
        return m_helper.queryKeyMapCoilList(key);
    }

    /** The stock of all alive slots of the key together. */
    public int getCoilExtantQuantityForKeyMap(int key) {
        int stock = 0;
        for (Coil_info info : m_helper.queryKeyMapCoilList(key)) {
            if (info.getExtant_quantity() > 0) {
                stock += info.getExtant_quantity();
            }
        }
        return stock;
    }

    public boolean isHaveSnakeKeyMap() {
        return m_bHaveSnakeKeyMap;
    }

    /** With a key map, the numbers up to 60 are keys. */
    public boolean isKeyNumber(int number) {
        return isHaveKeyMap() && number >= 1 && number <= MAX_KEY_NO;
    }

    /** Puts the goods goodsCode into the slot. */
    public void updateDataSlotGoods(int slotNo, String goodsCode) {
        Goods_info goods = m_helper.queryGoodsInfo(goodsCode);
        if (goodsCode != null && goodsCode.equals(goods.getGoods_id())) {
            OnAddSlotGoods(slotNo, slotNo, goods);
        } else {
            OnUpdateSlotGoodsCode(true, slotNo, slotNo, goodsCode);
        }
    }

    /** Starts the sales of every slot from 0 again. */
    public void clearSales4LastClearTime() {
        ContentValues values = new ContentValues();
        values.put("Sale_num", 0);
        values.put("Sale_Amount", "0");
        for (Coil_info info : m_helper.getAllAliveCoil()) {
            m_helper.updateData("Coil_info", values, info.getCoil_id());
        }
        onSlotsChanged(true, -1, -1);
    }

    /** Posts the server's goods to the database thread (see updateDataGoodsInfoServerJson). */
    public void reqUpdateGoodsInfoServerJson(JsonObject json) {
        sendMsg(UPDATE_GOODS_INFO_SERVER_JSON, -1, -1, json);
    }

    public void reqUpdateSlotInfoJson(JsonArray slots) {
        updateDataSlotInfoFromLocalJson(slots);
    }

    // ------------------------------------------------------------------ materials

    public void addMaterial(FeedingStatisticsMaterial material) {
        ContentValues values = new ContentValues();
        values.put("Material_type", material.getMaterial_type());
        values.put("Material_name", material.getMaterial_name());
        values.put("Material_status", material.getMaterial_status());
        values.put("Material_position", material.getMaterial_position());
        values.put("Material_single_cup_dosage", material.getMaterial_single_cup_dosage());
        values.put("Material_warning_number", material.getMaterial_wraning_number());
        values.put("Material_sales_number", material.getMaterial_sales_number());
        values.put("Material_price", material.getMaterialPrice());
        values.put("Material_img_url", material.getMaterial_ImgUrl());
        m_helper.insertData("Feeding_statistics", values);
    }

    private void updateMaterial(FeedingStatisticsMaterial material, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        m_helper.updateData("Feeding_statistics", values, material.getID());
    }

    private void updateMaterial(FeedingStatisticsMaterial material, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        m_helper.updateData("Feeding_statistics", values, material.getID());
    }

    public void reMaterialName(FeedingStatisticsMaterial material, String name) {
        updateMaterial(material, "Material_name", name);
    }

    public void reMaterialPosition(FeedingStatisticsMaterial material, String position) {
        updateMaterial(material, "Material_position", position);
    }

    public void reMaterialPrice(FeedingStatisticsMaterial material, String price) {
        updateMaterial(material, "Material_price", price);
    }

    public void reMaterialImgUrl(FeedingStatisticsMaterial material, String imgUrl) {
        updateMaterial(material, "Material_img_url", imgUrl);
    }

    public void reMaterialStatus(FeedingStatisticsMaterial material, String status) {
        updateMaterial(material, "Material_status", status);
    }

    public void reMaterialSalesCup(FeedingStatisticsMaterial material, int salesCup) {
        updateMaterial(material, "Material_sales_number", salesCup);
    }

    public void reMaterialSingleCup(FeedingStatisticsMaterial material, int singleCup) {
        updateMaterial(material, "Material_single_cup_dosage", singleCup);
    }

    public void reMaterialWranCup(FeedingStatisticsMaterial material, int warningCup) {
        updateMaterial(material, "Material_warning_number", warningCup);
    }

    // ------------------------------------------------------------------ orders of the door cabinet

    public OrderTransaction getOrderTransactionById(String transactionId) {
        return m_helper.getOrderTransactionById(transactionId);
    }

    /** A new order row; its row id, or -1. */
    public long reqInsertOrderTransaction(String machineId, String transactionId, String createTime) {
        ContentValues values = new ContentValues();
        values.put("machine_id", machineId);
        values.put("transaction_id", transactionId);
        values.put("create_time", createTime);
        return m_helper.getWritableDatabase().insert("Order_Transaction", null, values);
    }

    /** One column of the order: the text, or the number when it is not -1. */
    public void reqUpdateOrderTransaction(String transactionId, String column, String text, int number, int longNumber) {
        m_helper.updateOrderTransaction(transactionId, column, text, number, longNumber);
    }

    // ------------------------------------------------------------------ ice machine

    /** Adds the slots of the ice machine that are not there yet. */
    public void addIceSlotData() {
        for (int slotNo : ICE_SLOTS) {
            addSlotIfMissing(slotNo);
        }
        onSlotsChanged(true, -1, -1);
    }

    public void addIceSlotNo(int slotNo, String name) {
        addSlotIfMissing(slotNo);
        if (!TextUtils.isEmpty(name)) {
            updateSlots(false, slotNo, slotNo, "Par_name", name);
        }
        onSlotsChanged(true, slotNo, slotNo);
    }

    public void updateIceSlotDate() {
        addIceSlotData();
    }

    /**
     * Counts the sale on the materials it took: milk, the cup, and the jam and topping chosen.
     */
    public void OnShipIcecSuccess(IceBean iceBean) {
        List<FeedingStatisticsMaterial> materials = m_helper.queryAllFeedingStatistics();
        if (iceBean == null || materials.size() <= ICE_MATERIAL_TOPPING + 3) {
            return;
        }
        List<FeedingStatisticsMaterial> used = new ArrayList<>();
        used.add(materials.get(0));
        used.add(materials.get(1));
        if (iceBean.getJam() >= 1 && iceBean.getJam() <= 3) {
            used.add(materials.get(ICE_MATERIAL_JAM + iceBean.getJam()));
        }
        if (iceBean.getTopping() >= 1 && iceBean.getTopping() <= 3) {
            used.add(materials.get(ICE_MATERIAL_TOPPING + iceBean.getTopping()));
        }
        for (FeedingStatisticsMaterial material : used) {
            ContentValues values = new ContentValues();
            values.put("Material_sales_number", material.getMaterial_sales_number() + 1);
            m_helper.updateData("Feeding_statistics", values, material.getID());
        }
    }

    public Goods_info getGoodsInfo(int goodsId) {
        return m_helper.queryGoodsInfo(goodsId);
    }
}
