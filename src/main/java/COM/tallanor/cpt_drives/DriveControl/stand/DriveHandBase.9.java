package com.tallanor.cpt_drives.DriveControl.stand;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Common reply handling for the drive boards: replies are turned into messages for the vend side,
 * and the empty hooks below are the points where a subclass adds board-specific behaviour.
 */
public class DriveHandBase implements DriveBase {

	//销售状态
	public volatile int m_iShipStatus = -1;
	//测试出货状态
	public volatile int m_iShipStatusTest = -1;
	//主板类型
	public volatile int m_iMachieType = -1;
	//售货机门存储变量
	public volatile boolean m_bDoorOpen = false;

	protected volatile boolean m_bHaveReqSlotInfo = false;

	public volatile int m_iTempMachineIndex = 0;
	public volatile String m_strTemp1 = null;
	private volatile String m_strTemp2 = null;
	private volatile String m_strTemp3 = null;

	public WriteThread m_WriteThread = null;

	private Handler m_orgHandler = null;
	private boolean m_isMutiCab = false;

	/**
	 * Parses the per-slot bits in strVersion and reports every slot:
	 * type 1 and 2 report whether the slot exists, type 3 reports its goods status.
	 * */
	public void OnHandCmd86(MsgToSend msg, int iAddr, int iParamNum, int iValue, int iDoorStatus,int iType, String strVersion) {

		Boolean bTestGoods = true;
		Boolean bLiftGoods = false;

		// A nonzero iValue skips slot parsing, but the 2513 report and the busy release below
		// still run.
		if( 0x00==iValue ){
			if(iType == 0x01){
				// strVersion must hold at least 40 hex chars (20 bytes), or substring throws. Each
				// bit is one slot, e.g. byte 2, bit 3 gives slot 2*8+3+1 = 20.
				for(int i=0;i<20;i++){
					final int hexs = Integer.parseInt(strVersion.substring(i * 2, i * 2 + 2),16);
					for(int j=0;j<8 ;j++){

						final boolean iHaveGoods = TcnUtility.isNBitOne(hexs, j);
						final int slot = i * 8 + j + 1;

						// Slots 1..159 go out with the lift flag false and slot 160 with the test
						// flag true. A set bit sends 0, a clear bit sends 255.
						if(slot<160){
							if(iHaveGoods){
								sendMessage(0,slot,0,bLiftGoods );
							}else {
								sendMessage( 0,slot,255,bLiftGoods );
							}
						}else if(slot==160){

							if( iHaveGoods ){
								sendMessage(0,slot,0,bTestGoods );
							}else {
								sendMessage( 0,slot,255,bTestGoods );
							}
						}
					}
				}
			}else
			if(iType == 0x02){
				// Two bits per slot here, so 20 bytes cover slots 1..80, e.g. byte 5, j=6 gives
				// slot 5*4+3+1 = 24.
				for(int i=0;i<20;i++){
					final int hexs = Integer.parseInt(strVersion.substring(i * 2, i * 2 + 2),16);
					for(int j=0;j<8 ;j+=2){
						final int iHaveGoods = TcnUtility.getNBitTwo(hexs, j);
						final int slot = i * 4 + j / 2 + 1;

						logx("commondAnalyse", "CMD_QUERY_SLOTNO_EXISTS slotNo: "+ slot + " isSlotNoIsExist: "+iHaveGoods);
						if(slot<160){
							// Only the values 1 and 0 are reported; the two-bit values 2 and 3
							// send nothing for that slot.
							if(iHaveGoods==1){
								sendMessage( 0,slot,0,bLiftGoods );
							}else if(iHaveGoods==0){
								sendMessage( 0,slot,255,bLiftGoods );
							}
						}else if(slot==160){
							if( iHaveGoods==1 ){
								sendMessage( 0,slot,0,bTestGoods );
							}else if(iHaveGoods==0){
								sendMessage( 0,slot,255,bTestGoods );
							}
						}
					}
				}
			}else
			if(iType == 0x03){
				for(int i=0;i<20;i++){
					final int hexs = Integer.parseInt(strVersion.substring(i * 2, i * 2 + 2),16);
					for(int j=0;j<8 ;j+=2){
						final int isHaveGoods = TcnUtility.getNBitTwo(hexs, j);
						final int slot = i * 4 + j / 2 + 1;

						logx("commondAnalyse", "CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: "+ slot + " isSlotNoHaveGoodsStatus: "+isHaveGoods);
						// Only goods status 0 or 1 is forwarded as 2598; any other two-bit value
						// is dropped.
						if(slot<160){
							if(isHaveGoods==0){
								sendMessage( 2598,slot,isHaveGoods,bLiftGoods );
							}else if(isHaveGoods==1){
								sendMessage( 2598,slot,isHaveGoods,bLiftGoods );
							}
						}else if(slot==160){
							if( isHaveGoods==0 ){
								sendMessage( 2598,slot,isHaveGoods,bTestGoods );
							}else if(isHaveGoods==1){
								sendMessage( 2598,slot,isHaveGoods,bTestGoods );
							}
						}
					}
				}
			}else{
				OnHandCmd86Other( iAddr, iParamNum, iValue, iDoorStatus, iType, strVersion );
			}
		}

		// Set for types 1 and 2 even when iValue is nonzero.
		if(iType == 0x01 || iType == 0x02 ){
			m_bHaveReqSlotInfo = true;
		}
		
		sendMessage( 2513,iType,iValue,strVersion );

		// This frees the write thread for the next command and must stay on every path.
		m_WriteThread.setBusy( false );
	}

	/**
	 * Reads the two temperatures and the door bit from the reply of address 220.
	 * */
	public void OnQueryParamsTempDoor(MsgToSend msg, int iCmdType, int iAddr, int iParamNum, String strParamValues, String strData) {

		// strParamValues needs at least 8 hex chars. Chars 2-4 hold the door byte, 4-6 the first
		// temperature and 6-8 the second.
		if( 220==iAddr ){
			short iTempFirst = TcnUtility.hex2StringToDecimal(strParamValues.substring(4, 6));
			short iTempSecond = TcnUtility.hex2StringToDecimal(strParamValues.substring(6, 8));

			// -10 and readings of 100 or more show as "--". A reading of 100 or more is only
			// reported for cabinet index 0.
			if( iTempFirst<100 ){
				if( iTempFirst!=-10 ){
					sendMessage( 26, m_iTempMachineIndex, iTempFirst, String.valueOf(iTempFirst) );
				}else {
					sendMessage( 26, m_iTempMachineIndex, iTempFirst, "--" );
				}
			}else if( m_iTempMachineIndex==0 ){
				sendMessage( 26, m_iTempMachineIndex, iTempFirst, "--" );
			}

			// The second reading goes to the next cabinet index, and only when it is below 100 and
			// not zero.
			if( iTempSecond<100 && iTempSecond!=0 ){
				sendMessage( 26, m_iTempMachineIndex+1, iTempSecond, String.valueOf(iTempSecond) );
			}

			// odd value of the second byte means the door is open
			if( m_iTempMachineIndex==0 ){
				// A message is sent only when the door state changes, so repeated polls with the
				// same state send nothing.
				if( 1==Integer.parseInt(strParamValues.substring(2, 4),16)%2 ){
					if( !m_bDoorOpen ){
						m_bDoorOpen = true;
						sendMessage( 31, 1, 1, null );
					}
				}else if( m_bDoorOpen ){
					m_bDoorOpen = false;
					sendMessage( 31, 0, 1, null );
				}
			}
		}
	}

	public void OnQueryParams(MsgToSend msg, int iCmdType, int iAddr, int iParamNum, String strParamValues, String strData) {

		// Type 26 replies carry temperature and door data and are not reported as 2511.
		if( 26!=iCmdType ){
			logx("commondAnalyse", "83 iAddr: "+iAddr+" paramValues: "+strParamValues+" iParamNum: "+iParamNum+" m_iTempMachineIndex: "+m_iTempMachineIndex);
			if( iParamNum==1 ){
				// With a single parameter the whole value string is parsed as hex, so it must fit
				// in an int.
				sendMessage( 2511, iAddr, Integer.parseInt(strParamValues,16), strParamValues );
			}else if( iParamNum==2 && TcnShareUseData.getInstance().isNowBanliJi() ){
				sendMessage( 2511, iAddr, -1, strParamValues );
			}
		}

		// The busy flag is cleared before the temperature and door parsing, so the next command
		// can go out even if that parsing throws.
		m_WriteThread.setBusy( false );

		OnQueryParamsTempDoor( msg, iCmdType, iAddr, iParamNum, strParamValues, strData );
	}

	public void sendNoDataCmd(int iCmdType, int iExtrData, MsgToSend msg ){
		TcnLog.getInstance().LoggerDebug("ComponentDrives","DriveHandBase","sendNoDataCmd"," cmdType: "+iCmdType+" arg2: "+iExtrData);
		if( 170==iCmdType ){
			setUpdating( false );
		}else if( 120==iCmdType ){
			// Types 120 and 4 set the sale ship status to 2, while 121 and 16 set the test status.
			// Only 120 also passes the slot on with status 3.
			m_iShipStatus = 2;
			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);
			handShipData( m_iMachieType,msg.getSlotNo(),3,msg);
		}else if( 4==iCmdType ){
			m_iShipStatus = 2;
			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);
		}else if( 121==iCmdType ){
			m_iShipStatusTest = 2;
			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);
		}else if( 16==iCmdType ){

			m_iShipStatusTest = 2;

			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);

		}else {
			receviceDataOverTimeOther(iCmdType,iExtrData,msg);
		}

	}

	protected void logx(String strTag, String strMsg) {
		TcnLog.getInstance().LoggerDebug("ComponentDrives","DriveHandBase",strTag,strMsg);
	}

	/**
	 * For machine type 0, case numbers up to 80 are shifted by 120 with goods 0x55 (e.g. 5 becomes
	 * 125). Cases 201 and 202 keep the case and get goods 321 or 322.
	 */
	private int[] getDriveData(final int iMachineType, final int iCaseNo, final int iGoodsNo){

		int iReturnCaseNo = iCaseNo;
		int iReturnGoodsNo = iGoodsNo;

		if( 0 == iMachineType ){

			if( iCaseNo<=80 ){
				iReturnCaseNo = iCaseNo + 120;
				iReturnGoodsNo = 0x55;
			}else if(iCaseNo==201 || iCaseNo==202){
				iReturnGoodsNo = iCaseNo + 120;
			}
		}

		return new int[]{ iReturnCaseNo, iReturnGoodsNo };
	}

	/**
	 * Codes 1..6 pass through unchanged and anything else becomes -1.
	 */
	private int getStatusStand(int iPara){
				
		int iReturnValue = -1;
		
		switch (iPara) {
		case 1:
			iReturnValue = 1;
			break;			
		case 2:
			iReturnValue = 2;
			break;
		case 3:
			iReturnValue = 3;
			break;
		case 4:
			iReturnValue = 4;
			break;	
		case 5:
			iReturnValue = 5;
			break;	
		case 6:
			iReturnValue = 6;
			break;	
		default:
			break;
		}
		return iReturnValue;
	}	

	/**
	 * Only 0 and 1 pass through and anything else becomes -1.
	 */
	private int getStatusStartEndStand(int iPara) {
		
		int iReturnValue = -1;
		
		switch (iPara) {
		case 0:
			iReturnValue = 0;
			break;
		case 1:
			iReturnValue = 1;
			break;
		default:
			break;
		}
		
		return iReturnValue;
	}	

	protected void OnActionFinish(int iCmdType, int arg1, int arg2, int iErrCode) {

	}

	public void OnCommunicationHandlerOther(int what, int arg1, int arg2, Object obj) {

	}

	public void OnHandCmd86Other(int iAddr, int iParamNum, int iValue, int iDoorStatus, int iType, String strVersion) {

	}

	public void OnHandleBusyMsg(final MsgToSend msg) {

	}
	public void OnHandleTimeOutBusyMsg(final MsgToSend msg) {

	}

	protected void OnQueryGoodsToShip(MsgToSend msg, int arg1, int arg2) {

	}

	public void OnQueryStatusToDoOther(int arg1,int arg2,int iDrivererrCode) {

	}

	public boolean isCanContinueShip(final int iDrivererrCode){
		// Zero or any negative code lets shipping continue.
		return ((iDrivererrCode <= 0x00)?true : false);
	}
	public boolean isLockSlotNoErrCode(final int iDriverErrCode){
		return ((iDriverErrCode == 0x50)?true : false);
	}

	protected void receviceDataOverTimeOther(int arg1,int arg2,MsgToSend msg) {

	}
	
	public void sendReadGoodsStatusToSelect(){

	}
	
	public void sendReadGoodsStatusToSelect(MsgToSend msg){

	}

	public void sendReadGoodsStatusToShip(){

	}
	
	public void sendReadGoodsStatusToShip(MsgToSend msg){

	}	

	public boolean showLog(int code,int arg1,String text){
		return true;
	}

	/**
	 * Maps the internal message codes to vend-side codes. Codes not listed go to
	 * OnCommunicationHandlerOther.
	 */
	private class CommunicationHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:{
				// obj must be a Boolean here; a null obj throws on unboxing.
				boolean bValue = (Boolean) msg.obj;
				if( m_isMutiCab ){
					sendMessageData( m_orgHandler, 3630, msg.arg1, msg.arg2, bValue );
				}else if( bValue ){
					sendMessageToVendHandle( 144, msg.arg1, msg.arg2, true );
				}else {
					sendMessageToVendHandle( 144, msg.arg1, msg.arg2, false );
				}
			}
				break;

			case 14:{
				MsgToSend msgToSend = (MsgToSend) msg.obj;
				if( msgToSend!=null && msgToSend.getBValue() ){
					msgToSend.setBoardType(51);
					// arg1 is inverted: 0 is sent as 1 and anything else as 0.
					if( msg.arg1==0 ){
						sendMessageToVendHandle( 185, msg.arg2, 1, msgToSend );
					}else {
						sendMessageToVendHandle( 185, msg.arg2, 0, msgToSend );
					}
				}else if( msg.arg1==0 ){
					sendMessageToVendHandle( 150, msg.arg2, msgToSend.getErrCode(), msgToSend );
				}else if( 1==msg.arg1 ){
					sendMessageToVendHandle( 160, msg.arg2, msgToSend.getErrCode(), msgToSend );
				}
			}
				break;

			case 26:{
				// keep the last temperature of every cabinet and report them joined by "|"
				StringBuffer buffer = new StringBuffer();
				// Indexes above 2 overwrite the first cabinet's value. Each value is kept until
				// the same index reports again.
				if( msg.arg1==0 ){
					m_strTemp1 = (String) msg.obj;
				}else if( 1==msg.arg1 ){
					m_strTemp2 = (String) msg.obj;
				}else if( 2==msg.arg1 ){
					m_strTemp3 = (String) msg.obj;
				}else {
					m_strTemp1 = (String) msg.obj;
				}
				if( !TextUtils.isEmpty(m_strTemp1) ){
					buffer.append(m_strTemp1);
				}
				// Empty values are left out, so the values "5", "" and "8" give "5|8", while an
				// empty first value gives a leading "|".
				if( !TextUtils.isEmpty(m_strTemp2) ){
					buffer.append("|");
					buffer.append(m_strTemp2);
				}
				if( !TextUtils.isEmpty(m_strTemp3) ){
					buffer.append("|");
					buffer.append(m_strTemp3);
				}
				sendMessageToVendHandle( 147, msg.arg1, msg.arg2, buffer.toString() );
				sendMessageToVendHandle( 228, msg.arg1, msg.arg2, (String) msg.obj );
			}
				break;

			case 31:
				// arg1 is inverted here, so an open door (arg1 1 from the door check) is sent as
				// 0.
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 240, 1, msg.arg2, null );
				}else {
					sendMessageToVendHandle( 240, 0, msg.arg2, null );
				}
				break;

			case 84:
				sendNoDataCmd( msg.arg1, msg.arg2, (MsgToSend) msg.obj );
				break;

			case 100:
				sendMessageToVendHandle( 1200, getStatusStartEndStand(msg.arg1), msg.arg2, ((MsgToSend) msg.obj).getErrCode() );
				break;

			case 105:
				sendQueryMachineInfo( msg.arg1, (byte) msg.arg2 );
				break;

			case 2505:{
				logx( "DriveHandBase", "TcnDriveCmdType.CMD_QUERY_STATUS--->:  "+getStatusStand(msg.arg1) );
				MsgToSend msgToSend = (MsgToSend) msg.obj;
				sendMessageToVendHandle( 612, getStatusStand(msg.arg1), msg.arg2, msgToSend.getSlotNo() );
			}
				break;

			case 2511:
				sendMessageToVendHandle( 271, msg.arg1, msg.arg2, msg.obj );
				break;

			case 2512:
				sendMessageToVendHandle( 281, msg.arg1, 0, msg.arg2 );
				break;

			case 2513:
				sendMessageToVendHandle( 1085, msg.arg1, msg.arg2, (String) msg.obj );
				break;

			case 2516:
				reqQueryRealStatusDelay();
				break;

			case 2519:
				logx( "CMD_CLEAN_FAULTS", "\u6e05\u9664\u6545\u969c01 --- > " );
				sendMessageToVendHandle( 269, getStatusStand(msg.arg1), msg.arg2, 51 );
				break;

			case 2520:{
				GroupInfo info = BoardGroupControl.getInstance().getGroupInfoNextHave(getCurrentSerptGrpTemp(), (byte)getCurrentBoardGrpTemp());

				// If the next group is missing or not board type 51, this falls back to the first
				// type 51 group. With no such group nothing is sent.
				if(info!=null && info.getID()>=0){
					if (51!=info.getBoardType()){
						info = BoardGroupControl.getInstance().getGroupInfoFirst(51);
					}
				}else{
					info = BoardGroupControl.getInstance().getGroupInfoFirst(51);
				}

				if(info!=null && info.getID()>=0){
					sendReadTempAndDoorLoop( info.getSerGrpNo(), info.getBoardGrpNo(), info.getID(), msg.arg1 );
				}
			}
				break;

			case 2572:
				reqQueryShipStatusDelay();
				break;

			case 2573:
				reqQueryShipTestStatusDelay();
				break;

			case 2575:
				reqQueryActionStatusDelay();
				break;

			case 2590:
				sendMessageToVendHandle( 1080, msg.arg1, msg.arg2, msg.obj );
				break;

			case 2598:
				// A status of 1 stays 1, and every other status is sent as 3.
				if( 1==msg.arg2 ){
					sendMessageToVendHandle( 418, msg.arg1, 1, msg.obj );
				}else {
					sendMessageToVendHandle( 418, msg.arg1, 3, msg.obj );
				}
				break;

			case 4002:
				reqQueryActionTakeGoodsToShipStatusDelay( false, 1320L );
				break;

			case 5215:
				handShipData( m_iMachieType, msg.arg1, msg.arg2, (MsgToSend) msg.obj );
				break;

			case 5216:
				shipForTestSlot( 51, msg.arg1, msg.arg2, (MsgToSend) msg.obj );
				if( msg.arg2!=2 ){
					int iStatus = msg.arg2;
				}
				break;

			case 5682:
				reqUpdataDrive( msg.arg1, msg.arg2, (Integer) msg.obj );
				break;

			case 5683:
				sendMessageToVendHandle( 490, msg.arg1, msg.arg2, msg.obj );
				break;

			case 5684:
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 491, 1, msg.arg2, msg.obj );
				}else {
					sendMessageToVendHandle( 491, 0, msg.arg2, msg.obj );
				}
				break;

			case 5685:
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 492, 1, msg.arg2, msg.obj );
				}else {
					sendMessageToVendHandle( 492, 0, msg.arg2, msg.obj );
				}
				break;

			case 5686:
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 493, 1, msg.arg2, msg.obj );
				}else {
					sendMessageToVendHandle( 493, 0, msg.arg2, msg.obj );
				}
				break;

			case 5687:
				if( isSeriPortOK() ){
					sendMessageToVendHandle( 495, 1, msg.arg2, msg.obj );
				}else {
					// When the serial port fails, the updating flag is cleared before the failure
					// is reported.
					setUpdating( false );
					sendMessageToVendHandle( 495, 0, msg.arg2, msg.obj );
				}
				break;

			case 6000:
				// A negative arg2 reports 180 instead of handling the busy message.
				if( msg.arg2>=0 ){
					handleBusyMessage( (MsgToSend) msg.obj );
				}else {
					sendMessageToVendHandle( 180, msg.arg1, msg.arg2, null );
				}
				break;

			default:
				OnCommunicationHandlerOther( msg.what,msg.arg1, msg.arg2, msg.obj );
			break;
			}

		}
	}
}
