/*
 * Carries an image search query as a JCE struct: the query word plus start and size values for
 * paging. writeTo emits tags 0, 1 and 2 and readFrom reads the same tags, all as required, so the
 * two methods must change together. A new instance holds an empty query and zero for both numbers.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SogouSearchImageRequest extends JceStruct implements Cloneable {

	public String queryWord;
	public int start;
	public int size;

	public SogouSearchImageRequest() {
		this.queryWord = "";
		this.start = 0;
		this.size = 0;
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			SogouSearchImageRequest request = (SogouSearchImageRequest) o;
			// All three fields must match under JceUtil.equals; a null argument yields false.
			if (JceUtil.equals(this.queryWord, request.queryWord) && JceUtil.equals(this.start, request.start) && JceUtil.equals(this.size, request.size)) {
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
		// These tag numbers are the wire contract; renumbering a field breaks decoding by any peer
		// that uses the old tags.
		jceOutputStream.write(this.queryWord, 0);
		jceOutputStream.write(this.start, 1);
		jceOutputStream.write(this.size, 2);
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.queryWord = jceInputStream.readString(0, true);
		// Each read passes the current field value; the result replaces it.
		this.start = jceInputStream.read(this.start, 1, true);
		this.size = jceInputStream.read(this.size, 2, true);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.queryWord, "sQueryWord");
		jceDisplayer.display(this.start, "dwStart");
		// Output labels carry type prefixes (sQueryWord, dwStart, dwSize) that are not the Java
		// field names.
		jceDisplayer.display(this.size, "dwSize");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.queryWord, true);
		jceDisplayer.displaySimple(this.start, true);
		// The final field passes false while the earlier ones pass true.
		jceDisplayer.displaySimple(this.size, false);
	}
}
