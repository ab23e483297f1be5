/*
 * Carries tip text, an action string, a title and a one-byte type, and encodes them as JCE tags 0
 * to 3. tips and action are always written and read as required. title and type are read as
 * optional, so readFrom accepts a stream that holds only the first two tags. equals compares all
 * four fields, and the display methods print them for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushPushTipsRequest extends JceStruct implements
		Cloneable {
	public String tips = "";
	public String action = "";
	public String title = "";
	public byte type = 0;

	public String getAction() {
		return this.action;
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

	public boolean equals(Object o) {
		if (o == null)
			return false;
		LongPushPushTipsRequest t = (LongPushPushTipsRequest) o;
		return JceUtil.equals(this.tips, t.tips)
				&& JceUtil.equals(this.action, t.action)
				&& JceUtil.equals(this.title, t.title)
				&& JceUtil.equals(this.type, t.type);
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
		_os.write(this.tips, 0);
		_os.write(this.action, 1);
		// The title is guarded because tag 2 is optional on read. A null title is left out of the
		// stream instead of being written.
		if (this.title != null) {
			_os.write(this.title, 2);
		}
		_os.write(this.type, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.tips = _is.readString(0, true);
		this.action = _is.readString(1, true);
		this.title = _is.readString(2, false);
		// The current type is passed as the default, so when tag 3 is absent the field keeps the
		// value it held before the call.
		this.type = _is.read(this.type, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tips, "tips");
		_ds.display(this.action, "action");
		_ds.display(this.title, "title");
		_ds.display(this.type, "type");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.tips, true);
		_ds.displaySimple(this.action, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.type, false);
	}
}
