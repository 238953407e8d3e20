package com.tallanor.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The slot database as the board uses it: through VendDBControl, initialised with the app's
 * TcnSQLiteOpenHelper and a handler that gets the result codes.
 */
@RunWith(RobolectricTestRunner.class)
public class VendDBControlTest {

    private Context context;
    private VendDBControl db;
    private final List<Integer> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        setHelperInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        TcnSQLiteOpenHelper.getInstance(context).close();
        setHelperInstance(null);
    }

    /** Each test gets a helper over its own application's files, as a fresh start of the app would. */
    private static void setHelperInstance(TcnSQLiteOpenHelper helper) throws Exception {
        Field field = TcnSQLiteOpenHelper.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, helper);
    }

    private void start() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(msg.what);
            }
        };
        db = VendDBControl.getInstance();
        db.initialize(context, TcnSQLiteOpenHelper.getInstance(context), handler, false, "");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slotsAndGoodsAreWrittenAndReadBack() {
        start();
        db.addShowSlotNo(1, 3);
        db.OnUpdateSlotPrice(true, 1, 3, "2.5");
        db.OnUpdateSlotName(true, 2, 2, "Cola");
        db.OnUpdateSlotGoodsCode(true, 2, 2, "G1");
        db.OnUpdateSlotExtantQuantity(true, 2, 2, 4);
        ContentValues goods = new ContentValues();
        goods.put("Goods_id", "G1");
        goods.put("Goods_name", "Cola");
        goods.put("Goods_price", "2.5");
        goods.put("Goods_status", 0);
        goods.put("Goods_Slot_Map", "2");
        db.OnInsertData("Goods_info", goods);
        idle();

        List<Coil_info> alive = db.getAliveCoil();
        assertEquals(3, alive.size());
        Coil_info slot = db.getCoilInfo(2);
        assertEquals("Cola", slot.getPar_name());
        assertEquals("2.5", slot.getPar_price());
        assertEquals("G1", slot.getGoodsCode());
        assertEquals(4, slot.getExtant_quantity());
        assertEquals("2.5", db.getCoilInfo(3).getPar_price());
        assertEquals(2, db.getAliveCoilInfo("G1").getCoil_id());
        assertEquals("Cola", db.getGoodsInfo("G1").getGoods_name());
        assertEquals("G1", db.getAliveGoods(0).getGoods_id());
        assertEquals(0, db.getCoilInfo(9).getCoil_id());
        assertTrue(posted.contains(VendDBControl.ADD_SLOTNO_END));
        assertTrue(posted.contains(VendDBControl.CHANGED_ALIVE_COIL));
        assertTrue(posted.contains(VendDBControl.UPDATE_SLOT_STOCK_END));
    }

    @Test
    public void salesAreCountedPerSlotAndSummed() {
        start();
        db.addShowSlotNo(1, 2);
        db.OnUpdateSlotPrice(true, 1, 2, "1.5");
        db.OnUpdateSlotExtantQuantity(true, 1, 2, 2);

        db.OnShipSuccess(1);
        db.OnShipSuccess(1);
        db.OnShipSuccess(2);
        // A sale from an empty slot is still counted, but the stock does not go below 0.
        db.OnShipSuccess(1);

        Coil_info slot1 = db.getCoilInfo(1);
        assertEquals(0, slot1.getExtant_quantity());
        assertEquals(3, slot1.getSaleNum());
        assertEquals(4.5, Double.parseDouble(slot1.getSaleAmount()), 1e-9);
        assertEquals(1, db.getCoilInfo(2).getExtant_quantity());
        TcnSQLiteOpenHelper helper = TcnSQLiteOpenHelper.getInstance(context);
        assertEquals(4, helper.queryAliveCoilSellTotalCount());
        assertEquals(6.0, Double.parseDouble(helper.queryAliveCoilSellAmount()), 1e-9);
    }

    @Test
    public void lockingGoodsChecksTheStockNotLockedYet() {
        start();
        db.addShowSlotNo(1, 2);
        db.OnUpdateSlotGoodsCode(true, 1, 2, "G7");
        db.OnUpdateSlotExtantQuantity(true, 1, 2, 2);

        assertEquals(2, db.setLockGoodsByCoilInfo(1, "NONE"));
        assertEquals(0, db.setLockGoodsByCoilInfo(3, "G7"));
        assertEquals(2, db.getCoilInfo(1).getLockGoodsCount());
        assertEquals(1, db.getCoilInfo(2).getLockGoodsCount());
        assertEquals(3, db.setLockGoodsByCoilInfo(2, "G7"));
        assertEquals(3, db.setUnLockGoodsByCoilInfo(4, "G7"));
        assertEquals(0, db.setUnLockGoodsByCoilInfo(3, "G7"));
        assertEquals(0, db.getCoilInfo(1).getLockGoodsCount());
    }

    @Test
    public void shipsFromAnotherSlotOfTheSameGoodsWhenTheChosenOneIsEmpty() {
        start();
        db.addShowSlotNo(1, 2);
        db.OnUpdateSlotGoodsCode(true, 1, 2, "G3");
        db.OnUpdateSlotExtantQuantity(true, 2, 2, 5);

        assertEquals(2, db.getShipGoodsSlotNo(true, false, 1).getCoil_id());
        assertEquals(1, db.getShipGoodsSlotNo(false, false, 1).getCoil_id());
    }

    @Test
    public void anOldDatabaseIsMovedToTheNewLayout() {
        File file = context.getDatabasePath("TcnVending.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The slot table as version 19 had it: every column but VerifyAge.
        old.execSQL("create table Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,"
                + "Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,"
                + "Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,"
                + "Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,"
                + "C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,"
                + "expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer)");
        old.execSQL("insert into Coil_info(Coil_id,Par_name,Extant_quantity,Work_status,Par_price,Slot_status) values(?,?,?,?,?,?)",
                new Object[]{5, "Water", 7, 0, "1.0", 0});
        old.setVersion(19);
        old.close();

        start();

        Coil_info slot = db.getCoilInfo(5);
        assertTrue(db.isHasSQUpdae());
        assertEquals("Water", slot.getPar_name());
        assertEquals(7, slot.getExtant_quantity());
        assertEquals(-1, slot.getVerifyAge());
        assertEquals(1, db.getAliveCoil().size());
        Cursor tables = TcnSQLiteOpenHelper.getInstance(context).query("sqlite_master", null, "type=? and name=?",
                new String[]{"table", "Order_Transaction"}, null, null, null);
        assertEquals(1, tables.getCount());
        tables.close();
        assertFalse(db.isHasSQErr());
    }

    @Test
    public void aKeyBoundAgainLetsGoOfTheSlotsItNoLongerNames() {
        start();
        db.addShowSlotNo(1, 3);
        db.OnUpdateKeyMapSlotNo(1, "1~2");
        assertEquals(1, db.getKeyFromCoil(1));
        assertEquals(1, db.getKeyFromCoil(2));

        db.OnUpdateKeyMapSlotNo(1, "2~3");

        assertEquals(0, db.getKeyFromCoil(1));
        assertEquals(1, db.getKeyFromCoil(2));
        assertEquals(1, db.getKeyFromCoil(3));
    }

    @Test
    public void aMaterialIsFoundByItsId() {
        start();
        FeedingStatisticsMaterial material = new FeedingStatisticsMaterial();
        material.setMaterial_type("Powder");
        material.setMaterial_name("Milk");
        db.addMaterial(material);
        int id = db.queryAllMaterial().get(0).getID();

        FeedingStatisticsMaterial found = TcnSQLiteOpenHelper.getInstance(context).queryfindIdFeedingStatistics(id);

        assertEquals("Milk", found.getMaterial_name());
    }
}
