package device.itl.sspcoms;

/**
 * The Enum SSPDeviceHeaders contains a list of the supported products
 */
public enum SSPDeviceHeaders
{
	
	/** The header 20. */
	BV20(0x0B),
 
	/** The header 20 st. */
	BV20ST(0x13),
 
	/** The header 50. */
	BV50(0x0C),
	
	/** The header 100. */
	BV100(0x0E),
	
	/** The header 200. */
	NV200(0x10), 
	
	/** The header 20a. */
	BV20A(0x11), 
	
	/** The header 100A. */
	BV100A(0x12), 
	
	/** The header 50st. */
	BV50ST(0x1C),
 
	/** The header nv 200sp. */
	NV200sp(0x28), 
	
	/** The header NV9sp. */
	NV9sp(0x2E), 
    
	/** The header NV200st. */
	NV200ST(0x2A),
 
	/** The header NV9usb. */
	NV9Usb(0x22),
 
	/** The header NV9st. */
	NV9ST(0x29),
 
	/** The header NV9. */
	NV9(0x09),
	
	/** The header NV10. */
	NV10(0x0A),

	/** The header NV10usb. */
	NV10Usb(0x23),
	
	/** The header NV10st. */
	NV10ST(0x2B),
	
	/** The header CBA9. */
	CBA9(0x17),
	
	/** The header SIO. */
	SIO(0xFE),
	
	/** The header none. */
	None(0xFF);

	/**
	 * Instantiates a new SSP device headers.
	 *
	 * @param value the value
	 */
	private SSPDeviceHeaders(int value)
    {
        // Header codes are single byte values. None uses 0xFF, the code that convert returns when
        // nothing matches.
        id = value;
    }
	
	/**
	 * Compare.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	public boolean Compare(int value)
	{
		// Compares against the raw header code, so 0x10 matches NV200.
		return this.id == value;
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
     * Convert.
     *
     * @param value the value
     * @return the SSP device headers
     */
    public static SSPDeviceHeaders convert(int value)
    {
      // Any code not listed, including codes that only another enum uses, returns None.
      for (SSPDeviceHeaders v : SSPDeviceHeaders.values())
      {
    	  boolean isMatch = v.Compare(value);
    	  if(isMatch)
    		  return v;
      }
      return SSPDeviceHeaders.None;
    }
    
    
    
	/**
	 * to string method for the Device header type, used for display
	 */
	@Override 
	public String toString()
	 {
		// Every constant except None has a case. None, having no case, displays as "Unknown".
		SSPDeviceHeaders header = SSPDeviceHeaders.convert(id);
		String name = "Unknown";
		switch(header)
		{
		case BV50: name = "BV50"; break;
		case BV100: name = "BV100"; break;
		case NV200: name = "NV200"; break;
		case BV20A: name = "BV20A"; break;
		case BV100A: name = "BV100A"; break;
		case BV50ST: name = "BN50ST"; break;
		case NV200sp: name = "NV200sp"; break;
		case NV9sp: name = "NV9sp"; break;
		case BV20: name = "BV20"; break;
		case BV20ST: name = "BV20ST"; break;
		case NV200ST: name = "NV200ST"; break;
		case NV10: name = "NV10"; break;
		case NV10ST: name = "NV10ST"; break;
		case NV10Usb: name = "NV10Usb"; break;
		case NV9Usb: name = "NV9USB"; break;
		case NV9ST: name = "NV9ST"; break;
		case NV9: name = "NV9"; break;
		case CBA9: name = "CBA9"; break;
		case SIO: name = "SIO"; break;
		}
		return name;		
	 }

    /**
     * The enumerator id.
     */
    private final int id;
}
