/*
 * Holds the state of one command: its type, the type that follows, the slot, the send time, a
 * serial number, the raw command bytes and whether that serial number is valid. setDatas fills the
 * main fields for a new command, and clear resets most of them.
 */
package com.tallanor.cpt_drives.DriveControl.control;

/**
 * 当前命令信息
 */
public class CmdInfo
{
    // 当前类型
    private int m_iCmdType = -1;
    
    // 下一个类型
    private int m_iNextCmdType = -1;
    
    // 当前货道IDX
    private int m_iSlotNo = -1;
    
    // 发送指令的时间
    private long m_lCurrentTime = -1;
    
    /**
     * The serial number starts at 0, the same value clear() restores.
     */
    private byte m_bSn = 0x00;
    
    /**
     * The array is stored and returned by reference, so later changes made by the caller show
     * through.
     */
    private byte[] m_bCmdDatas = null;
    
    // 是否是有效的SN号
    private boolean m_bValidSn = false;
    
    public int getCmdType()
    {
        return m_iCmdType;
    }
    
    public void setCmdType(int iCmdType)
    {
        this.m_iCmdType = iCmdType;
    }
    
    public int getNextCmdType()
    {
        return m_iNextCmdType;
    }
    
    public void setNextCmdType(int iNextCmdType)
    {
        this.m_iNextCmdType = iNextCmdType;
    }
    
    public int getSlotNo()
    {
        return m_iSlotNo;
    }
    
    public void setSlotNo(int iSlotNo)
    {
        this.m_iSlotNo = iSlotNo;
    }
    
    public long getCurrentTime()
    {
        return m_lCurrentTime;
    }
    
    public void setCurrentTime(long lCurrentTime)
    {
        this.m_lCurrentTime = lCurrentTime;
    }
    
    public byte getSn()
    {
        return m_bSn;
    }
    
    public void setSn(byte bSn)
    {
        this.m_bSn = bSn;
    }
    
    public byte[] getCmdDatas()
    {
        return m_bCmdDatas;
    }
    
    public void setCmdDatas(byte[] bCmdDatas)
    {
        this.m_bCmdDatas = bCmdDatas;
    }
    
    public boolean isValidSn()
    {
        return m_bValidSn;
    }
    
    public void setValidSn(boolean bValidSn)
    {
        this.m_bValidSn = bValidSn;
    }
    
    /**
     * Leaves the next type, the send time and the valid-SN flag as they were.
     */
    public void setDatas(int iCmdType, int iSlotNo, byte bSn, byte[] bCmdDatas)
    {
        this.m_iCmdType = iCmdType;
        this.m_iSlotNo = iSlotNo;
        this.m_bSn = bSn;
        this.m_bCmdDatas = bCmdDatas;
    }
    
    /**
     * Does not reset the send time or the valid-SN flag, so isValidSn() returns its earlier value
     * after clear().
     */
    public void clear()
    {
        this.m_iCmdType = -1;
        this.m_iNextCmdType = -1;
        this.m_iSlotNo = -1;
        this.m_bSn = 0x00;
        this.m_bCmdDatas = null;
    }
}
