/*
 * Album page that keeps a slot grid's selection in step with a strip of chosen images held in
 * MultiSelectImageManager's adapter, capped at the manager's count. In selection mode a slot tap
 * toggles the item directly; otherwise a 10 ms message to SelectionHandler selects it.
 * onSelectionChange copies each change into the adapter and resizes the strip, and onResume
 * rebuilds the slot selection from the adapter. Results from child states either reopen this page,
 * open GalleryBase or finish the host activity.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.cluster.CompositeAlbum;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.scan.MultiSelectImageManager;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;
import com.tencent.meitusiyu.R;

public class MultiSelectAlbumPage extends BaseAlbumPage {
    /**
     * Format for the selected-count label, loaded in onCreate and also used by SelectionLoader.
     */
    String countFormat;
    TextView imageCountView;
    Handler handler;
    /**
     * Set true in onCreate; it gates the selection limit, the syncing with the shared adapter and
     * the data-version reset on pause.
     */
    private boolean multiMode;

    /**
     * Assigned in initTopBarView; it is enabled with at least two selections, or with one when
     * singleItemAllowed is set.
     */
    Button puzzleButton;
    private Vibrator vibrator2;
    private boolean initialized;
    private TextView titleView;
    boolean singleItemAllowed;

    /**
     * One listener shared by the back, title and puzzle views of the top bar.
     */
    private View.OnClickListener clickListener = new TopBarClickListener(this);

    @Override
    protected void onSlotClicked(int slotIndex, int viewType) {
        // Taps are ignored while paused or when the pager is empty.
        if (isResumed && mediaPager.size() > 0) {
            if (slotView.inSelectionMode()) {
                if (slotIndex >= 0) {
                    MediaItem targetItem = mediaPager.getItem(slotIndex);
                    if (targetItem != null) {
                        // In multi mode a new selection is refused once the adapter holds the
                        // manager's limit, while deselecting still works; for example, with a
                        // limit of 9 and 9 selected, tapping an unselected item returns and
                        // tapping a selected one turns it off.
                        if (multiMode) {
                            int frameCount = MultiSelectImageManager.getInstance().getAdapter()
                                    .getSelectedCount();
                            boolean selectState = slotView.isSelected(targetItem.getPath());
                            if (frameCount >= MultiSelectImageManager.getInstance()
                                    .getCount() && !selectState) {
                                return;
                            }
                        }
                        // For a composite album, viewType picks the sub-set that is passed to
                        // toggle along with the path.
                        if (viewType >= 0 && mediaSet instanceof CompositeAlbum) {
                            MediaSet highlightItem = mediaSet.getSubMediaSet(viewType);
                            slotView.toggle(targetItem.getPath(), highlightItem);
                        } else {
                            slotView.toggle(targetItem.getPath());
                        }
                        slotRenderer.invalidate();
                    }
                }
            } else {
                // The press is shown and then cleared, and message 2 is queued 10 ms later so
                // SelectionHandler calls selectItemAt with this slot and view type.
                layoutHelper.setPressedIndex(slotIndex);
                layoutHelper.clearPressed();
                // message 2 is handled by SelectionHandler
                handler.sendMessageDelayed(handler.obtainMessage(2,
                        slotIndex, viewType), 10L);
            }
        }
    }

    /**
     * Called from SelectionHandler; fromGrid is false, so the multi-mode toggle path runs.
     */
    void selectItemAt(int slotIndex, int viewType, boolean disableActionBar) {
        toggleSelection(slotIndex, viewType, disableActionBar, false);
    }

    private void toggleSelection(int slotIndex, int viewType, boolean disableActionBar,
                                 boolean fromGrid) {
        // Returns early when paused, for a negative index, or when the pager is empty or the slot
        // is not active.
        if (!isResumed || slotIndex < 0)
            return;
        if (mediaPager.size() <= 0 || !mediaPager.isActive(slotIndex))
            return;

        // SelectionHandler passes true, so the full-screen request is skipped on that path.
        if (!disableActionBar) {
            activity.getMessageLooper().setFullScreen(true);
        }

        MediaItem targetItem = mediaPager.getItem(slotIndex);
        if (targetItem != null) {
            // The item is only toggled in multi mode and outside grid calls: selecting only while
            // under the limit, deselecting always, with auto-leave switched off before the toggle.
            if (multiMode && !fromGrid) {
                int selectedCount = MultiSelectImageManager.getInstance()
                        .getAdapter().getSelectedCount();
                boolean selectState = slotView.isSelected(targetItem.getPath());
                if (selectedCount < MultiSelectImageManager.getInstance().getCount()
                        || selectState) {
                    slotView.setAutoLeaveSelectionMode(false);
                    slotView.toggle(targetItem.getPath());
                    slotRenderer
                            .invalidate();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstances, Bundle bundle) {
        super.onCreate(savedInstances, bundle);
        handler = new SelectionHandler(this, activity.getMessageLooper());
        countFormat = activity.getResources().getString(
                R.string.selected_image_count);
        multiMode = true;
        if (multiMode) {
            handler.postDelayed(new SelectionLoader(this), 100L);
            if (MultiSelectImageManager.getInstance() != null) {
                MultiSelectImageManager.getInstance().getGridView()
                        .setOnItemClickListener(new GridItemClickListener(this));
            }
        }

        initialized = true;

        // May be null if the layout lacks this view; every caller checks for that before setting
        // text.
        imageCountView = (TextView) activity.findViewById(R.id.image_count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Multi mode puts the page back in selection mode on each resume.
        if (multiMode && !slotView.inSelectionMode()) {
            slotView.enterSelectionMode();
        }
        // The strip and count label are refreshed only when selection mode is on and the strip
        // grid is visible.
        boolean flag = slotView.inSelectionMode()
                && ((GridView) activity.findViewById(R.id.gridview)).getVisibility() == View.VISIBLE;

        if (MultiSelectImageManager.getInstance() != null) {
            SelectedImageAdapter buffer = MultiSelectImageManager.getInstance().getAdapter();
            // Clearing first and then toggling each adapter image makes the slot view's selection
            // match the adapter exactly; images removed elsewhere end up unselected.
            slotView.deselectAll();
            int length = buffer.getSelectedCount();
            for (int i = 0; i < length; i++) {
                ImageData imageData = buffer.getSelectedImage(i);
                slotView.toggle(imageData);
            }
            if (flag) {
                // 刷新数据
                buffer.notifyDataSetChanged();
                String countText = String.format(activity.getResources().getString(
                        R.string.selected_image_count), MultiSelectImageManager.getInstance()
                        .getAdapter().getSelectedCount());
                if (imageCountView != null) {
                    imageCountView.setText(countText);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isResumed makes onSlotClicked and toggleSelection ignore input while paused.
        isResumed = false;
        if (multiMode) {
            // In multi mode the set's data version is reset to 0 on each pause.
            mediaSet.setDataVersion(0L);
        }
    }

    @Override
    protected void onStateResult(int requestCode, int backStack, Intent intent) {
        if (12 == requestCode && backStack == Activity.RESULT_OK) {
            // On tab 0 nothing happens, since the page already shows that tab.
            if (Gallery.getCurrentTab(activity.getAndroidContext()) != 0) {
                Bundle better = getData();
                Gallery.setCurrentTab(activity.getAndroidContext(), 0);
                // refreshContent reads and removes this flag, then skips showing the bars once.
                better.putBoolean("disable_up_down_anim", true);
                better.putString("media-path", "/cluster/{" + "/local/image/"
                        + GalleryConstants.BUCKET_ID + "}/mytime");
                activity.getStateManager().switchState(this,
                        MultiSelectAlbumPage.class, better);
            }

        } else {
            switch (requestCode) {
                case 6:
                    if (backStack == Activity.RESULT_OK) {
                        // The bars and selection are reset before GalleryBase opens, and this
                        // happens even when the intent carries no data.
                        ActionBarController.reset();
                        slotView.leaveSelectionMode();
                        Uri data = intent.getData();
                        Activity cc = this.activity.activity;
                        if (data != null) {
                            String str = GalleryConstants.BUCKET_ID;
                            Bundle optional = new Bundle();
                            optional.putInt("index-hint", 0);
                            optional.putString("media-set-path", "/local/image/" + str);
                            optional.putString("media-item-path", "/local/image/-1");
                            String titleString;
                            // The back title follows the current tab: all pictures on tab 0,
                            // favorites otherwise.
                            titleString = Gallery.getCurrentTab(activity.getAndroidContext()) == 0
                                    ? activity.getAndroidContext().getString(R.string.all_pics)
                                    : activity.getAndroidContext().getString(R.string.favorite);
                            optional.putString("photo_back_title", titleString);
                            activity.getStateManager().startStateForResult(GalleryBase.class,
                                    2, optional);
                        }
                    }
                    break;
                case 8:
                    // Any other result code leaves the host running.
                    if (backStack == Activity.RESULT_OK || backStack == Activity.RESULT_CANCELED) {
                        Activity host = activity.activity;
                        host.setResult(backStack, intent);
                        host.finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onSelectionModeChange(int itemId) {
        switch (itemId) {
            case 1:
                slotRenderer.invalidate();
                if (!multiMode) {
                    refreshContent();
                    if (hasStartedFlag) {
                        slotViewLayoutListener.requestLayout();
                    }
                    if (vibrationEnabled) {
                        vibrator2.vibrate(100);
                    }
                }
                break;
            case 2:
                if (isResumed) {
                    refreshContent();
                }
                if (hasStartedFlag) {
                    slotViewLayoutListener.requestLayout();
                }

                slotViewLayoutListener.refresh();
                break;
            case 3:
                slotViewLayoutListener.refresh();
                break;
            default:
                break;
        }

    }

    @Override
    public void onSelectionChange(ImageData image, boolean selectState) {
        if (image == null || !multiMode) {
            return;
        }

        // An addition at or over the limit returns before any UI update, and an image already in
        // the adapter is not added twice.
        if (selectState) {
            int size = MultiSelectImageManager.getInstance().getAdapter()
                    .getSelectedCount();
            if (size >= MultiSelectImageManager.getInstance()
                    .getCount()) {
                return;
            }
            if (!MultiSelectImageManager.getInstance()
                    .getAdapter().containsSelectedImage(image)) {
                MultiSelectImageManager.getInstance()
                        .getAdapter()
                        .addSelectedImage(image);
            }
        } else {
            // A removal only touches the adapter when the image is present.
            if (MultiSelectImageManager.getInstance()
                    .getAdapter().containsSelectedImage(image)) {
                MultiSelectImageManager.getInstance()
                        .getAdapter()
                        .removeSelectedImage(image);
            }
        }

        String countText = String.format(countFormat, MultiSelectImageManager
                .getInstance().getAdapter().getSelectedCount());
        if (imageCountView != null) {
            imageCountView.setText(countText);
        }

        // The width is getStripWidth() in pixels. The column count equals the adapter count, so
        // the strip stays one row; for example, 3 images give 3 columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MultiSelectImageManager
                .getInstance().getStripWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        MultiSelectImageManager.getInstance().getGridView()
                .setLayoutParams(layoutParams);
        MultiSelectImageManager
                .getInstance()
                .getGridView()
                .setNumColumns(
                        MultiSelectImageManager.getInstance().getAdapter()
                                .getCount());

        if (MultiSelectImageManager.getInstance().getAdapter()
                .getSelectedCount() < 2 && (!(MultiSelectImageManager.getInstance().getAdapter()
                .getSelectedCount() >= 1 && singleItemAllowed))) {
            puzzleButton.setEnabled(false);
        } else {
            puzzleButton.setEnabled(true);
        }

        // Notified after the column count changes, so the strip redraws with its new layout.
        MultiSelectImageManager.getInstance().getAdapter().notifyDataSetChanged();
        slotRenderer.invalidate();
    }

    @Override
    protected void onEditModeChanged(boolean changeState) {
        super.onEditModeChanged(changeState);
        if (mediaPager.size() == 0 && slotView.inSelectionMode()) {
            slotView.leaveSelectionMode();
        }
    }

    @Override
    protected void refreshContent() {
        ActionBarController actionBarController = ActionBarController.getInstance(activity.activity);
        // The flag is consumed on read, so only the first refresh after onStateResult sets it
        // skips showing the bars; the top bar is rebuilt on every call.
        boolean onwayData = getData().getBoolean("disable_up_down_anim", false);
        getData().remove("disable_up_down_anim");
        if (!onwayData) {
            actionBarController.showFootBar(View.VISIBLE);
            actionBarController.showTopBar(View.VISIBLE);
        }

        initTopBarView();
    }

    /**
     * Collapses and shows the bars, inflates the multi-select top bar, and binds its back, title
     * and puzzle views to clickListener.
     */
    private void initTopBarView() {
        ActionBarController actionBarController = ActionBarController
                .getInstance(activity.activity);
        actionBarController.collapseBars();
        actionBarController.showTopBar(0);
        actionBarController.showFootBar(0);

        View view = actionBarController.getTopBarView(R.layout.gallery_albumpage_multi_topbar);

        View backView = view.findViewById(R.id.albumpage_multi_back);
        backView.setOnClickListener(clickListener);

        titleView = (TextView) view.findViewById(R.id.albumpage_multi_title);
        titleView.setOnClickListener(clickListener);

        // puzzleButton is reassigned on each call, so GridItemClickListener, SelectionLoader and
        // onSelectionChange work on the latest bar's button.
        puzzleButton = (Button) view.findViewById(R.id.albumpage_multi_puzzle);
        puzzleButton.setOnClickListener(clickListener);
        if (MultiSelectImageManager.getInstance().getAdapter()
                .getSelectedCount() < 2 && (!(MultiSelectImageManager.getInstance().getAdapter()
                .getSelectedCount() >= 1 && singleItemAllowed))) {
            puzzleButton.setEnabled(false);
        } else {
            puzzleButton.setEnabled(true);
        }
        // The title keeps its layout text when the set or its name is null.
        if (mediaSet != null && mediaSet.getName() != null) {
            titleView.setText(mediaSet.getName());
        }


    }




}
