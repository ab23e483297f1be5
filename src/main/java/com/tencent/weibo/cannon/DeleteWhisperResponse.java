/*
 * Carries a one-byte result and a long id as a JCE struct, written and read under tags 0 and 1,
 * both of them required on read. display prints the two values under the labels cBodyResult and
 * ddwTweetId. displaySimple prints the bare values with a separator between them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeleteWhisperResponse extends JceStruct implements
		Cloneable {
	public DeleteWhisperResponse() {
	}

	/**
	 * Casts the argument to this class and is true only when both bodyResult and tweetId match.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			DeleteWhisperResponse deletewhisperresponse = (DeleteWhisperResponse) obj;
			return JceUtil
					.equals(bodyResult, deletewhisperresponse.bodyResult)
					&& JceUtil.equals(tweetId, deletewhisperresponse.tweetId);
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
	 * Tag 0 is the byte and tag 1 is the long; readFrom relies on the same two numbers.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(bodyResult, 0);
		jceoutputstream.write(tweetId, 1);
	}

	/**
	 * Both tags are required. The current field values passed in only choose the byte and long
	 * decoders.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		bodyResult = jceinputstream.read(bodyResult, 0, true);
		tweetId = jceinputstream.read(tweetId, 1, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(bodyResult, "cBodyResult");
		jcedisplayer.display(tweetId, "ddwTweetId");
	}

	/**
	 * A separator follows bodyResult only; tweetId passes false because it is last.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(bodyResult, true);
		jcedisplayer.displaySimple(tweetId, false);
	}

	public byte bodyResult;
	public long tweetId;
}
