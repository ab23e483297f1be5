package com.tencent.common.app;

import android.content.Context;

/**
 * A part the application sets up when it starts.
 */
public interface AppInitializer {

    void initBroadcastManager(Context context);
}
