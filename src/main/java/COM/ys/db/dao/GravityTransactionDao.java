/*
 * Declares the DAO contract for GravityTransaction rows in the `gravity_transaction` table: lookup
 * by transaction id, plus listing and deleting by a date range given as strings. getTableName
 * reports to the LogPoint aspect before returning the table name.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.GravityTransaction;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface GravityTransactionDao extends BaseDao<GravityTransaction> {

    /**
     * The descriptor is built once when the interface initialises, and getTableName reuses it on
     * every call.
     */
    JoinPoint.StaticPart ajc$tjp_0 = begin$ajc$tjp_0();

    static JoinPoint.StaticPart begin$ajc$tjp_0() {
        Factory factory = new Factory("GravityTransactionDao.java", GravityTransactionDao.class);
        return factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.GravityTransactionDao", "", "", "", "java.lang.String"), 39);
    }

    @Override
    default String getTableName() {
        // Builds the join point from ajc$tjp_0 and reports it to LogPoint before returning
        // TABLE_NAME.
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return TABLE_NAME;
    }

    String TABLE_NAME = "gravity_transaction";

    GravityTransaction getGravityTransactionByTransactionId(String transactionId);

    /**
     * Both bounds are plain strings, so their format must match how dates are stored in the table.
     */
    List<GravityTransaction> getGravityTransactionByDate(String startDate, String endDate);

    int deleteGravityTransactionByDate(String startDate, String endDate);

}
