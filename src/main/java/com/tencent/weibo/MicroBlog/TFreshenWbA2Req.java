/*
 * Holds five tagged fields (an app id, the sWbA2 string, uin, client IP and client type) and moves
 * them to and from a JCE stream. writeTo emits tags 0 to 4 in order and readFrom reads the same
 * tags back, so the two must keep the same numbering.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TFreshenWbA2Req extends JceStruct implements Cloneable {
	public long iAppId = 0L;
	
	public String sWbA2 = "";
	
	public long uin = 0L;
	
	public String sClientIP = "";
	
	public int dwClientType = 0;

	public TFreshenWbA2Req() {
		
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		// Any non-null argument is cast directly, so an object of another type raises
		// ClassCastException.
		TFreshenWbA2Req t = (TFreshenWbA2Req) o;
		return (JceUtil.equals(this.iAppId, t.iAppId))
				&& (JceUtil.equals(this.sWbA2, t.sWbA2))
				&& (JceUtil.equals(this.uin, t.uin))
				&& (JceUtil.equals(this.sClientIP, t.sClientIP))
				&& (JceUtil.equals(this.dwClientType, t.dwClientType));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Shallow copy through Object.clone; if cloning failed, null would be returned when
			// assertions are off.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iAppId, 0);
		_os.write(this.sWbA2, 1);
		_os.write(this.uin, 2);
		_os.write(this.sClientIP, 3);
		_os.write(this.dwClientType, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0, 1 and 3 are required; uin and dwClientType are optional and pass their current
		// values as the fallback.
		this.iAppId = _is.read(this.iAppId, 0, true);
		this.sWbA2 = _is.readString(1, true);
		this.uin = _is.read(this.uin, 2, false);
		this.sClientIP = _is.readString(3, true);
		this.dwClientType = _is.read(this.dwClientType, 4, false);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iAppId, "iAppId");
		_ds.display(this.sWbA2, "sWbA2");
		_ds.display(this.uin, "uin");
		_ds.display(this.sClientIP, "sClientIP");
		_ds.display(this.dwClientType, "dwClientType");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iAppId, true);
		_ds.displaySimple(this.sWbA2, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.sClientIP, true);
		_ds.displaySimple(this.dwClientType, false);
	}

}
