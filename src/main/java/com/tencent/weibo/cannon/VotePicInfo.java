/*
 * Describes one picture in a vote as a JCE struct: a byte id, a name and a URL. picId is always
 * written under tag 0 and read as required. picName and url under tags 1 and 2 are written only
 * when non-null and read as optional. equals compares all three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VotePicInfo extends JceStruct implements Cloneable {

	public byte picId;
	public String picName;
	public String url;

	public VotePicInfo() {
		this.picId = 0;
		this.picName = "";
		this.url = "";
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			VotePicInfo info = (VotePicInfo) o;
			// All three fields must match under JceUtil.equals; null input gives false.
			if (JceUtil.equals(this.picId, info.picId) && JceUtil.equals(this.picName, info.picName) && JceUtil.equals(this.url, info.url)) {
				z = true;
			}
		}
		return z;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			o = null;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.picId, 0);
		// Null strings are left off the stream; the optional reads in readFrom match this.
		if (this.picName != null) {
			jceOutputStream.write(this.picName, 1);
		}
		if (this.url != null) {
			jceOutputStream.write(this.url, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// Only tag 0 is required, so an encoding with just the id decodes.
		this.picId = jceInputStream.read(this.picId, 0, true);
		this.picName = jceInputStream.readString(1, false);
		this.url = jceInputStream.readString(2, false);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.picId, "picId");
		jceDisplayer.display(this.picName, "picName");
		jceDisplayer.display(this.url, "url");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.picId, true);
		jceDisplayer.displaySimple(this.picName, true);
		// The last field, url, is the only one that passes false.
		jceDisplayer.displaySimple(this.url, false);
	}
}
