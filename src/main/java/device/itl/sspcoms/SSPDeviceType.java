package device.itl.sspcoms;

/**
 * The Enum SSPDeviceType
 */
public enum SSPDeviceType
{
	
	/** The device type bill validator. */
	BillValidator(0),
	
	/** The device type smart hopper. */
	SmartHopper(3),
	
	/** The device type smart payout. */
	SmartPayout(6), 
	
	/** The device type note float. */
	NoteFloat(7),
	
	/** The device type SmartCoinSystem. */
	SmartCoinSystem(9),
	
	/** The device type Tebs. */
	Tebs(13),
	
	/** The device type TebsWithPayout. */
	TebsWithPayout(14),
	
	/** The device type TebsWithTicket. */
	TebsWithTicket(15),
		
	/** The device type SIO device. */
	SIODevice(0xFE),
	
	/** The device type none. */
	None(0xFF);
	
	/**
	 * Instantiates a new SSP device type.
	 *
	 * @param value the value
	 */
	private SSPDeviceType(int value)
    {
        // Type codes are not contiguous. SIODevice and None use 0xFE and 0xFF.
        id = value;
    }

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public int getValue()
    {
        return id;
    }
	
	/**
	 * Compare.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	public boolean Compare(int value)
	{
		// Compares against the raw type code, so 6 matches SmartPayout.
		return this.id == value;
	}
	
	/**
	 * Convert.
	 *
	 * @param value the value
	 * @return the SSP device type
	 */
	public static SSPDeviceType convert(int value)
	  {
	    // Unknown codes return None. SetUpRequestData then rejects the setup only when it has more
	    // than 24 channels.
	    for (SSPDeviceType v : SSPDeviceType.values())
	    {
	    	boolean isMatch = v.Compare(value);
	    	if(isMatch)
	    		return v;
	    }
	    return SSPDeviceType.None;
	  }
	
	/**
	 * to string method for the Device type, used for display
	 */
	@Override 
	public String toString()
	 {
		SSPDeviceType deviceType = SSPDeviceType.convert(id);
		// None has no case, so it displays as "Unknown".
		String deviceTypeName = "Unknown";
		switch(deviceType)
		{
		case BillValidator: deviceTypeName = "BillValidator"; break;
		case SmartHopper: deviceTypeName = "SmartHopper"; break;
		case SmartPayout: deviceTypeName = "SmartPayout"; break;
		case NoteFloat: deviceTypeName = "NoteFloat"; break;
		case SmartCoinSystem: deviceTypeName = "SCS"; break;
		case Tebs: deviceTypeName = "TEBS"; break;
		case TebsWithPayout: deviceTypeName = "TEBS+Payout"; break;
		case TebsWithTicket: deviceTypeName = "TEBS+Ticket"; break;
		case SIODevice: deviceTypeName = "SIO device"; break;
		}
		return deviceTypeName;		
	 }
	
	/** The enumerator id. */
	private final int id;
}
