package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;

/**
 * Counts the unread chats and dynamics, keeps the total (setChatUnread) and broadcasts
 * "mission_read_chat_dynamic_unread_num" with it as the text "counter", empty when nothing is
 * unread.
 */
public class UnreadCountTask extends Mission {

    public UnreadCountTask(Intent intent) {
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        int count = missionContext.getUnreadCountManager().getCount() + missionContext.getDynamicUnreadStore().getCount();
        missionContext.setChatUnread(count);
        Intent intent = new Intent("mission_read_chat_dynamic_unread_num");
        intent.putExtra("counter", count > 0 ? String.valueOf(count) : "");
        MissionUtil.sendLocalBroadcast(intent);
    }
}
