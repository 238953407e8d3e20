package com.tallanor.background.standard.activity;

/**
 * Edits the goods of one slot (the "flag" extra; "CabineSum" is the cabinet count): the back end's
 * slot editor (com.tallanor.bcomm.CargoEditActivity), which saves what is typed on confirm.
 */
public class CargoEditActivity extends com.tallanor.bcomm.CargoEditActivity {
}
