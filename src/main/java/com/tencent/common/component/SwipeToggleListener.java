/*
 * Single callback carrying a boolean enabled flag.
 */
package com.tencent.common.component;

public abstract interface SwipeToggleListener
{
  public abstract void onToggle(boolean enabled);
}
