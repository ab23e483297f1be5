/*
 * Carries a long userId, an int time and an int pageSize as a JCE struct under tags 0, 1 and 2,
 * each required when read. There is only the no-argument constructor, so callers set the public
 * fields before writeTo, and readFrom sets all three. display prints pageSize as dwPagesize, with
 * a lower-case s.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperChatListRequest extends JceStruct implements
		Cloneable {

	public GetWhisperChatListRequest() {
	}

	/**
	 * True only if userId, time and pageSize all match.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetWhisperChatListRequest getwhisperchatlistrequest = (GetWhisperChatListRequest) obj;
			return JceUtil.equals(userId, getwhisperchatlistrequest.userId)
					&& JceUtil.equals(time, getwhisperchatlistrequest.time)
					&& JceUtil.equals(pageSize, getwhisperchatlistrequest.pageSize);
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
	 * Tags 0, 1 and 2 follow field order and must match those used in readFrom.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(userId, 0);
		jceoutputstream.write(time, 1);
		jceoutputstream.write(pageSize, 2);
	}

	/**
	 * Each read passes the field's current value, so the stream decodes the matching long or int
	 * type.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		userId = jceinputstream.read(userId, 0, true);
		time = jceinputstream.read(time, 1, true);
		pageSize = jceinputstream.read(pageSize, 2, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(userId, "ddwUserId");
		jcedisplayer.display(time, "dwTime");
		jcedisplayer.display(pageSize, "dwPagesize");
	}

	/**
	 * Separators follow userId and time; pageSize is last and passes false.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(userId, true);
		jcedisplayer.displaySimple(time, true);
		jcedisplayer.displaySimple(pageSize, false);
	}

	public long userId;
	public int time;
	public int pageSize;
}
