/*
 * Keeps a local record of electronic-payment trades and their ship results by delegating to
 * VendSaveControl, plus FileOperation, VendServerControl and TcnBoardIF. The trade methods all
 * pass the same folder and file constants, so every record lands in one file. Records are matched
 * by an "AAA|machineID|orderNo" key. A trade is first written with a timestamp by savePayShipInfo,
 * then updated by modifyShipResultInfo, and later read back through the getUpLoad and getPayShip
 * methods. The singleton keeps no data of its own; all state lives in the delegates.
 */
package com.tallanor.cpt_board.board.EcControl;

import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendSaveControl;
import com.tallanor.cpt_board.vend.controller.VendServerControl;
import com.tallanor.tools.utils.TcnUtility;

import java.util.List;

public class EcSaveControl
{
	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot build two
	 * instances.
	 */
	public static synchronized EcSaveControl getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new EcSaveControl();
		}
		
		return m_Instance;
	}
	/** 数据包ID*/
	public String getNewTradeNo()
	{
		return TcnBoardIF.getInstance().getTradeNoNew();
	}
	/**
	 * 当前目录是否存在文件
	 */
	public boolean isFileExist(String filename)
	{
		return VendSaveControl.getInstance().isFileExist(filename);
	}
	
	// 创建文件夹 并且判断文件是否存在 没有就创建 有的话无视
	public boolean createFoldersAndExist(String foldername)
	{
		return VendSaveControl.getInstance().createFoldersAndExist(foldername);
	}
	// 文件中是否已包含该交易订单号
	public boolean isFileContentTradeNo(String machineID,String MerchantOrderNo)
	{
		// A null or empty order number returns false without touching the file.
		if (MerchantOrderNo == null || MerchantOrderNo.length() < 1) return false;
		
		// For machine "M1" and order "T9" the key is "AAA|M1|T9"; deleteContainData builds the
		// same form, so the two must stay in step.
		String temp = "AAA|" + machineID + "|" + MerchantOrderNo;
		return VendSaveControl.getInstance().isFileContentData(temp,FOLDER_ELECT_TRADEINFO + "/" + FILENAME_ELECT_TRADEINFO);
	}
	// 保存支付出货信息
		public void savePayShipInfo(boolean uploadPayment,String machineID, String MerchantOrderNo, int slotNo, String goodsCode, int quantity, String price,
				String discountID, String discountPrice, String discountCode, String productCode, String employeeID)
		{
			// Millisecond timestamp (17 digits), computed once so the local record and the upload
			// copy carry the same time.
			String paytime = TcnUtility.getTime("yyyyMMddHHmmssSSS");
			VendSaveControl.getInstance().saveShipInfo(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO,
					machineID, MerchantOrderNo, paytime, slotNo, goodsCode, quantity, price, discountID, discountPrice,
					discountCode, employeeID);
			// Only when uploadPayment is true is the trade also saved for upload; empty strings
			// fill fields this overload has no value for, and productCode is used only on this
			// path.
			if(uploadPayment){
				VendSaveControl.getInstance().savePayShipDataAll(machineID, MerchantOrderNo, paytime, "", slotNo, goodsCode, quantity, "", price, discountID, discountPrice,
						discountCode, "", false, productCode, employeeID);
			}

		}

		// 保存支付出货信息并交给服务器控制上报
		public void savePayShipInfo(String machineID, String MerchantOrderNo, int slotNo, String goodsCode, int quantity, String price,
									String discountID, String discountPrice, String discountCode, String productCode, String employeeID)
		{
			String paytime = TcnUtility.getTime("yyyyMMddHHmmssSSS");
			VendSaveControl.getInstance().saveShipInfo(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO,
					machineID, MerchantOrderNo, paytime, slotNo, goodsCode, quantity, price, discountID, discountPrice,
					discountCode, employeeID);

			// Hands the trade to VendServerControl instead of savePayShipDataAll; machineID and
			// employeeID reach only the local record.
			VendServerControl.getInstance().setPayShipInfo(slotNo, MerchantOrderNo, paytime, "", price, discountID, goodsCode, "", quantity, "", false, productCode, "");

		}

		// 保存出货结果信息
		public void modifyShipResultInfo(boolean uploadPayment,String machineID, int slotNo, String goodsCode,String price, int shipResult)
		{
			// No order number is given, so the trade number is looked up from the slot; the slot
			// must still map to the trade being updated.
			VendSaveControl.getInstance().modifyShipResultInfo(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO,
					machineID, VendSaveControl.getInstance().getTradeNo(slotNo),price, slotNo, goodsCode, shipResult);
			if(uploadPayment){
				// The slot lookup runs again here rather than reusing the first result.
				VendSaveControl.getInstance().modifyShipResultAll(machineID, slotNo, goodsCode, price, shipResult, VendSaveControl.getInstance().getTradeNo(slotNo));
			}

		}

		// 保存出货结果信息, 没有交易订单号时按货道取
		public void modifyShipResultInfo(boolean uploadPayment, String
				machineID, int slotNo, String
												 goodsCode,String MerchantOrderNo,String price, int shipResult)
		{
			// A non-empty order number is used directly; null or "" falls back to the slot lookup.
			if (MerchantOrderNo != null && MerchantOrderNo.length() > 0) {
				VendSaveControl.getInstance().modifyShipResultInfo(FOLDER_ELECT_TRADEINFO,
						FILENAME_ELECT_TRADEINFO,
						machineID, MerchantOrderNo,price, slotNo, goodsCode, shipResult);

			} else {
				VendSaveControl.getInstance().modifyShipResultInfo(FOLDER_ELECT_TRADEINFO,
						FILENAME_ELECT_TRADEINFO,
						machineID, VendSaveControl.getInstance().getTradeNo(slotNo),price, slotNo, goodsCode, shipResult);
			}
			if(uploadPayment){
				// Repeats the same choice so the local update and the upload update refer to the
				// same trade number.
				String tradeNo = (MerchantOrderNo != null && MerchantOrderNo.length() > 0) ? MerchantOrderNo : VendSaveControl.getInstance().getTradeNo(slotNo);
				VendSaveControl.getInstance().modifyShipResultAll(machineID, slotNo, goodsCode, price, shipResult, tradeNo);
			}
		}

		// 删除数据
		public void deleteContainData(String machineID, String MerchantOrderNo)
		{
			// Key format must match isFileContentTradeNo for the right record to be removed.
			VendSaveControl.getInstance().deleteContainData("AAA" + "|" + machineID + "|" + MerchantOrderNo,
					FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
		}

		// 获取已经存在的交易订单号保存的时间和价格, 还有更新出货结果
		public String[] getTradeNoTimePriceAndModifyShipResult(String machineID, String MerchantOrderNo,String price, int slotNo, String goodsCode, int shipResult)
		{
			String[] result = VendSaveControl.getInstance().getTradeNoTimePriceAndModifyShipResult(FOLDER_ELECT_TRADEINFO,
					FILENAME_ELECT_TRADEINFO, machineID, MerchantOrderNo,price, slotNo, goodsCode, shipResult);

			// A null result or one shorter than 3 becomes a new String[3] of nulls, so callers can
			// index 0 to 2 safely, though elements may be null.
			if (result != null && result.length >= 3)
			{
				return result;
			} else return new String[3];
		}

		// 有效的上报时间
		public boolean isUpLoadDataValidTime()
		{
			return VendSaveControl.getInstance().isUpLoadDataValidTime(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
		}
		
	// 文件是否已经存在
		public boolean isFileExit(String filename) {
			// Goes to FileOperation, unlike isFileExist, which goes to VendSaveControl.
			return FileOperation.instance().isFileExit(filename);
		}
		// 删除全部层级的文件
		public void deleteAllFile(String oripath, String newpath) {
			FileOperation.instance().deleteAllFile(oripath, newpath);
		}
		// 删除单个文件
		public boolean deleteFile(String strpath, String strname) {
			return FileOperation.instance().deleteFile(strpath, strname);
		}

		// 同步文件夹的内容物
		public void syncFolderContent(String foldername, List<String> list) {
			VendSaveControl.getInstance().syncFolderContent(foldername, list);
		}
	
	// 获取所有的信息
	public String getUpLoadShipPayMessage()
	{
		// This and the getUpLoad methods below read from the same electronic trade file the save
		// methods write.
		return VendSaveControl.getInstance().getUpLoadShipPayMessage(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
	}
	
	// 上报获取交易订单号
	public String getUpLoadTradeNo()
	{
		return VendSaveControl.getInstance().getUpLoadTradeNo(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
	}
	
	// 获取货道号
	public int getUpLoadSlotNo()
	{
		return VendSaveControl.getInstance().getUpLoadSlotNo(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
	}
	
	// 上报获取价格
	public String getUpLoadPrice()
	{
		return VendSaveControl.getInstance().getUpLoadPrice(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
	}
	
	// 上报获取出货结果
	public int getUpLoadShipResult()
	{
		return VendSaveControl.getInstance().getUpLoadShipResult(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
	}
	
	// 上报获取支付方式
	public String getUpLoadShipPayMedthod()
	{
		return VendSaveControl.getInstance().getUpLoadShipPayMedthod(FOLDER_ELECT_TRADEINFO, FILENAME_ELECT_TRADEINFO);
	}
	
	// 从单条支付出货记录中解析各项信息
	public int getPayShipSlotNo(String data)
	{
		// These getPayShip methods parse one record string already read from the file; they do no
		// file access here.
		return VendSaveControl.getInstance().getPayShipSlotNo(data);
	}
	public String getPayShipPrice(String data)
	{
		return VendSaveControl.getInstance().getPayShipPrice(data);
	}
	public String getPayShipMethod(String data)
	{
		return VendSaveControl.getInstance().getPayShipMethod(data);
	}
	public String getPayShipGoodsCode(String data)
	{
		return VendSaveControl.getInstance().getPayShipGoodsCode(data);
	}
	public String getPayShipGoodsName(String data)
	{
		return VendSaveControl.getInstance().getPayShipGoodsCode(data);
	}
	public String getPayShipGoodsType(String data)
	{
		return VendSaveControl.getInstance().getPayShipGoodsCode(data);
	}
	public String getPayShipTradeNo(String data)
	{
		return VendSaveControl.getInstance().getPayShipTradeNo(data);
	}
	public String getPayShipTime(String data)
	{
		return VendSaveControl.getInstance().getPayShipTime(data);
	}
	public int getPayShipResult(String data)
	{
		return VendSaveControl.getInstance().getPayShipResult(data);
	}
	
	/**
	 * Set only by getInstance.
	 */
	private static EcSaveControl m_Instance;
	private static final String TAG = "EcSaveControl";
	/**
	 * Changing this folder or file name moves new records elsewhere, and records already saved
	 * under the old path are no longer found.
	 */
	public static final String FOLDER_ELECT_TRADEINFO = "/ElectTradeInfo";
	public static final String FILENAME_ELECT_TRADEINFO = "ElectTradeInfo.txt";
	private static final int TIME_OUT_VALUE_FOR_TRADENO = 5 * 60 * 1000;
	
	public static final int SHIP_STATUS_SUCCESS = 0;
	public static final int SHIP_STATUS_FAIL = 1;
	public static final int SHIP_STATUS_SUCCESS_NO_TRADENO = 2;
	public static final int SHIP_STATUS_FAIL_NO_TRADENO = 3;
	public static final int SHIP_STATUS_UNKNOW = 4;
	public static final int SHIP_WIH_SLOTNO = 1;
	public static final int SHIP_WIH_GOODSCODE = 2;
}
