package com.tallanor.bcomm.standjs;

import com.tallanor.bcomm.standbase.MenuSettingsStandActivity;

/**
 * The settings menu of the stand machine on the JS board: the stand machine's menu.
 */
public class MenuSettingsStandJsActivity extends MenuSettingsStandActivity {
}
