package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;

/**
 * Deletes from the local caches: a whole conversation (whisper siyuId with user siyuUserId) for
 * delete_chat_group_local, that user's comments and likes of the whisper for delete_dynamic_local.
 * The answer has the same action and the list "position".
 */
public class DeleteLocalTask extends Mission {

    private String action;
    private long siyuId;
    private long siyuUserId;
    private int position;

    public DeleteLocalTask(Intent intent) {
        this.action = intent.getAction();
        this.siyuId = intent.getLongExtra("siyuId", 0L);
        this.siyuUserId = intent.getLongExtra("siyuUserId", 0L);
        this.position = intent.getIntExtra("position", -1);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        if ("delete_chat_group_local".equals(action)) {
            missionContext.getChatStore().deleteChat(siyuId, siyuUserId);
        } else {
            missionContext.getDynamicStore().delete(siyuId, siyuUserId);
        }
        Intent intent = new Intent(action);
        intent.putExtra("position", position);
        MissionUtil.sendLocalBroadcast(intent);
    }
}
