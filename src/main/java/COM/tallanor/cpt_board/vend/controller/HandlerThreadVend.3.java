package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.os.HandlerThread;

import android_serialport_api.SerialPortController;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.voice.VoiceController;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.communication.communication8c.Communication8C;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;
import java.util.TreeMap;

/**
 * Background thread that drives the vending board. The volatile fields are read and written from
 * more than one thread, so each single read sees the latest write.
 */
public class HandlerThreadVend extends HandlerThread {

    // MenuConfig
    private volatile int m_iMenuConfigType = -1;
    private volatile int m_iMenuConfigSlotNo = 0;
    private volatile int m_iShipTestSlotNo = 0;
    private volatile boolean m_bSucceeDelivery = false;
    private volatile boolean m_bRecDelivFAILNotify = false;
    private volatile boolean m_bBackToShopTodo = false;
    private volatile boolean m_isShowByGoodsCode = false;
    private volatile boolean m_bIsShipping = false;
    private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
    private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];
    private volatile String m_strMenuConfigData = "";
    private TreeMap<Integer, String> m_list_slotNoOrKeyNumMap = null;

    /**
     * Lock for m_iMenuConfigType, m_iMenuConfigSlotNo and m_strMenuConfigData, so the three are
     * set together as one group.
     */
    private Integer m_menuConfig_lock = new Integer(3);

    /**
     * Sends a read request only for the ids listed. Any other id, including 1, sends nothing.
     */
    private void OnReadMenuData(int menuId) {
        if (2 == menuId) { // 雙發震動(清貨檢測)開關
            CommunicationCommon.getInstance().reqReadDropSensorWhole();
        } else if (3 == menuId) { // Bill Escrow 纸币暂存开关
            CommunicationCommon.getInstance().reqReadBillEscrowEnable();
        } else if (4 == menuId) {// Coin Change 找币开关 Y为可找币 n为不可找币
            CommunicationCommon.getInstance().reqReadCoinChange();
        } else if (5 == menuId) {// 第一组冷柜温度
            CommunicationCommon.getInstance().reqReadTemperatureFirst();
        } else if (6 == menuId) { // 第二层冷柜温度
            CommunicationCommon.getInstance().reqReadTemperatureSecond();
        } else if (7 == menuId) {// 制冷系统开关
            CommunicationCommon.getInstance().reqReadCoolSystemEnableFirst();
        } else if (8 == menuId) {// 制冷系统开关
            CommunicationCommon.getInstance().reqReadCoolSystemEnableSecond();
        } else if (13 == menuId) {// 正/反方向找零 开关
            CommunicationCommon.getInstance().reqReadChangeDirect();
        } else if (15 == menuId) {// 玻璃除雾器开关
            CommunicationCommon.getInstance().reqReadGlassDemistEnable();
        } else if (22 == menuId) { // 本地无销售不找币 开关
            CommunicationCommon.getInstance().reqReadNoSaleChangeEnable();
        } else if (26 == menuId) { // APP出货权限
            CommunicationCommon.getInstance().reqReadAppVendEnable();
        } else if (27 == menuId) { // 记录满关门开关 当满币或满纸时是否同时关门
            CommunicationCommon.getInstance().reqReadRecordFullClosEnable();
        } else if (28 == menuId) { // Low Change 找零纸币锁定开关
            CommunicationCommon.getInstance().reqReadLowChangeDisableBill();
        } else if (29 == menuId) {
            CommunicationCommon.getInstance().reqReadHaveCoffeeVend();
        } else if (36 == menuId) { // H/W Payment 选择付款方式
            CommunicationCommon.getInstance().reqReadShowOptionPayment();
        } else if (37 == menuId) { // 无捐献中止付款 开关
            CommunicationCommon.getInstance().reqReadNoDonateStopEnable();
        } else if (38 == menuId) { // Out Bill Form
            CommunicationCommon.getInstance().reqReadOutBillForm();
        } else if (39 == menuId) { // 远程监控开关
            CommunicationCommon.getInstance().reqReadRemoteControlEnable();
        } else if (40 == menuId) { // 支付宝
            CommunicationCommon.getInstance().reqReadAlipayEnable();
        } else if (41 == menuId) { // 微信
            CommunicationCommon.getInstance().reqReadWechatEnable();
        } else if (57 == menuId) { // 报警设置
            CommunicationCommon.getInstance().reqReadAlarmEnable();
        } else if (58 == menuId) { // 开关机报警设置 是否开启开关机报警
            CommunicationCommon.getInstance().reqReadPowerOnOffWarn();
        }
    }

    private void OnWriteData(String strData) {
        SerialPortController.getInstance().writeData(strData);
    }

    private void OnWriteData(byte[] bSendBufer) {
        SerialPortController.getInstance().writeData(bSendBufer);
    }

    /**
     * The id is stored under the lock even when no branch below matches; in that case nothing goes
     * to the board.
     */
    private void OnWriteDataMenuStatus(int menDataId, int istatus) {
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnWriteDataMenuStatus type: " + menDataId + " status: " + istatus);
        synchronized (m_menuConfig_lock) {
            m_iMenuConfigType = menDataId;
        }
        if (1 == menDataId) { // 语言设置
            CommunicationCommon.getInstance().reqWriteLanguage(istatus);
        } else if (2 == menDataId) { // 雙發震動(清貨檢測)開關
            CommunicationCommon.getInstance().reqWriteDropSensorWhole(istatus);
        } else if (3 == menDataId) { // Bill Escrow 纸币暂存开关
            CommunicationCommon.getInstance().reqWriteBillEscrowEnable(istatus);
        } else if (4 == menDataId) {// Coin Change 找币开关 Y为可找币 n为不可找币
            CommunicationCommon.getInstance().reqWriteCoinChange(istatus);
        } else if (13 == menDataId) {// 正/反方向找零 开关
            CommunicationCommon.getInstance().reqWriteChangeDirect(istatus);
        } else if (15 == menDataId) {// 玻璃除雾器开关
            CommunicationCommon.getInstance().reqWriteGlassDemistEnable(istatus);
        } else if (22 == menDataId) { // 本地无销售不找币 开关
            CommunicationCommon.getInstance().reqWriteNoSaleChangeEnable(istatus);
        } else if (26 == menDataId) { // APP出货权限
            CommunicationCommon.getInstance().reqWriteAppVendEnable(istatus);
        } else if (27 == menDataId) { // 记录满关门开关 当满币或满纸时是否同时关门
            CommunicationCommon.getInstance().reqWriteRecordFullClosEnable(istatus);
        } else if (28 == menDataId) { // Low Change 找零纸币锁定开关
            CommunicationCommon.getInstance().reqWriteLowChangeDisableBill(istatus);
        } else if (29 == menDataId) {
            CommunicationCommon.getInstance().reqWriteHaveCoffeeVend(istatus);
        } else if (36 == menDataId) { // H/W Payment 选择付款方式
            CommunicationCommon.getInstance().reqWriteShowOptionPayment(istatus);
        } else if (37 == menDataId) { // 无捐献中止付款 开关
            CommunicationCommon.getInstance().reqWriteNoDonateStopEnable(istatus);
        } else if (38 == menDataId) { // Out Bill Form
            CommunicationCommon.getInstance().reqWriteOutBillForm(istatus);
        } else if (39 == menDataId) { // 远程监控开关
            CommunicationCommon.getInstance().reqWriteRemoteControlEnable(istatus);
        } else if (40 == menDataId) { // 支付宝
            CommunicationCommon.getInstance().reqWriteAlipayEnable(istatus);
        } else if (41 == menDataId) { // 微信
            CommunicationCommon.getInstance().reqWriteWechatEnable(istatus);
        } else if (57 == menDataId) { // 报警设置
            CommunicationCommon.getInstance().reqWriteAlarmEnable(istatus);
        } else if (58 == menDataId) { // 开关机报警设置 是否开启开关机报警
            CommunicationCommon.getInstance().reqWritePowerOnOffWarn(istatus);
        } else if (95 == menDataId) { // AES
            CommunicationCommon.getInstance().reqAesKey();
        }
        // The 50 ms pause spaces out back-to-back menu writes. An interrupt only prints the trace,
        // and the method still returns normally.
        try {
            sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the slot before sending. Firmware above 22 runs a motor test. Older firmware vends
     * the slot at its stored price, and sends nothing if the slot has no coil record.
     */
    private void OnWriteDataShipTest(int slotNo) {
        m_iShipTestSlotNo = slotNo;
        if (TcnBoardIF.getInstance().isVersionMoreThan22()) {
            CommunicationCommon.getInstance().reqWriteTestMotor(slotNo);
        } else {
            Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
            if (null != mCoilInfo) {
                CommunicationCommon.getInstance().shipWithGifts(mCoilInfo.getPar_price(), mCoilInfo.getCoil_id());
            }
        }
    }

    /**
     * Batch firmware gets one request for the whole range. Otherwise type 71, the first slot and
     * the value are stored, then one request goes out per slot, inclusive: begin 3, end 5 sends
     * slots 3, 4 and 5. If begin is greater than end, no request is sent, but the stored state is
     * still overwritten.
     */
    private void OnWriteSlotCapacity(int begin, int end, int maxCapacity) {
        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
            CommunicationCommon.getInstance().reqWriteSlotCapacity(begin, end, maxCapacity);
        } else {
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 71;
                m_iMenuConfigSlotNo = begin;
                m_strMenuConfigData = String.valueOf(maxCapacity);
            }
            while (begin <= end) {
                CommunicationCommon.getInstance().reqWriteSlotCapacity(begin, maxCapacity);
                begin++;
            }
        }
    }

    /**
     * Same pattern as capacity, with type 72 and the stock quantity as the stored value.
     */
    private void OnWriteSlotStock(int begin, int end, int extantQuantity) {
        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
            CommunicationCommon.getInstance().reqWriteSlotStock(begin, end, extantQuantity);
        } else {
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 72;
                m_iMenuConfigSlotNo = begin;
                m_strMenuConfigData = String.valueOf(extantQuantity);
            }
            while (begin <= end) {
                CommunicationCommon.getInstance().reqWriteSlotStock(begin, extantQuantity);
                begin++;
            }
        }
    }

    /**
     * Changes only the local database and sends nothing to the board. Slots with no coil record,
     * or with coil id 0 or less, are skipped. cv is cleared on each pass so that only Slot_status
     * is written. The alive-coil list is re-queried once, after the loop.
     */
    private void OnWriteSlotStatus(int begin, int end, int status) {
        ContentValues cv = new ContentValues();
        for (int i = begin; i <= end; i++) {
            cv.clear();
            TcnLog.getInstance().LoggerInfo("commonborad", "HandlerThreadVend", "-----OnWriteSlotStatus-", "startSlotNo: " + begin + " endtSlotNo: " + end + " status: " + status);
            cv.put("Slot_status", status);
            Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(i);
            if (null != mCoilInfo && mCoilInfo.getCoil_id() > 0) {
                VendDBControl.getInstance().OnUpdateData("Coil_info", cv, i);
            }
        }
        VendDBControl.getInstance().OnQueryAliveCoil(false);
    }

    /**
     * In key-map mode, a start slot of 60 or less is priced by key number: every slot that shares
     * the key gets the price in the map, one board write goes to the key-number slot, and that
     * slot is then removed from the map. A start slot above 60, or no key map, writes the range
     * directly.
     */
    private void OnWriteSlotPrice(int begin, int end, String strPrice) {
        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
            if (TcnBoardIF.getInstance().isNeedKeyMap()) {
                // keyNumber's price
                // 更新货道
                if (begin <= 60) {
                    if (m_list_slotNoOrKeyNumMap == null) {
                        m_list_slotNoOrKeyNumMap = new TreeMap<Integer, String>();
                    }

                    int sameKeyNumSlotNo = getKeyNumber(begin);
                    if (begin == end) {// 单个货道写价
                        if (sameKeyNumSlotNo > 0) {
                            List<Integer> _list = getSameSlotKeyList(begin);
                            for (Integer integer : _list) {
                                m_list_slotNoOrKeyNumMap.put(integer, strPrice);
                            }
                            CommunicationCommon.getInstance().reqWriteSlotPrice(sameKeyNumSlotNo, sameKeyNumSlotNo, strPrice);
                            if (m_list_slotNoOrKeyNumMap.size() > 0) {
                                m_list_slotNoOrKeyNumMap.remove(sameKeyNumSlotNo);
                            }
                        }
                    } else {// 批量写价
                        // Slots with a key number add their sibling slots to the map. A slot
                        // without a key number is written directly only once the counter passes
                        // 100, and then the rest of the range goes in one request. Slots up to 100
                        // without a key number get no write in this loop.
                        while (begin <= end) {// 寻找批量中有没有对应的keyNumber
                            if (getKeyNumber(begin) > 0) {
                                List<Integer> _list = getSameSlotKeyList(begin);
                                for (Integer integer : _list) {
                                    m_list_slotNoOrKeyNumMap.put(integer, strPrice);
                                }
                            } else {// 没找到 对应的keyNumber
                                if (begin > 100) {
                                    CommunicationCommon.getInstance().reqWriteSlotPrice(begin, end, strPrice);
                                    break;
                                }
                            }
                            begin++;
                        }
                        // “1-60”对应的 电机号
                        if (sameKeyNumSlotNo > 0) {
                            CommunicationCommon.getInstance().reqWriteSlotPrice(sameKeyNumSlotNo, sameKeyNumSlotNo, strPrice);
                            if (m_list_slotNoOrKeyNumMap.size() > 0) {
                                m_list_slotNoOrKeyNumMap.remove(sameKeyNumSlotNo);
                            }
                        }
                    }
                } else {// 大于60 直接写入价格
                    CommunicationCommon.getInstance().reqWriteSlotPrice(begin, end, strPrice);
                }
            } else {
                CommunicationCommon.getInstance().reqWriteSlotPrice(begin, end, strPrice);
            }
        } else {
            // Firmware without batch writes stores type 74 and sends one request per slot,
            // inclusive of both ends.
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 74;
                m_iMenuConfigSlotNo = begin;
                m_strMenuConfigData = strPrice;
            }
            while (begin <= end) {
                CommunicationCommon.getInstance().reqWriteSlotPrice(begin, strPrice);
                begin++;
            }
        }
    }

    /**
     * The whole range always goes out in one request. Type 94 is recorded only for firmware
     * without batch writes, and the slot and data are left unchanged.
     */
    private void OnWriteSlotGoodsCode(int start, int end, String strGoodsCode) {
        if (!TcnBoardIF.getInstance().isVersionBatchModify()) {
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 94;
            }
        }
        CommunicationCommon.getInstance().reqWriteGoodsCode(start, end, strGoodsCode);
    }

    /**
     * 执行语音
     */
    private void onTextSpeak(String strSpeak) {
        if (!TcnShareUseData.getInstance().isVoicePrompt()) {// 关闭语音提示
            return;
        }
        VoiceController.instance().speak(strSpeak);
    }

    // 更新时间
    private void OnAdjustTimer() {
        // Skipped while shipping. DATA_TYPE[0] uses the 8C command; any other type uses reqReTime.
        if (m_bIsShipping) {
            return;// 正在出货时不复位
        }
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnAdjustTimer()");
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
            Communication8C.getInstance().adjustTimeCmd();
        } else {
            CommunicationCommon.getInstance().reqReTime(490);
        }
    }

    // 完毕复位
    private void OnEndEffectiveTime() {
        // The pay timer is stopped first in every case. With DATA_TYPE[0] the end command is sent
        // even during shipping. For other types, shipping returns early, so neither
        // m_bBackToShopTodo nor UI message 47 is set.
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnEndEffectiveTime()");
        stopUpdatePayTimer();
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {// 复位
            Communication8C.getInstance().endTimeCmd();
        } else {
            if (m_bIsShipping) {
                return;// 正在出货时不复位
            }
            if (TcnBoardIF.getInstance().isVersionMoreThan22()) {
                CommunicationCommon.getInstance().reqSelectCancel();
            } else {
                CommunicationCommon.getInstance().reqSelectGoods(1001);
            }
        }
        m_bBackToShopTodo = true;
        TcnBoardIF.getInstance().sendMsgToUI(47, -1, -1, -1L, null, null, null, null, null);
    }

    // 关闭支付返回余额
    private void OnCloseTrade(boolean bClose) {
        // showtDownTrade runs before any check. Pay system type [1] stops after that. A refund is
        // requested only when bClose is true, no delivery succeeded or failed, and nothing is
        // shipping.
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnCloseTrade() m_bSucceeDelivery: " + m_bSucceeDelivery + " m_bRecDelivFAILNotify: " + m_bRecDelivFAILNotify + " canRefund: " + bClose);
        showtDownTrade();
        if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
            return;
        }
        if (m_bSucceeDelivery || m_bRecDelivFAILNotify || m_bIsShipping) {
            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnCloseTrade() Delivery true or is Shipping");
        } else {
            if (bClose) {
                PayControl.getInstance().closeAndRefundPay();
            }
        }
    }

    // 选中商品
    private void OnSelectGoods(int position) {
        // An open door sends UI message 270, and a negative position is rejected, before any
        // lookup.
        m_bBackToShopTodo = false;
        if (CommunicationCommon.getInstance().isDoorOpen()) {// 门打开
            TcnBoardIF.getInstance().sendMsgToUI(270, -1, -1, -1L, null, null, null, null, null);
            return;
        }
        if (position < 0) {
            TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectGoods() Invalid position");
            return;
        }
        // 获取选中商品
        Coil_info mChid = null;
        if (m_isShowByGoodsCode && !CommunicationCommon.getInstance().isNeedKeyMap()) {// 非绑定按键值区分开
            // 根据商品的排序位置，把goods_info->goods_id转化为coil_info
            Goods_info mGInfo = VendDBControl.getInstance().getAliveGoods(position);
            TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectGoods() getGoods_id: " + mGInfo.getGoods_id());
            mChid = VendDBControl.getInstance().OnQueryCoilInfoAvailableNotFault(mGInfo.getGoods_id());
            VendDBControl.getInstance().setSelectCoilInfo(mChid);
        } else {
            // 根据货道的排序位置
            mChid = VendDBControl.getInstance().getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), position, -1);
        }
        if (null == mChid) {
            TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectGoods() position: " + position);
            return;
        }
        int id = -1;
        // In key-map mode, a positive key number is used as-is, with no stock or slot-status
        // check. Otherwise the coil id is used after the checks. Stock is checked only when the
        // data type is not DATA_TYPE[0]. A slot status above 2 is rejected.
        if (CommunicationCommon.getInstance().isNeedKeyMap()) {// 绑定按键值区分开
            // 有keyNum时用keyNum出货，否则用货道号
            if (mChid.getKeyNum()> 0) id = mChid.getKeyNum();
            else {
                if (!m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                    if (mChid.getExtant_quantity() <= 0) {// 库存为0
                        OnSoldOut();
                        return;
                    }
                }

                if(mChid.getSlotStatus() > 2) { // 货道状态不可用
                    OnInvalidSlotNo();
                    return;
                } else id = mChid.getCoil_id();
            }
        } else {// 不绑定按键值区分开
            if (!m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                if (mChid.getExtant_quantity() <= 0) {// 库存为0
                    OnSoldOut();
                    return;
                }
            }

            if(mChid.getSlotStatus() > 2) {// 货道状态不可用
                OnInvalidSlotNo();
                return;
            }

            id = mChid.getCoil_id();
        }
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSelectGoods() mId: " + id);
        // A negative id sends no selection.
        if (id < 0) {
            return;
        }
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
            Communication8C.getInstance().selectGoodsCmd(id);
        } else {
            CommunicationCommon.getInstance().reqSelectGoods(id);
        }
    }

    private void OnSelectPayMthod(String strPayMthod) {
        // The selected coil is read again for the request. With no selection, the call is only
        // logged.
        Coil_info mCoilInfo = TcnBoardIF.getInstance().getSelectCoilInfo();
        if (null == mCoilInfo) {
            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "reqSelectPayMethod: getSelectCoilInfo() == null");
            return;
        }
        HttpPayControlAll.getInstall().httpCode(TcnBoardIF.getInstance().getSelectCoilInfo(), strPayMthod);
    }

    // 根据货道编号选中商品
    private void OnSelectSlotNo(int slotNo) {
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSelectSlotNo() slotNo: " + slotNo);
        if (CommunicationCommon.getInstance().isDoorOpen()) {// 门打开
            TcnBoardIF.getInstance().sendMsgToUI(270, -1, -1, -1L, null, null, null, null, null);
            return;
        }
        // Pay info is cleared after the door check but before the slot check, so an invalid slot
        // still clears it.
        String[] strPayIno = { "", "" };// 这里需要清空
        TradeManager.getInstance().setPayInfo(strPayIno);
        if (slotNo < 1) {// 无效货道
            OnInvalidSlotNo();
            return;
        }
        // In key-map mode, all local checks are skipped and slotNo goes to the board unchanged.
        if (!CommunicationCommon.getInstance().isNeedKeyMap()) {// 不绑定按键值区分开
            // 查询选中商品
            Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
            // 具体出货位置异常
            if (mCoilInfo.getWork_status() != 0) {
                OnFaultSlotNo(slotNo, mCoilInfo.getWork_status());
                // A work status of -1 on a real coil also asks the board to resend its data.
                if (-1 == mCoilInfo.getWork_status() && mCoilInfo.getCoil_id() > 0) {// 设备异常
                    CommunicationCommon.getInstance().sendCmdGetData();
                }
                return;
            }
            // Unlike OnSelectGoods, stock is checked here only for DATA_TYPE[1].
            if (m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
                if (mCoilInfo.getExtant_quantity() <= 0) {
                    OnSoldOut();
                    return;
                }
            }
            if (mCoilInfo.getSlotStatus() > 2) {
                OnInvalidSlotNo();
                return;
            }
        }
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
            Communication8C.getInstance().selectGoodsCmd(slotNo);
        } else {
            CommunicationCommon.getInstance().reqSelectGoods(slotNo);
        }
    }

    // 付款开始定时器 更新时间 界面显示秒数
    private void OnUpdatePayTimer(int iSeconds) {
        // While shipping, the timer stops and the UI gets no update.
        if (m_bIsShipping) {
            stopUpdatePayTimer();
            return;
        }
        // 判断界面显示时钟
        if (iSeconds >= 0) {
            // Every 15 s from 105 down to 30, the board time is resynced.
            if (iSeconds == 105 || iSeconds == 90 || iSeconds == 75 || iSeconds == 60 || iSeconds == 45 || iSeconds == 30) {
                OnAdjustTimer();
            }
            // At 0 the trade closes with a refund allowed, and the UI still receives 0 below. A
            // negative value stops the timer and sends nothing to the UI.
            if (iSeconds == 0) {// 关闭支付返回余额
                OnCloseTrade(true);
            }
        } else {
            stopUpdatePayTimer();
        }
        if (iSeconds >= 0) {
            TcnBoardIF.getInstance().sendMsgToUI(34, iSeconds, -1, -1L, null, null, null, null, null);
        }
    }

}
