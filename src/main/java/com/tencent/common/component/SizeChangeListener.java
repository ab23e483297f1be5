/*
 * Single callback receiving new and previous width and height.
 */
package com.tencent.common.component;

public abstract interface SizeChangeListener
{
  public abstract void onResize(int w, int h, int oldw, int oldh);
}
