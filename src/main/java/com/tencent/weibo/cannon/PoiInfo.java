/*
 * Describes a point of interest as Jce tags 0 to 9: id, name, type code and name, address,
 * district code, integer latitude and longitude, distance and hot value. Tags 0 to 8 are required
 * on decode. Only the hot value at tag 9 is optional, and it keeps its current value when missing.
 * The strings default to "" and are written without null checks. equals compares all ten fields,
 * and clone's shallow copy shares nothing that can change, because every field is a primitive or a
 * String.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PoiInfo extends JceStruct implements Cloneable {
    public long poiId = 0L;

    public String name = "";

    public int type = 0;

    public String typeName = "";

    public String address = "";

    public int districtCode = 0;

    /**
     * Coordinates are kept as ints rather than floating point, and they pass through encode and
     * decode unchanged.
     */
    public int lat = 0;

    public int lon = 0;

    public int distance = 0;

    public int hotValue = 0;

    public PoiInfo() {
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null)
            return false;
        PoiInfo other = (PoiInfo)otherObj;
        return (JceUtil.equals(this.poiId, other.poiId)
                && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.typeName, other.typeName)
                && JceUtil.equals(this.address, other.address)
                && JceUtil.equals(this.districtCode, other.districtCode)
                && JceUtil.equals(this.lat, other.lat)
                && JceUtil.equals(this.lon, other.lon)
                && JceUtil.equals(this.distance, other.distance)
                && JceUtil.equals(this.hotValue, other.hotValue));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.poiId, 0);
        // The three strings at tags 1, 3 and 4 are written with no null check, so they must be
        // non-null before writeTo; they start as empty strings.
        _os.write(this.name, 1);
        _os.write(this.type, 2);
        _os.write(this.typeName, 3);
        _os.write(this.address, 4);
        _os.write(this.districtCode, 5);
        _os.write(this.lat, 6);
        _os.write(this.lon, 7);
        _os.write(this.distance, 8);
        _os.write(this.hotValue, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.poiId = _is.read(this.poiId, 0, true);
        // readString handles the text tags 1, 3 and 4, while numeric reads pass the current value
        // as the type hint and default.
        this.name = _is.readString(1, true);
        this.type = _is.read(this.type, 2, true);
        this.typeName = _is.readString(3, true);
        this.address = _is.readString(4, true);
        this.districtCode = _is.read(this.districtCode, 5, true);
        this.lat = _is.read(this.lat, 6, true);
        this.lon = _is.read(this.lon, 7, true);
        this.distance = _is.read(this.distance, 8, true);
        // Only tag 9 is optional, so a payload without the hot value still decodes and the field
        // keeps its prior value.
        this.hotValue = _is.read(this.hotValue, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.poiId, "poiId");
        _ds.display(this.name, "name");
        _ds.display(this.type, "type");
        _ds.display(this.typeName, "typeName");
        _ds.display(this.address, "address");
        _ds.display(this.districtCode, "districtCode");
        _ds.display(this.lat, "lat");
        _ds.display(this.lon, "lon");
        _ds.display(this.distance, "distance");
        _ds.display(this.hotValue, "hotValue");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.poiId, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.typeName, true);
        _ds.displaySimple(this.address, true);
        _ds.displaySimple(this.districtCode, true);
        _ds.displaySimple(this.lat, true);
        _ds.displaySimple(this.lon, true);
        _ds.displaySimple(this.distance, true);
        // The order matches tag order 0 to 9, and the last field passes false so no separator
        // trails it.
        _ds.displaySimple(this.hotValue, false);
    }
}
