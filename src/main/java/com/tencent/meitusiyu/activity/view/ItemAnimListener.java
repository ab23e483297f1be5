package com.tencent.meitusiyu.activity.view;

import android.view.animation.Animation;

import com.tencent.common.util.Logger;

/**
 * Listener to handle the animation event.
 */
class ItemAnimListener implements Animation.AnimationListener {
    /** The host item view */
    final WisperImageItem item;

    /**
     * Create animation listener to handle the item view animation.
     * @param item The host item view.
     */
    ItemAnimListener(WisperImageItem item) {
        this.item = item;
    }

    /**
     * React to the animation start event.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        Logger.debug(" ======ViewGroup[" + item.getTag() + "]======AnimStart=====");
    }

    /**
     * React to the animation end event.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.debug(" =======ViewGroup[" + item.getTag() + "]=====AnimEnd=====" + animation);
        // When the animation ends the item goes to the bottom. Start and repeat only log.
        item.sendToBottom();
    }

    /**
     * React to the repeat event of the animation.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        // A repeat is logged as a warning only.
        Logger.warn(" ============restart anim=====");
    }
}
