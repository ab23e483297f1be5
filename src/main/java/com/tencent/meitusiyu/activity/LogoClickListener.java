package com.tencent.meitusiyu.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.meitusiyu.app.SystemInfo;

/**
 * A tap on the about page's logo tells the build: its version code and channel.
 */
class LogoClickListener implements View.OnClickListener {
    final TWAboutActivity activity;

    LogoClickListener(TWAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "build " + SystemInfo.getVersionCode() + " / " + SystemInfo.getChannel(),
                Toast.LENGTH_SHORT).show();
    }
}
