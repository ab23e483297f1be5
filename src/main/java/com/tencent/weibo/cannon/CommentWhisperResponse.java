/*
 * Encodes and decodes a reply of ret, errorString and msgId under JCE tags 0 to 2, all required on
 * read, with the same tag layout as CommentResponse but no equals, clone or display methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommentWhisperResponse extends JceStruct {
    public String errorString = "";
    public long msgId = 0;
    public int ret = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorString, 1);
        _os.write(this.msgId, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorString = _is.readString(1, true);
        this.msgId = _is.read(this.msgId, 2, true);
    }
}
