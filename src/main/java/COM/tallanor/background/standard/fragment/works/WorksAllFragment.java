/*
 * Maintenance screen that shows one tab per cabinet page through a ViewPager and offers two
 * buttons that ask the board for its status or to clear drive faults. Board replies come back
 * through VendListener, which is registered in onResume and unregistered in onPause. As a result,
 * only replies that arrive while the fragment is resumed update the two result text views.
 */
package com.tallanor.background.standard.fragment.works;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.ViewPagerAdapter;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

public class WorksAllFragment extends StandBaseFragment implements View.OnClickListener {

    private static final String TAG = "WorksFragment";

    private TextView works_all_title_text;//机柜维护标题
    private TabLayout tab_work_layout;//首部tab切换
    private ViewPager view_work_pager;//盛放fragment的容器

    private Button search_error_btn, clear_error_btn;//问题查询按钮和清除故障按钮
    private TextView search_error_text, clear_error_text;//问题查询结果
    private Context mContext;

    /**
     * Applied to the buttons and result views only when the locale language is not "zh"; the title
     * then uses 30.
     */
    private int textSize = 20;

    /**
     * The framework re-creates fragments through a no-argument constructor, so mContext is set
     * here or, after re-creation, in onAttach.
     */
    @SuppressLint("ValidFragment")
    public WorksAllFragment(Context context) {
        // This constructor fills mContext. After the framework re-creates the fragment with the
        // no-argument constructor, onAttach fills it instead.
        mContext = context;
    }

    public WorksAllFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor is kept and not replaced.
        if (mContext == null) {
            mContext = context;
        }
    }

    private PagerAdapter adapter;//viewpager的adapter

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works_all, container, false);
        init(view);

        return view;
    }

    /**
     * The same instance must be passed to both registerListener and unregisterListener so that the
     * pause actually removes it.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        // The listener was already unregistered in onPause, so dropping the reference here does
        // not detach it from the board.
        m_vendListener = null;
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    private void init(View view) {
        //获取控件
        works_all_title_text = (TextView) view.findViewById(R.id.works_all_title_text);
        tab_work_layout = (TabLayout) view.findViewById(R.id.tab_work_layout);
        view_work_pager = (ViewPager) view.findViewById(R.id.view_work_pager);

        search_error_btn = (Button) view.findViewById(R.id.search_error_btn);
        clear_error_btn = (Button) view.findViewById(R.id.clear_error_btn);
        search_error_text = (TextView) view.findViewById(R.id.search_error_text);
        clear_error_text = (TextView) view.findViewById(R.id.clear_error_text);

        //设置字体大小
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            works_all_title_text.setTextSize(30);
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);
        }

        //设置点击事件
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);

        //设置viewpager
        adapter = new ViewPagerAdapter(mContext, getChildFragmentManager(), TcnShareUseData.getInstance().getCFSSXcountCab() - 1, 3);
        view_work_pager.setAdapter(adapter);

        //设置切换控件
        tab_work_layout.setupWithViewPager(view_work_pager);
        tab_work_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * 设置点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_error_btn) {
            //点击问题查询
            //向底层发送一条查询询问指令
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.clear_error_btn) {
            // Also sends -1; the reply arrives as event 388.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }

    /**
     * Maps reply events to the result views using param1. A value of 1 shows the result, 2 and 3
     * show fixed notices, and -10 shows a toast. Any other value leaves the views unchanged.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 380:
                    // For locales other than Chinese, the numeric code in param2 is shown after
                    // the error_codes label. For Chinese, the text in param4 is shown as is.
                    if (1 == cEventInfo.m_lParam1) {
                        if (!Locale.getDefault().getLanguage().equals("zh")) {
                            search_error_text.setText(getString(R.string.error_codes)
                                    + cEventInfo.m_lParam2);
                        } else {

                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }

                    break;

                case 388:
                    if (1 == cEventInfo.m_lParam1) {
                        // The fault-clear result always shows param4, whatever the locale.
                        clear_error_text.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }

                    break;
            }

        }
    }


}
