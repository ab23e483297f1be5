/*
 * Handler that finishes the image-detail activity when it receives message code 256; other codes
 * are ignored.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Handler;
import android.os.Message;

class FinishMessageHandler extends Handler
{

    final TWImgItemMoreActivity activity;

    FinishMessageHandler(TWImgItemMoreActivity twimgitemmoreactivity)
    {
        activity = twimgitemmoreactivity;
    }

    public void handleMessage(Message message)
    {
        // Skips all messages once the activity is already finishing, so a late 256 doesn't call
        // finish a second time.
        if(!activity.isFinishing())
            switch(message.what)
            {
            default:
                break;

            case 256: 
                activity.finish();
                break;
            }
    }
}
