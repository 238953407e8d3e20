/*
 * Ties four greenDAO DAOs (commodity, sales details, sales info and sales totals) to one database
 * and one set of identity scopes. The constructor makes per-session copies of the configs, builds
 * each DAO on its copy, and registers it under its entity class so the generic session methods can
 * find the right DAO. clear() empties the cached entities of all four DAOs at once.
 */
package com.tallanor.cpt_board.sale.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig commodityDaoConfig;
    private final DaoConfig salesDetailsInfosDaoConfig;
    private final DaoConfig salesInfoDaoConfig;
    private final DaoConfig salesInfoTotalDaoConfig;

    private final CommodityDao commodityDao;
    private final SalesDetailsInfosDao salesDetailsInfosDao;
    private final SalesInfoDao salesInfoDao;
    private final SalesInfoTotalDao salesInfoTotalDao;

    /**
     * daoConfigMap must contain an entry for each of the four DAO classes. A missing entry makes
     * get return null, and the following clone call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next belongs to
        // this session and is not shared with other sessions built from the same map.
        commodityDaoConfig = daoConfigMap.get(CommodityDao.class).clone();
        commodityDaoConfig.initIdentityScope(type);

        salesDetailsInfosDaoConfig = daoConfigMap.get(SalesDetailsInfosDao.class).clone();
        salesDetailsInfosDaoConfig.initIdentityScope(type);

        salesInfoDaoConfig = daoConfigMap.get(SalesInfoDao.class).clone();
        salesInfoDaoConfig.initIdentityScope(type);

        salesInfoTotalDaoConfig = daoConfigMap.get(SalesInfoTotalDao.class).clone();
        salesInfoTotalDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have identity scopes, because each DAO uses the
        // config it is given.
        commodityDao = new CommodityDao(commodityDaoConfig, this);
        salesDetailsInfosDao = new SalesDetailsInfosDao(salesDetailsInfosDaoConfig, this);
        salesInfoDao = new SalesInfoDao(salesInfoDaoConfig, this);
        salesInfoTotalDao = new SalesInfoTotalDao(salesInfoTotalDaoConfig, this);

        // Registration maps an entity class to its DAO, so calls such as insert(entity) on the
        // session reach the right table.
        registerDao(Commodity.class, commodityDao);
        registerDao(SalesDetailsInfos.class, salesDetailsInfosDao);
        registerDao(SalesInfo.class, salesInfoDao);
        registerDao(SalesInfoTotal.class, salesInfoTotalDao);
    }
    
    /**
     * Drops the cached entity instances from all four identity scopes, so later loads build new
     * objects from the database; rows in the database are not changed.
     */
    public void clear() {
        commodityDaoConfig.clearIdentityScope();
        salesDetailsInfosDaoConfig.clearIdentityScope();
        salesInfoDaoConfig.clearIdentityScope();
        salesInfoTotalDaoConfig.clearIdentityScope();
    }

    public CommodityDao getCommodityDao() {
        return commodityDao;
    }

    public SalesDetailsInfosDao getSalesDetailsInfosDao() {
        return salesDetailsInfosDao;
    }

    public SalesInfoDao getSalesInfoDao() {
        return salesInfoDao;
    }

    public SalesInfoTotalDao getSalesInfoTotalDao() {
        return salesInfoTotalDao;
    }

}
