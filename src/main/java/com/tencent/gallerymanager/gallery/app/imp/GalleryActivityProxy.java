/*
 * Base activity that forwards each lifecycle step, back press and activity result to a
 * GalleryAppBridge. It also exposes the bridge's state manager, data manager, looper and
 * orientation manager. The bridge writes its state in onSaveInstanceState and reads it back in
 * onCreate. ActionBarController is reset on create, pause and destroy, and a favorite-version long
 * is kept in a file under the cache directory.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.meitusiyu.activity.BaseActivity;
import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.OrientationManager;
import com.tencent.gallerymanager.gallery.app.StateManager;
import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.common.GlobalPreferences;
import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.meitusiyu.R;

import java.io.File;
import java.io.RandomAccessFile;

public class GalleryActivityProxy extends  BaseActivity	 implements DialogInterface.OnCancelListener{
	/**
	 * Built together with the activity, so it exists before onCreate and every lifecycle override
	 * can use it.
	 */
	protected GalleryAppBridge mAbsGallery = new GalleryAppBridge(this);
	protected GlobalPreferences pGlobal;

	private String mFavVersionPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pGlobal = GlobalPreferences.getInstance();
		mAbsGallery.restoreState(savedInstanceState);

		ActionBarController.reset();
		File file = getCacheDir();
		if (file != null) {
			// Stays null when there is no cache directory; both file helpers then do nothing.
			mFavVersionPath = file.getAbsolutePath() + "/favversion.dat";
		} else {
			mFavVersionPath = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The bridge's state is written here. onCreate reads it back through restoreState.
		mAbsGallery.saveState(outState);
	}
	@Override
	public void setContentView(int layoutId){
		super.setContentView(layoutId);
		// Runs after super.setContentView, so gl_root_view is already in the inflated layout.
		mAbsGallery.setRootView(R.id.gl_root_view);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mAbsGallery.destroy();
		ActionBarController.reset();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		mAbsGallery.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		mAbsGallery.pause();
		ActionBarController.reset();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mAbsGallery.start();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		mAbsGallery.stop();
	}
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {
		mAbsGallery.handleActivityResult(requestCode, resultCode,data);

	}
	@Override
	public void onBackPressed() {
		mAbsGallery.backPressed();
	}
	public StateManager getStateManager() {
		return mAbsGallery.getStateManager();
	}
	public MediaCache getDataManager() {
		return mAbsGallery.getDataManager();
	}
	@Override
	public void onCancel(DialogInterface dialog) {
	
	}
	public void disableToggleStatusBar() {
		mAbsGallery.disableStatusBarToggle();
	}
	public Context getAndroidContext() {
		return this;
	}
	public GalleryMessageLooper getGLRoot() {
		return mAbsGallery.getMessageLooper();
	}
	public OrientationManager getOrientationManager(){
		return mAbsGallery.getOrientationManager();
	}

	/**
	 * Reads the stored favorite version, creating the file if it is missing.
	 */
	private long getFavVersion() {
		// A missing file is created empty and 0 is returned; an existing file gives its first
		// eight bytes as a long. Any exception leaves 0, such as EOFException on a file shorter
		// than eight bytes, so a new file keeps returning 0 until a version is saved.
		long fv = 0;
		if (mFavVersionPath != null) {
			File f = new File(mFavVersionPath);
			try {
				if (!f.exists()) {
					f.createNewFile();
				} else {
					RandomAccessFile raf = new RandomAccessFile(mFavVersionPath, "rw");
					fv = raf.readLong();
					raf.close();
				}
			} catch (Exception e) {
			}
		}
		return fv;
	}

	private void savedFavVersion(Long version) {
		if (mFavVersionPath != null) {
			File f = new File(mFavVersionPath);
			try {
				if (!f.exists()) {
					f.createNewFile();
				}
				RandomAccessFile raf = new RandomAccessFile(mFavVersionPath, "rw");
				// Writes eight bytes at offset 0, overwriting the value that getFavVersion reads.
				raf.writeLong(version);
				raf.close();
			} catch (Exception e) {
			}
		}
	}
	public WhisperActivityHost getAppInterface(){
		return app;
	}
}
