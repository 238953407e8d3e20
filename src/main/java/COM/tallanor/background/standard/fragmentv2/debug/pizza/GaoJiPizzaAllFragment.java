/*
 * Container page that builds a second-level menu. It keeps the entries from getTwoMenuAuthIDBean
 * for which MainBackgroundActivityV2 can supply a fragment, adds one radio button per kept entry,
 * and gives the same fragments in the same order to a pager. Checking the button at index i moves
 * the pager to page i, so list order alone links a button to its page. Through its box-size
 * calibration callback, the shared PizzaDebugViewModel can also switch the page from outside.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.fragmentv2.bean.Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GaoJiPizzaAllFragment extends V2BaseLazyFragment {

    private final String TAG = "GaoJiPizzaAllFragment";
    private V2FragmentAdapter v2FragmentAdapter;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    //二级菜单 RadioGroup
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;

    private PizzaDebugViewModel mPizzaDebugViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited load_time already holds 600 while the
        // base class's onCreate runs.
        load_time = 600;
        super.onCreate(savedInstanceState);
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);

        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        viewPager = findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();

        initView();

        // Registered after initView, so the buttons already exist. The callback ignores its
        // Boolean and checks the third button, whose listener then moves the pager to item 2. The
        // group must hold at least three buttons for this to work.
        mPizzaDebugViewModel.setBoxSizeCalibration(new SingleCallback<Boolean>() {
            @Override
            public void callback(Boolean callBean) {
                //选中第三个二级菜单
                menusRadioGroup.check(menusRadioGroup.getChildAt(2).getId());
            }
        });
    }

    /**
     * Entries that resolved to a fragment, in their original order; index i here matches button i
     * and pager page i.
     */
    private List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> data = new ArrayList<>();

    private void initView() {
        // Cleared so that a rebuild starts empty instead of appending to the entries kept the last
        // time.
        data.clear();

        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> dataAll = getTwoMenuAuthIDBean();
        // Filter pass: for ids [a, b, c] where b has no fragment, data becomes [a, c] and b is
        // logged, so a maps to page 0 and c to page 1.
        for (int i = 0; i < dataAll.size(); i++) {
            TwoMenuAuthIDBean twoMenuAuthIDBean = dataAll.get(i);
            V2BaseLazyFragment v2BaseLazyFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean.getId());
            if (v2BaseLazyFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + twoMenuAuthIDBean.getId());
            } else {
                data.add(twoMenuAuthIDBean);
            }
        }

        for (int i = 0; i < data.size(); i++) {
            TwoMenuAuthIDBean twoMenuAuthIDBean = data.get(i);
            V2BaseLazyFragment v2BaseLazyFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean.getId());
            RadioButton radioButtonTwo = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

                // Languages other than Chinese get 18sp text, a 10px top margin and no bottom
                // margin. Chinese keeps the default text size, with 5px top and bottom margins.
                if (!Locale.getDefault().getLanguage().equals("zh")) {
                radioButtonTwo.setTextSize(18);//sp
                params.setMargins(15, 10, 0, 0);
            } else {
                params.setMargins(15, 5, 0, 5);
            }

            if (!Locale.getDefault().getLanguage().equals("zh")) {
                radioButtonTwo.setTextSize(18);
            }

            radioButtonTwo.setText(v2BaseLazyFragment.getStringTitle());
            radioButtonTwo.setGravity(Gravity.CENTER);
            // Effectively final copy of the loop index, which the anonymous listener needs in
            // order to capture it.
            int finalI = i;
            radioButtonTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });

            menusRadioGroup.addView(radioButtonTwo, params);//添加参数
            v2BaseLazyFragments.add(v2BaseLazyFragment);

            // Records this button in the inherited map under its menu id.
            hashMapSonButton.put(twoMenuAuthIDBean.getId(), radioButtonTwo);
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

        setMainMenuButton(1401);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_801s);
    }

    @Override
    protected int setMenuID() {
        return 14;
    }
}
