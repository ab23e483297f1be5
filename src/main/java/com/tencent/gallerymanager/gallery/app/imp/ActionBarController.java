/*
 * Keeps one shared controller for the gallery's top, second top and foot action bars, and shows or
 * hides them with slide or hint animations. Views and animations are looked up from the activity
 * on first use; `initViews` is called again before showing the foot bar and by the getters, so
 * bars that were missing earlier can still be found. Every show or hide goes through
 * `applyVisibility`. The first activity passed to `getInstance` is kept until `reset` clears the
 * instance.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.gallerymanager.gallery.ui.imp.TencentActionBar;
import com.tencent.meitusiyu.R;

import java.lang.ref.SoftReference;

public class ActionBarController {

  public static final String TAG = null;
  private static ActionBarController instance;
  /**
   * Soft reference, so the controller does not on its own keep the activity from being collected.
   */
  private SoftReference activityRef;
  private Animation topDownAnim;
  private Animation topUpAnim;
  private TencentActionBar topBar;
  private TencentActionBar secondTopBar;
  private TencentActionBar footBar;
  private Animation bottomDownAnim;
  private Animation bottomUpAnim;
  private Animation hintExitAnim;
  private Animation hintEnterAnim;

  /**
   * Views are looked up here only for `Gallery` or `GalleryPrivate`; for any other activity the
   * bars stay null and every bar method does nothing until `initViews` runs.
   */
  private ActionBarController(Activity activity) {
    activityRef = new SoftReference<>(activity);
    if ((activity instanceof Gallery) || (activity instanceof GalleryPrivate)) {
      initViews();
    }
  }

  private void initViews() {
    // The lookup and animation loading run again only while the top or foot bar is still null, so
    // once both are found later calls do nothing.
    if (topBar == null || footBar == null) {
      Activity activity = (Activity) activityRef.get();
      topBar = (TencentActionBar) activity.findViewById(R.id.mytopbar);
      secondTopBar = (TencentActionBar) activity.findViewById(R.id.my_second_topbar);
      footBar = (TencentActionBar) activity.findViewById(R.id.myfootbar);
      topUpAnim = AnimationUtils.loadAnimation(activity, R.anim.tw_actionbar_top_up);
      topDownAnim = AnimationUtils.loadAnimation(activity, R.anim.tw_actionbar_top_down);
      bottomUpAnim = AnimationUtils.loadAnimation(activity, R.anim.tw_actionbar_bottom_up);
      bottomDownAnim = AnimationUtils.loadAnimation(activity, R.anim.tw_actionbar_bottom_down);
      hintExitAnim = AnimationUtils.loadAnimation(activity, R.anim.tw_on_screen_hint_exit);
      hintEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.tw_on_screen_hint_enter);
    }
  }

  /**
   * The activity is used only when no instance exists; later calls return the same controller
   * whatever activity they pass.
   */
  public static ActionBarController getInstance(Activity activity) {
    if (instance == null)
      instance = new ActionBarController(activity);
    return instance;
  }

  public static void reset() {
    instance = null;
  }

  /** Looks the bars up again, for bars the layout added since. */
  public void refresh() {
    initViews();
  }

  /**
   * The second top bar is counted only while the main top bar is visible. For example, a visible
   * 48px top bar and a visible 40px second bar give 88; a hidden top bar gives 0 whatever the
   * second bar shows.
   */
  public int getTopBarsHeight() {
    int i = 0;
    if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
      i = 0 + topBar.getHeight();
      if (secondTopBar.getVisibility() == View.VISIBLE)
        i += secondTopBar.getHeight();
    }
    return i;
  }

  public int getFootBarHeight() {
    if (footBar != null && footBar.getVisibility() == View.VISIBLE)
      return footBar.getHeight();
    return 0;
  }

  public View getTopBarView(int i) {
    if (topBar != null)
      return topBar.inflateActions(i);
    return null;
  }

  public View getSecondTopBarView(int i) {
    if (secondTopBar != null)
      return secondTopBar.inflateActions(i);
    return null;
  }

  public View getFootBarView(int i) {
    if (footBar != null)
      return footBar.inflateActions(i);
    return null;
  }

  /**
   * Always animates; the argument is a `View` visibility constant, not a boolean.
   */
  public void showFootBar(int visibility) {
    setFootBarVisible(visibility, true);
  }

  public void showTopBar(int visibility) {
    setTopBarVisible(visibility, true);
  }

  /**
   * Uses the hint animations instead of the bottom slide. The views are looked up again only when
   * showing.
   */
  public void setFootBarHintVisible(int visibility) {
    if (visibility == View.VISIBLE) {
      initViews();
      applyVisibility(footBar, visibility, hintEnterAnim);
    } else {
      applyVisibility(footBar, visibility, hintExitAnim);
    }
  }

  public void setTopBarHintVisible(int i) {
    if (i == View.VISIBLE)
      applyVisibility(topBar, i, hintEnterAnim);
    else
      applyVisibility(topBar, i, hintExitAnim);
  }

  public void setSecondTopBarVisible(int i, boolean animate) {
    Animation animation = null;
    if (i == View.VISIBLE) {
      TencentActionBar bar = secondTopBar;
      if (animate)
        animation = topDownAnim;
      else
        animation = null;
      applyVisibility(bar, i, animation);
    } else {
      TencentActionBar bar = secondTopBar;
      if (animate)
        animation = topUpAnim;
      else
        animation = null;
      applyVisibility(bar, i, animation);
    }
  }

  public void setFootBarVisible(int i, boolean animate) {
    Animation animation = null;
    if (i == View.VISIBLE) {
      initViews();
      TencentActionBar bar = footBar;
      if (animate)
        animation = bottomUpAnim;
      else
        animation = null;
      applyVisibility(bar, i, animation);
    } else {
      TencentActionBar bar = footBar;
      if (animate)
        animation = bottomDownAnim;
      else
        animation = null;
      applyVisibility(bar, i, animation);
    }
  }

  public void setTopBarVisible(int i, boolean animate) {
    Animation animation = null;
    if (i == View.VISIBLE) {
      TencentActionBar bar = topBar;
      if (animate)
        animation = topDownAnim;
      else
        animation = null;
      applyVisibility(bar, i, animation);
    } else {
      TencentActionBar bar = topBar;
      if (animate)
        animation = topUpAnim;
      else
        animation = null;
      applyVisibility(bar, i, animation);
    }
  }

  /**
   * With a non-null animation and a view already in state `i`, the view is first set to the
   * opposite state. For example, VISIBLE on a visible bar sets GONE, then VISIBLE, then starts the
   * animation. With a null animation the visibility is just set. A null view is ignored.
   */
  public void applyVisibility(View view, int i, Animation animation) {
    if (view != null) {
      // flip the visibility first so the animation plays even if nothing changes
      if (view.getVisibility() == i && animation != null) {
        if (i == View.VISIBLE)
          view.setVisibility(View.GONE);
        else
          view.setVisibility(View.VISIBLE);
      }
      view.setVisibility(i);
      if (animation != null)
        view.startAnimation(animation);
    }
  }

  /**
   * INVISIBLE keeps the bars' layout space, so `getTopBarsHeight` counts only bars that are
   * VISIBLE.
   */
  public void hideBars() {
    applyVisibility(topBar, View.INVISIBLE, hintExitAnim);
    applyVisibility(footBar, View.INVISIBLE, hintExitAnim);
  }

  public void collapseBars() {
    if (topBar != null) {
      topBar.clearActions();
    }
    if (footBar != null) {
      footBar.clearActions();
    }
  }

  /**
   * Calls `initViews` first, so the returned bar can be non-null even if it was missing when the
   * controller was built.
   */
  public TencentActionBar getTopBar() {
    initViews();
    return topBar;
  }

  public TencentActionBar getFootBar() {
    initViews();
    return footBar;
  }
}
