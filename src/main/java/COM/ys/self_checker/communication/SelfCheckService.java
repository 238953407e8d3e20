package com.ys.self_checker.communication;

/**
 * What the app does for the self-check screen; each answer goes back through the Watched.
 */
public interface SelfCheckService {
    /**
     * Checks the serial port and answers with watched.setSerialPortConnected.
     */
    void isSerialPortConnected(Watched watched);

    /**
     * Checks the password for the back end and answers with watched.isPasswordCorrect.
     */
    void intoBackground(Watched watched, String pwd);
}
