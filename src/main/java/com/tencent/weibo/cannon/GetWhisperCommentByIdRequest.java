/*
 * Carries a paged query for the comments on one item. It holds an id, a time value, a page size, a
 * one-byte page flag and the id of the tweet the page is anchored to. writeTo encodes them under
 * tags 0 to 4 in that order, and readFrom reads the same tags back, all as required fields. The
 * two display methods print the same five fields for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperCommentByIdRequest extends JceStruct
    implements Cloneable
{
    public long wid;
    public int time;
    public int pageSize;
    /**
     * Kept as a byte, so the value must fit the signed range -128 to 127; it is written and read
     * with the byte overloads of the stream methods.
     */
    public byte pageFlag;
    public long pageTweetId;

    public GetWhisperCommentByIdRequest()
    {
        wid = 0L;
        time = 0;
        pageSize = 0;
        pageFlag = 0;
        // Defaults to 0 like every other field, so a freshly built request encodes five
        // zero-valued tags.
        pageTweetId = 0L;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            GetWhisperCommentByIdRequest getwhispercommentbyidrequest = (GetWhisperCommentByIdRequest)obj;
            // All five fields take part in equality, compared pairwise through JceUtil.equals.
            return JceUtil.equals(wid, getwhispercommentbyidrequest.wid) && JceUtil.equals(time, getwhispercommentbyidrequest.time) && JceUtil.equals(pageSize, getwhispercommentbyidrequest.pageSize) && JceUtil.equals(pageFlag, getwhispercommentbyidrequest.pageFlag) && JceUtil.equals(pageTweetId, getwhispercommentbyidrequest.pageTweetId);
        }
    }

    public int hashCode()
    {
        try
        {
            // Prints a stack trace and returns 0 for every instance, so hashing never depends on
            // the fields.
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
            // Object.clone returns a shallow copy; since every field here is a primitive, the copy
            // shares no state with the original.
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
        // The write order and tag numbers, 0 through 4, must stay aligned with readFrom; a tag
        // moved in only one of the two methods would misplace values on decode.
        jceoutputstream.write(wid, 0);
        jceoutputstream.write(time, 1);
        jceoutputstream.write(pageSize, 2);
        jceoutputstream.write(pageFlag, 3);
        jceoutputstream.write(pageTweetId, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each read passes the field's current value as a default, but with the required flag
        // true, a missing tag aborts decoding instead of falling back to that default.
        wid = jceinputstream.read(wid, 0, true);
        time = jceinputstream.read(time, 1, true);
        pageSize = jceinputstream.read(pageSize, 2, true);
        pageFlag = jceinputstream.read(pageFlag, 3, true);
        pageTweetId = jceinputstream.read(pageTweetId, 4, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(wid, "ddwWid");
        jcedisplayer.display(time, "dwTime");
        jcedisplayer.display(pageSize, "dwPagesize");
        jcedisplayer.display(pageFlag, "cPageFlag");
        jcedisplayer.display(pageTweetId, "ddwPageTweetId");
    }

    /**
     * displaySimple joins the same values; the final false suppresses the separator after the last
     * field.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(wid, true);
        jcedisplayer.displaySimple(time, true);
        jcedisplayer.displaySimple(pageSize, true);
        jcedisplayer.displaySimple(pageFlag, true);
        jcedisplayer.displaySimple(pageTweetId, false);
    }
}
