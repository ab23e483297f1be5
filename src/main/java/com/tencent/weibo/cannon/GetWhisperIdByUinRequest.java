/*
 * Carries a list of numeric user keys under tag 0 and converts it to and from the JCE format. The
 * list is required on decode. A static prototype list containing one Long tells the decoder to
 * read the elements as longs. Both display methods print the list under a single label.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperIdByUinRequest extends JceStruct
    implements Cloneable
{
    /**
     * Built on the first decode and shared by every instance; its one element, Long 0, fixes the
     * element type as Long.
     */
    static ArrayList uinTemplate;
    public ArrayList uinList;

    public GetWhisperIdByUinRequest()
    {
        // Null until assigned by a caller or by readFrom.
        uinList = null;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            GetWhisperIdByUinRequest getwhisperidbyuinrequest = (GetWhisperIdByUinRequest)obj;
            // Two requests are equal when their lists compare equal through JceUtil.equals.
            return JceUtil.equals(uinList, getwhisperidbyuinrequest.uinList);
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
            // The shallow copy shares uinList with the original.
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
        // The list is written without a null check under tag 0.
        jceoutputstream.write(uinList, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if(uinTemplate == null)
        {
            uinTemplate = new ArrayList();
            Long long1 = Long.valueOf(0L);
            uinTemplate.add(long1);
        }
        // A stream without tag 0 fails to decode because the read is marked required.
        uinList = (ArrayList)jceinputstream.read(uinTemplate, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).display(uinList, "vtUin");
    }

    /**
     * The list is the only field, so the separator flag is false.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).displaySimple(uinList, false);
    }
}
