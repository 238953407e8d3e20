/*
 * Room DAO for the commodity_common_ext table that reuses BaseDao's generic operations and gives
 * its table name through getTableName.
 */
package com.ys.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ys.db.entity.CommodityCommonExt;

@Dao
public interface CommodityCommonExtDao extends BaseDao<CommodityCommonExt>{
    @Override
    default String getTableName(){
        return TABLE_NAME;
    }
    String TABLE_NAME="commodity_common_ext";

    /**
     * When several rows share the sku, Room returns only the first one by ascending number, and it
     * returns null when no row matches.
     */
    @Query("select * from "+TABLE_NAME+" where skuId = :commoditySku order by number asc")
    CommodityCommonExt getCommodityExtByCommoditySku(String commoditySku);
}
