/*
 * Configures each new client channel and builds the TLS context it uses. The context is created
 * once per initializer from a BKS keystore in the app's assets. That keystore acts as both the
 * client's key store and its trust store, so the client offers its own key and the server must
 * present a certificate the store trusts. Each channel then gets TLS, logging, read-idle
 * detection, a string codec and the message handler, in that order.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.netty;

import android.content.Context;

import com.tallanor.logger.TcnLog;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

public class NettyClientInitializer extends ChannelInitializer<SocketChannel> {
    private static final String TAG = "NettyClientInitializer";

    /*BKS证书格式*/
    private static final String STORE_TYPE = "BKS";
    /*X.509是一种非常通用的证书格式*/
    private static final String PROVIDER = "X509";
    private SslContext contextSSL = null;
    /**
     * The SSL context is built eagerly here, so every connect that creates an initializer reads
     * the keystore again; it is null if any keystore step failed.
     */
    public NettyClientInitializer(NettyListener listener,Context context,DisConnectListener disConnectListener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener == null ");
        }
        this.listener = listener;
        this.disConnectListener = disConnectListener;
        this.contextSSL = getClientContext(context);
    }
    private NettyListener listener;
    private DisConnectListener disConnectListener ;
    @Override
    protected void initChannel(SocketChannel socketChannel) throws Exception {
        ChannelPipeline pipeline = socketChannel.pipeline();

        /*******添加SSL安全认证*******/
        SslHandler sslHandler = contextSSL.newHandler(socketChannel.alloc());
        // TLS sits first, so every later handler reads plaintext and its writes are encrypted on
        // the way out.
        pipeline.addLast(sslHandler);
        /*日志打印*/
        pipeline.addLast(new LoggingHandler(LogLevel.INFO));
        // Signals reader idle after 5 seconds with no inbound data; the zeros disable the writer
        // and all-idle checks. The resulting event reaches NettyClientHandler.
        pipeline.addLast("IdleStateHandler", new IdleStateHandler(5, 0, 0));
        /*解码和编码，应和服务端一致*/
        pipeline.addLast("StringDecoder", new StringDecoder());
        // Outbound Strings, which NettyClient has already CRLF-terminated, are encoded to bytes
        // here.
        pipeline.addLast("StringEncoder", new StringEncoder());
        /*自定义处理类*/
        pipeline.addLast(new NettyClientHandler(listener,disConnectListener));
    }

    /*创建SSL上下文*/
    public static SslContext getClientContext(Context context) {
        // Returns null when any of the caught checked exceptions occurs; the exception is only
        // printed.
        SslContext sslContext;
        try {
            // X509证书管理工厂
            KeyManagerFactory kf = KeyManagerFactory.getInstance(PROVIDER);
            // "X509" names the key and trust manager algorithm used by both factories.
            TrustManagerFactory tf = TrustManagerFactory.getInstance(PROVIDER);
            TcnLog.getInstance().LoggerDebug("ComponentDrives","NettyClientInitializer","connect","connect 1");
            // BKS证书容器
            KeyStore ks = KeyStore.getInstance(STORE_TYPE);
            TcnLog.getInstance().LoggerDebug("ComponentDrives","NettyClientInitializer","connect","connect 2");
            // 从assets下，读取证书
            InputStream inputStream = context.getAssets().open("cChat.bks");
            // The same password unlocks the store and, in kf.init, the private keys inside it.
            String keystarePassword = "<KEYSTORE_PASSWORD>";
            // BKS信任仓密码
            char[] kt = keystarePassword.toCharArray();
            // 加载证书,密码
            try {
                ks.load(inputStream, kt);
            } finally {
                // The stream is closed whether or not load succeeds.
                inputStream.close();
            }
            TcnLog.getInstance().LoggerDebug("ComponentDrives","NettyClientInitializer","connect","connect 3");
            // 添加证书
            kf.init(ks, kt);
            // Because the trust manager is built from this same store, only certificates held in
            // the keystore are accepted from the server.
            tf.init(ks);
            TcnLog.getInstance().LoggerDebug("ComponentDrives","NettyClientInitializer","connect","connect 4");
            // 创建SSL上下文
            sslContext = SslContextBuilder.forClient().trustManager(tf).keyManager(kf).build();

            return sslContext;
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException ce) {
            ce.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        return null;
    }
}
