package com.tallanor.background.standard.fragmentv2.debug.pizza;

/**
 * 开盒平台调试 (menu 1303): the box-opening platform debug page.
 */
public class DebugPizzaUnBoxingFragment extends UnboxingPlatformDebugFragment {
}
