/*
 * Shows the machine's vending slots as a paged grid of goods inside a Fragment, with optional
 * category buttons, previous/next paging and timed auto-scrolling. On resume or unhide it
 * registers a vend-event listener, reads display settings and the alive-slot count, and builds a
 * PageRecyclerView adapter whose callback binds each grid position to slot number position + 1,
 * plus 100 for one board type. A Timer posts SCROLL_CMD to the handler after a delay and then
 * every PAGE_TIME ms, and the handler scrolls the grid while it can scroll and the fragment is
 * shown. Touching the grid pauses scrolling and releasing it restarts scrolling after
 * SCROLL_START_TIME. Releasing an item selects its slot through TcnVendIF. Pause and hide undo the
 * listener and the timer, and onDestroyView drops the view references.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentSelectionY extends Fragment {
    private static final String TAG = "FragmentSelectionY";

    /**
     * Set to true in onResume when the data type matches either of two DATA_TYPE entries and never
     * set back to false here. It gates the heat/cool status icon in onBindViewHolder.
     */
    private boolean m_bIsNeedShowHeatCool = false;//机器是带冷热装置？

    /**
     * Delay in ms (10 s) before auto-scrolling starts again after a touch release, a type refresh
     * or event 37.
     */
    private static final int SCROLL_START_TIME = 10000;
    /**
     * Period in ms of the scroll timer. Each tick posts one SCROLL_CMD, so the grid advances in
     * small steps about 20 times a second.
     */
    private static final int PAGE_TIME = 50;
    private static final int SCROLL_CMD = 0x01;
    /**
     * Static, so the value is shared across instances of this fragment. It holds the alive-slot
     * count read from TcnVendIF. It is reread on resume, unhide, type refresh and slot-query
     * events, and serves both as the adapter's item count and in the one-page checks.
     */
    private static int m_listData_count = 0;

    private Context m_Context = null;
    /**
     * Read in onBindViewHolder to choose the DATA_TYPE[0] and DATA_TYPE[1] display branches. It is
     * assigned in onResume.
     */
    private volatile String m_strDataType = null;
    private volatile boolean m_bShowByGoodsCode;
    private PageRecyclerView.PageAdapter  m_Adapter = null;
    private PageRecyclerView m_RecyclerView;

    private LinearLayout m_select_type_layout;
    private LinearLayout m_select_type_layout_s;
    private Button m_btn_pre = null;
    private Button m_btn_next = null;
    private TextView m_TextView = null;

    private Timer m_Timer;
    private TimerTask m_TimerTask;

    /**
     * Sold-out label from settings. When it is empty, the binder falls back to the localized
     * sold-out string.
     */
    private String m_soldOutText = null;

    private LinearLayout select_page_layout = null;

    /**
     * Kept for the fragment's life, so the item layout it holds survives the adapter being rebuilt
     * after each pause.
     */
    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();

    private View m_view;

    /**
     * Receives the SCROLL_CMD ticks that the TimerTask posts from the Timer thread, so the scroll
     * calls run on this handler's looper and not on the Timer thread.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_CMD:
                    if(m_RecyclerView != null){
                        // In page-display mode, initdata calls setCanScroll(false), so the first
                        // tick stops the timer and no further ticks arrive.
                        if (m_RecyclerView.isCanScroll() == false) {
                            stopScrollTimer();
                            break;
                        } else {
                            // Ticks that arrive while the fragment is hidden or not visible are
                            // dropped, but the timer keeps running until it is stopped.
                            if(!isHidden() && isVisible()){
                                m_RecyclerView.scrollItem(false);
                            }
                        }
                    }else{
                        stopScrollTimer();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {
        // The layout resource depends on orientation and the full-screen setting. See
        // getSelectionLayout.
        m_view = inflater.inflate(getSelectionLayout(), container, false);

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        // onAttach also sets this field; here it is refreshed from the current activity.
        m_Context = getActivity();

        m_RecyclerView = (PageRecyclerView)m_view.findViewById(R.id.vp);
        // Returning null leaves the fragment without a view, so every later view lookup in this
        // method is skipped.
        if (m_RecyclerView == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            return null;
        }

        // The grid's touch listener cancels the scroll task on down and move, and schedules a
        // restart on up.
        setButtonStateChangeListener(m_RecyclerView);

        m_select_type_layout = (LinearLayout)m_view.findViewById(R.id.viewGroup);
        m_select_type_layout_s = (LinearLayout)m_view.findViewById(R.id.viewGroup_s);

        select_page_layout = (LinearLayout)m_view.findViewById(R.id.select_page_layout);

        m_btn_pre = (Button)m_view.findViewById(R.id.select_pre);
        if (m_btn_pre != null) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            // Under a Russian locale the paging button text is shrunk to size 12.
            if ("ru".equals(language)) {
                m_btn_pre.setTextSize(12);
            }
            m_btn_pre.setOnClickListener(m_cClickListener);
        }

        m_btn_next = (Button)m_view.findViewById(R.id.select_next);
        if (m_btn_next != null) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if ("ru".equals(language)) {
                m_btn_next.setTextSize(12);
            }
            m_btn_next.setOnClickListener(m_cClickListener);
        }

        // Page indicator. onPageChange fills it as "current/total".
        m_TextView = (TextView)m_view.findViewById(R.id.select_page);

        return m_view;
    }

   @Override
    public void onResume() {
        super.onResume();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
        // Registered here and unregistered in onPause, so vend events are handled only while the
        // fragment is resumed. refresh and refreshPause do the same on unhide and hide.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        m_soldOutText = TcnShareUseData.getInstance().getSoldOutText();
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();

        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        if (TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType)) {
            m_bIsNeedShowHeatCool = true;
        }

       // The count is read before initdata because initdata sizes the adapter and the page bar
       // from it. With zero alive slots, the adapter build and the ad request are both skipped.
       m_listData_count = TcnVendIF.getInstance().getAliveCoil().size();
        if(m_listData_count <= 0){
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }
        // Passing true also asks TcnVendIF to query the slots. The answer arrives as event 1 in
        // VendListener.
        initdata(true);

        // This fragment sends 1 when it becomes active and 2 from refreshPause when it is hidden.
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
        // Unregistering before the timer is torn down keeps events such as 37 from restarting
        // scrolling after pause.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Pending ticks are dropped first, so none runs against an adapter that is about to be
        // destroyed.
        if(m_handler != null) m_handler.removeCallbacksAndMessages(null);
        stopScrollTimer();

        if (m_RecyclerView != null) {
            // The adapter is destroyed on every pause. Setting m_Adapter to null makes the next
            // initdata build a new one with the current count and page size.
            m_RecyclerView.destroyAdapter();
        }
        if (m_Adapter != null) {
            m_Adapter.removeCallBack();
            m_Adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (m_RecyclerView != null) {
            // Listeners are detached so the released views no longer point at this fragment's
            // listener objects.
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }
        if (m_btn_pre != null) {
            m_btn_pre.setOnClickListener(null);
            m_btn_pre = null;
        }
        if (m_btn_next != null) {
            m_btn_next.setOnClickListener(null);
            m_btn_next = null;
        }
        // Pending messages are cleared here. The handler itself is kept so scrolling works again
        // when the view is recreated.
        if(m_handler != null){
            m_handler.removeCallbacksAndMessages(null);
        }
        m_Context = null;
        m_TextView = null;
        // The Timer was already cancelled by stopScrollTimer in onPause, which the fragment
        // lifecycle runs before this method. Only the references are dropped here.
        m_Timer = null;
        m_TimerTask = null;
        m_view = null;
        m_Adapter = null;
        select_page_layout = null;
        m_select_type_layout = null;
        m_select_type_layout_s = null;

        super.onDestroyView();
       TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
        if (hidden) {
            refreshPause();
        } else {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Public hook that only stops scrolling. The listener and the adapter stay in place.
     */
    public void destroyView(){
        stopScrollTimer();
    }

    /**
     * Landscape and any unknown orientation use the standard layout. Portrait switches to the
     * full-screen layout only when the full-screen setting is on.
     */
    private int getSelectionLayout(){
        int resourceId;
        switch (TcnVendIF.getInstance().getScreenOrientation()){
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                resourceId = R.layout.app_fragment_commodity_selection;
                break;
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                TcnVendIF.getInstance().LoggerDebug(TAG, "getSelectionLayout() isFullScreen： " + TcnShareUseData.getInstance().isFullScreen());
                if(TcnShareUseData.getInstance().isFullScreen()){
                    resourceId = R.layout.app_fragment_commodity_selection_full;
                }else{
                    resourceId = R.layout.app_fragment_commodity_selection;
                }
                break;
            default:
                resourceId = R.layout.app_fragment_commodity_selection;
        }
        return resourceId;
    }

    /**
     * Builds one button per alive goods type. The first ten go into the main row and the rest into
     * the second row, which is shown only when there are more than ten types.
     */
    private void initTypePoints(){
        if (m_select_type_layout == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "initTypePoints m_select_type_layout is null, return");
            return;
        }

        // When types are switched off in settings, the row is hidden and no buttons are built.
        if (!TcnShareUseData.getInstance().isShowType()) {
            m_select_type_layout.setVisibility(View.GONE);
            return;
        }

        List<String> theSupplyType = UICommon.getInstance().getAliveType();
        if (theSupplyType == null || theSupplyType.size() < 1) {
            m_select_type_layout.setVisibility(View.GONE);
            return;
        } else {
            m_select_type_layout.setVisibility(View.VISIBLE);
        }

        int nSize = theSupplyType.size();
        // The old buttons are cleared before new ones are added, so repeated calls from initdata
        // do not pile up duplicates.
        m_select_type_layout.removeAllViewsInLayout();

        if (m_select_type_layout_s != null) {
            if (nSize > 10) {
                m_select_type_layout_s.setVisibility(View.VISIBLE);
            } else {
                m_select_type_layout_s.setVisibility(View.GONE);
            }
            m_select_type_layout_s.removeAllViewsInLayout();
        }

        for (int i = 0; i < nSize; i++) {
            Button btn = new Button(m_Context);
            btn.setTextColor(Color.BLACK);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(26);
            // Fixed 100 x 80 pixel buttons with 3 px side margins.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(100,80);

            lParams.setMargins(3, 0, 3, 0);
            btn.setLayoutParams(lParams);
            btn.setBackgroundResource(R.drawable.ui_base_button_type_style);
            // The TYPE_ALL marker is recognized only in position 0. It is shown with the localized
            // "all" label, and the click handler maps that label back to TYPE_ALL.
            if(0 == i){
                if(theSupplyType.get(i).equals("TYPE_ALL")){
                    btn.setText(R.string.ui_base_type_all);
                    if(UICommon.getInstance().getGoodsType().equals("TYPE_ALL")){
                        // A button starts selected when its type equals UICommon's current goods
                        // type.
                        btn.setSelected(true);
                    }
                }else{
                    btn.setText(theSupplyType.get(i));
                    if(UICommon.getInstance().getGoodsType().equals(theSupplyType.get(i))){
                        btn.setSelected(true);
                    }
                }
            }else{
                btn.setText(theSupplyType.get(i));
                if(UICommon.getInstance().getGoodsType().equals(theSupplyType.get(i))){
                    btn.setSelected(true);
                }
            }

            // Chinese labels shrink with their length: 6 or more characters get size 16, 5 get 20,
            // 4 get 22, and up to 3 keep 26.
            if(TcnVendIF.getInstance().isContainChinese(theSupplyType.get(i))){
                if(theSupplyType.get(i).length() > 5){
                    btn.setTextSize(16);
                }else if(theSupplyType.get(i).length() > 4){
                    btn.setTextSize(20);
                }else if(theSupplyType.get(i).length() > 3){
                    btn.setTextSize(22);
                }
            }
            // Indices 0 to 9 go into the main row and 10 and above into the second row. The click
            // handler uses the same split, with index - 10, to find the previous selection.
            if (i > 9) {
                if (m_select_type_layout_s != null)
                    m_select_type_layout_s.addView(btn);
            } else {
                m_select_type_layout.addView(btn);
            }

            // The "type" + i tag is how ClickListener tells a category button apart from the
            // paging buttons, which it matches by id first.
            btn.setTag("type" + i);
            btn.setOnClickListener(m_cClickListener);
        }
    }

    //获取每一页显示行数
    private int getGoodsRowNum(){
        // Rows per page. Landscape gives 2. Portrait full screen gives 6 for 30 or 60 items, 8 for
        // 80 and 4 otherwise. Portrait without full screen gives 2.
        int nRowNum = 2;
        switch (TcnVendIF.getInstance().getScreenOrientation()) {
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                nRowNum = 2;
                break;
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                if (TcnShareUseData.getInstance().isFullScreen()) {
                    int nItemCount = TcnShareUseData.getInstance().getItemCountEveryPage();
                    if (nItemCount == 30 || nItemCount == 60) {
                        nRowNum = 6;
                    } else if (nItemCount == 80) {
                        nRowNum = 8;
                    } else {
                        nRowNum = 4;
                    }
                } else {
                    nRowNum = 2;
                }
                break;
            default:
                nRowNum = 2;
        }
        return nRowNum;
    }

    //获取每一页显示列数
    private int getGoodsColumnNum() {
        // Columns per page, chosen so that rows x columns matches the items-per-page setting. For
        // example, landscape 20 gives 10 columns x 2 rows = 20, and portrait full-screen 60 gives
        // 10 x 6 = 60. Any value not listed falls back to 4 columns.
        int nItemCount = TcnShareUseData.getInstance().getItemCountEveryPage();
        int nColumnNum;
        switch (TcnVendIF.getInstance().getScreenOrientation()) {
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
            // The landscape case falls through into default, so unknown orientations use the
            // landscape column rules.
            default:
                if (nItemCount == 8) {
                    nColumnNum = 4;
                } else if(nItemCount == 10){
                    nColumnNum = 5;
                } else if(nItemCount == 20){
                    nColumnNum = 10;
                }else if(nItemCount == 30){
                    nColumnNum = 15;
                } else {
                    nColumnNum = 4;
                }
                break;
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                if(TcnShareUseData.getInstance().isFullScreen()){
                    if(nItemCount == 20 || nItemCount == 30){
                        nColumnNum = 5;
                    }else if(nItemCount == 60 || nItemCount == 80){
                        nColumnNum = 10;
                    }else{
                        nColumnNum = 4;
                    }
                }else{
                    if (nItemCount == 10) {
                        nColumnNum = 5;
                    } else {
                        nColumnNum = 4;
                    }
                }
                break;
        }
        return nColumnNum;
    }

    //每一页显示个数
    private int getGoodsNumEveryPage(){
        // For example, portrait full screen with 80 items per page gives 8 rows x 10 columns = 80
        // cells per page.
        return getGoodsRowNum() * getGoodsColumnNum();
    }

    /**
     * bQueryCoil is false when this is called from the slot-query event. That way the answer to a
     * query does not start another query.
     */
    private void initdata(boolean bQueryCoil){
        // In page-display mode, paging is manual and auto-scroll is off. The page bar appears only
        // when there are more slots than fit on one page: with 8 cells per page, 8 slots hide it
        // and 9 show it.
        if (TcnShareUseData.getInstance().isPageDisplay()) {
            if(m_RecyclerView != null){
                m_RecyclerView.setCustomized(true);
                m_RecyclerView.setCanScroll(false);
            }
            if(m_listData_count <= getGoodsNumEveryPage()){
                if(select_page_layout != null) select_page_layout.setVisibility(View.GONE);
            }else{
                if(select_page_layout != null) select_page_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if(select_page_layout != null) select_page_layout.setVisibility(View.GONE);
        }

        // The adapter is built once after each pause. Page size and item layout are set before it
        // is created. Later calls only refresh the item layout, and the data count is updated
        // elsewhere by refreshType.
        if (m_Adapter == null) {
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setPageSize(getGoodsRowNum(), getGoodsColumnNum());
            m_PageAdapterCallBack.setItemLayout(UICommon.getInstance().getSelectionItemLayout());
            //RecyclerView已测量时使用测量得到的宽高
            if (UICommon.getInstance().isRecyclerViewMeasured()) {
                m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count, UICommon.getInstance().getRecyclerViewWidth(), UICommon.getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);
            } else {
                m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
            }

            m_Adapter.setDataList(m_listData_count);
        } else {
            m_PageAdapterCallBack.setItemLayout(UICommon.getInstance().getSelectionItemLayout());
        }

        initTypePoints();

        if (bQueryCoil) {
            //查询所有货道信息
            TcnVendIF.getInstance().queryAliveCoil();
        }
    }

    /**
     * Nothing is scheduled when all slots fit on one page, and the page bar is hidden. Nothing is
     * scheduled either when the grid has no view or cannot scroll, as in page-display mode.
     */
    public void startScrollTimer(int delay){
        if(m_listData_count <= getGoodsNumEveryPage()){
            if(select_page_layout != null) select_page_layout.setVisibility(View.GONE);
            return;
        }

        if(m_RecyclerView == null) return;

        if(m_RecyclerView.isCanScroll() == false) return;

        //重启之前先关闭，避免开启多个
        stopScrollTimer();
        // The Timer is recreated because stopScrollTimer cancels it and sets it to null, and a
        // cancelled java.util.Timer cannot schedule new tasks.
        if (m_Timer == null) {
            m_Timer = new Timer("startScrollTimer");
        }
        // The task runs on the Timer thread and only posts a message. Removing any queued
        // SCROLL_CMD first leaves at most one pending tick if the main thread falls behind.
        m_TimerTask = new TimerTask() {
            @Override
            public void run() {
                if(m_handler != null){
                    m_handler.removeMessages(SCROLL_CMD);
                    m_handler.sendEmptyMessage(SCROLL_CMD);
                }

            }
        };

        // First tick after delay ms, then one every PAGE_TIME ms with fixed delay between runs.
        m_Timer.schedule(m_TimerTask, delay, PAGE_TIME);
    }

    /**
     * Lighter than stopScrollTimer. It cancels only the current task and keeps the Timer and any
     * queued tick. A later startScrollTimer tears both down before scheduling again.
     */
    public void cancelScrollTimerTask() {
        if (m_RecyclerView != null) {
            m_RecyclerView.stopScroll();
        }
        if(m_TimerTask != null){
            m_TimerTask.cancel();
            m_TimerTask = null;
        }
    }

    /**
     * Full teardown: queued ticks are removed, the Timer is cancelled and purged, and both
     * references are set to null. Each step checks for null, so a repeated call has no further
     * effect.
     */
    public void stopScrollTimer(){
        if(m_handler != null) m_handler.removeMessages(SCROLL_CMD);
        if(m_RecyclerView != null) m_RecyclerView.stopScrollView();
        if(m_Timer != null){
            m_Timer.cancel();
            m_Timer.purge();
            m_Timer = null;
        }
        if(m_TimerTask != null){
            m_TimerTask.cancel();
            m_TimerTask = null;
        }
    }

    /**
     * Mirrors onResume for a fragment being shown again. Here, though, the ad request depends on
     * the payment screen not showing and comes before the zero-count check.
     */
    private void refresh() {
        TcnVendIF.getInstance().registerListener(m_vendListener);

        m_listData_count = TcnVendIF.getInstance().getAliveCoil().size();

        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }

        initdata(true);
    }

    /**
     * Mirrors onPause for a fragment being hidden, but it keeps the adapter. Only the listener,
     * the ad state and the scroll timer are affected.
     */
    private void refreshPause() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }

        this.stopScrollTimer();
    }

    /**
     * A click is ignored while the fragment is hidden or when TcnUtilityUI reports a fast repeat
     * click. Only then are the touch sound and the selection issued.
     */
    private void itemClick(int nPos){
        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }
        TcnVendIF.getInstance().reqTouchSoundPlay();

       TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick " + "---PC选货----" + " position: " + nPos + " m_listData_count: " + m_listData_count);

        // The scroll task is stopped so the grid does not move while the selection is handled.
        cancelScrollTimerTask();

        // The slot number is position + 1, plus 100 when the board type equals the literal checked
        // here. For example, position 0 maps to slot 1, or to slot 101.
        int boardId = 0;
        if (TcnShareUseData.getInstance().getBoardType().equals("格子驱动")) {
            boardId = 100;
        }

        //选货
        UIGoodsInfo theUIGoodsInfo = TcnVendIF.getInstance().getSlot2UIGoodsInfo(nPos + 1 + boardId);//nPos + 1是货道编号
        if (theUIGoodsInfo == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "itemClick theUIGoodsInfo is null, position: " + nPos);
            return;
        }
        // The selection request uses the coil id from the goods info, not the computed slot
        // number.
        TcnVendIF.getInstance().reqSelectSlotNo(theUIGoodsInfo.getCoil_id());
    }

    /**
     * Mode 0 shows the formatted price, or the goods name when the unit-price setting is empty.
     * Modes 1 and 2 show the given text as is, such as a fault or sold-out label. Any other mode
     * leaves the view unchanged.
     */
    void setPrice(int isSoldOut, TextView priceTV, String priceShow, UIGoodsInfo theUIGoodsInfo) {
        switch (isSoldOut) {
            case 0:
                if (TextUtils.isEmpty(TcnShareUseData.getInstance().getUnitPrice())) {
                    priceTV.setText(theUIGoodsInfo.getGoods_name());
                } else {
                    priceTV.setText(TcnVendIF.getInstance().getShowPrice(priceShow));
                }
                break;
            case 1:
                priceTV.setText(priceShow);
                break;
            case 2:
                priceTV.setText(priceShow);
                break;
            default:
                break;
        }
    }

    private ClickListener m_cClickListener = new ClickListener();
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int nId = view.getId();
            if (R.id.select_pre == nId) {
                if (m_RecyclerView != null) m_RecyclerView.pageDown();
            } else if (R.id.select_next == nId) {
                if (m_RecyclerView != null) m_RecyclerView.pageUp();
            } else if (((String) view.getTag()).contains("type")) {
                List<String> theSupplyType = UICommon.getInstance().getAliveType();
                Button temp = (Button) view;
                String name = temp.getText().toString();
                //去除上次的选中效果
                int index = theSupplyType.indexOf(UICommon.getInstance().getGoodsType());
                if (index < 10) {
                    if (m_select_type_layout != null) {
                        Button bTemp = (Button) m_select_type_layout.getChildAt(index);
                        if (bTemp != null) {
                            bTemp.setSelected(false);
                        }
                    }
                } else {
                    if (m_select_type_layout_s != null) {
                        Button bTemp = (Button) m_select_type_layout_s.getChildAt(index - 10);
                        if (bTemp != null) {
                            bTemp.setSelected(false);
                        }
                    }
                }

                //选中效果
                view.setSelected(true);
                String strName;
                // The button text is compared with the localized "all" label to turn it back into
                // the TYPE_ALL marker.
                if (getString(R.string.ui_base_type_all).equals(name)) {
                    strName = "TYPE_ALL";
                } else {
                    strName = name;
                }
                refreshType(strName);
            }
        }
    }

    private TouchListener m_touchListener = new TouchListener();
    /**
     * Set on the grid and on every item view, but it acts only when the view id is R.id.vp. It
     * always returns false, so the grid and its items still receive the event.
     */
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }

            // Down and move cancel the scroll task, and up schedules a restart after
            // SCROLL_START_TIME. Move and up also send ad state 1.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (view.getId() == R.id.vp) {
                    cancelScrollTimerTask();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (view.getId() == R.id.vp) {
                    startScrollTimer(SCROLL_START_TIME);
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (view.getId() == R.id.vp) {
                    cancelScrollTimerTask();
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            }
            return false;
        }
    }

    public void setButtonStateChangeListener(View v) {
        if (v == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }

        v.setOnTouchListener(m_touchListener);
    }

    private VendListener m_vendListener = new VendListener();
    /**
     * Events are handled by id: 1 follows a slot query, 22 and 23 show coin-return toasts, 18
     * shows a slot-fault toast, 37 stops or restarts scrolling depending on m_lParam1, and 158
     * refreshes the list when m_lParam1 is below 1000.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                case 1: //查询货道
                    // With an adapter in place, only the count and the scrolling are refreshed.
                    // Without one, the adapter is built now, and false prevents a second query.
                    if (m_Adapter != null) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    } else {
                        m_listData_count = TcnVendIF.getInstance().getAliveCoil().size();
                        initdata(false);
                    }
                    break;
                case 22: //退币
                    TcnUtilityUI.getToast(m_Context, getString(R.string.ui_base_notify_coin_back));
                    break;
                case 23: //退币成功
                    TcnUtilityUI.getToast(m_Context, getString(R.string.ui_base_notify_coinback_success));
                    break;
                case 18: //货道故障
                    // The toast appends m_lParam1 and m_lParam4 after their localized labels.
                    TcnUtilityUI.getToast(m_Context, getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
                            + getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;
                case 37:
                    if(cEventInfo.m_lParam1 == 1){
                        stopScrollTimer();
                    }else{
                        startScrollTimer(SCROLL_START_TIME);
                    }
                    break;
                case 158:
                    if (cEventInfo.m_lParam1 < 1000) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setPriceOther(TextView priceTV, String priceShow) {
    }

    /**
     * Rereads the alive-slot count and shows a toast when it is zero and types are shown. It then
     * pushes the count into the adapter, schedules auto-scrolling after SCROLL_START_TIME and
     * sends ad state 1 unless the payment screen is showing.
     */
    private void refreshType(String strType) {
        m_listData_count = TcnVendIF.getInstance().getAliveCoil().size();

        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);
            if (TcnShareUseData.getInstance().isShowType()) {
                TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
            }
        }

        if (m_Adapter != null) {
            m_Adapter.setDataList(m_listData_count);
        }

        startScrollTimer(SCROLL_START_TIME);

        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }

    private class PageAdapterCallBack implements PageRecyclerView.CallBack{
        /**
         * Overwritten on every bind. It holds only the goods info of the position bound most
         * recently.
         */
        private UIGoodsInfo mInfo = null;

        /**
         * Item layout resource. It is set from UICommon in initdata before the adapter is created,
         * because onCreateViewHolder inflates it.
         */
        int res = 0;
        public void setItemLayout(int resId) {
            res = resId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(res,parent, false);
            // Items share the grid's touch listener, but because of its R.id.vp check, touches on
            // items do not change the scroll timer through it.
            view.setOnTouchListener(m_touchListener);
            return new PageHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PageHolder mHolder = (PageHolder) holder;

            int nBoardId = 0;
            if (TcnShareUseData.getInstance().getBoardType().equals("格子驱动")) {
                nBoardId = 100;
            }

            // Uses the same slot mapping as itemClick, so the item shown and the slot selected
            // agree.
            mInfo = TcnVendIF.getInstance().getSlot2UIGoodsInfo(position + 1 + nBoardId);//position + 1是货道编号
            if(mInfo != null){
                // The key-number path applies when the goods info has a key number above zero and
                // TcnVendIF reports the main board. Otherwise the slot-number path is used.
                if(mInfo.getKeyNum() > 0 && TcnVendIF.getInstance().isUserMainBoard()){
                    if (mHolder.textname != null) {
                        if("ko".equals(Locale.getDefault().getLanguage())){
                            mHolder.textname.setText("단추:"+String.valueOf(mInfo.getKeyNum()));
                        }else{
                            mHolder.textname.setText(getString(R.string.ui_base_ui_keynum)+String.valueOf(mInfo.getKeyNum()));
                        }
                    }
                    // A slot fault on the key dims the image to 0.2 and disables the item.
                    if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum())) {
                        if("ko".equals(Locale.getDefault().getLanguage())){
                            setPrice(1, mHolder.textprice, "결점:" + mInfo.getGoods_status(), mInfo);
                        }else{
                            setPrice(1, mHolder.textprice, getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status(), mInfo);
                        }

                        mHolder.imageGoods.setAlpha(0.2f);
                        holder.itemView.setEnabled(false);
                    } else {
                        // When the key map reports no stock, DATA_TYPE[1] still shows the price
                        // and keeps the item enabled. Other types show sold out, dim the image to
                        // 0.3 and disable the item.
                        if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0) {
                            if (m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
                                setPrice(0, mHolder.textprice, mInfo.getGoods_price(), mInfo);
                                mHolder.imageGoods.setAlpha(1.0f);
                                holder.itemView.setEnabled(true);
                            } else {
                                if("ko".equals(Locale.getDefault().getLanguage())){
                                    setPrice(2, mHolder.textprice, "모두 잡아", mInfo);
                                }else{
                                    setPrice(2, mHolder.textprice, getString(R.string.ui_base_ui_sold_out), mInfo);
                                }
                                mHolder.imageGoods.setAlpha(0.3f);
                                holder.itemView.setEnabled(false);
                            }
                        } else {
                            setPrice(0, mHolder.textprice, mInfo.getGoods_price(), mInfo);
                            mHolder.imageGoods.setAlpha(1.0f);
                            holder.itemView.setEnabled(true);
                        }
                    }
                }else{

                    //有冷机需要设置冷机图标
                    if (m_bIsNeedShowHeatCool && mHolder.imgStatus != null) {
                        // Status 1 shows the cold icon and 2 the heat icon. Any other value clears
                        // the image, so a reused holder does not keep an older icon.
                        int nHeatCoolStatus = TcnVendIF.getInstance().getSlotHeatCoolStatus(mInfo.getCoil_id());
                        if (1 == nHeatCoolStatus) {
                            mHolder.imgStatus.setImageResource(R.mipmap.cold);
                        } else if (2 == nHeatCoolStatus) {
                            mHolder.imgStatus.setImageResource(R.mipmap.heat);
                        } else {
                            mHolder.imgStatus.setImageDrawable(null);
                        }
                    }

                    // Name and price are set only for a coil id above zero. The goods image below
                    // is still loaded for any non-null info.
                    if (mInfo.getCoil_id() > 0) {
                        if (mHolder.textname != null) {
                            if("ko".equals(Locale.getDefault().getLanguage())){
                                mHolder.textname.setText("제품 번호:" + TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));
                            }else{
                                mHolder.textname.setText(getString(R.string.app_ui_pay_slot) + TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));
                            }

                        }
                        // DATA_TYPE[0] shows the price without fault or stock checks and does not
                        // set alpha or the enabled state.
                        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                            setPrice(0, mHolder.textprice, mInfo.getGoods_price(), mInfo);
                        } else {
                            // Checks run in this order: a non-zero goods status shows a fault,
                            // then the sold-out flag, then a stock count above zero. The first
                            // match decides the text, alpha and enabled state.
                            if (mInfo.getGoods_status() != 0) {
                                setPrice(1, mHolder.textprice, getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status(), mInfo);
                                mHolder.imageGoods.setAlpha(0.2f);
                                holder.itemView.setEnabled(false);
                            } else {
                                if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())) {
                                    // An empty custom sold-out text falls back to the built-in
                                    // label, which is localized or fixed Korean.
                                    if (TextUtils.isEmpty(m_soldOutText)) {
                                        if("ko".equals(Locale.getDefault().getLanguage())){
                                            setPrice(2, mHolder.textprice, "모두 잡아", mInfo);
                                        }else{
                                            setPrice(2, mHolder.textprice, getString(R.string.ui_base_ui_sold_out), mInfo);
                                        }
                                    } else {
                                        setPrice(2, mHolder.textprice, m_soldOutText, mInfo);
                                    }
                                    mHolder.imageGoods.setAlpha(0.3f);
                                    holder.itemView.setEnabled(false);
                                } else {
                                    if (mInfo.getGoods_stock() > 0) {
                                        setPrice(0, mHolder.textprice, mInfo.getGoods_price(), mInfo);
                                        mHolder.imageGoods.setAlpha(1.0f);
                                        holder.itemView.setEnabled(true);
                                    } else {
                                        if (TextUtils.isEmpty(m_soldOutText)) {
                                            if("ko".equals(Locale.getDefault().getLanguage())){
                                                setPrice(2, mHolder.textprice, "모두 잡아", mInfo);
                                            }else{
                                                setPrice(2, mHolder.textprice, getString(R.string.ui_base_ui_sold_out), mInfo);
                                            }
                                        } else {
                                            setPrice(2, mHolder.textprice, m_soldOutText, mInfo);
                                        }
                                        mHolder.imageGoods.setAlpha(0.3f);
                                        holder.itemView.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                }
                // The goods image loads with R.mipmap.empty as its placeholder.
                TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), mHolder.imageGoods, R.mipmap.empty);
            }
        }

        @Override
        public void onItemTouchListener(View v, int position, MotionEvent event) {
            if (v == null || event == null) {

                TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
                return;
            }

            // The slot is selected on ACTION_UP. onItemClickListener is empty, so this is the only
            // selection path in this callback.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //选货
                itemClick(position);

                ImageView mImageView = (ImageView) v.findViewById(R.id.img);
                if (mImageView != null) {
                    // Plays the entry animation on the goods image of the item that was touched.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top);
                    mImageView.startAnimation(animation);
                }
            }
        }

        @Override
        public void onItemClickListener(View v, int position) {
        }

        @Override
        public void onItemLongClickListener(View v, int position) { }

        @Override
        public void onPageChange(int pager) {
            if (m_TextView != null && m_RecyclerView != null) {
                m_TextView.setText(pager + "/" + m_RecyclerView.getTotalPage());
            }
        }
    }

    /**
     * Caches the child views of one grid item. Any view id missing from the inflated layout leaves
     * its field null.
     */
    private class PageHolder extends RecyclerView.ViewHolder{
        public ImageView imgStatus = null;
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textcoilId = null;
        public TextView textprice = null;
        public ImageView imgprice = null;

        public PageHolder(View itemView) {
            super(itemView);
            imgStatus = (ImageView) itemView.findViewById(R.id.img_status);
            imageGoods = (ImageView) itemView.findViewById(R.id.img);
            textname = (TextView) itemView.findViewById(R.id.textname);
            textcoilId = (TextView) itemView.findViewById(R.id.textcoilId);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            imgprice = (ImageView) itemView.findViewById(R.id.imgprice);
        }
    }
}
