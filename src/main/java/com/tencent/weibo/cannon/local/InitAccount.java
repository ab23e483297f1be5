/*
 * Holds an account uin, stored here as a string, and a boolean login flag, serialized as JCE tags
 * 0 and 1. Values go in by direct field assignment rather than setters. writeTo skips uin when it
 * is null but always writes the flag.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InitAccount extends JceStruct implements Cloneable {
    /**
     * A String here, whereas AccountInfo stores uin as a long.
     */
    public String uin = "";
    /**
     * Starts true; readFrom passes this current value as the first argument when reading tag 1.
     */
    public boolean mustUserPwdLogin = true;

    public InitAccount() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        InitAccount t = (InitAccount) o;
        // Two instances are equal only when both uin and the flag match.
        return JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.mustUserPwdLogin, t.mustUserPwdLogin);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.uin != null) {
            _os.write(this.uin, 0);
        }
        _os.write(this.mustUserPwdLogin, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, false);
        this.mustUserPwdLogin = _is.read(this.mustUserPwdLogin, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.mustUserPwdLogin, "mustUserPwdLogin");
    }
}
