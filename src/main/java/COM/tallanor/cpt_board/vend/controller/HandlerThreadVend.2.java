package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.media.ImageController;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.PlatformUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class HandlerThreadVend extends HandlerThread
{
    /**
     * These handlers are static, so every instance of this class shares them.
     */
    private static TCNCommunicationHandler m_cmunicatHandler;
    private static PayHandler m_payHandler;
    private static ThirdPartyHandler m_thirdPartyHandler;
    private static VendHandler m_vendHandler;

    private UpdateManager m_updateMan;

    private volatile int m_iShipTestSlotNo = 0; // 出货测试货道号
    private volatile int m_iShipTestEndSlotNo = 0; // 出货测试货道号
    private volatile boolean m_isTestingSlotNo = false; // 是否在测试货道
    private volatile String m_strDataType = TcnConstant.DATA_TYPE[0]; // 系统参数设置时DATA暂停服务

    // 商品信息
    private TreeMap<Integer, Map<Integer, String>> m_mapSlotNoKeyPrice = null; // 根据按键编号关联货道编号，货道编号所有按键对应商品价格

    private Context m_context = null;

    // 发送消息到通信处理线程
    public void sendMessageToCommunicationHandler(int what, int arg0, int arg1, Object obj, boolean removeMessage)
    {
        // Removing first leaves at most one pending message of this what, so repeated requests
        // collapse into the latest one.
        if (removeMessage)
        {
            TcnUtility.removeMessages(m_cmunicatHandler, what);
        }
        TcnUtility.sendMsg(m_cmunicatHandler, what, arg0, arg1, obj);
    }

    public void sendMessageToCommunicationHandlerDelayed(int what, int arg0, int arg1, long delayMillis, Object obj, boolean removeMessage)
    {
        if (removeMessage)
        {
            TcnUtility.removeMessages(m_cmunicatHandler, what);
        }
        TcnUtility.sendMsgDelayed(m_cmunicatHandler, what, arg0, arg1, delayMillis, obj);
    }

    private void reqShipDelay(int iSlot, int result, String orderId, String goodsId, String absolutePath)
    {
        // Fields are joined with '|', so a '|' inside orderId, goodsId or the path makes the parts
        // ambiguous.
        String strVal = orderId + "|" + goodsId + "|" + absolutePath;
        TcnUtility.sendMsgDelayed(m_cmunicatHandler, 48, iSlot, result, 3000L, strVal);
    }

    public void reqShip(int iSlot, String orderId, String goodsId, String absolutePath)
    {
        String strVal = orderId + "|" + goodsId + "|" + absolutePath;
        TcnUtility.sendMsg(m_vendHandler, 231, iSlot, -1, strVal);
    }

    /**
     * Unlike the overload above, this one goes to the vend handler with 2 seconds of delay and
     * adds orderCode as a fourth field.
     */
    private void reqShipDelay(int iSlot, String orderId, String goodsId, String absolutePath, String orderCode)
    {
        String strVal = orderId + "|" + goodsId + "|" + absolutePath + "|" + orderCode;
        TcnUtility.sendMsgDelayed(m_vendHandler, 236, iSlot, -1, 2000L, strVal);
    }

    public void reqVendLoopDelay(int iCheckType, int count, long delaytime)
    {
        TcnUtility.removeMessages(m_vendHandler, 265);
        TcnUtility.sendMsgDelayed(m_vendHandler, 265, iCheckType, count, delaytime, null);
    }

    /**
     * 清除故障数据
     */
    public void reqClearFaults()
    {
        TcnUtility.removeMessages(m_vendHandler, 68);
        TcnUtility.sendMsg(m_vendHandler, 68, -1, -1, null);
    }

    /**
     * 清除指定货道范围的故障数据
     */
    public void reqClearSlotFaults(int start, int end)
    {
        TcnUtility.removeMessages(m_vendHandler, 69);
        TcnUtility.sendMsg(m_vendHandler, 69, start, end, null);
    }

    /**
     * 串口命令请求发送
     */
    private void reqWriteData(int type, long param, String msg)
    {
        TcnUtility.sendMsgDelayed(m_vendHandler, 49, type, param, msg);
    }

    /**
     * 读取菜单值
     */
    public void reqReadMenuData(int menuName)
    {
        TcnUtility.sendMsg(m_vendHandler, 82, menuName, -1, null);
    }

    /**
     * 请求设置菜单状态位
     */
    public void reqWriteDataMenuStatus(int menuName, int status)
    {
        TcnUtility.sendMsg(m_vendHandler, 54, menuName, status, null);
    }

    /**
     * 请求设置菜单状态位
     */
    public void reqWriteDataMenuStatus(int menuName)
    {
        TcnUtility.sendMsg(m_vendHandler, 54, menuName, -1, null);
    }

    /**
     * 请求设置测试货道号
     */
    public void reqWriteDataShipTest(int iSlotNo, int iSlotNoEnd)
    {
        // The range and flag are set before the message is sent. Only the start slot goes in the
        // message, and the end slot is read from m_iShipTestEndSlotNo. These fields are volatile
        // because other threads read them.
        m_iShipTestSlotNo = iSlotNo;
        m_iShipTestEndSlotNo = iSlotNoEnd;
        m_isTestingSlotNo = true;
        TcnUtility.sendMsg(m_vendHandler, 63, m_iShipTestSlotNo, -1, null);
    }

    public void reqWriteSlotCapacity(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 141, iSlotNo, iSlotNoEnd, iVal);
    }

    public void reqWriteSlotStock(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 142, iSlotNo, iSlotNoEnd, iVal);
    }

    public void reqWriteSlotZhek(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 290, iSlotNo, iSlotNoEnd, iVal);
    }

    public void reqWriteSlotStatus(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 143, iSlotNo, iSlotNoEnd, iVal);
    }

    public void reqWriteSlotPrice(int iSlotNo, int iSlotNoEnd, String strVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 144, iSlotNo, iSlotNoEnd, strVal);
    }


    public void reqWriteSlotGoodsCode(int iSlotNo, int iSlotNoEnd, String strVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 146, iSlotNo, iSlotNoEnd, strVal);
    }

    //取货请求
    public void reqTakeGoodsByCode(String takeCode)
    {
        TcnUtility.sendMsg(m_vendHandler, 160, -1, -1, takeCode);
    }

    // 选货
    public void reqSelectGoods(int iKey)
    {
        // Only the latest selection stays queued. A pending earlier key is dropped.
        TcnUtility.removeMessages(m_vendHandler, 15);
        TcnUtility.sendMsg(m_vendHandler, 15, iKey, -1, null);
    }

    public void reqSelectSlotNo(int iSlotNo)
    {
        TcnUtility.removeMessages(m_vendHandler, 57);
        TcnUtility.sendMsg(m_vendHandler, 57, iSlotNo, -1, null);
    }

    public void reqSelectPayMethod(String payMethod)
    {
        TcnUtility.removeMessages(m_vendHandler, 281);
        TcnUtility.sendMsg(m_vendHandler, 281, -1, -1, payMethod);
    }

    //推货码前厂
    public void reqThmqhShip(int slotIndex, String outGoodsCode)
    {
        TcnUtility.removeMessages(m_payHandler, 500);
        TcnUtility.sendMsg(m_payHandler, 500, slotIndex, -1, outGoodsCode);
    }

    /**
     * 发送校准时间信息
     */
    public void reqAdjustTimeCmd()
    {
        TcnUtility.removeMessages(m_vendHandler, 32);
        TcnUtility.sendMsg(m_vendHandler, 32, -1, -1, null);
    }

    // 结束有效期
    public void reqEndEffectiveTime()
    {
        TcnUtility.removeMessages(m_vendHandler, 28);
        TcnUtility.sendMsg(m_vendHandler, 28, -1, -1, null);
    }

    // 关闭交易
    public void closeTrade(boolean iOpen)
    {
        TcnUtility.removeMessages(m_vendHandler, 29);
        // The boolean is boxed and sent as the message object, not as arg1.
        TcnUtility.sendMsg(m_vendHandler, 29, -1, -1, iOpen);
    }

    // 语音播报文字
    public void reqTextSpeak(String text)
    {
        TcnUtility.removeMessages(m_vendHandler, 30);
        TcnUtility.sendMsg(m_vendHandler, 30, -1, -1, text);
    }

    public void reqTextSpeakDelay(String text, long delayTime)
    {
        TcnUtility.removeMessages(m_vendHandler, 30);
        TcnUtility.sendMsgDelayed(m_vendHandler, 30, -1, -1, delayTime, text);
    }

    public void reqTextSpeakStop()
    {
        TcnUtility.removeMessages(m_vendHandler, 31);
        TcnUtility.sendMsg(m_vendHandler, 31, -1, -1, null);
    }

    public void reqGoodsShipping()
    {
        TcnUtility.removeMessages(m_vendHandler, 52);
        TcnUtility.sendMsg(m_vendHandler, 52, -1, -1, null);
    }

    //********************************************************************************************
    // 开始广告
    public void startRemoutAdvert()
    {
        TcnUtility.removeMessages(m_vendHandler, 58);
        TcnUtility.sendMsg(m_vendHandler, 58, -1, -1, null);
    }

    // 停止广告
    public void stopRemoutAdvert()
    {
        TcnUtility.removeMessages(m_vendHandler, 59);
        TcnUtility.sendMsg(m_vendHandler, 59, -1, -1, null);
    }

    //********************************************************************************************

    /**
     * 复制日志
     */
    public void reqCopyLog()
    {
        TcnUtility.removeMessages(m_vendHandler, 110);
        TcnUtility.sendMsg(m_vendHandler, 110, -1, -1, null);
    }

    // USB配置读取货道信息
    public void reqConfigInfo(int curIndex)
    {
        TcnUtility.removeMessages(m_vendHandler, 306);
        TcnUtility.sendMsg(m_vendHandler, 306, curIndex, -1, null);
    }

    public void reqConfigSynDataStart()
    {
        TcnUtility.removeMessages(m_vendHandler, 307);
        TcnUtility.sendMsg(m_vendHandler, 307, -1, -1, null);
    }

    public void reqConfigSynDataEnd()
    {
        TcnUtility.removeMessages(m_vendHandler, 308);
        TcnUtility.sendMsg(m_vendHandler, 308, -1, -1, null);
    }

    //********************************************************************************************

    // 二维码
    public void reqEcQRCode(int iSlot)
    {
        TcnUtility.removeMessages(m_thirdPartyHandler, 726);
        TcnUtility.sendMsg(m_thirdPartyHandler, 726, iSlot, -1, null);
    }

    public void reqEcQRCode(int iSlot, List<Integer> listTemp)
    {
        TcnUtility.removeMessages(m_thirdPartyHandler, 729);
        TcnUtility.sendMsg(m_thirdPartyHandler, 729, iSlot, -1, listTemp);
    }

    public void reqVerifyBySessionCode(String sessionCode)
    {
        EcControl.getInstance().reqVerifyBySessionCode(sessionCode);
    }
    
    public void reqVerifyBySessionCodeLucky(String sessionCode){
        EcControl.getInstance().reqVerifyBySessionCodeLucky(sessionCode);
    }

    //********************************************************************************************

    public void reqReadMeText()
    {
        TcnUtility.removeMessages(m_vendHandler, 225);
        TcnUtility.sendMsg(m_vendHandler, 225, -1, -1, null);
    }

    /**
     * 粗略获取图片
     */
    public void queryImagePathList()
    {
        TcnUtility.removeMessages(m_vendHandler, 3);
        TcnUtility.sendMsg(m_vendHandler, 3, -1, -1, null);
    }

    public void queryImagePathList(int waitTime)
    {
        TcnUtility.removeMessages(m_vendHandler, 3);
        TcnUtility.sendMsg(m_vendHandler, 3, waitTime, -1, null);
    }

    /**
     * 获取广告路径
     */
    public void queryAdvertPathList()
    {
        TcnUtility.removeMessages(m_vendHandler, 4);
        TcnUtility.sendMsg(m_vendHandler, 4, -1, -1, null);
    }

    public void queryAdvertPathList(int waitTime)
    {
        TcnUtility.removeMessages(m_vendHandler, 4);
        TcnUtility.sendMsg(m_vendHandler, 4, waitTime, -1, null);
    }

    /**
     * Handles one field per pass, in order of priority: goods code, then price, then stock, then
     * capacity. Writing a field does not advance currentIndex. Only the branch where nothing is
     * written moves on to the next slot or starts the sync.
     */
    private void OnConfigSlotNoInfo(int currentIndex)
    {
        ContentValues values = new ContentValues();
        String goodsName = ConfigControl.getInstance().getCurrentGoodsName(currentIndex);
        values.put("Par_name", goodsName);

        String goodsType = ConfigControl.getInstance().getCurrentGoodsType(currentIndex);
        values.put("Type", goodsType);
        String goodsInfo = ConfigControl.getInstance().getCurrentGoodsIntroduce(currentIndex);
        values.put("Content", goodsInfo);
        String goodsImage = ConfigControl.getInstance().getCurrentGoodsImage(currentIndex);
        // The image and ad columns are put only when the file exists. Otherwise those columns are
        // left out of the update.
        if (FileOperation.instance().isFileExit("/TcnFolder/ImageGoods/" + goodsImage))
        {
            values.put("Img_url", Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods/" + goodsImage);
        }
        String goodsVideo = ConfigControl.getInstance().getCurrentGoodsVideo(currentIndex);
        if (FileOperation.instance().isFileExit("/TcnFolder/VideoAndImageAd/" + goodsVideo))
        {
            values.put("Ad_url", Utils.getExternalStorageDirectory() + "/TcnFolder/VideoAndImageAd/" + goodsVideo);
        }

        VendDBControl.getInstance().OnUpdateData(1, currentIndex, values);
        String goodsKey = ConfigControl.getInstance().getCurrentGoodsCode(currentIndex);

        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_READINFO_END currentSlotNo: " + currentIndex + " goodsCode: " + goodsKey);

        if (null != goodsKey && goodsKey.length() > 0)
        {
            // 更改商品编号
            ConfigControl.getInstance().setConfigNeed(true);
            CommunicationCommon.getInstance().reqWriteGoodsCode(currentIndex, currentIndex, goodsKey);
        }
        else
        {
            String strPrice = ConfigControl.getInstance().getCurrentGoodsPrice(currentIndex);
            // The price is written only if it is all digits or contains a decimal point. A blank
            // or malformed price falls through to the stock check.
            if (TcnBoardIF.getInstance().isDigital(strPrice) || TcnBoardIF.getInstance().isContainDeciPoint(strPrice))
            {
                // 更改商品价格
                ConfigControl.getInstance().setConfigNeed(true);
                if (TcnBoardIF.getInstance().isNeedKeyMap())
                {
                    int keyId = VendDBControl.getInstance().getCoilInfo(currentIndex).getKeyNum();
                    if (keyId > 0)
                    {
                        if (null == m_mapSlotNoKeyPrice)
                        {
                            m_mapSlotNoKeyPrice = new TreeMap<Integer, Map<Integer, String>>();
                        }

                        List<Integer> listTemp = getSameSlotKeyList(currentIndex);

                        Map<Integer, String> map = new HashMap<Integer, String>();

                        for (Integer key : listTemp)
                        {
                            // key is an Integer and keyId is an int, so this compares values after
                            // unboxing, not references.
                            if (key != keyId)
                            {
                                map.put(key, strPrice);
                            }
                        }

                        // The map is stored only when it is not empty. A later pass for the same
                        // slot replaces the earlier map.
                        if (map.size() > 0)
                        {
                            m_mapSlotNoKeyPrice.put(currentIndex, map);
                        }

                        CommunicationCommon.getInstance().reqWriteSlotPrice(keyId, keyId, strPrice);
                    }
                    else
                    {
                        CommunicationCommon.getInstance().reqWriteSlotPrice(currentIndex, currentIndex, strPrice);
                    }
                }
                else
                {
                    CommunicationCommon.getInstance().reqWriteSlotPrice(currentIndex, currentIndex, strPrice);
                }
            }
            else
            {
                int iExistQuantity = ConfigControl.getInstance().getCurrentGoodsExistQuantity(currentIndex);

                // Zero counts as a valid stock, so -1 or below means no stock value was
                // configured.
                if (iExistQuantity >= 0)
                {
                    ConfigControl.getInstance().setConfigNeed(true);
                    // 更改商品库存
                    CommunicationCommon.getInstance().reqWriteSlotStock(currentIndex, currentIndex, iExistQuantity);
                }
                else
                {
                    int iCapacity = ConfigControl.getInstance().getCurrentGoodsCapacity(currentIndex);

                    if (iCapacity >= 0)
                    {
                        ConfigControl.getInstance().setConfigNeed(true);
                        // 更改商品容量
                        CommunicationCommon.getInstance().reqWriteSlotCapacity(currentIndex, currentIndex, iCapacity);
                    }
                    else
                    {
                        ConfigControl.getInstance().currentIndexAdd();
                        // A current slot number of 0 or less means every slot has been read, so
                        // the data sync starts next.
                        if (ConfigControl.getInstance().getCurrentSlotNo() > 0)
                        {// 处理下一个货道
                            reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
                        }
                        else
                        {
                            ConfigControl.getInstance().setConfigSyncDataStart(true);
                            // 同步数据操作
                            reqConfigSynDataStart();
                        }
                    }
                }
            }
        }
    }

    private void OnCheckUpdate()
    {
        // The UpdateManager is built once, with the APK name and URL read at that time. Later
        // changes to those settings are not seen by this instance.
        if (null == m_updateMan)
        {
            // APP管理
            m_updateMan = new UpdateManager(m_context, TcnShareUseData.getInstance().getApkName(), TcnShareUseData.getInstance().getApkUrl(), m_appUpdateCb);
        }

        m_updateMan.checkUpdate();
    }

    /**
     * 检测方法的执行
     *
     * @param iCount 循环检测的次数
     */
    private void OnVendLoop(int iCount, int rebootTime)
    {
        String strHHmmss = TcnUtility.getTime("HHmmss");

        //进行重启设备操作
        int iTime = TcnShareUseData.getInstance().getRebootTime();
        // strHHmmss parses as a plain number, so 03:00:45 becomes 30045. With rebootTime 3 the
        // target is 30000, and a gap of at most 100 matches 03:00:00 to 03:01:00. No valid time
        // lies between 025959 and 30000, so the window never opens before the hour. A negative
        // rebootTime turns this off.
        if ((iTime > -1) && (Math.abs(Integer.parseInt(strHHmmss) - iTime * 10000) <= 100))
        {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "设备需要重启，30秒之后重启！", null, null, null, null);
            // The 30 second delay keeps the next pass inside the one-minute window when this pass
            // runs early in it. That pass then carries -1 and 1 and reaches the reboot below. If
            // this pass runs late, for example at 03:00:45, the next pass falls outside the window
            // and takes the normal branch with count -1.
            reqVendLoopDelay(-1, 1, 30000L);
            // 重启设备
            if ((-1 == iCount) && (1 == rebootTime))
            {
                TcnBoardIF.getInstance().logFileCheck();
                // sleep is Thread.sleep and blocks the calling thread. GPRS is switched off for
                // about 4 seconds and back on for about 3 seconds before the reboot.
                PlatformUtils.setGprsEnable(false, m_context);
                try
                {
                    sleep(4000L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                PlatformUtils.setGprsEnable(true, m_context);
                try
                {
                    sleep(3000L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                TcnBoardIF.getInstance().rebootDevice();
            }
        }
        else if (Integer.parseInt(strHHmmss) >= 50000 && Integer.parseInt(strHHmmss) < 50200)
        { // 凌晨5点检测一次日志
            TcnBoardIF.getInstance().logFileCheck();
            reqVendLoopDelay(-1, -1, 60 * 1000L);
            TcnBoardIF.getInstance().sendMsgToUI(710, -1, -1, -1L, null, null, null, null, null);
        }
        else
        {
            // The loop runs once a minute, so this check runs about every 500 minutes. A count of
            // -1 gives -1 % 500 == -1 in Java, so it does not trigger.
            if (iCount % 500 == 0)
            { // 检测日志
                TcnBoardIF.getInstance().logFileCheck();
            }
            reqVendLoopDelay(iCount + 1, -1, 60 * 1000L);
        }

        int time = TcnShareUseData.getInstance().getRebootTime();
        // Any negative value other than -10 is replaced by a random hour from 0 to 4, so an unset
        // reboot time becomes an early-morning reboot. -10 keeps the reboot off. The new value is
        // only read on the next pass.
        if (time != -10 && time < 0)
        {
            int rebootTime1 = new Random().nextInt(5);
            TcnShareUseData.getInstance().setRebootTime(rebootTime1);
        }
    }

    /**
     * 粗略获取图片路径
     */
    private void OnQueryImagePathList(int iSearch)
    {
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnQueryImagePathList() iSearch: " + iSearch);
        ImageController.instance().queryImagePathList();
        int iCount = ImageController.instance().getImageGoodsCount();

        // 初始进行搜索
        if (iSearch == 0)
        {
            TcnBoardIF.getInstance().sendMsgToUI(2, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else if (1 == iSearch)
        {
            TcnBoardIF.getInstance().sendMsgToUI(2, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else
        {
            TcnBoardIF.getInstance().sendMsgToUI(2, iCount, -1, -1L, null, null, null, null, null);
        }
    }

    /**
     * 获取广告路径
     */
    private void OnQueryAdvertPathList(int iSearch)
    {
        ImageController.instance().queryAdvertPathList();
        int iCount = ImageController.instance().getAdvertCount();
        // 初始进行搜索
        if (iSearch == 0)
        {
            TcnBoardIF.getInstance().sendMsgToUI(65, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else if (1 == iSearch)
        {
            TcnBoardIF.getInstance().sendMsgToUI(65, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else
        {
            TcnBoardIF.getInstance().sendMsgToUI(65, iCount, -1, -1L, null, null, null, null, null);
        }
    }

    private void OnClearFaults(int slotNo)
    {
        // m_strDataType starts as DATA_TYPE[0], so every fault clear does nothing until the data
        // type changes.
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
        { // 系统设置暂停服务
            return;
        }

        // 清除所有故障数量
        CommunicationCommon.getInstance().reqWritePayCommunicationError();
        CommunicationCommon.getInstance().reqWritePayErrorCode();
        if (TcnBoardIF.getInstance().isVersionBatchModify())
        {
            CommunicationCommon.getInstance().reqWriteWorkStatus(slotNo, slotNo, 0);
        }
        else
        {
            CommunicationCommon.getInstance().reqWriteWorkStatus(slotNo, 0);
        }
    }

    /**
     * 清除所有故障数据
     */
    private void OnClearFaults()
    {
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
        { // 系统设置暂停服务
            return;
        }

        // 清除所有故障数量
        CommunicationCommon.getInstance().reqWritePayCommunicationError();
        CommunicationCommon.getInstance().reqWritePayErrorCode();

        // 获取第一个弹簧及最后一个弹簧值
        List<Coil_info> listCoilInfo = VendDBControl.getInstance().getAliveCoilAll();

        // With a null or empty coil list, only the payment error counters are cleared.
        if (null != listCoilInfo && !listCoilInfo.isEmpty())
        {
            Coil_info startInfo = listCoilInfo.get(0);
            Coil_info endInfo = listCoilInfo.get(listCoilInfo.size() - 1);

            if (null != startInfo && null != endInfo)
            {
                // 批量时修改故障
                if (TcnBoardIF.getInstance().isVersionBatchModify())
                {
                    CommunicationCommon.getInstance().reqWriteWorkStatus(startInfo.getCoil_id(), endInfo.getCoil_id(), 0);
                }
                else
                {
                    // The range runs from the first alive coil to the last alive coil. Every id in
                    // between gets written, including ids that are not in the alive list.
                    for (int iCoil = startInfo.getCoil_id(); iCoil <= endInfo.getCoil_id(); iCoil++)
                    {
                        CommunicationCommon.getInstance().reqWriteWorkStatus(iCoil, 0);
                    }
                }

                // Reads the board data again so the cleared status is shown.
                CommunicationCommon.getInstance().sendCmdGetData();
            }
            else
            {
                TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnClearFaults startInfo: " + startInfo + " endInfo: " + endInfo);
            }
        }
    }

    /**
     * 清除指定货道范围的故障数据
     */
    private void OnClearSlotFaults(int start, int end)
    {
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
        { // 系统设置暂停服务
            return;
        }

        // 批量时修改故障
        if (TcnBoardIF.getInstance().isVersionBatchModify())
        {
            CommunicationCommon.getInstance().reqWriteWorkStatus(start, end, 0);
        }
        else
        {
            // When start > end, the loop writes nothing.
            for (int iCoil = start; iCoil <= end; iCoil++)
            {
                CommunicationCommon.getInstance().reqWriteWorkStatus(iCoil, 0);
            }
        }
    }

}
