package com.tencent.gallerymanager.gallery.app;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gallerymanager.gallery.anim.StateTransitionAnimation;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;

/**
 * A page on the gallery's page stack (StateManager). The stack creates it, gives it the activity's
 * bridge and its data, and drives onCreate, onResume, onPause and onDestroy; the top page gets the
 * back key (by default it finishes itself) and the results of the pages it started for a result.
 * A page shows itself with setContentPane, usually in onResume.
 */
public abstract class BasePage {
    public GalleryAppBridge activity;
    protected Bundle data;
    protected int requestCode = -1;
    protected boolean isFinishing;
    private int resultCode = android.app.Activity.RESULT_CANCELED;
    private Intent resultData;
    private AlbumLayoutView contentPane;
    private PageStateListener stateListener;
    StateTransitionAnimation transition;

    void initialize(GalleryAppBridge activity, Bundle data) {
        this.activity = activity;
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }

    protected void setContentPane(AlbumLayoutView content) {
        contentPane = content;
        activity.getMessageLooper().attach(content);
    }

    public AlbumLayoutView getContentPane() {
        return contentPane;
    }

    public void setPageStateListener(PageStateListener listener) {
        stateListener = listener;
    }

    /** The result handed to the page that started this one for a result, when this one finishes. */
    protected void setStateResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    int getResultCode() {
        return resultCode;
    }

    Intent getResultData() {
        return resultData;
    }

    public int getBackgroundColor() {
        return 0xFF000000;
    }

    protected void onCreate(Bundle data, Bundle storedState) {
    }

    protected void onResume() {
        if (stateListener != null) stateListener.onEnter(true);
    }

    protected void onPause() {
        if (stateListener != null) stateListener.onExit();
    }

    protected void onDestroy() {
        isFinishing = true;
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onBackPressed() {
        activity.getStateManager().finishState(this);
    }

    /** The result of a page this one started with startStateForResult. */
    protected void onStateResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isFinishing() {
        return isFinishing;
    }
}
