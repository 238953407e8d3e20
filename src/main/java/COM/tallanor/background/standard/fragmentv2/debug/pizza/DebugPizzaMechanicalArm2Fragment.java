package com.tallanor.background.standard.fragmentv2.debug.pizza;

/**
 * 机械臂2调试 (menu 1304): the robot arm 2 debug page.
 */
public class DebugPizzaMechanicalArm2Fragment extends MechanicalArm2DebugFragment {
}
