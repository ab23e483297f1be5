package com.tencent.meitusiyu.activity.view;

import android.animation.Animator;

import com.tencent.common.util.Logger;

/**
 * Listener to handle the animator event for 3.0+ animation system.
 */
class ItemAnimatorListener implements Animator.AnimatorListener {
    final WisperImageItem item;

    ItemAnimatorListener(WisperImageItem item) {
        this.item = item;
    }

    /** Do nothing on animatior start */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    /** Send the item view to bottom. */
    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.debug(" =======ViewGroup[" + item.getTag() + "]=====OBJECT AnimEnd=====" + animation);
        // Same end handling as ItemAnimListener. A cancelled Animator still reaches
        // onAnimationEnd, so a cancel also sends the item to the bottom.
        item.sendToBottom();
    }

    /** Do nothing on animator cancellation */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /** Do nothing on animator repeat */
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
