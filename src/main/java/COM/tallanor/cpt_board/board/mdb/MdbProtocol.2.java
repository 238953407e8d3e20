package com.tallanor.cpt_board.board.mdb;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

public class MdbProtocol {
    private volatile int m_iReSendStopPayCount = 0;
    private volatile BigDecimal m_dPayBalance = new BigDecimal("0");         // 可购买下面剩余的钱
    private volatile BigDecimal m_dBalanceCoin = new BigDecimal("0");        // 可购买下面剩余的钱
    private volatile BigDecimal m_dBalancePaper = new BigDecimal("0");       // 可购买下面剩余的钱
    private volatile BigDecimal m_dCoinPreStorage = new BigDecimal("0");     // 金额设定预存的钱
    private volatile BigDecimal m_dPaperPreStorage = new BigDecimal("0");    // 金额设定预存的钱

    private volatile boolean m_bPayOutingPaper = false;                      // 是正在找纸币
    private volatile boolean m_bPayOuting = false;                           // 是正在找零钱
    private volatile int m_iPaperChangeType = 0;                             // 纸币找零方式，0 表示硬币方式找零，1表示纸币方式找零

    private volatile boolean m_bPreStoraging = false;                        // 表示是否正在预存钱
    private volatile boolean m_bPaperDeviceExist = false;                    // 是否有纸币机
    private volatile boolean m_bCoinDeviceExist = false;                     // 是否存在硬币机
    private volatile boolean m_bReceviedMsg = false;                         // 收到消息标志
    private volatile boolean m_bReceviedData = false;                        // 收到数据标志

    private volatile int m_iPaperDeviceNotExistCount = -1;                   // 不存在纸币机的次数，用于查询纸币机是否存在
    private volatile int m_iCoinDeviceNotExistCount = -1;                    // 不存在硬币机的次数，用于查询硬币机是否存在
    private volatile int m_iCardDeviceNotExistCount = -1;                    // 不存在卡终端的次数，用于查询卡终端是否存在
    private volatile int m_iPayOutCount = -1;                                // 记录出货的次数
    private volatile int m_iCardPayShipCount = -1;                           // 记录免现金出货的次数
    private volatile int m_iCardUploadCount = -1;                            // 记录上传数据的次数

    private volatile long m_lDoCurrentTime = -1;                             // 判断是否能出货的时间
    private volatile long m_payOutLastTime = -1;                             // 判断是否能出货的时间

    private volatile int m_iSendCardDataCount = -1;                          // 发送数据的次数
    private volatile int m_iCmdType = -1;                                    // 记录发送的命令类型

    private CopyOnWriteArrayList<MdbInfoBean> m_infoListCoinPre = new CopyOnWriteArrayList<>();// 预存硬币的集合
    private CopyOnWriteArrayList<MdbInfoBean> m_infoListPaperPre = new CopyOnWriteArrayList<>();// 预存纸币的集合


    private Handler m_SendHandler = null;//发送消息使用
    private WriteThread m_WriteThread = null;        //Tcn 写的线程

    /**
     * Runs one heartbeat step. It acts on one device chosen by iDoTypeSet, then queues message 38
     * with arg1 = the next step (0 = no next step) and arg2 = the round count. A device counts as
     * missing only when its not-exist counter is above 1, so the initial -1, 0 and 1 all count as
     * present.
     */
    public  void sendLoopHeart(boolean bInit, int iDoTypeSet, int iCount){
        int iNextDo=4;
        boolean bDoSth=false;//是否要做一些操作
        if (null == m_SendHandler) {
            return;
        }

        // When all three devices count as missing, the method returns before anything is queued,
        // so the heartbeat chain (message 38) stops until another caller starts it again.
        if (m_iCoinDeviceNotExistCount > 1 && m_iPaperDeviceNotExistCount > 1 && m_iCardDeviceNotExistCount > 1) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendLoopHeart",
                    "sendLoopHeart() doType: "+iDoTypeSet +" m_iCoinDeviceNotExistCount: " +m_iCoinDeviceNotExistCount+" m_iPaperDeviceNotExistCount: " +
                            m_iPaperDeviceNotExistCount+" m_iCardDeviceNotExistCount: " +m_iCardDeviceNotExistCount);
            return;
        }

        if (0 == iDoTypeSet) {
            // Paper is still handled as present when paper change is enabled (m_iPaperChangeType >
            // 0), even if its counter says missing. The default branch below does not make this
            // exception.
            if (m_iPaperDeviceNotExistCount > 1 && m_iPaperChangeType <= 0) {//纸币机不存在，并且纸币找零方式不为纸币找零
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在，
                    iNextDo = 0;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                        bDoSth=false;
                    } else {
                        bDoSth = true;
                        queryIcCard();
                    }
                } else {//硬币机存在，打开硬币机。
                    bDoSth = true;
                    iNextDo = 3;
                    openCoinAll();
                }

            } else {//纸币机存在，打开纸币机。
                bDoSth = true;
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在
                    iNextDo = 2;
                } else {
                    iNextDo = 1;
                }
                openPaperMoneyAll();
            }

        } else if(1==iDoTypeSet){
            if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在，
                if (m_iPaperDeviceNotExistCount > 1) {//纸币机也不存在
                    iNextDo = 0;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                        bDoSth=false;
                    } else {
                        bDoSth = true;
                        queryIcCard();
                    }
                } else {//纸币机存在，查询纸币机。
                    bDoSth = true;
                    iNextDo = 3;
                    queryPaperMoney();
                }

            } else {//打开硬币机。
                bDoSth = true;
                if (m_iPaperDeviceNotExistCount > 1) {//纸币机不存在
                    iNextDo = 3;
                } else {
                    iNextDo = 2;
                }
                openCoinAll();
            }

        }else if(2==iDoTypeSet){
            if (m_iPaperDeviceNotExistCount > 1 && m_iPaperChangeType <= 0) {//纸币机不存在，并且纸币找零方式不为纸币找零
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机也不存在，
                    iNextDo=0;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                        bDoSth=false;
                    } else {
                        bDoSth = true;
                        queryIcCard();
                    }
                } else {//硬币机存在，查询硬币机。
                    bDoSth = true;
                    queryCoin();
                }
            } else {//纸币机存在，查询纸币机。
                bDoSth = true;
                if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在
                    iNextDo = 4;
                    if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在
                        iNextDo = 0;
                    }
                } else {
                    iNextDo = 3;
                }

                queryPaperMoney();

            }
        }else if(3==iDoTypeSet){
            if (m_iCoinDeviceNotExistCount > 1) {//硬币机不存在
                iNextDo=0;
                if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                    bDoSth=false;
                } else {
                    bDoSth = true;
                    queryIcCard();
                }
            }else{
                bDoSth=true;
                queryCoin();
                if (m_iCardDeviceNotExistCount > 1) {//卡终端不存在
                    iNextDo=0;
                }
            }
        }else if(4==iDoTypeSet){
            iNextDo=0;
            if (m_iCardDeviceNotExistCount > 1) {//卡终端也不存在，不做任何操作。
                bDoSth=false;
            } else {
                bDoSth = true;
                queryIcCard();
            }
        }else{
            // Reached for any iDoTypeSet outside 0..4. It only opens paper or coin and never
            // queries the card terminal.
            if (m_iPaperDeviceNotExistCount <= 1) {//纸币机存在，打开纸币机。
                bDoSth = true;
                if(m_iCoinDeviceNotExistCount>1){//硬币机不存在
                    iNextDo=2;
                }else{//硬币机存在
                    iNextDo=1;
                }

                openPaperMoneyAll();
            } else {//纸币机不存在
                if (m_iCoinDeviceNotExistCount > 1) {//不存在硬币机
                    bDoSth = false;
                    iNextDo = 0;
                } else {//硬币机存在，打开硬币机。
                    bDoSth = true;
                    iNextDo = 2;
                    if(m_iPaperDeviceNotExistCount>1){//纸币机也不存在
                        iNextDo=3;
                    }
                    openCoinAll();
                }
            }

        }

        // Resets before the increment so the count never overflows. It runs from 1 up to
        // Integer.MAX_VALUE and then wraps back to 1.
        if (iCount >= Integer.MAX_VALUE) {
            iCount = 0;
        }
        iCount++;

        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendLoopHeart",
                "iNextDo: "+iNextDo +" doInit: " +bInit+" doType: " +iDoTypeSet+" count: " +iCount);
        Message message = m_SendHandler.obtainMessage();
        message.what = 38;
        message.arg1 = iNextDo;
        message.arg2 = iCount;
        // In init mode, obj tells the receiver whether a next step follows: false exactly when
        // iNextDo is 0.
        if(bInit){
            if(0==iNextDo){
                message.obj=false;
            }else {
                message.obj=true;
            }

            // The hasMessages guard keeps at most one heartbeat pending. A second call while one
            // is queued logs and then drops its message.
            if (!m_SendHandler.hasMessages(38)) {
                if(bDoSth) {
                    m_SendHandler.sendMessageDelayed(message, 10000);
                }else {
                    m_SendHandler.sendMessageDelayed(message, 5000);
                }
            }
        }else {
            // The first 9 rounds repeat every 10 s after an action, or every 5 s when nothing was
            // done.
            if (iCount < 10) {
                message.obj=false;
                if (!m_SendHandler.hasMessages(38)) {
                    if(bDoSth) {
                        m_SendHandler.sendMessageDelayed(message, 10000);
                    }else {
                        m_SendHandler.sendMessageDelayed(message, 5000);
                    }
                }
            } else {
                message.obj=false;
                if (!m_SendHandler.hasMessages(38)) {
                    // From round 10 on, the delay grows with the number of missing devices (paper
                    // with change enabled is not missing). None missing gives 10 s, one missing
                    // gives 20 s, and two or more give 30 s. Example: coin and card missing, paper
                    // present gives 30 s.
                    if ((m_iPaperDeviceNotExistCount > 1&&m_iPaperChangeType<=0) || m_iCoinDeviceNotExistCount > 1 || m_iCardDeviceNotExistCount > 1) {
                        if ((m_iPaperDeviceNotExistCount > 1&&m_iPaperChangeType<=0) || m_iCoinDeviceNotExistCount > 1) {
                            if ((m_iPaperDeviceNotExistCount > 1&&m_iPaperChangeType<=0) || m_iCardDeviceNotExistCount > 1) {
                                if (m_iCoinDeviceNotExistCount > 1 || m_iCardDeviceNotExistCount > 1) {
                                    m_SendHandler.sendMessageDelayed(message, 30000);
                                } else {
                                    m_SendHandler.sendMessageDelayed(message, 20000);
                                }
                            } else {
                                m_SendHandler.sendMessageDelayed(message, 20000);
                            }
                        } else {
                            m_SendHandler.sendMessageDelayed(message, 20000);
                        }
                    } else {
                        m_SendHandler.sendMessageDelayed(message, 10000);
                    }
                }
            }
        }
    }
    private void sendDataDelay(int iType){
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendDataDelay",
                "sendDataDelay() what: "+ iType+" m_SendHandler: "+m_SendHandler);
        if(null==m_SendHandler){
            return;
        }
        // Removing before rescheduling debounces the message. Repeated calls within 2 s push it
        // back, so it fires once, 2 s after the last call.
        m_SendHandler.removeMessages(iType);
        m_SendHandler.sendEmptyMessageDelayed(iType,2000);
    }

    private void removeDataDelay(int iType){
        if(null==m_SendHandler){
            return;
        }
        m_SendHandler.removeMessages(iType);
    }
    private void sendData(boolean bDelRemain,int iType,int iCoinPreWaitTimeS,int iCoinPreWaitTimeM,Object obj){
        if(null==m_SendHandler){
            return;
        }
        if(bDelRemain) {
            m_SendHandler.removeMessages(iType);
        }
        Message message=m_SendHandler.obtainMessage();
        message.what=iType;
        message.arg1=iCoinPreWaitTimeS;
        message.arg2=iCoinPreWaitTimeM;
        message.obj=obj;
        m_SendHandler.sendMessage(message);
    }
    private void sendDataDelay(boolean bDelRemain,int iType,int iCoinPreWaitTimeS,int iCoinPreWaitTimeM,long lDelayTime,Object obj){
        if(null==m_SendHandler){
            return;
        }
        if(bDelRemain) {
            m_SendHandler.removeMessages(iType);
        }

        Message message=m_SendHandler.obtainMessage();
        message.what=iType;
        message.arg1=iCoinPreWaitTimeS;
        message.arg2=iCoinPreWaitTimeM;
        message.obj=obj;
        m_SendHandler.sendMessageDelayed(message,lDelayTime);

    }


    public void setPayBalanceMinus(BigDecimal dValue){
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","setPayBalanceMinus",
                " m_dPayBalance: "+m_dPayBalance+" amount: "+dValue);
        // A negative amount or one larger than the balance is ignored without any signal. Zero
        // passes and leaves the balance as it was.
        if(m_dPayBalance.compareTo(dValue)<0 ||dValue.compareTo(BigDecimal.ZERO)<0){
            return;
        }

        // BigDecimal arithmetic is exact. Dividing by 100 always terminates, so divide() cannot
        // throw here. Example: 5.50 - 2.00 becomes 550.00 - 200.00 = 350.00, then 3.50.
        BigDecimal dHundred=new BigDecimal("100");//转换成分减法，方便计算
        m_dPayBalance=m_dPayBalance.multiply(dHundred);
        dValue=dValue.multiply(dHundred);
        m_dPayBalance=m_dPayBalance.subtract(dValue);
        m_dPayBalance=m_dPayBalance.divide(dHundred);
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","setPayBalanceMinus",
                "subed m_dPayBalance: "+m_dPayBalance);

    }
    /**
     * Only positive amounts are added. Zero or a negative value leaves the balance unchanged, but
     * it is still logged.
     */
    public void setPayBalancePlus(BigDecimal dValue){
        if(dValue.compareTo(BigDecimal.ZERO)>0){
            BigDecimal dHundred=new BigDecimal("100");//转换成分加法，方便计算
            m_dPayBalance=m_dPayBalance.multiply(dHundred);
            dValue=dValue.multiply(dHundred);
            m_dPayBalance=m_dPayBalance.add(dValue);
            m_dPayBalance=m_dPayBalance.divide(dHundred);
        }
        TcnBoardIF.getInstance().LoggerDebug("MdbProtocol", "setPayBalancePlus,m_dPayBalance=" + m_dPayBalance);
    }
    public void setPayBalance(BigDecimal dValue){
        this.m_dPayBalance=dValue;
    }
    public BigDecimal getPayBalance() {
        return m_dPayBalance;
    }

    public BigDecimal getBalanceCoin() {
        return m_dBalanceCoin;
    }

    public BigDecimal getBalancePaperMoney() {
        return m_dBalancePaper;
    }

    public void setPaperChange(int iChangeType) {
        m_iPaperChangeType = iChangeType;
    }

    public boolean isPayOuting(){

        boolean bRet  = false;
        long    lTemp = Math.abs(System.currentTimeMillis() - m_payOutLastTime);
        // The coin pay-out flag clears itself 20 s after m_payOutLastTime. While that time is
        // still -1, the gap is huge, so the flag clears at once. The paper flag is never cleared
        // here.
        if (lTemp > 20000) {
            m_bPayOuting = false;
        }

        bRet = m_bPayOuting || m_bPayOutingPaper;
        return bRet;
    }
    public void setPayOuting(boolean bData){
        m_bPayOuting=bData;
    }
    public boolean isCanNotPayOut(){
        boolean bCanNotOut=m_bPayOuting;
        // Pay-out is blocked within 2 s of m_lDoCurrentTime, and always until a message has been
        // received. After 20 s the coin pay-out flag is cleared. Between 2 and 20 s the current
        // flag decides. Math.abs keeps a clock moved backwards from giving a negative gap.
        if (Math.abs(System.currentTimeMillis() - m_lDoCurrentTime) < 2000 || !m_bReceviedMsg) {
            bCanNotOut = true;
        } else if (Math.abs(System.currentTimeMillis() - m_lDoCurrentTime) > 20000) {
            m_bPayOuting=false;
            bCanNotOut=m_bPayOuting;
        }
        return bCanNotOut;
    }
    private int getAllAmount(int... params){
        int amount=0;
        for(int b:params){
            amount+=b;
        }

        return amount;
    }
    public void setBusy(boolean bBusy){
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","setBusy",
                "setBusy() busy: "+bBusy);
        m_WriteThread.setBusy(bBusy);
    }
    public boolean isCoinDeviceExist(){
        return m_bCoinDeviceExist;
    }

    public boolean isPaperDeviceExist(){
        return m_bPaperDeviceExist;
    }

    public void setMoneyPreStorage(BigDecimal dMoney) {
        m_dCoinPreStorage = dMoney;
    }

    /**
     * Returns coin plus paper pre-storage. Example: 1.50 + 5 gives 150.00 + 500 = 650.00, then
     * 6.50.
     */
    public BigDecimal getMoneyPreStorage(){
        BigDecimal dCoin=new BigDecimal("0");
        
        BigDecimal dHundred=new BigDecimal("100");//转换成分加法，方便计算
        dCoin=dCoin.multiply(dHundred);
        dCoin=dCoin.add(m_dCoinPreStorage.multiply(dHundred));
        dCoin=dCoin.add(m_dPaperPreStorage.multiply(dHundred));
        dCoin=dCoin.divide(dHundred);
        return dCoin;
    }
    public BigDecimal getMoneyCoinPreStorage(){
        return m_dCoinPreStorage;
    }

    public BigDecimal getMoneyPaperPreStorage(){
        return m_dPaperPreStorage;
    }

    public void setCoinPreStorageStart(){
        this.m_bPreStoraging =true;
    }
    public void setCoinPreStorageEnd(){
        this.m_bPreStoraging =false;
    }

    public void clearCoinPreStorage(){
        m_dCoinPreStorage = new BigDecimal("0");
        m_dPaperPreStorage = new BigDecimal("0");
        m_infoListCoinPre.clear();
        m_infoListPaperPre.clear();
    }

    /**
     * The checksum is the byte sum of header, control area and data, wrapping modulo 256. Example:
     * 0x80 + 0x90 gives 0x10. Any null or empty argument string returns "" at once. If a later
     * part decodes to no bytes, the sum of the parts before it is returned.
     */
    public String  getCheckSum(String packetHeadData,String controlArea, String analyData) {
        if (null==packetHeadData || packetHeadData.isEmpty()||null==controlArea || controlArea.isEmpty()||null==analyData || analyData.isEmpty()) {
            return "";
        }
        byte iAll = 0;
        byte[] bDatas = TcnUtility.hexStringToBytes(packetHeadData);
        if (null==bDatas||bDatas.length<1) {
            return "";
        }
        for (byte iData : bDatas) {
            iAll += iData;
        }

        String strRet = TcnUtility.bytesToHexString(iAll);

        byte[] bControlArea = TcnUtility.hexStringToBytes(controlArea);
        if(null==bControlArea || bControlArea.length<1){
            return strRet;
        }
        for (byte b : bControlArea) {
            iAll += b;
        }

        strRet = TcnUtility.bytesToHexString(iAll);
        byte[] bAnalyData = TcnUtility.hexStringToBytes(analyData);
        if(null==bAnalyData || bAnalyData.length<1){
            return strRet;
        }
        for (byte b : bAnalyData) {
            iAll += b;
        }

        return TcnUtility.bytesToHexString(iAll);
    }

    // 重载，byte数据进行算
    public byte getCheckSum(byte... datas) {
        byte checkSum = 0;
        if(null==datas||datas.length<1){
            return checkSum;
        }
        for (byte data : datas) {
            checkSum += data;
        }

        return checkSum;
    }

    public byte getCheckSum(byte[] packetHeadData, byte... analyData) {
        byte checkSum = 0;
        // Returns 0 when analyData is empty, without summing the header. packetHeadData must not
        // be null whenever analyData has bytes.
        if(null==analyData||analyData.length<1){
            return checkSum;
        }
        for (byte iData : packetHeadData) {
            checkSum +=iData;
        }


        checkSum+=getCheckSum(analyData);
        return checkSum;
    }


    /**
     * @param cmd
     * @param datas
     */
    public void writeData(int cmd, byte[] datas) {
        // Cleared before sending, so a reply to this command sets it afresh.
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","writeData",
                "writeData() data: "+TcnUtility.bytesToHexString(datas)+" cmdType: "+cmd);
        m_iCmdType=cmd;
        m_bReceviedData = false;
        // Commands 30 and 31 wait 5 s. Commands 46, 47, 49, 50 and 51 wait 2 s. All others wait 1
        // s. The counters start at -1, so the first send of each kind brings them to 0.
        long timeOut = 2000;//超时时间默认是2S

        if(31==cmd||30==cmd){
            timeOut=5000;
            m_iPayOutCount++;
        }else if(50==cmd||51==cmd){
            m_iCardPayShipCount++;
        }else if(47==cmd){
            m_iReSendStopPayCount++;
        }else if(46==cmd){
            m_iSendCardDataCount++;
        }else if(49==cmd){//数据再次上报
            m_iCardUploadCount++;
        }else{
            timeOut=1000;
        }
        MsgToSend msgToSend=new MsgToSend();
        msgToSend.setCmdType(cmd);
        msgToSend.setDataBytes(datas);
        m_WriteThread.sendMsg(6,cmd,timeOut,datas,false,msgToSend);

    }

    /**
     * 字符串前部分不足两位的填补空格
     */
    private byte[] get2BytesPre(byte[] dataToPrePreStorage){
        // Empty or null input gives two zero bytes. Input longer than two bytes keeps only the
        // first two.
        byte[] returnBytes=new byte[2];
        if(null==dataToPrePreStorage||dataToPrePreStorage.length<1){
            return returnBytes;
        }
        if(1==dataToPrePreStorage.length){
            returnBytes[0]=(byte)(' ');
            returnBytes[1]=dataToPrePreStorage[0];
        }else{
            returnBytes[0]=dataToPrePreStorage[0];
            returnBytes[1]=dataToPrePreStorage[1];
        }

        return returnBytes;
    }
    /**
     * 字符串不足两位的在后部分填补空格
     */
    private byte[] get2BytesLater(byte[] dataToPrePreStorage){
        // Same rules as get2BytesPre, but a single byte is padded with a trailing space.
        byte[] returnBytes=new byte[2];
        if(null==dataToPrePreStorage||dataToPrePreStorage.length<1){
            return returnBytes;
        }
        if(1==dataToPrePreStorage.length){
            returnBytes[0]=dataToPrePreStorage[0];
            returnBytes[1]=(byte)(' ');
        }else{
            returnBytes[0]=dataToPrePreStorage[0];
            returnBytes[1]=dataToPrePreStorage[1];
        }

        return returnBytes;
    }

    /**
     * 字符串转换成字节数组
     * @param strData
     * @return
     */
    private byte[] getTextBytes(String strData){
        // Encodes the text as GBK, so an ASCII character is one byte and a Chinese character is
        // two. An ASCII character next to a two-byte character is padded with a space to two
        // bytes. Example: "A中" becomes 'A', ' ', then the two bytes of 中, four bytes in all. Null
        // or empty text returns null. If encoding fails, the bytes built so far are returned.
        if(null==strData){
            return null;
        }
        byte[] bDatas = null;

        try {
            int iTextLength = strData.length();
            String strD = "";//当前的字符串
            String strDPre = "";//前一个字符串
            String strDLater = "";//后一个字符串
            byte[] bDataPre = null;
            byte[] bDataLater = null;

            for (int i = 0; i < iTextLength; i++) {
                strDPre = null;//前一个字符串
                strDLater = null;//后一个字符串
                bDataPre=null;
                bDataLater=null;
                if(i>0){
                    strDPre=strData.substring(i-1,i);//前一个字符串
                    bDataPre=strDPre.getBytes("GBK");
                }

                if(i+2<=iTextLength){
                    strDLater=strData.substring(i+1,i+2);//后一个字符串
                    bDataLater=strDLater.getBytes("GBK");
                }

                strD=strData.substring(i,i+1);//当前的字符串
                byte[] bDatasTmp = strD.getBytes("GBK");


                if(bDatasTmp!=null && bDatasTmp.length==1){//是ascii

                    if(null==bDataPre){//前一个字符 为空
                        if(null!=bDataLater &&bDataLater.length==2){//后一个字节为两个字节的
                            bDatasTmp=get2BytesLater(bDatasTmp);
                        }
                    }else if(1==bDataPre.length){//前一个字节为一个字节的
                        if(null!=bDataLater &&bDataLater.length==2){//后一个字符为两个字节的

							// Between a one-byte and a two-byte character, the pad is added only
							// when the length so far plus this byte is not a multiple of 4. It is
							// also skipped while nothing has been built yet.
							if(null!=bDatas && (bDatas.length+bDatasTmp.length)%4!=0){//判断这个字符是否是偶数位，对到串口的数据
								bDatasTmp=get2BytesLater(bDatasTmp);//放在后一个字节
							}
                        }

                    }else if(2==bDataPre.length){//前一个字节为两个字节的
                        // After a two-byte character, pad when the next one is two-byte or when
                        // this is the last character. A following one-byte character leaves it
                        // unpadded.
                        if(null!=bDataLater ){//后一个字符为两个字节的
                            if(bDataLater.length==2){
                                bDatasTmp=get2BytesLater(bDatasTmp);//放在后一个字节
                            }
                        }else{//后一个字符不存在
                            bDatasTmp=get2BytesLater(bDatasTmp);//放在后一个字节
                        }
                    }
                }
                TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","getTextBytes",
                            "getTextBytes() bDatasTmp: " + TcnUtility.bytesToHexString(bDatasTmp)+" strD: "+ strD+" iTextLength: "+ iTextLength);
                bDatas = getJoinBytes(bDatas, bDatasTmp);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","getTextBytes",
                    "getTextBytes() e: " + e);
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","getTextBytes",
                "getTextBytes() bDatas: " + TcnUtility.bytesToHexString(bDatas));
        return bDatas;
    }

    /**
     * When either array is null or empty, the other one is returned as is, not a new array. Both
     * null gives null.
     */
    private byte[] getJoinBytes(byte[] datas1, byte[] datas2){
        if(null==datas2||datas2.length<1){
            return datas1;
        }else if(null==datas1||datas1.length<1){
            return datas2;
        }
        int iData1L=datas1.length;
        int iDataLength=iData1L+datas2.length;
        byte[] bRetBytes=new byte[iDataLength];
        for(int i=0;i<iData1L;i++){
            bRetBytes[i]=datas1[i];
        }
        for(int i=0;i<datas2.length;i++){
            bRetBytes[iData1L+i]=datas2[i];
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","getJoinBytes",
                    "getJoinBytes() iData1L: " + iData1L+" iDataLength: "+ iDataLength+" datas1: "+  TcnUtility.bytesToHexString(datas1)
                        +" datas2: "+ TcnUtility.bytesToHexString(datas2)
                        +" bRetBytes: "+TcnUtility.bytesToHexString(bRetBytes)  );
        return bRetBytes;
    }
}
