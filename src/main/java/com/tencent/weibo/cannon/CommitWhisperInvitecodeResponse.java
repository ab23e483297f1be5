/*
 * Holds a reply of an int ret under JCE tag 0 and an errorString under tag 1, both required on
 * read. The class only round-trips and compares these two fields and prints them under the labels
 * given in display.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommitWhisperInvitecodeResponse extends JceStruct implements Cloneable {
    public String errorString = "";
    public int ret = 0;

    /**
     * Two instances are equal when ret and errorString both match through JceUtil.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CommitWhisperInvitecodeResponse others = (CommitWhisperInvitecodeResponse) obj;
        if (!JceUtil.equals(this.ret, others.ret) || !JceUtil.equals(this.errorString, others.errorString)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for all instances, after printing a stack trace from an exception it throws and
     * catches itself.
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
     * A clone failure returns null; the assert fires only when assertions are enabled.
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
        _os.write(this.ret, 0);
        _os.write(this.errorString, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorString = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "dwRet");
        _ds.display(this.errorString, "strErrString");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorString, false);
    }
}
