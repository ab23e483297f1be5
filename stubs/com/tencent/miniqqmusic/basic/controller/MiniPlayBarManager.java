/*
 * Stand-in for the mini QQ Music player library's floating play bar (com.tencent.miniqqmusic.basic),
 * which can't be had: it keeps the application context it is set up with and shows nothing.
 */
package com.tencent.miniqqmusic.basic.controller;

import android.content.Context;

public class MiniPlayBarManager {

    private Context context;

    public void init(Context context) {
        this.context = context;
    }
}
