/*
 * Room result type that pairs one order with its transaction record. The Order columns are read
 * directly from the query row, and Room then finds the OrderTransaction whose order_id equals the
 * order's order_id, leaving the field null when there is none. The public fields and the getter
 * and setter pairs use the same storage.
 */
package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Order;
import com.ys.db.entity.OrderTransaction;

public class OrderWithTransaction {
    @Embedded
    public Order order;

    @Relation(
            parentColumn = "order_id",
            entityColumn = "order_id"
    )
    public OrderTransaction orderTransaction;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public OrderTransaction getOrderTransaction() {
        return orderTransaction;
    }

    public void setOrderTransaction(OrderTransaction orderTransaction) {
        this.orderTransaction = orderTransaction;
    }

    @Override
    public String toString() {
        return "OrderWithTransaction{" +
                "order=" + order +
                ", orderTransaction=" + orderTransaction +
                '}';
    }
}
