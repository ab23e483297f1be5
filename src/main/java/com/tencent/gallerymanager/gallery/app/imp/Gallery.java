/*
 * Main gallery activity: it starts a background scanner, turns the launching intent into a first
 * page on the state manager, and keeps the static media filter and multiselect flag from
 * GalleryConfig in step with that intent. onCreate routes through initializeByIntent to
 * startDefaultPage, startGetContent or startViewAction, unless there is saved state, in which case
 * the state manager restores its pages instead. onResume recomputes the filter and, after a
 * default-page launch while the app is locked, covers the content with a password dialog. onStart
 * shows a no-storage alert and listens for a mount, and onStop or onStorageReady remove both.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.WBlog.meitusiyu.activity.PassWordDialog;
import com.tencent.WBlog.meitusiyu.activity.PassWordDialog.Action;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.app.StateManager;
import com.tencent.gallerymanager.gallery.cluster.CachedItem;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.scan.BackgroundScanner;
import com.tencent.gallerymanager.gallery.scan.MultiSelectImageManager;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.common.GlobalPreferences;
import static com.tencent.gallerymanager.gallery.common.GalleryConfig.*;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;
import com.tencent.meitusiyu.R;
import com.tencent.picscanner.JniUtil;

import java.io.File;
import java.lang.reflect.Method;

public final class Gallery extends GalleryActivityProxy implements DialogInterface.OnCancelListener {
    @SuppressWarnings("unused")
    private static final String TAG = "Gallery";
    public BackgroundScanner mScannerThread;
    /**
     * Set by startDefaultPage and cleared by startGetContent; on restore it is true when the
     * intent has no action. onResume reads it to decide whether to ask for the password.
     */
    private boolean mShowSafeCode = false;
    /**
     * Non-null exactly while mMountReceiver is registered. onStop and onStorageReady rely on this
     * to unregister the receiver once.
     */
    private AlertDialog mAlertDialog = null;
    private PassWordDialog passWordDialog = null;
    /**
     * Registered in onStart only when storage is missing or unmounted.
     */
    private BroadcastReceiver mMountReceiver = new GalleryStorageReceiver(this);
    private IntentFilter mMountFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);

    public final static String ACTION_PHONEMANAGER_VIEW = "tencent.gallery.action.phonemanager.view";
    public final static String ACTION_REVIEW = "com.android.camera.action.REVIEW";
    public final static String EXTRA_SLIDESHOW = "slideshow";
    public final static String EXTRA_DREAM = "dream";
    public final static String EXTRA_CROP = "crop";
    public final static String ACTION_PRIVATESPACE = "tencent.gallery.action.enterprivatespace";
    /**
     * Registered in onCreate and unregistered in onDestroy, so it covers the whole activity life.
     */
    private IntentFilter mFinishFilter = new IntentFilter(ACTION_GALLERY_FINISH);
    private BroadcastReceiver mFinishReceiver = new GalleryFinishReceiver(this);

    // KEY user-define
    public final static String KEY_BOX_DEFAULT_DATA = "key_box_default_data";
    private final static String KEY_BOX_STRING_DATA = "key_box_string_data";
    private final static String KEY_BOX_LIST_DATA = "key_box_list_data";
    public final static String KEY_GET_CONTENT = "get-content";
    public final static String KEY_GET_ALBUM = "get-album";
    public final static String KEY_GET_MULTI_CONTENT = "get-multi-content";
    public final static String KEY_DISMISS_KEYGUARD = "dismiss-keyguard";
    public final static String KEY_IS_SECURE_ALBUM_PAGE = "is-secure-album-page";
    public final static String KEY_ENTER_PRIVATE_SPACE_TYPE = "enter_private_space_type";
    public final static String KEY_TYPE_BITS = "type-bits";
    public final static String KEY_MEDIA_TYPES = "mediaTypes";
    public final static String KEY_DISABLE_UP_DOWN_ANIM = "disable_up_down_anim";
    public final static String KEY_IS_SECURE_CAMERA_PHOTO = "is-secure-camera-photo";
    public final static String KEY_PUZZLE_SAVE_PATH = "puzzle_save_path";
    public final static String KEY_SELECT_PUZZLE_ITEM = "select_puzzle_item";
    public final static String KEY_SELECT_PUZZLE_ITEM_NEW = "select_puzzle_item_new";
    public final static String KEY_SELECT_PUZZLE_ITEM_OLD = "select_puzzle_item_old";
    public static final String KEY_TWISPER_TAB="current_siyu_tab";

    public static final String DEFAULT_PHOTO_ITEM_PATH = "/local/image/-1";
    public static final String ACTION_GALLERY_FINISH = "com.tencent.camera.gallery.finish";
    public static final String KEY_SINGLE_ITEM_ONLY = "SingleItemOnly";
    public static final String GALLERY_CONFIG = "Gallery_Config";

    // The media type filter (MediaTypeImage, MediaTypeVideo, MediaTypeNoFilter, fliterMediaType)
    // and multiselectForEncrypt live in GalleryConfig, where the data layer reads them.
    protected Handler mHandler;


    private boolean mIsFromLauncher = false;
    /**
     * Cleared on each onResume; while it is true, checkKillSelf does not post its finish check.
     */
    public boolean mBlockKillSelf = false;

    public static String START_FROM = "start_from";
    public static String START_FROM_CAMERA = "start_from_camera";
    public static String START_FROM_GALLERY = "start_from_gallery";

    /**
     * Set in onCreate from the START_FROM extra. Camera launches pin the DCIM tab and add a slide
     * animation on back.
     */
    public boolean IS_START_FROM_CAMERA;

    public static final int TAB_DCIM_ALBUM = 0;
    public static final int TAB_FAV_ALBUM = 1;
    public static final int TAB_OTHERS_ALBUM = 2;

    public static final int MSG_SHOW_NORMAL_UPDATE_DIALOG = 200; // 正常升级的弹框
    public static final int MSG_SHOW_FORCE_UPDATE_DIALOG = 202; // 强制升级的弹框

    public static final int REQUEST_START_CAMERA = 12;
    public static final int REQUEST_START_GALLERY = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.error(TAG, "onCreate begin");
        super.onCreate(savedInstanceState);
        // These GalleryConfig flags are static, so each launch clears them before the intent sets
        // them again.
        multiselectForEncrypt = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        registerReceiver(mFinishReceiver, mFinishFilter);
        fliterMediaType = MediaTypeNoFilter;
        String startFrom = getIntent().getStringExtra(Gallery.START_FROM);
        // A missing extra or any other value counts as not from camera; the match ignores case.
        if (startFrom != null && startFrom.equalsIgnoreCase(START_FROM_CAMERA)) {
            IS_START_FROM_CAMERA = true;
            // Stored so that the tab read later by startGetContent points at DCIM.
            Gallery.setCurrentTab(mAbsGallery.getAndroidContext(), TAB_DCIM_ALBUM);
        } else {
            IS_START_FROM_CAMERA = false;
        }

        // getCategories returns null when the intent has no categories, hence the outer check.
        if (getIntent().getCategories() != null) {
            if (getIntent().getCategories().contains("android.intent.category.LAUNCHER")) {
                mIsFromLauncher = true;
            }
        }
        if (getIntent().getBooleanExtra(KEY_DISMISS_KEYGUARD, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // Scan state is set to 0 before the scanner thread starts; onResume sets it to 0 again.
        JniUtil.setScanState(0);
        mScannerThread = new BackgroundScanner((GalleryApp) getApplication());
        mScannerThread.start();
        // Goes through the proxy override, which also hands gl_root_view to the bridge.
        setContentView(R.layout.main);

        // Built after setContentView. The start runnable below and checkKillSelf both post through
        // it.
        mHandler = new GalleryHandler(this, mAbsGallery.getMessageLooper());

        if (savedInstanceState != null) {
            mAbsGallery.getStateManager().restoreFromState(savedInstanceState);
            // On restore the intent is not routed again. The password check applies only when the
            // intent has no action, which is the case that initializeByIntent sends to
            // startDefaultPage.
            mShowSafeCode = getIntent().getAction() == null;
        } else {
            initializeByIntent();
        }
        mHandler.post(new GalleryStartRunnable(this));
        AppLog.error(TAG, "onCreate end");
    }
    /**
     * Chooses the first page from the intent action. No action goes to the default page.
     * GET_CONTENT, the HTC folder picker and PICK go to startGetContent. The three view actions go
     * to startViewAction, and any other action falls back to the default page.
     */
    private void initializeByIntent() {
        if (IS_START_FROM_CAMERA) {
            Gallery.setCurrentTab(mAbsGallery.getAndroidContext(), TAB_DCIM_ALBUM);
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action == null) {
            this.startDefaultPage(intent);
        } else if (Intent.ACTION_GET_CONTENT.equalsIgnoreCase(action) || action.equalsIgnoreCase("com.htc.HTCAlbum.action.FOLDER_PICKER_FROM_COLLECTIONS")) {
            String type = Assert.normalizeType(intent.getType());
            // map cursor directory types to plain image/video wildcards
            if (type.startsWith("vnd.android.cursor.dir/")) {
                if (type.endsWith("/image"))
                    intent.setType("image/*");
                if (type.endsWith("/video"))
                    intent.setType("video/*");
            }
            startGetContent(intent);
        } else if (Intent.ACTION_PICK.equalsIgnoreCase(action)) {
            // PICK is logged, then handled exactly like GET_CONTENT.
            AppLog.debug(TAG, "action PICK is not supported");
            String type = Assert.normalizeType(intent.getType());
            // map cursor directory types to plain image/video wildcards
            if (type.startsWith("vnd.android.cursor.dir/")) {
                if (type.endsWith("/image"))
                    intent.setType("image/*");
                if (type.endsWith("/video"))
                    intent.setType("video/*");
            }
            startGetContent(intent);
        } else if (Intent.ACTION_VIEW.equalsIgnoreCase(action) || ACTION_REVIEW.equalsIgnoreCase(action) || ACTION_PHONEMANAGER_VIEW.equalsIgnoreCase(action)) {
            // secureMode is false on this path.
            startViewAction(intent, false);

        } else {
            this.startDefaultPage(intent);
        }
    }

    public static int getCurrentTab(Context context) {
        // Falls back to the DCIM tab when nothing is stored under lastTab. The context argument is
        // not read.
        return GlobalPreferences.getInstance().getInt("lastTab", TAB_DCIM_ALBUM);
    }

    public static void setCurrentTab(Context context, int tab) {
        GlobalPreferences.getInstance().putInt("lastTab", tab);
        // Commits right after the put, so each call stores the tab on its own.
        GlobalPreferences.getInstance().commit();
    }

    /*
     * Opens the default page; used when the intent carries no action or an
     * action that is not handled otherwise.
     */
    public void startDefaultPage(Intent intent) {
        // Makes onResume ask for the password when the app is locked.
        mShowSafeCode = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_task_load_my_meitusiyu");
        filter.addAction("mission_delete_meitusiyu");
        filter.addAction("mission_prize_meitusiyu");
        filter.addAction("mission_comment_siyu");
        filter.addAction("mission_post_meitusiyu");
        // The mission broadcast actions are registered only on this default-page path.
        RegisterForMission(filter);

        Bundle startPageData;
        if (intent.getExtras() != null) {
            // Copies the extras, so the keys added below leave the intent's own bundle unchanged.
            startPageData = new Bundle(intent.getExtras());
        } else {
            startPageData = new Bundle();
        }
        getCurrentTab(mAbsGallery.getAndroidContext());
        startPageData.putBoolean(KEY_DISABLE_UP_DOWN_ANIM, true);
        String path = "/meitusiyu/my/";
        startPageData.putString("media-path", path);
        startPageData.putInt(KEY_TWISPER_TAB,5);
        // AlbumPage opens on /meitusiyu/my/ with the up-down animation off, and it also carries
        // every original extra.
        getStateManager().startPage(AlbumPage.class, startPageData);
    }

    /**
     * Sets the shared filter from the intent type, then opens a picker page. Multi-selection goes
     * to ScanPage. Single selection goes to PopupOwner on the DCIM cluster when the stored tab is
     * DCIM, and to AlbumSetPage otherwise.
     */
    private void startGetContent(Intent intent) {
        mShowSafeCode = false;
        Bundle startPageData;
        if (intent.getExtras() != null) {
            startPageData = new Bundle(intent.getExtras());
        } else {
            startPageData = new Bundle();
        }
        String type = Assert.normalizeType(intent.getType());
        if (type.contains("video/*")) {
            fliterMediaType = MediaTypeVideo;
        } else {
            fliterMediaType = MediaTypeImage;
        }

        boolean getMultiContent = startPageData.getBoolean(KEY_GET_MULTI_CONTENT, false);

        if (getMultiContent) {
            // Selection left from an earlier picker run is cleared before the scan page opens.
            MultiSelectImageManager.reset();
            startPageData.putBoolean(KEY_GET_MULTI_CONTENT, true);
        } else {
            // Exactly one of the two mode keys is set true in the page data.
            startPageData.putBoolean(KEY_GET_CONTENT, true);
        }

        if (getMultiContent) {
            startPageData.putString("media-path", "/scan");
            getStateManager().startPage(ScanPage.class, startPageData);
        } else {
            if (getCurrentTab(mAbsGallery.getAndroidContext()) == TAB_DCIM_ALBUM) {
                // For example, this builds /cluster/{/local/image/ followed by LOCAL_IMAGE_ID and
                // then }/mytime.
                String path = "/cluster/{/local/image/" + GalleryConstants.LOCAL_IMAGE_ID + "}/mytime";

                startPageData.putString("media-path", path);
                getStateManager().startPage(PopupOwner.class, startPageData);
            } else {
                startPageData.putString("media-path", "/scan");
                getStateManager().startPage(AlbumSetPage.class, startPageData);
            }
        }
    }

    /**
     * Uses the explicit type when present and maps the panorama MIME type to image/jpeg. Otherwise
     * it asks the content resolver for the type of the data URI. Any throwable from that lookup
     * gives null, and startViewAction then finishes the activity.
     */
    private String getContentType(Intent intent) {
        String type = intent.getType();
        if (type != null) {
            if ("application/vnd.google.panorama360+jpg".equals(type))
                type = "image/jpeg";
        } else {
            Uri uri = intent.getData();
            try {
                type = getContentResolver().getType(uri);
            } catch (Throwable t) {
                AppLog.error(TAG, "get type fail: " + t);
                return null;
            }
        }
        return type;
    }

    private void startViewAction(Intent intent, boolean secureMode) {
        // When the slideshow extra is true, no page is opened at all.
        Boolean slideshow = intent.getBooleanExtra(EXTRA_SLIDESHOW, false);
        // slideshow is not started directly
        if (!slideshow) {
            Bundle data = new Bundle();
            MediaCache dataManager = getDataManager();
            Uri uri = intent.getData();
            String contentType = getContentType(intent);
            // The order of these checks matters. An unknown type finishes the activity even when a
            // URI is present, and only after that does a missing URI fall back to the default
            // page.
            if (contentType == null) {
                finish();
            } else if (uri == null) {
                startDefaultPage(intent);
            } else if (contentType.startsWith(ContentResolver.CURSOR_DIR_BASE_TYPE)) {
                int mediaType = intent.getIntExtra(KEY_MEDIA_TYPES, 0);
                // A non-zero mediaTypes extra is passed on as a query parameter; for example, 3
                // appends mediaTypes=3 to the URI.
                if (mediaType != 0) {
                    uri = uri.buildUpon()
                            .appendQueryParameter(KEY_MEDIA_TYPES, String.valueOf(mediaType))
                            .build();
                }

                ImageData path = dataManager.getImageData(uri, null);
                MediaSet item;
                if (path != null) {
                    // The item resolved from a directory URI must be a MediaSet; any other item
                    // type throws ClassCastException on this cast.
                    item = (MediaSet) dataManager.getItem(path);
                } else {
                    item = null;
                }
                if (item != null) {
                    // A leaf set opens in PopupOwner along with a parent path from the data
                    // manager. A set that holds other sets opens in AlbumSetPage.
                    if (item.isLeafSet()) {
                        data.putString("media-path", path.toString());
                        data.putString("parent-media-path",
                                dataManager.getRootPath(3));
                        getStateManager().startPage(PopupOwner.class, data);
                    } else {
                        data.putString("media-path", path.toString());
                        getStateManager().startPage(AlbumSetPage.class, data);
                    }
                } else {
                    // The requested bucket is not available, play a default
                    // page.
                    startDefaultPage(intent);
                }
            } else {
                Bundle bundle = intent.getExtras();
                // A missing bundle counts as false.
                boolean singleItemOnly = ((bundle != null)
                        && bundle.getBoolean(KEY_SINGLE_ITEM_ONLY, false));
                ImageData path = dataManager.getImageData(uri, contentType);
                // A URI the data manager cannot resolve closes the activity.
                if (path == null) {
                    finish();
                } else {
                    ImageData parent = dataManager.getParent(path);
                    data.putString("media-item-path", path.toString());
                    // This parses as (singleItemOnly || parent == null) ? true : false. An item
                    // without a parent set is therefore always shown alone: false with a null
                    // parent gives true.
                    singleItemOnly = singleItemOnly || (parent == null) ? true : false;
                    if (!singleItemOnly) {
                        data.putString("media-set-path", parent.toString());
                        if (!intent.getBooleanExtra("treat-back-as-up", false) &&
                                (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                        }

                        GalleryItem mediaitem = dataManager.getItem(path);
                        if (mediaitem != null) {
                            if (mediaitem instanceof CachedItem) {
                                // Items whose media type is not ALBUM_MEDIA_TYPE get an all_pics
                                // back title, with treat-back-as-up forced off.
                                if (((CachedItem) mediaitem).getMediaType() != GalleryConstants.ALBUM_MEDIA_TYPE) {
                                    data.putString("photo_back_title",
                                            getAndroidContext().getString(R.string.all_pics));
                                    data.putBoolean("photo_back_title_enable", true);
                                    data.putBoolean("treat-back-as-up", false);
                                }
                            }
                        }
                    } else {
                        data.putBoolean(KEY_SINGLE_ITEM_ONLY, true);
                    }
                    // The only caller, initializeByIntent, passes false.
                    data.putBoolean(KEY_IS_SECURE_CAMERA_PHOTO, secureMode);
                    getStateManager().startPage(GalleryBase.class, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppLog.error(TAG, "onDestroy");
        // A dialog still showing would leak its window once the activity is gone, so it is
        // dismissed here.
        if (passWordDialog != null) {
            if (passWordDialog.isShowing()) {
                passWordDialog.dismiss();
            }

        }

        mAbsGallery.destroy();

        if (mScannerThread != null) {
            mScannerThread.stop();
        }
        // Clearing the field and resetting the static GalleryConfig flags keeps a later launch
        // from inheriting this run's filter.
        mScannerThread = null;
        fliterMediaType = MediaTypeNoFilter;
        multiselectForEncrypt = false;
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mFinishReceiver);
        generateCoverageReportIfNeed();
    }

    @Override
    protected void onResume() {
        // Marks the gallery active only when the state manager holds at least one page. This
        // happens before super.onResume resumes the bridge.
        Assert.setGalleryActive(getStateManager().getStateCount() > 0);

        super.onResume();

        mBlockKillSelf = false;
        JniUtil.setScanState(0);
        final Intent intent = getIntent();
        if (intent != null) {
            fliterMediaType = MediaTypeNoFilter;
            // The multiselect flag is read from the intent extra on every resume, not only on
            // create.
            multiselectForEncrypt = intent.getBooleanExtra(KEY_GET_MULTI_CONTENT, false);
            String action = intent.getAction();
            // The phone-manager view action keeps the no-filter value set just above.
            if (action != null && ACTION_PHONEMANAGER_VIEW.equalsIgnoreCase(action)) {
            } else {
                String type = Assert.normalizeType(intent.getType());
                // Unlike startGetContent, a type with neither wildcard leaves the filter at no
                // filter rather than images.
                if (type.contains("video/*")) {
                    fliterMediaType = MediaTypeVideo;
                } else if (type.contains("image/*")) {

                    fliterMediaType = MediaTypeImage;
                }
            }
        }

        // The password dialog appears only after a default-page launch with no intent action, only
        // while the app is locked, and only when no dialog is already showing, so repeated resumes
        // do not stack dialogs.
        if (mShowSafeCode && !app.isUnlocked() && intent.getAction() == null
                && (passWordDialog == null || !passWordDialog.isShowing())) {

            passWordDialog = new PassWordDialog(this, Action.STATE_VERIFY_PASSWORD);
            passWordDialog.setOnDismissListener(new GalleryPasswordDismissListener(this));
            // Content is hidden before the dialog shows, so nothing is visible behind it.
            mAbsGallery.hideContent();

            passWordDialog.show();
        }
        mAbsGallery.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAbsGallery.pause();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAbsGallery.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Same as the proxy, plus a slide animation for camera launches.
        mAbsGallery.backPressed();
        if (IS_START_FROM_CAMERA) {
            overridePendingTransition(R.anim.tw_slide_in_left, R.anim.tw_slide_out_right);
        }
    }

    @Override
    public StateManager getStateManager() {
        return mAbsGallery.getStateManager();
    }

    @Override
    public MediaCache getDataManager() {
        return mAbsGallery.getDataManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null storage path is treated like unmounted storage.
        String path = Assert.getStoragePath();
        if (path == null || !Assert.isMounted(path)) {
            GalleryCancelListener cancelListener = new GalleryCancelListener(this);

            GalleryDialogClickListener clickListener = new GalleryDialogClickListener(this);

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.no_external_storage_title)
                    .setMessage(R.string.no_external_storage)
                    .setNegativeButton(android.R.string.cancel, clickListener)
                    .setOnCancelListener(cancelListener);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            // Keeping the dialog reference marks the receiver as registered; onStop and
            // onStorageReady unregister it only while this is non-null.
            mAlertDialog = builder.show();
            registerReceiver(mMountReceiver, mMountFilter);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAlertDialog != null) {
            unregisterReceiver(mMountReceiver);
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        // Runs on every stop, after any storage dialog has been cleaned up.
        checkKillSelf();
    }

    /**
     * Posts a finish check to the handler only for an intent with the phone-manager view action,
     * and only while mBlockKillSelf is false.
     */
    private void checkKillSelf() {
        final Intent intent = getIntent();
        if (intent != null && !mBlockKillSelf) {
            String action = intent.getAction();
            if (action != null && action.equalsIgnoreCase(ACTION_PHONEMANAGER_VIEW)) {
                mHandler.post(new GalleryFinishCheckTask(this));
            }
        }
    }

    /**
     * Does the same cleanup as onStop. The null check prevents a second unregister, which would
     * throw IllegalArgumentException.
     */
    protected void onStorageReady() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
            unregisterReceiver(mMountReceiver);
        }
    }

    /**
     * Writes a coverage dump to coverage_gallery.ec at the external storage root. It calls a
     * static dumpCoverageData(File, boolean, boolean) found by reflection. When storage is not
     * mounted it returns early; when the runtime class is absent, the exception is only logged.
     */
    private void generateCoverageReportIfNeed() {
        AppLog.info("generateCoverageReportIfNeed", "generateCoverageReport()");
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            AppLog.warn("generateCoverageReportIfNeed", "sdcard not mounted");
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "coverage_gallery.ec");
        try {
            final Class<?> rtClass = Class.forName("com.vladium.emma.rt.RT");
            final Method dumpMethod = rtClass.getMethod("dumpCoverageData", new Class<?>[]{
                    file.getClass(), boolean.class, boolean.class});
            dumpMethod.invoke(null, new Object[]{file, Boolean.valueOf(true), Boolean.valueOf(false)});
        } catch (Exception e) {
            AppLog.warn("generateCoverageReportIfNeed", "exception: " + e.getMessage());
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // The base class handles the intent first, then the bridge receives it.
        mAbsGallery.handleIntent(intent);

    }

}
