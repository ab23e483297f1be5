/*
 * Decodes and encodes the answer to a key-to-id lookup: a result code under tag 0 and a map under
 * tag 1, both required on decode. readFrom builds a static prototype map holding one Long key and
 * one Long value, so the decoder knows both types. A getter exposes the decoded map.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetWhisperIdByUinResponse extends JceStruct
    implements Cloneable
{
    /**
     * Shared prototype created on the first decode; its single entry, 0 to 0 as Longs, only fixes
     * the key and value types.
     */
    static Map uinWhisperMapTemplate;
    public int result;
    public Map uinToWhisperMap;

    public GetWhisperIdByUinResponse()
    {
        result = 0;
        // Null until readFrom or a caller assigns a map.
        uinToWhisperMap = null;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            GetWhisperIdByUinResponse getwhisperidbyuinresponse = (GetWhisperIdByUinResponse)obj;
            // The map is compared through JceUtil.equals together with the result code.
            return JceUtil.equals(result, getwhisperidbyuinresponse.result) && JceUtil.equals(uinToWhisperMap, getwhisperidbyuinresponse.uinToWhisperMap);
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
            // The shallow copy shares the same map with the original.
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
        // The map is written unconditionally under tag 1, matching its required read.
        jceoutputstream.write(uinToWhisperMap, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        result = jceinputstream.read(result, 0, true);
        // The template is built only once; later decodes from any instance reuse it.
        if(uinWhisperMapTemplate == null)
        {
            uinWhisperMapTemplate = new HashMap();
            Long long1 = Long.valueOf(0L);
            Long long2 = Long.valueOf(0L);
            uinWhisperMapTemplate.put(long1, long2);
        }
        // A missing tag 1 fails decoding, because the read is marked required.
        uinToWhisperMap = (Map)jceinputstream.read(uinWhisperMapTemplate, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(result, "dwRet");
        jcedisplayer.display(uinToWhisperMap, "mpUinToWhipser");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(result, true);
        jcedisplayer.displaySimple(uinToWhisperMap, false);
    }

	/**
	 * Returns the field itself rather than a copy, so changes made through the returned map alter
	 * this response.
	 */
	public Map getUinToWhisperMap() {
		return uinToWhisperMap;
	}
}
