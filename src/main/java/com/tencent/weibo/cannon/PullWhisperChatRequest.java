/*
 * Request to pull whisper chats for one user: a two-field JCE struct with equality, cloning and
 * text display. Unlike the publish structs, its tags start at 1, so seq is tag 1 and whisperUserId
 * is tag 2 in both writeTo and readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PullWhisperChatRequest extends JceStruct
		implements
			Cloneable {

	public long seq;

	public long whisperUserId;

	public PullWhisperChatRequest() {
		seq = 0;

		whisperUserId = 0;
	}

	/**
	 * Two requests are equal when both seq and whisperUserId match; a null argument gives false.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		PullWhisperChatRequest other = (PullWhisperChatRequest) obj;
		return JceUtil.equals(seq, other.seq)
				&& JceUtil.equals(whisperUserId, other.whisperUserId);

	}

	/**
	 * Prints a stack trace and returns 0 on every call, so all instances land in the same hash
	 * bucket while still agreeing with equals.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone gives a shallow copy. Because the class implements Cloneable, the catch branch
	 * is not expected to run.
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
		jceoutputstream.write(seq, 1);
		jceoutputstream.write(whisperUserId, 2);
	}

	public void readFrom(JceInputStream jceinputstream) {
		seq = jceinputstream.read(seq, 1, true);
		whisperUserId = jceinputstream.read(whisperUserId, 2, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(seq, "ddwSeq");
		jcedisplayer.display(whisperUserId, "ddwWhisperUserId");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(seq, true);
		jcedisplayer.displaySimple(whisperUserId, false);
	}

}
