/*
 * Pairs a slot number with an int amount and parcels the three ints id, slotId and pulpsAmount.
 * The Parcel constructor reads them back in the same order.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 液体机货道扩展表
 */
public class SlotLiquidExt implements Parcelable {
    public int id;
    /** 货道号 */
    public int slotId;
    /** 料重量 */
    public int pulpsAmount;

    /**
     * id and pulpsAmount start at zero until set or read from a parcel.
     */
    public SlotLiquidExt(int slotId) {
        this.slotId = slotId;
    }

    /**
     * Each of the three reads must match a write in writeToParcel, one for one and in order.
     */
    protected SlotLiquidExt(Parcel in) {
        id = in.readInt();
        slotId = in.readInt();
        pulpsAmount = in.readInt();
    }

    /**
     * Android finds this factory by name to rebuild SlotLiquidExt instances and arrays.
     */
    public static final Creator<SlotLiquidExt> CREATOR = new Creator<SlotLiquidExt>() {
        @Override
        public SlotLiquidExt createFromParcel(Parcel in) {
            return new SlotLiquidExt(in);
        }

        @Override
        public SlotLiquidExt[] newArray(int size) {
            return new SlotLiquidExt[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(slotId);
        dest.writeInt(pulpsAmount);
    }

    @Override
    public String toString() {
        return "SlotLiquidExt{" +
                "id=" + id +
                ", slotId=" + slotId +
                ", pulpsAmount=" + pulpsAmount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
