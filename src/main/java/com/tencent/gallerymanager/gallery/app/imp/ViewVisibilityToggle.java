/*
 * Shows or hides one view, calling `setVisibility` only when the state changes. A null view makes
 * every call do nothing and `isShown` return false.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

public class ViewVisibilityToggle {

  private View view;

  public void show() {
    if (view != null && view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides with GONE, so the view gives up its layout space.
   */
  public void hide() {
    if (view != null && view.getVisibility() == View.VISIBLE) {
      view.setVisibility(View.GONE);
    }
  }

  public boolean isShown() {
    return view != null && view.getVisibility() == View.VISIBLE;
  }
}
