/*
 * Reply to a pull request: a result byte, a list of WhisperChatInfo entries, a more-data flag and
 * the user id, as JCE tags 1 to 4. readFrom decodes the list through a class-wide one-element
 * template built on first use. display prints each field under a fixed label, and displaySimple
 * prints the values in a row.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PullWhisperChatResponse extends JceStruct
		implements
			Cloneable {

	/**
	 * Prototype list with one WhisperChatInfo. The stream uses its element to decode tag 2, so
	 * this element type must match what the sender put in the list. It is shared by all instances
	 * and created only once.
	 */
	static ArrayList _cache_whisperChatInfos;

	public byte bodyResult;

	public ArrayList whisperChatInfos;

	public byte hasMore;

	public long whisperUserId;

	public PullWhisperChatResponse() {
		bodyResult = 0;

		whisperChatInfos = null;

		hasMore = 0;

		whisperUserId = 0;
	}

	/**
	 * All four fields must match; the list is compared through JceUtil.equals just like the scalar
	 * fields.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		PullWhisperChatResponse other = (PullWhisperChatResponse) obj;
		return JceUtil.equals(bodyResult, other.bodyResult)
				&& JceUtil.equals(whisperChatInfos, other.whisperChatInfos)
				&& JceUtil.equals(hasMore, other.hasMore)
				&& JceUtil.equals(whisperUserId, other.whisperUserId);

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
	 * Shallow copy: the clone shares the same whisperChatInfos list with the original, so changing
	 * that list through one object changes it for the other.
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
		jceoutputstream.write(bodyResult, 1);
		jceoutputstream.write(whisperChatInfos, 2);
		jceoutputstream.write(hasMore, 3);
		jceoutputstream.write(whisperUserId, 4);
	}

	public void readFrom(JceInputStream jceinputstream) {
		bodyResult = jceinputstream.read(bodyResult, 1, true);
		if (_cache_whisperChatInfos == null) {
			_cache_whisperChatInfos = new ArrayList();
			WhisperChatInfo _tmp = new WhisperChatInfo();
			_cache_whisperChatInfos.add(_tmp);
		}
		whisperChatInfos = (ArrayList) jceinputstream.read(
				_cache_whisperChatInfos, 2, true);
		hasMore = jceinputstream.read(hasMore, 3, true);
		whisperUserId = jceinputstream.read(whisperUserId, 4, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(bodyResult, "cBodyResult");
		jcedisplayer.display(whisperChatInfos, "vtWhisperChatInfo");
		jcedisplayer.display(hasMore, "cHasMore");
		jcedisplayer.display(whisperUserId, "ddwWhisperUserId");
	}

	/**
	 * Every value but the last is passed true and the last is passed false, so a separator appears
	 * between fields but not after the final one.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(bodyResult, true);
		jcedisplayer.displaySimple(whisperChatInfos, true);
		jcedisplayer.displaySimple(hasMore, true);
		jcedisplayer.displaySimple(whisperUserId, false);
	}

}
