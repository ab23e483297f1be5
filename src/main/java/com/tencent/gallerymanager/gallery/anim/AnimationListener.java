package com.tencent.gallerymanager.gallery.anim;

/**
 * Told when an Animation starts (its first calculate), ends (the calculate that reaches progress
 * 1) and repeats.
 */
public interface AnimationListener {

    void onAnimationStart(Animation animation);

    void onAnimationEnd(Animation animation);

    void onAnimationRepeat(Animation animation);
}
