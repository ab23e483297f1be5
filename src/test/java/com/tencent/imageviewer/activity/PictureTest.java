/*
 * Registers a user on the server StandInServer starts, uploads a PNG from
 * PhotoProcessTest.picture, and opens PictureActivity on the returned URL. It waits for the
 * download to be drawn, then asks for the original through the menu. Save stays disabled until a
 * new bitmap replaces the middle one, and then saving writes one file into the save directory. The
 * server is stopped in finally whatever fails.
 */
package com.tencent.imageviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tencent.common.util.FileUtils;
import com.tencent.common.util.Md5Digest;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.standin.StandInServer;
import com.tencent.weibo.cannon.WhisperRegisterResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat picture full screen: downloaded with its progress, the original size on request, saved. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    /**
     * Idles the main looper every 10 ms, up to 500 rounds, without failing when the condition
     * never holds.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pictureLoadsWithProgressThenTheOriginalAndIsSaved() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            // The server's base URL with a trailing slash becomes the app's server setting, as
            // StartRunner.serve also sets it.
            AppConfig.currentServer = server.baseUrl() + "/";
            AccountMgr user = new AccountMgr(RuntimeEnvironment.getApplication());
            WhisperRegisterResponse r = ProtocalManager.registerWhisper(0, "ann", (byte) 0, user, null, null);
            // The registration's id, token and token key are copied into the user, so the upload
            // below is made as that user.
            user.userId = r.userId;
            user.a2 = r.token;
            user.a2Key = r.tokenKey;
            byte[] png = Files.readAllBytes(PhotoProcessTest.picture().toPath());
            // The upload sends the bytes with their MD5 hex, and the returned picUrl is the URL
            // the activity is opened with.
            String url = ProtocalManager.uploadPic(user, png, Md5Digest.md5Hex(png), "", (byte) 2, null).picUrl;

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class);
            intent.putExtra("microblog.intent.extra.URL", url);
            final PictureActivity activity = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
            // draw always returns true; it sits in the condition so a frame is drawn on every
            // poll.
            idleUntil(() -> draw(activity) && activity.mShownBitmap != null);
            assertEquals(100f, activity.downloadProgress, 0f);
            assertEquals(View.VISIBLE, activity.mTxtProgress.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());

            activity.showOriginMenu(10, 10);
            activity.findViewById(R.id.origin).performClick();
            // Choosing the original switches to the picture URL with "/2000" appended and disables
            // save until that picture is shown.
            assertEquals(url + "/2000", activity.mMiddleImageUrl);
            assertTrue(!activity.findViewById(R.id.save).isEnabled());
            final Bitmap middle = activity.mShownBitmap;
            // Compares by reference: the wait ends when a bitmap object other than the middle one
            // is shown.
            idleUntil(() -> draw(activity) && activity.mShownBitmap != middle);
            assertTrue(activity.findViewById(R.id.save).isEnabled());

            activity.findViewById(R.id.save).performClick();
            // Exactly one non-empty file in the save directory shows the click wrote the picture
            // there.
            File[] saved = new File(FileUtils.getSaveDir()).listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].length() > 0);
        } finally {
            server.stop();
        }
    }

    /** One frame of the picture view, as the screen draws it. */
    private static boolean draw(PictureActivity activity) {
        // A 10 by 10 bitmap is enough to run the view's drawing code; its pixels are never
        // checked.
        activity.mImgView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        return true;
    }
}
