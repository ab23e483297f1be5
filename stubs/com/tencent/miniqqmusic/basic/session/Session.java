/*
 * Stand-in for the mini QQ Music player library's server session (com.tencent.miniqqmusic.basic),
 * whose server can't be had: the protocol URL and picture host, empty until a session is read.
 */
package com.tencent.miniqqmusic.basic.session;

public class Session {

    private String protocolUrl = "";
    private String imageDownloadHost = "";

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getImageDownloadHost() {
        return imageDownloadHost;
    }
}
