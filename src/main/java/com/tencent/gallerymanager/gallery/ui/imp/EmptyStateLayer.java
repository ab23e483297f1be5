/*
 * Draws the empty-grid screen and a loading spinner for the host grid. All textures are built once
 * in the constructor. layoutItems centres a vertical stack made of the icon, then either the
 * loading text or the empty message, then a third line when the host's emptyState is 2.
 * drawCentered draws the spinner at the view centre.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;

import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.meitusiyu.R;

public class EmptyStateLayer {
    final AlbumGridView host;
    com.tencent.gallerymanager.gallery.ui.ResourceTexture emptyIcon;
    com.tencent.gallerymanager.gallery.ui.StringTexture emptyText;
    private com.tencent.gallerymanager.gallery.ui.StringTexture loadingText;
    private com.tencent.gallerymanager.gallery.ui.StringTexture noMoreText;
    private ProgressSpinner progressView;

    public EmptyStateLayer(AlbumGridView host, Context ctx) {
        this.host = host;
        this.emptyIcon = new com.tencent.gallerymanager.gallery.ui.ResourceTexture(ctx, R.drawable.ic_gallery_empty2);
        this.emptyText = com.tencent.gallerymanager.gallery.ui.StringTexture.newInstance(
            ctx.getString(this.emptyMessageRes(1)),
            DisplayUtil.dpToPixel(14),
            -6381662
        );
        this.loadingText = com.tencent.gallerymanager.gallery.ui.StringTexture.newInstance(
            ctx.getString(R.string.tw_my_meitu_network_loading),
            DisplayUtil.dpToPixel(14),
            -6381662
        );
        this.noMoreText = com.tencent.gallerymanager.gallery.ui.StringTexture.newInstance(
            ctx.getString(R.string.favorite_no_photo_more),
            DisplayUtil.dpToPixel(14),
            -6381662
        );
        this.progressView = new ProgressSpinner(ctx);
        // Started here, so the spinner is already animating the first time drawCentered runs.
        this.progressView.start();
    }

    public void layoutItems(com.tencent.gallerymanager.gallery.ui.GLCanvas canvas) {
        int h1 = this.emptyIcon.getHeight();
        int w1 = this.emptyIcon.getWidth();
        int h2 = this.emptyText.getHeight();
        int w2 = this.emptyText.getWidth();
        // Centres the icon and one text line vertically. Example: host height 800, icon 200 and
        // text 40 give startY = 280. With emptyState 2 a second text line is counted, giving (800
        // - 280) / 2 = 260.
        int startY = (this.host.getHeight() - h1 - h2) / 2;
        if (this.host.emptyState == 2) {
            startY = (this.host.getHeight() - h1 - h2 - h2) / 2;
        }
        canvas.drawTexture(this.emptyIcon, (this.host.getWidth() - w1) / 2, startY, w1, h1);
        // The loading text takes the empty message's place in the stack, so only one of the two is
        // shown at a time.
        if (this.host.loading) {
            int loadingW = this.loadingText.getWidth();
            int loadingH = this.loadingText.getHeight();
            canvas.drawTexture(this.loadingText, (this.host.getWidth() - loadingW) / 2, startY + h1, loadingW, loadingH);
        } else {
            canvas.drawTexture(this.emptyText, (this.host.getWidth() - w2) / 2, startY + h1, w2, h2);
        }
        if (this.host.emptyState == 2) {
            int noMoreW = this.noMoreText.getWidth();
            // The extra line is given the empty message's height, h2, not its own.
            canvas.drawTexture(this.noMoreText, (this.host.getWidth() - noMoreW) / 2, startY + h1 + h2, noMoreW, h2);
        }
    }

    public void drawCentered(com.tencent.gallerymanager.gallery.ui.GLCanvas canvas) {
        int viewWidth = this.host.getWidth();
        int viewHeight = this.host.getHeight();
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        // Half the width and half the height, used to put the spinner's centre on the view centre.
        int spinnerRadius = this.progressView.getWidth() / 2;
        int spinnerSize = this.progressView.getHeight() / 2;
        this.progressView.draw(canvas, centerX - spinnerRadius, centerY - spinnerSize);
        // Invalidating on every draw keeps frames coming, so the spinner keeps moving while it is
        // shown.
        this.host.invalidate();
    }

    /**
     * Maps 2 to 5 to their own strings. Type 1 and any unknown value return the generic
     * empty-album string.
     */
    protected int emptyMessageRes(int type) {
        int resId = R.string.empty_album;
        switch(type) {
            default:
                return resId;
            case 2:
                return R.string.private_no_video;
            case 3:
                return R.string.private_no_photo;
            case 4:
                return R.string.other_no_photo;
            case 5:
                return R.string.meitu_no_photo;
        }
    }

}
