/*
 * Holds an editable per-layer view of one cabinet's vending slots and sends the user's merge,
 * split, spring and belt choices to the board through TcnBoardIF. doConvertSlot reads the alive
 * coils on a worker thread, groups them into LayerInfo rows of mDivide slots, and posts them to
 * mSlotInfo. select() builds pending adjacent pairs in mMerge, and autoMerge() moves them into
 * mSaveMerge. splitMerge() and splitMergeAll() undo those merges or queue slots in mSplitMerge.
 * saveSet(), setSpringSlot() and setBeltSlot() send the queued commands on a pool thread with
 * pauses, then refetch. Changing the cabinet or the per-layer count drops all pending edits.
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
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.SingleLiveEvent;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SlotViewModel extends ViewModel {
    /**
     * Log tag built from the runtime class name; every message goes through log(), which routes it
     * to the board's logger.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Current cabinet's layers. select, autoMerge and splitMergeAll change these objects in place
     * and then repost the same list so observers redraw.
     */
    private final MutableLiveData<List<LayerInfo>> mSlotInfo;
    /**
     * The one slot awaiting a partner in merge mode, or the slot that splitMerge and isCanSplit
     * act on; null when nothing is picked.
     */
    private SlotInfo mCurSel;//选中的货道
    /**
     * Cabinet group whose slots doConvertSlot keeps; 0 is the first cabinet and uses slot numbers
     * as they are.
     */
    private int mCabinet = 0;//货柜组

    /**
     * When true, select() toggles spring/belt marking instead of building merge pairs.
     */
    public boolean isSlotModel() {
        return isSlotModel;
    }


    /**
     * Storage key for the per-layer slot count; the constructor reads it back with a default of
     * 10.
     */
    public static final String KEY_LAYER_SLOT_NUM = "layerSlotNum";

    /**
     * 设置每层货道个数
     *
     * @param slotNum
     */
    public void setLayerSlot(int slotNum) {
        // An unchanged value returns early, so the pending edits are not wiped by a needless
        // refetch.
        if (slotNum == mDivide) {
            return;
        }
        //持久化
        KeyValueStorage.put(KEY_LAYER_SLOT_NUM, slotNum);

        mDivide = slotNum;
        log("设置每层货道个数:" + mDivide);
        // Layer boundaries move with the count, so every queued edit is dropped; fetchSlot then
        // clears mMerge and rebuilds the rows.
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
     * 设置货柜组
     *
     * @param cabinet
     */
    public void setCabinet(int cabinet) {
        // Selecting the cabinet already shown only reposts the current list, so observers redraw
        // and the edits stay in place.
        if (mCabinet == cabinet) {
            mSlotInfo.postValue(mSlotInfo.getValue());
            return;
        }
        mCabinet = cabinet;
        log("设置货柜:" + mCabinet);
        // A different cabinet shows different slots, so the queued merges, splits and spring/belt
        // marks are cleared before the refetch.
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
     * Number of cabinets, taken as DeviceUtils.getCabinet() + 1; doConvertSlot passes it to
     * DeviceUtils.isCabinetSkip.
     */
    private int mCabinetSize=1;//货柜组数
    /**
     * Pairs picked with select() since the last autoMerge. autoMerge moves them to mSaveMerge, and
     * fetchSlot clears them.
     */
    private List<Pair<SlotInfo, SlotInfo>> mMerge;//本次操作，需要保存的数据，时时刻刻变化
    /**
     * Pairs confirmed by autoMerge and not yet sent; saveSet merges each one, and the split
     * methods remove the pairs they undo.
     */
    private List<Pair<SlotInfo, SlotInfo>> mSaveMerge;//保存第一次已保存的合并货道，用于区分是合并还是拆分

    /**
     * Starts with no slot list. mSlotInfo only gets a value after fetchSlot or fetchEditSlot runs.
     */
    public SlotViewModel() {
        mSlotInfo = new MutableLiveData<>();
        mCabinet = 0;
        mCabinetSize = DeviceUtils.getCabinet() + 1;
        mMerge = new ArrayList<>();
        mSaveMerge = new ArrayList<>();
        mSplitMerge = new ArrayList<>();
        mSpringMerge = new ArrayList<>();
        mBeltMerge = new ArrayList<>();
        isSlotModel = false;
        //读取每层货道个数
        mDivide = KeyValueStorage.getInt(KEY_LAYER_SLOT_NUM, 10);
        log("init:Divide:" + mDivide + " CabinetSize:" + mCabinetSize);
    }

    /**
     * 货道释放选中，并检测是否分到一起,选中为true，未选中为false
     *
     * @param slotInfo
     */
    public void select(SlotInfo slotInfo) {
        // Computed first but only used in merge mode. It tells whether the tapped slot is already
        // part of a pending pair.
        Pair<SlotInfo, SlotInfo> result = findSelect(slotInfo);
        // In spring/belt mode the same slot is added to or removed from both lists together;
        // whichever of setSpringSlot or setBeltSlot runs later sends it.
        if (isSlotModel) {
            if (slotInfo.isSelect()) {
                slotInfo.setSelect(false);
                mSpringMerge.remove(slotInfo);
                mBeltMerge.remove(slotInfo);
            } else {
                slotInfo.setSelect(true);
                mBeltMerge.add(slotInfo);
                mSpringMerge.add(slotInfo);
            }
            //通知更新
            mSlotInfo.postValue(mSlotInfo.getValue());
            return;
        }
        // Tapping a slot of a pending pair breaks the pair, and the partner becomes the current
        // selection and stays highlighted. For example, with pair (5,6), tapping 6 removes the
        // pair and leaves 5 as mCurSel.
        if (result != null) {
            if (mCurSel != null) {
                mCurSel.select = false;
            }
            if (slotInfo.no == result.first.no) {
                mCurSel = result.second;
            } else {
                mCurSel = result.first;
            }
            slotInfo.select = false;
            mMerge.remove(result);
            mSpringMerge.remove(slotInfo);
            mBeltMerge.remove(slotInfo);
        } else {
            if (mCurSel != null) {
                // A pair forms only for numbers one apart in the same layer when neither slot
                // already holds an absorbed partner. For example, mCurSel 5 and a tap on 6 in
                // layer 1 give pair (5,6). Both slots stay highlighted, and mCurSel resets for the
                // next pair.
                if ((slotInfo.no == mCurSel.no - 1 || slotInfo.no == mCurSel.no + 1) && mCurSel.layer == slotInfo.layer && slotInfo.merge == null && mCurSel.merge == null) {
                    slotInfo.select = true;
                    mBeltMerge.add(slotInfo);
                    mSpringMerge.add(slotInfo);
                    mMerge.add(new Pair<>(mCurSel, slotInfo));
                    mCurSel = null;
                } else if (mCurSel.no == slotInfo.no) {//取消选择
                    slotInfo.select = false;
                    mCurSel = null;
                } else {
                    mCurSel.select = false;
                    slotInfo.select = true;
                    mCurSel = slotInfo;
                }
            } else {
                mCurSel = slotInfo;
                mCurSel.select = true;
            }
        }
        //通知更新
        mSlotInfo.postValue(mSlotInfo.getValue());
    }


    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo slotInfo) {
        return findSelect(slotInfo, mMerge);
    }

    /**
     * Returns the first pair in which either member has the same slot number. Matching is by
     * number, not by object. A null list gives null.
     */
    private Pair<SlotInfo, SlotInfo> findSelect(SlotInfo slotInfo, List<Pair<SlotInfo, SlotInfo>> merge) {
        if (merge == null) {
            return null;
        }
        for (Pair<SlotInfo, SlotInfo> result : merge) {
            if (result.first.no == slotInfo.no || result.second.no == slotInfo.no) {
                return result;
            }
        }
        return null;
    }

    /**
     * Merge mode is false by default; setSelectSlotMode switches select() between pairing and
     * spring/belt marking.
     */
    private boolean isSlotModel;

    public void setSelectSlotMode(boolean slotModel) {
        isSlotModel = slotModel;
    }

    /**
     * True only when one slot is picked, there are no pending pairs, and that slot is not marked
     * for splitting.
     */
    public boolean isSelect() {
        return mCurSel != null && !isMerge();
    }

    /**
     * Returns true while no slot is marked in the spring list; the size check is <= 0.
     */
    public boolean isSpringSelect() {
        return mSpringMerge.size() <= 0;
    }

    /**
     * Returns true while no slot is marked in the belt list.
     */
    public boolean isBeltSelect() {
        return mBeltMerge.size() <= 0;
    }

    /**
     * 是否可以合并
     *
     * @return
     */
    public boolean isMerge() {
        // False only when there are no pending pairs and the current slot is absent or not marked
        // split.
        if (mMerge.isEmpty() && (mCurSel == null || !mCurSel.split)) {
            return false;
        }
        return true;
    }

    /**
     * Scans every slot of the current layers for a select flag. It expects mSlotInfo to already
     * hold a list.
     */
    public boolean isSet() {
        for (LayerInfo layerInfo : mSlotInfo.getValue()) {
            for (SlotInfo slotInfo : layerInfo.slot) {
                if (slotInfo.select) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否可以拆分
     *
     * @return
     */
    public boolean isCanSplit() {
        // Decides from slot numbers whether the current slot can be split: merged slots always
        // can, and otherwise a gap after it counts as a board-side double slot.
        if (mCurSel == null) {
            return false;
        }
        //已经合并的货道
        if (mCurSel.merge != null) {
            return true;
        }
        // The layer is looked up by slot number; if the slot is not in the current list, no split
        // is offered.
        LayerInfo layerInfo = findLayer(mCurSel, mSlotInfo.getValue());
        if (layerInfo == null) {
            return false;
        }
        SlotInfo before = null;
        SlotInfo after = null;
        int index = layerInfo.slot.indexOf(mCurSel);
        if (index - 1 >= 0) {
            before = layerInfo.slot.get(index - 1);
        }
        if (index + 1 < layerInfo.slot.size()) {
            after = layerInfo.slot.get(index + 1);
        }
        //换行没有合并不考虑
        if (after != null) {
            return mCurSel.no + 1 < after.no;
        }
        // For the last slot of a layer, a split is offered when the number is below mDivide *
        // layer. With mDivide 10 in layer 2, slot 18 gives 18 < 20, so true; slot 20 gives false.
        return mCurSel.no < mDivide * layerInfo.layer;
    }

    /**
     * Returns the first layer containing a slot with the same number, or null for a null list or
     * no match.
     */
    private LayerInfo findLayer(SlotInfo slotInfo, List<LayerInfo> slotInfos) {
        if (slotInfos == null) {
            return null;
        }
        for (LayerInfo layerInfo : slotInfos) {
            for (SlotInfo curSlotInfo : layerInfo.slot) {
                if (curSlotInfo.no == slotInfo.no) {
                    return layerInfo;
                }
            }
        }
        return null;
    }

    private LayerInfo findLayer(int slotNo, List<LayerInfo> slotInfos) {
        if (slotInfos == null) {
            return null;
        }
        for (LayerInfo layerInfo : slotInfos) {
            for (SlotInfo curSlotInfo : layerInfo.slot) {
                if (curSlotInfo.no == slotNo) {
                    return layerInfo;
                }
            }
        }
        return null;
    }

    /**
     * A slot number that is a whole multiple of mDivide ends its layer. With mDivide 10, 20 is an
     * end slot and 21 is not. doSplitSlot skips such slots.
     */
    private boolean isLayerEndSlot(SlotInfo slotInfo) {
        int position = slotInfo.no % mDivide;
        if (position == 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否编辑过
     *
     * @return true 是, false 否
     */
    public boolean isEdit() {
        // Edits count only once splits are queued or merges are confirmed; pairs still pending in
        // mMerge do not. fetchEditSlot relies on this to avoid discarding edits.
        return !mSplitMerge.isEmpty() || !mSaveMerge.isEmpty();
    }

    /**
     * 自动合并货道
     */
    public void autoMerge() {
        // Turns every pending pair into a real merge in the displayed list. The lower-numbered
        // slot keeps its place and holds the higher one in its merge field.
        List<LayerInfo> layerInfos = mSlotInfo.getValue();
        if (layerInfos == null) {
            return;
        }
        List<SlotInfo> removeSlot = new ArrayList<>();
        for (LayerInfo layerInfo : layerInfos) {
            // Absorbed slots are collected and removed after the inner loop, because removing from
            // layerInfo.slot while iterating it would throw ConcurrentModificationException.
            removeSlot.clear();
            for (SlotInfo slotInfo : layerInfo.slot) {
                Pair<SlotInfo, SlotInfo> result = findSelect(slotInfo);
                if (result == null) {
                    continue;
                }
                // Each pair is reached once per member, so the same assignment repeats and the
                // absorbed slot is collected twice; removeAll drops it either way. For example,
                // pair (5,6) sets 5.merge = 6, and 6 leaves the row.
                if (result.first.no < result.second.no) {
                    removeSlot.add(result.second);
                    result.first.merge = result.second;
                } else {
                    removeSlot.add(result.first);
                    result.second.merge = result.first;
                }
                result.first.select = false;
                result.second.select = false;
            }
            layerInfo.slot.removeAll(removeSlot);
        }
        // Confirmed pairs move to mSaveMerge for saveSet and stop being pending.
        mSaveMerge.addAll(mMerge);
        mMerge.clear();
        // Merging the current slot cancels its queued split, so saveSet does not send both.
        if (mCurSel != null && mCurSel.split) {
            mCurSel.split = false;
            mSplitMerge.remove(mCurSel);
        }
        //通知更新
        mSlotInfo.postValue(layerInfos);
    }

    /**
     * Undoes a merge made in this session, or queues the current slot to be split on the board.
     */
    public void splitMerge() {
        if (mCurSel == null) {
            return;
        }
        List<LayerInfo> layerInfos = mSlotInfo.getValue();
        if (mCurSel.merge != null) {
            LayerInfo layerInfo = findLayer(mCurSel, layerInfos);
            if (layerInfo == null) {
                return;
            }
            // The absorbed slot goes back right after its partner, which keeps the row in number
            // order.
            int index = layerInfo.slot.indexOf(mCurSel);
            layerInfo.slot.add(index + 1, mCurSel.merge);
            mCurSel.merge = null;
            // The pair is found by slot number. If it is not in mSaveMerge, result is null and
            // remove(null) changes nothing.
            Pair<SlotInfo, SlotInfo> result = findSelect(mCurSel, mSaveMerge);
            mSaveMerge.remove(result);
            log("拆分合并:" + result);
        } else {
            // An unmerged slot is only flagged here; doSplitSlot sends the command when saveSet
            // runs.
            mCurSel.split = true;
            mSplitMerge.add(mCurSel);
        }
        //通知更新
        mSlotInfo.postValue(layerInfos);
    }


    public void setSpring() {
        if (mCurSel == null) {
            return;
        }
        List<LayerInfo> layerInfos = mSlotInfo.getValue();
    }

    /**
     * Rebuilds one layer with every slot split. Merges made in this session are undone, each other
     * slot is queued in mSplitMerge, and the row is rewritten in number order.
     */
    public void splitMergeAll(final LayerInfo info) {
        // Clears the single selection, because the rebuilt row replaces whatever was picked.
        mCurSel = null;
        LayerInfo sLayerInfo = new LayerInfo(info.layer);
        List<LayerInfo> items = mSlotInfo.getValue();
        Pair<SlotInfo, SlotInfo> result;
        for (SlotInfo slotInfo : info.slot) {
            // A null entry ends the method before the layer is rewritten or posted; changes
            // already made to earlier slots remain.
            if (slotInfo == null) {
                return;
            }
            // A merged slot gives back its absorbed partner, and its pair leaves mSaveMerge so
            // saveSet will not merge it.
            if (slotInfo.merge != null) {
                sLayerInfo.slot.add(slotInfo.merge);
                slotInfo.merge = null;
                sLayerInfo.slot.add(slotInfo);
                result = findSelect(slotInfo, mSaveMerge);
                mSaveMerge.remove(result);
                log("拆分:" + result);
            } else {
                slotInfo.split = true;
                slotInfo.merge = null;
                mSplitMerge.add(slotInfo);
                sLayerInfo.slot.add(slotInfo);
            }
        }
        // Sorts by slot number using the sign of the difference, so restored partners fall back
        // next to their slots.
        Collections.sort(sLayerInfo.slot, new Comparator<SlotInfo>() {
            @Override
            public int compare(SlotInfo info, SlotInfo t1) {
                int res = info.getNo() - t1.getNo();
                if (res > 0) {
                    res = 1;
                } else if (res < 0) {
                    res = -1;
                } else {
                    res = 0;
                }
                return res;
            }
        });

        // Every slot in the rebuilt row is shown as split and unselected, including restored
        // partners, which are not added to mSplitMerge.
        for (SlotInfo slotInfo : sLayerInfo.slot) {
            slotInfo.setSplit(true);
            slotInfo.setSelect(false);
        }


        // Rows are refilled in place rather than replaced, so the list held by mSlotInfo is still
        // the one observers see.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).layer == info.layer) {
                items.get(i).slot.clear();
                items.get(i).slot.addAll(sLayerInfo.slot);
            }
        }

        log("拆分 oldinfo :" + sLayerInfo.toString());
        log("拆分3333 items :" + items.toString());
        mSlotInfo.postValue(items);
    }


    /**
     * Slots queued by splitMerge or splitMergeAll; saveSet sends them before any merge.
     */
    private List<SlotInfo> mSplitMerge;//保存第一次设次的拆分货道，用于区分是合并还是拆分

    /**
     * Slots marked in slot mode and sent by setSpringSlot.
     */
    private List<SlotInfo> mSpringMerge;//保存第一次设次的弹簧货道，用于区分是合并还是弹簧
    /**
     * Holds the same slots as the spring list, because select adds to both; setBeltSlot sends
     * these.
     */
    private List<SlotInfo> mBeltMerge;//保存第一次设次的传送带货道，用于区分是合并还是传送带


    /**
     * Returns an event that is posted true at once and false when done, so the caller can lock the
     * screen while one spring command per marked slot is sent on a pool thread.
     */
    public LiveData<Boolean> setSpringSlot() {
        SingleLiveEvent<Boolean> lockEvent = new SingleLiveEvent<>();
        lockEvent.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mSpringMerge != null) {
                    for (final SlotInfo s : mSpringMerge) {
                        // The group is looked up from the coil id, and a slot with no group is
                        // skipped.
                        GroupInfo group = TcnBoardIF.getInstance().getGroupInfo(s.coil_info.getCoil_id());
                        if (group == null) {
                            continue;
                        }

                        // For board types 256 and 257, coils up to 100 go out as a JSON event
                        // keyed "SLSPRING". Coils above 100 are sent only when their group is not
                        // 0.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                            if (s.coil_info.getCoil_id() <= 100) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("SLSPRING", String.valueOf(s.coil_info.getCoil_id()));
                                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsonObject));
                            } else if (group.getID() != 0) {//扩展组号
                                // Extension groups take a coil number relative to the group. For
                                // example, coil 215 in group 2 becomes 215 - 200 = 15.
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqSpringSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                            TcnBoardIF.getInstance().reqSetParameters(group.getID(), 205, String.valueOf(s.coil_info.getCoil_id()));
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2060
                                || TcnShareUseData.getInstance().getYsBoardType() == 2061) {
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 51, 0, 116, s.coil_info.getCoil_id(), -1);
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqSpringSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                            if (group.getID() == 0) {//主板
                                String command = TcnUtility.padLeft(s.coil_info.getCoil_id(), 4);
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 16, command);
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqSpringSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056
                                || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 51, 0, 116, s.coil_info.getCoil_id(), -1);
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqSpringSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2059) {
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 3, HexFormatUtils.encodeHexString(s.coil_info.getCoil_id(), 0, 0, 0));
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqSpringSlot(group.getID(), coilId);
                            }
                        } else {
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqSetSpringSlot(s.coil_info.getCoil_id());
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                // Extension groups whose second or third board type matches
                                // DEVICE_CONTROL_TYPE[34] get the action command; all others get
                                // the same call as the main board with the full coil id.
                                if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                    TcnBoardIF.getInstance().reqActionDo(group.getID(), 51, 0, 116, coilId, -1);
                                } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                                    TcnBoardIF.getInstance().reqActionDo(group.getID(), 51, 0, 116, coilId, -1);
                                } else {
                                    TcnBoardIF.getInstance().reqSetSpringSlot(s.coil_info.getCoil_id());
                                }
                            }
                        }
                        try {
                            // The one-second pause between slots spaces out the board commands.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only the spring list is cleared; the belt list keeps the same slots until
                // setBeltSlot or saveSet clears it.
                mSpringMerge.clear();
                lockEvent.postValue(false);
                // The rows are refetched from the board so the screen reflects the new slot types;
                // fetchSlot also clears pending pairs.
                fetchSlot();
            }
        });
        return lockEvent;
    }

    /**
     * Works like setSpringSlot but sends belt commands, uses the "SLBELT" key and different
     * command codes, and pauses 500 ms between slots.
     */
    public LiveData<Boolean> setBeltSlot() {
        SingleLiveEvent<Boolean> lockEvent = new SingleLiveEvent<>();
        lockEvent.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mBeltMerge != null) {
                    for (final SlotInfo s : mBeltMerge) {
                        GroupInfo group = TcnBoardIF.getInstance().getGroupInfo(s.coil_info.getCoil_id());
                        if (group == null) {
                            continue;
                        }
                        if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                            // Coils up to 100 on board types 256 and 257 go out as a JSON event.
                            // Coils above 100 are sent only when their group is not 0.
                            if (s.coil_info.getCoil_id() <= 100) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("SLBELT", String.valueOf(s.coil_info.getCoil_id()));
                                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsonObject));
                            } else if (group.getID() != 0) {//扩展组号
                                // The group-relative coil number is the coil id minus group id ×
                                // 100.
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqBeltSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                            TcnBoardIF.getInstance().reqSetParameters(group.getID(), 205, String.valueOf(s.coil_info.getCoil_id()));
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2060
                                || TcnShareUseData.getInstance().getYsBoardType() == 2061) {
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 51, 0, 104, s.coil_info.getCoil_id(), -1);
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqBeltSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                            if (group.getID() == 0) {//主板
                                String command = TcnUtility.padLeft(s.coil_info.getCoil_id(), 4);
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 14, command);
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqBeltSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056
                                || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 51, 0, 104, s.coil_info.getCoil_id(), -1);
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqBeltSlot(group.getID(), coilId);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2059) {
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqActionDo(group.getID(), 2, HexFormatUtils.encodeHexString(s.coil_info.getCoil_id(), 0, 0, 0));
                            } else {//扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqBeltSlot(group.getID(), coilId);
                            }
                        } else { //标准机
                            if (group.getID() == 0) {//主板
                                TcnBoardIF.getInstance().reqSetBeltsSlot(s.coil_info.getCoil_id());
                            } else { //扩展组号
                                int coilId = s.coil_info.getCoil_id() - group.getID() * 100;
                                TcnBoardIF.getInstance().reqBeltSlot(group.getID(), coilId);
                            }
                        }
                        try {
                            // The half-second pause between slots spaces out the board commands.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Clears only the belt list after sending, then unlocks the caller and refetches.
                mBeltMerge.clear();
                lockEvent.postValue(false);
                fetchSlot();
            }
        });
        return lockEvent;
    }


    /**
     * 保存所有操作
     * 1.发送拆分
     * 2.发送合并
     *
     * @return
     */
    public LiveData<Boolean> saveSet() {
        // The event is posted true before the work starts and false after the board refresh is
        // requested. Callers observe it to lock the screen while commands are sent.
        SingleLiveEvent<Boolean> lockEvent = new SingleLiveEvent<>();
        lockEvent.postValue(true);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //拆分
                if (mSplitMerge.size() > 0) {
                    for (SlotInfo s : mSplitMerge) {
                        doSplitSlot(s);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //合并
                if (mSaveMerge.size() > 0) {
                    for (Pair<SlotInfo, SlotInfo> item : mSaveMerge) {
                        // Each merge is sent with the lower-numbered slot of the pair. For
                        // example, pair (6,5) sends slot 5.
                        if (item.first.no < item.second.no) {
                            doMergeSlot(item.first);
                        } else {
                            doMergeSlot(item.second);
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After the edits, the refresh request depends on the board type. Types 256 and
                // 257 query alive coils at once; 768 raises the lifter after a pause; 5001 queries
                // work status; others query alive coils.
                if (TcnShareUseData.getInstance().getYsBoardType() == 256 ||
                        TcnShareUseData.getInstance().getYsBoardType() == 257) {
                    TcnBoardIF.getInstance().queryAliveCoil5Bin();
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    TcnBoardIF.getInstance().reqLifterUp(getCabinet(),2);
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // On board type 5001, cabinet 0 always queries work status. Other cabinets
                    // query it only if their second, third or fourth board type is also 5001, and
                    // otherwise fall back to queryAliveCoil.
                    if (getCabinet() == 0) {
                        TcnBoardIF.getInstance().reqQueryWorkStatus(getCabinet(), 2);
                    } else {
                        if (TcnShareUseData.getInstance().getYsBoardType2() == 5001) {
                            TcnBoardIF.getInstance().reqQueryWorkStatus(getCabinet(), 2);
                        } else if (TcnShareUseData.getInstance().getYsBoardType3() == 5001) {
                            TcnBoardIF.getInstance().reqQueryWorkStatus(getCabinet(), 2);
                        } else if (TcnShareUseData.getInstance().getYsBoardType4() == 5001) {
                            TcnBoardIF.getInstance().reqQueryWorkStatus(getCabinet(), 2);
                        } else {
                            TcnBoardIF.getInstance().queryAliveCoil();
                        }
                    }

                }else {
                    //更新列表
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    TcnBoardIF.getInstance().queryAliveCoil();
                }
                lockEvent.postValue(false);
                // fetchSlot runs before the lists below are cleared. Its rebuild runs on another
                // pool thread, while the lists are cleared here.
                fetchSlot();
                mSplitMerge.clear();
                mSaveMerge.clear();
                mSpringMerge.clear();
                mBeltMerge.clear();
            }
        });
        return lockEvent;
    }

    /**
     * 合并货道
     *
     * @param s
     */
    private void doMergeSlot(SlotInfo s) {
        // Sends the merge command for a slot and its next number. The command depends on the board
        // type and on whether the slot is on the main board (group 0) or on an extension group.
        try {
            int slotNo = s.no;
            GroupInfo group = TcnBoardIF.getInstance().getGroupInfo(slotNo);
            // If no group is found for the slot number, nothing is sent, including the delete of
            // the neighbour.
            if (group == null) {
                return;
            }
            int groupId = group.getID();//0表示主板货道
            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                // The event-bus path sends the slot number within its hundred. For example, 215
                // becomes 15.
                int localNo = slotNo % 100;
                log("合并货道0" + "(" + group.getID() + "):" + localNo + "==" + slotNo);
                EventBus.getDefault().post(new MessageFromUI(5, group.getID(), 12, localNo, -1, -1, -1L, false, null, null, null, null, null, null));
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 256 ||
                    TcnShareUseData.getInstance().getYsBoardType() == 257) {
                // Board types 256 and 257 send slots up to 100 as "n&n+1" under the "SLCOMB" key,
                // such as "5&6". Higher slots use reqMergeSlot with the group-relative number.
                if (slotNo <= 100) {
                    int slotNo2 = slotNo + 1;
                    String strSlots = slotNo + "&" + slotNo2;
                    log("合并货道1" + "(" + strSlots + ")");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("SLCOMB", strSlots);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsonObject));

                } else {
                    log("合并货道3" + ":" + slotNo);
                    int coilId = slotNo - group.getID() * 100;
                    TcnBoardIF.getInstance().reqMergeSlot(groupId, coilId);
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                TcnBoardIF.getInstance().reqSetParameters(group.getID(),200, String.valueOf(slotNo));
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056
                    || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                log("合并货道MACHINE_TYPE_CCHLDJ :  mGroup" + groupId + " slotNo : " + slotNo);
                if (groupId == 0) {
                    TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 202, slotNo, -1);
                } else {
                    int coilId = slotNo - group.getID() * 100;
                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 202, coilId, -1);
                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 202, coilId, -1);
                    } else {
                        TcnBoardIF.getInstance().reqDoubleSlot(slotNo);
                    }
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2059) {
                if (groupId == 0) {
                    TcnBoardIF.getInstance().reqActionDo(groupId, 9, HexFormatUtils.encodeHexString(slotNo, 0, 0, 0));
                } else {
                    int coilId = slotNo - group.getID() * 100;
                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 202, coilId, -1);
                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 202, coilId, -1);
                    } else {
                        TcnBoardIF.getInstance().reqDoubleSlot(slotNo);
                    }
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                if (groupId == 0) {
                    String command = TcnUtility.padLeft(slotNo, 4);
                    TcnBoardIF.getInstance().reqActionDo(group.getID(),10,command);
                } else {
                    int coilId = slotNo - group.getID() * 100;
                    TcnBoardIF.getInstance().reqMergeSlot(groupId, coilId);
                }
            } else {
                log("合并货道2" + ":" + slotNo);
                if (groupId == 0) {//主板
                    TcnBoardIF.getInstance().reqDoubleSlot(slotNo);
                } else { //扩展组号
                    int coilId = slotNo - group.getID() * 100;
                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 202, coilId, -1);
                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 202, coilId, -1);
                    } else {
                        TcnBoardIF.getInstance().reqDoubleSlot(slotNo);
                    }
                }
            }
            // Every branch that gets past the group check ends by deleting the absorbed
            // neighbour's number. For example, merging 5 deletes 6.
            TcnBoardIF.getInstance().reqDeleteSlotNo(slotNo + 1, slotNo + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拆分货道
     *
     * @param s
     */
    private void doSplitSlot(SlotInfo s) {
        // Sends the split command for a slot. It mirrors doMergeSlot's board-type branches but
        // uses split codes, and afterwards it shows the neighbour number again.
        try {
            int slotNo = s.no;
            GroupInfo group = TcnBoardIF.getInstance().getGroupInfo(slotNo);
            if (group == null) {
                return;
            }
            int groupId = group.getID();//0表示主板货道
            // Slots ending a layer have no neighbour in the same row, so they are skipped without
            // sending anything.
            if (isLayerEndSlot(s)) {
                return;
            }
            if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                int localNo = slotNo % 100;
                log("拆分货道" + "(" + group.getID() + "):" + localNo + "==" + slotNo);
                EventBus.getDefault().post(new MessageFromUI(5, group.getID(), 11, localNo, -1, -1, -1L, false, null, null, null, null, null, null));
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 256 ||
                    TcnShareUseData.getInstance().getYsBoardType() == 257){
                // For board types 256 and 257, a split uses the same "SLCOMB" key as a merge but
                // joins the numbers with "|", such as "5|6".
                if (slotNo <= 100) {
                    int slotNo2 = slotNo + 1;
                    String strSlots = slotNo + "|" + slotNo2;
                    log("拆分货道" + "(" + strSlots + ")");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("SLCOMB", strSlots);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsonObject));
                } else {
                    log("拆分货道3" + " :" + slotNo);
                    int coilId = slotNo - group.getID() * 100;
                    TcnBoardIF.getInstance().reqSplitSlot(groupId, coilId);
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                TcnBoardIF.getInstance().reqSetParameters(group.getID(),201, String.valueOf(slotNo));
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2056
                    || TcnShareUseData.getInstance().getYsBoardType() == 2066) {
                if (groupId == 0) {
                    TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 201, slotNo, -1);
                } else {
                    int coilId = slotNo - group.getID() * 100;
                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 201, coilId, -1);
                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 201, coilId, -1);
                    } else {
                        TcnBoardIF.getInstance().reqSingleSlot(slotNo);
                    }
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2059) {
                if (groupId == 0) {
                    TcnBoardIF.getInstance().reqActionDo(groupId, 8, HexFormatUtils.encodeHexString(slotNo, 0, 0, 0));
                } else {
                    int coilId = slotNo - group.getID() * 100;
                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 201, coilId, -1);
                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 201, coilId, -1);
                    } else {
                        TcnBoardIF.getInstance().reqSingleSlot(slotNo);
                    }
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                if (groupId == 0) {
                    String command = TcnUtility.padLeft(slotNo, 4);
                    TcnBoardIF.getInstance().reqActionDo(group.getID(),11,command);
                } else {
                    int coilId = slotNo - group.getID() * 100;
                    TcnBoardIF.getInstance().reqSplitSlot(groupId, coilId);
                }
            } else {
                if (groupId == 0) {
                    log("拆分货道(db)" + ":" + slotNo);
                    TcnBoardIF.getInstance().reqSingleSlot(slotNo);
                } else { //扩展组号
                    int coilId = slotNo - group.getID() * 100;
                    if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 201, coilId, -1);
                    } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
                        TcnBoardIF.getInstance().reqActionDo(groupId, 51, 0, 201, coilId, -1);
                    } else {
                        TcnBoardIF.getInstance().reqSingleSlot(slotNo);
                    }
                }
            }
            // Makes the freed neighbour visible again. For example, splitting 5 re-adds 6.
            TcnBoardIF.getInstance().reqAddShowSlotNo(slotNo + 1, slotNo + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears pending pairs at once and returns the same LiveData right away. The new rows arrive
     * later by postValue from a pool thread.
     */
    public LiveData<List<LayerInfo>> fetchSlot() {
        mMerge.clear();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // mDivide is read when the task runs, so a count changed just before is used.
                doConvertSlot(mDivide);
            }
        });
        return mSlotInfo;
    }

    /**
     * Slots per layer. It is loaded from storage in the constructor and changed by setLayerSlot.
     */
    private int mDivide;//每层货道个数,分层的个数

    /**
     * While edits exist, the current list is reposted instead of rebuilt, because a rebuild would
     * replace it with rows built fresh from the board's coil data.
     */
    public LiveData<List<LayerInfo>> fetchEditSlot() {
        if (isEdit()) {
            mSlotInfo.postValue(mSlotInfo.getValue());
            return mSlotInfo;
        }
        return fetchSlot();
    }

    /**
     * Groups the board's alive coils for the current cabinet into layers of `divide` slots and
     * posts the result. It runs on a pool thread.
     */
    private void doConvertSlot(int divide) {
        List<Coil_info> goodsInfos = TcnBoardIF.getInstance().getAliveCoilAll();
        // With no coil data, an empty list is posted so observers still get a value.
        if (goodsInfos == null || goodsInfos.isEmpty()) {
            log("获取货道列表失败");
            mSlotInfo.postValue(new ArrayList<>());
            return;
        }
        log("doConvertSlot:" + divide);
        List<LayerInfo> layerInfos = new ArrayList<>();
        LayerInfo layerInfo = new LayerInfo(1);
        int position = -1;
        int layer = 0;
        int slotNo;
        int localNo;
        for (Coil_info goodsInfo : goodsInfos) {
            slotNo = goodsInfo.getCoil_id();
            //货柜对不上了，不算
            if ((DeviceUtils.isCabinetSkip(mCabinetSize, mCabinet, slotNo))) {
                continue;
            }
            // The cabinet's slot span comes from the group list; it is looked up again for each
            // coil.
            int cabinetMax = BusinessJudgeUtil.isCabinetMaxSlot(mCabinet, TcnBoardIF.getInstance().getGroupListAll());
            if (mCabinet == 0) {
                localNo = slotNo;
            } else {
                // Other cabinets reduce the number modulo their span, and a remainder of 0 maps to
                // the span's last slot. For example, with a span of 100, slot 200 gives 0, which
                // becomes 100.
                localNo = slotNo % cabinetMax;
            }
            if (localNo == 0) {
                localNo = cabinetMax;
            }
            // Made zero-based so the division puts the last slot of a row in that row. With divide
            // 10, slot 23 gives 22, so layer 3 and position 2, while slot 20 gives 19, so layer 2.
            localNo -= 1;
            layer = localNo / divide + 1;
            // position is only used in the log line below.
            position = localNo % divide;
            Log.d(TAG, "doConvertSlot: slotNo:" + slotNo + " position=" + localNo + " curLayer=" + layer + "  layerInfo=" + layerInfo.layer + " 当前层所在位置:" + position);
            // Grouping relies on consecutive coils sharing a layer. A new layer number closes the
            // current row, if it has slots, and starts another, so a layer seen again later gets a
            // separate LayerInfo.
            if (layer != layerInfo.layer) {
                if (!layerInfo.isEmpty()) {

                    layerInfos.add(layerInfo);
                }
                layerInfo = new LayerInfo(layer);
                layerInfo.add(goodsInfo);
                continue;
            }
            layerInfo.add(goodsInfo);
        }
        // The last row is only added here, after the loop ends.
        if (!layerInfo.isEmpty()) {
            layerInfos.add(layerInfo);
        }
        // postValue is used because this runs off the main thread.
        mSlotInfo.postValue(layerInfos);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        log("onCleared");
    }

    /**
     * Sends debug messages through the board's logger under this class's tag.
     */
    private void log(String msg) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, msg);
    }
}
