/*
 * Holds a reply made of an int result, an error string, a list of WhisperInfo entries and a
 * one-byte flag under tags 0 to 3, all required on read. Decoding the list needs a prototype list,
 * so readFrom builds a static one holding a single new WhisperInfo on first use and shares it
 * across instances. writeTo emits the same four tags, and the display methods print them under
 * wire-side labels such as vtWhisperInfo.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperAroundResponse extends JceStruct implements
		Cloneable {

	/**
	 * errorInfo starts empty, and whisperInfos starts null until readFrom or a caller fills it.
	 */
	public GetWhisperAroundResponse() {
		errorInfo = "";
		whisperInfos = null;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetWhisperAroundResponse getwhisperaroundresponse = (GetWhisperAroundResponse) obj;
			// True only when ret, errorInfo, the whisperInfos list and hasMore all match.
			return JceUtil.equals(ret, getwhisperaroundresponse.ret)
					&& JceUtil.equals(errorInfo,
							getwhisperaroundresponse.errorInfo)
					&& JceUtil.equals(whisperInfos,
							getwhisperaroundresponse.whisperInfos)
					&& JceUtil
							.equals(hasMore, getwhisperaroundresponse.hasMore);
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
	 * The tag order 0 to 3 here must stay in step with readFrom.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(ret, 0);
		jceoutputstream.write(errorInfo, 1);
		jceoutputstream.write(whisperInfos, 2);
		jceoutputstream.write(hasMore, 3);
	}

	/**
	 * Fields are read in tag order. Tag 1 uses readString because it holds a string.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		ret = jceinputstream.read(ret, 0, true);
		errorInfo = jceinputstream.readString(1, true);
		// The one WhisperInfo in the prototype tells read what type each list element has. It is
		// built once, and every later call reuses it.
		if (defaultWhisperInfoList == null) {
			defaultWhisperInfoList = new ArrayList();
			WhisperInfo whisperinfo = new WhisperInfo();
			defaultWhisperInfoList.add(whisperinfo);
		}
		// The decoded list replaces whisperInfos and is cast from the Object that read returns.
		whisperInfos = (ArrayList) jceinputstream.read(defaultWhisperInfoList,
				2, true);
		hasMore = jceinputstream.read(hasMore, 3, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "dwRet");
		jcedisplayer.display(errorInfo, "sErrorInfo");
		jcedisplayer.display(whisperInfos, "vtWhisperInfo");
		jcedisplayer.display(hasMore, "cHasMore");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(errorInfo, true);
		jcedisplayer.displaySimple(whisperInfos, true);
		jcedisplayer.displaySimple(hasMore, false);
	}

	/**
	 * Static prototype shared by all instances. It stays null until the first readFrom.
	 */
	static ArrayList defaultWhisperInfoList;
	public int ret;
	public String errorInfo;
	public ArrayList whisperInfos;
	public byte hasMore;
}
