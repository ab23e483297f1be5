/*
 * Single no-argument callback for draw notifications.
 */
package com.tencent.common.component;

public abstract interface DrawListener
{
  public abstract void onDraw();
}
