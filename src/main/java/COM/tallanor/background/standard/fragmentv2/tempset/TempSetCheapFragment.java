package com.tallanor.background.standard.fragmentv2.tempset;

/**
 * The temperature settings page of the temperature-control pager (its first page, "new
 * temperature settings"): the same page as the v2 menu's TempSetFragment.
 */
public class TempSetCheapFragment extends TempSetFragment {
}
