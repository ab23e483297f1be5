/*
 * Runs the full-screen activity for the secure album: it prepares the window, restores the page
 * stack or opens AlbumSetPage on "/tag/secure", and forwards lifecycle, back and result events to
 * mAbsGallery from GalleryActivityProxy. While external storage isn't ready, onStart shows a
 * cancelable alert and listens for media-mounted broadcasts. The alert field doubles as the flag
 * that the receiver is registered, which onStop and onStorageReady use to unregister it once.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gallerymanager.gallery.app.StateManager;
import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.meitusiyu.R;

public final class GalleryPrivate extends GalleryActivityProxy implements DialogInterface.OnCancelListener
{
    public static final String KEY_DISABLE_UP_DOWN_ANIM   = "disable_up_down_anim";
    public static final String KEY_ENTER_PRIVATE_SPACE_TYPE = "enter_private_space_type";
    public static final String KEY_DISMISS_KEYGUARD       = "dismiss-keyguard";
    public static final String ACTION_PRIVATESPACE        = "tencent.gallery.action.enterprivatespace";
    private static final String TAG                         = "Gallery";
    protected Handler            mHandler          = null;
    private AlertDialog          mAlertDialog      = null;
    private BroadcastReceiver    mMountReceiver    = new GalleryPrivateStorageReceiver(this);
    private IntentFilter         mMountFilter      = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppLog.error(this, "gallery onCreate begin");
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, so this has to precede the
        // layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent().getBooleanExtra(KEY_DISMISS_KEYGUARD, false))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        setContentView(R.layout.main);
        // The handler runs on the gallery's message looper; DefaultPageTask is posted to it only
        // after the first page is in place.
        mHandler = new GalleryPrivateHandler(this, mAbsGallery.getMessageLooper());
        if (savedInstanceState != null)
        {
            // After recreation the saved page stack is rebuilt instead of opening the default
            // page, so the page is not pushed twice.
            mAbsGallery.getStateManager().restoreFromState(savedInstanceState);
        }
        else
        {
            initializeByIntent();
        }
        mHandler.post(new DefaultPageTask(this));
        AppLog.error(this, "gallery onCreate end");
    }
    
    private void initializeByIntent()
    {
        Intent intent = getIntent();
        startDefaultPage(intent);
    }
    
    public void startDefaultPage(Intent intent)
    {
        // Copies the extras so the two keys set below don't alter the intent itself; an intent
        // without extras gets an empty bundle.
        Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        data.putBoolean(KEY_DISABLE_UP_DOWN_ANIM, true);
        data.putString("media-path", "/tag/secure");
        getStateManager().startPage(AlbumSetPage.class, data);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mAbsGallery.destroy();
    }
    
    @Override
    protected void onResume()
    {
        // Either branch of onCreate must have pushed a page by now; an empty stack fails this
        // check.
        Assert.check(getStateManager().getStateCount() > 0);
        super.onResume();
        mAbsGallery.resume();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        mAbsGallery.pause();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        mAbsGallery.handleActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed()
    {
        mAbsGallery.backPressed();
    }
    
    @Override
    public StateManager getStateManager()
    {
        return mAbsGallery.getStateManager();
    }
    
    @Override
    public MediaCache getDataManager()
    {
        return mAbsGallery.getDataManager();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        String storageState = Assert.getStorageState();
        // A null storage state is treated the same as one that isn't ready.
        if (storageState == null || Assert.isStorageReady(storageState) == false)
        {
            
            DialogInterface.OnCancelListener onCancel = new GalleryPrivateCancelListener(this);
            DialogInterface.OnClickListener onClick = new GalleryPrivateClickListener(this);
            
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.no_external_storage_title)
                    .setMessage(R.string.no_external_storage).setNegativeButton(android.R.string.cancel, onClick).setOnCancelListener(onCancel);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            mAlertDialog = builder.show();
            // Registered only together with a shown dialog, which is why onStop unregisters only
            // when mAlertDialog is non-null.
            registerReceiver(mMountReceiver, mMountFilter);
        }
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        if (mAlertDialog != null)
        {
            unregisterReceiver(mMountReceiver);
            mAlertDialog.dismiss();
            // Clearing the field keeps onStorageReady or a later onStop from unregistering a
            // second time, which Android rejects with an IllegalArgumentException.
            mAlertDialog = null;
        }
    }
    
    protected void onStorageReady()
    {
        if (mAlertDialog != null)
        {
            mAlertDialog.dismiss();
            // Same pairing as in onStop: the receiver is unregistered only while the dialog field
            // is set, then the field is cleared.
            mAlertDialog = null;
            unregisterReceiver(mMountReceiver);
        }
    }
}
