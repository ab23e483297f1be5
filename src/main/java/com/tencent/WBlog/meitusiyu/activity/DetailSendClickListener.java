/*
 * Refresh callback whose trigger sends the comment through the detail activity's onClickSend.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.activity.view.RefreshCallback;

class DetailSendClickListener implements RefreshCallback {
    final TWDetailActivity activity;

    DetailSendClickListener(TWDetailActivity twdetailactivity) {
        activity = twdetailactivity;
    }

    public void onTrigger() {
        activity.onClickSend();
    }

}
