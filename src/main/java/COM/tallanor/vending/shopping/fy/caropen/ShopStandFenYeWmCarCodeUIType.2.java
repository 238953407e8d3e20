package com.tallanor.vending.shopping.fy.caropen;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
import com.tallanor.vending.util.HorizontalPageLayoutManager;
import com.tallanor.vending.view.AutoPollRecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Shop screen with a paged goods grid, a horizontal shopping cart and a language search panel. It
 * also receives item callbacks from ShopFenYeWmCodeAdapter.
 */
public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {

    private LinearLayout balace_wm_layout;
    private RelativeLayout goods_frame_layout;
    private TextView goods_type_null;
    /**
     * Stays null until the first layout pass measures the keyboard icon. After that it holds the
     * icon's screen x and y.
     */
    public int[] location;
    private AutoPollRecyclerView m_RecyclerView;
    private TextSwitcher m_TextSwitcher;
    private RecyclerView searchRecyclerView;
    private ShopCarWmAdapter shopCarAdapter;
    private RecyclerView shopCarView;
    private TextView shopping_shu_text;
    private TabLayout tabLayout;
    private ImageView title_bar_temperature_image;
    private TextView tv_manjian_tips;
    private TextView version_content;
    private LinearLayout viewGroup;
    private boolean isEnterCarPay = false;

    // 购物车中商品的货道信息
    List<Coil_info> coil_infos = new ArrayList<>();
    /**
     * Becomes true after the keyboard icon has been measured once. Later calls to getViewHeight
     * then reuse the stored values instead of waiting for layout again.
     */
    public boolean isLoading = false;
    /**
     * Stays 0 until the keyboard icon has been laid out.
     */
    public int ivKeyboardHeight = 0;

    /**
     * 界面初始化
     */
    void initCreatView(MainAct mainAct) {

        isFirst = true;
        mainAct.setContentView(R.layout.app_stand_wm_car_slot_ui_type);

        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);
        TcnVendIF.getInstance().hideSystemBar();

        prepareAdView = mainAct.findViewById(R.id.vPrepareAd); // 预广告层
        if (null != prepareAdView) {
            prepareAdView.setBackgroundResource(R.drawable.img_ad_top);
            UICommon.getInstance().setvPrepareView(prepareAdView);
        }
        m_surface_advert_video = mainAct.findViewById(R.id.advert_video); // 广告视频
        if (null != m_surface_advert_video) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }

        item_relat_layout = mainAct.findViewById(R.id.item_relat_layout); // 视频容器布局

        m_surface_advert_image = mainAct.findViewById(R.id.advert_image); // 广告图片
        if (null != m_surface_advert_image) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = mainAct.findViewById(R.id.advert_video_standby); // 待机视频
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = mainAct.findViewById(R.id.advert_image_standby); // 待机图片
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        // 购物车Recycler
        shopCarView = mainAct.findViewById(R.id.shopCarView);
        showCode = mainAct.findViewById(R.id.showCode); // 结算
        cleanCar = mainAct.findViewById(R.id.cleanCar); // 清空购物车
        shopping_shu_text = mainAct.findViewById(R.id.shopping_shu_text); // 已选数量
        sold_out_layout = mainAct.findViewById(R.id.sold_out_layout); // 无货布局
        iv_sold_out = mainAct.findViewById(R.id.iv_sold_out); // 无货动画
        tv_tips_01 = mainAct.findViewById(R.id.tv_tips_01); // 提示语句
        tv_tips_02 = mainAct.findViewById(R.id.tv_tips_02); // 提示语句
        m_RecyclerView = mainAct.findViewById(R.id.goods_frame); // 商品列表

        main_advert_layout = mainAct.findViewById(R.id.main_advert_layout); // 右侧广告布局
        main_advert_right = mainAct.findViewById(R.id.main_advert_right);// 右侧广告

        ll_compat = mainAct.findViewById(R.id.ll_compat); // 广告提示语句上
        ll_compat_bottom = mainAct.findViewById(R.id.ll_compat_bottom); // 广告提示语句下

        iv_flow_error = mainAct.findViewById(R.id.iv_flow_error); // 流程异常
        iv_machine_error = mainAct.findViewById(R.id.iv_machine_error); // 机器故障
        startFlick(iv_machine_error); // 闪烁
        iv_machine_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorDialog(1, 5, m_MainActivity);
            }
        });

        if (!TcnShareUseData.getInstance().isFullScreen()) { // 不是全面屏
            if (null != ll_compat_bottom) {
                ll_compat_bottom.setVisibility(View.VISIBLE);
            }
            if (null != ll_compat) {
                ll_compat.setVisibility(View.VISIBLE);
            }
            if (null != main_advert_layout) {
                main_advert_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != ll_compat_bottom) {
                ll_compat_bottom.setVisibility(View.GONE);
            }
            if (null != ll_compat) {
                ll_compat.setVisibility(View.GONE);
            }
            if (null != main_advert_layout) {
                main_advert_layout.setVisibility(View.GONE);
            }
            if (null != main_advert_right) {
                main_advert_right.setVisibility(View.GONE);
            }
        }

        if (null != sold_out_layout) {
            sold_out_layout.setVisibility(View.GONE); // 无货隐藏
        }

        shopCarAdapter = new ShopCarWmAdapter(m_MainActivity);
        HorizontalPageLayoutManager horizontalPage = new HorizontalPageLayoutManager(1, 3);
        shopCarView.setLayoutManager(horizontalPage);
        shopCarView.setAdapter(shopCarAdapter);

        shopCarAdapter.setAddListener((bean, position) -> {
            // 超过购物车上限或库存不足时不再增加
            int quantity = bean.getCoil_info().getExtant_quantity();
            int curNumber = bean.getNum() + 1;
            int num = CommualCarData.getInstall().getNum() + 1;
            // The cart-wide limit is checked before stock. A full cart therefore shows the limit
            // toast even when the item is also out of stock.
            if (num > CommualCarData.GooDSMAx) {
                TcnUtilityUI.getToast(m_MainActivity, balance_hint_text6);
                return;
            }
            // Per-item stock check. With 2 left in the slot and 2 already in the cart, curNumber
            // is 3 > 2, so the add is refused. Neither counter changes on refusal, so the cart
            // total and the item count stay in step.
            if (quantity < curNumber) {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
            } else {
                CommualCarData.getInstall().setNum(num);
                bean.setNum(curNumber);
                shopping_shu_text.setVisibility(View.VISIBLE);
                // The int is turned into a String on purpose. setText(int) would treat the number
                // as a string resource id.
                shopping_shu_text.setText("" + getCarNum());
                shopCarAdapter.notifyDataSetChanged();
            }
        });
        shopCarAdapter.setRemoveListener(new ShopCarWmAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean goodsCarBean, int position) {
                // The count is read after the adapter's removal. An empty cart hides the badge
                // instead of showing 0.
                if (getCarNum() > 0) {
                    shopping_shu_text.setVisibility(View.VISIBLE);
                    shopping_shu_text.setText("" + getCarNum());

                } else {
                    shopping_shu_text.setVisibility(View.GONE);
                }
                // The discount is recomputed on every removal, so the shown total follows the new
                // contents.
                calculateDiscount();
                shopCarAdapter.notifyDataSetChanged();

            }
        });
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-cart check comes first, so a tap on an empty cart always gets a toast.
                // The fast-click and isEnterCarPay guards after it return silently.
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnUtilityUI.getToast(m_MainActivity, balance_hint_text8);
                    return;
                }
                if (TcnUtility.isFastClick()) {
                    return;
                }

                if (isEnterCarPay) {
                    return;
                }

                // Cleared on every tap, so repeated taps never stack slot info from earlier
                // attempts.
                coil_infos.clear();

                // Keeps the highest age requirement over all cart slots. For slots needing 0, 18
                // and 21 the result is 21.
                int verifyAge = 0;
                List<Integer> slotNosList = CommualCarData.getInstall().getListShopSlotNosList();
                for (Integer integer : slotNosList) {
                    Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(integer);
                    coil_infos.add(coil_info);
                    if (coil_info.getVerifyAge() > verifyAge) {
                        verifyAge = coil_info.getVerifyAge();
                    }
                }

                // verifyAge > 0 需要进行年龄验证
                if (verifyAge > 0) {
                    // The age prompt is shown only when "ageReMind" is enabled. Otherwise checkout
                    // goes straight to selectSlot even if some slot requires an age.
                    if(TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false))
                    {
                        showAgeRemind(slotNosList, verifyAge);
                        return;
                    }
                }

                selectSlot(slotNosList);


            }
        });

        cleanCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCars();
            }
        });

        m_main_balance_exe = mainAct.findViewById(R.id.m_main_balance_exe);
        if (!TcnShareUseData.getInstance().isDriveExe()) {
            if (null != m_main_balance_exe) {
                m_main_balance_exe.setVisibility(View.GONE);
            }
        } else {
            if (null != m_main_balance_exe) {
                m_main_balance_exe.setVisibility(View.VISIBLE);
            }
            m_main_balance_exe.setText(balanceHint7 + "\n 0");
        }

        // This runs after the full-screen branch above, so its choice of tip position replaces the
        // visibility set there. It runs only when both tip layouts exist. If either is missing,
        // m_TextSwitcher is left as it was.
        if (null != ll_compat && null != ll_compat_bottom) {
            if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) { // 广告提示显示在底部
                ll_compat.setVisibility(View.GONE);
                ll_compat_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
                ll_compat_bottom.setVisibility(View.GONE);
            }

            boolean advertText = TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText());
            // The switcher is chosen from the layout that was visible before the empty-text check.
            // It is still assigned even when that layout has just been hidden for having no text.
            if (ll_compat.getVisibility() == View.VISIBLE) {
                if (advertText) {
                    ll_compat.setVisibility(View.GONE);
                }
                m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher);
            } else if (ll_compat_bottom.getVisibility() == View.VISIBLE) {
                if (advertText) {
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
        if (null != tvKeyboard) {
            // Board type 3076 clears the keyboard label text.
            if (TcnShareUseData.getInstance().getYsBoardType() == 3076) {
                tvKeyboard.setText("");
            }

        }
        if (ivKeyboard != null) {
            initSelfImage(ivKeyboard, "image_keyboard", R.drawable.wm_key);
        }

        m_ButtonKeyboard = mainAct.findViewById(R.id.function_bar_btn_keyboard);
        title_bar_temperature_image = mainAct.findViewById(R.id.title_bar_temperature_image); // 温度logo
        title_bar_temperature = mainAct.findViewById(R.id.title_bar_temperature); // 温度
        title_bar_machine_id_title = mainAct.findViewById(R.id.title_bar_machine_id_title); // 机器号标志
        m_main_machine_id = mainAct.findViewById(R.id.title_bar_machine_id); // 机器号

        tvRefund = mainAct.findViewById(R.id.tvRefund);
        if (null != tvRefund) {
            if (!TcnShareUseData.getInstance().isNoConsumptionNoRefund()) { // 无消费不退币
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
        m_main_time = mainAct.findViewById(R.id.title_bar_time); // 日期

        // Only set when a switcher was picked. Each TextView it creates shows 20 dp white text
        // centred.
        if (m_TextSwitcher != null) {
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new TextView(mainAct);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); // 单位 dp
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER);
                    return textView;
                }
            });
        }
        balanceValue = mainAct.findViewById(R.id.balanceValue); // 总余额

        balance_hint_text = mainAct.findViewById(R.id.balance_hint_text); // 余额布局提示
        wm_language_btn = mainAct.findViewById(R.id.wm_language_btn);
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the checkout button, a fast repeat tap here shows a toast instead of
                // being ignored silently.
                if (TcnUtilityUI.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                    return;
                }
                // A second tap while the language panel is open closes it.
                if (isShowLan) {
                    goneViewSearchLayout();
                    return;
                }
                // When language data is already loaded, the panel is shown and message 1 is posted
                // to h after 15 000 ms. With no data yet, languageData() is called instead.
                if (newList.size() > 0) {
                    visibleSearchLayout();
                    h.sendEmptyMessageDelayed(1, 15000L);
                } else {
                    languageData();
                }
            }
        });

        balace_wm_layout = mainAct.findViewById(R.id.balace_wm_layout); // 余额布局


        app_balance_text_title = mainAct.findViewById(R.id.wm_balance_hint); // 余额标题
        wm_balance_text = mainAct.findViewById(R.id.wm_balance_text); // 余额

        function_bar_btn_phone = mainAct.findViewById(R.id.function_bar_btn_phone);
        function_bar_btn_help = mainAct.findViewById(R.id.function_bar_btn_help); // 售后

        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help);
        }

        tabLayout = mainAct.findViewById(R.id.tab);
        searchViewLayout = mainAct.findViewById(R.id.searchViewLayout); // 语言查询界面
        searchRecyclerView = mainAct.findViewById(R.id.searchRecyclerView); // 搜索结果Recycler
        goods_frame_layout = mainAct.findViewById(R.id.goods_frame_layout); // 商品页
        goods_type_null = mainAct.findViewById(R.id.goods_type_null); // 无货提示

        tv_manjian_tips = mainAct.findViewById(R.id.tv_manjian_tips);

        ysRecyclerView = mainAct.findViewById(R.id.ys_goods_frame);

        m_ShimmerTextView = mainAct.findViewById(R.id.goods_shimmer_tv_loading); // 闪烁
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000L); // The duration of the animation

        rcv_indicator = mainAct.findViewById(R.id.rcv_indicator);
        il_paging_layout = mainAct.findViewById(R.id.il_paging_layout); // 底部翻页布局
        iv_left_turn = mainAct.findViewById(R.id.iv_left_turn); // 左翻
        iv_end_turn = mainAct.findViewById(R.id.iv_end_turn); // 右翻

        iv_left_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != ysRecyclerView) {
                    ysRecyclerView.previousPage();
                }
            }
        });

        iv_end_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != ysRecyclerView) {
                    ysRecyclerView.nextPage();
                }
            }
        });

        viewGroup = mainAct.findViewById(R.id.viewGroup);

        version_content = mainAct.findViewById(R.id.version_content);

        // Called before initTitleBar and initData. On the first run the heights are applied later,
        // from the layout callback.
        getViewHeight();

        initTitleBar();
        initData();

        // The search adapter gets this class as its item callback. It is created after initData so
        // it is built with the searchData prepared there.
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mainAct));
        searchRecyclerView.setAdapter(searchAdapter);
        // The search panel starts hidden. It is only shown from the language button.
        goneViewSearchLayout();

    }

    /**
     * 获取键盘图标的屏幕位置和高度后设置视图高度
     */
    private void getViewHeight() {
        // Once measured, the stored location and height are applied at once, without adding
        // another listener.
        if (isLoading) {
            setViewHeight();
            return;
        }
        ivKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it fires only once. Otherwise every later
                // layout pass would measure again and call setViewHeight again.
                ivKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                isLoading = true;
                location = new int[2];
                ivKeyboard.getLocationOnScreen(location);
                ivKeyboardHeight = ivKeyboard.getHeight();
                setViewHeight();
            }
        });

    }
}
