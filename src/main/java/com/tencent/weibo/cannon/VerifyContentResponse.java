/*
 * Represents a content check reply as a JCE struct with an integer return code and an error
 * message. The code is always written under tag 0 and read as required. The message uses tag 1, is
 * left out of the stream when null and is read as optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyContentResponse extends JceStruct implements
		Cloneable {

	public int ret;
	public String errorMessage;

	public VerifyContentResponse() {
		this.ret = 0;
		this.errorMessage = "";
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			VerifyContentResponse response = (VerifyContentResponse) o;
			// Both fields must match under JceUtil.equals; null input yields false.
			if (JceUtil.equals(this.ret, response.ret)
					&& JceUtil.equals(this.errorMessage, response.errorMessage)) {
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
		// Skipping a null message keeps tag 1 absent; readFrom treats it as optional.
		if (this.errorMessage != null) {
			jceOutputStream.write(this.errorMessage, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.ret = jceInputStream.read(this.ret, 0, true);
		// Not required, so a reply carrying only the code still decodes.
		this.errorMessage = jceInputStream.readString(1, false);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.ret, "ret");
		// The message is labelled errStr in debug output.
		jceDisplayer.display(this.errorMessage, "errStr");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.ret, true);
		// Only the last field passes false.
		jceDisplayer.displaySimple(this.errorMessage, false);
	}
}
