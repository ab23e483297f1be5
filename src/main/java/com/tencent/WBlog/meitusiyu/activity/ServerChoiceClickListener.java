package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

import com.tencent.meitusiyu.app.AppConfig;

class ServerChoiceClickListener implements DialogInterface.OnClickListener {
    final ServerChoiceLongClickListener parent;
    final int selected;

    ServerChoiceClickListener(ServerChoiceLongClickListener parent, int selected) {
        this.parent = parent;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tapping the already selected index only dismisses. Otherwise both the static current
        // server and the app's server index change. which must index serverList.
        if (this.selected != which) {
            AppConfig.currentServer = AppConfig.serverList[which];
            this.parent.activity.app.setServerIndex(which);
        }
        dialog.dismiss();
    }
}
