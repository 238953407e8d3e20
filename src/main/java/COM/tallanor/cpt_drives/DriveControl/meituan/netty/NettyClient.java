/*
 * Keeps one process-wide TLS socket client. init stores the target and listener and connects
 * synchronously, and a successful connect flags the client as connected and starts server
 * registration through DriveMiTuan. Outgoing strings are written as CRLF-terminated lines, but
 * only while the channel exists and the connect flag is set. The volatile isConnect flag is shared
 * with the channel handler, which clears it through disConnectListener when the channel goes
 * inactive, and reconnect reads that flag to decide whether to retry. Failed attempts are counted
 * and reported to the NettyListener.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.netty;

import android.content.Context;
import android.util.Log;

import com.tallanor.cpt_drives.DriveControl.meituan.DriveMiTuan;
import com.tallanor.logger.TcnLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.IdleStateHandler;

public class NettyClient {
    static private final String TAG = "NettyClient" ;
    private static NettyClient m_Instance = null;
    private Bootstrap bootstrap;
    private Channel channel;
    private EventLoopGroup group;
    /**
     * Remaining reconnect attempts. Each retrying call to reconnect spends one, and a successful
     * connect does not refill it, so the default allows practically unlimited retries.
     */
    private int reconnectNum = Integer.MAX_VALUE;
    /**
     * Delay in milliseconds that reconnect sleeps on the calling thread before each retry.
     */
    private long reconnectIntervalTime = 5000;

    public static synchronized NettyClient getInstance() {
        if (m_Instance == null) {
            m_Instance = new NettyClient();
        }
        return m_Instance;
    }

    /**
     * 发送消息 监听
     */
    private FutureListener mFutureListener = null ;

    /**
     * 连接的标志
     */
    private volatile boolean isConnect = false;

    private Context m_context = null ;


    private String m_inetHost ;

    private int m_inetPort ;

    /**
     * The fields are set before connect because connect builds the channel initializer from the
     * listener and context; a null listener makes that initializer throw IllegalArgumentException
     * out of this call, since its construction sits outside connect's try block.
     */
    public void init(Context context, String host, int port, NettyListener listener) {
        m_context = context ;
        m_inetHost = host ;
        m_inetPort = port ;
        this.listener = listener;
        connect(host, port);
    }

    /**
     * Does nothing while the flag says connected. Otherwise each attempt builds a fresh event loop
     * group, bootstrap and initializer, which reloads the keystore, and then blocks the calling
     * thread in sync() until the connect completes or fails.
     */
    private void connect(String host, int port) {
        if (!isConnect) {
            group = new NioEventLoopGroup();
            bootstrap = new Bootstrap();
            bootstrap.group(group)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .option(ChannelOption.SO_BACKLOG, 128)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .channel(NioSocketChannel.class)
                    .handler(new NettyClientInitializer(listener,m_context,disConnectListener));
            try {
                // sync() rethrows a failed connect, so most failures land in the catch block
                // rather than in the else branch.
                ChannelFuture future = bootstrap.connect(host, port).sync();
                if (future != null && future.isSuccess()) {
                    // reConnectCount counts consecutive failures, so a success resets it; after
                    // two failures and a success, the next failure reports 1.
                    reConnectCount = 0;
                    channel = future.channel();
                    isConnect = true;
                    TcnLog.getInstance().LoggerInfo("ComponentDrives","NettyClient","connect : "," 服务器连接 上了e: ");
                    DriveMiTuan.getInstance().sendCurrentLogMessage("服务器已连接,开始进行注册...");
                    // Registration starts only after the channel and the flag are set, because
                    // every send checks both.
                    DriveMiTuan.getInstance().registerServer();
                } else {
                    reConnectCount++;
                    isConnect = false;
                    DriveMiTuan.getInstance().sendCurrentLogMessage("服务器连接失败，正在重连...");
                    TcnLog.getInstance().LoggerInfo("ComponentDrives","NettyClient","connect : "," 服务器连接失败了: "+ reConnectCount );
                    // The status code passed here is the failure count, not one of the
                    // NettyListener STATUS constants; the third failure in a row passes 3.
                    if (listener != null)
                        listener.onServiceStatusConnectChanged(reConnectCount, "服务器链接失败");
                }
            } catch (Exception e) {
                reConnectCount++;
                isConnect = false;
                e.printStackTrace();
                DriveMiTuan.getInstance().sendCurrentLogMessage("服务器连接失败，正在重连..." + " 失败原因:" + e.getMessage());
                TcnLog.getInstance().LoggerError("ComponentDrives","NettyClient","connect 服务器连接失败了2 : " , reConnectCount+ " = e: "+ e.getMessage());

                if (listener != null) {
                    listener.onServiceStatusConnectChanged(reConnectCount, e.getMessage());
                }
            }
        }
    }

    /**
     * Only shuts down the event loop group. The channel, the bootstrap and the connect flag are
     * left as they are, so the flag is cleared only if the handler later sees the channel go
     * inactive.
     */
    public void disconnect() {
        if (group != null) {
            group.shutdownGracefully();
        }
    }
    /**
     * Tears down in this order: drop the bootstrap, shut down the group, strip the handlers and
     * close the channel, then clear the flag. Any exception is swallowed, and the catch still
     * clears the flag so that a later connect will run.
     */
    public void close() {
        try {
            if (bootstrap != null) {
                bootstrap = null;
            }
            if (group != null) {
                group.shutdownGracefully();
                group = null;
            }
            if (channel != null) {

                channel.pipeline().remove(SslHandler.class.getName());
                channel.pipeline().remove(IdleStateHandler.class.getName());
                channel.pipeline().remove(NettyClientHandler.class.getName());
                channel.close();
                channel = null;
            }
            isConnect = false;
        } catch (Exception e) {
            isConnect = false;
        }
    }
    /**
     * Retries only while attempts remain and the flag is clear: it sleeps, closes leftovers and
     * connects again. If the client is still flagged as connected or no attempts remain, it only
     * closes, so calling this on a live connection drops it.
     */
    public void reconnect(String host, int port) {
        if (reconnectNum > 0 && !isConnect) {
            reconnectNum--;
            try {
                // An interrupt ends the sleep early, and the retry goes ahead anyway.
                Thread.sleep(reconnectIntervalTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            close();
            connect(host,port);
        } else {
            close();
        }
    }
    /**
     * Uses the host and port saved by init; before init they are null and 0.
     */
    public void reconnect() {
        reconnect(m_inetHost,m_inetPort);
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * 发送消息
     *
     * @param reqBean  需要发送的请求参数
     * @param listener 消息回调监听（发送成功或失败）
     */
    public void sendMessage(boolean bUserCmd, String reqBean, final FutureListener listener) {
        // Both the channel reference and the flag must hold, so a leftover channel whose flag the
        // handler has cleared is not written to.
        boolean channelActive = (channel != null && isConnect);
        // Until DriveMiTuan reports that it has started, each send is dropped and triggers another
        // registration attempt instead, so callers must resend after registration.
        if (!DriveMiTuan.getInstance().isbIsStarted()){
            TcnLog.getInstance().LoggerDebug("ComponentDrives","NettyClient","sendMessage : ","isbIsStarted: 未注册");
            DriveMiTuan.getInstance().registerServer();
            return ;
        }
        if (!channelActive) {
            Log.e(TAG, "------尚未连接" );
            return;
        }
        // Heartbeat messages are not echoed to the current log; every other message is.
        if (!reqBean.contains("HEART_BEAT")){
            DriveMiTuan.getInstance().sendCurrentLogMessage(reqBean);
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives","NettyClient","sendMessage : ","data: "+ reqBean+ " currentThread: " + Thread.currentThread());

        if (listener == null) {
            // The CRLF ends each message on the wire. Without a caller listener, a default one
            // logs the outcome together with the message text.
            channel.writeAndFlush(reqBean + "\r\n").addListener(new FutureListener() {

                public void success() {
                    Log.e(TAG, "发送成功--->" + reqBean );
                }
                public void error() {
                    Log.e(TAG, "发送失败--->" + reqBean );
                }

            });
        } else {
            channel.writeAndFlush(reqBean + "\r\n").addListener(listener);
        }
    }

    /**
     * Uses the same write path as sendMessage but skips the started check and the log echo, so it
     * can send while registration is still pending.
     */
    public void sendMessageStart(boolean bUserCmd, String reqBean, final FutureListener listener) {
        boolean channelActive = (channel != null && isConnect);
        if (!channelActive) {
            Log.e(TAG, "------尚未连接" );
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives","NettyClient","sendMessage : ","data: "+ reqBean+ " currentThread: " + Thread.currentThread());

        if (listener == null) {
            channel.writeAndFlush(reqBean + "\r\n").addListener(new FutureListener() {

                public void success() {
                    Log.e(TAG, "发送成功--->" + reqBean );
                }
                public void error() {
                    Log.e(TAG, "发送失败--->" + reqBean );
                }

            });
        } else {
            channel.writeAndFlush(reqBean + "\r\n").addListener(listener);
        }
    }

    /**
     * Consecutive failed connect attempts since the last success, passed to the listener as its
     * status code.
     */
    private int reConnectCount = 0 ;
    public void setReconnectNum(int reconnectNum) {

        this.reconnectNum = reconnectNum;
    }

    public void setReconnectIntervalTime(long reconnectIntervalTime) {
        this.reconnectIntervalTime = reconnectIntervalTime;
    }

    public boolean getConnectStatus() {

        return isConnect;
    }

    /**
     * Stricter than getConnectStatus: it also requires the channel to be open and active, so it
     * returns false while the flag is stale.
     */
    public boolean isConnected() {
        if (channel == null) {
            return false;
        }
        return channel.isOpen() && channel.isActive() && isConnect;
    }

    /**
     * Overwrites the shared flag directly. Setting it to true without a channel makes connect skip
     * its work, and sends still fail the channel check.
     */
    public void setConnectStatus(boolean status) {
        this.isConnect = status;
    }

    /**
     * Handed to every channel handler, which calls it after close() once the channel goes
     * inactive.
     */
    private DisConnectListener disConnectListener = new DisConnectListener() {
        @Override
        public void disConnect() {
          isConnect = false ;
        }
    } ;

    private NettyListener listener;

    /**
     * Rejects null. The new listener reaches only channels built by later connects, because each
     * initializer keeps the listener that was current when it was created.
     */
    public void setListener(NettyListener listener) {
        if (listener == null)
            throw new IllegalArgumentException("listener == null ");
        this.listener = listener;
    }

}
