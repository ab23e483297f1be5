/*
 * Lays out a vertically scrolling grid of square slots and draws the visible ones through a
 * PanelRenderer each frame. layoutSlots derives the slot size and content height from the view
 * width, the column count and the spec's padding and gap. It then re-clamps the scroll, which
 * recomputes the visible index range that the renderer and the paging callback are told about.
 * Gestures scroll the grid, start an OverScroller fling that drawContent advances frame by frame,
 * or grow a pull past the top that is reported on release. Hit-testing inverts the same arithmetic
 * getSlotRect uses.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.ScanManager;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.AlbumSetSlotConfig;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.PageScrollListener;
import com.tencent.gallerymanager.gallery.ui.PanelRenderer;
import com.tencent.gallerymanager.gallery.ui.SelectionChangeListener;

/**
 * The GL grid of slots of the album pages: slotCount square slots laid out in rows of
 * slots-per-row, with the spec's gap between them and padding around them, scrolled vertically.
 * Each frame draws the visible slots through the slot renderer; taps, long presses, scrolls and
 * flings, and the pull past the top go to the page's listeners. With no slot it shows the loading
 * spinner or the empty state.
 */
public class AlbumGridView extends AlbumLayoutView {
    private static final int DEFAULT_SLOTS_PER_ROW = 3;
    /** A pull past the top longer than this (px) asks for a refresh when released. */
    private static final float PULL_REFRESH_DISTANCE = 120f;

    private final GalleryAppBridge activity;
    private final AlbumSetSlotConfig spec;
    private final int labelMode;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final EmptyStateLayer emptyLayer;

    private PanelRenderer renderer;
    private PageScrollListener listener;
    private ItemListener itemListener;
    private SelectionChangeListener selectionListener;
    private MediaPageCallback pageCallback;
    private ScanManager dataSource;

    /**
     * -1 until setSlotsPerRow is called; until then getSlotsPerRow picks the count by orientation.
     */
    private int slotsPerRow = -1;
    private int slotCount;
    private int slotWidth, slotHeight;
    private int contentHeight;
    private int visibleStart, visibleEnd;
    private boolean selectable;
    private boolean interactive = true;
    private boolean downInScroll;
    /**
     * How far the finger has dragged down past the top while at scroll 0; positive only during a
     * pull, and reset to 0 on up or cancel.
     */
    private float pullDistance;
    private float[] backgroundColor;

    /** 0: no empty state; 1: the empty message; 2: the empty message and "no more". */
    public int emptyState;
    public boolean loading;

    public AlbumGridView(GalleryAppBridge activity, AlbumSetSlotConfig spec, int labelMode) {
        this.activity = activity;
        // A null spec is replaced by a default one, so layout code can read its fields without
        // null checks.
        this.spec = spec == null ? new AlbumSetSlotConfig() : spec;
        this.labelMode = labelMode;
        Context context = activity.getAndroidContext();
        gestureDetector = new GestureDetector(context, new GestureListener());
        scroller = new OverScroller(context);
        emptyLayer = new EmptyStateLayer(this, context);
    }

    // --- wiring -----------------------------------------------------------------------------

    public void setSlotRenderer(PanelRenderer renderer) {
        this.renderer = renderer;
        if (renderer != null) {
            // A renderer attached after layout is told the current slot size and visible range at
            // once, since both callbacks otherwise fire only when the values change.
            renderer.onSlotSizeChanged(slotWidth, slotHeight);
            renderer.onVisibleRangeChanged(visibleStart, visibleEnd);
        }
    }

    public void setPageScrollListener(PageScrollListener listener) {
        this.listener = listener;
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    public void setSelectionListener(SelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /** The page that loads more items when the grid is scrolled to its end. */
    public void setPageCallback(MediaPageCallback callback) {
        this.pageCallback = callback;
    }

    /** The loader of the items the slots show. */
    public void setDataSource(ScanManager dataSource) {
        this.dataSource = dataSource;
    }

    public int getLabelMode() {
        return labelMode;
    }

    // --- slots and layout ---------------------------------------------------------------------

    public void setSlotsPerRow(Context context, int count) {
        slotsPerRow = count;
        layoutSlots();
        invalidate();
    }

    public int getSlotsPerRow() {
        if (slotsPerRow > 0) return slotsPerRow;
        // With no explicit count, the count is read from the spec per orientation (panelHeight in
        // landscape, playbarWidth otherwise), falling back to DEFAULT_SLOTS_PER_ROW when that
        // value is 0 or less.
        boolean landscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        int n = landscape ? spec.panelHeight : spec.playbarWidth;
        return n > 0 ? n : DEFAULT_SLOTS_PER_ROW;
    }

    public void setSlotCount(int count) {
        // An unchanged count skips relayout and redraw.
        if (count == slotCount) return;
        slotCount = count;
        layoutSlots();
        invalidate();
    }

    public int getSlotCount() {
        return slotCount;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutSlots();
    }

    private void layoutSlots() {
        int columns = getSlotsPerRow();
        int width = getWidth();
        int oldW = slotWidth, oldH = slotHeight;
        // The width left after padding on both sides and the gaps between columns is split evenly.
        // With width 1080, padding 10, gap 4 and 3 columns: (1080 - 20 - 8) / 3 = 350. Integer
        // division drops the remainder, so a few pixels may stay unused.
        slotWidth = Math.max(0, (width - 2 * spec.slotPadding - (columns - 1) * spec.slotGap) / columns);
        slotHeight = slotWidth;
        // Rows are rounded up: 7 slots in 3 columns make 3 rows. With 350px slots that is 20 +
        // 1050 + 8 = 1078px of content, and 0 with no slots.
        int rows = (slotCount + columns - 1) / columns;
        contentHeight = rows == 0 ? 0 : 2 * spec.slotPadding + rows * slotHeight + (rows - 1) * spec.slotGap;
        if (renderer != null && (oldW != slotWidth || oldH != slotHeight)) {
            renderer.onSlotSizeChanged(slotWidth, slotHeight);
        }
        // Re-applying the current scroll clamps it to the new limit and refreshes the visible
        // range, since a shrunk grid can leave scrollY past the end.
        setScrollPosition(scrollY);
    }

    /** The rect of slot index in the grid's content (unscrolled) coordinates. */
    public Rect getSlotRect(int index) {
        int columns = getSlotsPerRow();
        int col = index % columns;
        int row = index / columns;
        // With the numbers above, slot 4 in 3 columns is row 1, column 1, so its top left is (10 +
        // 354, 10 + 354).
        int x = spec.slotPadding + col * (slotWidth + spec.slotGap);
        int y = spec.slotPadding + row * (slotHeight + spec.slotGap);
        return new Rect(x, y, x + slotWidth, y + slotHeight);
    }

    /** The rect of slot index, as it shows now, in the coordinates of ancestor. */
    public Rect getSlotRectRelativeTo(int index, AlbumLayoutView ancestor) {
        Rect bounds = new Rect();
        ancestor.getBoundsOf(this, bounds);
        Rect rect = getSlotRect(index);
        // Content coordinates become ancestor coordinates by adding this view's offset in ancestor
        // and subtracting the current scroll.
        rect.offset(bounds.left - scrollX, bounds.top - scrollY);
        return rect;
    }

    /** The slot at (x, y) in the view's coordinates, or -1 for a gap or no slot. */
    public int getSlotIndexByPosition(float x, float y) {
        // The point is moved into scrolled content space without the padding, then divided by the
        // slot pitch. A remainder of slotWidth or more lies in a gap: with 350px slots and a 4px
        // gap, cx 352 gives column 0 with remainder 352, so the result is -1.
        float cx = x + scrollX - spec.slotPadding;
        float cy = y + scrollY - spec.slotPadding;
        // Points in the top or left padding, or any point before layout has given the slots a
        // width, hit nothing.
        if (cx < 0 || cy < 0 || slotWidth <= 0) return -1;
        int col = (int) (cx / (slotWidth + spec.slotGap));
        int row = (int) (cy / (slotHeight + spec.slotGap));
        int columns = getSlotsPerRow();
        // Without this, the right padding would produce a column index past the end of the row.
        if (col >= columns) return -1;
        if (cx - col * (slotWidth + spec.slotGap) >= slotWidth) return -1;
        if (cy - row * (slotHeight + spec.slotGap) >= slotHeight) return -1;
        int index = row * columns + col;
        // Points below the last slot, or in the empty cells of a partial last row, return -1.
        return index < slotCount ? index : -1;
    }

    public int getVisibleStart() {
        return visibleStart;
    }

    public int getVisibleEnd() {
        return visibleEnd;
    }

    // --- scrolling ----------------------------------------------------------------------------

    public int getScrollLimit() {
        // The limit is 0 when the content fits in the view, so a short grid does not scroll.
        return Math.max(0, contentHeight - getHeight());
    }

    /** Scrolls to position (px from the top), kept within the content. */
    public void setScrollPosition(int position) {
        position = Math.max(0, Math.min(position, getScrollLimit()));
        scrollY = position;
        updateVisibleRange();
        // The listener hears every call, even when the clamped position did not change.
        if (listener != null) listener.onScrollPositionChanged(position, contentHeight);
    }

    /** Scrolls so the row of slot index is at the top (as far as the content allows). */
    public void setScrollIndex(int index) {
        if (index < 0 || index >= slotCount) return;
        // Subtracting the padding brings the slot's row top to the view's top. Near the end,
        // setScrollPosition clamps the position to the limit instead.
        setScrollPosition(getSlotRect(index).top - spec.slotPadding);
        invalidate();
    }

    private void updateVisibleRange() {
        int columns = getSlotsPerRow();
        int rowHeight = slotHeight + spec.slotGap;
        int start = 0, end = 0;
        if (rowHeight > 0 && slotCount > 0) {
            // firstRow rounds down and lastRow rounds up, so partly shown rows count, and end is
            // exclusive. With scrollY 500, height 1000, padding 10 and pitch 354: firstRow is
            // 490/354 = 1 and lastRow is 1843/354 = 5, so with 3 columns the range is slots 3 to
            // 14, capped at slotCount.
            int firstRow = Math.max(0, (scrollY - spec.slotPadding) / rowHeight);
            int lastRow = (scrollY + getHeight() - spec.slotPadding + rowHeight - 1) / rowHeight;
            start = Math.min(slotCount, firstRow * columns);
            end = Math.min(slotCount, lastRow * columns);
        }
        // The renderer and the paging callback are told only about real changes.
        if (start == visibleStart && end == visibleEnd) return;
        visibleStart = start;
        visibleEnd = end;
        if (renderer != null) renderer.onVisibleRangeChanged(start, end);
        // When the range reaches the last slot, the page is asked to load more if it reports more
        // items. This runs only when the range changes, so sitting at the end does not repeat the
        // request.
        if (end > 0 && end == slotCount && pageCallback != null && pageCallback.hasMoreItems()) {
            pageCallback.loadMoreIfNeeded();
        }
    }

    // --- state --------------------------------------------------------------------------------

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /** Starts the selection action mode. */
    public void startSelection() {
        selectable = true;
        if (selectionListener != null) selectionListener.onActionModeStart();
        invalidate();
    }

    public void finishSelection(boolean cancelled) {
        if (selectionListener != null) {
            if (cancelled) selectionListener.onActionModeCancel();
            else selectionListener.onActionModeFinish();
        }
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setBackgroundColor(float[] rgba) {
        backgroundColor = rgba;
        invalidate();
    }

    public void setLoadingIndicator(int loading) {
        // Any non-zero value turns the spinner on.
        this.loading = loading != 0;
        invalidate();
    }

    public void finishLoading() {
        loading = false;
        invalidate();
    }

    public void showEmptyView() {
        emptyState = 1;
        invalidate();
    }

    public void hideEmptyView() {
        emptyState = 0;
        invalidate();
    }

    @Override
    public void pause() {
        // Stops a running fling.
        scroller.forceFinished(true);
    }

    // --- drawing ------------------------------------------------------------------------------

    @Override
    protected void drawContent(GLCanvas canvas) {
        if (backgroundColor != null) {
            // The RGBA floats (0 to 1) are packed into ARGB with alpha in the top byte: {1, 0.5,
            // 0, 1} gives 0xFFFF8000.
            int argb = (Math.round(backgroundColor[3] * 255) << 24) | (Math.round(backgroundColor[0] * 255) << 16)
                    | (Math.round(backgroundColor[1] * 255) << 8) | Math.round(backgroundColor[2] * 255);
            canvas.fillRect(0, 0, getWidth(), getHeight(), argb);
        }
        boolean more = false;
        // A running fling moves the scroll each frame, and more stays true until the scroller
        // finishes, so another frame is requested.
        if (scroller.computeScrollOffset()) {
            setScrollPosition(scroller.getCurrY());
            more = !scroller.isFinished();
        }
        // With no slots, the empty state is drawn in preference to the loading spinner.
        if (slotCount == 0) {
            if (emptyState != 0) {
                emptyLayer.layoutItems(canvas);
            } else if (loading) {
                emptyLayer.drawCentered(canvas);
            }
        } else if (renderer != null) {
            renderer.onResume();
            int passFlags = 0;
            // Pass 0 always runs. A second pass runs only if some slot returned RENDER_MORE_PASS
            // in pass 0; passFlags is zeroed after any later pass, so at most two passes run.
            for (int pass = 0; pass == 0 || (passFlags & PanelRenderer.RENDER_MORE_PASS) != 0; pass++) {
                int flags = 0;
                for (int i = visibleStart; i < visibleEnd; i++) {
                    flags |= drawSlot(canvas, i, pass);
                }
                passFlags = pass == 0 ? flags : 0;
                // RENDER_MORE_FRAME from any pass leads to invalidate below.
                more |= (flags & PanelRenderer.RENDER_MORE_FRAME) != 0;
            }
        }
        if (more) invalidate();
    }

    private int drawSlot(GLCanvas canvas, int index, int pass) {
        Rect rect = getSlotRect(index);
        canvas.save(GLCanvas.SAVE_FLAG_ALPHA | GLCanvas.SAVE_FLAG_MATRIX);
        // Moving the canvas to the slot's on-screen top left lets renderers draw in slot-local
        // coordinates. save/restore keeps that shift and any alpha change from leaking into the
        // next slot.
        canvas.translate(rect.left - scrollX, rect.top - scrollY, 0);
        int flags = renderer.drawSlot(canvas, index, pass, rect.width(), rect.height());
        canvas.restore();
        return flags;
    }

    // --- touch --------------------------------------------------------------------------------

    @Override
    protected boolean handleTouch(MotionEvent event) {
        // Touches are not consumed while the grid is not interactive.
        if (!interactive) return false;
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Up or cancel ends a pull: the listener gets the final distance, the item listener's
            // offset goes back to 0, and a pull beyond PULL_REFRESH_DISTANCE asks for a refresh.
            if (pullDistance > 0) {
                float distance = pullDistance;
                pullDistance = 0;
                if (listener != null) listener.onPullRelease(distance);
                if (itemListener != null) {
                    itemListener.onOffsetChanged(0, 0, 1);
                    if (distance > PULL_REFRESH_DISTANCE) itemListener.onRefreshRequested();
                }
            }
            // followedByLongPress is always reported as false from here.
            if (listener != null) listener.onUp(false);
            invalidate();
        }
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch that lands during a fling only stops it: no onDown is sent, and the tap or
            // long press it would make is ignored.
            downInScroll = !scroller.isFinished();
            scroller.forceFinished(true);
            if (listener != null && !downInScroll) {
                listener.onDown(getSlotIndexByPosition(e.getX(), e.getY()));
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (downInScroll) return true;
            int index = getSlotIndexByPosition(e.getX(), e.getY());
            // The slot index is passed as both slotIndex and itemIndex.
            if (index >= 0 && listener != null) listener.onSingleTapUp(index, index);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (downInScroll) return;
            int index = getSlotIndexByPosition(e.getX(), e.getY());
            if (index >= 0 && listener != null) listener.onLongTap(index);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            int position = scrollY + Math.round(dy);
            // dy is positive when the finger moves up, which scrolls down. A pull starts when a
            // drag at scroll 0 would go above the top, and continues until the pull distance is
            // dragged back to 0; ordinary scrolling resumes only then.
            if (position < 0 && scrollY == 0 || pullDistance > 0) {
                // pulling past the top
                pullDistance = Math.max(0f, pullDistance - dy);
                if (listener != null) listener.onPull(pullDistance);
                if (itemListener != null) {
                    // The item listener gets half the pull distance as its offset.
                    itemListener.onOffsetChanged(0, pullDistance / 2, 1);
                }
            } else {
                setScrollPosition(position);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            // No fling starts during a pull; the release in handleTouch ends it.
            if (pullDistance > 0) return true;
            // The velocity is negated because a downward fling (positive vy) moves toward the top;
            // the fling stays within 0 to getScrollLimit().
            scroller.fling(0, scrollY, 0, -Math.round(vy), 0, 0, 0, getScrollLimit());
            invalidate();
            return true;
        }
    }
}
