/*
 * Holds four private int values with preset starting values and no methods.
 */
package com.tallanor.cpt_board.vend.server;

public class EncrypInfo {
	
	private int m_iSeriPort = 1;
	private int m_iBoardGrp = 0;
	private int ChannelBefore = 0;
	private int DelayStepCnt = 0;

}
