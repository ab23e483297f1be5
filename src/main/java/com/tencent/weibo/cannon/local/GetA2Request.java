/*
 * Wraps a single account string sent as JCE tag 0. writeTo omits the tag while account is null,
 * and readFrom assigns whatever readString returns for tag 0 straight to the field, with no
 * setter.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetA2Request extends JceStruct implements Cloneable {
    public String account = "";

    public GetA2Request() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetA2Request t = (GetA2Request) o;
        // Equality rests on the account string alone.
        return JceUtil.equals(this.account, t.account);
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
    }

    public void readFrom(JceInputStream _is) {
        this.account = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        // One field, so a single displayer is built and used inline.
        new JceDisplayer(_os, _level).display(this.account, "account");
    }
}
