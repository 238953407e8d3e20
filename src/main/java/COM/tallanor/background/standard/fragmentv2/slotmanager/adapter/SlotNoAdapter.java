package com.tallanor.background.standard.fragmentv2.slotmanager.adapter;

/**
 * The slot cells of one layer on the v2 slot pages: the same cells, states and click listener as
 * the slot manager's SlotNoAdapter.
 */
public class SlotNoAdapter extends com.tallanor.background.standard.fragment.slot.SlotNoAdapter {
}
