package com.tencent.meitusiyu.logic.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.meitusiyu.R;
import com.tencent.weibo.cannon.WhisperCommentComm;

/**
 * One comment of a whisper's detail page: userId is the commenter's user id, replyId the id of the
 * comment it answers (0 for none) and replyTo that comment; displayName and colorRes are the name as
 * shown.
 */
public class DetailCommentBean implements Parcelable {

    public long commentId;
    public String content;
    public long userId;
    public String nickname;
    public int time;
    public long replyId;
    public String displayName;
    /** Other commenters keep the plain nick colour; the comment list sets the me / master ones. */
    public int colorRes = R.color.tw_color_nick_other;
    public DetailCommentBean replyTo;

    public DetailCommentBean() {
    }

    public DetailCommentBean(WhisperCommentComm comment) {
        commentId = comment.commentId;
        content = comment.content;
        userId = comment.userId;
        nickname = comment.nickName;
        displayName = comment.nickName;
        time = comment.time;
        replyId = comment.replyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(commentId);
        dest.writeString(content);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeInt(time);
        dest.writeLong(replyId);
        dest.writeString(displayName);
        dest.writeInt(colorRes);
        dest.writeParcelable(replyTo, flags);
    }

    public static final Parcelable.Creator<DetailCommentBean> CREATOR = new Parcelable.Creator<DetailCommentBean>() {
        @Override
        public DetailCommentBean createFromParcel(Parcel src) {
            DetailCommentBean bean = new DetailCommentBean();
            bean.commentId = src.readLong();
            bean.content = src.readString();
            bean.userId = src.readLong();
            bean.nickname = src.readString();
            bean.time = src.readInt();
            bean.replyId = src.readLong();
            bean.displayName = src.readString();
            bean.colorRes = src.readInt();
            bean.replyTo = src.readParcelable(DetailCommentBean.class.getClassLoader());
            return bean;
        }

        @Override
        public DetailCommentBean[] newArray(int size) {
            return new DetailCommentBean[size];
        }
    };
}
