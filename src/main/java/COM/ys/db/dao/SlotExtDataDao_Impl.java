/*
 * Implements the empty SlotExtDataDao over a Room database and reports each call to
 * getRequiredConverters to the LogPoint aspect. Class loading runs ajc$preClinit to build the
 * static part, and each call wraps it in a new join point before logging.
 */
package com.ys.db.dao;

import androidx.room.RoomDatabase;

import com.ys.db.aop.LogPoint;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotExtDataDao_Impl implements SlotExtDataDao {
    // Assigned once during class initialisation and read by every getRequiredConverters call.
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Fills ajc$tjp_0 at class load, ahead of any getRequiredConverters call.
        ajc$preClinit();
    }

    private final RoomDatabase __db;
    public SlotExtDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SlotExtDataDao_Impl.java", SlotExtDataDao_Impl.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.SlotExtDataDao_Impl", "", "", "", "java.util.List"), 18);
    }

    public static List<java.lang.Class<?>> getRequiredConverters() {
        // Both this and target are null for this static method.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, (Object) null, (Object) null);
        List<java.lang.Class<?>> emptyList = Collections.emptyList();
        LogPoint aspectOf = LogPoint.aspectOf();
        // The aspect runs after the empty list is fetched and before it is returned.
        aspectOf.afterOp(makeJP);
        return emptyList;
    }
}
