/*
 * Holds seven tagged request fields: an app id, a sign type, sAccessToken, client IP, uin, sOpenId
 * and sFreshenToken. It moves them to and from a JCE stream. writeTo and readFrom share tags 0 to
 * 6. The last two tags are optional in both directions, so a null token is simply left out of the
 * output.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TGenWbA2Req extends JceStruct implements Cloneable {
	public long iAppId = 0L;
	
	public byte cSignType = 0;
	
	public String sAccessToken = "";
	
	public String sClientIP = "";
	
	public long uin = 0L;
	
	public String sOpenId = "";
	
	public String sFreshenToken = "";
	
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		// Casts without a type check, so a non-null object of another class raises
		// ClassCastException.
		TGenWbA2Req t = (TGenWbA2Req) o;
		return (JceUtil.equals(this.iAppId, t.iAppId))
				&& (JceUtil.equals(this.cSignType, t.cSignType))
				&& (JceUtil.equals(this.sAccessToken, t.sAccessToken))
				&& (JceUtil.equals(this.sClientIP, t.sClientIP))
				&& (JceUtil.equals(this.uin, t.uin))
				&& (JceUtil.equals(this.sOpenId, t.sOpenId))
				&& (JceUtil.equals(this.sFreshenToken, t.sFreshenToken));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same constant 0 comes back for all instances.
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iAppId, 0);
		_os.write(this.cSignType, 1);
		_os.write(this.sAccessToken, 2);
		_os.write(this.sClientIP, 3);
		_os.write(this.uin, 4);
		// Tags 5 and 6 are written only when non-null; readFrom tolerates their absence because
		// those reads are not required.
		if (null != this.sOpenId) {
			_os.write(this.sOpenId, 5);
		}
		if (null != this.sFreshenToken) {
			_os.write(this.sFreshenToken, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.iAppId = _is.read(this.iAppId, 0, true);
		this.cSignType = _is.read(this.cSignType, 1, true);
		// Tags 0 to 3 are required; uin passes its current value as the fallback when tag 4 is
		// missing.
		this.sAccessToken = _is.readString(2, true);
		this.sClientIP = _is.readString(3, true);
		this.uin = _is.read(this.uin, 4, false);
		this.sOpenId = _is.readString(5, false);
		this.sFreshenToken = _is.readString(6, false);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iAppId, "iAppId");
		_ds.display(this.cSignType, "cSignType");
		_ds.display(this.sAccessToken, "sAccessToken");
		_ds.display(this.sClientIP, "sClientIP");
		_ds.display(this.uin, "uin");
		_ds.display(this.sOpenId, "sOpenId");
		_ds.display(this.sFreshenToken, "sFreshenToken");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iAppId, true);
		_ds.displaySimple(this.cSignType, true);
		_ds.displaySimple(this.sAccessToken, true);
		_ds.displaySimple(this.sClientIP, true);
		_ds.displaySimple(this.uin, true);
		// The final field is printed with the flag false, every earlier one with true.
		_ds.displaySimple(this.sOpenId, true);
		_ds.displaySimple(this.sFreshenToken, false);
	}

	public TGenWbA2Req() {
		
	}
	
}
