/*
 * Renders each slot of an album grid as a cover, a title and count label strip, and a press,
 * highlight or selection frame, all read from the AlbumSetEntry that AlbumSetSlidingWindow holds
 * for the slot index. setAlbumSet builds that window and wires it back through
 * AlbumSetViewListener, so loaded covers and labels invalidate the grid. setPressedIndex and
 * showPressed start the press and release IntAnimations, which drawCover advances and drawFrame
 * reads as an inset. Scroll and cache-range callbacks are passed on to the window, and pause and
 * resume expect a window to be set.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.graphics.Rect;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.MediaSetLoader;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.ResourceTexture;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.ui.ColorTexture;
import com.tencent.gallerymanager.gallery.ui.Texture;
import com.tencent.gallerymanager.gallery.ui.FadeInTexture;
import com.tencent.gallerymanager.gallery.ui.SelectionManager;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.ui.IntAnimation;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil;
import com.tencent.meitusiyu.R;

public class AlbumSetView extends AbstractPanelRenderer {
    /**
     * End value of both press animations; drawFrame insets the frame by half the animated offset
     * on each side.
     */
    private static final int SPACING = DisplayUtil.dpToPx(10);
    private final GalleryAppBridge activity;
    private final SelectionManager mediaFilter;

    protected final AlbumSetLabelStyle labelStyle;

    protected AlbumSetSlidingWindow albumSetWindow;
    AlbumGridView listener;
    /**
     * -1 means no slot is pressed; drawFrame also resets it to -1 when neither animation is
     * active.
     */
    private int pressedIndex = -1;
    private boolean hasScrolled;

    /**
     * Compared by reference with each entry's cacheEntry to pick the highlighted slot.
     */
    private ImageData highlightedItem = null;

    private IntAnimation pressAnimation;
    private IntAnimation releaseAnimation;
    private boolean pressed;

    private final StringTexture showAllLabel;
    private final ColorTexture placeholder;
    private final ResourceTexture loadingIcon3;
    private final ResourceTexture showAllIcon;
    /**
     * Copied from mediaFilter.isBusy() on each onResume; when true, slots that are neither pressed
     * nor highlighted get a selected or unselected mark.
     */
    private boolean loadingVisible;
    private ResourceTexture emptyIcon;
    private final int slotSize;

    public AlbumSetView(GalleryAppBridge activity, SelectionManager mediaFilter,
                        AlbumGridView listener, AlbumSetLabelStyle labelStyle, int slotSize) {
        super((activity.getAndroidContext()));
        this.activity = activity;
        this.mediaFilter = mediaFilter;
        this.listener = listener;
        this.labelStyle = labelStyle;
        this.slotSize = slotSize;
        pressAnimation = new IntAnimation();
        releaseAnimation = new IntAnimation();
        showAllLabel = StringTexture.newInstance(activity.getActivity().getString(R.string.albumset_showall),
                labelStyle.titleFontSize, 0xff5b5f67);
        placeholder = new ColorTexture(slotSize);
        loadingIcon3 = new ResourceTexture(activity.getAndroidContext(),
                com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_loading_02);
        placeholder.setSize(1, 1);
        showAllIcon = new ResourceTexture(activity.getAndroidContext(),
                com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_loading_04);
        emptyIcon = new ResourceTexture(activity.getAndroidContext(),
                com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_loading_01);
    }

    /**
     * Changing the pressed slot disables both animations and restarts the press animation from 0
     * toward SPACING; passing the same index again does nothing, so a running animation isn't
     * restarted.
     */
    public void setPressedIndex(int index) {
        if (pressedIndex != index) {
            releaseAnimation.setEnabled(false);
            pressAnimation.setEnabled(false);
            pressAnimation.start(0, SPACING);
            pressedIndex = index;
            listener.invalidate();
        }
    }

    /**
     * Needs a slot set by setPressedIndex first; it switches to the release animation and sets
     * pressed, so drawFrame draws the pressed background instead of the focus background.
     */
    public void showPressed() {
        if (pressedIndex == -1) {
            return;
        }

        pressAnimation.setEnabled(false);
        releaseAnimation.setEnabled(false);
        releaseAnimation.start(0, SPACING);
        pressed = true;
        listener.invalidate();
    }

    /**
     * Reference comparison, so the grid is invalidated only when a different object, or null, is
     * set.
     */
    public void setHighlightedItem(ImageData item) {
        if (highlightedItem != item) {
            highlightedItem = item;
            listener.invalidate();
        }
    }

    /**
     * Detaches the old window's listener before dropping it, so its later updates no longer reach
     * this view, and reports 0 slots; a null album leaves the grid empty.
     */
    public void setAlbumSet(MediaSetLoader album) {
        if (albumSetWindow != null) {
            albumSetWindow.setListener(null);
            albumSetWindow = null;
            listener.setSlotCount(0);
        }
        if (album != null) {
            albumSetWindow = new AlbumSetSlidingWindow(activity, album, labelStyle, 24);
            // The new window's slot count is pushed to the grid only after its listener is wired.
            albumSetWindow.setListener(new AlbumSetViewListener(this));
            listener.setSlotCount(albumSetWindow.getSlotCount());
        }
    }

    /**
     * Returns null for a BitmapTexture whose bitmap is not yet loaded, so drawLabels skips the
     * label; any other texture, null included, passes through.
     */
    private static Texture skipHidden(Texture texture) {
        return (texture instanceof BitmapTexture)
                && !((BitmapTexture) texture).isLoaded()
                ? null
                : texture;
    }

    /**
     * Same test as skipHidden, applied to the cover: an unloaded bitmap makes drawCover fall back
     * to the placeholder.
     */
    private static Texture skipNonRenderable(Texture texture) {
        return (texture instanceof BitmapTexture)
                && !((BitmapTexture) texture).isLoaded()
                ? null
                : texture;
    }

    /**
     * Draws the cover, then the labels, then the frame, so the frame paints over the others; the
     * flag bits from each layer are ORed together for the caller.
     */
    @Override
    public int drawSlot(GLCanvas canvas, int index, int pass, int width, int height) {
        int renderRequestFlags = 0;

        AlbumSetEntry entry = albumSetWindow.getSlot(index);
        // Draw content.
        renderRequestFlags |= drawCover(canvas, index, entry, width, height);

        // Draw labels
        renderRequestFlags |= drawLabels(canvas, entry, width, height);

        // Draw frame.
        renderRequestFlags |= drawFrame(canvas, index, entry, width, height);

        return renderRequestFlags;
    }

    // Draw the pressed, highlighted or selection frame of a slot.
    protected int drawFrame(GLCanvas canvas, int index, AlbumSetEntry entry, int width, int height) {
        int renderRequestFlags = 0;
        //「all media」和「private album」不需要绘制选中状态，以及背景
        if (entry.media != null) {
            String path = entry.media.getPath().toString();
            if (path.equals("/scan/showall") ||
                    path.equals("/scan/enterprivate")) {
                return renderRequestFlags;
            }
        }
        // Priority: the pressed slot first, then the highlighted item, then the selection marks
        // when loadingVisible is set; a slot matching none gets no frame.
        if (pressedIndex == index) {
            if (pressed) {
                // draw pressed background
                int offset = 0;
                // While pressing, the inset grows with pressAnimation, and during release it
                // shrinks as SPACING minus the release value; with neither animation active the
                // pressed state is cleared and the frame is drawn at full size.
                if (pressAnimation.isActive()) {
                    offset = pressAnimation.get();
                } else if (releaseAnimation.isActive()) {
                    offset = SPACING - releaseAnimation.get();
                } else {
                    pressed = false;
                    pressedIndex = -1;
                    AppLog.error("AlbumSetView", "mPressedIndex == -1");
                }
                // Width 200 and offset 10 draw at (5, 5) with a size of 190 by 190; bit 2 is set
                // in the result for every pressed draw.
                drawCornerA(canvas, 0 + offset / 2, 0 + offset / 2, width - offset,
                        height - offset);
                renderRequestFlags |= 2;
            } else {
                // draw focused selection background
                int offset = 0;
                // When not pressed, only the press animation insets the focus background.
                if (pressAnimation.isActive()) {
                    offset = pressAnimation.get();
                }
                drawTopRightOffset(canvas, 0 + offset / 2, 0 + offset / 2, width - offset,
                        height - offset);
            }
        } else if (highlightedItem != null && highlightedItem == entry.cacheEntry) {
            drawTopRightOffset(canvas, 0, 0, width, height);
        } else if (loadingVisible) {
            if (mediaFilter.isSelected(entry.cacheEntry)) {
                drawBottomRightOffset(canvas, 0, 0, width, height);
            } else {
                drawNavigateIconOffset(canvas, 0, 0, width, height);
            }
        }

        return renderRequestFlags;
    }

    protected int drawLabels(GLCanvas canvas, AlbumSetEntry entry, int width, int height) {
        // The show-all slot draws only its fixed label, centred horizontally with its top at half
        // the slot height.
        if (entry.media != null && entry.media.getPath().toString().equals("/scan/showall")) {
            int y = height / 2;
            showAllLabel.draw(canvas, (width - showAllLabel.getWidth()) / 2,
                    y, showAllLabel.getWidth(), showAllLabel.getHeight());
        } else {
            Texture label = skipHidden(entry.titleLabel);
            // No label is drawn until the title texture is set and, if it is a bitmap, loaded.
            if (label == null) return 0;
            // Covers are square, so the label strip starts labelBackgroundHeight above the bottom
            // of a width-by-width cover.
            int coverHeight = (int) (width * 1.0f);
            int xPos = labelStyle.leftMargin;
            int loadingHeight = labelStyle.labelBackgroundHeight;
            int dy = coverHeight - loadingHeight;
            if (entry.media != null && entry.media.getPath().toString().equals("/scan/enterprivate")) {
                // The private-album slot draws only its title, moved down by countFontSize into
                // the count line's place, and draws no strip background.
                dy = labelStyle.countFontSize + dy;
                label.draw(canvas, xPos,
                        labelStyle.titleOffset + dy, label.getWidth(), label.getHeight());
            } else {
                // countLabel is set together with titleLabel by AlbumLabelLoadJob. The count's y
                // subtracts half the gap between texture height and font size: dy 140, countOffset
                // 8, height 30 and font 24 give 140 + 8 - 3 = 145. The title sits countFontSize +
                // titleOffset lower, corrected the same way by its own height and titleFontSize.
                dy = dy + (labelStyle.countOffset - (entry.countLabel.getHeight() - labelStyle.countFontSize) / 2);
                // draw label底图
                loadingIcon3.draw(canvas, 0, coverHeight - loadingHeight, width, loadingHeight);
                // draw count of items
                entry.countLabel.draw(canvas, xPos,
                        dy, entry.countLabel.getWidth(), entry.countLabel.getHeight());
                // draw title of album
                label.draw(canvas, xPos,
                        dy + (labelStyle.countFontSize + labelStyle.titleOffset
                                - (label.getHeight() - labelStyle.titleFontSize) / 2),
                        label.getWidth(), label.getHeight());
            }
        }
        return 0;
    }

    protected int drawCover(GLCanvas canvas, int index, final AlbumSetEntry entry,
                            final int width, int height) {
        // While the cover is missing or unloaded, the placeholder or show-all icon is drawn and
        // pendingLabel is set; the first draw after loading wraps entry.bitmap in a FadeInTexture
        // and stores it in entry.texture, so the fade starts once. A cover already loaded at its
        // first draw is shown without fading.
        Texture content = skipNonRenderable(entry.texture);
        if (content == null) {
            content = placeholder;
            entry.pendingLabel = true;
            if (entry.media != null) {
                String path = entry.media.getPath().toString();
                if (path.equals("/scan/showall")) {
                    content = showAllIcon;
                }
            }
        } else if (entry.pendingLabel) {
            entry.pendingLabel = false;
            content = new FadeInTexture(slotSize, entry.bitmap);
            if (entry.media != null) {
                String path = entry.media.getPath().toString();
                if (path.equals("/scan/showall")) content = showAllIcon;
            }
            entry.texture = content;
        }

        int renderFlags = 0;
        // Only the pressed slot advances the two animations with the current time; when either
        // calculate returns true, bit 2 is set in the result.
        if (pressedIndex == index) {
            if (pressAnimation.calculate(System.currentTimeMillis())) {
                renderFlags = 2;
            } else if (releaseAnimation.calculate(System.currentTimeMillis())) {
                renderFlags = 2;
            }
        }

        // draw cover
        Rect padding = null;
        // Cover height equals the width, so the cover is square whatever the slot height.
        int dh = (int) (width * 1.0f);
        int rotation = 0;
        int paddingleft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;

        // The show-all icon fills the slot minus its own offset padding; every other cover first
        // draws emptyIcon as a square backdrop, then the content rotated by the item's
        // mv_rotation, or 0 when there is no item.
        if (content == showAllIcon) {
            padding = showAllIcon.getOffset();
            if (padding != null) {
                paddingleft = padding.left;
                paddingTop = padding.top;
                paddingRight = padding.right;
                paddingBottom = padding.bottom;
            }
            drawInRect(canvas, showAllIcon.getOffset(), showAllIcon, paddingleft, paddingTop,
                    width - paddingleft - paddingRight,
                    height - paddingTop - paddingBottom);
        } else {
            padding = emptyIcon.getOffset();
            if (padding != null) {
                paddingleft = padding.left;
                paddingTop = padding.top;
                paddingRight = padding.right;
                paddingBottom = padding.bottom;
            }
            drawInRect(canvas, emptyIcon.getOffset(), emptyIcon, 0, 0, width,
                    dh);
            if (entry.item != null) {
                rotation = entry.item.mv_rotation;
            }
            drawTransformed(canvas, content, 0, 0,
                    width,
                    dh, rotation);
        }

        // Bit 2 stays set for as long as a fade-in is still animating.
        if (content instanceof FadeInTexture &&
                ((FadeInTexture) content).isAnimating()) {
            renderFlags |= 2;
        }
        // Items of media type 4 get drawBackground and GIF files get drawSquare, both over the
        // width-by-width cover area and after the cover itself.
        if (entry.item != null && entry.item.getMediaType() == 4) {
            drawBackground(canvas, width, dh);
        }
        if (entry.item != null && entry.item.getFileType() == FileTypeUtil.FileType.GIF) {
            drawSquare(canvas, width, dh);
        }
        return renderFlags;
    }

    @Override
    public void onResume() {
        // drawFrame's selection marks follow the filter's busy state as of the last resume.
        loadingVisible = mediaFilter.isBusy();
    }

    /**
     * Passes straight on to the window, so setAlbumSet must have installed one first.
     */
    public void pause() {
        albumSetWindow.pause();
    }

    public void resume() {
        albumSetWindow.resume();
    }

    @Override
    public void onVisibleRangeChanged(int current, int total) {
        // Any current position above 0 sets hasScrolled, and nothing in this class clears it
        // again.
        if (albumSetWindow != null) {
            albumSetWindow.setVisibleRange(current, total);
        }
        if (current > 0) hasScrolled = true;
    }

    @Override
    public void onSlotSizeChanged(int offset, int end) {
        if (albumSetWindow != null) {
            // Cache range changes go only to the window and are ignored when none is set.
            albumSetWindow.updateCacheRange(offset, end);
        }
    }
}
