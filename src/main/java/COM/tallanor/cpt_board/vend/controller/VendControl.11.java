package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_board.CFSSXTimerConctrol;
import com.tallanor.cpt_board.CMXTimerConctrol;
import com.tallanor.cpt_board.DrinksTimerConctrol;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.StandTimerConctrol;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.board.alarm.AlaremDeal;
import com.tallanor.cpt_board.voice.VoiceController;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageChestnut;
import com.tallanor.tools.bean.drive.MessageVisualBox;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class VendControl extends HandlerThread {

    private static VendHandler m_vendHandler;
    private volatile boolean m_bHasScaned = false;
    private volatile CopyOnWriteArrayList<Coil_info> m_CashShopCarCoilList = null;
    private volatile CopyOnWriteArrayList<Coil_info> m_ShopCarCoilList = null;
    private Context m_context = null;

    /**
     * Checks run in a fixed order: invalid slot, then pending slot info, then fault, then sold
     * out, then locked. Only the first failing check notifies the UI or voice. Returns true only
     * when every check passes.
     */
    public boolean OnCheckCoilInfo(boolean bCheckGoodsLocked,Coil_info coilInfoData)
    {
        // A null entry, a coil id below 1, or work status 255 is reported as an invalid slot
        // without a slot number.
        if(null != coilInfoData && coilInfoData.getCoil_id() >= 1 && 255 != coilInfoData.getWork_status())
        {
            // Under DATA_TYPE[44], work status -1 asks the board for fresh slot info and rejects
            // the selection without notifying the UI.
            if(coilInfoData.getWork_status() == -1 && TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
            {
                VendProtoControl.getInstance().reqSlotNoInfo();
                return false;
            }
            if (!VendDBControl.getInstance().isValidSlotNo(coilInfoData)) {
                OnInvalidSlotNo(coilInfoData.getCoil_id());
                return false;
            }
            if (VendDBControl.getInstance().isFaultSlotNo(coilInfoData)) {
             /* 货道故障不区分货道故障还是主板故障 再显示或者语音播报时再区分 */
                OnFaultSlotNo(coilInfoData.getCoil_id(), coilInfoData.getWork_status());
                return false;
            }
            /* 库存为空或货道标志为1时按售罄处理 */
            if (VendDBControl.getInstance().isExtantQuantityEmpty(coilInfoData) || coilInfoData.getSlt_hvgs() == 1) {
                OnSoldOut(coilInfoData.getCoil_id());
                return false;
            }
            /* 货道锁定 如果选货时检测了库存就需要判断库存锁定 */
            else if (bCheckGoodsLocked && coilInfoData.getLockGoodsCount() > 0) {
                // Example: extant 3 and locked 3 leaves 0 and is rejected, while extant 5 and
                // locked 3 leaves 2 and passes.
                if (coilInfoData.getExtant_quantity() - coilInfoData.getLockGoodsCount() <= 0) {
                    OnGoodsLocked(coilInfoData.getCoil_id());
                    return false;
                }
            }
            return true;
        }
        else
        {/* 非法货道号 */
            OnInvalidSlotNo();
            return false;
        }
    }

    /**
     * Resets the local trade state first. If shipping is in progress, it returns before refund,
     * card cancel, game cancel and select cancel are sent.
     */
    private void OnCloseTrade(boolean bCashPay)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnCloseTrade canRefund: " + bCashPay);

        m_bHasScaned = false;

        /* 通知显示处理 */
        TcnBoardIF.getInstance().setPlaybackLoop(false);

        VendDBControl.getInstance().setSelecting(false);

        /* 正在等待支付的状态 */
        TcnBoardIF.getInstance().setWaitPaying(false,false);

        /* 停止支付倒计时 */
        stopUpdatePayTimer();

        final String strTcnDataType = TcnShareUseData.getInstance().getTcnDataType();

        /**
         * MDB板类型为256时取消选货并清除累计金额
         */
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
            // When the MDB type is 256 and the data type is DATA_TYPE[44], reqSelectCancel can be
            // sent here and again at the end.
            VendProtoControl.getInstance().reqSelectCancel();
            VendProtoControl.getInstance().cleanTotalBuyAmount();
        }

        if( (null != m_ShopCarCoilList) )
        {
            m_ShopCarCoilList.clear();
        }

        if( (null != m_CashShopCarCoilList) )
        {
            m_CashShopCarCoilList.clear();
        }

        if(VendProtoControl.getInstance().isShiping())
        {/* 正在出货 */
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnCloseTrade isShiping");
            // Returning here keeps a running shipment from being refunded or cancelled. The cart
            // lists and pay timer are already cleared.
            return;
        }

        // Only this flag leads to closeAndRefundPay. The pay countdown passes true when it
        // expires.
        if(bCashPay)
        {
            PayControl.getInstance().closeAndRefundPay();
        }

        if(TcnShareUseData.getInstance().isCashPayOpen())
        {/* 取消刷卡器交易 */
            TcnBoardIF.getInstance().reqStopCardPay();
        }

        /* 游戏板取消游戏 */
        VendProtoControl.getInstance().reqGameFailKouhong();

        if(TcnConstant.DATA_TYPE[44].equals(strTcnDataType))
        {
            /* 发送取消选货 */
            VendProtoControl.getInstance().reqSelectCancel();
        }
    }

    private void OnTimer()
    {
        // Message 67 is queued to m_vendHandler with this 30000 ms delay on every call.
        int PreTime=30000;//单位ms
        AlaremDeal.getInstance().staAlarem(m_context);
        // The format has two spaces between date and time. The same string goes to the UI, to the
        // stored current time and to the posted events.
        String curTime=TcnUtility.getTime("yyyy-MM-dd  HH:mm");
        TcnUtility.sendMsgDelayed(m_vendHandler,67,-1,PreTime,null);
        TcnBoardIF.getInstance().sendMsgToUI(77,-1,-1,-1,curTime,null,null,null,null);
        TcnShareUseData.getInstance().setCurrentTime(curTime);
        if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])){//栗子机
            MessageChestnut messageChestnut = new MessageChestnut(8,0,0,-1, -1,false,curTime,null,null,null,null,null,null);
            EventBus.getDefault().post(messageChestnut);
        }
        // These five YS board types get both the visual box event and the CMX time update.
        if(TcnShareUseData.getInstance().getYsBoardType() == 2304 || TcnShareUseData.getInstance().getYsBoardType() == 2564 || TcnShareUseData.getInstance().getYsBoardType() == 2573 || TcnShareUseData.getInstance().getYsBoardType() == 2306 || TcnShareUseData.getInstance().getYsBoardType() == 2320) {
            MessageVisualBox messageVisualBox = new MessageVisualBox(0,0,0,-1, -1,false,curTime,null,null,null,null,null,null);
            EventBus.getDefault().post(messageVisualBox);
            CMXTimerConctrol.getInstance().updteTime();
        }
        if(TcnShareUseData.getInstance().getYsBoardType() == 2049){
            CFSSXTimerConctrol.getInstance().updteTime();
        }
        if(TcnShareUseData.getInstance().getYsBoardType() == 2571){
            DrinksTimerConctrol.getInstance().updteTime();
        }
        if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])){
            StandTimerConctrol.getInstance().updteTime();
        }
        // DEVICE_CONTROL_TYPE[5] gets both updteTime and autoTemp. DEVICE_CONTROL_TYPE[7] gets
        // only autoTemp.
        if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])){
            // 定时温度控制
            StandTimerConctrol.getInstance().autoTemp();
        }
    }

    //语音
    private void onTextSpeak(String strSpeak)
    {
        // A null or empty text returns before the voice setting is read. Callers can therefore
        // pass null messages.
        if(null == strSpeak || strSpeak.length() < 1)
        {
            return;
        }

        if(!TcnShareUseData.getInstance().isVoicePrompt())
        {/* 不播放语音 */
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "onTextSpeak() strSpeak: " + strSpeak);
        VoiceController.instance().speak(strSpeak);
    }

    private void OnBalanceTcnCard(int sucStatus,String cardNumber,String describe)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnBalanceTcnCard sucStatus: "+sucStatus+" cardNumber: "+cardNumber+" describe: "+describe);
        if(0 == sucStatus)
        {/* 成功 */
            TcnBoardIF.getInstance().sendMsgToUI(463,-1,-1,-1,describe,cardNumber,null,null,null);
        }
        else
        {/* 失败 */
            onTextSpeak(describe);
            TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,cardNumber,null,null,null);
        }
    }

    /**
     * 刷卡出货结果处理
     */
    private void OnShipWithTcnCard(int sucStatus,int slotNo,String cardNumber,String tradeNo,String describe)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithTcnCard sucStatus: "+sucStatus+" cardNumber: "+cardNumber+" describe: "+describe+" slotNo: "+slotNo+" tradeNo: "+tradeNo);
        // A slot number below 1 is handled as a failure whatever sucStatus says.
        if(slotNo <1)
        {
            onTextSpeak(describe);
            TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,cardNumber,tradeNo,null,null);
        }
        else
        {
            if(0 == sucStatus)
            {/* 成功 */
                // A missing trade number is replaced by a new one. Ship gets card number and trade
                // number joined, e.g. "A1" and "T9" give "A1T9".
                if(tradeNo == null  || tradeNo.length() < 1)
                {
                    tradeNo = TcnBoardIF.getInstance().getTradeNoNew();
                }
                ship(false,slotNo,"4",null,cardNumber+tradeNo,null);
            }
            else
            {/* 失败 */
                onTextSpeak(describe);
                TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,cardNumber,tradeNo,null,null);
            }
        }
    }

    /**
     * 卡片退款结果处理
     */
    private void OnTcnCardReverse(int sucStatus,String describe)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnTcnCardReverse sucStatus: "+sucStatus+" describe: "+describe);
        if(0 == sucStatus)
        {/* 成功 */
            // Success is only spoken, with no UI message. Failure is both spoken and sent as
            // message 190.
            onTextSpeak(m_context.getString(R.string.board_notify_card_refund_success));
        }
        else
        {/* 失败 */
            onTextSpeak(describe);
            TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,null,null,null,null);
        }
    }

    private void OnSoldOut()
    {
        TcnBoardIF.getInstance().sendMsgToUI(21,-1,-1,-1,m_context.getString(R.string.board_notify_sold_out),null,null,null,null);
        // 所有货道售罄
        onTextSpeak(m_context.getString(R.string.board_notify_sold_out));
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSoldOut COMMAND_SOLD_OUT");
    }

    private void OnSoldOut(int slotNoOrKey)
    {
        TcnBoardIF.getInstance().sendMsgToUI(21,slotNoOrKey,-1,-1,m_context.getString(R.string.board_notify_sold_out),null,null,null,null);
        // 某货道售罄
        onTextSpeak(m_context.getString(R.string.board_notify_sold_out));
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSoldOut COMMAND_SOLD_OUT slotNoOrKey: " + slotNoOrKey);
    }

    private void OnGoodsLocked(int slotNo)
    {
        // 商品已被预订
        TcnBoardIF.getInstance().sendMsgToUI(190,slotNo,-1,-1, m_context.getString(R.string.board_notify_item_has_been_ordered),null,null,null,null);
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnGoodsLocked slotNoOrKey: " + slotNo);
    }

    private void OnSystemBusy()
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSystemBusy");
        String strBoardType = TcnShareUseData.getInstance().getBoardType();

        // These two board types get the UI message without voice.
        if( (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) ||
            (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) )
        {
            /* 这两类板不播报语音 */
        }
        else
        {
            onTextSpeak(m_context.getString(R.string.board_notify_sys_busy));
        }
        TcnBoardIF.getInstance().sendMsgToUI(280,-1,-1,-1, m_context.getString(R.string.board_notify_sys_busy),null,null,null,null);
    }

    private void OnInvalidSlotNo()
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnInvalidSlotNo");
        // 非法货道
        onTextSpeak(m_context.getString(R.string.board_notify_invalid_slot));
        TcnBoardIF.getInstance().sendMsgToUI(20,-1,-1,-1,m_context.getString(R.string.board_notify_invalid_slot),null,null,null,null);
    }

    private void OnInvalidSlotNo(int slotNo)
    {// 非法货道 Error
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnInvalidSlotNo slotNo: " + slotNo);
        onTextSpeak(m_context.getString(R.string.board_notify_invalid_slot));
        TcnBoardIF.getInstance().sendMsgToUI(20,slotNo,-1,-1,m_context.getString(R.string.board_notify_invalid_slot),null,null,null,null);
    }

    /* 故障货道并未具体区分是下位机故障还是货道故障 */
    private void OnFaultSlotNo(int slotNo)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnFaultSlotNo slotNoOrKey: " + slotNo);
        // The slot number is appended to the text, e.g. slot 12 gives the fault text followed by
        // "12".
        String strSpeak = m_context.getString(R.string.board_notify_slot_faultSlot)+String.valueOf(slotNo);
        onTextSpeak(strSpeak);
        TcnBoardIF.getInstance().sendMsgToUI(51,slotNo,-1,-1, strSpeak,null,null,null,null);
    }

    /* 故障货道并未具体区分是下位机故障还是货道故障 */
    private void OnFaultSlotNo(int slotNo, int faultType)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnFaultSlotNo slotNo: " + slotNo + " errCode: " + faultType);
        String strSpeak = "";
        // Three forms: slot and code when both are positive, slot only when faultType is 0 or
        // less, and the generic text when slotNo is 0 or less. Message 51 always carries both raw
        // values.
        if(slotNo > 0)
        {
            if(faultType > 0)
            {
                strSpeak = m_context.getString(R.string.board_notify_slot_fault)+String.valueOf(slotNo)+"\n"+m_context.getString(R.string.board_notify_slot_code)+String.valueOf(faultType);
                onTextSpeak(strSpeak);
            }
            else
            {
                strSpeak = m_context.getString(R.string.board_notify_slot_fault)+String.valueOf(slotNo);
                onTextSpeak(strSpeak);
            }
        }
        else
        {
            strSpeak = m_context.getString(R.string.board_notify_slot_faultSlot);
            onTextSpeak(strSpeak);
        }
        TcnBoardIF.getInstance().sendMsgToUI(51,slotNo,faultType,-1, strSpeak,null,null,null,null);
    }

    private void OnWriteDataMenuStatus(int cmdType,int cmdID)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnWriteDataMenuStatus type: " + cmdType + " status: " + cmdID);
        VendProtoControl.getInstance().reqWriteDataMenuStatus(cmdType,cmdID);
    }

    /**
     * Local fault flags and stored fault data are cleared before the board request. Only
     * DATA_TYPE[44] goes on to reset pay errors and slot work status.
     */
    private void OnClearFaults(int heatMachineIsFault, int lockMachineIsFault)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "清除故障 ---》");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0],"0");
        TcnShareUseData.getInstance().setLockMachineLastShipFailSlotNoInfo("");
        VendDBControl.getInstance().OnClearSlotsFaults(heatMachineIsFault,lockMachineIsFault);
        /**
         * 下位机清除故障
         */
        String strTcnDataType = TcnShareUseData.getInstance().getTcnDataType();
        VendProtoControl.getInstance().reqClearFaults();
        //仅此数据类型需单独处理
        if (!strTcnDataType.equals(TcnConstant.DATA_TYPE[44])) {
            return;
        }
        VendProtoControl.getInstance().reqWritePayCommunicationError();
        // The range runs from the first to the last alive coil id. Every id between them is
        // written, including ids that are not in the list.
        List<Coil_info> list = VendDBControl.getInstance().getAliveCoilAll();
        // A null or empty list skips the work status writes and the slot info refresh.
        if (list != null && !list.isEmpty()) {
            Coil_info startInfo = list.get(0);
            Coil_info endInfo = list.get(list.size() - 1);
            if (null != startInfo && null != endInfo) {
                /* 设置故障货道状态 0正常 */
                if (TcnBoardIF.getInstance().isVersionBatchModify()) {
                    /* 批量清除货道故障 */
                    VendProtoControl.getInstance().reqWriteWorkStatus(startInfo.getCoil_id(), endInfo.getCoil_id(), 0);
                } else {
                    //逐个重置货道状态
                    for (int i = startInfo.getCoil_id(); i <= endInfo.getCoil_id(); i++) {
                        // Example: first id 11 and last id 15 send five requests, for 11 through
                        // 15. The batch path sends one request with both ends.
                        VendProtoControl.getInstance().reqWriteWorkStatus(i, -1, 0);
                    }
                }
                VendProtoControl.getInstance().reqSlotNoInfo();
            } else {
                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnClearFaults startInfo: " + startInfo + " endInfo: " + endInfo);
            }

        }
    }

    private void OnSelectFail(int slotNo,int errCode,String errMsg)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectFail slotNo: "+slotNo+" errCode: "+errCode+" errMsg: "+errMsg);
        TcnBoardIF.getInstance().sendMsgToUI(337,slotNo,errCode,-1,errMsg,null,null,null,null);
    }

    /**
     * Static, so every instance shares the last board type handled and each call overwrites it.
     */
    static int boardTypes;
    private void OnSelectFail(int slotNo,int errCode,MsgToSend errMsg)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectFail slotNo: "+slotNo+" errCode: "+errCode);
        // A null errMsg produces neither voice nor UI message.
        if (errMsg==null) {
            return;
        }
        String message=errMsg.getValue();
        // A non-empty text from the message is used as is. Otherwise the text is built from the
        // board type in errMsg.
        if (!TextUtils.isEmpty(message)) {
            onTextSpeak(message);
            TcnBoardIF.getInstance().sendMsgToUI(337,slotNo,errCode,-1,errMsg.getValue(),null,null,null,null);
        }else {
            OnSelectFail(slotNo, errCode, errMsg.getBoardType());
        }


    }

    private void OnSelectFail(int slotNo,int errCode,int boardType)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectFail slotNo: "+slotNo+" errCode: "+errCode+" boardType: "+boardType);
        String message=null;
         boardTypes= boardType;
        // All these board types share the lifter error text.
        if (7== boardTypes || 11== boardTypes || 12== boardTypes|| 13== boardTypes|| 14== boardTypes|| 15== boardTypes|| 16== boardTypes
                ||  17== boardTypes||  18== boardTypes||  22== boardTypes ||  23== boardTypes || 30== boardTypes || 31== boardTypes || 27==boardTypes || 40==boardTypes || 60==boardTypes) {
            message= getErrCodeMessageLifter(false, boardTypes, errCode);
            // On DEVICE_CONTROL_TYPE[30], the error code and slot are also passed asynchronously
            // to the app component action.
            if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])){
                CC.obtainBuilder("ComponentApp")
                        .setActionName("VC_APP_SHIP_TEST")
                        .addParam("lP1",-1)
                        .addParam("lP2",errCode)
                        .addParam("lP3",slotNo)
                        .build()
                        .callAsync();
            }
        }else if (5== boardTypes){
            message = getErrCodeMessageSpring(false,errCode);
        }else  if (6== boardTypes){// 晶格
            message = getErrCodeMessageLattice(errCode);
        } else if (10==boardTypes){
            message=getErrCodeMessageCoffNew(new StringBuffer(), errCode);
        }else if (8==boardTypes){// 咖啡
            message=getErrCodeMessageCoff(errCode);
        }else  if (20== boardTypes){// 冰淇淋
            message = getErrCodeMessageC1Icec(errCode);
        }else if (50== boardTypes) {
            message = getErrCodeMessageYsBoard(new StringBuffer(), errCode);
        }else if (51== boardTypes) {
            message = getErrCodeMessageStand(new StringBuffer(), errCode);
        }else if (9== boardTypes) {// 闪烁板
            // The message stays null, so nothing is spoken, but the UI still gets message 337.
            // Board types that match no branch behave the same way.
            message = null;
            //退出闪烁状态
            VendProtoControl.getInstance().reqExitFlickerStatus();
        }else if (35== boardTypes) {// CoCo
            message = getErrCodeMessageCoCo(new StringBuffer(), errCode);
        } else if (26==boardTypes && errCode == -20) {//未签到不允许选货
            message="等待签到完成，请稍候选择商品！";
        }

        onTextSpeak(message);
        TcnBoardIF.getInstance().sendMsgToUI(337,slotNo,errCode,-1,message,null,null,null,null);
    }

    private void OnShipping()
    {
        onTextSpeak(m_context.getString(R.string.board_notify_shipping));
    }

    private void OnUpdatePayTimer(int nTimer)
    {
        // Zero still counts as a tick. Only a negative value ends the countdown.
        if(nTimer >=0)
        {
            TcnBoardIF.getInstance().sendMsgToUI(34,nTimer,-1,-1,null,null,null,null,null);
        }
        else
        {/* 支付倒计时结束，关闭交易 */
            // Closing with true runs the refund path unless a shipment is in progress.
            OnCloseTrade(true);
        }
    }

    private void onRemoteAdvert()
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "onRemoteAdvert");
        // The handler is set before starting so the advert control has a handler to post to.
        RemoutAdvertControl.getInstance().setHandler(m_vendHandler);
        RemoutAdvertControl.getInstance().startRemoutAdvert();
    }

    private void OnLoopHandle()
    {
        /* 重新下发货道操作 */
        if(VendProtoControl.getInstance().isCanCabOff())
        {
            List<Coil_info> list = VendDBControl.getInstance().OnQueryOpendSlot();
            CopyOnWriteArrayList<Integer> temp = new CopyOnWriteArrayList<Integer>();
            if(null != list && list.size() > 0)
            {
                for (Coil_info coilInfoTemp : list)
                {
                    // Coil ids of 0 or below are dropped.
                    if(coilInfoTemp.getCoil_id() > 0)
                    {
                        temp.add(coilInfoTemp.getCoil_id());
                    }
                }
            }
            // An empty list is still pushed, replacing any earlier opened-slot list.
            VendProtoControl.getInstance().setSlotOpenedList(temp);
        }
    }

    /* 查询可用货道 */
    private void OnQueryUsefulSlotNo(int slotNo)
    {
        Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
        if(!OnCheckCoilInfo(true,coilInfo))
        {
            // With a key map present, the board is told to leave flicker status on every
            // rejection.
            if (VendDBControl.getInstance().isHaveKeyMap()) {
                // 发送退出闪烁指令
                VendProtoControl.getInstance().reqExitFlickerStatus();
            }
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnQueryUsefulSlotNo invaild");
            // 发送选货出现错误的消息
            TcnBoardIF.getInstance().sendMsgToUI(44, -1, slotNo, -1, null, null, null, null, null);
            return;
        }
        if(coilInfo.getLockGoodsCount() > 0)
        {
            if(coilInfo.getExtant_quantity() - coilInfo.getLockGoodsCount() <= 0)
            {
                OnGoodsLocked(coilInfo.getCoil_id());
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    // 发送退出闪烁指令
                    VendProtoControl.getInstance().reqExitFlickerStatus();
                }
                return;
            }
        }

        // 查询到有用货道，并且没有被锁定
        TcnBoardIF.getInstance().sendMsgToUI(44,0,slotNo,-1,null,null,null,null,null);
    }

}
