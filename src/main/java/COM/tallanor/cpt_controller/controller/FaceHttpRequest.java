/*
 * Drives face-payment vending: builds payment requests for a single slot or a shopping cart, turns
 * the server's order reply into a RefundBean and a shipping queue, ships slots through TcnVendIF,
 * and on each ship result either refunds or confirms the order. Single orders are kept in
 * refundBeanMap by trade number, while every slot of a cart order is queued in shipList and keyed
 * in carMap to one shared RefundBean. The handler's message 100 calls startShip, so the queue
 * moves to its next slot either after a 120-second timeout or 1.5 seconds after exeResult handles
 * a result.
 */
package com.tallanor.cpt_controller.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.FacePayMessageBean;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.OnErrorInterFace;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.face.BaseInfo;
import com.tallanor.tools.bean.face.FacePayBean;
import com.tallanor.tools.bean.face.OrderBean;
import com.tallanor.tools.bean.face.RefundBean;
import com.tallanor.tools.bean.face.ShipMentInfo;
import com.tallanor.tools.pay.union_pay.UnionPayReceiveBean;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.control.TcnVendingAidlControl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceHttpRequest {

    protected String geo;
    protected int nettype;
    protected String urlpath;
    protected boolean isSendMsg;
    protected String wifiMac;
    protected String macId;
    protected String wifiName;
    protected String brandCode;
    protected Context mContext;
    /**
     * Slot, order id and price of the shipment now in progress; exeResult and getPrice match
     * results against it.
     */
    protected ShipMentInfo shipMentInfo;
    protected OnErrorInterFace onErrorInterFace;
    protected BaseInfo baseInfo;
    protected String errorMsg;
    /**
     * Outcome of the latest exeResult call; when the cart queue empties, startShip reads it to
     * decide whether to report the cart total.
     */
    boolean isresult;
    /**
     * Set by firstShop for a cart order and cleared once startShip reports the finished cart;
     * carAmount holds that cart's total.
     */
    boolean isCar;
    String carAmount;

    private boolean isV4;

    public void setIsV4(boolean isV4) {
        this.isV4 = isV4;
    }

    public boolean isV4() {
        return isV4;
    }

    public boolean isShipMent() {
        return isShipMent;
    }

    public void setShipMent(boolean shipMent) {
        isShipMent = shipMent;
    }

    /**
     * When false, firstShop does not ship a single-slot order itself but reports it to the UI as
     * message 2009.
     */
    protected boolean isShipMent = true;

    public boolean isSendMsg() {
        return isSendMsg;
    }

    /**
     * Single-slot orders keyed by trade number, removed again when exeResult handles their result.
     */
    protected Map<String, RefundBean> refundBeanMap = new HashMap<>();
    /**
     * First-in, first-out queue of cart slots still to ship; startShip always takes index 0.
     */
    protected List<OrderBean.SlotsBean> shipList = new ArrayList<>();
    /**
     * Cart slots keyed by each slot's own order id, all mapping to the cart's one RefundBean, so
     * each slot can be refunded on its own.
     */
    protected Map<String, RefundBean> carMap = new HashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so
     * construction needs a thread with a Looper. Message 100 is the only one handled, and it
     * advances the ship queue.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    startShip();
                    break;
            }

        }
    };

    public void setOnErrorInterFace(OnErrorInterFace onErrorInterFace) {
        this.onErrorInterFace = onErrorInterFace;
    }

    public void initContext(Context context) {
        mContext = context;
        urlpath = TcnShareUseData.getInstance().getAliFacePayPath();
    }

    public void showAdStatus(int visibility) {

    }


    public void showRootView(ViewGroup viewGroup, ViewGroup.LayoutParams params) {

    }

    public void initData(Context context, int shopModel) {

    }

    /**
     * Announces that the camera opened by posting event 2103.
     */
    public void openCameraSuccess() {
        VendEventInfo info = new VendEventInfo();
        info.SetEventID(2103);
        SendMsgUtil.postValue(2103, info);
    }

    public FacePayInfo getPayBean() {
        return null;
    }

    /**
     * new BigDecimal(price) throws NumberFormatException on a non-numeric price, and nothing here
     * catches it.
     */
    public void startFace(int slot, String price) {
        // 是否是离线模式了
        if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            // Offline: the request is serialized to JSON with Gson and passed to onSetQrCode with
            // type 10, instead of going to exeFace.
            FacePayMessageBean facePayMessageBean = new FacePayMessageBean();
            facePayMessageBean.setSlot(slot+"");
            facePayMessageBean.setAmount(TcnUtility.getBigDecimalTwo(new BigDecimal(price)));
            facePayMessageBean.setMachine_id(TcnShareUseData.getInstance().getMachineID());
            facePayMessageBean.setCar(false);
            String payStr = new Gson().toJson(facePayMessageBean);
            TcnVendingAidlControl.getInstance().onSetQrCode(10, -1, payStr);

        } else {
            // Online: a single-slot FacePayBean goes to exeFace, whose body is empty in this
            // class.
            FacePayBean facePayBean = new FacePayBean();
            facePayBean.setSlot_no(slot);
            facePayBean.setCar(false);
            facePayBean.setMachine_id(TcnShareUseData.getInstance().getMachineID());
            facePayBean.setTotal_amount(TcnUtility.getBigDecimalTwo(new BigDecimal(price)));//总价
            exeFace(facePayBean);
        }
    }

    protected void exeFace(FacePayBean facePayBean) {

    }

    public void startFace(Coil_info info) {

        if (info != null) {
            String price = info.getPar_price();

            // A discount applies only when it is enabled and the rate lies strictly between 0 and
            // 100. For example, price 10.00 at rate 80 becomes 10.00 × 0.8 = 8.000. Dividing by
            // 100 always terminates, so divide() cannot throw here.
            if (info.getEnableDiscount() == 1 && info.getDiscountRate() > 0 && info.getDiscountRate() < 100) {
                BigDecimal priceBigDecimal = new BigDecimal(price);
                BigDecimal discountBigDecimal = new BigDecimal(info.getDiscountRate());
                price = (priceBigDecimal.multiply(discountBigDecimal.divide(new BigDecimal(100)))).toString();
            }
            logx("startFace: slot " + info.getCoil_id() + "  price: " + price
                    + "  getEnableDiscount: " + info.getEnableDiscount()
                    + "   getDiscountRate: " + info.getDiscountRate());
            startFace(info.getCoil_id(), price);
        } else {
            logx("startFace info==null");
        }
    }

    /**
     * Cart payment without a doctor code; passes an empty string.
     */
    public void startFace(List<GoodsCarBean> beans) {
        startFace(beans, "");
    }

    /**
     * 购物车
     *
     * @param beans
     */
    public void startFace(List<GoodsCarBean> beans, String doctorCode) {

        // Any exception, including a null list or a non-numeric price, is caught and reported
        // through setError with code 2.
        try {
            boolean isDiscount = TcnShareUseData.getInstance().isDiscount();
            FacePayBean facePayBean = new FacePayBean();
            facePayBean.setCar(true);
            facePayBean.setDoctorCode(doctorCode);
            facePayBean.setMachine_id(TcnShareUseData.getInstance().getMachineID());
            List<FacePayBean.carBean> carBeans = new ArrayList<>();
            BigDecimal totalAmount = new BigDecimal(0);
            for (GoodsCarBean carBean : beans) {
                FacePayBean.carBean bean = new FacePayBean.carBean();
                String price = "";
                // With discounting on, each line uses the slot's sale price; otherwise it uses the
                // line's sign price.
                if (isDiscount) {
                    price = carBean.getCoil_info().getSalePrice();
                } else {
                    price = carBean.getSignPrice();
                }
                bean.setCount(carBean.getNum());
                bean.setPrice(price);
                bean.setSlot(carBean.getSno());
                BigDecimal disAmount = new BigDecimal(price);
                // The total is the sum of price × count; for example, two items at 3.50 and one at
                // 1.00 give 8.00.
                totalAmount = totalAmount.add(disAmount.multiply(new BigDecimal(carBean.getNum())));
                carBeans.add(bean);
            }
            facePayBean.setTotal_amount(TcnUtility.getBigDecimalTwo(totalAmount));//总价
            // An empty cart is reported as an error and never sent.
            if (carBeans.size() > 0) {
                facePayBean.setList(carBeans);
                exeFace(facePayBean);
            } else {
                setError("购物车数据错误 beans.size==0");
            }

        } catch (Exception e) {
            e.printStackTrace();
            setError("购物车数据错误 " + e.toString());
        }

    }

    /**
     * 取货
     */
    public synchronized void startShip() {
        // Takes the next queued cart slot, records it as shipMentInfo, then either ships it or
        // reports it failed. With an empty queue it closes out the cart instead.
        logx("startShip: " + isCar);
        boolean isOther = false;
        if (shipList != null && shipList.size() > 0) {
            int slot_no;
            OrderBean.SlotsBean slotsBean = shipList.get(0);
            slot_no = slotsBean.getSlot();
            shipMentInfo = new ShipMentInfo();
            shipMentInfo.setSlot(slotsBean.getSlot());
            shipMentInfo.setOrder(slotsBean.getOrderId());
            shipMentInfo.setPrice(slotsBean.getPrice() + "");
            // Removing the slot before shipping means the next message 100 moves on to the
            // following slot.
            shipList.remove(0);
            //设置出货的超时时间
            handler.removeMessages(100);
            // If no result arrives within 120000 ms, message 100 calls startShip again for the
            // next slot; exeResult replaces this timeout with a 1500 ms delay.
            handler.sendEmptyMessageDelayed(100, 120000L);
            if (shipList.size() > 0) {
                handler.sendEmptyMessageDelayed(100, 120000L);
            }
            //判断该货道的库存与状态
            Coil_info info = TcnVendIF.getInstance().getCoilInfo(slot_no);
            //startShip 是否锁定机器
            if (TcnVendIF.getInstance().isMachineLocked()) {
                // A locked machine reports the slot as failed through httpReuslt, without shipping
                // it.
                httpReuslt(false, slot_no, slotsBean.getOrderId(), getPayMent(), nettype);
            } else {
                // Shipping needs stock above zero and work status 0; otherwise the slot is
                // reported failed.
                if (info.getExtant_quantity() > 0 && info.getWork_status() == 0) {
                    ship(slot_no, getPayMent(), slotsBean.getPrice() + "", slotsBean.getOrderId());
                } else {
                    httpReuslt(false, slot_no, slotsBean.getOrderId(), getPayMent(), nettype);
                }
            }
        } else {
            // When the queue is empty after a cart whose last result succeeded, error code 9
            // carries the cart total to listeners. isCar is cleared so the total is reported only
            // once.
            if (isCar && isresult) {
                isCar = false;
                setError(9, carAmount);
            }
            // Shop model 2 keeps carMap, whose entries isBigCar adds; any other model clears it
            // once the queue empties.
            if (TcnShareUseData.getInstance().getShopModel() == 2) {
                isOther = true;
            }
            if (!isOther) {
                carMap.clear();
            }
        }
    }

    public void ship(int slot_no, String payType, String price, String oder) {
        logx("ship: " + slot_no + "   " + price + "   " + payType + "   " + oder);

        TcnVendIF.getInstance().ship(slot_no, payType, price, oder);

    }

    /**
     * Pay type "76" goes with every ship call, and exeResult treats code "76" or "75" as referring
     * to the current shipment.
     */
    public String getPayMent() {
        return "76";
    }


    protected void setError(int res, String msg) {

        logx("setError onErrorInterFace == null：" + msg + " skin " + TcnShareUseData.getInstance().getSkinApp() + " res " + res);
        VendEventInfo info = new VendEventInfo();
        // Every error is first posted as event 2000 with its code and message. It then goes to the
        // listener if one is set; otherwise it is stored in errorMsg and sent to the UI as message
        // 2006.
        info.SetEventID(2000);
        info.SetlParam1(res);
        info.SetlParam4(msg);
        SendMsgUtil.postValue(2000, info);
        if (onErrorInterFace != null) {
            onErrorInterFace.onError(res, msg);
        } else {
            errorMsg = msg;
            //通知界面显示错误
            TcnVendIF.getInstance().sendMsgToUI(2006, -1, -1, -1L, msg);
        }
    }

    protected void setError(String msgs) {
        // Shorthand that reports the message with code 2.
        setError(2, msgs);
    }


    protected void logx(String data) {


        TcnVendIF.getInstance().LoggerDebug(getClass().getSimpleName(), data);
    }


    public void setFaceOnResult(UnionPayReceiveBean bean) {
        // Public entry that forwards an incoming payment notification to faceOnResult.
        faceOnResult(bean);
    }

    protected void faceOnResult(UnionPayReceiveBean bean) {

    }

    public FacePayInfo httpReuslt(boolean isresult, int slot_no, String target_order, String
            payType, int nettype) {


        return null;
    }

    /**
     * 结果处理
     *
     * @param isresult
     * @param tradeNo
     */
    public RefundBean exeResult(boolean isresult, int slot, String tradeNo, String code) {
        // Stored so that startShip can tell, once the cart queue empties, whether the final result
        // succeeded.
        this.isresult = isresult;
        RefundBean refundBean = null;
        // With a trade number, the single-order map is checked first and carMap second. A cart
        // entry is removed once used, so each slot is settled once.
        if (!TextUtils.isEmpty(tradeNo)) {
            refundBean = refundBeanMap.get(tradeNo);
            if (refundBean == null) {
                //从购物车取出退款实体
                refundBean = carMap.get(tradeNo);
                if (refundBean != null) {
                    carMap.remove(tradeNo);
                }
            }
        } else {
            // Without a trade number, the order comes from shipMentInfo. Codes "76" and "75" match
            // the current shipment directly; other codes match only when the given positive slot
            // equals the shipment's slot.
            if (!TextUtils.isEmpty(code)) {
                if (shipMentInfo != null && ("76".equals(code) || "75".equals(code))) {
                    tradeNo = shipMentInfo.getOrder();
                } else {
                    if (slot > 0) {
                        if (shipMentInfo != null && shipMentInfo.getSlot() == slot) {
                            tradeNo = shipMentInfo.getOrder();
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(tradeNo)) {
                // shipMentInfo is non-null here, because tradeNo can only have been filled in from
                // it.
                refundBean = refundBeanMap.get(shipMentInfo.getOrder());
                if (refundBean == null) {
                    //从购物车取出退款实体
                    refundBean = carMap.get(tradeNo);
                    if (refundBean != null) {
                        carMap.remove(tradeNo);
                    }
                }
            }
        }

        // Dropping the entry means a repeated result for the same trade number finds nothing and
        // returns null.
        if (!TextUtils.isEmpty(tradeNo)) {
            refundBeanMap.remove(tradeNo);
        }

        // After any result, the next cart slot ships 1500 ms later, replacing the 120-second
        // timeout.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 1500L);
        if (refundBean == null) {
            logx("exeResult   refundBean == null");
            return null;
        } else {
            // On failure, getPrice supplies the amount to refund (for a cart, the slot's own
            // price); on success the order goes to dealSuccess.
            if (!isresult) {
                //退款
                exeReFund(tradeNo, getPrice(refundBean, tradeNo));
            } else {
                dealSuccess(tradeNo, refundBean);
            }
        }
        return refundBean;
    }


    public void reusltSuccess() {

    }

    public void exeReFund(String trade_no, String fail_amount) {

    }


    /**
     * 获取实际价格
     *
     * @param refundBean
     * @param targetOrderId
     * @return
     */
    public String getPrice(RefundBean refundBean, String targetOrderId) {
        // Non-cart orders, and calls without an order id, use the stored total price.
        if (TextUtils.isEmpty(targetOrderId)) {
            return refundBean.getPrice();
        }
        if (!refundBean.isGoodsCar()) {
            return refundBean.getPrice();
        }
        // For a cart, the in-progress shipment's price wins; for example, a 3.50 slot in an 8.00
        // cart gives 3.50.
        if (shipMentInfo != null && targetOrderId.equals(shipMentInfo.getOrder())) {
            return shipMentInfo.getPrice();
        }
        // Otherwise the slot whose order id matches supplies its price, and the cart total is the
        // last fallback.
        List<OrderBean.SlotsBean> slots = refundBean.getSlots();
        if (slots != null && slots.size() > 0) {
            for (int i = 0; i < slots.size(); i++) {
                if (slots.get(i) != null && targetOrderId.equals(slots.get(i).getOrderId())) {
                    return slots.get(i).getPrice() + "";
                }
            }
        }
        return refundBean.getPrice();
    }


    /**
     * 处理error情况
     */
    public void dealError() {
    }

    /**
     * 处理成功情况
     */
    public void dealSuccess(String tradeNo, RefundBean refundBean) {

    }

    public void firstShop(OrderBean bean, FacePayBean facePayBean) {
        // The errmsg field of the server reply carries the trade number, which serves as the map
        // key and the order id.
        String tradeNo = bean.getErrmsg();
        boolean isBigCarModel = TcnShareUseData.getInstance().getShopModel() == 2;
        logx("firstShop: " + tradeNo + "   isBigCar: " + isBigCarModel);
        RefundBean refundBean = new RefundBean();
        refundBean.setDoctorCode(facePayBean.getDoctorCode());
        refundBean.setTrade_no(tradeNo);
        refundBean.setBuyerpayamount(bean.getBuyerpayamount());
        refundBean.setReceiptamount(bean.getReceiptamount());
        refundBean.setTotalamount(bean.getTotalamount());
        //服务器未返回总额时使用下单总额
        if (TextUtils.isEmpty(bean.getTotalamount())) {
            refundBean.setTotalamount(facePayBean.getTotal_amount());
        }
        // Price always keeps the requested total, while totalamount may come from the server.
        refundBean.setPrice(facePayBean.getTotal_amount());
        // Cart orders ship every returned slot, each keyed in carMap. Single orders either ship
        // directly or go to the UI.
        if (facePayBean.isCar()) {
            isCar = true;
            carAmount = facePayBean.getTotal_amount();
            refundBean.setGoodsCar(true);
            refundBean.setSlots(bean.getSlots());
            List<OrderBean.SlotsBean> slots = bean.getSlots();
            if (slots != null && slots.size() > 0) {
                // Shop model 2 hands the whole list to TcnVendIF at once. Otherwise the slots are
                // queued, and startShip ships the first one.
                if (isBigCarModel) {
                    isBigCar(slots, refundBean);
                } else {
                    for (OrderBean.SlotsBean slotsBean : slots) {
                        shipList.add(slotsBean);
                        carMap.put(slotsBean.getOrderId(), refundBean);
                    }
                    startShip();
                }
            } else {
                // A cart reply without slots is treated as an error.
                dealError();
                setError("货道数据返回错误");
                logx("payFace  info.isCar: list出错");
            }
        } else {
            refundBean.setGoodsCar(false);
            refundBean.setSlot(facePayBean.getSlot_no());
            // Registering the order and shipMentInfo before calling ship lets exeResult find them
            // when the result comes back.
            if (isShipMent) {
                refundBeanMap.put(tradeNo, refundBean);
                shipMentInfo = new ShipMentInfo();
                shipMentInfo.setSlot(refundBean.getSlot());
                shipMentInfo.setPrice(facePayBean.getTotal_amount());
                shipMentInfo.setOrder(refundBean.getTrade_no());
                ship(refundBean.getSlot(), getPayMent(), refundBean.getTotalamount(), bean.getErrmsg());
            } else {
                // With shipping turned off, the paid order goes to the UI as message 2009, with
                // its slot, trade number and total.
                reusltSuccess();
                logx("payFace OTHERSHIPMENT: " + tradeNo);
                TcnVendIF.getInstance().sendMsgToUI(2009, refundBean.getSlot(), -1, -1L, "",
                        refundBean.getTrade_no(), facePayBean.getTotal_amount(), facePayBean.getTotal_amount(), null);
            }
        }
    }

    public void isBigCar(List<OrderBean.SlotsBean> list, RefundBean refundBean) {
        // Builds one ShipSlotInfo per slot, in list order with the index as its sequence, and keys
        // each slot order id in carMap before passing the batch to TcnVendIF.shipList.
        List<ShipSlotInfo> shipSlotInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OrderBean.SlotsBean slotsBean = list.get(i);
            ShipSlotInfo info = new ShipSlotInfo(slotsBean.getSlot(), i, getPayMent());
            info.setTradeNo(slotsBean.getOrderId());
            // String concatenation appends the index to the seconds value, so second 1234 with
            // index 2 gives "12342".
            info.setTimeSp("" + System.currentTimeMillis() / 1000L + i);
            info.setAmount(slotsBean.getPrice());
            shipSlotInfos.add(info);
            logx("刷脸添加订单号 " + slotsBean.getOrderId());
            carMap.put(slotsBean.getOrderId(), refundBean);
        }
        TcnVendIF.getInstance().shipList(shipSlotInfos);
    }


}
