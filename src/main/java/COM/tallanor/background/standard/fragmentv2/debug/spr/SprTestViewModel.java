/*
 * Backs a debug screen that shows one cabinet's slots grouped into layers, lets the user select,
 * merge and split slots, and records test results per slot. Slot data is loaded on a
 * ThreadPoolManager thread, either from JSON stored by TcnShareUseData or from TcnBoardIF's live
 * coil list. It is cut into LayerInfo rows by mDivide and published through mSlotInfo. Most other
 * methods change SlotInfo objects in place and re-post the same list so observers redraw. Merging
 * and splitting pass through three stages: pending pairs in mMerge, model changes made by
 * autoMerge or splitMerge and queued in mSaveMerge and mSplitMerge, and board commands sent by
 * saveSet.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.SingleLiveEvent;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SprTestViewModel extends ViewModel {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Layers of the selected cabinet. Mutating methods re-post this same list, and because
     * postValue is used, observers see the update later on the main thread rather than at once.
     */
    private final MutableLiveData<List<LayerInfo>> mSlotInfo = new MutableLiveData<>();
    private int mCabinet = 0;//目前只有一个默认值，就是第一个
    /**
     * Cabinet count handed to DeviceUtils.isCabinetSkip when filtering slots; it is one more than
     * DeviceUtils.getCabinet() returns.
     */
    private int mCabinetSize = DeviceUtils.getCabinet() + 1;//柜子数量
    /**
     * First slot of an unfinished pick in select, and the slot that splitMerge and isCanSplit act
     * on; null when nothing is picked.
     */
    private SlotInfo mCurSel;
    /**
     * Adjacent pairs picked in select but not yet applied to the layer model; autoMerge moves them
     * into mSaveMerge.
     */
    private List<Pair<SlotInfo, SlotInfo>> mMerge = new ArrayList<>();
    /**
     * Pairs already folded into the layer model by autoMerge, waiting for saveSet to send the
     * merge commands.
     */
    private List<Pair<SlotInfo, SlotInfo>> mSaveMerge = new ArrayList<>();
    /**
     * Slots marked split by splitMerge, waiting for saveSet to send the split commands.
     */
    private List<SlotInfo> mSplitMerge = new ArrayList<>();
    /**
     * Slots per layer, persisted under KEY_LAYER_SLOT_NUM with a default of 10. It decides which
     * layer a coil id falls into and which slot number ends a layer.
     */
    private int mDivide = KeyValueStorage.getInt(KEY_LAYER_SLOT_NUM, 10);
    private Gson gson = new Gson();
    public static final String KEY_LAYER_SLOT_NUM = "layerSlotNum";


    private BackResultListener mBackResultListener;


    /**
     * Per-slot error tallies updated by setTestSlotStatus and setTestTimeSlotStatus. Those methods
     * only update entries already present, so one ErrorInfo per slot must be supplied through
     * setList beforehand.
     */
    private List<ErrorInfo> list = new ArrayList<>();


    public SprTestViewModel() {
        log("init:" + "Divide:" + mDivide + " CabinetSize:" + mCabinetSize);
    }


    /**
     * Persists a new slots-per-layer value and reloads. An unchanged value returns early and keeps
     * the queued merges and splits. A changed value drops them, because their slot positions were
     * laid out with the old value.
     */
    public void setLayerSlot(int split) {
        if (split == mDivide) {
            return;
        }
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, split);
        mDivide = split;
        log("设置每层货道个数:" + split);
        mSaveMerge.clear();
        mSplitMerge.clear();
        fetchSlot();
    }

    /**
     * Persists and applies the value without clearing the queued merges or splits and without
     * reloading, so the shown layers stay cut by the old value until the next fetchSlot.
     */
    public void setLayer(int layer) {
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, layer);
        mDivide = layer;
    }

    /**
     * Same as setLayerSlot but without the equality check, so it always drops the queued changes
     * and reloads, even when the value is unchanged.
     */
    public void setLayerSlotInfo(int split) {
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, split);
        mDivide = split;
        log("设置每层货道个数:" + split);
        mSaveMerge.clear();
        mSplitMerge.clear();
        fetchSlot();

    }


    /**
     * 设置当前的control id
     *
     * @param c s
     */
    public void setCabinet(int c) {
        // Choosing the current cabinet again does nothing. A different cabinet drops the old
        // cabinet's queued merges and splits before its own slots are loaded.
        if (mCabinet == c) {
            return;
        }
        mCabinet = c;
        log("设置货柜:" + c);
        mSaveMerge.clear();
        mSplitMerge.clear();
        fetchSlot();

    }

    public int getmCabinet() {
        return mCabinet;
    }

    /**
     * Number of layers currently shown. It needs a loaded list, because getValue() is null until
     * the first post arrives.
     */
    public int getCenData() {
        return mSlotInfo.getValue().size();
    }

    /**
     * 选中一个货道状态切换(选中/取消选中)
     *
     * @param slot 货道数据
     */
    public void select(SlotInfo slot) {
        // A slot that already belongs to a pending pair toggles that pair off instead of starting
        // a new pick.
        Pair<SlotInfo, SlotInfo> sel = findSelect(slot);
        if (sel != null) {//不为空则存在merge--取消merge
            if (mCurSel != null) {
                mCurSel.select = false;
            }
            // The pair's other slot becomes the current pick. For example, with pair (3,4),
            // clicking 3 deselects 3 and leaves 4 picked, so picking another neighbour of 4
            // re-pairs it.
            if (slot.no == sel.first.no) {
                mCurSel = sel.second;
            } else {
                mCurSel = sel.first;
            }
            slot.select = false;
            mMerge.remove(sel);

            log("移除合并:(" + mCurSel.no + "," + slot.no + ")");
        } else {//查看是否选第二个并建立merge
            if (mCurSel != null) {
                // Pairs only direct neighbours in the same layer whose merge field is null. For
                // example, picking 5 and then 6 on one layer creates pair (5,6) and clears the
                // pick, so the next click starts fresh.
                if ((slot.no == mCurSel.no - 1 || slot.no == mCurSel.no + 1) && mCurSel.layer == slot.layer && slot.merge == null && mCurSel.merge == null) {//在一层，并且相邻
                    slot.select = true;
                    mMerge.add(new Pair<>(mCurSel, slot));

                    log("添加合并:(" + mCurSel.no + "," + slot.no + ")");

                    mCurSel = null;
                } else if (mCurSel.no == slot.no) {//取消上一个选中
                    slot.select = false;
                    mCurSel = null;
                } else {//更换上一个选中
                    mCurSel.select = false;
                    slot.select = true;
                    mCurSel = slot;
                }
            } else {//第一个选中
                mCurSel = slot;
                slot.select = true;
            }
        }

        // Re-posts the same list, because only fields of its SlotInfo objects changed.
        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * Plain on/off toggle used for multi-select, without any of select's pairing rules.
     */
    public void selectV2(SlotInfo slot) {
        if (slot.select){
            slot.select = false;
        }else{
            slot.select = true;
        }

        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * Marks every shown slot selected; this needs a loaded list.
     */
    public void selectAllSlot() {
        List<LayerInfo> value = mSlotInfo.getValue();
        for(LayerInfo info : value){
            for(SlotInfo subInfo : info.slot){
                subInfo.select = true;
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());

    }


    /**
     * Records one test outcome for slotno. It stores overviewStatus as the slot's column and work
     * status, picks a message string by status range, then bumps that status's tally in the slot's
     * ErrorInfo. count is the total number of runs and must not be zero, since BigDecimal.divide
     * by zero throws ArithmeticException.
     */
    public void setTestSlotStatus(int slotno, int overviewStatus, int count, Context mContext) {
        SlotInfo mSlotInfo = getMSlotInfo(slotno);
        mSlotInfo.coil_info.setColumn(overviewStatus);
        mSlotInfo.coil_info.setWork_status(overviewStatus);
        this.mSlotInfo.postValue(this.mSlotInfo.getValue());
        String msg;
        // Statuses are grouped in runs of four (16–19, 32–35, 48–51, 64–67), with 80 on its own;
        // every other value falls to the default message.
        switch (overviewStatus) {
            case 16:
            case 17:
            case 18:
            case 19:
                msg= mContext.getString(R.string.background_spr_test_hint6);
                break;
            case 32:
            case 33:
            case 34:
            case 35:
                msg= mContext.getString(R.string.background_spr_test_hint7);
                break;
            case 48:
            case 49:
            case 50:
            case 51:
                msg= mContext.getString(R.string.background_spr_test_hint8);
                break;
            case 64:
            case 65:
            case 66:
            case 67:
                msg= mContext.getString(R.string.background_spr_test_hint9);
                break;
            case 80:
                msg= mContext.getString(R.string.background_spr_test_hint10);
                break;
            default:
                msg= mContext.getString(R.string.background_spr_test_hint11);
                break;
        }

        boolean isAdd = false;
        // Only an ErrorInfo already in list with a matching slot number is updated; no entry is
        // created here.
        for (ErrorInfo info : list) {
            if (info.getSlotNo() == slotno) {
                List<ErrorInfo.Error> error = info.getErrorList();
                for (ErrorInfo.Error e : error) {
                    if (e.getCode() == overviewStatus) {
                        // The rate is occurrences over count, to four places, rounded half-up. For
                        // example, a status seen twice before and now a third time, with count 8,
                        // gives 3/8 = "0.3750".
                        BigDecimal divide = (new BigDecimal(e.getCount() + 1)).divide(new BigDecimal(count), 4, BigDecimal.ROUND_HALF_UP);
                        e.setCount(e.getCount() + 1);
                        e.setBl(divide.toString());
                        isAdd = true;
                    }

                }
                // A status not yet tallied for this slot starts at 1, for example 1/8 = "0.1250"
                // with count 8.
                if (!isAdd) {
                    ErrorInfo.Error error1 = new ErrorInfo.Error();
                    error1.setCode(overviewStatus);
                    error1.setMsg(msg);
                    BigDecimal divide = (new BigDecimal(1)).divide(new BigDecimal(count), 4, BigDecimal.ROUND_HALF_UP);
                    error1.setCount(1);
                    error1.setBl(divide.toString());
                    info.getErrorList().add(error1);
                }
            }
        }


    }

    /**
     * Looks up the shown slot by number; returns null when the list is unloaded or no shown slot
     * matches.
     */
    private SlotInfo getMSlotInfo(int slotno) {
        return findSlotInfoSlotNo(slotno, mSlotInfo.getValue());
    }


    /**
     * Only logs the coil id of each selected slot.
     */
    public void saveSelectDataStock(int stock) {
        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        log("当前选择的:" + slotInfo.coil_info.getCoil_id());
                    }
                }
            }
        }
    }

    /**
     * Sets one price on every slot of the layer and sends the whole layer to VendDBControl in a
     * single request.
     */
    public void saveLayerDataPrice(LayerInfo layerInfo, String price) {
        List<Coil_info> tmpSlot = new ArrayList<>();
        for (SlotInfo slotInfo : layerInfo.slot) {
            slotInfo.coil_info.setPar_price(price);
            tmpSlot.add(slotInfo.coil_info);
        }
        VendDBControl.getInstance().reqUpdatePrice(tmpSlot);
    }

    /**
     * Asks the board to fill every slot of the layer to capacity in a single request.
     */
    public void saveLayerDataStock(LayerInfo layerInfo) {
        List<Coil_info> tmpSlot = new ArrayList<>();
        for (SlotInfo slotInfo : layerInfo.slot) {
            tmpSlot.add(slotInfo.coil_info);
        }
        TcnBoardIF.getInstance().reqFillStockToCapacity(tmpSlot);
    }


    /**
     * Reports the selected slots to mBackResultListener: their coil ids, whether any slot is
     * selected, and the first non-zero capacity. The callback is skipped while the list is null,
     * so a listener must be set through setBackResultlistener before the list loads.
     */
    public void searchIsSelectSlot() {
        List<Integer> mSlotIds = new ArrayList<>();
        boolean isSelect = false;
        int capacity = 0;
        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        log("当前选择的:" + slotInfo.coil_info.getCoil_id());
                        mSlotIds.add(slotInfo.coil_info.getCoil_id());
                        isSelect = true;
                        // Keeps the first non-zero capacity; for example, selected capacities 0,
                        // 12 and 8 report 12.
                        if (capacity == 0) {
                            capacity = slotInfo.coil_info.getCapacity();
                        }
                    }
                }
            }
            mBackResultListener.onSelectListener(isSelect, capacity, mSlotIds);
        }
    }

    /**
     * Returns the selected slots for a batch test and clears their selection, so a second call
     * returns an empty list until the user selects again.
     */
    public List<SlotInfo> getSelectSlotTest() {
        log("批量测试:");
        List<SlotInfo> mTestSlot = new ArrayList<>();
        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        mTestSlot.add(slotInfo);
                        slotInfo.select = false;
                    }
                }
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
        return mTestSlot;
    }

    /**
     * Returns every shown slot for a batch test and clears all selections.
     */
    public List<SlotInfo> getAllSlotTest() {
        log("批量测试所有:");
        List<SlotInfo> mTestSlot = new ArrayList<>();
        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    mTestSlot.add(slotInfo);
                    slotInfo.select = false;
                }
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
        return mTestSlot;
    }

    /**
     * Sets the price on the selected slots locally and sends them to VendDBControl. With nothing
     * selected, an empty list is sent.
     */
    public void isSelectSlotAddPrice(String price) {
        log("批量:" + price);
        List<Coil_info> tmpSlot = new ArrayList<>();
        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        slotInfo.coil_info.setPar_price(price);
                        tmpSlot.add(slotInfo.coil_info);
                    }
                }
            }
        }
        VendDBControl.getInstance().reqUpdatePrice(tmpSlot);
    }

    /**
     * Writes one slot's price through the board, passing the coil id as both ends of the range.
     */
    public void saveSelectSingleDataPrice(SlotInfo slotInfo, String price) {
        Coil_info coil_info = slotInfo.coil_info;
        TcnBoardIF.getInstance().reqWriteSlotPrice(coil_info.getCoil_id(), coil_info.getCoil_id(), price);
    }

    /**
     * Sets the quantity on the selected slots locally, then sends them to the board in one
     * request.
     */
    public void isSelectSlotAddStock(int stock) {
        log("批量补满:" + stock);
        List<Coil_info> tmpSlot = new ArrayList<>();
        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        slotInfo.coil_info.setExtant_quantity(stock);
                        tmpSlot.add(slotInfo.coil_info);
                    }
                }
            }
        }
        TcnBoardIF.getInstance().reqUpdateStock(tmpSlot);
    }

    /**
     * Writes one slot's stock through the board, using a range that covers only that slot.
     */
    public void saveSelectSingleDataStock(SlotInfo slotInfo, int stock) {
        Coil_info coil_info = slotInfo.coil_info;
        log("当前选择的:" + coil_info + "  补充的库存为 ： " + stock);
        TcnBoardIF.getInstance().reqWriteSlotStock(coil_info.getCoil_id(), coil_info.getCoil_id(), stock);
    }

    /**
     * Fills every shown slot to capacity in one request; nothing is sent while the list is
     * unloaded.
     */
    public void saveAllDataStock() {
        List<Coil_info> tmpSlot = new ArrayList<>();
        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    tmpSlot.add(slotInfo.coil_info);
                }
            }
            TcnBoardIF.getInstance().reqFillStockToCapacity(tmpSlot);
        }

    }

    /**
     * 获取当前选中的状态
     *
     * @return true：选中，false：未选中
     */
    public boolean isSelect() {
        // True only for a single pick that has no pending pair and no pending split.
        return mCurSel != null && !isMerge();
    }

    /**
     * 判断合并状态
     *
     * @return true:已合并，false:未合并
     */
    public boolean isMerge() {
        // Pending pairs count even when mCurSel is null.
        return !mMerge.isEmpty() || ((mCurSel != null) && mCurSel.split);//有一个merge就表示已经合并
    }

    /**
     * Decides whether splitMerge would act on mCurSel. A merged slot can always be unmerged; any
     * other slot needs a free number after it. With mDivide 10 and layer 1 holding 1, 2 and 4:
     * slot 2 can split because 3 is missing, slot 4 can because 4 < 10×1, and slot 10 cannot
     * because 10 < 10 is false.
     */
    public boolean isCanSplit() {
        if (mCurSel == null) {
            return false;
        }
        if (mCurSel.merge != null) {
            return true;
        }
        List<LayerInfo> ly = mSlotInfo.getValue();
        LayerInfo mLayer = findLayer(mCurSel, ly);
        if (mLayer == null) {
            return false;
        }
        int index = mLayer.slot.indexOf(mCurSel);
        SlotInfo previous = null;
        SlotInfo next = null;
        if (index - 1 >= 0) {
            previous = mLayer.slot.get(index - 1);
        }
        if (index + 1 < mLayer.slot.size()) {
            next = mLayer.slot.get(index + 1);
        }
        // A following slot more than one number ahead means the number right after mCurSel is
        // free.
        if (next != null) {
            return mCurSel.no + 1 < next.no;
        }
        // For the layer's last shown slot, a free number remains unless the slot already holds the
        // layer's end number, mDivide × layer.
        return mCurSel.no < (mDivide * mLayer.layer);
    }

    /**
     * 自动合并货道
     */
    public void autoMerge() {
        // Applies the pending pairs to the model. The higher-numbered slot is removed from its
        // layer and stored in the lower slot's merge field; for example, pair (6,5) leaves 5 with
        // merge = 6 and drops 6 from the row.
        List<LayerInfo> layer = mSlotInfo.getValue();
        if (layer == null) {
            return;
        }
        List<SlotInfo> remove = new ArrayList<>();
        for (LayerInfo mTempLayer : layer) {
            remove.clear();
            // Each pair is met once per member, so the same slot can be added to remove twice;
            // removeAll tolerates that.
            for (SlotInfo mTemp : mTempLayer.slot) {
                Pair<SlotInfo, SlotInfo> sel = findSelect(mTemp);
                if (sel == null) continue;
                if (sel.first.no < sel.second.no) {
                    remove.add(sel.second);
                    sel.first.merge = sel.second;
                } else {
                    remove.add(sel.first);
                    sel.second.merge = sel.first;
                }
                sel.first.select = false;
                sel.second.select = false;
            }
            // Removal waits until after the loop, because removing from slot while iterating over
            // it would throw ConcurrentModificationException.
            mTempLayer.slot.removeAll(remove);
        }
        // Pairs move to mSaveMerge for saveSet, and mMerge empties so that isMerge and isSelect
        // reset.
        mSaveMerge.addAll(mMerge);
        mMerge.clear();
        // Merging cancels a pending split on the current pick.
        if (mCurSel != null && mCurSel.split) {//移除split
            mCurSel.split = false;
            mSplitMerge.remove(mCurSel);
        }
        mSlotInfo.postValue(layer);
    }

    /**
     * For a merged pick, re-inserts the absorbed slot right after it and drops its pair from
     * mSaveMerge. For any other pick, marks it split and queues it for saveSet. Neither case sends
     * a board command.
     */
    public void splitMerge() {
        if (mCurSel == null) return;
        List<LayerInfo> ly = mSlotInfo.getValue();
        if (mCurSel.merge != null) {//取消merge
            LayerInfo mLayer = findLayer(mCurSel, ly);
            if (mLayer == null) return;
            int index = mLayer.slot.indexOf(mCurSel);
            // index + 1 puts the absorbed slot back beside its partner; for example, slot 5 at
            // index 2 gets 6 back at index 3.
            mLayer.slot.add(index + 1, mCurSel.merge);
            mCurSel.merge = null;
            // The pair is matched by number, so it is found whichever member mCurSel is.
            Pair<SlotInfo, SlotInfo> sel = findSelect(mCurSel, mSaveMerge);
            mSaveMerge.remove(sel);
            log("拆分合并:" + sel);
        } else {
            mCurSel.split = true;
            mSplitMerge.add(mCurSel);
        }
        mSlotInfo.postValue(ly);
    }

    /**
     * Sends the queued changes to the board on a pool thread and returns an event that is true
     * while the work runs and false once it is done. Splits go first, then merges, and each
     * command waits 2 s. The queues are then cleared, and a 3 s wait comes before the false event
     * and the reload through fetchSlot.
     */
    public LiveData<Boolean> saveSet() {
        SingleLiveEvent<Boolean> saved = new SingleLiveEvent<>();
        saved.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //先拆后合
                for (SlotInfo slot : mSplitMerge) {
                    doSplitSlot(slot);
                }
                for (Pair<SlotInfo, SlotInfo> merge : mSaveMerge) {
                    // The lower-numbered slot of each pair is the one merged, since doMergeSlot
                    // deletes the number after it.
                    if (merge.first.no < merge.second.no) {
                        doMergeSlot(merge.first);
                    } else {
                        doMergeSlot(merge.second);
                    }
                }
                mSplitMerge.clear();
                mSaveMerge.clear();
                // Gives the board time to settle before the slots are read again.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                saved.postValue(false);
                fetchSlot();
            }
        });
        return saved;
    }

    /**
     * Returns mSlotInfo at once, and the rebuilt list arrives later from the pool thread. Observe
     * it to get the result, rather than reading getValue right after the call.
     */
    public LiveData<List<LayerInfo>> fetchSlot() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doConvertSlot(mDivide);
            }
        });
        return mSlotInfo;
    }

    /**
     * Same as fetchSlot, but it reads the board's live coil list and adds slots with
     * addNoSetStatus.
     */
    public LiveData<List<LayerInfo>> fetchSlotNoStatus() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doConvertSlotNoStatus(mDivide);
            }
        });
        return mSlotInfo;
    }

    /**
     * Merges slot.no with the next number. It either posts a MessageFromUI carrying the board
     * group ID and the slot number within that board, or asks TcnBoardIF for a double slot; it
     * then deletes slot.no + 1. Any exception is printed and ends the merge.
     */
    private void doMergeSlot(SlotInfo slot) {
        try {
            int slotNo = slot.no;
            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {//合并货道
                GroupInfo gpInfo = TcnBoardIF.getInstance().getGroupInfo(slotNo);//根据货道编号获取货道组，以此获取货道板ID
                // Without a group, the method returns before deleting the next slot or sleeping.
                if (gpInfo == null) return;
                // Keeps the last two digits; for example, slot 215 becomes 15 on its board.
                int relativeNo = slotNo % 100;//根据板ID算出单板货道编号
                log("合并货道(" + gpInfo.getID() + "):" + relativeNo + "==" + slotNo);
                EventBus.getDefault().post(new MessageFromUI(5, gpInfo.getID(), 12, relativeNo, -1, -1, -1L, false,
                        null, null, null, null, null, null));
            } else {
                log("合并货道:" + slotNo);
                TcnBoardIF.getInstance().reqDoubleSlot(slotNo);
            }
            // For example, merging 5 deletes slot 6, matching autoMerge dropping the higher slot
            // from the row.
            TcnBoardIF.getInstance().reqDeleteSlotNo(slotNo + 1, slotNo + 1);//合并货道，下一个货道直接删除
            // Spaces consecutive board commands 2 s apart.
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits slot.no back into two slots and creates slot.no + 1 through reqAddShowSlotNo. Slots
     * whose number is a multiple of mDivide are skipped, since the next number would belong to the
     * next layer.
     */
    private void doSplitSlot(SlotInfo slot) {
        try {
            int slotNo = slot.no;
            if (isLayerEndSlot(slot)) return;
            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {//拆分货道
                GroupInfo gpInfo = TcnBoardIF.getInstance().getGroupInfo(slotNo);//根据货道编号获取货道组，以此获取货道板ID
                if (gpInfo == null) return;
                int relativeNo = slotNo % 100;//根据板ID算出单板货道编号
                log("拆分货道(" + gpInfo.getID() + "):" + relativeNo + "==" + slotNo);
                EventBus.getDefault().post(new MessageFromUI(5, gpInfo.getID(), 11, relativeNo, -1, -1, -1L, false,
                        null, null, null, null, null, null));
            } else {
                log("拆分货道:" + slotNo);
                TcnBoardIF.getInstance().reqSingleSlot(slotNo);
            }
            int nextSlotNo = slotNo + 1;
            log("拆分货道(db):" + nextSlotNo);
            TcnBoardIF.getInstance().reqAddShowSlotNo(nextSlotNo, nextSlotNo);//拆分出来后的下一个货道，需要手动新建
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the layer list from the JSON stored under "CoilInfoTestData" plus the cabinet. It
     * drops deleted slots and keeps only this cabinet's slots. It then cuts them into layers,
     * where a coil id that is a multiple of mDivide closes its layer, so ids must arrive in
     * ascending order. Missing or empty JSON posts an empty list.
     */
    private void doConvertSlot(int mDivide) {
        String slotTmp = TcnShareUseData.getInstance().getOtherData("CoilInfoTestData" + mCabinet, "");
        if (slotTmp == null || slotTmp.isEmpty()) {
            log("获取货道列表失败");
            mSlotInfo.postValue(new ArrayList<>());
            return;
        }
        // The anonymous TypeToken subclass keeps the List<Coil_info> element type for Gson.
        List<Coil_info> tmpSlot = gson.fromJson(slotTmp, new TypeToken<List<Coil_info>>() {
        }.getType());
        List<Coil_info> coil_infos = new ArrayList<>();
        for(Coil_info coil_info : tmpSlot){
            //删除货道 有删除标记 255 为删除
            if (coil_info.getSlotStatus() != 255){
                coil_infos.add(coil_info);
            }
        }
        log("doConvertSlot:" + mDivide);
        List<LayerInfo> result = new ArrayList<>();
        LayerInfo cur = new LayerInfo(1);
        for (Coil_info slotInfo : coil_infos) {
            //判断是否为当前柜子的货道
            if (!DeviceUtils.isCabinetSkip(mCabinetSize, mCabinet, slotInfo.getCoil_id()))
            {
                // Layer index by integer division; for example, with mDivide 10, ids 1–9 give 0
                // and ids 10–19 give 1.
                int c = slotInfo.getCoil_id() / mDivide;
                int ic = cur.layer;
                Log.d(TAG, "doConvertSlot: no:" + slotInfo.getCoil_id() + " cur:" + c + "  obj:" + ic+" %:"+(slotInfo.getCoil_id()%mDivide));
                // Trace with mDivide 10: ids 1–9 have c = 0 < 1 and join layer 1. Id 10 has c = 1,
                // equal to layer 1 and evenly divisible, so it closes layer 1 and layer 2 opens.
                // Ids 11–19 join layer 2, and id 20 closes it.
                if (c >= cur.layer) {//当前层大于标号层
                    if (((slotInfo.getCoil_id() % mDivide) == 0) && (c == cur.layer)) {//未达到所需层，但满足整除条件
                        cur.add(slotInfo);
                        // The isEmpty checks keep empty layers out of the result.
                        if (!cur.isEmpty()) {
                            result.add(cur);
                        }
                        cur = new LayerInfo(c + 1);
                    } else if ((slotInfo.getCoil_id() % mDivide) == 0) {
                        if (!cur.isEmpty()) {
                            result.add(cur);
                        }
                        cur = new LayerInfo(c);
                        cur.add(slotInfo);
                    } else {
                        if (!cur.isEmpty()) {
                            result.add(cur);
                        }
                        cur = new LayerInfo(c + 1);
                        cur.add(slotInfo);
                    }
                } else {
                    cur.add(slotInfo);
                }
            }

        }
        // Posts the trailing layer that no multiple of mDivide closed, for example ids 21–27.
        if (!cur.isEmpty()) {
            result.add(cur);
        }
        mSlotInfo.postValue(result);
    }

    /**
     * Mirrors doConvertSlot over TcnBoardIF.getAliveCoil(), without the 255 deletion filter, and
     * adds slots with addNoSetStatus.
     */
    private void doConvertSlotNoStatus(int mDivide) {
        List<Coil_info> tmpSlot = TcnBoardIF.getInstance().getAliveCoil();
        if (tmpSlot == null || tmpSlot.isEmpty()) {
            log("获取货道列表失败");
            mSlotInfo.postValue(new ArrayList<>());
            return;
        }
        log("doConvertSlot:" + mDivide);
        List<LayerInfo> result = new ArrayList<>();
        LayerInfo cur = new LayerInfo(1);
        for (Coil_info slotInfo : tmpSlot) {
            //判断是否为当前柜子的货道
            if (!DeviceUtils.isCabinetSkip(mCabinetSize, mCabinet, slotInfo.getCoil_id()))
            {
                int c = slotInfo.getCoil_id() / mDivide;
                int ic = cur.layer;
                Log.d(TAG, "doConvertSlot: no:" + slotInfo.getCoil_id() + " cur:" + c + "  obj:" + ic+" %:"+(slotInfo.getCoil_id()%mDivide));
                if (c >= cur.layer) {//当前层大于标号层
                    if (((slotInfo.getCoil_id() % mDivide) == 0) && (c == cur.layer)) {//未达到所需层，但满足整除条件
                        cur.addNoSetStatus(slotInfo);
                        if (!cur.isEmpty()) {
                            result.add(cur);
                        }
                        cur = new LayerInfo(c + 1);
                    } else if ((slotInfo.getCoil_id() % mDivide) == 0) {
                        if (!cur.isEmpty()) {
                            result.add(cur);
                        }
                        cur = new LayerInfo(c);
                        cur.addNoSetStatus(slotInfo);
                    } else {
                        if (!cur.isEmpty()) {
                            result.add(cur);
                        }
                        cur = new LayerInfo(c + 1);
                        cur.addNoSetStatus(slotInfo);
                    }
                } else {
                    cur.addNoSetStatus(slotInfo);
                }
            }

        }
        if (!cur.isEmpty()) {
            result.add(cur);
        }
        mSlotInfo.postValue(result);
    }

    /**
     * Logs through the board interface's debug logger, using the class name as the tag.
     */
    private void log(String info) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, info);
    }

    /**
     * Searches only the pending pairs in mMerge.
     */
    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo slot) {
        return findSelect(slot, mMerge);
    }

    /**
     * Finds the layer by slot number rather than by identity; returns null when levels is null or
     * no shown slot matches.
     */
    private LayerInfo findLayer(SlotInfo slot, List<LayerInfo> levels) {
        if (levels == null) {
            return null;
        }
        for (LayerInfo ly : levels) {
            for (SlotInfo st : ly.slot) {
                if (st.no == slot.no) {
                    return ly;
                }
            }
        }
        return null;
    }

    /**
     * 根据货道编号查找对应货道数据
     *
     * @param slotNo 货道编号
     * @param levels 货道数据
     * @return 货道数据
     */
    private SlotInfo findSlotInfoSlotNo(int slotNo, List<LayerInfo> levels) {
        if (levels == null) {
            return null;
        }
        for (LayerInfo ly : levels) {
            for (SlotInfo st : ly.slot) {
                if (st.no == slotNo) {
                    return st;
                }
            }
        }
        return null;
    }

    /**
     * 判断是否为层最后一个货道（是否可以避免拆分最后一个货道）
     *
     * @param slot 货道数据
     * @return true:是层最后一个货道,false:不是层最后一个货道
     */
    private boolean isLayerEndSlot(SlotInfo slot) {
        // For example, with mDivide 10, slot 20 is a layer end and slot 25 is not.
        int no = slot.no;
        int i = no % mDivide;
        return i == 0;
    }

    private LayerInfo findLayer(int no, List<LayerInfo> levels) {
        if (levels == null) {
            return null;
        }
        for (LayerInfo ly : levels) {
            for (SlotInfo st : ly.slot) {
                if (st.no == no) {
                    return ly;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first pair that holds a slot with this number in either position; null for a
     * null list or no match.
     */
    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo slot, List<Pair<SlotInfo, SlotInfo>> select) {
        if (select == null) return null;
        for (Pair<SlotInfo, SlotInfo> tmp : select) {
            if (tmp.first.no == slot.no || tmp.second.no == slot.no) {
                return tmp;
            }
        }
        return null;
    }

    public void setBackResultlistener(BackResultListener l) {
        mBackResultListener = l;
    }

    /**
     * Sets maxHeat as the heat time on each selected slot, both in the shown model and in the
     * stored JSON for cabinet, then writes that JSON back. The cabinet argument chooses the stored
     * list independently of mCabinet.
     */
    public void isSelectSlotUpdateTime(int cabinet, int maxHeat) {
        log("批量:" + maxHeat);

        String slotTmp = TcnShareUseData.getInstance().getOtherData("CoilInfoTestData" + cabinet, "");

        List<Coil_info> tmpSlot = gson.fromJson(slotTmp, new TypeToken<List<Coil_info>>() {
        }.getType());

        if (mSlotInfo.getValue() != null) {
            for (LayerInfo layerInfo : mSlotInfo.getValue()) {
                for (SlotInfo slotInfo : layerInfo.slot) {
                    if (slotInfo.select) {
                        getMSlotInfo(slotInfo.getCoil_info().getCoil_id()).coil_info.setHeatTime(maxHeat);
                        for (Coil_info coil_info : tmpSlot) {
                            if (slotInfo.coil_info.getCoil_id() == coil_info.getCoil_id()) {
                                coil_info.setHeatTime(maxHeat);
                            }
                        }
                    }
                }
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
        TcnShareUseData.getInstance().setOtherData("CoilInfoTestData" + cabinet, gson.toJson(tmpSlot));
    }

    public List<ErrorInfo> getList() {
        return list;
    }

    /**
     * Replaces the tally list; the tally methods only update entries already present in it.
     */
    public void setList(List<ErrorInfo> list) {
        this.list = list;
    }

    /**
     * 超时时间判断
     *
     * @param slotno      s
     * @param cabinet     s
     * @param columnState s
     * @param count       s
     */
    public void setTestTimeSlotStatus(int slotno, int cabinet, int columnState, int count) {
        // Classifies columnState against the slot's stored heat time. Above 130 % of it marks work
        // status 999, below 70 % marks 998, and each is tallied the way setTestSlotStatus tallies.
        // Inside that band, both fields reset to 0. For example, with heat time 1000, 1400 gives
        // 999, 600 gives 998 and 1000 gives 0. count must be non-zero.
        String slotTmp = TcnShareUseData.getInstance().getOtherData("CoilInfoTestData" + cabinet, "");
        if (slotTmp == null || slotTmp.isEmpty()) {
            return;
        }
        List<Coil_info> tmpSlot = gson.fromJson(slotTmp, new TypeToken<List<Coil_info>>() {
        }.getType());

        for (Coil_info coil_info : tmpSlot) {
            if (slotno == coil_info.getCoil_id()) {
                SlotInfo infoSlotNo = findSlotInfoSlotNo(slotno, mSlotInfo.getValue());
                if (coil_info.getHeatTime() * 1.3 < columnState) {
                    infoSlotNo.coil_info.setWork_status(999);
                    infoSlotNo.coil_info.setColumn(columnState);
                    boolean isAdd = false;
                    for (ErrorInfo info : list) {
                        if (info.getSlotNo() == coil_info.getCoil_id()) {
                            List<ErrorInfo.Error> error = info.getErrorList();
                            for (ErrorInfo.Error e : error) {
                                if (e.getCode() == 999) {
                                    BigDecimal divide = (new BigDecimal(e.getCount() + 1)).divide(new BigDecimal(count), 4, BigDecimal.ROUND_HALF_UP);
                                    e.setCount(e.getCount() + 1);
                                    e.setBl(divide.toString());
                                    isAdd = true;
                                }

                            }
                            if (!isAdd) {
                                ErrorInfo.Error error1 = new ErrorInfo.Error();
                                error1.setCode(999);
                                error1.setMsg("超时");
                                BigDecimal divide = (new BigDecimal(1)).divide(new BigDecimal(count), 4, BigDecimal.ROUND_HALF_UP);
                                error1.setCount(1);
                                error1.setBl(divide.toString());
                                info.getErrorList().add(error1);
                            }
                        }
                    }

                } else if (coil_info.getHeatTime() * 0.7 > columnState) {
                    infoSlotNo.coil_info.setWork_status(998);
                    infoSlotNo.coil_info.setColumn(columnState);

                    boolean isAdd = false;
                    for (ErrorInfo info : list) {
                        if (info.getSlotNo() == coil_info.getCoil_id()) {
                            List<ErrorInfo.Error> error = info.getErrorList();
                            for (ErrorInfo.Error e : error) {
                                if (e.getCode() == 998) {
                                    BigDecimal divide = (new BigDecimal(e.getCount() + 1)).divide(new BigDecimal(count), 4, BigDecimal.ROUND_HALF_UP);
                                    e.setCount(e.getCount() + 1);
                                    e.setBl(divide.toString());
                                    isAdd = true;
                                }

                            }
                            if (!isAdd) {
                                ErrorInfo.Error error1 = new ErrorInfo.Error();
                                error1.setCode(998);
                                error1.setMsg("超时");
                                BigDecimal divide = (new BigDecimal(1)).divide(new BigDecimal(count), 4, BigDecimal.ROUND_HALF_UP);
                                error1.setCount(1);
                                error1.setBl(divide.toString());
                                info.getErrorList().add(error1);
                            }
                        }
                    }
                } else {
                    // Inside the band, nothing is tallied.
                    infoSlotNo.coil_info.setWork_status(0);
                    infoSlotNo.coil_info.setColumn(0);
                }
            }
        }
        mSlotInfo.postValue(mSlotInfo.getValue());
    }

    /**
     * Receives searchIsSelectSlot's result: whether any slot is selected, the first non-zero
     * capacity, and the selected coil ids.
     */
    public interface BackResultListener {
        void onSelectListener(boolean isSelect, int capacity, List<Integer> mSlotIds);
    }
}
