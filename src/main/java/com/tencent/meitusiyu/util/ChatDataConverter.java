package com.tencent.meitusiyu.util;

import android.text.TextUtils;

import com.tencent.WBlog.meitusiyu.activity.TWChatActivity$TransferDataForChat;
import com.tencent.common.util.CollectionUtil;
import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;

public class ChatDataConverter
{
    public static TWChatActivity$TransferDataForChat fromChatInfo(WhisperChatInfoBean chatinfo,long userId) {
        TWChatActivity$TransferDataForChat ret = new TWChatActivity$TransferDataForChat();

        ret.whisperId = chatinfo.peerUin;
        if (userId == chatinfo.msgSeq) {
            ret.userId = chatinfo.lastMsgId;
        } else {
            ret.userId = chatinfo.msgSeq;
        }

        ret.name = chatinfo.extra;
        if (null != chatinfo.info) {
            if (ret.userId == chatinfo.info.userId) {
                ret.address = chatinfo.info.address;
            }

            if (CollectionUtil.isNotEmpty(chatinfo.info.picUrls)) {
                ret.picUrl = (String) chatinfo.info.picUrls.get(0);
            }

            ret.whisperInfo = chatinfo.info;
        }

        ret.flags = chatinfo.flags;
        return ret;
    }

    public static TWChatActivity$TransferDataForChat fromImageBean(WhisperImageBean bean) {
        TWChatActivity$TransferDataForChat ret = new TWChatActivity$TransferDataForChat();
        ret.whisperId = bean.imageId;
        ret.name = bean.url;
        ret.address = bean.extraInfo;
        ret.userId = bean.sizeBytes;
        ret.picUrl = bean.thumbUrl;
        ret.whisperInfo = toWhisperInfo(bean);
        ret.flags = bean.kind;
        return ret;
    }

    public static TWChatActivity$TransferDataForChat fromComment(DetailCommentBean bean, WhisperImageBean image) {
        TWChatActivity$TransferDataForChat ret = new TWChatActivity$TransferDataForChat();
        ret.whisperId = image.imageId;
        ret.name = bean.content;
        ret.address = "";
        ret.userId = bean.createTime;
        ret.picUrl = image.thumbUrl;
        ret.whisperInfo = toWhisperInfo(image);
        return ret;
    }

    public static WhisperInfo toWhisperInfo(WhisperImageBean bean) {
        WhisperInfo ret = null;
        if (null == bean) {
            return ret;
        }
        ret = new WhisperInfo();
        // The reverse of WhisperImageBean.fromWhisperInfo.
        ret.wid = bean.imageId;
        ret.nickname = bean.url;
        ret.time = (int) bean.timestamp;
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
        ret.isLike = (byte) (bean.isLarge < 1 ? 0 : 1);
        ret.isHot = bean.wtype;
        ret.address = bean.extraInfo;
        return ret;
    }

    public static TWChatActivity$TransferDataForChat createDefault()
    {
        TWChatActivity$TransferDataForChat ret = new TWChatActivity$TransferDataForChat();
        ret.whisperId = 20131230L;
        ret.name = "私语妹妹";
        ret.address = "";
        ret.userId = 7075261895702700341L;
        ret.picUrl = "";
        return ret;
    }
}
