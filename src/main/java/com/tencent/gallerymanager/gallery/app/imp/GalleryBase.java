/*
 * Shows a set's pictures one at a time. DataModel wraps a ScanManager over the set and keeps a
 * window of about three items around currentIndex, so currentIndex is the state that DataModel,
 * PhotoView and the bars all share. Loader callbacks can move currentIndex and tell
 * controllerListener. PhotoView turns flings into moveTo, which loads the next picture's thumbnail
 * off the UI thread and swaps its texture in on it, and turns taps into handler message 18.
 * onCreate must build the set, the model and the views before onResume attaches rootPane and
 * resumes loading. onPause stops loading and drops every queued handler message.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.app.BasePage;
import com.tencent.gallerymanager.gallery.app.GalleryListener;
import com.tencent.gallerymanager.gallery.app.ScanManager;
import com.tencent.gallerymanager.gallery.app.SlotDataSource;
import com.tencent.gallerymanager.gallery.cluster.GalleryItemChangeListener;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.common.GalleryContext;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.SelectionManager;
import com.tencent.gallerymanager.gallery.ui.imp.ActionModeHelper;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ResultCallback;
import com.tencent.meitusiyu.R;

import java.util.ArrayList;

/**
 * The full-screen viewer: the pictures of a set ("media-set-path"), starting at "index-hint" (or
 * the one picture of "media-item-path"), one at a time over the whole page; a fling shows the next
 * or the previous one, a tap shows or hides the bars. The top bar names the picture, the foot bar
 * deletes it. Back hands the index shown to the page under it ("return-index-hint"), and
 * "return-items-empty" when the set has no picture left.
 */
public class GalleryBase extends BasePage {
    /** The viewer's pictures: those of its set, loaded by a ScanManager, around the current one. */
    class DataModel implements SlotDataSource {
        /**
         * Created once per viewer. It reports total counts and slot changes back through the two
         * callbacks below.
         */
        private final ScanManager loader;

        DataModel(MediaSet set) {
            loader = new ScanManager(activity, set);
            loader.addListener(this);
        }

        /** The picture offset places from the current one. */
        MediaItem getItem(int offset) {
            // Relative to currentIndex, so getItem(0) is the picture shown. It may be null while
            // that slot has not loaded.
            return loader.getItem(currentIndex + offset);
        }

        int getCount() {
            return loader.size();
        }

        boolean isEmpty() {
            return loader.size() == 0;
        }

        void setFocusIndex(int index) {
            // Asks the loader for the focused item and one neighbour on each side, capped by the
            // set's size. Example: currentIndex 5, index 0, size 10 gives start 4, end 7. At index
            // 9 the end is capped at 10.
            loader.setRange(Math.max(0, currentIndex + index - 1), Math.min(loader.size(), currentIndex + index + 2));
        }

        void setVersion(long version) {
            mediaSet.setDataVersion(version);
        }

        void reload() {
            mediaSet.notifyContentChanged();
        }

        void resume() {
            loader.resume();
        }

        void pause() {
            loader.pause();
        }

        @Override
        public void setTotalCount(int count) {
            // Pulls currentIndex back inside a shrunk set before the range is set. Example: count
            // 3 with currentIndex 7 gives index 2 and range 1 to 3. Count 0 gives index 0 and an
            // empty range.
            if (currentIndex >= count) currentIndex = Math.max(0, count - 1);
            loader.setRange(Math.max(0, currentIndex - 1), Math.min(count, currentIndex + 2));
            controllerListener.onDataChanged(false);
        }

        @Override
        public void onSlotChanged(int index) {
            // The target check runs first, so a picture asked for by path becomes current wherever
            // it lands. Otherwise only a change to the slot on screen is reported.
            MediaItem item = loader.getItem(index);
            if (targetPath != null && item != null && targetPath.equals(item.getPath())) {
                // the picture asked for ("media-item-path") has come in: show it
                targetPath = null;
                currentIndex = index;
                setFocusIndex(0);
                controllerListener.onDataChanged(false);
            } else if (index == currentIndex) {
                controllerListener.onDataChanged(false);
            }
        }
    }

    /** The foot bar with the picture's actions. */
    class ControlBar {
        boolean centered;

        boolean isVisible() {
            // Visible means the foot bar exists and is shown. A missing foot bar counts as hidden.
            return actionBars.getFootBar() != null && actionBars.getFootBar().getVisibility() == View.VISIBLE;
        }

        void setVisible(boolean visible) {
            actionBars.setFootBarVisible(visible ? View.VISIBLE : View.INVISIBLE, false);
        }

        void refresh() {
            refresh(false);
        }

        void refresh(boolean animate) {
            // Reapplies the current visibility, which only matters for its animate flag.
            actionBars.setFootBarVisible(isVisible() ? View.VISIBLE : View.INVISIBLE, animate);
        }
    }

    /** The one picture a viewer of a single item shows, as a set. */
    static class SingleItemSet extends MediaSet {
        private final ArrayList items = new ArrayList();

        SingleItemSet(Object item) {
            // The path is made from the item's identity hash, so each wrapped object gets its own
            // path.
            super(ImageData.fromString("/single/" + System.identityHashCode(item)), nextVersion());
            // Anything that is not a MediaItem, including null, leaves the set empty, so
            // getItemCount returns 0.
            if (item instanceof MediaItem) items.add(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ArrayList getItems(int start, int count) {
            ArrayList range = new ArrayList();
            // Clamped to the stored items. Example: start 0, count 5 on one item returns one item;
            // start 1 returns an empty list.
            for (int i = start; i < items.size() && i < start + count; i++) range.add(items.get(i));
            return range;
        }
    }

    /** Hears when the viewer shows a picture in the middle of the page, and goes full screen. */
    interface PageController {
        void setFullScreen(boolean fullScreen);

        void onCentered();

        void onUncentered();
    }

    /** The picture shown, fitted into the page; flings move to the next or previous picture. */
    class PhotoView extends AlbumLayoutView {
        private final GestureDetector detector;
        private BitmapTexture texture;
        private MediaItem item;
        private LoadJob job;

        PhotoView(Context context) {
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Sends arg1 0 when the foot bar is visible and 1 when it is hidden, so a tap
                    // asks for the opposite state.
                    handler.obtainMessage(18, controlBar.isVisible() ? 0 : 1, 0).sendToTarget();
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    // Mostly vertical flings are ignored. A leftward fling (negative vx) moves to
                    // the next picture, a rightward one to the previous.
                    if (Math.abs(vx) < Math.abs(vy)) return false;
                    moveTo(currentIndex + (vx < 0 ? 1 : -1));
                    return true;
                }
            });
        }

        boolean isFilmMode() {
            return false;
        }

        boolean isEmpty() {
            return dataModel.isEmpty();
        }

        /** Shows the picture at index of the set. */
        void moveTo(int index) {
            // Out-of-range and same-index moves are ignored, so a fling at either end of the set
            // does nothing.
            if (index < 0 || index >= dataModel.getCount() || index == currentIndex) return;
            currentIndex = index;
            dataModel.setFocusIndex(0);
            MediaItem next = dataModel.getItem(0);
            // If the new slot has not loaded yet, the previous picture stays shown until DataModel
            // reports the change.
            if (next != null) updateCurrentPhoto(next);
        }

        void setItem(MediaItem newItem, boolean reload) {
            // The same item is skipped unless reload forces a new load.
            if (newItem == item && !reload) return;
            item = newItem;
            // The old load is cancelled and the texture dropped, so the page draws black until the
            // new thumbnail arrives.
            if (job != null) job.cancel();
            texture = null;
            if (newItem == null) return;
            final MediaItem target = newItem;
            job = activity.getTaskExecutor().submit(newItem.createTask(MediaItem.TYPE_THUMBNAIL),
                    new ResultCallback() {
                        @Override
                        public void onResult(final LoadJob done) {
                            final Bitmap bitmap = (Bitmap) done.getResult();
                            if (bitmap == null) return;
                            activity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A result for an item that is no longer current is dropped.
                                    // This stops a slow load from replacing a newer picture.
                                    if (item != target) return;
                                    // The texture is swapped only while rendering is locked, so a
                                    // frame never draws a half-set texture.
                                    lockRendering();
                                    texture = new BitmapTexture(bitmap);
                                    unlockRendering();
                                    invalidate();
                                }
                            });
                        }
                    });
            invalidate();
        }

        @Override
        protected void drawContent(GLCanvas canvas) {
            canvas.fillRect(0, 0, getWidth(), getHeight(), 0xFF000000);
            if (texture == null) return;
            int tw = texture.getWidth(), th = texture.getHeight();
            if (tw <= 0 || th <= 0) return;
            // Fits the whole picture inside the page and centres it. Example: a 4000x3000 picture
            // on 1080x1920 gives scale 0.27, size 1080x810, drawn at x 0, y 555.
            float scale = Math.min(getWidth() / (float) tw, getHeight() / (float) th);
            int w = Math.round(tw * scale), h = Math.round(th * scale);
            texture.draw(canvas, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h);
        }

        @Override
        protected boolean handleTouch(MotionEvent event) {
            // Every event is consumed whether or not the detector used it.
            detector.onTouchEvent(event);
            return true;
        }
    }

    GalleryBaseHandler handler;
    MediaItem currentItem;
    int currentIndex;
    ControlBar controlBar;
    DataModel dataModel;
    PageController pageController;
    PhotoView photoView;
    PhotoView filmView;
    View popupView;
    View toastView;
    AlbumLayoutView overlayView;
    boolean overlayEnabled;
    SelectionManager selectionManager;
    ActionModeHelper actionExecutor;
    ActionBarController actionBars;
    GalleryDeleteTask deleteTask;
    GalleryDeleteProgressListener deleteProgressListener;
    MediaSet mediaSet;
    int selectedCount;
    boolean selectionMode;
    boolean refreshSuppressed;
    boolean selectionDirty;
    boolean toastPending;
    boolean hintSuppressed;
    boolean keepPage;
    boolean firstLoad = true;
    boolean resumed;
    long controlBarHoldUntil;
    boolean deferredRefreshPending;
    long deferredRefreshTime;
    boolean deferredUpdatePending;
    long deferredUpdateTime;
    Animation hintEnterAnimation;
    Animation hintExitAnimation;
    Animation popupEnterAnimation;
    Animation popupExitAnimation;

    /** The picture to show first when no index was given, until it has come in. */
    private ImageData targetPath;
    private GalleryListener controllerListener;
    private GalleryItemChangeListener playerListener;
    private GalleryLayout rootPane;
    private boolean paused;

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        super.onCreate(data, restoreState);
        handler = new GalleryBaseHandler(this, activity.getMessageLooper());
        actionBars = ActionBarController.getInstance(activity.activity);
        controlBar = new ControlBar();
        selectionManager = new SelectionManager(activity, false);
        actionExecutor = new ActionModeHelper(activity, selectionManager);
        deleteTask = new GalleryDeleteTask(this);
        controllerListener = new ControllerListener(this);
        playerListener = new GalleryPlayerListener(this);
        photoView = new PhotoView(activity.getAndroidContext());
        // One view serves both roles, and isFilmMode is always false.
        filmView = photoView;
        rootPane = new GalleryLayout(this);
        rootPane.addComponent(photoView);

        String setPath = data.getString("media-set-path");
        String itemPath = data.getString("media-item-path");
        // A set path wins. The single-item set is only built when the set path is missing or does
        // not resolve.
        mediaSet = setPath == null ? null : activity.getDataManager().getMediaSet(setPath);
        if (mediaSet == null && itemPath != null) {
            mediaSet = new SingleItemSet(activity.getDataManager().getItem(ImageData.fromString(itemPath)));
        }
        // A negative hint is clamped to 0.
        currentIndex = Math.max(0, data.getInt("index-hint", 0));
        // Only without an explicit index does the viewer wait for the picture at media-item-path
        // to load and then jump to it.
        if (!data.containsKey("index-hint") && itemPath != null) {
            targetPath = ImageData.fromString(itemPath);
        }
        selectionManager.setSourceMediaSet(mediaSet);
        dataModel = new DataModel(mediaSet);
        dataModel.setFocusIndex(0);
        // The animations are loaded through the handler after creation finishes.
        handler.post(new AnimationLoader(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        paused = false;
        setContentPane(rootPane);
        dataModel.resume();
        refreshControls();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        paused = true;
        dataModel.pause();
        // Pending tap messages and posted tasks are dropped, so nothing queued while paused runs
        // later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the picture last shown, so it stops calling back into this page.
        if (currentItem != null) currentItem.removeListener(playerListener);
    }

    @Override
    protected void onBackPressed() {
        goBack();
    }

    void goBack() {
        Intent result = new Intent();
        // currentIndex is returned as it stands, so the page under the viewer can scroll to the
        // picture last shown.
        result.putExtra("return-index-hint", currentIndex);
        setStateResult(Activity.RESULT_OK, result);
        activity.getStateManager().finishState(this);
    }

    void leavePage() {
        goBack();
    }

    void dismiss() {
        goBack();
    }

    /** The set has no picture left: the page under the viewer hears it. */
    void onDataEmpty() {
        Intent result = new Intent();
        result.putExtra("return-items-empty", true);
        // This only sets the result. The page stays open until something calls goBack.
        setStateResult(Activity.RESULT_OK, result);
    }

    boolean isPaused() {
        return paused;
    }

    boolean isEncryptedAlbum() {
        // A set counts as encrypted when its path contains the secure tag segment.
        return mediaSet != null && mediaSet.getPath().toString().contains("/tag/secure");
    }

    void updateCurrentPhoto(MediaItem item) {
        if (item == null) return;
        if (currentItem != item) {
            // The change listener follows the picture shown: it is removed from the old one and
            // added to the new one.
            if (currentItem != null) currentItem.removeListener(playerListener);
            currentItem = item;
            item.addListener(playerListener);
        }
        photoView.setItem(item, false);
        refreshControls();
    }

    void updateItemState(boolean force) {
        photoView.setItem(currentItem, force);
    }

    void reloadView() {
        photoView.requestLayout();
        photoView.invalidate();
    }

    void refreshPage() {
        dataModel.reload();
    }

    void update() {
        refreshControls();
        photoView.invalidate();
    }

    void updatePhotoUi() {
        photoView.invalidate();
    }

    void updateProgress() {
        refreshControls();
    }

    /** The top bar names the picture shown; the foot bar deletes it. */
    void refreshControls() {
        // Skipped while paused. onResume calls it again, so the bars catch up then.
        if (!resumed) return;
        actionBars.collapseBars();
        actionBars.setSecondTopBarVisible(View.GONE, false);
        View top = actionBars.getTopBarView(R.layout.gallery_albumpage_topbar);
        if (top != null) {
            String title = currentItem == null ? null : currentItem.getDisplayName();
            ((TextView) top.findViewById(R.id.albumpage_title)).setText(title == null ? "" : title);
        }
        View foot = actionBars.getFootBarView(R.layout.gallery_photo_footbar);
        if (foot != null) {
            // A new click listener is set each time, which replaces the one set before.
            foot.findViewById(R.id.photo_delete).setOnClickListener(new GalleryPostClickListener(this));
        }
        updateSelectionUi();
    }

    void showControls() {
        actionBars.setTopBarVisible(View.VISIBLE, true);
        actionBars.setFootBarVisible(View.VISIBLE, true);
    }

    void hideControls() {
        actionBars.setTopBarVisible(View.INVISIBLE, true);
        actionBars.setFootBarVisible(View.INVISIBLE, true);
    }

    void resetControls() {
        controlBar.centered = false;
        refreshSuppressed = false;
    }

    void showHint() {
        if (toastView != null) {
            toastView.setVisibility(View.VISIBLE);
            if (hintEnterAnimation != null) toastView.startAnimation(hintEnterAnimation);
        }
    }

    void showHintAboveBar() {
        showHint();
    }

    /** The count of selected pictures, when the viewer selects. */
    void updateSelectionUi() {
        // In selection mode the title set just above is replaced by the count of selected
        // pictures.
        if (!selectionMode) return;
        View top = actionBars.getTopBarView(R.layout.gallery_albumpage_topbar);
        if (top != null) {
            ((TextView) top.findViewById(R.id.albumpage_title)).setText(
                    activity.getResources().getString(R.string.selected_image_count, selectedCount));
        }
    }

    /** Tells the media store's listeners that the picture at uri changed. */
    static void notifyUriChanged(Uri uri) {
        Context context = GalleryContext.getInstance().getContext();
        // Does nothing when there is no uri or no application context.
        if (uri != null && context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    static void notifyItemChanged(MediaItem item) {
        if (item != null) notifyUriChanged(item.getUri());
    }
}
