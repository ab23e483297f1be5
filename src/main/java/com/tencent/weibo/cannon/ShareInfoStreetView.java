/*
 * Carries one street-view shot, as pitch and yaw angles plus a latitude and a longitude, encoded
 * as a JCE struct that ShareInfo nests under tag 20. Its tags run from 1 to 4, leaving tag 0
 * unused. readFrom requires all four tags, in the same order that writeTo emits them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 微博系统街景微博信息
public final class ShareInfoStreetView extends JceStruct implements Cloneable {

	/**
	 * The angles are plain ints, and this class applies no unit conversion or range check to them.
	 */
	public int pitchAngle = 0;
	public int yawAngle = 0;
	public long latitude = 0;
	public long longitude = 0;
	
	
	public ShareInfoStreetView() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Null returns false; any other argument is cast, so it must be a ShareInfoStreetView.
		ShareInfoStreetView other = (ShareInfoStreetView) o;
		return (JceUtil.equals(this.pitchAngle, other.pitchAngle))
				&& (JceUtil.equals(this.yawAngle, other.yawAngle))
				&& (JceUtil.equals(this.latitude, other.latitude))
				&& (JceUtil.equals(this.longitude, other.longitude));
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, and each call prints the stack trace of an exception that is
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
		// Tags start at 1, and they must stay equal to the ones used in readFrom.
		_os.write(this.pitchAngle, 1);
		_os.write(this.yawAngle, 2);
		_os.write(this.latitude, 3);
		_os.write(this.longitude, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.pitchAngle = _is.read(this.pitchAngle, 1, true);
		this.yawAngle = _is.read(this.yawAngle, 2, true);
		this.latitude = _is.read(this.latitude, 3, true);
		this.longitude = _is.read(this.longitude, 4, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pitchAngle, "pitchAngle");
		_ds.display(this.yawAngle, "yawAngle");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.longitude, "longitude");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pitchAngle, true);
		_ds.displaySimple(this.yawAngle, true);
		_ds.displaySimple(this.latitude, true);
		// Only the last field passes false as its separator flag.
		_ds.displaySimple(this.longitude, false);
	}
}
