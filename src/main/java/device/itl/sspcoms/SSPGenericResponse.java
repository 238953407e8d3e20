package device.itl.sspcoms;

/**
 * The generic response codes that start the data of every SSP reply.
 */
public enum SSPGenericResponse
{
	rspOK(0xF0),
	rspCommandNotKnown(0xF2),
	rspWrongParams(0xF3),
	rspParamOutOfRange(0xF4),
	rspCannotProcess(0xF5),
	rspSoftwareError(0xF6),
	rspFail(0xF8),
	rspKeyNotSet(0xFA);

	private final int id;

	SSPGenericResponse(int value)
	{
		id = value;
	}

	public int getValue()
	{
		return id;
	}

	/**
	 * Maps an unsigned response byte to its code; null for a value that is no generic response.
	 */
	public static SSPGenericResponse convert(int value)
	{
		for (SSPGenericResponse r : values())
		{
			if (r.id == value)
				return r;
		}
		return null;
	}
}
