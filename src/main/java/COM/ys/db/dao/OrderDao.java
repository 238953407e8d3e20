/*
 * Declares the data-access contract for Order entities on top of BaseDao. Besides the typed insert
 * overloads, it declares reads returning Order entities, lists of them or OrderInfo model objects,
 * plus update, count and delete methods returning int, most of them taking an order id string.
 * ajc$tjp_0 is created once when the interface initializes, and OrderDao$_CC uses it to log
 * getTableName.
 */
package com.ys.db.dao;

import com.ys.db.entity.Order;
import com.ys.db.model.OrderInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface OrderDao extends BaseDao<Order> {
    String TABLE_NAME = "order_info";
    JoinPoint.StaticPart ajc$tjp_0 = begin$ajc$tjp_0();

    static JoinPoint.StaticPart begin$ajc$tjp_0() {
        Factory factory = new Factory("OrderDao.java", OrderDao.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1","getTableName","com.ys.db.dao.OrderDao","","","","java.lang.String"),42);
    }

    /**
     * The single and varargs overloads are the typed targets that OrderDao$_CC forwards its Object
     * arguments to.
     */
    long insert(Order order);

    @Override
    List<Long> insert(List<Order> orders);

    long[] insert(Order... orders);

    @Override
    String getTableName();

    int updateOrderStatusByOrderId(String orderId, int orderStatus);

    int updateOrderPayStatusByOrderId(String orderId, int payStatus);

    int updateOrderShipStatusByOrderId(String orderId, int shipStatus);

    Order getOrderByOrderId(String orderId);

    Order getOrderByTransactionId(String transactionId);

    Order getOrderLikeOrderId(String orderId);

    List<Order> getOrderListByDate(String startDate, String endDate);


    /**
     * These reads return the model type OrderInfo rather than the Order entity that insert takes.
     */
    List<OrderInfo> getOrderInfoAll();

    List<OrderInfo> getOrderInfoByStatus(int status);

    OrderInfo getOrderInfoByOrderId(String orderId);

    OrderInfo getOrderInfoByExtensionField(String extension);

    int getCommodityCount(String orderId);

    int getCommodityCountByShipStatus(String orderId, int shipStatus);

    int deleteOrderByOrderId(String orderId);

    int deleteOrderByDateAndStatus(String startDate, String endDate, int orderStatus);

}
