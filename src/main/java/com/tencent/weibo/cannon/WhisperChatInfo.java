/*
 * Carries one chat entry as a JCE struct of seventeen fields, including a nested WhisperInfo at
 * tag 15. writeTo and readFrom use tags 0 to 16 in the same order. Tags 9, 10, 15 and 16 are
 * optional: they are written only when their field is non-null and read with the required flag
 * off. The rest are always written and read as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperChatInfo extends JceStruct {
	/**
	 * Template passed to the stream when decoding tag 15. It is created on the first readFrom and
	 * then shared by all instances.
	 */
	static WhisperInfo defaultWhisperInfo;

	public long chatId = 0L;
	public int msgType = 0;
	public int status = 0;
	public long sendTime = 0L;
	public int kind = 0;
	public byte level = 0;
	public String title = "";
	public int count = 0;
	public int index = 0;
	public String extraA = "";
	public String extraB = "";
	public long startTime = 0L;
	public long endTime = 0L;
	public byte mark = 0;
	public String summary = "";
	/**
	 * Null by default, so tag 15 is left out of the output unless a caller sets it.
	 */
	public WhisperInfo whisperInfo = null;
	public String extraC = "";

	public WhisperChatInfo() {
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(chatId, 0);
		jceoutputstream.write(msgType, 1);
		jceoutputstream.write(status, 2);
		jceoutputstream.write(sendTime, 3);
		jceoutputstream.write(kind, 4);
		jceoutputstream.write(level, 5);
		jceoutputstream.write(title, 6);
		jceoutputstream.write(count, 7);
		jceoutputstream.write(index, 8);
		// Tags 9, 10 and 16 are skipped when null, which readFrom tolerates by reading them as
		// optional.
		if (extraA != null) {
			jceoutputstream.write(extraA, 9);
		}
		if (extraB != null) {
			jceoutputstream.write(extraB, 10);
		}
		jceoutputstream.write(startTime, 11);
		jceoutputstream.write(endTime, 12);
		jceoutputstream.write(mark, 13);
		jceoutputstream.write(summary, 14);
		if (whisperInfo != null) {
			jceoutputstream.write(whisperInfo, 15);
		}
		if (extraC != null) {
			jceoutputstream.write(extraC, 16);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		chatId = jceinputstream.read(chatId, 0, true);
		msgType = jceinputstream.read(msgType, 1, true);
		status = jceinputstream.read(status, 2, true);
		sendTime = jceinputstream.read(sendTime, 3, true);
		kind = jceinputstream.read(kind, 4, true);
		level = jceinputstream.read(level, 5, true);
		title = jceinputstream.readString(6, true);
		count = jceinputstream.read(count, 7, true);
		index = jceinputstream.read(index, 8, true);
		// Optional reads sit between required ones: tags 9 and 10 may be absent while tags 11 to
		// 14 must still be present.
		extraA = jceinputstream.readString(9, false);
		extraB = jceinputstream.readString(10, false);
		startTime = jceinputstream.read(startTime, 11, true);
		endTime = jceinputstream.read(endTime, 12, true);
		mark = jceinputstream.read(mark, 13, true);
		summary = jceinputstream.readString(14, true);
		if (defaultWhisperInfo == null) {
			defaultWhisperInfo = new WhisperInfo();
		}
		whisperInfo = (WhisperInfo) jceinputstream.read(defaultWhisperInfo, 15, false);
		extraC = jceinputstream.readString(16, false);
	}
}
