/*
 * Stand-in for the CC component bus (com.billy.android:cc, not served): a component that the bus
 * calls by its name. Written from the project's Component* classes.
 */
package com.billy.cc.core.component;

public interface IComponent {

    /** The name that callers pass to CC.obtainBuilder. */
    String getName();

    /**
     * Handles one call. Returns false when the result has been sent (CC.sendCCResult) before
     * returning, true when it will be sent later, from any thread.
     */
    boolean onCall(CC cc);
}
