/*
 * Declares data access for SubCommodity rows: a lookup by SKU string added to BaseDao, with the
 * table name fixed as sub_commodity. The table-name getter reports to LogPoint through a static
 * join point part that is built when the interface initializes.
 */
package com.ys.db.dao;

import com.ys.db.aop.LogPoint;
import com.ys.db.entity.SubCommodity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface SubCommodityDao extends BaseDao<SubCommodity> {
    public static final String TABLE_NAME = "sub_commodity";
    JoinPoint.StaticPart getTableNameJp = makeGetTableNameJp();

    SubCommodity getSubCommodityBySku(String str);

    static JoinPoint.StaticPart makeGetTableNameJp() {
        Factory factory = new Factory("SubCommodityDao.java", SubCommodityDao.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTableName", "com.ys.db.dao.SubCommodityDao", "", "", "", "java.lang.String"), 23);
    }

    @Override
    default String getTableName() {
        JoinPoint joinPoint = Factory.makeJP(getTableNameJp, this, this);
        LogPoint.aspectOf().afterOp(joinPoint);
        return TABLE_NAME;
    }
}
