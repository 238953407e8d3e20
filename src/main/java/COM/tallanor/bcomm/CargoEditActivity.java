package com.tallanor.bcomm;

import com.tallanor.bcomm.standard.GoodsAisleEditActivity;

/**
 * The slot editor that the back end's operation screens open with the slot number in the "flag"
 * extra: the goods-in-slot editor of the standard back end (GoodsAisleEditActivity), whose confirm
 * button writes what is typed to the slots from the first to the last slot number.
 */
public class CargoEditActivity extends GoodsAisleEditActivity {
}
