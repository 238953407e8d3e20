package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.HandlerThread;

import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.communication.communication8c.Communication8C;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class HandlerThreadVend extends HandlerThread {

	private Context m_context = null;
	/**
	 * Static, and handed to FtpControl so download results arrive on this handler.
	 */
	private static HandlerThreadVend.VendHandler m_vendHandler = null;
	/** 电商支付保存方式是否自定义 */
	private volatile boolean m_bEcPaySaveCustom = false;
	/** 上次出货时间戳 */
	private volatile long m_lShipLastTime = -1;
	/**
	 * Selects which path OnPosPayShipment takes after a successful POS payment.
	 */
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];

	private volatile String m_shipTradeNo = null;
	private volatile String m_shipAmount = null;
	/** 出货支付方式 */
	private volatile String m_shipShipMethod = null;


	/**
	 * Types "0" to "2" are media ads kept in the database, and "3" is a text ad. Local pruning and
	 * downloading run only when nResultCode is 1.
	 */
	private void OnDownLoadAdvert(int nResultCode, JSONObject jsonObjectData) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvert reqStatus: " + nResultCode);
		if (null == jsonObjectData || jsonObjectData.length() < 1) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnDownLoadAdvert no adJson");
			return;
		}
		String mAdId = RemoutAdvertControl.getInstance().getAdID(jsonObjectData);
		String strType = RemoutAdvertControl.getInstance().getAdPlayType(jsonObjectData);
		String strFile = RemoutAdvertControl.getInstance().getAdImg(jsonObjectData);
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvert mAdId: " + mAdId + " strType: " + strType + " strFile: " + strFile);

		if ("0".equals(strType) || "1".equals(strType) || "2".equals(strType)) {
			VendDBControl.getInstance().updateAdvert(RemoutAdvertControl.getInstance().getAdMachingID(jsonObjectData),
					mAdId, RemoutAdvertControl.getInstance().getAdrDownload(jsonObjectData),
					strType,
					strFile,
					RemoutAdvertControl.getInstance().getAdrsTime(jsonObjectData),
					RemoutAdvertControl.getInstance().getAdUrl(jsonObjectData));
			if (1 == nResultCode) {
				List<AdvertInfo> mAdvertInfo = VendDBControl.getInstance().queryAdvert();
				if (null == mAdvertInfo) {
					TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnDownLoadAdvert mAdvertInfo null");
					return;
				}

				boolean m_bDel = false;
				// 获取本地广告ID和所有的本地广告信息，再与服务端获取下来的ID做对比.,多的要删掉.
				List<String> listMAdId = RemoutAdvertControl.getInstance().getAdIdList();
				HashMap<String, HashMap<String, String>> downLoadAdvert = new HashMap<>();
				// A local ad whose id is missing from the server list is deleted from the
				// database. A matching ad is queued for FTP when it is flagged not downloaded or
				// its file is absent. If the server id list is null, nothing is pruned or queued.
				for (AdvertInfo info : mAdvertInfo) {
					m_bDel = false;
					if (null != listMAdId) {
						for (String mid : listMAdId) {
							if (mid.equals(info.getAdId())) {
								m_bDel = true;
								break;
							}
						}

						if (m_bDel) {
							if ("0".equals(info.getAdDownload())) {
								String strHost = RemoutAdvertControl.getInstance().getAdHost(info.getAdUrl());
								String strUser = RemoutAdvertControl.getInstance().getAdUser(info.getAdUrl());
								String strPwd = RemoutAdvertControl.getInstance().getAdPassword(info.getAdUrl());
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT 111 info.getAdName(): " + info.getAdName());
								FtpControl.getInstance().init(strHost, strUser, strPwd);
								FtpControl.getInstance().setHandler(m_vendHandler);

								HashMap<String, String> downloadFileName = new HashMap<>();
								// The queue is keyed by ad id; each value maps file name to
								// "remotePath|playType".
								downloadFileName.put(info.getAdName(), RemoutAdvertControl.getInstance().getAdRemotePath(info.getAdUrl()) + "|" + info.getAdPlayType());
								downLoadAdvert.put(info.getAdId(), downloadFileName);
							} else {
								boolean isFileExists = false;
								if ("0".equals(info.getAdPlayType())) {
									// True here means the file is absent, so the ad gets queued
									// for download.
									isFileExists = !FileOperation.instance().isFileExit("/TcnFolder/VideoAndImageRemote/" + info.getAdName());
								} else if ("1".equals(info.getAdPlayType())) {
									isFileExists = !FileOperation.instance().isFileExit("/TcnFolder/ImageScreen/" + info.getAdName());
								} else if ("2".equals(info.getAdPlayType())) {
									isFileExists = !FileOperation.instance().isFileExit("/TcnFolder/ImageBackground/" + info.getAdName());
								}

								if (isFileExists) {
									String strHost = RemoutAdvertControl.getInstance().getAdHost(info.getAdUrl());
									String strUser = RemoutAdvertControl.getInstance().getAdUser(info.getAdUrl());
									String strPwd = RemoutAdvertControl.getInstance().getAdPassword(info.getAdUrl());
									TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT 222  info.getAdImg(): " + info.getAdName());
									FtpControl.getInstance().init(strHost, strUser, strPwd);
									FtpControl.getInstance().setHandler(m_vendHandler);

									HashMap<String, String> downloadFileName = new HashMap<>();
									downloadFileName.put(info.getAdName(), RemoutAdvertControl.getInstance().getAdRemotePath(info.getAdUrl()) + "|" + info.getAdPlayType());
									downLoadAdvert.put(info.getAdId(), downloadFileName);
								}
							}
						} else {
							String strAdId = info.getAdId();
							TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT strAdId: " + strAdId);
							VendDBControl.getInstance().deleteAdvert(strAdId);
						}
					}
				}

				//处理视频和图片
				boolean m_iBootAd = false;

				List<String> strFileName = RemoutAdvertControl.getInstance().getAdFileNameList();
				// Files in the folder that are not on the server's file-name list are deleted. The
				// player list is refreshed only if at least one file matched.
				List<String> list = FileOperation.instance().getDirFileName("/TcnFolder/VideoAndImageRemote");
				if (list != null && list.size() > 0) {
					for (String fileName : list) {
						m_bDel = false;

						if (null != strFileName && strFileName.size() > 0) {
							for (String normalFileName : strFileName) {
								if (normalFileName.equals(fileName)) {
									m_bDel = true;
									m_iBootAd = true;
									break;
								}
							}
						}

						if (!m_bDel) {
							boolean isFileDeletedSuccessfully = FileOperation.instance().deleteFile("/TcnFolder/VideoAndImageRemote/" + fileName);
							if (isFileDeletedSuccessfully) {
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT fileName is delete ");
							}
						}
					}
				}

				if (m_iBootAd) {
					TcnBoardIF.getInstance().reqVideoAndImageAdvertList("/TcnFolder/VideoAndImageRemote");
				}

				// The flag is reset so that the standby pass decides its own refresh.
				m_iBootAd = false;
				//处理待机图片
				strFileName = RemoutAdvertControl.getInstance().getAdStandbyFileNameList();
				list = FileOperation.instance().getDirFileName("/TcnFolder/ImageScreen");
				if (list != null && list.size() > 0) {
					for (String fileName : list) {
						m_bDel = false;

						if (null != strFileName && strFileName.size() > 0) {
							for (String normalFileName : strFileName) {
								if (normalFileName.equals(fileName)) {
									m_bDel = true;
									m_iBootAd = true;
									break;
								}
							}
						}

						if (!m_bDel) {
							boolean isFileDeletedSuccessfully = FileOperation.instance().deleteFile("/TcnFolder/ImageScreen/" + fileName);
							if (isFileDeletedSuccessfully) {
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT StandBy delete");
							}
						}
					}
				}
				if (m_iBootAd) {
					TcnBoardIF.getInstance().reqVideoAndImageStandBytList("/TcnFolder/ImageScreen");
				}

				// 开始下载
				if (downLoadAdvert.size() > 0) {
					// If an FTP download is already running, this pass's queue is not started.
					if (!FtpControl.getInstance().isDownLoading()) {
						List<String> listPath = new ArrayList<>();
						listPath.add("/TcnFolder/VideoAndImageRemote");
						listPath.add("/TcnFolder/ImageScreen");
						listPath.add("/TcnFolder/ImageBackground");
						FtpControl.getInstance().download(downLoadAdvert, listPath);
					}
				}
			}
			//兼容不是图片
		} else if ("3".equals(strType)) {
			// A non-empty text ad is stored, reported to the server as received, and sent to the
			// UI as message 36.
			if (null != strFile && strFile.length() >= 1) {
				TcnShareUseData.getInstance().setAdvertText(strFile);
				RemoutAdvertControl.getInstance().reqDownloadFeedBack(RemoutAdvertControl.getInstance().getAdID(jsonObjectData), 1);
				TcnBoardIF.getInstance().sendMsgToUI(36, -1, -1, -1, strFile, null, null, null, null);
			}
		}
	}

	private void OnDownLoadAdvertSuccess(String strAdId) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvertSuccess adIdOrName: " + strAdId);
		if (null == strAdId || strAdId.length() < 1) {
			return;
		}

		// Download results are handled only for the first remote-advert system type.
		if (TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0])) {
			AdvertInfo mAdvertInfo = VendDBControl.getInstance().queryAdvert(strAdId);
			if (null != mAdvertInfo) {
				ContentValues values = new ContentValues();
				values.put("Ad_id", strAdId);
				values.put("Ad_machineID", mAdvertInfo.getAdMachineID());
				values.put("Ad_img", mAdvertInfo.getAdName());
				values.put("Ad_download", "1");
				values.put("Ad_rsTime", mAdvertInfo.getAdRsTime());
				values.put("Ad_url", mAdvertInfo.getAdUrl());
				values.put("Ad_type", mAdvertInfo.getAdPlayType());
				// An existing record with the same id is updated to downloaded "1"; otherwise a
				// new row is inserted.
				if (strAdId.equals(mAdvertInfo.getAdId())) {
					VendDBControl.getInstance().updateAdvert(values, strAdId);
				} else {
					VendDBControl.getInstance().OnInsertData("Advert", values);
				}

				/** 反馈给后台 */
				RemoutAdvertControl.getInstance().reqDownloadFeedBack(strAdId, 1);

				// Only the player list for the ad's own type is refreshed.
				if ("0".equals(mAdvertInfo.getAdPlayType())) {
					TcnBoardIF.getInstance().reqVideoAndImageAdvertList("/TcnFolder/VideoAndImageRemote");
				} else if ("1".equals(mAdvertInfo.getAdPlayType())) {
					TcnBoardIF.getInstance().reqVideoAndImageStandBytList("/TcnFolder/ImageScreen");
				} else if ("2".equals(mAdvertInfo.getAdPlayType())) {
					FileOperation.instance().deleteAllFile("/TcnFolder/ImageBackground", mAdvertInfo.getAdName());
					TcnBoardIF.getInstance().reqImageBackground();
				}
			}
		}
	}

	private void OnDownLoadAdvertFail(String strAdId) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvertFail adIdOrName: " + strAdId);
		if (null == strAdId || strAdId.length() < 1) {
			return;
		}

		if (TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0])) {
		}
	}

	private void OnPosPayShipment(int nResultCode, String msg) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnPosPay() status: " + nResultCode + " msg: " + msg);
		onTextSpeak(msg);
		// A result of 0 means the card payment succeeded. In the first data type the board gets
		// pay command 4 with the second field of the pay record. Otherwise the selected slot ships
		// with method "5".
		if (nResultCode == 0) {
			String[] strPayRecord = TradeManager.getInstance().getPayInfo();
			if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
				Communication8C.getInstance().payCommand(4, strPayRecord[1]);
			} else {
				int slotNo = CommunicationCommon.getInstance().getSelectedSlotNo();
				Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
				// This calls the synchronized ship directly with the selected slot, skipping key
				// resolution.
				ship(slotNo, "5", "", mCoilInfo, PayControl.getInstance().getOutTradeNo(), "");
			}
		} else {
			// 显示错误信息
			TcnBoardIF.getInstance().sendMsgToUI(31, -1, -1, -1, msg, null, null, null, null);
		}
	}

	/**
	 * TCN卡出货
	 *
	 * @param status       出货状态 0 成功
	 * @param postSlotNo   出货货道
	 * @param cardNumber   卡号
	 * @param cardBalances 描述信息，失败时播报
	 */
	private void OnShipWithTcnCard(int status, int postSlotNo, String cardNumber, String cardBalances) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipWithTcnCard sucStatus: " + status + " cardNumber: " + cardNumber + " describe: " + cardBalances + " slotNo: " + postSlotNo);
		if (status == 0) {
			OnShipping();
			int slotNo = CommunicationCommon.getInstance().getSelectedSlotNo();
			// Vends only if the card was charged for the slot that is still selected; any
			// mismatch, or no selection, reverses the card charge.
			if (slotNo > 0 && postSlotNo == slotNo) {
				Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
				ship(postSlotNo, "4", "", mCoilInfo, ICCardController.instance().getShipTradeNo(), cardNumber);
			} else {
				ICCardController.instance().reverse();
			}
		} else {
			onTextSpeak(cardBalances);
		}
	}

	/**
	 * Public entry point. It resolves the slot to a key and passes "0" as the card data.
	 */
	public void ship(int slotNo, String paymethod, String amount, String tradeNo) {
		Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (mCoilInfo == null) {
			return;
		}
		// keyNo is always overwritten below. A coil with a key number uses the selected key only
		// if that key maps back to this same coil; otherwise it uses its own key number. A coil
		// without a key ships by its coil id.
		int keyNo = slotNo;

		if (mCoilInfo.getKeyNum() > 0) {
			keyNo = VendDBControl.getInstance().getSelectedKey();
			if (keyNo > 0) {
				Coil_info mCoilInfo2 = VendDBControl.getInstance().getCoilInfoWithKey(keyNo);
				if (mCoilInfo2 != null) {
					if (mCoilInfo2.getCoil_id() != slotNo) {
						keyNo = mCoilInfo.getKeyNum();
					}
				} else {
					keyNo = mCoilInfo.getKeyNum();
				}
			} else {
				keyNo = mCoilInfo.getKeyNum();
			}
		} else {
			keyNo = mCoilInfo.getCoil_id();
		}

		ship(keyNo, paymethod, amount, mCoilInfo, tradeNo, "0");
	}

	/**
	 * Same key resolution as the public overload, but the card number is forwarded.
	 */
	private void ship(int slotNo, String paymethod, String amount, String tradeNo, String cardNumber) {
		Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (mCoilInfo == null) {
			return;
		}
		int keyNo = slotNo;

		if (mCoilInfo.getKeyNum() > 0) {
			keyNo = VendDBControl.getInstance().getSelectedKey();
			if (keyNo > 0) {
				Coil_info mCoilInfo2 = VendDBControl.getInstance().getCoilInfoWithKey(keyNo);
				if (mCoilInfo2 != null) {
					if (mCoilInfo2.getCoil_id() != slotNo) {
						keyNo = mCoilInfo.getKeyNum();
					}
				} else {
					keyNo = mCoilInfo.getKeyNum();
				}
			} else {
				keyNo = mCoilInfo.getKeyNum();
			}
		} else {
			keyNo = mCoilInfo.getCoil_id();
		}

		ship(keyNo, paymethod, amount, mCoilInfo, tradeNo, cardNumber);
	}


	/**
	 * Unlike ship(), this saves the raw payment method, without mapping it through
	 * PayMethod.getUploadPayMethod.
	 */
	private void savePayShipInfo(int slotNo, String amount, String paymethod, String tradeNo, Coil_info mCoilInfo) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "savePayShipInfo slotNo: " + slotNo + " amount: " + amount + " payMethod: " + paymethod + " tradeNo: " + tradeNo);
		// Slot 0 is still saved; only negative slots are ignored.
		if (slotNo < 0) {
			return;
		}
		if (mCoilInfo != null) {
			String price = amount;
			// If the amount is not valid, the record uses the coil's configured price.
			if (!TcnBoardIF.getInstance().isValidAmount(amount)) {
				price = mCoilInfo.getPar_price();
			}

			/** 电商状态 **/
			if (TcnShareUseData.getInstance().isECommerceOpen() && !m_bEcPaySaveCustom) {
				String trade_num;
				if (tradeNo == null || tradeNo.length() < 1) {
					// 暂时处理为商户自己生成订单号
					trade_num = TcnUtility.getTime("yyMMddHHmmssSSS");
				} else {
					trade_num = tradeNo;
				}
				/** 用平台编号生成 文件名来做分类 **/
				EcSaveControl.getInstance().savePayShipInfo(TcnShareUseData.getInstance().getMachineID(), trade_num,
						slotNo, price, -1, paymethod, mCoilInfo.getGoodsCode(), mCoilInfo.getPar_name(),
						mCoilInfo.getType(), "", "");
			}
		}
	}

	/**
	 * 出货
	 *
	 * @param slotNoOrKey   货道号或货仓层号号
	 * @param paymethod     支付方式
	 * @param amount        出货金额
	 * @param mCoilInfo     出货货道信息
	 * @param tradeNo       订单编号
	 * @param cardVendBalance 卡号等附加信息
	 */
	private synchronized void ship(int slotNoOrKey, String paymethod, String amount, Coil_info mCoilInfo, String tradeNo, String cardVendBalance) {
		String price = amount;
		String trade_num = tradeNo;
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "ship slotNoOrKey: " + slotNoOrKey + " shipMethod: " + paymethod + " amount: " + amount + " tradeNo: " + tradeNo);
		if (slotNoOrKey < 1) { // 货道号或者货仓的层号 小于1
			return;
		}

		// A second ship request within 10 s of the last one is deferred, not dropped. Math.abs
		// means a clock set backwards also defers. m_lShipLastTime starts at -1, so the first ship
		// always passes this gate.
		if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 10 * 1000L) {
			// The deferred request carries the coil id rather than slotNoOrKey, so the key number
			// resolved by the caller is not passed on.
			reqShipDelay(mCoilInfo.getCoil_id(), paymethod, amount, tradeNo, cardVendBalance);
			return;
		}

		if (!CommunicationCommon.getInstance().isCanShip()) {
			reqShipDelay(mCoilInfo.getCoil_id(), paymethod, amount, tradeNo, cardVendBalance);
			return;
		}

		// The timestamp is set only after both gates pass, so deferred requests do not restart the
		// 10 s window. It is set before the duplicate-order check, so a rejected order still
		// blocks the next 10 s.
		m_lShipLastTime = System.currentTimeMillis();
		if (mCoilInfo != null) {
			if (!TcnBoardIF.getInstance().isValidAmount(amount)) {
				price = mCoilInfo.getPar_price();
			}
			if (TcnShareUseData.getInstance().isECommerceOpen() && !m_bEcPaySaveCustom) {
				// An empty trade number, or the literal text "null", gets a time-based number
				// instead. The format yyMMddHHmmssSSS gives 15 digits, e.g. 240101120000123.
				if (tradeNo == null || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
					trade_num = TcnUtility.getTime("yyMMddHHmmssSSS");
				}
				String machine1 = TcnShareUseData.getInstance().getMachineID();
				// If this machine has already recorded the order number, the vend is refused with
				// a spoken and on-screen notice, and nothing is saved or shipped.
				boolean b1 = EcSaveControl.getInstance().isFileContentTradeNo(machine1, trade_num);
				if (b1) {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "ship 订单号已经存在");
					onTextSpeak(m_context.getString(R.string.board_tip_order_used));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
					return;
				}
				/** 电商状态 **/
				/** 用平台编号生成 文件名来做分类 **/
				EcSaveControl.getInstance().savePayShipInfo(TcnShareUseData.getInstance().getMachineID(), trade_num,
						slotNoOrKey, price, -1, PayMethod.getUploadPayMethod(paymethod), mCoilInfo.getGoodsCode(),
						mCoilInfo.getPar_name(), mCoilInfo.getType(), "", "");
			}
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "ship getCoil_id: " + mCoilInfo.getCoil_id() + " getPar_price: " + mCoilInfo.getPar_price() + " tradeNo: " + trade_num);
		}

		// The ship state is stored before the driver call, so result handlers can read the trade
		// number, price and method of the vend in progress.
		m_shipTradeNo = trade_num;
		m_shipAmount = price;
		m_shipShipMethod = paymethod;
		OnShipping(mCoilInfo.getCoil_id());
		CommunicationCommon.getInstance().setShipingSlotNo(mCoilInfo.getCoil_id());
		CommunicationCommon.getInstance().setTradeNo(trade_num);

		// Payment method codes choose the driver call. "75" and "76" are passed on as "M" and "N".
		// Any other unknown code goes to shipWithOtherPay unchanged.
		if ("11".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithWeChatPay(price, slotNoOrKey);
		} else if ("13".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithAliPay(price, slotNoOrKey);
		} else if ("16".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithRemout(price, slotNoOrKey);
		} else if ("15".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithGifts(price, slotNoOrKey);
		} else if ("17".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithVerify(price, slotNoOrKey);
		} else if ("2".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithMDBCardPay(slotNoOrKey, price, cardVendBalance);
		} else if ("4".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithTcnCard(slotNoOrKey, price, cardVendBalance);
		} else if ("5".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithBankCard(slotNoOrKey, price, cardVendBalance);
		} else if ("A".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithOtherPayA(price, slotNoOrKey);
		} else if ("75".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithOtherPay("M", price, slotNoOrKey);
		} else if ("76".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithOtherPay("N", price, slotNoOrKey);
		} else {
			CommunicationCommon.getInstance().shipWithOtherPay(paymethod, price, slotNoOrKey);
		}
	}

	private void OnTcnCardReverse(int status, String msg) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnTcnCardReverse sucStatus: " + status + " describe: " + msg);
		// Status 0 means the refund to the card succeeded; otherwise the message text is spoken.
		if (status == 0) {
			//退卡金额成功
			onTextSpeak(m_context.getString(R.string.board_notify_card_refund_success));
		} else {
			// 退卡金额失败
			onTextSpeak(msg);
		}
	}
}
