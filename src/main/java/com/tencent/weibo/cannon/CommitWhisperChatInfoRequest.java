/*
 * Serializes a commit of a whisper id, a target user id, content text and an int page size as
 * required JCE tags 0 to 3. The tags follow whisperId, toUserId, content, pageSize rather than the
 * declaration order, and equals, writeTo, readFrom and both display methods walk the fields in
 * that tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommitWhisperChatInfoRequest extends JceStruct implements Cloneable {
    public String content = "";
    public int pageSize = 0;
    public long toUserId = 0;
    public long whisperId = 0;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CommitWhisperChatInfoRequest others = (CommitWhisperChatInfoRequest) obj;
        if (!JceUtil.equals(this.whisperId, others.whisperId) || !JceUtil.equals(this.toUserId, others.toUserId) || !JceUtil.equals(this.content, others.content) || !JceUtil.equals(this.pageSize, others.pageSize)) {
            return false;
        }
        return true;
    }

    /**
     * Always returns 0, printing the stack trace of a self-thrown exception first.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to super.clone(); the catch branch returns null, and the assert fires only when
     * assertions are enabled.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.whisperId, 0);
        _os.write(this.toUserId, 1);
        _os.write(this.content, 2);
        _os.write(this.pageSize, 3);
    }

    public void readFrom(JceInputStream _is) {
        this.whisperId = _is.read(this.whisperId, 0, true);
        this.toUserId = _is.read(this.toUserId, 1, true);
        this.content = _is.readString(2, true);
        // All four tags are required on read, so a message missing any of them does not decode
        // into defaults.
        this.pageSize = _is.read(this.pageSize, 3, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.whisperId, "ddwWid");
        _ds.display(this.toUserId, "ddwToUserId");
        _ds.display(this.content, "sContent");
        _ds.display(this.pageSize, "dwPagesize");
    }

    /**
     * Passes true for each field except pageSize, the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.whisperId, true);
        _ds.displaySimple(this.toUserId, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.pageSize, false);
    }
}
