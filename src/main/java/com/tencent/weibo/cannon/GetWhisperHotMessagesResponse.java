/*
 * Holds a batch of hot messages: a result code under tag 0, a list of WhisperInfo under tag 1 and
 * a more-pages byte under tag 2. Only the result code is required on decode, and writeTo emits the
 * list only when it is non-null. A static prototype list with one WhisperInfo element, built on
 * the first decode, tells the decoder the element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperHotMessagesResponse extends JceStruct
    implements Cloneable
{
    /**
     * Shared across instances and created lazily; its single WhisperInfo element tells the decoder
     * the element type of the tag-1 list.
     */
    static ArrayList whisperInfoTemplate;
    public int result;
    public ArrayList whisperInfoList;
    public byte hasMore;

    public GetWhisperHotMessagesResponse()
    {
        result = 0;
        // Null by default, so a freshly built response encodes only tags 0 and 2.
        whisperInfoList = null;
        hasMore = 0;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            GetWhisperHotMessagesResponse getwhisperhotmessagesresponse = (GetWhisperHotMessagesResponse)obj;
            // Equality requires the same result, the same list contents and the same hasMore byte.
            return JceUtil.equals(result, getwhisperhotmessagesresponse.result) && JceUtil.equals(whisperInfoList, getwhisperhotmessagesresponse.whisperInfoList) && JceUtil.equals(hasMore, getwhisperhotmessagesresponse.hasMore);
        }
    }

    public int hashCode()
    {
        try
        {
            // Prints a stack trace and returns 0 for every instance.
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
            // A shallow copy, so the clone shares the list with the original.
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
        // A null list is omitted from the stream, which the optional read of tag 1 accepts.
        if(whisperInfoList != null)
            jceoutputstream.write(whisperInfoList, 1);
        jceoutputstream.write(hasMore, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        result = jceinputstream.read(result, 0, true);
        // The template is set up once and reused by later decodes.
        if(whisperInfoTemplate == null)
        {
            whisperInfoTemplate = new ArrayList();
            WhisperInfo whisperinfo = new WhisperInfo();
            whisperInfoTemplate.add(whisperinfo);
        }
        // Tag 1 is optional, so an empty reply with only a result code still decodes.
        whisperInfoList = (ArrayList)jceinputstream.read(whisperInfoTemplate, 1, false);
        // Also optional: when tag 2 is missing, hasMore keeps the value passed in, which is 0 on a
        // fresh instance.
        hasMore = jceinputstream.read(hasMore, 2, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(result, "cResult");
        jcedisplayer.display(whisperInfoList, "whisperInfoList");
        jcedisplayer.display(hasMore, "hasMore");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(result, true);
        jcedisplayer.displaySimple(whisperInfoList, true);
        jcedisplayer.displaySimple(hasMore, false);
    }
}
