/*
 * Declares the data-access contract for OrderTransaction entities on BaseDao: single and varargs
 * typed inserts, reads returning one entity or a list, and delete methods returning int. ajc$tjp_0
 * is built once at interface initialization, and OrderTransactionDao$_CC uses it to log
 * getTableName.
 */
package com.ys.db.dao;

import com.ys.db.entity.OrderTransaction;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface OrderTransactionDao extends BaseDao<OrderTransaction> {
    String TABLE_NAME = "order_transaction";
    JoinPoint.StaticPart ajc$tjp_0 = begin$ajc$tjp_0();

    static JoinPoint.StaticPart begin$ajc$tjp_0() {
        Factory factory = new Factory("OrderTransactionDao.java", OrderTransactionDao.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1","getTableName","com.ys.db.dao.OrderTransactionDao","","","","java.lang.String"),37);
    }

    /**
     * These two overloads are the typed targets of the forwarding inserts in
     * OrderTransactionDao$_CC.
     */
    long insert(OrderTransaction orderTransaction);

    long[] insert(OrderTransaction... orderTransactions);

    @Override
    String getTableName();

    OrderTransaction getOrderTransactionByTransactionId(String transactionId);

    /**
     * This is the only read that takes no argument.
     */
    OrderTransaction getLatestOrderTransaction();

    List<OrderTransaction> getOrderTransactionByDate(String startTime, String endTime);

    int deleteByTransactionId(String transactionId);

    int deleteOrderTransactionByDate(String startTime, String endTime);
}
