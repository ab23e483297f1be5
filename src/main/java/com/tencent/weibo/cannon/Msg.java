/*
 * Holds one message record of 40 fields and converts it to and from the JCE tagged binary format.
 * The fields are identifiers, author strings, text, flags and counters, plus lists of Video,
 * Audio, PicInf, RichInfo and MobileUrl structs and nested GpsInf, ShareInfo, MicroHotSpotInfo and
 * PicVote structs. readFrom decodes tags 1 to 40 in order. It builds one static template per list
 * or nested struct on first use and passes it to the stream, so the element types are known.
 * writeTo emits the same tags in the same order, skipping null reference fields only where
 * readFrom treats the tag as optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Fields are declared in tag order, so each field's tag in writeTo and readFrom equals its
 * position in this list, from msgId at 1 to picVote at 40.
 */
public final class Msg extends JceStruct implements Cloneable {
	public long msgId = 0L;
	public int time = 0;
	public String author = "";
	public byte status = 0;
	public byte type = 0;
	public byte contentType = 0;
	public byte source = 0;
	public byte accessLevel = 0;
	public String content = "";
	public long rootId = 0L;
	public String rootAuthor = "";
	public long parentId = 0L;
	public String parentAuthor = "";
	/**
	 * The ArrayList fields are raw, and their element types are fixed only by the templates
	 * readFrom passes to the stream. forwardAuthor, imageUrls and videoUrls hold Strings; videos,
	 * audios, picUrls, richList and mobileUrls hold Video, Audio, PicInf, RichInfo and MobileUrl.
	 */
	public ArrayList forwardAuthor = null;
	public short forwardTimes = 0;
	public short replyDepth = 0;
	public ArrayList imageUrls = null;
	public ArrayList videoUrls = null;
	public int extSource = 0;
	public int forwards = 0;
	public ArrayList videos = null;
	public ArrayList audios = null;
	public GpsInf gpsinf = null;
	public long wallId = 0L;
	public int subCntType = 0;
	public ArrayList picUrls = null;
	public long wqId = 0L;
	public ShareInfo shareInfo = null;
	public int likeCount = 0;
	public byte moodFlag = 0;
	public byte rumorType = 0;
	public String rumorTip = "";
	public int atMeCount = 0;
	public MicroHotSpotInfo hotspotInfo = null;
	public ArrayList richList = null;
	public byte recommendType = 0;
	public byte searchFlag = 0;
	public int msgFlag = 0;
	public ArrayList mobileUrls = null;
	public PicVote picVote = null;

	/**
	 * These static templates are shared by every Msg. Each one is created by the first readFrom
	 * that needs it and reused afterwards. Each list holds one element whose type tells the stream
	 * how to decode the list entries.
	 */
	static ArrayList forwardAuthorDefaults;
	static ArrayList imageUrlDefaults;
	static ArrayList videoUrlDefaults;
	static ArrayList videoDefaults;
	static ArrayList audioDefaults;
	static GpsInf gpsInfDefault;
	static ArrayList picInfDefaults;
	static ShareInfo shareInfoDefault;
	static MicroHotSpotInfo hotSpotInfoDefault;
	static ArrayList richInfoDefaults;
	static ArrayList mobileUrlDefaults;
	static PicVote picVoteDefault;

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Compares all 40 fields in tag order; nested structs and lists are compared through
	 * JceUtil.equals as well.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		Msg t = (Msg) o;
		return JceUtil.equals(this.msgId, t.msgId)
				&& JceUtil.equals(this.time, t.time)
				&& JceUtil.equals(this.author, t.author)
				&& JceUtil.equals(this.status, t.status)
				&& JceUtil.equals(this.type, t.type)
				&& JceUtil.equals(this.contentType, t.contentType)
				&& JceUtil.equals(this.source, t.source)
				&& JceUtil.equals(this.accessLevel, t.accessLevel)
				&& JceUtil.equals(this.content, t.content)
				&& JceUtil.equals(this.rootId, t.rootId)
				&& JceUtil.equals(this.rootAuthor, t.rootAuthor)
				&& JceUtil.equals(this.parentId, t.parentId)
				&& JceUtil.equals(this.parentAuthor, t.parentAuthor)
				&& JceUtil.equals(this.forwardAuthor, t.forwardAuthor)
				&& JceUtil.equals(this.forwardTimes, t.forwardTimes)
				&& JceUtil.equals(this.replyDepth, t.replyDepth)
				&& JceUtil.equals(this.imageUrls, t.imageUrls)
				&& JceUtil.equals(this.videoUrls, t.videoUrls)
				&& JceUtil.equals(this.extSource, t.extSource)
				&& JceUtil.equals(this.forwards, t.forwards)
				&& JceUtil.equals(this.videos, t.videos)
				&& JceUtil.equals(this.audios, t.audios)
				&& JceUtil.equals(this.gpsinf, t.gpsinf)
				&& JceUtil.equals(this.wallId, t.wallId)
				&& JceUtil.equals(this.subCntType, t.subCntType)
				&& JceUtil.equals(this.picUrls, t.picUrls)
				&& JceUtil.equals(this.wqId, t.wqId)
				&& JceUtil.equals(this.shareInfo, t.shareInfo)
				&& JceUtil.equals(this.likeCount, t.likeCount)
				&& JceUtil.equals(this.moodFlag, t.moodFlag)
				&& JceUtil.equals(this.rumorType, t.rumorType)
				&& JceUtil.equals(this.rumorTip, t.rumorTip)
				&& JceUtil.equals(this.atMeCount, t.atMeCount)
				&& JceUtil.equals(this.hotspotInfo, t.hotspotInfo)
				&& JceUtil.equals(this.richList, t.richList)
				&& JceUtil.equals(this.recommendType, t.recommendType)
				&& JceUtil.equals(this.searchFlag, t.searchFlag)
				&& JceUtil.equals(this.msgFlag, t.msgFlag)
				&& JceUtil.equals(this.mobileUrls, t.mobileUrls)
				&& JceUtil.equals(this.picVote, t.picVote);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Tags 1 to 20 are written unconditionally. readFrom requires tags 1 to 18, and tags 19 and 20
	 * are primitives that always have a value. From tag 21 on, each reference field is written
	 * only when it is non-null, matching its optional read.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.msgId, 1);
		_os.write(this.time, 2);
		_os.write(this.author, 3);
		_os.write(this.status, 4);
		_os.write(this.type, 5);
		_os.write(this.contentType, 6);
		_os.write(this.source, 7);
		_os.write(this.accessLevel, 8);
		_os.write(this.content, 9);
		_os.write(this.rootId, 10);
		_os.write(this.rootAuthor, 11);
		_os.write(this.parentId, 12);
		_os.write(this.parentAuthor, 13);
		// Tags 14, 17 and 18 are lists that readFrom requires, so they are written without a null
		// check, like the scalar fields around them.
		_os.write(this.forwardAuthor, 14);
		_os.write(this.forwardTimes, 15);
		_os.write(this.replyDepth, 16);
		_os.write(this.imageUrls, 17);
		_os.write(this.videoUrls, 18);
		_os.write(this.extSource, 19);
		_os.write(this.forwards, 20);
		if (this.videos != null) {
			_os.write(this.videos, 21);
		}
		if (this.audios != null) {
			_os.write(this.audios, 22);
		}
		if (this.gpsinf != null) {
			_os.write(this.gpsinf, 23);
		}
		_os.write(this.wallId, 24);
		_os.write(this.subCntType, 25);
		if (this.picUrls != null) {
			_os.write(this.picUrls, 26);
		}
		_os.write(this.wqId, 27);
		if (this.shareInfo != null) {
			_os.write(this.shareInfo, 28);
		}
		_os.write(this.likeCount, 29);
		_os.write(this.moodFlag, 30);
		_os.write(this.rumorType, 31);
		// rumorTip is the only string field that is guarded, because tag 32 is the only string tag
		// read as optional.
		if (this.rumorTip != null) {
			_os.write(this.rumorTip, 32);
		}
		_os.write(this.atMeCount, 33);
		if (this.hotspotInfo != null) {
			_os.write(this.hotspotInfo, 34);
		}
		if (this.richList != null) {
			_os.write(this.richList, 35);
		}
		_os.write(this.recommendType, 36);
		_os.write(this.searchFlag, 37);
		_os.write(this.msgFlag, 38);
		if (this.mobileUrls != null) {
			_os.write(this.mobileUrls, 39);
		}
		if (this.picVote != null) {
			_os.write(this.picVote, 40);
		}
	}

	/**
	 * Reads tags in the same ascending order that writeTo emits them. Tags 1 to 18 are required,
	 * so a stream missing any of them fails to decode; tags 19 to 40 are optional.
	 */
	public void readFrom(JceInputStream _is) {
		this.msgId = _is.read(this.msgId, 1, true);
		this.time = _is.read(this.time, 2, true);
		this.author = _is.readString(3, true);
		this.status = ((byte) _is.read(this.status, 4, true));
		this.type = ((byte) _is.read(this.type, 5, true));
		this.contentType = ((byte) _is.read(this.contentType, 6, true));
		this.source = ((byte) _is.read(this.source, 7, true));
		this.accessLevel = ((byte) _is.read(this.accessLevel, 8, true));
		this.content = _is.readString(9, true);
		this.rootId = _is.read(this.rootId, 10, true);
		this.rootAuthor = _is.readString(11, true);
		this.parentId = _is.read(this.parentId, 12, true);
		this.parentAuthor = _is.readString(13, true);
		// The template list holds one empty string, which marks forwardAuthor entries as strings.
		// It is built once and then reused by every Msg.
		if (forwardAuthorDefaults == null) {
			forwardAuthorDefaults = new ArrayList();
			forwardAuthorDefaults.add("");

		}

		this.forwardAuthor = ((ArrayList) _is.read(forwardAuthorDefaults, 14,
				true));
		this.forwardTimes = ((short) _is.read(this.forwardTimes, 15, true));
		this.replyDepth = ((short) _is.read(this.replyDepth, 16, true));

		// This uses the same string-template pattern as tag 14, kept in its own static list.
		if (imageUrlDefaults == null) {
			imageUrlDefaults = new ArrayList();
			imageUrlDefaults.add("");

		}

		this.imageUrls = ((ArrayList) _is.read(imageUrlDefaults, 17, true));

		if (videoUrlDefaults == null) {
			videoUrlDefaults = new ArrayList();
			videoUrlDefaults.add("");

		}

		this.videoUrls = ((ArrayList) _is.read(videoUrlDefaults, 18, true));
		// For these optional int tags the current field value is passed as the default, so an
		// absent tag leaves extSource and forwards unchanged.
		this.extSource = _is.read(this.extSource, 19, false);
		this.forwards = _is.read(this.forwards, 20, false);

		// A default Video instance is the element template for tag 21. The Audio, PicInf, RichInfo
		// and MobileUrl lists below follow the same pattern, each with its own template.
		if (videoDefaults == null) {
			videoDefaults = new ArrayList();
			Video tmpVo = new Video();
			videoDefaults.add(tmpVo);
		}

		this.videos = ((ArrayList) _is.read(videoDefaults, 21, false));

		if (audioDefaults == null) {
			audioDefaults = new ArrayList();
			Audio tmpVo = new Audio();
			audioDefaults.add(tmpVo);
		}

		this.audios = ((ArrayList) _is.read(audioDefaults, 22, false));

		// A single nested struct takes a default instance as its type template rather than a
		// one-element list. shareInfo, hotspotInfo and picVote below do the same.
		if (gpsInfDefault == null) {
			gpsInfDefault = new GpsInf();
		}

		this.gpsinf = ((GpsInf) _is.read(gpsInfDefault, 23, false));
		this.wallId = _is.read(this.wallId, 24, false);
		this.subCntType = _is.read(this.subCntType, 25, false);

		// The template's type is PicInf even though the field is named picUrls, so entries decode
		// as PicInf structs.
		if (picInfDefaults == null) {
			picInfDefaults = new ArrayList();
			PicInf tmpVo = new PicInf();
			picInfDefaults.add(tmpVo);
		}

		this.picUrls = ((ArrayList) _is.read(picInfDefaults, 26, false));
		this.wqId = _is.read(this.wqId, 27, false);

		if (shareInfoDefault == null) {
			shareInfoDefault = new ShareInfo();
		}

		this.shareInfo = ((ShareInfo) _is.read(shareInfoDefault, 28, false));
		this.likeCount = _is.read(this.likeCount, 29, false);
		this.moodFlag = ((byte) _is.read(this.moodFlag, 30, false));
		this.rumorType = ((byte) _is.read(this.rumorType, 31, false));
		// rumorTip is read as optional, and writeTo omits it when it is null, so both sides agree
		// that tag 32 may be absent.
		this.rumorTip = _is.readString(32, false);
		this.atMeCount = _is.read(this.atMeCount, 33, false);

		if (hotSpotInfoDefault == null) {
			hotSpotInfoDefault = new MicroHotSpotInfo();
		}

		// Tag 34 decodes through a MicroHotSpotInfo template, whose own readFrom requires its tags
		// 1 to 3. A present tag 34 must therefore carry all three.
		this.hotspotInfo = ((MicroHotSpotInfo) _is.read(hotSpotInfoDefault, 34,
				false));

		if (richInfoDefaults == null) {
			richInfoDefaults = new ArrayList();
			RichInfo tmpVo = new RichInfo();
			richInfoDefaults.add(tmpVo);
		}

		this.richList = ((ArrayList) _is.read(richInfoDefaults, 35, false));
		this.recommendType = ((byte) _is.read(this.recommendType, 36, false));
		this.searchFlag = ((byte) _is.read(this.searchFlag, 37, false));
		this.msgFlag = _is.read(this.msgFlag, 38, false);

		if (mobileUrlDefaults == null) {
			mobileUrlDefaults = new ArrayList();
			MobileUrl tmpVo = new MobileUrl();
			mobileUrlDefaults.add(tmpVo);
		}

		// mobileUrls entries decode as MobileUrl, whose two fields are both optional, so an entry
		// may carry neither URL.
		this.mobileUrls = ((ArrayList) _is.read(mobileUrlDefaults, 39, false));

		if (picVoteDefault == null) {
			picVoteDefault = new PicVote();
		}

		// picVote is the last tag, 40. Adding a field after it means using tag 41 in writeTo,
		// readFrom, equals and both display methods; reading it as optional keeps streams without
		// that tag decodable.
		this.picVote = ((PicVote) _is.read(picVoteDefault, 40, false));
	}

	/**
	 * Prints every field labelled with its name, in tag order, at indentation level _level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.msgId, "msgId");
		_ds.display(this.time, "time");
		_ds.display(this.author, "author");
		_ds.display(this.status, "status");
		_ds.display(this.type, "type");
		_ds.display(this.contentType, "contentType");
		_ds.display(this.source, "source");
		_ds.display(this.accessLevel, "accessLevel");
		_ds.display(this.content, "content");
		_ds.display(this.rootId, "rootId");
		_ds.display(this.rootAuthor, "rootAuthor");
		_ds.display(this.parentId, "parentId");
		_ds.display(this.parentAuthor, "parentAuthor");
		_ds.display(this.forwardAuthor, "forwardAuthor");
		_ds.display(this.forwardTimes, "forwardTimes");
		_ds.display(this.replyDepth, "replyDepth");
		_ds.display(this.imageUrls, "imageUrls");
		_ds.display(this.videoUrls, "videoUrls");
		_ds.display(this.extSource, "extSource");
		_ds.display(this.forwards, "forwards");
		_ds.display(this.videos, "videos");
		_ds.display(this.audios, "audios");
		_ds.display(this.gpsinf, "gpsinf");
		_ds.display(this.wallId, "wallId");
		_ds.display(this.subCntType, "subCntType");
		_ds.display(this.picUrls, "picUrls");
		_ds.display(this.wqId, "wqId");
		_ds.display(this.shareInfo, "shareInfo");
		_ds.display(this.likeCount, "likeCount");
		_ds.display(this.moodFlag, "moodFlag");
		_ds.display(this.rumorType, "rumorType");
		_ds.display(this.rumorTip, "rumorTip");
		_ds.display(this.atMeCount, "atMeCount");
		_ds.display(this.hotspotInfo, "hotspotInfo");
		_ds.display(this.richList, "richList");
		_ds.display(this.recommendType, "recommendType");
		_ds.display(this.searchFlag, "searchFlag");
		_ds.display(this.msgFlag, "msgFlag");
		_ds.display(this.mobileUrls, "mobileUrls");
		_ds.display(this.picVote, "picVote");
	}

	/**
	 * Prints the same values without names. Each call passes true to add a separator after its
	 * value, except the last one, picVote, so no separator trails the line.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.msgId, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.author, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.contentType, true);
		_ds.displaySimple(this.source, true);
		_ds.displaySimple(this.accessLevel, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.rootId, true);
		_ds.displaySimple(this.rootAuthor, true);
		_ds.displaySimple(this.parentId, true);
		_ds.displaySimple(this.parentAuthor, true);
		_ds.displaySimple(this.forwardAuthor, true);
		_ds.displaySimple(this.forwardTimes, true);
		_ds.displaySimple(this.replyDepth, true);
		_ds.displaySimple(this.imageUrls, true);
		_ds.displaySimple(this.videoUrls, true);
		_ds.displaySimple(this.extSource, true);
		_ds.displaySimple(this.forwards, true);
		_ds.displaySimple(this.videos, true);
		_ds.displaySimple(this.audios, true);
		_ds.displaySimple(this.gpsinf, true);
		_ds.displaySimple(this.wallId, true);
		_ds.displaySimple(this.subCntType, true);
		_ds.displaySimple(this.picUrls, true);
		_ds.displaySimple(this.wqId, true);
		_ds.displaySimple(this.shareInfo, true);
		_ds.displaySimple(this.likeCount, true);
		_ds.displaySimple(this.moodFlag, true);
		_ds.displaySimple(this.rumorType, true);
		_ds.displaySimple(this.rumorTip, true);
		_ds.displaySimple(this.atMeCount, true);
		_ds.displaySimple(this.hotspotInfo, true);
		_ds.displaySimple(this.richList, true);
		_ds.displaySimple(this.recommendType, true);
		_ds.displaySimple(this.searchFlag, true);
		_ds.displaySimple(this.msgFlag, true);
		_ds.displaySimple(this.mobileUrls, true);
		_ds.displaySimple(this.picVote, false);
	}
}
