/*
 * Holds a handshake reply as two JCE-tagged fields, a result number and a byte payload; writeTo
 * and readFrom use the same tag order, ret as tag 0 and data as tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HandshakeResponse extends JceStruct implements Cloneable {
	public int ret = 0;
	public byte data[] = null;

	public HandshakeResponse() {
	}

	public boolean equals(Object myObj) {
		if (null == myObj) {
			return false;
		}
		HandshakeResponse myClass = (HandshakeResponse) myObj;
		return (JceUtil.equals(this.ret, myClass.ret))
				&& (JceUtil.equals(this.data, myClass.data));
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
	 * Object.clone copies field by field, so the clone and the original share one data array.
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
		_os.write(this.ret, 0);
		_os.write(this.data, 1);
	}

	static byte[] emptyBytes;

	/**
	 * Both tags are required. emptyBytes is a one-element prototype that tells the stream to read
	 * tag 1 as a byte array. It is created on first use and is shared by every instance of the
	 * class.
	 */
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		if (null == emptyBytes) {
			emptyBytes = new byte[] { 0 };
		}
		this.data = _is.read(emptyBytes, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.data, "data");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.data, false);
	}

}
