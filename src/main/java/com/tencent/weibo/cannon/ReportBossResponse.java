/*
 * Reply to a statistics report: a single int result under required JCE tag 0, with equality,
 * cloning and display of that one value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportBossResponse extends JceStruct implements Cloneable{

	public int ret;

	public ReportBossResponse() {
		ret = 0;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		ReportBossResponse other = (ReportBossResponse) obj;
		return JceUtil.equals(ret, other.ret);
	}

	/**
	 * Prints a stack trace on every call and returns 0, so all instances hash alike; equal objects
	 * therefore still share a hash code.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(ret, 0);
	}

	public void readFrom(JceInputStream jceinputstream) {
		ret = jceinputstream.read(ret, 0, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "ret");
	}

	/**
	 * With only one field, the separator flag is false, so nothing follows the value.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, false);
	}

}
