/*
 * Handles mission results that init registers it for through LocalBroadcastManager, choosing the
 * branch by the intent's action. Post results go to handlePostResult. Report and block results
 * show success or failure text. A successful invite-code submission also stores the code in the
 * account settings.
 */
package com.tencent.meitusiyu.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.meitusiyu.util.NotificationUtils;

class MissionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("mission_post_meitusiyu".equals(intent.getAction())) {
            app.handlePostResult(intent);
        } else if ("mission_report_whisper".equals(intent.getAction())) {
            String msg;
            // In every branch, a missing succ extra counts as failure.
            boolean succeed = intent.getBooleanExtra("succ",false);
            if (succeed)
            {
            	msg = "举报成功";
            }
            else
            {
            	msg = "举报失败";
            }
        	NotificationUtils.showPostProgress(app.context, false, succeed, msg);
        } else if ("mission_send_invitecode".equals(intent.getAction())) {
            boolean succeed = intent.getBooleanExtra("succ", false);
            String msg;
            if (succeed) {
                String invitecode = intent.getStringExtra("invitecode");
                // A missing or blank code is saved as "sended", so after any success the stored
                // inviteCode is never empty; save is then called on the settings.
                if (invitecode == null || "".equals(invitecode.trim())) {
                    invitecode = "sended";
                }
                app.accountSettings.inviteCode = invitecode;
                app.accountSettings.save();
                msg = "提交邀请码成功!";
            } else {
                msg = "提交邀请码失败!";
            }
            NotificationUtils.showInvitePostProgress(app.context, false, succeed, msg);
        } else if ("mission_action_block_privatemsg".equals(intent.getAction())) {
            String msg;
            if (intent.getBooleanExtra("succ", false)) {
                msg = "屏蔽成功!";
            } else {
                msg = "屏蔽失败!";
            }
            // Unlike the other results, a block result is shown as a plain short toast in the app
            // context.
            Toast.makeText(app.context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    MissionReceiver(MeitusiyuAppInterface meitusiyuApp) {
        this.app = meitusiyuApp;
    }

    final MeitusiyuAppInterface app;
}
