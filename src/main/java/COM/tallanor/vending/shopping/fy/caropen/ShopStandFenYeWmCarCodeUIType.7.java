package com.tallanor.vending.shopping.fy.caropen;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.tallanor.cpt_controller.ProviderControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.WMCarRequest;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
import com.tallanor.vending.shopping.wm.adapter.SlotOutBean;
import com.tallanor.vending.shopping.wm.dialog.DialogResultCarWm;
import com.tallanor.vending.shopping.wm.dialog.DialogResultWm;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Paged goods screen with a shopping cart. VendListener turns vend events into dialogs, toasts,
 * and cart shipping and card settlement steps.
 */
public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem
{
    /**
     * Cleared when shipping starts.
     */
    private boolean isAddCars;
    private DialogResultCarWm mDialogResultCarWm;
    private ShippingCarDialog mShippingCarDialog;
    public ShippingBigCarDialog shippingBigCarDialog;
    private ShopFenYeWmCodeAdapter shopAdapter;  //刷新UI的适配器
    private Timer timer;
    /**
     * Cleared when shipping starts.
     */
    private boolean isEnterCarPay=false;
    List<UIGoodsInfo> refreshData=new ArrayList<>(); //需要刷新UI的
    /**
     * Expected result count for a batch, compared with failAndSuccess. Zero makes every result end
     * the batch.
     */
    private int totalNum=0;
    private int failAndSuccess=0; //用于记录结算后每个通道出货的结果
    private int successTotal=0;
    /**
     * Slots that shipped, read at batch end for the result dialog and the receipt.
     */
    private List<Integer> successList=new ArrayList<>();
    /**
     * Failed slots with their error code, read at batch end like successList.
     */
    private List<FailStatus> failList=new ArrayList<>();
    /**
     * Set by event 5000 and cleared at batch end. Card settlement runs only while it is true.
     */
    private boolean isNayaxPay=false;
    /**
     * When true, event 5000 ships only mGoodsCarBean instead of the cart.
     */
    private Boolean isOnlyOne=false;
    private GoodsCarBean  mGoodsCarBean=null;//当选择一件商品时的商品
    boolean isRefresh=false;//用于刷新UI的标识  减少UI的刷新
    /**
     * Set on each shipping start and read by the preheat branch of the lifter status event.
     */
    private int curSlotId=0; //记录当前出货的货道号
    public Handler handler;

	/**
	 * Dispatches on m_iEventID. The shipping start, success and failure events share the batch
	 * state kept in the outer fields.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
    {
        @Override
        public void VendEvent(final VendEventInfo cEventInfo)
        {
            switch (cEventInfo.m_iEventID)
            {
                // These IDs are listed so they end here with no action instead of reaching
                // addLister.
                case 9:
                case 98:
                case 99:
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, 1);
                    break;
                case 36:
                    initTextAd();
                    break;
                case 37:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 1)
                    {
                        showMediaAd();
                    } else
                    {
                        hideMediaAd();
                    }
                    break;
                case 94:
                    dismissAllDialog();
                    break;
                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;

                case 1:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    // lParam1 carries the slot count for this query.
                    m_listData_count = cEventInfo.m_lParam1;
                    // refreshDataUI runs only while isRefresh is false. The flag is set here and
                    // by the shipping start, success and failure events, so later queries skip the
                    // rebuild.
                    if (!isRefresh)
                    {
                        isRefresh = true;
                        refreshDataUI();
                    }
                    if (null != sellDateController)
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                    break;

                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;

                case 15:
                {
                    isShipping = true;
                    // With isRefresh set, the alive-coil query event no longer calls
                    // refreshDataUI.
                    isRefresh = true;
                    isAddCars = false;
                    isEnterCarPay = false;
                    // Auto page turn stays off while shipping, and lastTime is reset so the idle
                    // countdown starts from now. The success and failure events turn paging back
                    // on.
                    if (ysRecyclerView != null)
                    {
                        ysRecyclerView.isNeedAutoTurnPage = false;//禁止滚动
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "--出货成中--" + cEventInfo.toString());
                    // The slot is stored so the preheat branch of the lifter status event can look
                    // up this slot's heat time.
                    curSlotId = cEventInfo.m_lParam1;
                    // Refunds are allowed from the moment shipping starts.
                    UICommon.getInstance().setCanRefund(true);
                    hideMediaAd();
                    OnHandShipping(cEventInfo.m_lParam1);
                    // The cart is emptied as soon as shipping starts, not when the results arrive.
                    cleanCars();
                    Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                    if (null != m_DialogPay)
                    {
                        m_DialogPay.dismiss();
                        m_DialogPay = null;
                    }

                    if (singleGoodPayDialog != null)
                    {
                        singleGoodPayDialog.setCancelNayax(false);
                        singleGoodPayDialog.dismiss();
                        singleGoodPayDialog = null;
                    }

                    showShippingDialog(coilInfo);
                    // A cancelled java.util.Timer cannot schedule again. Each shipping start
                    // therefore cancels the old timer and creates a new one, so only one timeout
                    // is ever pending.
                    if (timer != null)
                        timer.cancel();
                    timer = new Timer();
                    // 出货中等待出货结果的超时时长
                    long time = 90000;
                    // The default wait is 90000 ms, which is 90 s. Board type 3076 waits 300000
                    // ms, which is 5 min.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 3076)
                    {
                        time = 300000;
                    }
                    timer.schedule(new MyTimerTask(), time);
                    break;
                }
                case 16:
                {
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "--出货成功--" + cEventInfo.toString() + " isNayaxPay = " + isNayaxPay);
                    // Both counters feed the batch-end test below. successTotal counts successes
                    // only.
                    failAndSuccess++;
                    successTotal++;
                    successList.add(cEventInfo.m_lParam1);
                    isShipping = false;
                    isRefresh = true;
                    if (ysRecyclerView != null)
                    {
                        ysRecyclerView.isNeedAutoTurnPage = true;//可以滚动
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    if (handler!=null)
                    {
                        // Any pending message 2 is dropped first, so after quick successive
                        // successes only the newest reaches the handler, 1.5 s later. arg1 is the
                        // slot, arg2 is lParam2, and obj true marks success.
                        handler.removeMessages(2);
                        Message message=new Message();
                        message.what=2;
                        message.arg1=cEventInfo.m_lParam1;
                        message.arg2=cEventInfo.m_lParam2;
                        message.obj=true;
                        handler.sendMessageDelayed(message,1500);
                    }

                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                    {
                        // This adds the unit price of the first bean for this slot to success. A
                        // slot not in slotOutBeans adds nothing. Successes at 1.50 and 2.00 give
                        // success 3.50.
                        for (SlotOutBean carBean : slotOutBeans)
                        {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo())
                            {
                                if (success == null)
                                {
                                    success = new BigDecimal(carBean.getPircer());
                                } else
                                {
                                    success = success.add(new BigDecimal(carBean.getPircer()));
                                }
                                break;
                            }

                        }
                    }

                    WMCarRequest.getInstance().exeResult(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(),cEventInfo.GetlParam7());
                    // failAndSuccess counts every result, success or failure. The final dialogs
                    // and settlement run once it equals totalNum. When totalNum is 0, every single
                    // result is treated as the last one.
                    if (totalNum == failAndSuccess||totalNum==0)
                    {
                        if (mShippingCarDialog != null)
                        {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;
                        }
                        if (shippingBigCarDialog != null)
                        {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        // A result dialog from an earlier batch is closed before a new one
                        // replaces it.
                        if (mDialogResultCarWm!=null)
                        {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm=null;
                        }

                        if (timer != null)
                        {
                            timer.cancel();
                        }
                        // 打印小票
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false))
                        {
                            // Receipt rows list the successful slots first, then the failed ones,
                            // each in the order results arrived.
                            List<Coil_info> carBeans = new ArrayList<>();
                            for (int i = 0; i < successList.size(); i++)
                            {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
                            }
                            for (int i = 0; i < failList.size(); i++) {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
                            }
                            // A receipt dialog is shown only when at least one slot succeeded.
                            // With none, the result dialog and printReceiptClear(0) run, as in the
                            // non-printing path.
                            if (successList.size() > 0)
                            {
                                showPrintReceiptDialog(carBeans, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
                            }else {
                                mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                                mDialogResultCarWm.show();
                                ProviderControl.getInstance().printReceiptClear(0);
                            }

                        } else
                        {
                            mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                            mDialogResultCarWm.show();
                            ProviderControl.getInstance().printReceiptClear(0);
                        }


                        if (TcnShareUseData.getInstance().getYsPayInfo())
                        {
                            YsPayUtils.getInstall().refundPay(true, cEventInfo.GetlParam1());
                        }

                        if (isNayaxPay)
                        {
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                            {

                                if (success != null && "NAYAKE".equals(cEventInfo.GetlParam7()))
                                {
                                    // Settlement takes the amount times 100 as an int, so 3.50
                                    // becomes 350. intValue drops any fraction left after scaling.
                                    NaYaCardControl.getInstance().Settlement(success.multiply(new BigDecimal(100)).intValue(), 0, 1, 0);
                                }
                                // success is cleared whenever cart pay is on, even if no
                                // settlement was sent because the payment tag did not match.
                                success = null;
                            }

                        }
                        // isNayaxPay is cleared at every batch end. Later results do not settle
                        // again until event 5000 sets it.
                        isNayaxPay = false;
                    }


                    if (TcnShareUseData.getInstance().getYsPayInfo())
                    {
                        YsPayUtils.getInstall().refundPay(true, cEventInfo.GetlParam1());
                    }

                    break;
                }

                case 17:
                {
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "--出货失败--" + cEventInfo.toString() + " isNayaxPay = " + isNayaxPay);
                    failAndSuccess++;
                    isShipping = false;
                    isRefresh = true;
                    FailStatus status=new FailStatus();
                    status.setError(cEventInfo.m_lParam2);
                    status.setSlot(cEventInfo.m_lParam1);
                    failList.add(status);
                    if (ysRecyclerView != null)
                    {
                        ysRecyclerView.isNeedAutoTurnPage = true;//可以滚动
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    if (handler!=null)
                    {
                        // Pending message 2 entries are not removed on this path. obj false marks
                        // a failure.
                        Message message=new Message();
                        message.what=2;
                        message.arg1=cEventInfo.m_lParam1;
                        message.arg2=cEventInfo.m_lParam2;
                        message.obj=false;
                        handler.sendMessageDelayed(message,1500);
                    }

                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                    {
                        // This adds the unit price of the first bean for the failed slot to fail.
                        // A slot not in slotOutBeans adds nothing.
                        for (SlotOutBean carBean : slotOutBeans)
                        {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo())
                            {
                                if (fail == null)
                                {
                                    fail = new BigDecimal(carBean.getPircer());
                                } else
                                {
                                    fail = fail.add(new BigDecimal(carBean.getPircer()));
                                }
                                TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "", " 出货失败  fail : " + (fail == null ? "null" : fail.toString()) + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
                                break;
                            }
                        }
                    }
                    WMCarRequest.getInstance().exeResult(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(),cEventInfo.GetlParam7());
                    // This is the same batch-end test as on success. A failure that completes the
                    // count closes the batch just as a success would.
                    if (totalNum == failAndSuccess||totalNum==0)
                    {
                        if (mShippingCarDialog != null)
                        {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;
                        }
                        if (shippingBigCarDialog != null)
                        {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        if (mDialogResultCarWm!=null)
                        {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm=null;
                        }
                        if (timer != null)
                        {
                            timer.cancel();
                        }
                        // 打印小票
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false))
                        {
                            List<Coil_info> carBeans = new ArrayList<>();
                            for (int i = 0; i < successList.size(); i++)
                            {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
                            }
                            for (int i = 0; i < failList.size(); i++) {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
                            }
                            if (successList.size() > 0)
                            {
                                showPrintReceiptDialog(carBeans, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
                            }else {
                                mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                                mDialogResultCarWm.show();
                                ProviderControl.getInstance().printReceiptClear(0);
                            }
                        } else
                        {
                            mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                            mDialogResultCarWm.show();
                            ProviderControl.getInstance().printReceiptClear(0);
                        }

                        if (isNayaxPay)
                        {
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                            {
                                if ("NAYAKE".equals(cEventInfo.GetlParam7()))
                                {
                                    // Same scaling as on success: failed units worth 1.50 in total
                                    // give 150.
                                    BigDecimal multiply = fail.multiply(new BigDecimal(100));

                                    // If the failed amount equals totalPrice, everything failed,
                                    // and the full totalPrice is sent with second argument 1.
                                    // Otherwise the difference is sent with 0; for example,
                                    // totalPrice 500 with 150 failed sends 350.
                                    if (multiply.intValue() == totalPrice.intValue())
                                    {
                                        NaYaCardControl.getInstance().Settlement(totalPrice.intValue(), 1, 1, 0);
                                        fail = null;
                                        failure = null;
                                    } else
                                    {
                                        NaYaCardControl.getInstance().Settlement(totalPrice.subtract(multiply).intValue(), 0, 1, 0);
                                        fail = null;
                                        failure = null;
                                    }

                                }
                            }
                        }

                        isNayaxPay = false;//流程结束时改为false
                    }

                    // This runs for every failure result, whether or not the batch has finished.
                    if (TcnShareUseData.getInstance().getYsPayInfo())
                    {
                        YsPayUtils.getInstall().refundPay(false, cEventInfo.GetlParam1());
                    }

                    break;
                }

                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;

                case 19:
                    selectGoods(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1));
                    break;
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint14, TcnVendIF.getInstance().getToastTestSize());// 真抱歉，兑币失败！
                    dismissAllDialog();
                    // The machine error icon stays visible after this event.
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    break;

                case 21:
                    if (cEventInfo.m_lParam1 > 0)
                    {
                        String soldOutText = TcnShareUseData.getInstance().getSoldOutText();
                        if (TextUtils.isEmpty(soldOutText))
                        {
                            soldOutText = baseTypeHint16;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + soldOutText);
                    } else
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint16);
                    }
                    dismissAllDialog();
                    break;
                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37);
                    break;

                // These IDs are listed so they end here with no action instead of falling to
                // addLister in the default branch.
                case 24:
                case 25:
                case 27:
                case 29:
                case 30:
                case 31:
                case 39:
                case 109:
                case 110:
                case 120:
                case 130:
                case 318:
                case 319:
                case 320:
                case 462:
                case 465:
                case 701:
                case 705:
                case 707:
                case 800:
                case 801:
                case 1340:
                    break;

                case 32:
                    if (cEventInfo.m_lParam4 != null)
                    {
                        cEventInfo.m_lParam4.length();
                    }
                    break;

                case 40:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(baseTypeHint19);
                    break;
                case 41:
                    DisplayError(baseTypeHint20);
                    break;
                case 42:
                    DisplayError(baseTypeHint21);
                    break;

                case 47:
                    dismissAllDialog();
                    break;
                case 48:
                    if (TcnVendIF.getInstance().isUserMainBoard())
                    {
                        // On a user main board with a version above 22 and a data type other than
                        // DATA_TYPE[0], this event is ignored. Otherwise it returns to the main
                        // menu.
                        if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType()))
                        {
                            break;
                        }
                        backMainMenu();
                    } else
                    {
                        // Without a user main board, the screen advert is hidden first, then the
                        // main menu and back key handling run.
                        if (UICommon.getInstance().isScreenAdvertShowing())
                        {
                            hideMediaAd();
                        }
                        backMainMenu();
                        keyClickBack();
                    }
                    break;

                case 51:
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    // This posts the same message 2 as a failed result, after dropping a pending
                    // one. It does not count toward failAndSuccess or failList.
                    if (handler!=null)
                    {
                        handler.removeMessages(2);
                        Message message=new Message();
                        message.what=2;
                        message.arg1=cEventInfo.m_lParam1;
                        message.arg2=cEventInfo.m_lParam2;
                        message.obj=false;
                        handler.sendMessageDelayed(message,1500);
                    }
                    break;

                case 66:
                case 72:
                    setPlayVideo();
                    break;
                case 71:
                    setPlayImage();
                    break;
                case 73:
                    setBackgroundBitmap();
                    break;
                case 75:
                    if (m_DialogHelp != null)
                    {
                        m_DialogHelp.refsh();
                    }
                    break;
                case 77:
                    if (m_main_time != null)
                    {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 81:
                    initTitleBar();
                    break;
                case 90:
                case 464:
                    backMainMenu();
                    break;
                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;

                case 158:
                    // Slot numbers below 1000 use baseTypeHint9 as the prefix, others
                    // baseTypeHint1.
                    if (cEventInfo.m_lParam1 < 1000)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;

                case 170:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;
                case 171:
                    if (m_upProgress == null)
                    {
                        // Without a dialog from the start event, the end event is ignored.
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1)
                    {
                        m_upProgress.show(baseTypeHint23, baseTypeHint25);
                    } else
                    {
                        m_upProgress.show(baseTypeHint23, baseTypeHint26);
                    }
                    m_upProgress.dismiss();
                    break;
                case 172:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint27, baseTypeHint28);
                    break;
                case 173:
                    if (m_upProgress != null)
                    {
                        if (cEventInfo.m_lParam1 == 1)
                        {
                            m_upProgress.show(baseTypeHint27, baseTypeHint29);
                        } else
                        {
                            m_upProgress.show(baseTypeHint27, baseTypeHint30);
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    break;
                case 175:
                    if (m_upProgress == null)
                    {
                        // Without a dialog from the start event, the end event is ignored.
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1)
                    {
                        m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    } else
                    {
                        m_upProgress.show(baseTypeHint31, baseTypeHint33);
                    }
                    break;
                case 176:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (m_upProgress != null)
                    {
                        m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    }
                    break;
                case 178:
                    if (m_upProgress != null)
                    {
                        m_upProgress.dismiss();
                    }
                    break;

                case 190:
                    if (cEventInfo.m_lParam1 == 1234)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint74, 0).show();
                    } else if (cEventInfo.m_lParam1 == 1990)
                    {
                        setBalance();
                        if (!isChooseLanguage)
                        {
                            if (shopAdapter != null)
                            {
                                shopAdapter.refreshData(goodsNameHashMap);
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 1998)
                    {
                        // For 1998, lParam3 2 closes the age check and pay dialogs, and 3 does
                        // nothing. Any other value shows the age check for slot lParam2.
                        if (cEventInfo.m_lParam3 == 2)
                        {
                            if (mWmAgeProvingDialog != null)
                            {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                            if (m_DialogPay != null)
                            {
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }
                        } else if (cEventInfo.m_lParam3 != 3)
                        {
                            getAgeDialogShowCar(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 7777)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 1999)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9999)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9998)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9997)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9996)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, 0).show();
                        if (m_DialogPay != null)
                        {
                            m_DialogPay.dismiss();
                        }
                        if (singleGoodPayDialog != null)
                        {
                            singleGoodPayDialog.dismiss();
                        }
                    } else if (cEventInfo.m_lParam1 == 9995)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9994)
                    {
                        TcnVendIF.getInstance().clearSlotInfo();
                    } else if (cEventInfo.m_lParam1 == 1994)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, 0).show();
                    } else
                    {
                        // Any other code shows lParam4 as the toast text.
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                    }
                    break;

                case 191:
                    if (title_bar_temperature != null)
                    {
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 251:
                case 729:
                    m_MainActivity.finish();
                    break;
                case 257:
                    if (m_OutDialog == null)
                    {
                        m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
                    }
                    m_OutDialog.setText(baseTypeHint40);
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                case 258:
                    if (m_OutDialog != null)
                    {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;
                case 260:
                    initTextAd();
                    break;
                case 265:
                    if (m_DialogSetDeviceInfo != null)
                    {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 310:
                    if(!TcnShareUseData.getInstance().getTemporaryBill()) {
                        if (isUnit) {
                            TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                        }
                        showAnimate();
                    }
                    break;
                case 311:
                    if (isUnit)
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                    else
                        TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                    // The empty check keeps an empty string out of new BigDecimal, which throws
                    // NumberFormatException for it. The animation plays only for amounts above
                    // zero.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) showAnimate();
                    break;

                case 313:
                    if (cEventInfo.m_lParam1 == -1)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0)
                    {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
                        {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else
                        {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 314:
                    if (cEventInfo.m_lParam1 == -1)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0)
                    {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
                        {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else
                        {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 324:
                    setCanGiveBalance();
                    break;

                case 326:
                    // An empty amount does nothing.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4))
                    {
                        if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0)
                        {
                            if (isUnit)
                            {
                                TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                            } else
                            {
                                TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                            }
                            showAnimate();
                        } else
                        {
                            closeTipsDialog();
                            // moneyIncome suppresses one balance refresh. If it is set, it is
                            // cleared instead of calling setBalance.
                            if (!moneyIncome)
                                setBalance();
                            else moneyIncome = false;
                        }
                    }
                    break;

                // These are consumed here so they do not go to addLister.
                case 330:
                case 470:
                {
                    int slot = cEventInfo.m_lParam1;
                    break;
                }
                case 702:
                {
                    int param2 = cEventInfo.m_lParam2;
                    break;
                }

                case 337:
                    TcnLog.getInstance().LoggerInfo("", "", "xxx", "COMMAND_SELECT_FAIL cEventInfo=" + cEventInfo);
                    if (cEventInfo.m_lParam1 == 1996)
                    {
                        showFlowError();
                        showErrorDialog(0, 10, m_MainActivity);
                    } else if (cEventInfo.m_lParam2 == 0)
                    {
                        if (cEventInfo.m_lParam3==2)
                        {
                            // Any earlier dialog is closed before a new one replaces it, so only
                            // one instance stays open.
                            if (m_DialogResultWm2 != null)
                            {
                                m_DialogResultWm2.dismiss();
                            }
                            m_DialogResultWm2 = new DialogResultWm(m_MainActivity, 2, null);
                            m_DialogResultWm2.show();
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint46);
                        } else
                        {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam2 == 25712)
                    {
                        TcnUtilityUI.getToast(m_MainActivity,baseTypeHint70);
                    } else//机器故障
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;

                case 380:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "CMD_QUERY_STATUS_LIFTER event = " + cEventInfo);
                    // On board type 2060, the result dialog gets the lifter state before the
                    // branches below. The state is true only when lParam1 is 1.
                    if (ysBoardType == 2060)
                    {
                        if (null != mDialogResultCarWm)
                            mDialogResultCarWm.getShipState(cEventInfo.m_lParam1 == 1);
                    }
                    // These branches are exclusive. lParam2 is looked at only when lParam1 is none
                    // of 3, 1, 8, 7, 9 or 4.
                    if (cEventInfo.m_lParam1 == 3)
                    {//出货异常
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint70);
                    } else if (cEventInfo.m_lParam1 == 1)
                    {//出货完成
                        // Each dismiss checks that the dialog is showing and the activity is not
                        // finishing. This keeps it from touching the window of an activity that is
                        // going away.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2060 && mDialogResultCarWm != null && mDialogResultCarWm.isShowing()&&!m_MainActivity.isFinishing())
                        {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm = null;
                        }
                        if (m_DialogResultWm2!=null&&m_DialogResultWm2.isShowing()&&!m_MainActivity.isFinishing())
                        {
                            m_DialogResultWm2.dismiss();
                            m_DialogResultWm2=null;
                        }
                        if (m_DialogResultWm!=null&&m_DialogResultWm.isShowing()&&!m_MainActivity.isFinishing())
                        {
                            m_DialogResultWm.is10CSlot();
                        }

                    } else if (cEventInfo.m_lParam1 == 8)
                    {
                        if (m_OutDialog == null)
                        {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, baseTypeHint38);//倒计时：%d
                        m_OutDialog.show();
                        showMediaAd();

                    } else if (cEventInfo.m_lParam1 == 7)
                    {//开始放货

                        // This reuses only an out dialog created earlier, and only when it is not
                        // already showing.
                        if (null != m_OutDialog && !m_OutDialog.isShowing())
                        {
                            m_OutDialog.setText(baseTypeHint39); //请稍等物品正在出货中...
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 9)
                    {//更新详情
                        if (m_OutDialog != null)
                        {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 4)
                    {
                        //预热
                        if (TcnShareUseData.getInstance().getYsBoardType() == 3076&&mShippingCarDialog!=null&&mShippingCarDialog.isShowing())
                        {
                            Coil_info info = TcnVendIF.getInstance().getCoilInfo(curSlotId);
                            // The key is built from the coil id of curSlotId, the slot from the
                            // latest shipping start. An unset choice reads as -1, so only an
                            // explicit 0 hides the heat time.
                            int choiceHeat = TcnShareUseData.getInstance().getOtherDataInt("CUSTOMER_SELECT_HEAT" + info.getCoil_id(), -1);

                            TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "CUSTOMER_SELECT_HEAT " + info.getCoil_id() + " choiceHeat=" + choiceHeat);
                            if (choiceHeat != 0)
                            {
                                // A heat time of 0 or less is never shown.
                                if (info.getHeatTime() > 0)
                                {
                                    mShippingCarDialog.showHeatTime(info.getHeatTime());
                                }
                            }
                        }

                    } else if (cEventInfo.m_lParam2 == 82)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint73, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam2 == 7)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint72, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam2 != 80 && cEventInfo.m_lParam2 != 4 && cEventInfo.m_lParam2 != 0)
                    {
                        // The error dialog shows for any lParam2 other than 82, 7, 80, 4 and 0.
                        iv_machine_error.setVisibility(View.VISIBLE);
                        showErrorDialog(1, 5, m_MainActivity);
                    }
                    break;

                case 400:
                    if (m_LoadingDialog != null)
                    {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401:
                    if (m_LoadingDialog != null)
                    {
                        m_LoadingDialog.setLoadText(shipment_fail_hint);
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 433:
                    // lParam1 -1 shows the out dialog and cancels the loading dialog. Any other
                    // value does the reverse, so at most one of the two stays open.
                    if (cEventInfo.m_lParam1 == -1)
                    {
                        if (m_LoadingDialog != null)
                        {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null)
                        {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
                        } else
                        {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else
                    {
                        if (m_OutDialog != null)
                        {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null)
                        {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else
                        {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;

                case 450:
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 451:
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2571)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    }
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, 1);
                    break;
                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 704:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "---CMD_QRCODE_SHOPCAR--- ");
                    try
                    {
                        TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
                    } catch (Exception e)
                    {
                        TcnVendIF.getInstance().LoggerError("ShopStandFenYeWmCarCodeUIType", "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                    break;
                case 706:
                    switchText(cEventInfo.m_lParam1);
                    initTextAd();
                    break;
                case 708:
                    if (m_DialogPay != null)
                    {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                case 709:
                    setBitmapGouwu();
                    break;
                case 725:
                case 736:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                case 726:
                case 735:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                case 727:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.cancel();
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.cancel();
                    }
                    break;
                case 728:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "---KEY_TYPE_ENTER---");
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.enterSure();
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.enterSure();
                    }
                    break;
                case 737:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;

                case 1001:
                    // This event is ignored unless lParam1 is 1 and isAliOpanFace is false. Only
                    // then are open result dialogs closed.
                    if (cEventInfo.m_lParam1 != 1 || isAliOpanFace)
                    {
                        break;
                    }
                    if (mDialogResultCarWm != null && mDialogResultCarWm.isShowing() && !m_MainActivity.isFinishing())
                    {
                        mDialogResultCarWm.dismiss();
                        mDialogResultCarWm = null;
                    }
                    if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !m_MainActivity.isFinishing())
                    {
                        m_DialogResultWm2.dismiss();
                        m_DialogResultWm2 = null;
                    }
                    break;

                case 1402://相机推送 顾客入镜
                    // && short-circuits, so reqBodyCheckSpeak is called only while the screen
                    // advert is showing.
                    if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1))
                    {
                        hideMediaAd();
                    }
                    break;

                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing() && (cEventInfo.m_lParam4.equals("1")))
                    {
                        hideMediaAd();
                    }
                    break;

                case 5000:
                    // Java binds && tighter than ||, so this reads as pay dialog showing, or
                    // single-goods dialog showing, or cart pay off. While NAYAKECARPAY is off,
                    // every card event starts shipping, even when no dialog is open.
                    if (m_DialogPay != null && m_DialogPay.isShowing() || (singleGoodPayDialog != null && singleGoodPayDialog.isShowing())||!TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",
                            false))
                    {
                        // A new card session starts here. Totals and the settlement flag are reset
                        // before the ship list is built, so amounts from an earlier session never
                        // add in.
                        isNayaxPay = true;
                        success = null;
                        failure = null;
                        fail = null;
                        isSettlement = false;
                        List<GoodsCarBean> list=new ArrayList<>();
                        list.clear();
                        // isOnlyOne is consumed here and reset, so the next card event uses the
                        // cart list again. If mGoodsCarBean is null, the list stays empty and an
                        // empty ship list is sent.
                        if (isOnlyOne)
                        {
                            if (null != mGoodsCarBean)
                            {
                                list.add(mGoodsCarBean);
                            }
                            isOnlyOne = false;
                        } else {
                            list= CommualCarData.getInstall().getListShop();
                        }
                        // This holds one SlotOutBean per unit, not per cart line. A line for slot
                        // 12 with quantity 3 at 1.50 adds three beans of 1.50. The result handlers
                        // stop at the first bean whose slot matches, so each result adds exactly
                        // one unit price.
                        slotOutBeans.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // A quantity of 1 or less, including 0, still adds exactly one bean.
                            if (list.get(i).getNum()>1)
                            {
                                for (int j = 0; j <list.get(i).getNum() ; j++) {
                                    slotOutBeans.add(new SlotOutBean(list.get(i).getSno(),list.get(i).getSignPrice()));
                                }
                            }else {
                                slotOutBeans.add(new SlotOutBean(list.get(i).getSno(),list.get(i).getSignPrice()));
                            }
                        }

                        // Unlike slotOutBeans, this list has one entry per cart line. i is the
                        // line's position, and it is also used in the trade number.
                        List<ShipSlotInfo> shipSlotInfos=new ArrayList<>();
                        shipSlotInfos.clear();
                        for (int i = 0; i <list.size() ; i++) {
                            Coil_info wm_info = list.get(i).getCoil_info();
                            // "NAYAKE" is the same literal the success and failure handlers
                            // compare with GetlParam7 before they settle.
                            ShipSlotInfo shipSlotInfo = new ShipSlotInfo(Integer.valueOf(wm_info.getCoil_id()), i, "NAYAKE");
                            shipSlotInfo.setTradeNo(System.currentTimeMillis() + wm_info.getCoil_id() + String.valueOf(i)); //购物车标识生成
                            // The amount is the coil's par price, one per cart line.
                            shipSlotInfo.setAmount(wm_info.getPar_price());
                            shipSlotInfos.add(shipSlotInfo);
                        }
                        // Shop model 2 hands the whole list to the vend interface at once. Any
                        // other model goes through WMCarRequest.firstShop.
                        if (TcnShareUseData.getInstance().getShopModel() == 2)
                        {
                            TcnVendIF.getInstance().shipList(shipSlotInfos);
                        } else {
                            WMCarRequest.getInstance().firstShop(shipSlotInfos);
                        }
                    } else {
                        TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "未选择任何订单时，发送刷卡失败的消息 刷卡成功 cEventInfo = " + cEventInfo);
                       // With cart pay on and no pay dialog showing, message 111 is posted after
                       // 1000 ms instead of shipping.
                       handler.sendEmptyMessageDelayed(111,1000);
                    }
                    break;

                case 5001:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint71);
                    // Events 5001 to 5004 all set isSettlement; only 5001 also shows a toast.
                    isSettlement = true;
                    break;

                case 5002:
                case 5003:
                    isSettlement = true;
                    break;

                // Same effect as 5002 and 5003.
                case 5004:
                    isSettlement = true;
                    break;

                default:
                    // Every ID without its own case is forwarded to addLister.
                    addLister(cEventInfo);
                    break;
            }
        }
    }

}
