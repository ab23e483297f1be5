/*
 * Wraps one long, wid, as a JCE struct under tag 0, which is required on read. An instance can be
 * built empty and filled in, or built with the value directly. display labels the field ddwWid.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperChatMaxRequest extends JceStruct implements
		Cloneable {

	public GetWhisperChatMaxRequest() {
	}

	/**
	 * Sets wid in one step. For example, new GetWhisperChatMaxRequest(5) makes writeTo emit 5
	 * under tag 0.
	 */
	public GetWhisperChatMaxRequest(long l) {
		wid = l;
	}

	/**
	 * True only when the two wid values are equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetWhisperChatMaxRequest getwhisperchatmaxrequest = (GetWhisperChatMaxRequest) obj;
			return JceUtil.equals(wid, getwhisperchatmaxrequest.wid);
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
		jceoutputstream.write(wid, 0);
	}

	/**
	 * Overwrites wid; its old value only selects the long decoder.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		wid = jceinputstream.read(wid, 0, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(wid, "ddwWid");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(wid, false);
	}

	public long wid;
}
