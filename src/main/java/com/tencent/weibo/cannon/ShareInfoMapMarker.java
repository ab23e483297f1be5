/*
 * Carries one map marker (an id, a latitude, a longitude and a title) as a JCE struct; ShareInfo
 * nests it under tag 21. Its own tags run from 0 to 3. writeTo and readFrom handle them in the
 * same order, and all four are required on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 微博系统微博Marker信息
public final class ShareInfoMapMarker extends JceStruct implements Cloneable {

	public long markerId = 0;
	public long latitude = 0;
	public long longitude = 0;
	public String title = "";
	
	
	public ShareInfoMapMarker() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Null returns false; any other argument is cast, so it must be a ShareInfoMapMarker.
		ShareInfoMapMarker other = (ShareInfoMapMarker) o;
		return (JceUtil.equals(this.markerId, other.markerId))
				&& (JceUtil.equals(this.latitude, other.latitude))
				&& (JceUtil.equals(this.longitude, other.longitude))
				&& (JceUtil.equals(this.title, other.title));
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, after a stack trace is printed for an exception that is
		// caught locally.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		// The shallow copy is independent of the original, because the fields are primitives and
		// an immutable String.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// title is written with no null check, unlike the optional strings in ShareInfo.
		_os.write(this.markerId, 0);
		_os.write(this.latitude, 1);
		_os.write(this.longitude, 2);
		_os.write(this.title, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// All four tags are required, so any stream that ShareInfo carries under tag 21 must hold
		// each of them.
		this.markerId = _is.read(this.markerId, 0, true);
		this.latitude = _is.read(this.latitude, 1, true);
		this.longitude = _is.read(this.longitude, 2, true);
		this.title = _is.readString(3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.markerId, "markerId");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.title, "title");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.markerId, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.longitude, true);
		// The last field passes false as its separator flag.
		_ds.displaySimple(this.title, false);
	}
}
