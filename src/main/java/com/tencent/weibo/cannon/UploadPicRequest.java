/*
 * Describes a picture upload as a JCE struct: the image bytes, an operation type, a filter name, a
 * content type, an MD5 string and a head URL. Only tags 0 and 1 are required on read; tags 2 to 5
 * are optional. writeTo leaves out the three optional strings when they are null, so they are
 * simply absent on the wire. contentType is written unconditionally but read as optional, so when
 * tag 3 is missing it keeps the value passed in, which is its current value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadPicRequest extends JceStruct implements Cloneable {

	/**
	 * Image bytes, null after construction; writeTo sends them under tag 0 without a null check.
	 */
	public byte[] picData;
	public byte opType;
	public String filter;
	public short contentType;
	public String md5;
	public String headUrl;

	public UploadPicRequest() {
		this.picData = null;
		this.opType = 0;
		this.filter = "";
		this.contentType = 0;
		this.md5 = "";
		this.headUrl = "";
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			UploadPicRequest request = (UploadPicRequest) o;
			if (JceUtil.equals(this.picData, request.picData) && JceUtil.equals(this.opType, request.opType) && JceUtil.equals(this.filter, request.filter) && JceUtil.equals(this.contentType, request.contentType) && JceUtil.equals(this.md5, request.md5) && JceUtil.equals(this.headUrl, request.headUrl)) {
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
		jceOutputStream.write(this.picData, 0);
		jceOutputStream.write(this.opType, 1);
		// A null filter is left off the stream rather than written; readFrom treats tag 2 as
		// optional to match, and the same pattern holds for md5 and headUrl.
		if (this.filter != null) {
			jceOutputStream.write(this.filter, 2);
		}
		jceOutputStream.write(this.contentType, 3);
		if (this.md5 != null) {
			jceOutputStream.write(this.md5, 4);
		}
		if (this.headUrl != null) {
			jceOutputStream.write(this.headUrl, 5);
		}
	}

	/**
	 * One-byte template built on the first readFrom and shared by all instances; it marks tag 0 as
	 * a byte array for the stream.
	 */
	static byte[] defaultPicData;

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		if (defaultPicData == null) {
			defaultPicData = new byte[1];
			byte[] bArr = defaultPicData;
			bArr[0] = 0;
		}
		// Required: a stream without tag 0 fails to decode.
		this.picData = (byte[]) jceInputStream.read(defaultPicData, 0, true);
		this.opType = jceInputStream.read(this.opType, 1, true);
		// Optional read: tag 2 may be absent, matching the null skip in writeTo.
		this.filter = jceInputStream.readString(2, false);
		this.contentType = jceInputStream.read(this.contentType, 3, false);
		this.md5 = jceInputStream.readString(4, false);
		this.headUrl = jceInputStream.readString(5, false);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.picData, "picData");
		jceDisplayer.display(this.opType, "opType");
		jceDisplayer.display(this.filter, "filter");
		jceDisplayer.display(this.contentType, "contentType");
		jceDisplayer.display(this.md5, "md5");
		jceDisplayer.display(this.headUrl, "headUrl");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.picData, true);
		jceDisplayer.displaySimple(this.opType, true);
		jceDisplayer.displaySimple(this.filter, true);
		jceDisplayer.displaySimple(this.contentType, true);
		jceDisplayer.displaySimple(this.md5, true);
		// Only the final field passes false.
		jceDisplayer.displaySimple(this.headUrl, false);
	}
}
