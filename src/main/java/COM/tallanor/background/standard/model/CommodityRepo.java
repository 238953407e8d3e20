/*
 * Serves the back-office screens with category, product and slot data read from the vending
 * database. Each fetch method hands its query to the shared thread pool and returns a LiveData at
 * once, and the result arrives later through postValue. The category, goods and slot LiveData are
 * fields of one lazily created instance, so every call returns the same object. An observer
 * attached once therefore also sees refreshes triggered elsewhere, such as after a USB import or a
 * search. Only search returns a new LiveData per call.
 */
package com.tallanor.background.standard.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tallanor.background.standard.util.CommoditySyncUtil;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.ys.db.VendingDatabase;
import com.ys.db.dao.CommodityDao;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.model.SlotInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommodityRepo {
    private static final String TAG = CommodityRepo.class.getSimpleName();

    /**
     * Slot rows for door 0, posted by fetchOperation and shared by all callers.
     */
    private MutableLiveData<List<SlotInfo>> mSellGoods = new MutableLiveData<>();
    /**
     * Category list posted by fetchSort.
     */
    private MutableLiveData<List<GoodsType>> mSort = new MutableLiveData<>();
    /**
     * Goods list posted by fetchGoods.
     */
    private MutableLiveData<List<Commodity>> mGoods = new MutableLiveData<>();

    /**
     * Volatile, so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile CommodityRepo sInstance;

    private CommodityRepo() {
    }

    /*获取分类*/
    public LiveData<List<GoodsType>> fetchSort() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<GoodsType> list = new ArrayList<>();
                List<String> types = VendingDatabase.getInstance().getCommodityDao().getCommodityTypes();
                //默认全部商品
                GoodsType defaultBean = new GoodsType("");
                defaultBean.setChecked(true);
                list.add(defaultBean);
                // Types follow in the order the DAO returns them, except the type equal to the
                // literal below, which is left out.
                for (String type : types) {
                    if ("无人售货机商品".equals(type)) {
                        continue;
                    }
                    list.add(new GoodsType(type));
                }
                mSort.postValue(list);
            }
        });
        return mSort;
    }

    /*获取商品*/
    public LiveData<List<Commodity>> fetchGoods(GoodsType sort) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommodityDao commodityDao = VendingDatabase.getInstance().getCommodityDao();
                List<Commodity> list = new ArrayList<>();
                // A null category and the empty-named default entry that fetchSort puts first both
                // select every commodity.
                if (sort == null || TextUtils.isEmpty(sort.getName())) {
                    list.addAll(commodityDao.getAll());
                } else {
                    list.addAll(commodityDao.getCommodityByType(sort.getName()));
                }
                mGoods.postValue(list);
            }
        });
        return mGoods;
    }

    public LiveData<List<Commodity>> search(String content) {
        MutableLiveData<List<Commodity>> liveData = new MutableLiveData<>();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Commodity> commodities = VendingDatabase.getInstance().getCommodityDao().getCommodityByNameOrSku(content);
                // A non-empty result also re-posts the category list to observers of fetchSort. An
                // empty or null result is still posted to the caller as it is.
                if (commodities != null && !commodities.isEmpty()) {
                    fetchSort();
                }

                liveData.postValue(commodities);
            }
        });
        return liveData;
    }

    /*货道信息*/
    public LiveData<List<SlotInfo>> fetchOperation() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only door 0 is loaded here.
                List<SlotInfo> list = getSlotInfoByDoorNo(0);
                mSellGoods.postValue(list);
            }
        });
        return mSellGoods;
    }

    public void loadUDisk(final WeakReference<Activity> activity) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //0-没有U盘,1-没有xls文件,2-导入成功,3-导入异常
                final int ret = CommoditySyncUtil.loadCommodityFromExcel();
                // On success all three shared LiveData are refreshed and no toast is shown.
                if (ret == 2) {
                    fetchOperation();
                    fetchSort();
                    fetchGoods(null);
                } else {
                    // If the activity has already been collected, the failure is dropped without a
                    // message. The toast is posted through runOnUiThread because this code runs on
                    // a pool thread.
                    final Activity act = activity.get();
                    if (act != null) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ret == 0) {
                                    ToastUtil.show(act, act.getString(R.string.background_no_usb_found));
                                } else if (ret == 1) {
                                    ToastUtil.show(act, act.getString(R.string.background_no_xls_found));
                                } else {
                                    ToastUtil.show(act, act.getString(R.string.background_import_data_error));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs its queries on the calling thread, so fetchOperation calls it from the pool. It returns
     * one SlotInfo per slot in DAO order, and an empty slot list gives an empty result.
     */
    public List<SlotInfo> getSlotInfoByDoorNo(int doorNo) {
        List<Slot> slotList = VendingDatabase.getInstance().getSlotDao().getSlotByDoorNo(doorNo);
        List<SlotInfo> slotInfoList = new ArrayList<>();
        for (Slot slot : slotList) {
            createSlotInfo(slotInfoList, slot);
        }
        return slotInfoList;
    }

    /**
     * Joins one slot with its extension, its commodity looked up by SKU and the discounts, then
     * appends the result to the given list. When no commodity matches the SKU, the commodity-side
     * fields stay unset, but the slot discount is still read.
     */
    protected void createSlotInfo(List<SlotInfo> slotInfoList, Slot slot) {
        SlotInfo slotInfo = new SlotInfo();
        slotInfo.setSlot(slot);
        slotInfo.setSlotExt(VendingDatabase.getInstance().getSlotExtDao().getSlotExtBySlotId(slot.slotId));

        Commodity commodity = VendingDatabase.getInstance().getCommodityDao().getCommodityBySku(slot.commoditySku);
        slotInfo.setCommodity(commodity);
        if (commodity != null) {
            slotInfo.setCommonCommodityExt(VendingDatabase.getInstance().getCommodityExtDao().getCommodityExtByCommoditySku(commodity.sku));
            slotInfo.setSubCommodity(VendingDatabase.getInstance().getSubCommodityDao().getSubCommodityBySku(commodity.sku));
            slotInfo.setCommodityDiscount(VendingDatabase.getInstance().getDiscountDao().getDiscountByType(commodity.discountType));
        }
        slotInfo.setSlotDiscount(VendingDatabase.getInstance().getDiscountDao().getDiscountByType(slot.discountType));
        slotInfoList.add(slotInfo);
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check
     * stops two threads that both passed the first from each creating one.
     */
    public static CommodityRepo getInstance() {
        if (sInstance == null) {
            synchronized (CommodityRepo.class) {
                if (sInstance == null) {
                    sInstance = new CommodityRepo();
                }
            }
        }
        return sInstance;
    }
}
