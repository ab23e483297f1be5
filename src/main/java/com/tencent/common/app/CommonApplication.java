package com.tencent.common.app;

import android.app.Application;

/**
 * The process's Application: holds the one app object (getAppInterface, getHost, getAppHost and
 * getActivityHost all return it) and the image fetcher provider. The subclass that is the process's
 * Application creates both in onCreate, hands them over with init(appInterface, provider) and
 * then runs the app object's own init.
 */
public class CommonApplication extends Application {

    private static CommonApplication instance;

    private CommonAppInterface appInterface;

    private AppInitializer imageFetcherProvider;

    public static CommonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    protected void init(CommonAppInterface appInterface, AppInitializer imageFetcherProvider) {
        instance = this;
        this.appInterface = appInterface;
        this.imageFetcherProvider = imageFetcherProvider;
        imageFetcherProvider.initBroadcastManager(this);
    }

    public CommonAppInterface getAppInterface() {
        return appInterface;
    }

    public CommonAppInterface getHost() {
        return appInterface;
    }

    public CommonAppInterface getAppHost() {
        return appInterface;
    }

    public CommonAppInterface getActivityHost() {
        return appInterface;
    }

    public AppInitializer getImageFetcherProvider() {
        return imageFetcherProvider;
    }
}
