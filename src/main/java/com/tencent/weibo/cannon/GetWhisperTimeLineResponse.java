/*
 * Holds a reply made of a result int, a list of WhisperInfo and a one-byte flag, encoded as a JCE
 * struct under tags 0 to 2. Only tag 0 is required on reading; the list and the flag are optional.
 * writeTo omits the list when it is null, so the two sides agree. A one-element static list tells
 * readFrom the element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperTimeLineResponse extends JceStruct
        implements Cloneable
{
    /**
     * The single WhisperInfo in this list marks the element type for tag 1. The list is created on
     * the first readFrom and shared by all instances afterward.
     */
    static ArrayList cache_whisperInfoList;

    public int cResult;
    public byte hasMore;
    public ArrayList whisperInfoList;

    public GetWhisperTimeLineResponse()
    {
        this.cResult = 0;
        this.whisperInfoList = null;
        this.hasMore = 0;
    }

    public boolean equals(Object paramObject)
    {
        boolean bool = false;
        if (paramObject != null)
        {
            GetWhisperTimeLineResponse localGetWhisperTimeLineResponse = (GetWhisperTimeLineResponse)paramObject;
            if ((JceUtil.equals(this.cResult, localGetWhisperTimeLineResponse.cResult)) && (JceUtil.equals(this.whisperInfoList, localGetWhisperTimeLineResponse.whisperInfoList)) && (JceUtil.equals(this.hasMore, localGetWhisperTimeLineResponse.hasMore)))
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
        paramJceOutputStream.write(this.cResult, 0);
        // A null list is left out of the stream rather than written. Because readFrom reads tag 1
        // as optional, a reply without entries still decodes.
        if (this.whisperInfoList != null)
            paramJceOutputStream.write(this.whisperInfoList, 1);
        paramJceOutputStream.write(this.hasMore, 2);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.cResult = paramJceInputStream.read(this.cResult, 0, true);
        if (cache_whisperInfoList == null)
        {
            cache_whisperInfoList = new ArrayList();
            WhisperInfo localWhisperInfo = new WhisperInfo();
            cache_whisperInfoList.add(localWhisperInfo);
        }
        this.whisperInfoList = ((ArrayList)paramJceInputStream.read(cache_whisperInfoList, 1, false));
        // hasMore keeps its current value when tag 2 is absent, which is 0 on a fresh instance.
        this.hasMore = paramJceInputStream.read(this.hasMore, 2, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.cResult, "cResult");
        localJceDisplayer.display(this.whisperInfoList, "whisperInfoList");
        localJceDisplayer.display(this.hasMore, "hasMore");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.cResult, true);
        localJceDisplayer.displaySimple(this.whisperInfoList, true);
        // false on the last field means no separator is appended after it.
        localJceDisplayer.displaySimple(this.hasMore, false);
    }
}
