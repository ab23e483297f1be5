/*
 * Holds five handshake fields as a JCE struct under tags 0 to 4: the string qua, the short
 * areaCode, two bytes and the string terminal. writeTo emits all five fields, and readFrom
 * requires all five, so neither side can leave one out. The constructor sets strings to empty and
 * numbers to 0, equals compares every field, and the display methods print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HandshakeReqInfo extends JceStruct
        implements Cloneable
{
    public short areaCode;
    public byte nacMode;
    public byte netType;
    public String qua;
    public String terminal;

    public HandshakeReqInfo()
    {
        this.qua = "";
        this.areaCode = 0;
        this.netType = 0;
        this.nacMode = 0;
        this.terminal = "";
    }

    public boolean equals(Object paramObject)
    {
        boolean bool = false;
        if (paramObject != null)
        {
            HandshakeReqInfo localHandshakeReqInfo = (HandshakeReqInfo)paramObject;
            if ((JceUtil.equals(this.qua, localHandshakeReqInfo.qua)) && (JceUtil.equals(this.areaCode, localHandshakeReqInfo.areaCode)) && (JceUtil.equals(this.netType, localHandshakeReqInfo.netType)) && (JceUtil.equals(this.nacMode, localHandshakeReqInfo.nacMode)) && (JceUtil.equals(this.terminal, localHandshakeReqInfo.terminal)))
                bool = true;
        }
        return bool;
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed.
     */
    public int hashCode()
    {
        try
        {
            Exception localException = new Exception("Need define key first!");
            throw localException;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object localObject = null;
        try
        {
            // All fields are primitives or Strings, so the shallow copy shares only immutable
            // values.
            localObject = super.clone();
        }
        catch (CloneNotSupportedException localCloneNotSupportedException)
        {
            assert false;
        }
        return localObject;
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
        // qua and terminal are written without a null guard, unlike the optional strings in
        // GpsInf. The constructor gives both an empty string.
        paramJceOutputStream.write(this.qua, 0);
        paramJceOutputStream.write(this.areaCode, 1);
        paramJceOutputStream.write(this.netType, 2);
        paramJceOutputStream.write(this.nacMode, 3);
        paramJceOutputStream.write(this.terminal, 4);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        // Every tag is required, so a stream missing any of them is rejected rather than filled
        // with defaults.
        this.qua = paramJceInputStream.readString(0, true);
        this.areaCode = paramJceInputStream.read(this.areaCode, 1, true);
        this.netType = paramJceInputStream.read(this.netType, 2, true);
        this.nacMode = paramJceInputStream.read(this.nacMode, 3, true);
        this.terminal = paramJceInputStream.readString(4, true);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.qua, "qua");
        // The label for areaCode is the literal areacode.
        localJceDisplayer.display(this.areaCode, "areacode");
        localJceDisplayer.display(this.netType, "netType");
        localJceDisplayer.display(this.nacMode, "nacMode");
        localJceDisplayer.display(this.terminal, "terminal");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.qua, true);
        localJceDisplayer.displaySimple(this.areaCode, true);
        localJceDisplayer.displaySimple(this.netType, true);
        localJceDisplayer.displaySimple(this.nacMode, true);
        // Only this last field passes false, so no separator trails it.
        localJceDisplayer.displaySimple(this.terminal, false);
    }
}
