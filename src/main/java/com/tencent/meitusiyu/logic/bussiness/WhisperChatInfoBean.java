package com.tencent.meitusiyu.logic.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.weibo.cannon.WhisperChatInfo;
import com.tencent.weibo.cannon.WhisperInfo;

/**
 * One chat message or dynamic (comment, like) about a whisper. A chat is kept in the table of its
 * conversation (peerUin, the other user) and the columns hold: readTime ddwId (local send id),
 * peerUin ddwSiyuId (the whisper), siyuFromUserId/siyuToUserId dwSiyuFrom/ToUserId, firstTime ddwSeq
 * (the server's pull cursor), createTime dwPubTime, status cType (21 chat, 20 like, 19 comment),
 * lastText sContent, commentCount/favCount dwCommentCounts/dwFavCounts, senderName sVideoUrl, summary
 * sAudioUrl, msgSeq ddwSiyuFromUserId (sender), lastMsgId ddwSiyuToUserId (receiver), flags cSex,
 * extra sNickname, info stSiyuInfo, deleted isOk (0 delivered, 1 not), mediaUrl sImageUrl (picture),
 * revision sendStatus (1 sending, 2 sent, 3 failed), sortKey _id, chatKind 1 text / 2 picture.
 */
public class WhisperChatInfoBean implements Parcelable, Comparable<WhisperChatInfoBean> {

    public long readTime;
    public long peerUin;
    public int siyuFromUserId;
    public int siyuToUserId;
    public long firstTime;
    public long createTime;
    public byte status;
    public String lastText;
    public int commentCount;
    public int favCount;
    public String senderName;
    public String summary;
    public long msgSeq;
    public long lastMsgId;
    public byte flags;
    public String extra;
    public WhisperInfo info;
    public byte deleted;
    public String mediaUrl;
    public int revision;
    /** The row id once stored; -1 before. */
    public long sortKey = -1;
    public int chatKind;
    /** The upload percentage of a picture being sent (shown only, not stored). */
    public int progress;

    public WhisperChatInfoBean() {
    }

    /**
     * A message pulled from the server: chatId is the whisper, msgType 1 text / 2 picture, sendTime
     * the pull cursor (and the time), kind the sender's sex, title the sender's nickname, extraA the
     * picture, startTime/endTime the sender and the receiver, summary the text.
     */
    public WhisperChatInfoBean(WhisperChatInfo chat) {
        peerUin = chat.chatId;
        chatKind = chat.msgType;
        status = (byte) chat.status;
        firstTime = chat.sendTime;
        createTime = chat.sendTime;
        flags = (byte) chat.kind;
        extra = chat.title;
        mediaUrl = chat.extraA;
        msgSeq = chat.startTime;
        lastMsgId = chat.endTime;
        lastText = chat.summary;
        info = chat.whisperInfo;
    }

    /**
     * The unread key of a conversation: the whisper and the user on the other side of myUserId, so a
     * message and its answer give the same key.
     */
    public static String buildKey(long whisperId, long fromUserId, long toUserId, long myUserId) {
        long other = fromUserId == myUserId ? toUserId : fromUserId;
        return whisperId + "_" + other;
    }

    /** The unread key of a dynamic: one per whisper and kind (comment or like). */
    public static int hashKey(long whisperId, int status) {
        return (int) (whisperId ^ (whisperId >>> 32)) * 31 + status;
    }

    /** A conversation's messages in the order they were stored (sortKey). */
    @Override
    public int compareTo(WhisperChatInfoBean other) {
        return Long.compare(sortKey, other.sortKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(readTime);
        dest.writeLong(peerUin);
        dest.writeInt(siyuFromUserId);
        dest.writeInt(siyuToUserId);
        dest.writeLong(firstTime);
        dest.writeLong(createTime);
        dest.writeByte(status);
        dest.writeString(lastText);
        dest.writeInt(commentCount);
        dest.writeInt(favCount);
        dest.writeString(senderName);
        dest.writeString(summary);
        dest.writeLong(msgSeq);
        dest.writeLong(lastMsgId);
        dest.writeByte(this.flags);
        dest.writeString(extra);
        dest.writeSerializable(info);
        dest.writeByte(deleted);
        dest.writeString(mediaUrl);
        dest.writeInt(revision);
        dest.writeLong(sortKey);
        dest.writeInt(chatKind);
    }

    public static final Parcelable.Creator<WhisperChatInfoBean> CREATOR = new Parcelable.Creator<WhisperChatInfoBean>() {
        @Override
        public WhisperChatInfoBean createFromParcel(Parcel src) {
            WhisperChatInfoBean bean = new WhisperChatInfoBean();
            bean.readTime = src.readLong();
            bean.peerUin = src.readLong();
            bean.siyuFromUserId = src.readInt();
            bean.siyuToUserId = src.readInt();
            bean.firstTime = src.readLong();
            bean.createTime = src.readLong();
            bean.status = src.readByte();
            bean.lastText = src.readString();
            bean.commentCount = src.readInt();
            bean.favCount = src.readInt();
            bean.senderName = src.readString();
            bean.summary = src.readString();
            bean.msgSeq = src.readLong();
            bean.lastMsgId = src.readLong();
            bean.flags = src.readByte();
            bean.extra = src.readString();
            bean.info = (WhisperInfo) src.readSerializable();
            bean.deleted = src.readByte();
            bean.mediaUrl = src.readString();
            bean.revision = src.readInt();
            bean.sortKey = src.readLong();
            bean.chatKind = src.readInt();
            return bean;
        }

        @Override
        public WhisperChatInfoBean[] newArray(int size) {
            return new WhisperChatInfoBean[size];
        }
    };
}
