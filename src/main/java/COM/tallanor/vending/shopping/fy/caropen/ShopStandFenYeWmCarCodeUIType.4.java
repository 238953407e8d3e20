package com.tallanor.vending.shopping.fy.caropen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Paged goods screen with a shopping cart. Items can go into the cart, limited to 5 distinct
 * goods, or be bought at once through a slot chosen from the goods' slot list.
 */
public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {

    List<UIGoodsInfo> refreshData = new ArrayList<>();
    private boolean isAddCars;
    private int mX;
    private int mY = 0;
    private RelativeLayout goods_frame_layout;
    //列表
    private ShopFenYeWmCodeAdapter shopAdapter;

    private ShippingCarDialog mShippingCarDialog;
    private TextSwitcher m_TextSwitcher;//广告

    private LinearLayout balace_wm_layout;//余额布局

    private TextView shopping_shu_text;//购物车数量
    private int totalNum = 0;
    /**
     * Together with totalNum, this decides whether dismissAllDialog closes the dialogs.
     */
    private int failAndSuccess = 0;//购物车成功售出和失败总数
    private int shopping_car_num = 0;
    private ShopCarWmAdapter shopCarAdapter;//购物车列表
    public ShippingBigCarDialog shippingBigCarDialog;
    UIGoodsInfo selectInfo;
    private int selectNo;
    int whenSlotNo =0;
    int  maxSlotNo =0;
    int findNum = 0;
    public boolean isQuery = false;
    public int queryNumber = 0;// 请求次数

    private void setPlayImage() {
        boolean isAdvert = false;
        // isAdvert is true unless screen protection, full-screen standby and a showing screen
        // advert all hold.
        if ((!TcnShareUseData.getInstance().isShowScreenProtect() || !TcnShareUseData.getInstance().isStandbyImageFullScreen()
                || !UICommon.getInstance().isScreenAdvertShowing())) {
            isAdvert = true;
        }
        // Both advert surfaces must exist, otherwise nothing changes, not even the standby image.
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        // The net effect is that the video surface is hidden and the image surface is visible.
        if (isAdvert) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置余额
     */
    private void setBalance() {
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }
            if (wm_balance_text != null) {
                String str = TcnVendIF.getInstance().getBalance();
                String strTemp = TcnVendIF.getInstance().getTemporaryBsBalance();
                // Balance and temporary balance are summed, and an empty value counts as zero,
                // e.g. "1.50" + "2" gives 3.50. If both are empty, the views keep their previous
                // state. A non-numeric value makes the BigDecimal constructor throw.
                if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(strTemp)) {
                    BigDecimal zero = new BigDecimal("0");
                    BigDecimal a = !TextUtils.isEmpty(str) ? new BigDecimal(str) : zero;
                    BigDecimal zero1 = new BigDecimal("0");
                    BigDecimal b = !TextUtils.isEmpty(strTemp) ? new BigDecimal(strTemp) : zero1;
                    a = a.add(b);
                    str = TcnUtility.getAdjustPrice(TcnVendIF.getInstance().setConversionPrice(a + ""));
                    // The balance layout is shown only for a sum above zero. A zero or negative
                    // sum hides it.
                    if (a.compareTo(BigDecimal.ZERO) > 0) {
                        //显示
                        balace_wm_layout.setVisibility(View.VISIBLE);
                        // Left-language layouts put the hint in front of the amount and hide the
                        // separate title. Other layouts show the title and the bare amount.
                        if (TcnUtility.getLanguageLeft()) {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.GONE);
                                wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(str));
                            }
                        } else {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.VISIBLE);
                                wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(str));
                            }
                        }
                        balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(str));
                    } else {
                        //隐藏
                        balace_wm_layout.setVisibility(View.GONE);
                        balanceValue.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        //更新列表
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    private void backMainMenu() {
        setBalance();
        setCanGiveBalance();

        // The pay dialog stays open once shipping has succeeded.
        if (m_DialogPay !=null && !UICommon.getInstance().isShipSuccessed()) {
            m_DialogPay.dismiss();
        }
        if (m_OutDialog != null) {
            m_OutDialog.dismiss();
        }
        if (m_LoadingDialog != null) {
            m_LoadingDialog.dismiss();
        }
        if (m_shopSuccessDialog != null) {
            m_shopSuccessDialog.dismiss();
        }
    }

    //广告语言
    private void switchText(int mShowAdStatus) {
        int tmp = 0;
        int a = 0;
        if (m_TextSwitcher != null) {
            String textDdvertText = TcnShareUseData.getInstance().getAdvertText();
            String[] texts = null;
            if (!TextUtils.isEmpty(textDdvertText)) {
                textDdvertText = textDdvertText.trim();
                if (textDdvertText.contains("\n")) {
                    texts = textDdvertText.split("\n");
                }
                if (null != texts && texts.length > 0) {
                    tmp = texts.length;
                    // Wraps the line index. With 3 lines, index 2 goes back to 0 and index 0
                    // advances to 1. Only the value sent with the message changes, because the
                    // parameter is local.
                    if (mShowAdStatus >= texts.length - 1) {//判断当前个数
                        mShowAdStatus = 0;
                    } else {
                        mShowAdStatus = mShowAdStatus + 1;
                    }
                    m_TextSwitcher.setText(texts[mShowAdStatus]);
                } else {
                    m_TextSwitcher.setText(textDdvertText);
                    mShowAdStatus = 0;
                    tmp = 1;
                }
                a = tmp;
            }
            // Reposts message 706 after 10 s (1000 * 10 ms) with the index and line count. For
            // empty text the count is 0 and the index is passed through unchanged.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, mShowAdStatus, a, -1, 1000 * 10, null);
        }
    }


    @Override
    public void showMediaAd() {
        if (getDialogShow() || isShipping) {
            return;
        }

        // With a standby time of 0, a start within the last 60 s postpones the display by 60000
        // ms. Math.abs makes a clock set backwards also count as recent.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0 && Math.abs(System.currentTimeMillis() - mLastStartime) < 60000) {
            TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
            return;
        }

        super.showMediaAd();

        if (isDialogShowing) {
            return;
        }
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }

        //隐藏背景图
        setStandbyAdvert(true);

        UICommon.getInstance().setScreenAdvertShow(true);
    }

    @Override
    public void hideMediaAd() {
        // With a standby time of 0, only the first call gets through. Later calls return early
        // while isAdInited stays true.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (isAdInited) {
                return;
            }
            isAdInited = true;
        }
        super.hideMediaAd();
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private void hideMediaAdNotRestart() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        //显示背景图
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    //错误提示框
    private void DisplayError(String strText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(baseTypeHint17);
        builder.setMessage(strText);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Pressing OK sends message 206 through AppToComControl.
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        builder.create().show();
    }

    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // Posted to the layout's queue, so the visibility changes run on the UI thread.
        // goods_frame_layout must be non-null when this is called.
        goods_frame_layout.post(new Runnable() {
            @Override
            public void run() {
                boolean isSreenLandStandby = TcnShareUseData.getInstance().isStandbyImageFullScreen();
                // Without full-screen standby, only the standby screen is toggled and the advert
                // surfaces keep their state.
                if (isSreenLandStandby == false) {
                    if (bShow == true) {
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                    }
                    return;
                }

                if (bShow == true) {
                    //隐藏广告图片 停止播放广告
                    TcnVendIF.getInstance().stopPlayAdvert();
                    if (m_surface_advert_video != null) {
                        m_surface_advert_video.setVisibility(View.GONE);
                    }
                    if (m_surface_advert_image != null) {
                        m_surface_advert_image.setVisibility(View.GONE);
                    }
                    showScree();
                } else {
                    TcnVendIF.getInstance().stopPlayStandbyAdvert();
                    hideScree();

                    //显示广告图片
                    if (m_surface_advert_video != null) {
                        m_surface_advert_video.setVisibility(View.VISIBLE);
                    }
                    if (m_surface_advert_image != null) {
                        m_surface_advert_image.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void dismissAllDialog() {
        if (m_MainActivity.isFinishing()) {
            return;
        }

        // Dialogs close only when totalNum and failAndSuccess are both 0. Each one is nulled so a
        // later call does not dismiss it again.
        if (totalNum == failAndSuccess && totalNum == 0) {

            UICommon.getInstance().setShipSuccessed(false);

            if (m_DialogHelp != null) {
                m_DialogHelp.dismiss();
                m_DialogHelp = null;
            }
            if (m_DialogVerify != null) {
                m_DialogVerify.dismiss();
                m_DialogVerify = null;
            }
            if (m_DialogPay != null) {
                m_DialogPay.dismiss();
                m_DialogPay = null;
            }
            if (mShippingCarDialog != null) {
                mShippingCarDialog.dismiss();
                mShippingCarDialog = null;
            }
            if (shippingBigCarDialog != null) {
                shippingBigCarDialog.dismiss();
                shippingBigCarDialog = null;
            }
        }
    }

    @Override
    protected void OnHandShipping(int shippingInfo) {
        // Balance and available-balance hints are refreshed after the base class handles the
        // shipping state.
        super.OnHandShipping(shippingInfo);
        setBalance();
        setCanGiveBalance();

    }


    // 可用余额提示
    private void setCanGiveBalance() {
        if (TcnShareUseData.getInstance().getDisplayBalance()) {//显示余额

            if (TcnShareUseData.getInstance().isBalanceWarning()) {//余额警告
                String str = TcnVendIF.getInstance().getCanGiveBalance();
                // An empty value returns early and leaves the earlier hint text as it was.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                BigDecimal a = new BigDecimal(str);
                str = TcnUtility.getAdjustPrice(a + "");
                // The hint is shown for a zero amount too, because the check is >= 0.
                if (a.compareTo(BigDecimal.ZERO) >= 0) {
                    //显示
                    SpannableStringBuilder style = new SpannableStringBuilder(balanceHint1 + "\n" + TcnVendIF.getInstance().setConversionPrice(str) + balanceHint2);
                    if (balance_hint_text != null) {
                        balance_hint_text.setText(style);
                    }
                    //判断余额警告
                    a.compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning()));
                }
            } else {
                if (balance_hint_text != null) {
                    balance_hint_text.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    public void searchClickItem(YYBean goodsBean) {
        super.searchClickItem(goodsBean);
        setBalance();

        if (shopAdapter != null) {
            // The language flag is set before the adapter reloads goods names.
            isChooseLanguage = true;
            shopAdapter.refreshData(goodsNameHashMap);
        }
    }

    /**
     * 点击 "加入购物车"做相应处理
     *
     * @param info
     */
    public void addcars(Coil_info info) {
        if (TcnVendIF.getInstance().isMachineLocked()) {
            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42);
            showErrorDialog(1, 5, m_MainActivity);
            return;
        }
        if (info.getExtant_quantity() <= 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint1);
            isAddCars = false;
            return;
        }
        if (info.getWork_status() > 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint2);
            isAddCars = false;
            return;
        }

        shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber();
        boolean isAdd = false;
        // Check order is machine lock, stock, work status, total cart limit, distinct-goods limit,
        // then per-goods stock. Every rejection clears isAddCars so the next add is not animated.
        if (CommualCarData.getInstall().getNum() < shopping_car_num) {
            //如果购物车要添加第6种商品
            if (!isFadd(info)) {
                isAddCars = false;
                TcnUtilityUI.getToast(m_MainActivity, carHint3);
            }
            //购物车里面已经有了 再添加 数量>库存
            //库存 小于 (选商品购物车数量+1)
            else if (info.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(info) + 1)) {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
                isAddCars = false;
            } else {
                // When isAddCars is set, the cart data changes at once, but the badge, list and
                // toast refresh only after 1000 ms so they follow the animation that starts at mX,
                // mY.
                if (isAddCars) {
                    //加入购物车动画
                    showAnimate(mX, mY, info);
                    isAddCars = false;
                    CommualCarData.getInstall().addWMData(info, info.getCoil_id());
                    isAdd = CommualCarData.getInstall().addDataNotContaintwo(info);
                    final boolean finalIsAdd = isAdd;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalIsAdd) {

                                if (shopCarAdapter != null) {
                                    shopCarAdapter.refreshData();
                                }
                                if (CommualCarData.getInstall().getNum() <= 0) {
                                    shopping_shu_text.setVisibility(View.GONE);
                                } else {
                                    shopping_shu_text.setVisibility(View.VISIBLE);
                                    if (shopping_shu_text != null) {
                                        shopping_shu_text.setText(getCarNum() + "");
                                    }
                                }
                                //计算购物车里的商品和显示
                                calculateDiscount();
                                TcnUtilityUI.getToast(m_MainActivity, carHint5);
                            }
                        }
                    }, 1000);

                } else {
                    //购物车数量
                    CommualCarData.getInstall().addWMData(info, info.getCoil_id());
                    isAdd = CommualCarData.getInstall().addDataNotContaintwo(info);
                    if (isAdd) {

                        if (shopCarAdapter != null) {
                            shopCarAdapter.refreshData();
                        }
                        if (CommualCarData.getInstall().getNum() <= 0) {
                            shopping_shu_text.setVisibility(View.GONE);
                        } else {
                            shopping_shu_text.setVisibility(View.VISIBLE);
                            if (shopping_shu_text != null) {
                                shopping_shu_text.setText(getCarNum() + "");
                            }
                        }
                        calculateDiscount();
                        TcnUtilityUI.getToast(m_MainActivity, carHint5);
                    }
                }
            }
        } else {
            TcnUtilityUI.getToast(m_MainActivity, carHint6 + shopping_car_num);
            isAddCars = false;
        }
    }

    /**
     * 购物车能否再加入该商品
     *
     * @param info
     * @return
     */
    private boolean isFadd(Coil_info info) {
        boolean isFadd = false;
        // Up to 4 distinct cart entries accept any goods. At exactly 5, only goods whose ID is
        // already in the list pass. Above 5 the result is false, so the cart holds at most 5
        // distinct goods.
        if (CommualCarData.getInstall().getListShop().size() <= 4) {
            isFadd = true;
        } else if (CommualCarData.getInstall().getListShop().size() == 5) {
            for (int i = 0; i < 5; i++) {
                if (((GoodsCarBean) CommualCarData.getInstall().getListShop().get(i)).getCoil_info().getID() == info.getID()) {
                    isFadd = true;
                }
            }
        }
        return isFadd;
    }


    /**
     * "立即购买"
     *
     * @param info
     */
    @Override
    public void ItemClick(UIGoodsInfo info, boolean isPay) {
        // Repeated taps inside the fast-click window are ignored.
        if (TcnUtility.isFastClick()) {
            return;
        }

        // With MDB board type 256, a card present, a non-Chinese locale and isPay false, a second
        // throttle shows the balance hint instead of continuing.
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256 &&
                TcnVendIF.getInstance().isCardExist() && isPay == false && !Locale.getDefault().getLanguage().equals("zh")) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                return;
            }
        }

        if (ysRecyclerView != null) {
            ysRecyclerView.lastTime = System.currentTimeMillis();
        }
        selectInfo=info;
        // The slot map is a "~"-separated list, e.g. "12~13~15" gives maxSlotNo 3. Each piece must
        // parse as an int below, or Integer.parseInt throws.
        String[] shop_slot = info.getGoodsSlotMap().split("~");
        whenSlotNo=0;
        findNum =0;
        maxSlotNo = shop_slot.length;
        int goodsCode = getWhenGoodsCodeAndSlotNo(info.getGoods_id());
        if(checkIsShipNext(goodsCode)){
            goodsCode = getGoodsCodeAndSlotNo(shop_slot,info.getGoods_id());
        }
        ProjectLog.print("ShopStandFenYeWmCarCodeUIType", "获取的货道号 = " + goodsCode + "库存 = " + info.getGoods_stock() + "当前商品所有货道号 =" + info.getGoodsSlotMap() + "  aaaa : " + info.toString());
        // whenSlotNo is set to the position of goodsCode in the slot list. For -1, or a code not
        // in the list, it stays 0.
        if (goodsCode != -1){
            for (int i = 0; i < shop_slot.length; i++) {
                if (Integer.parseInt(shop_slot[i]) == goodsCode){
                    whenSlotNo = i;
                    break;
                }
            }
        }
        // The stored iNextSlotNo overrides the slot index found above. A match on the last slot
        // wraps to index 0, any other match keeps its index. For example, with slots "12~13~15",
        // iNextSlotNo 15 gives 0 and 13 gives 1. No match leaves whenSlotNo as found above.
        int  iNextSlotNo = TcnShareUseData.getInstance().getOtherDataInt("iNextSlotNo", 0);
        for (int i = 0; i < shop_slot.length; i++) {
            if (shop_slot[i].equals(String.valueOf(iNextSlotNo))) {
                if(i==shop_slot.length-1){
                    whenSlotNo = 0;
                }else {
                    whenSlotNo = i;
                }
            }
        }
        //请求次数清0
        queryNumber =0;
        isQuery = false;
        final Coil_info coilInfo = getCoilInfoSlotNo(shop_slot,info.getGoods_id(),whenSlotNo);
        // With no usable slot, message 190 carries the hint and the screen stays put. selectNo and
        // the heat choice are left as before.
        if (coilInfo == null){
            //未找到货道，停留界面，不跳转
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, baseTypeHint69);
            return;
        }
        selectNo = coilInfo.getCoil_id();
        choiceHeat(coilInfo,isPay);


    }


}
