/*
 * DAO contract for SlotCommonExt rows in the slot_common_ext table, adding lookup and delete by
 * slot id to BaseDao. getTableName reports each call to the LogPoint aspect, using a static part
 * built once when the interface is initialised.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.SlotCommonExt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface SlotCommonExtDao extends BaseDao<SlotCommonExt> {
    String TABLE_NAME = "slot_common_ext";
    /**
     * Interface fields are static and final, so one static part is shared by every implementation.
     */
    JoinPoint.StaticPart methodPoint = createMethodPoint();

    SlotCommonExt getSlotExtBySlotId(int slotId);

    int deleteSlotExtBySlotId(int slotId);

    static JoinPoint.StaticPart createMethodPoint() {
        Factory factory = new Factory("SlotCommonExtDao.java",SlotCommonExtDao.class);
        return factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.SlotCommonExtDao", "", "", "", "java.lang.String"), 29);
    }

    @Override
    default String getTableName() {
        // The DAO instance serves as both this and target of the join point.
        JoinPoint makeJP = Factory.makeJP(methodPoint, this, this);
        LogPoint.aspectOf().afterOp(makeJP);
        return TABLE_NAME;
    }
}
