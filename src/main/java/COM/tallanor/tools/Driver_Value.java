/*
 * Holds one driver-board entry (a numeric key, the board address, and a title and value for
 * display) and carries it between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: ID, addr, title, value. addrKey is never
 * written, so a copy rebuilt through CREATOR always has addrKey null.
 */
package com.tallanor.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class Driver_Value implements Parcelable {
	private int ID;										//主键ID
	private int addr;									//驱动板地址
	/**
	 * title and value start empty rather than null. If a null was parceled, though, readString
	 * hands back null.
	 */
	private String title = "";                          //用于展示
	private String value = "";                          //用于展示
	private String addrKey;                             //用于存储，不参与Parcel序列化

	public Driver_Value() {
	}


	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getAddr() {
		return addr;
	}

	public void setAddr(int addr) {
		this.addr = addr;
	}

	public String getTitle() {					//展示的标题值
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAddrKey() {
		return addrKey;
	}

	public void setAddrKey(String addrKey) {
		this.addrKey = addrKey;
	}

	@Override
	public String toString() {
		return "Driver_Value{" +
				"ID=" + ID +
				", addr=" + addr +
				", addrKey='" + addrKey + '\'' +
				", title='" + title + '\'' +
				", value='" + value + '\'' +
				'}';
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A new field must go into
	 * both methods at the same position, or every later field is read from the wrong slot.
	 */
	public Driver_Value(Parcel in) {
		ID = in.readInt();
		addr = in.readInt();
		title = in.readString();
		value = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ID);
		dest.writeInt(addr);
		dest.writeString(title);
		dest.writeString(value);
	}

	/**
	 * Android uses this to rebuild single objects and arrays. Each rebuilt object comes from the
	 * Parcel constructor, so it inherits that constructor's field order and its null addrKey.
	 */
	public static final Creator<Driver_Value> CREATOR = new Creator<Driver_Value>() {
		public Driver_Value[] newArray(int size) {
			return new Driver_Value[size];
		}

		public Driver_Value createFromParcel(Parcel in) {
			return new Driver_Value(in);
		}
	};
}
