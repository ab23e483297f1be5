/*
 * Runnable that shows a loaded bitmap in the task's view, if the view is still live and still
 * tagged with this key, and then passes the bitmap to the listener.
 */
package com.tencent.meitusiyu.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.common.util.Logger;

class SuccessNotifier
  implements Runnable
{
  final ImageLoadTask task;
  final String url;
  final Bitmap bitmap;

  SuccessNotifier(ImageLoadTask task, String url, Bitmap bitmap)
  {
    this.task = task;
    this.url = url;
    this.bitmap = bitmap;
  }

  public void run()
  {
    if (this.task.viewRef.get() != null)
    {
      ImageView view = (ImageView)this.task.viewRef.get();
      // A matching tag means the view has not been rebound to another image. The tag is cleared so
      // a later notice with the same key will not draw again. The listener below is called whether
      // or not the view was updated.
      if ((view.getTag() != null) && (view.getTag().equals(this.url)))
      {
        view.setTag(null);
        view.setImageBitmap(this.bitmap);
      }
      else {
        Logger.debug(PictureCache.TAG, "Invalid picture url " + this.url);
      }
    }
    else Logger.debug(PictureCache.TAG, "Ref image is NULL. picture url " + this.url);

    if (this.task.listener != null)
      this.task.listener.onLoadSuccess(this.bitmap);
  }
}
