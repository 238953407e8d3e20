/*
 * Shows the slot-management screen: a tab strip over a pager of slot pages, plus optional
 * full-stock and test buttons. The pager's page count comes from the board type in
 * TcnShareUseData. Board types 2049 and 2054 take the configured cabinet count minus one; every
 * other type uses getCabinet, which counts separators in the serial-port group maps. The buttons
 * each open a SlotManageDialog, and at most one dialog is held at a time. Between onResume and
 * onPause a vend listener is registered that shows board messages for event ids 210 and 211 as
 * toasts.
 */
package com.tallanor.background.standard.fragment.operation;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.GoodsAisleAddViewPagerAdapter;
import com.tallanor.background.standard.dialog.SlotManageDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

public class OperationAllFragment extends Fragment implements View.OnClickListener {
    private final String TAG = "OperationAllFragment";
    private Context mContext;
    // 货道管理TabLayout
    private TabLayout tab_goods_aisle_layout;
    private ViewPager view_goods_aisle_pager;
    private PagerAdapter adapter;

    private Button bt_full;
    private Button bt_test;
    private SlotManageDialog m_DialogInputAddShow = null;
    private static final int DIALOG_CREATE = 3;


    /**
     * The fragment has no host while it is being constructed, so getActivity() returns null here
     * and mContext is filled in by onCreateView instead.
     */
    public OperationAllFragment(){
        if(getActivity() != null){
            this.mContext = getActivity();
        }
    }

    public OperationAllFragment(Context context){
        this.mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers instances built with the no-argument constructor, whose context is still unset at
        // this point.
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_operation_all,container,false);
        init(view);
        return view;
    }

    private void init(View view){
        tab_goods_aisle_layout = view.findViewById(R.id.tab_goods_aisle_layout);
        view_goods_aisle_pager = view.findViewById(R.id.view_goods_aisle_pager);
        bt_full = view.findViewById(R.id.bt_full);
        bt_test = view.findViewById(R.id.bt_test);
        if(bt_full != null && bt_test != null ){
            // Only board types 2049 and 2573 keep the two buttons and wire their clicks. All other
            // types hide them, so onClick can only be reached on those two types. In any language
            // other than Chinese, the text size drops to 20 sp.
            if(TcnShareUseData.getInstance().getYsBoardType()==2049 || TcnShareUseData.getInstance().getYsBoardType()==2573) {
                if(!Locale.getDefault().getLanguage().equals("zh")) {
                    bt_full.setTextSize(20);
                    bt_test.setTextSize(20);
                }
                if (null != this.bt_full && null != this.bt_test){
                    this.bt_full.setOnClickListener(this);
                    this.bt_test.setOnClickListener(this);
                }

            }else {
                if (null != bt_full){
                    bt_full.setVisibility(View.GONE);
                }

                if (null != bt_test){
                    bt_test.setVisibility(View.GONE);
                }
            }
        }
        //货道管理fragment
        if (TcnShareUseData.getInstance().getYsBoardType() == 2049
                || TcnShareUseData.getInstance().getYsBoardType() == 2054){
            // Example: with a configured cabinet count of 3, the adapter is given 2 pages. The
            // three branches below all pass getCabinet() the same way.
            adapter = new GoodsAisleAddViewPagerAdapter(mContext, getChildFragmentManager(),
                    TcnShareUseData.getInstance().getCFSSXcountCab() - 1, false);
        }else {
            if(TcnShareUseData.getInstance().getYsBoardType()==2571) {
                adapter = new GoodsAisleAddViewPagerAdapter(mContext, getChildFragmentManager(), getCabinet(), false);
            } else if (TcnShareUseData.getInstance().getYsBoardType()==2573) {
                adapter = new GoodsAisleAddViewPagerAdapter(mContext, getChildFragmentManager(), getCabinet(), false);
            } else {
                adapter = new GoodsAisleAddViewPagerAdapter(mContext, getChildFragmentManager(), getCabinet(), false);
            }
        }
        view_goods_aisle_pager.setAdapter(adapter);

        if(tab_goods_aisle_layout != null) {
            // Tabs take their titles and count from the pager adapter, and scrollable mode keeps
            // many cabinets from squeezing the tabs.
            tab_goods_aisle_layout.setupWithViewPager(view_goods_aisle_pager);
            //设置模式为MODE_SCROLLABLE
            tab_goods_aisle_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }


    /**
     * Scratch counters and map strings for getCabinet, reset and reloaded on every call.
     */
    int Bordfirst = 0;
    int BordSecond = 0;
    int BordThird = 0;
    String PortGroupMapFirst = "";
    String PortGroupMapSecond = "";
    String SerPortGroupMapThird = "";

    /**
     * Counts '|' characters in each port group map, with "NONE" marking an absent group. The first
     * map adds only its separator count, while each present second or third map adds its count
     * plus one. Example: first "A|B|C" gives 2, second "D|E" gives 1, third "NONE" is skipped, so
     * the result is 2 + 1 + 1 = 4. The first map is never compared with "NONE", so it contributes
     * 0 if it holds that value.
     */
    private int getCabinet() {
        Bordfirst = 0;
        BordSecond = 0;
        BordThird = 0;
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();

        for (int i = 0; i < PortGroupMapFirst.length(); i++) {
            if (PortGroupMapFirst.charAt(i) == '|') {
                Bordfirst++;
            }
        }
        if (!PortGroupMapSecond.equals("NONE")) {
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if (PortGroupMapSecond.charAt(i) == '|') {
                    BordSecond++;
                }
            }
        }
        if (!SerPortGroupMapThird.equals("NONE")) {
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if (SerPortGroupMapThird.charAt(i) == '|') {
                    BordThird++;
                }
            }
        }
        int number = 0;

        if (PortGroupMapSecond.equals("NONE")) {
            if (SerPortGroupMapThird.equals("NONE")) {
                number = Bordfirst;
            } else {
                number = Bordfirst + BordThird + 1;
            }
        } else {
            if (SerPortGroupMapThird.equals("NONE")) {
                number = Bordfirst + BordSecond + 1;
            } else {
                number = Bordfirst + BordSecond + 1 + BordThird + 1;
            }

        }


        return number;
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");
        // Registering here and unregistering in onPause means toasts only arrive while this
        // fragment is resumed.
        TcnBoardIF.getInstance().registerListener(this.vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(this.vendListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the page count is recomputed, since the port maps or cabinet count
        // may have been changed elsewhere.
        if (!hidden) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2049 ||
                    TcnShareUseData.getInstance().getYsBoardType() == 2054) {
                ((GoodsAisleAddViewPagerAdapter) adapter).setSum(TcnShareUseData.getInstance().getCFSSXcountCab() - 1);
            } else {
                int cabinetCount = getCabinet();
                // A zero count leaves the adapter untouched, so the pager keeps its previous
                // pages.
                if (cabinetCount < 1) {
                    return;
                }
                ((GoodsAisleAddViewPagerAdapter) adapter).setSum(getCabinet());
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open dialog so it does not outlive the fragment.
        if (m_DialogInputAddShow != null) {
            m_DialogInputAddShow.dismiss();
            m_DialogInputAddShow = null;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_full) {//满货
            // Any open dialog is dismissed and replaced, so only one is ever referenced. The
            // boolean passed to SlotManageDialog is true for full stock and false for test, and a
            // non-cancelable dialog is not closed by back presses or outside touches.
            if (m_DialogInputAddShow != null) {
                m_DialogInputAddShow.dismiss();
                m_DialogInputAddShow = null;
            }
            m_DialogInputAddShow = new SlotManageDialog(mContext, true);
            m_DialogInputAddShow.setCancelable(false);
            m_DialogInputAddShow.show();
        } else if (id == R.id.bt_test) {//试货
            if (m_DialogInputAddShow != null) {
                m_DialogInputAddShow.dismiss();
                m_DialogInputAddShow = null;
            }
            m_DialogInputAddShow = new SlotManageDialog(mContext, false);
            m_DialogInputAddShow.setCancelable(false);
            m_DialogInputAddShow.show();
        }
    }

    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            int what = cEventInfo.m_iEventID;
            switch (what) {
                // Events 210 and 211 both show m_lParam4 as a toast, and every other event id is
                // ignored.
                case 210:
                    TcnUtilityUI.getToast(OperationAllFragment.this.getContext(), cEventInfo.m_lParam4);
                    break;
                case 211:
                    TcnUtilityUI.getToast(OperationAllFragment.this.getContext(), cEventInfo.m_lParam4);
                    break;
            }

        }
    };
}
