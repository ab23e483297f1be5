/*
 * Decodes and encodes the reply to a chat-record query: a result code under tag 0, an error text
 * under tag 1 and a list of WhisperChatInfo entries under tag 2. readFrom relies on a shared
 * static prototype list so the decoder knows the list's element type. All three tags are read as
 * required. display and displaySimple print the same three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperChatRecordResponse extends JceStruct
    implements Cloneable
{
    /**
     * Shared by every instance and built lazily on the first decode; its single WhisperChatInfo
     * element only tells the decoder what type each element of the tag-2 list has.
     */
    static ArrayList chatInfoTemplate;
    public int result;
    public String errorInfo;
    public ArrayList chatInfoList;

    public GetWhisperChatRecordResponse()
    {
        result = 0;
        // The error text starts as an empty string, whereas the list starts as null and stays null
        // until readFrom assigns it.
        errorInfo = "";
        chatInfoList = null;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            GetWhisperChatRecordResponse getwhisperchatrecordresponse = (GetWhisperChatRecordResponse)obj;
            return JceUtil.equals(result, getwhisperchatrecordresponse.result) && JceUtil.equals(errorInfo, getwhisperchatrecordresponse.errorInfo) && JceUtil.equals(chatInfoList, getwhisperchatrecordresponse.chatInfoList);
        }
    }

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
        jceoutputstream.write(errorInfo, 1);
        // The list is written unconditionally under tag 2, unlike the optional struct and list
        // fields in other responses, which are written only when non-null.
        jceoutputstream.write(chatInfoList, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        result = jceinputstream.read(result, 0, true);
        // The string field uses readString with no default argument, while the numeric fields pass
        // their current value to read.
        errorInfo = jceinputstream.readString(1, true);
        // The template is checked and built on every decode but created only once; later decodes
        // from any instance reuse it.
        if(chatInfoTemplate == null)
        {
            chatInfoTemplate = new ArrayList();
            WhisperChatInfo whisperchatinfo = new WhisperChatInfo();
            chatInfoTemplate.add(whisperchatinfo);
        }
        // Tag 2 is required, and chatInfoList is replaced by whatever list the decoder returns for
        // it.
        chatInfoList = (ArrayList)jceinputstream.read(chatInfoTemplate, 2, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(result, "dwRet");
        jcedisplayer.display(errorInfo, "sErrorInfo");
        jcedisplayer.display(chatInfoList, "vtChatInfo");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(result, true);
        jcedisplayer.displaySimple(errorInfo, true);
        jcedisplayer.displaySimple(chatInfoList, false);
    }
}
