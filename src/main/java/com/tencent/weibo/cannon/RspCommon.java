/*
 * Carries a return code and an error string under JCE tags 0 and 1. Both tags are required when
 * reading, and writeTo writes both. A default instance therefore round-trips as 0 and an empty
 * string.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspCommon extends JceStruct implements Cloneable {

    public int ret = 0;
    public String errorString = "";

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        RspCommon t = (RspCommon) o;
        // Two instances are equal when ret and errorString both match through JceUtil.equals.
        return (JceUtil.equals(ret, t.ret) && JceUtil.equals(errorString, t.errorString));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(ret, 0);
        os.write(errorString, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        ret = is.read(ret, 0, true);
        errorString = is.readString(1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(ret, "ret");
        // The label is printed in lower case as "errorstring".
        _jd.display(errorString, "errorstring");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        // Passing true after ret adds a separator; passing false after errorString adds none.
        _jd.displaySimple(ret, true);
        _jd.displaySimple(errorString, false);
    }

}
