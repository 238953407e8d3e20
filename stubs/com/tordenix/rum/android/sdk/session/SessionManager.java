/*
 * Stand-in for com.tordenix.rum.android.sdk.session.SessionManager of the vendor's RUM SDK, not
 * served: one random session id for the life of the process.
 */
package com.tordenix.rum.android.sdk.session;

import java.util.UUID;

public class SessionManager {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String getSessionId() {
        return SESSION_ID;
    }
}
