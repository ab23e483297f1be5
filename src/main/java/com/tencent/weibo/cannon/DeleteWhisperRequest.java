/*
 * Holds six numeric values that are serialized together as one JCE struct. writeTo emits them
 * under tags 0 to 5, and readFrom reads the same tags back with each one marked required, so both
 * ends must keep the same mapping from tag to field. The display methods render the same six
 * fields as text: display with labels, displaySimple as a bare separated list. The fields are
 * public, so callers set them before writeTo and read them after readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeleteWhisperRequest extends JceStruct implements
		Cloneable {

	public DeleteWhisperRequest() {
	}

	/**
	 * Casts the argument to this class and is true only when all six fields match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			DeleteWhisperRequest deletewhisperrequest = (DeleteWhisperRequest) obj;
			return JceUtil.equals(whisperType, deletewhisperrequest.whisperType)
					&& JceUtil.equals(tweetId, deletewhisperrequest.tweetId)
					&& JceUtil.equals(tweetUserId,
							deletewhisperrequest.tweetUserId)
					&& JceUtil.equals(whisperId, deletewhisperrequest.whisperId)
					&& JceUtil.equals(whisperUserId,
							deletewhisperrequest.whisperUserId)
					&& JceUtil.equals(time, deletewhisperrequest.time);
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
	 * The tag numbers here define the wire layout. If one is changed on this side only, readFrom
	 * on the other end assigns values to the wrong fields.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(whisperType, 0);
		jceoutputstream.write(tweetId, 1);
		jceoutputstream.write(tweetUserId, 2);
		jceoutputstream.write(whisperId, 3);
		jceoutputstream.write(whisperUserId, 4);
		jceoutputstream.write(time, 5);
	}

	/**
	 * Every read is required, so tags 0 to 5 must all be present in the stream. The current field
	 * value passed in only selects which type (byte, long or int) is decoded.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		whisperType = jceinputstream.read(whisperType, 0, true);
		tweetId = jceinputstream.read(tweetId, 1, true);
		tweetUserId = jceinputstream.read(tweetUserId, 2, true);
		whisperId = jceinputstream.read(whisperId, 3, true);
		whisperUserId = jceinputstream.read(whisperUserId, 4, true);
		time = jceinputstream.read(time, 5, true);
	}

	/**
	 * Labels are the wire-side names, not the Java field names; for example, whisperType prints as
	 * cWhisperType and time as dwTime.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(whisperType, "cWhisperType");
		jcedisplayer.display(tweetId, "ddwTweetId");
		jcedisplayer.display(tweetUserId, "ddwTweetUserId");
		jcedisplayer.display(whisperId, "ddwWhisperId");
		jcedisplayer.display(whisperUserId, "ddwWhisperUserId");
		jcedisplayer.display(time, "dwTime");
	}

	/**
	 * The boolean asks for a separator after the value. Only the last field, time, passes false,
	 * so the output ends without a trailing separator.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(whisperType, true);
		jcedisplayer.displaySimple(tweetId, true);
		jcedisplayer.displaySimple(tweetUserId, true);
		jcedisplayer.displaySimple(whisperId, true);
		jcedisplayer.displaySimple(whisperUserId, true);
		jcedisplayer.displaySimple(time, false);
	}

	public byte whisperType;
	public long tweetId;
	public long tweetUserId;
	public long whisperId;
	public long whisperUserId;
	public int time;
}
