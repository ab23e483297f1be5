package com.tencent.meitusiyu.activity.view;

import android.os.Handler;
import android.os.Message;

/**
 * The handler of the FloatEffectController 
 */
class EffectHandler extends Handler {
    /** The host controller */
    final FloatEffectController host;

    /**
     * Create the handler of the controller.
     * @param host The host of this handler.
     */
    EffectHandler(FloatEffectController host) {
        // With no Looper argument the handler binds to the constructing thread's Looper, so the
        // controller must be created on a thread that has one.
        super();
        this.host = host;
    }

    /**
     * Dispatch the effect messages.
     */
    @Override
    public void handleMessage(Message msg) {
        // These literals must stay equal to MSG_LEFT, MSG_RIGHT and MSG_START_LOOP in
        // FloatEffectController.
        switch(msg.what) {
            case 1:
                this.host.addLeftEffect();
                break;
            case 2:
                this.host.addRightEffect();
                break;
            case 3:
                // listener stays null until setup runs.
                if (host.listener != null) {
                    host.listener.refill();
                }
                break;
        }
    }
}
