/*
 * Inbound handler at the end of each client pipeline. Decoded strings go to the NettyListener, a
 * read-idle event becomes a heartbeat callback, and when the channel goes inactive the handler
 * closes the shared NettyClient and clears its connect flag through the DisConnectListener. Most
 * of the other overrides only defer to the Netty superclass.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.netty;

import com.tallanor.logger.TcnLog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class NettyClientHandler extends SimpleChannelInboundHandler<String> {
    private static final String TAG = "NettyClientHandler";
    private NettyListener listener;
    private DisConnectListener disConnectListener;

    public NettyClientHandler(NettyListener listener, DisConnectListener disConnectListener) {
        this.listener = listener;
        this.disConnectListener = disConnectListener;
    }

    /**
     * These constructors leave both listeners null, so received messages and idle events are
     * dropped.
     */
    protected NettyClientHandler(boolean autoRelease) {
        super(autoRelease);
    }

    protected NettyClientHandler(Class<? extends String> inboundMessageType) {
        super(inboundMessageType);
    }

    protected NettyClientHandler(Class<? extends String> inboundMessageType, boolean autoRelease) {
        super(inboundMessageType, autoRelease);
    }

    public boolean acceptInboundMessage(Object msg) throws Exception {
        return super.acceptInboundMessage(msg);
    }

    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
    }

    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        super.channelRegistered(ctx);
    }

    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
    }

    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
    }

    /**
     * close() runs first and the callback second. The handler does not reconnect on its own, so
     * retrying is left to callers of reconnect.
     */
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        TcnLog.getInstance().LoggerInfo("ComponentDrives","NettyClientHandler","channelInactive","--与服务器断开链接了-: ");
        NettyClient.getInstance().close();
        //客户端掉线，在这里主动设置connectStatus为false
        disConnectListener.disConnect();
    }

    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
    }

    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // READER_IDLE fires after five seconds without inbound data, as set by the
            // IdleStateHandler in the initializer. Writer idle is disabled there with a time of 0,
            // so the WRITER_IDLE branch is not reached.
            if (e.state() == IdleState.READER_IDLE) {
                if (listener != null)
                    listener.onHeartEventTriggered();
            } else if (e.state() == IdleState.WRITER_IDLE) {
            }
        } else {
            // Events that are not idle events continue down the pipeline.
            super.userEventTriggered(ctx, evt);
        }
    }

    /**
     * Receives each String produced by StringDecoder; with a null listener the message is
     * discarded.
     */
    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, String s) throws Exception {
        if (listener != null)
            listener.onMessageResponse(s);
    }
}
