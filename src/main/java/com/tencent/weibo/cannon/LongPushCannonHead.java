/*
 * Holds a gzip flag, two long identifiers and an int command, and converts them to and from the
 * JCE tagged binary format. writeTo and readFrom use the same tags, 0 to 3, in the same order.
 * Every tag is read as required, so a peer must send all four. display and displaySimple print the
 * same four values for logging: the first with field names, the second as one separated line.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushCannonHead extends JceStruct implements Cloneable {
	public boolean gzip = false;
	public long accid = 0L;
	public long connId = 0L;
	public int cmd = 0;

	public int getCmd() {
		return this.cmd;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Equality covers all four fields, which are the same set that gets serialized.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		LongPushCannonHead t = (LongPushCannonHead) o;
		return JceUtil.equals(this.gzip, t.gzip)
				&& JceUtil.equals(this.accid, t.accid)
				&& JceUtil.equals(this.connId, t.connId)
				&& JceUtil.equals(this.cmd, t.cmd);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void writeTo(JceOutputStream _os) {
		// The tag numbers are the wire contract with the peer. Renumbering or reordering them here
		// without the same change in readFrom breaks decoding.
		_os.write(this.gzip, 0);
		_os.write(this.accid, 1);
		_os.write(this.connId, 2);
		_os.write(this.cmd, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.gzip = _is.read(this.gzip, 0, true);
		this.accid = _is.read(this.accid, 1, true);
		this.connId = _is.read(this.connId, 2, true);
		this.cmd = _is.read(this.cmd, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.gzip, "gzip");
		_ds.display(this.accid, "accid");
		_ds.display(this.connId, "connId");
		_ds.display(this.cmd, "cmd");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.gzip, true);
		_ds.displaySimple(this.accid, true);
		_ds.displaySimple(this.connId, true);
		_ds.displaySimple(this.cmd, false);
	}
}
