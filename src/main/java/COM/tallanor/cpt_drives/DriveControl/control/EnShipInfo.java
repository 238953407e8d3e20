/*
 * Records a pending ship request: the serial and board groups, the slot, a delay count and whether
 * it is a test. These are plain fields that hold -1 or false until set.
 */
package com.tallanor.cpt_drives.DriveControl.control;

public class EnShipInfo
{
    private int m_iSerGrpNo = -1;

    private int m_iBoardGrpNo = -1;

    // 货道号
    private int m_iSlotNo = -1;

    // 延时计数
    private int m_iDelCnt = -1;

    private boolean m_bIsTest = false;

    /**
     * Sets only the slot and the delay count; the group numbers and the test flag keep their
     * values.
     */
    public void setInfo(int slotNo, int delCnt)
    {
        this.m_iSlotNo = slotNo;
        this.m_iDelCnt = delCnt;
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

    public int getSlotNo()
    {
        return m_iSlotNo;
    }

    public void setSlotNo(int slotNo)
    {
        this.m_iSlotNo = slotNo;
    }

    public int getDelCnt()
    {
        return m_iDelCnt;
    }

    public void setDelCnt(int delCnt)
    {
        this.m_iDelCnt = delCnt;
    }

    public boolean isTest()
    {
        return m_bIsTest;
    }

    /**
     * The flag starts false, so a request stays a normal one unless this is called with true.
     */
    public void setIsTest(boolean isset)
    {
        this.m_bIsTest = isset;
    }
}
