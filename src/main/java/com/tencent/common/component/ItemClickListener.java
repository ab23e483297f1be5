/*
 * Single callback receiving the view an item click happened on.
 */
package com.tencent.common.component;

import android.view.View;

public abstract interface ItemClickListener
{
  public abstract void onItemClick(View view);
}
