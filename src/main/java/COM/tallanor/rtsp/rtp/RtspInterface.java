/*
 * Start and stop contract for an RTSP component; only starting may throw IOException.
 */
package com.tallanor.rtsp.rtp;

import java.io.IOException;

public interface RtspInterface {

    void doStart() throws IOException;

    void doStop();
}
