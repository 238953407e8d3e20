/*
 * Hosts a menu of three child screens with menu IDs 14051–14053 and swaps the selected one into a
 * container. On view creation it builds the child list and a checked-change listener, then
 * inflates one radio button per child, tagged with its ChildFragmentInfo. Checking a button
 * replaces the container's content with that child's fragment. lastMenuID stops a reselection of
 * the current child from committing another transaction.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.ChildFragmentInfo;

import java.util.ArrayList;
import java.util.Locale;

public class FunctionalAllFragment extends V2BaseLazyFragment {

    private final String TAG = FunctionalAllFragment.class.getSimpleName();
    /**
     * Filled once by iniChildFragmentInfo; the size guard there keeps a recreated view from adding
     * the three entries again.
     */
    private ArrayList<ChildFragmentInfo> ChildFragmentInfoList = new ArrayList<>();

    private RadioGroup menusRadioGroup; // 标题Radio组

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private PizzaDebugViewModel mPizzaDebugViewModel;




    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_location_all);

        this.menusRadioGroup = (RadioGroup) this.findViewById(R.id.menusRadioGroup);
        iniChildFragmentInfo();

        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A RadioGroup also reports the previously checked button as unchecked, so only
                // the newly checked button acts.
                if (isChecked) {
                    Object tag = buttonView.getTag();
                    if (tag instanceof ChildFragmentInfo) {
                        ChildFragmentInfo fragmentInfo = (ChildFragmentInfo) tag;
                        showFragmentInfo(fragmentInfo, false);
                    }
                }
            }
        };
        mPizzaDebugViewModel = new ViewModelProvider(this.requireActivity()).get(PizzaDebugViewModel.class);
        initView();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_joint_debugging);
    }

    @Override
    protected int setMenuID() {
        return 1305;
    }

    private void iniChildFragmentInfo() {
        if (ChildFragmentInfoList.size() > 0) return;
        ChildFragmentInfo childFragmentInfo = new ChildFragmentInfo();
        childFragmentInfo.setMenuID(14051);
        // Each fragment instance is looked up from MainBackgroundActivityV2 by menu ID. If the
        // lookup returns null, the entry still gets a button, but selecting it shows nothing
        // because showFragmentInfo and showFragment both skip it.
        childFragmentInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14051));
        ChildFragmentInfoList.add(childFragmentInfo);

        childFragmentInfo = new ChildFragmentInfo();
        childFragmentInfo.setMenuID(14052);
        childFragmentInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14052));
        ChildFragmentInfoList.add(childFragmentInfo);

        childFragmentInfo = new ChildFragmentInfo();
        childFragmentInfo.setMenuID(14053);
        childFragmentInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14053));
        ChildFragmentInfoList.add(childFragmentInfo);

    }

    private void initView() {
        // Returns early when the buttons already exist, so the menu is never built twice.
        if (this.menusRadioGroup.getChildCount() > 0) return;
        for (int i = 0; i < ChildFragmentInfoList.size(); i++) {
            ChildFragmentInfo fragmentInfo = ChildFragmentInfoList.get(i);
            RadioButton radioTwoItemButton = (RadioButton) LayoutInflater.from(getContext()).inflate(com.tallanor.background.R.layout.radio_button_two_v2, null);
            // -2 is WRAP_CONTENT for both width and height.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-2, -2);
            String mCurrentCountry = Locale.getDefault().getLanguage();

            // Languages other than Chinese get text size 18 and a top margin of 10 with no bottom
            // margin. Chinese keeps the layout's text size and gets 5 on top and bottom.
            if (!mCurrentCountry.equals("zh")) {
                radioTwoItemButton.setTextSize(18);
                layoutParams.setMargins(15, 10, 0, 0);
            } else {
                layoutParams.setMargins(15, 5, 0, 5);
            }
            if (!mCurrentCountry.equals("zh")) {
                radioTwoItemButton.setTextSize(18);
            }
            radioTwoItemButton.setText(fragmentInfo.getTitle());
            radioTwoItemButton.setGravity(Gravity.CENTER);
            radioTwoItemButton.setTag(fragmentInfo);

            radioTwoItemButton.setOnCheckedChangeListener(onCheckedChangeListener);

            this.menusRadioGroup.addView(radioTwoItemButton, layoutParams);

            // Each button is registered by menu ID in the inherited hashMapSonButton.
            // setMainMenuButton then receives an ID from the same scheme, here the first child,
            // 14051.
            hashMapSonButton.put(fragmentInfo.getMenuID(), radioTwoItemButton);
        }
        setMainMenuButton(14051);
    }

    private void showFragmentInfo(ChildFragmentInfo result, Boolean animated) {
        if (result.getFragment() != null) {
            showFragment(result);
        }
    }

    /**
     * -1 matches none of the menu IDs, so the first selection always commits.
     */
    private int lastMenuID = -1;

    private void showFragment(ChildFragmentInfo result) {
        if (result.getFragment() != null) {
            if (result.getMenuID() != lastMenuID) {
                lastMenuID = result.getMenuID();
                // commit() schedules the replacement rather than running it at once; it is applied
                // later on the main thread.
                getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, result.getFragment()).commit();
            }
        }
    }

}
