/*
 * Describes a wall as a JCE struct of twenty fields: position and size numbers, a linked topic,
 * texts, counts and a list of picture URLs. writeTo emits them under tags 0 to 19, and readFrom
 * reads the same tags. Tags 0 to 12 are read as required and 13 to 19 as optional, so a payload
 * that ends after tag 12 still decodes. The nullable fields among the optional ones are skipped on
 * write when null, which keeps writing and reading symmetric. equals and the display methods cover
 * all twenty fields in tag order, and the static list is a decoding template shared across
 * instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Wall extends JceStruct implements Cloneable {
	/**
	 * Decoding template for tag 19. It is a list holding one empty string, which tells the stream
	 * the elements are strings. It is built on the first readFrom and reused by every instance.
	 */
	static ArrayList picUrlListDefault;

	public long wallId = 0L;
	/**
	 * latitude and longitude are kept as long integers; this class applies no scaling to them.
	 */
	public long latitude = 0L;// 纬度
	public long longitude = 0L;// 经度
	public int altitude = 0;// 海拔
	public int radius = 0;// 半径
	public int width = 0;
	public int length = 0;
	public long topicId = 0L;// 墙关联话题id
	public String topicText = "";// 墙关联话题文字
	public String regionId = "";// 所在地区id
	public int msgCount = 0;// 墙下的消息总数
	public String wallName = "";// 墙名
	public String wallDesc = "";// 墙描述信息
	public String imageUrl = "";// 墙背景图
	public int visitedCount = 0;// 到访人数
	public byte type = 0;// 墙类型
	public String address = "";// 墙地址信息
	public int hot = 0;// 墙热度
	public int querySet = 0;// 墙返回字段标记
	/**
	 * Null by default, and writeTo omits tag 19 while it stays null.
	 */
	public ArrayList picUrlList = null;

	public Wall() {
	}

	/**
	 * Returns true only when all twenty fields match under JceUtil.equals. A null argument gives
	 * false.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		Wall wall = (Wall) obj;
		boolean flag;
		if (!JceUtil.equals(wallId, wall.wallId)
				|| !JceUtil.equals(latitude, wall.latitude)
				|| !JceUtil.equals(longitude, wall.longitude)
				|| !JceUtil.equals(altitude, wall.altitude)
				|| !JceUtil.equals(radius, wall.radius)
				|| !JceUtil.equals(width, wall.width)
				|| !JceUtil.equals(length, wall.length)
				|| !JceUtil.equals(topicId, wall.topicId)
				|| !JceUtil.equals(topicText, wall.topicText)
				|| !JceUtil.equals(regionId, wall.regionId)
				|| !JceUtil.equals(msgCount, wall.msgCount)
				|| !JceUtil.equals(wallName, wall.wallName)
				|| !JceUtil.equals(wallDesc, wall.wallDesc)
				|| !JceUtil.equals(imageUrl, wall.imageUrl)
				|| !JceUtil.equals(visitedCount, wall.visitedCount)
				|| !JceUtil.equals(type, wall.type)
				|| !JceUtil.equals(address, wall.address)
				|| !JceUtil.equals(hot, wall.hot)
				|| !JceUtil.equals(querySet, wall.querySet)
				|| !JceUtil.equals(picUrlList, wall.picUrlList))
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
	 * Shallow copy via Object.clone, so picUrlList is shared between the original and the copy.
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
	 * Tags 0 to 12 are written unconditionally. imageUrl, address and picUrlList are each written
	 * only when non-null, matching their optional reads. visitedCount, type, hot and querySet are
	 * primitives and are always written.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(wallId, 0);
		jceoutputstream.write(latitude, 1);
		jceoutputstream.write(longitude, 2);
		jceoutputstream.write(altitude, 3);
		jceoutputstream.write(radius, 4);
		jceoutputstream.write(width, 5);
		jceoutputstream.write(length, 6);
		jceoutputstream.write(topicId, 7);
		jceoutputstream.write(topicText, 8);
		jceoutputstream.write(regionId, 9);
		jceoutputstream.write(msgCount, 10);
		jceoutputstream.write(wallName, 11);
		jceoutputstream.write(wallDesc, 12);
		// Skipping a null string here leaves tag 13 absent, which readFrom accepts because it
		// reads tag 13 as optional.
		if (imageUrl != null) {
			jceoutputstream.write(imageUrl, 13);
		}
		jceoutputstream.write(visitedCount, 14);
		jceoutputstream.write(type, 15);
		// Same rule for tag 16: a null address writes nothing, and the optional read tolerates the
		// gap.
		if (address != null) {
			jceoutputstream.write(address, 16);
		}
		jceoutputstream.write(hot, 17);
		jceoutputstream.write(querySet, 18);
		if (picUrlList != null) {
			jceoutputstream.write(picUrlList, 19);
		}
	}

	/**
	 * Tags must match writeTo one for one. The required flag switches from true to false at tag
	 * 13.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		wallId = jceinputstream.read(wallId, 0, true);
		latitude = jceinputstream.read(latitude, 1, true);
		longitude = jceinputstream.read(longitude, 2, true);
		altitude = jceinputstream.read(altitude, 3, true);
		radius = jceinputstream.read(radius, 4, true);
		width = jceinputstream.read(width, 5, true);
		length = jceinputstream.read(length, 6, true);
		topicId = jceinputstream.read(topicId, 7, true);
		topicText = jceinputstream.readString(8, true);
		regionId = jceinputstream.readString(9, true);
		msgCount = jceinputstream.read(msgCount, 10, true);
		wallName = jceinputstream.readString(11, true);
		wallDesc = jceinputstream.readString(12, true);
		// From here on every read passes false, so missing tags do not fail the decode.
		imageUrl = jceinputstream.readString(13, false);
		visitedCount = jceinputstream.read(visitedCount, 14, false);
		type = jceinputstream.read(type, 15, false);
		address = jceinputstream.readString(16, false);
		hot = jceinputstream.read(hot, 17, false);
		querySet = jceinputstream.read(querySet, 18, false);
		// The template is built once, on the first decode of any Wall, and then shared.
		if (picUrlListDefault == null) {
			picUrlListDefault = new ArrayList();
			picUrlListDefault.add("");
		}
		picUrlList = (ArrayList) jceinputstream
				.read(picUrlListDefault, 19, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(wallId, "wallId");
		jcedisplayer.display(latitude, "latitude");
		jcedisplayer.display(longitude, "longitude");
		jcedisplayer.display(altitude, "altitude");
		jcedisplayer.display(radius, "radius");
		jcedisplayer.display(width, "width");
		jcedisplayer.display(length, "length");
		jcedisplayer.display(topicId, "topicId");
		jcedisplayer.display(topicText, "topicText");
		jcedisplayer.display(regionId, "regionId");
		jcedisplayer.display(msgCount, "msgCount");
		jcedisplayer.display(wallName, "wallName");
		jcedisplayer.display(wallDesc, "wallDesc");
		jcedisplayer.display(imageUrl, "imageUrl");
		jcedisplayer.display(visitedCount, "visitedCount");
		jcedisplayer.display(type, "type");
		jcedisplayer.display(address, "address");
		jcedisplayer.display(hot, "hot");
		jcedisplayer.display(querySet, "querySet");
		// The list prints under the label picUrlListOfWall rather than its field name.
		jcedisplayer.display(picUrlList, "picUrlListOfWall");
	}

	/**
	 * Unlabelled values in tag order. Only the last call passes false.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(wallId, true);
		jcedisplayer.displaySimple(latitude, true);
		jcedisplayer.displaySimple(longitude, true);
		jcedisplayer.displaySimple(altitude, true);
		jcedisplayer.displaySimple(radius, true);
		jcedisplayer.displaySimple(width, true);
		jcedisplayer.displaySimple(length, true);
		jcedisplayer.displaySimple(topicId, true);
		jcedisplayer.displaySimple(topicText, true);
		jcedisplayer.displaySimple(regionId, true);
		jcedisplayer.displaySimple(msgCount, true);
		jcedisplayer.displaySimple(wallName, true);
		jcedisplayer.displaySimple(wallDesc, true);
		jcedisplayer.displaySimple(imageUrl, true);
		jcedisplayer.displaySimple(visitedCount, true);
		jcedisplayer.displaySimple(type, true);
		jcedisplayer.displaySimple(address, true);
		jcedisplayer.displaySimple(hot, true);
		jcedisplayer.displaySimple(querySet, true);
		jcedisplayer.displaySimple(picUrlList, false);
	}
}
