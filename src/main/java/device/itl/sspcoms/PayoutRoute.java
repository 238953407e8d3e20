package device.itl.sspcoms;

/**
 * The Enum PayoutRoute.
 */
public enum PayoutRoute 
{
	
/** The payout store. */
PayoutStore(0),

    /** The Cashbox. */
Cashbox      (1),

    /** The route none. */
RouteNone    (0xFE),

    /** The route fail. */
RouteFail    (0xFF);
	
	/**
	 * Instantiates a new payout route.
	 *
	 * @param value the value
	 */
	private PayoutRoute(int value)
	{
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
		return this.id == value;
	}
	
	/**
	 * Convert.
	 *
	 * @param value the value
	 * @return the payout route
	 */
	public static PayoutRoute convert(int value)
	  {
	    // Unknown codes map to RouteFail rather than throwing. PayoutStore is 0 and Cashbox is 1,
	    // the same route byte SSPDevice reads.
	    for (PayoutRoute v : PayoutRoute.values())
	    {
	    	boolean isMatch = v.Compare(value);
	    	if(isMatch)
	    		return v;
	    }
	    return PayoutRoute.RouteFail;
	  }
	
	/**
	 * to string method for the route type, used for display
	 */
	@Override 
	public String toString()
	 {
		// Every id is distinct, so convert always maps a constant back to itself here.
		PayoutRoute r = PayoutRoute.convert(id);
		String rString = null;
		switch(r)
		{
		case PayoutStore: rString = "PS"; break;
		case Cashbox: rString = "CB"; break;
		case RouteNone: rString = "None"; break;
		case RouteFail: rString = "Fail"; break;
		}
		return rString;		
	 }
	
	/** The id. */
	private final int id;

}
