/*
 * Carries a request made of a count, a nested BITLbsInfo, two ints and a region string, as a JCE
 * struct under tags 0 to 4. On reading, tags 0 to 2 are required and tags 3 and 4 are optional.
 * writeTo leaves out tag 4 when sRegionCode is null, which the optional read accepts. A shared
 * static template lets readFrom decode the nested struct, and equals and the display methods cover
 * the five fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperTimeLineRequest extends JceStruct
        implements Cloneable
{
    /**
     * Template for the nested struct at tag 1. It is created on the first readFrom and shared by
     * every instance afterward.
     */
    static BITLbsInfo cache_stLbsInfo;
    public int cAge;
    public int cReqNum;
    public int cSex;
    public String sRegionCode;
    public BITLbsInfo stLbsInfo;

    public GetWhisperTimeLineRequest()
    {
        this.cReqNum = 0;
        this.stLbsInfo = null;
        this.cSex = 0;
        this.cAge = 0;
        this.sRegionCode = "";
    }

    /**
     * Assigns the five fields in tag order: cReqNum, stLbsInfo, cSex, cAge, sRegionCode. The
     * passed BITLbsInfo is stored as given, not copied.
     */
    public GetWhisperTimeLineRequest(int paramInt1, BITLbsInfo paramBITLbsInfo, int paramInt2, int paramInt3, String paramString)
    {
        this.cReqNum = paramInt1;
        this.stLbsInfo = paramBITLbsInfo;
        this.cSex = paramInt2;
        this.cAge = paramInt3;
        this.sRegionCode = paramString;
    }

    public boolean equals(Object paramObject)
    {
        boolean bool = false;
        if (paramObject != null)
        {
            GetWhisperTimeLineRequest localGetWhisperTimeLineRequest = (GetWhisperTimeLineRequest)paramObject;
            // A null argument yields false; otherwise all five fields must match through
            // JceUtil.equals.
            if ((JceUtil.equals(this.cReqNum, localGetWhisperTimeLineRequest.cReqNum)) && (JceUtil.equals(this.stLbsInfo, localGetWhisperTimeLineRequest.stLbsInfo)) && (JceUtil.equals(this.cSex, localGetWhisperTimeLineRequest.cSex)) && (JceUtil.equals(this.cAge, localGetWhisperTimeLineRequest.cAge)) && (JceUtil.equals(this.sRegionCode, localGetWhisperTimeLineRequest.sRegionCode)))
                bool = true;
        }
        return bool;
    }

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
            // The copy is shallow, so stLbsInfo is the same object in both instances.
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
        paramJceOutputStream.write(this.cReqNum, 0);
        paramJceOutputStream.write(this.stLbsInfo, 1);
        paramJceOutputStream.write(this.cSex, 2);
        paramJceOutputStream.write(this.cAge, 3);
        // Skipping a null string keeps it off the stream. The reader treats tag 4 as optional, so
        // the round trip still decodes.
        if (this.sRegionCode != null)
            paramJceOutputStream.write(this.sRegionCode, 4);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.cReqNum = paramJceInputStream.read(this.cReqNum, 0, true);
        if (cache_stLbsInfo == null)
            cache_stLbsInfo = new BITLbsInfo();
        // The nested struct at tag 1 is required, just like the count and cSex around it.
        this.stLbsInfo = ((BITLbsInfo)paramJceInputStream.read(cache_stLbsInfo, 1, true));
        this.cSex = paramJceInputStream.read(this.cSex, 2, true);
        // cAge passes its current value as the default, so an absent tag 3 leaves the field as it
        // was before the call, for example 0 on a fresh instance.
        this.cAge = paramJceInputStream.read(this.cAge, 3, false);
        this.sRegionCode = paramJceInputStream.readString(4, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.cReqNum, "cReqNum");
        localJceDisplayer.display(this.stLbsInfo, "stLbsInfo");
        localJceDisplayer.display(this.cSex, "cSex");
        localJceDisplayer.display(this.cAge, "cAge");
        localJceDisplayer.display(this.sRegionCode, "sRegionCode");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.cReqNum, true);
        localJceDisplayer.displaySimple(this.stLbsInfo, true);
        localJceDisplayer.displaySimple(this.cSex, true);
        localJceDisplayer.displaySimple(this.cAge, true);
        // Only this last field passes false, so no separator trails the output.
        localJceDisplayer.displaySimple(this.sRegionCode, false);
    }
}
