/*
 * Packs a request into fifteen JCE tags: ids, content, type bytes, a ticket and a page size under
 * required tags 0 to 9, and five free-form extra strings under optional tags 10 to 14. The type
 * only serializes; it defines no equals, clone or display methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommentWhisperRequest extends JceStruct {
    public long chatId = 0;
    public String content = "";
    public String extraFive = "";
    public String extraFour = "";
    public String extraOne = "";
    public String extraThree = "";
    public String extraTwo = "";
    public byte flag = 0;
    public long pageSize = 0;
    public byte subType = 0;
    public String ticket = "";
    public long toUserId = 0;
    public byte type = 0;
    public long userId = 0;
    public long whisperId = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.flag, 0);
        _os.write(this.whisperId, 1);
        _os.write(this.userId, 2);
        _os.write(this.toUserId, 3);
        _os.write(this.chatId, 4);
        _os.write(this.content, 5);
        _os.write(this.type, 6);
        _os.write(this.subType, 7);
        _os.write(this.ticket, 8);
        _os.write(this.pageSize, 9);
        // The five extra strings are written only when non-null, so setting one to null removes
        // its tag from the output; the required strings content and ticket have no such guard.
        if (this.extraOne != null) {
            _os.write(this.extraOne, 10);
        }
        if (this.extraTwo != null) {
            _os.write(this.extraTwo, 11);
        }
        if (this.extraThree != null) {
            _os.write(this.extraThree, 12);
        }
        if (this.extraFour != null) {
            _os.write(this.extraFour, 13);
        }
        if (this.extraFive != null) {
            _os.write(this.extraFive, 14);
        }
    }

    /**
     * Reads mirror writeTo tag for tag in ascending order; tags 0 to 9 are required, and tags 10
     * to 14 may be missing.
     */
    public void readFrom(JceInputStream _is) {
        this.flag = _is.read(this.flag, 0, true);
        this.whisperId = _is.read(this.whisperId, 1, true);
        this.userId = _is.read(this.userId, 2, true);
        this.toUserId = _is.read(this.toUserId, 3, true);
        this.chatId = _is.read(this.chatId, 4, true);
        this.content = _is.readString(5, true);
        this.type = _is.read(this.type, 6, true);
        this.subType = _is.read(this.subType, 7, true);
        this.ticket = _is.readString(8, true);
        this.pageSize = _is.read(this.pageSize, 9, true);
        this.extraOne = _is.readString(10, false);
        this.extraTwo = _is.readString(11, false);
        this.extraThree = _is.readString(12, false);
        this.extraFour = _is.readString(13, false);
        this.extraFive = _is.readString(14, false);
    }
}
