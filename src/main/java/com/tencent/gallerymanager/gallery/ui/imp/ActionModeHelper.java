package com.tencent.gallerymanager.gallery.ui.imp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.imp.ActionBarController;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.ui.GalleryProgressListener;
import com.tencent.gallerymanager.gallery.ui.SelectionManager;

import java.util.ArrayList;

/**
 * Runs the menu actions on a page's selection. onMenuClicked asks for confirmation with the given
 * message (when there is one), then deletes the selected items off the UI thread, telling the
 * progress listener at the start and at the end with the number deleted. getActionMode() is the
 * menu action running (0 when none).
 */
public class ActionModeHelper {
    private final GalleryAppBridge activity;
    private final SelectionManager selectionManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int actionMode;

    public ActionModeHelper(GalleryAppBridge activity, SelectionManager selectionManager) {
        this.activity = activity;
        this.selectionManager = selectionManager;
    }

    public int getActionMode() {
        return actionMode;
    }

    public int getTopBarsHeight() {
        return ActionBarController.getInstance(activity.getActivity()).getTopBarsHeight();
    }

    /**
     * Runs action (a delete) on the selection after the confirmMessage dialog, when one is given.
     * waitOnStop: the progress dialog is kept up until the action ends.
     */
    public void onMenuClicked(final int action, String confirmMessage,
            final GalleryProgressListener listener, Object extra, final boolean waitOnStop) {
        if (confirmMessage == null) {
            startAction(action, listener);
            return;
        }
        actionMode = action;
        new AlertDialog.Builder(activity.getActivity())
                .setMessage(confirmMessage)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        actionMode = 0;
                        if (listener != null) listener.onConfirmDialogDismissed(false);
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onConfirmDialogDismissed(true);
                        startAction(action, listener);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionMode = 0;
                        if (listener != null) listener.onConfirmDialogDismissed(false);
                    }
                })
                .show();
    }

    private void startAction(int action, final GalleryProgressListener listener) {
        actionMode = action;
        final ArrayList<ImageData> paths = selectionManager.getSelected();
        if (listener != null) listener.onProgressStart();
        new Thread("action-" + action) {
            @Override
            public void run() {
                int done = 0;
                for (ImageData path : paths) {
                    GalleryItem item = path.getItem();
                    if (item != null && item.delete()) done++;
                }
                final int result = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionMode = 0;
                        if (listener != null) listener.onProgressComplete(result);
                    }
                });
            }
        }.start();
    }
}
