package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.digitaldisplay.DigitalControl;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.dex.DriveDex;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;

public class VendControl extends HandlerThread
{

	private static DBHandler m_dbHandler;

	/*
	 * Routes database work for slots, goods, stock, prices and keys,
	 * and forwards the results to the UI.
	 */
	private class DBHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			// When the board interface takes over database handling, the message goes there once
			// and returns, so neither the switch below nor the forward at the end runs.
			if (TcnBoardIF.getInstance().isDBNotUseDefault())
			{
				TcnBoardIF.getInstance().handleDBMessage(msg);
				return;
			}
			
			switch (msg.what)
			{
				case 1:
					boolean isUpdateToServer = (Boolean) msg.obj;
					
					VendDBControl.getInstance().OnQueryAliveCoil(isUpdateToServer);
					break;
				
				case 2:
					TcnBoardIF.getInstance().sendMsgToUI(1, msg.arg1, -1, -1, null, null, null, null, null);
					TcnBoardIF.getInstance().LoggerError("ControllVendControl", "QUERY_ALIVE_COIL isHasSQUpdae: " + VendDBControl.getInstance().isHasSQUpdae() + " isHasSQErr: " + VendDBControl.getInstance().isHasSQErr());
					
					// The coil table is wiped and rebuilt only when both the update flag and the
					// error flag are set. SlotInfo.json is not rewritten in that branch, so the
					// last backup written by the else branch is left as it was.
					if (VendDBControl.getInstance().isHasSQUpdae() && VendDBControl.getInstance().isHasSQErr())
					{
						VendDBControl.getInstance().cleanCoilInfo();

						updateDataSlotInfoFromLocalJson();
					} else
					{
						//保存数据到Json前,先备份数据
						try
						{
							List<Coil_info> list = VendDBControl.getInstance().getAliveCoilAll();
							// An empty or null list skips the write, so an earlier SlotInfo.json
							// is never replaced by an empty array.
							if (null != list && list.size() > 0)
							{
								Gson requestGson = new Gson();
								String jsonCoilInfoAll = requestGson.toJson(list);

								FileOperation.instance().writeFileByLine(false, jsonCoilInfoAll, "YsConfig", "SlotInfo.json");
							}

							// The update time is recorded only if the last modification is within
							// 30 000 ms of now, in either direction. A change made 45 s ago writes
							// nothing.
							if (Math.abs(System.currentTimeMillis() - VendDBControl.getInstance().getModifyLastTime()) < 30 * 1000)
							{
								JsonObject jsonMachineInfo = null;
								String localFileInfo = FileOperation.instance().readFile("YsConfig", "SlotUpdateRecord.json");
								if (!TextUtils.isEmpty(localFileInfo))
								{
									localFileInfo = localFileInfo.trim();
									JsonParser jsonParser = new JsonParser();
									// This throws if the file holds valid JSON that is not an
									// object. The catch below then logs it, but SlotInfo.json has
									// already been written by then.
									jsonMachineInfo = jsonParser.parse(localFileInfo).getAsJsonObject();
								}

								if (null == jsonMachineInfo)
								{
									jsonMachineInfo = new JsonObject();
								}

								// Only this key is replaced. Any other keys already in
								// SlotUpdateRecord.json are kept when the file is rewritten.
								jsonMachineInfo.addProperty("UpdateLastTimeV3", VendDBControl.getInstance().getModifyLastTime());
								FileOperation.instance().writeFileByLine(false, jsonMachineInfo.toString(), "YsConfig", "SlotUpdateRecord.json");
							}
						} catch (Exception e)
						{
							e.printStackTrace();
							TcnBoardIF.getInstance().LoggerError("ControllVendControl", "QUERY_ALIVE_COIL save sql is error ");
						}

					}

					// This broadcast runs after every branch above, including when the backup
					// threw.
					TcnBoardIF.getInstance().sendBroadcastSlotInfo(VendDBControl.getInstance().getAliveCoil());
					
					break;
				
				case 3:

					VendDBControl.getInstance().
							OnQueryAliveExceptType((List) msg.obj);
					break;
				

				case 4:

					TcnBoardIF.getInstance().sendMsgToUI(160, msg.arg1, -1, -1, null, null, null, null, null);
					
					break;
				

				case 5:

					VendDBControl.getInstance().
							OnQueryAliveGoods();
					break;
				

				case 6:

					TcnBoardIF.getInstance().sendMsgToUI(154, msg.arg1, -1, -1, null, null, null, null, null);
					
					break;
				
					
				case 92:
						
					VendDBControl.getInstance().
							OnQueryAliveCoilSendToServer();
					break;
					
			
				case 7:
					
					VendDBControl.getInstance().
							OnQueryDeleteType((String)msg.obj);
					break;

				case 8:
					TcnBoardIF.getInstance().sendMsgToUI(4, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;

				case 9:
					VendDBControl.getInstance().OnInsertData(msg.arg1, (ContentValues) msg.obj);
					break;

				case 10:
					TcnBoardIF.getInstance().sendMsgToUI(155, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;

				case 11:
					VendDBControl.getInstance().OnUpdateData(msg.arg1, msg.arg2, (ContentValues) msg.obj);
					break;

				case 13:
					VendDBControl.getInstance().OnDeleteData(msg.arg1, msg.arg2);
					break;

				case 14:
					TcnBoardIF.getInstance().sendMsgToUI(157, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;

				case 15:
					
					VendDBControl.getInstance().
							OnQueryModifyType(msg.arg1, msg.arg2, (String)msg.obj);
					break;

				case 16:
					TcnBoardIF.getInstance().sendMsgToUI(6, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;


				case 72:

					VendDBControl.getInstance().
							onUpdateStock(msg.obj);
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();//保质期
					break;	

				case 65:

					TcnBoardIF.getInstance().reqQueryStatus(-1);
					break;
				
						
				case 83:

					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CHANGED_ALIVE_COIL  VendDBControl.NEED_UP_TO_SERVER: " + msg.arg1);

					if (VendDBControl.getInstance().isHaveKeyMap())
					{
						// A key number from 1 to 99 updates that one key. Any other value
						// refreshes all key statuses.
						if (msg.arg2 > 0 && msg.arg2 < 100)
						{
							setKeyStatus(msg.arg2);
							
						} else
						{
							List<Coil_info> _list = (List<Coil_info> )msg.obj;
							if (null != _list && _list.size() > 0)
							{
								setKeyStatus();
							} else
							{
								setKeyStatus();
							}
						}
					}

					if (TcnShareUseData.getInstance().isECommerceOpen())
					{
						EcControl.getInstance().setSlotInfoModifyType(VendDBControl.getInstance().getSlotInfoModifyType());
						EcControl.getInstance().reqAddAllGoods((List<Coil_info>) msg.obj);
						// The modify type is reset to 0 only after EcControl has received it, so
						// the next change starts from 0.
						VendDBControl.getInstance().setSlotInfoModifyType(0);
					}

					// The main screen is refreshed only when arg1 is -1.
					if (-1 == msg.arg1)
					{
						try
						{
							// 刷新主界面
							TcnBoardIF.getInstance().sendMessagePlsbhdxxModify((List<Coil_info>) msg.obj);
						} catch (Exception e)
						{
							e.printStackTrace();
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CHANGED_ALIVE_COIL: " + e.toString());
							
							// If the list in obj cannot be used, for example if it is not a List,
							// the whole alive-coil list is sent instead.
							TcnBoardIF.getInstance().sendMessagePlsbhdxxModify(TcnBoardIF.getInstance().getAliveCoil()); 
							
						}
					}

					if (TcnBoardIF.getInstance().isDigtDisplayOpen())
					{
						DigitalControl.getInstance().reqModifyDisplay((List<Coil_info>) msg.obj, VendDBControl.getInstance().getAliveCoil());
					}
					
					// The drive layer always gets the full alive list, not just the changed coils
					// carried in obj.
					DriveDex.getInstance().
					setCoilInfoList(VendDBControl.getInstance().getAliveCoil());	
					break;
	
			
				//货道增加
				case 17:
					
					// For this data type, each number from arg1 to arg2, both included, is added
					// as its own slot. Numbers that fail the validity check are skipped. For
					// example, 3..5 tries 3, 4 and 5, and nothing is added when arg1 > arg2.
					if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[24]))
					{
						for (int n = msg.arg1; n <= msg.arg2; n++)
						{
							if (TcnBoardIF.getInstance().isSlotNoDataVaild(n))
							{
								VendDBControl.getInstance().
										addShowSlotNo(n, n);
							}
						}
					}else
					{			
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--添加货道--");
						VendDBControl.getInstance().
						addShowSlotNo(msg.arg1, msg.arg2);
					}
					
					break;
				
				case 19:
					
					// A positive arg1 deletes a range. Otherwise a list in obj is used, and with
					// neither present nothing is deleted.
					if (msg.arg1 > 0)
					{
						VendDBControl.getInstance().
								deleteSlotNo(msg.arg1, msg.arg2);
					} else if (msg.obj != null)
					{
						List lis = (List) msg.obj;
						VendDBControl.getInstance().
								deleteSlotNo(lis);
					}
					break;
				
				case 87:

					// obj as an Integer means a range with one value. Anything else is passed on
					// as a List.
					if (msg.obj instanceof Integer)
					{
						VendDBControl.getInstance().
								OnUpdateSlotStatusActHaveGoods(msg.arg1, msg.arg2, ((Integer) msg.obj).intValue());
					} else
					{
						VendDBControl.getInstance().
								OnUpdateSlotStatusActHaveGoods(msg.arg1,	(List) msg.obj);
					}
					break;
					
				case 88:
					
					setKeyStatus(msg.arg1);
					break;

				case 135:

					TcnBoardIF.getInstance().sendMsgToUI(208, msg.arg1, msg.arg2, -1, (String)msg.obj, null, null, null, null);
					
					break;	
				
				case 20:
					TcnBoardIF.getInstance().sendMsgToUI(211, msg.arg1, msg.arg2, -1, (String)msg.obj, null, null, null, null);
					
					break;
				
					
				case 12:
					TcnBoardIF.getInstance().sendMsgToUI(156, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					
					break;
				
				case 48:
					
					// arg2 goes to the UI as 0 when arg1 is 0 or more, and as -1 otherwise.
					if (msg.arg1 > -1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(212, msg.arg1, 0, -1, (String)msg.obj, null, null, null, null);
					} else
					{
						TcnBoardIF.getInstance().sendMsgToUI(212, msg.arg1, -1, -1, (String)msg.obj, null, null, null, null);
					}
					break;	
					
				case 45:
					
					VendDBControl.getInstance().
							OnAddSlotGoods(msg.arg1, msg.arg2, (Goods_info)msg.obj);
					break;	

				case 46:

					TcnBoardIF.getInstance().sendMsgToUI(281, msg.arg1, -1, -1, null, null, null, null, null);
					break;
					
				case 47:
					
					VendDBControl.getInstance().
							OnDeleteGoodsId((String)msg.obj);
					break;
					
				case 38:
					
					TcnBoardIF.getInstance().sendMsgToUI(282, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
				case 40:
					
					TcnBoardIF.getInstance().sendMsgToUI(283, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				case 71:
					
					TcnBoardIF.getInstance().sendMsgToUI(285, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
				case 73:
					
					TcnBoardIF.getInstance().sendMsgToUI(286, -1, -1, -1, null, null, null, null, null);
					break;

				case 66:

					TcnBoardIF.getInstance().sendMsgToUI(340, msg.arg1, -1, -1, null, null, null, null, null);
					break;
					
				case 68:
					
					TcnBoardIF.getInstance().sendMsgToUI(341, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
				
							
				//增加库存
				case 61:
											
					VendDBControl.getInstance().
							addStock(msg.arg1);
										
					break;
					
					
				case 62:
					
					TcnBoardIF.getInstance().sendMsgToUI(213, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				//减少库存
				case 63:
											
					VendDBControl.getInstance().
							subStock(msg.arg1);
										
					break;
					
					
				case 64:
					
					TcnBoardIF.getInstance().sendMsgToUI(214, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
				
				//将库存填满
				case 70:
				
					VendDBControl.getInstance().
							OnFillStockToCapacity(msg.arg1, msg.arg2);
					// Changing stock is followed by recalculating expiry times for all slots.
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();//校准过期时间

					break;
					
					
				case 50:
					
					TcnBoardIF.getInstance().sendMsgToUI(284, msg.arg1, -1, -1, null, null, null, null, null);
					break;
					
					
				//将库存量填满所有货道库存
				case 49:
					
					VendDBControl.getInstance().
							OnFillStockToCapacityAll();
					break;
					
				case 86:
					
					TcnBoardIF.getInstance().sendMsgToUI(209, msg.arg1, msg.arg2, -1, (String)msg.obj, null, null, null, null);
					break;
					
				//恢复取消关联按键
				case 85:
					
					VendDBControl.getInstance().
							deleteKeyMap(msg.arg1);
					break;

				case 130:
					VendDBControl.getInstance().OnUpdateKeyMapSlotNo(msg.arg1, (String) msg.obj);
					break;

				case 134:
					VendDBControl.getInstance().deleteAllKeyMap();
					break;

				case 153:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "删除货道对应按键:slotId=" + msg.arg1 + ",keyNo=" + msg.arg2);
					VendDBControl.getInstance().deleteSlotKeyMap(msg.arg1, msg.arg2);
					break;
				
				case 104:

					VendDBControl.getInstance().OnEnableHot(msg.arg1,msg.arg2, (Boolean)msg.obj);
					break;
					
					
				case 105:
					
					TcnBoardIF.getInstance().sendMsgToUI(291, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
						
				case 102:

					VendDBControl.getInstance().OnEnableDiscount(msg.arg1,msg.arg2, (Boolean)msg.obj);
					break;
					
					
				case 103:
					
					TcnBoardIF.getInstance().sendMsgToUI(290, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				case 106:

					VendDBControl.getInstance().OnEnableExpire(msg.arg1,msg.arg2, (Boolean)msg.obj);
					break;
					
					
				case 107:
					
					TcnBoardIF.getInstance().sendMsgToUI(292, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				//货道缺货状态
				case 82:
					
					OnSoldOut();
					break;
				
					
				//无效货号	
				case 80:
					
					OnInvalidSlotNo(msg.arg1);
					break;
				
					
				//出货故障	
				case 81:
						
					OnFaultSlotNo(msg.arg1, msg.arg2);
					break;
					
					
				//清除故障
				case 67:	
					
					OnClearFaults(msg.arg1, msg.arg2);
					break;

				case 149:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--修改货道商品过期时间--");
					VendDBControl.getInstance().onUpdateSlotExpireTime(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 160:
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();

					// The message re-posts itself, so once started it repeats every 6 * 60 * 60 *
					// 1000 = 21 600 000 ms (6 h).
					TcnUtility.sendEmptyMessageDelayed(m_dbHandler, 160, 6 * 60 * 60 * 1000L);
					break;

				case 161:
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();
					// The value read is treated as seconds and given a 60 s margin. A value of 120
					// gives (120 + 60) * 1000 = 180 000 ms before the next run.
					long currentTime = VendDBControl.getInstance().getCoilInfoByLastTime() + 60;
					long time2 = currentTime * 1000;
					TcnLog.getInstance().LoggerInfo("ComponentBoard", "ControllVendControl", "------reqUpdateSlotExpireTimeByLastTimeLoop1:", " deleyTime: " + time2);

					TcnUtility.sendEmptyMessageDelayed(m_dbHandler, 161, time2);
					break;

				case 152:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--修改商品折扣率--");
					VendDBControl.getInstance().onUpdateSlotDiscountRate(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 151:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--同步货道商品信息--");
					VendDBControl.getInstance().syncSlotGoods(msg.arg1);
					break;

				case 110:
					try
					{
						JsonObject asJsonObject = (JsonObject)msg.obj;
						// The slot info is passed on before the save is tried, so it is applied
						// even if the save fails.
						TcnBoardIF.getInstance().setSlotInfo(asJsonObject);

						boolean isSave = VendDBControl.getInstance().updateDataGoodsInfoServerJson(asJsonObject);
						// A result is reported only when the object carries "TimeSp". Any
						// exception in this case is dropped with no log.
						if (asJsonObject.has("TimeSp"))
						{
							String time = asJsonObject.get("TimeSp").getAsString();
							TcnBoardIF.getInstance().reqUpdateDataGoodsInfoServerResult(isSave, time);
						}
					} catch (Exception e)
					{

					}

					break;

				case 150:
				{
					List coils_all = (List)msg.obj;
					// The source coil travels in the message bundle under "coil_info", and the
					// target list travels in obj.
					Coil_info coilInfo = (Coil_info)msg.getData().getParcelable("coil_info");

					VendDBControl.getInstance().onCopySlot(true, coilInfo, coils_all);
					break;
				}


				case 156:
				{
					List coils_all = (List)msg.obj;
					Coil_info coilInfo = (Coil_info)msg.getData().getParcelable("coil_info");

					VendDBControl.getInstance().onCopySlotStockCapHeatimeNameContentImg(true, coilInfo, coils_all);
					break;
				}

				case 148:
					VendDBControl.getInstance().OnUpdateSlotDetauilsUrl(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 41:
					// The (int) and (Boolean) casts unbox obj. A null or differently typed obj
					// throws here, and nothing in this handler catches it.
					VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 157:
					TcnShareUseData.getInstance().getTcnDataType();
					VendDBControl.getInstance().OnUpdateSlotZhekou(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 37:
					String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
					// For DATA_TYPE[44], stock is written to the board only and the database is
					// left unchanged. For DATA_TYPE[37], it goes to both the board and the
					// database. Every other type updates the database only.
					if (tcnDataType.equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteSlotStock(msg.arg1, msg.arg2, (int) msg.obj);
						break;
					}
					if (tcnDataType.equals(TcnConstant.DATA_TYPE[37]))
					{
						VendProtoControl.getInstance().reqWriteSlotStock(msg.arg1, msg.arg2, (int) msg.obj);
					}
					VendDBControl.getInstance().OnUpdateSlotExtantQuantity(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 39:
					// For DATA_TYPE[44], capacity goes to the board only, and otherwise it goes to
					// the database only.
					if (TcnShareUseData.getInstance().
							getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteSlotCapacity(msg.arg1, msg.arg2, (int) msg.obj);
					}else 
					{
						VendDBControl.getInstance().OnUpdateSlotCapacity(true, msg.arg1, msg.arg2, (int) msg.obj);
					}
					break;

				case 33:
					VendDBControl.getInstance().OnUpdateGoodsCapacity(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 21:
					// For board type [26], the price goes to both the board and the database. For
					// DATA_TYPE[44], it goes to the board only, and otherwise to the database
					// only. The board-type check wins when both match.
					if (TcnShareUseData.getInstance().
							getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[26]))
					{
						VendProtoControl.getInstance().setSlotPrice(msg.arg1, msg.arg2, (String)msg.obj);
						VendDBControl.getInstance().OnUpdateSlotPrice(true, msg.arg1, msg.arg2, (String) msg.obj);
					}else if (TcnShareUseData.getInstance().
							getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteSlotPrice(msg.arg1, msg.arg2, (String) msg.obj);
					}else 
					{
						VendDBControl.getInstance().OnUpdateSlotPrice(true, msg.arg1, msg.arg2, (String) msg.obj);
					}
					break;

				case 90:
					VendDBControl.getInstance().OnUpdateSlotSalePrice(false, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 23:
					VendDBControl.getInstance().OnUpdateSlotName(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 25:
					VendDBControl.getInstance().OnUpdateSlotType(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 29:
					VendDBControl.getInstance().OnUpdateSlotImageUrl(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 31:
					VendDBControl.getInstance().OnUpdateSlotSpec(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 53:
					VendDBControl.getInstance().OnUpdateHeatTime(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 120:
					VendDBControl.getInstance().OnUpdateCloseStatus(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 122:
					VendDBControl.getInstance().OnUpdateOrder(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 51:
					VendDBControl.getInstance().OnUpdateSlotAdUrl(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 27:
					VendDBControl.getInstance().OnUpdateSlotIntroduce(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 55:
					VendDBControl.getInstance().OnUpdateColumn(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 57:
					VendDBControl.getInstance().OnUpdateRow(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 78:
					VendDBControl.getInstance().OnUpdatePullBack(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 35:
					// As with capacity, DATA_TYPE[44] writes the goods code to the board only.
					if (TcnShareUseData.getInstance().
							getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteGoodsCode(msg.arg1, msg.arg2, (String) msg.obj);
					}else 
					{
						VendDBControl.getInstance().OnUpdateSlotGoodsCode(true, msg.arg1, msg.arg2, (String) msg.obj);
					}
					break;
				case 43:
					VendDBControl.getInstance().OnUpdateSlotStatus(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 180:
					// The same string from obj is stored by both calls.
					VendDBControl.getInstance().OnUpdateSlotDate1(true, msg.arg1, msg.arg2, (String) msg.obj);
					VendDBControl.getInstance().OnUpdateSlotOtherParams2(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 98:
					VendDBControl.getInstance().OnUpdateParam1(false, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 100:
					VendDBControl.getInstance().OnUpdateParam2(false, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 181:
					VendDBControl.getInstance().OnUpdateSlotOtherParams2(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 93:
					// 标记是否有开门查询
					VendDBControl.getInstance().setHasModifySlotInfoOpenDoor(false);

					// 刷新主界面
					TcnBoardIF.getInstance().sendMessagePlsbhdxxModify((List<Coil_info>) msg.obj);

					break;

				case 186:
					VendDBControl.getInstance().OnUpdateSlotVerifyAge(false, msg.arg1, msg.arg2, (int) msg.obj);
					break;


				case 136:
					VendDBControl.getInstance().OnUpdateSlotNoHeatTimeFromServer(msg.arg1, msg.arg2);
					break;

					//进入货道设置模式
				case 140:
					VendProtoControl.getInstance().reqSlotNoInfo();

					break;
					
				case 142:
					
					int[] slotMsg = (int[]) msg.obj;
									
					VendDBControl.getInstance().
							OnAddOrUpdateShowSlotNos(slotMsg);
					break;
					
				case 95:
									
					VendDBControl.getInstance().
							OnAddOrModifySlotNoRowCol(msg.arg1, msg.arg2, (int)msg.obj);
					break;
				
				case 143:
					int slotNo5 = msg.arg1;

					VendDBControl.getInstance().
							addIceSlotNo(slotNo5, (String)msg.obj);
					break;
					
				case 144:
					VendDBControl.getInstance().
							updateIceSlotDate();
					break;
				default:
					break;
			}

			// Every message handled by the switch is also forwarded here, whichever case matched.
			// Each message therefore reaches handleDBMessage exactly once on either path.
			TcnBoardIF.getInstance().handleDBMessage(msg);
		}
	}

}
