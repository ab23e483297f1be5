/*
 * Wraps a single byte result as a JCE struct, written and read under tag 0 as a required value.
 * equals compares that byte, clone copies it, and the display methods print it, labelled cResult
 * in display.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperFeedBackResponse extends JceStruct implements Cloneable {

	public byte result = 0;

	public WhisperFeedBackResponse() {
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		WhisperFeedBackResponse whisperfeedbackresponse = (WhisperFeedBackResponse) obj;
		boolean flag;
		if (!JceUtil.equals(result, whisperfeedbackresponse.result))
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
		jceoutputstream.write(result, 0);
	}

	/**
	 * The current value is passed so that the byte overload of read is chosen. Tag 0 must match
	 * writeTo.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		result = jceinputstream.read(result, 0, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(result, "cResult");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		// The only field is also the last one, so it gets false.
		jcedisplayer.displaySimple(result, false);
	}
}
