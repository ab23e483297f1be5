/*
 * Stand-in for the mini QQ Music player library's request (com.tencent.miniqqmusic.basic), whose
 * service can't be had: a URL, a method, a body and extras handed back with the answer.
 */
package com.tencent.miniqqmusic.basic.net;

import android.os.Bundle;

public class RequestMsg {

    private String url;
    private String body;
    private String method = "POST";
    private Bundle extra;

    public RequestMsg() {
    }

    public RequestMsg(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setReqMethod(String method) {
        this.method = method;
    }

    public void setDestUrl(String url) {
        this.url = url;
    }
}
