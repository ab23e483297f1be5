/*
 * Holds a reply of four values, an int result, an error string, count and alreadyNum, written and
 * read under tags 0 to 3 with every tag required. The constructor sets errorInfo to an empty
 * string so a fresh instance has a string to write, while the int fields start at 0. display
 * prints the fields with labels, and displaySimple prints them with separators after all but the
 * last.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperChatMaxResponse extends JceStruct implements
		Cloneable {

	/**
	 * An empty errorInfo gives writeTo a non-null string for tag 1 before any value is set.
	 */
	public GetWhisperChatMaxResponse() {
		errorInfo = "";
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetWhisperChatMaxResponse getwhisperchatmaxresponse = (GetWhisperChatMaxResponse) obj;
			// True only when ret, errorInfo, count and alreadyNum all match.
			return JceUtil.equals(ret, getwhisperchatmaxresponse.ret)
					&& JceUtil.equals(errorInfo,
							getwhisperchatmaxresponse.errorInfo)
					&& JceUtil.equals(count, getwhisperchatmaxresponse.count)
					&& JceUtil.equals(alreadyNum,
							getwhisperchatmaxresponse.alreadyNum);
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
	 * Tags 0 to 3 follow field order and must match those used in readFrom.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(ret, 0);
		jceoutputstream.write(errorInfo, 1);
		jceoutputstream.write(count, 2);
		jceoutputstream.write(alreadyNum, 3);
	}

	/**
	 * All four tags are required. errorInfo uses readString, and the int fields use the typed
	 * read.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		ret = jceinputstream.read(ret, 0, true);
		errorInfo = jceinputstream.readString(1, true);
		count = jceinputstream.read(count, 2, true);
		alreadyNum = jceinputstream.read(alreadyNum, 3, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "dwRet");
		jcedisplayer.display(errorInfo, "sErrorInfo");
		jcedisplayer.display(count, "count");
		jcedisplayer.display(alreadyNum, "alreadyNum");
	}

	/**
	 * Separators follow every field except alreadyNum, which is last and passes false.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(errorInfo, true);
		jcedisplayer.displaySimple(count, true);
		jcedisplayer.displaySimple(alreadyNum, false);
	}

	public int ret;
	public String errorInfo;
	public int count;
	public int alreadyNum;
}
