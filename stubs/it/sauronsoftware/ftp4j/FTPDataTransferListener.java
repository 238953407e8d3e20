/*
 * Stand-in for the ftp4j library (it.sauronsoftware:ftp4j, not served by Maven Central): the
 * listener that an FTPClient transfer reports to. Only the members that the project calls.
 */
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
