/*
 * Describes one image search result as a JCE struct with tags 0 to 8: a name, a type, a height, a
 * width, a size string, an index, a title and two links. All nine fields are written
 * unconditionally, and all are required on read, in the same order. display uses prefixed labels
 * instead of the field names.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SogouImageItem extends JceStruct implements Cloneable {

	public String imageName = "";
	public String imageType = "";
	public int height = 0;
	public int width = 0;
	/**
	 * size is a String, unlike height and width, and it is encoded as text under tag 4.
	 */
	public String size = "";
	public int index = 0;
	public String title = "";
	public String locImageLink = "";
	public String imageLink = "";
	
	
	public SogouImageItem() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Null returns false; any other argument is cast, so it must be a SogouImageItem. All nine
		// fields must match.
		SogouImageItem other = (SogouImageItem) o;
		return (JceUtil.equals(this.imageName, other.imageName))
				&& (JceUtil.equals(this.imageType, other.imageType))
				&& (JceUtil.equals(this.height, other.height))
				&& (JceUtil.equals(this.width, other.width))
				&& (JceUtil.equals(this.size, other.size))
				&& (JceUtil.equals(this.index, other.index))
				&& (JceUtil.equals(this.title, other.title))
				&& (JceUtil.equals(this.locImageLink, other.locImageLink))
				&& (JceUtil.equals(this.imageLink, other.imageLink));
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
		// No string is null-checked before it is written. Because readFrom requires every tag, a
		// sender has to fill in all nine fields.
		_os.write(this.imageName, 0);
		_os.write(this.imageType, 1);
		_os.write(this.height, 2);
		_os.write(this.width, 3);
		_os.write(this.size, 4);
		_os.write(this.index, 5);
		_os.write(this.title, 6);
		_os.write(this.locImageLink, 7);
		_os.write(this.imageLink, 8);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every tag is required and is read in the order that writeTo emits it.
		this.imageName = _is.readString(0, true);
		this.imageType = _is.readString(1, true);
		this.height = _is.read(this.height, 2, true);
		this.width = _is.read(this.width, 3, true);
		this.size = _is.readString(4, true);
		this.index = _is.read(this.index, 5, true);
		this.title = _is.readString(6, true);
		this.locImageLink = _is.readString(7, true);
		this.imageLink = _is.readString(8, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Labels carry s or dw prefixes; for example, imageName is shown as "sName" and height as
		// "dwHeight".
		_ds.display(this.imageName, "sName");
		_ds.display(this.imageType, "sType");
		_ds.display(this.height, "dwHeight");
		_ds.display(this.width, "dwWidth");
		_ds.display(this.size, "sSize");
		_ds.display(this.index, "dwIndex");
		_ds.display(this.title, "sTitle");
		_ds.display(this.locImageLink, "sLocImageLink");
		_ds.display(this.imageLink, "sImageLink");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.imageName, true);
		_ds.displaySimple(this.imageType, true);
		_ds.displaySimple(this.height, true);
		_ds.displaySimple(this.width, true);
		_ds.displaySimple(this.size, true);
		_ds.displaySimple(this.index, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.locImageLink, true);
		// The last field passes false as its separator flag.
		_ds.displaySimple(this.imageLink, false);
	}
}
