/*
 * Stores an account's numeric uin, wbid, nickname, default-account flag and head URL, and
 * serializes them as JCE tags 0 to 4. The constructor and readFrom both route values through the
 * setters, so any logic added to a setter also runs on the defaults and on decoded data. writeTo
 * skips null strings, and readFrom reads every tag with the flag false.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AccountInfo extends JceStruct implements Cloneable {
    public long uin = 0L;
    public String wbid = "";
    public String nickname = "";
    /**
     * Defaults to true, unlike the other fields, which start at zero or empty.
     */
    public boolean isDefaultAccount = true;
    public String headUrl = "";

    /**
     * Field initializers run before this body, so each setter receives 0L, "" or true.
     */
    public AccountInfo() {
        setUin(this.uin);
        setWbid(this.wbid);
        setNickname(this.nickname);
        setIsDefaultAccount(this.isDefaultAccount);
        setHeadUrl(this.headUrl);
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setWbid(String wbid) {
        this.wbid = wbid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIsDefaultAccount(boolean isDefaultAccount) {
        this.isDefaultAccount = isDefaultAccount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AccountInfo t = (AccountInfo) o;
        // Compares all five fields, including isDefaultAccount, through JceUtil.
        return JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.wbid, t.wbid) && JceUtil.equals(this.nickname, t.nickname) && JceUtil.equals(this.isDefaultAccount, t.isDefaultAccount) && JceUtil.equals(this.headUrl, t.headUrl);
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it throws and
     * catches itself.
     */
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
        _os.write(this.uin, 0);
        // A null string is left out of the stream, so its tag is absent rather than written empty;
        // the primitive tags 0 and 3 are always written.
        if (this.wbid != null) {
            _os.write(this.wbid, 1);
        }
        if (this.nickname != null) {
            _os.write(this.nickname, 2);
        }
        _os.write(this.isDefaultAccount, 3);
        if (this.headUrl != null) {
            _os.write(this.headUrl, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each decoded value passes through its setter, as in the constructor; for the primitive
        // reads the current field value is passed as the first argument.
        setUin(_is.read(this.uin, 0, false));
        setWbid(_is.readString(1, false));
        setNickname(_is.readString(2, false));
        setIsDefaultAccount(_is.read(this.isDefaultAccount, 3, false));
        setHeadUrl(_is.readString(4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.wbid, "wbid");
        _ds.display(this.nickname, "nickname");
        // The labels for isDefaultAccount and headUrl are all lower-case, so displayed names do
        // not match the field spelling.
        _ds.display(this.isDefaultAccount, "isdefaultaccount");
        _ds.display(this.headUrl, "headurl");
    }
}
