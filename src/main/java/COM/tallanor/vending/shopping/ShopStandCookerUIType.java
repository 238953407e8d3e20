/*
 * Runs a vending shop screen for a cooker layout, with a tabbed goods pager, adverts, a clock and
 * a keyboard button. initCreatView binds the views once and must run before onResume, which reads
 * the activity reference it stores. Each onResume refreshes the title bar and right advert,
 * rebuilds the goods-type tabs only when the stored JSON has changed, registers a default-network
 * callback and subscribes to vend events. onDestroy removes both subscriptions. The keyboard
 * button shows either a verification fragment inside the goods frame or a verification dialog,
 * depending on the screen-size and shopping settings.
 */
package com.tallanor.vending.shopping;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.shopping.wm.adapter.NoodleFragAdapter;
import com.tallanor.vending.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * getInstance lazily creates one shared instance under the class lock, but the public constructor
 * still lets callers build separate instances, each with its own init flag and views.
 */
public class ShopStandCookerUIType extends ShopUIBase {
    private static final String TAG = "ShopStandCookerUIType";
    private static ShopStandCookerUIType m_Instance = null;

    /**
     * Set on the first initCreatView call; any later call on the same instance returns at once, so
     * the layout is inflated and views are bound only once.
     */
    private boolean isInited = false;

    private final TcnVendIF.VendEventListener m_vendListener = new VendListener();
    private final ButtonClickListener m_ClickListener = new ButtonClickListener();

    private TabLayout tbTypes;
    private ViewPager2 vpGoods;
    private RadioGroup rgLanguage;
    private ImageView ivSignal, ivWifi, ivTemp;
    /**
     * The goods-type JSON that was last applied; initTypes compares the stored value with it to
     * skip rebuilding tabs when nothing changed.
     */
    private String typesStr;
    private NoodleFragAdapter adapter;
    private List<FragNoodleList> fragList;
    private TabLayoutMediator mediator;
    /**
     * Non-null only while the callback is registered; onDestroy unregisters it and clears it so a
     * later onResume can register again.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public static synchronized ShopStandCookerUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandCookerUIType();
        }
        return m_Instance;
    }

    public ShopStandCookerUIType() {
        super();
    }

    /**
     * <p>Description: initCreatView</p>
     * <p>Description：初始化组件</p>
     *
     * @param m_MainActivity 主界面
     */
    @Override
    void initCreatView(MainAct m_MainActivity) {
        if (isInited) {
            return;
        }
        isInited = true;
        this.m_MainActivity = m_MainActivity;
        TcnVendIF.getInstance().LoggerDebug(TAG, "initCreateView");

        // The layout must be set first, because every findViewById below looks up ids in this
        // layout.
        m_MainActivity.setContentView(R.layout.app_mainact_cooker_goods);

        TcnVendIF.getInstance().hideSystemBar();

        // bar
        m_main_machine_id = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        m_main_time = m_MainActivity.findViewById(R.id.title_bar_time);

        // 广告
        m_surface_advert_video = m_MainActivity.findViewById(R.id.advert_video);
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);//设定广告视频View

        m_surface_advert_image = m_MainActivity.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);//设定广告图像View

        //闲置背景
        m_surface_standby_video = m_MainActivity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);//设定闲置　视频

        m_surface_standby_image = m_MainActivity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);//设定闲置　静态

        main_advert_right = m_MainActivity.findViewById(R.id.main_advert_right);

        rgLanguage = m_MainActivity.findViewById(R.id.rgLanguage);

        // Checks the first child as the default language; the cast throws if child 0 of the group
        // is not a RadioButton.
        RadioButton rb = (RadioButton) rgLanguage.getChildAt(0);
        rb.setChecked(true);
        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = group.indexOfChild(group.findViewById(checkedId));
            }
        });

        m_ButtonKeyboard = m_MainActivity.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null) {
            // INVISIBLE keeps the button's layout space, and the click listener is still attached.
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                m_ButtonKeyboard.setVisibility(View.INVISIBLE);
            }
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }

        tbTypes = m_MainActivity.findViewById(R.id.tb_cooker_mian);
        vpGoods = m_MainActivity.findViewById(R.id.vp2_cooker_main);
        // Swiping is disabled, so pages change only through the tabs.
        vpGoods.setUserInputEnabled(false);

        ivSignal = m_MainActivity.findViewById(R.id.ivSignal);
        ivWifi = m_MainActivity.findViewById(R.id.ivWifi);
        ivTemp = m_MainActivity.findViewById(R.id.ivTemp);
    }


    public void initTypes(MainAct act) {
        String goodsByCodeType = TcnShareUseData.getInstance().getGoodsByCodeType();
        LogUtils.d("initTypes：" + goodsByCodeType);
        // On the first call the stored value is always applied. A later call with an identical
        // string returns early. If the stored value is null, typesStr stays null, so every call
        // rebuilds.
        if (typesStr == null) {
            typesStr = goodsByCodeType;
        } else {
            if (typesStr.equals(goodsByCodeType)) {
                return;
            }
            typesStr = goodsByCodeType;
        }

        List<GoodsType> goodsTypes = null;
        // An empty or null string gives an empty list. Gson maps the JSON keys "type" and "img"
        // onto GoodsType by field name, so a one-element array yields one entry before "all" is
        // added.
        if (!TextUtils.isEmpty(goodsByCodeType)) {
            goodsTypes = new Gson().fromJson(goodsByCodeType,
                    new TypeToken<List<GoodsType>>() {
                    }.getType());
        } else {
            goodsTypes = new ArrayList<>();
        }
        String all = m_MainActivity.getString(R.string.app_type_all);
        // The localized "all" entry always goes first with an empty type string. For example, one
        // stored type gives two entries: "all" at position 0 and that type at position 1.
        goodsTypes.add(0, new GoodsType(all, ""));
        fragList = getFrags(goodsTypes);
        // fragList always holds at least the "all" fragment, so a fresh adapter replaces the
        // pager's pages on every rebuild that gets this far.
        if (adapter == null && !fragList.isEmpty()) {
            adapter = new NoodleFragAdapter(act.getSupportFragmentManager(), act.getLifecycle(), fragList);
            vpGoods.setAdapter(adapter);
        } else if (adapter != null && !fragList.isEmpty()) {
            adapter = new NoodleFragAdapter(act.getSupportFragmentManager(), act.getLifecycle(), fragList);
            vpGoods.setAdapter(adapter);
        }
        // The old mediator is detached before a new one is built, so the previous tab
        // configuration, which captured the old type list, stops updating tabs.
        if (mediator != null) {
            mediator.detach();
            mediator = null;
        }
        tbTypes.clearOnTabSelectedListeners();

        // A size of 1 means only "all" exists: the tab strip is hidden, no mediator is attached,
        // and the pager shows the single page.
        if (goodsTypes.size() == 1) {
            tbTypes.setVisibility(View.GONE);
        } else {
            tbTypes.setVisibility(View.VISIBLE);
            tbTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView tvName = view.findViewById(R.id.tv_name);
                    view.setBackgroundResource(R.drawable.shape_fcefe6_30top);
                    tvName.setTextColor(m_MainActivity.getResources().getColor(R.color.color_752e04));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Unselected tabs revert to a transparent background and light text, so
                    // exactly one tab looks highlighted.
                    View view = tab.getCustomView();
                    TextView tvName = view.findViewById(R.id.tv_name);
                    view.setBackgroundResource(android.R.color.transparent);
                    tvName.setTextColor(m_MainActivity.getResources().getColor(R.color.color_f7f0ce));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // This copy is needed because goodsTypes is reassigned above and so is not effectively
            // final for lambda capture.
            List<GoodsType> finalGoodsTypes = goodsTypes;
            // With autoRefresh true, tabs are repopulated when the adapter's data changes; with
            // smoothScroll false, a tab click jumps to its page without animation. Position i uses
            // the i-th type, matching the fragment order from getFrags.
            mediator = new TabLayoutMediator(tbTypes, vpGoods, true, false, (tab, position) -> {
                GoodsType item = finalGoodsTypes.get(position);
                tab.setCustomView(R.layout.app_item_noodle_type);
                View view = tab.getCustomView();
                ImageView ivImg = view.findViewById(R.id.iv_img);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(item.type);
                String img = item.img;
                // For the "all" entry the image string is empty.
                GlideUtil.loadImage(img, ivImg);
            });
            mediator.attach();
        }
    }

    /**
     * Builds one fragment per type in list order, so the fragment index equals the tab position.
     * Each fragment receives its type string under the "type" argument, and "all" receives an
     * empty string.
     */
    private List<FragNoodleList> getFrags(List<GoodsType> goodsTypes) {
        List<FragNoodleList> frags = new ArrayList<>();
        for (GoodsType goodsType : goodsTypes) {
            FragNoodleList frag = new FragNoodleList();
            Bundle args = new Bundle();
            args.putString("type", goodsType.type);
            frag.setArguments(args);
            frags.add(frag);
        }
        return frags;
    }

    /**
     * <p>Description: onResume</p>
     * <p>Description：组件显示后做初始化</p>
     */
    @Override
    public void onResume() {
        super.onResume();
        // Title bar and right advert are refreshed before the tabs; initTypes relies on
        // m_MainActivity having been set by initCreatView.
        initTitleBar();
        setBitmapRight();
        initTypes(m_MainActivity);
        registerNetWorkListener();
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    private void registerNetWorkListener() {
        ConnectivityManager conn = (ConnectivityManager) m_MainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default-network callback API requires Android N or later, so older devices get no
        // callback. The null check prevents registering twice across repeated resumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {

                }

                @Override
                public void onLost(@NonNull Network network) {
                    // Network callbacks arrive off the main thread, so the view changes are posted
                    // to the UI thread. onAvailable does nothing, so nothing here makes the icons
                    // visible again.
                    m_MainActivity.runOnUiThread(() -> {
                        ivSignal.setVisibility(View.GONE);
                        ivWifi.setVisibility(View.GONE);
                    });
                }
            };
            conn.registerDefaultNetworkCallback(networkCallback);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The vend listener is removed here, paired with the registration in onResume.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        if (networkCallback != null) {
            ConnectivityManager conn = (ConnectivityManager) m_MainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            conn.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    private void selectKeyboard() {
        if (m_ButtonKeyboard == null) {
            return;
        }

        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    /**
     * When the screen inch setting equals SCREEN_INCH[1] or shopping is hidden, ensures a
     * FragmentVerify is queued to be added to goods_frame. Otherwise the transaction is returned
     * empty. Committing is left to the caller.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();

        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();

        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
                || !TcnShareUseData.getInstance().isShowShopping()) {
            // 判断键盘Fragment是否创建
            if (m_fragmentVerify == null) {
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            } else if (!m_fragmentVerify.isAdded()) {
                // 键盘未添加时，移除键盘，再创建键盘
                fragmentTransaction.remove(m_fragmentVerify);
                // A fragment that exists but is not attached is removed and replaced with a new
                // instance, all within the same transaction.
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            }

        }
        return fragmentTransaction;
    }

    /**
     * <p>Description: setBitmapRight</p>
     * <p>Description：设置右侧广告</p>
     */
    private void setBitmapRight() {
        if (main_advert_right != null) {
            // A bitmap supplied by the vend interface takes priority. If there is none and the
            // locale is not Chinese, the image is cleared and the English background is used; for
            // Chinese, the view is left as it was.
            Bitmap bitmap = TcnVendIF.getInstance().getRightBitmap();
            if (bitmap != null) {
                main_advert_right.setImageBitmap(bitmap);
            } else {
                if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_advert_right.setImageBitmap(null);
                    main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
                }
            }
        }
    }


    public interface onClearListener {
        void onClear();
    }

    /**
     * The field names must match the JSON keys, because Gson fills them by name in initTypes.
     */
    class GoodsType {
        public GoodsType(String type, String img) {
            this.type = type;
            this.img = img;
        }

        String type;
        String img;
    }

    //------------------------------------------
    // 监听事件
    //------------------------------------------
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {

            // 77: 时间更新事件
            if (vendEventInfo.m_iEventID == 77) {
                // Event 77 carries the formatted time in m_lParam4; all other event IDs are
                // ignored by this listener.
                if (m_main_time != null) {
                    m_main_time.setText(vendEventInfo.m_lParam4);
                }
            }

        }
    }

    //------------------------------------------
    // Button View 点击事件
    //------------------------------------------
    private class ButtonClickListener implements View.OnClickListener {
        /**
         * <p>Description：Button View 点击事件</p>
         * <p>Description: onClick</p>
         * @param view 被点击的View
         */
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            try {
                // The transaction is built on every click, so the verify fragment may be added
                // even before the id check.
                FragmentTransaction fragmentTransaction = getFragmentTransaction();

                if (R.id.function_bar_btn_keyboard == id) {
                    // This is the same condition used in getFragmentTransaction, which guarantees
                    // m_fragmentVerify was created before show is called here.
                    if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
                            || !TcnShareUseData.getInstance().isShowShopping()) {
                        // 当前界面：键盘界面
                        fragmentTransaction.show(m_fragmentVerify);
                        fragmentTransaction.commit();

                        //选择中键盘
                        selectKeyboard();
                    } else {
                        // 显示键盘对话框
                        if (m_DialogVerify == null) {
                            // The dialog is created once and reused on later clicks.
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                        }
                        m_DialogVerify.show();
                    }
                }
            } catch (Exception e) {
                // Any exception while showing the keyboard ends the activity, and the error is
                // logged afterwards.
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }
}
