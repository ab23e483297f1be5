/*
 * Describes one picture as Jce tags 1 to 10: its URL, byte size, pixel dimensions, DPI pair, like
 * count and three byte flags. Numbering starts at 1 with no tag 0, and writeTo and readFrom must
 * keep the same numbers. Tags 1 to 6 are required when decoding. The like count and flags at tags
 * 7 to 10 are optional and keep their current values when missing, so a payload with only the core
 * image fields still decodes. equals covers all ten fields; hashCode is constant.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicInf extends JceStruct implements Cloneable {
    /**
     * Starts as the empty string, and writeTo writes it with no null check, so callers keep it
     * non-null.
     */
    public String picUrl = "";

    public int picSize = 0;

    public int picHeight = 0;

    public int picWidth = 0;

    public int picXdpi = 0;

    public int picYdpi = 0;

    public int likeCount = 0;

    public byte like = 0;

    public byte isGif = 0;

    public byte spePicFlag = 0;

    public PicInf() {
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null)
            return false;
        PicInf other = (PicInf)otherObj;
        return (JceUtil.equals(this.picUrl, other.picUrl)
                && JceUtil.equals(this.picSize, other.picSize)
                && JceUtil.equals(this.picHeight, other.picHeight)
                && JceUtil.equals(this.picWidth, other.picWidth)
                && JceUtil.equals(this.picXdpi, other.picXdpi)
                && JceUtil.equals(this.picYdpi, other.picYdpi)
                && JceUtil.equals(this.likeCount, other.likeCount)
                && JceUtil.equals(this.like, other.like)
                && JceUtil.equals(this.isGif, other.isGif)
                && JceUtil.equals(this.spePicFlag, other.spePicFlag));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The fields are primitives plus a String, which cannot be changed, so this shallow
            // copy acts like an independent one.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Starting at tag 1 is part of the wire layout; renumbering from 0 would break decoding by
        // peers that use the same schema.
        _os.write(this.picUrl, 1);
        _os.write(this.picSize, 2);
        _os.write(this.picHeight, 3);
        _os.write(this.picWidth, 4);
        _os.write(this.picXdpi, 5);
        _os.write(this.picYdpi, 6);
        _os.write(this.likeCount, 7);
        _os.write(this.like, 8);
        _os.write(this.isGif, 9);
        _os.write(this.spePicFlag, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // readString takes no default argument, unlike the numeric reads below, which pass the
        // current field value.
        this.picUrl = _is.readString(1, true);
        this.picSize = _is.read(this.picSize, 2, true);
        this.picHeight = _is.read(this.picHeight, 3, true);
        this.picWidth = _is.read(this.picWidth, 4, true);
        this.picXdpi = _is.read(this.picXdpi, 5, true);
        this.picYdpi = _is.read(this.picYdpi, 6, true);
        // From here on the tags are optional, so an absent value leaves the field as it was, 0 on
        // a freshly built instance.
        this.likeCount = _is.read(this.likeCount, 7, false);
        this.like = _is.read(this.like, 8, false);
        this.isGif = _is.read(this.isGif, 9, false);
        this.spePicFlag = _is.read(this.spePicFlag, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.picUrl, "picUrl");
        _ds.display(this.picSize, "picSize");
        _ds.display(this.picHeight, "picHeight");
        // The label is spelled picWith, so log output does not match the field name.
        _ds.display(this.picWidth, "picWith");
        _ds.display(this.picXdpi, "picXDPI");
        _ds.display(this.picYdpi, "picYDPI");
        _ds.display(this.likeCount, "likeCount");
        _ds.display(this.like, "iLike");
        _ds.display(this.isGif, "isGif");
        _ds.display(this.spePicFlag, "spePicFlag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.picUrl, true);
        _ds.displaySimple(this.picSize, true);
        _ds.displaySimple(this.picHeight, true);
        _ds.displaySimple(this.picWidth, true);
        _ds.displaySimple(this.picXdpi, true);
        _ds.displaySimple(this.picYdpi, true);
        _ds.displaySimple(this.likeCount, true);
        _ds.displaySimple(this.like, true);
        _ds.displaySimple(this.isGif, true);
        // false on the final field suppresses the trailing separator.
        _ds.displaySimple(this.spePicFlag, false);
    }
}
