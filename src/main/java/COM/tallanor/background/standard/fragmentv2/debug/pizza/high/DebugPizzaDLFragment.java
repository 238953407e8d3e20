/*
 * Builds a tabbed debug screen that hosts five child pages, PizzaCurrentSet1Fragment to
 * PizzaCurrentSet5Fragment, in a MyViewPage pager under menu ID 1406. When the lazy view is
 * created, the layout is set, the radio group and pager are looked up, and the page list is filled
 * in a fixed order. initView then turns each page into a radio button whose check moves the pager
 * to the same index. Finally it attaches the adapter and checks the first button, so the screen
 * opens on page 0.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.current.PizzaCurrentSet1Fragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.current.PizzaCurrentSet2Fragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.current.PizzaCurrentSet3Fragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.current.PizzaCurrentSet4Fragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.current.PizzaCurrentSet5Fragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugPizzaDLFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "DebugPizzaDLFragment";

    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    protected HashMap<Integer, RadioButton> heatButton =  new HashMap<>();	//按钮容器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // load_time is assigned before super.onCreate, so the superclass already sees 600 when its
        // own onCreate runs.
        load_time = 600;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_heat_debug);

        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        // The order of the adds decides both the tab order and the pager index each tab jumps to:
        // here indices 0 to 4.
        v2BaseLazyFragments = new ArrayList<>();
        v2BaseLazyFragments.add(new PizzaCurrentSet1Fragment());
        v2BaseLazyFragments.add(new PizzaCurrentSet2Fragment());
        v2BaseLazyFragments.add(new PizzaCurrentSet3Fragment());
        v2BaseLazyFragments.add(new PizzaCurrentSet4Fragment());
        v2BaseLazyFragments.add(new PizzaCurrentSet5Fragment());
        // initView needs menusRadioGroup, viewPager and the filled list, so this call must stay
        // after the lines above.
        initView();
    }

    @Override
    protected String setMenuTitle(){
        return getStringRes(R.string.bstand_over_debug_hint57);
    }

    /**
     * 菜单ID
     * Two级菜单id
     */
    @Override
    protected int setMenuID() {
        return 1406;
    }

    private void initView(){
        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {

            V2BaseLazyFragment twoMenuAuth = v2BaseLazyFragments.get(i);
            // A null entry is logged and gets no button.
            if (twoMenuAuth == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: ");
                continue;
            }

            // Inflated with a null parent, so the layout's own root params are dropped; the params
            // built below are what addView applies.
            RadioButton radioButton = (RadioButton) getLayoutInflater()
                    .inflate(R.layout.radio_button_twos_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 2 on the left and 10 below each button.
            params.setMargins(2, 0, 0, 10);
            // Any language value other than exactly "zh" gets 16sp text.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(16);                                                            //国际字体设置小一点点
            }
            radioButton.setText(twoMenuAuth.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            // The anonymous listener needs a final copy of the loop index; finalI is the page the
            // button opens, e.g. the third button holds 2.
            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(radioButton, params);
            // Buttons are keyed by page index, which is why key 0 can be fetched below.
            hashMapSonButton.put(i, radioButton);
        }
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

        // Checking button 0 fires its listener, which calls setCurrentItem(0); the adapter is set
        // just above, so the pager has pages to show.
        hashMapSonButton.get(0).setChecked(true);
    }

    @Override
    public void onClick(View v) {

    }
}
