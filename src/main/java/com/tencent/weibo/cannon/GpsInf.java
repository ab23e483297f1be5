/*
 * Describes a location record as a JCE struct under tags 1 to 10, with no tag 0. The fields are
 * longitude, latitude, altitude, poiId, mchtName, address, countryCode, svid, svLongitude and
 * svLatitude. readFrom requires tags 1, 2, 3, 5 and 6 and treats 4 and 7 to 10 as optional.
 * writeTo omits tags 7 and 8 only when those strings are null, which the optional reads allow.
 * GetWhisperPOIListResponse embeds this type and passes an instance to its reader as a template.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GpsInf extends JceStruct
        implements Cloneable
{
    public String address;
    public int altitude;
    public String countryCode;
    public long latitude;
    public long longitude;
    public String mchtName;
    public long poiId;
    public long svLatitude;
    public long svLongitude;
    public String svid;

    /**
     * All numbers start at 0 and all strings at empty, so a fresh instance has no null strings to
     * write.
     */
    public GpsInf()
    {
        this.longitude = 0L;
        this.latitude = 0L;
        this.altitude = 0;
        this.poiId = 0L;
        this.mchtName = "";
        this.address = "";
        this.countryCode = "";
        this.svid = "";
        this.svLongitude = 0L;
        this.svLatitude = 0L;
    }

    public boolean equals(Object paramObject)
    {
        boolean bool = false;
        if (paramObject != null)
        {
            GpsInf localGpsInf = (GpsInf)paramObject;
            // A null argument yields false; otherwise all ten fields must match through
            // JceUtil.equals, in tag order.
            if ((JceUtil.equals(this.longitude, localGpsInf.longitude)) && (JceUtil.equals(this.latitude, localGpsInf.latitude)) && (JceUtil.equals(this.altitude, localGpsInf.altitude)) && (JceUtil.equals(this.poiId, localGpsInf.poiId)) && (JceUtil.equals(this.mchtName, localGpsInf.mchtName)) && (JceUtil.equals(this.address, localGpsInf.address)) && (JceUtil.equals(this.countryCode, localGpsInf.countryCode)) && (JceUtil.equals(this.svid, localGpsInf.svid)) && (JceUtil.equals(this.svLongitude, localGpsInf.svLongitude)) && (JceUtil.equals(this.svLatitude, localGpsInf.svLatitude)))
                bool = true;
        }
        return bool;
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed.
     */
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
            // All fields are primitives or Strings, so the shallow copy shares only immutable
            // String objects.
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
        // Numbering starts at 1, not 0. Keep these tags in step with readFrom and with any peer
        // decoding this struct.
        paramJceOutputStream.write(this.longitude, 1);
        paramJceOutputStream.write(this.latitude, 2);
        paramJceOutputStream.write(this.altitude, 3);
        paramJceOutputStream.write(this.poiId, 4);
        paramJceOutputStream.write(this.mchtName, 5);
        paramJceOutputStream.write(this.address, 6);
        // countryCode and svid are the only fields guarded against null, and they pair with the
        // optional reads of tags 7 and 8.
        if (this.countryCode != null)
            paramJceOutputStream.write(this.countryCode, 7);
        if (this.svid != null)
            paramJceOutputStream.write(this.svid, 8);
        paramJceOutputStream.write(this.svLongitude, 9);
        paramJceOutputStream.write(this.svLatitude, 10);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        // Missing required tags make the reader raise an error. Optional numeric tags return the
        // current field value, so on a fresh instance poiId, svLongitude and svLatitude stay 0
        // when tags 4, 9 or 10 are absent.
        this.longitude = paramJceInputStream.read(this.longitude, 1, true);
        this.latitude = paramJceInputStream.read(this.latitude, 2, true);
        this.altitude = paramJceInputStream.read(this.altitude, 3, true);
        this.poiId = paramJceInputStream.read(this.poiId, 4, false);
        this.mchtName = paramJceInputStream.readString(5, true);
        this.address = paramJceInputStream.readString(6, true);
        this.countryCode = paramJceInputStream.readString(7, false);
        this.svid = paramJceInputStream.readString(8, false);
        this.svLongitude = paramJceInputStream.read(this.svLongitude, 9, false);
        this.svLatitude = paramJceInputStream.read(this.svLatitude, 10, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        // Several labels differ in spelling or case from the field names (Longitude, PoiID,
        // MchtName), so logs show these forms.
        localJceDisplayer.display(this.longitude, "Longitude");
        localJceDisplayer.display(this.latitude, "Latitude");
        localJceDisplayer.display(this.altitude, "Altitude");
        localJceDisplayer.display(this.poiId, "PoiID");
        localJceDisplayer.display(this.mchtName, "MchtName");
        localJceDisplayer.display(this.address, "Address");
        localJceDisplayer.display(this.countryCode, "countryCode");
        localJceDisplayer.display(this.svid, "svid");
        localJceDisplayer.display(this.svLongitude, "svLongitude");
        localJceDisplayer.display(this.svLatitude, "svLatitude");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.longitude, true);
        localJceDisplayer.displaySimple(this.latitude, true);
        localJceDisplayer.displaySimple(this.altitude, true);
        localJceDisplayer.displaySimple(this.poiId, true);
        localJceDisplayer.displaySimple(this.mchtName, true);
        localJceDisplayer.displaySimple(this.address, true);
        localJceDisplayer.displaySimple(this.countryCode, true);
        localJceDisplayer.displaySimple(this.svid, true);
        localJceDisplayer.displaySimple(this.svLongitude, true);
        // Only the final field passes false, so no separator follows it.
        localJceDisplayer.displaySimple(this.svLatitude, false);
    }
}
