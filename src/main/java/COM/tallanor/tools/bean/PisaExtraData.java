/*
 * Adds a heating time and three temperature values, all as strings, to the discount data inherited
 * from DiscountExtraData.
 */
package com.tallanor.tools.bean;

public class PisaExtraData extends DiscountExtraData
{
	/**
	 * These fields default to the string "0" rather than null, so reading one before any setter
	 * runs gives "0".
	 */
	private String heatingTime="0";             //热机时间
	private String yrTemp="0";
	private String sTemp="0";
	private String xTemp="0";


	public String getHeatingTime()
	{
		return heatingTime;
	}

	public void setHeatingTime(String heatingTime)
	{
		this.heatingTime = heatingTime;
	}

	public String getYrTemp()
	{
		return yrTemp;
	}

	public void setYrTemp(String yrTemp)
	{
		this.yrTemp = yrTemp;
	}

	public String getsTemp()
	{
		return sTemp;
	}

	public void setsTemp(String sTemp)
	{
		this.sTemp = sTemp;
	}

	public String getxTemp()
	{
		return xTemp;
	}

	public void setxTemp(String xTemp)
	{
		this.xTemp = xTemp;
	}
	
	
}
