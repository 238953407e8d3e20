package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Order;
import com.ys.db.entity.OrderCommodity;

import java.util.List;

/**
 * An order_info row with the order_commodity rows that share its order_id.
 */
public class OrderInfo {
    @Embedded
    public Order order;

    @Relation(
            parentColumn = "order_id",
            entityColumn = "order_id"
    )
    public List<OrderCommodity> orderCommodityList;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<OrderCommodity> getOrderCommodityList() {
        return orderCommodityList;
    }

    public void setOrderCommodityList(List<OrderCommodity> orderCommodityList) {
        this.orderCommodityList = orderCommodityList;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "order=" + order +
                ", orderCommodityList=" + orderCommodityList +
                '}';
    }
}
