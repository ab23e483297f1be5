/*
 * Holds a two-field reply, an int ret and a byte status, and moves it to and from the JCE tagged
 * binary format. writeTo puts ret under tag 0 and status under tag 1, readFrom reads both back as
 * required tags, and the display methods render the same pair as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckWhisperStatusResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public byte status = 0;

    public CheckWhisperStatusResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CheckWhisperStatusResponse others = (CheckWhisperStatusResponse) obj;
        if (!JceUtil.equals(this.ret, others.ret) || !JceUtil.equals(this.status, others.status)) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0: the method throws and catches its own exception, prints its
     * stack trace, and returns 0.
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
            // The assert only fires when assertions are enabled; otherwise the caller receives
            // null.
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.status, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.status = _is.read(this.status, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "dwRet");
        _ds.display(this.status, "cStatus");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.status, false);
    }
}
