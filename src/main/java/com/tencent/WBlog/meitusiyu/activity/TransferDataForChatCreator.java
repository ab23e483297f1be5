package com.tencent.WBlog.meitusiyu.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.weibo.cannon.WhisperInfo;

/**
 * Parcelable creator that rebuilds TWChatActivity.TransferDataForChat objects from a Parcel and
 * makes arrays of them.
 */
final class TransferDataForChatCreator implements android.os.Parcelable.Creator {

    TransferDataForChatCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return readTransferData(parcel);
    }

    public Object[] newArray(int i) {
        return newTransferArray(i);
    }

    /**
     * Fields are read in a fixed order: long, string, long, string, string, serializable, byte. A
     * Parcel has no field names, so this order must match the order the data was written; if the
     * two differ, the values shift into the wrong fields.
     */
    public com.tencent.WBlog.meitusiyu.activity.TWChatActivity.TransferDataForChat readTransferData(Parcel parcel) {
        com.tencent.WBlog.meitusiyu.activity.TWChatActivity.TransferDataForChat transferdataforchat = new com.tencent.WBlog.meitusiyu.activity.TWChatActivity.TransferDataForChat();
        transferdataforchat.targetUserId = parcel.readLong();
        transferdataforchat.nickName = parcel.readString();
        transferdataforchat.siyuId = parcel.readLong();
        transferdataforchat.picUrl = parcel.readString();
        transferdataforchat.userLabel = parcel.readString();
        transferdataforchat.info = (WhisperInfo) parcel.readSerializable();
        transferdataforchat.flags = parcel.readByte();
        return transferdataforchat;
    }

    /**
     * Returns an array with i null slots for the platform to fill.
     */
    public com.tencent.WBlog.meitusiyu.activity.TWChatActivity.TransferDataForChat[] newTransferArray(int i) {
        return new com.tencent.WBlog.meitusiyu.activity.TWChatActivity.TransferDataForChat[i];
    }
}
