/*
 * Carries a request for a batch of hot messages. It holds a requested count, optional location
 * info, and the id and timestamp of the last item already seen, under tags 0 to 3. The location
 * struct is written only when non-null and read as optional, while the other three fields are
 * required. A static prototype BITLbsInfo, built lazily, tells the decoder the struct type.
 * Besides the default constructor, a four-argument constructor fills all fields at once.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperHotMessagesRequest extends JceStruct
    implements Cloneable
{
    /**
     * Shared prototype, built on the first decode and reused afterwards; it only identifies the
     * struct type of tag 1.
     */
    static BITLbsInfo lbsInfoTemplate;
    public int reqNum;
    public BITLbsInfo lbsInfo;
    public long lastWid;
    public int lastTimestamp;

    public GetWhisperHotMessagesRequest()
    {
        reqNum = 0;
        lbsInfo = null;
        lastWid = 0L;
        lastTimestamp = 0;
    }

    /**
     * Assigns the defaults first, then overwrites each with its argument in tag order: count,
     * location, last id and last timestamp.
     */
    public GetWhisperHotMessagesRequest(int i, BITLbsInfo bitlbsinfo, long l, int j)
    {
        reqNum = 0;
        lbsInfo = null;
        lastWid = 0L;
        lastTimestamp = 0;
        reqNum = i;
        // The location is stored as the caller's reference, so later changes to that object show
        // up in this request.
        lbsInfo = bitlbsinfo;
        lastWid = l;
        lastTimestamp = j;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            GetWhisperHotMessagesRequest getwhisperhotmessagesrequest = (GetWhisperHotMessagesRequest)obj;
            // The location structs are compared through JceUtil.equals together with the three
            // scalar fields.
            return JceUtil.equals(reqNum, getwhisperhotmessagesrequest.reqNum) && JceUtil.equals(lbsInfo, getwhisperhotmessagesrequest.lbsInfo) && JceUtil.equals(lastWid, getwhisperhotmessagesrequest.lastWid) && JceUtil.equals(lastTimestamp, getwhisperhotmessagesrequest.lastTimestamp);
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
            // The shallow copy shares the same BITLbsInfo object with the original.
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
        jceoutputstream.write(reqNum, 0);
        // Tag 1 is omitted when there is no location, matching its optional read.
        if(lbsInfo != null)
            jceoutputstream.write(lbsInfo, 1);
        jceoutputstream.write(lastWid, 2);
        jceoutputstream.write(lastTimestamp, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        reqNum = jceinputstream.read(reqNum, 0, true);
        // The template is created only while it is still null.
        if(lbsInfoTemplate == null)
            lbsInfoTemplate = new BITLbsInfo();
        // A stream without tag 1 still decodes here; the two tags after it remain required.
        lbsInfo = (BITLbsInfo)jceinputstream.read(lbsInfoTemplate, 1, false);
        lastWid = jceinputstream.read(lastWid, 2, true);
        lastTimestamp = jceinputstream.read(lastTimestamp, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(reqNum, "cReqNum");
        jcedisplayer.display(lbsInfo, "stLbsInfo");
        jcedisplayer.display(lastWid, "lastWid");
        jcedisplayer.display(lastTimestamp, "lastWtimestamp");
    }

    /**
     * The separator flag is true for the first three values and false for the last.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(reqNum, true);
        jcedisplayer.displaySimple(lbsInfo, true);
        jcedisplayer.displaySimple(lastWid, true);
        jcedisplayer.displaySimple(lastTimestamp, false);
    }
}
