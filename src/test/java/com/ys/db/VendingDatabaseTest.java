package com.ys.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ys.db.entity.Commodity;
import com.ys.db.entity.HardwareCapability;
import com.ys.db.entity.Order;
import com.ys.db.entity.OrderCommodity;
import com.ys.db.entity.Slot;
import com.ys.db.model.CapabilityGenerator;
import com.ys.db.model.OrderInfo;
import com.ys.db.model.SlotWithCommodity;
import com.ys.db.provider.DbProvider;
import com.ys.db.repository.VendingRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VendingDatabaseTest {

    @Test
    public void slotCommodityAndOrderWrittenThroughTheDaosReadBack() throws Exception {
        // The context comes from DbProvider, which the manifest registers; a device creates it at
        // the start, Robolectric leaves that to the test.
        Robolectric.setupContentProvider(DbProvider.class, "com.tallanor.vending.ys.db.provider");
        VendingDatabase db = VendingDatabase.getInstance();

        Slot slot = new Slot();
        slot.slotId = 9012;
        slot.doorNo = 1;
        slot.floorNo = 2;
        slot.commoditySku = "YDB-SKU-1";
        slot.stock = 5;
        db.getSlotDao().insert(slot);

        Commodity commodity = new Commodity("YDB-SKU-1", "Water", "ydb-test-drink");
        commodity.slotId = 9012;
        commodity.price = "2.50";
        db.getCommodityDao().insert(commodity);

        Order order = new Order("YDB-T-1");
        order.orderId = "YDB-O-1";
        db.getOrderDao().insert(order);
        OrderCommodity orderCommodity = new OrderCommodity("YDB-O-1", "YDB-D-1");
        orderCommodity.commoditySku = "YDB-SKU-1";
        orderCommodity.slotNo = 9012;
        db.getOrderCommodityDao().insert(orderCommodity);

        Slot slotBack = db.getSlotDao().getSlotBySlotId(9012);
        assertEquals("YDB-SKU-1", slotBack.commoditySku);
        assertEquals(5, slotBack.stock);
        assertEquals(199, slotBack.capacity);

        assertEquals("2.50", db.getCommodityDao().getCommodityBySku("YDB-SKU-1").price);

        // The shop's query by commodity type: the slot with its commodity joined on slot_id.
        List<SlotWithCommodity> byType = db.getSlotDao().getAvailableNotHideListByCommodityTypeHaveStock("ydb-test-drink");
        assertEquals(1, byType.size());
        assertEquals(9012, byType.get(0).getSlot().slotId);
        assertEquals("Water", byType.get(0).getCommodity().name);

        OrderInfo orderInfo = db.getOrderDao().getOrderInfoByOrderId("YDB-O-1");
        assertEquals("YDB-T-1", orderInfo.getOrder().transactionId);
        assertEquals(1, orderInfo.getOrderCommodityList().size());
        assertEquals("YDB-D-1", orderInfo.getOrderCommodityList().get(0).deliveryId);
        assertEquals(1, db.getOrderDao().getCommodityCount("YDB-O-1"));

        // A new database is seeded with the capability lists on a thread of its own.
        for (Thread thread : new ArrayList<>(Thread.getAllStackTraces().keySet())) {
            if (thread.getClass().getName().equals("com.ys.db.VendingDatabase$InitThread")) {
                thread.join();
            }
        }
        List<HardwareCapability> hardware = db.getHardwareDao().getAll();
        assertEquals(CapabilityGenerator.provideHardwareCapabilityList().size(), hardware.size());
        assertNotNull(db.getHardwareDao().getById(hardware.get(0).id));
    }

    /** All the available slots of a commodity type, the sold-out one too; only the "have stock" query leaves it out. */
    @Test
    public void theSlotsOfACommodityTypeIncludeASoldOutOne() {
        Robolectric.setupContentProvider(DbProvider.class, "com.tallanor.vending.ys.db.provider");
        VendingDatabase db = VendingDatabase.getInstance();
        for (int slotId : new int[]{9021, 9022}) {
            Slot slot = new Slot();
            slot.slotId = slotId;
            slot.commoditySku = "YDB-SKU-" + slotId;
            slot.stock = slotId == 9021 ? 3 : 0;
            db.getSlotDao().insert(slot);
            db.getCommodityDao().insert(new Commodity("YDB-SKU-" + slotId, "Juice", "ydb-test-juice"));
        }

        assertEquals(2, VendingRepository.getInstance().getAvailableNotHideListByCommodityType("ydb-test-juice").size());
        assertEquals(1, VendingRepository.getInstance().getAvailableNotHideListByCommodityTypeHaveStock("ydb-test-juice").size());
    }
}
