package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Every command is a six-byte frame of three pairs: board group, command code, data. The second
 * byte of each pair is 255 minus the first, so each pair sums to 0xFF. Fields are volatile so a
 * write made on one thread is visible to others without locking.
 */
public class DriveControlLiftZjqh
{
	private WriteThread m_WriteThread = null;
	private volatile boolean m_bHaveSlotInfo = false;
	private volatile boolean m_bQueryingAllSlotNo = false;
	private volatile boolean m_bHaveTemp = false;
	private volatile boolean m_bHaveHumidity = false;

	private volatile int m_iCmdType = -1;
	private volatile int m_iNextCmd=-1;

	private volatile int m_iTempMachineIndex = 0;
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;
	private volatile int m_iReqTempCount = -1;
	private volatile int m_iReqTempCountSpring = -1;
	
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;

	public void setDoubleSlotno(int iSeriType, int iSlotNoA,int iSlotNoB, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(iSeriType, 764,iSlotNoA,iSlotNoB,20,false,iBoardGrp,
					2000L,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(iSeriType, 764,iSlotNoA,iSlotNoB,20,
				false,iBoardGrp,2000L,m_currentSendMsg.getPayMethod());
		
		m_iCmdType = 764;
		// The board-group complement holds for any signed byte value. Board 1 gives 254, stored as
		// 0xFE. Board 0x80 (-128) gives 383, which casts to 0x7F, and 0x80 + 0x7F = 0xFF.
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCA,(byte) 0x35,0,0};
		// Only slot B goes on the wire. Slot A is carried only in the message record built above.
		bSendBuffer[4] = Integer.valueOf(iSlotNoB).byteValue();
		bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
		writeData(764, bSendBuffer);
	}

	public void setAllSlotnoSingle(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,765,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,765,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 765;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCB,(byte) 0x34,(byte)0x55,(byte) 0xAA};
		writeData(765, bSendBuffer);
	}

	private void setTempControl(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		// Internal chain steps drop silently when the writer is busy. Unlike the public commands,
		// they send no busy message.
		if(m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempControl", "setTempControl() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_iCmdType = 770;
		// Command 0xCC with data 0x01/0xFE turns temperature control on. setTempControlClose sends
		// the same code with 0x00/0xFF.
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCC,(byte) 0x33,0x01,-2};
		writeData(770, bSendBuffer);
	}

	public void setTempControlClose(int iSeriType, byte iBoardGrp) {
		if(!isHasSeriport(iSeriType))
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,782,
					40,-1,false,iBoardGrp,5000L);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempControlClose", "setTempControlClose() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,782,
				40,-1,false,iBoardGrp,5000L);
		m_iCmdType = 782;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCC,(byte) 0x33,0x00,-1};
		writeData(782, bSendBuffer);
	}

	public void setCoolOpen(int iSeriType, byte iBoardGrp, int needTemp) {
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setCoolOpen", "setCoolOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		if(!isHasSeriport(iSeriType))
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,793,
					40,needTemp,false,iBoardGrp,5000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setCoolOpen", "setCoolOpen in () "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,793,
				40,needTemp,false,iBoardGrp,5000L);
		m_iCmdType = 793;
		// The cooling sequence is carried by these numbers. 793 sends the setpoint, and m_iNextCmd
		// points to 770. setTempCoolControlOpen then sends 770 with m_iNextCmd at 771, and setCool
		// sends 771.
		m_iNextCmd		= 770;

		// The setpoint frame is written under command type 793, not 773. Its reply is therefore
		// tied to the cooling sequence rather than to a plain setTemp.
		setControlTemp(needTemp,793, iBoardGrp);
		
		return;
	}

	private void setTempCoolControlOpen(int iSeriType, byte iBoardGrp, int needTemp) {
		if(m_WriteThread == null)
			return;
		
		
		if(!isCanSet())
			return;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempCoolControlOpen", "setTempCoolControlOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,770,
				20,needTemp,false,iBoardGrp,2000L);
		
		// m_iCmdType is not set here; setTempControl sets it to 770 itself.
		m_iNextCmd = 771;
		
		setTempControl(iSeriType, iBoardGrp);
		

	}

	private void setCool(int iSeriType, byte iBoardGrp) {
		if(m_WriteThread == null)
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setCool", "setCool() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_iCmdType = 771;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCD,(byte) 0x32,0x01,-2};
		writeData(771, bSendBuffer);
	}

	public void setHeatOpen(int iSeriType, byte iBoardGrp, int needTemp) {

		if(!isHasSeriport(iSeriType))
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,794,
					40,needTemp,false,iBoardGrp,5000L);
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setHeatOpen", "setHeatOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,794,
				40,needTemp,false,iBoardGrp,5000L);
		
		m_iCmdType		= 794;
		// This is the heating counterpart of setCoolOpen: 794, then 770 with m_iNextCmd at 772,
		// then setHeat sends 772.
		m_iNextCmd		= 770;
		
		setControlTemp(needTemp,794, iBoardGrp);
		
		return;
	}

	private void setTempHeatControlOpen(int iSeriType, byte iBoardGrp, int needTemp) {
		if(m_WriteThread == null)
			return;
		
		if(!isCanSet())
			return;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempHeatControlOpen", "setTempHeatControlOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,770,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType		= 770;
		m_iNextCmd		= 772;
		
		setTempControl(iSeriType, iBoardGrp);
	}
	 
	private void setHeat(int iSeriType, byte iBoardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(!isCanSet())
			return;
		
		if(m_WriteThread.isBusy()) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setHeat", "setHeat() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_iCmdType = 772;
        byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCD,(byte) 0x32,0x00,-1};
        writeData(772, bSendBuffer);


	}

	public void setTemp(int iTemp, int iSeriType, byte iBoardGrp) {
		if(iTemp < -20)
			return;
		
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,773,
					20,iTemp,false,iBoardGrp,2000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTemp", "setTemp() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,773,
				20,iTemp,false,iBoardGrp,2000L);
		
		m_iCmdType = 773;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCE,(byte) 0x31,0,0};
		// The temperature is cut to its low 8 bits. For -5 the data byte is 0xFB and 255 - (-5) =
		// 260 casts to 0x04, giving 0xFB + 0x04 = 0xFF. For 25 the pair is 0x19/0xE6.
		bSendBuffer[4] = Integer.valueOf(iTemp).byteValue();
		bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
		writeData(773, bSendBuffer);
	}

	/**
	 * This sends the same 0xCE setpoint frame as setTemp but under the caller's command type. It
	 * does not touch m_iCmdType or m_currentSendMsg, so the caller must set both first. Values
	 * below -20 are ignored.
	 */
	private void setControlTemp(int iTemp, int cmdType,byte iBoardGrp) {
		if(iTemp < -20)
			return;
		
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			return;
		}
		
TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setControlTemp", "setControlTemp() "+"temp: "+iTemp+" cmdType: "+cmdType+" boardGrp: "+iBoardGrp);
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCE,(byte) 0x31,0,0};
		bSendBuffer[4] = Integer.valueOf(iTemp).byteValue();
		bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
        writeData(cmdType, bSendBuffer);
	}



	public void setGlassHeatEnable(boolean enable, int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,774,
					20,-1,enable,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,774,
				20,-1,enable,iBoardGrp,2000L);
		
		m_iCmdType = 774;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xD4,(byte) 0x2B,0x00,-1};
		// The default data pair 0x00/0xFF means off. Enabling replaces both bytes so the pair
		// still sums to 0xFF.
		if(enable) {
			bSendBuffer[4] = 0x01;
			bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
		}
		writeData(774, bSendBuffer);
	}

	public void reqReadTempSpring(int iSeriType, byte iBoardGrp) {
		
		if(!isHasSeriport(iSeriType))
			return;
		
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,783,
					20,-1,false,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,783,
				20,-1,false,iBoardGrp,2000L);
		
		m_iReqTempCountSpring++;

		m_iCmdType = 783;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDC,(byte) 0x23,(byte)0x55,(byte) 0xAA};
		writeData(783, bSendBuffer);



	}

	private void readTempSpring(MsgToSend sendMsg) {
		if(sendMsg == null)
			return;
		
		if(!isCanSet())
			return;
		
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			return;
		}
		
		m_iReqTempCountSpring++;
		
		// The caller's message object becomes the current record, and its board group addresses
		// the frame.
		this.m_currentSendMsg = sendMsg;
		m_iCmdType = 783;
		byte[] bSendBuffer = {sendMsg.getBoardGrp(),(byte) (255-sendMsg.getBoardGrp()),(byte) 0xDC,(byte) 0x23,(byte)0x55,(byte) 0xAA};
		writeData(783, bSendBuffer);
	}

	public void reqReadTempLoop(int iSeriType, int iBoardGrp, int iTempMachineIndex, int iIndex) {
		if(m_ReceiveHandler == null) {
			return;
		}

		// Indexes above 50 return before rescheduling, so the polling loop stops there.
		if(iIndex > 50)
			return;

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 790;
		// arg1 is the polling delay in units of 10 seconds
		if(m_bHaveTemp || m_bHaveHumidity) {
			msg.arg1 = 1;
		}else if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
			msg.arg1 = iIndex + 1;
		}else {
			msg.arg1 = 2;
		}

		// This keeps a negative index from producing a zero or negative delay.
		if(msg.arg1 < 1) {
			msg.arg1 = 1;
		}

		// Only one pending 790 message is kept. The next poll is queued before the busy and
		// isCanSet checks, so a skipped read is retried on the next tick.
		m_ReceiveHandler.removeMessages(790);
		m_ReceiveHandler.sendMessageDelayed(msg, msg.arg1 * 10000);

		// A read is skipped while a frame is in flight or a message has not finished.
		if(m_WriteThread.isBusyOrNotFinishOneMsg())
			return;

		if(!isCanSet())
			return;

		// The target is stored even when the read below is not sent.
		m_iSeriTypeTemp			= iSeriType;
		m_iBoardGrpTemp			= iBoardGrp;
		m_iTempMachineIndex		= iTempMachineIndex;

		// No temperature read is sent while all slot numbers are being queried.
		if(!m_bQueryingAllSlotNo) {
			reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
			m_iReqTempCount			= -1;
			m_iReqTempCountSpring	= -1;
		}
	}

	public void setLightOpen(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,776,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,776,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 776;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDD,(byte) 0x22,(byte)0xAA,(byte) 0x55};
		writeData(776, bSendBuffer);
	}

	public void setLightClose(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,777,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,777,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 777;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDD,(byte) 0x22,(byte)0x55,(byte) 0xAA};
		writeData(777, bSendBuffer);
	}

	public void setBuzzerOpen(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,778,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,778,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 778;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDE,(byte) 0x21,(byte)0xAA,(byte) 0x55};
		writeData(778, bSendBuffer);
	}

	public void setBuzzerClose(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,779,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,779,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 779;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDE,(byte) 0x21,(byte)0x55,(byte) 0xAA};
		writeData(779, bSendBuffer);
	}

	private void reqReadDoorStatus(int iSeriType, byte iBoardGrp,int iSendCount) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			return;
		}
		
		
		// The caller chooses the send count here, with a 500 ms timeout. The public overload
		// records 10 sends and 1000 ms.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,780,
				iSendCount,-1,false,iBoardGrp,500L);
		
		m_iCmdType = 780;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDF,(byte) 0x20,(byte)0x55,(byte) 0xAA};
		writeData(780, bSendBuffer);
	}


	public void reqReadDoorStatus(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,780,
					20,-1,-1,iBoardGrp,1000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,780,
				10,-1,false,iBoardGrp,1000L);
		
		m_iCmdType = 780;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDF,(byte) 0x20,(byte)0x55,(byte) 0xAA};
		writeData(780, bSendBuffer);
	}

}
