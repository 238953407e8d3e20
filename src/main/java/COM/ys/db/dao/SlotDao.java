/*
 * DAO contract for Slot rows in the slot table, extending BaseDao with lookups by id, key, sku,
 * door number, status and commodity type, joined views with commodity and slot extension data,
 * grouped queries, and single-column updates by slot id. getTableName reports each call to the
 * LogPoint aspect before returning the table name, using the static part methodPoint built when
 * the interface is initialised.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.Slot;
import com.ys.db.model.SlotWithCommodity;
import com.ys.db.model.SlotWithCommodityList;
import com.ys.db.model.SlotWithCommodityListAndSlotExt;
import com.ys.db.model.SlotWithSlotExt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface SlotDao extends BaseDao<Slot> {
    String TABLE_NAME = "slot";
    /**
     * Created once at interface initialisation and shared by every SlotDao implementation, so each
     * call reuses it.
     */
    JoinPoint.StaticPart methodPoint = createMethodPoint();

    static JoinPoint.StaticPart createMethodPoint() {
        Factory factory = new Factory("SlotDao.java", SlotDao.class);
        // The signature names getTableName on SlotDao with a String result, matching the default
        // method below.
        return factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.SlotDao", "", "", "", "java.lang.String"), 35);
    }

    @Override
    default String getTableName() {
        // Passes the DAO instance as both this and target, so the aspect can tell which
        // implementation was called.
        JoinPoint makeJP = Factory.makeJP(methodPoint, this, this);
        // Reports before returning, so a failure in the aspect stops the table name from being
        // returned.
        LogPoint.aspectOf().afterOp(makeJP);
        return TABLE_NAME;
    }

    @Override
    List<Slot> getAll();

    Slot getById(int id);

    /**
     * Several rows can match one key here, while getByKey below returns a single joined row.
     */
    List<SlotWithCommodity> getListByKey(String key);

    List<Slot> getSlotAvailableNotHideWithKey(String key);

    SlotWithCommodity getByKey(String key);

    List<Slot> getSlotListAvailable();

    List<Slot> getSlotListAvailableNotHide();

    List<SlotWithCommodity> getAvailableNotHideListByCommodityTypeHaveStock(String commodityType);

    List<SlotWithCommodity> getAvailableNotHideListByCommodityType(String commodityType);

    List<Slot> getAvailableNotHideListByExtensionFieldOneHaveStock(String extensionFieldOne);

    List<Slot> getAvailableNotHideListBySku(String sku);

    List<Slot> getSlotContainsKey(String key);

    List<Slot> getSlotAvailableNotHideWhichIdMoreThan(int id);

    SlotWithCommodity getSlotWithCommodity(String key);

    List<SlotWithCommodityList> getSlotWithCommodityList();

    List<SlotWithCommodity> getListBetween(int start, int end);

    List<SlotWithCommodity> getAllSlotWithCommodity();

    List<SlotWithCommodityListAndSlotExt> getSlotWithCommodityListAndSlotExt();

    List<SlotWithSlotExt> getSlotWithSlotExt();

    List<Slot> getSlotWithKeys();

    List<Slot> getSlotListByStatus(int status);

    List<SlotWithSlotExt> getSlotListOpened();

    List<Slot> getSlotListBySku(String sku);

    List<Slot> getSlotByCommoditySkuOrderBySlotId(String sku);

    List<Slot> getSlotByDoorNo(int doorNo);

    /**
     * Each update targets one slot by its id and changes a single column: status, commodity or
     * sync status.
     */
    int updateSlotStatus(int slotId, int status);

    int updateSlotCommodity(int slotId, String commodity);

    int updateSlotSyncStatus(int slotId, int syncStatus);

    int deleteSlotBySlotId(int slotId);

    Slot getSlotBySlotId(int slotId);

    /**
     * The three grouped queries differ only in the columns they group by: sku alone, sku with
     * commodity price, or sku with discount type.
     */
    List<Slot> getSlotGroupBySku();

    List<Slot> getSlotGroupBySkuAndCommodityPrice();

    List<Slot> getSlotGroupBySkuAndDiscountType();
}
