/*
 * Declares the Room queries for the commodity table on top of the shared BaseDao operations. Room
 * supplies the bodies of the annotated methods, while getTableName is a default method that
 * reports the call through LogPoint before returning the table name.
 */
package com.ys.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.Commodity;
import com.ys.db.model.CommodityWithDiscount;
import com.ys.db.model.CommodityWithSlotList;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Dao
public interface CommodityDao extends BaseDao<Commodity> {
    /**
     * Every query string below is built from this constant, which works because it is a
     * compile-time constant and so is allowed inside annotations.
     */
    String TABLE_NAME = "commodity";
    /**
     * Interface fields are static and final, so this static part is built once, when the interface
     * is initialized.
     */
    JoinPoint.StaticPart getTableNamePoint = createGetTableNamePoint();

    static JoinPoint.StaticPart createGetTableNamePoint() {
        Factory factory = new Factory("CommodityDao.java", CommodityDao.class);
        return factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.CommodityDao", "", "", "", "java.lang.String"),
                105);
    }

    @Override
    default String getTableName() {
        final JoinPoint _jp = Factory.makeJP(getTableNamePoint, this, this);
        LogPoint.aspectOf().afterOp(_jp);
        return TABLE_NAME;
    }

    @Query("DELETE FROM "+TABLE_NAME+" WHERE sku = :sku")
    int deleteCommodityBySku(String sku);

    @Query("DELETE FROM "+TABLE_NAME+" WHERE name = :name")
    int deleteCommodityByName(String name);

    @Query("SELECT * FROM "+TABLE_NAME+" WHERE id = :id limit 1")
    Commodity getById(int id);

    @Query("SELECT * FROM "+TABLE_NAME+" WHERE sku = :sku limit 1")
    Commodity getCommodityBySku(String sku);

    @Query("SELECT * FROM "+TABLE_NAME+" WHERE slot_no = :slotId limit 1")
    Commodity getCommodityBySlotId(int slotId);

    @Query("SELECT DISTINCT type FROM "+TABLE_NAME)
    List<String> getCommodityTypes();

    @Query("SELECT * FROM "+TABLE_NAME)
    List<CommodityWithDiscount> getCommodityWithDiscount();

    @Query("SELECT * FROM "+TABLE_NAME)
    List<CommodityWithSlotList> getCommodityWithSlotList();

    /**
     * LIKE adds no wildcards by itself; the caller supplies % or _, so passing %tea% matches any
     * type containing tea.
     */
    @Query("SELECT * FROM "+TABLE_NAME+" WHERE type like :type")
    List<Commodity> getCommodityByType(String type);
    @Query("SELECT * FROM "+TABLE_NAME+" WHERE name like :name")
    List<Commodity> getCommodityByName(String name);

    /**
     * One argument is compared with both columns, so a value equal to one row's sku and another
     * row's name returns both rows.
     */
    @Query("SELECT * FROM "+TABLE_NAME+" WHERE sku= :skuOrName OR name = :skuOrName")
    List<Commodity> getCommodityByNameOrSku(String skuOrName);

    /**
     * Uses the same caller-supplied LIKE pattern against both columns, with the result capped at
     * five rows.
     */
    @Query("SELECT * FROM "+TABLE_NAME+" WHERE sku like :skuOrName OR name like :skuOrName limit 5")
    List<Commodity> getCommodityLikeNameOrSku(String skuOrName);

}
