/*
 * Holds one record's fields as a JCE struct and moves them to and from the tagged binary stream.
 * writeTo emits the twelve fields under tags 0 to 11, and readFrom reads them back from the same
 * tags as required values, so both methods and any peer must agree on every tag number. equals
 * compares the fields, clone makes a shallow copy, and display and displaySimple print them
 * through JceDisplayer. The two static lists are decoding templates that all instances share; each
 * is built on the first readFrom that needs it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WQDtl extends JceStruct implements Cloneable {
	/**
	 * Template for decoding tag 8. It is a one-element list holding an empty string, which tells
	 * the stream the list carries strings. It is created lazily in readFrom and then reused.
	 */
	static ArrayList labelListDefault;
	/**
	 * Template for decoding tag 11 (manager), built and reused the same way as labelListDefault.
	 */
	static ArrayList managerListDefault;

	public long groupId = 0L;
	public byte type = 0;
	public String name = "";
	public int number = 0;
	public int total = 0;
	public String url = "";
	public String intro = "";
	public String publicFlag = "";
	/**
	 * Null until readFrom fills it or a caller sets it.
	 */
	public ArrayList labelList = null;
	public long createTime = 0L;
	public String founder = "";
	public ArrayList manager = null;

	public WQDtl() {
	}

	/**
	 * Returns true only when all twelve fields match under JceUtil.equals, including both lists. A
	 * null argument gives false.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		WQDtl wqGroupDetail = (WQDtl) object;
		boolean flag;
		if (!JceUtil.equals(groupId, wqGroupDetail.groupId)
				|| !JceUtil.equals(type, wqGroupDetail.type)
				|| !JceUtil.equals(name, wqGroupDetail.name)
				|| !JceUtil.equals(number, wqGroupDetail.number)
				|| !JceUtil.equals(total, wqGroupDetail.total)
				|| !JceUtil.equals(url, wqGroupDetail.url)
				|| !JceUtil.equals(intro, wqGroupDetail.intro)
				|| !JceUtil.equals(publicFlag, wqGroupDetail.publicFlag)
				|| !JceUtil.equals(labelList, wqGroupDetail.labelList)
				|| !JceUtil.equals(createTime, wqGroupDetail.createTime)
				|| !JceUtil.equals(founder, wqGroupDetail.founder)
				|| !JceUtil.equals(manager, wqGroupDetail.manager))
			flag = false;
		else
			flag = true;
		return flag;
	}

	public int hashCode() {
		int i;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		i = 0;
		return i;
	}

	/**
	 * Object.clone copies field by field, so the copy shares the same labelList and manager lists
	 * with the original.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return obj;
	}

	/**
	 * Tag order must mirror readFrom. Changing a tag here without changing it there and in the
	 * peer breaks decoding.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(groupId, 0);
		jceoutputstream.write(type, 1);
		jceoutputstream.write(name, 2);
		jceoutputstream.write(number, 3);
		jceoutputstream.write(total, 4);
		jceoutputstream.write(url, 5);
		jceoutputstream.write(intro, 6);
		jceoutputstream.write(publicFlag, 7);
		jceoutputstream.write(labelList, 8);
		jceoutputstream.write(createTime, 9);
		jceoutputstream.write(founder, 10);
		jceoutputstream.write(manager, 11);
	}

	/**
	 * Every tag is read as required (third argument true), in the same order writeTo writes them.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		groupId = jceinputstream.read(groupId, 0, true);
		type = jceinputstream.read(type, 1, true);
		name = jceinputstream.readString(2, true);
		number = jceinputstream.read(number, 3, true);
		total = jceinputstream.read(total, 4, true);
		url = jceinputstream.readString(5, true);
		intro = jceinputstream.readString(6, true);
		publicFlag = jceinputstream.readString(7, true);
		// The template is built only on the first decode and then shared by every instance.
		if (labelListDefault == null) {
			labelListDefault = new ArrayList();
			labelListDefault.add("");
		}
		labelList = (ArrayList) jceinputstream.read(labelListDefault, 8, true);
		createTime = jceinputstream.read(createTime, 9, true);
		founder = jceinputstream.readString(10, true);
		if (managerListDefault == null) {
			managerListDefault = new ArrayList();
			managerListDefault.add("");
		}
		manager = (ArrayList) jceinputstream
				.read(managerListDefault, 11, true);
	}

	/**
	 * Labels are not the field names. groupId prints as WQid, publicFlag as Pubilc, labelList as
	 * LableList and createTime as GrtTime.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(groupId, "WQid");
		jcedisplayer.display(type, "Type");
		jcedisplayer.display(name, "Name");
		jcedisplayer.display(number, "Number");
		jcedisplayer.display(total, "Total");
		jcedisplayer.display(url, "Url");
		jcedisplayer.display(intro, "Intro");
		jcedisplayer.display(publicFlag, "Pubilc");
		jcedisplayer.display(labelList, "LableList");
		jcedisplayer.display(createTime, "GrtTime");
		jcedisplayer.display(founder, "Founder");
		jcedisplayer.display(manager, "Manager");
	}

	/**
	 * Prints values without labels, in field order. Every call passes true except the one for the
	 * last field, which passes false, so a new trailing field should take over the false.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(groupId, true);
		jcedisplayer.displaySimple(type, true);
		jcedisplayer.displaySimple(name, true);
		jcedisplayer.displaySimple(number, true);
		jcedisplayer.displaySimple(total, true);
		jcedisplayer.displaySimple(url, true);
		jcedisplayer.displaySimple(intro, true);
		jcedisplayer.displaySimple(publicFlag, true);
		jcedisplayer.displaySimple(labelList, true);
		jcedisplayer.displaySimple(createTime, true);
		jcedisplayer.displaySimple(founder, true);
		jcedisplayer.displaySimple(manager, false);
	}
}
