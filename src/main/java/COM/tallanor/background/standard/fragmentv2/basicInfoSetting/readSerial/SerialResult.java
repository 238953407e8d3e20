package com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial;

/**
 * The outcome of one serial port check: success or failure, with a message.
 */
public class SerialResult {

    private final boolean success;
    private final String message;

    private SerialResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static SerialResult success(String message) {
        return new SerialResult(true, message);
    }

    public static SerialResult failure(String message) {
        return new SerialResult(false, message);
    }

    public boolean success() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SerialResult{success=" + success + ", message='" + message + "'}";
    }
}
