/*
 * Carries a user's account summary as a JCE struct: identity and profile strings, status flags,
 * follow relations and counts, the last known location, and a few extra attributes. writeTo emits
 * tags 1 to 20 in field order, and readFrom reads them back in the same order. Tags 1 to 6 are
 * required and the rest are optional. display labels some fields differently from their names, so
 * its text output uses those labels.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 微博系统用户信息
public final class SimpleAccount extends JceStruct implements Cloneable {

	public String accountId = "";			// 微博ID
	public String nickName = "";
	/**
	 * Flags are stored as bytes, and nothing in this class limits them to 0 and 1.
	 */
	public byte isVip = 0;
	public byte isForbidden = 0;			// 是否被禁账号
	public byte gender = 0;				// 性别
	public String faceUrl = "";
	public byte isFollower = 0;			// 是否我的听众
	public byte isFollowing = 0;			// 是否我的收听
	/**
	 * These counts are ints, written under tags 9 and 10 and optional on read.
	 */
	public int followerAmount = 0;			// 听众数
	public int followingAmount = 0;			// 收听数
	public long lastLocatedLatitude = 0;	// 上一次的位置纬度
	public long lastLocatedLongitude = 0;	// 上一次的位置经度
	public long lastLocatedTime = 0;		// 上次定位时间
	public byte isShield = 0;	// 是否被屏蔽
	public long praiseNum = 0; // 被赞数量
	public int headPicNum = 0; // 头像图片数量
	public String reserves = "";// 保留位
	public byte accountType = 0; //账户类型
	/**
	 * Written under tag 19 as a long; this class assigns no meaning to its individual bits.
	 */
	public long bitmap = 0; // 账户信息位图
	public String chineseId = ""; // 汉字微博号
	
	public SimpleAccount() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Null returns false; any other argument is cast, so it must be a SimpleAccount. All 20
		// fields must match for the result to be true.
		SimpleAccount other = (SimpleAccount) o;
		return (JceUtil.equals(this.accountId, other.accountId))
				&& (JceUtil.equals(this.nickName, other.nickName))
				&& (JceUtil.equals(this.isVip, other.isVip))
				&& (JceUtil.equals(this.isForbidden, other.isForbidden))
				&& (JceUtil.equals(this.gender, other.gender))
				&& (JceUtil.equals(this.faceUrl, other.faceUrl))
				&& (JceUtil.equals(this.isFollower, other.isFollower))
				&& (JceUtil.equals(this.isFollowing, other.isFollowing))
				&& (JceUtil.equals(this.followerAmount, other.followerAmount))
				&& (JceUtil.equals(this.followingAmount, other.followingAmount))
				&& (JceUtil.equals(this.lastLocatedLatitude, other.lastLocatedLatitude))
				&& (JceUtil.equals(this.lastLocatedLongitude, other.lastLocatedLongitude))
				&& (JceUtil.equals(this.lastLocatedTime, other.lastLocatedTime))
				&& (JceUtil.equals(this.isShield, other.isShield))
                && (JceUtil.equals(this.praiseNum, other.praiseNum))
				&& (JceUtil.equals(this.headPicNum, other.headPicNum))
  				&& (JceUtil.equals(this.reserves, other.reserves))
				&& (JceUtil.equals(this.accountType, other.accountType))
  				&& (JceUtil.equals(this.bitmap, other.bitmap))
				&& (JceUtil.equals(this.chineseId, other.chineseId));
				
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, and each call prints the stack trace of an exception that is
		// caught locally.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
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
		// Only reserves (tag 17) and chineseId (tag 20) are skipped when null. accountId, nickName
		// and faceUrl are written with no check, even though readFrom requires them.
		_os.write(this.accountId, 1);
		_os.write(this.nickName, 2);
		_os.write(this.isVip, 3);
		_os.write(this.isForbidden, 4);
		_os.write(this.gender, 5);
		_os.write(this.faceUrl, 6);
		_os.write(this.isFollower, 7);
		_os.write(this.isFollowing, 8);
		_os.write(this.followerAmount, 9);
		_os.write(this.followingAmount, 10);
		_os.write(this.lastLocatedLatitude, 11);
		_os.write(this.lastLocatedLongitude, 12);
		_os.write(this.lastLocatedTime, 13);
		_os.write(this.isShield, 14);
        _os.write(this.praiseNum, 15);// 被赞数量
		_os.write(this.headPicNum, 16);// 头像图片数量
  		if (null != this.reserves) 
  			_os.write(this.reserves, 17);// 保留位
		_os.write(this.accountType, 18);// 账户类型
  		_os.write(this.bitmap, 19);// 账户信息位图
		if(null != this.chineseId)
			_os.write(this.chineseId, 20);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 1 to 6 are read as required, so the stream must supply accountId, nickName, isVip,
		// isForbidden, gender and faceUrl.
		this.accountId = _is.readString(1, true);
		this.nickName = _is.readString(2, true);
		this.isVip = _is.read(this.isVip, 3, true);
		this.isForbidden = _is.read(this.isForbidden, 4, true);
		this.gender = _is.read(this.gender, 5, true);
		this.faceUrl = _is.readString(6, true);
		// From tag 7 onward, the reads are optional. Each primitive passes its current value as
		// the default, so an object reused for a second read keeps, for example, an old
		// followerAmount if tag 9 is absent.
		this.isFollower = _is.read(this.isFollower, 7, false);
		this.isFollowing = _is.read(this.isFollowing, 8, false);
		this.followerAmount = _is.read(this.followerAmount, 9, false);
		this.followingAmount = _is.read(this.followingAmount, 10, false);
		this.lastLocatedLatitude = _is.read(this.lastLocatedLatitude, 11, false);
		this.lastLocatedLongitude = _is.read(this.lastLocatedLongitude, 12, false);
		this.lastLocatedTime = _is.read(this.lastLocatedTime, 13, false);
		this.isShield = _is.read(this.isShield, 14, false);
		this.praiseNum = _is.read(this.praiseNum, 15, false);
		this.headPicNum = _is.read(this.headPicNum, 16, false);
		// Optional strings are read with readString, which takes no default argument, unlike the
		// primitive reads.
		this.reserves = _is.readString(17, false);
		this.accountType = _is.read(this.accountType, 18, false);
		this.bitmap = _is.read(this.bitmap, 19, false);
		this.chineseId = _is.readString(20, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The label "id" differs from the field name accountId, and "isVIP" and "isForbbiden" also
		// differ from theirs. Anything that parses this output has to match these labels rather
		// than the field names.
		_ds.display(this.accountId, "id");
		_ds.display(this.nickName, "nickName");
		_ds.display(this.isVip, "isVIP");
		_ds.display(this.isForbidden, "isForbbiden");
		_ds.display(this.gender, "gender");
		_ds.display(this.faceUrl, "faceUrl");
		_ds.display(this.isFollower, "isFollower");
		_ds.display(this.isFollowing, "isFollowing");
		_ds.display(this.followerAmount, "followerAmount");
		_ds.display(this.followingAmount, "followingAmount");
		_ds.display(this.lastLocatedLatitude, "lastLocatedLatitude");
		_ds.display(this.lastLocatedLongitude, "lastLocatedLongitude");
		_ds.display(this.lastLocatedTime, "lastLocatedTime");
		_ds.display(this.isShield, "isShield");
		_ds.display(this.praiseNum, "praiseNum");
		_ds.display(this.headPicNum, "headPicNum");
		_ds.display(this.reserves, "reserves");
		_ds.display(this.accountType, "accountType");
		_ds.display(this.bitmap, "bitmap");
		_ds.display(this.chineseId, "chineseId"); 
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.accountId, true);
		_ds.displaySimple(this.nickName, true);
		_ds.displaySimple(this.isVip, true);
		_ds.displaySimple(this.isForbidden, true);
		_ds.displaySimple(this.gender, true);
		_ds.displaySimple(this.faceUrl, true);
		_ds.displaySimple(this.isFollower, true);
		_ds.displaySimple(this.isFollowing, true);
		_ds.displaySimple(this.followerAmount, true);
		_ds.displaySimple(this.followingAmount, true);
		_ds.displaySimple(this.lastLocatedLatitude, true);
		_ds.displaySimple(this.lastLocatedLongitude, true);
		_ds.displaySimple(this.lastLocatedTime, true);
		_ds.displaySimple(this.isShield, true);
		_ds.displaySimple(this.praiseNum, true);
		_ds.displaySimple(this.headPicNum, true);
		_ds.displaySimple(this.reserves, true);
		_ds.displaySimple(this.accountType, true);
		_ds.displaySimple(this.bitmap, true);
		// chineseId is the last field, so it passes false as its separator flag.
		_ds.displaySimple(this.chineseId, false);
	}
}
