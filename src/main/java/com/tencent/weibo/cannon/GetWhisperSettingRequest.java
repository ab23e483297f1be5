/*
 * Wraps a single long, userId, as a JCE struct with one required field at tag 0. writeTo and
 * readFrom use that tag, equals compares the value, and the display methods print it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperSettingRequest extends JceStruct
        implements Cloneable
{
    public long userId;

    public GetWhisperSettingRequest()
    {
        this.userId = 0L;
    }

    /**
     * Sets userId directly. The no-arg form leaves it at 0.
     */
    public GetWhisperSettingRequest(long paramLong)
    {
        this.userId = paramLong;
    }

    public boolean equals(Object paramObject)
    {
        boolean bool;
        if (paramObject == null)
        {
            bool = false;
        }
        else
        {
            GetWhisperSettingRequest localGetWhisperSettingRequest = (GetWhisperSettingRequest)paramObject;
            bool = JceUtil.equals(this.userId, localGetWhisperSettingRequest.userId);
        }
        return bool;
    }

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

    /**
     * With only a long field, the shallow copy from Object.clone shares nothing with the original.
     */
    public Object clone()
    {
        Object localObject = null;
        try
        {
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
        paramJceOutputStream.write(this.userId, 0);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        // The current userId is passed as the default. Because the tag is required, a stream
        // without tag 0 makes the reader raise an error instead of returning that default.
        this.userId = paramJceInputStream.read(this.userId, 0, true);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.userId, "userId");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        // false marks this as the last field, so no separator is appended after it.
        localJceDisplayer.displaySimple(this.userId, false);
    }
}
