/*
 * Shows the vending machine's slots as a paged grid and turns a touch on a slot into a slot
 * selection request to TcnVendIF. onCreateView finds the grid and the two bouncing page arrows;
 * onResume and refresh load the alive coil count and list, and initdata builds the adapter once
 * and feeds it the count. onPause tears the adapter down so the next resume builds a new one, and
 * onHiddenChanged moves between refresh and refreshPause. The coil list and count are static, so
 * every instance of this fragment reads and overwrites the same data.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.view.ObliqueTextView;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.List;

/**
 * @desc   : 自助贩卖机选货
 */
public class FragmentSelectionFdj extends Fragment {
    private static final String TAG = "FragmentSelectionFdj";

    private Context m_Context = null;
    private volatile boolean m_bShowByGoodsCode;//是否根据Code显示
    private volatile String  m_strDataType = null;
    private PageRecyclerView m_RecyclerView;
    private PageRecyclerView.PageAdapter m_Adapter = null;
    private View              m_view;
    private TextView          m_TextView = null;
    private static  List<Coil_info> m_listData_CoilInfo;//列信息
    private static  int       m_listData_count = 0;//列数
    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();//格子货道点击监听
    private TouchListener       m_touchListener       = new TouchListener();
    private ImageView ig_right;
    private ImageView ig_left;
    /**
     * Time in milliseconds of the last accepted ACTION_UP on an item. It starts at 0, so the first
     * touch always passes the 1000 ms check.
     */
    long befroeTime;//记录上次点击时间

    private class TouchListener implements View.OnTouchListener {
        /**
         * Returns false every time, so the touch is not consumed and the grid or item still
         * handles it. Only ACTION_UP and ACTION_MOVE on a view with id R.id.vp make a call;
         * ACTION_DOWN does nothing.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }

            int m_viewid  = view.getId();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (m_viewid == R.id.vp) {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (m_viewid == R.id.vp) {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            }
            return false;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both listeners are created again here because onDestroyView sets them to null, and the
        // touch listener must exist before setButtonStateChangeListener attaches it.
        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_fdj, container, false);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
        m_Context = getActivity();
        if (m_PageAdapterCallBack == null) {
            m_PageAdapterCallBack = new PageAdapterCallBack();
        }
        if (m_touchListener == null) {
            m_touchListener = new TouchListener();
        }
        m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);
        if (m_RecyclerView == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            // Returning null leaves the fragment without a view, and none of the other controls
            // are set up.
            return null;
        }

        //设置监听避免广告图对选货挡住，无法点击击响应
        setButtonStateChangeListener(m_RecyclerView);

        m_RecyclerView.setBackgroundColor(0xFF000000);
        m_TextView = (TextView) m_view.findViewById(R.id.select_page);
        ig_right = (ImageView) m_view.findViewById(R.id.ig_right);
        ig_left = (ImageView) m_view.findViewById(R.id.ig_left);
        setAnimation(ig_right);
        setAnimation(ig_left);
        ig_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow calls pageUp and the left arrow calls pageDown.
                m_RecyclerView.pageUp();
            }
        });
        ig_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_RecyclerView.pageDown();
            }
        });
        return m_view;
    }

    //按当前页更新箭头显示
    public void RefreshView() {
        // Needs the view built by onCreateView, because m_RecyclerView and both arrows are read
        // without null checks. For example, with 3 pages: page 1 hides the left arrow, and page 3
        // shows the left arrow and hides the right one. A current page below 1 leaves the left
        // arrow as it was.
        Log.d(TAG, "onCreateView,currentPage=" + m_RecyclerView.getCurrentPage() + ";totalPage=" + m_RecyclerView.getTotalPage());
        if (m_RecyclerView.getCurrentPage() == 1) {
            ig_left.setVisibility(View.GONE);
        } else if (m_RecyclerView.getCurrentPage() > 1) {
            ig_left.setVisibility(View.VISIBLE);


        }

        if (m_RecyclerView.getCurrentPage() == m_RecyclerView.getTotalPage()) {
            ig_right.setVisibility(View.GONE);
        } else {
            ig_right.setVisibility(View.VISIBLE);

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
        // These reads happen on every resume, so setting changes made while the fragment was
        // paused are picked up here.
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        m_listData_CoilInfo = TcnVendIF.getInstance().getAliveCoil();
        // With no alive coils, initdata and the ad media request are both skipped, and the grid
        // keeps whatever adapter state it has.
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }
        initdata();

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
        m_Context = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
        if(m_RecyclerView != null){
            // The adapter is released and set to null here, so initdata builds a fresh PageAdapter
            // on the next resume or refresh.
            m_RecyclerView.destroyAdapter();
        }

        if(m_Adapter != null){
            m_Adapter.removeCallBack();
            m_Adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        //置空界面控件
        if(m_RecyclerView != null){
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }
        // The page adapter callback is also created again in onCreateView.
        m_Context = null;
        m_PageAdapterCallBack = null;
        m_TextView = null;
        m_view = null;

        m_Adapter = null;
        // Both listeners are created again in onCreateView, so a view recreated on this instance
        // gets new ones.
        m_touchListener = null;
        super.onDestroyView();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
        // Hidden calls refreshPause, which passes 2 to reqShowOrHideAdMedia; shown reloads the
        // data through refresh.
        if(hidden){
            refreshPause();
        }
        else{
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    public void destroyView() {
    }

    /**
     * Either value of isPageDisplay leads to the same customized, non-scrolling setup. Callers
     * reach this only when m_listData_count is above 0.
     */
    private void initdata() {
        if (TcnShareUseData.getInstance().isPageDisplay()) {
            if (m_RecyclerView != null) {
                m_RecyclerView.setCustomized(true);
                m_RecyclerView.setCanScroll(false);
            }
        } else {
            if (m_RecyclerView != null) {
                m_RecyclerView.setCustomized(true);
                m_RecyclerView.setCanScroll(false);
            }
        }

        if (m_RecyclerView != null) {
            m_RecyclerView.setNotUseDefautTag(true);
        }

        // The first call sets page size 5 and 4 and creates the adapter with the current count.
        // Later calls only set the item layout again on the callback.
        if (m_Adapter == null) {
            int item_height_margin = 20;
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setPageSize(5, 4);

            m_PageAdapterCallBack.setItemLayout(R.layout.app_fdj_listitem);

            m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
            m_Adapter.setItemHeightMarg(item_height_margin);
        } else {
            m_PageAdapterCallBack.setItemLayout(R.layout.app_fdj_listitem);
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() isPageDisplay: " + TcnShareUseData.getInstance().isPageDisplay() +
                " m_listData_count: " + m_listData_count);

        // setDataList is posted to run on the grid's message queue, not called at once. The null
        // check matters because onPause may have set m_Adapter to null before the runnable runs.
        m_RecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (m_Adapter != null) {
                    m_Adapter.setDataList(m_listData_count);
                }
            }
        });
    }

    private void setAnimation(ImageView imageView) {
        // Absolute pixel deltas: the arrow moves 30 px along x and back over 1000 ms each way,
        // repeating without end.
        Animation mAnimation = new TranslateAnimation(0,30.0f,0,0);
        mAnimation.setDuration(1000);//设置动画持续时间
        mAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        mAnimation.setRepeatMode(Animation.REVERSE);

        imageView.setAnimation(mAnimation);
        mAnimation.start();
    }
    public void refresh() {
        // Unlike onResume, this does not reread the goods-code and data-type settings. The ad
        // request is made before the count check, so it is sent even when there are no coils.
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        m_listData_CoilInfo = TcnVendIF.getInstance().getAliveCoil();

        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }
        initdata();
    }


    /**
     * 选货界面隐藏后的逻辑
     */
    private void refreshPause() {
        // Skipped while a payment screen is showing, as in refresh.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }
    }

    /**
     * 列表点击
     */
    private void itemClick(int position) {
        // Each item touch has already passed the 1000 ms check in onItemTouchListener;
        // TcnUtilityUI.isFastClick is a second guard.
        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }
        //屏蔽快速点击
        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }
        TcnVendIF.getInstance().reqTouchSoundPlay();
        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position + " m_listData_count: " + m_listData_count);
        // The adapter position is passed as the slot number as it stands, not the coil id stored
        // in the item's tag.
        TcnVendIF.getInstance().reqSelectSlotNo(position);
    }

    /**
     * 取货道信息
     */
    private Coil_info getCoilInfo(int postion) {
        // Returns null for a null or empty list and for any position at or past the end. For
        // example, with 12 coils, position 12 gives null.
        if (m_listData_CoilInfo == null || m_listData_CoilInfo.size() < 1) {
            return null;
        }
        if (m_listData_CoilInfo.size() <= postion) {
            return null;
        }
        return m_listData_CoilInfo.get(postion);
    }
    //点击避免默认图广告屏显示逻辑
    public void setButtonStateChangeListener(View v) {
        if (v == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }
        v.setOnTouchListener(m_touchListener);
    }

    private class PageHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the three item views found once per inflated item, so binding does not look them
         * up again.
         */
        public ImageView imageGoods        = null;
        public ObliqueTextView    otv_paydata     = null;
        public  TextView    tv_road_number = null;
        public PageHolder(View itemView) {
            super(itemView);
            imageGoods = (ImageView) itemView.findViewById(R.id.img);
            tv_road_number = (TextView) itemView.findViewById(R.id.tv_road_number);
            otv_paydata = (ObliqueTextView) itemView.findViewById(R.id.otv_paydata);
        }
    }

    private class PageAdapterCallBack implements PageRecyclerView.CallBack {
        /**
         * The coil from the most recent bind, shared by all binds. The log in onItemTouchListener
         * prints this value, which may not be the touched item's coil.
         */
        private Coil_info mInfo = null;
        /**
         * Layout resource to inflate; setItemLayout must set it before the grid creates its first
         * holder.
         */
        int res = 0;
        public PageAdapterCallBack() {
        }

        public void setItemLayout(int res) {
            this.res = res;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Context context = viewGroup.getContext();
            View v = LayoutInflater.from(context).inflate(res, viewGroup, false);
            // Each item gets the fragment's touch listener, which returns false, so
            // onItemTouchListener still receives the events.
            v.setOnTouchListener(m_touchListener);
            return new PageHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            mInfo = getCoilInfo(position);
            // A recycled holder with no matching coil keeps the contents of its previous bind.
            if (mInfo == null) {
                return;
            }

            holder.itemView.setTag(mInfo.getCoil_id());
            boolean showByGoodsCode = m_bShowByGoodsCode;

            // A coil with quantity 0 or less is disabled and shows b_notgoos; any other coil is
            // enabled and shows b_buttonbg. Both calls pass an empty image URL.
            if (mInfo.getExtant_quantity() <= 0) {
                holder.itemView.setEnabled(false);
                TcnVendIF.getInstance().displayImage("", ((PageHolder) holder).imageGoods, R.drawable.b_notgoos);
            } else {
                holder.itemView.setEnabled(true);
                TcnVendIF.getInstance().displayImage("", ((PageHolder) holder).imageGoods, R.drawable.b_buttonbg);
            }
            Log.d(TAG, "onBindViewHolder,parice=" + mInfo.getPar_price() + ";paraml=" + mInfo.getOtherParam1());

            PageHolder pageHolder = ((PageHolder) holder);
            if (pageHolder != null) {
                pageHolder.otv_paydata.setText("￥" + mInfo.getPar_price());
                // Joining with "" makes the argument a String, whatever type getOtherParam1
                // returns.
                pageHolder.tv_road_number.setText(mInfo.getOtherParam1() + "");
            }
        }
        @Override
        public void onItemClickListener(View view, int position) {
        }
        @Override
        public void onItemLongClickListener(View view, int position) {
        }

        @Override
        public void onItemTouchListener(View view, int position, MotionEvent event) {
            if (view == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
                return;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // An ACTION_UP less than 1000 ms after the last accepted one is ignored and does
                // not move befroeTime. For example, touches at 5000, 5600 and 6100 ms give 5000
                // accepted, 5600 ignored, and 6100 accepted, since 6100 - 5000 = 1100.
                if (System.currentTimeMillis() - befroeTime < 1000) {
                    return;
                }
                befroeTime = System.currentTimeMillis();
                itemClick(position);
                Log.d(TAG, "onItemTouchListener,position=" + position + ";ccc=" + mInfo.toString());
                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                if (imageView != null) {
                    // The tap animation runs after itemClick whether or not itemClick returned
                    // early.
                    imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top));

                }
            }
        }

        @Override
        public void onPageChange(int curre) {
            if (m_TextView != null && m_RecyclerView != null) {
                // For example, page 2 of 5 shows "2/5".
                m_TextView.setText(curre + "/" + m_RecyclerView.getTotalPage());
            }
        }
    }
}
