/*
 * Holds one process-wide TLS client connection to a fixed host and port, built from a BKS key
 * store bundled as an app asset. init stores the Android Context and then calls connect, which
 * reads that asset through the Context, so init must come before any read, write or reConnect.
 * sendData writes one line, while readSocket hands off to readFromInputStream and returns one raw
 * chunk. Failures are logged and turned into null or false rather than thrown. The socket field is
 * shared by senders and reader threads such as SocketInputThread, and connect replaces it in
 * place.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

import android.content.Context;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TCPClientSSL {
    private static final String TAG = "TCPClientSSL";
    private Context m_context;
    private Selector selector;
    private SocketChannel socketChannel;

    private String hostIp;
    private int hostListenningPort;

    private static final String CHARSET = "UTF-8";


    private static final String STORE_TYPE = "BKS";
    private static final String PROVIDER = "X509";
    private static final char[] KEY_STORE_PASS = "<key-store-password>".toCharArray();
    private static final char[] TRUST_STORE_PASS = "<trust-store-password>".toCharArray();
    /**
     * Lazily created singleton. Concurrent first calls to instance() get one object because the
     * accessor is synchronized.
     */
    private static TCPClientSSL s_Tcp = null;
    public boolean isInitialized = false;
    private boolean isReceivedData = false;
    private static int port = 9801;

    private SSLSocketFactory socketFactory = null;
    /**
     * Replaced on each connect and read by sendData, readSocket and isConnected without locking.
     */
    private SSLSocket socket = null;
    private boolean isStar = false;

    private SSLContext contextSSL;
    /**
     * Only this accessor is synchronized; connect, sendData and readSocket are not.
     */
    public static synchronized TCPClientSSL instance() {

        if (s_Tcp == null) {
            s_Tcp = new TCPClientSSL();
        }
        return s_Tcp;
    }

    /**
     * Each checked exception from connect is logged here and not rethrown, so the caller cannot
     * tell whether it worked. After a failure, socket can still be null, can be the old socket, or
     * can be an old one that is already closed.
     */
    public void init(Context context) {

        TcnShareUseData.getInstance().setCustomerIPUsed(true);

        m_context = context;
        try {
            connect();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "init", "NoSuchAlgorithmException e: "+e);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "init", "KeyStoreException e: "+e);
        } catch (CertificateException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "init", "CertificateException e: "+e);
        } catch (IOException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "init", "IOException e: "+e);
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "init", "UnrecoverableKeyException e: "+e);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "init", "KeyManagementException e: "+e);
        }
    }


    /**
     * Each call builds a fresh context and assigns a new socket. The previous socket is closed first.
     */
    public void connect() throws NoSuchAlgorithmException, KeyStoreException, CertificateException, FileNotFoundException, IOException, UnrecoverableKeyException, KeyManagementException {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "connect", "connect");

        // PROVIDER is passed as the algorithm name for both factories. An unsupported name throws
        // NoSuchAlgorithmException before any asset is opened.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(PROVIDER);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(PROVIDER);

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "connect", "connect 1");

        KeyStore ks = KeyStore.getInstance(STORE_TYPE);

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "connect", "connect 2");

        // m_context is set only by init. Without init it is null here, and the
        // NullPointerException that follows is not one of the exceptions caught by init or
        // reConnect.
        InputStream ksIn = m_context.getAssets().open("cChat.bks");

        char[] kspwd = "<keystore-password>".toCharArray();


        // The finally block closes the asset stream even when load fails, for example with an
        // IOException on a wrong password.
        try {
            ks.load(ksIn, kspwd);
        } finally {
            ksIn.close();
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "connect", "connect 3");

        // The same password unlocks the store and recovers the private key; if it does not match
        // the key, this throws UnrecoverableKeyException.
        kmf.init(ks, kspwd);

        // The one key store serves both as this client's identity and as the set of server
        // certificates it trusts.
        trustManagerFactory.init(ks);

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "connect", "connect 4");

        // 获取 SSLContext 实例

        /**
         *  SSLContext（用来代表 https通道）
         *  首先从SSLContext中获得套接子工厂 SSLSocketFactory
         *  从工厂中创建ssl加密套接子Socket
         *  为这个SSL加密套接字创建主机地址 与相应的端口号
         *  为 SSLContext 初始化 使用生成的管理器
         */
        contextSSL = SSLContext.getInstance("SSL");
        // A null SecureRandom makes the context use its default source of randomness.
        contextSSL.init(kmf.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

        socketFactory =  contextSSL.getSocketFactory();

        // If close throws IOException, connect stops here and the field keeps the closed socket.
        if (socket != null) {
            socket.close();
        }
        // The TCP connection opens here, and the TLS handshake waits until the first read or
        // write.
        socket = (SSLSocket) socketFactory.createSocket("169.254.4.86", 8000);

        socket.setKeepAlive(true);

        socket.setTcpNoDelay(true);

        // A read that waits 3000 ms with no data throws SocketTimeoutException, which
        // readFromInputStream catches before returning null.
        socket.setSoTimeout(3000); //timeout

    }

    /**
     * The data is dropped with only a log entry when connect has never assigned a socket.
     */
    public void sendData(String strData){
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "sendData", "data: "+strData);


        if(socket == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "sendData", "Client Connected socket null ");

            return;
        }

        BufferedWriter writer = null;
        try {
            // A new writer is built on each call and never closed, because closing it would close
            // the socket's output stream and with it the socket.
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), CHARSET));

            // Lines end in CRLF, so "abc" goes out as the five UTF-8 bytes a, b, c, CR, LF.
            writer.write(strData + "\r\n");

            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();

            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "sendData", "IOException e "+e);
        }
    }

    public String readSocket(){

        // A local copy keeps the null check and the read on the same socket, even if connect swaps
        // the field in between.
        SSLSocket socket = this.socket;

        if(socket == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "readSocket", "readSocket socket null ");
            return null;
        }

        String receivedString = null;

        // Exceptions here are swallowed, so the caller sees null whether the socket failed, the
        // data was empty or nothing arrived.
        try {

            InputStream mInputStream = socket.getInputStream();

            if (mInputStream == null) {

                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "readSocket", "mInputStream is null");

                return null;
            }

            receivedString = readFromInputStream(mInputStream);

            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "receivedString", " : " + receivedString);
        } catch (Exception e) {

        }

        return receivedString;
    }

    /**
     * Returns one chunk: one blocking byte plus the available() count after it. Message boundaries are not
     * restored: two messages may arrive together, or one may arrive split.
     */
    public String readFromInputStream(InputStream inStream) {
        String result = "";
        int count = 0;
        try {
            // blocks for the first byte, which also drives the TLS handshake
            int first = inStream.read();
            // -1 means the peer closed its side, so the caller gets null, just as on a timeout.
            if (first == -1) {
                return null;
            }
            count = inStream.available();
            byte[] buffer = new byte[count + 1];
            buffer[0] = (byte) first;
            // available() counted these bytes as readable without blocking. For example, 42
            // available bytes after the first give a 43-byte buffer that one read is expected to fill.
            inStream.read(buffer, 1, count);

            // Decodes with the platform default charset, not CHARSET. A multi-byte character split
            // across two chunks decodes wrongly in both.
            result = new String(buffer);
            return result;
        } catch (Exception e) {

            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "readFromInputStream", "e: "+e);

            e.printStackTrace();

        }

        return null;
    }

    /**
     * Socket.isConnected stays true after close, so the closed and shutdown checks are what catch
     * a socket connect has already closed. A peer that left without any I/O is not detected.
     */
    public boolean isConnected(){

        if(socket != null){
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "isConnected", "isConnected: "+socket.isConnected() +" isClosed: "+socket.isClosed() +
            " isInputShutdown: "+socket.isInputShutdown() + " isOutputShutdown: "+socket.isOutputShutdown());

            if(socket.isConnected() && !socket.isClosed() && !socket.isInputShutdown() && !socket.isOutputShutdown()){
                return true;
            }else{
                return false;
            }
        }


        return false;
    }


    /**
     * Returns true only when connect ran to the end. It catches the same exceptions as init and
     * logs each one.
     */
    public boolean reConnect(){
        try {
            connect();
            return true;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reConnect", "NoSuchAlgorithmException e: "+e);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reConnect", "KeyStoreException e: "+e);
        } catch (CertificateException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reConnect", "CertificateException e: "+e);
        } catch (IOException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reConnect", "IOException e: "+e);
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reConnect", "UnrecoverableKeyException e: "+e);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reConnect", "KeyManagementException e: "+e);
        }

        return false;
    }
}
