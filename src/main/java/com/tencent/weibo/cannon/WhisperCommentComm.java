/*
 * Holds one comment as a JCE struct: ids of the comment, its author and the entry it replies to,
 * plus the text, a nickname and an int time value. writeTo writes the six fields under tags 0 to
 * 5, and readFrom reads them back as required in the same order. equals, clone and the display
 * methods walk the same fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperCommentComm extends JceStruct implements Cloneable {

	public long commentId = 0L;
	public String content = "";
	public long userId = 0L;
	public String nickName = "";
	/**
	 * time is an int while the id fields are long. Its type here must match what the peer sends
	 * under tag 4.
	 */
	public int time = 0;
	public long replyId = 0L;

	public WhisperCommentComm() {
	}

	/**
	 * Returns true only when all six fields match through JceUtil.equals. A null argument gives
	 * false.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		WhisperCommentComm whispercommentcomm = (WhisperCommentComm) obj;
		boolean flag;
		if (!JceUtil.equals(commentId, whispercommentcomm.commentId)
				|| !JceUtil.equals(content, whispercommentcomm.content)
				|| !JceUtil.equals(userId, whispercommentcomm.userId)
				|| !JceUtil.equals(nickName, whispercommentcomm.nickName)
				|| !JceUtil.equals(time, whispercommentcomm.time)
				|| !JceUtil.equals(replyId, whispercommentcomm.replyId))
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
	 * Object.clone copies all fields. They are primitives and Strings, so nothing mutable is
	 * shared.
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

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(commentId, 0);
		jceoutputstream.write(content, 1);
		jceoutputstream.write(userId, 2);
		jceoutputstream.write(nickName, 3);
		jceoutputstream.write(time, 4);
		jceoutputstream.write(replyId, 5);
	}

	/**
	 * All six tags are required and are read in the order writeTo writes them.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		commentId = jceinputstream.read(commentId, 0, true);
		content = jceinputstream.readString(1, true);
		userId = jceinputstream.read(userId, 2, true);
		nickName = jceinputstream.readString(3, true);
		time = jceinputstream.read(time, 4, true);
		replyId = jceinputstream.read(replyId, 5, true);
	}

	/**
	 * Labels differ from the field names: commentId prints as ddwId, time as dwTime and replyId as
	 * ddwReplyId.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(commentId, "ddwId");
		jcedisplayer.display(content, "sContent");
		jcedisplayer.display(userId, "ddwUserId");
		jcedisplayer.display(nickName, "sNickName");
		jcedisplayer.display(time, "dwTime");
		jcedisplayer.display(replyId, "ddwReplyId");
	}

	/**
	 * Values only, in tag order. False is passed for replyId alone, the last field.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(commentId, true);
		jcedisplayer.displaySimple(content, true);
		jcedisplayer.displaySimple(userId, true);
		jcedisplayer.displaySimple(nickName, true);
		jcedisplayer.displaySimple(time, true);
		jcedisplayer.displaySimple(replyId, false);
	}
}
