/*
 * Tests the update check started from settings. The test server's store publishes an update
 * package, the settings check starts TWUpdateActivity, and that screen is then built from the
 * started intent. The package is the app's own resource APK: it has the app's package name but no
 * signature, so the download finishes and its md5 matches, yet the screen never reports the APK
 * ready and never starts a view intent. Other tests cover the progress notification, the home page
 * taking over the update offer, and the up-to-date toast on two checks in a row.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common.util.FileUtils;
import com.tencent.jni.Md5Tools;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.standin.Store;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check against the stand-in server, and the check of the downloaded package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreenTest extends StandInScreenTest {

    /** The app's own resources packaged by aapt: a package of the same name, but unsigned. */
    private byte[] unsignedPackage() throws Exception {
        // The path of that APK is read from test_config.properties on the test classpath, under
        // the key android_resource_apk.
        Properties config = new Properties();
        config.load(getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }

    private static String message(AlertDialog dialog) {
        // Returns null when no dialog has been shown, so until() can poll before the dialog
        // exists.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The update screen that the settings' check opens. */
    private ActivityController<TWUpdateActivity> checkFromSettings() throws Exception {
        TWSettingActivity settings = open(TWSettingActivity.class).setup().get();
        settings.onClickUpdate(null);
        // The check answers in the background, so this waits for the started intent, which then
        // becomes the update screen's own intent.
        until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        return open(TWUpdateActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
    }

    @Test
    public void forcedUpdateIsDownloadedThenRefusedForItsSignature() throws Exception {
        // Differs from the next test only in the third number; with it, the offer's negative
        // button reads exit_app.
        Store.Update update = server.store().publishUpdate("meitusiyu.apk", 2, 2, "新版本", unsignedPackage());
        ActivityController<TWUpdateActivity> controller = checkFromSettings();
        TWUpdateActivity screen = controller.get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.exit_app), offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        ProgressDialog progress;
        // the screen goes to the background and back while the server holds the package back
        synchronized (store) {
            // Holding the store's monitor keeps the download from finishing while the progress
            // dialog is checked and the screen is paused and resumed.
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            progress = screen.progressDialog;
            assertTrue(progress.isShowing());
            controller.pause().resume();
        }
        String failed = screen.getString(R.string.update_fail);
        // The refusal arrives after the download completes, as the newest dialog with the
        // update_fail message.
        until(() -> failed.equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        assertEquals(failed, message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(progress.isShowing());
        // The package is saved in the update directory under its md5 followed by "_.apk"; matching
        // md5s show that the whole file arrived.
        File apk = new File(FileUtils.getUpdateDir(), update.md5 + "_.apk");
        assertEquals(update.md5, Md5Tools.getFileMd5(apk.getPath()));
        System.out.println("VALID " + FileUtils.isValidApk(screen, apk.getPath()));
        assertFalse(screen.isApkReady());
        Intent started;
        // Drains every started intent; none may be a view intent, because that would mean an
        // install was offered.
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void updateIsDownloadedUnderItsProgressNotification() throws Exception {
        // The third number is 0 here, not 2 as in the test above.
        Store.Update update = server.store().publishUpdate("meitusiyu.apk", 2, 0, "新版本", unsignedPackage());
        TWUpdateActivity screen = checkFromSettings().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the download's progress (in percent of the size the server sends) until the check refuses it
        NotificationManager notes = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence failed = screen.getString(R.string.update_fail);
        // Passes once any notification carries update_fail as its ticker, which is the last step
        // of the download's notification.
        until(() -> shadowOf(notes).getAllNotifications().stream().anyMatch(n -> failed.equals(n.tickerText)));
        assertEquals(update.md5, Md5Tools.getFileMd5(new File(FileUtils.getUpdateDir(), update.md5 + "_.apk").getPath()));
    }

    @Test
    public void withTheHomePageUpOnlyTheHomePageOpensTheUpdate() throws Exception {
        // The package content does not matter here, because no download is started.
        server.store().publishUpdate("meitusiyu.apk", 2, 0, "新版本", new byte[] {1, 2, 3});
        // With the home page marked as showing, the settings check only shows the new-version tip
        // and starts no update screen.
        app.setHomePageShowing(true);
        TWSettingActivity settings = open(TWSettingActivity.class).setup().get();
        settings.onClickUpdate(null);
        until(() -> settings.findViewById(R.id.new_version_tips).isShown());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void upToDateCheckSaysSo() throws Exception {
        // No update is published, so the check finds nothing newer.
        TWSettingActivity settings = open(TWSettingActivity.class).setup().get();
        settings.onClickUpdate(null);
        String upToDate = settings.getString(R.string.check_update_no_new_version);
        until(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(upToDate, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // the answer ends the check, so a second tap checks again and says so again
        settings.onClickUpdate(null);
        // shownToastCount counts every toast shown, so 2 means the second tap produced its own
        // toast.
        until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(upToDate, ShadowToast.getTextOfLatestToast());
        // The new-version tip stays hidden when there is nothing to update.
        assertFalse(settings.findViewById(R.id.new_version_tips).isShown());
    }
}
