/*
 * Carries a five-field summary record as a JCE struct. writeTo puts wqId, name, newMsgCount, url
 * and type under tags 0 to 4, and readFrom reads the same tags back as required values. equals,
 * clone and both display methods follow the same field order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WQSmpInf extends JceStruct implements Cloneable {

	public long wqId = 0L;
	public String name = "";
	public int newMsgCount = 0;
	public String url = "";
	public byte type = 0;

	public WQSmpInf() {
	}

	/**
	 * Returns true only when all five fields match through JceUtil.equals. A null argument returns
	 * false.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		WQSmpInf wqsimpleinfo = (WQSmpInf) object;
		boolean flag;
		if (!JceUtil.equals(wqId, wqsimpleinfo.wqId)
				|| !JceUtil.equals(name, wqsimpleinfo.name)
				|| !JceUtil.equals(newMsgCount, wqsimpleinfo.newMsgCount)
				|| !JceUtil.equals(url, wqsimpleinfo.url)
				|| !JceUtil.equals(type, wqsimpleinfo.type))
			flag = false;
		else
			flag = true;
		return flag;
	}

	public int hashCode() {
		int i;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		i = 0;
		return i;
	}

	/**
	 * Object.clone gives a field-by-field copy. Every field here is a primitive or a String, so
	 * the copy holds no mutable shared state.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(wqId, 0);
		jceoutputstream.write(name, 1);
		jceoutputstream.write(newMsgCount, 2);
		jceoutputstream.write(url, 3);
		jceoutputstream.write(type, 4);
	}

	/**
	 * All five tags are read as required, in the order writeTo uses.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		wqId = jceinputstream.read(wqId, 0, true);
		name = jceinputstream.readString(1, true);
		newMsgCount = jceinputstream.read(newMsgCount, 2, true);
		url = jceinputstream.readString(3, true);
		type = jceinputstream.read(type, 4, true);
	}

	/**
	 * wqId prints under the label WQid and newMsgCount under NewMsg.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(wqId, "WQid");
		jcedisplayer.display(name, "Name");
		jcedisplayer.display(newMsgCount, "NewMsg");
		jcedisplayer.display(url, "Url");
		jcedisplayer.display(type, "Type");
	}

	/**
	 * Values only, in tag order. False is passed for type alone, the last field.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(wqId, true);
		jcedisplayer.displaySimple(name, true);
		jcedisplayer.displaySimple(newMsgCount, true);
		jcedisplayer.displaySimple(url, true);
		jcedisplayer.displaySimple(type, false);
	}
}
