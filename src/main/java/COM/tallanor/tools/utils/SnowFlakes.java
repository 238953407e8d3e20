/*
 * Generates 52-bit numeric ids from a coarse clock, a per-process random value and a rolling
 * counter. The static block fixes the epoch in 100-nanosecond ticks and draws the random value
 * once. GetId is synchronized; it combines the current time counter with both values and waits for
 * the next time step whenever the 14-bit count wraps to zero.
 */
package com.tallanor.tools.utils;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SnowFlakes {

	private static volatile long EpochTicks;
	private static AtomicInteger _counter = new AtomicInteger(0);
	private static short Identifier;

	static {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2013);
		calendar.set(Calendar.MONTH, 9);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Multiplying by 10000 converts milliseconds to 100-nanosecond ticks, the unit that
		// CurrentTimeCounter subtracts this value in.
		EpochTicks = calendar.getTimeInMillis() * 10000L;

		UUID macAddr = UUID.randomUUID();
		// The modulo keeps the sign of hashCode, so the value lies in -2047..2047; GetId uses only
		// its low 8 bits.
		Identifier = (short) (macAddr.hashCode() % (1 << 11));
	}

	public static synchronized long GetId() {
	    long timeCounter = CurrentTimeCounter();
		int count = _counter.incrementAndGet() & 0x3fff;

		// The low 14 bits are 0 each time the counter has wrapped round.
		if (count == 0) {
			// Example: the count after 16383 is 16384 & 0x3fff = 0, so the call waits for the next
			// time step and then uses 1.
			timeCounter = WaitForNextTimeCounter(timeCounter);
			count = _counter.incrementAndGet() & 0x3fff;
		}

		// Layout: the count is in bits 0-13, the low 8 identifier bits in bits 14-21 and the time
		// counter from bit 22 up. The final mask keeps 52 bits, leaving 30 for time.
		return ((timeCounter << 22) + (((long) Identifier & 0xff) << 14) + count) & 0xfffffffffffffL;
	}

	private static long WaitForNextTimeCounter(long last) {
        long newTimeCounter;
        do {
            newTimeCounter = CurrentTimeCounter();
        } while (newTimeCounter == last);

        last = newTimeCounter;
        return last;
    }

    private static long CurrentTimeCounter() {
        // Shifting right by 23 makes one step equal to 2^23 ticks of 100 ns, about 839 ms.
        return (System.currentTimeMillis() * 10000L - EpochTicks) >> 23;
    }
}
