package com.ys.self_checker.communication;

/**
 * Told the results that a SelfCheckService reports through a Watched.
 */
public interface Watcher {
    /**
     * @param event 2: serial port check result; 3: result of the request to go to the back end
     * @param value true when the serial port is connected (event 2) or the password is correct (event 3)
     */
    void update(int event, boolean value);
}
