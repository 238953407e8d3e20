package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import com.tallanor.background.standard.fragmentv2.debug.pizza.PizzaBoxSizingFragment;

/**
 * 盒型校正: the box size page of the pick-up location settings.
 */
public class DebugPizzaBoxSetFragment extends PizzaBoxSizingFragment {
}
