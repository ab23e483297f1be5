/*
 * Holds a video entry with two URL strings and a one-byte source, written under JCE tags 0, 1 and
 * 2 and read back from the same tags as optional fields. writeTo skips a null string rather than
 * writing it. The two display methods list the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichVideo extends JceStruct implements Cloneable {

    public String videoUrl = "";
    public byte source = 0;
    public String realUrl = "";

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        RichVideo t = (RichVideo) o;
        return (JceUtil.equals(videoUrl, t.videoUrl) && JceUtil.equals(source, t.source) && JceUtil.equals(realUrl, t.realUrl));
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
        // Only non-null strings are written, so a null videoUrl or realUrl shows up as a missing
        // tag.
        if (null != videoUrl) {
            os.write(videoUrl, 0);
        }
        os.write(source, 1);
        if (null != realUrl) {
            os.write(realUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // All three tags are optional; source keeps its current value when tag 1 is absent.
        videoUrl = is.readString(0, false);
        source = is.read(source, 1, false);
        realUrl = is.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(videoUrl, "videoUrl");
        _jd.display(source, "source");
        _jd.display(realUrl, "realUrl");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        // Separators follow videoUrl and source but not the last field, realUrl.
        _jd.displaySimple(videoUrl, true);
        _jd.displaySimple(source, true);
        _jd.displaySimple(realUrl, false);
    }

}
