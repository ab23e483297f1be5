/*
 * One push notification entry (id, description, link and title) as a JCE struct with equality,
 * cloning and display. Tags 0 to 2 are required. The title at tag 3 is optional: it is skipped on
 * write when null and allowed to be missing on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushInfo extends JceStruct implements Cloneable{

	public long id;

	public String pushDesc;

	public String linkUrl;

	public String title;

	/**
	 * All strings start empty, so a new instance writes the title tag unless title is set to null.
	 */
	public PushInfo() {
		id = 0;

		pushDesc = "";

		linkUrl = "";

		title = "";
	}

	/**
	 * Equal when id, description, link and title all match; the title is included even though it
	 * is optional on the wire.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		PushInfo other = (PushInfo) obj;
		return JceUtil.equals(id, other.id)
				&& JceUtil.equals(pushDesc, other.pushDesc)
				&& JceUtil.equals(linkUrl, other.linkUrl)
				&& JceUtil.equals(title, other.title);

	}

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
		jceoutputstream.write(id, 0);
		jceoutputstream.write(pushDesc, 1);
		jceoutputstream.write(linkUrl, 2);
		if (title != null) {
			jceoutputstream.write(title, 3);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		id = jceinputstream.read(id, 0, true);
		pushDesc = jceinputstream.readString(1, true);
		linkUrl = jceinputstream.readString(2, true);
		// After reading a message without tag 3, title holds whatever readString returns for an
		// absent optional tag, not the empty value set by the constructor.
		title = jceinputstream.readString(3, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(id, "id");
		jcedisplayer.display(pushDesc, "pushDesc");
		jcedisplayer.display(linkUrl, "linkUrl");
		jcedisplayer.display(title, "title");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(id, true);
		jcedisplayer.displaySimple(pushDesc, true);
		jcedisplayer.displaySimple(linkUrl, true);
		jcedisplayer.displaySimple(title, false);
	}

}
