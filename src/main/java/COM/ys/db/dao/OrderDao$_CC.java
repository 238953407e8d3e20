/*
 * Holds the static bodies of OrderDao's getTableName and Object-typed insert overloads, each
 * taking the DAO as _this: getTableName logs via LogPoint and returns the constant, while the
 * inserts cast to Order and forward.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.Order;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Static bodies of the interface's default methods
public final class OrderDao$_CC {

    public static String $default$getTableName(OrderDao _this) {
        JoinPoint joinPoint = Factory.makeJP(OrderDao.ajc$tjp_0, _this, _this);
        LogPoint.aspectOf().afterOp(joinPoint);
        return OrderDao.TABLE_NAME;
    }

    public static long $default$insert(OrderDao _this, Object t) {
        return _this.insert((Order) t);
    }

    public static long[] $default$insert(OrderDao _this, Object[] t) {
        return _this.insert((Order[]) t);
    }
}
