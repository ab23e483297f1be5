package com.tencent.meitusiyu.logic.bussiness;

/**
 * One unread mark: a chat's conversation key (setSessionId, WhisperChatInfoBean.buildKey) or a
 * dynamic's key (setUnreadCount, WhisperChatInfoBean.hashKey).
 */
public class ChatUnread {

    private String sessionId;

    private int unreadCount;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
