/*
 * Drives a multi-step flow for making an image post: it opens a photo source (gallery, camera or
 * search screen), crops the loaded bitmap, takes text input, then places the text over the cropped
 * image and posts it. mCurStep holds the current step, and showNext and showPrev move between
 * steps in response to the title buttons, the back key and picker results. Leaving text input
 * first sends a verify request under the same action name that the receiver registered in onCreate
 * listens for. The final step writes the composed image to a timestamped file, hands a post intent
 * to the app and finishes.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.common.util.Logger;
import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.task.PicDownloadTask;
import com.tencent.meitusiyu.activity.view.BackPressedListener;
import com.tencent.meitusiyu.activity.view.CropImageView;
import com.tencent.meitusiyu.activity.view.CropShadowView;
import com.tencent.meitusiyu.activity.view.LocationView;
import com.tencent.meitusiyu.activity.view.MoveableTextView;
import com.tencent.meitusiyu.activity.view.SpinnerDialog;
import com.tencent.meitusiyu.activity.view.WhisperFontSetView;
import com.tencent.meitusiyu.activity.view.WriteBoxView;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.logreport.BossLog;
import com.tencent.meitusiyu.util.NotificationUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class TWWriteActivity extends BaseActivity {
    private static final String TAG = "TWWriteActivity";
    /**
     * Intent extra key read by initExtras; its value is one of the PHOTO_SOURCE bytes below, and
     * gallery is used when the extra is absent.
     */
    public static String EXTRA_PHOTO_SOURCE = "photo_source";
    public static final byte PHOTO_SOURCE_NETWORK = 0x00;
    public static final byte PHOTO_SOURCE_GALLERY = 0x01;
    public static final byte PHOTO_SOURCE_CAMERA = 0x02;

    /**
     * Step values that showNext and showPrev switch on; STEP_NONE means a picker is open and no
     * image has been accepted yet.
     */
    private static final int STEP_NONE = -1;
    private static final int STEP_CROP = 0;
    private static final int STEP_INPUT_TEXT = 1;
    private static final int STEP_MOVE_TEXT = 2;
    /**
     * Tell onActivityResult which picker returned, so it knows where the result Uri comes from.
     */
    private static final int REQUEST_CODE_CAPTURE = 100;
    private static final int REQUEST_CODE_PHOTO_SELECT = 101;
    private static final int REQUEST_CODE_PHOTO_SEARCH = 102;

    /**
     * Gallery by default; initExtras overwrites it from the launching intent.
     */
    byte mPhotoSource = PHOTO_SOURCE_GALLERY;
    /**
     * File Uri given to the camera as its output target; onActivityResult uses it as the capture
     * result because that path does not read the returned data.
     */
    private Uri mRequestUri;
    /**
     * Uri of the image to load; set only by onActivityResult and cleared by showPhotoSource.
     */
    private Uri mProcessUri;


    // Bitmap流程共通 
    Bitmap mSourceBitmap;
    PicDownloadTask mDownlaodPicTask;

    // 剪裁流程变更
    CropImageView mCropBaseImageView;
    CropShadowView mCropShadowView;
    /**
     * Last search keyword, sent back to the search screen when it is reopened; onActivityResult
     * keeps it non-null.
     */
    private String mSearchKeyword = "";

    // 写字板流程变更
    LinearLayout mInputLayout;
    WriteBoxView mWriteBoxView;

    // 移动字流程变更
    LinearLayout mMoveTextLayout;
    MoveableTextView mMoveableTextView;

    // 界面流程变更的变更项
    private int mCurStep = -1;
    private ImageView mHintView;
    private FrameLayout mCropLayout;
    private LocationView mLocationView;
    private WhisperFontSetView mWhisperFontSetView;
    private SpinnerDialog mDialog;

    /**
     * When true, requestPostWhisper attaches the location view's LBS data, if it has any.
     */
    private static final boolean DEFAULT_OPEN_LOCATION = true;


    private Handler mHandler = new Handler();

    /**
     * Installed on each spinner dialog created by showProcessDialog.
     */
    private BackPressedListener mOnBackPressed = new PhotoSourceCancelListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before showPhotoSource, whose switch reads mPhotoSource.
        initExtras();
        Logger.log(TAG, "TWWriteActivity.onCreate");
        initViews();
        showPhotoSource();

        // The receiver listens for the same action that requestVerifyContent sends; it stays
        // registered until onDestroy, including while the pickers are in front.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mission_verify_contents");

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // 配置变化通知
        super.onConfigurationChanged(newConfig);
    }

    private void initExtras() {
        mPhotoSource = getIntent().getByteExtra(EXTRA_PHOTO_SOURCE, PHOTO_SOURCE_GALLERY);
    }

    /**
     * 显示选择图片界面
     */
    final void showPhotoSource() {
        // Clearing the bitmap makes gotoCropScence load the new image, because it loads only when
        // mSourceBitmap is null; mCurStep is then set to STEP_NONE so the showNext call from
        // onActivityResult enters the crop step.
        this.mSourceBitmap = null;
        this.mProcessUri = null;
        this.mRequestUri = null;

        // Any unknown byte falls through to the gallery, the same as the explicit gallery case.
        switch (this.mPhotoSource) {
            case PHOTO_SOURCE_GALLERY:
                showGallery();
                break;
            case PHOTO_SOURCE_CAMERA:
                showCamera();
                break;
            case PHOTO_SOURCE_NETWORK:
                showSearchImage();
                break;
            default:
                showGallery();
                break;
        }
        this.mCurStep = STEP_NONE;
    }

    /**
     * Empties the crop rectangle and image before a new image is loaded, so the crop views do not
     * keep drawing the previous bitmap.
     */
    private void cleanCropView() {
        this.mCropShadowView.setCropRect(null, 0);
        this.mCropBaseImageView.setImage(null);
        this.mCropShadowView.invalidate();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        this.setContentView(R.layout.tw_activity_write);

        this.mCropLayout = (FrameLayout) this.findViewById(R.id.crop_image_layout);
        this.mInputLayout = (LinearLayout) this.findViewById(R.id.text_input_layout);
        this.mMoveTextLayout = (LinearLayout) this.findViewById(R.id.content);

        this.mWriteBoxView = (WriteBoxView) this.findViewById(R.id.tw_write_box_view);
        this.mHintView = (ImageView) this.findViewById(R.id.step_hint);
        this.mCropBaseImageView = (CropImageView) this.findViewById(R.id.base_crop_image);
        this.mCropShadowView = (CropShadowView) this.findViewById(R.id.crop_shadow_view);
        this.mLocationView = (LocationView) this.findViewById(R.id.tw_write_location_view);
        this.mMoveableTextView = (MoveableTextView) this.findViewById(R.id.tw_write_moveable_text_view);
        this.mWhisperFontSetView = (WhisperFontSetView) this.findViewById(R.id.tw_write_whsiper_font_set_view);
        mWhisperFontSetView.setListener(new MoveTextListener(this));
    }

    @Override
    protected void onDestroy() {
    	this.mLocationView.release2();
        this.mWhisperFontSetView.release();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示全屏对话框
     */
    public void showProcessDialog(String title) {
        // Dismisses any dialog that is still showing before making a new one, so mDialog refers
        // only to the latest spinner.
        if (this.mDialog != null && this.mDialog.isShowing()) {
            dismissProcessDialog();
        }
        this.mDialog = SpinnerDialog.showSpinner(this);
        this.mDialog.setListener(this.mOnBackPressed);
    }

    /**
     * 取消全屏对话框
     */
    public void dismissProcessDialog() {
        // Does nothing while the activity is finishing, which leaves mDialog set; exceptions from
        // dismiss are ignored.
        try {
            if (mDialog != null && !isFinishing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClickTitleLeft(View v) {
        this.showPrev();
    }

    @Override
    public void onClickTitleRight(View v) {
        this.showNext();
    }

    /**
     * Loads mProcessUri in the background; the result goes to CropBitmapLoadCallback, not back to
     * this method.
     */
    private void openUri() {
        mDownlaodPicTask = new PicDownloadTask(this, new CropBitmapLoadCallback(this));
        mDownlaodPicTask.execute(this.mProcessUri);
    }

    /**
     * Sends the current text through app.handleIntent under the action that mReceiver is
     * registered for.
     */
    private void requestVerifyContent() {
        Intent mission = new Intent("mission_verify_contents");
        mission.putExtra("content", this.mWriteBoxView.getText());

        // 发送请求
        app.handleIntent(mission);
    }
    
    /**
     * Shows a "sending" notification, then builds the post intent from the saved image path, the
     * text, an empty filter, opType 2 and, if available, the location data.
     */
    private void requestPostWhisper(String path) {
        NotificationUtils.showPostStatus(this, NotificationUtils.PostMsgStatus.Sending, "");

        Intent mission = new Intent("mission_post_meitusiyu");
        mission.putExtra("picPath", path);
        mission.putExtra("filter", "");
        mission.putExtra("opType", (byte) 2);
        mission.putExtra("content", this.mWriteBoxView.getText());
        if (DEFAULT_OPEN_LOCATION) {
            if (this.mLocationView.getLbsData() != null) {
                mission.putExtra("fixedLbsData", this.mLocationView.getLbsData());
            }
        }
        app.handleIntent(mission);
    }

    final void showToast(String toast) {
        Toast t = Toast.makeText(this, toast, Toast.LENGTH_SHORT);
        t.setGravity(android.view.Gravity.CENTER_VERTICAL, 0, 0);
        t.show();
    }

    /**
     * 步骤之间流转
     * -----裁剪图片-----写字板----移动字体----完成-----
     * -----|-------输入文本封面描述|--|
     */
    final void showPrev() {
        // Crop goes back to the picker, text input goes back to crop, and text placement goes back
        // to input. STEP_NONE has no case, so the back key does nothing while no image is
        // accepted.
        switch (mCurStep) {
            case STEP_CROP:
                showPhotoSource();
                BossLog log = new BossLog();
                log.op = 1121;
                app.getLogReporter().addLog(log);
                break;
            case STEP_INPUT_TEXT:
                gotoCropScence();
                BossLog log2 = new BossLog();
                log2.op = 1131;
                app.getLogReporter().addLog(log2);
                break;
            case STEP_MOVE_TEXT:
                gotoInputScene();
                break;
        }
    }

    /**
     * Forward transitions. The STEP_NONE case is reached from onActivityResult once a new image
     * Uri is set.
     */
    private void showNext() {
        switch (this.mCurStep) {
            case STEP_NONE:
                this.cleanCropView();
                // clean操作防止崩溃   
                gotoCropScence();
                break;
            case STEP_CROP:
                gotoInputScene();
                BossLog log = new BossLog();
                log.op = 1122;
                app.getLogReporter().addLog(log);
                break;
            case STEP_INPUT_TEXT:
                gotoMoveTextScence();
                BossLog log2 = new BossLog();
                log2.op = 1132;
                app.getLogReporter().addLog(log2);
                break;
            case STEP_MOVE_TEXT:
                // Posting is ignored while a location request is still running, so the location
                // can be attached.
                if (this.mLocationView.getStatus() != LocationView.LocationStatus.RequestingLocation) {
                    try {
                        String result = "";
                        long time = System.currentTimeMillis();
                        // The quoted parts are literal, so the name is "sy_export_" plus an
                        // eight-digit date, "_", a six-digit time and ".jpg"; because it resolves
                        // to the second, two exports in the same second get the same name.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("'sy_export'_yyyyMMdd_HHmmss'.jpg'");
                        String path = AppConfig.savePathPrefix + dateFormat.format(new Date(time));

                        this.mMoveableTextView.saveToFile(path);
                        result = path;
                        // The source bitmap is recycled once the file is written, because the
                        // activity finishes right after posting.
                        this.mSourceBitmap.recycle();

                        this.requestPostWhisper(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }

                    // Runs only when saving succeeded. An IOException keeps the activity open so
                    // the post can be tried again.
                    this.finish();
                }
                break;
        }
    }

    /**
     * Turns the crop ratio (fractions of the bitmap size) into a pixel rectangle for the text
     * view. If the crop view has no ratio, a centred square is used: for a 400x300 bitmap,
     * (400-300)/(2*400)=0.125 gives fractions 0.125..0.875 across and 0..1 down, that is pixels
     * 50..350 by 0..300. With no ratio and no usable bitmap, the activity finishes.
     */
    final void showMoveTextScence() {
        this.mCurStep = STEP_MOVE_TEXT;

        // 确定背景图片裁剪框
        RectF originCropRatio = this.mCropBaseImageView.getCropRatio();
        RectF cropRatio = originCropRatio;
        if (cropRatio == null && this.mSourceBitmap != null && !this.mSourceBitmap.isRecycled()) {
            float width = this.mSourceBitmap.getWidth();
            float height = this.mSourceBitmap.getHeight();
            if (this.mSourceBitmap.getWidth() > this.mSourceBitmap.getHeight()) {
                cropRatio = new RectF((width - height) / (2 * width), 0, 1 - (width - height) / (2 * width), 1);
            } else {
                cropRatio = new RectF(0, (height - width) / (2 * height), 1, 1 - (height - width) / (2 * height));
            }
        } else if (cropRatio == null) {
            this.finish();
            return;
        }

        // Each fraction is scaled by the bitmap width or height and rounded to whole pixels.
        if (this.mSourceBitmap != null) {
            Rect rect = new Rect(Math.round(cropRatio.left * this.mSourceBitmap.getWidth()), Math.round(cropRatio.top*this.mSourceBitmap.getHeight()),
                    Math.round(cropRatio.right * this.mSourceBitmap.getWidth()), Math.round(cropRatio.bottom * this.mSourceBitmap.getHeight()));
            mMoveableTextView.setImageBitmap(mSourceBitmap, rect);
        }

        this.mMoveableTextView.setText(this.mWriteBoxView.getText());

        this.mHintView.setImageResource(R.drawable.tw_step_three);
        
        // A location is requested only when none has been obtained or requested yet, so returning
        // to this step does not start another request.
        if (this.mLocationView.getStatus() == LocationView.LocationStatus.NoLocation) {
            this.mLocationView.requestLocation();
        }

        setTitleName(getResources().getString(R.string.tw_write_actionbar_title_move));
        setTitleRightText(getResources().getString(R.string.tw_write_actionbar_post));

        // Defers ShowMoveTextRunnable to a later pass of the main-thread message loop rather than
        // running it inline.
        mHandler.post(new ShowMoveTextRunnable(this));
    }

    /**
     * Does not change mCurStep itself; showMoveTextScence sets STEP_MOVE_TEXT. Too much text opens
     * a dialog with 120 put into its message, blank text shows a toast, and otherwise the keyboard
     * is hidden, the spinner shown and the text sent for verification.
     */
    private void gotoMoveTextScence() {
        if (this.mWriteBoxView.isOverLimit()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(String.format(this.getResources().getString(R.string.tw_write_text_overflow_dialog_msg),
                    120));
            builder.setItems(new String[] { getResources().getString(R.string.tw_write_text_overflow_dialog_left_btn),
                    getResources().getString(R.string.tw_write_text_overflow_dialog_right_btn) },
                    new ClearTextClickListener(this));
            builder.show();
        } else {
            // True when the text has at least one non-whitespace character, despite the variable
            // name.
            boolean isAllEmpty = this.mWriteBoxView.getText().trim().length() > 0;
            if (isAllEmpty) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.mWriteBoxView.getWindowToken(), 0);
                showProcessDialog("");
                requestVerifyContent();
            } else {
                showToast(getResources().getString(R.string.tw_write_text_not_empty));
            }
        }
    }

    /**
     * Shows only the crop layout and hides the keyboard left by the text step.
     */
    private void gotoCropScence() {
        this.mCurStep = STEP_CROP;

        //HIDE SOFT INPUT
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.mWriteBoxView.getWindowToken(), 0);

        // An OutOfMemoryError from loading the hint drawable is ignored, so the step change still
        // goes ahead.
        try {
            this.mHintView.setImageResource(R.drawable.tw_step_one);
        } catch (OutOfMemoryError e) {

        }
        this.mCropLayout.setVisibility(View.VISIBLE);

        this.mInputLayout.setVisibility(View.GONE);
        this.mMoveTextLayout.setVisibility(View.GONE);

        this.setTitleName(this.getResources().getString(R.string.tw_write_actionbar_title_crop));
        this.setTitleRightText(this.getResources().getString(R.string.tw_write_actionbar_next));

        // Loads only when there is no bitmap yet, so going back from text input keeps the image
        // already loaded.
        if (this.mSourceBitmap == null) {
            openUri();
            this.showProcessDialog("");
            this.showProcessDialog("");
        }
    }

    /**
     * Switches from the crop layout to the input layout and focuses the text box;
     * mMoveTextLayout's visibility is not changed here.
     */
    private void gotoInputScene() {
        this.mCurStep = STEP_INPUT_TEXT;

        mWriteBoxView.focusInput();
        
        this.mCropLayout.setVisibility(View.GONE);

        this.mInputLayout.setVisibility(View.VISIBLE);
        
        this.mHintView.setImageResource( R.drawable.tw_step_two);
        
        this.setTitleName(this.getResources().getString(R.string.tw_write_actionbar_title_text));
        this.setTitleRightText(this.getResources().getString(R.string.tw_write_actionbar_next));
        
    }

    /**
     * Works out the chosen image Uri from the returning picker. Cancellation or an unknown request
     * code leaves result null and finishes the activity; otherwise the Uri is stored and showNext
     * moves on from STEP_NONE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = null;

        Logger.log(TAG, "TWWriteActivity.mProcessUri:" + this.mProcessUri);

        switch (requestCode) {
            case REQUEST_CODE_PHOTO_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                break;

            case REQUEST_CODE_PHOTO_SEARCH:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                    this.mSearchKeyword = data.getStringExtra(TWSearchImageActivity.EXTRA_KEYWORD);
                    this.mSearchKeyword = this.mSearchKeyword == null ? "" : this.mSearchKeyword;
                }

                break;

            case REQUEST_CODE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    result = this.mRequestUri;
                }
                break;
        }

        if (result != null) {
            this.mProcessUri = result;
            this.showNext();
        } else {
            this.finish();
        }
    }

    /**
     * Creates the parent directory if needed and asks the camera to write to
     * AppConfig.cameraFilePath, so each capture reuses that same file.
     */
    private void showCamera() {
        File cameraFile = new File(AppConfig.cameraFilePath);
        File parentDir = cameraFile.getParentFile();

        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        this.mRequestUri = Uri.fromFile(cameraFile);

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, this.mRequestUri);
        this.startActivityForResult(it, REQUEST_CODE_CAPTURE);

        BossLog log = new BossLog();
        log.op = 1111;
        app.getLogReporter().addLog(log);
    }

    /**
     * Opens the in-app Gallery activity in pick mode for images.
     */
    private void showGallery() {
        Intent galleryIntent = new Intent(this, Gallery.class);
        galleryIntent.setAction(Intent.ACTION_PICK);
        galleryIntent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(galleryIntent, REQUEST_CODE_PHOTO_SELECT);

        BossLog log = new BossLog();
        log.op = 1112;
        app.getLogReporter().addLog(log);
    }

    /**
     * Passes the last keyword so the search screen opens with the previous query.
     */
    private void showSearchImage() {
        Intent it = new Intent(this, TWSearchImageActivity.class);
        it.putExtra(TWSearchImageActivity.EXTRA_KEYWORD, this.mSearchKeyword);
        this.startActivityForResult(it, REQUEST_CODE_PHOTO_SEARCH);

        BossLog log = new BossLog();
        log.op = 1113;
        app.getLogReporter().addLog(log);
    }

    /**
     * Only the first back-key event, with repeat count 0, is consumed and sent to showPrev;
     * repeated events and other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.showPrev();
            handled = true;
        }
        return handled;
    }

    /**
     * Field initializers run before onCreate, so the receiver exists when onCreate registers it.
     */
    protected BroadcastReceiver mReceiver = new VerifyContentsReceiver(this);
}
