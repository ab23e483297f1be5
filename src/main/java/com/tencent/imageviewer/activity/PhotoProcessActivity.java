/*
 * Gets a picture by camera or gallery, previews it with rotation and a filter strip, and returns
 * paths and settings to the caller. onCreate reads the extras and builds the layout. loadPicture
 * then either launches a capture or picker, or decodes an existing imagePath directly.
 * onActivityResult resolves and checks imagePath before starting ImageDecodeTask, and the decode
 * and render callbacks post EVENT_* messages to viewUpdateHandler. The right button saves the
 * rotated thumbnail to cache and, on success, starts UploadPicThread; returnInput packs the paths
 * and currentDegree into the result and releases the bitmap and filter.
 */
package com.tencent.imageviewer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.graphic.DecodeCallback;
import com.tencent.common.graphic.ImageDecodeTask;
import com.tencent.common.graphic.ImageFilter;
import com.tencent.common.graphic.ImageUtils;
import com.tencent.common.graphic.RenderCallback;
import com.tencent.common.util.DialogUtil;
import com.tencent.common.util.DisplayConfig;
import com.tencent.common.util.FileUtils;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.util.ImagePicker;

import java.io.File;

public class PhotoProcessActivity extends Activity implements
		View.OnClickListener, DecodeCallback, RenderCallback {
	/**
	 * Receives the EVENT_* codes posted from decodeComplete, renderSuccess, renderFail and
	 * createUploadBitmap.
	 */
	Handler viewUpdateHandler = new ViewUpdateHandler(this);
	ImageView imageview; // 预览图片
	/**
	 * Decoded preview bitmap; renderSuccess replaces it with the filtered result, and
	 * createUploadBitmap rotates and caches whatever it holds then.
	 */
	Bitmap thumbnail;
	GridView filterGrid; // Filter列表
	ImageAdapter filterAdapter; // Filter列表的adapter
	ImageFilter filter;
	/**
	 * Chosen filter index from EXTRA_PARAM_FILTER; it also picks the label shown on mEffectBtn.
	 */
	int filterId = 0;
	// 旋转相关
	int currentDegree = 0;
	/**
	 * Built once per decode from thumbnail; until it exists, rotate changes currentDegree only.
	 */
	RotatableBitmapDrawable drawable;

	Dialog decodeDialog;
	Dialog filterDialog;
	Dialog uploadDialog;

	//微博发微博上传的图片路径
	String uploadPicPath;
 	// 缩略图路径
	private String thumbnailPath;
	
	// 原图路径
	String imagePath;
	/** 防止重复点击右按钮*/
	private boolean avoidDoubleClick = true;
	/** 选择图片方式*/
	private int actionType;

	private CommonApplication mApp = null;
	
	//删除按钮
	private ImageView mDelBtn; 

	//旋转按钮
	private ImageView mRotLeft;
	private ImageView mRotRight;

	Button mEffectBtn;

	private ImagePicker intents;
	
	
	/**
	 * Set from EXTRA_IMAGE_FROM_BOTTON_BAR; when true the delete button is shown and the saved
	 * filter is preselected in the grid.
	 */
	private boolean isDelNeeded = false;
	
	public static final String EXTRA_ACTION = "action";
	

	// 旋转角度
	public static final String EXTRA_ROTATE_DEGREE = "degree";
	// 选用的filter,默认为0(none)
	public static final String EXTRA_PARAM_FILTER = "filter";
	// 原图的路径
	public static final String EXTRA_PARAM_ORIGINAL_PATH = "originalPath";

	public static final String OUT_EXTRA_ORIGINAL_PATH = "originalPath";
	public static final String OUT_EXTRA_THUMBNAIL_PATH = "thumbnailPath";
	public static final String OUT_EXTRA_UPLOAD_PATH = "uploadPath";
	public static final String OUT_EXTRA_CURRENT_POSITION = "curPosition";
	public static final String OUT_EXTRA_ROTATE_DEGREE = "degree";
	public static final String OUT_EXTRA_FILTER = "filter";
	
	public static final String EXTRA_IMAGE_FROM_BOTTON_BAR = "fromBottonBar";
	
	/**
	 * Message codes for viewUpdateHandler; EVENT_ERROR covers both a null decode result and a
	 * failed thumbnail save.
	 */
	private final int EVENT_DECODE = 100;
	private final int EVENT_FILTER = 200;
	private final int EVENT_ERROR = 300;
	private final int EVENT_FILTER_ERROR = 400;
	private final int EVENT_SAVE_UPLOADPIC = 500;	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = CommonApplication.getInstance();
		filter = new ImageFilter(this, this);
		// Order matters: loadExtras fills filterId, isDelNeeded and imagePath, which initlayout
		// and loadPicture then read.
		loadExtras();
		initlayout();
		loadPicture(actionType);
	}

	private void loadExtras() {
		Bundle b = getIntent().getExtras();
		// The extras bundle is used without a null check, so the launching intent must carry
		// extras; a missing EXTRA_ACTION reads as 0 and falls to the default branch of
		// loadPicture.
		actionType = b.getInt(EXTRA_ACTION);
		if (b.containsKey(EXTRA_PARAM_FILTER)) {
			filterId = b.getInt(EXTRA_PARAM_FILTER);
		}
		if(b.containsKey(EXTRA_PARAM_ORIGINAL_PATH)){
			imagePath = b.getString(EXTRA_PARAM_ORIGINAL_PATH);
			// A rotation is restored only together with an original path.
			if(b.containsKey(EXTRA_ROTATE_DEGREE)){
				currentDegree = b.getInt(EXTRA_ROTATE_DEGREE);
			}
		}
		
		if(b.containsKey(EXTRA_IMAGE_FROM_BOTTON_BAR)) {
			isDelNeeded = b.getBoolean(EXTRA_IMAGE_FROM_BOTTON_BAR);
		}

	}

	public void loadPicture(int type) {
		intents = new ImagePicker();
		switch (type) {
		default:
			break;
		// 1000 and 1002 create a file name from the current millis under the upload directory, so
		// imagePath is known before the result arrives; initImagePath leaves it unchanged for
		// these codes.
		case 1000:
			imagePath = FileUtils.getUploadImageDir() + File.separator
					+ System.currentTimeMillis() + "takeshop.jpg";
			intents.startImageCapture(this, new File(imagePath));
			break;
		case 1001:
			ImagePicker.pickFromGallery(this);
			break;
		case 1002:
			imagePath = FileUtils.getUploadImageDir() + File.separator
					+ System.currentTimeMillis() + "takeshop.jpg";
			intents.startImageCaptureRequest(this, new File(imagePath));
			break;
		case 1003:
			intents.pickImageFromGallery(this);
			break;
		// 1004 launches nothing and decodes the imagePath from the extras; loadThumbnail returns
		// at once if it is empty.
		case 1004:
			loadThumbnail();
			break;
		}
	}

	private AdapterView.OnItemClickListener filterSelecter = new FilterItemClickListener(this);
	/**
	 * 初始化布局
	 */
	private void initlayout() {
		setContentView(R.layout.wblogphotoview1);
		imageview = (ImageView) findViewById(R.id.camera_view);
		imageview.requestFocus();
		imageview.requestFocusFromTouch();

		// 取消、发布按钮
		ImageView btnLeft = (ImageView) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		ImageView btnRight = (ImageView) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		
		// 旋转
		mRotLeft = (ImageView) findViewById(R.id.rotate_left);
		mRotRight = (ImageView) findViewById(R.id.rotate_right);
		mRotLeft.setOnClickListener(this);
		mRotRight.setOnClickListener(this);

		// Filter相关
		filterGrid = (GridView) findViewById(R.id.filtergrid);
		filterAdapter = new ImageAdapter(this);
		
		// The saved filter is preselected only in delete mode; otherwise the adapter keeps index 0
		// selected.
		if(isDelNeeded) {
			mDelBtn = (ImageView) findViewById(R.id.del);
			mDelBtn.setOnClickListener(this);
			mDelBtn.setVisibility(View.VISIBLE);
			if (filterId != 0) {
				filterAdapter.setSelectedIndex(filterId);
			}
		}		
		
		HorizontalScrollView display = (HorizontalScrollView) findViewById(R.id.EffectImgGallery);
		display.setSmoothScrollingEnabled(true);
		display.clearFocus();
		display.setFocusable(false);
		display.setFocusableInTouchMode(false);
		// Eleven columns match the eleven icons in ImageAdapter, so the grid forms one row inside
		// the HorizontalScrollView.
		filterGrid.setNumColumns(11);
		filterGrid.setAdapter(filterAdapter);
		filterGrid.setOnItemClickListener(filterSelecter);
		filterGrid.clearFocus();
		filterGrid.setFocusable(false);
		filterGrid.setFocusableInTouchMode(false);
		// Filter开关
		mEffectBtn = (Button) findViewById(R.id.originalpic_btn);
		mEffectBtn.setText(filterAdapter.getLabel(0));
		mEffectBtn.setOnClickListener(new FilterGridToggleListener(this));
		// The button ends up showing the label at filterId, replacing the index-0 label set just
		// before.
		if (filterAdapter != null) {
			mEffectBtn.setText(filterAdapter.getLabel(this.filterId));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled or failed result ends the activity, including the capture or picker
		// started from loadPicture.
		if (resultCode != Activity.RESULT_OK){
			PhotoProcessActivity.this.finish();
			return;
		}
		// Gallery codes need a data URI; without one there is no path to resolve.
		if ((requestCode == 1001 || requestCode == 1003)
				&& (data == null || data.getData() == null)) {
			finish();
			return;
		}
		initImagePath(requestCode, data, resultCode);
		
		if (!ImageUtils.isImageFile(imagePath)) {
			showFormatErrorDialog();
			return;
		}
		// Excluded images are not decoded and are returned at once with the filter's current
		// index.
		if(ImageUtils.isExcluded(imagePath)){
			returnInput(filter.getFilterIndex());
			return;
		}
		// croperFilter is false for 1002 and 1003, which hand the path to
		// ImagePicker.onPathSelected instead; 1000, 1001 and 1005 go on to loadThumbnail.
		if(croperFilter(requestCode, data, resultCode))
			loadThumbnail();
	}

	/**
	 * 获取图片路径
	 */
	private void initImagePath(int requestCode, Intent data, int resultCode) {
		switch (requestCode) {
		case 1002:
		case 1000:
			break;
		case 1005:
			// 1005 results carry the path in the "path" extra.
			imagePath = data.getExtras().getString("path");
			break;
		case 1001:
		case 1003:
			// The URI path is tried as a file first; when no file exists there, it is resolved
			// through FileUtils.
			imagePath = data.getData().getPath();
			if (!new File(imagePath).exists()) {
				imagePath = FileUtils.getPathFromUri(data.getData(), this);
			}
			break;
		}
	}

	/**
	 * 图片是否裁剪
	 */
	private boolean croperFilter(int requestCode, Intent data, int resultCode) {
		boolean croperFilter = true;
		switch (requestCode) {
		case 1002:
		case 1003:
			croperFilter = false;
			intents.onPathSelected(this, imagePath);
			break;
		case 1005:
			break;
		}
		return croperFilter;
	}


	/**
	 * 加载预览图片
	 */
	private void loadThumbnail() {
		if (TextUtils.isEmpty(imagePath))
			return;

		String contentPath = imagePath;
		// Kept in decodeDialog so onDestroy can dismiss it if it is still showing.
		decodeDialog = DialogUtil.showProgressDialog(this,
				getString(R.string.dialog_pleasewait));

		ImageDecodeTask decoder = new ImageDecodeTask();
		decoder.setCallback(this);

		decoder.startDecode(contentPath, DisplayConfig.getContentWidth(), -1);
	}

	final void showOOMDialog() {
	
	DialogUtil.showConfirmDialog(
			this,
			0,
			null,
			getText(R.string.photo_oom),
			getText(R.string.menu_preference),
			getText(R.string.dialog_cancel),
			new DismissAndFinishListener(this),
			new DismissAndExitListener(this));
	}


	/**
	 * 滤镜处理完毕回调
	 */
	@Override
	public void renderSuccess(Bitmap appliedBitmap) {
		// Stored before posting, so the handler and a later createUploadBitmap both see the
		// filtered bitmap.
		thumbnail = appliedBitmap;
		viewUpdateHandler.sendMessage(viewUpdateHandler.obtainMessage(EVENT_FILTER));
	}

	@Override
	public void renderFail() {
		Message message = viewUpdateHandler.obtainMessage(EVENT_FILTER_ERROR);
		viewUpdateHandler.sendMessage(message);
	}

	/**
	 * 显示错误提示
	 */
	private void showFormatErrorDialog() {

		DialogUtil.showAlertDialog(this, android.R.drawable.ic_dialog_info,
				R.string.register_loginhint, R.string.pic_formmat_error,
				R.string.ok, new FinishDialogListener(this));
	}


	/**
	 * Handle View touchs
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.del:
			delPictrue();
			break;
		case R.id.rotate_left:
			rotate(-90);
			break;
		case R.id.rotate_right:
			rotate(90);
			break;
		case R.id.btnRight:
			// Cleared on the first press so repeated taps cannot start a second save and upload;
			// nothing in this class sets it back.
			if(avoidDoubleClick){
				avoidDoubleClick = false;
				createUploadBitmap();
			}
			break;
		}
	}

	/**
	 * 旋转图片
	 */
	private void rotate(int degree){
		// Degrees accumulate without wrapping, e.g. three left turns give -270, and that value is
		// returned as OUT_EXTRA_ROTATE_DEGREE.
		currentDegree += degree;
		if(drawable!=null){
			drawable.setRotation(currentDegree);
			imageview.setImageDrawable(drawable);
		}
	}

	@Override
	public void onDestroy() {

		if (decodeDialog != null && decodeDialog.isShowing())
			decodeDialog.dismiss();
		super.onDestroy();

	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		return false;
	}
    
	protected boolean needCheckLogin(){
		return false;
	}

	final void returnInput(int filterid) {
		Intent i = new Intent();
		i.putExtra(EXTRA_PARAM_FILTER, filterid);
		i.putExtra(OUT_EXTRA_ORIGINAL_PATH, imagePath);
		i.putExtra(OUT_EXTRA_THUMBNAIL_PATH, thumbnailPath);
		i.putExtra(OUT_EXTRA_UPLOAD_PATH, uploadPicPath);
		i.putExtra(OUT_EXTRA_ROTATE_DEGREE, currentDegree);
		setResult(Activity.RESULT_OK, i);
		// clear runs after setResult and finish; it recycles thumbnail and releases the filter, so
		// neither may be used afterwards.
		finish();
		clear();
	}
	
	private void delPictrue(){
		// The result then carries empty paths, degree 0 and filter 0.
		this.imagePath = "";
		this.thumbnailPath = "";
		this.uploadPicPath = "";
		this.currentDegree = 0;
		this.returnInput(0);
	}
	
	private void clear() {
		if (thumbnail != null)
			thumbnail.recycle();
		filter.release();

	}

	private void createUploadBitmap() {
		uploadDialog = DialogUtil.showProgressDialog(this, getString(R.string.dialog_pleasewait));

		// 缩略图存取
		thumbnailPath = ImageUtils.saveToCache(ImageUtils.rotateBitmap(thumbnail, currentDegree));
		
		if (TextUtils.isEmpty(thumbnailPath)) {
			Message msg = viewUpdateHandler.obtainMessage(EVENT_ERROR);
			viewUpdateHandler.sendMessage(msg);
			return;
		}
		new UploadPicThread(this).start();
	}

	@Override
	public void decodeComplete(String path, Bitmap decodeMap) {
		// A null bitmap means decoding failed.
		if (decodeMap == null){
			Message msg = viewUpdateHandler.obtainMessage(EVENT_ERROR);
			viewUpdateHandler.sendMessage(msg);
		}else {
			thumbnail = decodeMap;
			// Excluded images go straight to saving without a preview; otherwise the filter gets
			// its source bitmap and the drawable is built before EVENT_DECODE is posted.
			if(ImageUtils.isExcluded(imagePath)){
				createUploadBitmap();
			}else {
				filter.setThumbnail(thumbnail);
				drawable = new RotatableBitmapDrawable(thumbnail);
				Message msg = viewUpdateHandler.obtainMessage(EVENT_DECODE);
				viewUpdateHandler.sendMessage(msg);
			}
		}
	
	}

}
