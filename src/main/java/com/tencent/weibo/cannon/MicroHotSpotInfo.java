/*
 * Holds an int identifier, a one-byte status and a title string, encoded as JCE tags 1 to 3; tag 0
 * is not used. All three tags are written unconditionally and read as required, so a stream
 * missing any of them cannot be decoded into this struct. Msg embeds one of these at its tag 34.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MicroHotSpotInfo extends JceStruct implements Cloneable {
	public int hotspotId = 0;
	public byte status = 0;
	public String title = "";

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		MicroHotSpotInfo t = (MicroHotSpotInfo) o;
		return JceUtil.equals(this.hotspotId, t.hotspotId)
				&& JceUtil.equals(this.status, t.status)
				&& JceUtil.equals(this.title, t.title);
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
		_os.write(this.hotspotId, 1);
		_os.write(this.status, 2);
		// The title has no null check because readFrom requires tag 3; the field starts as an
		// empty string.
		_os.write(this.title, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.hotspotId = _is.read(this.hotspotId, 1, true);
		this.status = _is.read(this.status, 2, true);
		this.title = _is.readString(3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.hotspotId, "hotspotId");
		_ds.display(this.status, "status");
		_ds.display(this.title, "title");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.hotspotId, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.title, false);
	}
}
