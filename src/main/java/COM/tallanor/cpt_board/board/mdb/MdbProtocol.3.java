package com.tallanor.cpt_board.board.mdb;

import android.os.Handler;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds MDB command frames (command, size, data, checksum) and hands them to the write thread. It
 * also tracks bill, coin and card payment state between requests.
 */
public class MdbProtocol {
	
	
	private volatile int m_iReSendStopPayCount = 0;
	private volatile int m_iStatusPaperMoney = 0;
	private volatile int m_iStatusCoin = 0;
	
	private volatile boolean m_bCardDeviceExist = false;
	private volatile boolean m_bIsCardPayWaiting = false;
	/**
	 * -1 and 0 are both below the cut-off of 1, so card operations stay enabled until this passes
	 * 1.
	 */
	private volatile int m_iCardDeviceNotExistCount = -1;
	
	private volatile int m_iReqCardSlotNo = -1;
	private volatile int m_iOpenPaperData = -1;
	private volatile int m_iOpenCoinData = -1;
	private volatile int m_iPayOutCount = -1;
	private volatile int m_iCardPayShipCount = -1;
	private volatile int m_iCardUploadCount = -1;
	
	private volatile long m_lCardPayOutTime = -1;
	private volatile long m_lSendCardDataTime = -1;

	private volatile long m_lCardPayCurrentTime = -1;
	
	private volatile boolean m_bCardPayReqed = false;
	private volatile int m_iSendCardDataCount = -1;
	
	private volatile int m_iSlotNoPay = -1;
	private volatile String m_strCardPayAmount = null;
	
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCashTradeInfoList = null;
	private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCardShipInfoList = null;
	private Handler m_SendHandler = null;
	private WriteThread m_WriteThread = null;
	

	private boolean isValidPrice(String price) {
		boolean bDigital = TcnUtility.isDigital(price);
		boolean bDeci = TcnUtility.isContainDeciPoint(price);

		// Accepted if either check passes.
		return bDigital||bDeci;	
	}
	
	/**
	 * Puts two header bytes before the data. Three data bytes give a five-byte array.
	 */
	private byte[] getJoinBytes(byte SrcCmd, byte Size, byte[] SrcData) {
		int len = SrcData.length;
		byte[] destData = new byte[len + 2];
		destData[0] = SrcCmd;
		destData[1] = Size;

		for (int i = 0; i < len; i++) {
			destData[i + 2] = SrcData[i];
		}
		return destData;
	}
	
	private byte[] getCmdJoinBytes(byte SrcCmd, byte Size, byte[] SrcData) {
		int len = SrcData.length;

		// header (command + size), data, and one trailing byte for the checksum
		int iLength = len + 2;
		iLength = iLength + 1;

		byte[] destData = new byte[iLength];
		destData[0] = SrcCmd;
		destData[1] = Size;
		
		for (int i = 0; i < len; i++) {
			destData[i + 2] = SrcData[i];
		}
		// Placeholder for the checksum, which the caller writes over afterwards.
		destData[iLength - 1] = 0;
		return destData;
	}
	
	public void showText(int row, int col, String showtext) {
		byte[] bText = getTextBytes(showtext);

		if (bText == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "showText","showText() bText null");
			return;
		}

		byte Row = Integer.valueOf(row).byteValue();
		byte Col = Integer.valueOf(col).byteValue();

		byte[] showTextInfo = getJoinBytes(Row, Col, bText);
		// The size byte is the text length plus 2, for row and column.
		byte[] byteCmd = getCmdJoinBytes((byte) 0x41, (byte) showTextInfo.length, showTextInfo);

		byte bSum = getCheckSum(byteCmd);
		byteCmd[byteCmd.length - 1] = bSum;
	}
	
	public void cleanScreen() {
		byte[] cmdBuffer = new byte[5];
		cmdBuffer[0] = 0x42;
		cmdBuffer[1] = 0x02;
		cmdBuffer[2] = 0x0B;
		cmdBuffer[3] = 0x0B;
		byte bSum = getCheckSum(cmdBuffer[0], cmdBuffer[1], cmdBuffer[2], cmdBuffer[3]);
		cmdBuffer[4] = bSum;
	}
	
	public void buzzerSound(int frequency, int beep, int pause, int number) {
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x45;
		cmdBuffer[1] = 0x04;
		// Casts keep only the low 8 bits, so 300 is sent as 44.
		cmdBuffer[2] = (byte) frequency;
		cmdBuffer[3] = (byte) beep;
		cmdBuffer[4] = (byte) pause;
		cmdBuffer[5] = (byte) number;
		byte bSum = getCheckSum(cmdBuffer[0], cmdBuffer[1], cmdBuffer[2], cmdBuffer[3], cmdBuffer[4], cmdBuffer[5]);
		cmdBuffer[6] = bSum;
	}
	
	public void openPaperMoneyAll() {
		if (m_WriteThread == null) {
			return;
		}
		
		// The status is set before sending, so it changes even when the frame is only queued.
		m_iStatusPaperMoney = 1;
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x46;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		
		// -1 means no route has been remembered yet, so both route bytes go out as 0xFF. Otherwise
		// the route is split high and low, e.g. 300 gives 0x01 0x2C. Routes above 65535 lose their
		// high bits.
		if (m_iOpenPaperData > -1) {
			byte bValue1 = Integer.valueOf(m_iOpenPaperData / 256).byteValue();
			byte bValue2 = Integer.valueOf(m_iOpenPaperData % 256).byteValue();
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		} else {
			byte bValue1 = -1;
			byte bValue2 = -1;
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		}
		byte bSum = getCheckSum(cmdBuffer[0],
				cmdBuffer[1],
				cmdBuffer[2],
				cmdBuffer[3],
				cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		// When the writer is busy, the frame goes to sendBusyMessage and m_currentSendMsg is left
		// unchanged. It is replaced only on a direct write. Value and trade number are carried
		// over from the previous message.
		if (m_WriteThread.isBusy()){
			sendBusyMessage(6, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(6, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(6, cmdBuffer);
		}
	}
	
	public void openPaperMoney(int route) {
		if (m_WriteThread == null) {
			return;
		}
		byte bValue1 = Integer.valueOf(route / 256).byteValue();
		byte bValue2 = Integer.valueOf(route % 256).byteValue();
		
		m_iStatusPaperMoney = 1;
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x46;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		cmdBuffer[3] = bValue1;
		cmdBuffer[4] = bValue2;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(6, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(6, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			// The route is remembered only when the frame is written at once. openPaperMoneyAll
			// then reuses the last route sent directly, not one that was queued.
			m_iOpenPaperData = route;
			writeData(6, cmdBuffer);
		}
	}
	
	public void closePaperMoneyAll() {
		if (m_WriteThread == null) {
			return;
		}
		m_iStatusPaperMoney = 0;
		
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x46;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(10, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(10, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(10, cmdBuffer);
		}
	}
	
	public void openCoinAll() {
		if (m_WriteThread == null) {
			return;
		}
		m_iStatusCoin = 1;
		
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x47;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		
		if (m_iOpenCoinData > -1) {
			byte bValue1 = Integer.valueOf(m_iOpenCoinData / 256).byteValue();
			byte bValue2 = Integer.valueOf(m_iOpenCoinData % 256).byteValue();
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		} else {
			byte bValue1 = -1;
			byte bValue2 = -1;
			cmdBuffer[3] = bValue1;
			cmdBuffer[4] = bValue2;
		}
		
		byte bSum = getCheckSum(cmdBuffer[0],
				cmdBuffer[1],
				cmdBuffer[2],
				cmdBuffer[3],
				cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(15, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(15, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(15, cmdBuffer);
		}
	}
	
	public void openCoinMoney(int route) {
		
		if (m_WriteThread == null) {
			return;
		}
		
		byte bValue1 = Integer.valueOf(route / 256).byteValue();
		byte bValue2 = Integer.valueOf(route % 256).byteValue();
		
		m_iStatusCoin = 1;
		
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x47;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x01;
		cmdBuffer[3] = bValue1;
		cmdBuffer[4] = bValue2;
		
		byte bSum = getCheckSum(cmdBuffer[0],
				cmdBuffer[1],
				cmdBuffer[2],
				cmdBuffer[3],
				cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(15, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(15, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			m_iOpenCoinData = route;
			writeData(15, cmdBuffer);
		}
	}

	public void closeCoinAll() {
		if (m_WriteThread == null) {
			return;
		}
		m_iStatusCoin = 0;
		byte[] cmdBuffer = new byte[6];
		cmdBuffer[0] = 0x47;
		cmdBuffer[1] = 0x03;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4]);
		cmdBuffer[5] = bSum;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(20, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(20, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(20, cmdBuffer);
		}
	}
	
	public void queryPaperMoney(){
		if (m_WriteThread == null) {
			return;
		}
		
		byte[] cmdBuffer = new byte[4];
		cmdBuffer[0] = 0x48;
		cmdBuffer[1] = 0x01;
		cmdBuffer[2] = 0x0C;
		cmdBuffer[3] = 0x55;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(25, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			// The pay-out check applies only on the direct path. When the writer is busy, the
			// query is still queued.
			if (isPayOuting()) {
				return;
			}
			m_currentSendMsg = getCurrentMessage(25, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(25, cmdBuffer);
		}
	}
	
	public void queryIcCard(){
		if (m_WriteThread == null) {
			return;
		}
		
		byte[] cmdBuffer = new byte[4];
		cmdBuffer[0] = 0x48;
		cmdBuffer[1] = 0x01;
		cmdBuffer[2] = 0x0D;
		cmdBuffer[3] = 0x56;

		if (m_WriteThread.isBusy()){
			sendBusyMessage(24, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			if (isPayOuting()) {
				return;
			}
			m_currentSendMsg = getCurrentMessage(24, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(24, cmdBuffer);
		}
	}
	
	private void queryCoin(){
		if (m_WriteThread == null) {
			return;
		}
		byte[] cmdBuffer = new byte[4];
		cmdBuffer[0] = 0x49;
		cmdBuffer[1] = 0x01;
		cmdBuffer[2] = 0x0C;
		cmdBuffer[3] = 0x56;
		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(26, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			if (isPayOuting()) {
				return;
			}
			m_currentSendMsg = getCurrentMessage(26, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(26, cmdBuffer);
		}
	}
	
	/**
	 * A card transaction counts as in progress when any counter is above its idle value or a
	 * payment is waiting. The counters start at -1 and the resend count at 0.
	 */
	private boolean isCardPay(){
		if (m_iReSendStopPayCount>0) {
			return true;
		}
		
		if (m_iCardPayShipCount>0) {
			return true;
		}
		
		if (m_iCardUploadCount>0) {
			return true;
		}
		
		if (m_iSendCardDataCount>0) {
			return true;
		}
		
		if (m_iPayOutCount>0) {
			return true;
		}
		
		if (m_bIsCardPayWaiting) {
			return true;
		}
		
		return false;
	}
	
	public void reqCardPay(int slotNo, String price){
		// Cleared first so every early return leaves it false. It is set again only once the
		// request is accepted below.
		m_bCardPayReqed = false;
		// Once the reader has been reported missing more than once, card requests are ignored.
		if (m_iCardDeviceNotExistCount>1) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","soltNo: "+slotNo+"price: "+price+" m_bCardDeviceExist: "+m_bCardDeviceExist);
		
		// The reader is not known to be present, so it is queried instead, and this request is
		// dropped.
		if(!m_bCardDeviceExist){
			queryIcCard();
			return;
		}
		
		if (m_WriteThread == null) {
			return;
		}
		
		//判空
		if(price==null||price.length()<1){
			return;
		}
		
		// Card ship records are still pending, so the request is refused with 58.
		if(m_MdbCardShipInfoList!=null&&m_MdbCardShipInfoList.size()>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","CMD_UPLOADING_CARD_PAY");
			sendData(true, 58,-1,-1,null);
			return;
		}
		
		if(m_iReSendStopPayCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iReSendStopPayCount: "+m_iReSendStopPayCount);
			sendData(true, 62,-1,-1,null);
			return;
		}
		
		if(m_iCardPayShipCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iCardPayShipCount: "+m_iCardPayShipCount);
			sendData(true, 58,-1,-1,null);
		}
		
		if(m_iCardUploadCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iCardUploadCount: "+m_iCardUploadCount);
			sendData(true, 58,-1,-1,null);
		}
		
		if(m_iPayOutCount>0){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_iPayOutCount: "+m_iPayOutCount);
			sendData(true, 64,-1,-1,null);
			return;
		}
		
		// While an earlier card request is still inside its timeout, only a repeat for the same
		// slot with no resend yet (count 0) goes through and rebuilds the frame. Any other request
		// is answered with 65 and dropped. Math.abs keeps a clock step backwards from reading as a
		// long wait.
		if(m_bIsCardPayWaiting&&Math.abs(System.currentTimeMillis()-m_lCardPayCurrentTime)<m_lCardPayOutTime){
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqCardPay","return m_bIsCardPayWaiting: "+m_bIsCardPayWaiting+" m_iSendCardDataCount: "+m_iSendCardDataCount+" m_iSlotNoPay: "+m_iSlotNoPay);
			if(m_iSendCardDataCount==0&&m_iSlotNoPay==slotNo){
				
			}else{
				sendData(true, 65,-1,-1,null);
				return;
			}
			
		}
		
		m_iSlotNoPay = slotNo;
		m_bCardPayReqed = true;
		
		m_lCardPayCurrentTime = System.currentTimeMillis();
		m_bIsCardPayWaiting = true;
		
		// price scaled to the card's smallest unit
		BigDecimal multiCard = null;
		BigDecimal Amount = new BigDecimal(price);
		multiCard = Amount.multiply(new BigDecimal(String.valueOf(getCardDec())));
		// intValue drops any fraction, and only the low 16 bits go out. For a factor of 100, "1.5"
		// gives 150, sent as 0x00 0x96. A price that BigDecimal cannot parse throws
		// NumberFormatException here, since only null and empty were rejected above.
		int iValue = multiCard.intValue();
		byte bValue1 = (byte)(iValue >> 8);
		byte bValue2 = (byte)(iValue >> 0);
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x4D;
		cmdBuffer[1] = 0x04;
		cmdBuffer[2] = bValue1;
		cmdBuffer[3] = bValue2;
		cmdBuffer[4] = 0x01;
		// Only the low byte of the slot number is sent.
		cmdBuffer[5] = Integer.valueOf(m_iSlotNoPay).byteValue();
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4],cmdBuffer[5]);
		cmdBuffer[6] = bSum;

		// Recorded before the busy check, so slot, amount and timing hold whether the frame is
		// written now or queued.
		m_lSendCardDataTime = System.currentTimeMillis();
		m_iSendCardDataCount = 0;
		m_iReqCardSlotNo = slotNo;
		m_strCardPayAmount = price;
		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(46, slotNo, 30, 3000, m_strCardPayAmount, m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(46, slotNo, 30, 30000, m_strCardPayAmount, m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(46, cmdBuffer);
		}
	}
	
	/**
	 * Re-sends an already built card-pay message and makes it the current one.
	 */
	private void cardPay(MsgToSend msg){
		m_currentSendMsg = msg;
		writeData(46, msg.getDataBytes());
	}

	public void reqStopCardPay(){
		if (m_WriteThread == null) {
			return;
		}
		if (m_iCardDeviceNotExistCount>1) {
			return;
		}
		if (!m_bIsCardPayWaiting) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqStopCardPay","return m_bIsCardPayWaiting: "+m_bIsCardPayWaiting);
			return;
		}
		// While still inside the card timeout, no stop frame is sent. 66 goes out now and 68 after
		// a delay equal to the time already elapsed.
		long timer = Math.abs(System.currentTimeMillis()-m_lCardPayCurrentTime);
		if (timer<m_lCardPayOutTime) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqStopCardPay","return m_bIsCardPayWaiting: "+m_bIsCardPayWaiting);
			
			sendData(true, 66,-1,-1,null);
			
			sendDataDelay(false, 68, -1, -1, timer, null);
			return;
		}
		
		// Each new stop restarts the resend budget used by reqReStopCardPay.
		m_iReSendStopPayCount = 0;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "reqStopCardPay","CMD_STOP_CARD_PAY");
		
		// The stop frame is the card-pay frame with amount 0 and slot 0.
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x4D;
		cmdBuffer[1] = 0x04;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x01;
		cmdBuffer[5] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4],cmdBuffer[5]);
		cmdBuffer[6] = bSum;
		
		m_lSendCardDataTime = System.currentTimeMillis();
		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(47, -1, 200, 10000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(47, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(47, cmdBuffer);
		}

	}
	
	public void reqReStopCardPay(){
		if (m_WriteThread == null) {
			return;
		}
		
		// The count goes from 0 to 4, so each reqStopCardPay allows at most four resends.
		if (m_iReSendStopPayCount>3) {
			return;
		}
		
		m_iReSendStopPayCount++;
		byte[] cmdBuffer = new byte[7];
		cmdBuffer[0] = 0x4D;
		cmdBuffer[1] = 0x04;
		cmdBuffer[2] = 0x00;
		cmdBuffer[3] = 0x00;
		cmdBuffer[4] = 0x01;
		cmdBuffer[5] = 0x00;
		byte bSum = getCheckSum(cmdBuffer[0],cmdBuffer[1],cmdBuffer[2],cmdBuffer[3],cmdBuffer[4],cmdBuffer[5]);
		cmdBuffer[6] = bSum;

		
		if (m_WriteThread.isBusy()){
			sendBusyMessage(47, -1, 200, 10000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
		}else{
			m_currentSendMsg = getCurrentMessage(47, -1, 30, 30000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), cmdBuffer);
			writeData(47, cmdBuffer);
		}

	}
	
	public void upLoadMoneyToCard(int slotNo, String amount, String tradeNo){
		if (m_iCardDeviceNotExistCount>1) {
			return;
		}
		if(m_MdbCashTradeInfoList==null){
			m_MdbCashTradeInfoList = new CopyOnWriteArrayList<MdbTradeInfo>();
		}
		
		// The trade is queued before the first send, so the loop can re-send it if needed.
		m_MdbCashTradeInfoList.add(new MdbTradeInfo(slotNo, amount, tradeNo));
		
		sendMoneyToCard(slotNo, amount, tradeNo);
		
		if(m_SendHandler!=null){
			// The pending 53 is removed first, so only one is outstanding. The first retry comes
			// after 2 s.
			m_SendHandler.removeMessages(53);
			m_SendHandler.sendEmptyMessageDelayed(53, 2000);
		}
		
	}
	
	public void upLoadMoneyToCardLoop(){
			if(m_MdbCashTradeInfoList==null){
				return;
			}
			
			if(m_MdbCashTradeInfoList.size()<1){
				return;
			}else{
					// Only the head entry is sent, and it stays in the list here. While the list
					// is non-empty and a handler is set, message 53 is re-armed every 10 s.
					// Entries with slot 0 or below are not sent but still re-arm it.
					MdbTradeInfo tradeInfo = m_MdbCashTradeInfoList.get(0);
					if(tradeInfo!=null){
						int iSlotNo = tradeInfo.getSlotNo();
						if(iSlotNo>0){
							sendMoneyToCard(tradeInfo.getSlotNo(), tradeInfo.getAmount(), tradeInfo.getTradeNo());
						}
		
					}
					
					if(m_SendHandler!=null){
						m_SendHandler.removeMessages(53);
						m_SendHandler.sendEmptyMessageDelayed(53, 10000);
					}
			
				}

	}
	
	
}
