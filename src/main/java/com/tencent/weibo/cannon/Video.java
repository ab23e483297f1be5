/*
 * Describes a video attachment as a JCE struct of six URL and title strings. The tags run from 1
 * to 6 and there is no tag 0, so peers must use the same numbering. Tags 1 to 5 are written
 * without null checks and read as required. rawUrl under tag 6 is written only when non-null and
 * read as optional. equals and both display methods cover all six fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Video extends JceStruct implements Cloneable {

	/**
	 * 视频的封面图片的url
	 */
	public String miniPicUrl;
	/**
	 * 实际视频播放地址的url
	 */
	public String realUrl;
	/**
	 * 播放器的播放地址
	 */
	public String playerUrl;
	/**
	 * 视频的标题
	 */
	public String title;
	/**
	 * 短的播放地址
	 */
	public String shortUrl;
	/**
	 * 原始url
	 */
	public String rawUrl;

	public Video() {
		this.miniPicUrl = "";
		this.realUrl = "";
		this.playerUrl = "";
		this.title = "";
		this.shortUrl = "";
		this.rawUrl = "";
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			Video video = (Video) o;
			// Compares all six strings in order through JceUtil.equals; a null argument returns
			// false.
			if (JceUtil.equals(this.miniPicUrl, video.miniPicUrl)
					&& JceUtil.equals(this.realUrl, video.realUrl)
					&& JceUtil.equals(this.playerUrl, video.playerUrl)
					&& JceUtil.equals(this.title, video.title)
					&& JceUtil.equals(this.shortUrl, video.shortUrl)
					&& JceUtil.equals(this.rawUrl, video.rawUrl)) {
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
		// Numbering starts at 1, not 0, and readFrom reads the same tags.
		jceOutputStream.write(this.miniPicUrl, 1);
		jceOutputStream.write(this.realUrl, 2);
		jceOutputStream.write(this.playerUrl, 3);
		jceOutputStream.write(this.title, 4);
		jceOutputStream.write(this.shortUrl, 5);
		// rawUrl is the one optional field; when it is null, tag 6 is left off the stream.
		if (this.rawUrl != null) {
			jceOutputStream.write(this.rawUrl, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.miniPicUrl = jceInputStream.readString(1, true);
		this.realUrl = jceInputStream.readString(2, true);
		this.playerUrl = jceInputStream.readString(3, true);
		this.title = jceInputStream.readString(4, true);
		this.shortUrl = jceInputStream.readString(5, true);
		// Optional read: an encoding without tag 6 still decodes.
		this.rawUrl = jceInputStream.readString(6, false);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.miniPicUrl, "miniPicUrl");
		jceDisplayer.display(this.realUrl, "realUrl");
		jceDisplayer.display(this.playerUrl, "playerUrl");
		jceDisplayer.display(this.title, "title");
		jceDisplayer.display(this.shortUrl, "shortUrl");
		// Labels here match the Java field names.
		jceDisplayer.display(this.rawUrl, "rawUrl");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.miniPicUrl, true);
		jceDisplayer.displaySimple(this.realUrl, true);
		jceDisplayer.displaySimple(this.playerUrl, true);
		jceDisplayer.displaySimple(this.title, true);
		jceDisplayer.displaySimple(this.shortUrl, true);
		// Only rawUrl, printed last, passes false.
		jceDisplayer.displaySimple(this.rawUrl, false);
	}

}
