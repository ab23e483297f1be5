/*
 * Carries four request fields as a JCE struct: writeTo puts lbsData, radius, lastPos and reqNum on
 * a JceOutputStream under tags 0 to 3, and readFrom takes them back under the same tags. The tag
 * numbers in the two methods must agree with each other and with the peer that decodes them.
 * equals and the display methods walk the same four fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperPOIListRequest extends JceStruct implements Cloneable{
	/**
	 * Template handed to the reader so it decodes tag 0 as a byte array. It is created on the
	 * first readFrom and then shared by every instance.
	 */
	static byte[] cache_lbsData;
	public byte[] lbsData = null;
	public int radius = 0;
	public int lastPos = 0;
	public int reqNum = 0;

	public GetWhisperPOIListRequest() {

	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetWhisperPOIListRequest getwhisperpoilistrequest = (GetWhisperPOIListRequest) o;
		return JceUtil.equals(lbsData, getwhisperpoilistrequest.lbsData)
				&& JceUtil.equals(radius, getwhisperpoilistrequest.radius)
				&& JceUtil.equals(lastPos, getwhisperpoilistrequest.lastPos)
				&& JceUtil.equals(reqNum, getwhisperpoilistrequest.reqNum);
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0 after a stack trace is printed, so all instances share one
		// bucket in hash-based collections.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the clone shares the lbsData array with this
			// instance.
			o = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(lbsData, 0);
		jceoutputstream.write(radius, 1);
		jceoutputstream.write(lastPos, 2);
		jceoutputstream.write(reqNum, 3);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		if (cache_lbsData == null) {
			cache_lbsData = new byte[1];
			cache_lbsData[0] = 0;
		}
		// Tags 0 and 3 are required, so a stream lacking either makes the reader raise an error.
		// Tags 1 and 2 are optional, and each keeps its current value when absent.
		lbsData = (byte[]) jceinputstream.read(cache_lbsData, 0, true);
		radius = jceinputstream.read(radius, 1, false);
		lastPos = jceinputstream.read(lastPos, 2, false);
		reqNum = jceinputstream.read(reqNum, 3, true);
	}

	@Override
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(lbsData, "lbsData");
		jcedisplayer.display(radius, "radius");
		jcedisplayer.display(lastPos, "lastPos");
		jcedisplayer.display(reqNum, "reqNum");
	}

	@Override
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(lbsData, true);
		jcedisplayer.displaySimple(radius, true);
		jcedisplayer.displaySimple(lastPos, true);
		// The field passes false because it is last, so no separator follows it.
		jcedisplayer.displaySimple(reqNum, false);
	}
}
