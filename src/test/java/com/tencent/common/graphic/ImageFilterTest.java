/*
 * Checks ImageFilter's numbered filters and its preview rendering on small bitmaps filled with one
 * colour. apply builds a new ImageFilter for each index, gives it a fresh picture as its source
 * and returns the result of applyFilter. Each assertion compares the centre pixel of that result
 * with the source channels. The second test gives the filter a RenderCallback, a thumbnail and an
 * index, then waits on a latch that either callback releases.
 */
package com.tencent.common.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {

    /**
     * The channels differ (red 200, green 100, blue 50), so each assertion can tell which way a
     * filter moved a channel.
     */
    private static final int COLOR = Color.rgb(200, 100, 50);

    /**
     * A new 8x8 bitmap on every call, so no filter ever works on another filter's output.
     */
    private static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(COLOR);
        return b;
    }

    /**
     * The source is set before applyFilter, and the filtered bitmap is returned for the caller to
     * read.
     */
    private static Bitmap apply(int index) {
        ImageFilter filter = new ImageFilter(RuntimeEnvironment.getApplication());
        filter.setSource(picture());
        return filter.applyFilter(index);
    }

    @Test
    public void eachFilterChangesThePixelsAsNamed() {
        // Index 1 must leave all three channels equal, that is a grey.
        int grey = apply(1).getPixel(4, 4);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        // Index 2 must keep red above green and green above blue.
        int sepia = apply(2).getPixel(4, 4);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

        assertTrue(Color.blue(apply(3).getPixel(4, 4)) < 50);   // warm
        assertTrue(Color.blue(apply(4).getPixel(4, 4)) > 50);   // cool
        assertTrue(Color.blue(apply(5).getPixel(4, 4)) < 50);   // vivid: further from grey
        assertTrue(Color.red(apply(6).getPixel(4, 4)) > 200);   // contrast
        assertTrue(Color.green(apply(7).getPixel(4, 4)) > 100); // bright
        assertTrue(Color.red(apply(8).getPixel(4, 4)) < 200);   // soft
        // Index 9 inverts each channel: 255-200=55, 255-100=155, 255-50=205.
        assertEquals(Color.rgb(55, 155, 205), apply(9).getPixel(4, 4)); // negative

        // Index 10 is checked at two points: the corner (0,0) must end up with less red than the
        // centre (4,4).
        Bitmap lomo = apply(10);
        assertTrue(Color.red(lomo.getPixel(0, 0)) < Color.red(lomo.getPixel(4, 4))); // dark corners
    }

    @Test
    public void choosingAFilterRendersThePreviewInTheBackground() throws Exception {
        // Both callbacks count the latch down, so the wait also ends on renderFail. In that case
        // rendered[0] stays null and the checks after the wait fail.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array, so the anonymous callback can hand the bitmap back to the test.
        final Bitmap[] rendered = new Bitmap[1];
        ImageFilter filter = new ImageFilter(RuntimeEnvironment.getApplication(), new RenderCallback() {
            @Override
            public void renderSuccess(Bitmap bitmap) {
                rendered[0] = bitmap;
                done.countDown();
            }

            @Override
            public void renderFail() {
                done.countDown();
            }
        });
        Bitmap thumbnail = picture();
        filter.setThumbnail(thumbnail);
        // After this call the test only waits, so the render the callback reports must follow from
        // setting the index while a thumbnail is set.
        filter.setFilterIndex(9);
        assertEquals(9, filter.getFilterIndex());
        // await returns false if five seconds pass without a callback, which fails the test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The preview must be a separate bitmap: the thumbnail stays unrecycled and keeps the
        // source colour.
        assertNotSame(thumbnail, rendered[0]);
        assertEquals(Color.rgb(55, 155, 205), rendered[0].getPixel(1, 1));
        assertFalse(thumbnail.isRecycled());
        assertEquals(COLOR, thumbnail.getPixel(1, 1));
    }
}
