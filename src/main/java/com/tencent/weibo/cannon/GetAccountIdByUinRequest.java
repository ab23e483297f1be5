/*
 * Wraps a single long, uin, as a JCE struct. Its only field travels under tag 0 and is required on
 * read. display labels it uin, and displaySimple prints it with no trailing separator.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAccountIdByUinRequest extends JceStruct implements
		Cloneable {

	public GetAccountIdByUinRequest() {
	}

	/**
	 * True only when the two uin values are equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetAccountIdByUinRequest getaccountidbyuinrequest = (GetAccountIdByUinRequest) obj;
			return JceUtil.equals(uin, getaccountidbyuinrequest.uin);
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
	 * writeTo and readFrom must agree on tag 0, since it is the struct's only field.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(uin, 0);
	}

	/**
	 * The current uin value only tells read to decode a long, which then replaces the field.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		uin = jceinputstream.read(uin, 0, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(uin, "uin");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(uin, false);
	}

	public long uin;
}
