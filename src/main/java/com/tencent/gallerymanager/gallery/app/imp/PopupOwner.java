package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.cluster.ClusterMediaSet;
import com.tencent.gallerymanager.gallery.cluster.CompositeAlbum;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.ui.SelectionChangeListener;
import com.tencent.meitusiyu.R;

/**
 * The pictures of one album grouped by date ("/cluster/{<album>}/mytime"), a header over each
 * day: the picker's date tab and the page a folder opens in. A tap on a picture, when the gallery
 * was asked for content (get-content), hands the picture's uri back to the caller and finishes;
 * otherwise it opens the picture in the viewer (GalleryBase). The foot bar switches to the folder
 * tab (ScanPage).
 */
public class PopupOwner extends BaseAlbumPage {
    boolean wantContent;
    int albumIndex;
    ListenerHolder albumSource;
    boolean footBarPinned;
    boolean forceFootBar;
    Handler handler;
    long lastTime;
    int retryCount;
    /** Switches to the folder tab; posted by the tab's click. */
    protected Runnable refreshTask = new OpenScanTabFromAlbumTask(this);
    private final SelectionChangeListener actionListener = new AlbumActionListener(this);
    /** Loads the album again when the folder scan has updated the folders, as AlbumSetPage does. */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mediaPager.refresh();
        }
    };

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        super.onCreate(data, restoreState);
        wantContent = data.getBoolean(Gallery.KEY_GET_CONTENT, false);
        albumIndex = data.getInt("media-slot-index", 0);
        albumSource = ListenerHolder.getInstance();
        handler = new GalleryMessageHandler(this, activity.getMessageLooper());
        slotRenderer.setSelectionListener(actionListener);
    }

    @Override
    protected void onResume() {
        isPaused = false;
        super.onResume();
        activity.getAndroidContext().registerReceiver(updateReceiver,
                new IntentFilter("com.tencent.bucketdb.update"), "com.tencent.meitusiyu.permission.MESSAGE", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        activity.getAndroidContext().unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onVisible(boolean visible) {
        handler.postDelayed(new AlbumRefreshTask(this), 200L);
    }

    @Override
    protected void onBackPressed() {
        if (slotView.inSelectionMode()) {
            slotView.leaveSelectionMode();
        } else {
            goBack();
        }
    }

    /** Pops this page; as the last page it opens the parent album set, when there is one. */
    void goBack() {
        if (activity.getStateManager().getStateCount() > 1 || parentMediaPath == null) {
            super.onBackPressed();
        } else {
            Bundle data = new Bundle(getData());
            data.putString("media-path", parentMediaPath);
            activity.getStateManager().switchState(this, AlbumSetPage.class, data);
        }
    }

    /**
     * A tap: in selection mode it toggles the picture; otherwise the slot shows pressed and the
     * picture opens 10 ms later (message 0 of the handler, onPositionChanged).
     */
    @Override
    protected void onSlotClicked(int slotIndex, int subIndex) {
        if (!isResumed || mediaPager.size() <= 0 || slotIndex < 0) return;
        if (slotView.inSelectionMode()) {
            MediaItem item = mediaPager.getItem(slotIndex);
            if (item != null && !item.isHeader) {
                if (subIndex >= 0 && mediaSet instanceof CompositeAlbum) {
                    slotView.toggle(item.getPath(), mediaSet.getChild(subIndex));
                } else {
                    slotView.toggle(item.getPath());
                }
                slotRenderer.invalidate();
            }
        } else {
            layoutHelper.setPressedIndex(slotIndex);
            handler.sendMessageDelayed(handler.obtainMessage(0, slotIndex, subIndex), 10L);
        }
    }

    /** Opens the picture at slotIndex: back to the caller when picking, else in the viewer. */
    void onPositionChanged(int slotIndex, int subIndex) {
        if (!isResumed || !mediaPager.isValidIndex(slotIndex)) return;
        MediaItem item = mediaPager.getItem(slotIndex);
        if (item == null || item.isHeader) return;
        if (wantContent) {
            Activity host = activity.activity;
            host.setResult(Activity.RESULT_OK, new Intent(null, item.getUri()));
            host.finish();
        } else {
            Bundle data = new Bundle();
            data.putString("media-set-path", mediaSet.getPath().toString());
            data.putString("media-item-path", item.getPath().toString());
            data.putInt("index-hint", slotIndex);
            activity.getStateManager().startStateForResult(GalleryBase.class, 1, data);
        }
    }

    /** Shows the album at index of the folder list in place of this one. */
    void switchToAlbum(int index) {
        if (!isResumed || albumSource.getListener() == null) return;
        MediaSet target = albumSource.getListener().getSetAt(index);
        if (target == null) return;
        Bundle data = new Bundle(getData());
        data.putInt("media-slot-index", index);
        if (target instanceof ClusterMediaSet) {
            data.putString("media-path",
                    "/cluster/{/local/image/" + ((ClusterMediaSet) target).clusterKey + "}/mytime");
        } else {
            data.putString("media-path", "/cluster/{" + target.getPath() + "}/mytime");
        }
        activity.getStateManager().switchState(this, PopupOwner.class, data);
    }

    @Override
    protected void refreshContent() {
        getData().remove("disable_up_down_anim");
        ActionBarController bars = ActionBarController.getInstance(activity.activity);
        bars.collapseBars();
        bars.setTopBarVisible(View.VISIBLE, false);
        bars.setSecondTopBarVisible(View.GONE, false);
        bars.setFootBarVisible(View.VISIBLE, false);
        TextView title = (TextView) bars.getTopBarView(R.layout.gallery_albumpage_topbar)
                .findViewById(R.id.albumpage_title);
        String name = mediaSet.getName();
        title.setText(name == null || name.length() == 0
                ? activity.getAndroidContext().getString(R.string.all_pics) : name);
        View tabs = bars.getFootBarView(R.layout.gallery_album_tabs);
        tabs.findViewById(R.id.gallery_tab_album).setSelected(true);
        View folderTab = tabs.findViewById(R.id.gallery_tab_albumset);
        folderTab.setOnClickListener(new AlbumItemClickListener(this, folderTab));
    }
}
