/*
 * Handler that, for message code 0, sets the view's bitmap field as its image and invalidates the
 * view so it redraws; it ignores all other codes.
 */
package com.tencent.meitusiyu.activity.view;

import android.os.Handler;
import android.os.Message;

class ChatImageHandler extends Handler {
    
    final ChatImageView view;
    
    ChatImageHandler(ChatImageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                view.setImageBitmap(view.bitmap);
                view.invalidate();
                break;

            default:
                break;
        }
    }
}
