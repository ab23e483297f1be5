/*
 * Stand-in for the mini QQ Music player library's controller (com.tencent.miniqqmusic.basic),
 * which can't be had: each program start gives a fresh play bar manager.
 */
package com.tencent.miniqqmusic.basic.controller;

import android.content.Context;

public class MiniMusicController {

    private static MiniPlayBarManager playBarManager = new MiniPlayBarManager();

    public static void programStart(Context context) {
        playBarManager = new MiniPlayBarManager();
    }

    public static MiniPlayBarManager getMiniPlayBarManager() {
        return playBarManager;
    }
}
