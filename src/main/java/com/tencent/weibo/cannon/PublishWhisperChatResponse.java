/*
 * Reply to publishing a whisper chat: a result code, an error message and a chat id, written and
 * read as required JCE tags 0, 1 and 2 in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishWhisperChatResponse extends JceStruct {

	public int retCode;

	public String errMsg;

	public int chatId;

	public PublishWhisperChatResponse() {
		retCode = 0;

		errMsg = "";

		chatId = 0;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(retCode, 0);
		jceoutputstream.write(errMsg, 1);
		jceoutputstream.write(chatId, 2);
	}

	public void readFrom(JceInputStream jceinputstream) {
		retCode = jceinputstream.read(retCode, 0, true);
		errMsg = jceinputstream.readString(1, true);
		chatId = jceinputstream.read(chatId, 2, true);
	}

}
