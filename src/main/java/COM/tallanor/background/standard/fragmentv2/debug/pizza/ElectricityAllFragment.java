/*
 * Hosts a menu of five child pages in a radio group and swaps the chosen page into a container.
 * The page list is built once for menu IDs 14061 to 14065. Each button then carries its entry as
 * its tag, and checking a button replaces the child fragment unless that menu is already showing.
 * The view model comes from the activity scope, so sibling pages share the same instance.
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

/**
 * @Description 合集总电机界面
 */
public class ElectricityAllFragment extends V2BaseLazyFragment {

    private final String TAG = FunctionalAllFragment.class.getSimpleName();
    private ArrayList<ChildFragmentInfo> ChildFragmentInfoList = new ArrayList<>();
    private PizzaDebugViewModel mPizzaDebugViewModel;
    private RadioGroup menusRadioGroup;
    // 最后一个加载的是左侧的id
    private int lastMenuID = -1;
    /**
     * Must exist before initView runs, because each new button is given this listener.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;



    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_location_all);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        iniChildFragmentInfo();
        onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the button becoming checked acts; the group's unchecking of the previous
                // button also reaches this listener with false.
                if(b){
                    if(compoundButton.getTag() instanceof ChildFragmentInfo){
                        ChildFragmentInfo info=(ChildFragmentInfo)(compoundButton.getTag());
                        showFragmentInfo(info,false);
                    }
                }
            }
        };
        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        initView();
    }

    private void iniChildFragmentInfo() {
        // Returns early if entries exist, so a repeated view creation does not append the five
        // entries again.
        if (ChildFragmentInfoList.size() > 0) {
            return;
        }

        // Each entry pairs a menu ID with the fragment MainBackgroundActivityV2 returns for it; a
        // null fragment is skipped later in showFragmentInfo.
        ChildFragmentInfo cpInfo = new ChildFragmentInfo();
        cpInfo.setMenuID(14061);
        cpInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14061));
        ChildFragmentInfoList.add(cpInfo);


        cpInfo = new ChildFragmentInfo();
        cpInfo.setMenuID(14062);
        cpInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14062));
        ChildFragmentInfoList.add(cpInfo);


        cpInfo = new ChildFragmentInfo();
        cpInfo.setMenuID(14063);
        cpInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14063));
        ChildFragmentInfoList.add(cpInfo);


        cpInfo = new ChildFragmentInfo();
        cpInfo.setMenuID(14064);
        cpInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14064));
        ChildFragmentInfoList.add(cpInfo);


        cpInfo = new ChildFragmentInfo();
        cpInfo.setMenuID(14065);
        cpInfo.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14065));
        ChildFragmentInfoList.add(cpInfo);
    }


    private void initView(){
        // A group that already holds buttons is left as is, so a repeated call adds no duplicate
        // set.
        if(menusRadioGroup.getChildCount()>0){
            return;
        }
        for (int i = 0; i < ChildFragmentInfoList.size(); i++) {
            ChildFragmentInfo sonData = ChildFragmentInfoList.get(i);
            RadioButton sonButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            // Non-Chinese locales get 18sp text and a 10px top margin with no bottom margin;
            // Chinese gets 5px above and below.
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                sonButton.setTextSize(18);
                params.setMargins(15, 10, 0, 0);
            } else {
                params.setMargins(15, 5, 0, 5);
            }
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                sonButton.setTextSize(18);
            }

            sonButton.setText(sonData.getTitle());
            sonButton.setGravity(Gravity.CENTER);
            // The tag lets the one shared listener find the entry for whichever button fired.
            sonButton.setTag(sonData);
            sonButton.setOnCheckedChangeListener(onCheckedChangeListener);
            menusRadioGroup.addView(sonButton, params);
            hashMapSonButton.put(sonData.getMenuID(), sonButton);
        }

        // Runs after every button is added and keyed by menu ID, with the first entry's ID.
        setMainMenuButton(14061);
    }

    private void showFragmentInfo(ChildFragmentInfo cpInfo,Boolean ifInit) {
        if (cpInfo.getFragment() != null) {
            showFragment(cpInfo);
        }
    }


    /**
     * 跳转对应的 Fragment
     */
    private void showFragment(ChildFragmentInfo cpInfo) {
        if(cpInfo.getFragment()!=null){
            // lastMenuID starts at -1, so the first selection always commits. Re-selecting the
            // shown menu while its fragment is added does nothing. Switching, e.g. from 14061 to
            // 14062, replaces the container content.
            if(!cpInfo.getFragment().isAdded()||cpInfo.getMenuID()!=lastMenuID){
                lastMenuID=cpInfo.getMenuID();
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, cpInfo.getFragment())
                        .commit();
            }
        }
    }


    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint57);
    }

    @Override
    protected int setMenuID() {
        return 1406;
    }
}
