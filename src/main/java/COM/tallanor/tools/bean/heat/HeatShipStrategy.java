/*
 * Keeps heating configuration in the shared TcnShareUseData store, each part as one Gson JSON
 * string: a map of magnetron strategies, a map of heat-ship data strategies and a set of per-coil
 * CoilInfoExtData. init must run first on the singleton; when isNeedHeatMachine is true it seeds
 * or loads both maps, and it always loads the coil set. Most accessors re-read and parse the
 * stored JSON on every call, so the objects they return are fresh copies, and edits persist only
 * through the put, update, insert and delete methods. The coil set is also cached in
 * coilInfoExtDataList for lookups that skip storage.
 */
package com.tallanor.tools.bean.heat;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class HeatShipStrategy {
    /**
     * Storage key for the magnetron strategy map; only initHeatShipStrategyData and
     * putMagnetronData write it, and the getters below read it.
     */
    private static final String HeatShipStrategyJsonName = "HeatShipStrategyJson"; // 柜机策略
    /**
     * Storage key for the heat-ship data map; bNewData, insertHeatShipData, updateHeatShipData and
     * deleteHeatShipData write it.
     */
    private static final String heatShipDataName = "heatShipData"; // 发货加热数据策略
    private static final String ColinInfoExtDataName = "ColinInfoExtData";
    /**
     * Created lazily by getInstance; bNewData also goes through getInstance, so its coil writes
     * update the cache of this same object.
     */
    private static HeatShipStrategy m_Instance;
    /**
     * Set only when isNeedHeatMachine is true; initHeatShipStrategyData reads string resources
     * through it and runs only in that case.
     */
    private Context mContext;
    Gson gson = new Gson();
    /**
     * Holds the seeded defaults or the map parsed at init; the getters below read storage, not
     * this field.
     */
    HashMap<Integer, MagnetronIsOpen> magnetronIsOpenHashMap = new HashMap<>(); // 柜机策略
    HashMap<Integer, HeatShipData> heatShipDataHashMap = new HashMap<>(); // 发货加热数据策略
    /**
     * Cache of the stored coil set. putCoilInfoData, getCoilInfoDataByCoilId and
     * getCoilInfoDataList replace it whenever they parse storage, and it is null until init or one
     * of those runs.
     */
    Set<CoilInfoExtData> coilInfoExtDataList; // 各个货道数据

    public synchronized static HeatShipStrategy getInstance() {
        if (m_Instance == null) {
            m_Instance = new HeatShipStrategy();
        }
        return m_Instance;
    }

    /**
     * mContext is assigned before the strategy step that reads string resources.
     * initCoilInfoExtData runs last and regardless of the flag, so it picks up any coil records
     * that bNewData has just written.
     */
    public void init(Context context) {
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
            this.mContext = context;
            initHeatShipStrategyData();
            initHeatShipData();
        }
        initCoilInfoExtData();
    }

    private void initCoilInfoExtData() {
        String coilInfoExtDataStr = TcnShareUseData
                .getInstance().getOtherData(CoilInfoExtData.getColinInfoExtDataName(), "");
        // Starts empty, so a missing key yields an empty cache rather than null.
        Set<CoilInfoExtData> coilInfoExtDataList = new HashSet<>();
        if (!TextUtils.isEmpty(coilInfoExtDataStr)) {
            coilInfoExtDataList = gson.fromJson(coilInfoExtDataStr, new TypeToken<Set<CoilInfoExtData>>() {
            }.getType());
        }
        this.coilInfoExtDataList = coilInfoExtDataList;
        for (CoilInfoExtData coilInfoExtData : coilInfoExtDataList) {
        }
    }

    // 初始化柜机加热策略
    private void initHeatShipStrategyData() {
        // An empty result means no map has been saved yet; the three built-in strategies are then
        // created and saved.
        String data = TcnShareUseData.getInstance().getOtherData(HeatShipStrategyJsonName, "");
        // 加热策略
        if (TextUtils.isEmpty(data)) {
            // Defaults: id 1 turns on all three magnetrons, id 2 the first two, and id 3 only the
            // first.
            MagnetronIsOpen magnetronStrategy1 = new MagnetronIsOpen();
            magnetronStrategy1.setStrategyName(mContext.getString(R.string.bstand_over_debug_dahuo));
            magnetronStrategy1.setStrategyId(1);
            magnetronStrategy1.setMagnetronOne(true);
            magnetronStrategy1.setMagnetronTwo(true);
            magnetronStrategy1.setMagnetronThere(true);
            MagnetronIsOpen magnetronStrategy2 = new MagnetronIsOpen();
            magnetronStrategy2.setStrategyName(mContext.getString(R.string.bstand_over_debug_zhonghuo));
            magnetronStrategy2.setStrategyId(2);
            magnetronStrategy2.setMagnetronOne(true);
            magnetronStrategy2.setMagnetronTwo(true);
            magnetronStrategy2.setMagnetronThere(false);
            MagnetronIsOpen magnetronStrategy3 = new MagnetronIsOpen();
            magnetronStrategy3.setStrategyName(mContext.getString(R.string.bstand_over_debug_xiaohjuo));
            magnetronStrategy3.setStrategyId(3);
            magnetronStrategy3.setMagnetronOne(true);
            magnetronStrategy3.setMagnetronTwo(false);
            magnetronStrategy3.setMagnetronThere(false);
            magnetronIsOpenHashMap.put(magnetronStrategy1.getStrategyId(), magnetronStrategy1);
            magnetronIsOpenHashMap.put(magnetronStrategy2.getStrategyId(), magnetronStrategy2);
            magnetronIsOpenHashMap.put(magnetronStrategy3.getStrategyId(), magnetronStrategy3);
            // Gson writes the Integer keys as JSON strings; the TypeToken used when reading turns
            // them back into Integers.
            TcnShareUseData.getInstance().setOtherData(HeatShipStrategyJsonName, gson.toJson(magnetronIsOpenHashMap));
        } else {
            HashMap<Integer, MagnetronIsOpen> magnetronIsOpenHashMap = gson.fromJson(data, new TypeToken<HashMap<Integer, MagnetronIsOpen>>() {
            }.getType());
            this.magnetronIsOpenHashMap = magnetronIsOpenHashMap;
        }
    }

    // 初始化加热数据策略
    private void initHeatShipData() {
        String heatShipData = TcnShareUseData.getInstance().getOtherData(heatShipDataName, "");
        if (TextUtils.isEmpty(heatShipData)) {
            bNewData();
        } else {
            HashMap<Integer, HeatShipData> pMap = gson.fromJson(heatShipData, new TypeToken<HashMap<Integer, HeatShipData>>() {
            }.getType());
            heatShipDataHashMap = pMap;
            // The stored map must contain all three default ids 1, 2 and 3. If one is gone, for
            // example after deleteHeatShipData(2), bNewData replaces the map with just the three
            // defaults, dropping any inserted strategies, and resets coils 1 to 60.
            if (pMap.containsKey(2) && pMap.containsKey(3) && pMap.containsKey(1)) {
            } else {
                // 重新生成数据
                logX("重新生成初始数据");
                bNewData();
            }
        }
    }

    /**
     * Saves the three default heat-ship strategies, replacing the whole stored map, then gives
     * each coil from 1 to 60 a strategy through putCoilInfoData, which updates coils that exist
     * and adds those that are missing.
     */
    private void bNewData() {
        HashMap<Integer, HeatShipData> pMap = new HashMap<>();
        // 左货道 加热
        HeatShipData d1 = new HeatShipData();
        d1.setStrategyName("左货道");
        d1.setStrategyId(1);
        d1.setD1(90);
        d1.setD2(1);
        d1.setD3(3);
        d1.setD4(15);
        d1.setD5(15);
        d1.setD6(0);
        d1.setD7(0);
        d1.setD8(0);
        d1.setD9(0);
        d1.setD10(0);
        pMap.put(d1.getStrategyId(), d1);
        // 中货道 加热
        HeatShipData d2 = new HeatShipData();
        d2.setStrategyName("中货道");
        d2.setStrategyId(2);
        d2.setD1(90);
        d2.setD2(0);
        d2.setD3(3);
        d2.setD4(30);
        d2.setD5(20);
        d2.setD6(0);
        d2.setD7(0);
        d2.setD8(0);
        d2.setD9(0);
        d2.setD10(0);
        pMap.put(d2.getStrategyId(), d2);
        // 右货道 加热
        HeatShipData d3 = new HeatShipData();
        d3.setStrategyName("右货道");
        d3.setStrategyId(3);
        d3.setD1(90);
        d3.setD2(0);
        d3.setD3(3);
        d3.setD4(15);
        d3.setD5(0);
        d3.setD6(0);
        d3.setD7(0);
        d3.setD8(0);
        d3.setD9(0);
        d3.setD10(0);
        pMap.put(d3.getStrategyId(), d3);
        TcnShareUseData.getInstance().setOtherData(heatShipDataName, gson.toJson(pMap));
        // 货道数据
        for (int i = 1; i <= 60; i++) {
            CoilInfoExtData coilInfoExtData = new CoilInfoExtData();
            // Coils 1, 11, 21, 31, 41 and 51 get ShipStrategy "1", coils 5, 15, 25, 35, 47 and 57
            // get "3", and all others get "2"; coil 45, for example, gets "2".
            if (i == 1 || i == 11 || i == 21 || i == 31 || i == 41 || i == 51) {
                coilInfoExtData.setShipStrategy(String.valueOf(1));
            } else if (i == 5 || i == 15 || i == 25 || i == 35 || i == 47 || i == 57) {
                coilInfoExtData.setShipStrategy(String.valueOf(3));
            } else {
                coilInfoExtData.setShipStrategy(String.valueOf(2));
            }
            coilInfoExtData.setCoilID(i);
            coilInfoExtData.setExpirationData("");
            // Every coil gets ShipHeatData "2" and an empty expiration string. Each
            // putCoilInfoData call reads and writes the whole stored set, so this loop makes sixty
            // storage round trips.
            coilInfoExtData.setShipHeatData(String.valueOf(2));
            HeatShipStrategy.getInstance().putCoilInfoData(coilInfoExtData);
        }
    }


    /**
     * Needs the strategy map to be saved already; otherwise it only logs and returns. The id
     * argument, not the strategyId inside magnetronIsOpen, decides the key, and an existing entry
     * under that key is replaced.
     */
    public void putMagnetronData(int id, MagnetronIsOpen magnetronIsOpen) {
        String data = TcnShareUseData.getInstance().getOtherData(HeatShipStrategyJsonName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" putMagnetronData 数据为空");
            return;
        }
        HashMap<Integer, MagnetronIsOpen> magnetronIsOpenHashMap = gson.fromJson(data, new TypeToken<HashMap<Integer, MagnetronIsOpen>>() {
        }.getType());
        magnetronIsOpenHashMap.put(id, magnetronIsOpen);
        TcnShareUseData.getInstance().setOtherData(HeatShipStrategyJsonName, gson.toJson(magnetronIsOpenHashMap));
    }

    /**
     * Returns a freshly parsed map, or null when nothing is stored; changes to the returned map
     * are not saved.
     */
    public HashMap<Integer, MagnetronIsOpen> getMagnetronIsOpenHashMap() {
        String data = TcnShareUseData.getInstance().getOtherData(HeatShipStrategyJsonName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" putMagnetronData 数据为空");
            return null;
        }
        HashMap<Integer, MagnetronIsOpen> magnetronIsOpenHashMap = gson.fromJson(data, new TypeToken<HashMap<Integer, MagnetronIsOpen>>() {
        }.getType());
        return magnetronIsOpenHashMap;
    }

    /**
     * Null when nothing is stored or no strategy has this id.
     */
    public MagnetronIsOpen getMagnetronIsOpenById(int id) {
        String data = TcnShareUseData.getInstance().getOtherData(HeatShipStrategyJsonName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" putMagnetronData 数据为空");
            return null;
        }
        HashMap<Integer, MagnetronIsOpen> magnetronIsOpenHashMap = gson.fromJson(data, new TypeToken<HashMap<Integer, MagnetronIsOpen>>() {
        }.getType());
        MagnetronIsOpen res = magnetronIsOpenHashMap.get(id);
        return res;
    }

    /**
     * 创建出货加热策略数据
     */
    public int insertHeatShipData(String strategyName) {
        // Creates a strategy holding only a name and default values under a new id, and returns
        // that id; returns 0 when the map was never saved.
        String data = TcnShareUseData.getInstance().getOtherData(heatShipDataName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" insertHeatShipData 数据为空");
            return 0;
        }
        HashMap<Integer, HeatShipData> heatShipMap = gson.fromJson(data, new TypeToken<HashMap<Integer, HeatShipData>>() {
        }.getType());
        // The id is the current time in whole seconds cast to int; for example, 5,999 ms gives 5.
        // Two inserts within the same second get the same id, and the second replaces the first.
        int timeStamp = (int) (System.currentTimeMillis() / 1000);
        HeatShipData heatShipData = new HeatShipData();
        heatShipData.setStrategyId(timeStamp);
        heatShipData.setStrategyName(strategyName);
        heatShipMap.put(timeStamp, heatShipData);
        TcnShareUseData.getInstance().setOtherData(heatShipDataName, gson.toJson(heatShipMap));
        return timeStamp;
    }

    /**
     * Replaces an existing strategy whole with heatShipData after setting its strategyId to the
     * given id, which also changes the caller's object. Returns false when nothing is stored or
     * the id is absent, so it never adds entries.
     */
    public boolean updateHeatShipData(int strategyId, HeatShipData heatShipData) {
        boolean flag = false;
        String data = TcnShareUseData.getInstance().getOtherData(heatShipDataName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" updateHeatShipData 数据为空");
            return flag;
        }
        HashMap<Integer, HeatShipData> heatShipMap = gson.fromJson(data, new TypeToken<HashMap<Integer, HeatShipData>>() {
        }.getType());
        HeatShipData existsHeatShipData = heatShipMap.get(strategyId);
        if (existsHeatShipData == null) {
            logX(" updateHeatShipData 数据为空11");
            return flag;
        }
        logX("修改数据" + heatShipData.toString());
        heatShipData.setStrategyId(strategyId);
        heatShipMap.put(strategyId, heatShipData);
        TcnShareUseData.getInstance().setOtherData(heatShipDataName, gson.toJson(heatShipMap));
        return true;
    }

    /**
     * Removes one strategy by id and saves the map; returns false when nothing is stored or the id
     * is absent. Removing id 1, 2 or 3 makes the next init regenerate the defaults.
     */
    public boolean deleteHeatShipData(int strategyId) {
        boolean flag = false;
        String data = TcnShareUseData.getInstance().getOtherData(heatShipDataName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" deleteHeatShipData 数据为空");
            return flag;
        }
        HashMap<Integer, HeatShipData> heatShipMap = gson.fromJson(data, new TypeToken<HashMap<Integer, HeatShipData>>() {
        }.getType());
        HeatShipData existsHeatShipData = heatShipMap.get(strategyId);
        if (existsHeatShipData == null) {
            return false;
        }
        heatShipMap.remove(strategyId);
        TcnShareUseData.getInstance().setOtherData(heatShipDataName, gson.toJson(heatShipMap));
        return true;
    }

    /**
     * Null only when nothing is stored; otherwise a fresh copy parsed from storage.
     */
    public HashMap<Integer, HeatShipData> getHeatShipMap() {
        String data = TcnShareUseData.getInstance().getOtherData(heatShipDataName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" getHeatShipMap 数据为空");
            return null;
        }
        return gson.fromJson(data, new TypeToken<HashMap<Integer, HeatShipData>>() {
        }.getType());
    }

    /**
     * Null when nothing is stored or the id is absent.
     */
    public HeatShipData getHeatShipDataById(int strategyId) {
        String data = TcnShareUseData.getInstance().getOtherData(heatShipDataName, "");
        if (TextUtils.isEmpty(data)) {
            logX(" getMagnetronIsOpenById 数据为空");
            return null;
        }
        HashMap<Integer, HeatShipData> magnetronIsOpenHashMap = gson.fromJson(data, new TypeToken<HashMap<Integer, HeatShipData>>() {
        }.getType());
        HeatShipData res = magnetronIsOpenHashMap.get(strategyId);
        return res;
    }

    /**
     * 根据货道更新数据，若有则修改，没有则新增
     */
    public void putCoilInfoData(CoilInfoExtData coilInfoExtData) {
        // Updates or inserts by coil id: reads the stored set, or starts an empty one, then looks
        // for a record with the same CoilID.
        String data = TcnShareUseData.getInstance().getOtherData(CoilInfoExtData.getColinInfoExtDataName(), "");
        Set<CoilInfoExtData> coilInfoExtDataSet = null;
        if (TextUtils.isEmpty(data)) {
            logX(" putCoilInfoData 数据为空");
            coilInfoExtDataSet = new HashSet<>();
        } else {
            coilInfoExtDataSet = gson.fromJson(data, new TypeToken<Set<CoilInfoExtData>>() {
            }.getType());
        }
        boolean isExist = false;
        // A linear scan is used because add would ignore a record that is equal by CoilID. On a
        // match the three data fields are copied in, null values included.
        for (CoilInfoExtData coilInfoExtData1 : coilInfoExtDataSet) {
            if (coilInfoExtData1.getCoilID() == coilInfoExtData.getCoilID()) {
                coilInfoExtData1.setExpirationData(coilInfoExtData.getExpirationData());
                coilInfoExtData1.setShipHeatData(coilInfoExtData.getShipHeatData());
                coilInfoExtData1.setShipStrategy(coilInfoExtData.getShipStrategy());
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            coilInfoExtDataSet.add(coilInfoExtData);
        }
        // The cache is replaced and the full set is saved back, so both match after each call.
        coilInfoExtDataList = coilInfoExtDataSet;
        TcnShareUseData.getInstance().setOtherData(CoilInfoExtData.getColinInfoExtDataName(), gson.toJson(coilInfoExtDataSet));
    }

    /**
     * Reads storage on every call and refreshes the cache as a side effect; returns null when the
     * coil has no record.
     */
    public CoilInfoExtData getCoilInfoDataByCoilId(int coilId) {
        String data = TcnShareUseData.getInstance().getOtherData(CoilInfoExtData.getColinInfoExtDataName(), "");
        Set<CoilInfoExtData> coilInfoExtDataSet = null;
        if (TextUtils.isEmpty(data)) {
            coilInfoExtDataSet = new HashSet<>();
        } else {
            coilInfoExtDataSet = gson.fromJson(data, new TypeToken<Set<CoilInfoExtData>>() {
            }.getType());
        }
        coilInfoExtDataList = coilInfoExtDataSet;
        for (CoilInfoExtData coilInfoExtData : coilInfoExtDataSet) {
            if (coilId == coilInfoExtData.getCoilID()) {
                return coilInfoExtData;
            }
        }
        return null;
    }

    /**
     * Searches only the cached set, without touching storage; returns null before any load or when
     * the coil is absent. The returned entry is the cached object, so edits to it change the cache
     * but not storage.
     */
    public CoilInfoExtData getCoilInfoDataByCoilIdLocal(int coilId) {
        if (coilInfoExtDataList != null) {
            for (CoilInfoExtData coilInfoExtData : coilInfoExtDataList) {
                if (coilId == coilInfoExtData.getCoilID()) {
                    return coilInfoExtData;
                }
            }
        }
        return null;
    }

    /**
     * 获取货道列表
     */
    public Set<CoilInfoExtData> getCoilInfoDataList() {
        // Returns the parsed set, empty when nothing is stored, and makes it the new cache. The
        // caller gets the same Set object as the cache, so changes to it show in
        // getCoilInfoDataByCoilIdLocal lookups.
        String data = TcnShareUseData.getInstance().getOtherData(CoilInfoExtData.getColinInfoExtDataName(), "");
        Set<CoilInfoExtData> coilInfoExtDataSet = null;
        if (TextUtils.isEmpty(data)) {
            coilInfoExtDataSet = new HashSet<>();
        } else {
            coilInfoExtDataSet = gson.fromJson(data, new TypeToken<Set<CoilInfoExtData>>() {
            }.getType());
        }
        coilInfoExtDataList = coilInfoExtDataSet;
        return coilInfoExtDataSet;
    }

    /**
     * Every message is logged under the same fixed tag strings, whichever method calls it.
     */
    public void logX(String data) {
        TcnLog.getInstance().LoggerDebug("putMagnetronData", "putMagnetronData", "putMagnetronData", data);
    }

    public void importData() {

    }

    public void exportData() {

    }
}
