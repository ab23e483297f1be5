/*
 * Drives PhotoProcessActivity with a generated 40 by 30 PNG. It waits for the preview, turns it
 * right once, picks filter item 9, confirms, and reads the result intent. process runs these steps
 * in order, and idleUntil runs the main looper between them until each step's effect shows.
 * picture and processedPhoto are static; PictureTest uses picture to get its upload.
 */
package com.tencent.imageviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.meitusiyu.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Processing a photo before it is sent: rotate, a filter, the paths handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoProcessTest {

    /** A small picture on the device. */
    static File picture() throws Exception {
        // nanoTime in the name gives each call its own file in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            // Sets one pixel in each column; x % 30 wraps the row back into the 30 px height, so
            // the image is not uniform.
            image.setRGB(x, x % 30, 0xFF8040);
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Idles the main looper every 10 ms until the condition holds, giving up silently after 500
     * rounds (about 5 s). A condition that never holds then shows up as a failure of the caller's
     * next step.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Processes a picture as the chat's picture option does and returns what comes back. */
    public static Intent processedPhoto() throws Exception {
        return process(picture());
    }

    @Test
    public void turnedAndFilteredPhotoComesBackWithItsPaths() throws Exception {
        File original = picture();
        Intent result = process(original);
        assertEquals(original.getPath(), result.getStringExtra("originalPath"));
        assertEquals(9, result.getIntExtra("filter", 0));
        // 90 degrees follows from the single right turn made in process.
        assertEquals(90, result.getIntExtra("degree", -1));
        assertTrue(new File(result.getStringExtra("thumbnailPath")).length() > 0);
        assertNotNull(result.getStringExtra("uploadPath"));
        assertTrue(new File(result.getStringExtra("uploadPath")).length() > 0);
    }

    private static Intent process(File original) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoProcessActivity.class);
        intent.putExtra("action", 1004);
        intent.putExtra("originalPath", original.getPath());
        final PhotoProcessActivity activity = Robolectric.buildActivity(PhotoProcessActivity.class, intent).setup().get();
        // Waits for both the activity's decoded drawable and the image view's drawable, which are
        // set through the main looper.
        idleUntil(() -> activity.drawable != null && activity.imageview.getDrawable() != null);

        // The preview turns, and the upload with it.
        activity.findViewById(R.id.rotate_right).performClick();
        assertEquals(90, ((RotatableBitmapDrawable) activity.imageview.getDrawable()).getRotation());
        // Item position 9 is the filter that comes back as "filter" 9 in the result.
        activity.filterGrid.performItemClick(null, 9, 9);
        // The filter dialog having closed is taken as the filter being applied before confirming.
        idleUntil(() -> activity.filterDialog != null && !activity.filterDialog.isShowing());
        activity.findViewById(R.id.btnRight).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // btnRight ends the activity with a result; the loop waits until the shadow holds the
        // result intent.
        idleUntil(() -> shadow.getResultIntent() != null);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }
}
