/*
 * Outer request envelope: a ReqCannonHeader at JCE tag 0 and an opaque byte-array body at tag 1,
 * both required. readFrom decodes them through lazily built static templates that tell the stream
 * which types to expect. display prints both fields under their labels.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqCannon extends JceStruct implements Cloneable {
	public ReqCannonHeader header;
	/**
	 * Payload carried as raw bytes; this struct passes it through without interpreting it.
	 */
	public byte[] body;

	public ReqCannon() {
		header = null;
		body = null;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		ReqCannon other = (ReqCannon) obj;
		return JceUtil.equals(header, other.header)
				&& JceUtil.equals(body, other.body);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * The clone is shallow, so a copy shares the header object and the body array with the
	 * original.
	 */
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
		jceoutputstream.write(header, 0);
		jceoutputstream.write(body, 1);
	}

	/**
	 * These templates are used only by readFrom. The one-byte array marks tag 1 as a byte array,
	 * and the header instance marks tag 0 as a ReqCannonHeader. Both are created once and shared
	 * across instances.
	 */
	static byte[] bodyTemplate;
	static ReqCannonHeader headerTemplate;

	public void readFrom(JceInputStream jceinputstream) {
		if (headerTemplate == null) {
			headerTemplate = new ReqCannonHeader();
		}
		header = (ReqCannonHeader) jceinputstream.read(headerTemplate, 0, true);
		if (bodyTemplate == null) {
			bodyTemplate = new byte[1];
			bodyTemplate[0] = 0;
		}
		body = (byte[]) jceinputstream.read(bodyTemplate, 1, true);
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
