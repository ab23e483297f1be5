/*
 * Builds a TransferDataForChat for opening a chat, from a chat record, an image record, a comment
 * on an image, or fixed defaults. fromImageBean and fromComment also attach the image converted by
 * toWhisperInfo.
 */
package com.tencent.meitusiyu.util;

import android.text.TextUtils;

import com.tencent.WBlog.meitusiyu.activity.TWChatActivity.TransferDataForChat;
import com.tencent.common.util.CollectionUtil;
import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;

public class ChatDataConverter
{
    public static TransferDataForChat fromChatInfo(WhisperChatInfoBean chatinfo,long userId) {
        TransferDataForChat ret = new TransferDataForChat();

        ret.siyuId = chatinfo.peerUin;
        // Picks lastMsgId when msgSeq equals the current user, else msgSeq; e.g. userId 5, msgSeq
        // 5 and lastMsgId 9 give 9.
        if (userId == chatinfo.msgSeq) {
            ret.targetUserId = chatinfo.lastMsgId;
        } else {
            ret.targetUserId = chatinfo.msgSeq;
        }

        ret.nickName = chatinfo.extra;
        if (null != chatinfo.info) {
            // The label is copied only when the attached info belongs to the chosen target. With
            // no info, the label, picture and info all stay unset.
            if (ret.targetUserId == chatinfo.info.userId) {
                ret.userLabel = chatinfo.info.address;
            }

            if (CollectionUtil.isNotEmpty(chatinfo.info.picUrls)) {
                ret.picUrl = (String) chatinfo.info.picUrls.get(0);
            }

            ret.info = chatinfo.info;
        }

        ret.flags = chatinfo.flags;
        return ret;
    }

    public static TransferDataForChat fromImageBean(WhisperImageBean bean) {
        TransferDataForChat ret = new TransferDataForChat();
        ret.siyuId = bean.imageId;
        ret.nickName = bean.url;
        ret.userLabel = bean.extraInfo;
        ret.targetUserId = bean.sizeBytes;
        ret.picUrl = bean.thumbUrl;
        ret.info = toWhisperInfo(bean);
        ret.flags = bean.kind;
        return ret;
    }

    public static TransferDataForChat fromComment(DetailCommentBean bean, WhisperImageBean image) {
        TransferDataForChat ret = new TransferDataForChat();
        // image must not be null, because its id and thumbnail are read directly; flags are not
        // set here.
        ret.siyuId = image.imageId;
        ret.nickName = bean.nickname;
        ret.userLabel = "";
        ret.targetUserId = bean.userId;
        ret.picUrl = image.thumbUrl;
        ret.info = toWhisperInfo(image);
        return ret;
    }

    public static WhisperInfo toWhisperInfo(WhisperImageBean bean) {
        WhisperInfo ret = null;
        // A null bean yields null, not an empty WhisperInfo.
        if (null == bean) {
            return ret;
        }
        ret = new WhisperInfo();
        // The reverse of WhisperImageBean.fromWhisperInfo.
        ret.wid = bean.imageId;
        ret.nickname = bean.url;
        ret.time = (int) bean.timestamp;
        // picUrls is always a new list, and it holds the thumbnail only when that is non-empty.
        ret.picUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(bean.thumbUrl)) {
            ret.picUrls.add(bean.thumbUrl);
        }

        ret.content = bean.localPath;
        ret.like = bean.height;
        ret.comment = bean.rotation;
        ret.userId = bean.sizeBytes;
        ret.gender = bean.kind;
        ret.distance = bean.quality;
        // Any isLarge of 1 or more maps to 1 and anything lower maps to 0; e.g. 3 becomes 1 and -1
        // becomes 0.
        ret.isLike = (byte) (bean.isLarge < 1 ? 0 : 1);
        ret.isHot = bean.wtype;
        ret.address = bean.extraInfo;
        return ret;
    }

    public static TransferDataForChat createDefault()
    {
        // A chat with a fixed built-in target; info and flags keep their defaults.
        TransferDataForChat ret = new TransferDataForChat();
        ret.siyuId = 20131230L;
        ret.nickName = "私语妹妹";
        ret.userLabel = "";
        ret.targetUserId = 7075261895702700341L;
        ret.picUrl = "";
        return ret;
    }
}
