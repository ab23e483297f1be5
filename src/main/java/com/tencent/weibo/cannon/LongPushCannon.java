/*
 * Wraps a pushed message as a JCE struct: a LongPushCannonHead at tag 0 and a byte array body at
 * tag 1, both required on read. It has the same layout as the request and reply wrappers and adds
 * getters for the decoded header and body. readFrom relies on static type templates that are built
 * on first use and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushCannon extends JceStruct implements Cloneable {

	static LongPushCannonHead __cache_header;
	static byte __cache_body[];
	public LongPushCannonHead header = null;
	public byte[] body = null;

	/**
	 * The getters return the stored references, so changing the returned array changes this
	 * object's body.
	 */
	public LongPushCannonHead getHeader() {

		return header;
	}

	public byte[] getBody() {
		return body;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LongPushCannon rvalue = (LongPushCannon) obj;
			return JceUtil.equals(header, rvalue.header)
					&& JceUtil.equals(body, rvalue.body);
		}
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(header, 0);
		jceoutputstream.write(body, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		if (__cache_header == null) {
			__cache_header = new LongPushCannonHead();
		}
		header = (LongPushCannonHead) jceinputstream.read(__cache_header, 0,
				true);
		// A one-element byte array marks tag 1 as bytes for the stream; body holds what the stream
		// returns, not this template.
		if (__cache_body == null) {
			__cache_body = (new byte[1]);
			__cache_body[0] = 0;
		}
		body = (byte[]) (byte[]) jceinputstream.read(__cache_body, 1, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(header, "header");
		jcedisplayer.display(body, "body");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(header, true);
		jcedisplayer.displaySimple(body, false);
	}
}
