/*
 * Acts as the process-wide application object that owns the gallery's shared services. onCreate
 * gives the GalleryContext singleton the application context, forces AsyncTask to load,
 * initializes DisplayUtil, and builds the state manager wired to the media cache before the app
 * interface is set up. The media cache, both thumbnail caches, the thread pool and the download
 * disk cache are each created lazily on first request and reused afterwards. Process identity is
 * resolved from ActivityManager and kept in a static field.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.tencent.common.app.CommonApplication;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.app.StateManagerImpl;
import com.tencent.gallerymanager.gallery.cluster.DiskCache;
import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.common.GalleryContext;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.ThreadPool;
import com.tencent.gallerymanager.gallery.util.StateManagerFactory;
import com.tencent.imageviewer.fetcher.ImageFetcherProvider;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;

import java.io.File;
import java.util.List;

public class GalleryAppImpl extends CommonApplication implements GalleryApp
{
    
    /**
     * Static, so every lookup in this process shares it; -1 means unresolved, and it stays -1 when
     * the process name matches neither known name, so the ActivityManager query runs again on the
     * next call.
     */
    private static int processType = -1;
    private static int cachedIndex = -1;
    private ThumbnailCache          thumbnailCache;
    private ThumbnailCache          bitmapCache;
    private StateManagerImpl        stateManager;
    private MediaCache         dataManager;
    private ThreadPool  threadPool;
    private DiskCache               downloadCache;
    /**
     * Guards only the two ThumbnailCache getters; the synchronized methods lock on this object
     * instead, so the two groups never block each other.
     */
    private Object                  lock  = new Object();
    
    @Override
    public void onCreate()
    {
        AppLog.currentTimeMillis();
        super.onCreate();
        
        // resolves and caches the process type
        if (getProcessType() == 0)
        {
        }
        GalleryContext.getInstance().setContext(getApplicationContext());
        preloadAsyncTaskClass();
        DisplayUtil.init(this);
        stateManager     = StateManagerFactory.create(this);
        if (stateManager != null)
        {
            // getDataManager creates and opens the MediaCache on this first call, so the state
            // manager receives an opened cache; the null check covers a factory that returns no
            // state manager.
            stateManager.setDataManager(getDataManager());
        }
        // The app's hub: handed to CommonApplication with the image fetcher provider, then set up
        // (account, settings, caches, SystemInfo, and InitThread with the push service).
        MeitusiyuAppInterface app = new MeitusiyuAppInterface();
        init(app, new ImageFetcherProvider());
        app.init(this);
        AppLog.log("Application onCreate");
    }
    
    @Override
    public Context getContext()
    {
        return this;
    }
    
    @Override
    public synchronized MediaCache getDataManager()
    {
        
        if (dataManager == null)
        {
            // open() runs inside the method lock, so concurrent first callers can't create or open
            // two caches.
            dataManager = new MediaCache(this);
            dataManager.open();
        }
        return dataManager;
    }
    
    @Override
    public StateManagerImpl getStateManager()
    {
        return stateManager;
    }
    
    @Override
    public ThumbnailCache getThumbnailCache()
    {
        
        synchronized (lock)
        {
            if (thumbnailCache == null)
            {
                thumbnailCache = new ThumbnailCache(getContext());
            }
            return thumbnailCache;
        }
        
    }
    
    @Override
    public ThumbnailCache getBitmapCache()
    {
        synchronized (lock)
        {
            if (bitmapCache == null)
            {
                // A separate instance from thumbnailCache, built the same way, so the two getters
                // never hand out the same cache.
                bitmapCache = new ThumbnailCache(getContext());
            }
            return bitmapCache;
        }
    }
    
    @Override
    public synchronized ThreadPool getThreadPool()
    {
        if (threadPool == null)
        {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }
    
    @Override
    public synchronized DiskCache getDownloadCache()
    {
        
        if (downloadCache == null)
        {
            File root = Assert.getExternalDir(this);
            File dir = new File(root, "download");
            if (!dir.isDirectory())
            {
                dir.mkdirs();
            }
            // mkdirs can fail without throwing, so the directory is checked again and a failure
            // surfaces as a RuntimeException instead of a cache over a missing folder.
            if (!dir.isDirectory())
            {
                throw new RuntimeException("fail to create: " + dir.getAbsolutePath());
            }
            // 64L * 1024 * 1024 evaluates to 67,108,864 and is passed to DiskCache as a long.
            downloadCache = new DiskCache(this, dir, 64L * 1024 * 1024);
        }
        return downloadCache;
    }
    
    /** preload asynctask on application start up */
    private void preloadAsyncTaskClass()
    {
        try
        {
            // Class.forName loads and initializes AsyncTask, so its static initialization runs on
            // the thread executing onCreate; a ClassNotFoundException is ignored.
            Class.forName(AsyncTask.class.getName());
        }
        catch (ClassNotFoundException e)
        {
            // ignore
        }
    }
    
    /** 获取进程类型
     * @return  0 主进程，1 头像裁剪进程*/
    public int getProcessType()
    {
        if (processType < 0)
        {
            String name = getProcessName(android.os.Process.myPid());
            // A null name fails both equalsIgnoreCase checks, leaving processType at -1.
            if ("com.tencent.gallerymanager".equalsIgnoreCase(name))
            {
                processType = 0;
            }
            else if ("com.tencent.gallerymanager:crop".equalsIgnoreCase(name))
            {
                processType = 1;
            }
        }
        return processType;
    }
    
    /**
     * 利用进程id，在ActivityManager里取得进程名称
     */
    public String getProcessName(int pid)
    {
        if (getApplicationContext() != null)
        {
            List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (runningApps == null)
            {
                return null;
            }
            // Returns null when the context is missing, the system gives no process list, or no
            // entry carries this pid.
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps)
            {
                if (procInfo.pid == pid)
                {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }
    
}
