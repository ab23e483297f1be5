package com.tencent.meitusiyu.cache.chat;

import android.content.Context;

import com.tencent.meitusiyu.logic.bussiness.ChatUnread;

/**
 * Unread dynamics (comments and likes) of one user, counted per whisper and kind in table
 * siyu_dynamic_unread.
 */
public class SiyuDynamicUnreadCache extends SiyuUnreadCache {

    public SiyuDynamicUnreadCache(Context context, long userId) {
        super(context, userId, "siyu_dynamic_unread");
    }

    @Override
    String keyOf(ChatUnread unread) {
        return String.valueOf(unread.getUnreadCount());
    }
}
