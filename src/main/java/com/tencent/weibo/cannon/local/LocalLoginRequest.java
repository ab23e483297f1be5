/*
 * Carries an account string, a psw string and a byte flag, written as JCE tags 0, 1 and 2 and read
 * back by direct field assignment. writeTo skips either string when it is null but always writes
 * the byte.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalLoginRequest extends JceStruct implements Cloneable {
    public String account = "";
    public String psw = "";
    /**
     * Byte flag, 0 by default, written at tag 2 on every call.
     */
    public byte mustUseA1 = (byte) 0;

    public LocalLoginRequest() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LocalLoginRequest t = (LocalLoginRequest) o;
        // Equality requires account, psw and mustUseA1 to match.
        return JceUtil.equals(this.account, t.account) && JceUtil.equals(this.psw, t.psw) && JceUtil.equals(this.mustUseA1, t.mustUseA1);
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
        if (this.account != null) {
            _os.write(this.account, 0);
        }
        if (this.psw != null) {
            _os.write(this.psw, 1);
        }
        _os.write(this.mustUseA1, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.account = _is.readString(0, false);
        this.psw = _is.readString(1, false);
        // The current mustUseA1 is passed as the first argument, and the read result replaces it.
        this.mustUseA1 = _is.read(this.mustUseA1, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.account, "account");
        _ds.display(this.psw, "psw");
        _ds.display(this.mustUseA1, "mustUseA1");
    }
}
