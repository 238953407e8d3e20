/*
 * Read and write layer over VendingDatabase that turns slot rows from the SlotDao queries into
 * fully filled SlotInfo objects, and turns order rows into OrderInfo objects carrying their order
 * commodities. Every slot query goes through createSlotInfoList and createSlotInfo, which make one
 * DAO lookup per related table for each slot, and all of this work runs on the calling thread. The
 * database handle is a static field set once when the class loads, and the single instance is
 * created on first use through a holder class.
 */
package com.ys.db.repository;

import android.content.Context;

import com.ys.db.VendingDatabase;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Order;
import com.ys.db.entity.OrderCommodity;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.model.OrderInfo;
import com.ys.db.model.SlotInfo;
import com.ys.db.model.SlotWithCommodity;
import com.ys.db.model.SlotWithSlotExt;

import java.util.ArrayList;
import java.util.List;

public class VendingRepository {
    protected static VendingDatabase vendingDatabase;
    public static Context context;

    static {
        // Runs once when the class is first loaded, before any instance exists, so every method
        // uses this one database handle.
        vendingDatabase = VendingDatabase.getInstance();
    }

    private VendingRepository() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstance call, and
     * class initialisation happens once even under concurrent calls, so no locking is needed.
     */
    private static class SingletonHolder {
        public static VendingRepository INSTANCE = new VendingRepository();
    }

    public static VendingRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public List<SlotInfo> getAllSlotInfo() {
        return createSlotInfoList(vendingDatabase.getSlotDao().getAll());
    }

    /**
     * Keeps the input order and size, and a null element becomes an empty SlotInfo rather than
     * being skipped.
     */
    protected List<SlotInfo> createSlotInfoList(List<Slot> slotList) {
        List<SlotInfo> slotInfoList = new ArrayList<>();
        for (Slot slot : slotList) {
            slotInfoList.add(createSlotInfo(slot));
        }
        return slotInfoList;
    }

    /**
     * Each slot costs up to seven lookups: the slot extension and the commodity, then the
     * commodity's extension, sub-commodity and discount only if the commodity exists, and finally
     * the liquid extension and the slot discount. For example, 10 slots that all have commodities
     * cost 70 queries on top of the list query, and a slot whose SKU matches no commodity costs 4.
     */
    private SlotInfo createSlotInfo(Slot slot) {
        SlotInfo slotInfo = new SlotInfo();
        // A null slot, such as the result of getSlotInfoBySlotId with an unknown id, produces a
        // SlotInfo with every field null rather than null itself.
        if (slot == null) {
            return slotInfo;
        }
        slotInfo.setSlot(slot);
        slotInfo.setSlotExt(vendingDatabase.getSlotExtDao().getSlotExtBySlotId(slot.slotId));
        Commodity commodity = vendingDatabase.getCommodityDao().getCommodityBySku(slot.commoditySku);
        slotInfo.setCommodity(commodity);
        // The commodity-dependent rows are fetched by the commodity's own sku and discount type,
        // so they stay null when the slot's SKU matches no commodity.
        if (commodity != null) {
            slotInfo.setCommonCommodityExt(vendingDatabase.getCommodityExtDao().getCommodityExtByCommoditySku(commodity.sku));
            slotInfo.setSubCommodity(vendingDatabase.getSubCommodityDao().getSubCommodityBySku(commodity.sku));
            slotInfo.setCommodityDiscount(vendingDatabase.getDiscountDao().getDiscountByType(commodity.discountType));
        }
        slotInfo.setSlotLiquidExt(vendingDatabase.getSlotLiquidExtDao().getBySlotId(slot.slotId));
        // The slot discount comes from the slot's own discount type, separately from the commodity
        // discount, so both can be set at once.
        slotInfo.setSlotDiscount(vendingDatabase.getDiscountDao().getDiscountByType(slot.discountType));
        return slotInfo;
    }

    public List<SlotInfo> getSlotInfoListBySku(String sku) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotListBySku(sku));
    }

    // 获取所有可用的货道信息
    public List<SlotInfo> getSlotInfoListAvailable() {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotListAvailable());
    }

    public List<SlotInfo> getSlotInfoListAvailableNotHide() {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotListAvailableNotHide());
    }

    public List<SlotInfo> getSlotInfoListByStatus(int status) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotListByStatus(status));
    }

    // 根据订单号获取订单信息
    public OrderInfo getOrderInfoByOrderId(String orderId) {
        // The order and its commodity rows are fetched by the same orderId in two separate
        // queries, so the commodity list is filled even when no order row exists.
        OrderInfo orderInfo = new OrderInfo();
        Order order = vendingDatabase.getOrderDao().getOrderByOrderId(orderId);
        List<OrderCommodity> orderCommodityList = vendingDatabase.getOrderCommodityDao().getOrderCommodityListByOrderId(orderId);
        orderInfo.setOrder(order);
        orderInfo.setOrderCommodityList(orderCommodityList);
        return orderInfo;
    }

    // 根据时间获取订单信息
    public List<OrderInfo> getOrderInfoListByDate(String startTime, String endTime) {
        List<OrderInfo> orderInfoList = new ArrayList<>();
        List<Order> orderList = vendingDatabase.getOrderDao().getOrderListByDate(startTime, endTime);
        // Each order needs its own commodity query, so N orders in the date range cost N + 1
        // queries.
        for (Order order : orderList) {
            OrderInfo orderInfo = new OrderInfo();
            List<OrderCommodity> orderCommodityList = vendingDatabase.getOrderCommodityDao().getOrderCommodityListByOrderId(order.orderId);
            orderInfo.setOrder(order);
            orderInfo.setOrderCommodityList(orderCommodityList);
            orderInfoList.add(orderInfo);
        }
        return orderInfoList;
    }

    // 清除时间段内的订单及关联订单
    public void deleteOrderInfoByDate(String startTime, String endTime) {
        // Orders are removed one at a time: each order row first, then its commodity rows matched
        // by the order's orderId.
        List<Order> orderList = vendingDatabase.getOrderDao().getOrderListByDate(startTime, endTime);
        for (Order order : orderList) {
            vendingDatabase.getOrderDao().delete(order);
            vendingDatabase.getOrderCommodityDao().deleteOrderCommodityOrderId(order.orderId);
        }
    }


    public List<SlotInfo> getSlotInfoByDoorNo(int doorNo) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotByDoorNo(doorNo));
    }

    /**
     * Writes the new weight into the slot's common extension and saves it through the extension
     * DAO's insert, returning that call's result. It returns 0 and writes nothing when the slot or
     * its extension row is missing.
     */
    public long updateSlotWeightById(int weight, int slotId) {
        Slot slot = vendingDatabase.getSlotDao().getSlotBySlotId(slotId);
        if (slot == null) return 0;
        SlotCommonExt slotCommonExt = vendingDatabase.getSlotExtDao().getSlotExtBySlotId(slot.slotId);
        if (slotCommonExt == null) return 0;
        slotCommonExt.weight = weight;
        return vendingDatabase.getSlotExtDao().insert(slotCommonExt);
    }

    public SlotInfo getSlotInfoBySlotId(int slotId) {
        return createSlotInfo(vendingDatabase.getSlotDao().getSlotBySlotId(slotId));
    }

    public List<SlotInfo> getSlotInfoWithKeys() {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotWithKeys());
    }

    public List<SlotInfo> getSlotInfoLikeKey(String key) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotContainsKey(key));
    }

    public List<SlotInfo> getSlotInfoOpened() {
        // Only the slot part of each SlotWithSlotExt is kept. The attached extension is dropped
        // and fetched again inside createSlotInfo along with the other related rows.
        List<SlotWithSlotExt> slotExtList = VendingDatabase.getInstance().getSlotDao().getSlotListOpened();
        List<Slot> slotList = new ArrayList<>();
        for (SlotWithSlotExt slotExt : slotExtList) {
            slotList.add(slotExt.slot);
        }
        return createSlotInfoList(slotList);
    }

    // 获取 id 大于指定值的可用且未隐藏的货道信息
    public List<SlotInfo> getSlotInfoAvailableNotHideMoreThan(int slotId) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotAvailableNotHideWhichIdMoreThan(slotId));
    }

    // 获取可用、未隐藏并且包含关键字的货道信息
    public List<SlotInfo> getSlotInfoAvailableNotHideWithKey(String key) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotAvailableNotHideWithKey(key));
    }

    public List<SlotInfo> getSlotInfoGroupBySku() {
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotGroupBySku());
    }

    // 根据 SKU 获取可用且未隐藏的货道信息
    public List<SlotInfo> getAvailableNotHideListBySku(String sku) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getAvailableNotHideListBySku(sku));
    }

    // 根据扩展字段一获取有库存的货道信息
    public List<SlotInfo> getAvailableNotHideListByExtensionFieldOneHaveStock(String extensionField1) {
        return createSlotInfoList(vendingDatabase.getSlotDao().getAvailableNotHideListByExtensionFieldOneHaveStock(extensionField1));
    }

    // 根据商品类型获取有库存的货道信息
    public List<SlotInfo> getAvailableNotHideListByCommodityTypeHaveStock(String commodityType) {
        List<SlotInfo> slotInfoList = new ArrayList<>();
        // These commodity-type queries return SlotWithCommodity pairs, so only getSlot() is used
        // and createSlotInfo looks the commodity up again. The loop does the same as
        // createSlotInfoList.
        List<SlotWithCommodity> slotWithCommodityList = vendingDatabase.getSlotDao().getAvailableNotHideListByCommodityTypeHaveStock(commodityType);
        for (SlotWithCommodity slotWithCommodity : slotWithCommodityList) {
            slotInfoList.add(createSlotInfo(slotWithCommodity.getSlot()));
        }
        return slotInfoList;
    }

    // 根据商品类型获取
    public List<SlotInfo> getAvailableNotHideListByCommodityType(String commodityType) {
        List<SlotInfo> slotInfoList = new ArrayList<>();
        List<SlotWithCommodity> slotWithCommodityList = vendingDatabase.getSlotDao().getAvailableNotHideListByCommodityType(commodityType);
        for (SlotWithCommodity slotWithCommodity : slotWithCommodityList) {
            slotInfoList.add(createSlotInfo(slotWithCommodity.getSlot()));
        }
        return slotInfoList;
    }

    public List<SlotInfo> getSlotInfoGroupBySkuAndCommodityPrice() {
        // The DAO query decides the grouping and ordering; this method only expands each returned
        // slot.
        return createSlotInfoList(vendingDatabase.getSlotDao().getSlotGroupBySkuAndCommodityPrice());
    }
}
