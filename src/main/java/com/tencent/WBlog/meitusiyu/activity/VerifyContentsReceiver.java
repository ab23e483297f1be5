/*
 * Handles the mission_verify_contents broadcast for the write screen. It first dismisses the
 * process dialog, then either moves on to the move-text scene or shows a toast for the failure.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.meitusiyu.R;

class VerifyContentsReceiver extends BroadcastReceiver {
    final TWWriteActivity activity;

    VerifyContentsReceiver(TWWriteActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("mission_verify_contents".equals(intent.getAction())) {
            this.activity.dismissProcessDialog();
            // A missing ret extra defaults to -1 and is reported as illegal text; any other
            // non-zero code shows the network error toast.
            int result = intent.getIntExtra("ret", -1);
            if (result == 0) {
                this.activity.showMoveTextScence();
            } else if (result == -1) {
                this.activity.showToast(this.activity.getResources().getString(R.string.tw_write_text_illegal_toast));
            } else {
                this.activity.showToast(this.activity.getResources().getString(R.string.msg_network_error));
            }
        }
    }
}
