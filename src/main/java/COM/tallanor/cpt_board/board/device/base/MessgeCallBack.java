/*
 * Declares the callbacks a drive exposes: setup and teardown, raw writes, parsing of incoming
 * text, forwarding results to the UI, and request methods for temperature, info, status,
 * parameters, updates and actions.
 */
package com.tallanor.cpt_board.board.device.base;

import android.os.Handler;

import com.tallanor.tools.drives.DriveMessage;

public interface MessgeCallBack {
	
	public void init(Handler handler,String add,int num,String ver);
	
	public void deInit();
	
	public void writeData(byte[] bytes);
	
	public void protocolAnalyse(String message) ;
	
	public void commondAnalyse(int addr, String data);
	
	public void sendMsgToUI(int infoId1,  int infoId2,  int infoId3,  long time,  String des,  String boardId,  String cmdStatus,  String expendData,  String packageData);

	/**
	 * WriteThread calls this with a copy of each message just before writing its bytes.
	 */
	public void onSendCmdData(DriveMessage driveMessage);

	/**
	 * WriteThread calls this with a copy of a message whose writing flag was still set when its
	 * timeout span ran out.
	 */
	public void onReceiveTimeOut(DriveMessage driveMessage);
	
	public void reqReadTemp();
	public void reqReadTempLoop(int time);

	
	public void reqQueryInfo();

	public void reqQueryMachineInfo();
	
	public void reqUpdataDrive(int subVerIndex) ;

	public void reqQueryStatus();
	
	public void reqSetParameters(int type, int code,byte[] values);
	
	public void reqQueryParameters(int type, int code);
	
	public void reqActionDo(int type,byte[] values);

}
