/*
 * Click listener for the detail screen's back button. It always finishes the activity, and when
 * the screen was opened from a browser it first starts the home page.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final TWDetailActivity activity;

    DetailBackClickListener(TWDetailActivity twdetailactivity) {
        activity = twdetailactivity;
    }

    public void onClick(View view) {
        // Without this, a screen opened from a browser would have no app page under it after
        // finish().
        if (activity.mFromBrowser) {
            Intent intent = new Intent(activity, TwisperHomePage.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
