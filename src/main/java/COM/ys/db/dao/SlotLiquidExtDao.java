/*
 * DAO contract for SlotLiquidExt rows in the slot_liquid_ext table, adding lookup and delete by
 * slot id to BaseDao. getTableName reports each call to the LogPoint aspect through a static part
 * built when the interface is initialised.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.SlotLiquidExt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface SlotLiquidExtDao extends BaseDao<SlotLiquidExt> {

	String TABLE_NAME = "slot_liquid_ext";
	/**
	 * Shared by every implementation because interface fields are static.
	 */
	JoinPoint.StaticPart methodPoint = createMethodPoint();

	SlotLiquidExt getBySlotId(int slotId);

	int deleteBySlotId(int slotId);

	static JoinPoint.StaticPart createMethodPoint() {
		Factory factory = new Factory("SlotLiquidExtDao.java",SlotLiquidExtDao.class);
		return factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.SlotLiquidExtDao", "", "", "", "java.lang.String"), 22);
	}

	@Override
	default String getTableName() {
		// The instance is passed as both this and target.
		JoinPoint makeJP = Factory.makeJP(methodPoint, this, this);
		LogPoint.aspectOf().afterOp(makeJP);
		// Returns a literal rather than TABLE_NAME, so renaming the table means changing both.
		return "slot_liquid_ext";
	}
}
