/*
 * Carries a two-field reply, a return code and an error text, as a JCE struct. writeTo emits them
 * under tags 0 and 1, and readFrom reads both back from the same tags as required fields. display
 * and displaySimple render them into a StringBuilder.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepAliveResponse extends JceStruct implements Cloneable {
	public int returnCode = 0;
	public String errorString = "";

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			KeepAliveResponse rvalue = (KeepAliveResponse) obj;
			return JceUtil.equals(returnCode, rvalue.returnCode)
					&& JceUtil.equals(errorString, rvalue.errorString);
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

	/**
	 * These tag numbers are the contract with readFrom and with whatever peer decodes the stream,
	 * so renumbering either side makes fields land in the wrong place.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(returnCode, 0);
		jceoutputstream.write(errorString, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		returnCode = jceinputstream.read(returnCode, 0, true);
		errorString = jceinputstream.readString(1, true);
	}

	/**
	 * The labels are "ret" and "errorstring" rather than the Java field names, so printed output
	 * reads differently from the code.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(returnCode, "ret");
		jcedisplayer.display(errorString, "errorstring");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(returnCode, true);
		jcedisplayer.displaySimple(errorString, false);
	}
}
