package com.tallanor.cpt_drives.DriveControl.ysdrive;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.logger.TcnLog;

public class YsDriveControl{

    private volatile boolean m_bHaveReqSlotInfo = false;
    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;
    private volatile int m_iQueryStatus = -1;
    private volatile int m_iMachieType = -1;//机器类型
    private volatile int m_iPreErrCode = 0;//上次故障
    private volatile int m_iWaitPickUpGoodsTimeTemp = -1;
    private volatile StringBuffer m_read_sbuff = new StringBuffer();//串口读取缓冲

    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * 延迟的状态查询
     */
    public void reqQueryShipStatusDelay(){
        if (1 == m_iQueryStatus){
            m_iWaitPickUpGoodsTimeTemp = 0;
            return;
        }else if (3 == m_iQueryStatus){
            if (m_iWaitPickUpGoodsTimeTemp > 0){
                m_iWaitPickUpGoodsTimeTemp--;
            }else{
                m_iWaitPickUpGoodsTimeTemp = 0;
            }
        }
        reqQueryShipStatusWhenShip();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2572);
            m_ReceiveHandler.sendEmptyMessageDelayed(2572,1000);
        }
    }

    public void removeQueryShipStatus(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2572);
        }

    }

/***************************** 测货指令集 ******************************/
    private void reqQueryShipStatusWhenShipTest(){
        m_iNextCmd = 2571;
        sendQueryStatusCmd();
    }

    /**
     * 延迟的状态查询
     */
    public void reqQueryShipTestStatusDelay(){
        if (1 == m_iQueryStatus){
            m_iWaitPickUpGoodsTimeTemp = 0;
            return;
        }else if (3 == m_iQueryStatus){
            if (m_iWaitPickUpGoodsTimeTemp > 0){
                m_iWaitPickUpGoodsTimeTemp--;
            }else{
                m_iWaitPickUpGoodsTimeTemp = 0;
            }
        }

        reqQueryShipStatusWhenShipTest();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2573);
            m_ReceiveHandler.sendEmptyMessageDelayed(2573,1000);
        }
    }

    public void removeQueryShipTestStatus(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2573);
        }
    }


    //轮询升降状态
    public void reqQueryStatusBusyDelayUpAndBack(final int iNextCmd){
        // The query is sent either way, but it only repeats while the status is 2. The next
        // command travels in arg1 of message 2582.
        if (2 != m_iQueryStatus){
            m_iNextCmd = iNextCmd;
            sendQueryStatusCmd(2505);
        }else{
            m_iNextCmd = iNextCmd;
            sendQueryStatusCmd(2505);
            //循环轮询检查状态
            if (null != m_ReceiveHandler){
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2582;
                message.arg1 = iNextCmd;
                m_ReceiveHandler.removeMessages(2582);
                m_ReceiveHandler.sendMessageDelayed(message,1000);
            }
        }
    }

    public void removeQueryStatusUpAndBack(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2582);
        }
    }

    private void reqQueryActionStatus(){
        m_iNextCmd = 2574;
        sendQueryStatusCmd();
    }

    /**
     * 延迟的状态查询
     */
    public void reqQueryActionStatusDelay(){
        if (1 == m_iQueryStatus){
            return;
        }
        reqQueryActionStatus();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2575);
            m_ReceiveHandler.sendEmptyMessageDelayed(2575,1000);
        }
    }

    public void removeQueryActionStatus(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2575);
        }
    }

    /**
     * 延迟的状态查询
     */
    public void reqQueryStatusDelay(){
        if (1 == m_iQueryStatus){
            m_iWaitPickUpGoodsTimeTemp = 0;
            return;
        }else if (3 == m_iQueryStatus){
            if (m_iWaitPickUpGoodsTimeTemp > 0){
                m_iWaitPickUpGoodsTimeTemp--;
            }else{
                m_iWaitPickUpGoodsTimeTemp = 0;
            }
        }
        sendQueryStatusCmd();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2575);
            m_ReceiveHandler.sendEmptyMessageDelayed(2575,1000);
        }
    }

    public void removeQueryStatus(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2575);
        }
    }

    public void reqQueryRealStatusDelay(){
        //循环轮询检查状态
        if (m_bHaveReqSlotInfo){
            sendQueryParamsCmd(220,0);
        }

        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2516);
            m_ReceiveHandler.sendEmptyMessageDelayed(2516,1000);
        }
    }


    //故障锁定标志
    private boolean isLock = false;

    /**
     * Called when the lock timer ends. It re-enables automatic clearing and sends one clean-fault
     * command.
     */
    public void lockClean(){
        isLock = false;
        TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","sendShip","执行10分钟自动清除故障命令");
        sendCleanFaultsCmd();
    }

    /**
     * 判断是否是故障处理的状态码
     * @param iStatusCode 状态码
     * @return true/false
     */
    private boolean isErrHandleCode(int iStatusCode){
        // Only machine types 2560 and 2569 have codes that trigger a fault clear. Every other type
        // returns false.
        boolean bRet = false;
        if (2560 == m_iMachieType){
            // While locked, every code returns false, so no clean-fault command is sent until
            // lockClean runs.
            if (isLock){//如果故障处于锁定状态的话则不在重新锁定
                return false;
            }
            if ( (121 == iStatusCode)
                    || (124 == iStatusCode)
                    || (125 == iStatusCode)
                    || (126 == iStatusCode)
                    || (132 == iStatusCode)
                    || (130 == iStatusCode)
                    || (131 == iStatusCode)
                    || (133 == iStatusCode)
                    || (136 == iStatusCode)
                    || (137 == iStatusCode)){
                bRet = true;
            }else if ((127 == iStatusCode)
                    || (128 == iStatusCode)
                    || (129 == iStatusCode)){
                //只锁定故障 10 分钟
                isLock = true;
                if (null != m_ReceiveHandler){
                    m_ReceiveHandler.removeMessages(2585);//十分钟后自动清除故障
                    m_ReceiveHandler.sendEmptyMessageDelayed(2585,10 * 60 * 1000);//给出十分钟自动解锁功能
                }
            }

        }else if (2569 == m_iMachieType){
            // Type 2569 has no lock, so a listed code is cleared every time it is reported.
            if ( (80 == iStatusCode)
                    || (120 == iStatusCode)
                    || (121 == iStatusCode)
                    || (130 == iStatusCode)
                    || (132 == iStatusCode)
                    || (135 == iStatusCode)
                    || (136 == iStatusCode)
                    || (137 == iStatusCode)
                    || (138 == iStatusCode)
                    || (140 == iStatusCode)
                    || (142 == iStatusCode)
                    || (201 == iStatusCode)
            ){
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * 判断是否需要先打开取货门
     */
    private boolean isNeedOpenTakeGoodsDoor(int iStatusCode){

        // Code 121 needs the take-goods door on both machine types. Any other type returns false.
        if (2560 == m_iMachieType){
            if (121 == iStatusCode){
                return true;
            }
        }else if (2569 == m_iMachieType){
            if (121 == iStatusCode){
                return true;
            }
        }

        return false;
    }
    private void errHandle(int iStatusCode){
        if (isErrHandleCode(iStatusCode)){
            // The code is remembered in m_iPreErrCode before the clean-fault command is sent.
            m_iPreErrCode = iStatusCode;

            m_WriteThread.setBusy(false);
            //发送清除故障命令
            sendCleanFaultsCmd();
        }
    }


    /**
     * 处理串口接收到的数据
     */
    public void protocolAnalyse(String data){

        if ((null != data) && (data.length() > 0)){

            m_read_sbuff.append(data);

            int indexS = m_read_sbuff.indexOf("02");
            int indexE = m_read_sbuff.indexOf("03");

            // Leaves the data buffered until both an 02 and an 03 have arrived.
            if ((indexS < 0) ||(indexE < 0)){
                return;
            }

            try{
                // Twelve characters is the frame with two data bytes, the shortest this loop tries
                // to parse.
                while (m_read_sbuff.length() >= 12){    //从最小指令长度开始解析

                    indexS = m_read_sbuff.indexOf("02");
                    indexE = m_read_sbuff.indexOf("03");

                    if (indexE < 0){
                        TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","protocolAnalyse","break m_read_sbuff: " + m_read_sbuff);
                        return;//等待组成一帧后才发送发送
                    }

                    // Only even positions are byte boundaries, so both markers must be aligned
                    // before dropping the bytes in front of the header.
                    if (indexS > indexE && (0 == (indexS%2)) && (0 == (indexE%2))){//帧头在帧尾之后，丢弃帧头之前的数据
                        m_read_sbuff.delete(0,indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","protocolAnalyse","Error indexS: "+ indexS + " indexE: "+ indexE + " m_read_sbuff: " + m_read_sbuff);
                    }else if (indexS < 0){//全部丢弃
                        m_read_sbuff.delete(0,m_read_sbuff.length());
                    }else if (0 != (indexS % 2)){//帧头未对齐，丢弃到该位置之后
                        if (m_read_sbuff.length() > (indexS + 2)){
                            m_read_sbuff.delete(0,indexS + 2);
                        }else{
                            m_read_sbuff.delete(0,m_read_sbuff.length());
                        }
                    }else{//暂时只处理 02 开头的数据指令
                        /*
                         *  帧格式: 02 | 数据长度 | 数据 | 03 | 1 字节
                         * */
                        //命令帧
                        int iCmd = m_iCmdType;

                        if (m_read_sbuff.length() >= (indexS + 12)){
                            //1 字节的数据长度
                            int iDataLen = Integer.valueOf(m_read_sbuff.substring(indexS + 2			, indexS + 4), 16);//命令长度

                            // Lengths above 50 are treated as noise. Only this header is dropped,
                            // so a later 02 can still start a frame.
                            if (iDataLen > 50){//过滤可能存在的错乱数据
                                m_read_sbuff.delete(0,indexS + 2);
                            }else{
                                String subRet = m_read_sbuff.substring(indexS + 4);
                                // subRet starts after the length byte. It must hold the data, the
                                // 03 and the trailing byte, which is length*2 + 4 characters.
                                if (subRet.length() >= (iDataLen * 2 + 4)){

                                    String strFrameEnd = subRet.substring(iDataLen * 2, iDataLen * 2 + 2);

                                    if (strFrameEnd.equals("03")){
                                        // Cuts the whole frame, including the trailing byte after
                                        // 03.
                                        String currValidCmd = m_read_sbuff.substring(indexS, indexS + 8 + iDataLen * 2);

                                        // Uses the command type captured before parsing and the
                                        // m_iNextCmd value at the moment this frame completes.
                                        commondAnalyse(iCmd,m_iNextCmd,currValidCmd);

                                        int indexMax = indexS + 8 + iDataLen * 2;
                                        if (indexMax < m_read_sbuff.length()){//
                                            //删除已处理的帧
                                            m_read_sbuff.delete(0,indexMax);
                                        }else if (indexMax == m_read_sbuff.length()){
                                            //全部删除
                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                        }
                                    }else{
                                        //删除非法头
                                        int indexTemp = m_read_sbuff.indexOf("02",(indexS + 2));
                                        if (indexTemp > 0){
                                            m_read_sbuff.delete(0,indexTemp);
                                        }else{
                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                        }
                                    }
                                }else{
                                    TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","protocolAnalyse","subStr break m_read_sbuff: " + m_read_sbuff);
                                    return;//等待组成一帧后才发送发送
                                }
                            }

                        }else{
                            return;//等待组成一帧后才发送发送
                        }
                    }
                }
            }catch(Exception e){
                TcnLog.getInstance().LoggerError("ComponentBoard","YsDriveControl","protocolAnalyse","Exception  e: "+ e +" m_read_sbuff: " + m_read_sbuff);
                if (null != m_read_sbuff){
                    m_read_sbuff.delete(0,m_read_sbuff.length());
                }
            }
        }else{
            TcnLog.getInstance().LoggerError("ComponentBoard","YsDriveControl","protocolAnalyse","data: " + data + " m_read_sbuff: " + m_read_sbuff);
        }
    }

}
