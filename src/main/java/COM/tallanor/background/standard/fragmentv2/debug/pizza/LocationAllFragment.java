/*
 * Shows one of five child settings pages inside this page, chosen from a row of radio buttons.
 * iniChildFragmentInfo fills ChildFragmentInfoList with entries for menu IDs 14041 to 14045, each
 * holding a fragment looked up through MainBackgroundActivityV2. initView then adds one radio
 * button per entry, tagged with that entry, and checking a button swaps the entry's fragment into
 * fragmentContainer through the child fragment manager. Both builders return early when their list
 * or group is already filled, so building the lazy view again adds no duplicates, and lastMenuID
 * stops a repeated check of the same page from running another transaction.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.ChildFragmentInfo;

import java.util.ArrayList;
import java.util.Locale;

public class LocationAllFragment extends V2BaseLazyFragment {
    private final String TAG = ProductLaneAllFragment.class.getSimpleName();

    private RadioGroup menusRadioGroup;

    private ArrayList<ChildFragmentInfo> ChildFragmentInfoList = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Menu ID of the child page last put in the container; it stays -1 until the first page is
     * shown, so the first request is never skipped.
     */
    private int lastMenuID = -1;

    @Override
    protected int setMenuID() {
        return 1404;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes( R.string.bstand_pick_up_location_setting);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_location_all);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);

        iniChildFragmentInfo();

        // Built before initView because initView attaches this listener to each new button, and a
        // button created earlier would get a null listener. Only a button becoming checked acts,
        // so the button that loses its check when another is picked starts no second transaction.
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Object tag = compoundButton.getTag();

                    if (tag instanceof ChildFragmentInfo) {
                        ChildFragmentInfo childFragmentInfo = (ChildFragmentInfo) tag;
                        showFragmentInfo(childFragmentInfo ,false);
                    }
                }
            }
        };


        initView();
    }

    private void iniChildFragmentInfo() {

        // The list is a field that outlives the view, so when the lazy view is created again the
        // existing entries are reused rather than added a second time.
        if (ChildFragmentInfoList.size() > 0) {
            return;
        }

        ChildFragmentInfo childFragmentInfo1 = new ChildFragmentInfo();
        childFragmentInfo1.setMenuID(14041);
        // The fragment comes from a lookup by the same ID; showFragmentInfo and showFragment both
        // skip an entry whose fragment is null.
        childFragmentInfo1.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14041));
        ChildFragmentInfoList.add(childFragmentInfo1);


        ChildFragmentInfo childFragmentInfo2 = new ChildFragmentInfo();
        childFragmentInfo2.setMenuID(14042);
        childFragmentInfo2.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14042));
        ChildFragmentInfoList.add(childFragmentInfo2);

        ChildFragmentInfo childFragmentInfo3 = new ChildFragmentInfo();
        childFragmentInfo3.setMenuID(14043);
        childFragmentInfo3.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14043));
        ChildFragmentInfoList.add(childFragmentInfo3);

        ChildFragmentInfo childFragmentInfo4 = new ChildFragmentInfo();
        childFragmentInfo4.setMenuID(14044);
        childFragmentInfo4.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14044));
        ChildFragmentInfoList.add(childFragmentInfo4);

        ChildFragmentInfo childFragmentInfo5 = new ChildFragmentInfo();
        childFragmentInfo5.setMenuID(14045);
        childFragmentInfo5.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14045));
        ChildFragmentInfoList.add(childFragmentInfo5);


    }

    private void initView() {
        // Returns when the group already holds buttons, so a rebuilt view keeps one button per
        // entry.
        if (menusRadioGroup.getChildCount() > 0) {
            return;
        }

        for (int i = 0; i < ChildFragmentInfoList.size(); i++) {
            ChildFragmentInfo childMenu = ChildFragmentInfoList.get(i);

            RadioButton sonButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button_two_v2, null);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

            // For any default language other than "zh", text is set to 18 and margins are 15 left,
            // 10 top and 0 bottom; for "zh" the margins are 15 left, 5 top and 5 bottom.
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                sonButton.setTextSize(18);
                params.setMargins(15,10,0,0);
            } else {
                params.setMargins(15,5,0,5);
            }


            if (!Locale.getDefault().getLanguage().equals("zh")) {
                sonButton.setTextSize(18);
            }

            sonButton.setText(childMenu.getTitle());
            sonButton.setGravity(Gravity.CENTER);

            // The tag carries the whole entry, so the shared listener can tell from the checked
            // button alone which page to show.
            sonButton.setTag(childMenu);
            sonButton.setOnCheckedChangeListener(onCheckedChangeListener);

            menusRadioGroup.addView(sonButton, params);

            // Records the button under its menu ID, so for example 14041 maps to the first button
            // created.
            hashMapSonButton.put(childMenu.getMenuID(), sonButton);
        }

        // Called only once every button exists, with the ID of the first entry.
        setMainMenuButton(14041);
    }


    private void showFragmentInfo(final ChildFragmentInfo childFragmentInfo, Boolean isLongClick) {
        if (childFragmentInfo.getFragment() != null) {
            showFragment(childFragmentInfo);
        }
    }

    private void showFragment(ChildFragmentInfo childFragmentInfo) {
        if (childFragmentInfo.getFragment() != null) {
            // Skips when this fragment is already added and was the last one shown, e.g. checking
            // 14042 while 14042 is on screen; a different ID always goes on to a replace.
            if (childFragmentInfo.getFragment().isAdded() && childFragmentInfo.getMenuID() == lastMenuID) {
                return;
            }

            lastMenuID = childFragmentInfo.getMenuID();

            FragmentManager fragmentManager = this.getChildFragmentManager();

            // replace takes out whatever fragment fragmentContainer holds and puts this one in;
            // commit schedules the transaction rather than running it at once.
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, childFragmentInfo.getFragment()).commit();
        }
    }

}
