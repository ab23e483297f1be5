/*
 * Carries a location record in JCE tagged form: longitude, latitude, altitude, directX/Y/Z, poiId,
 * infoId and an info string. writeTo writes tags 0 to 9 in order, and readFrom reads them back in
 * that order. Tags 0 to 8 are required on read; only the string at tag 9 is optional. equals
 * compares all ten fields, and display labels them with names that differ from the Java field
 * names.
 */
package com.tencent.weibo.cannon;

public final class BITLbsInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

  	public byte standardType = 0;
  	/**
  	 * Longitude and latitude travel as long values under tags 1 and 2. Changing either type would
  	 * change the wire encoding that peers read.
  	 */
  	public long longitude = 0l;
  	public long latitude = 0l;
  	public int altitude = 0;
  	public short directX = 0;
  	public short directY = 0;
  	public short directZ = 0;
  	public long poiId = 0l;
  	public byte infoId = 0;
  	public String info = "";
public BITLbsInfo() {
}

public boolean equals(Object o) {
if(null == o)
return false;

BITLbsInfo other = (BITLbsInfo)o;
return (com.qq.taf.jce.JceUtil.equals(standardType, other.standardType))
&& (com.qq.taf.jce.JceUtil.equals(longitude, other.longitude))
&& (com.qq.taf.jce.JceUtil.equals(latitude, other.latitude))
&& (com.qq.taf.jce.JceUtil.equals(altitude, other.altitude))
&& (com.qq.taf.jce.JceUtil.equals(directX, other.directX))
&& (com.qq.taf.jce.JceUtil.equals(directY, other.directY))
&& (com.qq.taf.jce.JceUtil.equals(directZ, other.directZ))
&& (com.qq.taf.jce.JceUtil.equals(poiId, other.poiId))
&& (com.qq.taf.jce.JceUtil.equals(infoId, other.infoId))
&& (com.qq.taf.jce.JceUtil.equals(info, other.info));
}

public int hashCode() {
try{
throw new Exception("Need define key first!");
}catch(Exception ex){
ex.printStackTrace();
}
return 0;
}

public Object clone() {
Object o = null;
try{
o = super.clone();
}catch(CloneNotSupportedException ex) {
assert false; // impossible
}
return o;
}

public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
_os.write(standardType, 0);
_os.write(longitude, 1);
_os.write(latitude, 2);
_os.write(altitude, 3);
_os.write(directX, 4);
_os.write(directY, 5);
_os.write(directZ, 6);
_os.write(poiId, 7);
_os.write(infoId, 8);
 // A null info is left out of the output instead of being written. Because readFrom treats tag 9
 // as optional, input without it is still accepted.
 if (null != info) {
_os.write(info, 9);
}
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

// Tags 0 to 8 are marked required, so a stream missing any of them is rejected rather than leaving
// defaults in place.
standardType = (byte) _is.read(standardType, 0, true);

longitude = (long) _is.read(longitude, 1, true);

latitude = (long) _is.read(latitude, 2, true);

altitude = (int) _is.read(altitude, 3, true);

directX = (short) _is.read(directX, 4, true);

directY = (short) _is.read(directY, 5, true);

directZ = (short) _is.read(directZ, 6, true);

poiId = (long) _is.read(poiId, 7, true);

infoId = (byte) _is.read(infoId, 8, true);

info =  _is.readString(9, false);
}

public void display(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
// These labels are wire names such as cStandardType and ddwLongitude, not the Java field names, so
// output text will not match a search by field name.
_ds.display(standardType, "cStandardType");
_ds.display(longitude, "ddwLongitude");
_ds.display(latitude, "ddwLatitude");
_ds.display(altitude, "dwAltitude");
_ds.display(directX, "wDirectX");
_ds.display(directY, "wDirectY");
_ds.display(directZ, "wDirectZ");
_ds.display(poiId, "ddwPoiID");
_ds.display(infoId, "cInfoID");
_ds.display(info, "strInfo");
}

public void displaySimple(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.displaySimple(standardType, true);
_ds.displaySimple(longitude, true);
_ds.displaySimple(latitude, true);
_ds.displaySimple(altitude, true);
_ds.displaySimple(directX, true);
_ds.displaySimple(directY, true);
_ds.displaySimple(directZ, true);
_ds.displaySimple(poiId, true);
_ds.displaySimple(infoId, true);
// info passes false as the last field, so the row ends without a trailing separator.
_ds.displaySimple(info, false);
}

}
