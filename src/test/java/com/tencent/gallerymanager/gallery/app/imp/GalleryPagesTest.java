/*
 * Drives the Gallery activity end to end under Robolectric. Pictures are written to mounted
 * storage, or whispers are posted through a local StandInServer after a sign-in. Taps and drags
 * are sent as MotionEvents to the GL root view. The checks read back the page stack, the loaders'
 * sizes, the bitmap draws the GL canvas recorded and the server's store. await is the single loop
 * that moves everything forward: it delivers MissionService starts through the static controller
 * that signIn creates, and it idles the main looper.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.WBlog.meitusiyu.activity.PassWordDialog;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Md5Digest;
import com.tencent.gallerymanager.gallery.scan.TwisperItem;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.GLCanvasImpl;
import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.StartRunner;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.meitusiyu.standin.StandInServer;
import com.tencent.meitusiyu.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/** The gallery's pages: the photo picker and the secret album of my whispers. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPagesTest {

    /**
     * Set by signIn. While it is null, await only pumps the main looper and leaves started
     * services undelivered.
     */
    private static ServiceController<MissionService> service;

    /** Runs the UI thread, the loaders' threads and the missions started, until done holds. */
    static void await(Callable<Boolean> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most 1000 rounds. Each round advances the looper clock 20 ms and sleeps 5 ms of real
        // time, so up to 20 s of looper time before "timed out".
        for (int i = 0; i < 1000; i++) {
            // The condition is checked before each pump, so a condition that already holds returns
            // at once.
            if (done.call()) return;
            Intent started;
            // Drains every service start the app has queued. Only starts aimed at MissionService
            // are run, each as a command with flags 0 and start id 1; other starts are dropped.
            while (service != null && (started = shadowOf(app).getNextStartedService()) != null) {
                if (MissionService.class.getName().equals(started.getComponent().getClassName())) {
                    service.withIntent(started).startCommand(0, 1);
                }
            }
            // Runs the messages due in the next 20 ms. The real sleep then gives the loader
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A down and an up 50 ms apart at the centre of the rect, taken as coordinates of the GL root
     * view.
     */
    static void tap(Activity activity, Rect slot) {
        View root = activity.findViewById(R.id.gl_root_view);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slot.exactCenterX(), slot.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, slot.exactCenterX(), slot.exactCenterY(), 0));
    }

    /** A JPEG at path on the mounted card. */
    static File picture(String path) throws Exception {
        // Parent folders are created, so a path like "Trip/sea.jpg" gives a folder "Trip" holding
        // one picture.
        File picture = new File(StartRunner.mountStorage(), path);
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        // A blank 8x8 bitmap compressed at quality 90, so the file decodes as a real JPEG.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return picture;
    }

    /** Starts the activity the manifest's filters give another app's intent. */
    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The class is looked up by name, so the test starts whichever activity the package
        // manager resolves for the intent, and passes the intent to it.
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }

    /** Whether the GL root's last frame drew a picture where target is (NaN is nowhere). */
    static boolean drawnAt(Activity activity, RectF target) {
        GalleryMessageLooper root = (GalleryMessageLooper) activity.findViewById(R.id.gl_root_view);
        // Only BitmapTexture draws count, and the target must equal the rect exactly. Slot rects
        // are therefore converted to RectF unchanged before the comparison.
        for (GLCanvasImpl.Draw draw : ((GLCanvasImpl) root.getCanvas()).getDraws()) {
            if (draw.texture instanceof BitmapTexture && draw.target.equals(target)) return true;
        }
        return false;
    }

    /**
     * A vertical drag at x 160 in ten moves 20 ms apart, then the up at 2000 ms. From 400 to 100
     * each step moves 30 px: 370, 340, and so on to 100.
     */
    private static void drag(Activity activity, int fromY, int toY) {
        View root = activity.findViewById(R.id.gl_root_view);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, 160,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 160, toY, 0));
    }

    @Test
    public void pickingAPictureFromAFolderReturnsItsUri() throws Exception {
        File picture = picture("Trip/sea.jpg");
        // the folders tab, as TWWriteActivity finds it when the user chose it last time
        Gallery.setCurrentTab(RuntimeEnvironment.getApplication(), Gallery.TAB_OTHERS_ALBUM);

        // An image pick intent, which the manifest resolves to Gallery.
        ActivityController<? extends Activity> picker = start(new Intent(Intent.ACTION_PICK).setType("vnd.android.cursor.dir/image"));
        final Gallery gallery = (Gallery) picker.get();
        final AlbumSetPage folders = (AlbumSetPage) gallery.getStateManager().getTopState();
        // Waits until the one folder is loaded and the grid has laid out its slot.
        await(() -> folders.mediaSetLoader.size() == 1 && folders.albumGridView.getVisibleEnd() == 1);
        // The rect is relative to layoutView, the same coordinates tap and drawnAt use.
        final Rect folder = folders.albumGridView.getSlotRectRelativeTo(0, folders.layoutView);
        // each page's pictures are drawn in their slots
        await(() -> drawnAt(gallery, new RectF(folder)));
        // The tap comes only after the slot has been drawn, so the slot is laid out where its rect
        // says.
        tap(gallery, folder);

        // The tap pushes a PopupOwner page; a visible end of 2 means slots 0 and 1 are laid out.
        await(() -> gallery.getStateManager().getTopState() instanceof PopupOwner
                && ((PopupOwner) gallery.getStateManager().getTopState()).slotRenderer.getVisibleEnd() == 2);
        PopupOwner album = (PopupOwner) gallery.getStateManager().getTopState();
        // a header for the day, then the picture
        assertTrue(album.mediaPager.getItem(0).isHeader);
        final Rect slot = album.slotRenderer.getSlotRectRelativeTo(1, album.slotViewLayoutListener);
        await(() -> drawnAt(gallery, new RectF(slot)));
        tap(gallery, slot);

        // A single pick finishes the activity with RESULT_OK and the file Uri of the picture.
        await(gallery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Uri.fromFile(picture), shadowOf(gallery).getResultIntent().getData());
        // The first picker is taken through pause, stop and destroy before the second one starts.
        picker.pause().stop().destroy();

        // then an app asks for several: the folder opens in the multi-pick grid, where a tap picks the picture
        final Gallery multi = (Gallery) start(new Intent(Intent.ACTION_PICK).setType("vnd.android.cursor.dir/image")
                .putExtra(Gallery.KEY_GET_MULTI_CONTENT, true)).get();
        // Multi-pick still opens on the folder page first.
        final AlbumSetPage scan = (AlbumSetPage) multi.getStateManager().getTopState();
        await(() -> scan.mediaSetLoader.size() == 1 && scan.albumGridView.getVisibleEnd() == 1);
        final Rect scanned = scan.albumGridView.getSlotRectRelativeTo(0, scan.layoutView);
        await(() -> drawnAt(multi, new RectF(scanned)));
        tap(multi, scanned);
        // With KEY_GET_MULTI_CONTENT set, the folder opens a MultiSelectAlbumPage instead of a
        // PopupOwner.
        await(() -> multi.getStateManager().getTopState() instanceof MultiSelectAlbumPage
                && ((MultiSelectAlbumPage) multi.getStateManager().getTopState()).slotRenderer.getVisibleEnd() == 2);
        final MultiSelectAlbumPage grid = (MultiSelectAlbumPage) multi.getStateManager().getTopState();
        final Rect cell = grid.slotRenderer.getSlotRectRelativeTo(1, grid.slotViewLayoutListener);
        await(() -> drawnAt(multi, new RectF(cell)));
        TextView count = (TextView) multi.findViewById(R.id.image_count);
        assertEquals("0 selected", count.getText().toString());
        tap(multi, cell);
        // the tap reaches the page through its handler
        await(() -> !grid.handler.hasMessages(2));
        assertEquals("1 selected", count.getText().toString());
        // The selection is keyed by path; item 1 is the picture that follows the day header.
        assertTrue(grid.slotView.isSelected(grid.mediaPager.getItem(1).getPath()));
    }

    /** The app registered on the server as alice, signed in: its uin is the QQ/WeChat one, not its user id. */
    private static MeitusiyuAppInterface signIn(StandInServer server) throws Exception {
        // Points the HTTP base URL (with a trailing slash) and the long connection at the local
        // server.
        AppConfig.currentServer = server.baseUrl() + "/";
        AppConfig.longConnHost = server.socketAddress();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MeitusiyuAppInterface hub = (MeitusiyuAppInterface) ((CommonApplication) RuntimeEnvironment.getApplication()).getAppInterface();
        // From here on, await delivers the missions the app starts.
        service = Robolectric.buildService(MissionService.class).create();
        hub.getAccountMgr().uin = 777;
        // A one-element array, so the receiver can set the flag the wait reads.
        final boolean[] done = new boolean[1];
        // Registered with LocalBroadcastManager, so only local broadcasts of this action set the
        // flag.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        }, new IntentFilter("mission_load_settings"));
        // The register is handled as a started mission, which the await below delivers to the
        // service.
        hub.handleIntent(new Intent("mission_register").putExtra("userName", "alice").putExtra("ddwUin", 777L));
        // the register ends with the account's settings, after it has rebuilt the caches (a user id may be left from before)
        await(() -> done[0]);
        return hub;
    }

    @Test
    public void secretAlbumListsMyWhispersBehindTheLock() throws Exception {
        // The server's actual address is read back through baseUrl and socketAddress in signIn.
        StandInServer server = StandInServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            MeitusiyuAppInterface hub = signIn(server);

            Store store = server.store();
            // The store user is found by the userId the register produced, not by uin 777.
            Store.User me = store.user(hub.getAccountMgr().userId);
            HashSet<Long> mine = new HashSet<Long>();
            // Twelve whispers for alice, with their ids collected. Bob's post that follows must
            // not show.
            for (int i = 0; i < 12; i++) {
                mine.add(store.post(me, "alice", "whisper " + i, "", "", "", false, 0, 0).wid);
            }
            Store.User bob = store.register(0, "bob", "", new boolean[1]);
            store.post(bob, "bob", "not mine", "", "", "", false, 0, 0);
            // The server side gets the same md5Hex16 of "1234" that the local settings below hold.
            store.secureCode(me, 2, Md5Digest.md5Hex16("1234"));
            // as the settings of a locked account load
            hub.getAccountSettings().locked = true;
            hub.getAccountSettings().password = Md5Digest.md5Hex16("1234");

            // Gallery started by class with no pick action, which opens the album of this
            // account's whispers.
            final Gallery gallery = Robolectric.buildActivity(Gallery.class,
                    new Intent(app, Gallery.class)).setup().get();
            // The latest dialog is the password prompt; the GL root stays invisible while it
            // shows.
            final PassWordDialog lock = (PassWordDialog) ShadowDialog.getLatestDialog();
            assertTrue(lock.isShowing());
            assertEquals(View.INVISIBLE, gallery.findViewById(R.id.gl_root_view).getVisibility());

            ((EditText) lock.findViewById(R.id.et_password)).setText("1234");
            final AlbumPage album = (AlbumPage) gallery.getStateManager().getTopState();
            // ten a page: the first page, then the rest when the grid is scrolled to its end
            await(() -> !lock.isShowing() && album.mediaPager.size() == 10);
            // Drags the grid up from 400 to 100 to reach its end, which loads the remaining two.
            drag(gallery, 400, 100);
            // getItem(11) must be non-null, so the twelfth whisper has really loaded and is not
            // just counted.
            await(() -> album.mediaPager.size() == 12 && album.mediaPager.getItem(11) != null);
            assertFalse(gallery.isFinishing());
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.gl_root_view).getVisibility());
            HashSet<Long> shown = new HashSet<Long>();
            for (int i = 0; i < 12; i++) {
                shown.add(((TwisperItem) album.mediaPager.getItem(i)).getImageBean().imageId);
            }
            // Twelve loaded items give twelve distinct ids equal to alice's, so none is Bob's and
            // none is repeated.
            assertEquals(mine, shown);
            // back leaves the album
            gallery.onBackPressed();
            assertTrue(gallery.isFinishing());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void secretAlbumStaysLockedWhenTheGalleryIsRecreated() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            MeitusiyuAppInterface hub = signIn(server);
            // The lock settings are in place before the activity is created.
            hub.getAccountSettings().locked = true;
            hub.getAccountSettings().password = Md5Digest.md5Hex16("1234");

            ActivityController<Gallery> controller = Robolectric.buildActivity(Gallery.class,
                    new Intent(RuntimeEnvironment.getApplication(), Gallery.class)).setup();
            PassWordDialog lock = (PassWordDialog) ShadowDialog.getLatestDialog();
            assertTrue(lock.isShowing());
            // the screen turns (or the process is killed) before the code is typed
            Gallery recreated = controller.recreate().get();
            // the albums stay hidden behind a new prompt on the new window
            assertEquals(View.INVISIBLE, recreated.findViewById(R.id.gl_root_view).getVisibility());
            PassWordDialog again = (PassWordDialog) ShadowDialog.getLatestDialog();
            // The prompt must be a new dialog on the recreated window, not the old one.
            assertTrue(again != lock && again.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void deleteOnAFailedPostDeletesTheOneTapped() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            final MeitusiyuAppInterface hub = signIn(server);
            // two posts whose picture can't be read fail, and stay as drafts
            for (long wid = 1; wid <= 2; wid++) {
                // "/none.jpg" cannot be read, so both posts, wid 1 and 2, fail.
                hub.handleIntent(new Intent("mission_post_meitusiyu").putExtra("picPath", "/none.jpg")
                        .putExtra("content", "draft").putExtra("wid", wid));
            }
            final long me = hub.getAccountMgr().userId;
            // Waits until both drafts are in the store for this user and entry 1 has state 2.
            await(() -> hub.getWhisperStore().getAll(me).size() == 2
                    && ((WhisperImageBean) hub.getWhisperStore().getAll(me).get(1)).state == 2);

            final Gallery gallery = Robolectric.buildActivity(Gallery.class,
                    new Intent(RuntimeEnvironment.getApplication(), Gallery.class)).setup().get();
            final AlbumPage album = (AlbumPage) gallery.getStateManager().getTopState();
            // Both slots must be laid out and item 1 loaded before any tap.
            await(() -> album.slotRenderer.getVisibleEnd() == 2 && album.mediaPager.getItem(1) != null);
            // The id shown first, used later to check which draft remains.
            long first = ((TwisperItem) album.mediaPager.getItem(0)).getImageBean().imageId;
            final View panel = gallery.findViewById(R.id.tw_send_error);
            // Taps slot i and waits for the error panel. The first time the panel is cancelled,
            // the second time delete is pressed.
            for (int i = 0; i < 2; i++) {
                tap(gallery, album.slotRenderer.getSlotRectRelativeTo(i, album.slotViewLayoutListener));
                await(() -> panel.getVisibility() == View.VISIBLE);
                gallery.findViewById(i == 0 ? R.id.meitu_error_action_cancel : R.id.meitu_error_action_delete).performClick();
            }
            // the second one tapped is deleted, the first stays
            List<?> left = hub.getWhisperStore().getAll(me);
            assertEquals(1, left.size());
            // The only draft left is the one shown first, the one whose panel was cancelled.
            assertEquals(first, ((WhisperImageBean) left.get(0)).imageId);
        } finally {
            server.stop();
        }
    }
}
