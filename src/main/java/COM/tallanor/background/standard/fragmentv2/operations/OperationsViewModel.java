/*
 * Arranges the vending board's active slots into layers for one chosen cabinet, publishes them
 * through a LiveData list, and turns operator edits on that list into price, stock, merge and
 * split requests. fetchSlot reads the slot list on a pool thread, and doConvertSlot groups it by
 * layer. Every later edit changes fields on the SlotInfo objects inside that same published list
 * and reposts it so observers redraw. Merging runs in three steps: select queues adjacent pairs in
 * mMerge, autoMerge folds them into the layout and moves them to mSaveMerge, and saveSet sends
 * them with any queued splits to the board before refetching. Changing the cabinet or the slots
 * per layer drops unsaved merges and splits and rebuilds the layout.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.SingleLiveEvent;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运营接口
 */
public class OperationsViewModel extends ViewModel {
    /**
     * Storage key for the slots-per-layer count; it is read once into mDivide at construction and
     * rewritten by each of the three layer setters.
     */
    public static final String KEY_LAYER_SLOT_NUM = "layerSlotNum";//层货道个数
    private final String TAG = this.getClass().getSimpleName();
    //======================================货道信息===========================================
    private final MutableLiveData<List<LayerInfo>> mSlotInfo = new MutableLiveData<>();//货道数据
    //======================================管理货道设置的私有属性===========================================
    private int mCabinet = 0;//当前选择的柜子 0:第一个
    /**
     * Cabinet count, set at construction as DeviceUtils.getCabinet() plus one; used with mCabinet
     * to skip slots that belong to other cabinets.
     */
    private int mCabinetSize = 1;//总柜子的大小
    /**
     * Slot picked for a pending merge or split, or null when nothing is picked; select keeps its
     * select flag in step.
     */
    private SlotInfo mCurSel;//当前选择的货道
    /**
     * Adjacent pairs picked with select but not yet folded into the layout by autoMerge.
     */
    private List<Pair<SlotInfo, SlotInfo>> mMerge = new ArrayList<>();//当前关联的合并
    /**
     * Pairs already folded into the layout by autoMerge, waiting for saveSet to send them to the
     * board.
     */
    private List<Pair<SlotInfo, SlotInfo>> mSaveMerge = new ArrayList<>();//待保存的合并
    /**
     * Slots marked for splitting by splitMerge, waiting for saveSet.
     */
    private List<SlotInfo> mSplitMerge = new ArrayList<>();//待保存的拆分
    /**
     * Defaults to 10 when nothing is stored; doConvertSlot uses it as the divisor that maps a slot
     * number to a layer.
     */
    private int mDivide = KeyValueStorage.getInt(KEY_LAYER_SLOT_NUM, 10);//每层的货道个数

    /**
     * The cabinet count is read only here, so mCabinetSize keeps this value for the life of the
     * view model.
     */
    public OperationsViewModel() {
        mCabinetSize = DeviceUtils.getCabinet() + 1;
        log("init:Divide:" +mDivide  + " CabinetSize:" + mCabinetSize);
    }

    /**
     * 获取第一个选择的货道库存作为默认值
     */
    public int getFirstSlot(){
        // Walks the layers in list order and returns the current stock of the first slot whose
        // select flag is set; returns 0 when the list is not loaded or nothing is selected.
        if(mSlotInfo.getValue() != null){
            for (LayerInfo item : mSlotInfo.getValue()) {
                for (SlotInfo slot : item.slot) {
                    if(slot.select){
                        return slot.coil_info.getExtant_quantity();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing when the count is unchanged. Otherwise it persists the count, drops unsaved
     * merges and splits, and rebuilds the layers with the new count.
     */
    public void setLayerSlot(int value) {
        if (value == mDivide) {
            return;
        }
        //保存修改设置数据
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, value);
        mDivide = value;
        log("设置每层货道个数:" + value);
        mSaveMerge.clear();
        mSplitMerge.clear();
        fetchSlot();
    }

    /**
     * Only persists and stores the count. Unlike setLayerSlot it keeps queued merges and splits
     * and does not refetch, so the shown layers stay as they are until the next fetchSlot.
     */
    public void setLayer(int value) {
        //保存修改设置数据
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, value);
        mDivide = value;
    }

    /**
     * 设置每层货道的个数
     */
    public void setLayerSlotInfo(int value) {
        //保存修改设置数据
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, value);
        // Same as setLayerSlot but without the equality check, so it always clears queued edits
        // and refetches, even when the count is unchanged.
        mDivide = value;
        log("设置每层货道个数:" + value);
        mSaveMerge.clear();
        mSplitMerge.clear();
        fetchSlot();
    }

    /**
     * 设置货柜
     */
    public void setCabinet(int value) {
        // mCabinet is zero-based. Switching cabinets drops queued merges and splits and refetches
        // the slots for the new cabinet.
        if (mCabinet == value) {
            return;
        }
        mCabinet = value;
        log("设置货柜:" + value);
        mSaveMerge.clear();
        mSplitMerge.clear();
        fetchSlot();
    }

    public int getmCabinet() {
        return mCabinet;
    }

    /**
     * 获取数据
     */
    public int getCenData() {
        // Returns the number of layers. It calls size() on the current value directly, so
        // fetchSlot must have delivered a list first.
        return mSlotInfo.getValue().size();
    }

    /**
     * Tap handler for merge editing. If the tapped slot is in a queued pair, that pair is dropped
     * and its other slot becomes the current pick. Otherwise, when a pick exists, a slot whose no
     * differs from it by one, on the same layer, with neither side already merged, forms a new
     * pair and clears the pick. Tapping the pick again unpicks it, and any other slot moves the
     * pick. Example: pick no 4 on layer 1, tap no 5 on layer 1, and pair (4,5) is queued, mCurSel
     * becomes null and both slots stay highlighted.
     */
    public void select(SlotInfo item) {
        //判断是删除还是添加
        Pair<SlotInfo, SlotInfo> pair = findSelect(item);
        if (pair != null) {
            if (mCurSel != null) {
                mCurSel.select = false;
            }
            if (item.no == pair.first.no) {
                mCurSel = pair.second;
            } else {
                mCurSel = pair.first;
            }
            item.select = false;
            mMerge.remove(pair);
            log("移除合并:(" + mCurSel.no + "," + item.no + ")");
        } else {//判断是添加合并还是选择
            if (mCurSel != null) {
                if (((item.no == mCurSel.no - 1 || item.no == mCurSel.no + 1) && mCurSel.layer == item.layer)
                        && (item.merge == null && mCurSel.merge == null)) {
                    item.select = true;
                    mMerge.add(new Pair<>(mCurSel, item));
                    log("添加合并:(" + mCurSel.no + "," + item.no + ")");
                    mCurSel = null;
                } else {
                    if (mCurSel.no == item.no) {
                        item.select = false;
                        mCurSel = null;
                    } else {
                        mCurSel.select = false;
                        item.select = true;
                        mCurSel = item;
                    }
                }
            } else {
                mCurSel = item;
                mCurSel.select = true;
            }
        }
        // Reposting the same list object is what tells observers that the flags inside it changed.
        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * Toggles one slot's highlight for multi-select screens, independent of mCurSel and the merge
     * lists.
     */
    public void selectV2(SlotInfo item){
        if(item.select){
            item.select = false;
        }else{
            item.select = true;
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * 选择所有货道
     */
    public void selectAllSlot() {
        // Needs a loaded list; the flags are set in place and the same list is reposted.
        for (LayerInfo layerInfo : mSlotInfo.getValue()) {
            for (SlotInfo slotInfo : layerInfo.slot) {
                slotInfo.select = true;
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * 选择或取消所有货道
     */
    public void selectAllSlot(boolean select) {
        for (LayerInfo layerInfo : mSlotInfo.getValue()) {
            for (SlotInfo slotInfo : layerInfo.slot) {
                slotInfo.select = select;
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * Looks the slot up by no, writes the given column to its coil record, then reposts so the
     * view shows the new state; the slot must be present in the loaded list.
     */
    public void setTestSlotStatus(int no, int column){
        SlotInfo slotInfo = getMSlotInfo(no);
        slotInfo.coil_info.setColumn(column);
        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * Returns null when the list is not loaded or no slot has that no.
     */
    private SlotInfo getMSlotInfo(int no){
        return findSlotInfoSlotNo(no, mSlotInfo.getValue());
    }

    /**
     * 在库存界面点击的保存
     */
    public void saveSelectDataStock(int value) {
        if (mSlotInfo.getValue() != null && !mSlotInfo.getValue().isEmpty()) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                    }
                }
            }
        }
    }

    /**
     * 在库存界面点击的保存修改价格
     */
    public void saveLayerDataPrice(LayerInfo layerInfo, String price) {

        // Applies one price string to every slot of the layer, both in the in-memory coil records
        // and through a single database update call.
        List<Coil_info> coilList = new ArrayList<>();
        for (SlotInfo slotInfo : layerInfo.slot) {
            slotInfo.coil_info.setPar_price(price);
            coilList.add(slotInfo.coil_info);
        }
        VendDBControl.getInstance().reqUpdatePrice(coilList);
    }

    /**
     * 在库存界面点击的保存修改库存
     */
    public void saveLayerDataStock(LayerInfo layerInfo) {
        // Sends every coil of the layer to the board's fill-to-capacity request; the local stock
        // values are not changed here.
        List<Coil_info> coilList = new ArrayList<>();
        for (SlotInfo slotInfo : layerInfo.slot) {
            coilList.add(slotInfo.coil_info);
        }

        TcnBoardIF.getInstance().reqFillStockToCapacity(coilList);
    }

    /**
     * 查询已选择的货道并回调给监听
     */
    public void searchIsSelectSlot() {
        // Reports the current selection to whichever of the two listeners are set. Both report the
        // first non-zero capacity among the selected slots as the preset value, so selected
        // capacities 0, 8 and 5 give 8. The id-based listener is called only once the list is
        // loaded. The SlotInfo listener is called even with no list, and then receives false, 0
        // and an empty list.
        if(mBackResultListener != null){
            //判断是否有选择货道
            boolean notify = false;
            List<Integer> isSelectSlot = new ArrayList<>();
            int mCapacity = 0;
            if (mSlotInfo.getValue() != null) {
                for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                    for (SlotInfo slotInfo : layerInfo.slot) {
                        if (slotInfo.select) {
                            log("当前选择的:" + slotInfo.coil_info.getCoil_id());
                            isSelectSlot.add(slotInfo.coil_info.getCoil_id());
                            // Once set true it stays true, so it ends up meaning that at least one
                            // slot is selected.
                            notify = !notify ? true : notify;
                            //第一个选择货道的容量作为预制值
                            mCapacity = mCapacity == 0 ? slotInfo.coil_info.getCapacity() : mCapacity;
                        }
                    }
                }
                mBackResultListener.onSelectListener(notify, mCapacity, isSelectSlot);
            }
        }
        if(mBackResultListener4SlotInfo != null){
            //判断是否有选择货道
            boolean notify = false;
            //回传单元新模式
            List<SlotInfo> isSelectSlotInfo = new ArrayList<>();
            int mCapacity = 0;
            if (mSlotInfo.getValue() != null && !mSlotInfo.getValue().isEmpty()) {
                for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                    for (SlotInfo slotInfo : layerInfo.slot) {
                        if (slotInfo.select) {
                            log("当前选择的:" + slotInfo.coil_info.getCoil_id());
                            isSelectSlotInfo.add(slotInfo);
                            notify = !notify ? true : notify;
                            //第一个选择货道的容量作为预制值
                            mCapacity = mCapacity == 0 ? slotInfo.coil_info.getCapacity() : mCapacity;
                        }
                    }
                }
            }
            mBackResultListener4SlotInfo.onSelectListener4SlotInfo(notify, mCapacity, isSelectSlotInfo);
        }
    }

    /**
     * 在库存界面点击的批量库存测试
     */
    public List<SlotInfo> getSelectSlotTest() {
        // Collects the selected slots in layer order and clears their flags in the same pass, so
        // the returned list is the only record of what was picked; the repost then shows them
        // unselected.
        log("批量测试:");
        List<SlotInfo> list = new ArrayList<>();
        //判断是否有选择货道
        if (mSlotInfo.getValue() != null && !mSlotInfo.getValue().isEmpty()) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        list.add(slotInfo);
                        slotInfo.select = false;
                    }
                }
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
        return list;
    }

    /**
     * 批量所有库存测试
     */
    public List<SlotInfo> getAllSlotTest() {
        // Returns every loaded slot and clears all highlights; the result is empty when nothing is
        // loaded.
        log("批量测试所有:");
        List<SlotInfo> list = new ArrayList<>();
        if (mSlotInfo.getValue() != null && !mSlotInfo.getValue().isEmpty()) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    list.add(slotInfo);
                    slotInfo.select = false;
                }
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
        return list;
    }


    /**
     * 批量修改选择货道的价格
     */
    public void isSelectSlotAddPrice(String value) {
        // Sets the price on each selected slot's coil record and sends them all in one database
        // update; with no selection an empty list is still passed.
        log("批量:" + value);
        List<Coil_info> coilList = new ArrayList<>();
        //判断是否有选择货道
        if (mSlotInfo.getValue() != null && !mSlotInfo.getValue().isEmpty()) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        //设置价格
                        slotInfo.coil_info.setPar_price(value);
                        coilList.add(slotInfo.coil_info);
                    }
                }
            }
        }
        VendDBControl.getInstance().reqUpdatePrice(coilList);
    }


    /**
     * 在库存界面点击的保存单个修改价格
     */
    public void saveSelectSingleDataPrice(SlotInfo slotInfo, String value) {
        // Sends the single price write straight to the board with the coil id in both id
        // arguments; the in-memory coil record is not updated.
        Coil_info coilInfo = slotInfo.coil_info;
        TcnBoardIF.getInstance().reqWriteSlotPrice(coilInfo.getCoil_id(), coilInfo.getCoil_id(), value);
    }

    /**
     * 在库存界面点击的批量补满
     */
    public void isSelectSlotAddStock(int value) {
        // Writes the value as the local stock of each selected slot, then sends one board request
        // with all the selected coil ids and that value.
        log("批量补满:" + value);
        List<Coil_info> coilList = new ArrayList<>();
        List<Integer> coilIdList = new ArrayList<>();
        //判断是否有选择货道
        if (mSlotInfo.getValue() != null && !mSlotInfo.getValue().isEmpty()) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        //设置库存
                        slotInfo.coil_info.setExtant_quantity(value);
                        coilList.add(slotInfo.coil_info);
                        coilIdList.add(slotInfo.coil_info.getCoil_id());
                    }
                }
            }
        }

        TcnBoardIF.getInstance().reqWriteListSlotStock(coilIdList, value);
    }

    /**
     * 在库存界面点击的保存单个修改库存
     */
    public void saveSelectSingleDataStock(SlotInfo slotInfo, int value) {
        // Same pattern as saveSelectSingleDataPrice, but for stock; the local record is left
        // untouched.
        Coil_info coilInfo = slotInfo.coil_info;

        TcnBoardIF.getInstance().reqWriteSlotStock(coilInfo.getCoil_id(), coilInfo.getCoil_id(), value);
    }

    /**
     * 在库存界面点击的保存所有库存
     */
    public void saveAllDataStock() {
        // Fills every active slot on the board to capacity, regardless of cabinet or selection;
        // does nothing when the board reports no slots.
        List<Coil_info> aliveCoilAll = TcnBoardIF.getInstance().getAliveCoilAll();
        if(aliveCoilAll != null && !aliveCoilAll.isEmpty()){
            TcnBoardIF.getInstance().reqFillStockToCapacity(aliveCoilAll);
        }
    }

    /**
     * 是否正在选择货道(判断新增货道还是修改现有的货道)
     */
    public boolean isSelect() {
        // True only when a slot is picked and no merge or split is pending, which separates
        // picking a fresh slot from editing existing ones.
        return mCurSel != null && !isMerge();
    }

    public boolean isMerge() {
        // A merge or split counts as pending when mMerge holds queued pairs or the current pick is
        // already marked split.
        if (mMerge.isEmpty() && (mCurSel == null || !mCurSel.split)) {
            return false;
        }
        return true;
    }

    /**
     * A merged pick can always be split back. An unmerged pick needs a free number after it. When
     * a next slot exists in its layer, no+1 must be below that slot's no: pick 3 with next 5 gives
     * true, and with next 4 gives false. As the last slot of its layer, no must be below mDivide
     * times the layer: with divide 10 and layer 2, 19 gives true and 20 gives false.
     */
    public boolean isCanSplit() {
        if (mCurSel == null) {
            return false;
        }
        if (mCurSel.merge != null) {
            return true;
        }
        LayerInfo layer = findLayer(mCurSel, mSlotInfo.getValue());
        if (layer == null) {
            return false;
        }
        //拆分要创建第一个货道同最后一个货道必须有空隙
        int indexOf = layer.slot.indexOf(mCurSel);
        SlotInfo first = null;
        if (indexOf - 1 >= 0) {
            first = layer.slot.get(indexOf - 1);
        }
        SlotInfo last = null;
        if (indexOf + 1 < layer.slot.size()) {
            last = layer.slot.get(indexOf + 1);
        }
        if (last != null) {
            return mCurSel.no + 1 < last.no;
        } else { //要判断层级同后一个层级
            return mCurSel.no < mDivide * layer.layer;
        }
    }

    /**
     * 点击自动合并，同时清空当前货道的拆分标记
     */
    public void autoMerge() {
        // Folds each queued pair into the layout by hanging the higher-numbered slot on the lower
        // one's merge field and removing it from its layer. For example, pair (5,4) sets
        // slot4.merge to slot 5, and slot 5 leaves the layer. Removals are gathered into a list
        // and applied after each layer's loop rather than inside the for-each over layerInfo.slot.
        // Each pair is found twice, once per member, which only adds duplicates to the removal
        // list. The pairs then move to mSaveMerge, and any split mark on the current pick is
        // withdrawn.
        List<LayerInfo> slotInfo = mSlotInfo.getValue();
        if (slotInfo == null) {
            return;
        }
        List<SlotInfo> list = new ArrayList<>();
        //把关联合并的后一个货道并入前一个货道
        for (LayerInfo layerInfo : slotInfo) {
            list.clear();
            for (SlotInfo info : layerInfo.slot) {
                Pair<SlotInfo, SlotInfo> pair = findSelect(info);
                if (pair == null) {
                    continue;
                }
                if (pair.first.no < pair.second.no) {
                    list.add(pair.second);
                    pair.first.merge = pair.second;
                } else {
                    list.add(pair.first);
                    pair.second.merge = pair.first;
                }
                pair.first.select = false;
                pair.second.select = false;
            }
            layerInfo.slot.removeAll(list);
        }
        mSaveMerge.addAll(mMerge);
        mMerge.clear();
        if (mCurSel != null && mCurSel.split) {
            mCurSel.split = false;
            mSplitMerge.remove(mCurSel);
        }
        mSlotInfo.postValue(slotInfo);
    }

    /**
     * Undoes or queues a split for the current pick. For a merged pick, its hidden slot is
     * reinserted right after it and the matching pair (by no) is dropped from mSaveMerge, so that
     * merge is never sent. An unmerged pick is flagged as split and queued for saveSet.
     */
    public void splitMerge() {
        if (mCurSel == null) {
            return;
        }
        List<LayerInfo> slotInfo = mSlotInfo.getValue();
        if (mCurSel.merge != null) {//需要检查单个关联的多个
            LayerInfo layer = findLayer(mCurSel, slotInfo);
            if (layer == null) {
                return;
            }
            int indexOf = layer.slot.indexOf(mCurSel);
            layer.slot.add(indexOf + 1, mCurSel.merge);
            mCurSel.merge = null;
            Pair<SlotInfo, SlotInfo> pair = findSelect(mCurSel, mSaveMerge);
            mSaveMerge.remove(pair);
            log("拆分合并:" + pair);
        } else {//拆分的还要维护原始数据
            mCurSel.split = true;
            mSplitMerge.add(mCurSel);
        }
        mSlotInfo.postValue(slotInfo);
    }

    /**
     * Returns an event that is true while saving runs and false afterwards. On a pool thread it
     * sends every queued split, then every queued merge keyed by the lower slot no, empties both
     * queues, waits 3 s and refetches. Each board step sleeps 2 s, so two splits and one merge
     * take about 6 s plus the final 3 s.
     */
    public LiveData<Boolean> saveSet() {
        SingleLiveEvent<Boolean> event = new SingleLiveEvent<>();
        event.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //保存所有拆分和合并的货道
                for (SlotInfo info : mSplitMerge) {
                    doSplitSlot(info);
                }
                for (Pair<SlotInfo, SlotInfo> pair : mSaveMerge) {
                    // A pair may be stored either way round; the lower no is the slot passed to
                    // doMergeSlot, which removes its no+1 neighbour.
                    if (pair.first.no < pair.second.no) {
                        doMergeSlot(pair.first);
                    } else {
                        doMergeSlot(pair.second);
                    }
                }
                mSplitMerge.clear();
                mSaveMerge.clear();
                //pop 3s
                try {
                    // Keeps the true state showing for at least 3 s before false is posted.
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                event.postValue(false);
                //重新刷新货道信息
                fetchSlot();
            }
        });
        return event;
    }

    /**
     * Returns mSlotInfo at once; the list arrives later, when doConvertSlot posts it from the pool
     * thread. When the board has no active slots, it first calls the database control's load, then
     * converts from the board list again.
     */
    public LiveData<List<LayerInfo>> fetchSlot() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Coil_info> aliveCoilAll = TcnBoardIF.getInstance().getAliveCoilAll();
                if (aliveCoilAll == null || aliveCoilAll.isEmpty()) {
                    //尝试从数据库读取
                    VendDBControl.getInstance().getAliveCoilAll();
                }
                doConvertSlot(mDivide);
            }
        });
        return mSlotInfo;
    }

    /**
     * 查询数据
     */
    public LiveData<List<LayerInfo>> getLiveData() {
        return mSlotInfo;
    }

    /**
     * 合并这2个货道
     */
    private void doMergeSlot(SlotInfo first) {
        // Sends a merge for the slot, removes slot no+1 from the board's list, and waits 2 s
        // before the next request. In event-bus mode the slot's group must exist, otherwise
        // nothing is sent or removed, and only no modulo 100 is sent with the group id, so 112
        // becomes 12. Any exception is printed and swallowed, so saveSet carries on.
        try {
            int no = first.no;
            if(TcnBoardIF.getInstance().isMenuUseEventBus()){
                GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(no);
                if(groupInfo == null){
                    return;
                }
                no %= 100;
                log("合并货道("+groupInfo.getID() + "):" + no + "==" + first.no);
                MessageFromUI messageFromUI = new MessageFromUI(5, groupInfo.getID(), 12, no, -1, -1, -1L, false,
                        null, null, null, null, null, null);
                EventBus.getDefault().post(messageFromUI);
            }else{
                log("合并货道:" + no);
                TcnBoardIF.getInstance().reqDoubleSlot(no);
            }
            TcnBoardIF.getInstance().reqDeleteSlotNo(first.no + 1, first.no + 1);
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors doMergeSlot: it sends a message with 11 where merge uses 12, then adds no+1 back to
     * the board's shown slots. Slots at a layer end are skipped; with divide 10, slot 20 is
     * skipped because coil 21 already falls in layer 3. Only InterruptedException is caught here.
     */
    private void doSplitSlot(SlotInfo first) {
        try {
            int no = first.no;
            if (isLayerEndSlot(first)) return;
            if(TcnBoardIF.getInstance().isMenuUseEventBus()) {
                GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(no);
                if (groupInfo == null) {
                    return;
                }
                no %= 100;
                log("拆分货道(" + groupInfo.getID() + "):" + no + "==" + first.no);
                MessageFromUI messageFromUI = new MessageFromUI(5, groupInfo.getID(), 11, no, -1, -1, -1L, false,
                        null, null, null, null, null, null);
                EventBus.getDefault().post(messageFromUI);
            }else{
                log("拆分货道:" + no);
                TcnBoardIF.getInstance().reqSingleSlot(no);
            }
            log("拆分货道(db):" + (first.no + 1));
            TcnBoardIF.getInstance().reqAddShowSlotNo(first.no + 1, first.no + 1);
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * 将货道重新转换为层货道
     *
     * @param divide
     */
    private void doConvertSlot(int divide) {
        //首先转换货道信息
        List<Coil_info> aliveCoilAll = TcnBoardIF.getInstance().getAliveCoilAll();
        // Builds the layer list from the board's active slots for the current cabinet. Each coil
        // id is made cabinet-relative and zero-based, then split by divide into a layer number
        // counted from 1. For cabinet 0 and divide 10, id 15 becomes 14 and lands in layer 2.
        // Grouping only joins consecutive coils of the same layer, so the input is expected in id
        // order. An empty board list posts an empty layer list.
        if (aliveCoilAll == null || aliveCoilAll.isEmpty()) {
            log("获取货道列表失败");
            mSlotInfo.postValue(new ArrayList<>());
            return;
        }
        log("doConvertSlot:" + divide);
        List<LayerInfo> list = new ArrayList<>();
        LayerInfo tmp = new LayerInfo(1);
        for (Coil_info info : aliveCoilAll) {
            //货柜总数的判断
            int coilId = info.getCoil_id();
            if (DeviceUtils.isCabinetSkip(mCabinetSize, mCabinet, coilId)) {
                continue;
            }

            // Upper slot number of the current cabinet. For any cabinet but the first, ids are
            // reduced modulo this value, and a result of 0 is mapped back to the maximum so it
            // lands in the last layer. With a maximum of 60 and divide 10, id 120 becomes 0, then
            // 60, then 59, which is layer 6.
            int isCabinetMaxSlot = BusinessJudgeUtil.isCabinetMaxSlot(mCabinet, TcnBoardIF.getInstance().getGroupListAll());
            if (mCabinet != 0) {
                coilId %= isCabinetMaxSlot;
            }
            //为0时按该柜最大货道号处理
            if (coilId == 0) {
                coilId = isCabinetMaxSlot;
            }
            coilId--;

            int layer = coilId / divide + 1;
            int no = coilId % divide;

            // A new layer number closes the current one. tmp starts as layer 1, so a first coil of
            // layer 1 joins it directly, and an empty tmp is never added.
            if (layer == tmp.layer) {
                tmp.add(info);
            } else {
                if (!tmp.isEmpty()) {
                    list.add(tmp);
                }
                tmp = new LayerInfo(layer);
                tmp.add(info);
            }
        }
        if (!tmp.isEmpty()) {
            list.add(tmp);
        }
        mSlotInfo.postValue(list);
    }

    /**
     * Routes log messages to the board controller's debug logger under this class's simple name.
     */
    private void log(String msg) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, msg);
    }

    /**
     * 查找这个货道关联的数据
     */
    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo item) {
        // Searches only the unfolded pairs in mMerge.
        return findSelect(item, mMerge);
    }

    /**
     * 查找货道属于那个层级
     */
    private LayerInfo findLayer(SlotInfo item, List<LayerInfo> slotInfo) {
        // Matches by no, not by object identity, and returns the first layer holding that number;
        // returns null when the list is not loaded or the number is absent.
        if (slotInfo == null) {
            return null;
        }
        for (LayerInfo layerInfo : slotInfo) {
            for (SlotInfo mItem : layerInfo.slot) {
                if (mItem.no == item.no) {
                    return layerInfo;
                }
            }
        }
        return null;
    }

    /**
     * 获取slot信息
     */
    private SlotInfo findSlotInfoSlotNo(int no, List<LayerInfo> slotInfo){
        if (slotInfo == null) {
            return null;
        }
        for (LayerInfo layerInfo : slotInfo) {
            for (SlotInfo mItem : layerInfo.slot) {
                if (mItem.no == no) {
                    return mItem;
                }
            }
        }
        return null;
    }

    /**
     * True for the last slot of a layer in the 1-based numbering; with divide 10 these are 10, 20
     * and 30.
     */
    private boolean isLayerEndSlot(SlotInfo item) {
        return item.no % mDivide == 0;
    }

    /**
     * 按货道号查找货道属于那个层级
     */
    private LayerInfo findLayer(int no, List<LayerInfo> slotInfo) {
        // Same search as the SlotInfo overload, keyed by a plain number.
        if (slotInfo == null) {
            return null;
        }
        for (LayerInfo layerInfo : slotInfo) {
            for (SlotInfo item : layerInfo.slot) {
                if (item.no == no) {
                    return layerInfo;
                }
            }
        }
        return null;
    }

    /**
     * 查找包含这个货道的合并关联
     */
    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo item, List<Pair<SlotInfo, SlotInfo>> slotInfo) {
        // Returns the first pair where either side has the same no; returns null for a null list
        // or when nothing matches.
        if (slotInfo == null) {
            return null;
        }
        for (Pair<SlotInfo, SlotInfo> mItem : slotInfo) {
            if (mItem.first.no == item.no || mItem.second.no == item.no) {
                return mItem;
            }
        }
        return null;
    }

    /***
     * 接口回调
     */
    private BackResultListener mBackResultListener;//回调接口类

    /**
     * 创建回调接口
     */
    public interface BackResultListener {
        /**
         * Called by searchIsSelectSlot with whether any slot is selected, the preset capacity and
         * the selected coil ids.
         */
        public abstract void onSelectListener(boolean isSelect, int capacity, List<Integer> isSelectSlot);//返回参数是否有货道被选择
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops the callback.
     */
    public void setBackResultlistener(BackResultListener listener) {
        this.mBackResultListener = listener;
    }

    /**
     * 接口回调, 但是这个用的是SlotInfo model
     */
    private BackResultListener4SlotInfo mBackResultListener4SlotInfo;
    public interface BackResultListener4SlotInfo {
        /**
         * Carries the same data as onSelectListener, but passes the selected SlotInfo objects
         * themselves, which are the same objects held in the published list.
         */
        public abstract void onSelectListener4SlotInfo(boolean isSelect, int capacity, List<SlotInfo> slotInfos);//返回参数是否有货道被选择
    }

    /**
     * Independent of setBackResultlistener; both listeners can be set, and both are notified.
     */
    public void setBackResultlistener4SlotInfo(BackResultListener4SlotInfo listener) {
        this.mBackResultListener4SlotInfo = listener;
    }
}
