package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import com.tallanor.background.standard.fragmentv2.debug.pizza.StatusQuerySetFragment;

/**
 * 状态查询设置 (menu 1401): the status query settings page.
 */
public class DebugPizzaHighStateSetFragment extends StatusQuerySetFragment {
}
