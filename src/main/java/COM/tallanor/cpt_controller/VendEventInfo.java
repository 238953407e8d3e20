package com.tallanor.cpt_controller;

/**
 * One event as TcnVendIF hands it to the listeners registered with registerListener: the event id
 * and its parameters, as the board or the app's own side sent them.
 */
public class VendEventInfo {

	public int m_iEventID = -1;
	public int m_lParam1 = -1;
	public int m_lParam2 = -1;
	public long m_lParam3 = -1L;
	public String m_lParam4 = null;
	public String m_lParam5 = null;
	public String m_lParam6 = null;
	public String m_lParam7 = null;
	public String m_lParam8 = null;

	public VendEventInfo() {
	}

	public VendEventInfo(int eventId, int lParam1, int lParam2, long lParam3, String lParam4,
						 String lParam5, String lParam6, String lParam7, String lParam8) {
		m_iEventID = eventId;
		m_lParam1 = lParam1;
		m_lParam2 = lParam2;
		m_lParam3 = lParam3;
		m_lParam4 = lParam4;
		m_lParam5 = lParam5;
		m_lParam6 = lParam6;
		m_lParam7 = lParam7;
		m_lParam8 = lParam8;
	}

	public int GetEventID() {
		return m_iEventID;
	}

	public void SetEventID(int eventId) {
		m_iEventID = eventId;
	}

	public int GetlParam1() {
		return m_lParam1;
	}

	public void SetlParam1(int lParam1) {
		m_lParam1 = lParam1;
	}

	public String GetlParam5() {
		return m_lParam5;
	}

	public String GetlParam6() {
		return m_lParam6;
	}

	public String GetlParam7() {
		return m_lParam7;
	}

	public void SetlParam4(String lParam4) {
		m_lParam4 = lParam4;
	}
}
