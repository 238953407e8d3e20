/*
 * Accumulates hex text fragments in one shared buffer and forwards them to a registered Handler as
 * Messages. setHandle swaps the target and mode and clears the buffer. In main mode the buffer is
 * scanned for a fixed shipment marker, posted when exactly 18 characters long, or dropped past 18.
 * In other mode each append posts the whole buffer.
 */
package com.tallanor.cpt_board.coco;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class CoCoPort {
	public static final int NorMALDATA_COCO = 3006;
	public static final int Port_SHipMent_COCO = 3007;
	public static final int SHipMent_COCO = 3008;
	public static final int CODE_COCO = 3009;

	Handler handle;
	String TAG="CoCoPort";
	private static CoCoPort m_Instance;
	private String textHex = "";
	/**
	 * Chooses frame parsing or raw forwarding, and also gates setcode and shipMent.
	 */
	private boolean isMainAct=true;

	public static synchronized CoCoPort getInstance() {

		if (m_Instance == null) {
			m_Instance = new CoCoPort();
		}

		return m_Instance;
	}
	
	public void setcode(){
		if(handle!=null&&isMainAct){
			Message msg = new Message();
			msg.what = CODE_COCO;
			handle.sendMessage(msg);
		}
	}
	
	public void shipMent(){
		if(handle!=null&&isMainAct){
			Message msg = new Message();
			msg.what = SHipMent_COCO;
			handle.sendMessage(msg);
		}
		
	}
	
	/**
	 *  追加16进制格式的数据
	 */
	public void settext(String text){
		if(handle==null){
			TcnBoardIF.getInstance().LoggerDebug(TAG, "settext : handle == null");
			return;
		}
		// Fragments build up across calls until clean or setHandle empties the buffer.
		textHex = textHex + text;
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, " textHex "+textHex);

		
		// The message has what 0, and the buffer is kept, so each post carries all text appended
		// so far.
		if(!isMainAct){//设置界面的，特殊处理
			Message msg = new Message();
			msg.obj = textHex;
			handle.sendMessage(msg);
		}else{
			
			TcnBoardIF.getInstance().LoggerDebug(TAG, " textHex "+textHex);
			//只有出货有值，这个值是个确定的。直接保存。发出出货命令
			if(textHex.indexOf("0252030001012178")!=-1){
				clean();
				Message msg = new Message();
				msg.what = Port_SHipMent_COCO;
				msg.obj = "0252030001012178";
				handle.sendMessage(msg);
			}else if(textHex.length()==18){
				Message msg = new Message();
				msg.what = NorMALDATA_COCO;
				msg.obj = textHex;
				handle.sendMessage(msg);
			}else if(textHex.length()>18){
				textHex = "";
			}
		
		
		}

	}
	
	
	public void clean(){
		this.textHex = "";
	}

	
	public void setHandle(Handler handle ,boolean isMainAct) {

		this.isMainAct=isMainAct;
		this.handle = handle;
		
		clean();
	}

	
}
