/*
 * Builds a three-tab screen: a strip of radio buttons above a MyViewPage pager whose pages are
 * DebuggingCmxFragment, WorksCmxFragment and DevelopmentCmxFragment, in that order.
 * onCreateViewLazy inflates the layout and fills the page list. initView then makes one button per
 * page, stores each in hashMapSonButton under its index, attaches the pager adapter and checks the
 * first button. Checking a button moves the pager, gated by the isLogin flag and a LoginV2Dialog,
 * and onResume clears isLogin.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.fragment.develop.DevelopmentCmxFragment;
import com.tallanor.background.standard.fragment.works.WorksCmxFragment;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class DebugCmxSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "DebugCmxSetFragment";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;
    /**
     * Set only by a successful LoginV2Dialog callback and cleared in onResume; while true, tabs
     * after the first switch without a dialog.
     */
    private boolean isLogin = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.fragment_v2_background_heat_debug);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();

        // List order decides both the button order and the pager position each button selects;
        // index 0 is the tab reachable without a login.
        v2BaseLazyFragments.add(new DebuggingCmxFragment(getContext()));
        v2BaseLazyFragments.add(new WorksCmxFragment());
        v2BaseLazyFragments.add(new DevelopmentCmxFragment());


        // initView reads v2BaseLazyFragments, viewPager and menusRadioGroup, so it must run after
        // they are all assigned above.
        initView();
    }

    private void initView() {
        for (int index = 0; index < v2BaseLazyFragments.size(); index++) {
            V2BaseLazyFragment fragment = v2BaseLazyFragments.get(index);

            // A null entry gets no button, but the other buttons are still keyed by their list
            // index, so each one still selects its own pager position.
            if (fragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: ");
                continue;
            }

            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_twos_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 0, 0, 10);

            // Any language setting other than "zh" sets the label to 16 sp.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(16);
            }

            radioButton.setText(fragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);

            // Copy of the loop index captured by the listener; for example, the third button holds
            // position 2.
            final int position = index;

            // Every tab except the first one requires a login before it can be shown
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // Only the newly checked button acts (b is true); the button being
                        // unchecked also fires, with false, and is ignored.
                        if (position == 0 || isLogin) {
                            viewPager.setCurrentItem(position);
                        } else {
                            LoginV2Dialog v2Dialog = new LoginV2Dialog(getContext());
                            v2Dialog.setCancelable(false);
                            v2Dialog.setCallback(new LoginV2Dialog.Callback() {
                                @Override
                                public void onCallback(Boolean flag) {
                                    if (flag) {
                                        isLogin = true;
                                        viewPager.setCurrentItem(position);
                                    } else {
                                        viewPager.setCurrentItem(0);
                                        RadioButton button = hashMapSonButton.get(0);
                                        button.setChecked(true);
                                    }
                                }
                            });
                            v2Dialog.show();
                        }
                    }
                }
            });
            menusRadioGroup.addView(radioButton, params);
            hashMapSonButton.put(index, radioButton);
        }

        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);


        viewPager.setAdapter(v2FragmentAdapter);
        // Checking the first button runs its listener, which shows page 0 without a login because
        // position 0 is exempt.
        hashMapSonButton.get(0).setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After every resume, choosing any tab after the first needs a new login.
        isLogin = false;
    }

    @Override
    protected int setMenuID() {
        return 813;
    }

    @Override
    protected String setMenuTitle() {
        return "";
    }

    @Override
    public void onClick(View v) {

    }
}
