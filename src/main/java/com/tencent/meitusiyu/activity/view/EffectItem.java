package com.tencent.meitusiyu.activity.view;

import android.graphics.RectF;

import com.tencent.gallerymanager.gallery.ui.GLCanvas;

/**
 * The item for the effect sequence.
 */
class EffectItem {
    /** The host of this item */
    final FloatEffectController owner;
    /** Animation of the movement */
    KeyframeAnim anim;
    /** The relative base position of the effect */
    RectF bounds;

    /**
     * Create the effect item with an animation.
     * @param anim The animation of the movement.
     * @param base The relative base position of the effect.
     */
    public EffectItem(FloatEffectController owner, KeyframeAnim anim, RectF base) {
        this.owner = owner;
        this.anim = anim;
        this.bounds = base;
        // Starting here means the item's time counts from its creation.
        this.anim.start();
    }

    /**
     * Draw this item of the effect.
     * @param canvas The canvas to draw the item.
     * @param current The current time.
     */
    public boolean draw(GLCanvas canvas, long current) {
        boolean ret;
        canvas.save();

        // Must run before apply so apply uses the current time. It returns false once finished,
        // and the owner then removes the item.
        ret = anim.calculate(current);
        // Translating to the item centre first makes rotation and scale pivot on that centre.
        canvas.translate(this.bounds.centerX(), this.bounds.centerY());
        this.anim.apply(canvas);
        // Every item draws the owner's rightImage, sized to bounds and centred on the origin.
        canvas.drawTexture(owner.rightImage,
                new RectF(0, 0, owner.rightImage.getWidth(), owner.rightImage.getHeight()),
                new RectF(-this.bounds.width()/2, -this.bounds.height()/2,
                          this.bounds.width()/2, this.bounds.height()/2));
        canvas.restore();
        return ret;
    }
}
