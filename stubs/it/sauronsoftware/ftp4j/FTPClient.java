/*
 * Stand-in for the ftp4j library (it.sauronsoftware:ftp4j, not served by Maven Central): an FTP
 * client with the members that the project calls, doing real transfers through Apache
 * commons-net (passive mode, binary files).
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {

    private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();

    /**
     * "host" or "host:port"; port 21 when none is given.
     */
    public void connect(String host) throws IOException {
        String name = host;
        int port = 21;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            name = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1));
        }
        client.connect(name, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            client.disconnect();
            throw new IOException("FTP server refused the connection: " + client.getReplyString());
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Closes the connection, first saying QUIT to the server when sendQuitCommand is true.
     */
    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand) {
                client.logout();
            }
        } finally {
            client.disconnect();
        }
    }

    public void login(String user, String password) throws IOException {
        if (!client.login(user, password)) {
            throw new IOException("FTP login failed: " + client.getReplyString());
        }
        client.enterLocalPassiveMode();
        client.setFileType(FTP.BINARY_FILE_TYPE);
    }

    /**
     * Copies the remote file into the local file, telling the listener how it goes.
     */
    public void download(String remoteFileName, File localFile, FTPDataTransferListener listener) throws IOException {
        InputStream in = client.retrieveFileStream(remoteFileName);
        if (in == null) {
            if (listener != null) {
                listener.failed();
            }
            throw new IOException("FTP download failed: " + client.getReplyString());
        }
        if (listener != null) {
            listener.started();
        }
        try (OutputStream out = new FileOutputStream(localFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                if (listener != null) {
                    listener.transferred(len);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.failed();
            }
            throw e;
        } finally {
            in.close();
        }
        if (!client.completePendingCommand()) {
            if (listener != null) {
                listener.failed();
            }
            throw new IOException("FTP download failed: " + client.getReplyString());
        }
        if (listener != null) {
            listener.completed();
        }
    }
}
