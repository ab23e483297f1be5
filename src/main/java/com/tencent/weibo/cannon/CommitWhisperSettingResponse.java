/*
 * Holds the single int ret of a reply and moves it through JCE tag 0, required on read. equals
 * compares only ret, and both display methods print that one field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommitWhisperSettingResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.ret, ((CommitWhisperSettingResponse) obj).ret);
    }

    /**
     * Gives 0 for every instance after printing the stack trace of an exception thrown and caught
     * inside.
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // ret is the only field, so it passes false as the last entry.
        new JceDisplayer(_os, _level).displaySimple(this.ret, false);
    }
}
