/*
 * A two-level menu page that swaps calibration fragments inside one container.
 * iniChildFragmentInfo builds a fixed tree of three top entries: the first holds its own fragment,
 * and the second and third each hold two children that carry fragments. initView adds one radio
 * button per top entry. Checking a button calls showFragmentInfo, which either shows that entry's
 * fragment and hides the child group, or fills the child group and shows the first child. While
 * the page is resumed, it registers with the shared view model as a callback that can jump
 * straight to the second or third entry.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.ChildFragmentInfo;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品货道设置，包含主货道坐标设定和子货道坐标设定
 */
public class ProductLaneAllFragment extends V2BaseLazyFragment implements SingleCallback<Boolean> {

    private final String TAG = ProductLaneAllFragment.class.getSimpleName();

    private RadioGroup menusRadioGroup;
    private RadioGroup childRadioGroup;
    private FrameLayout fragmentContainer;
    private LinearLayout secondaryMenusLl;
    /**
     * The two listeners differ only in the isChildSelection flag they pass, so a choice in the top
     * menu can hide the child group but a choice in the child group never does.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeChildListener;
    /**
     * The tree is built once per fragment instance; the size guard in iniChildFragmentInfo keeps a
     * recreated view from adding the entries a second time.
     */
    private ArrayList<ChildFragmentInfo> ChildFragmentInfoList = new ArrayList<>();
    private PizzaDebugViewModel mPizzaDebugViewModel;
    /**
     * Starting at -1 ensures the first showFragment call always replaces the container.
     */
    private int lastMenuID = -1;


    @Override
    protected void onCreateViewLazy(final Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_lane_location_set);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        secondaryMenusLl = (LinearLayout) findViewById(R.id.secondaryMenusLl);
        childRadioGroup = (RadioGroup) findViewById(R.id.childRadioGroup);
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts, because a RadioGroup also fires for the
                // button it unchecks.
                if (isChecked) {
                    Object obj = buttonView.getTag();
                    if (obj instanceof ChildFragmentInfo) {
                        ChildFragmentInfo item = (ChildFragmentInfo) obj;
                        showFragmentInfo(item, false);
                    }
                }
            }
        };
        onCheckedChangeChildListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Object obj = buttonView.getTag();
                    if (obj instanceof ChildFragmentInfo) {
                        ChildFragmentInfo item = (ChildFragmentInfo) obj;
                        showFragmentInfo(item, true);
                    }
                }
            }
        };
        // The tree must exist before initView, which makes one button per entry and then selects
        // the first.
        iniChildFragmentInfo();
        initView();
    }

    /**
     * There are three cases: an entry with a fragment is shown directly; one without a fragment
     * but with children opens the child group and shows the first child; one with neither does
     * nothing.
     */
    private void showFragmentInfo(ChildFragmentInfo item, Boolean isChildSelection) {
        if (item.getFragment() != null) {
            if (!isChildSelection) {
                childRadioGroup.setVisibility(View.GONE);
            }

            showFragment(item);

        } else {
            if (item.getChildList() != null && !item.getChildList().isEmpty()) {
                if (childRadioGroup.getVisibility() == View.GONE) {
                    childRadioGroup.setVisibility(View.VISIBLE);
                }

                initChildView(item.getChildList());

                // This direct call covers the case where the first child button was already
                // checked, since setChecked(true) on a checked button fires no change event.
                showFragment(item.getChildList().get(0));
            }
        }
    }

    private void showFragment(ChildFragmentInfo item) {
        // The replace is skipped only when the fragment is already added and its menu ID equals
        // lastMenuID. For example, moving from 140221 to 140231 replaces the container, but
        // checking 140221 again while it is shown does not.
        if (item.getFragment() != null && (!item.getFragment().isAdded() || item.getMenuID() != lastMenuID)) {
            lastMenuID = item.getMenuID();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, item.getFragment())
                    .commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        load_time = 600;
        super.onCreate(savedInstanceState);
        // Activity scope gives this page the same view model instance as the other pizza debug
        // fragments, which is what lets the view model reach the callback registered in
        // onResumeLazy.
        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
    }

    private void iniChildFragmentInfo() {
        if (ChildFragmentInfoList.size() > 0) {
            return;
        }
        ChildFragmentInfo main = new ChildFragmentInfo();
        main.setMenuID(14021);
        main.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(14021));
        ChildFragmentInfoList.add(main);

        /**行坐标**/
        ChildFragmentInfo row = new ChildFragmentInfo();
        row.setMenuID(14022);
        row.setTitle(getString(R.string.bstand_goods_lane_row_coordinate_calibration));
        ChildFragmentInfo rowChild1 = new ChildFragmentInfo();
        rowChild1.setMenuID(140221);
        rowChild1.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(140221));
        row.addChild(rowChild1);

        ChildFragmentInfo rowChild2 = new ChildFragmentInfo();
        rowChild2.setMenuID(140222);
        rowChild2.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(140222));
        row.addChild(rowChild2);
        ChildFragmentInfoList.add(row);

        /**列坐标**/
        ChildFragmentInfo lie = new ChildFragmentInfo();
        lie.setMenuID(14023);
        lie.setTitle(getString(R.string.bstand_goods_lane_column_coordinate_calibration));
        ChildFragmentInfo lieChild1 = new ChildFragmentInfo();
        lieChild1.setMenuID(140231);
        lieChild1.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(140231));
        lie.addChild(lieChild1);
        ChildFragmentInfo lieChild2 = new ChildFragmentInfo();
        lieChild2.setMenuID(140232);
        lieChild2.setFragment(MainBackgroundActivityV2.queryIDGetTwoFragment(140232));
        lie.addChild(lieChild2);
        ChildFragmentInfoList.add(lie);
    }

    private void initView() {
        // Existing buttons mean this view was built before, so returning here avoids doubling the
        // menu.
        if (menusRadioGroup.getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < ChildFragmentInfoList.size(); i++) {
            final ChildFragmentInfo item = ChildFragmentInfoList.get(i);
            RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Locales other than Chinese get larger text and margins only at the top, instead of
            // equal top and bottom spacing.
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                rb.setTextSize(18);
                params_rb.setMargins(15, 10, 0, 0);
            } else {
                params_rb.setMargins(15, 5, 0, 5);
            }
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                rb.setTextSize(18);
            }
            rb.setText(item.getTitle());
            rb.setGravity(Gravity.CENTER);
            rb.setTag(item);
            rb.setOnCheckedChangeListener(onCheckedChangeListener);
            menusRadioGroup.addView(rb, params_rb);
            // Each button is stored under its menu ID in the inherited hashMapSonButton; the call
            // below passes 14021, the first entry's ID.
            hashMapSonButton.put(item.getMenuID(), rb);
        }
        //默认显示第一页
        setMainMenuButton(14021);
    }

    private void initChildView(List<ChildFragmentInfo> childFragmentInfos) {
        // Existing buttons are reused by index, with only their tag and text replaced. Both child
        // lists hold two entries, so switching from row to column turns the two buttons into
        // 140231 and 140232 without adding views.
        if (childRadioGroup.getChildCount() > 0) {
            for (int i = 0; i < childFragmentInfos.size(); i++) {
                ChildFragmentInfo item = childFragmentInfos.get(i);
                View view = childRadioGroup.getChildAt(i);
                if (view instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) view;
                    radioButton.setTag(item);
                    radioButton.setText(item.getTitle());
                }
            }
        } else {
            for (int i = 0; i < childFragmentInfos.size(); i++) {
                ChildFragmentInfo item = childFragmentInfos.get(i);
                RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button_two_v2, null);
                RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                if (!Locale.getDefault().getLanguage().equals("zh")) {
                    rb.setTextSize(18);
                    params_rb.setMargins(15, 10, 0, 0);
                } else {
                    params_rb.setMargins(15, 5, 0, 5);
                }
                if (!Locale.getDefault().getLanguage().equals("zh")) {
                    rb.setTextSize(18);
                }
                rb.setText(item.getTitle());
                rb.setGravity(Gravity.CENTER);
                rb.setTag(item);
                rb.setOnCheckedChangeListener(onCheckedChangeChildListener);
                childRadioGroup.addView(rb, params_rb);
            }
        }

        // Checking the first child fires onCheckedChangeChildListener, which shows that child with
        // isChildSelection true so the child group stays visible.
        View view = childRadioGroup.getChildAt(0);
        if (view instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) view;
            radioButton.setChecked(true);
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.background_wrd_men_position_set);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (mPizzaDebugViewModel != null) {
            // The page is registered only while resumed and cleared in onPauseLazy, so the view
            // model has no callback into a paused page.
            mPizzaDebugViewModel.setGoToSlotSet(this);
        }
    }


    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if (mPizzaDebugViewModel != null) {
            mPizzaDebugViewModel.setGoToSlotSet(null);
        }
    }

    @Override
    protected int setMenuID() {
        return 1402;
    }

    @Override
    public void callback(Boolean aBoolean) {
        // true selects index 2, the column entry 14023, and false selects index 1, the row entry
        // 14022.
        View view = menusRadioGroup.getChildAt(aBoolean ? 2 : 1);
        if (view instanceof RadioButton) {
            RadioButton tempRadio = (RadioButton) view;
            tempRadio.setChecked(true);
        }
        // The listener would also call showFragmentInfo when the check changes; this direct call
        // handles a button that was already checked.
        showFragmentInfo(ChildFragmentInfoList.get(aBoolean ? 2 : 1), false);
    }
}
