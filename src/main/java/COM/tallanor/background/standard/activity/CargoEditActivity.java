package com.tallanor.background.standard.activity;

import com.tallanor.bcomm.standard.GoodsAisleEditActivity;

/**
 * Edits the goods of one slot (the "flag" extra; "CabineSum" is the cabinet count): the standard
 * goods aisle edit screen.
 */
public class CargoEditActivity extends GoodsAisleEditActivity {
}
