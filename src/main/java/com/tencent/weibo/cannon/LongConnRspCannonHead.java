/*
 * Describes a reply header for LongConnRspCannon with eight fields: a result code, flags, the
 * command id, three strings and a long. writeTo emits them under tags 0 through 7 in declaration
 * order. readFrom reads them back, with the first seven required and userIp at tag 7 optional.
 * display labels each value with its field name, and displaySimple prints bare values.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongConnRspCannonHead extends JceStruct implements Cloneable {
	public int iRet = 0;
	/**
	 * gzip is a byte here, unlike the boolean gzip in LongConnReqCannonHead, so a reply can carry
	 * values other than 0 and 1.
	 */
	public byte gzip = 0;
	public int cmdId = 0;
	public String wbid = "";
	public String updateTitle = "";
	public String updateURL = "";
	public byte rdmSwitch = 0;
	public long userIp = 0L;

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LongConnRspCannonHead rvalue = (LongConnRspCannonHead) obj;
			return JceUtil.equals(iRet, rvalue.iRet)
					&& JceUtil.equals(gzip, rvalue.gzip)
					&& JceUtil.equals(cmdId, rvalue.cmdId)
					&& JceUtil.equals(wbid, rvalue.wbid)
					&& JceUtil.equals(updateTitle, rvalue.updateTitle)
					&& JceUtil.equals(updateURL, rvalue.updateURL)
					&& JceUtil.equals(rdmSwitch, rvalue.rdmSwitch)
					&& JceUtil.equals(userIp, rvalue.userIp);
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
		jceoutputstream.write(iRet, 0);
		jceoutputstream.write(gzip, 1);
		jceoutputstream.write(cmdId, 2);
		jceoutputstream.write(wbid, 3);
		jceoutputstream.write(updateTitle, 4);
		jceoutputstream.write(updateURL, 5);
		jceoutputstream.write(rdmSwitch, 6);
		jceoutputstream.write(userIp, 7);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Reads go in tag order 0 to 7. The three strings use readString, and the rest take their
		// field's current value as the type sample.
		iRet = jceinputstream.read(iRet, 0, true);
		gzip = jceinputstream.read(gzip, 1, true);
		cmdId = jceinputstream.read(cmdId, 2, true);
		wbid = jceinputstream.readString(3, true);
		updateTitle = jceinputstream.readString(4, true);
		updateURL = jceinputstream.readString(5, true);
		rdmSwitch = jceinputstream.read(rdmSwitch, 6, true);
		// userIp is the only optional field. A reply without tag 7 leaves it at its prior value,
		// which is 0 on a freshly built header.
		userIp = jceinputstream.read(userIp, 7, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(iRet, "iRet");
		jcedisplayer.display(gzip, "gzip");
		jcedisplayer.display(cmdId, "cmdId");
		jcedisplayer.display(wbid, "wbid");
		jcedisplayer.display(updateTitle, "updateTitle");
		jcedisplayer.display(updateURL, "updateURL");
		jcedisplayer.display(rdmSwitch, "rdmSwitch");
		jcedisplayer.display(userIp, "userIp");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(iRet, true);
		jcedisplayer.displaySimple(gzip, true);
		jcedisplayer.displaySimple(cmdId, true);
		jcedisplayer.displaySimple(wbid, true);
		jcedisplayer.displaySimple(updateTitle, true);
		jcedisplayer.displaySimple(updateURL, true);
		jcedisplayer.displaySimple(rdmSwitch, true);
		jcedisplayer.displaySimple(userIp, false);
	}
}
