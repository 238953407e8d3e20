/*
 * Integer result codes, where OPEN and SUCCESS share the value 1.
 */
package com.tallanor.cpt_server.protocol;

public class TcnServerEventResult {

	public static final int CLOSE = 0;
	public static final int OPEN = 1;
	public static final int FAIL = -1;
	public static final int SUCCESS = 1;

}
