/*
 * Keeps the open transactions of a door-based vending machine in two concurrent maps. mTrans maps
 * a transaction id to its Work, and mCurBuys maps a door to the transaction buying at it. start
 * records both entries after isCanStart passes. finishBuy frees the door but keeps the Work, while
 * finish and clear remove both. init must run first, or new Work records get a null machine id.
 */
package com.tallanor.cpt_board.ziqugui;

import android.content.Context;
import android.text.TextUtils;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZQTrans
{
    private final String TAG = "ZQTrans";
    private static ZQTrans sInstance = new ZQTrans();
    /**
     * All transactions not yet finished or cleared, keyed by transaction id. At most 10 are
     * allowed before start refuses.
     */
    private Map<String, Work> mTrans = new ConcurrentHashMap<>();
    /**
     * The door currently buying, mapped to its transaction id. A door is free when it has no
     * entry.
     */
    private Map<String, String> mCurBuys = new ConcurrentHashMap<>();
    private String mMachineId;

    private ZQTrans()
    {
    }

    public void init(Context context)
    {
        mMachineId = TcnShareUseData.getInstance().getMachineID();
    }

    /**
     * The check and both puts happen under one lock, so two callers cannot both start on the same
     * door or id. It returns 0 when started, or the refusal code from isCanStart.
     */
    public synchronized int start(String transId, String door, int transType)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "start():" + "transId:" + transId + " door:" + door);

        int code = isCanStart(transId, door);
        if (code == 0)
        {
            Work work = new Work(mMachineId, transId, door, transType);
            mTrans.put(transId, work);
            mCurBuys.put(door, transId);
        }
        return code;
    }

    /**
     * The Work stays in mTrans, so it still counts toward the limit of 10 until finish or clear.
     */
    public void finishBuy(String transId)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "finishBuy():" + transId);
        Work work = mTrans.get(transId);
        if (work != null) mCurBuys.remove(work.door);
    }

    public void clear(String transId)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "clear():" + transId);
        Work work = mTrans.remove(transId);
        // Removing the door entry by the Work's own door frees only the door that this transaction
        // held.
        if (work != null) mCurBuys.remove(work.door);
    }

    public void clearDoor(String door)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "clearDoor():" + door);
        // Any Work for the door stays in mTrans.
        mCurBuys.remove(door);
    }

    public void finish(String transId)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "finish():" + transId);
        Work work = mTrans.remove(transId);
        if (work != null) mCurBuys.remove(work.door);
    }

    public boolean isBusy(String door)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "isBusy():" + "door:" + door);

        String transId = mCurBuys.get(door);
        // An empty transaction id counts as free, the same as no entry.
        return !TextUtils.isEmpty(transId);
    }

    public boolean isBusy()
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "isBusy():" + !mCurBuys.isEmpty());

        return !mCurBuys.isEmpty();
    }

    public Work find(String transId)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "find():" + transId);

        return mTrans.get(transId);
    }

    /**
     * Returns null when the door has no current buy. As with any ConcurrentHashMap lookup, a null
     * door throws.
     */
    public String findByDoor(String door)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "findByDoor():" + door);

        String transId = mCurBuys.get(door);
        if (transId == null) return null;

        Work work = find(transId);
        // If the door still points to a transaction that has been removed, the first remaining
        // Work with the same door is used instead.
        if (work == null)
        {
            Collection<Work> works = mTrans.values();
            for (Work w : works)
            {
                if (door.equals(w.door))
                {
                    work = w;
                    break;
                }
            }
        }

        if (work == null) return null;
        return work.transId;
    }

    /**
     * The checks run in a fixed order: duplicate id gives 1, 10 or more open transactions gives 2,
     * and a busy door gives 3. For example, with 10 open transactions even a free door gets 2.
     */
    public int isCanStart(String transId, String door)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "isCanStart():" + "transId:" + transId + " door:" + door);

        if (mTrans.containsKey(transId))
        {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "isCanStart():" + "重复订单");
            return 1;
        }
        if (isTransOver())
        {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "isCanStart():" + "未接结束的订单超过十个");
            return 2;
        }
        if (mCurBuys.containsKey(door))
        {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "isCanStart():" + "当前门购买流程未结束");
            return 3;
        }
        return 0;
    }

    public boolean isTransOver()
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "isTransOver():" + (mTrans.size() >= 10));

        return mTrans.size() >= 10;
    }

    public int transSize()
    {
        return mTrans.size();
    }

    public static ZQTrans getInstance()
    {
        return sInstance;
    }

    /**
     * Identity fields are fixed at creation. code, message and extra are public, unsynchronized
     * fields for callers to fill.
     */
    public static class Work
    {
        public final String machineId;
        public final String transId;
        public final String door;
        public final int transType;

        public String code, message;
        public Object extra;

        private Work(String machineId, String transId, String door, int transType)
        {
            this.machineId = machineId;
            this.transId = transId;
            this.door = door;
            this.transType = transType;
        }

        @Override
        public String toString()
        {
            return "Work{" +
                    "machineId='" + machineId + '\'' +
                    ", transId='" + transId + '\'' +
                    ", door='" + door + '\'' +
                    ", code='" + code + '\'' +
                    ", message='" + message + '\'' +
                    ", extra=" + extra +
                    '}';
        }
    }
}
