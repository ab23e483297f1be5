/*
 * Keeps the owning GalleryBase in step with selection and data callbacks by writing shared state
 * such as selectedCount, refreshSuppressed and the control bar. A selection change hides an open
 * popup, adjusts the bar according to how the count moved, refreshes the photo and controls unless
 * suppressed, and queues delayed handler messages. A data change loads the first item on the first
 * load, and finishes the page when the model becomes empty while resumed.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.SystemClock;
import android.view.View;

import com.tencent.gallerymanager.gallery.app.GalleryListener;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;

class ControllerListener implements GalleryListener {

    final GalleryBase owner;

    ControllerListener(GalleryBase owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(int count, ImageData image) {
        final int oldcount = owner.selectedCount;
        owner.selectedCount = count;

        if (oldcount != owner.selectedCount) {
            if (owner.popupView != null
                    && owner.popupView.getVisibility() == View.VISIBLE) {
                owner.popupView.setVisibility(View.GONE);
                owner.popupView.startAnimation(owner.popupExitAnimation);
            }
        }

        if (owner.selectionMode) {
            if (owner.selectedCount > 0) {
                owner.refreshSuppressed = false;
            }

            // Count transitions: from 0 to a positive count shows the bar; from 2 to 1 holds it
            // for 300 ms past now; from a positive count to 0 refreshes the bar and suppresses the
            // photo and controls refresh below until a selection returns.
            if (oldcount == 0
                    && owner.selectedCount > 0
                    && !owner.controlBar.isVisible()) {
                owner.controlBar.setVisible(true);
                owner.controlBar.refresh(true);
            } else if (oldcount == 2
                    && owner.selectedCount == 1) {
                // GalleryBaseHandler's message 9 compares uptime with this deadline before it
                // hides the bar.
                owner.controlBarHoldUntil = SystemClock.uptimeMillis() + 300L;
                owner.controlBar.refresh();
            } else if (oldcount >= 1
                    && owner.selectedCount == 0) {
                owner.controlBar.refresh(true);
                owner.refreshSuppressed = true;
            }
        }

        if (!owner.refreshSuppressed) {
            if (image != null) {
                MediaItem item = owner.dataModel.getItem(0);
                if (item != null) {
                    owner.updateCurrentPhoto(item);
                }
            }

            owner.refreshControls();
        }

        owner.selectionDirty = false;

        try {
            if (owner.selectedCount == 1
                    && (owner.pageController != null)) {
                // Removing before sending keeps only one pending copy and restarts the 100 ms
                // delay on each change.
                owner.handler.removeMessages(21);
                owner.handler.sendEmptyMessageDelayed(21, 100L);
            }

            if (!owner.toastPending
                    && oldcount != owner.selectedCount) {
                owner.handler.removeMessages(23);
                owner.handler.sendEmptyMessageDelayed(23, 100L);
            }
        } catch (Exception e) {
            // just eat
        }

        owner.updateSelectionUi();
    }

    @Override
    public void onDataChanged(boolean broken) {
        if (!owner.dataModel.isEmpty()) {
            MediaItem item;

            // Only the first non-empty load sets the focus index, reloads the view and posts
            // ItemLoader; later changes update the photo directly.
            if (owner.firstLoad) {
                owner.firstLoad = false;

                if (owner.selectionMode) {
                    owner.dataModel.setFocusIndex(1);
                    item = owner.dataModel.getItem(0);
                } else {
                    owner.dataModel.setFocusIndex(0);
                    item = owner.dataModel.getItem(0);
                }

                owner.reloadView();
                owner.handler.post(new ItemLoader(this, item));
            } else {
                item = owner.dataModel.getItem(0);
                if (item != null) {
                    owner.updateCurrentPhoto(item);
                }
            }
        } else {
            // An empty model finishes the page state only while resumed, after cancelling message
            // 22 and hiding a visible toast.
            if (owner.resumed) {
                owner.handler.removeMessages(22);
                if (owner.toastView != null
                        && owner.toastView.getVisibility() == View.VISIBLE) {
                    owner.toastView.setVisibility(View.GONE);
                }
                owner.onDataEmpty();
                owner.activity.getStateManager().finishState(owner);
            }
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onActive() {
        if (owner.resumed
                && owner.toastPending) {
            // Clearing toastPending first means a deferred toast is sent once, on the first active
            // callback.
            owner.toastPending = false;
            owner.handler.removeMessages(22);
            owner.handler.sendEmptyMessage(22);
        }
    }
}
