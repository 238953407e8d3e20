package com.tallanor.vending.shopping.fy.caropen;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogResultCarWm;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ManJianBean;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import com.tallanor.vending.util.GlideUtil;
import com.tallanor.vending.view.AutoPollRecyclerView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {

    private AutoPollRecyclerView m_RecyclerView;
    private ShopFenYeWmCodeAdapter shopAdapter;
    List<UIGoodsInfo> refreshData = new ArrayList<>();
    List<Coil_info> coil_infos = new ArrayList<>();
    private int successTotal = 0;
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();
    private VendListener m_vendListener = new VendListener();
    int postion = 0;
    private DialogResultCarWm mDialogResultCarWm;//统一结果展示
    public ShippingBigCarDialog shippingBigCarDialog;//购物车出货等待View
    private ShippingCarDialog mShippingCarDialog ;//购物车出货等待View

    /**
     * Fires when vending takes too long. It closes whichever shipping dialog is open and shows the
     * result dialog, through handler, only if at least one slot succeeded.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            if (shippingBigCarDialog != null) {
                shippingBigCarDialog.dismiss();
                shippingBigCarDialog = null;
            }
            if (mShippingCarDialog != null) {
                mShippingCarDialog.dismiss();
                mShippingCarDialog = null;
            }
            TcnLog.getInstance().LoggerDebug("zgm", "ShopStandFenYeWmCarCodeUIType", "TimerTask", "出货超时");
            if (successTotal > 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
                        mDialogResultCarWm.show();
                    }
                });
            }
        }
    }

    /**
     * Scans refreshData on a new thread, then applies the view changes on the UI thread. postion
     * is a field written here and read in the posted runnable, so a second call in between can
     * move it.
     */
    private void refreshDataUIItem(int slot, int error, boolean isInventoryReduction) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InfoBean infoBean = null;
                boolean isNeedLocalRefresh = false;//是否需要局部刷新
                for (int i = 0; i < refreshData.size(); i++) {
                    UIGoodsInfo uiGoodsInfo = refreshData.get(i);
                    InfoBean bean = isPresenceAvailableSlot(uiGoodsInfo, slot, error);

                    if (bean != null) {
                        if (bean.isNeedRefresh()) {
                            infoBean = bean;
                            postion = i;
                        }

                        // This is computed for every matching item but only stored when
                        // isInventoryReduction is true.
                        int allNum = uiGoodsInfo.getGoods_stock() - 1;

                        if (isInventoryReduction) {
                            uiGoodsInfo.setGoods_stock(allNum);
                            //判断库存是否为0 并且 当前为隐藏商品库存为0的模式
                            if (allNum <= 0 && isHintSlot) {
                                refreshData.remove(uiGoodsInfo);//移除UI
                            }
                            postion = i;
                            isNeedLocalRefresh = true;//需要局部刷新
                        }
                    }
                }


                TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "postion = " + postion + " isNeedLocalRefresh = " + isNeedLocalRefresh + " slot = " + slot + " infoBean = " + infoBean);
                InfoBean finalInfoBean = infoBean;
                boolean finalIsNeedLocalRefresh = isNeedLocalRefresh;

                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //判断隐藏售罄商品,才显示界面Item
                        if (isHintSlot) {
                            // In hide-sold-out mode an empty list swaps the grid for the sold-out
                            // view, and any remaining item swaps it back.
                            boolean isDisplayRecyclerView = refreshData.size() > 0;
                            RecyclerView mRecyclerView = m_RecyclerView;
                            if (isDisplayRecyclerView) {
                                if (mRecyclerView != null && mRecyclerView.getVisibility() == View.GONE) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                                //隐藏售罄View
                                displaySoldView(false);
                            } else {
                                if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                //显示售罄View
                                displaySoldView(true);
                            }
                        }
                        if (m_ShimmerTextView != null) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }

                        // A matched bean that asks for a refresh takes precedence. It passes its
                        // error as the payload so the adapter rebinds only that item. A stock
                        // change alone falls back to refreshData with "0".
                        if (finalInfoBean != null) {
                            shopAdapter.notifyItemChanged(postion, "" + finalInfoBean.getError());
                        } else if (finalIsNeedLocalRefresh) {
                            shopAdapter.refreshData(refreshData, postion,"0");
                        }
                        if (ysRecyclerView != null ){
                            ysRecyclerView.update();
                        }
                    }
                });

            }
        };
        new Thread(runnable).start();
    }

    /**
     * isAddCars decides whether picking goods adds them to the cart or opens payment for that one
     * slot.
     */
    private void selectGoods(Coil_info coil_info) {
        if (isAddCars) {
            addcars(coil_info);
        } else {
            showDialogPay(coil_info);
        }
    }


    public Handler handler;
    private boolean isAddCars;

    /**
     * Only runs while the activity is alive. Shop model 2 uses the big dialog and never replaces
     * one that is already showing. Other models reuse a showing dialog and only move it to the
     * current slot.
     */
    private void showShippingDialog(Coil_info coil_info) {
        if (m_MainActivity != null && !m_MainActivity.isDestroyed()) {
            //判读货柜类型
            if (TcnShareUseData.getInstance().getShopModel() == 2) {
                if (shippingBigCarDialog == null || !shippingBigCarDialog.isShowing()) {
                    shippingBigCarDialog = new ShippingBigCarDialog(m_MainActivity, coil_info,coil_infos.size());
                    shippingBigCarDialog.show();
                }
            } else {
                if (mShippingCarDialog != null && mShippingCarDialog.isShowing()){
                   mShippingCarDialog.setShipping(coil_info);
                } else {
                    mShippingCarDialog = new ShippingCarDialog(m_MainActivity,coil_infos.size(),coil_infos);
                    mShippingCarDialog.setShipping(coil_info);
                    mShippingCarDialog.show();
                }
            }

        }
    }

    /**
     * Drops pending message 0 on ysRecyclerView, clears the cart and stops vend callbacks, so
     * nothing from this page runs while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ysRecyclerView != null) {
            ysRecyclerView.handler.removeMessages(0);//移除对应的任务
        }
        cleanCars();

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }


    /**
     * Adds up the prices of the slots that vended successfully and returns the total in
     * hundredths, truncated by intValue. For example, successes on slots 3 and 5 priced 1.50 and
     * 2.25 give 3.75, which returns 375. A slot listed twice in successList is counted twice.
     * Returns 0 when either list is null.
     */
    private int getSuccessPrice() {
        if (successList == null || slotOutBeans == null) {
            TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "购物车结算 无有效数据");
            return 0;
        }
        BigDecimal bigDecimal = new BigDecimal("0");
        for (int i = 0; i < successList.size(); i++) {
            TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "购物车结算 成功货道" + String.valueOf(successList.get(i)));
            for (int j = 0; j < slotOutBeans.size(); j++) {
                // Every slotOutBeans entry with a matching slot number is added, so two entries
                // for one slot both count.
                if (successList.get(i) == slotOutBeans.get(j).getSlotNo()) {
                    bigDecimal = bigDecimal.add(new BigDecimal(slotOutBeans.get(j).getPircer()));
                    TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "购物车结算 累加货道" + String.valueOf(successList.get(i)));
                }
            }
        }

        // Scaling happens after summing, and intValue drops any fraction left over. For example,
        // 3.755 becomes 375.
        bigDecimal = bigDecimal.multiply(new BigDecimal(100));
        return bigDecimal.intValue();
    }

    /**
     * A new dialog is only built when none is showing. A stale, hidden instance is discarded
     * first.
     */
    public void getAgeDialogShowCar(Coil_info coil_info) {

        if (mWmAgeProvingDialog == null || !mWmAgeProvingDialog.isShowing()) {
            if (mWmAgeProvingDialog != null) {
                mWmAgeProvingDialog = null;
            }

            if (mWmAgeProvingDialog == null){
                mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity,coil_info.getVerifyAge(), coil_info);

                mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback(){

                    @Override
                    public void onCallback(Boolean isProve, String mTitle) {
                        TcnUtilityUI.getToast(m_MainActivity,mTitle);
                        if (isProve) {
                            //验证成功
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                        } else {
                            //验证失败
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("ageDialogDismiss",false)){
                                //验证不通过时弹窗不关闭
                            } else {
                                if (mWmAgeProvingDialog != null) {
                                    mWmAgeProvingDialog.dismiss();
                                    mWmAgeProvingDialog = null;
                                }
                            }
                        }
                    }

                });
                mWmAgeProvingDialog.show();
            }
        }

    }

    /**
     * The coin starts at half the layout's size and flies toward a fixed target. Screen types 5
     * and 6 use the larger 430 by 700 target, others 340 by 540.
     */
    @Override
    public void showAnimate() {

        //支付成功，余额增加动画
        int balanceWidth = item_relat_layout.getWidth() / 2;
        int balanceHeight = item_relat_layout.getHeight() / 2;

        float cashTranslationX = 340;
        float cashTranslationY = 540;
        int screenType = TcnVendIF.getInstance().getScreenType();
        if (5 == screenType || 6 == screenType) {
            cashTranslationX = 430;
            cashTranslationY = 700;
        } else {
            cashTranslationX = 340;
            cashTranslationY = 540;
        }
        final ImageButton cashImageButton = new ImageButton(m_MainActivity);
        /*這使用Java代碼來添加ImageButton區塊*/
        /*設置ImageButton的圖片*/
        cashImageButton.setBackgroundResource(R.drawable.goods_coin_cash);
        cashImageButton.setX(item_relat_layout.getX() / 2);
        cashImageButton.setY(item_relat_layout.getY() / 2);
        /*將ImageButton添加到RelativeLayout中*/
        item_relat_layout.addView(cashImageButton, 36, 36);
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimationx = new TranslateAnimation(Animation.ABSOLUTE, balanceWidth,
                Animation.ABSOLUTE, cashTranslationX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);

        TranslateAnimation translateAnimationy = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, balanceHeight, Animation.ABSOLUTE, cashTranslationY);

        // Only the vertical part accelerates while the horizontal part stays linear, which curves
        // the path.
        translateAnimationy.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateAnimationy);
        animationSet.addAnimation(translateAnimationx);
        animationSet.setDuration(1000);
        cashImageButton.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                // Removal is posted rather than done inside onAnimationEnd, so the view is not
                // taken out of its parent while its own animation callback is still running.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(cashImageButton);//移除View
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Same flight as the coin, but for the product image, starting from aimx and aimy. Screen
     * types 5 and 6 use a 120 px image aimed at 730 by 1800, others an 80 px image aimed at 540 by
     * 1200.
     */
    public void showAnimate(int aimx, int aimy, Coil_info coil_info) {

        //支付成功，商品动画
        int screenType = TcnVendIF.getInstance().getScreenType();
        float toy = 1200;
        float tox = 540;
        if (5 == screenType || 6 == screenType) {
            tox = 730;
            toy = 1800;
        } else {
            tox = 540;
            toy = 1200;
        }

        final ImageView productImageButton = new ImageView(m_MainActivity);
        GlideUtil.loadImage(coil_info.getImg_url(), productImageButton);
        if (5 == screenType || 6 == screenType) {
            productImageButton.setX(item_relat_layout.getX() / 2 + 100 + 70);
            productImageButton.setY(item_relat_layout.getY() / 2 - 100 - 50);
            /*將ImageButton添加到RelativeLayout中*/
            item_relat_layout.addView(productImageButton, 120, 120);
        } else {
            productImageButton.setX(item_relat_layout.getX() / 2 + 100);
            productImageButton.setY(item_relat_layout.getY() / 2 - 100);
            /*將ImageButton添加到RelativeLayout中*/
            item_relat_layout.addView(productImageButton, 80, 80);
        }
        AnimationSet productAnimationSet = new AnimationSet(false);
        TranslateAnimation productTranslateAnimationx = new TranslateAnimation(Animation.ABSOLUTE, aimx,
                Animation.ABSOLUTE, tox, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        TranslateAnimation productTranslateAnimationy = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, aimy, Animation.ABSOLUTE, toy);
        productTranslateAnimationy.setInterpolator(new AccelerateInterpolator());
        productAnimationSet.addAnimation(productTranslateAnimationy);
        productAnimationSet.addAnimation(productTranslateAnimationx);
        productAnimationSet.setDuration(1000);
        productImageButton.startAnimation(productAnimationSet);
        productAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The balance is refreshed when this animation ends as well as when the coin
                // animation ends.
                setBalance();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(productImageButton);//移除View
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs off the UI thread and reports back through handler. what 5 means no full-reduction item
     * was found, 3 means the general method and 4 means the proportional method.
     */
    private void calculateDiscount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int num = 0;//赠送数量
                int count = 0;//购物车内总量
                String numValue = "";//赠送阀值
                boolean isDiscount = false;
                DiscountExtraData discountExtraData = null;
                for (GoodsCarBean goodsCarBean : CommualCarData.getInstall().getListShop()) {
                    if (!TextUtils.isEmpty(goodsCarBean.getCoil_info().getOtherParam2())) {
                        Gson gson = new Gson();
                        discountExtraData = gson.fromJson(goodsCarBean.getCoil_info().getOtherParam2(), DiscountExtraData.class);
                        if (discountExtraData.getType() == 1) {//满减商品
                            // The first type-1 item fixes numValue and num. Later items only add
                            // to count when their threshold equals that first one.
                            if (!TextUtils.isEmpty(numValue)) {//阀值相同的商品参加满减活动
                                if (numValue.equals(discountExtraData.getNumValue())) {
                                    count = count + 1;
                                } else {
                                    //阀值不同时清空计数,继续遍历
                                    num = 0;
                                    count = 0;
                                    isDiscount = false;
                                    continue;
                                }

                            } else {
                                count = count + 1;
                                num = discountExtraData.getNum();
                                numValue = discountExtraData.getNumValue();
                            }
                            isDiscount = true;

                        }
                    }
                }
                if (!isDiscount) {//无满减活动
                    handler.sendEmptyMessage(5);
                    return;
                }
                //可以赠送的商品数量
                ManJianBean manJianBean = new ManJianBean();
                manJianBean.setCount(count);
                manJianBean.setZkNum(num);
                manJianBean.setZkValue(numValue);
                Message message = new Message();
                message.obj = manJianBean;
                if (handler != null) {
                    //计算方式 1。通用模式,  2。比例模式
                    if (discountExtraData.getDiscountMethod() == 1) {
                        message.what = 3;
                    } else {//比例模式
                        message.what = 4;
                    }
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    private TextView tv_manjian_tips;

    /**
     * tips is a format string that receives the item count first and the threshold value second.
     */
    private void setMjViewTips(ManJianBean manJianBean, String tips) {
        if (tv_manjian_tips != null && tv_manjian_tips.getVisibility() == View.GONE) {
            tv_manjian_tips.setVisibility(View.VISIBLE);
        }
        if (tv_manjian_tips != null) {
            tv_manjian_tips.setText(String.format(tips, manJianBean.getCount(), manJianBean.getZkValue()));
        }

    }

    /**
     * Besides the base dialogs, only the standard shipping dialog blocks here. The big shipping
     * dialog is not checked.
     */
    @Override
    public boolean getDialogShow() {
        boolean show = super.getDialogShow();
        if (show){
            return true;
        }

        //判断购物车出货过程弹窗
        if ((mShippingCarDialog != null && mShippingCarDialog.isShowing())){
            return true;
        }

        return false;
    }
}
