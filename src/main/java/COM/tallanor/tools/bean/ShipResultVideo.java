package com.tallanor.tools.bean;

import java.util.List;

/**
 * Holds the video list returned for one shipment, together with its Mid, order number, result code
 * and TimeSq. The order number and result start at 0, and the strings and list start at null,
 * until they are set.
 */
public class ShipResultVideo
{
	private String      Mid         = null;
	private long        OrderNo     = 0;
	private int         Result      = 0;
	private String      TimeSq      = null;
	/**
	 * Null until setVideo runs. The getter returns the same list reference that was stored.
	 */
	private List<ShipResultVideoItem>    Video       = null;


	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getMid() {
		return Mid;
	}

	public void setMid(String mid) {
		Mid = mid;
	}

	public long getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(long orderNo) {
		OrderNo = orderNo;
	}

	public String getTimeSq() {
		return TimeSq;
	}

	public void setTimeSq(String timeSq) {
		TimeSq = timeSq;
	}

	public List<ShipResultVideoItem> getVideo() {
		return Video;
	}

	public void setVideo(List<ShipResultVideoItem> video) {
		Video = video;
	}
}
