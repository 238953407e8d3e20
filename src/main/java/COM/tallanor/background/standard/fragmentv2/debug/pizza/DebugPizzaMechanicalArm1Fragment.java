package com.tallanor.background.standard.fragmentv2.debug.pizza;

/**
 * 机械臂1调试 (menu 1302): the robot arm 1 debug page.
 */
public class DebugPizzaMechanicalArm1Fragment extends MechanicalArm1DebugFragment {
}
