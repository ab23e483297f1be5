/*
 * Carries a content check request as a JCE struct holding a uin string and the content text.
 * writeTo emits uin under tag 0 and content under tag 1, and readFrom requires both tags, so a
 * missing tag fails decoding. equals compares both fields through JceUtil.equals.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyContentRequest extends JceStruct implements Cloneable {

	public String uin;
	public String content;

	public VerifyContentRequest() {
		this.uin = "";
		this.content = "";
	}

	/**
	 * Defaults are set first, then replaced by the two arguments in order: uin, then content.
	 */
	public VerifyContentRequest(String str, String str2) {
		this.uin = "";
		this.content = "";
		this.uin = str;
		this.content = str2;
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			VerifyContentRequest contentRequest = (VerifyContentRequest) o;
			// Both fields must match; a null argument gives false.
			if (JceUtil.equals(this.uin, contentRequest.uin) && JceUtil.equals(this.content, contentRequest.content)) {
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
		// Neither string is null-checked before writing, unlike the optional fields in the
		// response type.
		jceOutputStream.write(this.uin, 0);
		jceOutputStream.write(this.content, 1);
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.uin = jceInputStream.readString(0, true);
		this.content = jceInputStream.readString(1, true);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		// The uin label is printed as sUin.
		jceDisplayer.display(this.uin, "sUin");
		jceDisplayer.display(this.content, "content");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.uin, true);
		// Only the final field passes false.
		jceDisplayer.displaySimple(this.content, false);
	}
}
