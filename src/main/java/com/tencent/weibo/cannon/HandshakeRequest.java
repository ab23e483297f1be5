/*
 * Carries a handshake as a JCE struct under tags 0 to 3: a byte array a2, a long accid, a second
 * byte array data and a byte signType. readFrom requires tags 0 to 2 and treats signType as
 * optional. It uses two static one-byte arrays as templates so the reader decodes tags 0 and 2 as
 * byte arrays. writeTo emits all four fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HandshakeRequest extends JceStruct
        implements Cloneable
{
    /**
     * Templates for tags 0 and 2, where the single zero byte only marks the type. Each is created
     * on its first use in readFrom and shared by all instances.
     */
    static byte[] cache_a2;
    static byte[] cache_data;
    public byte[] a2;
    public long accid;
    public byte[] data;
    public byte signType;

    public HandshakeRequest()
    {
        this.a2 = null;
        this.accid = 0L;
        this.data = null;
        this.signType = 0;
    }

    public boolean equals(Object paramObject)
    {
        boolean bool = false;
        if (paramObject != null)
        {
            HandshakeRequest localHandshakeRequest = (HandshakeRequest)paramObject;
            // A null argument yields false; otherwise both arrays and both scalars must match
            // through JceUtil.equals.
            if ((JceUtil.equals(this.a2, localHandshakeRequest.a2)) && (JceUtil.equals(this.accid, localHandshakeRequest.accid)) && (JceUtil.equals(this.data, localHandshakeRequest.data)) && (JceUtil.equals(this.signType, localHandshakeRequest.signType)))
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
            // The shallow copy shares the a2 and data arrays with the original, so changing bytes
            // in one shows in the other.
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
        // readFrom rejects a stream lacking tag 0 or tag 2, so the writer must supply both arrays.
        // The constructor leaves them null.
        paramJceOutputStream.write(this.a2, 0);
        paramJceOutputStream.write(this.accid, 1);
        paramJceOutputStream.write(this.data, 2);
        paramJceOutputStream.write(this.signType, 3);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        if (cache_a2 == null)
        {
            cache_a2 = new byte[1];
            cache_a2[0] = 0;
        }
        this.a2 = ((byte[])paramJceInputStream.read(cache_a2, 0, true));
        this.accid = paramJceInputStream.read(this.accid, 1, true);
        if (cache_data == null)
        {
            cache_data = new byte[1];
            cache_data[0] = 0;
        }
        this.data = ((byte[])paramJceInputStream.read(cache_data, 2, true));
        // signType is optional and keeps its current value when tag 3 is absent, which is 0 on a
        // fresh instance.
        this.signType = paramJceInputStream.read(this.signType, 3, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.a2, "a2");
        localJceDisplayer.display(this.accid, "accid");
        localJceDisplayer.display(this.data, "data");
        localJceDisplayer.display(this.signType, "signType");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.a2, true);
        localJceDisplayer.displaySimple(this.accid, true);
        localJceDisplayer.displaySimple(this.data, true);
        // false on the last field means no separator is appended after it.
        localJceDisplayer.displaySimple(this.signType, false);
    }
}
