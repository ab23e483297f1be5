package com.tencent.meitusiyu.logic.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.weibo.cannon.WhisperInfo;

/**
 * One whisper of the feeds, the caches and the drafts. The names are the feed's; the cache columns
 * they are kept in: imageId wid, url author (nickname), timestamp postTime, thumbUrl imgUrl (picture),
 * localPath imgText (text), quality distance, height prizeCount, rotation commentCount, sizeBytes authID,
 * kind isGirl (sex), wtype, isLarge isPrized, extraInfo address, state publishState, md5 mdvalue,
 * rawData fixedLbsData.
 */
public class WhisperImageBean implements Parcelable {

    public long imageId;
    public String url;
    public long timestamp;
    public String thumbUrl;
    public String localPath;
    public int quality;
    public int height;
    public int rotation;
    public long sizeBytes;
    public byte kind;
    public byte wtype;
    public byte isLarge;
    public String extraInfo;
    public byte state;
    public String md5;
    public byte[] rawData;

    public WhisperImageBean() {
    }

    public static WhisperImageBean fromWhisperInfo(WhisperInfo info) {
        WhisperImageBean bean = new WhisperImageBean();
        bean.imageId = info.wid;
        bean.localPath = info.content;
        bean.kind = info.gender;
        bean.url = info.nickname;
        bean.wtype = info.isHot;
        bean.timestamp = info.time;
        bean.rotation = info.comment;
        bean.height = info.like;
        bean.isLarge = info.isLike;
        bean.sizeBytes = info.userId;
        if (info.picUrls != null && !info.picUrls.isEmpty()) {
            bean.thumbUrl = (String) info.picUrls.get(0);
        }
        bean.quality = info.distance;
        bean.extraInfo = info.address;
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(imageId);
        dest.writeString(url);
        dest.writeLong(timestamp);
        dest.writeString(thumbUrl);
        dest.writeString(localPath);
        dest.writeInt(quality);
        dest.writeInt(height);
        dest.writeInt(rotation);
        dest.writeLong(sizeBytes);
        dest.writeByte(kind);
        dest.writeByte(wtype);
        dest.writeByte(isLarge);
        dest.writeString(extraInfo);
        dest.writeByte(state);
        dest.writeString(md5);
        dest.writeByteArray(rawData);
    }

    public static final Parcelable.Creator<WhisperImageBean> CREATOR = new Parcelable.Creator<WhisperImageBean>() {
        @Override
        public WhisperImageBean createFromParcel(Parcel src) {
            WhisperImageBean bean = new WhisperImageBean();
            bean.imageId = src.readLong();
            bean.url = src.readString();
            bean.timestamp = src.readLong();
            bean.thumbUrl = src.readString();
            bean.localPath = src.readString();
            bean.quality = src.readInt();
            bean.height = src.readInt();
            bean.rotation = src.readInt();
            bean.sizeBytes = src.readLong();
            bean.kind = src.readByte();
            bean.wtype = src.readByte();
            bean.isLarge = src.readByte();
            bean.extraInfo = src.readString();
            bean.state = src.readByte();
            bean.md5 = src.readString();
            bean.rawData = src.createByteArray();
            return bean;
        }

        @Override
        public WhisperImageBean[] newArray(int size) {
            return new WhisperImageBean[size];
        }
    };
}
