/*
 * Background thread that renders the chosen filter and rotation into a new image file and reports
 * through viewUpdateHandler: 500 on success, and 300 on an empty result path, an exception or
 * running out of memory.
 */
package com.tencent.imageviewer.activity;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.graphic.ImageUtils;

class UploadPicThread extends Thread {
    final PhotoProcessActivity activity;

    UploadPicThread(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // uploadPicPath is set on this thread before the 500 message is posted.
            activity.uploadPicPath = ImageUtils.processImage(activity.imagePath, activity.filter.getFilterIndex(), activity.currentDegree);
            if (TextUtils.isEmpty(activity.uploadPicPath)) {
                Message msg = activity.viewUpdateHandler.obtainMessage(300);
                activity.viewUpdateHandler.sendMessage(msg);
                return;
            }
        } catch (OutOfMemoryError e) {
            Message msg = activity.viewUpdateHandler.obtainMessage(300);
            activity.viewUpdateHandler.sendMessage(msg);
            return;
        } catch (Exception e) {
            Message msg = activity.viewUpdateHandler.obtainMessage(300);
            activity.viewUpdateHandler.sendMessage(msg);
            return;
        }
        Message msg = activity.viewUpdateHandler.obtainMessage(500);
        activity.viewUpdateHandler.sendMessage(msg);
        
    }
}
