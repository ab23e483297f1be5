/*
 * Drives the posting flow against the test server. The chooser opens the write screen with a
 * source, and the picture comes back as an activity result and is loaded. Crop, caption, content
 * check, place, font download and posting follow. Other tests trim an over-long caption and search
 * stored pictures by keyword, including the footer that loads the next page.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.view.WhisperFontView;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.standin.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posting a whisper (chooser, write screen) and finding its picture on the web, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostWhisperTest extends StandInScreenTest {

    @Before
    public void setUp() throws Exception {
        signUp();
        // Fonts are fetched from the test server's base URL, so the font download below reaches
        // the stored file.
        AppConfig.fontServer = server.baseUrl() + "/";
    }

    /**
     * Only the top-left pixel gets the colour. Giving each picture a different colour keeps their
     * bytes, and so their md5s, apart.
     */
    private static byte[] png(int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Taps a source on the chooser; the write screen it opens asks that source for a picture. */
    private TWWriteActivity choose(int button) {
        return choose(new Intent(application, TWWritePhotoSelectActivity.class), button);
    }

    private TWWriteActivity choose(Intent chooser, int button) {
        // setup creates, starts and resumes the chooser. Clicking a source must finish it, and the
        // write screen is built from the intent it started.
        TWWritePhotoSelectActivity select = Robolectric.buildActivity(TWWritePhotoSelectActivity.class, chooser).setup().get();
        select.findViewById(button).performClick();
        assertTrue(select.isFinishing());
        return Robolectric.buildActivity(TWWriteActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    /** The source answers with the picture; the write screen loads it into the crop step. */
    private void answer(final TWWriteActivity write, ShadowActivity.IntentForResult request, Intent result) throws Exception {
        // Delivers the source's answer. The bitmap loads asynchronously, so until polls for it.
        shadowOf(write).receiveResult(request.intent, Activity.RESULT_OK, result);
        until(() -> write.mSourceBitmap != null);
    }

    /** A picture from the gallery picker, cropped, then the caption step. */
    private TWWriteActivity writeCaption(Intent chooser, String caption) throws Exception {
        TWWriteActivity write = choose(chooser, R.id.btn_picture_select);
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 200 by 150 PNG written to the cache folder is returned as the gallery pick, as a file
        // Uri.
        File picture = new File(application.getCacheDir(), "beach.png");
        Files.write(picture.toPath(), png(200, 150, 0xff0000));
        answer(write, pick, new Intent().setData(Uri.fromFile(picture)));
        // The first title-right tap leaves the crop step for the caption step.
        write.onClickTitleRight(null);
        ((EditText) write.findViewById(R.id.tw_writebox_edittext)).setText(caption);
        return write;
    }

    @Test
    public void whisperWithPictureCaptionFontAndPlaceReachesTheTimeline() throws Exception {
        TwisperHomePage home = Robolectric.buildActivity(TwisperHomePage.class).setup().get();
        // With loginType 0 the post button leads to the login screen; with loginType 1 it leads to
        // the chooser.
        app.getAccountMgr().loginType = 0;
        home.findViewById(R.id.home_around_post).performClick();
        assertEquals(TWSSOLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        app.getAccountMgr().loginType = 1;
        home.findViewById(R.id.home_around_post).performClick();
        TWWriteActivity write = writeCaption(shadowOf(home).getNextStartedActivity(), "sea at dusk");
        // The second tap sends the caption to the content check, which must answer ret 0.
        write.onClickTitleRight(null);
        assertEquals(0, await("mission_verify_contents").getIntExtra("ret", -1));

        LocationManager locations = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A simulated network location lets the screen load nearby places; ret 0 means the list
        // arrived.
        shadowOf(locations).simulateLocation(here);
        assertEquals(0, await("mission_load_poi_list").getIntExtra("ret", -1));

        // The font file is placed on the server under fontServer, at the path the font view
        // downloads.
        store.putFile("/microblog/client/FZKATJW.TTF", new byte[] {1, 2, 3});
        final WhisperFontView font = (WhisperFontView) write.findViewById(R.id.tw_whisper_font2_view);
        font.performClick();
        // The first tap asks whether to download, and confirming starts the download. Once the
        // view reports it downloaded, a second tap selects it and the file is in FONT_DIR.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("mission_download_file");
        until(font::isDownloaded);
        font.performClick();
        assertTrue(font.isSelected());
        assertTrue(new File(AppConfig.FONT_DIR + "FZKATJW.TTF").exists());

        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The third tap posts and the screen finishes. Notification 19990 shows while posting and
        // is removed once the post mission returns ret 0.
        write.onClickTitleRight(null);
        assertTrue(write.isFinishing());
        assertNotNull(shadowOf(notifications).getNotification(19990));
        assertEquals(0, await("mission_post_meitusiyu").getIntExtra("ret", -1));
        assertNull(shadowOf(notifications).getNotification(19990));

        Store.Whisper posted = store.timeline().get(0);
        assertEquals(me.userId, posted.authorId);
        assertEquals("sea at dusk", posted.content);
        assertTrue(posted.located);
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.code_tips).getVisibility());
        // The stored picture is looked up by the last path segment of the post's URL. It is a 150
        // by 150 jpg, though a 200 by 150 PNG was picked.
        Store.Picture picture = store.picture(posted.picUrl.substring(posted.picUrl.lastIndexOf('/') + 1));
        assertEquals("jpg", picture.type);
        assertEquals(150, picture.width);
        assertEquals(150, picture.height);
    }

    @Test
    public void captionOverItsLimitIsTrimmedBeforeTheCheck() throws Exception {
        StringBuilder caption = new StringBuilder();
        // Builds 130 letters cycling from a to z. The counter then reads -10, which is ten over
        // the limit.
        for (int i = 0; i < 130; i++) {
            caption.append((char) ('a' + i % 26));
        }
        TWWriteActivity write = writeCaption(new Intent(application, TWWritePhotoSelectActivity.class), caption.toString());
        assertEquals("-10", ((TextView) write.findViewById(R.id.tw_writebox_charnum_text)).getText().toString());

        write.onClickTitleRight(null);
        AlertDialog overflow = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(overflow.isShowing());
        // Choosing the first item of the overflow dialog cuts the caption to its first 120 letters
        // and sets the counter to 0.
        shadowOf(overflow).clickOnItem(0);
        EditText input = (EditText) write.findViewById(R.id.tw_writebox_edittext);
        assertEquals(caption.substring(0, 120), input.getText().toString());
        assertEquals("0", ((TextView) write.findViewById(R.id.tw_writebox_charnum_text)).getText().toString());

        write.onClickTitleRight(null);
        // The trimmed caption then passes the content check, and the content view stays visible.
        assertEquals(0, await("mission_verify_contents").getIntExtra("ret", -1));
        assertEquals(android.view.View.VISIBLE, write.findViewById(R.id.content).getVisibility());
    }

    /** Pictures of whispers by bob, the newest first; those of "sea" ones are what a search for "sea" finds. */
    private Store.Whisper postPictures(int count, String words) throws Exception {
        // Each picture is stored with its own colour and posted by bob with a URL under /pic/ and
        // its md5. The last one posted is returned as the newest.
        Store.User bob = user("bob");
        Store.Whisper last = null;
        for (int i = 0; i < count; i++) {
            Store.Picture p = store.putPicture(png(200, 150, i));
            last = store.post(bob, "bob", words + " " + i, server.baseUrl() + "/pic/" + p.id, p.md5, "", false, 0, 0);
        }
        return last;
    }

    @Test
    public void webSearchFindsStoredPicturesAndOneIsTakenIntoTheWriteScreen() throws Exception {
        Store.Whisper newest = postPictures(2, "sea");
        // One "hills" picture is added so the keyword search has something to leave out.
        postPictures(1, "hills");
        TWWriteActivity write = choose(R.id.btn_picture_serach);
        ShadowActivity.IntentForResult request = shadowOf(write).getNextStartedActivityForResult();
        TWSearchImageActivity search = Robolectric.buildActivity(TWSearchImageActivity.class, request.intent).setup().get();
        await("mission_search_image");
        // Opened without a keyword, the search screen's first load ends in NoData.
        assertEquals(TWSearchImageActivity.SearchStatus.NoData, search.mSearchStatus);

        search.mSearchEdit.setText("sea");
        search.mSearchBtn.performClick();
        await("mission_search_image");
        assertEquals(TWSearchImageActivity.SearchStatus.Done, search.mSearchStatus);
        ListView list = (ListView) search.findViewById(R.id.tw_search_img_imagelist_view);
        android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(0, null, list);
        // In the result row for the two sea pictures, the third child is hidden and the first
        // child is the one clicked.
        assertEquals(android.view.View.INVISIBLE, row.getChildAt(2).getVisibility());
        row.getChildAt(0).performClick();

        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        // The newest sea picture comes first, so the click returns its URL together with the
        // keyword.
        assertEquals(newest.picUrl, picked.getDataString());
        assertEquals("sea", picked.getStringExtra(TWSearchImageActivity.EXTRA_KEYWORD));
        answer(write, request, picked);
        // The write screen loads the picked picture at its full 200 by 150 size.
        assertEquals(200, write.mSourceBitmap.getWidth());
        assertEquals(150, write.mSourceBitmap.getHeight());
    }

    @Test
    public void searchLoadsTheNextPageFromTheFooter() throws Exception {
        postPictures(57, "sea");
        TWSearchImageActivity search = Robolectric.buildActivity(TWSearchImageActivity.class,
                new Intent(application, TWSearchImageActivity.class).putExtra(TWSearchImageActivity.EXTRA_KEYWORD, "sea")).setup().get();
        await("mission_search_image");
        ListView list = (ListView) search.findViewById(R.id.tw_search_img_imagelist_view);
        // With 57 stored pictures, the first page fills 14 list rows, plus one footer row.
        assertEquals(14 + 1, list.getAdapter().getCount());

        // Clicking the footer at position 14 loads the next page, which adds one row, and the
        // adapter then reports nothing more.
        list.getAdapter().getView(14, null, list).performClick();
        await("mission_search_image");
        assertEquals(15 + 1, list.getAdapter().getCount());
        assertFalse(((com.tencent.meitusiyu.activity.adapter.ImageListAdapter) list.getAdapter()).isHasMore());
    }
}
