package com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import android_serialport_api.SerialPort;

/**
 * Checks one serial port on a worker thread: opens the port at the baud rate, lets the action
 * talk to the board (at most action.timeout() seconds), closes the port and hands the result on.
 * A port that does not open, a timeout or an error is a failure.
 */
public class ReadSerialStatus implements Runnable {

    /** The protocol exchange for one kind of board. */
    public interface IAction {
        SerialResult onOpen(java.io.OutputStream outputStream, java.io.InputStream inputStream);

        void onClose(int code, String message);

        /** Seconds the exchange may take. */
        int timeout();
    }

    public interface IResult {
        void onResult(SerialResult result);
    }

    private final String serialPath;
    private final String baudRate;
    private final IAction action;
    private final IResult result;

    public ReadSerialStatus(String serialPath, String baudRate, IAction action, IResult result) {
        this.serialPath = serialPath;
        this.baudRate = baudRate;
        this.action = action;
        this.result = result;
    }

    @Override
    public void run() {
        SerialResult serialResult;
        SerialPort port = null;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            port = new SerialPort(new File(serialPath), Integer.parseInt(baudRate.trim()), 0);
            final SerialPort opened = port;
            Future<SerialResult> future = executor.submit(new Callable<SerialResult>() {
                @Override
                public SerialResult call() {
                    return action.onOpen(opened.getOutputStream(), opened.getInputStream());
                }
            });
            serialResult = future.get(Math.max(action.timeout(), 1), TimeUnit.SECONDS);
            if (serialResult == null) {
                serialResult = SerialResult.failure("no result");
            }
        } catch (java.util.concurrent.TimeoutException e) {
            serialResult = SerialResult.failure("timeout");
        } catch (Exception e) {
            serialResult = SerialResult.failure(String.valueOf(e.getMessage()));
        } finally {
            executor.shutdownNow();
            if (port != null) {
                port.close();
            }
        }
        action.onClose(serialResult.success() ? 0 : -1, serialResult.getMessage());
        if (result != null) {
            result.onResult(serialResult);
        }
    }
}
