/*
 * Shows the machine's sellable items as a paged grid with indicator dots, and turns taps on the
 * grid into slot-selection requests to the vending controller. loadData copies items from one of
 * three controller sources into mData and derives pageSize. MyPagerAdapter cuts mData into pages
 * of count items, each page a RecyclerView grid. A Handler advances prePosition every pageTime and
 * keeps the dots in step; touching the pager pauses it until pageTime2 after release. onResume
 * registers the vend listener, loads data and starts the timer, onPause unregisters the listener,
 * and onDetach stops the timer and leaves EventBus.
 */
package com.tallanor.vending.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopping.adapter.ForeignTradeAdapter;
import com.tallanor.vending.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外贸UI
 */
public class FragmentForeignTradeUI extends FragmentBase {
    private final static String TAG = "FragmentForeignTradeUI";
    private final static int pageTime = 7000;//循环页数的时间间隔
    private final static int pageTime2 = 20000;//单击页后，20s无操作恢复循环
    /**
     * The "what" value of every auto-advance message this fragment sends; its number has no other
     * use here.
     */
    private final static int code = 411;

    private MyViewPager pager;//页
    private LinearLayout pointLayout;//点

    /**
     * Flat list of every item in display order; pages are index slices of it. loadData refills it
     * in place, so pages read the new contents once they are rebuilt.
     */
    private List<UIGoodsInfo> mData = new ArrayList<>();

    private MyPagerAdapter adapter;//页适配器
    private Handler handler;//定时循环
    /**
     * Replaced from configuration on each load; loadData divides and takes a remainder by it, so
     * the configured value must be positive.
     */
    private int count = 20;//每页显示货道数量
    /**
     * Derived in loadData; it is at once the adapter's page count, the offscreen page limit and
     * the number of dots.
     */
    private int pageSize = 2;//总页数
    /**
     * Index of the page shown, shared by the swipe listener, the timer, the dots and every
     * setCurrentItem call.
     */
    private int prePosition = 0;//记录当前页的位置
    /**
     * Stays zero until the pager's first layout; cell sizes are computed from these two values,
     * which is why loadData defers building the adapter until they are known.
     */
    private int vpHeight;//viewpage加载完成高度
    private int vpWidth;//viewpage加载完成宽度

    /**
     * Looks up ids inside the inflated root, so it works only after onCreateView has set mView.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    /**
     * Cached root view; when the view is requested again the layout and listeners are not rebuilt.
     */
    private View mView;

    // 证明dialog
    private WmAgeProvingDialog mWmAgeProvingDialog = null;

    /**
     * The isRegistered guard is needed because this runs on every view creation, and registering
     * the same subscriber twice makes EventBus throw.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mView == null) {
            mView = inflater.inflate(R.layout.app_fragment_foreign_trade_6, container, false);
            pointLayout = (LinearLayout) findViewById(R.id.ll_pointLayout);
            pager = (MyViewPager) findViewById(R.id.vp_foreignTrade);

            pager.setOnMoveListener(new MyViewPager.OnMoveListener() {
                @Override
                public void move(int position) {
                }

                @Override
                public void onDown() {
                    // Pauses rotation while a finger is down and drops every pending tick so no
                    // page change happens under the touch. If no handler exists yet, initHandler
                    // creates one; its first tick sees isRuning false and only reschedules.
                    isRuning = false;
                    if (handler != null) {
                        handler.removeMessages(0);
                        handler.removeMessages(code);
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        initHandler();
                    }
                }

                @Override
                public void onUp() {
                    // Clears pending ticks and schedules one after pageTime2, so auto-advance
                    // resumes 20000 ms after release and then returns to the 7000 ms cadence.
                    isRuning = true;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(code, pageTime2);
                    } else {
                        initHandler();
                    }
                }
            });
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeping prePosition in sync with swipes makes the timer continue from the
                    // page the user chose.
                    prePosition = i;
                    setPointLayout();//设置点
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        return mView;
    }

    //加载数据
    private void loadData() {
        // Picks one data source: the goods list in goods-code mode with the first key/slot display
        // type, the key-coil list for the combination tested below, otherwise the coil list.
        TcnVendIF.getInstance().setGoodsType(UICommon.getInstance().getGoodsType());
        String type = TcnShareUseData.getInstance().getTcnDataType();
        String boardType = TcnShareUseData.getInstance().getBoardType();
        String keyAndSlotDisplayType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
        count = TcnShareUseData.getInstance().getItemCountEveryPage();

        if (TcnShareUseData.getInstance().isShowByGoodsCode() && TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) {
            // 显示商道模式使用商品数据源
            List<Goods_info> goodList = TcnVendIF.getInstance().getAliveGoods();
            mData.clear();
            for (int m = 0; m < goodList.size(); m++) {
                UIGoodsInfo goodsInfo = TcnVendIF.getGoodsInfo(goodList.get(m), m);
                mData.add(goodsInfo);
            }
        } else {
            // Uses key coils only when the data type is none of the first three DATA_TYPE values,
            // the board type is not DEVICE_CONTROL_TYPE[9], and the display type is the second or
            // third KEY_SLOT_DISPLAY_TYPE.
            if (!TcnConstant.DATA_TYPE[0].equals(type) && !TcnConstant.DATA_TYPE[1].equals(type) && !TcnConstant.DATA_TYPE[2].equals(type) && !TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType)
                    && (keyAndSlotDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]) || keyAndSlotDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))) {
                List<Integer> keyCoilList = TcnVendIF.getInstance().getAliveKeyCoil();
                mData.clear();
                for (int m = 0; m < keyCoilList.size(); m++) {
                    UIGoodsInfo goodsInfo = TcnVendIF.getGoodsInfo(keyCoilList.get(m).intValue(), m);
                    mData.add(goodsInfo);
                }
            } else {
                // 使用货道数据源
                List<Coil_info> coilList = TcnVendIF.getInstance().getAliveCoil();
                // A null coil list returns at once, keeping the previous mData, pageSize and dots.
                // Only this branch resets prePosition to the first page.
                if (coilList == null) return;
                mData.clear();
                prePosition = 0;
                for (int n = 0; n < coilList.size(); n++) {
                    UIGoodsInfo coilInfo = TcnVendIF.getGoodsInfo(coilList.get(n), n);
                    mData.add(coilInfo);
                }
            }
        }

        // Ceiling division: 45 items with count 20 gives 45 % 20 = 5, so 2 + 1 = 3 pages; 40 items
        // give exactly 2; an empty list gives 0 pages and no dots.
        if (mData.size() % count == 0) {
            pageSize = mData.size() / count;
        } else {
            pageSize = (mData.size() / count) + 1;
        }

        if (pager != null) {
            // Before the pager is measured, creation of the adapter waits for the first global
            // layout; the listener removes itself, so this runs once.
            if (vpHeight <= 0 || vpWidth <= 0) {
                //获取viewpage的宽和高
                pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        vpHeight = pager.getHeight();
                        vpWidth = pager.getWidth();

                        adapter = new MyPagerAdapter();
                        pager.setCurrentItem(prePosition);
                        pager.setOffscreenPageLimit(pageSize);
                        pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        pager.setAdapter(adapter);
                    }
                });
            } else {
                // With the size known, the existing adapter is reused; notifyDataSetChanged
                // together with POSITION_NONE rebuilds every page from the refilled mData.
                if (adapter == null) {
                    adapter = new MyPagerAdapter();
                    pager.setAdapter(adapter);
                }
                pager.setCurrentItem(prePosition);
                pager.setOffscreenPageLimit(pageSize);
                adapter.notifyDataSetChanged();
            }
        }
        // Dots are rebuilt on each load because pageSize may have changed.
        initTypePoints();//设置点
    }

    //添加点
    private void initTypePoints() {
        if (pointLayout == null) {
            return;
        }
        // Used as the right margin, in pixels, between dots.
        int pointSize = 10;
        pointLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, pointSize, 0);
        // One dot per page; the dot at prePosition gets the blue drawable and the rest the unblue
        // one.
        for (int i = 0; i < pageSize; i++) {
            ImageView img = new ImageView(getActivity());
            img.setLayoutParams(lp);
            if (i == prePosition) {
                img.setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
            } else {
                img.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
            }
            pointLayout.addView(img);
        }
    }

    /**
     * Only swaps drawables on the dots that already exist, relying on initTypePoints having added
     * one per page.
     */
    private void setPointLayout() {
        if (pointLayout == null) {
            return;
        }
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            ImageView iv = (ImageView) pointLayout.getChildAt(i);
            if (i == prePosition) {
                iv.setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
            } else {
                iv.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
            }
        }
    }

    @Override
    public void refresh() {
        if (adapter != null && pager != null) {
            pager.setCurrentItem(prePosition);
            pager.setOffscreenPageLimit(pageSize);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Written by the touch listener and read by the timer; false stops advancing while the timer
     * keeps rescheduling itself.
     */
    private boolean isRuning = true;

    //定时执行循环页
    private void initHandler() {
        if (handler != null) {
            return;
        }
        handler = new Handler() {//定时循环
            @Override
            public void handleMessage(Message msg) {
                if (isRuning) {
                    // Wraps around: with 3 pages the sequence is 0, 1, 2, 0. With 0 pages the
                    // value becomes 1, is not below 0, and is reset to 0.
                    prePosition++;
                    if (prePosition >= pageSize) {
                        prePosition = 0;
                    }
                    if (pager != null) {
                        pager.setCurrentItem(prePosition);
                    }
                }
                // Reschedules whether or not it advanced; the null check ends the loop once
                // onDetach has cleared the handler.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(code, pageTime);
                }
            }
        };
        handler.sendEmptyMessageDelayed(code, pageTime);
    }

    // ViewPage适配器类
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageSize;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every page is a fresh RecyclerView filling the pager.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(lp);
            List<UIGoodsInfo> vpList = new ArrayList<>();
            // Slice for this page, e.g. page 2 with count 20 over 45 items: start 40, end 60
            // clamped to 45, so 5 items.
            int start = position * count;
            int end = start + count;
            if (end > mData.size()) {
                end = mData.size();
            }
            for (int i = start; i < end; i++) {
                vpList.add(mData.get(i));
            }
            ForeignTradeAdapter adapter = new ForeignTradeAdapter(getActivity(), vpList);
            adapter.count = count;
            // With no host activity the bare RecyclerView is returned without being added to the
            // container.
            if (getActivity() == null) {
                return recyclerView;
            }
            // Five columns for count of 20 or more, four otherwise.
            if (count >= 20) {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            }

            // Cell size from the measured pager, e.g. count 12 on an 800x600 pager gives 200x200
            // cells; counts other than 8, 12, 16 and 20 set neither field.
            switch (count) {
                case 8: {
                    adapter.width = vpWidth / 4;
                    adapter.height = vpHeight / 2;
                }
                break;

                case 12: {
                    adapter.width = vpWidth / 4;
                    adapter.height = vpHeight / 3;
                }
                break;

                case 16: {
                    adapter.width = vpWidth / 4;
                    adapter.height = vpHeight / 4;
                }
                break;

                case 20: {
                    adapter.width = vpWidth / 5;
                    adapter.height = vpHeight / 4;
                }
                break;
            }

            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((baseViewHolder, uiGoodsInfo, position1) -> {
                itemClick(uiGoodsInfo);//点击事件
            });
            container.addView(recyclerView);
            return recyclerView;
        }

        /**
         * Marks every page as changed so notifyDataSetChanged destroys and recreates all of them;
         * this is how new data and a language change reach the screen.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Order matters: the listener is registered before loading, so a reload event is not lost, and
     * the timer starts after pageSize is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        loadData();
        initHandler();
        ForeignTradeAdapter.updateUnit();
    }

    // 接收语言包改变事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event){
        switch (event){
            case "EVENT_REFRESH_LANGUAGE":{
                TcnVendIF.getInstance().LoggerDebug("bll", "----EVENT_REFRESH_LANGUAGE----");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    /**
     * The vend listener is detached while paused, but the EventBus subscription stays until
     * onDetach.
     */
    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Clears every pending message and nulls the handler, so the running loop stops at its null
     * check and a later initHandler starts a new one.
     */
    @Override
    public void onDetach() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(code);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // 取消订阅EventBus
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Event 1 reloads the grid; 22, 23 and 18 show toasts from string resources, 18 adding
     * m_lParam1 and m_lParam4; 3012 looks up the coil by m_lParam1 and opens the age dialog. Other
     * ids are ignored.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                case 1:
                    loadData();
                    break;

                case 22:
                    TcnUtilityUI.getToast(getActivity(), getActivity().getResources().getString(R.string.ui_base_notify_coin_back));
                    break;

                case 23:
                    TcnUtilityUI.getToast(getActivity(), getActivity().getResources().getString(R.string.ui_base_notify_coinback_success));
                    break;

                // Any open age dialog is dismissed first so only one is shown; its callback toasts
                // the message and closes it.
                case 3012:
                    Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(vendEventInfo.m_lParam1);
                    if (mWmAgeProvingDialog != null) {
                        mWmAgeProvingDialog.dismiss();
                    }
                    mWmAgeProvingDialog = new WmAgeProvingDialog(getActivity(), coilInfo.getVerifyAge(), coilInfo);
                    mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                        @Override
                        public void onCallback(Boolean isCheck, String msg) {
                            TcnUtilityUI.getToast(getActivity(), msg);
                            mWmAgeProvingDialog.dismiss();
                        }
                    });
                    mWmAgeProvingDialog.show();
                    break;

                case 18:
                    TcnUtilityUI.getToast(getActivity(), getActivity().getResources().getString(R.string.ui_base_notify_slot_fault)
                            + vendEventInfo.m_lParam1 + getActivity().getResources().getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam4);
                    break;
            }
        }
    }

    //每个货道的点击事件
    private void itemClick(UIGoodsInfo goodsInfo) {
        if (isHidden()) {//界面最小化，不响应点击事件
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }
        if (TcnUtility.isFastClick2()) {
            TcnUtilityUI.getToast(getActivity(), getResources().getString(R.string.cardselect_isfast_click));
            return;
        }
        Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(goodsInfo.getCoil_id());
        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货----" + " position: " + goodsInfo);
        // Items with a required age are selected first and then the proving dialog is shown over
        // the selection.
        if (coilInfo.getVerifyAge() > 0) { // 证明处理
            if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                // 通用或旧模式 商品信息货道处理选货
                int slotno = TcnVendIF.getInstance().getSlotNoFromGoods(goodsInfo.getGoodsSlotMap());
                TcnVendIF.getInstance().reqSelectSlotNo(slotno);
            } else {
                TcnVendIF.getInstance().reqSelectSlotNo(goodsInfo.getCoil_id());
            }
            if (mWmAgeProvingDialog != null) {
                mWmAgeProvingDialog.dismiss();
            }
            mWmAgeProvingDialog = new WmAgeProvingDialog(getActivity(), coilInfo.getVerifyAge(), coilInfo);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean isCheck, String msg) {
                    TcnUtilityUI.getToast(getActivity(), msg);
                    mWmAgeProvingDialog.dismiss();
                }
            });
            mWmAgeProvingDialog.show();
        } else {
            if (TcnVendIF.getInstance().isCardExist()) {
                // 卡存在情况下
                boolean isBindSale = TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false);
                if (isBindSale) {
                    // 如果选中指定中台，快速点击3秒内不可以连续点击其他货道或商品
                    if (TcnUtility.isFastClick(3000)) {
                        TcnUtilityUI.getToast(getActivity(), getActivity().getResources().getString(R.string.cardselect_isfast_click));
                    } else {
                        if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                            // 通用或旧模式 商品信息货道处理选货
                            int slotno = TcnVendIF.getInstance().getSlotNoFromGoods(goodsInfo.getGoodsSlotMap());
                            TcnVendIF.getInstance().reqSelectSlotNo(slotno);
                        } else {
                            TcnVendIF.getInstance().reqSelectSlotNo(goodsInfo.getCoil_id());
                        }
                    }
                } else {
                    // 其他行业保持属性的处理
                    if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                        // 通用或旧模式 商品信息货道处理选货
                        int slotno = TcnVendIF.getInstance().getSlotNoFromGoods(goodsInfo.getGoodsSlotMap());
                        TcnVendIF.getInstance().reqSelectSlotNo(slotno);
                    } else {
                        TcnVendIF.getInstance().reqSelectSlotNo(goodsInfo.getCoil_id());
                    }
                }
            } else {
                // 无卡情况下的处理
                if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                    // 通用或旧模式 商品信息货道处理选货
                    int slotno = TcnVendIF.getInstance().getSlotNoFromGoods(goodsInfo.getGoodsSlotMap());
                    TcnVendIF.getInstance().reqSelectSlotNo(slotno);
                } else {
                    TcnVendIF.getInstance().reqSelectSlotNo(goodsInfo.getCoil_id());
                }
            }
        }
    }

    /**
     * One instance for the fragment's life, so onPause unregisters the same object onResume
     * registered.
     */
    private VendListener m_vendListener = new VendListener();

}
