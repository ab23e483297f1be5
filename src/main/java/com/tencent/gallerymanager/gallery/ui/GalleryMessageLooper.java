package com.tencent.gallerymanager.gallery.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The GL root view (R.id.gl_root_view): holds the content component attached to it, lays it out
 * to the view's size and runs the render passes, with the render lock held, that draw it on a
 * GLCanvas; touches go to the content under the same lock. Code outside the render pass that
 * changes what the components draw takes the lock (lockRenderThread/unlockRenderThread).
 *
 * The GL surface itself is the renderer's part and is stood in for: there is no GL here, so this
 * is a plain View whose frames run on the UI thread (one frame at most every FRAME_INTERVAL ms,
 * when requested) and draw on a GLCanvasImpl, which records the draws.
 */
public class GalleryMessageLooper extends View {
    public static final int FRAME_INTERVAL = 16;

    public interface OnIdleListener {
        /** Called after a frame; return true to be called after the next one too. */
        boolean onIdle(GLCanvas canvas, boolean renderRequested);
    }

    private final ReentrantLock renderLock = new ReentrantLock();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GLCanvasImpl canvas = new GLCanvasImpl();
    private final ArrayList<OnIdleListener> idleListeners = new ArrayList<OnIdleListener>();
    private AlbumLayoutView content;
    private boolean renderRequested;
    private boolean layoutRequested;
    private boolean frozen;
    private boolean paused;
    private boolean fullScreen;
    private int frameCount;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onDrawFrame();
        }
    };

    public GalleryMessageLooper(Context context) {
        super(context);
    }

    public GalleryMessageLooper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes view the content drawn by this root (detaching the one it replaces). */
    public void attach(AlbumLayoutView view) {
        lockRenderThread();
        try {
            if (content == view) return;
            if (content != null) content.detachFromRoot();
            content = view;
            if (view != null) {
                view.attachToRoot(this);
                requestLayoutContentPane();
            }
        } finally {
            unlockRenderThread();
        }
    }

    public AlbumLayoutView getContentPane() {
        return content;
    }

    public GLCanvas getCanvas() {
        return canvas;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void lockRenderThread() {
        renderLock.lock();
    }

    public void unlockRenderThread() {
        renderLock.unlock();
    }

    public void requestRender() {
        synchronized (this) {
            if (renderRequested) return;
            renderRequested = true;
        }
        handler.postDelayed(frame, FRAME_INTERVAL);
    }

    public void requestLayoutContentPane() {
        synchronized (this) {
            layoutRequested = true;
        }
        requestRender();
    }

    public void addOnIdleListener(OnIdleListener listener) {
        synchronized (idleListeners) {
            idleListeners.add(listener);
        }
        requestRender();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0);
        requestLayoutContentPane();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Stops drawing frames (the last one stays) until unfreeze(). */
    public void freeze() {
        lockRenderThread();
        frozen = true;
        unlockRenderThread();
    }

    public void unfreeze() {
        lockRenderThread();
        frozen = false;
        unlockRenderThread();
        requestRender();
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    public void onPause() {
        paused = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) requestLayoutContentPane();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvas.setSize(w, h);
        requestLayoutContentPane();
    }

    private void layoutContentPane() {
        synchronized (this) {
            layoutRequested = false;
        }
        int w = getWidth(), h = getHeight();
        if (content != null && w != 0 && h != 0) {
            content.layout(0, 0, w, h);
        }
    }

    /** One render pass: lays out the content if asked, then draws it. */
    public void onDrawFrame() {
        lockRenderThread();
        try {
            synchronized (this) {
                renderRequested = false;
            }
            if (paused || frozen) return;
            AnimationTime.update();
            boolean needLayout;
            synchronized (this) {
                needLayout = layoutRequested;
            }
            if (needLayout || (content != null && content.isLayoutRequested())) {
                layoutContentPane();
            }
            canvas.clearBuffer();
            canvas.setSize(getWidth(), getHeight());
            if (content != null) content.render(canvas);
            frameCount++;
            synchronized (idleListeners) {
                for (int i = idleListeners.size() - 1; i >= 0; i--) {
                    if (!idleListeners.get(i).onIdle(canvas, renderRequested)) idleListeners.remove(i);
                }
                if (!idleListeners.isEmpty()) requestRender();
            }
        } finally {
            unlockRenderThread();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        lockRenderThread();
        try {
            return content != null && content.dispatchTouchEvent(event);
        } finally {
            unlockRenderThread();
        }
    }
}
