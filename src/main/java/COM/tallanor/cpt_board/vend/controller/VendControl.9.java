package com.tallanor.cpt_board.vend.controller;
import android.os.Handler;
import android.os.HandlerThread;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each request method drops any pending message with the same code on the shared communication
 * handler before posting, so repeated calls leave only the newest request of that kind queued.
 */
public class VendControl extends HandlerThread
{
	/**
	 * Volatile because the pay-timer thread decrements this value while other threads set it.
	 */
	private volatile int m_EffectiveTime = 90;//支付的有效时间
	/**
	 * Static, so these handlers are shared by every instance of this class.
	 */
	private static Handler m_serverReciveHandler = null;//服务端接受消息处理
	private static TCNCommunicationHandler m_cmunicatHandler = null;//通讯handler
	private static VendHandler m_vendHandler = null;
	private Timer m_UpdatePayTimer = null;
	private TimerTask m_UpdatePayTimerTask = null;



	public void reqLEDOff()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 393);
		TcnUtility.sendMsg(m_cmunicatHandler,393 ,-1, -1, null);
	}



	public void reqLEDOn()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 395);
		TcnUtility.sendMsg(m_cmunicatHandler,395 ,-1, -1, null);
	}



	public void reqReadSnakeTemp()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 425);
		TcnUtility.sendMsg(m_cmunicatHandler,425 ,-1, -1, null);
	}



	public void reqSetHeatCoolMode( int p_ModeType, int p_Mode, int p_Temp, int p_Data)
	{
		MsgSend msendData = new MsgSend();
		msendData.setData1(p_Temp);
		msendData.setData2(p_Data);

		TcnUtility.removeMessages(m_cmunicatHandler , 397);
		TcnUtility.sendMsg(m_cmunicatHandler,397 ,p_ModeType, p_Mode, msendData);
	}



	public void reqSetSetCoolHeatParams(int p_Mode
			                           , int p_Work
			                           , int p_Tmp
			                           , int p_TmpBak
			                           , int p_HeatPermit
			                           , int p_CoolPermit
			                           , int p_HeatScrew
			                           , int p_CoolScrew
			                           , int p_Res)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Tmp);
		msend.setData2(p_TmpBak);
		msend.setData3(p_HeatPermit);
		msend.setData4(p_CoolPermit);
		msend.setData5(p_HeatScrew);
		msend.setData6(p_CoolScrew);
		// The last field is carried as a string, unlike the other numeric fields.
		msend.setData7(String.valueOf(p_Res));
		TcnUtility.removeMessages(m_cmunicatHandler , 411);
		TcnUtility.sendMsg(m_cmunicatHandler,411 ,p_Mode, p_Work, msend);
	}



	public void reqQueryHaveGoods( int p_Type)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 416);
		TcnUtility.sendMsg(m_cmunicatHandler,416 , p_Type, -1, null);
	}



	public void reqSellLastOne()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 421);
		TcnUtility.sendMsg(m_cmunicatHandler,421 ,-1, -1, null);
	}



	public void reqNotSellLastOne()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 419);
		TcnUtility.sendMsg(m_cmunicatHandler,419 ,-1, -1, null);
	}



	public void reqSetAddr( int p_Addr)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 423);
		TcnUtility.sendMsg(m_cmunicatHandler,423 , p_Addr, -1, null);
	}



	public void reqSetKeyStatus( int p_KeyNo, int p_Status, int p_Color, int p_CycNo, int p_Res)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_CycNo);
		msend.setData3(p_Res);

		TcnUtility.removeMessages(m_cmunicatHandler , 430);
		TcnUtility.sendMsg(m_cmunicatHandler,430 ,p_KeyNo, p_Status, msend);
	}



	/**
	 * Shares code 430 with the five-argument overload, so each overload replaces a pending request
	 * from the other. This one sends no extra data.
	 */
	public void reqSetKeyStatus( int p_KeyNo, int p_Status)
	{

		TcnBoardIF.getInstance().LoggerDebug ("ControllVendControl", "reqSetKeyStatus key: " + p_KeyNo + " status: " + p_Status);

		TcnUtility.removeMessages(m_cmunicatHandler , 430);
		TcnUtility.sendMsg(m_cmunicatHandler,430 ,p_KeyNo, p_Status, null);
	}



	public void reqSetKeyValuePre( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 432);
		TcnUtility.sendMsg(m_cmunicatHandler,432 ,-1, -1, null);
	}



	public void reqSetKeyValue( int p_KeyNo, int p_Type, int p_Color, int p_GoodsNum, int p_Use, int p_Merchant, int p_Category, int p_Out_tim, int p_Res )
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_GoodsNum);
		msend.setData3(p_Use);
		msend.setData4(p_Merchant);
		msend.setData5(p_Category);
		msend.setData6(p_Out_tim);
		msend.setData7(String.valueOf(p_Res));
		TcnUtility.removeMessages(m_cmunicatHandler , 434);
		TcnUtility.sendMsg(m_cmunicatHandler,434 ,p_KeyNo, p_Type, msend);
	}



	public void reqSetPatternMode( int p_KeyNo, int p_Pattern, int p_Color, int p_Time)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_Time);
		TcnUtility.removeMessages(m_cmunicatHandler , 436);
		TcnUtility.sendMsg(m_cmunicatHandler,436 ,p_KeyNo, p_Pattern, msend);
	}



	public void reqExitPatternMode( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 438);
		TcnUtility.sendMsg(m_cmunicatHandler,438 ,-1, -1, null);
	}



	public void reqExitFlickerStatus( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 440);
		TcnUtility.sendMsg(m_cmunicatHandler,440 ,-1, -1, null);
	}



	public void reqSetSlodOutKeyPattern( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 442);
		TcnUtility.sendMsg(m_cmunicatHandler,442 ,-1, -1, null);
	}



	public void reqSetSlodOutKey( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 444);
		TcnUtility.sendMsg(m_cmunicatHandler,444 ,-1, -1, null);
	}



	public void reqSetAllSameColor( int p_Color )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 446);
		TcnUtility.sendMsg(m_cmunicatHandler,446 ,p_Color, -1, null);
	}



	public void reqSetKeyFlicker( int p_KeyNo, int p_Color, int p_Time )
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_Time);
		TcnUtility.removeMessages(m_cmunicatHandler , 448);
		TcnUtility.sendMsg(m_cmunicatHandler,448 ,p_KeyNo, -1, msend);
	}



	public void reqSetWorkMode( int p_Mode, int p_SellType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 800);
		TcnUtility.sendMsg(m_cmunicatHandler,800 ,p_Mode, p_SellType, null);
	}



	public void reqSetParamIceMake( int p_Mode, int p_SellType, int p_Parm1, int p_Parm2, int p_Parm3, int p_Parm4)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Parm1);
		msend.setData2(p_Parm2);
		msend.setData3(p_Parm3);
		msend.setData4(p_Parm4);
		TcnUtility.removeMessages(m_cmunicatHandler , 802);
		TcnUtility.sendMsg(m_cmunicatHandler,802 ,p_Mode, p_SellType, msend);
	}



	public void reqQueryParamIceMake( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 804);
		TcnUtility.sendMsg(m_cmunicatHandler,804 ,-1, -1, null);
	}



	public void reqQueryParam( int p_Type, int p_SubType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 806);
		TcnUtility.sendMsg(m_cmunicatHandler,806 ,p_Type, p_SubType, null);
	}



	public void reqQueryParamAll( int p_Type, int p_SubType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 838);
		TcnUtility.sendMsg(m_cmunicatHandler,838 ,p_Type, p_SubType, null);
	}



	public void reqParamSet( int p_Type, int p_SubType, int p_ParName)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 808);
		// The third value travels as the message object, not as a second argument.
		TcnUtility.sendMsg(m_cmunicatHandler,808 ,p_Type, p_SubType, p_ParName);
	}



	public void reqSendIceCmd( int p_Type, int p_SubType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 839);
		TcnUtility.sendMsg(m_cmunicatHandler,839 ,p_Type, p_SubType, null);
	}



	public void reqMove( int p_Value1, int p_Value2)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 810);
		TcnUtility.sendMsg(m_cmunicatHandler,810 ,p_Value1, p_Value2, null);
	}



	public void reqQueryStatusAndJudge( int p_Value1)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 815);
		TcnUtility.sendMsg(m_cmunicatHandler,815 ,p_Value1, -1, null);
	}



	public void reMachineSlefTest( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 819);
		TcnUtility.sendMsg(m_cmunicatHandler,819 ,-1, -1, null);
	}



	public void reTestDischarge( int p_Value1, int p_Value2, int p_Value3)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 821);
		TcnUtility.sendMsg(m_cmunicatHandler,821 ,p_Value1, p_Value2, p_Value3);
	}

	public void reqRealTimeData()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1058);
		TcnUtility.sendMsg(m_cmunicatHandler,1058 ,-1, -1, null);
	}



	public void reqOpenOrCloseCabinetDoor(boolean open)
	{
		// Open and close use separate codes, so only a pending request of the same direction is
		// dropped. An opposite request still queued will run as well, in queue order. The other
		// paired open/close, high/low and up/down methods behave the same way.
		if (open)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1003);
			TcnUtility.sendMsg(m_cmunicatHandler,1003 ,-1, -1, null);
		}
		else {
			TcnUtility.removeMessages(m_cmunicatHandler , 1005);
			TcnUtility.sendMsg(m_cmunicatHandler,1005 ,-1, -1, null);
		}
	}



	public void reqSupplyWater()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1007);
		TcnUtility.sendMsg(m_cmunicatHandler, 1007 ,-1, -1, null);
	}


	public void reqPreEffluntHighOrLow(boolean isHigh)
	{
		if(isHigh)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1009);
			TcnUtility.sendMsg(m_cmunicatHandler,1009 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1011);
			TcnUtility.sendMsg(m_cmunicatHandler,1011 ,-1, -1, null);
		}
	}



	public void reqTestBeanGrinding()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1013);
		TcnUtility.sendMsg(m_cmunicatHandler,1013 ,-1, -1, null);
	}


	public void reqTestBoilerHeating()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1015);
		TcnUtility.sendMsg(m_cmunicatHandler,1015 ,-1, -1, null);
	}

	public void reqGland()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1017);
		TcnUtility.sendMsg(m_cmunicatHandler,1017 ,-1, -1, null);
	}

	public void reqTakeGoodsDoorOpenOrClose(boolean open)
	{
		if(open)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1019);
			TcnUtility.sendMsg(m_cmunicatHandler,1019 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1021);
			TcnUtility.sendMsg(m_cmunicatHandler,1021 ,-1, -1, null);
		}
	}

	public void reqManipulatorOpenOrClose(boolean open)
	{
		if(open)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1023);
			TcnUtility.sendMsg(m_cmunicatHandler,1023 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1025);
			TcnUtility.sendMsg(m_cmunicatHandler,1025 ,-1, -1, null);
		}
	}

	public void reqReversalHopper()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1027);
		TcnUtility.sendMsg(m_cmunicatHandler,1027 ,-1, -1, null);
	}

	public void reqPositionOfExtractPul()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1029);
		TcnUtility.sendMsg(m_cmunicatHandler,1029 ,-1, -1, null);
	}

	public void reqPositionOfExtractBre()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1031);
		TcnUtility.sendMsg(m_cmunicatHandler,1031 ,-1, -1, null);
	}

	public void reqDoorUpOrDown(boolean up)
	{
		if(up)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1033);
			TcnUtility.sendMsg(m_cmunicatHandler,1033 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1035);
			TcnUtility.sendMsg(m_cmunicatHandler,1035 ,-1, -1, null);
		}
	}

	public void reqRotaryAgitator()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1037);
		TcnUtility.sendMsg(m_cmunicatHandler,1037 ,-1, -1, null);
	}

	public void reqCartridgeDischarge( int p_Value1, int p_Value2)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1039);
		TcnUtility.sendMsg(m_cmunicatHandler, 1039 ,p_Value1, p_Value2, null);
	}

	public void reqMoveToMatBox( int p_Value1 )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1041);
		TcnUtility.sendMsg(m_cmunicatHandler,1041 ,p_Value1, -1, null);
	}

	public void reqMoveToDropper( int p_Value1)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1043);
		TcnUtility.sendMsg(m_cmunicatHandler,1043 ,p_Value1, -1, null);
	}

	public void reqDropCupSingle( int p_Value1)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1045);
		TcnUtility.sendMsg(m_cmunicatHandler,1045 ,p_Value1, -1, null);
	}

	public void reqMoveToOutLet()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1047);
		TcnUtility.sendMsg(m_cmunicatHandler,1047 ,-1, -1, null);
	}

	public void reqMoveToTakeCup()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1049);
		TcnUtility.sendMsg(m_cmunicatHandler,1049 ,-1, -1, null);
	}

	public void reqMoveToMixer()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1051);
		TcnUtility.sendMsg(m_cmunicatHandler,1051 ,-1, -1, null);
	}

	public void reqMoveToClean()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1053);
		TcnUtility.sendMsg(m_cmunicatHandler,1053 ,-1, -1, null);
	}

	public void reqMoveToZAxisTop()
	{

		TcnUtility.removeMessages(m_cmunicatHandler , 1055);
		TcnUtility.sendMsg(m_cmunicatHandler,1055 ,-1, -1, null);
	}

	public void reqRest()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1060);
		TcnUtility.sendMsg(m_cmunicatHandler,1060 ,-1, -1, null);
	}



	public void setParm( int p_Parm, int p_ParmValueSub, String p_Value)
	{

		TcnUtility.removeMessages(m_cmunicatHandler , 1067);
		TcnUtility.sendMsg(m_cmunicatHandler,1067 ,p_Parm, p_ParmValueSub, p_Value);
	}

	public void reqQueryParams(int key, int value)
	{
		TcnUtility.removeMessages(m_cmunicatHandler, 1096 );
		// The value is boxed into the message object, and the second argument stays -1.
		TcnUtility.sendMsg(m_cmunicatHandler,1096 , key, -1, value);
	}

	public void reqSetParams(int key, int... value)
	{
		TcnUtility.removeMessages(m_cmunicatHandler, 1095);
		// The whole varargs array is passed as the message object.
		TcnUtility.sendMsg(m_cmunicatHandler, 1095, key, -1, value);
	}

	/**
	 * 向服务端消息处理handler发送消息
	 */
	private void sendMessageToServer(int flag, int value1, int value2, String value3)
	{
		// With no server handler set, the message is dropped silently.
		if(null != m_serverReciveHandler)
		{
			TcnUtility.sendMsg( m_serverReciveHandler ,flag , value1, value2, value3 );
		}
		else
		{
			return;
		}
	}

	/**
	 * 修改支付的有效时间
	 * @param effectiveTime
	 */
	public void resetPayTimer(int effectiveTime)
	{
		m_EffectiveTime = effectiveTime;
	}

	/**
	 * 通过货道编号获取商品信息列表
	 * @param coilList
	 * @return
	 */
	private List<Coil_info> getCoilList(List<Integer> coilList)
	{
		List<Coil_info> list = new ArrayList<Coil_info>();
		for( Integer i : coilList)
		{
			Coil_info info = VendDBControl.getInstance().getCoilInfo(i);
			if( info != null && info.getCoil_id() > 0 )
			{
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * 通过货道列表获取商品总价
	 * @param list
	 * @return
	 */
	private BigDecimal getTotalAmount(List<Coil_info> list)
	{
		BigDecimal total = new BigDecimal("0");
		if(list == null)
			return total;

		if( list.size() < 1 )
			return total;

		for(Coil_info info : list)
		{
			if( info == null || info.getCoil_id() <= 0 )
			{
				continue;
			}
			if(TcnUtility.isDigital(info.getPar_price())||TcnUtility.isContainDeciPoint(info.getPar_price()))
			{
				// BigDecimal keeps prices exact, with no binary rounding.
				total = total.add(new BigDecimal(info.getPar_price()));
			}
		}
		return total;
	}


	/**
	 * 启动支付超时定时器
	 */
	private void startUpdatePayTimer()
	{
		// This reloads the stored pay time on every start, so a value set through resetPayTimer
		// only lasts until the next start.
		m_EffectiveTime = TcnShareUseData.getInstance().getPayTime();

		if(m_UpdatePayTimer == null)
		{
			m_UpdatePayTimer = new Timer("startUpdatePayTimer");
		}

		if(m_UpdatePayTimerTask != null)
		{
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}

		// A new task is built on every start because a cancelled TimerTask cannot be scheduled
		// again.
		m_UpdatePayTimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// The decrement happens before sending, so with a start of 90 the first message
				// carries 89 and the last carries -1. After that the task keeps running each
				// second but sends nothing until it is stopped.
				if(m_EffectiveTime >= 0)
				{
					m_EffectiveTime--;
					// Only the newest countdown value stays queued, so a slow handler never
					// receives stale seconds.
					TcnUtility.removeMessages( m_vendHandler , 33);
					TcnUtility.sendMsg(m_vendHandler , 33 , m_EffectiveTime ,-1, null );
				}
			}
		};

		//启动定时器，每秒通知一次“支付有效时间”
		m_UpdatePayTimer.schedule(m_UpdatePayTimerTask , 0 , 1000);
	}

	/**
	 * 停止支付超时定时器
	 */
	private void stopUpdatePayTimer()
	{
		TcnBoardIF.getInstance().setPlaybackLoop(false);

		// The flicker state is only cleared when a key map exists.
		if( VendDBControl.getInstance().isHaveKeyMap() )
		{
			VendProtoControl.getInstance().reqExitFlickerStatus();
		}

		// A cancelled Timer cannot take new tasks, so the field is cleared and the next start
		// creates a fresh Timer.
		if(m_UpdatePayTimer != null)
		{
			m_UpdatePayTimer.cancel();
			m_UpdatePayTimer.purge();
			m_UpdatePayTimer = null;
		}

		if(m_UpdatePayTimerTask != null)
		{
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}
	}


	/**
	 * 年龄认证
	 */
	public boolean isNeedVerifyAgeToSelect( int coil_ID, boolean isInsert )
	{
		boolean needVerifyAge = false;

		Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(coil_ID);
		if(coil_info != null && coil_info.getVerifyAge() > 0 && TcnShareUseData.getInstance().getMdbBoardType() == 256)
		{
			needVerifyAge = true;

			if( VendProtoControl.getInstance().isAgeVerifyDeviceExist() )
			{
				//请求年龄认证
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isNeedVerifyAgeToSelect no device0000000");
				VendProtoControl.getInstance().reqCardAgeVerifyToSelectSlotNo(isInsert, coil_info.getVerifyAge(), coil_info.getCoil_id(), coil_info.getPar_price());
			}
			else
			{
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isNeedVerifyAgeToSelect no device");
			}
		}

		return needVerifyAge;
	}

}
