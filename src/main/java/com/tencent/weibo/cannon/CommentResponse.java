/*
 * Wraps a result of an int ret, an error string and a long msgId as JCE tags 0, 1 and 2. writeTo
 * and readFrom use the same tag numbers, with all three tags required on read, and equals and the
 * display methods cover the same three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommentResponse extends JceStruct implements Cloneable {
    public String errorString = "";
    public long msgId = 0;
    public int ret = 0;

    public CommentResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CommentResponse others = (CommentResponse) obj;
        if (!JceUtil.equals(this.ret, others.ret) || !JceUtil.equals(this.errorString, others.errorString) || !JceUtil.equals(this.msgId, others.msgId)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it raises and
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

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Each field is written without a null check, and readFrom requires all three tags, so a
     * message only round-trips when every tag is present.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorString, 1);
        _os.write(this.msgId, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorString = _is.readString(1, true);
        this.msgId = _is.read(this.msgId, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorString, "errorstring");
        _ds.display(this.msgId, "msgId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorString, true);
        _ds.displaySimple(this.msgId, false);
    }
}
