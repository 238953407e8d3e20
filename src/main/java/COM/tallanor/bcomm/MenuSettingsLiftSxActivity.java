package com.tallanor.bcomm;

/**
 * The settings menu of lift machines of the three-across-one-down kind: the drive board's test ship, status query and fault clearing of
 * MenuSettingsSpringActivity; the board of the machine answers for its kind.
 */
public class MenuSettingsLiftSxActivity extends MenuSettingsSpringActivity {
}
