/*
 * Shows a grid of albums for the media path in the launch bundle, loaded by MediaSetLoader and
 * drawn by AlbumSetView inside AlbumGridView. In onCreate, initComponents must run before
 * loadMediaSet, because the loader is handed to the selection manager and to albumSetView created
 * there. onResume registers the update receiver, resumes loaders and starts a sync, and loadFlags
 * tracks both until the empty view can be decided; onPause undoes each step. Taps come through
 * AlbumSetListener and AlbumSetHandler. In selection mode a tap toggles an album's path; otherwise
 * it opens the album as a nested AlbumSetPage or as an album page.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gallerymanager.gallery.anim.StateTransitionAnimation;
import com.tencent.picscanner.JniUtil;

import com.tencent.gallerymanager.gallery.app.BasePage;
import com.tencent.gallerymanager.gallery.app.AlbumSetSync;
import com.tencent.gallerymanager.gallery.app.MediaSetLoader;
import com.tencent.gallerymanager.gallery.app.PageEvents;
import com.tencent.gallerymanager.gallery.cluster.ClusterMediaSet;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.PageCallback;
import com.tencent.gallerymanager.gallery.scan.ScanAlbumSet;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.common.GalleryConfig;
import com.tencent.gallerymanager.gallery.common.GlobalPreferences;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.SelectionChangeListener;
import com.tencent.gallerymanager.gallery.ui.SelectionManager;
import com.tencent.gallerymanager.gallery.ui.SelectionOwner;
import com.tencent.gallerymanager.gallery.ui.imp.ActionModeHelper;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumGridView;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumSetView;
import com.tencent.gallerymanager.gallery.ui.imp.ExifInfoHelper;
import com.tencent.gallerymanager.gallery.ui.imp.ItemListener;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.meitusiyu.R;

import java.lang.ref.WeakReference;

public class AlbumSetPage extends BasePage implements PageCallback, PageEvents,
        SelectionOwner, ItemListener {
    static final String TAG = "AlbumSetPage";

    /**
     * Shown on resume only for a secure album outside get-content mode, and hidden again on pause.
     */
    private ViewVisibilityToggle visibilityToggle = new ViewVisibilityToggle();

    // AlbumSetPage scaling parameters
    float scale = 1;
    float offsetX;
    float offsetY;

    /**
     * Static, so it is shared by every AlbumSetPage instance; it is set only when a leaf album is
     * opened and read in onStateResult.
     */
    private static int lastOpenedIndex = 0;

    protected SelectionManager selectionManager;

    /**
     * Read from "is-secure-album-page"; it adds the slide-up back transition, hides the foot bar,
     * blocks long-press selection and is passed on to opened pages.
     */
    private boolean isSecureAlbum;
    private View selectView;
    protected AlbumGridView albumGridView;

    private ActionModeHelper actionModeHelper;

    MediaSetLoader mediaSetLoader;
    ListenerHolder listenerHolder;
    protected Handler handler;
    private TextView selectedCountView;
    AlbumSetStyle style;
    ActionBarController actionBarController;

    private MediaSet mediaSet;
    boolean isActive = false;
    /**
     * Non-null while the sync started in onResume is running; onPause cancels it and clears load
     * flag 2.
     */
    private LoadJob syncJob = null;
    AlbumSetSync albumSetSync;
    AlbumSetView albumSetView;
    /**
     * Bit set of outstanding loads: 1 is set on resume and 2 while the sync runs. Once every bit
     * is cleared by removeLoadFlag, the empty view is decided.
     */
    private int loadFlags = 0;
    /**
     * When true, onResume does not request a new sync, so flag 2 is never set.
     */
    boolean isSyncRequested = false;
    private Vibrator vibrator;
    /**
     * Set when an empty result arrives on the bottom-most state; the next removeLoadFlag call that
     * gets past the empty check cancels the toast.
     */
    private boolean cancelToastPending = false;

    private boolean isGetContent;
    protected boolean isEmbedded;

    private boolean isGetAlbum;
    private BroadcastReceiver updateReceiver;
    private boolean showHidden = false;
    /**
     * Extra pixels added below the top bars when AlbumSetLayout places the grid.
     */
    int extraTopOffset = 0;

    @Override
    public int getBackgroundColor() {
        return R.color.albumset_background;
    }

    /**
     * Installed as the content pane on every resume; its render applies the offset and scale
     * below.
     */
    final AlbumLayoutView layoutView = new AlbumSetLayout(this);

    /**
     * Weak reference, so cancelToast has to cope with the toast having been collected.
     */
    WeakReference toastRef = null;

    protected Runnable delayedRunnable = new AlbumSetDelayedTask(this);

    private SelectionChangeListener selectionListener = new AlbumSetSelectionChangeListener(this);

    private boolean isFirstLoad = true;

    /**
     * Rendering is locked while the three values change, so no frame is drawn with a mix of old
     * and new offset and scale.
     */
    @Override
    public void onOffsetChanged(float offsetX, float offsetY, float scale) {
        layoutView.lockRendering();
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        layoutView.unlockRendering();
        layoutView.invalidate();
    }

    /**
     * Acts only when no action mode is active. The first back press leaves selection mode;
     * otherwise the page goes back. For a secure album the transition override after the if runs
     * in both branches.
     */
    @Override
    public void onBackPressed() {
        if (actionModeHelper.getActionMode() == 0) {
            if (selectionManager.inSelectionMode()) {
                selectionManager.leaveSelectionMode();
            } else {
                if (isSecureAlbum) {
                    activity.activity.overridePendingTransition(R.anim.tw_slide_in_up,
                            R.anim.tw_slide_stay);
                }
                super.onBackPressed();
            }
            if (isSecureAlbum) {
                activity.activity.overridePendingTransition(R.anim.tw_slide_in_up,
                        R.anim.tw_slide_stay);
            }
        }
    }

    /**
     * Centre of slot pos in layoutView coordinates: the grid's offset plus the slot midpoint minus
     * the grid scroll. For example, grid top 200, slot top 300 and bottom 500, and scrollY 100
     * give y = 200 + 400 - 100 = 500.
     */
    private void computeCenter(int pos, int[] center) {
        Rect offset = new Rect();
        layoutView.getBoundsOf(albumGridView, offset);
        Rect r = albumGridView.getSlotRect(pos);

        int scrollX = albumGridView.getScrollX();
        int scrollY = albumGridView.getScrollY();

        center[0] = offset.left + (r.left + r.right) / 2 - scrollX;
        center[1] = offset.top + (r.bottom + r.top) / 2 - scrollY;
    }

    /**
     * Ignored while paused. In selection mode it toggles the album's path; otherwise it shows the
     * pressed slot and opens the album through a delayed handler message.
     */
    public void onItemSelected(int pos) {
        if (!isActive)
            return;

        // 如果当前为多选状态
        if (selectionManager.inSelectionMode()) {
            MediaSet targetSet = mediaSetLoader.getMediaSet(pos);
            if (targetSet == null)
                return;

            String mediaPathStr = targetSet.getPath().toString();

            if (mediaPathStr.equals("/scan/showall")) { // 查看全部
                ScanAlbumSet scanAlbumSet = (ScanAlbumSet) mediaSet;
                scanAlbumSet.setIncludePrivate(true);
                scanAlbumSet.notifyContentChanged();

                albumGridView.invalidate();
            } else if (!mediaPathStr.equals("/scan/enterprivate")) {
                // the private album entry is never toggled
                selectionManager.setAutoLeaveSelectionMode(false);
                selectionManager.toggle(targetSet.getPath());

                albumGridView.invalidate();
            }
        } else {
            MediaSet set = mediaSetLoader.getMediaSet(pos);
            if (set == null)
                return;

            set.getPath().toString();
            albumSetView.setPressedIndex(pos);
            albumSetView.showPressed();

            // Code 1 with pos in arg1 reaches openAlbum through AlbumSetHandler after 10 ms.
            handler.sendMessageDelayed(handler.obtainMessage(1, pos, 0),
                    10);
        }
    }

    private static boolean shouldOpenFilmstrip(MediaSet set) {
        return false;
    }

    private void cancelToast() {
        if (toastRef != null) {
            Toast toast = (Toast) toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * isActive is checked again because the open request arrives as a delayed message, and the
     * page may have paused in the meantime.
     */
    final void openAlbum(int index) {
        if (!isActive) {
            return;
        }
        resetSelection();
        MediaSet targetSet = mediaSetLoader.getMediaSet(index);
        if (targetSet == null) {
            return;
        }
        String mediaPathStr = targetSet.getPath().toString();
        // The show-all entry opens nothing: it switches the scanner thread's mode and makes the
        // scan set include private albums, then redraws in place.
        if (mediaPathStr != null && mediaPathStr.equals("/scan/showall")) {
            Gallery fragment = (Gallery) activity.activity;
            if (fragment.mScannerThread != null) {
                fragment.mScannerThread.setScanMode(2);
            }

            ScanAlbumSet scanAlbumSet = (ScanAlbumSet) mediaSet;
            scanAlbumSet.setIncludePrivate(true);
            scanAlbumSet.notifyContentChanged();

            albumGridView.invalidate();
        } else {
            cancelToast();
            // Works on a copy of the page's bundle, so keys added for the child page are not left
            // in this page's own data.
            Bundle data = new Bundle(getData());
            int[] center = new int[2];
            computeCenter(index, center);
            data.putInt("media-slot-index", index);
            data.putBoolean("is-secure-album-page", isSecureAlbum);
            data.putIntArray("set-center", center);
            // In get-album mode, choosing a leaf album ends the activity instead of opening it.
            if (isGetAlbum && targetSet.isLeafAlbum()) {
                activity.activity.finish();
            } else if (targetSet.getSubMediaSetCount() > 0) {
                data.putString("media-path", mediaPathStr);
                activity.getStateManager().startStateForResult(AlbumSetPage.class, 1, data);
            } else {
                // Only leaf albums record the index used later by onStateResult.
                lastOpenedIndex = index;

                // When the set reports the 0x800 operation flag, the opened page is asked to start
                // with everything selected.
                if (!isGetContent
                        && (targetSet.getSupportedOperations() & 0x800) != 0) {
                    data.putBoolean("auto-select-all", true);
                } else if (!isGetContent && shouldOpenFilmstrip(targetSet)) {
                    Rect rect = albumGridView.getSlotRectRelativeTo(index, layoutView);
                    float offset = 1.0f * rect.width();
                    rect.bottom -= (rect.height() - offset);
                    StateTransitionAnimation.adjustRect(rect, layoutView.getWidth(),
                            layoutView.getHeight());
                    data.putParcelable("open-animation-rect", rect);

                    data.putInt("index-hint", 0);
                    data.putString("media-set-path",
                            mediaPathStr);
                    data.putBoolean("start-in-filmstrip",
                            false);
                    data.putBoolean("in_camera_roll",
                            targetSet.isCameraRoll());
                    activity.getStateManager().startStateForResult(GalleryBase.class, 1, data);
                    return;
                }

                // Both branches wrap the set path in a cluster path; for example, bucketId 123
                // gives "/cluster/{/local/image/123}/mytime".
                if (targetSet instanceof ClusterMediaSet) {
                    ClusterMediaSet ms = (ClusterMediaSet) targetSet;
                    String path = "/local/image/" + ms.bucketId;
                    data.putString("media-path",
                            "/cluster/{" + path + "}/mytime");
                } else {
                    data.putString("media-path",
                            "/cluster/{" + mediaPathStr + "}/mytime");
                }
                // Trims the slot rect to a square from its top, so the open animation starts from
                // the cover; a 300x400 rect loses 100 from its bottom and becomes 300x300.
                Rect rect = albumGridView.getSlotRectRelativeTo(index, layoutView);
                float offset = 1.0f * rect.width();
                rect.bottom -= (rect.height() - offset);
                StateTransitionAnimation.adjustRect(rect, layoutView.getWidth(),
                        layoutView.getHeight());
                data.putParcelable("open-animation-rect", rect);
                JniUtil.setScanState(0);
                // The cluster menu is requested only when no PopupOwner state is already on the
                // state stack.
                data.putBoolean("cluster-menu", !activity.getStateManager()
                        .hasStateClass(PopupOwner.class));
                activity.getStateManager().startStateForResult(getAlbumPageClass(), 1, data);

            }
        }
    }

    final void setPressedIndex(int index) {
        albumSetView.setPressedIndex(index);
    }

    /**
     * A true value clears the pressed slot by setting the index to -1; false makes the stored
     * pressed slot visible.
     */
    void updatePressed(boolean pressed) {
        if (pressed) {
            albumSetView.setPressedIndex(-1);
        } else {
            albumSetView.showPressed();
        }
    }

    /**
     * Long press does nothing in get-content, get-album or secure mode, on an empty loader, or on
     * the show-all and private entries; otherwise it toggles the album's selection.
     */
    public void onItemLongClick(int index) {
        if (isGetContent || isGetAlbum
                || mediaSetLoader.size() <= 0 || isSecureAlbum) {
            return;
        }
        MediaSet targetSet = mediaSetLoader.getMediaSet(index);
        if (targetSet == null)
            return;

        String mediaPathStr = targetSet.getPath().toString();
        if (mediaPathStr.equals("/scan/showall")
                || mediaPathStr.equals("/scan/enterprivate")) {
            return;
        }

        selectionManager.toggle(targetSet.getPath());
        albumGridView.invalidate();
    }

    /**
     * The get-content and secure flags are read before initComponents, which reads isSecureAlbum.
     * loadMediaSet needs the selection manager and album view built there.
     */
    @Override
    public void onCreate(Bundle data, Bundle restoreState) {
        super.onCreate(data, restoreState);
        isGetContent = data.getBoolean("get-content", false);
        isSecureAlbum = data.getBoolean("is-secure-album-page", false);
        initComponents();
        loadMediaSet(data);

        // Two columns when the video-only filter is active, three otherwise.
        if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeVideo) {
            albumGridView.setSlotsPerRow(activity.getAndroidContext(), 2);
        } else {
            albumGridView.setSlotsPerRow(activity.getAndroidContext(), 3);
        }

        actionModeHelper = new ActionModeHelper(activity, selectionManager);

        Context context = activity.getAndroidContext();
        isGetAlbum = data.getBoolean("get-album", false);

        albumSetSync = new AlbumSetSync(context, this);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        actionBarController = ActionBarController.getInstance(activity.activity);
        handler = new AlbumSetHandler(this, activity.getMessageLooper());

        updateReceiver = new AlbumSetReceiver(this);

        albumGridView.setBackgroundColor(DisplayUtil.intColorToFloatArray(activity.getResources()
                .getColor(R.color.gallery_default_background)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Clears the given bits; for example, with flags 3, removing 2 leaves 1 and decides nothing,
     * and removing 1 then reaches 0. While active, an empty loader shows the empty view and
     * returns early, arming the toast cancel only when this is the sole state. A non-empty loader
     * hides the empty view and falls through to run any pending cancel.
     */
    final void removeLoadFlag(int flag) {
        loadFlags &= ~flag;
        if (loadFlags == 0 && isActive) {
            if (mediaSetLoader.size() == 0) {
                if (activity.getStateManager().getStateCount() <= 1) {
                    cancelToastPending = true;
                    albumGridView.invalidate();
                }
                albumGridView.showEmptyView();
                return;
            }
            albumGridView.hideEmptyView();
        }
        if (cancelToastPending) {
            cancelToastPending = false;
            cancelToast();
        }
    }

    final void addLoadFlag(int loadFlag) {
        loadFlags |= loadFlag;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared first, so delayed open messages that arrive after pausing are ignored.
        isActive = false;
        if (isGetContent) {
            mediaSet.setDataVersion(0L);
        }
        // Pairs with the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, so pause must follow a resume.
        activity.getAndroidContext().unregisterReceiver(updateReceiver);
        mediaSetLoader.pause();
        albumSetView.pause();
        albumSetSync.pause();
        ExifInfoHelper.releaseLoader();

        // Cancelling also clears flag 2, so the load bookkeeping does not wait on a sync that will
        // never report.
        if (syncJob != null) {
            syncJob.cancel();
            syncJob = null;
            removeLoadFlag(2);
        }

        handler.sendEmptyMessage(8);
        if (visibilityToggle != null && visibilityToggle.isShown()) {
            visibilityToggle.hide();
        }

    }

    /**
     * Sets isActive and flag 1 before the loaders resume, so load callbacks see the page as active
     * with a load outstanding.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        setContentPane(layoutView);
        addLoadFlag(1);
        mediaSetLoader.resume();
        albumGridView.resume();
        albumSetView.resume();

        albumSetSync.resume();

        albumGridView.setItemListener(this);
        albumGridView.invalidate();
        // The permission argument limits delivery to broadcasters that hold that permission.
        activity.getAndroidContext().registerReceiver(
                updateReceiver,
                new IntentFilter("com.tencent.bucketdb.update"),
                "com.tencent.meitusiyu.permission.MESSAGE", null);
        if (!isSyncRequested) {
            addLoadFlag(2);
            syncJob = mediaSet.requestSync(this);
        }
        refreshContent();
        handler.sendEmptyMessageDelayed(6, 500);
        if (activity.activity instanceof Gallery) {
            Gallery fragment = (Gallery) activity.activity;
            if (fragment.mScannerThread != null) {
                fragment.mScannerThread.setScanMode(2);
            }
        }
        if (!isGetContent && isSecureAlbum) {
            visibilityToggle.show();
        }
    }

    /**
     * Resolves the set for "media-path". A scan set gets the stored sort type and starts without
     * private or hidden albums. The loader is then wired into the selection manager, the album
     * view and the shared ListenerHolder.
     */
    private void loadMediaSet(Bundle data) {
        String mediaPathStr = data.getString("media-path");

        mediaSet = activity.getDataManager().getMediaSet(mediaPathStr);

        if (mediaSet instanceof ScanAlbumSet) {
            // A sort type of 1 maps to onChange(1) and any other value to onChange(0).
            if (getSortType() == 1) {
                ((ScanAlbumSet) mediaSet)
                        .onChange(1);
            } else {
                ((ScanAlbumSet) mediaSet)
                        .onChange(0);
            }

            ((ScanAlbumSet) mediaSet).setIncludePrivate(false);
            if (mediaSet instanceof ScanAlbumSet) {
                ((ScanAlbumSet) mediaSet).setShowHidden(false);
            }
        }

        if (isGetContent) {
            mediaSet.setDataVersion(0L);
        }
        selectionManager.setSourceMediaSet(mediaSet);
        listenerHolder = ListenerHolder.getInstance();
        mediaSetLoader = new MediaSetLoader(activity, mediaSet, 128);
        mediaSetLoader.setLoadingListener(new AlbumSetLoadingListener(this));
        albumSetView.setAlbumSet(mediaSetLoader);
        // Registers this page's loader with the ListenerHolder singleton.
        listenerHolder.setListener(mediaSetLoader);

    }

    /**
     * Creates the selection manager before AlbumSetView, which takes it, and the grid before the
     * view that renders its slots. On first creation mediaSet is still null here, so setShowHidden
     * has an effect only after loadMediaSet has set it.
     */
    private void initComponents() {
        selectionManager = new SelectionManager(activity, true);
        selectionManager.setSelectionListener(this);
        style = AlbumSetStyle.getInstance(activity.getAndroidContext());
        albumGridView = new AlbumGridView(activity, style.albumSlotConfig, 0);
        if (!isEmbedded && !isSecureAlbum) {
            setShowHidden(showHidden);
        }
        albumSetView = new AlbumSetView(activity,
                selectionManager, albumGridView, style.labelStyle, style.placeholderColor);
        albumGridView.setItemListener(this);
        albumGridView.setSlotRenderer(albumSetView);
        albumGridView.setSelectionListener(selectionListener);
        albumGridView.setPageScrollListener(new AlbumSetListener(this));
        layoutView.addComponent(albumGridView);
    }

    /**
     * Request 12 with result -1, which is Activity.RESULT_OK, makes the camera tab current and
     * replaces this page with a PopupOwner page on the camera bucket's cluster path, with up/down
     * animation disabled.
     */
    @Override
    protected void onStateResult(int requestCode, int resultCode,
                                 Intent data) {

        if (12 == requestCode
                && resultCode == -1) {
            Bundle bundle = getData();
            Gallery.setCurrentTab(activity.getAndroidContext(), 0);
            bundle.putBoolean(
                    "disable_up_down_anim",
                    true);
            bundle.putString("media-path",
                    "/cluster/{/local/image/" + GalleryConstants.cameraBucketId + "}/mytime");
            activity.getStateManager().switchState(this, PopupOwner.class, bundle);
        } else {
            switch (requestCode) {
                case 1:
                    if (lastOpenedIndex > 0) {
                        Rect rect = albumGridView.getSlotRectRelativeTo(lastOpenedIndex,
                                layoutView);
                        float offset = 1.0f * rect.width();
                        rect.bottom -= (rect.height() - offset);
                        StateTransitionAnimation.adjustRect(rect, layoutView.getWidth(),
                                layoutView.getHeight());
                    }
                    break;
            }
        }
    }

    /**
     * Type 1 hides hidden albums, relayouts and resets selection; type 2 restores the hidden
     * setting; both refresh the bars while active and queue a relayout. Type 3 only refreshes the
     * count.
     */
    @Override
    public void onSelectionModeChange(int messageType) {
        switch (messageType) {
            case 1:
                setShowHidden(false);
                albumGridView.requestLayout();
                resetSelection();
                if (isActive) {
                    refreshContent();
                }
                handler.sendEmptyMessageDelayed(6,
                        500);
                break;
            case 2:
                if (!isEmbedded && !isSecureAlbum) {
                    setShowHidden(showHidden);
                }
                albumGridView.invalidate();
                if (isActive) {
                    refreshContent();
                }
                handler.sendEmptyMessageDelayed(6,
                        500);
                break;
            case 3:
                updateSelectedCount();
                layoutView.invalidate();
                break;
        }
    }

    @Override
    public void onSelectionChange(ImageData entry, boolean selected) {
        updateSelectedCount();
    }

    /**
     * Logs only for result 2, with the set name masked. The work is posted to the UI thread
     * through runOnUiThread.
     */
    @Override
    public void onSyncDone(MediaSet set, int result) {
        if (result == 2) {
            AppLog.info(TAG,
                    "onSyncDone: " + Assert.maskDebugInfo(set.getName()) + " result="
                            + result);
        }
        activity.activity.runOnUiThread(new SyncDoneTask(this, result));
    }

    /**
     * The "disable_up_down_anim" key is removed, so a flag set by onStateResult applies to one
     * refresh only. The bars then follow the mode: secure album, selection mode, or the normal tab
     * bar.
     */
    protected void refreshContent() {
        ActionBarController.getInstance(activity.activity);
        getData().getBoolean("disable_up_down_anim", false);
        getData().remove("disable_up_down_anim");
        if (isSecureAlbum) {
            hideFootBar();
        } else if (selectionManager != null && selectionManager.inSelectionMode()) {
            showSelectFootBar();
            updateSelectedCount();
        } else {
            GlobalPreferences.getInstance().getBoolean("privacy_guide_show", true);
            showPrivacyGuide();
        }
    }

    /**
     * Sets the top-bar title and the tab labels, with the video label under the video filter,
     * marks the album-set tab as selected and wires the album tab's click handler.
     */
    private void showPrivacyGuide() {
        ActionBarController actionBarController = ActionBarController.getInstance(activity.activity);
        actionBarController.collapseBars();
        actionBarController.setTopBarVisible(0, false);
        actionBarController.setFootBarVisible(0, false);

        TextView titleView = ((TextView) actionBarController
                .getTopBarView(R.layout.gallery_albumpage_topbar)
                .findViewById(R.id.albumpage_title));
        titleView.setText(activity.getAndroidContext().getString(R.string.gallery_other));
        View footBarView = actionBarController
                .getFootBarView(R.layout.gallery_album_tabs);
        Button readBtn = (Button) footBarView.findViewById(R.id.left_btn);
        if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeVideo) {
            readBtn.setText(R.string.album_video);
        }
        View buttonAlbum = footBarView.findViewById(R.id.gallery_tab_album);
        View galleryTabAlbumset = footBarView
                .findViewById(R.id.gallery_tab_albumset);
        galleryTabAlbumset.setSelected(true);

        buttonAlbum.setOnClickListener(new AlbumTabClickListener(this, buttonAlbum));
    }

    private void showSelectFootBar() {
        ActionBarController actionBarController = ActionBarController.getInstance(activity.activity);
        actionBarController.collapseBars();
        actionBarController.showTopBar(0);
        actionBarController.showFootBar(0);
        actionBarController
                .getFootBarView(R.layout.gallery_albumsetpage_select_footbar);
    }

    private void hideFootBar() {
        ActionBarController actionBarController = ActionBarController.getInstance(activity.activity);
        actionBarController.collapseBars();
        actionBarController.showTopBar(0);
        actionBarController
                .showFootBar(4);

    }

    /**
     * The label joins the prefix string, the count and the unit string; the select control is
     * enabled only for a count above zero.
     */
    private void updateSelectedCount() {
        int count = selectionManager.getSelectedCount();
        if (selectedCountView != null) {
            if (count > 0) {
                selectView.setEnabled(true);
            } else {
                selectView.setEnabled(false);
            }
            selectedCountView.setText(activity.getResources().getString(
                    R.string.has_selected_pic_num)
                    + count
                    + activity.getResources().getString(R.string.pic_measure_unit));
        }
        albumGridView.invalidate();
    }

    /**
     * Reads "other_sort_type" from the "Gallery_Config" preferences, with 1 as the default when
     * unset.
     */
    private int getSortType() {
        return activity
                .getAndroidContext()
                .getSharedPreferences("Gallery_Config",
                        Context.MODE_PRIVATE).getInt(
                        "other_sort_type",
                        1);
    }

    final void resetSelection() {
    }

    /** The page a leaf album opens in: its pictures grouped by date. */
    protected Class<? extends BasePage> getAlbumPageClass() {
        return PopupOwner.class;
    }

    /** Whether the scan set lists its hidden albums; other sets have none. */
    private void setShowHidden(boolean show) {
        if (mediaSet instanceof ScanAlbumSet) {
            ((ScanAlbumSet) mediaSet).setShowHidden(show);
        }
    }

    final void onRefreshHook() {
    }

	@Override
	public void onContentChanged() {
		albumGridView.invalidate();
		
	}

	@Override
	public void onRefreshRequested() {
		onRefreshHook();
		
	}

	@Override
	public void onFinishTransition(int position) {
		activity.activity.overridePendingTransition(0, R.anim.tw_on_screen_hint_exit_fast);
		
	}

	/**
	 * The same condition that decides whether setShowHidden is applied in initComponents and after
	 * selection-mode changes.
	 */
	@Override
	public boolean isHiddenToggleEnabled() {

		return !isEmbedded && !isSecureAlbum;
	}
}
