/*
 * Shifts a card over 200 ms: apply translates the canvas by the values given to setScale times
 * progress. With 100 and -50, the card is moved by 50 and -25 halfway through. Until setScale is
 * called both values are 0, so nothing moves.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.gallerymanager.gallery.anim.BaseAnimation;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;

class ScaleAnimation extends BaseAnimation {
    final CardItem card;
    private float scaleX, scaleY;
    private float progress;

    public ScaleAnimation(CardItem card) {
        super();
        this.card = card;
        setDuration(200);
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void apply(GLCanvas canvas) {
        canvas.translate(scaleX * progress, scaleY * progress);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void onProgress(float p) {
        progress = p;
    }
}
