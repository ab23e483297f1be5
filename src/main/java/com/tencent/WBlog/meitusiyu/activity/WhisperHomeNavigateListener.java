/*
 * Dialog click listener that opens the home page and finishes the detail activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

class WhisperHomeNavigateListener implements DialogInterface.OnClickListener {

    final TWDetailActivity activity;

    WhisperHomeNavigateListener(TWDetailActivity twdetailactivity) {
        activity = twdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(activity, TwisperHomePage.class);
        activity.startActivity(intent);
        // Finishing after the start removes the detail screen, so going back from home does not
        // return to it.
        activity.finish();
    }
}
