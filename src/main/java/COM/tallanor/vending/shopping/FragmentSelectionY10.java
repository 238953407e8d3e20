package com.tallanor.vending.shopping;

/**
 * The goods pages of the Y10 shop screen, as FragmentSelectionY shows them.
 */
public class FragmentSelectionY10 extends FragmentSelectionY {
}
