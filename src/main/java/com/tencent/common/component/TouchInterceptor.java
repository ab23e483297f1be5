/*
 * Single callback given a touch position and action, returning a boolean.
 */
package com.tencent.common.component;

public abstract interface TouchInterceptor
{
  public abstract boolean onTouchAt(float x, float y, int action);
}
