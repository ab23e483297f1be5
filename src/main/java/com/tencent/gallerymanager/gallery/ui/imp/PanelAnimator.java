/*
 * Process-wide singleton that holds a panel animation duration and the dismiss and animation
 * listeners for one host activity. getInstance creates the instance on the first call, under the
 * class lock, and ignores the activity argument on later calls. reset clears the instance so the
 * next getInstance builds a fresh one bound to the activity it is given.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.DialogInterface;
import android.view.animation.Animation;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;

public class PanelAnimator {

    public static PanelAnimator instance ;

    private int animDuration;

    public DialogInterface.OnDismissListener onDismissListener;

    private Animation.AnimationListener animationListener;

    protected GalleryAppBridge activity;

    private PanelAnimator(GalleryAppBridge activity) {
        // Derived from density through dpToPixel, so it grows with screen density.
        this.animDuration = DisplayUtil.dpToPixel(174);
        this.onDismissListener = new NoopDismissListener(this);
        this.animationListener = new PanelAnimationListener(this);
        this.activity = activity;
    }

    public static synchronized PanelAnimator getInstance(GalleryAppBridge activity) {
        if(instance == null){
            instance = new PanelAnimator(activity);
        }
        return instance ;
    }

    public static void reset() {
        instance = null ;
    }

    public void dismiss() {


    }

}
