/*
 * Mirrors the auto-check switch into the account settings' lastUpdateTime field: turning it on
 * stamps the current time in milliseconds, and turning it off stores -1.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.widget.CompoundButton;

class AutoCheckToggleListener implements CompoundButton.OnCheckedChangeListener {
    final TWUpdateActivity activity;

    AutoCheckToggleListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.app.getAccountSettings().lastUpdateTime = System.currentTimeMillis();
        } else {
            // -1 marks the check as off. Unlike the lock listeners, this one only sets the field
            // and calls no save().
            this.activity.app.getAccountSettings().lastUpdateTime = -1L;
        }
    }
}
