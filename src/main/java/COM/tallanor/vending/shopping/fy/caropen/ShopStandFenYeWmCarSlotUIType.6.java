package com.tallanor.vending.shopping.fy.caropen;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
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

public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm implements SearchAdapter.SearchClickItem, ShopFenYeSlotAdapter.RecyclerViewItem {

    private ShopFenYeSlotAdapter shopAdapter;
    private AutoPollRecyclerView m_RecyclerView;//货道
    private ShippingCarDialog mShippingCarDialog; //出货提示弹窗
    private DialogResultCarWm mDialogResultCarWm; //结果提示弹窗
    private boolean isAddToCar; //是否购物车模式
    public ShippingBigCarDialog shippingBigCarDialog;

    private TextView tv_manjian_tips;//显示哪一档满减
    List<Coil_info> refreshData = new ArrayList<>();

    List<Coil_info> coil_infos = new ArrayList<>();  //购物车集合
    private int successTotal = 0;
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();

    int postion = 0;
    /**
     * hander 消息提示
     */
    public Handler handler;

    /**
     * Works off the UI thread: reads the alive coil list in the background, then posts all view
     * changes back through runOnUiThread.
     */
    private void refreshDataUIItem(final int slot, final int error, final boolean isInventoryReduction) {
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                List<Coil_info> data = TcnVendIF.getInstance().getAliveCoil();
                boolean isNeedLocalRefresh = false; //是否需要刷新整个页面
                boolean isSold = false;  //是否是卖完状态
                // A whole-list refresh is only chosen in hint-slot mode after a stock reduction
                // that changed the number of alive coils, because a single-position update would
                // then point at shifted items.
                if (isHintSlot && isInventoryReduction && data.size() != refreshData.size()) {
                    isNeedLocalRefresh = true;
                }
                for (int i = 0; i < data.size(); i++) {
                    if (slot == data.get(i).getCoil_id()) {
                        // The slot counts as sold out when stock is zero after a reduction, or
                        // when error 80 arrives with zero stock.
                        if ((isInventoryReduction && data.get(i).getExtant_quantity() <= 0) ||
                                (error == 80 && data.get(i).getExtant_quantity() <= 0)) {
                            isSold = true;
                        }
                        // Keeps the last matching index. If the slot is not in the list, postion
                        // keeps its value from an earlier call.
                        postion = i;
                    }
                }
                // refreshData is the list handed to the adapter, so it is refilled in place rather
                // than replaced.
                if (null != refreshData) {
                    refreshData.clear();
                    refreshData.addAll(data);
                }
                TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType", "postion = " + postion
                        + " isNeedLocalRefresh = " + isNeedLocalRefresh + " slot = " + slot + " error = " + error + " isSold = " + isSold);
                // Final copies are needed so the UI-thread Runnable can capture these values.
                boolean finalIsNeedLocalRefresh = isNeedLocalRefresh;
                boolean finalIsSold = isSold;
                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isHintSlot) {
                            boolean isData = data.size() > 0 ? true : false;
                            RecyclerView m_RecyclerView = ShopStandFenYeWmCarSlotUIType.this.m_RecyclerView;
                            if (isData) {
                                if (m_RecyclerView != null && m_RecyclerView.getVisibility() == View.GONE) {
                                    m_RecyclerView.setVisibility(View.VISIBLE);
                                }
                                displaySoldView(false);
                            } else {
                                if (m_RecyclerView != null && m_RecyclerView.getVisibility() == View.VISIBLE) {
                                    m_RecyclerView.setVisibility(View.GONE);
                                }
                                displaySoldView(true);
                            }
                        }
                        if (m_ShimmerTextView != null) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }
                        if (finalIsNeedLocalRefresh) {
                            //需要刷新整个页面
                            shopAdapter.refreshData(refreshData);
                        } else if (finalIsSold) {
                            // A sold-out slot is sent with status "0" instead of the error code.
                            shopAdapter.refreshData(refreshData, postion, "0");
                        } else {
                            shopAdapter.refreshData(refreshData, postion, error + "");
                        }
                        if (ysRecyclerView != null) {
                            ysRecyclerView.update();
                        }
                    }
                });
            }
        };
        Thread thread = new Thread(refreshTask);
        thread.start();
    }

    /**
     * The format string s must take the count first and the zkValue second.
     */
    private void setMjViewTips(ManJianBean jsonList, String s) {
        TextView tv_manjian_tips = ShopStandFenYeWmCarSlotUIType.this.tv_manjian_tips;
        if (tv_manjian_tips != null && tv_manjian_tips.getVisibility() == View.GONE) {
            tv_manjian_tips.setVisibility(View.VISIBLE);
        }
        if (tv_manjian_tips != null)
            tv_manjian_tips.setText(String.format(s, jsonList.getCount(), jsonList.getZkValue()));
    }

    private void showShippingDialog(Coil_info choiceGoods) {
        if (m_MainActivity == null || m_MainActivity.isDestroyed()) {
            return;
        }
        // Shop model 2 uses the big cart dialog and only opens a new one when none is showing.
        // Other models reuse the small dialog and just update its goods.
        if (TcnShareUseData.getInstance().getShopModel() == 2) {
            if (shippingBigCarDialog == null || !shippingBigCarDialog.isShowing()) {
                shippingBigCarDialog = new ShippingBigCarDialog(m_MainActivity, choiceGoods, coil_infos.size());
                shippingBigCarDialog.setOnShowListener(m_ShowListener);
                shippingBigCarDialog.setOnDismissListener(m_DismissListener);
                shippingBigCarDialog.show();
            }
        } else {
            // 友好提示添加的物品
            if (mShippingCarDialog != null) {
                mShippingCarDialog.setShipping(choiceGoods);
            } else {
                // show() is only called on first creation. Later picks only update the dialog
                // through setShipping.
                mShippingCarDialog = new ShippingCarDialog(m_MainActivity, coil_infos.size(), coil_infos);
                mShippingCarDialog.setShipping(choiceGoods);
                mShippingCarDialog.setOnShowListener(m_ShowListener);
                mShippingCarDialog.setOnDismissListener(m_DismissListener);
                mShippingCarDialog.show();
            }
        }
    }

    /**
     * 选择某一个商品时回调
     */
    private void selectGoods(Coil_info coil_info) {
        // In cart mode the pick is added to the cart. Otherwise it goes straight to payment.
        if (isAddToCar) {
            addcars(coil_info);
        } else {
            showDialogPay(coil_info);
        }
    }

    /**
     * 成功购买的商品总价
     * @return
     */
    private int getSuccessPrice() {
        BigDecimal totalPrice;
        if (successList != null && slotOutBeans != null) {
            BigDecimal bigDecimal = new BigDecimal("0");
            for (int i = 0; i < successList.size(); i++) {
                TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "购物车结算 成功货道" + successList.get(i));
                for (int j = 0; j < slotOutBeans.size(); j++) {
                    // Every slotOutBeans entry with the matching slot number is added. A slot
                    // listed twice in successList is therefore charged twice.
                    if (successList.get(i).intValue() == slotOutBeans.get(j).getSlotNo()) {
                        bigDecimal = bigDecimal.add(new BigDecimal(slotOutBeans.get(j).getPircer()));
                        TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "购物车结算 累加货道" + successList.get(i));
                    }
                }
            }
            // Converts to the smallest currency unit. For example, 1.5 + 2.25 = 3.75 becomes 375.
            // intValue drops any fraction left after the multiply.
            totalPrice = bigDecimal.multiply(new BigDecimal(100));
            return (totalPrice.intValue());
        } else {
            TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "购物车结算 无有效数据");
        }
        // Also returned when either list is null.
        return 0;
    }

    /*此方法是用来显示年龄校验弹窗*/
    public void getAgeDialogShowCar(Coil_info coil_info) {
        // Prevents stacking a second age dialog while one is visible.
        if (mWmAgeProvingDialog != null && mWmAgeProvingDialog.isShowing()) {
            return;
        }
        // A hidden leftover instance is discarded so the new dialog gets this coil's age limit.
        if (mWmAgeProvingDialog != null) {
            mWmAgeProvingDialog = null;
        }
        if (mWmAgeProvingDialog == null) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity, coil_info.getVerifyAge(),coil_info);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean vend, String msg) {
                    TcnUtilityUI.getToast(m_MainActivity, msg);
                    // On a failed check the dialog stays open when the "ageDialogDismiss" setting
                    // is true. On success it is always closed.
                    if (vend != true) {
                        if (!TcnShareUseData.getInstance().getOtherDataBoolen("ageDialogDismiss",false)){
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                        }
                    } else {
                        if (mWmAgeProvingDialog != null) {
                            mWmAgeProvingDialog.dismiss();
                            mWmAgeProvingDialog = null;
                        }
                    }
                }
            });
            mWmAgeProvingDialog.show();
        }
    }

    @Override
    public void showAnimate() {
        int left_x_pos = (int) (item_relat_layout.getWidth()/2);
        int left_y_pos = (int) (item_relat_layout.getHeight()/2);

        float right_x_pos = 340;
        float right_y_pos = 540;
        // Screen types 5 and 6 use a larger target point.
        if (5 == TcnVendIF.getInstance().getScreenType() || 6 == TcnVendIF.getInstance().getScreenType()) {
            right_x_pos = 430;
            right_y_pos = 700;
        }

        final ImageButton ib = new ImageButton(m_MainActivity);
        ib.setBackgroundResource(R.drawable.goods_coin_cash);

        ib.setX(item_relat_layout.getX()/2);
        ib.setY(item_relat_layout.getY()/2);

        item_relat_layout.addView(ib,36,36);

        // false lets each child animation keep its own interpolator. Only the Y motion
        // accelerates, so the icon follows a curved path instead of a straight line.
        AnimationSet animationSet = new AnimationSet(false);
        // Type 0 means absolute pixels. X moves from left_x_pos to right_x_pos, and Y is held at 0
        // here.
        TranslateAnimation left_x_translateAnimation =new TranslateAnimation(0, left_x_pos,0, 0 + right_x_pos, 0,0,0,0);
        TranslateAnimation left_y_translateAnimation =new TranslateAnimation(0,0,0,0, 0, left_y_pos,0, 0 +right_y_pos);

        left_y_translateAnimation.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(left_y_translateAnimation);
        animationSet.addAnimation(left_x_translateAnimation);
        // Applies to both children, so X and Y finish together after 1000 ms.
        animationSet.setDuration(1000);
        ib.startAnimation(animationSet);
        // The listener is set after start. This still works because onAnimationEnd fires only
        // after the 1000 ms run.
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                // Removal is posted rather than done inside onAnimationEnd, so the animating view
                // is not removed from its parent while the end callback is still running.
                Handler handler=new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(ib);
                    }
                });
            }
        });
    }

    public void showAnimate(int x_pos, int y_pos, Coil_info coil_info) {

        float right_x_pos = 540;
        float right_y_pos = 1200;

        // Screen types 5 and 6 get a farther target, plus a larger image and start offset below.
        if (5 == TcnVendIF.getInstance().getScreenType() || 6 == TcnVendIF.getInstance().getScreenType()) {
            right_x_pos = 730;
            right_y_pos = 1800;
        }

        final ImageView ib = new ImageView(m_MainActivity);
        GlideUtil.loadImage(coil_info.getImg_url(), ib);

        if (5 == TcnVendIF.getInstance().getScreenType() || 6 == TcnVendIF.getInstance().getScreenType()) {
            ib.setX(item_relat_layout.getX()/2 +170);
            ib.setY(item_relat_layout.getY()/2 -150);
            item_relat_layout.addView(ib,120,120);

        } else {
            ib.setX(item_relat_layout.getX()/2 +100);
            ib.setY(item_relat_layout.getY()/2 -100);
            item_relat_layout.addView(ib,80,80);
        }

        AnimationSet animationSet = new AnimationSet(false);
        // Same curved flight as the coin animation, but it starts from the caller's x_pos and
        // y_pos.
        TranslateAnimation left_x_translateAnimation =new TranslateAnimation(0, x_pos,0, 0 + right_x_pos, 0,0,0,0);
        TranslateAnimation left_y_translateAnimation =new TranslateAnimation(0,0,0,0, 0, y_pos,0, 0 +right_y_pos);
        left_y_translateAnimation.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(left_y_translateAnimation);
        animationSet.addAnimation(left_x_translateAnimation);
        animationSet.setDuration(1000);
        ib.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                Handler handler=new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(ib);
                    }
                });
            }
        });
    }

    @Override
    public boolean getDialogShow() {
        // Also reports the small cart dialog as showing. The big cart dialog is not checked here.
        boolean isShow = super.getDialogShow();
        if (!isShow) {
            if (mShippingCarDialog != null && mShippingCarDialog.isShowing()) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * Runs on the timer's thread when shipping times out. It closes both cart dialogs and drops
     * them, so the next pick creates fresh ones.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            //关闭购物车相关dialog
            if (shippingBigCarDialog != null) {
                shippingBigCarDialog.dismiss();
                shippingBigCarDialog = null;
            }
            if (mShippingCarDialog != null) {
                mShippingCarDialog.dismiss();
                mShippingCarDialog = null;
            }
            TcnLog.getInstance().LoggerDebug("zgm", "ShopStandFenYeWmCarSlotUIType", "TimerTask", "出货超时");
            // The result dialog is only shown if at least one item shipped. It is built through
            // handler, so handler must be set before this task runs.
            if (successTotal > 0) {
                //显示出货结果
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
}
