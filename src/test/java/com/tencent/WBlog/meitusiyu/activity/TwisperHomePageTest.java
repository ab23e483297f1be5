/*
 * Tests the home page's card deck by reading what its GL root view drew in the last frame.
 * GLCanvasImpl keeps a list of draws, and like buttons, their count strings and picture bitmaps
 * are picked out of it by texture. Whispers with plain 8×8 PNG pictures are posted to the store,
 * and the page is set up. Each test waits for the home-page load broadcast and runs 500 ms of
 * main-looper time so that frames are drawn. Touches go to the GL root at drawn rectangles, while
 * the header buttons, the error view and the unread badge are checked as ordinary views.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.GLCanvasImpl;
import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.standin.Store;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home page's card deck against the stand-in server, read from the frames its GL root draws. */
@RunWith(RobolectricTestRunner.class)
public class TwisperHomePageTest extends StandInScreenTest {

    private Store.User bob;
    /**
     * Set by open() so that tearDown can take the page through its lifecycle; it stays null in a
     * test that never opens the page.
     */
    private ActivityController<TwisperHomePage> page;

    @Before
    public void setUp() throws Exception {
        signUp();
        bob = user("bob");
    }

    @After
    public void tearDown() {
        // a live page would hear the next test's broadcasts
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    /** A whisper of bob's with a one-colour picture. */
    private Store.Whisper post(int color) {
        // Every pixel has the given colour, so pixel (0,0) of a drawn BitmapTexture tells which
        // whisper's picture it is. The whisper's picture URL is built from the server's base URL
        // and the stored picture's id, and the picture's md5 is passed along with it.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Store.Picture picture = store.putPicture(png.toByteArray());
        return store.post(bob, "bob", "text", server.baseUrl() + "/pic/" + picture.id, picture.md5, "", false, 0, 0);
    }

    /** Opens the home page as the splash does and waits for the first page of the feed. */
    private TwisperHomePage open() throws Exception {
        // setup() runs create, start and resume, the same lifecycle the splash screen would
        // trigger.
        page = Robolectric.buildActivity(TwisperHomePage.class).setup();
        await("mission_loadHomePage");
        frames();
        return page.get();
    }

    private static void frames() {
        // 500 ms of main-looper time lets posted frame and animation work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<GLCanvasImpl.Draw> lastFrame(TwisperHomePage home) {
        GalleryMessageLooper root = (GalleryMessageLooper) home.findViewById(R.id.gl_root_view);
        return ((GLCanvasImpl) root.getCanvas()).getDraws();
    }

    /** The like buttons of the last frame, back card first; the count drawn beside each goes to counts. */
    private static List<RectF> likeButtons(TwisperHomePage home, List<String> counts) {
        List<GLCanvasImpl.Draw> draws = lastFrame(home);
        List<RectF> likes = new ArrayList<RectF>();
        // Stops one short of the end because each like draw is read together with the draw after
        // it, the StringTexture of its count. Both the normal and the pressed like image count as
        // a button.
        for (int i = 0; i + 1 < draws.size(); i++) {
            GLCanvasImpl.Draw d = draws.get(i);
            if (d.texture == home.mHomeView.getLikeNormalImage() || d.texture == home.mHomeView.getLikePressedImage()) {
                likes.add(d.target);
                counts.add(((StringTexture) draws.get(i + 1).texture).getText());
            }
        }
        return likes;
    }

    /** The colours of the pictures on the cards of the last frame. */
    private static List<Integer> pictures(TwisperHomePage home) {
        List<Integer> colors = new ArrayList<Integer>();
        for (GLCanvasImpl.Draw d : lastFrame(home)) {
            // Compares the exact class, so subclasses of BitmapTexture are not counted as card
            // pictures.
            if (d.texture != null && d.texture.getClass() == BitmapTexture.class) {
                colors.add(((BitmapTexture) d.texture).getBitmap().getPixel(0, 0));
            }
        }
        return colors;
    }

    @Test
    public void homePageDealsTheTimelineIntoCards() throws Exception {
        Store.Whisper red = post(0xFFFF0000);
        post(0xFF00FF00);
        store.like(user("carol"), red.wid, true);
        store.like(user("dave"), red.wid, true);

        TwisperHomePage home = open();
        List<String> counts = new ArrayList<String>();
        // Two cards: the red whisper with carol's and dave's likes shows 2, and the green one
        // shows 0.
        assertEquals(2, likeButtons(home, counts).size());
        assertTrue(counts.contains("2") && counts.contains("0"));
        List<Integer> colors = pictures(home);
        // Pictures arrive after the cards do, so the test polls up to 200 times: a 10 ms sleep on
        // the wall clock, then more frames. That adds up to about two seconds of waiting before
        // the assertion.
        for (int i = 0; i < 200 && colors.size() < 2; i++) {
            Thread.sleep(10);
            frames();
            colors = pictures(home);
        }
        assertTrue(colors.contains(0xFFFF0000) && colors.contains(0xFF00FF00));
    }

    @Test
    public void likeFromTheFrontCardReachesTheServer() throws Exception {
        Store.Whisper w = post(0xFF0000FF);
        TwisperHomePage home = open();
        // Only one whisper was posted, so the first like button is the front card's.
        RectF like = likeButtons(home, new ArrayList<String>()).get(0);
        GalleryMessageLooper root = (GalleryMessageLooper) home.findViewById(R.id.gl_root_view);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the button's centre make a tap on the GL view.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, like.centerX(), like.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, like.centerX(), like.centerY(), 0));
        await("mission_prize_meitusiyu");

        assertTrue(store.whisper(w.wid).likers.contains(me.userId));
        frames();
        List<String> counts = new ArrayList<String>();
        likeButtons(home, counts);
        // After the server answers, the next frame draws the front card's count as 1.
        assertEquals("1", counts.get(0));
    }

    @Test
    public void buttonsAndCardTapOpenTheirScreens() throws Exception {
        Store.Whisper w = post(0xFF0000FF);
        TwisperHomePage home = open();
        View around = home.findViewById(R.id.home_title_around);
        // the hot button has no id: it sits beside the nearby one and names its handler in the layout
        View[] buttons = {home.findViewById(R.id.home_around_message), home.findViewById(R.id.home_title_setting),
                ((ViewGroup) around.getParent()).getChildAt(1), around, home.findViewById(R.id.home_around_secret)};
        // Matched by index with buttons: each click must start exactly this screen.
        Class<?>[] screens = {TWMessageActivity.class, TWSettingActivity.class, TWHotWisperActivity.class,
                TWAroundActivity.class, Gallery.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only its own click's intent.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        GalleryMessageLooper root = (GalleryMessageLooper) home.findViewById(R.id.gl_root_view);
        // The centre of the GL root falls on the front card; tapping there opens the detail screen
        // with the whisper's id as the long extra "wid".
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(TWDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(w.wid, detail.getLongExtra("wid", 0));
    }

    @Test
    public void failedLoadShowsTheErrorViewWhoseTapLoadsAgain() throws Exception {
        post(0xFF0000FF);
        String server = AppConfig.currentServer;
        // Port 1 on the loopback address refuses connections, so the first load fails; the saved
        // server is put back before the retry.
        AppConfig.currentServer = "http://127.0.0.1:1/";
        TwisperHomePage home = open();
        View error = home.findViewById(R.id.tw_error_refresh);
        assertEquals(View.VISIBLE, error.getVisibility());
        // After the failed load, no card and so no like button is drawn.
        assertEquals(0, likeButtons(home, new ArrayList<String>()).size());

        AppConfig.currentServer = server;
        // Tapping the error view starts a new load, this time against the working server.
        error.performClick();
        await("mission_loadHomePage");
        frames();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(likeButtons(home, new ArrayList<String>()).size() > 0);
    }

    @Test
    public void unreadChatShowsOnTheBadge() throws Exception {
        TwisperHomePage home = open();
        TextView badge = (TextView) home.findViewById(R.id.txt_total_unread);
        // With no unread chat yet, the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());

        // Bob sends a chat to me about a new whisper, then the chat push broadcast is delivered
        // through the app so the page recounts.
        store.chat(bob, me.userId, post(0xFF0000FF).wid, "hi", "");
        app.handleIntent(new Intent("push_for_dynamic_chat"));
        // the page's own count on resume (none) may answer first
        until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows the single unread message.
        assertEquals("1", badge.getText().toString());
    }
}
