/*
 * Holds six tip values and moves them to and from a tagged JCE stream. writeTo emits the fields as
 * tags 0 to 5 in declaration order, and readFrom pulls the same tags back into the same fields.
 * display and displaySimple render the values into a caller's StringBuilder at the given indent
 * level. The tag numbers in writeTo and readFrom must stay matched, so a new field needs the same
 * new tag in both.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YellowTips extends JceStruct implements Cloneable {
    public byte priority = 0;
    public int clientValidTime = 0;
    public byte pageType = 0;
    public String pageUrl = "";
    public String pageDesc = "";
    public int taskId = 0;

    public YellowTips() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        YellowTips t = (YellowTips) o;
        // Compares all six fields through JceUtil, so two tips differ if any single value differs.
        return JceUtil.equals(this.priority, t.priority) && JceUtil.equals(this.clientValidTime, t.clientValidTime) && JceUtil.equals(this.pageType, t.pageType) && JceUtil.equals(this.pageUrl, t.pageUrl) && JceUtil.equals(this.pageDesc, t.pageDesc) && JceUtil.equals(this.taskId, t.taskId);
    }

    /**
     * Returns 0 for every instance, after creating, catching and printing the stack trace of its
     * own exception.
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
            // super.clone makes a field-by-field copy, so the two String fields are shared with
            // the copy.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.priority, 0);
        _os.write(this.clientValidTime, 1);
        _os.write(this.pageType, 2);
        _os.write(this.pageUrl, 3);
        _os.write(this.pageDesc, 4);
        _os.write(this.taskId, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 through 4 are read with the third argument true and taskId at tag 5 with false;
        // each call's result is stored back into its field.
        this.priority = _is.read(this.priority, 0, true);
        this.clientValidTime = _is.read(this.clientValidTime, 1, true);
        this.pageType = _is.read(this.pageType, 2, true);
        this.pageUrl = _is.readString(3, true);
        this.pageDesc = _is.readString(4, true);
        this.taskId = _is.read(this.taskId, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.priority, "priority");
        _ds.display(this.clientValidTime, "clientValidTime");
        _ds.display(this.pageType, "pageType");
        _ds.display(this.pageUrl, "pageUrl");
        _ds.display(this.pageDesc, "pageDesc");
        _ds.display(this.taskId, "taskId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.priority, true);
        _ds.displaySimple(this.clientValidTime, true);
        _ds.displaySimple(this.pageType, true);
        _ds.displaySimple(this.pageUrl, true);
        _ds.displaySimple(this.pageDesc, true);
        // Only taskId, the last value in the sequence, passes false here.
        _ds.displaySimple(this.taskId, false);
    }
}
