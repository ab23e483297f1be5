/*
 * Requests one page of a user's whisper movements, identified by a user id, a timestamp and a page
 * size. These are serialized as Jce tags 0, 1 and 2, all required on decode. equals compares the
 * three fields, hashCode is a constant 0, and clone copies every primitive. display writes
 * labelled values, and displaySimple writes them joined by separators for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MyWhisperMovementRequest extends JceStruct implements Cloneable {
    public long userId = 0L;

    public int timestamp = 0;

    public int pageSize = 0;

    public MyWhisperMovementRequest() {
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null)
            return false;
        MyWhisperMovementRequest other = (MyWhisperMovementRequest)otherObj;
        return (JceUtil.equals(this.userId, other.userId)
                && JceUtil.equals(this.timestamp, other.timestamp)
                && JceUtil.equals(this.pageSize, other.pageSize));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Written in ascending tag order to match readFrom; the timestamp is a 32-bit int, not a
        // long.
        _os.write(this.userId, 0);
        _os.write(this.timestamp, 1);
        _os.write(this.pageSize, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All three tags are read as required, so the stream treats an absent one as an error
        // rather than keeping the default.
        this.userId = _is.read(this.userId, 0, true);
        this.timestamp = _is.read(this.timestamp, 1, true);
        this.pageSize = _is.read(this.pageSize, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "userId");
        _ds.display(this.timestamp, "timestamp");
        // The label is lowercase "pagesize", which differs from the field name.
        _ds.display(this.pageSize, "pagesize");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.userId, true);
        _ds.displaySimple(this.timestamp, true);
        _ds.displaySimple(this.pageSize, false);
    }
}
