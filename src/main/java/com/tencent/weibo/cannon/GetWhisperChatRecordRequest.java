/*
 * Holds a request for a page of chat records as four numeric fields and converts it to and from
 * the JCE tagged binary format. writeTo emits the fields under tags 0 to 3, and readFrom reads
 * them back from the same tags, so both methods must keep the same tag-to-field mapping. display
 * and displaySimple render the same fields as text, in tag order, for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperChatRecordRequest extends JceStruct
    implements Cloneable
{
    public long wid;
    public long toUserId;
    public int time;
    public int pageSize;

    public GetWhisperChatRecordRequest()
    {
        wid = 0L;
        toUserId = 0L;
        time = 0;
        pageSize = 0;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            GetWhisperChatRecordRequest getwhisperchatrecordrequest = (GetWhisperChatRecordRequest)obj;
            // Equality compares all four fields one by one through JceUtil.equals, after casting
            // the argument to this class.
            return JceUtil.equals(wid, getwhisperchatrecordrequest.wid) && JceUtil.equals(toUserId, getwhisperchatrecordrequest.toUserId) && JceUtil.equals(time, getwhisperchatrecordrequest.time) && JceUtil.equals(pageSize, getwhisperchatrecordrequest.pageSize);
        }
    }

    public int hashCode()
    {
        try
        {
            // No hash is derived from the fields: the thrown and caught exception only prints a
            // stack trace, and the method then returns 0 for every instance.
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
            // Object.clone makes a shallow field copy, and because the class implements Cloneable
            // the catch branch is not expected to run.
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
        // Each tag number here must match the one used in readFrom; renumbering or swapping tags
        // would make existing encoded data decode into the wrong fields.
        jceoutputstream.write(wid, 0);
        jceoutputstream.write(toUserId, 1);
        jceoutputstream.write(time, 2);
        jceoutputstream.write(pageSize, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Every field is read with the required flag set, so a stream that lacks any of tags 0 to
        // 3 fails to decode instead of silently keeping the default.
        wid = jceinputstream.read(wid, 0, true);
        toUserId = jceinputstream.read(toUserId, 1, true);
        time = jceinputstream.read(time, 2, true);
        pageSize = jceinputstream.read(pageSize, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(wid, "ddwWid");
        jcedisplayer.display(toUserId, "ddwToUserId");
        jcedisplayer.display(time, "dwTime");
        jcedisplayer.display(pageSize, "dwPagesize");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The boolean is a separator flag: it is true for every field except the last, so the text
        // ends without a trailing separator.
        jcedisplayer.displaySimple(wid, true);
        jcedisplayer.displaySimple(toUserId, true);
        jcedisplayer.displaySimple(time, true);
        jcedisplayer.displaySimple(pageSize, false);
    }
}
