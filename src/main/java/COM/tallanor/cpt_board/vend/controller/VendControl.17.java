package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.mtControl.MTMessageControl;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_board.vend.cdzzf.CdzzfControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.CoffeeBeanDate;
import com.tallanor.tools.bean.CoffeeRecipeInfo;
import com.tallanor.tools.bean.CoffeeWeight;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.utils.CoffeeUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * m_context starts as null and must be assigned before OnRecovery runs, because every branch of
 * OnRecovery calls m_context.getString.
 */
public class VendControl extends HandlerThread {
	private Context m_context = null;

	/** 读取物料信息文件并上传到服务器 */
	private void saveMaterialInfo() {
		//	新增物料信息
		MaterialInfo materialInfo = new MaterialInfo();

		//-----------------------
		//	咖啡豆信息
		String strBeanInfo=CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
		// Cartridge number 0 is reserved for coffee beans. Recipe cartridges are appended after it
		// and keep their own IDs.
		List<MaterialInfo.CartridgeInfo> cartridgeInfoList=new ArrayList<>();
		//------------------------------咖啡豆 cartridge
		//先查询有没有
		String strBeanWeightInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeWeight.txt");
		// A missing or empty weight file gives an all-zero bean entry. Weight 0 is also written
		// back so that later reads find a file.
		if(TextUtils.isEmpty(strBeanWeightInfo)){
			MaterialInfo.CartridgeInfo cartridgeInfo_zero=materialInfo.new CartridgeInfo();
			cartridgeInfo_zero.setNo(0);
			cartridgeInfo_zero.setName("咖啡豆");
			cartridgeInfo_zero.setCapacity(0);
			cartridgeInfo_zero.setStock(0);
			cartridgeInfo_zero.setWarning(0);
			cartridgeInfoList.add(cartridgeInfo_zero);

			//如果查询不到，就把重量写进去
			try {
				CoffeeUtils.writeCoffeeWeightData(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// If the weight file cannot be parsed, the exception is only printed and no bean
			// cartridge is added at all. The upload then lacks cartridge number 0.
			try {
				Gson gson = new Gson();
				CoffeeWeight coffeeWeight = gson.fromJson(strBeanWeightInfo,CoffeeWeight.class);

				MaterialInfo.CartridgeInfo cartridgeInfo_zero=materialInfo.new CartridgeInfo();
				cartridgeInfo_zero.setNo(0);
				cartridgeInfo_zero.setName("咖啡豆");
				cartridgeInfo_zero.setCapacity(coffeeWeight.getMaxWeight()); //最大容量
				cartridgeInfo_zero.setStock(coffeeWeight.getRemainingWeight());	//剩余多少？
				cartridgeInfo_zero.setWarning(coffeeWeight.getWarnWeight());	//最小多少
				cartridgeInfoList.add(cartridgeInfo_zero);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if(!TextUtils.isEmpty(strBeanInfo)) {
			try {
				Gson gson = new Gson();
				ArrayList<CoffeeRecipeInfo> recipeList = gson.fromJson(strBeanInfo, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
				}.getType());

				// Recipe cartridges are added only when the parsed list has exactly
				// CoffeeBeanDate.FORMULAS.length entries. A list of any other length is dropped
				// whole, and only the bean cartridge is uploaded.
				if (recipeList != null && recipeList.size() == CoffeeBeanDate.FORMULAS.length) {
					for (int i = 0; i < recipeList.size(); i++) {
						MaterialInfo.CartridgeInfo cartridgeInfo = materialInfo.new CartridgeInfo();
						cartridgeInfo.setNo(recipeList.get(i).getID());
						cartridgeInfo.setName(recipeList.get(i).getName());
						cartridgeInfo.setCapacity(recipeList.get(i).getBarrelMax()); //最大容量
						cartridgeInfo.setStock(recipeList.get(i).getStock());    //剩余多少？
						cartridgeInfo.setWarning(recipeList.get(i).getWarnValue());    //最小多少
						cartridgeInfoList.add(cartridgeInfo);
					}
				}
			} catch (Exception e) {
				// 配方文件无法解析时只上传咖啡豆信息
			}
		}

		Log.d("ControllVendControl","saveMaterialInfo,cartridgeInfoList="+cartridgeInfoList.toString());
		materialInfo.setCartridgeInfo(cartridgeInfoList);
		//	-----------------------------杯 杯码器信息
		List<MaterialInfo.CupDropperInfo> cupDropperInfoList=new ArrayList<>();
		String strCupDropperInfo=CoffeeUtils.loadFromSDFile("/coffeeData/cupDropper.txt");
		if(TextUtils.isEmpty(strCupDropperInfo)){
			// The default layout has eight droppers. Indexes 0, 1, 4 and 5 become 落盖器 numbers 1,
			// 2, 5 and 6, and indexes 2, 3, 6 and 7 become 落杯器 numbers 3, 4, 7 and 8. Each has
			// capacity 80, stock 80 and warning 5. The same defaults are repeated in the two
			// fallbacks below, so a change must be made in all three places.
			for(int i=0;i<8;i++) {
				MaterialInfo.CupDropperInfo cupInfo = materialInfo.new CupDropperInfo();
				cupInfo.setNo(i + 1);
				switch (i) {
					case 0:
					case 1:
					case 4:
					case 5:
						cupInfo.setName("落盖器" + (i + 1));
						break;

					case 2:
					case 3:
					case 6:
					case 7:
						cupInfo.setName("落杯器" + (i + 1));
						break;

					default:
						break;
				}
				cupInfo.setCapacity(80);
				cupInfo.setStock(80);
				cupInfo.setWarning(5);
				cupDropperInfoList.add(cupInfo);
			}
		}else{
			try {
				Gson gson = new Gson();
				ArrayList<MaterialInfo.CupDropperInfo> recipeList = gson.fromJson(strCupDropperInfo, new TypeToken<ArrayList<MaterialInfo.CupDropperInfo>>() {
				}.getType());

				// A parsed but empty list yields no droppers at all. The eight defaults are used
				// only on a null result or a parse exception.
				if (recipeList != null) {
					for (int i = 0; i < recipeList.size(); i++) {
						MaterialInfo.CupDropperInfo cupDropperInfo = materialInfo.new CupDropperInfo();
						cupDropperInfo.setNo(recipeList.get(i).getNo());
						cupDropperInfo.setName(recipeList.get(i).getName());
						cupDropperInfo.setCapacity(recipeList.get(i).getCapacity()); //最大容量
						cupDropperInfo.setStock(recipeList.get(i).getStock());    //剩余多少？
						cupDropperInfo.setWarning(recipeList.get(i).getWarning());    //最小多少
						cupDropperInfoList.add(cupDropperInfo);
					}
				}else{
					for(int i=0;i<8;i++) {
						MaterialInfo.CupDropperInfo cupInfo = materialInfo.new CupDropperInfo();
						cupInfo.setNo(i + 1);
						switch (i) {
							case 0:
							case 1:
							case 4:
							case 5:
								cupInfo.setName("落盖器" + (i + 1));
								break;

							case 2:
							case 3:
							case 6:
							case 7:
								cupInfo.setName("落杯器" + (i + 1));
								break;

							default:
								break;
						}
						cupInfo.setCapacity(80);
						cupInfo.setStock(80);
						cupInfo.setWarning(5);
						cupDropperInfoList.add(cupInfo);
					}
				}
			} catch (Exception e) {
				for(int i=0;i<8;i++) {
					MaterialInfo.CupDropperInfo cupInfo = materialInfo.new CupDropperInfo();
					cupInfo.setNo(i + 1);
					switch (i) {
						case 0:
						case 1:
						case 4:
						case 5:
							cupInfo.setName("落盖器" + (i + 1));
							break;

						case 2:
						case 3:
						case 6:
						case 7:
							cupInfo.setName("落杯器" + (i + 1));
							break;

						default:
							break;
					}
					cupInfo.setCapacity(80);
					cupInfo.setStock(80);
					cupInfo.setWarning(5);
					cupDropperInfoList.add(cupInfo);
				}
			}
		}
		materialInfo.setCupDropperInfo(cupDropperInfoList);

		//-----------------------------桶信息
		List<MaterialInfo.BucketInfo> bucketInfoList=new ArrayList<>();

		String strBucketInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeBucket.txt");
		if(TextUtils.isEmpty(strBucketInfo)){
			// The default is a single bucket named 桶1 with capacity 40000, stock 0 and warning 0.
			// The same values are repeated in both fallbacks below.
			for(int i=0;i<1;i++){
				MaterialInfo.BucketInfo bucketInfo=materialInfo.new BucketInfo();
				bucketInfo.setNo(i+1);
				bucketInfo.setName("桶"+(i+1));
				bucketInfo.setCapacity(40000);//桶体积
				bucketInfo.setStock(0); //剩余多少
				bucketInfo.setWarning(0);	//告警阈值
				bucketInfoList.add(bucketInfo);
			}
		}else{
			try {
				Gson gson = new Gson();
				ArrayList<MaterialInfo.BucketInfo> bucketInfoArrayList = gson.fromJson(strBucketInfo, new TypeToken<ArrayList<MaterialInfo.BucketInfo>>() {
				}.getType());

				if (bucketInfoArrayList != null) {
					// Only the first bucket is copied, even if the file lists more. An empty
					// parsed list throws IndexOutOfBoundsException, which the catch below turns
					// into the default bucket.
					for (int i = 0; i < 1; i++) {
						MaterialInfo.BucketInfo bucketInfo = materialInfo.new BucketInfo();
						bucketInfo.setNo(bucketInfoArrayList.get(i).getNo());
						bucketInfo.setName(bucketInfoArrayList.get(i).getName());
						bucketInfo.setCapacity(bucketInfoArrayList.get(i).getCapacity()); //最大容量
						bucketInfo.setStock(bucketInfoArrayList.get(i).getStock());    //剩余多少？
						bucketInfo.setWarning(bucketInfoArrayList.get(i).getWarning());    //最小多少
						bucketInfoList.add(bucketInfo);
					}
				}else{
					for(int i=0;i<1;i++){
						MaterialInfo.BucketInfo bucketInfo=materialInfo.new BucketInfo();
						bucketInfo.setNo(i+1);
						bucketInfo.setName("桶"+(i+1));
						bucketInfo.setCapacity(40000);//桶体积
						bucketInfo.setStock(0);
						bucketInfo.setWarning(0);
						bucketInfoList.add(bucketInfo);
					}
				}
			}catch (Exception ex){
				for(int i=0;i<1;i++){
					MaterialInfo.BucketInfo bucketInfo=materialInfo.new BucketInfo();
					bucketInfo.setNo(i+1);
					bucketInfo.setName("桶"+(i+1));
					bucketInfo.setCapacity(40000);//桶体积
					bucketInfo.setStock(0);
					bucketInfo.setWarning(0);
					bucketInfoList.add(bucketInfo);
				}
			}
		}

		materialInfo.setBucketInfo(bucketInfoList);

		//-----------------------------温度信息
		MaterialInfo.TemperatureInfo temperatureInfo=materialInfo.new TemperatureInfo();
		String strTemperatureInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeTemperature.txt");
		if(TextUtils.isEmpty(strTemperatureInfo)){
			temperatureInfo.setValue("0");	//当前温度值
			temperatureInfo.setWarning("0");	//温度告警
		}else{
			try {
				Gson gson = new Gson();
				// The parsed object replaces the defaults entirely, so values missing from the
				// file are not reset to "0".
				MaterialInfo.TemperatureInfo temperatureInfo1 = gson.fromJson(strTemperatureInfo, MaterialInfo.TemperatureInfo.class);
				temperatureInfo=temperatureInfo1;
			}catch (Exception e){
				temperatureInfo.setValue("0");	//当前温度值
				temperatureInfo.setWarning("0");	//温度告警
			}
		}
		materialInfo.setTemperatureInfo(temperatureInfo);
		//-----------------------------状态信息
		MaterialInfo.StatusInfo statusInfo=materialInfo.new StatusInfo();
		String strStatusInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeStatus.txt");
		if(TextUtils.isEmpty(strStatusInfo)){
			statusInfo.setStatus("正常");
			statusInfo.setCode(0);
		}else{
			try {
				Gson gson = new Gson();
				// As with temperature, the parsed status replaces the "正常"/0 default entirely.
				MaterialInfo.StatusInfo statusInfo1 = gson.fromJson(strStatusInfo, MaterialInfo.StatusInfo.class);
				statusInfo=statusInfo1;
			}catch (Exception e){
				statusInfo.setStatus("正常");
				statusInfo.setCode(0);
			}
		}
		materialInfo.setStatusInfo(statusInfo);

		//-----------------------------时间
		materialInfo.setTimeSp(getCmdTimeStamp());

		//-----------------------------重新获取数据并直接上传
		TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_MATERIAL_INFO", -1, -1, -1L, null, null, materialInfo);
	}

	/**
	 * Function: Shipping Failure/Offline Payment Failure Processing Control Status Change
	 */
	private void OnShipFailureHandle(boolean bUI, Coil_info info, String strPayID, int errorcode, String tradeNo) {
		// With no slot info nothing is reported anywhere, including the failure UI message.
		if (info == null) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipFailureHandle info is null");
			return;
		}

		// The HTTP pay result is always reported first, whatever protocol or server type is
		// configured.
		HttpPayControlAll.getInstall().httpShipResult(false, info.getCoil_id(), info.getPar_price(), tradeNo, strPayID);
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "OnShipFailureHandle getCoil_id: " + info.getCoil_id() + " tradeNo: " + tradeNo);

		if (TcnShareUseData.getInstance().isMTEcProtocol()) {
			//	Feed back the vending results to the board.
			MTMessageControl.getInstance().reqShipFeedback(info, tradeNo, 1, strPayID);
		}

		// Server type 5 records only the V4 upload. It skips the EC and CDZZF handling and the
		// push-machine and server feedback below.
		if (TcnBoardIF.getInstance().getServerType() == 5) {
			//  V4
			CdzzfControl.getInstance().saveOrUpdatePayShipInfoUploadV4(info.getCoil_id(), 3, String.valueOf(errorcode), info.getPar_price(), strPayID, tradeNo, info.getGoodsCode(), info.getPar_name(),
					TcnShareUseData.getInstance().getMachineID());
		} else {
			//	EC Protocol Processing
			if (TcnShareUseData.getInstance().isECommerceOpen()) {
				//  E-Commerce Protocol EC Save Control
				if (TcnBoardIF.getInstance().isCdzzf()) {
					//	Set a flag that is not successful
					CdzzfControl.getInstance().modifyPayShipInfoUpload(false, errorcode, tradeNo);
					//	Save Failed Records
					TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_FAIL_INFO", CdzzfControl.getInstance().getResaultFromErrCodeServer(errorcode), errorcode, -1L, tradeNo, null, null);
					//	EC
					EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), info.getCoil_id(), info.getPar_price(), tradeNo, 
					PayMethod.getUploadPayMethod(strPayID), 1);
				} else {
					//	EC
					EcSaveControl.getInstance().modifyShipResultInfo(true, TcnShareUseData.getInstance().getMachineID(), info.getCoil_id(), info.getPar_price(), tradeNo, 
					PayMethod.getUploadPayMethod(strPayID), 1);
				}
				//	Feed back the vending results to the board.
				EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(strPayID), info.getKeyNum(), info.getCoil_id(), info.getPar_price(), tradeNo, 
				1, info.getGoodsCode(), info.getPar_name(), info.getType());
				//	Ship the next slot still waiting to be shipped, if any
				ShipSlotInfo needShipSlotinfo = EcControl.getInstance().getNeedShipSlotInfo();
				// A failed slot does not end the EC queue. The next pending slot is shipped using
				// the same payment ID, and only if both it and its database record have a positive
				// slot number.
				if (needShipSlotinfo != null && needShipSlotinfo.getShipSlotNo() > 0) {
					int coil_id = needShipSlotinfo.getShipSlotNo();
					Coil_info coilinfo = VendDBControl.getInstance().getCoilInfo(coil_id);
					if (coilinfo != null && coilinfo.getCoil_id() > 0) {
						ship(false, coil_id, strPayID, coilinfo.getPar_price(), needShipSlotinfo.getTradeNo(), coilinfo, null);
					}
				}
			} else {
				//	CDZZF
				if (TcnBoardIF.getInstance().isCdzzf()) {
					//	Set a flag that is not successful
					CdzzfControl.getInstance().modifyPayShipInfoUpload(false, errorcode, tradeNo);
					//	Save Failed Records
					TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_FAIL_INFO", CdzzfControl.getInstance().getResaultFromErrCodeServer(errorcode), errorcode, -1L, tradeNo, null, null);
				} else {
					//	Set to unsuccessful when outbound failure
					if (strPayID != null) {
						// Outside EC and CDZZF, the stored result is updated only when a payment
						// ID is present.
						VendSaveControl.getInstance().modifyShipResultAll(TcnShareUseData.getInstance().getMachineID(), info.getCoil_id(), info.getPar_price(), PayMethod.getUploadPayMethod(strPayID), 1, tradeNo);
					}
				}
			}

			// CDZZF has already saved its failure record above, so this feedback is sent only for
			// other setups.
			if (!TcnBoardIF.getInstance().isCdzzf()) {
				//	Send feedback to push machine.
				int iErrorCodeServer = errorcode;
				// Error code 0 is sent as -1 so the push machine never sees 0 for a failure. For
				// example, 0 becomes -1, while 5 stays 5.
				if (iErrorCodeServer == 0)
					iErrorCodeServer = -1;
				VendServerControl.getInstance().sendMessageFeedBackPayShipSbhjsj1(false, info.getCoil_id(), iErrorCodeServer, info.getPar_price());

				//	Report the shipping failure to the server.
				VendServerControl.getInstance().sendFeedBackToServerShipFail(info.getCoil_id(), info.getPar_price());
			}
		}

		//	Failed Print Receipt
		if (TcnShareUseData.getInstance().isUsePrinterOpen()) {
			// The receipt is printed on failure whenever the printer is enabled, independent of
			// bUI.
			PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(), info.getPar_name(), TcnBoardIF.getInstance().getShowPrice(info.getPar_price()), 1, 1);
		}

		// UI message 17 is sent only when the caller asks for UI feedback. The server-side
		// reporting above runs either way.
		if (bUI) {
			Log.d("ControllVendControl", "COMMAND_SHIPMENT_FAILURE,info.getCoil_id=" + info.getCoil_id() + "; tradeNo=" + tradeNo
			                             + "; info.getpar_price()=" + info.getPar_price());
			TcnBoardIF.getInstance().sendMsgToUI(17, info.getCoil_id(), -1, -1L, null, tradeNo, info.getPar_price(), strPayID, null);
		}
	}

	/**
	 * Func: Retract Status Change Processing Control
	 *
	 * @param coilno      slot number
	 * @param shipStatus, 1-Retracting, 2-Retract successful, other-Retract failure
	 * @param msg, PayInfo, msg to send
	 */

	private void OnRecovery(int coilno, int shipStatus, MsgToSend msg) {

		// Without a message the status is only logged, so the UI gets no retract notification even
		// for a valid status.
		if (msg == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnRecovery slotNo: " + coilno + " shipStatus: " + shipStatus);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnRecovery slotNo: " + coilno + " shipStatus: " + shipStatus + " errCode: "
		                                                            + msg.getErrCode() + " PayMethod: " + msg.getPayMethod() + " TradeNo: " + msg.getTradeNo());

		// Status 1 maps to UI code 1200 and status 2 to 1201. Any other value counts as failure
		// and maps to 1202, which carries the error code from msg.
		if (1 == shipStatus) {
			String strError = m_context.getString(R.string.board_notify_recoverying);
			TcnBoardIF.getInstance().sendMsgToUI(1200, coilno, -1, -1L, strError, null, null, null, null);
		} else if (2 == shipStatus) {
			// Stock for the slot is reduced only after a successful retraction. In-progress and
			// failed retractions leave it unchanged.
			VendDBControl.getInstance().OnShipSubStock(coilno);
			String strError = m_context.getString(R.string.board_notify_recovery_success);
			TcnBoardIF.getInstance().sendMsgToUI(1201, coilno, -1, -1L, strError, null, null, null, null);
		} else {
			String strError = m_context.getString(R.string.board_notify_recovery_fail);
			TcnBoardIF.getInstance().sendMsgToUI(1202, coilno, msg.getErrCode(), -1L, strError, null, null, null, null);
		}
	}
}
