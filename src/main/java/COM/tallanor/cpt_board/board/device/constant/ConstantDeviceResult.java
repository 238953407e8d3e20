/*
 * Result and phase values carried in message arguments: FAIL/SUCCESS give an outcome, and DO_*
 * give an action's phase.
 */
package com.tallanor.cpt_board.board.device.constant;

public class ConstantDeviceResult {
	public static final int FAIL       = 0;
	public static final int SUCCESS    = 1;
	
	public static final int DO_NONE    = -1;
	public static final int DO_START   = 0;
	public static final int DO_END     = 1;
}
