/*
 * Holds an image search request (a query word, a start and a size) as a JCE struct with tags 0 to
 * 2. All three are written unconditionally and required on read, in the same order. equals
 * compares all three fields, every instance hashes to 0, and display labels them "sQueryWord",
 * "dwStart" and "dwSize".
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SogouImageSearchRequest extends JceStruct implements Cloneable {

	public String queryWord = "";
	/**
	 * start and size are plain ints with no range check, so zero or negative values are encoded
	 * exactly as given.
	 */
	public int start = 0;
	public int size = 0;
	
	
	public SogouImageSearchRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Null returns false; any other argument is cast, so it must be a SogouImageSearchRequest.
		SogouImageSearchRequest other = (SogouImageSearchRequest) o;
		return (JceUtil.equals(this.queryWord, other.queryWord))
				&& (JceUtil.equals(this.start, other.start))
				&& (JceUtil.equals(this.size, other.size));
	}

	@Override
	public int hashCode() {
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
		// queryWord is written with no null check, and readFrom requires tag 0.
		_os.write(this.queryWord, 0);
		_os.write(this.start, 1);
		_os.write(this.size, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.queryWord = _is.readString(0, true);
		this.start = _is.read(this.start, 1, true);
		this.size = _is.read(this.size, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.queryWord, "sQueryWord");
		_ds.display(this.start, "dwStart");
		_ds.display(this.size, "dwSize");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.queryWord, true);
		_ds.displaySimple(this.start, true);
		// The last field passes false as its separator flag.
		_ds.displaySimple(this.size, false);
	}
}
