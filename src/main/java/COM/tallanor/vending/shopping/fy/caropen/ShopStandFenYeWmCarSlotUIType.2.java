package com.tallanor.vending.shopping.fy.caropen;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.util.HorizontalPageLayoutManager;
import com.tallanor.vending.view.AutoPollRecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Vending main screen with a shopping cart over the slot grid. It receives search-result taps
 * through SearchAdapter.SearchClickItem and slot-item taps through
 * ShopFenYeSlotAdapter.RecyclerViewItem.
 */
public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm implements SearchAdapter.SearchClickItem,
        ShopFenYeSlotAdapter.RecyclerViewItem {

    // 货道列表集合
    List<Coil_info> coil_infos = new ArrayList<>();

    private TabLayout tabLayout;
    private RecyclerView shopCarView;
    private ShopCarWmAdapter shopCarAdapter;
    private TextView shopping_shu_text;

    private RecyclerView searchRecyclerView;
    private LinearLayout balace_wm_layout;
    private ImageView title_bar_temperature_image;

    /** 货道总布局 */
    private RelativeLayout goods_frame_layout;
    /** 没有商品的提示 */
    private TextView goods_type_null;
    private AutoPollRecyclerView m_RecyclerView;
    private TextSwitcher m_TextSwitcher;
    private boolean isAddToCar;
    /**
     * While true, the checkout button is refused with a toast, so one cart cannot start a second
     * payment.
     */
    private boolean isEnterCarPay = false;

    private TextView tv_manjian_tips; //满减文案

    private LinearLayout viewGroup;
    private TextView version_content;

    /****************************************************/

    void initCreatView(MainAct mainAct) {
        isFirst = true;
        mainAct.setContentView(R.layout.app_stand_wm_car_slot_ui_type);
        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);

        TcnVendIF.getInstance().hideSystemBar();

        prepareAdView = mainAct.findViewById(R.id.vPrepareAd);
        if (prepareAdView != null) {
            prepareAdView.setBackgroundResource(R.drawable.img_ad_top);
            UICommon.getInstance().setvPrepareView(prepareAdView);
        }

        m_surface_advert_video = mainAct.findViewById(R.id.advert_video);
        if (m_surface_advert_video != null) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }

        item_relat_layout = mainAct.findViewById(R.id.item_relat_layout);

        m_surface_advert_image = mainAct.findViewById(R.id.advert_image);
        if (m_surface_advert_image != null) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = mainAct.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = mainAct.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        sold_out_layout = mainAct.findViewById(R.id.sold_out_layout);
        iv_sold_out = mainAct.findViewById(R.id.iv_sold_out);
        tv_tips_01 = mainAct.findViewById(R.id.tv_tips_01);
        tv_tips_02 = mainAct.findViewById(R.id.tv_tips_02);

        // 购物车商品列表布局
        shopCarView = mainAct.findViewById(R.id.shopCarView);
        showCode = mainAct.findViewById(R.id.showCode);
        cleanCar = mainAct.findViewById(R.id.cleanCar);
        shopping_shu_text = mainAct.findViewById(R.id.shopping_shu_text);
        m_RecyclerView = mainAct.findViewById(R.id.goods_frame);
        main_advert_layout = mainAct.findViewById(R.id.main_advert_layout);
        main_advert_right = mainAct.findViewById(R.id.main_advert_right);
        ll_compat = mainAct.findViewById(R.id.ll_compat);
        ll_compat_bottom = mainAct.findViewById(R.id.ll_compat_bottom);
        iv_flow_error = mainAct.findViewById(R.id.iv_flow_error);
        iv_machine_error = mainAct.findViewById(R.id.iv_machine_error);

        startFlick(iv_machine_error);
        if (iv_machine_error != null) {
            iv_machine_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showErrorDialog(1, 5, m_MainActivity);
                }
            });
        }
        // Full-screen mode hides the tip bars and advert areas. The advert-tips block further down
        // runs later and sets ll_compat and ll_compat_bottom again, so its choice is the one that
        // stays.
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            if (ll_compat_bottom != null) ll_compat_bottom.setVisibility(View.VISIBLE);
            if (ll_compat != null) ll_compat.setVisibility(View.VISIBLE);

            if (main_advert_layout != null) main_advert_layout.setVisibility(View.VISIBLE);
        } else {
            if (ll_compat_bottom != null) ll_compat_bottom.setVisibility(View.GONE);
            if (ll_compat != null) ll_compat.setVisibility(View.GONE);
            if (main_advert_layout != null) main_advert_layout.setVisibility(View.GONE);
            if (main_advert_right != null) main_advert_right.setVisibility(View.GONE);
        }
        if (sold_out_layout != null) {
            sold_out_layout.setVisibility(View.GONE);
        }
        shopCarAdapter = new ShopCarWmAdapter(m_MainActivity);
        HorizontalPageLayoutManager shopLayoutManager = new HorizontalPageLayoutManager(1,3);
        shopCarView.setLayoutManager(shopLayoutManager);
        shopCarView.setAdapter(shopCarAdapter);

        // The plus button checks the cart-wide item count first and the slot stock second. Nothing
        // changes unless both pass. Example: the bean holds 2 and the slot has 2 left, so 3 > 2
        // and the toast shows.
        shopCarAdapter.setAddListener((bean,position) -> {
            int extant_quantity = bean.getCoil_info().getExtant_quantity();
            int num = bean.getNum();
            num = num + 1;
            // billMoney is the total number of items in the cart, not a sum of money.
            int billMoney = CommualCarData.getInstall().getNum();
            billMoney = billMoney + 1;

            // The cart-wide cap takes priority over stock, and this path leaves isAddToCar
            // unchanged.
            if (billMoney > CommualCarData.GooDSMAx) {
                TcnUtilityUI.getToast(m_MainActivity, balance_hint_text6);
                return;
            }
            // 库存不足
            if (extant_quantity < num) {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
                isAddToCar = false;
                return;
            }
            // The cart total and the bean count are only written once both limits are met, so they
            // rise together.
            CommualCarData.getInstall().setNum(billMoney);
            bean.setNum(num);
            shopping_shu_text.setVisibility(View.VISIBLE);
            shopping_shu_text.setText(getCarNum() + "");
            shopCarAdapter.notifyDataSetChanged();

        });
        shopCarAdapter.setRemoveListener(new ShopCarWmAdapter.RemoveListener() {

            @Override
            public void removeClickListener(GoodsCarBean bean, int position) {

                // The badge shows the current cart count and is hidden at zero. The discount is
                // recalculated on every removal.
                if (getCarNum() > 0) {
                    shopping_shu_text.setVisibility(View.VISIBLE);
                    shopping_shu_text.setText(getCarNum() + "");
                } else {
                    shopping_shu_text.setVisibility(View.GONE);
                }

                calculateDiscount();
                shopCarAdapter.notifyDataSetChanged();
            }
        });
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty cart, repeated tap, payment already in progress.
                // An empty cart always gets its own message, even on a fast second tap.
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnUtilityUI.getToast(m_MainActivity, balance_hint_text8);
                    return;
                }
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint47);
                    return;
                }
                if (isEnterCarPay) {
                    TcnUtilityUI.getToast(m_MainActivity, "正在支付中");
                    return;
                }
                // coil_infos is rebuilt on every checkout so repeated taps do not add duplicate
                // entries.
                coil_infos.clear();
                List<Integer> listShopSlotNos = CommualCarData.getInstall().getListShopSlotNosList();
                // The cart takes the highest age requirement among its slots. Example: slots
                // requiring 0, 18 and 21 give 21.
                int verifyAge = 0;
                for (Integer integer : listShopSlotNos) {
                    Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(integer);
                    coil_infos.add(coilInfo);
                    if (coilInfo.getVerifyAge() > verifyAge) {
                        verifyAge = coilInfo.getVerifyAge();
                    }
                }
                // The age prompt appears only when some slot needs an age and the "ageReMind"
                // setting is on. Otherwise the slots go straight to selection. If the slot list is
                // empty, verifyAge stays 0 and selectSlot runs.
                if (verifyAge > 0
                        && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                    //购买商品的整机是否满足年龄输入
                    showAgeRemind(listShopSlotNos, verifyAge);
                } else {
                    selectSlot(listShopSlotNos);
                }

            }
        });

        cleanCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanCars();
            }
        });
        m_main_balance_exe = mainAct.findViewById(R.id.m_main_balance_exe);
        if (!TcnShareUseData.getInstance().isDriveExe()) {
            if (m_main_balance_exe != null) {
                m_main_balance_exe.setVisibility(View.GONE);
            }
        } else {
            if (m_main_balance_exe != null) {
                m_main_balance_exe.setVisibility(View.VISIBLE);
            }
            m_main_balance_exe.setText(balanceHint7 + "\n 0");
        }


        // This second placement pass decides which tip bar is shown when both views exist. The
        // "advertising tips place" setting puts the tips at the bottom when true and at the top
        // when false.
        ll_compat_bottom = mainAct.findViewById(R.id.ll_compat_bottom);
        if (ll_compat != null && ll_compat_bottom != null) {
            if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) {
                ll_compat.setVisibility(View.GONE);
                ll_compat_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
                ll_compat_bottom.setVisibility(View.GONE);
            }
            String text = TcnShareUseData.getInstance().getAdvertText();
            boolean textIsempty = TextUtils.isEmpty(text);

            // The switcher is taken from whichever bar was just made visible. If the advert text
            // is empty, the bar is hidden again but its switcher is still assigned. If either bar
            // view is missing, m_TextSwitcher is not assigned here.
            if (ll_compat.getVisibility() == View.VISIBLE) {
                if (textIsempty) {
                    ll_compat.setVisibility(View.GONE);
                }
                m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher);
            } else if (ll_compat_bottom.getVisibility() == View.VISIBLE) {
                if (textIsempty) {
                    ll_compat_bottom.setVisibility(View.GONE);
                }
                m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher_bottom);
            } else {
                m_TextSwitcher = null;
            }
        }

        vKeyboard = mainAct.findViewById(R.id.vKeyboard);
        ivKeyboard = mainAct.findViewById(R.id.ivKeyboard);
        tvKeyboard = mainAct.findViewById(R.id.tvKeyboard);
        // On board type 3076 the keyboard label is blanked.
        if (tvKeyboard != null && TcnShareUseData.getInstance().getYsBoardType() == 3076) {
            tvKeyboard.setText("");
        }
        if (ivKeyboard != null) {
            initSelfImage(ivKeyboard, "image_keyboard", R.drawable.wm_key);
        }
        m_ButtonKeyboard = mainAct.findViewById(R.id.function_bar_btn_keyboard);
        title_bar_temperature_image = mainAct.findViewById(R.id.title_bar_temperature_image);
        title_bar_temperature = mainAct.findViewById(R.id.title_bar_temperature);
        title_bar_machine_id_title = mainAct.findViewById(R.id.title_bar_machine_id_title);
        m_main_machine_id = mainAct.findViewById(R.id.title_bar_machine_id);
        tvRefund = mainAct.findViewById(R.id.tvRefund);
        if (tvRefund != null) {
            // 不消费就不退币
            if (!TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                tvRefund.setVisibility(View.VISIBLE);
                tvRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundCoin();
                    }
                });
            } else {
                tvRefund.setVisibility(View.GONE);
            }
        }

        m_main_time = mainAct.findViewById(R.id.title_bar_time);

        // A factory is only installed when a switcher was found. Every text view the switcher
        // creates is 20dp, white and centred.
        if (m_TextSwitcher != null) {
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView mTextView = new TextView(mainAct);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    mTextView.setTextColor(Color.WHITE);
                    mTextView.setGravity(Gravity.CENTER);

                    return mTextView;
                }
            });
        }

        //--------------------------------------------------------------------//

        balanceValue = mainAct.findViewById(R.id.balanceValue);
        balance_hint_text = mainAct.findViewById(R.id.balance_hint_text);

        wm_language_btn = mainAct.findViewById(R.id.wm_language_btn);
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fast repeated taps are refused before the panel toggles.
                if (TcnUtilityUI.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                    return;
                }
                // A second tap closes an open panel. If newList already has entries, the panel
                // opens and message 1 is posted to h with a 15000 ms delay. If newList is empty,
                // the language data is loaded instead.
                if (isShowLan) {
                    goneViewSearchLayout();
                } else {
                    if (newList.size() > 0) {
                        visibleSearchLayout();
                        h.sendEmptyMessageDelayed(1, 15000);
                    } else {
                        languageData();
                    }
                }
            }
        });

        balace_wm_layout = mainAct.findViewById(R.id.balace_wm_layout);
        app_balance_text_title = mainAct.findViewById(R.id.wm_balance_hint);
        wm_balance_text = mainAct.findViewById(R.id.wm_balance_text);
        function_bar_btn_phone = mainAct.findViewById(R.id.function_bar_btn_phone);
        function_bar_btn_help = mainAct.findViewById(R.id.function_bar_btn_help);
        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help);
        }

        //--------------------------------------------------------------------//
        tabLayout = mainAct.findViewById(R.id.tab);

        searchViewLayout = mainAct.findViewById(R.id.searchViewLayout);
        searchRecyclerView = mainAct.findViewById(R.id.searchRecyclerView);
        goods_frame_layout = mainAct.findViewById(R.id.goods_frame_layout);
        goods_type_null = mainAct.findViewById(R.id.goods_type_null);

        /* 显示满减文案 */
        tv_manjian_tips = mainAct.findViewById(R.id.tv_manjian_tips);
        ysRecyclerView = mainAct.findViewById(R.id.ys_goods_frame);
        rcv_indicator = mainAct.findViewById(R.id.rcv_indicator);
        il_paging_layout = mainAct.findViewById(R.id.il_paging_layout);
        /* 左翻页按钮 */
        iv_left_turn = mainAct.findViewById(R.id.iv_left_turn);
        /* 右翻页按钮 */
        iv_end_turn = mainAct.findViewById(R.id.iv_end_turn);
        // The page buttons only act when ys_goods_frame is present in the layout.
        if (iv_left_turn != null) {
            iv_left_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ysRecyclerView != null) {
                        ysRecyclerView.previousPage();
                    }
                }
            });
        }
        if (iv_end_turn != null) {
            iv_end_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ysRecyclerView != null) {
                        ysRecyclerView.nextPage();
                    }
                }
            });
        }
        m_ShimmerTextView = mainAct.findViewById(R.id.goods_shimmer_tv_loading);
        // The loading shimmer runs one cycle every 3000 ms.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);


        viewGroup = mainAct.findViewById(R.id.viewGroup);

        version_content = mainAct.findViewById(R.id.version_content);

        //-------------------------------------------------------//
        getViewHeight();

        initTitleBar();

        initData();

        // The search adapter is created after initData and shares searchData with it, so it starts
        // with whatever that call filled in.
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mainAct));
        searchRecyclerView.setAdapter(searchAdapter);

        // The search panel is hidden at the end so every fresh layout starts with it closed,
        // whatever the earlier steps did.
        goneViewSearchLayout();
    }
}
