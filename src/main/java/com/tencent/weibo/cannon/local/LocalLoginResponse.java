/*
 * Holds a login reply: account identity strings, a refresh flag, optional verification-image
 * bytes, a verify reason, an error message and a return code, serialized as JCE tags 0 to 8.
 * Declaration order differs from tag order: ret is declared last but uses tag 6, ahead of
 * verifyReason at 7 and errMsg at 8. writeTo skips each null string and a null image. readFrom
 * reads every tag with the flag false through the setters, reading the image against a static
 * one-byte array shared by all instances.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalLoginResponse extends JceStruct implements Cloneable {
    static byte[] cacheVerificationCodeImg;
    public String account = "";
    public boolean isRefreshTicket = true;
    public String wbid = "";
    public String niceName = "";
    public String faceurl = "";
    /**
     * Null by default, so a new response leaves tag 5 out.
     */
    public byte[] verificationCodeImg = null;
    public String verifyReason = "";
    /**
     * Only errMsg starts as null rather than "", so a new response writes no tag 8.
     */
    public String errMsg = null;
    public int ret = 0;

    /**
     * Applies each initializer through its setter, with ret set before verifyReason and errMsg to
     * match its earlier tag.
     */
    public LocalLoginResponse() {
        setAccount(this.account);
        setIsRefreshTicket(this.isRefreshTicket);
        setWbid(this.wbid);
        setNiceName(this.niceName);
        setFaceurl(this.faceurl);
        setVerificationCodeImg(this.verificationCodeImg);
        setRet(this.ret);
        setVerifyReason(this.verifyReason);
        setErrMsg(this.errMsg);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIsRefreshTicket(boolean isRefreshTicket) {
        this.isRefreshTicket = isRefreshTicket;
    }

    public void setWbid(String wbid) {
        this.wbid = wbid;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setVerificationCodeImg(byte[] verificationCodeImg) {
        this.verificationCodeImg = verificationCodeImg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setVerifyReason(String verifyReason) {
        this.verifyReason = verifyReason;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LocalLoginResponse t = (LocalLoginResponse) o;
        // Compares all nine fields, the image bytes included, through JceUtil.equals.
        return JceUtil.equals(this.account, t.account) && JceUtil.equals(this.isRefreshTicket, t.isRefreshTicket) && JceUtil.equals(this.wbid, t.wbid) && JceUtil.equals(this.niceName, t.niceName) && JceUtil.equals(this.faceurl, t.faceurl) && JceUtil.equals(this.verificationCodeImg, t.verificationCodeImg) && JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.verifyReason, t.verifyReason) && JceUtil.equals(this.errMsg, t.errMsg);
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
        if (this.account != null) {
            _os.write(this.account, 0);
        }
        // The boolean at tag 1 and the int at tag 6 are always written; only the strings and the
        // image have null checks.
        _os.write(this.isRefreshTicket, 1);
        if (this.wbid != null) {
            _os.write(this.wbid, 2);
        }
        if (this.niceName != null) {
            _os.write(this.niceName, 3);
        }
        if (this.faceurl != null) {
            _os.write(this.faceurl, 4);
        }
        if (this.verificationCodeImg != null) {
            _os.write(this.verificationCodeImg, 5);
        }
        // ret is written at tag 6, between the image at 5 and verifyReason at 7, following tag
        // order rather than declaration order.
        _os.write(this.ret, 6);
        if (this.verifyReason != null) {
            _os.write(this.verifyReason, 7);
        }
        if (this.errMsg != null) {
            _os.write(this.errMsg, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        setAccount(_is.readString(0, false));
        setIsRefreshTicket(_is.read(this.isRefreshTicket, 1, false));
        setWbid(_is.readString(2, false));
        setNiceName(_is.readString(3, false));
        setFaceurl(_is.readString(4, false));
        // The shared static array is allocated with one zero byte on the first decode only; the
        // tag 5 read returns an object that is cast to byte[] and stored through the setter.
        if (cacheVerificationCodeImg == null) {
            cacheVerificationCodeImg = new byte[1];
            cacheVerificationCodeImg[0] = (byte) 0;
        }
        setVerificationCodeImg((byte[]) _is.read(cacheVerificationCodeImg, 5, false));
        setRet(_is.read(this.ret, 6, false));
        setVerifyReason(_is.readString(7, false));
        // errMsg is read last, at tag 8; if readString gives null here, a later writeTo omits the
        // tag again.
        setErrMsg(_is.readString(8, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.account, "account");
        _ds.display(this.isRefreshTicket, "isRefreshTicket");
        _ds.display(this.wbid, "wbid");
        _ds.display(this.niceName, "niceName");
        _ds.display(this.faceurl, "faceurl");
        _ds.display(this.verificationCodeImg, "verficationCodeImg");
        _ds.display(this.ret, "ret");
        _ds.display(this.verifyReason, "verifyReason");
        _ds.display(this.errMsg, "errMsg");
    }
}
