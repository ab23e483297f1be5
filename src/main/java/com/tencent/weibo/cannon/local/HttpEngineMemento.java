/*
 * Keeps a short area code and an optional byte array of IP data, written as JCE tags 0 and 1 and
 * restored through the setters. The byte-array read passes a static one-byte array that is created
 * once and shared by every instance.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HttpEngineMemento extends JceStruct implements Cloneable {
    static byte[] cacheIpdata;
    /**
     * Always written at tag 0, even at its default of 0.
     */
    public short areacode = (short) 0;
    public byte[] ipdata = null;

    public HttpEngineMemento() {
        setAreacode(this.areacode);
        setIpdata(this.ipdata);
    }

    public void setAreacode(short areacode) {
        this.areacode = areacode;
    }

    public void setIpdata(byte[] ipdata) {
        this.ipdata = ipdata;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HttpEngineMemento t = (HttpEngineMemento) o;
        return JceUtil.equals(this.areacode, t.areacode) && JceUtil.equals(this.ipdata, t.ipdata);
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
        _os.write(this.areacode, 0);
        // ipdata is written only when non-null, so a new memento, whose ipdata is null, produces
        // just tag 0.
        if (this.ipdata != null) {
            _os.write(this.ipdata, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        setAreacode(_is.read(this.areacode, 0, false));
        // The first readFrom on any instance allocates the shared array with one zero byte; later
        // reads reuse that same array.
        if (cacheIpdata == null) {
            cacheIpdata = new byte[1];
            cacheIpdata[0] = (byte) 0;
        }
        setIpdata((byte[]) _is.read(cacheIpdata, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.areacode, "areacode");
        _ds.display(this.ipdata, "ipdata");
    }
}
