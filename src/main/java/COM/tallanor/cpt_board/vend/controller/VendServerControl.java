/*
 * Connects the vending board interface, the local order cache (VendSaveControl) and the server
 * layer (ServerController) for goods data and ship results. updateDataGoodsInfo parses one slot's
 * fields from a server JSON string and passes them to the board. It then posts UPDATE_GOODS_INFO
 * to the Handler set in initialize, and starts a background DownloadThread for the goods image
 * when the stored copy is missing or fails the image check. The upload methods read cached ship,
 * coin and fault records, delete malformed or foreign ones, and forward the rest to the server.
 * The three download-tracking fields keep their values across calls to updateDataGoodsInfo.
 */
package com.tallanor.cpt_board.vend.controller;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

import com.tallanor.cpt_board.NetWorkUtil;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.vend.server.ServerController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class VendServerControl {
	private static final String TAG = "VendServerControl";
	
	// 发送本机指令
	public final static int UPDATE_GOODS_INFO = 60; 							// 更新商品信息
	// 发送服务器指令
	public final static int CMD_TYPE_SERVER_SBHJSJ = 570; 						// 0x23A 发送货结果给服务器
	public final static int CMD_TYPE_SERVER_SBGZXX = 571; 						// 0x23B 发送故障信息给服务器
	
	/**
	 * Created on first getInstance call and then shared by every caller.
	 */
	private static VendServerControl m_Instance = null;
	
	/**
	 * Slot of the most recent image download decision, compared on the next update to decide
	 * whether a re-download is allowed.
	 */
	private int m_iDownloadSlotNo = -1;							// 要下载的商品货道
	/**
	 * Starts at -1 after each fresh download and counts re-downloads of the same slot;
	 * re-downloads stop once it reaches 10.
	 */
	private int m_iReDownloadCount = -1; 						// 下载重试次数
	/**
	 * Time in milliseconds of the last download decision; the 10-second re-download window is
	 * measured from it.
	 */
	private long m_lDownloadCurtTime = -1; 						// 下载当前时间
	/**
	 * Volatile so that a handler stored by initialize on one thread is seen by threads that later
	 * call sendReceiveData.
	 */
	private volatile Handler m_SendHandler = null; 				// 发送线程句柄
	
	//********************************************************************************************************
	// 单例-返回控制实例对象
	public synchronized static VendServerControl getInstance() {
		// The synchronized method keeps two threads that arrive together on first use from each
		// creating an instance.
		if (m_Instance == null) {
			m_Instance = new VendServerControl();
		}
		return m_Instance;
	}
	
	// 初始化
	public void initialize(Handler SendHandler) {
		// Until this runs, sendReceiveData drops every notification, so updateDataGoodsInfo still
		// updates the board but nobody is told.
		m_SendHandler = SendHandler;
	}
	
	// 发送返回信息
	private void sendReceiveData(int what, int arg1, int arg2, Object object)
	{
		// Returning quietly lets updates proceed before initialize without throwing.
		if (m_SendHandler == null) {
			return ;
		}
		// obtainMessage takes a pooled Message already targeted at this handler.
		Message message = m_SendHandler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		message.arg2 = arg2;
		message.obj = object;
		// Delivery is queued to the handler's thread, so the caller does not wait for the
		// receiver.
		m_SendHandler.sendMessage(message);
	}
	
	// 清空商品订单缓存数据
	public void cleanPayShipBean() {
		VendSaveControl.getInstance().cleanPayShipBean();
	}
	
	// 获得当前商品订单-交易流水号
	public String getTradeNo() {
		// Unlike the slot-keyed getters below, this one reads the trade number of the current
		// cached order.
		return VendSaveControl.getInstance().getTradeNo();
	}
	
	// 修改当前出货结果信息
	public void modifyServerUploadShipResultInfo(String tradeNo, String messageTime, int slotNo, String payMethod, int status) {
		VendSaveControl.getInstance().modifyServerUploadShipResultInfo(tradeNo, messageTime, slotNo, payMethod, status);
	}
	
	// 获得商品订单-交易流水号
	public String getTradeNo(int slotNo) {
		return VendSaveControl.getInstance().getTradeNo(slotNo);		
	}
	
	// 获得商品订单-出货时间
	public String getMessageTime(int slotNo) {
		return VendSaveControl.getInstance().getMessageTime(slotNo);
	}
	
	// 获得商品订单-商品订单号
	public String getMessageOrderNo(int slotNo) {
		return VendSaveControl.getInstance().getMessageOrderNo(slotNo);
	}
	
	// 获得商品订单-支付方式
	public String getPayMethod(int slotNo) {
		return VendSaveControl.getInstance().getPayMethod(slotNo);
	}
	
	// 获得商品订单-交易类型
	public String getFlag(int slotNo) {
		return VendSaveControl.getInstance().getFlag(slotNo);
	}
	
	// 获得商品订单-商品价格
	public String getPrice(int slotNo) {
		return VendSaveControl.getInstance().getPrice(slotNo);
	}
	
	// Tcn服务器扫码
	public boolean isTcnServerShip(){
		return VendSaveControl.getInstance().isTcnServerShip();
	}
	
	// 获得商品订单-交易卡号(扫码信息)
	public String getCardId(int slotNo) {
		return VendSaveControl.getInstance().getCardId(slotNo);
	}
	
	// 设置当前缓存的支付出货信息
	public void setPayShipInfo(int slotNo, String tradeNo, String msgOrderNo, String msgTime, 
			String payMethod, String price, String cardId, String flag, 
			int randCode, String lotteryTime, boolean cardMode,  
			String appId, String timeStamp) {			
		VendSaveControl.getInstance().setPayShipInfo(slotNo, tradeNo, msgOrderNo, msgTime, 
				payMethod, price, cardId, flag, randCode, lotteryTime, cardMode, appId, timeStamp);
	}
	
	//***************************************************Board逻辑处理**********************************
	// 设置缓存的存活货道信息-返回货道存活货道信息
	public void queryAliveCoil(boolean isNeedRefresh) {
		TcnBoardIF.getInstance().queryAliveCoil(isNeedRefresh);
	}
	
	// 商品信息更新
	public void updateDataGoodsInfo(String jsonData) {
		// Each field is parsed separately from the same JSON string by ServerController.
		int iSlot = ServerController.getInstance().getHdxxSlot(jsonData);					// 货道
		int iCapacity = ServerController.getInstance().getHdxxCapacity(jsonData);			// 容量
		int iStock = ServerController.getInstance().getHdxxStock(jsonData);					// 库存
		String strPrice = ServerController.getInstance().getHdxxPrice(jsonData);			// 商品价格
		String strGoodId = ServerController.getInstance().getHdxxCode(jsonData);			// 商品ID
		String strGoodsImage = ServerController.getInstance().getHdxxImage(jsonData);		// 商品图片
		String strGoodsName = ServerController.getInstance().getHdxxName(jsonData);			// 商品名称
		String strTradeNameChinese = ServerController.getInstance().getHdxxIntroduce(jsonData);		// 商品介绍
		String strTradeNameEnglish = ServerController.getInstance().getHdxxSpec(jsonData);			// 商品规格
		// 商品图片存放路径
		String strGoodsImagePath = getGoodsImageSavePath(strGoodsImage);
		// 调试日志
		TcnLog.getInstance().LoggerInfo("ComponentController", TAG, "----updateDataGoodsInfo--", "goodsImage: " + strGoodsImage + " goodsImageSavePath: " + strGoodsImagePath);

		// 更新商品信息
		boolean isUpdateOk = TcnBoardIF.getInstance().updateDataGoodsInfo(iSlot,
				iCapacity, iStock, strPrice,
				strGoodId, strGoodsImagePath,
				strGoodsName,strTradeNameChinese, strTradeNameEnglish,
				true, false);

		// 判断更新是否成功
		if (!isUpdateOk) {
			// A rejected board update sends no UPDATE_GOODS_INFO notice and starts no image
			// download.
			return ;
		}
		// 通知更新完成
		sendReceiveData(UPDATE_GOODS_INFO, iSlot, -1, null);
		// 下载商品图片
		try {
			// The save path is null when the name is shorter than two characters or resolves
			// outside the goods image folder (see getGoodsImageSavePath), so such names are never
			// downloaded.
			if (strGoodsImage != null && strGoodsImage.length() >= 1 && strGoodsImagePath != null) {
				String strGoodsImageServerFile = strGoodsImage;
				// Strips one leading slash so that "/a.png" and "a.png" map to the same relative
				// path under the image folder.
				if (strGoodsImageServerFile.startsWith("/")) {
					strGoodsImageServerFile = strGoodsImageServerFile.substring(1);
				}
				// A missing file always triggers a fresh download in the final else branch.
				if (VendSaveControl.getInstance().isFileExist("/TcnFolder/ImageGoods/" + strGoodsImageServerFile)) {
					// 判断图片是否正常
					boolean isImageOK = TcnBoardIF.getInstance().isImageOK("/TcnFolder/ImageGoods/" + strGoodsImageServerFile);
					// A stored but unreadable image resets the retry counter to -1, records this
					// slot and time, and downloads again.
					if (!isImageOK) {
						m_iReDownloadCount = -1;
						m_iDownloadSlotNo = iSlot;
						m_lDownloadCurtTime = System.currentTimeMillis();
						// 下载图片
						downloadGoodsImage(iSlot, getGoodsImageServerPath(strGoodsImageServerFile), strGoodsImagePath);
					}
					else {
						// For a valid stored image, a re-download happens only if this slot was
						// the last one handled.
						if (iSlot == m_iDownloadSlotNo) {
							long lDiffTime = System.currentTimeMillis() - m_lDownloadCurtTime;
							// Trace for the same slot: a fresh download leaves the count at -1.
							// Each update arriving within 10 s of the last decision increments it
							// and downloads again, so at most 11 such re-downloads occur before
							// the count reaches 10. Math.abs also treats a clock that jumped
							// backward by under 10 s as within the window.
							if (Math.abs(lDiffTime) < 10000 && m_iReDownloadCount < 10) { // 时间内容：10秒
								++m_iReDownloadCount;
								m_iDownloadSlotNo = iSlot;
								m_lDownloadCurtTime = System.currentTimeMillis();
								// 下载图片
								downloadGoodsImage(iSlot, getGoodsImageServerPath(strGoodsImageServerFile), strGoodsImagePath);
							}									
							else {
								// Outside the window, or with the count used up, only the time is
								// refreshed. The count is not reset here, so a later update within
								// 10 s downloads again only while the count is still below 10.
								m_lDownloadCurtTime = System.currentTimeMillis();
							}
						}
						else {
							// Switching to another slot with a valid image resets the counter and
							// records the slot but starts no download and keeps the old time.
							m_iReDownloadCount = -1;
							m_iDownloadSlotNo = iSlot;
						}
					}
				}
				else {
					m_iReDownloadCount = -1;
					m_iDownloadSlotNo = iSlot;
					m_lDownloadCurtTime = System.currentTimeMillis();
					// 下载图片
					downloadGoodsImage(iSlot, getGoodsImageServerPath(strGoodsImageServerFile), strGoodsImagePath);
				}
			}
		}
		catch (Exception e) {		
			// Exceptions from the file check or download setup are only logged; the board update
			// and notification above have already taken effect.
			TcnBoardIF.getInstance().LoggerError(TAG, "updateDataGoodsInfo e: " + e);
		}		
	}
	
	/**
	 * 商品图片服务器文件名
	 * @param strFilePath
	 * @return
	 */
	public String getGoodsImageServerFileName(String strFilePath) {
		// Returns the text after the first "/TcnFolder/ImageGoods/" in the path, e.g.
		// "/sdcard/TcnFolder/ImageGoods/a/b.png" gives "a/b.png". It returns null for a null path,
		// a missing marker, or nothing after the marker.
		String strGoodsImageServerFileName = null;

		if (strFilePath == null) {
			return strGoodsImageServerFileName;
		}
		int iIndex = strFilePath.indexOf("/TcnFolder/ImageGoods/");
		if (iIndex < 0) {
			return strGoodsImageServerFileName;
		}
		int iBegin = iIndex + "/TcnFolder/ImageGoods/".length();
		if (strFilePath.length() <= iBegin) {
			return strGoodsImageServerFileName;
		}
		strGoodsImageServerFileName = strFilePath.substring(iBegin);
		return strGoodsImageServerFileName;
	}
	
	/**
	 * 商品图片名字
	 * @param strFilePath
	 * @return
	 */
	public String getGoodsImageName(String strFilePath) {
		// Returns the part after the last slash, e.g. "x/y.png" gives "y.png". A path with no
		// slash returns null rather than the whole string, and so does one ending in a slash.
		String strGoodsImageName = null;

		if (strFilePath == null || strFilePath.length() < 1) {
			return strGoodsImageName;
		}
		String strPathFlag = "/";
		if (!strFilePath.contains(strPathFlag)) {
			return strGoodsImageName;
		}
		int iIndex = strFilePath.lastIndexOf(strPathFlag);
		int iBegin = iIndex + strPathFlag.length();
		if (strFilePath.length() <= iBegin) {
			return strGoodsImageName;
		}
		strGoodsImageName = strFilePath.substring(iBegin);
		return strGoodsImageName;
	}
	
	/**
	 * 商品图片地址
	 * @param strFilePath
	 * @return
	 */
	public String getGoodsImageSavePath(String strFilePath) {
		String strGoodsImagePath = null;

		// Null or one-character names, including a bare "/", yield null.
		if (strFilePath == null || strFilePath.length() < 2) {
			return strGoodsImagePath;
		}
		
		String strTemp = strFilePath;
		if (strTemp.startsWith("/")) {
			strTemp = strTemp.substring(1);
		}
		
		// Example: "/p.jpg" becomes "<external storage>/TcnFolder/ImageGoods/p.jpg".
		String strBaseDir = Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods";
		strGoodsImagePath = strBaseDir + "/" + strTemp;
		// A name such as "../x.jpg" resolves outside the base folder and makes the method return
		// null, which in turn skips the download in updateDataGoodsInfo.
		if (!isInsideFolder(strBaseDir, strGoodsImagePath)) {
			return null;
		}
		TcnLog.getInstance().LoggerInfo("ComponentBroad", TAG, "----getGoodsImageSavePath--", "goodsImagePath: " + strGoodsImagePath);
		return strGoodsImagePath;
	}

	/**
	 * Canonical paths resolve "." and ".." segments and symbolic links before comparing. The
	 * appended separator means the base folder itself, or a sibling such as "ImageGoods2", does
	 * not count as inside. An IOException while resolving counts as outside.
	 */
	private boolean isInsideFolder(String strBaseDir, String strFilePath) {
		try {
			String strBase = new File(strBaseDir).getCanonicalPath();
			String strTarget = new File(strFilePath).getCanonicalPath();
			return strTarget.startsWith(strBase + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	// 返回服务器地址
	private String getServerAdress() {
		// Any address containing one of four numbered host names is replaced by a single common
		// host; other values, including null, are returned unchanged.
		String strUrlBase = TcnShareUseData.getInstance().getIPAddress();
		if (strUrlBase != null && (strUrlBase.contains("1.vendmanage.example") || strUrlBase.contains("2.vendmanage.example") || 
				strUrlBase.contains("3.vendmanage.example") || strUrlBase.contains("4.vendmanage.example"))) {
			strUrlBase = "www.vendmanage.example";
		}
		return strUrlBase;
	}
	
	/**
	 * 获得商品图片服务器路径
	 * @param strFilePath
	 * @return
	 */
	String getGoodsImageServerPath(String strFilePath) {
		// The server URL is built by the board interface from the relative file name.
		return TcnBoardIF.getInstance().getGoodsImageServerPath(strFilePath);
	}
	
	/**
	 * 下载商品图片
	 * @param slotNo
	 * @param goodsImageServerPath
	 * @param goodsImageSavePath
	 */
	public void downloadGoodsImage(int slotNo, String goodsImageServerPath, String goodsImageSavePath){
		TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadGoodsImage() slotNo: " + slotNo + " goodsImageServerPath: " + goodsImageServerPath + " goodsImageSavePath: " + goodsImageSavePath);
		// Each call starts its own thread and returns at once; nothing here tracks, joins or
		// cancels earlier download threads.
		DownloadThread downLoadThread = new DownloadThread(slotNo, goodsImageServerPath, goodsImageSavePath);
		downLoadThread.start();
	}
	
	// 下载商品图片
	private class DownloadThread extends Thread {
		private int m_iSlotNo = -1;						// 货道
		/**
		 * Up to three attempts per thread; see the loop in run.
		 */
		private int m_iDownloadCount = 3;				// 下载次数
		private String m_downLoadServerUrl = null;		// 下载服务器地址
		private String m_goodsImageSavePath = null;		// 下载地址
		
		public DownloadThread(int slotNo, String goodsImageServerPath, String goodsImageSavePath) {
			this.m_iSlotNo = slotNo;
			this.m_downLoadServerUrl = goodsImageServerPath;
			this.m_goodsImageSavePath = goodsImageSavePath;
		}
		
		@Override
		public void run() {
			super.run();
			// Post-decrement runs the body with the count at 3, 2 and 1, i.e. three attempts at
			// most.
			while (m_iDownloadCount-- > 0) {
				// 下载商品图片
				boolean isUpDateOk = NetWorkUtil.download(this.m_downLoadServerUrl, this.m_goodsImageSavePath);
				if (isUpDateOk) {
					// 校验图片是否正常
					isUpDateOk = TcnBoardIF.getInstance().isImageOK(this.m_goodsImageSavePath);
					if (isUpDateOk) {
						break;
					}
				}
				try {
					// Every failed attempt, including the last, is followed by a 20-second pause,
					// so three failures occupy the thread for about 60 s plus download time.
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					// An interrupt is printed and ignored, so the loop continues with the next
					// attempt.
					e.printStackTrace();
				}
			}
		}
	}
	
	// *****************************出货结果发送**********************************
	// 获得上传服务器商品订单数据
	public String getSaveMessagePayShip(String tradeNo, String machineID, String mMessageOrderNo, String mMessageTime, int mMessageSlot, 
			String mMessagePayMethod, String mMessagePrice, int mMessageResult, String mMessageCardId, String flag) {
		// Builds the record through ServerController, passing an empty string as the final
		// argument.
		String shipMsg = ServerController.getInstance().getSaveMessagePayShip(tradeNo, machineID, mMessageOrderNo, mMessageTime, 
				mMessageSlot, mMessagePayMethod, mMessagePrice, 
				mMessageResult, mMessageCardId, flag, "");
		return shipMsg;
	}
	
	// 保存-商品交易数据
	public void saveServerPayShipUploadData(String ServerPayShipUploadData) {
		VendSaveControl.getInstance().saveServerPayShipUploadData(ServerPayShipUploadData);
	}
	
	// 保存-商品交易数据
	public void saveServerPayShipUploadData(String machineID, String tradeNo, String messageTime, 
			int messageSlot, String messagePayMethod, String messagePrice, int mMessageResult,
			String mMessageCardId, String flag) {
		// 创建数据信息
		String shipMsg = getSaveMessagePayShip(tradeNo, machineID, "", messageTime, messageSlot, 
				messagePayMethod, messagePrice,  mMessageResult, mMessageCardId, flag);
		// 调试日志
		TcnBoardIF.getInstance().LoggerDebug(TAG, "saveServerPayShipUploadData() shipMsg: " + shipMsg);
		// 保存数据
		VendSaveControl.getInstance().saveServerPayShipUploadData(shipMsg);
	}
	
	// 保存-商品故障数据
	public void saveServerGzxxUploadData(String ServerGzxxUploadData) {
		VendSaveControl.getInstance().saveServerGzxxUploadData(ServerGzxxUploadData);
	}
	
	// 保存-投币数据
	public void saveServerPayCashUploadData(String ServerPayCashUploadData) {
		// Null or empty coin records are never stored.
		if (ServerPayCashUploadData == null || ServerPayCashUploadData.length() < 1) {
			return ;
		}
		VendSaveControl.getInstance().saveServerPayCashUploadData(ServerPayCashUploadData);
	}
	
	// 删除出货结果缓存或故障
	public void deleteServerUploadDataWithOrderNo(int iCmdType, String messageOrderNo) {
		// Without an order number there is nothing to match, so no store is touched.
		if (messageOrderNo == null || messageOrderNo.length() < 1) {
			return ;
		}
		// A ship-result command also deletes the coin record with the same order number. A fault
		// command deletes only from the fault store, and any other command type is ignored.
		if (CMD_TYPE_SERVER_SBHJSJ == iCmdType) {
			VendSaveControl.getInstance().deleteServerPayShipDataWithOrderNo(messageOrderNo);
			VendSaveControl.getInstance().deleteServerPayCashDataWithOrderNo(messageOrderNo);
		}
		else if (CMD_TYPE_SERVER_SBGZXX == iCmdType) {
			VendSaveControl.getInstance().deleteServerGzxxDataWithOrderNo(messageOrderNo);
		}
	}
	
	// 消息传送-上传缓存数据
	public void sendUploadMessage(boolean isDeSHJY) {
		// Two specific server addresses always take the path without isDeSHJY, whatever the caller
		// passes.
		String strServer = TcnShareUseData.getInstance().getIPAddress();
		boolean isDeSHJYA = isDeSHJY;
		if ("customer-one.example".equals(strServer) || 
				"www.customer-two.example".equals(strServer)) {
			// The three uploads then run in a fixed order: ship result, coin record, fault record.
			// Each reads its own cache and returns early when that cache is empty.
			isDeSHJYA = false;
		}
		// 出货结果反馈
		sendUploadMessageFeedBackPayShipSbhjsj(isDeSHJYA);
		// 投币结果反馈
		sendUploadMessageCashPay();
		// 故障信息处理
		sendUploadMessageGzxx();
	}
		
	/**
	 * 出货结果反馈
	 * @param isDeSHJY 
	 */
	public void sendUploadMessageFeedBackPayShipSbhjsj(boolean isDeSHJY) {
		// 获得缓存数据内容
		String strMsgAb = VendSaveControl.getInstance().getServerUploadPayShipDataAB();
		// 长度检测
		if (strMsgAb == null || strMsgAb.length() < 1) {  // 如果缓存数据为空返回
			// Nothing is cached, so no message is sent.
			return ;
		}
		// 检测
		String strServer = TcnShareUseData.getInstance().getIPAddress();
		// Same address override as in sendUploadMessage, so direct callers get it as well.
		boolean isDeSHJYA = isDeSHJY;
		if ("customer-one.example".equals(strServer) || 
				"www.customer-two.example".equals(strServer)) {
			isDeSHJYA = false;
		}
		
		// All fields are parsed from the single cached record in strMsgAb.
		int slotNo = ServerController.getInstance().getShipMessageSlotNoAB(strMsgAb);
		int status = ServerController.getInstance().getShipMessageResultAB(strMsgAb);
		String payMethod = ServerController.getInstance().getShipMessagePayMethodAB(strMsgAb);
		String price = ServerController.getInstance().getShipMessagePriceAB(strMsgAb);
		String tradeNo = ServerController.getInstance().getTradeNoAB(strMsgAb);
		String msgOrderNo = ServerController.getInstance().getMessageOrderNoAB(strMsgAb);
		String flag = ServerController.getInstance().getFlag(strMsgAb);	// 交易类型和弹出方式
		String cardId = ServerController.getInstance().getShipMessageCardIdAB(strMsgAb);
		String messageTime = ServerController.getInstance().getShipMessageTimeAB(strMsgAb);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "sendUploadMessage() slotNo: " + slotNo + " status: " + status 
				+ " payMethod: " + payMethod + " price: " + price + " tradeNo: " + tradeNo + " msgOrderNo: "
				+ msgOrderNo + " flag: " + flag);
		
		// With isDeSHJYA set, the seven-argument call is made, which includes the card ID and
		// message time.
		if (isDeSHJYA) {  // 有交易处理
			if ("zxzfqq".equals(flag)) { // 主信中扫码
				// Tcn服务器扫码
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj(slotNo, status, payMethod, 
						price, cardId, messageTime, msgOrderNo);
			}	
			else { // 用户扫码
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj(slotNo, status, payMethod, 
						price, cardId, messageTime, msgOrderNo);
			}
		}
		else { // 无交易处理
			// Without isDeSHJYA, the six-argument call is made. The flag "zxzfqq" sends the card
			// ID in the fifth position; any other flag sends the trade number there.
			if ("zxzfqq".equals(flag)) { // 主信中扫码
				// Tcn服务器扫码
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj1(slotNo, status, payMethod, 
						price, cardId, msgOrderNo);
			}
			else { // 用户扫码
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj1(slotNo, status, payMethod, 
						price, tradeNo, msgOrderNo);
			}
		}
	}
	
	// 出货结果结果直接反馈
	public void sendMessageFeedBackPayShipSbhjsj1(int iSlot, int iStatus, String strPayMethod, 
			String strPrice, String strTradeNo, String strMessageOrderNo) {
		// Direct pass-through that skips the cache and flag handling above.
		ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj1(iSlot, iStatus, strPayMethod, strPrice,
				strTradeNo, strMessageOrderNo);
	}
	
	// 故障信息处理
	public void sendUploadMessageGzxx() {
		// Reads one cached fault record as a pipe-separated string.
		String strMsg = VendSaveControl.getInstance().getServerUploadGzxxData();
		// 长度检测
		if (strMsg == null || strMsg.length() < 1) {
			return ;
		}
		// 格式检测
		if (!strMsg.contains("|")) {  // 如果数据中没有“|”的进行删除处理
			// 删除故障缓存信息文件
			VendSaveControl.getInstance().deleteFileContent(strMsg, "/MachineData/Server/GzxxUpload.txt");
			// A record without any "|" is removed from GzxxUpload.txt and not sent.
			return ;
		}
		// The pipe is escaped because split takes a regular expression.
		String[] sArray = strMsg.split("\\|");
		// Fewer than six fields means malformed; for example "A|B|C" gives three fields and is
		// removed.
		if (sArray.length < 6) {
			// 删除故障上传缓存信息文件
			VendSaveControl.getInstance().deleteFileContent(strMsg, "/MachineData/Server/GzxxUpload.txt");
			return ;
		}
		// 检测
		String machine = TcnShareUseData.getInstance().getMachineID();
		// Field 1 holds a machine ID. Only while the background connection is up, a record for
		// another machine is removed instead of sent.
		if (TcnBoardIF.getInstance().isBackGroundConnected() && !machine.equals(sArray[1])) { 
			// 删除故障上传缓存信息文件
			VendSaveControl.getInstance().deleteFileContent(strMsg, "/MachineData/Server/GzxxUpload.txt");
			return ;
		}
		// 发送故障信息
		ServerController.getInstance().sendMessageToServer(true, strMsg);
	}
	
	// 投币反馈
	public void sendUploadMessageCashPay() {
		// 获得缓存数据内容
		String strMsg = VendSaveControl.getInstance().getServerUploadPayCashData();
		// 长度检测
		if (strMsg == null || strMsg.length() < 1) {
			// Empty cache, nothing to send.
			return ;
		}
		// 格式检测
		if (!strMsg.contains("|")) {  // 如果数据中没有“|”的进行删除处理
			// 删除投币上传缓存信息文件
			VendSaveControl.getInstance().deleteFileContent(strMsg, "/MachineData/Server/PayCashInfoUpload.txt");
			// Records without a pipe are removed from PayCashInfoUpload.txt.
			return ;
		}
		// Same six-field minimum as fault records.
		String[] sArray = strMsg.split("\\|");
		if (sArray.length < 6) {
			// 删除投币上传缓存信息文件
			VendSaveControl.getInstance().deleteFileContent(strMsg, "/MachineData/Server/PayCashInfoUpload.txt");
			return ;
		}
		String tradeNo = ServerController.getInstance().getTradeNo(strMsg);
		// A trade number must be 1 to 15 characters long; anything else causes the record to be
		// removed unsent.
		if (tradeNo == null || tradeNo.length() < 1 || tradeNo.length() > 15) {
			// 删除投币上传缓存信息文件
			VendSaveControl.getInstance().deleteFileContent(strMsg, "/MachineData/Server/PayCashInfoUpload.txt");
			return ;
		}
		// 检测
		String machine = TcnShareUseData.getInstance().getMachineID();
		// While connected, records whose field 1 is not this machine's ID are removed instead of
		// sent.
		if (TcnBoardIF.getInstance().isBackGroundConnected() && !machine.equals(sArray[1])) { 
			// 删除投币缓存信息文件
			VendSaveControl.getInstance().deleteFileContent(strMsg, "/MachineData/Server/PayCashInfoUpload.txt");
			return ;
		}
		// 发送投币信息
		ServerController.getInstance().sendMessageToServer(true, strMsg);
	}
	
	// 出货结果反馈
	public void sendMessageFeedBackPayShipSbhjsj1(boolean isDeSHJY, int slotNo, int status, String mrPrice) {
		// Starts from the cached order for the slot and falls back to the stored ship data below.
		String machineId = TcnShareUseData.getInstance().getMachineID();
		String tradeNo = getTradeNo(slotNo);  // 交易流水号
		String msgOrderNo = getMessageOrderNo(slotNo); // 商品订单号
		String payMethod = getPayMethod(slotNo);	// 支付方式
		String flag = getFlag(slotNo);	// 交易类型和弹出方式
		String cardId = getCardId(slotNo);
		String price = getPrice(slotNo); // 价格
		String messageTime = getMessageTime(slotNo);
		// The caller's price is used only when the cache has none for this slot.
		if (price == null || price.length() < 1) {
			price = mrPrice;
		}
		// A missing trade or order number, or a null or "-1" pay method, triggers a lookup of the
		// stored ship record by machine, trade number, slot and price. Every field except price is
		// then replaced from that record.
		if (tradeNo == null || tradeNo.length() < 1 || msgOrderNo == null || msgOrderNo.length() < 1 
				|| payMethod == null || "-1".equals(payMethod)) {
			String strMsgAb = VendSaveControl.getInstance().getServerPayShipDataAB(machineId, tradeNo, slotNo, price);
			tradeNo = ServerController.getInstance().getTradeNoAB(strMsgAb);
			msgOrderNo = ServerController.getInstance().getMessageOrderNoAB(strMsgAb);
			payMethod = ServerController.getInstance().getShipMessagePayMethodAB(strMsgAb);
			flag = ServerController.getInstance().getFlag(strMsgAb);	// 交易类型和弹出方式
			cardId = ServerController.getInstance().getShipMessageCardIdAB(strMsgAb);
			messageTime = ServerController.getInstance().getShipMessageTimeAB(strMsgAb);
			TcnBoardIF.getInstance().LoggerDebug(TAG, "sendMessageFeedBackPayShipSbhjsj1() machineId: " + machineId 
					+ " tradeNo: " + tradeNo + " msgOrderNo: " + msgOrderNo + " payMethod: " + payMethod + " strMsgAb: " 
					+ strMsgAb + " flag: " + flag + " carId: " + cardId);
		}
			
		// The argument choice here matches sendUploadMessageFeedBackPayShipSbhjsj, but isDeSHJY is
		// used as given, with no address override.
		if (isDeSHJY) {
			if ("zxzfqq".equals(flag)) { // 主信中扫码
				// Tcn服务器扫码
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj(slotNo, status, payMethod, 
						price, cardId, messageTime, msgOrderNo);
			}	
			else { // 用户扫码
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj(slotNo, status, payMethod, 
						price, cardId, messageTime, msgOrderNo);
			}
		}
		else {
			if ("zxzfqq".equals(flag)) { // 主信中扫码
				// Tcn服务器扫码
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj1(slotNo, status, payMethod, 
						price, cardId, msgOrderNo);
			}
			else {
				ServerController.getInstance().sendMessageFeedBackPayShipSbhjsj1(slotNo, status, payMethod, 
						price, tradeNo, msgOrderNo);
			}
		}
	}
	
	// 发送到服务器-取消支付处理
	public void sendFeedBackToServerCancelPay(int slotNo, String mrPrice) {
		// When the slot has no cached trade number, the trade number and flag come from the stored
		// ship record.
		String machineId = TcnShareUseData.getInstance().getMachineID();
		String tradeNo = getTradeNo(slotNo);
		String flag = getFlag(slotNo);
		if (tradeNo == null || tradeNo.length() < 1) {
			String strMsgAb = VendSaveControl.getInstance().getServerPayShipData(machineId, tradeNo, slotNo, mrPrice);
			tradeNo = VendSaveControl.getInstance().getPayShipServerTradeNo(strMsgAb);
			flag = ServerController.getInstance().getFlag(strMsgAb); // 交易类型
		}
	
		// A missing flag defaults to "thmqh".
		if (flag == null || flag.length() < 1) { // 交易类型
			
			flag = "thmqh";
		}
		// Sends code 1 with the flag and trade number.
		ServerController.getInstance().sendMessageFeedBackToServer(1, flag, tradeNo);
	}
		
	// 发送信息到服务器处理-出货失败
	public void sendFeedBackToServerShipFail(int slotNo, String mrPrice) {
		// Returns without sending anything unless isTcnServerShip is true.
		if (!isTcnServerShip()) {      // 是否走的是Tcn服务器-作扫码判断
			return ;  
		}
		String machineId = TcnShareUseData.getInstance().getMachineID();
		String tradeNo = getTradeNo(slotNo);
		String flag = getFlag(slotNo); // 流程标记
		String cardId = getCardId(slotNo);  //  卡号
		String price = getPrice(slotNo); // 交易价格
		// 不存在交易信息
		if (tradeNo == null || tradeNo.length() < 1) { 
			// This lookup uses the non-AB stored record and ServerController.getTradeNo, unlike
			// the cancel and app variants, which use getPayShipServerTradeNo. The card ID is
			// refreshed here as well.
			String strMsgAb = VendSaveControl.getInstance().getServerPayShipData(machineId, tradeNo, slotNo, price);
			tradeNo = ServerController.getInstance().getTradeNo(strMsgAb);
			flag = ServerController.getInstance().getFlag(strMsgAb); // 交易类型
			// Tcn服务器扫码
			cardId = ServerController.getInstance().getShipMessageCardIdAB(strMsgAb);
		}
		
		// An empty flag sends code 5 with "thmqh", and "zxzfqq" sends a card refund with slot,
		// price and card ID. Every other flag, "thmqh" included, sends code 5 with its own value.
		if (flag == null || flag.length() < 1) {
			ServerController.getInstance().sendMessageFeedBackToServer(5, "thmqh", tradeNo);
		}
		else { 
			if (flag.equals("thmqh")) {                 // 按键退款
				ServerController.getInstance().sendMessageFeedBackToServer(5, flag, tradeNo);
			}
			else if (flag.equals("zxzfqq")) {           // 主信中扫码
				ServerController.getInstance().sendMessageCardRefund(tradeNo, slotNo, price, cardId);
			}
			else {
				ServerController.getInstance().sendMessageFeedBackToServer(5, flag, tradeNo);     // 用户扫码
			}
		}
	}
	
	// 交易失败信息发送到APP
	public void sendFeedBackToServerShipFailApp(int slotNo, String mrPrice) {
		// Same lookup and default flag as the cancel path, but sends code 3.
		String machineId = TcnShareUseData.getInstance().getMachineID();
		String tradeNo = getTradeNo(slotNo);
		String flag = getFlag(slotNo); // 流程标记
		if (tradeNo == null || tradeNo.length() < 1) { // 不存在交易信息
			String strMsgAb = VendSaveControl.getInstance().getServerPayShipData(machineId, tradeNo, slotNo, mrPrice);
			tradeNo = VendSaveControl.getInstance().getPayShipServerTradeNo(strMsgAb);
			flag = ServerController.getInstance().getFlag(strMsgAb); // 交易类型
		}
		if (flag == null || flag.length() < 1) {
			flag = "thmqh";
		}
		ServerController.getInstance().sendMessageFeedBackToServer(3, flag, tradeNo);
	}
	
	// 交易失败信息发送到服务器Tcn
	public void sendFeedBackToServerShipFailTHMQH(int slotNo, String mrPrice) {
		// Same as sendFeedBackToServerShipFailApp except that it sends code 5.
		String machineId = TcnShareUseData.getInstance().getMachineID();
		String tradeNo = getTradeNo(slotNo);
		String flag = getFlag(slotNo); // 流程标记
		if (tradeNo == null || tradeNo.length() < 1) { // 不存在交易信息
			String strMsgAb = VendSaveControl.getInstance().getServerPayShipData(machineId, tradeNo, slotNo, mrPrice);
			tradeNo = VendSaveControl.getInstance().getPayShipServerTradeNo(strMsgAb);
			flag = ServerController.getInstance().getFlag(strMsgAb); // 交易类型
		}
		if (flag == null || flag.length() < 1) {
			flag = "thmqh";
		}
		ServerController.getInstance().sendMessageFeedBackToServer(5, flag, tradeNo);
	}
	
	// 删除服务器出货结果
	public void deleteServerPayShipData(String strFilePath) {
		// The deletion itself is done by VendSaveControl.
		VendSaveControl.getInstance().deleteServerPayShipData(strFilePath);
	}
}
