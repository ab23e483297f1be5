package com.tencent.WBlog.meitusiyu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The home page's UI-thread handler. ImagePreloader posts its results here; message 1 is a shake
 * (from ShakeSensorListener): the deck flips away and a new one is dealt, with the shake tip.
 */
class HomeHandler extends Handler {
    final TwisperHomePage page;

    HomeHandler(TwisperHomePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                page.mHomeView.resumeFlip();
                page.showHandShakeTips();
                break;
        }
    }
}
