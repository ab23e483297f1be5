/*
 * Pairs a RspCannonHeader struct under tag 0 with an opaque byte array body under tag 1. Both tags
 * are required when reading. writeTo writes both without null checks, so callers set header and
 * body before encoding. The static defaults are shared samples that tell the stream which types to
 * decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspCannon extends JceStruct implements Cloneable {
    /**
     * Created on first use, these are an empty header and a one-byte array, reused by every
     * readFrom call.
     */
    static RspCannonHeader defaultHeader;
    static byte[] defaultBody;

    public RspCannonHeader header = null;
    public byte[] body = null;

    public RspCannonHeader getHeader() {
        return header;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        RspCannon t = (RspCannon) o;
        return (JceUtil.equals(header, t.header) && JceUtil.equals(body, t.body));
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
            // Shallow copy: the clone shares the same header object and body array with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(header, 0);
        os.write(body, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (defaultHeader == null) {
            defaultHeader = new RspCannonHeader();
        }
        // The header is decoded as a nested struct, through its own readFrom, from tag 0.
        header = (RspCannonHeader) is.read(defaultHeader, 0, true);
        if (defaultBody == null) {
            defaultBody = new byte[1];
            defaultBody[0] = 0;
        }
        body = (byte[]) is.read(defaultBody, 1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(header, "header");
        _jd.display(body, "body");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.displaySimple(header, true);
        _jd.displaySimple(body, false);
    }

}
