/*
 * Routes the app's database calls through one shared object that picks between two SQLite helper
 * classes. The constructor reads the MQTT V3 setting from TcnShareUseData once and stores it in
 * isMqttV3. Each method then checks that flag and passes its arguments unchanged to either
 * TcnSQLiteOpenHelper or OldTcnSQLOpenHelper, returning that helper's result as is. The WM coil
 * methods are the exception and use the old helper whatever the flag says. Callers must get the
 * object through getInstance, and because the flag is never read again, the chosen helper stays
 * fixed for the life of the instance.
 */
package com.tallanor.sql.sqlite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 数据库管理类--包含大部分数据库的操作函数
 *
 */
public class YsDatabase {

    /**
     * The single shared instance. getInstance creates it on first use and never replaces or clears
     * it.
     */
    private static YsDatabase sInstance;
    /**
     * Passed to the helper's getInstance on every call. It is the context given to the first
     * getInstance call; contexts passed in later calls are ignored.
     */
    private Context mContext;
    /**
     * Chooses the helper: true sends calls to TcnSQLiteOpenHelper and false sends them to
     * OldTcnSQLOpenHelper. Only the constructor sets it.
     */
    private boolean isMqttV3 = false;



    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, run while holding the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static YsDatabase getInstance(Context c) {
        if (sInstance == null) {
            synchronized (YsDatabase.class) {
                if (sInstance == null) {
                    sInstance = new YsDatabase(c);
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to get an object. The storage choice is read only
     * here, so TcnShareUseData must hold the right MQTT V3 setting before the first getInstance
     * call; changing that setting later does not move this instance to the other helper.
     */
    private YsDatabase(Context c) {
        this.mContext = c;
        this.isMqttV3 = TcnShareUseData.getInstance().isMqttV3();
    }


    /**
     * Returns the chosen helper's own update check; this class adds no logic of its own.
     */
    public boolean isHasSQUpdae() {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).isHasSQUpdae();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).isHasSQUpdae();
        }
    }

    /**
     * Uses the same dispatch as isHasSQUpdae, but asks the chosen helper about its error state.
     */
    public boolean isHasSQErr() {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).isHasSQErr();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).isHasSQErr();
        }
    }

    /**
     * 插入指定表数据
     *
     * @param tableName
     * @param contentValues
     * @return error:false
     */
    public boolean insertData(String tableName, ContentValues contentValues) {
        // The table name and values go through without any check here, so an unknown table or
        // column shows up only in the helper's boolean result.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).insertData(tableName,contentValues);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).insertData(tableName,contentValues);
        }
    }

    /**
     * 清空指定货道的信息
     *
     * @param id
     * @return 0:error
     */
    public int deleteSlotNo(int id) {
        // The int returned is whatever count the chosen helper reports for clearing that slot id.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteSlotNo("Coil_info", id);
        } else {
            // Both helpers take the table name as an argument, so "Coil_info" is written here. If
            // that table is renamed, this literal has to change as well.
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteSlotNo("Coil_info", id);
        }
    }

    /**
     * 更新指定表数据
     *
     * @param tableName     表名
     * @param contentValues 更新数据
     * @param id
     * @return
     */
    public boolean updateData(String tableName, ContentValues contentValues, int id) {
        // Only the id picks the row; contentValues holds the new column values. The boolean comes
        // straight from the helper.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).updateData(tableName, contentValues, id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).updateData(tableName, contentValues, id);
        }
    }

    /**
     * Removes rows by numeric id. The overload below takes a where-clause string instead, and both
     * return the helper's count.
     */
    public int deleteData(String tableName, int id) {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteData(tableName, id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteData(tableName, id);
        }
    }
    /**
     * 删除指定表数据
     *
     * @param tableName   表名
     * @param whereClause 查询条件
     * @return 删除的数量
     */
    public int deleteData(String tableName, String whereClause) {
        // The where clause goes over as one string with no separate argument array, so any values
        // it compares against must already be written into the text.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteData(tableName, whereClause);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteData(tableName, whereClause);
        }
    }

    /**
     * 修改广告的状态
     *
     * @param status
     * @param fileName
     * @return
     */
    public boolean updateAdvert(String status, ContentValues contentValues,
                                String fileName) {
        // The status, new values and file name all go to the helper together. updateAdvertByName
        // below has the same parameters and differs only in which helper method it calls.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).updateAdvert(status, contentValues, fileName);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).updateAdvert(status, contentValues, fileName);
        }
    }


    public boolean updateAdvertByName(String status, ContentValues contentValues,
                                      String fileName) {
        // Same dispatch as updateAdvert, but calls the helper's ByName update.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).updateAdvertByName(status, contentValues, fileName);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).updateAdvertByName(status, contentValues, fileName);
        }

    }


    /**
     * Returns the helper's count of advert rows removed for this status and file name.
     */
    public int deleteAdvert(String status, String fileName) {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteAdvert(status, fileName);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteAdvert(status, fileName);
        }
    }


    /**
     * Same parameters as deleteAdvert; only the helper method called differs.
     */
    public int deleteAdvertByName(String status, String fileName) {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteAdvertByName(status, fileName);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteAdvertByName(status, fileName);
        }
    }

    /**
     * 根据货道编号获取货道详细信息
     *
     * @param coilId 货道编号
     * @return
     */
    public Coil_info queryCoilInfo(int coilId) {
        // Looks up one coil by its number. The helper decides what comes back when no row matches.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilInfo(coilId);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilInfo(coilId);
        }
    }

    public WM_Coil_info queryWMCoilInfo(int coilId) {
        // Both branches call OldTcnSQLOpenHelper, so WM coil lookups read through the old helper
        // even when isMqttV3 is true.
        if(isMqttV3) {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryWMCoilInfo(coilId);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryWMCoilInfo(coilId);
        }
    }

    /**
     * 根据货道类型（row,col）获取货道详细信息
     *
     * @param row
     * @param col
     * @return
     */
    public Coil_info queryCoilInfoFromRowAndCol(int row, int col) {
        // Passes row and col in the same order the caller gave them.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilInfoFromRowAndCol(row,col);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilInfoFromRowAndCol(row,col);
        }
    }

    /**
     * 根据按键编号获取指定的货道信息
     *
     * @param key 按键编号
     * @return
     */
    public List<Coil_info> queryKeyCoilInfo(int key) {
        // Returns the list of coils the helper finds for this key number, not a single coil.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryKeyCoilInfo(key);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryKeyCoilInfo(key);
        }
    }

    /**
     * 根据按键编号自动生成用于商品查询的可用的货道信息
     *
     * @return
     */
    public List<Coil_info> queryAliveCoil() {
        // The list comes from the chosen helper; no filtering or sorting is added here.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAliveCoil();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveCoil();
        }
    }

    /**
     * Has no flag check at all, so alive WM coils always come from OldTcnSQLOpenHelper.
     */
    public List<WM_Coil_info> queryAliveWMCoil() {
        return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveWMCoil();
    }

    /**
     * 根据按键编号自动生成用于商品查询的总的货道信息
     *
     * @return
     */
    public List<Coil_info> queryCoilAll() {
        // Returns the chosen helper's full coil list, unlike queryAliveCoil above.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilAll();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilAll();
        }
    }

    public List<WM_Coil_info> queryWMCoilAll() {
        // Both branches call the same old-helper method, so the result does not depend on
        // isMqttV3.
        if(isMqttV3) {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveWMCoil();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveWMCoil();
        }
    }

    /**
     * 根据按键编号自动生成用于商品查询的总的货道信息（打开门状态）
     *
     * @return
     */
    public List<Coil_info> queryOpendCoil() {
        // Routed like queryCoilAll, but calls the helper's open-door variant.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryOpendCoil();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryOpendCoil();
        }
    }

    /**
     * 从Coil_info表中查询除key_ref_id映射的货道外的所有货道
     *
     * @return
     */
    public List<Coil_info> queryCoilListExceptKey() {
        // The exclusion of key-mapped coils is done by the helper; this method only chooses which
        // helper to use.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilListExceptKey();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilListExceptKey();
        }
    }

    /**
     * 根据Key_info表id映射货道进行查询
     *
     * @param id 映射哪个
     * @return
     */
    public List<Coil_info> queryKeyMapCoilList(int id) {
        // The id is passed through unchanged and the helper resolves it to the mapped coils.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryKeyMapCoilList(id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryKeyMapCoilList(id);
        }
    }

    /**
     * 获取所有的按照code升序排序的货道信息列表
     *
     * @return
     */
    public List<Coil_info> queryCoilByCode() {
        // The order of this no-argument overload comes from the helper, not from any sorting here.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilByCode();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilByCode();
        }
    }

    /**
     * 根据按键获取货道列表
     *
     * @return
     */
    public List<Coil_info> queryCoilByCode(String code) {
        // Unlike the no-argument overload above, this one narrows the list to the given code
        // string.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilByCode(code);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilByCode(code);
        }
    }

    /**
     * 根据code获取可用的货道
     *
     * @param code
     * @return
     */
    public Coil_info queryCoilInfoAvailable(String code) {
        // Returns one coil rather than a list; if several coils match the code, the helper decides
        // which one is returned.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilInfoAvailable(code);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilInfoAvailable(code);
        }
    }

    /**
     * 根据param1获取可用的货道
     *
     * @param param1
     * @return
     */
    public Coil_info queryCoilInfoAvailableFromParam1(String param1) {
        // Same lookup shape as queryCoilInfoAvailable, but it matches on param1 instead of code.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilInfoAvailableFromParam1(param1);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilInfoAvailableFromParam1(param1);
        }
    }


    /**
     * @param code
     * @return
     */
    public Coil_info queryCoilInfoAvailableNotFault(String code) {
        // Another single-coil lookup by code. It calls a separate helper method from
        // queryCoilInfoAvailable, so the two can return different coils for the same code.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilInfoAvailableNotFault(code);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilInfoAvailableNotFault(code);
        }
    }

    /**
     * Returns one available coil for the given type string, chosen by the helper.
     */
    public Coil_info queryCoilInfoAvailableByType(String a_type) {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilInfoAvailableByType(a_type);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilInfoAvailableByType(a_type);
        }
    }

    /**
     * 查询数据库Type列表
     *
     * @param type
     * @return
     */
    public List<Coil_info> queryAliveType(String type) {
        // Returns a list of coils for the given type, as built by the helper.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAliveType(type);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveType(type);
        }
    }

    /**
     * 查询数据库除了指定Type的列表
     *
     * @param type
     * @return
     */
    public List<Coil_info> queryAliveExceptType(List<String> type) {
        // The excluded types are passed as a whole list. An empty or null list goes to the helper
        // unchanged.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAliveExceptType(type);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveExceptType(type);
        }
    }

    /**
     * 货道修改类型 delete_type:需要删除的type
     *
     * @param type
     */
    public void deleteType(String type) {
        // Returns nothing, so callers cannot tell from here whether any rows were changed.
        if(isMqttV3) {
            com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteType(type);
        } else {
            OldTcnSQLOpenHelper.getInstance(mContext).deleteType(type);
        }

    }

    /**
     * 货道修改类型 delete_type:需要删除的type modify_type_from:修改前type modify_type_to:修改后的type
     *
     * @param type
     * @param goods_id
     * @param goods_type_name
     */
    public void modifyType(int type, int goods_id, String goods_type_name) {
        // All three values go to the helper in the same order; like deleteType, there is no result
        // to check.
        if(isMqttV3) {
            com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).modifyType(type, goods_id, goods_type_name);
        } else {
            OldTcnSQLOpenHelper.getInstance(mContext).modifyType(type, goods_id, goods_type_name);
        }

    }

    /**
     * 货道类型列表
     *
     * @param coil_infos
     * @return
     */
    public List<String> getAllType(List<Coil_info> coil_infos) {
        // Works from a coil list the caller supplies rather than reading the table, so the types
        // returned depend on that list.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).getAllType(coil_infos);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).getAllType(coil_infos);
        }
    }

    /**
     * 查询商品信息表所有数据
     *
     * @return
     */
    public List<Goods_info> queryGoodsInfoAll() {
        // Returns every goods row, unlike queryGoodsInfoAlive below.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryGoodsInfoAll();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryGoodsInfoAll();
        }
    }

    /**
     * 查询商品信息表中可用的数据
     *
     * @return
     */
    public List<Goods_info> queryGoodsInfoAlive() {
        // Same routing as queryGoodsInfoAll, but calls the helper's alive-only query.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryGoodsInfoAlive();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryGoodsInfoAlive();
        }
    }

    /**
     * 根据商品id号获取GoodsInfo
     *
     * @param id 商品id
     * @return
     */
    public Goods_info queryGoodsInfo(int id) {
        // Numeric-id overload. The String overload below is routed the same way.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryGoodsInfo(id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryGoodsInfo(id);
        }
    }

    /**
     * 根据商品id号获取GoodsInfo
     *
     * @param id 商品id号
     * @return
     */
    public Goods_info queryGoodsInfo(String id) {
        // The String id is not parsed or checked here before it reaches the helper.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryGoodsInfo(id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryGoodsInfo(id);
        }
    }

    /**
     * 获取广告数据
     *
     * @return
     */
    public List<AdvertInfo> queryAdvert() {
        // Returns the advert list through the chosen helper's no-argument query.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAdvert();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAdvert();
        }
    }

    /**
     * 获取广告数据
     *
     * @return
     */
    public List<AdvertInfo> queryAdvertAll() {
        // Same routing as queryAdvert, but calls the helper's All query.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAdvertAll();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAdvertAll();
        }
    }

    /**
     * 根据广告id获取广告
     *
     * @param id
     * @return
     */
    public AdvertInfo queryAdvert(String id) {
        // String-id overload of queryAdvert that returns a single AdvertInfo instead of a list.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAdvert(id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAdvert(id);
        }
    }

    /**
     * 根据广告名称获取广告
     *
     * @param name
     * @return
     */
    public AdvertInfo queryAdvertByFileName(String name) {
        // Looks up one advert by file name through the chosen helper.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAdvertByFileName(name);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAdvertByFileName(name);
        }
    }

    /**
     * 根据按键编号获取按键信息
     *
     * @param id 按键编号
     * @return
     */
    public Key_info queryKeyInfo(int id) {
        // Returns the single Key_info for this key number, as resolved by the helper.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryKeyInfo(id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryKeyInfo(id);
        }
    }

    /**
     * 根据按键id获取货道列表
     *
     * @param keyid 货道对应id
     * @return
     */
    public List<Coil_info> queryCoilsInfo(int keyid) {
        // Returns the coils for a key id, as a list.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryCoilsInfo(keyid);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryCoilsInfo(keyid);
        }
    }

    // 判断是否为合法数字
    public boolean isDigital(String value) {
        // The length check is needed because the pattern uses *, which on its own would also match
        // an empty string. The method accepts only strings made entirely of the ASCII digits 0 to
        // 9. For example, "123" gives true, while "", "12a", "-1" and "1.5" each give false. The
        // pattern is compiled again on every call.
        return value != null && value.length() >= 1
                && Pattern.compile("^[0-9]*$").matcher(value).matches();
    }

    /**
     * 获取按键数据
     *
     * @return
     */
    public List<Key_info> queryAliveKey() {
        // Returns the key list from the chosen helper.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAliveKey();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveKey();
        }
    }

    /**
     * 获取按键数据（过滤不使用）
     *
     * @return
     */
    public List<Key_info> queryAliveKeyAll() {
        // Only calls queryAliveKey, so both methods return the same list and go through a single
        // flag check.
        return queryAliveKey();
    }

    /**
     * Returns the helper's total sell count for alive coils as an int.
     */
    public int queryAliveCoilSellTotalCount() {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAliveCoilSellTotalCount();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveCoilSellTotalCount();
        }
    }

    /**
     * The helper returns the amount as a String, not a number, so callers must parse it
     * themselves.
     */
    public String queryAliveCoilSellAmount() {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAliveCoilSellAmount();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAliveCoilSellAmount();
        }
    }

    /**
     * Raw pass-through of a query: table, columns, selection with its arguments, groupBy, orderBy
     * and limit, in that order, with no having argument. The Cursor returned belongs to the
     * caller, who should close it when done.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String orderBy,String limit) {

        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).query(table,columns,selection,selectionArgs,groupBy,orderBy,limit);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).query(table,columns,selection,selectionArgs,groupBy,orderBy,limit);
        }

    }

    /**
     * Clears coil data through the chosen helper; nothing is returned to confirm the result.
     */
    public void cleanCoilInfo() {
        if(isMqttV3) {
            com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).cleanCoilInfo();
        } else {
            OldTcnSQLOpenHelper.getInstance(mContext).cleanCoilInfo();
        }
    }

    /**
     * Returns every feeding statistics record from the chosen helper.
     */
    public List<FeedingStatisticsMaterial> queryAllFeedingStatistics(){
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryAllFeedingStatistics();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryAllFeedingStatistics();
        }
    }


    /**
     * The enter_number string goes to the helper unchanged to filter the feeding statistics.
     */
    public  List<FeedingStatisticsMaterial> queryfindTYPEFeedingStatistics(String enter_number){
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryfindTYPEFeedingStatistics(enter_number);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryfindTYPEFeedingStatistics(enter_number);
        }
    }

    /**
     * Unlike the other methods it is package-private, so only classes in this package can call it.
     * It hands the cursor to the chosen helper to build one FeedingStatisticsMaterial.
     */
    FeedingStatisticsMaterial getFeedingStatisticsMaterial(Cursor cursor){
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).getFeedingStatisticsMaterial(cursor);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).getFeedingStatisticsMaterial(cursor);
        }
    }


    /**
     * Returns a single record for this numeric id rather than a list.
     */
    public FeedingStatisticsMaterial queryfindIdFeedingStatistics(int static_id){
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).queryfindIdFeedingStatistics(static_id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).queryfindIdFeedingStatistics(static_id);
        }
    }


    /**
     * 删除原材料的
     *
     * @param tableName
     * @param id
     * @return
     */
    public int deleteMaterialByName(String tableName, String id){
        // Although it is named id, the second argument is a String; it goes to the helper together
        // with the table name.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteMaterialByName(tableName,id);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteMaterialByName(tableName,id);
        }
    }


    /**
     * 根据id删除订单事务
     *
     * @param orderId
     * @return
     */
    public int deleteOrderTransactionById(String orderId) {
        // Returns the helper's count of removed order transactions for this order id.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteOrderTransactionById(orderId);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteOrderTransactionById(orderId);
        }
    }

    /**
     * The caller names the table, and the String goes through as orderId unchanged.
     */
    public int deleteOrderTransactionByDate(String tablename,String orderId){
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).deleteOrderTransactionByDate(tablename,orderId);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).deleteOrderTransactionByDate(tablename,orderId);
        }
    }

    /**
     * 修改订单事务的状态
     *
     * @param orderId
     * @param newFlag
     * @return
     */
    public boolean updateOrderTransaction(String tableName,String orderId, String columnName,int newFlag, long time) {
        // The caller names both the table and the column to set, so one method can update
        // different flags. The time value goes along with newFlag.
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).updateOrderTransaction(tableName,orderId,columnName,newFlag,time);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).updateOrderTransaction(tableName,orderId,columnName,newFlag,time);
        }
    }

    /**
     * Returns the one OrderTransaction the helper finds for this order id.
     */
    public OrderTransaction getOrderTransactionById(String orderId) {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).getOrderTransactionById(orderId);
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).getOrderTransactionById(orderId);
        }
    }

    /**
     * Returns the list of alive coils from the chosen helper. It calls a separate helper method
     * from queryAliveCoil.
     */
    public List<Coil_info> getAllAliveCoil() {
        if(isMqttV3) {
            return com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper.getInstance(mContext).getAllAliveCoil();
        } else {
            return OldTcnSQLOpenHelper.getInstance(mContext).getAllAliveCoil();
        }
    }
}
