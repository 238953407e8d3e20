/*
 * Holds the state of the slot-loading screen. It reads the live coil list from the board, groups
 * it into layers of mDivide slot ids for the chosen cabinet, and publishes the layers through one
 * LiveData. The UI then edits the SlotInfo objects in that list in place, through either one
 * current slot (mCurSel) or a batch list (mSelSlots), and applies quantities in accumulate or
 * overwrite mode. saveSet writes back to the board only the slots whose stock, capacity or status
 * differ from their Coil_info, then reloads. saveSetV3 instead sends the slots of each cabinet to
 * the server as JSON.
 */
package com.tallanor.background.standard.fragment.load;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.load.model.LayerInfo;
import com.tallanor.background.standard.fragment.load.model.SlotInfo;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.SingleLiveEvent;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.SnowFlakes;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotLoadViewModel extends ViewModel {
    private final String TAG = "SlotLoadViewModel";
    public static final String KEY_LOAD_SLOT_MODE = "slot.load.mode"; //上货模式
    /**
     * doConvertSlot replaces this list as a whole. Every other method edits the SlotInfo objects
     * inside the current list and publishes the same list again.
     */
    private MutableLiveData<List<LayerInfo>> mSlotInfo = new MutableLiveData<>(); //货道列表
    private int mCabinet = 0;
    private int mCabinetSize = 1;
    /**
     * Number of slot ids per layer, read from the stored "layerSlotNum" (default 10) and used as
     * the divisor in doConvertSlot.
     */
    private int mDivide;  //货道分割
    private int mSelMode = 1;   //加货方式 1累加  2覆盖
    /**
     * When true, setSelSlot sends clicks to the batch path instead of the single path.
     */
    private boolean isSelMulti = false;   //批量
    private List<SlotInfo> mSelSlots = new ArrayList<>();  //批量
    /**
     * The slot whose typed quantity is applied when the next slot is clicked in single mode, or
     * null when nothing is selected.
     */
    private SlotInfo mCurSel;  //当前选择


    public SlotLoadViewModel() {
        // With nothing stored, the defaults are 10 slots per layer and overwrite mode 2. The
        // cabinet count is the device's cabinet index plus one.
        mDivide = KeyValueStorage.getInt("layerSlotNum", 10);
        mCabinetSize = DeviceUtils.getCabinet() + 1;
        mSelMode = KeyValueStorage.getInt(KEY_LOAD_SLOT_MODE, 2);
        log("init:Divide:" + mDivide + " CabinetSize:" + mCabinetSize);
    }

    public void setCabinet(int cab) {
        // Changing cabinet drops both selections and rebuilds the layer list for the new cabinet.
        mCabinet = cab;
        fetchSlot();
    }

    /**
     * 设置上货方式
     *
     * @param mode 1累加  2覆盖
     */
    public void setLoadMode(int mode) {
        mSelMode = mode;
        // Stored so that the next ViewModel starts in the same mode.
        KeyValueStorage.put(KEY_LOAD_SLOT_MODE, mSelMode);
    }

    /**
     * 上货方式
     *
     * @return 1累加  2覆盖
     */
    public int loadGoodsMode() {
        return mSelMode;
    }

    /**
     * 重新获取缓存数据
     */
    public LiveData<List<LayerInfo>> fetchSlot() {
        // The selections point at SlotInfo objects in the old list, so they are dropped before the
        // list is rebuilt.
        mCurSel = null;
        mSelSlots.clear();
        // The board is read on a pool thread. The LiveData returned here gets the new list later,
        // through postValue.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doConvertSlot(mDivide);
            }
        });
        return mSlotInfo;
    }

    /**
     * 所有货道加满
     */
    public void setLoadFull() {
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == listLayer || listLayer.isEmpty()) return;

        for (LayerInfo e : listLayer) {
            for (SlotInfo s : e.slot) {
                // Selection flags are cleared as well, but mSelSlots and mCurSel keep their
                // entries.
                s.select = false;
                s.stock = s.capacity;
            }
        }
        mSlotInfo.postValue(listLayer);
    }

    /**
     * 清除货道故障
     */
    public void setClearError() {
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == listLayer || listLayer.isEmpty()) return;

        for (LayerInfo e : listLayer) {
            for (SlotInfo s : e.slot) {
                s.select = false;
                // 0 is used as the cleared status. Saving sends it to the board only for slots
                // whose stored statuses differ.
                s.status = 0;
            }
        }
        mSlotInfo.postValue(listLayer);
    }

    /**
     * 整层货道加满
     */
    public void setLayerFull(LayerInfo info) {
        // Only the stock values change and nothing is posted, so observers see the change on the
        // next publish.
        for (SlotInfo s : info.slot) {
            s.stock = s.capacity;
        }
    }

    /**
     * 整层货道全选
     */
    public void setLayerSelFull(LayerInfo info) {
        // Slots already in the batch list are not appended again.
        for (SlotInfo s : info.slot) {
            s.select = true;
            if (findSel(s) < 0) mSelSlots.add(s);
        }
    }

    /**
     * 点击货道
     *
     * @param qty  设置的数量
     * @return 之前选择的货道所在层的位置, 没有则为 -1
     */
    public int setSelSlot(SlotInfo info, int qty) {
        // The single path returns the layer index of the slot that was selected before. The batch
        // path always returns -1.
        if (null == info) return -1;
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == listLayer || listLayer.isEmpty()) return -1;

        if (isSelMulti) return setSelMulti(info, listLayer);

        return setSelSingle(info, listLayer, qty);
    }

    /**
     * 当前选择的货道
     */
    public SlotInfo select() {
        return mCurSel;
    }

    /**
     * 设置单个选择
     */
    private int setSelSingle(@NonNull SlotInfo info, List<LayerInfo> listLayer, int qty) {
        //恢复之前的选择
        int index = -1;
        // The quantity typed for the previous slot is applied only now, when another click
        // arrives. In mode 1, stock 3 plus qty 2 with capacity 4 gives 5, which is clamped to 4;
        // in mode 2 the stock becomes 2. No lower bound is applied.
        if (null != mCurSel) {
            index = indexOf(mCurSel, listLayer);

            if (mSelMode == 1) {
                mCurSel.stock += qty;
            } else if (mSelMode == 2) {
                mCurSel.stock = qty;
            }
            if (mCurSel.stock > mCurSel.capacity) mCurSel.stock = mCurSel.capacity;
        }

        // Clicking a different slot clears the old slot's flag. Clicking the same slot leaves it
        // to the toggle below, which deselects it and sets mCurSel to null.
        if (null != mCurSel && mCurSel.no != info.no) {
            mCurSel.select = !mCurSel.select;
        }

        //再设置当前的选择
        info.select = !info.select;
        if (info.select) {
            mCurSel = info;
        } else {
            mCurSel = null;
        }
        return index;
    }

    /**
     * 设置多选
     */
    private int setSelMulti(@NonNull SlotInfo info, List<LayerInfo> listLayer) {
        // The index is looked up by slot number before the toggle, so a deselect removes the entry
        // that has the same number.
        int idx = findSel(info);
        info.select = !info.select;
        if (info.select) {
            mCurSel = info;
            mSelSlots.add(info);
        } else {
            if (idx >= 0) mSelSlots.remove(idx);
            mCurSel = null;
        }
        return -1;
    }

    /**
     * 减货
     */
    public int setStockDown(Context context) {
        // Lowers the current slot by one and stops at 0 with a toast. Returns the slot's layer
        // index, or -1 when nothing is selected or loaded.
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == mCurSel || null == listLayer) return -1;

        int index = indexOf(mCurSel, listLayer);
        mCurSel.stock -= 1;
        if (mCurSel.stock < 0) {
            mCurSel.stock = 0;
            TcnUtilityUI.getToast(context, context.getString(R.string.bstand_slot_load_tips_5));
        }
        return index;
    }

    /**
     * 加货
     */
    public int setStockUp(Context context) {
        // Works like setStockDown, with capacity as the upper limit.
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == mCurSel || null == listLayer) return -1;

        int index = indexOf(mCurSel, listLayer);
        mCurSel.stock += 1;
        if (mCurSel.stock > mCurSel.capacity) {
            mCurSel.stock = mCurSel.capacity;
            TcnUtilityUI.getToast(context, context.getString(R.string.bstand_slot_load_tips_4));
        }
        return index;
    }

    /**
     * 批量
     */
    public void setSelMulti(boolean val) {
        // Entering batch mode carries an existing single selection over as the first batch entry.
        // Leaving it clears every batch flag and posts the list again so observers refresh.
        if (val) {
            if (null != mCurSel) mSelSlots.add(mCurSel);
        } else {
            for (SlotInfo e : mSelSlots) {
                e.select = false;
            }
            mSelSlots.clear();
            mCurSel = null;
            mSlotInfo.postValue(mSlotInfo.getValue());
        }
        isSelMulti = val;
    }

    /**
     * 获取已选择数量
     */
    public int fetchSelNumber() {
        return mSelSlots.size();
    }

    /**
     * 获取已选择列表
     */
    public List<SlotInfo> fetchSelect() {
        // Returns the field itself, so callers see later changes to the batch.
        return mSelSlots;
    }

    /**
     * 设置全选
     */
    public void setSelAllSlot() {
        // Makes every loaded slot a batch entry. It uses setValue, which LiveData allows only on
        // the main thread.
        List<LayerInfo> layerInfos = mSlotInfo.getValue();
        if (null == layerInfos || layerInfos.isEmpty()) return;

        mSelSlots.clear();
        mCurSel = null;
        for (LayerInfo e : layerInfos) {
            for (SlotInfo s : e.slot) {
                s.select = true;
                mSelSlots.add(s);
            }
        }
        mSlotInfo.setValue(layerInfos);
    }

    /**
     * 设置批量加货
     */
    public void setSelSlotStock() {
        // Fills each batch slot to capacity. The whole list is published again because the slots
        // live inside it.
        List<LayerInfo> layerInfos = mSlotInfo.getValue();
        if (null == layerInfos || layerInfos.isEmpty()) return;

        for (SlotInfo e : mSelSlots) {
            e.stock = e.capacity;
        }

        mSlotInfo.setValue(layerInfos);
    }

    /**
     * 批量设置容量
     */
    public void setSelSlotCapacity(int capacity) {
        List<LayerInfo> layerInfos = mSlotInfo.getValue();
        if (null == layerInfos || layerInfos.isEmpty()) return;

        for (SlotInfo e : mSelSlots) {
            // Lowering the capacity also trims the stock: stock 8 with a new capacity of 5 ends at
            // 5.
            e.capacity = capacity;
            if (e.stock > e.capacity) e.stock = e.capacity;
        }

        mSlotInfo.setValue(layerInfos);
    }

    /**
     * 批量设置库存
     */
    public void setSelSlotStock(int stock) {
        List<LayerInfo> layerInfos = mSlotInfo.getValue();
        if (null == layerInfos || layerInfos.isEmpty()) return;

        for (SlotInfo e : mSelSlots) {
            // Same rules as the single path: mode 1 adds, mode 2 replaces, and the stock is then
            // clamped to capacity.
            if (mSelMode == 1) {
                e.stock += stock;
            }
            if (mSelMode == 2) {
                e.stock = stock;
            }

            if (e.stock > e.capacity) e.stock = e.capacity;
        }

        mSlotInfo.setValue(layerInfos);
    }

    /**
     * 保存货道设置
     */
    public LiveData<Boolean> saveSet() {
        // Posts true at once. After the board writes and a one-second pause it posts false, then
        // reloads, which also clears the selections. With no list loaded, nothing is posted.
        SingleLiveEvent<Boolean> event = new SingleLiveEvent<>();
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == listLayer) return event;
        event.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (LayerInfo e : listLayer) {
                    for (SlotInfo s : e.slot) {
                        // Unchanged slots are skipped. For each changed slot the status is written
                        // before stock and capacity.
                        if (!checkEdit(s)) continue;
                        saveSlotStatus(s);
                        saveSlotInfo(s);
                    }
                }

                log("saveSet: 保存设置");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException es) {
                    es.printStackTrace();
                }

                event.postValue(false);
                fetchSlot();
            }
        });
        return event;
    }

    public LiveData<Boolean> saveSetV3()
    {
        SingleLiveEvent<Boolean> event = new SingleLiveEvent<>();
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == listLayer) return event;
        event.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // One id serves as the TransId of every cabinet message sent by this save.
                String  uuid = String.valueOf(SnowFlakes.GetId());
                int totalProduct=0;
                int cabniet = TcnUtility.getCabinet();
                // ikk runs from 1 to cabinet index + 1, and cabinet ikk takes coil ids strictly
                // between (ikk-1)*100 and ikk*100. For example, ikk 2 takes ids 101 to 199 and is
                // sent as CounterNo 1.
                for(int ikk=1;ikk<cabniet+2;ikk++) {
                    JsonArray arrayList = new JsonArray();
                    totalProduct=0;
                    for (LayerInfo e : listLayer) {
                        for (SlotInfo s : e.slot) {
                            Coil_info info = s.info;
                            if ((info.getCoil_id() > (ikk - 1) * 100) && (info.getCoil_id() < ikk * 100))//当前柜子的货道
                            {
                                // Only the board status is written here. Stock and capacity go out
                                // in the message, and info is read again after the write.
                                saveSlotStatus(s);
                                info=s.info;
                            JsonObject goodsObject = new JsonObject();
                            goodsObject.addProperty("SlotNo", String.valueOf(info.getCoil_id()));
                            goodsObject.addProperty("Price", info.getPar_price());
                            goodsObject.addProperty("Capacity", s.capacity);
                            goodsObject.addProperty("Stock", s.stock);
                            goodsObject.addProperty("RealStock", s.stock);
                            // A missing goods code is sent as an empty SKU.
                            if (TextUtils.isEmpty(info.getGoodsCode())) {
                                    goodsObject.addProperty("SKU", "");
                                } else {
                                    goodsObject.addProperty("SKU", info.getGoodsCode());
                                }
                                totalProduct++;
                                arrayList.add(goodsObject);
                            }
                        }
                    }
                    // A cabinet is reported when it has at least one slot.
                    if(arrayList.size()>0)
                    {
                        JsonObject postObject = new JsonObject();
                        postObject.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                        postObject.addProperty("Count", totalProduct);
                        postObject.addProperty("TransId",uuid);
                        postObject.addProperty("CounterNo", ikk-1);
                        postObject.add("SlotInfo", arrayList);
                        // Whole seconds since the epoch, sent as a string.
                        postObject.addProperty("TimeSp",System.currentTimeMillis()/1000+"");
                        Map<String, String> data = new HashMap<String, String>();
                        // The cabinet payload is nested as a JSON string under Data, next to the
                        // message type.
                        data.put("Data",postObject.toString());
                        data.put("MsgType", "EDIT_INSIDE_5209_SLOT");
                        String sendData = GsonUtils.toJson(data);
                        TcnUtility.sendMsgToServerNewV3(sendData);
                    }
                }



                log("saveSet: 保存设置");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException es) {
                    es.printStackTrace();
                }
            }
        });
        // Only the first value, true, is posted on this event.
        return event;
    }

    /**
     * 是否修改过
     */
    public boolean isModifyEdit() {
        // True as soon as checkEdit reports any slot. False when no list is loaded.
        List<LayerInfo> listLayer = mSlotInfo.getValue();
        if (null == listLayer) return false;

        for (LayerInfo e : listLayer) {
            for (SlotInfo s : e.slot) {
                if (checkEdit(s)) return true;
            }
        }
        return false;
    }

    /**
     * 加满当前
     */
    public int setSingleStockFull() {
        // Fills the current slot to capacity. Nothing is posted; the slot's layer index is
        // returned, or -1 with no selection.
        if (null == mCurSel) return -1;

        int index = indexOf(mCurSel, mSlotInfo.getValue());
        mCurSel.stock = mCurSel.capacity;
        return index;
    }

    /**
     * 保存货道状态
     */
    private void saveSlotStatus(SlotInfo info) {
        // Exceptions are caught here, so a slot that fails is logged and the save loop goes on.
        try {
            Coil_info data = info.info;
            // Each board call uses the slot number as both start and end, so it acts on that one
            // slot. Faults are cleared when the edited status differs from the work status. The
            // status is written when it differs from the stored slot status.
            if (data.getWork_status() != info.status) { //work status
                TcnBoardIF.getInstance().reqClearSlotFaults(info.no, info.no); //清除货道故障
            }
            if (data.getSlotStatus() != info.status) {  //status
                TcnBoardIF.getInstance().reqWriteSlotStatus(info.no, info.no, info.status); //写入货道状态
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("saveSlotStatus:" + e.getMessage());
        }
    }

    private void saveSlotInfo(SlotInfo info) {
        try {
            // Skips null slots and slots without Coil_info. Stock and capacity are written only
            // when they differ from the stored values.
            if (null == info || null == info.info) return;
            Coil_info data = info.info;
            if (info.stock != data.getExtant_quantity()) {  //stock
                TcnBoardIF.getInstance().reqWriteSlotStock(info.no, info.no, info.stock);
            }
            if (info.capacity != data.getCapacity()) { //capacity
                TcnBoardIF.getInstance().reqWriteSlotCapacity(info.no, info.no, info.capacity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("saveSlotInfo:" + e.getMessage());
        }
    }

    private void saveSlotInfoV3(SlotInfo info) {
        // Makes the same stock and capacity writes as saveSlotInfo.
        try {
            if (null == info || null == info.info) return;
            Coil_info data = info.info;
            if (info.stock != data.getExtant_quantity()) {  //stock
                TcnBoardIF.getInstance().reqWriteSlotStock(info.no, info.no, info.stock);
            }
            if (info.capacity != data.getCapacity()) { //capacity
                TcnBoardIF.getInstance().reqWriteSlotCapacity(info.no, info.no, info.capacity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("saveSlotInfo:" + e.getMessage());
        }
    }
    /**
     * 是否编辑过
     */
    private boolean checkEdit(SlotInfo info) {
        // A slot counts as edited when its stock, capacity or status differs from the Coil_info it
        // was built from. A slot without Coil_info never counts.
        if (null == info || null == info.info) return false;
        Coil_info data = info.info;

        if (info.stock != data.getExtant_quantity()) return true; //stock
        if (info.capacity != data.getCapacity()) return true; //capacity
        if (info.status != data.getWork_status()) return true; //save status
        if (info.status != data.getSlotStatus() && info.status != data.getWork_status()) return true;  //status

        return false;
    }

    private boolean checkEditV3(SlotInfo info) {
        // Checks only the status comparisons of checkEdit.
        if (null == info || null == info.info) return false;
        Coil_info data = info.info;
        if (info.status != data.getWork_status()) return true; //save status
        if (info.status != data.getSlotStatus() && info.status != data.getWork_status()) return true;  //status

        return false;
    }
    private int indexOf(SlotInfo info, List<LayerInfo> listLayer) {
        // Returns the position of the first layer whose indexOf finds the slot, or -1.
        if (null == listLayer || listLayer.isEmpty() || null == info) return -1;

        for (int i = 0; i < listLayer.size(); i++) {
            if (listLayer.get(i).indexOf(info) >= 0) {
                return i;
            }
        }
        return -1;
    }

    private int findSel(@NonNull SlotInfo info) {
        for (int i = 0; i < mSelSlots.size(); ++i) {
            // Entries are matched by slot number, not by object.
            if (mSelSlots.get(i).no == info.no) return i;
        }

        return -1;
    }

    private void doConvertSlot(int divide) {
        List<Coil_info> listAllCoil = TcnBoardIF.getInstance().getAliveCoil();
        // A missing or empty coil list still publishes an empty layer list, so observers get a
        // value.
        if (null == listAllCoil || listAllCoil.isEmpty()) {
            log("获取货道列表失败");
            mSlotInfo.postValue(new ArrayList<LayerInfo>());
            return;
        }
        log("doConvertSlot:" + divide);
        List<LayerInfo> listLayer = new ArrayList<>();
        // Coils are grouped in the order the board returns them. With ascending ids and divide 10,
        // ids 1 to 10 form layer 1 and ids 11 to 20 form layer 2, so id n lands in layer ceil(n /
        // divide).
        LayerInfo curLayer = new LayerInfo(1);
        for (Coil_info e : listAllCoil) {
            int coil_id = e.getCoil_id();
            // Coils that belong to other cabinets are dropped.
            if (DeviceUtils.isCabinetSkip(mCabinetSize, mCabinet, coil_id)) continue;

            int layer = coil_id / divide;

            // Ids below the open layer's range join it, such as ids 1 to 9 while layer 1 is open.
            if (layer < curLayer.layer) {
                curLayer.add(e);
                continue;
            }

            int remainder = coil_id % divide;
            //同一层
            if (0 == remainder && layer == curLayer.layer) {
                curLayer.add(e);
                if (!curLayer.isEmpty()) listLayer.add(curLayer);
                layer += 1;
                curLayer = new LayerInfo(layer);
                continue;
            }

            // A multiple past the open layer, such as id 30 while layer 2 is open, stores the old
            // layer and starts layer 3 with that id.
            if (0 == remainder) {
                if (!curLayer.isEmpty()) listLayer.add(curLayer);
                curLayer = new LayerInfo(layer);
                curLayer.add(e);
                continue;
            }

            // Any other id past the range, such as id 12 after ids 1 to 8, stores the open layer
            // and starts layer coil_id / divide + 1 with that id.
            if (!curLayer.isEmpty()) listLayer.add(curLayer);
            layer += 1;
            curLayer = new LayerInfo(layer);
            curLayer.add(e);

        }
        // The last open layer is kept if it has slots. The new list is then posted from the pool
        // thread.
        if (!curLayer.isEmpty()) listLayer.add(curLayer);
        mSlotInfo.postValue(listLayer);
    }

    private void log(String msg) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, msg);
    }
}
