/*
 * Holds a pair of ints, a single value and a per-coin-type count, each -1 until the constructor or
 * a setter assigns it.
 */
package com.tallanor.cpt_board.board.mdb;

public class MdbInfoBean
{
	private int  iSingleValue          = -1;					// 单元值
	private int  iCount                = -1;					// 硬币的个数(每种硬币的个数)

	public MdbInfoBean(int iTSingleValue, int iTCount)
	{
		iSingleValue = iTSingleValue;
		iCount       = iTCount;
	}
	
	// 单元值
	public void setSingleValue(int _top) 
	{
		iSingleValue = _top;
	}
	public int getSingleValue() 
	{
		return iSingleValue;
	}
	
	// 硬币的个数(每种硬币的个数)
	public void setCount(int _top) 
	{
		iCount = _top;
	}
	public int getCount() 
	{
		return iCount;
	}
}
