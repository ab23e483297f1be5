/*
 * A Jce-serializable request carrying a single long connection id. writeTo puts connId under tag
 * 0, readFrom reads it back from tag 0, and the two display methods render the same field as
 * labeled or bare text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepAliveRequest extends JceStruct implements Cloneable {

	public long connId;

	public KeepAliveRequest() {
		connId = 0L;
	}

	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		KeepAliveRequest target = (KeepAliveRequest) other;
		return JceUtil.equals(connId, target.connId);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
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

	public void writeTo(JceOutputStream os) {
		os.write(connId, 0);
	}

	public void readFrom(JceInputStream is) {
		// Must use the same tag as writeTo (0), or a round trip would not restore connId.
		this.connId = is.read(connId, 0, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(connId, "connId");
	}

	/**
	 * Passes false as the second argument, which display above has no counterpart for.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(connId, false);
	}

}
