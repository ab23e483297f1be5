/*
 * Fades a card over 200 ms by setting the canvas alpha from the progress the base animation
 * reports; by default alpha runs from 1 to 0, and reversed it runs from 0 to 1.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.gallerymanager.gallery.anim.BaseAnimation;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;

class FadeAnimation extends BaseAnimation {
    final CardItem card;
    private boolean reverse;
    private float progress;
    
    public FadeAnimation(CardItem card, boolean reverse) {
        super();
        this.card = card;
        this.reverse = reverse;
        setDuration(200);
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    @Override
    public void apply(GLCanvas canvas) {
        // Halfway through (progress 0.5), alpha is 0.5 in both directions.
        canvas.setAlpha(reverse ? progress : 1 - progress);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void onProgress(float progress) {
        this.progress = progress;
    }
}
