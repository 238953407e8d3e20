package com.tallanor.cpt_board.socket;

/**
 * The address and port of the vending server that the socket threads connect to.
 */
public class SocketConst {

	private static volatile String s_strSocketServer = "";
	private static volatile int s_iSocketPort = 0;

	public static String getSocketServer() {
		return s_strSocketServer;
	}

	public static void setSocketServer(String server) {
		s_strSocketServer = (null == server) ? "" : server;
	}

	public static int getSocketPort() {
		return s_iSocketPort;
	}

	public static void setSocketPort(int port) {
		s_iSocketPort = port;
	}
}
