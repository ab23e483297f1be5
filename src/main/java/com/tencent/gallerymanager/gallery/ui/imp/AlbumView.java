/*
 * Draws each grid position from the slots an AlbumSlotManager keeps, and tracks press, selection
 * and focus state for those draws. setDataSource creates a manager for a scan manager and routes
 * its events back to the grid host. onVisibleRangeChanged moves the manager's window, and
 * resumeLoading and pauseLoading bind or drop its slots. drawSlot paints either a date header,
 * optionally with a selection badge, or a thumbnail with press inset, duration strip, GIF and
 * loaded marks, then an overlay; its return value reports animations still running.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.ScanManager;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.PlaceholderItem;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.ColorTexture;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.ui.ResourceTexture;
import com.tencent.gallerymanager.gallery.ui.FadeInTexture;
import com.tencent.gallerymanager.gallery.ui.IntAnimation;
import com.tencent.gallerymanager.gallery.ui.SelectionManager;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.ui.Texture;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil.FileType;
import com.tencent.qqdemo.R;

import java.lang.ref.WeakReference;

public class AlbumView
        extends AbstractPanelRenderer {
    final AlbumGridView host;
    private static final int labelPadding = DisplayUtil.dpToPx(22);
    private static final int gapSize = DisplayUtil.dpToPx(0);
    private final GalleryAppBridge appContext;
    private final SelectionManager selectionHelper;
    private final int columns;
    private final ColorTexture blankDrawable;
    private IntAnimation pressAnimation;
    private IntAnimation releaseAnimation;
    /**
     * Position whose press animation is shown, or -1 for none.
     */
    private int pressedIndex;
    /**
     * Set by clearPressed; while true, the press inset and overlay follow the release animation
     * instead of the press one.
     */
    private boolean isPressed;
    private ResourceTexture normalBackground;
    private ResourceTexture pressedBackground;
    private ImageData selectedAlbum;
    private AlbumSlotManager slotManager;
    private ResourceTexture primaryIcon;
    private ResourceTexture secondaryIcon;
    private SlotFilter filter;
    private boolean showBadge;
    private boolean hasFocus;
    private boolean drawBorder;
    private boolean hasScrolled;

    public AlbumView(GalleryAppBridge galleryAppBridge, AlbumGridView albumGridView, SelectionManager selectionManager, int n) {
        super(galleryAppBridge.getAndroidContext());
        this.selectedAlbum = null;
        this.pressedIndex = -1;
        this.showBadge = false;
        this.drawBorder = true;
        this.hasScrolled = false;
        this.appContext = galleryAppBridge;
        this.host = albumGridView;
        this.selectionHelper = selectionManager;
        this.columns = n;
        this.blankDrawable = new ColorTexture(this.columns);
        this.blankDrawable.setSize(1, 1);
        this.pressAnimation = new IntAnimation();
        this.releaseAnimation = new IntAnimation();
        this.normalBackground = new ResourceTexture(galleryAppBridge.getAndroidContext(), R.drawable.mini_qqmusic_top_china_item_unable);
        this.pressedBackground = new ResourceTexture(galleryAppBridge.getAndroidContext(), com.tencent.meitusiyu.R.drawable.video_time_bg);
    }

    /**
     * Switching to another pressed position restarts the press animation and redraws; passing the
     * current position again does nothing.
     */
    public void setPressedIndex(int n) {
        if (this.pressedIndex != n) {
            this.releaseAnimation.setEnabled(false);
            this.pressAnimation.setEnabled(false);
            this.pressAnimation.start(0, gapSize);
            this.pressedIndex = n;
            this.host.requestRender();
        }
    }

    /**
     * Starts the release animation for the current pressed position; drawSlot clears pressedIndex
     * once neither animation is active.
     */
    public void clearPressed() {
        if (this.pressedIndex == -1) {
            return;
        }
        this.pressAnimation.setEnabled(false);
        this.releaseAnimation.setEnabled(false);
        this.releaseAnimation.start(0, gapSize);
        this.isPressed = true;
        this.host.requestRender();
    }

    public void disableDrawBorder() {
        this.drawBorder = false;
    }

    public void setAlbum(ImageData imageData) {
        if (this.selectedAlbum != imageData) {
            this.selectedAlbum = imageData;
            this.host.requestRender();
        }
    }

    /**
     * Detaches and drops any previous manager and empties the grid before building a new one with
     * a 48-slot ring; passing null leaves no manager and the grid at zero slots.
     */
    public void setDataSource(ScanManager scanManager) {
        this.host.setDataSource(scanManager);
        if (this.slotManager != null) {
            this.slotManager.setListener(null);
            this.host.setSlotCount(0);
            this.slotManager = null;
        }
        if (scanManager != null) {
            this.slotManager = new AlbumSlotManager(this.appContext, scanManager, 48);
            this.slotManager.setListener(new AlbumViewListener(this));
            this.host.setSlotCount(scanManager.size());
        }
    }

    /**
     * Treats a bitmap texture that has not finished loading like a missing texture, so drawSlot
     * shows the blank drawable instead.
     */
    private static Texture filterDrawable(Texture texture) {
        if (texture instanceof BitmapTexture && !((BitmapTexture) texture).isLoaded()) {
            return null;
        }
        return texture;
    }

    /**
     * Returns 0 for filtered-out or unbound positions. Otherwise the result includes the value 2
     * while the press or release animation or a fade-in is still running, combined with whatever
     * drawSlotOverlay reports.
     */
    @Override
    public int drawSlot(GLCanvas gLCanvas, int n, int n2, int n3, int n4) {
        int result;
        if (this.filter != null && !this.filter.shouldDisplay(n)) {
            return 0;
        }
        AlbumSlot albumSlot = this.slotManager.getSlot(n);
        if (albumSlot == null) {
            return 0;
        }
        if (this.pressedIndex == n) {
            result = this.pressAnimation.calculate(System.currentTimeMillis()) || this.releaseAnimation.calculate(System.currentTimeMillis()) ? 2 : 0;
        } else {
            result = 0;
        }
        // A slot first drawn without a ready texture is marked needsLayout. On the first later
        // frame with a ready texture, its thumbnail is wrapped in a FadeInTexture and stored back,
        // so it fades in once and later frames reuse it. Slots that are ready on their first draw
        // never fade.
        Texture texture = AlbumView.filterDrawable(albumSlot.displayBitmap);
        if (texture == null) {
            texture = this.blankDrawable;
            albumSlot.needsLayout = true;
        } else if (albumSlot.needsLayout) {
            albumSlot.needsLayout = false;
            texture = new FadeInTexture(this.columns, albumSlot.thumbnail);
            albumSlot.displayBitmap = texture;
        }
        if (albumSlot.hasDate) {
            // Date header: spans the full slot width.
            n3 = this.host.getSlotWidth();
            // Centres the label vertically, then moves it 2dp down.
            int top = (n4 - texture.getHeight()) / 2 + DisplayUtil.dpToPx(2);
            int left = 0;
            if (this.showBadge && this.hasFocus) {
                // The group's MediaSet is held through a weak reference and looked up again only
                // after that reference is cleared; only PlaceholderItem items are asked for group
                // info.
                if ((albumSlot.cachedAlbum == null || albumSlot.cachedAlbum.get() == null) && albumSlot.item != null
                        && albumSlot.item instanceof PlaceholderItem) {
                    PlaceholderItem placeholderItem = (PlaceholderItem) albumSlot.item;
                    if (placeholderItem != null) {
                        ImageData imageData = placeholderItem.getGroupInfo();
                        if (imageData != null && imageData.getSet() != null) {
                            albumSlot.cachedAlbum = new WeakReference<MediaSet>((MediaSet) imageData.getSet());
                        }
                    }
                }
                if (albumSlot.cachedAlbum != null) {
                    // Puts the icon's top iconOffset above the slot bottom; for example, an 80 px
                    // icon with 66 px labelPadding gives 80 - 7 = 73.
                    int iconOffset = this.primaryIcon.getHeight() - (this.primaryIcon.getHeight() - labelPadding) / 2;
                    MediaSet mediaSet = (MediaSet) albumSlot.cachedAlbum.get();
                    if (mediaSet != null && this.selectionHelper.isSelected(mediaSet)) {
                        gLCanvas.drawTexture(this.primaryIcon, 0, n4 - iconOffset, this.primaryIcon.getWidth(), this.primaryIcon.getHeight());
                    } else {
                        gLCanvas.drawTexture(this.secondaryIcon, 0, n4 - iconOffset, this.secondaryIcon.getWidth(), this.secondaryIcon.getHeight());
                    }
                    // The label starts after the icon plus 5dp; both icon variants use the primary
                    // icon's width for this offset.
                    left = this.primaryIcon.getWidth() + DisplayUtil.dpToPx(5);
                }
            }
            gLCanvas.drawTexture((StringTexture) texture, left, top, texture.getWidth(), texture.getHeight());
        } else {
            // Picture slots wider than twice their height are not drawn, but the animation flag
            // computed so far is still returned.
            if (n3 > n4 * 2) {
                return result;
            }
            // offset is the press inset: the picture is drawn offset/2 in from the top-left and
            // offset smaller on each axis, so offset 8 on a 100x100 slot draws 92x92 at (4,4).
            int offset;
            if (this.pressedIndex == n) {
                if (this.isPressed) {
                    if (this.pressAnimation.isActive()) {
                        offset = this.pressAnimation.get();
                    } else if (this.releaseAnimation.isActive()) {
                        offset = gapSize - this.releaseAnimation.get();
                    } else {
                        // Neither animation is running while isPressed, so the press state is
                        // reset here and logged.
                        this.isPressed = false;
                        this.pressedIndex = -1;
                        AppLog.error("AlbumView", "mPressedIndex == -1");
                        offset = 0;
                    }
                } else if (this.pressAnimation.isActive()) {
                    offset = this.pressAnimation.get();
                } else {
                    offset = 0;
                }
            } else {
                offset = 0;
            }
            // With borders enabled, the slot's item count is passed to drawTransformed; otherwise
            // 0 is passed.
            if (this.drawBorder) {
                this.drawTransformed(gLCanvas, texture, offset / 2, offset / 2, n3 - offset, n4 - offset, albumSlot.count);
            } else {
                this.drawTransformed(gLCanvas, texture, offset / 2, offset / 2, n3 - offset, n4 - offset, 0);
            }
            drawInRect(gLCanvas, this.normalBackground.getOffset(), this.normalBackground, offset / 2, offset / 2, n3 - offset, n4 - offset);
        }
        if (texture instanceof FadeInTexture && ((FadeInTexture) texture).isAnimating()) {
            result |= 2;
        }
        // Kind 4 slots get a 20dp strip along the bottom and, when ThumbnailJob set one, the
        // duration label 10dp from the left.
        if (albumSlot.kind == 4) {
            this.drawBackground(gLCanvas, n3, n4);
            this.pressedBackground.draw(gLCanvas, 0, n4 - DisplayUtil.dpToPx(20), n3, DisplayUtil.dpToPx(20));
            if (albumSlot.label != null) {
                albumSlot.label.draw(gLCanvas, DisplayUtil.dpToPx(10), n4 - DisplayUtil.dpToPx(17));
            }
        }
        if (albumSlot.fileType == FileType.GIF) {
            this.drawSquare(gLCanvas, n3, n4);
        }
        // loaded is copied from the item by SlotLoadCallback.
        if (albumSlot.loaded) {
            this.drawTopRight(gLCanvas, n3, n4);
        }
        result |= this.drawSlotOverlay(gLCanvas, n, albumSlot, n3, n4);
        return result;
    }

    /**
     * Draws the per-slot overlay in priority order: press state, then the album passed to
     * setAlbum, then, in selection mode, the selected or navigate mark for picture slots. Returns
     * 2 whenever the pressed slot is in its release state, and 0 otherwise.
     */
    private int drawSlotOverlay(GLCanvas gLCanvas, int n, AlbumSlot albumSlot, int n2, int n3) {
        int n4 = 0;
        if (this.pressedIndex == n) {
            if (this.isPressed) {
                int offset;
                if (this.pressAnimation.isActive()) {
                    offset = this.pressAnimation.get();
                } else if (this.releaseAnimation.isActive()) {
                    offset = gapSize - this.releaseAnimation.get();
                } else {
                    this.isPressed = false;
                    this.pressedIndex = -1;
                    AppLog.error("AlbumView", "mPressedIndex == -1");
                    offset = 0;
                }
                this.drawCornerA(gLCanvas, offset / 2, offset / 2, n2 - offset, n3 - offset);
                n4 = 2;
            } else {
                int offset = this.pressAnimation.isActive() ? this.pressAnimation.get() : 0;
                this.drawTopRightOffset(gLCanvas, offset / 2, offset / 2, n2 - offset, n3 - offset);
            }
        } else if (albumSlot.albumInfo != null && this.selectedAlbum == albumSlot.albumInfo) {
            this.drawBottomLeft(gLCanvas, n2, n3);
        } else if (this.hasFocus && !albumSlot.hasDate) {
            if (this.selectionHelper.isSelected(albumSlot.albumInfo)) {
                this.drawBottomLeft(gLCanvas, n2, n3);
            } else {
                this.drawNavigateIcon(gLCanvas, n2, n3);
            }
        }
        return n4;
    }

    public void resumeLoading() {
        this.slotManager.resume();
    }

    public void pauseLoading() {
        this.slotManager.pause();
    }

    /**
     * Selection mode is sampled only here, so entering or leaving it later takes effect after the
     * next onResume.
     */
    @Override
    public void onResume() {
        this.hasFocus = this.selectionHelper.inSelectionMode();
    }

    /**
     * Forwards the new visible range to the slot manager when one exists; hasScrolled becomes true
     * once the first visible position is past 0 and is never reset here.
     */
    @Override
    public void onVisibleRangeChanged(int n, int n2) {
        if (this.slotManager != null) {
            this.slotManager.setVisibleRange(n, n2);
        }
        if (n > 0) {
            this.hasScrolled = true;
        }
    }

    @Override
    public void onSlotSizeChanged(int n, int n2) {
    }

    /**
     * A null filter shows every position.
     */
    public void setFilter(SlotFilter slotFilter) {
        this.filter = slotFilter;
    }
}
