/*
 * Holds one audio attachment and converts it to and from the JCE tagged binary format. writeTo
 * emits the fields under tags 1 to 10, and readFrom reads them back in the same ascending order. A
 * field's tag is its identity on the wire, so each tag must stay fixed for both sides to agree.
 * equals compares every field and clone copies them one by one. The two display methods render the
 * same fields either as labelled text or as a separator-joined row.
 */
package com.tencent.weibo.cannon;

/**
 * 
 * 微博的音频内容。
 * 包括音频播放地址、缩略图等信息。
 */

public final class Audio extends com.qq.taf.jce.JceStruct implements Cloneable {

	/**
	 * 
	 * 音频的唯一id
	 */
	public int musicId = 0;

	/**
	 * Tag 2, read as required like tags 1 and 3 to 7, so input that lacks it is rejected.
	 */
	public int musicSourceId = 0;

	/**
	 * 
	 * 音频的播放地址
	 */
	public String url = "";

	/**
	 * 
	 * 音频名称
	 */
	public String name = "";

	/**
	 * 
	 * 歌手
	 */
	public String author = "";

	/**
	 * 
	 * 来源
	 */
	public String source = "";

	/**
	 * 
	 * 音频短地址
	 */
	public String shortUrl = "";

	/**
	 * 
	 * 播放时长
	 */
	public short audioTime = 0;
	
	/**
	 * Tag 9 is written only when non-null and read as optional, so a payload without it still
	 * decodes.
	 */
	public String rawUrl ="";
	
	public String picUrl ="";

	public Audio() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;

		Audio other = (Audio) o;
		return (com.qq.taf.jce.JceUtil.equals(musicId, other.musicId))
				&& (com.qq.taf.jce.JceUtil.equals(musicSourceId,
						other.musicSourceId))
				&& (com.qq.taf.jce.JceUtil.equals(url, other.url))
				&& (com.qq.taf.jce.JceUtil.equals(name, other.name))
				&& (com.qq.taf.jce.JceUtil.equals(author, other.author))
				&& (com.qq.taf.jce.JceUtil.equals(source, other.source))
				&& (com.qq.taf.jce.JceUtil.equals(shortUrl, other.shortUrl))
				&& (com.qq.taf.jce.JceUtil.equals(audioTime, other.audioTime))
				&& (com.qq.taf.jce.JceUtil.equals(rawUrl, other.rawUrl))
				&& (com.qq.taf.jce.JceUtil.equals(picUrl, other.picUrl));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// A shallow copy is enough here because every field is a primitive or an immutable
			// String.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(musicId, 1);
		_os.write(musicSourceId, 2);
		_os.write(url, 3);
		_os.write(name, 4);
		_os.write(author, 5);
		_os.write(source, 6);
		_os.write(shortUrl, 7);
		_os.write(audioTime, 8);
		// Example: with rawUrl null and picUrl set, the output holds tags 1 to 8 and 10, skipping
		// 9.
		if(null != rawUrl)
			_os.write(rawUrl,9);
		if(null != picUrl)
			_os.write(picUrl,10);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {

		musicId = (int) _is.read(musicId, 1, true);

		musicSourceId = (int) _is.read(musicSourceId, 2, true);

		url = _is.readString(3, true);

		name = _is.readString(4, true);

		author = _is.readString(5, true);

		source = _is.readString(6, true);

		shortUrl = _is.readString(7, true);

		// Unlike tags 1 to 7, audioTime is optional on read. When tag 8 is absent, the value
		// passed in is kept, which is 0 on a new instance.
		audioTime = _is.read(audioTime, 8, false);

		rawUrl = _is.readString(9, false);
		
		picUrl = _is.readString(10,false);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.display(musicId, "musicId");
		_ds.display(musicSourceId, "musicSourceId");
		_ds.display(url, "url");
		_ds.display(name, "name");
		_ds.display(author, "author");
		_ds.display(source, "source");
		_ds.display(shortUrl, "shortUrl");
		_ds.display(audioTime, "audioTime");
		_ds.display(this.rawUrl,"rawUrl");
		_ds.display(this.picUrl,"picUrl");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.displaySimple(musicId, true);
		_ds.displaySimple(musicSourceId, true);
		_ds.displaySimple(url, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(author, true);
		_ds.displaySimple(source, true);
		_ds.displaySimple(shortUrl, true);
		_ds.displaySimple(audioTime, true);
		_ds.displaySimple(this.rawUrl,true);
		// Only the last field passes false, so no separator trails the row.
		_ds.displaySimple(this.picUrl,false);
	}

}
