/*
 * Builds numeric ids from a coarse time counter, a random per-process node value of 8 bits and a
 * shared sequence of 14 bits. When the sequence wraps to 0, GetId waits for the next counter step.
 */
package com.tallanor.cpt_server.mqtt;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SnowFlakes {
    /**
     * An arbitrary starting time, earlier than now. 2013-10-01 0:00:00.
     */
    private static volatile long EpochTicks = 0;

    /**
     * Node identifier.
     */
    private static short Identifier = 0;
    private static AtomicInteger _counter = new AtomicInteger(0);

    static {
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(2013, 9, 01, 0, 0, 0);
        EpochTicks = mCalendar.getTimeInMillis() * 10000;
        Identifier = (short) (UUID.randomUUID().hashCode() & ((1 << 8) - 1));

    }

    public static synchronized long GetId() {
        long CurrentCounter = CurrentTimeCounter();
        int cnt = _counter.incrementAndGet() & ((1 << 14) - 1);
//      sequence overflow backoff
        if (cnt == 0) {
//          WARNING: SYSTEM BLOCKED!
            CurrentCounter = WaitForNextTimeCounter(CurrentCounter);
//          retry
            cnt = _counter.incrementAndGet() & ((1 << 14) - 1);
        }
        // Because + binds tighter than &, the whole sum is cut to its low 52 bits: the counter
        // starts at bit 22, the node fills bits 14 to 21 and the sequence fills bits 0 to 13.
        return (CurrentCounter << 22) + ((long) Identifier << 14) + cnt & 0xFFFFFFFFFFFFFL;
    }

    private static long WaitForNextTimeCounter(long current) {
        long next;
        do {
            next = CurrentTimeCounter();
//          hot loop until next time counter
        } while (next == current);
        return next;
    }

    private static long CurrentTimeCounter() {
        // The value millis*10000 grows by 2^23 about every 839 ms, so one counter step lasts
        // roughly 0.84 s.
        return (System.currentTimeMillis() * 10000 - EpochTicks) >> 23;
    }
}
