/*
 * Holds seven tagged reply fields: a result code, error text, uin, the sWbA2 and sWbA2Key strings,
 * an expiry value and sWbSkey. It moves them to and from a JCE stream. writeTo and readFrom use
 * tags 0 to 6 in the same order, and display and displaySimple print the fields in that order too.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TFreshenWbA2Rsp extends JceStruct implements Cloneable {
	public int iResult = 0;
	
	public String sError = "";
	
	public long uin = 0L;
	
	public String sWbA2 = "";
	
	public String sWbA2Key = "";
	
	public long iA2ExpiredTime = 0L;
	
	public String sWbSkey = "";

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		// A non-null argument of another type fails the cast with ClassCastException.
		TFreshenWbA2Rsp t = (TFreshenWbA2Rsp) o;
		return (JceUtil.equals(this.iResult, t.iResult))
				&& (JceUtil.equals(this.sError, t.sError))
				&& (JceUtil.equals(this.uin, t.uin))
				&& (JceUtil.equals(this.sWbA2, t.sWbA2))
				&& (JceUtil.equals(this.sWbA2Key, t.sWbA2Key))
				&& (JceUtil.equals(this.iA2ExpiredTime, t.iA2ExpiredTime))
				&& (JceUtil.equals(this.sWbSkey, t.sWbSkey));
	}

	@Override
	public int hashCode() {
		try {
			// Every instance hashes to 0, after a stack trace is printed on each call.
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
			// Shallow copy; the strings are shared between the original and the clone.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iResult, 0);
		_os.write(this.sError, 1);
		_os.write(this.uin, 2);
		_os.write(this.sWbA2, 3);
		_os.write(this.sWbA2Key, 4);
		_os.write(this.iA2ExpiredTime, 5);
		_os.write(this.sWbSkey, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Unlike the request, every tag here is required, including uin.
		this.iResult = _is.read(this.iResult, 0, true);
		this.sError = _is.readString(1, true);
		this.uin = _is.read(this.uin, 2, true);
		this.sWbA2 = _is.readString(3, true);
		this.sWbA2Key = _is.readString(4, true);
		this.iA2ExpiredTime = _is.read(this.iA2ExpiredTime, 5, true);
		this.sWbSkey = _is.readString(6, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iResult, "iResult");
		_ds.display(this.sError, "sError");
		_ds.display(this.uin, "uin");
		_ds.display(this.sWbA2, "sWbA2");
		_ds.display(this.sWbA2Key, "sWbA2Key");
		_ds.display(this.iA2ExpiredTime, "iA2ExpiredTime");
		_ds.display(this.sWbSkey, "sWbSkey");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for each field but the last.
		_ds.displaySimple(this.iResult, true);
		_ds.displaySimple(this.sError, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.sWbA2, true);
		_ds.displaySimple(this.sWbA2Key, true);
		_ds.displaySimple(this.iA2ExpiredTime, true);
		_ds.displaySimple(this.sWbSkey, false);
	}

	public TFreshenWbA2Rsp() {
		
	}
	
}
