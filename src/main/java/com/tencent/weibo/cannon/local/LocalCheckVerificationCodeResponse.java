/*
 * Carries a single account string as JCE tag 0, set through setAccount from both the constructor
 * and readFrom; writeTo leaves the tag out when account is null.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalCheckVerificationCodeResponse extends JceStruct implements Cloneable {
    public String account = "";

    public LocalCheckVerificationCodeResponse() {
        // Re-applies the empty-string initializer through the setter.
        setAccount(this.account);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LocalCheckVerificationCodeResponse t = (LocalCheckVerificationCodeResponse) o;
        // Two responses are equal when their account strings match under JceUtil.equals.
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
        // Tag 0 is read with the flag false, and the returned string replaces account through the
        // setter.
        setAccount(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.account, "account");
    }
}
