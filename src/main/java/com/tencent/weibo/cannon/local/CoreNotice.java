/*
 * Carries an int type code and an optional byte-array payload, written as JCE tags 0 and 1.
 * readFrom passes a lazily created static one-byte array, shared by all instances, to the payload
 * read and casts the result back to byte[].
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoreNotice extends JceStruct implements Cloneable {
    static byte[] cacheData;
    public int type = 0;
    /**
     * Null by default; while it stays null, writeTo omits tag 1.
     */
    public byte[] data = null;

    public CoreNotice() {
        setType(this.type);
        setData(this.data);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CoreNotice t = (CoreNotice) o;
        return JceUtil.equals(this.type, t.type) && JceUtil.equals(this.data, t.data);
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        setType(_is.read(this.type, 0, false));
        // The static array is created only on the first readFrom call and reused afterwards; it
        // holds a single zero byte, and the object read returns becomes the new data.
        if (cacheData == null) {
            cacheData = new byte[1];
            cacheData[0] = (byte) 0;
        }
        setData((byte[]) _is.read(cacheData, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
    }
}
