/*
 * Holds a reply made of an int result, an error string, an int total and a list of
 * WhisperChatCommon entries under tags 0 to 3, all required on read. readFrom decodes the list
 * against a static prototype holding one WhisperChatCommon, created on first use and shared by all
 * instances. writeTo emits the same tags in the same order, and display labels the list
 * vtChatCommon.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperChatListResponse extends JceStruct implements
		Cloneable {

	/**
	 * errorInfo starts empty, and chatCommons starts null until it is assigned or read.
	 */
	public GetWhisperChatListResponse() {
		errorInfo = "";
		chatCommons = null;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetWhisperChatListResponse getwhisperchatlistresponse = (GetWhisperChatListResponse) obj;
			// True only when ret, errorInfo, total and the chatCommons list all match.
			return JceUtil.equals(ret, getwhisperchatlistresponse.ret)
					&& JceUtil.equals(errorInfo,
							getwhisperchatlistresponse.errorInfo)
					&& JceUtil.equals(total, getwhisperchatlistresponse.total)
					&& JceUtil.equals(chatCommons,
							getwhisperchatlistresponse.chatCommons);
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
	 * The list goes last, under tag 3, after the scalar fields.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(ret, 0);
		jceoutputstream.write(errorInfo, 1);
		jceoutputstream.write(total, 2);
		jceoutputstream.write(chatCommons, 3);
	}

	/**
	 * Tag 1 is read as a string and tag 2 as an int before the list is decoded.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		ret = jceinputstream.read(ret, 0, true);
		errorInfo = jceinputstream.readString(1, true);
		total = jceinputstream.read(total, 2, true);
		// The single WhisperChatCommon in the prototype fixes the element type for read. It is
		// built once, and later calls reuse it.
		if (defaultChatCommonList == null) {
			defaultChatCommonList = new ArrayList();
			WhisperChatCommon whisperchatcommon = new WhisperChatCommon();
			defaultChatCommonList.add(whisperchatcommon);
		}
		// The decoded list replaces chatCommons and is cast from the Object that read returns.
		chatCommons = (ArrayList) jceinputstream.read(defaultChatCommonList, 3,
				true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "dwRet");
		jcedisplayer.display(errorInfo, "sErrorInfo");
		jcedisplayer.display(total, "dwTotal");
		jcedisplayer.display(chatCommons, "vtChatCommon");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(errorInfo, true);
		jcedisplayer.displaySimple(total, true);
		jcedisplayer.displaySimple(chatCommons, false);
	}

	/**
	 * Static prototype shared by all instances. It stays null until the first readFrom.
	 */
	static ArrayList defaultChatCommonList;
	public int ret;
	public String errorInfo;
	public int total;
	public ArrayList chatCommons;
}
