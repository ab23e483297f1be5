/*
 * Dispatches numbered messages on a page message looper to actions on the owning GalleryBase:
 * control bar visibility, full-screen mode, photo and progress updates, deferred refreshes, toast
 * timing and hints. Cases 14 and 17 re-post themselves with the remaining delay until a deadline
 * stored on the owner passes. Cases 22 and 23 show a toast and hide it 1500 ms later. Unknown
 * codes throw AssertionError, so every code sent here needs a case.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;
import com.tencent.meitusiyu.R;

class GalleryBaseHandler extends PageHandler {

    final GalleryBase owner;

    GalleryBaseHandler(GalleryBase owner, GalleryMessageLooper loopper) {
        super(loopper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
            case 19:
            case 21:
                // no action for these messages
                break;

            case 4:
                // An arg1 of 1 enables full screen; any other value disables it.
                owner.pageController.setFullScreen(message.arg1 == 1);
                break;

            case 5:
                owner.refreshControls();
                break;

            case 6:
                owner.activity.getMessageLooper().unfreeze();
                break;

            case 7:
                owner.showControls();
                break;

            case 9: {
                owner.controlBar.centered = false;
                owner.refreshSuppressed = false;

                // The pop-back path runs if the bar is already hidden, the hold deadline set on a
                // 2-to-1 selection change has passed, or the set has at most one item; otherwise
                // the bar stays visible.
                boolean popback = false;
                if (!owner.controlBar.isVisible()) {
                    popback = true;
                } else if (SystemClock.uptimeMillis() >= owner.controlBarHoldUntil
                        || owner.mediaSet.getCount() <= 1) {
                    if (owner.pageController != null) {
                        owner.controlBar.setVisible(false);
                    }
                    popback = true;
                } else {
                    owner.controlBar.setVisible(true);
                }

                if (popback) {
                    // Without a page controller the controls are reset and the bar is forced
                    // visible; with one, the controls and current photo are refreshed and the
                    // controller is told it is uncentered.
                    if (owner.pageController == null) {
                        owner.resetControls();
                        owner.controlBar.setVisible(true);
                    } else {
                        owner.refreshControls();
                        owner.updateCurrentPhoto(owner.dataModel.getItem(0));
                        owner.pageController.onUncentered();
                    }
                }
            } break;

            case 10: {
                owner.controlBar.centered = true;
                // On centering, the bar is shown only for an item whose capabilities have bit
                // 0x8000 set.
                if (!owner.controlBar.isVisible()
                        && owner.currentItem != null
                        && (owner.currentItem.getCapabilities() & 0x8000) != 0) {
                    owner.controlBar.setVisible(true);
                }
                if (owner.pageController != null) {
                    owner.pageController.onCentered();
                }
            } break;

            case 11: {
                MediaItem item = owner.currentItem;
                owner.currentItem = null;
                owner.updateCurrentPhoto(item);
            } break;

            case 12:
                owner.updatePhotoUi();
                break;

            case 13:
                owner.updateProgress();
                break;

            case 14: {
                // If the deadline is 500 ms away, the message re-posts itself with a 500 ms delay;
                // once remind is zero or negative, the pending flag is cleared and the photo UI is
                // updated.
                long remind = owner.deferredUpdateTime - SystemClock.uptimeMillis();
                if (remind <= 0L) {
                    owner.deferredUpdatePending = false;
                    owner.updatePhotoUi();
                } else {
                    owner.handler.sendEmptyMessageDelayed(14, remind);
                }
            } break;

            case 15: {
                // Messages 15 and 16 act only if obj is still the current item, so messages queued
                // for an item that has since been replaced are ignored.
                if (owner.currentItem == message.obj) {
                    boolean load = (message.arg1 != 0);
                    Uri uri = owner.currentItem.getUri();
                    if (load) {
                        GalleryBase.notifyUriChanged(uri);
                    }
                    GalleryBase.notifyItemChanged(owner.currentItem);
                }
            } break;

            case 16: {
                if (owner.currentItem == message.obj) {
                    boolean force = (message.arg1 != 0);
                    owner.updateItemState(force);
                }
            } break;

            case 17: {
                // Uses the same deadline pattern as message 14, but with deferredRefreshTime, and
                // reloads the view when the deadline is reached.
                long remind = owner.deferredRefreshTime - SystemClock.uptimeMillis();
                if (remind <= 0L) {
                    owner.deferredRefreshPending = false;
                    owner.reloadView();
                } else {
                    owner.handler.sendEmptyMessageDelayed(17, remind);
                }
            } break;

            case 18:
                // An arg1 of 1 shows the controls; any other value hides them.
                if (message.arg1 != 1) {
                    owner.hideControls();
                } else {
                    owner.showControls();
                }
                break;

            case 20: {
                owner.goBack();
            } break;

            case 22: {
                // The toast is shown only on a resumed, unpaused page; any queued hide is
                // cancelled so the new 1500 ms timer is the only one.
                if (!owner.isPaused()
                        && owner.resumed
                        && owner.toastView != null) {
                    owner.handler.removeMessages(23);
                    owner.toastView.setVisibility(View.VISIBLE);
                    owner.handler.sendEmptyMessageDelayed(23, 1500L);
                }
            } break;

            case 23: {
                // Clears any other queued hide, and plays the exit animation only when the toast
                // is actually visible.
                owner.handler.removeMessages(23);
                if (owner.toastView != null && owner.toastView.getVisibility() == View.VISIBLE) {
                    owner.toastView.setVisibility(View.GONE);
                    owner.toastView.startAnimation(AnimationUtils.loadAnimation(owner.activity.getAndroidContext(), R.anim.tw_guanjia_toast_exit));
                }
            } break;

            case 24: {
                // Hints are skipped while hintSuppressed is set; otherwise the hint is placed
                // above the bar when the bar is visible.
                if (!owner.hintSuppressed) {
                    if (owner.controlBar.isVisible()) {
                        owner.showHintAboveBar();
                    } else {
                        owner.showHint();
                    }
                }
            } break;

            default:
                throw new AssertionError(message.what);
        }
    }
}
