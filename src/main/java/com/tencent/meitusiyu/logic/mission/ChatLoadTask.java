package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;

/**
 * Reads a page of the message centre from the local caches: the conversations (latest message
 * each) as "chatList" for action_task_load_message, the comments and likes as "dynamicList" for
 * action_task_load_dynamic, both for action_task_load_dynamic_and_message. The answer has the
 * same action and "pageIndex".
 */
public class ChatLoadTask extends Mission {

    private String action;
    private int pageIndex;
    private int pageSize;

    public ChatLoadTask(Intent intent) {
        this.action = intent.getAction();
        this.pageIndex = intent.getIntExtra("pageIndex", 0);
        this.pageSize = intent.getIntExtra("pageSize", 15);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent(action);
        intent.putExtra("pageIndex", pageIndex);
        if (!"action_task_load_dynamic".equals(action)) {
            intent.putExtra("chatList", missionContext.getChatStore().queryList(pageIndex, pageSize));
        }
        if (!"action_task_load_message".equals(action)) {
            intent.putExtra("dynamicList", missionContext.getDynamicStore().query(pageIndex, pageSize));
        }
        MissionUtil.sendLocalBroadcast(intent);
    }
}
