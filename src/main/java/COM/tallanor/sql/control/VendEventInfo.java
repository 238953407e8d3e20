package com.tallanor.sql.control;

/**
 * An event that the settings screens and the server handlers post on the app's event bus. It
 * travels as JSON, so the field names are what the receiving side reads.
 */
public class VendEventInfo {

    public int m_iEventID = -1;
    public int m_lParam1 = -1;
    public String m_lParam4;

    public void SetEventID(int eventID) {
        m_iEventID = eventID;
    }

    public void SetlParam1(int param1) {
        m_lParam1 = param1;
    }

    public void SetlParam4(String param4) {
        m_lParam4 = param4;
    }
}
