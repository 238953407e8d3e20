package com.tallanor.vending.shopping.fy.caropen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogResultCarWm;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ManJianBean;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import com.tallanor.vending.view.AutoPollRecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm
        implements SearchAdapter.SearchClickItem, ShopFenYeSlotAdapter.RecyclerViewItem {

    private static final String TAG = "ShopStandFenYeWmCarSlotUIType";
    private static ShopStandFenYeWmCarSlotUIType m_Instance = null;
    private AgeRemindDialog ageRemindDialog;
    private LinearLayout balace_wm_layout;
    private boolean forceRefresh;
    private RelativeLayout goods_frame_layout;
    private TextView goods_type_null;
    private boolean isAddToCar;
    public int[] location;
    private DialogResultCarWm mDialogResultCarWm;
    private ShippingCarDialog mShippingCarDialog;
    private int mX;
    private AutoPollRecyclerView m_RecyclerView;
    private TextSwitcher m_TextSwitcher;
    private RecyclerView searchRecyclerView;
    public ShippingBigCarDialog shippingBigCarDialog;
    private ShopFenYeSlotAdapter shopAdapter;
    private ShopCarWmAdapter shopCarAdapter;
    private RecyclerView shopCarView;
    private TextView shopping_shu_text;
    private TabLayout tabLayout;
    private List<String> tabList;
    private Timer timer;
    private ImageView title_bar_signal;
    private ImageView title_bar_temperature_image;
    private TextView tv_manjian_tips;
    private TextView version_content;
    private LinearLayout viewGroup;
    private String tabFlag = "";
    private String tabAll = "";
    List<Coil_info> infos = new ArrayList<>();
    List<Coil_info> refreshData = new ArrayList<>();
    List<Coil_info> coil_infos = new ArrayList<>();
    private int totalNum = 0;
    private int failAndSuccess = 0;
    private int successTotal = 0;
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();
    private Boolean isOnlyOne = false;
    private GoodsCarBean mGoodsCarBean = null;
    private boolean isNayaxPay = false;
    private boolean isEnterCarPay = false;
    public boolean isLoading = false;
    public int ivKeyboardHeight = 0;
    private VendListener m_vendListener = new VendListener();
    private int mY = 0;
    private int shopping_car_num = 0;
    int postion = 0;

    public ShopStandFenYeWmCarSlotUIType() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance. The constructor is still
     * public, so other instances can be created. The first construction must happen on a thread
     * with a Looper, because the handler field requires Looper.myLooper() to be non-null.
     */
    public static synchronized ShopStandFenYeWmCarSlotUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandFenYeWmCarSlotUIType();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct mainActivity) {
        super.onCreate(mainActivity);
        initCreatView(mainActivity);
    }

    // Handles card cancel, single slot refresh, full-reduction tips and config refresh messages
    public Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler messages run on the Looper of the thread that built this instance. Code 111
            // cancels the NaYa card operation.
            if (msg.what == 111) {
                NaYaCardControl.getInstance().Cancel();
            } else if (msg.what == 2) {
                // Only a Boolean obj triggers the slot refresh, and a null obj skips it. arg1 and
                // arg2 are passed through unchanged.
                if (msg.obj != null) {
                    Boolean aBoolean = (Boolean) msg.obj;
                    refreshDataUIItem(msg.arg1, msg.arg2, aBoolean);
                }
            } else if (msg.what == 3) {
                // The bean's zkValue is rewritten in place, so posting the same bean twice adds
                // the unit twice.
                ManJianBean bean = (ManJianBean) msg.obj;
                // A count of zero never counts as reached, even when zkNum is 0.
                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    // When isUnit is set, the unit goes before the value, so "$" and "5" give
                    // "$5"; otherwise they give "5$".
                    if (isUnit) {
                        bean.setZkValue(mUnit + bean.getZkValue());
                    } else {
                        bean.setZkValue(bean.getZkValue() + mUnit);
                    }

                    setMjViewTips(bean, manjianTips4);
                } else {
                    if (isUnit) {
                        bean.setZkValue(mUnit + bean.getZkValue());
                    } else {
                        bean.setZkValue(bean.getZkValue() + mUnit);
                    }
                    setMjViewTips(bean, manjianTips3);
                }
            } else if (msg.what == 4) {
                ManJianBean bean = (ManJianBean) msg.obj;
                if (tv_manjian_tips != null) {
                    // Shows the tip view, which code 5 hides.
                    if (tv_manjian_tips.getVisibility() == View.GONE) {
                        tv_manjian_tips.setVisibility(View.VISIBLE);
                    }
                }

                // Same threshold rule as code 3, but zkValue is shown without a unit.
                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    setMjViewTips(bean, manjianTips2);
                } else {
                    setMjViewTips(bean, manjianTips1);
                }
            } else if (msg.what == 5) {
                if (tv_manjian_tips != null) {
                    tv_manjian_tips.setVisibility(View.GONE);
                }

            } else if (msg.what == 809) {
                // isRefresh is set before refreshing, so further 809 messages are ignored while it
                // stays true.
                if (!isRefresh) {
                    isRefresh =true;
                    refreshDataUI();
                }

            }
        }
    };

    private int curSlotId = 0;
    protected List<String> skinsList = new ArrayList<>();

}
