/*
 * Holds the static bodies of OrderTransactionDao's getTableName and Object-typed insert overloads,
 * with the DAO passed as _this. getTableName logs through LogPoint and returns the constant, while
 * the inserts cast and forward to the typed overloads.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.OrderTransaction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Static bodies of the interface's default methods
public final class OrderTransactionDao$_CC {

    public static String $default$getTableName(OrderTransactionDao _this) {
        JoinPoint joinPoint = Factory.makeJP(OrderTransactionDao.ajc$tjp_0, _this, _this);
        LogPoint.aspectOf().afterOp(joinPoint);
        return OrderTransactionDao.TABLE_NAME;
    }

    public static long $default$insert(OrderTransactionDao _this, Object t) {
        return _this.insert((OrderTransaction) t);
    }

    /**
     * The array cast checks the runtime array type, not its elements, so an Object[] of
     * OrderTransaction values throws ClassCastException.
     */
    public static long[] $default$insert(OrderTransactionDao _this, Object[] t) {
        return _this.insert((OrderTransaction[]) t);
    }
}
