/*
 * Carries three strings, tips, action and title, as optional JCE tags 0 to 2. writeTo leaves out
 * any field that is null, and readFrom reads every tag as optional, so any subset of the three can
 * be sent. equals compares all three fields, and the display methods print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushWhisperTalkRequest extends JceStruct implements
		Cloneable {
	public String tips = "";
	public String action = "";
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
		LongPushWhisperTalkRequest t = (LongPushWhisperTalkRequest) o;
		return JceUtil.equals(this.tips, t.tips)
				&& JceUtil.equals(this.action, t.action)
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

	/**
	 * Each null check pairs with an optional read in readFrom, so a skipped field does not make
	 * decoding fail on the other side.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.tips != null) {
			_os.write(this.tips, 0);
		}
		if (this.action != null) {
			_os.write(this.action, 1);
		}
		if (this.title != null) {
			_os.write(this.title, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.tips = _is.readString(0, false);
		this.action = _is.readString(1, false);
		this.title = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tips, "tips");
		_ds.display(this.action, "action");
		_ds.display(this.title, "title");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.tips, true);
		_ds.displaySimple(this.action, true);
		_ds.displaySimple(this.title, false);
	}
}
