/*
 * Pairs a short URL with its replacement URL as optional JCE string tags 1 and 2. writeTo skips
 * either field when it is null, and readFrom reads both as optional, so either one may be missing
 * on the wire. Msg keeps a list of these at its tag 39, with a default instance as the element
 * template.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MobileUrl extends JceStruct implements Cloneable {
	public String shortUrl = "";
	public String replaceUrl = "";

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
		MobileUrl t = (MobileUrl) o;
		return JceUtil.equals(this.shortUrl, t.shortUrl)
				&& JceUtil.equals(this.replaceUrl, t.replaceUrl);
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
	 * These null checks match the optional reads in readFrom. Tag 0 is unused.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.shortUrl != null) {
			_os.write(this.shortUrl, 1);
		}
		if (this.replaceUrl != null) {
			_os.write(this.replaceUrl, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.shortUrl = _is.readString(1, false);
		this.replaceUrl = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.shortUrl, "shortUrl");
		_ds.display(this.replaceUrl, "replaceUrl");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.shortUrl, true);
		_ds.displaySimple(this.replaceUrl, false);
	}
}
