/*
 * Holds the like state of one message: id, like count, whether the user likes it, a return code,
 * an error string and a URL. All six are serialized as JCE tags 0 to 5. The constructor and
 * readFrom set values through the setters. readFrom passes true as the flag for every tag, and
 * writeTo writes each string with no null check.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeData extends JceStruct implements Cloneable {
    public long msgId = 0;
    public int likeCount = 0;
    /**
     * Starts true, so a new LikeData reports iLike until it is set otherwise.
     */
    public boolean iLike = true;
    public int ret = 0;
    public String errStr = "";
    public String url = "";

    /**
     * Pushes each initializer value through its setter, so the setters see the defaults on
     * construction.
     */
    public LikeData() {
        setMsgId(this.msgId);
        setLikeCount(this.likeCount);
        setILike(this.iLike);
        setRet(this.ret);
        setErrStr(this.errStr);
        setUrl(this.url);
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setILike(boolean iLike) {
        this.iLike = iLike;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LikeData t = (LikeData) o;
        // Compares all six fields through JceUtil.
        return JceUtil.equals(this.msgId, t.msgId) && JceUtil.equals(this.likeCount, t.likeCount) && JceUtil.equals(this.iLike, t.iLike) && JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.errStr, t.errStr) && JceUtil.equals(this.url, t.url);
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

    /**
     * All six tags are written on every call, with no null guard on the two strings.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.msgId, 0);
        _os.write(this.likeCount, 1);
        _os.write(this.iLike, 2);
        _os.write(this.ret, 3);
        _os.write(this.errStr, 4);
        _os.write(this.url, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read with the flag true, and each value passes through its setter in tag
        // order 0 to 5.
        setMsgId(_is.read(this.msgId, 0, true));
        setLikeCount(_is.read(this.likeCount, 1, true));
        setILike(_is.read(this.iLike, 2, true));
        setRet(_is.read(this.ret, 3, true));
        setErrStr(_is.readString(4, true));
        setUrl(_is.readString(5, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.msgId, "msgId");
        _ds.display(this.likeCount, "likeCount");
        _ds.display(this.iLike, "iLike");
        _ds.display(this.ret, "ret");
        _ds.display(this.errStr, "errStr");
        _ds.display(this.url, "url");
    }
}
