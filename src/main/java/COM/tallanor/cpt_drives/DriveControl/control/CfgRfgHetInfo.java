/*
 * Holds the cooling/heating schedule for one machine and board group: the group numbers, a switch
 * value, start and end times, a temperature, and two flags for whether a time was set and whether
 * the unit was closed. All state is plain fields, and setters store values as given with no
 * checks.
 */
package com.tallanor.cpt_drives.DriveControl.control;

public class CfgRfgHetInfo
{
    /**
     * The int fields start at -1, except the temperature.
     */
    private int m_machineType = -1;
    
    private int m_iSerGrpNo = -1;
    
    private int m_iBoardGrpNo = -1;
    
    private int machine_grp_id = -1;
    
    // 制冷加热开关
    private int rfgHetSwitch = -1;
    
    // 开启制冷加热时间
    private int m_startTime = -1;
    
    // 关闭制冷加热时间
    private int m_endTime = -1;
    
    // 制冷加热温度
    private int m_temp = -80;
    
    // 是否设置过制冷加热时间
    private boolean isSetted = false;
    
    // 是否关闭过制冷加热
    private boolean isClosed = false;
    
    public int getMachineType()
    {
        return m_machineType;
    }
    
    public void setMachineType(int machineType)
    {
        this.m_machineType = machineType;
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
    
    public int getMachineGrpId()
    {
        return machine_grp_id;
    }
    
    public void setMachineGrpId(int machineGrpId)
    {
        this.machine_grp_id = machineGrpId;
    }
    
    public int getRfgHetSwitch()
    {
        return rfgHetSwitch;
    }
    
    public void setRfgHetSwitch(int rfgHetSwitch)
    {
        this.rfgHetSwitch = rfgHetSwitch;
    }
    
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
    
    /**
     * Returns -80 until setTemp runs, not the -1 used by the other int fields, so a check for -1
     * will not spot an unset temperature.
     */
    public int getTemp()
    {
        return m_temp;
    }
    
    public void setTemp(int temp)
    {
        this.m_temp = temp;
    }
    
    /**
     * The two flags are independent of the times: setting a start or end time does not set
     * isSetted, and only setClosed(false) clears isClosed.
     */
    public boolean isSetted()
    {
        return isSetted;
    }
    
    public void setSetted(boolean isSetted)
    {
        this.isSetted = isSetted;
    }
    
    public boolean isClosed()
    {
        return isClosed;
    }
    
    public void setClosed(boolean isClosed)
    {
        this.isClosed = isClosed;
    }
}
