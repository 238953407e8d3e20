/*
 * Holds the static bodies of OrderCommodityDao's getTableName and two Object-typed insert
 * overloads, each taking the DAO as _this. getTableName logs through LogPoint and returns the
 * constant, while the inserts cast and forward to the typed overloads.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.OrderCommodity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Static bodies of the interface's default methods
public final class OrderCommodityDao$_CC {

    public static String $default$getTableName(OrderCommodityDao _this) {
        JoinPoint joinPoint = Factory.makeJP(OrderCommodityDao.ajc$tjp_0, _this, _this);
        LogPoint.aspectOf().afterOp(joinPoint);
        return OrderCommodityDao.TABLE_NAME;
    }

    public static long $default$insert(OrderCommodityDao _this, Object t) {
        return _this.insert((OrderCommodity) t);
    }

    /**
     * The cast checks the array's runtime type, so an Object[] that holds only OrderCommodity
     * elements still throws ClassCastException.
     */
    public static long[] $default$insert(OrderCommodityDao _this, Object[] t) {
        return _this.insert((OrderCommodity[]) t);
    }
}
