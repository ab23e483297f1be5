/*
 * Runnable that makes the hot-whisper screen's last-row layout visible (0 is View.VISIBLE).
 */
package com.tencent.WBlog.meitusiyu.activity;

class ShowLastLinearTask
    implements Runnable
{

    final TWHotWisperActivity activity;

    ShowLastLinearTask(TWHotWisperActivity tweewhotwisperactivity)
    {
        activity = tweewhotwisperactivity;
    }

    public void run()
    {
        activity.lastLinear.setVisibility(0);
    }
}
