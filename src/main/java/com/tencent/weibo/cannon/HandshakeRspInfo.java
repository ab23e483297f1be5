/*
 * Carries handshake details as a JCE struct: a byte block, a short area code and a long flag
 * field. writeTo and readFrom use tags 0, 1 and 2 in field order. display renders the fields with
 * their labels, and displaySimple renders a compact form, both through JceDisplayer.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HandshakeRspInfo extends JceStruct implements Cloneable {
	public byte[] ipData = null;
	public short areacode = 0;
	public long loginSupportFlag = 0L;

	public HandshakeRspInfo() {
	}

	public boolean equals(Object myObj) {
		if (null == myObj) {
			return false;
		}
		HandshakeRspInfo myClass = (HandshakeRspInfo) myObj;
		return (JceUtil.equals(this.ipData, myClass.ipData))
				&& (JceUtil.equals(this.areacode, myClass.areacode))
				&& (JceUtil.equals(this.loginSupportFlag,
						myClass.loginSupportFlag));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * This is a shallow copy, so ipData is the same array in the clone as in the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ipData, 0);
		_os.write(this.areacode, 1);
		_os.write(this.loginSupportFlag, 2);
	}

	static byte[] emptyBytes;

	/**
	 * Tags 0 and 1 are required, but tag 2 is optional. Its read gets the current loginSupportFlag
	 * as the default, so a message without tag 2 keeps the existing value, which is 0 on a new
	 * object.
	 */
	public void readFrom(JceInputStream _is) {
		if (null == emptyBytes) {
			emptyBytes = new byte[] { 0 };
		}
		this.ipData = _is.read(emptyBytes, 0, true);
		this.areacode = _is.read(this.areacode, 1, true);
		this.loginSupportFlag = _is.read(this.loginSupportFlag, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ipData, "ipData");
		_ds.display(this.areacode, "areacode");
		// The label printed here is iLoginSuportFlag, not the field name.
		_ds.display(this.loginSupportFlag, "iLoginSuportFlag");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ipData, true);
		_ds.displaySimple(this.areacode, true);
		_ds.displaySimple(this.loginSupportFlag, false);
	}

}
