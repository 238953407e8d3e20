/*
 * Maps the machine's online and offline states to the string flags "1" and "0".
 */
package JalnoNo.Data;

public class ONLINE_STATUS {
	public static final String MACHINE_STATUS_ONLINE = "1";//机器在线
	public static final String MACHINE_STATUS_OFFLINE = "0";//机器离线
}
