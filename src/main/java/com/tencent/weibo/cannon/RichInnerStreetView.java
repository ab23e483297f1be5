/*
 * Holds a point given by latitude, longitude, two int angles, a name and an address, and converts
 * it to and from the tagged JCE form. writeTo emits the fields under tags 0 to 5, and readFrom
 * reads the same tags back as optional, so each field's tag must stay the same in both methods.
 * display and displaySimple print the six fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichInnerStreetView extends JceStruct implements Cloneable {

    /**
     * Both coordinates are plain longs; the code applies no scaling or range checks to them.
     */
    public long latitude = 0;
    public long longitude = 0;
    public int pitchAngle = 0;
    public int headingAngle = 0;
    public String name = "";
    public String address = "";

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        RichInnerStreetView t = (RichInnerStreetView) o;
        // Equality covers all six fields, each compared through JceUtil.equals.
        return (JceUtil.equals(latitude, t.latitude) && JceUtil.equals(longitude, t.longitude) && JceUtil.equals(pitchAngle, t.pitchAngle) && JceUtil.equals(headingAngle, t.headingAngle) && JceUtil.equals(name, t.name) && JceUtil.equals(address, t.address));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy; every field is a primitive or an immutable
            // String, so the copy is independent of the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(latitude, 0);
        os.write(longitude, 1);
        os.write(pitchAngle, 2);
        os.write(headingAngle, 3);
        // A null string writes nothing, so its tag is simply absent; readFrom accepts that because
        // tags 4 and 5 are read as optional.
        if (null != name) {
            os.write(name, 4);
        }
        if (null != address) {
            os.write(address, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the current field as the fallback and false for required, so a missing
        // tag leaves the field unchanged instead of stopping the decode.
        latitude = is.read(latitude, 0, false);
        longitude = is.read(longitude, 1, false);
        pitchAngle = is.read(pitchAngle, 2, false);
        headingAngle = is.read(headingAngle, 3, false);
        name = is.readString(4, false);
        address = is.readString(5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(latitude, "latitude");
        _jd.display(longitude, "longitude");
        _jd.display(pitchAngle, "pitchAngle");
        _jd.display(headingAngle, "headingAngle");
        _jd.display(name, "name");
        _jd.display(address, "address");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        // Every field but the last passes true, so a separator follows each value except address.
        _jd.displaySimple(latitude, true);
        _jd.displaySimple(longitude, true);
        _jd.displaySimple(pitchAngle, true);
        _jd.displaySimple(headingAngle, true);
        _jd.displaySimple(name, true);
        _jd.displaySimple(address, false);
    }

}
