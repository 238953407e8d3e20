package com.tallanor.cpt_controller.bean;

/**
 * The network state that the board's broadcast reports: the network kind, its signal level and
 * whether it is connected (1) or not (0).
 */
public class NetWorkBean {
	private int type;
	private int signal;
	private int connected;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getSignal() { return signal; }
	public void setSignal(int signal) { this.signal = signal; }
	public int getConnected() { return connected; }
	public void setConnected(int connected) { this.connected = connected; }
}
