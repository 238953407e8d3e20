/*
 * Pairs a denomination value with an amount for one device channel, both kept as strings that
 * start empty. ZFXTdata keeps a list of these.
 */
package JalnoNo.Data;

public class DeviceChannel {
	private String m_strDevChParValue= "";
	private String m_strDevChAmount= "";
	
	public void setDevChParValue(String m_strDevChParValue) {
		this.m_strDevChParValue = m_strDevChParValue;
	}

	public String getDevChParValue() {
		return m_strDevChParValue;
	}

	public void setDevChAmount(String m_strDevChAmount) {
		this.m_strDevChAmount = m_strDevChAmount;
	}

	public String getDevChAmount() {
		return m_strDevChAmount;
	}
	
}
