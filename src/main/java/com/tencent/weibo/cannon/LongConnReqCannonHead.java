/*
 * Describes an outgoing request for LongConnReqCannon with six scalar and string fields. Callers
 * fill it through the setters, and writeTo then emits the fields under tags 0 through 5. readFrom
 * reads the same tags back, all required. display labels each field by its Java name, and
 * displaySimple prints bare values in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongConnReqCannonHead extends JceStruct implements Cloneable {
	public int cmdId = 0;
	public String lang = "";
	/**
	 * Here gzip is a boolean, whereas LongConnRspCannonHead holds gzip as a byte, so code that
	 * copies between the two must convert.
	 */
	public boolean gzip = false;
	public String wbid = "";
	public byte autoTriggered = 0;
	public long uin = 0L;

	/**
	 * The setters assign directly with no checks, so values pass unchanged to writeTo.
	 */
	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}

	public void setWbid(String wbid) {
		this.wbid = wbid;
	}

	public void setAutoTriggered(byte autoTriggered) {
		this.autoTriggered = autoTriggered;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LongConnReqCannonHead rvalue = (LongConnReqCannonHead) obj;
			return JceUtil.equals(cmdId, rvalue.cmdId)
					&& JceUtil.equals(lang, rvalue.lang)
					&& JceUtil.equals(gzip, rvalue.gzip)
					&& JceUtil.equals(wbid, rvalue.wbid)
					&& JceUtil.equals(autoTriggered, rvalue.autoTriggered)
					&& JceUtil.equals(uin, rvalue.uin);
		}
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(cmdId, 0);
		jceoutputstream.write(lang, 1);
		jceoutputstream.write(gzip, 2);
		jceoutputstream.write(wbid, 3);
		jceoutputstream.write(autoTriggered, 4);
		jceoutputstream.write(uin, 5);
	}

	/**
	 * Reads follow tags 0 to 5. The two strings come from readString, and the other four reads
	 * take the field's current value as the type sample.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		cmdId = jceinputstream.read(cmdId, 0, true);
		lang = jceinputstream.readString(1, true);
		gzip = jceinputstream.read(gzip, 2, true);
		wbid = jceinputstream.readString(3, true);
		autoTriggered = jceinputstream.read(autoTriggered, 4, true);
		uin = jceinputstream.read(uin, 5, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(cmdId, "cmdId");
		jcedisplayer.display(lang, "lang");
		jcedisplayer.display(gzip, "gzip");
		jcedisplayer.display(wbid, "wbid");
		jcedisplayer.display(autoTriggered, "autoTriggered");
		jcedisplayer.display(uin, "uin");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(cmdId, true);
		jcedisplayer.displaySimple(lang, true);
		jcedisplayer.displaySimple(gzip, true);
		jcedisplayer.displaySimple(wbid, true);
		jcedisplayer.displaySimple(autoTriggered, true);
		jcedisplayer.displaySimple(uin, false);
	}
}
