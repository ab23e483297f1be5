/*
 * Renders each slot of an album grid onto a GL canvas. It reads slot data from an AlbumSlotManager
 * created by setDataSource, draws into the host AlbumGridView, and invalidates the host whenever
 * visible state changes. drawSlot picks a texture, then draws either a full-width date header or
 * an image cell with its inset, info bar, state overlays and badges, and finally the press or
 * selection overlay. Press feedback is shared state: setPressedIndex and clearPressed start two
 * IntAnimations and set pressedIndex2 and pressed, and both draw methods read that state and reset
 * it when the animations end. setDataSource must be called with a non-null source before drawSlot,
 * pauseLoading or resumeLoading.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.common.AppLog;
import android.graphics.RectF;

import com.tencent.gallerymanager.gallery.scan.TwisperItem;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.qqdemo.R;

import java.lang.ref.WeakReference;

/**
 * Draws one grid cell per slot: a thumbnail above a 28dp info bar, plus press, selection, error,
 * loading, video and GIF overlays. drawSlot returns a status whose bit 2 asks for another frame.
 */
public class AlbumItemRenderer extends AlbumView {
    /**
     * Sets how far the header selection icon is raised. drawSlot places the icon top halfway
     * between the icon's own height and this value above the row bottom.
     */
    private static final int ROUND_RADIUS = DisplayUtil.dpToPixel(22);
    /**
     * End value for both press animations. A press shrinks the cell by the current animation
     * value, centred on the cell.
     */
    private static final int PRESS_OFFSET = DisplayUtil.dpToPixel(0);
    /**
     * The grid being drawn. It supplies the row width for date headers and the slot count, and
     * invalidate() on it schedules the next frame.
     */
    final AlbumGridView host;
    private final com.tencent.gallerymanager.gallery.ui.SelectionManager visibilityChecker;
    private final int slotIndex;
    private final com.tencent.gallerymanager.gallery.app.GalleryAppBridge activity;
    /**
     * A 1x1 colour texture stretched over a cell whose thumbnail has not loaded yet.
     */
    private final com.tencent.gallerymanager.gallery.ui.ColorTexture backgroundTile;
    private com.tencent.gallerymanager.gallery.ui.IntAnimation pressOverlayA;
    private com.tencent.gallerymanager.gallery.ui.IntAnimation pressOverlayB;
    private com.tencent.gallerymanager.gallery.ui.NinePatchTexture unableBadge;
    private com.tencent.gallerymanager.gallery.ui.NinePatchTexture videoTimeBg;
    private ItemFilter visibilityFilter;
    /**
     * Index of the slot showing press feedback, or -1 when no slot does. Only this slot advances
     * the press animations.
     */
    private int pressedIndex2 = -1;
    /**
     * Set when clearPressed starts the release animation. It tells the draw methods to play out A
     * or B and then clear the press state.
     */
    private boolean pressed;
    /**
     * Copied from the selection manager's inSelectionMode() in onResume. It gates the header
     * selection icon and the bottom-left/navigate overlay choice in drawSlotOverlay.
     */
    private boolean networkAvailable;
    /**
     * drawSlotOverlay compares this with each slot's albumInfo by reference and marks the matching
     * slot bottom-left.
     */
    private com.tencent.gallerymanager.gallery.cluster.ImageData selectedItem = null;
    private AlbumSlotManager thumbLoader;
    /**
     * Must be true together with networkAvailable before a date header draws its selection icon.
     */
    private boolean loadingFlag = false;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture commentIcon;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture likeIcon;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture errorIcon;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture loadingIcon2;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture hotTagIcon;
    /**
     * When cleared by disableDrawBorder, drawSlot passes rotation 0 instead of slot.count to the
     * image and info bar.
     */
    private boolean showDecoration = true;
    /**
     * Drawn as the cell background, but only once a loaded thumbnail exists.
     */
    private com.tencent.gallerymanager.gallery.ui.ColorTexture selectionOverlay;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture unlikeIcon;
    /**
     * Latched to true the first time onVisibleRangeChanged gets a positive width. Nothing in this
     * class resets it.
     */
    private boolean hasScrolled2 = false;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture placeholderIcon;
    private com.tencent.gallerymanager.gallery.ui.ResourceTexture favoriteIcon;

    /**
     * Builds every icon texture once from the app context, so later draws reuse them instead of
     * decoding resources per frame.
     */
    public AlbumItemRenderer(com.tencent.gallerymanager.gallery.app.GalleryAppBridge current, AlbumGridView host, com.tencent.gallerymanager.gallery.ui.SelectionManager checker, int slot) {
        super(current, host, checker, slot);
        this.activity = current;
        this.host = host;
        this.visibilityChecker = checker;
        this.slotIndex = slot;
        this.backgroundTile = new com.tencent.gallerymanager.gallery.ui.ColorTexture(16777215);
        // A single texel is enough because drawing scales it to the cell rectangle.
        this.backgroundTile.setSize(1, 1);
        this.pressOverlayA = new com.tencent.gallerymanager.gallery.ui.IntAnimation();
        this.pressOverlayB = new com.tencent.gallerymanager.gallery.ui.IntAnimation();
        this.unableBadge = new com.tencent.gallerymanager.gallery.ui.NinePatchTexture(current.getAndroidContext(), R.drawable.mini_qqmusic_top_china_item_unable);
        this.videoTimeBg = new com.tencent.gallerymanager.gallery.ui.NinePatchTexture(current.getAndroidContext(), com.tencent.meitusiyu.R.drawable.video_time_bg);
        this.likeIcon = new com.tencent.gallerymanager.gallery.ui.ResourceTexture(current.getAndroidContext(), com.tencent.meitusiyu.R.drawable.tw_ic_like_on);
        this.commentIcon = new com.tencent.gallerymanager.gallery.ui.ResourceTexture(current.getAndroidContext(), com.tencent.meitusiyu.R.drawable.tw_ic_comment);
        this.errorIcon = new com.tencent.gallerymanager.gallery.ui.ResourceTexture(current.getAndroidContext(), com.tencent.meitusiyu.R.drawable.tw_ic_error_info);
        this.loadingIcon2 = new com.tencent.gallerymanager.gallery.ui.ResourceTexture(current.getAndroidContext(), com.tencent.meitusiyu.R.drawable.wb_photo_loading1);
        this.unlikeIcon = new com.tencent.gallerymanager.gallery.ui.ResourceTexture(current.getAndroidContext(), com.tencent.meitusiyu.R.drawable.tw_ic_like);
        this.hotTagIcon = new com.tencent.gallerymanager.gallery.ui.ResourceTexture(current.getAndroidContext(), com.tencent.meitusiyu.R.drawable.tw_tag_hot);
        this.selectionOverlay = new com.tencent.gallerymanager.gallery.ui.ColorTexture(-1);
    }

    /**
     * A repeat call with the same index does nothing, so repeated touch events do not restart the
     * press-in animation. A new index stops both animations and starts A from 0 to PRESS_OFFSET.
     */
    @Override
    public void setPressedIndex(int index) {
        if (this.pressedIndex2 != index) {
            this.pressOverlayB.setEnabled(false);
            this.pressOverlayA.setEnabled(false);
            this.pressOverlayA.start(0, PRESS_OFFSET);
            this.pressedIndex2 = index;
            this.host.invalidate();
        }

    }

    /**
     * Does nothing while pressedIndex2 is -1, so a release without a prior press leaves the flags
     * untouched.
     */
    @Override
    public void clearPressed() {
        // A release plays animation B and sets pressed. drawSlot and drawSlotOverlay reset
        // pressedIndex2 to -1 once both animations have finished.
        if (this.pressedIndex2 != -1) {
            this.pressOverlayA.setEnabled(false);
            this.pressOverlayB.setEnabled(false);
            this.pressOverlayB.start(0, PRESS_OFFSET);
            this.pressed = true;
            this.host.invalidate();
        }

    }

    /**
     * One-way switch: nothing in this class sets showDecoration back to true.
     */
    @Override
    public void disableDrawBorder() {
        this.showDecoration = false;
    }

    /**
     * Compares by identity: only a different instance triggers a redraw, matching the == check in
     * drawSlotOverlay.
     */
    @Override
    public void setAlbum(com.tencent.gallerymanager.gallery.cluster.ImageData album) {
        if (this.selectedItem != album) {
            this.selectedItem = album;
            this.host.invalidate();
        }

    }

    /**
     * The old loader's listener is detached and the slot count zeroed before a replacement is
     * built. That way stale callbacks cannot resize the grid after the switch.
     */
    @Override
    public void setDataSource(com.tencent.gallerymanager.gallery.app.ScanManager dataSource) {
        this.host.setDataSource(dataSource);
        if (this.thumbLoader != null) {
            this.thumbLoader.setListener((SlotListener) null);
            this.host.setSlotCount(0);
            this.thumbLoader = null;
        }

        // With a null source the grid keeps zero slots and thumbLoader stays null.
        if (dataSource != null) {
            this.thumbLoader = new AlbumSlotManager(this.activity, dataSource, 48);
            this.thumbLoader.setListener(new RendererCallback(this));
            this.host.setSlotCount(dataSource.size());
        }

    }

    /**
     * Treats a BitmapTexture that is not yet loaded as absent, so drawSlot falls back to
     * backgroundTile. Any other texture, or null, passes through unchanged.
     */
    private static com.tencent.gallerymanager.gallery.ui.Texture filterDrawable(com.tencent.gallerymanager.gallery.ui.Texture drawable) {
        return drawable instanceof com.tencent.gallerymanager.gallery.ui.BitmapTexture && !((com.tencent.gallerymanager.gallery.ui.BitmapTexture) drawable).isLoaded() ? null : drawable;
    }

    /**
     * Returns 0 for a slot rejected by visibilityFilter or missing from the loader. Otherwise it
     * returns bit 2 while a press, fade-in, loading spinner or release overlay still needs frames.
     */
    @Override
    public int drawSlot(com.tencent.gallerymanager.gallery.ui.GLCanvas canvas, int index, int pass, int width, int height) {
        if (visibilityFilter != null && !visibilityFilter.accepts(index)) {
            return 0;
        }
        AlbumSlot slot = this.thumbLoader.getSlot(index);
        if (slot == null) {
            return 0;
        }
        // bit 2 asks for another frame while an animation is still running
        int renderStatus = 0;
        // A is stepped first. B is calculated only when A's calculate returns false, so the two
        // never advance in the same frame.
        if (this.pressedIndex2 == index) {
            if (this.pressOverlayA.calculate(System.currentTimeMillis())) {
                renderStatus = 2;
            } else if (this.pressOverlayB.calculate(System.currentTimeMillis())) {
                renderStatus = 2;
            }
        }
        com.tencent.gallerymanager.gallery.ui.Texture texture = filterDrawable(slot.displayBitmap);
        com.tencent.gallerymanager.gallery.ui.Texture fallbackDrawable = this.selectionOverlay;
        // With no loaded texture the cell shows the plain tile without background or info bar.
        // needsLayout is set so the first loaded frame gets a fade-in.
        if (texture == null) {
            texture = this.backgroundTile;
            slot.needsLayout = true;
            fallbackDrawable = null;
        } else if (slot.needsLayout) {
            slot.needsLayout = false;
            texture = new com.tencent.gallerymanager.gallery.ui.FadeInTexture(16777215, slot.thumbnail);
            slot.displayBitmap = texture;
        }
        if (slot.hasDate) {
            // date headers span the whole row
            width = this.host.getWidth();
            // Uses the texture height to centre the header text vertically, then lowers it by 2dp.
            // Example: row height 40 and text height 20 give yPos = 10 plus 2dp.
            int contentWidth = texture.getHeight();
            int yPos = (height - contentWidth) / 2 + DisplayUtil.dpToPixel(2);
            int xPos = 0;
            // When both flags hold, the group set is resolved through a weak reference that is
            // rebuilt whenever it is missing or has been cleared.
            if (this.loadingFlag && this.networkAvailable) {
                if (slot.cachedAlbum == null || slot.cachedAlbum.get() == null) {
                    if (slot.item != null && slot.item instanceof com.tencent.gallerymanager.gallery.cluster.PlaceholderItem) {
                        com.tencent.gallerymanager.gallery.cluster.PlaceholderItem placeholderItem = (com.tencent.gallerymanager.gallery.cluster.PlaceholderItem) slot.item;
                        if (placeholderItem != null) {
                            com.tencent.gallerymanager.gallery.cluster.ImageData textItem = placeholderItem.getGroupInfo();
                            if (textItem != null && textItem.getSet() != null) {
                                slot.cachedAlbum = new WeakReference<>((com.tencent.gallerymanager.gallery.cluster.MediaSet) textItem.getSet());
                            }
                        }
                    }
                }
                if (slot.cachedAlbum != null) {
                    int margin = this.favoriteIcon.getHeight();
                    int radius = margin - (margin - ROUND_RADIUS) / 2;
                    com.tencent.gallerymanager.gallery.cluster.MediaSet mMediaGroup = (com.tencent.gallerymanager.gallery.cluster.MediaSet) slot.cachedAlbum.get();
                    if (mMediaGroup != null && this.visibilityChecker.isSelected(mMediaGroup)) {
                        canvas.drawTexture(this.favoriteIcon, 0, height - radius, this.favoriteIcon.getWidth(), this.favoriteIcon.getHeight());
                    } else {
                        canvas.drawTexture(this.placeholderIcon, 0, height - radius, this.placeholderIcon.getWidth(), this.placeholderIcon.getHeight());
                    }
                    int derta = DisplayUtil.dpToPixel(5);
                    xPos += this.favoriteIcon.getWidth() + derta;
                }
            }
            // The header text is drawn at xPos, which is 0 unless a selection icon was drawn
            // before it.
            canvas.drawTexture((com.tencent.gallerymanager.gallery.ui.StringTexture) texture, xPos, yPos + 0, texture.getWidth(), texture.getHeight());
        } else {
            int rightBound = 0;
            // Image cells wider than twice their height draw nothing more. Example: a 300x100 cell
            // returns the press status alone.
            if (width > height * 2) {
                return renderStatus;
            }
            // rightBound is the press inset: the cell shrinks by it and moves by half of it.
            // Example: an inset of 8 on a 200x200 cell draws at (4,4) with size 192x192.
            if (this.pressedIndex2 == index) {
                if (this.pressed) {
                    if (this.pressOverlayA.isActive()) {
                        rightBound = this.pressOverlayA.get();
                    } else if (this.pressOverlayB.isActive()) {
                        rightBound = PRESS_OFFSET - this.pressOverlayB.get();
                    } else {
                        this.pressed = false;
                        this.pressedIndex2 = -1;
                        AppLog.error("AlbumView", "mPressedIndex == -1");
                    }
                } else if (this.pressOverlayA.isActive()) {
                    rightBound = this.pressOverlayA.get();
                }
            }
            // fallbackDrawable is null exactly when no thumbnail is loaded, so the background and
            // info bar appear only for loaded cells.
            if (fallbackDrawable != null) {
                fallbackDrawable.draw(canvas, rightBound / 2, rightBound / 2, width - rightBound, height - rightBound);
            }
            if (this.showDecoration) {
                this.drawTransformed(canvas, texture, rightBound / 2, rightBound / 2, width - rightBound, height - rightBound, slot.count);
                if (fallbackDrawable != null) {
                    this.drawInfoOverlay(canvas, slot, rightBound / 2, rightBound / 2, width - rightBound, height - rightBound, slot.count);
                }
            } else {
                this.drawTransformed(canvas, texture, rightBound / 2, rightBound / 2, width - rightBound, height - rightBound, 0);
                if (fallbackDrawable != null) {
                    this.drawInfoOverlay(canvas, slot, rightBound / 2, rightBound / 2, width - rightBound, height - rightBound, 0);
                }
            }
            // The image bean state picks the overlay. State 2 fills the cell and centres a 30dp
            // error icon. State 3 fills it and runs a per-slot loading animation that keeps
            // requesting frames.
            TwisperItem item = (TwisperItem) slot.item;
            if (item != null && item.getImageBean() != null && item.getImageBean().state == 2) {
                canvas.fillRect(rightBound / 2, rightBound / 2, width - rightBound, height - rightBound, 2130706432);
                canvas.drawTexture(this.errorIcon, width / 2 - DisplayUtil.dpToPixel(15), height / 2 - DisplayUtil.dpToPixel(15), DisplayUtil.dpToPixel(30), DisplayUtil.dpToPixel(30));
            } else if (item != null && item.getImageBean() != null && item.getImageBean().state == 3) {
                canvas.fillRect(rightBound / 2, rightBound / 2, width - rightBound, height - rightBound, 2130706432);
                if (slot.extraInfo == null) {
                    // Created lazily and kept on the slot, so the animation continues across
                    // frames instead of restarting.
                    slot.extraInfo = new LoadingAnimation(this.loadingIcon2);
                }

                if (!slot.extraInfo.isRunning()) {
                    slot.extraInfo.start();
                }

                slot.extraInfo.draw(canvas, width - rightBound, height - rightBound);
                renderStatus |= 2;
            } else if (slot.extraInfo != null) {
                slot.extraInfo.stop();
            }

            // Every image cell gets the nine-patch badge, placed inside its paddings within the
            // inset rectangle.
            drawInRect(canvas, this.unableBadge.getPaddings(), this.unableBadge, rightBound / 2, rightBound / 2, width - rightBound, height - rightBound);
        }

        // A fade-in still in progress needs more frames to finish.
        if (texture instanceof com.tencent.gallerymanager.gallery.ui.FadeInTexture && ((com.tencent.gallerymanager.gallery.ui.FadeInTexture) texture).isAnimating()) {
            renderStatus |= 2;
        }

        // Slots of kind 4 get the background, a 20dp strip along the bottom edge, and the slot
        // label at 10dp from the left and 17dp above the bottom.
        if (slot.kind == 4) {
            this.drawBackground(canvas, width, height);
            this.videoTimeBg.draw(canvas, 0, height - DisplayUtil.dpToPixel(20), width, DisplayUtil.dpToPixel(20));
            if (slot.label != null) {
                slot.label.draw(canvas, DisplayUtil.dpToPixel(10), height - DisplayUtil.dpToPixel(17));
            }
        }

        if (slot.fileType == FileTypeUtil.FileType.GIF) {
            this.drawSquare(canvas, width, height);
        }

        if (slot.loaded) {
            this.drawTopRight(canvas, width, height);
        }

        // The overlay adds bit 2 while a released press is still animating.
        renderStatus |= this.drawSlotOverlay(canvas, index, slot, width, height);
        return renderStatus;
    }

    /**
     * The bean timestamp is read as seconds and compared with the current time in seconds. Up to
     * 60 s (or a future timestamp) returns one fixed string, under 3600 s gives whole minutes,
     * over 86400 s whole days, and otherwise whole hours. So exactly 86400 s yields 24 with the
     * hour suffix.
     */
    private String timeAgoText(WhisperImageBean bean) {
        long uploadTime = bean.timestamp;
        long duration = System.currentTimeMillis() / 1000L - uploadTime;
        if (duration <= 60L) {
            return "1\u5206\u949f\u524d";
        } else if (duration < 3600L) {
            return duration / 60L + "\u5206\u949f\u524d";
        } else {
            return duration > 86400L ? duration / 86400L + "\u5929\u524d" : duration / 3600L + "\u5c0f\u65f6\u524d";
        }
    }

    /**
     * Draws a 28dp info bar at the bottom of the cell in three columns starting at 0, size/3 and
     * 2*size/3. Here size is the cell width and bottomMargin its height. Whatever the variable
     * names say, the second column prints the bean's height field and the third its rotation
     * field.
     */
    private void drawInfoOverlay(com.tencent.gallerymanager.gallery.ui.GLCanvas canvas, AlbumSlot slot, int xOffset, int yOffset, int size, int bottomMargin, int totalCount) {
        TwisperItem mediaItem;
        mediaItem = (TwisperItem) slot.item;
        final com.tencent.gallerymanager.gallery.ui.StringTexture dateText = com.tencent.gallerymanager.gallery.ui.StringTexture.newInstance(this.timeAgoText(mediaItem.getImageBean()), DisplayUtil.dpToPixel(10), -6710887, 0.0F, false);
        final com.tencent.gallerymanager.gallery.ui.StringTexture widthText = com.tencent.gallerymanager.gallery.ui.StringTexture.newInstance(String.valueOf(mediaItem.getImageBean().height), DisplayUtil.dpToPixel(10), -6710887, 0.0F, false);
        final com.tencent.gallerymanager.gallery.ui.StringTexture heightText = com.tencent.gallerymanager.gallery.ui.StringTexture.newInstance(String.valueOf(mediaItem.getImageBean().rotation), DisplayUtil.dpToPixel(10), -6710887, 0.0F, false);
        // An OutOfMemoryError while drawing is swallowed, so the three text textures are still
        // recycled afterwards.
        try {
            // A positive wtype adds the hot tag at the cell's top-left, scaled to a fifth of the
            // width.
            if (mediaItem.getImageBean().wtype > 0) {
                RectF mPaidRectSrc = new RectF(0.0F, 0.0F, (float) this.hotTagIcon.getWidth(), (float) this.hotTagIcon.getHeight());
                RectF mPaidRect = new RectF((float) xOffset, (float) yOffset, (float) (size / 5 + xOffset), (float) (size / 5 + xOffset));
                canvas.drawTexture(this.hotTagIcon, mPaidRectSrc, mPaidRect);
            }

            // Centres the text vertically in the 28dp bar. Example: height 300, bar 84px and text
            // 30px give y = 300 - (84 - 30) / 2 - 30 = 243.
            float y = bottomMargin - (DisplayUtil.dpToPixel(28) - dateText.getHeight()) / 2 - dateText.getHeight();
            canvas.drawTexture(dateText, DisplayUtil.dpToPixel(5) + xOffset, yOffset + Math.round(y), dateText.getWidth(), dateText.getHeight());
            y = bottomMargin - (DisplayUtil.dpToPixel(28) - DisplayUtil.dpToPixel(15)) / 2 - DisplayUtil.dpToPixel(15);
            // An isLarge value of exactly 1 selects the filled like icon. Any other value shows
            // the outline icon.
            if (mediaItem.getImageBean().isLarge == 1) {
                canvas.drawTexture(this.likeIcon, DisplayUtil.dpToPixel(5) + (size / 3 + xOffset), yOffset + Math.round(y), DisplayUtil.dpToPixel(15), DisplayUtil.dpToPixel(15));
            } else {
                canvas.drawTexture(this.unlikeIcon, DisplayUtil.dpToPixel(5) + (size / 3 + xOffset), yOffset + Math.round(y), DisplayUtil.dpToPixel(15), DisplayUtil.dpToPixel(15));
            }

            y = bottomMargin - (DisplayUtil.dpToPixel(28) - widthText.getHeight()) / 2 - widthText.getHeight();
            canvas.drawTexture(widthText, size / 3 + xOffset + DisplayUtil.dpToPixel(5) + DisplayUtil.dpToPixel(15) + DisplayUtil.dpToPixel(3), yOffset + Math.round(y), widthText.getWidth(), widthText.getHeight());
            y = bottomMargin - (DisplayUtil.dpToPixel(28) - DisplayUtil.dpToPixel(15)) / 2 - DisplayUtil.dpToPixel(15);
            canvas.drawTexture(this.commentIcon, DisplayUtil.dpToPixel(5) + (size * 2 / 3 + xOffset), yOffset + Math.round(y), DisplayUtil.dpToPixel(15), DisplayUtil.dpToPixel(15));
            y = bottomMargin - (DisplayUtil.dpToPixel(28) - heightText.getHeight()) / 2 - heightText.getHeight();
            canvas.drawTexture(heightText, size * 2 / 3 + xOffset + DisplayUtil.dpToPixel(5) + DisplayUtil.dpToPixel(15) + DisplayUtil.dpToPixel(3), yOffset + Math.round(y), heightText.getWidth(), heightText.getHeight());
        } catch (OutOfMemoryError ignored) {
        }

        dateText.recycle();
        widthText.recycle();
        heightText.recycle();
    }

    /**
     * Rotates about the centre of the w x h box when rotation is non-zero. It then draws the image
     * in a destination inset 3dp at the sides and top and 31dp at the bottom, which leaves room
     * for the 28dp info bar.
     */
    @Override
    protected void drawTransformed(com.tencent.gallerymanager.gallery.ui.GLCanvas canvas, com.tencent.gallerymanager.gallery.ui.Texture drawable, int u, int v, int w, int h, int rotation) {
        canvas.save(2);
        if (rotation != 0) {
            canvas.translate((float) (w / 2), (float) (h / 2));
            canvas.rotate((float) rotation, 0.0F, 0.0F, 1.0F);
            canvas.translate((float) (-w / 2), (float) (-h / 2));
        }

        // crop the source vertically to the aspect ratio of the image area above the info bar
        float realRation = (float) (h - DisplayUtil.dpToPixel(31)) / (float) (w - DisplayUtil.dpToPixel(6));
        // Keeps the central band of source rows in proportion to the destination's aspect. Example
        // at 1dp = 1px: w = 206 and h = 131 give (131 - 31) / (206 - 6) = 0.5, so source rows from
        // 25% to 75% of the height are used.
        RectF foregroundSrc = new RectF(0.0F, (float) drawable.getHeight() * (1.0F - realRation) / 2.0F, (float) drawable.getWidth(), (float) drawable.getHeight() * (1.0F + realRation) / 2.0F);
        if (drawable instanceof com.tencent.gallerymanager.gallery.ui.FadeInTexture) {
            ((com.tencent.gallerymanager.gallery.ui.FadeInTexture) drawable).draw(canvas, foregroundSrc, new RectF((float) (DisplayUtil.dpToPixel(3) + u), (float) (DisplayUtil.dpToPixel(3) + v), (float) (u + w - DisplayUtil.dpToPixel(3)), (float) (v + h - DisplayUtil.dpToPixel(31))));
        }

        // A texture that is neither a FadeInTexture nor a BitmapTexture is not drawn by this
        // method.
        if (drawable instanceof com.tencent.gallerymanager.gallery.ui.BitmapTexture) {
            canvas.drawTexture(drawable, foregroundSrc, new RectF((float) (DisplayUtil.dpToPixel(3) + u), (float) (DisplayUtil.dpToPixel(3) + v), (float) (u + w - DisplayUtil.dpToPixel(3)), (float) (v + h - DisplayUtil.dpToPixel(31))));
        }

        canvas.restore();
    }

    /**
     * The pressed slot gets either the release overlay (returning 2 so frames continue) or the
     * press-in overlay, shrunk by the animation value. Other slots get the chosen-album mark or,
     * when networkAvailable is set and the slot is not a date header, a selected mark or the
     * navigate icon.
     */
    private int drawSlotOverlay(com.tencent.gallerymanager.gallery.ui.GLCanvas canvas, int index, AlbumSlot slot, int width, int height) {
        int offset = 0;
        int r = 0;
        if (this.pressedIndex2 == index) {
            if (this.pressed) {
                if (this.pressOverlayA.isActive()) {
                    offset = this.pressOverlayA.get();
                } else if (this.pressOverlayB.isActive()) {
                    offset = PRESS_OFFSET - this.pressOverlayB.get();
                } else {
                    this.pressed = false;
                    this.pressedIndex2 = -1;
                    AppLog.error("AlbumView", "mPressedIndex == -1");
                }

                this.drawCornerA(canvas, offset / 2, offset / 2, width - offset, height - offset);
                r |= 2;
            } else {
                if (this.pressOverlayA.isActive()) {
                    offset = this.pressOverlayA.get();
                }

                this.drawTopRightOffset(canvas, offset / 2, offset / 2, width - offset, height - offset);
            }
        } else if (slot.albumInfo != null && this.selectedItem == slot.albumInfo) {
            this.drawBottomLeft(canvas, width, height);
        } else if (this.networkAvailable && !slot.hasDate) {
            if (this.visibilityChecker.isSelected(slot.albumInfo)) {
                this.drawBottomLeft(canvas, width, height);
            } else {
                this.drawNavigateIcon(canvas, width, height);
            }
        }

        return r;
    }

    @Override
    public void pauseLoading() {
        this.thumbLoader.pause();
    }

    @Override
    public void resumeLoading() {
        this.thumbLoader.resume();
    }

    @Override
    public void onResume() {
        // Refreshes the selection-mode flag on each resume. Changes made while paused show up on
        // the next draw.
        this.networkAvailable = this.visibilityChecker.inSelectionMode();
    }

    /**
     * A null loader ignores the range. hasScrolled2 flips only for a positive width.
     */
    @Override
    public void onVisibleRangeChanged(int width, int height) {
        if (this.thumbLoader != null) {
            this.thumbLoader.setVisibleRange(width, height);
        }

        if (width > 0) {
            this.hasScrolled2 = true;
        }

    }

    /**
     * Does nothing; drawSlot receives the slot width and height on each call.
     */
    @Override
    public void onSlotSizeChanged(int dx, int dy) {
    }
}
