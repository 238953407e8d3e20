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
import com.google.gson.Gson;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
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

public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {
    private static final String TAG = "ShopStandFenYeWmCarCodeUIType";

    private static ShopStandFenYeWmCarCodeUIType m_Instance = null;

    private AgeRemindDialog ageRemindDialog;
    private AutoPollRecyclerView m_RecyclerView;
    private TextSwitcher m_TextSwitcher;
    private ShopFenYeWmCodeAdapter shopAdapter;
    private TextView version_content;
    private LinearLayout viewGroup;

    private boolean isEnterCarPay = false;
    private RecyclerView shopCarView;
    private TextView shopping_shu_text;
    private RecyclerView searchRecyclerView;
    private ShopCarWmAdapter shopCarAdapter;

    private RelativeLayout goods_frame_layout;
    private LinearLayout balace_wm_layout;

    private ShippingCarDialog mShippingCarDialog;
    public ShippingBigCarDialog shippingBigCarDialog;
    private DialogResultCarWm mDialogResultCarWm;

    private ImageView title_bar_temperature_image;
    private TextView goods_type_null;
    private TabLayout tabLayout;// Tab 控件
    private List<String> tabList;// Tab集合
    private String tabFlag = "";
    private String tabAll = "";
    List<UIGoodsInfo> infos = new ArrayList();
    List<UIGoodsInfo> refreshData = new ArrayList<>();
    List<Coil_info> coil_infos = new ArrayList<>();

    private int totalNum = 0;// Quantity purchased by user
    private int failAndSuccess = 0;// Processed (success and fail) data
    private int successTotal = 0;// successful number of commodities
    private List<Integer> successList = new ArrayList<>(); // Success
    private List<FailStatus> failList = new ArrayList<>(); // Failed

    private boolean isNayaxPay = false;

    private TextView tv_manjian_tips;
    private Boolean isOnlyOne = false;

    private boolean isAddCars;

    private int selectNo;
    private GoodsCarBean mGoodsCarBean = null;
    private Timer timer;

    public boolean isLoading = false;

    public int[] location;
    public int ivKeyboardHeight = 0;
    private VendListener m_vendListener = new VendListener();
    private int shopping_car_num = 0;

    int whenSlotNo = 0;
    int maxSlotNo = 0;
    int findNum = 0;
    private ImageView title_bar_signal;

    private int mX;
    private int mY = 0;

    Gson gson = new Gson();
    UIGoodsInfo selectInfo;

    public boolean isQuery = false;
    public int queryNumber = 0;
    private Coil_info mCoil_info = null;
    boolean isRefresh = false;
    boolean isNeedHide = false;
    int postion = 0;
    private int curSlotId = 0;

    /**
     * The handler binds to the looper of the thread that first builds this instance, and all
     * messages run there. Building it on a thread without a looper throws here.
     */
    public Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 111 cancels the current card transaction.
            if (msg.what == 111) {// Discontinue transaction
                NaYaCardControl.getInstance().Cancel();
            } else if (msg.what == 2) {
                // 2 carries two int arguments plus a Boolean. A message with a null obj is
                // dropped; any other obj type fails the cast.
                if (msg.obj != null) {
                    Boolean aBoolean = (Boolean) msg.obj;

                    refreshDataUIItem(msg.arg1, msg.arg2, aBoolean);
                }
            } else if (msg.what == 3) {
                // The bean is changed in place, so sending the same bean twice adds the unit
                // twice.
                ManJianBean bean = (ManJianBean) msg.obj;
                // Append or prepend the currency unit to the discount value
                if (isUnit) {
                    bean.setZkValue(bean.getZkValue() + mUnit);
                } else {
                    bean.setZkValue(mUnit + bean.getZkValue());
                }
                // The reached tip needs a nonzero count. For example, with zkNum 3, count 3 shows
                // tips4 and count 2 shows tips3. With zkNum 0 and an empty cart, tips3 is still
                // shown.
                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    setMjViewTips(bean, manjianTips4);
                } else {
                    setMjViewTips(bean, manjianTips3);
                }
            } else if (msg.what == 4) {
                ManJianBean bean = (ManJianBean) msg.obj;
                // 4 makes the tip view visible before filling it, and 5 hides it again.
                if (tv_manjian_tips != null && tv_manjian_tips.getVisibility() == View.GONE) {
                    tv_manjian_tips.setVisibility(View.VISIBLE);
                }
                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    setMjViewTips(bean, manjianTips2);
                } else {
                    setMjViewTips(bean, manjianTips1);
                }
            } else if (msg.what == 5) {
                if (tv_manjian_tips != null) {
                    tv_manjian_tips.setVisibility(View.GONE);
                }
            } else if (msg.what == 809 && !isRefresh) {
                isRefresh = true;
                refreshDataUI();
            }
        }
    };

    /**
     * The lazy singleton is synchronized, so concurrent first calls still create only one
     * instance. That first call also fixes the handler's thread.
     */
    public static synchronized ShopStandFenYeWmCarCodeUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandFenYeWmCarCodeUIType();
        }
        return m_Instance;
    }


    @Override
    public void onCreate(MainAct mainAct) {
        super.onCreate(mainAct);
        initCreatView(mainAct);
    }

}
