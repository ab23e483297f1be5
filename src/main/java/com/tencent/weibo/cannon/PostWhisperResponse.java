/*
 * Carries the server's reply to posting a whisper as a JCE struct: a result code and message, an
 * id, lists of messages, reply messages, accounts and walls, and two byte flags. writeTo and
 * readFrom use the same tag for each field, 0 through 8, in the same order, so both sides of the
 * wire agree. readFrom treats every tag as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PostWhisperResponse extends JceStruct {

	/**
	 * Class-wide prototype list holding one Msg. readFrom passes it to the stream so the decoder
	 * knows which element type to build for tag 3. It is built on first read and then shared by
	 * all instances.
	 */
	static ArrayList msgTemplate;

	static ArrayList replyMsgTemplate;

	static ArrayList accountTemplate;

	static ArrayList wallTemplate;

	public int retCode;

	public String errMsg;

	public long whisperId;

	public ArrayList msgs;

	public ArrayList replyMsgs;

	public ArrayList accounts;

	public byte hasMore;

	public byte isFinished;

	public ArrayList walls;

	public PostWhisperResponse() {
		retCode = 0;

		errMsg = "";

		whisperId = 0;

		msgs = null;

		replyMsgs = null;

		accounts = null;

		hasMore = 0;

		isFinished = 0;

		walls = null;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(retCode, 0);
		jceoutputstream.write(errMsg, 1);
		jceoutputstream.write(whisperId, 2);
		jceoutputstream.write(msgs, 3);
		jceoutputstream.write(replyMsgs, 4);
		jceoutputstream.write(accounts, 5);
		jceoutputstream.write(hasMore, 6);
		jceoutputstream.write(isFinished, 7);
		jceoutputstream.write(walls, 8);
	}

	public void readFrom(JceInputStream jceinputstream) {
		retCode = jceinputstream.read(retCode, 0, true);
		errMsg = jceinputstream.readString(1, true);
		whisperId = jceinputstream.read(whisperId, 2, true);
		// Each of the four templates is created once and reused on every later read; tags 3 and 4
		// both decode lists of Msg, while tag 5 uses SimpleAccount and tag 8 uses Wall.
		if (msgTemplate == null) {
			msgTemplate = new ArrayList();
			Msg _tmp = new Msg();
			msgTemplate.add(_tmp);
		}
		msgs = (ArrayList) jceinputstream.read(msgTemplate, 3, true);
		if (replyMsgTemplate == null) {
			replyMsgTemplate = new ArrayList();
			Msg _tmp = new Msg();
			replyMsgTemplate.add(_tmp);
		}
		replyMsgs = (ArrayList) jceinputstream.read(replyMsgTemplate, 4, true);
		if (accountTemplate == null) {
			accountTemplate = new ArrayList();
			SimpleAccount _tmp = new SimpleAccount();
			accountTemplate.add(_tmp);
		}
		accounts = (ArrayList) jceinputstream.read(accountTemplate, 5, true);
		hasMore = jceinputstream.read(hasMore, 6, true);
		isFinished = jceinputstream.read(isFinished, 7, true);
		if (wallTemplate == null) {
			wallTemplate = new ArrayList();
			Wall _tmp = new Wall();
			wallTemplate.add(_tmp);
		}
		walls = (ArrayList) jceinputstream.read(wallTemplate, 8, true);
	}

}
