package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.mtControl.MTMessageControl;
import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_board.vend.cdzzf.CdzzfControl;
import com.tallanor.cpt_board.vend.server.FileServerUtility;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.IcecDataBean;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:和出货有关的控制代码
 */

public class VendControl extends HandlerThread {

    static String shipMethodS = "";
    /**
     * 全局上下文，可以跨类使用传递参数
     */
    private Context m_context = null;

    /**
     *当蛇形货道选货故障时
     * @param slotNo
     * @param keyNum
     */
    private void OnSelectedSnakeSoldErr(int slotNo,int keyNum, MsgToSend msg){
        // With no message there is no error code, so the event is only logged and no fault is
        // recorded.
        if(msg == null){
            TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectedSnakeSoldErr msg null slotNo: " + slotNo + " keyNum: " + keyNum );
            return;
        }else {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnSelectedSnakeSoldErr slotNo: " + slotNo + " keyNum: " + keyNum + " errCode: " + msg.getErrCode());
        }
        // The fault is recorded against slotNo, while the sold-out handler below records keyNum.
        OnFaultSlotNo(slotNo);
    }

    /**
     * 当蛇形货道售空时
     * @param slotNo
     * @param keyNum
     */
    private void OnSelectedSnakeSoldOut(int slotNo,int keyNum, MsgToSend msg){
        // A null message is only logged, and the slot is not marked sold out.
        if(msg == null){
            TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectedSnakeSoldOut msg null slotNo: " + slotNo + " keyNum: " + keyNum);
            return;
        }else {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnSelectedSnakeSoldOut slotNo: " + slotNo + " keyNum: " + keyNum + " errCode: " + msg.getErrCode());
        }
        // Sold out is recorded by key number, not by slot number.
        OnSoldOut(keyNum);
    }

    /**
     * 当蛇形货道选货失败时
     * @param slotNo
     * @param keyNum
     */
    private void OnSelectSnakeFail(int slotNo,int keyNum, MsgToSend msg){
        // A null message is only logged; nothing is spoken and the UI is not told.
        if(msg == null){
            TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectSnakeFail msg null slotNo: " + slotNo + " keyNum: " + keyNum);
            return;
        }else {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnSelectSnakeFail slotNo: " + slotNo + " keyNum: " + keyNum + " errCode: " + msg.getErrCode());
        }
        // The text resolved from the error code is both spoken and sent with message 337, together
        // with the raw error code.
        String msgStr = getErrCodeMessageSnake(msg.getErrCode());

        onTextSpeak(msgStr);
        TcnBoardIF.getInstance().sendMsgToUI(337, slotNo, msg.getErrCode(), -1L, msgStr,null, null,null, null);
    }

    /**
     * 当测试选货时
     * @param slotNo
     * @param error
     * @param shipStatus 货道状态：1 正在出货 2 出货成功 3 出货失败
     */
    private void OnShipForTestSlot(int slotNo, int error, int shipStatus){
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipForTestSlot slotNo: " + slotNo + " errCode: " + error + " shipStatus: " + shipStatus);
        if (1 == shipStatus) { // 出货中

            String dandiantypemsg = TcnShareUseData.getInstance().getTcnDataType();
            // These data types show the heat-ready prompt as message 190 in place of the usual
            // "shipping" message 338.
            if (dandiantypemsg.equals(TcnConstant.DATA_TYPE[22])
                    || dandiantypemsg.equals(TcnConstant.DATA_TYPE[25])
                    || dandiantypemsg.equals(TcnConstant.DATA_TYPE[26])
                    || dandiantypemsg.equals(TcnConstant.DATA_TYPE[27])) {

                onTextSpeak(m_context.getString(R.string.board_tip_heat_ready));
                TcnBoardIF.getInstance().sendMsgToUI(190, slotNo, -1, -1L, m_context.getString(R.string.board_tip_heat_ready), null, null,null, null);
            }else{
                //正在出货
                TcnBoardIF.getInstance().sendMsgToUI(338, slotNo, error, 1L, null, null, null,null, null);
            }
        } else if (2 == shipStatus) {
            //出货成功
            TcnBoardIF.getInstance().sendMsgToUI(338, slotNo, error, 2L, null, null, null,null, null);
            // Both success and failure advance the slot test; status 1 does not. Any status other
            // than 1 to 3 leaves the test waiting.
            VendProtoControl.getInstance().judgeShiptestNext(slotNo);
        } else if (3 == shipStatus) {
            //出货失败

            String msgReadS = null;
            int boardType = VendProtoControl.getInstance().getBoardType(slotNo);
            // Lifter error text is produced only for a known board type and an error that is
            // positive or exactly -8. Otherwise the failure goes to the UI with a null message.
            if(boardType > -1 && (error > 0 || error == -8)){
                msgReadS = getErrCodeMessageLifter(false, boardType, error);
            }
            TcnBoardIF.getInstance().sendMsgToUI(338, slotNo, error, 3L, msgReadS, null, null,null, null);
            VendProtoControl.getInstance().judgeShiptestNext(slotNo);
        }
    }

    /**
     * 出货结果
     * @param shipType 出货类型
     * @param slotNo 货道号
     * @param shipStatus 出货状态
     * @param errorCode 错误码
     * @param tradeNo
     * @param amount 金额
     */
    private void OnShipMessage(int shipType, int slotNo, int shipStatus, int errorCode, String tradeNo, String amount, String barCode){
        String shipPrompt;

        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","slotNo : " + slotNo + " amount: " + amount + " shipStatus: " + shipStatus);
        /////// 出货中  /////////////////
        if (1 == shipStatus) {

            // Shipping status 1, 2 and 3 map to UI messages 15, 16 and 17 respectively. Any other
            // status sends nothing.
            if(shipType == 5){
                //播放正在出货，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                shipPrompt = m_context.getString(R.string.board_notify_shipping);
                //显示正在出货提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 6){
                //播放正在出货，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                shipPrompt = m_context.getString(R.string.board_notify_shipping);
                //显示正在出货提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);

            }else if(shipType == 7){
                //播放正在出货，请稍候
                String dandiantypemsg = TcnShareUseData.getInstance().getTcnDataType();
                // For these data types a vend of type 7 is announced as heat-ready instead of
                // shipping.
                if (dandiantypemsg.equals(TcnConstant.DATA_TYPE[22])
                        || dandiantypemsg.equals(TcnConstant.DATA_TYPE[25])
                        || dandiantypemsg.equals(TcnConstant.DATA_TYPE[26])
                        || dandiantypemsg.equals(TcnConstant.DATA_TYPE[27])) {

                    onTextSpeak(m_context.getString(R.string.board_tip_heat_ready));
                    shipPrompt = m_context.getString(R.string.board_tip_heat_ready);
                    TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null );
                }else {
                    //显示正在出货提示
                    onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                    shipPrompt = m_context.getString(R.string.board_notify_shipping);
                    TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
                }
            }else if(shipType == 14 || shipType == 15 || shipType == 11 || shipType == 16){
                //播放加热准备提示
                onTextSpeak(m_context.getString(R.string.board_tip_heat_ready));
                shipPrompt = m_context.getString(R.string.board_tip_heat_ready);
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 8){
                //播放正在制作，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_making_drink));
                shipPrompt = m_context.getString(R.string.board_notify_making_drink);
                //显示正在制作提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else{
                //播放正在出货，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                shipPrompt = m_context.getString(R.string.board_notify_shipping);
                //显示正在出货提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }
            /////// 出货成功  /////////////////
        } else if (2 == shipStatus) {

            //播放出货成功，请领取商品
            if(shipType == 5){
                onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 6){
                onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 7){
                onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 8){
                onTextSpeak(m_context.getString(R.string.board_notify_make_success));
                shipPrompt = m_context.getString(R.string.board_notify_make_success);
                //制作成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 40){
                // Speaks the mbl success string while the UI still receives
                // board_notify_make_success.
                onTextSpeak(m_context.getString(R.string.board_notify_make_mbl_success));
                shipPrompt = m_context.getString(R.string.board_notify_make_success);
                //制作成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else{
                String getType = TcnShareUseData.getInstance().getBoardType();
                // For board type index 36 the voice prompt is suppressed, but the UI message is
                // still sent.
                if( !TcnConstant.DEVICE_CONTROL_TYPE[36].equals( getType ) ){
                    onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                }
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }
        } else if (3 == shipStatus) {
            //出货失败
            String price = TcnBoardIF.getInstance().getCoilInfo(slotNo).getPar_price();
            if(shipType == 5){
                onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                Log.d("ControllVendControl", "COMMAND_SHIPMENT_FAILURE111,slotNo=" + slotNo + "; tradeNo=" + tradeNo + "; amount=" + price);
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else if(shipType == 6){
                onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else if(shipType == 7){
                onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else if(shipType == 8){
                onTextSpeak(m_context.getString(R.string.board_notify_make_fail));
                //制作失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_make_fail), tradeNo, price,barCode, null);
            }else if (TcnShareUseData.getInstance().getYsBoardType() != 1536
                    && TcnShareUseData.getInstance().getYsBoardType() != 1537) {
                String getType = TcnShareUseData.getInstance().getBoardType();
                if( !TcnConstant.DEVICE_CONTROL_TYPE[36].equals( getType ) ){
                    onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                }
                Log.d("ControllVendControl", "COMMAND_SHIPMENT_FAILURE555,slotNo=" + slotNo + "; tradeNo=" + tradeNo + "; amount=" + price);
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else{
                //制作失败，显示失败提示信息及错误码说明
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_make_fail) + "; " + getErrCodeMessageCoffNew(new StringBuffer(), errorCode), tradeNo, price, barCode, null);
            }
        }
    }

    /**
     * 获取时间戳（秒）
     *
     * @return
     */
    public static String getCmdTimeStamp() {
        // Whole seconds since the epoch as a decimal string, e.g. 1700000000999 ms becomes
        // "1700000000".
        long date = System.currentTimeMillis() / 1000L;
        String dateUtil = String.valueOf(date);
        return dateUtil;
    }

    /**
     * 出货成功后的处理：上报出货结果、打印小票、统计本地销售额
     * @param coil_info 货道信息
     * @param shipMethodS 支付方式
     * @param tradeNo 订单号
     */
    private void OnShipSuccessHandle(Coil_info coil_info, String shipMethodS, String tradeNo){
        // A null slot means nothing is reported, printed or counted for this ship.
        if(coil_info == null){
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipSuccessHandle info is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnShipSuccessHandle getCoil_id: " + coil_info.getCoil_id() + " tradeNo: " + tradeNo);
        // The MT feedback is sent in addition to, not instead of, the server-type handling below.
        if(TcnShareUseData.getInstance().isMTEcProtocol()){
            MTMessageControl.getInstance().reqShipFeedback(coil_info, tradeNo, 0, shipMethodS);
        }
        int serverType = TcnBoardIF.getInstance().getServerType();
        // Server type 5 reports only through the V4 upload and skips the e-commerce, local-save
        // and feedback branches below. Printing and local statistics still run.
        if(serverType == 5){
            CdzzfControl.getInstance().saveOrUpdatePayShipInfoUploadV4(coil_info.getCoil_id(), 2, String.valueOf(0),
                    coil_info.getPar_price(), shipMethodS, tradeNo, coil_info.getGoodsCode(), coil_info.getPar_name(),
                    TcnShareUseData.getInstance().getMachineID());
        }else {
            if(TcnShareUseData.getInstance().isECommerceOpen()){
                // The first argument is false on the Cdzzf path and true otherwise. Only Cdzzf
                // then also marks the upload and notifies the server.
                if(TcnBoardIF.getInstance().isCdzzf()){
                    EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(),
                            coil_info.getCoil_id(), coil_info.getPar_price(), tradeNo,
                            PayMethod.getUploadPayMethod(shipMethodS), 0);
                    CdzzfControl.getInstance().modifyPayShipInfoUpload(true, 0, tradeNo);
                    TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_SUCCESS_INFO", 0, -1, -1L, tradeNo, null, null);
                }else {
                    EcSaveControl.getInstance().modifyShipResultInfo(true, TcnShareUseData.getInstance().getMachineID(),
                            coil_info.getCoil_id(), coil_info.getPar_price(), tradeNo,
                            PayMethod.getUploadPayMethod(shipMethodS), 0);
                }
                EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(shipMethodS), coil_info.getKeyNum(),
                        coil_info.getCoil_id(), coil_info.getPar_price(), tradeNo, 0, coil_info.getGoodsCode(),
                        coil_info.getPar_name(), coil_info.getType());
                //还有待出货的货道时继续出货
                ShipSlotInfo needShipSlotInfo = EcControl.getInstance().getNeedShipSlotInfo();
                if(needShipSlotInfo != null && needShipSlotInfo.getShipSlotNo() > 0){
                    int shipSlotNo = needShipSlotInfo.getShipSlotNo();
                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(shipSlotNo);
                    if(coilInfo != null && coilInfo.getCoil_id() > 0){
                        // Each success handled here starts the next pending slot of the same
                        // e-commerce order. The chain continues through later success callbacks
                        // until getNeedShipSlotInfo gives null or a slot number of 0 or less.
                        ship(false, shipSlotNo, shipMethodS, coilInfo.getPar_price(), needShipSlotInfo.getTradeNo(), coilInfo, null);
                    }
                }
            }else if(TcnBoardIF.getInstance().isCdzzf()){
                CdzzfControl.getInstance().modifyPayShipInfoUpload(true, 0, tradeNo);
                TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_SUCCESS_INFO", 0, -1, -1L, tradeNo, null, null);
                String getType = TcnShareUseData.getInstance().getBoardType();
                if(TcnConstant.DEVICE_CONTROL_TYPE[21].equals(getType)){
                    //上报原料数据
                    List<FeedingStatisticsMaterial> materialList = VendDBControl.getInstance().queryAllMaterial();
                    // Fewer than 8 materials returns from the whole method, not just this block,
                    // so the receipt, the static pay method and the local sales total are all
                    // skipped for this ship.
                    if(materialList.size() < 8){
                        return;
                    }
                    List<IcecDataBean> icecDataBeanList = new ArrayList<>();

                    IcecDataBean bean = new IcecDataBean();
                    bean.setParType(1);
                    // Only this first entry takes its milk paste type from the material position.
                    // The other entries use the material name.
                    bean.setMilkPasteType(materialList.get(0).getMaterial_position());
                    bean.setPosition(0);
                    bean.setRawmaterial(materialList.get(0).getMaterial_name());
                    bean.setConsumption(materialList.get(0).getMaterial_single_cup_dosage());
                    // Integer.parseInt throws NumberFormatException out of this method if a stored
                    // status is not a plain integer.
                    bean.setStatus(Integer.parseInt(materialList.get(0).getMaterial_status()));
                    bean.setEarlyWarning(materialList.get(0).getMaterial_wraning_number());
                    bean.setSale(materialList.get(0).getMaterial_sales_number());
                    bean.setCleanMidAbnormal(0);
                    // Every bean gets its own call, so within one report orderNo is a seconds
                    // timestamp that can differ by one if the second rolls over.
                    bean.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean);

                    IcecDataBean bean1 = new IcecDataBean();
                    bean1.setParType(2);
                    bean1.setMilkPasteType(materialList.get(1).getMaterial_name());
                    bean1.setPosition(0);
                    bean1.setRawmaterial(materialList.get(1).getMaterial_name());
                    bean1.setConsumption(materialList.get(1).getMaterial_single_cup_dosage());
                    bean1.setStatus(Integer.parseInt(materialList.get(1).getMaterial_status()));
                    bean1.setEarlyWarning(materialList.get(1).getMaterial_wraning_number());
                    bean1.setSale(materialList.get(1).getMaterial_sales_number());
                    bean1.setCleanMidAbnormal(0);
                    bean1.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean1);

                    //根据口味位置选择原料
                    int thirdIndex;
                    // Choose the third material from the flavour position: back 2 uses index 3,
                    // back 3 uses index 4, and back 1 or any other value uses index 2.
                    if(coil_info.getBack() != 1){
                        if(coil_info.getBack() == 2){
                            thirdIndex = 3;
                        }else if(coil_info.getBack() == 3){
                            thirdIndex = 4;
                        }else {
                            thirdIndex = 2;
                        }
                    }else {
                        thirdIndex = 2;
                    }
                    IcecDataBean bean2 = new IcecDataBean();
                    bean2.setParType(3);
                    bean2.setMilkPasteType(materialList.get(thirdIndex).getMaterial_name());
                    // Position is back minus one, so back 1 maps to position 0.
                    bean2.setPosition(coil_info.getBack() - 1);
                    bean2.setRawmaterial(materialList.get(thirdIndex).getMaterial_name());
                    bean2.setConsumption(materialList.get(thirdIndex).getMaterial_single_cup_dosage());
                    bean2.setStatus(Integer.parseInt(materialList.get(thirdIndex).getMaterial_status()));
                    bean2.setEarlyWarning(materialList.get(thirdIndex).getMaterial_wraning_number());
                    bean2.setSale(materialList.get(thirdIndex).getMaterial_sales_number());
                    bean2.setCleanMidAbnormal(0);
                    bean2.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean2);

                    // The fourth material follows the same rule shifted by 3: back 2 gives index
                    // 6, back 3 gives 7, anything else gives 5. For example, back=2 reports
                    // materials 0, 1, 3 and 6, with position 1.
                    int fourthIndex = 5;
                    if(coil_info.getBack() != 1){
                        if(coil_info.getBack() == 2){
                            fourthIndex = 6;
                        }else if(coil_info.getBack() == 3){
                            fourthIndex = 7;
                        }
                    }
                    IcecDataBean bean3 = new IcecDataBean();
                    bean3.setParType(4);
                    bean3.setMilkPasteType(materialList.get(fourthIndex).getMaterial_name());
                    bean3.setPosition(coil_info.getBack() - 1);
                    bean3.setRawmaterial(materialList.get(fourthIndex).getMaterial_name());
                    bean3.setConsumption(materialList.get(fourthIndex).getMaterial_single_cup_dosage());
                    bean3.setStatus(Integer.parseInt(materialList.get(fourthIndex).getMaterial_status()));
                    bean3.setEarlyWarning(materialList.get(fourthIndex).getMaterial_wraning_number());
                    bean3.setSale(materialList.get(fourthIndex).getMaterial_sales_number());
                    bean3.setCleanMidAbnormal(0);
                    bean3.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean3);

                    TcnBoardIF.getInstance().sendMsgToServer("SV_RCV_ICEC_DATA", 0, -1, -1L, tradeNo, null, icecDataBeanList);
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipSuccessHandle(),SV_RCV_ICEC_DATA,m_IcecDataBeanList=" + icecDataBeanList.size());
                }else if(1536 != TcnShareUseData.getInstance().getYsBoardType()){
                    TcnShareUseData.getInstance().getYsBoardType();
                }
            }else if(shipMethodS != null){
                VendSaveControl.getInstance().modifyShipResultAll(TcnShareUseData.getInstance().getMachineID(), coil_info.getCoil_id(),
                        coil_info.getPar_price(), PayMethod.getUploadPayMethod(shipMethodS), 0, tradeNo);
            }
            // Runs for every non-Cdzzf branch above, including e-commerce, whenever server type is
            // not 5.
            if(!TcnBoardIF.getInstance().isCdzzf()){
                VendServerControl.getInstance().sendMessageFeedBackPayShipSbhjsj1(false, coil_info.getCoil_id(), 0, coil_info.getPar_price());
            }
        }
        //打印小票
        if(TcnShareUseData.getInstance().isUsePrinterOpen()){
            PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(), coil_info.getPar_name(),
                    TcnBoardIF.getInstance().getShowPrice(coil_info.getPar_price()), 1, 0);
        }
        // This is shared by every instance and overwritten after each successful ship, so it holds
        // the pay method of the last one that reached this line.
        VendControl.shipMethodS = shipMethodS;
        //统计本地销售额
        if(TcnBoardIF.getInstance().isValidAmount(coil_info.getPar_price())
                && new BigDecimal(coil_info.getPar_price()).compareTo(BigDecimal.ZERO) > 0){
            FileServerUtility.addPayShipInfoLocalTotal(new PayBean(TcnShareUseData.getInstance().getMachineID(),
                    coil_info.getPar_price(), shipMethodS));
        }
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipSuccessHandle end");
    }

}
