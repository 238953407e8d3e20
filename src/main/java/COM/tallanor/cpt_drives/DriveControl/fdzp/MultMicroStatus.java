/*
 * Holds four status and error-code pairs as volatile ints. Each field is -1 until it is set
 * through the eight-argument constructor or setMultMicroStatus, and both of those write all eight
 * fields. Getters read one field each. Because each field is volatile, every single write is
 * visible to other threads. The eight writes do not happen as one step, so a reader running during
 * an update can see some pairs already new and others still old.
 */
package com.tallanor.cpt_drives.DriveControl.fdzp;

public class MultMicroStatus {

	/**
	 * -1 marks a value that has not been set; the no-arg constructor leaves all eight fields at
	 * -1.
	 */
	private volatile int m_iMicroStatus1 = -1;
	private volatile int m_iMicroErrCode1 = -1;
	private volatile int m_iMicroStatus2 = -1;
	private volatile int m_iMicroErrCode2 = -1;
	private volatile int m_iMicroStatus3 = -1;
	private volatile int m_iMicroErrCode3 = -1;
	private volatile int m_iMicroStatus4 = -1;
	private volatile int m_iMicroErrCode4 = -1;
	
	public MultMicroStatus()
	{
		
	}
	
	/**
	 * Arguments alternate status then error code for entries 1 to 4; for example (0, 0, 1, 5, 0,
	 * 0, 0, 0) gives status2 = 1 and errCode2 = 5.
	 */
	public MultMicroStatus(int m_iMicroStatus1, int m_iMicroErrCode1,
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
	 * Overwrites all eight fields in argument order; there is no per-entry setter, so a caller
	 * changing one entry must pass the other three again.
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
	
	
	public int getMicroStatus1() {
		return m_iMicroStatus1;
	}

	public int getMicroErrCode1() {
		return m_iMicroErrCode1;
	}

	public int getMicroStatus2() {
		return m_iMicroStatus2;
	}

	public int getMicroErrCode2() {
		return m_iMicroErrCode2;
	}

	public int getMicroStatus3() {
		return m_iMicroStatus3;
	}

	public int getMicroErrCode3() {
		return m_iMicroErrCode3;
	}

	public int getMicroStatus4() {
		return m_iMicroStatus4;
	}

	public int getMicroErrCode4() {
		return m_iMicroErrCode4;
	}
}
