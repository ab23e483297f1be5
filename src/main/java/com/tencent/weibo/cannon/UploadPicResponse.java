/*
 * Models the reply to a picture upload as a JCE struct: a return code, the picture URL, an error
 * string and a history list. Tags 0 and 1 are written unconditionally and read as required. Tags 2
 * and 3 are skipped on write when null and read as optional. The history list is decoded against a
 * static template whose one empty string marks its elements as strings.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UploadPicResponse extends JceStruct implements Cloneable {

	public int ret;
	public String picUrl;
	public String errorString;
	/**
	 * Null after construction; writeTo omits tag 3 while it stays null.
	 */
	public ArrayList historyHeadList;

	public UploadPicResponse() {
		this.ret = 0;
		this.picUrl = "";
		this.errorString = "";
		this.historyHeadList = null;
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			UploadPicResponse response = (UploadPicResponse) o;
			if (JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.picUrl, response.picUrl) && JceUtil.equals(this.errorString, response.errorString) && JceUtil.equals(this.historyHeadList, response.historyHeadList)) {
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
		jceOutputStream.write(this.ret, 0);
		jceOutputStream.write(this.picUrl, 1);
		// Null optional fields are not written; readFrom reads tags 2 and 3 with required set to
		// false to match.
		if (this.errorString != null) {
			jceOutputStream.write(this.errorString, 2);
		}
		if (this.historyHeadList != null) {
			jceOutputStream.write(this.historyHeadList, 3);
		}
	}

	static ArrayList defaultHeadList;

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.ret = jceInputStream.read(this.ret, 0, true);
		this.picUrl = jceInputStream.readString(1, true);
		this.errorString = jceInputStream.readString(2, false);
		// Built on the first readFrom; the single empty string tells the stream to decode tag 3
		// entries as strings.
		if (defaultHeadList == null) {
			defaultHeadList = new ArrayList();
			defaultHeadList.add("");
		}
		// Optional read: when tag 3 is absent, decoding does not fail.
		this.historyHeadList = (ArrayList) jceInputStream.read(defaultHeadList, 3, false);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.ret, "ret");
		// Labels picURL and errorstring differ in case from the Java fields.
		jceDisplayer.display(this.picUrl, "picURL");
		jceDisplayer.display(this.errorString, "errorstring");
		jceDisplayer.display(this.historyHeadList, "historyHeadList");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.ret, true);
		jceDisplayer.displaySimple(this.picUrl, true);
		jceDisplayer.displaySimple(this.errorString, true);
		jceDisplayer.displaySimple(this.historyHeadList, false);
	}
}
