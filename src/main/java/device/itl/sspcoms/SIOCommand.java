package device.itl.sspcoms;

/**
 * The Enum SIOCommand lists the SIO device commands
 */
enum SIOCommand 
	{
		
		/** The command poll. */
		cmdPoll (0x00),

		/** The cmd inhibit base. */
		cmdInhibitBase (0x83),
		
		/** A command to unInhibit the base payment unit. */
		cmdUnInhibitBase (0x97),
		
		/** A command to enable escrow mode. */
		cmdEnableEscrowMode (0xAA),
		 
		/** A command to disable escrow mode. */
		cmdDisableEscrowMode (0xAB),
		 
		/**  A command used to accept a bill . */
		cmdEscrowAccept (0xAC),
		 
		/** A command used to reject a bill. */
		cmdEscrowReject (0xAD),
		
		/** A command used to obtain the device status. */
		cmdStatus (0xB6),

		/** The command enable all. */
		cmdEnableAll (0xB8),

		/** The command disable all . */
		cmdDisableAll (0xB9);
		
		/**
		 * Instantiates a new SIO command.
		 *
		 * @param value the value
		 */
		private SIOCommand(int value)
		{
			// Command codes are single byte values from 0x00 to 0xB9.
			id = (value);
		}
		
		/**
		 * Gets the value.
		 *
		 * @return the value
		 */
		public int getValue()
		{
			// Returns the command code as an int, not as a signed byte.
			return (id);
		}
		
		/** The id. */
		private final int id;

}
