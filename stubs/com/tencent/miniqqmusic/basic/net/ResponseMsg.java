/*
 * Stand-in for the mini QQ Music player library's answer (com.tencent.miniqqmusic.basic), whose
 * service can't be had: the request's extras and the answer's bytes.
 */
package com.tencent.miniqqmusic.basic.net;

import android.os.Bundle;

public class ResponseMsg {

    private final Bundle extra;
    private final byte[] data;

    public ResponseMsg(Bundle extra, byte[] data) {
        this.extra = extra;
        this.data = data;
    }

    public Bundle getExtra() {
        return extra;
    }

    public byte[] getResponseData() {
        return data;
    }
}
