/*
 * Callback contract that receives H264 stream data as raw byte arrays.
 */
package com.tallanor.rtsp.rtp;

public interface H264StreamInterface {
    void process(byte[] data);
}
