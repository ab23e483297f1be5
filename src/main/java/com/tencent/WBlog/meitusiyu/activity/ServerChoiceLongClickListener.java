/*
 * Debug-only long-press action: shows the account uin in a long toast and opens a single-choice
 * server dialog with the current server index preselected. ServerChoiceClickListener gets that
 * index so it can tell whether the choice changed.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.app.CommonAppInterface;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.qqdemo.R;

class ServerChoiceLongClickListener implements View.OnLongClickListener {
    final TWSettingActivity activity;

    ServerChoiceLongClickListener(TWSettingActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = true;
        // Release builds show nothing and report the press as handled (true); debug builds return
        // false after showing the dialog.
        if (SystemInfo.isDebugBuild()) {
            Toast.makeText(v.getContext(), "美图push用的uin=" + this.activity.app.getAccountMgr().uin, 1).show();
            int selected = ((CommonAppInterface) this.activity.app).getServerIndex();
            AlertDialog.Builder t = new AlertDialog.Builder(this.activity).setTitle("选择服务器").setSingleChoiceItems(R.color.none, selected, new ServerChoiceClickListener(this, selected));
            AlertDialog dlg = t.create();
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();
            handled = false;
        }
        return handled;
    }
}
