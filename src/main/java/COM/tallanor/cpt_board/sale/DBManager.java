/*
 * Keeps one greenDAO session over the sales_data.db SQLite file and runs the sales and commodity
 * reads, inserts and deletes through its four DAOs. getInstance builds the manager once. The
 * constructor opens the database for writing and takes each DAO from that single session, so every
 * method works on the same connection and identity cache. The sales report, total report and sales
 * detail tables are filtered the same way: an optional day range, payment method, slot range and
 * ship status each become a WhereCondition, and these are ANDed together before the list or delete
 * runs. The commodity section seeds, loads, replaces and deletes product rows.
 */
package com.tallanor.cpt_board.sale;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.cpt_board.sale.bean.Commodity;
import com.tallanor.cpt_board.sale.bean.CommodityDao;
import com.tallanor.cpt_board.sale.bean.DaoMaster;
import com.tallanor.cpt_board.sale.bean.DaoSession;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfos;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfosDao;
import com.tallanor.cpt_board.sale.bean.SalesInfo;
import com.tallanor.cpt_board.sale.bean.SalesInfoDao;
import com.tallanor.cpt_board.sale.bean.SalesInfoTotal;
import com.tallanor.cpt_board.sale.bean.SalesInfoTotalDao;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBManager {
    public static final String TAG = DBManager.class.getName() ;
    /**
     * Base file name only. The constructor appends .db and resolves the full path through
     * DatabaseContext.
     */
    private final static String dbName = "sales_data";
    private MySQLiteOpenHelper openHelper;
    private Context context;

    /**
     * Writable handle opened once in the constructor. The session and the four DAO fields below
     * are all built on it.
     */
    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SalesInfoDao mSalesInfoDao;
    private SalesInfoTotalDao mSalesInfoTotalDao;
    private SalesDetailsInfosDao mSalesDetailsInfosDao;
    private CommodityDao mCommodityDao;

    /**
     * volatile so that a thread seeing a non-null value in the unlocked first check also sees a
     * fully built manager.
     */
    private static volatile DBManager mInstance = null;

    /**
     * Only the context from the first call is used. Later calls get the same manager whatever
     * context they pass.
     */
    public static DBManager getInstance(Context context)
    {

        // The unlocked check keeps the common path cheap. The second check inside the lock stops
        // two threads that both saw null from each building a manager.
        if (mInstance == null)
        {
            synchronized(DBManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the database synchronously, so the first call may do disk I/O and run the helper's
     * create or upgrade callbacks. The path comes from DatabaseContext, while the helper itself
     * receives the plain context.
     */
    public DBManager(Context context) {
        this.context = context;
        DatabaseContext databaseContext = new DatabaseContext(context);
        openHelper = new MySQLiteOpenHelper(context, databaseContext.getDatabasePath(dbName + ".db").getAbsolutePath(), null);
        db = openHelper.getWritableDatabase();
        // All DAOs come from this one session, so entities loaded by different methods share its
        // identity scope.
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

        mSalesInfoDao = daoSession.getSalesInfoDao();
        mSalesInfoTotalDao = daoSession.getSalesInfoTotalDao();
        mSalesDetailsInfosDao = daoSession.getSalesDetailsInfosDao();
        mCommodityDao = daoSession.getCommodityDao();
    }

    /**
     * 插入一条数据
     *
     * @param salesInfo
     */
    public void insertSalesData(SalesInfo salesInfo) {
        // Plain insert. A row whose key already exists makes the insert fail, unlike the
        // insertOrReplace calls used for commodities.
        mSalesInfoDao.insert(salesInfo);
    }

    /**
     * 总销售报表
     *
     * @param salesInfoTotal
     */
    public void insertSalesTotalData(SalesInfoTotal salesInfoTotal) {
        // Same plain insert as above, into the total report table.
        mSalesInfoTotalDao.insert(salesInfoTotal);

    }

    /**
     * 销售流水
     *
     * @param salesInfoDetail
     */
    public void insertSalesDetails(SalesDetailsInfos salesInfoDetail) {
        mSalesDetailsInfosDao.insert(salesInfoDetail);
    }

    /**
     * 查询所有销售数据
     */
    public List<SalesInfo> querySalesInfoList() {
        // No filter and no sort, so rows come back in whatever order SQLite returns them.
        return mSalesInfoDao.queryBuilder().list();
    }

    /**
     * 查询所有总销售数据
     */
    public List<SalesInfoTotal> querySalesInfoTotalList() {
        Log.e("TAG", "querySalesInfoTotalList: ");
        // Every argument is empty, so querySalesInfoTotal adds no condition and returns the whole
        // table, newest CreatTime first.
        return querySalesInfoTotal("", "", "", "", "", "");
    }


    /**
     * 查询所有销售流水
     */
    public List<SalesDetailsInfos> querySalesDetailsInfoList() {

        // Unsorted, unlike the filtered detail queries, which sort by CreatTime ascending.
        return mSalesDetailsInfosDao.queryBuilder().list();
    }


    /**
     * 按订单号模糊查询销售流水
     */
    public List<SalesDetailsInfos> querySalesDetailInfoCash(String orderNo) {

        TcnLog.getInstance().LoggerInfo(DBManager.class.getName(),DBManager.class.getName(),DBManager.class.getName(),"按条件查询销售流水报表 querySalesDetailInfoCash orderNo "+orderNo);
        QueryBuilder<SalesDetailsInfos> qb = mSalesDetailsInfosDao.queryBuilder();
        WhereCondition wcOne = null;
        //订单号
        if (!TextUtils.isEmpty(orderNo)) {

            // Substring match: orderNo "123" matches any order number containing 123 anywhere. An
            // empty or null orderNo skips this, and every row is returned.
            wcOne = SalesDetailsInfosDao.Properties.OrderNO.like( "%" + orderNo + "%");

        }

        List<SalesDetailsInfos> list;


        // Both branches end in the same ascending sort, oldest first. Only the where clause
        // differs.
        if (wcOne != null) {
            qb.where(wcOne);
            list = qb.orderAsc(SalesDetailsInfosDao.Properties.CreatTime)
                    .list();
        } else {
            list = qb.orderAsc(SalesDetailsInfosDao.Properties.CreatTime).list();
        }
        return list;
    }


    /**
     * 按订单号查询销售流水
     */
    public List<SalesDetailsInfos> querySalesDetailInfo(String orderNo) {

        TcnLog.getInstance().LoggerInfo(DBManager.class.getName(),DBManager.class.getName(),DBManager.class.getName(),"按条件查询销售流水报表 querySalesDetailInfo orderNo "+orderNo);
        QueryBuilder<SalesDetailsInfos> qb = mSalesDetailsInfosDao.queryBuilder();
        WhereCondition wcOne = null;
        //订单号
        if (!TextUtils.isEmpty(orderNo)) {

            // Exact match, unlike querySalesDetailInfoCash. An empty or null orderNo still returns
            // the whole table, oldest first.
            wcOne = SalesDetailsInfosDao.Properties.OrderNO.eq( orderNo);

        }

        List<SalesDetailsInfos> list;


        if (wcOne != null) {
            qb.where(wcOne);
            list = qb.orderAsc(SalesDetailsInfosDao.Properties.CreatTime)
                    .list();
        } else {
            list = qb.orderAsc(SalesDetailsInfosDao.Properties.CreatTime).list();
        }
        return list;
    }


    /**
     * 根据条件查询所有销售数据
     *
     * @param startTime
     * @param endTime
     * @param payType
     * @param startSlot
     * @param endSlot
     * @param shipStatus
     */
    public List<SalesInfo> querySalesInfo(String startTime, String endTime
            , String payType, String startSlot, String endSlot
            , String shipStatus) {

        // Conditions are added in a fixed order: time, payment, slot, then ship status. Each new
        // condition is joined to the earlier ones with AND, so every extra filter can only narrow
        // the result.
        QueryBuilder<SalesInfo> qb = mSalesInfoDao.queryBuilder();
        WhereCondition wcOne = null;
        //时间
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // A new formatter is made per call, and it parses in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateOne;
            Date dateTwo;
            try {
                // Builds a whole-day window: the start day at 00:00:00 through the end day at
                // 23:59:59, and between is inclusive. Giving the same day string for both ends
                // selects exactly that day. If only one of the two strings is set, or either fails
                // to parse, the exception is just printed and the query runs with no time filter.
                dateOne = sdf.parse(startTime + " 00:00:00");
                dateTwo = sdf.parse(endTime + " 23:59:59");
                wcOne = SalesInfoDao.Properties.CreatTime.between(dateOne, dateTwo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //支付方式
        if (!TextUtils.isEmpty(payType)) {

            if (wcOne != null) {
                // qb.and wraps the existing condition and the new one into a single condition,
                // which replaces wcOne.
                wcOne = qb.and(wcOne, SalesInfoDao.Properties.Paymedthods.eq(payType));


            } else {
                wcOne = SalesInfoDao.Properties.Paymedthods.eq(payType);
            }
        }

        //货道查询
        if (!TextUtils.isEmpty(startSlot) && !TextUtils.isEmpty(endSlot)) {

            if (wcOne != null) {

                // The slots are parsed with Integer.valueOf, so non-numeric text throws
                // NumberFormatException out of this method. For example, startSlot "10" and
                // endSlot "20" keep CoilId 10 through 20 inclusive. A start above the end matches
                // nothing.
                wcOne = qb.and(wcOne, SalesInfoDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot)));

            } else {
                wcOne = SalesInfoDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot));
            }
        }

        //出货状态查询
        if (!TextUtils.isEmpty(shipStatus)) {
            if (wcOne != null) {

                // ShipResult may hold either the word or its code, so each status accepts both:
                // "0" keeps 成功 or "0", "1" keeps 失败 or "1", and "3" keeps 吞币 or "3". Any other
                // value adds no condition and leaves wcOne as it was.
                if (shipStatus.equals("0")) {
                    wcOne = qb.and(wcOne, SalesInfoDao.Properties.ShipResult.in("成功", "0"));
                } else if (shipStatus.equals("1")) {

                    wcOne = qb.and(wcOne, SalesInfoDao.Properties.ShipResult.in("失败", "1"));
                } else if (shipStatus.equals("3")) {
                    wcOne = qb.and(wcOne, SalesInfoDao.Properties.ShipResult.in("吞币", "3"));
                }

            } else {
                if (shipStatus.equals("0")) {
                    wcOne = SalesInfoDao.Properties.ShipResult.in("成功", "0");
                } else if (shipStatus.equals("1")) {

                    wcOne = SalesInfoDao.Properties.ShipResult.in("失败", "1");
                } else if (shipStatus.equals("3")) {
                    wcOne = SalesInfoDao.Properties.ShipResult.in("吞币", "3");
                }
            }
        }


        List<SalesInfo> list;

        // Newest first here. The detail queries sort oldest first instead.
        if (wcOne != null) {
            qb.where(wcOne);
            list = qb.orderDesc(SalesInfoDao.Properties.CreatTime)
                    .list();
        } else {
            list = qb.orderDesc(SalesInfoDao.Properties.CreatTime).list();
        }
        return list;
    }


    /**
     * 根据条件查询所有总销售报表
     *
     * @param startTime
     * @param endTime
     * @param payType
     * @param startSlot
     * @param endSlot
     * @param shipStatus
     */
    public List<SalesInfoTotal> querySalesInfoTotal(String startTime, String endTime
            , String payType, String startSlot, String endSlot
            , String shipStatus) {

        TcnLog.getInstance().LoggerInfo(DBManager.class.getName(),DBManager.class.getName(),DBManager.class.getName(),"按条件查询总销售报表 startTime "+startTime+" endTime "+endTime+" payType "+
                payType+" startSlot "+startSlot+" endSlot "+endSlot+" shipStatus "+shipStatus);

        // Same condition building as querySalesInfo, except for the special payType "255" below.
        QueryBuilder<SalesInfoTotal> qb = mSalesInfoTotalDao.queryBuilder();
        WhereCondition wcOne = null;
        //时间
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateOne;
            Date dateTwo;
            try {
                dateOne = sdf.parse(startTime + " 00:00:00");
                dateTwo = sdf.parse(endTime + " 23:59:59");
                wcOne = SalesInfoTotalDao.Properties.CreatTime.between(dateOne, dateTwo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(payType)) {
            if (wcOne != null) {
                //支付方式255：排除以下已知支付方式
                if ("255".equals(payType)) {
                    // With "255", a row is kept only when its Paymedthods is none of the six
                    // listed codes. A NULL Paymedthods is also dropped, because SQL NOT IN never
                    // holds for NULL. Any other payType must match exactly.
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.Paymedthods.notIn("A","B", "0", "2", "75", "76"));
                } else {
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.Paymedthods.eq(payType));
                }


            } else {
                // Same "255" rule when no time condition came before it.
                if ("255".equals(payType)) {
                    wcOne = SalesInfoTotalDao.Properties.Paymedthods.notIn("A","B", "0", "2", "75", "76");
                } else {
                    wcOne = SalesInfoTotalDao.Properties.Paymedthods.eq(payType);
                }


            }
        }
        if (!TextUtils.isEmpty(startSlot) && !TextUtils.isEmpty(endSlot)) {

            if (wcOne != null) {

                // Inclusive CoilId range. Non-numeric slot text throws NumberFormatException
                // before the query runs.
                wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot)));

            } else {
                wcOne = SalesInfoTotalDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot));
            }
        }
        if (!TextUtils.isEmpty(shipStatus)) {
            if (wcOne != null) {

                if (shipStatus.equals("0")) {
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.ShipResult.in("成功", "0"));
                } else if (shipStatus.equals("1")) {
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.ShipResult.in("失败", "1"));
                } else if (shipStatus.equals("3")) {
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.ShipResult.in("吞币", "3"));
                }

            } else {
                if (shipStatus.equals("0")) {
                    wcOne = SalesInfoTotalDao.Properties.ShipResult.in("成功", "0");
                } else if (shipStatus.equals("1")) {

                    wcOne = SalesInfoTotalDao.Properties.ShipResult.in("失败", "1");
                } else if (shipStatus.equals("3")) {
                    wcOne = SalesInfoTotalDao.Properties.ShipResult.in("吞币", "3");
                }
            }
        }

        List<SalesInfoTotal> list;
        // Sorted newest first in both branches. Only the where clause differs.
        if (wcOne != null) {
            qb.where(wcOne);
            list = qb.orderDesc(SalesInfoTotalDao.Properties.CreatTime)
                    .list();
        } else {
            list = qb.orderDesc(SalesInfoTotalDao.Properties.CreatTime).list();
        }

        return list;
    }



    /**
     * 查询支付方式为1且出货失败的销售流水
     *
     * @param startTime
     * @param endTime
     */
    public List<SalesDetailsInfos> querySalesInfoDetailInfoAllCashFail(String startTime, String endTime) {


        try {

            // Fixed arguments: payment method "1" and ship status "1". Within the day window, the
            // result holds rows with Paymedthods "1" whose ShipResult is 失败 or "1". The empty slot
            // strings add no slot filter.
            return querySalesInfoDetailInfo(startTime, endTime, "1", "", "", "1");
        } catch (Exception e) {
            // Any runtime exception from the query is logged and turned into null, so callers must
            // handle a null list as well as an empty one.
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerDebug(TAG,"querySalesInfoDetailInfoAllCashFail = " + e);
            return null;
        }


    }

    /**
     * 查询销售流水数据，根据条件筛选
     *
     * @param startTime
     * @param endTime
     * @param payType    支付方式
     * @param startSlot
     * @param endSlot
     * @param shipStatus 出货状态 成功0，失败1，吞币3
     */
    public List<SalesDetailsInfos> querySalesInfoDetailInfo(String startTime, String endTime
            , String payType, String startSlot, String endSlot
            , String shipStatus) {

        TcnLog.getInstance().LoggerInfo(DBManager.class.getName(),DBManager.class.getName(),DBManager.class.getName(),"按条件查询销售统计 销售流水 startTime "+startTime+"" +
                " endTime "+endTime+" payType "+payType+" startSlot "+startSlot+"" +
                " endSlot "+endSlot+" shipStatus "+shipStatus);

        // Builds conditions like querySalesInfo. The slot range here is checked against SlotNo
        // rather than CoilId, and results are sorted oldest first.
        QueryBuilder<SalesDetailsInfos> qb = mSalesDetailsInfosDao.queryBuilder();
        WhereCondition wcOne = null;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateOne;
            Date dateTwo;
            try {
                dateOne = sdf.parse(startTime + " 00:00:00");
                dateTwo = sdf.parse(endTime + " 23:59:59");
                // Same whole-day window rule. A one-sided or unparsable range leaves the time
                // filter out.
                wcOne = SalesDetailsInfosDao.Properties.CreatTime.between(dateOne, dateTwo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(payType)) {

            if (wcOne != null) {


                wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.Paymedthods.eq(payType));

            } else {
                wcOne = SalesDetailsInfosDao.Properties.Paymedthods.eq(payType);
            }

        }

        if (!TextUtils.isEmpty(startSlot) && !TextUtils.isEmpty(endSlot)) {

            if (wcOne != null) {

                // Inclusive SlotNo range. Integer.valueOf throws on non-numeric slot text.
                wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.SlotNo.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot)));
            } else {
                wcOne = SalesDetailsInfosDao.Properties.SlotNo.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot));
            }
        }


        if (!TextUtils.isEmpty(shipStatus)) {
            if (wcOne != null) {

                // Each code matches either the word or its code. A shipStatus outside "0", "1" and
                // "3" adds nothing.
                if (shipStatus.equals("0")) {
                    wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.ShipResult.in("成功", "0"));
                } else if (shipStatus.equals("1")) {

                    wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.ShipResult.in("失败", "1"));
                } else if (shipStatus.equals("3")) {
                    wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.ShipResult.in("吞币", "3"));
                }

            } else {
                if (shipStatus.equals("0")) {
                    wcOne = SalesDetailsInfosDao.Properties.ShipResult.in("成功", "0");
                } else if (shipStatus.equals("1")) {

                    wcOne = SalesDetailsInfosDao.Properties.ShipResult.in("失败", "1");
                } else if (shipStatus.equals("3")) {
                    wcOne = SalesDetailsInfosDao.Properties.ShipResult.in("吞币", "3");
                }
            }
        }

        List<SalesDetailsInfos> list;

        if (wcOne != null) {
            qb.where(wcOne);
            // Ascending CreatTime, so the oldest detail rows come first.
            list = qb.orderAsc(SalesDetailsInfosDao.Properties.CreatTime)
                    .list();
        } else {
            list = qb.orderAsc(SalesDetailsInfosDao.Properties.CreatTime).list();
        }

        return list;
    }

    /**
     * 删除报表数据
     *
     * @param startTime
     * @param endTime
     * @param payType
     * @param startSlot
     * @param endSlot
     * @param shipStatus
     */
    public void delectSalesInfo(String startTime, String endTime
            , String payType, String startSlot, String endSlot
            , String shipStatus) {
        // Builds the same condition as querySalesInfo, then deletes the matching rows instead of
        // listing them. Here shipStatus "9999" adds no condition, unlike in the other two delete
        // methods.
        QueryBuilder<SalesInfo> qb = mSalesInfoDao.queryBuilder();
        WhereCondition wcOne = null;

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateOne;
            Date dateTwo;
            try {
                dateOne = sdf.parse(startTime + " 00:00:00");
                dateTwo = sdf.parse(endTime + " 23:59:59");
                // If either date fails to parse, no time condition is made. If no other filter
                // then applies, the guard below deletes nothing.
                wcOne = SalesInfoDao.Properties.CreatTime.between(dateOne, dateTwo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(payType)) {
            if (wcOne != null) {
                wcOne = qb.and(wcOne, SalesInfoDao.Properties.Paymedthods.eq(payType));

            } else {
                wcOne = SalesInfoDao.Properties.Paymedthods.eq(payType);
            }
        }
        if (!TextUtils.isEmpty(startSlot) && !TextUtils.isEmpty(endSlot)) {
            if (wcOne != null) {
                wcOne = qb.and(wcOne, SalesInfoDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot)));
            } else {
                wcOne = SalesInfoDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot));
            }
        }
        if (!TextUtils.isEmpty(shipStatus)) {
            if (wcOne != null) {

                if (shipStatus.equals("0")) {
                    wcOne = qb.and(wcOne, SalesInfoDao.Properties.ShipResult.in("成功", "0"));
                } else if (shipStatus.equals("1")) {

                    wcOne = qb.and(wcOne, SalesInfoDao.Properties.ShipResult.in("失败", "1"));
                } else if (shipStatus.equals("3")) {
                    wcOne = qb.and(wcOne, SalesInfoDao.Properties.ShipResult.in("吞币", "3"));
                }

            } else {
                if (shipStatus.equals("0")) {
                    wcOne = SalesInfoDao.Properties.ShipResult.in("成功", "0");
                } else if (shipStatus.equals("1")) {

                    wcOne = SalesInfoDao.Properties.ShipResult.in("失败", "1");
                } else if (shipStatus.equals("3")) {
                    wcOne = SalesInfoDao.Properties.ShipResult.in("吞币", "3");
                }
            }
        }

        // All six arguments empty means the whole table is wiped. If some argument is set but
        // produced no condition, such as a one-sided time range, an unparsable date or an unknown
        // shipStatus on its own, wcOne stays null and nothing is deleted.
        if (TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)&&TextUtils.isEmpty(startSlot)&&TextUtils.isEmpty(endSlot)
                &&TextUtils.isEmpty(payType)&&TextUtils.isEmpty(shipStatus)) {
            // executeDeleteWithoutDetachingEntities removes the rows in SQL only. Entities already
            // loaded through this session stay in its identity scope.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } else if (wcOne != null) {
            qb.where(wcOne).buildDelete().executeDeleteWithoutDetachingEntities();

        }

    }

    /**
     * 删除报表数据
     *
     * @param startTime
     * @param endTime
     * @param payType
     * @param startSlot
     * @param endSlot
     * @param shipStatus
     */
    public void delectSalesInfoTotal(String startTime, String endTime
            , String payType, String startSlot, String endSlot
            , String shipStatus) {

        // Delete counterpart of querySalesInfoTotal on the total report table.
        QueryBuilder<SalesInfoTotal> qb = mSalesInfoTotalDao.queryBuilder();
        WhereCondition wcOne = null;

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateOne;
            Date dateTwo;
            try {
                dateOne = sdf.parse(startTime + " 00:00:00");
                dateTwo = sdf.parse(endTime + " 23:59:59");
                wcOne = SalesInfoTotalDao.Properties.CreatTime.between(dateOne, dateTwo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(payType)) {
            if (wcOne != null) {
                // Unlike querySalesInfoTotal, "255" gets no special case here and is compared
                // literally.
                wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.Paymedthods.eq(payType));
            } else {
                wcOne = SalesInfoTotalDao.Properties.Paymedthods.eq(payType);
            }
        }
        if (!TextUtils.isEmpty(startSlot) && !TextUtils.isEmpty(endSlot)) {
            if (wcOne != null) {
                wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot)));
            } else {
                wcOne = SalesInfoTotalDao.Properties.CoilId.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot));
            }
        }
        if (!TextUtils.isEmpty(shipStatus)) {
            if (wcOne != null) {

                if (shipStatus.equals("0")) {
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.ShipResult.in("成功", "0"));
                } else if (shipStatus.equals("1")||shipStatus.equals("9999")) {

                    // Here too "9999" deletes the failed rows, the same as the branch below.
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.ShipResult.in("失败", "1"));
                } else if (shipStatus.equals("3")) {
                    wcOne = qb.and(wcOne, SalesInfoTotalDao.Properties.ShipResult.in("吞币", "3"));
                }

            } else {
                if (shipStatus.equals("0")) {
                    wcOne = SalesInfoTotalDao.Properties.ShipResult.in("成功", "0");
                } else if (shipStatus.equals("1")||shipStatus.equals("9999")) {

                    //失败和9999都按失败删除
                    wcOne = SalesInfoTotalDao.Properties.ShipResult.in("失败", "1");
                } else if (shipStatus.equals("3")) {
                    wcOne = SalesInfoTotalDao.Properties.ShipResult.in("吞币", "3");
                }
            }
        }


        // Same guard: empty arguments clear the table, and arguments that built no condition
        // delete nothing.
        if (TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)&&TextUtils.isEmpty(startSlot)&&TextUtils.isEmpty(endSlot)
                &&TextUtils.isEmpty(payType)&&TextUtils.isEmpty(shipStatus)) {
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } else if (wcOne != null) {
            qb.where(wcOne).buildDelete().executeDeleteWithoutDetachingEntities();

        }

    }

    /**
     * 删除流水报表
     *
     * @param startTime
     * @param endTime
     * @param payType
     * @param startSlot
     * @param endSlot
     * @param shipStatus
     */
    public void delectSalesInfoDetails(String startTime, String endTime
            , String payType, String startSlot, String endSlot
            , String shipStatus) {

        // Delete counterpart of querySalesInfoDetailInfo. The slot range is checked against
        // SlotNo.
        QueryBuilder<SalesDetailsInfos> qb = mSalesDetailsInfosDao.queryBuilder();
        WhereCondition wcOne = null;

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateOne;
            Date dateTwo;
            try {
                dateOne = sdf.parse(startTime + " 00:00:00");
                dateTwo = sdf.parse(endTime + " 23:59:59");
                wcOne = SalesDetailsInfosDao.Properties.CreatTime.between(dateOne, dateTwo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(payType)) {
            if (wcOne != null) {
                wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.Paymedthods.eq(payType));
            } else {
                wcOne = SalesDetailsInfosDao.Properties.Paymedthods.eq(payType);
            }
        }
        if (!TextUtils.isEmpty(startSlot) && !TextUtils.isEmpty(endSlot)) {
            if (wcOne != null) {
                // Inclusive SlotNo range. Non-numeric text throws before anything is deleted.
                wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.SlotNo.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot)));
            } else {
                wcOne = SalesDetailsInfosDao.Properties.SlotNo.between(Integer.valueOf(startSlot), Integer.valueOf(endSlot));
            }
        }
        if (!TextUtils.isEmpty(shipStatus)) {
            if (wcOne != null) {

                if (shipStatus.equals("0")) {
                    wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.ShipResult.in("成功", "0"));
                } else if (shipStatus.equals("1")||shipStatus.equals("9999")) {

                    // "1" and "9999" both delete rows whose ShipResult is 失败 or "1".
                    wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.ShipResult.in("失败", "1"));
                } else if (shipStatus.equals("3")) {
                    wcOne = qb.and(wcOne, SalesDetailsInfosDao.Properties.ShipResult.in("吞币", "3"));
                }

            } else {
                if (shipStatus.equals("0")) {
                    wcOne = SalesDetailsInfosDao.Properties.ShipResult.in("成功", "0");
                } else if (shipStatus.equals("1")||shipStatus.equals("9999")) {

                    //失败和9999都按失败删除
                    wcOne = SalesDetailsInfosDao.Properties.ShipResult.in("失败", "1");
                } else if (shipStatus.equals("3")) {
                    wcOne = SalesDetailsInfosDao.Properties.ShipResult.in("吞币", "3");
                }
            }
        }


        // Same guard as the other delete methods: all empty clears the table, and a set but
        // unusable filter deletes nothing.
        if (TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)&&TextUtils.isEmpty(startSlot)&&TextUtils.isEmpty(endSlot)
                &&TextUtils.isEmpty(payType)&&TextUtils.isEmpty(shipStatus)) {

            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } else if (wcOne != null) {
            qb.where(wcOne).buildDelete().executeDeleteWithoutDetachingEntities();

        }

    }

    /**
     * 按时间范围查询总销售报表
     */
    public List<SalesInfoTotal> querySalesInfoTotalTime( String startTime, String endTime) {

        // Expects full timestamps in yyyy-MM-dd HH:mm:ss form, not bare days. Nothing is appended,
        // so the caller sets both ends exactly.
        QueryBuilder<SalesInfoTotal> qb = mSalesInfoTotalDao.queryBuilder();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateOne;
        Date dateTwo;
        try {
            // If either string fails to parse, no where clause is added, and the whole table comes
            // back newest first.
            dateOne = sdf.parse(startTime);
            dateTwo = sdf.parse(endTime);
            Log.e("aaaa111 : ", dateOne + "   " + dateTwo);
            qb.where(SalesInfoTotalDao.Properties.CreatTime.between(dateOne, dateTwo));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return qb.orderDesc(SalesInfoTotalDao.Properties.CreatTime)
                .list();
    }

    /**
     * 按时间范围查询销售流水
     */
    public List<SalesDetailsInfos> querySalesInfoDetailsTime(String startTime, String endTime) {

        // Same exact-timestamp contract as querySalesInfoTotalTime, but sorted oldest first.
        QueryBuilder<SalesDetailsInfos> qb = mSalesDetailsInfosDao.queryBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateOne;
        Date dateTwo;
        try {
            dateOne = sdf.parse(startTime);
            dateTwo = sdf.parse(endTime);
            // The where clause is only added when both timestamps parse. Otherwise every detail
            // row is returned.
            qb.where(SalesDetailsInfosDao.Properties.CreatTime.between(dateOne, dateTwo));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return qb.orderAsc(SalesDetailsInfosDao.Properties.CreatTime)
                .list();
    }
    //////////////////////////////////////////////////////////////////////commodity 表///////////////////////

    /**
     * 进货
     * @param minTray 最小货道
     * @param maxTray 最大货道
     */
    public void insertCommodityData(int minTray, int maxTray) {
        // For minTray 1 and maxTray 3, this builds three rows with id and extId 1, 2 and 3, names
        // 自动售货机1 to 自动售货机3, and price and buy price both "0.1". A minTray above maxTray gives an
        // empty list.
        List<Commodity> commodityBeans = new ArrayList<>();
        for (int i = minTray; i <= maxTray; i++) {
            Commodity commodityBean = new Commodity();
            commodityBean.setId(i);
            commodityBean.setExtId(i);
            commodityBean.setName("自动售货机" + i);
            commodityBean.setPrice("0.1");
            commodityBean.setBuyPrice("0.1");
            commodityBeans.add(commodityBean);
        }
        // Writes in one transaction. Rows whose key already exists are overwritten, so any edited
        // name or price for those slots is reset to the defaults above.
        mCommodityDao.insertOrReplaceInTx(commodityBeans);
    }

    /**
     * 查询所有商品
     */
    public List<Commodity> queryCommodityData() {
        // Loads every commodity row, with no filter or sort.
        return mCommodityDao.loadAll();
    }

    /**
     * 根据行id查询商品
     *
     * @param id 行id
     */
    public Commodity queryCommodityDataById(long id) {
        // loadByRowId looks up SQLite's rowid rather than a named column, and it returns null when
        // no row has that rowid.
        return mCommodityDao.loadByRowId(id);
    }

    /**
     * 按类型查询商品，类型为空时返回null
     *
     * @param trayId 类型
     */
    public List<Commodity> queryCommodityDataByType(String trayId) {

        QueryBuilder<Commodity> queryBuilder = mCommodityDao.queryBuilder();
        // Only the Type column is compared, as an exact string match. An empty or null trayId gets
        // null back rather than an empty list.
        if (!TextUtils.isEmpty(trayId)) {
            queryBuilder.where(CommodityDao.Properties.Type.eq(trayId));
        } else {
            return null;
        }
        return queryBuilder.list();
    }

    public void insertOrReplaceCommodityData(Commodity commodityBean) {
        // Inserts the row or overwrites the one with the same key, keeping the session cache in
        // step.
        mCommodityDao.insertOrReplace(commodityBean);
    }

    public void deleteCommoditys(List<Commodity> commoditys) {
        // Deletes all the given entities in one transaction through the shared DAO.
        mCommodityDao.deleteInTx(commoditys);
    }

    public CommodityDao getmCommodityDao() {
        // Exposes the shared DAO, so callers can run their own commodity queries on the same
        // session and connection.
        return mCommodityDao;
    }
}
