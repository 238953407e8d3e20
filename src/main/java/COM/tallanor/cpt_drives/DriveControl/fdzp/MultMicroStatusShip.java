/*
 * Tracks state for four numbered entries: a status and error code, a ship status, a slot number, a
 * trade number and a pay method, all in volatile fields. Integer fields start at -1 and string
 * fields at null. Status and error code can be written in bulk, through the eight-argument
 * constructor or setMultMicroStatus, or one at a time through the numbered setters. Ship status
 * and trade number change only through their own setters. Every field has a matching getter.
 */
package com.tallanor.cpt_drives.DriveControl.fdzp;

public class MultMicroStatusShip
{

	/**
	 * Slot numbers start at -1, the same not-set marker used by the other int fields.
	 */
	private volatile int m_iShipSlotNo1 = -1;
	private volatile int m_iShipSlotNo2 = -1;
	private volatile int m_iShipSlotNo3 = -1;
	private volatile int m_iShipSlotNo4 = -1;
	
	/**
	 * Status and error code pairs are written together by the bulk setters and singly by
	 * setMicroStatusN and setMicroErrCodeN.
	 */
	private volatile int m_iMicroStatus1 = -1;
	private volatile int m_iMicroErrCode1 = -1;
	private volatile int m_iMicroStatus2 = -1;
	private volatile int m_iMicroErrCode2 = -1;
	private volatile int m_iMicroStatus3 = -1;
	private volatile int m_iMicroErrCode3 = -1;
	private volatile int m_iMicroStatus4 = -1;
	private volatile int m_iMicroErrCode4 = -1;
	
	/**
	 * Ship statuses are separate from the status pairs: neither the eight-argument constructor nor
	 * setMultMicroStatus touches them, so they keep -1 or their last set value across a bulk
	 * update.
	 */
	private volatile int m_iShipStatus1 = -1;
	private volatile int m_iShipStatus2 = -1;
	private volatile int m_iShipStatus3 = -1;
	private volatile int m_iShipStatus4 = -1;
	
	/**
	 * Trade numbers start null; a getter returns null until the matching setter has run, so
	 * callers must handle null.
	 */
	private volatile String m_strMicroTradeNo1 = null;
	private volatile String m_strMicroTradeNo2 = null;
	private volatile String m_strMicroTradeNo3 = null;
	private volatile String m_strMicroTradeNo4 = null;
	
	private volatile String m_strMicroPayMethod1 = null;
	private volatile String m_strMicroPayMethod2 = null;
	private volatile String m_strMicroPayMethod3 = null;
	private volatile String m_strMicroPayMethod4 = null;
	
	public MultMicroStatusShip()
	{
		
	}
	
	/**
	 * Sets only the status and error-code pairs; slot numbers, ship statuses, trade numbers and
	 * pay methods stay at -1 or null.
	 */
	public MultMicroStatusShip(int m_iMicroStatus1, int m_iMicroErrCode1,
			                   int m_iMicroStatus2, int m_iMicroErrCode2, 
			                   int m_iMicroStatus3, int m_iMicroErrCode3,
			                   int m_iMicroStatus4, int m_iMicroErrCode4) 
	{
		
		this.m_iMicroStatus1 = m_iMicroStatus1;
		this.m_iMicroErrCode1 = m_iMicroErrCode1;
		this.m_iMicroStatus2 = m_iMicroStatus2;
		this.m_iMicroErrCode2 = m_iMicroErrCode2;
		
		this.m_iMicroStatus3 = m_iMicroStatus3;
		this.m_iMicroErrCode3 = m_iMicroErrCode3;
		this.m_iMicroStatus4 = m_iMicroStatus4;
		this.m_iMicroErrCode4 = m_iMicroErrCode4;
		
	}


	/**
	 * Replaces all four status and error-code pairs in argument order, for example (2, 0, ...)
	 * gives entry 1 status 2 and error code 0; all other fields are left unchanged.
	 */
	public void setMultMicroStatus(int m_iMicroStatus1, int m_iMicroErrCode1,
			int m_iMicroStatus2, int m_iMicroErrCode2, 
			int m_iMicroStatus3, int m_iMicroErrCode3,
			int m_iMicroStatus4, int m_iMicroErrCode4)
	{
		this.m_iMicroStatus1 = m_iMicroStatus1;
		this.m_iMicroErrCode1 = m_iMicroErrCode1;
		this.m_iMicroStatus2 = m_iMicroStatus2;
		this.m_iMicroErrCode2 = m_iMicroErrCode2;
		this.m_iMicroStatus3 = m_iMicroStatus3;
		this.m_iMicroErrCode3 = m_iMicroErrCode3;
		this.m_iMicroStatus4 = m_iMicroStatus4;
		this.m_iMicroErrCode4 = m_iMicroErrCode4;
	}
	
	public int getMicroShipSlotNo1()
	{
		return m_iShipSlotNo1;
	}
	
	public int getMicroShipSlotNo2()
	{
		return m_iShipSlotNo2;
	}
	
	public int getMicroShipSlotNo3()
	{
		return m_iShipSlotNo3;
	}
	
	public int getMicroShipSlotNo4()
	{
		return m_iShipSlotNo4;
	}
	
	/**
	 * Changes only entry 1's status and leaves its error code as it was. Updating both takes two
	 * calls, and a reader between those calls can see the new status with the old error code.
	 */
	public void setMicroStatus1(int iStatus)
	{
		m_iMicroStatus1 = iStatus;
	}
	
	public int getMicroStatus1()
	{
		return m_iMicroStatus1;
	}
	
	public void setMicroErrCode1(int iErrCode)
	{
		m_iMicroErrCode1 = iErrCode;
	}

	public int getMicroErrCode1() {
		return m_iMicroErrCode1;
	}

	public void setMicroStatus2(int iStatus)
	{
		m_iMicroStatus2 = iStatus;
	}
	
	public int getMicroStatus2() {
		return m_iMicroStatus2;
	}

	public void setMicroErrCode2(int iErrCode)
	{
		m_iMicroErrCode2 = iErrCode;
	}

	public int getMicroErrCode2() {
		return m_iMicroErrCode2;
	}

	public void setMicroStatus3(int iStatus)
	{
		m_iMicroStatus3 = iStatus;
	}
	
	public int getMicroStatus3() {
		return m_iMicroStatus3;
	}

	public void setMicroErrCode3(int iErrCode)
	{
		m_iMicroErrCode3 = iErrCode;
	}

	public int getMicroErrCode3() {
		return m_iMicroErrCode3;
	}

	public void setMicroStatus4(int iStatus)
	{
		m_iMicroStatus4 = iStatus;
	}
	
	public int getMicroStatus4() {
		return m_iMicroStatus4;
	}

	public void setMicroErrCode4(int iErrCode)
	{
		m_iMicroErrCode4 = iErrCode;
	}

	public int getMicroErrCode4() {
		return m_iMicroErrCode4;
	}

	/**
	 * After construction, these setters are the only way the ship status fields change.
	 */
	public void setMicroShipStatus1(int iShipStatus1)
	{
		m_iShipStatus1 = iShipStatus1;
	}
	
	public void setMicroShipStatus2(int iShipStatus2)
	{
		m_iShipStatus2 = iShipStatus2;
	}
	
	public void setMicroShipStatus3(int iShipStatus3)
	{
		m_iShipStatus3 = iShipStatus3;
	}
	
	public void setMicroShipStatus4(int iShipStatus4)
	{
		m_iShipStatus4 = iShipStatus4;
	}
	
	public int getMicroShipStatus1()
	{
		return m_iShipStatus1;
	}
	
	public int getMicroShipStatus2()
	{
		return m_iShipStatus2;
	}
	
	public int getMicroShipStatus3()
	{
		return m_iShipStatus3;
	}
	
	public int getMicroShipStatus4()
	{
		return m_iShipStatus4;
	}
	
	/**
	 * Stores the reference as given; passing null returns the entry to its starting state.
	 */
	public void setMicroTradeNo1(String strTradeNo)
	{
		m_strMicroTradeNo1 = strTradeNo;
	}
	
	public String getMicroTradeNo1()
	{
		return m_strMicroTradeNo1;
	}
	
	public void setMicroTradeNo2(String strTradeNo)
	{
		m_strMicroTradeNo2 = strTradeNo;
	}
	
	public String getMicroTradeNo2()
	{
		return m_strMicroTradeNo2;
	}
	
	public void setMicroTradeNo3(String strTradeNo)
	{
		m_strMicroTradeNo3 = strTradeNo;
	}
	
	public String getMicroTradeNo3()
	{
		return m_strMicroTradeNo3;
	}
	
	public void setMicroTradeNo4(String strTradeNo)
	{
		m_strMicroTradeNo4 = strTradeNo;
	}
	
	public String getMicroTradeNo4()
	{
		return m_strMicroTradeNo4;
	}
	
	public String getMicroPayMethod1()
	{
		return m_strMicroPayMethod1;
	}
	
	public String getMicroPayMethod2()
	{
		return m_strMicroPayMethod2;
	}
	
	public String getMicroPayMethod3()
	{
		return m_strMicroPayMethod3;
	}
	
	public String getMicroPayMethod4()
	{
		return m_strMicroPayMethod4;
	}
}
