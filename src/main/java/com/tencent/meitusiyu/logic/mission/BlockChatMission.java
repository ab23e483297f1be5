/*
 * Blocks a chat with a target user on the server and reports the outcome through local broadcasts.
 * The constructor copies ids, a report flag and a list index from the launching Intent. execute
 * sends the block request, and only when the response has ret 0 it deletes the chat from the local
 * chat store and broadcasts "delete_chat_group_local" with the index as position. A final
 * "mission_action_block_privatemsg" broadcast carries "succ" in every case, plus "excp" when the
 * request threw.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.BlockTargetChatResponse;

public class BlockChatMission extends Mission {

    private long uid;
    private long targetUid;
    private long wid;
    private byte report;
    private int index;

    public BlockChatMission(Intent intent) {

        this.uid = intent.getLongExtra("uid", 0);

        // Any uid below 1, including the missing-extra default 0 or a negative value, is replaced
        // by 1 before it is sent.
        if (uid < 1) {
            uid = 1;
        }

        this.targetUid = intent.getLongExtra("targetuid", 0);
        this.wid = intent.getLongExtra("wid", 0);
        this.report = intent.getByteExtra("report", (byte) 0);
        // -1 is the fallback when no index is given, and it is forwarded unchanged as the
        // "position" extra.
        this.index = intent.getIntExtra("index", -1);
    }


    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        intent.setAction("mission_action_block_privatemsg");
        BlockTargetChatResponse response = null;
        try {
            response = ProtocalManager.blockTargetChat(
                    missionContext.getAccountMgr(), uid, targetUid, wid, report);
        } catch (TwisperNetWorkException e) {
            // The response stays null here, so success below remains false.
            intent.putExtra("excp", true);
            handleError(e);
        }
        boolean success = false;
        if (Logger.isLogEnabled()) {
            Logger.log("MissionBlockChat success get response: " + response);
        }
        if ((response != null)
                && (response.ret == 0)) {
            success = true;


            Intent ins = new Intent("delete_chat_group_local");

            // The local chat is deleted before the position broadcast is sent.
            missionContext.getChatStore().deleteChat(wid, targetUid);
            ins.putExtra("position", index);

            MissionUtil.sendLocalBroadcast(ins);

        }
        intent.putExtra("succ", success);
        MissionUtil.sendLocalBroadcast(intent);
    }

}
