/*
 * Listens to one card's animation and, when it ends, hands that card to its owner, cast to
 * CardFlipView, through postItemDone; start and repeat events are ignored.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.gallerymanager.gallery.anim.Animation;
import com.tencent.gallerymanager.gallery.anim.AnimationListener;

class AnimationEndListener implements AnimationListener {
    final CardItem card;
    
    AnimationEndListener(CardItem card) {
        this.card = card;
    }    

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((CardFlipView) card.owner).postItemDone(card);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }    
}
