/*
 * Declares the Room queries for the discount table over the shared BaseDao operations, with
 * getTableName logging through LogPoint before returning the table name.
 */
package com.ys.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.Discount;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Dao
public interface DiscountDao extends BaseDao<Discount> {
    String TABLE_NAME = "discount";
    JoinPoint.StaticPart getTableNamePoint = createGetTableNamePoint();

    static JoinPoint.StaticPart createGetTableNamePoint() {
        Factory factory = new Factory("DiscountDao.java", DiscountDao.class);
        return factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.DiscountDao", "", "", "", "java.lang.String"),
                35);
    }

    @Override
    default String getTableName() {
        final JoinPoint _jp = Factory.makeJP(getTableNamePoint, this, this);
        LogPoint.aspectOf().afterOp(_jp);
        return TABLE_NAME;
    }

    /**
     * Several discounts may share a type; ordering by id descending and limiting to one returns
     * only the one with the largest id.
     */
    @Query("select * from "+TABLE_NAME+" where type = :type order by id desc limit 1")
    Discount getDiscountByType(int type);

    /**
     * Removes every discount of that type and returns how many rows were deleted.
     */
    @Query("delete from "+TABLE_NAME+" where type = :type")
    int deleteDiscountByType(int type);
}
