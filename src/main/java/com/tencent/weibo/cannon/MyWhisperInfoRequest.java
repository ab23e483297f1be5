/*
 * Holds the six values of a whisper-info page request and converts them to and from the Jce tagged
 * binary format, with two text renderings for logging. writeTo and readFrom pair each field with
 * the same tag, 0 through 5. Every tag is read as required, so a peer must send all six. equals
 * compares the fields one by one, hashCode returns a constant, and clone is the shallow Object
 * copy.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MyWhisperInfoRequest extends JceStruct implements Cloneable {
    public long toUin = 0L;

    public byte type = 0;

    public int pageSize = 0;

    public long tweetId = 0L;

    public int time = 0;

    public byte pageFlags = 0;

    public MyWhisperInfoRequest() {
    }

    /**
     * Arguments map one to one onto the fields in tag order 0 to 5, so their position must not be
     * swapped.
     */
    public MyWhisperInfoRequest(long ddwToUin, byte cType, int dwPagesize, long ddwTweetId, int dwTime, byte cPageFlags) {
        this.toUin = ddwToUin;
        this.type = cType;
        this.pageSize = dwPagesize;
        this.tweetId = ddwTweetId;
        this.time = dwTime;
        this.pageFlags = cPageFlags;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null)
            return false;
        MyWhisperInfoRequest other = (MyWhisperInfoRequest)otherObj;
        return (JceUtil.equals(this.toUin, other.toUin)
                && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.tweetId, other.tweetId)
                && JceUtil.equals(this.time, other.time)
                && JceUtil.equals(this.pageFlags, other.pageFlags));
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace; a constant still agrees with
        // equals, since equal objects get the same value.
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
            // Object.clone copies the six primitive fields, so the copy shares nothing with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so this branch is not expected; with assertions
            // disabled the method would return null.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // These tags must stay identical to those in readFrom, or data written by one side will be
        // decoded into the wrong fields by the other.
        _os.write(this.toUin, 0);
        _os.write(this.type, 1);
        _os.write(this.pageSize, 2);
        _os.write(this.tweetId, 3);
        _os.write(this.time, 4);
        _os.write(this.pageFlags, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the current value as both the type hint and the default; true
        // marks the tag as required.
        this.toUin = _is.read(this.toUin, 0, true);
        this.type = _is.read(this.type, 1, true);
        this.pageSize = _is.read(this.pageSize, 2, true);
        this.tweetId = _is.read(this.tweetId, 3, true);
        this.time = _is.read(this.time, 4, true);
        this.pageFlags = _is.read(this.pageFlags, 5, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Labels are the schema names, such as ddwToUin, not the Java field names, so log output
        // differs from the code's naming.
        _ds.display(this.toUin, "ddwToUin");
        _ds.display(this.type, "cType");
        _ds.display(this.pageSize, "dwPagesize");
        _ds.display(this.tweetId, "ddwTweetId");
        _ds.display(this.time, "dwTime");
        _ds.display(this.pageFlags, "cPageFlags");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.toUin, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.tweetId, true);
        _ds.displaySimple(this.time, true);
        // The last field passes false so no separator is appended after it.
        _ds.displaySimple(this.pageFlags, false);
    }
}
