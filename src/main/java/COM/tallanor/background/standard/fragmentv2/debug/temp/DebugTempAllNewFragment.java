/*
 * Shows a temperature-controller debug screen with one pager page per controller zone and a
 * scrollable row of radio buttons to jump between them. On lazy creation it reads the four
 * serial-port group maps from shared settings and attaches the pager adapter, which builds its own
 * pages from the same settings. It then builds tab labels in initData and the buttons in
 * bindCabinet. Each button stores its index as a tag, and the click listener turns that tag into
 * the pager's current item, so the button at index i shows page i.
 */
package com.tallanor.background.standard.fragmentv2.debug.temp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 温控板调试
 * 融合成一个页面左右滑动各个设备
 */
public class DebugTempAllNewFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Tab labels built by initData and read by bindCabinet; initData clears the list first so a
     * rebuild does not append duplicates.
     */
    private List<String> data = new ArrayList<>();

    private HorizontalScrollView rd_cabinet_view;
    private RadioGroup rd_cabinet;
    private MyViewPage view_debugging_pager;

    private PagerAdapter adapter;

    /**
     * Group-map strings copied from shared settings in onCreateViewLazy; initData counts the '|'
     * separators in the one it picks.
     */
    String PortGroupMapTemp = "";
    String PortGroupMapFirst = "";
    String PortGroupMapSecond = "";
    String SerPortGroupMapThird = "";
    String SerPortGroupMapFour = "";
    /**
     * Separator counts per group; only the group chosen by initData is counted, and the others are
     * zeroed or keep their value.
     */
    int BordFirst = 0;
    int BordSecond = 0;
    int BordThird = 0;
    int BordFour = 0;

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_debug_temp);

        // 第一组
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        // 第二组
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        // 第三组
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();
        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapFourth();

        rd_cabinet = (RadioGroup)findViewById(R.id.rd_cabinet);
        rd_cabinet_view = (HorizontalScrollView)findViewById(R.id.rd_cabinet_view);
        view_debugging_pager = (MyViewPage)findViewById(R.id.view_debugging_pager);
        // The adapter reads the settings and creates every page fragment in its own constructor,
        // so the pager has its pages before the buttons are built.
        adapter = new DebuggingTempViewPagerNewAdapter(getContext(), getChildFragmentManager());
        view_debugging_pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // initData has to run before bindCabinet, because the buttons are made from the labels in
        // data.
        initData();
        bindCabinet();//重新进入事件监听
    }

    private void initData() {
        data.clear();
        // The first group whose board type is one of the three listed codes is used, and later
        // groups are checked only when earlier ones do not match. If none match, data stays empty
        // and no buttons are made.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2059 || TcnShareUseData.getInstance().getYsBoardType() == 2066 || TcnShareUseData.getInstance().getYsBoardType() == 2049) {

            BordFirst = 0;

            // Counting separators, for example "a|b|c" has 2, which gives the labels base, base1
            // and base2, three in all.
            for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                if (PortGroupMapFirst.charAt(i) == '|') {
                    BordFirst++;
                }
            }

            // The first label has no number, and the loop adds numbered labels from 1 up to the
            // separator count.
            data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
            for (int i = 1; i < BordFirst + 1; i++) {
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) +i);
            }
        } else if (TcnShareUseData.getInstance().getYsBoardType2() == 2059 || TcnShareUseData.getInstance().getYsBoardType2() == 2066 || TcnShareUseData.getInstance().getYsBoardType2() == 2049) { // 第一组无效替换第二组
            BordFirst = 0;
            BordSecond = 0;

            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if (PortGroupMapSecond.charAt(i) == '|') {
                    BordSecond++;
                }
            }

            data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
            for (int i = 1; i < BordSecond + 1; i++) {
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) +i);
            }
        } else if (TcnShareUseData.getInstance().getYsBoardType3() == 2059 || TcnShareUseData.getInstance().getYsBoardType3() == 2066 || TcnShareUseData.getInstance().getYsBoardType3() == 2049) { // 前两组无效替换第三组

            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;

            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if (SerPortGroupMapThird.charAt(i) == '|') {
                    BordThird++;
                }
            }

            data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
            for (int i = 1; i < BordThird + 1; i++) {
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) +i);
            }
        } else if (TcnShareUseData.getInstance().getYsBoardType4() == 2059 || TcnShareUseData.getInstance().getYsBoardType4() == 2066 || TcnShareUseData.getInstance().getYsBoardType4() == 2049) { // 前三组无效替换第四组

            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            BordFour = 0;

            for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                if (SerPortGroupMapFour.charAt(i) == '|') {
                    BordFour++;
                }
            }

            data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
            for (int i = 1; i < BordFour + 1; i++) {
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) +i);
            }
        }
    }

    private void bindCabinet() {
        //先初始化view
        int size = DeviceUtils.getCabinetTemp() + 1;
        // Old buttons are removed so a repeated call does not stack a second set.
        rd_cabinet.removeAllViews();
        if (size > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof Integer) {
                        // Fast repeated taps only show a toast and leave the page unchanged.
                        if (TcnUtility.isFastClick()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
                            return;
                        }
                        // The tag set in the loop is the label index, used directly as the pager
                        // page.
                        view_debugging_pager.setCurrentItem((int) view.getTag());
                    }
                }
            };
            for (int i = 0; i < data.size(); i++) {
                RadioButton btn = (RadioButton) inflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                btn.setText(data.get(i)); //柜体显示名称
                btn.setChecked(false);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                if (btn.getLayoutParams() != null) {
                    // When the inflated item has layout parameters, its width and height are
                    // copied into the RadioGroup parameters.
                    lp = new RadioGroup.LayoutParams(btn.getLayoutParams()); //得到源radiobutton 的布局参数
                }

                if(i == 0){
                    // The first button gets the plain name, the same text as data.get(0).
                    btn.setText(getStringSkin(R.string.bg_two_menu_name_stand_802));
                }

                if (i > 0) {
                    // Every button after the first gets a left margin of 5 pixels.
                    lp.leftMargin = 5;
                }
                // For any background language other than "zh", the text size is set to 18sp.
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))
                    btn.setTextSize(18);
                btn.setTag(i);
                btn.setOnClickListener(listener);
                rd_cabinet.addView(btn, lp);
            }
            if (rd_cabinet.getChildCount() > 0) {
                View childAt = rd_cabinet.getChildAt(0);
                // performClick checks the first button and runs the listener, so the pager opens
                // on page 0 after each rebuild unless the fast-click check stops it.
                childAt.performClick();
            }
        } else {
            rd_cabinet_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.background_tempc); //温控设置
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 菜单ID标识
     */
    @Override
    protected int setMenuID() {
        return 802;
    }
}
