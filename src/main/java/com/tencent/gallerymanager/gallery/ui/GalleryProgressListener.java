package com.tencent.gallerymanager.gallery.ui;

import android.app.ProgressDialog;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;

/**
 * Follows a menu action run by ActionModeHelper on the selection: the confirm dialog's answer, then
 * a progress dialog titled with the given text from start to completion.
 */
public class GalleryProgressListener {
    protected final GalleryAppBridge activity;
    private final String title;
    private ProgressDialog dialog;

    public GalleryProgressListener(GalleryAppBridge activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void onConfirmDialogDismissed(boolean confirmed) {
    }

    public void onProgressStart() {
        dialog = ProgressDialog.show(activity.getActivity(), null, title, true, false);
    }

    /** result: the number of items the action was done on. */
    public void onProgressComplete(int result) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
