package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.communication.communication8c.Communication8C;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class HandlerThreadVend extends HandlerThread 
{
	private Context m_context = null;

	/**
	 * Fields are volatile so a value written on one thread is seen by the others.
	 */
	private volatile boolean m_bEcPaySaveCustom = false;

	private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
	private volatile String m_strbalance = "0";
	private volatile String m_strPreMoney = "0";

	/**
	 * Static, so one handler is shared by every instance of this thread.
	 */
	private static TCNCommunicationHandler m_cmunicatHandler = null;

	private void OnAnalyseProtocolData(int nLen, byte[] buffer) {
		if (buffer == null || buffer.length < 1) {
			return;
		}

		// nLen must lie between 0 and buffer.length or the String constructor throws; the guard
		// above checks only the buffer. Bytes are decoded with the platform default charset.
		String strData = new String(buffer, 0, nLen);

		// DATA_TYPE[0] routes frames to Communication8C with the shared handler, and any other
		// type goes to CommunicationCommon.
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			Communication8C.getInstance().protocolAnalyse(strData, m_cmunicatHandler);
		} else {
			CommunicationCommon.getInstance().protocolAnalyse(strData);
		}
	}

	private void OnInputMoney(String strMoney) {
		// Only a value with a decimal point reaches TradeManager, for example "1.50" sets 1.5; "2"
		// is only logged and shown.
		if (TcnUtility.isContainDeciPoint(strMoney)) {
			TradeManager.getInstance().setMoney(Double.parseDouble(strMoney));
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputMoney OnInputMoney money: "+ strMoney);

		TcnBoardIF.getInstance().sendMsgToUI(14, -1, -1, -1L, strMoney, null, null, null, null);
	}

	/**
	 * Expects at least four entries: index 2 is the amount spoken and shown, index 3 the running
	 * total that is stored.
	 */
	private void OnInputCoins(String[] strMoney) {
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputCoins money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputCoins money length : " + strMoney.length);
			return;
		}

		// A non-numeric total stores nothing and sends nothing to the UI, but the log line below
		// still runs.
		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			// While pre-money is active the total goes to m_strPreMoney and the balance is left as
			// it was.
			if (CommunicationCommon.getInstance().isStartPreMoney()) {
				m_strPreMoney = strMoney[3];
			} else {
				m_strbalance = strMoney[3];
			}

			// Spoken text is the amount followed by the currency unit string, for example "5" plus
			// the unit.
			onTextSpeak(strMoney[2] + m_context.getString(R.string.board_ui_price_unit));

			TcnBoardIF.getInstance().sendMsgToUI(14, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputCoins money[2]: "+ strMoney[2] + " money[3]: " + strMoney[3]);
	}

	private void OnInputPaperMoney(String[] strMoney) {
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputPaperMoney money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputPaperMoney money length : "+ strMoney.length);
			return;
		}

		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			if (CommunicationCommon.getInstance().isStartPreMoney()) {
				m_strPreMoney = strMoney[3];
			} else {
				m_strbalance = strMoney[3];
			}

			onTextSpeak(strMoney[2] + m_context.getString(R.string.board_ui_price_unit));

			// Paper money uses a different UI message code from coins, so the two stay
			// distinguishable on screen.
			TcnBoardIF.getInstance().sendMsgToUI(49, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputPaperMoney money[2]: "+ strMoney[2] + " money[3]: "+ strMoney[3]);
	}

	private void OnChangeInCoins(String[] strMoney) {
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInCoins money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInCoins money length : "+ strMoney.length);
			return;
		}

		// Change events always overwrite the balance, ignore the pre-money state and are not
		// spoken.
		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			m_strbalance = strMoney[3];

			TcnBoardIF.getInstance().sendMsgToUI(78, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInCoins money[2]: "+ strMoney[2] + " money[3]: "+ strMoney[3]);
	}

	private void OnChangeInPaperMoney(String[] strMoney) {
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInPaperMoney money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInPaperMoney money length : "+ strMoney.length);
			return;
		}

		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			m_strbalance = strMoney[3];

			TcnBoardIF.getInstance().sendMsgToUI(79, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInPaperMoney money[2]: "+ strMoney[2] + " money[3]: " + strMoney[3]);
	}

	private void OnBalance(String strBalance) {
		// Logged before validation, so values rejected below still appear in the log.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnBalance balance: " + strBalance);

		if (TcnBoardIF.getInstance().isDigital(strBalance) || TcnBoardIF.getInstance().isContainDeciPoint(strBalance)) {
			m_strbalance = strBalance;
			TcnBoardIF.getInstance().sendMsgToUI(80, -1, -1, -1L, strBalance, null, null, null, null);
		}
	}

	private void cancelSendCmdGetData() {
		// Uses the same data-type switch as frame parsing, so the cancel goes to the protocol that
		// sent the request.
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			Communication8C.getInstance().cancelSendCmdGetData();
		} else {
			CommunicationCommon.getInstance().cancelSendCmdGetData();
		}
	}

	private void OnShipSuccessWithMethodOther(int iCoilID, int iMethod, String strPayWay) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccessWithMethodOther slotNo: " + iCoilID + " shipMethod: " + iMethod + " payMethod: " + strPayWay);

		Coil_info info = VendDBControl.getInstance().getCoilInfoWithKey(iCoilID);

		// 电子商务相关上报
		if (TcnShareUseData.getInstance().isECommerceOpen()) {
			if (info == null) {
				// With e-commerce on and no coil row for this key, the method returns here, so
				// OnShipSuccess is never reached and the success callback for this vend is lost.
				return;
			}

			// While this flag is true every e-commerce ship report is skipped, but pay clearing
			// and OnShipSuccess still run.
			if (!m_bEcPaySaveCustom) {
				if (16 == iMethod) {
					EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), PayMethod.getUploadPayMethod(strPayWay), 0);

					EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(strPayWay), info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
							, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
				}
			}
		}

		// The method passed on is always 16, whatever iMethod came in, while the e-commerce report
		// above runs only when iMethod is 16.
		OnShipSuccess(iCoilID, 16, CommunicationCommon.getInstance().getTradeNo());
	}

	private void OnShipSuccessWithMethod(int iCoilID, int iMethod) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccessWithMethod slotNo: "+ iCoilID + " shipMethod: " + iMethod);

		// Requires m_cmunicatHandler to be set, since it is used without a null check; pending
		// messages with what 49 are dropped before the result is reported.
		m_cmunicatHandler.removeMessages(49);

		Coil_info info  =  VendDBControl.getInstance().getCoilInfoWithKey(iCoilID);

		// 电子商务相关上报
		if(TcnShareUseData.getInstance().isECommerceOpen()) {
			if (info == null) {
				// Same early return as in the other ship path: a missing coil row with e-commerce
				// on skips both pay clearing and OnShipSuccess.
				return;
			}

			if (!m_bEcPaySaveCustom) {
				// Each ship method maps to one upload pay code: 12 and 13 both send "5", 14 and 15
				// send "4", and 16 and any unknown method send "A".
				if (6 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "0", 0);

						// Methods 6, 10 and 11 call the reqShipFeedback overload without the empty
						// string argument; method 6 also passes false first.
						EcControl.getInstance().reqShipFeedback(false, "0", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), 0
								, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (7 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "11", 0);

						EcControl.getInstance().reqShipFeedback("11", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (8 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "13", 0);

						EcControl.getInstance().reqShipFeedback("13", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (9 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "15", 0);

						EcControl.getInstance().reqShipFeedback("15", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (10 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "16", 0);

						EcControl.getInstance().reqShipFeedback("16", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), 0
								, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (11 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "17", 0);

						EcControl.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), 0
								, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}

					// Only method 11 chains to the next pending slot; an id outside 1..999 means
					// nothing is queued, and nothing ships.
					int iNewID = EcControl.getInstance().getNeedShipSlotNo(); // 继续出下一个待出货的货道
					if (iNewID > 0 && iNewID < 1000) {
						Coil_info needShipInfo = VendDBControl.getInstance().getCoilInfo(iNewID);
						if (needShipInfo != null) {
							if (CommunicationCommon.getInstance().isNeedKeyMap()) {
								// Coils above 60 ship by coil id and the rest by key number, for
								// example coil 61 ships as 61 while coil 12 ships as its mapped
								// key.
								if (needShipInfo.getCoil_id() > 60) {
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
								} else {
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getKeyNum());
								}
							} else {
								CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
							}
						} else {
							TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccessWithMethod needShipInfo is null");
						}
					}
				} else if (12 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "5", 0);

						EcControl.getInstance().reqShipFeedback("5", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (13 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "5", 0);

						EcControl.getInstance().reqShipFeedback("5", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (14 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "4", 0);

						EcControl.getInstance().reqShipFeedback("4", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (15 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "4", 0);

						EcControl.getInstance().reqShipFeedback("4", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (16 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "A", 0);

						EcControl.getInstance().reqShipFeedback("A", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "A", 0);

						EcControl.getInstance().reqShipFeedback("A", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				}
			}
		}

        // Pay clearing runs whether or not e-commerce is on. It clears only when the slot now
        // shipping matches the reported one, so a stale result for another slot leaves the pay
        // state alone.
        if (8 == iMethod) {
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
            if (coil_info != null && info != null) {
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    if (info.getCoil_id() < 60) {
                        if (info.getKeyNum() == coil_info.getKeyNum()) {
                            // Method 8 clears pay type 2, plus 9 when Boost pay is on; method 7
                            // below clears 1, plus 8 when IRIS pay is on.
                            PayControl.getInstance().clearPayInfo(2, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

                            if (TcnShareUseData.getInstance().isBoostPayOpen()) {
                                PayControl.getInstance().clearPayInfo(9, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    } else {
                        if (info.getCoil_id() == coil_info.getCoil_id()) {
                            PayControl.getInstance().clearPayInfo(2, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            if (TcnShareUseData.getInstance().isBoostPayOpen()) {
                                PayControl.getInstance().clearPayInfo(9, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    }
                } else {
                    if (info.getCoil_id() == coil_info.getCoil_id()) {
                        PayControl.getInstance().clearPayInfo(2, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        if (TcnShareUseData.getInstance().isBoostPayOpen()) {
                            PayControl.getInstance().clearPayInfo(9, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        }
                    }
                }
            }
        } else if (7 == iMethod) {
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
            if (coil_info != null && info != null) {
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    if (info.getCoil_id() < 60) {
                        if (info.getKeyNum() == coil_info.getKeyNum()) {
                            PayControl.getInstance().clearPayInfo(1, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

                            if (TcnShareUseData.getInstance().isIRISPayOpen()) {
                                PayControl.getInstance().clearPayInfo(8, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    } else {
                        if (info.getCoil_id() == coil_info.getCoil_id()) {
                            PayControl.getInstance().clearPayInfo(1, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            if (TcnShareUseData.getInstance().isIRISPayOpen()) {
                                PayControl.getInstance().clearPayInfo(8, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    }
                } else {
                    if (info.getCoil_id() == coil_info.getCoil_id()) {
                        PayControl.getInstance().clearPayInfo(1, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        if (TcnShareUseData.getInstance().isIRISPayOpen()) {
                            PayControl.getInstance().clearPayInfo(8, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        }
                    }
                }
            }
        }

		// Reached for every method once the early return is passed, using the current trade
		// number.
		OnShipSuccess(iCoilID, iMethod, CommunicationCommon.getInstance().getTradeNo());
	}
}
