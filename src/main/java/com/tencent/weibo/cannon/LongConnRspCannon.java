/*
 * Wraps an incoming reply as a JCE struct: a LongConnRspCannonHead at tag 0 and a raw byte array
 * body at tag 1, both required when read. It mirrors LongConnReqCannon and differs only in the
 * header type. readFrom shares static type templates across all instances and creates them on
 * first use.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongConnRspCannon extends JceStruct implements Cloneable {
	static LongConnRspCannonHead __cache_header;
	static byte __cache_body[];
	public LongConnRspCannonHead header = null;
	public byte body[] = null;

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LongConnRspCannon rvalue = (LongConnRspCannon) obj;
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
		// This template is created once and reused as the header sample for every later readFrom.
		if (__cache_header == null) {
			__cache_header = new LongConnRspCannonHead();
		}
		header = (LongConnRspCannonHead) jceinputstream.read(__cache_header, 0,
				true);
		// The one-byte array only tells the stream that tag 1 holds bytes; body receives the array
		// the stream returns.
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
