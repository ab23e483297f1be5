/*
 * Receives local download-progress broadcasts and forwards current and total sizes to
 * PictureActivity.downloading; PictureActivity registers it in onCreate and unregisters it in
 * onDestroy.
 */
package com.tencent.imageviewer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadProgressReceiver extends BroadcastReceiver {
    
    final PictureActivity activity;
    
    DownloadProgressReceiver(PictureActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_REPORT_DOWNLOAD_PROGRESS".equals(intent.getAction())) {
            // Missing extras default to 0, so downloading gets 0 of 0 and shows 0%.
            float curSize = intent.getFloatExtra("PARAM_CUR_SIZE", 0f);
            float totalSize = intent.getFloatExtra("PARAM_TOTAL_SIZE", 0f);
            activity.downloading(curSize, totalSize);
        }
    }
    
}
