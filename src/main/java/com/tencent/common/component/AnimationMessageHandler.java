/*
 * A Handler that applies messages to one AnimationImageView: what 0 fires the view's click
 * listener when one is set, what 1 calls its updateAnimation, and any other code is ignored.
 */
package com.tencent.common.component;

import android.os.Handler;
import android.os.Message;

class AnimationMessageHandler extends Handler
{
  final AnimationImageView view;

  AnimationMessageHandler(AnimationImageView view)
  {
    this.view = view;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      if (this.view.clickListener != null)
        this.view.clickListener.onClick(this.view);
      return;
    case 1:
      this.view.updateAnimation();
      return;
    default:
      return;
    }
  }
}
