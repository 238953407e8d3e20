/*
 * Declares data access for software_capability rows: it adds a lookup by id to BaseDao and a
 * default getTableName that returns the table name constant and reports the call to LogPoint.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.SoftwareCapability;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface SoftwareDao extends BaseDao<SoftwareCapability> {
    /**
     * Built once, when the interface is initialized, before any getTableName call reads it.
     */
    public static final JoinPoint.StaticPart getTableNameJp = initGetTableNameJp();
    public static final String TABLE_NAME = "software_capability";

    static JoinPoint.StaticPart initGetTableNameJp() {
        Factory factory = new Factory("SoftwareDao.java", SoftwareDao.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.SoftwareDao", "", "", "", "java.lang.String"), 21);
    }

    SoftwareCapability getById(int i);

    @Override
    default String getTableName() {
        JoinPoint makeJP = Factory.makeJP(getTableNameJp, this, this);
        LogPoint.aspectOf().afterOp(makeJP);
        return TABLE_NAME;
    }
}
