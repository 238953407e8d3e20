/*
 * Hosts four debugging pages for one board group behind a row of radio buttons, with a pager
 * switching between them. The group number is settled in the constructor, saved in the arguments
 * and read back in onCreate. onCreateViewLazy then builds the pages with that group, and initView
 * adds one button per page, wires each to the pager and checks the first. The last page is
 * guarded: checking its button opens a login dialog, and only a true result shows it, while a
 * false result returns to page 0.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.debug.lift10c.Debug10CLocationSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.lift10c.DebugCurrent10cSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.lift10c.DebugHigh10cStateSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.lift10c.DebugState10cSetFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebuggingECL10CAllFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "DebuggingECL10CAllFragment";


    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    protected HashMap<Integer, RadioButton> heatButton = new HashMap<>();
    private V2FragmentAdapter v2FragmentAdapter;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;

    public DebuggingECL10CAllFragment() {
    }

    /**
     * The group is forced to -1 when the second, third and fourth board types are all "NONE".
     * Otherwise the given value is handed to every child page. It is kept in the arguments for a
     * page that the system recreates.
     */
    public DebuggingECL10CAllFragment(int mGrounp) {
        if ((TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE")) && (TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE")) && (TcnShareUseData.getInstance().getBoardTypeFourth().equals("NONE"))) {
            this.mGrounp = -1;
        } else {
            this.mGrounp = mGrounp;
        }
        Bundle args = new Bundle();
        args.putInt("grounp", this.mGrounp);
        setArguments(args);
    }

    /**
     * Its -1 initializer runs before any constructor body, so the value set in the constructor
     * above is not overwritten even though the field is declared below it.
     */
    private int mGrounp = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so any use of it during the base class's onCreate
        // already sees 600.
        load_time = 600;
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the group when the system rebuilds the fragment through the no-argument
            // constructor; the current value is the fallback if the key is absent.
            mGrounp = getArguments().getInt("grounp", mGrounp);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_heat_debug);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);

        v2BaseLazyFragments = new ArrayList<>();
        // Page order matters: index 0 is the default page, and the last index is the one behind
        // the login dialog.
        v2BaseLazyFragments.add(new DebugState10cSetFragment(mGrounp));
        v2BaseLazyFragments.add(new Debug10CLocationSetFragment(mGrounp));
        v2BaseLazyFragments.add(new DebugCurrent10cSetFragment(mGrounp));
        v2BaseLazyFragments.add(new DebugHigh10cStateSetFragment(mGrounp));

        initView();
    }

    private void initView() {
        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {
            V2BaseLazyFragment v2BaseLazyFragment = v2BaseLazyFragments.get(i);
            if (v2BaseLazyFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: ");
                continue;
            }
            // Each button is inflated without a parent and gets its own layout params when it is
            // added to the group below.
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_twos_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置边距
            params.setMargins(2, 0, 0, 10);
            // For any language other than "zh", the text is set to 16 sp; "zh" keeps the size from
            // the button layout.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(16);

            }
            radioButton.setText(v2BaseLazyFragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            // Copy of the loop index so the lambda captures a fixed position; button i selects
            // pager page i.
            int finalI = i;
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // With four pages, only finalI == 3 reaches the dialog; indexes 0 to 2 switch
                    // the page at once.
                    if (finalI == v2BaseLazyFragments.size() - 1) {
                        LoginV2Dialog dialog = new LoginV2Dialog(getContext());
                        dialog.setCancelable(false);
                        // The pager does not move until this callback runs; on false it goes to
                        // page 0 and checks button 0, so the checked button matches the shown page
                        // again.
                        dialog.setCallback(new LoginV2Dialog.Callback() {
                            @Override
                            public void onCallback(Boolean isTrue) {
                                if (isTrue) {
                                    viewPager.setCurrentItem(finalI);
                                } else {
                                    viewPager.setCurrentItem(0);
                                    hashMapSonButton.get(0).setChecked(true);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(radioButton, params);
            // Keyed by loop index, so key 0 is the first page's button, used both for the default
            // selection and for the dialog's false path.
            hashMapSonButton.put(i, radioButton);
        }
        // The adapter receives the same list, so pager positions line up with the button keys.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        // The default selection follows the adapter, so checking button 0 fires its listener and
        // moves a pager that already has pages.
        viewPager.setAdapter(v2FragmentAdapter);

        //默认选择
        hashMapSonButton.get(0).setChecked(true);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    @Override
    protected int setMenuID() {
        // Returns 0, and null for the title below, instead of a fixed menu ID like the one the
        // drives page returns.
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
