/*
 * Holds five chat fields as a JCE struct. writeTo puts chatType, chatContent, fromId, toId and
 * flag under tags 0 to 4, and readFrom reads those tags back, all required, so both sides must
 * keep that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperChatCommon extends JceStruct {

	public int chatType = 0;
	public String chatContent = "";
	public int fromId = 0;
	public int toId = 0;
	public int flag = 0;

	public WhisperChatCommon() {
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(chatType, 0);
		jceoutputstream.write(chatContent, 1);
		jceoutputstream.write(fromId, 2);
		jceoutputstream.write(toId, 3);
		jceoutputstream.write(flag, 4);
	}

	/**
	 * Tags match writeTo one for one.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		chatType = jceinputstream.read(chatType, 0, true);
		chatContent = jceinputstream.readString(1, true);
		fromId = jceinputstream.read(fromId, 2, true);
		toId = jceinputstream.read(toId, 3, true);
		flag = jceinputstream.read(flag, 4, true);
	}
}
