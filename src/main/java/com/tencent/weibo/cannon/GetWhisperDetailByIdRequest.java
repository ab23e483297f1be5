/*
 * Carries a lookup of one item's detail by its id, with a user id alongside it. It encodes the id
 * under tag 0 and the user id under tag 1. On decode, tag 0 is required but tag 1 is optional, so
 * a stream with only the id still decodes. A setter exists only for the id, and both display
 * methods print the two fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperDetailByIdRequest extends JceStruct
    implements Cloneable
{
    public long wid;
    public long userId;

    public GetWhisperDetailByIdRequest()
    {
        wid = 0L;
        userId = 0L;
    }

    /**
     * This is the only setter; userId has to be assigned through its public field.
     */
    public void setWid(long l)
    {
        wid = l;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            GetWhisperDetailByIdRequest getwhisperdetailbyidrequest = (GetWhisperDetailByIdRequest)obj;
            // Both ids must match for two requests to be equal.
            return JceUtil.equals(wid, getwhisperdetailbyidrequest.wid) && JceUtil.equals(userId, getwhisperdetailbyidrequest.userId);
        }
    }

    public int hashCode()
    {
        try
        {
            // Prints a stack trace and always returns 0.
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
            // A shallow copy, which is a full copy here because both fields are primitive longs.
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
        jceoutputstream.write(wid, 0);
        // userId is always written, even though readFrom treats its tag as optional.
        jceoutputstream.write(userId, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        wid = jceinputstream.read(wid, 0, true);
        // With the required flag false, a missing tag 1 leaves userId at the value passed in,
        // which is 0 on a fresh instance.
        userId = jceinputstream.read(userId, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The display labels differ from the Java field names; log output uses these labels.
        jcedisplayer.display(wid, "wid");
        jcedisplayer.display(userId, "ddwuserid");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(wid, true);
        jcedisplayer.displaySimple(userId, false);
    }
}
