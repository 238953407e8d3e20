/*
 * Declares the data-access contract for OrderCommodity entities on top of BaseDao. Besides the
 * typed insert overloads, it declares reads returning single entities, lists or an int count, and
 * update and delete methods returning int, most of them taking an order id string or an int
 * status. ajc$tjp_0 is built once when the interface initializes, and OrderCommodityDao$_CC uses
 * it to log each getTableName call.
 */
package com.ys.db.dao;

import com.ys.db.entity.OrderCommodity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface OrderCommodityDao extends BaseDao<OrderCommodity> {
    String TABLE_NAME = "order_commodity";
    /**
     * Interface fields are implicitly static and final, so begin$ajc$tjp_0 runs once, at interface
     * initialization.
     */
    JoinPoint.StaticPart ajc$tjp_0 = begin$ajc$tjp_0();

    static JoinPoint.StaticPart begin$ajc$tjp_0() {
        Factory factory = new Factory("OrderCommodityDao.java", OrderCommodityDao.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1","getTableName","com.ys.db.dao.OrderCommodityDao","","","","java.lang.String"),27);
    }

    /**
     * The single and varargs overloads are the typed targets that OrderCommodityDao$_CC forwards
     * its Object-typed arguments to.
     */
    long insert(OrderCommodity orderCommodity);

    @Override
    List<Long> insert(List<OrderCommodity> orderCommodities);

    long[] insert(OrderCommodity... orderCommodities);

    @Override
    String getTableName();

    List<OrderCommodity> getOrderCommodityListByOrderId(String orderId);

    OrderCommodity getOrderCommodityByDeliveryId(String deliveryId);

    List<OrderCommodity> getOrderCommodityListNotEqualsShipStatus(int shipStatus);

    int getCountByShipStatus(int shipStatus);

    OrderCommodity getBySlotIdAndShipStatus(int slotId, int shipStatus);

    OrderCommodity getByCommoditySkuAndShipStatus(String commoditySku, int shipStatus);

    List<OrderCommodity> getOrderCommodityListByShipStatus(int shipStatus);

    int updateOrderCommodityShipStatus(String orderId, int shipStatus);

    int updateOrderCommodityShipStatusAndFaultCode(String orderId, int shipStatus, int faultCode);

    int deleteOrderCommodityOrderId(String orderId);

}
