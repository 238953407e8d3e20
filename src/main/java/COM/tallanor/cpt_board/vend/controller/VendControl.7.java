package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.MdbProtocol;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Control;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_board.vend.cdzzf.CdzzfControl;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.cpt_board.visual_inspection.VisualControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ShipTestBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.detect.YsDetectResultCallBack;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendControl extends HandlerThread {
    /**
     * These static fields hold the latest pay method, record time and trade number, and are shared
     * by every instance.
     */
    static String payMedthods = "";
    static String times = "";
    static String tradeNos = "";
    /**
     * Total of the MDB and NV200 balances, used by the combined cash path; it is recomputed only
     * after a combined ship.
     */
    BigDecimal sumINTMONEY;
    /**
     * 出货交易号
     */
    private volatile String m_shipTradeNo = null;
    private CopyOnWriteArrayList<ServerShipInfo> m_ServerShipInfoList = null;//出货信息放到一个链表以供查询
    private CopyOnWriteArrayList<ServerShipInfo> m_CashShipInfoList = null;//现金购买出货信息放到一个链表以供查询

    private Context m_context = null;
    private Gson gson = new Gson();

    /**
     * Checks that the slot can ship and the order is new, stores the goods and slot, then sends
     * the ship request to the driver that matches the board, data type, lift mode and pay method.
     */
    private void shipTcn(Coil_info info, String shipMethod, String amount, String tradeNo) {


        payMedthods = shipMethod;
        tradeNos = tradeNo;
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo);
        if (!OnCheckCoilInfo(false, info)) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn ,!OnCheckCoilInfo(info)," + "shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo);
            OnShipFailureHandle(true, info, shipMethod, -1, tradeNo);//当前货道不能出货,则发出货失败消息
            return;
        }

        if (TcnBoardIF.getInstance().isMachineLocked()) {
            onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
            TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);
            OnShipFailureHandle(true, info, shipMethod, -1, tradeNo);//当前货道不能出货,则发出货失败消息
            return;
        }

        // Unlike the checks above, a null slot or an empty trade number only logs an error; no
        // failure message is sent.
        if (info == null) {
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "shipTcn shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo);
            return;
        }

        if (TextUtils.isEmpty(tradeNo)) {
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "shipTcn tradeNo: " + tradeNo);
            return;
        }

        //去重: 与上一次出货的订单号相同则不再出货
        if (tradeNo.equals(m_shipTradeNo)) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
            onTextSpeak(m_context.getString(R.string.board_tip_order_used));
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
            return;
        }

        //记录发出货时候的订单号id
        m_shipTradeNo = tradeNo;

        // A true result means the ship was taken over there, and no board command is sent from
        // here.
        if (TcnBoardIF.getInstance().handleShip(info.getCoil_id(), shipMethod, tradeNo)) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn shipTcn,shipMethod: " + "TcnBoardIF.getInstance().handleShip(info.getCoil_id(), shipMethod, tradeNo)");
            return;
        }

        String whenGoodsCode = TcnShareUseData.getInstance().getWhenGoodsCode();
        saveGoodsAndSlot(info.getCoil_id(), whenGoodsCode);


        String boardType = TcnShareUseData.getInstance().getBoardType();

        // This board type always reports pay method "4" through OnShipWithMethod, whatever
        // shipMethod was, and skips the bill and coin handling below.
        if (TcnConstant.DEVICE_CONTROL_TYPE[36].equals(boardType)) {
            MsgToSend msgToSend = new MsgToSend();
            msgToSend.setSlotNo(info.getCoil_id());
            msgToSend.setErrCode(0);
            msgToSend.setPayMethod("4");
            msgToSend.setTradeNo(tradeNo);
            msgToSend.setAmount(amount);
            OnShipWithMethod(129, info.getCoil_id(), 2, msgToSend);
            return;
        }

        // For methods "0" and "2", bill and coin acceptance is turned off while a balance warning
        // or cash limit is enabled.
        if (("0".equals(shipMethod) || "2".equals(shipMethod))) {
            if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
                VendProtoControl.getInstance().reqSendEnableBillAndCoin(false);
            }
        }


        //判断是电子弹驱动模式的
        if (TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(info.getCoil_id())) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 3088) {
                TcnDrivesAidlControl.getInstance().ship(info.getCoil_id(), info.getHeatTime(), shipMethod, info.getPar_price(), tradeNo, info.getContent());

            } else if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {

                String coffeeDataSave = TcnShareUseData.getInstance().getOtherData("SEND_COFFEE_TYPE_JSON", "");

                // This is null when no sweetness settings were saved, which is why the lookup
                // below checks for null.
                Map<Integer,Integer> coffeeType = gson.fromJson(coffeeDataSave, new TypeToken<HashMap<Integer,Integer>>(){}.getType());
                List<ShipTestBean> shipTestBeans = new ArrayList<>();
                shipTestBeans = gson.fromJson(info.getOtherParam2(), new TypeToken<List<ShipTestBean>>(){}.getType());
                int sweetnessData = 0;
                try {
                    if (coffeeType != null && coffeeType.size() > 0) {
                        // A slot missing from the map unboxes null and throws; the catch then
                        // leaves sweetness at 0, so the recipe is left unchanged.
                        sweetnessData =   coffeeType.get(info.getCoil_id());
                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "处理出货数据 糖分 "+sweetnessData+" coffeeType " + coffeeDataSave);
                    }
                }catch (Exception e){
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "处理出货数据错误 糖分 "+sweetnessData+" coffeeType " + coffeeDataSave);
                }
                //糖分 1: 出料减半, 2: 不出料
                for (ShipTestBean shipTestBean : shipTestBeans) {
                    // Board type 1538 applies sweetness to box 0, and 1539 applies it to box 1.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 1538){
                        if (shipTestBean.getBoxNum() == 0){
                            if (sweetnessData == 1) {
                                shipTestBean.setMaterialInputNum(shipTestBean.getMaterialInputNum()/2);
                            } else if (sweetnessData == 2) {
                                shipTestBean.setMaterialInputNum(0);
                            }
                        }
                    }else {
                        if (shipTestBean.getBoxNum() == 1){
                            if (sweetnessData == 1) {
                                shipTestBean.setMaterialInputNum(shipTestBean.getMaterialInputNum()/2);
                            } else if (sweetnessData == 2) {
                                shipTestBean.setMaterialInputNum(0);
                            }
                        }
                    }
                }
                String s = gson.toJson(shipTestBeans);
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","咖啡机出货真实数据 " + s + "  info : "+info.getOtherParam2());
                TcnDrivesAidlControl.getInstance().ship(info.getCoil_id(), info.getHeatTime(), shipMethod, info.getPar_price(), tradeNo, s);
                // Only slots below 100 deduct coffee ingredient stock after dispensing.
                if (info.getCoil_id() < 100){
                    CoffeeStockDelect(s);
                }
            } else {
                TcnDrivesAidlControl.getInstance().ship(info.getCoil_id(), info.getHeatTime(), shipMethod, info.getPar_price(), tradeNo, null);
            }

            //按货道号/10+1 得到板号
            int boardNo = info.getCoil_id() / 10 + 1;
            VisualControl.getInstance().openCamera(boardNo, new YsDetectResultCallBack() {
                @Override
                public void detectResult(Map map) throws RemoteException {
                    super.detectResult(map);
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "打开摄像头map:" + map + "  结果: " + ((Integer) map.get("detectResult")));
                }
            });


        } else {
            String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
            if (tcnDataType.equals(TcnConstant.DATA_TYPE[28]) || tcnDataType.equals(TcnConstant.DATA_TYPE[35])) {
                if ("0".equals(shipMethod)) {
                    if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                    } else {
                        MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                    }
                } else {
                    VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                }

            } else if (tcnDataType.equals(TcnConstant.DATA_TYPE[43])) {
                //只支持两层出货处理
                if ("0".equals(shipMethod)) {
                    // Only slot ids 1 and 2 are handled, as layer rows 0 and 1; any other id ships
                    // nothing.
                    if (info.getCoil_id() == 1) {//第1层
                        MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, 0, info.getSlt_hvgs(), info.getBack(), info);
                    }else if (info.getCoil_id() == 2) {//第2层
                        MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, 1, info.getSlt_hvgs(), info.getBack(), info);
                    }
                } else {
                    if (info.getCoil_id() == 1) {//第1层
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, 0, info.getSlt_hvgs(), info.getBack(), info);
                    }else if (info.getCoil_id() == 2) {//第2层
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, 1, info.getSlt_hvgs(), info.getBack(), info);
                    }
                }
            } else if (tcnDataType.equals(TcnConstant.DATA_TYPE[50])) {
                VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getHeatTime(), info);
            } else {
                String liftMode = TcnShareUseData.getInstance().getLiftMode();
                if (TcnConstant.LIFT_MODE[2].equals(liftMode)) {
                    if ("0".equals(shipMethod)) {
                        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
                            VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                        } else {
                            MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                        }
                    } else {
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                    }
                } else {
                    if ("0".equals(shipMethod)) {
                        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
                            VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getHeatTime(), info);
                        } else {
                            if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
                                MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getHeatTime(), info);
                            } else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
                                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn NV200Protocol is ship");
                                NV200Control.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getHeatTime(), info);
                            } else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {//mdb 与 NV200 同时使用
                                BigDecimal dAmount = new BigDecimal(amount);
                                BigDecimal multiply = new BigDecimal("100");
                                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn NV200Protocol or mdb is ship");

                                // Payment is split only when the combined balance covers the
                                // amount and the amount is positive; otherwise this branch sends
                                // no ship request at all.
                                if (sumINTMONEY.compareTo(dAmount) >= 0 && dAmount.compareTo(BigDecimal.ZERO) > 0) {
                                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn NV200Protocol or mdb is ship:dAmount=" + dAmount + ";mdb.getpaybalance=" + getBalance() + ";nv200.getpaybalance=" + NV200Control.getInstance().getPayBalance());
                                    // The MDB balance is used first and NV200 second; only when
                                    // neither covers the amount alone is the whole MDB balance
                                    // drained and the rest taken from NV200.
                                    if (new BigDecimal(getBalance()).compareTo(dAmount) >= 0) {
                                        //mdb 余额足够,直接减 mdb
                                        MdbProtocol.getInstance().setPayBalanceMinus(dAmount);
                                    } else {
                                        if (NV200Control.getInstance().getPayBalance().compareTo(dAmount) >= 0) {
                                            //NV200 余额足够,直接减 NV200
                                            NV200Protocol.getInstance().setPayBalanceMinus(dAmount);
                                        } else {//组合扣款
                                            BigDecimal mdbpaybalance = new BigDecimal(getBalance());
                                            MdbProtocol.getInstance().setPayBalanceMinus(mdbpaybalance);//mdb 余额全部减
                                            // The split is done in hundredths so the subtraction
                                            // is exact; for example, an amount of 3.50 against an
                                            // MDB balance of 2.00 gives 350 - 200 = 150, so 1.50
                                            // is taken from NV200. Dividing by 100 always
                                            // terminates, so BigDecimal.divide cannot throw here.
                                            dAmount = dAmount.multiply(multiply);
                                            mdbpaybalance = mdbpaybalance.multiply(multiply);
                                            dAmount = dAmount.subtract(mdbpaybalance);
                                            dAmount = dAmount.divide(multiply);
                                            NV200Protocol.getInstance().setPayBalanceMinus(dAmount);
                                        }
                                    }
                                    NV200Control.getInstance().setCommonPayBlanceMinus(info.getCoil_id(), amount, tradeNo);
                                    VendProtoControl.getInstance().shipWithCashPay(info.getCoil_id(), tradeNo, info.getHeatTime(), info);
                                    //更新总余额
                                    BigDecimal MDBPAYBALANCE = new BigDecimal(getBalance()).multiply(multiply);
                                    BigDecimal NV200PAYBALANCE = NV200Protocol.getInstance().getPayBalance().multiply(multiply);
                                    sumINTMONEY = MDBPAYBALANCE.add(NV200PAYBALANCE);
                                    sumINTMONEY = sumINTMONEY.divide(multiply);
                                }
                            }
                        }


                    } else {

                        int hearTime = info.getHeatTime();
                        // Heating is skipped only when the beep-pay switch is on and the trade
                        // number contains "NoHeating".
                        if (TcnShareUseData.getInstance().isBeepPayOpen() && tradeNo.contains("NoHeating")) {//开关打开且订单号含 NoHeating 时不加热
                            hearTime = 0;
                        }
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, hearTime, info);
                    }
                }
            }


        }
    }



    /**
     * 批量出货,剔除不能出货的货道后一起发送
     *
     * @param isLift 为 true 时不记录出货信息
     * @param shipSlotInfo 待出货列表
     */
    private void shipTcn(boolean isLift, List<ShipSlotInfo> shipSlotInfo) {
        String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
        // Batch shipping exists only for this data type; for any other type the call returns
        // without shipping and without a failure message.
        if (!tcnDataType.equals(TcnConstant.DATA_TYPE[23])) {
            return;
        }

        if (shipSlotInfo == null || shipSlotInfo.size() < 1) {
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "shipTcn mShipSlotInfoList null");
            return;
        }

        //剔除掉不满足要求的货道信息; 遍历副本以便从原列表中移除
        for (ShipSlotInfo shipInfo : new ArrayList<>(shipSlotInfo)) {
            //查询货道信息
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(shipInfo.getShipSlotNo());

            //获取交易流水号
            String tradeNo = shipInfo.getTradeNo();
            // A missing or literal "null" trade number is replaced only for the duplicate check
            // and the records below; the list entry keeps its original value, which the failure
            // message still uses.
            if (tradeNo == null || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
                tradeNo = TcnBoardIF.getInstance().getTradeNoNew();
            }
            // An order the server side already knows is dropped from the batch and announced as
            // used.
            if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) {
                shipSlotInfo.remove(shipInfo);
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn 订单号已经存在");
                onTextSpeak(m_context.getString(R.string.board_tip_order_used));
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
                continue;
            }

            if (coil_info != null) {
                //记录出货信息
                if (!isLift) {
                    if (TcnBoardIF.getInstance().isCdzzf()) {
                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            EcSaveControl.getInstance().savePayShipInfo(false, TcnShareUseData.getInstance().getMachineID(), tradeNo, coil_info.getCoil_id(), coil_info.getPar_price(), -1, PayMethod.getUploadPayMethod(shipInfo.getPayMedthod()), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getType(), TcnBoardIF.getInstance().getMessageNoNew(), "");
                        }
                        CdzzfControl.getInstance().savePayShipInfoUpload(coil_info.getCoil_id(), 0, coil_info.getPar_price(), shipInfo.getPayMedthod(), tradeNo, coil_info.getGoodsCode(), TcnShareUseData.getInstance().getMachineID(), null);
                    } else {

                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            EcSaveControl.getInstance().savePayShipInfo(true, TcnShareUseData.getInstance().getMachineID(), tradeNo, coil_info.getCoil_id(), coil_info.getPar_price(), -1, PayMethod.getUploadPayMethod(shipInfo.getPayMedthod()), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getType(), TcnBoardIF.getInstance().getMessageNoNew(), "");
                        } else {
                            // The format has 17 digits, down to milliseconds.
                            String tradeDate = TcnUtility.getTime("yyyyMMddHHmmssSSS");
                            times = TcnUtility.getTime("yyyyMMddHHmmssSSS");
                            VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(), tradeNo, tradeDate, "", coil_info.getCoil_id(), coil_info.getPar_price(), -1, "", PayMethod.getUploadPayMethod(shipInfo.getPayMedthod()), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getType(), "", false, TcnBoardIF.getInstance().getMessageNoNew(), "");
                        }
                    }

                }


                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship getCoil_id: " + coil_info.getCoil_id() + " getPar_price: " + coil_info.getPar_price() + " tradeNo: " + tradeNo);

            }

            if (!OnCheckCoilInfo(false, coil_info)) {
                //当前货道不能出货,则发出货失败消息
                shipSlotInfo.remove(shipInfo);
                OnShipFailureHandle(true, coil_info, shipInfo.getPayMedthod(), -1, shipInfo.getTradeNo());
            }


        }

        // If every entry was rejected, nothing is sent.
        if (shipSlotInfo.isEmpty()) {
            return;
        }

        //取list第一个出货的命令
        ShipSlotInfo shipSlotInfoFrist = shipSlotInfo.get(0);
        if (shipSlotInfoFrist == null) {
            return;
        }

        //根据第一个的支付方式选择 mdb 还是驱动出货
        if ("0".equals(shipSlotInfoFrist.getPayMedthod())) {
            MdbControl.getInstance().ship(12, shipSlotInfo);
        } else {
            VendProtoControl.getInstance().ship(12, shipSlotInfo);
        }

    }






    /**
     * Removes and returns the first pending server ship entry for the slot, or null when there is
     * none; the copy-on-write list lets this iterate while other threads add entries.
     */
    private ServerShipInfo getAndRemoveShipInfo(int ship) {
        ServerShipInfo tmpShip = null;

        if (m_ServerShipInfoList == null || m_ServerShipInfoList.size() < 1) {
            return tmpShip;
        }

        for (ServerShipInfo info : m_ServerShipInfoList) {
            if (info.getShipSlotNo() == ship) {
                tmpShip = info;
                break;
            }
        }

        if (tmpShip != null) {
            m_ServerShipInfoList.remove(tmpShip);
        }

        return tmpShip;
    }
    /**
     * This is the same as getAndRemoveShipInfo, but for the cash-purchase list.
     */
    private ServerShipInfo getAndRemoveCashShipInfo(int ship) {
        ServerShipInfo tmpShip = null;

        if (m_CashShipInfoList == null || m_CashShipInfoList.size() < 1) {
            return tmpShip;
        }

        for (ServerShipInfo info : m_CashShipInfoList) {
            if (info.getShipSlotNo() == ship) {
                tmpShip = info;
                break;
            }
        }

        if (tmpShip != null) {
            m_CashShipInfoList.remove(tmpShip);
        }

        return tmpShip;
    }

}
