/*
 * Identifies one board by its serial port group, its number within that group and its board type,
 * each -1 until set.
 */
package com.tallanor.cpt_drives.DriveControl.control;

public class DataInfo
{
    // 串口号
    private int m_iSerGrpNo = -1;
    
    // 本组编号
    private int m_iBoardGrpNo = -1;
    
    // 主板类型
    private int m_iBoardType = -1;
    
    private String m_strTemp = null;
    
    /**
     * The setters accept any int, including negative values other than -1.
     */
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
    
    public int getBoardType()
    {
        return this.m_iBoardType;
    }
    
    public void setBoardType(int iBoardType)
    {
        this.m_iBoardType = iBoardType;
    }
}
