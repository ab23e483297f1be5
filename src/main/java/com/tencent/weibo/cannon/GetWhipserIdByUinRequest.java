/*
 * Sends a list, uins, as a JCE struct under tag 0. To decode a list, readFrom passes a sample list
 * to read. It builds a static one-element list holding Long 0 on the first readFrom and reuses it
 * for every instance after that.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhipserIdByUinRequest extends JceStruct implements
		Cloneable {

	/**
	 * uins stays null until a caller assigns it or readFrom fills it.
	 */
	public GetWhipserIdByUinRequest() {
		uins = null;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetWhipserIdByUinRequest getwhipseridbyuinrequest = (GetWhipserIdByUinRequest) obj;
			// True only when the two uins lists compare equal under JceUtil.equals.
			return JceUtil.equals(uins, getwhipseridbyuinrequest.uins);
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

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(uins, 0);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// The prototype holds one Long, so read decodes each element as a long. It is created
		// lazily and kept in the static field, so later calls skip this block.
		if (defaultUinList == null) {
			defaultUinList = new ArrayList();
			Long long1 = Long.valueOf(0L);
			defaultUinList.add(long1);
		}
		// The decoded list replaces uins. The prototype is passed only as a type template, and the
		// result is cast from what read returns.
		uins = (ArrayList) jceinputstream.read(defaultUinList, 0, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(uins, "vtUin");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(uins, false);
	}

	/**
	 * Shared by all instances. The static initializer leaves it null until the first readFrom
	 * builds it.
	 */
	static ArrayList defaultUinList;
	public ArrayList uins;
	static {
		defaultUinList = null;
	}
}
