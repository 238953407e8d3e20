/*
 * Copies slot and goods records from the old SQLite store into the Room database once, and maps
 * old status codes to a single status value. migrate2Room reads every alive coil and creates one
 * Commodity per distinct goods code, a Slot for each coil and optional extension rows. It then
 * reads the goods table, inserts a Commodity per row and resolves each row's tilde-separated slot
 * list against the slots already inserted. A static volatile flag keeps runs from overlapping, and
 * the migration is skipped when the old store has no coils or Room already holds slots.
 * transformStatus is a static helper that does not depend on the migration.
 */
package com.tallanor.sql.sqlite.control;

import android.content.Context;
import android.text.TextUtils;

import com.tallanor.sql.sqlite.db.OldTcnSQLOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.entity.SlotLiquidExt;
import com.ys.lib_log.LogPrintNew;

import java.util.ArrayList;
import java.util.List;

public class RoomDbControl {

    /**
     * Checked and set inside the class-locked block so only one caller proceeds; other callers
     * return at once until the flag is cleared on skip or on completion.
     */
    private static volatile boolean isMigrating;

    private RoomDbControl() {
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches it, so class initialization
     * gives lazy, thread-safe creation.
     */
    private static class Singleton {
        public static RoomDbControl INSTANCE = new RoomDbControl();
    }

    public static RoomDbControl getInstance() {
        return Singleton.INSTANCE;
    }

    public void migrate2Room(Context context) {
        synchronized (RoomDbControl.class) {
            if (isMigrating) {
                return;
            }
            isMigrating = true;
        }
        VendingDatabase vendingDatabase = VendingDatabase.getInstance();
        List<Slot> slotAll = vendingDatabase.getSlotDao().getAll();
        List<Coil_info> coilAll = OldTcnSQLOpenHelper.getInstance(context).getAllAliveCoil();
        // Only migrate when the old database has slots and the Room database is still empty
        if (coilAll == null || coilAll.size() == 0 || slotAll.size() > 0) {
            // Clears the flag so that a later call can run the check again.
            isMigrating = false;
            LogPrintNew.getInstance().LoggerDebug("cpt_db", RoomDbControl.class.getSimpleName(), "migrate2Room", "已经迁移过,coilSize:" + (coilAll != null ? coilAll.size() : 0) + "slotSize:" + slotAll.size());
            return;
        }

        // Goods codes already turned into a Commodity; the first coil with a given code supplies
        // its fields, and later coils with that code only add slots.
        List<String> goodsCodeList = new ArrayList<>();
        LogPrintNew.getInstance().LoggerDebugNoTitle("migrate2Room", "迁移货道信息");
        for (Coil_info coil : coilAll) {
            String goodsCode = coil.getGoodsCode();
            if (!goodsCodeList.contains(goodsCode)) {
                Commodity commodity = new Commodity(goodsCode, coil.getPar_name(), coil.getType());
                commodity.description = coil.getContent();
                commodity.detailImagePath = coil.getGoods_details_url();
                commodity.imagePath = coil.getImg_url();
                commodity.price = coil.getPar_price();
                commodity.spec = coil.getGoodsSpec();
                // A non-empty capacity replaces the spec assigned on the line above.
                if (!TextUtils.isEmpty(coil.getGoodsCapacity())){
                    commodity.spec = coil.getGoodsCapacity();
                }
                commodity.discountPrice = coil.getSalePrice();
                if (TextUtils.isEmpty(commodity.type)) {
                    commodity.type = "无人售货机商品";
                }
                // If the sku parses as an integer of at most 1000, e.g. "25", both sku and price
                // are overwritten with fixed values; a non-numeric sku such as "A1" throws, the
                // exception is ignored and both values stay as they were.
                try {
                    int sku = Integer.parseInt(commodity.sku);
                    if (sku <= 1000) {
                        commodity.sku = "0000000000000";
                        commodity.price = "6553.5";
                    }
                } catch (Exception e) {
                }
                vendingDatabase.getCommodityDao().insert(commodity);
                goodsCodeList.add(goodsCode);
            }

            Slot slot = new Slot();
            //required
            slot.commoditySku = goodsCode;
            slot.commodityPrice = coil.getSalePrice();
            slot.id = coil.getID();
            slot.slotId = coil.getCoil_id();
            slot.capacity = coil.getCapacity();
            slot.stock = coil.getExtant_quantity();
            slot.errcode = "" + coil.getWork_status();
            slot.status = coil.getSlotStatus();
            slot.detectorStatus = coil.getRay();
            // The key number is used only when non-zero, and a non-empty keys string from the next
            // check overrides it.
            if (coil.getKeyNum() != 0) {
                slot.keys = "" + coil.getKeyNum();
            }
            if (!TextUtils.isEmpty(coil.getKeys())) {
                slot.keys = coil.getKeys();
            }
            slot.extensionFieldOne = coil.getOtherParam1();
            slot.extensionFieldTwo = coil.getOtherParam2();
            slot.qrUrl = coil.getQrPayUrl();
            slot.advertUrl = coil.getAdUrl();
            slot.heatTime = coil.getHeatTime();
            slot.lockCount = coil.getLockGoodsCount();
            vendingDatabase.getSlotDao().insert(slot);

            // -1 (or 0 for slot order) marks an unset value; the extension row is written only if
            // at least one field is set, and each field is copied only when set.
            if (coil.getCloseStatus() != -1 || coil.getExpireTimeStamp() != -1 || coil.getVerifyAge() != -1 || coil.getSlt_hvgs() != -1 || coil.getSlotOrder() != 0) {
                //optional
                SlotCommonExt slotCommonExt = new SlotCommonExt(slot.slotId);
                if (coil.getCloseStatus()!=-1){
                    slotCommonExt.closeStatus = coil.getCloseStatus();
                }
                if (coil.getExpireTimeStamp()!=-1){
                    // The stored timestamp divided by 3600, e.g. 7200 becomes 2.
                    slotCommonExt.expireTime = coil.getExpireTimeStamp() / 3600;
                }
                if (coil.getVerifyAge()!=-1){
                    slotCommonExt.verifyAge = coil.getVerifyAge();
                }
                if (coil.getSlt_hvgs()!=-1){
                    slotCommonExt.actualNum = coil.getSlt_hvgs();
                }
                if (coil.getSlotOrder()!=0){
                    slotCommonExt.threshold = coil.getSlotOrder();
                }
                vendingDatabase.getSlotExtDao().insert(slotCommonExt);
            }

            // Slot order feeds both the threshold above and this liquid row's amount.
            if (coil.getSlotOrder() != 0) {
                SlotLiquidExt slotLiquidExt = new SlotLiquidExt(slot.slotId);
                slotLiquidExt.pulpsAmount = coil.getSlotOrder();
                VendingDatabase.getInstance().getSlotLiquidExtDao().insert(slotLiquidExt);
            }
        }

        List<Goods_info> goodsInfoAll = OldTcnSQLOpenHelper.getInstance(context).queryGoodsInfoAll();
        LogPrintNew.getInstance().LoggerDebugNoTitle("migrate2Room", "迁移商品信息");
        for (Goods_info goods : goodsInfoAll) {
            Commodity commodity = new Commodity(goods.getGoods_id(), goods.getGoods_name(), goods.getGoods_type());
            commodity.price = goods.getGoods_price();
            commodity.spec = goods.getGoods_spec();
            commodity.description = goods.getGoods_introduce();
            commodity.detailImagePath = goods.getGoods_details_url();
            commodity.imagePath = goods.getGoods_url();
            String slotIds = goods.getGoodsSlotMap();
            // Tokens that are empty or not all digits are skipped before parseInt, e.g. "3~x~12"
            // looks up slots 3 and 12 only.
            String[] slotArray = slotIds.split("~");
            for (String slotId : slotArray) {
                if (TextUtils.isEmpty(slotId) || !TextUtils.isDigitsOnly(slotId)) {
                    continue;
                }
                // This lookup finds the slots inserted in the coil loop above.
                Slot slot = vendingDatabase.getSlotDao().getSlotBySlotId(Integer.parseInt(slotId));
                if (slot != null) {
                    slot.commoditySku = commodity.sku;
                }
            }
            commodity.extensionFieldOne = goods.getGoodsOtherParam1();
            commodity.extensionFieldTwo = goods.getGoodsOtherParam2();
            vendingDatabase.getCommodityDao().insert(commodity);
        }

        // Clears the flag after both passes have finished.
        isMigrating = false;
        LogPrintNew.getInstance().LoggerDebugNoTitle("VendingDataBase", "迁移完毕");
    }

    /**
     * -1 in either argument means that code is absent. A present status of 255 always yields 255;
     * otherwise work status 200 gives 3, and work status 255 gives 255 only when status is absent.
     * Examples: (-1,200)→3, (-1,7)→1, (5,-1)→1, (-1,-1)→255, (255,200)→255, (0,200)→3, (0,255)→1.
     */
    public static int transformStatus(int status, int workStatus) {
        if (status == -1 && workStatus != -1) {
            if (workStatus == 200) {
                return 3;
            } else if (workStatus == 255) {
                return 255;
            } else {
                return 1;
            }
        } else if (workStatus == -1 && status != -1) {
            if (status == 255) {
                return status;
            } else {
                return 1;
            }
        } else if (workStatus == -1 && status == -1) {
            return 255;
        } else {
            if (status == 255) {
                return 255;
            } else if (workStatus == 200) {
                return 3;
            } else {
                return 1;
            }
        }
    }

}
