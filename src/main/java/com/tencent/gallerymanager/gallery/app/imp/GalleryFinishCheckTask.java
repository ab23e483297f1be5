/*
 * Finishes the `Gallery` activity when some other activity has moved to the top of the running
 * task.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.ActivityManager;

import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;

class GalleryFinishCheckTask implements Runnable {

  final Gallery gallery;

  GalleryFinishCheckTask(Gallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public void run() {
    try {
      // Reads the top activity of the first running task; any exception, including an empty task
      // list, is caught and ignored, so no check is made that time.
      String topActivity = ((ActivityManager.RunningTaskInfo) DisplayUtil.getRunningTasks(gallery).get(0))
          .topActivity.toString();
      if (!topActivity.contains(Gallery.class.getName())) {
        gallery.finish();
        AppLog.error("Gallery", "Gallery finished");
      }
    } catch (Exception e) {
    }
  }
}
