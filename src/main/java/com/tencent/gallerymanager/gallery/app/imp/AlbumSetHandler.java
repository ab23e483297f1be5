/*
 * Routes messages posted on the gallery message looper to the owning AlbumSetPage. Code 1 opens
 * the album at index arg1, 2 runs back navigation, 3 and 4 pass different values to the top and
 * foot bar visibility setters, and 6 forces a relayout and redraw. Codes 5, 7 and 8 are accepted
 * and do nothing. Any other code throws AssertionError, so a new code needs a case here before
 * anything sends it.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;

class AlbumSetHandler extends PageHandler {
    final AlbumSetPage page;

    AlbumSetHandler(AlbumSetPage page, GalleryMessageLooper looper) {
        super(looper);
        this.page=page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Sent by onItemSelected 10 ms after the pressed state is shown, with the slot index
            // in arg1.
            case 1: {
                page.openAlbum(message.arg1);
                break;
            }
            case 2: {
                page.onBackPressed();
                break;
            }
            case 3: {
                ActionBarController actionBarController = ActionBarController.getInstance(page.activity.activity);
                if (actionBarController != null) {
                    actionBarController.setTopBarVisible(4, true);
                    actionBarController.setFootBarVisible(4, true);
                }
                // Drops any further queued code-3 messages, so repeated requests collapse into
                // this one run.
                page.handler.removeMessages(3);
                break;
            }
            case 4: {
                ActionBarController actionBarController = ActionBarController.getInstance(page.activity.activity);
                if (actionBarController != null) {
                    actionBarController
                            .setTopBarVisible(0,
                                    true);
                    actionBarController
                            .setFootBarVisible(0, true);
                }
                break;
            }
            case 5:
            case 7:
            case 8: {
                break;
            }
            // Posted 500 ms after onResume and after selection-mode changes, so the grid is laid
            // out again once the bars have settled.
            case 6: {
                page.layoutView.requestLayout();
                page.layoutView.invalidate();
                break;
            }
            default:
                throw new AssertionError(message.what);
        }
    }
}
