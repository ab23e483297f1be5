/*
 * Holds one shared post's data and converts it to and from the JCE tagged binary form. The data
 * covers the post's ids and time, its current and starting place, an image tag, a country code, a
 * liked-image link, and two optional nested structs. writeTo emits each field under a fixed tag
 * from 1 to 21, and readFrom reads those tags back in the same ascending order, so a tag number
 * must change in both methods or in neither. Only tags 1 to 3 are required when reading; all later
 * tags are optional. display and displaySimple render the same 21 fields, in that order, as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 微博系统分享信息
public final class ShareInfo extends JceStruct implements Cloneable {

	/**
	 * Written under tag 1. Together with shareAccId and shareWallId, it is one of only three
	 * fields that readFrom treats as required.
	 */
	public int tagNo = 0;
	public String shareAccId = "";				// 微博ID
	public long shareWallId = 0;
	public long shareMsgId = 0;				// 微博消息ID
	public int shareTime = 0;
	public long shareTagId = 0;				// 微博标志

	/**
	 * Coordinates are kept as whole numbers, and nothing in this class scales or converts them.
	 */
	public long travellingLatitude = 0;		// 经纬度信息
	public long travellingLongitude = 0;
	public String travellingName = "";		// 地点
	public String travellingAddress = "";		// 地址
	
	public long travellingSourceLatitude = 0;		// 初始点经纬度信息
	public long travellingSourceLongitude = 0;
	public String travellingSourceName = "";		// 初始点名称
	public String travellingSourceAddress = "";	// 初始点地址
	
	public String imageTagName = "";
	public int imageTagType = 0;
	public long imageTagId = 0;

	public String travellingCountryCode = "";	// 国家代码
	
	public String likeImageUrl = "";
	/**
	 * Both nested structs start as null and are written only once set, under tags 20 and 21.
	 */
	public ShareInfoStreetView streetViewInfo = null;
	public ShareInfoMapMarker mapMarkerInfo = null;
	
	
	public ShareInfo() {
	}

	@Override
	public boolean equals(Object o) {
		// Null yields false; any other argument is cast to ShareInfo, so it must be one. Equality
		// needs all 21 fields to match, and the two nested structs are compared through their own
		// equals.
		if (o == null) {
			return false;
		}
		ShareInfo other = (ShareInfo) o;
		return (JceUtil.equals(this.tagNo, other.tagNo))
				&& (JceUtil.equals(this.shareAccId, other.shareAccId))
				&& (JceUtil.equals(this.shareWallId, other.shareWallId))
				&& (JceUtil.equals(this.shareMsgId, other.shareMsgId))
				&& (JceUtil.equals(this.shareTime, other.shareTime))
				&& (JceUtil.equals(this.shareTagId, other.shareTagId))
				&& (JceUtil.equals(this.travellingLatitude, other.travellingLatitude))
				&& (JceUtil.equals(this.travellingLongitude, other.travellingLongitude))
				&& (JceUtil.equals(this.travellingName, other.travellingName))
				&& (JceUtil.equals(this.travellingAddress, other.travellingAddress))
				&& (JceUtil.equals(this.travellingSourceLatitude, other.travellingSourceLatitude))
				&& (JceUtil.equals(this.travellingSourceLongitude, other.travellingSourceLongitude))
				&& (JceUtil.equals(this.travellingSourceName, other.travellingSourceName))
				&& (JceUtil.equals(this.travellingSourceAddress, other.travellingSourceAddress))
				&& (JceUtil.equals(this.imageTagName, other.imageTagName))
				&& (JceUtil.equals(this.imageTagType, other.imageTagType))
                && (JceUtil.equals(this.imageTagId, other.imageTagId))
                && (JceUtil.equals(this.travellingCountryCode, other.travellingCountryCode))
                && (JceUtil.equals(this.likeImageUrl, other.likeImageUrl))
				&& (JceUtil.equals(this.streetViewInfo, other.streetViewInfo))
				&& (JceUtil.equals(this.mapMarkerInfo, other.mapMarkerInfo));
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, which keeps hashing consistent with equals. Each call also
		// prints the stack trace of an exception that is thrown and caught right here.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		// Object.clone makes a shallow copy, so a clone shares its streetViewInfo and
		// mapMarkerInfo objects with the original. The catch cannot run, because the class
		// implements Cloneable.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Primitive fields are always written. String and struct fields are written only when
		// non-null, so a null field leaves its tag out of the stream instead of sending an empty
		// value.
		_os.write(tagNo, 1);
		_os.write(shareAccId, 2);
		_os.write(shareWallId, 3);
		_os.write(shareMsgId, 4);
		_os.write(shareTime, 5);
		_os.write(shareTagId, 6);
		_os.write(travellingLatitude, 7);
		_os.write(travellingLongitude, 8);
		if (null != travellingName) {
			_os.write(travellingName, 9);
		}
		if (null != travellingAddress) {
			_os.write(travellingAddress, 10);
		}
		_os.write(travellingSourceLatitude, 11);
		_os.write(travellingSourceLongitude, 12);
		if (null != travellingSourceName) {
			_os.write(travellingSourceName, 13);
		}
		if (null != travellingSourceAddress) {
			_os.write(travellingSourceAddress, 14);
		}
		if (null != imageTagName) {
			_os.write(imageTagName, 15);
		}
		_os.write(imageTagType, 16);
        _os.write(imageTagId, 17);
        if (null != travellingCountryCode) {
            _os.write(travellingCountryCode, 18);
        }
        if (null != likeImageUrl) {
            _os.write(likeImageUrl, 19);
        }
		if (null != streetViewInfo) {
			_os.write(streetViewInfo, 20);
		}
		if (null != mapMarkerInfo) {
			_os.write(mapMarkerInfo, 21);
		}
	}

	/**
	 * Shared templates passed to _is.read so that it knows which struct type to decode for tags 20
	 * and 21. They are static, so every ShareInfo decodes through the same two instances.
	 */
	static ShareInfoStreetView streetViewTemplate;
	static ShareInfoMapMarker mapMarkerTemplate;

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads go in ascending tag order, matching writeTo. For the optional primitive reads, the
		// field's current value is passed as the default, so reading into a reused object keeps
		// the old value of any absent tag.
		this.tagNo = _is.read(this.tagNo, 1, true);
		this.shareAccId = _is.readString(2, true);
		this.shareWallId = _is.read(this.shareWallId, 3, true);
		this.shareMsgId = _is.read(this.shareMsgId, 4, false);
		this.shareTime = _is.read(this.shareTime, 5, false);
		this.shareTagId = _is.read(this.shareTagId, 6, false);
		this.travellingLatitude = _is.read(this.travellingLatitude, 7, false);
		this.travellingLongitude = _is.read(this.travellingLongitude, 8, false);
		this.travellingName = _is.readString(9, false);
		this.travellingAddress = _is.readString(10, false);
		this.travellingSourceLatitude = _is.read(this.travellingSourceLatitude, 11, false);
		this.travellingSourceLongitude = _is.read(this.travellingSourceLongitude, 12, false);
		this.travellingSourceName = _is.readString(13, false);
		this.travellingSourceAddress = _is.readString(14, false);
		this.imageTagName = _is.readString(15, false);
		this.imageTagType = _is.read(this.imageTagType, 16, false);
        this.imageTagId = _is.read(this.imageTagId, 17, false);
        this.travellingCountryCode = _is.readString(18, false);
        this.likeImageUrl = _is.readString(19, false);
		// Each template is built on the first read only; the decoded result, not the template, is
		// what gets stored in the field.
		if (null == streetViewTemplate) {
			streetViewTemplate = new ShareInfoStreetView();
		}
		// The cast relies on the stream returning an object of the template's type.
		this.streetViewInfo = (ShareInfoStreetView) _is.read(streetViewTemplate,
				20, false);
		if (null == mapMarkerTemplate) {
			mapMarkerTemplate = new ShareInfoMapMarker();
		}
		this.mapMarkerInfo = (ShareInfoMapMarker) _is.read(mapMarkerTemplate, 21,
				false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Every label here is the same as its field name.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tagNo, "tagNo");
		_ds.display(this.shareAccId, "shareAccId");
		_ds.display(this.shareWallId, "shareWallId");
		_ds.display(this.shareMsgId, "shareMsgId");
		_ds.display(this.shareTime, "shareTime");
		_ds.display(this.shareTagId, "shareTagId");
		_ds.display(this.travellingLatitude, "travellingLatitude");
		_ds.display(this.travellingLongitude, "travellingLongitude");
		_ds.display(this.travellingName, "travellingName");
		_ds.display(this.travellingAddress, "travellingAddress");
		_ds.display(this.travellingSourceLatitude, "travellingSourceLatitude");
		_ds.display(this.travellingSourceLongitude, "travellingSourceLongitude");
		_ds.display(this.travellingSourceName, "travellingSourceName");
		_ds.display(this.travellingSourceAddress, "travellingSourceAddress");
		_ds.display(this.imageTagName, "imageTagName");
		_ds.display(this.imageTagType, "imageTagType");
		_ds.display(this.imageTagId, "imageTagId");
		_ds.display(this.travellingCountryCode, "travellingCountryCode");
        _ds.display(this.likeImageUrl, "likeImageUrl");
		_ds.display(this.streetViewInfo, "streetViewInfo");
		_ds.display(this.mapMarkerInfo, "mapMarkerInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each field passes true as its separator flag, except mapMarkerInfo; as the last field it
		// passes false.
		_ds.displaySimple(this.tagNo, true);
		_ds.displaySimple(this.shareAccId, true);
		_ds.displaySimple(this.shareWallId, true);
		_ds.displaySimple(this.shareMsgId, true);
		_ds.displaySimple(this.shareTime, true);
		_ds.displaySimple(this.shareTagId, true);
		_ds.displaySimple(this.travellingLatitude, true);
		_ds.displaySimple(this.travellingLongitude, true);
		_ds.displaySimple(this.travellingName, true);
		_ds.displaySimple(this.travellingAddress, true);
		_ds.displaySimple(this.travellingSourceLatitude, true);
		_ds.displaySimple(this.travellingSourceLongitude, true);
		_ds.displaySimple(this.travellingSourceName, true);
		_ds.displaySimple(this.travellingSourceAddress, true);
		_ds.displaySimple(this.imageTagName, true);
		_ds.displaySimple(this.imageTagType, true);
		_ds.displaySimple(this.imageTagId, true);
		_ds.displaySimple(this.travellingCountryCode, true);
        _ds.displaySimple(this.likeImageUrl, true);
		_ds.displaySimple(this.streetViewInfo, true);
		_ds.displaySimple(this.mapMarkerInfo, false);
	}
}
