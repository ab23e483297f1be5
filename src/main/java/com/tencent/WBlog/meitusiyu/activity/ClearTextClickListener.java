package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class ClearTextClickListener implements DialogInterface.OnClickListener {
    final TWWriteActivity activity;

    ClearTextClickListener(TWWriteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 trims the write box text to its limit without an explicit dismiss; item 1 only
        // dismisses.
        switch (which) {
            case 0:
                this.activity.mWriteBoxView.trimToLimit();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
