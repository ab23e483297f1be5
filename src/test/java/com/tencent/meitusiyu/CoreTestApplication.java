package com.tencent.meitusiyu;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.app.AppInitializer;
import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;

/**
 * The process's Application for the core tests: hands out the hub as the app's own Application
 * does (which comes with the program-start issue).
 */
public class CoreTestApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MeitusiyuAppInterface app = new MeitusiyuAppInterface();
        init(app, new AppInitializer() {
            @Override
            public void initBroadcastManager(Context context) {
                LocalBroadcastManager.getInstance(context);
            }
        });
        app.init(this);
    }
}
