package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.digitaldisplay.DigitalControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;

public class HandlerThreadVend extends HandlerThread {

	/**
	 * Routes database messages by msg.what. Each obj cast below fixes the payload type that
	 * senders must use for that code.
	 */
	private class DBHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// When isDBNotUseDefault() is set, every message goes only to handleDBMessage and none
			// of the built-in cases below run.
			if (TcnBoardIF.getInstance().isDBNotUseDefault()) {
				TcnBoardIF.getInstance().handleDBMessage(msg);
				return;
			}

			// Odd codes up to 19 do the VendDBControl work. The even code after each forwards
			// arg1/arg2 to the UI under its own UI code, for example 2 to 1 and 4 to 160.
			switch (msg.what) {
				case 1: {
					VendDBControl.getInstance().OnQueryAliveCoil(false);
                    break;
                }

				case 2: {
                    TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "DBHandler QUERY_ALIVE_COIL");

					if(TcnShareUseData.getInstance().isECommerceOpen()) {
						// A positive arg2 selects the goods by that value through getCoilInfo.
						// Otherwise msg.obj must already be the List, or the cast throws
						// ClassCastException.
						if(msg.arg2 > 0) EcControl.getInstance().reqAddAllGoods(VendDBControl.getInstance().getCoilInfo(msg.arg2));
                        else EcControl.getInstance().reqAddAllGoods((List) msg.obj);
                    }

					TcnBoardIF.getInstance().sendMsgToUI(1, msg.arg1, -1, -1L, null, null, null, null, null);
                    // This always reads msg.obj as a List, even when arg2 > 0 chose getCoilInfo
                    // above, so senders of code 2 must still fill obj when the digital display is
                    // open.
                    if(TcnBoardIF.getInstance().isDigtDisplayOpen()) DigitalControl.getInstance().reqModifyDisplay((List) msg.obj,VendDBControl.getInstance().getAliveCoil());

					break;
				}

				case 3: {
					VendDBControl.getInstance().OnQueryAliveExceptType((List)msg.obj);
					break;
				}
				
				case 4: {
					TcnBoardIF.getInstance().sendMsgToUI(160, msg.arg1, -1, -1L, null, null, null, null, null);
					break;
				}

				case 5: {
					VendDBControl.getInstance().OnQueryAliveGoods();
					break;
				}

				case 6: {
					TcnBoardIF.getInstance().sendMsgToUI(154, msg.arg1, -1, -1L, null, null, null, null, null);
					break;
				}

				case 7: {
					VendDBControl.getInstance().OnQueryDeleteType((String)msg.obj);
					break;
				}
				
				case 8: {
					TcnBoardIF.getInstance().sendMsgToUI(4, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 9: {
					VendDBControl.getInstance().OnInsertData(msg.arg1, (ContentValues)msg.obj);
					break;
				}
				
				case 10: {
					TcnBoardIF.getInstance().sendMsgToUI(155, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 11: {
					VendDBControl.getInstance().OnUpdateData(msg.arg1, msg.arg2, (ContentValues)msg.obj);
					break;
				}
				
				case 12: {
					TcnBoardIF.getInstance().sendMsgToUI(156, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 13: {
					VendDBControl.getInstance().OnDeleteData(msg.arg1, msg.arg2);
					break;
				}
				
				case 14: {
					TcnBoardIF.getInstance().sendMsgToUI(157, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 15: {
					VendDBControl.getInstance().OnQueryModifyType(msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}
				
				case 16: {
					TcnBoardIF.getInstance().sendMsgToUI(6, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 17: {
					VendDBControl.getInstance().addShowSlotNo(msg.arg1, msg.arg2);
					break;
				}

				case 18: {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "--发送添加货道的事件--");
					TcnBoardIF.getInstance().sendMsgToUI(210, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 19: {
					VendDBControl.getInstance().deleteSlotNo(msg.arg1, msg.arg2);
					break;
				}

				case 20: {
					TcnBoardIF.getInstance().sendMsgToUI(211, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 143: {
					VendDBControl.getInstance().addIceSlotNo(msg.arg1, (String)msg.obj);
					break;
				}

				case 144: {
					VendDBControl.getInstance().updateIceSlotDate();
					break;
				}

				case 21: {
					VendDBControl.getInstance().OnUpdateSlotPrice(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 23: {
					VendDBControl.getInstance().OnUpdateSlotName(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 25: {
					VendDBControl.getInstance().OnUpdateSlotType(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 27: {
					VendDBControl.getInstance().OnUpdateSlotIntroduce(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 29: {
					VendDBControl.getInstance().OnUpdateSlotImageUrl(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 31: {
					VendDBControl.getInstance().OnUpdateSlotSpec(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 51: {
					VendDBControl.getInstance().OnUpdateSlotAdUrl(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 35: {
					VendDBControl.getInstance().OnUpdateSlotGoodsCode(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 37: {
					// msg.obj must be a non-null Integer here, since unboxing null throws
					// NullPointerException.
					VendDBControl.getInstance().OnUpdateSlotExtantQuantity(true, msg.arg1, msg.arg2, ((Integer)msg.obj).intValue());
					break;
				}

				case 33: {
					VendDBControl.getInstance().OnUpdateGoodsCapacity(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 39: {
					// Unlike code 37, the Integer is passed without unboxing, so a null obj
					// reaches OnUpdateSlotCapacity unchanged.
					VendDBControl.getInstance().OnUpdateSlotCapacity(true, msg.arg1, msg.arg2, (Integer)msg.obj);
					break;
				}

				case 148:{
					VendDBControl.getInstance().OnUpdateSlotDetauilsUrl(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 157:{
					VendDBControl.getInstance().OnUpdateSlotZhekou(true, msg.arg1, msg.arg2, (Integer)msg.obj);
					break;
				}


				case 80 :
					OnInvalidSlotNo();
					break;
				case 81 :
					OnFaultSlotNo(msg.arg1, msg.arg2);
					break;
				case 82 :
					OnSoldOut();
					break;
				default:
					break;
			}

			// On the default path, handleDBMessage still sees every message, including unknown
			// codes, after the built-in case has run.
			TcnBoardIF.getInstance().handleDBMessage(msg);
		}

	}

}
