/*
 * Request to publish one whisper chat entry, encoded as a JCE struct with tags 0 to 13. Tags 0 to
 * 5 (sequence, user, chat, content, type and flag) are mandatory both ways. The media, place and
 * client fields from tag 6 up are optional: writeTo omits any that are null, and readFrom accepts
 * their absence.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishWhisperChatRequest extends JceStruct {

	public long seq;

	public long whisperUserId;

	public long chatId;

	public String content;

	public byte type;

	public byte flag;

	public String pictureUrl;

	public String pictureName;

	public String audioUrl;

	public String videoUrl;

	public String location;

	public String city;

	public String clientIp;

	public String deviceInfo;

	/**
	 * Strings start empty rather than null, so a fresh request writes every optional tag with an
	 * empty value unless a caller sets that field to null.
	 */
	public PublishWhisperChatRequest() {
		seq = 0;

		whisperUserId = 0;

		chatId = 0;

		content = "";

		type = 0;

		flag = 0;

		pictureUrl = "";

		pictureName = "";

		audioUrl = "";

		videoUrl = "";

		location = "";

		city = "";

		clientIp = "";

		deviceInfo = "";
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(seq, 0);
		jceoutputstream.write(whisperUserId, 1);
		jceoutputstream.write(chatId, 2);
		jceoutputstream.write(content, 3);
		jceoutputstream.write(type, 4);
		jceoutputstream.write(flag, 5);
		// A null field leaves its tag out of the stream entirely. The reader then finds nothing at
		// tag 6 and does not fail, because it reads that tag with required set to false.
		if (pictureUrl != null) {
			jceoutputstream.write(pictureUrl, 6);
		}
		if (pictureName != null) {
			jceoutputstream.write(pictureName, 7);
		}
		if (audioUrl != null) {
			jceoutputstream.write(audioUrl, 8);
		}
		if (videoUrl != null) {
			jceoutputstream.write(videoUrl, 9);
		}
		if (location != null) {
			jceoutputstream.write(location, 10);
		}
		if (city != null) {
			jceoutputstream.write(city, 11);
		}
		if (clientIp != null) {
			jceoutputstream.write(clientIp, 12);
		}
		if (deviceInfo != null) {
			jceoutputstream.write(deviceInfo, 13);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		seq = jceinputstream.read(seq, 0, true);
		whisperUserId = jceinputstream.read(whisperUserId, 1, true);
		chatId = jceinputstream.read(chatId, 2, true);
		content = jceinputstream.readString(3, true);
		type = jceinputstream.read(type, 4, true);
		flag = jceinputstream.read(flag, 5, true);
		// Reading with false lets a message sent without this tag still decode; the same holds for
		// tags 7 through 13.
		pictureUrl = jceinputstream.readString(6, false);
		pictureName = jceinputstream.readString(7, false);
		audioUrl = jceinputstream.readString(8, false);
		videoUrl = jceinputstream.readString(9, false);
		location = jceinputstream.readString(10, false);
		city = jceinputstream.readString(11, false);
		clientIp = jceinputstream.readString(12, false);
		deviceInfo = jceinputstream.readString(13, false);
	}

}
