/*
 * Animated drawable that draws two ring images turning in opposite directions, advancing their
 * angles by the time elapsed since the previous draw. start schedules run, which invalidates and
 * reschedules itself each frame until stop or hiding unschedules it. onBoundsChange fixes a square
 * for both rings, and the inner drawable's centre is the pivot for both rotations. Opacity,
 * padding, statefulness and intrinsic size are taken from the inner drawable.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.tencent.meitusiyu.R;

public class SpinnerDrawable extends Drawable implements Animatable, Runnable
{
 private float fInnerAngle = 0.0f;
 private float fOuterAngle = 0.0f;

 // rotation speeds in degrees per millisecond
 private static float fOuterSpeed= 0.30857143F;
 /**
  * Per second this is about 308.6 degrees clockwise for the outer ring and 205.7 degrees
  * counter-clockwise for the inner ring.
  */
 private static float fInnerSpeed= -0.20571429F;
 
 private boolean mRunning;
 /**
  * -1 marks that no frame has been drawn yet, so the first draw advances both angles by zero.
  */
 private long mLastFrameTime = -1;
 private boolean mShowInner = true;
 
 private Drawable mOuterDrawable;
 private Drawable mInnerDrawable;

 public SpinnerDrawable(Context context)
 {
  mOuterDrawable = context.getResources().getDrawable(R.drawable.spinner_76_outer_holo);
  mInnerDrawable = context.getResources().getDrawable(R.drawable.spinner_76_inner_holo);
 }

 @Override
 public void draw(Canvas canvas)
 {
  int saveCount = canvas.save();
  long time = SystemClock.uptimeMillis();
  if (mLastFrameTime == -1)
  {
   mLastFrameTime= time;
  }
  // Example: 16 ms between frames turns the outer ring by about 4.9 degrees and the inner ring by
  // about -3.3 degrees.
  fOuterAngle+= (time - mLastFrameTime) * fOuterSpeed;
  fInnerAngle+= (time - mLastFrameTime) * fInnerSpeed;
  mLastFrameTime= time;
  // Each frame wraps each angle once; canvas.rotate accepts any value, so the wrap only keeps the
  // floats small.
  if(fOuterAngle> 360)
  {
   fOuterAngle-= 360;
  }
  if(fInnerAngle< 0.0f)
  {
   fInnerAngle+= 360;
  }

  // The outer ring is given these same bounds before it is drawn, so both rings share one centre.
  Rect bound = mInnerDrawable.getBounds();

  if (mShowInner)
  {
   canvas.rotate(fInnerAngle, bound.centerX(), bound.centerY());
   mInnerDrawable.draw(canvas);
  }

  // When the inner ring is shown the canvas is already turned by fInnerAngle, so turning by the
  // difference leaves the outer ring at fOuterAngle.
  canvas.rotate(mShowInner ? fOuterAngle- fInnerAngle : fOuterAngle, bound.centerX(), bound.centerY());
  
  mOuterDrawable.setBounds(bound);
  mOuterDrawable.draw(canvas);
  // Restoring to saveCount undoes both rotations, so the caller gets the canvas back unchanged.
  canvas.restoreToCount(saveCount);
 }

 @Override
 public void start()
 {
  if (!mRunning)
  {
   mRunning= true;
   // The mRunning check stops repeated start calls from queueing extra frame loops.
   scheduleNextFrame();
  }
 }

 @Override
 public void stop()
 {
  mRunning= false;
  unscheduleSelf(this);
 }

 @Override
 public boolean isRunning()
 {
  return mRunning;
 }

 private void scheduleNextFrame()
 {
  unscheduleSelf(this);
  // Scheduling at the current uptime asks for run as soon as possible, so the frame rate follows
  // the drawing thread; unscheduling first keeps a single callback pending.
  scheduleSelf(this, SystemClock.uptimeMillis());
 }

 @Override
 public void run()
 {
  // Each frame asks for a redraw, in which draw computes the new angles, and then queues the next
  // frame.
  invalidateSelf();
  scheduleNextFrame();
 }

 @Override
 public boolean setVisible(boolean visible, boolean restart)
 {
  // Only the inner drawable is told about the visibility change.
  mInnerDrawable.setVisible(visible, restart);
  boolean changed = super.setVisible(visible, restart);
  if (visible)
  {
   // Becoming visible resumes the loop only if start was called earlier and visibility actually
   // changed or a restart was asked for. Hiding cancels pending frames but keeps mRunning, so
   // showing the drawable again resumes it.
   if (mRunning && (changed || restart))
   {
    scheduleNextFrame();
   }
  }
  else
  {
   unscheduleSelf(this);
  }
  return changed;
 }

 public Drawable getInnerDrawable() {
  return mInnerDrawable;
 }

 public void setShowInner(boolean showInner) {
  this.mShowInner = showInner;
 }

 @Override
 public void setAlpha(int alpha)
 {
  mInnerDrawable.setAlpha(alpha);
  mOuterDrawable.setAlpha(alpha);
 }

 @Override
 public void setColorFilter(ColorFilter cf)
 {
  mInnerDrawable.setColorFilter(cf);
  mOuterDrawable.setColorFilter(cf);
 }

 @Override
 public int getOpacity()
 {
  return mInnerDrawable.getOpacity();
 }

 @Override
 public boolean getPadding(Rect padding)
 {
  return mInnerDrawable.getPadding(padding);
 }

 @Override
 public boolean isStateful()
 {
  return mInnerDrawable.isStateful();
 }

 @Override
 protected void onBoundsChange(Rect bounds) 
 {
  // Both rings get a square of the shorter side, anchored at the top-left. Example: bounds 100x60
  // at (10,20) give the square (10,20)-(70,80).
  int width = bounds.width();

  if (bounds.width() > bounds.height())
  {
   width = bounds.height();
  }

  mInnerDrawable.setBounds(bounds.left, bounds.top, bounds.left + width, bounds.top + width);
  mOuterDrawable.setBounds(bounds.left, bounds.top, bounds.left + width, width + bounds.top);
 }

 @Override
 public int getIntrinsicWidth()
 {
  return mInnerDrawable.getIntrinsicWidth();
 }

 @Override
 public int getIntrinsicHeight()
 {
  return mInnerDrawable.getIntrinsicHeight();
 }

 public void setSpinLevel(int level)
 {
 }

 public void setStep(int step)
 {
 }
 
}
