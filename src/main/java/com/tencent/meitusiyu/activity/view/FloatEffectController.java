/*
 * Drives a looping GL effect in which small images fly from two upper corners toward a card slot
 * and fade, while a fixed image and a hint stay in the center. setup must run before start or
 * draw, since it supplies the textures, the tip and the shared transform. start seeds one item and
 * schedules a refill message through EffectHandler. Each draw call then spawns, renders and prunes
 * EffectItem objects until stop makes draw return false.
 */
package com.tencent.meitusiyu.activity.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;

import com.tencent.gallerymanager.gallery.ui.AnimationTime;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.ui.Texture;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The controller to handle the floating effect 
 */
public class FloatEffectController {
    /** The view corresponding to the float effect */
    CardFlipView listener;
    /** The size of this animated view */
    private int viewWidth = 0, viewHeight = 0;
    /** The images for the effect */
    Texture rightImage;
    /**
     * Drawn each frame at the center rectangle; the flying items draw rightImage through
     * EffectItem.
     */
    private Texture leftImage;
    /** The tip view to show the hint */
    private StringTexture tipView;

    private static final int FLAG_NONE = 0;
    private static final int FLAG_ONE = 1;

    /** The effect items controlled by this controller */
    private List effects = new ArrayList();
    private static final int DELAY_NONE = 0;
    private static final int DELAY_SHORT = 300;
    private static final int DELAY_MID = 800;
    private static final int DELAY_FAST = 1000;
    /** The delay before the start loop message */
    private static final int LOOP_INTERVAL = 3000;

    /** Handler to handle the message */
    private Handler handler = new EffectHandler(this);
    /** Message types */
    private static final int MSG_LEFT = 1;
    private static final int MSG_RIGHT = 2;
    private static final int MSG_START_LOOP = 3;
    /** Indicate whether the controller is running */
    private boolean running = false;
    /** Bookkeeping variable indicating the time of last item */
    private long lastTime = 0;
    private long frameCount = 0;

    /**
     * Rectangles below are in a 720 by 1230 reference space centered on the origin and are mapped
     * to the real view through transform.
     */
    private static final int VIEW_WIDTH_REF = 720;
    private static final int VIEW_HEIGHT_REF = 1230;
    private static final RectF centerRect
            = new RectF(-60, -185, 60, 35);
    private static final RectF leftRect
            = new RectF(-180, -415, -100, -315);
    private static final RectF rightRect
            = new RectF(100, -415, 180, -315);
    private static final RectF cardRect
            = new RectF(-50, -135, 50, -65);
    /**
     * Static, so every controller shares one mapping, and the last setup call decides it.
     */
    private static final Matrix transform = new Matrix();

    public void setup(CardFlipView listener, String tip, Texture left, Texture right, int w, int h) {
        this.listener = listener;
        this.viewWidth = w; this.viewHeight = h;
        this.rightImage = right; this.leftImage = left;

        //  Create the tip view to show the hint message of this effect
        this.tipView = StringTexture.newInstance(tip,
                DisplayUtil.dpToPixel(18),
                0xFFBFBFBF);

        // CENTER keeps the aspect ratio and centers the result. For example, a 360 by 615 view
        // scales by 0.5, so leftRect becomes (-90, -207.5, -50, -157.5) and cardRect becomes (-25,
        // -67.5, 25, -32.5).
        transform.setRectToRect(new RectF(-VIEW_WIDTH_REF/2, -VIEW_HEIGHT_REF/2, VIEW_WIDTH_REF/2, VIEW_HEIGHT_REF/2),
                new RectF(-w/2, -h/2, w/2, h/2),
                Matrix.ScaleToFit.CENTER);
    }

    public void addLeftEffect() {
        RectF item = new RectF();
        RectF dest = new RectF();
        transform.mapRect(item, leftRect);
        transform.mapRect(dest, cardRect);

        // One-second timeline: for 900 ms the item unrotates from -12 degrees, shrinks to 0.7 and
        // travels to the card center, then it fades over the last 100 ms. In the 360 by 615 view
        // the travel is (0, -50) minus (-70, -182.5), which is (70, 132.5).
        KeyframeAnim temp = new KeyframeAnim(this, DELAY_FAST);
        temp.setRotateRange(0, 900, -12, 0);
        temp.setTranslateRange(0, 900, new PointF(0, 0), new PointF(dest.centerX()-item.centerX(), dest.centerY()-item.centerY()));
        temp.setAlphaRange(900, DELAY_FAST, 1, 0);
        temp.setScaleRange(0, 900, 1, 0.7f);
        synchronized (effects) { effects.add(new EffectItem(this, temp, item)); }
    }
    
    /**
     * Mirror of addLeftEffect: starts at rightRect and unrotates from +12 degrees.
     */
    public void addRightEffect() {
        RectF item = new RectF();
        RectF dest = new RectF();
        transform.mapRect(item, rightRect);
        transform.mapRect(dest, cardRect);
        
        KeyframeAnim temp = new KeyframeAnim(this, DELAY_FAST);
        temp.setRotateRange(0, 900, 12, 0);
        temp.setTranslateRange(0, 900, new PointF(0, 0), new PointF(dest.centerX()-item.centerX(), dest.centerY()-item.centerY()));
        temp.setAlphaRange(900, DELAY_FAST, 1, 0);
        temp.setScaleRange(0, 900, 1, 0.7f);
        synchronized(effects) { effects.add(new EffectItem(this, temp, item)); }
    }


    /**
     * Restarts from an empty list with one left item and resets lastTime, so the next spawn waits
     * 400 ms.
     */
    public void start() {
        synchronized(effects) { this.effects.clear(); }

        RectF item = new RectF();
        RectF dest = new RectF();
        transform.mapRect(item, leftRect);
        transform.mapRect(dest, cardRect);

        KeyframeAnim temp = new KeyframeAnim(this, DELAY_FAST);
        temp.setRotateRange(0, 900, -12, 0);
        temp.setTranslateRange(0, 900, new PointF(0, 0), new PointF(dest.centerX()-item.centerX(), dest.centerY()-item.centerY()));
        temp.setAlphaRange(900, DELAY_FAST, 1, 0);
        temp.setScaleRange(0, 900, 1, 0.7f);
        synchronized(effects) { effects.add(new EffectItem(this, temp, item)); }

        this.lastTime = System.currentTimeMillis();
        // After 3 seconds EffectHandler calls refill on the listener, if one is set.
        this.handler.sendEmptyMessageDelayed(MSG_START_LOOP, LOOP_INTERVAL);
        this.running = true;
    }

    /**
     * Cancels pending messages but keeps the effect list; start clears it.
     */
    public void stop() {
        this.handler.removeMessages(MSG_START_LOOP);
        this.handler.removeMessages(MSG_RIGHT);
        this.handler.removeMessages(MSG_LEFT);
        this.running = false;
    }

    /** Draw the effect sequence */
    public boolean draw(GLCanvas canvas) {
        // Make sure this controller is active
        if(!this.running) return false;

        long now = AnimationTime.now();
        long current = System.currentTimeMillis();
        // New items are spawned here by wall-clock time, at most one per call, once more than 400
        // ms have passed.
        if(current - lastTime > 400) {
            lastTime = current;
            frameCount++;
            // frameCount starts at zero, so the first spawn after start is a right item, following
            // the left item that start added.
            if(frameCount%2==0) addLeftEffect(); else addRightEffect();
        }
        // draw the animation sequence
        canvas.save();
        // Items and rectangles use origin-centered coordinates, so the origin moves to the view
        // center.
        canvas.translate(viewWidth/2, viewHeight/2);
        synchronized(effects) {
            Iterator iter = effects.iterator();
            while(iter.hasNext()) {
                EffectItem item = (EffectItem)iter.next();
                // Items whose draw returns false, taken from their animation's calculate, are
                // dropped while the list is locked.
                if(!item.draw(canvas, now)) {
                    iter.remove();
                }
            }
        }
        RectF dest = new RectF();
        transform.mapRect(dest, centerRect);
        canvas.drawTexture(leftImage, new RectF(0, 0, leftImage.getWidth(), leftImage.getHeight()), dest);
        // The hint is centered horizontally, 30 pixels below the center image.
        tipView.draw(canvas, -tipView.getWidth()/2, Math.round(dest.bottom+30));
        canvas.restore();
        return true;
    }
}
