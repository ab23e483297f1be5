/*
 * Runnable that goes to the home page unless an update is pending, and in every case records that
 * the home-page step was reached.
 */
package com.tencent.WBlog.meitusiyu.activity;

class GuideHomeTimeoutTask implements Runnable {
    final GuideActivity activity;

    GuideHomeTimeoutTask(GuideActivity guideactivity) {
        activity = guideactivity;
    }

    public void run() {
        if (!activity.mGotoUpdate) {
            activity.gotoHomePage();
        }
        // Set even when mGotoUpdate skipped navigation.
        activity.mGotoHomePage = true;
    }
}
