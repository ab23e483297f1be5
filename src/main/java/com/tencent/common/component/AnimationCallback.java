/*
 * Callback contract for animation progress, reported as useage and count, and completion.
 */
package com.tencent.common.component;

public abstract interface AnimationCallback
{
  public abstract void onFinish();

  public abstract void onProgress(int useage, int count);
}
