package com.tallanor.vending.shopping.fy.caropen;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.dialog.Ipay88TypeSelectDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogWmUI8Pay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ManJianBean;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm implements  SearchAdapter.SearchClickItem, ShopFenYeSlotAdapter.RecyclerViewItem {

    private boolean isAddToCar;
    private ShopFenYeSlotAdapter shopAdapter;
    private ShopCarWmAdapter shopCarAdapter;
    private TextView shopping_shu_text;
    List<Coil_info> refreshData = new ArrayList<>();
    List<Coil_info> coil_infos = new ArrayList<>();

    private int totalNum = 0,failAndSuccess = 0,successTotal = 0;
    private List<Integer> successList =new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();
    private Boolean isOnlyOne =false;
    private GoodsCarBean mGoodsCarBean = null;
    private boolean isNayaxPay = false;
    private int mX=0,mY=0 ;
    private int shopping_car_num = 0;
    public Handler handler;

    /**
     * 点击商品后的对话框
     */
    private void showDialogPay(Coil_info entity) {
        // Showing a dialog on a finishing activity fails, so nothing is opened once it is closing.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        // Other dialogs are closed first so the pay dialog is the only one on screen.
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        // The old single-item dialog is nulled as well as dismissed, because the null checks below
        // decide whether a new one is built.
        if(singleGoodPayDialog != null){
            singleGoodPayDialog.dismiss();
            singleGoodPayDialog =null;
        }

        //增加单品购买功能
        totalNum = 1;
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        coil_infos.clear();
        coil_infos.add(entity);

        // iPay88 takes priority over the Ys payment, and the plain pay dialog with type -1 is the
        // fallback.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                    // 开启Nayax刷卡支付
                    if (isSettlement) {
                        // Converts the price to whole cents for the card reader, e.g. 2.50 becomes
                        // 250; intValue drops any fraction left over.
                        BigDecimal totalPrice = new BigDecimal(entity.getPar_price()).multiply(new BigDecimal(100));
                        NaYaCardControl.getInstance().sendCardPrice(totalPrice.intValue(), baseTypeHint53, baseTypeHint54);
                    }
                }
                m_DialogPay = new DialogWmUI8Pay(m_MainActivity, entity, TcnShareUseData.getInstance().getPayTime(), 0,false, new DialogWmUI8Pay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop=isBalance;
                        moneyIncome=isBalance;
                    }
                },(View view) ->{
                    addcars(entity);
                });
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);

                m_DialogPay.show();
            } else {
                //多通道支付方式弹窗选择弹框
                Ipay88TypeSelectDialog ipay88TypeSelectDialog =new Ipay88TypeSelectDialog(m_MainActivity);
                ipay88TypeSelectDialog.setSelectListener(new Ipay88TypeSelectDialog.SelectClickListener() {
                    @Override
                    public void clickListener(int type, boolean isQr,String qrType) {
                        // A select click reaching here while a dialog is already open is ignored,
                        // so only one pay dialog exists at a time.
                        if(singleGoodPayDialog == null){
                            singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, entity, TcnShareUseData.getInstance().getPayTime(), type,isQr,qrType,goodsNameHashMap );
                            singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                                @Override
                                public void setResult(boolean isBalance) {
                                    isBalanceShop = isBalance;
                                    moneyIncome=isBalance;
                                }
                            });
                            singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                            singleGoodPayDialog.setOnShowListener(m_ShowListener);
                            singleGoodPayDialog.setAddCarListener((View view) ->{
                                addcars(entity);
                            });
                            singleGoodPayDialog.show();
                            // Set only after the dialog is shown, marking that a payment flow is
                            // in progress.
                            isCarToPay =true;
                        }
                    }
                });
                ipay88TypeSelectDialog.show();
            }
        }else if(TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()){//银视界支付
            // The QR dialog opens only while a payment total exists and the payment is in
            // progress; otherwise only a hint is shown.
            if(YsPayUtils.getInstall().getPayTotalInfo().isEmpty() || !YsPayUtils.getInstall().isPaying()){
                TcnUtilityUI.getToast(m_MainActivity, baseTypeHint63);
            }else{
                m_DialogPay = new DialogYsPay(m_MainActivity);
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
                //如果已经打开了付款二维码则等待所有流程结束
                isCarToPay = true;
            }
        }else{
            if(singleGoodPayDialog == null){
                singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, entity, TcnShareUseData.getInstance().getPayTime(), -1,false,new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop = isBalance;
                    }
                },goodsNameHashMap
                );
                singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop =isBalance;
                        moneyIncome=isBalance;
                    }
                });
                singleGoodPayDialog.setOnShowListener(m_ShowListener);
                if(TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",false)){
                    // 开启Nayax刷卡支付
                    TcnLog.getInstance().LoggerInfo( "ShopStandFenYeWmCarSlotUIType","","","isSettlement111  "+isSettlement);
                    if (isSettlement) {
                        // The settlement flag is cleared before the dialog opens; the price
                        // reaches the reader only once the dialog reports a total.
                        TcnVendIF.getInstance().setNayaxIsSettlement(false);
                        singleGoodPayDialog.setSettlePriceIListener(new DialogWmNewPay.SettlePriceI() {
                            @Override
                            public void totalPrice(int price, BigDecimal priceString) {
                                // Keeps a one-item car bean so that a card payment for a single
                                // item can be settled like a car order.
                                totalPrice=priceString;
                                isOnlyOne=true;
                                mGoodsCarBean = new GoodsCarBean();
                                mGoodsCarBean.setCoil_info(entity);
                                mGoodsCarBean.setNum(1);
                                mGoodsCarBean.setSignPrice(entity.getFinalPrice());
                                mGoodsCarBean.setSno(entity.getCoil_id());
                                NaYaCardControl.getInstance().sendCardPrice(price, baseTypeHint53, baseTypeHint54);
                            }
                        });


                        // This listener replaces the shared dismiss listener, so it must still
                        // call dismissDialogInterface; the card reader is cancelled unless the
                        // payment went through Nayax.
                        singleGoodPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isOnlyOne = false;
                                dismissDialogInterface();
                                if (!isNayaxPay) {
                                    NaYaCardControl.getInstance().Cancel();
                                }
                            }
                        });
                    }else{
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                    }
                }else{
                    singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                }
                singleGoodPayDialog.setAddCarListener((View view) ->{
                    addcars(entity);
                });
                singleGoodPayDialog.setOnShowListener(m_ShowListener);
                singleGoodPayDialog.show();
                //如果已经打开了付款二维码则等待所有流程结束
                isCarToPay =true;
            }
        }
    }
    /***
     * 加入购物车
     */
    public void addcars(Coil_info entity) {
        // Checks run in a fixed order: stock, slot fault, item count limit, kind limit, then stock
        // against what is already in the car. The first failure shows its own hint and stops.
        if (entity.getExtant_quantity() <= 0) {
            //库存为0，不能添加
            TcnUtilityUI.getToast(m_MainActivity, carHint1);
            isAddToCar=false;
            return;
        }
        // 货道状态 此状态表示货道故障，不能添加
        if (entity.getWork_status() > 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint2);
            isAddToCar=false;
            return;
        } else {//加入购物车
            int maxSize = 0;
                shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber();
            maxSize = shopping_car_num;
            // The count limit is read fresh from settings on every add; once the car holds that
            // many items, every add is refused and the limit is shown in the toast.
            if (CommualCarData.getInstall().getNum() < maxSize) {
                //判断购物车商品种类是否已满
                if (isFadd(entity)) {
                    //判断成功数量大于货道数量，再加入购物车就得再次判断
                    if (entity.getExtant_quantity() >= CommualCarData.getInstall().findgoodsNum(entity) + 1) {
                        //成功加入购物车
                        if(isAddToCar) {
                            showAnimate(mX, mY, entity);
                            isAddToCar=false;
                            CommualCarData.getInstall().addWMData(entity, entity.getCoil_id());
                            boolean isAdd = CommualCarData.getInstall().addDataNotContaintwo(entity);
                            // The car refresh and toast run 1000 ms later, on the looper of the
                            // calling thread, while the fly-in animation plays.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdd) {
                                        if(shopCarAdapter!=null)shopCarAdapter.refreshData();
                                        if (CommualCarData.getInstall().getNum() <= 0) {
                                            shopping_shu_text.setVisibility(View.GONE);
                                        } else {
                                            shopping_shu_text.setVisibility(View.VISIBLE);
                                            if (shopping_shu_text != null)
                                                shopping_shu_text.setText("" + getCarNum());
                                        }
                                        TcnUtilityUI.getToast(m_MainActivity, carHint5);
                                        calculateDiscount();
                                    } else {
                                        Log.d("print", "添加失败");
                                    }
                                }
                            }, 1 * 1000);
                        } else {
                            CommualCarData.getInstall().addWMData(entity, entity.getCoil_id());
                            if (CommualCarData.getInstall().addDataNotContaintwo(entity)) {
                                if(shopCarAdapter!=null)shopCarAdapter.refreshData();
                                if (CommualCarData.getInstall().getNum() <= 0) {
                                    shopping_shu_text.setVisibility(View.GONE);
                                } else {
                                    shopping_shu_text.setVisibility(View.VISIBLE);
                                    if (shopping_shu_text != null)
                                        shopping_shu_text.setText("" + getCarNum());
                                }
                                TcnUtilityUI.getToast(m_MainActivity, carHint5);
                                calculateDiscount();
                            } else {
                                Log.d("print", "添加失败");
                            }
                        }
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, carHint4);
                        isAddToCar=false;
                    }
                } else {
                    TcnUtilityUI.getToast(m_MainActivity, carHint3);
                    isAddToCar=false;
                }
            } else {
                TcnUtilityUI.getToast(m_MainActivity, carHint6 + shopping_car_num);
                isAddToCar=false;
            }
        }
    }
    /**
     * 商品计算活动折扣
     */
    private void calculateDiscount(){
        // Parses every car item's discount JSON on a worker thread, so nothing here may touch
        // views directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GoodsCarBean> list = CommualCarData.getInstall().getListShop();
                DiscountExtraData disExtraData = null;
                String zkValue = "";
                int num = 0;
                int count =0;
                boolean isHave = false;
                for (GoodsCarBean goodsCarBean:list){
                    Coil_info coilInfo = goodsCarBean.getCoil_info();
                    if(!TextUtils.isEmpty(coilInfo.getOtherParam2())){
                        disExtraData = new Gson().fromJson(coilInfo.getOtherParam2(), DiscountExtraData.class);
                        if(disExtraData.getType() == 1){
                            // Only type 1 items are counted. Each one is compared with the first
                            // value found; on a mismatch count, num and isHave are cleared but
                            // zkValue keeps that first value, so later items are still compared
                            // against it.
                            if(!TextUtils.isEmpty(zkValue)){
                                if(zkValue.equals(disExtraData.getNumValue())){
                                    count =count+1;
                                }else{
                                    // 活动不一致时，从后面的商品重新统计
                                    num = 0;
                                    count = 0;
                                    isHave = false;
                                    continue;
                                }
                            }else{
                                count=count+ 1;
                                num = disExtraData.getNum();
                                zkValue = disExtraData.getNumValue();
                            }
                            isHave =true;
                        }
                    }
                }
                // The result reaches the UI only through the handler: what 5 means no type 1 item
                // is in the car, 3 and 4 carry a ManJianBean.
                if(!isHave){
                    handler.sendEmptyMessage(5);
                }else{
                    ManJianBean manJianBean = new ManJianBean();
                    manJianBean.setCount(count);
                    manJianBean.setZkNum(num);
                    Message message = new Message();
                    message.obj = manJianBean;
                    if(handler != null){
                        // disExtraData here is whichever item was parsed last in the loop, not
                        // necessarily the one that set zkValue.
                        if(disExtraData.getDiscountMethod() == 1){
                            manJianBean.setZkValue(zkValue);
                            message.what = 3;
                        }else{
                            message.what = 4;
                            // For the non-1 discount method the value is scaled by 0.1 before it
                            // is sent, so a value of "8" is posted as 0.8, while method 1 posts
                            // the raw value with what 3.
                            BigDecimal discountNumber =new BigDecimal("0.1").multiply(new BigDecimal(zkValue));
                            manJianBean.setZkValue(discountNumber.toString());
                        }
                        handler.sendMessage(message);
                    }
                }

            }
        }).start();
    }

    /**
     * 判断商品能否加入购物车：购物车不足5种商品，或已满5种且已有该商品
     */
    private boolean isFadd(Coil_info entity){
        boolean isBoolean = true;
        // Five kinds is the cap: with more than four kinds an item is accepted only if the car
        // holds exactly five and one of them has the same ID; with six or more kinds it is always
        // refused.
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            isBoolean = false;
            if(CommualCarData.getInstall().getListShop().size() == 5){
                for(int i = 0; i < 5; i++){
                    GoodsCarBean goodsCarBean = CommualCarData.getInstall().getListShop().get(i);
                    if(goodsCarBean.getCoil_info().getID() == entity.getID()){
                        isBoolean =true;
                    }
                }
            }
        }
        return isBoolean;
    }
    private void refreshDataUI(){
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // A negative count means the slot list is not ready, so no refresh is done.
                if (m_listData_count < 0) {
                    return;
                }
                // The list is filled on a worker thread and read on the UI thread; it is shared
                // with the adapter.
                refreshData.clear();
                refreshData.addAll(TcnVendIF.getInstance().getAliveCoil());
                m_MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (m_ShimmerTextView != null) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }
                        // With isHintSlot on, an empty list hides the slot view and shows the
                        // sold-out view instead.
                        if (isHintSlot) {
                            boolean aliveCoil = refreshData.size() > 0;
                            if (aliveCoil) {
                                if (ysRecyclerView != null&&ysRecyclerView.getVisibility() == View.GONE) {
                                    ysRecyclerView.setVisibility(View.VISIBLE);
                                }
                                displaySoldView(false);
                            }else{
                                if (ysRecyclerView != null&&ysRecyclerView.getVisibility() == View.VISIBLE) {
                                    ysRecyclerView.setVisibility(View.GONE);
                                }
                                displaySoldView(true);
                            }
                        }
                        shopAdapter.refreshData(refreshData);
                        if (ysRecyclerView != null) {
                            ysRecyclerView.update();
                            // Re-enables auto paging and restarts its idle timer from now.
                            ysRecyclerView.isNeedAutoTurnPage=true;
                            ysRecyclerView.lastTime = System.currentTimeMillis();
                        }

                        // Cleared last, after the adapter has the new data.
                        isRefresh=false;
                    }
                });
            }
        };
        new Thread(run).start();

    }
}
