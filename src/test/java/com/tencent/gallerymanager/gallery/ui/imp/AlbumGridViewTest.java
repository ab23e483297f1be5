/*
 * Lays out an AlbumGridView at 320 by 200 px with fixed gap and padding. It then checks slot
 * rectangles, the visible range and the draw calls recorded by a PanelRenderer, scrolling to the
 * last slot, and which slot a tap lands on. The grid helper sets the slot count before layout, and
 * taps are sent as a down and an up at one point.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.ui.AlbumSetSlotConfig;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.GLCanvasImpl;
import com.tencent.gallerymanager.gallery.ui.PageScrollListener;
import com.tencent.gallerymanager.gallery.ui.PanelRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The slot layout of the album grid: where each slot lies, which slots are drawn, which is tapped. */
@RunWith(RobolectricTestRunner.class)
public class AlbumGridViewTest {

    /**
     * Builds the grid on a fully set-up Activity and sets the slot count before layout, so the
     * first layout already places all slots.
     */
    private AlbumGridView grid(int count) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumSetSlotConfig spec = new AlbumSetSlotConfig();
        spec.playbarWidth = 3;
        spec.slotGap = 10;
        spec.slotPadding = 5;
        AlbumGridView grid = new AlbumGridView(new GalleryAppBridge(activity), spec, 0);
        grid.setSlotCount(count);
        grid.layout(0, 0, 320, 200);
        return grid;
    }

    @Test
    public void slotsLieInRowsAndOnlyVisibleOnesAreDrawn() {
        AlbumGridView grid = grid(10);
        // (320 - 2 * 5 - 2 * 10) / 3 = 96 px square slots
        assertEquals(new Rect(111, 111, 207, 207), grid.getSlotRect(4));
        // The visible end is exclusive, so 6 means slots 0 to 5 fall in the 200 px view, as the
        // draw record below confirms.
        assertEquals(6, grid.getVisibleEnd());

        final ArrayList<String> drawn = new ArrayList<String>();
        grid.setSlotRenderer(new PanelRenderer() {
            public void onResume() { }
            public void onVisibleRangeChanged(int start, int end) { drawn.add("range " + start + "-" + end); }
            public void onSlotSizeChanged(int w, int h) { }
            public int drawSlot(GLCanvas canvas, int index, int pass, int w, int h) {
                drawn.add(index + ":" + w + "x" + h);
                return 0;
            }
        });
        // One draw reports the visible range first, then each visible slot in index order with its
        // 96 by 96 size.
        grid.draw(new GLCanvasImpl());
        assertEquals("[range 0-6, 0:96x96, 1:96x96, 2:96x96, 3:96x96, 4:96x96, 5:96x96]", drawn.toString());

        // content 10 + 4 * 96 + 3 * 10 = 424 px high in a 200 px view: scrolling stops at 224
        grid.setScrollIndex(9);
        assertEquals(224, grid.getScrollY());
        assertEquals(6, grid.getVisibleStart());
        assertEquals(10, grid.getVisibleEnd());
    }

    @Test
    public void aTapReachesTheListenerWithTheSlotUnderIt() {
        AlbumGridView grid = grid(10);
        final ArrayList<Integer> taps = new ArrayList<Integer>();
        grid.setPageScrollListener(new PageScrollListener() {
            @Override public void onSingleTapUp(int slotIndex, int itemIndex) { taps.add(slotIndex); }
        });
        tap(grid, 150, 150);   // slot 4
        tap(grid, 103, 150);   // the gap between slots 3 and 4
        tap(grid, 20, 420);    // below the view's slots, no slot
        // Only the tap on a slot reaches onSingleTapUp. The taps in a gap or below the slots make
        // no call, and the position lookup gives -1 for the gap.
        assertEquals("[4]", taps.toString());
        assertEquals(-1, grid.getSlotIndexByPosition(103, 150));
    }

    /**
     * A down and an up at the same point, 50 ms apart, form one quick tap for the grid's touch
     * handling.
     */
    private static void tap(AlbumGridView grid, float x, float y) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
