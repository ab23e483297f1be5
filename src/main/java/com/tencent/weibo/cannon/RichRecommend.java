/*
 * Bundles a recommendation record made of an id, a type byte, a reason string, a list of users and
 * a top byte for the tagged JCE encoding. readFrom requires tags 0 and 1 and treats tags 2 to 4 as
 * optional. writeTo always emits tags 0, 1 and 4 and skips reason and users when they are null.
 * The static defaultUsers list is shared by all instances and only tells the stream what element
 * type tag 3 holds.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RichRecommend extends JceStruct implements Cloneable {
    /**
     * Built on the first readFrom call with a single empty string, which marks tag 3 as a list of
     * strings.
     */
    static ArrayList defaultUsers;

    public long richId = 0;
    public byte type = 0;
    public String reason = "";
    /**
     * A raw ArrayList that starts as null; clone copies only this reference, so a clone shares the
     * same list.
     */
    public ArrayList users = null;
    public byte top = 0;

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        RichRecommend t = (RichRecommend) o;
        return (JceUtil.equals(richId, t.richId) && JceUtil.equals(type, t.type) && JceUtil.equals(reason, t.reason) && JceUtil.equals(users, t.users) && JceUtil.equals(top, t.top));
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
        os.write(richId, 0);
        os.write(type, 1);
        if (null != reason) {
            os.write(reason, 2);
        }
        if (null != users) {
            os.write(users, 3);
        }
        os.write(top, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        richId = is.read(richId, 0, true);
        type = is.read(type, 1, true);
        reason = is.readString(2, false);
        // The sample list is created only on the first call and then reused by every later read on
        // any instance.
        if (defaultUsers == null) {
            defaultUsers = new ArrayList();
            defaultUsers.add("");
        }
        users = (ArrayList) is.read(defaultUsers, 3, false);
        top = is.read(top, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(richId, "richId");
        _jd.display(type, "type");
        _jd.display(reason, "reason");
        _jd.display(users, "users");
        _jd.display(top, "top");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.displaySimple(richId, true);
        _jd.displaySimple(type, true);
        _jd.displaySimple(reason, true);
        _jd.displaySimple(users, true);
        _jd.displaySimple(top, false);
    }

}
