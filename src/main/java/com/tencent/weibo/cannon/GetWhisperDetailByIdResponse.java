/*
 * Holds the reply to a detail lookup: a result code under tag 0 and an optional WhisperInfo struct
 * under tag 1. writeTo emits tag 1 only when the detail is non-null, and readFrom reads tag 1 as
 * optional, so a reply carrying only the result code round-trips. A static prototype WhisperInfo,
 * built on the first decode, tells the decoder which struct type to produce.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperDetailByIdResponse extends JceStruct
    implements Cloneable
{
    /**
     * Shared prototype created lazily on the first decode; it is passed to the decoder only to
     * identify the struct type for tag 1.
     */
    static WhisperInfo detailTemplate;
    public int result;
    public WhisperInfo whisperDetail;

    public GetWhisperDetailByIdResponse()
    {
        result = 0;
        // Starts as null, which writeTo treats as "omit tag 1".
        whisperDetail = null;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            GetWhisperDetailByIdResponse getwhisperdetailbyidresponse = (GetWhisperDetailByIdResponse)obj;
            // The nested detail is compared through JceUtil.equals, so two replies without a
            // detail are equal when their result codes match.
            return JceUtil.equals(result, getwhisperdetailbyidresponse.result) && JceUtil.equals(whisperDetail, getwhisperdetailbyidresponse.whisperDetail);
        }
    }

    /**
     * Prints a stack trace and returns 0 for all instances.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            // A shallow copy, so the clone shares the same WhisperInfo object as the original.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        // A null detail is skipped rather than written, which pairs with the optional read of tag
        // 1 in readFrom.
        if(whisperDetail != null)
            jceoutputstream.write(whisperDetail, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        result = jceinputstream.read(result, 0, true);
        if(detailTemplate == null)
            detailTemplate = new WhisperInfo();
        // Tag 1 is optional, so a reply without a detail still decodes; whisperDetail takes
        // whatever the decoder returns for the absent tag.
        whisperDetail = (WhisperInfo)jceinputstream.read(detailTemplate, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(result, "cResult");
        jcedisplayer.display(whisperDetail, "whisperDetail");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(result, true);
        jcedisplayer.displaySimple(whisperDetail, false);
    }
}
