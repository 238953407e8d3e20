package com.tallanor.bcomm;

/**
 * The settings menu of lattice (locker) machines: the drive board's test ship, status query and fault clearing of
 * MenuSettingsSpringActivity; the board of the machine answers for its kind.
 */
public class MenuSettingsLatticeActivity extends MenuSettingsSpringActivity {
}
