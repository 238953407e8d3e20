/*
 * Holds the light schedule for one machine and board group: the serial and board group numbers, a
 * switch value, and on and off times.
 */
package com.tallanor.cpt_drives.DriveControl.control;

public class CfgLEDInfo
{
    /**
     * Every field starts at -1, which marks a value as not set; no setter checks the range, so any
     * int is kept.
     */
    private int m_machineType = -1;
    
    private int m_iSerGrpNo = -1;
    
    private int m_iBoardGrpNo = -1;
    
    private int machine_grp_id = -1;
    
    // 灯开关
    private int m_iLedSwitch = -1;
    
    // 开灯时间
    private int m_startTime = -1;
    
    // 关灯时间
    private int m_endTime = -1;
    
    public int getMachineType()
    {
        return m_machineType;
    }
    
    public void setMachineType(int machineType)
    {
        this.m_machineType = machineType;
    }
    
    public int getMachineGrpId()
    {
        return machine_grp_id;
    }
    
    public void setMachineGrpId(int machineGrpId)
    {
        this.machine_grp_id = machineGrpId;
    }
    
    public int getSerGrpNo()
    {
        return m_iSerGrpNo;
    }
    
    public void setSerGrpNo(int serGrpNo)
    {
        this.m_iSerGrpNo = serGrpNo;
    }
    
    public int getBoardGrpNo()
    {
        return m_iBoardGrpNo;
    }
    
    public void setBoardGrpNo(int boardGrpNo)
    {
        this.m_iBoardGrpNo = boardGrpNo;
    }
    
    /**
     * Returns -1 until setLedSwitch runs.
     */
    public int getLedSwitch()
    {
        return m_iLedSwitch;
    }
    
    public void setLedSwitch(int iLedSwitch)
    {
        this.m_iLedSwitch = iLedSwitch;
    }
    
    /**
     * Start and end times are set independently; nothing here requires the start to come before
     * the end.
     */
    public int getStartTime()
    {
        return m_startTime;
    }
    
    public void setStartTime(int startTime)
    {
        this.m_startTime = startTime;
    }
    
    public int getEndTime()
    {
        return m_endTime;
    }
    
    public void setEndTime(int endTime)
    {
        this.m_endTime = endTime;
    }
}
