/*
 * Holds a reply with a result int, a region string, a nested GpsInf, a position int and a list,
 * encoded as a JCE struct under tags 0 to 4. writeTo emits every field in tag order. readFrom
 * requires all five and uses static templates so the reader can rebuild the nested struct and the
 * list elements. equals compares the fields one by one through JceUtil, and display and
 * displaySimple format the same fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperPOIListResponse extends JceStruct implements Cloneable{
	/**
	 * Template for tag 2. It is built on the first readFrom and then shared by all instances.
	 */
	static GpsInf cache_gpsinf;
	/**
	 * One-element list whose PoiInfo only marks the element type for tag 4. It is built lazily
	 * like cache_gpsinf.
	 */
	static ArrayList cache_poiList;
	public int ret = 0;
	public String regionId = "";
	public GpsInf gpsinf = null;
	public int lastPos = 0;
	public ArrayList poiList = null;

	public GetWhisperPOIListResponse() {

	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		// A null argument yields false; otherwise all five fields must match through
		// JceUtil.equals.
		GetWhisperPOIListResponse getwhisperpoilistresponse = (GetWhisperPOIListResponse) o;
		return JceUtil.equals(ret, getwhisperpoilistresponse.ret)
				&& JceUtil.equals(regionId, getwhisperpoilistresponse.regionId)
				&& JceUtil.equals(gpsinf, getwhisperpoilistresponse.gpsinf)
				&& JceUtil.equals(lastPos, getwhisperpoilistresponse.lastPos)
				&& JceUtil.equals(poiList, getwhisperpoilistresponse.poiList);
	}

	@Override
	public int hashCode() {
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
			o = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		// Each write pairs a field with the tag that readFrom uses for it, and those tags must
		// agree on both ends of the link.
		jceoutputstream.write(ret, 0);
		jceoutputstream.write(regionId, 1);
		jceoutputstream.write(gpsinf, 2);
		jceoutputstream.write(lastPos, 3);
		jceoutputstream.write(poiList, 4);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		// All five tags are required, so a reply missing any of them is rejected by the reader
		// instead of being left at a default.
		ret = jceinputstream.read(ret, 0, true);
		regionId = jceinputstream.readString(1, true);
		if (cache_gpsinf == null)
			cache_gpsinf = new GpsInf();
		gpsinf = (GpsInf) jceinputstream.read(cache_gpsinf, 2, true);
		lastPos = jceinputstream.read(lastPos, 3, true);
		if (cache_poiList == null) {
			cache_poiList = new ArrayList();
			PoiInfo poiinfo = new PoiInfo();
			cache_poiList.add(poiinfo);
		}
		// The template tells the reader that tag 4 is a list of PoiInfo.
		poiList = (ArrayList) jceinputstream.read(cache_poiList, 4, true);
	}

	@Override
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "ret");
		jcedisplayer.display(regionId, "regionId");
		jcedisplayer.display(gpsinf, "gpsinf");
		jcedisplayer.display(lastPos, "lastPos");
		jcedisplayer.display(poiList, "poiList");
	}

	@Override
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(regionId, true);
		jcedisplayer.displaySimple(gpsinf, true);
		jcedisplayer.displaySimple(lastPos, true);
		// Only the final field passes false, so no trailing separator is appended.
		jcedisplayer.displaySimple(poiList, false);
	}
}
