/*
 * Holds server endpoints: TCP and HTTP addresses as strings and an OssConfigBean. It does not
 * extend BaseBean and has no constructor, so all three start as null.
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.bean.OssConfigBean;

public class ServerConfig {

    private String serverTcpAddr;
    private String serverHttpAddr;
    private OssConfigBean serverOssAddr;

    public String getServerTcpAddr() {
        return serverTcpAddr;
    }

    public void setServerTcpAddr(String serverTcpAddr) {
        this.serverTcpAddr = serverTcpAddr;
    }

    public String getServerHttpAddr() {
        return serverHttpAddr;
    }

    public void setServerHttpAddr(String serverHttpAddr) {
        this.serverHttpAddr = serverHttpAddr;
    }

    public OssConfigBean getServerOssAddr() {
        return serverOssAddr;
    }

    public void setServerOssAddr(OssConfigBean serverOssAddr) {
        this.serverOssAddr = serverOssAddr;
    }


    @Override
    public String toString() {
        // The OssConfigBean is printed through its own toString without quotes, while the two
        // address strings are quoted.
        return "ServerConfig{" +
                "serverTcpAddr='" + serverTcpAddr + '\'' +
                ", serverHttpAddr='" + serverHttpAddr + '\'' +
                ", serverOssAddr=" + serverOssAddr +
                '}';
    }
}
