/*
 * Connects the vending controller to the YsPayIF payment service. It registers a listener for
 * service messages, caches the list of payment methods, and starts single-item, shopping-cart and
 * advance (prepaid) payments whose callbacks update the UI and start shipping. Transaction state
 * lives in this singleton's fields: order number, method, amount and cart mode. Each callback
 * reads those fields when it fires, so a newer request changes how an older callback behaves. Cart
 * items ship either together through shipList or one at a time through startShip, with refundPay
 * taking each ship result, moving the queue on and refunding when nothing succeeded; initData must
 * run before any request.
 */
package com.tallanor.cpt_pay.yspay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.payserver.IOnResultListener;
import com.ys.payserver.YsPayIF;
import com.ys.payserver.YsPayListener;
import com.ys.payserver.YsResultListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class YsPayUtils {


    /**
     * Order number of the current transaction, built as machine ID plus current milliseconds.
     * Refund, cancel, settlement and ship calls all read it when they run, so it must still hold
     * the paid order at that point.
     */
    private String m_orderNo = "";
    /**
     * Payment method of the current transaction. Callbacks compare against it, and refundPay uses
     * it to decide whether the prepaid path applies.
     */
    private String m_PayMethod = "";
    /**
     * Amount string of the current transaction, sent with cancel and refund requests; for a cart
     * it holds the summed total.
     */
    private String m_Amount = "";
    /**
     * Sub-method of the last single-item request. The single-item callback shows a QR code or
     * error only when the echoed payMethodSub still equals it.
     */
    private String mSubPayMethod = "";
    private Context context;
    private static YsPayUtils ysPayUtils;
    /**
     * True while a cart transaction is current. Single-item callbacks return early when it is set,
     * and cart callbacks return early when it is not.
     */
    private boolean isCar = false;
    /**
     * Set in initData when the shop model is 2; chooses shipping the whole cart in one shipList
     * call instead of one slot at a time.
     */
    private boolean isBigCar = false;

    /**
     * Replaced as a whole by getYspayWays rather than edited in place, so a loop already iterating
     * the old list keeps a consistent snapshot.
     */
    private static volatile List<PayMapType> payList = new ArrayList<>();
    /**
     * Queue of cart items for one-at-a-time shipping. startShip removes the head on each call, and
     * the big-cart path indexes it to build trade numbers.
     */
    private volatile CopyOnWriteArrayList<GoodsCarBean> m_ShopCarCoilList = new CopyOnWriteArrayList<>();
    /**
     * One status entry per cart item, recording whether it has shipped and whether shipping
     * succeeded; refundPay reads it to decide when the cart is done and whether to refund.
     */
    private volatile CopyOnWriteArrayList<ShipCarSlotInfo> m_ShipSlotInfoList = new CopyOnWriteArrayList<>();
    /**
     * Set true by getYspayWays on its first fetch; static, so it is shared by every use of the
     * class.
     */
    private static boolean isCanUse;
    private static Gson gson = new Gson();
    /**
     * Items of a prepaid transaction, passed to YsPayToPresale and setPresaleList; cleared and
     * refilled on every prepaid request.
     */
    final private CopyOnWriteArrayList<Coil_info> m_CashShopCarCoilList = new CopyOnWriteArrayList<>();

    /**
     * Receives messages pushed by the service. A map without sMsgType returns at once, so the
     * banknote-clear and coin-deposit keys below are only read from maps that also carry a message
     * type.
     */
    private final YsPayListener mYsPayListener = new YsPayListener() {

        public Map OnResult(Map map, IOnResultListener iOnResultListener) {
            String data = (String) map.get("sMsgType");
            if (data == null) {
                return null;
            }
            // Both payConfig and init refresh the cached pay list on a pooled thread. init first
            // pushes the coin and bill acceptor parameters, so the service has them before the
            // list is fetched again.
            switch (data) {
                case "payConfig":   //支付配置变更，重新拉取支付列表
                    TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "YSPAY启动或变更，重新拉取支付列表： ");
                    getYapayWaysAsyn();
                    break;
                case "init":       //初始化，设置参数并重新拉取支付列表
                    setYspayParams();            //设置需要YSPAY与我这边要设置的参数：币纸器等参数
                    TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "YSPAY启动或变更，重新拉取支付列表： ");
                    getYapayWaysAsyn();
                    break;
            }
            LogUtils.d("YsPayUtils", "返回的值： " + map);
            // The value is parsed with Integer.parseInt on its string form, so a non-numeric value
            // throws out of the listener; only 1 posts the event.
            if (map.containsKey("Empty the banknote change box with one click")) {    //一键清零
                Object ORdata = map.get("Empty the banknote change box with one click");
                int oneKeyZero = Integer.parseInt(ORdata.toString());        //1=清零

                if (oneKeyZero == 1) {

                    // The board command travels as this EventBus event rather than being issued
                    // directly here.
                    EventBus.getDefault().post(new MessageFromUI0203Crc(
                            52,
                            0,
                            100,
                            3
                            , -1,
                            -1,
                            -1L, false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null));
                }
            } else if (map.containsKey("Coin deposit")){          // 预存币
                Object ORdata = map.get("Coin deposit");
                // State 0 is accepted and does nothing, and any value outside 0 to 3 matches no
                // case and is also ignored.
                int preStorageState = Integer.parseInt(ORdata.toString());  // 1=开始预存  2=结束预存   3=不预存

                switch (preStorageState){
                    case 0:

                        break;
                    // 1=开始预存
                    case 1:
                        TcnBoardIF.getInstance().setCoinPreStorageStart();
                        break;
                    // 2=结束预存
                    case 2:
                        TcnBoardIF.getInstance().setCoinPreStorageEnd();
                        break;
                    //  3=不预存
                    case 3:
                        // State 3 clears the stored coins and then ends pre-storage, in that
                        // order.
                        TcnBoardIF.getInstance().clearCoinPreStorage();
                        TcnBoardIF.getInstance().setCoinPreStorageEnd();

                        break;
                }
            }

            return null;
        }
    };

    /**
     * Pushes acceptor parameters to the service under iTypeGetParam 1001. Each of coinParmas and
     * billParmas carries status 0 with the list of denomination values, or status -1 with an error
     * text when the reader returned its [-1.0] sentinel.
     */
    private void setYspayParams(){
        Map map = new HashMap();

        Map coinParmas = new HashMap();
        // 硬币器参数
        List<Double> list = getMdbCoinInfo();
        // Comparing the first Double with -1 unboxes it. The reader returns exactly [-1.0] when
        // the board object is missing or reports STA 255, and that is when this branch is taken.
        if (list != null && list.get(0) == -1) {
            coinParmas.put("status", "-1");
            coinParmas.put("error", "请检查硬币器是否连接");
        } else {
            coinParmas.put("status", "0");
            coinParmas.put("data", list);
        }

        Map billParmas = new HashMap();
        //  纸币器参数
        List<Double> billList = getMdbBillInfo();
        if (billList != null && billList.get(0) == -1) {
            billParmas.put("status", "-1");
            billParmas.put("error", "请检查纸币器是否连接");
        } else {
            billParmas.put("status", "0");
            billParmas.put("data", billList);
        }

        map.put("coinParmas", coinParmas);
        map.put("billParmas", billParmas);

        map.put("iTypeGetParam", 1001);

        LogUtils.d("设置的参数："+ gson.toJson(map));

        YsPayIF.Companion.getInstance().set(map);
    }

    /**
     * Runs the pay-list fetch and then the age-device check on a pooled thread, so the listener
     * returns without waiting for the synchronous getPayFunConfig call.
     */
    private void getYapayWaysAsyn() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getYspayWays();
                getAgeExists();
            }
        });
    }


    /**
     * Synchronized on the class, so refreshes started by the listener and by getPayTotalInfo run
     * one at a time.
     */
    private synchronized static void getYspayWays() {
        // An empty method name is passed as the argument. Each returned value is a JSON string
        // parsed into one PayMapType, and the keys are not used.
        Map map = YsPayIF.Companion.getInstance().getPayFunConfig("");
        TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "获取支付方式列表： " + map);
        isCanUse = true;
        List<PayMapType> newList = new ArrayList<>();
        for (Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            String first = (String) entry.getKey();
            String str = (String) entry.getValue();
            PayMapType payMapType = gson.fromJson(str, PayMapType.class);
            newList.add(payMapType);
        }
        // Assigning a freshly built list publishes the result in a single step through the
        // volatile field.
        payList = newList;
        // When the YsPay option is off, the list is still cached, but the cash and card flags are
        // left untouched.
        if (!TcnShareUseData.getInstance().getYsPayInfo()) {
            return;
        }
        boolean isCashOpen = false;
        boolean isCardOpen = false;
        for (PayMapType data : payList) {
            if (data.getPayMethod().equals("Cash5Inch")) {
                LogUtils.d("开始现金支付设置");
                isCashOpen = true;
                YsPayCashAndCardUtils.setCashPayParams(data);
            }

            if (data.getPayMethod().equals("Card5Inch")) {
                isCardOpen = true;
            }
        }
        // Flags are only turned off here. Finding Cash5Inch or Card5Inch does not turn them on;
        // the only action on finding cash is passing its entry to YsPayCashAndCardUtils.
        if (!isCashOpen) {
            TcnShareUseData.getInstance().setCashPayOpen(false);
            TcnShareUseData.getInstance().setPaymentMethodDisplay("CASH_PAYMENT_METHOD", isCashOpen);
        }

        if (!isCardOpen) {
            TcnShareUseData.getInstance().setOtherData("YsPayCardOpen", false);
        }
    }


    /**
     * Asks the service whether an age-check client exists; the answer arrives in the callback.
     * YsPayAgeExist is only ever set true here, when iResultCode is 0 and sSize parses above zero.
     * For example, sSize "2" sets it, while an empty sSize leaves num at 0 and changes nothing.
     */
    public synchronized static void getAgeExists() {
        YsPayIF.Companion.getInstance().existAgeCheckClient(new YsResultListener() {
            @Override
            public void OnResult(Map map) {
                int status = (int) map.get("iResultCode");
                TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "存在年龄验证设备： " + map);
                int num = 0;
                if (!TextUtils.isEmpty((String) map.get("sSize"))) {
                    num = Integer.valueOf((String) map.get("sSize"));
                }

                if (status == 0 && num > 0) {
                    TcnShareUseData.getInstance().setOtherData("YsPayAgeExist", true);
                }
            }
        });
    }

    /**
     * Sends the language through a set call with iTypeGetParam 1 and sLanguage; only the first
     * argument is sent.
     */
    public synchronized void reqSetLanguage(String language, String language1) {
        TcnLog.getInstance().LoggerDebug("YsPay", "YsPayUtils", "reqSetLanguage", "设置语言，lauguage=" + language);
        HashMap<Object, Object> map = new HashMap<>();
        map.put("iTypeGetParam", 1);
        map.put("sLanguage", language);
        YsPayIF.Companion.getInstance().set(map);
    }


    /**
     * Double-checked lazy singleton. Every caller shares this one instance, and therefore the same
     * transaction fields.
     */
    public static YsPayUtils getInstall() {
        if (ysPayUtils == null) {
            synchronized (YsPayUtils.class) {
                if (ysPayUtils == null) {
                    ysPayUtils = new YsPayUtils();
                }
            }

        }
        return ysPayUtils;
    }

    public boolean isCanUse() {
        return isCanUse;
    }

    /**
     * Loads the list synchronously on the caller's thread when nothing is cached, so the first
     * call can wait on the service.
     */
    public List<PayMapType> getPayTotalInfo() {
        if (payList == null || payList.isEmpty()) {
            getYspayWays();
        }
        return payList;
    }

    /**
     * True unless the service reports -9, 1 or 2; any other status, 0 included, counts as paying.
     */
    public boolean isPaying() {
        int status = YsPayIF.Companion.getInstance().isPayingAndCannotCancel();
        return status != -9 && status != 1 && status != 2;
    }


    public Map<Object, Object> getPayFunConfig(String payMethod) {
        return YsPayIF.Companion.getInstance().getPayFunConfig(payMethod);
    }


    /**
     * Makes the same service call as getPayFunConfig with the given method.
     */
    public Map<Object, Object> getFirstPay(String payMethod) {
        return YsPayIF.Companion.getInstance().getPayFunConfig(payMethod);
    }

    /**
     * Must run before any pay request. It resets YsPayCardOpen to false, initializes the service
     * with the given context and map, and registers the message listener. The shop model is read
     * only here, so isBigCar keeps its value until initData runs again.
     */
    public void initData(Context context, Map map) {
        TcnShareUseData.getInstance().setOtherData("YsPayCardOpen", false);
        this.context = context;

        YsPayIF.Companion.getInstance().initialize(context, 20, map);
        YsPayIF.Companion.getInstance().registerListener(mYsPayListener);
        isBigCar = TcnShareUseData.getInstance().getShopModel() == 2;
    }

    /**
     * 单个商品
     *
     * @param coilInfo
     * @param payMethod
     * @param tpAssociationNo
     * @param payMethodType
     */
    public void reqPay(Coil_info coilInfo, String payMethod, String tpAssociationNo, int payMethodType, String slaveNo, String payAssociationNo) {
        // m_PayMethod is set before the scan because setPresaleList reads it from the field. A
        // method with prePay 1 goes to advance payment with this single item; any other method
        // falls through to the slot-based request.
        this.m_PayMethod = payMethod;
        for (PayMapType data : payList) {
            if (data.getPayMethod().equals(payMethod) && data.getPrePay() == 1) {
                this.isCar = false;
                m_CashShopCarCoilList.clear();
                m_CashShopCarCoilList.add(coilInfo);
                // Example: machine ID "M01" and a millisecond clock of 1000 give order number
                // "M011000".
                m_orderNo = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
                YsPayToPresale.getInstance().setYsPaySlotInfoList(m_CashShopCarCoilList, coilInfo.getFinalPrice());
                setPresaleList(m_CashShopCarCoilList, coilInfo.getFinalPrice(), coilInfo.getVerifyAge());
                return;
            }
        }
        reqPay(coilInfo.getCoil_id(), coilInfo.getFinalPrice(), coilInfo.getVerifyAge(), payMethod, tpAssociationNo, payMethodType, slaveNo, payAssociationNo);
    }

    /**
     * Starts a single-slot payment. The fields are overwritten first, so a callback from an
     * earlier single request now compares itself against this request's slot, method and
     * sub-method.
     */
    public void reqPay(int iSlotNo, String amount, int coilInfoVerifyAge, String payMethod, String tpAssociationNo, int payMethodType, String slaveNo, String payAssociationNo) {
        this.isCar = false;
        m_orderNo = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
        this.m_PayMethod = payMethod;
        this.mSubPayMethod = tpAssociationNo;

        this.m_Amount = amount;
        int age = coilInfoVerifyAge;
        // 智能售货 判断是否成人
        if (age > 0) {
            // When the item's verify age is above zero, the UI is told before the request, with
            // the slot number as the third argument.
            TcnVendIF.getInstance().sendMsgToUI(190, 1998, iSlotNo, -1, null, null, null, null, null);
        }

        TcnVendIF.getInstance().LoggerDebug("reqPay", "请求 {" + "  payMethod:  " + payMethod + "  payMethodSub:  " + tpAssociationNo + "  payMethodType:  " + payMethodType + "  }");

        // The pay time from settings is passed to the service as the request's time argument.
        int time = TcnShareUseData.getInstance().getPayTime();

        // The callback reads these same four keys back from returnAsIsMap to tell which request a
        // response belongs to.
        Map<String, Object> otherData = new HashMap<>();
        otherData.put("SlotNo", iSlotNo);
        otherData.put("payMethod", payMethod);
        otherData.put("payMethodSub", tpAssociationNo);
        otherData.put("amount", amount);

        YsPayIF.Companion.getInstance().reqPay(amount, payMethod, tpAssociationNo, m_orderNo, time,
                slaveNo, payAssociationNo, payMethodType, age, null, otherData, new YsResultListener() {
                    @Override
                    public void OnResult(Map map) {
//iType: 0=生成二维码，1=支付结果
                        if (isCar) {
                            // A cart transaction is now current, so this single-item response is
                            // dropped: no QR code, no ship and no UI message.
                            TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "isCar" + isCar);
                            return;
                        }
                        TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "返回 :  map:  " + map.toString());
                        // Responses without the echoed map are ignored. SlotNo is then parsed as
                        // an int, so a non-numeric value throws.
                        Map returnMap = (Map) map.get("returnAsIsMap");
                        if(returnMap == null){
                            return;
                        }
                        String sSlotNo = returnMap.get("SlotNo").toString();
                        String payMethod = returnMap.get("payMethod").toString();
                        String tpAssociationNo = returnMap.get("payMethodSub").toString();
                        int slotNoR = Integer.parseInt(sSlotNo);
                        // iResultCode, and later iType and iPayResult, are cast straight to int,
                        // so a missing key throws a NullPointerException on unboxing.
                        int result = (int) map.get("iResultCode");
                        String sErrCode = null;
                        String sErrMsg = null;
                        if (map.containsKey("sErrCode")) {
                            sErrCode = (String) map.get("sErrCode");
                        }
                        if (map.containsKey("sErrMsg")) {
                            sErrMsg = (String) map.get("sErrMsg");
                        }
                        if (result == 0) {  //交易请求成功
                            int type = (int) map.get("iType");
                            if (type == 0) {    //获取二维码成功，
                                // The QR code is shown only when the response matches the current
                                // slot, method and sub-method, so a late code from a replaced
                                // request is not displayed.
                                if (slotNoR == iSlotNo && payMethod.equals(m_PayMethod) && tpAssociationNo.equals(mSubPayMethod)) {
                                    String sQrCode = (String) map.get("sQrCode");
                                    TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "生成二维码 :  sQrCode:  " + sQrCode);
                                    if (!TextUtils.isEmpty(sQrCode)) {
                                        // 发二维码数据到UI去显示
                                        TcnVendIF.getInstance().sendMsgToUI(581, 1, -1, -1, sQrCode);
                                    }
                                }
                            } else if (type == 1) {  //支付结果
                                TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "支付结果");
                                int iPayResult = (int) map.get("iPayResult");
                                sErrMsg = (String) map.get("sErrMsg");
                                sErrCode = (String) map.get("sErrCode");
//1=支付成功；2=支付失败；3=等待支付结果
                                if (iPayResult == 1) {
                                    TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "支付成功。准备出货");

                                    if (age > 0) {
                                        TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                                    }

                                    // The shipped amount comes from the echoed map rather than
                                    // m_Amount, while the order number is read from the field at
                                    // callback time. The success branch does not compare the slot
                                    // with the current request.
                                    String mAmount = returnMap.get("amount").toString();
                                    TcnVendIF.getInstance().ship(Integer.valueOf(sSlotNo), "255", mAmount, m_orderNo);
                                } else if (iPayResult == 3) {

                                } else if (iPayResult == 2) {
                                    // Only the codes S241 and S101 forward sErrMsg to the UI;
                                    // every other failure code sends the same 190/1998 message
                                    // without text.
                                    if (sErrCode.equals("S241") || sErrCode.equals("S101")) {
                                        TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, sErrMsg, null, null, null, null);
                                    } else {

                                        TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                                    }
                                }

                            }

                        } else {
                            // A failed request always sends the 190/1998 message. The 2200
                            // message, carrying payMethodType from the original call, is sent only
                            // when the response matches the current request.
                            sErrMsg = (String) map.get("sErrMsg");
                            if (slotNoR == iSlotNo && payMethod.equals(m_PayMethod) && tpAssociationNo.equals(mSubPayMethod)) {
                                TcnVendIF.getInstance().sendMsgToUI(2200, payMethodType, 2, 3L, sErrMsg);
                            }

                            TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                        }
                    }
                });
    }


    /**
     * Card payments go straight to TcnVendIF with the slot number and final price, not through
     * YsPayIF.
     */
    public void reqCardPay(Coil_info coilInfo) {
        TcnVendIF.getInstance().reqCardPay(coilInfo.getCoil_id(), coilInfo.getFinalPrice());

    }

    public void reqCardPay(int iSlotNo,String amount) {
        TcnVendIF.getInstance().reqCardPay(iSlotNo, amount);

    }

    /**
     * Cancels through TcnVendIF with the same slot and price that the card request used.
     */
    public void reqCancelCardPay(Coil_info coilInfo) {
        TcnVendIF.getInstance().reqCardCancelPay(coilInfo.getCoil_id(), coilInfo.getFinalPrice());
    }

    public void reqCancelCardPay(int iSlotNo,String amount) {
        TcnVendIF.getInstance().reqCardCancelPay(iSlotNo, amount);
    }
    /**
     * Starts a cart payment. isCar is set before anything else, so single-item callbacks still
     * outstanding are dropped from here on. The cart is copied into the ship queue and status
     * list, and its total becomes m_Amount.
     */
    public void reqPay(List<GoodsCarBean> shopCarArrayList, String payMethod, String tpAssociationNo, int payMethodType, String payAssociationNo) {
        this.isCar = true;
        setCarList(shopCarArrayList);
        // Example: prices "1.50" and "2" sum to "3.50" as a BigDecimal, with no floating-point
        // rounding.
        String totalAmount = getTotalAmount(shopCarArrayList).toString();
        m_Amount = totalAmount;
        for (PayMapType data : payList) {
            // Prepaid method: the largest verify age across the items, every item's Coil_info and
            // the cart total go to setPresaleList.
            if (data.getPayMethod().equals(payMethod) && data.getPrePay() == 1) {
                m_CashShopCarCoilList.clear();
                int verifyAge = 0;
                for (GoodsCarBean bean : shopCarArrayList) {
                    int age = bean.getCoil_info().getVerifyAge();
                    if (age > verifyAge) {
                        verifyAge = age;
                    }
                    m_CashShopCarCoilList.add(bean.getCoil_info());
                }
                m_orderNo = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
                m_PayMethod = payMethod;
                setPresaleList(m_CashShopCarCoilList, totalAmount, verifyAge);
                return;
            }

        }

        // For non-prepaid methods the whole cart gets one order number; per-item trade numbers are
        // derived from it at ship time.
        this.m_orderNo = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
        this.m_PayMethod = payMethod;
        int time = TcnShareUseData.getInstance().getPayTime();
        int age = 0;

        // Keeps the largest verify age in the cart. For example, items with 0, 18 and 21 give 21,
        // and 0 means no age message is sent.
        for (GoodsCarBean bean : shopCarArrayList) {
            int verifyAge = bean.getCoil_info().getVerifyAge();
            if (verifyAge > age) {
                age = verifyAge;
            }
        }

        // 智能售货 判断是否成人

        if (age > 0) {
            // Unlike the single-item path, the third argument here is the age rather than a slot
            // number.
            TcnVendIF.getInstance().sendMsgToUI(190, 1998, age, -1, null, null, null, null, null);
        }


        TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "购物车支付信息 :  m_Amount:  " + m_Amount + "  m_PayMethod: " + this.m_PayMethod + "  payMethodSub : " + tpAssociationNo + " payMethodType : " + payMethodType);
        int finalVerifyAges = age;

        // payAssociationNo fills both the slave-number and association-number positions. No echo
        // map is sent, so cart responses cannot be matched to a request and are filtered by isCar
        // alone.
        YsPayIF.Companion.getInstance().reqPay(m_Amount, this.m_PayMethod, tpAssociationNo, m_orderNo, time,
                payAssociationNo, payAssociationNo, payMethodType, age, null, null, new YsResultListener() {
                    @Override
                    public void OnResult(Map map) {
//iType: 0=生成二维码，1=支付结果
                        if (!isCar) return;
                        // Responses that arrive after cart mode was cleared, or after a
                        // single-item request replaced it, have already returned above.
                        TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "购物车支付信息 :  map:  " + map.toString());
                        int result = (int) map.get("iResultCode");

                        String sErrCode = null;
                        String sErrMsg = null;
                        if (map.containsKey("sErrCode")) {
                            sErrCode = (String) map.get("sErrCode");
                        }

                        if (map.containsKey("sErrCode")) {
                            sErrMsg = (String) map.get("sErrMsg");
                        }
                        if (result == 0) {  //交易请求成功
                            int type = (int) map.get("iType");
                            if (type == 0) {    //获取二维码成功，

                                // Cart QR codes are shown without any matching check against the
                                // current request.
                                String sQrCode = (String) map.get("sQrCode");
                                if (!TextUtils.isEmpty(sQrCode)) {
                                    // 发二维码数据到UI去显示
                                    TcnVendIF.getInstance().sendMsgToUI(581, 1, -1, -1, sQrCode);
                                }

                            } else if (type == 1) {  //支付结果
                                int iPayResult = (int) map.get("iPayResult");
                                sErrMsg = (String) map.get("sErrMsg");
                                sErrCode = (String) map.get("sErrCode");
//1=支付成功；2=支付失败；3=等待支付结果
                                if (iPayResult == 1) {
                                    List<ShipSlotInfo> shipSlotInfoList = new ArrayList<>();

                                    if (finalVerifyAges > 0) {
                                        TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                                    }
                                    // Big cart: every queued item ships in one shipList call, each
                                    // with its queue index and a trade number made of the order
                                    // number plus that index. For example, "M011000" gives
                                    // "M0110000" and "M0110001". The queue is only read here, not
                                    // emptied.
                                    if (isBigCar) {
                                        for (int i = 0; i < m_ShopCarCoilList.size(); i++) {
                                            Coil_info info = m_ShopCarCoilList.get(i).getCoil_info();
                                            ShipSlotInfo shipSlotInfo = new ShipSlotInfo(Integer.valueOf(info.getCoil_id()), i, "255");
                                            shipSlotInfo.setTradeNo(m_orderNo + String.valueOf(i));
                                            shipSlotInfo.setAmount(info.getFinalPrice());
                                            shipSlotInfoList.add(shipSlotInfo);

                                        }
                                        TcnVendIF.getInstance().shipList(shipSlotInfoList);
                                    } else {

                                        // Small cart: count restarts at 1 and startShip ships the
                                        // first item. The rest follow from refundPay or from the
                                        // 120-second fallback.
                                        count = 1;
                                        startShip();
                                    }

                                } else if (iPayResult == 3) {
                                } else if (iPayResult == 2) {
                                    if (sErrCode.equals("S241") || sErrCode.equals("S101")) {
                                        TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, sErrMsg, null, null, null, null);
                                    } else {
                                        TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                                    }
                                }

                            }

                        } else {
                            sErrMsg = (String) map.get("sErrMsg");
                            // Cart errors always send 2200 with 1 as the second argument, whatever
                            // the method type.
                            TcnVendIF.getInstance().sendMsgToUI(2200, 1, 2, 3L, sErrMsg);

                            TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                        }
                    }
                });

    }

    public boolean isConnect() {
        return YsPayIF.Companion.getInstance().isConnectedAndInitSuccess();
    }

    public void cancelPay() {
        cancelPay(null);
    }

    /**
     * Asks the service to close the current order, sending m_Amount as sAmount. The callback only
     * logs, and no field is reset, so a later refund or settlement still targets this order.
     */
    public void cancelPay(String errCode) {
        TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "发送取消支付 : " + errCode);
        Map<String, Object> otherDte = new HashMap<>();
        otherDte.put("sAmount", m_Amount);
        YsPayIF.Companion.getInstance().closePay(m_orderNo, errCode, otherDte, null, new YsResultListener() {
            @Override
            public void OnResult(Map map) {
                int result = (int) map.get("iResultCode");

                String sErrCode = null;
                String sErrMsg = null;
                if (map.containsKey("sErrCode")) {
                    sErrCode = (String) map.get("sErrCode");
                }

                if (map.containsKey("sErrCode")) {
                    sErrMsg = (String) map.get("sErrMsg");
                }

                TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "取消支付 :  map:  " + map.toString());

            }
        });
    }


    /**
     * Takes one ship result for slotNo, with true meaning it shipped. Prepaid methods pass the
     * result to YsPayToPresale and return without resetting the order; the cart and single-item
     * paths below refund and reset.
     */
    public void refundPay(boolean isShipResult, int slotNo) {

        // The prepaid check uses m_PayMethod, so it must still hold the method of the order being
        // shipped.
        for (PayMapType data : payList) {
            if (data.getPayMethod().equals(m_PayMethod) && data.getPrePay() == 1) {
                TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "refundPay :  isSuccess:  " + isShipResult + "  slotNo : " + slotNo);
                // 预售退钱
                YsPayToPresale.getInstance().setYsPaySlotShipStatus(slotNo, true, isShipResult);
                // For a small cart, the next item ships 1.5 s after this result, replacing the
                // 120-second fallback that startShip scheduled.
                if (isCar && !isBigCar) {
                    handler.removeMessages(100);
                    handler.sendEmptyMessageDelayed(100, 1500);
                }
                return;
            }

        }

        if (isCar) {
            // 多货道退钱
            setCarSlotShipStatus(slotNo, true, isShipResult);
            TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "购物车退钱支付11 :  slotNo:  " + slotNo + "  isSuccess : " + isShipResult + "  m_ShipSlotInfoList : " + m_ShipSlotInfoList.toString());
            if (!isBigCar) {
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100, 1500);

            }
            // While any entry is unshipped, nothing more happens. Once all are shipped, the full
            // cart amount is refunded only if none succeeded, so a partly successful cart gets no
            // refund here. The order fields are then reset.
            if (isShopNotFinish()) {

            } else {
                if (!isShopStatus()) {//购物全不成功，退款
                    YsPayIF.Companion.getInstance().refund(m_orderNo, m_PayMethod, m_Amount, null, null, new YsResultListener() {
                        @Override
                        public void OnResult(Map map) {

                            TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "购物车退钱支付22 :  map:  " + map.toString());
                            int result = (int) map.get("iResultCode");

                            String sErrCode = null;
                            String sErrMsg = null;
                            if (map.containsKey("sErrCode")) {
                                sErrCode = (String) map.get("sErrCode");
                            }

                            if (map.containsKey("sErrCode")) {
                                sErrMsg = (String) map.get("sErrMsg");
                            }
                        }
                    });
                }
                // The reset runs right after the refund is sent, without waiting for its callback,
                // which only logs.
                m_orderNo = "";
                m_PayMethod = "";
                m_Amount = "";
                isCar = false;
            }

        } else {
            if (!isShipResult) {
                // 如果出货成功，则不需要退钱
                TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "退钱支付11 :  m_PayMethod:  " + m_PayMethod + "  m_Amount : " + m_Amount + " m_orderNo : " + m_orderNo);
                // Single item: a failed ship refunds the full m_Amount of the order, while a
                // successful one does not. In both cases the order fields are cleared afterwards.
                YsPayIF.Companion.getInstance().refund(m_orderNo, m_PayMethod, m_Amount, null, null, new YsResultListener() {
                    @Override
                    public void OnResult(Map map) {

                        int result = (int) map.get("iResultCode");

                        String sErrCode = null;
                        String sErrMsg = null;
                        if (map.containsKey("sErrCode")) {
                            sErrCode = (String) map.get("sErrCode");
                        }

                        if (map.containsKey("sErrCode")) {
                            sErrMsg = (String) map.get("sErrMsg");
                        }

                        TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "退钱支付22 :  map:  " + map.toString());
                    }
                });
            }

            m_orderNo = "";
            m_PayMethod = "";
            m_Amount = "";
            isCar = false;
        }

    }


    /**
     * Clears the transaction fields and unregisters the listener. The cart lists and any pending
     * handler message are left as they are.
     */
    public void exit() {
        m_orderNo = "";
        m_PayMethod = "";
        m_Amount = "";
        isCar = false;
        YsPayIF.Companion.getInstance().unregisterListener(mYsPayListener);


    }

    /**
     * Suffix for small-cart trade numbers. It is reset to 1 before the first item and incremented
     * after each ship, so items get the order number plus 1, 2, 3.
     */
    private int count = 1;
    /**
     * Main-looper handler. Message 100 is the only one handled, and it ships the next queued cart
     * item.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                startShip();
            }
        }
    };

    /**
     * Ships the head of the cart queue and removes it. Any pending message 100 is cancelled, and
     * if items remain a new one is scheduled after 120 000 ms, so the queue still moves on without
     * a ship result. Example: three items ship as "M0110001" now, then "M0110002" and "M0110003",
     * each after a result or the timeout.
     */
    public synchronized void startShip() {

        if (m_ShopCarCoilList == null || m_ShopCarCoilList.size() <= 0) {
            return;
        }
        GoodsCarBean bean = m_ShopCarCoilList.get(0);
        int slotNo = bean.getCoil_info().getCoil_id();
        String amount = bean.getCoil_info().getFinalPrice();
        m_ShopCarCoilList.remove(0);

        handler.removeMessages(100);
        // No fallback is scheduled after the last item, and the empty check above ends the chain
        // on the next call.
        if (m_ShopCarCoilList.size() > 0) {
            handler.sendEmptyMessageDelayed(100, 120 * 1000);
        }
        // count is read after the head is removed but before it is incremented, so the first call
        // of a cart uses suffix 1.
        TcnVendIF.getInstance().ship(slotNo, "255", amount, m_orderNo + count);
        count++;
    }

    /**
     * Sums prices with BigDecimal. Null beans and prices that pass neither TcnUtility check are
     * skipped, and an empty or null list gives 0.
     */
    private BigDecimal getTotalAmount(List<GoodsCarBean> data) {
        BigDecimal d = new BigDecimal("0");
        if (null == data || data.size() < 1) {
            return d;
        } else {
            for (GoodsCarBean bean : data) {
                if ((null != bean)
                        && ((TcnUtility.isDigital(bean.getCoil_info().getFinalPrice())) || (TcnUtility.isContainDeciPoint(bean.getCoil_info().getFinalPrice())))) {
                    d = d.add(new BigDecimal(bean.getCoil_info().getFinalPrice()));
                }
            }
        }
        return d;
    }

    /**
     * Copies the cart into the ship queue and builds one unshipped, unsuccessful status entry per
     * item, in the same order.
     */
    public void setCarList(List<GoodsCarBean> shopCarArrayList) {
        m_ShopCarCoilList.clear();
        for (GoodsCarBean bean : shopCarArrayList) {
            m_ShopCarCoilList.add(bean);
        }
        m_ShipSlotInfoList.clear();
        for (GoodsCarBean bean : m_ShopCarCoilList) {
            m_ShipSlotInfoList.add(new ShipCarSlotInfo(false, false,
                    bean.getCoil_info()));
        }
    }

    /**
     * Starts an advance payment for the prepaid list with the full amount. The order number and
     * method are read from the fields, so callers set both first.
     */
    public void setPresaleList(CopyOnWriteArrayList<Coil_info> list, String amount, int age) {
        YsPayToPresale.getInstance().setYsPaySlotInfoList(list, amount);
        // 智能售货 判断是否成人

        if (age > 0) {
            // The age message uses the first item's slot number, so the list must hold at least
            // one item here.
            TcnVendIF.getInstance().sendMsgToUI(190, 1998, list.get(0).getCoil_id(), -1, null, null, null, null, null);
        }
        YsPayIF.Companion.getInstance().reqAdvancePayment(m_PayMethod, null, amount, m_orderNo, age, null, null, new YsResultListener() {
            @Override
            public void OnResult(Map map) {
                TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "冻结支付信息 :  map:  " + map.toString());
                int result = (int) map.get("iResultCode");

                String sErrCode = null;
                String sErrMsg = null;
                if (map.containsKey("sErrCode")) {
                    sErrCode = (String) map.get("sErrCode");
                }

                if (map.containsKey("sErrCode")) {
                    sErrMsg = (String) map.get("sErrMsg");
                }
                if (result == 0) {  //交易请求成功
                    int type = (int) map.get("iType");
                    // QR responses are ignored for advance payments.
                    if (type == 0) {    //获取二维码成功，

                    } else if (type == 1) {  //支付结果

                        int iPayResult = (int) map.get("iPayResult");
                        sErrMsg = (String) map.get("sErrMsg");
                        sErrCode = (String) map.get("sErrCode");
//1=支付成功；2=支付失败；3=等待支付结果
                        if (iPayResult == 1) {
                            if (age > 0) {
                                TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                            }
                            // On success, cart mode decides the ship path. Cart items come from
                            // m_ShopCarCoilList, filled by setCarList, not from the list passed
                            // in; a single item ships the first list entry with the full amount.
                            if (isCar) {
                                List<ShipSlotInfo> shipSlotInfoList = new ArrayList<>();
                                if (isBigCar) {
                                    for (int i = 0; i < m_ShopCarCoilList.size(); i++) {
                                        Coil_info info = m_ShopCarCoilList.get(i).getCoil_info();
                                        ShipSlotInfo shipSlotInfo = new ShipSlotInfo(Integer.valueOf(info.getCoil_id()), i, "255");
                                        shipSlotInfo.setTradeNo(m_orderNo + String.valueOf(i));
                                        shipSlotInfo.setAmount(info.getFinalPrice());
                                        shipSlotInfoList.add(shipSlotInfo);

                                    }
                                    TcnVendIF.getInstance().shipList(shipSlotInfoList);
                                } else {
                                    count = 1;
                                    startShip();
                                }
                            } else {
                                TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "支付成功。准备出货");

                                TcnVendIF.getInstance().ship(list.get(0).getCoil_id(), "255", amount, m_orderNo);
                            }
                        } else if (iPayResult == 3) {

                        } else if (iPayResult == 2) {
                            if (sErrCode.equals("S241") || sErrCode.equals("S101")) {
                                TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, sErrMsg, null, null, null, null);
                            } else {
                                TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                            }
                        }

                    }

                } else {
                    sErrMsg = (String) map.get("sErrMsg");
                    TcnVendIF.getInstance().sendMsgToUI(2200, 1, 2, 3L, sErrMsg);
                    TcnVendIF.getInstance().sendMsgToUI(190, 1998, -1, 2L, null, null, null, null, null);
                }
            }
        });

    }


    /**
     * Marks the first status entry whose slot equals slotNo. With isShip false, the first entry in
     * the list is marked whatever its slot. Only one entry changes per call.
     */
    public void setCarSlotShipStatus(int slotNo, boolean isShip, boolean isSuccess) {

        for (ShipCarSlotInfo bean : m_ShipSlotInfoList) {
            if (bean.getCoil_info().getCoil_id() == slotNo || !isShip) {
                bean.setShip(isShip);
                bean.setSuccess(isSuccess);
                break;
            }
        }
    }

    /**
     * Returns true while any entry is still unshipped, and false once all are shipped or when the
     * list is empty.
     */
    private boolean isShopNotFinish() {
        boolean isShopFinish = false;
        if (m_ShipSlotInfoList == null || m_ShipSlotInfoList.size() < 1) {
            return isShopFinish;
        } else {
            for (ShipCarSlotInfo info : m_ShipSlotInfoList) {
                if (!info.isShip()) {
                    isShopFinish = true;
                    break;
                }
            }
        }
        return isShopFinish;
    }

    /**
     * True when at least one cart item shipped successfully; false for an empty list.
     */
    private boolean isShopStatus() {
        boolean isShopFinish = false;
        if (m_ShipSlotInfoList == null || m_ShipSlotInfoList.size() < 1) {
            return isShopFinish;
        } else {
            for (ShipCarSlotInfo info : m_ShipSlotInfoList) {
                if (info.isSuccess()) {
                    isShopFinish = true;
                    break;
                }
            }
        }
        return isShopFinish;
    }

    /**
     * Settles the current prepaid order for the given amount. The callback reads the result fields
     * but acts on none of them.
     */
    public void presaleSettlement(String amount) {
        TcnVendIF.getInstance().LoggerDebug("YsPayUtils", "presaleSettlement :  m_PayMethod:  " + m_PayMethod + "  amount : " + amount + " m_orderNo : " + m_orderNo);

        YsPayIF.Companion.getInstance().reqSettlement(m_PayMethod, null, amount, m_orderNo, null, null, new YsResultListener() {
            @Override
            public void OnResult(Map map) {
                int result = (int) map.get("iResultCode");

                String sErrCode = null;
                String sErrMsg = null;
                if (map.containsKey("sErrCode")) {
                    sErrCode = (String) map.get("sErrCode");
                }

                if (map.containsKey("sErrCode")) {
                    sErrMsg = (String) map.get("sErrMsg");
                }
                if (result == 0) {  //交易请求成功
                    int type = (int) map.get("iType");
                    if (type == 0) {

                    } else if (type == 1) {  //支付结果

                        int iPayResult = (int) map.get("iPayResult");
                        sErrMsg = (String) map.get("sErrMsg");
                        sErrCode = (String) map.get("sErrCode");
                        if (iPayResult == 1) {

                        } else if (iPayResult == 3) {

                        } else if (iPayResult == 2) {

                        }

                    }

                } else {
                    sErrMsg = (String) map.get("sErrMsg");
                }
            }
        });
    }


    /**
     * Reads coin acceptor parameters from the board and turns each positive TYCREDIT entry into a
     * value: credit times SCALE, divided by 10 to the power DECIMAL, times the magnification
     * setting. Example: "5|10|0" with SCALE 5, DECIMAL 2 and magnification 1 gives [0.25, 0.5],
     * and the 0 is skipped.
     */
    private List<Double> getMdbCoinInfo() {
        List<Double> list = new ArrayList<>();
        // 硬币器参数
        JsonObject objectCoin = TcnBoardIF.getInstance().getMdbParameterCoin();

        // A missing object or STA 255 returns the single sentinel -1.0 that setYspayParams checks
        // for.
        if (objectCoin == null || objectCoin.get("STA").getAsInt() == 255) {
            list.add(-1d);
            return list;
        }
        int scaleCoin = -1;
        if (objectCoin.get("SCALE") != null) {
            scaleCoin = objectCoin.get("SCALE").getAsInt();

        }
        int decimalCoin = -1;
        if (objectCoin.get("DECIMAL") != null && objectCoin.get("DECIMAL").isJsonPrimitive()) {
            decimalCoin = objectCoin.get("DECIMAL").getAsInt();

        }
        String tpcreditCoin = null;
        if (objectCoin.get("TYCREDIT") != null) {
            tpcreditCoin = objectCoin.get("TYCREDIT").getAsString();
        }


        // TYCREDIT is split on the pipe character, and each part is parsed as an int, so a
        // non-numeric part throws.
        String[] strCoin = tpcreditCoin.split("\\|");

        for (int i = 0; i < strCoin.length; i++) {
            if (Integer.parseInt(strCoin[i]) > 0) {
                // The integer product is divided by a double power of ten, so fractional values
                // are kept.
                list.add((Integer.parseInt(strCoin[i]) * scaleCoin / Math.pow(10, decimalCoin))
                        * TcnShareUseData.getInstance().getMdbMagnification());
            }
        }

        return list;
    }


    // 查询纸币器参数从MDB板
    private List<Double> getMdbBillInfo() {
        // Same computation as the coin reader, but SCALE and DECIMAL are read as strings and
        // parsed. For example, SCALE "10", DECIMAL "1" and credit "50" give 50 × 10 / 10 = 50.0,
        // times the magnification.
        List<Double> list = new ArrayList<>();
        JsonObject objectBill = TcnBoardIF.getInstance().getMdbParameterBill();

        if (objectBill == null || objectBill.get("STA").getAsInt() == 255) {
            list.add(-1d);
            return list;
        }
        String scaleBill = "";
        if (objectBill.get("SCALE") != null) {
            scaleBill = objectBill.get("SCALE").getAsString();
        }
        String decimalBill = "";
        if (objectBill.get("DECIMAL") != null) {
            decimalBill = objectBill.get("DECIMAL").getAsString();
        }
        String tpcreditBill = null;
        if (objectBill.get("TYCREDIT") != null && objectBill.get("TYCREDIT").isJsonPrimitive()) {
            tpcreditBill = objectBill.get("TYCREDIT").getAsString();
        }


        String[] str = tpcreditBill.split("\\|");

        for (int i = 0; i < str.length; i++) {
            if (Integer.parseInt(str[i]) > 0) {
                list.add((Integer.parseInt(str[i]) * Integer.valueOf(scaleBill) / Math.pow(10, Integer.valueOf(decimalBill)))
                        * TcnShareUseData.getInstance().getMdbMagnification());
            }
        }

        // Logs the raw parameters and the stored denomination and magnification settings alongside
        // the computed list.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "查询纸币器参数： ", "scaleBill : " + scaleBill, "decimalBill: "
                + decimalBill + "  tpcreditBill : "
                + tpcreditBill + "  getMdbDenomination : " + TcnShareUseData.getInstance().getMdbDenomination() + "  getMdbMagnification : "
                + TcnShareUseData.getInstance().getMdbMagnification());

        TcnLog.getInstance().LoggerDebug("ComponentDrives", "查询纸币器参数： ", "lists : " + list.toString(),"");
        return list;
    }

    /**
     * Ship record for one cart item; an inner class created only by setCarList, which starts every
     * record unshipped and unsuccessful.
     */
    class ShipCarSlotInfo {
        private boolean isShip = false;
        private boolean isSuccess = false;
        private Coil_info coil_info = null;

        public ShipCarSlotInfo(boolean isShip, boolean isSuccess, Coil_info coil_info) {
            this.isShip = isShip;
            this.isSuccess = isSuccess;
            this.coil_info = coil_info;
        }

        public boolean isShip() {
            return isShip;
        }

        public void setShip(boolean ship) {
            isShip = ship;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public Coil_info getCoil_info() {
            return coil_info;
        }

        public void setCoil_info(Coil_info coil_info) {
            this.coil_info = coil_info;
        }

        @Override
        public String toString() {
            return "ShipCarSlotInfo{" +
                    "isShip=" + isShip +
                    ", isSuccess=" + isSuccess +
                    ", coil_info=" + coil_info +
                    '}';
        }
    }

}
