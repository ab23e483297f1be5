/*
 * Represents an image search reply as a JCE struct with a return code, error text, total hit
 * count, image item list, more-results byte and echoed query word. Encoding writes tags 0 to 5 in
 * field order without skipping nulls, and decoding requires all six tags. The item list is decoded
 * against a static template list created on the first decode. equals, display and displaySimple
 * each walk the same six fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SogouSearchImageResponse extends JceStruct implements Cloneable {

	public int ret;
	public String errInfo;
	public int total;
	/**
	 * Null until readFrom fills it from tag 3 or a caller assigns it; writeTo passes it to the
	 * stream as is.
	 */
	public ArrayList imageItems;
	public byte hasMore;
	public String queryWord;

	public SogouSearchImageResponse() {
		this.ret = 0;
		this.errInfo = "";
		this.total = 0;
		this.imageItems = null;
		this.hasMore = 0;
		this.queryWord = "";
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			SogouSearchImageResponse response = (SogouSearchImageResponse) o;
			// Field-by-field check through JceUtil.equals; null input returns false without
			// comparing.
			if (JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.errInfo, response.errInfo) && JceUtil.equals(this.total, response.total) && JceUtil.equals(this.imageItems, response.imageItems) && JceUtil.equals(this.hasMore, response.hasMore) && JceUtil.equals(this.queryWord, response.queryWord)) {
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
		jceOutputStream.write(this.errInfo, 1);
		jceOutputStream.write(this.total, 2);
		jceOutputStream.write(this.imageItems, 3);
		jceOutputStream.write(this.hasMore, 4);
		jceOutputStream.write(this.queryWord, 5);
	}

	/**
	 * Lazily built element template shared across instances; the one SogouImageItem it holds tells
	 * the stream to decode tag 3 entries as that type.
	 */
	static ArrayList defaultImageItems;

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.ret = jceInputStream.read(this.ret, 0, true);
		this.errInfo = jceInputStream.readString(1, true);
		this.total = jceInputStream.read(this.total, 2, true);
		if (defaultImageItems == null) {
			defaultImageItems = new ArrayList();
			SogouImageItem item = new SogouImageItem();
			defaultImageItems.add(item);
		}
		// Required: decoding fails when tag 3 is absent, so a reply must always carry a list.
		this.imageItems = (ArrayList) jceInputStream.read(defaultImageItems, 3, true);
		this.hasMore = jceInputStream.read(this.hasMore, 4, true);
		this.queryWord = jceInputStream.readString(5, true);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.ret, "dwRet");
		jceDisplayer.display(this.errInfo, "sErrInfo");
		jceDisplayer.display(this.total, "dwTotal");
		// Debug labels such as dwRet and vtImageItem are not the Java field names.
		jceDisplayer.display(this.imageItems, "vtImageItem");
		jceDisplayer.display(this.hasMore, "cHasMore");
		jceDisplayer.display(this.queryWord, "sQueryWord");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.ret, true);
		jceDisplayer.displaySimple(this.errInfo, true);
		jceDisplayer.displaySimple(this.total, true);
		jceDisplayer.displaySimple(this.imageItems, true);
		jceDisplayer.displaySimple(this.hasMore, true);
		// Only this last call passes false.
		jceDisplayer.displaySimple(this.queryWord, false);
	}
}
