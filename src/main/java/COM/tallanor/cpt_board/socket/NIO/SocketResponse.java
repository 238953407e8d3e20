/*
 * Abstract callback that receives one response of type T through onResponse.
 */
package com.tallanor.cpt_board.socket.NIO;

public abstract class SocketResponse<T> {
    public abstract void onResponse(T response);
}
