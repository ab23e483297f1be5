/*
 * Carries a long userId and a ticket string as required JCE tags 0 and 1. The two-argument
 * constructor fills both fields for sending through writeTo, readFrom restores them from the same
 * tags, and equals compares both.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommitWhisperInvitecodeRequest extends JceStruct implements Cloneable {
    public String ticket = "";
    public long userId = 0;

    public CommitWhisperInvitecodeRequest() {
    }

    /**
     * Takes userId before ticket, the same order as the tags.
     */
    public CommitWhisperInvitecodeRequest(long userId, String ticket) {
        this.userId = userId;
        this.ticket = ticket;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CommitWhisperInvitecodeRequest others = (CommitWhisperInvitecodeRequest) obj;
        if (!JceUtil.equals(this.userId, others.userId) || !JceUtil.equals(this.ticket, others.ticket)) {
            return false;
        }
        return true;
    }

    /**
     * Always returns 0 once the stack trace of its own caught exception is printed.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * userId goes out first under tag 0; readFrom must read the tags in this same ascending order.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.userId, 0);
        _os.write(this.ticket, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.userId = _is.read(this.userId, 0, true);
        this.ticket = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "userId");
        _ds.display(this.ticket, "ticket");
    }

    /**
     * Only the last field, ticket, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.userId, true);
        _ds.displaySimple(this.ticket, false);
    }
}
