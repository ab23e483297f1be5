/*
 * Submits an invite code for a user. On ret 0 it saves the code into the account settings and then
 * broadcasts "mission_send_invitecode" with succ true and the code. Any exception during the
 * request is logged and leaves resp null, which leads to succ false.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.weibo.cannon.CommitWhisperInvitecodeResponse;

public class SendInviteCodeMission extends Mission {

    private long userId;
    private String inviteCode;


    public SendInviteCodeMission(Intent intent) {
        this.userId = intent
                .getLongExtra("user", 0);
        this.inviteCode = intent
                .getStringExtra("invitecode");

    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        CommitWhisperInvitecodeResponse resp = null;
        try {
            resp = ProtocalManager.sendWhisperInviteCode(missionContext
                    .getAccountMgr(), this.userId, this.inviteCode);
        } catch (Exception e) {
            Logger.log("MissionSendInviteCode failed...", e);
        }
        if (Logger.isLogEnabled()) {
            Logger.log("MissionSendInviteCode success get response: " + resp);
        }

        Intent intent = new Intent(
                "mission_send_invitecode");
        if ((resp != null) && (resp.ret == 0)) {
            // The settings are written and saved only on success, and before the broadcast is
            // sent.
            this.missionContext.getAccountSettings().inviteCode = this.inviteCode;
            this.missionContext.getAccountSettings().save();

            intent.putExtra("succ", true);
            intent.putExtra("invitecode",
                    this.inviteCode);
        } else {
            // On failure only succ is set, and the invitecode extra is left out.
            intent.putExtra("succ", false);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }

}
