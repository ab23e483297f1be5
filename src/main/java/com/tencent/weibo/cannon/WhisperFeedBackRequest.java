/*
 * Carries a feedback request as a JCE struct: sender, receiver and tweet ids plus a type byte and
 * an operate short. Callers fill it through the five-argument constructor or the public fields.
 * writeTo puts the fields under tags 0 to 4, and readFrom reads the same tags as required. equals,
 * clone and both display methods cover the same five fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperFeedBackRequest extends JceStruct implements Cloneable {

	public long fromId = 0L;
	public long toId = 0L;
	public long tweetId = 0L;
	public byte type = 0;
	public short operate = 0;

	public WhisperFeedBackRequest() {
	}

	/**
	 * Arguments map straight onto the fields with no checks. For example, (1L, 2L, 3L, (byte) 0,
	 * (short) 1) later writes fromId 1 at tag 0 and operate 1 at tag 4.
	 */
	public WhisperFeedBackRequest(long fromId, long toId, long tweetId, byte type,
			short operate) {
		this.fromId = fromId;
		this.toId = toId;
		this.tweetId = tweetId;
		this.type = type;
		this.operate = operate;
	}

	/**
	 * Returns true only when all five fields match under JceUtil.equals. A null argument gives
	 * false.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		WhisperFeedBackRequest whisperfeedbackrequest = (WhisperFeedBackRequest) obj;
		boolean flag;
		if (!JceUtil.equals(fromId, whisperfeedbackrequest.fromId)
				|| !JceUtil.equals(toId, whisperfeedbackrequest.toId)
				|| !JceUtil.equals(tweetId, whisperfeedbackrequest.tweetId)
				|| !JceUtil.equals(type, whisperfeedbackrequest.type)
				|| !JceUtil.equals(operate, whisperfeedbackrequest.operate))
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
	 * Object.clone copies the five primitive fields, so the copy is independent of the original.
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

	/**
	 * type is written as a byte and operate as a short. readFrom passes each current field, so the
	 * matching byte and short overloads of read are chosen.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(fromId, 0);
		jceoutputstream.write(toId, 1);
		jceoutputstream.write(tweetId, 2);
		jceoutputstream.write(type, 3);
		jceoutputstream.write(operate, 4);
	}

	public void readFrom(JceInputStream jceinputstream) {
		fromId = jceinputstream.read(fromId, 0, true);
		toId = jceinputstream.read(toId, 1, true);
		tweetId = jceinputstream.read(tweetId, 2, true);
		type = jceinputstream.read(type, 3, true);
		operate = jceinputstream.read(operate, 4, true);
	}

	/**
	 * Labels differ from the field names; for example, operate prints as wOperate and type as
	 * cType.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(fromId, "ddwFromId");
		jcedisplayer.display(toId, "ddwToId");
		jcedisplayer.display(tweetId, "ddwTweetId");
		jcedisplayer.display(type, "cType");
		jcedisplayer.display(operate, "wOperate");
	}

	/**
	 * Values only, in tag order, with false passed for operate, the last field.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(fromId, true);
		jcedisplayer.displaySimple(toId, true);
		jcedisplayer.displaySimple(tweetId, true);
		jcedisplayer.displaySimple(type, true);
		jcedisplayer.displaySimple(operate, false);
	}
}
