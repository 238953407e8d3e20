/*
 * Declares the DAO for HardwareCapability rows in `hardware_capability`, adding lookup by id to
 * BaseDao. getTableName logs through LogPoint before returning the table name.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.HardwareCapability;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 设备能力基表数据库操作类
 */
public interface HardwareDao extends BaseDao<HardwareCapability> {

    /**
     * Built once when the interface initialises, then shared by every getTableName call.
     */
    JoinPoint.StaticPart ajc$tjp_0 = begin$ajc$tjp_0();

    static JoinPoint.StaticPart begin$ajc$tjp_0() {
        Factory factory = new Factory("HardwareDao.java", HardwareDao.class);
        return factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.HardwareDao", "", "", "", "java.lang.String"), 22);
    }

    @Override
    default String getTableName() {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return TABLE_NAME;
    }

    String TABLE_NAME = "hardware_capability";

    /**
     * Looks up a single capability by its integer id.
     */
    HardwareCapability getById(int id);
}
