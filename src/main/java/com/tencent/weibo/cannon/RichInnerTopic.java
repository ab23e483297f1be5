/*
 * Carries a topic name, a topic id and a one-byte hot value through the tagged JCE encoding. The
 * tags 0 to 2 that writeTo emits are the ones readFrom expects, all read as optional. The display
 * methods print the fields in that same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichInnerTopic extends JceStruct implements Cloneable {

    public String topicName = "";
    public long topicId = 0;
    public byte hot = 0;

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        RichInnerTopic t = (RichInnerTopic) o;
        return (JceUtil.equals(topicName, t.topicName) && JceUtil.equals(topicId, t.topicId) && JceUtil.equals(hot, t.hot));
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
        // A null topicName writes nothing for tag 0, while topicId and hot are primitives and are
        // always written.
        if (null != topicName) {
            os.write(topicName, 0);
        }
        os.write(topicId, 1);
        os.write(hot, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        topicName = is.readString(0, false);
        // The current value is the fallback, so a stream without tag 1 or 2 leaves the field as it
        // was, which is 0 on a fresh object.
        topicId = is.read(topicId, 1, false);
        hot = is.read(hot, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(topicName, "topicName");
        _jd.display(topicId, "topicId");
        _jd.display(hot, "hot");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.displaySimple(topicName, true);
        _jd.displaySimple(topicId, true);
        // Passing false on the final field ends the simple form without a trailing separator.
        _jd.displaySimple(hot, false);
    }

}
