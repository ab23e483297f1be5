/*
 * Packs two long coordinates, an int page size and a long lastWid into a JCE struct under tags 0
 * to 3, all required on read. Callers either use the four-argument constructor or fill the public
 * fields before writeTo. readFrom overwrites all four from a stream. display labels them with
 * wire-side names such as ddwLatitude and dwPageSize.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperAroundRequest extends JceStruct implements
		Cloneable {

	public GetWhisperAroundRequest() {
	}

	/**
	 * Arguments map in order to latitude, longitude, pageSize and lastWid. For example, (l=1,
	 * l1=2, i=20, l2=0) gives latitude 1, longitude 2, pageSize 20 and lastWid 0.
	 */
	public GetWhisperAroundRequest(long l, long l1, int i, long l2) {
		latitude = l;
		longitude = l1;
		pageSize = i;
		lastWid = l2;
	}

	/**
	 * True only when all four fields match under JceUtil.equals.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetWhisperAroundRequest getwhisperaroundrequest = (GetWhisperAroundRequest) obj;
			return JceUtil.equals(latitude, getwhisperaroundrequest.latitude)
					&& JceUtil.equals(longitude,
							getwhisperaroundrequest.longitude)
					&& JceUtil.equals(pageSize, getwhisperaroundrequest.pageSize)
					&& JceUtil.equals(lastWid, getwhisperaroundrequest.lastWid);
		}
	}

	public int hashCode() {
		int i = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false;
		}
		return obj;
	}

	/**
	 * Tags 0 to 3 follow the field order, and readFrom must use the same numbers.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(latitude, 0);
		jceoutputstream.write(longitude, 1);
		jceoutputstream.write(pageSize, 2);
		jceoutputstream.write(lastWid, 3);
	}

	/**
	 * Each field's current value only picks the decoder type, long or int. Every tag is required.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		latitude = jceinputstream.read(latitude, 0, true);
		longitude = jceinputstream.read(longitude, 1, true);
		pageSize = jceinputstream.read(pageSize, 2, true);
		lastWid = jceinputstream.read(lastWid, 3, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(latitude, "ddwLatitude");
		jcedisplayer.display(longitude, "ddwLongitude");
		jcedisplayer.display(pageSize, "dwPageSize");
		jcedisplayer.display(lastWid, "ddwLastWid");
	}

	/**
	 * Separators follow every field except lastWid, which is last and passes false.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(latitude, true);
		jcedisplayer.displaySimple(longitude, true);
		jcedisplayer.displaySimple(pageSize, true);
		jcedisplayer.displaySimple(lastWid, false);
	}

	/**
	 * Coordinates are stored as whole numbers in long fields; this class does no conversion on
	 * them.
	 */
	public long latitude;
	public long longitude;
	public int pageSize;
	public long lastWid;
}
