/*
 * Holds the album grid, its selection manager and the ScanManager that pages items out of a
 * MediaSet. onCreate reads the path and flags from the bundle, builds the views, then binds the
 * data. onResume attaches the content view and listeners, resumes loading and requests a sync
 * until one reports 0; onPause detaches them and cancels the sync. Loading is tracked as bits in
 * loadFlags, with bit 2 held while a sync runs; when every bit is clear, the empty view follows
 * the item count.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;

import com.tencent.gallerymanager.gallery.app.BasePage;
import com.tencent.gallerymanager.gallery.app.LoadingListener;
import com.tencent.gallerymanager.gallery.app.ScanManager;
import com.tencent.gallerymanager.gallery.cluster.CompositeAlbum;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.PageCallback;
import com.tencent.gallerymanager.gallery.scan.StorageRegistry;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.CompositeSelectionManager;
import com.tencent.gallerymanager.gallery.ui.SelectionManager;
import com.tencent.gallerymanager.gallery.ui.SelectionOwner;
import com.tencent.gallerymanager.gallery.ui.imp.ActionModeHelper;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumGridView;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumView;
import com.tencent.gallerymanager.gallery.ui.imp.ExifInfoHelper;
import com.tencent.gallerymanager.gallery.ui.imp.ItemListener;
import com.tencent.gallerymanager.gallery.ui.imp.BoundsListener;
import com.tencent.gallerymanager.gallery.ui.imp.ResumeAnimation;
import com.tencent.gallerymanager.gallery.ui.imp.SlotFilter;
import com.tencent.gallerymanager.gallery.ui.imp.SlotPositionProvider;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.meitusiyu.R;

public class BaseAlbumPage extends BasePage implements PageCallback, SelectionOwner, ItemListener {
   /**
    * Created in onCreate only after initViews, since it wraps the selection manager built there.
    */
   protected ActionModeHelper actionBar;
   /**
    * 0.3dp in pixels, used by layoutContent as a negative z offset in tempMatrix.
    */
   protected float scaleFactor;
   protected boolean isResumed;
   protected int pendingCount;
   /**
    * True when a ScanPage state existed at creation; then a pull over 100 goes back, and the
    * handler leaves the foot bar alone.
    */
   protected boolean hasStartedFlag;
   /**
    * Selection manager; a CompositeSelectionManager for CompositeAlbum sets, a plain one
    * otherwise.
    */
   protected SelectionManager slotView;
   /**
    * Top-left of the grid area, (0, top bars height), reset on each layout.
    */
   protected Point touchState;
   /**
    * Result of the last finished sync, set by AlbumShowStateTask.
    */
   protected int loadState;
   protected int scrollPosition;
   protected boolean isAppBridge;
   /**
    * Set once a sync reports 0; while false, every resume requests another sync.
    */
   protected boolean isSynced;
   protected boolean isLoadPending;
   protected boolean isSecureAlbum;
   protected boolean touched;
   protected boolean isPaused;
   protected boolean pendingResume;
   protected boolean vibrationEnabled;
   private SlotPositionProvider slotViewListener;
   /**
    * Root content view, built in the constructor and set as content pane on each resume.
    */
   protected final AlbumLayoutView slotViewLayoutListener;
   private BoundsListener layoutUpdateListener;
   /**
    * Bit set of loads in progress: 1 is added on resume, 2 while a sync task is running.
    */
   protected int loadFlags;
   /**
    * Handle of the running sync, kept so onPause can cancel it; null when none runs.
    */
   protected LoadJob loadingTask;
   protected ImageData mediaPath;
   protected ScanManager mediaPager;
   protected MediaSet mediaSet;
   protected AlbumGridView slotRenderer;
   protected String parentMediaPath;
   protected AlbumView layoutHelper;
   protected ResumeAnimation resumeAnimation;
   /**
    * 4x4 matrix (16 floats) filled in layoutContent and applied by AlbumSlotView.render.
    */
   protected final float[] tempMatrix;
   protected Vibrator vibrator;
   StorageRegistry mediaSetHolder;
   boolean needsRefresh;

   /**
    * Only the helper listeners bound to this page are made here; views and data wait for onCreate,
    * which needs the activity and bundle.
    */
   public BaseAlbumPage() {
      this.tempMatrix = new float[16];
      this.isResumed = false;
      this.pendingCount = 0;
      this.loadingTask = null;
      this.loadFlags = 0;
      this.isSynced = false;
      this.isSecureAlbum = false;
      this.touchState = new Point();
      this.scrollPosition = 0;
      this.touched = false;
      this.slotViewListener = new AlbumItemRectProvider(this);
      this.slotViewLayoutListener = new AlbumSlotView(this);
      this.layoutUpdateListener = new AlbumLayoutListener(this);
   }

   @Override
   public int getBackgroundColor() {
      return R.color.album_background;
   }

   void pressSlot(int index) {
      this.layoutHelper.setPressedIndex(index);
   }

   /**
    * Called on release: if a long press follows, -1 clears the pressed slot, otherwise
    * clearPressed runs.
    */
   void setSelectMode(boolean followedByLongPress) {
      if(followedByLongPress) {
         this.layoutHelper.setPressedIndex(-1);
      } else {
         this.layoutHelper.clearPressed();
      }

   }

   /**
    * Hook for a long tap on a slot; no-op here, so subclasses decide what it does.
    */
   protected void onIndexSelected(int index) {
   }

   protected void onSlotClicked(int slotIndex, int itemIndex) {
   }

   protected void onItemSelected(int position, int total) {
   }

   protected void onPull(float distance) {
   }

   protected void onPullRelease(float distance) {
      // A long enough pull goes back when the page was opened from the scan page
      if(distance > 100.0F && this.hasStartedFlag) {
         this.onBackPressed();
      }

   }

   @Override
   protected void onCreate(Bundle data, Bundle restoreState) {
      super.onCreate(data, restoreState);
      this.scaleFactor = DisplayUtil.dpToPixelF(0.3F);
      this.mediaPath = ImageData.fromString(data.getString("media-path"));
      this.parentMediaPath = data.getString("parent-media-path");
      this.mediaSet = this.activity.getDataManager().getMediaSet(this.mediaPath);
      this.isSecureAlbum = data.getBoolean("is-secure-album-page");
      if(this.mediaSet == null) {
         Assert.fail("MediaSet is null. Path = %s", new Object[]{this.mediaPath});
      }

      // Checked once here; later changes to the state stack do not update it.
      this.hasStartedFlag = this.activity.getStateManager().hasStateClass(ScanPage.class);
      this.isPaused = false;
      this.initViews();
      this.loadMediaSet(data);
      this.actionBar = new ActionModeHelper(this.activity, this.slotView);
      this.vibrator = (Vibrator)this.activity.activity.getSystemService("vibrator");
      // Selection of every item happens only after the data source is bound.
      if(data.getBoolean("auto-select-all")) {
         this.slotView.selectAll();
      }

      this.isAppBridge = data.getBoolean("app-bridge", false);
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.isResumed = true;
      this.needsRefresh = false;
      // A resume animation left in the transition store becomes the grid filter and gets the slot
      // rectangles from slotViewListener.
      this.resumeAnimation = (ResumeAnimation)this.activity.getTransitionStore().get("resume_animation");
      if(this.resumeAnimation != null) {
         this.layoutHelper.setFilter(this.resumeAnimation);
         this.resumeAnimation.setPositionProvider(this.slotViewListener);
         this.resumeAnimation.start();
      }

      this.setContentPane(this.slotViewLayoutListener);
      this.setLayoutListener(this.layoutUpdateListener);
      this.refreshContent();
      // Bit 1 marks loading on each resume; removeLoadFlag shows the empty view only after it and
      // bit 2 are both cleared.
      this.addLoadFlag(1);
      this.isLoadPending = false;
      this.mediaPager.resume();
      this.slotRenderer.setItemListener(this);
      this.layoutHelper.resumeLoading();
      // -1 clears any pressed slot left over from before the pause.
      this.layoutHelper.setPressedIndex(-1);
      // A sync is requested only until one reports result 0. After that isSynced stays true
      // and later resumes skip it.
      if(!this.isSynced) {
         this.addLoadFlag(2);
         // The media set reports back through onSyncDone; the handle is kept so onPause can cancel
         // it.
         this.loadingTask = this.mediaSet.requestSync(this);
      }

      this.onVisible(true);
   }

   protected void onVisible(boolean visible) {
   }

   @Override
   protected void onPause() {
      super.onPause();
      AppLog.error("AlbumPage", "onPause ");
      this.setLayoutListener((BoundsListener)null);
      this.isResumed = false;
      this.needsRefresh = false;
      this.layoutHelper.setFilter((SlotFilter)null);
      this.mediaPager.pause();
      this.layoutHelper.pauseLoading();
      ExifInfoHelper.releaseLoader();
      if(this.loadingTask != null) {
         // Cancel failures are only printed, so pausing always reaches the flag reset below.
         try {
            this.loadingTask.cancel();
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.loadingTask = null;
         this.removeLoadFlag(2);
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // mediaPager is set in loadMediaSet, so it can be null if creation stopped early.
      if(this.mediaPager != null) {
         this.mediaPager.setLoadingListener((LoadingListener)null);
      }

   }

   /**
    * A CompositeAlbum gets a composite selection manager that leaves selection mode by itself and
    * grid label mode 1; any other set gets a plain manager and mode 0. AlbumView draws each slot
    * of the grid, and the grid is added to the root view.
    */
   protected void initViews() {
      int labelMode = 1;
      if(this.mediaSet instanceof CompositeAlbum) {
         this.slotView = new CompositeSelectionManager(this.activity, false);
         this.slotView.setAutoLeaveSelectionMode(true);
      } else {
         this.slotView = new SelectionManager(this.activity, false);
         labelMode = 0;
      }

      this.slotView.setSelectionListener(this);
      AlbumPageConfig config = AlbumPageConfig.get(this.activity.getAndroidContext());
      this.slotRenderer = new AlbumGridView(this.activity, config.slotViewSpec, labelMode);
      this.layoutHelper = new AlbumView(this.activity, this.slotRenderer, this.slotView, config.labelSpec);
      this.slotRenderer.setItemListener(this);
      this.slotRenderer.setSlotRenderer(this.layoutHelper);
      this.slotViewLayoutListener.addComponent(this.slotRenderer);
      this.slotRenderer.setPageScrollListener(new BaseAlbumPageSlotListener(this));
   }

   /**
    * Looks up the MediaSet again from the bundle and stores the bundle, then binds the selection
    * manager, a new ScanManager with an AlbumLoadingListener, and AlbumView's data source to it.
    */
   private void loadMediaSet(Bundle data) {
      this.data = data;
      this.mediaPath = ImageData.fromString(data.getString("media-path"));
      this.parentMediaPath = data.getString("parent-media-path");
      this.mediaSet = this.activity.getDataManager().getMediaSet(this.mediaPath);
      if(this.mediaSet == null) {
         Assert.fail("MediaSet is null. Path = %s", new Object[]{this.mediaPath});
      }

      this.slotView.setSourceMediaSet(this.mediaSet);
      this.mediaPager = new ScanManager(this.activity, this.mediaSet);
      this.mediaPager.setLoadingListener(new AlbumLoadingListener(this));
      this.layoutHelper.setDataSource(this.mediaPager);
   }

   @Override
   public void onSelectionModeChange(int mode) {
      switch(mode) {
      case 1:
         this.slotRenderer.startSelection();
         if(this.isResumed) {
            this.refreshContent();
         }

         this.slotViewLayoutListener.requestLayout();
         this.slotViewLayoutListener.invalidate();
         return;
      case 2:
         if(this.isResumed) {
            this.refreshContent();
         }

         this.slotViewLayoutListener.requestLayout();
         this.slotViewLayoutListener.invalidate();
         return;
      case 3:
         this.slotViewLayoutListener.invalidate();
      default:
      }
   }

   @Override
   public void onSelectionChange(ImageData path, boolean selected) {
   }

   @Override
   public void onSyncDone(MediaSet mediaSet, int result) {
      this.activity.activity.runOnUiThread(new AlbumShowStateTask(this, result));
   }

   void updateEmptyState(boolean loadPending) {
      if(this.loadFlags == 0 && this.loadState == 2 && this.isResumed && !loadPending && this.mediaPager.size() == 0) {
      }
   }

   final void addLoadFlag(int flag) {
      this.loadFlags |= flag;
   }

   /**
    * Example: flags 3 minus bit 2 leaves 1, so nothing changes; then removing bit 1 gives 0, and a
    * resumed page shows the empty view if the pager holds 0 items.
    */
   final void removeLoadFlag(int flag) {
      this.loadFlags &= ~flag;
      if(this.loadFlags == 0 && this.isResumed) {
         if(this.mediaPager.size() == 0) {
            this.slotRenderer.showEmptyView();
         } else {
            this.slotRenderer.hideEmptyView();
         }
      }

   }

   protected void refreshContent() {
   }

   protected void onDataChanged() {
   }

   protected void onEditModeChanged(boolean enabled) {
   }

   /**
    * The grid spans the full width from below the top bars to 13dp above the foot bar. Example:
    * bottom 1920, foot bar 150 and 13dp = 39px at density 3 give contentBottom 1731. The matrix is
    * centered on the view and pushed back by scaleFactor.
    */
   protected void layoutContent(boolean changed, int left, int top, int right, int bottom) {
      int topBarsHeight = ActionBarController.getInstance(this.activity.activity).getTopBarsHeight();
      int contentBottom = bottom - ActionBarController.getInstance(this.activity.activity).getFootBarHeight() - DisplayUtil.dpToPixel(13);
      this.layoutHelper.setAlbum((ImageData)null);
      this.touchState.set(0, topBarsHeight);
      this.slotRenderer.layout(0, topBarsHeight, right - left, contentBottom);
      DisplayUtil.setTranslation(this.tempMatrix, (right - left) / 2, (bottom - top) / 2, -this.scaleFactor);
   }

   public void refreshView() {
      this.slotRenderer.invalidate();
   }

   public void onIdle() {
   }

   public void onScrolled(int position) {
   }

   /**
    * Always false here; subclasses may override it.
    */
   public boolean isSelectable() {
      return false;
   }

   /**
    * Does nothing when there is no foot bar; a null listener detaches the current one.
    */
   private void setLayoutListener(BoundsListener listener) {
      ActionBarController controller = ActionBarController.getInstance(this.activity.activity);
      if(controller.getFootBar() != null) {
         controller.getFootBar().setSizeChangedListener(listener);
      }

   }
}
