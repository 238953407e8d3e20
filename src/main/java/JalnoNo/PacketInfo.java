/*
 * Mutable header data shared between the code that fills in a packet and ConstitutePackge, which
 * reads the machine ID, trade date, identify number, command, encrypt flag and serial number from
 * it. Every field is volatile, so a value set on one thread is seen by others, but a series of set
 * calls is not atomic as a group.
 */
package JalnoNo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 封包实体类
 *
 */
public class PacketInfo {
    private volatile String m_strMachineID;		//终端编号
    private volatile String m_strTradeDate;		//时间戳
    private volatile String m_strNumber;		//流水号
    private volatile String m_strCMD;			//功能号
    private volatile String m_strIsEncrypt;		//报文类型
    private volatile String[] m_strArryMessageBody;	//子包集合
    private volatile String m_strIdentifyNum;
    private volatile String m_strKey;			//密钥
    private volatile String m_strDetails;

    {
        // Every string field starts as "" so getters never return null before a setter runs. The
        // message-body array alone starts as null.
        m_strMachineID = "";
        m_strTradeDate = "";
        m_strNumber = "";
        m_strCMD = "";
        m_strIsEncrypt = "";
        m_strArryMessageBody = null;
        m_strIdentifyNum = "";
        m_strKey = "";
        m_strDetails = "";
    }

    public void setMachineID(String machineID) {
        m_strMachineID = machineID;
    }

    public String getMachineID() {
        return m_strMachineID;
    }

    public void setTradeDate(String tradeDate) {
        m_strTradeDate = tradeDate;
    }

    public String getTradeDate(String fotmats) {
        // Returns the stored string exactly as it was passed to setTradeDate.
        return m_strTradeDate;
    }

    /**
     * The argument is a SimpleDateFormat pattern, applied to the current system time. An invalid
     * pattern throws IllegalArgumentException.
     */
    public String getNowTime(String fotmats) {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat(fotmats).format(date);
    }

    public void setNumber(String number) {
        m_strNumber = number;
    }

    public String getNumber() {
        return m_strNumber;
    }

    public void setCMD(String cmd) {
        m_strCMD = cmd;
    }

    public String getCMD() {
        return m_strCMD;
    }

    public void setIsEncrypt(String isEncrypt) {
        m_strIsEncrypt = isEncrypt;
    }

    public String getIsEncrypt() {
        return m_strIsEncrypt;
    }

    public void setMessageBody(String[] arrMessageBody) {
        m_strArryMessageBody = arrMessageBody;
    }

    public String[] getMessageBody() {
        // The stored array reference itself is returned, so changes to its elements are visible
        // through this object.
        return m_strArryMessageBody;
    }

    public void setIdentifyNum(String identifyNum) {
        m_strIdentifyNum = identifyNum;
    }

    public String getIdentifyNum() {
        return m_strIdentifyNum;
    }

    public void setKey(String key) {
        m_strKey = key;
    }

    public String getKey() {
        return m_strKey;
    }

    public void setDetails(String details) {
        m_strDetails = details;
    }

    public String getDetails() {
        return m_strDetails;
    }
}
