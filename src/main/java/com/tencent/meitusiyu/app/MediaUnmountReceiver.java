/*
 * Reacts to the storage-removal broadcasts registered in init by showing the
 * meitu_cant_available_noexternal string as a short toast, then ending the whole process with
 * System.exit(-1). onReceive runs on the main thread, so the 500 ms sleep blocks that thread. An
 * interruption is only logged, and the exit still happens.
 */
package com.tencent.meitusiyu.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;

class MediaUnmountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, app.getResources().getString(R.string.meitu_cant_available_noexternal), Toast.LENGTH_SHORT)
                .show();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Logger.error("Receiver Unmounted media broadcast sleep exception... ", e);
        }
        System.exit(-1);
    }

    MediaUnmountReceiver(MeitusiyuAppInterface meitusiyuApp) {
        this.app = meitusiyuApp;
    }

    final MeitusiyuAppInterface app;
}
