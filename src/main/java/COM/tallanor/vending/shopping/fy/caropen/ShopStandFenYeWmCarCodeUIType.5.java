package com.tallanor.vending.shopping.fy.caropen;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.Ipay88TypeSelectDialog;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.util.SelectGoodsUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {
    private ShopFenYeWmCodeAdapter shopAdapter;
    private int selectNo;
    private GoodsCarBean mGoodsCarBean = null;
    private boolean isAddCars;// 是否加入购物车
    private int mX;
    int maxSlotNo = 0;
    private boolean isNayaxPay = false;
    //本页面刷新出来的数据
    List<UIGoodsInfo> refreshData = new ArrayList<>();
    List<Coil_info> coil_infos = new ArrayList<>();
    private int totalNum = 0;
    private int failAndSuccess = 0;
    private int successTotal = 0;
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();

    private Boolean isOnlyOne = false;
    private void choiceHeat(Coil_info coil_info,boolean isAddCar) {
        // The heat choice is saved per coil as 1 or 0 under "CUSTOMER_SELECT_HEAT" plus the coil
        // id. It is saved before the cart add or selection request runs. Any other board or heat
        // time continues straight on.
        if (TcnShareUseData.getInstance().getYsBoardType()== 3076 &&coil_info.getHeatTime()>0){
            PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(m_MainActivity);
            pizzaTypeSelectDialog.setText(coil_info.getPar_name(),goodsNameHashMap,baseTypeHint64,baseTypeHint65,baseTypeHint66);
            pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
                @Override
                public void clickListener(boolean check) {
                    if (check) {
                        TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT" +coil_info.getCoil_id(),1);
                    }
                    else {
                        TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT" +coil_info.getCoil_id(),0);
                    }
                    if (isAddCar){
                        addcars(coil_info);
                    }else{
                        // The selection uses the selectNo field, not the coil passed in.
                        SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNoJudgeKeyUI2(selectNo, true);
                    }
                }
            });
            pizzaTypeSelectDialog.show();
        }else {
            if (isAddCar){
                addcars(coil_info);
            }
            else{
                SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNoJudgeKeyUI2(selectNo, true);
            }
        }
    }
    @Override
    public void addCarClick(UIGoodsInfo selectInfo, boolean nextShop, int mX, int mY) {
        // The flag and click coordinates are stored before ItemClick so they are already set when
        // it runs.
        isAddCars = true;
        this.mX = mX;
        this.mY = mY;
        //加入购物车
        ItemClick(selectInfo, true);
    }
    Gson gson = new Gson();
    /**
     *@Description 在货道数组中找到该商品上次出货货道的下一个货道，找不到返回-1
     */
    private int getGoodsCodeAndSlotNo(String[] splitSlot, String goodsCode){
        // The map is parsed again from the stored JSON on every call. If there is no stored JSON
        // or no entry for goodsCode, the result is -1.
        HashMap<String, Integer> mShipGoodsMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(),new TypeToken<HashMap<String, Integer>>(){}.getType());
        int slotNo = -1;
        if (mShipGoodsMap != null && mShipGoodsMap.get(goodsCode) != null) {
            int lastSlotNo = mShipGoodsMap.get(goodsCode);
            for (int i = 0; i < splitSlot.length; i++) {
                // There is no wrap-around. If the last slot is the final entry, or is not in the
                // array, the result stays -1. For example, with {"11","12","13"}, a last slot of
                // 12 gives 13 and a last slot of 13 gives -1.
                if (lastSlotNo == Integer.valueOf(splitSlot[i]) && i != splitSlot.length -1){
                    i = i + 1;
                    slotNo = Integer.valueOf(splitSlot[i]);
                    break;
                }
            }
            return slotNo;
        } else {
            return slotNo;
        }
    }

    /**
     * @Description 获取该商品记录的出货货道，没有记录返回-1
     */
    private int getWhenGoodsCodeAndSlotNo(String goodsCode){
        HashMap<String, Integer> mShipGoodsMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(),new TypeToken<HashMap<String, Integer>>(){}.getType());
        int slotNo = -1;
        if (null != mShipGoodsMap && null != mShipGoodsMap.get(goodsCode)) {
            slotNo = mShipGoodsMap.get(goodsCode);
            return slotNo;
        } else {
            return slotNo;
        }
    }

    private boolean checkIsShipNext(int coilId){
        // Gson converts the JSON object keys to Integer through the TypeToken, so lookups use the
        // coil id directly. A missing map or key gives false.
        HashMap<Integer, Boolean> mShipNextMap = gson.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(),new TypeToken<HashMap<Integer, Boolean>>(){}.getType());
        if (mShipNextMap != null && mShipNextMap.get(coilId) != null && mShipNextMap.containsKey(coilId)){
            return mShipNextMap.get(coilId);
        } else {
            return false;
        }
    }

    public boolean isQuery = false;
    public int queryNumber = 0;
    boolean isRefresh = false;
    int findNum = 0;

    /**
     * @Description 递归查找有库存且无故障的货道
     */
    private Coil_info getCoilInfoSlotNo(String[] splitSlot, String goodsCode,int whenSlot) {
        Coil_info coil_info = null;
        Coil_info slotCoilInfo;
        try {
            Log.e("aaaaa : ","whenSlot : " + whenSlot + "  maxSlotNo : " + maxSlotNo);
            // Once queryNumber reaches maxSlotNo, isQuery turns true and disables the third branch
            // below. After a full round, a slot already in the cart can be returned.
            if (queryNumber >= maxSlotNo){//说明所有货道都轮询过一遍
                isQuery = true;
            }else {
                queryNumber = queryNumber + 1;
            }
            // The first time the index reaches maxSlotNo, findNum is set and the search restarts
            // from 0. The second time it returns null, so the search makes at most one
            // wrap-around.
            if (whenSlot >= maxSlotNo) {
                if (findNum != 0){
                    return null;
                }
                whenSlot = 0;
                findNum = 1;
                // 只在后面出现异常时才使用这次从头查找的结果
                coil_info = getCoilInfoSlotNo(splitSlot, goodsCode,0);
            }
            int slotNo = Integer.valueOf(splitSlot[whenSlot]);
            slotCoilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
            // A slot must hold at least one more unit than the cart already takes from it. For
            // example, with stock 2 and 2 already in the cart, 2 < 3, so the search moves to the
            // next slot.
            if (slotCoilInfo.getExtant_quantity()<(CommualCarData.getInstall().findgoodsNum(slotCoilInfo)+1)){//如果货道货物少于购物车数量加一，继续后面货道
                whenSlot++;
                return getCoilInfoSlotNo(splitSlot, goodsCode, whenSlot);
            }else if (slotCoilInfo.getExtant_quantity() <= 0 ||slotCoilInfo.getWork_status()>0){//无库存或货道故障
                whenSlot++;
                return getCoilInfoSlotNo(splitSlot, goodsCode, whenSlot);
            }else if (TcnShareUseData.getInstance().getGoodsCodeShipTypeIndex() != 1 && CommualCarData.getInstall().findgoodsNum(slotCoilInfo) > 0 && splitSlot.length > 1 && !isQuery){ //不是按货道出货，购物车中已有该货道商品，且货道数量大于1，未轮询完时切换到下一个货道继续查找
                whenSlot++;
                return getCoilInfoSlotNo(splitSlot, goodsCode, whenSlot);
            }
            return slotCoilInfo;
        } catch (Exception e) {
        // Any exception, such as a non-numeric entry or an index past the array, returns
        // coil_info. That is non-null only if a wrap-around search ran first and found a slot.
        return coil_info;
        }
    }

    private int mY = 0;
    /**
     * @Description 优先购买单个商品按钮以及购物车支付按钮
     */
    private void showDialogPay(Coil_info coil_info) {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

        // Clearing the old dialog is required, because every branch below builds a new one only
        // when singleGoodPayDialog is null.
        if (singleGoodPayDialog != null) {//表示不是第一次购买，先取消弹窗，再继续进行判断支付
            singleGoodPayDialog.dismiss();
            singleGoodPayDialog = null;
        }

        // Resets the batch counters for a single-item purchase, with one coil in coil_infos. This
        // happens before the YS check below, which can return early with the counters already
        // reset.
        totalNum = 1;
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        coil_infos.clear();
        coil_infos.add(coil_info);

        if (TcnShareUseData.getInstance().isIpay88PayOpen()){
            Ipay88TypeSelectDialog ipay88TypeSelectDialog = new Ipay88TypeSelectDialog(m_MainActivity);
            ipay88TypeSelectDialog.setSelectListener(new Ipay88TypeSelectDialog.SelectClickListener() {
                @Override
                public void clickListener(int payType, boolean onlyCreditCard, String lang) {
                    if (singleGoodPayDialog == null) {
                        //构建单个商品支付窗口
                        singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil_info, TcnShareUseData.getInstance().getPayTime(),payType,onlyCreditCard,lang, goodsNameHashMap);
                        singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {//判断是进行余额支付商品，还是进行其他形式的支付
                            @Override
                            public void setResult(boolean is) {
                                isBalanceShop = is;
                                moneyIncome = is;
                            }
                        });
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                        singleGoodPayDialog.setOnShowListener(m_ShowListener);
                        singleGoodPayDialog.setAddCarListener(v -> addcars(coil_info));
                        singleGoodPayDialog.show();
                        isCarToPay = true;
                    }
                }
            });
            ipay88TypeSelectDialog.show();

        }else {
            if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {//ys365支付,控制柜
                // YS payment needs a non-empty pay total and an active paying state. Otherwise
                // only a toast is shown and no pay dialog opens.
                if (YsPayUtils.getInstall().getPayTotalInfo().isEmpty() || !YsPayUtils.getInstall().isPaying()) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint63);
                    return;
                }
                m_DialogPay = new DialogYsPay(m_MainActivity);//ys365支付页面
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
                isCarToPay = true;
            } else {//其他支付
                if (singleGoodPayDialog == null) {
                    //构建单个商品支付窗口
                    singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil_info, TcnShareUseData.getInstance().getPayTime(),-1,false,new DialogWmNewPay.BalanceListener() {
                        @Override
                        public void setResult(boolean is) {
                            isBalanceShop = is;
                        }
                    }, goodsNameHashMap);
                    singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {//判断是进行余额支付商品，还是进行其他形式的支付
                        @Override
                        public void setResult(boolean is) {
                            isBalanceShop = is;
                            moneyIncome = is;
                        }
                    });
                    singleGoodPayDialog.setOnShowListener(m_ShowListener);
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",false)) {
                        TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "","isSettlement111  "+isSettlement);
                        // For card settlement, the cart bean is built with quantity 1 at the
                        // coil's final price before the price is sent to the card reader.
                        if (isSettlement) {
                            singleGoodPayDialog.setSettlePriceIListener(new DialogWmNewPay.SettlePriceI() {
                                @Override
                                public void totalPrice(int selectNo,  BigDecimal price) {
                                    totalPrice = price;
                                    isOnlyOne = true;
                                    mGoodsCarBean = new GoodsCarBean();
                                    mGoodsCarBean.setCoil_info(coil_info);
                                    mGoodsCarBean.setNum(1);
                                    mGoodsCarBean.setSignPrice(coil_info.getFinalPrice());
                                    mGoodsCarBean.setSno(coil_info.getCoil_id());
                                    NaYaCardControl.getInstance().sendCardPrice(selectNo,baseTypeHint53,baseTypeHint54);
                                }
                            });
                            singleGoodPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dismissDialogInterface();
                                    isOnlyOne = false;
                                    // On dismiss, the card transaction is cancelled unless
                                    // isNayaxPay is set.
                                    if (!isNayaxPay) {
                                        NaYaCardControl.getInstance().Cancel();
                                    }
                                }
                            });
                        }else{
                            singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                        }
                    }else {
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                    }


                    singleGoodPayDialog.setAddCarListener(new DialogWmNewPay.OnDialogAddCarListener() {
                        @Override
                        public void onAddCarClicked(View view) {
                            addcars(coil_info);
                        }
                    });
                    singleGoodPayDialog.show();
                    isCarToPay = true;
                }
            }
        }
    }

    /**
     *@Description 刷新UI，转换ui数据，删除没有库存的数据再去转化
     */
    private void refreshDataUI(){
        // The goods list is built on a worker thread, and only the view update is posted to the UI
        // thread.
        Runnable refreshDataUIRun = new Runnable() {
            @Override
            public void run() {//如果已经添加货道，重新刷新一次UI，去除没货的数据
                // With no data, nothing is rebuilt and isRefresh stays unchanged. It is only
                // cleared inside the UI update.
                if (m_listData_count > 0) {//大于0，表示有数据，需要刷新
                    refreshData.clear();
                    int infoLen = TcnVendIF.getInstance().getGoodsCountAll(UICommon.getInstance().getGoodsType());
                    List<Coil_info> couponS;
                    List<Coil_info> coilAlive = TcnVendIF.getInstance().getAliveCoil();
                    couponS = new ArrayList<>();
                    for (Coil_info aliveCoil : coilAlive) {
                        if (aliveCoil != null) {
                            if (aliveCoil.getEnableDiscount() == 1) {//折扣
                                if(!TextUtils.isEmpty(aliveCoil.getFinalPrice()) && !TextUtils.isEmpty(aliveCoil.getOrgPrice())){
                                    BigDecimal finalPrice = new BigDecimal(aliveCoil.getFinalPrice());
                                    BigDecimal orgPrice = new BigDecimal(aliveCoil.getOrgPrice());
                                    // Only a strictly lower final price counts as a coupon. For
                                    // example, 2.50 against 3.00 counts, but equal prices do not.
                                    // compareTo ignores scale, so "3.0" and "3.00" are equal. A
                                    // non-numeric price throws on this worker thread.
                                    if(finalPrice.compareTo(orgPrice) < 0){
                                        couponS.add(aliveCoil);
                                    }
                                }
                            }
                        }
                    }

                    for (int i = 0; i < infoLen; i++) {
                        UIGoodsInfo uiGoodsInfo = TcnVendIF.getInstance().getGoodsInfoAll(i, couponS,showUIType);
                        // When sold-out items are hidden, entries with zero stock are left out of
                        // the list.
                        if (isHintSlot) {//是否隐藏售罄
                            if (uiGoodsInfo.getGoods_stock() > 0) {
                                refreshData.add(uiGoodsInfo);
                            }
                        } else {
                            refreshData.add(uiGoodsInfo);
                        }
                    }

                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (m_ShimmerTextView!=null) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            if (isHintSlot) {//是否隐藏售罄
                                boolean hasStock = refreshData.size() > 0 ? true : false;
                                if (hasStock) {
                                    if (null != ysRecyclerView && ysRecyclerView.getVisibility() == View.GONE) {
                                        ysRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    displaySoldView(false);//有数据
                                } else {
                                    if (null != ysRecyclerView && ysRecyclerView.getVisibility() == View.VISIBLE) {
                                        ysRecyclerView.setVisibility(View.GONE);
                                    }
                                    displaySoldView(true);//空数据
                                }
                            }
                            // The adapter receives refreshData itself, the same list the worker
                            // thread clears and refills.
                            shopAdapter.refreshData(refreshData);

                            if (ysRecyclerView != null) {
                                ysRecyclerView.update();
                                // Records the refresh time and turns automatic page turning back
                                // on.
                                ysRecyclerView.isNeedAutoTurnPage = true;
                                ysRecyclerView.lastTime = System.currentTimeMillis();
                            }
                            isRefresh = false;

                        }
                    });
                }
            }
        };
        new Thread(refreshDataUIRun).start();
    }

}
