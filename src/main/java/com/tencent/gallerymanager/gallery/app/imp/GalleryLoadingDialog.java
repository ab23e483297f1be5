/*
 * Transparent dialog that cannot be cancelled by the user. Showing it first dismisses the shared
 * `PanelAnimator`.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Dialog;
import android.os.Bundle;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.ui.imp.PanelAnimator;
import com.tencent.meitusiyu.R;

public class GalleryLoadingDialog extends Dialog {

  private PanelAnimator loadingHelper;

  public GalleryLoadingDialog(GalleryAppBridge activity) {
    super(activity.getAndroidContext(), R.style.MyTransparentDialog);
    // Takes the shared animator for this activity, so showing the dialog dismisses the same panel
    // other code uses.
    loadingHelper = PanelAnimator.getInstance(activity);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(com.tencent.qqdemo.R.layout.mini_qqmusic_playbar);
    // Back and outside taps do nothing; only a code call to `dismiss` closes it.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  @Override
  public void show() {
    // The panel is dismissed before the dialog appears, so both are not on screen together.
    if (loadingHelper != null) {
      loadingHelper.dismiss();
    }
    super.show();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}
