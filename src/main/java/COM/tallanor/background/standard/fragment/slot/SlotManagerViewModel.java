/*
 * Groups the machine's live coils into layers of mDivide slots for the chosen cabinet and
 * publishes them through one LiveData. It also turns the user's taps into staged edits: pairs of
 * neighbouring slots to merge, slots to split, and slots to configure as spring or belt. Taps only
 * change SlotInfo flags and in-memory lists. Nothing reaches the board until saveSet,
 * setSpringSlot or setBeltSlot runs on the thread pool; each of those then pauses and calls
 * fetchSlot, which rebuilds the layers from the board's coil list in doConvertSlot. Changing the
 * layer size or the cabinet discards every staged edit and refetches, so edits never carry over to
 * a different layout.
 */
package com.tallanor.background.standard.fragment.slot;

import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.SingleLiveEvent;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SlotManagerViewModel extends ViewModel {

    /**
     * Storage key for the slots-per-layer count; the constructor falls back to 2 when nothing is
     * stored.
     */
    public static final String KEY_LAYER_SLOT_NUM = "layerSlotNum";
    private final String TAG = getClass().getSimpleName();
    /**
     * The displayed layers. select, autoMerge, splitMerge and splitMergeAll change the SlotInfo
     * objects inside this list in place and then repost the same list so observers redraw.
     */
    private final MutableLiveData<List<LayerInfo>> mSlotInfo = new MutableLiveData<>();
    /**
     * Index of the cabinet being shown; doConvertSlot passes it to the DeviceUtils skip checks,
     * and saveSet passes it to reqLifterUp.
     */
    private int mCabinet = 0;
    /**
     * Cabinet count, one more than DeviceUtils.getCabinet(), used only by the cabinet skip checks
     * in doConvertSlot.
     */
    private int mCabinetSize = 1;
    /**
     * Slots per layer. It is the divisor in doConvertSlot, isCanSplit and isLayerEndSlot; with 10,
     * slots 11 to 20 form layer 2 and slot 20 ends that layer.
     */
    private int mDivide;
    /**
     * The slot tapped alone, which is either waiting for a neighbour to pair with or is the target
     * of a split; null when no slot is picked alone.
     */
    private SlotInfo mCurSel;
    /**
     * Pairs tapped since the last fetch that autoMerge has not yet applied; fetchSlot clears them.
     */
    private List<Pair<SlotInfo, SlotInfo>> mMerge = new ArrayList<>();
    /**
     * Pairs already applied to the displayed list and waiting for saveSet to send them; splitMerge
     * and splitMergeAll take a pair back out when it is undone.
     */
    private List<Pair<SlotInfo, SlotInfo>> mSaveMerge = new ArrayList<>();
    /**
     * Slots marked for splitting, sent by saveSet through doSplitSlot.
     */
    private List<SlotInfo> mSplitMerge = new ArrayList<>();

    /**
     * Slots picked for spring setup; select always adds a slot to this list and to mBeltMerge
     * together, so either action can use the same picks.
     */
    private List<SlotInfo> mSpringMerge = new ArrayList<>();
    private List<SlotInfo> mBeltMerge = new ArrayList<>();

    /**
     * When true, select only toggles slots in the spring and belt lists and skips the pairing
     * logic.
     */
    private boolean isSlotModel = false;

    public SlotManagerViewModel() {
        // Restores the per-layer count chosen earlier, so layer grouping survives a restart.
        mDivide = KeyValueStorage.getInt(KEY_LAYER_SLOT_NUM, 2);
        mCabinetSize = DeviceUtils.getCabinet() + 1;
        log("init:Divide:" + mDivide + " CabinetSize:" + mCabinetSize);
    }

    /**
     * Persists a new slots-per-layer count and refetches; it does nothing when the count is
     * unchanged, so no fetch runs and staged edits are kept.
     */
    public void setLayerSlot(int layerSize) {
        if (layerSize == mDivide) return;
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, layerSize);
        mDivide = layerSize;
        log("设置每层货道个数:" + layerSize);
        // Staged edits refer to the old layer grouping, so they are dropped before the layers are
        // rebuilt.
        mSaveMerge.clear();
        mSplitMerge.clear();
        mSpringMerge.clear();
        mBeltMerge.clear();
        fetchSlot();
    }

    public int getmCabinet() {
        return mCabinet;
    }

    /**
     * Re-selecting the same cabinet reposts the current list so observers redraw without querying
     * the board; a new cabinet drops staged edits and refetches.
     */
    public void setCabinet(int cabinet) {
        if (mCabinet == cabinet) {
            mSlotInfo.postValue(mSlotInfo.getValue());
            return;
        }
        mCabinet = cabinet;

        log("设置货柜:" + cabinet);
        mSaveMerge.clear();
        mSplitMerge.clear();
        mSpringMerge.clear();
        mBeltMerge.clear();
        fetchSlot();
    }

    public int getCabinet() {
        return mCabinet;
    }

    /**
     * Handles a tap on a slot. The result depends on the mode, on whether the slot already belongs
     * to a pending pair, and on mCurSel.
     */
    public void select(SlotInfo item) {

        Pair<SlotInfo, SlotInfo> select = findSelect(item);

        // Slot mode: a tap toggles the slot's selection and its membership in both the spring and
        // belt lists together; mCurSel and pending pairs are left alone.
        if (isSlotModel) {
            if (item.isSelect()) {
                item.setSelect(false);
                mSpringMerge.remove(item);
                mBeltMerge.remove(item);
            } else {
                item.setSelect(true);
                mBeltMerge.add(item);
                mSpringMerge.add(item);
            }

            mSlotInfo.postValue(mSlotInfo.getValue());

            return;
        }


        // Tapping either member of a pending pair dissolves it. The tapped slot is deselected and
        // the other member, which stays selected, becomes mCurSel so it can be paired again.
        if (select != null) { // 1.选中项|取消已经组合过的货道
            if (mCurSel != null) mCurSel.select = false;
            if (item.no == select.first.no) {
                mCurSel = select.second;
            } else {
                mCurSel = select.first;
            }
            item.select = false;
            mMerge.remove(select);

            mSpringMerge.remove(item);
            mBeltMerge.remove(item);

        } else { // 2.选中的货道未被选中
            if (mCurSel != null) { // 2.1已经选中过单独货道
                // A pair forms only when the numbers differ by one, both slots sit on the same
                // layer and neither is already merged. With mCurSel 12, tapping 13 on the same
                // layer pairs them; tapping 15 deselects 12 and makes 15 mCurSel.
                if ((item.no != mCurSel.no - 1 && item.no != mCurSel.no + 1) ||
                        mCurSel.layer != item.layer ||
                        item.merge != null || mCurSel.merge != null) { // 未选中货道不可组合
                    if (mCurSel.no == item.no) { //2.1.1.2 重复点击，取消选中
                        item.select = false;
                        mCurSel = null;
                    } else { // 2.1.1.3 非组合货道未被选中
                        mCurSel.select = false;
                        item.select = true;
                        mCurSel = item;
                    }
                } else { //2.1.2 组合货道
                    // The pair is stored in tap order, so first may hold the higher number;
                    // autoMerge and saveSet compare numbers to find the lower slot.
                    item.select = true;

                    mBeltMerge.add(item);
                    mSpringMerge.add(item);

                    // mCurSel is reset so the next tap starts a new pair; both slots stay marked
                    // as selected.
                    mMerge.add(new Pair(mCurSel, item));
                    mCurSel = null;
                }
            } else { // 2.2未选中单独货道
                mCurSel = item;
                item.select = true;
            }

        }

        // The list object is unchanged, so this repost is what makes observers redraw the new
        // selection flags.
        mSlotInfo.postValue(mSlotInfo.getValue());
    }


    public void setSelectSlotMode(boolean enable) {
        isSlotModel = enable;
    }

    /**
     * True when exactly one slot is picked alone and no pair or split is pending.
     */
    public boolean isSelect() {
        return mCurSel != null && !isMerge();
    }

    /**
     * Returns true when no slot is staged for spring setup; isBeltSelect does the same for belt
     * setup.
     */
    public boolean isSpringSelect() {
        return mSpringMerge.size() <= 0;
    }

    public boolean isBeltSelect() {
        return mBeltMerge.size() <= 0;
    }

    /**
     * True when any pair is pending or when the slot picked alone is already marked for splitting.
     */
    public boolean isMerge() {
        if (mMerge.isEmpty() && (mCurSel == null || !mCurSel.split)) return false;
        return true;
    }

    /**
     * True when any displayed slot is marked selected; it reads the posted list directly, so a
     * list must already have been posted.
     */
    public boolean isSet() {
        for (LayerInfo layer : mSlotInfo.getValue()) {
            for (SlotInfo slot : layer.slot) {
                if (slot.select) return true;
            }
        }
        return false;
    }

    /**
     * A merged slot can always be split. Otherwise the next number must be absent from the layer.
     * With next slot 7, slot 5 is splittable because 6 is free; with next slot 6 it is not. For
     * the last slot, the bound is layer * mDivide: on layer 2 with 10 per layer, 19 passes and 20
     * does not.
     */
    public boolean isCanSplit() {
        if (mCurSel == null) return false;
        if (mCurSel.merge != null) return true;

        LayerInfo layer = findLayer(mCurSel, mSlotInfo.getValue());
        if (layer == null) return false;
        int no = layer.slot.indexOf(mCurSel);
        SlotInfo pre = null, next = null;
        if (no - 1 >= 0) pre = layer.slot.get(no - 1);
        if (no + 1 < layer.slot.size()) next = layer.slot.get(no + 1);
        // Slots in a layer are kept in ascending number order, so the following list entry is the
        // nearest higher number.
        if (next != null) return mCurSel.no + 1 < next.no;
        else {
            return mCurSel.no < layer.layer * mDivide;
        }
    }

    /**
     * True while applied merges or marked splits wait for saveSet; fetchEditSlot uses this to keep
     * unsaved edits on screen.
     */
    public boolean isEdit() {
        return !mSplitMerge.isEmpty() || !mSaveMerge.isEmpty();
    }

    /**
     * Applies every pending pair to the displayed list. The lower-numbered slot keeps its place
     * and holds the higher one in merge, and the higher one is removed from the layer. For pair
     * (13, 12), 12.merge becomes 13 and 13 disappears.
     */
    public void autoMerge() {
        List<LayerInfo> items = mSlotInfo.getValue();
        if (items == null) return;
        List<SlotInfo> removes = new ArrayList<>();
        for (LayerInfo layer : items) {
            removes.clear();
            // Both members of a pair reach the same pair here, so the higher slot can be queued
            // twice; removeAll handles duplicates. Removal waits until after the loop so the list
            // is not changed while it is being iterated.
            for (SlotInfo slot : layer.slot) {
                Pair<SlotInfo, SlotInfo> select = findSelect(slot);
                if (select == null) {
                    continue;
                }
                if (select.first.no < select.second.no) {
                    removes.add(select.second);
                    select.first.merge = select.second;
                } else {
                    removes.add(select.first);
                    select.second.merge = select.first;
                }
                select.first.select = false;
                select.second.select = false;
            }
            layer.slot.removeAll(removes);
        }

        // Applied pairs move to mSaveMerge so saveSet can send them, and mMerge is emptied for new
        // taps.
        mSaveMerge.addAll(mMerge);
        mMerge.clear();

        // A split pending on the slot picked alone is cancelled as part of this step.
        if (mCurSel != null && mCurSel.split) {
            mCurSel.split = false;
            mSplitMerge.remove(mCurSel);
        }
        mSlotInfo.postValue(items);
    }


    /**
     * Sends each slot staged for spring setup to the board on the thread pool. The returned event
     * posts true at once and false after the work and a 3 s pause; then fetchSlot reloads the
     * layers.
     */
    public LiveData<Boolean> setSpringSlot() {
        SingleLiveEvent<Boolean> showLoading = new SingleLiveEvent<>();
        showLoading.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (mSpringMerge != null) {
                    Iterator<SlotInfo> iterator = mSpringMerge.iterator();

                    while (iterator.hasNext()) {
                        SlotInfo slotInfo = iterator.next();

                        // Slots with no group from the board are skipped and no command is sent
                        // for them.
                        GroupInfo mGroupInfo = TcnBoardIF.getInstance().getGroupInfo(slotInfo.coil_info.getCoil_id());

                        if (mGroupInfo == null) {
                            continue;
                        } else {

                            // For board types 256 and 257, coils numbered up to 100 are sent as a
                            // JSON SLSPRING command over EventBus. Higher coils in a nonzero group
                            // use reqActionDo with the number relative to the group when the
                            // second or third board type equals DEVICE_CONTROL_TYPE[34]; otherwise
                            // they use reqSetSpringSlot.
                            if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                                if (slotInfo.coil_info.getCoil_id() <= 100) {
                                    JsonObject obj = new JsonObject();
                                    obj.addProperty("SLSPRING", String.valueOf(slotInfo.coil_info.getCoil_id()));
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null, null, null, null, obj));
                                } else {
                                    if (mGroupInfo.getID() == 0) {

                                    } else {
                                        // The board-relative number subtracts the group's
                                        // hundreds; coil 215 in group 2 gives 15.
                                        int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                            TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                            TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                        } else {
                                            TcnBoardIF.getInstance().reqSetSpringSlot(slotInfo.coil_info.getCoil_id());
                                        }
                                    }
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                                // Board type 768 takes one reqSetParameters call with code 205 and
                                // the coil number as text; setBeltSlot sends the same call.
                                TcnBoardIF.getInstance().reqSetParameters(mGroupInfo.getID(), 205, "" + slotInfo.coil_info.getCoil_id());
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061) {
                                if (mGroupInfo.getID() == 0) {
                                    TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, slotInfo.coil_info.getCoil_id(), -1);
                                } else {
                                    int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                    } else {
                                        TcnBoardIF.getInstance().reqSetSpringSlot(slotInfo.coil_info.getCoil_id());
                                    }
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056 || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                                if (mGroupInfo.getID() == 0) {
                                    TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, slotInfo.coil_info.getCoil_id(), -1);
                                } else {
                                    int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                    } else {
                                        TcnBoardIF.getInstance().reqSetSpringSlot(slotInfo.coil_info.getCoil_id());
                                    }
                                }
                            } else {

                                // Any other board type uses reqSetSpringSlot for group 0 and the
                                // relative-number branching for other groups.
                                if (mGroupInfo.getID() == 0) {
                                    TcnBoardIF.getInstance().reqSetSpringSlot(slotInfo.coil_info.getCoil_id());
                                } else {
                                    int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 116, filghtNo, -1);
                                    } else {
                                        TcnBoardIF.getInstance().reqSetSpringSlot(slotInfo.coil_info.getCoil_id());
                                    }
                                }
                            }
                        }
                    }
                }

                // Staged picks are cleared even for slots that were skipped, so a rerun needs new
                // picks.
                if (mSpringMerge != null) {
                    mSpringMerge.clear();
                }

                try {
                    // Gives the board time to apply the commands before the refetch reads the coil
                    // list.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                showLoading.postValue(false);
                // fetchSlot also clears pending pairs before the layers are rebuilt.
                fetchSlot();
            }
        });
        return showLoading;
    }

    /**
     * Same flow as setSpringSlot for belt setup: the JSON key is SLBELT, the action code is 104,
     * and the fallback call is reqSetBeltsSlot.
     */
    public LiveData<Boolean> setBeltSlot() {
        SingleLiveEvent<Boolean> showLoading = new SingleLiveEvent<>();
        showLoading.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (mBeltMerge != null) {
                    Iterator<SlotInfo> iterator = mBeltMerge.iterator();
                    while (iterator.hasNext()) {
                        SlotInfo slotInfo = iterator.next();

                        GroupInfo mGroupInfo = TcnBoardIF.getInstance().getGroupInfo(slotInfo.coil_info.getCoil_id());

                        if (mGroupInfo == null) {
                            continue;
                        } else {
                            // Board types 256 and 257 follow the same split at coil 100 as in
                            // setSpringSlot.
                            if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                                if (slotInfo.coil_info.getCoil_id() <= 100) {
                                    JsonObject obj = new JsonObject();
                                    obj.addProperty("SLBELT", String.valueOf(slotInfo.coil_info.getCoil_id()));
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null, null, null, null, obj));
                                } else {
                                    if (mGroupInfo.getID() == 0) {

                                    } else {
                                        int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                            TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                            TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                        } else {
                                            TcnBoardIF.getInstance().reqSetBeltsSlot(slotInfo.coil_info.getCoil_id());
                                        }
                                    }
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                                TcnBoardIF.getInstance().reqSetParameters(mGroupInfo.getID(), 205, "" + slotInfo.coil_info.getCoil_id());
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061) {
                                if (mGroupInfo.getID() == 0) {
                                    TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, slotInfo.coil_info.getCoil_id(), -1);
                                } else {
                                    int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                    } else {
                                        TcnBoardIF.getInstance().reqSetBeltsSlot(slotInfo.coil_info.getCoil_id());
                                    }
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056 || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                                if (mGroupInfo.getID() == 0) {
                                    TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, slotInfo.coil_info.getCoil_id(), -1);
                                } else {
                                    int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                    } else {
                                        TcnBoardIF.getInstance().reqSetBeltsSlot(slotInfo.coil_info.getCoil_id());
                                    }
                                }
                            } else {
                                if (mGroupInfo.getID() == 0) {
                                    TcnBoardIF.getInstance().reqSetBeltsSlot(slotInfo.coil_info.getCoil_id());
                                } else {
                                    int filghtNo = slotInfo.coil_info.getCoil_id() - mGroupInfo.getID() * 100;
                                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                        TcnBoardIF.getInstance().reqActionDo(mGroupInfo.getID(), 51, 0, 104, filghtNo, -1);
                                    } else {
                                        TcnBoardIF.getInstance().reqSetBeltsSlot(slotInfo.coil_info.getCoil_id());
                                    }
                                }
                            }
                        }
                    }
                }

                // Belt picks are cleared after sending, whatever the per-slot outcome was.
                if (mBeltMerge != null) {
                    mBeltMerge.clear();
                }

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                showLoading.postValue(false);
                fetchSlot();
            }
        });
        return showLoading;
    }

    /**
     * Acts on the slot picked alone. If it holds a merge, the merge is undone on screen at once;
     * otherwise the slot is only marked for a split that saveSet will send.
     */
    public void splitMerge() {
        if (mCurSel == null) return;

        List<LayerInfo> items = mSlotInfo.getValue();
        if (mCurSel.merge != null) { // 取消之前组合好的货道
            LayerInfo layer = findLayer(mCurSel, items);
            if (layer == null) return;

            int index = layer.slot.indexOf(mCurSel);
            // The partner is reinserted right after its base so the layer stays in number order,
            // which isCanSplit relies on.
            layer.slot.add(index + 1, mCurSel.merge);
            mCurSel.merge = null;
            // If no staged pair matches, findSelect returns null and remove(null) leaves
            // mSaveMerge unchanged.
            Pair<SlotInfo, SlotInfo> select = findSelect(mCurSel, mSaveMerge);
            mSaveMerge.remove(select);
            log("拆分合并:" + select);
        } else {
            mCurSel.split = true;
            mSplitMerge.add(mCurSel);
        }
        mSlotInfo.postValue(items);
    }

    public void setSpring() {
        if (mCurSel == null) return;
        List<LayerInfo> items = mSlotInfo.getValue();


    }

    /**
     * Undoes every merge in one layer and marks every unmerged slot in it for splitting. It then
     * replaces that layer's slots with the expanded, sorted list and drops the slot picked alone.
     */
    public void splitMergeAll(LayerInfo oldinfo) {
        mCurSel = null;

        // Slots are collected into a separate LayerInfo so the old layer's list is not changed
        // while it is iterated.
        LayerInfo info = new LayerInfo(oldinfo.layer);

        List<LayerInfo> items = mSlotInfo.getValue();
        for (SlotInfo slot : oldinfo.slot) {
            // A null entry ends the method at once, before sorting and reposting.
            if (slot == null) return;
            if (slot.merge != null) { // 取消之前组合好的货道
                info.slot.add(slot.merge);
                slot.merge = null;
                info.slot.add(slot);

                Pair<SlotInfo, SlotInfo> select = findSelect(slot, mSaveMerge);
                mSaveMerge.remove(select);
                log("拆分合并:" + select);
            } else {
                // Every unmerged slot is staged, including the layer's last one; doSplitSlot skips
                // that slot when sending.
                slot.split = true;
                slot.merge = null;
                mSplitMerge.add(slot);
                info.slot.add(slot);
            }
        }

        // Merge partners were appended before their base slot, so sorting restores ascending
        // number order, as in doConvertSlot's output.
        Collections.sort(info.slot, new Comparator<SlotInfo>() {
            @Override
            public int compare(SlotInfo o1, SlotInfo o2) {
                int subResult = o1.getNo() - o2.getNo();

                if (subResult > 0) {
                    return 1;
                } else if (subResult < 0) {
                    return -1;
                } else {
                    return 0;
                }

            }
        });

        // Every displayed layer with the same layer number receives a copy of the rebuilt slot
        // list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).layer == oldinfo.layer) {
                items.get(i).slot.clear();
                items.get(i).slot.addAll(info.slot);
            }
        }


        log("拆分合并 oldinfo :" + info.toString());

        log("拆分合并3333 items :" + items.toString());

        mSlotInfo.postValue(items);

    }


    /**
     * Sends staged splits, then staged merges, on the thread pool. It then asks the board to
     * refresh by board type, waits, and refetches. Each split or merge pauses 4 s, so 2 splits and
     * 1 merge take at least 12 s plus 2 s and 3 s of waiting.
     */
    public LiveData<Boolean> saveSet() {
        SingleLiveEvent<Boolean> showLoading = new SingleLiveEvent<>();
        showLoading.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (SlotInfo info : mSplitMerge)
                    doSplitSlot(info);

                // The lower number of each pair is sent as the merge base, matching the slot
                // autoMerge kept on screen.
                for (Pair<SlotInfo, SlotInfo> pair : mSaveMerge) {
                    if (pair.first.no < pair.second.no)
                        doMergeSlot(pair.first);
                    else
                        doMergeSlot(pair.second);
                }

                // All staged lists are emptied after sending, including spring and belt picks.
                mSplitMerge.clear();
                mSaveMerge.clear();

                mSpringMerge.clear();
                mBeltMerge.clear();

                // Board types 256 and 257 query the coils at once; type 768 waits 2 s and then
                // calls reqLifterUp for this cabinet; any other type waits 2 s and then queries
                // the coils.
                if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                    TcnBoardIF.getInstance().queryAliveCoil5Bin();
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    TcnBoardIF.getInstance().reqLifterUp(SlotManagerViewModel.this.getCabinet(), 2);
                } else {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    TcnBoardIF.getInstance().queryAliveCoil();
                }

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The 3 s pause above gives the board time to report new coils before fetchSlot
                // reads them.
                showLoading.postValue(false);
                fetchSlot();
            }
        });
        return showLoading;
    }

    /**
     * Clears pending pairs on the caller's thread, then rebuilds the layers on the pool. It
     * returns the shared LiveData, so observers get the result when doConvertSlot posts it.
     */
    public LiveData<List<LayerInfo>> fetchSlot() {
        mMerge.clear();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doConvertSlot(mDivide);
            }
        });
        return mSlotInfo;
    }

    /**
     * While merges or splits are staged, the current list is reposted instead of reloading from
     * the board, which would wipe the unsaved edits from view.
     */
    public LiveData<List<LayerInfo>> fetchEditSlot() {
        if (isEdit()) {
            mSlotInfo.postValue(mSlotInfo.getValue());
            return mSlotInfo;
        }
        return fetchSlot();
    }

    /**
     * Sends one merge of item with the next slot up, then deletes the absorbed slot. Any exception
     * is printed and swallowed so saveSet continues with the next edit.
     */
    private void doMergeSlot(SlotInfo item) {
        try {
            int no = item.no;
            GroupInfo mGroupInfo = TcnBoardIF.getInstance().getGroupInfo(no);
            // Without a group, the method returns before the delete and the 4 s pause.
            if (mGroupInfo == null) {
                return;
            }

            int mGroup = mGroupInfo.getID();
            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                // The EventBus path sends the number within its hundred, with action 12; slot 215
                // goes out as 15.
                int slotNo = no % 100;  //如果只是1~N那么这个要改， 这样写只适合groupId*100+  的编号方式
                log("合并货道0(" + mGroupInfo.getID() + "):" + slotNo + "==" + no);
                EventBus.getDefault().post(new MessageFromUI(5, mGroupInfo.getID(),
                        12, slotNo, -1, -1, -1, false, null, null,
                        null, null, null, null));
            } else {
                if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                    // Coils up to 100 on board types 256 and 257 send SLCOMB as the pair joined by
                    // '&'; merging 12 sends "12&13".
                    if (no <= 100) {
                        String merge = no + "&" + (no + 1);
                        log("合并货道1(" + merge + ")");

                        JsonObject obj = new JsonObject();
                        obj.addProperty("SLCOMB", merge);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null, null, null, null, obj));
                    } else {
                        log("合并货道3:" + no);

                        int filghtNo = no - mGroupInfo.getID() * 100;
                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 202, filghtNo, -1);
                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 202, filghtNo, -1);
                        } else {
                            TcnBoardIF.getInstance().reqDoubleSlot(no);
                        }
                    }
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                    // Board type 768 merges through parameter code 200 with the full slot number.
                    int slotId = no;
                    TcnBoardIF.getInstance().reqSetParameters(mGroupInfo.getID(), 200, "" + slotId);
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056 || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                    log("合并货道MACHINE_TYPE_CCHLDJ :  mGroup" + mGroup + " slotNo : " + no);
                    if (mGroup == 0) {
                        TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 202, no, -1);
                    } else {
                        int filghtNo = no - mGroupInfo.getID() * 100;
                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 202, filghtNo, -1);
                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 202, filghtNo, -1);
                        } else {
                            TcnBoardIF.getInstance().reqDoubleSlot(no);
                        }
                    }
                } else {
                    log("合并货道2:" + no);
                    if (mGroup == 0) {
                        TcnBoardIF.getInstance().reqDoubleSlot(no);
                    } else {
                        int filghtNo = no - mGroupInfo.getID() * 100;
                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 202, filghtNo, -1);
                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 202, filghtNo, -1);
                        } else {
                            TcnBoardIF.getInstance().reqDoubleSlot(no);
                        }
                    }
                }
            }

            // After the merge command, slot no + 1 is removed from the slot list, whatever path
            // sent the command; merging 12 deletes 13.
            TcnBoardIF.getInstance().reqDeleteSlotNo(no + 1, no + 1);
            // Pause between board commands; saveSet runs each merge back to back.
            Thread.sleep(4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one split of item from the next slot up and then shows that slot again. Only
     * InterruptedException is caught here.
     */
    private void doSplitSlot(SlotInfo item) {
        try {
            int no = item.no;
            GroupInfo mGroupInfo = TcnBoardIF.getInstance().getGroupInfo(no);
            if (mGroupInfo == null) {
                return;
            }
            int mGroup = mGroupInfo.getID();
            // With 10 per layer, slot 20 is skipped because 21 opens the next layer.
            if (isLayerEndSlot(item)) { // 判断是否是每层的结束货道,是的话就不能拆分
                return;
            }

            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                // The EventBus path sends the number within its hundred, with action 11.
                int slotNo = no % 100;  //如果只是1~N那么这个要改， 这样写只适合groupId*100+  的编号方式
                log("拆分货道(" + mGroupInfo.getID() + "):" + slotNo + "==" + no);
                EventBus.getDefault().post(new MessageFromUI(5, mGroupInfo.getID(),
                        11, slotNo, -1, -1, -1, false, null, null,
                        null, null, null, null));
            } else {
                if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                    if (no <= 100) {
                        // Coils up to 100 on board types 256 and 257 send SLCOMB as the pair
                        // joined by '|'; splitting 12 sends "12|13".
                        String split = no + "|" + (no + 1);
                        log("拆分货道(" + split + ")");

                        JsonObject obj = new JsonObject();
                        obj.addProperty("SLCOMB", split);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null, null, null, null, obj));
                    } else {
                        log("拆分货道3 :" + no);

                        int filghtNo = no - mGroupInfo.getID() * 100;
                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 201, filghtNo, -1);
                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 201, filghtNo, -1);
                        } else {
                            TcnBoardIF.getInstance().reqSingleSlot(no);
                        }
                    }
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                    // Board type 768 splits through parameter code 201 with the full slot number.
                    int slotId = no;
                    TcnBoardIF.getInstance().reqSetParameters(mGroupInfo.getID(), 201, "" + slotId);
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056 || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                    if (mGroup == 0) {
                        TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 201, no, -1);
                    } else {
                        int filghtNo = no - mGroupInfo.getID() * 100;
                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 201, filghtNo, -1);
                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 201, filghtNo, -1);
                        } else {
                            TcnBoardIF.getInstance().reqSingleSlot(no);
                        }
                    }
                } else {
                    if (mGroup == 0) {
                        TcnBoardIF.getInstance().reqSingleSlot(no);
                    } else {
                        int filghtNo = no - mGroupInfo.getID() * 100;
                        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 201, filghtNo, -1);
                        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                            TcnBoardIF.getInstance().reqActionDo(mGroup, 51, 0, 201, filghtNo, -1);
                        } else {
                            TcnBoardIF.getInstance().reqSingleSlot(no);
                        }
                    }
                }
            }

            // The freed neighbour is shown again; splitting 12 adds slot 13 back.
            no++;
            log("拆分货道(db):" + no);
            TcnBoardIF.getInstance().reqAddShowSlotNo(no, no);
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups the board's coils into layers by number. Layer n holds numbers (n-1)*size+1 to
     * n*size, and empty ranges produce no layer. With size 10, coils 1 to 20 form layers 1 and 2;
     * coil 101 then opens layer 11.
     */
    private void doConvertSlot(int size) {
        List<Coil_info> flist = TcnBoardIF.getInstance().getAliveCoilAll();
        // A missing or empty coil list posts an empty list so observers clear the screen rather
        // than keep stale slots.
        if (flist == null || flist.isEmpty()) {
            log("获取货道列表失败");
            mSlotInfo.postValue(new ArrayList<>());
            return;
        }

        log("doConvertSlot:" + size);

        List<LayerInfo> result = new ArrayList<>();
        int cur = 1;
        LayerInfo obj = new LayerInfo(cur);
        for (Coil_info info : flist) {
            int no = info.getCoil_id();
            // Coils outside the current cabinet are skipped, except on board type 2576. Type 768
            // skips a coil only when the first group map reads "0~200" and the spring-cabinet
            // check says so; other types use the plain cabinet check.
            if (TcnShareUseData.getInstance().getYsBoardType() != 2576 && (TcnShareUseData.getInstance().getYsBoardType() == 768 ?
                    (TcnShareUseData.getInstance().getSerPortGroupMapFirst().equals("0~200") && DeviceUtils.isCabinetSkipSpring(mCabinetSize, mCabinet, no)) :
                    DeviceUtils.isCabinetSkip(mCabinetSize, mCabinet, no))) continue;
            // A number below the current layer's first boundary has a quotient under the layer
            // number; with size 10, coil 15 gives 1, below layer 2, so it joins layer 2.
            cur = no / size;
            Log.d(TAG, "doConvertSlot: no:" + no + " cur:" + cur + "  obj:" + obj.layer + " %:" + (no % size));
            if (cur < obj.layer) {
                obj.add(info);
                continue;
            }

            // A multiple of size that matches the open layer is that layer's last slot: it is
            // added, the layer is closed, and layer cur + 1 is opened.
            if (no % size == 0 && cur == obj.layer) {
                obj.add(info);

                if (!obj.isEmpty()) {
                    result.add(obj);
                }
                cur++;
                obj = new LayerInfo(cur);
            } else {
                // A multiple of size past the open layer closes it and starts layer cur with this
                // slot, so a layer holding only its last number is still kept.
                if (no % size == 0) {
                    if (!obj.isEmpty()) {
                        result.add(obj);
                    }
                    obj = new LayerInfo(cur);
                    obj.add(info);
                } else {
                    // A number beyond the open layer's range starts layer cur + 1: coil 101 with
                    // size 10 gives quotient 10 and opens layer 11.
                    if (!obj.isEmpty()) {
                        result.add(obj);
                    }
                    cur++;
                    obj = new LayerInfo(cur);
                    obj.add(info);
                }
            }
        }
        // The last layer may be partly filled and is added here.
        if (!obj.isEmpty()) {
            result.add(obj);
        }

        mSlotInfo.postValue(result);
    }

    private void log(String msg) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, msg);
    }

    /**
     * Looks up a slot in the pending, not yet applied, pairs only.
     */
    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo item) {
        return findSelect(item, mMerge);
    }

    /**
     * Matches by slot number, not object identity, and returns the first layer holding it, or
     * null.
     */
    private LayerInfo findLayer(SlotInfo item, List<LayerInfo> items) {
        if (items == null) return null;
        for (LayerInfo layer : items) {
            for (SlotInfo info : layer.slot) {
                if (info.no == item.no) {
                    return layer;
                }
            }
        }
        return null;
    }

    /**
     * Last slot of a layer under doConvertSlot's grouping; with mDivide 10, slots 10, 20 and 30
     * qualify.
     */
    private boolean isLayerEndSlot(SlotInfo item) {
        return item.no % mDivide == 0;
    }

    /**
     * Same lookup as above, keyed by a bare slot number.
     */
    private LayerInfo findLayer(int no, List<LayerInfo> items) {
        if (items == null) return null;
        for (LayerInfo layer : items) {
            for (SlotInfo info : layer.slot) {
                if (info.no == no) {
                    return layer;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first pair with the slot's number on either side, or null when none matches or
     * the list is null.
     */
    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo item, List<Pair<SlotInfo, SlotInfo>> items) {
        if (items == null) return null;
        for (Pair<SlotInfo, SlotInfo> select : items) {
            if ((select.first.no == item.no || select.second.no == item.no)) {
                return select;
            }
        }
        return null;
    }

    /**
     * Only logs; the staged lists and the posted list go away with the ViewModel.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        log("onCleared");
    }
}
