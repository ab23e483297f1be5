/*
 * Runnable that reports a failed load to the task's listener, if one is set.
 */
package com.tencent.meitusiyu.cache;

class FailureNotifier
  implements Runnable
{
  final ImageLoadTask task;

  FailureNotifier(ImageLoadTask task)
  {
    this.task = task;
  }

  public void run()
  {
    if (this.task.listener != null)
      this.task.listener.onLoadFailed();
  }
}
